/*
 * Presents and edits AutoPilot settings as a form: an option group mirroring AutoPilot boolean
 * flags, a preset choice whose selection fills the numeric value fields from a static table, a
 * configuration text field and a count field. The static initializer decodes every label first,
 * then the integer table that supplies all indexes, sizes and constants, then builds the preset
 * rows, so no constructor can run before both decoders finish. Changing the preset group rewrites
 * the value fields at once. Save validates all input, tests the new configuration through
 * AutoPilot.restart, and only then copies everything back into AutoPilot and persists it.
 */
package unnamed;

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

public class OptionsForm extends Form implements CommandListener, ItemStateListener {
   private Command backCommand;
   private Command saveCommand;
   private ChoiceGroup optionGroup;
   /**
    * One text field per AutoPilot.potionCounts entry; numbers[0] is also the bound of every loop
    * over values and preset rows, so these sizes must agree.
    */
   private TextField[] valueFields = new TextField[numbers[0]];
   private TextField nameField;
   private TextField countField;
   private ChoiceGroup presetGroup;
   /**
    * Rows indexed by the preset group's selection; itemStateChanged copies a row's numbers[0]
    * values into valueFields.
    */
   private static final int[][] presets;
   private static String title;
   private static String optionGroupLabel;
   private static String optionLabel0;
   private static String optionLabel1;
   private static String optionLabel2;
   private static String optionLabel3;
   private static String optionLabel4;
   private static String optionLabel5;
   private static String optionLabel6;
   private static String optionLabel7;
   private static String presetGroupLabel;
   private static String presetName0;
   private static String presetName1;
   private static String presetName2;
   private static String presetName3;
   private static String presetName4;
   private static String presetName5;
   private static String presetSeparator;
   private static String fieldLabel0;
   private static String fieldLabel1;
   private static String fieldLabel2;
   private static String fieldLabel3;
   private static String nameLabel;
   private static String countSeparator;
   private static String countLabel;
   private static String saveLabel;
   private static String backLabel;
   private static String errorTitle;
   private static String fieldErrorPrefix;
   private static String fieldErrorSuffix;
   private static String rangeError;
   private static String zeroSumError;
   private static String countError;
   private static String validationError;
   private static String savedMessage;
   /**
    * Decoded text holding the packed integer table; initStrings sets it and initNumbers reads it.
    */
   private static String numbersEncoded;
   /**
    * Shared table supplying array sizes, item indexes, field limits, command settings and the
    * alert timeout throughout the class.
    */
   private static int[] numbers;
   private static int unusedFlag;

   static {
      // initStrings must run first because initNumbers unpacks numbersEncoded, and every later
      // step indexes numbers.
      initStrings();
      initNumbers();
      // numbers[7] rows, the same count as the preset names built in the constructor, so every
      // selectable preset has a row.
      int[][] rows = new int[numbers[7]][];
      int rowIndex = numbers[3];
      int[] row1 = new int[numbers[0]];
      // row1, row3 and row5 receive the same values, as do row4 and row6; only row2 differs.
      row1[numbers[3]] = numbers[6];
      row1[numbers[4]] = numbers[3];
      row1[numbers[1]] = numbers[0];
      row1[numbers[5]] = numbers[4];
      rows[rowIndex] = row1;
      int rowIndex2 = numbers[4];
      int[] row2 = new int[numbers[0]];
      row2[numbers[3]] = numbers[3];
      row2[numbers[4]] = numbers[3];
      row2[numbers[1]] = numbers[5];
      row2[numbers[5]] = numbers[8];
      rows[rowIndex2] = row2;
      int rowIndex3 = numbers[1];
      int[] row3 = new int[numbers[0]];
      row3[numbers[3]] = numbers[6];
      row3[numbers[4]] = numbers[3];
      row3[numbers[1]] = numbers[0];
      row3[numbers[5]] = numbers[4];
      rows[rowIndex3] = row3;
      int rowIndex4 = numbers[5];
      int[] row4 = new int[numbers[0]];
      row4[numbers[3]] = numbers[3];
      row4[numbers[4]] = numbers[3];
      row4[numbers[1]] = numbers[0];
      row4[numbers[5]] = numbers[7];
      rows[rowIndex4] = row4;
      int rowIndex5 = numbers[0];
      int[] row5 = new int[numbers[0]];
      row5[numbers[3]] = numbers[6];
      row5[numbers[4]] = numbers[3];
      row5[numbers[1]] = numbers[0];
      row5[numbers[5]] = numbers[4];
      rows[rowIndex5] = row5;
      int rowIndex6 = numbers[6];
      int[] row6 = new int[numbers[0]];
      row6[numbers[3]] = numbers[3];
      row6[numbers[4]] = numbers[3];
      row6[numbers[1]] = numbers[0];
      row6[numbers[5]] = numbers[7];
      rows[rowIndex6] = row6;
      // Published only after every row is filled.
      presets = rows;
   }

