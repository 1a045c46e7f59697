/*
 * Acts as the shared base for the game's screens. It turns soft-key presses or pointer taps on
 * three strips along the bottom edge into fires of the matching button. It also switches the
 * current screen and draws the soft-key bar, plus a status overlay when the current screen is a
 * GameWorld. The layout fields are static and shared by every instance. The static block must
 * build them in order: decoded text, then numberPool, then layout. Every numeric constant is read
 * from numberPool, so nothing may run before the table exists.
 */
package app.game;

public class MenuScreen {
    /**
     * These three labels prefix the square, mode and position lines in draw. Field initializers
     * run in textual order before the static block, so these are decoded first.
     */
    private static final String squarePrefix = decodeString(new byte[]{});
    private static final String modePrefix = decodeString(new byte[]{});
    private static final String positionPrefix = decodeString(new byte[]{});
    /**
     * Holds decoded text that initNumberTable packs, four chars at a time, into numberPool.
     */
    private static String numberPoolText;
    /**
     * This layout is static and shared by all screens. initLayout sets all four fields, and
     * applyDisplayMode later replaces panelY. isSelected uses panelWidth and panelY as the width
     * and height offset of each bottom-edge hit rectangle.
     */
    public static int panelX;
    public static int panelY;
    public static int panelWidth;
    /**
     * isSelected sets this to whichever bottom region the pointer is over, and each handled soft
     * key resets it.
     */
    public static int hoverIndex;
    /**
     * These are the buttons fired by the left, top and bottom soft keys. Any may be null, and then
     * that key fires nothing.
     */
    public Button leftNeighbor;
    public Button topNeighbor;
    public Button bottomNeighbor;
    private static int guard;
    private static int[] numberPool;

