/*
 * Runs a horizontally scrolling menu strip. setItems lays out a vector of MenuItem entries, and
 * update reads keys and pointer drags each frame to move the selection and the scroll target. tick
 * eases the scroll offset toward that target and counts down the delay before the chosen item
 * fires, and paint draws item backgrounds and wrapped labels shifted by the offset. The scroll
 * offset, target and limit are static, so every instance shares them. onAction handles the single
 * context action, which deletes a ChatLog from MenuModel and rebuilds the list.
 */
package app.game2;

import javax.microedition.lcdui.Image;

/**
 * Serves as the Callback handler for the context item built in update, so that item's action comes
 * back to onAction.
 */
public final class MenuScreen implements Callback {
    /**
     * Entries as MenuItem objects; replaced only by a non-empty vector in setItems, or rebuilt in
     * place by onAction.
     */
    private SynchronizedVector items;
    /**
     * Index of the highlighted item; set to intConstants[8] as a "nothing selected" marker while
     * dragging and in touch mode.
     */
    public int selectedIndex;
    /**
     * While false, update does nothing; cleared when the menu closes or when a delayed action
     * fires in tick.
     */
    public boolean active;
    /**
     * Item whose action the intConstants[12] key triggers; it is built from the table at instance
     * creation, so the static initializer must already have run.
     */
    private MenuItem fallbackItem = new MenuItem(StringTable3.backLabel, intConstants[0]);
    /**
     * Static, so every MenuScreen shares the current horizontal scroll position; paint translates
     * by its negative.
     */
    private static int scrollOffset;
    /**
     * Static position the offset eases toward in tick; drags, flings and key moves change it and
     * clamp it to 0..maxScroll.
     */
    private static int scrollTarget;
    /**
     * Total strip width minus screen width, floored at intConstants[0]; e.g. 10 items of width 40
     * on a 240 screen give 160.
     */
    private static int maxScroll;
    /**
     * Vertical draw position of the strip; tick slides it down toward restY whenever it sits
     * above.
     */
    private int scrollY;
    /**
     * Despite the name, this is the horizontal step between items: item x is listTop + index *
     * itemHeight.
     */
    private int itemHeight;
    /**
     * X of the first item; it centres short strips by the divide in setItems and falls back to
     * intConstants[2] when the strip is too wide.
     */
    private int listTop;
    private int viewHeight;
    /**
     * Width of the pointer hit area, capped just under the screen width.
     */
    private int contentHeight;
    /**
     * Vertical resting y above the HUD; it is also the top edge of the pointer hit area.
     */
    private int restY;
    private boolean dragging;
    private int dragTicks;
    private boolean scrollLocked;
    /**
     * X where the current press began; it is moved to intConstants[15] once a hold has selected,
     * so that selection is not repeated.
     */
    private int anchorPosition;
    /**
     * Pointer x history, newest at index 0; used to measure drag movement and fling speed.
     */
    private int[] recentPositions;
    /**
     * Countdown in ticks before the selected item's action fires; tick fires the item when it
     * reaches zero.
     */
    private int actionTimer;
    private static int flashTimer;
    /**
     * Fling speed scaled by intConstants[19]; tick adds speed / intConstants[19] to the target and
     * decays it each tick.
     */
    private int scrollVelocity;
    /**
     * Fixed-point remainder carried between ticks, so the easing keeps moving even when the gap is
     * small.
     */
    private int scrollResidual;
    private int scrollDelta;
    /**
     * Exists only without pointer events; update closes the menu when HudPanel reports it hovered.
     */
    private MenuItem backButton;
    /**
     * While set, the close path in update is blocked, and pointer input is processed even outside
     * the list area.
     */
    boolean busy;
    private static String encodedNormalImageName;
    private static String encodedSelectedImageName;
    private static String encodedConstants;
    private static Image normalItemImage;
    private static Image selectedItemImage;
    /**
     * Rebuilt every update; it holds the delete action for the selected ChatLog and applies to the
     * next frame's key press.
     */
    private MenuItem contextItem;
    private static int[] intConstants;
    private static int opaqueGuard;

static {
        // Order matters: initIntConstants reads encodedConstants, and every later table lookup
        // needs intConstants filled.
        initEncodedStrings();
        initIntConstants();
        loadImages();
    }

