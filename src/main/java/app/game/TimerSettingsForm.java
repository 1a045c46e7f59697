/*
 * Provides one shared form for editing a cooldown as hours, minutes and seconds. refreshFields
 * splits BotCore.cooldownMs into the three text fields. The start command parses the fields back
 * into milliseconds, stores them in BotCore.cooldownMs and records the current time in
 * BotCore.lastSeen. Every command then switches the display back to GameCanvas.instance and sets
 * its full-screen mode. Field sizes and constraints, command types and priorities all come from an
 * int table packed at class load from a decoded string.
 */
package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class TimerSettingsForm extends Form implements CommandListener {

    /**
     * Reused across visits, so the fields keep typed text until refreshFields overwrites them.
     */
    public static TimerSettingsForm getInstance() {
        if (instance == null) {
            instance = new TimerSettingsForm();
        }
        return instance;
    }

    public TimerSettingsForm() {
        super(titleText);
        // All three fields share one maximum size and one constraint set from the table.
        hoursField = new TextField(hoursLabel, "", numericTable[0], numericTable[1]);
        append(hoursField);

        minutesField = new TextField(minutesLabel, "", numericTable[0], numericTable[1]);
        append(minutesField);

        secondsField = new TextField(secondsLabel, "", numericTable[0], numericTable[1]);
        append(secondsField);

        startCommand = new Command(startLabel, numericTable[2], numericTable[3]);
        addCommand(startCommand);

        // The back command is not kept; commandAction treats every command other than startCommand
        // as back.
        addCommand(new Command(backLabel, numericTable[4], numericTable[3]));
        setCommandListener(this);
    }

    public void refreshFields() {
        // Integer division drops leftover milliseconds. For example, 3725000 ms gives 3725 s,
        // shown as 5 seconds, then 62 min gives 2 minutes, then 1 hour.
        long total = BotCore.cooldownMs / 1000L;
        long seconds = total % 60L;
        secondsField.setString(String.valueOf(seconds));
        total /= 60L;
        long minutes = total % 60L;
        minutesField.setString(String.valueOf(minutes));
        total /= 60L;
        // Hours are not wrapped at 24, so long cooldowns show as large hour counts.
        hoursField.setString(String.valueOf(total));
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        if (command == startCommand) {
            // These defaults stay for any field not yet parsed when a parse fails. Fields parsed
            // before the failing one keep their parsed values.
            int hrs = numericTable[3];
            int mins = numericTable[3];
            int secs = numericTable[3];
            try {
                hrs = Integer.parseInt(hoursField.getString());
                mins = Integer.parseInt(minutesField.getString());
                secs = Integer.parseInt(secondsField.getString());
            } catch (Exception e) {
            }
            // Hours are scaled by table entry 5 in int arithmetic before minutes are added; the
            // total becomes long only when multiplied by 60L.
            long totalSecs = (hrs * numericTable[5] + mins) * 60L + secs;
            BotCore.cooldownMs = totalSecs * 1000L;
            BotCore.lastSeen = System.currentTimeMillis();
        }
        // Runs for both commands, so the display returns to the canvas whether or not values were
        // saved.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(numericTable[6] != 0);
    }


    private TextField secondsField;
    private TextField minutesField;
    private TextField hoursField;
    private Command startCommand;
    private static TimerSettingsForm instance;

    private static int[] numericTable;

    private static String titleText;

    private static String startLabel;

    private static String backLabel;

    private static String hoursLabel;

    private static String minutesLabel;

    private static String secondsLabel;

    private static String numericSource;

    static {
        // The strings must be decoded first, because initNumbers reads numericSource.
        initStrings();
        initNumbers();
    }

    private static void initStrings() {
        titleText = decodeString(new byte[]{
        });
        hoursLabel = decodeString(new byte[]{
        });
        minutesLabel = decodeString(new byte[]{
        });
        secondsLabel = decodeString(new byte[]{
        });
        startLabel = decodeString(new byte[]{
        });
        backLabel = decodeString(new byte[]{
        });
        numericSource = decodeString(new byte[]{
                122, -70, -28, 99, -111, 54, -88, -57, -40, -32, 94, 0, 85, -12, 122, -51, -86, 106, 20, -65, -95, 102, -8, -95, -120, -48, -114, -43, -121, 41
        });
    }

    // Decodes an encoded string; the last two bytes carry a checksum, and a mismatch yields "".
    private static String decodeString(byte[] data) {
        int len = data.length - 2;
        byte[] result = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; i++) {
            // Undoes a position mask and two key-byte steps per byte before the checksum test.
            int b = (data[i] & 0xFF) ^ ((i * 13) & 0xFF);
            b ^= key[(i * 7 + 3) & 0xF] & 0xFF;
            b = (b - (key[i & 0xF] & 0xFF)) & 0xFF;
            result[i] = (byte) b;
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum = (sum * 31 + (result[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (sum != expected) {
            return "";
        }
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Packs every four chars of the decoded source into one int.
    private static void initNumbers() {
        String s = numericSource;
        int count = s.length() / 4;
        numericTable = new int[count];
        for (int i = 0; i < count; i++) {
            // Four chars per int, from the high byte down to the low byte; a partial group at the
            // end is ignored.
            numericTable[i] = (s.charAt(i * 4) << 24) |
                    (s.charAt(i * 4 + 1) << 16) |
                    (s.charAt(i * 4 + 2) << 8) |
                     s.charAt(i * 4 + 3);
        }
    }

}
