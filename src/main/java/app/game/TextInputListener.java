/*
 * Handles the commands of a text entry box. On the OK command it copies the box's text into the
 * owning TextInput. For every command it returns the display to the game canvas, then sets
 * full-screen mode and the owner's editable flag from numericTable[0]. The static initializer
 * builds numericTable from a checksummed byte array in the same way Cleanup does.
 */
package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class TextInputListener implements CommandListener {
    private static String encodedStrings;
    private static int[] numericTable;
    /**
     * Box whose contents are read when OK is chosen.
     */
    private final TextBox inputBox;
    /**
     * Receives the text, and has its editable flag set after any command.
     */
    private TextInput owner;

    TextInputListener(TextInput owner, TextBox inputBox) {
        this.owner = owner;
        this.inputBox = inputBox;
    }

    @Override
    public final void commandAction(Command cmd, Displayable d) {
        // Labels are compared by text with StringTable2.okLabel, so any other command leaves the
        // owner's text unchanged.
        if (cmd.getLabel().equals(StringTable2.okLabel)) owner.setText(inputBox.getString());
        // Runs for every command, so the text box is always dismissed.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(numericTable[0] != 0);
        owner.editable = numericTable[0] != 0;
    }
    private static void initStrings() {
        byte[] encoded_data_bytes = {
            101, 91, -67, 108, 0, 1
        };

        encodedStrings = decodeString(encoded_data_bytes);
    }
    /**
     * Packs characters four at a time into one int, high byte first.
     */
    private static void initNumbers() {
        String s = encodedStrings;
        // Cada grupo de quatro caracteres forma um int.
        numericTable = new int[s.length() / 4];
        for (int i = 0; i < numericTable.length; i++) {
            numericTable[i] = (s.charAt(i * 4) << 24) |
                               (s.charAt(i * 4 + 1) << 16) |
                               (s.charAt(i * 4 + 2) << 8) |
                               s.charAt(i * 4 + 3);
        }
    }
    /**
     * Uses the same scheme as Cleanup.decodeString: the trailing two bytes are the 16-bit
     * checksum, and the rest are decoded using key positions from 0 to 15 derived from the index.
     * Here the array has six bytes, so four are decoded, giving at most one int in numericTable.
     */
    private static String decodeString(byte[] input_bytes) {
        byte[] security_key = {};

        int encoded_size = input_bytes.length - 2;
        byte[] decoded_bytes = new byte[encoded_size];
        int calculated_checksum = 0;

        // --- 1. Decodificação (Inversão XOR/Offset e Extração) ---

        for (int i = 0; i < encoded_size; i++) {

            int key_index1 = (i * 13) & 0xFF;

            int key_index2 = (i & 15);

            int key_index3 = ((i * 7) + 3) & 15;

            // Inverte a operação: (byte_codificado ^ KEY1 ^ KEY3) - KEY2

            byte temp_decoded = (byte) (
                (input_bytes[i] & 0xFF) ^
                (key_index1 & 0xFF) ^
                (security_key[key_index3] & 0xFF)
            );

            temp_decoded = (byte) (temp_decoded - security_key[key_index2]);

            decoded_bytes[i] = (byte) (temp_decoded & 0xFF);

        }

        // --- 2. Verificação de Integridade (Checksum Simples) ---

        // Recalcula o checksum localmente

        for (int i = 0; i < encoded_size; i++) {

            calculated_checksum = (calculated_checksum * 31 + (decoded_bytes[i] & 0xFF)) & 0xFFFF;

        }

        // Lê o checksum esperado (os últimos dois bytes de input_bytes)

        int expected_checksum = ((input_bytes[encoded_size] & 0xFF) << 8) | (input_bytes[encoded_size + 1] & 0xFF);

        // A mismatch returns an empty string, which leaves numericTable with no entries.
        if (calculated_checksum != expected_checksum) {

            // Falha de integridade (corrupção de dados)

            return "";

        }

        // --- 3. Conversão para String (Final) ---

        try {

            return new String(decoded_bytes, 0, encoded_size, "UTF-8");

        } catch (Exception e) {

            return "";

        }
    }
    static { initStrings(); initNumbers(); }
}