    /**
     * Sets up per-instance input state; layout comes later from setItems.
     */
    public MenuScreen() {
        // Places the on-screen back button near the bottom-right, above the HUD, only on devices
        // without pointer events.
        this.backButton = MainCanvas.hasPointerEvents ? null
                : new MenuItem(StringTable3.backButtonLabel,
                        MainCanvas.screenWidth - intConstants[1],
                        MainCanvas.screenHeight - HudPanel.originY
                                + intConstants[2]);
        this.contextItem = null;
        // History length comes from the table; the fling code reads indices intConstants[0], [2]
        // and [6], so the table must size it large enough.
        this.recentPositions = new int[intConstants[3]];
    }

    // Unpacks the constant table: every four chars form one big-endian int.
    private static void initIntConstants() {
        Object opaque = (opaqueGuard == opaqueGuard) ? null : (Object) null;
        String encoded = encodedConstants;
        // Integer division drops any trailing chars that do not fill a group of four.
        int count = encoded.length() / 4;
        intConstants = new int[count];
        for (int index = 0; index < count; index++) {
            intConstants[index] = (encoded.charAt(index * 4) << 24)
                    | (encoded.charAt(index * 4 + 1) << 16)
                    | (encoded.charAt(index * 4 + 2) << 8)
                    | encoded.charAt(index * 4 + 3);
        }
    }

    /**
     * Loads the normal and selected item backgrounds from names decoded in the static initializer,
     * so it must run after initEncodedStrings.
     */
    public static void loadImages() {
        Object opaque = (opaqueGuard == opaqueGuard) ? null : (Object) null;
        normalItemImage = MainCanvas.loadImage(encodedNormalImageName);
        selectedItemImage = MainCanvas.loadImage(encodedSelectedImageName);
    }

