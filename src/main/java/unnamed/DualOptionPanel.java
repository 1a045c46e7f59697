/*
 * Shows an info text wrapped to the screen width above two labelled text input rows, and sends
 * keys, focus and pointer taps to whichever row is selected. setLabels measures both labels and
 * lays out the rows. setup then clears and configures the rows, wraps the text using the indent
 * that setLabels set, and makes the panel the active screen. Each update moves the selection from
 * key or pointer input, ticks only the selected row and places the three neighbour items along the
 * bottom. render draws the text block, then each label to the left of its row, then the rows.
 */
package unnamed;

/**
 * A panel with a wrapped info text above two labelled text input rows.
 */
public final class DualOptionPanel extends Sprite implements EventHandler {

    /**
     * Int table built once by initConstants from encodedStrings; every layout offset and flag in
     * the class is read from it, so the static block runs initStrings before initConstants.
     */
    private static int[] constants;
    private static String encodedStrings;

    /**
     * Left margin in pixels, set by setLabels and used to narrow the wrap width in setup and the
     * text box in render.
     */
    private int indent;
    private String[] lines;
    private int lineCount;
    public TextInputField firstRow;
    public TextInputField secondRow;
    /**
     * Row that receives keys, ticks and focus: 0 means firstRow, any other value means secondRow.
     */
    private int selected;
    /**
     * Width of the wider label, so both rows start at the same x and both labels fit to their
     * left.
     */
    private int labelWidth;

    private static int guard;

    static {
        initStrings();
        initConstants();
    }

    public DualOptionPanel() {
        new MenuItem("", constants[0], null);
        firstRow = new TextInputField();
        secondRow = new TextInputField();
    }

    @Override
    public final void handleEvent(int eventId, Object data) {
        int _t = guard ^ guard;
    }

    public final void setup(String infoText, MenuItem saveBtn, MenuItem backBtn, int inputMode1, int inputMode2) {
        int _t = guard ^ guard;
        firstRow.setText("");
        firstRow.setInputMode(inputMode1);
        secondRow.setText("");
        secondRow.setInputMode(inputMode2);
        // The text is wrapped twice with the same width: once for the lines that are drawn and
        // once only to count them; render uses lineCount to raise the text block above the rows.
        lines = BitmapFont.fontCompact.wrapToArray(infoText, GameScreen2.screenWidth - indent * constants[10]);
        lineCount = BitmapFont.fontCompact.wrapText(infoText, GameScreen2.screenWidth - indent * constants[10]).size();
        // The save and back items become the right and top neighbours, which update places along
        // the bottom of the screen.
        rightNeighbor = saveBtn;
        topNeighbor = backBtn;
        GameScreen2.activeScreen = this;
    }

    @Override
    public final void render(ScaledGraphics g) {
        int _t = guard ^ guard;
        // The top moves up by lineCount times constants[12] and the height grows by the same
        // amount, so the box's bottom edge stays fixed however many lines the text wraps to.
        StringTable3.drawTextLines(g, indent, GameScreen2.screenHeight - constants[11] - GameMenu.menuY - (lineCount * constants[12]), GameScreen2.screenWidth - (indent << constants[8]), constants[13] + (lineCount * constants[12]), lines, null);
        // The label is the row's text plus a colon, drawn labelWidth and a gap to the left of the
        // row's left edge.
        BitmapFont.fontCompact.drawString(g, firstRow.text + ": ", (firstRow.left - labelWidth) - constants[14], firstRow.top + constants[14], constants[2]);
        firstRow.paint(g);
        // Resets the clip to the whole screen so the second label is drawn no matter what clip
        // firstRow.paint left behind.
        g.setClip(constants[2], constants[2], GameScreen2.screenWidth, GameScreen2.screenHeight);
        BitmapFont.fontCompact.drawString(g, secondRow.text + ": ", (secondRow.left - labelWidth) - constants[14], secondRow.top + constants[14], constants[2]);
        secondRow.paint(g);
        super.render(g);
    }

    @Override
    public final void setKeyState(int key) {
        int _t = guard ^ guard;
        // Only the selected row sees the key; the base class then handles it as well.
        if (selected == 0) {
            firstRow.handleKey(key);
        } else {
            secondRow.handleKey(key);
        }
        super.setKeyState(key);
    }

    // Unpacks the decoded text into ints, four chars per value.
    private static void initConstants() {
        int _t = guard ^ guard;
        String s = encodedStrings;
        // Trailing chars beyond a multiple of four are ignored.
        int _n = s.length() / 4;
        int[] a = new int[_n];
        for (int i = 0; i < _n; i++) {
            int j = i * 4;
            // Chars are ORed in at shifts of 24, 16, 8 and 0, most significant first; for example
            // the chars 0, 0, 1, 2 give 258.
            a[i] = (s.charAt(j) << 24) |
                   (s.charAt(j + 1) << 16) |
                   (s.charAt(j + 2) << 8) |
                   s.charAt(j + 3);
        }
        constants = a;
    }

