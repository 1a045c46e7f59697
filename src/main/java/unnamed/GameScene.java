/*
 * Runs a full-screen menu that lists StringTable5.optionLabels inside a framed box and lets the
 * player pick one row. enterFullScreen sizes and places the box and creates the buttons.
 * handleInput moves the selection by key or pointer, and draw paints the rows with the selected
 * one highlighted. Message 1000 in handleMessage stores the choice under settingKey and rebuilds
 * the string tables and layout. reset advances the shared GameState.tickCounter each cycle, and
 * the static initializer must fill _ints before any instance method runs.
 */
package unnamed;

public final class GameScene extends GameMenu implements EventHandler {
    /**
     * Integer table unpacked from constantData by initConstants; the layout sizes, key indexes,
     * message ids and colours below come from it.
     */
    private static int[] _ints;
    // Only ever compared with itself, so the blocks it guards never run.
    private static int guardValue;
    /**
     * Key under which handleMessage writes the chosen option.
     */
    private static String settingKey;
    private static String constantData;
    /**
     * Index of the highlighted row; draw compares it with each row index, and handleMessage maps 0
     * to one stored value and anything else to another. The initializer can read _ints because the
     * static block has already run.
     */
    private int combo3Item = _ints[0];
    /**
     * boxY is the box height and boxC its top offset; boxX is the width and boxB the left offset.
     */
    private int boxY, boxC;
    private int boxB;
    private int boxX;

    private static void initConstants() {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        String data = constantData;
        // Four characters make one int, so a length that is not a multiple of four drops its last
        // one to three characters.
        int len = data.length() / 4;
        _ints = new int[len];
        int i = 0;
        while (i < len) {
            // Packs the four characters big-endian, the first into the top byte; characters 0, 0,
            // 1, 2 give 1<<8 | 2 = 258.
            _ints[i] = data.charAt(i * 4) << 24 | data.charAt((i * 4) + 1) << 16 | data.charAt((i * 4) + 2) << 8 | data.charAt((i * 4) + 3);
            i++;
        }
    }

    private static void initStrings() {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        settingKey = decodeString(new byte[] {});
        constantData = decodeString(new byte[] {});
    }

