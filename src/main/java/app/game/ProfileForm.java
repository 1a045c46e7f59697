/*
 * Presents and saves the bot's two schedule settings, each a flag paired with a list of cells. The
 * constructor loads the stored schedule through BotCore, mirrors both flags in a two-entry choice
 * group and shows each list as text. Saving parses both texts and keeps each flag on only when its
 * entry is selected and its list is non-empty. It then derives the converted arrays, persists the
 * settings and shows a summary. Both commands end by returning to the game canvas and setting
 * full-screen mode.
 */
package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class ProfileForm extends Form implements CommandListener
{
    private final TextField firstField;    
    private final TextField secondField;    
    private final ChoiceGroup optionsChoice;
    private final Command saveCommand;    
    private final Command cancelCommand;   
    private static String saveText;
    private static String cancelText;
    private static String optionsText0;
    private static String optionsText1;
    private static String firstLabel;
    private static String secondLabel;
    private static String messagePrefix;
    private static String noneText;
    private static String separator;
    /**
     * Unpacked by initKeys from packedKeys; its entries serve below as command types, priorities,
     * item indexes and the field length.
     */
    private static int[] keys;
    private static String title;
    private static String packedKeys;   
      
    private static int guard;
    
    static {
        // initKeys reads packedKeys, so it must follow initStrings.
        initStrings();
        initKeys();        
    }        
    public ProfileForm() {
        super(title);
        this.saveCommand = new Command(saveText, keys[0], keys[1]);
        this.cancelCommand = new Command(cancelText, keys[2], keys[3]);
        // Loads stored values first, so the flags and lists read next are the stored ones.
        BotCore.loadSchedule();
        final String[] items = new String[keys[3]];
        items[keys[4]] = optionsText0;
        items[keys[1]] = optionsText1;
        this.optionsChoice = new ChoiceGroup("", keys[3], items, null);
        // Entry keys[4] mirrors endScheduleActive and entry keys[1] mirrors flagEm; commandAction
        // reads the same two indexes back.
        this.optionsChoice.setSelectedIndex(keys[4], BotCore.endScheduleActive);
        this.optionsChoice.setSelectedIndex(keys[1], BotCore.flagEm);
        this.append(this.optionsChoice);
        // keys[5] caps both fields' length; under MIDP, the TextField constructor throws
        // IllegalArgumentException if a formatted list is longer.
        this.append(this.firstField = new TextField(firstLabel, toText(BotCore.endSlots), keys[5], keys[4]));
        this.append(this.secondField = new TextField(secondLabel, toText(BotCore.flagsOff), keys[5], keys[4]));
        this.addCommand(this.saveCommand);
        this.addCommand(this.cancelCommand);
        this.setCommandListener(this);
    }
    /**
     * An empty array becomes an empty string without calling BotCore.formatCellList; any other
     * array is formatted by it.
     */
    private static String toText(final int[] array) {
        if (guard != ProfileForm.guard) {
            int copy = guard;
        }
        if (array.length == 0) {
            return "";
        }
        return BotCore.formatCellList(array);
    }
    
    /**
     * Only save changes settings; both commands then switch to the game canvas and set full-screen
     * mode from keys[1].
     */
    @Override
    public void commandAction(final Command command, final Displayable displayable) {
        if (guard != ProfileForm.guard) {
            int copy = guard;
        }
        if (command == this.saveCommand) {
            BotCore.endSlots = BotCore.parseCellList(this.firstField.getString());
            BotCore.flagsOff = BotCore.parseCellList(this.secondField.getString());
            // A flag stays on only when its entry is selected and its parsed list is non-empty:
            // selecting it with a blank field stores the low bit of keys[4] instead of keys[1].
            BotCore.endScheduleActive = (this.optionsChoice.isSelected(keys[4]) && BotCore.endSlots.length > 0 ? ((keys[1] & 1) != 0) : ((keys[4] & 1) != 0));
            BotCore.flagEm = (this.optionsChoice.isSelected(keys[1]) && BotCore.flagsOff.length > 0 ? ((keys[1] & 1) != 0) : ((keys[4] & 1) != 0));
            // Derived arrays are recomputed from the lists just parsed, before saveSettings runs.
            BotCore.endDays = BotCore.convertCells(BotCore.endSlots);
            BotCore.activeIndices = BotCore.convertCells(BotCore.flagsOff);
            BotCore.saveSettings();
            // Runs after saveSettings; when a flag ends up off, its companion field, running2 or
            // paused, is set to whether keys[4] is non-zero.
            if (!BotCore.endScheduleActive) {
                BotCore.running2 = (keys[4] != 0);
            }
            if (!BotCore.flagEm) {
                BotCore.paused = (keys[4] != 0);
            }
            // Each list appears only while its flag is on, otherwise noneText, with the two parts
            // joined by separator.
            GameWorld.showMessage(messagePrefix + (BotCore.endScheduleActive ? BotCore.formatCellList(BotCore.endSlots) : noneText) + separator + (BotCore.flagEm ? BotCore.formatCellList(BotCore.flagsOff) : noneText));
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(keys[1] != 0);
    }
   
    /**
     * Same layout as the table in OptionsForm: four chars per int, most significant first, with
     * leftover chars ignored.
     */
    private static void initKeys() {
        if (guard != ProfileForm.guard) {
            int copy = guard;
        }
        // Each constant is packed as four consecutive chars of the table string.
        final String n = packedKeys;
        final int length = n.length() / 4;
        ProfileForm.keys = new int[length];
        for (int i = 0; i < length; ++i) {
            ProfileForm.keys[i] = (((n.charAt(i * 4) << 16) << 8) | (n.charAt(i * 4 + 1) << 16) | n.charAt(i * 4 + 2) << 8 | n.charAt(i * 4 + 3));
        }
    }
    /**
     * A string whose checksum fails becomes the empty string; if that happens to packedKeys, keys
     * ends up empty.
     */
    private static void initStrings() {
        if (guard != ProfileForm.guard) {
            int copy = guard;
        }
        title = decodeString(new byte[] {  });
        saveText = decodeString(new byte[] {  });
        cancelText = decodeString(new byte[] {  });
        optionsText0 = decodeString(new byte[] {  });
        optionsText1 = decodeString(new byte[] {  });
        firstLabel = decodeString(new byte[] {  });
        secondLabel = decodeString(new byte[] {  });
        messagePrefix = decodeString(new byte[] {  });
        noneText = decodeString(new byte[] {  });
        separator = decodeString(new byte[] {  });
        packedKeys = decodeString(new byte[] {  });
    }
    
    // The last two bytes hold a checksum of the decoded text; a mismatch yields "".
    private static String decodeString(final byte[] array) {
        if (guard != ProfileForm.guard) {
            int copy = guard;
        }
        // The last two bytes are the checksum trailer and are not decoded.
        final int n = array.length - 2;
        final byte[] array2 = new byte[n];
        final byte[] b = new byte[] {  };
        for (int i = 0; i < n; ++i) {
            // The key bytes at (i * 7 + 3) & 0xF and i & 0xF are mixed into every position, so
            // each byte depends on both its value and its index.
            array2[i] = (byte)((((array[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (b[i * 7 + 3 & 0xF] & 0xFF)) - (b[i & 0xF] & 0xFF)) & 0xFF);
        }
        int n2 = 0;
        for (int j = 0; j < n; ++j) {
            // For decoded bytes 1 then 2 the hash is 1 * 31 + 2 = 33, so the trailer must be 0x00,
            // 0x21.
            n2 = n2 * 31 + (array2[j] & 0xFF) & 0xFFFF;
        }
        if (n2 != ((array[n] & 0xFF) << 8 | (array[n + 1] & 0xFF))) {
            return "";
        }
        try {
            // Encoding failures are caught below and return the empty string.
            return new String(array2, 0, n, "UTF-8");
        }
        catch (Exception ex) {
            return "";
        }
    }
}
