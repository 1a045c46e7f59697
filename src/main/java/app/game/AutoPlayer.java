/*
 * Runs an automatic upgrade, combine, sell and restock cycle for the player's items, driven from
 * outside through tryAct, tryFollowUp, tryRecover, canTrigger and isActive. The static initializer
 * first decodes the log strings and a packed constant string, unpacks the constants into
 * intConstants, and then builds three lookup tables from them. Almost every index, threshold and
 * id in the class is read from intConstants, so the tables and the methods only work after that
 * step. tryAct chooses between upgrading the lowest-level equipped item, combining matching
 * inventory items, selling a batch, or travelling. tryFollowUp repeats only the part that runs
 * while standing on a listed square, and tryRecover re-equips or buys items. Two instance fields
 * carry state between calls: pendingTarget holds an upgraded item that has left the equipment, and
 * lastLogTime sets one shared three-second window for log lines.
 */
package app.game;

final class AutoPlayer {
    /**
     * Unpacked constant table filled by initConstants; every table index, threshold and sentinel
     * in the class reads from it, so it must be filled before any other static or instance code
     * runs.
     */
    private static int[] intConstants;
    /**
     * Indexed by BotController.mode in buildTypeList to give the last entry of the type list;
     * slots the initializer does not assign stay 0.
     */
    private static final int[] fallbackTable;
    /**
     * Square values checked by isMemberOfSet against TileMap.currentSquare; only on these squares
     * do the upgrade and combine branches run.
     */
    private static final int[] typeSet;
    /**
     * Each row holds two alternative item ids, picked by player.variant in buildTypeList, and a
     * level requirement that lookupRoute returns for either id.
     */
    private static final int[][] routeTable;
    /**
     * Id of an upgraded item that was no longer found in equipment afterwards; while it is
     * nonzero, tryAct and tryFollowUp first try to use that item again, and canTrigger and
     * isActive report true.
     */
    private int pendingTarget = intConstants[0];
    /**
     * Shared by tryAct, tryFollowUp and moveMatchingEntries, so a log line from any of them
     * suppresses the others for three seconds.
     */
    private long lastLogTime = 0L;
    /**
     * Output of decodeString, read once by initConstants; four characters make up each constant.
     */
    private static String encodedConstants;

    static {
        // The order is required: initConstants reads encodedConstants, which initStrings sets, and
        // every table built below is indexed through intConstants.
        initStrings();
        initConstants();
        // Indices and values both come from intConstants; entries not assigned here keep Java's
        // default 0.
        int[] array = new int[intConstants[16]];
        array[intConstants[0]] = intConstants[0];
        array[intConstants[2]] = intConstants[17];
        array[intConstants[4]] = intConstants[18];
        array[intConstants[9]] = intConstants[19];
        array[intConstants[6]] = intConstants[20];
        array[intConstants[7]] = intConstants[21];
        array[intConstants[11]] = intConstants[22];
        fallbackTable = array;

        // Each row gets exactly three values, so the column indices used elsewhere
        // (intConstants[0], [2] and [4]) must fall within those three slots.
        int[][] array2 = new int[intConstants[3]][];
        array2[intConstants[0]] = new int[]{intConstants[23], intConstants[24], intConstants[25]};
        array2[intConstants[2]] = new int[]{intConstants[26], intConstants[26], intConstants[27]};
        array2[intConstants[4]] = new int[]{intConstants[28], intConstants[29], intConstants[30]};
        array2[intConstants[9]] = new int[]{intConstants[31], intConstants[31], intConstants[32]};
        array2[intConstants[6]] = new int[]{intConstants[33], intConstants[34], intConstants[35]};
        array2[intConstants[7]] = new int[]{intConstants[36], intConstants[36], intConstants[37]};
        array2[intConstants[11]] = new int[]{intConstants[38], intConstants[39], intConstants[40]};
        array2[intConstants[16]] = new int[]{intConstants[41], intConstants[41], intConstants[42]};
        array2[intConstants[43]] = new int[]{intConstants[44], intConstants[45], intConstants[46]};
        routeTable = array2;

        // Built the same way as fallbackTable; isMemberOfSet scans the whole array, so any
        // unassigned slot is 0 and is scanned too.
        int[] array3 = new int[intConstants[16]];
        array3[intConstants[0]] = intConstants[1];
        array3[intConstants[2]] = intConstants[47];
        array3[intConstants[4]] = intConstants[14];
        array3[intConstants[9]] = intConstants[27];
        array3[intConstants[6]] = intConstants[42];
        array3[intConstants[7]] = intConstants[48];
        array3[intConstants[11]] = intConstants[49];
        typeSet = array3;
    }

