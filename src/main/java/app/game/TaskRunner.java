/*
 * A per-tick task step driven by a level shared across instances. parseLevelLine sets the level
 * from text lines, and a reset line also wakes a waiter blocked in update. While the level is at
 * or below constants[5], update starts, aborts or switches a task through queued commands on solid
 * squares, and works the task on its own square. Past that level it shows a stop message and
 * leaves. The static initializer decodes strings, unpacks constants, then fills lookupKeys, and
 * each step depends on the one before it.
 */
package app.game;

public final class TaskRunner extends BaseTask {
    /**
     * Holds the reset key at constants[0], the start marker at constants[2] and the end marker at
     * constants[3].
     */
    private static String[] lookupKeys;
    /**
     * Static and shared: written by reset, resetLevel and parseLevelLine, and read by every
     * instance.
     */
    private static int level;
    private static String labelPrefix;

    private static String levelSuffix;

    private Task currentTask;


    @Override
    public final void reset() {
        // The level is reset before the base reset so the whole run starts from constants[0].
        level = constants[0];
        currentTask = Unit2.findById(constants[0]);
        super.reset();
    }

    @Override
    public final void prepare() {
        currentTask = Unit2.findById(constants[0]);
        super.prepare();
    }

    /**
     * A one-shot switch: after one status line is shown, update sets it from constants[0].
     */
    public static boolean logging;


    @Override
    public final void update() {
        // An open gate as the next step takes priority over everything else.
        if (next instanceof Gate && ((Gate) next).isOpen()) {
               BotCore.leaveCurrentRoom();
        } else if (level <= constants[5]) {
            // A non-positive deathTimer deactivates the task between two 200 ms pauses.
            if (Unit2.getInstance().deathTimer <= 0) {
                BotCore.sleepMillis(200L);
                setActive(constants[2] != 0);
                BotCore.sleepMillis(200L);
            } else if (TileMap.isSolid(TileMap.currentSquare)) {
                // With no task, announces level plus constants[2], queues a command and blocks in
                // waitSync until parseLevelLine wakes it, then looks the task up again.
                if (currentTask == null) {
                    GameWorld.showMessage(startMessage + (level + constants[2]) + levelSuffix);
                    GameWorld.queueCommand(constants[6], GameWorld.eventTarget, constants[0]);
                    Cleanup.waitSync();
                    currentTask = Unit2.findById(constants[0]);
                } else if (currentTask.progress >= currentTask.maxProgress) {
                    // A full task is aborted only if an empty slot exists; otherwise only a
                    // message is shown.
                    if (Unit2.countEmptySlots() > 0) {
                        GameWorld.showMessage(abortMessage + level + levelSuffix);
                        GameWorld.queueCommand(constants[6], GameWorld.eventTarget, constants[3]);
                        currentTask = null;
                    }
                    else
                        GameWorld.showMessage(noRetriesMessage);
                } else {
                    // Queues a switch command, waits for the map to notify, then moves within the
                    // current square to mode indexB with no origin (-1).
                    GameWorld.showMessage(switchMessage + level + levelSuffix);
                    GameWorld.queueCommand(constants[6], GameWorld.eventTarget, constants[1]);
                    TileMap.waitForNotify();
                    moveTo(TileMap.currentSquare, indexB, -1, -1);
                }
            } else if (currentTask != null && TileMap.currentSquare == currentTask.type) {
                // On the task's own square, a full task cancels; otherwise a choice is applied and
                // the step waits constants[7] ticks.
                if (currentTask.progress >= currentTask.maxProgress)
                    cancel();
                else {
                    applyChoice(currentTask.itemIndex, constants[2]);
                    waitTicks(constants[7]);
                    if (logging) {
                        // The status line reads level, separator, progress/max and the animation
                        // name at the task's item index.
                        GameWorld.showMessage(statusFormat + level + statusSeparator + currentTask.progress + "/" + currentTask.maxProgress + " " + Creature.animations[currentTask.itemIndex].name);
                        logging = constants[0] != 0;
                    }
                }
            }
        } else {
            GameWorld.showMessage(stopMessage);
            BotCore.leaveCurrentRoom();
        }
    }

    public static boolean isAboveThreshold() {
        // Returns the flag for constants[2] once the level passes constants[5], and the flag for
        // constants[0] otherwise.
        return level > constants[5] ? constants[2] != 0 : constants[0] != 0;
    }

    public static void resetLevel() {
        level = constants[0];
    }

