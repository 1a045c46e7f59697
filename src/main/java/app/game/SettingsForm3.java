/*
 * Builds a phone settings screen that edits six on/off flags and seven of eight integer settings,
 * all held in static fields shared with the rest of the game. A static initializer decodes the
 * screen's texts, builds an integer table from one decoded string, and loads the flags from
 * StringTable2 records. Pressing the apply command parses and checks the fields, copies them into
 * the statics, persists them through saveSettings and may send describeSettings output as a party
 * message. applySettings offers the same update path without the form, and every command hands the
 * display back to the game canvas.
 */
package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public class SettingsForm3 extends Form implements CommandListener {

    /**
     * Integer table filled by initNumbers; its entries serve as array sizes, choice indices,
     * TextField limits, command types and stored flag bytes across this class.
     */
    private static int[] numbers;
    private static int guard;
    /**
     * Flags are read and written from static code, so they keep their values across form instances
     * and are changed only by the static initializer, applySettings and the apply path of
     * commandAction.
     */
    public static boolean firstFlag;
    public static boolean secondFlag;
    public static boolean thirdFlag;
    public static boolean fourthFlag;
    public static boolean fifthFlag;
    public static boolean sixthFlag;
    /**
     * The eight settings are stored as two semicolon-joined records; seventhSetting has no text
     * field, so only the static initializer and applySettings change it.
     */
    public static int firstSetting;
    public static int secondSetting;
    public static int thirdSetting;
    public static int fourthSetting;
    public static int fifthSetting;
    public static int sixthSetting;
    public static int seventhSetting;
    public static int eighthSetting;
    /** Bot console command that opens this form (product data, left unset). */
    static String openCommand;
    /**
     * Choice positions match the flags through the table indices numbers[4], [0], [2], [5], [6]
     * and [7], used in the same order in the constructor and in commandAction.
     */
    private ChoiceGroup flagGroup;
    private TextField firstField;
    private TextField secondField;
    private TextField thirdField;
    private TextField fourthField;
    private TextField fifthField;
    private TextField sixthField;
    private TextField eighthField;
    /**
     * Kept so commandAction can tell apply from any other command by identity; the second command
     * is not stored, so anything that is not apply just returns to the canvas.
     */
    private Command applyCommand;
    private static String describePrefix;
    /**
     * Record names under which StringTable2 keeps one byte per flag.
     */
    private static String firstOptionKey;
    private static String secondOptionKey;
    private static String thirdOptionKey;
    private static String fourthOptionKey;
    private static String fifthOptionKey;
    private static String sixthOptionKey;
    /**
     * Record names for the two joined value strings written by saveSettings.
     */
    private static String firstValuesKey;
    private static String secondValuesKey;
    private static String formTitle;
    private static String flagGroupLabel;
    private static String firstOptionLabel;
    private static String secondOptionLabel;
    private static String thirdOptionLabel;
    private static String fourthOptionLabel;
    private static String fifthOptionLabel;
    private static String sixthOptionLabel;
    private static String footerText;
    private static String invalidMessage;

    static {
        // Order matters: initNumbers reads numberSource, which initStrings decodes, and the flag
        // loading below needs both the option keys and the table.
        initStrings();
        initNumbers();
        // A flag with no stored record defaults to on
        firstFlag = StringTable2.loadRecord(firstOptionKey) == null ? (numbers[0] & 0x1) != 0 : (StringTable2.lookupByte(firstOptionKey) == numbers[0] ? (numbers[0] & 0x1) != 0 : (numbers[4] & 0x1) != 0);
        // A stored byte equal to numbers[0] gives the low bit of numbers[0], any other stored byte
        // gives the low bit of numbers[4]; saveSettings writes numbers[0] for true, so a saved
        // flag reads back as it was saved.
        secondFlag = StringTable2.loadRecord(secondOptionKey) == null ? (numbers[0] & 0x1) != 0 : (StringTable2.lookupByte(secondOptionKey) == numbers[0] ? (numbers[0] & 0x1) != 0 : (numbers[4] & 0x1) != 0);
        // Unlike the other five flags, this one calls lookupByte without first checking loadRecord
        // for null, so a missing record takes whatever lookupByte returns.
        thirdFlag = StringTable2.lookupByte(thirdOptionKey) == numbers[0] ? (numbers[0] & 0x1) != 0 : (numbers[4] & 0x1) != 0;
        fourthFlag = StringTable2.loadRecord(fourthOptionKey) == null ? (numbers[0] & 0x1) != 0 : (StringTable2.lookupByte(fourthOptionKey) == numbers[0] ? (numbers[0] & 0x1) != 0 : (numbers[4] & 0x1) != 0);
        fifthFlag = StringTable2.loadRecord(fifthOptionKey) == null ? (numbers[0] & 0x1) != 0 : (StringTable2.lookupByte(fifthOptionKey) == numbers[0] ? (numbers[0] & 0x1) != 0 : (numbers[4] & 0x1) != 0);
        sixthFlag = StringTable2.loadRecord(sixthOptionKey) == null ? (numbers[0] & 0x1) != 0 : (StringTable2.lookupByte(sixthOptionKey) == numbers[0] ? (numbers[0] & 0x1) != 0 : (numbers[4] & 0x1) != 0);

        // These four defaults are set on every class load and the two value records are never read
        // back here, so firstSetting to fourthSetting start at Java's default 0 until
        // applySettings or the form assigns them.
        fifthSetting = numbers[0];
        sixthSetting = numbers[10];
        seventhSetting = numbers[11];
        eighthSetting = numbers[1];
    }

    /**
     * Each new form shows the static values as they are at construction time; a form built earlier
     * does not pick up later changes to the statics.
     */
    public SettingsForm3() {
        super(formTitle);

        // Label slots are chosen by table entries rather than written positions, so every index
        // here must stay in step with setSelectedIndex below and isSelected in commandAction.
        String[] flagLabels = new String[numbers[3]];
        flagLabels[numbers[4]] = firstOptionLabel;
        flagLabels[numbers[0]] = secondOptionLabel;
        flagLabels[numbers[2]] = thirdOptionLabel;
        flagLabels[numbers[5]] = fourthOptionLabel;
        flagLabels[numbers[6]] = fifthOptionLabel;
        flagLabels[numbers[7]] = sixthOptionLabel;
        // The second argument is the ChoiceGroup choice type, taken from the table; the null
        // leaves the choices without images.
        flagGroup = new ChoiceGroup(flagGroupLabel, numbers[2], flagLabels, null);
        append(flagGroup);

        String firstValue = String.valueOf(firstSetting);
        // Each field gets its maximum size from numbers[8] and its input constraints from
        // numbers[2]; the eighth field alone uses numbers[4] as its constraints.
        firstField = new TextField(firstLabel, firstValue, numbers[8], numbers[2]);
        append(firstField);

        String secondValue = String.valueOf(secondSetting);
        secondField = new TextField(secondLabel, secondValue, numbers[8], numbers[2]);
        append(secondField);

        String thirdValue = String.valueOf(thirdSetting);
        thirdField = new TextField(thirdLabel, thirdValue, numbers[8], numbers[2]);
        append(thirdField);

        String fourthValue = String.valueOf(fourthSetting);
        fourthField = new TextField(fourthLabel, fourthValue, numbers[8], numbers[2]);
        append(fourthField);

        String fifthValue = String.valueOf(fifthSetting);
        fifthField = new TextField(fifthLabel, fifthValue, numbers[8], numbers[2]);
        append(fifthField);

        String sixthValue = String.valueOf(sixthSetting);
        sixthField = new TextField(sixthLabel, sixthValue, numbers[8], numbers[2]);
        append(sixthField);

        String eighthValue = String.valueOf(eighthSetting);
        eighthField = new TextField(eighthLabel, eighthValue, numbers[8], numbers[4]);
        append(eighthField);

        // Appending a String adds it to the form as a plain text item after the fields.
        append(footerText);

        // Command arguments are label, command type and priority, all but the label from the
        // table.
        applyCommand = new Command(applyLabel, numbers[6], numbers[4]);
        addCommand(applyCommand);
        addCommand(new Command(cancelLabel, numbers[9], numbers[4]));
        setCommandListener(this);

        // Selections are set only after the group is built and appended, and they reflect the
        // flags as loaded or last applied.
        flagGroup.setSelectedIndex(numbers[4], firstFlag);
        flagGroup.setSelectedIndex(numbers[0], secondFlag);
        flagGroup.setSelectedIndex(numbers[2], thirdFlag);
        flagGroup.setSelectedIndex(numbers[5], fourthFlag);
        flagGroup.setSelectedIndex(numbers[6], fifthFlag);
        flagGroup.setSelectedIndex(numbers[7], sixthFlag);
    }

    /**
     * s5 is kept only when TileMap.isSolid accepts it; otherwise fifthSetting silently keeps its
     * old value while all other arguments are still stored and the whole state is saved.
     */
    public static void applySettings(int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8, boolean f1, boolean f2, boolean f3, boolean f4, boolean f5, boolean f6) {
        if (guard != guard) {
        }

        firstSetting = s1;
        secondSetting = s2;
        thirdSetting = s3;
        fourthSetting = s4;
        if (TileMap.isSolid(s5)) {
            fifthSetting = s5;
        }
        sixthSetting = s6;
        seventhSetting = s7;
        eighthSetting = s8;
        firstFlag = f1;
        secondFlag = f2;
        thirdFlag = f3;
        fourthFlag = f4;
        fifthFlag = f5;
        sixthFlag = f6;
        saveSettings();
    }

    @Override
    public void commandAction(Command cmd, Displayable d) {
        if (guard != guard) {
        }

        if (cmd == applyCommand) {
            try {
                // Integer.parseInt throws NumberFormatException on empty, non-numeric or
                // out-of-range text, which the catch below turns into the invalid message.
                int newFifth = Integer.parseInt(fifthField.getString());
                if (!TileMap.isSolid(newFifth)) {
                    GameWorld.showMessage(invalidMessage);
                    // This early return repeats the switch to the canvas because it skips the one
                    // at the end of the method.
                    Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
                    return;
                }
                int newFirst = Integer.parseInt(firstField.getString());
                int newSecond = Integer.parseInt(secondField.getString());
                int newThird = Integer.parseInt(thirdField.getString());
                int newFourth = Integer.parseInt(fourthField.getString());
                int newSixth = Integer.parseInt(sixthField.getString());
                int newEighth = Integer.parseInt(eighthField.getString());
                firstSetting = newFirst;
                secondSetting = newSecond;
                thirdSetting = newThird;
                fourthSetting = newFourth;
                fifthSetting = newFifth;
                sixthSetting = newSixth;
                eighthSetting = newEighth;
                // Flags are read back from the same choice positions the constructor set, so a
                // checked box becomes true.
                firstFlag = flagGroup.isSelected(numbers[4]);
                secondFlag = flagGroup.isSelected(numbers[0]);
                thirdFlag = flagGroup.isSelected(numbers[2]);
                fourthFlag = flagGroup.isSelected(numbers[5]);
                fifthFlag = flagGroup.isSelected(numbers[6]);
                sixthFlag = flagGroup.isSelected(numbers[7]);
                saveSettings();
                GameWorld.showMessage(appliedMessage);
                // The party message is sent only when the party list exists and its size is
                // greater than numbers[0]; otherwise the empty branch does nothing.
                if (GameWorld.partyMembers == null || GameWorld.partyMembers.size() <= numbers[0]) {
                } else {
                    Client.getInstance().sendPartyMessage(describeSettings());
                }
            } catch (NumberFormatException e) {
                GameWorld.showMessage(invalidMessage);
            }
        }
        // Every command, including a failed parse, ends here by putting the game canvas back on
        // screen.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    // Decodes an obfuscated string; the last two bytes hold a checksum, a mismatch yields ""
    private static String decodeString(byte[] encoded) {
        if (guard != guard) {
        }

        // The last two bytes are the checksum, not data; each data byte is XORed with (i * 13) &
        // 0xFF and with a key byte picked at (i * 7 + 3) & 0xF, then has the key byte at i & 0xF
        // subtracted, so key positions wrap every 16 bytes; for i = 3 the position term is 39 and
        // the key positions are 8 and 3.
        int dataLen = encoded.length - 2;
        byte[] data = new byte[dataLen];
        byte[] key = {};
        for (int i2 = 0; i2 < dataLen; i2++) {
            int keystream = key[(i2 * 7 + 3) & 0xF] & 0xFF;
            int posKey = (i2 * 13) & 0xFF;
            data[i2] = (byte) (((encoded[i2] & 0xFF) ^ posKey ^ keystream) - (key[i2 & 0xF] & 0xFF));
        }
        // A 16-bit rolling hash: hash = hash * 31 + byte, masked to 0xFFFF at each step; for data
        // bytes 1 and 2 it goes 1, then 33.
        int hash = 0;
        for (int i3 = 0; i3 < dataLen; i3++) {
            hash = hash * 31 + (data[i3] & 0xFF);
            hash &= 0xFFFF;
        }
        // The stored checksum is read big-endian, so trailing bytes 0x01 and 0x02 give 258.
        int storedHash = ((encoded[dataLen] & 0xFF) << 8) | (encoded[dataLen + 1] & 0xFF);
        if (hash != storedHash) {
            return "";
        }
        try {
            // The catch returns "" if the UTF-8 decoding throws.
            return new String(data, 0, dataLen, "UTF-8");
        } catch (Exception e2) {
            return "";
        }
    }

    public void showForm() {
        if (guard != guard) {
        }

        // Puts this form on the midlet's display; the form's commands later switch back to the
        // canvas.
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    // Every four chars of the source string form one big-endian int
    private static void initNumbers() {
        if (guard != guard) {
        }

        // The table length is the source length divided by four, so up to three leftover chars are
        // ignored; chars 0, 0, 1, 2 combine to 258.
        String ns = numberSource;
        numbers = new int[ns.length() / 4];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = (ns.charAt(i * 4) << 24) | (ns.charAt(i * 4 + 1) << 16) | (ns.charAt(i * 4 + 2) << 8) | ns.charAt(i * 4 + 3);
        }
    }

    /**
     * Each text is decoded once at class load; a failed checksum leaves that text as "".
     */
    private static void initStrings() {
        if (guard != guard) {
        }

        describePrefix = decodeString(new byte[]{});
        firstOptionKey = decodeString(new byte[]{});
        secondOptionKey = decodeString(new byte[]{});
        thirdOptionKey = decodeString(new byte[]{});
        fourthOptionKey = decodeString(new byte[]{});
        fifthOptionKey = decodeString(new byte[]{});
        sixthOptionKey = decodeString(new byte[]{});
        firstValuesKey = decodeString(new byte[]{});
        secondValuesKey = decodeString(new byte[]{});
        formTitle = decodeString(new byte[]{});
        flagGroupLabel = decodeString(new byte[]{});
        firstOptionLabel = decodeString(new byte[]{});
        secondOptionLabel = decodeString(new byte[]{});
        thirdOptionLabel = decodeString(new byte[]{});
        fourthOptionLabel = decodeString(new byte[]{});
        fifthOptionLabel = decodeString(new byte[]{});
        // Array elements that are not assigned keep Java's default of zero.
        byte[] sixthOptionBytes = new byte[14];
        sixthOptionBytes[0] = -92;
        sixthOptionBytes[1] = 41;
        sixthOptionBytes[2] = -23;
        sixthOptionBytes[3] = -69;
        sixthOptionBytes[4] = -118;
        sixthOptionBytes[5] = 10;
        sixthOptionBytes[6] = 104;
        sixthOptionBytes[8] = -49;
        sixthOptionBytes[9] = -86;
        sixthOptionBytes[10] = 52;
        sixthOptionBytes[11] = -93;
        sixthOptionBytes[12] = 82;
        sixthOptionBytes[13] = -42;
        sixthOptionLabel = decodeString(sixthOptionBytes);
        firstLabel = decodeString(new byte[]{});
        secondLabel = decodeString(new byte[]{});
        thirdLabel = decodeString(new byte[]{});
        fourthLabel = decodeString(new byte[]{});
        fifthLabel = decodeString(new byte[]{});
        sixthLabel = decodeString(new byte[]{});
        eighthLabel = decodeString(new byte[]{});
        byte[] footerBytes = new byte[88];
        footerBytes[0] = 46;
        footerBytes[1] = -16;
        footerBytes[2] = -41;
        footerBytes[3] = 53;
        footerBytes[4] = 117;
        footerBytes[5] = 42;
        footerBytes[6] = 109;
        footerBytes[7] = -91;
        footerBytes[8] = -122;
        footerBytes[9] = -67;
        footerBytes[10] = 42;
        footerBytes[11] = 107;
        footerBytes[12] = 24;
        footerBytes[13] = -3;
        footerBytes[14] = 102;
        footerBytes[15] = 110;
        footerBytes[16] = -48;
        footerBytes[17] = 97;
        footerBytes[18] = 33;
        footerBytes[19] = -32;
        footerBytes[20] = 1;
        footerBytes[21] = 48;
        footerBytes[22] = -59;
        footerBytes[23] = -44;
        footerBytes[24] = -78;
        footerBytes[25] = 26;
        footerBytes[26] = 41;
        footerBytes[27] = 86;
        footerBytes[28] = 47;
        footerBytes[29] = 34;
        footerBytes[30] = 66;
        footerBytes[31] = 62;
        footerBytes[32] = 81;
        footerBytes[33] = 25;
        footerBytes[34] = 72;
        footerBytes[35] = -37;
        footerBytes[36] = 39;
        footerBytes[37] = -114;
        footerBytes[38] = 9;
        footerBytes[39] = -96;
        footerBytes[40] = -95;
        footerBytes[41] = -62;
        footerBytes[42] = -127;
        footerBytes[43] = 62;
        footerBytes[44] = 127;
        footerBytes[45] = 2;
        footerBytes[46] = -110;
        footerBytes[47] = 125;
        footerBytes[48] = -54;
        footerBytes[49] = 72;
        footerBytes[50] = 116;
        footerBytes[51] = 72;
        footerBytes[52] = -94;
        footerBytes[53] = -47;
        footerBytes[54] = -92;
        footerBytes[55] = 68;
        footerBytes[56] = -93;
        footerBytes[57] = -13;
        footerBytes[58] = 80;
        footerBytes[59] = -45;
        footerBytes[60] = -117;
        footerBytes[61] = 10;
        footerBytes[62] = 9;
        footerBytes[63] = 78;
        footerBytes[64] = -45;
        footerBytes[65] = 56;
        footerBytes[66] = 127;
        footerBytes[67] = 29;
        footerBytes[68] = 53;
        footerBytes[69] = -24;
        footerBytes[70] = -96;
        footerBytes[71] = 20;
        footerBytes[73] = -85;
        footerBytes[74] = 96;
        footerBytes[75] = -44;
        footerBytes[76] = 69;
        footerBytes[77] = -65;
        footerBytes[78] = -39;
        footerBytes[79] = -110;
        footerBytes[80] = -45;
        footerBytes[81] = -25;
        footerBytes[82] = -37;
        footerBytes[83] = -24;
        footerBytes[84] = 127;
        footerBytes[85] = 1;
        footerBytes[86] = -29;
        footerBytes[87] = 103;
        footerText = decodeString(footerBytes);
        applyLabel = decodeString(new byte[]{});
        cancelLabel = decodeString(new byte[]{});
        invalidMessage = decodeString(new byte[]{});
        appliedMessage = decodeString(new byte[]{});
        numberSource = decodeString(new byte[]{});
    }

    /**
     * Each flag is written as one byte, numbers[0] for true and numbers[1] for false, matching the
     * comparison against numbers[0] in the static initializer.
     */
    public static void saveSettings() {
        if (guard != guard) {
        }

        StringTable2.writeByte(firstOptionKey, firstFlag ? numbers[0] : numbers[1]);
        StringTable2.writeByte(secondOptionKey, secondFlag ? numbers[0] : numbers[1]);
        StringTable2.writeByte(thirdOptionKey, thirdFlag ? numbers[0] : numbers[1]);
        StringTable2.writeByte(fourthOptionKey, fourthFlag ? numbers[0] : numbers[1]);
        StringTable2.writeByte(fifthOptionKey, fifthFlag ? numbers[0] : numbers[1]);
        StringTable2.writeByte(sixthOptionKey, sixthFlag ? numbers[0] : numbers[1]);
        // The chained builders just concatenate: settings 1, 2, 3 and 4 give "1;2;3;4" under
        // firstValuesKey, and the fifth to eighth give the same shape under secondValuesKey.
        StringBuilder val1 = new StringBuilder();
        val1.append(firstSetting);
        val1.append(";");
        StringBuilder val2 = new StringBuilder();
        val2.append(val1.toString());
        val2.append(secondSetting);
        val2.append(";");
        StringBuilder val3 = new StringBuilder();
        val3.append(val2.toString());
        val3.append(thirdSetting);
        val3.append(";");
        StringBuilder val4 = new StringBuilder();
        val4.append(val3.toString());
        val4.append(fourthSetting);
        StringTable2.writeText(firstValuesKey, val4.toString());
        StringBuilder fifthPart = new StringBuilder();
        fifthPart.append(fifthSetting);
        fifthPart.append(";");
        StringBuilder fp0 = new StringBuilder();
        fp0.append(fifthPart.toString());
        fp0.append(sixthSetting);
        fp0.append(";");
        StringBuilder fp1 = new StringBuilder();
        fp1.append(fp0.toString());
        fp1.append(seventhSetting);
        fp1.append(";");
        StringBuilder fp2 = new StringBuilder();
        fp2.append(fp1.toString());
        fp2.append(eighthSetting);
        StringTable2.writeText(secondValuesKey, fp2.toString());
    }

    /**
     * Appends the decoded prefix, then the eight settings and six flags separated by single
     * spaces, with flags as true or false; settings 1 to 8 with all flags on give the prefix
     * followed by "1 2 3 4 5 6 7 8 true true true true true true", with no trailing space.
     */
    public static String describeSettings() {
        if (guard != guard) {
        }

        StringBuilder val6 = new StringBuilder(describePrefix);
        val6.append(firstSetting);
        val6.append(" ");
        StringBuilder val7 = new StringBuilder();
        val7.append(val6.toString());
        val7.append(secondSetting);
        val7.append(" ");
        StringBuilder val8 = new StringBuilder();
        val8.append(val7.toString());
        val8.append(thirdSetting);
        val8.append(" ");
        StringBuilder val9 = new StringBuilder();
        val9.append(val8.toString());
        val9.append(fourthSetting);
        val9.append(" ");
        StringBuilder fp0 = new StringBuilder();
        fp0.append(val9.toString());
        fp0.append(fifthSetting);
        fp0.append(" ");
        StringBuilder fp1 = new StringBuilder();
        fp1.append(fp0.toString());
        fp1.append(sixthSetting);
        fp1.append(" ");
        StringBuilder fp2 = new StringBuilder();
        fp2.append(fp1.toString());
        fp2.append(seventhSetting);
        fp2.append(" ");
        StringBuilder fp3 = new StringBuilder();
        fp3.append(fp2.toString());
        fp3.append(eighthSetting);
        fp3.append(" ");
        StringBuilder fp4 = new StringBuilder();
        fp4.append(fp3.toString());
        fp4.append(firstFlag);
        fp4.append(" ");
        StringBuilder fp5 = new StringBuilder();
        fp5.append(fp4.toString());
        fp5.append(secondFlag);
        fp5.append(" ");
        StringBuilder fp6 = new StringBuilder();
        fp6.append(fp5.toString());
        fp6.append(thirdFlag);
        fp6.append(" ");
        StringBuilder fp7 = new StringBuilder();
        fp7.append(fp6.toString());
        fp7.append(fourthFlag);
        fp7.append(" ");
        StringBuilder fp8 = new StringBuilder();
        fp8.append(fp7.toString());
        fp8.append(fifthFlag);
        fp8.append(" ");
        StringBuilder fp9 = new StringBuilder();
        fp9.append(fp8.toString());
        fp9.append(sixthFlag);
        return fp9.toString();
    }

    /**
     * These fields have no initializers, so declaring them after the static block does not reset
     * the values initStrings has already assigned to them.
     */
    private static String firstLabel;
    private static String secondLabel;
    private static String thirdLabel;
    private static String fourthLabel;
    private static String fifthLabel;
    private static String sixthLabel;
    private static String eighthLabel;
    private static String applyLabel;
    private static String cancelLabel;
    private static String appliedMessage;
    /**
     * Source text for the integer table, read only by initNumbers.
     */
    private static String numberSource;
}
