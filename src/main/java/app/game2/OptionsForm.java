/*
 * Edits and persists the settings shouldFilter() uses to decide whether an Actor2 is filtered: a
 * master on/off choice, three per-kind switches and three percentage thresholds, held in static
 * fields shared by every instance. The constructor builds the form from those fields.
 * commandAction() copies the form back into them and writes them as one record through
 * GameData.saveRecord, and loadSettings() reads that record back. The record is four booleans
 * followed by three ints, so the write order in commandAction() and the read order in
 * loadSettings() must stay identical. Every command returns the display to GameCanvas.
 */
package app.game2;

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

public final class OptionsForm extends Form implements CommandListener {

   static {
      // Strings are decoded first because initNumbers reads numberTable, and the defaults below
      // need numbers; the static fields carry no initialisers, so nothing later overwrites these
      // values.
      initStrings();
      initNumbers();
      // These defaults apply until loadSettings finds a saved record; the three kinds share one
      // flag value and one threshold.
      kind0Enabled = OptionsForm.numbers[0] != 0;
      kind1Enabled = OptionsForm.numbers[0] != 0;
      kind2Enabled = OptionsForm.numbers[0] != 0;
      filterEnabled = OptionsForm.numbers[2] != 0;
      kind0Threshold = OptionsForm.numbers[6];
      kind1Threshold = OptionsForm.numbers[6];
      kind2Threshold = OptionsForm.numbers[6];
   }
   private static String title;
   private static String filterModeLabel;
   private static String filterOffChoice;
   private static String filterOnChoice;
   private static String kindGroupLabel;
   private static String kind0Choice;
   private static String kind1Choice;
   private static String kind2Choice;
   private static String kind0ThresholdLabel;
   private static String kind1ThresholdLabel;
   private static String kind2ThresholdLabel;
   private static String saveCommandLabel;
   private static String backCommandLabel;
   /**
    * When this is false, shouldFilter skips every per-kind test.
    */
   public static boolean filterEnabled;
   private static boolean kind0Enabled;
   private static boolean kind1Enabled;
   private static boolean kind2Enabled;
   /**
    * Percent of maxHealth that a kind's delayTicks may reach and still be filtered.
    */
   private static int kind0Threshold;
   private static int kind1Threshold;
   private static int kind2Threshold;
   /**
    * Record key used both by loadSettings and by the save command.
    */
   private static String storageKey;
   private static String savedMessage;
   /**
    * Form items created by the constructor and read back by commandAction, one per static setting.
    */
   private ChoiceGroup filterModeGroup;
   private ChoiceGroup kindGroup;
   private TextField kind0ThresholdField;
   private TextField kind1ThresholdField;
   private TextField kind2ThresholdField;
   private Command saveCommand;
   private static String numberTable;
   private static int[] numbers;
   private static int guard;

   public OptionsForm() {
      super(title);
      String label = filterModeLabel;
      int type = numbers[0];
      String[] choices;
      (choices = new String[numbers[1]])[numbers[2]] = filterOffChoice;
      choices[numbers[0]] = filterOnChoice;
      this.append(this.filterModeGroup = new ChoiceGroup(label, type, choices, null));
      label = kindGroupLabel;
      type = numbers[1];
      (choices = new String[numbers[3]])[numbers[2]] = kind0Choice;
      choices[numbers[0]] = kind1Choice;
      choices[numbers[1]] = kind2Choice;
      this.append(this.kindGroup = new ChoiceGroup(label, type, choices, null));
      // Threshold fields start from the current static values as text; commandAction parses them
      // back with Integer.parseInt.
      this.append(this.kind0ThresholdField = new TextField(kind0ThresholdLabel, String.valueOf(kind0Threshold), numbers[3], numbers[1]));
      this.append(this.kind1ThresholdField = new TextField(kind1ThresholdLabel, String.valueOf(kind1Threshold), numbers[3], numbers[1]));
      this.append(this.kind2ThresholdField = new TextField(kind2ThresholdLabel, String.valueOf(kind2Threshold), numbers[3], numbers[1]));
      // Only saveCommand is kept, because commandAction tells it from the back command by
      // identity.
      this.addCommand(this.saveCommand = new Command(saveCommandLabel, numbers[4], numbers[2]));
      this.addCommand(new Command(backCommandLabel, numbers[5], numbers[2]));
      this.setCommandListener(this);
      this.filterModeGroup.setSelectedIndex(filterEnabled?numbers[2]:numbers[0], numbers[0] != 0);
      // Checkbox states are applied after all items exist, copying the current static flags.
      this.kindGroup.setSelectedIndex(numbers[2], kind0Enabled);
      this.kindGroup.setSelectedIndex(numbers[0], kind1Enabled);
      this.kindGroup.setSelectedIndex(numbers[1], kind2Enabled);
   }

