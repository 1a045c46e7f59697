/*
 * Runs a scrollable screen of text fields inside a framed box, with a title and a button that
 * submits them. The constructor lays out one TextInputField per row and creates the button. reset
 * advances the shared tick counter, the fields and the scroll animation. handleInput moves the
 * selection with two keys or a touch. onNotify forwards keys to focused fields, and draw paints
 * the box, labels and fields in scrolled space. When the button fires event 1, the seven field
 * texts go to OutgoingPackets and GameState enters full screen.
 */
package unnamed;

public final class MainMenuScreen extends GameMenu implements EventHandler {
   /**
    * Sized from the constants table, so the static initializer must have filled constants7 before
    * any instance exists; input and painting walk these fields, while drawing labels walks the
    * separate labels array.
    */
   private TextInputField[] items = new TextInputField[constants7[0]];
   private static String encodedText01;
   private static String encodedText02;
   private static String encodedConstants;
   /**
    * Together with boundY, boundWidth and boundHeight this is the framed box rectangle, shared by
    * drawing, the scroll viewport and touch hit-testing.
    */
   private int boundX;
   /**
    * Scroll state shared by reset, handleInput and draw: draw reconfigures its rows and viewport
    * every frame, handleInput snaps it to the selected row, and reset reads its drag result.
    */
   public ScrollController menu;
   /**
    * Selected row; key wrapping lets it reach labels.length inclusive, and values not below
    * items.length focus no field.
    */
   private int selectedIndex4;
   private static String encodedText03;
   private int boundWidth;
   private static String encodedText04;
   private static String encodedText05;
   private static String encodedText06;
   private static String encodedText07;
   private int boundHeight;
   private int boundY;
   /**
    * Used as the left x of every field, not as a y position.
    */
   private int itemStartY;
   private static String encodedText08;
   private String[] hints;
   private static String encodedText09;
   private int itemWidth;
   private static String encodedText10;
   private static int[] constants7;
   private static String encodedText11;
   private static String encodedText12;
   /**
    * Set by the constructor, so it refers to the most recently built screen.
    */
   public static MainMenuScreen instance;
   private static String encodedText13;
   private static int guard5;
   private static String encodedText14;
   private static String encodedText15;
   private String[] labels;

   static {
      // initStrings must run first, because initConstants7 reads encodedConstants, which
      // initStrings sets.
      initStrings();
      initConstants7();
   }

   public MainMenuScreen() {
      // The slot at index constants7[0] is also items.length, so its label and empty hint never
      // get a field in the loop below, which stops before that index.
      String[] labelTexts = new String[constants7[1]];
      labelTexts[constants7[2]] = encodedText05;
      labelTexts[constants7[3]] = encodedText02;
      labelTexts[constants7[4]] = encodedText13;
      labelTexts[constants7[5]] = encodedText09;
      labelTexts[constants7[6]] = encodedText12;
      labelTexts[constants7[7]] = encodedText11;
      labelTexts[constants7[8]] = encodedText03;
      labelTexts[constants7[0]] = encodedText06;
      this.labels = labelTexts;
      String[] hintTexts = new String[constants7[1]];
      hintTexts[constants7[2]] = encodedText10;
      hintTexts[constants7[3]] = encodedText07;
      hintTexts[constants7[4]] = encodedText08;
      hintTexts[constants7[5]] = encodedText01;
      hintTexts[constants7[6]] = encodedText14;
      hintTexts[constants7[7]] = encodedText04;
      hintTexts[constants7[8]] = encodedText15;
      hintTexts[constants7[0]] = "";
      this.hints = hintTexts;
      this.menu = new ScrollController();
      instance = this;
      // Box size follows the screen height, and each field's left is cellWidth minus itemWidth
      // over a table divisor, so fields are placed relative to cellWidth, where draw also anchors
      // the labels.
      this.boundX = GameScreen2.cellWidth - constants7[9];
      this.boundY = constants7[10];
      this.boundWidth = constants7[11];
      this.boundHeight = GameScreen2.screenHeight - constants7[12];
      this.itemWidth = this.boundWidth - constants7[12];
      this.itemStartY = GameScreen2.cellWidth - this.itemWidth / constants7[4];

      for(int index = constants7[2]; index < this.items.length; ++index) {
         this.items[index] = new TextInputField();
         this.items[index].label = this.labels[index];
         this.items[index].left = this.itemStartY;
         // Rows are spaced by constants7[13], the same step draw passes to menu.configure and uses
         // for label baselines; row 0 starts one step down, e.g. index 2 sits at three steps.
         this.items[index].top = (index + constants7[3]) * constants7[13];
         this.items[index].width = this.itemWidth;
         this.items[index].height = GameMenu.lineHeight + constants7[4];
         this.items[index].focused = constants7[2] != 0;
         this.items[index].setInputMode(constants7[5]);
         this.items[index].setHint(this.hints[index]);
         // the first field starts focused
         if (index == 0) {
            this.items[index].focused = constants7[3] != 0;
         }
      }

      // The button reports to this screen's onEvent with the id constants7[3]; onEvent acts only
      // on id 1.
      this.set2 = new Button(StringTable5.title, this, constants7[3], (Object)null);
   }

