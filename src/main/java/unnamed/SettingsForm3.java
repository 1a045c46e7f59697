/*
 * Presents a settings form for a health-based trigger: a two-item mode choice, three kind
 * checkboxes and three percentage thresholds, with the values held in static fields shared by all
 * callers. loadSettings fills those fields from a stored record, and isTriggered tests an entity's
 * health against the threshold for its kind. The constructor copies the fields into the controls,
 * and commandAction copies them back, writes the record and returns to the main screen. The record
 * is four booleans then three ints, so loadSettings and commandAction must keep the same order.
 */
package unnamed;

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

public final class SettingsForm3 extends Form implements CommandListener {
    // Only ever compared with itself, so the blocks it guards never run.
    private static int guardValue;
    private static int[] _ints;
    private static String formTitle;
    private static String modeLabel;
    private static String modeOption1;
    private static String modeOption2;
    private static String kindLabel;
    private static String kindOption1;
    private static String kindOption2;
    private static String kindOption3;
    private static String thresholdLabel1;
    private static String thresholdLabel2;
    private static String thresholdLabel3;
    private static String saveLabel;
    private static String closeLabel;
    private static String recordName;
    private static String savedMessage;
    private static String constantData;
    /**
     * Per-kind enable flags: boolB goes with kind 0, boolC with kind _ints[0] and boolA with kind
     * _ints[1], matching kindChoice indexes _ints[2], _ints[0] and _ints[1].
     */
    private static boolean boolA;
    private static boolean boolB;
    private static boolean boolC;
    /**
     * Master switch read by isTriggered and shown in the mode choice; set from the record or the
     * form.
     */
    public static boolean loaded;
    /**
     * Health thresholds in percent of maxHealth: combo3Item for kind 0, combo2Item for kind
     * _ints[0], combo1Item for kind _ints[1].
     */
    private static int combo1Item;
    private static int combo2Item;
    private static int combo3Item;
    
    private ChoiceGroup modeChoice;
    
    private ChoiceGroup kindChoice;
    
    /**
     * The three text fields hold the thresholds as text; commandAction parses them back into ints.
     */
    private TextField cmd6View;
    
    /**
     * The save command; any other command only closes the form.
     */
    private Command cmd7Command;
    
    private TextField cmd9Command;
    
    private TextField cmd10View;

    /**
     * Builds the controls from the current static values, so the static defaults or loadSettings
     * must have set them first. The mode choice fills two slots and kindChoice three, each
     * checkbox index bound to one enable flag.
     */
    public SettingsForm3() {
        super(formTitle);
        String[] modeItems = new String[_ints[1]];
        modeItems[_ints[2]] = modeOption1;
        modeItems[_ints[0]] = modeOption2;
        append(this.modeChoice = new ChoiceGroup(modeLabel, _ints[0], modeItems, null));
        String[] kindItems = new String[_ints[3]];
        kindItems[_ints[2]] = kindOption1;
        kindItems[_ints[0]] = kindOption2;
        kindItems[_ints[1]] = kindOption3;
        append(this.kindChoice = new ChoiceGroup(kindLabel, _ints[1], kindItems, null));
        // Each threshold field starts with its current value as text; its size limit and input
        // constraint come from the table.
        append(this.cmd6View = new TextField(thresholdLabel1, String.valueOf(combo3Item), _ints[3], _ints[1]));
        append(this.cmd9Command = new TextField(thresholdLabel2, String.valueOf(combo2Item), _ints[3], _ints[1]));
        append(this.cmd10View = new TextField(thresholdLabel3, String.valueOf(combo1Item), _ints[3], _ints[1]));
        addCommand(this.cmd7Command = new Command(saveLabel, _ints[4], _ints[2]));
        addCommand(new Command(closeLabel, _ints[5], _ints[2]));
        setCommandListener(this);
        // Selects the mode item that corresponds to loaded, then sets each kind checkbox from its
        // flag.
        this.modeChoice.setSelectedIndex(loaded ? _ints[2] : _ints[0], _ints[0] != 0);
        this.kindChoice.setSelectedIndex(_ints[2], boolB);
        this.kindChoice.setSelectedIndex(_ints[0], boolC);
        this.kindChoice.setSelectedIndex(_ints[1], boolA);
    }

    public static void loadSettings() {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        byte[] data;
        // Without a record, the static defaults or values from an earlier load stay in place.
        if ((data = StringTable5.loadRecord(recordName)) != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try {
                // Read in the exact order commandAction writes. A short or damaged record throws
                // part-way and the exception is swallowed, so fields read before it keep their new
                // values and the rest are unchanged.
                loaded = dis.readBoolean();
                boolB = dis.readBoolean();
                boolC = dis.readBoolean();
                boolA = dis.readBoolean();
                combo3Item = dis.readInt();
                combo2Item = dis.readInt();
                combo1Item = dis.readInt();
                dis.close();
                bais.close();
            } catch (Exception e) {}
        }
    }

    public static boolean isTriggered(GameEntity player) {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        // Needs a non-null player and loaded; then the player's kind picks one flag and threshold,
        // and health2 at or below maxHealth times percent / 100.0 matches. With maxHealth 200 and
        // threshold 25 the limit is 50.0, so health 50 matches and 51 does not. A match returns
        // the _ints[0] test, anything else the _ints[2] test.
        return player != null && loaded && ((player.kind == 0 && boolB && player.health2 <= (player.maxHealth * (combo3Item / 100.0))) || (player.kind == _ints[0] && boolC && player.health2 <= (player.maxHealth * (combo2Item / 100.0))) || (player.kind == _ints[1] && boolA && player.health2 <= (player.maxHealth * (combo1Item / 100.0)))) ? _ints[0] != 0 : _ints[2] != 0;
    }

