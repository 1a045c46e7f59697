package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Editor of the saved run state of {@link SaveData} (bot command "cu"): the level id, the
 * level list and the play flag.
 *
 * <p>Save hands the values to {@link SaveData#setState}, which checks the level and stores the
 * record; the list is written and read comma separated, as {@link SaveData#parseIntList} reads
 * it. Both commands return to the game canvas. The texts of this form are product data that
 * the code hides: they are declared and left unset.
 */
public final class DataForm extends Form implements CommandListener {
    private static String title;
    private static String levelLabel;
    private static String listLabel;
    private static String flagLabel;
    private static String flagOption;
    private static String saveLabel;
    private static String backLabel;
    private static String savedMessage;
    private static String invalidMessage;

    private final TextField levelField;
    private final TextField listField;
    private final ChoiceGroup flagChoice;
    private final Command saveCommand;

    public DataForm() {
        super(title);
        levelField = new TextField(levelLabel, String.valueOf(SaveData.currentLevel), 11, TextField.NUMERIC);
        append(levelField);
        listField = new TextField(listLabel, joinList(SaveData.levels), 255, TextField.ANY);
        append(listField);
        flagChoice = new ChoiceGroup(flagLabel, ChoiceGroup.MULTIPLE, new String[] {flagOption}, null);
        flagChoice.setSelectedIndex(0, SaveData.flag);
        append(flagChoice);
        saveCommand = new Command(saveLabel, Command.OK, 0);
        addCommand(saveCommand);
        addCommand(new Command(backLabel, Command.BACK, 0));
        setCommandListener(this);
    }

    /** Save stores the state (a message tells whether it was taken), then back to the canvas. */
    public void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            try {
                int level = Integer.parseInt(levelField.getString().trim());
                int[] list = SaveData.parseIntList(listField.getString());
                if (SaveData.setState(level, list, flagChoice.isSelected(0))) {
                    GameScreen2.showAlert(savedMessage);
                } else {
                    GameScreen2.showAlert(invalidMessage);
                }
            } catch (Exception e) {
                GameScreen2.showAlert(invalidMessage);
            }
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    /** Joins the list with commas, the form {@link SaveData#parseIntList} reads. */
    private static String joinList(int[] list) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.length; i++) {
            if (i > 0) {
                buffer.append(',');
            }
            buffer.append(list[i]);
        }
        return buffer.toString();
    }
}
