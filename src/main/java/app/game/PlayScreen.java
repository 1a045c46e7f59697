/*
 * A menu screen that draws a centred bevelled panel holding a header and a selectable list of menu
 * items, and starts the game when an entry is confirmed. The static block decodes two strings and
 * then unpacks constantsData into the int table every method indexes, so initStrings has to run
 * before initConstants. activate sizes and centres the panel from the screen dimensions, builds
 * the two buttons and resets the selection. handleInput changes the selection from keys or a touch
 * on the list and passes commands to handleCommand, and draw paints using the origin and panel
 * sizes that activate computed.
 */
package app.game;

public final class PlayScreen extends MenuScreen implements EventHandler {
    private int panelWidth2; //# 面板宽度
    private int panelHeight; //# 面板高度
    private static String saveKey; //# 持久化存储 key
    private int originX; //# X坐标偏移
    private static String constantsData; //# 序列化常量数据字符串
    private int originY; //# Y坐标偏移
    /**
     * Field initialisers run after the static block, so constants is already filled when this
     * reads it.
     */
    private int selectedIndex = constants[0]; //# 当前选中项索引
    private static int opaqueZero; //# 始终为0（用于无意义比较）
    /**
     * Filled once by initConstants; every method below indexes it, so nothing here works before
     * the static block has finished.
     */
    private static int[] constants; //# 常量数组

    static {
        initStrings();
        initConstants();
    }

    /**
     * Decodes all bytes except the last two, then recomputes a 16-bit hash over the result and
     * compares it with those last two bytes; a mismatch or a failed UTF-8 conversion yields an
     * empty string instead of an exception.
     */
    private static String decodeString3(byte[] data) {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};

        for (int index = 0; index < length; ++index) {
            // Each byte is XORed with the low 8 bits of index*13 and with one key byte, then
            // another key byte is subtracted, and the result is masked back to 8 bits; both key
            // positions wrap within 0..15.
            decoded[index] = (byte) ((data[index] & 255 ^ index * 13 & 255 ^ key[(index * 7 + 3) & 15] & 255) - (key[index & 15] & 255) & 255);
        }

        int hash = 0;

        // 末尾两个字节为校验和
        for (int index = 0; index < length; ++index) {
            // Rolling hash kept to 16 bits; for decoded bytes 65 and 66 it goes 65, then 65*31+66
            // = 2081, which must be stored as the big-endian pair 8, 33.
            hash = (hash * 31 + (decoded[index] & 255)) & 65535;
        }

