/*
 * Turns pointer drags inside a rectangular viewport into a scroll offset along one axis, with
 * fling, overscroll resistance, eased drawing and tap or long-press cell picking. configure sets
 * the bounds, cell size, axis and scroll limit, and alignToCell moves the target to a given
 * position. Each frame the caller runs computeScroll, which reads and clears pointer state held in
 * GameScreen2 and returns a ScrollResult. stepAnimation then advances any fling and eases currentX
 * and currentY toward targetX and targetY, and applyTransform or applyTransformInRect clips and
 * translates the graphics by those offsets. Every threshold, index and divisor is read from
 * constTable, which the static initializer fills before any instance exists.
 */
package unnamed;

public final class ScrollController {

    /**
     * Shared instance.
     */
    public static ScrollController instance;

    /**
     * First viewport bound, passed to setClip and to the pointer area test.
     */
    public int left;

    /**
     * Second viewport bound, passed to setClip and to the pointer area test.
     */
    public int top;

    /**
     * Third viewport bound, passed to setClip and to the pointer area test.
     * Sizes the centring and scroll limit when {@link #horizontal} is false.
     */
    public int right;

    /**
     * Fourth viewport bound, passed to setClip and to the pointer area test.
     * Sizes the centring and scroll limit when {@link #horizontal} is true.
     */
    public int bottom;

    /**
     * Cell size in pixels along the scroll axis.
     */
    public int cellSize;

    /**
     * Number of columns; above the threshold the picked cell index is row * columnCount + column.
     */
    private int columnCount;

    /**
     * Target scroll position used when {@link #horizontal} is true.
     */
    private int targetX;

    /**
     * Target scroll position used when {@link #horizontal} is false.
     */
    private int targetY;

    /**
     * Drawn offset that eases toward targetX; used as the second translation.
     */
    public int currentX;

    /**
     * Drawn offset that eases toward targetY; used as the first translation.
     */
    public int currentY;

    /**
     * Upper limit for targetX.
     */
    private int maxX;

    /**
     * Upper limit for targetY.
     */
    private int maxY;

    /**
     * Selects which pointer coordinate and which scroll fields are used.
     */
    private boolean horizontal;

    /**
     * True while a drag that started inside the viewport is in progress.
     */
    private boolean tracking;

    /**
     * Set when a drag starts while a fling is still running; suppresses picking and flinging.
     */
    private boolean settled;

    /**
     * Recent pointer positions along the scroll axis, newest first.
     */
    private int[] samples;

    /**
     * Pointer position where the current drag started.
     */
    private int anchor;

    /**
     * Frames elapsed in the current drag.
     */
    private int ticks;

    /**
     * Index of the picked cell.
     */
    private int pageIndex;

    /**
     * Fling speed applied each animation step.
     */
    private int flingVelocity;

    /**
     * Spring acceleration toward targetX.
     */
    private int deltaX;

    /**
     * Spring acceleration toward targetY.
     */
    private int deltaY;

    /**
     * Fixed-point accumulator easing currentX.
     */
    private int velocityX;

    /**
     * Fixed-point accumulator easing currentY.
     */
    private int velocityY;

    /**
     * Text that loadConstTable packs into constTable; nothing else in this class reads it.
     */
    private static String decodedTable;

    /**
     * Integers read by every instance method as array slots, thresholds, limits and divisors; the
     * static initializer fills it before the constructor runs.
     */
    private static int[] constTable;

    private static int guard;

    static {
        // Order matters: loadConstTable reads decodedTable, so initDecodedTable has to run first.
        initDecodedTable();
        loadConstTable();
    }

    public ScrollController() {
        // The sample history length comes from table slot 0, and the axis starts from table slot 1
        // until configure overrides it.
        samples = new int[constTable[0]];
        horizontal = constTable[1] != 0;
    }

    private static void initDecodedTable() {
        if (guard != guard) {
            int copy = guard;
        }
        // Holds the decoded text, or the empty string when decodeString's checksum does not match.
        decodedTable = decodeString(new byte[]{});
    }

