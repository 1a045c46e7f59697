/*
 * A single shared text-entry overlay, made of a TextInput editor plus title and hint buttons,
 * built lazily by getInstance. open and setInput record a context string as the editor placeholder
 * and may turn the panel on. handleCommand then reacts to two command codes. Code 8000 hands the
 * editor text and the context to the listener, at most once per second, and clears the editor.
 * Code 8001 deletes a character and closes the panel once the editor is empty. render paints the
 * editor only while active. The static initializer must decode defaultText and the number table
 * before the first instance is built, because field initializers and the constructor read numbers.
 */
package app.game;

public final class InputPanel implements EventHandler {

   public TextInput editor;
   public Button dialogPanel;
   private static String encodedNumbers;
   /**
    * Evaluated per instance after the static initializer has filled numbers; a nonzero entry
    * starts the panel active.
    */
   public boolean active = InputPanel.numbers[0] != 0;
   public Button titlePanel;
   public String text;
   public Button hintPanel;
   /**
    * Time of the last accepted 8000 command, used for the one-second throttle.
    */
   private long lastEvent = 0L;
   private static String defaultText;
   public Listener2 listener;
   private static int[] numbers;
   private static InputPanel instance;
   private static int guard;

   /**
    * Both buttons sit at the same height measured from the screen bottom via MenuScreen.panelY.
    * The hint button is offset from the right edge, and both route commands back to this panel.
    */
   protected InputPanel() {
      this.titlePanel = new Button(StringTable2.titleLabel, this, numbers[1], null, numbers[2], GameScreen2.screenHeight - MenuScreen.panelY + numbers[2]);
      this.hintPanel = new Button(StringTable2.hintLabel, this, numbers[3], null, GameScreen2.screenWidth - numbers[4], GameScreen2.screenHeight - MenuScreen.panelY + numbers[2]);
      this.dialogPanel = null;
      this.editor = new TextInput();
      this.editor.initialText = defaultText;
      this.editor.left = numbers[5];
      // Reads GameCanvas.instance, so the canvas must exist before the first getInstance call.
      this.editor.width = GameCanvas.instance.getViewWidth() - numbers[6];
      this.editor.height = MenuScreen.panelX + numbers[7];
      this.editor.focused = numbers[2] != 0;
      this.editor.setMaxLength(numbers[8]);
   }

   /**
    * The key goes to the editor first. Only if the editor then holds text and no dialog is open
    * does the panel adopt the listener and become active. The placeholder is set in every case.
    */
   public final void open(int newPanel, Listener2 listener, String text) {
      if (guard != guard) {
         int unused = guard;
      }

      this.hintPanel.label = StringTable2.defaultHint;
      this.text = text;
      this.editor.handleKey(newPanel);
      if (!this.editor.getText().equals("") && GameScreen2.currentDialog == null) {
         this.listener = listener;
         this.active = numbers[2] != 0;
      }

      this.editor.placeholder = text;
   }

   @Override
   public final void handleCommand(int type, Object arg) {
      if (guard != guard) {
         int unused = guard;
      }

      switch(type) {
      case 8000:
         if (this.listener != null) {
            long now = System.currentTimeMillis();
            // Example: an accepted event at t=1000 ms followed by one at 1500 ms gives a gap of
            // 500, so the second is ignored and lastEvent stays 1000. A third at 2000 ms passes.
            if (now - this.lastEvent < 1000L) {
               return;
            }

            this.lastEvent = now;
            this.listener.onEvent(this.editor.getText(), this.text);
            // Cleared after the listener call, so the listener still sees the submitted text
            // through its argument.
            this.editor.setText("");
            this.hintPanel.label = StringTable2.defaultHint;
         }
         break;
      case 8001:
         // Requires a listener set by open, because it is called without a check once the editor
         // empties.
         this.editor.deleteChar();
         if (this.editor.getText().equals("")) {
            this.active = numbers[0] != 0;
            this.listener.onClose();
         }
      }

   }

   /**
    * Runs before initNumbers, which reads encodedNumbers.
    */
   private static void initStrings() {
      if (guard != guard) {
         int unused = guard;
      }

      InputPanel.defaultText = decode(new byte[]{});
      InputPanel.encodedNumbers = decode(new byte[]{});
   }

   public static InputPanel getInstance() {
      if (guard != guard) {
         int unused = guard;
      }

      if (instance == null) {
         // Created on the first call; later calls return the same object.
         return instance = new InputPanel();
      } else {
         return instance;
      }
   }

   // Unpacks the number table, four characters per int.
   private static void initNumbers() {
      if (guard != guard) {
         int unused = guard;
      }

      String ns = InputPanel.encodedNumbers;
      int cnt = ns.length() / 4;
      InputPanel.numbers = new int[cnt];

      for(int i = 0; i < cnt; ++i) {
         InputPanel.numbers[i] = ns.charAt(i * 4) << 24 | ns.charAt(i * 4 + 1) << 16 | ns.charAt(i * 4 + 2) << 8 | ns.charAt(i * 4 + 3);
      }

   }

   static {
      initStrings();
      initNumbers();
   }

   /**
    * Unlike open, this keeps the current listener and sends no key. It activates only when no
    * dialog is shown, and opens the editor only on pointer-event devices.
    */
   public final void setInput(String text) {
      if (guard != guard) {
         int unused = guard;
      }

      this.hintPanel.label = StringTable2.defaultHint;
      this.text = text;
      if (GameScreen2.currentDialog == null) {
         this.active = numbers[2] != 0;
         if (GameScreen2.hasPointerEvents) {
            this.editor.openEditor();
         }
      }

      this.editor.placeholder = text;
   }

   // Decodes an obfuscated string and verifies its trailing 16-bit checksum.
   private static String decode(byte[] data) {
      if (guard != guard) {
         int unused = guard;
      }

      int len = data.length - 2;
      byte[] out = new byte[len];
      byte[] key = new byte[16];

      int check;
      for(check = 0; check < len; ++check) {
         out[check] = (byte)((data[check] & 255 ^ check * 13 & 255 ^ key[check * 7 + 3 & 15] & 255) - (key[check & 15] & 255) & 255);
      }

      check = 0;

      int expected;
      for(expected = 0; expected < len; ++expected) {
         check = (check * 31 + (out[expected] & 255)) & '\uffff';
      }

      // The two trailing bytes are the expected 16-bit hash; a mismatch gives "".
      if (check != ((data[len] & 255) << 8 | data[len + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(out, 0, len, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   public final void render(ScaledGraphics sg) {
      if (guard != guard) {
         int unused = guard;
      }

      if (this.active) {
         this.editor.paint(sg);
      }

   }
}
