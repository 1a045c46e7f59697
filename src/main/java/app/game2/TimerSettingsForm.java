/*
 * Lets the user edit three numbers labelled hours, minutes and seconds, and stores a combined
 * value in AppSession.startTime. getInstance lazily builds one form with three text fields, an OK
 * command and a cancel command, all labelled with decoded strings. refreshFields writes the
 * current startTime back into the fields. After any command, commandAction returns the display to
 * GameCanvas.host, setting full-screen mode from constants[6]. The static block must finish the
 * strings and constants before the constructor reads them.
 */
package app.game2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class TimerSettingsForm extends Form implements CommandListener {
    private static String title;
    private static String hoursLabel;
    private static String minutesLabel;
    private static String secondsLabel;
    private static String okLabel;
    private static String cancelLabel;
    private static TimerSettingsForm instance;
    private Command okCommand;
    private TextField hoursField;
    private TextField minutesField;
    private TextField secondsField;
    private static int guard;
    private static int[] constants;
    private static String packedText;

    static {
        initStrings();
        initConstants();
    }

    public TimerSettingsForm() {
        // The title is read from static state, and all three fields share constants[0] and
        // constants[1] as maximum size and input constraints.
        super(title);
        append(hoursField = new TextField(hoursLabel, "", constants[0], constants[1]));
        append(minutesField = new TextField(minutesLabel, "", constants[0], constants[1]));
        append(secondsField = new TextField(secondsLabel, "", constants[0], constants[1]));
        // okCommand is kept so that commandAction can tell it apart; the cancel command is not
        // stored and only reaches the display switch.
        addCommand(okCommand = new Command(okLabel, constants[2], constants[3]));
        addCommand(new Command(cancelLabel, constants[4], constants[3]));
        setCommandListener(this);
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
        if (guard != guard) {
            guard = guard;
        }
        if (c == okCommand) {
            // These defaults stay for any field not parsed. Parsing goes in order, so a bad
            // minutes entry keeps the parsed hours but leaves minutes and seconds at the default.
            int hours = constants[3];
            int minutes = constants[3];
            int seconds = constants[3];
            try {
                hours = Integer.parseInt(hoursField.getString());
                minutes = Integer.parseInt(minutesField.getString());
                seconds = Integer.parseInt(secondsField.getString());
            } catch (Exception e) {
            }
            // The 60L literal moves the later multiplications to long, but hours * constants[5] +
            // minutes is still computed in int.
            AppSession.startTime = ((hours * constants[5] + minutes) * 60L + seconds) * 60L * 1000L;
        }
        // This runs for every command, so cancel closes the form without changing startTime.
        Display.getDisplay(GameMidlet.midlet).setCurrent(GameCanvas.host);
        GameCanvas.host.setFullScreenMode(constants[6] != 0);
    }

    private static void initStrings() {
        if (guard != guard) {
            guard = guard;
        }
        title = decodeString(new byte[] {});
        hoursLabel = decodeString(new byte[] {});
        minutesLabel = decodeString(new byte[] {});
        secondsLabel = decodeString(new byte[] {});
        okLabel = decodeString(new byte[] {});
        cancelLabel = decodeString(new byte[] {});
        byte[] b = new byte[30];
        b[0] = 122;
        b[1] = -70;
        b[2] = -28;
        b[3] = 99;
        b[4] = -111;
        b[5] = 54;
        b[6] = -88;
        b[7] = -57;
        b[8] = -40;
        b[9] = -32;
        b[10] = 94;
        b[12] = 85;
        b[13] = -12;
        b[14] = 122;
        b[15] = -51;
        b[16] = -86;
        b[17] = 106;
        b[18] = 20;
        b[19] = -65;
        b[20] = -95;
        b[21] = 102;
        b[22] = -8;
        b[23] = -95;
        b[24] = -120;
        b[25] = -48;
        b[26] = -114;
        b[27] = -43;
        b[28] = -121;
        b[29] = 41;
        // The last two bytes of b are the checksum pair that decodeString compares against.
        packedText = decodeString(b);
    }

    public static TimerSettingsForm getInstance() {
        if (guard != guard) {
            guard = guard;
        }
        // Builds the form once, and its fields keep the last entered text until refreshFields
        // overwrites them.
        if (instance == null) {
            instance = new TimerSettingsForm();
        }
        return instance;
    }

    public final void refreshFields() {
        if (guard != guard) {
            guard = guard;
        }
        // Splits startTime / 60000 by 60 twice, reversing commandAction's formula when
        // constants[5] is 60: fields 1, 2, 3 give 3723 * 60000, then 3723 % 60 = 3, 62 % 60 = 2
        // and 62 / 60 = 1.
        long totalMinutes = AppSession.startTime / 60000L;
        secondsField.setString(String.valueOf(totalMinutes % 60L));
        long totalHours = totalMinutes / 60L;
        minutesField.setString(String.valueOf(totalHours % 60L));
        long hours = totalHours / 60L;
        hoursField.setString(String.valueOf(hours));
    }

    // Packs every four characters of the decoded text into one int.
    private static void initConstants() {
        if (guard != guard) {
            guard = guard;
        }
        String s = packedText;
        // Each int combines four characters through shifts and OR, so only the low 8 bits of each
        // character keep their own slot.
        int count = s.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; i++) {
            constants[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8
                    | s.charAt(i * 4 + 3);
        }
    }

    // The last two bytes hold a checksum; an empty string is returned when it does not match.
    private static String decodeString(byte[] b) {
        if (guard != guard) {
            guard = guard;
        }
        // The last two input bytes are excluded from the payload and read back as the big-endian
        // stored checksum.
        int len = b.length - 2;
        byte[] result = new byte[len];
        byte[] key = {};
        for (int i = 0; i < len; i++) {
            int v = b[i] & 0xFF;
            v ^= (i * 13) & 0xFF;
            v ^= key[(i * 7 + 3) & 15] & 0xFF;
            v -= key[i & 15] & 0xFF;
            result[i] = (byte) (v & 0xFF);
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            int v = result[i] & 0xFF;
            // Multiplying by 31 and masking to 16 bits lets the sum be compared directly with the
            // two stored bytes.
            sum = sum * 31 + v;
            sum &= 0xFFFF;
        }
        int stored = ((b[len] & 0xFF) << 8) | (b[len + 1] & 0xFF);
        if (sum != stored) {
            return "";
        }
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