   /**
    * Builds the widgets in display order and seeds each one from the current AutoPilot fields, so
    * opening the form shows the live settings.
    */
   public OptionsForm() {
      super(title);

      String groupLabel = optionGroupLabel;
      int groupType = numbers[1];
      String[] optionItems = new String[numbers[2]];
      optionItems[numbers[3]] = optionLabel0;
      optionItems[numbers[4]] = optionLabel1;
      optionItems[numbers[1]] = optionLabel2;
      optionItems[numbers[5]] = optionLabel3;
      optionItems[numbers[0]] = optionLabel4;
      optionItems[numbers[6]] = optionLabel5;
      optionItems[numbers[7]] = optionLabel6;
      optionItems[numbers[8]] = optionLabel7;
      this.optionGroup = new ChoiceGroup(groupLabel, groupType, optionItems, null);
      // Each option position maps to one AutoPilot flag; commandAction reads the same positions
      // back, so reordering labels here needs the matching change there.
      this.optionGroup.setSelectedIndex(numbers[3], AutoPilot.warnEnabled);
      this.optionGroup.setSelectedIndex(numbers[4], AutoPilot.potionEnabled);
      this.optionGroup.setSelectedIndex(numbers[1], AutoPilot.itemEnabled);
      this.optionGroup.setSelectedIndex(numbers[5], AutoPilot.mountEnabled);
      this.optionGroup.setSelectedIndex(numbers[0], AutoPilot.flagAlertCount);
      this.optionGroup.setSelectedIndex(numbers[6], AutoPilot.healEnabled);
      this.optionGroup.setSelectedIndex(numbers[7], AutoPilot.pickEnabled);
      this.optionGroup.setSelectedIndex(numbers[8], AutoPilot.autoEnabled);
      this.append(this.optionGroup);

      String presetLabel = presetGroupLabel;
      int presetType = numbers[4];
      String[] presetItems = new String[numbers[7]];
      presetItems[numbers[3]] = presetName0;
      presetItems[numbers[4]] = presetName1;
      presetItems[numbers[1]] = presetName2;
      presetItems[numbers[5]] = presetName3;
      presetItems[numbers[0]] = presetName4;
      presetItems[numbers[6]] = presetName5;
      this.presetGroup = new ChoiceGroup(presetLabel, presetType, presetItems, null);
      // A stored cycleMode from 1 to numbers[7] is shifted down by numbers[4] to a list index;
      // zero, negative or larger values fall back to index numbers[3]. This undoes the offset
      // added when saving.
      this.presetGroup.setSelectedIndex(
         AutoPilot.cycleMode > 0 && AutoPilot.cycleMode <= numbers[7]
            ? AutoPilot.cycleMode - numbers[4] : numbers[3],
         numbers[4] != 0
      );
      this.append(this.presetGroup);

      this.append(presetSeparator);

      String[] fieldTitles = new String[numbers[0]];
      fieldTitles[numbers[3]] = fieldLabel0;
      fieldTitles[numbers[4]] = fieldLabel1;
      fieldTitles[numbers[1]] = fieldLabel2;
      fieldTitles[numbers[5]] = fieldLabel3;

      int fieldIndex = numbers[3];
      // Each field starts from the matching AutoPilot.potionCounts entry, with maximum size
      // numbers[5] and constraints numbers[1].
      for (String[] fieldLabels = fieldTitles; fieldIndex < numbers[0]; fieldIndex++) {
         this.valueFields[fieldIndex] = new TextField(
            fieldLabels[fieldIndex],
            String.valueOf(AutoPilot.potionCounts[fieldIndex]),
            numbers[5],
            numbers[1]
         );
         this.append(this.valueFields[fieldIndex]);
      }

      this.nameField = new TextField(
         nameLabel,
         AutoPilot.configString == null ? "" : AutoPilot.configString,
         numbers[9],
         numbers[3]
      );
      this.append(this.nameField);

      this.append(countSeparator);

      this.countField = new TextField(countLabel, String.valueOf(AutoPilot.limitTier), numbers[10], numbers[1]);
      this.append(this.countField);

      // Commands are told apart by identity in commandAction, not by label or type.
      this.saveCommand = new Command(saveLabel, numbers[0], numbers[3]);
      this.addCommand(this.saveCommand);
      this.backCommand = new Command(backLabel, numbers[8], numbers[3]);
      this.addCommand(this.backCommand);
      // Both listeners are this form, so commandAction and itemStateChanged receive all of its
      // events.
      this.setCommandListener(this);
      this.setItemStateListener(this);
   }