    /**
     * Performs at most one action per call and returns true when it acted, so the caller can stop
     * its own loop for that tick. It does nothing unless autoBuild is on and the player is at
     * least at the level in intConstants[5].
     */
    boolean tryAct(Gate gate, Unit2 player) {
        if(!BotController.autoBuild || player.level < intConstants[5]) {
            return false;
        }
        // A pending item that is back in player.equipment is cleared, and the normal choice below
        // runs in the same call.
        if(pendingTarget != 0) {
            if(findEntryById(player, pendingTarget) == null) {
                // When the item is still missing from equipment, it is looked up elsewhere and
                // used from its slot (its width field serves as the slot index). If it cannot be
                // found at all, the pending state is dropped so the loop does not stall.
                Unit pending = Unit2.findItemByType(pendingTarget);
                if(pending != null) {
                    Logger.log(switchLogPrefix + pendingTarget);
                    Client.getInstance().useItemInSlot(pending.width);
                    BaseTask.sleep(500L);
                } else {
                    pendingTarget = intConstants[0];
                }
                // Returns true in both cases, so a pending re-use takes the whole call even when
                // it only clears the field.
                return true;
            }
            pendingTarget = intConstants[0];
        }
        Unit candidate = findBestCandidate(player);
        // hasSpareCapacity recomputes the same candidate itself; both must agree for the upgrade
        // branch to run.
        boolean hasCandidateEntry = candidate != null && hasSpareCapacity(player);
        boolean hasAvailableSpace = hasAvailableSlot(player);
        short matchFlags = TileMap.currentSquare;
        // True when the number of empty slots is at most intConstants[7], that is, when the
        // inventory is nearly full.
        boolean hasGold = Unit2.countEmptySlots() <= intConstants[7];
        // On a listed square the priority is upgrade, then combine, then sell. Selling happens
        // only when the inventory is nearly full and at least one item is actually sold.
        if(isMemberOfSet(matchFlags)) {
            if(hasCandidateEntry) {
                int limit = getLimit(candidate);
                // After the attempt, whether it succeeded or not, the item is searched for again
                // in equipment. If it is gone, its id becomes pendingTarget so the next call can
                // use it again.
                boolean success = gate.upgrade(player, candidate, true, limit, intConstants[6]);
                if(System.currentTimeMillis() - lastLogTime > 3000L) {
                    lastLogTime = System.currentTimeMillis();
                    Logger.log(attemptLogPrefix + candidate.type.id + attemptLogMiddle + candidate.level + "/" + candidate.getTier() + (success ? successSuffix : failureSuffix));
                }
                if(findEntryById(player, candidate.type.id) == null) {
                    pendingTarget = candidate.type.id;
                }
                return true;
            }
            if(hasAvailableSpace) {
                moveMatchingEntries(player);
                return true;
            }
            if(hasGold) {
                if(pruneEntries(player) != 0) {
                    return true;
                }
            }
            return false;
        }
        // Off a listed square, travel only when the inventory is nearly full and there is
        // something to do once there: an upgrade, a combine, or a special-category item in the
        // inventory.
        if(!hasGold || (!hasCandidateEntry && !hasAvailableSpace && !hasSpecialEntry(player))) {
            return false;
        }
        // From any map other than a town or safe map the player is sent to town first; from those
        // maps the gate moves to fixed coordinates taken from the constant table.
        if(!TileMap.isTownMap(matchFlags) && !TileMap.isSafeMap(matchFlags)) {
            Logger.log(noneLogMessage);
            BaseTask.returnToTown();
        } else {
            Logger.log(typeLogPrefix + matchFlags + statusLogSuffix);
            gate.moveTo(intConstants[14], intConstants[15], intConstants[10], intConstants[10]);
        }
        return true;
    }

