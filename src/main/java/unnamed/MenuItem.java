/*
 * Models one on-screen menu entry with text or an icon, a position, a size and an action to run
 * when touched. A static initializer decodes a byte payload into text and packs it into an int
 * table. Every constructor and method reads its constants from that table, so it must be built
 * before any item exists. Each frame, activate calls hitTest against the shared pointer state in
 * GameState and, on a hit, calls fire. fire hands the action to the item's listener, or to the
 * World instance when there is none, and paint draws a background chosen by the highlight flag
 * plus the text.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Represents a menu entry/button in the game UI
 */
public final class MenuItem {
    private static int unusedFlag;
    private static int[] codeTable;
    private static String encodedText;

    // Display
    public String text;
    public Image icon;
    public String[] textLines;
    private boolean highlighted;

    // Behavior
    public int actionId;
    public ScreenListener listener;
    public Object data;

    // Layout
    public int screenX;
    public int screenY;
    public int width;
    public int height;

    static {
        initEncodedText();
        buildCodeTable();
    }

    /**
     * Position and highlight start from codeTable[0], and the size always starts at
     * BaseScreen.menuWidth by BaseScreen.menuY.
     */
    public MenuItem(String text, int actionId) {
        this.highlighted = codeTable[0] != 0;
        this.screenY = codeTable[0];
        this.screenX = codeTable[0];
        this.width = BaseScreen.menuWidth;
        this.height = BaseScreen.menuY;
        this.text = text;
        this.actionId = actionId;
    }

    public MenuItem(String text, int actionId, Object payload) {
        this.highlighted = codeTable[0] != 0;
        this.screenY = codeTable[0];
        this.screenX = codeTable[0];
        this.width = BaseScreen.menuWidth;
        this.height = BaseScreen.menuY;
        this.text = text;
        this.actionId = actionId;
        this.data = payload;
    }

    public MenuItem(String text, ScreenListener listener, int actionId, Object payload) {
        this.highlighted = codeTable[0] != 0;
        this.screenY = codeTable[0];
        this.screenX = codeTable[0];
        this.width = BaseScreen.menuWidth;
        this.height = BaseScreen.menuY;
        this.text = text;
        this.actionId = actionId;
        this.listener = listener;
        this.data = payload;
    }

    /**
     * screenX and screenY are first reset from the table and then overwritten with x and y, so the
     * caller's position wins.
     */
    public MenuItem(String text, ScreenListener listener, int actionId, Object payload, int x, int y) {
        this.highlighted = codeTable[0] != 0;
        this.screenY = codeTable[0];
        this.screenX = codeTable[0];
        this.width = BaseScreen.menuWidth;
        this.height = BaseScreen.menuY;
        this.text = text;
        this.actionId = actionId;
        this.listener = listener;
        this.data = payload;
        this.screenX = x;
        this.screenY = y;
        this.width = BaseScreen.menuWidth;
        this.height = BaseScreen.menuY;
    }

    /**
     * actionId comes from codeTable[0] rather than from a parameter, and fire only dispatches when
     * actionId is positive.
     */
    public MenuItem(String text, int x, int y) {
        this.highlighted = codeTable[0] != 0;
        this.screenY = codeTable[0];
        this.screenX = codeTable[0];
        this.width = BaseScreen.menuWidth;
        this.height = BaseScreen.menuY;
        this.text = text;
        this.actionId = codeTable[0];
        this.screenX = x;
        this.screenY = y;
    }

    // Unmasks the payload; the last two bytes hold its checksum
    private static String decodeText(byte[] data) {
        int seed = unusedFlag;
        // The output is two bytes shorter than the input. Each output byte is the input byte XORed
        // with i*13 and with one key entry, then minus another key entry, with both key indexes
        // masked to 0 to 15.
        byte[] payload = new byte[data.length - 2];
        byte[] key = {};
        for (int i = 0; i < payload.length; i++) {
            int step = (data[i] & 0xFF) ^
                    ((i * 13) & 0xFF) ^
                    (key[((i * 7) + 3) & 0xF] & 0xFF);
            payload[i] = (byte) ((step - (key[i & 0xF] & 0xFF)) & 0xFF);
        }

        int checksum = 0;
        for (int i = 0; i < payload.length; i++) {
            // The rolling hash is checksum*31 + byte, kept to 16 bits, so payload bytes 1 and 2
            // give 1*31+2 = 33.
            checksum = (checksum * 31 + (payload[i] & 0xFF)) & 0xFFFF;
        }

        // The high byte comes first: trailing bytes 0x01 and 0x21 give 289.
        int expected = ((data[data.length - 2] & 0xFF) << 8) |
                (data[data.length - 1] & 0xFF);
        // On a mismatch the empty string is returned, and buildCodeTable then makes an empty
        // table.
        if (checksum != expected) {
            return "";
        }

        String result = "";
        // If the UTF-8 conversion fails, the result stays empty instead of throwing.
        try {
            result = new String(payload, 0, payload.length, "UTF-8");
        } catch (Exception ignored) {
        }
        return result;
    }