   @Override
   public void commandAction(Command command, Displayable displayable) {
      if (unusedFlag != unusedFlag) {
         int unused = unusedFlag;
      }

      // Back discards every edit and returns to the game view; AutoPilot is left unchanged.
      if (command == this.backCommand) {
         Display.getDisplay(GameMidlet.midlet).setCurrent(GameView.getInstance());
      } else if (command == this.saveCommand) {
         // Read before validation because the zero-sum check depends on the potion flag.
         boolean potionOn = this.optionGroup.isSelected(numbers[4]);
         boolean itemOn = this.optionGroup.isSelected(numbers[1]);

         int[] values = new int[numbers[0]];
         int total = numbers[3];

         for (int i = numbers[3]; i < numbers[0]; i++) {
            String text = this.valueFields[i].getString().trim();
            try {
               // Empty text counts as numbers[3]; anything Integer.parseInt rejects stops the save
               // with a message naming the field position. Example: "abc" in field i = 2 gives
               // fieldErrorPrefix + (2 + numbers[4]) + fieldErrorSuffix.
               values[i] = text.length() == 0 ? numbers[3] : Integer.parseInt(text);
            } catch (Exception e) {
               this.showError(new StringBuilder(fieldErrorPrefix).append(i + numbers[4]).append(fieldErrorSuffix).toString());
               return;
            }

            // Values below 0 or above numbers[9] abort the whole save; values is local, so nothing
            // parsed so far is kept.
            if (values[i] < 0 || values[i] > numbers[9]) {
               this.showError(rangeError);
               return;
            }

            total += values[i];
         }

         // With the potion option ticked, all-zero counts are refused; with it unticked, zeros are
         // accepted.
         if (potionOn && total == 0) {
            this.showError(zeroSumError);
            return;
         }

         int limit;
         try {
            String text = this.countField.getString().trim();
            // Empty count text becomes numbers[3]; negative numbers parse here and are replaced
            // when stored.
            limit = text.length() == 0 ? numbers[3] : Integer.parseInt(text);
         } catch (Exception e) {
            this.showError(countError);
            return;
         }

         String newConfig = this.nameField.getString().trim();
         String oldConfig = AutoPilot.configString;
         // The new configuration string is installed before restart so that restart runs against
         // it.
         AutoPilot.configString = newConfig;

         // On failure the previous string is restored and restart runs again to bring AutoPilot
         // back to the old configuration. No other setting has been written yet, and the form
         // stays open with all edits intact.
         if (!AutoPilot.restart()) {
            AutoPilot.configString = oldConfig;
            AutoPilot.restart();
            this.showError(validationError);
            return;
         }

         // Flags are committed only after every check and a successful restart.
         AutoPilot.warnEnabled = this.optionGroup.isSelected(numbers[3]);
         AutoPilot.potionEnabled = potionOn;
         AutoPilot.itemEnabled = itemOn;
         AutoPilot.mountEnabled = this.optionGroup.isSelected(numbers[5]);
         AutoPilot.flagAlertCount = this.optionGroup.isSelected(numbers[0]);
         AutoPilot.healEnabled = this.optionGroup.isSelected(numbers[6]);
         AutoPilot.pickEnabled = this.optionGroup.isSelected(numbers[7]);
         AutoPilot.autoEnabled = this.optionGroup.isSelected(numbers[8]);
         // Stored with an offset: selection index plus numbers[4]; the constructor subtracts it
         // again.
         AutoPilot.cycleMode = this.presetGroup.getSelectedIndex() + numbers[4];
         // The freshly allocated values array replaces potionCounts outright.
         AutoPilot.potionCounts = values;
         // Zero or negative limits are stored as numbers[3].
         AutoPilot.limitTier = limit > 0 ? limit : numbers[3];

         // Persist first, then confirm and return to the game view.
         AutoPilot.saveSettings();
         World.showMessage(savedMessage);
         Display.getDisplay(GameMidlet.midlet).setCurrent(GameView.getInstance());
      }
   }