    private static void loadConstTable() {
        if (guard != guard) {
            int copy = guard;
        }
        String table = decodedTable;
        // Four characters form one int, so any trailing characters beyond a multiple of four are
        // ignored.
        int count = table.length() / 4;
        constTable = new int[count];
        for (int i = 0; i < count; i++) {
            // Big-endian packing: the first character of each group goes into the highest byte.
            constTable[i] = table.charAt(i * 4) << 24 | table.charAt(i * 4 + 1) << 16 | table.charAt(i * 4 + 2) << 8
                    | table.charAt(i * 4 + 3);
        }
    }

    /**
     * Scrolls so that the given position is centred in the viewport, within the limits.
     */
    public final void alignToCell(int pos) {
        if (guard != guard) {
            int copy = guard;
        }
        // The horizontal mode measures the viewport with bottom and the vertical mode with right,
        // matching how configure computes the limits.
        if (horizontal) {
            // Moves pos back by the viewport space left beside one cell, divided by the table slot
            // 6 divisor, then clamps the result between the table slot 2 value and the axis limit.
            targetX = pos - (bottom - cellSize) / constTable[6];
            if (targetX < 0) {
                targetX = constTable[2];
            }
            if (targetX > maxX) {
                targetX = maxX;
                return;
            }
        } else {
            targetY = pos - (right - cellSize) / constTable[6];
            if (targetY < 0) {
                targetY = constTable[2];
            }
            if (targetY > maxY) {
                targetY = maxY;
            }
        }
    }

    /**
     * Configures the scroll viewport bounds and axis mode.
     */
    public final void configure(int totalContentSize, int cellSize, int left, int top, int right, int bottom, boolean horizontal, int columnCount) {
        if (guard != guard) {
            int copy = guard;
        }
        this.left = left;
        this.top = top;
        this.cellSize = cellSize;
        this.right = right;
        this.bottom = bottom;
        this.horizontal = horizontal;
        this.columnCount = columnCount;
        // The limit is the content length in pixels minus the viewport extent, e.g. 10 cells of 20
        // px with right = 120 gives maxY = 200 - 120 = 80; only the active axis's limit is
        // recomputed, the other keeps its earlier value.
        if (horizontal) {
            maxX = totalContentSize * cellSize - bottom;
        } else {
            maxY = totalContentSize * cellSize - right;
        }
        // Both limits are checked even though only one was set, so content shorter than the
        // viewport gets the table slot 2 value instead of a negative limit.
        if (maxX < 0) {
            maxX = constTable[2];
        }
        if (maxY < 0) {
            maxY = constTable[2];
        }
    }

