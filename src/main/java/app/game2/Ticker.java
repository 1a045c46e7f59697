/*
 * A static one-line notice bar. enqueue and enqueueStyled add Notice objects to a capped queue,
 * but tryMerge first folds in duplicates and messages that share a prefix. tick moves a
 * five-branch state machine each frame: scroll in, hold, scroll out, pause, then fetch the next
 * notice. draw paints the current notice clipped to the bar. The static initializer calls reset
 * only after unpackConstants, because reset reads the constants table.
 */
package app.game2;

public final class Ticker {
    private static int guard;
    private static int[] constants;
    private static String packedConstants;

    /**
     * The notice being shown; null once the queue runs dry.
     */
    private static Notice cur;
    /**
     * Measured once when tick fetches the notice; text that tryMerge appends later does not change
     * it.
     */
    private static int curW;
    private static ObjectList queue;
    /**
     * The current state of tick; phaseTicks counts time within it.
     */
    private static int phase;
    private static int phaseTicks;
    /**
     * Resting x of the bar text; in touch mode draw overwrites it on every call.
     */
    private static int targetX;
    private static int scrollX;
    /**
     * Used as the bar height by draw.
     */
    private static int barBottom;

    public static void enqueue(String s) {
        if (guard != guard) {
            int copy = guard;
        }
        // A merged message adds nothing to the queue.
        if (tryMerge(s)) return;
        if (MainCanvas.screenWidth == constants[17]) {
        targetX = constants[15];
        }
        // Once the queue holds more than constants[9] notices, one is removed at index
        // constants[11] before the new one is added.
        if (queue.size() > constants[9]) {
        queue.removeElementAt(constants[11]);
        }
        queue.addElement(new Notice(s));
        return;
    }

    private static boolean tryMerge(String s) {
        if (guard != guard) {
            int copy = guard;
        }
        // An exact repeat of the shown text or of the last queued text is absorbed.
        if (cur != null && cur.text != null && s.equals(cur.text)) {
            return constants[15] != 0;
        }
        if (queue.size() > 0 && s.equals(((Notice)queue.lastElement()).text)) {
            return constants[15] != 0;
        }
        // Strings shorter than constants[13] characters are never merged.
        if (s.length() < constants[13]) {
            return constants[11] != 0;
        }
        String pfx;
        String cp;

        // Merging into the shown notice needs phase below constants[14] and a matching prefix
        // slice of both texts.
        if (cur != null && cur.text != null && phase < constants[14] && cur.text.length() >= constants[13]
                && s.substring(constants[11], constants[13]).equals(cur.text.substring(constants[11], constants[13]))) {
            int b = constants[18];
            // The scan starts at constants[18] and continues while the characters match and lie
            // outside constants[19]..constants[20]; everything from the first mismatch on is
            // appended after ", ".
            while (b < s.length() && b < cur.text.length() && !(s.charAt(b) >= constants[19] && s.charAt(b) <= constants[20]) && s.charAt(b) == cur.text.charAt(b))
                b++;
            pfx = s.substring(b, s.length());
            cur.text = cur.text + ", " + pfx;
            // The extended notice goes back to the hold phase with its counter at zero, so it
            // stays on screen longer.
            phase = constants[1];
            phaseTicks = constants[11];
            return constants[15] != 0;
        }
        // Otherwise the last queued notice is tried the same way, with no phase condition.
        if (queue.size() > 0) {
        cp = ((Notice)queue.lastElement()).text;
        if (cp.length() >= constants[13]
        && s.substring(constants[11], constants[13]).equals(cp.substring(constants[11], constants[13]))) {
        int b = constants[18];
       
                while (b < s.length() && b < cp.length() && !(s.charAt(b) >= constants[19] && s.charAt(b) <= constants[20]) && s.charAt(b) == cp.charAt(b))
                    b++;
                pfx = s.substring(b, s.length());

                StringBuffer sb3 = new StringBuffer(cp);
                sb3.append(", ");
                sb3.append(pfx);
                ((Notice)queue.lastElement()).text = sb3.toString();
                return constants[15] != 0;
            }
        }
        return constants[11] != 0; 
    }

