/*
 * Builds the settings screen and, on save, checks the user's input before copying it into the
 * static Settings fields and saving them. The static initializer fills the label strings first,
 * then unpacks the numbers table that every size, index and limit in the class reads, and then
 * builds the preset table. The constructor lays out an option group, a preset group, value fields,
 * a config string field and a limit field, all filled from the current Settings. Picking a preset
 * rewrites the value fields through itemStateChanged. The save command checks each input in turn
 * and writes Settings only once all checks pass, apart from a config string that is tried and then
 * put back; the back command returns to the game canvas without saving.
 */
package c;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public class SettingsForm extends Form implements CommandListener, ItemStateListener {

    // 表单标题
    private static String formTitle;
    /**
     * Instance initializers run after the static block, so numbers is already filled here; the
     * array has one slot per value field, and the loops over i < numbers[0] depend on that length.
     */
    private TextField[] valueFields = new TextField[numbers[0]];
    private TextField nameField; // 配置串
    private TextField countField;
    private ChoiceGroup optionGroup; // 多选选项组
    private ChoiceGroup presetGroup; // 预设组
    private static String optionItem7;
    private static String optionItem6;

    private Command saveCommand;
    private Command backCommand;
    /**
     * Packed source for the numbers table; initStrings must set it before initNumbers reads it.
     */
    private static String numbersEncoded;
    private static String presetItem1;
    private static String presetItem0;
    /**
     * Integer table unpacked by initNumbers and used for every array size, index, text field
     * limit, command setting and timeout in this class.
     */
    private static int[] numbers;
    private static String optionItem3;
    private static String optionItem2;

    private static String savedMessage;

    private static String countLabel;

    private static String separatorText;
    private static String optionItem5;
    private static String optionItem1;
    private static String optionItem0;

    private static String helpText;

    private static String valueLabel3;
    private static String valueLabel2;
    private static String valueLabel1;
    private static String valueLabel0;

    private static String presetItem3;

    // ---- 预设数值表，按 [预设下标][输入框下标] 索引 ----
    private static final int[][] presetTable;

    private static String presetItem5;
    private static String presetGroupTitle;
    private static String nameLabel;
    private static String presetItem2;
    private static String presetItem4;

    // ---- 验证错误提示 ----
    private static String lineErrorPrefix;

    private static String errorTitle;

    // ---- 验证错误提示 ----
    private static String zeroSumError;

    // ---- 验证错误提示 ----
    private static String countError;

    // ---- 验证错误提示 ----
    private static String saveFailure;

    private static String lineErrorSuffix;

    // 仅用于恒为假的自比较判断，从不赋值
    private static int opaqueInt;

    // ---- 命令按钮文本 ----
    private static String backLabel;

    private static String optionItem4;

    // ---- 命令按钮文本 ----
    private static String saveLabel;

    private static String optionGroupTitle;

    // ---- 验证错误提示 ----
    private static String rangeError;

    static {
        // Order matters: initNumbers reads numbersEncoded, which only initStrings sets, and the
        // preset rows below index into numbers.
        initStrings();
        initNumbers();
        // The table has numbers[7] rows, the same count as the preset labels built in the
        // constructor, so preset index i selects row i; each row has numbers[0] entries, one per
        // value field.
        final int[][] t = new int[numbers[7]][];
        int[] row;
        row = new int[numbers[0]];
        row[numbers[3]] = numbers[6];
        row[numbers[4]] = numbers[3];
        row[numbers[1]] = numbers[0];
        row[numbers[5]] = numbers[4];
        t[numbers[3]] = row;
        row = new int[numbers[0]];
        row[numbers[3]] = numbers[3];
        row[numbers[4]] = numbers[3];
        row[numbers[1]] = numbers[5];
        row[numbers[5]] = numbers[8];
        t[numbers[4]] = row;
        row = new int[numbers[0]];
        row[numbers[3]] = numbers[6];
        row[numbers[4]] = numbers[3];
        row[numbers[1]] = numbers[0];
        row[numbers[5]] = numbers[4];
        t[numbers[1]] = row;
        row = new int[numbers[0]];
        row[numbers[3]] = numbers[3];
        row[numbers[4]] = numbers[3];
        row[numbers[1]] = numbers[0];
        row[numbers[5]] = numbers[7];
        t[numbers[5]] = row;
        row = new int[numbers[0]];
        row[numbers[3]] = numbers[6];
        row[numbers[4]] = numbers[3];
        row[numbers[1]] = numbers[0];
        row[numbers[5]] = numbers[4];
        t[numbers[0]] = row;
        row = new int[numbers[0]];
        row[numbers[3]] = numbers[3];
        row[numbers[4]] = numbers[3];
        row[numbers[1]] = numbers[0];
        row[numbers[5]] = numbers[7];
        t[numbers[6]] = row;
        presetTable = t;
    }

    public SettingsForm() {
        super(formTitle);

        // ---- 1. 选项组 ----
        String[] optionLabels = new String[numbers[2]];
        // Each option index here pairs with the same index in the setSelectedIndex calls below and
        // in the save code, so reordering one place without the others would map checkboxes to the
        // wrong Settings flags.
        optionLabels[numbers[3]] = optionItem0;
        optionLabels[numbers[4]] = optionItem1;
        optionLabels[numbers[1]] = optionItem2;
        optionLabels[numbers[5]] = optionItem3;
        optionLabels[numbers[0]] = optionItem4;
        optionLabels[numbers[6]] = optionItem5;
        optionLabels[numbers[7]] = optionItem6;
        optionLabels[numbers[8]] = optionItem7;
        optionGroup = new ChoiceGroup(optionGroupTitle, numbers[1], optionLabels, null);
        optionGroup.setSelectedIndex(numbers[3], Settings.warnEnabled);
        optionGroup.setSelectedIndex(numbers[4], Settings.potionEnabled);
        optionGroup.setSelectedIndex(numbers[1], Settings.itemEnabled);
        optionGroup.setSelectedIndex(numbers[5], Settings.mountEnabled);
        optionGroup.setSelectedIndex(numbers[0], Settings.flagAlertCount);
        optionGroup.setSelectedIndex(numbers[6], Settings.healEnabled);
        optionGroup.setSelectedIndex(numbers[7], Settings.pickEnabled);
        optionGroup.setSelectedIndex(numbers[8], Settings.autoEnabled);
        append(optionGroup);

        // ---- 2. 预设组 ----
        String[] presetLabels = new String[numbers[7]];
        presetLabels[numbers[3]] = presetItem0;
        presetLabels[numbers[4]] = presetItem1;
        presetLabels[numbers[1]] = presetItem2;
        presetLabels[numbers[5]] = presetItem3;
        presetLabels[numbers[0]] = presetItem4;
        presetLabels[numbers[6]] = presetItem5;
        presetGroup = new ChoiceGroup(presetGroupTitle, numbers[4], presetLabels, null);
        // 根据当前 cycleMode 选中对应预设
        presetGroup.setSelectedIndex((Settings.cycleMode > 0 && Settings.cycleMode <= numbers[7]) ? (Settings.cycleMode - numbers[4]) : numbers[3], numbers[4] != 0);
        append(presetGroup);

        // ---- 3. 说明文字 ----
        append(helpText);

        // ---- 4. 数值输入 ----
        String[] valueLabels = new String[numbers[0]];
        valueLabels[numbers[3]] = valueLabel0;
        valueLabels[numbers[4]] = valueLabel1;
        valueLabels[numbers[1]] = valueLabel2;
        valueLabels[numbers[5]] = valueLabel3;
        for (int i = numbers[3]; i < numbers[0]; i++) {
            // Each field starts with the current count for its slot in Settings.potionCounts, so
            // that array must hold at least numbers[0] entries.
            valueFields[i] = new TextField(valueLabels[i], String.valueOf(Settings.potionCounts[i]), numbers[5], numbers[1]);
            append(valueFields[i]);
        }

        // ---- 5. 配置串 ----
        nameField = new TextField(nameLabel, Settings.configString != null ? Settings.configString : "", numbers[9], numbers[3]);
        // A null configString is shown as an empty field, so the save step will try an empty
        // string.
        append(nameField);

        // ---- 6. 分隔文字 ----
        append(separatorText);

        // ---- 7. limitTier ----
        countField = new TextField(countLabel, String.valueOf(Settings.limitTier), numbers[10], numbers[1]);
        append(countField);

        // ---- 命令按钮 ----
        saveCommand = new Command(saveLabel, numbers[0], numbers[3]);
        addCommand(saveCommand);
        backCommand = new Command(backLabel, numbers[8], numbers[3]);
        addCommand(backCommand);

        // Registering this form routes button presses to commandAction and preset changes to
        // itemStateChanged.
        setCommandListener(this);
        setItemStateListener(this);
    }

    /**
     * Handles both commands. Back leaves Settings untouched. Save checks the inputs in a fixed
     * order, and the first failure shows an alert and returns, so nothing in Settings changes
     * except configString, which is tried and then put back. Only after every check passes are all
     * fields copied into Settings and saved.
     */
    @Override
    public void commandAction(Command c, Displayable displayable) {
        if (opaqueInt != opaqueInt) {
            int unused = opaqueInt;
        }
        if (c == backCommand) {
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
            return;
        }
        if (c != saveCommand) return;

        // ---- 1. 读取选项 ----
        boolean newPotionEnabled = optionGroup.isSelected(numbers[4]);
        // These two flags are read before validation because the zero-sum check needs
        // potionEnabled; the other options are read only at write-back.
        boolean newItemEnabled = optionGroup.isSelected(numbers[1]);

        // ---- 2. 校验数值输入 ----
        int[] newCounts = new int[numbers[0]];
        // Running sum of the parsed counts, used only by the zero-sum check.
        int totalCount = numbers[3];
        for (int i = numbers[3]; i < numbers[0]; i++) {
            String text = valueFields[i].getString().trim();
            try {
                // An empty field counts as numbers[3] rather than a parse error; non-numeric text
                // throws and is reported with a one-based line number built from i + numbers[4].
                newCounts[i] = (text.length() == 0) ? numbers[3] : Integer.parseInt(text);
            } catch (Exception e) {
                showError(new StringBuilder(lineErrorPrefix).append(i + numbers[4]).append(lineErrorSuffix).toString());
                return;
            }
            // Each count must lie between 0 and numbers[9] inclusive; the first field out of range
            // stops the save.
            if (newCounts[i] < 0 || newCounts[i] > numbers[9]) {
                showError(rangeError);
                return;
            }
            totalCount += newCounts[i];
        }

        // ---- 3. 已启用但数值都为 0 ----
        if (newPotionEnabled && totalCount == 0) {
            showError(zeroSumError);
            return;
        }

        // ---- 4. 校验 limitTier ----
        int newLimit;
        try {
            // An empty limit field becomes numbers[3]; non-numeric text rejects the save.
            String text = countField.getString().trim();
            newLimit = (text.length() == 0) ? numbers[3] : Integer.parseInt(text);
        } catch (Exception e) {
            showError(countError);
            return;
        }

        // ---- 5. 配置串校验：通过 parseConfig() 确认能否解析 ----
        String newConfig = nameField.getString().trim();
        String oldConfig = Settings.configString;
        // parseConfig reads Settings.configString, so the new string is put in place first to test
        // whether it parses.
        Settings.configString = newConfig;
        if (!Settings.parseConfig()) {
            // 解析失败，回滚配置串，拒绝保存
            Settings.configString = oldConfig;
            // 按旧配置串重新解析
            Settings.parseConfig();
            // The re-parse above keeps whatever parseConfig builds in step with the restored
            // string before the user is told the save failed.
            showError(saveFailure);
            return;
        }

        // ---- 6. 全部合法，写回并保存 ----
        Settings.warnEnabled = optionGroup.isSelected(numbers[3]);
        Settings.potionEnabled = newPotionEnabled;
        Settings.itemEnabled = newItemEnabled;
        Settings.mountEnabled = optionGroup.isSelected(numbers[5]);
        Settings.flagAlertCount = optionGroup.isSelected(numbers[0]);
        Settings.healEnabled = optionGroup.isSelected(numbers[6]);
        Settings.pickEnabled = optionGroup.isSelected(numbers[7]);
        Settings.autoEnabled = optionGroup.isSelected(numbers[8]);
        // Converts the zero-based list position back to the stored cycleMode by adding the same
        // numbers[4] offset that the constructor subtracts.
        Settings.cycleMode = presetGroup.getSelectedIndex() + numbers[4];
        // newCounts is a fresh array on each save, so later edits in the form do not reach
        // Settings until the next save.
        Settings.potionCounts = newCounts;
        // A zero or negative limit is stored as numbers[3].
        Settings.limitTier = (newLimit > 0) ? newLimit : numbers[3];
        // Persisting happens only after every field above has been assigned.
        Settings.saveSettings();

        World.showMessage(savedMessage);
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    /**
     * Sets every label and message, plus the packed numbers source, through decodeString; it runs
     * first in the static block, before numbers exists, so it can use no entry of that table.
     */
    private static void initStrings() {
        if (opaqueInt != opaqueInt) {
            int unused = opaqueInt;
        }
        formTitle = decodeString(new byte[] {});
        optionGroupTitle = decodeString(new byte[] {});
        optionItem0 = decodeString(new byte[] {});
        optionItem1 = decodeString(new byte[] {});
        optionItem2 = decodeString(new byte[] {});
        optionItem3 = decodeString(new byte[] {});
        optionItem4 = decodeString(new byte[] {});
        optionItem5 = decodeString(new byte[] {});
        optionItem6 = decodeString(new byte[] {});
        optionItem7 = decodeString(new byte[] {});
        presetGroupTitle = decodeString(new byte[] {});
        presetItem0 = decodeString(new byte[] {});
        presetItem1 = decodeString(new byte[] {});
        presetItem2 = decodeString(new byte[] {});
        presetItem3 = decodeString(new byte[] {});
        presetItem4 = decodeString(new byte[] {});
        presetItem5 = decodeString(new byte[] {});
        helpText = decodeString(new byte[] {});
        valueLabel0 = decodeString(new byte[] {});
        valueLabel1 = decodeString(new byte[] {});
        valueLabel2 = decodeString(new byte[] {});
        valueLabel3 = decodeString(new byte[] {});
        nameLabel = decodeString(new byte[] {});
        separatorText = decodeString(new byte[] {});
        countLabel = decodeString(new byte[] {});
        saveLabel = decodeString(new byte[] {});
        backLabel = decodeString(new byte[] {});
        errorTitle = decodeString(new byte[] {});
        lineErrorPrefix = decodeString(new byte[] {});
        lineErrorSuffix = decodeString(new byte[] {});
        rangeError = decodeString(new byte[] {});
        zeroSumError = decodeString(new byte[] {});
        countError = decodeString(new byte[] {});
        saveFailure = decodeString(new byte[] {});
        savedMessage = decodeString(new byte[] {});
        numbersEncoded = decodeString(new byte[] {});
    }

    private void showError(String message) {
        if (opaqueInt != opaqueInt) {
            int unused = opaqueInt;
        }
        // The alert takes the shared error title and the given message; passing this form as the
        // next screen brings the user back to their unsaved input once the alert closes.
        Alert alert = new Alert(errorTitle, message, null, AlertType.ERROR);
        alert.setTimeout(numbers[11]);
        Display.getDisplay(GameMidlet.instance).setCurrent(alert, this);
    }

    private static String decodeString(byte[] encoded) {
        if (opaqueInt != opaqueInt) {
            int unused = opaqueInt;
        }
        // The last two bytes hold the checksum and are not part of the text.
        final int dataLen = encoded.length - 2; // 减去 2 字节 checksum 尾巴
        final byte[] plain = new byte[dataLen];
        final byte[] xorKey = {};

        // Each byte is XORed with a mask mixing (i * 13) & 0xFF with a key byte at (i * 7 + 3) &
        // 0xF, then has the key byte at i & 0xF taken away, and is cut to 8 bits; both key indices
        // are masked into 0..15.
        for (int i = 0; i < dataLen; i++) {
            int msk = (i * 13) & 0xFF;
            int k1 = msk ^ ((int) xorKey[(i * 7 + 3) & 0xF] & 0xFF);
            int k2 = xorKey[i & 0xF] & 0xFF;
            int word = ((encoded[i] & 0xFF) ^ k1) - k2;
            plain[i] = (byte) (word & 0xFF);
        }

        // ---- checksum 校验（hash * 31 + byte，16-bit）----
        int computed = 0;
        // For plain bytes 0x41, 0x42: 65, then 65 * 31 + 66 = 2081, which is 0x0821, so the
        // trailing bytes must be 0x08, 0x21.
        for (int i = 0; i < dataLen; i++) {
            computed = (computed * 31 + (plain[i] & 0xFF)) & 0xFFFF;
        }

        // 末尾两字节为大端序的校验值
        int expected = ((encoded[dataLen] & 0xFF) << 8) | (encoded[dataLen + 1] & 0xFF);
        // A checksum mismatch or a failed UTF-8 decode returns an empty string instead of null, so
        // callers never get null back.
        if (computed != expected) return "";

        try {
            return new String(plain, 0, dataLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reacts only to the preset group: it overwrites all value fields with the chosen row of
     * presetTable. Nothing is saved until the save command. The bounds check skips the update when
     * no item is selected (index -1) or the index has no row.
     */
    public void itemStateChanged(Item item) {
        if (opaqueInt != opaqueInt) {
            int unused = opaqueInt;
        }
        // 选择了预设 → 将预设数值填入各输入框
        if (item == presetGroup) {
            int sel = presetGroup.getSelectedIndex();
            if (sel >= 0 && sel < presetTable.length) {
                for (int i = numbers[3]; i < numbers[0]; i++) {
                    valueFields[i].setString(String.valueOf(presetTable[sel][i]));
                }
            }
        }
    }

    /**
     * Packs each run of four chars into one int, big-endian: chars 0, 0, 1, 2 give (1 << 8) | 2 =
     * 258. Integer division drops any trailing chars that do not make a full group of four.
     */
    private static void initNumbers() {
        if (opaqueInt != opaqueInt) {
            int unused = opaqueInt;
        }
        String encoded = numbersEncoded;
        int count = encoded.length() / 4;
        numbers = new int[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = (encoded.charAt(i * 4) << 24)
                    | (encoded.charAt(i * 4 + 1) << 16)
                    | (encoded.charAt(i * 4 + 2) << 8)
                    | encoded.charAt(i * 4 + 3);
        }
    }
}
