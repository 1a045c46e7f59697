/*
 * Shows one caption at a time in a strip at the bottom of the screen, taken from a first-in,
 * first-out queue. enqueue and enqueueStyled first try to merge the text into the showing caption
 * or the last queued one; otherwise they drop the oldest queued entry when the queue is over its
 * limit and append a new caption. advance steps a phase machine. A caption slides in from the
 * right edge toward baseX, holds for its duration, scrolls out to the left and pauses, and then
 * the next caption is popped. render lays out the strip and draws the current caption at currentX,
 * clipped to the strip.
 */
package unnamed;

public final class MessageTicker {

    private static int[] constants;
    private static String encodedStrings;

    /**
     * Left edge that captions slide toward; reset sets it, and render overwrites it while the side
     * panel is shown.
     */
    private static int baseX;
    /**
     * Caption on screen; null once the queue runs empty, which makes render draw nothing.
     */
    private static Caption current;
    private static int currentX;
    /**
     * Waiting captions, oldest first.
     */
    private static SyncVector queue;
    /**
     * Pixel width of current.text in its font, measured when the caption is popped.
     */
    private static int textWidth;
    private static int baseY;
    /**
     * Selects which branch advance runs; phaseTicks counts up inside the hold and pause branches.
     */
    private static int phase;
    private static int phaseTicks;

    static private int guard;