    private static String decodeString(byte[] data) {
        if (guard != guard) {
            int copy = guard;
        }
        // The last two bytes of data are a checksum, and the bytes before them are the payload.
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            // Each payload byte is XORed with a position-based term and one key byte, then has a
            // second key byte subtracted, all kept to 8 bits.
            decoded[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
                    & 0xff);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            // Rolling hash with multiplier 31, truncated to 16 bits after every step.
            checksum = checksum * 31 + (decoded[i] & 0xff) & 0xffff;
        }
        // The hash is compared with the two trailing bytes read as a big-endian 16-bit value, and
        // a mismatch yields the empty string.
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Processes pointer input for drag and fling along the configured axis
     * and reports the picked cell and drag state.
     */
    public final ScrollResult computeScroll() {
        if (guard != guard) {
            int copy = guard;
        }
        // The horizontal branch reads pointerY and moves targetX and currentX; the vertical branch
        // below reads pointerX and moves targetY and currentY, with the same steps except that
        // only this branch supports grid picking.
        if (horizontal) {
            ScrollController scrollController = this;
            int left = this.left;
            int top = this.top;
            int right = this.right;
            int bottom = this.bottom;
            if (GameScreen2.pointerHeld) {
                // A drag starts only on a held pointer that is inside the viewport bounds while no
                // drag is being tracked.
                if (!tracking && GameScreen2.isPointerInArea(left, top, right, bottom)) {
                    // Filling every sample with the press position makes the first frame's delta
                    // and the release movement sum count only motion made after the press.
                    for (int j = constTable[2]; j < scrollController.samples.length; j++) {
                        scrollController.samples[j] = GameScreen2.pointerY;
                    }
                    scrollController.anchor = GameScreen2.pointerY;
                    scrollController.tracking = constTable[1] != 0;
                    // The table slot 3 value marks "nothing picked"; the pick, cancel and release
                    // checks all compare against it.
                    scrollController.pageIndex = constTable[3];
                    // Pressing while a fling runs marks the drag as settled, which blocks tap and
                    // long-press picking and fling on release; the running fling stops either way.
                    if (scrollController.flingVelocity != 0) {
                        int bit = constTable[1] & 1;
                        scrollController.settled = bit != 0;
                    } else {
                        int bit = constTable[2] & 1;
                        scrollController.settled = bit != 0;
                    }
                    scrollController.flingVelocity = constTable[2];
                } else if (tracking) {
                    ticks += constTable[1];
                    // Long-press pick: once the tick count passes the table slot 4 threshold with
                    // the pointer still at the anchor, anchor is overwritten with the table slot 5
                    // value so that the pick normally fires only once per drag.
                    if (ticks > constTable[4] && anchor == GameScreen2.pointerY && !settled) {
                        anchor = constTable[5];
                        if (columnCount > constTable[1]) {
                            // With scroll 40, pointerY 90, top 10 and cellSize 20 the row is (40 +
                            // 90 - 10) / 20 = 6; with targetY 0, pointerX 50 and left 10 the
                            // column is 2, so 4 columns give index 6 * 4 + 2 = 26.
                            int row = (targetX + GameScreen2.pointerY - top) / cellSize;
                            int column = (targetY + GameScreen2.pointerX - left) / cellSize;
                            pageIndex = row * columnCount + column;
                        } else {
                            pageIndex = (targetX + GameScreen2.pointerY - top) / cellSize;
                        }
                    }
                    // Pointer movement since the newest stored sample, i.e. since the previous
                    // frame.
                    int delta = GameScreen2.pointerY - this.samples[constTable[2]];
                    // Any movement cancels a pending long-press pick.
                    if (delta != 0 && pageIndex != constTable[3]) {
                        pageIndex = constTable[3];
                    }
                    // Shifts older samples toward the end of the array by the table slot 1 step,
                    // so the newest sample is stored in the slot at table index 2.
                    for (int k = this.samples.length - constTable[1]; k > 0; k--) {
                        scrollController.samples[k] = scrollController.samples[k - constTable[1]];
                    }
                    scrollController.samples[constTable[2]] = GameScreen2.pointerY;
                    // The target moves opposite to the pointer and is clamped to the limits, while
                    // the drawn offset follows the pointer directly so the content tracks the
                    // finger.
                    scrollController.targetX -= delta;
                    if (scrollController.targetX < 0) {
                        scrollController.targetX = constTable[2];
                    }
                    if (scrollController.targetX > scrollController.maxX) {
                        scrollController.targetX = scrollController.maxX;
                    }
                    // Overscroll resistance: once the drawn offset is already past a limit,
                    // further movement is divided by the table slot 6 value; currentX itself is
                    // not clamped, so stepAnimation eases it back to the clamped target.
                    if (scrollController.currentX < 0 || scrollController.currentX > scrollController.maxX) {
                        delta /= constTable[6];
                    }
                    scrollController.currentX -= delta;
                }
            }
            // Becomes the table slot 1 value when the release confirms a pick, and its low bit is
            // reported as flagged.
            int flag = constTable[2];
            if (GameScreen2.pointerTouched && scrollController.tracking) {
                int delta = GameScreen2.pointerY - scrollController.samples[constTable[2]];
                // The release event is cleared here and again after handling, so each release is
                // processed once.
                GameScreen2.pointerTouched = constTable[2] != 0;
                // Tap: little movement in the last frame, little distance from the press point,
                // and no fling interrupted at the press.
                if (Trig.abs(delta) < constTable[7] && Trig.abs(GameScreen2.pointerY - scrollController.anchor) < constTable[7] && !scrollController.settled) {
                    scrollController.flingVelocity = constTable[2];
                    // Snapping the target to the drawn offset stops any easing at the spot where
                    // the tap happened.
                    scrollController.targetX = scrollController.currentX;
                    scrollController.anchor = constTable[5];
                    if (scrollController.columnCount > constTable[1]) {
                        int row = (scrollController.targetX + GameScreen2.pointerY - top) / scrollController.cellSize;
                        int column = (scrollController.targetY + GameScreen2.pointerX - left) / scrollController.cellSize;
                        scrollController.pageIndex = row * scrollController.columnCount + column;
                    } else {
                        scrollController.pageIndex = (scrollController.targetX + GameScreen2.pointerY - top) / scrollController.cellSize;
                    }
                    scrollController.ticks = constTable[2];
                    flag = constTable[1];
                } else if (scrollController.pageIndex != constTable[3] && scrollController.ticks > constTable[4]) {
                    scrollController.ticks = constTable[2];
                    flag = constTable[1];
                } else if (scrollController.pageIndex == constTable[3] && !scrollController.settled) {
                    // On a plain release past a limit, the target returns to the exceeded limit
                    // and no fling starts.
                    if (scrollController.currentX < 0) {
                        scrollController.targetX = constTable[2];
                    } else if (scrollController.currentX > scrollController.maxX) {
                        scrollController.targetX = scrollController.maxX;
                    } else {
                        // summed movement over the last few samples decides the fling direction
                        int movement = GameScreen2.pointerY - scrollController.samples[constTable[2]];
                        // The sum covers the last frame plus two older sample pairs, using table
                        // slots 2, 1 and 6 as sample indices.
                        movement += scrollController.samples[constTable[2]] - scrollController.samples[constTable[1]];
                        movement += scrollController.samples[constTable[1]] - scrollController.samples[constTable[6]];
                        int step;
                        // The sum is capped to the table slot 8 and slot 9 bounds; inside them
                        // step takes the table slot 2 value.
                        if (movement > constTable[8]) {
                            step = constTable[8];
                        } else if (movement < constTable[9]) {
                            step = constTable[9];
                        } else {
                            step = constTable[2];
                        }
                        // Negated because pointer movement decreases the target, and scaled by the
                        // table slot 10 value, which stepAnimation divides back out.
                        scrollController.flingVelocity = -step * constTable[10];
                    }
                }
                // The drag ends on every release, so the result below reports dragging false for
                // this frame.
                scrollController.tracking = constTable[2] != 0;
                scrollController.ticks = constTable[2];
                GameScreen2.pointerTouched = constTable[2] != 0;
            }
            // Each frame gets a new result object that copies the current pick, the release flag
            // and the tracking state.
            ScrollResult scrollResult = new ScrollResult();
            scrollResult.pageIndex = scrollController.pageIndex;
            scrollResult.flagged = (flag & 1) != 0;
            scrollResult.dragging = scrollController.tracking;
            return scrollResult;
        }
        // Vertical mode mirrors the horizontal steps on pointerX, but always computes a single
        // row-free index from targetY.
        ScrollController scrollController2 = this;
        int left2 = this.left;
        int top2 = this.top;
        int right2 = this.right;
        int bottom2 = this.bottom;
        if (GameScreen2.pointerHeld) {
            if (!tracking && GameScreen2.isPointerInArea(left2, top2, right2, bottom2)) {
                for (int l = constTable[2]; l < scrollController2.samples.length; l++) {
                    scrollController2.samples[l] = GameScreen2.pointerX;
                }
                scrollController2.anchor = GameScreen2.pointerX;
                scrollController2.tracking = constTable[1] != 0;
                scrollController2.pageIndex = constTable[3];
                if (scrollController2.flingVelocity != 0) {
                    int bit = constTable[1] & 1;
                    scrollController2.settled = bit != 0;
                } else {
                    int bit = constTable[2] & 1;
                    scrollController2.settled = bit != 0;
                }
                scrollController2.flingVelocity = constTable[2];
            } else if (tracking) {
                ticks += constTable[1];
                if (ticks > constTable[4] && anchor == GameScreen2.pointerX && !settled) {
                    anchor = constTable[5];
                    // E.g. targetY 60, pointerX 35, left 15 and cellSize 20 give (60 + 35 - 15) /
                    // 20 = 4.
                    pageIndex = (targetY + GameScreen2.pointerX - left2) / cellSize;
                }
                int delta = GameScreen2.pointerX - this.samples[constTable[2]];
                if (delta != 0 && pageIndex != constTable[3]) {
                    pageIndex = constTable[3];
                }
                for (int m = this.samples.length - constTable[1]; m > 0; m--) {
                    scrollController2.samples[m] = scrollController2.samples[m - constTable[1]];
                }
                scrollController2.samples[constTable[2]] = GameScreen2.pointerX;
                scrollController2.targetY -= delta;
                if (scrollController2.targetY < 0) {
                    scrollController2.targetY = constTable[2];
                }
                if (scrollController2.targetY > scrollController2.maxY) {
                    scrollController2.targetY = scrollController2.maxY;
                }
                if (scrollController2.currentY < 0 || scrollController2.currentY > scrollController2.maxY) {
                    delta /= constTable[6];
                }
                scrollController2.currentY -= delta;
            }
        }
        int flag2 = constTable[2];
        if (GameScreen2.pointerTouched && scrollController2.tracking) {
            int delta = GameScreen2.pointerX - scrollController2.samples[constTable[2]];
            GameScreen2.pointerTouched = constTable[2] != 0;
            if (Trig.abs(delta) < constTable[7] && Trig.abs(GameScreen2.pointerX - scrollController2.anchor) < constTable[7] && !scrollController2.settled) {
                scrollController2.flingVelocity = constTable[2];
                scrollController2.targetY = scrollController2.currentY;
                scrollController2.anchor = constTable[5];
                scrollController2.pageIndex = (scrollController2.targetY + GameScreen2.pointerX - left2) / scrollController2.cellSize;
                scrollController2.ticks = constTable[2];
                flag2 = constTable[1];
            } else if (scrollController2.pageIndex != constTable[3] && scrollController2.ticks > constTable[4]) {
                scrollController2.ticks = constTable[2];
                flag2 = constTable[1];
            } else if (scrollController2.pageIndex == constTable[3] && !scrollController2.settled) {
                if (scrollController2.currentY < 0) {
                    scrollController2.targetY = constTable[2];
                } else if (scrollController2.currentY > scrollController2.maxY) {
                    scrollController2.targetY = scrollController2.maxY;
                } else {
                    // summed movement over the last few samples decides the fling direction
                    int movement = GameScreen2.pointerX - scrollController2.samples[constTable[2]];
                    movement += scrollController2.samples[constTable[2]] - scrollController2.samples[constTable[1]];
                    movement += scrollController2.samples[constTable[1]] - scrollController2.samples[constTable[6]];
                    int step;
                    if (movement > constTable[8]) {
                        step = constTable[8];
                    } else if (movement < constTable[9]) {
                        step = constTable[9];
                    } else {
                        step = constTable[2];
                    }
                    scrollController2.flingVelocity = -step * constTable[10];
                }
            }
            scrollController2.tracking = constTable[2] != 0;
            scrollController2.ticks = constTable[2];
            GameScreen2.pointerTouched = constTable[2] != 0;
        }
        ScrollResult scrollResult2 = new ScrollResult();
        scrollResult2.pageIndex = scrollController2.pageIndex;
        scrollResult2.flagged = (flag2 & 1) != 0;
        scrollResult2.dragging = scrollController2.tracking;
        return scrollResult2;
    }

