/*
 * Runs a periodic automation loop for one player. runTick yields while Task2 is busy. Otherwise it
 * works in a fixed order: spend stat and skill points, use items, send requests for inventory
 * entries, buy potions, refill HP and MP, then try an attack item. Other entry points handle stage
 * travel (travelToStage), per-stage purchases (tryUpgrade, which hands one stage to tryDefend) and
 * the prompt flags on Player (applySettings, undone by restoreState). Shared settings sit in
 * static fields persisted by saveResourceSettings and loadResourceSettings. Per-character progress
 * is written by saveState and read once by backupState. Almost every constant is an index into
 * numberPool, which the static initializer decodes before anything else.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Static members hold the shared settings and constant tables. Instance fields hold the throttling
 * timestamps, retry counters and stage progress of one running autopilot.
 */
final class AutoPilot {
    // Encoded source of the integer constant table
    private static String numberPoolData;
    // Integer constants decoded from numberPoolData
    private static int[] numberPool;

    /**
     * Record names passed to Storage for the settings record and the per-character state record,
     * plus the text skillConfig starts from before any settings are loaded.
     */
    private static String settingsKey;
    private static String stateKey;
    private static String defaultSkillConfig;

    /**
     * Message fragments that the methods below concatenate around numbers when logging. Each is
     * decoded once by initStrings and never changed afterwards.
     */
    private static String firstWaveTargetLog;
    private static String bestTargetLog;
    private static String bestTargetLevelLog;
    private static String busyLogHead;
    private static String busyLogTail;
    private static String configInvalidStatus;
    private static String configInvalidLog;
    private static String skillsDoneLog;
    private static String waitTimeoutLog;
    private static String unitLogPart;
    private static String unitFoundMark;
    private static String unitMissingMark;
    private static String bandStatusHead;
    private static String bandStatusLevel;
    private static String bandStatusPlayerLevel;
    private static String unitUpgradeLog;
    private static String unitUpgradePoints;
    private static String itemUseMessage;
    private static String collectLog;
    private static String potionTravelLog;
    private static String potionGiveUpLog;
    private static String potionBuyLog;
    private static String potionBuyBand;
    private static String equipLogHead;
    private static String equipPotionMark;
    private static String equipGearMark;
    private static String equipNoneHead;
    private static String equipNoneStage;
    private static String equipNoneSlots;
    private static String deployLogHead;
    private static String deployLogSlots;
    private static String deployLogCount;
    private static String travelSkipLogHead;
    private static String travelSkipLogTail;
    private static String travelLogHead;
    private static String travelLogStage;
    private static String upgradeTravelLog;
    private static String upgradeLogHead;
    private static String upgradeNoSlotsLog;
    private static String upgradeNoSlotsTail;
    private static String upgradeLogCount;
    private static String upgradeLogLevel;
    private static String upgradeLogSecondHead;
    private static String upgradeLogSecondLevel;
    private static String upgradeLogNoSecond;
    private static String defendTravelLog;
    private static String defendTravelGold;
    private static String defendGiveUpLog;
    private static String defendBuyLog;
    private static String defendBuyItem;
    private static String defendBuyHave;
    private static String defendBuyGold;
    private static String attackTimeoutHead;
    private static String attackTimeoutTail;
    private static String attackTravelLog;
    private static String attackUseHead;
    private static String attackUseTail;

    /**
     * User settings shared by all instances. saveResourceSettings writes them and
     * loadResourceSettings reads them back in one fixed order, so a new field has to be added at
     * the same place in both methods.
     */
    static boolean skipConfirm;
    static boolean autoStats;
    static boolean autoSkills;
    static boolean reconnectEnabled;
    static boolean spareOption;
    static boolean autoPotions;
    static boolean autoCollect;
    static boolean extendedOption;
    /**
     * loadResourceSettings accepts values from 1 to numberPool[6]. Anything else is replaced by
     * numberPool[3].
     */
    static int mode;
    /**
     * Per-stat caps on how many points manageResources sends in one pass. The array has
     * numberPool[9] entries, the same count the save and load loops walk.
     */
    static int[] statAllocation;
    /**
     * Raw skill configuration text. After changing it, call parseConfig, because only skillBands,
     * not this string, drives manageResources.
     */
    static String skillConfig;
    static int numericSetting;

    /**
     * Rows built by parseConfig: the configured leading number first, then the unit levels for
     * that band. The field stays null when the config is empty or has no usable line.
     */
    private static int[][] skillBands;
    /**
     * Indexed by player.profile.job in updateTarget. A job's item ids run from its base up to base
     * plus numberPool[27].
     */
    private static final int[] jobItemBase;
    /**
     * Indexed by player.stageId in travelToStage. A zero entry means the stage has no travel
     * target.
     */
    private static final int[] stageTargets;

    /**
     * Timestamps and counters below feed throttling checks of the form now minus last is less than
     * some milliseconds. A zero timestamp therefore lets the first attempt through at once.
     */
    private long lastBusyLog = 0L;
    private long lastDeploy = 0L;
    private long lastResourceCheck = 0L;
    private long lastTargetUpdate;
    private long lastCollect;
    private long lastPotionBuy;
    /**
     * Counts failed potion purchases. Reaching numberPool[7] starts a ten-minute pause recorded in
     * potionCooldownStart.
     */
    private int potionBuyTries;
    private long potionCooldownStart;
    private long lastPotionTravel;
    private long lastUnitCheck;
    private long reservedTime;
    private int reservedIndex;
    private boolean reservedFlag;
    /**
     * Set when a skill purchase is confirmed or when a unit that was being waited on changes.
     * manageResources consumes it to trigger a reconnect.
     */
    private boolean skillsChanged;
    /**
     * Unit id, its old level and start time of a skill purchase whose result was not yet seen.
     * isWaiting clears them.
     */
    private int waitingUnitId;
    private int waitingUnitLevel;
    private long waitingSince;
    /**
     * Last config or band status that was logged, kept so the same status is not logged on every
     * pass.
     */
    private String lastConfigStatus;
    private long lastTravelAction;
    private long travelWaitStart;
    private long lastHpItem;
    private long lastMpItem;
    /**
     * Attack item sent last and when. If that item is still in the inventory after three seconds,
     * tryAttack sets attackDisabled and stops for the rest of this instance's life.
     */
    private long attackItemSince;
    private long lastAttackTravel;
    private int attackItemId;
    private boolean attackDisabled;
    /**
     * Progress stored under stateKey. stateLoaded makes backupState read the record only once.
     * upgradedStages keeps one bit per stage that tryUpgrade has handled.
     */
    private boolean stateLoaded;
    private String stateOwner;
    private int currentStageTarget;
    private int upgradedStages;
    /**
     * Defend purchase tracking, shaped like the potion counters: the alive count at the last buy,
     * the number of buys that did not raise it, and a ten-minute cooldown.
     */
    private long lastDefendBuy;
    private int lastDefendCount;
    private int defendStallCount;
    private long defendCooldownStart;
    private long lastDefendTravel;
    private int savedExtra;

    // Player flags as they were before applySettings changed them
    private boolean flagsSaved;
    private boolean savedAutoPotion;
    private int savedPotionTier;
    private boolean savedConfirmPrompt;
    private boolean savedPotionPrompt;
    private boolean savedStatPrompt;
    private boolean savedSkillPrompt;