   @Override
   public final void reset() {
      if (guard5 != guard5) {
         int value = guard5;
      }

      super.reset();
      // The parent runs first, then the shared GameState.tickCounter is advanced and wrapped back
      // to constants7[9] once it exceeds screenWidth times a table factor plus that same offset.
      if ((GameState.tickCounter += constants7[3]) > GameScreen2.screenWidth * constants7[5] + constants7[9]) {
         GameState.tickCounter = constants7[9];
      }

      for(int index = constants7[2]; index < this.items.length; ++index) {
         this.items[index].tick();
      }

      ScrollResult result = null;
      new ScrollResult();
      result = this.menu.computeScroll();
      // The scroll position sets the selection only while the list is dragged or the result is
      // flagged; the byte cast keeps the page index in -128..127, e.g. 130 becomes -126.
      if (result.dragging || result.flagged) {
         this.selectedIndex4 = (byte)result.pageIndex;
      }

      this.menu.stepAnimation();
      // When the selection equals the table value constants7[14], every field loses focus, so
      // onNotify passes keys to none of them.
      if (this.selectedIndex4 == constants7[14]) {
         for(int index = constants7[2]; index < this.items.length; ++index) {
            this.items[index].focused = constants7[2] != 0;
         }
      }

   }

   @Override
   public final void handleInput() {
      if (guard5 != guard5) {
         int value = guard5;
      }

      // Stepping back below 0 wraps to labels.length and stepping forward past labels.length wraps
      // to constants7[2]; e.g. with 8 labels, going back from 0 gives 8.
      if (GameScreen2.keyDown[constants7[4]]) {
         this.selectedIndex4 -= constants7[3];
         if (this.selectedIndex4 < 0) {
            this.selectedIndex4 = this.labels.length;
         }

         this.menu.alignToCell(this.selectedIndex4 * this.menu.cellSize);
      } else if (GameScreen2.keyDown[constants7[1]]) {
         this.selectedIndex4 += constants7[3];
         if (this.selectedIndex4 > this.labels.length) {
            this.selectedIndex4 = constants7[2];
         }

         this.menu.alignToCell(this.selectedIndex4 * this.menu.cellSize);
      }

      // Focus changes only on these two keys: all fields are cleared, then the selected one is
      // focused if it is a field index, and key states are cleared here and again at the end of
      // the method.
      if (GameScreen2.keyDown[constants7[4]] || GameScreen2.keyDown[constants7[1]]) {
         GameScreen2.clearKeyStates();

         for(int index = constants7[2]; index < this.items.length; ++index) {
            this.items[index].focused = constants7[2] != 0;
         }

         if (this.selectedIndex4 < this.items.length) {
            this.items[this.selectedIndex4].focused = constants7[3] != 0;
         }

         this.menu.alignToCell(this.selectedIndex4 * this.menu.cellSize);
      }

      // A touch inside the box selects the field under the pointer, and the highest overlapping
      // index wins because the loop does not stop; touch changes selectedIndex4 but does not move
      // focus.
      if (GameScreen2.isPointerInRect(this.boundX, this.boundY, this.boundWidth, this.boundHeight) && GameScreen2.pointerTouched) {
         for(int index = constants7[2]; index < this.items.length; ++index) {
            if (GameScreen2.isPointerInRect(this.items[index].left, this.items[index].top, this.items[index].width, this.items[index].height)) {
               this.selectedIndex4 = index;
            }
         }
      }

      super.handleInput();
      GameScreen2.clearKeyStates();
   }

