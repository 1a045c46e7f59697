/*
 * Runs a per-tick automation routine for a player unit. When the player is not busy, runTick
 * deposits and trains, uses upgrade items, refills, uses collector items, buys food and uses
 * potions, then moves toward and selects a target item. Settings are static and saved through
 * StringTable5 under strSettingsKey by saveSettings and loadSettings. Per-character counters are
 * saved under stateKey and adopted only when the stored name matches the unit's label. Most steps
 * throttle themselves with per-instance millisecond timestamps, so calling every tick does not
 * resend packets. The static initializer must build numberPool before any other static value,
 * because nearly every method reads it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

final class AutoPilot {

	// Integer constants, unpacked at class load from strNumberPool (four chars per value)
	private static int[] numberPool;

	/**
	 * When set, applySettings clears Unit.defaultBehavior, and restoreSettings puts the old value
	 * back.
	 */
	static boolean disableDefault;
	/**
	 * Gates the carried-amount transfer in depositItems; applySettings sets Unit.manualDeposit
	 * from it.
	 */
	static boolean autoDeposit;
	/**
	 * Gates the skill-point branch of depositItems; applySettings sets Unit.manualTraining from
	 * it.
	 */
	static boolean autoTrain;
	/**
	 * Checked by depositItems after training: with it set, a confirmed rank change leads to a
	 * reconnect.
	 */
	static boolean reconnectAfterTrain;
	/**
	 * Within this class it is only written to and read from the settings record.
	 */
	static boolean reservedOption;
	/**
	 * Gates handleFeeding and the feed flags that applySettings pushes into Unit.
	 */
	static boolean autoFeed;
	/**
	 * Gates refillItems.
	 */
	static boolean autoRefill;
	/**
	 * Written last in the settings record; loadSettings tolerates a record that ends before it.
	 */
	static boolean extendedOption;
	/**
	 * loadSettings replaces a loaded value that is zero, negative or above numberPool[6].
	 */
	static int profileIndex;
	/**
	 * Cap per destination index for depositItems. Each entry is saved as a single byte, so only
	 * values that fit a signed byte survive a save and load.
	 */
	static int[] profileSlots;
	/**
	 * Source text for parseRanges; saved as an empty string when null.
	 */
	static String configText;
	/**
	 * Each row is the parsed code followed by at least one listed value; null when configText is
	 * blank or no entry parsed.
	 */
	private static int[][] parsedRanges;
	/**
	 * Only carried through the settings record in this class.
	 */
	static int configVersion;
	/**
	 * Indexed by objectManager.itemCount in checkUpgrades; each entry is the first item id of a
	 * run that checkUpgrades probes by adding offsets.
	 */
	private static final int[] levelBaseTable;
	/**
	 * Indexed by unitType in tryDeploy. Entries the initializer does not set stay zero, and
	 * tryDeploy treats zero as no destination.
	 */
	private static final int[] priceTable;

	/**
	 * Record key for the static settings; stateKey holds the per-character counters.
	 */
	private static String strSettingsKey;
	private static String strTargetSetLog;
	private static String strTargetSetLog2;
	private static String strTargetSetSuffix2;
	private static String strStallLog;
	private static String strStallEnd;
	private static String strConfigMarker;
	private static String strConfigLog;
	private static String strConnectLog;
	private static String strPendingTimeoutLog;
	private static String strItemSep;
	private static String strLabelYes;
	private static String strLabelNo;
	private static String strPathLog;
	private static String strTargetSetB;
	private static String strPathEnd;
	private static String strTrainLog;
	private static String strTargetEnd2;
	private static String strWaitLog2;
	private static String strMoveLog;
	private static String strFeedLog;
	private static String strFeedAmount;
	private static String strFeedMid;
	private static String strFeedSepTail;
	private static String strUnitLog;
	private static String strYes;
	private static String strNo;
	private static String strNoTargetLog;
	private static String strDeployLog;
	private static String strNoTargetSuffix;
	private static String strScanResultLog;
	private static String strScanMid;
	private static String strScanEnd;
	private static String strDummy;
	private static String strWaitSuffix;
	private static String strWaitLog;
	private static String strRetryLog;
	private static String strSkipLog;
	private static String strLowLog;
	private static String strLowEnd;
	private static String strMoveAllLog;
	private static String strCountSep;
	private static String strCountMid;
	private static String strCountPrefix;
	private static String strCountEnd;
	private static String strEmptyNoPrefix;
	private static String strNoTargetLog3;
	private static String strSpecialLog2;
	private static String strAimLog;
	private static String strAimLog2;
	private static String strScanLog;
	private static String strScanLog2;
	private static String strScanLog3;
	private static String strTimeoutLog;
	private static String strTimeoutEnd;
	private static String strAttackLog;
	private static String strTargetLog;
	private static String strTargetEnd;
	/**
	 * Record key shared by saveCounters and loadCounters.
	 */
	private static String stateKey;
	/**
	 * Initial configText, parsed once by the static initializer.
	 */
	private static String strDefaultConfig;
	private static String strNumberPool;

	/**
	 * Limits the busy-player log in runTick to one line per 5000 ms.
	 */
	private long lastStallLogMillis = 0L;
	/**
	 * Limits scanFreeCells to one real pass per 3000 ms.
	 */
	private long lastScanMillis = 0L;
	/**
	 * Limits depositItems to one pass per 2000 ms.
	 */
	private long lastDepositMillis = 0L;
	/**
	 * Limits checkUpgrades to one pass per 5000 ms.
	 */
	private long lastUpgradeMillis;
	/**
	 * Set only when refillItems actually used something, so with nothing to use the check repeats
	 * every tick.
	 */
	private long lastRefillMillisPending;
	/**
	 * lastFeedMillis and feedTicks count consecutive food purchases that produced no stock;
	 * cooldownMillis marks the start of the 600000 ms pause that follows.
	 */
	private long lastFeedMillis;
	private int feedTicks;
	private long cooldownMillis;
	/**
	 * Limits the out-of-town cancel in handleFeeding to once per 8000 ms.
	 */
	private long lastStall2;
	/**
	 * Limits checkCollectors to one pass per 3000 ms.
	 */
	private long lastCollectMillis;
	private long lastCheckMillis;
	private int selectedSlot;
	private boolean holdFlag;
	/**
	 * Set when a trained rank is confirmed, either at once or later by isPending; depositItems
	 * clears it when it reconnects.
	 */
	private boolean skillRankChanged;
	/**
	 * Skill code, rank before training and send time for a skill-point request that
	 * awaitRankImprovement did not confirm; isPending holds off further training on them for up to
	 * 60000 ms.
	 */
	private int pendingSlot;
	private int pendingY;
	private long pendingSince;
	/**
	 * Last path summary or config marker logged, so the same text is not logged on every tick.
	 */
	private String lastMessage;
	/**
	 * Limits the selectCity step of tryDeploy to once per 2000 ms.
	 */
	private long lastReconnectMillis;
	/**
	 * Time tryDeploy first saw no unit with the wanted flag on the destination map; zero when not
	 * waiting.
	 */
	private long flagTime;
	/**
	 * lastPotionMillis and lastArmorMillis keep at least 1000 ms between uses of each kind; they
	 * change only when an item is actually used.
	 */
	private long lastPotionMillis;
	private long lastArmorMillis;
	/**
	 * Time the current target item was selected; tryGoToTarget gives up if the item is still held
	 * 3000 ms later.
	 */
	private long lastPromptMillis;
	private long lastWarnMillis;
	/**
	 * Id of the item tryGoToTarget last selected, or zero when none is outstanding.
	 */
	private int targetSlot;
	/**
	 * Once set, tryGoToTarget returns false on every call; no code in this class clears it.
	 */
	private boolean targetTimedOut;
	/**
	 * Makes loadCounters run once per instance, even when the record is missing or unreadable.
	 */
	private boolean countersLoaded;
	private String savedUnitName;
	private int savedState;
	/**
	 * One bit per unit type whose purchase tryPurchase has finished or given up on; it is
	 * persisted, so the bit holds across sessions for the same character.
	 */
	private int savedFlagsInt;
	/**
	 * Used only by tryRepair: time of the last purchase, the count seen then, consecutive
	 * purchases without a gain, the start of the 600000 ms pause, and the out-of-town warning
	 * throttle.
	 */
	private long lastEquipMillis;
	private int lastHealthRepair;
	private int strikeCount;
	private long stallStart;
	private long lastRepairWarnMillis;
	private int savedCounter;
	/**
	 * True between backupSettings and restoreSettings; the six saved fields below hold Unit's
	 * static flags as they were before the first applySettings.
	 */
	private boolean settingsBackedUp;
	private boolean savedFeedByTier;
	private int savedCountC;
	private boolean savedDefaultBehavior;
	private boolean savedFeedPrompt;
	private boolean savedManualDeposit;
	private boolean savedManualTraining;

	static {
		// initStrings must come first because initNumberPool reads strNumberPool; every line after
		// this needs numberPool.
		initStrings();
		initNumberPool();
		disableDefault = numberPool[3] != 0;
		autoDeposit = numberPool[3] != 0;
		autoTrain = numberPool[3] != 0;
		reconnectAfterTrain = numberPool[3] != 0;
		reservedOption = numberPool[3] != 0;
		autoFeed = numberPool[3] != 0;
		autoRefill = numberPool[3] != 0;
		extendedOption = numberPool[3] != 0;
		profileIndex = numberPool[3];
		// The array length, numberPool[9], is also the loop bound in saveSettings, loadSettings
		// and depositItems, so all four stay in step.
		int[] slots = new int[numberPool[9]];
		slots[numberPool[0]] = numberPool[2];
		slots[numberPool[3]] = numberPool[0];
		slots[numberPool[5]] = numberPool[9];
		slots[numberPool[7]] = numberPool[3];
		profileSlots = slots;
		// The default text is parsed here so parsedRanges is ready before any settings record is
		// loaded.
		configText = strDefaultConfig;
		parsedRanges = null;
		configVersion = numberPool[52];
		parseRanges();
		// checkUpgrades indexes this array with itemCount values from 1 up to numberPool[6], so
		// its length must stay above that bound.
		int[] bases = new int[numberPool[44]];
		bases[numberPool[0]] = numberPool[0];
		bases[numberPool[3]] = numberPool[38];
		bases[numberPool[5]] = numberPool[53];
		bases[numberPool[7]] = numberPool[54];
		bases[numberPool[9]] = numberPool[55];
		bases[numberPool[2]] = numberPool[56];
		bases[numberPool[6]] = numberPool[57];
		levelBaseTable = bases;
		// tryDeploy indexes this array by unitType whenever Config.isEligible is false, so that
		// unitType has to be below its length.
		int[] prices = new int[numberPool[58]];
		prices[numberPool[0]] = numberPool[0];
		prices[numberPool[3]] = numberPool[0];
		prices[numberPool[5]] = numberPool[0];
		prices[numberPool[7]] = numberPool[0];
		prices[numberPool[9]] = numberPool[0];
		prices[numberPool[2]] = numberPool[0];
		prices[numberPool[6]] = numberPool[0];
		prices[numberPool[44]] = numberPool[0];
		prices[numberPool[27]] = numberPool[0];
		prices[numberPool[23]] = numberPool[0];
		prices[numberPool[12]] = numberPool[0];
		prices[numberPool[59]] = numberPool[0];
		prices[numberPool[60]] = numberPool[0];
		prices[numberPool[41]] = numberPool[0];
		prices[numberPool[4]] = numberPool[0];
		prices[numberPool[11]] = numberPool[0];
		prices[numberPool[43]] = numberPool[0];
		prices[numberPool[33]] = numberPool[15];
		prices[numberPool[37]] = numberPool[15];
		prices[numberPool[8]] = numberPool[15];
		prices[numberPool[10]] = numberPool[15];
		prices[numberPool[61]] = numberPool[15];
		prices[numberPool[62]] = numberPool[15];
		prices[numberPool[17]] = numberPool[15];
		prices[numberPool[34]] = numberPool[39];
		prices[numberPool[63]] = numberPool[39];
		prices[numberPool[28]] = numberPool[39];
		prices[numberPool[64]] = numberPool[39];
		prices[numberPool[65]] = numberPool[12];
		prices[numberPool[66]] = numberPool[12];
		prices[numberPool[18]] = numberPool[12];
		prices[numberPool[67]] = numberPool[12];
		prices[numberPool[15]] = numberPool[12];
		prices[numberPool[68]] = numberPool[33];
		prices[numberPool[35]] = numberPool[33];
		prices[numberPool[36]] = numberPool[33];
		prices[numberPool[25]] = numberPool[33];
		prices[numberPool[69]] = numberPool[33];
		prices[numberPool[70]] = numberPool[33];
		prices[numberPool[71]] = numberPool[33];
		prices[numberPool[38]] = numberPool[33];
		prices[numberPool[72]] = numberPool[33];
		prices[numberPool[46]] = numberPool[33];
		priceTable = prices;
	}

	/**
	 * Timestamps start at zero, so the first tick runs every throttled step at once, since the
	 * current time minus zero is far above each interval.
	 */
	AutoPilot() {
		this.lastUpgradeMillis = 0L;
		this.lastRefillMillisPending = 0L;
		this.lastFeedMillis = 0L;
		this.feedTicks = numberPool[0];
		this.cooldownMillis = 0L;
		this.lastStall2 = 0L;
		this.lastCollectMillis = 0L;
		this.lastCheckMillis = 0L;
		this.selectedSlot = numberPool[1];
		this.holdFlag = numberPool[0] != 0;
		this.skillRankChanged = numberPool[0] != 0;
		this.pendingSlot = numberPool[0];
		this.pendingY = numberPool[0];
		this.pendingSince = 0L;
		this.lastMessage = "";
		this.lastReconnectMillis = 0L;
		this.flagTime = 0L;
		this.lastPotionMillis = 0L;
		this.lastArmorMillis = 0L;
		this.lastPromptMillis = 0L;
		this.lastWarnMillis = 0L;
		this.targetSlot = numberPool[0];
		this.targetTimedOut = numberPool[0] != 0;
		this.countersLoaded = numberPool[0] != 0;
		this.savedUnitName = null;
		this.savedState = numberPool[0];
		this.savedFlagsInt = numberPool[0];
		this.lastEquipMillis = 0L;
		this.lastHealthRepair = numberPool[0];
		this.strikeCount = numberPool[0];
		this.stallStart = 0L;
		this.lastRepairWarnMillis = 0L;
		this.savedCounter = numberPool[0];
		this.settingsBackedUp = numberPool[0] != 0;
	}

	/**
	 * Returns the first non-null skill of kind numberPool[3] whose first-rank level equals rank,
	 * or null when none matches; updateTarget uses it for the weapon-unit case.
	 */
	private static Skill findRankedObject(Unit unit, int rank) {
		for (int k = numberPool[0]; k < unit.objects.size(); k++) {
			Skill obj = (Skill) unit.objects.elementAt(k);
			if (obj == null) {
				continue;
			}
			if (obj.type.kind != numberPool[3]) {
				continue;
			}
			if (baseLevel(obj) == rank) {
				return obj;
			}
		}
		return null;
	}

	/**
	 * Returns true when it selected an item, moved, cancelled the player's action, or is still
	 * waiting for a selected item to be used; false means there is nothing to do.
	 */
	final boolean tryGoToTarget(Unit unit, boolean flag) {
		if (targetTimedOut || flag)
			return numberPool[0] != 0;

		// When an item was selected earlier: if it is still held after 3000 ms the routine gives
		// up for good, and if it is gone the selection is cleared and a new search starts.
		if (targetSlot != 0) {
			ScheduledEvent item = Unit.hasItemById(targetSlot);
			if (item != null) {
				if (System.currentTimeMillis() - lastPromptMillis > 3000L) {
					Logger.log(strTimeoutLog + targetSlot + strTimeoutEnd);
					targetTimedOut = numberPool[3] != 0;
					targetSlot = numberPool[0];
					return numberPool[0] != 0;
				}
				return numberPool[3] != 0;
			}
			targetSlot = numberPool[0];
		}

		int bestSlot = numberPool[1];
		// Ids are scanned upward and the loop stops at the first held one, so the lowest held id
		// in the range wins.
		for (int j = numberPool[49]; j <= numberPool[50]; j++) {
			if (Unit.hasItem(j)) {
				bestSlot = j;
				break;
			}
		}
		if (bestSlot < 0)
			return numberPool[0] != 0;

		// With no unit carrying flag numberPool[2] in view, the routine can only act away from the
		// listed maps: while alive it cancels the player's action at most once per 8000 ms, except
		// for the excluded unit types.
		Unit unit2 = GameState.findUnitByFlag(numberPool[2]);
		if (unit2 == null) {
			short short4 = MapInfo.currentMapId;
			if (unit.deathTimer > 0 && short4 != numberPool[29] && short4 != numberPool[30] && short4 != numberPool[31]
					&& short4 != 0 && short4 != numberPool[32]) {
				if (unit.unitType == numberPool[33] || unit.unitType == numberPool[8] || unit.unitType == numberPool[34]
						|| unit.unitType == numberPool[28] || unit.unitType == numberPool[15]
						|| unit.unitType == numberPool[35] || unit.unitType == numberPool[36]) {
					return numberPool[0] != 0;
				}
				long l2 = System.currentTimeMillis();
				if (l2 - lastWarnMillis < 8000L) {
					return numberPool[0] != 0;
				}
				lastWarnMillis = l2;
				Logger.log(strAttackLog + bestSlot);
				BasicPlayer.cancel();
				return numberPool[3] != 0;
			}
			return numberPool[0] != 0;
		}

		// Too far away: it moves to the flagged unit's server position and returns true, so the
		// item is selected on a later tick once within range.
		if (Geometry.distance(unit.serverPosition_x, unit.serverPosition_y, unit2.serverPosition_x,
				unit2.serverPosition_y) > numberPool[51]) {
			Unit.moveTo(unit2.serverPosition_x, unit2.serverPosition_y);
			return numberPool[3] != 0;
		}

		ScheduledEvent slot = Unit.hasItemById(bestSlot);
		if (slot == null) {
			return numberPool[0] != 0;
		}

		// Records the id and time so the next call can tell whether the item was used or the 3000
		// ms timeout has passed.
		PacketSender.getInstance().selectItem(slot.sizeX);
		targetSlot = bestSlot;
		lastPromptMillis = System.currentTimeMillis();
		Logger.log(strTargetLog + bestSlot + strTargetEnd);
		return numberPool[3] != 0;
	}

	/**
	 * The order is fixed. The busy check comes first, the four housekeeping steps then run on
	 * every non-busy tick with their own throttles, and a true result from handleFeeding skips
	 * potions and target selection for this tick.
	 */
	final boolean runTick(Unit unit, boolean flag, boolean flag2) {

		// Wait while the player is busy
		if (BasicPlayer.isBusy() == true) {
			long currentMillis4 = System.currentTimeMillis();
			if (currentMillis4 - lastStallLogMillis > 5000L) {
				lastStallLogMillis = System.currentTimeMillis();
				Logger.log(strStallLog + unit.deathTimer + strStallEnd);
			}
			BasicPlayer.setBusy(numberPool[3] != 0);
			return numberPool[3] != 0;
		}

		// Runs before the purchase-like steps so carried amounts and skill points are handled even
		// when later steps act.
		depositItems(unit);

		checkUpgrades(unit);

		refillItems(unit, flag);

		checkCollectors(unit);

		if (handleFeeding(unit, flag2)) {
			return numberPool[3] != 0;
		}

		checkPotions(unit);

		return tryGoToTarget(unit, flag2);
	}

	// Decodes an obfuscated string; returns "" when the trailing checksum does not match
	private static String decodeText(byte rarr[]) {
		// The last two input bytes are the checksum, not content, so the output is two bytes
		// shorter than the input.
		int i = rarr.length - 2;
		byte arr[] = new byte[i];
		byte mult[] = new byte[]{};
		for (int k = 0; k < i; k++)
			arr[k] = (byte) (((rarr[k] & 0xff) ^ ((k * 13) & 0xff) ^ (mult[(k * 7 + 3) & 0xf] & 0xff))
					- (mult[k & 0xf] & 0xff) & 0xff);

		// The checksum is a 16-bit rolling hash over the decoded bytes: with bytes 1 and 2, sum
		// becomes 0*31+1 = 1, then 1*31+2 = 33, each step masked to 0xffff.
		int sum = 0;
		for (int j = 0; j < i; j++)
			sum = sum * 31 + (arr[j] & 0xff) & 0xffff;

		// The stored checksum is big-endian: trailing bytes 0x00 and 0x21 give 33, which would
		// match the example above.
		int cs = ((rarr[i] & 0xff) << 8) | (rarr[i + 1] & 0xff);
		if (sum != cs)
			return "";

		try {
			return new String(arr, 0, i, "UTF-8");
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * The write order must match loadSettings field for field. Any exception is swallowed,
	 * including the UTFDataFormatException writeUTF throws when configText encodes to more than
	 * 65535 bytes.
	 */
	static void saveSettings() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeBoolean(disableDefault);
			dos.writeBoolean(autoDeposit);
			dos.writeBoolean(autoTrain);
			dos.writeBoolean(reconnectAfterTrain);
			dos.writeBoolean(reservedOption);
			dos.writeBoolean(autoFeed);
			dos.writeBoolean(autoRefill);
			// Stored as one byte, so loadSettings reads it back sign-extended.
			dos.writeByte((byte) profileIndex);
			for (int i = numberPool[0]; i < numberPool[9]; i++)
				dos.writeByte((byte) profileSlots[i]);

			dos.writeUTF(configText == null ? "" : configText);
			dos.writeInt(configVersion);
			// Written after configVersion so a reader can treat it as optional.
			dos.writeBoolean(extendedOption);
			dos.flush();
			baos.flush();
			StringTable5.saveRecord(strSettingsKey, baos.toByteArray());
		} catch (Exception e) {
		}
	}

	/**
	 * Buys the item pair that levelCosts lists for this unit type, once per character; the unit
	 * type numberPool[17] goes to tryRepair instead. Returns true when it bought, cancelled, or is
	 * freeing slots.
	 */
	boolean tryPurchase(Unit unit, boolean flag) {
		if (unit.unitType == numberPool[17]) {
			return tryRepair(unit, flag);
		}
		int levels[] = levelCosts(unit.unitType);
		if (levels == null)
			return numberPool[0] != 0;
		loadCounters(unit);
		// The bit that marks this type in savedFlagsInt. Type numberPool[41] uses the fixed mask
		// numberPool[42]; other types shift numberPool[3] left by their distance from
		// numberPool[33] or numberPool[43], whichever side of numberPool[15] they fall on.
		int flagBit = (unit.unitType == numberPool[41]) ? numberPool[42]
				: (unit.unitType <= numberPool[15]) ? (numberPool[3] << (unit.unitType - numberPool[33]))
				: (numberPool[3] << (unit.unitType - numberPool[43]));
		// An already-set bit, the caller's flag, or a dead unit (deathTimer zero or less) all skip
		// the purchase.
		if ((savedFlagsInt & flagBit) != 0 || flag || unit.deathTimer <= 0)
			return numberPool[0] != 0;
		if (unit.equipment == null || unit.equipment.enabled <= 0 || unit.visionRange < Config.minLevels[unit.unitType])
			return numberPool[0] != 0;

		short short4 = MapInfo.currentMapId;
		// Purchases happen only on town or city maps. On the listed maps it just declines;
		// elsewhere it cancels the player's action and returns true.
		if (!MapInfo.isTownMap(short4) && !MapInfo.isCityMap(short4)) {
			if (short4 != numberPool[29] && short4 != numberPool[30] && short4 != numberPool[31] && short4 != 0
					&& short4 != numberPool[32]) {
				Logger.log(strSkipLog + unit.unitType + ")");
				BasicPlayer.cancel();
				return numberPool[3] != 0;
			}
			return numberPool[0] != 0;
		}

		if (GameState.findUnitByFlag(numberPool[7]) == null)
			return numberPool[0] != 0;
		// A negative optional second item means one purchase, so it needs numberPool[3] free slots
		// instead of numberPool[5].
		int need = (levels[numberPool[5]] < 0) ? numberPool[3] : numberPool[5];
		// A nonzero result from scanFreeCells means it used or found room, so the purchase is
		// retried on a later call. A zero result marks the type as done and saves it, so the
		// purchase is not retried for this character.
		if (Unit.countEmptySlots() < need) {
			if (scanFreeCells(unit, need) != 0)
				return numberPool[3] != 0;
			Logger.log(strLowLog + unit.unitType + strLowEnd + Unit.countEmptySlots() + strMoveAllLog);
			savedFlagsInt |= flagBit;
			saveCounters();
			return numberPool[0] != 0;
		}

		// selectCity is called again before each buy, and each buy waits for its answer before the
		// next step.
		GameState.selectCity(numberPool[7], numberPool[0], numberPool[0]);
		PacketSender.getInstance().buy(numberPool[44], levels[numberPool[0]], levels[numberPool[9]]);
		ResponseWaiter.awaitTimeoutSignal();
		if (levels[numberPool[5]] >= 0) {
			GameState.selectCity(numberPool[7], numberPool[0], numberPool[0]);
			PacketSender.getInstance().buy(numberPool[44], levels[numberPool[5]], levels[numberPool[9]]);
			ResponseWaiter.awaitTimeoutSignal();
		}
		// The bit is set after the buy calls return whatever the server answered, and saveCounters
		// persists it at once.
		savedFlagsInt |= flagBit;
		saveCounters();
		Logger.log(strLowLog + unit.unitType + strCountSep + levels[numberPool[9]] + strCountMid + levels[numberPool[3]]
				+ ((levels[numberPool[5]] >= 0)
						? strCountPrefix + levels[numberPool[9]] + strCountEnd + levels[numberPool[7]]
						: strEmptyNoPrefix));
		return numberPool[3] != 0;
	}

	/**
	 * Returns true only when it cancelled the player's action away from town. Purchases themselves
	 * return false, so runTick goes on to potions and targets.
	 */
	private boolean handleFeeding(Unit unit, boolean flag) {
		if (!autoFeed || flag)
			return numberPool[0] != 0;
		int feedStrength = getHealthTier(unit);

		int foodCnt = countStacks(unit, feedStrength);
		// Any food stack for the current tier, a low unit type, or a visionRange below
		// numberPool[12] resets the purchase streak, so the pause applies only to purchases that
		// never produced stock.
		if (foodCnt > 0
				|| unit.unitType <= numberPool[7]
				|| unit.visionRange < numberPool[12]) {
			feedTicks = numberPool[0];
			lastFeedMillis = 0L;
			return numberPool[0] != 0;
		}

		long currentMillis = System.currentTimeMillis();
		// After the streak limit is hit, nothing is bought for 600000 ms; then the streak starts
		// over.
		if (cooldownMillis != 0L) {
			if (currentMillis - cooldownMillis < 600000L)
				return numberPool[0] != 0;
			cooldownMillis = 0L;
			feedTicks = numberPool[0];
			lastFeedMillis = 0L;
		}

		if (!MapInfo.isTownMap(MapInfo.currentMapId) && !MapInfo.isCityMap(MapInfo.currentMapId)) {
			short sysname = MapInfo.currentMapId;
			if (unit.deathTimer > 0
					&& sysname != numberPool[29] && sysname != numberPool[30] && sysname != numberPool[31]
					&& sysname != 0 && sysname != numberPool[32]) {

				if (unit.unitType == numberPool[33]
						|| unit.unitType == numberPool[8]
						|| unit.unitType == numberPool[34]
						|| unit.unitType == numberPool[28]
						|| unit.unitType == numberPool[15]
						|| unit.unitType == numberPool[35]
						|| unit.unitType == numberPool[36]) {
					return numberPool[0] != 0;
				}
				long currentMillis5 = System.currentTimeMillis();
				if (currentMillis5 - lastStall2 < 8000L) {
					return numberPool[0] != 0;
				}
				lastStall2 = currentMillis5;
				Logger.log(strFeedLog + feedStrength);
				BasicPlayer.cancel();
				return numberPool[3] != 0;
			}
			return numberPool[0] != 0;
		}

		// At most one purchase per 4000 ms, and only with at least numberPool[5] empty slots.
		if (currentMillis - lastFeedMillis < 4000L || Unit.countEmptySlots() < numberPool[5])
			return numberPool[0] != 0;

		// The first purchase of a streak only sets lastFeedMillis. Each later purchase, with no
		// stock seen in between, adds numberPool[3] to feedTicks, and reaching numberPool[7]
		// starts the cooldown instead of buying.
		if (lastFeedMillis != 0L && (feedTicks += numberPool[3]) >= numberPool[7]) {
			cooldownMillis = currentMillis;
			Logger.log(strFeedAmount);
			return numberPool[0] != 0;
		}

		lastFeedMillis = currentMillis;
		// Shop index for the tier: the lowest tier, numberPool[3], maps to index numberPool[0];
		// other tiers are divided by numberPool[12] with integer division.
		int config = (feedStrength == numberPool[3]) ? numberPool[0] : feedStrength / numberPool[12];
		GameState.selectCity(numberPool[9], numberPool[0], numberPool[0]);
		PacketSender.getInstance().buyFromShop(numberPool[23], config, numberPool[5]);
		ResponseWaiter.awaitTimeoutSignal();
		Logger.log(strFeedMid + feedStrength + strFeedSepTail + config + ")");
		return numberPool[0] != 0;
	}

	/**
	 * Captures Unit's flags only on the first call after a restore, so repeated applySettings
	 * calls do not overwrite the original values with values this class set.
	 */
	private void backupSettings() {
		if (!settingsBackedUp) {
			settingsBackedUp = numberPool[3] != 0;
			savedFeedByTier = Unit.feedByTier;
			savedCountC = Unit.countC;
			savedDefaultBehavior = Unit.defaultBehavior;
			savedFeedPrompt = Unit.feedPrompt;
			savedManualDeposit = Unit.manualDeposit;
			savedManualTraining = Unit.manualTraining;
		}
	}

	/**
	 * Only on town or city maps, for unit types from numberPool[11] up, and at most every 3000 ms.
	 * It uses single loose items not already held as a type, and whole food stacks below the
	 * Unit.countC tier.
	 */
	private void checkCollectors(Unit unit) {

		if (unit.unitType < numberPool[11])
			return;

		if (!MapInfo.isTownMap(MapInfo.currentMapId) && !MapInfo.isCityMap(MapInfo.currentMapId))
			return;

		long currentMillis = System.currentTimeMillis();
		if (currentMillis - lastCollectMillis < 3000L)
			return;
		lastCollectMillis = currentMillis;

		int collected_count = numberPool[0];
		for (int k = numberPool[0]; k < unit.slots.length; k++) {
			ScheduledEvent slot = unit.slots[k];
			if (slot == null)
				continue;

			// Matches a low-category, low-level item that is not in a current slot and whose key
			// SlotManager does not report as already held; only one of it is used.
			boolean flag = slot.definition.category < numberPool[12]
					&& slot.definition.level <= numberPool[18]
					&& slot.currentSlot == 0
					&& !SlotManager.containsType(unit, slot.definition.key);

			// Food below the tier applySettings put in Unit.countC; the whole stack size sizeY is
			// used.
			boolean flag2 = slot.definition.category == numberPool[37]
					&& slot.definition.level < Unit.countC;

			if (flag || flag2) {
				PacketSender.getInstance().useItems(slot.sizeX, flag ? numberPool[3] : slot.sizeY);
				Logger.log(strUnitLog + slot.definition.key + strItemSep + slot.definition.level
						+ (flag2 ? strYes : strNo));
				collected_count++;
			}

		}

		// Logs the map, unit type and empty-slot count when a pass used nothing.
		if (collected_count == 0)
			Logger.log(strNoTargetLog + MapInfo.currentMapId + strDeployLog + unit.unitType + strNoTargetSuffix
					+ Unit.countEmptySlots());
	}

	/**
	 * The write order (name, state byte, flags int, counter int) must match loadCounters.
	 * savedState is cut to one byte, and exceptions are swallowed.
	 */
	private void saveCounters() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(savedUnitName == null ? "" : savedUnitName);
			dos.writeByte((byte) savedState);
			dos.writeInt(savedFlagsInt);
			dos.writeInt(savedCounter);
			dos.flush();
			StringTable5.saveRecord(stateKey, baos.toByteArray());
		} catch (Exception exception) {
		}
	}

	/**
	 * Uses the full stack of every visible slot in category numberPool[28], at most once per 3000
	 * ms after a pass that sent something.
	 */
	private void refillItems(Unit unit, boolean flag) {
		if (!autoRefill || flag)
			return;
		long l = System.currentTimeMillis();
		if (l - lastRefillMillisPending < 3000L)
			return;
		boolean sent = numberPool[0] != 0;
		for (int k = numberPool[0]; k < unit.slots.length; k++) {
			ScheduledEvent slot = unit.slots[k];
			if (slot == null
					|| slot.definition.category != numberPool[28]
					|| slot.hidden)
				continue;
			PacketSender.getInstance().useItems(slot.sizeX, slot.sizeY);
			sent = numberPool[3] != 0;
		}

		if (sent) {
			lastRefillMillisPending = l;
			Logger.log(strMoveLog);
		}
	}

	/**
	 * At most every 2000 ms. It first spreads unit.carried across destination indexes up to each
	 * profileSlots cap, then spends pending skill points when autoTrain is on.
	 */
	private void depositItems(Unit unit) {
		long l = System.currentTimeMillis();
		if (l - lastDepositMillis < 2000L)
			return;
		lastDepositMillis = l;
		if (autoDeposit && unit.carried > 0) {
			int remaining = unit.carried;
			boolean sent = numberPool[0] != 0;
			// Example: carried 10 with caps 4, 0, 3 sends 4 to index 0, skips index 1, sends 3 to
			// index 2 and leaves 3 for later indexes. Anything above the sum of all caps is not
			// sent.
			for (int k = numberPool[0]; k < numberPool[9] && remaining > 0; k++) {
				int count = (profileSlots[k] < remaining) ? profileSlots[k] : remaining;
				if (count <= 0)
					continue;
				PacketSender.getInstance().senditem(k, count);
				remaining -= count;
				sent = numberPool[3] != 0;
			}

			// When no cap allowed a transfer, unit type numberPool[23] sends the whole carried
			// amount to index numberPool[0].
			if (!sent && unit.unitType == numberPool[23])
				PacketSender.getInstance().senditem(numberPool[0], unit.carried);
			ResponseWaiter.awaitSave();
		}
		if (autoTrain) {
			boolean awaitLevelUp = numberPool[0] != 0;
			// Training is held off while a previous request is still unconfirmed, as isPending
			// decides.
			if (unit.pendingCount > 0 && !isPending(unit)) {
				// With parsed ranges, the row for the unit's level picks the skills; with no
				// matching row, or with blank config text, the current BasicPlayer.target is
				// trained. Non-blank text that failed to parse only logs the marker once.
				if (parsedRanges != null) {
					int ranges[] = findRange(unit.visionRange);
					if (ranges != null) {
						awaitLevelUp = tryTrackRanges(unit, ranges);
					} else {
						awaitLevelUp = tryTrainUnit(unit, BasicPlayer.target);
					}
				} else {
					String trimmed = (configText == null) ? "" : configText.trim();
					if (trimmed.length() == 0) {
						awaitLevelUp = tryTrainUnit(unit, BasicPlayer.target);
					} else if (!lastMessage.equals(strConfigMarker)) {
						lastMessage = strConfigMarker;
						Logger.log(strConfigLog);
					}
				}
			}
			// Reconnects once per confirmed rank change, and only on a pass that did not start a
			// new training request.
			if (!awaitLevelUp && skillRankChanged && reconnectAfterTrain) {
				skillRankChanged = numberPool[0] != 0;
				Logger.log(strConnectLog);
				NetworkClient.getInstance().connect();
			}
		}
	}

	/**
	 * Runs once per instance and claims unit.label as the owner even when no record exists, so the
	 * next saveCounters writes under this character.
	 */
	private void loadCounters(Unit unit) {
		if (countersLoaded) {
			return;
		}
		countersLoaded = numberPool[3] != 0;
		savedUnitName = unit.label;
		try {
			byte data[] = StringTable5.loadRecord(stateKey);
			if (data == null)
				return;

			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			String name = dis.readUTF();
			byte state = dis.readByte();
			int flags = dis.readInt();
			int counter = numberPool[0];
			try {
				// The trailing counter is optional; a record that ends before it keeps
				// numberPool[0].
				counter = dis.readInt();
			} catch (Exception exception) {
			}
			dis.close();
			// A record from a different character is ignored, and the defaults stand until the
			// next save replaces it.
			if (name.equals(unit.label)) {
				savedState = state;
				savedFlagsInt = flags;
				savedCounter = counter;
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * For each listed value after the threshold element, tries every skill with that first-rank
	 * level and returns true on the first one tryTrainUnit accepts.
	 */
	private boolean tryTrackRanges(Unit unit, int ranges[]) {
		StringBuffer msg = new StringBuffer();
		for (int k = numberPool[3]; k < ranges.length; k++) {
			int code = ranges[k];
			boolean found = numberPool[0] != 0;
			for (int m = numberPool[0]; m < unit.objects.size(); m++) {
				Skill obj = (Skill) unit.objects.elementAt(m);
				if (obj == null || baseLevel(obj) != code)
					continue;
				found = numberPool[3] != 0;
				if (tryTrainUnit(unit, obj))
					return numberPool[3] != 0;
			}

			// Builds a found or not-found summary per value; it is logged only when it differs
			// from lastMessage, so a stuck state logs once.
			msg.append(strItemSep).append(code).append(found ? strLabelYes : strLabelNo);
		}

		String s = msg.toString();
		if (!s.equals(lastMessage)) {
			lastMessage = s;
			Logger.log(strPathLog + s + strTargetSetB + ranges[numberPool[0]] + strPathEnd + unit.visionRange + ")");
		}
		return numberPool[0] != 0;
	}

	/**
	 * Matches on type.code, the value tryTrainUnit sends and stores in pendingSlot, not on a rank
	 * level.
	 */
	private static Skill findObjectByLevel(Unit unit, int level) {
		for (int k = numberPool[0]; k < unit.objects.size(); k++) {
			Skill obj = (Skill) unit.objects.elementAt(k);
			if (obj == null || obj.type.code != level)
				continue;
			return obj;
		}

		return null;
	}

	/**
	 * Travels to the destination map chosen for the unit and triggers a selectCity there once per
	 * character, with savedState remembering the last destination reached. Returns true while
	 * travelling, waiting or after acting.
	 */
	final boolean tryDeploy(Config config, Unit unit) {
		loadCounters(unit);
		int mode = Config.isEligible(unit) ? numberPool[39] : priceTable[unit.unitType];
		// Zero means the type has no destination, and a match with savedState means this
		// destination was already handled.
		if (mode == 0 || mode == savedState) {
			return numberPool[0] != 0;
		}
		if (MapInfo.currentMapId != mode) {
			config.travel(mode, numberPool[40], numberPool[1], numberPool[1]);
			return numberPool[3] != 0;
		}

		// already on the target map
		long l = System.currentTimeMillis();
		// Waits up to 15000 ms for a unit with flag numberPool[2], pausing 200 ms per call. After
		// that it records the destination as handled anyway, so it does not wait again.
		if (GameState.findUnitByFlag(numberPool[2]) == null) {
			if (flagTime == 0L) {
				flagTime = l;
			} else if (l - flagTime >= 15000L) {
				flagTime = 0L;
				savedState = mode;
				saveCounters();
				Logger.log(strDummy + mode + strWaitSuffix);
				return numberPool[0] != 0;
			}
			BasicPlayer.pause(200L);
			return numberPool[3] != 0;
		}
		flagTime = 0L;

		// Throttled to once per 2000 ms; between attempts it pauses 200 ms and reports that it is
		// busy.
		if (l - lastReconnectMillis < 2000L) {
			BasicPlayer.pause(200L);
			return numberPool[3] != 0;
		}
		lastReconnectMillis = l;
		GameState.selectCity(numberPool[2], numberPool[3], numberPool[0]);
		ResponseWaiter.awaitReconnect();
		savedState = mode;
		saveCounters();
		Logger.log(strWaitLog + mode + strRetryLog + unit.unitType + ")");
		return numberPool[3] != 0;
	}

	/**
	 * At most every 5000 ms, uses one upgrade item. Two fixed ids are tied to particular slot
	 * counts; otherwise the first held id from levelBaseTable[itemCount] upward whose level the
	 * unit meets is used.
	 */
	private void checkUpgrades(Unit unit) {
		long l = System.currentTimeMillis();
		if (l - lastUpgradeMillis < 5000L) {
			return;
		}

		lastUpgradeMillis = l;
		ScheduledEvent slot;
		if (unit.slots.length == numberPool[18] && (slot = Unit.hasItemById(numberPool[24])) != null) {
			PacketSender.getInstance().useItem(slot.sizeX);
			return;
		}

		if (unit.slots.length == numberPool[25] && (slot = Unit.hasItemById(numberPool[26])) != null) {
			PacketSender.getInstance().useItem(slot.sizeX);
			return;
		}

		int itemCount = unit.objectManager.itemCount;

		// itemCount zero or above numberPool[6] skips the table lookup, which also keeps the index
		// inside levelBaseTable.
		if (itemCount > 0 && itemCount <= numberPool[6]) {

			for (int k = numberPool[0]; k <= numberPool[27]; k++) {
				ScheduledEvent slot1 = Unit.hasItemById(AutoPilot.levelBaseTable[itemCount] + k);
				if (slot1 != null && unit.visionRange >= slot1.definition.level) {
					GameState.showMessage(strWaitLog2);
					PacketSender.getInstance().useItem(slot1.sizeX);
					return;
				}
			}
		}
	}

	/**
	 * Tops up the held count of the key from levelCosts(numberPool[17]) to numberPool[10] by
	 * buying the missing amount. After numberPool[7] purchases in a row that raise nothing, it
	 * pauses for 600000 ms.
	 */
	private boolean tryRepair(Unit unit, boolean flag) {
		if (flag || unit.deathTimer <= 0)
			return numberPool[0] != 0;

		if (unit.equipment == null || unit.equipment.enabled <= 0 || unit.visionRange < Config.minLevels[numberPool[17]])
			return numberPool[0] != 0;

		if (!SlotManager.isIdle(unit))
			return numberPool[0] != 0;
		int current = countLevelUnits(unit);

		// Enough held already: it resets the streak so a later shortage starts fresh.
		if (current >= numberPool[10]) {
			lastEquipMillis = 0L;
			strikeCount = numberPool[0];
			return numberPool[0] != 0;
		}
		int need = numberPool[10] - current;
		// Reserve must cover 120% of 500 per missing unit
		if (unit.reserve < (long) 500 * need * 12 / 10)
			return numberPool[0] != 0;

		long l = System.currentTimeMillis();
		if (stallStart != 0L) {
			if (l - stallStart < 600000L)
				return numberPool[0] != 0;
			stallStart = 0L;
			strikeCount = numberPool[0];
			lastEquipMillis = 0L;
		}

		// Away from town, it cancels the player's action, at most every 8000 ms, unless item
		// numberPool[45] is held; the listed maps just decline.
		short short4 = MapInfo.currentMapId;
		if (!MapInfo.isTownMap(short4) && !MapInfo.isCityMap(short4)) {
			if (short4 != numberPool[29] && short4 != numberPool[30] && short4 != numberPool[31] && short4 != 0
					&& short4 != numberPool[32]) {
				ScheduledEvent slot = Unit.hasItemById(numberPool[45]);
				if (slot != null) {
					return numberPool[0] != 0;
				}

				if (l - lastRepairWarnMillis < 8000L) {
					return numberPool[0] != 0;
				}

				lastRepairWarnMillis = l;
				Logger.log(strNoTargetLog3 + need + strSpecialLog2 + unit.reserve + ")");
				BasicPlayer.cancel();
				return numberPool[3] != 0;
			}
			return numberPool[0] != 0;
		}

		if (GameState.findUnitByFlag(numberPool[7]) == null) {
			return numberPool[0] != 0;
		}

		// Within 4000 ms of the last purchase it returns true so the caller waits instead of doing
		// other work.
		if (l - lastEquipMillis < 4000L) {
			return numberPool[3] != 0;
		}
		// Compares with the count at the last purchase: a gain clears the streak, and no gain adds
		// numberPool[3] toward the pause threshold.
		if (lastEquipMillis != 0L) {
			if (current > lastHealthRepair) {
				strikeCount = numberPool[0];
			} else if ((strikeCount += numberPool[3]) >= numberPool[7]) {
				stallStart = l;
				Logger.log(strAimLog);
				return numberPool[0] != 0;
			}
		}

		// With none held and no empty slot, it frees room first and buys on a later call.
		if (current == 0 && Unit.countEmptySlots() <= 0) {
			if (scanFreeCells(unit, numberPool[3]) != 0) {
				return numberPool[3] != 0;
			}
			return numberPool[0] != 0;
		}
		lastEquipMillis = l;
		lastHealthRepair = current;
		int levels[] = levelCosts(numberPool[17]);
		GameState.selectCity(numberPool[7], numberPool[0], numberPool[0]);
		PacketSender.getInstance().buy(numberPool[44], levels[numberPool[0]], need);
		ResponseWaiter.awaitTimeoutSignal();
		Logger.log(strAimLog2 + need + strScanLog + levels[numberPool[3]] + strScanLog2 + current + strScanLog3
				+ unit.reserve + ")");
		return numberPool[3] != 0;
	}

	/**
	 * Spends as many pending points on the skill as its unlocked next ranks allow, then records
	 * either a confirmed rank change or a pending request. Returns true when points were sent.
	 */
	private boolean tryTrainUnit(Unit unit, Skill obj) {
		if (obj == null) {
			return numberPool[0] != 0;
		}

		if (obj.posX < obj.type.maxRank && unit.pendingCount > 0) {
			int count = numberPool[0];
			int level = obj.posX + numberPool[3];
			// Example: next-rank thresholds of 10, 20 and 40, a visionRange of 25 and a
			// pendingCount of 5 count the first two ranks and stop at 40, so 2 points are sent.
			// The maxRank bound keeps the thresholds index inside the table.
			while (level <= obj.type.maxRank && obj.type.thresholds[level].level <= unit.visionRange
					&& count < unit.pendingCount) {
				count++;
				level++;
			}

			if (count <= 0) {
				return numberPool[0] != 0;
			}

			byte code = obj.type.code;
			int oldPos = obj.posX;
			PacketSender.getInstance().addSkillPoints(code, count);
			Logger.log(strTrainLog + code + strItemSep + baseLevel(obj) + "" + count + strTargetEnd2
					+ unit.pendingCount + ")");
			// Without confirmation, the code and old rank are kept so isPending can watch for the
			// rise for up to 60000 ms.
			if (ResponseWaiter.awaitRankImprovement(code, oldPos)) {
				skillRankChanged = numberPool[3] != 0;
			} else {
				pendingSlot = code;
				pendingY = oldPos;
				pendingSince = System.currentTimeMillis();
			}
			return numberPool[3] != 0;
		}
		return numberPool[0] != 0;
	}

	/**
	 * Sum of stack sizes (sizeY) of slots whose key equals the cost row's entry numberPool[3];
	 * tryRepair compares it with numberPool[10].
	 */
	static int countLevelUnits(Unit unit) {
		return countByType(unit, levelCosts(numberPool[17])[numberPool[3]]);
	}

	/**
	 * Uses the item only when the unit's visionRange meets minVisionRange, then pauses 1000 ms so
	 * the use can take effect before the caller goes on.
	 */
	final void tryUseItem(Unit unit, int itemKey, int minVisionRange) {
		if (unit.visionRange < minVisionRange) {
			return;
		}
		ScheduledEvent item = Unit.hasItemById(itemKey);
		if (item != null) {
			GameState.showMessage(strWaitLog2);
			PacketSender.getInstance().useItem(item.sizeX);
			BasicPlayer.pause(1000L);
		}
	}

	/**
	 * Returns true for blank text, which leaves parsedRanges null, or when at least one row
	 * parsed. It returns false when non-blank text yields no rows or the parse throws.
	 */
	static boolean parseRanges() {
		parsedRanges = null;
		String cfg = (configText == null) ? "" : configText.trim();
		if (cfg.length() == 0)
			return numberPool[3] != 0;
		try {
			// Folds a second separator into the entry separator, so either one ends an entry.
			String norm = cfg.replace((char) numberPool[12], (char) numberPool[13]);
			String entries[] = splitOn(norm, (char) numberPool[13]);
			Vector vec = new Vector();
			for (int k = numberPool[0]; k < entries.length; k++) {
				String entry = entries[k].trim();
				if (entry.length() == 0)
					continue;
				String parts[] = splitOn(entry, (char) numberPool[14]);
				// An entry is used only when it splits into exactly numberPool[5] parts: the code,
				// then the value list.
				if (parts.length != numberPool[5])
					continue;
				int code = 0;
				int rankVal[] = null;
				try {
					code = Integer.parseInt(parts[numberPool[0]].trim());
					String rankStr = parts[numberPool[3]].trim().replace((char) numberPool[15], (char) numberPool[16]);
					String rawVals[] = splitOn(rankStr, (char) numberPool[16]);
					Vector nums = new Vector();
					nums.addElement(code);
					for (int m = numberPool[0]; m < rawVals.length; m++) {
						if (rawVals[m].trim().length() == 0)
							continue;
						nums.addElement(new Integer(Integer.parseInt(rawVals[m].trim())));
					}
					// Rows with fewer than numberPool[5] numbers, counting the code, are dropped,
					// so every row has at least one value after the code.
					if (nums.size() < numberPool[5])
						continue;
					rankVal = new int[nums.size()];
					for (int n = numberPool[0]; n < rankVal.length; n++)
						rankVal[n] = ((Integer) nums.elementAt(n)).intValue();

				} catch (Exception exception) {
					// A bad number drops only this entry; the other entries still parse.
					continue;
				}
				vec.addElement(rankVal);
			}

			if (vec.size() == 0)
				return numberPool[0] != 0;
			parsedRanges = new int[vec.size()][];
			for (int j = numberPool[0]; j < parsedRanges.length; j++)
				parsedRanges[j] = (int[]) vec.elementAt(j);

			return numberPool[3] != 0;
		} catch (Exception ex) {
			parsedRanges = null;
			return numberPool[0] != 0;
		}
	}

	/**
	 * The same equipment and level checks tryRepair applies on entry, limited to unit type
	 * numberPool[17].
	 */
	private static boolean hasWeaponUnit(Unit unit) {
		if (unit.unitType == numberPool[17]
				&& unit.equipment != null
				&& unit.equipment.enabled > 0
				&& unit.visionRange >= Config.minLevels[numberPool[17]]) {
			return numberPool[3] != 0;
		}
		return numberPool[0] != 0;
	}

	/**
	 * Reads fields in saveSettings order. Fields are assigned as they are read, so a record cut
	 * short leaves the earlier fields updated and the later ones unchanged.
	 */
	static void loadSettings() {
		try {
			byte data[] = StringTable5.loadRecord(strSettingsKey);
			if (data == null)
				return;
			DataInputStream days = new DataInputStream(new ByteArrayInputStream(data));
			disableDefault = days.readBoolean();
			autoDeposit = days.readBoolean();
			autoTrain = days.readBoolean();
			reconnectAfterTrain = days.readBoolean();
			reservedOption = days.readBoolean();
			autoFeed = days.readBoolean();
			autoRefill = days.readBoolean();
			profileIndex = days.readByte();
			// An out-of-range profile index is replaced with numberPool[3].
			if (profileIndex <= 0 || profileIndex > numberPool[6])
				profileIndex = numberPool[3];
			for (int k = numberPool[0]; k < numberPool[9]; k++)
				profileSlots[k] = days.readByte();

			configText = days.readUTF();
			configVersion = days.readInt();
			// Re-parses at once so parsedRanges matches the loaded text before the optional
			// trailing field is read.
			parseRanges();
			try {
				extendedOption = days.readBoolean();
			} catch (Exception exception) {
			}
			days.close();
		} catch (Exception exception1) {
		}
	}

	final boolean shouldHold(Unit unit) {
		return numberPool[0] != 0;
	}

	/**
	 * Sum of sizeY over slots whose definition key equals key.
	 */
	private static int countByType(Unit unit, int key) {
		int total = numberPool[0];
		for (int k = numberPool[0]; k < unit.slots.length; k++) {
			ScheduledEvent slot = unit.slots[k];
			if (slot == null)
				continue;
			if (slot.definition.key == key) {
				total += slot.sizeY;
			}
		}

		return total;
	}

	/**
	 * Sum of sizeY over food slots (category numberPool[37]) at exactly the given tier level;
	 * handleFeeding passes getHealthTier.
	 */
	private int countStacks(Unit unit, int level) {
		int total = numberPool[0];
		for (int k = numberPool[0]; k < unit.slots.length; k++) {
			ScheduledEvent slot = unit.slots[k];
			if (slot != null && slot.definition.category == numberPool[37] && slot.definition.level == level) {
				total += slot.sizeY;
			}
		}
		return total;
	}

	/**
	 * Sets BasicPlayer.target, BasicPlayer.targetOwner and unit.attackTarget together so they stay
	 * in step.
	 */
	private void updateTarget(Unit unit) {
		// Weapon units target the skill of first-rank level numberPool[12].
		if (hasWeaponUnit(unit)) {
			Skill obj = findRankedObject(unit, numberPool[12]);
			if (obj != null && obj != BasicPlayer.target) {
				BasicPlayer.target = obj;
				BasicPlayer.targetOwner = unit.targetOwner;
				unit.attackTarget = obj;
				Logger.log(strTargetSetLog + obj.type.code);
			}
			return;
		}
		// Other units take the best ranked skill. It replaces the current target only when there
		// is none, when the current one is of another kind, or when its first-rank level is lower.
		Skill obj = findBestRanked(unit);
		if (obj != null && obj != BasicPlayer.target
				&& (BasicPlayer.target == null || BasicPlayer.target.type.kind != numberPool[3]
				|| baseLevel(obj) > baseLevel(BasicPlayer.target))) {
			BasicPlayer.target = obj;
			BasicPlayer.targetOwner = unit.targetOwner;
			unit.attackTarget = obj;
			Logger.log(strTargetSetLog2 + obj.type.code + strTargetSetSuffix2 + baseLevel(obj));
		}
	}

	/**
	 * Applies to unit types from numberPool[33] to numberPool[46] with enabled equipment, the
	 * required level, and deathTimer above zero.
	 */
	void checkPotions(Unit unit) {
		if (unit.unitType < numberPool[33] || unit.unitType > numberPool[46])
			return;

		if (unit.equipment == null || unit.equipment.enabled <= 0 || unit.visionRange < Config.minLevels[unit.unitType])
			return;

		if (unit.deathTimer <= 0) {
			return;
		}

		int potion_level = numberPool[48];
		if (unit.unitType == numberPool[25]) {
			potion_level = numberPool[47];
		}

		long currentMillis = System.currentTimeMillis();
		// The bonusCount guard avoids division by zero. The scaled ratio uses integer division and
		// so rounds down; at or below the threshold, the first held of two item ids is used.
		if (unit.bonusCount > 0 && unit.deathTimer * numberPool[22] / unit.bonusCount <= potion_level
				&& currentMillis - lastPotionMillis >= 1000L) {
			ScheduledEvent slot = Unit.hasItemById(numberPool[4]);
			if (slot == null) {
				slot = Unit.hasItemById(numberPool[11]);
			}
			if (slot != null) {
				PacketSender.getInstance().useItem(slot.sizeX);
				lastPotionMillis = currentMillis;
			}
		}

		// The same scheme for armor against maxArmor, with threshold numberPool[19] and its own
		// 1000 ms spacing.
		if (unit.maxArmor > 0 && unit.armor * numberPool[22] / unit.maxArmor <= numberPool[19]
				&& currentMillis - lastArmorMillis >= 1000L) {
			ScheduledEvent slot = Unit.hasItemById(numberPool[8]);
			if (slot == null) {
				slot = Unit.hasItemById(numberPool[10]);
			}
			if (slot != null) {
				PacketSender.getInstance().useItem(slot.sizeX);
				lastArmorMillis = currentMillis;
			}
		}
	}

	boolean tryDeployAndPurchaseUnused() {
		return numberPool[0] != 0;
	}

	/**
	 * Each string goes through decodeText, so any text whose checksum fails becomes an empty
	 * string; strNumberPool must be set here before initNumberPool reads it.
	 */
	private static void initStrings() {
		strSettingsKey = decodeText(new byte[]{});
		strTargetSetLog = decodeText(new byte[]{});
		strTargetSetLog2 = decodeText(new byte[]{});
		strTargetSetSuffix2 = decodeText(new byte[]{});
		strStallLog = decodeText(new byte[]{});
		strStallEnd = decodeText(new byte[]{});
		strConfigMarker = decodeText(new byte[]{});
		strConfigLog = decodeText(new byte[]{});
		strConnectLog = decodeText(new byte[]{});
		strPendingTimeoutLog = decodeText(new byte[]{});
		strItemSep = decodeText(new byte[]{});
		strLabelYes = decodeText(new byte[]{});
		strLabelNo = decodeText(new byte[]{});
		strPathLog = decodeText(new byte[]{});
		strTargetSetB = decodeText(new byte[]{});
		strPathEnd = decodeText(new byte[]{});
		strTrainLog = decodeText(new byte[]{});
		strTargetEnd2 = decodeText(new byte[]{});
		strWaitLog2 = decodeText(new byte[]{});
		strMoveLog = decodeText(new byte[]{});
		strFeedLog = decodeText(new byte[]{});
		strFeedAmount = decodeText(new byte[]{});
		strFeedMid = decodeText(new byte[]{});
		strFeedSepTail = decodeText(new byte[]{});
		strUnitLog = decodeText(new byte[]{});
		strYes = decodeText(new byte[]{});
		strNo = decodeText(new byte[]{});
		strNoTargetLog = decodeText(new byte[]{});
		strDeployLog = decodeText(new byte[]{});
		strNoTargetSuffix = decodeText(new byte[]{});
		strScanResultLog = decodeText(new byte[]{});
		strScanMid = decodeText(new byte[]{});
		strScanEnd = decodeText(new byte[]{});
		strDummy = decodeText(new byte[]{});
		strWaitSuffix = decodeText(new byte[]{});
		strWaitLog = decodeText(new byte[]{});
		strRetryLog = decodeText(new byte[]{});
		strSkipLog = decodeText(new byte[]{});
		strLowLog = decodeText(new byte[]{});
		strLowEnd = decodeText(new byte[]{});
		strMoveAllLog = decodeText(new byte[]{});
		strCountSep = decodeText(new byte[]{});
		strCountMid = decodeText(new byte[]{});
		strCountPrefix = decodeText(new byte[]{});
		strCountEnd = decodeText(new byte[]{});
		strEmptyNoPrefix = decodeText(new byte[]{});
		strNoTargetLog3 = decodeText(new byte[]{-89, 104, -88, -3, 40, 125, -23, -1, 61, -13, 9, 98, 67, 94, 117, 69,
				-102, -107, -70, 0, 15, 21, 109, -102, -95, -9, -61, 97, -80, -102, 69, -32, -30});
		strSpecialLog2 = decodeText(new byte[]{});
		strAimLog = decodeText(new byte[]{});
		strAimLog2 = decodeText(new byte[]{});
		strScanLog = decodeText(new byte[]{});
		strScanLog2 = decodeText(new byte[]{});
		strScanLog3 = decodeText(new byte[]{});
		strTimeoutLog = decodeText(new byte[]{});
		strTimeoutEnd = decodeText(new byte[]{});
		strAttackLog = decodeText(new byte[]{});
		strTargetLog = decodeText(new byte[]{});
		strTargetEnd = decodeText(new byte[]{});
		stateKey = decodeText(new byte[]{});
		strDefaultConfig = decodeText(new byte[]{});
		strNumberPool = decodeText(new byte[]{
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
	 * True only for the seven levels listed; findBestRanked uses it to decide which skills may
	 * become targets.
	 */
	private static boolean isRankedLevel(int level) {
		if (level != numberPool[12] && level != numberPool[10] && level != numberPool[18] && level != numberPool[19]
				&& level != numberPool[20] && level != numberPool[21] && level != numberPool[22]) {
			return numberPool[0] != 0;
		}
		return numberPool[3] != 0;
	}

	/**
	 * backupSettings runs first so restoreSettings can return Unit's flags to what they were
	 * before any override. The tier written to Unit.countC also sets which food stacks
	 * checkCollectors and scanFreeCells use up.
	 */
	void applySettings(Unit unit) {
		backupSettings();
		Unit.manualDeposit = !autoDeposit ? (numberPool[3] & 1) != 0 : (numberPool[0] & 1) != 0;
		Unit.manualTraining = !autoTrain ? (numberPool[3] & 1) != 0 : (numberPool[0] & 1) != 0;
		if (disableDefault) {
			Unit.defaultBehavior = numberPool[0] != 0;
		}
		if (autoFeed) {
			Unit.feedPrompt = numberPool[0] != 0;
			Unit.feedByTier = numberPool[3] != 0;
			Unit.countC = getHealthTier(unit);
		}
		updateTarget(unit);
	}

	/**
	 * Cuts at every occurrence of c and adds a final piece after the last one, so n separators
	 * give n+1 pieces and empty pieces are kept.
	 */
	static String[] splitOn(String s, char c) {
		Vector vector = new Vector();
		int start = numberPool[0];
		for (int k = numberPool[0]; k < s.length(); k++) {
			if (s.charAt(k) == c) {
				vector.addElement(s.substring(start, k));
				start = k + numberPool[3];
			}
		}
		vector.addElement(s.substring(start));
		String[] parts = new String[vector.size()];
		for (int k = numberPool[0]; k < parts.length; k++) {
			parts[k] = (String) vector.elementAt(k);
		}
		return parts;
	}

	/**
	 * Purchase rows for unit types 13, 17, 19, 20 and 23, with 17, 19 and 20 sharing one row; any
	 * other type gets null, which tryPurchase treats as nothing to buy.
	 */
	private static int[] levelCosts(int unitType) {
		switch (unitType) {
			case 13: {
				int[] costs = new int[numberPool[2]];
				costs[numberPool[0]] = numberPool[3];
				costs[numberPool[3]] = numberPool[4];
				costs[numberPool[5]] = numberPool[6];
				costs[numberPool[7]] = numberPool[8];
				costs[numberPool[9]] = numberPool[10];
				return costs;
			}
			case 17:
			case 19:
			case 20: {
				int[] costs = new int[numberPool[2]];
				costs[numberPool[0]] = numberPool[3];
				costs[numberPool[3]] = numberPool[4];
				costs[numberPool[5]] = numberPool[1];
				costs[numberPool[7]] = numberPool[1];
				costs[numberPool[9]] = numberPool[10];
				return costs;
			}
			case 23: {
				int[] costs = new int[numberPool[2]];
				costs[numberPool[0]] = numberPool[5];
				costs[numberPool[3]] = numberPool[11];
				costs[numberPool[5]] = numberPool[1];
				costs[numberPool[7]] = numberPool[1];
				costs[numberPool[9]] = numberPool[10];
				return costs;
			}
			default:
				return null;
		}
	}

	/**
	 * Returns how many slots it used, or SlotManager.freeSlots when it used none. Within 3000 ms
	 * of the last pass it pauses 200 ms and returns numberPool[1] without scanning.
	 */
	int scanFreeCells(Unit unit, int need) {
		long currentMillis = System.currentTimeMillis();
		if (currentMillis - lastScanMillis < 3000L) {
			BasicPlayer.pause(200L);
			return numberPool[1];
		}
		lastScanMillis = currentMillis;
		int used = numberPool[0];
		for (int k = numberPool[0]; k < unit.slots.length; k++) {
			ScheduledEvent slot = unit.slots[k];
			if (slot != null && !slot.hidden) {
				// The same loose-item rule as checkCollectors, but also skipping locked slots and
				// without the level cap; hidden slots are skipped as well.
				boolean single = slot.definition.category < numberPool[12] && slot.currentSlot == 0 && !slot.locked
						&& !SlotManager.containsType(unit, slot.definition.key);
				boolean stack = slot.definition.category == numberPool[37] && slot.definition.level < Unit.countC;
				if (single || stack) {
					PacketSender.getInstance().useItems(slot.sizeX, single ? numberPool[3] : slot.sizeY);
					used++;
					BasicPlayer.pause(150L);
				}
			}
		}
		if (used == 0) {
			used = SlotManager.freeSlots(unit);
		}
		Logger.log(strScanResultLog + need + strScanMid + Unit.countEmptySlots() + strScanEnd + used);
		return used;
	}

	/**
	 * Each visionRange band maps to its own lower bound: below numberPool[12] gives numberPool[3],
	 * up to numberPool[10] gives numberPool[12], and so on, with numberPool[38] and above giving
	 * numberPool[38].
	 */
	private static int getHealthTier(Unit unit) {
		int level = unit.visionRange;
		if (level < numberPool[12]) {
			return numberPool[3];
		}
		if (level < numberPool[10]) {
			return numberPool[12];
		}
		if (level < numberPool[18]) {
			return numberPool[10];
		}
		if (level < numberPool[38]) {
			return numberPool[18];
		}
		return numberPool[38];
	}

	/**
	 * Picks the row with the largest threshold not above level. Example: thresholds 10, 30 and 20
	 * with level 25 give the row starting at 20; ties keep the earlier row. The caller must check
	 * that parsedRanges is not null.
	 */
	private static int[] findRange(int level) {
		int[] best = null;
		for (int k = numberPool[0]; k < parsedRanges.length; k++) {
			if (parsedRanges[k][numberPool[0]] <= level
					&& (best == null || parsedRanges[k][numberPool[0]] > best[numberPool[0]])) {
				best = parsedRanges[k];
			}
		}
		return best;
	}

	/**
	 * Packs four chars into each value, big-endian: chars 0x00, 0x01, 0x02, 0x03 give 0x00010203,
	 * which is 66051. Leftover chars past a multiple of four are ignored.
	 */
	private static void initNumberPool() {
		String s = strNumberPool;
		int count = s.length() / 4;
		numberPool = new int[count];
		for (int k = 0; k < count; k++) {
			numberPool[k] = s.charAt(k * 4) << 24 | s.charAt(k * 4 + 1) << 16 | s.charAt(k * 4 + 2) << 8
					| s.charAt(k * 4 + 3);
		}
	}

	/**
	 * True while the watched skill is still at or below its old rank and less than 60000 ms have
	 * passed. A timeout clears the watch and logs; a rank rise or a missing skill clears it and
	 * sets skillRankChanged.
	 */
	private boolean isPending(Unit unit) {
		if (pendingSlot == 0) {
			return numberPool[0] != 0;
		}
		Skill obj = findObjectByLevel(unit, pendingSlot);
		if (obj != null && obj.posX <= pendingY) {
			if (System.currentTimeMillis() - pendingSince > 60000L) {
				pendingSlot = numberPool[0];
				Logger.log(strPendingTimeoutLog);
				return numberPool[0] != 0;
			}
			return numberPool[3] != 0;
		}
		pendingSlot = numberPool[0];
		skillRankChanged = numberPool[3] != 0;
		return numberPool[0] != 0;
	}

	/**
	 * Does nothing unless backupSettings captured values. Clearing the flag lets the next
	 * applySettings take a fresh backup.
	 */
	void restoreSettings() {
		if (settingsBackedUp) {
			Unit.feedByTier = savedFeedByTier;
			Unit.countC = savedCountC;
			Unit.defaultBehavior = savedDefaultBehavior;
			Unit.feedPrompt = savedFeedPrompt;
			Unit.manualDeposit = savedManualDeposit;
			Unit.manualTraining = savedManualTraining;
			settingsBackedUp = numberPool[0] != 0;
		}
	}

	// Required level of the first rank, or 0 when the skill has no ranks
	private static int baseLevel(Skill skill) {
		if (skill.type.thresholds != null && skill.type.thresholds.length > 0) {
			return skill.type.thresholds[numberPool[0]].level;
		}
		return numberPool[0];
	}

	/**
	 * The highest first-rank level among skills of kind numberPool[3] whose level passes
	 * isRankedLevel; equal levels keep the earlier skill.
	 */
	private static Skill findBestRanked(Unit unit) {
		Skill best = null;
		int bestLevel = numberPool[1];
		for (int k = numberPool[0]; k < unit.objects.size(); k++) {
			Skill obj;
			int level;
			if ((obj = (Skill) unit.objects.elementAt(k)) != null && obj.type.kind == numberPool[3]
					&& isRankedLevel(level = baseLevel(obj)) && level > bestLevel) {
				bestLevel = level;
				best = obj;
			}
		}
		return best;
	}
}