    /**
     * Zeroes the scroll positions, easing state, limits and the third and fourth viewport bounds.
     */
    public final void reset() {
        if (guard != guard) {
            int copy = guard;
        }
        // left, top, cellSize, the axis, the sample history, tracking and any fling velocity keep
        // their values; only the offsets, easing state, limits, right and bottom are reset.
        targetY = constTable[2];
        targetX = constTable[2];
        currentY = constTable[2];
        currentX = constTable[2];
        deltaY = constTable[2];
        deltaX = constTable[2];
        velocityY = constTable[2];
        velocityX = constTable[2];
        maxY = constTable[2];
        maxX = constTable[2];
        right = constTable[2];
        bottom = constTable[2];
    }

    /**
     * Applies the scroll transform to the graphics context:
     * sets the clip rect, translates back to the origin, then
     * translates by -currentY/-currentX to shift content.
     */
    public final void applyTransform(ScaledGraphics graphics) {
        if (guard != guard) {
            int copy = guard;
        }
        // The fourth bound is reduced by the table slot 1 value before clipping.
        graphics.setClip(left, top, right, bottom - constTable[1]);
        // Undoes any existing translation, so the scroll offset is applied from the graphics
        // origin no matter what earlier drawing translated.
        graphics.translate(-graphics.getOriginX(), -graphics.getOriginY());
        // currentY goes into the first translation argument and currentX into the second.
        graphics.translate(-currentY, -currentX);
    }