    private static void initEncodedText() {
        int seed = unusedFlag;
        encodedText = decodeText(new byte[] {});
    }

    // Packs every four chars of the decoded text into one int
    private static void buildCodeTable() {
        int seed = unusedFlag;
        String encoded = encodedText;
        // Characters past a multiple of four are dropped, so 10 characters give 2 entries. A char
        // above 0xFF would spill into the neighbouring byte when ORed.
        int count = encoded.length() / 4;
        codeTable = new int[count];
        for (int i = 0; i < count; i++) {
            int idx = i * 4;
            codeTable[i] = (encoded.charAt(idx) << 24) |
                    (encoded.charAt(idx + 1) << 16) |
                    (encoded.charAt(idx + 2) << 8) |
                    encoded.charAt(idx + 3);
        }
    }

    /**
     * Checks hit then dispatches if hit occurred
     */
    public final void activate() {
        int seed = unusedFlag;
        // An item at x or y of zero or less is never tested or fired.
        if (this.screenX <= 0 || this.screenY <= 0) {
            return;
        }

        if (hitTest()) {
            fire();
            // After firing, GameState.pointerHeld and highlighted both take the value from
            // codeTable[0], the same value each constructor gives highlighted.
            GameState.pointerHeld = codeTable[0] != 0;
            this.highlighted = codeTable[0] != 0;
        }
    }

    /**
     * Updates the highlight state and tells whether this menu item was touched
     */
    public final boolean hitTest() {
        int seed = unusedFlag;
        // highlighted is reset on every call, so it stays set only while the pointer is held
        // inside the rectangle.
        this.highlighted = codeTable[0] != 0;

        // The hit rectangle is moved by codeTable[2] and grown by codeTable[4] in each dimension
        // before GameState tests the pointer against it.
        int x = this.screenX - codeTable[2];
        int y = this.screenY - codeTable[2];
        int w = this.width + codeTable[4];
        int h = this.height + codeTable[4];

        if (GameState.isPointerInRect(x, y, w, h)) {
            if (GameState.pointerHeld) {
                this.highlighted = codeTable[5] != 0;
            }
            // The result comes from codeTable[5] only when the pointer is inside, touched and
            // input was received. In every other case it comes from codeTable[0].
            if (GameState.pointerTouched && GameState.inputReceived) {
                return codeTable[5] != 0;
            }
        }
        return codeTable[0] != 0;
    }

    /**
     * Renders this menu item
     */
    public final void paint(Graphics2 g) {
        int seed = unusedFlag;
        if (icon != null) {
            // The icon is offset by its own width and height divided by codeTable[1]. When an icon
            // is present, the early return skips the background and text.
            int iconX = this.screenX + Graphics2.imageWidth(icon) / codeTable[1];
            int iconY = this.screenY + Graphics2.imageHeight(icon) / codeTable[1];
            g.drawImage(icon, iconX, iconY, codeTable[2]);
            return;
        }

        if (this.text != "") {
            // The background image is chosen by highlighted, which was last set by hitTest or
            // activate.
            if (!this.highlighted) {
                g.drawImage(World.normalBackground, this.screenX, this.screenY, codeTable[0]);
            } else {
                g.drawImage(World.highlightedBackground, this.screenX, this.screenY, codeTable[0]);
            }
        }

        // The text is drawn even when no background was drawn, offset by codeTable[3] and
        // codeTable[4], with codeTable[1] as the last argument.
        int textX = this.screenX + codeTable[3];
        int textY = this.screenY + codeTable[4];
        Fonts.fontFooter.drawString(g, this.text, textX, textY, codeTable[1]);
    }

    /**
     * Fires the action for this menu item
     */
    public final void fire() {
        int seed = unusedFlag;
        // An actionId of zero or less does nothing, and a listener takes priority over the World
        // dispatch.
        if (this.actionId > 0) {
            if (this.listener != null) {
                this.listener.onAction(this.actionId, this.data);
            } else {
                World.getInstance().dispatch(this.actionId, this.data);
            }
        }
    }
}
