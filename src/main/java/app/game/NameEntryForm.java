/*
 * Builds a form that edits BotCore.accountName in one text field with OK and Cancel commands. OK
 * trims the text, stores it in BotCore.accountName and calls saveAccountName, then shows
 * GameCanvas.instance again; Cancel shows the canvas without saving. Labels and the TextField and
 * Command parameters come from strings and a constant table that the static block decodes, and it
 * must run initStrings before initConstants.
 */
package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

    public final class NameEntryForm extends Form implements CommandListener {

        /**
         * These fields are static, so each new form replaces the field and commands that
         * commandAction compares against, and commands from an older form then match neither
         * branch.
         */
        private static TextField nameField;
        private static Command okCommand;
        private static Command cancelCommand;
        private static int[] constants;
        private static String title, nameFieldLabel, okLabel, cancelLabel, emptyNameMessage, constantSource;

        static {
            initStrings();
            initConstants();
        }

        public NameEntryForm() {
            super(title);
            // The field starts with the current account name, with constants[0] as its maximum
            // size and constants[1] as its input constraints.
            nameField = new TextField(nameFieldLabel, BotCore.accountName, constants[0], constants[1]);
            // Both commands share priority constants[3]; their command types come from
            // constants[2] and constants[4].
            okCommand = new Command(okLabel, constants[2], constants[3]);
            cancelCommand = new Command(cancelLabel, constants[4], constants[3]);
            super.append(nameField);
            super.addCommand(okCommand);
            super.addCommand(cancelCommand);
            super.setCommandListener(this);
        }

        // Decodes an encoded string; the last two bytes hold a checksum, "" is returned on mismatch.
        private static String decodeString(byte[] enc) {
            int n = enc.length - 2;
            byte[] out = new byte[n];
            byte[] key = new byte[0];
            // n leaves out the two trailing checksum bytes.
            for (int i = 0; i < n; i++) {
                out[i] = (byte) ((((enc[i] & 0xFF) ^ ((i * 13) & 0xFF)) ^ (key[(i * 7 + 3) & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
            }
            int sum = 0;
            for (int i = 0; i < n; i++) {
                // The checksum keeps sum = sum * 31 + byte to 16 bits; e.g. decoded bytes 2, 3
                // give 2 and then 65, so the last two input bytes must be 0 and 65.
                sum = (sum * 31 + (out[i] & 0xFF)) & 0xFFFF;
            }
            int expected = ((enc[n] & 0xFF) << 8) | (enc[n + 1] & 0xFF);
            if (sum != expected) {
                return "";
            }
            try {
                return new String(out, 0, n, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public final void commandAction(Command c, Displayable d) {
            // Cancel only switches the display back and leaves accountName as it was.
            if (c == cancelCommand) {
                Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
            }
            if (c == okCommand) {
                // A null field shows emptyNameMessage and leaves the display on this form.
                if (nameField == null) {
                    GameWorld.showMessage(emptyNameMessage);
                    return;
                }
                // Surrounding whitespace is trimmed before saving, and a blank entry is stored as
                // an empty name.
                BotCore.accountName = nameField.getString().trim();
                BotCore.saveAccountName();
                Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
            }
        }

        private static void initConstants() {
            String d = constantSource;
            // Each four chars pack into one int with the first char highest, e.g. chars 0, 0, 0, 7
            // give 7; constantSource must already be set by initStrings.
            int n = d.length() / 4;
            constants = new int[n];
            for (int i = 0; i < n; i++) {
                constants[i] = (d.charAt(i * 4) << 24) | (d.charAt(i * 4 + 1) << 16)
                        | (d.charAt(i * 4 + 2) << 8) | d.charAt(i * 4 + 3);
            }
        }

        private static void initStrings() {
            title = decodeString(new byte[]{});
            nameFieldLabel = decodeString(new byte[]{55, 57, 99, 81, -107, -51, -14, 38, 62, -124, 117, 17, -74, 91, -74, -104, 16, -124, -36, 12, 56, 103, -101, 86, -37, -97, -86, 104, 43, -64, -47, 88, 118, 60, -22, 0, 117, 119, -74, 47, -24, -50, 28, 1, 123, -119, -90, 106, -91, 43, -85, 51, 51, -96});
            okLabel = decodeString(new byte[]{});
            cancelLabel = decodeString(new byte[]{});
            emptyNameMessage = decodeString(new byte[]{});
            constantSource = decodeString(new byte[]{});
        }
    }