    static {
        // initStrings must run first: it fills numberPoolData, and initNumberPool turns that into
        // numberPool, which every line after this reads.
        initStrings();
        initNumberPool();
        // Every boolean setting starts from the same pool value, until loadResourceSettings
        // overwrites them.
        skipConfirm = numberPool[3] != 0;
        autoStats = numberPool[3] != 0;
        autoSkills = numberPool[3] != 0;
        reconnectEnabled = numberPool[3] != 0;
        spareOption = numberPool[3] != 0;
        autoPotions = numberPool[3] != 0;
        autoCollect = numberPool[3] != 0;
        extendedOption = numberPool[3] != 0;
        mode = numberPool[3];
        // Default caps for four stat indices. The array length numberPool[9] must match the loops
        // in manageResources and the settings stream.
        int[] allocation = new int[numberPool[9]];
        allocation[numberPool[0]] = numberPool[2];
        allocation[numberPool[3]] = numberPool[0];
        allocation[numberPool[5]] = numberPool[9];
        allocation[numberPool[7]] = numberPool[3];
        statAllocation = allocation;
        skillConfig = defaultSkillConfig;
        skillBands = null;
        numericSetting = numberPool[52];
        // Builds skillBands from the default text now, so manageResources sees bands before any
        // settings record is loaded.
        parseConfig();
        // Job item bases; slot numberPool[0] is set to numberPool[0], the same value every targets
        // slot below starts with.
        int[] bases = new int[numberPool[44]];
        bases[numberPool[0]] = numberPool[0];
        bases[numberPool[3]] = numberPool[38];
        bases[numberPool[5]] = numberPool[53];
        bases[numberPool[7]] = numberPool[54];
        bases[numberPool[9]] = numberPool[55];
        bases[numberPool[2]] = numberPool[56];
        bases[numberPool[6]] = numberPool[57];
        jobItemBase = bases;
        // Stage-to-target table. The first group of stages keeps numberPool[0], and the later
        // groups share a few targets (numberPool[15], [39], [12] and [33]). Any stageId used with
        // travelToStage must be below numberPool[58].
        int[] targets = new int[numberPool[58]];
        targets[numberPool[0]] = numberPool[0];
        targets[numberPool[3]] = numberPool[0];
        targets[numberPool[5]] = numberPool[0];
        targets[numberPool[7]] = numberPool[0];
        targets[numberPool[9]] = numberPool[0];
        targets[numberPool[2]] = numberPool[0];
        targets[numberPool[6]] = numberPool[0];
        targets[numberPool[44]] = numberPool[0];
        targets[numberPool[27]] = numberPool[0];
        targets[numberPool[23]] = numberPool[0];
        targets[numberPool[12]] = numberPool[0];
        targets[numberPool[59]] = numberPool[0];
        targets[numberPool[60]] = numberPool[0];
        targets[numberPool[41]] = numberPool[0];
        targets[numberPool[4]] = numberPool[0];
        targets[numberPool[11]] = numberPool[0];
        targets[numberPool[43]] = numberPool[0];
        targets[numberPool[33]] = numberPool[15];
        targets[numberPool[37]] = numberPool[15];
        targets[numberPool[8]] = numberPool[15];
        targets[numberPool[10]] = numberPool[15];
        targets[numberPool[61]] = numberPool[15];
        targets[numberPool[62]] = numberPool[15];
        targets[numberPool[17]] = numberPool[15];
        targets[numberPool[34]] = numberPool[39];
        targets[numberPool[63]] = numberPool[39];
        targets[numberPool[28]] = numberPool[39];
        targets[numberPool[64]] = numberPool[39];
        targets[numberPool[65]] = numberPool[12];
        targets[numberPool[66]] = numberPool[12];
        targets[numberPool[18]] = numberPool[12];
        targets[numberPool[67]] = numberPool[12];
        targets[numberPool[15]] = numberPool[12];
        targets[numberPool[68]] = numberPool[33];
        targets[numberPool[35]] = numberPool[33];
        targets[numberPool[36]] = numberPool[33];
        targets[numberPool[25]] = numberPool[33];
        targets[numberPool[69]] = numberPool[33];
        targets[numberPool[70]] = numberPool[33];
        targets[numberPool[71]] = numberPool[33];
        targets[numberPool[38]] = numberPool[33];
        targets[numberPool[72]] = numberPool[33];
        targets[numberPool[46]] = numberPool[33];
        stageTargets = targets;
    }

    /**
     * Resets every tracking field. Progress fields such as upgradedStages are replaced later by
     * backupState when the saved owner matches the player.
     */
    AutoPilot() {
        lastTargetUpdate = 0L;
        lastCollect = 0L;
        lastPotionBuy = 0L;
        potionBuyTries = numberPool[0];
        potionCooldownStart = 0L;
        lastPotionTravel = 0L;
        lastUnitCheck = 0L;
        reservedTime = 0L;
        reservedIndex = numberPool[1];
        reservedFlag = numberPool[0] != 0;
        skillsChanged = numberPool[0] != 0;
        waitingUnitId = numberPool[0];
        waitingUnitLevel = numberPool[0];
        waitingSince = 0L;
        lastConfigStatus = "";
        lastTravelAction = 0L;
        travelWaitStart = 0L;
        lastHpItem = 0L;
        lastMpItem = 0L;
        attackItemSince = 0L;
        lastAttackTravel = 0L;
        attackItemId = numberPool[0];
        attackDisabled = numberPool[0] != 0;
        stateLoaded = numberPool[0] != 0;
        stateOwner = null;
        currentStageTarget = numberPool[0];
        upgradedStages = numberPool[0];
        lastDefendBuy = 0L;
        lastDefendCount = numberPool[0];
        defendStallCount = numberPool[0];
        defendCooldownStart = 0L;
        lastDefendTravel = 0L;
        savedExtra = numberPool[0];
        flagsSaved = numberPool[0] != 0;
    }

    /**
     * Returns the first unit of kind numberPool[3] whose first level requirement, as reported by
     * getLevel, equals targetLevel, or null when none matches.
     */
    private static Unit2 findUnitByLevel(Player player, int targetLevel) {
        for (int i = numberPool[0]; i < player.units.size(); i++) {
            Unit2 unit = (Unit2) player.units.elementAt(i);
            if (unit == null || unit.template.kind != numberPool[3] || getLevel(unit) != targetLevel) continue;
            return unit;
        }
        return null;
    }

    /**
     * Handles one attack-item step per call. It first waits on or gives up on the last item sent,
     * then picks the first usable id in a fixed range. If the target NPC is missing it travels, if
     * the NPC is too far it walks closer, and otherwise it sends the use request.
     */
    boolean tryAttack(Player player, boolean autoPlaying) {
        if (attackDisabled || autoPlaying) return numberPool[0] != 0;
        if (attackItemId != 0) {
            if (Player.findItem(attackItemId) != null) {
                // More than three seconds with the item still present is treated as a failed use.
                // Attacks are then switched off for good through attackDisabled.
                if (System.currentTimeMillis() - attackItemSince > 3000L) {
                    Log.print(attackTimeoutHead + attackItemId + attackTimeoutTail);
                    attackDisabled = numberPool[3] != 0;
                    attackItemId = numberPool[0];
                    return numberPool[0] != 0;
                }
                return numberPool[3] != 0;
            }
            // The item is gone, so the earlier use went through and a new choice can be made.
            attackItemId = numberPool[0];
        }
        int itemId = numberPool[1];
        // Scans ids from numberPool[49] to numberPool[50] inclusive and keeps the lowest that
        // Player.isUsable accepts. itemId keeps numberPool[1] when none is found.
        for (int id = numberPool[49]; id <= numberPool[50]; id++) {
            if (Player.isUsable(id)) {
                itemId = id;
                break;
            }
        }
        if (itemId < 0) return numberPool[0] != 0;
        Player targetNpc = World.findNpc(numberPool[2]);
        if (targetNpc == null) {
            // Without the NPC, travel is refused while the player is dead, on any of the listed
            // map indices or on map index 0, or in any of the listed stages.
            short dataIdx = GameState3.dataIndex;
            if (player.hp <= 0 || dataIdx == numberPool[29] || dataIdx == numberPool[30]
                || dataIdx == numberPool[31] || dataIdx == 0 || dataIdx == numberPool[32]) return numberPool[0] != 0;
            if (player.stageId == numberPool[33] || player.stageId == numberPool[8] || player.stageId == numberPool[34]
                || player.stageId == numberPool[28] || player.stageId == numberPool[15] || player.stageId == numberPool[35]
                || player.stageId == numberPool[36]) return numberPool[0] != 0;
            long now = System.currentTimeMillis();
            // Travel requests are spaced at least eight seconds apart. Task2.cancel is the call
            // that hands control back so travel can happen.
            if (now - lastAttackTravel < 8000L) return numberPool[0] != 0;
            lastAttackTravel = now;
            Log.print(attackTravelLog + itemId);
            Task2.cancel();
            return numberPool[3] != 0;
        }

        // Beyond distance numberPool[51] the player first walks toward the NPC. The item is only
        // sent on a later call, once in range.
        if (MathUtil.distance(player.x, player.y, targetNpc.x, targetNpc.y) > numberPool[51]) {
            Player.moveTo(targetNpc.x, targetNpc.y);
            return numberPool[3] != 0;
        }

        Item2 item = Player.findItem(itemId);
        if (item == null) return numberPool[0] != 0;
        Client.getInstance().sendByteI(item.uid);
        // Recording the id and time here arms the three-second check at the top for the next call.
        attackItemId = itemId;
        attackItemSince = System.currentTimeMillis();
        Log.print(attackUseHead + itemId + attackUseTail);
        return numberPool[3] != 0;
    }

    /**
     * One pass of the loop. The order matters: items and targets are updated before recovery, and
     * a successful recovery ends the pass before the building refill and attack steps. autoLv, not
     * autoPlaying, is the flag passed to tryRecover and tryAttack.
     */
    boolean runTick(Player player, boolean autoPlaying, boolean autoLv) {
        // While a task is running nothing else happens. Task2 is paused and the busy message is
        // logged at most every five seconds.
        if (Task2.isBusy()) {
            if (System.currentTimeMillis() - lastBusyLog > 5000L) {
                lastBusyLog = System.currentTimeMillis();
                Log.print(busyLogHead + player.hp + busyLogTail);
            }
            Task2.setPaused(numberPool[3] != 0);
            return numberPool[3] != 0;
        }

        manageResources(player);
        updateTarget(player);
        tryCollect(player, autoPlaying);
        checkUnits(player);
        if (tryRecover(player, autoLv)) return numberPool[3] != 0;
        tryUpgradeBuildings(player);
        return tryAttack(player, autoLv);
    }

