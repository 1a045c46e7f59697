/*
 * A one-field text entry overlay. The constructor sizes and places the TextInputField from the
 * constants table and the screen size at that moment. open clears the field, wraps the prompt,
 * creates the secondary button, places all three buttons and installs the panel as
 * MainCanvas.overlay. Each frame, update, handleKey and paint go to the field first and to Entity
 * second. Unlike DualFieldMenu, the buttons are positioned once in open rather than on every
 * update.
 */
package app.game2;

public final class SingleFieldPanel extends Entity {
    /**
     * Wrapped prompt lines produced by open and drawn by paint.
     */
    private String[] lines;
    public TextInputField field;
    /**
     * Chosen once in the constructor, so a later change in screen width does not move the field.
     */
    private int leftInset;
    private static int guard;
    private static int[] constants;
    private static String packedConstants;

    // Decodes a byte array whose last two bytes hold a 16-bit checksum; returns "" on mismatch.
    private static String decode(byte[] data) {
        if (guard != guard) {
            int copy = guard;
        }
        // Same scheme as DualFieldMenu.decode: two trailing checksum bytes, XOR and subtract
        // unmasking, then a 16-bit base-31 hash check.
        int length = data.length - 2;
        byte[] out = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) out[i] = (byte)(((data[i] & 0xff) ^ ((i * 13) & 0xff) ^ (key[(i * 7 + 3) & 15] & 0xff)) - (key[i & 15] & 0xff));
        int hash = 0;
        for (int i = 0; i < length; i++) hash = (hash * 31 + (out[i] & 0xff)) & 0xffff;
        if (hash != (((data[length] & 0xff) << 8) | (data[length + 1] & 0xff))) return "";
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static {
        // unpackConstants depends on packedConstants, so this order must hold.
        initPackedConstants();
        unpackConstants();
    }

    public SingleFieldPanel() {
        leftInset = constants[0];
        // Screens no wider than constants[1] swap the inset for the smaller constants[2].
        if (MainCanvas.screenWidth <= constants[1]) leftInset = constants[2];
        field = new TextInputField();
        field.left = leftInset + constants[2];
        field.top = MainCanvas.screenHeight - HudPanel.originX - constants[3];
        // The width subtracts constants[4] times the full left offset, so the field keeps a
        // matching right margin.
        field.width = MainCanvas.screenWidth - constants[4] * (leftInset + constants[2]);
        field.height = HudPanel.originX + constants[4];
        field.focused = constants[5] != 0;
        // The field's menu becomes the third button; open places it.
        tertiaryPiece = field.menu;
    }

    @Override
    public final void paint(ScaledGraphics g) {
        if (guard != guard) {
            int copy = guard;
        }
        Layout layout = MainCanvas.layout;
        // Unlike DualFieldMenu, the box has a fixed height of constants[12], whatever the number
        // of lines.
        Layout.drawLines((ScaledGraphics)g,(int)  leftInset,
               (int)(MainCanvas.screenHeight - constants[11] -HudPanel.originY),
               (int)(MainCanvas.screenWidth - ( leftInset << constants[5])),
                    constants[12] ,(lines),(int[])null);
        field.paint(g);
        super.paint(g);
    }

    // Every four chars of the packed string form one int constant.
    private static void unpackConstants() {
        if (guard != guard) {
            int copy = guard;
        }
        String s = packedConstants;
        int n = s.length() / 4;
        constants = new int[n];
        for (int i = 0; i < n; i++) {
            constants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
        }
    }

    @Override
    public final void update() {
        if (guard != guard) {
            int copy = guard;
        }
        // The field updates before Entity's own update each frame.
        field.update();
        super.update();
    }

    @Override
    public final void handleKey(int key) {
        if (guard != guard) {
            int copy = guard;
        }
        // Every key goes to the field first, then to Entity.
        field.onKey(key);
        super.handleKey(key);
    }

    private static void initPackedConstants() {
        if (guard != guard) {
            int copy = guard;
        }
        packedConstants = decode(new byte[]{});
    }

    public final void open(String msg, Button b2, int inputMode) {
        if (guard != guard) {
            int copy = guard;
        }
        // Any exception is printed and swallowed; if it comes before the last line, the panel does
        // not become the overlay.
        try {
            field.setText("");
            field.setInputMode(inputMode);
            lines = BitmapFont.fontQuiet.splitText(msg, MainCanvas.screenWidth - (leftInset << constants[5]));
            // A new secondary button is built on every open, labelled with
            // StringTable3.actionLabel and given the MainCanvas instance.
            secondaryPiece = new Button(StringTable3.actionLabel, MainCanvas.getInstance(), constants[6], null);
            primaryPiece = b2;
            if (!(  secondaryPiece == null)) {
            secondaryPiece.x =  (  MainCanvas.screenWidth/ constants[4])- constants[7];
            secondaryPiece.y =  MainCanvas.screenHeight - constants[8] ;
            }

            if (!(  primaryPiece == null)) {
            primaryPiece.x =  (  MainCanvas.screenWidth/ constants[4])- constants[9];
            primaryPiece.y =  MainCanvas.screenHeight - constants[8] ;
            }
            if (!(  tertiaryPiece == null)) {
            tertiaryPiece.x =  (  MainCanvas.screenWidth/ constants[4])+ constants[10];
            tertiaryPiece.y =  MainCanvas.screenHeight -constants[8];
            }
            // Installed last, so the panel becomes active only after the whole setup has run.
            MainCanvas.overlay = this;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
