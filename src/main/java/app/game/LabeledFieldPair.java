/*
 * A two-field entry dialog: a wrapped message sits above two labelled TextInputs, and one of them
 * is active at a time. setLabels() computes the margin, the label column width and both fields'
 * geometry, and setup() and draw() read these, so it should be called before them. Each frame,
 * update() picks the active field from two keys or a touch, focuses and updates only that field,
 * gives its ticker the right-hand button slot, and re-places all three buttons. setFlags() sends
 * keys to the active field only. handleCommand() ignores every command.
 */
package app.game;

public final class LabeledFieldPair extends Widget implements EventHandler {
   /**
    * Width of the wider label, so both fields start at the same x and their labels share one
    * column.
    */
   private int labelWidth;
   private int lineCount;
   private int wrappedLines;
   private String[] textLines;
   /**
    * Zero selects the first field and any other value selects the second; both setFlags() and
    * update() test it this way.
    */
   private int activeField;
   private static int[] constants;
   public TextInput secondField;
   private static int opaqueSeed;
   public TextInput firstField;
   private static String packedConstants;

   static {
      initPacked();
      initConstants();
   }

   public LabeledFieldPair() {
      new Button("", constants[0], null);
      firstField = new TextInput();
      secondField = new TextInput();
   }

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

   private static void initPacked() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      packedConstants = decodeString(new byte[]{});
   }

   @Override
   public final void handleCommand(int id, Object data) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

   }

   public final void setup(String message, Button okButton, Button cancelButton, int keyMode, int valueMode) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      this.firstField.setText("");
      this.firstField.setInputMode(keyMode);
      this.secondField.setText("");
      this.secondField.setInputMode(valueMode);
      this.textLines = BitmapFont.fontMono.wrapTextLines(message, GameScreen2.screenWidth - this.lineCount * constants[10]);
      // The number of wrapped lines, taken at the same width as textLines, lets draw() grow the
      // text block upward.
      this.wrappedLines = BitmapFont.fontMono.wrapText(message, GameScreen2.screenWidth - this.lineCount * constants[10]).size();
      this.topPart = okButton;
      this.leftPart = cancelButton;
      GameScreen2.currentDialog = this;
   }

   @Override
   public final void draw(ScaledGraphics g) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      // The top rises by wrappedLines * constants[12] and the height grows by the same amount. The
      // bottom edge therefore stays at screenHeight - constants[11] - panelY + constants[13]
      // whatever the line count.
      WidgetPainter.drawTextBlock(g, this.lineCount, GameScreen2.screenHeight - constants[11] - MenuScreen.panelY - this.wrappedLines * constants[12], GameScreen2.screenWidth - (this.lineCount << constants[8]), constants[13] + this.wrappedLines * constants[12], this.textLines, null);
      // Each label starts labelWidth + constants[14] to the left of its field, so labels line up
      // at their left ends.
      BitmapFont.fontMono.drawText(g, this.firstField.label + ": ", this.firstField.left - this.labelWidth - constants[14], this.firstField.top + constants[14], constants[2]);
      this.firstField.paint(g);
      // The clip is reset to the full screen between the two fields, so whatever clip the first
      // field's paint leaves cannot cut off the second label.
      g.setClip(constants[2], constants[2], GameScreen2.screenWidth, GameScreen2.screenHeight);
      BitmapFont.fontMono.drawText(g, this.secondField.label + ": ", this.secondField.left - this.labelWidth - constants[14], this.secondField.top + constants[14], constants[2]);
      this.secondField.paint(g);
      super.draw(g);
   }

   @Override
   public final void setFlags(int key) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      // Only the active field receives the key. The base class sees every key afterwards.
      if (this.activeField == 0) {
         this.firstField.handleKey(key);
      } else {
         this.secondField.handleKey(key);
      }

      super.setFlags(key);
   }

   private static void initConstants() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      String packed = packedConstants;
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

      // Two key states select a field directly. A touch check later in the same call can override
      // this choice.
      if (GameScreen2.keyDownState[constants[5]]) {
         this.activeField = constants[2];
      }

      if (GameScreen2.keyDownState[constants[15]]) {
         this.activeField = constants[8];
      }

      // Only the active field is focused and updated, and its ticker moves into rightPart, so the
      // bottom-right button follows the focus.
      if (this.activeField == 0) {
         this.firstField.focused = constants[8] != 0;
         this.secondField.focused = constants[2] != 0;
         this.rightPart = this.firstField.ticker;
         this.firstField.update();
      } else {
         this.firstField.focused = constants[2] != 0;
         this.secondField.focused = constants[8] != 0;
         this.rightPart = this.secondField.ticker;
         this.secondField.update();
      }

      // Touch selection applies only in simple-graphics mode while touched with the pointer
      // moving. If the pointer lies in both rectangles, the second field wins because it is tested
      // last.
      if (GameScreen2.useSimpleGraphics && GameScreen2.isTouched && GameScreen2.pointerMoved) {
         if (GameScreen2.isPointerInRect(this.firstField.left, this.firstField.top, this.firstField.width, this.firstField.height)) {
            this.activeField = constants[2];
         }

         if (GameScreen2.isPointerInRect(this.secondField.left, this.secondField.top, this.secondField.width, this.secondField.height)) {
            this.activeField = constants[8];
         }
      }

      // Buttons are re-placed on every frame instead of once in setup().
      if (this.topPart != null) {
         this.topPart.x = GameScreen2.screenWidth / constants[5] - constants[16];
         this.topPart.y = GameScreen2.screenHeight - constants[17];
      }

      if (this.leftPart != null) {
         this.leftPart.x = GameScreen2.screenWidth / constants[5] - constants[18];
         this.leftPart.y = GameScreen2.screenHeight - constants[17];
      }

      if (this.rightPart != null) {
         this.rightPart.x = GameScreen2.screenWidth / constants[5] + constants[19];
         this.rightPart.y = GameScreen2.screenHeight - constants[17];
      }

      super.update();
   }

   public final void setLabels(String keyLabel, String valueLabel) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      // On equal widths, valueLabel's width is taken, which is the same number.
      if (BitmapFont.fontMono.getTextWidth(keyLabel) > BitmapFont.fontMono.getTextWidth(valueLabel)) {
         this.labelWidth = BitmapFont.fontMono.getTextWidth(keyLabel);
      } else {
         this.labelWidth = BitmapFont.fontMono.getTextWidth(valueLabel);
      }

      // Each call resets the margin and the active field. Screens no wider than constants[3] use
      // the narrower margin constants[4].
      this.lineCount = constants[1];
      this.activeField = constants[2];
      if (GameScreen2.screenWidth <= constants[3]) {
         this.lineCount = constants[4];
      }

      // Both fields share left and width. The first sits constants[5] * panelX + constants[6]
      // above the bottom, and the second panelX + constants[9] above it.
      this.firstField.left = this.lineCount + this.labelWidth + constants[4];
      this.firstField.top = GameScreen2.screenHeight - constants[5] * MenuScreen.panelX - constants[6];
      this.firstField.width = GameScreen2.screenWidth - constants[5] * this.lineCount - this.labelWidth - constants[7];
      this.firstField.height = MenuScreen.panelX + constants[5];
      this.firstField.focused = constants[8] != 0;
      this.firstField.label = keyLabel;
      this.secondField.left = this.lineCount + this.labelWidth + constants[4];
      this.secondField.top = GameScreen2.screenHeight - MenuScreen.panelX - constants[9];
      this.secondField.width = GameScreen2.screenWidth - constants[5] * this.lineCount - this.labelWidth - constants[7];
      this.secondField.height = MenuScreen.panelX + constants[5];
      this.secondField.label = valueLabel;
      // The first field's ticker goes in rightPart, to match the activeField value set above.
      this.rightPart = this.firstField.ticker;
   }
}