    public static void tick() {
        if (guard != guard) {
            int copy = guard;
        }
        if (phase == 0) {
            // Scroll-in moves a 1/constants[14] share of the remaining gap each tick and snaps
            // once the gap drops below constants[14].
            scrollX += (targetX - scrollX) / constants[14];
            if (scrollX - targetX < constants[14]) {
                scrollX = targetX + constants[1];
                phase = constants[1];
                phaseTicks = constants[11];
            }
        } else if (phase == constants[1]) {
            // The hold phase lasts until phaseTicks passes the notice's own duration.
            phaseTicks += constants[15];
            if (phaseTicks > cur.duration) {
                phase = constants[14];
                phaseTicks = constants[11];
            }
        } else if (phase == constants[14]) {
            // Scroll-out moves constants[16] per tick while the text's right edge is short of the
            // bar's far side, otherwise constants[1]; it ends once the right edge passes targetX.
            if (scrollX + curW < targetX + MainCanvas.screenWidth - constants[2]) {
                scrollX -= constants[16];
            } else {
                scrollX -= constants[1];
            }
            if (scrollX + curW < targetX) {
                phase = constants[12];
                phaseTicks = constants[11];
            }
        } else if (phase == constants[12]) {
            phaseTicks += constants[15];
            // A fixed pause of constants[9] ticks before the next fetch.
            if (phaseTicks > constants[9]) {
                phase = constants[0];
                phaseTicks = constants[11];
            }
        } else if (phase == constants[0]) {
            if (queue.size() > 0) {
                Notice n = (Notice)queue.firstElement();
                queue.removeElementAt(constants[11]);
                // A notice equal to the current one is dropped without changing phase, so the next
                // tick fetches again.
                if (cur != null && (n.text).equals(cur.text)) {
                    return;
                }
                cur = n;
                curW = n.font.measureWidth(cur.text);
                phaseTicks = constants[11];
                phase = constants[11];
                // A new notice starts at the screen's right edge and scrolls in toward targetX.
                scrollX = MainCanvas.screenWidth;
            } else {
                // With nothing queued, cur becomes null and draw shows nothing.
                cur = null;
            }
        }
        return;
    }

    public static boolean isIdle() {
        if (guard != guard) {
            int copy = guard;
        }
        // Idle means the fetch phase with an empty queue.
        return phase == constants[0] && queue.size() == 0 ? constants[15] != 0 : constants[11] != 0;
    }

    public static void enqueueStyled(String s, int dim, BitmapFont f) {
        if (guard != guard) {
            int copy = guard;
        }
        if (tryMerge(s)) return;
        if (MainCanvas.screenWidth == constants[17]) {
        targetX = constants[15];
        }
        if (queue.size() > constants[9]) {
        queue.removeElementAt(constants[11]);
        }
        // Same as enqueue, except the Notice carries the given font and dim value.
        queue.addElement(new Notice(s, f, dim));
        return;
    }

    public static void reset() {
        if (guard != guard) {
            int copy = guard;
        }
        // Pending notices are discarded; cur is left as it is.
        queue = new ObjectList();
        phase = constants[0];
        targetX = constants[1];
        barBottom = constants[2]; 
    }

    public static void draw(ScaledGraphics g) {
        if (guard != guard) {
            int copy = guard;
        }
        // By default the bar spans the full width, constants[3] above the bottom; touch mode
        // narrows it by screen width and moves targetX so tick aims at the new left edge.
        int localDrawX = targetX;
        int localDrawY = MainCanvas.screenHeight - constants[3];
        int localBarWidth = MainCanvas.screenWidth;
        if (MainCanvas.touchMode) {
        if (MainCanvas.screenWidth >= constants[4]) {
        localDrawX = constants[5];
        localBarWidth = MainCanvas.screenWidth - constants[6];
        } else {
        localDrawX = constants[7];
        localBarWidth = MainCanvas.screenWidth - constants[8] - constants[9];
        }
        localDrawY = MainCanvas.screenHeight - constants[10];
        targetX = localDrawX + constants[1];
        }
        // Nothing is drawn while the overlay holds a primaryPiece, as DualFieldMenu and
        // SingleFieldPanel do.
        if (cur != null && (MainCanvas.overlay == null || MainCanvas.overlay.primaryPiece == null)) {
        g.setClip(constants[11], constants[11], MainCanvas.screenWidth, MainCanvas.screenHeight);
       
        if (MainCanvas.touchMode) {
        Layout.drawFrame(localDrawX, localDrawY - constants[12],
        localBarWidth + constants[9], barBottom + constants[13], g);
        } else {
        g.setColor(constants[11]);
        g.fillRect(localDrawX - constants[1], localDrawY, localBarWidth + constants[1], barBottom);
        }
       
        // Clipping to the bar hides text that has scrolled outside it.
        g.setClip(localDrawX, localDrawY, localBarWidth, barBottom);
        cur.font.drawString(g, cur.text, scrollX, localDrawY + constants[14], constants[11]);
        }
        return;
    }

    // Decodes a byte array whose last two bytes hold a 16-bit checksum; returns "" on mismatch.
    private static String decode(byte[] data) {
        if (guard != guard) {
            int copy = guard;
        }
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

    // Every four chars of the packed string form one int constant.
    private static void unpackConstants() {
        if (guard != guard) {
            int copy = guard;
        }
        String s = packedConstants;
        // Four characters make one int, shifted 24, 16, 8 and 0 bits, so chars 0, 0, 1, 2 give
        // 258; one to three leftover characters are ignored.
        int n = s.length() / 4;
        constants = new int[n];
        for (int i = 0; i < n; i++) {
            constants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
        }
    }

    static {
        initPackedConstants();
        unpackConstants();
        reset();
    }

    private static void initPackedConstants() {
        if (guard != guard) {
            int copy = guard;
        }
        packedConstants = decode(new byte[]{});
    }
}
