package app.game2;

import javax.microedition.lcdui.Image;

/**
 * Represents an interactive button or menu item with text and an optional icon.
 * Handles touch and hover (focus) states and triggers an action when pressed.
 */
public final class MenuItem {

    /** Display text for the menu item */
    public String text;

    /** Icon image */
    public Image icon;

    /** Position on screen */
    public int x = keyTable[0], y = keyTable[0];

    /** Bounding box size (defaults to cellWidth and originY) */
    public int width = BaseScreen.cellWidth, height = BaseScreen.originY;

    /** Action identifier used to trigger button behavior */
    public int actionId;

    public String labels[];

    /** Optional data passed to the callback */
    public Object data;

    /** Flag indicating whether the item is currently "hovered" or pressed */
    private boolean highlighted = keyTable[0] != 0;

    /** Optional callback to handle the click event */
    public Callback handler;

	public MenuItem(String text,int x, int y) {
		this.text = text;
		actionId = keyTable[0];
		this.x = x;
		this.y = y;
	}

    /** Constructor with text and action */
    public MenuItem(String text, int actionId) {
        this.text = text;
        this.actionId = actionId;
    }

    /** Constructor with text, action, and data object */
    public MenuItem(String text, int actionId, Object data) {
        this.text = text;
        this.actionId = actionId;
        this.data = data;
    }

    /** Constructor with text, callback handler, action ID, and data object */
    public MenuItem(String text, Callback handler, int actionId, Object data) {
        this.text = text;
        this.actionId = actionId;
        this.handler = handler;
        this.data = data;
    }

    /** Constructor with text, callback handler, action ID and position; the data argument is not stored */
    public MenuItem(String text, Callback handler, int actionId, Object data,int x, int y) {
        this.text = text;
        this.actionId = actionId;
        this.handler = handler;
        this.data = data;
        this.x = x;
        this.y = y;
        this.width = BaseScreen.cellWidth;
        this.height = BaseScreen.originY;
    }

    // ====== LOOKUP TABLE DECODING ======

    private static int[] keyTable;
    private static String decodedString;

    private static int guardValue;

    /**
     * XOR/subtract decoder; returns "" when the trailing checksum does not match.
     */
    private static String decodeText(byte[] input) {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        int len = input.length - 2;
        byte[] output = new byte[len];
        byte[] xorTable = {};

        for (int i = 0; i < len; i++) {
            int v = input[i] & 0xFF;
            int keyByte = (i * 13) & 0xFF;
            int tableIdx = (i * 7 + 3) & 0x0F;
            int mixStep = v ^ keyByte ^ (xorTable[tableIdx] & 0xFF);
            int subStep = mixStep - (xorTable[i & 0x0F] & 0xFF);
            output[i] = (byte) (subStep & 0xFF);
        }

        // Weak hash check
        int h = 0;
        for (int i = 0; i < len; i++) {
            h = ((h * 31) + (output[i] & 0xFF)) & 0xFFFF;
        }

        int expected = ((input[len] & 0xFF) << 8) | (input[len + 1] & 0xFF);
        if (h != expected) return "";

        try {
            return new String(output, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initDecodedString() {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        decodedString = decodeText(new byte[]{

        });
    }

    private static void decodeKeys() {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        String encoded = decodedString;
        int count = encoded.length() / 4;
        keyTable = new int[count];

        for (int i = 0; i < count; i++) {
            keyTable[i] = (encoded.charAt(i * 4) << 24)
                    | (encoded.charAt(i * 4 + 1) << 16)
                    | (encoded.charAt(i * 4 + 2) << 8)
                    | encoded.charAt(i * 4 + 3);
        }
    }

    static {
        initDecodedString();
        decodeKeys();
    }

    /**
     * Updates touch state and triggers action when this item is pressed.
     */
    public final void updateState() {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        if (x > 0 && y > 0 && isTouched()) {
            fireAction();
            MainCanvas.pointerHeld = keyTable[0] != 0;
            highlighted = keyTable[0] != 0;
        }
    }

    /**
     * Checks if this item is currently being pointed or dragged over.
     * @return true if currently hovered or dragged.
     */
    public final boolean isTouched() {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        highlighted = keyTable[0] != 0;

        if (MainCanvas.hitsPointer(x - keyTable[2], y - keyTable[2], width + keyTable[4], height + keyTable[4])) {
            if (MainCanvas.pointerHeld) {
                highlighted = keyTable[5] != 0;
            }
            if (MainCanvas.pointerActive && MainCanvas.pointerMoved) {
                return keyTable[5] != 0;
            }
        }
        return keyTable[0] != 0;
    }

    /**
     * Draws the menu item to the screen.
     * Uses the icon if available, otherwise draws checkbox style state icons.
     * @param g The scaled graphics context used for rendering.
     */
    public final void paint(ScaledGraphics g) {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        if (icon != null) {
            g.drawImage(icon,
                    x + ScaledGraphics.getImageWidth(icon) / keyTable[1],
                    y + ScaledGraphics.getImageHeight(icon) / keyTable[1],
                    keyTable[2]);
            return;
        }

        if (text != "") {
            if (!highlighted) {
                g.drawImage(GameState.uncheckedIcon, x, y, keyTable[0]);
            } else {
                g.drawImage(GameState.checkedIcon, x, y, keyTable[0]);
            }
        }

        BitmapFont.fontFooter.drawString(g, text,
                x + keyTable[3],
                y + keyTable[4],
                keyTable[1]);
    }

    /**
     * Triggers the associated action for this item.
     */
    public final void fireAction() {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        if (actionId > 0) {
            if (handler != null) {
                handler.onAction(actionId, data);
            } else {
                GameState.getInstance().handleAction(actionId, data);
            }
        }
    }
}
