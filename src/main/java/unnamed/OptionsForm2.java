/*
 * Builds an options screen that edits the shared Settings2 fields active, mode, currentName and
 * pageList. The constructor fills two choice groups from Settings2 and calls rebuildFields, which
 * swaps the trailing text fields when itemStateChanged reports a change to the source group. On
 * save, commandAction checks the input for the chosen mode, writes it back to Settings2, persists
 * it with saveState and shows a message. Every path except a failed check then returns to
 * GameCanvas.getScreen(). The static block decodes strings before building keyTable from one of
 * them.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class OptionsForm2 extends Form implements CommandListener, ItemStateListener {
    private final Command saveCommand;
    private final Command backCommand;
    private final ChoiceGroup flagGroup;
    private final ChoiceGroup sourceGroup;
    /**
     * Only one of singleField and entryFields is non-null at a time, set by rebuildFields for the
     * current mode; commandAction reads whichever is set.
     */
    private TextField singleField;
    private TextField[] entryFields;
    private static String titleText;
    private static String saveLabel;
    private static String backLabel;
    private static String flagGroupLabel;
    private static String optionOneChoice;
    private static String optionTwoChoice;
    private static String sourceGroupLabel;
    private static String optionTwoText;
    private static String optionOneText;
    private static String entryLabelPrefix;
    private static String singleLabel;
    private static String emptyEntryMessage;
    private static String emptySingleMessage;
    private static String savedMessage;
    /**
     * Decoded source of keyTable; initKeys reads it, so initStrings must run first.
     */
    private static String encodedKeyString;
    /**
     * Int constants, one per four characters, used as command types, priorities, choice indices
     * and field sizes; filled once by initKeys in the static block.
     */
    private static int[] keyTable;

    public OptionsForm2() {
        super(titleText);
        saveCommand = new Command(saveLabel, keyTable[0], keyTable[1]);
        backCommand = new Command(backLabel, keyTable[2], keyTable[3]);
        String[] flagChoices = new String[keyTable[3]];
        flagChoices[keyTable[4]] = optionOneChoice;
        flagChoices[keyTable[1]] = optionTwoChoice;
        flagGroup = new ChoiceGroup(flagGroupLabel, keyTable[1], flagChoices, null);
        // Selects the entry at keyTable[4] when Settings2.active is true, otherwise the one at
        // keyTable[1].
        flagGroup.setSelectedIndex(Settings2.active ? keyTable[4] : keyTable[1], keyTable[1] != 0);
        append(flagGroup);
        String[] sourceChoices = new String[keyTable[3]];
        sourceChoices[keyTable[4]] = optionTwoText;
        sourceChoices[keyTable[1]] = optionOneText;
        sourceGroup = new ChoiceGroup(sourceGroupLabel, keyTable[1], sourceChoices, null);
        // Mode 0 maps to the keyTable[4] entry and any other mode to keyTable[1]; commandAction
        // stores the selected index back as mode.
        sourceGroup.setSelectedIndex(Settings2.mode == 0 ? keyTable[4] : keyTable[1], keyTable[1] != 0);
        append(sourceGroup);
        // Runs after both groups are appended, because rebuildFields keeps the leading keyTable[3]
        // items and replaces everything after them.
        rebuildFields(Settings2.mode);
        addCommand(saveCommand);
        addCommand(backCommand);
        setCommandListener(this);
        setItemStateListener(this);
    }

    // Removes the fields after the two choice groups and adds the ones for the given mode.
    private void rebuildFields(int mode) {
        // Trims from the tail until keyTable[3] items remain, leaving the leading choice groups in
        // place.
        while (size() > keyTable[3]) {
            delete(size() - keyTable[1]);
        }
        // Clears both references so commandAction never reads fields that were just deleted.
        entryFields = null;
        singleField = null;
        if (mode == 0) {
            entryFields = new TextField[keyTable[5]];
            for (int i = keyTable[4]; i < keyTable[5]; i++) {
                // Missing list entries show as empty fields; entries beyond the field count are
                // not shown and are dropped by the next mode-0 save, which rebuilds pageList from
                // the fields.
                String text = i < Settings2.pageList.size() ? (String) Settings2.pageList.elementAt(i) : "";
                entryFields[i] = new TextField(entryLabelPrefix + (i + keyTable[1]) + ":", text, keyTable[6], keyTable[4]);
                append(entryFields[i]);
            }
        } else {
            // Uses the saved mode, not the newly selected one, so switching into this mode from
            // mode 0 starts with an empty field.
            String text = Settings2.currentName != null && Settings2.mode == keyTable[1] ? Settings2.currentName : "";
            singleField = new TextField(singleLabel, text, keyTable[6], keyTable[4]);
            append(singleField);
        }
    }

    // Decodes an embedded string; the last two bytes hold a checksum, a mismatch gives an empty string.
    private static String decodeString(byte[] bytes) {
        int length = bytes.length - 2;
        byte[] payload = new byte[length];
        byte[] key = {};
        // Each payload byte mixes the input byte with i*13 and two key bytes picked by index,
        // masked to 0..255.
        for (int i = 0; i < length; i++) {
            payload[i] = (byte) ((bytes[i] & 0xFF ^ i * 13 & 0xFF ^ key[i * 7 + 3 & 15] & 0xFF) - (key[i & 15] & 0xFF) & 0xFF);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            // Rolling 16-bit hash: checksum = (checksum*31 + byte) mod 65536; e.g. bytes 1, 2 give
            // 1*31+2 = 33.
            checksum = checksum * 31 + (payload[i] & 0xFF) & 65535;
        }
        // The expected value is stored big-endian in the two trailing bytes.
        if (checksum != ((bytes[length] & 0xFF) << 8 | bytes[length + 1] & 0xFF)) {
            return "";
        }
        try {
            return new String(payload, 0, length, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    // Packs every four characters of the decoded string into one int constant.
    private static void initKeys() {
        String encoded = encodedKeyString;
        // Leftover characters past a multiple of four are ignored; e.g. 10 characters give 2 ints.
        int total = encoded.length() / 4;
        keyTable = new int[total];
        for (int i = 0; i < total; i++) {
            // Chars fill byte slots most significant first; e.g. chars 0, 0, 1, 2 give 0x0102 =
            // 258.
            keyTable[i] = encoded.charAt(i * 4) << 24
                    | encoded.charAt(i * 4 + 1) << 16
                    | encoded.charAt(i * 4 + 2) << 8
                    | encoded.charAt(i * 4 + 3);
        }
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        // A failed check returns early and stays on this form; back and a successful save fall
        // through to the game screen.
        if (command == saveCommand) {
            // Index 0 takes bit 0 of keyTable[1], any other index bit 0 of keyTable[4].
            Settings2.active = flagGroup.getSelectedIndex() == 0 ? (keyTable[1] & 1) != 0 : (keyTable[4] & 1) != 0;
            // The selected index is stored directly as mode, so mode 0 is the one with the entry
            // fields.
            Settings2.mode = sourceGroup.getSelectedIndex();
            if (Settings2.mode == 0) {
                Player player = Player.getInstance();
                // Without a labelled player the save stops here; active and mode are already
                // changed in memory, but saveState is not called.
                if (player == null || player.label == null) {
                    World.showMessage(emptyEntryMessage);
                    return;
                }
                Settings2.currentName = player.label;
                // The list is rebuilt from trimmed, non-blank fields, so blank fields are skipped
                // and later entries shift down.
                Settings2.pageList.removeAllElements();
                if (entryFields != null) {
                    for (int i = keyTable[4]; i < entryFields.length; i++) {
                        String value = entryFields[i].getString().trim();
                        if (value.length() > 0) {
                            Settings2.pageList.addElement(value);
                        }
                    }
                }
            } else {
                // A blank or whitespace-only name stops the save.
                if (singleField == null || singleField.getString().trim().length() == 0) {
                    World.showMessage(emptySingleMessage);
                    return;
                }
                Settings2.currentName = singleField.getString().trim();
                // Single-name mode keeps an empty page list.
                Settings2.pageList.removeAllElements();
            }
            // Persists only after every Settings2 field for this mode is updated.
            Settings2.saveState();
            World.showMessage(savedMessage);
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getScreen());
    }

    /**
     * Only the source group triggers a rebuild; the flag group and text edits are read at save
     * time.
     */
    public void itemStateChanged(Item item) {
        if (item == sourceGroup) {
            rebuildFields(sourceGroup.getSelectedIndex());
        }
    }

    static {
        // initStrings must precede initKeys, which reads encodedKeyString.
        initStrings();
        initKeys();
    }

    private static void initStrings() {
        titleText = decodeString(new byte[]{});
        saveLabel = decodeString(new byte[]{});
        backLabel = decodeString(new byte[]{});
        flagGroupLabel = decodeString(new byte[]{});
        optionOneChoice = decodeString(new byte[]{});
        optionTwoChoice = decodeString(new byte[]{});
        sourceGroupLabel = decodeString(new byte[]{});
        optionTwoText = decodeString(new byte[]{});
        optionOneText = decodeString(new byte[]{});
        entryLabelPrefix = decodeString(new byte[]{});
        singleLabel = decodeString(new byte[]{});
        emptyEntryMessage = decodeString(new byte[]{});
        emptySingleMessage = decodeString(new byte[]{});
        savedMessage = decodeString(new byte[]{});
        encodedKeyString = decodeString(new byte[]{});
    }
}