    /**
     * Checks the keys in a fixed order: top, then left, then bottom. More than one block can run
     * in one call. A block runs when its key flag is set or isSelected reports a tap on the
     * current screen's matching button. It writes back the key flag and isTouched, resets
     * hoverIndex, and then fires the button.
     */
    public void handleInput() {
        if (guard != guard) {
            int i = guard;
        }
        if (GameScreen2.keyDownState[numberPool[7]] || isSelected(GameScreen2.currentScreen.topNeighbor)) {
            GameScreen2.keyDownState[numberPool[7]] = numberPool[8] != 0;
            hoverIndex = numberPool[3];
            GameScreen2.isTouched = numberPool[8] != 0;
            if (topNeighbor != null) {
                topNeighbor.fire();
            }
        }
        if (GameScreen2.keyDownState[numberPool[9]] || isSelected(GameScreen2.currentScreen.leftNeighbor)) {
            GameScreen2.keyDownState[numberPool[9]] = numberPool[8] != 0;
            hoverIndex = numberPool[3];
            GameScreen2.isTouched = numberPool[8] != 0;
            // While the input panel is active, its titlePanel takes the left key instead of
            // leftNeighbor. If titlePanel is null, nothing fires.
            if (InputPanel.getInstance().active) {
                if (InputPanel.getInstance().titlePanel != null) {
                    InputPanel.getInstance().titlePanel.fire();
                }
            } else if (leftNeighbor != null) {
                leftNeighbor.fire();
            }
        }
        if (GameScreen2.keyDownState[numberPool[10]] || isSelected(GameScreen2.currentScreen.bottomNeighbor)) {
            GameScreen2.keyDownState[numberPool[10]] = numberPool[8] != 0;
            hoverIndex = numberPool[3];
            GameScreen2.isTouched = numberPool[8] != 0;
            // Likewise, the bottom key goes to the input panel's hintPanel while that panel is
            // active.
            if (InputPanel.getInstance().active) {
                if (InputPanel.getInstance().hintPanel != null) {
                    InputPanel.getInstance().hintPanel.fire();
                    return;
                }
            } else if (bottomNeighbor != null) {
                bottomNeighbor.fire();
            }
        }
    }
    /**
     * Clears both key arrays first, so a press made on the previous screen is not read by this
     * screen's handleInput. The outgoing screen gets onDeactivate before currentScreen is
     * replaced. If this screen is already current, its own onDeactivate runs.
     */
    public void activate() {
        if (guard != guard) {
            int i = guard;
        }
        GameScreen2.clearKeyStates();
        GameScreen2.clearKeyHeld();
        if (GameScreen2.currentScreen != null) {
            GameScreen2.currentScreen.onDeactivate();
        }
        GameScreen2.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(numberPool[4] != 0);
    }
    /**
     * Needs numberPool and BitmapFont.fontMono to be ready, which is why it runs last in the
     * static block. panelWidth scales linearly with ScaledGraphics.scale, so going from scale 1 to
     * 2 doubles it.
     */
    public static void initLayout() {
        if (guard != guard) {
            int i = guard;
        }
        panelX = BitmapFont.fontMono.getHeight() + numberPool[0];
        panelWidth = numberPool[1] * ScaledGraphics.scale;
        panelY = numberPool[2];
        hoverIndex = numberPool[3];
    }
    /**
     * Chooses panelY from one of two pool entries depending on useSimpleGraphics. Call it again
     * after that flag changes, or panelY keeps its old value.
     */
    public static void applyDisplayMode() {
        if (guard != guard) {
            int i = guard;
        }
        panelY = GameScreen2.useSimpleGraphics ? numberPool[5] : numberPool[6];
    }
    /**
     * Returns true only for a touch with pointer movement inside the given button's hit rectangle.
     * A null button, or no match, returns numberPool[8] != 0. Buttons with nonzero x and y use
     * their own isPointerOver test instead. The fallback rectangles share one top edge and one
     * height. They start at x = numberPool[8], at (screenWidth - panelWidth) >> numberPool[4], or
     * flush right. For example, screenWidth 240 and panelWidth 60 put the right one at x = 180.
     */
    public static boolean isSelected(Button button) {
        if (guard != guard) {
            int i = guard;
        }
        if (button == null) {
            return numberPool[8] != 0;
        }
        if (button.x != 0 && button.y != 0) {
            return button.isPointerOver();
        }
        // With a dialog open, hoverIndex follows the pointer whenever that dialog part exists,
        // even if the button argument is a different one. leftPart maps to the middle rectangle,
        // topPart to the first, and rightPart or the input panel's hintPanel to the right one.
        if (GameScreen2.currentDialog != null) {
            if (GameScreen2.currentDialog.leftPart != null && GameScreen2.isPointerInRect(GameScreen2.screenWidth - panelWidth >> numberPool[4], GameScreen2.screenHeight - panelY - numberPool[7], panelWidth, panelY + numberPool[11])) {
                hoverIndex = numberPool[4];
                if (button == GameScreen2.currentDialog.leftPart && GameScreen2.pointerMoved && GameScreen2.isTouched) {
                    return numberPool[4] != 0;
                }
            }
            if (GameScreen2.currentDialog.topPart != null && GameScreen2.isPointerInRect(numberPool[8], GameScreen2.screenHeight - panelY - numberPool[7], panelWidth, panelY + numberPool[11])) {
                hoverIndex = numberPool[8];
                if (button == GameScreen2.currentDialog.topPart && GameScreen2.pointerMoved && GameScreen2.isTouched) {
                    return numberPool[4] != 0;
                }
            }
            if (GameScreen2.currentDialog.rightPart != null && GameScreen2.isPointerInRect(GameScreen2.screenWidth - panelWidth, GameScreen2.screenHeight - panelY - numberPool[7], panelWidth, panelY + numberPool[11])) {
                hoverIndex = numberPool[12];
                if ((button == GameScreen2.currentDialog.rightPart || button == InputPanel.getInstance().hintPanel) && GameScreen2.pointerMoved && GameScreen2.isTouched) {
                    return numberPool[4] != 0;
                }
            }
        } else {
            // With no dialog, each rectangle is tested only when the argument is the current
            // screen's matching neighbor. leftNeighbor maps to the first rectangle, bottomNeighbor
            // to the right one, and topNeighbor to the middle one. While a Tooltip is showing, any
            // argument can match the middle rectangle.
            if (button == GameScreen2.currentScreen.leftNeighbor && GameScreen2.isPointerInRect(numberPool[8], GameScreen2.screenHeight - panelY - numberPool[7], panelWidth, panelY + numberPool[11])) {
                hoverIndex = numberPool[8];
                if (GameScreen2.pointerMoved && GameScreen2.isTouched) {
                    return numberPool[4] != 0;
                }
            }
            if (button == GameScreen2.currentScreen.bottomNeighbor && GameScreen2.isPointerInRect(GameScreen2.screenWidth - panelWidth, GameScreen2.screenHeight - panelY - numberPool[7], panelWidth, panelY + numberPool[11])) {
                hoverIndex = numberPool[12];
                if (GameScreen2.pointerMoved && GameScreen2.isTouched) {
                    return numberPool[4] != 0;
                }
            }
            if ((button == GameScreen2.currentScreen.topNeighbor || Tooltip.current != null) && GameScreen2.isPointerInRect(GameScreen2.screenWidth - panelWidth >> numberPool[4], GameScreen2.screenHeight - panelY - numberPool[7], panelWidth, panelY + numberPool[11])) {
                hoverIndex = numberPool[4];
                if (GameScreen2.pointerMoved && GameScreen2.isTouched) {
                    return numberPool[4] != 0;
                }
            }
        }
        if (numberPool[8] != 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Does no per-tick work here, and count is ignored.
     */
    public void update(final int count) {
        if (guard != guard) {
            int i = guard;
        }
    }
    /**
     * activate calls this on the screen being replaced.
     */
    public void onDeactivate() {
        if (guard != guard) {
            int i = guard;
        }
    }
    public void reset() {
        if (guard != guard) {
            int i = guard;
        }
    }
    /**
     * Draws at most one set of soft-key slots, chosen in priority order. First comes an active
     * tooltip's timer alone, then the active input panel's three panels. This screen's own buttons
     * are drawn only when no dialog is open and gameData is inactive.
     */
    public void draw(ScaledGraphics graphics) {
        if (guard != guard) {
            int i = guard;
        }
        // Translating by the negated origin puts drawing back at 0,0, whatever translation earlier
        // painting left behind.
        graphics.translate(-graphics.getOriginX(), -graphics.getOriginY());
        graphics.setClip(numberPool[8], numberPool[8], GameScreen2.screenWidth, GameScreen2.screenHeight + numberPool[4]);
        WidgetPainter.drawDividers(graphics);
        if (Tooltip.current != null) {
            WidgetPainter.drawItemSlots(graphics, null, Tooltip.current.timer, null);
        } else if (InputPanel.getInstance().active) {
            WidgetPainter.drawItemSlots(graphics, InputPanel.getInstance().titlePanel, InputPanel.getInstance().dialogPanel, InputPanel.getInstance().hintPanel);
        } else if (GameScreen2.currentDialog == null && !GameScreen2.gameData.active) {
            WidgetPainter.drawItemSlots(graphics, leftNeighbor, topNeighbor, bottomNeighbor);
        }
        if (GameScreen2.currentScreen instanceof GameWorld) {
            // On a GameWorld screen, three shadowed lines are drawn at TileMap's draw position,
            // stacked by three pool offsets.
            BitmapFont.fontLabel.drawTextShadowed(graphics, squarePrefix + TileMap.currentSquare, TileMap.drawX + numberPool[7], TileMap.drawY + numberPool[7], numberPool[8], BitmapFont.fontMenu);
            BitmapFont.fontLabel.drawTextShadowed(graphics, modePrefix + TileMap.mode, TileMap.drawX + numberPool[7], TileMap.drawY + numberPool[13], numberPool[8], BitmapFont.fontMenu);
            // The position appears as posX/posY of the Unit2 instance, separated by a slash.
            BitmapFont.fontLabel.drawTextShadowed(graphics, positionPrefix + Unit2.getInstance().posX + "/" + Unit2.getInstance().posY, TileMap.drawX + numberPool[7], TileMap.drawY + numberPool[14], numberPool[8], BitmapFont.fontMenu);
        }
    }
    // Decodes an embedded string; an empty string is returned when the trailing checksum does not match.
    private static String decodeString(final byte[] encrypt) {
        if (guard != guard) {
            int i = guard;
        }
        // The last two input bytes are a big-endian 16-bit checksum, and only the bytes before
        // them are payload.
        int length = encrypt.length - 2;
        byte[] out = new byte[length];
        byte[] keyTable = {};
        for (int i = 0; i < length; i++) {
            // Each byte is XORed with the low byte of 13*i and with a key byte, then reduced by
            // another key byte modulo 256. For i = 1 this uses key indices (7+3)&15 = 10 and 1&15
            // = 1.
            out[i] = (byte)((encrypt[i] & 0xFF ^ i * 13 & 0xFF ^ keyTable[i * 7 + 3 & 15] & 0xFF) - (keyTable[i & 15] & 0xFF) & 0xFF);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            // Computes a 31-multiplier rolling hash kept to 16 bits at each step. Bytes 1 then 2
            // give 1, then 31*1+2 = 33.
            checksum = checksum * 31 + (out[i] & 0xFF) & 0xFFFF;
        }
        if (checksum != ((encrypt[length] & 0xFF) << 8 | encrypt[length + 1] & 0xFF)) {
            return "";
        }
        try {
            // The checked encoding exception is caught, so a decoding failure also returns an
            // empty string rather than throwing.
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Must run before initNumberTable, which reads numberPoolText.
     */
    private static void initStrings() {
        if (guard != guard) {
            int i = guard;
        }
        byte[] encrypt = new byte[]{-108,-47,1,-91,-98,87,31,-47,-35,7,55,-86,-25,-61,-123,82,25,66,-84,-52,-82,7,79,-22,-115,55,-25,126,-48,-46,106,-83,52,113,-95,70,126,-9,-65,59,-67,103,-105,0,-128,-30,-70,64,-28,-95,-111,19,14,-89,-17,5,109,-105,71,-45,-80,-78,-54,12,-49,89};
        numberPoolText = decodeString(encrypt);
    }
    // Packs every four chars of the decoded text into one int.
    private static void initNumberTable() {
        if (guard != guard) {
            int i = guard;
        }
        // Integer division drops any trailing chars beyond a multiple of four, so 10 chars give 2
        // ints.
        int count = (numberPoolText.length()/4);
        numberPool = new int[count];
        for (int i = 0; i < numberPool.length; i++ ) {
            // Chars fill bits 24, 16, 8 and 0 in turn, so each char must fit in one byte. Chars 0,
            // 0, 1, 2 give 258.
            numberPool[i] = ((numberPoolText.charAt(i * 4) << 24) | numberPoolText.charAt(i * 4 + 1) << 16 | numberPoolText.charAt(i * 4 + 2) << 8 | numberPoolText.charAt(i * 4 + 3));
        }
    }
    static {
        // Each step reads what the previous one built: initNumberTable needs the text, and
        // initLayout needs numberPool.
        initStrings();
        initNumberTable();
        initLayout();
    }
}