    /**
     * Linear scan of GameWorld.projectiles for an unfinished entry whose type id matches;
     * tryRecover uses it to buy only ids that appear there.
     */
    private boolean hasQueuedSlot(int targetType) {
        for(int i = intConstants[0]; i < GameWorld.projectiles.size(); i++) {
            Projectile e = (Projectile) GameWorld.projectiles.elementAt(i);
            if(e != null && !e.finished && e.type.id == targetType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false as soon as one listed type has its level requirement met, is equipped, and is
     * below the level in intConstants[6]. Types the player cannot use yet, or does not have
     * equipped, never cause false.
     */
    static boolean hasReadyType(Unit2 player) {
        int[] types = buildTypeList(player);
        for(int i = intConstants[0]; i < types.length; i++) {
            if(player.level >= lookupRoute(types[i])) {
                Unit owned = findEntryById(player, types[i]);
                if(owned != null && owned.level < intConstants[6]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Needs two conditions. Gate.countItems(intConstants[6]) must be at least the material limit
     * shifted left by intConstants[2], and the gold left after subtracting the gold cost shifted
     * the same way must not drop below BotController.configVersion.
     */
    private boolean hasSpareCapacity(Unit2 player) {
        Unit candidate = findBestCandidate(player);
        if(candidate == null) {
            return false;
        }
        int limit = getLimit(candidate);
        int gridSize = getCapacity(candidate);
        int basePrice = Gate.countItems(intConstants[6]);
        long currentMoney = player.gold;
        return basePrice >= limit << intConstants[2] && currentMoney - (gridSize << intConstants[2]) >= BotController.configVersion;
    }

    /**
     * Linear membership test on the same per-variant list used by findBestCandidate and
     * tryRecover.
     */
    static boolean containsType(Unit2 player, int type) {
        int[] types = buildTypeList(player);
        for(int i = intConstants[0]; i < types.length; i++) {
            if(types[i] == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Among equipped items from the type list that are below their tier cap, returns the one with
     * the lowest level. On equal levels the earlier list entry wins because the comparison is
     * strict. Returns null when every listed item is missing or capped.
     */
    private Unit findBestCandidate(Unit2 player) {
        int[] types = buildTypeList(player);
        Unit lowestItem = null;

        for(int i = intConstants[0]; i < types.length; i++) {
            Unit shopItem = findEntryById(player, types[i]);
            if(shopItem == null) continue;

            int maxStacks = shopItem.getTier();
            if(shopItem.level < maxStacks && (lowestItem == null || shopItem.level < lowestItem.level)) {
                lowestItem = shopItem;
            }
        }
        return lowestItem;
    }

    /**
     * Receives TileMap.currentSquare widened from short; a plain linear scan, with no early-exit
     * ordering.
     */
    private static boolean isMemberOfSet(int name) {
        for(int i = intConstants[0]; i < typeSet.length; i++) {
            if(typeSet[i] == name) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any inventory item belongs to the category in intConstants[8], the same category
     * that the combine and sell logic work on.
     */
    private static boolean hasSpecialEntry(Unit2 player) {
        for(int i = intConstants[0]; i < player.equipment2.length; i++) {
            Unit it = player.equipment2[i];
            if(it != null && it.type.category == intConstants[8]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the combine window, moves exactly intConstants[6] matching items into
     * GameWorld.combineSlots, and asks the client to combine them. If there are too few items, or
     * no new item appears, every item is put back into its original inventory slot.
     */
    private void moveMatchingEntries(Unit2 player) {
        int targetType = findTargetIndex(player);
        // Needs a valid target id and at least one free inventory slot before it sends any
        // command.
        if(targetType < 0 || Unit2.countEmptySlots() <= 0) return;

        // waitSync blocks until the queued command has been processed, so the window check that
        // follows sees its effect.
        GameWorld.queueCommand(intConstants[11], intConstants[2], intConstants[0]);
        Cleanup.waitSync();
		if(!GameWorld.isWindowOpen()) return;

        // A fresh array each call, so leftovers from an earlier combine never count as the result.
        GameWorld.combineSlots = new Unit[intConstants[12]];
        Unit[] saved = new Unit[intConstants[6]];
        int[] savedSlots = new int[intConstants[6]];
        int merged = intConstants[0];

        // Take the matching items out of the inventory while they sit in the combine slots
        for(int i = intConstants[0]; i < player.equipment2.length && merged < intConstants[6]; i++) {
            Unit it = player.equipment2[i];
            if(it != null && it.type.category == intConstants[8] && it.type.id == targetType) {
                GameWorld.combineSlots[merged] = it;
                saved[merged] = it;
                savedSlots[merged] = it.width;
                // Clears the slot named by the item's width rather than the loop index i;
                // savedSlots stores that same width so the restore below writes back to the same
                // place.
                player.equipment2[it.width] = null;
                merged++;
            }
        }

        // Partial sets are never sent. Example: if three items are needed and two are found, both
        // go back and the method returns without combining.
        if(merged < intConstants[6]) {
            for(int i = intConstants[0]; i < merged; i++) {
                player.equipment2[savedSlots[i]] = saved[i];
            }
            return;
        }

        // Kept so that a result can be told apart by identity: if slot 0 still holds this same
        // object after the refresh, the combine is treated as not having happened.
        Unit firstReceipt = GameWorld.combineSlots[intConstants[0]];
        Client.getInstance().closeDialogsAndCombine(GameWorld.combineSlots);
        Cleanup.waitRefresh();

        Unit next = GameWorld.combineSlots[intConstants[0]];
        // A success needs a new object in slot 0 whose id is the target id plus intConstants[2],
        // the next tier up in this id scheme.
        boolean extended = next != null && next != firstReceipt && next.type != null && next.type.id == targetType + intConstants[2];
        if(extended) {
            // On success the consumed inputs are not restored; only the new item is placed, at its
            // own width slot.
            player.equipment2[next.width] = next;
            GameWorld.combineSlots[intConstants[0]] = null;
        } else {
            for(int i = intConstants[0]; i < intConstants[6]; i++) {
                if(saved[i] != null) {
                    player.equipment2[savedSlots[i]] = saved[i];
                }
                GameWorld.combineSlots[i] = null;
            }
        }

        // Logs the source and result tiers, offset by intConstants[2] and intConstants[4], which
        // suggests the ids are displayed one-based.
        if(System.currentTimeMillis() - lastLogTime > 3000L) {
            lastLogTime = System.currentTimeMillis();
            Logger.log(rangeLogPrefix + (targetType + intConstants[2]) + rangeLogMiddle + (targetType + intConstants[4]) + (extended ? successSuffix : noneSuffix));
        }
    }

    /**
     * Scans ids from intConstants[0] through intConstants[9], both inclusive. It returns the first
     * id that has at least intConstants[6] inventory items and whose next-tier combine cost is
     * known and affordable.
     */
    private static int findTargetIndex(Unit2 player) {
        for(int i = intConstants[0]; i <= intConstants[9]; i++) {
            if(countEntries(player, i) < intConstants[6]) continue;
            // Skips an id when there is no cost table, or when the cost index (the id plus
            // intConstants[2]) would run past its end.
            if(GameWorld.combineCosts == null || i + intConstants[2] >= GameWorld.combineCosts.length) continue;

            long price = GameWorld.combineCosts[i + intConstants[2]];
            if(price <= player.gold) {
                return i;
            }
        }
        // Sentinel for "nothing to combine"; hasAvailableSlot compares against it directly, while
        // moveMatchingEntries tests for a negative value.
        return intConstants[10];
    }

    /**
     * Treats the final two bytes as a checksum and the rest as payload. Each payload byte is XORed
     * with a key derived from its position and with a table byte, then reduced by another table
     * byte, all modulo 256.
     */
    private static String decodeString(byte[] in) {
        int len = in.length - 2;
        byte[] out = new byte[len];
        byte[] keyTable = new byte[]{};

        for(int idx = 0; idx < len; idx++) {
            int key1 = (idx * 13) & 0xFF;
            int key2 = (idx * 7 + 3) & 0xF;
            out[idx] = (byte)((in[idx] & 0xFF ^ key1 ^ (keyTable[key2] & 0xFF)) - (keyTable[idx & 0xF] & 0xFF) & 0xFF);
        }

        // The last two input bytes hold a checksum of the decoded bytes
        int checksum = 0;
        for(int idx = 0; idx < len; idx++) {
            // Rolling hash kept to 16 bits. Example: decoded bytes 1 and 2 give (0*31+1)=1 and
            // then (1*31+2)=33.
            checksum = (checksum * 31 + (out[idx] & 0xFF)) & 0xFFFF;
        }

        // Big-endian: the second-to-last byte is the high half.
        int expected = ((in[len] & 0xFF) << 8) | (in[len + 1] & 0xFF);
        // A mismatch returns an empty string rather than throwing, so a corrupted entry shows up
        // as a blank log fragment or an empty constant table.
        if(checksum != expected) {
            return "";
        }

        try {
            return new String(out, 0, len, "UTF-8");
        } catch(Exception e) {
            return "";
        }
    }

    /**
     * Material cost for the item's current level, divided by intConstants[4], chosen by the item's
     * kind. An item of none of the three kinds yields intConstants[0]. item.level must be a valid
     * index into the cost array.
     */
    private static int getLimit(Unit item) {
        if(item.isAttackable()) return GameWorld.weaponMaterialCosts[item.level] / intConstants[4];
        if(item.isDefending()) return GameWorld.armorMaterialCosts[item.level] / intConstants[4];
        if(item.isActiveState()) return GameWorld.accessoryMaterialCosts[item.level] / intConstants[4];
        return intConstants[0];
    }

    /**
     * Sells only one id per call: the lowest one from intConstants[0] through intConstants[13]
     * that has any items in the inventory. Every inventory item of that id and category is sold,
     * and the return value is the number of sell requests sent.
     */
    static int pruneEntries(Unit2 player) {
        int lowestTier = intConstants[10];

        for(int i = intConstants[0]; i <= intConstants[13]; i++) {
            if(countEntries(player, i) > 0) {
                lowestTier = i;
                break;
            }
        }

        // No matching items leaves lowestTier at the sentinel, and the method returns without
        // selling.
        if(lowestTier < 0) {
            return intConstants[0];
        }

        int cleared = intConstants[0];
        for(int i = intConstants[0]; i < player.equipment2.length; i++) {
            Unit it = player.equipment2[i];
            if(it != null && it.type.category == intConstants[8] && it.type.id == lowestTier) {
                // Each sale uses the item's width as its slot; the 150 ms pause spaces out the
                // requests sent to the client.
                Client.getInstance().sellItem(it.width, intConstants[2]);
                cleared++;
                BaseTask.sleep(150L);
            }
        }

        if(cleared > 0) {
            Logger.log(pruneLogPrefix + cleared + pruneLogMiddle + (lowestTier + intConstants[2]) + pruneLogSuffix);
        }
        return cleared;
    }

    // Every four characters of the decoded string form one int
    private static void initConstants() {
        // Any characters beyond a multiple of four are ignored by the integer division. Example:
        // characters with codes 0, 0, 1, 2 pack to (1<<8)|2 = 258. The parts are joined with OR,
        // so a character above 0xFF would overlap its neighbour's bits.
        String s = encodedConstants;
        intConstants = new int[s.length() / 4];
        for (int i2 = 0; i2 < intConstants.length; i2++)
            intConstants[i2] = s.charAt(i2 * 4) << 24 | s.charAt(i2 * 4 + 1) << 16 | s.charAt(i2 * 4 + 2) << 8 | s.charAt(i2 * 4 + 3);
    }

    /**
     * Reports only a pending re-use; a possible upgrade or combine does not count.
     */
    boolean isActive() {
        if(pendingTarget != 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the id of the first unfinished projectile in the combine/sell category, or the
     * sentinel in intConstants[10]. tryRecover buys it only when the value is non-negative.
     */
    private int firstUnownedId() {
        for(int i = intConstants[0]; i < GameWorld.projectiles.size(); i++) {
            Projectile e = (Projectile) GameWorld.projectiles.elementAt(i);
            if(e != null && !e.finished && e.type.category == intConstants[8]) {
                return e.type.id;
            }
        }
        return intConstants[10];
    }

    /**
     * Searches player.equipment, not the equipment2 inventory used by the combine and sell code,
     * so "owned" here means equipped.
     */
    private static Unit findEntryById(Unit2 player, int id) {
        for(int idx = intConstants[0]; idx < player.equipment.length; idx++) {
            Unit it = player.equipment[idx];
            if(it != null && it.type.id == id) {
                return it;
            }
        }
        return null;
    }

    /**
     * The first intConstants[3] entries come from routeTable, one per row. The slot at index
     * intConstants[3] holds the mode-based fallback, so intConstants[1] must be larger than
     * intConstants[3], and BotController.mode must be a valid index into fallbackTable.
     */
    private static int[] buildTypeList(Unit2 player) {
        int[] result = new int[intConstants[1]];
        // The player's variant picks column intConstants[0] or column intConstants[2] of every
        // row, giving two alternative item sets.
        boolean flag = player.variant == intConstants[2];

        for(int i = intConstants[0]; i < intConstants[3]; i++) {
            result[i] = flag ? routeTable[i][intConstants[0]] : routeTable[i][intConstants[2]];
        }
        result[intConstants[3]] = fallbackTable[BotController.mode];
        return result;
    }

    /**
     * Same kind dispatch as getLimit, but returns the gold cost for the current level without
     * dividing; hasSpareCapacity shifts this value before comparing it with the player's gold.
     */
    private static int getCapacity(Unit item) {
        if(item.isAttackable()) return GameWorld.weaponGoldCosts[item.level];
        if(item.isDefending()) return GameWorld.armorGoldCosts[item.level];
        if(item.isActiveState()) return GameWorld.accessoryGoldCosts[item.level];
        return intConstants[0];
    }

    /**
     * Rechecks autoBuild even though every caller has already checked it, so it can also be used
     * on its own.
     */
    private boolean hasAvailableSlot(Unit2 player) {
        return BotController.autoBuild && findTargetIndex(player) != intConstants[10];
    }

    /**
     * Predicts whether tryAct might act, without side effects. It mirrors tryAct's gates, its
     * nearly-full inventory test and its three reasons to act, but skips the square check.
     */
    boolean canTrigger(Unit2 player) {
        if(!BotController.autoBuild || player.level < intConstants[5]) {
            return false;
        }
        if(pendingTarget != 0) {
            return true;
        }
        // A roomy inventory, with more empty slots than intConstants[7], rules out every action
        // except a pending re-use.
        if(Unit2.countEmptySlots() > intConstants[7]) {
            return false;
        }
        return hasSpareCapacity(player) || hasAvailableSlot(player) || hasSpecialEntry(player);
    }

    /**
     * Same pending handling as tryAct, but it acts only on a listed square and never sells or
     * travels.
     */
    boolean tryFollowUp(Gate gate, Unit2 player) {
        if(!BotController.autoBuild || player.level < intConstants[5]) {
            return false;
        }
        if(pendingTarget != 0) {
            if(findEntryById(player, pendingTarget) == null) {
                Unit pending = Unit2.findItemByType(pendingTarget);
                if(pending != null) {
                    Logger.log(switchLogPrefix + pendingTarget);
                    Client.getInstance().useItemInSlot(pending.width);
                    BaseTask.sleep(500L);
                } else {
                    pendingTarget = intConstants[0];
                }
                return true;
            }
            pendingTarget = intConstants[0];
        }

        short matchFlags = TileMap.currentSquare;
        if(!isMemberOfSet(matchFlags)) {
            return false;
        }

        Unit target = findBestCandidate(player);
        // Unlike tryAct, an upgrade here also needs at least one empty slot, so the upgraded item
        // has somewhere to go.
        if(target != null && hasSpareCapacity(player) && Unit2.countEmptySlots() > 0) {
            int limit = getLimit(target);
            boolean success = gate.upgrade(player, target, true, limit, intConstants[6]);

            if(System.currentTimeMillis() - lastLogTime > 3000L) {
                lastLogTime = System.currentTimeMillis();
                Logger.log(attemptLogPrefix + target.type.id + attemptLogMiddle + target.level + "/" + target.getTier() + (success ? successSuffix : failureSuffix));
            }
            if(findEntryById(player, target.type.id) == null) {
                pendingTarget = target.type.id;
            }
            return true;
        }

        if(hasAvailableSlot(player)) {
            moveMatchingEntries(player);
            return true;
        }
        return false;
    }

    /**
     * Restocks in three stages, each ending the call after one action. First it uses an unequipped
     * type the player qualifies for, if it can be found; then it buys a listed type seen among
     * active projectiles; then it buys the first category id seen there.
     */
    boolean tryRecover(Gate gate, Unit2 player) {
        if(!BotController.autoBuild || player.level < intConstants[5]) {
            return false;
        }

        int[] types = buildTypeList(player);
        for(int i = intConstants[0]; i < types.length; i++) {
            // Types above the player's level are skipped, using the requirement returned by
            // lookupRoute.
            if(player.level < lookupRoute(types[i])) continue;
            if(findEntryById(player, types[i]) != null) continue;

            Unit vaulted = Unit2.findItemByType(types[i]);
            if(vaulted != null) {
                Logger.log(fetchLogPrefix + types[i]);
                Client.getInstance().useItemInSlot(vaulted.width);
                BaseTask.sleep(300L);
                return true;
            }
        }

        // Purchases need more free slots than the gate reserves plus intConstants[4]; re-using an
        // existing item does not.
        if(Unit2.countEmptySlots() <= gate.reservedSlots() + intConstants[4]) {
            return false;
        }

        for(int i = intConstants[0]; i < types.length; i++) {
            // A type is bought only when it is neither equipped nor found elsewhere, which avoids
            // buying a duplicate of something already held.
            if(findEntryById(player, types[i]) == null && Unit2.findItemByType(types[i]) == null && hasQueuedSlot(types[i])) {
                gate.buy(types[i]);
                return true;
            }
        }

        int fallback = firstUnownedId();
        if(fallback >= 0) {
            gate.buy(fallback);
            return true;
        }
        return false;
    }

    /**
     * Counts inventory items of the combine/sell category with the given id; findTargetIndex and
     * pruneEntries both rely on it.
     */
    private static int countEntries(Unit2 player, int tier) {
        int matched = intConstants[0];
        for(int k = intConstants[0]; k < player.equipment2.length; k++) {
            Unit e = player.equipment2[k];
            if(e != null && e.type.category == intConstants[8] && e.type.id == tier) {
                matched++;
            }
        }
        return matched;
    }

    /**
     * Matches the id against either variant column of each row and returns the row's level
     * requirement from column intConstants[4].
     */
    private static int lookupRoute(int itemId) {
        int i = intConstants[0];
        while(i < intConstants[3]) {
            if(routeTable[i][intConstants[0]] == itemId || routeTable[i][intConstants[2]] == itemId) {
                return routeTable[i][intConstants[4]];
            }
            ++i;
        }
        // Ids not in the table fall back to intConstants[5], the same minimum level that gates
        // tryAct, tryFollowUp, tryRecover and canTrigger.
        return intConstants[5];
    }

    /**
     * Log message fragments, set once by initStrings during static initialization and joined with
     * numbers in the log calls.
     */
    private static String rangeLogPrefix;
    private static String rangeLogMiddle;
    private static String successSuffix;
    private static String noneSuffix;
    private static String pruneLogPrefix;
    private static String pruneLogMiddle;
    private static String pruneLogSuffix;
    private static String fetchLogPrefix;
    private static String switchLogPrefix;
    private static String attemptLogPrefix;
    private static String attemptLogMiddle;
    private static String failureSuffix;
    private static String typeLogPrefix;
    private static String statusLogSuffix;
    private static String noneLogMessage;

    /**
     * Must run before initConstants, because the last assignment provides the string that
     * initConstants unpacks.
     */
    static private void initStrings() {
        rangeLogPrefix = decodeString(new byte[]{});
        rangeLogMiddle = decodeString(new byte[]{});
        successSuffix = decodeString(new byte[]{});
        noneSuffix = decodeString(new byte[]{});
        pruneLogPrefix = decodeString(new byte[]{});
        pruneLogMiddle = decodeString(new byte[]{});
        pruneLogSuffix = decodeString(new byte[]{});
        fetchLogPrefix = decodeString(new byte[]{});
        switchLogPrefix = decodeString(new byte[]{});
        attemptLogPrefix = decodeString(new byte[]{});
        attemptLogMiddle = decodeString(new byte[]{});
        failureSuffix = decodeString(new byte[]{});
        typeLogPrefix = decodeString(new byte[]{});
        statusLogSuffix = decodeString(new byte[]{});
        noneLogMessage = decodeString(new byte[]{});
        encodedConstants = decodeString(new byte[]{-123, 88, 57, 126, 28, 52, -126, -32, 121, 7, -122, 65, -64, -58, 96, 31, 85, -120, -55, -84, 44, 100, -46, -20, 41, 55, 86, -98, 48, 22, 80, 75, 37, -8, -103, -12, -4, -108, 34, 71, 90, 38, 99, -93, 37, 101, 125, 113, -11, 40, -87, -48, -116, -60, 114, 2, -55, -105, -10, 39, 80, 118, -16, -8, 6, -33, -92, -1, -97, -75, 125, -4, -71, -57, -58, 11, -128, -122, 32, 118, -107, 72, 9, -30, 108, 36, -110, 117, 105, -9, -106, -29, -16, -42, 16, -84, 101, -72, -39, -43, 60, 84, -30, 88, -39, 39, 102, -94, 98, 103, 64, 118, 53, -113, -23, -114, -52, -62, -30, -86, 9, 87, -42, -14, 16, 54, 114, 44, 5, -40, -71, 60, 7, -76, 2, 122, 24, -121, 6, -62, 2, 19, -32, -106, -43, 106, 73, 46, -84, -94, -66, 10, -87, -73, -108, -115, -80, -106, -48, -91, -91, 120, 25, -36, -74, 20, -94, -38, 117, -25, -90, 98, -94, -60, 0, 54, 117, 106, -120, 78, 12, 68, -81, -22, 73, 23, 52, -13, -48, -10, 112, 8, 69, -104, -7, -90, -36, 116, -62, 120, 81, 71, 70, -126, 66, 111, -96, 86, 21, -73, -119, -18, -20, -77, 18, 74, -23, -94, 22, -46, 112, -122, 45, 112});
    }
}
