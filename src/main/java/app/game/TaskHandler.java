/*
 * A per-tick task step. reset and prepare look up the current task by id, and update then either
 * leaves the room, decides whether to stay active, works the target square or moves toward it. On
 * the target square, the party leader may broadcast and block until entries are ready, while
 * others wait on a shared flag that expires. After a choice is applied, the step may also use
 * items based on health and on timed effects. The static initializer decodes the messages first
 * and then unpacks the constants read from one of them.
 */
package app.game;

public final class TaskHandler extends BaseTask {
    @Override
    public final void reset() {
        super.reset();
        // The base state is cleared first; the task supplies slot and the target square indexA.
        currentTask = Unit2.findById(constants[0]);
        if (currentTask != null) {
            slot = currentTask.itemIndex;
            indexA = currentTask.type;
            // Keeps the current mode as indexB only on the task's square and when the mode divides
            // evenly by constants[1]. For example, with a divisor of 4, mode 8 is kept and mode 6
            // falls back to the divisor itself.
            if (TileMap.currentSquare == currentTask.type && TileMap.mode % constants[1] == 0) {
                indexB = TileMap.mode;
                return;
            }
        }
        // Only the fallback path resets waiting; the early return leaves it untouched.
        indexB = constants[1];
        waiting = constants[2] != 0;
    }

    @Override
    public final void prepare() {
        // Refreshes the task before the base class prepares, so the progress checks in update see
        // current data.
        currentTask = Unit2.findById(constants[0]);
        super.prepare();
    }

  /**
   * Null when no task matches the id or after assignSlot; a null task skips the "full" check in
   * update.
   */
  private Task currentTask;

    private static String displayName;
    /**
     * Shared by every instance; in update it expires 120 s after waitStartTime.
     */
    public static boolean waiting;
    public static long waitStartTime;

    private static String notifyStartMessage;
    private static String notifyEndMessage;
    private static String fullMessage;

    public int slot;

