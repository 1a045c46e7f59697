/*
 * Two jobs share this class. Static state shows a timed status text in a centered frame. Instances
 * turn drags on a bottom-left on-screen stick into direction flags in MainCanvas.keyPressed and
 * keyDown. setText(), showText() and showDefault() fill the text fields and start a timer. tick()
 * counts that timer down and calls clearState() when it reaches zero, and draw() reads the same
 * fields each frame. trackTarget() is called per instance each frame and reads the pointer and
 * touch history from MainCanvas.
 */
package app.game2;

public class PointerTracker
{
    static boolean active;
    private static String text;
    private static String subtitle;
    private static String packedConstants;
    private static int[] constants;
    // Compared with itself only, so the checks on it never fire.
    private static int guard;

    private int lastX; private int lastY;
    private static int timer;
    int x0; int y0;
    private int x; private int y; private int dx; private int dy;
    /**
     * Read from the table the static block fills, which has already run before any instance is
     * created.
     */
    private int radius = PointerTracker.constants[0];
    private int thetaDegrees;
    private int distance;
    private int distSq;
    private boolean tracking;
    public static boolean hintVisible;

    int targetX; int targetY;

    static
    {
        decodeStrings();
        unpackConstants();
    }

    public PointerTracker()
    {
        this.tracking = (constants[1] != 0);
    }

    private static void decodeStrings()
    {
        if (guard != guard) { int copy = guard; }

        packedConstants = decode(new byte[]{});
    }

