/*
 * A single-line text-entry dialog: a prompt is wrapped into lines and drawn above one TextInput,
 * and each frame's update and each key code go to that input first and then to the Widget base
 * class. Every layout number is read by index from a static int table, which the static block
 * unpacks from a decoded string before any instance exists. The constructor sizes the input
 * against the current screen, and open() then fills in the prompt, places the buttons and makes
 * this the current dialog of GameScreen2.
 */
package app.game;

public final class LabeledField extends Widget {
   private static int opaqueSeed;
   public TextInput textField;
   private static String packedConstants;
   private static int[] constants;
   private String[] textLines;
   /**
    * Acts as the horizontal margin: the input starts at lineCount plus constants[2], and draw()
    * and open() take lineCount shifted left by constants[5] off the screen width.
    */
   private int lineCount = constants[0];

   static {
      initPacked();
      initConstants();
   }

   public LabeledField() {
      // On screens no wider than constants[1] the margin becomes constants[2] before any input
      // geometry is computed from it.
      if (GameScreen2.screenWidth <= constants[1]) {
         this.lineCount = constants[2];
      }

      this.textField = new TextInput();
      this.textField.left = this.lineCount + constants[2];
      this.textField.top = GameScreen2.screenHeight - MenuScreen.panelX - constants[3];
      // The input's width is the screen width minus constants[4] margin steps, each step being the
      // margin plus constants[2].
      this.textField.width = GameScreen2.screenWidth - constants[4] * (this.lineCount + constants[2]);
      this.textField.height = MenuScreen.panelX + constants[4];
      this.textField.focused = constants[5] != 0;
      // The input's ticker fills the right-hand slot, so open() places it on the same bottom row
      // as the OK and cancel buttons.
      this.rightPart = this.textField.ticker;
   }

   private static void initPacked() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      // The result is only read by initConstants(), so this must run first, as the static block
      // orders it.
      packedConstants = decodeString(new byte[]{});
   }

   @Override
   public final void draw(ScaledGraphics g) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      // The text block is as wide as the wrap width used in open(), so every wrapped line fits
      // inside it.
      WidgetPainter.drawTextBlock(g, this.lineCount, GameScreen2.screenHeight - constants[11] - MenuScreen.panelY, GameScreen2.screenWidth - (this.lineCount << constants[5]), constants[12], this.textLines, null);
      this.textField.paint(g);
      super.draw(g);
   }

   private static void initConstants() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      String packed = packedConstants;
      // Four chars make one int, packed big-endian with shifts 24, 16, 8 and 0, so chars 1, 2, 3,
      // 4 give 0x01020304. Any trailing chars short of a full group of four are ignored.
      int count = packed.length() / 4;
      constants = new int[count];

      for(int i = 0; i < count; ++i) {
         constants[i] = packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8 | packed.charAt(i * 4 + 3);
      }

   }

   @Override
   public final void update() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      this.textField.update();
      super.update();
   }

   @Override
   public final void setFlags(int key) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      this.textField.handleKey(key);
      super.setFlags(key);
   }

   /**
    * The last two bytes hold a 16-bit check value. Each other byte is unmixed with an XOR against
    * i*13 and a key byte, then has a second key byte subtracted. The result is hashed with
    * multiplier 31 and kept to 16 bits. A mismatch or a failed UTF-8 conversion returns an empty
    * string.
    */
   private static String decodeString(byte[] data) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int i;
      for(i = 0; i < length; ++i) {
         decoded[i] = (byte)((data[i] & 255 ^ i * 13 & 255 ^ key[(i * 7 + 3) & 15] & 255) - (key[i & 15] & 255) & 255);
      }

      i = 0;

      for(int j = 0; j < length; ++j) {
         i = i * 31 + (decoded[j] & 255) & '\uffff';
      }

      if (i != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   /**
    * The OK button uses the string table text, GameScreen2 as its handler and command id
    * constants[6]. If any step throws, the trace is printed and currentDialog is left unchanged.
    */
   public final void open(String message, Button cancelButton, int inputMode) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      try {
         this.textField.setText("");
         this.textField.setInputMode(inputMode);
         this.textLines = BitmapFont.fontMono.wrapTextLines(message, GameScreen2.screenWidth - (this.lineCount << constants[5]));
         Button okButton = new Button(StringTable2.text, GameScreen2.getInstance(), constants[6], null);
         this.topPart = okButton;
         this.leftPart = cancelButton;
         if (this.topPart != null) {
            this.topPart.x = GameScreen2.screenWidth / constants[4] - constants[7];
            this.topPart.y = GameScreen2.screenHeight - constants[8];
         }

         // cancelButton may be null; the OK button and the ticker are still placed.
         if (this.leftPart != null) {
            this.leftPart.x = GameScreen2.screenWidth / constants[4] - constants[9];
            this.leftPart.y = GameScreen2.screenHeight - constants[8];
         }

         if (this.rightPart != null) {
            this.rightPart.x = GameScreen2.screenWidth / constants[4] + constants[10];
            this.rightPart.y = GameScreen2.screenHeight - constants[8];
         }

         GameScreen2.currentDialog = this;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