   @Override
   public final void onNotify(int key) {
      if (guard5 != guard5) {
         int value = guard5;
      }

      // The parent sees each key first, then every focused field gets it.
      super.onNotify(key);

      for(int index = constants7[2]; index < this.items.length; ++index) {
         if (this.items[index].focused) {
            this.items[index].handleKey(key);
         }
      }

   }

   @Override
   public final void draw(ScaledGraphics graphics) {
      if (guard5 != guard5) {
         int value = guard5;
      }

      // The whole screen is cleared with the colour from constants7[2] before the background and
      // framed box are drawn.
      graphics.setColor(constants7[2]);
      graphics.fillRect(constants7[2], constants7[2], GameScreen2.screenWidth, GameScreen2.screenHeight);
      GameScreen2.drawBackground(graphics);
      StringTable3.drawFramedBox(this.boundX, this.boundY, this.boundWidth, this.boundHeight, graphics);
      BitmapFont.fontGreen.drawString(graphics, StringTable5.title, GameScreen2.cellWidth, this.boundY + constants7[10], constants7[4]);
      // The list viewport starts constants7[15] below the box top, which leaves room for the title
      // at boundY + constants7[10]; it has one row per label, with row height constants7[13].
      this.menu.configure(this.labels.length, constants7[13], this.boundX, this.boundY + constants7[15], this.boundWidth, this.boundHeight - constants7[15], constants7[3] != 0, constants7[2]);
      this.menu.applyTransformInRect(graphics, this.boundX, this.boundY + constants7[15], this.boundWidth, this.boundHeight - constants7[15]);

      // the last label uses a different font
      for(int index = constants7[2]; index < this.labels.length; ++index) {
         if (index != this.labels.length - constants7[3]) {
            // The baseline is the row y minus constants7[16], which puts the label above its field
            // at (index + 1) times the step.
            BitmapFont.fontLabel.drawString(graphics, this.labels[index], GameScreen2.cellWidth, (index + constants7[3]) * constants7[13] - constants7[16], constants7[4]);
         } else {
            BitmapFont.fontNumber.drawString(graphics, this.labels[index], GameScreen2.cellWidth, (index + constants7[3]) * constants7[13] - constants7[16], constants7[4]);
         }
      }

      for(int index = constants7[2]; index < this.items.length; ++index) {
         this.items[index].paintContent(graphics);
      }

      // The parent draws last, so what it paints lies on top of the fields.
      super.draw(graphics);
   }

