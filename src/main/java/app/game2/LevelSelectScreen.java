/*
 * Shows a horizontal row of entry cells, each with a four-layer creature picture, a level name, a
 * score and a subtitle, and lets the player pick one by keys or pointer. Per-cell data lives in
 * the parallel public arrays, indexed by cell, where a null levelFiles slot marks an empty cell.
 * Picking a filled cell stores its name in selectedLevel, sends it through PacketSender and shows
 * a dialog, while picking an empty one opens MenuScreen. All layout numbers, key indices and
 * bounds come from the constants table, which the static block decodes before the constructor
 * reads it.
 */
package app.game2;

public final class LevelSelectScreen extends BaseScreen implements Callback
{
    /**
     * Level name per cell; null means the cell is empty and is drawn as a bare frame.
     */
    public String[] levelFiles;
    public String[] subtitles;
    public int[] scores;
    /**
     * Highlighted cell; keys and pointer drags keep it inside the clamped range, but a pointer
     * release outside the row sets it to constants[23].
     */
    public int selectedIndex;
    /**
     * Recomputed in enterFullScreen; when true, that method moves straight on to MenuScreen.
     */
    public boolean hasEntries;
    private Button startButton;
    /**
     * Per-cell palette kind, used to fetch a fallback for the top sprite table when that table is
     * not ready.
     */
    public byte[] kinds;
    /**
     * Indices into GameState.entryTables for the four sprite layers of each cell.
     */
    public int[] topSpriteIds;
    public int[] baseSpriteIds;
    public int[] midSpriteIds;
    public int[] lowSpriteIds;
    /**
     * Cell width, row height, gap and row origin are set once by the constructor from the screen
     * size and shared by draw and the pointer hit tests in handleClicks.
     */
    private int cellWidth2;
    private int rowHeight;
    private int gap;
    private int originX3;
    private int originY2;
    /**
     * Countdown armed by a pointer release on the row; onHide decrements it and selects when it
     * reaches exactly zero.
     */
    private int selectDelay;
    private static LevelSelectScreen instance;
    /**
     * Name of the last level picked, shared statically; it is set to an empty string at class
     * load.
     */
    public static String selectedLevel;
    private static String encodedConstants;
    private static int[] constants;

    /**
     * Fills the packed byte table and decodes it into encodedConstants; slots the code does not
     * assign stay 0, and the last two bytes are read as the checksum.
     */
    private static void initEncodedBytes() {
        byte[] data = new byte[134];
        data[0] = -11;
        data[1] = -34;
        data[2] = 57;
        data[3] = -48;
        data[4] = 14;
        data[5] = -82;
        data[6] = 69;
        data[7] = -4;
        data[8] = -31;
        data[9] = -56;
        data[10] = -49;
        data[11] = 83;
        data[12] = 49;
        data[13] = -108;
        data[14] = 111;
        data[15] = -38;
        data[16] = -123;
        data[17] = 14;
        data[18] = -55;
        data[19] = 80;
        data[20] = 30;
        data[21] = -2;
        data[22] = 21;
        data[23] = -25;
        data[24] = -70;
        data[25] = -8;
        data[26] = 31;
        data[27] = -124;
        data[28] = -50;
        data[29] = 68;
        data[30] = 95;
        data[31] = -56;
        data[32] = 80;
        data[33] = 126;
        data[34] = -103;
        data[35] = 96;
        data[36] = -8;
        data[37] = 14;
        data[38] = -27;
        data[39] = 55;
        data[40] = 70;
        data[41] = 32;
        data[42] = 111;
        data[43] = -12;
        data[44] = -111;
        data[45] = -86;
        data[46] = -113;
        data[47] = 56;
        data[48] = -123;
        data[49] = -55;
        data[50] = -87;
        data[51] = 48;
        data[52] = -98;
        data[53] = 44;
        data[54] = -75;
        data[55] = 7;
        data[56] = 81;
        data[57] = 76;
        data[58] = -65;
        data[59] = 36;
        data[60] = -96;
        data[61] = -28;
        data[62] = -1;
        data[63] = 104;
        data[64] = -75;
        data[65] = -28;
        data[66] = 121;
        data[67] = -64;
        data[68] = 67;
        data[69] = -79;
        data[70] = -19;
        data[71] = 87;
        data[72] = 33;
        data[73] = 13;
        data[74] = -52;
        data[75] = -53;
        data[76] = 113;
        data[77] = -44;
        data[78] = 47;
        data[79] = 90;
        data[80] = -27;
        data[81] = -50;
        data[82] = 9;
        data[83] = 40;
        data[84] = 126;
        data[85] = -66;
        data[86] = 85;
        data[87] = -119;
        data[88] = -15;
        data[89] = 56;
        data[90] = -33;
        data[91] = 68;
        data[92] = 1;
        data[93] = -124;
        data[94] = 31;
        data[95] = 116;
        data[96] = 86;
        data[97] = -1;
        data[98] = 26;
        data[99] = 97;
        data[100] = 99;
        data[101] = 13;
        data[102] = 96;
        data[103] = 54;
        data[104] = -63;
        data[105] = -24;
        data[106] = 47;
        data[107] = -48;
        data[108] = -47;
        data[109] = -76;
        data[110] = 79;
        data[112] = 69;
        data[113] = 110;
        data[114] = -23;
        data[116] = -34;
        data[117] = 30;
        data[118] = -11;
        data[119] = -12;
        data[120] = -111;
        data[121] = -104;
        data[122] = 127;
        data[123] = -56;
        data[124] = -31;
        data[125] = 100;
        data[126] = -65;
        data[127] = -58;
        data[128] = 117;
        data[129] = 94;
        data[130] = -71;
        data[131] = 98;
        data[132] = -71;
        data[133] = 100;
        encodedConstants = decodeString15(data);
    }