    /**
     * Draws each item's background image and then its label lines. The two branches differ only in
     * that keyboard mode lifts everything by intConstants[21].
     */
    public final void paint(ScaledGraphics graphics) {
        Object opaque = (opaqueGuard == opaqueGuard) ? null : (Object) null;
        try {
            // Resets any earlier translation to the origin, then shifts left by scrollOffset, so
            // content scrolls opposite to the offset.
            graphics.translate(-graphics.getOffsetX(), -graphics.getOffsetY());
            graphics.translate(-this.scrollOffset, intConstants[0]);
            String[] labels;
            int textY;
            int lineIndex;
            if (MainCanvas.touchMode) {
                // Touch-mode drawing: the background for item i goes at x = listTop + i *
                // itemHeight + intConstants[2].
                for (int index = intConstants[0]; index < this.items
                        .size(); index++) {
                    if (index == this.selectedIndex) {
                        graphics.drawImage(selectedItemImage,
                                this.listTop + index * this.itemHeight
                                        + intConstants[2],
                                this.scrollY + intConstants[2], intConstants[0]);
                    } else {
                        graphics.drawImage(normalItemImage,
                                this.listTop + index * this.itemHeight
                                        + intConstants[2],
                                this.scrollY + intConstants[2], intConstants[0]);
                    }
                    // Items without pre-wrapped labels are drawn as a one-line array holding their
                    // text.
                    if ((labels = ((MenuItem) this.items.elementAt(index))
                            .labels) == null) {
                        String[] single = new String[intConstants[2]];
                        single[intConstants[0]] = ((MenuItem) this.items.elementAt(index)).text;
                        labels = single;
                    }
                    // Places the label block vertically: the leftover view height after lines *
                    // intConstants[20] is divided by intConstants[6] and added to scrollY.
                    textY = this.scrollY + (this.viewHeight
                            - labels.length * intConstants[20]) / intConstants[6]
                            + intConstants[2];
                    for (lineIndex = intConstants[0]; lineIndex < labels.length; lineIndex++) {
                        // Labels that MenuModel reports as contained switch font depending on
                        // frameCounter modulo intConstants[17], so they alternate between the two
                        // fonts over frames.
                        if (GameState.highlightEnabled) {
                            if (MenuModel.getInstance().containsLabel(
                                    labels[lineIndex])) {
                                if (MainCanvas.frameCounter
                                        % intConstants[17] > intConstants[11]) {
                                    // X is the item start plus itemHeight / intConstants[6], less
                                    // intConstants[6], with intConstants[6] also passed as the
                                    // anchor.
                                    BitmapFont.fontNormal.drawString(graphics,
                                            labels[lineIndex],
                                            this.listTop + index * this.itemHeight
                                                    + this.itemHeight
                                                            / intConstants[6]
                                                    - intConstants[6],
                                            textY + lineIndex * intConstants[20],
                                            intConstants[6]);
                                } else {
                                    BitmapFont.fontLarge.drawString(graphics,
                                            labels[lineIndex],
                                            this.listTop + index * this.itemHeight
                                                    + this.itemHeight
                                                            / intConstants[6]
                                                    - intConstants[6],
                                            textY + lineIndex * intConstants[20],
                                            intConstants[6]);
                                }
                            } else {
                                BitmapFont.fontLarge.drawString(graphics,
                                        labels[lineIndex],
                                        this.listTop + index * this.itemHeight
                                                + this.itemHeight
                                                        / intConstants[6]
                                                - intConstants[6],
                                        textY + lineIndex * intConstants[20],
                                        intConstants[6]);
                            }
                        } else {
                            BitmapFont.fontLarge.drawString(graphics,
                                    labels[lineIndex],
                                    this.listTop + index * this.itemHeight
                                            + this.itemHeight / intConstants[6]
                                            - intConstants[6],
                                    textY + lineIndex * intConstants[20],
                                    intConstants[6]);
                        }
                    }
                }
            } else {
                // Keyboard-mode drawing: same layout as the touch branch, but every y is raised by
                // intConstants[21].
                for (int index = intConstants[0]; index < this.items
                        .size(); index++) {
                    if (index == this.selectedIndex) {
                        graphics.drawImage(selectedItemImage,
                                this.listTop + index * this.itemHeight
                                        + intConstants[2],
                                this.scrollY + intConstants[2]
                                        - intConstants[21], intConstants[0]);
                    } else {
                        graphics.drawImage(normalItemImage, this.listTop
                                + index * this.itemHeight + intConstants[2],
                                this.scrollY + intConstants[2] - intConstants[21],
                                intConstants[0]);
                    }
                    if ((labels = ((MenuItem) this.items.elementAt(index))
                            .labels) == null) {
                        String[] single = new String[intConstants[2]];
                        single[intConstants[0]] = ((MenuItem) this.items.elementAt(index)).text;
                        labels = single;
                    }
                    // Same vertical placement as the touch branch, less intConstants[21].
                    textY = this.scrollY + (this.viewHeight
                            - labels.length * intConstants[20]) / intConstants[6]
                            + intConstants[2] - intConstants[21];
                    for (lineIndex = intConstants[0]; lineIndex < labels.length; lineIndex++) {
                        if (GameState.highlightEnabled) {
                            if (MenuModel.getInstance().containsLabel(
                                    labels[lineIndex])) {
                                if (MainCanvas.frameCounter
                                        % intConstants[17] > intConstants[11]) {
                                    BitmapFont.fontNormal.drawString(graphics,
                                            labels[lineIndex],
                                            this.listTop + index * this.itemHeight
                                                    + this.itemHeight
                                                            / intConstants[6]
                                                    - intConstants[6],
                                            textY + lineIndex * intConstants[20],
                                            intConstants[6]);
                                } else {
                                    BitmapFont.fontLarge.drawString(graphics,
                                            labels[lineIndex],
                                            this.listTop + index * this.itemHeight
                                                    + this.itemHeight
                                                            / intConstants[6]
                                                    - intConstants[6],
                                            textY + lineIndex * intConstants[20],
                                            intConstants[6]);
                                }
                            } else {
                                BitmapFont.fontLarge.drawString(graphics,
                                        labels[lineIndex],
                                        this.listTop + index * this.itemHeight
                                                + this.itemHeight
                                                        / intConstants[6]
                                                - intConstants[6],
                                        textY + lineIndex * intConstants[20],
                                        intConstants[6]);
                            }
                        } else {
                            BitmapFont.fontLarge.drawString(graphics,
                                    labels[lineIndex],
                                    this.listTop + index * this.itemHeight
                                            + this.itemHeight / intConstants[6]
                                            - intConstants[6],
                                    textY + lineIndex * intConstants[20],
                                    intConstants[6]);
                        }
                    }
                }
            }
            // Restores the origin so later painters are not shifted by the scroll offset.
            graphics.translate(-graphics.getOffsetX(), -graphics.getOffsetY());
        } catch (Exception err) {
            // Drawing errors are printed and swallowed, so one bad item does not abort the frame.
            err.printStackTrace();
        }
    }

