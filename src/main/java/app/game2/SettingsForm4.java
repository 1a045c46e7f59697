/*
 * Shows a settings form with two on/off choices and six numeric text fields, prefilled from
 * GameConfig and the static timeout. Saving parses the fields back into GameConfig and timeout,
 * stores the two toggles through StringTable3.storeByte, and writes five ints and a long to a
 * record. loadSettings reads that record back in the same order. Either command then hands the
 * display back to Canvas8.host. The form is created lazily once through getInstance and reused
 * after that.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsForm4 extends Form implements CommandListener {
    private static SettingsForm4 instance;
    private static String saveLabel;
    private static String backLabel;
    private Command saveCmd;
    private TextField speedField;
    private static String soundLabel;
    private ChoiceGroup soundGroup;
    private static String vibrateKey;
    private TextField heightField;
    private static String numberPool;
    private static String speedLabel;
    private static String levelDefault;
    private static String noteText;
    private ChoiceGroup vibrateGroup;
    private static String title;
    private static String widthLabel;
    private static String soundKey;
    private static String vibrateLabel;
    private static String levelLabel;
    private TextField widthField;
    private static String timeoutLabel;
    private TextField levelField;
    private static int[] numbers;
    private static String offText;
    public static long timeout;
    private static String recordName;
    private static String onText;
    private static String speedDefault;
    private TextField depthField;
    private static int guard;
    private static String depthLabel;
    private TextField timeoutField;
    private static String heightLabel;

    static {
        initStrings();
        initNumbers();
        // This runs after initStrings and initNumbers, so timeout starts at 50 unless loadSettings
        // later replaces it.
        timeout = 50L;
    }

    public SettingsForm4() {
        super(title);
        String label = soundLabel;
        int choiceType = numbers[0];
        // Both option arrays put onText at index numbers[2] and offText at index numbers[0], so
        // the selected index maps back to a setting in commandAction.
        String[] options = new String[numbers[1]];
        options[numbers[2]] = onText;
        options[numbers[0]] = offText;
        append(soundGroup = new ChoiceGroup(label, choiceType, options, null));
        String vibrateText = vibrateLabel;
        int vibrateType = numbers[0];
        String[] vibrateOptions = new String[numbers[1]];
        vibrateOptions[numbers[2]] = onText;
        vibrateOptions[numbers[0]] = offText;
        append(vibrateGroup = new ChoiceGroup(vibrateText, vibrateType, vibrateOptions, null));
        // A stored value equal to numbers[3] counts as unset, and the field shows a default
        // instead, such as "5" for the width. Each field uses max size numbers[4] and constraints
        // numbers[1].
        append(widthField = new TextField(widthLabel,
                GameConfig.applyingdirection != numbers[3] ? String.valueOf(GameConfig.applyingdirection) : "5",
                numbers[4], numbers[1]));
        append(heightField = new TextField(heightLabel,
                GameConfig.applyingspeed != numbers[3] ? String.valueOf(GameConfig.applyingspeed) : "6",
                numbers[4], numbers[1]));
        append(depthField = new TextField(depthLabel,
                GameConfig.applyingnext != numbers[3] ? String.valueOf(GameConfig.applyingnext) : "6",
                numbers[4], numbers[1]));
        append(levelField = new TextField(levelLabel,
                GameConfig.applyingcastle != numbers[3] ? String.valueOf(GameConfig.applyingcastle) : levelDefault,
                numbers[4], numbers[1]));
        append(speedField = new TextField(speedLabel,
                GameConfig.gameTicks != numbers[3] ? String.valueOf(GameConfig.gameTicks) : speedDefault,
                numbers[4], numbers[1]));
        // The timeout field always shows the current value, with its own max size numbers[5].
        append(timeoutField = new TextField(timeoutLabel, String.valueOf(timeout), numbers[5], numbers[1]));
        append(noteText);
        addCommand(saveCmd = new Command(saveLabel, numbers[6], numbers[2]));
        addCommand(new Command(backLabel, numbers[7], numbers[2]));
        setCommandListener(this);
        // The first group reflects GameConfig.autoAttack and the second GameConfig.vibrateEnabled.
        // Both are set only here, at construction time.
        soundGroup.setSelectedIndex(GameConfig.autoAttack ? numbers[2] : numbers[0], numbers[0] != 0);
        vibrateGroup.setSelectedIndex(GameConfig.vibrateEnabled ? numbers[2] : numbers[0], numbers[0] != 0);
    }

    public static SettingsForm4 getInstance() {
        // Always false
        if (guard != guard) {
            int value = guard;
        }
        // The form is built once, and its fields are never refreshed from GameConfig later. A
        // reused instance therefore shows whatever was last typed or selected in it.
        if (instance == null) {
            instance = new SettingsForm4();
        }
        return instance;
    }

    private static void initStrings() {
        if (guard != guard) {
            int value = guard;
        }
        title = decode(new byte[]{});
        soundLabel = decode(new byte[]{});
        onText = decode(new byte[]{});
        offText = decode(new byte[]{});
        vibrateLabel = decode(new byte[]{});
        widthLabel = decode(new byte[]{});
        heightLabel = decode(new byte[]{});
        depthLabel = decode(new byte[]{});
        levelLabel = decode(new byte[]{});
        levelDefault = decode(new byte[]{});
        speedLabel = decode(new byte[]{});
        speedDefault = decode(new byte[]{});
        timeoutLabel = decode(new byte[]{});
        byte[] data = new byte[81];
        data[0] = -17;
        data[1] = -6;
        data[2] = -17;
        data[3] = -97;
        data[4] = -77;
        data[5] = 42;
        data[6] = -6;
        data[7] = -123;
        data[8] = -76;
        data[9] = 95;
        data[10] = 42;
        data[11] = -97;
        data[12] = -125;
        data[13] = -45;
        data[14] = 45;
        data[15] = -36;
        data[16] = 11;
        data[17] = -104;
        data[18] = 71;
        data[19] = 35;
        data[20] = -38;
        data[21] = -121;
        data[22] = -15;
        data[23] = -86;
        data[24] = 75;
        data[25] = -109;
        data[26] = -58;
        data[27] = 79;
        data[28] = -61;
        data[29] = -13;
        data[30] = 51;
        data[31] = -70;
        data[32] = 2;
        data[33] = -76;
        data[34] = 28;
        data[35] = -109;
        data[36] = -52;
        data[37] = -18;
        data[38] = 54;
        data[39] = 59;
        data[40] = -126;
        data[41] = 39;
        data[42] = -44;
        data[43] = 73;
        data[44] = 41;
        data[45] = -71;
        data[46] = -96;
        data[47] = 56;
        data[48] = 4;
        data[49] = -16;
        data[50] = 33;
        data[51] = 56;
        data[52] = 35;
        data[53] = -115;
        data[55] = -117;
        data[56] = 87;
        data[57] = -116;
        data[58] = 75;
        data[59] = 81;
        data[60] = -95;
        data[61] = -78;
        data[62] = -109;
        data[63] = 26;
        data[64] = 28;
        data[65] = 25;
        data[66] = 63;
        data[67] = -59;
        data[68] = -69;
        data[69] = 64;
        data[70] = -107;
        data[71] = -99;
        data[72] = -75;
        data[73] = 54;
        data[74] = 34;
        data[75] = 99;
        data[76] = 23;
        data[77] = 2;
        data[78] = -67;
        data[79] = 33;
        data[80] = 17;
        noteText = decode(data);
        saveLabel = decode(new byte[]{});
        backLabel = decode(new byte[]{});
        recordName = decode(new byte[]{});
        soundKey = decode(new byte[]{});
        vibrateKey = decode(new byte[]{});
        numberPool = decode(new byte[]{});
    }

    // Decodes an encrypted string; the last two bytes hold a checksum, an empty string is returned on mismatch
    private static String decode(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        int length = data.length - 2;
        byte[] out = new byte[length];
        byte[] key = {};
        for (int index = 0; index < length; index++) {
            out[index] = (byte) ((data[index] & 0xff ^ index * 13 & 0xff ^ key[index * 7 + 3 & 0xf] & 0xff)
                    - (key[index & 0xf] & 0xff) & 0xff);
        }
        int checksum = 0;
        for (int index = 0; index < length; index++) {
            checksum = checksum * 31 + (out[index] & 0xff) & 0xffff;
        }
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (guard != guard) {
            int value = guard;
        }
        // Any other command, the back one here, skips saving and only returns to the canvas.
        if (command == saveCmd) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(byteArrayOutputStream);
            try {
                // Parsing goes field by field, and each value is assigned as soon as it parses. If
                // a later field fails, the earlier ones have already changed GameConfig.
                GameConfig.applyingdirection = Integer.parseInt(widthField.getString());
                GameConfig.applyingspeed = Integer.parseInt(heightField.getString());
                GameConfig.applyingnext = Integer.parseInt(depthField.getString());
                GameConfig.applyingcastle = Integer.parseInt(levelField.getString());
                GameConfig.gameTicks = Integer.parseInt(speedField.getString());
                timeout = Long.parseLong(timeoutField.getString());
                // Index 0 maps to the low bit of numbers[0], and any other index maps to the low
                // bit of numbers[2].
                GameConfig.autoAttack = soundGroup.getSelectedIndex() == 0
                        ? (numbers[0] & 1) != 0
                        : (numbers[2] & 1) != 0;
                GameConfig.vibrateEnabled = vibrateGroup.getSelectedIndex() == 0
                        ? (numbers[0] & 1) != 0
                        : (numbers[2] & 1) != 0;
                StringTable3.storeByte(soundKey, GameConfig.autoAttack ? numbers[0] : numbers[3]);
                StringTable3.storeByte(vibrateKey, GameConfig.vibrateEnabled ? numbers[0] : numbers[3]);
                // Writes five ints then one long, 28 bytes in all; loadSettings reads them back in
                // exactly this order.
                out.writeInt(GameConfig.applyingdirection);
                out.writeInt(GameConfig.applyingspeed);
                out.writeInt(GameConfig.applyingnext);
                out.writeInt(GameConfig.applyingcastle);
                out.writeInt(GameConfig.gameTicks);
                out.writeLong(timeout);
                StringTable3.saveRecord(recordName, byteArrayOutputStream.toByteArray());
            } catch (Exception e) {
                // On any parse or write failure, the values saved in the record are restored, if
                // one exists. The method then returns and the form stays on screen.
                loadSettings();
                return;
            }
        }
        // This is reached after a successful save or after the back command.
        Display.getDisplay(GameMidlet.instance).setCurrent(Canvas8.host);
        Canvas8.host.setFullScreenMode(numbers[0] != 0);
    }

    // Unpacks the integer constants, four chars per value
    private static void initNumbers() {
        if (guard != guard) {
            int value = guard;
        }
        String pool = numberPool;
        int count = pool.length() / 4;
        numbers = new int[count];
        for (int index = 0; index < count; index++) {
            numbers[index] = pool.charAt(index * 4) << 24 | pool.charAt(index * 4 + 1) << 16
                    | pool.charAt(index * 4 + 2) << 8 | pool.charAt(index * 4 + 3);
        }
    }

    public static void loadSettings() {
        if (guard != guard) {
            int value = guard;
        }
        byte[] data;
        // With no record, GameConfig and timeout keep their current values.
        if ((data = StringTable3.loadRecord(recordName)) != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(byteArrayInputStream);
            try {
                // The read order must match the write order in commandAction.
                GameConfig.applyingdirection = in.readInt();
                GameConfig.applyingspeed = in.readInt();
                GameConfig.applyingnext = in.readInt();
                GameConfig.applyingcastle = in.readInt();
                GameConfig.gameTicks = in.readInt();
                timeout = in.readLong();
                byteArrayInputStream.close();
                in.close();
                return;
            } catch (Exception e) {
                // A short or damaged record stops the reading here. Values read before the failure
                // stay applied, and the streams are not closed.
                return;
            }
        }
    }
}
