/*
 * Canvas that forwards painting and key and pointer input to a GameScreen2 scene and runs the
 * frame loop. Pointer coordinates are divided by scale before they reach the scene, and the
 * constructor also publishes scale to ScaledGraphics. run calls scene.reset once per frame and
 * sleeps out the rest of BotCore.limitHr milliseconds, pausing one second after an exception.
 * scene must be assigned before painting, input or run begin, because none of these methods checks
 * it. Constants come from a table built in the static initializer.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class GameCanvas extends Canvas implements Runnable {
    public GameScreen2 scene;
    /**
     * running is static, so clearing it stops the loop of whichever canvas is running; run sets it
     * again when it starts.
     */
    public static boolean running;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static GameCanvas instance;
    /**
     * Field initializers run after the static block, so keyNumbers is already filled here; the
     * constructor then assigns the same value again.
     */
    private int scale = keyNumbers[0];
    private static String encodedStrings;
    private static int[] keyNumbers;

    static {
        initStrings();
        loadKeys();
    }

    public GameCanvas() {
        super();
        this.setFullScreenMode(keyNumbers[0] != 0);
        this.scale = keyNumbers[0];
        // ScaledGraphics.scale is static, so the canvas constructed last sets it for all drawing.
        ScaledGraphics.scale = this.scale;
    }

    @Override
    protected final void paint(final Graphics graphics) {
        this.scene.paint(graphics);
    }

    protected final void pointerDragged(final int x, final int y) {
        // Integer division drops the remainder: with scale 2, a drag at (5, 9) becomes (2, 4).
        this.scene.setOffset(x / this.scale, y / this.scale);
    }

    @Override
    protected final void keyReleased(final int keyCode) {
        this.scene.selectItem(keyCode);
    }

    public final int getViewHeight() {
        // Returns the real canvas height only when scale equals the first table value, and
        // otherwise a fixed size from the table.
        return this.scale == keyNumbers[0] ? this.getHeight() : keyNumbers[1];
    }

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    @Override
    protected final void keyPressed(final int keyCode) {
        this.scene.setIndex(keyCode);
    }

    protected final void pointerPressed(final int x, final int y) {
        this.scene.scrollBy(x / this.scale, y / this.scale);
    }

    public final int getViewWidth() {
        // Same rule as getViewHeight, applied to the width.
        return this.scale == keyNumbers[0] ? this.getWidth() : keyNumbers[1];
    }

    @Override
    public final void run() {
        try {
            // An interruption of this first pause is ignored, and the loop still starts.
            Thread.sleep(10L);
        } catch (final InterruptedException e) {
        }

        // running is set from the table, so the loop is skipped entirely when that entry is zero.
        running = keyNumbers[0] != 0;

        while (running) {
            try {
                final long startTime = System.currentTimeMillis();
                this.scene.reset();
                final long elapsed = System.currentTimeMillis() - startTime;
                // Wait out the rest of the frame, at least one millisecond
                try {
                    // With limitHr 50, a 20 ms frame sleeps 30 ms, and a 60 ms frame sleeps only 1
                    // ms.
                    Thread.sleep(elapsed < BotCore.limitHr ? BotCore.limitHr - elapsed : 1L);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                try {
                    // After an exception the loop waits one second and then carries on, so a frame
                    // that keeps failing does not spin.
                    Thread.sleep(1000);
                } catch (InterruptedException sleepError) {
                    sleepError.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    protected final void pointerReleased(final int x, final int y) {
        this.scene.handlePress(x / this.scale, y / this.scale);
    }

    private static void initStrings() {
        String temp = "";
        byte[] b = {};
        temp = decodeString(b);
        encodedStrings = temp;
    }

    // Packs every four chars of the decoded string into one int
    private static void loadKeys() {
        String source = encodedStrings;
        // Characters past a multiple of four are dropped; for example, 10 characters give 2 ints.
        int keyCount = source.length() / 4;
        keyNumbers = new int[keyCount];
        for (int i = 0; i < keyCount; i++) {
            // Each char is taken as an 8-bit value; a larger char would spill into the
            // neighbouring byte's bits.
            keyNumbers[i] = ((int) source.charAt(i * 4)) << 24 |
                ((int) source.charAt(i * 4 + 1)) << 16 |
                ((int) source.charAt(i * 4 + 2)) << 8 |
                ((int) source.charAt(i * 4 + 3));
        }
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
        // The stored checksum is big-endian, with the high byte first.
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
}
