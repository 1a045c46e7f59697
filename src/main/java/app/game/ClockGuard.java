/*
 * A periodic game task that, on each tick it is not busy, uses up to one missing buff item and
 * then either runs a three-stage square routine or walks toward a target square, depending on the
 * player's level band. Every numeric constant it uses comes from the thresholds table, which the
 * static initializer unpacks once from a checksummed byte array after the strings are decoded. The
 * six stage flags are static, so all instances share one progress through the routine, while
 * lastActionTime belongs to each instance and limits how often the alert messages appear. The
 * level bands are defined twice, in zoneCode and currentLevelValue, and the two must stay in step.
 */
package app.game;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockGuard extends BaseTask {

    public static boolean active;
    public static boolean paused;
    /** Bot console command that starts this task (product data, left unset). */
    static String startCommand;

    /**
     * Stage-completion flags. updateState reads all three together to choose the current stage, in
     * the order first, then second, then third.
     */
    private static boolean firstLockSet;
    private static boolean secondLockSet;
    private static boolean thirdLockSet;
    /**
     * Per-stage flags that are set once a special-category projectile has been seen and targeted
     * on that stage's square. On a later tick with no such projectile, the matching lock flag is
     * set.
     */
    private static boolean firstGuardActive;
    private static boolean secondGuardActive;
    private static boolean thirdGuardActive;
    /**
     * Starts at 0, so the first throttled alert shows at once, because the current time minus 0 is
     * far above 30000 ms.
     */
    private long lastActionTime;
    /**
     * Passed to TimeZone.getTimeZone, which falls back to GMT for an ID it does not recognise.
     */
    private static String timeZoneId;
    private static String prefix;

    private static String firstAlertMessage;
    private static String secondAlertMessage;
    private static String encodedTable;

    /**
     * Indexes are used by role. Entries 0 to 16 are level bands, each a low bound, a high bound
     * and a value, with 15 and 16 forming the open top band. Entries 20 to 23 are item types, 24
     * and 25 are Calendar fields, 16, 26 and 27 are the stage squares, 29, 31 and 33 are the stage
     * choices, and 34 is the special projectile category. Entries 17, 18, 19 and 28 serve as
     * general constants.
     */
    private static int[] thresholds;

    /**
     * Returns the current value of the requested calendar field using the
     * configured time zone.
     *
     * @param field the Calendar field constant
     * @return the current value of the field
     */
    public static int currentTimeField(int field) {
        Calendar c = Calendar.getInstance();
        // The zone is set before get, so the field is computed in the configured zone rather than
        // the JVM default.
        c.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return c.get(field);
    }

    /**
     * Unpacks the decoded encodedTable string into the thresholds int array:
     * every four consecutive chars form one big-endian int.
     */
    private static void initThresholds() {
        String s = encodedTable;
        // Integer division drops any trailing chars that don't fill a group of four; a 10-char
        // string gives 2 ints and ignores the last 2 chars.
        int n = s.length() / 4;
        thresholds = new int[n];
        for (int i = 0; i < n; i++) {
            // For example, the chars 0, 0, 1, 2 pack to 0x00000102, which is 258.
            thresholds[i] = (s.charAt(i * 4) << 24)
                    | (s.charAt(i * 4 + 1) << 16)
                    | (s.charAt(i * 4 + 2) << 8)
                    | s.charAt(i * 4 + 3);
        }
    }

    static {
        // initStrings must run first because it fills encodedTable; run in the other order,
        // s.length() would dereference a null string.
        initStrings();
        initThresholds();
    }

    /**
     * Returns the decoded prefix followed by the code of the current
     * sight-range band.
     */
    @Override
    public String toString() {
        // With prefix "L" and a level in the second band, the result is "L45".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(zoneCode());
        return sb.toString();
    }

    /**
     * Reads the two configured clock fields and discards the results.
     */
    public static void refreshClock() {
        currentTimeField(thresholds[24]);
        currentTimeField(thresholds[25]);
    }

    /**
     * Main tick: when idle, applies the weather state if enabled; otherwise
     * uses pending items, requests a gc when objects exist, and either runs
     * the state machine or moves toward the target square and level.
     */
    @Override
    public void update() {
        // While busy, no items are used and no movement is made; the tick only sets the active
        // state when weather is present.
        if (BaseTask.isBusy()) {
            if (Unit2.hasWeather) {
                setActive(thresholds[19] != 0);
            }
            return;
        }
        // Items are tried before any movement, so a buff can be applied on the same tick the task
        // starts walking.
        useBuffItems();
        if (GameWorld.objects.size() > thresholds[19]) {
            Client.getInstance().sendRequestGc();
        }
        // currentLevelValue returns thresholds[16] for the top band, so that band hands control to
        // the stage routine.
        if (currentLevelValue() == thresholds[16]) {
            updateState();
            return;
        }
        // Once on square indexA, the task sets the mode and applies a choice picked from four
        // flags; until then, each tick walks toward indexA and indexB.
        if (TileMap.currentSquare == indexA) {
            setMode(thresholds[17]);
            applyChoice(thresholds[17], pickFrom(thresholds[19] != 0,
                    Unit2.canRally, Unit2.hasCoop, thresholds[18] != 0));
        } else {
            moveTo(indexA, indexB, thresholds[17],
                    thresholds[17]);
        }
    }

    /**
     * When the first setting flag is on, uses the first of four items whose
     * book entry is not yet active, waits briefly, and checks the entry again
     * (the result of that check is discarded).
     */
    private void useBuffItems() {
        // Items are tried in priority order 20, 21, 22, 23 from the table, and each return ensures
        // at most one item is used per tick. An item counts as wanted when its book entry has no
        // matching effect and the inventory holds an item of that type.
        if (SettingsForm3.firstFlag) {
            if (!hasMatchingEntry(BookRegistry.getEntry((short) thresholds[20]))
                    && Unit2.findItemByType(thresholds[20]) != null) {
                // The found item's width field is what is passed as the slot to use;
                // findItemByType is called again here and is expected to return the same item as
                // in the test.
                Client.getInstance().useItemInSlot(Unit2.findItemByType(thresholds[20]).width);
                BotCore.sleepMillis(200L);
                hasMatchingEntry(BookRegistry.getEntry((short) thresholds[20]));
                return;
            }
            if (!(!hasMatchingEntry(BookRegistry.getEntry((short) thresholds[21]))
                    && Unit2.findItemByType(thresholds[21]) != null)) {
                if (!hasMatchingEntry(BookRegistry.getEntry((short) thresholds[22]))
                        && Unit2.findItemByType(thresholds[22]) != null) {
                    Client.getInstance().useItemInSlot(Unit2.findItemByType(thresholds[22]).width);
                    BotCore.sleepMillis(200L);
                    hasMatchingEntry(BookRegistry.getEntry((short) thresholds[22]));
                    return;
                }
                // Same inversion: when item 23 is not wanted, nothing is used this tick.
                if (!(!hasMatchingEntry(BookRegistry.getEntry((short) thresholds[23]))
                        && Unit2.findItemByType(thresholds[23]) != null)) {
                    return;
                }
                Client.getInstance().useItemInSlot(Unit2.findItemByType(thresholds[23]).width);
                BotCore.sleepMillis(200L);
                hasMatchingEntry(BookRegistry.getEntry((short) thresholds[23]));
                return;
            }
            // Reached only when item 21's entry is absent and the item exists.
            Client.getInstance().useItemInSlot(Unit2.findItemByType(thresholds[21]).width);
            BotCore.sleepMillis(200L);
            hasMatchingEntry(BookRegistry.getEntry((short) thresholds[21]));
        }
    }

    /**
     * Returns the code string for the current sight-range band.
     *
     * @return a zone code string; "" when out of known bands.
     */
    private static String zoneCode() {
        // The bands are tested in order with inclusive bounds, and the first match wins. A level
        // that falls between one band's high bound and the next band's low bound matches nothing.
        if (Unit2.getInstance().level >= thresholds[0]
                && Unit2.getInstance().level <= thresholds[1]) {
            return "35";
        }
        if (Unit2.getInstance().level >= thresholds[3]
                && Unit2.getInstance().level <= thresholds[4]) {
            return "45";
        }
        if (Unit2.getInstance().level >= thresholds[6]
                && Unit2.getInstance().level <= thresholds[7]) {
            return "55";
        }
        if (Unit2.getInstance().level >= thresholds[9]
                && Unit2.getInstance().level <= thresholds[10]) {
            return "65";
        }
        if (Unit2.getInstance().level >= thresholds[12]
                && Unit2.getInstance().level <= thresholds[13]) {
            return "75";
        }
        // The top band has no upper bound, so every level from thresholds[15] up maps here unless
        // an earlier band already matched.
        if (Unit2.getInstance().level >= thresholds[15]) {
            return "95";
        }
        return "";
    }

    /**
     * State machine that visits three squares in turn, each time waiting for
     * a special projectile, targeting it and then locking that stage. Resets
     * all stages when back on one of the squares with no wait pending, and
     * announces a message at most every 30 seconds when waiting or done.
     */
    private void updateState() {
        // Both clock fields are read once here and reused in stage three, so that stage's gating
        // decision sees one consistent time.
        int firstTimeField = currentTimeField(thresholds[24]);
        int secondTimeField = currentTimeField(thresholds[25]);
        if (TileMap.currentSquare != thresholds[16]
                && TileMap.currentSquare != thresholds[26]
                && TileMap.currentSquare != thresholds[27]
                && currentTimeField(thresholds[24]) >= SettingsForm3.firstSetting + thresholds[28]
                && currentTimeField(thresholds[25]) >= SettingsForm3.secondSetting) {
            currentLevelValue();
        }

        // A reset happens only when standing on one of the three stage squares with waitCounter at
        // zero and some progress recorded. All six flags then take the value of thresholds[18] !=
        // 0, and indexA is pointed at the first stage square.
        if ((TileMap.currentSquare == thresholds[16]
                || TileMap.currentSquare == thresholds[26]
                || TileMap.currentSquare == thresholds[27])
                && Unit2.waitCounter == 0
                && (firstLockSet || secondLockSet || thirdLockSet
                        || firstGuardActive || secondGuardActive || thirdGuardActive)) {
            firstLockSet = thresholds[18] != 0;
            secondLockSet = thresholds[18] != 0;
            thirdLockSet = thresholds[18] != 0;
            firstGuardActive = thresholds[18] != 0;
            secondGuardActive = thresholds[18] != 0;
            thirdGuardActive = thresholds[18] != 0;
            indexA = thresholds[16];
        }

        // In stage one, the task walks to square thresholds[16]. Once there, it locks the stage if
        // a projectile was already targeted and is now gone, applies choice thresholds[29] if none
        // has appeared yet, and targets one when present. Testing the lock before the guard means
        // a stage locks only after a projectile came and went.
        if (!firstLockSet && !secondLockSet && !thirdLockSet) {
            if (TileMap.currentSquare != thresholds[16]) {
                moveTo(thresholds[16], thresholds[30],
                        thresholds[17], thresholds[17]);
                return;
            }
            // hasSpecialEntry is re-evaluated in each test, so the world may change between them;
            // the final test at 231 catches a projectile that appeared meanwhile.
            if (!hasSpecialEntry() && firstGuardActive) {
                firstLockSet = thresholds[19] != 0;
                BotCore.sleepMillis(250L);
                return;
            }
            if (!firstGuardActive && !hasSpecialEntry()) {
                applyChoice(thresholds[29], thresholds[17]);
                return;
            }
            if (hasSpecialEntry()) {
                firstGuardActive = thresholds[19] != 0;
                selectTarget();
                BotCore.sleepMillis(250L);
                return;
            }
        } else if (firstLockSet && !secondLockSet && !thirdLockSet) {
            if (TileMap.currentSquare != thresholds[26]) {
                moveTo(thresholds[26], thresholds[30],
                        thresholds[17], thresholds[17]);
                return;
            }
            if (!hasSpecialEntry() && secondGuardActive) {
                secondLockSet = thresholds[19] != 0;
                BotCore.sleepMillis(250L);
                return;
            }
            if (!secondGuardActive && !hasSpecialEntry()) {
                applyChoice(thresholds[31], thresholds[17]);
                return;
            }
            if (hasSpecialEntry()) {
                secondGuardActive = thresholds[19] != 0;
                selectTarget();
                BotCore.sleepMillis(250L);
                return;
            }
        } else if (firstLockSet && secondLockSet && !thirdLockSet) {
            if (TileMap.currentSquare != thresholds[27]) {
                moveTo(thresholds[27], thresholds[30],
                        thresholds[17], thresholds[17]);
                return;
            }
            if (thirdGuardActive && !hasSpecialEntry()) {
                thirdLockSet = thresholds[19] != 0;
                BotCore.sleepMillis(250L);
                return;
            }
            if (!thirdGuardActive && !hasSpecialEntry()) {
                // For example, with firstSetting 20 and secondSetting 30, a first field of 20
                // always takes the else branch. A first field of 20 + thresholds[19] takes it only
                // while the second field is below 30, and any other value applies thresholds[33]
                // directly.
                if (firstTimeField != SettingsForm3.firstSetting
                        && (firstTimeField != SettingsForm3.firstSetting + thresholds[19]
                                || secondTimeField >= SettingsForm3.secondSetting)) {
                    applyChoice(thresholds[33], thresholds[17]);
                } else {
                    // Inside the gated window, the choice keeps being applied until waitCounter
                    // reaches thresholds[32]; after that, only the throttled alert runs.
                    if (Unit2.waitCounter < thresholds[32]) {
                        applyChoice(thresholds[33], thresholds[17]);
                        return;
                    }
                    // This throttles the alert to once per 30000 ms per instance; the timestamp is
                    // reset only when the message is actually shown.
                    if (System.currentTimeMillis() - lastActionTime
                            >= 30000L) {
                        GameWorld.showMessage(firstAlertMessage);
                        lastActionTime = System.currentTimeMillis();
                        refreshClock();
                    }
                }
            }
            // There is no return before this test, so a projectile that appears during the clock
            // handling is still targeted on the same tick.
            if (hasSpecialEntry()) {
                thirdGuardActive = thresholds[19] != 0;
                selectTarget();
                BotCore.sleepMillis(250L);
                return;
            }
        } else if (firstLockSet && secondLockSet && thirdLockSet) {
            if (TileMap.currentSquare != thresholds[16]
                    && TileMap.currentSquare != thresholds[26]
                    && TileMap.currentSquare != thresholds[27]) {
                moveTo(thresholds[16], thresholds[30],
                        thresholds[17], thresholds[17]);
                return;
            }
            if (System.currentTimeMillis() - lastActionTime
                    >= 30000L) {
                GameWorld.showMessage(secondAlertMessage);
                lastActionTime = System.currentTimeMillis();
                refreshClock();
            }
        }
    }

    /**
     * Checks whether any projectile in the world has the special category.
     *
     * @return {@code true} when such a projectile exists.
     */
    public static boolean hasSpecialEntry() {
        // The scan starts at index thresholds[18]. The results are the comparisons thresholds[19]
        // != 0 on a match and thresholds[18] != 0 otherwise, so the returned truth values depend
        // on the table.
        for (int i = thresholds[18]; i < GameWorld.projectiles.size(); i++) {
            Projectile e = (Projectile) GameWorld.projectiles.elementAt(i);
            if (e.type.category == thresholds[34]) {
                return thresholds[19] != 0;
            }
        }
        return thresholds[18] != 0;
    }

    /**
     * Computes an integer Euclidean distance using an integer square root by
     * Newton iteration.
     *
     * @param x1 source x
     * @param y1 source y
     * @param x2 destination x
     * @param y2 destination y
     * @return the approximate distance, or the zero value when coincident.
     */
    public static int integerDistance(int x1, int y1, int x2, int y2) {
        int squaredDistance;
        // The squared distance is computed in int; coincident points, or any other sum that is not
        // positive, return thresholds[18] without iterating.
        if ((squaredDistance = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
            return thresholds[18];
        }
        int previous;
        // Each pass replaces the estimate with a Newton-style step built from thresholds[28] and a
        // shift by thresholds[19]. The loop ends once two successive estimates differ by no more
        // than thresholds[19].
        int estimate = (squaredDistance + thresholds[19]) / thresholds[28];
        do {
            previous = estimate;
            estimate = estimate / thresholds[28] + squaredDistance / (estimate << thresholds[19]);
        } while (Math.abs(previous - estimate) > thresholds[19]);

        return estimate;
    }

    /**
     * Decodes an obfuscated byte array: each byte is XORed with a
     * position-based value and a key byte, then another key byte is
     * subtracted (mod 256). Verifies a trailing 16-bit big-endian checksum
     * computed as {@code acc = acc * 31 + (b & 0xff) & 0xffff}; returns empty
     * on mismatch, otherwise the UTF-8 decoded string.
     *
     * @param data obfuscated input with a two-byte trailing checksum.
     * @return the decoded string, or empty when the checksum fails.
     */
    private static String decodeText(byte[] data) {
        // The last two bytes are the checksum, so only data.length - 2 bytes are decoded.
        final int payloadLen = data.length - 2;
        final byte[] out = new byte[payloadLen];

        final byte[] dynKey = {};

        for (int i = 0; i < payloadLen; i++) {
            // Each position combines three keys: one from i*13 mod 256, one from dynKey at index
            // (i*7+3) mod 16, and one from dynKey at index i mod 16. For i = 2, these are 26,
            // index 1 and index 2.
            final int posBasedKey = (i * 13) & 0xFF;
            final int dynByte = dynKey[(i * 7 + 3) & 0x0F] & 0xFF;
            final int keyByte = dynKey[i & 0x0F] & 0xFF;
            // Subtraction binds tighter than &, so this computes (x ^ keys) - keyByte and then
            // masks to 0..255; for example, 5 - 10 gives -5 & 0xFF = 251.
            out[i] = (byte) (((data[i] & 0xFF) ^ posBasedKey ^ dynByte) - keyByte & 0xFF);
        }

        int acc = 0;
        for (int i = 0; i < payloadLen; i++) {
            // The checksum runs over the decoded bytes, not the input; the bytes 1, 2 give acc = 1
            // and then 1*31 + 2 = 33.
            acc = (acc * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        // The high byte comes first: the stored value is data[len-2] * 256 + data[len-1].
        final int stored = ((data[payloadLen] & 0xFF) << 8)
                | (data[payloadLen + 1] & 0xFF);
        if (acc != stored) {
            return "";
        }

        try {
            // For UTF-8, malformed sequences are replaced rather than thrown; the catch only
            // covers the checked encoding-name exception.
            return new String(out, 0, payloadLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Picks the closest eligible projectile and sends its kind twice.
     */
    public static void selectTarget() {
        // bestDist starts at thresholds[35]. A candidate is considered when bestDist equals
        // thresholds[17] or its distance is strictly smaller, so on ties the earlier projectile in
        // the list is kept.
        int bestDist = thresholds[35];
        Projectile best = null;
        Unit2 p = Unit2.getInstance();

        for (int i = thresholds[18]; i < GameWorld.projectiles.size(); i++) {
            Projectile re = (Projectile) GameWorld.projectiles.elementAt(i);

            int d = integerDistance(p.posX, p.posY, re.x, re.y);

            if (bestDist == thresholds[17] || d < bestDist) {
                // A candidate is eligible when its type is targetable, or when the input-map flag
                // matches and its type id is thresholds[36]. It must also pass a second check:
                // more than thresholds[28] empty slots, the special category, or an enabled type
                // the player already holds.
                if (BotCore.isTargetable(re.type)
                        || (p.inputMap.flagValue == thresholds[19] && re.type.id == thresholds[36])) {
                    if (Unit2.countEmptySlots() > thresholds[28]
                            || re.type.category == thresholds[34]
                            || re.type.enabled
                                    && Unit2.hasItemOfType(re.type.id)) {
                        best = re;
                        bestDist = d;
                    }
                }
            }
        }

        if (best != null) {
            // The same kind is sent twice in a row, and nothing is sent when no projectile
            // qualified.
            Client.getInstance().sendShortId(best.kind);
            Client.getInstance().sendShortId(best.kind);
        }
    }

    /**
     * Decodes the string fields and the packed threshold table.
     */
    private static void initStrings() {
        // The strings are decoded once at class load, and every method reads these static results.
        timeZoneId = decodeText(new byte[] {});
        firstAlertMessage = decodeText(new byte[] {});
        secondAlertMessage = decodeText(new byte[] {});
        prefix = decodeText(new byte[] {});

        // The final two bytes hold the checksum that decodeText verifies, so changing any other
        // entry requires recomputing them. On a mismatch, encodedTable is empty, thresholds
        // becomes a zero-length array, and every later thresholds access throws.
        final byte[] tbl = new byte[165];
        tbl[0] = (byte) 49;
        tbl[1] = (byte) 177;
        tbl[2] = (byte) 197;
        tbl[3] = (byte) 27;
        tbl[4] = (byte) 90;
        tbl[5] = (byte) 125;
        tbl[6] = (byte) 58;
        tbl[7] = (byte) 161;
        tbl[8] = (byte) 62;
        tbl[9] = (byte) 54;
        tbl[10] = (byte) 162;
        tbl[11] = (byte) 145;
        tbl[12] = (byte) 112;
        tbl[13] = (byte) 125;
        tbl[14] = (byte) 42;
        tbl[15] = (byte) 202;
        tbl[16] = (byte) 225;
        tbl[17] = (byte) 97;
        tbl[18] = (byte) 53;
        tbl[19] = (byte) 216;
        tbl[20] = (byte) 106;
        tbl[21] = (byte) 45;
        tbl[22] = (byte) 106;
        tbl[23] = (byte) 234;
        tbl[24] = (byte) 110;
        tbl[25] = (byte) 6;
        tbl[26] = (byte) 114;
        tbl[27] = (byte) 24;
        tbl[28] = (byte) 128;
        tbl[29] = (byte) 173;
        tbl[30] = (byte) 26;
        tbl[31] = (byte) 117;
        tbl[32] = (byte) 145;
        tbl[33] = (byte) 17;
        tbl[34] = (byte) 101;
        tbl[35] = (byte) 160;
        tbl[36] = (byte) 186;
        tbl[37] = (byte) 221;
        tbl[38] = (byte) 154;
        tbl[39] = (byte) 20;
        tbl[40] = (byte) 94;
        tbl[41] = (byte) 86;
        tbl[42] = (byte) 2;
        tbl[43] = (byte) 91;
        tbl[44] = (byte) 208;
        tbl[45] = (byte) 157;
        tbl[46] = (byte) 202;
        tbl[47] = (byte) 220;
        tbl[48] = (byte) 65;
        tbl[49] = (byte) 193;
        tbl[50] = (byte) 85;
        tbl[51] = (byte) 147;
        tbl[52] = (byte) 202;
        tbl[53] = (byte) 141;
        tbl[54] = (byte) 202;
        tbl[55] = (byte) 7;
        tbl[56] = (byte) 142;
        tbl[57] = (byte) 166;
        tbl[58] = (byte) 210;
        tbl[59] = (byte) 195;
        tbl[60] = (byte) 224;
        tbl[61] = (byte) 205;
        tbl[62] = (byte) 186;
        tbl[63] = (byte) 244;
        tbl[64] = (byte) 113;
        tbl[65] = (byte) 241;
        tbl[66] = (byte) 133;
        tbl[67] = (byte) 231;
        tbl[68] = (byte) 247;
        tbl[69] = (byte) 126;
        tbl[70] = (byte) 53;
        tbl[71] = (byte) 253;
        tbl[72] = (byte) 33;
        tbl[73] = (byte) 49;
        tbl[74] = (byte) 33;
        tbl[75] = (byte) 57;
        tbl[76] = (byte) 113;
        tbl[77] = (byte) 61;
        tbl[78] = (byte) 106;
        tbl[79] = (byte) 34;
        tbl[80] = (byte) 33;
        tbl[81] = (byte) 161;
        tbl[82] = (byte) 245;
        tbl[83] = (byte) 233;
        tbl[84] = (byte) 43;
        tbl[85] = (byte) 109;
        tbl[86] = (byte) 42;
        tbl[87] = (byte) 207;
        tbl[88] = (byte) 93;
        tbl[89] = (byte) 198;
        tbl[90] = (byte) 178;
        tbl[91] = (byte) 39;
        tbl[92] = (byte) 188;
        tbl[93] = (byte) 109;
        tbl[94] = (byte) 90;
        tbl[95] = (byte) 243;
        tbl[96] = (byte) 250;
        tbl[97] = (byte) 81;
        tbl[98] = (byte) 37;
        tbl[99] = (byte) 216;
        tbl[100] = (byte) 12;
        tbl[101] = (byte) 29;
        tbl[102] = (byte) 90;
        tbl[103] = (byte) 152;
        tbl[104] = (byte) 21;
        tbl[105] = (byte) 22;
        tbl[106] = (byte) 66;
        tbl[107] = (byte) 214;
        tbl[108] = (byte) 100;
        tbl[109] = (byte) 93;
        tbl[110] = (byte) 10;
        tbl[111] = (byte) 130;
        tbl[112] = (byte) 255;
        tbl[113] = (byte) 227;
        tbl[114] = (byte) 21;
        tbl[115] = (byte) 9;
        tbl[116] = (byte) 138;
        tbl[117] = (byte) 15;
        tbl[118] = (byte) 101;
        tbl[119] = (byte) 168;
        tbl[120] = (byte) 78;
        tbl[121] = (byte) 102;
        tbl[122] = (byte) 20;
        tbl[123] = (byte) 134;
        tbl[124] = (byte) 160;
        tbl[125] = (byte) 141;
        tbl[126] = (byte) 57;
        tbl[127] = (byte) 217;
        tbl[128] = (byte) 204;
        tbl[129] = (byte) 242;
        tbl[131] = (byte) 58;
        tbl[132] = (byte) 25;
        tbl[133] = (byte) 58;
        tbl[134] = (byte) 121;
        tbl[135] = (byte) 186;
        tbl[136] = (byte) 190;
        tbl[137] = (byte) 182;
        tbl[138] = (byte) 34;
        tbl[139] = (byte) 249;
        tbl[140] = (byte) 120;
        tbl[141] = (byte) 253;
        tbl[142] = (byte) 170;
        tbl[143] = (byte) 98;
        tbl[144] = (byte) 162;
        tbl[145] = (byte) 225;
        tbl[146] = (byte) 181;
        tbl[147] = (byte) 169;
        tbl[148] = (byte) 41;
        tbl[149] = (byte) 35;
        tbl[150] = (byte) 234;
        tbl[151] = (byte) 8;
        tbl[152] = (byte) 238;
        tbl[153] = (byte) 241;
        tbl[154] = (byte) 242;
        tbl[155] = (byte) 102;
        tbl[157] = (byte) 190;
        tbl[158] = (byte) 154;
        tbl[159] = (byte) 50;
        tbl[160] = (byte) 17;
        tbl[161] = (byte) 94;
        tbl[162] = (byte) 143;
        tbl[163] = (byte) 143;
        tbl[164] = (byte) 251;

        encodedTable = decodeText(tbl);
    }

    /**
     * Returns the level value for the current sight-range band.
     *
     * @return the band's level value, or thresholds[17] when out of known bands.
     */
    public static int currentLevelValue() {
        // Uses the same bounds and order as zoneCode but returns each band's value entry: 2, 5, 8,
        // 11, 14 or 16. A level outside every band yields thresholds[17].
        if (Unit2.getInstance().level >= thresholds[0]
                && Unit2.getInstance().level <= thresholds[1]) {
            return thresholds[2];
        }

        if (Unit2.getInstance().level >= thresholds[3]
                && Unit2.getInstance().level <= thresholds[4]) {
            return thresholds[5];
        }

        if (Unit2.getInstance().level >= thresholds[6]
                && Unit2.getInstance().level <= thresholds[7]) {
            return thresholds[8];
        }

        if (Unit2.getInstance().level >= thresholds[9]
                && Unit2.getInstance().level <= thresholds[10]) {
            return thresholds[11];
        }

        if (Unit2.getInstance().level >= thresholds[12]
                && Unit2.getInstance().level <= thresholds[13]) {
            return thresholds[14];
        }

        if (Unit2.getInstance().level >= thresholds[15]) {
            return thresholds[16];
        }

        return thresholds[17];
    }

    /**
     * Checks whether the player's effect list holds an entry whose kind code
     * matches the given book entry.
     *
     * @param type the book entry to look for
     * @return {@code true} when a matching effect exists.
     */
    private boolean hasMatchingEntry(BookEntry type) {
        Unit2 p = Unit2.getInstance();
        // Null effect entries are skipped. A match compares the effect tile's kindCode with the
        // book entry's kind. As in hasSpecialEntry, the results are the comparisons thresholds[19]
        // != 0 and thresholds[18] != 0.
        for (int i = thresholds[18]; i < p.effects.size(); i++) {
            Tile e;
            if ((e = (Tile) p.effects.elementAt(i)) != null
                    && e.type.kindCode == type.kind) {
                return thresholds[19] != 0;
            }
        }
        return thresholds[18] != 0;
    }

}
