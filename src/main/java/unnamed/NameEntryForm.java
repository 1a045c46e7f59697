/*
 * Shows a form with one text field, prefilled from AutoPlayer.lastMessage, plus OK and Back
 * commands, and the form acts as its own command listener. Back returns the display to
 * GameView.instance. OK trims the field text, stores it in AutoPlayer.lastMessage, calls
 * AutoPlayer.saveOwnName and then returns to the same view. Captions and the TextField and Command
 * parameters come from static strings and an int table that the static initializer builds.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class NameEntryForm extends Form implements CommandListener {
   private static String encodedText01;
   private static int guard;
   private static String encodedConstants;
   private static String encodedText02;
   /**
    * Static, so each new form replaces the field and commands that commandAction compares by
    * identity; only the latest form's commands match.
    */
   private static TextField nameField;
   private static int[] constants;
   private static String encodedText03;
   private static Command okCommand;
   private static String encodedText04;
   private static String encodedText05;
   private static Command backCommand;

   static {
      // initStrings must run first, because initConstants reads encodedConstants.
      initStrings();
      initConstants();
   }

   public NameEntryForm() {
      super(encodedText05);
      // The TextField arguments are caption, initial text, maximum size and input constraints, the
      // last two taken from the table; both commands share priority constants[3] and differ only
      // in label and type.
      nameField = new TextField(encodedText01, AutoPlayer.lastMessage, constants[0], constants[1]);
      okCommand = new Command(encodedText02, constants[2], constants[3]);
      backCommand = new Command(encodedText03, constants[4], constants[3]);
      super.append(nameField);
      super.addCommand(okCommand);
      super.addCommand(backCommand);
      // Registering the form routes both commands to commandAction.
      super.setCommandListener(this);
   }

   // decodes an embedded string; the last two bytes hold a checksum of the decoded text
   private static String decodeString(byte[] data) {
      if (guard != guard) {
         int value = guard;
      }

      // Uses the same scheme as the menu screen's decoder: body bytes are XORed with
      // (index*13)&255 and key[(index*7+3)&15], then key[index&15] is subtracted mod 256, and a
      // 16-bit base-31 hash must equal the trailing big-endian pair.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      for(int index = 0; index < length; ++index) {
         decoded[index] = (byte)(((data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255) - (key[index & 15] & 255)) & 255);
      }

      int checksum = 0;

      for(int index = 0; index < length; ++index) {
         checksum = checksum * 31 + (decoded[index] & 255) & '\uffff';
      }

      if (checksum != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   @Override
   public final void commandAction(Command command, Displayable displayable) {
      if (guard != guard) {
         int value = guard;
      }

      // These are two separate checks rather than else-if; the two commands are distinct objects,
      // so at most one matches.
      if (command == backCommand) {
         Display.getDisplay(GameMidlet.midlet).setCurrent(GameView.instance);
      }

      if (command == okCommand) {
         // Without a field, the message is shown and the current display is left as it is.
         if (nameField == null) {
            GameState.showMessage(encodedText04);
            return;
         }

         // Surrounding whitespace is trimmed before the name is stored, and saving happens before
         // the display switches back.
         AutoPlayer.lastMessage = nameField.getString().trim();
         AutoPlayer.saveOwnName();
         Display.getDisplay(GameMidlet.midlet).setCurrent(GameView.instance);
      }

   }

   // unpacks four chars per int
   private static void initConstants() {
      if (guard != guard) {
         int value = guard;
      }

      String packed = encodedConstants;
      // Four chars form one big-endian int, e.g. chars 0, 0, 1, 2 give 258; chars beyond a
      // multiple of four are dropped.
      int count = packed.length() / 4;
      constants = new int[count];

      for(int index = 0; index < count; ++index) {
         constants[index] = packed.charAt(index * 4) << 24 | packed.charAt(index * 4 + 1) << 16 | packed.charAt(index * 4 + 2) << 8 | packed.charAt(index * 4 + 3);
      }

   }

   private static void initStrings() {
      if (guard != guard) {
         int value = guard;
      }

      encodedText05 = decodeString(new byte[]{});
      // 54 bytes: 52 text bytes followed by the two checksum bytes.
      byte[] data = new byte[54];
      data[0] = 55;
      data[1] = 57;
      data[2] = 99;
      data[3] = 81;
      data[4] = -107;
      data[5] = -51;
      data[6] = -14;
      data[7] = 38;
      data[8] = 62;
      data[9] = -124;
      data[10] = 117;
      data[11] = 17;
      data[12] = -74;
      data[13] = 91;
      data[14] = -74;
      data[15] = -104;
      data[16] = 16;
      data[17] = -124;
      data[18] = -36;
      data[19] = 12;
      data[20] = 56;
      data[21] = 103;
      data[22] = -101;
      data[23] = 86;
      data[24] = -37;
      data[25] = -97;
      data[26] = -86;
      data[27] = 104;
      data[28] = 43;
      data[29] = -64;
      data[30] = -47;
      data[31] = 88;
      data[32] = 118;
      data[33] = 60;
      data[34] = -22;
      data[36] = 117;
      data[37] = 119;
      data[38] = -74;
      data[39] = 47;
      data[40] = -24;
      data[41] = -50;
      data[42] = 28;
      data[43] = 1;
      data[44] = 123;
      data[45] = -119;
      data[46] = -90;
      data[47] = 106;
      data[48] = -91;
      data[49] = 43;
      data[50] = -85;
      data[51] = 51;
      data[52] = 51;
      data[53] = -96;
      encodedText01 = decodeString(data);
      encodedText02 = decodeString(new byte[]{});
      encodedText03 = decodeString(new byte[]{});
      encodedText04 = decodeString(new byte[]{});
      encodedConstants = decodeString(new byte[]{});
   }
}
