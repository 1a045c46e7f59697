/*
 * Shows a row of level slots (the count is constants8[6]), each drawn as a framed box with four
 * stacked icons and text for slots that have a name. The static block decodes a byte table into
 * tableText, unpacks it into constants8 (which supplies every layout number and index used here),
 * then clears the selected name. It must run in that order because unpackConstants reads
 * tableText. Keys and the pointer move selectedIndex5, and a tap inside the row arms
 * activateDelay, which reset() counts down before calling activateItem. The slot arrays are public
 * and not assigned in this class; draw and activateItem read them by slot index.
 */
package unnamed;

public final class LevelSelectScreen extends GameMenu implements EventHandler {
   /**
    * Starts as constants8[2] != 0; enterFullScreen may overwrite it and then reads it to decide
    * whether to hand control straight to MainScreen.
    */
   public boolean loaded;
   public String[] subtitles;
   public String[] names;
   private Button defaultButton;
   private int itemWidth;
   public int[] iconIdC;
   private static int opaqueFlag;
   public int[] iconIdB;
   /**
    * Ints unpacked from tableText; every size, offset, key index and slot bound in this class is
    * read from here.
    */
   private static int[] constants8;
   public byte[] levelTypes;
   public int[] levelValues;
   private static String tableText;
   private int itemHeight;
   private int listX;
   private int itemGap;
   public int[] iconIdD;
   /**
    * Created lazily by getInstance and reused afterwards.
    */
   private static LevelSelectScreen instance;
   /**
    * Ticks left before a tap activates the selected slot; zero means no activation is pending.
    */
   private int activateDelay;
   /**
    * Static, so the last activated slot's name outlives the screen; clearSelection resets it to
    * "".
    */
   public static String selectedName;
   /**
    * Highlighted slot; wraps within the row on key presses, and a tap outside the row sets it to
    * constants8[23].
    */
   public int selectedIndex5;
   public int[] iconIdA;
   private int listY;

   static {
      initTableText();
      unpackConstants();
      clearSelection();
   }

   /**
    * Sizes the row from the screen first, then overrides those sizes for large screens, so later
    * assignments win.
    */
   public LevelSelectScreen() {
      this.itemWidth = constants8[0];
      this.itemHeight = constants8[1];
      this.loaded = constants8[2] != 0;
      if (GameScreen2.screenWidth < constants8[3]) {
         this.itemWidth = constants8[4];
      }

      this.itemGap = constants8[5];
      // Centres the row: the total width of the items is taken from the screen width, the rest is
      // shifted right by constants8[2] and constants8[7] is subtracted. If the shift were 1, a 240
      // screen with three 60-wide items would give (240-180)>>1 = 30 before that offset.
      this.listX = (GameScreen2.screenWidth - constants8[6] * this.itemWidth >> constants8[2]) - constants8[7];
      this.listY = GameScreen2.screenCenterY - (this.itemHeight >> constants8[2]) + constants8[8];
      // Large, wide screens replace all three sizes and recompute both coordinates with the new
      // item size.
      if (GameScreen2.largeScreen && GameScreen2.screenWidth > constants8[9]) {
         this.itemWidth = constants8[10];
         this.itemGap = constants8[11];
         this.itemHeight = constants8[12];
         this.listX = (GameScreen2.screenWidth - constants8[6] * this.itemWidth >> constants8[2]) - constants8[13];
         this.listY = GameScreen2.screenCenterY - (this.itemHeight >> constants8[2]);
         // Large screens narrower than constants8[14] get a tighter gap and shift the row by the
         // same amount.
         if (GameScreen2.screenWidth < constants8[14]) {
            this.itemGap = constants8[15];
            this.listX = (GameScreen2.screenWidth - constants8[6] * this.itemWidth >> constants8[2]) - constants8[15];
         }
      }

      // secondButton ends up as the confirm button, because defaultButton is assigned to it below.
      this.secondButton = null;
      this.defaultButton = new Button(StringTable5.confirmText, this, constants8[16], (Image)null);
      this.firstButton = new Button("", this, constants8[16], (Image)null);
      this.thirdButton = new Button(StringTable5.backText, this, constants8[17], (Image)null);
      this.secondButton = this.defaultButton;
      // Without soft keys, only the back button remains.
      if (GameScreen2.noSoftKeys) {
         this.firstButton = null;
         this.secondButton = null;
      }

      // Wide large screens move the back button to a fixed spot measured from the screen's width
      // and bottom edge.
      if (GameScreen2.largeScreen && GameScreen2.screenWidth >= constants8[14]) {
         this.thirdButton.screenX = GameScreen2.screenWidth / constants8[18] + constants8[19];
         this.thirdButton.screenY = GameScreen2.screenHeight - constants8[20];
      }

   }