    /**
     * Advances any fling and eases the drawn offsets toward their targets.
     */
    public final void stepAnimation() {
        if (guard != guard) {
            int copy = guard;
        }
        // A fling advances only while no drag is tracked; a new press sets the velocity to the
        // table slot 2 value in computeScroll.
        if (flingVelocity != 0 && !tracking) {
            if (horizontal) {
                // The velocity was stored scaled by the table slot 10 value in computeScroll and
                // is divided back here.
                targetX += flingVelocity / constTable[10];
                if (targetX < 0) {
                    targetX = constTable[2];
                } else if (targetX > maxX) {
                    targetX = maxX;
                } else {
                    // Inside the limits the drawn offset jumps straight to the target; at a limit
                    // only the target is clamped and the easing below brings the offset there.
                    currentX = targetX;
                }
            } else {
                targetY += flingVelocity / constTable[10];
                if (targetY < 0) {
                    targetY = constTable[2];
                } else if (targetY > maxY) {
                    targetY = maxY;
                } else {
                    currentY = targetY;
                }
            }
            // Each step multiplies the velocity by the ratio of table slots 11 and 8; values
            // between the table slot 12 and slot 10 bounds are replaced by the table slot 2 value
            // so the fling can end.
            flingVelocity = flingVelocity * constTable[11] / constTable[8];
            if (flingVelocity < constTable[10] && flingVelocity > constTable[12]) {
                flingVelocity = constTable[2];
            }
        }
        if (currentY != targetY && !tracking) {
            // Spring easing: the gap shifted left by the table slot 6 amount adds to the
            // accumulator, the accumulator shifted right by the table slot 13 amount moves the
            // offset, and the table slot 14 mask keeps only those bits for the next frame; it is
            // skipped during a drag, where computeScroll writes the offset directly.
            deltaY = targetY - currentY << constTable[6];
            velocityY += deltaY;
            currentY += velocityY >> constTable[13];
            velocityY &= constTable[14];
        }
        if (currentX != targetX && !tracking) {
            deltaX = targetX - currentX << constTable[6];
            velocityX += deltaX;
            currentX += velocityX >> constTable[13];
            velocityX &= constTable[14];
        }
    }

    /**
     * Like applyTransform, but clips to the given rectangle instead of the viewport bounds, with
     * the same reduction of the last argument.
     */
    public final void applyTransformInRect(ScaledGraphics graphics, int x, int y, int width, int height) {
        if (guard != guard) {
            int copy = guard;
        }
        graphics.setClip(x, y, width, height - constTable[1]);
        graphics.translate(-graphics.getOriginX(), -graphics.getOriginY());
        graphics.translate(-currentY, -currentX);
    }
}