    @Override
    public final void onAction(int actionId, Object data) {
        Object opaque = (opaqueGuard == opaqueGuard) ? null : (Object) null;
        if (actionId == intConstants[14]) {
            ChatLog entry = (ChatLog) data;
            // Removes the log's label and entry from MenuModel, then rebuilds the whole list from
            // what remains.
            this.items.removeAllElements();
            MenuModel.getInstance().removeLabel(entry.name);
            MenuModel.getInstance().items.removeElement(entry);
            for (int idx = intConstants[0]; idx < MenuModel.getInstance().items
                    .size(); idx++) {
                ChatLog other = (ChatLog) MenuModel.getInstance().items
                        .elementAt(idx);
                // Each remaining log becomes an item whose data is its position in
                // MenuModel.items, with action intConstants[25].
                this.items.addElement(new MenuItem(other.name, null,
                        intConstants[25], Integer.valueOf(idx)));
            }
            // Two fixed entries are appended after the logs, with actions intConstants[26] and
            // intConstants[27].
            this.items.addElement(new MenuItem(StringTable3.newEntryLabel, null,
                    intConstants[26], null));
            this.items.addElement(new MenuItem(StringTable3.clearAllLabel, null,
                    intConstants[27], null));
            // Rewraps texts wider than itemHeight - intConstants[5], because the rebuilt items
            // have no labels yet.
            for (int idx = intConstants[0]; idx < this.items.size(); idx++) {
                MenuItem item = (MenuItem) this.items.elementAt(idx);
                if (BitmapFont.fontLarge.measureWidth(
                        item.text) > this.itemHeight - intConstants[5]) {
                    item.labels = BitmapFont.fontLarge.splitText(
                            item.text, this.itemHeight - intConstants[5]);
                }
            }
            // Recomputes the layout exactly as setItems does, since the item count has changed.
            this.maxScroll = this.items.size() * this.itemHeight
                    - MainCanvas.screenWidth;
            if (this.maxScroll < 0) {
                this.maxScroll = intConstants[0];
            }
            this.listTop = (MainCanvas.screenWidth
                    - this.items.size() * this.itemHeight) / intConstants[6];
            if (this.listTop <= 0) {
                this.listTop = intConstants[2];
            }
            this.contentHeight = this.items.size() * this.itemHeight - intConstants[2];
            if (this.contentHeight > MainCanvas.screenWidth - intConstants[6]) {
                this.contentHeight = MainCanvas.screenWidth - intConstants[6];
            }
            // Re-aims the scroll at the current selectedIndex, which is kept from before the
            // deletion.
            this.scrollTarget = this.selectedIndex * this.itemHeight
                    + this.itemHeight - MainCanvas.screenWidth / intConstants[6];
            if (this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
            if (this.scrollTarget < 0) {
                this.scrollTarget = intConstants[0];
            }
            if (this.selectedIndex == this.items.size() - intConstants[2]
                    || this.selectedIndex == 0) {
                this.scrollOffset = this.scrollTarget;
            }
        }
    }

    /**
     * Lays out a new item vector and resets scroll, selection and the flash timer. An empty vector
     * leaves the previous items and layout in place, but busy, TextBubble and the pointer state
     * are still reset.
     */
    public final void setItems(SynchronizedVector items) {
        Object opaque = (opaqueGuard == opaqueGuard) ? null : (Object) null;
        this.busy = (intConstants[0] != 0);
        TextBubble.current = null;
        PointerTracker.clearState();
        if (items.size() != 0) {
            this.items = items;
            this.itemHeight = intConstants[4];
            this.viewHeight = intConstants[4];
            for (int index = intConstants[0]; index < items.size(); index++) {
                MenuItem item = (MenuItem) items.elementAt(index);
                // Items whose single-line width exceeds itemHeight - intConstants[5] get wrapped
                // labels, which paint stacks vertically.
                if (BitmapFont.fontLarge.measureWidth(
                        item.text) > this.itemHeight - intConstants[5]) {
                    item.labels = BitmapFont.fontLarge.splitText(
                            item.text, this.itemHeight - intConstants[5]);
                }
            }
            // Example: 4 items of width 40 on a 240 screen leave 80, divided by intConstants[6];
            // an over-wide strip gives zero or less and falls back to intConstants[2].
            this.listTop = (MainCanvas.screenWidth
                    - items.size() * this.itemHeight) / intConstants[6];
            if (this.listTop <= 0) {
                this.listTop = intConstants[2];
            }
            // Rest y sits above the HUD band Layout.sizeIs; touch mode raises it by a further
            // intConstants[3].
            this.restY = MainCanvas.screenHeight - this.viewHeight
                    - (Layout.sizeIs + intConstants[2]);
            if (MainCanvas.touchMode) {
                this.restY -= intConstants[3];
            }
            // Starts exactly at rest, so tick's slide-down has nothing to do until scrollY is
            // raised elsewhere.
            this.scrollY = this.restY;
            this.active = (intConstants[2] != 0);
            this.selectedIndex = intConstants[0];
            this.maxScroll = this.items.size() * this.itemHeight
                    - MainCanvas.screenWidth;
            if (this.maxScroll < 0) {
                this.maxScroll = intConstants[0];
            }
            // Sets the shared static scroll state for every instance back to the start.
            this.scrollOffset = this.scrollTarget = intConstants[0];
            this.flashTimer = intConstants[7];
            this.contentHeight = items.size() * this.itemHeight - intConstants[2];
            if (this.contentHeight > MainCanvas.screenWidth - intConstants[6]) {
                this.contentHeight = MainCanvas.screenWidth - intConstants[6];
            }
            // Touch mode starts with no selection, so nothing is highlighted until tapped.
            if (MainCanvas.touchMode) {
                this.selectedIndex = intConstants[8];
            }
        }
    }

    /**
     * Per-frame input: it handles keys first, then rebuilds the context item, re-aims the scroll
     * after a key move, and finally handles pointer drag, tap and fling. Runs only while active.
     */
    public final void update() {
        Object opaque = (opaqueGuard == opaqueGuard) ? null : (Object) null;
        if (this.active) {
            int step = intConstants[0];
            // Previous and next wrap around: with 5 items, moving back from 0 goes to 4, and
            // moving forward from 4 goes to 0.
            if (MainCanvas.keyDown[intConstants[6]]
                    || MainCanvas.keyDown[intConstants[9]]) {
                step = intConstants[2];
                this.selectedIndex -= intConstants[2];
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.items.size() - intConstants[2];
                }
            } else if (MainCanvas.keyDown[intConstants[5]]
                    || MainCanvas.keyDown[intConstants[10]]) {
                step = intConstants[2];
                this.selectedIndex += intConstants[2];
                if (this.selectedIndex > this.items.size() - intConstants[2]) {
                    this.selectedIndex = intConstants[0];
                }
            } else if (MainCanvas.keyDown[intConstants[11]]) {
                // Runs the context item from the previous frame. Its action goes to GameState when
                // that is the handler, and to onAction otherwise.
                if (this.contextItem != null) {
                    if (this.contextItem.actionId > 0) {
                        if (this.contextItem.handler == GameState.getInstance()) {
                            GameState.getInstance().handleAction(
                                    this.contextItem.actionId,
                                    this.contextItem.data);
                        } else {
                            this.onAction(this.contextItem.actionId,
                                    this.contextItem.data);
                        }
                    }
                } else {
                    // With no context item, it starts the short countdown so tick fires the
                    // selected item.
                    this.actionTimer = intConstants[6];
                }
            } else if (MainCanvas.keyDown[intConstants[12]]) {
                // Runs the fallback item's action when it has a positive id; otherwise it starts
                // the same short countdown.
                if (this.fallbackItem.actionId > 0) {
                    this.onAction(this.fallbackItem.actionId, this.fallbackItem.data);
                } else {
                    this.actionTimer = intConstants[6];
                }
            } else if (!this.busy
                    && (MainCanvas.keyDown[intConstants[13]]
                            || HudPanel.isHovered(this.backButton))) {
                this.active = (intConstants[0] != 0);
                PointerTracker.clearState();
            }
            this.contextItem = null;
            // Offers a delete context item only in keyboard mode with a selection, and only when
            // the matching ChatLog has channel intConstants[6].
            if (GameState.highlightEnabled && !MainCanvas.touchMode
                    && this.selectedIndex != intConstants[8]) {
                MenuItem item = (MenuItem) this.items.elementAt(this.selectedIndex);
                ChatLog log = MenuModel.getInstance().findItem(item.text);
                if (log != null && log.channel == intConstants[6]) {
                    this.contextItem = new MenuItem(StringTable3.contextMenuLabel, this,
                            intConstants[14], log);
                }
            }
            // After a key move, it aims the scroll at selectedIndex * itemHeight + itemHeight -
            // screenWidth / intConstants[6], clamped to 0..maxScroll. Example: index 5, width 40
            // gives 240 before the subtraction.
            if (step != 0) {
                this.scrollTarget = this.selectedIndex * this.itemHeight
                        + this.itemHeight - MainCanvas.screenWidth / intConstants[6];
                if (this.scrollTarget > this.maxScroll) {
                    this.scrollTarget = this.maxScroll;
                }
                if (this.scrollTarget < 0) {
                    this.scrollTarget = intConstants[0];
                }
                // At the first or last item the offset snaps to the target, so a wrap-around jump
                // does not animate across the whole strip.
                if (this.selectedIndex == this.items.size() - intConstants[2]
                        || this.selectedIndex == 0) {
                    this.scrollOffset = this.scrollTarget;
                }
            }
            // Pointer input counts when busy, when released, when inside the list area, or while a
            // drag is under way. A press outside the area with none of these closes the menu in
            // the else branch.
            if (this.busy || !MainCanvas.pointerActive
                    || MainCanvas.hitsArea(this.listTop, this.restY,
                            this.contentHeight, this.viewHeight)
                    || this.dragging) {
                if (MainCanvas.pointerHeld) {
                    // A new press inside the area fills the history with the current x, so the
                    // first movement reads as zero.
                    if (!this.dragging && MainCanvas.hitsArea(this.listTop,
                            this.restY, this.contentHeight, this.viewHeight)) {
                        for (int idx = intConstants[0]; idx < this.recentPositions.length; idx++) {
                            this.recentPositions[idx] = MainCanvas.pointerX;
                        }
                        this.anchorPosition = MainCanvas.pointerX;
                        this.dragging = (intConstants[2] != 0);
                        // A press made while a fling is still moving sets scrollLocked from the
                        // table. scrollLocked guards the hold-select, tap-select and fling paths
                        // below.
                        this.scrollLocked = this.scrollVelocity != 0
                                ? ((intConstants[2] & 1) != 0) : ((intConstants[0] & 1) != 0);
                        this.scrollVelocity = intConstants[0];
                    } else if (this.dragging) {
                        this.dragTicks += intConstants[2];
                        // Holding still past intConstants[11] ticks selects the item under the
                        // pointer. Example: target 80, x 100, listTop 20 and width 40 give (80 +
                        // 100 - 20) / 40 = 4.
                        if (this.dragTicks > intConstants[11]
                                && this.anchorPosition == MainCanvas.pointerX
                                && !this.scrollLocked) {
                            this.anchorPosition = intConstants[15];
                            this.selectedIndex = (this.scrollTarget
                                    + MainCanvas.pointerX - this.listTop)
                                    / this.itemHeight;
                        }
                        int movement = MainCanvas.pointerX
                                - this.recentPositions[intConstants[0]];
                        // Any movement since the last sample drops the selection, so a drag never
                        // ends by firing an item.
                        if (movement != 0 && this.selectedIndex != intConstants[8]) {
                            this.selectedIndex = intConstants[8];
                        }
                        // Shifts the history one slot toward the end and stores the newest x at
                        // index 0.
                        for (int idx = this.recentPositions.length - intConstants[2];
                                idx > 0; idx--) {
                            this.recentPositions[idx] = this.recentPositions[idx - intConstants[2]];
                        }
                        this.recentPositions[intConstants[0]] = MainCanvas.pointerX;
                        // Scrolls opposite to the finger; the target is clamped, but scrollOffset
                        // is not.
                        this.scrollTarget = this.scrollTarget - movement;
                        if (this.scrollTarget < 0) {
                            this.scrollTarget = intConstants[0];
                        }
                        if (this.scrollTarget > this.maxScroll) {
                            this.scrollTarget = this.maxScroll;
                        }
                        // Past either end, movement is divided by intConstants[6], so dragging
                        // beyond the edge moves the offset less than the finger.
                        if (this.scrollOffset < 0
                                || this.scrollOffset > this.maxScroll) {
                            movement /= intConstants[6];
                        }
                        this.scrollOffset -= movement;
                    }
                }
                // Release handling: it decides between tap, held selection and fling.
                if (MainCanvas.pointerActive && this.dragging) {
                    int movement = MainCanvas.pointerX
                            - this.recentPositions[intConstants[0]];
                    MainCanvas.pointerActive = (intConstants[0] != 0);
                    // A small total and last-step movement counts as a tap. It stops any fling,
                    // selects under the pointer and fires after intConstants[17] ticks.
                    if (MathUtil.absInt(movement) < intConstants[16]
                            && MathUtil.absInt(MainCanvas.pointerX - this.anchorPosition)
                                    < intConstants[16]
                            && !this.scrollLocked) {
                        this.scrollVelocity = intConstants[0];
                        this.scrollTarget = this.scrollOffset;
                        this.anchorPosition = intConstants[15];
                        this.selectedIndex = (this.scrollTarget
                                + MainCanvas.pointerX - this.listTop) / this.itemHeight;
                        this.dragTicks = intConstants[0];
                        this.actionTimer = intConstants[17];
                    } else if (this.selectedIndex != intConstants[8]
                            && this.dragTicks > intConstants[11]) {
                        this.dragTicks = intConstants[0];
                        this.actionTimer = intConstants[2];
                    } else if (this.selectedIndex == intConstants[8]
                            && !this.scrollLocked) {
                        // When released past an end, the target returns to that edge and tick
                        // eases the offset back.
                        if (this.scrollOffset < 0) {
                            this.scrollTarget = intConstants[0];
                        } else if (this.scrollOffset > this.maxScroll) {
                            this.scrollTarget = this.maxScroll;
                        } else {
                            // Speed is the sum of successive differences across the newest history
                            // samples. Only its sign past intConstants[17] or intConstants[18]
                            // matters, giving a fixed-size fling opposite to the swipe.
                            int velocity = (MainCanvas.pointerX
                                    - this.recentPositions[intConstants[0]])
                                    + (this.recentPositions[intConstants[0]]
                                            - this.recentPositions[intConstants[2]])
                                    + (this.recentPositions[intConstants[2]]
                                            - this.recentPositions[intConstants[6]]);
                            int sign;
                            if (velocity > intConstants[17]) {
                                sign = intConstants[17];
                            } else if (velocity < intConstants[18]) {
                                sign = intConstants[18];
                            } else {
                                sign = intConstants[0];
                            }
                            this.scrollVelocity = -sign * intConstants[19];
                        }
                    }
                    this.dragging = (intConstants[0] != 0);
                    this.dragTicks = intConstants[0];
                    MainCanvas.pointerActive = (intConstants[0] != 0);
                }
                // Consumes this frame's key and pointer flags so the same input is not handled
                // again next frame.
                MainCanvas.resetKeys();
                MainCanvas.clearKeyFlags();
            } else {
                // A press or release outside the list area ends any drag and closes the menu.
                this.dragTicks = this.anchorPosition = intConstants[0];
                this.dragging = (intConstants[0] != 0);
                this.active = (intConstants[0] != 0);
                MainCanvas.pointerActive = (intConstants[0] != 0);
            }
        }
    }

