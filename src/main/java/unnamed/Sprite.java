/*
 * Base for screens with three soft-key MenuItem slots, any of which may be null. setKeyState()
 * turns key codes into flags in GameScreen2's keyPressed and keyDown arrays. update() reads those
 * flags, together with GameMenu's hover test, to fire the matching MenuItem, then clears all key
 * state. render() draws the bottom bar and soft keys in screen coordinates. The static initializer
 * fills intTable once, and it supplies every slot index and flag value.
 */
package unnamed;

public abstract class Sprite {

    public MenuItem topNeighbor;
    public MenuItem rightNeighbor;
    public MenuItem bottomNeighbor;

    private static String stringData;
    private static int[] intTable;

    /**
     * Each case maps two key codes onto one slot and sets both arrays to the same value,
     * intTable[2] != 0. Codes not listed are ignored.
     */
    public void setKeyState(int keyCode) {
        switch (keyCode) {
            case -39:
            case -2:
                GameScreen2.keyPressed[intTable[1]] = (intTable[2] != 0);
                GameScreen2.keyDown[intTable[1]] = (intTable[2] != 0);
                break;
            case -38:
            case -1:
                GameScreen2.keyPressed[intTable[3]] = (intTable[2] != 0);
                GameScreen2.keyDown[intTable[3]] = (intTable[2] != 0);
                break;
            case -22:
            case -7:
                GameScreen2.keyPressed[intTable[4]] = (intTable[2] != 0);
                GameScreen2.keyDown[intTable[4]] = (intTable[2] != 0);
                break;
            case -21:
            case -6:
                GameScreen2.keyPressed[intTable[5]] = (intTable[2] != 0);
                GameScreen2.keyDown[intTable[5]] = (intTable[2] != 0);
                break;
            case -5:
            case 10:
                GameScreen2.keyPressed[intTable[6]] = (intTable[2] != 0);
                GameScreen2.keyDown[intTable[6]] = (intTable[2] != 0);
                break;
        }
    }

    public void render(ScaledGraphics graphics) {
        // Translating by the negated origin cancels any current translation, so the clip and bars
        // below use absolute screen coordinates.
        graphics.translate(-graphics.getOriginX(), -graphics.getOriginY());
        graphics.setClip(intTable[0], intTable[0], GameScreen2.screenWidth, GameScreen2.screenHeight);
        // The bar is drawn before the soft keys so that they paint over it.
        StringTable3.drawBottomBar(graphics);
        StringTable3.drawSoftKeys(graphics, rightNeighbor, topNeighbor, bottomNeighbor);
    }

    /**
     * Checks top, right and bottom in that order, so several slots triggered in one call fire in
     * that order. Before each fire the key flag and the input flags are reset, so the same press
     * cannot trigger it again.
     */
    public void update() {
        if (topNeighbor != null) {
            if (GameScreen2.keyDown[intTable[6]] || GameMenu.isHovered(topNeighbor)) {
                GameScreen2.keyDown[intTable[6]] = (intTable[0] != 0);
                GameScreen2.inputReceived = (intTable[0] != 0);
                // selectedIndex is set both before and after fire(), so whatever fire() leaves
                // there is overwritten with intTable[7].
                GameMenu.selectedIndex = intTable[7];
                GameScreen2.pointerTouched = (intTable[0] != 0);

                if (topNeighbor != null) {
                    topNeighbor.fire();
                }

                GameMenu.selectedIndex = intTable[7];
            }
        }

        if (rightNeighbor != null) {
            if (GameScreen2.keyDown[intTable[5]] || GameMenu.isHovered(rightNeighbor)) {
                GameScreen2.keyDown[intTable[5]] = (intTable[0] != 0);
                GameScreen2.inputReceived = (intTable[0] != 0);
                GameMenu.selectedIndex = intTable[7];
                GameScreen2.pointerTouched = (intTable[0] != 0);

                if (rightNeighbor != null) {
                    rightNeighbor.fire();
                }

                GameMenu.selectedIndex = intTable[7];
            }
        }

        if (bottomNeighbor != null) {
            if (GameScreen2.keyDown[intTable[4]] || GameMenu.isHovered(bottomNeighbor)) {
                GameScreen2.keyDown[intTable[4]] = (intTable[0] != 0);
                GameScreen2.inputReceived = (intTable[0] != 0);
                GameScreen2.pointerTouched = (intTable[0] != 0);
                GameMenu.selectedIndex = intTable[7];

                if (bottomNeighbor != null) {
                    bottomNeighbor.fire();
                }

                GameMenu.selectedIndex = intTable[7];
            }
        }

        // Clears all key state whether or not anything fired, so unhandled presses do not carry
        // into the next update.
        GameScreen2.clearKeyStates();
        GameScreen2.clearKeyPressed();
    }

    /**
     * Same decode-and-verify routine as elsewhere; a checksum mismatch gives an empty string.
     */
    private static String decodeString(byte[] data) {
        int plainLen = data.length - 2;
        byte[] plainBytes = new byte[plainLen];
        byte[] key = new byte[] {};
        for (int i = 0; i < plainLen; i++) {
            int cipherByte = data[i] & 0xFF;
            int keyByte = key[i & 0x0F] & 0xFF;
            int obfByte = key[(i * 7 + 3) & 0x0F] & 0xFF;
            int rotByte = (i * 0x0D) & 0xFF;
            int decoded = (cipherByte ^ rotByte ^ obfByte) - keyByte;
            plainBytes[i] = (byte) (decoded & 0xFF);
        }
        int checksum = 0;
        for (int i = 0; i < plainLen; i++) {
            checksum = (checksum * 31 + (plainBytes[i] & 0xFF)) & 0xFFFF;
        }
        int checksumHigh = (data[plainLen] & 0xFF) << 8;
        int checksumLow = data[plainLen + 1] & 0xFF;
        if (checksum != (checksumHigh | checksumLow)) {
            return "";
        }
        try {
            return new String(plainBytes, 0, plainLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initStringData() {
        stringData = decodeString(new byte[]{});
    }

    /**
     * Packs four chars into each table int, with the high char first.
     */
    private static void initIntTable() {
        String data = stringData;
        int[] table = new int[data.length() / 4];
        for (int i = 0; i < table.length; i++) {
            table[i] = (data.charAt(i * 4) << 24)
                    | (data.charAt(i * 4 + 1) << 16)
                    | (data.charAt(i * 4 + 2) << 8)
                    | data.charAt(i * 4 + 3);
        }
        intTable = table;
    }

    // Runs when class initialized first time
    static {
        // stringData must exist before initIntTable reads it.
        initStringData();
        initIntTable();
    }
}