        if (hash != (((data[length] & 255) << 8) | (data[length + 1] & 255))) {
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
    public final void activate() {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        // The world view height is matched to the screen before super.activate runs.
        GameWorld.viewHeight = GameScreen2.screenHeight;
        if (GameScreen2.selectedIndex == constants[1]) {
            GameScreen2.clearOverlay();
        } else {
            GameScreen2.clearOverlay();
        }

        super.activate();
        if (GameWorld.pendingTask != null) {
            GameWorld.pendingTask = null;
        }

        // Time modulo 9 gives a value from 0 to 8; two of those values, constants[2] and
        // constants[3], are replaced by constants[4].
        if ((TileMap.byteType = (byte) ((int) (System.currentTimeMillis() % 9L))) == constants[2] || TileMap.byteType == constants[3]) {
            TileMap.byteType = (byte) constants[4];
        }

        GameWorld.setActive(constants[5] != 0);
        GameWorld.scrollOffset = constants[6];
        // Default panel size; screens of width constants[9] or height at most constants[10] get
        // the alternate size instead.
        this.panelWidth2 = constants[7];
        this.panelHeight = constants[8];
        if (GameScreen2.screenWidth == constants[9] || GameScreen2.screenHeight <= constants[10]) {
            this.panelWidth2 = constants[11];
            this.panelHeight = constants[12];
        }

        // Centres the panel by halving screen and panel sizes separately, so integer rounding
        // applies to each term.
        this.originX = GameScreen2.screenWidth / constants[1] - this.panelWidth2 / constants[1];
        this.originY = GameScreen2.screenHeight / constants[1] - this.panelHeight / constants[1];
        // Very short screens move the panel up by constants[14].
        if (GameScreen2.screenHeight <= constants[13]) {
            this.originY -= constants[14];
        }

        // The top button reports to this screen with id constants[15], and its label is empty on
        // pointer devices; the bottom button reports to GameScreen2.instance.
        this.topNeighbor = new Button(GameScreen2.hasPointerEvents ? "" : StringTable2.startLabel, this, constants[15], null);
        this.bottomNeighbor = new Button(StringTable2.newGameLabel, GameScreen2.instance, constants[16], null);
        // Selection is reset on every activation; key-only devices start on constants[17].
        this.selectedIndex = constants[0];
        if (!GameScreen2.hasPointerEvents) {
            this.selectedIndex = constants[17];
        }

        // With simple graphics on wide enough screens, the buttons sit symmetrically around the
        // centre at a fixed distance above the bottom edge.
        if (GameScreen2.useSimpleGraphics && GameScreen2.screenWidth >= constants[18]) {
            this.topNeighbor.x = GameScreen2.screenWidth / constants[1] - constants[19];
            this.bottomNeighbor.x = GameScreen2.screenWidth / constants[1] + constants[20];
            this.topNeighbor.y = this.bottomNeighbor.y = GameScreen2.screenHeight - constants[21];
        }
    }

    @Override
    public final void handleCommand(int eventId, Object data) {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        // Only id 1000 does anything; every other id falls into the empty default.
        switch (eventId) {
            case 1000:
                GameScreen2.currentDialog = null;
                // Row 0 maps to constants[17] and any other row to constants[5]; the value goes
                // both into lastSlot and into the record under saveKey.
                int mode = StringTable2.lastSlot = this.selectedIndex == 0 ? constants[17] : constants[5];
                StringTable2.writeByte(saveKey, mode);
                // Tables, stores and game objects are rebuilt in this order before the launcher
                // starts, so the new game begins from the slot just written.
                StringTable2.initTables();
                StringTable2.clearStores();
                GameScreen2.initGameObjects();
                Launcher.start();
            default:
        }
    }

    @Override
    public final void reset() {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        // The scroll offset advances by constants[5] on each reset and wraps back to constants[6]
        // once it passes screenWidth*constants[32]+constants[6], giving a looping scroll.
        if ((GameWorld.scrollOffset += constants[5]) > GameScreen2.screenWidth * constants[32] + constants[6]) {
            GameWorld.scrollOffset = constants[6];
        }
        super.reset();
    }

    private static void initConstants() {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        String data = constantsData;
        // Four characters make one int, big-endian; for characters 0, 0, 1, 44 the value is 256+44
        // = 300, and any trailing characters past a multiple of four are ignored.
        int count = data.length() / 4;
        constants = new int[count];

        for (int index = 0; index < count; ++index) {
            constants[index] = data.charAt(index * 4) << 24 | data.charAt(index * 4 + 1) << 16 |
                data.charAt(index * 4 + 2) << 8 | data.charAt(index * 4 + 3);
        }
    }

    @Override
    public final void handleInput() {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        // Any of these four keys toggles the selection between 0 and the other value, so only two
        // rows are reachable by keys.
        if (GameScreen2.keyDownState[constants[1]] || GameScreen2.keyDownState[constants[4]] || GameScreen2.keyDownState[constants[3]] || GameScreen2.keyDownState[constants[31]]) {
            this.selectedIndex = this.selectedIndex == 0 ? constants[5] : constants[17];
        }

        if (GameScreen2.isTouched && GameScreen2.isPointerInRect(this.originX + constants[14], this.originY + constants[33], this.panelWidth2 - constants[14], constants[34])) {
            if (GameScreen2.pointerMoved) {
                // The row comes from the pointer's offset below the list top divided by
                // constants[19], the same row pitch draw uses; without movement the current
                // selection is kept.
                this.selectedIndex = (GameScreen2.pointerY - (this.originY + constants[33])) / constants[19];
            }

            // A touch inside the list sends the top button's command id whether or not the row
            // changed.
            this.handleCommand(constants[15], null);
        }

        super.handleInput();
        // Key states are cleared after the superclass has handled them, so one press is not
        // processed again next frame.
        GameScreen2.clearKeyStates();
    }

    @Override
    public final void draw(ScaledGraphics graphics) {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        // The whole screen is cleared first; the HUD, the panel and the rows are painted over it
        // in order.
        graphics.setColor(constants[17]);
        graphics.fillRect(constants[17], constants[17], GameScreen2.screenWidth, GameScreen2.screenHeight);
        GameScreen2.drawHud(graphics);
        WidgetPainter.drawBevelBox(this.originX, this.originY, this.panelWidth2, this.panelHeight, graphics);
        graphics.setColor(WidgetPainter.shadowColor);
        // The header pill is centred on cellWidth, widened by constants[24] around the header text
        // width, and filled then outlined with the same geometry.
        graphics.fillRoundRect(GameScreen2.cellWidth - BitmapFont.fontMono.getTextWidth(StringTable2.headerText) / constants[1] - constants[22], this.originY + constants[23], BitmapFont.fontMono.getTextWidth(StringTable2.headerText) + constants[24], constants[25], constants[3], constants[3]);
        graphics.setColor(WidgetPainter.darkColor);
        graphics.drawRoundRect(GameScreen2.cellWidth - BitmapFont.fontMono.getTextWidth(StringTable2.headerText) / constants[1] - constants[22], this.originY + constants[23], BitmapFont.fontMono.getTextWidth(StringTable2.headerText) + constants[24], constants[25], constants[3], constants[3]);
        BitmapFont.fontMono.drawText(graphics, StringTable2.headerText, GameScreen2.cellWidth, this.originY + constants[22], constants[1]);
        String[] items = StringTable2.menuItems;
        int listTop = this.originY + constants[26];

        for (int index = constants[17]; index < items.length; ++index) {
            graphics.setColor(WidgetPainter.shadowColor);
            graphics.fillRect(this.originX + constants[14], listTop + index * constants[19], this.panelWidth2 - constants[27], constants[28]);
            graphics.setColor(constants[29]);
            graphics.drawRect(this.originX + constants[14], listTop + index * constants[19], this.panelWidth2 - constants[27], constants[28]);
            // The selected row is repainted over its normal fill with the dark colour and a
            // different outline.
            if (index == this.selectedIndex) {
                graphics.setColor(WidgetPainter.darkColor);
                graphics.fillRect(this.originX + constants[14], listTop + index * constants[19], this.panelWidth2 - constants[27], constants[28]);
                graphics.setColor(constants[30]);
                graphics.drawRect(this.originX + constants[14], listTop + index * constants[19], this.panelWidth2 - constants[27], constants[28]);
            }

            BitmapFont.fontBold.drawText(graphics, items[index], this.originX + this.panelWidth2 / constants[1], listTop + index * constants[19] + constants[31], constants[1]);
        }

        super.draw(graphics);
        // Item slots are painted last so they stay on top of the panel and the superclass drawing.
        WidgetPainter.drawItemSlots(graphics, this.leftNeighbor, this.topNeighbor, this.bottomNeighbor);
    }

    private static void initStrings() {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        // constantsData must be set here before initConstants parses it.
        saveKey = decodeString3(new byte[]{});
        constantsData = decodeString3(new byte[]{});
    }
}