    @Override
    public final String toString() {
        return labelPrefix + level + levelSuffix;
    }

    /**
     * An exact reset-key line sets the level to constants[4] and wakes the waiter in update.
     * Otherwise the text between the start marker and the next end marker after it is parsed;
     * non-numeric text leaves the level unchanged.
     */
    public static void parseLevelLine(String line) {
        if (line.equals(lookupKeys[constants[0]])) {
            level = constants[4];
            Cleanup.wakeSync();
        } else {
            int index;
            int end;
            if ((index = line.indexOf(lookupKeys[constants[2]])) >= 0
                    && (end = line.indexOf(lookupKeys[constants[3]], index + lookupKeys[constants[2]].length())) >= 0) {
                // Trimmed, so for hypothetical markers "L:" and ";" the line "x L: 12 ;" yields
                // 12.
                String value = line.substring(index + lookupKeys[constants[2]].length(), end).trim();
                try {
                    level = Integer.parseInt(value);
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    /**
     * Must run before initConstants, which unpacks packedIntsSource.
     */
    private static void initStrings() {

        resetKey = decodeString(new byte[] {});

        startMarker = decodeString(new byte[] {});
        endMarker = decodeString(new byte[] {});
        startMessage = decodeString(new byte[] {});
        levelSuffix = decodeString(new byte[] {});
        noRetriesMessage = decodeString(new byte[] {});
        abortMessage = decodeString(new byte[] {});
        switchMessage = decodeString(new byte[] {});
        statusFormat = decodeString(new byte[] {});
        statusSeparator = decodeString(new byte[] {});
        stopMessage = decodeString(new byte[] {});
        labelPrefix = decodeString(new byte[] {});
        packedIntsSource = decodeString(new byte[] {
                -112, -14, 86, -66, 14, 53, -105, 36, -106, 9, 77, 119, 108, 65, -13, 113, 64, 34, -90, 27, 62, 101, -57, -91, -58, 57, -99, -113, 89, -42, 0, -30, -13, 21, 53, -127, -20, 56
        });
    }

    /**
     * Reverses an index- and salt-based byte mix, then checks a trailing big-endian 16-bit rolling
     * hash; a mismatch gives an empty string.
     */
    private static String decodeString(byte[] encoded) {
        byte[] salt = new byte[] {};
        int dataLen = encoded.length - 2;
        byte[] output = new byte[dataLen];
        for (int i = 0; i < dataLen; i++) {
            output[i] = (byte) ((((encoded[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (salt[(i * 7 + 3) & 15] & 0xFF)) - (salt[i & 15] & 0xFF)) & 0xFF);
        }
        int check = 0;
        for (int i = 0; i < dataLen; i++)
            check = (check * 31 + (output[i] & 0xFF)) & 0xFFFF;
        int expected = ((encoded[dataLen] & 0xFF) << 8) | (encoded[dataLen + 1] & 0xFF);
        if (check != expected)
            return "";
        try {
            return new String(output, 0, dataLen, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }


    private static void initConstants() {
        // Four chars make one int, big-endian; for example, 10 chars yield 2 ints.
        int[] cdata = new int[packedIntsSource.length() / 4];

        for (int i = 0; i < cdata.length; i++)
            cdata[i] = packedIntsSource.charAt(i*4) << 24 | packedIntsSource.charAt(i*4 + 1) << 16 | packedIntsSource.charAt(i*4 + 2) << 8 | packedIntsSource.charAt(i*4 + 3);
        constants = cdata;
    }

    /**
     * Needs constants already unpacked; the array is sized by constants[1], and only three indexes
     * are filled.
     */
    public static void initLookupKeys() {
        logging = constants[0] != 0;
        String[] keys = new String[constants[1]];
        keys[constants[0]] = resetKey;
        keys[constants[2]] = startMarker;
        keys[constants[3]] = endMarker;
        lookupKeys = keys;
    }

    private static int[] constants;
    private static String resetKey;
    private static String startMarker;
    private static String endMarker;
    private static String startMessage;
    private static String noRetriesMessage;
    private static String abortMessage;
    private static String switchMessage;
    private static String statusFormat;
    private static String statusSeparator;
    private static String stopMessage;
    private static String packedIntsSource;

    private static int guardCounter;

    static {
        // This order is required: each step reads what the previous one produced.
        TaskRunner.initStrings();
        TaskRunner.initConstants();
        TaskRunner.initLookupKeys();
    }
}