    private static String decodeString(byte[] edata) {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        // The last two bytes of edata hold a checksum, so only the bytes before them are decoded.
        int len = edata.length - 2;
        byte[] data = new byte[len];
        byte[] key = new byte[0];
        int i = 0;
        while (i < len) {
            // Each byte is XORed with a position mask (i*13) and a key byte, then a second key
            // byte is subtracted, all kept within 0 to 255; both key indexes are masked to 0 to
            // 15.
            data[i] = (byte) ((((edata[i] & 0xff) ^ ((i * 13) & 0xff) ^ (key[(i * 7 + 3) & 0xf] & 0xff)) - (key[i & 0xf] & 0xff)) & 0xff);
            i++;
        }
        int checksum = 0;
        int j = 0;
        while (j < len) {
            // Rolling hash times 31 kept to 16 bits; decoded bytes 1 and 2 give 1, then 31 + 2 =
            // 33.
            checksum = ((checksum * 31) + (data[j] & 0xff)) & 0xffff;
            j++;
        }
        // Compared with the trailing two bytes read high byte first; a mismatch, like an encoding
        // failure below, yields the empty string instead of throwing.
        if (checksum != (((edata[len] & 0xff) << 8) | (edata[len + 1] & 0xff))) {
            return "";
        }
        try {
            return new String(data, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static {
        // Strings come first because initConstants reads constantData, which initStrings sets.
        initStrings();
        initConstants();
    }

    @Override
    public final void enterFullScreen() {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        // Takes the full screen height as the view height before the parent's setup runs.
        GameState.viewHeight = GameScreen2.screenHeight;
        if (GameScreen2.screenMode == _ints[1]) {
            GameScreen2.idle();
        } else {
            byte tileKind = GameState3.tileKind;
            GameScreen2.idle();
        }
        super.enterFullScreen();
        if (GameState.pendingSprite != null) {
            GameState.pendingSprite = null;
        }
        // Picks a tile kind from the clock, 0 to 8 for a non-negative time; a reading of 1237 ms
        // gives 1237 % 9 = 4. Two of those kinds are then replaced by a third.
        if ((GameState3.tileKind = (byte) (System.currentTimeMillis() % 9)) == _ints[2] || GameState3.tileKind == _ints[3]) {
            GameState3.tileKind = (byte) _ints[4];
        }
        GameState.setFlag(_ints[5] != 0);
        GameState.tickCounter = _ints[6];
        boxX = _ints[7];
        boxY = _ints[8];
        // Screens of one particular width, or no taller than a limit, get a different box size.
        if (GameScreen2.screenWidth == _ints[9] || GameScreen2.screenHeight <= _ints[10]) {
            boxX = _ints[11];
            boxY = _ints[12];
        }
        // The offset is screen size divided by _ints[1] minus box size divided by the same entry;
        // each division truncates on its own.
        boxB = (GameScreen2.screenWidth / _ints[1]) - (boxX / _ints[1]);
        boxC = (GameScreen2.screenHeight / _ints[1]) - (boxY / _ints[1]);
        // Short screens move the box up by a further fixed amount.
        if (GameScreen2.screenHeight <= _ints[13]) {
            boxC -= _ints[14];
        }
        // With pointer support the first button gets an empty label; it reports message _ints[15]
        // to this scene, while the exit button reports to GameScreen2.instance.
        this.firstButton = new Button(GameScreen2.hasPointerEvents ? "" : StringTable5.backText, this, _ints[15], null);
        this.thirdButton = new Button(StringTable5.exitText, GameScreen2.instance, _ints[16], null);
        // The selection is reset on each entry; key-only devices start from row _ints[17].
        this.combo3Item = _ints[0];
        if (!GameScreen2.hasPointerEvents) {
            this.combo3Item = _ints[17];
        }
        // On wide enough screens with showExtra set, both buttons share one line near the bottom,
        // one left and one right of the screen's midpoint.
        if (GameScreen2.showExtra && GameScreen2.screenWidth >= _ints[18]) {
            this.firstButton.screenX = (GameScreen2.screenWidth / _ints[1]) - _ints[19];
            this.thirdButton.screenX = (GameScreen2.screenWidth / _ints[1]) + _ints[20];
            this.firstButton.screenY = this.thirdButton.screenY = GameScreen2.screenHeight - _ints[21];
        }
    }

    @Override
    public final void handleMessage(int message, Object arg) {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        // Only message 1000 is handled; any other id does nothing.
        switch (message) {
            case 1000:
                GameScreen2.activeScreen = null;

                // Maps row 0 to one stored value and any other row to another, assigns it to
                // selectedOption and persists it under settingKey.
                int a = StringTable5.selectedOption = this.combo3Item == 0 ? _ints[17] : _ints[5];
                String b = settingKey;
                StringTable5.writeByte(b, a);
                // After activeScreen is cleared, the string tables are rebuilt and shown, the
                // layout is redone and the session is activated, in that order.
                StringTable5.initTables();
                StringTable5.showAll();
                GameScreen2.initLayout();
                GameSession.activate();
                break;
        }
    }

    @Override
    public final void reset() {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        // Advances the tick counter and wraps it back to its start value once it passes a bound
        // that grows with screen width.
        if ((GameState.tickCounter += _ints[5]) > (GameScreen2.screenWidth * _ints[32]) + _ints[6]) {
            GameState.tickCounter = _ints[6];
        }
        super.reset();
    }

    @Override
    public final void handleInput() {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        // Any of four keys flips the selection: row 0 becomes _ints[5], any other row becomes
        // _ints[17].
        if (GameScreen2.keyDown[_ints[1]] || GameScreen2.keyDown[_ints[4]] || GameScreen2.keyDown[_ints[3]] || GameScreen2.keyDown[_ints[31]]) {
            this.combo3Item = (this.combo3Item == 0) ? _ints[5] : _ints[17];
        }
        // A touch inside the rows' area fires message _ints[15], the id the first button uses,
        // after optionally picking the row under the pointer.
        if (GameScreen2.pointerTouched && GameScreen2.isPointerInRect(boxB + _ints[14], boxC + _ints[33], boxX - _ints[14], _ints[34])) {
            if (GameScreen2.inputReceived) {
                // Row index is the pointer's distance below the area top divided by the row stride
                // _ints[19] that draw also uses; 45 pixels down with a 20 pixel stride gives row
                // 2.
                this.combo3Item = (GameScreen2.pointerY - (boxC + _ints[33])) / _ints[19];
            }
            handleMessage(_ints[15], null);
        }
        super.handleInput();
        // Keys are cleared after the parent has read them, so a press is not handled again next
        // frame.
        GameScreen2.clearKeyStates();
    }

    @Override
    public final void draw(Graphics2 g) {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        // Clears the whole screen before the background, box and title are layered on top.
        g.setColor(_ints[17]);
        g.fillRect(_ints[17], _ints[17], GameScreen2.screenWidth, GameScreen2.screenHeight);
        GameScreen2.drawBackground(g);
        StringTable3.drawFramedBox(boxB, boxC, boxX, boxY, g);
        g.setColor(StringTable3.colorEdge);
        // A rounded pill sized to the title's text width plus padding, filled and then outlined
        // with the same geometry, sits near the top of the box around cellWidth.
        g.fillRoundRect(GameScreen2.cellWidth - (Fonts.fontCompact.measureWidth(StringTable5.softKeyLabel) / _ints[1]) - _ints[22], boxC + _ints[23], Fonts.fontCompact.measureWidth(StringTable5.softKeyLabel) + _ints[24], _ints[25], _ints[3], _ints[3]);
        g.setColor(StringTable3.colorHighlight);
        g.drawRoundRect(GameScreen2.cellWidth - (Fonts.fontCompact.measureWidth(StringTable5.softKeyLabel) / _ints[1]) - _ints[22], boxC + _ints[23], Fonts.fontCompact.measureWidth(StringTable5.softKeyLabel) + _ints[24], _ints[25], _ints[3], _ints[3]);
        Fonts.fontCompact.drawString(g, StringTable5.softKeyLabel, GameScreen2.cellWidth, boxC + _ints[22], _ints[1]);
        String a[] = StringTable5.optionLabels;
        int x = boxC + _ints[26];
        int i = _ints[17];
        // One row per option label, stacked with stride _ints[19] from boxC + _ints[26]; the
        // selected row is painted again in highlight colours over the normal ones.
        while (i < a.length) {
            g.setColor(StringTable3.colorEdge);
            g.fillRect((boxB + _ints[14]), x + (i * _ints[19]), (boxX - _ints[27]), _ints[28]);
            g.setColor(_ints[29]);
            g.drawRect((boxB + _ints[14]), x + (i * _ints[19]), (boxX - _ints[27]), _ints[28]);
            if (i == this.combo3Item) {
                g.setColor(StringTable3.colorHighlight);
                g.fillRect((boxB + _ints[14]), x + (i * _ints[19]), (boxX - _ints[27]), _ints[28]);
                g.setColor(_ints[30]);
                g.drawRect((boxB + _ints[14]), x + (i * _ints[19]), (boxX - _ints[27]), _ints[28]);
            }
            // Each label is placed at boxB + boxX / _ints[1] with anchor _ints[1], shifted
            // _ints[31] down into its row.
            Fonts.fontGreen.drawString(g, a[i], boxB + (boxX / _ints[1]), x + (i * _ints[19]) + _ints[31], _ints[1]);
            i++;
        }
        // Parent content and then the soft keys are painted last, so they sit above the rows.
        super.draw(g);
        StringTable3.drawSoftKeys(g, this.secondButton, this.firstButton, this.thirdButton);
    }
}