   // decodes an embedded string; the last two bytes hold a checksum of the decoded text
   private static String decodeString23(byte[] data) {
      if (guard5 != guard5) {
         int value = guard5;
      }

      // Each body byte is XORed with (index*13)&255 and with key[(index*7+3)&15], then
      // key[index&15] is subtracted, all mod 256; e.g. index 2 XORs key[1] and subtracts key[2].
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      for(int index = 0; index < length; ++index) {
         decoded[index] = (byte)(((data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255) - (key[index & 15] & 255)) & 255);
      }

      int checksum = 0;

      for(int index = 0; index < length; ++index) {
         // A base-31 rolling hash kept to 16 bits: for decoded bytes 1 and 2 it goes 1, then
         // 1*31+2 = 33, so the trailing pair read big-endian must be 0x00 0x21.
         checksum = checksum * 31 + (decoded[index] & 255) & '\uffff';
      }

      // A checksum mismatch and a UTF-8 failure both yield the empty string instead of an
      // exception.
      if (checksum != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   @Override
   public final void enterFullScreen() {
      if (guard5 != guard5) {
         int value = guard5;
      }

      super.enterFullScreen();
      // The scroll controller is reset after the parent, so the list starts from its reset state.
      this.menu.reset();
   }

   // unpacks four chars per int
   private static void initConstants7() {
      if (guard5 != guard5) {
         int value = guard5;
      }

      String packed = encodedConstants;
      // Four consecutive chars form one big-endian int, e.g. chars 0, 0, 1, 2 give 258; chars
      // beyond a multiple of four are dropped, and a char above 255 would overlap the next byte's
      // bits.
      int count = packed.length() / 4;
      constants7 = new int[count];

      for(int index = 0; index < count; ++index) {
         constants7[index] = packed.charAt(index * 4) << 24 | packed.charAt(index * 4 + 1) << 16 | packed.charAt(index * 4 + 2) << 8 | packed.charAt(index * 4 + 3);
      }

   }

   private static void initStrings() {
      if (guard5 != guard5) {
         int value = guard5;
      }

      encodedText05 = decodeString23(new byte[]{});
      encodedText02 = decodeString23(new byte[]{});
      // 29 bytes: 27 text bytes followed by the two checksum bytes.
      byte[] data = new byte[29];
      data[0] = 72;
      data[1] = -4;
      data[2] = -100;
      data[3] = -2;
      data[4] = 84;
      data[5] = -3;
      data[6] = 88;
      data[7] = 46;
      data[8] = 20;
      data[9] = -43;
      data[10] = 60;
      data[12] = 78;
      data[13] = 5;
      data[14] = -99;
      data[15] = 86;
      data[16] = 108;
      data[17] = -13;
      data[18] = 22;
      data[19] = -52;
      data[20] = 65;
      data[21] = -85;
      data[22] = 8;
      data[23] = 105;
      data[24] = 62;
      data[25] = -121;
      data[26] = -19;
      data[27] = -90;
      data[28] = -15;
      encodedText13 = decodeString23(data);
      encodedText09 = decodeString23(new byte[]{});
      encodedText12 = decodeString23(new byte[]{});
      encodedText11 = decodeString23(new byte[]{});
      encodedText03 = decodeString23(new byte[]{});
      encodedText06 = decodeString23(new byte[]{});
      encodedText10 = decodeString23(new byte[]{});
      encodedText07 = decodeString23(new byte[]{});
      encodedText08 = decodeString23(new byte[]{});
      encodedText01 = decodeString23(new byte[]{});
      encodedText14 = decodeString23(new byte[]{});
      encodedText04 = decodeString23(new byte[]{});
      encodedText15 = decodeString23(new byte[]{});
      encodedConstants = decodeString23(new byte[]{});
   }

   @Override
   public final void onEvent(int eventId, Object argument) {
      if (guard5 != guard5) {
         int value = guard5;
      }

      switch(eventId) {
      case 1:
         // Sends the texts of the fields at the same seven table indices used for the labels, in
         // that order, then sets GameScreen2.running from a table comparison and hands control to
         // GameState; any other event id is ignored.
         OutgoingPackets.getInstance().sendSevenStrings(this.items[constants7[2]].getText(), this.items[constants7[3]].getText(), this.items[constants7[4]].getText(), this.items[constants7[5]].getText(), this.items[constants7[6]].getText(), this.items[constants7[7]].getText(), this.items[constants7[8]].getText());
         GameScreen2.running = constants7[2] != 0;
         GameState.getInstance().enterFullScreen();
         break;
      default:
         break;
      }
   }
}