   public static void loadSettings() {
      if(guard != guard) {
         int ignored = guard;
      }

      byte[] record;
      // With no record, the current values stay: the static defaults or those from an earlier load
      // or save.
      if((record = GameData.loadRecord(storageKey)) != null) {
         ByteArrayInputStream byteStream = new ByteArrayInputStream(record);
         DataInputStream dataStream = new DataInputStream(byteStream);

         try {
            // Fields are read in exactly the order commandAction writes them. A short or damaged
            // record throws and the exception is swallowed; values read before the failure keep
            // their new values and the rest keep their old ones.
            filterEnabled = dataStream.readBoolean();
            kind0Enabled = dataStream.readBoolean();
            kind1Enabled = dataStream.readBoolean();
            kind2Enabled = dataStream.readBoolean();
            kind0Threshold = dataStream.readInt();
            kind1Threshold = dataStream.readInt();
            kind2Threshold = dataStream.readInt();
            dataStream.close();
            byteStream.close();
         } catch (Exception e) {
            ;
         }
      }
   }

   public static boolean shouldFilter(Actor2 actor) {
      if(guard != guard) {
         int ignored = guard;
      }

      // A null actor or a disabled master switch falls through to the final return.
      if(actor != null && filterEnabled) {
         // attackRange picks the kind. The kind must be enabled and delayTicks at most maxHealth
         // times threshold/100, computed in double so a threshold such as 25 does not truncate to
         // 0. Example: maxHealth 200 and threshold 25 give a limit of 50.0, so delayTicks 50
         // matches and 51 does not.
         if(actor.attackRange == 0 && kind0Enabled && (double)actor.delayTicks <= (double)actor.maxHealth * ((double)kind0Threshold / 100.0D)) {
            return numbers[0] != 0;
         }

         if(actor.attackRange == numbers[0] && kind1Enabled && (double)actor.delayTicks <= (double)actor.maxHealth * ((double)kind1Threshold / 100.0D)) {
            return numbers[0] != 0;
         }

         if(actor.attackRange == numbers[1] && kind2Enabled && (double)actor.delayTicks <= (double)actor.maxHealth * ((double)kind2Threshold / 100.0D)) {
            return numbers[0] != 0;
         }
      }

      // Reached when no kind matched.
      return numbers[2] != 0;
   }

