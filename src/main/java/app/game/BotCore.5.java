package app.game;

import java.util.Calendar;
import java.util.Vector;

/**
 * Runnable whose run() repeats one automation tick while running is set, paced to 100 ms per tick,
 * or 10 ms while the current page is an AutomationStateMachine. Nearly all state is static and
 * shared across instances; only the string pairs compared in run() belong to the instance.
 */
public final class BotCore implements Runnable {
    public static String lastMessage;
    private String twentyFourthChecked;
    private String ninthChecked;
    private static String[] cachedStrings;
    private String twentiethChecked;
    private String fifthChecked;
    private static long lastSaveTime;
    private static String unitSuffix;
    private static int opaqueGuard;
    private String fourteenthExpected;
    private String sixteenthChecked;
    private String fourthChecked;
    private String thirteenthExpected;
    private String secondChecked;
    private String twentyThirdExpected;
    private String twentySecondExpected;
    private static int lastPlayerRank;
    private String thirdExpected;
    private String twelfthChecked;
    private String secondExpected;
    private static int lastPlayerLevel;
    public static boolean autoRecoverEnabled;
    private String defaultHost = Config.referenceText;
    private String twentySecondChecked;
    private String twentyFifthChecked;
    public static boolean autoPathEnabled;
    public static boolean antiIdleEnabled;
    private String fifthExpected;
    private String sixthChecked;
    private String fifteenthExpected;
    private String eighthExpected;
    private String seventhExpected;
    private String nineteenthChecked;
    private static String separatorText;
    private String twentyFourthExpected;
    private String sixthExpected;
    public static boolean paused2;
    private String fourteenthChecked;
    private String twentyFirstChecked;
    private String twentyFirstExpected;
    private static int[] constantTable;
    public static short[] blockedTypes;
    private String sixteenthExpected;
    private String twentyThirdChecked;
    private static SyncVector activeEvents;
    private String thirdChecked;
    public static boolean featureEnabled;
    private String fifteenthChecked;
    private String eleventhExpected;
    private String fourthExpected;
    public static long lastSeen;
    public static int id;
    private String ninthExpected;
    private static SyncVector pending;
    private String twentyFifthExpected;
    private String tenthExpected;
    private String eighteenthChecked;
    private String nineteenthExpected;
    private static String unitSuffixEnd;
    public static BaseTask currentPage;
    private String eleventhChecked;
    private static String messagePrefix;
    private String firstChecked;
    public static long cooldownMs;
    private String eighthChecked;
    private String tenthChecked;
    private static boolean running;
    public static volatile boolean dirtyCheck;
    private String eighteenthExpected;
    private static long lastAutoPlaceTime;
    private String thirteenthChecked;
    private String seventhChecked;
    private static boolean awaitingLoad;
    private String firstExpected;
    public static int selectedIndex;
    private String defaultLocale = BuildInfo.referenceText;
    private String twelfthExpected;
    private static String pointsPrefix;
    private String seventeenthChecked;
    private String twentiethExpected;
    private String seventeenthExpected;
    private static long lastCheckTime;
    public static boolean autoTargetEnabled;

    /**
     * Re-syncs each tracked entry with the unit now held in the same equipment2 slot. An entry is
     * dropped when that slot is empty or its stat at constantTable[41] is outside 0 up to, but not
     * including, constantTable[34]. Entries whose width is not a valid slot index are left
     * unchanged.
     */
    public static void refreshTrackedUnits() {
        Unit2 player = Unit2.getInstance();
        for (int i = constantTable[0]; i < activeEvents.size(); i++) {
            Unit tracked;
            if ((tracked = (Unit) activeEvents.elementAt(i)).width >= 0 && tracked.width < player.equipment2.length) {
                if (player.equipment2[tracked.width] != null && player.equipment2[tracked.width].getStat(constantTable[41]) >= 0
                        && player.equipment2[tracked.width].getStat(constantTable[41]) < constantTable[34]) {
                    activeEvents.setElementAt(player.equipment2[tracked.width], i);
                } else {
                    // Stepping i back makes the element that shifts into position i get checked on
                    // the next pass instead of being skipped.
                    activeEvents.removeElementAt(i--);
                }
            }
        }
    }

