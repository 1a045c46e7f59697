/*
 * Dialog widget that wraps text into lines and draws it in a bevelled box near the bottom of the
 * screen, with up to three buttons. setText splits the text, places the buttons and sizes the box,
 * and it must run before draw, which reads lines. update counts timer down and closes the dialog
 * when the timer reaches a set value. show fills in default text and makes this box the current
 * dialog. Layout numbers come from a table built once in the static initializer.
 */
package app.game;

public final class MessageBox extends Widget {
    private static int[] keyNumbers;
    /**
     * Counts down in update; zero or below means no countdown is active.
     */
    public int timer;
    /**
     * When true, draw moves the text down 8 pixels and draws a spinner beside it.
     */
    public boolean wrapped;
    /**
     * Set only by setText, so it is null until setText has run.
     */
    private String[] lines;
    private int boxHeight;
    /**
     * Left inset of the box; draw and setText subtract a shifted copy of it from the screen width.
     */
    private int boxWidth = keyNumbers[0];

    private static String encodedStrings;

    static {
        initStrings();
        loadKeys();
    }

    public MessageBox() {
        super();
        // Screens at or below a table width threshold get a different inset.
        if (GameScreen2.screenWidth <= keyNumbers[1]) {
            this.boxWidth = keyNumbers[2];
        }

    }

    @Override
    public final void update() {
        // The step and the end check use the same table value, so the dialog closes only when
        // timer lands exactly on it; with a step of 1, a timer of 3 closes on the second update,
        // while a timer that skips past the value just falls until it is no longer positive.
        if (this.timer > 0) {
            this.timer -= keyNumbers[3];
            if (this.timer == keyNumbers[3]) {
                GameScreen2.closeDialog();
                this.timer = keyNumbers[11];
            }
        }

        // The base widget update runs on every call, whether or not a countdown is active.
        super.update();
    }

    // Unscrambles the data; the last two bytes hold a checksum of the result
    private static String decodeString(byte[] data) {
        int len = data.length - 2;
        byte[] out = new byte[len];
        byte[] xorKey = {};
        for (int i = 0; i < len; i++) {
            int b = data[i] & 0xFF;
            int x = (i * 13) & 0xFF;
            int k1 = xorKey[(i * 7 + 3) & 15] & 0xFF;
            int res = b ^ x ^ k1;
            int k2 = xorKey[i & 15] & 0xFF;
            out[i] = (byte) ((res - k2) & 0xFF);
        }
        int cs = 0;
        for (int i = 0; i < len; i++) {
            // 16-bit rolling hash, cs = cs * 31 + byte, truncated at each step.
            cs = (cs * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[len] & 0xFF) << 8) | (data[len+1] & 0xFF);
        if (cs != expected) {
            return "";
        }
        try {
            return new String(out, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initStrings() {
        String temp = "";
            byte[] b = {};
            temp = decodeString(b);
        encodedStrings = temp;
    }

    @Override
    public final void draw(final ScaledGraphics graphics) {
        // The box bottom sits a fixed table offset above the bottom of the screen.
        final int boxTop = GameScreen2.screenHeight - this.boxHeight - keyNumbers[14];
        WidgetPainter.drawBevelBox(this.boxWidth, boxTop, GameScreen2.screenWidth - (this.boxWidth << keyNumbers[3]), this.boxHeight, graphics);
        // The spare box height is divided by a table value; for example, a 60-pixel box holding
        // three 12-pixel lines with a divisor of 2 puts the text 12 pixels below boxTop before the
        // final subtraction.
        int textY = boxTop + (this.boxHeight - this.lines.length * BitmapFont.fontMono.getHeight()) / keyNumbers[5] - keyNumbers[5];
        if (this.wrapped) {
            textY += 8;
            GameScreen2.drawSpinner(GameScreen2.cellWidth, textY - keyNumbers[15], graphics);
        }

        // Each line is drawn at x = cellWidth, and y moves down by one font height per line.
        for (int line = keyNumbers[11]; line < this.lines.length; ++line) {
            BitmapFont.fontMono.drawText(graphics, this.lines[line], GameScreen2.cellWidth, textY, keyNumbers[5]);
            textY += BitmapFont.fontMono.getHeight();
        }

        super.draw(graphics);
    }

    public final void dismissDialogs() {
        GameScreen2.closeDialog();
    }

    public final void show() {
        this.setText(StringTable2.defaultText, null, null, null);
        GameScreen2.currentDialog = this;
    }

    public final void setText(final String text, final Button topPart, final Button leftPart, final Button rightPart) {
        // The wrap width is the box width less a further table margin.
        this.lines = BitmapFont.fontMono.wrapTextLines(text, GameScreen2.screenWidth - (keyNumbers[4] + (this.boxWidth << keyNumbers[3])));
        this.topPart = topPart;
        this.leftPart = leftPart;
        this.rightPart = rightPart;
        // Button x positions depend on whether a left button exists: with one, up to three slots
        // sit around the screen centre, and without one the top and right buttons use their own
        // offsets; all buttons share one y.
        if (leftPart != null) {
            this.leftPart.x = GameScreen2.screenWidth / keyNumbers[5] - keyNumbers[6];
            this.leftPart.y = GameScreen2.screenHeight - keyNumbers[7];
            if (topPart != null) {
                this.topPart.x = GameScreen2.screenWidth / keyNumbers[5] - keyNumbers[8];
                this.topPart.y = GameScreen2.screenHeight - keyNumbers[7];
            }

            if (rightPart != null) {
                this.rightPart.x = GameScreen2.screenWidth / keyNumbers[5] + keyNumbers[9];
                this.rightPart.y = GameScreen2.screenHeight - keyNumbers[7];
            }
        } else {
            if (topPart != null) {
                this.topPart.x = GameScreen2.screenWidth / keyNumbers[5] - keyNumbers[10];
                this.topPart.y = GameScreen2.screenHeight - keyNumbers[7];
            }

            if (rightPart != null) {
                this.rightPart.x = GameScreen2.screenWidth / keyNumbers[5] + keyNumbers[2];
                this.rightPart.y = GameScreen2.screenHeight - keyNumbers[7];
            }
        }

        // setText resets wrapped from the table, so a spinner flag set before this call is
        // overwritten.
        this.wrapped = keyNumbers[11] != 0;
        // The box keeps a minimum height, and only texts with at least a table count of lines grow
        // it to line count times font height plus padding.
        this.boxHeight = keyNumbers[10];
        if (this.lines.length >= keyNumbers[12]) {
            this.boxHeight = this.lines.length * BitmapFont.fontMono.getHeight() + keyNumbers[13];
        }

    }

    // Packs every four chars of the decoded string into one int
    private static void loadKeys() {
        String source = encodedStrings;
        // Characters past a multiple of four are dropped when packing four chars per int.
        int keyCount = source.length() / 4;
        keyNumbers = new int[keyCount];
        for (int i = 0; i < keyCount; i++) {
            keyNumbers[i] = ((int) source.charAt(i * 4)) << 24 |
                ((int) source.charAt(i * 4 + 1)) << 16 |
                ((int) source.charAt(i * 4 + 2)) << 8 |
                ((int) source.charAt(i * 4 + 3));
        }
    }
}
