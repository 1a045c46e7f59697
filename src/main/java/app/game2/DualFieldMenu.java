/*
 * A two-field text entry overlay. setLabels lays out both TextInputField boxes beside one shared
 * label column. open clears and configures the fields, wraps the prompt and installs the menu as
 * MainCanvas.overlay; after that, update, handleKey and paint run each frame. focusIndex alone
 * decides which field gets keys, which one is flagged focused and whose menu becomes
 * tertiaryPiece. setLabels belongs before open, because open and paint read leftInset and
 * labelWidth, which stay zero until setLabels sets them.
 */
package app.game2;

public final class DualFieldMenu extends Entity implements Callback {
    /**
     * Wrapped prompt lines built by open and drawn by paint.
     */
    private String[] lines;
    /**
     * Number of wrapped lines; paint uses it for both the height and the top of the text box.
     */
    private int lineCount;
    /**
     * Horizontal margin set by setLabels and shared by the text box, the labels and both fields.
     */
    private int leftInset;
    /**
     * Width of the wider of the two labels, so both fields start at the same x.
     */
    private int labelWidth;
    /**
     * 0 gives focus to firstField; any other value gives it to secondField.
     */
    private int focusIndex;
    public TextInputField firstField;
    public TextInputField secondField;
    private static int guard;
    /**
     * Filled once by unpackConstants; every layout number in this class is read from it by index.
     */
    private static int[] constants;
    private static String packedConstants;

