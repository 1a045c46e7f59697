package app.game2;

final class AutoActions {
    private static final int[][] unitTable;

    private static final int[] blockedIds;

    private static final int[] modeIds;

    private static int[] constants;
    private static int junkFlag;

    private static String msgClear;
    private static String msgClearSep;
    private static String suffixClear;
    private static String msgAcquire;
    private static String msgRetrySend;
    private static String msgAttempt;
    private static String msgMiss;
    private static String msgBlocked;
    private static String suffixBlocked;
    private static String msgNoRoom;
    private static String msgMerge;
    private static String msgMergeSep;
    private static String suffixOk;
    private static String suffixFail;
    private static String sepField;

    private static String packedConstants;

    private int pendingTarget = constants[0];
    private long lastLogTime = 0;

    static {
        initStrings();
        initConstants();

        int[] modes = new int[constants[16]];
        modes[constants[0]] = constants[0];
        modes[constants[2]] = constants[17];
        modes[constants[4]] = constants[18];
        modes[constants[9]] = constants[19];
        modes[constants[6]] = constants[20];
        modes[constants[7]] = constants[21];
        modes[constants[11]] = constants[22];
        modeIds = modes;

        int[][] table = new int[constants[3]][];
        int[] row = new int[constants[9]];
        row[constants[0]] = constants[23];
        row[constants[2]] = constants[24];
        row[constants[4]] = constants[25];
        table[constants[0]] = row;
        row = new int[constants[9]];
        row[constants[0]] = constants[26];
        row[constants[2]] = constants[26];
        row[constants[4]] = constants[27];
        table[constants[2]] = row;
        row = new int[constants[9]];
        row[constants[0]] = constants[28];
        row[constants[2]] = constants[29];
        row[constants[4]] = constants[30];
        table[constants[4]] = row;
        row = new int[constants[9]];
        row[constants[0]] = constants[31];
        row[constants[2]] = constants[31];
        row[constants[4]] = constants[32];
        table[constants[9]] = row;
        row = new int[constants[9]];
        row[constants[0]] = constants[33];
        row[constants[2]] = constants[34];
        row[constants[4]] = constants[35];
        table[constants[6]] = row;
        row = new int[constants[9]];
        row[constants[0]] = constants[36];
        row[constants[2]] = constants[36];
        row[constants[4]] = constants[37];
        table[constants[7]] = row;
        row = new int[constants[9]];
        row[constants[0]] = constants[38];
        row[constants[2]] = constants[39];
        row[constants[4]] = constants[40];
        table[constants[11]] = row;
        row = new int[constants[9]];
        row[constants[0]] = constants[41];
        row[constants[2]] = constants[41];
        row[constants[4]] = constants[42];
        table[constants[16]] = row;
        row = new int[constants[9]];
        row[constants[0]] = constants[44];
        row[constants[2]] = constants[45];
        row[constants[4]] = constants[46];
        table[constants[43]] = row;
        unitTable = table;

        int[] blocked = new int[constants[16]];
        blocked[constants[0]] = constants[1];
        blocked[constants[2]] = constants[47];
        blocked[constants[4]] = constants[14];
        blocked[constants[9]] = constants[27];
        blocked[constants[6]] = constants[42];
        blocked[constants[7]] = constants[48];
        blocked[constants[11]] = constants[49];
        blockedIds = blocked;
    }

    boolean isReadyToAct(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}

        if (!Config3.warnEnabled || creature.dirX < constants[5]) {
            return false;
        }

        if (pendingTarget != 0) {
            return true;
        }