   @Override
   public final void reset() {
      // Advances the shared background scroll each tick and wraps it to constants8[24] once it
      // passes the screen width times the slot count plus that same value.
      GameState.backgroundScroll += constants8[2];
      if (GameState.backgroundScroll > GameScreen2.screenWidth * constants8[6] + constants8[24]) {
         GameState.backgroundScroll = constants8[24];
      }

      if (this.activateDelay > 0) {
         this.activateDelay -= constants8[2];
         // Fires only when the countdown lands exactly on zero, and only for a non-negative
         // selection.
         if (this.activateDelay == 0 && this.selectedIndex5 >= 0) {
            this.activateItem();
         }
      }

   }

   // Packs every four characters of the decoded table into one int.
   private static void unpackConstants() {
      String text = tableText;
      // Integer division drops trailing characters that do not fill a group of four; empty text
      // gives an empty table.
      int count = text.length() / 4;
      constants8 = new int[count];

      for(int i = 0; i < count; ++i) {
         // For example, the characters 0, 0, 1, 2 pack to 1<<8 | 2 = 258.
         constants8[i] = text.charAt(i * 4) << 24 | text.charAt(i * 4 + 1) << 16 | text.charAt(i * 4 + 2) << 8 | text.charAt(i * 4 + 3);
      }

   }

