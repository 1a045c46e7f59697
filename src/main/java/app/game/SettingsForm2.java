package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public class SettingsForm2 extends Form implements CommandListener, ItemStateListener {
    private ChoiceGroup optionsGroup;
    private TextField[] levelFields = new TextField[4];
    private TextField nameField;
    private TextField countField;
    private Command saveCommand;
    private Command cancelCommand;
    private ChoiceGroup levelChoice;

    private static final int[][] presets;
    private static int opaqueFlag;
    private static int[] numericConstants;

    // Decodes an encrypted string; the last two bytes hold a checksum of the decoded text.
    private static String decodeString(byte[] data) {
        if (opaqueFlag != opaqueFlag) opaqueFlag = 0;
        int strLen = data.length - 2;
        byte[] key = new byte[]{};
        byte[] decoded = new byte[strLen];
        for (int idx = 0; idx < strLen; idx++) {
            byte k = key[idx & 0xF];
            byte h = key[3 + idx * 7 & 0xF];
            byte m = (byte) (13 * idx & 0xFF);
            decoded[idx] = (byte) (((data[idx] & 0xFF) ^ m ^ (h & 0xFF)) - (k & 0xFF) & 0xFF);
        }
        int checksum = 0;
        for (int i = 0; i < strLen; i++) {
            checksum = (checksum * 31 + (decoded[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[strLen] & 0xFF) << 8) | (data[strLen + 1] & 0xFF);
        if (checksum != expected) return "";
        try {
            return new String(decoded, 0, strLen, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    private static String formTitle = decodeString(new byte[]{});

    private static String optionsLabel = decodeString(new byte[]{});

    private static String optionOne = decodeString(new byte[]{});

    private static String optionTwo = decodeString(new byte[]{});

    private static String optionThree = decodeString(new byte[]{});

    private static String optionFour = decodeString(new byte[]{});

    private static String optionFive = decodeString(new byte[]{});

    private static String optionSix = decodeString(new byte[]{});

    private static String optionSeven = decodeString(new byte[]{});

    private static String optionEight = decodeString(new byte[]{});

    private static String levelGroupLabel = decodeString(new byte[]{});

    private static String levelOne = decodeString(new byte[]{});

    private static String levelTwo = decodeString(new byte[]{});

    private static String levelThree = decodeString(new byte[]{});

    private static String levelFour = decodeString(new byte[]{});

    private static String levelFive = decodeString(new byte[]{});

    private static String levelSix = decodeString(new byte[]{});

    private static String separatorText = decodeString(new byte[]{});

    private static String fieldOne = decodeString(new byte[]{});

    private static String fieldTwo = decodeString(new byte[]{});

    private static String fieldThree = decodeString(new byte[]{});

    private static String fieldFour = decodeString(new byte[]{});

    private static String nameLabel = decodeString(new byte[]{});

    private static String countSeparator = decodeString(new byte[]{});

    private static String countLabel = decodeString(new byte[]{});

    private static String saveLabel = decodeString(new byte[]{});

    private static String cancelLabel = decodeString(new byte[]{});

    private static String errorTitle = decodeString(new byte[]{});

    private static String invalidValuePrefix = decodeString(new byte[]{});

    private static String errorSuffix = decodeString(new byte[]{});

    private static String outOfRangeMessage = decodeString(new byte[]{});

    private static String emptyTotalMessage = decodeString(new byte[]{});

    private static String invalidCountMessage = decodeString(new byte[]{});

    private static String saveFailedMessage = decodeString(new byte[]{});

    private static String savedMessage = decodeString(new byte[]{});

    private static String numericData = decodeString(new byte[]{});

    public SettingsForm2() {
        super(formTitle);
        optionsGroup = new ChoiceGroup(optionsLabel, ChoiceGroup.MULTIPLE,
                new String[]{
                        optionOne, optionTwo, optionThree, optionFour,
                        optionFive, optionSix, optionSeven, optionEight
                }, null);
        optionsGroup.setSelectedIndex(0, BotController.autoBuild);
        optionsGroup.setSelectedIndex(1, BotController.autoCollect);
        optionsGroup.setSelectedIndex(2, BotController.autoHeal);
        optionsGroup.setSelectedIndex(3, BotController.autoRepair);
        optionsGroup.setSelectedIndex(4, BotController.autoSpare);
        optionsGroup.setSelectedIndex(5, BotController.autoGhost);
        optionsGroup.setSelectedIndex(6, BotController.autoRally);
        optionsGroup.setSelectedIndex(7, BotController.autoSkills);
        append(optionsGroup);

        levelChoice = new ChoiceGroup(levelGroupLabel, ChoiceGroup.EXCLUSIVE,
                new String[]{levelOne, levelTwo, levelThree, levelFour,
                        levelFive, levelSix}, null);
        int sel = (BotController.mode > 0 && BotController.mode <= 6)
                ? BotController.mode - 1 : 0;
        levelChoice.setSelectedIndex(sel, true);
        append(levelChoice);

        append(separatorText);

        String[] labels = {
                fieldOne, fieldTwo,
                fieldThree, fieldFour
        };
        for (int i = 0; i < 4; i++) {
            levelFields[i] = new TextField(labels[i],
                    String.valueOf(BotController.unitCounts[i]),
                    3, TextField.NUMERIC);
            append(levelFields[i]);
        }

        nameField = new TextField(nameLabel,
                (BotController.configText == null ? "" : BotController.configText),
                numericConstants[9], TextField.ANY);
        append(nameField);

        append(countSeparator);
        countField = new TextField(countLabel,
                String.valueOf(BotController.configVersion),
                numericConstants[10], TextField.NUMERIC);
        append(countField);

        saveCommand = new Command(saveLabel, Command.OK, 0);
        cancelCommand = new Command(cancelLabel, Command.EXIT, 0);
        addCommand(saveCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
        setItemStateListener(this);
    }

    @Override
    public void commandAction(Command c, Displayable d) {
        if (opaqueFlag != opaqueFlag) opaqueFlag = 0;
        if (c == cancelCommand) {
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
            return;
        }

        if (c == saveCommand) {
            boolean potionOn = optionsGroup.isSelected(1);
            boolean itemOn = optionsGroup.isSelected(2);

            int[] newCounts = new int[4];
            int total = 0;
            for (int i = 0; i < 4; i++) {
                String txt = levelFields[i].getString().trim();
                int val;
                try {
                    val = txt.length() == 0 ? 0 : Integer.parseInt(txt);
                } catch (Exception ex) {
                    showError(new StringBuilder(invalidValuePrefix).append(i + 1).append(errorSuffix).toString());
                    return;
                }
                if (val < 0 || val > numericConstants[9]) {
                    showError(outOfRangeMessage);
                    return;
                }
                newCounts[i] = val;
                total += val;
            }
            if (potionOn && total == 0) {
                showError(emptyTotalMessage);
                return;
            }

            int newLimit;
            try {
                String txt = countField.getString().trim();
                newLimit = txt.length() == 0 ? 0 : Integer.parseInt(txt);
            } catch (Exception ex) {
                showError(invalidCountMessage);
                return;
            }

            String newWorld = nameField.getString().trim();
            String oldWorld = BotController.configText;
            BotController.configText = newWorld;
            if (!BotController.parseConfig()) {
                BotController.configText = oldWorld;
                BotController.parseConfig();
                showError(saveFailedMessage);
                return;
            }
            BotController.autoBuild = optionsGroup.isSelected(0);
            BotController.autoCollect = potionOn;
            BotController.autoHeal = itemOn;
            BotController.autoRepair = optionsGroup.isSelected(3);
            BotController.autoSpare = optionsGroup.isSelected(4);
            BotController.autoGhost = optionsGroup.isSelected(5);
            BotController.autoRally = optionsGroup.isSelected(6);
            BotController.autoSkills = optionsGroup.isSelected(7);
            BotController.mode = levelChoice.getSelectedIndex() + 1;
            BotController.unitCounts = newCounts;
            BotController.configVersion = newLimit > 0 ? newLimit : 0;
            BotController.saveSettings();
            GameWorld.showMessage(savedMessage);
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
        }
    }

    private void showError(String msg) {
        if (opaqueFlag != opaqueFlag) opaqueFlag = 0;
        Alert alert = new Alert(errorTitle, msg, null, AlertType.ERROR);
        alert.setTimeout(numericConstants[11]);
        Display.getDisplay(GameMidlet.instance).setCurrent(alert, this);
    }

    public void itemStateChanged(Item item) {
        if (opaqueFlag != opaqueFlag) opaqueFlag = 0;
        if (item == levelChoice) {
            int sel = levelChoice.getSelectedIndex();
            if (sel >= 0 && sel < presets.length) {
                for (int i = 0; i < 4; i++) {
                    levelFields[i].setString(String.valueOf(presets[sel][i]));
                }
            }
        }
    }

    static {
        initStrings();
        initNumbers();
        // Default field values for each level choice.
        int[][] tmp = new int[6][];
        tmp[0] = new int[] {5, 0, 4, 1};
        tmp[1] = new int[] {0, 0, 3, 7};
        tmp[2] = new int[] {5, 0, 4, 1};
        tmp[3] = new int[] {0, 0, 4, 6};
        tmp[4] = new int[] {5, 0, 4, 1};
        tmp[5] = new int[] {0, 0, 4, 6};
        presets = tmp;
    }

    private static void initStrings() {
        if (opaqueFlag != opaqueFlag) opaqueFlag = 0;
    }

    // Unpacks the numeric pool: every four chars of the decoded string form one int.
    private static void initNumbers() {
        if (opaqueFlag != opaqueFlag) opaqueFlag = 0;
        String s = numericData;
        numericConstants = new int[s.length() / 4];
        for (int i = 0; i < numericConstants.length; i++) {
            numericConstants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
        }
    }
}