    private static void initStrings() {
        int _t = guard ^ guard;
        encodedStrings = decodeString(new byte[]{ });
    }

    @Override
    public final void update() {
        int _t = guard ^ guard;
        // These two keys select the first or the second row; if both are down in the same tick,
        // the second check wins.
        if (GameScreen2.keyDown[constants[5]]) {
            selected = constants[2];
        }
        if (GameScreen2.keyDown[constants[15]]) {
            selected = constants[8];
        }
        // Focus follows the selection, and bottomNeighbor switches to the selected row's popup, so
        // the third bottom item belongs to the row in use.
        if (selected == 0) {
            firstRow.focused = constants[8] != 0 ? true : false;
            secondRow.focused = constants[2] != 0 ? true : false;
            bottomNeighbor = firstRow.popup;
            firstRow.tick();
        } else {
            firstRow.focused = constants[2] != 0 ? true : false;
            secondRow.focused = constants[8] != 0 ? true : false;
            bottomNeighbor = secondRow.popup;
            secondRow.tick();
        }
        // A tap selects the row whose rectangle contains the pointer, but only when the side
        // panel, touch and input flags are all set.
        if (GameScreen2.sidePanel && GameScreen2.pointerTouched && GameScreen2.inputReceived) {
            if (GameScreen2.isPointerInRect(firstRow.left, firstRow.top, firstRow.width, firstRow.height)) {
                selected = constants[2];
            }
            if (GameScreen2.isPointerInRect(secondRow.left, secondRow.top, secondRow.width, secondRow.height)) {
                selected = constants[8];
            }
        }
        // All three neighbours share one y and are offset from screenWidth / constants[5] by
        // different amounts.
        if (rightNeighbor != null) {
            rightNeighbor.screenX = (GameScreen2.screenWidth / constants[5]) - constants[16];
            rightNeighbor.screenY = GameScreen2.screenHeight - constants[17];
        }
        if (topNeighbor != null) {
            topNeighbor.screenX = (GameScreen2.screenWidth / constants[5]) - constants[18];
            topNeighbor.screenY = GameScreen2.screenHeight - constants[17];
        }
        if (bottomNeighbor != null) {
            bottomNeighbor.screenX = (GameScreen2.screenWidth / constants[5]) + constants[19];
            bottomNeighbor.screenY = GameScreen2.screenHeight - constants[17];
        }
        super.update();
    }

    public final void setLabels(String label1, String label2) {
        int _t = guard ^ guard;
        // Keeps the larger of the two widths; for example, widths 40 and 55 give labelWidth 55.
        labelWidth = BitmapFont.fontCompact.measureWidth(label1) > BitmapFont.fontCompact.measureWidth(label2) ? BitmapFont.fontCompact.measureWidth(label1) : BitmapFont.fontCompact.measureWidth(label2);
        indent = constants[1];
        selected = constants[2];
        // Screens no wider than constants[3] use constants[4] as the indent.
        if (GameScreen2.screenWidth <= constants[3]) {
            indent = constants[4];
        }
        // Both rows get the same left edge and width, built from indent and labelWidth, so they
        // line up under each other.
        firstRow.left = indent + labelWidth + constants[4];
        firstRow.top = (GameScreen2.screenHeight - (constants[5] * GameMenu.menuX)) - constants[6];
        firstRow.width = (GameScreen2.screenWidth - (constants[5] * indent)) - labelWidth - constants[7];
        firstRow.height = GameMenu.menuX + constants[5];
        firstRow.focused = constants[8] != 0 ? true : false;
        firstRow.text = label1;
        secondRow.left = indent + labelWidth + constants[4];
        secondRow.top = (GameScreen2.screenHeight - GameMenu.menuX) - constants[9];
        secondRow.width = (GameScreen2.screenWidth - (constants[5] * indent)) - labelWidth - constants[7];
        secondRow.height = GameMenu.menuX + constants[5];
        secondRow.text = label2;
        // Starts on firstRow's popup, which matches the initial selection set above.
        bottomNeighbor = firstRow.popup;
    }

    // Returns an empty string when the trailing checksum does not match.
    private static String decodeString(byte[] data) {
        int _t = guard ^ guard;
        // The last two bytes hold a big-endian 16-bit checksum, so len covers only the payload.
        int len = data.length - 2;
        byte[] raw = new byte[len];
        byte[] key = new byte[]{ };
        for (int i = 0; i < len; i++) {
            // Each byte is XORed with its index times 13 and with one key byte, and then a second
            // key byte is subtracted modulo 256.
            int b = (data[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 0xF] & 0xFF);
            raw[i] = (byte) ((b - (key[i & 0xF] & 0xFF)) & 0xFF);
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            // Rolling hash multiplied by 31 and kept to 16 bits; for example, payload bytes 1 and
            // 2 give (0*31+1)*31+2 = 33.
            sum = (sum * 31 + (raw[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (sum != expected) return "";
        try {
            return new String(raw, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