   // The last two bytes hold a checksum of the decoded text; a mismatch yields "".
   private static String decodeText(byte[] data) {
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};
      for (int i = 0; i < length; i++) {
         // Each byte is mixed with a position term (i*13 masked to 8 bits) and with key bytes,
         // then kept to 8 bits.
         decoded[i] = (byte)(((data[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 15] & 0xFF)) - (key[i & 15] & 0xFF) & 0xFF);
      }
      int expected = ((data[length] & 0xFF) << 8) | (data[length + 1] & 0xFF);
      int actual = 0;
      for (int i = 0; i < length; i++) {
         // Rolling 16-bit hash: for decoded bytes 65 and 66 it goes 0, then 65, then 65*31+66 =
         // 2081.
         actual = (actual * 31 + (decoded[i] & 0xFF)) & 0xFFFF;
      }
      if (actual != expected) {
         return "";
      }
      try {
         return new String(decoded, 0, length, "UTF-8");
      } catch (Exception e) {
         return "";
      }
   }

   @Override
   public final void handleInput() {
      // The base menu handles its buttons before the row reacts to keys.
      super.handleInput();
      // One key moves the selection right and wraps past the last slot to constants8[21].
      if (GameScreen2.keyDown[constants8[15]]) {
         this.selectedIndex5 += constants8[2];
         if (this.selectedIndex5 >= constants8[6]) {
            this.selectedIndex5 = constants8[21];
         }
      }

      // The opposite key moves the selection left and wraps below zero to constants8[18].
      if (GameScreen2.keyDown[constants8[22]]) {
         this.selectedIndex5 -= constants8[2];
         if (this.selectedIndex5 < 0) {
            this.selectedIndex5 = constants8[18];
         }
      }

      // The hit area counts a gap after every item, so the stride is itemWidth + itemGap.
      if (GameScreen2.pointerHeld && GameScreen2.isPointerInRect(this.listX, this.listY, constants8[6] * (this.itemWidth + this.itemGap), this.itemHeight)) {
         int index;
         // Slot from pointer x: with listX 10, width 50 and gap 10, x = 75 gives (75-10)/60 = 1.
         // The result is then clamped to the valid slot range.
         if ((index = (GameScreen2.pointerX - this.listX) / (this.itemWidth + this.itemGap)) > constants8[18]) {
            index = constants8[18];
         }

         if (index < 0) {
            index = constants8[21];
         }

         this.selectedIndex5 = index;
      }

      // A tap inside the row schedules activation after constants8[7] ticks rather than activating
      // at once; a tap outside changes the selection.
      if (GameScreen2.pointerTouched) {
         if (GameScreen2.isPointerInRect(this.listX, this.listY, constants8[6] * (this.itemWidth + this.itemGap), this.itemHeight)) {
            this.activateDelay = constants8[7];
         } else {
            this.selectedIndex5 = constants8[23];
         }
      }

      // Clears key state so a press is acted on in only one frame.
      GameScreen2.clearKeyPressed();
      GameScreen2.clearKeyStates();
   }

   public static LevelSelectScreen getInstance() {
      if (instance == null) {
         instance = new LevelSelectScreen();
      }

      return instance;
   }

   @Override
   public final void handleEvent(int eventId, Object source) {
      switch(eventId) {
      case 1000:
         this.activateItem();
         break;
      case 1001:
         NetworkClient.getInstance().disconnect();
         GameScreen2.instance.resumeGame();
      }

   }

   /**
    * Requires selectedIndex5 to be a valid index into names. An empty slot goes to MainScreen; a
    * named slot records the name, sends it to the server, shows a waiting alert and sets the pause
    * flag from constants8[2].
    */
   private void activateItem() {
      if (this.names[this.selectedIndex5] != null) {
         selectedName = this.names[this.selectedIndex5];
         OutgoingPackets.getInstance().sendTextI(this.names[this.selectedIndex5]);
         GameScreen2.showAlert(StringTable5.waitingText);
         GameScreen2.paused = constants8[2] != 0;
      } else {
         MainScreen.getInstance().enterFullScreen();
      }

   }

   /**
    * Fills the encoded table and decodes it into tableText; decodeText treats the last two bytes
    * as the checksum.
    */
   private static void initTableText() {
      byte[] bytes = new byte[134];
      bytes[0] = -11;
      bytes[1] = -34;
      bytes[2] = 57;
      bytes[3] = -48;
      bytes[4] = 14;
      bytes[5] = -82;
      bytes[6] = 69;
      bytes[7] = -4;
      bytes[8] = -31;
      bytes[9] = -56;
      bytes[10] = -49;
      bytes[11] = 83;
      bytes[12] = 49;
      bytes[13] = -108;
      bytes[14] = 111;
      bytes[15] = -38;
      bytes[16] = -123;
      bytes[17] = 14;
      bytes[18] = -55;
      bytes[19] = 80;
      bytes[20] = 30;
      bytes[21] = -2;
      bytes[22] = 21;
      bytes[23] = -25;
      bytes[24] = -70;
      bytes[25] = -8;
      bytes[26] = 31;
      bytes[27] = -124;
      bytes[28] = -50;
      bytes[29] = 68;
      bytes[30] = 95;
      bytes[31] = -56;
      bytes[32] = 80;
      bytes[33] = 126;
      bytes[34] = -103;
      bytes[35] = 96;
      bytes[36] = -8;
      bytes[37] = 14;
      bytes[38] = -27;
      bytes[39] = 55;
      bytes[40] = 70;
      bytes[41] = 32;
      bytes[42] = 111;
      bytes[43] = -12;
      bytes[44] = -111;
      bytes[45] = -86;
      bytes[46] = -113;
      bytes[47] = 56;
      bytes[48] = -123;
      bytes[49] = -55;
      bytes[50] = -87;
      bytes[51] = 48;
      bytes[52] = -98;
      bytes[53] = 44;
      bytes[54] = -75;
      bytes[55] = 7;
      bytes[56] = 81;
      bytes[57] = 76;
      bytes[58] = -65;
      bytes[59] = 36;
      bytes[60] = -96;
      bytes[61] = -28;
      bytes[62] = -1;
      bytes[63] = 104;
      bytes[64] = -75;
      bytes[65] = -28;
      bytes[66] = 121;
      bytes[67] = -64;
      bytes[68] = 67;
      bytes[69] = -79;
      bytes[70] = -19;
      bytes[71] = 87;
      bytes[72] = 33;
      bytes[73] = 13;
      bytes[74] = -52;
      bytes[75] = -53;
      bytes[76] = 113;
      bytes[77] = -44;
      bytes[78] = 47;
      bytes[79] = 90;
      bytes[80] = -27;
      bytes[81] = -50;
      bytes[82] = 9;
      bytes[83] = 40;
      bytes[84] = 126;
      bytes[85] = -66;
      bytes[86] = 85;
      bytes[87] = -119;
      bytes[88] = -15;
      bytes[89] = 56;
      bytes[90] = -33;
      bytes[91] = 68;
      bytes[92] = 1;
      bytes[93] = -124;
      bytes[94] = 31;
      bytes[95] = 116;
      bytes[96] = 86;
      bytes[97] = -1;
      bytes[98] = 26;
      bytes[99] = 97;
      bytes[100] = 99;
      bytes[101] = 13;
      bytes[102] = 96;
      bytes[103] = 54;
      bytes[104] = -63;
      bytes[105] = -24;
      bytes[106] = 47;
      bytes[107] = -48;
      bytes[108] = -47;
      bytes[109] = -76;
      bytes[110] = 79;
      bytes[112] = 69;
      bytes[113] = 110;
      bytes[114] = -23;
      bytes[116] = -34;
      bytes[117] = 30;
      bytes[118] = -11;
      bytes[119] = -12;
      bytes[120] = -111;
      bytes[121] = -104;
      bytes[122] = 127;
      bytes[123] = -56;
      bytes[124] = -31;
      bytes[125] = 100;
      bytes[126] = -65;
      bytes[127] = -58;
      bytes[128] = 117;
      bytes[129] = 94;
      bytes[130] = -71;
      bytes[131] = 98;
      bytes[132] = -71;
      bytes[133] = 100;
      tableText = decodeText(bytes);
   }

   @Override
   public final void draw(ScaledGraphics graphics) {
      // The background is painted first so boxes and icons appear over it.
      GameScreen2.drawBackground(graphics);

      // First pass: every slot box, including empty ones, is filled with either the highlight or
      // the normal colour and then framed.
      for(int i = constants8[21]; i < constants8[6]; ++i) {
         if (this.selectedIndex5 == i) {
            StringTable3.fillRectHighlight(this.listX + i * (this.itemWidth + this.itemGap), this.listY, this.itemWidth, this.itemHeight, graphics);
         } else {
            StringTable3.fillRectInColor(this.listX + i * (this.itemWidth + this.itemGap), this.listY, this.itemWidth, this.itemHeight, graphics);
         }

         StringTable3.drawFrameBorder(this.listX + i * (this.itemWidth + this.itemGap), this.listY, this.itemWidth, this.itemHeight, graphics);
      }

      // Second pass: icons and text for occupied slots only.
      for(int slot = constants8[21]; slot < constants8[6]; ++slot) {
         if (this.names[slot] != null) {
            // The four icon ids index the banks in GameState.actionTarget; only iconA gets the
            // fallback check below.
            ItemBank iconA = GameState.actionTarget[this.iconIdA[slot]];
            ItemBank iconB = GameState.actionTarget[this.iconIdB[slot]];
            ItemBank iconC = GameState.actionTarget[this.iconIdC[slot]];
            ItemBank iconD = GameState.actionTarget[this.iconIdD[slot]];
            // Fall back to the default bank for this level type when images are missing or not yet loaded.
            if (iconA.items == null || iconA.items.length < constants8[25]) {
               Unit.getInstance();
               iconA = Unit.getSound(this.levelTypes[slot]);
            } else {
               for(int j = constants8[21]; j < iconA.items.length; ++j) {
                  if (iconA.items[j] == null || !ImageCache.isReady(iconA.items[j].imageId)) {
                     Unit.getInstance();
                     iconA = Unit.getSound(this.levelTypes[slot]);
                     break;
                  }
               }
            }

            // Horizontal centre of this slot's box, which anchors both the icons and the text.
            int centerX = this.listX + slot * (this.itemWidth + this.itemGap) + this.itemWidth / constants8[18];
            // On small screens, text appears above the row and only for the selected slot.
            if (!GameScreen2.largeScreen) {
               int iconY = this.listY + this.itemHeight / constants8[18] + constants8[26];
               // Layers are drawn in the order D, A, B, C, so later ones sit on top. Each uses a
               // Unit.frameMap entry for the item index and x/y offsets, plus that item's own
               // offsets.
               ImageCache.draw(graphics, iconD.items[Unit.frameMap[constants8[21]][constants8[6]][constants8[21]]].imageId, centerX + Unit.frameMap[constants8[21]][constants8[6]][constants8[2]] + iconD.items[Unit.frameMap[constants8[21]][constants8[6]][constants8[21]]].offsetX, iconY - Unit.frameMap[constants8[21]][constants8[6]][constants8[18]] + iconD.items[Unit.frameMap[constants8[21]][constants8[6]][constants8[21]]].offsetY, constants8[21], constants8[21]);
               ImageCache.draw(graphics, iconA.items[Unit.frameMap[constants8[21]][constants8[21]][constants8[21]]].imageId, centerX + Unit.frameMap[constants8[21]][constants8[21]][constants8[2]] + iconA.items[Unit.frameMap[constants8[21]][constants8[21]][constants8[21]]].offsetX, iconY - Unit.frameMap[constants8[21]][constants8[21]][constants8[18]] + iconA.items[Unit.frameMap[constants8[21]][constants8[21]][constants8[21]]].offsetY, constants8[21], constants8[21]);
               ImageCache.draw(graphics, iconB.items[Unit.frameMap[constants8[21]][constants8[2]][constants8[21]]].imageId, centerX + Unit.frameMap[constants8[21]][constants8[2]][constants8[2]] + iconB.items[Unit.frameMap[constants8[21]][constants8[2]][constants8[21]]].offsetX, iconY - Unit.frameMap[constants8[21]][constants8[2]][constants8[18]] + iconB.items[Unit.frameMap[constants8[21]][constants8[2]][constants8[21]]].offsetY, constants8[21], constants8[21]);
               ImageCache.draw(graphics, iconC.items[Unit.frameMap[constants8[21]][constants8[18]][constants8[21]]].imageId, centerX + Unit.frameMap[constants8[21]][constants8[18]][constants8[2]] + iconC.items[Unit.frameMap[constants8[21]][constants8[18]][constants8[21]]].offsetX, iconY - Unit.frameMap[constants8[21]][constants8[18]][constants8[18]] + iconC.items[Unit.frameMap[constants8[21]][constants8[18]][constants8[21]]].offsetY, constants8[21], constants8[21]);
               if (this.selectedIndex5 == slot) {
                  BitmapFont.fontCompact.drawString(graphics, StringTable5.infoLabels[constants8[21]] + ": " + this.names[slot], GameScreen2.screenCenterX, this.listY - constants8[27], constants8[18]);
                  BitmapFont.fontGreen.drawStringOutlined(graphics, StringTable5.infoLabels[constants8[2]] + ": " + this.levelValues[slot], GameScreen2.screenCenterX, this.listY - constants8[28], constants8[18], BitmapFont.fontDialog);
                  BitmapFont.fontGreen.drawStringOutlined(graphics, this.subtitles[slot], GameScreen2.screenCenterX, this.listY - constants8[26], constants8[18], BitmapFont.fontDialog);
               }
            } else {
               // On large screens, every occupied slot shows its own name and value below its
               // icons.
               int iconY = this.listY + this.itemHeight / constants8[18] - constants8[7];
               ImageCache.draw(graphics, iconD.items[Unit.frameMap[constants8[21]][constants8[6]][constants8[21]]].imageId, centerX + Unit.frameMap[constants8[21]][constants8[6]][constants8[2]] + iconD.items[Unit.frameMap[constants8[21]][constants8[6]][constants8[21]]].offsetX, iconY - Unit.frameMap[constants8[21]][constants8[6]][constants8[18]] + iconD.items[Unit.frameMap[constants8[21]][constants8[6]][constants8[21]]].offsetY, constants8[21], constants8[21]);
               ImageCache.draw(graphics, iconA.items[Unit.frameMap[constants8[21]][constants8[21]][constants8[21]]].imageId, centerX + Unit.frameMap[constants8[21]][constants8[21]][constants8[2]] + iconA.items[Unit.frameMap[constants8[21]][constants8[21]][constants8[21]]].offsetX, iconY - Unit.frameMap[constants8[21]][constants8[21]][constants8[18]] + iconA.items[Unit.frameMap[constants8[21]][constants8[21]][constants8[21]]].offsetY, constants8[21], constants8[21]);
               ImageCache.draw(graphics, iconB.items[Unit.frameMap[constants8[21]][constants8[2]][constants8[21]]].imageId, centerX + Unit.frameMap[constants8[21]][constants8[2]][constants8[2]] + iconB.items[Unit.frameMap[constants8[21]][constants8[2]][constants8[21]]].offsetX, iconY - Unit.frameMap[constants8[21]][constants8[2]][constants8[18]] + iconB.items[Unit.frameMap[constants8[21]][constants8[2]][constants8[21]]].offsetY, constants8[21], constants8[21]);
               ImageCache.draw(graphics, iconC.items[Unit.frameMap[constants8[21]][constants8[18]][constants8[21]]].imageId, centerX + Unit.frameMap[constants8[21]][constants8[18]][constants8[2]] + iconC.items[Unit.frameMap[constants8[21]][constants8[18]][constants8[21]]].offsetX, iconY - Unit.frameMap[constants8[21]][constants8[18]][constants8[18]] + iconC.items[Unit.frameMap[constants8[21]][constants8[18]][constants8[21]]].offsetY, constants8[21], constants8[21]);
               BitmapFont.fontCompact.drawString(graphics, this.names[slot], centerX, this.listY + this.itemHeight / constants8[18] + constants8[7], constants8[18]);
               BitmapFont.fontGreen.drawString(graphics, StringTable5.infoLabels[constants8[2]] + ": " + this.levelValues[slot], centerX, this.listY + this.itemHeight / constants8[18] + constants8[29], constants8[18]);
               // The subtitle is added only on screens wider than constants8[9].
               if (GameScreen2.screenWidth > constants8[9]) {
                  BitmapFont.fontGreen.drawString(graphics, this.subtitles[slot], centerX, this.listY + this.itemHeight / constants8[18] + constants8[30], constants8[18]);
               }
            }
         }
      }

      // The base menu draws last, so its buttons sit over the row.
      super.draw(graphics);
   }

   @Override
   public final void enterFullScreen() {
      // Frees the tile map's cached image and requests garbage collection before the base class
      // sets up the screen.
      TileMap.clearCachedImage();
      System.gc();
      super.enterFullScreen();

      // The first non-null name sets loaded to constants8[21] != 0 and stops the scan. If no name
      // exists, loaded keeps its earlier value.
      for(int i = constants8[21]; i < this.names.length; ++i) {
         if (this.names[i] != null) {
            this.loaded = constants8[21] != 0;
            break;
         }
      }

      if (this.loaded) {
         MainScreen.getInstance().enterFullScreen();
      }

   }

   /**
    * Called from the static block, so selectedName is never null before first use.
    */
   public static void clearSelection() {
      selectedName = "";
   }
}
