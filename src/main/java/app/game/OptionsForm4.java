package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Settings screen with a mode choice and a timeout field.
 *
 * <p>The Save command parses the timeout field into {@link BotCore#timeoutMs},
 * persists both settings via {@link StringTable2} and acknowledges via
 * {@link GameScreen2#showAlert}.
 */
public final class OptionsForm4 extends Form implements CommandListener {
    /** Packed source of {@link #consts}, four chars per int. */
    private static String constantData;
    private static String optionA;
    /** Timeout-field key; stores the value. */
    private static String timeoutKey;
    private static String choiceLabel;
    private static boolean flag2;
    /** Error-alert text. */
    private static String errorText;
    private static String backLabel;
    /** Form title. */
    private static String title;
    private static String optionB;
    /** Key of the stored mode flag. */
    private static String modeKey;
    /** Acknowledgement shown after saving. */
    private static String savedMessage;
    private ChoiceGroup choice;
    private static String fieldLabel;
    /** Error-alert title. */
    private static String errorTitle;
    private static String saveLabel;
    private Command saveCommand;
    /** Integer constants unpacked from {@link #constantData}. */
    private static int[] consts;
    private TextField timeoutField;

    static {
        initStrings();
        initConstants();
        flag2 = StringTable2.lookupByte(modeKey) == consts[0] ? (consts[0] & 1) != 0 : (consts[2] & 1) != 0;
    }

    /** Constructs the form: populates the ChoiceGroup and TextField, adds Save/Back. */
    public OptionsForm4() {
        super(title);
        String label = choiceLabel;
        int type = consts[0];
        String[] options = new String[consts[1]];
        options[consts[2]] = optionA;
        options[consts[0]] = optionB;
        append(choice = new ChoiceGroup(label, type, options, null));
        append(timeoutField = new TextField(fieldLabel, String.valueOf(BotCore.timeoutMs), consts[3], consts[1]));
        addCommand(saveCommand = new Command(saveLabel, consts[4], consts[2]));
        addCommand(new Command(backLabel, consts[5], consts[2]));
        setCommandListener(this);
        choice.setSelectedIndex(flag2 ? consts[2] : consts[0], consts[0] != 0);
    }

    /** Applies changes on Save (error alert on failure), then returns to the game canvas. */
    @Override
    public final void commandAction(Command command, Displayable d) {
        if (command == saveCommand) {
            try {
                BotCore.timeoutMs = Long.parseLong(timeoutField.getString());
                flag2 = choice.getSelectedIndex() == 0 ? (consts[0] & 1) != 0
                        : (consts[2] & 1) != 0;
                StringTable2.writeByte(modeKey, flag2 ? consts[0] : consts[6]);
                StringTable2.writeText(timeoutKey, String.valueOf(BotCore.timeoutMs));
                GameScreen2.showAlert(savedMessage);
            } catch (Exception ex) {
                Display.getDisplay(GameMidlet.instance).setCurrent(new

                        Alert(errorTitle, errorText, null, AlertType.ERROR));
            }
        }

        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    /** Decodes an encrypted string; the last two bytes hold a checksum of the plain text. */
    private static String decodeString(byte[] data) {
        int length = data.length - 2;
        byte[] plain = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            plain[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
                    & 0xff);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            checksum = checksum * 31 + (plain[i] & 0xff) & 0xffff;
        }
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(plain, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Unpacks {@link #consts} from {@link #constantData}, four chars per int. */
    private static void initConstants() {
        String data = constantData;
        int count = data.length() / 4;
        consts = new int[count];
        for (int i = 0; i < count; i++) {
            consts[i] = data.charAt(i * 4) << 24 | data.charAt(i * 4 + 1) << 16 | data.charAt(i * 4 + 2) << 8
                    | data.charAt(i * 4 + 3);
        }
    }

    private static void initStrings() {
        title = decodeString(new byte[]{});
        choiceLabel = decodeString(new byte[]{});
        optionA = decodeString(new byte[]{});
        optionB = decodeString(new byte[]{});
        fieldLabel = decodeString(new byte[]{});
        saveLabel = decodeString(new byte[]{});
        backLabel = decodeString(new byte[]{});
        modeKey = decodeString(new byte[]{});
        timeoutKey = decodeString(new byte[]{});
        byte[] bs = new byte[31];
        bs[0] = 66;
        bs[1] = 61;
        bs[2] = 104;
        bs[3] = -114;
        bs[4] = -57;
        bs[5] = -124;
        bs[6] = -82;
        bs[7] = -77;
        bs[8] = 86;
        bs[9] = 122;
        bs[10] = -75;
        bs[11] = -9;
        bs[12] = -56;
        bs[13] = -1;
        bs[14] = 56;
        bs[15] = -39;
        bs[16] = -66;
        bs[17] = -65;
        bs[18] = -32;
        bs[19] = -24;
        bs[20] = 119;
        bs[21] = -61;
        bs[22] = 83;
        bs[23] = 67;
        bs[25] = -81;
        bs[26] = 85;
        bs[27] = 72;
        bs[28] = -78;
        bs[29] = 27;
        bs[30] = -1;
        savedMessage = decodeString(bs);
        errorTitle = decodeString(new byte[]{});
        errorText = decodeString(new byte[]{});
        constantData = decodeString(new byte[]{});
    }
}
