/*
 * Runs a single scrolling banner fed by a bounded message queue, as a state machine driven once
 * per frame by update() and drawn by draw(). Every step, limit and state value is read from
 * opcodeTable. The static block decodes that table and then runs reset(), which reads it. The only
 * way new text comes in is enqueue(), which drops repeats and folds messages with a matching
 * prefix into the text already showing or queued. The fields are all static, so the banner is
 * shared program-wide.
 */
package app.game2;

public final class NoticeScroller
{
    public static int yOffset;
    private static int state;
    private static String packedConstants;
    private static Notice current;
    private static SynchronizedVector messageQueue;
    private static int[] opcodeTable;
    private static int textWidth;
    private static int scrollX;
    private static int targetX;
    private static int stateTimer;
    // Compared with itself only, so the checks on it never fire.
    private static int guard;

    static
    {
        decodeStrings();
        unpackConstants();
        reset();
    }

    private static void decodeStrings()
    {
        if (guard != guard) { int copy = guard; }

        // The decoded string becomes the source that unpackConstants() turns into opcodeTable.
        packedConstants = decode(new byte[]{});
    }

    // Every four characters of the decoded string form one int.
    private static void unpackConstants()
    {
        if (guard != guard) { int copy = guard; }

        String packed = packedConstants;
        // Integer division drops any trailing characters that do not fill a group of four; an
        // empty string gives an empty table.
        int count = packed.length() / 4;
        opcodeTable = new int[count];
        for (int i = 0; i < count; i++) {
            // For example, the characters 0, 0, 1, 44 give (1 << 8) | 44 = 300.
            opcodeTable[i] = packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8
                    | packed.charAt(i * 4 + 3);
        }
    }

