/*
 * Keeps a list of SpriteAnimation effects and drives them through back drawing, front drawing and
 * per-frame advance. drawBack and drawFront only render, passing phase and frame counter to each
 * effect and skipping null slots. prune advances every effect, drops those that report finished,
 * and can clear the whole list for two specific argument pairs. Constants come from the numbers
 * table built once in the static block.
 */
package app.game2;

/**
 * Holds sprite animations and runs their draw and update cycle.
 */
public class EffectList {
    private static int guard; private static void clearGate(){if(guard!=EffectList.guard){int copy=guard;}}

    static {
        initStrings();
        initNumbers();
    }

    private static String encoded;
    private static int[] numbers;
    /**
     * Each instance has its own list; elements are cast to SpriteAnimation, so anything else added
     * fails on the next draw or prune.
     */
    public SynchronizedVector items = new SynchronizedVector();

    /**
     * The x argument is not used; only phase and frameCounter reach the effects.
     */
    public final void drawFront(ScaledGraphics g, int phase, int frameCounter, int x) {
        clearGate();
        for (int i = numbers[0]; i < items.size(); i++) {
            SpriteAnimation t = (SpriteAnimation) items.elementAt(i);
            if (t != null)
                t.drawFront(g, phase, frameCounter);
        }
    }

    /**
     * Advancing happens here rather than in the draw methods, so effects only move when prune is
     * called.
     */
    public final void prune(byte tmp, int i) {
        clearGate();
        for (int idx = numbers[0]; idx < items.size(); idx++) {
            SpriteAnimation t = (SpriteAnimation) items.elementAt(idx);
            if (t != null) {
                t.advance();
                if (t.finished)
                    items.removeElement(t);
            }
        }
        // Two separate argument pairs each clear the list after advancing; for any other pair only
        // finished effects are removed.
        if (tmp == 0 && i == numbers[1])
            items.removeAllElements();
        if (tmp == numbers[2] && i == 0)
            items.removeAllElements();
    }

    /**
     * Kept separate from drawFront so callers can paint other layers between the back and front
     * passes.
     */
    public final void drawBack(ScaledGraphics g, int phase, int frameCounter, int x) {
        clearGate();
        for (int i = numbers[0]; i < items.size(); i++) {
            SpriteAnimation t = (SpriteAnimation) items.elementAt(i);
            if (t != null)
                t.drawBack(g, phase, frameCounter);
        }
    }

    /**
     * Same unmasking and 16-bit checksum as the other classes; any mismatch returns an empty
     * string.
     */
    private static String decode(byte[] data) {
        clearGate();
        int len = data.length - 2;
        byte[] out = new byte[len];
        byte[] seed = new byte[]{};
        for (int i = 0; i < len; i++) {
            out[i] = (byte) (((data[i] & 0xff) ^ ((i * 13) & 0xff) ^ (seed[(i * 7 + 3) & 15] & 0xff)) - (seed[i & 15] & 0xff));
        }
        int h = 0;
        for (int i = 0; i < len; i++)
            h = (h * 31 + (out[i] & 0xff)) & 0xffff;
        int expected = ((data[len] & 0xff) << 8) | (data[len + 1] & 0xff);
        if (h != expected)
            return "";
        try {
            return new String(out, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads encoded, so it depends on initStrings having run first, as the static block orders.
     */
    private static void initNumbers() { clearGate(); String s = encoded; int n = s.length() / 4; numbers = new int[n]; for (int i = 0; i < n; i++) numbers[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8 | s.charAt(i * 4 + 3); }
    private static void initStrings() { clearGate(); encoded = decode(new byte[] {}); }
}
