/*
 * Shows a row of selectable slots, each with a label, a value, a description and four sprite
 * layers, and sends the chosen label to the Client. Keys, pointer presses and commands 1000 and
 * 1001 drive the selection. A touch inside the row arms a tick countdown, and reset, called each
 * tick, fires selectCharacter when that countdown runs out. draw paints the slot boxes and then
 * each slot that has a label. The public arrays (labels, slot icons, types, values, descriptions)
 * are filled elsewhere and must hold at least constants[6] entries, the slot count that both draw
 * and handleInput loop over.
 */
package app.game;

// 该文件定义了关卡选择界面。它列出可选的关卡并提供选择界面，选中后把所选名称交给 Client 发送。
public final class LevelSelect extends MenuScreen implements EventHandler {

    /**
     * Per-slot indexes into GameWorld.tileGrids for the four sprite layers; draw paints them in
     * the order D, C, B, A.
     */
    public int[] slotIconA, slotIconB, slotIconC, slotIconD;
    public String[] descriptions;
    /**
     * A null entry marks an empty slot: draw skips it, and selecting it activates the map screen
     * instead.
     */
    public String[] labels;
    public byte[] slotTypes;
    public boolean hasLabels;
    /**
     * Index of the highlighted slot; key input wraps it within the slot range, and a pointer press
     * clamps it.
     */
    public int selectedIndex;
    public int[] valueTexts;
    /**
     * Label of the last slot sent to the Client; the static block sets it to an empty string, so
     * it is never null after class setup.
     */
    public static String currentCharacter;

    public LevelSelect() {
        // hasLabels starts from a constant here, and activate may overwrite it after scanning
        // labels.
        hasLabels = constants[2] != 0;
        if (GameScreen2.screenWidth < constants[3]) {
            this.itemWidth = constants[4];
        }
        this.rowGap = constants[5];
        // Subtraction binds tighter than >>, so the width left over after constants[6] slots is
        // shifted first and then offset by constants[7].
        this.originX = (GameScreen2.screenWidth - constants[6] * this.itemWidth >> constants[2]) - constants[7];
        this.originY = GameScreen2.cellHeight - (this.itemHeight >> constants[2]) + constants[8];
        // Simple-graphics screens wider than constants[9] replace the whole slot geometry, and
        // narrower simple screens below constants[14] tighten the gap again.
        if (GameScreen2.useSimpleGraphics && GameScreen2.screenWidth > constants[9]) {
            this.itemWidth = constants[10];
            this.rowGap = constants[11];
            this.itemHeight = constants[12];
            this.originX = (GameScreen2.screenWidth - constants[6] * this.itemWidth >> constants[2]) - constants[13];
            this.originY = GameScreen2.cellHeight - (this.itemHeight >> constants[2]);
            if (GameScreen2.screenWidth < constants[14]) {
                this.rowGap = constants[15];
                this.originX = (GameScreen2.screenWidth - constants[6] * this.itemWidth >> constants[2]) - constants[15];
            }
        }
        // The left neighbour is cleared and then pointed at the primary button; pointer devices
        // drop both the top and left neighbours.
        this.leftNeighbor = null;
        this.primaryButton = new Button(StringTable2.primaryLabel, this, constants[16], null);
        this.topNeighbor = new Button("", this, constants[16], null);
        this.bottomNeighbor = new Button(StringTable2.secondaryLabel, this, constants[17], null);
        this.leftNeighbor = this.primaryButton;
        if (GameScreen2.hasPointerEvents) {
            this.topNeighbor = null;
            this.leftNeighbor = null;
        }
        // On wide simple-graphics screens the secondary button moves to a fixed spot near the
        // bottom edge.
        if (GameScreen2.useSimpleGraphics && GameScreen2.screenWidth >= constants[14]) {
            this.bottomNeighbor.x = GameScreen2.screenWidth / constants[18] + constants[19];
            this.bottomNeighbor.y = GameScreen2.screenHeight - constants[20];
        }
    }