        if (Creature.countEmptySlots() <= constants[7]) {
            return isBelowLimit(creature) || hasLevelSlot(creature) || hasSpecialSlot(creature);
        }
        return false;
    }

    boolean tryAcquire(Gate gate, Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}

        if (!Config3.warnEnabled || creature.dirX < constants[5]) {
            return false;
        }

        // A previously chosen target is finished first.
        if (pendingTarget != 0) {
            if (findAdjacentById(creature, pendingTarget) != null) {
                pendingTarget = constants[0];
            } else {
                Item2 item = Creature.findItemById(pendingTarget);
                if (item != null) {
                    Logger.log(msgRetrySend + pendingTarget);
                    PacketSender.getInstance().sendByteJ(item.count);
                    Task.pause(500);
                } else {
                    pendingTarget = constants[0];
                }
                return true;
            }
        }

        if (!isBlockedId(GameState3.dataIndex)) {
            return false;
        }

        Item2 item = findLowestRankItem(creature);
        if (item != null && isBelowLimit(creature) && Creature.countEmptySlots() > 0) {
            int cost = getCostOf(item);
            boolean sent = gate.dispatch(creature, item, true, cost, constants[6]);
            if (System.currentTimeMillis() - lastLogTime > 3000) {
                lastLogTime = System.currentTimeMillis();
                Logger.log(msgAttempt + item.type.id + sepField + item.rank + "/" + item.getStage() + (sent ? suffixOk : msgMiss));
            }
            if (findAdjacentById(creature, item.type.id) == null) {
                pendingTarget = item.type.id;
            }
            return true;
        }
        if (hasLevelSlot(creature)) {
            tryMerge(creature);
            return true;
        }
        return false;
    }

    boolean isPending() {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        return pendingTarget != 0;
    }

    boolean tryAutoAction(Gate gate, Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}

        if (!Config3.warnEnabled || creature.dirX < constants[5]) {
            return false;
        }

        // A previously chosen target is finished first.
        if (pendingTarget != 0) {
            if (findAdjacentById(creature, pendingTarget) != null) {
                pendingTarget = constants[0];
            } else {
                Item2 item = Creature.findItemById(pendingTarget);
                if (item != null) {
                    Logger.log(msgRetrySend + pendingTarget);
                    PacketSender.getInstance().sendByteJ(item.count);
                    Task.pause(500);
                } else {
                    pendingTarget = constants[0];
                }
                return true;
            }
        }

        Item2 item = findLowestRankItem(creature);
        boolean belowLimit = item != null && isBelowLimit(creature);
        boolean hasLevel = hasLevelSlot(creature);
        short nextTerrain = GameState3.dataIndex;
        boolean capacityReady = Creature.countEmptySlots() <= constants[7];

        if (isBlockedId(nextTerrain)) {
            if (belowLimit) {
                int nextCost = getCostOf(item);
                boolean sent = gate.dispatch(creature, item, true, nextCost, constants[6]);
                if (System.currentTimeMillis() - lastLogTime > 3000) {
                    lastLogTime = System.currentTimeMillis();
                    Logger.log(msgAttempt + item.type.id + sepField + item.rank + "/" + item.getStage() + (sent ? suffixOk : msgMiss));
                }
                if (findAdjacentById(creature, item.type.id) == null) {
                    pendingTarget = item.type.id;
                }
                return true;
            } else if (hasLevel) {
                tryMerge(creature);
                return true;
            } else {
                if (capacityReady) {
                    int cleared = tryClearSlots(creature);
                    if (cleared > 0) return true;
                }
            }
        } else {
            if (capacityReady && (belowLimit || hasLevel || hasSpecialSlot(creature))) {
                if (GameState3.isBlockingTerrain(nextTerrain) || GameState3.isSpecialTile2(nextTerrain)) {
                    Logger.log(msgBlocked + nextTerrain + suffixBlocked);
                    gate.requestFill(constants[14], constants[15], constants[10], constants[10]);
                } else {
                    Logger.log(msgNoRoom);
                    Task.stop();
                }
                return true;
            }
        }
        return false;
    }

    static boolean hasNoLowRankItem(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        int[] nextIds = getTargetIds(creature);
        for (int i = constants[0]; i < nextIds.length; i++) {
            if (creature.dirX < levelForId(nextIds[i])) {
                continue;
            }
            Item2 item = findAdjacentById(creature, nextIds[i]);
            if (item != null && item.rank < constants[6]) {
                return false;
            }
        }
        return true;
    }

    private boolean isBelowLimit(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        Item2 item = findLowestRankItem(creature);
        if (item == null) {
            return false;
        }
        int nextCost = getCostOf(item);
        int nextBonus = getBonus(item);
        if (Gate.getLimit(constants[6]) < (nextCost << constants[2])) {
            return false;
        }
        return ((long) creature.lastAnswer - (nextBonus << constants[2])) >= Config3.limitTier;
    }

    static boolean hasTargetId(Creature creature, int targetId) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        int[] nextIds = getTargetIds(creature);
        for (int i = constants[0]; i < nextIds.length; i++) {
            if (nextIds[i] == targetId) {
                return true;
            }
        }
        return false;
    }

    boolean tryFillSlots(Gate gate, Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}

        if (!Config3.warnEnabled || creature.dirX < constants[5]) {
            return false;
        }

        int[] nextIds = getTargetIds(creature);

        for (int i = constants[0]; i < nextIds.length; i++) {
            if (creature.dirX < levelForId(nextIds[i])) {
                continue;
            }
            if (findAdjacentById(creature, nextIds[i]) == null) {
                Item2 item = Creature.findItemById(nextIds[i]);
                if (item != null) {
                    Logger.log(msgAcquire + nextIds[i]);
                    PacketSender.getInstance().sendByteJ(item.count);
                    Task.pause(300);
                    return true;
                }
            }
        }

        if (Creature.countEmptySlots() <= gate.getCapacity() + constants[4]) {
            return false;
        }

        for (int i = constants[0]; i < nextIds.length; i++) {
            if (findAdjacentById(creature, nextIds[i]) != null) {
                continue;
            }
            if (Creature.findItemById(nextIds[i]) != null) {
                continue;
            }
            if (hasActiveSprite(nextIds[i])) {
                gate.assign(nextIds[i]);
                return true;
            }
        }

        int slot = findFirstUnfixedSpriteId();
        if (slot >= 0) {
            gate.assign(slot);
            return true;
        }

        return false;
    }

    private boolean hasActiveSprite(int targetId) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        for (int i = constants[0]; i < World.entries.size(); i++) {
            Sprite sprite = (Sprite) World.entries.elementAt(i);
            if (sprite == null || sprite.flipped) {
                continue;
            }
            if (sprite.type.id == targetId) {
                return true;
            }
        }
        return false;
    }

    private int findFirstUnfixedSpriteId() {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        for (int i = constants[0]; i < World.entries.size(); i++) {
            Sprite sprite = (Sprite) World.entries.elementAt(i);
            if (sprite == null || sprite.flipped) {
                continue;
            }
            if (sprite.type.type == constants[8]) {
                return sprite.type.id;
            }
        }
        return constants[10];
    }

    private boolean hasLevelSlot(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        return Config3.warnEnabled && findPendingId(creature) != constants[10];
    }

    private void tryMerge(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}

        int mergeTarget = findPendingId(creature);
        if (mergeTarget < 0 || Creature.countEmptySlots() <= 0) {
            return;
        }

        World.setMode(constants[11], constants[2], constants[0]);
        SignalGate.awaitSave();
        if (!World.isReady()) {
            return;
        }

        World.selection = new Item2[constants[12]];
        Item2[] items = new Item2[constants[6]];
        int[] origSlots = new int[constants[6]];
        int count = constants[0];

        for (int i = constants[0]; i < creature.slots.length && count < constants[6]; i++) {
            Item2 item = creature.slots[i];
            if (item == null) {
                continue;
            }
            if (item.type.type != constants[8]) {
                continue;
            }
            if (item.type.id == mergeTarget) {
                World.selection[count] = item;
                items[count] = item;
                origSlots[count] = item.count;
                creature.slots[item.count] = null;
                count++;
            }
        }

        // Not enough items: put the taken ones back.
        if (count < constants[6]) {
            for (int i = constants[0]; i < count; i++) {
                creature.slots[origSlots[i]] = items[i];
            }
            return;
        }

        Item2 firstItem = World.selection[constants[0]];
        PacketSender.getInstance().sendPieceListB(World.selection);
        SignalGate.awaitSync();

        boolean success = false;
        Item2 result = World.selection[constants[0]];
        if (result != null && result != firstItem) {
            if (result.type != null && result.type.id == mergeTarget + constants[2]) {
                success = true;
            }
        }

        if (success) {
            creature.slots[result.count] = result;
            World.selection[constants[0]] = null;
        } else {
            for (int i = constants[0]; i < constants[6]; i++) {
                if (items[i] != null) {
                    creature.slots[origSlots[i]] = items[i];
                }
                World.selection[i] = null;
            }
        }

        if (System.currentTimeMillis() - lastLogTime > 3000) {
            lastLogTime = System.currentTimeMillis();
            Logger.log(msgMerge + (mergeTarget + constants[2]) + msgMergeSep + (mergeTarget + constants[4]) + (success ? suffixOk : suffixFail));
        }
    }

    static int tryClearSlots(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}

        int toClear = constants[10];
        for (int itemType = constants[0]; itemType <= constants[13]; itemType++) {
            int count = countItemsOfType(creature, itemType);
            if (count > 0) {
                toClear = itemType;
                break;
            }
        }
        if (toClear < 0) {
            return 0;
        }

        int cleared = constants[0];
        for (int i = constants[0]; i < creature.slots.length; i++) {
            Item2 item = creature.slots[i];
            if (item == null) {
                continue;
            }
            if (item.type.type != constants[8]) {
                continue;
            }
            if (item.type.id == toClear) {
                PacketSender.getInstance().sendOptionalInt(item.count, constants[2]);
                cleared++;
                Task.pause(150);
            }
        }

        if (cleared > 0) {
            Logger.log(msgClear + cleared + msgClearSep + (toClear + constants[2]) + suffixClear);
        }
        return cleared;
    }

    private static Item2 findAdjacentById(Creature creature, int targetId) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        for (int i = constants[0]; i < creature.adjacentUnits.length; i++) {
            Item2 item = creature.adjacentUnits[i];
            if (item == null) {
                continue;
            }
            if (item.type.id == targetId) {
                return item;
            }
        }
        return null;
    }

    private static int countItemsOfType(Creature creature, int targetId) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        int count = constants[0];
        for (int i = constants[0]; i < creature.slots.length; i++) {
            Item2 item = creature.slots[i];
            if (item == null) {
                continue;
            }
            if (item.type.type != constants[8]) {
                continue;
            }
            if (item.type.id == targetId) {
                count++;
            }
        }
        return count;
    }

    private static int findPendingId(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}

        for (int typeId = constants[0]; typeId <= constants[9]; typeId++) {
            if (countItemsOfType(creature, typeId) >= constants[6]) {
                if (World.timestamps != null && typeId + constants[2] < World.timestamps.length) {
                    if ((long) World.timestamps[typeId + constants[2]] <= creature.lastAnswer) {
                        return typeId;
                    }
                }
            }
        }
        return constants[10];
    }

    private static boolean hasSpecialSlot(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        for (int i = constants[0]; i < creature.slots.length; i++) {
            Item2 item = creature.slots[i];
            if (item == null) {
                continue;
            }
            if (item.type.type == constants[8]) {
                return true;
            }
        }
        return false;
    }

    private Item2 findLowestRankItem(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        int[] nextIds = getTargetIds(creature);
        Item2 lowest = null;
        for (int i = constants[0]; i < nextIds.length; i++) {
            Item2 item = findAdjacentById(creature, nextIds[i]);
            if (item == null) {
                continue;
            }
            if (item.rank >= item.getStage()) {
                continue;
            }
            if (lowest == null || item.rank < lowest.rank) {
                lowest = item;
            }
        }
        return lowest;
    }

    private static int levelForId(int targetId) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        for (int i = constants[0]; i < constants[3]; i++) {
            if (unitTable[i][constants[0]] == targetId || unitTable[i][constants[2]] == targetId) {
                return unitTable[i][constants[4]];
            }
        }
        return constants[5];
    }

    private static int[] getTargetIds(Creature creature) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        int[] result = new int[constants[1]];
        boolean matchType = creature.attackCount == constants[2] ? true : false;
        for (int i = constants[0]; i < constants[3]; i++) {
            result[i] = matchType ? unitTable[i][constants[0]] : unitTable[i][constants[2]];
        }
        result[constants[3]] = modeIds[Config3.cycleMode];
        return result;
    }

    private static int getCostOf(Item2 item) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        if (item.isSelectable()) {
            return World.costsA[item.rank] / constants[4];
        } else if (item.isFixed()) {
            return World.costsB[item.rank] / constants[4];
        } else if (item.isFirst()) {
            return World.costsC[item.rank] / constants[4];
        }
        return constants[0];
    }

    private static int getBonus(Item2 item) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        if (item.isSelectable()) {
            return World.bonusA[item.rank];
        } else if (item.isFixed()) {
            return World.bonusB[item.rank];
        } else if (item.isFirst()) {
            return World.bonusC[item.rank];
        }
        return constants[0];
    }

    private static boolean isBlockedId(int targetId) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        for (int i = constants[0]; i < blockedIds.length; i++) {
            if (blockedIds[i] == targetId) {
                return true;
            }
        }
        return false;
    }

    private static void initStrings() {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        msgMerge = decodeString(new byte[]{});
        msgMergeSep = decodeString(new byte[]{});
        suffixOk = decodeString(new byte[]{});
        suffixFail = decodeString(new byte[]{});
        msgClear = decodeString(new byte[]{});
        msgClearSep = decodeString(new byte[]{});
        suffixClear = decodeString(new byte[]{});
        msgAcquire = decodeString(new byte[]{});
        msgRetrySend = decodeString(new byte[]{});
        msgAttempt = decodeString(new byte[]{});
        sepField = decodeString(new byte[]{});
        msgMiss = decodeString(new byte[]{});
        msgBlocked = decodeString(new byte[]{});
        suffixBlocked = decodeString(new byte[]{});
        msgNoRoom = decodeString(new byte[]{});
        packedConstants = decodeString(new byte[]{-123, 88, 57, 126, 28, 52, -126, -32, 121, 7, -122, 65, -64, -58, 96, 31, 85, -120, -55, -84, 44, 100, -46, -20, 41, 55, 86, -98, 48, 22, 80, 75, 37, -8, -103, -12, -4, -108, 34, 71, 90, 38, 99, -93, 37, 101, 125, 113, -11, 40, -87, -48, -116, -60, 114, 2, -55, -105, -10, 39, 80, 118, -16, -8, 6, -33, -92, -1, -97, -75, 125, -4, -71, -57, -58, 11, -128, -122, 32, 118, -107, 72, 9, -30, 108, 36, -110, 117, 105, -9, -106, -29, -16, -42, 16, -84, 101, -72, -39, -43, 60, 84, -30, 88, -39, 39, 102, -94, 98, 103, 64, 118, 53, -113, -23, -114, -52, -62, -30, -86, 9, 87, -42, -14, 16, 54, 114, 44, 5, -40, -71, 60, 7, -76, 2, 122, 24, -121, 6, -62, 2, 19, -32, -106, -43, 106, 73, 46, -84, -94, -66, 10, -87, -73, -108, -115, -80, -106, -48, -91, -91, 120, 25, -36, -74, 20, -94, -38, 117, -25, -90, 98, -94, -60, 0, 54, 117, 106, -120, 78, 12, 68, -81, -22, 73, 23, 52, -13, -48, -10, 112, 8, 69, -104, -7, -90, -36, 116, -62, 120, 81, 71, 70, -126, 66, 111, -96, 86, 21, -73, -119, -18, -20, -77, 18, 74, -23, -94, 22, -46, 112, -122, 45, 112});
    }

    // Unpacks the constant pool: four chars of the decoded string per int.
    private static void initConstants() {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        String data = packedConstants;
        int len = data.length() / 4;
        constants = new int[len];
        for (int i = 0; i < len; i++) {
            constants[i] = ((int) data.charAt(i * 4) << 24)
                    | ((int) data.charAt(i * 4 + 1) << 16)
                    | ((int) data.charAt(i * 4 + 2) << 8)
                    | (int) data.charAt(i * 4 + 3);
        }
    }

    // The last two bytes hold a checksum of the decoded text; on mismatch the result is empty.
    private static String decodeString(byte[] data) {
        if (junkFlag != junkFlag) {junkFlag = junkFlag;}
        int len = data.length - 2;
        byte[] raw = new byte[len];
        byte[] k = new byte[]{};
        for (int i = 0; i < len; i++) {
            raw[i] = (byte) ((((data[i] & 0xff) ^ ((i * 13) & 0xff) ^ (k[(i * 7 + 3) & 0xf] & 0xff)) - (k[i & 0xf] & 0xff)) & 0xff);
        }
        int h = 0;
        for (int i = 0; i < len; i++) {
            h = (h * 31 + (raw[i] & 0xff)) & 0xffff;
        }
        int h2 = ((data[len] & 0xff) << 8) | (data[len + 1] & 0xff);
        if (h != h2) return "";
        try {
            return new String(raw, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
