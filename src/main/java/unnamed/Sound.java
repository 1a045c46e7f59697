/*
 * Shows a settings form with a sound on/off choice and a row of numeric volume fields, and
 * persists them. loadSettings reads saved text back into the shared Settings2 fields, the
 * constructor fills the form from those fields, and commandAction writes the form into Settings2,
 * saves the text under the same key through StringTable5, then returns to the game view. The saved
 * text is a 1 or 0 flag followed by each volume, separated by semicolons.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class Sound extends Form implements CommandListener {
	
	private final TextField[] fields;
	private final Command backCommand, okCommand;
	private final ChoiceGroup soundChoice;
	private static int[] constants;
	private static String fieldPrefix;
	private static String fieldSuffix;
	private static String choiceLabel;
	private static String titleText;
	private static String okLabel;
	private static String backLabel;
	private static String messageText;
	private static String settingsKey;
	private static String constantsSource;
	
	static {
		// initConstants reads constantsSource, so the strings must be built first.
		initStrings();
		initConstants();
	}
	
	/**
	 * Any parse failure or short input is swallowed, so values assigned before the failure are
	 * kept and the rest keep their previous contents.
	 */
	public static void loadSettings() {
		String raw = StringTable5.decodeString(settingsKey);
		if (raw != null) {
			try {
				String[] parts = split(raw, ";");
				Settings2.soundOn = parts[constants[2]].equals("1");
				// Stops at whichever ends first, the Settings2.volumes array or the split parts,
				// so extra or missing saved values overrun neither.
				for (int i = constants[2]; i < Settings2.volumes.length && i + constants[5] < parts.length; i++) {
					Settings2.volumes[i] = Integer.parseInt(parts[i + constants[5]]);
				}
			} catch (Exception e) {}
		}
	}
	
	public Sound() {
		super(titleText);
		fields = new TextField[constants[0]];
		okCommand = new Command(okLabel, constants[1], constants[2]);
		backCommand = new Command(backLabel, constants[3], constants[2]);
		String[] labels = new String[constants[5]];
		labels[constants[2]] = choiceLabel;
		soundChoice = new ChoiceGroup("", constants[4], labels, null);
		append(soundChoice);
		if (Settings2.soundOn) {
			soundChoice.setSelectedIndex(constants[2], constants[5] != 0);
		}
		for (int i = constants[2]; i < constants[0]; i++) {
			// Falls back to constants[6] when no volume array exists yet or it is shorter than the
			// field count.
			int vol = (Settings2.volumes != null && i < Settings2.volumes.length) ? Settings2.volumes[i] : constants[6];
			fields[i] = new TextField(fieldPrefix + (i + constants[5]) + fieldSuffix, String.valueOf(vol), constants[7], constants[4]);
			append(fields[i]);
		}
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}
	
	@Override
	public final void commandAction(Command cmd, Displayable disp) {
		if (cmd == okCommand) {
			Settings2.soundOn = soundChoice.isSelected(constants[2]);
			// A missing or too-short array is replaced by a fresh one sized to the field count
			// before the loop writes into it.
			if (Settings2.volumes == null || Settings2.volumes.length < constants[0]) {
				Settings2.volumes = new int[constants[0]];
			}
			StringBuffer sb = new StringBuffer(Settings2.soundOn ? "1" : "0");
			for (int i = constants[2]; i < constants[0]; i++) {
				try {
					// A field that does not parse as an integer, including an empty one, stores
					// constants[6] instead.
					Settings2.volumes[i] = Integer.parseInt(fields[i].getString().trim());
				} catch (Exception e) {
					Settings2.volumes[i] = constants[6];
				}
				// With sound on and volumes 5 and 7 the saved text becomes 1;5;7.
				sb.append(";").append(Settings2.volumes[i]);
			}
			StringTable5.saveString(settingsKey, sb.toString());
			GameScreen2.showMessage(messageText);
		}
		// Runs for every command, so Back and OK both return to the game view; only OK saves.
		Display.getDisplay(GameMidlet.instance).setCurrent(GameView.getInstance());
	}
	
	private static void initStrings() {
		titleText = decodeText(new byte[]{});
		okLabel = decodeText(new byte[]{});
		backLabel = decodeText(new byte[]{});
		choiceLabel = decodeText(new byte[]{ (byte) -39, (byte) -95, (byte) -113, (byte) 11, (byte) 78, (byte) -29, (byte) -45, (byte) 84, (byte) -8, (byte) 17, (byte) 71, (byte) 12, (byte) 99, (byte) 81, (byte) 41, (byte) -63, (byte) 92, (byte) -80, (byte) -18, (byte) 96, (byte) 39, (byte) 0 });
		fieldPrefix = decodeText(new byte[]{});
		fieldSuffix = decodeText(new byte[]{});
		settingsKey = decodeText(new byte[]{});
		messageText = decodeText(new byte[]{});
		constantsSource = decodeText(new byte[]{});
	}
	
	private static void initConstants() {
		String s = constantsSource;
		int n = s.length() / 4;
		constants = new int[n];
		for (int i = 0; i < n; i++) {
			constants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
		}
	}
	
	/**
	 * Splits in two passes: the first counts delimiter hits to size the array, the second copies
	 * the text between hits, and the text after the last hit fills the final slot.
	 */
	private static String[] split(String s, String del) {
		int parts = constants[2];
		int dlen = del.length();
		for (int i = s.indexOf(del, constants[2]); i != constants[6]; i = s.indexOf(del, i + dlen)) {
			parts++;
		}
		String[] result = new String[parts + constants[5]];
		int idx = s.indexOf(del);
		int j = constants[2];
		int pos = constants[2];
		while (idx != constants[6]) {
			result[pos] = s.substring(j, idx);
			j = idx + dlen;
			idx = s.indexOf(del, j);
			pos++;
		}
		result[pos] = s.substring(j);
		return result;
	}
	
	private static String decodeText(byte[] data) {
		int len = data.length - 2;
		byte[] result = new byte[len];
		byte[] key2 = {  };
		
		for (int i = 0; i < len; i++) {
			result[i] = (byte) ((data[i] & 255 ^ (i * 13) & 255 ^ key2[(i * 7 + 3) & 15] & 255) - (key2[i & 15] & 255) & 255);
		}
		
		int checksum = 0;
		for (int i = 0; i < len; i++) {
			checksum = (checksum * 31 + (result[i] & 255)) & 65535;
		}
		
		// The expected checksum is the final two bytes read big-endian; a mismatch or a decode
		// error yields an empty string.
		int expected = ((data[len] & 255) << 8) | (data[len + 1] & 255);
		if (checksum != expected) {
			return "";
		}
		
		try {
			return new String(result, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
