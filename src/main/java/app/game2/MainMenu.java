/*
 * Builds a form screen of labelled text input cells inside a framed, scrollable list, and submits
 * their contents as one packet. The constructor lays out one `TextInputField` per label and seeds
 * it from the matching value. `handleClicks` moves the selection with keys or the pointer, and it
 * moves focus and the scroll target of `listModel` along with it. `onIndexChanged` forwards input
 * only to focused cells, and `draw` repaints the screen each frame. Pressing the right button
 * routes to `onAction`, which sends seven cell texts and then hands control to `GameState`. The
 * static block must decode the strings before the numbers, because `initNumbers` reads
 * `encodedCounts`.
 */
package app.game2;

public final class MainMenu extends HudPanel implements Callback {
   public static MainMenu instance;
   /**
    * Selected row; it can reach `labels.length`, one past the last label, so code that indexes
    * `cells` with it first checks it against `cells.length`.
    */
   private int selectedIndex;
   public Scroller listModel = new Scroller();
   private TextInputField[] cells = new TextInputField[numbers[0]];
   /**
    * Indexed in parallel with `values` and `cells`: cell i shows title `labels[i]` and starts with
    * text `values[i]`.
    */
   private String[] labels = new String[]{labelText1, labelText2, labelText5, labelText4, labelText3, labelText6, labelText7, labelText8};
   private String[] values = new String[]{valueText1, valueText2, valueText3, valueText5, valueText4, valueText6, valueText7, ""};
   private int boxX;
   private int boxY;
   private int boxWidth;
   private int boxHeight;
   private int itemX;
   private int itemWidth;
   private static int opaqueFlag2;
   private static String labelText7;
   private static String labelText6;
   private static String valueText7;
   private static String encodedCounts;
   private static String labelText4;
   private static String valueText6;
   private static String valueText5;
   private static String valueText4;
   private static String labelText5;
   private static String valueText3;
   private static int[] numbers;
   private static String valueText2;
   private static String valueText1;
   private static String labelText8;
   private static String labelText1;
   private static String labelText3;
   private static String labelText2;

   public MainMenu() {
      instance = this;
      // The box is centred on `halfWidth`, and the items are inset inside it, centred the same
      // way.
      this.boxX = MainCanvas.halfWidth - numbers[9];
      this.boxY = numbers[10];
      this.boxWidth = numbers[11];
      this.boxHeight = MainCanvas.screenHeight - numbers[12];
      this.itemWidth = this.boxWidth - numbers[12];
      this.itemX = MainCanvas.halfWidth - this.itemWidth / numbers[4];

      for(int i = numbers[2]; i < this.cells.length; ++i) {
         TextInputField field = this.cells[i] = new TextInputField();
         field.title = this.labels[i];
         field.left = this.itemX;
         // Row i sits at (i + `numbers[3]`) * `numbers[13]`, which is the same row pitch `draw`
         // uses for the labels, so each cell lines up with its label.
         field.top = (i + numbers[3]) * numbers[13];
         field.width = this.itemWidth;
         field.height = originX + numbers[4];
         field.focused = numbers[2] != 0;
         field.setInputMode(numbers[5]);
         field.setText(this.values[i]);
         // Only the first cell starts with the focused value; the other cells keep the value set
         // just above.
         if (i == 0) {
            field.focused = numbers[3] != 0;
         }
      }

      // Passes `this` as the callback, so choosing the button arrives at `onAction` with action id
      // `numbers[3]`.
      this.rightButton = new MenuItem(StringTable3.startLevel, this, numbers[3], (Object)null);
   }

   public final void onHide() {
      if (opaqueFlag2 != opaqueFlag2) {
         ++opaqueFlag2;
      }

      super.onHide();
      // Advances the shared background scroll each tick and wraps it back to `numbers[9]` once it
      // passes the limit computed from the screen width.
      GameState.backgroundScroll += numbers[3];
      if (GameState.backgroundScroll > MainCanvas.screenWidth * numbers[5] + numbers[9]) {
         GameState.backgroundScroll = numbers[9];
      }

      for(int i = numbers[2]; i < this.cells.length; ++i) {
         this.cells[i].update();
      }

      new ScrollState();
      ScrollState state = this.listModel.getState();
      // The selection follows the list only while the scroller reports activity, so a resting list
      // leaves a key-chosen selection alone.
      if (state.active || state.toggled) {
         this.selectedIndex = (byte)state.index;
      }

      this.listModel.stepPhysics();
      // When the selection equals `numbers[14]`, every cell loses focus.
      if (this.selectedIndex == numbers[14]) {
         for(int i = numbers[2]; i < this.cells.length; ++i) {
            this.cells[i].focused = numbers[2] != 0;
         }
      }

   }

