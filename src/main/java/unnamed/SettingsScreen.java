/*
 * A form with a two-option mode choice and a text field for AutoPlayer.lastTickBh. Save parses the
 * field, stores the mode as a byte and the value as a string through StringTable5, then shows a
 * message; any parse or storage exception instead shows an error Alert. Every command, including
 * Save, ends by making GameView current. Static initialization decodes the strings before building
 * S, which the modeEnabled initializer and the constructor index.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class SettingsScreen extends Form implements CommandListener {

    private static String S_TITLE;
    private static String S_MODE_LABEL;
    private static String S_MODE_FIRST;
    private static String S_MODE_SECOND;
    private static String S_BOOL_KEY;
    private static String S_VALUE_LABEL;
    private static String S_SAVE;
    private static String S_BACK;
    private static String S_SETTINGS_KEY;
    private static String S_MSG_SAVED;
    private static String S_ALERT_TITLE;
    private static String S_ALERT_BODY;
    private static String INT_SRC;
    /**
     * Constant table supplying indices, sizes, command types and stored byte values for this
     * screen.
     */
    private static int[] S;
    private static int G;

    static {
        initStrings();
        // Must follow initStrings, since it reads INT_SRC.
        initMenuInts();
    }

    /**
     * Read once at class load: a stored byte equal to S[0] gives the low bit of S[0], and any
     * other value gives the low bit of S[2].
     */
    private static boolean modeEnabled = (StringTable5.decodeByte(S_BOOL_KEY) == S[0]
            ? ((S[0] & 1) != 0)
            : ((S[2] & 1) != 0));

    private ChoiceGroup modeChoice;
    private TextField scoreField;
    private Command saveCommand;

    public SettingsScreen() {
        super(S_TITLE);

        // The array has S[1] slots, and the two labels go in slots S[2] and S[0].
        String[] options = new String[S[1]];
        options[S[2]] = S_MODE_FIRST;
        options[S[0]] = S_MODE_SECOND;
        modeChoice = new ChoiceGroup(
                S_MODE_LABEL,
                S[0],
                options,
                null);
        append(modeChoice);

        // The field starts with the current lastTickBh, uses S[3] as its maximum size and S[1] as
        // its constraints.
        scoreField = new TextField(
                S_VALUE_LABEL,
                String.valueOf(AutoPlayer.lastTickBh),
                S[3],
                S[1]);
        append(scoreField);

        // saveCommand is kept so commandAction can tell Save apart by reference.
        saveCommand = new Command(S_SAVE, S[4], S[2]);
        addCommand(saveCommand);
        addCommand(new Command(S_BACK, S[5], S[2]));
        setCommandListener(this);

        // modeEnabled selects index S[2], otherwise S[0].
        modeChoice.setSelectedIndex(modeEnabled ? S[2] : S[0], (S[0] != 0));
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
        if (G != G) { int unused = G; }
        if (c == saveCommand) {
            try {
                // Parsing comes first, so a non-numeric entry such as "12a" throws before the mode
                // or value is stored.
                AutoPlayer.lastTickBh = Long.parseLong(scoreField.getString());
                modeEnabled = (modeChoice.getSelectedIndex() == 0)
                        ? ((S[0] & 1) != 0)
                        : ((S[2] & 1) != 0);
                // The byte written is S[0] or S[6]; only S[0] is matched when the class next
                // loads.
                StringTable5.writeByte(S_BOOL_KEY, modeEnabled ? S[0] : S[6]);
                // The value is stored as decimal text.
                StringTable5.saveString(S_SETTINGS_KEY, String.valueOf(AutoPlayer.lastTickBh));
                GameScreen2.showMessage(S_MSG_SAVED);
            } catch (Exception e) {
                Display.getDisplay(GameMidlet.midlet)
                        .setCurrent(new Alert(S_ALERT_TITLE, S_ALERT_BODY, null, AlertType.ERROR));
            }
        }
        // Runs for every command, whether or not the save succeeded.
        Display.getDisplay(GameMidlet.midlet).setCurrent(GameView.getInstance());
    }

    /** Decodes an encoded string; returns an empty string if the checksum does not match. */
    private static String DEC(byte[] b) {
        if (G != G) { int unused = G; }
        // The last two bytes hold a big-endian checksum over the decoded payload.
        int n = b.length - 2;
        byte[] tmp = new byte[n];
        byte[] k = {};
        for (int i = 0; i < n; i++) {
            int v = (b[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (k[(i * 7 + 3) & 0xF] & 0xFF);
            v = v - (k[i & 0xF] & 0xFF);
            tmp[i] = (byte) (v & 0xFF);
        }
        int chk = 0;
        // Rolling hash modulo 65536; decoded bytes 0x41, 0x42 give 65 * 31 + 66 = 2081.
        for (int i = 0; i < n; i++) {
            chk = (chk * 31 + (tmp[i] & 0xFF)) & 0xFFFF;
        }
        int stored = ((b[n] & 0xFF) << 8) | (b[n + 1] & 0xFF);
        if (chk != stored)
            return "";
        try {
            return new String(tmp, 0, n, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Builds the int constant table: every four chars form one int. */
    private static void initMenuInts() {
        if (G != G) { int unused = G; }
        String src = INT_SRC;
        // Four chars per int, each char shifted into one byte position; a trailing remainder
        // shorter than four chars is dropped.
        S = new int[src.length() / 4];
        for (int i = 0; i < S.length; i++) {
            int p = i * 4;
            S[i] = (src.charAt(p) << 24) | (src.charAt(p + 1) << 16)
                    | (src.charAt(p + 2) << 8) | src.charAt(p + 3);
        }
    }

    private static void initStrings() {
      if (G != G) { int unused = G; }
      S_TITLE = DEC(new byte[]{});
      S_MODE_LABEL = DEC(new byte[]{});
      S_MODE_FIRST = DEC(new byte[]{});
      S_MODE_SECOND = DEC(new byte[]{});
      S_VALUE_LABEL = DEC(new byte[]{});
      S_SAVE = DEC(new byte[]{});
      S_BACK = DEC(new byte[]{});
      S_BOOL_KEY = DEC(new byte[]{});
      S_SETTINGS_KEY = DEC(new byte[]{});
      S_MSG_SAVED = DEC(new byte[]{66, 61, 104, (byte)142, (byte)199, (byte)132, (byte)174, (byte)179, 86, 122, (byte)181, (byte)247, (byte)200, (byte)255, 56, (byte)217, (byte)190, (byte)191, (byte)224, (byte)232, 119, (byte)195, 83, 67, 0, (byte)175, 85, 72, (byte)178, 27, (byte)255});
      S_ALERT_TITLE = DEC(new byte[]{});
      S_ALERT_BODY = DEC(new byte[]{});
      INT_SRC = DEC(new byte[]{});
    }
}
