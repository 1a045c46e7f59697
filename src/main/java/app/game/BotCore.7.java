package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Random;

public final class BotCore implements Runnable {

	public static BaseTask currentPage;
	private static long elapsedTime;
	private static boolean running;
	private static Thread worker;
	private static long lastCheckTime;
	public static Random random;
	public static SyncVector nameList;

	public static int id;
	public static String lastMessage;
	public static boolean autoRecoverEnabled;
	public static boolean autoSave;
	public static boolean extraOption;
	public static boolean extraFlag;

	public static String accountName;
	public static int errorCode;
	public static String currentUser;
	public static boolean compact;

	private static TaskHandler monitor;
	private static ArenaTask mainView;
	private static NavTask dialogView;
	private static ExtraTask extraTask;

	private String extraText;
	private String extraLabel;

	public static int[] intBuffer;
	public static short[] shortBuffer;
	public static int[] endSlots;

	private static SyncVector pending;
	private static SyncVector activeList;
	private static SyncVector activeEvents;

	private static String[] menuLabels;
	private static int[] constantTable;

	private static int opaqueGuard;
	private static String statusIdleText;
	private static String statusSuffix;
	private static String statusTextB;
	private static String suffixTail;
	private static String kindTextA;
	private static String separatorText2;
	private static String kindTextB;
	private static String suffixClose;
	private static String nameTextPrefix;
	private static String percentSeparator;
	private static String noNameText;
	private static String logPrefixStart;
	private static String progressPrefixB;
	private static String progressPrefix;
	private static String nullScreenText;
	private static String settingsKey;
	private static String profileFileName;
	private static String saveFileName;
	private static String accountFileName;
	private static String constantsSource;

