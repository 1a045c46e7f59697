/*
 * Lets the user edit the bot's settings on one shared form: two on/off choices and six text
 * fields, filled from BotCore's static fields and the timeout kept here. Saving parses every field
 * back into BotCore and stores the two switches as single bytes. It stores the five ints plus the
 * timeout as one record through StringTable2, then returns the display to GameCanvas. loadSettings
 * reads that record in the same order, so the write order in commandAction and the read order
 * there must stay matched. All labels, keys and the int table are decoded in the static block
 * before any instance exists.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class SettingsForm4 extends Form implements CommandListener {
	private static int guard;
	private Command saveCommand;
	private ChoiceGroup autoPathChoice;
	public static long timeout;
	private ChoiceGroup attackChoice;
	private TextField speedField;
	private TextField levelField;
	private TextField timeoutField;
	private TextField widthField;
	private TextField heightField;
	private TextField depthField;
	private static int[] constants;
	private static String soundLabel;
	/**
	 * Built lazily by getInstance and reused, so text typed into the fields stays there between
	 * showings even when the user leaves without saving.
	 */
	private static SettingsForm4 instance;
	private static String vibrationLabel;
	private static String widthLabel;
	private static String heightLabel;
	private static String depthLabel;
	private static String speedLabel;
	private static String speedDefault;
	private static String levelLabel;
	private static String levelDefault;
	private static String timeoutLabel;
	private static String titleText;
	private static String soundKey;
	private static String vibrationKey;
	private static String hintText;
	private static String optionOn;
	private static String saveLabel;
	private static String optionOff2;
	private static String cancelLabel;
	private static String saveKey;
	private static String constantsText;

	public SettingsForm4() {
		super(titleText);
		// Both option arrays are sized and filled from table entries, so the slots for on and off
		// follow the table. The same entries choose the initial selection further down.
		String[] soundOptions = new String[constants[1]];
		soundOptions[constants[2]] = optionOn;
		soundOptions[constants[0]] = optionOff2;
		append(autoPathChoice = new ChoiceGroup(soundLabel, constants[0], soundOptions, null));
		String[] vibrationOptions = new String[constants[1]];
		vibrationOptions[constants[2]] = optionOn;
		vibrationOptions[constants[0]] = optionOff2;
		append(attackChoice = new ChoiceGroup(vibrationLabel, constants[0], vibrationOptions, null));
		// A BotCore value equal to table entry 3 counts as unset and shows a fixed default
		// instead. Otherwise the value is shown as is, so a pageIndexA of 7, if entry 3 differs,
		// shows 7.
		append(widthField = new TextField(widthLabel, ((BotCore.pageIndexA != constants[3]) ? (String.valueOf(BotCore.pageIndexA)) : ("5")), constants[4], constants[1]));
		append(heightField = new TextField(heightLabel, ((BotCore.epoch != constants[3]) ? (String.valueOf(BotCore.epoch)) : ("6")), constants[4], constants[1]));
		append(depthField = new TextField(depthLabel, ((BotCore.indexHZ != constants[3]) ? (String.valueOf(BotCore.indexHZ)) : ("6")), constants[4], constants[1]));
		append(speedField = new TextField(speedLabel, ((BotCore.index != constants[3]) ? (String.valueOf(BotCore.index)) : (speedDefault)), constants[4], constants[1]));
		append(levelField = new TextField(levelLabel, ((BotCore.pageIndexB != constants[3]) ? (String.valueOf(BotCore.pageIndexB)) : (levelDefault)), constants[4], constants[1]));
		append(timeoutField = new TextField(timeoutLabel, String.valueOf(timeout), constants[5], constants[1]));
		append(hintText);

		addCommand(saveCommand = new Command(saveLabel, constants[6], constants[2]));

		// The cancel command is not kept, because commandAction treats any command other than
		// saveCommand as leaving the form.
		addCommand(new Command(cancelLabel, constants[7], constants[2]));

		setCommandListener(this);

		// Selects the slot at entry 2 when the switch is on and the slot at entry 0 when it is
		// off. commandAction maps index 0 and any other index back to booleans through the low
		// bits of entries 0 and 2.
		autoPathChoice.setSelectedIndex(BotCore.autoPathEnabled ? constants[2] : constants[0], constants[0] != 0);
		attackChoice.setSelectedIndex(BotCore.attackEnabled ? constants[2] : constants[0], constants[0] != 0);
	}

	/**
	 * The constructor reads BotCore only on the first call, so later changes to BotCore do not
	 * reach the fields of the reused form.
	 */
	public static SettingsForm4 getInstance() {
		if (guard != guard) {
			int value = guard;
		}
		if (instance == null) {
			instance = new SettingsForm4();
		}

		return instance;
	}

	static {
		initStrings();
		initConstants();
		// Set after the table exists and before any form is built, so the field starts at 50
		// unless loadSettings or a save replaces it first.
		timeout = 50L;
	}

	private static void initStrings() {
		if (guard != guard) {
			int value = guard;
		}
		titleText = decodeString(new byte[]{});
		soundLabel = decodeString(new byte[]{});
		optionOn = decodeString(new byte[]{});
		optionOff2 = decodeString(new byte[]{});
		vibrationLabel = decodeString(new byte[]{});
		widthLabel = decodeString(new byte[]{});
		heightLabel = decodeString(new byte[]{});
		depthLabel = decodeString(new byte[]{});
		speedLabel = decodeString(new byte[]{});
		speedDefault = decodeString(new byte[]{});
		levelLabel = decodeString(new byte[]{});
		levelDefault = decodeString(new byte[]{});
		timeoutLabel = decodeString(new byte[]{});
		hintText = decodeString(new byte[]{
				-17, -6, -17, -97, -77, 42, -6, -123, -76, 95,
				42, -97, -125, -45, 45, -36, 11, -104, 71, 35,
				-38, -121, -15, -86, 75, -109, -58, 79, -61, -13,
				51, -70, 2, -76, 28, -109, -52, -18, 54, 59,
				-126, 39, -44, 73, 41, -71, -96, 56, 4, -16,
				33, 56, 35, -115, 0, -117, 87, -116, 75, 81,
				-95, -78, -109, 26, 28, 25, 63, -59, -69, 64,
				-107, -99, -75, 54, 34, 99, 23, 2, -67, 33,
				17});
		saveLabel = decodeString(new byte[]{});
		cancelLabel = decodeString(new byte[]{});
		saveKey = decodeString(new byte[]{});
		soundKey = decodeString(new byte[]{});
		vibrationKey = decodeString(new byte[]{});
		constantsText = decodeString(new byte[]{});
	}

	// Decodes an obfuscated UTF-8 string whose last two bytes hold a checksum.
	private static String decodeString(byte[] encodedBytes) {
		if (guard != guard) {
			int value = guard;
		}
		int length = encodedBytes.length - 2;
		byte[] buffer = new byte[length];
		byte[] keyBytes = {};
		for (int i = 0; i < length; ++i) {
			buffer[i] = (byte) ((encodedBytes[i] & 0xff ^ (i * 13) & 0xff ^ keyBytes[(i * 7 + 3) & 0xf] & 0xff) - (keyBytes[i & 0xf] & 0xff) & 0xff);
		}
		// Each decoded byte feeds a 31-multiplier hash masked to 16 bits, so bytes 1 and 2 give
		// 1*31+2 = 33. A mismatch with the last two input bytes, read big-endian, returns an empty
		// string.
		int checksum = 0;
		for (int i = 0; i < length; ++i) {
			checksum = checksum * 31 + (buffer[i] & 0xff) & 0xffff;
		}
		int expectedChecksum = ((encodedBytes[length] & 0xff) << 8) | (encodedBytes[length + 1] & 0xff);
		if (checksum != expectedChecksum) {
			return "";
		} else {
			try {
				return new String(buffer, 0, length, "UTF-8");
			} catch (Exception ex) {
				return "";
			}
		}
	}

	@Override
	public final void commandAction(Command command, Displayable displayable) {
		if (guard != guard) {
			int value = guard;
		}
		// Only the save command writes anything, and every other command goes straight to
		// restoring the canvas.
		if (command == saveCommand) {
			ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
			DataOutputStream dataOutStream = new DataOutputStream(byteOutStream);

			// Fields are parsed into BotCore one at a time. A bad value partway through leaves the
			// earlier fields already changed until loadSettings restores them from the stored
			// record, if one exists.
			try {
				BotCore.pageIndexA = Integer.parseInt(widthField.getString());
				BotCore.epoch = Integer.parseInt(heightField.getString());
				BotCore.indexHZ = Integer.parseInt(depthField.getString());
				BotCore.index = Integer.parseInt(speedField.getString());
				BotCore.pageIndexB = Integer.parseInt(levelField.getString());
				timeout = Long.parseLong(timeoutField.getString());
				// Index 0 maps to the low bit of entry 0, and any other index maps to the low bit
				// of entry 2.
				BotCore.autoPathEnabled = autoPathChoice.getSelectedIndex() == 0 ? (constants[0] & 1) != 0
						: (constants[2] & 1) != 0;
				BotCore.attackEnabled = attackChoice.getSelectedIndex() == 0 ? (constants[0] & 1) != 0
						: (constants[2] & 1) != 0;
				saveChoices();
				// Writes five ints and then one long, in the same order loadSettings reads them
				// back.
				dataOutStream.writeInt(BotCore.pageIndexA);
				dataOutStream.writeInt(BotCore.epoch);
				dataOutStream.writeInt(BotCore.indexHZ);
				dataOutStream.writeInt(BotCore.index);
				dataOutStream.writeInt(BotCore.pageIndexB);
				dataOutStream.writeLong(timeout);
				byte[] saveData = byteOutStream.toByteArray();
				StringTable2.saveRecord(saveKey, saveData);
			} catch (Exception ex) {
				loadSettings();
				return;
			}
		}
		Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
		GameCanvas.instance.setFullScreenMode(constants[0] != 0);
	}

	// Unpacks four characters of the decoded text into each int.
	private static void initConstants() {
		if (guard != guard) {
			int value = guard;
		}
		String constString = constantsText;
		int numConstants = constString.length() / 4;
		constants = new int[numConstants];
		for (int i = 0; i < numConstants; ++i) {
			constants[i] = (constString.charAt(i * 4) << 24)
					| (constString.charAt(i * 4 + 1) << 16)
					| (constString.charAt(i * 4 + 2) << 8)
					| constString.charAt(i * 4 + 3);
		}
	}

	/** Keeps the auto path and attack switches (the form and the bot's pk command); loadSettings reads them back. */
	static void saveChoices() {
		// Writes entry 0 for on and entry 3 for off, while loadSettings counts only entry 0 as on.
		StringTable2.writeByte(soundKey, BotCore.autoPathEnabled ? constants[0] : constants[3]);
		StringTable2.writeByte(vibrationKey, BotCore.attackEnabled ? constants[0] : constants[3]);
	}

	public static void loadSettings() {
		if (guard != guard) {
			int value = guard;
		}
		BotCore.autoPathEnabled = StringTable2.lookupByte(soundKey) == constants[0];
		BotCore.attackEnabled = StringTable2.lookupByte(vibrationKey) == constants[0];
		byte[] data = StringTable2.loadRecord(saveKey);
		// With no stored record the numeric settings and timeout keep their current values. A
		// short record stops at the first failed read, so the fields read up to that point are
		// kept.
		if (data != null) {
			ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
			DataInputStream dataStream = new DataInputStream(byteStream);
			try {
				BotCore.pageIndexA = dataStream.readInt();
				BotCore.epoch = dataStream.readInt();
				BotCore.indexHZ = dataStream.readInt();
				BotCore.index = dataStream.readInt();
				BotCore.pageIndexB = dataStream.readInt();
				timeout = dataStream.readLong();
				byteStream.close();
				dataStream.close();
			} catch (Exception ex) {
			}
		}
	}
}