    @Override
    public final void reset() {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return;
        }
        // Advances the shared scroll offset each tick and wraps it back to constants[24] once it
        // passes constants[6] screen widths beyond that start.
        if ((GameWorld.scrollOffset += constants[2]) > GameScreen2.screenWidth * constants[6] + constants[24]) {
            GameWorld.scrollOffset = constants[24];
        }
        // Delayed selection: handleInput sets the countdown on a touch inside the row, and the
        // slot is only sent when the count reaches zero with a non-negative selectedIndex.
        if (this.pendingSelectTicks > 0) {
            this.pendingSelectTicks -= constants[2];
            if (this.pendingSelectTicks == 0 && this.selectedIndex >= 0) {
                this.selectCharacter();
            }
        }
    }

    /**
     * These initializers read constants, which the static block has already filled before any
     * instance is built.
     */
    private int itemWidth = constants[0];
    private int itemHeight = constants[1];
    private int originX, originY, rowGap;
    private static int[] constants;

    private static String encodedConstants;

    private static LevelSelect instance;

    private static int opaqueFlag;

    /**
     * Ticks left before a touched slot is selected; zero means no selection is pending.
     */
    private int pendingSelectTicks;
    private Button primaryButton;

    static {
        loadEncodedConstants();
        unpackConstants();
        // Runs after the constants are loaded, so currentCharacter is a non-null string from the
        // moment the class is ready.
        resetCurrent();
    }

    // 每四个字符拼成一个 int 常量。
    private static void unpackConstants() {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return;
        }
        String text = encodedConstants;
        // Characters beyond the last full group of four are ignored; for example, chars 0, 0, 1, 2
        // pack to 0x0102, which is 258.
        int count = text.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; i++) {
            constants[i] = text.charAt(i * 4) << 24 | text.charAt(i * 4 + 1) << 16 | text.charAt(i * 4 + 2) << 8
                    | text.charAt(i * 4 + 3);
        }
    }

    // 解码内嵌数据；末尾两个字节是校验和，不符时返回空串。
    private static String decode(byte[] data) {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return "";
        }
        int length = data.length - 2;
        byte[] out = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            out[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
                    & 0xff);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            checksum = checksum * 31 + (out[i] & 0xff) & 0xffff;
        }
        // The stored checksum is read big-endian from the two trailing bytes and compared with the
        // running checksum*31+byte sum, kept to 16 bits.
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void loadEncodedConstants() {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return;
        }
        byte[] data = {
                -11, -34, 57, -48, 14, -82, 69, -4, -31, -56, -49, 83, 49, -108, 111, -38,
                -123, 14, -55, 80, 30, -2, 21, -25, -70, -8, 31, -124, -50, 68, 95, -56,
                80, 126, -103, 96, -8, 14, -27, 55, 70, 32, 111, -12, -111, -86, -113, 56,
                -123, -55, -87, 48, -98, 44, -75, 7, 81, 76, -65, 36, -96, -28, -1, 104,
                -75, -28, 121, -64, 67, -79, -19, 87, 33, 13, -52, -53, 113, -44, 47, 90,
                -27, -50, 9, 40, 126, -66, 85, -119, -15, 56, -33, 68, 1, -124, 31, 116,
                86, -1, 26, 97, 99, 13, 96, 54, -63, -24, 47, -48, -47, -76, 79, 0,
                69, 110, -23, 0, -34, 30, -11, -12, -111, -104, 127, -56, -31, 100, -65, -58,
                117, 94, -71, 98, -71, 100 };
        encodedConstants = decode(data);
    }

    /**
     * Shared by command 1000 and the touch countdown in reset.
     */
    private void selectCharacter() {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return;
        }
        // An occupied slot records its label, sends it to the Client, shows the launch message and
        // sets GameScreen2.shouldReset; an empty slot opens the map screen instead.
        if (this.labels[this.selectedIndex] != null) {
            currentCharacter = this.labels[this.selectedIndex];
            Client.getInstance().selectCharacter(this.labels[this.selectedIndex]);
            GameScreen2.showInfo(StringTable2.launchMessage);
            GameScreen2.shouldReset = constants[2] != 0;
            return;
        }
        MapScreen.getInstance().activate();
    }

    @Override
    public final void activate() {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return;
        }
        // The background is released and a collection is requested before the base activation, so
        // the freed memory is available while this screen sets up.
        TileMap.releaseBackground();
        System.gc();
        super.activate();
        // labels must already be filled here; the scan stops at the first occupied slot, and if
        // hasLabels ends up true the map screen is activated.
        for (int i = constants[21]; i < this.labels.length; i++) {
            if (this.labels[i] != null) {
                this.hasLabels = constants[21] != 0;
                break;
            }
        }
        if (this.hasLabels) {
            MapScreen.getInstance().activate();
        }
    }

    public static void resetCurrent() {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return;
        }
        currentCharacter = "";
    }

    /**
     * Built lazily on the first call and reused afterwards.
     */
    public static LevelSelect getInstance() {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return null;
        }
        if (instance == null) {
            instance = new LevelSelect();
        }
        return instance;
    }

    @Override
    public final void handleCommand(int messageType, Object data) {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return;
        }
        // 1000 selects the highlighted slot; 1001 shuts down the network client and schedules a
        // return to the title screen; any other message type is ignored.
        switch (messageType) {
            case 1000: {
                this.selectCharacter();
                return;
            }
            case 1001: {
                NetworkClient.getInstance().shutdown();
                GameScreen2.instance.scheduleReturnToTitle();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void handleInput() {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return;
        }
        super.handleInput();
        // One key steps right and wraps from the last slot back to constants[21]; the other steps
        // left and wraps below zero to constants[18].
        if (GameScreen2.keyDownState[constants[15]]) {
            this.selectedIndex += constants[2];
            if (this.selectedIndex >= constants[6]) {
                this.selectedIndex = constants[21];
            }
        }
        if (GameScreen2.keyDownState[constants[22]]) {
            this.selectedIndex -= constants[2];
            if (this.selectedIndex < 0) {
                this.selectedIndex = constants[18];
            }
        }
        // The hit box spans constants[6] slot-plus-gap widths, so a press in the gap after a slot
        // counts toward that slot.
        if (GameScreen2.isPressed && GameScreen2.isPointerInRect(this.originX, this.originY, constants[6] * (this.itemWidth + this.rowGap), this.itemHeight)) {
            int newSelection;
            // The slot is the pointer offset divided by the slot pitch, clamped to the valid
            // range; with originX 20, itemWidth 40, rowGap 10 and pointerX 125, this gives 105 /
            // 50 = 2.
            if ((newSelection = (GameScreen2.pointerX - this.originX) / (this.itemWidth + this.rowGap)) > constants[18]) {
                newSelection = constants[18];
            }
            if (newSelection < 0) {
                newSelection = constants[21];
            }
            this.selectedIndex = newSelection;
        }
        // A touch inside the row arms the delayed selection handled in reset, while a touch
        // outside sets selectedIndex to constants[23].
        if (GameScreen2.isTouched) {
            if (GameScreen2.isPointerInRect(this.originX, this.originY, constants[6] * (this.itemWidth + this.rowGap), this.itemHeight)) {
                this.pendingSelectTicks = constants[7];
            } else {
                this.selectedIndex = constants[23];
            }
        }
        // Key state is cleared only after both the key checks and the pointer checks have read it.
        GameScreen2.clearKeyHeld();
        GameScreen2.clearKeyStates();
    }

    @Override
    public final void draw(ScaledGraphics g) {
        if (LevelSelect.opaqueFlag != LevelSelect.opaqueFlag) {
            return;
        }
        GameScreen2.drawHud(g);
        // Paints the box for each slot, empty ones included, with the selected slot dark and the
        // others light, and a frame drawn over each.
        for (int i = constants[21]; i < constants[6]; i++) {
            if (this.selectedIndex == i) {
                WidgetPainter.fillDarkRect(this.originX + i * (this.itemWidth + this.rowGap), this.originY, this.itemWidth, this.itemHeight, g);
            } else {
                WidgetPainter.fillLightRect(this.originX + i * (this.itemWidth + this.rowGap), this.originY, this.itemWidth, this.itemHeight, g);
            }
            WidgetPainter.drawFrame(this.originX + i * (this.itemWidth + this.rowGap), this.originY, this.itemWidth, this.itemHeight, g);
        }
        for (int i = constants[21]; i < constants[6]; i++) {
            if (this.labels[i] != null) {
                TileGrid grid0 = GameWorld.tileGrids[this.slotIconC[i]];
                TileGrid grid1 = GameWorld.tileGrids[this.slotIconB[i]];
                TileGrid grid2 = GameWorld.tileGrids[this.slotIconA[i]];
                TileGrid grid3 = GameWorld.tileGrids[this.slotIconD[i]];
                if (grid0.cells == null || grid0.cells.length < constants[25]) {
                    Unit2.getInstance();
                    grid0 = Unit2.getSpecial(this.slotTypes[i]);
                } else {
                    for (int i2 = constants[21]; i2 < grid0.cells.length; i2++) {
                        if (grid0.cells[i2] == null || !SpriteManager.isReady(grid0.cells[i2].frameIndex)) {
                            Unit2.getInstance();
                            grid0 = Unit2.getSpecial(this.slotTypes[i]);
                            break;
                        }
                    }
                }
                // drawX is the horizontal centre of slot i, which is its left edge at originX + i
                // × (itemWidth + rowGap) plus half the item width.
                int drawX = this.originX + i * (this.itemWidth + this.rowGap) + this.itemWidth / constants[18];
                if (!GameScreen2.useSimpleGraphics) {
                    int drawY = this.originY + this.itemHeight / constants[18] + constants[26];
                    // Each layer's frame index and x/y offsets come from Unit2.frameTable, plus
                    // the chosen cell's kindCode and stateCode offsets. The layers are drawn in
                    // the order grid3, grid0, grid1, grid2, so later ones paint over earlier ones.
                    SpriteManager.drawSprite(g, grid3.cells[Unit2.frameTable[constants[21]][constants[6]][constants[21]]].frameIndex, drawX + Unit2.frameTable[constants[21]][constants[6]][constants[2]] + grid3.cells[Unit2.frameTable[constants[21]][constants[6]][constants[21]]].kindCode, drawY - Unit2.frameTable[constants[21]][constants[6]][constants[18]] + grid3.cells[Unit2.frameTable[constants[21]][constants[6]][constants[21]]].stateCode, constants[21], constants[21]);
                    SpriteManager.drawSprite(g, grid0.cells[Unit2.frameTable[constants[21]][constants[21]][constants[21]]].frameIndex, drawX + Unit2.frameTable[constants[21]][constants[21]][constants[2]] + grid0.cells[Unit2.frameTable[constants[21]][constants[21]][constants[21]]].kindCode, drawY - Unit2.frameTable[constants[21]][constants[21]][constants[18]] + grid0.cells[Unit2.frameTable[constants[21]][constants[21]][constants[21]]].stateCode, constants[21], constants[21]);
                    SpriteManager.drawSprite(g, grid1.cells[Unit2.frameTable[constants[21]][constants[2]][constants[21]]].frameIndex, drawX + Unit2.frameTable[constants[21]][constants[2]][constants[2]] + grid1.cells[Unit2.frameTable[constants[21]][constants[2]][constants[21]]].kindCode, drawY - Unit2.frameTable[constants[21]][constants[2]][constants[18]] + grid1.cells[Unit2.frameTable[constants[21]][constants[2]][constants[21]]].stateCode, constants[21], constants[21]);
                    SpriteManager.drawSprite(g, grid2.cells[Unit2.frameTable[constants[21]][constants[18]][constants[21]]].frameIndex, drawX + Unit2.frameTable[constants[21]][constants[18]][constants[2]] + grid2.cells[Unit2.frameTable[constants[21]][constants[18]][constants[21]]].kindCode, drawY - Unit2.frameTable[constants[21]][constants[18]][constants[18]] + grid2.cells[Unit2.frameTable[constants[21]][constants[18]][constants[21]]].stateCode, constants[21], constants[21]);
                    // In full graphics only the selected slot's label, value and description are
                    // shown, centred at cellWidth above the row.
                    if (this.selectedIndex == i) {
                        BitmapFont.fontMono.drawText(g, StringTable2.fieldTitles[constants[21]] + ": " + this.labels[i], GameScreen2.cellWidth, this.originY - constants[27], constants[18]);
                        BitmapFont.fontBold.drawTextShadowed(g, StringTable2.fieldTitles[constants[2]] + ": " + this.valueTexts[i], GameScreen2.cellWidth, this.originY - constants[28], constants[18], BitmapFont.fontSmall);
                        BitmapFont.fontBold.drawTextShadowed(g, this.descriptions[i], GameScreen2.cellWidth, this.originY - constants[26], constants[18], BitmapFont.fontSmall);
                    }
                } else {
                    // Simple graphics draws the sprites above the slot's centre and writes every
                    // occupied slot's own text beneath them, adding the description only on
                    // screens wider than constants[9].
                    int drawY = this.originY + this.itemHeight / constants[18] - constants[7];
                    SpriteManager.drawSprite(g, grid3.cells[Unit2.frameTable[constants[21]][constants[6]][constants[21]]].frameIndex, drawX + Unit2.frameTable[constants[21]][constants[6]][constants[2]] + grid3.cells[Unit2.frameTable[constants[21]][constants[6]][constants[21]]].kindCode, drawY - Unit2.frameTable[constants[21]][constants[6]][constants[18]] + grid3.cells[Unit2.frameTable[constants[21]][constants[6]][constants[21]]].stateCode, constants[21], constants[21]);
                    SpriteManager.drawSprite(g, grid0.cells[Unit2.frameTable[constants[21]][constants[21]][constants[21]]].frameIndex, drawX + Unit2.frameTable[constants[21]][constants[21]][constants[2]] + grid0.cells[Unit2.frameTable[constants[21]][constants[21]][constants[21]]].kindCode, drawY - Unit2.frameTable[constants[21]][constants[21]][constants[18]] + grid0.cells[Unit2.frameTable[constants[21]][constants[21]][constants[21]]].stateCode, constants[21], constants[21]);
                    SpriteManager.drawSprite(g, grid1.cells[Unit2.frameTable[constants[21]][constants[2]][constants[21]]].frameIndex, drawX + Unit2.frameTable[constants[21]][constants[2]][constants[2]] + grid1.cells[Unit2.frameTable[constants[21]][constants[2]][constants[21]]].kindCode, drawY - Unit2.frameTable[constants[21]][constants[2]][constants[18]] + grid1.cells[Unit2.frameTable[constants[21]][constants[2]][constants[21]]].stateCode, constants[21], constants[21]);
                    SpriteManager.drawSprite(g, grid2.cells[Unit2.frameTable[constants[21]][constants[18]][constants[21]]].frameIndex, drawX + Unit2.frameTable[constants[21]][constants[18]][constants[2]] + grid2.cells[Unit2.frameTable[constants[21]][constants[18]][constants[21]]].kindCode, drawY - Unit2.frameTable[constants[21]][constants[18]][constants[18]] + grid2.cells[Unit2.frameTable[constants[21]][constants[18]][constants[21]]].stateCode, constants[21], constants[21]);
                    BitmapFont.fontMono.drawText(g, this.labels[i], drawX, this.originY + this.itemHeight / constants[18] + constants[7], constants[18]);
                    BitmapFont.fontBold.drawText(g, StringTable2.fieldTitles[constants[2]] + ": " + this.valueTexts[i], drawX, this.originY + this.itemHeight / constants[18] + constants[29], constants[18]);
                    if (GameScreen2.screenWidth > constants[9]) {
                        BitmapFont.fontBold.drawText(g, this.descriptions[i], drawX, this.originY + this.itemHeight / constants[18] + constants[30], constants[18]);
                    }
                }
            }
        }
        // The base screen draws last, so its buttons sit on top of the slots.
        super.draw(g);
    }

}
