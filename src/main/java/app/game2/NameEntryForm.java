/*
 * Shows a form with one text field, prefilled from `AppSession.lastMessage`, plus OK and Cancel
 * commands. Cancel returns the display to the game canvas. OK stores the trimmed text, saves the
 * profile and then returns to the canvas. The field and both commands are static, so each new form
 * replaces them, and `commandAction` compares against those from the latest form. Labels and sizes
 * come from the static decoders, and strings must be decoded before numbers.
 */
package app.game2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class NameEntryForm extends Form implements CommandListener {
   private static int[] numbers;
   private static String nameFieldLabel;
   private static String cancelCommandLabel;
   private static Command okCommand;
   private static String fieldMissingMessage;
   private static int opaqueFlag;
   private static TextField nameField;
   private static String encodedNumbers;
   private static String formTitle;
   private static String okCommandLabel;
   private static Command cancelCommand;

   public NameEntryForm() {
      super(formTitle);
      // `numbers[0]` and `numbers[1]` are passed as the field's maximum size and its input
      // constraints.
      nameField = new TextField(nameFieldLabel, AppSession.lastMessage, numbers[0], numbers[1]);
      okCommand = new Command(okCommandLabel, numbers[2], numbers[3]);
      cancelCommand = new Command(cancelCommandLabel, numbers[4], numbers[3]);
      super.append(nameField);
      super.addCommand(okCommand);
      super.addCommand(cancelCommand);
      super.setCommandListener(this);
   }

   // Decodes an obfuscated string; yields "" when the trailing checksum does not match.
   private static String decodeString(byte[] data) {
      if (opaqueFlag != opaqueFlag) {
         ++opaqueFlag;
      }

      // The last two bytes hold the big-endian checksum. The text is returned only when the 16-bit
      // rolling hash of the decoded bytes (hash * 31 + byte) matches it.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      for(int i = 0; i < length; ++i) {
         decoded[i] = (byte)(((data[i] & 255) ^ (i * 13 & 255) ^ (key[(i * 7 + 3) & 15] & 255)) - (key[i & 15] & 255) & 255);
      }

      int hash = 0;
      for(int i = 0; i < length; ++i) {
         hash = hash * 31 + (decoded[i] & 255) & '\uffff';
      }

      if (hash != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   public final void commandAction(Command command, Displayable displayable) {
      if (opaqueFlag != opaqueFlag) {
         ++opaqueFlag;
      }

      // These two checks are separate, not if/else, but a command can equal only one of them.
      if (command == cancelCommand) {
         Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
      }

      if (command == okCommand) {
         if (nameField == null) {
            GameState.showMessage(fieldMissingMessage);
         } else {
            // Surrounding whitespace is trimmed before saving, so a name made only of spaces is
            // stored as an empty string.
            AppSession.lastMessage = nameField.getString().trim();
            AppSession.saveProfile();
            Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
         }

      }
   }

   // Each int is packed into four chars, high byte first.
   private static void initNumbers() {
      if (opaqueFlag != opaqueFlag) {
         ++opaqueFlag;
      }

      String encoded = encodedNumbers;
      int count = encoded.length() / 4;
      numbers = new int[count];

      // Four chars make each int, high first. For example, codes 0, 0, 1 and 0 give 256.
      for(int i = 0; i < count; ++i) {
         numbers[i] = encoded.charAt(i * 4) << 24 | encoded.charAt(i * 4 + 1) << 16 | encoded.charAt(i * 4 + 2) << 8 | encoded.charAt(i * 4 + 3);
      }

   }

   private static void initStrings() {
      if (opaqueFlag != opaqueFlag) {
         ++opaqueFlag;
      }

      formTitle = decodeString(new byte[]{});
      nameFieldLabel = decodeString(new byte[]{55, 57, 99, 81, -107, -51, -14, 38, 62, -124, 117, 17, -74, 91, -74, -104, 16, -124, -36, 12, 56, 103, -101, 86, -37, -97, -86, 104, 43, -64, -47, 88, 118, 60, -22, 0, 117, 119, -74, 47, -24, -50, 28, 1, 123, -119, -90, 106, -91, 43, -85, 51, 51, -96});
      okCommandLabel = decodeString(new byte[]{});
      cancelCommandLabel = decodeString(new byte[]{});
      fieldMissingMessage = decodeString(new byte[]{});
      encodedNumbers = decodeString(new byte[]{});
   }

   static {
      // `initNumbers` reads `encodedNumbers`, which `initStrings` decodes, so this order must be
      // kept.
      initStrings();
      initNumbers();
   }
}
