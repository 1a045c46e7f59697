/*
 * A settings screen with one choice option and a row of integer text fields, whose count is
 * numbers[3]. Every index and constant comes from the numbers table. Static settingEnabled and
 * settingValues hold the shared state: static init sets defaults, and loadSettings overwrites them
 * from a stored record. saveSettings copies the UI back into them and stores a record of one flag
 * byte followed by one int per field. getInstance builds the form lazily and refreshes it.
 * commandAction saves on the save command and always switches the display back to the game canvas.
 */
package app.game2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * A single Form holding one toggle and a row of integer settings.
 * Values persist as one stored record.
 */
public final class SettingsForm2 extends Form

        implements CommandListener {
    private static String formTitle;
    private static String toggleLabel;
    private static String firstFieldLabel;
    private static String secondFieldLabel;
    private static String thirdFieldLabel;
    private static String fourthFieldLabel;
    private static String fifthFieldLabel;
    private static String saveLabel;
    private static String backLabel;
    private static String labelSuffix;
    private static String recordName;
    private static String savedMessage;
    private static String saveFailedMessage;
    private static String numberTable;

    private static int[] numbers;

    static {
        // The setup below indexes numbers, which initNumbers fills from the table that initStrings
        // assigns.
        initStrings();
        initNumbers();

        // Five slots get numbers[9] as their default; any other slot stays 0.
        int[] defaults = new int[numbers[3]];
        defaults[numbers[2]] = numbers[9];
        defaults[numbers[1]] = numbers[9];
        defaults[numbers[0]] = numbers[9];
        defaults[numbers[4]] = numbers[9];
        defaults[numbers[5]] = numbers[9];
        settingValues = defaults;
        // The toggle starts on only when numbers[2] is nonzero.
        settingEnabled = numbers[2] != 0;
    }

    // ── UI ───────────────────────────────────────────────────────────────────
    private final ChoiceGroup enabledToggle;
    private final String[] fieldLabels;
    private final TextField[] textFields;

    private final Command saveCommand;
    private final Command backCommand;

    /**
     * Stays null until getInstance runs; loadSettings checks it before refreshing the UI.
     */
    private static SettingsForm2 instance;

    // ── Public static accessors ───────────────────────────────────────────────
    public static boolean settingEnabled;

    /**
     * Public and mutable, and written in place by loadSettings and saveSettings. The array length
     * is fixed by the static initializer.
     */
    public static int[] settingValues;


    private SettingsForm2() {
        super(formTitle);

        // ── Toggle setting ────────────────────────────────────────────────────
        int choiceType = numbers[0];
        String[] choiceLabels = new String[numbers[1]];
        choiceLabels[numbers[2]] = toggleLabel;
        // The choice group has an empty label and no images; numbers[0] is passed as its choice
        // type.
        enabledToggle = new ChoiceGroup("", choiceType, choiceLabels, null);
        textFields = new TextField[numbers[3]];

        String[] labels = new String[numbers[3]];
        labels[numbers[2]] = firstFieldLabel;
        labels[numbers[1]] = secondFieldLabel;
        labels[numbers[0]] = thirdFieldLabel;
        labels[numbers[4]] = fourthFieldLabel;
        labels[numbers[5]] = fifthFieldLabel;
        fieldLabels = labels;

        // MIDP Command takes label, command type and priority; both commands share priority
        // numbers[2].
        saveCommand = new Command(saveLabel, numbers[5], numbers[2]);
        backCommand = new Command(backLabel, numbers[6], numbers[2]);

        // ── Toggle ────────────────────────────────────────────────────────────
        append(enabledToggle);

        // ── Integer fields ────────────────────────────────────────────────────
        for (int i = numbers[2]; i < numbers[3]; i++) {
            // Initial text comes from settingValues, so defaults or loaded values appear.
            // numbers[7] is the max size and numbers[0] the input constraints.
            textFields[i] = new TextField(
                    fieldLabels[i] + labelSuffix,
                    String.valueOf(settingValues[i]),
                    numbers[7],
                    numbers[0]
            );
            append(textFields[i]);
        }

        addCommand(saveCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    // ── Persistence ───────────────────────────────────────────────────────────

    public static void loadSettings() {

        // A null record means nothing was stored yet, so the defaults stay in place.
        byte[] data = StringTable3.loadRecord(recordName);
        if (data == null) {
            return;
        }
        try {
            java.io.DataInputStream d = new java.io.DataInputStream(
                    new java.io.ByteArrayInputStream(data));
            // The flag byte is read only when the record has at least numbers[8] bytes. Otherwise
            // the ints are read from the start.
            if (data.length >= numbers[8]) {
                // On a match the flag becomes the low bit of numbers[1]; otherwise it becomes the
                // low bit of numbers[2].
                settingEnabled = d.readByte() == numbers[1] ? (numbers[1] & 1) != 0 : (numbers[2] & 1) != 0;
            }
            for (int idx = numbers[2]; idx < numbers[3]; idx++) {
                // A short record throws EOFException, which is caught. Values read before that
                // point stay updated.
                settingValues[idx] = d.readInt();
            }
            d.close();
            if (instance != null) {
                // Refreshes the visible fields only if the form has already been built.
                instance.updateFields();
            }
        } catch (Exception e) {
        }
    }

    private void saveSettings() {

        try {
            settingEnabled = enabledToggle.isSelected(numbers[2]);

            for (int idx = numbers[2]; idx < numbers[3]; idx++) {
                try {
                    // The text is trimmed before parsing, so " 42 " gives 42. Empty or non-numeric
                    // text like "abc" falls back to numbers[9].
                    settingValues[idx] = Integer.parseInt(
                            textFields[idx].getString().trim());
                } catch (Exception ignored) {
                    settingValues[idx] = numbers[9];
                }
            }

            java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream d = new java.io.DataOutputStream(o);
            // The flag is written as numbers[1] or numbers[2], the same values loadSettings
            // compares against.
            d.writeByte(settingEnabled ?
                                numbers[1] :
                    numbers[2]);

            for (int idx = numbers[2]; idx < numbers[3]; idx++) {
                d.writeInt(settingValues[idx]);
            }
            d.flush();
            // The in-memory values are updated before this write. If storing fails, the failure
            // message is shown but those values keep the new input.
            StringTable3.saveRecord(recordName, o.toByteArray());
            MainCanvas.showMessage(savedMessage);
        } catch (Exception e) {
            MainCanvas.showMessage(saveFailedMessage);
        }
    }

    private void updateFields() {

        // The single option sits at index numbers[2] of the choice group.
        enabledToggle.setSelectedIndex(numbers[2], settingEnabled);
        for (int idx = numbers[2]; idx < numbers[3]; idx++) {
            textFields[idx].setString(String.valueOf(settingValues[idx]));
        }
    }

    // ── CommandListener ───────────────────────────────────────────────────────

    @Override
    public final void commandAction(Command c, Displayable d) {

        // The back command needs no branch, because every command ends by returning to the canvas.
        if (c == saveCommand) saveSettings();
        // always return to canvas
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    private static void initStrings() {

        formTitle         = decodeString(new byte[]{});
        toggleLabel       = decodeString(new byte[]{});
        firstFieldLabel   = decodeString(new byte[]{});
        secondFieldLabel  = decodeString(new byte[]{});
        thirdFieldLabel   = decodeString(new byte[]{});
        fourthFieldLabel  = decodeString(new byte[]{});
        fifthFieldLabel   = decodeString(new byte[]{});
        saveLabel         = decodeString(new byte[]{});
        backLabel         = decodeString(new byte[]{});
        labelSuffix       = decodeString(new byte[]{});
        recordName        = decodeString(new byte[]{});
        savedMessage      = decodeString(new byte[]{});
        saveFailedMessage = decodeString(new byte[]{});
        numberTable       = decodeString(new byte[]{});
    }

    private static void initNumbers() {

        // Each number is packed into four consecutive chars of the table.
        String table = numberTable;
        // Characters beyond the last full group of four are ignored.
        int count = table.length() / 4;
        numbers = new int[count];
        for (int x = 0; x < count; x++) {
            // The four characters are combined big-endian into one int, as in the other table
            // readers.
            numbers[x] = table.charAt(x * 4) << 24 | table.charAt(x * 4 + 1) << 16
                    | table.charAt(x * 4 + 2) << 8 | table.charAt(x * 4 + 3);
        }
    }

    // ── Singleton ─────────────────────────────────────────────────────────────

    public static SettingsForm2 getInstance() {

        // The form refreshes on every call, so it shows values changed by loadSettings or
        // saveSettings since it was last displayed.
        if (instance == null) instance = new SettingsForm2();
        instance.updateFields();
        return instance;
    }

    // ── String deobfuscator ───────────────────────────────────────────────────

    private static String decodeString(byte[] e) {

        // The last two bytes are a big-endian 16-bit base-31 checksum of the result. A mismatch
        // yields an empty string.
        int len = e.length - 2;
        byte[] o = new byte[len];
        byte[] k = {};
        for (int x = 0; x < len; x++) {
            int c = e[x] & 0xFF;
            c ^= (x * 13) & 0xFF;
            c ^= k[(x * 7 + 3) & 0xF] & 0xFF;
            c -= k[x & 0xF] & 0xFF;
            o[x] = (byte) (c & 0xFF);
        }
        int checksum = 0;
        for (int x = 0; x < len; x++) checksum = (checksum * 31 + (o[x] & 0xFF)) & 0xFFFF;
        if (checksum != (((e[len] & 0xFF) << 8) | (e[len + 1] & 0xFF))) return "";
        try { return new String(o, 0, len, "UTF-8"); } catch (Exception ex) { return ""; }
    }
}