	public final void updateMainView() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		mainView.resetPosition(BotCore.constantTable[1]);
		pushScreen(mainView);
	}

	/**
	 * Moves each positive entry down into the first earlier slot that holds the table[1] marker.
	 * Positives keep their relative order and end up ahead of the markers, and entries that are
	 * neither positive nor the marker stay where they are.
	 */
	public static void compactSlotOrder() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		for (int i = BotCore.constantTable[0]; i < shortBuffer.length; i++) {
			if (shortBuffer[i] > 0) {
				for (int j = BotCore.constantTable[0]; j <= i; j++) {
					if (shortBuffer[j] == BotCore.constantTable[1]) {
						shortBuffer[j] = shortBuffer[i];
						shortBuffer[i] = (short) BotCore.constantTable[1];
						break;
					}
				}
			}
		}
	}

	public static boolean containsName(String name) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		// The own unit's label counts as a match before the world entries are searched. hasEntry
		// checks the entries only.
		if (name.equals(Unit2.getInstance().label)) {
			return BotCore.constantTable[2] != 0;
		}
		for (int i = BotCore.constantTable[0]; i < GameWorld.entries.size(); i++) {
			if (((ListEntry) GameWorld.entries.elementAt(i)).label.equals(name)) {
				return BotCore.constantTable[2] != 0;
			}
		}
		return BotCore.constantTable[0] != 0;
	}

	/**
	 * Each "col<sep>row" item becomes col * table[9] + row. formatCellList and convertCells undo
	 * this with / and %, so a row must stay below table[9] to round-trip. Items that fail to
	 * parse, lack a separator or fall outside the col/row limits are dropped silently.
	 */
	public static int[] parseCellList(String text) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		int[] cells = new int[BotCore.constantTable[0]];
		// Null or blank text returns the preset array without splitting.
		if (text != null && text.trim().length() > 0) {
			String[] parts = splitString(text.trim(), ",");
			int[] parsed = new int[parts.length];
			int count = BotCore.constantTable[0];
			for (int i = BotCore.constantTable[0]; i < parts.length; i++) {
				try {
					String part = parts[i].trim();
					int sep = part.indexOf(BotCore.constantTable[6]);
					if (sep > 0) {
						int col = Integer.parseInt(part.substring(BotCore.constantTable[0], sep).trim());
						int row = Integer.parseInt(part.substring(sep + BotCore.constantTable[2]).trim());
						if (col >= 0 && col <= BotCore.constantTable[7]
								&& row >= 0 && row <= BotCore.constantTable[8]) {
							parsed[count++] = col * BotCore.constantTable[9] + row;
						}
					}
				} catch (Exception e) {}
			}
			// Trims the scratch array to the items that passed, so the result can be shorter than
			// the input list.
			int[] result = new int[count];
			System.arraycopy(parsed, BotCore.constantTable[0], result, BotCore.constantTable[0], count);
			return result;
		}
		return cells;
	}

	/**
	 * Layout: UTF name (empty for a null user), one byte of count, then one UTF per name.
	 * writeByte keeps only the low 8 bits of the count.
	 */
	private static void saveStringList() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF(currentUser == null ? "" : currentUser);
			out.writeByte(nameList.size());
			for (int i = BotCore.constantTable[0]; i < nameList.size(); i++) {
				out.writeUTF((String) nameList.elementAt(i));
			}
			out.flush();
			bytes.flush();
			StringTable2.saveRecord(saveFileName, bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateTasks() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		monitor.refresh();
		pushScreen(monitor);
	}

	private void refreshStatus() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		// currentUser is appended to nameList without a duplicate check unless it is whitelisted.
		if (currentUser != null && !isWhitelisted(currentUser)) {
			nameList.addElement(currentUser);
		}
		if (SettingsForm3.fifthSetting > 0) {
			dialogView.stopRequested = BotCore.constantTable[2] != 0;
			dialogView.startAt(SettingsForm3.fifthSetting, SettingsForm3.sixthSetting,
					BotCore.constantTable[2] != 0, BotCore.constantTable[0] != 0);
			dialogView.finished = BotCore.constantTable[2] != 0;
			pushScreen(dialogView);
			Settings.log(progressPrefix + SettingsForm3.fifthSetting + separatorText2
					+ SettingsForm3.sixthSetting + suffixTail);
			GameWorld.showMessage(progressPrefixB + SettingsForm3.fifthSetting + separatorText2
					+ SettingsForm3.sixthSetting + suffixClose);
		} else {
			queueMoveEvent(BotCore.constantTable[2] != 0, BotCore.constantTable[0] != 0);
			dialogView.finished = BotCore.constantTable[2] != 0;
			Settings.log(statusTextB);
			GameWorld.showMessage(statusIdleText);
		}
	}

	/**
	 * Reads boolean, byte, UTF name, byte count, then the names. This layout must match whatever
	 * wrote the profile record. A missing record leaves every field untouched.
	 */
	private static void loadStringList() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		try {
			byte[] data = StringTable2.loadRecord(profileFileName);
			if (data == null) return;
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			compact = in.readBoolean();
			errorCode = in.readByte() & BotCore.constantTable[26];
			String name = in.readUTF();
			currentUser = name.equals("") ? null : name;
			int count = in.readByte() & BotCore.constantTable[26];
			// The list is cleared only after the header has been read. A record that ends mid-list
			// still leaves the names read so far.
			nameList.removeAllElements();
			for (int i = BotCore.constantTable[0]; i < count; i++) {
				nameList.addElement(in.readUTF());
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tokens that fail to parse become table[1], so intBuffer always has one slot per token.
	 * scoresToString joins it back with single spaces.
	 */
	public static void parseScores(String text) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		String[] parts = splitByDelimiter(text, " ");
		int[] scores = new int[parts.length];
		for (int i = BotCore.constantTable[0]; i < parts.length; i++) {
			try {
				scores[i] = Integer.parseInt(parts[i]);
			} catch (Exception e) {
				scores[i] = BotCore.constantTable[1];
			}
		}
		intBuffer = scores;
	}

	/**
	 * Renders a value in hundredths with two decimals. For example, -1234 gives "-12.34" and 5
	 * gives "0.05".
	 */
	private static String formatCents(long cents) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		int negative = cents < 0L ? BotCore.constantTable[2] : BotCore.constantTable[0];
		if (negative != 0) {
			cents = -cents;
		}
		long whole = cents / 100L;
		long fraction = cents % 100L;
		return (negative != 0 ? "-" : "")
				+ whole
				+ "."
				+ (fraction < 10L ? "0" : "")
				+ fraction;
	}

	/**
	 * Only the topmost Gate on the stack is closed. The whole stack is then dropped by clearing
	 * currentPage.
	 */
	public static void clearScreens() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		for (BaseTask screen = BotCore.currentPage; screen != null; screen = screen.next) {
			if (screen instanceof Gate) {
				((Gate) screen).close();
				break;
			}
		}
		Cleanup.resetAll();
		BotCore.currentPage = null;
	}

	/**
	 * An empty array gives "-". A row part below table[11] gets the table[12] char in front, so
	 * single-digit rows keep a fixed width.
	 */
	public static String formatCellList(int[] cells) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		if (cells.length == 0) return "-";
		StringBuffer buffer = new StringBuffer();
		for (int i = BotCore.constantTable[0]; i < cells.length; i++) {
			if (i > 0) {
				buffer.append((char) BotCore.constantTable[10]);
			}
			buffer.append(cells[i] / BotCore.constantTable[9]).append((char) BotCore.constantTable[6]);
			int rest = cells[i] % BotCore.constantTable[9];
			if (rest < BotCore.constantTable[11]) {
				buffer.append((char) BotCore.constantTable[12]);
			}
			buffer.append(rest);
		}
		return buffer.toString();
	}

	/**
	 * A missing record keeps the current values. A short record throws part way through, and the
	 * fields read before that point stay updated.
	 */
	private static void loadSettings() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		try {
			byte[] data = StringTable2.loadRecord(settingsKey);
			if (data == null) return;
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			autoRecoverEnabled = in.readBoolean();
			id = in.readByte() & BotCore.constantTable[26];
			lastMessage = in.readUTF();
			autoSave = in.readBoolean();
			extraOption = in.readBoolean();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses 20 ms between sends. Each label is trimmed first.
	 */
	public static void notifyServers(String message) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		for (int i = BotCore.constantTable[0]; i < menuLabels.length; i++) {
			Client.getInstance().sendTextPair(message, menuLabels[i].trim());
			Sleeper.sleep(20L);
		}
	}

	/**
	 * Returns false, with no resend, for a null or alive unit and within 5 s of lastTime. Most
	 * other exits mark the unit alive so it is skipped next time. Returning true means another
	 * attempt is wanted.
	 */
	public static boolean shouldRetry(Unit unit) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		if (unit == null) return BotCore.constantTable[0] != 0;
		if (unit.alive) return BotCore.constantTable[0] != 0;
		if (System.currentTimeMillis() - unit.lastTime < 5000L) {
			return BotCore.constantTable[0] != 0;
		}
		if (unit.level > 0) {
			unit.alive = BotCore.constantTable[2] != 0;
			return BotCore.constantTable[0] != 0;
		}
		if (unit.type.category < BotCore.constantTable[11]
				|| unit.type.category >= BotCore.constantTable[45] && unit.type.category <= BotCore.constantTable[46]) {
			if (unit.type.category < BotCore.constantTable[11] && !Unit2.canCapture) {
				if (unit.type.tier < BotCore.constantTable[18]) {
					return BotCore.constantTable[2] != 0;
				}
				return BotCore.constantTable[0] != 0;
			}
			// The resend is limited to once per 5 s through startTime. If the gate times out or
			// the unit is still not paused afterwards, no retry is reported.
			if (!unit.paused && System.currentTimeMillis() - unit.startTime > 5000L) {
				unit.startTime = System.currentTimeMillis();
				Client.getInstance().sendByteByte(unit.state, unit.width);
				if (!Cleanup.waitTimed() || !unit.paused) {
					return BotCore.constantTable[0] != 0;
				}
			}
			if (unit.hasEffect(BotCore.constantTable[41])) {
				unit.alive = BotCore.constantTable[2] != 0;
				return BotCore.constantTable[0] != 0;
			}
			if (unit.type.category >= BotCore.constantTable[45] && unit.type.category <= BotCore.constantTable[46]) {
				if (unit.rank != 0) {
					unit.alive = BotCore.constantTable[2] != 0;
					return BotCore.constantTable[0] != 0;
				}
				return BotCore.constantTable[2] != 0;
			}
			if (unit.rank == BotCore.constantTable[5]) {
				return BotCore.constantTable[2] != 0;
			}
			Unit scanUnit = unit;
			boolean found;
			if (unit.effects == null) {
				found = BotCore.constantTable[0] != 0;
			} else {
				found = BotCore.constantTable[0] != 0;
				for (int i = BotCore.constantTable[0]; i < scanUnit.effects.size(); i++) {
					Reference ref = (Reference) scanUnit.effects.elementAt(i);
					if (ref != null && ref.book.kind == BotCore.constantTable[21]) {
						found = BotCore.constantTable[2] != 0;
						break;
					}
				}
			}
			if (!found) return BotCore.constantTable[2] != 0;
			if (unit.type.category == BotCore.constantTable[2]) {
				if (unit.hasEffect(BotCore.constantTable[0]) && unit.hasEffect(BotCore.constantTable[2])) {
					if (unit.hasEffect(BotCore.constantTable[47]) || unit.hasEffect(BotCore.constantTable[34])) {
						if (!unit.hasEffect(BotCore.constantTable[11])) {
							return BotCore.constantTable[2] != 0;
						}
					} else {
						return BotCore.constantTable[2] != 0;
					}
					unit.alive = BotCore.constantTable[2] != 0;
					return BotCore.constantTable[0] != 0;
				}
				return BotCore.constantTable[2] != 0;
			}
			if (!unit.hasEffect(BotCore.constantTable[24]) || !unit.hasEffect(BotCore.constantTable[23])) {
				return BotCore.constantTable[2] != 0;
			}
			// Counts effects whose book kind is 0. Fewer than table[21] of them asks for a retry.
			Unit countUnit = unit;
			int count = BotCore.constantTable[0];
			if (unit.effects != null) {
				for (int i = BotCore.constantTable[0]; i < countUnit.effects.size(); i++) {
					Reference ref = (Reference) countUnit.effects.elementAt(i);
					if (ref != null && ref.book.kind == 0) {
						count++;
					}
				}
			}
			if (count < BotCore.constantTable[21]) {
				return BotCore.constantTable[2] != 0;
			}
			if (unit.type.category == BotCore.constantTable[47]
					&& !unit.hasEffect(BotCore.constantTable[31])) {
				return BotCore.constantTable[2] != 0;
			}
		}
		// Units outside both category ranges fall straight through to here and are marked alive.
		unit.alive = BotCore.constantTable[2] != 0;
		return BotCore.constantTable[0] != 0;
	}

	/**
	 * The first pass only counts separators so the array can be sized exactly. n separators give n
	 * + 1 parts, and adjacent separators yield empty strings. Text with no separator comes back as
	 * a one-element array.
	 */
	private static String[] splitString(String text, String separator) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		int count = BotCore.constantTable[0];
		int sepLen = separator.length();
		int offset = text.indexOf(separator, BotCore.constantTable[0]);
		while (offset != BotCore.constantTable[1]) {
			offset = text.indexOf(separator, offset + sepLen);
			count++;
		}
		String[] parts = new String[count + BotCore.constantTable[2]];
		offset = text.indexOf(separator);
		int start = BotCore.constantTable[0];
		int index = BotCore.constantTable[0];
		while (offset != BotCore.constantTable[1]) {
			parts[index] = text.substring(start, offset);
			start = offset + sepLen;
			offset = text.indexOf(separator, start);
			index++;
		}
		parts[index] = text.substring(start, text.length());
		return parts;
	}

	public static boolean isUnlocked(int id) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		return pending.contains(id);
	}

	/**
	 * accountName must be non-null here, since equals is called on it.
	 */
	public static void saveAccountName() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF(accountName.equals("") ? "" : accountName);
			out.flush();
			bytes.flush();
			StringTable2.saveRecord(accountFileName, bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Packs every four chars of the source string into one int of the constant table.
	private static void initNumericConstants() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		String source = constantsSource;
		int count = source.length() / 4;
		constantTable = new int[count];
		for (int i = 0; i < count; i++) {
			constantTable[i] = source.charAt(i * 4) << 24
					| source.charAt(i * 4 + 1) << 16
					| source.charAt(i * 4 + 2) << 8
					| source.charAt(i * 4 + 3);
		}
	}

	public static void showProfileName() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		dialogView.startWithTarget(TileMap.currentSquare, TileMap.mode, autoSave, extraOption, id, lastMessage);
		// Avoids stacking dialogView again when a NavTask is already on top.
		if (!(currentPage instanceof NavTask)) {
			pushScreen(dialogView);
		}
		GameWorld.showMessage(id == 0
				? noNameText
				: nameTextPrefix + lastMessage);
	}

	/**
	 * Returns calendar field table[5], one less when today falls before the given month/day. Month
	 * 0 compares the day only while field table[3] is 0. Negative input skips the comparison.
	 */
	public static int calendarYearAt(int month, int day) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		Calendar calendar = FixedMath.getCalendar();
		if (month < 0 || day < 0) {
			return calendar.get(BotCore.constantTable[5]);
		}
		int valueA = calendar.get(BotCore.constantTable[3]);
		int valueB = calendar.get(BotCore.constantTable[4]);
		if (month == 0) {
			if (valueA == 0 && valueB < day) {
				return calendar.get(BotCore.constantTable[5]) - BotCore.constantTable[2];
			}
			return calendar.get(BotCore.constantTable[5]);
		}
		if (valueA < month || (valueA == month && valueB < day)) {
			return calendar.get(BotCore.constantTable[5]) - BotCore.constantTable[2];
		}
		return calendar.get(BotCore.constantTable[5]);
	}

	public static String scoresToString() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		String text = "";
		for (int i = BotCore.constantTable[0]; i < intBuffer.length; i++) {
			text = text
					+ (i == intBuffer.length - BotCore.constantTable[2] ? String.valueOf(intBuffer[i]) : intBuffer[i] + " ");
		}
		return text;
	}

	/**
	 * Screens form a stack linked through next, with currentPage on top.
	 */
	public static void pushScreen(BaseTask screen) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		screen.next = currentPage;
		currentPage = screen;
	}

	/**
	 * The ratio is in hundredths of a percent. For example, delta 25 over total 200 gives 1250,
	 * shown as "12.50%". A total of zero or less shows 0.00.
	 */
	private static String formatProgress(Unit2 unit) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		long total = GameWorld.maxByType[unit.sightRange];
		long delta = unit.healthDelta > 0L ? -unit.healthDelta : unit.healthTotal;
		long ratio = total > 0L ? delta * 10000L / total : 0L;
		return unit.sightRange + percentSeparator + formatCents(ratio) + "%";
	}

	private static boolean hasEntry(String name) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		for (int i = BotCore.constantTable[0]; i < GameWorld.entries.size(); i++) {
			if (((ListEntry) GameWorld.entries.elementAt(i)).label.equals(name)) {
				return BotCore.constantTable[2] != 0;
			}
		}
		return BotCore.constantTable[0] != 0;
	}

	/**
	 * pending holds boxed Integers and never gets a duplicate id.
	 */
	public static void unlockId(int id) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		Integer integer = id;
		if (!pending.contains(integer)) {
			pending.addElement(integer);
		}
	}

	/**
	 * Clears running before interrupting so the loop does not carry on after waking. The worker
	 * reference is kept.
	 */
	public static void stopWorker() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		running = BotCore.constantTable[0] != 0;
		if (worker != null) {
			Cleanup.resetAll();
			worker.interrupt();
		}
	}

	/**
	 * Does nothing while a worker runs. running is set before start so the new thread sees it set,
	 * and the elapsed counters are reset for each run.
	 */
	public final void startWorker() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		if (running) return;
		if (currentPage != null) {
			currentPage.prepare();
		}
		Settings.log(logPrefixStart
				+ (currentPage == null ? nullScreenText : currentPage.toString())
				+ statusSuffix
				+ (currentPage instanceof AutomationStateMachine ? kindTextA : kindTextB));
		lastCheckTime = System.currentTimeMillis();
		running = BotCore.constantTable[2] != 0;
		elapsedTime = 0L;
		worker = new Thread(this);
		worker.start();
	}

	/**
	 * A unit already queued is not added twice.
	 */
	public static void queueRequest(Unit unit) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		if (!activeEvents.contains(unit)) {
			activeEvents.addElement(unit);
		}
	}

	public static int[] convertCells(int[] cells) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		int[] converted = new int[cells.length];
		for (int i = BotCore.constantTable[0]; i < cells.length; i++) {
			converted[i] = calendarYearAt(
					cells[i] / BotCore.constantTable[9],
					cells[i] % BotCore.constantTable[9]);
		}
		return converted;
	}
}
