/*
 * Builds a settings screen for the bot's party setup. One choice group sets BotCore.compact, a
 * second picks BotCore.partyRole, and the text fields below them depend on that role. Static
 * initialisation first decodes all labels and then unpacks the integer table from one of them, so
 * every constructor call can use both. Changing the role choice rebuilds the fields in place
 * through itemStateChanged. On save, commandAction checks the input, writes leader, member list,
 * role and compact flag into BotCore, persists them with saveState and reports the result.
 */
package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class OptionsForm extends Form implements CommandListener, ItemStateListener
{
    /**
     * Integer table filled by initConstants from packedConstants; the constructor and fillItems
     * index into it directly, so a table shorter than the highest index used makes them throw.
     */
    private static int[] constants;
    private final ChoiceGroup primaryChoice;
    private final ChoiceGroup source;
    /**
     * Set only while the role choice is non-zero and null otherwise; commandAction treats null
     * like a blank name.
     */
    private TextField customField;
    /**
     * Present only for role 0; fillItems resets both this and customField to null on each rebuild,
     * so at most one of them is live.
     */
    private TextField[] listFields;
    private final Command save;
    private final Command exit;
    private static int guard;
    private static String title;
    private static String saveText;
    private static String exitText;
    private static String choiceLabel;
    private static String choiceOption0;
    private static String choiceOption1;
    private static String sourceLabel;
    private static String sourceOption0;
    private static String sourceOption1;
    private static String entryPrefix;
    private static String customLabel;
    private static String noPlayerMessage;
    private static String emptyNameMessage;
    private static String savedMessage;
    /**
     * Assigned by initStrings and read once by initConstants.
     */
    private static String packedConstants;
    static {
        // Order matters: initConstants, called next, reads packedConstants, which only initStrings
        // assigns.
        initStrings();
        initConstants();
    }
	
    public OptionsForm()
	{
        super(title);
        this.save = new Command(saveText, constants[0], constants[1]);
        this.exit = new Command(exitText, constants[2], constants[3]);
        final String[] choiceItems = new String[constants[3]];
        choiceItems[constants[4]] = choiceOption0;
        choiceItems[constants[1]] = choiceOption1;
        this.primaryChoice = new ChoiceGroup(choiceLabel, constants[1], choiceItems, null);
        // The first entry is preselected when BotCore.compact is set, otherwise the entry at
        // constants[1]; commandAction reads the choice back with the same mapping.
        this.primaryChoice.setSelectedIndex(BotCore.compact ? constants[4] : constants[1], constants[1] != 0);
        this.append(this.primaryChoice);
        final String[] sourceItems = new String[constants[3]];
        sourceItems[constants[4]] = sourceOption0;
        sourceItems[constants[1]] = sourceOption1;
        this.source = new ChoiceGroup(sourceLabel, constants[1], sourceItems, null);
        // Role 0 maps to the first entry and any other role to the entry at constants[1].
        this.source.setSelectedIndex(BotCore.partyRole == 0 ? constants[4] : constants[1], constants[1] != 0);
        this.append(this.source);
        // Added after both choice groups so that fillItems, which deletes everything past them,
        // never removes the groups themselves.
        this.fillItems(BotCore.partyRole);
        this.addCommand(this.save);
        this.addCommand(this.exit);
        this.setCommandListener(this);
        this.setItemStateListener(this);
    }
    
    /**
     * Replaces the fields below the choice groups to suit a role. Mode 0 gets one field per party
     * member, prefilled from BotCore.nameList in order; any other mode gets a single field for the
     * leader. It runs from the constructor and on each role change, so text typed but not yet
     * saved is discarded.
     */
    private void fillItems(final int mode) {
        if (guard != OptionsForm.guard) {
            int copy = guard;
        }
        // Drop everything after the two choice groups before rebuilding.
        while (this.size() > constants[3]) {
            // Deleting from the end keeps the indexes of the remaining items valid while the form
            // shrinks.
            this.delete(this.size() - constants[1]);
        }
        this.listFields = null;
        this.customField = null;
        if (mode == 0) {
            this.listFields = new TextField[constants[5]];
            for (int i = constants[4]; i < constants[5]; ++i) {
                String memberName = ""; 
               
                // Guards against a list shorter than the field count: if the list holds three
                // names, every field after the third starts empty.
                if(i < BotCore.nameList.size()){
                	memberName=(String) BotCore.nameList.elementAt(i);
                }
                // Labels are numbered from i + constants[1] rather than the raw array index.
                this.listFields[i] = new TextField(entryPrefix + (i + constants[1]) + ":", memberName, constants[6], constants[4]);
                this.append(this.listFields[i]);
            }
        } else {
            final String leaderName;
            // The stored leader is shown only when the saved role equals constants[1]; otherwise
            // the field starts empty even if a leader name exists.
            if (BotCore.partyLeader != null && BotCore.partyRole == constants[1]) {
                leaderName = BotCore.partyLeader;
            }
            else {
                leaderName="";
            }
            this.customField = new TextField(customLabel, leaderName, constants[6], constants[4]);
            this.append(this.customField);
        }
    }
    
    /**
     * Unpacks packedConstants four chars per int, most significant first, and ignores chars left
     * over after the last full group of four. For example, the chars 0, 0, 1, 2 give 0x0102, which
     * is 258.
     */
    private static void initConstants() {
        if (guard != OptionsForm.guard) {
            int copy = guard;
        }
        // Each constant is packed as four consecutive chars of the table string.
        final String n = OptionsForm.packedConstants;
        final int length = n.length() / 4;
        OptionsForm.constants = new int[length];
        for (int i = 0; i < length; ++i) {
            OptionsForm.constants[i] = (((n.charAt(i * 4) << 16) << 8) | (n.charAt(i * 4 + 1) << 16) | n.charAt(i * 4 + 2) << 8 | n.charAt(i * 4 + 3));
        }
    }
    
    /**
     * Only the save command changes state; any call that reaches the end, whether exit or a
     * successful save, switches the display back to the game canvas.
     */
    @Override
    public void commandAction(final Command command, final Displayable displayable) {
        if (guard != OptionsForm.guard) {
            int copy = guard;
        }
        if (command == this.save) {
            
            // Index 0 stores the low bit of constants[1] and any other index stores the low bit of
            // constants[4], mirroring the preselection done in the constructor.
            BotCore.compact = this.primaryChoice.getSelectedIndex() == 0 ? (constants[1] & 1) != 0 : (constants[4] & 1) != 0;
                                                   
            BotCore.partyRole = this.source.getSelectedIndex(); 
            
            if (BotCore.partyRole != 0) { 
                
            	// A missing or blank name shows a message and returns before the display switch,
            	// so the user stays on this form; compact and partyRole have already been updated
            	// by then.
            	if ((this.customField == null || this.customField.getString().trim().length() == 0)) {
                    GameWorld.showMessage(emptyNameMessage);
                    return;
                }
                BotCore.partyLeader = this.customField.getString().trim();                
                // In this role the member list is emptied, so a later switch back to role 0 shows
                // blank member fields.
                BotCore.nameList.removeAllElements();
            }else{
                Unit2 player;
                // The current player's label becomes the leader; with no player instance or no
                // label the save stops here, leaving the list and leader untouched.
                if ((player = Unit2.getInstance()) == null || player.label == null) {
                    GameWorld.showMessage(noPlayerMessage);
                    return;
                }                            
                
                BotCore.partyLeader = player.label;
                // Rebuilt from scratch and blank fields are skipped, so names move up: entries in
                // the first and third fields become list items 0 and 1.
                BotCore.nameList.removeAllElements();               
                if (this.listFields != null) {
                    for (int i = constants[4]; i < this.listFields.length; ++i) {
                        final String memberName = this.listFields[i].getString().trim();
                        if (memberName.length() > 0) {
                            BotCore.nameList.addElement(memberName);
                        }
                    }
                }
              
            }
            // Persisting happens only after every BotCore field for the chosen role is set.
            BotCore.saveState();
            GameWorld.showMessage(savedMessage);    
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }
    
    /**
     * Only changes to the role group rebuild the fields; toggling the other group has no effect
     * until save.
     */
    public void itemStateChanged(final Item item) {
        if (guard != OptionsForm.guard) {
            int copy = guard;
        }
        if (item == this.source) {
            this.fillItems(this.source.getSelectedIndex());
        }
    }
    
    /**
     * Fills every label and the packed table; a value whose checksum fails becomes the empty
     * string instead of throwing.
     */
    private static void initStrings() {
        if (guard != OptionsForm.guard) {
            int copy = guard;
        }
        OptionsForm.title = decodeString(new byte[] {  });
        OptionsForm.saveText = decodeString(new byte[] {  });
        OptionsForm.exitText = decodeString(new byte[] {  });
        OptionsForm.choiceLabel = decodeString(new byte[] {  });
        OptionsForm.choiceOption0 = decodeString(new byte[] {  });
        OptionsForm.choiceOption1 = decodeString(new byte[] {  });
        OptionsForm.sourceLabel = decodeString(new byte[] {  });
        OptionsForm.sourceOption0 = decodeString(new byte[] {  });
        OptionsForm.sourceOption1 = decodeString(new byte[] {  });
        OptionsForm.entryPrefix = decodeString(new byte[] {  });
        OptionsForm.customLabel = decodeString(new byte[] {  });
        OptionsForm.noPlayerMessage = decodeString(new byte[] {  });
        OptionsForm.emptyNameMessage = decodeString(new byte[] {  });
        OptionsForm.savedMessage = decodeString(new byte[] {  });
        OptionsForm.packedConstants = decodeString(new byte[] {  });
    }
    
    // The last two bytes hold a checksum of the decoded text; a mismatch yields "".
    private static String decodeString(final byte[] array) {
        if (guard != OptionsForm.guard) {
            int copy = guard;
        }
        // The two trailer bytes are left out of the decoded text; an input shorter than two bytes
        // makes n negative and the allocation throws.
        final int n = array.length - 2;
        final byte[] array2 = new byte[n];
        final byte[] b = new byte[] {};
        for (int i = 0; i < n; ++i) {
            // Each byte is XOR-ed with i * 13 and with the key byte at (i * 7 + 3) & 0xF, then the
            // key byte at i & 0xF is subtracted, all modulo 256.
            array2[i] = (byte)((((array[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (b[i * 7 + 3 & 0xF] & 0xFF)) - (b[i & 0xF] & 0xFF)) & 0xFF);
        }
        int n2 = 0;
        for (int j = 0; j < n; ++j) {
            // Rolling hash kept to 16 bits: decoded bytes 65 then 66 give 65, then 65 * 31 + 66 =
            // 2081, so the trailer must be 0x08, 0x21.
            n2 = n2 * 31 + (array2[j] & 0xFF) & 0xFFFF;
        }
        if (n2 != ((array[n] & 0xFF) << 8 | (array[n + 1] & 0xFF))) {
            return "";
        }
        try {
            // An unsupported encoding is caught below and also yields the empty string.
            return new String(array2, 0, n, "UTF-8");
        }
        catch (Exception ex) {
            return "";
        }
    }
}