   @Override
   public final void commandAction(Command command, Displayable displayable) {
      if(guard != guard) {
         int ignored = guard;
      }

      // Only the save command writes settings; every command then reaches the display switch
      // below.
      if(command == this.saveCommand) {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         DataOutputStream dataStream = new DataOutputStream(byteStream);

         try {
            // The statics are updated from the form before anything is written. If a threshold
            // field is empty or not a number, parseInt throws: the earlier assignments stay,
            // nothing is saved and no message is shown.
            filterEnabled = this.filterModeGroup.getSelectedIndex() == 0?(numbers[0] & 1) != 0:(numbers[2] & 1) != 0;
            kind0Enabled = this.kindGroup.isSelected(numbers[2]);
            kind1Enabled = this.kindGroup.isSelected(numbers[0]);
            kind2Enabled = this.kindGroup.isSelected(numbers[1]);
            kind0Threshold = Integer.parseInt(this.kind0ThresholdField.getString());
            kind1Threshold = Integer.parseInt(this.kind1ThresholdField.getString());
            kind2Threshold = Integer.parseInt(this.kind2ThresholdField.getString());
            // The write order must match the read order in loadSettings.
            dataStream.writeBoolean(filterEnabled);
            dataStream.writeBoolean(kind0Enabled);
            dataStream.writeBoolean(kind1Enabled);
            dataStream.writeBoolean(kind2Enabled);
            dataStream.writeInt(kind0Threshold);
            dataStream.writeInt(kind1Threshold);
            dataStream.writeInt(kind2Threshold);
            // The bytes can be taken from byteStream before the flushes because DataOutputStream
            // passes each write straight through to it.
            GameData.saveRecord(storageKey, byteStream.toByteArray());
            dataStream.flush();
            byteStream.flush();
            Engine.showMessage(savedMessage);
         } catch (Exception e) {
            ;
         }
      }

      // Runs for both commands, including after a failed save.
      Display.getDisplay(GameMidlet.midlet).setCurrent(GameCanvas.getInstance());
   }

   // Unpacks the number table, four chars per int.
   private static void initNumbers() {
      if(guard != guard) {
         int ignored = guard;
      }

      String table;
      // Each int packs four consecutive chars from high to low; chars past the last multiple of
      // four are dropped.
      int count = (table = numberTable).length() / 4;
      numbers = new int[count];

      for(int index = 0; index < count; ++index) {
         numbers[index] = table.charAt(index * 4) << 24 | table.charAt(index * 4 + 1) << 16 | table.charAt(index * 4 + 2) << 8 | table.charAt(index * 4 + 3);
      }

   }

   private static void initStrings() {
      if(guard != guard) {
         int ignored = guard;
      }

      title = decodeString(new byte[]{});
      filterModeLabel = decodeString(new byte[]{});
      filterOffChoice = decodeString(new byte[]{});
      filterOnChoice = decodeString(new byte[]{});
      kindGroupLabel = decodeString(new byte[]{});
      kind0Choice = decodeString(new byte[]{});
      kind1Choice = decodeString(new byte[]{});
      kind2Choice = decodeString(new byte[]{});
      kind0ThresholdLabel = decodeString(new byte[]{});
      kind1ThresholdLabel = decodeString(new byte[]{-124, 109, 97, -16, 0, -31, -57, -127, -115, 94, 44, -66, -117, -119, -124, -20, -37, 74, 36, 117, 25, 58});
      kind2ThresholdLabel = decodeString(new byte[]{});
      saveCommandLabel = decodeString(new byte[]{});
      backCommandLabel = decodeString(new byte[]{});
      storageKey = decodeString(new byte[]{126, 72, -82, -16, 0, 24, -35, -62, -101, 83, 17, -10, -8, -55, -42, -52, -120});
      savedMessage = decodeString(new byte[]{});
      numberTable = decodeString(new byte[]{});
   }

   // Decodes an encoded string; the last two bytes hold a checksum, and a mismatch yields "".
   private static String decodeString(byte[] encoded) {
      if(guard != guard) {
         int ignored = guard;
      }

      // The trailing two bytes hold the checksum and are not decoded. Each other byte is unmixed
      // with its position times 13 and with two key bytes picked by index masks of 15, modulo 256.
      int length = encoded.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[0];

      int index;
      for(index = 0; index < length; ++index) {
         decoded[index] = (byte)((encoded[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255) - (key[index & 15] & 255) & 255);
      }

      int hash = 0;
      for(index = 0; index < length; ++index) {
         // A 16-bit base-31 hash is compared big-endian with the trailing pair; for example a
         // single decoded byte 65 needs trailing bytes 0x00 and 0x41.
         hash = hash * 31 + (decoded[index] & 255) & '\uffff';
      }
      if(hash != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255)) {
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