    // Every four characters of the decoded string form one int.
    private static void unpackConstants()
    {
        if (guard != guard) { int copy = guard; }

        String packed = packedConstants;
        int count = packed.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; i++) {
            constants[i] = packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8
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
     * Walks the touch history from index constants[3] down to 1, comparing each point with the one
     * constants[4] entries earlier. Pairs whose horizontal move is within constants[3] are
     * skipped. The first pair with a larger vertical move as well returns the constants[1] result.
     * Any exception during the walk, such as a bad index, is printed and the constants[4] result
     * is returned. The walk is skipped entirely while the creature's state equals constants[2].
     */
    private static boolean isSwiping()
    {
        if (guard != guard) { int copy = guard; }

        if (Creature.getInstance().state != constants[2])
        {
            for (int i = constants[3]; i > 0; i--)
            {
                int moveY;
                try {
                    if (TrigLookup.absInt(MainCanvas.touchPoints[i].x - MainCanvas.touchPoints[(i - constants[4])].x) <= constants[3])
                    {
                        continue;
                    }
                    moveY = TrigLookup.absInt(MainCanvas.touchPoints[i].y - MainCanvas.touchPoints[(i - constants[4])].y);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return constants[4] != 0;
                }
                if (moveY > constants[3]) {
                    return constants[1] != 0;
                }
            }
        }

        return constants[4] != 0;
    }

    /**
     * Clears the same five key slots that trackTarget() can set, so a new direction never leaves
     * an older one pressed.
     */
    private static void resetInputFlags()
    {
        if (guard != guard) { int copy = guard; }

        MainCanvas.keyPressed[constants[4]] = (constants[1] != 0);
        MainCanvas.keyPressed[constants[3]] = (constants[1] != 0);
        MainCanvas.keyPressed[constants[2]] = (constants[1] != 0);
        MainCanvas.keyPressed[constants[5]] = (constants[1] != 0);
        MainCanvas.keyPressed[constants[6]] = (constants[1] != 0);
    }

    public static void tick() {
        if (guard != guard) { int copy = guard; }

        // The timer only counts while positive and clears the text only when a decrement lands
        // exactly on zero. A timer of zero keeps the text until clearState() is called.
        if ((timer > 0) &&
            ((timer -= constants[4]) == 0))
            clearState();
    }

    public static void showDefault()
    {
        if (guard != guard) { int copy = guard; }

        setText(Storage.defaultText, null, constants[15]);
        hintVisible = (constants[4] != 0);
    }

    public static void showText(String message)
    {
        if (guard != guard) { int copy = guard; }

        setText(message, null, constants[15]);
        hintVisible = (constants[4] != 0);
    }

    public static void clearState()
    {
        if (guard != guard) { int copy = guard; }

        text = "";
        subtitle = null;
        hintVisible = (constants[1] != 0);
        timer = constants[1];
        active = (constants[1] != 0);
    }

    public static void draw(ScaledGraphics gr)
    {
        if (guard != guard) { int copy = guard; }

        String str = text;
        // Text from TileMap, when present, takes the place of the stored text in every layout
        // below.
        if (TileMap.ccText != null) {
            str = TileMap.ccText;
        }

        // Nothing is drawn while inactive, while globally hidden, or in hint mode while the timer
        // is still above constants[16].
        if ((!active) || ((hintVisible) && (timer > constants[16])) || (GameState.hidden))
        {
            return;
        }

        Layout.drawFrame(MainCanvas.halfWidth - constants[17], constants[18], constants[19], constants[20], gr);

        if (hintVisible)
        {
            // The counter's x is the screen centre minus half the text width, minus constants[18].
            MainCanvas.drawCounter(MainCanvas.halfWidth - BitmapFont.fontPlain
                .stringWidth(str) / constants[3] - constants[18], constants[21],
                gr);

            BitmapFont.fontPlain.drawString(gr, str, MainCanvas.halfWidth + constants[22], constants[23], constants[3]);
        }
        else
        {
            if (subtitle != null)
            {
                BitmapFont.fontPlain.drawString(gr, str, MainCanvas.halfWidth, constants[24], constants[3]);
                BitmapFont.fontKey.drawString(gr, subtitle, MainCanvas.halfWidth, constants[25], constants[3]);
            }
            else
            {
                BitmapFont.fontPlain.drawString(gr, str, MainCanvas.halfWidth, constants[23], constants[3]);
            }
        }
    }

    public static void setText(String message, String subtitle, int time)
    {
        if (guard != guard) { int copy = guard; }

        // A null message is ignored and the current text, subtitle and timer are left as they are.
        if (message == null) return;
        active = (constants[4] != 0);
        text = message;
        PointerTracker.subtitle = subtitle;
        timer = time;
    }

    // Turns a drag on the virtual stick into a direction key press.
    public final void trackTarget()
    {
        if (guard != guard) { int copy = guard; }

        // When the pointer is released or MainCanvas.pointerActive is set, the stick recentres at
        // constants[14] from the left and bottom edges, tracking stops and all direction keys are
        // cleared.
        if ((!MainCanvas.pointerHeld) || (MainCanvas.pointerActive))
        {
            this.x0 = constants[14];
            this.y0 = (MainCanvas.screenHeight - constants[14]);
            this.targetX = this.x0;
            this.targetY = this.y0;
            this.tracking = (constants[1] != 0);

            resetInputFlags();
            return;
        }

        this.x = MainCanvas.pointerDownX;
        this.y = MainCanvas.pointerDownY;

        // A drag counts only if it began within the region bounded by the screen width and height
        // shifted right by constants[4], with constants[7] taken off the width side.
        if ((this.x > (MainCanvas.screenWidth >> constants[4]) - constants[7]) || (this.y < (MainCanvas.screenHeight >> constants[4]))) {
            return;
        }

        // The first frame of a drag fixes the stick's origin at the point where the pointer went
        // down, and later frames measure from that origin.
        if (!this.tracking)
        {
            this.x0 = (this.targetX = this.x);
            this.y0 = (this.targetY = this.y);
        }

        this.tracking = (constants[4] != 0);
        this.dx = (MainCanvas.pointerX - this.x0);
        this.dy = (MainCanvas.pointerY - this.y0);
        this.distSq = (this.dx * this.dx + this.dy * this.dy);
        this.distance = TrigLookup.isqrt(this.distSq);

        // Movement within constants[5] on both axes is a dead zone, so the angle, knob position
        // and keys are left unchanged.
        if ((Math.abs(this.dx) > constants[5]) || (Math.abs(this.dy) > constants[5]))
        {
            this.thetaDegrees = TrigLookup.atan2Degrees(this.dx, this.dy);

            // Inside the square of side radius << constants[4] around the origin, the knob follows
            // the pointer. Outside it, the knob is projected onto the circle of the stick's
            // radius.
            if (MainCanvas.hitsPointer(this.x0 - this.radius, this.y0 - this.radius, this.radius << constants[4], this.radius << constants[4]))
            {
                this.targetX = MainCanvas.pointerX;
                this.targetY = MainCanvas.pointerY;
            }
            else if (this.distance != 0) {
                // For example, with radius 30, dx 40 and dy 30, distance is 50 and the knob offset
                // is (24, 18). Integer division truncates these offsets.
                this.targetY = (this.dy * this.radius / this.distance);
                this.targetX = (this.dx * this.radius / this.distance);

                this.targetX += this.x0;
                this.targetY += this.y0;

                // A projected point that falls outside the square falls back to the last accepted
                // knob position, which is kept in lastX and lastY.
                if (!TrigLookup.isPointInRect(this.x0 - this.radius, this.y0 - this.radius, this.radius << constants[4], this.radius << constants[4], this.targetX, this.targetY)) {
                    this.targetX = this.lastX;
                    this.targetY = this.lastY;
                }
                else
                {
                    this.lastX = this.targetX;
                    this.lastY = this.targetY;
                }
            }
            else
            {
                this.targetX = this.lastX;
                this.targetY = this.lastY;
            }

            resetInputFlags();

            // Direction keys are only pressed while the touch history shows a swipe. Otherwise
            // they stay cleared.
            if (!isSwiping()) {
                resetInputFlags();

                return;
            }

            // Angle bands are tested in turn, and each band presses one of the five keys. This
            // first band covers two separate ranges, (constants[9], constants[8]] and (0,
            // constants[10]], so it spans both ends of the angle scale.
            if (((this.thetaDegrees <= constants[8]) && (this.thetaDegrees > constants[9])) || ((this.thetaDegrees > 0) && (this.thetaDegrees <= constants[10])))
            {
                GameState.actionPending = constants[1];
                MainCanvas.keyPressed[constants[6]] = (constants[4] != 0);
                MainCanvas.keyDown[constants[6]] = (constants[4] != 0);
            }
            else if ((this.thetaDegrees > constants[11]) && (this.thetaDegrees <= constants[9]))
            {
                GameState.actionPending = constants[1];
                MainCanvas.keyPressed[constants[2]] = (constants[4] != 0);
                MainCanvas.keyDown[constants[2]] = (constants[4] != 0);
            }
            else if ((this.thetaDegrees > constants[12]) && (this.thetaDegrees <= constants[11]))
            {
                GameState.actionPending = constants[1];
                MainCanvas.keyPressed[constants[3]] = (constants[4] != 0);
                MainCanvas.keyDown[constants[3]] = (constants[4] != 0);
            }
            else if ((this.thetaDegrees > constants[13]) && (this.thetaDegrees <= constants[12]))
            {
                GameState.actionPending = constants[1];
                MainCanvas.keyPressed[constants[4]] = (constants[4] != 0);
                MainCanvas.keyDown[constants[4]] = (constants[4] != 0);
            }
            else if ((this.thetaDegrees > constants[10]) && (this.thetaDegrees <= constants[13]))
            {
                GameState.actionPending = constants[1];
                MainCanvas.keyPressed[constants[5]] = (constants[4] != 0);
                MainCanvas.keyDown[constants[5]] = (constants[4] != 0);
            }
        }
    }
}