    /**
     * Fills the image names and the constant-table string; it must run before initIntConstants and
     * loadImages.
     */
    private static void initEncodedStrings() {
        Object opaque = (opaqueGuard == opaqueGuard) ? null : (Object) null;
        encodedNormalImageName = decodeString(new byte[]{});
        encodedSelectedImageName = decodeString(new byte[]{});
        encodedConstants = decodeString(new byte[]{
                (byte) 41, (byte) 168, (byte) 172, (byte) 7,
                (byte) 39, (byte) 85, (byte) 220, (byte) 33,
                (byte) 149, (byte) 25, (byte) 253, (byte) 120,
                (byte) 135, (byte) 161, (byte) 56, (byte) 125,
                (byte) 249, (byte) 120, (byte) 92, (byte) 19,
                (byte) 23, (byte) 5, (byte) 140, (byte) 144,
                (byte) 197, (byte) 41, (byte) 45, (byte) 169,
                (byte) 119, (byte) 113, (byte) 8, (byte) 218,
                (byte) 196, (byte) 201, (byte) 201, (byte) 160,
                (byte) 128, (byte) 186, (byte) 63, (byte) 9,
                (byte) 245, (byte) 121, (byte) 93, (byte) 223,
                (byte) 39, (byte) 65, (byte) 216, (byte) 222,
                (byte) 89, (byte) 216, (byte) 60, (byte) 74,
                (byte) 183, (byte) 165, (byte) 44, (byte) 116,
                (byte) 37, (byte) 137, (byte) 141, (byte) 4,
                (byte) 23, (byte) 17, (byte) 167, (byte) 205,
                (byte) 193, (byte) 213, (byte) 45, (byte) 4,
                (byte) 36, (byte) 214, (byte) 88, (byte) 48,
                (byte) 85, (byte) 217, (byte) 189, (byte) 47,
                (byte) 199, (byte) 225, (byte) 120, (byte) 178,
                (byte) 116, (byte) 121, (byte) 89, (byte) 80,
                (byte) 16, (byte) 10, (byte) 143, (byte) 110,
                (byte) 133, (byte) 233, (byte) 237, (byte) 207,
                (byte) 183, (byte) 177, (byte) 72, (byte) 102,
                (byte) 201, (byte) 72, (byte) 76, (byte) 200,
                (byte) 7, (byte) 53, (byte) 188, (byte) 131,
                (byte) 246, (byte) 120, (byte) 222, (byte) 90,
                (byte) 32, (byte) 194, (byte) 86, (byte) 132,
                (byte) 153, (byte) 24, (byte) 124, (byte) 0,
                (byte) 247, (byte) 229, (byte) 154, (byte) 253,
                (byte) 68, (byte) 73, (byte) 77, (byte) 165,
                (byte) 16, (byte) 11, (byte) 232, (byte) 200,
                (byte) 127, (byte) 21, (byte) 148, (byte) 215,
                (byte) 0});
    }

