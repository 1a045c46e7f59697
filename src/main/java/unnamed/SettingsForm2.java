/*
 * Lets the user edit five integer values held in Settings, the local longSetting and two on/off
 * flags, and stores them. getInstance builds one form whose choice groups and text fields are
 * prefilled from the current values. When the save command fires, commandAction parses every field
 * back into Settings, stores each flag as a single byte under its own key and the numbers as one
 * record. If any step fails it restores the numbers through loadSettings, which reads them back in
 * the order they were written.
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

public final class SettingsForm2 extends Form implements CommandListener {
    private static String titleText;
    /**
     * Kept here rather than in Settings. It is set to 50 in the static block, then overwritten by
     * loadSettings or by a successful save.
     */
    public static long longSetting;
    
    private static String showBonusLabel;
    private static String trackingLabel;
    private static String firstOptionText;
    private static String secondOptionText;
    private static String levelIndexLabel;
    private static String offsetXLabel;
    private static String limitHzLabel;
    private static String indexIaLabel;
    private static String indexIaDefault;
    private static String stageIndexLabel;
    private static String stageIndexDefault;
    private static String longSettingLabel;
    private static String infoText;
    private static String saveCommandLabel;
    private static String closeCommandLabel;
    /**
     * Name of the single record holding the five ints and the long; commandAction writes it and
     * loadSettings reads it.
     */
    private static String recordName;
    /**
     * The two flag keys store one byte each through ByteStorage, separately from the numeric
     * record.
     */
    private static String showBonusKey;
    private static String trackingEnabledKey;
    private static String numberPoolText;
    
    private static int opaqueValue;
    private static int[] numberPool;
    
    private TextField levelIndexField;
    private TextField offsetXField;
    private TextField limitHzField;
    private TextField indexIaField;
    private TextField stageIndexField;
    private TextField longSettingField;
    private ChoiceGroup showBonusChoice;
    private ChoiceGroup trackingChoice;
    private static SettingsForm2 instance;
    private Command saveCommand;

    static {
        // Strings are decoded before the pool is unpacked, because initNumberPool reads
        // numberPoolText; longSetting gets 50 only after both steps.
        initStrings();
        initNumberPool();
        longSetting = 50L;
    }

    public static SettingsForm2 getInstance() {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;
       
        // The first call builds the form from the Settings values at that moment. Later calls
        // return the same form, so its fields are not refreshed from Settings.
        if(instance == null) instance = new SettingsForm2();
        return instance;
    }

    public SettingsForm2() {
        super(titleText);
        // Both choice groups share the same two option texts, placed at indices numberPool[2] and
        // numberPool[0] of an array sized numberPool[1].
        String[] showBonusOptions = new String[numberPool[1]];
        showBonusOptions[numberPool[2]] = firstOptionText;
        showBonusOptions[numberPool[0]] = secondOptionText;
        this.append(this.showBonusChoice = new ChoiceGroup(showBonusLabel, numberPool[0], showBonusOptions, null));

        String[] trackingOptions = new String[numberPool[1]];
        trackingOptions[numberPool[2]] = firstOptionText;
        trackingOptions[numberPool[0]] = secondOptionText;
        this.append(this.trackingChoice = new ChoiceGroup(trackingLabel, numberPool[0], trackingOptions, null));

        // When a value equals numberPool[3], the field shows a fixed default ("5", "6" or a
        // decoded default) instead. Every numeric field has maximum size numberPool[4] and
        // constraints numberPool[1].
        this.append(this.levelIndexField = new TextField(levelIndexLabel, Settings.levelIndex != numberPool[3] ? String.valueOf(Settings.levelIndex) : "5", numberPool[4], numberPool[1]));

        this.append(this.offsetXField = new TextField(offsetXLabel, Settings.offsetX != numberPool[3] ? String.valueOf(Settings.offsetX) : "6", numberPool[4], numberPool[1]));

        this.append(this.limitHzField = new TextField(limitHzLabel, Settings.limitHz != numberPool[3] ? String.valueOf(Settings.limitHz) : "6", numberPool[4], numberPool[1]));

        this.append(this.indexIaField = new TextField(indexIaLabel, Settings.indexIa != numberPool[3] ? String.valueOf(Settings.indexIa) : indexIaDefault, numberPool[4], numberPool[1]));

        this.append(this.stageIndexField = new TextField(stageIndexLabel, Settings.stageIndex != numberPool[3] ? String.valueOf(Settings.stageIndex) : stageIndexDefault, numberPool[4], numberPool[1]));

        // longSetting has no check against numberPool[3], and its field uses maximum size
        // numberPool[5].
        this.append(this.longSettingField = new TextField(longSettingLabel, String.valueOf(longSetting), numberPool[5], numberPool[1]));

        this.append(infoText);
        // Only the save command is kept in a field; commandAction treats every other command,
        // including this close one, as a plain return to the game screen.
        this.addCommand(this.saveCommand = new Command(saveCommandLabel, numberPool[6], numberPool[2]));
        this.addCommand(new Command(closeCommandLabel, numberPool[7], numberPool[2]));

        this.setCommandListener(this);
        // Selects option numberPool[2] when the flag is set and numberPool[0] otherwise.
        // commandAction maps the choice back by testing the low bit of the pool entry for the
        // selected index.
        this.showBonusChoice.setSelectedIndex(Settings.showBonus ? numberPool[2] : numberPool[0], numberPool[0] != 0);
        this.trackingChoice.setSelectedIndex(Settings.trackingEnabled ? numberPool[2] : numberPool[0], numberPool[0] != 0);
    }

    private static void initStrings() {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;

        titleText = decode(new byte[]{});
        showBonusLabel = decode(new byte[]{});
        firstOptionText = decode(new byte[]{});
        secondOptionText = decode(new byte[]{});
        trackingLabel = decode(new byte[]{});
        levelIndexLabel = decode(new byte[]{});
        offsetXLabel = decode(new byte[]{});
        limitHzLabel = decode(new byte[]{});
        indexIaLabel = decode(new byte[]{});
        indexIaDefault = decode(new byte[]{});
        stageIndexLabel = decode(new byte[]{});
        stageIndexDefault = decode(new byte[]{});
        longSettingLabel = decode(new byte[]{});
        infoText = decode(new byte[]{
                -17, -6, -17, -97, -77, 42, -6, -123, -76, 95,
                42, -97, -125, -45, 45, -36, 11, -104, 71, 35,
                -38, -121, -15, -86, 75, -109, -58, 79, -61, -13,
                51, -70, 2, -76, 28, -109, -52, -18, 54, 59,
                -126, 39, -44, 73, 41, -71, -96, 56, 4, -16,
                33, 56, 35, -115, 0, -117, 87, -116, 75, 81,
                -95, -78, -109, 26, 28, 25, 63, -59, -69, 64,
                -107, -99, -75, 54, 34, 99, 23, 2, -67, 33,
                17});
        saveCommandLabel = decode(new byte[]{});
        closeCommandLabel = decode(new byte[]{});
        recordName = decode(new byte[]{});
        showBonusKey = decode(new byte[]{});
        trackingEnabledKey = decode(new byte[]{});
        numberPoolText = decode(new byte[]{});
    }

    private static String decode(byte[] encoded) {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;

        int len = encoded.length - 2;
        byte[] bytes = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; ++i) {
            // Each byte is XORed with the low 8 bits of i*13 and with a key byte, then a second
            // key byte is subtracted, wrapping mod 256. For i = 20, i*13 = 260 contributes 4. The
            // final two input bytes are a checksum trailer and are not decoded.
            bytes[i] = (byte)((((encoded[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (key[i * 7 + 3 & 15] & 0xFF)) - (key[i & 15] & 0xFF)) & 0xFF);
        }
        int n = 0;
        for (int i = 0; i < len; ++i) {
            n = 31 * n + (bytes[i] & 0xFF) & 65535;
        }
        if (n != ((encoded[len] & 0xFF) << 8 | encoded[len + 1] & 0xFF)) {
            return "";
        }
        try {
            return new String(bytes, 0, len, "UTF-8");
        }
        catch (Exception exception) {
            return "";
        }
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;
        
        // A parse failure in any field jumps to the catch before the flags or storage are touched.
        // Fields parsed before the failing one keep their new values until loadSettings overwrites
        // them from the record.
        if (command == this.saveCommand) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            try {
                Settings.levelIndex = Integer.parseInt(this.levelIndexField.getString());
                Settings.offsetX = Integer.parseInt(this.offsetXField.getString());
                Settings.limitHz = Integer.parseInt(this.limitHzField.getString());
                Settings.indexIa = Integer.parseInt(this.indexIaField.getString());
                Settings.stageIndex = Integer.parseInt(this.stageIndexField.getString());
                longSetting = Long.parseLong(this.longSettingField.getString());
                // Index 0 yields the low bit of numberPool[0]; any other index yields the low bit
                // of numberPool[2].
                Settings.showBonus = this.showBonusChoice.getSelectedIndex() == 0 ? (numberPool[0] & 1) != 0 : (numberPool[2] & 1) != 0;
                Settings.trackingEnabled = this.trackingChoice.getSelectedIndex() == 0 ? (numberPool[0] & 1) != 0 : (numberPool[2] & 1) != 0;

                // Salvar opções em ByteStorage
                ByteStorage.writeByte(showBonusKey, Settings.showBonus ? numberPool[0] : numberPool[3]);
                // The flags go under their own keys, not into the record, so loadSettings does not
                // read them back.
                ByteStorage.writeByte(trackingEnabledKey, Settings.trackingEnabled ? numberPool[0] : numberPool[3]);

                // The write order must match the read order in loadSettings: five ints, then one
                // long, 28 bytes in all.
                dataOutputStream.writeInt(Settings.levelIndex);
                dataOutputStream.writeInt(Settings.offsetX);
                dataOutputStream.writeInt(Settings.limitHz);
                dataOutputStream.writeInt(Settings.indexIa);
                dataOutputStream.writeInt(Settings.stageIndex);
                dataOutputStream.writeLong(longSetting);

                ByteStorage.saveRecord(recordName, byteArrayOutputStream.toByteArray());
            } catch (Exception exception) {
                // After a failure the stored numbers are reloaded and the method returns early, so
                // this form stays on screen.
                loadSettings();
                return;
            }
        }

        // Reached after a successful save or after any other command; it shows Renderer.host
        // again.
        Display.getDisplay(GameMidlet.instance).setCurrent(Renderer.host);
        Renderer.host.setFullScreenMode(numberPool[0] != 0);
    }

    public static void loadSettings() {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;
        
        byte[] loadRecord;
        // Without a stored record nothing changes, so the current values stay, including
        // longSetting at its default of 50.
        if ((loadRecord = ByteStorage.loadRecord(recordName)) != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(loadRecord);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            try {
                // A record shorter than 28 bytes throws EOFException partway through. The catch
                // swallows it, and fields read before that point keep their new values.
                Settings.levelIndex = dataInputStream.readInt();
                Settings.offsetX = dataInputStream.readInt();
                Settings.limitHz = dataInputStream.readInt();
                Settings.indexIa = dataInputStream.readInt();
                Settings.stageIndex = dataInputStream.readInt();
                longSetting = dataInputStream.readLong();
                byteArrayInputStream.close();
                dataInputStream.close();
            } catch (Exception exception) {

            }
        }
    }

    // Unpacks four chars per int from the decoded pool string
    private static void initNumberPool() {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;
        
        String a = numberPoolText;
        int b = a.length() / 4;
        numberPool = new int[b];
        for (int c = 0; c < b; c++) {
            numberPool[c] = a.charAt(c * 4) << 24 | a.charAt(c * 4 + 1) << 16 | a.charAt(c * 4 + 2) << 8 | a.charAt(c * 4 + 3);
        }
    }
}