    /**
     * Decodes a byte array whose last two bytes are a 16-bit checksum of the decoded text. Each
     * other byte is XORed with a position mask and a key byte, then reduced by a second key byte,
     * all modulo 256.
     */
    private static String decodeString(byte[] data) {
        int len = data.length - 2;
        byte[] buf = new byte[len];
        byte[] key = {};
        for (int q = 0; q < len; q++) {
            // Two key positions per byte: step walks (q*7+3) mod 16, and q & 0x0F walks in order.
            // For q = 2, step is 17 & 15 = 1 and the second index is 2. The mask (q*13) & 0xFF is
            // 26 there.
            int step = (q * 7 + 3) & 0x0F;
            int w = (q * 13) & 0xFF;
            buf[q] = (byte) (((data[q] & 0xFF) ^ w ^ (key[step] & 0xFF)) - (key[q & 0x0F] & 0xFF) & 0xFF);
        }
        // The checksum is stored high byte first. For decoded bytes 65 and 66 the hash is 65*31+66
        // = 2081 = 0x0821, so the two stored bytes must be 0x08 and 0x21.
        int expected = data[len] & 0xFF;
        int actual = data[len + 1] & 0xFF;
        int hash = 0;
        for (int q = 0; q < len; q++) {
            hash = (hash * 31 + (buf[q] & 0xFF)) & 0xFFFF;
        }
        // A checksum mismatch yields an empty string instead of an exception. Callers then use
        // that empty text as is.
        if (hash != ((expected << 8) | actual)) return "";
        try {
            return new String(buf, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes all settings as one DataOutputStream record under settingsKey. Any I/O or storage
     * failure is swallowed, leaving the previous record in place.
     */
    static void saveResourceSettings() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            out.writeBoolean(skipConfirm);
            out.writeBoolean(autoStats);
            out.writeBoolean(autoSkills);
            out.writeBoolean(reconnectEnabled);
            out.writeBoolean(spareOption);
            out.writeBoolean(autoPotions);
            out.writeBoolean(autoCollect);
            // mode and every allocation entry are stored as single signed bytes, so values outside
            // -128 to 127 do not survive a save and load.
            out.writeByte((byte) mode);
            for (int i = numberPool[0]; i < numberPool[9]; i++) {
                out.writeByte((byte) statAllocation[i]);
            }
            // writeUTF cannot take null, so a missing config is stored as an empty string. On load
            // that string gives empty skillBands.
            out.writeUTF(skillConfig == null ? "" : skillConfig);
            // extendedOption goes last so that loadResourceSettings can read it in its own try and
            // tolerate records that end before it.
            out.writeInt(numericSetting);
            out.writeBoolean(extendedOption);
            out.flush();
            bos.flush();
            Storage.saveRecord(settingsKey, bos.toByteArray());
        } catch (Exception e) {
        }
    }

    /**
     * Makes a stage's one-time purchase: at most two sendOptionalShort requests at NPC
     * numberPool[7], after which the stage's bit is set and saved. Stage numberPool[17] is handed
     * to tryDefend, and stages without an entry from getUpgradeEntry are ignored.
     */
    boolean tryUpgrade(Player player, boolean autoPlaying) {
        if (player.stageId == numberPool[17]) {
            return tryDefend(player, autoPlaying);
        }
        int[] entry = getUpgradeEntry(player.stageId);
        if (entry == null) return numberPool[0] != 0;

        // Loads saved progress before upgradedStages is tested, so work done in an earlier session
        // is not repeated.
        backupState(player);

        // Picks one bit per stage. Stage numberPool[41] uses the fixed mask numberPool[42]. Stages
        // up to numberPool[15] shift from numberPool[33], and the rest from numberPool[43]. A
        // stage giving a negative or too large shift distance would map onto another bit, because
        // Java masks shift counts to five bits.
        int stateBit = player.stageId == numberPool[41] ? numberPool[42]
                : player.stageId <= numberPool[15] ? numberPool[3] << player.stageId - numberPool[33]
                : numberPool[3] << player.stageId - numberPool[43];
        if ((upgradedStages & stateBit) != 0 || autoPlaying) {
            return numberPool[0] != 0;
        }

        if (player.hp <= 0) {
            return numberPool[0] != 0;
        }

        if (player.partner == null || player.partner.visible <= 0) return numberPool[0] != 0;
        // Gate.thresholds must have an entry for every stageId that reaches this line.
        if (player.level < Gate.thresholds[player.stageId]) return numberPool[0] != 0;

        short st = GameState3.dataIndex;
        // Away from the shop terrain, travel is requested with Task2.cancel. On the excluded map
        // indices the call just gives up for now.
        if (!GameState3.isBlockingTerrain(st) && !GameState3.isSpecialTile2(st)) {
            if (st != numberPool[29] && st != numberPool[30] && st != numberPool[31] && st != 0
                    && st != numberPool[32]) {
                Log.print(upgradeTravelLog + player.stageId + ")");
                Task2.cancel();
                return numberPool[3] != 0;
            }
            return numberPool[0] != 0;
        }

        if (World.findNpc(numberPool[7]) == null) return numberPool[0] != 0;

        // A negative second item id means a single purchase, so one free slot is enough instead of
        // numberPool[5].
        int slotsNeeded = entry[numberPool[5]] < 0 ? numberPool[3] : numberPool[5];
        if (Player.freeSlots() < slotsNeeded) {
            // When tryDeploy returns non-zero, the method reports an action and retries on a later
            // call. When it returns zero, the stage is marked done without buying, so it is not
            // retried in later sessions either.
            if (tryDeploy(player, slotsNeeded) != 0) {
                return numberPool[3] != 0;
            }
            Log.print(upgradeLogHead + player.stageId + upgradeNoSlotsLog + Player.freeSlots() + upgradeNoSlotsTail);
            upgradedStages |= stateBit;
            saveState();
            return numberPool[0] != 0;
        }

        // The action at NPC numberPool[7] is performed before each request, and Cleanup.flush
        // follows it. The second purchase repeats the same three steps with the second item id.
        World.performAction(numberPool[7], numberPool[0], numberPool[0]);
        Client.getInstance().sendOptionalShort(numberPool[44], entry[numberPool[0]], entry[numberPool[9]]);
        Cleanup.flush();
        if (entry[numberPool[5]] >= 0) {
            World.performAction(numberPool[7], numberPool[0], numberPool[0]);
            Client.getInstance().sendOptionalShort(numberPool[44], entry[numberPool[5]], entry[numberPool[9]]);
            Cleanup.flush();
        }
        // The bit is saved only after the requests were sent. A failure inside the sends leaves
        // the stage open for another attempt.
        upgradedStages |= stateBit;
        saveState();
        Log.print(upgradeLogHead + player.stageId + upgradeLogCount + entry[numberPool[9]] + upgradeLogLevel
                + entry[numberPool[3]] + (entry[numberPool[5]] >= 0
                ? upgradeLogSecondHead + entry[numberPool[9]] + upgradeLogSecondLevel + entry[numberPool[7]]
                : upgradeLogNoSecond));
        return numberPool[3] != 0;
    }

    /**
     * Buys potions of the player's tier when none are carried. After numberPool[7] attempts that
     * did not help, it pauses ten minutes. Note that it reports an action only when it requests
     * travel; after a purchase it reports none, so runTick goes on.
     */
    private boolean tryRecover(Player player, boolean autoPlaying) {
        if (!autoPotions || autoPlaying) return numberPool[0] != 0;
        int tier = getTier(player);
        // Carrying any potion of the tier, being on an early stage, or being below level
        // numberPool[12] resets the retry state, so the next shortage starts with a clean count.
        if (countUnitsOfLevel(player, tier) > 0 || player.stageId <= numberPool[7] || player.level < numberPool[12]) {
            potionBuyTries = numberPool[0];
            lastPotionBuy = 0L;
            return numberPool[0] != 0;
        }
        long now = System.currentTimeMillis();
        // The ten-minute pause ends by clearing the counters, so the next purchase counts as a
        // first attempt again.
        if (potionCooldownStart != 0L) {
            if (now - potionCooldownStart < 600000L) return numberPool[0] != 0;
            potionCooldownStart = 0L;
            potionBuyTries = numberPool[0];
            lastPotionBuy = 0L;
        }
        if (!GameState3.isBlockingTerrain(GameState3.dataIndex) && !GameState3.isSpecialTile2(GameState3.dataIndex)) {
            short st = GameState3.dataIndex;
            if (player.hp <= 0 || st == numberPool[29] || st == numberPool[30] || st == numberPool[31] || st == 0
                    || st == numberPool[32]) return numberPool[0] != 0;
            if (player.stageId == numberPool[33] || player.stageId == numberPool[8] || player.stageId == numberPool[34]
                    || player.stageId == numberPool[28] || player.stageId == numberPool[15]
                    || player.stageId == numberPool[35] || player.stageId == numberPool[36]) return numberPool[0] != 0;
            long travelNow = System.currentTimeMillis();
            if (travelNow - lastPotionTravel < 8000L) return numberPool[0] != 0;
            lastPotionTravel = travelNow;
            Log.print(potionTravelLog + tier);
            Task2.cancel();
            return numberPool[3] != 0;
        }
        // Purchases are at least four seconds apart and need numberPool[5] free slots.
        if (now - lastPotionBuy < 4000L) return numberPool[0] != 0;
        if (Player.freeSlots() < numberPool[5]) return numberPool[0] != 0;
        // The first purchase after a reset is not counted as a failure, because lastPotionBuy is
        // still zero then. Each later purchase adds one to the count before the limit is checked.
        if (lastPotionBuy != 0L && (potionBuyTries += numberPool[3]) >= numberPool[7]) {
            potionCooldownStart = now;
            Log.print(potionGiveUpLog);
            return numberPool[0] != 0;
        }
        lastPotionBuy = now;
        // Tier numberPool[3] maps to band numberPool[0]. Other tiers are divided by numberPool[12]
        // with integer division, so the band depends on which tier getTier chose.
        int band = tier == numberPool[3] ? numberPool[0] : tier / numberPool[12];
        World.performAction(numberPool[9], numberPool[0], numberPool[0]);
        Client.getInstance().sendByteTriple(numberPool[23], band, numberPool[5]);
        Cleanup.flush();
        Log.print(potionBuyLog + tier + potionBuyBand + band + ")");
        return numberPool[0] != 0;
    }

    /**
     * Despite its name, this takes a snapshot of the six Player flags, and only when none is held
     * yet. Calling applySettings again therefore keeps the values from before the first call until
     * restoreState releases them.
     */
    private void restoreStateFlags() {
        if (!flagsSaved) {
            flagsSaved = numberPool[3] != 0;
            savedAutoPotion = Player.autoPotion;
            savedPotionTier = Player.potionTier;
            savedConfirmPrompt = Player.confirmPrompt;
            savedPotionPrompt = Player.potionPrompt;
            savedStatPrompt = Player.statPrompt;
            savedSkillPrompt = Player.skillPrompt;
        }
    }

    /**
     * At most every three seconds, on stages from numberPool[11] on and on blocking or special
     * terrain, sends one request per unlocked inventory entry that matches one of two rules.
     */
    private void checkUnits(Player player) {
        if (player.stageId < numberPool[11]) return;
        if (!GameState3.isBlockingTerrain(GameState3.dataIndex) && !GameState3.isSpecialTile2(GameState3.dataIndex)) return;
        long now = System.currentTimeMillis();
        if (now - lastUnitCheck < 3000L) return;
        lastUnitCheck = now;

        int actionCount = numberPool[0];
        for (int i = numberPool[0]; i < player.items.length; i++) {
            Item2 item = player.items[i];
            if (item == null || item.locked) continue;

            // First rule: equipment below type numberPool[12], level up to numberPool[18], not
            // equipped, and not exempted by Attack.isExempt. Second rule: potions of type
            // numberPool[37] below the current Player.potionTier.
            int toggleAtk = item.template.type < numberPool[12] && item.template.level <= numberPool[18]
                    && item.equipState == 0 && !Attack.isExempt(player, item.template.templateId)
                    ? numberPool[3] : numberPool[0];
            int toggleAutoLv = item.template.type == numberPool[37] && item.template.level < Player.potionTier
                    ? numberPool[3] : numberPool[0];

            if (toggleAtk != 0 || toggleAutoLv != 0) {
                // Equipment sends the count numberPool[3], and potions send their whole quantity.
                Client.getInstance().sendOptionalInt(item.uid, toggleAtk != 0 ? numberPool[3] : item.quantity);
                Log.print(equipLogHead + item.template.templateId + unitLogPart + item.template.level
                        + (toggleAutoLv != 0 ? equipPotionMark : equipGearMark));
                actionCount++;
            }
        }
        // When no entry matched, the map index, stage and free slots are logged instead.
        if (actionCount == 0) {
            Log.print(equipNoneHead + GameState3.dataIndex + equipNoneStage + player.stageId + equipNoneSlots
                    + Player.freeSlots());
        }
    }

    /**
     * Writes owner name, stage target, upgrade bits and extra value, in the order backupState
     * reads them. Storage errors are ignored.
     */
    private void saveState() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            out.writeUTF(stateOwner == null ? "" : stateOwner);
            // The target is stored as one signed byte, so backupState returns a negative number
            // for targets above 127.
            out.writeByte((byte) currentStageTarget);
            out.writeInt(upgradedStages);
            out.writeInt(savedExtra);
            out.flush();
            Storage.saveRecord(stateKey, bos.toByteArray());
        } catch (Exception e) {
        }
    }

    /**
     * Sends every unlocked item of type numberPool[28] with its full quantity, at most every three
     * seconds.
     */
    private void tryCollect(Player player, boolean autoPlaying) {
        if (!autoCollect || autoPlaying) return;
        long now = System.currentTimeMillis();
        if (now - lastCollect < 3000L) return;
        int any = numberPool[0];
        for (int i = numberPool[0]; i < player.items.length; i++) {
            Item2 item = player.items[i];
            if (item == null || item.template.type != numberPool[28]) continue;
            if (item.locked) continue;
            Client.getInstance().sendOptionalInt(item.uid, item.quantity);
            any = numberPool[3];
        }
        // The timestamp moves only when something was sent. With nothing to collect, the inventory
        // is scanned again on every pass.
        if (any != 0) {
            lastCollect = now;
            Log.print(collectLog);
        }
    }

    /**
     * At most every two seconds: hands out stat points by the caps in statAllocation, then spends
     * skill points by band or on the current target, and may reconnect once skill work has
     * finished.
     */
    private void manageResources(Player player) {
        long now = System.currentTimeMillis();
        if (now - lastResourceCheck < 2000L) return;
        lastResourceCheck = now;

        if (autoStats && player.statPoints > 0) {
            int left = player.statPoints;
            int any = numberPool[0];
            // Each stat gets at most its cap and at most what is left. With caps 2 and 3 and four
            // points, the first gets 2 and the second 2, and the loop stops at zero.
            for (int i = numberPool[0]; i < numberPool[9] && left > 0; i++) {
                int send = statAllocation[i] < left ? statAllocation[i] : left;
                if (send > 0) {
                    Client.getInstance().sendRange(i, send);
                    left -= send;
                    any = numberPool[3];
                }
            }
            // If all caps are zero and the stage is numberPool[23], every point goes to stat index
            // numberPool[0].
            if (any == 0 && player.stageId == numberPool[23]) {
                Client.getInstance().sendRange(numberPool[0], player.statPoints);
            }
            Cleanup.pause();
        }
        if (autoSkills) {
            int acted = numberPool[0];
            // Skill points are not spent while an earlier purchase is still awaiting its result
            // (see isWaiting).
            if (player.skillPoints > 0 && !isWaiting(player)) {
                if (skillBands != null) {
                    int[] entry = findBand(player.level);
                    if (entry != null) {
                        acted = tryUnitActionList(player, entry) ? 1 : 0;
                    } else {
                        // No band covers the current level, so the unit held in Task2.target is
                        // used instead.
                        acted = tryUnitAction(player, Task2.target) ? 1 : 0;
                    }
                } else {
                    String cfg = skillConfig == null ? "" : skillConfig.trim();
                    if (cfg.length() == 0) {
                        acted = tryUnitAction(player, Task2.target) ? 1 : 0;
                    } else if (!lastConfigStatus.equals(configInvalidStatus)) {
                        lastConfigStatus = configInvalidStatus;
                        Log.print(configInvalidLog);
                    }
                }
            }
            // A reconnect happens only on a pass that bought nothing after an earlier confirmed
            // change. Clearing skillsChanged first limits it to one reconnect per change.
            if (acted == 0 && skillsChanged && reconnectEnabled) {
                skillsChanged = numberPool[0] != 0;
                Log.print(skillsDoneLog);
                NetworkConnection.getInstance().connect();
            }
        }
    }

    /**
     * Runs once per instance. It records the player's name as owner and, when the stored record
     * names the same player, takes over that player's target, upgrade bits and extra value.
     */
    private void backupState(Player player) {
        if (stateLoaded) return;
        stateLoaded = numberPool[3] != 0;
        stateOwner = player.name;

        try {
            byte[] data = Storage.loadRecord(stateKey);
            if (data != null) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                String lastPlayerId = in.readUTF();
                byte tempS = in.readByte();
                int tempT = in.readInt();
                int tempW = numberPool[0];
                // Records without the trailing int still load, and savedExtra then stays at
                // numberPool[0].
                try { tempW = in.readInt(); } catch (Exception e2) {}
                in.close();

                // A record from another character is ignored. The next saveState overwrites it
                // with this player's name.
                if (lastPlayerId.equals(player.name)) {
                    currentStageTarget = tempS;
                    upgradedStages = tempT;
                    savedExtra = tempW;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks the band's unit levels after its leading number. For each, it tries every unit whose
     * getLevel matches, and stops at the first unit that accepts points. If nothing did, it builds
     * a found or missing status per level.
     */
    private boolean tryUnitActionList(Player player, int[] entry) {
        StringBuffer buf = new StringBuffer();
        for (int i = numberPool[3]; i < entry.length; i++) {
            int wanted = entry[i];
            int found = numberPool[0];
            for (int k = numberPool[0]; k < player.units.size(); k++) {
                Unit2 unit = (Unit2) player.units.elementAt(k);
                if (unit != null && getLevel(unit) == wanted) {
                    found = numberPool[3];
                    if (tryUnitAction(player, unit)) return numberPool[3] != 0;
                }
            }
            buf.append(unitLogPart).append(wanted).append(found != 0 ? unitFoundMark : unitMissingMark);
        }
        String status = buf.toString();
        // The status is logged only when it differs from the last one, so the same shortage is not
        // repeated each pass.
        if (!status.equals(lastConfigStatus)) {
            lastConfigStatus = status;
            Log.print(bandStatusHead + status + bandStatusLevel + entry[numberPool[0]] + bandStatusPlayerLevel
                    + player.level + ")");
        }
        return numberPool[0] != 0;
    }

    /**
     * Linear search on template id. The first match wins, and null means the unit is gone.
     */
    private static Unit2 findUnitById(Player player, int id) {
        for (int i = numberPool[0]; i < player.units.size(); i++) {
            Unit2 unit = (Unit2) player.units.elementAt(i);
            if (unit != null && unit.template.id == id) return unit;
        }
        return null;
    }

    /**
     * Moves toward the current stage's travel target, once per target. First it travels to the
     * map, then waits for NPC numberPool[2], then performs its action and saves the target as
     * reached.
     */
    boolean travelToStage(Gate gate, Player player) {
        backupState(player);
        // Players for whom Gate.isSpecial holds always aim at numberPool[39], whatever their
        // stage.
        int target = Gate.isSpecial(player) ? numberPool[39] : stageTargets[player.stageId];
        // A zero target, or one already reached, means nothing to do. Because currentStageTarget
        // is saved, this survives restarts.
        if (target == 0 || target == currentStageTarget) return numberPool[0] != 0;
        if (GameState3.dataIndex != target) {
            gate.travel(target, numberPool[40], numberPool[1], numberPool[1]);
            return numberPool[3] != 0;
        }
        long now = System.currentTimeMillis();
        // The NPC gets fifteen seconds to appear, checked in 200 ms sleeps. After that the target
        // is marked reached anyway, so a missing NPC cannot block travel forever.
        if (World.findNpc(numberPool[2]) == null) {
            if (travelWaitStart == 0L) {
                travelWaitStart = now;
            } else if (now - travelWaitStart >= 15000L) {
                travelWaitStart = 0L;
                currentStageTarget = target;
                saveState();
                Log.print(travelSkipLogHead + target + travelSkipLogTail);
                return numberPool[0] != 0;
            }
            Task2.sleep(200L);
            return numberPool[3] != 0;
        }
        travelWaitStart = 0L;
        // NPC actions are at least two seconds apart. Meanwhile each call sleeps 200 ms and still
        // reports being busy.
        if (now - lastTravelAction < 2000L) {
            Task2.sleep(200L);
            return numberPool[3] != 0;
        }
        lastTravelAction = now;
        // Cleanup.sync runs after the action, and the target counts as reached only after it.
        World.performAction(numberPool[2], numberPool[3], numberPool[0]);
        Cleanup.sync();
        currentStageTarget = target;
        saveState();
        Log.print(travelLogHead + target + travelLogStage + player.stageId + ")");
        return numberPool[3] != 0;
    }

    /**
     * Decodes all message fragments, both storage keys, the default config and numberPoolData
     * through decodeString. It must finish before initNumberPool reads numberPoolData.
     */
    private static void initStrings() {
        settingsKey = decodeString(new byte[]{});
        firstWaveTargetLog = decodeString(new byte[]{});
        bestTargetLog = decodeString(new byte[]{});
        bestTargetLevelLog = decodeString(new byte[]{});
        busyLogHead = decodeString(new byte[]{});
        busyLogTail = decodeString(new byte[]{});
        configInvalidStatus = decodeString(new byte[]{});
        configInvalidLog = decodeString(new byte[]{});
        skillsDoneLog = decodeString(new byte[]{});
        waitTimeoutLog = decodeString(new byte[]{});
        unitLogPart = decodeString(new byte[]{});
        unitFoundMark = decodeString(new byte[]{});
        unitMissingMark = decodeString(new byte[]{});
        bandStatusHead = decodeString(new byte[]{});
        bandStatusLevel = decodeString(new byte[]{});
        bandStatusPlayerLevel = decodeString(new byte[]{});
        unitUpgradeLog = decodeString(new byte[]{});
        unitUpgradePoints = decodeString(new byte[]{});
        itemUseMessage = decodeString(new byte[]{});
        collectLog = decodeString(new byte[]{});
        potionTravelLog = decodeString(new byte[]{});
        potionGiveUpLog = decodeString(new byte[]{});
        potionBuyLog = decodeString(new byte[]{});
        potionBuyBand = decodeString(new byte[]{});
        equipLogHead = decodeString(new byte[]{});
        equipPotionMark = decodeString(new byte[]{});
        equipGearMark = decodeString(new byte[]{});
        equipNoneHead = decodeString(new byte[]{});
        equipNoneStage = decodeString(new byte[]{});
        equipNoneSlots = decodeString(new byte[]{});
        deployLogHead = decodeString(new byte[]{});
        deployLogSlots = decodeString(new byte[]{});
        deployLogCount = decodeString(new byte[]{});
        travelSkipLogHead = decodeString(new byte[]{});
        travelSkipLogTail = decodeString(new byte[]{});
        travelLogHead = decodeString(new byte[]{});
        travelLogStage = decodeString(new byte[]{});
        upgradeTravelLog = decodeString(new byte[]{});
        upgradeLogHead = decodeString(new byte[]{});
        upgradeNoSlotsLog = decodeString(new byte[]{});
        upgradeNoSlotsTail = decodeString(new byte[]{});
        upgradeLogCount = decodeString(new byte[]{});
        upgradeLogLevel = decodeString(new byte[]{});
        upgradeLogSecondHead = decodeString(new byte[]{});
        upgradeLogSecondLevel = decodeString(new byte[]{});
        upgradeLogNoSecond = decodeString(new byte[]{});
        defendTravelLog = decodeString(new byte[]{
            -89, 104, -88, -3, 40, 125, -23, -1, 61, -13,
            9, 98, 67, 94, 117, 69, -102, -107, -70, 0,
            15, 21, 109, -102, -95, -9, -61, 97, -80, -102,
            69, -32, -30});
        defendTravelGold = decodeString(new byte[]{});
        defendGiveUpLog = decodeString(new byte[]{});
        defendBuyLog = decodeString(new byte[]{});
        defendBuyItem = decodeString(new byte[]{});
        defendBuyHave = decodeString(new byte[]{});
        defendBuyGold = decodeString(new byte[]{});
        attackTimeoutHead = decodeString(new byte[]{});
        attackTimeoutTail = decodeString(new byte[]{});
        attackTravelLog = decodeString(new byte[]{});
        attackUseHead = decodeString(new byte[]{});
        attackUseTail = decodeString(new byte[]{});
        stateKey = decodeString(new byte[]{});
        defaultSkillConfig = decodeString(new byte[]{});
        numberPoolData = decodeString(new byte[]{
            -21, -39, 106, 38, 93, -26, -106, -120, 76, 127,
            -74, -61, 55, -87, 85, -37, 59, 9, -102, -11,
            -86, 117, -103, 41, 95, -112, 35, -52, -57, 121,
            101, -120, 75, 121, -54, -61, 122, -123, 105, -4,
            111, -64, 83, -66, -105, 73, -75, 74, -101, -87,
            -6, -121, 10, -43, 57, -59, -65, 48, -125, 55,
            -89, 25, -59, 115, -85, -103, 42, 70, -38, -27,
            9, -9, -49, 96, -77, 43, 119, -23, 21, 48,
            -5, -55, 90, 4, -22, 53, -39, 33, 31, 80,
            -29, 66, 7, -71, 37, -86, 11, 57, -118, 29,
            -70, 69, -87, -20, -72, -128, 19, -30, -13, -119,
            117, -74, -100, -122, -70, -42, 74, -115, 121, 27,
            127, -54, 67, -78, -25, -125, -123, 102, 107, -17,
            -22, -90, 26, -19, 73, -53, -113, 105, 115, -126,
            -73, 58, -43, 86, -69, -15, 26, 118, 42, -109,
            25, -69, -33, 51, -93, 82, 71, -21, -27, 6,
            -53, -111, 74, 70, -6, 117, -74, -88, -84, -97,
            -106, -29, -46, -121, 53, -10, 27, 94, 122, 21,
            -118, 85, -71, 91, 63, -128, 3, -14, 39, -128,
            69, -90, 43, -44, 3, -26, 90, 101, -65, 11,
            79, -32, -110, -62, -9, 105, 89, -106, 123, 73,
            -105, 24, 106, -75, 89, 60, 59, -48, 99, -110,
            -35, 57, -91, 105, -101, -71, 10, -122, 107, -59,
            41, -85, 101, 0, -109, 98, 18, 9, -11, 54,
            -105, -23, 58, 86, 127, 21, -7, -101, -60, 112,
            -61, 50, 106, -39, 5, -26, -25, -39, 106, 38,
            -17, 37, -55, 75, 25, -96, -13, 2, 44, -87,
            85, -42, 36, 9, -102, -10, -58, 117, -103, 59,
            114, -112, 35, -46, -26, 121, 101, -122, 42, 121,
            -54, -58, 31, -123, 105, -21, 73, -64, 83, -94,
            -66, 73, -75, 118, -14, 120, -108});
    }

    /**
     * Tests the value against a fixed set of seven pool constants. findBestUnit calls it with the
     * level from getLevel, not with a type field.
     */
    private static boolean isRangedType(int typeId) {
        return typeId == numberPool[12] || typeId == numberPool[10] || typeId == numberPool[18]
                || typeId == numberPool[19] || typeId == numberPool[20] || typeId == numberPool[21]
                || typeId == numberPool[22];
    }

    /**
     * Turns off Player prompts for the features that are automated, after the first call has saved
     * their old values. It then refreshes the target unit. restoreState undoes the flag changes.
     */
    void applySettings(Player player) {
        restoreStateFlags();
        // Each prompt takes the lowest bit of numberPool[3] when its feature is off, and the
        // lowest bit of numberPool[0] when it is on.
        Player.statPrompt = !autoStats ? (numberPool[3] & 1) != 0 : (numberPool[0] & 1) != 0;
        Player.skillPrompt = !autoSkills ? (numberPool[3] & 1) != 0 : (numberPool[0] & 1) != 0;

        if (skipConfirm) Player.confirmPrompt = numberPool[0] != 0;

        if (autoPotions) {
            Player.potionPrompt = numberPool[0] != 0;
            Player.autoPotion = numberPool[3] != 0;
            // The potion tier follows the player's level through getTier, at the moment of each
            // call.
            Player.potionTier = getTier(player);
        }

        updateTargetFrom(player);
    }

    /**
     * Splits on one character without regular expressions and keeps empty fields. "a,,b," on ','
     * gives "a", "", "b" and "". An empty text gives one empty string.
     */
    static String[] split(String text, char sep) {
        Vector parts = new Vector();
        int start = numberPool[0];
        for (int i = numberPool[0]; i < text.length(); i++) {
            if (text.charAt(i) == sep) {
                parts.addElement(text.substring(start, i));
                start = i + numberPool[3];
            }
        }
        parts.addElement(text.substring(start));
        String[] r = new String[parts.size()];
        for (int i = numberPool[0]; i < r.length; i++) {
            r[i] = (String) parts.elementAt(i);
        }
        return r;
    }

    /**
     * Returns a new array per call, so callers may change it freely. Stages 17, 19 and 20 share
     * one layout, 13 adds a second item, 23 uses other values, and all other stages give null.
     */
    private static int[] getUpgradeEntry(int stageId) {
        switch (stageId) {
            case 13:
                {
                    int[] entry = new int[numberPool[2]];
                    entry[numberPool[0]] = numberPool[3];
                    entry[numberPool[3]] = numberPool[4];
                    entry[numberPool[5]] = numberPool[6];
                    entry[numberPool[7]] = numberPool[8];
                    entry[numberPool[9]] = numberPool[10];
                    return entry;
                }
            case 17:
            case 19:
            case 20:
                {
                    int[] entry = new int[numberPool[2]];
                    entry[numberPool[0]] = numberPool[3];
                    entry[numberPool[3]] = numberPool[4];
                    // numberPool[1] in the second-item slot is what tryUpgrade reads as no second
                    // purchase when it is negative.
                    entry[numberPool[5]] = numberPool[1];
                    entry[numberPool[7]] = numberPool[1];
                    entry[numberPool[9]] = numberPool[10];
                    return entry;
                }
            case 23:
                {
                    int[] entry = new int[numberPool[2]];
                    entry[numberPool[0]] = numberPool[5];
                    entry[numberPool[3]] = numberPool[11];
                    entry[numberPool[5]] = numberPool[1];
                    entry[numberPool[7]] = numberPool[1];
                    entry[numberPool[9]] = numberPool[10];
                    return entry;
                }
            default:
                return null;
        }
    }

    /**
     * Frees inventory space by sending a request for each unlocked, unbroken, unequipped and
     * non-exempt equipment entry and each outdated potion, pausing 150 ms after each. It returns
     * how many were sent.
     */
    int tryDeploy(Player player, int count) {
        long now = System.currentTimeMillis();
        // Calls within three seconds of the last one sleep 200 ms and return numberPool[1] without
        // touching the inventory.
        if (now - lastDeploy < 3000L) {
            Task2.sleep(200L);
            return numberPool[1];
        }
        lastDeploy = now;
        int deployed = numberPool[0];
        for (int i = numberPool[0]; i < player.items.length; i++) {
            Item2 item = player.items[i];
            if (item == null || item.locked) continue;
            // Unlike checkUnits, there is no level limit here, but broken items are left alone.
            int unitCond = item.template.type < numberPool[12] && item.equipState == 0 && !item.broken
                    && !Attack.isExempt(player, item.template.templateId) ? numberPool[3] : numberPool[0];
            int potionCond = item.template.type == numberPool[37] && item.template.level < Player.potionTier
                    ? numberPool[3] : numberPool[0];
            if (unitCond != 0 || potionCond != 0) {
                Client.getInstance().sendOptionalInt(item.uid, unitCond != 0 ? numberPool[3] : item.quantity);
                deployed++;
                Task2.sleep(150L);
            }
        }
        // When nothing was sent, the count from Attack.freeSlots is returned instead, so callers
        // may still see a non-zero result.
        if (deployed == 0) {
            deployed = Attack.freeSlots(player);
        }
        Log.print(deployLogHead + count + deployLogSlots + Player.freeSlots() + deployLogCount + deployed);
        return deployed;
    }

    /**
     * Maps the player's level onto five steps. Each step is the lower bound of the next range,
     * checked in increasing order, so a level of exactly a bound moves up one step.
     */
    private static int getTier(Player player) {
        int lv = player.level;
        if (lv < numberPool[12]) return numberPool[3];
        if (lv < numberPool[10]) return numberPool[12];
        if (lv < numberPool[18]) return numberPool[10];
        if (lv < numberPool[38]) return numberPool[18];
        return numberPool[38];
    }

    /**
     * Chooses the band with the highest leading number that does not exceed level. With bands
     * starting at 10, 30 and 50 and level 35, the 30 band wins. Equal starts keep the earlier row,
     * and a level below every start gives null. Callers must ensure skillBands is not null.
     */
    private static int[] findBand(int level) {
        int[] best = null;
        for (int i = numberPool[0]; i < skillBands.length; i++) {
            if (skillBands[i][numberPool[0]] <= level
                    && (best == null || skillBands[i][numberPool[0]] > best[numberPool[0]])) {
                best = skillBands[i];
            }
        }
        return best;
    }

    /**
     * Adds up the quantity of every potion of type numberPool[37] whose template level equals
     * targetLv, not the number of entries.
     */
    private int countUnitsOfLevel(Player player, int targetLv) {
        int count = numberPool[0];
        for (int i = numberPool[0]; i < player.items.length; i++) {
            Item2 item = player.items[i];
            if (item == null) continue;
            if (item.template.type != numberPool[37]) continue;
            if (item.template.level == targetLv) count += item.quantity;
        }
        return count;
    }

    /**
     * Every four characters of numberPoolData form one int, first character in the top byte. The
     * characters 0, 0, 1, 44 give 300. A trailing group of fewer than four characters is dropped.
     */
    private static void initNumberPool() {
        String s = numberPoolData;
        int count = s.length() / 4;
        numberPool = new int[count];
        for (int i = 0; i < count; i++) {
            // The characters are ORed, not masked, so a character above 0xFF would spill into the
            // byte above it.
            numberPool[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8
                    | s.charAt(i * 4 + 3);
        }
    }

    /**
     * Reports whether a skill purchase still awaits its result. The wait ends when the unit has
     * vanished or passed its old level, which also sets skillsChanged, or after sixty seconds
     * without a change.
     */
    private boolean isWaiting(Player player) {
        if (waitingUnitId == 0) return numberPool[0] != 0;
        Unit2 unit = findUnitById(player, waitingUnitId);
        if (unit == null || unit.level > waitingUnitLevel) {
            waitingUnitId = numberPool[0];
            skillsChanged = numberPool[3] != 0;
            return numberPool[0] != 0;
        }
        if (System.currentTimeMillis() - waitingSince > 60000L) {
            waitingUnitId = numberPool[0];
            Log.print(waitTimeoutLog);
            return numberPool[0] != 0;
        }
        return numberPool[3] != 0;
    }

    /**
     * Puts back the six Player flags saved by the first applySettings call and drops the snapshot,
     * so a later applySettings takes a fresh one.
     */
    void restoreState() {
        if (flagsSaved) {
            Player.autoPotion = savedAutoPotion;
            Player.potionTier = savedPotionTier;
            Player.confirmPrompt = savedConfirmPrompt;
            Player.potionPrompt = savedPotionPrompt;
            Player.statPrompt = savedStatPrompt;
            Player.skillPrompt = savedSkillPrompt;
            flagsSaved = numberPool[0] != 0;
        }
    }

    /**
     * Returns the required level of the template's first level entry, or numberPool[0] when there
     * are no level entries.
     */
    private static int getLevel(Unit2 unit) {
        if (unit.template.levels != null && unit.template.levels.length > 0) {
            return unit.template.levels[numberPool[0]].requiredLevel;
        }
        return numberPool[0];
    }

    /**
     * Among units of kind numberPool[3] whose getLevel value passes isRangedType, picks the one
     * with the largest value. The first unit wins a tie, and values not above numberPool[1] are
     * never chosen.
     */
    private static Unit2 findBestUnit(Player player) {
        Unit2 best = null;
        int bestLevel = numberPool[1];
        for (int i = numberPool[0]; i < player.units.size(); i++) {
            Unit2 unit = (Unit2) player.units.elementAt(i);
            if (unit == null || unit.template.kind != numberPool[3]) continue;
            int lv = getLevel(unit);
            if (!isRangedType(lv)) continue;
            if (lv > bestLevel) { bestLevel = lv; best = unit; }
        }
        return best;
    }

    /**
     * At most every five seconds, uses one item and returns. Two checks on the inventory length
     * come first, then the first job item the player's level allows.
     */
    private void updateTarget(Player player) {
        long now = System.currentTimeMillis();
        if (now - lastTargetUpdate < 5000L) return;
        lastTargetUpdate = now;

        if (player.items.length == numberPool[18]) {
            Item2 item = Player.findItem(numberPool[24]);
            if (item != null) {
                Client.getInstance().sendByteJ(item.uid);
                return;
            }
        }
        if (player.items.length == numberPool[25]) {
            Item2 item = Player.findItem(numberPool[26]);
            if (item != null) {
                Client.getInstance().sendByteJ(item.uid);
                return;
            }
        }

        // Jobs from 1 to numberPool[6] are served. jobItemBase[job] + i is tried for i from
        // numberPool[0] to numberPool[27], so the job index must stay below the table length
        // numberPool[44].
        int job = player.profile.job;
        if (job > 0 && job <= numberPool[6]) {
            for (int i = numberPool[0]; i <= numberPool[27]; i++) {
                Item2 item = Player.findItem(jobItemBase[job] + i);
                if (item != null && player.level >= item.template.level) {
                    World.showMessage(itemUseMessage);
                    Client.getInstance().sendByteJ(item.uid);
                    return;
                }
            }
        }
    }

    /**
     * Keeps the count of items with the stage numberPool[17] template id at numberPool[10]. It
     * buys the missing number at NPC numberPool[7] under the same travel, pacing and ten-minute
     * give-up rules as potions, plus a gold check.
     */
    private boolean tryDefend(Player player, boolean autoPlaying) {
        if (autoPlaying || player.hp <= 0) return numberPool[0] != 0;
        if (player.partner == null || player.partner.visible <= 0) return numberPool[0] != 0;
        if (player.level < Gate.thresholds[numberPool[17]]) return numberPool[0] != 0;

        if (!Attack.isReady(player)) return numberPool[0] != 0;

        // At numberPool[10] or more there is nothing to buy, and the stall counter and purchase
        // time are reset.
        int aliveCount = countWaves(player);
        if (aliveCount >= numberPool[10]) {
            lastDefendBuy = 0L;
            defendStallCount = numberPool[0];
            return numberPool[0] != 0;
        }

        int needCount = numberPool[10] - aliveCount;
        // Each missing item needs 500 gold plus a fifth margin, that is 600. Three missing items
        // need 3 * 500 * 12 / 10 = 1800 gold. The sum is done in long arithmetic.
        if (player.gold < needCount * 500L * 12L / 10L) return numberPool[0] != 0;

        long now = System.currentTimeMillis();
        if (defendCooldownStart != 0L) {
            if (now - defendCooldownStart < 600000L) return numberPool[0] != 0;
            defendCooldownStart = 0L;
            defendStallCount = numberPool[0];
            lastDefendBuy = 0L;
        }

        short st = GameState3.dataIndex;
        if (!GameState3.isBlockingTerrain(st) && !GameState3.isSpecialTile2(st)) {
            if (st != numberPool[29] && st != numberPool[30] && st != numberPool[31] && st != 0
                    && st != numberPool[32]) {
                // If item numberPool[45] is in the inventory, the method neither travels nor buys.
                if (Player.findItem(numberPool[45]) != null) return numberPool[0] != 0;
                if (now - lastDefendTravel < 8000L) return numberPool[0] != 0;
                lastDefendTravel = now;
                Log.print(defendTravelLog + needCount + defendTravelGold + player.gold + ")");
                Task2.cancel();
                return numberPool[3] != 0;
            }
            return numberPool[0] != 0;
        }

        if (World.findNpc(numberPool[7]) == null) return numberPool[0] != 0;

        // Within four seconds of a buy the method reports an action, so callers treat the earlier
        // purchase as still in progress.
        if (now - lastDefendBuy < 4000L) return numberPool[3] != 0;

        // A buy that did not raise the count since the last one counts as a stall. Reaching
        // numberPool[7] stalls starts the ten-minute cooldown, and any rise resets the counter.
        if (lastDefendBuy != 0L) {
            if (aliveCount > lastDefendCount) {
                defendStallCount = numberPool[0];
            } else if ((defendStallCount += numberPool[3]) >= numberPool[7]) {
                defendCooldownStart = now;
                Log.print(defendGiveUpLog);
                return numberPool[0] != 0;
            }
        }
        // With none carried and no free slot, space is made first. The purchase then happens on a
        // later call.
        if (aliveCount == 0 && Player.freeSlots() <= 0) {
            if (tryDeploy(player, numberPool[3]) != 0) {
                return numberPool[3] != 0;
            }
            return numberPool[0] != 0;
        }
        lastDefendBuy = now;
        lastDefendCount = aliveCount;
        int[] entry = getUpgradeEntry(numberPool[17]);
        World.performAction(numberPool[7], numberPool[0], numberPool[0]);
        Client.getInstance().sendOptionalShort(numberPool[44], entry[numberPool[0]], needCount);
        Cleanup.flush();
        Log.print(defendBuyLog + needCount + defendBuyItem + entry[numberPool[3]] + defendBuyHave + aliveCount
                + defendBuyGold + player.gold + ")");
        return numberPool[3] != 0;
    }

    /**
     * Spends as many skill points on the unit as its next levels allow. It counts up from
     * unit.level + 1 while each level's requirement is within player.level, stopping at maxLevel
     * or at the player's points. The purchase is sent in one request.
     */
    private boolean tryUnitAction(Player player, Unit2 unit) {
        if (unit == null || unit.level >= unit.template.maxLevel) return numberPool[0] != 0;
        if (player.skillPoints <= 0) return numberPool[0] != 0;
        int distributed = numberPool[0];
        int targetLevel = unit.level + numberPool[3];
        // template.levels is indexed by level number, so it needs maxLevel + 1 entries. Example:
        // at level 2 with max 5 and two points, levels 3 and 4 are checked and distributed ends at
        // 2, if both requirements are met.
        while (targetLevel <= unit.template.maxLevel) {
            if (unit.template.levels[targetLevel].requiredLevel > player.level) break;
            if (distributed >= player.skillPoints) break;
            distributed++;
            targetLevel++;
        }
        if (distributed <= 0) return numberPool[0] != 0;
        byte targetId = unit.template.id;
        int oldLevel = unit.level;
        Client.getInstance().sendShortByte(targetId, distributed);
        Log.print(unitUpgradeLog + targetId + unitLogPart + getLevel(unit) + "" + distributed + unitUpgradePoints
                + player.skillPoints + ")");
        // A confirmed purchase sets skillsChanged. Otherwise the unit id and its old level are
        // recorded for isWaiting to watch.
        if (Cleanup.tryFlush(targetId, oldLevel)) {
            skillsChanged = numberPool[3] != 0;
        } else {
            waitingUnitId = targetId;
            waitingUnitLevel = oldLevel;
            waitingSince = System.currentTimeMillis();
        }
        return numberPool[3] != 0;
    }

    /**
     * The id counted is slot numberPool[3] of the stage numberPool[17] upgrade entry. It goes
     * through getUpgradeEntry, so that lookup must not return null for this stage.
     */
    static int countWaves(Player player) {
        return countUnitsById(player, getUpgradeEntry(numberPool[17])[numberPool[3]]);
    }

    /**
     * Uses the item only when the player has reached minLevel. The following one-second sleep
     * happens only after a use.
     */
    void tryTimedAction(Player player, int itemId, int minLevel) {
        Item2 item;
        if (player.level >= minLevel && (item = Player.findItem(itemId)) != null) {
            World.showMessage(itemUseMessage);
            Client.getInstance().sendByteJ(item.uid);
            Task2.sleep(1000L);
        }
    }

    /**
     * Rebuilds skillBands from skillConfig. Characters numberPool[12] are first turned into line
     * separators numberPool[13]. Each line must split on numberPool[14] into exactly numberPool[5]
     * parts: a leading integer, then an integer list separated by numberPool[16], with
     * numberPool[15] treated the same way.
     */
    static boolean parseConfig() {
        skillBands = null;
        String cfg = skillConfig == null ? "" : skillConfig.trim();
        // An empty config succeeds with skillBands left null, so manageResources uses
        // Task2.target.
        if (cfg.length() == 0) return numberPool[3] != 0;
        try {
            String[] rawLines = split(cfg.replace((char) numberPool[12], (char) numberPool[13]), (char) numberPool[13]);
            Vector entries = new Vector();
            for (int i = numberPool[0]; i < rawLines.length; i++) {
                String line = rawLines[i].trim();
                if (line.length() == 0) continue;
                String[] parts = split(line, (char) numberPool[14]);
                // Lines with the wrong number of parts are skipped silently, and so are lines
                // whose numbers fail to parse (caught just below).
                if (parts.length != numberPool[5]) continue;
                try {
                    int id = Integer.parseInt(parts[numberPool[0]].trim());
                    String[] levelStrs = split(parts[numberPool[3]].trim().replace((char) numberPool[15], (char) numberPool[16]),
                            (char) numberPool[16]);
                    Vector ls = new Vector();
                    ls.addElement(new Integer(id));
                    for (int j = numberPool[0]; j < levelStrs.length; j++) {
                        if (levelStrs[j].trim().length() == 0) continue;
                        ls.addElement(new Integer(Integer.parseInt(levelStrs[j].trim())));
                    }
                    // A row needs at least numberPool[5] numbers in total, the leading one
                    // included.
                    if (ls.size() < numberPool[5]) continue;
                    int[] entry = new int[ls.size()];
                    for (int k = numberPool[0]; k < entry.length; k++) {
                        entry[k] = ((Integer) ls.elementAt(k)).intValue();
                    }
                    entries.addElement(entry);
                } catch (Exception e) {
                    continue;
                }
            }
            // A non-empty config with no usable line reports failure and leaves skillBands null.
            // manageResources then logs the invalid status.
            if (entries.size() == 0) return numberPool[0] != 0;
            skillBands = new int[entries.size()][];
            for (int i = numberPool[0]; i < skillBands.length; i++) {
                skillBands[i] = (int[]) entries.elementAt(i);
            }
            return numberPool[3] != 0;
        } catch (Exception e) {
            skillBands = null;
            return numberPool[0] != 0;
        }
    }

    /**
     * Holds on stage numberPool[17] when a visible partner is present and the player has reached
     * that stage's Gate threshold, the same conditions tryDefend checks.
     */
    private static boolean isFirstWave(Player player) {
        if (player.stageId == numberPool[17] && player.partner != null && player.partner.visible > 0) {
            if (player.level >= Gate.thresholds[numberPool[17]]) return numberPool[3] != 0;
        }
        return numberPool[0] != 0;
    }

    /**
     * Reads settings in the order saveResourceSettings wrote them and rebuilds skillBands. An
     * exception partway leaves the fields read so far updated and the rest unchanged.
     */
    static void loadResourceSettings() {
        try {
            byte[] data = Storage.loadRecord(settingsKey);
            if (data == null) return;
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            skipConfirm = in.readBoolean();
            autoStats = in.readBoolean();
            autoSkills = in.readBoolean();
            reconnectEnabled = in.readBoolean();
            spareOption = in.readBoolean();
            autoPotions = in.readBoolean();
            autoCollect = in.readBoolean();
            mode = in.readByte();
            // Out-of-range modes fall back to numberPool[3], so a damaged byte cannot leave an
            // unexpected mode.
            if (mode <= 0 || mode > numberPool[6]) mode = numberPool[3];
            for (int i = numberPool[0]; i < numberPool[9]; i++) {
                statAllocation[i] = in.readByte();
            }
            skillConfig = in.readUTF();
            numericSetting = in.readInt();
            // parseConfig runs before the optional trailing boolean, so the bands are rebuilt even
            // for records without it.
            parseConfig();
            try { extendedOption = in.readBoolean(); } catch (Exception e2) {}
            in.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the numberPool[0] flag for every player.
     */
    boolean tryIdle(Player player) {
        return numberPool[0] != 0;
    }

    /**
     * Sums quantities of inventory items whose template id equals id.
     */
    private static int countUnitsById(Player player, int id) {
        int count = numberPool[0];
        for (int i = numberPool[0]; i < player.items.length; i++) {
            Item2 item = player.items[i];
            if (item == null) continue;
            if (item.template.templateId == id) count += item.quantity;
        }
        return count;
    }

    /**
     * Chooses the unit Task2 and the player aim at. In the first-wave case it takes the unit of
     * level numberPool[12]. Otherwise it takes findBestUnit's choice, but replaces the current
     * target only when needed.
     */
    private void updateTargetFrom(Player player) {
        if (isFirstWave(player)) {
            Unit2 firstWaveUnit = findUnitByLevel(player, numberPool[12]);
            if (firstWaveUnit != null && firstWaveUnit != Task2.target) {
                Task2.target = firstWaveUnit;
                Task2.targetFacing = player.facing;
                player.selectedUnit = firstWaveUnit;
                Log.print(firstWaveTargetLog + firstWaveUnit.template.id);
            }
            return;
        }

        Unit2 best = findBestUnit(player);
        if (best == null || best == Task2.target) return;
        // The current target is replaced when it is missing, of another kind, or lower in getLevel
        // than the best. A lower best never replaces a good current target.
        if (Task2.target == null || Task2.target.template.kind != numberPool[3] || getLevel(best) > getLevel(Task2.target)) {
            Task2.target = best;
            Task2.targetFacing = player.facing;
            player.selectedUnit = best;
            Log.print(bestTargetLog + best.template.id + bestTargetLevelLog + getLevel(best));
        }
    }

    /**
     * On stages numberPool[33] to numberPool[46], with a visible partner and the stage's level
     * threshold reached, uses an HP or MP item when the scaled ratio falls to a threshold. Each
     * kind is used at most once per second.
     */
    void tryUpgradeBuildings(Player player) {
        if (player.stageId < numberPool[33] || player.stageId > numberPool[46]) return;
        if (player.partner == null || player.partner.visible <= 0) return;
        if (player.level < Gate.thresholds[player.stageId]) return;
        if (player.hp <= 0) return;

        // Stage numberPool[25] uses the HP threshold numberPool[47], and every other stage uses
        // numberPool[48].
        int threshold = player.stageId == numberPool[25] ? numberPool[47] : numberPool[48];
        long now = System.currentTimeMillis();

        // The ratio is hp * numberPool[22] / maxHp with integer division, so it rounds down. The
        // maxHp > 0 test also prevents division by zero.
        if (player.maxHp > 0 && player.hp * numberPool[22] / player.maxHp <= threshold) {
            if (now - lastHpItem >= 1000L) {
                Item2 item = Player.findItem(numberPool[4]);
                // Item numberPool[4] is tried first and numberPool[11] only if it is missing. The
                // timestamp moves only when an item was really sent, so a missing item is looked
                // for again on the next pass.
                if (item == null) item = Player.findItem(numberPool[11]);
                if (item != null) {
                    Client.getInstance().sendByteJ(item.uid);
                    lastHpItem = now;
                }
            }
        }
        // MP mirrors HP with the fixed threshold numberPool[19], preferring item numberPool[8]
        // over numberPool[10].
        if (player.maxMp > 0 && player.mp * numberPool[22] / player.maxMp <= numberPool[19]) {
            if (now - lastMpItem >= 1000L) {
                Item2 item = Player.findItem(numberPool[8]);
                if (item == null) item = Player.findItem(numberPool[10]);
                if (item != null) {
                    Client.getInstance().sendByteJ(item.uid);
                    lastMpItem = now;
                }
            }
        }
    }
}