    /**
     * Records type in blockedTypes at most once; a type already present returns with no change. A
     * negative entry counts as a free slot and is reused before the array grows.
     */
    public static void addPendingTarget(short type) {
        for (int i = constantTable[0]; i < blockedTypes.length; i++) {
            if (blockedTypes[i] == type) {
                return;
            }
        }
        int freeSlot = constantTable[1];
        for (int i = constantTable[0]; i < blockedTypes.length; i++) {
            if (blockedTypes[i] < 0) {
                freeSlot = i;
                break;
            }
        }
        // No free slot was found, so the array grows by constantTable[11] entries and the first
        // new index takes the type.
        if (freeSlot == constantTable[1]) {
            freeSlot = blockedTypes.length;
            short[] grown;
            System.arraycopy(blockedTypes, constantTable[0], grown = new short[blockedTypes.length + constantTable[11]], constantTable[0], blockedTypes.length);
            for (int i = blockedTypes.length; i < grown.length; i++) {
                // The added slots are filled with the same value used as the "none found" marker,
                // which must be negative for later calls to see them as free.
                grown[i] = (short) constantTable[1];
            }
            blockedTypes = grown;
        }
        blockedTypes[freeSlot] = type;
    }

    @Override
    public final void run() {
        try {
            while (running) {
                // Taken before any work so the sleep at the bottom can subtract the time this tick
                // used.
                long startTime = System.currentTimeMillis();
                // A raised dirtyCheck is consumed here and skips one whole tick, backing off
                // between 3000 and 5000 ms with random jitter.
                if (dirtyCheck) {
                    dirtyCheck = constantTable[0] != 0;
                    sleepMillis(3000L + (long) (Math.random() * 2000.0));
                    continue;
                }
                try {
                    Unit2 player = Unit2.getInstance();
                    Calendar calendar;
                    (calendar = FixedMath.getCalendar()).get(constantTable[3]);
                    calendar.get(constantTable[4]);
                    // The two reference texts are captured when the instance is built; while they
                    // differ, every tick drops the current page and clears the gates.
                    if (!defaultHost.equals(defaultLocale)) {
                        alignToTarget();
                        Cleanup.clearGates();
                        currentPage = null;
                    }
                    // Progress as a percentage, computed in long: 45 ticks over a cell count of 60
                    // gives 75. A zero cell count throws, which the inner catch logs before the
                    // tick moves on.
                    if (Unit2.getInstance().elapsedTicks * 100L / GameWorld.cellCounts[Unit2.getInstance().sightRange] >= SettingsForm4.timeout
                            && autoPathEnabled && !(currentPage instanceof ArenaTask)) {
                        updateMainView();
                        sleepMillis(500L);
                    }
                    if (currentPage != null) {
                        if (cooldownMs > 0L) {
                            long now;
                            if ((now = System.currentTimeMillis()) - lastSeen >= cooldownMs) {
                                // The countdown ran out: stop everything and leave the loop.
                                cooldownMs = 0L;
                                Cleanup.resetAll();
                                currentPage = null;
                                NetworkClient.instance.closeConnection();
                                ImageDecoder.getInstance().reset();
                                return;
                            }
                            // Only real elapsed time is charged: with 10000 ms left and 4000 ms
                            // since lastSeen, 6000 ms remain. The check above runs before this, so
                            // the remaining time never goes negative.
                            cooldownMs -= now - lastSeen;
                            lastSeen = now;
                        }
                        updateSchedule();
                        GameWorld.update();
                        int handled = constantTable[0];
                        // The carriedCount guard has to come before the division. When this branch
                        // applies the mode, the page's normal update is skipped for this tick.
                        if (currentPage instanceof ProgressTask && Settings2.level > 0 && player.carriedCount > 0
                                && player.deathTimer * constantTable[20] / player.carriedCount <= Settings2.level) {
                            currentPage.applyMode(TileMap.mode);
                            handled = constantTable[2];
                        }
                        if (handled == 0) {
                            currentPage.update();
                        }
                        // This continue also skips the pacing sleep at the bottom, so while the
                        // gate stays blocked, ticks follow each other with no delay.
                        if (currentPage instanceof Gate && ((Gate) currentPage).isBlocked()) {
                            continue;
                        }
                        if (Unit2.getInstance().alive == BaseTask.activeState
                                && (player.currentOrder == null || player.currentOrder.level.difficulty != BaseTask.currentQuest.level.difficulty)) {
                            player.currentOrder = BaseTask.currentQuest;
                        }
                        // The clear request is consumed even when the clear itself is skipped
                        // because of a TaskHandler page or a restricted square.
                        if (Unit2.debugMode && BaseTask.clearRequested) {
                            BaseTask.clearRequested = constantTable[0] != 0;
                            if (!(currentPage instanceof TaskHandler) && !TileMap.isRestricted(TileMap.currentSquare)) {
                                BaseTask.clearTask();
                            }
                        }
                        if (player.state != constantTable[28] && player.state != constantTable[5] && player.deathTimer > 0) {
                            // Auto-heal fires at most once every 500 ms. The multiplication comes
                            // before the division so that integer division does not drop the
                            // maxEnergy factor.
                            if (Unit2.autoHeal && System.currentTimeMillis() - lastAutoPlaceTime > 500L
                                    && Unit2.getInstance().health < Unit2.getInstance().maxHealth * Unit2.maxEnergy / constantTable[20]) {
                                Unit2.getInstance().collectItem(constantTable[29]);
                                lastAutoPlaceTime = System.currentTimeMillis();
                            }
                            // A timed effect counts as still active while its remaining seconds,
                            // column minus (now minus row), are at least constantTable[21]. For
                            // example, column 60 and row 1000 at second 1045 leave 15. The item is
                            // used only when no such effect exists, and lastShootTime is stamped
                            // only then, so the 2000 ms wait restarts only after a real use.
                            if (Unit2.hasIntro && System.currentTimeMillis() - player.lastShootTime > 2000L
                                    && Unit2.getInstance().deathTimer < Unit2.getInstance().carriedCount * Unit2.mapWidth / constantTable[20]) {
                                int effectActive = constantTable[0];
                                int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
                                for (int i = constantTable[0]; i < Unit2.getInstance().effects.size(); i++) {
                                    Tile effect;
                                    if ((effect = (Tile) Unit2.getInstance().effects.elementAt(i)).type.index == constantTable[30]
                                            && effect.column - (nowSeconds - effect.row) >= constantTable[21]) {
                                        effectActive = constantTable[2];
                                        break;
                                    }
                                }
                                if (effectActive == 0) {
                                    Unit2.getInstance().collectItem(constantTable[31]);
                                    player.lastShootTime = System.currentTimeMillis();
                                }
                            }
                        }
                        if (player.pendingPoints > 0 && Unit2.hasVibration && BaseTask.currentQuest != null
                                && BaseTask.currentQuest.progress < BaseTask.currentQuest.level.spawnCount) {
                            Level level = BaseTask.currentQuest.level;
                            int count = constantTable[0];
                            // This counts the following actors from progress + 1 up to and
                            // including spawnCount, stopping at the first one above sightRange or
                            // once pendingPoints is reached. With progress 3, spawnCount 6 and
                            // pendingPoints 2, at most indices 4 and 5 are counted. The bound is
                            // checked before actors[index] is read.
                            for (int index = BaseTask.currentQuest.progress + constantTable[2]; index <= level.spawnCount
                                    && level.actors[index].level <= player.sightRange && count < player.pendingPoints; ++index) {
                                ++count;
                            }
                            if (count > 0) {
                                GameWorld.logMessage(new StringBuilder(pointsPrefix).append(level.name).append(" ").append(count)
                                        .append(unitSuffixEnd).toString());
                                Client.getInstance().sendShortByte(level.difficulty, count);
                                if (Cleanup.checkPriority()) {
                                    NetworkClient.getInstance().start2();
                                }
                            }
                        }
                        if (player.pendingUpgrades > 0 && Unit2.hasSaveData) {
                            int labelIndex = player.hasGhost() ? constantTable[17] : constantTable[0];
                            // At constantTable[20] or more pending upgrades, two fixed requests go
                            // out instead of one request carrying the exact count.
                            if (player.pendingUpgrades >= constantTable[20]) {
                                GameWorld.logMessage(new StringBuilder(messagePrefix).append(Config.labels[labelIndex]).append(separatorText)
                                        .append(Config.labels[constantTable[21]]).append(unitSuffix).toString());
                                Client.getInstance().sendByteShort(constantTable[21], constantTable[19]);
                                Client.getInstance().sendByteShort(labelIndex, constantTable[9]);
                            } else {
                                GameWorld.logMessage(new StringBuilder(messagePrefix).append(Config.labels[labelIndex]).append(" ")
                                        .append(player.pendingUpgrades).append(unitSuffixEnd).toString());
                                Client.getInstance().sendByteShort(labelIndex, player.pendingUpgrades);
                            }
                            Cleanup.waitLong();
                        }
                        for (int slot = constantTable[0]; slot < player.equipment2.length; slot++) {
                            Unit unit;
                            // shouldRetry runs for every slot, even when the toggle is off.
                            // lastTime is stamped before sending.
                            if (shouldRetry(unit = player.equipment2[slot]) && Config.toggleOn) {
                                unit.lastTime = System.currentTimeMillis();
                                Client.getInstance().sendByteV(unit.width);
                            }
                        }
                        if (TileMap.currentSquare != constantTable[32] && TileMap.isRestricted(TileMap.currentSquare) && Unit2.hasWings
                                && Unit2.ghostMode && Unit2.saveCount <= constantTable[33] && Unit2.countEmptySlots() > constantTable[2]
                                && countMatching(Unit2.saveCount) == 0) {
                            TileMap.focusEntity(constantTable[0]);
                            TileMap.waitForNotify();
                        }
                        if (TileMap.isPassable(TileMap.currentSquare) || TileMap.isSolid(TileMap.currentSquare)) {
                            int saveCount;
                            if (Unit2.ghostMode && Unit2.countEmptySlots() > constantTable[2] && player.energyLevel > constantTable[17]
                                    && (saveCount = Unit2.saveCount) <= constantTable[33] && countMatching(saveCount) == 0) {
                                // The amount starts at constantTable[21] and drops by one at most
                                // once, when any effect has kindId 0.
                                int amount = constantTable[21];
                                for (int i = constantTable[0]; i < player.effects.size(); i++) {
                                    if (((Tile) player.effects.elementAt(i)).type.kindId == 0) {
                                        amount--;
                                        break;
                                    }
                                }
                                GameWorld.applyStyle(constantTable[22], constantTable[0], constantTable[0]);
                                // At exactly the save limit, the fixed value constantTable[23] is
                                // sent instead of saveCount divided by constantTable[11].
                                if (saveCount == constantTable[33]) {
                                    Client.getInstance().sendByteShortD(constantTable[34], constantTable[23], amount);
                                } else {
                                    Client.getInstance().sendByteShortD(constantTable[34], saveCount / constantTable[11], amount);
                                }
                                Cleanup.waitRefresh();
                            }
                            if (TileMap.currentSquare == constantTable[32] && Unit2.countEmptySlots() > constantTable[2]
                                    && !Unit2.hasItemOfType(constantTable[15]) && !Unit2.hasItemOfType(constantTable[35])) {
                                GameWorld.applyStyle(constantTable[22], constantTable[0], constantTable[0]);
                                Client.getInstance().sendByteShortD(constantTable[34], constantTable[24], constantTable[2]);
                                Cleanup.waitRefresh();
                            }
                            if (Unit2.countEmptySlots() < constantTable[11]
                                    && (!(currentPage instanceof NavTask) || !((NavTask) currentPage).finished)) {
                                if (Unit2.hasTutorial && player.energyLevel > constantTable[34] && Unit2.countEmptySlots() > 0
                                        && hasBlockingCreature()) {
                                    boolean solid;
                                    // solid is captured before this block changes anything, so the
                                    // clearTask below depends on the square as it was at this
                                    // point.
                                    if (solid = TileMap.isSolid(TileMap.currentSquare)) {
                                        Unit item;
                                        // Type constantTable[35] is preferred. When neither type
                                        // is carried, one is requested, and after the wait and a
                                        // 100 ms pause only type constantTable[15] is looked up
                                        // again.
                                        if ((item = Unit2.findItemByType(constantTable[35])) == null
                                                && (item = Unit2.findItemByType(constantTable[15])) == null) {
                                            GameWorld.applyStyle(constantTable[22], constantTable[0], constantTable[0]);
                                            Client.getInstance().sendByteShortC(constantTable[34], constantTable[24], constantTable[2]);
                                            Cleanup.waitRefresh();
                                            Thread.sleep(100L);
                                            item = Unit2.findItemByType(constantTable[15]);
                                        }
                                        if (item != null) {
                                            Client.getInstance().sendByteU(item.width, constantTable[5]);
                                            TileMap.waitForNotify();
                                        }
                                    }
                                    if (TileMap.isPassable(TileMap.currentSquare)) {
                                        GameWorld.applyStyle(constantTable[24], constantTable[2], constantTable[2]);
                                        Cleanup.waitTick();
                                        Vector sameTier = new Vector();
                                        // Merge pass: per tier, units of that tier are gathered
                                        // and merged in batches. If a batch cannot grow beyond its
                                        // starting size, the whole pass ends, not just the current
                                        // tier.
                                        tiers: for (int tier = constantTable[0]; tier < Unit2.tierCount - constantTable[2]; tier++) {
                                            sameTier.removeAllElements();
                                            for (int slot = constantTable[0]; slot < player.equipment2.length; slot++) {
                                                Unit unit;
                                                if ((unit = player.equipment2[slot]) != null && unit.type.id == tier) {
                                                    sameTier.addElement(unit);
                                                }
                                            }
                                            while (sameTier.size() >= constantTable[22]) {
                                                int batch = constantTable[2];
                                                // A batch is shifted left by constantTable[21] bits
                                                // for each following tier whose threshold is within
                                                // lightLevel, provided the shifted size still fits
                                                // in sameTier and the batch stays under
                                                // constantTable[31].
                                                for (int next = tier; next < Unit2.tierCount - constantTable[2]
                                                        && GameWorld.thresholds[next] <= player.lightLevel
                                                        && (batch << constantTable[21]) <= sameTier.size() && batch < constantTable[31]; ++next) {
                                                    batch <<= constantTable[21];
                                                }
                                                if (batch == constantTable[2]) {
                                                    break tiers;
                                                }
                                                // A new array is built for every batch, so results
                                                // from an earlier batch are never read back here. It
                                                // must hold every unit of a batch.
                                                GameWorld.carriedUnits = new Unit[constantTable[36]];
                                                for (int i = constantTable[0]; i < batch; i++) {
                                                    // Element 0 is taken each time because the unit is
                                                    // removed from sameTier right after.
                                                    Unit unit = (Unit) sameTier.elementAt(constantTable[0]);
                                                    GameWorld.carriedUnits[i] = unit;
                                                    // Slots are emptied before sending. If the reply
                                                    // leaves the first entry null, those slots stay
                                                    // empty.
                                                    player.equipment2[unit.width] = null;
                                                    sameTier.removeElementAt(constantTable[0]);
                                                }
                                                Client.getInstance().sendItemListC(GameWorld.carriedUnits);
                                                Cleanup.waitLoad();
                                                // The first entry of the batch holds the combined result.
                                                if (GameWorld.carriedUnits[constantTable[0]] != null) {
                                                    player.equipment2[GameWorld.carriedUnits[constantTable[0]].width] = GameWorld.carriedUnits[constantTable[0]];
                                                }
                                            }
                                        }
                                        GameScreen2.clearStores();
                                    }
                                    if (Unit2.getInstance().frameSets == null) {
                                        Client.getInstance().sendByteM(constantTable[22]);
                                        Cleanup.waitTimed();
                                    }
                                    GameWorld.applyStyle(constantTable[5], constantTable[0], constantTable[0]);
                                    int slot = constantTable[0];
                                    // Top-tier units are sent only while the empty-slot count read
                                    // once here has not run out.
                                    int remaining = Unit2.countEmptySlots2();
                                    for (; slot < player.equipment2.length; slot++) {
                                        Unit unit;
                                        if ((unit = player.equipment2[slot]) != null && unit.type.id == Unit2.tierCount - constantTable[2]
                                                && remaining > 0) {
                                            Client.getInstance().sendByteI(unit.width);
                                            remaining--;
                                        }
                                    }
                                    if (solid) {
                                        BaseTask.clearTask();
                                    }
                                }
                                Client.getInstance().sendRequestFN();
                                Cleanup.waitTimed();
                            }
                        }
                    }
                    if (GameScreen2.currentScreen instanceof GameWorld && antiIdleEnabled) {
                        // lastPlayerLevel and lastPlayerRank hold the last seen posX and posY; any
                        // move restarts the five-minute idle timer.
                        if (Unit2.getInstance().posX != lastPlayerLevel || Unit2.getInstance().posY != lastPlayerRank) {
                            lastSaveTime = System.currentTimeMillis();
                            lastPlayerLevel = Unit2.getInstance().posX;
                            lastPlayerRank = Unit2.getInstance().posY;
                        }
                        // After five minutes without moving, step to the current position again.
                        if (System.currentTimeMillis() - lastSaveTime >= 300000L && !BaseTask.isBusy()) {
                            // The timer is reset after stepping, so the step repeats at most once
                            // every five minutes while the player stays put.
                            BaseTask.release();
                            Napper.pause(500L);
                            Unit2.canReach(lastPlayerLevel, lastPlayerRank);
                            lastSaveTime = System.currentTimeMillis();
                        }
                    }
                    refreshTargetList();
                    sendKeepAliveIfDue();
                    boolean fifthFlag = SettingsForm3.fifthFlag;
                    Unit2 current;
                    if (autoRecoverEnabled && !awaitingLoad && !(currentPage instanceof NavTask) && (current = Unit2.getInstance()) != null
                            && current.inputMap != null && current.inputMap.mode == constantTable[24]) {
                        // The flag is set before the call, so this branch does not fire again on
                        // later ticks while awaitingLoad stays set.
                        awaitingLoad = constantTable[2] != 0;
                        // This reads as id differing from constantTable[2], or a non-empty
                        // lastMessage.
                        if (id != constantTable[2] || lastMessage != null && lastMessage.length() != 0) {
                            showProfileName();
                        }
                    }
                    // Any stored value that differs from its expected counterpart resets the bot.
                    if (!firstChecked.equals(firstExpected) || !secondChecked.equals(secondExpected)
                            || !thirdChecked.equals(thirdExpected) || !fourthChecked.equals(fourthExpected)
                            || !fifthChecked.equals(fifthExpected) || !sixthChecked.equals(sixthExpected)
                            || !seventhChecked.equals(seventhExpected) || !eighthChecked.equals(eighthExpected)
                            || !ninthChecked.equals(ninthExpected) || !tenthChecked.equals(tenthExpected)
                            || !eleventhChecked.equals(eleventhExpected) || !twelfthChecked.equals(twelfthExpected)
                            || !thirteenthChecked.equals(thirteenthExpected) || !fourteenthChecked.equals(fourteenthExpected)
                            || !fifteenthChecked.equals(fifteenthExpected) || !sixteenthChecked.equals(sixteenthExpected)
                            || !seventeenthChecked.equals(seventeenthExpected) || !eighteenthChecked.equals(eighteenthExpected)
                            || !nineteenthChecked.equals(nineteenthExpected) || !twentiethChecked.equals(twentiethExpected)
                            || !twentyFirstChecked.equals(twentyFirstExpected) || !twentySecondChecked.equals(twentySecondExpected)
                            || !twentyThirdChecked.equals(twentyThirdExpected) || !twentyFourthChecked.equals(twentyFourthExpected)
                            || !twentyFifthChecked.equals(twentyFifthExpected)) {
                        alignToTarget();
                        Cleanup.clearGates();
                        currentPage = null;
                    }
                    if (autoTargetEnabled && TileMap.currentSquare != constantTable[37]) {
                        // A bestDistance equal to constantTable[1] accepts the first qualifying
                        // candidate whatever its distance. After that only strictly closer ones
                        // replace it, so on a tie the earliest candidate wins.
                        int bestDistance = constantTable[38];
                        Projectile nearest = null;
                        int i = constantTable[0];
                        while (true) {
                            if (i >= GameWorld.projectiles.size()) {
                                // At most one target request goes out per tick, followed by a 50
                                // ms pause.
                                if (nearest != null) {
                                    Client.getInstance().sendShortId(nearest.objectId);
                                    Thread.sleep(50L);
                                }
                                break;
                            }
                            Projectile candidate = (Projectile) GameWorld.projectiles.elementAt(i);
                            int distance = FixedMath.distance(player.posX, player.posY, candidate.x, candidate.y);
                            if ((bestDistance == constantTable[1] || distance < bestDistance)
                                    && (isTargetable(candidate.entry) || player.inputMap.mode == constantTable[2] && candidate.entry.id == constantTable[39])
                                    && (Unit2.countEmptySlots() > constantTable[21] || candidate.entry.category == constantTable[40]
                                            || candidate.entry.enabled && Unit2.hasItemOfType(candidate.entry.id))) {
                                bestDistance = distance;
                                nearest = candidate;
                            }
                            i++;
                        }
                    }
                    // The pending list is processed at most once every 2000 ms.
                    if (System.currentTimeMillis() - lastCheckTime > 2000L) {
                        entries: for (int i = constantTable[0]; i < pending.size(); i++) {
                            int itemType;
                            // pending holds Integer values. Each one is unboxed and used both as
                            // the item type and as the book key.
                            BookEntry entry = BookRegistry.getEntry((short) (itemType = (Integer) pending.elementAt(i)));
                            if (Unit2.hasItemOfType(itemType)) {
                                for (int k = constantTable[0]; k < player.effects.size(); k++) {
                                    Tile effect;
                                    if ((effect = (Tile) player.effects.elementAt(k)) != null && effect.type.kind == entry.kind) {
                                        // An effect of the same kind is already active, so the
                                        // entry is kept without using the item.
                                        continue entries;
                                    }
                                }
                                int slot;
                                if ((slot = Unit2.indexOfSlot(itemType)) >= 0) {
                                    Client.getInstance().sendByteJ(slot);
                                    // After the item is used, the entry is kept so it is tried
                                    // again on the next pass.
                                    continue;
                                }
                            }
                            // Entries whose item is no longer carried, or that have no slot, are
                            // dropped. Stepping i back keeps the next entry from being skipped.
                            pending.removeElementAt(i);
                            i--;
                        }
                        lastCheckTime = System.currentTimeMillis();
                    }
                    // Same percentage as above, with a fixed limit: 49 of 50 cells gives 98, which
                    // shuts the connection down.
                    if (paused2 && player.elapsedTicks * 100L / GameWorld.cellCounts[player.sightRange] >= 98L) {
                        Cleanup.resetAll();
                        currentPage = null;
                        NetworkClient.getInstance().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked after the catch, so it also runs after a failed tick. It can hold this
                // thread indefinitely.
                if (Unit2.getInstance().alerted) {
                    Cleanup.waitIndefinitely();
                }
                long interval = currentPage instanceof AutomationStateMachine ? 10L : 100L;
                long elapsed;
                // Only the remainder of the interval is slept: a 30 ms tick with a 100 ms interval
                // sleeps 70 ms, and a tick longer than the interval sleeps 0.
                Thread.sleep((elapsed = System.currentTimeMillis() - startTime) < interval ? interval - elapsed : 0L);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Splits on every non-overlapping occurrence and keeps empty fields. "a,,b" split on "," gives
     * "a", "", "b", and a trailing delimiter gives a trailing empty string. Text with no delimiter
     * comes back as a one-element array holding the whole text. The first pass only counts
     * occurrences so the array can be sized to count + 1.
     */
    private static String[] splitByDelimiter(String text, String delimiter) {
        int count = constantTable[0];
        int delimiterLength = delimiter.length();
        int position = text.indexOf(delimiter, constantTable[0]);
        while (position != constantTable[1]) {
            position = text.indexOf(delimiter, position + delimiterLength);
            count++;
        }
        String[] parts = new String[count + constantTable[2]];
        int next = text.indexOf(delimiter);
        int start = constantTable[0];
        int index = constantTable[0];
        while (next != constantTable[1]) {
            parts[index] = text.substring(start, next);
            start = next + delimiterLength;
            next = text.indexOf(delimiter, start);
            index++;
        }
        parts[index] = text.substring(start, text.length());
        return parts;
    }

    /**
     * Setting awaitingLoad first keeps the auto-recover branch in run() from making its own
     * showProfileName call while the flag stays set.
     */
    public static void startLoading() {
        awaitingLoad = constantTable[2] != 0;
        showProfileName();
    }
}
