/*
 * Builds a settings form with a two-entry choice and a numeric text field, seeded from a stored
 * byte and from AppSession.lastSync. Every label, storage key and message is produced by
 * decodeString in the static initializer. The widget sizes, command types and indices come from
 * the constants table that loadConstants unpacks from one of those decoded strings, so initStrings
 * must run before loadConstants. On the save command, commandAction parses the field and writes
 * the choice as a byte and the number as text through Storage. Every command then returns the
 * display to the game canvas.
 */
package app.game2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class OptionsForm2 extends Form implements CommandListener {
    private ChoiceGroup modeGroup;
    private TextField valueField;
    /**
     * Kept so commandAction can recognise save by identity; the exit command is not stored and
     * just falls through to the canvas switch.
     */
    private Command saveCommand; 
    /**
     * Shared by all instances: set from storage in the static block, rewritten on each successful
     * save, and read by the constructor to pick the initial choice.
     */
    private static boolean soundEnabled;
    // Only ever compared with itself; the checks on it never fire.
    private static int sentinel=0;

    /**
     * Filled by initStrings; each one is an empty string when its checksum does not match.
     */
    private static String titleText;
    private static String groupLabel;
    private static String optionOne;
    private static String optionTwo;
    private static String valueLabel;
    private static String saveLabel;
    private static String exitLabel;
    private static String soundKey;
    private static String valueKey;
    private static String savedMessage;
    private static String errorTitle;
    private static String errorText;
    private static String constantsEncoded;
    /**
     * Every widget size, command type and index below is read from this table, so each index used
     * here must exist in it.
     */
    private static int[] constants;
    static { initStrings(); loadConstants(); soundEnabled = Storage.lookupByte(soundKey) == constants[0] ? (constants[0] & 0x01) != 0 : (constants[2] & 0x01) != 0; }

    public OptionsForm2() {
        super(titleText);

        // The array has constants[1] slots; the two labels go to the slots at constants[2] and
        // constants[0], the same indices the constructor later selects from.
        String[] options = new String[constants[1]];
        options[constants[2]] = optionOne;
        options[constants[0]] = optionTwo;
        modeGroup = new ChoiceGroup(groupLabel, constants[0],
            options, null);
        append(modeGroup);

        // The field starts out showing the current AppSession.lastSync; constants[3] and
        // constants[1] are passed as its size and constraints.
        valueField = new TextField(valueLabel,
            String.valueOf(AppSession.lastSync), constants[3], constants[1]);
        append(valueField);

        saveCommand = new Command(saveLabel, constants[4], constants[2]);
        addCommand(saveCommand);
        addCommand(new Command(exitLabel, constants[5], constants[2]));
        setCommandListener(this);

        // A true soundEnabled selects the slot at constants[2], false the slot at constants[0].
        modeGroup.setSelectedIndex(soundEnabled ? constants[2] : constants[0], constants[0] != 0);
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
        if (sentinel != sentinel) {} 
        // Only save writes anything; any other command goes straight to the canvas switch at the
        // end.
        if (c == saveCommand) {
            try {
                // Parsing comes first, so non-numeric input throws before any session value or
                // storage is changed.
                long number = Long.parseLong(valueField.getString());
                AppSession.lastSync = number;

                // Index 0 maps to the low bit of constants[0], any other index to the low bit of
                // constants[2].
                soundEnabled = modeGroup.getSelectedIndex() == 0
                                   ? (constants[0] & 0x01) != 0
                                   : (constants[2] & 0x01) != 0;
                // The static block compares this byte with constants[0] on the next class load to
                // rebuild soundEnabled.
                Storage.storeByte(soundKey,
                                        soundEnabled ? constants[0] : constants[6]);

                Storage.saveText(valueKey, String.valueOf(AppSession.lastSync));

                GameState.showMessage(savedMessage);
            } catch (Exception e) {
            Display.getDisplay(GameMidlet.instance)
                .setCurrent(new Alert(errorTitle, errorText, null, AlertType.ERROR));
            }
        }
        // Runs for every command, after a successful save and after a failed parse alike.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    // Decodes an encoded string; the last two bytes hold a checksum, and a mismatch yields "".
    private static String decodeString(byte[] data) {
        if (sentinel != sentinel) {} 
        // The last two bytes are left out of the payload; an array shorter than two bytes gives a
        // negative len, and the allocation throws.
        int len = data.length - 2;
        byte[] out = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; i++) {
            int b = (data[i] & 0xFF);
            int k1 = key[(i * 7 + 3) & 0x0F] & 0xFF;
            int k2 = (i * 13) & 0xFF;
            int k3 = key[i & 0x0F] & 0xFF;
            // Each byte is XORed with the key byte at (i*7+3) mod 16 and with (i*13) mod 256, then
            // the key byte at i mod 16 is subtracted, wrapping to one byte.
            out[i] = (byte)((b ^ k1 ^ k2) - k3 & 0xFF);
        }
        int chk = 0;
        for (int i = 0; i < len; i++) {
            // Rolling base-31 hash kept to 16 bits; for example, payload bytes 0x41, 0x42 give
            // 65*31+66 = 2081 = 0x0821.
            chk = (chk * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        // The first trailing byte is the high byte, so 0x0821 must be stored as 0x08, 0x21.
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (chk != expected) {
            return "";
        }
        try {
            // An encoding failure also yields the empty string, so this method never returns null.
            return new String(out, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Each int is packed into four consecutive chars, high byte first.
    private static void loadConstants() {
        if (sentinel != sentinel) {} 
        String s = constantsEncoded;
        constants = new int[s.length() / 4];
        // For example, chars 0, 0, 1, 2 give 258; trailing chars beyond a multiple of four are
        // ignored.
        for (int i = 0; i < constants.length; i++) constants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
    }

    private static void initStrings() {
        if (sentinel != sentinel) {} 
        titleText = decodeString(new byte[]{});
        groupLabel = decodeString(new byte[]{});
        optionOne = decodeString(new byte[]{});
        optionTwo = decodeString(new byte[]{});
        valueLabel = decodeString(new byte[]{});
        saveLabel = decodeString(new byte[]{});
        exitLabel = decodeString(new byte[]{});
        soundKey = decodeString(new byte[]{});
        valueKey = decodeString(new byte[]{});
        // Only this entry has bytes here; its last two are its checksum.
        savedMessage = decodeString(new byte[]{
            0x42, 0x3D, 0x68, (byte)0x8E, (byte)0xC7, (byte)0x84, (byte)0xAE, (byte)0xB3,
            0x56, 0x7A, (byte)0xB5, (byte)0xF7, (byte)0xC8, (byte)0xFF, 0x38, (byte)0xD9,
            (byte)0xBE, (byte)0xBF, (byte)0xE0, (byte)0xE8, 0x77, (byte)0xC3, 0x53, 0x43,
            0, (byte)0xAF, 0x55, 0x48, (byte)0xB2, 0x1B, (byte)0xFF
        });
        errorTitle = decodeString(new byte[]{});
        errorText = decodeString(new byte[]{});
        // Decoded last; loadConstants reads this value, which is why initStrings is called first.
        constantsEncoded = decodeString(new byte[]{});
    }
}