    // Decodes an encoded string; the last two bytes hold a checksum, mismatch yields "".
    private static String decodeString(byte[] encoded) {
        Object opaque = (opaqueGuard == opaqueGuard) ? null : (Object) null;
        // The last two bytes are not data but the big-endian checksum, read back after decoding.
        int len = encoded.length - 2;
        byte[] decoded = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; i++) {
            // Each byte is XORed with a position mask (i * 13), then combined with two key bytes
            // chosen by position modulo 16.
            int a = (encoded[i] & 0xFF) ^ ((i * 13) & 0xFF);
            int b = (key[(i * 7 + 3) & 0x0F] & 0xFF);
            int c = (key[i & 0x0F] & 0xFF);
            decoded[i] = (byte) (((a ^ b) - c) & 0xFF);
        }
        int expectedChecksum = ((encoded[len] & 0xFF) << 8)
                | (encoded[len + 1] & 0xFF);
        int checksum = 0;
        // Checksum is a 16-bit rolling hash (times 31 plus each decoded byte) over the decoded
        // bytes.
        for (int k = 0; k < len; k++) {
            checksum = (checksum * 31 + (decoded[k] & 0xFF)) & 0xFFFF;
        }
        if (checksum != expectedChecksum) {
            return "";
        }
        try {
            // Decoded bytes are read as UTF-8; an encoding failure also yields "".
            return new String(decoded, 0, len, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Per-frame animation: it applies fling speed, eases the offset toward the target, slides
     * scrollY to rest, decays flashTimer, and fires the selected item when actionTimer runs out.
     */
    public final void tick() {
        Object opaque = (opaqueGuard == opaqueGuard) ? null : (Object) null;
        if (this.scrollVelocity != 0 && !this.dragging) {
            // Inside range the offset follows the fling directly. At an end the target is clamped
            // and the offset left alone, so the easing below settles it.
            this.scrollTarget = this.scrollTarget
                    + this.scrollVelocity / intConstants[19];
            if (this.scrollTarget < 0) {
                this.scrollTarget = intConstants[0];
            } else if (this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            } else {
                this.scrollOffset = this.scrollTarget;
            }
            // Decays speed by intConstants[22] / intConstants[17] each tick and zeroes it once it
            // falls strictly between intConstants[23] and intConstants[19].
            this.scrollVelocity = this.scrollVelocity * intConstants[22]
                    / intConstants[17];
            if (this.scrollVelocity < intConstants[19]
                    && this.scrollVelocity > intConstants[23]) {
                this.scrollVelocity = intConstants[0];
            }
        }
        if (this.scrollOffset != this.scrollTarget && !this.dragging) {
            // Fixed-point easing: the gap is shifted left by intConstants[6] and added to the
            // residual, and the part above intConstants[9] bits moves the offset. The mask keeps
            // the remainder, so the offset closes a fraction of the gap each tick.
            this.scrollDelta = (this.scrollTarget - this.scrollOffset)
                    << intConstants[6];
            this.scrollResidual = this.scrollResidual + this.scrollDelta;
            this.scrollOffset += this.scrollResidual >> intConstants[9];
            this.scrollResidual &= intConstants[24];
        }
        if (this.scrollY > this.restY) {
            // Slides down by the gap shifted right by intConstants[2], with intConstants[2] as the
            // minimum step, so small gaps still close.
            int dv = (this.scrollY - this.restY) >> intConstants[2];
            if (dv <= 0) {
                dv = intConstants[2];
            }
            this.scrollY -= dv;
        }
        if (this.flashTimer != 0) {
            // Shifts the flash timer down each tick until it reaches zero; a negative value is
            // clamped to intConstants[0].
            this.flashTimer >>= intConstants[2];
            if (this.flashTimer < 0) {
                this.flashTimer = intConstants[0];
            }
        }
        if (this.actionTimer > 0) {
            this.actionTimer -= intConstants[2];
            // Highlighting is turned off while an action is pending.
            GameState.highlightEnabled = (intConstants[0] != 0);
            if (this.actionTimer == 0) {
                // When the countdown ends, the menu closes before the item fires. A negative
                // selectedIndex fires nothing.
                this.active = (intConstants[0] != 0);
                if (this.selectedIndex >= 0) {
                    MenuItem item = (MenuItem) this.items.elementAt(this.selectedIndex);
                    if (item != null) {
                        item.fireAction();
                    }
                }
            }
        }
    }
}
