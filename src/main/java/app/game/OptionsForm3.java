/*
 * Shows an options screen with one on/off choice and a set of numeric text fields, and keeps their
 * settings in the shared statics enabled and values. getInstance builds the single form on first
 * use and refills it from those statics on every call, so edits that were not saved are dropped.
 * Saving copies the form back into the statics, writes them as one flag byte followed by one int
 * per field, stores the bytes through StringTable2 and reports the outcome in an alert.
 * loadOptions reads that same layout back.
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

public final class OptionsForm3 extends Form implements CommandListener {
    private static OptionsForm3 instance;
    private final ChoiceGroup toggleGroup;
    private final TextField[] inputFields;
    private final String[] labels;
    /**
     * Shared with the rest of the game. It starts from the static initializer, is updated by
     * saveOptions and loadOptions, and is shown as the selection of the toggle group's item at
     * index constants[2].
     */
    public static boolean enabled;
    /**
     * One number per text field, indexed the same way as inputFields. The array has constants[3]
     * entries, and each entry starts at constants[9], the same value a field falls back to when
     * its text fails to parse.
     */
    public static int[] values;
    private final Command saveCommand;
    private final Command backCommand;
    private static int opaqueGuard;
    private static String titleText;
    private static String choiceItemText;
    private static String fieldLabel2;
    private static String fieldLabel1;
    private static String fieldLabel0;
    private static String fieldLabel4;
    private static String fieldLabel5;
    private static String saveLabel;
    private static String backLabel;
    private static String fieldTitleSuffix;
    private static String storageKey;
    private static String successMessage;
    private static String failureMessage;
    private static String keyTableSource;
    /**
     * The table of int constants that every size, index and flag in this class is read from. It is
     * filled in the static block, so it is ready before any instance or static method runs.
     */
    private static int[] constants;

    private OptionsForm3() {
        super(titleText);
        String[] choiceItems = new String[constants[1]];
        choiceItems[constants[2]] = choiceItemText;
        toggleGroup = new ChoiceGroup("", constants[0], choiceItems, null);
        inputFields = new TextField[constants[3]];
        String[] fieldLabels = new String[constants[3]];
        fieldLabels[constants[2]] = fieldLabel2;
        fieldLabels[constants[1]] = fieldLabel1;
        fieldLabels[constants[0]] = fieldLabel0;
        fieldLabels[constants[4]] = fieldLabel4;
        fieldLabels[constants[5]] = fieldLabel5;
        labels = fieldLabels;
        // The Command constructor takes label, command type and priority, so constants[5] and
        // constants[6] set the two command types and both commands share priority constants[2].
        saveCommand = new Command(saveLabel, constants[5], constants[2]);
        backCommand = new Command(backLabel, constants[6], constants[2]);

        append(toggleGroup);
        for (int i = constants[2]; i < constants[3]; i++) {
            // Each field is labelled with its entry in labels followed by the shared suffix. The
            // TextField arguments are the initial text from values[i], the maximum size
            // constants[7] and the input constraints constants[0].
            inputFields[i] = new TextField(labels[i] + fieldTitleSuffix, String.valueOf(values[i]), constants[7], constants[0]);
            append(inputFields[i]);
        }

        addCommand(saveCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public static OptionsForm3 getInstance() {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        if (instance == null) {
            instance = new OptionsForm3();
        }
        // The form is refilled on every call, not only when it is created, so reopening it shows
        // the stored values rather than leftover unsaved text.
        instance.loadFormValues();
        return instance;
    }

    private void loadFormValues() {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        toggleGroup.setSelectedIndex(constants[2], enabled);
        for (int i = constants[2]; i < constants[3]; i++) {
            inputFields[i].setString(String.valueOf(values[i]));
        }
    }

    private void saveOptions() {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        try {
            // The statics are updated before anything is written to storage. If the write later
            // fails, the new values stay in memory even though the failure alert is shown.
            enabled = toggleGroup.isSelected(constants[2]);
            for (int i = constants[2]; i < constants[3]; i++) {
                try {
                    // Any text that fails to parse, such as an empty field, letters or a number
                    // beyond the int range, makes that entry fall back to constants[9] without
                    // stopping the others.
                    values[i] = Integer.parseInt(inputFields[i].getString().trim());
                } catch (Exception e) {
                    values[i] = constants[9];
                }
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            // The record layout is one byte, constants[1] for enabled and constants[2] otherwise,
            // then constants[3] big-endian ints of four bytes each. loadOptions reads the same
            // layout.
            dos.writeByte(enabled ? constants[1] : constants[2]);
            for (int i = constants[2]; i < constants[3]; i++) {
                dos.writeInt(values[i]);
            }
            dos.flush();
            StringTable2.saveRecord(storageKey, bos.toByteArray());
            GameScreen2.showAlert(successMessage);
        } catch (Exception e) {
            GameScreen2.showAlert(failureMessage);
        }
    }

    public static void loadOptions() {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        // If no record is stored, the statics keep their current values.
        byte[] data = StringTable2.loadRecord(storageKey);
        if (data == null) {
            return;
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            if (data.length >= constants[8]) {
                // The flag byte is read only when the record is at least constants[8] bytes long.
                // It becomes true or false from the low bit of constants[1] when it matches that
                // value, and from the low bit of constants[2] otherwise.
                enabled = dis.readByte() == constants[1] ? (constants[1] & 1) != 0 : (constants[2] & 1) != 0;
            }
            for (int i = constants[2]; i < constants[3]; i++) {
                // The ints are written into values one at a time. On a truncated record, the
                // entries read before the exception keep their new values, and the form is not
                // refreshed because the catch skips the refill.
                values[i] = dis.readInt();
            }
            dis.close();
            if (instance != null) {
                instance.loadFormValues();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        // Only the save command writes anything. Every command, back included, then returns to the
        // game canvas.
        if (c == saveCommand) {
            saveOptions();
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    // Decodes an embedded string; yields "" when the trailing checksum does not match.
    private static String decode(byte[] enc) {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        // The last two bytes of the input hold the big-endian checksum, so only the bytes before
        // them are decoded. For each position i, the byte is XORed with (i*13)&0xFF and with the
        // key byte at (i*7+3)&15, then the key byte at i&15 is subtracted modulo 256.
        int len = enc.length - 2;
        byte[] dec = new byte[len];
        byte[] k = {};
        for (int i = 0; i < len; i++) {
            int b = enc[i] & 0xFF;
            b ^= (i * 13) & 0xFF;
            b ^= k[(i * 7 + 3) & 15] & 0xFF;
            b = (b - (k[i & 15] & 0xFF)) & 0xFF;
            dec[i] = (byte) b;
        }
        int hash = 0;
        for (int i = 0; i < len; i++) {
            // The checksum is a rolling hash with base 31 kept to 16 bits. For the decoded bytes
            // 65 and 66, hash goes 0 → 65 → 65*31+66 = 2081.
            hash = (hash * 31 + (dec[i] & 0xFF)) & 0xFFFF;
        }
        int stored = ((enc[len] & 0xFF) << 8) | (enc[len + 1] & 0xFF);
        if (hash != stored) {
            return "";
        }
        try {
            return new String(dec, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        titleText = decode(new byte[]{});
        choiceItemText = decode(new byte[]{});
        fieldLabel2 = decode(new byte[]{});
        fieldLabel1 = decode(new byte[]{});
        fieldLabel0 = decode(new byte[]{});
        fieldLabel4 = decode(new byte[]{});
        fieldLabel5 = decode(new byte[]{});
        saveLabel = decode(new byte[]{});
        backLabel = decode(new byte[]{});
        fieldTitleSuffix = decode(new byte[]{});
        storageKey = decode(new byte[]{});
        successMessage = decode(new byte[]{});
        failureMessage = decode(new byte[]{});
        keyTableSource = decode(new byte[]{});
        // Each constant is packed from four consecutive chars.
        constants = new int[keyTableSource.length() / 4];
        for (int i = 0; i < constants.length; i++) {
            // Each group of four chars is packed high to low into one int. The chars 0, 0, 0, 5,
            // for example, give 5.
            constants[i] = (keyTableSource.charAt(i * 4) << 24)
                    | (keyTableSource.charAt(i * 4 + 1) << 16)
                    | (keyTableSource.charAt(i * 4 + 2) << 8)
                    | (keyTableSource.charAt(i * 4 + 3));
        }
        values = new int[constants[3]];
        values[constants[2]] = constants[9];
        values[constants[1]] = constants[9];
        values[constants[0]] = constants[9];
        values[constants[4]] = constants[9];
        values[constants[5]] = constants[9];
        enabled = constants[2] != 0;
    }
}