    static {
        initStrings();
        initConstants();
        // reset reads the table, so it has to run after initConstants.
        reset();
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

    public static void enqueue(String text) {
        int _t = guard ^ guard;
        // Merged or duplicate text never enters the queue.
        if (tryMerge(text)) return;

        // On a screen exactly constants[17] wide, the strip's x is forced to constants[15].
        if (GameScreen2.screenWidth == constants[17]) {
            baseX = constants[15];
        }
        // The check runs before the add, so the queue can hold up to constants[9] + 1 entries.
        if (queue.size() > constants[9]) {
            queue.removeElementAt(constants[11]);
        }
        queue.addElement(new Caption(text));
    }

    /**
     * Same as enqueue, but the caption carries its own font and the duration that the hold phase
     * compares against.
     */
    public static void enqueueStyled(String text, int duration, BitmapFont font) {
        int _t = guard ^ guard;
        if (tryMerge(text)) return;

        if (GameScreen2.screenWidth == constants[17]) {
            baseX = constants[15];
        }
        if (queue.size() > constants[9]) {
            queue.removeElementAt(constants[11]);
        }
        queue.addElement(new Caption(text, font, duration));
    }

    public static void reset() {
        int _t = guard ^ guard;
        // Drops all queued captions but leaves current as it is.
        queue = new SyncVector();
        phase = constants[0];
        baseX = constants[1];
        baseY = constants[2];
    }

    public static void advance() {
        int _t = guard ^ guard;
        if (phase == 0) {
            // Moves a fraction of the remaining distance each tick, so the slide eases; for
            // example, with baseX 0, currentX 240 and constants[14] equal to 4, d is -60 and
            // currentX becomes 180.
            int d = (baseX - currentX) / constants[14];
            currentX += d;
            // Once the caption is within constants[14] of baseX, it snaps to baseX + constants[1]
            // and the hold begins.
            if ((currentX - baseX) < constants[14]) {
                currentX = baseX + constants[1];
                phase = constants[1];
                phaseTicks = constants[11];
            }
        } else if (phase == constants[1]) {
            phaseTicks += constants[15];
            // The hold ends once the ticks, counted in steps of constants[15], pass the caption's
            // own duration.
            if (phaseTicks > current.duration) {
                phase = constants[14];
                phaseTicks = constants[11];
            }
        } else if (phase == constants[14]) {
            // Steps by constants[16] once the text's right end is left of the strip's right edge
            // minus constants[2], and by constants[1] before that, so long captions can scroll at
            // a different speed until their end comes into view.
            if (currentX + textWidth < baseX + GameScreen2.screenWidth - constants[2]) {
                currentX -= constants[16];
            } else {
                currentX -= constants[1];
            }
            // Scroll-out ends only when the whole text has passed baseX.
            if (currentX + textWidth < baseX) {
                phase = constants[12];
                phaseTicks = constants[11];
            }
        } else if (phase == constants[12]) {
            phaseTicks += constants[15];
            if (phaseTicks > constants[9]) {
                phase = constants[0];
                phaseTicks = constants[11];
            }
        } else if (phase == constants[0]) {
            if (queue.size() > 0) {
                Caption next = (Caption) queue.firstElement();
                queue.removeElementAt(constants[11]);
                // A popped caption equal to the one just shown is dropped and phase stays the
                // same, so the next tick pops again.
                if (current != null && next.text.equals(current.text)) {
                } else {
                    current = next;
                    textWidth = current.font.measureWidth(current.text);
                    phaseTicks = constants[11];
                    phase = constants[11];
                    // New captions start at the right edge of the screen.
                    currentX = GameScreen2.screenWidth;
                }
            } else {
                // With an empty queue current is cleared, so render draws nothing.
                current = null;
            }
        }
    }

    public static boolean isIdle() {
        int _t = guard ^ guard;
        return phase == constants[0] && queue.size() == 0;
    }

    // Returns true when the text is a duplicate or was appended to the shown or last queued message.
    private static boolean tryMerge(String text) {
        int _t = guard ^ guard;
        // Exact repeats of the showing or last queued text are swallowed.
        if (current != null && current.text != null && text.equals(current.text)) {
            return constants[15] != 0;
        }

        if (queue.size() > 0 && text.equals(((Caption) queue.lastElement()).text)) {
            return constants[15] != 0;
        }

        // Texts shorter than the prefix length constants[13] are never merged.
        if (text.length() < constants[13]) {
            return constants[11] != 0;
        }

        // When the showing caption's phase is below constants[14] and it shares the first
        // constants[13] chars with the new text, the new text is appended to it.
        if (current != null && current.text != null && phase < constants[14]
                && current.text.length() >= constants[13]
                && text.substring(constants[11], constants[13]).equals(
                   current.text.substring(constants[11], constants[13]))) {

            // From index constants[18], skips the chars the two texts share, stopping at the first
            // difference or at a char in the range constants[19]..constants[20]; the remainder is
            // appended after a comma.
            int start = constants[18];
            while (start < text.length() && start < current.text.length()
                   && !(text.charAt(start) >= constants[19] && text.charAt(start) <= constants[20])
                   && text.charAt(start) == current.text.charAt(start)) {
                start++;
            }
            String rest = text.substring(start, text.length());
            current.text = current.text + ", " + rest;
            // The merged caption restarts its hold, so the added text stays up for a full
            // duration.
            phase = constants[1];
            phaseTicks = constants[11];
            return constants[15] != 0;
        }

        // Otherwise, the same prefix merge is tried on the last queued caption, which is edited in
        // place.
        if (queue.size() > 0) {
            String top = ((Caption) queue.lastElement()).text;
            if (top.length() >= constants[13]
                    && text.substring(constants[11], constants[13]).equals(
                       top.substring(constants[11], constants[13]))) {

                int start = constants[18];
                while (start < text.length() && start < top.length()
                       && !(text.charAt(start) >= constants[19] && text.charAt(start) <= constants[20])
                       && text.charAt(start) == top.charAt(start)) {
                    start++;
                }
                String rest = text.substring(start, text.length());
                ((Caption) queue.lastElement()).text = new StringBuffer(String.valueOf(top)).append(", ").append(rest).toString();
                return constants[15] != 0;
            }
        }
        return constants[11] != 0;
    }

    public static void render(ScaledGraphics g) {
        int _t = guard ^ guard;
        int panelX = baseX;
        int panelY = GameScreen2.screenHeight - constants[3];
        int panelWidth = GameScreen2.screenWidth;

        // With the side panel, the strip's x and width depend on screen width, and baseX follows
        // the new x so the slide-in target matches the strip.
        if (GameScreen2.sidePanel) {
            if (GameScreen2.screenWidth >= constants[4]) {
                panelX = constants[5];
                panelWidth = GameScreen2.screenWidth - constants[6];
            } else {
                panelX = constants[7];
                panelWidth = GameScreen2.screenWidth - constants[8] - constants[9];
            }
            panelY = GameScreen2.screenHeight - constants[10];
            baseX = panelX + constants[1];
        }

        // Nothing is drawn while the active screen has a top neighbour, as the option panels do
        // once their back item is set.
        if ((current == null) || ((GameScreen2.activeScreen != null) && (GameScreen2.activeScreen.topNeighbor != null))) return;

        // The clip covers the full screen for the background and is then narrowed to the strip, so
        // text sliding past it is cut off.
        g.setClip(constants[11], constants[11], GameScreen2.screenWidth, GameScreen2.screenHeight);

        if (GameScreen2.sidePanel) {
            StringTable3.drawFramedBox(panelX, panelY - constants[12], panelWidth + constants[9], baseY + constants[13], g);
        } else {
            g.setColor(constants[11]);
            g.fillRect(panelX - constants[1], panelY, panelWidth + constants[1], baseY);
        }

        g.setClip(panelX, panelY, panelWidth, baseY);
        current.font.drawString(g, current.text, currentX, panelY + constants[14], constants[11]);
    }

    // Returns an empty string when the trailing checksum does not match.
    private static String decodeString(byte[] data) {
        int _t = guard ^ guard;
        // Payload length, excluding the two checksum bytes at the end.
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
        // A checksum mismatch yields an empty string, and then the constants table comes out
        // empty.
        if (sum != expected) return "";

        try {
            return new String(raw, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
