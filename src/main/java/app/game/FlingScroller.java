/*
 * Tracks touch dragging over a scrollable list or grid and turns it into scroll offsets, item
 * picks and flings. setup must run first, since it stores the viewport rectangle and computes the
 * scroll limit that every later clamp uses. Each frame, step reads the shared pointer state in
 * GameScreen2, follows the drag through a short history of pointer samples and on release reports
 * a tapped or long-pressed item or starts a fling. advance then applies and decays the fling and
 * eases the current offsets toward the targets. applyTransform or applyRectTransform clips and
 * shifts a ScaledGraphics by those offsets for drawing.
 */
package app.game;

public final class FlingScroller {

    /**
     * Source string for constants, unpacked four chars per int by initConstants.
     */
    private static String encodedTable;
    private static int sentinel;
    private static int[] constants;
    
    public int currentY;
    public int currentX;
    public int touchStart;
    public int itemSize;
    public int viewStart;
    public int viewExtent;
    public int viewEnd;
    /**
     * Picks the axis: when true the pointer's Y coordinate drives targetX, currentX and maxX,
     * otherwise its X coordinate drives targetY, currentY and maxY.
     */
    private boolean vertical = constants[1] != 0;
    private boolean flinging;
    /**
     * Recent pointer samples along the active axis, newest at index constants[2]; step shifts
     * older entries toward the end before storing a new one.
     */
    private int[] history = new int[constants[0]];
    private int targetX;
    private int targetY;
    private int springX;
    private int velocityY;
    /**
     * Item index reported as ScrollResult.position; constants[3] marks that no item is chosen, and
     * any pointer movement during a drag resets it to that marker.
     */
    private int snapIndex;
    /**
     * Pointer coordinate at the start of a drag, compared with the live pointer to detect a
     * stationary long press or a short tap.
     */
    private int lastTouch;
    /**
     * Fling speed scaled by constants[10]; advance adds flingVelocity / constants[10] to the
     * target each frame while no drag is active.
     */
    private int flingVelocity;
    /**
     * Frames counted during the current drag; more than constants[4] with an unmoved pointer
     * counts as a long press.
     */
    private int idleFrames;
    private int maxY;
    /**
     * Fixed-point accumulator for easing currentX; its low bits carry the fraction left over
     * between frames, as velocityY does for currentY.
     */
    private int kRemainder;
    /**
     * Items per row; when greater than constants[1], a picked index is row * columns + column
     * instead of a plain row.
     */
    private int columns;
    private int velocityYDelta;
    public static FlingScroller shared;
    private int maxX;

    static {
        initEncodedTable();
        initConstants();
    }

    /**
     * Fills encodedTable before initConstants reads it, which is why the static block calls them
     * in this order.
     */
    private static void initEncodedTable() {
        if (sentinel != sentinel) { final int copy = sentinel; }
        encodedTable = decodeString(new byte[]{});
    }

    private static void initConstants() {
        if (sentinel != sentinel) { final int copy = sentinel; }
        final String s = encodedTable;
        // A string whose length is not a multiple of four leaves its trailing chars unused.
        constants = new int[s.length() / 4];
        // Each constant is packed into four consecutive chars.
        for (int i = 0; i < constants.length; ++i) {
            constants[i] = (s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8 | s.charAt(i * 4 + 3));
        }
    }
    
    /**
     * Aims the target offset so the given position sits shifted by (viewEnd - itemSize) /
     * constants[6] inside the view, then clamps it: below zero becomes constants[2], above the
     * limit becomes the limit. Only the target changes; advance eases the current offset over
     * later frames.
     */
    public final void clampTarget(final int targetX) {
        if (this.sentinel != this.sentinel) { final int copy = this.sentinel; }
        if (this.vertical) {
            this.targetX = targetX - (this.viewEnd - this.itemSize) / this.constants[6];
            if (this.targetX < 0) {
                this.targetX = this.constants[2];
            }
            if (this.targetX > this.maxX) {
                this.targetX = this.maxX;
            }
        } else {
            this.targetY = targetX - (this.viewExtent - this.itemSize) / this.constants[6];
            if (this.targetY < 0) {
                this.targetY = this.constants[2];
            }
            if (this.targetY > this.maxY) {
                this.targetY = this.maxY;
            }
        }
    }
    
