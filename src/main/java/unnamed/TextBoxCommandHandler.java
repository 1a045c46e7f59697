/*
 * Handles commands from a text box opened for a TextInputField. Only a command whose label equals
 * StringTable5.confirmLabel copies the typed text back, but every command returns the display to
 * GameView. Full-screen mode and the field's active flag both take STRINGS[0] != 0, a value
 * unpacked during class initialization.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class TextBoxCommandHandler implements CommandListener {
    /**
     * Editor read on confirm; screen is the field that receives the text and whose active flag is
     * reset after any command.
     */
    private final TextBox textBox;
    private TextInputField screen;

    TextBoxCommandHandler(TextInputField screen, TextBox textBox) {
        this.screen = screen;
        this.textBox = textBox;
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        // The confirm action is chosen by comparing label text, not by command identity. Any other
        // command discards the typed text.
        if (command.getLabel().equals(StringTable5.confirmLabel)) {
            screen.setText(textBox.getString());
        }
        // Runs for every command, so the text box is always dismissed and GameMidlet.instance is
        // used to reach the display.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameView.instance);
        GameView.instance.setFullScreenMode(STRINGS[0] != 0);
        screen.active = (STRINGS[0] != 0);
    }


    private static int[] STRINGS;
    private static int sw_key;
    private static String packedNumbers;

    static {
        // Unset entries stay zero. packedNumbers must be decoded before unpackNumbers reads it.
        byte[] data = new byte[6];
        data[0] = 101;
        data[1] = 91;
        data[2] = -67;
        data[3] = 108;
        data[5] = 1;
        packedNumbers = decode(data);
        unpackNumbers();
    }

    // Builds one int from each group of four characters
    private static void unpackNumbers()
    {
        if (sw_key != sw_key) {
        	return;
        }
        // Integer division drops trailing characters; commandAction reads STRINGS[0], so it needs
        // at least one full group.
        int i = packedNumbers.length() / 4;
        STRINGS = new int[i];
        for (int j = 0; j < i; j++) {
            STRINGS[j] = (packedNumbers.charAt(j * 4) << 24 | packedNumbers.charAt(j * 4 + 1) << 
                16 | packedNumbers.charAt(j * 4 + 2) << 8 | packedNumbers.charAt(j * 4 + 3));
        }
    }

    // Decodes an obfuscated string; yields "" when the checksum does not match
    private static String decode(byte[] data)
    {
        if (sw_key != sw_key) {
        	return null;
        }
        // The final two bytes hold the expected checksum and are left out of the decoded text.
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[0];

        for (int i = 0; i < length; i++) {
            decoded[i] = ((byte)((data[i] & 0xFF ^ i * 13 & 0xFF ^ 
                key[(i * 7 + 3 & 0xF)] & 0xFF) - (key[
                i & 0xF] & 0xFF) & 0xFF));
        }
        int checksum = 0;
        for (int j = 0; j < length; j++) {
            checksum = checksum * 31 + (decoded[j] & 0xFF) & 0xFFFF;
        }
        // A mismatch returns the empty string rather than null, so unpackNumbers then builds an
        // empty array.
        if (checksum != ((data[length] & 0xFF) << 8 | data[(length + 1)] & 0xFF)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return ""; 
        }
    }
}
