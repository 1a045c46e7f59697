/*
 * Holds one timed effect and draws it as a sprite with a bar that shrinks over durationMs. Its
 * colours and sizes come from a table of ints, unpacked once by the static initialiser from a
 * string that is checked when decoded. The base position and width getters return BotCore's
 * overrides while those are switched on. BaseTask keeps one instance as the chosen skill.
 */
package app.game;

public final class Effect2 {
    public UnitType level;
    public int spriteY;
    public long startTime;
    public int durationMs;
    /**
     * Starts from the same table entry that drawTimerBar restores it to once the timer runs out,
     * so the static initialiser must already have filled constants.
     */
    public boolean blinking = (constants[0] != 0);
    public int baseY;
    public int baseX;
    public int baseWidth;
    public int attackRange;
    public short typeId;
    public ResourceKey[] keys;
    public int hitWidth;

    private static String decodedTable;
    private static int[] constants;
    private static int opaqueGuard;

    /**
     * Mixes each byte with its index and the key bytes, then compares a 16-bit rolling checksum of
     * the result (times 31 plus each byte) with the last two input bytes, high byte first; a
     * mismatch or a failed UTF-8 conversion gives an empty string.
     */
    private static String decodeString(byte[] encoded) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[0];

        for (int index = 0; index < length; index++) {
            int a = encoded[index] & 0xFF;
            int b = (index * 13) & 0xFF;
            int s = key[(index * 7 + 3) & 0x0F] & 0xFF;
            int t = key[index & 0x0F] & 0xFF;
            decoded[index] = (byte) (((a ^ b ^ s) - t) & 0xFF);
        }

        int checksum = 0;
        for (int k = 0; k < length; k++) {
            checksum = checksum * 31 + (decoded[k] & 0xFF);
            checksum &= 0xFFFF;
        }

        int expected = ((encoded[length] & 0xFF) << 8) | (encoded[length + 1] & 0xFF);

        if (checksum != expected) {
            return "";
        }

        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initDecodedTable() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        decodedTable = decodeString(new byte[]{});
    }

    private static void initConstants() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        String raw = decodedTable;
        // Four chars make one int, the first char in the top byte; chars after the last full group
        // of four are dropped, so a 10-char table gives two constants.
        int count = raw.length() / 4;
        constants = new int[count];

        for (int index = 0; index < count; index++) {
            constants[index] = (raw.charAt(index * 4) << 24)
                    | (raw.charAt(index * 4 + 1) << 16)
                    | (raw.charAt(index * 4 + 2) << 8)
                    | raw.charAt(index * 4 + 3);
        }
    }

    public final int getBaseX() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        // While BotCore's override is on, its value replaces the field; getBaseY and getBaseWidth
        // follow the same rule with their own overrides.
        if (BotCore.levelModeEnabled) {
            return BotCore.levelMode;
        }
        return baseX;
    }

    public final int getBaseY() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        if (BotCore.baseYOverrideEnabled) {
            return BotCore.baseYOverride;
        }
        return baseY;
    }

    public final int getBaseWidth() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        if (BotCore.baseWidthOverrideEnabled) {
            return BotCore.baseWidthOverride;
        }
        return baseWidth;
    }

    static {
        // The order matters: initConstants reads decodedTable, so the table has to be decoded
        // first.
        initDecodedTable();
        initConstants();
    }

    public final boolean isFlashing() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        // Inside the timer the answer comes from one table entry, and after it from another.
        if (System.currentTimeMillis() - startTime < durationMs) {
            return constants[7] != 0;
        }
        return constants[0] != 0;
    }

    public final void drawTimerBar(int x, int y, ScaledGraphics g) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        // Draw base image
        SpriteManager.drawSprite(g, level.imageId, x, y, constants[0], LevelTable.n6);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed < durationMs) {
            // Timer active
            g.setColor(constants[1]);

            if (blinking) {
                // Within each cycle of constants[2] frames, the frames after constants[3] use the
                // alternate colour, which makes the bar blink.
                if (GameScreen2.frameCounter % constants[2] > constants[3]) {
                    g.setColor(constants[4]);
                }
            }

            int h = constants[6];
            // w grows from 0 to 18 over the duration: with durationMs 1000 and 500 ms elapsed, w
            // is 9, so the bar's top moves down 9 and its height shrinks by 9 while its bottom
            // edge stays put.
            int w = (int) (elapsed * 18L / durationMs);

            g.fillRect(
                x - constants[5],
                y - constants[5] + w,
                h,
                h - w
            );
        } else {
            // Timer expired: reset the blink flag
            blinking = (constants[0] != 0);
        }
    }
}
