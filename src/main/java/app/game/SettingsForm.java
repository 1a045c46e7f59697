/*
 * An LCDUI form that edits one rule: a master on/off choice, a selection over three creature
 * types, and a percentage health threshold per type. The rule values are static so matchesRule can
 * test creatures without a form instance. The static block sets defaults from the constant table,
 * loadSettings can replace them from a stored record, the constructor shows whatever values are
 * current, and the save command reads the controls back, writes them in the same seven-field order
 * and stores them. Any command then returns the display to the game canvas. Strings are decoded
 * before the constant table, since initConstants parses a decoded string.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class SettingsForm extends Form implements CommandListener {

    /** 保存设置按钮 */
    private Command saveCommand;
    private TextField typeZeroThresholdField; //# 类型0HP阈值输入框
    private static boolean typeTwoEnabled; //# 类型2是否启用
    private TextField typeOneThresholdField; //# 类型1HP阈值输入框
    private static String typeGroupLabel; //# 类型选择框标签
    private TextField typeTwoThresholdField; //# 类型2HP阈值输入框
    private static boolean typeZeroEnabled; //# 类型0是否启用
    private static String typeOneLabel; //# 类型1阈值输入框标签
    private ChoiceGroup typeGroup; //# 类型选择框
    private ChoiceGroup modeGroup; //# 模式单选框
    /**
     * Master switch read by matchesRule; when false no creature matches.
     */
    public static boolean enabled; //# 总开关
    private static String typeOptionOne;
    private static String modeOptionOne;
    private static int[] constants; //# 常量表
    private static String typeZeroLabel; //# 类型0阈值输入框标签
    private static String typeOptionThree;
    private static String modeOptionTwo;
    private static boolean typeOneEnabled; //# 类型1是否启用
    private static String typeOptionTwo;
    private static String savedMessage; //# 保存后显示的提示
    private static String recordStoreName; //# 保存设置用的记录名
    private static String title; //# 设置窗口标题
    private static String typeTwoLabel; //# 类型2阈值输入框标签
    private static String backLabel; //# 返回按钮标签
    private static String constantsData; //# 常量表数据
    private static String modeGroupLabel; //# 模式选择框标签
    private static String saveLabel; //# 保存按钮标签
    private static int opaqueZero; //# 始终为0（用于无意义比较）
    /**
     * The three thresholds are percentages of a creature's colorIndex, as used in matchesRule.
     */
    private static int typeZeroThreshold; //# 类型0 HP阈值
    private static int typeOneThreshold; //# 类型1 HP阈值
    private static int typeTwoThreshold; //# 类型2 HP阈值

    static {
        initStrings();
        initConstants();
        // 从常量表初始化开关与阈值状态
        typeZeroEnabled = constants[0] != 0;
        typeOneEnabled = constants[0] != 0;
        typeTwoEnabled = constants[0] != 0;
        enabled = constants[2] != 0;
        typeZeroThreshold = constants[6];
        typeOneThreshold = constants[6];
        typeTwoThreshold = constants[6];
    }

    public SettingsForm() {
        super(title);

        // ========== 模式选择控件 ==========
        String modeLabel = modeGroupLabel;
        // Choice types, sizes and option positions all come from the constant table; the same
        // positions are used when the selection is read back in commandAction.
        int modeChoiceType = constants[0];
        String[] modeOptions = new String[constants[1]];
        modeOptions[constants[2]] = modeOptionTwo;
        modeOptions[constants[0]] = modeOptionOne;
        this.modeGroup = new ChoiceGroup(modeLabel, modeChoiceType, modeOptions, null);
        this.append(this.modeGroup);

        // ========== 类型选择控件 ==========
        String typeLabel = typeGroupLabel;
        int typeChoiceType = constants[1];
        String[] typeOptions = new String[constants[3]];
        typeOptions[constants[2]] = typeOptionThree;
        typeOptions[constants[0]] = typeOptionOne;
        typeOptions[constants[1]] = typeOptionTwo;
        this.typeGroup = new ChoiceGroup(typeLabel, typeChoiceType, typeOptions, null);
        this.append(this.typeGroup);

        // ========== 各类型的 HP 阈值输入框 ==========
        String zeroLabel = typeZeroLabel;
        // Each field starts with the current static threshold, so a form built after loadSettings
        // shows the stored values; each is limited to constants[3] characters with constraint
        // constants[1].
        String zeroText = String.valueOf(typeZeroThreshold);
        int zeroMaxSize = constants[3];
        this.typeZeroThresholdField = new TextField(zeroLabel, zeroText, zeroMaxSize, constants[1]);
        this.append(this.typeZeroThresholdField);

        String oneLabel = typeOneLabel;
        String oneText = String.valueOf(typeOneThreshold);
        int oneMaxSize = constants[3];
        this.typeOneThresholdField = new TextField(oneLabel, oneText, oneMaxSize, constants[1]);
        this.append(this.typeOneThresholdField);

        String twoLabel = typeTwoLabel;
        String twoText = String.valueOf(typeTwoThreshold);
        int twoMaxSize = constants[3];
        this.typeTwoThresholdField = new TextField(twoLabel, twoText, twoMaxSize, constants[1]);
        this.append(this.typeTwoThresholdField);

        // ========== 命令按钮 ==========
        this.saveCommand = new Command(saveLabel, constants[4], constants[2]);
        this.addCommand(this.saveCommand);
        this.addCommand(new Command(backLabel, constants[5], constants[2]));
        this.setCommandListener(this);

        // 初始化控件选中状态
        this.modeGroup.setSelectedIndex(enabled ? constants[2]:constants[0], constants[0]!=0);
        // Checkbox positions constants[2], constants[0] and constants[1] belong to types zero, one
        // and two, matching the reads in commandAction.
        this.typeGroup.setSelectedIndex(constants[2], typeZeroEnabled);
        this.typeGroup.setSelectedIndex(constants[0], typeOneEnabled);
        this.typeGroup.setSelectedIndex(constants[1], typeTwoEnabled);
    }

    /**
     * 从存储读取已保存的设置
     * 格式：[enabled][typeZero][typeOne][typeTwo][zeroThreshold][oneThreshold][twoThreshold]
     */
    public static void loadSettings() {
        byte[] data;
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        // With no stored record the current values stay; the fields are read in the same order
        // commandAction writes them.
        if ((data = StringTable2.loadRecord(recordStoreName)) != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);

            try {
                enabled = input.readBoolean();
                typeZeroEnabled = input.readBoolean();
                typeOneEnabled = input.readBoolean();
                typeTwoEnabled = input.readBoolean();
                typeZeroThreshold = input.readInt();
                typeOneThreshold = input.readInt();
                typeTwoThreshold = input.readInt();
                input.close();
                byteStream.close();
            } catch (Exception e) {
                // A failure partway through leaves the fields read before it updated and the rest
                // unchanged.
                return;
            }
        }
    }

    /**
     * 判断目标是否满足规则
     * 逻辑：总开关开启 且 对应类型开关开启 且 当前HP% <= 阈值%
     */
    public static boolean matchesRule(Creature creature) {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        // A null creature or a disabled rule skips all checks and falls through to the non-match
        // result.
        if (creature != null && enabled) {
            // 类型0判定
            if (creature.badgeType == 0 && typeZeroEnabled &&
                creature.currentHealth <= creature.colorIndex * (typeZeroThreshold / 100.0D)) {
                return constants[0]!=0;
            }

            // 类型1判定
            if (creature.badgeType == constants[0] && typeOneEnabled &&
                creature.currentHealth <= creature.colorIndex * (typeOneThreshold / 100.0D)) {
                return constants[0]!=0;
            }

            // 类型2判定
            if (creature.badgeType == constants[1] && typeTwoEnabled &&
                creature.currentHealth <= creature.colorIndex * (typeTwoThreshold / 100.0D)) {
                return constants[0]!=0;
            }
        }

        // Reached when no type matched.
        return constants[2]!=0;
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        if (command == this.saveCommand) {
            // Only the save command builds a record; the back command skips straight to restoring
            // the canvas.
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(byteStream);

            try {
                // 收集 UI 中最新设置值
                enabled = this.modeGroup.getSelectedIndex() == 0 ? (constants[0] & 1) != 0 : (constants[2] & 1) != 0;
                typeZeroEnabled = this.typeGroup.isSelected(constants[2]);
                typeOneEnabled = this.typeGroup.isSelected(constants[0]);
                typeTwoEnabled = this.typeGroup.isSelected(constants[1]);
                // A non-numeric field throws here; the flags and any thresholds already parsed
                // keep their new values, but nothing is stored and no alert is shown.
                typeZeroThreshold = Integer.parseInt(this.typeZeroThresholdField.getString());
                typeOneThreshold = Integer.parseInt(this.typeOneThresholdField.getString());
                typeTwoThreshold = Integer.parseInt(this.typeTwoThresholdField.getString());

                // 序列化并保存
                output.writeBoolean(enabled);
                output.writeBoolean(typeZeroEnabled);
                output.writeBoolean(typeOneEnabled);
                output.writeBoolean(typeTwoEnabled);
                output.writeInt(typeZeroThreshold);
                output.writeInt(typeOneThreshold);
                output.writeInt(typeTwoThreshold);
                StringTable2.saveRecord(recordStoreName, byteStream.toByteArray());
                output.flush();
                byteStream.flush();
                GameScreen2.showAlert(savedMessage);
            } catch (Exception e) {
            }
        }
        // Runs after every command, including a save that failed.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    private static void initConstants() {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        String data = constantsData;
        // Same unpacking as in the game screen: four characters per big-endian int, extra trailing
        // characters ignored.
        int count = data.length() / 4;
        constants = new int[count];

        for (int index = 0; index < count; ++index) {
            constants[index] = data.charAt(index * 4) << 24 | data.charAt(index * 4 + 1) << 16 |
                data.charAt(index * 4 + 2) << 8 | data.charAt(index * 4 + 3);
        }
    }

    private static void initStrings() {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        // These labels are needed by the constructor, and recordStoreName by loadSettings and
        // commandAction, so all must be decoded in the static block before either runs.
        title = decodeString(new byte[]{});
        modeGroupLabel = decodeString(new byte[]{});
        modeOptionTwo = decodeString(new byte[]{});
        modeOptionOne = decodeString(new byte[]{});
        typeGroupLabel = decodeString(new byte[]{});
        typeOptionThree = decodeString(new byte[]{});
        typeOptionOne = decodeString(new byte[]{});
        typeOptionTwo = decodeString(new byte[]{});
        typeZeroLabel = decodeString(new byte[]{});
        // Positions not assigned stay 0; the last two bytes are the checksum decodeString compares
        // against.
        byte[] typeOneLabelData = new byte[22];
        typeOneLabelData[0] = -124;
        typeOneLabelData[1] = 109;
        typeOneLabelData[2] = 97;
        typeOneLabelData[3] = -16;
        typeOneLabelData[5] = -31;
        typeOneLabelData[6] = -57;
        typeOneLabelData[7] = -127;
        typeOneLabelData[8] = -115;
        typeOneLabelData[9] = 94;
        typeOneLabelData[10] = 44;
        typeOneLabelData[11] = -66;
        typeOneLabelData[12] = -117;
        typeOneLabelData[13] = -119;
        typeOneLabelData[14] = -124;
        typeOneLabelData[15] = -20;
        typeOneLabelData[16] = -37;
        typeOneLabelData[17] = 74;
        typeOneLabelData[18] = 36;
        typeOneLabelData[19] = 117;
        typeOneLabelData[20] = 25;
        typeOneLabelData[21] = 58;
        typeOneLabel = decodeString(typeOneLabelData);
        typeTwoLabel = decodeString(new byte[]{});
        saveLabel = decodeString(new byte[]{});
        backLabel = decodeString(new byte[]{});
        byte[] recordStoreNameData = new byte[17];
        recordStoreNameData[0] = 126;
        recordStoreNameData[1] = 72;
        recordStoreNameData[2] = -82;
        recordStoreNameData[3] = -16;
        recordStoreNameData[5] = 24;
        recordStoreNameData[6] = -35;
        recordStoreNameData[7] = -62;
        recordStoreNameData[8] = -101;
        recordStoreNameData[9] = 83;
        recordStoreNameData[10] = 17;
        recordStoreNameData[11] = -10;
        recordStoreNameData[12] = -8;
        recordStoreNameData[13] = -55;
        recordStoreNameData[14] = -42;
        recordStoreNameData[15] = -52;
        recordStoreNameData[16] = -120;
        recordStoreName = decodeString(recordStoreNameData);
        savedMessage = decodeString(new byte[]{});
        // Decoded last; initConstants parses it right after this method returns.
        constantsData = decodeString(new byte[]{});
    }

    /**
     * Same scheme as the game screen's decoder: a per-byte transform over all but the final two
     * bytes, then a 16-bit hash of the output compared with those two bytes read big-endian; a
     * mismatch or failed UTF-8 conversion returns an empty string.
     */
    private static String decodeString(byte[] data) {
        if (opaqueZero != opaqueZero) {
            int x = opaqueZero;
        }
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};

        for (int index = 0; index < length; ++index) {
            decoded[index] = (byte) ((data[index] & 255 ^ index * 13 & 255 ^ key[(index * 7 + 3) & 15] & 255) - (key[index & 15] & 255) & 255);
        }

        int hash = 0;

        // 末尾两个字节为校验和
        for (int index = 0; index < length; ++index) {
            // For decoded bytes 1, 2 and 3 the hash runs 1, 33, then 33*31+3 = 1026, stored as the
            // pair 4, 2.
            hash = (hash * 31 + (decoded[index] & 255)) & 65535;
        }

        if (hash != (((data[length] & 255) << 8) | (data[length + 1] & 255))) {
            return "";
        } else {
            try {
                return new String(decoded, 0, length, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
    }
}
