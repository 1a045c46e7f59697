/*
 * CollectState is a task whose update call decides, on each call, whether to keep waiting, refresh
 * the main screen, act on a target at a recorded map position, or walk back to that position.
 * reset records the current map index, flag byte and player coordinates, and update compares
 * against these fields and returns to them. Static strings and the packed codes array are built
 * once in the static block. toString joins the label with the suffix.
 */
package unnamed;

public final class CollectState extends BaseTask {
    private static String label;
    // Only read by the self-comparison guards, which never take their branch.
    private static int guardValue;
    private static int[] codes;
    private static String encodedCodes;
    private static String prefix;
    private static String suffix;

    static {
        // Order matters here: initCodes reads encodedCodes and initLabel reads prefix, and both
        // are set by initStrings.
        initStrings();
        initCodes();
        initLabel();
    }

    @Override
    public final void update() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        // Progress is scaled to a percentage of the level time picked by visionRange; multiplying
        // by 100L before dividing keeps the result from truncating early, e.g. progress 30 against
        // a level time of 120 gives 3000 / 120 = 25.
        long percent = Unit.getInstance().progress * 100L
                / World.levelTimes[Unit.getInstance().visionRange];

        boolean hasMore;
        // While waiting, only the flagI case does anything; otherwise this call returns with the
        // wait still set.
        if (BaseTask.isWaiting()) {
            if (Unit.flagI) {
                AutoPlayer.sleepMillis(200L);
                // codes[0] alone decides whether waiting stays on, and the two 200 ms sleeps space
                // out these checks.
                hasMore = (codes[0] != 0);
                BaseTask.setWaiting(hasMore);
                AutoPlayer.sleepMillis(200L);
                return;
            }
        } else {
            // Work at the recorded spot happens only while the percentage is below the delay
            // setting or the bonus display is off; otherwise the main screen is refreshed and the
            // task pauses 500 ms.
            if (percent < SettingsForm2.delay || !AutoPlayer.showBonus) {
                // Acting needs the recorded map index plus either flagEnabled or a matching flag
                // byte; codes[1] serves as both the selected index and the target slot, and a
                // non-zero codes[2] sets pickTarget's last argument.
                if (mapIndex == TileMap.currentIndex && (flagEnabled || mapFlag == TileMap.unusedFlagByte)) {
                    selectIndex(codes[1]);
                    useTarget(codes[1], pickTarget(Unit.flagP, Unit.flagQ, Unit.flagR, codes[2] != 0));
                    return;
                }
                // Off the recorded map, only the flagI case walks back to the spot saved by reset;
                // without it the call does nothing.
                if (Unit.flagI) {
                    moveTo(mapIndex, mapFlag, lastX, lastY);
                    return;
                }
            } else {
                AutoPlayer.instance.refreshMainScreen();
                AutoPlayer.sleepMillis(500L);
                return;
            }
        }
    }

    private static void initStrings() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        prefix = decodeString(new byte[]{});
        suffix = decodeString(new byte[]{});
        encodedCodes = decodeString(new byte[]{});
    }

    public static void initLabel() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        // label starts as prefix, and toString appends suffix to it.
        label = prefix;
    }

    // Packs every four chars of the decoded string into one int.
    private static void initCodes() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        String s = encodedCodes;
        // Characters beyond the last full group of four are ignored, e.g. a 9-char string yields
        // two ints.
        int x = s.length() / 4;
        codes = new int[x];
        for (int i = 0; i < x; i++) {
            // Char i*4 becomes the top byte and char i*4+3 the low byte, e.g. chars 0, 0, 1, 2
            // pack to 258.
            codes[i] = ((int) s.charAt(i * 4) << 24) | ((int) s.charAt(i * 4 + 1) << 16) | ((int) s.charAt(i * 4 + 2) << 8) | (int) s.charAt(i * 4 + 3);
        }
    }

    @Override
    protected final GameEntity resolveTarget(Unit unit, int tileIndex, int mapId, Unit fallback, boolean reverse) {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        // applyFlag runs only when the active list is enabled and non-empty; either way the
        // returned entity is looked up by the unit's position.
        if (AutoPlayer.activeListEnabled && AutoPlayer.activeList.size() > 0) {
            applyFlag(mapId, reverse);
        }

        GameEntity foundById = BaseTask.findEntity(unit.posX, unit.posY);
        return foundById;
    }

    @Override
    public final String toString() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        return label + suffix;
    }

    @Override
    public final void reset() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        // The base reset runs before the four fields below are recorded.
        super.reset();
        // mapIndex and mapFlag are what update checks against TileMap, and lastX and lastY are the
        // point moveTo returns to.
        this.mapIndex = TileMap.currentIndex;
        this.mapFlag = TileMap.unusedFlagByte;
        this.lastX = Unit.getInstance().posX;
        this.lastY = Unit.getInstance().posY;
    }

    // Decodes an encoded string; returns "" when the trailing checksum does not match.
    private static String decodeString(byte[] encoded) {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        // The last two bytes hold a 16-bit checksum, so n counts only the payload bytes.
        int n = encoded.length - 2;
        byte[] out = new byte[n];
        byte[] key = {};
        for (int idx = 0; idx < n; idx++) {
            // Each byte is XORed with the low byte of idx*13 and with the key byte at (idx*7+3)
            // mod 16, then the key byte at idx mod 16 is subtracted, all modulo 256.
            out[idx] = (byte) ((((int) encoded[idx] & 0xFF) ^ ((idx * 13) & 0xFF)
                    ^ ((int) key[(idx * 7 + 3) & 0xF] & 0xFF))
                    - ((int) key[idx & 0xF] & 0xFF) & 0xFF);
        }
        int checksum = 0;
        for (int j = 0; j < n; j++) {
            // This is a rolling hash times 31 kept to 16 bits, e.g. payload bytes 1, 2 give 1,
            // then 1*31+2 = 33.
            checksum = (checksum * 31 + ((int) out[j] & 0xFF)) & 0xFFFF;
        }

        // encoded[n] is the high byte of the stored checksum and encoded[n+1] the low byte.
        if (checksum != ((((int) encoded[n] & 0xFF) << 8) | ((int) encoded[n + 1] & 0xFF))) {
            return "";
        }

        try {
            return new String(out, 0, n, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
