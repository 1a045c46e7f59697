/*
 * Shows a wrapped description above one text input row. The constructor sizes and places the row
 * from the screen size and sets the row's popup as the bottom neighbour. show clears the row and
 * sets its input mode, then wraps the description. It then makes a storage-labelled item the right
 * neighbour and the back item the top neighbour, lays all three out along the bottom and makes the
 * panel the active screen. update and setKeyState forward ticks and keys to the row before the
 * base class handles them.
 */
package unnamed;

/**
 * A panel with a wrapped description above a single text input row.
 */
public final class SingleOptionPanel extends Sprite {

    private static int[] constants;
    private static String encodedStrings;

    /**
     * The initializer reads the table, which the static block fills before any instance exists.
     */
    private int indent = constants[0];
    private String[] lines;
    public TextInputField row;

    private static int guard;

    static {
        initStrings();
        initConstants();
    }

    public SingleOptionPanel() {
        // Screens no wider than constants[1] use constants[2] as the indent.
        if (GameScreen2.screenWidth <= constants[1]) {
            indent = constants[2];
        }
        row = new TextInputField();
        // The row's width shrinks by constants[4] times its left offset, indent + constants[2].
        row.left = indent + constants[2];
        row.top = (GameScreen2.screenHeight - GameMenu.menuX) - constants[3];
        row.width = GameScreen2.screenWidth - (constants[4] * (indent + constants[2]));
        row.height = GameMenu.menuX + constants[4];
        row.focused = constants[5] != 0 ? true : false;
        // The row's popup becomes the bottom neighbour, which show places next to the other two
        // items.
        bottomNeighbor = row.popup;
    }

    private static void initStrings() {
        int _t = guard ^ guard;
        encodedStrings = decodeString(new byte[]{ });
    }

    // Unpacks the decoded text into ints, four chars per value.
    private static void initConstants() {
        int _t = guard ^ guard;
        String s = encodedStrings;
        int _n = s.length() / 4;
        int[] a = new int[_n];
        for (int i = 0; i < _n; i++) {
            int j = i * 4;
            a[i] = (s.charAt(j) << 24) |
                   (s.charAt(j + 1) << 16) |
                   (s.charAt(j + 2) << 8) |
                   s.charAt(j + 3);
        }
        constants = a;
    }

    @Override
    public final void render(ScaledGraphics g) {
        int _t = guard ^ guard;
        // The text box has the fixed height constants[12], whatever the number of wrapped lines.
        StringTable3.drawTextLines(g, indent, GameScreen2.screenHeight - constants[11] - GameMenu.menuY, GameScreen2.screenWidth - (indent << constants[5]), constants[12], lines, null);
        row.paint(g);
        super.render(g);
    }

    @Override
    public final void update() {
        int _t = guard ^ guard;
        row.tick();
        super.update();
    }

    @Override
    public final void setKeyState(int key) {
        int _t = guard ^ guard;
        row.handleKey(key);
        super.setKeyState(key);
    }

    // Returns an empty string when the trailing checksum does not match.
    private static String decodeString(byte[] data) {
        int _t = guard ^ guard;
        int len = data.length - 2;
        byte[] raw = new byte[len];
        byte[] key = new byte[]{ };
        for (int i = 0; i < len; i++) {
            int b = (data[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 0xF] & 0xFF);
            raw[i] = (byte) ((b - (key[i & 0xF] & 0xFF)) & 0xFF);
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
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

    public final void show(String description, MenuItem backBtn, int inputMode) {
        int _t = guard ^ guard;
        try {
            row.setText("");
            row.setInputMode(inputMode);
            // The wrap width matches the box width that render passes, so the wrapped lines fit
            // the box.
            lines = BitmapFont.fontCompact.wrapToArray(description, GameScreen2.screenWidth - (indent << constants[5]));
            // A new item is built on each call, labelled with StringTable5.storageLabel and bound
            // to the GameScreen2 instance.
            rightNeighbor = new MenuItem(StringTable5.storageLabel, GameScreen2.getInstance(), constants[6], null);
            topNeighbor = backBtn;
            if (rightNeighbor != null) {
                rightNeighbor.screenX = (GameScreen2.screenWidth / constants[4]) - constants[7];
                rightNeighbor.screenY = GameScreen2.screenHeight - constants[8];
            }
            if (topNeighbor != null) {
                topNeighbor.screenX = (GameScreen2.screenWidth / constants[4]) - constants[9];
                topNeighbor.screenY = GameScreen2.screenHeight - constants[8];
            }
            if (bottomNeighbor != null) {
                bottomNeighbor.screenX = (GameScreen2.screenWidth / constants[4]) + constants[10];
                bottomNeighbor.screenY = GameScreen2.screenHeight - constants[8];
            }
            GameScreen2.activeScreen = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