   public final void handleClicks() {
      if (opaqueFlag2 != opaqueFlag2) {
         ++opaqueFlag2;
      }

      // Moving up from 0 gives -1, which wraps to `labels.length` (8). Moving down past 8 wraps to
      // `numbers[2]`.
      if (MainCanvas.keyDown[numbers[4]]) {
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.labels.length;
         }

         this.listModel.clampTarget(this.selectedIndex * this.listModel.tileSize);
      } else if (MainCanvas.keyDown[numbers[1]]) {
         ++this.selectedIndex;
         if (this.selectedIndex > this.labels.length) {
            this.selectedIndex = numbers[2];
         }

         this.listModel.clampTarget(this.selectedIndex * this.listModel.tileSize);
      }

      // After either key, clears all focus and then refocuses only the selected cell, if it is a
      // real cell. Keys are reset so one press moves the selection only once.
      if (MainCanvas.keyDown[numbers[4]] || MainCanvas.keyDown[numbers[1]]) {
         MainCanvas.resetKeys();

         int i;
         for(i = numbers[2]; i < this.cells.length; ++i) {
            this.cells[i].focused = numbers[2] != 0;
         }

         if (this.selectedIndex < this.cells.length) {
            this.cells[this.selectedIndex].focused = numbers[3] != 0;
         }

         this.listModel.clampTarget(this.selectedIndex * this.listModel.tileSize);
      }

      // A pointer hit inside the box selects the cell under it; focus is not changed here.
      if (MainCanvas.hitsPointer(this.boxX, this.boxY, this.boxWidth, this.boxHeight) && MainCanvas.pointerActive) {
         for(int i = numbers[2]; i < this.cells.length; ++i) {
            if (MainCanvas.hitsPointer(this.cells[i].left, this.cells[i].top, this.cells[i].width, this.cells[i].height)) {
               this.selectedIndex = i;
            }
         }
      }

