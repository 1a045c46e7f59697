/*
 * Drives an automatic routine for the hero on each tick. It may use one of four configured items,
 * then either runs a sequence of phases across three areas or walks toward the task's current and
 * target states. Every numeric threshold, area index and item id is read from constantTable, which
 * the static initializer fills from encodedConstants after initStrings has set the strings.
 * Progress through the areas lives in six static flags that runStateMachine advances one step per
 * call. Target choice measures distance with integerDistance and sends the chosen sprite's value
 * through PacketSender.
 */
package app.game2;

import java.util.Calendar;
import java.util.TimeZone;

public class AutoRoutine extends Task {

    /**
     * Packed integers decoded from encodedConstants. Every threshold, index and id in this class
     * is an entry of this table, so the entry numbers used below must match its layout.
     */
    private static int[]  constantTable;
    private static String timeZoneId;
    private static String encodedConstants;
    private static String messageOne;
    private static String messageTwo;
    private static String labelPrefix;
    /**
     * Phase flags, set in order one, two, three as each area is finished. They are static, so all
     * instances share one progress.
     */
    private static boolean phaseOne;
    private static boolean phaseTwo;
    private static boolean phaseThree;
    /**
     * Retry flags, set when a target was engaged in the matching area. A phase ends only after its
     * retry flag is set and no pending sprite remains.
     */
    private static boolean retryOne;
    private static boolean retryTwo;
    private static boolean retryThree;
    public static  boolean autoEnabled;
    public static  boolean isPaused;
    /**
     * Time of the last status message, used to throttle messages to one per 30000 ms. It starts at
     * zero, so the first message shows at once.
     */
    private        long    lastActionTime;
    private static int     opaqueZero;

    static {
        // initStrings must run first, because initConstantTable reads encodedConstants, which
        // initStrings sets.
        initStrings();
        initConstantTable();
    }

    // ======================================================================
    //  STRING DECRYPTION SYSTEM
    // ======================================================================

    private static void initStrings() {
        if (opaqueZero != opaqueZero) return;

        timeZoneId = decodeString(new byte[]{});
        messageOne = decodeString(new byte[]{});
        messageTwo = decodeString(new byte[]{});
        labelPrefix = decodeString(new byte[]{});
        encodedConstants = decodeString(new byte[]{
           (byte)49,(byte)-79,(byte)-59,(byte)27,(byte)90,(byte)125,(byte)58,(byte)-95,(byte)62,(byte)54,
           (byte)-94,(byte)-111,(byte)112,(byte)125,(byte)42,(byte)-54,(byte)-31,(byte)97,(byte)53,(byte)-40,
           (byte)106,(byte)45,(byte)106,(byte)-22,(byte)110,(byte)6,(byte)114,(byte)24,(byte)-128,(byte)-83,
           (byte)26,(byte)117,(byte)-111,(byte)17,(byte)101,(byte)-96,(byte)-70,(byte)-35,(byte)-102,(byte)20,
           (byte)94,(byte)86,(byte)2,(byte)91,(byte)-48,(byte)-99,(byte)-54,(byte)-36,(byte)65,(byte)-63,
           (byte)85,(byte)-109,(byte)-54,(byte)-115,(byte)-54,(byte)7,(byte)-114,(byte)-90,(byte)-46,(byte)-61,
           (byte)-32,(byte)-51,(byte)-70,(byte)-12,(byte)113,(byte)-15,(byte)-123,(byte)-25,(byte)-9,(byte)126,
           (byte)53,(byte)-3,(byte)33,(byte)49,(byte)33,(byte)57,(byte)113,(byte)61,(byte)106,(byte)34,
           (byte)33,(byte)-95,(byte)-11,(byte)-23,(byte)43,(byte)109,(byte)42,(byte)-49,(byte)93,(byte)-58,
           (byte)-78,(byte)39,(byte)-68,(byte)109,(byte)90,(byte)-13,(byte)-6,(byte)81,(byte)37,(byte)-40,
           (byte)12,(byte)29,(byte)90,(byte)-104,(byte)21,(byte)22,(byte)66,(byte)-42,(byte)100,(byte)93,
           (byte)10,(byte)-126,(byte)-1,(byte)-29,(byte)21,(byte)9,(byte)-118,(byte)15,(byte)101,(byte)-88,
           (byte)78,(byte)102,(byte)20,(byte)-122,(byte)-96,(byte)-115,(byte)57,(byte)-39,(byte)-52,(byte)-14,
           (byte)0,(byte)58,(byte)25,(byte)58,(byte)121,(byte)-70,(byte)-66,(byte)-74,(byte)34,(byte)-7,
           (byte)120,(byte)-3,(byte)-86,(byte)98,(byte)-94,(byte)-31,(byte)-75,(byte)-87,(byte)41,(byte)35,
           (byte)-22,(byte)8,(byte)-18,(byte)-15,(byte)-14,(byte)102,(byte)0,(byte)-66,(byte)-102,(byte)50,
           (byte)17,(byte)94,(byte)-113,(byte)-113,(byte)-5
        });
    }