    private static String decode(byte[] data)
    {
        if (guard != guard) { int copy = guard; }

        int length = data.length - 2;
        byte[] out = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            out[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
                    & 0xff);
        }
        // The last two bytes hold a checksum of the decoded bytes.
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            checksum = checksum * 31 + (out[i] & 0xff) & 0xffff;
        }
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Replaces the queue, so any pending messages are dropped, and resets the state, target
     * position and banner height from the table.
     */
    public static void reset()
    {
        if (guard != guard) { int copy = guard; }

        messageQueue = new SynchronizedVector();
        state = opcodeTable[0];
        targetX = opcodeTable[1];
        yOffset = opcodeTable[2];
    }

    public static void enqueue(String message, int duration, BitmapFont font) {
        if (guard != guard) { int copy = guard; }

        int rejectMessage;

        // An exact repeat of the message on screen or of the last queued message is dropped.
        if ((current != null) && (current.message != null) &&
            (message.equals(current.message)))
            rejectMessage = opcodeTable[10];
        else if ((messageQueue.size() > 0) && (message.equals(((Notice) messageQueue
                .lastElement()).message)))
            rejectMessage = opcodeTable[10];
        else if (message.length() >= opcodeTable[7])
        {
            // Messages sharing a prefix are merged into the one already shown or queued.
            if ((current != null) && (current.message != null) && (state < opcodeTable[9]) &&
                (current.message.length() >= opcodeTable[7]) &&
                (message.substring(opcodeTable[3], opcodeTable[7]).equals(
                current.message.substring(opcodeTable[3], opcodeTable[7]))))
            {
                String lastText = current.message;
                int i;
                // Scans from opcodeTable[14] to the first character where the two texts differ,
                // and appends only the rest. With "Got: gold" on screen and "Got: wood" arriving,
                // a scan starting at or before index 5 stops at 'w', giving "Got: gold, wood".
                for (i = opcodeTable[14]; i < message.length(); i++)
                    if ((i >= lastText.length()) ||
                        (message.charAt(i) != lastText
                        .charAt(i)))
                        break;
                String add = message.substring(i, message.length());

                current.message = (current.message + ", " + add);

                // Returning to the hold state with the timer cleared keeps the merged text up for
                // its full duration again.
                state = opcodeTable[1];
                stateTimer = opcodeTable[3];
                rejectMessage = opcodeTable[10];
            }
            else
            {
                String lastText;
                // When the message on screen can't take the merge, the last queued message with
                // the same prefix takes it instead.
                if ((messageQueue.size() > 0) &&
                    ((lastText = ((Notice) messageQueue.lastElement()).message).length() >= opcodeTable[7]) &&
                    (message.substring(opcodeTable[3], opcodeTable[7]).equals(
                    lastText.substring(opcodeTable[3], opcodeTable[7])))) {
                    int i;
                    for (i = opcodeTable[14]; i < message.length(); i++)
                        if ((i >= lastText.length()) ||
                            (message.charAt(i) != lastText
                            .charAt(i)))
                            break;
                    String add = message.substring(i, message.length());

                    ((Notice) messageQueue.lastElement()).message = lastText + ", " + add;

                    rejectMessage = opcodeTable[10];
                }
                else
                    rejectMessage = opcodeTable[3];
            }
        }
        else
            rejectMessage = opcodeTable[3];

        // The duplicate and merge branches set this flag from opcodeTable[10] and the accept
        // branches from opcodeTable[3]. Any nonzero value ends the call here.
        if (rejectMessage != 0) return;

        if (MainCanvas.screenWidth == opcodeTable[15]) {
            targetX = opcodeTable[10];
        }

        // Once the queue holds more than opcodeTable[6] messages, the oldest is removed before the
        // new one goes in.
        if (messageQueue.size() > opcodeTable[6]) {
            messageQueue.removeElementAt(opcodeTable[3]);
        }

        messageQueue.addElement(new Notice(message, font, duration));
    }

    // Steps: scroll in, hold, scroll out, pause, then take the next queued message.
    public static void update() {
        if (guard != guard) { int copy = guard; }

        if (MainCanvas.touchMode) {
            yOffset = opcodeTable[8];
        }

        if (state == 0) {
            // Closes a fixed fraction of the remaining gap on each call, so the motion slows as it
            // nears the target. With a divisor of 4, a gap of 80 shrinks by 20.
            scrollX += (targetX - scrollX) / opcodeTable[9];
            if (scrollX - targetX < opcodeTable[9]) {
                scrollX = (targetX + opcodeTable[1]);
                state = opcodeTable[1];
                stateTimer = opcodeTable[3];
            }
        }
        else if (state == opcodeTable[1]) {
            stateTimer += opcodeTable[10];
            // The timer goes up by opcodeTable[10] per call and is compared against this message's
            // own duration.
            if (stateTimer > current.duration) {
                state = opcodeTable[9];
                stateTimer = opcodeTable[3];
            }
        }
        else if (state == opcodeTable[9]) {
            // Scrolls by the larger step opcodeTable[12] while the right end of the text is left
            // of the screen edge minus opcodeTable[11], and by opcodeTable[1] otherwise.
            if (scrollX + textWidth < targetX + MainCanvas.screenWidth - opcodeTable[11]) {
                scrollX -= opcodeTable[12];
            }
            else {
                scrollX -= opcodeTable[1];
            }
            // The message counts as gone once its whole width, kept in textWidth, is left of
            // targetX.
            if (scrollX + textWidth < targetX) {
                state = opcodeTable[13];
                stateTimer = opcodeTable[3];
            }
        }
        else if (state == opcodeTable[13]) {
            stateTimer += opcodeTable[10];
            if (stateTimer > opcodeTable[6]) {
                state = opcodeTable[0];
                stateTimer = opcodeTable[3];
            }
        }
        else if (state == opcodeTable[0]) {
            if (messageQueue.size() > 0) {
                Notice nextMessage = (Notice) messageQueue.firstElement();
                messageQueue.removeElementAt(opcodeTable[3]);

                // A queued copy of the message already on screen is dropped. The state does not
                // change, so the next call takes the following entry.
                if ((current != null) && (nextMessage.message.equals(current.message))) {
                    return;
                }

                current = nextMessage;
                // The width is saved here because the scroll-out test uses it on every later call.
                textWidth = (nextMessage.font.stringWidth(current.message));
                stateTimer = opcodeTable[3];
                state = opcodeTable[3];
                // Starts the text just past the right edge so it can scroll in.
                scrollX = MainCanvas.screenWidth;
            }
            else {
                // With an empty queue the banner is cleared, and draw() then returns without
                // painting.
                current = null;

                if (MainCanvas.touchMode)
                    yOffset = opcodeTable[3];
            }
        }
    }

    public static void draw(ScaledGraphics g) {
        if (guard != guard) { int copy = guard; }

        boolean soundReady = MainCanvas.soundReady;
        int screenWidth = MainCanvas.screenWidth;

        if (current == null) {
            return;
        }

        // The clip is set to the whole screen before the frame or background is painted, then
        // narrowed to the banner height so the scrolling text cannot spill below it.
        g.setClip(opcodeTable[3], opcodeTable[3], MainCanvas.screenWidth, MainCanvas.screenHeight);

        if (!MainCanvas.touchMode)
            Layout.drawFrame(opcodeTable[4], opcodeTable[5], screenWidth + opcodeTable[6], yOffset + opcodeTable[7], g);
        else {
            g.setColor(opcodeTable[3]);
            g.fillRect(opcodeTable[3], opcodeTable[3], screenWidth, yOffset);
        }

        g.setClip(opcodeTable[3], opcodeTable[3], screenWidth, yOffset + opcodeTable[0]);

        current.font.drawString(g, current.message, scrollX, opcodeTable[0], opcodeTable[3]);
    }
}