    // Decodes the packed constant table; the last two bytes hold a checksum, a mismatch yields "".
    private static String decodeString15(final byte[] data) {
        // The payload is everything except the last two bytes; input shorter than two bytes makes
        // the array size negative and throws.
        final int length = data.length - 2;
        final byte[] buf = new byte[length];
        final byte[] key = {};
        for (int i = 0; i < length; ++i) {
            // Each byte is XORed with (i*13)&0xFF and with one key byte, then reduced by another
            // key byte, all modulo 256.
            buf[i] = (byte)((data[i] & 0xFF ^ i * 13 & 0xFF ^ (key[(i * 7 + 3) & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        int cs = 0;
        for (int i = 0; i < length; ++i) {
            // The checksum multiplies by 31 and adds each decoded byte, kept to 16 bits; payload
            // bytes 5 and 7 give 5*31+7=162.
            cs = (cs * 31 + (buf[i] & 0xFF)) & 0xFFFF;
        }
        // The stored checksum is big-endian: high byte first, then low byte.
        final int stored = ((data[length] & 0xFF) << 8) | (data[length + 1] & 0xFF);
        if (cs != stored) {
            return "";
        }
        try {
            return new String(buf, 0, length, "UTF-8");
        }
        catch (final Exception ex) {
            return "";
        }
    }

    /**
     * Packs every four characters into one int, with the first character in the top byte; a
     * trailing group shorter than four characters is dropped, so a string of length 10 yields two
     * constants.
     */
    private static void initConstants4() {
        final String s = LevelSelectScreen.encodedConstants;
        final int count = s.length() / 4;
        LevelSelectScreen.constants = new int[count];
        for (int i = 0; i < count; ++i) {
            LevelSelectScreen.constants[i] = (s.charAt(i * 4) << 24 | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3));
        }
    }

    /**
     * Reads constants, so the static block must have run first; the base layout is chosen first
     * and then replaced wholesale for wide touch screens.
     */
    public LevelSelectScreen() {
        this.cellWidth2 = LevelSelectScreen.constants[0];
        this.rowHeight = LevelSelectScreen.constants[1];
        this.hasEntries = (LevelSelectScreen.constants[2] != 0);
        // Narrow screens get the alternate cell width from constants[4].
        if (MainCanvas.screenWidth < LevelSelectScreen.constants[3]) {
            this.cellWidth2 = LevelSelectScreen.constants[4];
        }
        this.gap = LevelSelectScreen.constants[5];
        // Centers the row: the width left over after constants[6] cells is shifted right by
        // constants[2] bits, then moved left by constants[7].
        this.originX3 = (MainCanvas.screenWidth - LevelSelectScreen.constants[6] * this.cellWidth2 >> LevelSelectScreen.constants[2]) - LevelSelectScreen.constants[7];
        // The row's top sits half its height (shifted by constants[2]) above the screen's middle,
        // plus a fixed offset.
        this.originY2 = MainCanvas.halfHeight - (this.rowHeight >> LevelSelectScreen.constants[2]) + LevelSelectScreen.constants[8];
        // Touch screens wider than constants[9] replace width, gap and height together and
        // recompute both origins, so these values never mix with the base layout.
        if (MainCanvas.touchMode && MainCanvas.screenWidth > LevelSelectScreen.constants[9]) {
            this.cellWidth2 = LevelSelectScreen.constants[10];
            this.gap = LevelSelectScreen.constants[11];
            this.rowHeight = LevelSelectScreen.constants[12];
            this.originX3 = (MainCanvas.screenWidth - LevelSelectScreen.constants[6] * this.cellWidth2 >> LevelSelectScreen.constants[2]) - LevelSelectScreen.constants[13];
            this.originY2 = MainCanvas.halfHeight - (this.rowHeight >> LevelSelectScreen.constants[2]);
            // Below a width of constants[14], the gap is tightened, and the same constant also
            // serves as the leftward shift of the origin.
            if (MainCanvas.screenWidth < LevelSelectScreen.constants[14]) {
                this.gap = LevelSelectScreen.constants[15];
                this.originX3 = (MainCanvas.screenWidth - LevelSelectScreen.constants[6] * this.cellWidth2 >> LevelSelectScreen.constants[2]) - LevelSelectScreen.constants[15];
            }
        }
        // The right soft button is cleared first and then rebuilt; the start and blank left
        // buttons report the same command id, constants[16], and the center button reports
        // constants[17], all delivered to onCommand.
        BaseScreen.rightButton = null;
        this.startButton = new Button(StringTable3.startText, this, LevelSelectScreen.constants[16], null);
        BaseScreen.leftButton = new Button("", this, LevelSelectScreen.constants[16], null);
        BaseScreen.centerButton = new Button(StringTable3.centerText, this, LevelSelectScreen.constants[17], null);
        BaseScreen.rightButton = this.startButton;
        // With pointer events only the center button remains, and selection then goes through taps
        // on the row.
        if (MainCanvas.hasPointerEvents) {
            BaseScreen.leftButton = null;
            BaseScreen.rightButton = null;
        }
        // On touch screens at least constants[14] wide, the center button is moved to a fixed spot
        // near the bottom, placed from the width divided by constants[18].
        if (MainCanvas.touchMode && MainCanvas.screenWidth >= LevelSelectScreen.constants[14]) {
            BaseScreen.centerButton.x = MainCanvas.screenWidth / LevelSelectScreen.constants[18] + LevelSelectScreen.constants[19];
            BaseScreen.centerButton.y = MainCanvas.screenHeight - LevelSelectScreen.constants[20];
        }
    }

    public static void clearSelectedLevel() {
        LevelSelectScreen.selectedLevel = "";
    }

    @Override
    public final void onHide() {
        // Runs once per tick: advances the shared GameState.animTimer by constants[2] and wraps it
        // back to constants[24] once it exceeds constants[6] screen widths plus that base.
        GameState.animTimer += LevelSelectScreen.constants[2];
        if (GameState.animTimer > MainCanvas.screenWidth * LevelSelectScreen.constants[6] + LevelSelectScreen.constants[24]) {
            GameState.animTimer = LevelSelectScreen.constants[24];
        }
        // Selection fires only on the tick the countdown lands on zero, and only for a
        // non-negative index; if a step overshoots zero, the countdown stays below zero without
        // selecting.
        if (this.selectDelay > 0) {
            this.selectDelay -= LevelSelectScreen.constants[2];
            if (this.selectDelay == 0 && this.selectedIndex >= 0) {
                this.selectEntry();
            }
        }
    }

    @Override
    public final void draw(final ScaledGraphics g) {
        // Draws in two passes, all frames first and then the contents, so no frame covers a
        // picture or label; super.draw runs last.
        MainCanvas.drawCursor(g);
        for (int i = LevelSelectScreen.constants[21]; i < LevelSelectScreen.constants[6]; ++i) {
            // The highlighted cell uses fillRect and the others use fillFrame; every cell then
            // gets drawBorder.
            if (this.selectedIndex == i) {
                Layout.fillRect(this.originX3 + i * (this.cellWidth2 + this.gap), this.originY2, this.cellWidth2, this.rowHeight, g);
            }
            else {
                Layout.fillFrame(this.originX3 + i * (this.cellWidth2 + this.gap), this.originY2, this.cellWidth2, this.rowHeight, g);
            }
            Layout.drawBorder(this.originX3 + i * (this.cellWidth2 + this.gap), this.originY2, this.cellWidth2, this.rowHeight, g);
        }
        for (int i = LevelSelectScreen.constants[21]; i < LevelSelectScreen.constants[6]; ++i) {
            // Empty cells keep only their frame.
            if (this.levelFiles[i] != null) {
                EntryTable topTable = GameState.entryTables[this.topSpriteIds[i]];
                final EntryTable midTable = GameState.entryTables[this.midSpriteIds[i]];
                final EntryTable lowTable = GameState.entryTables[this.lowSpriteIds[i]];
                final EntryTable baseTable = GameState.entryTables[this.baseSpriteIds[i]];
                // Only the top layer has a fallback: if its table has too few entries, or any
                // entry is null or its image is not yet ready in ImageCache2, the palette for this
                // cell's kind is used instead. The base, mid and low tables are used as they are.
                if (topTable.entries == null || topTable.entries.length < LevelSelectScreen.constants[25]) {
                    Creature.initPalettes();
                    topTable = Creature.getPalette(this.kinds[i]);
                }
                else {
                    boolean hasAll = true;
                    for (int k = LevelSelectScreen.constants[21]; k < topTable.entries.length; ++k) {
                        if (topTable.entries[k] == null || !ImageCache2.isReady(topTable.entries[k].imageIndex)) {
                            hasAll = false;
                            break;
                        }
                    }
                    if (!hasAll) {
                        Creature.initPalettes();
                        topTable = Creature.getPalette(this.kinds[i]);
                    }
                }
                // Horizontal center of cell i: the origin, plus i steps of width plus gap, plus
                // the width divided by constants[18]; the same divisor places the vertical center.
                final int cellCenterX = this.originX3 + i * (this.cellWidth2 + this.gap) + this.cellWidth2 / LevelSelectScreen.constants[18];
                if (!MainCanvas.touchMode) {
                    // Layers are drawn base, top, mid, low, each at the cell center shifted by a
                    // Creature.heightData row: one column picks the entry within the table, one is
                    // added to x and one is subtracted from y, and the entry's own offsets are
                    // added on top.
                    final int yc = this.originY2 + this.rowHeight / LevelSelectScreen.constants[18] + LevelSelectScreen.constants[26];
                    ImageCache2.draw(g, baseTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[21]]].imageIndex, cellCenterX + Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[2]] + baseTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[21]]].offsetX, yc - Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[18]] + baseTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[21]]].offsetY, LevelSelectScreen.constants[21], LevelSelectScreen.constants[21]);
                    ImageCache2.draw(g, topTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]]].imageIndex, cellCenterX + Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]] + topTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]]].offsetX, yc - Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]] + topTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]]].offsetY, LevelSelectScreen.constants[21], LevelSelectScreen.constants[21]);
                    ImageCache2.draw(g, midTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[21]]].imageIndex, cellCenterX + Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[2]] + midTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[21]]].offsetX, yc - Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[18]] + midTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[21]]].offsetY, LevelSelectScreen.constants[21], LevelSelectScreen.constants[21]);
                    ImageCache2.draw(g, lowTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[21]]].imageIndex, cellCenterX + Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[2]] + lowTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[21]]].offsetX, yc - Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[18]] + lowTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[21]]].offsetY, LevelSelectScreen.constants[21], LevelSelectScreen.constants[21]);
                    // In key mode, labels are drawn only for the highlighted cell, centered on the
                    // screen above the row.
                    if (this.selectedIndex == i) {
                        BitmapFont.fontQuiet.drawString(g, StringTable3.labels[LevelSelectScreen.constants[21]] + ": " + this.levelFiles[i], MainCanvas.halfWidth, this.originY2 - LevelSelectScreen.constants[27], LevelSelectScreen.constants[18]);
                        BitmapFont.fontGray.drawOutlined(g, StringTable3.labels[LevelSelectScreen.constants[2]] + ": " + this.scores[i], MainCanvas.halfWidth, this.originY2 - LevelSelectScreen.constants[28], LevelSelectScreen.constants[18], BitmapFont.fontDigit);
                        BitmapFont.fontGray.drawOutlined(g, this.subtitles[i], MainCanvas.halfWidth, this.originY2 - LevelSelectScreen.constants[26], LevelSelectScreen.constants[18], BitmapFont.fontDigit);
                    }
                }
                else {
                    // Touch mode raises the picture and writes the name and score under every
                    // filled cell; the subtitle is added only on screens wider than constants[9].
                    final int yc = this.originY2 + this.rowHeight / LevelSelectScreen.constants[18] - LevelSelectScreen.constants[7];
                    ImageCache2.draw(g, baseTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[21]]].imageIndex, cellCenterX + Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[2]] + baseTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[21]]].offsetX, yc - Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[18]] + baseTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[6]][LevelSelectScreen.constants[21]]].offsetY, LevelSelectScreen.constants[21], LevelSelectScreen.constants[21]);
                    ImageCache2.draw(g, topTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]]].imageIndex, cellCenterX + Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]] + topTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]]].offsetX, yc - Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]] + topTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]][LevelSelectScreen.constants[21]]].offsetY, LevelSelectScreen.constants[21], LevelSelectScreen.constants[21]);
                    ImageCache2.draw(g, midTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[21]]].imageIndex, cellCenterX + Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[2]] + midTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[21]]].offsetX, yc - Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[18]] + midTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[2]][LevelSelectScreen.constants[21]]].offsetY, LevelSelectScreen.constants[21], LevelSelectScreen.constants[21]);
                    ImageCache2.draw(g, lowTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[21]]].imageIndex, cellCenterX + Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[2]] + lowTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[21]]].offsetX, yc - Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[18]] + lowTable.entries[Creature.heightData[LevelSelectScreen.constants[21]][LevelSelectScreen.constants[18]][LevelSelectScreen.constants[21]]].offsetY, LevelSelectScreen.constants[21], LevelSelectScreen.constants[21]);
                    BitmapFont.fontQuiet.drawString(g, this.levelFiles[i], cellCenterX, this.originY2 + this.rowHeight / LevelSelectScreen.constants[18] + LevelSelectScreen.constants[7], LevelSelectScreen.constants[18]);
                    BitmapFont.fontGray.drawString(g, StringTable3.labels[LevelSelectScreen.constants[2]] + ": " + this.scores[i], cellCenterX, this.originY2 + this.rowHeight / LevelSelectScreen.constants[18] + LevelSelectScreen.constants[29], LevelSelectScreen.constants[18]);
                    if (MainCanvas.screenWidth > LevelSelectScreen.constants[9]) {
                        BitmapFont.fontGray.drawString(g, this.subtitles[i], cellCenterX, this.originY2 + this.rowHeight / LevelSelectScreen.constants[18] + LevelSelectScreen.constants[30], LevelSelectScreen.constants[18]);
                    }
                }
            }
        }
        super.draw(g);
    }

    @Override
    public final void handleClicks() {
        // Base handling runs first, then key moves, pointer drag and pointer release; key and
        // pointer flags are cleared at the end, so one press is handled once.
        super.handleClicks();
        // Key constants[15] steps right and wraps to constants[21] at the end; key constants[22]
        // steps left and wraps to constants[18] below zero.
        if (MainCanvas.keyDown[LevelSelectScreen.constants[15]]) {
            this.selectedIndex += LevelSelectScreen.constants[2];
            if (this.selectedIndex >= LevelSelectScreen.constants[6]) {
                this.selectedIndex = LevelSelectScreen.constants[21];
            }
        }
        if (MainCanvas.keyDown[LevelSelectScreen.constants[22]]) {
            this.selectedIndex -= LevelSelectScreen.constants[2];
            if (this.selectedIndex < 0) {
                this.selectedIndex = LevelSelectScreen.constants[18];
            }
        }
        // While the pointer is held over the row, the cell under it is highlighted: with origin
        // 20, width plus gap 70 and pointer x 165, the index is (165-20)/70 = 2. The result is
        // clamped into constants[21]..constants[18].
        if (MainCanvas.pointerHeld && MainCanvas.hitsPointer(this.originX3, this.originY2, LevelSelectScreen.constants[6] * (this.cellWidth2 + this.gap), this.rowHeight)) {
            int idx = (MainCanvas.pointerX - this.originX3) / (this.cellWidth2 + this.gap);
            if (idx > LevelSelectScreen.constants[18]) {
                idx = LevelSelectScreen.constants[18];
            }
            if (idx < 0) {
                idx = LevelSelectScreen.constants[21];
            }
            this.selectedIndex = idx;
        }
        // A release over the row arms selectDelay instead of selecting at once, so onHide performs
        // the selection constants[7] ticks later; a release elsewhere resets the highlight to
        // constants[23].
        if (MainCanvas.pointerActive) {
            if (MainCanvas.hitsPointer(this.originX3, this.originY2, LevelSelectScreen.constants[6] * (this.cellWidth2 + this.gap), this.rowHeight)) {
                this.selectDelay = LevelSelectScreen.constants[7];
            }
            else {
                this.selectedIndex = LevelSelectScreen.constants[23];
            }
        }
        MainCanvas.clearKeyFlags();
        MainCanvas.resetKeys();
    }

    @Override
    public final void enterFullScreen() {
        // Frees TileMap's back buffer and requests a garbage collection before the base class
        // runs.
        TileMap.releaseBackBuffer();
        System.gc();
        super.enterFullScreen();
        // Stops at the first filled cell and sets hasEntries to constants[21] != 0; with no filled
        // cell, hasEntries keeps its earlier value, which starts as the constructor's constants[2]
        // != 0.
        for (int i = LevelSelectScreen.constants[21]; i < this.levelFiles.length; ++i) {
            if (this.levelFiles[i] != null) {
                this.hasEntries = (LevelSelectScreen.constants[21] != 0);
                break;
            }
        }
        // When hasEntries ends up true, this screen hands over to MenuScreen at once.
        if (this.hasEntries) {
            MenuScreen.getInstance().enterFullScreen();
        }
    }

    public static LevelSelectScreen getInstance() {
        // Created lazily on the first call and reused afterwards, so the constructor's layout is
        // computed once, against the screen size at that moment.
        if (LevelSelectScreen.instance == null) {
            LevelSelectScreen.instance = new LevelSelectScreen();
        }
        return LevelSelectScreen.instance;
    }

    @Override
    public final void onCommand(final int id, final Object data) {
        // Id 1000 selects the highlighted cell; id 1001 logs out of NetworkConnection and restarts
        // the session through MainCanvas; other ids are ignored.
        switch (id) {
            case 1000: {
                this.selectEntry();
                break;
            }
            case 1001: {
                NetworkConnection.getInstance().logout();
                MainCanvas.instance.beginSession();
                break;
            }
        }
    }

    private void selectEntry() {
        // selectedIndex must index levelFiles; a negative value or one past its end throws.
        if (this.levelFiles[this.selectedIndex] != null) {
            // A filled cell records its name, sends it through PacketSender.sendStringY, shows the
            // launch message and sets MainCanvas.paused from constants[2] != 0; an empty cell
            // opens MenuScreen instead.
            LevelSelectScreen.selectedLevel = this.levelFiles[this.selectedIndex];
            PacketSender.getInstance().sendStringY(this.levelFiles[this.selectedIndex]);
            MainCanvas.showInfoDialog(StringTable3.launchMessage);
            MainCanvas.paused = (LevelSelectScreen.constants[2] != 0);
        }
        else {
            MenuScreen.getInstance().enterFullScreen();
        }
    }

    static {
        // Order matters: the byte table must be decoded before initConstants4 packs it, and both
        // must finish before any constructor reads constants.
        initEncodedBytes();
        initConstants4();
        clearSelectedLevel();
    }
}
