package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Editor of the two settings {@link Network} stores (bot command cmdScoreForm): the on/off flag
 * {@link Network#soundEnabled} and the number {@link Network#level}.
 *
 * <p>Save stores both with {@link Network#save}; both commands return to the game canvas. The
 * texts of this form are product data that the code hides: they are declared and left unset.
 */
public final class ScoreForm extends Form implements CommandListener {
    private static String title;
    private static String flagLabel;
    private static String flagOption;
    private static String levelLabel;
    private static String saveLabel;
    private static String backLabel;
    private static String savedMessage;
    private static String invalidMessage;

    private final ChoiceGroup flagChoice;
    private final TextField levelField;
    private final Command saveCommand;

    public ScoreForm() {
        super(title);
        flagChoice = new ChoiceGroup(flagLabel, ChoiceGroup.MULTIPLE, new String[] {flagOption}, null);
        flagChoice.setSelectedIndex(0, Network.soundEnabled);
        append(flagChoice);
        levelField = new TextField(levelLabel, String.valueOf(Network.level), 11, TextField.NUMERIC);
        append(levelField);
        saveCommand = new Command(saveLabel, Command.OK, 0);
        addCommand(saveCommand);
        addCommand(new Command(backLabel, Command.BACK, 0));
        setCommandListener(this);
    }

    /** Save stores the values (a message if the number does not parse), then back to the canvas. */
    public void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            try {
                int level = Integer.parseInt(levelField.getString().trim());
                Network.soundEnabled = flagChoice.isSelected(0);
                Network.level = level;
                Network.save();
                GameScreen2.showAlert(savedMessage);
            } catch (Exception e) {
                GameScreen2.showAlert(invalidMessage);
            }
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }
}