   private static void initStrings() {
      if (unusedFlag != unusedFlag) {
         int unused = unusedFlag;
      }

      title = decodeString(new byte[]{});
      optionGroupLabel = decodeString(new byte[]{});
      optionLabel0 = decodeString(new byte[]{});
      optionLabel1 = decodeString(new byte[]{});
      optionLabel2 = decodeString(new byte[]{});
      optionLabel3 = decodeString(new byte[]{});
      optionLabel4 = decodeString(new byte[]{});
      optionLabel5 = decodeString(new byte[]{});
      optionLabel6 = decodeString(new byte[]{});
      optionLabel7 = decodeString(new byte[]{});
      presetGroupLabel = decodeString(new byte[]{});
      presetName0 = decodeString(new byte[]{});
      presetName1 = decodeString(new byte[]{});
      presetName2 = decodeString(new byte[]{});
      presetName3 = decodeString(new byte[]{});
      presetName4 = decodeString(new byte[]{});
      presetName5 = decodeString(new byte[]{});
      presetSeparator = decodeString(new byte[]{});
      fieldLabel0 = decodeString(new byte[]{});
      fieldLabel1 = decodeString(new byte[]{});
      fieldLabel2 = decodeString(new byte[]{});
      fieldLabel3 = decodeString(new byte[]{});
      nameLabel = decodeString(new byte[]{});
      countSeparator = decodeString(new byte[]{});
      countLabel = decodeString(new byte[]{});
      saveLabel = decodeString(new byte[]{});
      backLabel = decodeString(new byte[]{});
      errorTitle = decodeString(new byte[]{});
      fieldErrorPrefix = decodeString(new byte[]{});
      fieldErrorSuffix = decodeString(new byte[]{});
      rangeError = decodeString(new byte[]{});
      zeroSumError = decodeString(new byte[]{});
      countError = decodeString(new byte[]{});
      validationError = decodeString(new byte[]{});
      savedMessage = decodeString(new byte[]{});
      numbersEncoded = decodeString(new byte[]{});
   }

   /**
    * Shows an error alert with timeout numbers[11] and passes this form as the next displayable,
    * so the entered input stays in place.
    */
   private void showError(String message) {
      if (unusedFlag != unusedFlag) {
         int unused = unusedFlag;
      }

      Alert alert = new Alert(errorTitle, message, null, AlertType.ERROR);
      alert.setTimeout(numbers[11]);
      Display.getDisplay(GameMidlet.midlet).setCurrent(alert, this);
   }

   // Decodes a UTF-8 string; the last two bytes hold a checksum, and a mismatch yields "".
   private static String decodeString(byte[] encoded) {
      if (unusedFlag != unusedFlag) {
         int unused = unusedFlag;
      }

      // The trailer is read big-endian after the payload, so payloadLength excludes those two
      // bytes.
      int payloadLength = encoded.length - 2;
      byte[] decoded = new byte[payloadLength];
      byte[] key = new byte[]{};

      for (int i = 0; i < payloadLength; i++) {
         int b = encoded[i] & 255;
         // Each byte is undone in three steps modulo 256: XOR with the low byte of i*13, XOR with
         // the key byte at (i*7+3) & 15, then subtraction of the key byte at i & 15.
         b ^= i * 13 & 255;
         b ^= key[i * 7 + 3 & 15] & 255;
         decoded[i] = (byte)((b - (key[i & 15] & 255)) & 255);
      }

      int checksum = 0;
      for (int i = 0; i < payloadLength; i++) {
         // Rolling hash kept to 16 bits. Example: decoded bytes 1 then 2 give 0*31+1 = 1, then
         // 1*31+2 = 33, so the trailer must read 0x00 0x21.
         checksum = (checksum * 31 + (decoded[i] & 255)) & 65535;
      }

      int expected = ((encoded[payloadLength] & 255) << 8) | (encoded[payloadLength + 1] & 255);
      if (checksum != expected) {
         return "";
      }

      try {
         // A failed conversion also yields "".
         return new String(decoded, 0, payloadLength, "UTF-8");
      } catch (Exception e) {
         return "";
      }
   }

   /**
    * Applies a preset as soon as the preset group changes; changes to other items are ignored.
    */
   public void itemStateChanged(Item item) {
      if (unusedFlag != unusedFlag) {
         int unused = unusedFlag;
      }

      if (item == this.presetGroup) {
         int selected = this.presetGroup.getSelectedIndex();
         // getSelectedIndex returns -1 when nothing is selected; this check also skips indexes
         // with no preset row, leaving the fields as they are.
         if (selected >= 0 && selected < presets.length) {
            for (int i = numbers[3]; i < numbers[0]; i++) {
               // Only the field text changes; AutoPilot is untouched until Save.
               this.valueFields[i].setString(String.valueOf(presets[selected][i]));
            }
         }
      }
   }

   // Each number is packed into four consecutive chars of the decoded string.
   private static void initNumbers() {
      if (unusedFlag != unusedFlag) {
         int unused = unusedFlag;
      }

      String encoded = numbersEncoded;
      // Integer division drops up to three trailing chars that do not form a full group.
      int count = encoded.length() / 4;
      numbers = new int[count];

      for (int i = 0; i < count; i++) {
         // The first char of each group is the high part. Example: chars 0, 0, 1, 2 give (1 << 8)
         // | 2 = 258.
         numbers[i] = (encoded.charAt(i * 4) << 24)
            | (encoded.charAt(i * 4 + 1) << 16)
            | (encoded.charAt(i * 4 + 2) << 8)
            | encoded.charAt(i * 4 + 3);
      }
   }
}