    // Decodes a byte array whose last two bytes hold a 16-bit checksum; returns "" on mismatch.
    private static String decode(byte[] data) {
        if (guard != guard) {
            int copy = guard;
        }
        // The last two bytes are excluded from the payload because they carry the checksum.
        int length = data.length - 2;
        byte[] out = new byte[length];
        byte[] key = {};
        // Each output byte is the input byte XOR a position term (i*13, low 8 bits) XOR one key
        // byte, minus another key byte; both key indexes are masked to 0..15.
        for (int i = 0; i < length; i++) out[i] = (byte)(((data[i] & 0xff) ^ ((i * 13) & 0xff) ^ (key[(i * 7 + 3) & 15] & 0xff)) - (key[i & 15] & 0xff));
        int hash = 0;
        // Base-31 rolling hash kept to 16 bits; for output bytes {1, 2} it goes 1, then 1*31+2 =
        // 33.
        for (int i = 0; i < length; i++) hash = (hash * 31 + (out[i] & 0xff)) & 0xffff;
        // The stored checksum is big-endian: the first trailer byte is the high half.
        if (hash != (((data[length] & 0xff) << 8) | (data[length + 1] & 0xff))) return "";
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static {
        // Order matters: unpackConstants reads packedConstants, so the decode must finish first.
        initPackedConstants();
        unpackConstants();
    }

    private static void initPackedConstants() {
        if (guard != guard) {
            int copy = guard;
        }
        packedConstants = decode(new byte[]{});
    }

    public DualFieldMenu() {
        new Button("", constants[0], null);
        // Both fields exist from construction, but only setLabels gives them position and size.
        firstField = new TextInputField();
        secondField = new TextInputField();
    }

    @Override
    public final void onCommand(int w, Object o) {
        if (guard != guard) {
            int copy = guard;
        }
    }

    public final void open(String msg, Button b1, Button b2, int firstMode, int secondMode) {
        if (guard != guard) {
            int copy = guard;
        }
        // Clearing the text and resetting the input mode on every open means a reopened menu never
        // shows the previous entry.
        firstField.setText("");
        firstField.setInputMode(firstMode);
        secondField.setText("");
        secondField.setInputMode(secondMode);
        // splitText gives the lines to draw and wrapText's size gives their count; both use the
        // same message and width, so the box height matches the drawn lines.
        lines = BitmapFont.fontQuiet.splitText(msg, MainCanvas.screenWidth - leftInset * constants[10]);
        lineCount = BitmapFont.fontQuiet.wrapText(msg, MainCanvas.screenWidth - leftInset * constants[10]).size();
        // b1 becomes the secondary button and b2 the primary one; update repositions all three
        // pieces every frame.
        secondaryPiece = b1;
        primaryPiece = b2;
        // While this overlay holds a non-null primaryPiece, Ticker.draw skips the notice bar.
        MainCanvas.overlay = this;
    }

    @Override
    public final void paint(ScaledGraphics g) {
        if (guard != guard) {
            int copy = guard;
        }
        Layout layout = MainCanvas.layout;
        // The box is anchored from the bottom: each extra line adds constants[12] to its height
        // and moves its top up by the same amount, so long prompts grow upward.
        Layout.drawLines((ScaledGraphics)g,(int)leftInset,
               (int)(MainCanvas.screenHeight - constants[11] - HudPanel.originY - lineCount * constants[12]),
               (int)(MainCanvas.screenWidth - ( leftInset << constants[8])),
               (int)( constants[13] + (lineCount *constants[12])),(lines),(int[])null);
        // Labels end constants[14] pixels plus labelWidth left of each field, so both labels start
        // in the same column.
        BitmapFont.fontQuiet.drawString(g, firstField.label + ": ",firstField.left - labelWidth -constants[14] ,
                firstField.top + constants[14],constants[2] );
        firstField.paint(g);
        // A full-screen clip is restored before the second label, so any clip left by
        // firstField.paint cannot cut it off.
        g.setClip(constants[2], constants[2], MainCanvas.screenWidth, MainCanvas.screenHeight);
        BitmapFont.fontQuiet.drawString(g, secondField.label + ": ", secondField.left - labelWidth - constants[14] , secondField.top + constants[14], constants[2] );
        secondField.paint(g);
        // Runs after both fields, so whatever Entity.paint draws lands on top of them.
        super.paint(g);
    }

    @Override
    public final void handleKey(int key) {
        if (guard != guard) {
            int copy = guard;
        }
        // Only the focused field gets the key; super.handleKey then sees every key as well.
        if (focusIndex == 0) {
        firstField.onKey(key);
        } else {
        secondField.onKey(key);
        }
        super.handleKey(key);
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
        // When both key flags are down, the second check runs later and wins.
        if (MainCanvas.keyDown[constants[5]]) {
        focusIndex = constants[2];
        }

        
       
        if (MainCanvas.keyDown[constants[15]]) {
        focusIndex = constants[8];
        }
       
        // Only the focused field is updated, and its menu becomes tertiaryPiece, so the third
        // button follows focus.
        if (focusIndex == 0) {
        firstField.focused = constants[8] != 0;
        secondField.focused = constants[2] != 0;
        tertiaryPiece = firstField.menu;
        firstField.update();
        } else {
        firstField.focused = constants[2] != 0;
        secondField.focused = constants[8] != 0;
        tertiaryPiece = secondField.menu;
        secondField.update();
        }
        // Touch focus needs the pointer both active and moved; the second field is tested last, so
        // a hit on both gives it focus.
        if (MainCanvas.touchMode && (MainCanvas.pointerActive && MainCanvas.pointerMoved)) {
         if (MainCanvas.hitsPointer(firstField.left, firstField.top,
                firstField.width, firstField.height)) {
            focusIndex = constants[2];
        }
        
        if (MainCanvas.hitsPointer(secondField.left, secondField.top,
                secondField.width, secondField.height)) {
            focusIndex = constants[8];
        }
        }

        // Positions are recomputed every frame from the current screen size; all three pieces
        // share one y and differ only in x offset.
        if (!(  secondaryPiece == null)) {
        secondaryPiece.x =  (  MainCanvas.screenWidth/ constants[5])-constants[16];
        secondaryPiece.y =  MainCanvas.screenHeight -constants[17] ;
        }

        if (!(  primaryPiece == null)) {
        primaryPiece.x =  (  MainCanvas.screenWidth/ constants[5])- constants[18];
        primaryPiece.y =  MainCanvas.screenHeight - constants[17];
        }
        if (!(  tertiaryPiece == null)) {
        tertiaryPiece.x =  (  MainCanvas.screenWidth/ constants[5])+ constants[19];
        tertiaryPiece.y =  MainCanvas.screenHeight -constants[17];
        }
        super.update();
    }

    public final void setLabels(String firstLabel, String secondLabel) {
        if (guard != guard) {
            int copy = guard;
        }
        // Each label is measured twice: once to compare and once to keep the larger width.
        labelWidth = (BitmapFont.fontQuiet.measureWidth(firstLabel) > BitmapFont.fontQuiet.measureWidth(secondLabel)) ? 
                BitmapFont.fontQuiet.measureWidth(firstLabel) : BitmapFont.fontQuiet.measureWidth(secondLabel);
        // Screens no wider than constants[3] get the smaller inset constants[4] instead of
        // constants[1].
        leftInset = constants[1];
        focusIndex = constants[2];
        if (MainCanvas.screenWidth <= constants[3]) leftInset = constants[4];
        firstField.left = leftInset + labelWidth + constants[4];
        // The first field sits higher than the second: its offset from the bottom scales by
        // constants[5] times HudPanel.originX, while the second uses a single originX plus
        // constants[9].
        firstField.top = MainCanvas.screenHeight - constants[5] * HudPanel.originX - constants[6];
        firstField.width = MainCanvas.screenWidth - constants[5] * leftInset - labelWidth - constants[7];
        firstField.height = HudPanel.originX + constants[5];
        // The layout starts with the first field focused and its menu as tertiaryPiece, matching
        // focusIndex = constants[2].
        firstField.focused = constants[8] != 0;
        firstField.label = firstLabel;
        secondField.left = leftInset + labelWidth + constants[4];
        secondField.top = MainCanvas.screenHeight - HudPanel.originX - constants[9];
        secondField.width = MainCanvas.screenWidth - constants[5] * leftInset - labelWidth - constants[7];
        secondField.height = HudPanel.originX + constants[5];
        secondField.label = secondLabel;
        tertiaryPiece = firstField.menu;
    }
}
