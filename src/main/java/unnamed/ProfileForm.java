/*
 * Edits two number lists in Settings2, scoreTable and scheduleTimes, each with its own enabled
 * flag. The constructor loads the stored config, ticks each choice from its flag and fills one
 * text field per list via toText. Saving parses both fields, keeps a flag only when its box is
 * ticked and its list is non-empty, derives activeLevels and firstBits from the lists, persists
 * with saveConfig and shows a summary. Every command then shows GameCanvas.host and sets its
 * full-screen mode from keyTable[1].
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class ProfileForm extends Form implements CommandListener {
    private final ChoiceGroup choiceGroup;
    private final TextField firstField;
    private final TextField secondField;
    private final Command saveCommand;
    private final Command cancelCommand;
    private static String titleText;
    private static String saveLabel;
    private static String cancelLabel;
    private static String firstChoice;
    private static String secondChoice;
    private static String firstLabel;
    private static String secondLabel;
    private static String summaryPrefix;
    private static String emptyText;
    private static String separator;
    private static String encodedKeyString;
    private static int[] keyTable;

    public ProfileForm() {
        super(titleText);
        saveCommand = new Command(saveLabel, keyTable[0], keyTable[1]);
        cancelCommand = new Command(cancelLabel, keyTable[2], keyTable[3]);
        // Loads stored config before the choices and fields read Settings2.
        Settings2.loadConfig();
        String[] choices = new String[keyTable[3]];
        choices[keyTable[4]] = firstChoice;
        choices[keyTable[1]] = secondChoice;
        choiceGroup = new ChoiceGroup("", keyTable[3], choices, null);
        // Each box shows its list's enabled flag.
        choiceGroup.setSelectedIndex(keyTable[4], Settings2.firstListEnabled);
        choiceGroup.setSelectedIndex(keyTable[1], Settings2.secondListEnabled);
        append(choiceGroup);
        // Prefilled with the joined list text; keyTable[5] is the maximum size.
        firstField = new TextField(firstLabel, toText(Settings2.scoreTable), keyTable[5], keyTable[4]);
        append(firstField);
        secondField = new TextField(secondLabel, toText(Settings2.scheduleTimes), keyTable[5], keyTable[4]);
        append(secondField);
        addCommand(saveCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    private static void initStrings() {
        titleText = decodeString(new byte[]{});
        saveLabel = decodeString(new byte[]{});
        cancelLabel = decodeString(new byte[]{});
        firstChoice = decodeString(new byte[]{});
        secondChoice = decodeString(new byte[]{});
        firstLabel = decodeString(new byte[]{});
        secondLabel = decodeString(new byte[]{});
        summaryPrefix = decodeString(new byte[]{});
        emptyText = decodeString(new byte[]{});
        separator = decodeString(new byte[]{});
        encodedKeyString = decodeString(new byte[]{});
    }

    private static String toText(int[] value) {
        // An empty list gives an empty field without calling joinCells.
        if (value.length == 0) {
            return "";
        }
        return Settings2.joinCells(value);
    }

    // Packs every four characters of the decoded string into one int constant.
    private static void initKeys() {
        String encoded = encodedKeyString;
        // Leftover characters past a multiple of four are ignored; e.g. 10 characters give 2 ints.
        int total = encoded.length() / 4;
        keyTable = new int[total];
        for (int i = 0; i < total; i++) {
            keyTable[i] = encoded.charAt(i * 4) << 24
                    | encoded.charAt(i * 4 + 1) << 16
                    | encoded.charAt(i * 4 + 2) << 8
                    | encoded.charAt(i * 4 + 3);
        }
    }

    // Decodes an embedded string; the last two bytes hold a checksum, a mismatch gives an empty string.
    private static String decodeString(byte[] bytes) {
        int length = bytes.length - 2;
        byte[] payload = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            payload[i] = (byte) ((bytes[i] & 0xFF ^ i * 13 & 0xFF ^ key[i * 7 + 3 & 15] & 0xFF) - (key[i & 15] & 0xFF) & 0xFF);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            // Rolling 16-bit hash, (checksum*31 + byte) mod 65536, compared with the big-endian
            // trailing pair.
            checksum = checksum * 31 + (payload[i] & 0xFF) & 65535;
        }
        if (checksum != ((bytes[length] & 0xFF) << 8 | bytes[length + 1] & 0xFF)) {
            return "";
        }
        try {
            return new String(payload, 0, length, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            // Both lists are parsed before the flags, since each flag needs its list to be
            // non-empty; e.g. a ticked box with blank text leaves its flag set from bit 0 of
            // keyTable[4].
            Settings2.scoreTable = Settings2.parseCellList(firstField.getString());
            Settings2.scheduleTimes = Settings2.parseCellList(secondField.getString());
            Settings2.firstListEnabled = choiceGroup.isSelected(keyTable[4]) && Settings2.scoreTable.length > 0 ? (keyTable[1] & 1) != 0 : (keyTable[4] & 1) != 0;
            Settings2.secondListEnabled = choiceGroup.isSelected(keyTable[1]) && Settings2.scheduleTimes.length > 0 ? (keyTable[1] & 1) != 0 : (keyTable[4] & 1) != 0;
            // Derived tables are recomputed from the new lists whatever the flags say.
            Settings2.activeLevels = Settings2.convertCells(Settings2.scoreTable);
            Settings2.firstBits = Settings2.convertCells(Settings2.scheduleTimes);
            Settings2.saveConfig();
            // This reset runs after saveConfig has returned.
            if (!Settings2.firstListEnabled) {
                Settings2.firstListActive = keyTable[4] != 0;
            }
            if (!Settings2.secondListEnabled) {
                Settings2.secondListActive = keyTable[4] != 0;
            }
            // Shows each enabled list's joined cells, or emptyText for a disabled one, with
            // separator between.
            String msg = summaryPrefix
                    + (Settings2.firstListEnabled ? Settings2.joinCells(Settings2.scoreTable) : emptyText)
                    + separator
                    + (Settings2.secondListEnabled ? Settings2.joinCells(Settings2.scheduleTimes) : emptyText);
            World.showMessage(msg);
        }
        // Runs for cancel and after every save.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.host);
        GameCanvas.host.setFullScreenMode(keyTable[1] != 0);
    }

    static {
        initStrings();
        initKeys();
    }
}
