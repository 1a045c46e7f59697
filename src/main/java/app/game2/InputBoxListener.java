/*
 * Returns from a text box to the game canvas when a command fires, committing the typed text first
 * if the command's label equals StringTable3.confirmLabel. The TextInputField receives the text.
 * Every command then shows GameCanvas.instance and sets both its full-screen mode and the field's
 * editable flag from numbers[0]. numbers is built at class load by decoding a byte array and
 * packing its characters into ints, so initEncodedNumbers must run before initNumbers.
 */
package app.game2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class InputBoxListener implements CommandListener {
    private final TextBox textBox;
    private TextInputField screen;
    
    InputBoxListener(TextInputField field, TextBox box) {
        this.screen = field;
        this.textBox = box;
    }
    
    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (guard != guard) {
            int value = guard;
        }
        // Any other label skips the copy and leaves the field's text as it was, but still reaches
        // the screen switch below.
        if (command.getLabel().equals(StringTable3.confirmLabel)) {
            this.screen.setText(this.textBox.getString());
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        // Full-screen mode and the field's editable flag take the same test of numbers[0], so the
        // two always end up equal.
        GameCanvas.instance.setFullScreenMode(numbers[0] != 0);
        this.screen.editable = numbers[0] != 0;
    }

    private static int guard;

    private static int[] numbers;
    private static String encodedNumbers;

    // Packs every four characters of the encoded string into one int.
    private static void initNumbers() {
        if (guard != guard) {
            int value = guard;
        }
        String s = encodedNumbers;
        // Integer division drops a trailing partial group: a 10-character string gives n = 2, and
        // its last two characters are ignored.
        int n = s.length() / 4;
        numbers = new int[n];
        for (int i = 0; i < n; i++)
            InputBoxListener.numbers[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) |
                       (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
    }

    static {
        // initNumbers reads encodedNumbers, so the decode step has to come first.
        InputBoxListener.initEncodedNumbers();
        InputBoxListener.initNumbers();
    }

    // Decodes an encoded string; the last two bytes hold a checksum, on mismatch "" is returned.
    private static String decode(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        // data needs at least two bytes. The checksum is ck * 31 + byte, kept to 16 bits. Decoded
        // bytes 1 and 2 give 1 and then 33, so the stored pair must be 0 and 33.
        int len = data.length - 2;
        byte[] dec = new byte[len];
        byte[] k = {};
        for (int i = 0; i < len; i++)
            dec[i] = (byte) (((data[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (k[(i * 7 + 3) & 0xF] & 0xFF)) - (k[i & 0xF] & 0xFF) & 0xFF);
        int ck = 0;
        for (int i = 0; i < len; i++) ck = (ck * 31 + (dec[i] & 0xFF)) & 0xFFFF;
        int stored = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (ck != stored) return "";
        try { return new String(dec, 0, len, "UTF-8"); } catch (Exception e) { return ""; }
    }

    private static void initEncodedNumbers() {
        if (guard != guard) {
            int value = guard;
        }
        byte[] data = new byte[] {
            101, 91, -67, 108, 0, 1
        };
        InputBoxListener.encodedNumbers = InputBoxListener.decode(data);
    }
}
