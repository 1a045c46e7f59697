/*
 * Holds the game's settings in public static fields, shows them on a form for editing, and saves
 * them. The fields are loaded once, during class initialization, through StringTable3. The
 * constructor copies the current values into a choice group and text fields. When Save is pressed,
 * commandAction validates and parses the input, writes it back into the statics, and calls
 * persistSettings. applySettings is the path for setting values from code, and settingsSummary
 * turns the same values into one string. Every display change goes back to GameCanvas.
 */
package app.game2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class SettingsForm3 extends Form implements CommandListener
{
    private static int opaqueConst;
    /**
     * Starts every string that settingsSummary builds.
     */
    private static String summaryPrefix;
    private static String flagKeyA;
    private static String flagKeyB;
    private static String flagKeyC;
    /**
     * Record key under which flagD is stored and read, despite its letter.
     */
    private static String flagKeyH;
    private static String flagKeyE;
    private static String flagKeyF;
    private static String gridKeyA;
    private static String gridKeyB;
    private static String formTitle;
    private static String choiceLabel;
    private static String choiceItemFour;
    private static String choiceItemOne;
    private static String choiceItemTwo;
    private static String choiceItemFive;
    private static String choiceItemSix;
    private static String choiceItemSeven;
    private static String gridWidthLabel;
    private static String gridHeightLabel;
    private static String gridDepthLabel;
    private static String gridOffsetLabel;
    private static String tileCountLabel;
    private static String tileSizeLabel;
    private static String tileLimitLabel;
    private static String helpText;
    private static String cmdSave;
    private static String cmdCancel;
    private static String msgInvalid;
    private static String msgSaved;
    private static String numberTableSource;
    /**
     * Decoded from numberTableSource by initNumberTable; it supplies every index, constraint and
     * default used below, so it must exist before the flags are loaded or the form is built.
     */
    private static int[] numberTable;

    private ChoiceGroup flagGroup;

    private TextField gridWidthField;
    private TextField gridHeightField;
    private TextField gridDepthField;
    private TextField gridOffsetField;
    private TextField tileCountField;
    private TextField tileSizeField;
    private TextField tileLimitField;

    private Command saveCommand;

    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean flagD;
    public static boolean flagE;
    public static boolean flagF;

    public static int gridWidth;
    public static int gridHeight;
    public static int gridDepth;
    public static int gridOffset;

    /**
     * The form has no field for this, so only the static block and applySettings change it.
     */
    public static int tileSize;
    public static int tileSpacing;
    public static int tileCount;

    public static int tileLimit;

    static {
        // The strings must be decoded first, because initNumberTable reads numberTableSource and
        // the flag lookups need the decoded keys.
        initStrings();
        initNumberTable();
        // With no stored record, the flag takes the low bit of numberTable[0]. Otherwise a stored
        // byte equal to numberTable[0] also gives that bit, and any other byte gives the low bit
        // of numberTable[4]. This pairs with persistSettings, which writes numberTable[0] for
        // true.
        flagA = StringTable3.loadRecord(flagKeyA) == null ? (numberTable[0] & 1) != 0 : (StringTable3.lookupByte(flagKeyA) == numberTable[0] ? (numberTable[0] & 1) != 0 : (numberTable[4] & 1) != 0);
        flagB = StringTable3.loadRecord(flagKeyB) == null ? (numberTable[0] & 1) != 0 : (StringTable3.lookupByte(flagKeyB) == numberTable[0] ? (numberTable[0] & 1) != 0 : (numberTable[4] & 1) != 0);
        // Unlike its neighbours, flagC skips the loadRecord check and goes straight to lookupByte.
        flagC = StringTable3.lookupByte(flagKeyC) == numberTable[0] ? (numberTable[0] & 1) != 0 : (numberTable[4] & 1) != 0;
        flagD = StringTable3.loadRecord(flagKeyH) == null ? (numberTable[0] & 1) != 0 : (StringTable3.lookupByte(flagKeyH) == numberTable[0] ? (numberTable[0] & 1) != 0 : (numberTable[4] & 1) != 0);
        flagE = StringTable3.loadRecord(flagKeyE) == null ? (numberTable[0] & 1) != 0 : (StringTable3.lookupByte(flagKeyE) == numberTable[0] ? (numberTable[0] & 1) != 0 : (numberTable[4] & 1) != 0);
        flagF = StringTable3.loadRecord(flagKeyF) == null ? (numberTable[0] & 1) != 0 : (StringTable3.lookupByte(flagKeyF) == numberTable[0] ? (numberTable[0] & 1) != 0 : (numberTable[4] & 1) != 0);

        // Only the tile values get table defaults here; this block leaves the four grid values at
        // Java's default of 0.
        tileCount = numberTable[0];
        tileSize = numberTable[10];
        tileSpacing = numberTable[11];
        tileLimit = numberTable[1];
    }

    public SettingsForm3()
    {
        super(formTitle);

        // The six slot indexes used here must match those in the setSelectedIndex calls below and
        // the isSelected calls in commandAction, or flags would land on the wrong entries.
        String[] choiceItems = new String[numberTable[3]];
        choiceItems[numberTable[4]] = choiceItemFour;
        choiceItems[numberTable[0]] = choiceItemOne;
        choiceItems[numberTable[2]] = choiceItemTwo;
        choiceItems[numberTable[5]] = choiceItemFive;
        choiceItems[numberTable[6]] = choiceItemSix;
        choiceItems[numberTable[7]] = choiceItemSeven;

        // The choice type comes from numberTable[2], and there is no image array.
        flagGroup = new ChoiceGroup(choiceLabel, numberTable[2], choiceItems, null);
        append(flagGroup);

        // Each field opens with the current static value, up to numberTable[8] characters, with
        // constraint numberTable[2]; only tileLimitField uses numberTable[4].
        gridWidthField = new TextField(gridWidthLabel, String.valueOf(gridWidth), numberTable[8], numberTable[2]);
        append(gridWidthField);

        gridHeightField = new TextField(gridHeightLabel, String.valueOf(gridHeight), numberTable[8], numberTable[2]);
        append(gridHeightField);

        gridDepthField = new TextField(gridDepthLabel, String.valueOf(gridDepth), numberTable[8], numberTable[2]);
        append(gridDepthField);

        gridOffsetField = new TextField(gridOffsetLabel, String.valueOf(gridOffset), numberTable[8], numberTable[2]);
        append(gridOffsetField);

        tileCountField = new TextField(tileCountLabel, String.valueOf(tileCount), numberTable[8], numberTable[2]);
        append(tileCountField);

        tileSizeField = new TextField(tileSizeLabel, String.valueOf(tileSize), numberTable[8], numberTable[2]);
        append(tileSizeField);

        tileLimitField = new TextField(tileLimitLabel, String.valueOf(tileLimit), numberTable[8], numberTable[4]);
        append(tileLimitField);

        append(helpText);

        // The Save command is kept in a field so commandAction can tell it apart by identity; the
        // Cancel command needs no reference.
        saveCommand = new Command(cmdSave, numberTable[6], numberTable[4]);
        addCommand(saveCommand);
        addCommand(new Command(cmdCancel, numberTable[9], numberTable[4]));
        setCommandListener(this);

        // The boxes are ticked only after the commands are set, from the flags as they stand when
        // the form is built.
        flagGroup.setSelectedIndex(numberTable[4], flagA);
        flagGroup.setSelectedIndex(numberTable[0], flagB);
        flagGroup.setSelectedIndex(numberTable[2], flagC);
        flagGroup.setSelectedIndex(numberTable[5], flagD);
        flagGroup.setSelectedIndex(numberTable[6], flagE);
        flagGroup.setSelectedIndex(numberTable[7], flagF);
    }

    public static void applySettings(final int w, final int h, final int d, final int offset, final int count, final int size, final int spacing, final int limit,
                                     final boolean newFlagA, final boolean newFlagB, final boolean newFlagC, final boolean newFlagD, final boolean newFlagE, final boolean newFlagF)
    {
        if (opaqueConst != opaqueConst) {
            int value = opaqueConst;
        }

        gridWidth = w;
        gridHeight = h;
        gridDepth = d;
        gridOffset = offset;

        // A count that isSpecialTile2 rejects is dropped, keeping the old tileCount, while every
        // other value is still applied and persisted.
        if (TileMap.isSpecialTile2(count)) {
            tileCount = count;
        }

        tileSize = size;
        tileSpacing = spacing;
        tileLimit = limit;

        flagA = newFlagA;
        flagB = newFlagB;
        flagC = newFlagC;
        flagD = newFlagD;
        flagE = newFlagE;
        flagF = newFlagF;

        persistSettings();
    }

    @Override
    public void commandAction(Command command, Displayable displayable)
    {
        if (opaqueConst != opaqueConst) {
            int value = opaqueConst;
        }

        if (command == saveCommand)
        {
            try
            {
                // The count is parsed and checked first. If it is rejected, the method returns
                // before any static is touched, after switching to the canvas itself.
                final int parsedCount = Integer.parseInt(tileCountField.getString());

                if (!TileMap.isSpecialTile2(parsedCount))
                {
                    World.showMessage(msgInvalid);
                    Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
                    return;
                }

                // All fields are parsed before any assignment, so a NumberFormatException on any
                // one leaves every setting as it was.
                final int parsedWidth = Integer.parseInt(gridWidthField.getString());
                final int parsedHeight = Integer.parseInt(gridHeightField.getString());
                final int parsedDepth = Integer.parseInt(gridDepthField.getString());
                final int parsedOffset = Integer.parseInt(gridOffsetField.getString());
                final int parsedSize = Integer.parseInt(tileSizeField.getString());
                final int parsedLimit = Integer.parseInt(tileLimitField.getString());

                gridWidth = parsedWidth;
                gridHeight = parsedHeight;
                gridDepth = parsedDepth;
                gridOffset = parsedOffset;

                // tileSpacing is not on the form, so it keeps its current value.
                tileCount = parsedCount;
                tileSize = parsedSize;
                tileLimit = parsedLimit;

                // The flags are read from the same slot indexes the constructor used to tick them.
                flagA = flagGroup.isSelected(numberTable[4]);
                flagB = flagGroup.isSelected(numberTable[0]);
                flagC = flagGroup.isSelected(numberTable[2]);
                flagD = flagGroup.isSelected(numberTable[5]);
                flagE = flagGroup.isSelected(numberTable[6]);
                flagF = flagGroup.isSelected(numberTable[7]);

                persistSettings();
                World.showMessage(msgSaved);

                // The summary is sent only when World.entries exists and holds more than
                // numberTable[0] items; the local save happens either way.
                if (World.entries != null && World.entries.size() > numberTable[0])
                {
                    PacketSender.getInstance().sendStringH(settingsSummary());
                }
            }
            catch (NumberFormatException e)
            {
                // Non-numeric input: nothing is kept or saved.
                World.showMessage(msgInvalid);
            }
        }

        // Reached for Save, Cancel and after a failed parse alike, so every command closes the
        // form.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    // Decodes an encoded string; the last two bytes hold a checksum, "" on mismatch.
    private static String decryptString(byte[] encoded)
    {
        if (opaqueConst != opaqueConst) {
            int value = opaqueConst;
        }

        // The final two bytes are excluded from decoding, so len counts only the payload.
        int len = encoded.length - 2;
        byte[] dec = new byte[len];
        byte[] key = {};
        for (int i = 0; i < len; i++) {
            // Each payload byte is XORed with (i*13) mod 256 and one key byte, then has a second
            // key byte subtracted modulo 256; the & 15 masks keep both key indexes in 0..15.
            int a = (encoded[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 15] & 0xFF);
            dec[i] = (byte) ((a - (key[i & 15] & 0xFF)) & 0xFF);
        }
        int check = 0;
        // Rolling hash mod 65536. For payload bytes 1, 2: 0*31+1 = 1, then 1*31+2 = 33, so the
        // stored pair would have to be 0x00, 0x21.
        for (int i = 0; i < len; i++) check = (check * 31 + (dec[i] & 0xFF)) & 0xFFFF;
        // The checksum is big-endian: the high byte comes first.
        int stored = ((encoded[len] & 0xFF) << 8) | (encoded[len + 1] & 0xFF);
        if (check != stored) return "";
        // An encoding failure also yields "", the same as a checksum mismatch.
        try { return new String(dec, 0, len, "UTF-8"); } catch (Exception e) { return ""; }
    }

    public void showForm()
    {
        if (opaqueConst != opaqueConst) {
            int value = opaqueConst;
        }

        // Switches the display to this form; the static values shown are those at construction,
        // not at this call.
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    // Packs every four chars of the source string into one int.
    private static void initNumberTable()
    {
        if (opaqueConst != opaqueConst) {
            int value = opaqueConst;
        }

        String src = numberTableSource;
        // Integer division drops one to three trailing chars that don't fill a group of four.
        numberTable = new int[src.length() / 4];
        for (int i = 0; i < numberTable.length; i++)
        {
            // The first char goes in the top bits. For chars 0, 0, 0, 5 the entry is 5; the four
            // parts stay separate only when each char is below 256.
            numberTable[i] = (src.charAt(i * 4) << 24) | (src.charAt(i * 4 + 1) << 16) |
                (src.charAt(i * 4 + 2) << 8) | src.charAt(i * 4 + 3);
        }
    }

    private static void initStrings()
    {
        if (opaqueConst != opaqueConst) {
            int value = opaqueConst;
        }

        summaryPrefix = decryptString(new byte[] {});

        flagKeyA = decryptString(new byte[] {});
        flagKeyB = decryptString(new byte[] {});
        flagKeyC = decryptString(new byte[] {});
        flagKeyH = decryptString(new byte[] {});
        flagKeyE = decryptString(new byte[] {});
        flagKeyF = decryptString(new byte[] {});

        gridKeyA = decryptString(new byte[] {});
        gridKeyB = decryptString(new byte[] {});

        formTitle = decryptString(new byte[] {});

        choiceLabel = decryptString(new byte[] {});
        choiceItemFour = decryptString(new byte[] {});
        choiceItemOne = decryptString(new byte[] {});
        choiceItemTwo = decryptString(new byte[] {});
        choiceItemFive = decryptString(new byte[] {});
        choiceItemSix = decryptString(new byte[] {});
        choiceItemSeven = decryptString(new byte[] { -92, 41, -23, -69, -118, 10, 104, 0, -49, -86, 52, -93, 82, -42,  });

        gridWidthLabel = decryptString(new byte[] {});
        gridHeightLabel = decryptString(new byte[] {});
        gridDepthLabel = decryptString(new byte[] {});
        gridOffsetLabel = decryptString(new byte[] {});
        tileCountLabel = decryptString(new byte[] {});
        tileSizeLabel = decryptString(new byte[] {});
        tileLimitLabel = decryptString(new byte[] {});

        helpText = decryptString(new byte[] { 46, -16, -41, 53, 117, 42, 109, -91, -122, -67, 42, 107, 24, -3, 102, 110, -48, 97, 33, -32, 1, 48, -59, -44, -78, 26, 41, 86, 47, 34, 66, 62, 81, 25, 72, -37, 39, -114, 9, -96, -95, -62, -127, 62, 127, 2, -110, 125, -54, 72, 116, 72, -94, -47, -92, 68, -93, -13, 80, -45, -117, 10, 9, 78, -45, 56, 127, 29, 53, -24, -96, 20, 0, -85, 96, -44, 69, -65, -39, -110, -45, -25, -37, -24, 127, 1, -29, 103,  });
        cmdSave = decryptString(new byte[] {});
        cmdCancel = decryptString(new byte[] {});
        msgInvalid = decryptString(new byte[] {});
        msgSaved = decryptString(new byte[] {});

        // The decoded table source must be set here, before the static block calls
        // initNumberTable.
        numberTableSource = decryptString(new byte[] {});
    }

    public static void persistSettings()
    {
        if (opaqueConst != opaqueConst) {
            int value = opaqueConst;
        }

        // A true flag is written as numberTable[0] and a false one as numberTable[1]; the loader
        // counts only a byte equal to numberTable[0] as the true case.
        StringTable3.storeByte(flagKeyA, flagA ? numberTable[0] : numberTable[1]);
        StringTable3.storeByte(flagKeyB, flagB ? numberTable[0] : numberTable[1]);
        StringTable3.storeByte(flagKeyC, flagC ? numberTable[0] : numberTable[1]);
        StringTable3.storeByte(flagKeyH, flagD ? numberTable[0] : numberTable[1]);
        StringTable3.storeByte(flagKeyE, flagE ? numberTable[0] : numberTable[1]);
        StringTable3.storeByte(flagKeyF, flagF ? numberTable[0] : numberTable[1]);

        // Two semicolon-joined records are written; for example, width 10, height 8, depth 1 and
        // offset 0 are stored as "10;8;1;0".
        StringTable3.saveText(gridKeyA, gridWidth + ";" + gridHeight + ";" + gridDepth + ";" + gridOffset);
        StringTable3.saveText(gridKeyB, tileCount + ";" + tileSize + ";" + tileSpacing + ";" + tileLimit);
    }

    public static String settingsSummary()
    {
        if (opaqueConst != opaqueConst) {
            int value = opaqueConst;
        }

        // The values follow applySettings' parameter order: four grid values, count, size,
        // spacing, limit, then flags A to F.
        StringBuilder sb = new StringBuilder(summaryPrefix);
        sb.append(gridWidth).append(" ").append(gridHeight).append(" ").append(gridDepth).append(" ").append(gridOffset).append(" ");
        sb.append(tileCount).append(" ").append(tileSize).append(" ").append(tileSpacing).append(" ").append(tileLimit).append(" ");
        // StringBuilder writes booleans as "true" or "false". A single space separates each value,
        // and none follows the last flag.
        sb.append(flagA).append(" ").append(flagB).append(" ").append(flagC).append(" ").append(flagD).append(" ").append(flagE).append(" ");
        sb.append(flagF);

        return sb.toString();
    }
}