      super.handleClicks();
      // Keys are cleared again after the superclass has handled them.
      MainCanvas.resetKeys();
   }

   public final void onIndexChanged(int inputIndex) {
      if (opaqueFlag2 != opaqueFlag2) {
         ++opaqueFlag2;
      }

      super.onIndexChanged(inputIndex);

      // Input goes to every focused cell, which can be none if the selection is not a cell.
      for(int i = numbers[2]; i < this.cells.length; ++i) {
         if (this.cells[i].focused) {
            this.cells[i].onKey(inputIndex);
         }
      }

   }

   public final void draw(ScaledGraphics g) {
      if (opaqueFlag2 != opaqueFlag2) {
         ++opaqueFlag2;
      }

      // Clears the whole screen before drawing the cursor, the frame and the title, so nothing
      // from the previous frame remains.
      g.setColor(numbers[2]);
      g.fillRect(numbers[2], numbers[2], MainCanvas.screenWidth, MainCanvas.screenHeight);
      MainCanvas.drawCursor(g);
      Layout.drawFrame(this.boxX, this.boxY, this.boxWidth, this.boxHeight, g);
      BitmapFont.fontGray.drawString(g, StringTable3.startLevel, MainCanvas.halfWidth, this.boxY + numbers[10], numbers[4]);
      // The scroller is configured again every frame with one row per label. The rows begin
      // `numbers[15]` below the box top, leaving room for the title.
      this.listModel.configure(this.labels.length, numbers[13], this.boxX, this.boxY + numbers[15], this.boxWidth, this.boxHeight - numbers[15], numbers[3] != 0, numbers[2]);
      this.listModel.applyScrollAt(g, this.boxX, this.boxY + numbers[15], this.boxWidth, this.boxHeight - numbers[15]);

      int i;
      for(i = numbers[2]; i < this.labels.length; ++i) {
         // The last label is drawn in the normal font; all other labels use the large font.
         if (i != this.labels.length - numbers[3]) {
            BitmapFont.fontLarge.drawString(g, this.labels[i], MainCanvas.halfWidth, (i + numbers[3]) * numbers[13] - numbers[16], numbers[4]);
         } else {
            BitmapFont.fontNormal.drawString(g, this.labels[i], MainCanvas.halfWidth, (i + numbers[3]) * numbers[13] - numbers[16], numbers[4]);
         }
      }

      for(i = numbers[2]; i < this.cells.length; ++i) {
         this.cells[i].paintPlain(g);
      }

      // The superclass draws last, so its content appears on top of the list.
      super.draw(g);
   }

   // Decodes an obfuscated string; yields "" when the trailing checksum does not match.
   private static String decodeString14(byte[] data) {
      if (opaqueFlag2 != opaqueFlag2) {
         ++opaqueFlag2;
      }

      // The last two bytes hold a big-endian 16-bit checksum of the decoded bytes. For decoded
      // bytes 1 and 2, the hash is 1 and then 1*31 + 2 = 33, so the trailing bytes must be 0 and
      // 33.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      for(int i = 0; i < length; ++i) {
         decoded[i] = (byte)(((data[i] & 255) ^ (i * 13 & 255) ^ (key[(i * 7 + 3) & 15] & 255)) - (key[i & 15] & 255) & 255);
      }

      int hash = 0;
      for(int i = 0; i < length; ++i) {
         hash = hash * 31 + (decoded[i] & 255) & '\uffff';
      }

      if (hash != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   public final void enterFullScreen() {
      if (opaqueFlag2 != opaqueFlag2) {
         ++opaqueFlag2;
      }

      super.enterFullScreen();
      // Restarts the list scroll whenever the screen is shown full screen.
      this.listModel.reset();
   }

   // Each int is packed into four chars, high byte first.
   private static void initNumbers() {
      if (opaqueFlag2 != opaqueFlag2) {
         ++opaqueFlag2;
      }

      String encoded = encodedCounts;
      int count = encoded.length() / 4;
      numbers = new int[count];

      for(int i = 0; i < count; ++i) {
         // For example, chars with codes 0, 0, 1 and 2 give 1<<8 | 2 = 258. Any trailing chars
         // short of a full group of four are ignored.
         numbers[i] = encoded.charAt(i * 4) << 24 | encoded.charAt(i * 4 + 1) << 16 | encoded.charAt(i * 4 + 2) << 8 | encoded.charAt(i * 4 + 3);
      }

   }

   private static void initStrings() {
      if (opaqueFlag2 != opaqueFlag2) {
         ++opaqueFlag2;
      }

      labelText1 = decodeString14(new byte[]{});
      labelText2 = decodeString14(new byte[]{});
      labelText5 = decodeString14(new byte[]{72, -4, -100, -2, 84, -3, 88, 46, 20, -43, 60, 0, 78, 5, -99, 86, 108, -13, 22, -52, 65, -85, 8, 105, 62, -121, -19, -90, -15});
      labelText4 = decodeString14(new byte[]{});
      labelText3 = decodeString14(new byte[]{});
      labelText6 = decodeString14(new byte[]{});
      labelText7 = decodeString14(new byte[]{});
      labelText8 = decodeString14(new byte[]{});
      valueText1 = decodeString14(new byte[]{});
      valueText2 = decodeString14(new byte[]{});
      valueText3 = decodeString14(new byte[]{});
      valueText5 = decodeString14(new byte[]{});
      valueText4 = decodeString14(new byte[]{});
      valueText6 = decodeString14(new byte[]{});
      valueText7 = decodeString14(new byte[]{});
      encodedCounts = decodeString14(new byte[]{});
   }

   static {
      // `initNumbers` parses `encodedCounts`, which `initStrings` sets, so this order is required.
      initStrings();
      initNumbers();
   }

   public final void onAction(int actionId, Object data) {
      if (opaqueFlag2 != opaqueFlag2) {
         ++opaqueFlag2;
      }

      switch(actionId) {
      case 1:
         // Sends the texts of the cells at indices `numbers[2]` through `numbers[8]`, in that
         // order. It then clears `musicReady` to the value `numbers[2] != 0` and switches the game
         // state to full screen.
         PacketSender.getInstance().sendSevenStrings(this.cells[numbers[2]].getText(), this.cells[numbers[3]].getText(), this.cells[numbers[4]].getText(), this.cells[numbers[5]].getText(), this.cells[numbers[6]].getText(), this.cells[numbers[7]].getText(), this.cells[numbers[8]].getText());
         MainCanvas.musicReady = numbers[2] != 0;
         GameState.getInstance().enterFullScreen();
      default:
      }
   }
}
