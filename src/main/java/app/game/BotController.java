/*
 * Runs an automated player in fixed steps, with one instance holding the timers and counters for
 * one controlled character. The static initializer unpacks the message texts and the integer table
 * `pool`, sets default toggles and parses the default config text. `loadSettings` and
 * `saveSettings` persist those global toggles. `runTick` calls the supply, item, collect, rally,
 * heal, potion and attack helpers in a fixed order, and most helpers pace themselves against their
 * own timestamp field. Per-character progress (`lastState`, `stateFlags`, `stateExtra`) is loaded
 * once by `loadState` and rewritten by `saveState` after each change. `applyFlags`, `backupFlags`
 * and `restoreFlags` swap a set of `Unit2` globals and later put them back.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

final class BotController {
	private static int guard;

	/**
	 * Record name that `loadSettings` and `saveSettings` use for the global toggles, counts and
	 * config text.
	 */
	private static String settingsRecordKey;
	private static String memberTargetMsg;
	private static String bestTargetMsg;
	private static String bestTargetRankMsg;
	private static String busyMsgHead;
	private static String busyMsgTail;
	private static String configPendingReport;
	private static String configPendingMsg;
	private static String rallyRestartMsg;
	private static String lockExpiredMsg;
	private static String joinText;
	private static String foundMark;
	private static String missingMark;
	private static String rowReportHead;
	private static String rowReportTier;
	private static String rowReportLevel;
	private static String advanceMsgHead;
	private static String advanceMsgSlots;
	private static String useItemNotice;
	private static String collectMsg;
	private static String healWaitMsg;
	private static String healPauseMsg;
	private static String healSendMsgHead;
	private static String healSendMsgMid;
	private static String rallyItemMsg;
	private static String rallyLevelMark;
	private static String rallyDiscardMark;
	private static String rallyNoneMsg;
	private static String rallyNoneTypeMsg;
	private static String rallyNoneGoldMsg;
	private static String trainMsgHead;
	private static String trainMsgGold;
	private static String trainMsgUsed;
	private static String spawnGiveUpMsgHead;
	private static String spawnGiveUpMsgTail;
	private static String spawnMsgHead;
	private static String spawnMsgType;
	private static String skillWaitMsg;
	private static String skillMsgHead;
	private static String skillGoldMsg;
	private static String skillGoldMsgTail;
	private static String skillSentMsg;
	private static String skillSentTarget;
	private static String skillExtraHead;
	private static String skillExtraMid;
	private static String skillNoExtra;
	private static String healthWaitMsgHead;
	private static String healthWaitMsgBalance;
	private static String healthPauseMsg;
	private static String healthSendMsgHead;
	private static String healthSendMsgTarget;
	private static String healthSendMsgCount;
	private static String healthSendMsgBalance;
	private static String attackTimeoutMsgHead;
	private static String attackTimeoutMsgTail;
	private static String attackWaitMsg;
	private static String attackMsgHead;
	private static String attackMsgTail;
	/**
	 * Record name for the per-character state written by `saveState` and read by `loadState`.
	 */
	private static String stateRecordKey;
	/**
	 * Config text in force until `loadSettings` replaces `configText` with a stored value.
	 */
	private static String defaultConfigText;
	/**
	 * Packed text that `initPool` turns into `pool`; `initStrings` sets it, so `initStrings` must
	 * run first.
	 */
	private static String poolData;

	/**
	 * Integer constants behind nearly every index, bound, mask and result in this class, so
	 * changing the packed data changes behaviour throughout.
	 */
	private static int[] pool;

	/**
	 * Global toggles shared by all instances; the static block sets their defaults and
	 * `loadSettings` overwrites them in the order `saveSettings` writes them.
	 */
	static boolean autoBuild;
	static boolean autoCollect;
	static boolean autoHeal;
	static boolean autoRepair;
	static boolean autoSpare;
	static boolean autoGhost;
	static boolean autoRally;
	static boolean autoSkills;
	/**
	 * `loadSettings` resets it to `pool[3]` when the stored value is not positive or is above
	 * `pool[6]`.
	 */
	static int mode;
	/**
	 * Per-slot caps on how many pending upgrade points `handleSupplies` spends in each slot;
	 * exactly `pool[9]` entries are stored and loaded, each as one byte.
	 */
	static int[] unitCounts;
	/**
	 * Source text for `configRows`; `parseConfig` must run after every change for the rows to
	 * match it.
	 */
	static String configText;
	/**
	 * Parsed config: element 0 of each row is a level threshold and the rest are ranks. It is null
	 * when the text is empty or no line parses.
	 */
	private static int[][] configRows;
	/**
	 * Stored and loaded with the settings.
	 */
	static int configVersion;
	/**
	 * Indexed by `p.inputMap.count` in `checkSpecialUnits` to get the first item type to try.
	 */
	private static final int[] levelTable;
	/**
	 * Indexed by unit type in `trySpawn`, which uses the entry as the target square; an entry left
	 * at zero makes `trySpawn` do nothing for that type.
	 */
	private static final int[] upgradeCost;

	/**
	 * Lets the busy message in `runTick` be logged at most once every 5 seconds.
	 */
	private long lastWarnTime = 0L;
	/**
	 * Throttles `sellJunkItems` to one selling pass every 3 seconds.
	 */
	private long lastPotionTime = 0L;
	/**
	 * Throttles `handleSupplies` to one run every 2 seconds.
	 */
	private long lastItemTime = 0L;
	/**
	 * Throttles `checkSpecialUnits` to one item use every 5 seconds.
	 */
	private long lastUseTime;
	/**
	 * Set by `collectResources` only after something was sold, so an empty scan is retried on the
	 * next tick.
	 */
	private long lastMoveTime;
	/**
	 * `tryHeal` pacing: time of the last request, count of requests in a row, and the start of a
	 * 10-minute pause.
	 */
	private long lastFightTime;
	private int fightStreak;
	private long pauseUntil;
	private long lastWaitTime;
	private long lastRallyTime;
	private long idleTime;
	private int idleIndex = pool[1];
	private boolean idleFlag;
	/**
	 * Set when skill points are confirmed spent or the locked board is gone; `handleSupplies`
	 * consumes it to start a reconnect when `autoRepair` is on.
	 */
	private boolean rallyDone;
	/**
	 * Board id, old progress and start time of an unconfirmed skill-point spend; a nonzero id
	 * blocks new spends in `isLockActive`.
	 */
	private int pendingUnitId;
	private int pendingLevel;
	private long pendingSince;
	/**
	 * Last report logged by `selectTarget` or `handleSupplies`; an equal report is not logged
	 * again.
	 */
	private String lastReport = "";
	private long lastSupplyTime;
	private long firstMissingTime;
	private long lastDrinkTime;
	private long lastHealTime;
	/**
	 * `attackNearest` state: the item type used last, when it was used, and a latch that stops
	 * further attacks once an item has lingered too long.
	 */
	private long targetSince;
	private long lastAlertTime;
	private int targetId;
	private boolean targetLocked;
	/**
	 * `loadState` latch and the record fields it fills; `stateFlags` keeps one bit per unit type
	 * for a skill purchase that is done.
	 */
	private boolean stateLoaded;
	private String townKey;
	private int lastState;
	private int stateFlags;
	/**
	 * `tryTrainHealth` pacing: time of the last purchase, the count it saw then, purchases in a
	 * row without a gain, and the start of a 10-minute pause.
	 */
	private long lastTrainTime;
	private int lastHealthCount;
	private int healthStreak;
	private long healthPauseUntil;
	private long lastWallAlertTime;
	private int stateExtra;
	/**
	 * Copy of the `Unit2` globals taken by `backupFlags`; `flagsSaved` tells whether the copy is
	 * current.
	 */
	private boolean flagsSaved;
	private boolean savedCraft;
	private int savedSaveCount;
	private boolean savedTutorial;
	private boolean savedGhost;
	private boolean savedSaveData;
	private boolean savedVibration;

	static {
		// Strings first, because `poolData` is one of them; then the pool, because every
		// initializer below and the instance field `idleIndex` read `pool`.
		initStrings();
		initPool();
		autoBuild = pool[3] != 0;
		autoCollect = pool[3] != 0;
		autoHeal = pool[3] != 0;
		autoRepair = pool[3] != 0;
		autoSpare = pool[3] != 0;
		autoGhost = pool[3] != 0;
		autoRally = pool[3] != 0;
		autoSkills = pool[3] != 0;
		mode = pool[3];
		// Default upgrade caps, which `loadSettings` may overwrite.
		unitCounts = new int[pool[9]];
		unitCounts[pool[0]] = pool[2];
		unitCounts[pool[3]] = pool[0];
		unitCounts[pool[5]] = pool[9];
		unitCounts[pool[7]] = pool[3];
		// Parses the default text so `configRows` is ready even when no settings record exists.
		configText = defaultConfigText;
		configRows = null;
		configVersion = pool[52];
		parseConfig();
		levelTable = new int[pool[44]];
		levelTable[pool[0]] = pool[0];
		levelTable[pool[3]] = pool[38];
		levelTable[pool[5]] = pool[53];
		levelTable[pool[7]] = pool[54];
		levelTable[pool[9]] = pool[55];
		levelTable[pool[2]] = pool[56];
		levelTable[pool[6]] = pool[57];
		// Only types given an entry here have a spawn square; all others stay zero.
		upgradeCost = new int[pool[58]];
		upgradeCost[pool[0]] = pool[0];
		upgradeCost[pool[3]] = pool[0];
		upgradeCost[pool[5]] = pool[0];
		upgradeCost[pool[7]] = pool[0];
		upgradeCost[pool[9]] = pool[0];
		upgradeCost[pool[2]] = pool[0];
		upgradeCost[pool[6]] = pool[0];
		upgradeCost[pool[44]] = pool[0];
		upgradeCost[pool[27]] = pool[0];
		upgradeCost[pool[23]] = pool[0];
		upgradeCost[pool[12]] = pool[0];
		upgradeCost[pool[59]] = pool[0];
		upgradeCost[pool[60]] = pool[0];
		upgradeCost[pool[41]] = pool[0];
		upgradeCost[pool[4]] = pool[0];
		upgradeCost[pool[11]] = pool[0];
		upgradeCost[pool[43]] = pool[0];
		upgradeCost[pool[33]] = pool[15];
		upgradeCost[pool[37]] = pool[15];
		upgradeCost[pool[8]] = pool[15];
		upgradeCost[pool[10]] = pool[15];
		upgradeCost[pool[61]] = pool[15];
		upgradeCost[pool[62]] = pool[15];
		upgradeCost[pool[17]] = pool[15];
		upgradeCost[pool[34]] = pool[39];
		upgradeCost[pool[63]] = pool[39];
		upgradeCost[pool[28]] = pool[39];
		upgradeCost[pool[64]] = pool[39];
		upgradeCost[pool[65]] = pool[12];
		upgradeCost[pool[66]] = pool[12];
		upgradeCost[pool[18]] = pool[12];
		upgradeCost[pool[67]] = pool[12];
		upgradeCost[pool[15]] = pool[12];
		upgradeCost[pool[68]] = pool[33];
		upgradeCost[pool[35]] = pool[33];
		upgradeCost[pool[36]] = pool[33];
		upgradeCost[pool[25]] = pool[33];
		upgradeCost[pool[69]] = pool[33];
		upgradeCost[pool[70]] = pool[33];
		upgradeCost[pool[71]] = pool[33];
		upgradeCost[pool[38]] = pool[33];
		upgradeCost[pool[72]] = pool[33];
		upgradeCost[pool[46]] = pool[33];
	}

	/**
	 * Writes back the `Unit2` globals captured by `backupFlags`, and does nothing unless a copy
	 * was taken; call it after `applyFlags` to undo that method's changes.
	 */
	void restoreFlags() {
		if(guard!=guard) {}
		if (flagsSaved) {
			Unit2.autoCraft = savedCraft;
			Unit2.saveCount = savedSaveCount;
			Unit2.hasTutorial = savedTutorial;
			Unit2.hasGhost = savedGhost;
			Unit2.hasSaveData = savedSaveData;
			Unit2.hasVibration = savedVibration;
			flagsSaved = pool[0] != 0;
		}
	}
	/**
	 * Maps `p.level` to a tier by testing the thresholds `pool[12]`, `pool[10]`, `pool[18]`,
	 * `pool[38]` in order, returning the threshold below the first one the level misses. For
	 * thresholds 10, 20, 30, 40, level 25 returns 20, level 5 returns `pool[3]`, and level 40 or
	 * more returns 40. The thresholds must rise for every tier to be reachable.
	 */
	private static int getTierFor(Unit2 p) {
		if(guard!=guard) {}
		int rank = p.level;
		if (rank < pool[12])
			return pool[3];
		if (rank < pool[10])
			return pool[12];
		if (rank < pool[18])
			return pool[10];
		if (rank < pool[38])
			return pool[18];
		return pool[38];
	}
	/**
	 * Writes the fields in the order `loadState` reads them; `lastState` is cut to one byte, so
	 * only its low 8 bits are kept. An exception is swallowed and leaves the previous record as it
	 * was.
	 */
	private void saveState() {
		if(guard!=guard) {}
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bout);
			out.writeUTF(townKey != null ? townKey : "");
			out.writeByte((byte) lastState);
			out.writeInt(stateFlags);
			out.writeInt(stateExtra);
			out.flush();
			StringTable2.saveRecord(stateRecordKey, bout.toByteArray());
		} catch (Exception e) {
		}
	}
	/**
	 * Adds up `item.index`, not 1 per item, over items of category `pool[37]` whose variant equals
	 * `level`.
	 */
	private int countUnitsAtLevel(Unit2 p, int level) {
		if(guard!=guard) {}
		int total = pool[0];
		for (int i = pool[0]; i < p.equipment2.length; i++) {
			Unit item = p.equipment2[i];
			if (item != null && item.type.category == pool[37]
					&& item.type.variant == level) {
				total += item.index;
			}
		}
		return total;
	}
	/**
	 * True only for the seven rank values listed; `findBestUnit` uses it to skip every other rank.
	 */
	private static boolean isValidKind(int kind) {
		if(guard!=guard) {}
		if (kind != pool[12] && kind != pool[10] && kind != pool[18]
				&& kind != pool[19] && kind != pool[20]
				&& kind != pool[21] && kind != pool[22])
			return pool[0] != 0;
		return pool[3] != 0;
	}
	// Discards junk and outdated units to raise gold; returns how many were used
	int sellJunkItems(Unit2 p, int needGold) {
		if(guard!=guard) {}
		// A call inside the 3-second window sleeps 200 ms and returns `pool[1]` without selling
		// anything.
		long now = System.currentTimeMillis();
		if (now - lastPotionTime < 3000L) {
			BaseTask.sleep(200L);
			return pool[1];
		}
		lastPotionTime = now;
		int used = pool[0];
		for (int pass = pool[0]; pass < p.equipment2.length; pass++) {
			Unit item = p.equipment2[pass];
			if (item == null || item.visible)
				continue;
			// Junk means a low category at level 0 that is not selected and whose type
			// `AutoPlayer` does not report for `p`; outdated means category `pool[37]` below the
			// current `Unit2.saveCount`.
			boolean isJunk = item.type.category < pool[12] && item.level == 0
					&& !item.selected && !AutoPlayer.containsType(p, item.type.id);
			boolean isOutdated = item.type.category == pool[37]
					&& item.type.variant < Unit2.saveCount;
			if (!isJunk && !isOutdated)
				continue;
			// Junk is sold in a quantity of `pool[3]`, and an outdated item with its whole
			// `index`.
			Client.getInstance().sellItem(item.width,
					isJunk ? pool[3] : item.index);
			used++;
			BaseTask.sleep(150L);
		}
		// When the scan sold nothing, the result of `AutoPlayer.pruneEntries` becomes the return
		// value.
		if (used == 0) {
			used = AutoPlayer.pruneEntries(p);
		}
		Logger.log(trainMsgHead + needGold
				+ trainMsgGold + Unit2.getGold()
				+ trainMsgUsed + used);
		return used;
	}
	/**
	 * Picks the row with the largest threshold not above `level`; on a tie the earlier row stays.
	 * With thresholds 1, 5, 10, level 7 gives the row for 5 and level 0 gives null. `configRows`
	 * must be non-null.
	 */
	private static int[] findRow(int level) {
		if(guard!=guard) {}
		int[] best = null;
		for (int i = pool[0]; i < configRows.length; i++) {
			if (configRows[i][pool[0]] <= level && (best == null || configRows[i][pool[0]] > best[pool[0]])) {
				best = configRows[i];
			}
		}
		return best;
	}
	/**
	 * Returns the first board of type `pool[3]` whose rank equals `rank` exactly, or null.
	 */
	private static Effect2 findBestUnit2(Unit2 p, int rank) {
		if(guard!=guard) {}
		for (int i = pool[0]; i < p.boardList.size(); i++) {
			Effect2 board = (Effect2) p.boardList.elementAt(i);
			if (board != null && board.level.type == pool[3] && getRank(board) == rank)
				return board;
		}
		return null;
	}
	/**
	 * Buys the configured skill item or items once per character for the current unit type. The
	 * type's bit in `stateFlags` records that it is done and survives restarts through
	 * `saveState`. The purchase happens only when mounted with `paused > 0`, the level meets
	 * `Gate.requirements`, and the square is passable or solid. It returns true when it acted or
	 * wants the task to wait, false otherwise.
	 */
	boolean tryUseSkill(Unit2 p, boolean force) {
		if(guard!=guard) {}
		if (p.unitType == pool[17])
			return tryTrainHealth(p, force);
		int[] stats = getUnitStats(p.unitType);
		if (stats == null)
			return pool[0] != 0;
		loadState(p);
		int flagMask;
		// Type `pool[41]` has a fixed mask; the others get a single bit shifted from base
		// `pool[33]` or `pool[43]`, depending on which side of `pool[15]` they fall.
		if (p.unitType == pool[41]) {
			flagMask = pool[42];
		} else if (p.unitType <= pool[15]) {
			flagMask = pool[3] << p.unitType - pool[33];
		} else {
			flagMask = pool[3] << p.unitType - pool[43];
		}
		// A set bit, `force`, or a `deathTimer` at or below zero ends the call with no purchase.
		if ((stateFlags & flagMask) != 0 || force || p.deathTimer <= 0) {
			return pool[0] != 0;
		}
		if (p.mount != null && p.mount.paused > 0 && p.level >= Gate.requirements[p.unitType]) {
			short sq = TileMap.currentSquare;
			if (TileMap.isPassable(sq) || TileMap.isSolid(sq)) {
				if (GameWorld.findUnit(pool[7]) == null)
					return pool[0] != 0;
				// `stats[pool[5]]` is negative when there is no second purchase, and the required
				// gold drops to `pool[3]`.
				int cutTier = stats[pool[5]] < 0 ? pool[3] : pool[5];
				if (Unit2.getGold() < cutTier) {
					// If selling raised gold, it returns true and retries on a later tick;
					// otherwise the bit is set anyway, so a lack of gold is not retried.
					if (sellJunkItems(p, cutTier) != 0) return pool[3] != 0;
					Logger.log(skillMsgHead + p.unitType
							+ skillGoldMsg + Unit2.getGold()
							+ skillGoldMsgTail);
					stateFlags |= flagMask;
					saveState();
					return pool[0] != 0;
				}
				GameWorld.queueCommand(pool[7], pool[0], pool[0]);
				Client.getInstance().buyItem(pool[44], stats[pool[0]],
						stats[pool[9]]);
				Cleanup.waitRefresh();
				// The second purchase reuses quantity `stats[pool[9]]`, and each purchase waits
				// for `Cleanup.waitRefresh` before going on.
				if (stats[pool[5]] >= 0) {
					GameWorld.queueCommand(pool[7], pool[0], pool[0]);
					Client.getInstance().buyItem(pool[44], stats[pool[5]],
							stats[pool[9]]);
					Cleanup.waitRefresh();
				}
				stateFlags |= flagMask;
				saveState();
				Logger.log(skillMsgHead + p.unitType
						+ skillSentMsg + stats[pool[9]]
						+ skillSentTarget + stats[pool[3]]
						+ (stats[pool[5]] >= 0
								? (skillExtraHead + stats[pool[9]]
										+ skillExtraMid
										+ stats[pool[7]])
								: skillNoExtra));
				return pool[3] != 0;
			}
			// On these squares the call gives up quietly; on any other square it cancels the
			// running task and returns true, so the purchase can happen once the character reaches
			// a suitable square.
			if (sq == pool[29] || sq == pool[30] || sq == pool[31] || sq == 0 || sq == pool[32])
				return pool[0] != 0;
			Logger.log(skillWaitMsg + p.unitType + ")");
			BaseTask.cancel();
			return pool[3] != 0;
		}
		return pool[0] != 0;
	}
	/**
	 * Relies on `getUnitStats(pool[17])` returning a row, because its `pool[3]` entry is the item
	 * type id that gets counted.
	 */
	static int countHealth(Unit2 p) {
		if(guard!=guard) {}
		int[] stats = getUnitStats(pool[17]);
		return countUnitsOfType(p, stats[pool[3]]);
	}
	/**
	 * True while an unconfirmed skill spend still blocks new spends. The lock clears when the
	 * board is gone or its `hitWidth` has passed `pendingLevel`, which counts as success and sets
	 * `rallyDone`. It also clears after 60 seconds, with a log line but without `rallyDone`.
	 */
	private boolean isLockActive(Unit2 p) {
		if(guard!=guard) {}
		if (pendingUnitId == 0)
			return pool[0] != 0;
		Effect2 board = findUnitById(p, pendingUnitId);
		if (board == null || board.hitWidth > pendingLevel) {
			pendingUnitId = pool[0];
			rallyDone = pool[3] != 0;
			return pool[0] != 0;
		}
		if (System.currentTimeMillis() - pendingSince > 60000L) {
			pendingUnitId = pool[0];
			Logger.log(lockExpiredMsg);
			return pool[0] != 0;
		}
		return pool[3] != 0;
	}

	/**
	 * Uses at most one item per call, and at most one call every 5 seconds. The two equipment
	 * sizes each have a dedicated item type; after that, for an input count from 1 to `pool[6]`,
	 * it tries types `levelTable[count]` through `levelTable[count] + pool[27]` and uses the first
	 * whose variant the level meets.
	 */
	private void checkSpecialUnits(Unit2 p) {
		if(guard!=guard) {}
		long now = System.currentTimeMillis();
		if (now - lastUseTime < 5000L) return;
		lastUseTime = now;
		Unit item;
		if (p.equipment2.length == pool[18]) {
			item = Unit2.findItemByType(pool[24]);
			if (item != null) {
				Client.getInstance().useItemInSlot(item.width);
				return;
			}
		}
		if (p.equipment2.length == pool[25]) {
			item = Unit2.findItemByType(pool[26]);
			if (item != null) {
				Client.getInstance().useItemInSlot(item.width);
				return;
			}
		}
		int inputCount = p.inputMap.count;
		if (inputCount > 0 && inputCount <= pool[6]) {
			for (int i = pool[0]; i <= pool[27]; i++) {
				item = Unit2.findItemByType(levelTable[inputCount] + i);
				if (item != null && p.level >= item.type.variant) {
					GameWorld.showMessage(useItemNotice);
					Client.getInstance().useItemInSlot(item.width);
					return;
				}
			}
		}
	}
	/**
	 * Sells every hidden item of category `pool[28]` with its whole `index`; it does nothing when
	 * `autoRally` is off or `force` is true.
	 */
	private void collectResources(Unit2 p, boolean force) {
		if(guard!=guard) {}
		if (!autoRally || force) return;
		long now = System.currentTimeMillis();
		if (now - lastMoveTime < 3000L) return;
		boolean sent = false;
		for (int i = pool[0]; i < p.equipment2.length; i++) {
			Unit item = p.equipment2[i];
			if (item != null && item.type.category == pool[28] && !item.visible) {
				Client.getInstance().sellItem(item.width, item.index);
				sent = true;
			}
		}
		if (sent) {
			lastMoveTime = now;
			Logger.log(collectMsg);
		}
	}
	/**
	 * A board's rank is the count of its first threshold, or `pool[0]` when it has no thresholds.
	 */
	private static int getRank(Effect2 board) {
		if(guard!=guard) {}
		if (board.level.thresholds != null
				&& board.level.thresholds.length > 0)
			return board.level.thresholds[pool[0]].count;
		return pool[0];
	}

	// Run one tick
	boolean runTick(Unit2 p, boolean allowGrind, boolean highPriority) {
		if(guard!=guard) {}
		// While `BaseTask` is busy the tick only keeps the task marked active and reports it
		// handled.
		if (BaseTask.isBusy()) {
			if (System.currentTimeMillis() - lastWarnTime > 5000L) {
				lastWarnTime = System.currentTimeMillis();
				Logger.log(busyMsgHead + p.deathTimer + busyMsgTail);
			}
			BaseTask.setActive(pool[3] != 0);
			return pool[3] != 0;
		}
		handleSupplies(p);
		checkSpecialUnits(p);
		// `allowGrind` arrives as `force`, so true skips collecting; `highPriority` goes to
		// `tryHeal` and `attackNearest`, and true makes both return false at once.
		collectResources(p, allowGrind);
		checkRallyPoints(p);
		// A true result from `tryHeal` ends the tick before potions and attack.
		if (tryHeal(p, highPriority)) return pool[3] != 0;
		usePotions(p);
		return attackNearest(p, highPriority);
	}
	/**
	 * Works only for unit types from `pool[33]` to `pool[46]` that are mounted with `paused > 0`,
	 * meet their level requirement and have a positive `deathTimer`. Each of the two checks below
	 * uses a first-choice item type and a fallback, and each has its own 1-second spacing. The `>
	 * 0` tests on the divisors prevent division by zero.
	 */
	void usePotions(Unit2 p){
		if(guard!=guard) {}
		if (p.unitType < pool[33] || p.unitType > pool[46]) return;
		if (p.mount == null || p.mount.paused <= 0) return;
		if (p.level < Gate.requirements[p.unitType]) return;
		if (p.deathTimer <= 0) return;
		// Type `pool[25]` uses threshold `pool[47]`; every other type uses `pool[48]`.
		int deathLockPct = p.unitType == pool[25] ? pool[47] : pool[48];
		long now = System.currentTimeMillis();
		if (p.carriedCount > 0 && p.deathTimer * pool[22] / p.carriedCount <= deathLockPct
				&& now - lastDrinkTime >= 1000L) {
			Unit item = Unit2.findItemByType(pool[4]);
			if (item == null) item = Unit2.findItemByType(pool[11]);
			if (item != null) {
				Client.getInstance().useItemInSlot(item.width);
				lastDrinkTime = now;
			}
		}
		// Health scaled by `pool[22]` over `maxHealth` is compared with `pool[19]`.
		if (p.maxHealth > 0 && p.health * pool[22] / p.maxHealth <= pool[19]
				&& now - lastHealTime >= 1000L) {
			Unit item = Unit2.findItemByType(pool[8]);
			if (item == null) item = Unit2.findItemByType(pool[10]);
			if (item != null) {
				Client.getInstance().useItemInSlot(item.width);
				lastHealTime = now;
			}
		}
	}
	/**
	 * Ignores `p` and returns the same fixed value on every call.
	 */
	boolean shouldSkip(Unit2 p) {
		if(guard!=guard) {}
		return pool[0] != 0;
	}

	/**
	 * Takes the backup first so `restoreFlags` can undo these writes. `saveCount` becomes the
	 * current tier, and that in turn decides which items `sellJunkItems` and `checkRallyPoints`
	 * treat as outdated.
	 */
	void applyFlags(Unit2 p) {
		if(guard!=guard) {}
		backupFlags();
		Unit2.hasSaveData = !autoCollect ? (pool[3] & 1) != 0 : (pool[0] & 1) != 0;
		Unit2.hasVibration = !autoHeal ? (pool[3] & 1) != 0 : (pool[0] & 1) != 0;
		if (autoBuild) {
			Unit2.hasTutorial = pool[0] != 0;
		}
		if (autoGhost){
			Unit2.hasGhost = pool[0] != 0;
			Unit2.autoCraft = pool[3] != 0;
			Unit2.saveCount = getTierFor(p);
		}

		selectTarget2(p);
	}
	/**
	 * Sets `BaseTask.activeTarget`, `activeOwner` and `p.currentOrder` together. A member (see
	 * `isMemberOfSet`) takes the board of rank `pool[12]` outright. Anyone else replaces the
	 * current target only when there is none, it is of another type, or the new board's rank is
	 * strictly higher.
	 */
	private void selectTarget2(Unit2 p) {
		if(guard!=guard) {}
		if (isMemberOfSet(p)) {
			Effect2 board = findBestUnit2(p, pool[12]);
			if (board != null && board != BaseTask.activeTarget) {
				BaseTask.activeTarget = board;
				BaseTask.activeOwner = p.alive;
				p.currentOrder = board;
				Logger.log(memberTargetMsg + board.level.id);
			}
			return;
		}

		Effect2 board = findBestUnit(p);
		if (board != null && board != BaseTask.activeTarget) {
			if (BaseTask.activeTarget == null
					|| BaseTask.activeTarget.level.type != pool[3]
					|| getRank(board) > getRank(BaseTask.activeTarget)) {
				BaseTask.activeTarget = board;
				BaseTask.activeOwner = p.alive;
				p.currentOrder = board;
				Logger.log(bestTargetMsg + board.level.id + bestTargetRankMsg + getRank(board));
			}
		}
	}

	/**
	 * Only the first call after a restore captures values, so repeated `applyFlags` calls never
	 * copy already changed globals over the originals.
	 */
	private void backupFlags(){
		if(guard!=guard) {}
		if (flagsSaved) return;
		flagsSaved = pool[3] != 0;
		savedCraft = Unit2.autoCraft;
		savedSaveCount = Unit2.saveCount;
		savedTutorial = Unit2.hasTutorial;
		savedGhost = Unit2.hasGhost;
		savedSaveData = Unit2.hasSaveData;
		savedVibration = Unit2.hasVibration;
	}
	/**
	 * Runs only once per instance. `townKey` is taken from `p.label` even when no record exists,
	 * so a later `saveState` writes it.
	 */
	private void loadState(Unit2 p){
		if(guard!=guard) {}
		if (stateLoaded) return;
		stateLoaded = pool[3] != 0;
		townKey = p.label;
		try {
			byte[] data = StringTable2.loadRecord(stateRecordKey);
			if (data == null) return;
			DataInputStream in = new DataInputStream(
					new ByteArrayInputStream(data));
			String savedKey = in.readUTF();
			byte savedReason = in.readByte();
			int savedFlags = in.readInt();
			int savedExtra = pool[0];
			// A record without the trailing int leaves `stateExtra` at `pool[0]`.
			try { savedExtra = in.readInt(); } catch (Exception e) {}
			in.close();
			// A record saved under another label is ignored, so one character's progress never
			// applies to another.
			if (savedKey.equals(p.label)) {
				lastState = savedReason;
				stateFlags = savedFlags;
				stateExtra = savedExtra;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Moves the character to its spawn square and issues one spawn command there, then stores the
	 * square in `lastState` so it is not repeated. It returns true while moving, waiting or
	 * acting, and false when there is nothing to do or it gave up.
	 */
	boolean trySpawn(Gate gate, Unit2 p) {
		if(guard!=guard) {}
		loadState(p);
		// When `Gate.isReady(p)` is true the square is `pool[39]`; otherwise it comes from
		// `upgradeCost` by unit type.
		int squareId = Gate.isReady(p) ? pool[39] : upgradeCost[p.unitType];
		if (squareId == 0 || squareId == lastState)
			return pool[0] != 0;
		if (TileMap.currentSquare != squareId) {
			gate.moveTo(squareId, pool[40], pool[1], pool[1]);
			return pool[3] != 0;
		}
		long now = System.currentTimeMillis();
		// Finding unit `pool[2]` resets the missing timer, and commands to it are spaced at least
		// 2 seconds apart.
		Unit2 artifact = GameWorld.findUnit(pool[2]);
		if (artifact != null) {
			firstMissingTime = 0L;
			if (now - lastSupplyTime < 2000L) {
				BaseTask.sleep(200L);
				return pool[3] != 0;
			}
			lastSupplyTime = now;
			GameWorld.queueCommand(pool[2], pool[3], pool[0]);
			Cleanup.waitSync();
			lastState = squareId;
			saveState();
			Logger.log(spawnMsgHead + squareId + spawnMsgType + p.unitType
					+ ")");
			return pool[3] != 0;
		}
		// The first miss starts a 15-second clock. For a miss at t=0, later ticks sleep 200 ms and
		// return true until t reaches 15000, when the square is recorded as done anyway.
		if (firstMissingTime == 0L) {
			firstMissingTime = now;
		} else if (now - firstMissingTime >= 15000L) {
			firstMissingTime = 0L;
			lastState = squareId;
			saveState();
			Logger.log(spawnGiveUpMsgHead + squareId + spawnGiveUpMsgTail);
			return pool[0] != 0;
		}
		BaseTask.sleep(200L);
		return pool[3] != 0;
	}

	/**
	 * True only for unit type `pool[17]` when mounted with `paused > 0` and at its required level.
	 */
	private static boolean isMemberOfSet(Unit2 p) {
		if(guard!=guard) {}
		if (p.unitType == pool[17] && p.mount != null && p.mount.paused > 0
				&& p.level >= Gate.requirements[pool[17]])
			return pool[3] != 0;
		return pool[0] != 0;
	}

	// Picks the highest-ranked open board with a valid rank
	private static Effect2 findBestUnit(Unit2 p) {
		if(guard!=guard) {}
		Effect2 best = null;
		// The search starts from `pool[1]` and uses a strict `>`, so on equal ranks the earlier
		// board in `boardList` wins.
		int bestRank = pool[1];
		for (int i = pool[0]; i < p.boardList.size(); i++) {
			Effect2 board = (Effect2) p.boardList.elementAt(i);
			if (board == null) continue;
			if (board.level.type != pool[3]) continue;
			int rank = getRank(board);
			if (!isValidKind(rank)) continue;
			if (rank > bestRank) {
				bestRank = rank;
				best = board;
			}
		}
		return best;
	}
	/**
	 * Linear search by `level.id`; the first match is returned, or null.
	 */
	private static Effect2 findUnitById(Unit2 p, int id) {
		if(guard!=guard) {}
		for (int i = pool[0]; i < p.boardList.size(); i++) {
			Effect2 board = (Effect2) p.boardList.elementAt(i);
			if (board != null && board.level.id == id)
				return board;
		}
		return null;
	}
	/**
	 * Same selling rules as `sellJunkItems`, with two differences: junk must also have a variant
	 * of at most `pool[18]`, and the selected flag is not checked. Every sale is logged. It runs
	 * only for unit types of at least `pool[11]` on a passable or solid square, and at most every
	 * 3 seconds.
	 */
	private void checkRallyPoints(Unit2 p) {
		if(guard!=guard) {}
		if (p.unitType < pool[11]) return;
		if (!TileMap.isPassable(TileMap.currentSquare) && !TileMap.isSolid(TileMap.currentSquare)) return;
		long now = System.currentTimeMillis();
		if (now - lastRallyTime < 3000L) return;
		lastRallyTime = now;
		int sent = pool[0];
		for (int i = pool[0]; i < p.equipment2.length; i++) {
			Unit item = p.equipment2[i];
			if (item == null || item.visible) continue;
			boolean isType12 = item.type.category < pool[12]
					&& item.type.variant <= pool[18]
					&& item.level == 0
					&& !AutoPlayer.containsType(p, item.type.id);
			boolean isType15 = item.type.category == pool[37]
					&& item.type.variant < Unit2.saveCount;

			if (!isType12 && !isType15) continue;

			Client.getInstance().sellItem(item.width, isType12 ? pool[3] : item.index);
			Logger.log(rallyItemMsg + item.type.id + joinText
					+ item.type.variant + (isType15 ? rallyLevelMark : rallyDiscardMark));
			sent++;
		}
		// A pass that sold nothing logs the square, unit type and gold instead.
		if (sent == 0)
			Logger.log(rallyNoneMsg + TileMap.currentSquare + rallyNoneTypeMsg + p.unitType + rallyNoneGoldMsg + Unit2.getGold());
	}
	/**
	 * Reads the fields in exactly the order `saveSettings` writes them. An exception stops reading
	 * partway, so fields read before it keep their new values. `parseConfig` runs as soon as the
	 * text is read, and `autoSkills` is optional at the end of the record.
	 */
	static void loadSettings() {
		if(guard!=guard) {}
		try {
			byte[] data = StringTable2.loadRecord(settingsRecordKey);
			if (data == null) return;
			DataInputStream in = new DataInputStream(
					new ByteArrayInputStream(data));
			autoBuild = in.readBoolean();
			autoCollect = in.readBoolean();
			autoHeal = in.readBoolean();
			autoRepair = in.readBoolean();
			autoSpare = in.readBoolean();
			autoGhost = in.readBoolean();
			autoRally = in.readBoolean();
			mode = in.readByte();
			if (mode <= 0 || mode > pool[6]) mode = pool[3];
			for (int i = pool[0]; i < pool[9]; i++)
				unitCounts[i] = in.readByte();
			configText = in.readUTF();
			configVersion = in.readInt();
			parseConfig();
			try { autoSkills = in.readBoolean(); } catch (Exception e) {}
			in.close();
		} catch (Exception e) {
		}
	}
	/**
	 * `mode` and each unit count are cut to one byte. A config text longer than `writeUTF` allows
	 * (65535 encoded bytes) throws, and the swallowed exception means nothing is saved.
	 */
	static void saveSettings() {
		if(guard!=guard) {}
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bout);
			out.writeBoolean(autoBuild);
			out.writeBoolean(autoCollect);
			out.writeBoolean(autoHeal);
			out.writeBoolean(autoRepair);
			out.writeBoolean(autoSpare);
			out.writeBoolean(autoGhost);
			out.writeBoolean(autoRally);
			out.writeByte((byte) mode);
			for (int i = pool[0]; i < pool[9]; i++)
				out.writeByte((byte) unitCounts[i]);
			out.writeUTF(configText == null ? "" : configText);
			out.writeInt(configVersion);
			out.writeBoolean(autoSkills);
			out.flush();
			bout.flush();
			StringTable2.saveRecord(settingsRecordKey, bout.toByteArray());
		} catch (Exception e) {
		}
	}
	/**
	 * Runs at most every 2 seconds. It first spends pending upgrade points, then spends skill
	 * points by config, and then may start a reconnect.
	 */
	private void handleSupplies(Unit2 p){
		if(guard!=guard) {}
		long now = System.currentTimeMillis();
		if (now - lastItemTime < 2000L)
			return;
		lastItemTime = now;
		if (autoCollect && p.pendingUpgrades > 0) {
			int remaining = p.pendingUpgrades;
			boolean sent = false;
			// Upgrade points are shared out in slot order, each slot capped by `unitCounts`. With
			// 5 pending and caps 2, 0, 4, slot 0 gets 2, slot 1 nothing and slot 2 gets 3.
			for (int i = pool[0]; i < pool[9] && remaining > 0; i++) {
				int give = unitCounts[i] < remaining ? unitCounts[i] : remaining;
				if (give > 0) {
					Client.getInstance().spendUpgradePoints(i, give);
					remaining -= give;
					sent = true;
				}
			}
			// When every cap is zero, type `pool[23]` puts all points into slot `pool[0]`.
			if (!sent && p.unitType == pool[23]) {
				Client.getInstance().spendUpgradePoints(pool[0], p.pendingUpgrades);
			}
			Cleanup.waitSync();
		}
		if (autoHeal) {
			boolean sent = false;
			if (p.pendingPoints > 0 && !isLockActive(p)) {
				// With parsed rows, the row for the level picks the ranks, and with no matching
				// row the active target is advanced. With no rows but non-empty text the config
				// failed to parse, and that is logged once through `lastReport`.
				if (configRows != null) {
					int[] row = findRow(p.level);
					if (row != null) {
						sent = selectTarget(p, row);
					} else {
						sent = advanceBoard(p, BaseTask.activeTarget);
					}
				} else {
					String cleaned = configText != null ? configText.trim()
							: "";
					if (cleaned.length() == 0) {
						sent = advanceBoard(p, BaseTask.activeTarget);
					} else {
						if (!lastReport.equals(configPendingReport)) {
							lastReport = configPendingReport;
							Logger.log(configPendingMsg);
						}
					}
				}
			}
			// Only a confirmed spend followed by a tick that spent nothing triggers the reconnect,
			// and the flag is cleared first so the reconnect starts once.
			if (!sent && rallyDone && autoRepair) {
				rallyDone = pool[0] != 0;
				Logger.log(rallyRestartMsg);
				NetworkClient.getInstance().startReconnect();
			}
		}
	}

	/**
	 * Tries the row's ranks in order, skipping element 0, the level threshold, and for each rank
	 * every board with that rank; the first `advanceBoard` that spends ends the search with true.
	 * Otherwise it builds a found or missing mark per rank and logs the report only when it
	 * differs from the last one.
	 */
	private boolean selectTarget(Unit2 p, int[] row) {
		if(guard!=guard) {}
		StringBuffer buffer = new StringBuffer();
		for (int i = pool[3]; i < row.length; i++) {
			int rank = row[i];
			boolean found = false;
			for (int j = pool[0]; j < p.boardList.size(); j++) {
				Effect2 board = (Effect2) p.boardList.elementAt(j);
				if (board != null && getRank(board) == rank) {
					found = true;
					if (advanceBoard(p, board))
						return pool[3] != 0;
				}
			}
			buffer.append(joinText).append(rank).append(found ? foundMark : missingMark);
		}
		String report = buffer.toString();
		if (!report.equals(lastReport)) {
			lastReport = report;
			Logger.log(rowReportHead + report + rowReportTier + row[pool[0]] + rowReportLevel
					+ p.level + ")");
		}
		return pool[0] != 0;
	}

	// Advances the board as many steps as the level and free slots allow
	private boolean advanceBoard(Unit2 p, Effect2 board) {
		if(guard!=guard) {}
		if (board == null || board.hitWidth >= board.level.count || p.pendingPoints <= 0)
			return pool[0] != 0;
		int count = pool[0];
		// Counts steps from `hitWidth + 1` while each step's threshold count is within `p.level`
		// and points remain. For `hitWidth` 2, `level.count` 5, thresholds 10, 20, 30 at steps 3
		// to 5, level 25 and 4 points, steps 3 and 4 pass and the count is 2. `thresholds` needs
		// an entry at index `level.count`.
		for (int step = board.hitWidth + pool[3]; step <= board.level.count
				&& board.level.thresholds[step].count <= p.level
				&& count < p.pendingPoints; count++, step++) {}
		if (count <= 0)
			return pool[0] != 0;
		int index = board.level.id;
		int progress = board.hitWidth;
		Client.getInstance().spendSkillPoints(index, count);
		Logger.log(advanceMsgHead + index + joinText + getRank(board) + "" + count
				+ advanceMsgSlots + p.pendingPoints + ")");
		// A confirmed spend sets `rallyDone`; an unconfirmed one arms the lock checked by
		// `isLockActive`, so no further points are spent on top of it.
		if (Cleanup.waitPriorityAbove(index, progress)) {
			rallyDone = pool[3] != 0;
		} else {
			pendingUnitId = index;
			pendingLevel = progress;
			pendingSince = System.currentTimeMillis();
		}
		return pool[3] != 0;
	}

	/**
	 * Uses the first item type held in `pool[49]` to `pool[50]` on unit `pool[2]`, walking closer
	 * first when the distance exceeds `pool[51]`. If the item used last is still held after 3
	 * seconds, `targetLocked` is set, and nothing in this class clears it, so later calls on this
	 * instance return false.
	 */
	boolean attackNearest(Unit2 p, boolean allowKill) {
		if(guard!=guard) {}
		if (targetLocked || allowKill)
			return pool[0] != 0;
		// Returns true while waiting for the item just used to disappear; once it is gone the slot
		// is free for a new attack.
		if (targetId != 0) {
			if (Unit2.findItemByType(targetId) != null) {
				if (System.currentTimeMillis() - targetSince > 3000L) {
					Logger.log(attackTimeoutMsgHead + targetId + attackTimeoutMsgTail);
					targetLocked = pool[3] != 0;
					targetId = pool[0];
					return pool[0] != 0;
				}
				return pool[3] != 0;
			}
			targetId = pool[0];
		}
		int killCode = pool[1];
		for (int kc = pool[49]; kc <= pool[50]; kc++) {
			if (Unit2.hasItemOfType(kc)) {
				killCode = kc;
				break;
			}
		}
		if (killCode < 0) return pool[0] != 0;
		Unit2 nearest = GameWorld.findUnit(pool[2]);
		// With no unit nearby, most squares and unit types get a task cancel plus a log line, at
		// most every 8 seconds; the excluded squares and types just return false.
		if (nearest == null) {
			short sq = TileMap.currentSquare;
			if (p.deathTimer <= 0
					|| sq == pool[29] || sq == pool[30] || sq == pool[31]
					|| sq == 0 || sq == pool[32])
				return pool[0] != 0;
			if (p.unitType == pool[33] || p.unitType == pool[8]
					|| p.unitType == pool[34] || p.unitType == pool[28]
					|| p.unitType == pool[15] || p.unitType == pool[35]
					|| p.unitType == pool[36])
				return pool[0] != 0;
			long now = System.currentTimeMillis();
			if (now - lastAlertTime < 8000L)
				return pool[0] != 0;
			lastAlertTime = now;
			Logger.log(attackWaitMsg + killCode);
			BaseTask.cancel();
			return pool[3] != 0;
		}
		int dist = FixedMath.distance(p.posX, p.posY,
				nearest.posX, nearest.posY);
		if (dist > pool[51]) {
			Unit2.moveTo(nearest.posX, nearest.posY);
			return pool[3] != 0;
		}
		Unit skillItem = Unit2.findItemByType(killCode);
		if (skillItem == null) return pool[0] != 0;
		Client.getInstance().sendByteI(skillItem.width);
		targetId = killCode;
		targetSince = System.currentTimeMillis();
		Logger.log(attackMsgHead + killCode + attackMsgTail);
		return pool[3] != 0;
	}

	/**
	 * Sends one request for the current tier when `p` holds no category-`pool[37]` items at that
	 * tier. It always returns false after a send, so `runTick` still goes on to potions and
	 * attack, and it returns true only after cancelling the task on an unsuitable square.
	 */
	private boolean tryHeal(Unit2 p, boolean allowGrind) {
		if(guard!=guard) {}
		if (!autoGhost || allowGrind)
			return pool[0] != 0;
		int tier = getTierFor(p);
		int atLevel = countUnitsAtLevel(p, tier);
		// Holding tier items, a low unit type or a low level resets the streak, so the next
		// request starts a fresh count.
		if (atLevel > 0 || p.unitType <= pool[7]
				|| p.level < pool[12]) {
			fightStreak = pool[0];
			lastFightTime = 0L;
			return pool[0] != 0;
		}
		long now = System.currentTimeMillis();
		// A streak pause lasts 10 minutes from its start, after which the counters reset.
		if (pauseUntil != 0L) {
			if (now - pauseUntil < 600000L)
				return pool[0] != 0;
			pauseUntil = 0L;
			fightStreak = pool[0];
			lastFightTime = 0L;
		}
		if (!TileMap.isPassable(TileMap.currentSquare) && !TileMap.isSolid(TileMap.currentSquare)) {
			short sq = TileMap.currentSquare;
			if (p.deathTimer > 0
					&& sq != pool[29] && sq != pool[30] && sq != pool[31]
					&& sq != 0 && sq != pool[32]) {
				if (p.unitType == pool[33] || p.unitType == pool[8]
						|| p.unitType == pool[34]
						|| p.unitType == pool[28]
						|| p.unitType == pool[15]
						|| p.unitType == pool[35]
						|| p.unitType == pool[36])
					return pool[0] != 0;
				long waitNow = System.currentTimeMillis();
				if (waitNow - lastWaitTime < 8000L)
					return pool[0] != 0;
				lastWaitTime = waitNow;
				Logger.log(healWaitMsg
						+ tier);
				BaseTask.cancel();
				return pool[3] != 0;
			}
			return pool[0] != 0;
		}
		// Requests are at least 4 seconds apart and need gold of at least `pool[5]`.
		if (now - lastFightTime < 4000L)
			return pool[0] != 0;
		if (Unit2.getGold() < pool[5])
			return pool[0] != 0;
		// Pause after too many consecutive requests
		if (lastFightTime != 0L) {
			fightStreak += pool[3];
			if (fightStreak >= pool[7]) {
				pauseUntil = now;
				Logger.log(
						healPauseMsg);
				return pool[0] != 0;
			}
		}
		lastFightTime = now;
		// Tier `pool[3]` maps to `pool[0]`; any other tier is divided by `pool[12]`.
		int unitType = tier == pool[3] ? pool[0] : tier / pool[12];
		GameWorld.queueCommand(pool[9], pool[0], pool[0]);
		Client.getInstance().sendByteShortD(pool[23], unitType, pool[5]);
		Cleanup.waitRefresh();
		Logger.log(
				healSendMsgHead + tier
						+ healSendMsgMid + unitType + ")");
		return pool[0] != 0;
	}

	/**
	 * Buys enough items to bring `countHealth` up to `pool[10]`. It returns true while it is
	 * waiting or has bought, and false when it should not act.
	 */
	private boolean tryTrainHealth(Unit2 p, boolean force) {
		if(guard!=guard) {}
		if (force || p.deathTimer <= 0)
			return pool[0] != 0;
		if (p.mount == null || p.mount.paused <= 0 || p.level < Gate.requirements[pool[17]])
			return pool[0] != 0;
		if (!AutoPlayer.hasReadyType(p))
			return pool[0] != 0;
		int health = countHealth(p);
		if (health >= pool[10]) {
			lastTrainTime = 0L;
			healthStreak = pool[0];
			return pool[0] != 0;
		}
		int missing = pool[10] - health;
		// The missing count is charged at 500 × 12 / 10 = 600 each, worked out in long; missing 3
		// needs gold of at least 1800.
		if (p.gold < missing * 500L * 12L / 10L)
			return pool[0] != 0;
		long now = System.currentTimeMillis();
		if (healthPauseUntil != 0L) {
			if (now - healthPauseUntil < 600000L)
				return pool[0] != 0;
			healthPauseUntil = 0L;
			healthStreak = pool[0];
			lastTrainTime = 0L;
		}
		short sq = TileMap.currentSquare;
		// Off a passable or solid square, it cancels the task with a log line at most every 8
		// seconds, unless the item `pool[45]` is held or the square is one of the excluded ones.
		if (!TileMap.isPassable(sq) && !TileMap.isSolid(sq)) {
			if (sq == pool[29] || sq == pool[30] || sq == pool[31] || sq == 0 || sq == pool[32])
				return pool[0] != 0;
			if (Unit2.findItemByType(pool[45]) != null)
				return pool[0] != 0;
			if (now - lastWallAlertTime < 8000L)
				return pool[0] != 0;
			lastWallAlertTime = now;
			Logger.log(healthWaitMsgHead + missing + healthWaitMsgBalance + p.gold + ")");
			BaseTask.cancel();
			return pool[3] != 0;
		}
		if (GameWorld.findUnit(pool[7]) == null)
			return pool[0] != 0;
		if (now - lastTrainTime < 4000L)
			return pool[3] != 0;
		// Each purchase that failed to raise the count adds to the streak; at `pool[7]` a
		// 10-minute pause starts, and a rise resets the streak.
		if (lastTrainTime != 0L) {
			if (health > lastHealthCount) {
				healthStreak = pool[0];
			} else if ((healthStreak += pool[3]) >= pool[7]) {
				healthPauseUntil = now;
				Logger.log(healthPauseMsg);
				return pool[0] != 0;
			}
		}
		// With nothing held and no gold, selling decides whether the call reports progress.
		if (health == 0 && Unit2.getGold() <= 0) {
			if (sellJunkItems(p, pool[3]) != 0)
				return pool[3] != 0;
			return pool[0] != 0;
		}
		lastTrainTime = now;
		lastHealthCount = health;
		int[] stats = getUnitStats(pool[17]);
		GameWorld.queueCommand(pool[7], pool[0], pool[0]);
		Client.getInstance().buyItem(pool[44], stats[pool[0]], missing);
		Cleanup.waitRefresh();
		Logger.log(healthSendMsgHead + missing + healthSendMsgTarget + stats[pool[3]]
				+ healthSendMsgCount + health + healthSendMsgBalance + p.gold + ")");
		return pool[3] != 0;
	}

	/**
	 * Sums `item.index` over items whose type id equals `code`, so the result is a quantity, not
	 * an item count.
	 */
	static int countUnitsOfType(Unit2 p, int code) {
		if(guard!=guard) {}
		int total = pool[0];
		for (int i = pool[0]; i < p.equipment2.length; i++) {
			Unit item = p.equipment2[i];
			if (item != null && item.type.id == code)
				total += item.index;
		}
		return total;
	}
	/**
	 * Each call builds a fresh five-entry array, so callers can change it without touching other
	 * calls; unlisted types get null, and `tryUseSkill` then does nothing.
	 */
	private static int[] getUnitStats(int type) {
		if(guard!=guard) {}
		switch (type) {
		case 13:
			return new int[] {pool[3], pool[4], pool[6], pool[8],
					pool[10]};
		case 17:
		case 19:
		case 20:
			return new int[] {pool[3], pool[4], pool[1], pool[1],
					pool[10]};
		case 23:
			return new int[] {
				pool[5],pool[11],pool[1],
				pool[1],pool[10]};
		default:
			return null;
		}
	}

	/**
	 * `skillCode` is compared with `p.level` as a minimum level; after a use the thread sleeps 1
	 * second.
	 */
	void useItem(Unit2 p, int itemId, int skillCode) {
		if(guard!=guard) {}
		if (p.level >= skillCode) {
			Unit item = Unit2.findItemByType(itemId);
			if (item != null) {
				GameWorld.showMessage(useItemNotice);
				Client.getInstance().useItemInSlot(item.width);
				BaseTask.sleep(1000L);
			}
		}
	}

	/**
	 * Clears `configRows`, then rebuilds it from `configText`. Empty text returns true with no
	 * rows. Character `pool[12]` is turned into line separator `pool[13]`, and each line must
	 * split on `pool[14]` into exactly `pool[5]` parts: a level and a value list. A line with
	 * level 4 and values 7 and 9 becomes row {4, 7, 9}. Lines with bad numbers or too few numbers
	 * are skipped, and no valid line leaves `configRows` null and returns false.
	 */
	static boolean parseConfig() {
		if(guard!=guard) {}
		configRows = null;
		String text = configText != null ? configText.trim() : "";
		if (text.length() == 0) return pool[3] != 0;
		try {
			String[] lines = splitString(text.replace((char) pool[12], (char) pool[13]), (char) pool[13]);
			Vector rows = new Vector();
			for (int i = pool[0]; i < lines.length; i++) {
				String line = lines[i].trim();
				if (line.length() == 0) continue;
				String[] parts = splitString(line, (char) pool[14]);
				if (parts.length != pool[5]) continue;
				int[] row;
				try {
					int sightVal = Integer.parseInt(parts[pool[0]].trim());
					// `pool[15]` in the value list counts as the separator `pool[16]`, and empty
					// pieces between separators are dropped.
					String values = parts[pool[3]].trim().replace((char) pool[15], (char) pool[16]);
					String[] valParts = splitString(values, (char) pool[16]);
					Vector numbers = new Vector();
					numbers.addElement(sightVal);
					for (int j = pool[0]; j < valParts.length; j++) {
						if (valParts[j].trim().length() == 0) continue;
						numbers.addElement(new Integer(Integer.parseInt(valParts[j].trim())));
					}
					if (numbers.size() < pool[5]) continue;
					row = new int[numbers.size()];
					for (int j = pool[0]; j < row.length; j++) row[j] = ((Integer) numbers.elementAt(j)).intValue();
				} catch (Exception e) { continue; }
				rows.addElement(row);
			}
			if (rows.size() == 0) return pool[0] != 0;
			configRows = new int[rows.size()][];
			for (int i = pool[0]; i < configRows.length; i++) configRows[i] = (int[]) rows.elementAt(i);
			return pool[3] != 0;
		} catch (Exception e) {
			configRows = null;
			return pool[0] != 0;
		}
	}

	// Unpacks the integer constant pool, four chars per value
	private static void initPool() {
		if(guard!=guard) {}
		String s = poolData;
		int len = s.length() / 4;
		pool = new int[len];
		for (int i = 0; i < len; i++) {
			// Each group of four chars becomes one int, high byte first; chars 0, 0, 1, 2 give
			// 258. Chars left over after the last full group are ignored.
			pool[i] = (s.charAt(i * 4) << 24)
					| (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8)
					| (s.charAt(i * 4 + 3));
		}
	}
	/**
	 * Splits on every delimiter and keeps empty pieces, so "a,,b," with ',' gives "a", "", "b",
	 * "", and an empty string gives one empty piece.
	 */
	static String[] splitString(String str, char delim) {
		if(guard!=guard) {}
		Vector parts = new Vector();
		int start = pool[0];
		for (int i = pool[0]; i < str.length(); i++) {
			if (str.charAt(i) == delim) {
				parts.addElement(str.substring(start, i));
				start = i + pool[3];
			}
		}
		parts.addElement(str.substring(start));
		String[] result = new String[parts.size()];
		for (int i = pool[0]; i < result.length; i++) result[i] = (String) parts.elementAt(i);
		return result;
	}

	// Decodes a packed string; the last two bytes hold a checksum, mismatch gives ""
	private static String unpackText(byte[] data) {
		if(guard!=guard) {}
		int len = data.length - 2;
		byte[] result = new byte[len];
		byte[] key = new byte[] {};
		for (int i = 0; i < len; i++) {
			// Each byte is XORed with a position byte (i × 13) and a key byte, then has a second
			// key byte subtracted, all kept to 8 bits.
			result[i] = (byte) ((((data[i] & 0xFF) ^ ((i * 13) & 0xFF)
					^ ((key[(i * 7 + 3) & 0xF]) & 0xFF))
					- ((key[i & 0xF]) & 0xFF)) & 0xFF);
		}
		int sum = 0;
		for (int i = 0; i < len; i++) {
			// The checksum is a rolling sum times 31 over the decoded bytes, kept to 16 bits, and
			// compared with the last two input bytes read high byte first.
			sum = (sum * 31 + (result[i] & 0xFF)) & 0xFFFF;
		}
		int checksum = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
		if (sum != checksum) return "";
		try {
			return new String(result, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Fills every text field, and `poolData` too, through `unpackText`, so it must run before
	 * `initPool`; a field whose checksum fails becomes empty and simply drops out of the log lines
	 * it is part of.
	 */
	private static void initStrings() {
		if(guard!=guard) {}
		settingsRecordKey = unpackText(new byte[] {});
		memberTargetMsg = unpackText(new byte[] {});
		bestTargetMsg = unpackText(new byte[] {});
		bestTargetRankMsg = unpackText(new byte[] {});
		busyMsgHead = unpackText(new byte[] {});
		busyMsgTail = unpackText(new byte[] {});
		configPendingReport = unpackText(new byte[] {});
		configPendingMsg = unpackText(new byte[] {});
		rallyRestartMsg = unpackText(new byte[] {});
		lockExpiredMsg = unpackText(new byte[] {});
		joinText = unpackText(new byte[] {});
		foundMark = unpackText(new byte[] {});
		missingMark = unpackText(new byte[] {});
		rowReportHead = unpackText(new byte[] {});
		rowReportTier = unpackText(new byte[] {});
		rowReportLevel = unpackText(new byte[] {});
		advanceMsgHead = unpackText(new byte[] {});
		advanceMsgSlots = unpackText(new byte[] {});
		useItemNotice = unpackText(new byte[] {});
		collectMsg = unpackText(new byte[] {});
		healWaitMsg = unpackText(new byte[] {});
		healPauseMsg = unpackText(new byte[] {});
		healSendMsgHead = unpackText(new byte[] {});
		healSendMsgMid = unpackText(new byte[] {});
		rallyItemMsg = unpackText(new byte[] {});
		rallyLevelMark = unpackText(new byte[] {});
		rallyDiscardMark = unpackText(new byte[] {});
		rallyNoneMsg = unpackText(new byte[] {});
		rallyNoneTypeMsg = unpackText(new byte[] {});
		rallyNoneGoldMsg = unpackText(new byte[] {});
		trainMsgHead = unpackText(new byte[] {});
		trainMsgGold = unpackText(new byte[] {});
		trainMsgUsed = unpackText(new byte[] {});
		spawnGiveUpMsgHead = unpackText(new byte[] {});
		spawnGiveUpMsgTail = unpackText(new byte[] {});
		spawnMsgHead = unpackText(new byte[] {});
		spawnMsgType = unpackText(new byte[] {});
		skillWaitMsg = unpackText(new byte[] {});
		skillMsgHead = unpackText(new byte[] {});
		skillGoldMsg = unpackText(new byte[] {});
		skillGoldMsgTail = unpackText(new byte[] {});
		skillSentMsg = unpackText(new byte[] {});
		skillSentTarget = unpackText(new byte[] {});
		skillExtraHead = unpackText(new byte[] {});
		skillExtraMid = unpackText(new byte[] {});
		skillNoExtra = unpackText(new byte[] {});
		healthWaitMsgHead = unpackText(new byte[] {
				-89, 104, -88, -3, 40, 125, -23, -1, 61, -13,
				9, 98, 67, 94, 117, 69, -102, -107, -70, 0,
				15, 21, 109, -102, -95, -9, -61, 97, -80, -102,
				69, -32, -30});
		healthWaitMsgBalance = unpackText(new byte[] {});
		healthPauseMsg = unpackText(new byte[] {});
		healthSendMsgHead = unpackText(new byte[] {});
		healthSendMsgTarget = unpackText(new byte[] {});
		healthSendMsgCount = unpackText(new byte[] {});
		healthSendMsgBalance = unpackText(new byte[] {});
		attackTimeoutMsgHead = unpackText(new byte[] {});
		attackTimeoutMsgTail = unpackText(new byte[] {});
		attackWaitMsg = unpackText(new byte[] {});
		attackMsgHead = unpackText(new byte[] {});
		attackMsgTail = unpackText(new byte[] {});
		stateRecordKey = unpackText(new byte[] {});
		defaultConfigText = unpackText(new byte[] {});
		poolData = unpackText(new byte[] {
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
}
