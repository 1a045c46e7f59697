/*
 * ScanState keeps the player at an anchor point on a recorded map, and while there it sends, at
 * most every 300 ms, a batch of nearby units that match the packed codes. It also sends a text
 * message every 30 seconds. Off the recorded map or flag it walks back instead. lastScanTime is
 * static and shared by every instance, while lastCheckTime belongs to each instance. resetState
 * sets the target map from AutoPlayer fields rather than from the player's current position.
 */
package unnamed;

public final class ScanState extends BaseTask {
    private static String suffix;
    private static String label;
    // Only read by the self-comparison guards, which never take their branch.
    private static int guardValue;
    private static int[] codes;
    private static String encodedCodes;
    private static String baseLabel;
    /**
     * Because this is static, the 300 ms spacing between batch sends holds across all ScanState
     * instances.
     */
    private static long lastScanTime;
    /**
     * This starts at 0, so an instance's first tick at the anchor sends the text message at once.
     */
    private long lastCheckTime;

    static {
        // initCodes and initLabel read encodedCodes and baseLabel, so initStrings must run first.
        initStrings();
        initCodes();
        initLabel();
    }

    // Decodes an encoded string; returns "" when the trailing checksum does not match.
    private static String decodeString(byte[] encoded) {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }

        // The two trailing bytes are the big-endian checksum, leaving n payload bytes.
        int n = encoded.length - 2;
        byte[] out = new byte[n];
        byte[] key = {};

        for (int idx = 0; idx < n; idx++) {
            // Each payload byte is XORed with (idx*13) & 0xFF and one key byte, then has a second
            // key byte subtracted, all modulo 256.
            out[idx] = (byte) ((((int)encoded[idx] & 0xFF) ^ ((idx * 13) & 0xFF) ^ ((int)key[(idx * 7 + 3) & 0xF] & 0xFF)) - ((int)key[idx & 0xF] & 0xFF) & 0xFF);
        }

        int checksum = 0;
        for (int j = 0; j < n; j++) {
            // Rolling 16-bit hash: each step multiplies by 31 and adds the next unsigned byte.
            checksum = (checksum * 31 + ((int)out[j] & 0xFF)) & 0xFFFF;
        }

        if (checksum != ((((int)encoded[n] & 0xFF) << 8) | ((int)encoded[n+1] & 0xFF))) {
            return "";
        }

        try {
            return new String(out, 0, n, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final void update() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }

        // While waiting, codes[0] alone decides whether the wait continues; nothing else runs on
        // that call.
        if (BaseTask.isWaiting()) {
            BaseTask.setWaiting(codes[0] != 0);
            return;
        }

        // Only an exact flag-byte match counts here; flagEnabled is not checked.
        if (mapIndex == TileMap.currentIndex && mapFlag == TileMap.unusedFlagByte) {
            // stageIndex serves as the anchor's Y coordinate, and no scan happens until both
            // coordinates match.
            if (Unit.getInstance().posX != AutoPlayer.anchorX || Unit.getInstance().posY != AutoPlayer.stageIndex) {
                Unit.walkTo(AutoPlayer.anchorX, AutoPlayer.stageIndex);
                AutoPlayer.sleepMillis(500L);
                return;
            }

            if (System.currentTimeMillis() - lastScanTime >= 300L) {
                SyncVector candidates = new SyncVector();

                // Scanning starts at index codes[1]. A unit qualifies when deathTimer is positive,
                // attackDir equals codes[2] and each axis distance is within codes[3], which gives
                // a square range: with codes[3] = 5, offsets (5, 5) qualify but (6, 0) do not.
                for (int i = codes[1]; i < World.units.size(); ++i) {
                    Unit mob = (Unit)World.units.elementAt(i);
                    if (mob.deathTimer > 0 && mob.attackDir == codes[2] && Math.abs(Unit.getInstance().posX - mob.posX) <= codes[3] && Math.abs(Unit.getInstance().posY - mob.posY) <= codes[3]) {
                        // The size is checked before adding, so at size == capacity one more unit
                        // is still added.
                        if (candidates.size() <= BaseTask.slots.capacity) {
                            candidates.addElement(mob);
                        }
                    }
                }
                // lastScanTime moves only after a send, so a scan that finds nothing is retried on
                // the next call.
                if (candidates.size() > 0) {
                    // The first list goes out empty, and codes[4] is the third argument.
                    OutgoingPackets.getInstance().sendLists(new SyncVector(), candidates, codes[4]);
                    lastScanTime = System.currentTimeMillis();
                }
            }

            AutoPlayer.sleepMillis(100L);

            if (System.currentTimeMillis() - this.lastCheckTime >= 30000L) {
                String status = baseLabel;
                OutgoingPackets.getInstance().sendTextOnly(status);
                this.lastCheckTime = System.currentTimeMillis();
            }
            return;
        }
        // Reached when the map index or flag byte differs from the recorded target.
        moveTo(mapIndex, mapFlag, lastX, lastY);
    }

    public final void resetState(int targetMap) {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        super.reset();
        // The target comes from AutoPlayer.limitHz and offsetX, and flagEnabled records whether
        // limitHz is a special key.
        this.mapIndex = AutoPlayer.limitHz;
        this.mapFlag = AutoPlayer.offsetX;
        this.flagEnabled = TileMap.isSpecialKey(AutoPlayer.limitHz);
    }

    @Override
    public final String toString() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        return label + suffix;
    }

    public static void initLabel() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        label = baseLabel;
    }

    // Packs every four chars of the decoded string into one int.
    private static void initCodes() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        String s = encodedCodes;
        int x = s.length() / 4;
        codes = new int[x];
        for (int i = 0; i < x; i++) {
            // Four chars fill one int, from the high byte down.
            codes[i] = ((int)s.charAt(i * 4) << 24) | ((int)s.charAt(i * 4 + 1) << 16) | ((int)s.charAt(i * 4 + 2) << 8) | (int)s.charAt(i * 4 + 3);
        }
    }

    private static void initStrings() {
        if (guardValue != guardValue) {
            int copy = guardValue;
        }
        baseLabel = decodeString(new byte[]{});
        suffix = decodeString(new byte[]{});
        encodedCodes = decodeString(new byte[]{});
    }

}