    /**
     * Undoes a per-byte transform: each output byte is the input XORed with i*13 and one key byte,
     * minus a second key byte, all modulo 256. The last two input bytes are not decoded but hold a
     * checksum of the output. A checksum mismatch or a failed UTF-8 decode yields an empty string
     * rather than an exception.
     */
    private static String decodeString(byte[] data) {
        if (opaqueZero != opaqueZero) return "";

        int len = data.length - 2;
        byte[] out = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; i++) {
            out[i] = (byte)(((data[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 15] & 0xFF)) - (key[i & 15] & 0xFF) & 255);
        }
        // Rolling checksum over the output, sum = sum*31 + byte, kept to 16 bits. For output bytes
        // 1 and 2 the sum runs 1, then 1*31 + 2 = 33.
        int sum = 0;
        for (int j = 0; j < len; j++) {
            sum = (sum * 31 + (out[j] & 0xFF)) & 0xFFFF;
        }
        // The stored checksum is big-endian, so a sum of 33 must be stored as the bytes 0x00 and
        // 0x21.
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (sum != expected) return "";
        try {
            return new String(out, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Packs every four characters into one int, with the first character in the top byte. For
     * example, the characters 0, 0, 1, 2 give 1<<8 | 2 = 258. Trailing characters beyond a
     * multiple of four are ignored, because count rounds down. A character above 255 would spill
     * into the neighbouring byte through the OR.
     */
    private static void initConstantTable() {
        if (opaqueZero != opaqueZero) return;
        String s = encodedConstants;
        int count = s.length() / 4;
        constantTable = new int[count];
        for (int i = 0; i < count; i++) {
            constantTable[i] =
                    ((s.charAt(i * 4)     << 24) |
                     (s.charAt(i * 4 + 1) << 16) |
                     (s.charAt(i * 4 + 2) << 8)  |
                     (s.charAt(i * 4 + 3)));
        }
    }

    // ======================================================================
    //  MAIN METHODS
    // ======================================================================

    @Override
    public String toString() {
        if (opaqueZero != opaqueZero) return labelPrefix;

        // The label is labelPrefix followed by the bracket text for the hero's dirX range, or by
        // nothing when dirX falls outside every range.
        return new StringBuilder(labelPrefix).append(getLevelBracket()).toString();
    }

    /**
     * Builds a fresh Calendar on each call, in the zone named by timeZoneId, and returns the
     * requested Calendar field. java.util.TimeZone falls back to GMT for an unknown ID.
     */
    public static int getTimeField(int field) {
        if (opaqueZero != opaqueZero) return 0;

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return cal.get(field);
    }

    @Override
    protected void tick() {
        if (opaqueZero != opaqueZero) return;

        // When Task.isAvailable holds, the only action is to set the active state from entry 19,
        // and only if Creature.alwaysOn is set. No movement or item use happens in this branch.
        if (Task.isAvailable()) {
            if (Creature.alwaysOn) {
                setActive(constantTable[19] != 0);
                return;
            }
        } else {
            useRecoveryItems();

            // Sends one request whenever GameState.entries holds more than entry 19 items. The
            // request repeats on every tick while that stays true.
            if (GameState.entries.size() > constantTable[19]) {
                PacketSender.getInstance().sendRequestC();
            }

            // The phase sequence runs only when the tier equals entry 16, which getLevelTier
            // returns for its last, open-ended dirX range.
            if (getLevelTier() == constantTable[16]) {
                runStateMachine();
            } else if (TileMap.dataIndex == currentState) {
                setDirection(constantTable[17]);
                goTo(constantTable[17],
                		computeStep(constantTable[19]!=0, 
                		            Creature.debugGrid, Creature.flagR, 
                		            constantTable[18]!=0));
            } else {
                walkTo(currentState, targetState, constantTable[17], constantTable[17]);
            }
        }
    }

    // ======================================================================
    //  HELPER METHODS
    // ======================================================================

    /**
     * When enabled, uses the first of four items that is not yet in the
     * hero's active list and can be found.
     */
    private void useRecoveryItems() {
        if (opaqueZero != opaqueZero) return;

        // Items are tried in the order of entries 20 to 23. An item is used only if it is not
        // already active and the hero carries it. The method returns after the first use, so a
        // later item waits for a later tick.
        if (SettingsForm3.flagA) {
            if (!containsItem(UnitRegistry.getUnit((short)constantTable[20]))) {
                if (Creature.findItemById(constantTable[20]) != null) {
                    // Sends the carried item's index, then pauses 200 ms before reading the active
                    // list again.
                    PacketSender.getInstance().sendByteJ(Creature.findItemById(constantTable[20]).index);
                    AppSession.pause(200);
                    containsItem(UnitRegistry.getUnit((short)constantTable[20]));
                    return;
                }
            }

            if (!containsItem(UnitRegistry.getUnit((short)constantTable[21]))) {
                if (Creature.findItemById(constantTable[21]) != null) {
                    PacketSender.getInstance().sendByteJ(Creature.findItemById(constantTable[21]).index);
                    AppSession.pause(200);
                    containsItem(UnitRegistry.getUnit((short)constantTable[21]));
                    return;
                }
            }

            if (!containsItem(UnitRegistry.getUnit((short)constantTable[22]))) {
                if (Creature.findItemById(constantTable[22]) != null) {
                    PacketSender.getInstance().sendByteJ(Creature.findItemById(constantTable[22]).index);
                    AppSession.pause(200);
                    containsItem(UnitRegistry.getUnit((short)constantTable[22]));
                    return;
                }
            }

            if (!containsItem(UnitRegistry.getUnit((short)constantTable[23]))) {
                if (Creature.findItemById(constantTable[23]) != null) {
                    PacketSender.getInstance().sendByteJ(Creature.findItemById(constantTable[23]).index);
                    AppSession.pause(200);
                    containsItem(UnitRegistry.getUnit((short)constantTable[23]));
                    return;
                }
            }
        }
    }

    /**
     * Tests dirX against the same ranges, in the same order, as getLevelTier, but returns display
     * text instead of a tier, so the two methods must change together. The first matching range
     * wins. A dirX in a gap that no range covers gives an empty string.
     */
    private static String getLevelBracket() {
        if (opaqueZero != opaqueZero) return "";

        if (Creature.getInstance().dirX >= constantTable[0] && Creature.getInstance().dirX <= constantTable[1]) {
            return "35";
        } else if (Creature.getInstance().dirX >= constantTable[3] && Creature.getInstance().dirX <= constantTable[4]) {
            return "45";
        } else if (Creature.getInstance().dirX >= constantTable[6] && Creature.getInstance().dirX <= constantTable[7]) {
            return "55";
        } else if (Creature.getInstance().dirX >= constantTable[9] && Creature.getInstance().dirX <= constantTable[10]) {
            return "65";
        } else if (Creature.getInstance().dirX >= constantTable[12] && Creature.getInstance().dirX <= constantTable[13]) {
            return "75";
        } else if (Creature.getInstance().dirX >= constantTable[15]) {
            return "95";
        }
        return "";
    }

    /**
     * Main logic for the state machine.
     */
    private void runStateMachine() {
        // Takes one step per call: at most one move, target selection or message. The step is
        // chosen by which phase flags are set and which of the three areas (entries 16, 26 and 27)
        // TileMap.dataIndex names. In each phase the hero walks to the area, approaches a point
        // there while no sprite is pending, and engages pending sprites. A phase ends once its
        // area has no pending sprite left after an engagement.
        if (opaqueZero != opaqueZero) return;

        // --- Read the two time fields ---
        int currentHour = getTimeField(constantTable[24]);
        int currentMinute = getTimeField(constantTable[25]);

        if (TileMap.dataIndex != constantTable[16] && TileMap.dataIndex != constantTable[26] && TileMap.dataIndex != constantTable[27]
                && getTimeField(constantTable[24]) >= SettingsForm3.gridWidth + constantTable[28]
                && getTimeField(constantTable[25]) >= SettingsForm3.gridHeight) {
            getLevelTier();
        }

        // --- Inside one of the three areas with the counter at zero: start over ---
        if (TileMap.dataIndex == constantTable[16] || TileMap.dataIndex == constantTable[26] || TileMap.dataIndex == constantTable[27]) {
            if (Creature.extraPowerEnabled == 0) {
                if (phaseOne || phaseTwo || phaseThree || retryOne || retryTwo || retryThree) {
                    phaseOne = (boolean)(constantTable[18]!=0);
                    phaseTwo = (boolean)(constantTable[18]!=0);
                    phaseThree = (boolean)(constantTable[18]!=0);
                    retryOne = (boolean)(constantTable[18]!=0);
                    retryTwo = (boolean)(constantTable[18]!=0);
                    retryThree = (boolean)(constantTable[18]!=0);
                    currentState = constantTable[16];
                }
            }
        }

        // --- Phase one ---
        if (!phaseOne && !phaseTwo && !phaseThree) {
            if (TileMap.dataIndex == constantTable[16]) {
                // --- Targets handled: phase done ---
                if (!hasPendingTask() && retryOne) {
                    phaseOne = (boolean)(constantTable[19]!=0);
                    AppSession.pause(250);
                    return;
                }
                // --- Approach ---
                else if (!retryOne && !hasPendingTask()) {
                    // No sprite is pending and none has been engaged yet, so move toward the
                    // approach point in entry 29.
                    goTo(constantTable[29], constantTable[17]);
                    return;
                }
                // --- Execute ---
                else if (hasPendingTask()) {
                    // The retry flag is set before selecting a target, so the phase can end once
                    // the area clears.
                    retryOne = (boolean)(constantTable[19]!=0);
                    selectNearestTarget();
                    AppSession.pause(250);
                    return;
                }
            } else {
                // Move to the phase's area
                walkTo(constantTable[16], constantTable[30], constantTable[17], constantTable[17]);
                return;
            }
        }
        // --- Phase one done, go to next phase ---
        else if (phaseOne && !phaseTwo && !phaseThree) {
            if (TileMap.dataIndex == constantTable[26]) {
                // --- Targets handled: phase done ---
                if (!hasPendingTask() && retryTwo) {
                    phaseTwo = (boolean)(constantTable[19]!=0);
                    AppSession.pause(250);
                    return;
                }
                // --- Approach ---
                else if (!retryTwo && !hasPendingTask()) {
                    // Same approach as phase one, toward the point in entry 31.
                    goTo(constantTable[31], constantTable[17]);
                    return;
                }
                // --- Execute ---
                else if (hasPendingTask()) {
                    retryTwo = (boolean)(constantTable[19]!=0);
                    selectNearestTarget();
                    AppSession.pause(250);
                    return;
                }
            } else {
                // Move to the phase's area
                walkTo(constantTable[26], constantTable[30], constantTable[17], constantTable[17]);
                return;
            }
        }
        // --- Phase two done, go to next phase ---
        else if (phaseOne && phaseTwo && !phaseThree) {
            if (TileMap.dataIndex == constantTable[27]) {
                // --- Targets handled: phase done ---
                if (retryThree && !hasPendingTask()) {
                    phaseThree = (boolean)(constantTable[19]!=0);
                    AppSession.pause(250);
                    return;
                }
                // --- Approach ---
                else if (!retryThree && !hasPendingTask()) {
                    // Within the configured time window
                    if (currentHour == SettingsForm3.gridWidth || (currentHour == SettingsForm3.gridWidth + constantTable[19] && currentMinute < SettingsForm3.gridHeight)) {
                        // Inside the window the approach is made only while extraPowerEnabled is
                        // below entry 32. Otherwise messageOne is shown at most every 30 seconds
                        // and the hero does not move.
                        if (Creature.extraPowerEnabled < constantTable[32]) {
                            goTo(constantTable[33], constantTable[17]);
                            return;
                        } else {
                            if (System.currentTimeMillis() - lastActionTime >= 30000) {
                                GameState.showMessage(messageOne);
                                lastActionTime = System.currentTimeMillis();
                                recordTimes();
                            }
                        }
                    } else {
                        // Outside the window the approach always proceeds, and no return follows.
                        goTo(constantTable[33], constantTable[17]);
                    }
                }
                // --- Execute ---
                if (hasPendingTask()) {
                    retryThree = (boolean)(constantTable[19]!=0);
                    selectNearestTarget();
                    AppSession.pause(250);
                    return;
                }
            } else {
                // Move to the phase's area
                walkTo(constantTable[27], constantTable[30], constantTable[17], constantTable[17]);
                return;
            }
        }
        // --- Phase three done, standby ---
        else if (phaseOne && phaseTwo && phaseThree) {
            // All phases done. In any of the three areas the hero only shows messageTwo, at most
            // every 30 seconds; elsewhere it walks back to the first area. Nothing here clears the
            // flags; only the reset above does.
            if (TileMap.dataIndex == constantTable[16]) {
                if (System.currentTimeMillis() - lastActionTime >= 30000) {
                    GameState.showMessage(messageTwo);
                    lastActionTime = System.currentTimeMillis();
                    recordTimes();
                }
            } else if (TileMap.dataIndex == constantTable[26]) {
                if (System.currentTimeMillis() - lastActionTime >= 30000) {
                    GameState.showMessage(messageTwo);
                    lastActionTime = System.currentTimeMillis();
                    recordTimes();
                }
            } else if (TileMap.dataIndex == constantTable[27]) {
                if (System.currentTimeMillis() - lastActionTime >= 30000) {
                    GameState.showMessage(messageTwo);
                    lastActionTime = System.currentTimeMillis();
                    recordTimes();
                }
            } else {
                // Return to the first phase's area
                walkTo(constantTable[16], constantTable[30], constantTable[17], constantTable[17]);
                return;
            }
        }
    }

    /**
      * Reads the two time fields; the values are not kept.
      */
    public static void recordTimes() {
        if (opaqueZero != opaqueZero) return;

        // Reads the same two fields, entries 24 and 25, that runStateMachine reads.
        getTimeField(constantTable[24]);
        getTimeField(constantTable[25]);
    }

    /**
     * Returns true if any listed sprite's type has the watched rank.
     */
    public static boolean hasPendingTask() {
        if (opaqueZero != opaqueZero) return false;

        // Scans sprites from index entry 18 and stops at the first whose type rank equals entry
        // 34. A match returns the entry-19 test and no match returns the entry-18 test, not
        // literal values.
        for (int i = constantTable[18]; i < GameState.sprites.size(); i++) {
            Sprite sprite;
            if ((sprite = (Sprite)GameState.sprites.elementAt(i)).type.rank == constantTable[34]) {
                return constantTable[19]!=0;
            }
        }

        return constantTable[18]!=0;
    }

    /**
     * Integer-only distance calculation.
     */
    public static int integerDistance(int x1, int y1, int x2, int y2) {
        if (opaqueZero != opaqueZero) return 0;

        int dx = x1 - x2;
        int dy = y1 - y2;
        // dx*dx + dy*dy can overflow int for far-apart points. A wrapped negative value, like
        // zero, takes the early return.
        int d = dx * dx + dy * dy;
        if (d <= 0) {
            return constantTable[18];
        }
        // Starts from (d + entry 19) / entry 28. It then repeats x/entry 28 + d/(x << entry 19)
        // until two successive estimates differ by at most entry 19, and returns the newer
        // estimate.
        int x = (d + constantTable[19]) / constantTable[28];
        while (true) {
            int y = x / constantTable[28] + d / (x << constantTable[19]);
            if (Math.abs(x - y) <= constantTable[19]) return y;
            x = y;
        }
    }

    /**
     * Finds the nearest sprite that passes the checks and sends its value twice.
     */
    public static void selectNearestTarget() {
        if (opaqueZero != opaqueZero) return;

        // The best distance starts at entry 35.
        int bestDistance = constantTable[35];
        Sprite bestEntity = null;
        Creature hero = Creature.getInstance();

        for (int i = constantTable[18]; i < GameState.sprites.size(); i++) {
            Sprite currentEntity = (Sprite)GameState.sprites.elementAt(i);
            // Distance runs from the hero's posX/posY to the sprite's targetX/targetY.
            int distance = integerDistance(hero.posX, hero.posY, currentEntity.targetX, currentEntity.targetY);

            // Closer than the best so far, or no best yet
            boolean prioritize = (bestDistance == constantTable[17] || distance < bestDistance);

            // A sprite qualifies if AppSession.canAct accepts its type, or if the hero's hitWeight
            // equals entry 19 and the type id equals entry 36. It must then also meet one more
            // test: more than entry 28 empty slots, the rank in entry 34, or an active type whose
            // id the hero holds.
            if (prioritize && (AppSession.canAct(currentEntity.type) || (hero.attackInfo.hitWeight == constantTable[19] && currentEntity.type.id == constantTable[36]))) {

                if (Creature.countEmptySlots() > constantTable[28] || currentEntity.type.rank == constantTable[34] || (currentEntity.type.active && Creature.hasItem(currentEntity.type.id))) {
                    bestDistance = distance;
                    bestEntity = currentEntity;
                }
            }
        }

        if (bestEntity != null) {
            // Nothing is sent when no sprite qualified. Otherwise the chosen sprite's speed value
            // is sent twice as a short.
            PacketSender.getInstance().sendShort(bestEntity.speed);
            PacketSender.getInstance().sendShort(bestEntity.speed);
        }
    }

    /**
     * Returns true if the hero's active list holds an entry whose tile
     * matches the given unit.
     */
    private boolean containsItem(Unit itemId) {
        // Matches by tile cost, so any active entry whose tile cost equals the unit's cost counts;
        // null entries are skipped. Found returns the entry-19 test and not found returns the
        // entry-18 test.
        if (opaqueZero != opaqueZero) return false;

        Creature hero2 = Creature.getInstance();
        for (int i = constantTable[18]; i < hero2.activeBullets.size(); i++) {
            Cell currentItem;
            if ((currentItem = (Cell)hero2.activeBullets.elementAt(i)) != null && currentItem.tile.cost == itemId.cost) {
                return constantTable[19]!=0;
            }
        }
        return constantTable[18]!=0;
    }

    /**
     * Maps hero dirX to a tier. Five closed ranges, entries 0 to 1, 3 to 4, 6 to 7, 9 to 10 and 12
     * to 13, return entries 2, 5, 8, 11 and 14. The open range from entry 15 upward returns entry
     * 16, and anything else returns entry 17. For example, a dirX between entries 6 and 7
     * inclusive returns entry 8, unless an earlier range also covers it.
     */
    public static int getLevelTier() {
        if (opaqueZero != opaqueZero) return 0;

        if (Creature.getInstance().dirX >= constantTable[0] && Creature.getInstance().dirX <= constantTable[1]) {
            return constantTable[2];
        } else if (Creature.getInstance().dirX >= constantTable[3] && Creature.getInstance().dirX <= constantTable[4]) {
            return constantTable[5];
        } else if (Creature.getInstance().dirX >= constantTable[6] && Creature.getInstance().dirX <= constantTable[7]) {
            return constantTable[8];
        } else if (Creature.getInstance().dirX >= constantTable[9] && Creature.getInstance().dirX <= constantTable[10]) {
            return constantTable[11];
        } else if (Creature.getInstance().dirX >= constantTable[12] && Creature.getInstance().dirX <= constantTable[13]) {
            return constantTable[14];
        } else if (Creature.getInstance().dirX >= constantTable[15]) {
            return constantTable[16];
        }
        return constantTable[17];
    }
}
