/*
 * Form for editing an on/off option and a fixed number of integer settings stored in AppSession.
 * The constructor builds a choice group and one text field per value from the current AppSession
 * state. Save parses the fields, writes them back to AppSession and stores them under settingsKey
 * as one semicolon-separated string with the flag first. loadSettings reads that string back
 * through split. Both commands return to the game canvas.
 */
package app.game2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsForm extends Form implements CommandListener {
    private static int opaque;
    private static String title, saveLabel, backLabel, optionLabel, fieldLabelPrefix, fieldLabelSuffix, settingsKey, savedMessage, constantsData;
    private final Command backCommand;
    private static int[] constants;
    private final TextField[] valueFields;
    private final ChoiceGroup optionChoice;
    private final Command saveCommand;

    static {
        initStrings();
        initConstants();
    }

    public SettingsForm() {
        // The static strings and constants are ready at this point because the static initializer
        // runs before any instance is built.
        super(title);
        backCommand = new Command(backLabel, constants[3], constants[2]);
        int i2;
        int i3;
        valueFields = new TextField[SettingsForm.constants[0]];
        saveCommand = new Command(saveLabel, SettingsForm.constants[1], SettingsForm.constants[2]);
        // choices has constants[5] entries and only index constants[2] is filled. i3 keeps that
        // size, and the option is selected when the size is non-zero.
        String[] choices = new String[i3 = constants[5]];
        choices[constants[2]] = optionLabel;
        this.append(optionChoice = new ChoiceGroup("", i2 = constants[4], choices, null));
        if (AppSession.settingEnabled) {
            optionChoice.setSelectedIndex(constants[2], i3 != 0);
        }
        for (i2 = constants[2]; i2 < constants[0]; ++i2) {
            // When AppSession has no value for this index, because the array is null or too short,
            // the field shows the default constants[6].
            i3 = AppSession.settingValues != null && i2 < AppSession.settingValues.length ? AppSession.settingValues[i2] : constants[6];
            // The label is built as prefix, then index plus constants[5], then suffix. In
            // TextField, constants[7] is the maximum length and constants[4] the input
            // constraints.
            this.append(valueFields[i2] = new TextField(new StringBuilder(fieldLabelPrefix).append(i2 + constants[5]).append(fieldLabelSuffix).toString(), String.valueOf(i3), constants[7], constants[4]));
        }
        this.addCommand(saveCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    private static void initStrings() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        title = decode(new byte[]{});
        saveLabel = decode(new byte[]{});
        backLabel = decode(new byte[]{});
        optionLabel = decode(new byte[]{-39, -95, -113, 11, 78, -29, -45, 84, -8, 17, 71, 12, 99, 81, 41, -63, 92, -80, -18, 96, 39, 0});
        fieldLabelPrefix = decode(new byte[]{});
        fieldLabelSuffix = decode(new byte[]{});
        settingsKey = decode(new byte[]{});
        savedMessage = decode(new byte[]{});
        constantsData = decode(new byte[]{});
    }


    public static void loadSettings() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        String string;
        // If no text is stored under settingsKey, the settings stay unchanged.
        if ((string = StringTable3.decodeText(settingsKey)) != null) {
            try {
                String[] stringArray;
                // The flag comes from the part at index constants[2], and value i from part i +
                // constants[5]. Any exception ends the load and keeps the values already assigned.
                AppSession.settingEnabled = (stringArray = split(string, ";"))[constants[2]].equals("1");
                for (int i2 = constants[2]; i2 < AppSession.settingValues.length && i2 + constants[5] < stringArray.length; ++i2) {
                    AppSession.settingValues[i2] = Integer.parseInt(stringArray[i2 + constants[5]]);
                }
            } catch (Exception exception) {
                return;
            }
        }
    }

    // Decodes an encoded string constant; yields "" when the trailing checksum does not match.
    private static String decode(byte[] encoded) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i2 = 0; i2 < length; ++i2) {
            decoded[i2] = (byte)((encoded[i2] & 255 ^ i2 * 13 & 255 ^ key[i2 * 7 + 3 & 15] & 255) - (key[i2 & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int i3 = 0; i3 < length; ++i3) {
            checksum = checksum * 31 + (decoded[i3] & 255) & 0xFFFF;
        }
        if (checksum != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception exception) {
            return "";
        }
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        if (command == saveCommand) {
            // Save copies the check state of choice index constants[2] into
            // AppSession.settingEnabled.
            AppSession.settingEnabled = optionChoice.isSelected(constants[2]);
            // A missing or too-short array is replaced, which discards the old values, so that
            // every field index below constants[0] can be written.
            if (AppSession.settingValues == null || AppSession.settingValues.length < constants[0]) {
                AppSession.settingValues = new int[constants[0]];
            }
            // Stored format is "1" or "0" followed by ";value" for each field; enabled with values
            // 5 and 7 gives "1;5;7".
            StringBuffer buffer = new StringBuffer(AppSession.settingEnabled ? "1" : "0");
            for (int i2 = constants[2]; i2 < constants[0]; ++i2) {
                try {
                    AppSession.settingValues[i2] = Integer.parseInt(valueFields[i2].getString().trim());
                } catch (Exception exception) {
                    // Empty or non-numeric input stores the default constants[6] and the save
                    // continues.
                    AppSession.settingValues[i2] = constants[6];
                }
                buffer.append(";").append(AppSession.settingValues[i2]);
            }
            StringTable3.saveText(settingsKey, buffer.toString());
            MainCanvas.showMessage(savedMessage);
        }
        // This runs for both commands, so Back discards edits and Save returns only after showing
        // the message.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    // Packs every four characters of the decoded data into one int.
    private static void initConstants() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        String string = constantsData;
        constants = new int[string.length() / 4];
        for (int i2 = 0; i2 < constants.length; ++i2) {
            SettingsForm.constants[i2] = string.charAt(i2 * 4) << 24 | string.charAt(i2 * 4 + 1) << 16 | string.charAt(i2 * 4 + 2) << 8 | string.charAt(i2 * 4 + 3);
        }
    }

    /**
     * Splits the string at each separator and keeps empty parts. A first pass counts indexOf hits,
     * starting the count at constants[2]. A second pass copies the text between separators, and
     * the remainder goes into the last filled slot.
     */
    private static String[] split(String string, String string2) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        int n3 = constants[2];
        int n4 = string2.length();
        int n5 = string.indexOf(string2, constants[2]);
        while (n5 != constants[6]) {
            n5 = string.indexOf(string2, n5 + n4);
            ++n3;
        }
        // The array gets the counted separators plus constants[5] slots.
        String[] stringArray = new String[n3 + constants[5]];
        int n6 = string.indexOf(string2);
        int n7 = constants[2];
        int n8 = constants[2];
        while (n6 != constants[6]) {
            stringArray[n8] = string.substring(n7, n6);
            n7 = n6 + n4;
            n6 = string.indexOf(string2, n7);
            ++n8;
        }
        stringArray[n8] = string.substring(n7);
        return stringArray;
    }
}