    @Override
    public final void update() {
        // A negative target square means there is nowhere to go, so the bot leaves the room.
        if (indexA < 0) {
            BotCore.leaveCurrentRoom();
        } else if (BaseTask.isBusy()) {
            // keep waiting while a listed entry still has a living target
            boolean keepWaiting;
            // Waiting is considered only with the bonus active, on the target square and mode, and
            // with a nearby pickup whose health is below colorIndex/constants[3]. Party entries
            // are then scanned from index constants[2], and the first match switches the flag.
            if (Unit2.hasBonus && TileMap.currentSquare == indexA && TileMap.mode == indexB && Unit2.getInstance().nearestPickup != null && Unit2.getInstance().nearestPickup.currentHealth < Unit2.getInstance().nearestPickup.colorIndex / constants[3]) {
                keepWaiting = constants[2] != 0;
                for (int i = constants[2]; i < GameWorld.partyMembers.size(); i++) {
                    ListEntry entry = (ListEntry) GameWorld.partyMembers.elementAt(i);
                    if (entry.target != null && entry.target.deathTimer > 0) {
                        keepWaiting = constants[0] != 0;
                        break;
                    }
                }
            } else keepWaiting = constants[2] != 0;
            // When not waiting, deactivates between two 200 ms pauses so the state change settles.
            if (!keepWaiting) {
                BotCore.sleepMillis(200L);
                setActive(constants[0] != 0);
                BotCore.sleepMillis(200L);
            }
        } else if (TileMap.currentSquare == indexA && TileMap.mode == indexB) {
            // A full task is announced and then abandoned by leaving the room.
            if (currentTask != null && currentTask.progress >= currentTask.maxProgress) {
                GameWorld.showMessage(fullMessage);
                BotCore.leaveCurrentRoom();
            } else {
                boolean waitForOthers;
                    // Only the leader coordinates; it blocks for up to 200 s while party entries
                    // get ready, with a party message before and after.
                    if (Unit2.getInstance().label.equals(BotCore.partyLeader)) {
                        if (Unit2.getInstance().nearestPickup != null && Unit2.getInstance().nearestPickup.currentHealth < Unit2.getInstance().nearestPickup.colorIndex / constants[4]) {
                            if (!Cleanup.allEntriesReady()) {
                                Client.getInstance().sendPartyMessage(notifyStartMessage);
                                Cleanup.awaitEntries(200000L);
                                Client.getInstance().sendPartyMessage(notifyEndMessage);
                            }
                            waitForOthers = constants[2] != 0;
                        } else waitForOthers = constants[2] != 0;

                    } else {
                        // The shared flag times out after 120000 ms (2 minutes), measured from
                        // waitStartTime.
                        if (waiting && System.currentTimeMillis() - waitStartTime > 120000L) waiting = constants[2] != 0;
                        waitForOthers = waiting;
                    }

                if (!waitForOthers) applyChoice(slot, constants[5]);
                // Multiplying before dividing keeps integer division from truncating the ratio;
                // for example, maxHealth 500, maxEnergy 60 and a divisor of 100 give a threshold
                // of 300.
                if (Unit2.getInstance().health < Unit2.getInstance().maxHealth * Unit2.maxEnergy / constants[6]) Unit2.getInstance().useItemOfType(constants[7]);

                // Item constants[10] is skipped if a matching effect still has at least
                // constants[9] seconds left. With column 60, row 1000 and now 1030, the effect has
                // 30 seconds remaining.
                if (Unit2.getInstance().deathTimer < Unit2.getInstance().carriedCount * Unit2.mapWidth / constants[6]) {
                    int now = (int) (System.currentTimeMillis() / 1000L);
                    for (int i = constants[2]; i < Unit2.getInstance().effects.size(); i++) {
                        Tile tile = (Tile) Unit2.getInstance().effects.elementAt(i);
                        if (tile.type.id == constants[8] && tile.column - (now - tile.row) >= constants[9]) return;
                    }
                    Unit2.getInstance().useItemOfType(constants[10]);
                    return;
                }
            }
        } else moveTo(indexA, indexB, originX, originY);

    }

    @Override
    public final String toString() {
        return displayName;
    }

    /**
     * Targets a square directly with no task, so progress checks are skipped and waiting is left
     * unchanged.
     */
    public final void assignSlot(int square, int slotIndex) {
        super.reset();
        currentTask = null;
        slot = slotIndex;
        this.indexA = square;
        if (TileMap.currentSquare == square && TileMap.mode % constants[1] == 0) indexB = TileMap.mode;
        else indexB = constants[1];
    }

    /**
     * All strings must be decoded before initConstants, which reads packedIntsSource.
     */
    private static void initStrings() {
        fullMessage = decodeString(new byte[]{ 59, -127, 0, -13, -127, 44, 97, -3, -72, -121, 13, -50, -126, 32, 42 });
        notifyStartMessage = decodeString(new byte[] {});
        notifyEndMessage = decodeString(new byte[]{});
        displayName = decodeString(new byte[]{});
        packedIntsSource = decodeString(new byte[]{});
    }

    /**
     * Same scheme as in the other classes: the data bytes are unmixed with an index term and salt
     * bytes, then verified against a trailing big-endian 16-bit hash.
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
        // Packs four chars per int, big-endian; leftover chars are dropped.
        int[] data = new int[packedIntsSource.length() / 4];

        for (int i = 0; i < data.length; i++)
            data[i] = packedIntsSource.charAt(i*4) << 24 | packedIntsSource.charAt(i*4 + 1) << 16 | packedIntsSource.charAt(i*4 + 2) << 8 | packedIntsSource.charAt(i*4 + 3);
        constants = data;
    }

    private static int[] constants;
    private static String packedIntsSource;

    private static int guardCounter;

    static {
        // Strings first, because the constants are unpacked from one of them.
        TaskHandler.initStrings();
        TaskHandler.initConstants();
    }
}