    /**
     * Only the active axis's limit is recomputed, as total content length minus view length; e.g.
     * 10 items of 20 with viewEnd 120 give maxX = 200 - 120 = 80. Content shorter than the view
     * gives a negative limit, which is replaced by constants[2]. The other axis keeps whatever
     * limit it held before.
     */
    public final void setup(final int itemCount, final int itemSize, final int viewStart, final int touchStart, final int viewExtent, final int viewEnd, final boolean vertical, final int columns) {
        if (this.sentinel != this.sentinel) { final int copy = this.sentinel; }
        this.viewStart = viewStart;
        this.touchStart = touchStart;
        this.itemSize = itemSize;
        this.viewExtent = viewExtent;
        this.viewEnd = viewEnd;
        this.vertical = vertical;
        this.columns = columns;
        if (vertical) {
            this.maxX = itemCount * itemSize - viewEnd;
        } else {
            this.maxY = itemCount * itemSize - viewExtent;
        }
        if (this.maxX < 0) {
            this.maxX = this.constants[2];
        }
        if (this.maxY < 0) {
            this.maxY = this.constants[2];
        }
    }

    /**
     * Unmasks all but the last two bytes: each is XORed with (i * 13) and one key byte, then
     * another key byte is subtracted, all kept to eight bits.
     */
    private static String decodeString(final byte[] data) {
        if (sentinel != sentinel) { final int copy = sentinel; }
        final int length = data.length - 2;
        final byte[] decoded = new byte[length];
        final byte[] key = {};
        for (int i = 0; i < length; ++i) {
            decoded[i] = (byte)((data[i] & 0xFF ^ (i * 13 & 0xFF) ^ (key[(i * 7 + 3 & 0xF)] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        // The last two bytes hold a checksum of the decoded bytes.
        int checksum = 0;
        for (int j = 0; j < length; ++j) {
            checksum = (checksum * 31 + (decoded[j] & 0xFF) & 0xFFFF);
        }
        // A 16-bit checksum mismatch, or a failed UTF-8 conversion below, yields an empty string
        // instead of throwing.
        if (checksum != ((data[length] & 0xFF) << 8 | (data[length + 1] & 0xFF))) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    /**
     * Handles one frame of input and returns the chosen item, whether a pick happened this frame,
     * and whether a drag is still active. It consumes GameScreen2.isTouched when it ends a drag,
     * so release handling runs once per touch.
     */
    public final ScrollResult step() {
        if (this.sentinel != this.sentinel) { final int copy = this.sentinel; }
        int moved = this.constants[2];
        if (this.vertical) {
            final FlingScroller scroller = this;
            final int viewStart = scroller.viewStart;
            final int touchStart = scroller.touchStart;
            final int viewExtent = scroller.viewExtent;
            final int viewEnd = scroller.viewEnd;
            if (GameScreen2.isPressed) {
                // A new drag starts only when the press lands inside the viewport rectangle.
                // Filling the whole history with the current coordinate makes the first deltas and
                // the later fling estimate start from zero motion.
                if (!this.flinging && GameScreen2.isPointerInRect(viewStart, touchStart, viewExtent, viewEnd)) {
                    for (int i = this.constants[2]; i < scroller.history.length; ++i) {
                        this.history[i] = GameScreen2.pointerY;
                    }
                    this.lastTouch = GameScreen2.pointerY;
                    this.flinging = (this.constants[1] != 0);
                    this.snapIndex = this.constants[3];
                    // Records whether a fling was still running when this touch began, choosing
                    // between the low bits of constants[1] and constants[2]; while set, tap and
                    // long-press selection are skipped, so grabbing a moving list only stops it.
                    this.edgeFlag = ((this.flingVelocity != 0) ? ((this.constants[1] & 0x1) != 0x0) : ((this.constants[2] & 0x1) != 0x0));
                    this.flingVelocity = this.constants[2];
                }
                else if (this.flinging) {
                    this.idleFrames += this.constants[1];
                    // Long press: e.g. targetX 40, pointerY 75, touchStart 15 and itemSize 20 pick
                    // index (40 + 75 - 15) / 20 = 5. Setting lastTouch to constants[5] stops the
                    // equality test from matching again on later frames.
                    if (this.idleFrames > this.constants[4] && this.lastTouch == GameScreen2.pointerY && !this.edgeFlag) {
                        this.lastTouch = this.constants[5];
                        if (this.columns > this.constants[1]) {
                            final int row = (this.targetX + GameScreen2.pointerY - touchStart) / this.itemSize;
                            final int column = (this.targetY + GameScreen2.pointerX - viewStart) / this.itemSize;
                            this.snapIndex = row * this.columns + column;
                        }
                        else {
                            this.snapIndex = (this.targetX + GameScreen2.pointerY - touchStart) / this.itemSize;
                        }
                    }
                    final int delta = GameScreen2.pointerY - this.history[this.constants[2]];
                    if (delta != 0 && this.snapIndex != this.constants[3]) {
                        this.snapIndex = this.constants[3];
                    }
                    for (int j = this.history.length - this.constants[1]; j > 0; --j) {
                        this.history[j] = this.history[j - this.constants[1]];
                    }
                    this.history[this.constants[2]] = GameScreen2.pointerY;
                    // The target moves against the drag and stays clamped, while currentX below
                    // moves by the full delta without a clamp.
                    this.targetX -= (delta);
                    if (this.targetX < 0) {
                        this.targetX = this.constants[2];
                    }
                    if (this.targetX > this.maxX) {
                        this.targetX = this.maxX;
                    }
                    int scrolled = delta;
                    // Once currentX is already past either end, the drag is divided by
                    // constants[6], so overscroll moves more slowly than the finger.
                    if (this.currentX < 0 || this.currentX > this.maxX) {
                        scrolled /= this.constants[6];
                    }
                    this.currentX -= scrolled;
                }
            }
            // Release handling: runs once when the touch ends after a drag that started inside the
            // viewport.
            if (GameScreen2.isTouched && this.flinging) {
                final int releaseDelta = GameScreen2.pointerY - this.history[this.constants[2]];
                GameScreen2.isTouched = (this.constants[2] != 0);
                // Tap: both the last step and the distance from the press point are under
                // constants[7]. The fling stops, the target is pinned to where the list is, and
                // the item under the pointer is picked.
                if (FixedMath.abs(releaseDelta) < this.constants[7] && FixedMath.abs(GameScreen2.pointerY - this.lastTouch) < this.constants[7] && !this.edgeFlag) {
                    this.flingVelocity = this.constants[2];
                    this.targetX = this.currentX;
                    this.lastTouch = this.constants[5];
                    if (this.columns > this.constants[1]) {
                        final int row = (this.targetX + GameScreen2.pointerY - touchStart) / this.itemSize;
                        final int column = (this.targetY + GameScreen2.pointerX - viewStart) / this.itemSize;
                        this.snapIndex = row * this.columns + column;
                    }
                    else {
                        this.snapIndex = (this.targetX + GameScreen2.pointerY - touchStart) / this.itemSize;
                    }
                    this.idleFrames = this.constants[2];
                    moved = this.constants[1];
                }
                else if (this.snapIndex != this.constants[3] && this.idleFrames > this.constants[4]) {
                    this.idleFrames = this.constants[2];
                    moved = this.constants[1];
                }
                else if (this.snapIndex == this.constants[3] && !this.edgeFlag) {
                    // Overscrolled on release: the target returns to the nearest end and advance
                    // eases the list back, with no fling.
                    if (this.currentX < 0) {
                        this.targetX = this.constants[2];
                    }
                    else if (this.currentX > this.maxX) {
                        this.targetX = this.maxX;
                    }
                    else {
                        // The three differences telescope to pointerY - history[constants[6]];
                        // e.g. pointer 100 and that older sample 70 give 30. It is clamped to
                        // [constants[9], constants[8]] and negated, so the list keeps moving the
                        // way the finger moved.
                        final int recentMotion = GameScreen2.pointerY - this.history[this.constants[2]] + (this.history[this.constants[2]] - this.history[this.constants[1]]) + (this.history[this.constants[1]] - this.history[this.constants[6]]);
                        int direction = 0;
                        if (recentMotion > this.constants[8]) {
                            direction = this.constants[8];
                        }
                        else if (recentMotion < this.constants[9]) {
                            direction = this.constants[9];
                        }
                        else {
                            direction = recentMotion;
                        }
                        this.flingVelocity = -direction * this.constants[10];
                    }
                }
                this.flinging = (this.constants[2] != 0);
                this.idleFrames = this.constants[2];
                GameScreen2.isTouched = (this.constants[2] != 0);
            }
            final ScrollResult scrollResult = new ScrollResult();
            scrollResult.position = this.snapIndex;
            // Only the low bit of moved counts, so it is true only where a pick set it to
            // constants[1].
            scrollResult.moved = ((moved & 1) != 0);
            scrollResult.flinging = this.flinging;
            return scrollResult;
        }
        // Horizontal mode mirrors the branch above with pointerX, targetY, currentY and maxY;
        // picks ignore columns and only use the offset along x.
        final FlingScroller scroller = this;
        final int viewStart = scroller.viewStart;
        final int touchStart = scroller.touchStart;
        final int viewExtent = scroller.viewExtent;
        final int viewEnd = scroller.viewEnd;
        if (GameScreen2.isPressed) {
            if (!this.flinging && GameScreen2.isPointerInRect(viewStart, touchStart, viewExtent, viewEnd)) {
                for (int i = this.constants[2]; i < scroller.history.length; ++i) {
                    this.history[i] = GameScreen2.pointerX;
                }
                this.lastTouch = GameScreen2.pointerX;
                this.flinging = (this.constants[1] != 0);
                this.snapIndex = this.constants[3];
                this.edgeFlag = ((this.flingVelocity != 0) ? ((this.constants[1] & 0x1) != 0x0) : ((this.constants[2] & 0x1) != 0x0));
                this.flingVelocity = this.constants[2];
            }
            else if (this.flinging) {
                this.idleFrames += this.constants[1];
                if (this.idleFrames > this.constants[4] && this.lastTouch == GameScreen2.pointerX && !this.edgeFlag) {
                    this.lastTouch = this.constants[5];
                    this.snapIndex = (this.targetY + GameScreen2.pointerX - viewStart) / this.itemSize;
                }
                final int delta = GameScreen2.pointerX - this.history[this.constants[2]];
                if (delta != 0 && this.snapIndex != this.constants[3]) {
                    this.snapIndex = this.constants[3];
                }
                for (int j = this.history.length - this.constants[1]; j > 0; --j) {
                    this.history[j] = this.history[j - this.constants[1]];
                }
                this.history[this.constants[2]] = GameScreen2.pointerX;
                this.targetY -= (delta);
                if (this.targetY < 0) {
                    this.targetY = this.constants[2];
                }
                if (this.targetY > this.maxY) {
                    this.targetY = this.maxY;
                }
                int scrolled = delta;
                if (this.currentY < 0 || this.currentY > this.maxY) {
                    scrolled /= this.constants[6];
                }
                this.currentY -= scrolled;
            }
        }
        if (GameScreen2.isTouched && this.flinging) {
            final int releaseDelta = GameScreen2.pointerX - this.history[this.constants[2]];
            GameScreen2.isTouched = (this.constants[2] != 0);
            if (FixedMath.abs(releaseDelta) < this.constants[7] && FixedMath.abs(GameScreen2.pointerX - this.lastTouch) < this.constants[7] && !this.edgeFlag) {
                this.flingVelocity = this.constants[2];
                this.targetY = this.currentY;
                this.lastTouch = this.constants[5];
                this.snapIndex = (this.targetY + GameScreen2.pointerX - viewStart) / this.itemSize;
                this.idleFrames = this.constants[2];
                moved = this.constants[1];
            }
            else if (this.snapIndex != this.constants[3] && this.idleFrames > this.constants[4]) {
                this.idleFrames = this.constants[2];
                moved = this.constants[1];
            }
            else if (this.snapIndex == this.constants[3] && !this.edgeFlag) {
                if (this.currentY < 0) {
                    this.targetY = this.constants[2];
                }
                else if (this.currentY > this.maxY) {
                    this.targetY = this.maxY;
                }
                else {
                    final int recentMotion = GameScreen2.pointerX - this.history[this.constants[2]] + (this.history[this.constants[2]] - this.history[this.constants[1]]) + (this.history[this.constants[1]] - this.history[this.constants[6]]);
                    int direction = 0;
                    if (recentMotion > this.constants[8]) {
                        direction = this.constants[8];
                    }
                    else if (recentMotion < this.constants[9]) {
                        direction = this.constants[9];
                    }
                    else {
                        direction = recentMotion;
                    }
                    this.flingVelocity = -direction * this.constants[10];
                }
            }
            this.flinging = (this.constants[2] != 0);
            this.idleFrames = this.constants[2];
            GameScreen2.isTouched = (this.constants[2] != 0);
        }
        final ScrollResult scrollResult2 = new ScrollResult();
        scrollResult2.position = this.snapIndex;
        scrollResult2.moved = ((moved & 1) != 0);
        scrollResult2.flinging = this.flinging;
        return scrollResult2;
    }

    /**
     * Returns offsets, easing accumulators, limits and view size to constants[2]; flinging,
     * flingVelocity, snapIndex, history and the remaining geometry keep their values, so setup is
     * needed before reuse.
     */
    public final void reset() {
        if (this.sentinel != this.sentinel) { final int copy = this.sentinel; }
        final int constant = this.constants[2];
        this.targetY = constant;
        this.targetX = constant;
        this.currentY = constant;
        this.currentX = constant;
        this.velocityYDelta = constant;
        this.springX = constant;
        this.velocityY = constant;
        this.kRemainder = constant;
        this.maxY = constant;
        this.maxX = constant;
        this.viewExtent = constant;
        this.viewEnd = constant;
    }

    public final void applyTransform(final ScaledGraphics scaledGraphics) {
        if (this.sentinel != this.sentinel) { final int copy = this.sentinel; }
        scaledGraphics.setClip(this.viewStart, this.touchStart, this.viewExtent, this.viewEnd - this.constants[1]);
        // The first translate cancels any earlier translation so the offsets are not applied
        // twice. currentY shifts along x and currentX along y, matching step, which feeds pointerX
        // into currentY and pointerY into currentX.
        scaledGraphics.translate(-scaledGraphics.getOriginX(), -scaledGraphics.getOriginY());
        scaledGraphics.translate(-this.currentY, -this.currentX);
    }
    
    /**
     * Runs once per frame after step. While a fling is active and no drag is in progress, the
     * target moves by flingVelocity / constants[10], and the current offset jumps straight to it
     * while in range.
     */
    public final void advance() {
        if (this.sentinel != this.sentinel) { final int copy = this.sentinel; }
        if (this.flingVelocity != 0 && !this.flinging) {
            if (this.vertical) {
                this.targetX += this.flingVelocity / this.constants[10];
                if (this.targetX < 0) {
                    this.targetX = this.constants[2];
                }
                else if (this.targetX > this.maxX) {
                    this.targetX = this.maxX;
                }
                else {
                    this.currentX = this.targetX;
                }
            }
            else {
                this.targetY += this.flingVelocity / this.constants[10];
                if (this.targetY < 0) {
                    this.targetY = this.constants[2];
                }
                else if (this.targetY > this.maxY) {
                    this.targetY = this.maxY;
                }
                else {
                    this.currentY = this.targetY;
                }
            }
            // Decay: each frame multiplies the velocity by constants[11] / constants[8], and it is
            // zeroed once it lies strictly between constants[12] and constants[10].
            this.flingVelocity = this.flingVelocity * this.constants[11] / this.constants[8];
            if (this.flingVelocity < this.constants[10] && this.flingVelocity > this.constants[12]) {
                this.flingVelocity = this.constants[2];
            }
        }
        // Ease the current offsets towards their targets in fixed point.
        if (this.currentY != this.targetY && !this.flinging) {
            // Fixed-point easing: the gap is shifted left by constants[6] and added to the
            // accumulator. The whole part (accumulator >> constants[13]) moves the offset, and
            // masking with constants[14] keeps the fraction for the next frame. Dragging pauses
            // this because step moves the current offsets directly.
            this.velocityYDelta = this.targetY - this.currentY << this.constants[6];
            this.velocityY += this.velocityYDelta;
            this.currentY += this.velocityY >> this.constants[13];
            this.velocityY &= this.constants[14];
        }
        if (this.currentX != this.targetX && !this.flinging) {
            this.springX = this.targetX - this.currentX << this.constants[6];
            this.kRemainder += this.springX;
            this.currentX += this.kRemainder >> this.constants[13];
            this.kRemainder &= this.constants[14];
        }
    }

    /**
     * Same translation as applyTransform, but clipped to a rectangle the caller supplies instead
     * of the stored viewport.
     */
    public final void applyRectTransform(final ScaledGraphics scaledGraphics, final int x, final int y, final int width, final int height) {
        if (this.sentinel != this.sentinel) { final int copy = this.sentinel; }
        scaledGraphics.setClip(x, y, width, height - this.constants[1]);
        scaledGraphics.translate(-scaledGraphics.getOriginX(), -scaledGraphics.getOriginY());
        scaledGraphics.translate(-this.currentY, -this.currentX);
    }
    
    /**
     * Set in step when a touch begins; see its use there.
     */
    private boolean edgeFlag;
}