    @Override
    public final void commandAction(Command cmd, Displayable displayable) {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        // Only the save command stores; every command ends by switching back to the main screen.
        if (cmd == this.cmd7Command) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // Mode item 0 gives the low bit of one table entry, the other item that of
                // another.
                loaded = this.modeChoice.getSelectedIndex() == 0 ? (_ints[0] & 1) != 0 : (_ints[2] & 1) != 0;
                boolB = this.kindChoice.isSelected(_ints[2]);
                boolC = this.kindChoice.isSelected(_ints[0]);
                boolA = this.kindChoice.isSelected(_ints[1]);
                // Flags are assigned before the thresholds are parsed, so text that is not a whole
                // number throws here: the flags stay changed in memory, nothing is written and no
                // message is shown.
                combo3Item = Integer.parseInt(this.cmd6View.getString());
                combo2Item = Integer.parseInt(this.cmd9Command.getString());
                combo1Item = Integer.parseInt(this.cmd10View.getString());
                // Write order must match loadSettings: four booleans, then three ints.
                dos.writeBoolean(loaded);
                dos.writeBoolean(boolB);
                dos.writeBoolean(boolC);
                dos.writeBoolean(boolA);
                dos.writeInt(combo3Item);
                dos.writeInt(combo2Item);
                dos.writeInt(combo1Item);
                // DataOutputStream writes straight through to the byte array stream, so
                // toByteArray already holds every field before the flush calls.
                StringTable5.saveRecord(recordName, baos.toByteArray());
                dos.flush();
                baos.flush();
                GameScreen2.showMessage(savedMessage);
            } catch (Exception e) {}
        }
        Display.getDisplay(GameMidlet.midlet).setCurrent(MainScreen.getInstance());
    }

    private static void initConstants() {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        String data = constantData;
        // Four characters per int; a remainder of one to three characters is ignored.
        int len = data.length() / 4;
        _ints = new int[len];
        int i = 0;
        while (i < len) {
            // Big-endian packing: characters 0, 0, 1, 2 give 258.
            _ints[i] = data.charAt(i * 4) << 24 | data.charAt((i * 4) + 1) << 16 | data.charAt((i * 4) + 2) << 8 | data.charAt((i * 4) + 3);
            i++;
        }
    }

    private static void initStrings() {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        formTitle = decodeString(new byte[] {});
        modeLabel = decodeString(new byte[] {});
        modeOption1 = decodeString(new byte[] {});
        modeOption2 = decodeString(new byte[] {});
        kindLabel = decodeString(new byte[] {});
        kindOption1 = decodeString(new byte[] {});
        kindOption2 = decodeString(new byte[] {});
        kindOption3 = decodeString(new byte[] {});
        thresholdLabel1 = decodeString(new byte[] {});
        thresholdLabel2 = decodeString(new byte[] { -124, 109, 97, -16, 0, -31, -57, -127, -115, 94, 44, -66, -117, -119, -124, -20, -37, 74, 36, 117, 25, 58 });
        thresholdLabel3 = decodeString(new byte[] {});
        saveLabel = decodeString(new byte[] {});
        closeLabel = decodeString(new byte[] {});
        recordName = decodeString(new byte[] { 126, 72, -82, -16, 0, 24, -35, -62, -101, 83, 17, -10, -8, -55, -42, -52, -120 });
        savedMessage = decodeString(new byte[] {});
        constantData = decodeString(new byte[] {});
    }

    private static String decodeString(byte[] edata) {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        // The last two bytes are the stored checksum, so only the bytes before them are decoded.
        int len = edata.length - 2;
        byte[] data = new byte[len];
        byte[] key = new byte[0];
        int i = 0;
        while (i < len) {
            // Position mask i*13 XOR one key byte, minus another key byte, modulo 256; both key
            // indexes are masked to 0 to 15.
            data[i] = (byte) ((((edata[i] & 0xff) ^ ((i * 13) & 0xff) ^ (key[(i * 7 + 3) & 0xf] & 0xff)) - (key[i & 0xf] & 0xff)) & 0xff);
            i++;
        }
        int checksum = 0;
        int j = 0;
        while (j < len) {
            // Hash with multiplier 31 kept to 16 bits; decoded bytes 1 then 2 give 1, then 33.
            checksum = ((checksum * 31) + (data[j] & 0xff)) & 0xffff;
            j++;
        }
        // Compared high byte first; a mismatch or an encoding failure gives the empty string.
        if (checksum != (((edata[len] & 0xff) << 8) | (edata[len + 1] & 0xff))) {
            return "";
        }
        try {
            return new String(data, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static {
        // initStrings must come first because initConstants reads constantData.
        initStrings();
        initConstants();
        // Defaults used until loadSettings or a save replaces them: the three kind flags share one
        // value and the three thresholds share another.
        boolB = _ints[0] != 0;
        boolC = _ints[0] != 0;
        boolA = _ints[0] != 0;
        loaded = _ints[2] != 0;
        combo3Item = _ints[6];
        combo2Item = _ints[6];
        combo1Item = _ints[6];
    }
}
