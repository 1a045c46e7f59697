/*
 * A menu whose items sit side by side along the x axis, each one pitch wide, with an icon and a
 * centred, possibly wrapped label. setItems lays out a new item vector, and update runs once per
 * frame to turn keys and pointer drags into a selection, a scroll target or a pending action.
 * animate then eases the drawn scroll offset toward that target, decays flings and counts down to
 * firing the selected item. paint draws the strip shifted by the current offset, and onCommand
 * handles the delete action by removing a log entry and rebuilding the items in place. The scroll
 * offset, target and limit are static, so every instance shares one scroll position. All sizes,
 * thresholds, key indices and action ids are read from numericTable rather than written as
 * literals.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Receives its own delete action through onCommand, because update builds the delete item with
 * this menu as its listener.
 */
public final class ListMenu implements EventHandler {
    private static int opaqueSeed;
    /**
     * Index into items of the highlighted entry. update sets it to numericTable[8] as soon as a
     * drag moves, and setItems does the same in touch layout; animate fires an item only when the
     * index is zero or more.
     */
    public int selectedIndex;
    public boolean active;
    boolean ignoreInput;
    /**
     * Assigned only by setItems with a non-empty vector; onCommand empties and refills this same
     * vector rather than replacing it.
     */
    private SyncVector items;
    private MenuItem touchItem;
    /**
     * X of the first item's left edge, which centres the strip when it is narrower than the
     * screen; it is forced to numericTable[2] when centring would give zero or less.
     */
    private int listX;
    /**
     * Resting y of the item band, kept above the bottom bar; textY slides toward it in animate.
     */
    private int listBottom;
    private int listHeight;
    /**
     * Horizontal pitch of one item: item k starts at listX + k * rowHeight.
     */
    private int rowHeight;
    private int textY;
    /**
     * Drawn scroll offset. Unlike scrollTarget it is not clamped while dragging, so it can pass
     * either end, and animate eases it back.
     */
    private static int scrollOffset;
    /**
     * Where the scroll should settle, always clamped to the range 0..maxScroll after every change.
     */
    private static int scrollTarget;
    /**
     * Fixed-point remainder carried between frames so easing does not lose the fractional part of
     * each step.
     */
    private int scrollResidual;
    private int scrollAcceleration;
    /**
     * Fling velocity scaled by numericTable[19]; animate adds flingSpeed / numericTable[19] to the
     * target each frame.
     */
    private int flingSpeed;
    /**
     * Recent pointer x values. Each held frame shifts every entry one slot toward the end and
     * writes the newest x into slot numericTable[0].
     */
    private int[] positionHistory;
    /**
     * Pointer x where the drag began. After a hold or tap selection it is overwritten with
     * numericTable[15].
     */
    private int dragStart;
    private int dragFrames;
    private boolean dragging;
    private boolean snapLocked;
    /**
     * Hit-area extent passed as the third argument to isPointerInArea, capped at screenWidth -
     * numericTable[6].
     */
    private int contentHeight;
    private MenuItem backItem;
    private static Image normalIcon;
    private static Image selectedIcon;
    private MenuItem hoverItem;
    private static int fadeTimer;
    /**
     * Frames left before the menu closes and fires the selected item; zero means nothing is
     * pending.
     */
    private int actionDelay;
    private static int[] numericTable;
    private static String encodedTable;
    private static String normalIconPath;
    private static String selectedIconPath;
    /**
     * Largest scroll value, items * pitch - screenWidth, floored when the strip fits on screen.
     * For example, 5 items of pitch 80 on a 240-wide screen give 400 - 240 = 160.
     */
    private static int maxScroll;

    static {
        // The order matters: initStrings fills encodedTable and the two icon paths, which
        // initNumericTable and loadImages then read.
        initStrings();
        initNumericTable();
        loadImages();
    }

    public ListMenu() {
        // Uses numericTable, so it depends on the static initialiser having run, which class
        // initialisation ensures before any constructor.
        this.touchItem = new MenuItem(StringTable5.touchItemLabel, numericTable[0]);
        // When GameScreen2.hideBackItem is set there is no back item, and update still passes the
        // null to GameMenu.isHovered.
        this.backItem = (GameScreen2.hideBackItem ? null : new MenuItem(StringTable5.backLabel, GameScreen2.screenWidth - numericTable[1], GameScreen2.screenHeight - GameMenu.menuY + numericTable[2]));
        this.hoverItem = null;
        // The history length comes from the table. update reads slots numericTable[0],
        // numericTable[2] and numericTable[6], so the array has to cover those indices.
        this.positionHistory = new int[numericTable[3]];
    }

    // Each int of the table is packed from four chars of the decoded string.
    private static void initNumericTable() {
        if (opaqueSeed != opaqueSeed) {
            int classRef = opaqueSeed;
        }
        String raw = encodedTable;
        // Characters past the last full group of four are ignored; a 10-char string yields 2 ints,
        // and chars 8 and 9 are unused.
        int count = raw.length() / 4;
        numericTable = new int[count];
        for (int i = 0; i < count; i++) {
            // The first char is shifted into bits 24 and up, then ORed with the other three; a
            // char above 0xFF would overlap the bits of its neighbour.
            numericTable[i] = (raw.charAt(i * 4) << 24 | raw.charAt(i * 4 + 1) << 16 | raw.charAt(i * 4 + 2) << 8 | raw.charAt(i * 4 + 3));
        }
    }

    /**
     * Public and separate from the static initialiser, so the icons can be reloaded later from the
     * same two paths.
     */
    public static void loadImages() {
        if (opaqueSeed != opaqueSeed) {
            int classRef = opaqueSeed;
        }
        normalIcon = GameScreen2.loadImage(normalIconPath);
        selectedIcon = GameScreen2.loadImage(selectedIconPath);
    }

    public final void paint(final ScaledGraphics g) {
        if (opaqueSeed != opaqueSeed) {
            int classRef = opaqueSeed;
        }
        try {
            int i = g.getOriginX();
            int j = g.getOriginY();
            // Cancels whatever origin the caller set, so the strip is drawn in screen coordinates
            // before the scroll shift is applied.
            g.translate(-i, -j);
            // Scrolling moves the whole strip left by scrollOffset; item x positions below are
            // therefore absolute positions in the strip.
            g.translate(-ListMenu.scrollOffset, numericTable[0]);
            // The two branches differ only in lifting icons and text by numericTable[21] when not
            // in touch layout.
            if (GameScreen2.touchLayout) {
                for (int k = numericTable[0]; k < this.items.size(); ++k) {
                    if (k == this.selectedIndex) {
                        g.drawImage(ListMenu.selectedIcon, this.listX + k * this.rowHeight + numericTable[2], this.textY + numericTable[2], numericTable[0]);
                    } else {
                        g.drawImage(ListMenu.normalIcon, this.listX + k * this.rowHeight + numericTable[2], this.textY + numericTable[2], numericTable[0]);
                    }
                    String[] lines = ((MenuItem) this.items.elementAt(k)).textLines;
                    // An item that did not need wrapping has no textLines, so its text is put in a
                    // fresh array and drawn through the same line loop.
                    if (lines == null) {
                        lines = new String[numericTable[2]];
                        lines[numericTable[0]] = ((MenuItem) this.items.elementAt(k)).text;
                    }
                    // Centres the block of lines in the band: the space left after lines.length *
                    // numericTable[20] is divided by numericTable[6]. With a band of 60, two lines
                    // of 20 and a divisor of 2, the first line starts 10 below textY, plus
                    // numericTable[2].
                    final int startY = this.textY + (this.listHeight - lines.length * numericTable[20]) / numericTable[6] + numericTable[2];
                    for (int m = numericTable[0]; m < lines.length; ++m) {
                        if (GameState.highlightNew) {
                            // Lines that LogBook reports unread switch between the number and
                            // label fonts on a frame-counter cycle, so they blink while
                            // highlightNew is set.
                            if (LogBook.getInstance().isUnread(lines[m])) {
                                if (GameScreen2.frameCounter % numericTable[17] > numericTable[11]) {
                                    // X is the item's centre (its left edge plus pitch /
                                    // numericTable[6]) less numericTable[6], drawn with anchor
                                    // numericTable[6].
                                    BitmapFont.fontNumber.drawString(g, lines[m], this.listX + k * this.rowHeight + this.rowHeight / numericTable[6] - numericTable[6], startY + m * numericTable[20], numericTable[6]);
                                } else {
                                    BitmapFont.fontLabel.drawString(g, lines[m], this.listX + k * this.rowHeight + this.rowHeight / numericTable[6] - numericTable[6], startY + m * numericTable[20], numericTable[6]);
                                }
                            } else {
                                BitmapFont.fontLabel.drawString(g, lines[m], this.listX + k * this.rowHeight + this.rowHeight / numericTable[6] - numericTable[6], startY + m * numericTable[20], numericTable[6]);
                            }
                        } else {
                            BitmapFont.fontLabel.drawString(g, lines[m], this.listX + k * this.rowHeight + this.rowHeight / numericTable[6] - numericTable[6], startY + m * numericTable[20], numericTable[6]);
                        }
                    }
                }
            } else {
                for (int k = numericTable[0]; k < this.items.size(); ++k) {
                    if (k == this.selectedIndex) {
                        g.drawImage(ListMenu.selectedIcon, this.listX + k * this.rowHeight + numericTable[2], this.textY + numericTable[2] - numericTable[21], numericTable[0]);
                    } else {
                        g.drawImage(ListMenu.normalIcon, this.listX + k * this.rowHeight + numericTable[2], this.textY + numericTable[2] - numericTable[21], numericTable[0]);
                    }
                    String[] lines = ((MenuItem) this.items.elementAt(k)).textLines;
                    if (lines == null) {
                        lines = new String[numericTable[2]];
                        lines[numericTable[0]] = ((MenuItem) this.items.elementAt(k)).text;
                    }
                    final int startY = this.textY + (this.listHeight - lines.length * numericTable[20]) / numericTable[6] + numericTable[2] - numericTable[21];
                    for (int m = numericTable[0]; m < lines.length; ++m) {
                        if (GameState.highlightNew) {
                            if (LogBook.getInstance().isUnread(lines[m])) {
                                if (GameScreen2.frameCounter % numericTable[17] > numericTable[11]) {
                                    BitmapFont.fontNumber.drawString(g, lines[m], this.listX + k * this.rowHeight + this.rowHeight / numericTable[6] - numericTable[6], startY + m * numericTable[20], numericTable[6]);
                                } else {
                                    BitmapFont.fontLabel.drawString(g, lines[m], this.listX + k * this.rowHeight + this.rowHeight / numericTable[6] - numericTable[6], startY + m * numericTable[20], numericTable[6]);
                                }
                            } else {
                                BitmapFont.fontLabel.drawString(g, lines[m], this.listX + k * this.rowHeight + this.rowHeight / numericTable[6] - numericTable[6], startY + m * numericTable[20], numericTable[6]);
                            }
                        } else {
                            BitmapFont.fontLabel.drawString(g, lines[m], this.listX + k * this.rowHeight + this.rowHeight / numericTable[6] - numericTable[6], startY + m * numericTable[20], numericTable[6]);
                        }
                    }
                }
            }
            // Leaves the origin at 0,0 after drawing.
            g.translate(-g.getOriginX(), -g.getOriginY());
        } catch (Exception e) {
            // An exception from any item is printed and swallowed, which ends drawing for this
            // frame without reaching the caller.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCommand(final int message, final Object data) {
        if (opaqueSeed != opaqueSeed) {
            int classRef = opaqueSeed;
        }
        // Only the delete action id that update gives the hover item is handled. data must then be
        // the ConsoleLog that item carried.
        if (message == ListMenu.numericTable[14]) {
            final ConsoleLog cl = (ConsoleLog) data;
            this.items.removeAllElements();
            // The entry is removed both by title through removeEntry and as an object from the
            // entries vector.
            LogBook.getInstance().removeEntry(cl.title);
            LogBook.getInstance().entries.removeElement(cl);
            for (int j = ListMenu.numericTable[0]; j < LogBook.getInstance().entries.size(); ++j) {
                final ConsoleLog col = (ConsoleLog) LogBook.getInstance().entries.elementAt(j);
                // Rebuilds one item per remaining log entry; each carries its entry index as an
                // Integer, so indices shift after a delete.
                this.items.addElement(new MenuItem(col.title, null, ListMenu.numericTable[25], Integer.valueOf(j)));
            }
            // The two fixed items are appended after the entries, in the same order each time.
            this.items.addElement(new MenuItem(StringTable5.extraItemLabel, null, ListMenu.numericTable[26], (Object) null));
            this.items.addElement(new MenuItem(StringTable5.lastItemLabel, null, ListMenu.numericTable[27], (Object) null));
            for (int k = ListMenu.numericTable[0]; k < this.items.size(); ++k) {
                final MenuItem mi = (MenuItem) this.items.elementAt(k);
                // Labels wider than the pitch less numericTable[5] are wrapped into textLines,
                // which paint centres vertically.
                if (BitmapFont.fontLabel.measureWidth(mi.text) > this.rowHeight - ListMenu.numericTable[5]) {
                    mi.textLines = BitmapFont.fontLabel.wrapToArray(mi.text, this.rowHeight - ListMenu.numericTable[5]);
                }
            }
            // The layout is recomputed because the item count changed; selectedIndex keeps its old
            // value.
            ListMenu.maxScroll = this.items.size() * this.rowHeight - GameScreen2.screenWidth;
            if (ListMenu.maxScroll < 0) {
                ListMenu.maxScroll = ListMenu.numericTable[0];
            }
            this.listX = (GameScreen2.screenWidth - this.items.size() * this.rowHeight) / ListMenu.numericTable[6];
            if (this.listX <= 0) {
                this.listX = ListMenu.numericTable[2];
            }
            this.contentHeight = this.items.size() * this.rowHeight - ListMenu.numericTable[2];
            if (this.contentHeight > GameScreen2.screenWidth - ListMenu.numericTable[6]) {
                this.contentHeight = GameScreen2.screenWidth - ListMenu.numericTable[6];
            }
            // Places the selected item's right edge at screenWidth / numericTable[6] from the
            // view's left. With pitch 80, index 3 and a 240-wide screen halved, that is 320 - 120
            // = 200 before clamping.
            ListMenu.scrollTarget = this.selectedIndex * this.rowHeight + this.rowHeight - GameScreen2.screenWidth / ListMenu.numericTable[6];
            if (ListMenu.scrollTarget > ListMenu.maxScroll) {
                ListMenu.scrollTarget = ListMenu.maxScroll;
            }
            if (ListMenu.scrollTarget < 0) {
                ListMenu.scrollTarget = ListMenu.numericTable[0];
            }
            // At the first or last item the view jumps to the target instead of easing, which also
            // covers wrapping from one end to the other.
            if (this.selectedIndex == this.items.size() - ListMenu.numericTable[2] || this.selectedIndex == 0) {
                ListMenu.scrollOffset = ListMenu.scrollTarget;
            }
        }
    }

    public final void setItems(final SyncVector items) {
        if (opaqueSeed != opaqueSeed) {
            int classRef = opaqueSeed;
        }
        this.ignoreInput = (ListMenu.numericTable[0] != 0);
        // Opening a list clears any speech bubble and hint panel first, even when the new vector
        // is empty.
        SpeechBubble.current = null;
        HintPanel.reset();
        // An empty vector changes nothing else: the previous items, layout and active flag stay as
        // they were.
        if (items.size() != 0) {
            this.items = items;
            // Pitch and band height come from the same table entry.
            this.rowHeight = ListMenu.numericTable[4];
            this.listHeight = ListMenu.numericTable[4];
            for (int i = ListMenu.numericTable[0]; i < items.size(); ++i) {
                final MenuItem mi = (MenuItem) items.elementAt(i);
                if (BitmapFont.fontLabel.measureWidth(mi.text) > this.rowHeight - ListMenu.numericTable[5]) {
                    mi.textLines = BitmapFont.fontLabel.wrapToArray(mi.text, this.rowHeight - ListMenu.numericTable[5]);
                }
            }
            this.listX = (GameScreen2.screenWidth - items.size() * this.rowHeight) / ListMenu.numericTable[6];
            if (this.listX <= 0) {
                this.listX = ListMenu.numericTable[2];
            }
            // The band sits above the bottom bar (barHeight + numericTable[2]) and is raised a
            // further numericTable[3] in touch layout.
            this.listBottom = GameScreen2.screenHeight - this.listHeight - (StringTable3.barHeight + ListMenu.numericTable[2]);
            if (GameScreen2.touchLayout) {
                this.listBottom -= ListMenu.numericTable[3];
            }
            // textY starts equal to listBottom, so animate's slide-in step does nothing for this
            // layout.
            this.textY = this.listBottom;
            this.active = (ListMenu.numericTable[2] != 0);
            this.selectedIndex = ListMenu.numericTable[0];
            ListMenu.maxScroll = this.items.size() * this.rowHeight - GameScreen2.screenWidth;
            if (ListMenu.maxScroll < 0) {
                ListMenu.maxScroll = ListMenu.numericTable[0];
            }
            ListMenu.scrollTarget = ListMenu.numericTable[0];
            ListMenu.scrollOffset = ListMenu.numericTable[0];
            // fadeTimer is restarted here and halved each frame by animate.
            ListMenu.fadeTimer = ListMenu.numericTable[7];
            this.contentHeight = this.items.size() * this.rowHeight - ListMenu.numericTable[2];
            if (this.contentHeight > GameScreen2.screenWidth - ListMenu.numericTable[6]) {
                this.contentHeight = GameScreen2.screenWidth - ListMenu.numericTable[6];
            }
            if (GameScreen2.touchLayout) {
                // In touch layout the selection starts at numericTable[8], the same value a drag
                // sets.
                this.selectedIndex = ListMenu.numericTable[8];
            }
        }
    }

    public final void update() {
        if (opaqueSeed != opaqueSeed) {
            int classRef = opaqueSeed;
        }
        // An inactive menu ignores all input and does not clear key state.
        if (this.active) {
            boolean pendingScroll = ListMenu.numericTable[0] != 0;
            // Each key pair moves the selection by one, wrapping from the first item to the last
            // and back.
            if (GameScreen2.keyDown[ListMenu.numericTable[6]] || GameScreen2.keyDown[ListMenu.numericTable[9]]) {
                pendingScroll = (ListMenu.numericTable[2] != 0);
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.items.size() - ListMenu.numericTable[2];
                }
            } else if (GameScreen2.keyDown[ListMenu.numericTable[5]] || GameScreen2.keyDown[ListMenu.numericTable[10]]) {
                pendingScroll = (ListMenu.numericTable[2] != 0);
                ++this.selectedIndex;
                if (this.selectedIndex > this.items.size() - ListMenu.numericTable[2]) {
                    this.selectedIndex = ListMenu.numericTable[0];
                }
            } else if (GameScreen2.keyDown[ListMenu.numericTable[11]]) {
                if (this.hoverItem != null) {
                    if (this.hoverItem.actionId > 0) {
                        // Actions owned by GameState go to its handleCommand; any other listener
                        // has the action handled here by onCommand.
                        if (this.hoverItem.listener == GameState.getInstance()) {
                            GameState.getInstance().handleCommand(this.hoverItem.actionId, this.hoverItem.data);
                        } else {
                            this.onCommand(this.hoverItem.actionId, this.hoverItem.data);
                        }
                    }
                } else {
                    this.actionDelay = ListMenu.numericTable[6];
                }
            } else if (GameScreen2.keyDown[ListMenu.numericTable[12]]) {
                if (this.touchItem.actionId > 0) {
                    this.onCommand(this.touchItem.actionId, this.touchItem.data);
                } else {
                    this.actionDelay = ListMenu.numericTable[6];
                }
            } else if (!this.ignoreInput && (GameScreen2.keyDown[ListMenu.numericTable[13]] || GameMenu.isHovered(this.backItem))) {
                this.active = (ListMenu.numericTable[0] != 0);
                HintPanel.reset();
            }
            this.hoverItem = null;
            // A delete item is offered only with highlightNew set, outside touch layout, with a
            // real selection, and when the selected text matches a log entry whose columns equal
            // numericTable[6]. The selected index must be valid here because elementAt is called
            // on it.
            if (GameState.highlightNew && !GameScreen2.touchLayout && this.selectedIndex != ListMenu.numericTable[8]) {
                final MenuItem mi = (MenuItem) this.items.elementAt(this.selectedIndex);
                final ConsoleLog cl;
                if ((cl = LogBook.getInstance().findItem(mi.text)) != null) {
                    if (cl.columns == ListMenu.numericTable[6]) {
                        this.hoverItem = new MenuItem(StringTable5.deleteLabel, this, ListMenu.numericTable[14], cl);
                    }
                }
            }
            // Scrolling is recomputed only after a key changed the selection, using the same clamp
            // and end-jump rules as onCommand.
            if (pendingScroll) {
                ListMenu.scrollTarget = this.selectedIndex * this.rowHeight + this.rowHeight - GameScreen2.screenWidth / ListMenu.numericTable[6];
                if (ListMenu.scrollTarget > ListMenu.maxScroll) {
                    ListMenu.scrollTarget = ListMenu.maxScroll;
                }
                if (ListMenu.scrollTarget < 0) {
                    ListMenu.scrollTarget = ListMenu.numericTable[0];
                }
                if (this.selectedIndex == this.items.size() - ListMenu.numericTable[2] || this.selectedIndex == 0) {
                    ListMenu.scrollOffset = ListMenu.scrollTarget;
                }
            }
            // A release outside the list while not dragging closes the menu and consumes the
            // touch. The early return also skips the key clearing at the end of this method.
            if (!this.ignoreInput && GameScreen2.pointerTouched && !GameScreen2.isPointerInArea(this.listX, this.listBottom, this.contentHeight, this.listHeight) && !this.dragging) {
                this.dragFrames = (this.dragStart = ListMenu.numericTable[0]);
                this.dragging = (ListMenu.numericTable[0] != 0);
                this.active = (ListMenu.numericTable[0] != 0);
                GameScreen2.pointerTouched = (ListMenu.numericTable[0] != 0);
                return;
            }
            if (GameScreen2.pointerHeld) {
                // Starting a drag fills the whole history with the current x, so the first frame's
                // movement is zero.
                if (!this.dragging && GameScreen2.isPointerInArea(this.listX, this.listBottom, this.contentHeight, this.listHeight)) {
                    for (int k = ListMenu.numericTable[0]; k < this.positionHistory.length; ++k) {
                        this.positionHistory[k] = GameScreen2.pointerX;
                    }
                    this.dragStart = GameScreen2.pointerX;
                    this.dragging = (ListMenu.numericTable[2] != 0);
                    // A touch that lands while a fling is still running takes snapLocked from one
                    // table entry, and otherwise from another. The fling is stopped either way.
                    this.snapLocked = ((this.flingSpeed != 0) ? ((ListMenu.numericTable[2] & 0x1) != 0x0) : ((ListMenu.numericTable[0] & 0x1) != 0x0));
                    this.flingSpeed = ListMenu.numericTable[0];
                } else if (this.dragging) {
                    this.dragFrames += ListMenu.numericTable[2];
                    // Holding still for more than numericTable[11] frames selects the item under
                    // the pointer. For example, target 100, pointer 50, listX 10 and pitch 80 give
                    // (100 + 50 - 10) / 80 = 1.
                    if (this.dragFrames > ListMenu.numericTable[11] && this.dragStart == GameScreen2.pointerX && !this.snapLocked) {
                        this.dragStart = ListMenu.numericTable[15];
                        this.selectedIndex = (ListMenu.scrollTarget + GameScreen2.pointerX - this.listX) / this.rowHeight;
                    }
                    int k = GameScreen2.pointerX - this.positionHistory[ListMenu.numericTable[0]];
                    // Any movement since the last frame drops the selection back to the
                    // numericTable[8] marker.
                    if (k != 0 && this.selectedIndex != ListMenu.numericTable[8]) {
                        this.selectedIndex = ListMenu.numericTable[8];
                    }
                    for (int m = this.positionHistory.length - ListMenu.numericTable[2]; m > 0; --m) {
                        final int[] positionHistory = this.positionHistory;
                        final int n = m;
                        positionHistory[n] = positionHistory[n - ListMenu.numericTable[2]];
                    }
                    this.positionHistory[ListMenu.numericTable[0]] = GameScreen2.pointerX;
                    // The target is clamped, but the offset is not. Past either end the offset
                    // moves only by k / numericTable[6], so overscroll resists the finger, and
                    // animate later eases it back to the clamped target.
                    ListMenu.scrollTarget -= k;
                    if (ListMenu.scrollTarget < 0) {
                        ListMenu.scrollTarget = ListMenu.numericTable[0];
                    }
                    if (ListMenu.scrollTarget > ListMenu.maxScroll) {
                        ListMenu.scrollTarget = ListMenu.maxScroll;
                    }
                    if (ListMenu.scrollOffset < 0 || ListMenu.scrollOffset > ListMenu.maxScroll) {
                        k /= ListMenu.numericTable[6];
                    }
                    ListMenu.scrollOffset -= k;
                }
            }
            if (GameScreen2.pointerTouched && this.dragging) {
                final int k = GameScreen2.pointerX - this.positionHistory[ListMenu.numericTable[0]];
                GameScreen2.pointerTouched = (ListMenu.numericTable[0] != 0);
                // The release is a tap when both the last frame's movement and the total movement
                // since the drag began are under numericTable[16] and snapLocked is clear. A tap
                // stops scrolling where it is, selects the item under the pointer and fires it
                // after numericTable[17] frames.
                if (Trig.abs(k) < ListMenu.numericTable[16] && Trig.abs(GameScreen2.pointerX - this.dragStart) < ListMenu.numericTable[16] && !this.snapLocked) {
                    this.flingSpeed = ListMenu.numericTable[0];
                    ListMenu.scrollTarget = ListMenu.scrollOffset;
                    this.dragStart = ListMenu.numericTable[15];
                    this.selectedIndex = (ListMenu.scrollTarget + GameScreen2.pointerX - this.listX) / this.rowHeight;
                    this.dragFrames = ListMenu.numericTable[0];
                    this.actionDelay = ListMenu.numericTable[17];
                } else if (this.selectedIndex != ListMenu.numericTable[8] && this.dragFrames > ListMenu.numericTable[11]) {
                    this.dragFrames = ListMenu.numericTable[0];
                    this.actionDelay = ListMenu.numericTable[2];
                } else if (this.selectedIndex == ListMenu.numericTable[8] && !this.snapLocked) {
                    // A release while overscrolled sends the target to the nearest end instead of
                    // flinging.
                    if (ListMenu.scrollOffset < 0) {
                        ListMenu.scrollTarget = ListMenu.numericTable[0];
                    } else if (ListMenu.scrollOffset > ListMenu.maxScroll) {
                        ListMenu.scrollTarget = ListMenu.maxScroll;
                    } else {
                        // The three differences telescope to pointerX -
                        // positionHistory[numericTable[6]], the movement over the recent frames.
                        int m = GameScreen2.pointerX - this.positionHistory[ListMenu.numericTable[0]] + (this.positionHistory[ListMenu.numericTable[0]] - this.positionHistory[ListMenu.numericTable[2]]) + (this.positionHistory[ListMenu.numericTable[2]] - this.positionHistory[ListMenu.numericTable[6]]);
                        // Movement inside the two bounds gives no fling at all. Movement beyond a
                        // bound is replaced by that bound, so a fling has a fixed size and depends
                        // only on its direction.
                        if (m > ListMenu.numericTable[17]) {
                            m = ListMenu.numericTable[17];
                        } else if (m < ListMenu.numericTable[18]) {
                            m = ListMenu.numericTable[18];
                        } else {
                            m = ListMenu.numericTable[0];
                        }
                        // The sign is flipped because moving the pointer right lowers the scroll
                        // offset.
                        this.flingSpeed = -m * ListMenu.numericTable[19];
                    }
                }
                this.dragging = (ListMenu.numericTable[0] != 0);
                this.dragFrames = ListMenu.numericTable[0];
                GameScreen2.pointerTouched = (ListMenu.numericTable[0] != 0);
            }
            // Clearing both key arrays each active frame makes a single press act only once.
            GameScreen2.clearKeyStates();
            GameScreen2.clearKeyPressed();
        }
    }

    private static void initStrings() {
        if (opaqueSeed != opaqueSeed) {
            int classRef = opaqueSeed;
        }
        // Supplies the three strings that initNumericTable and loadImages read.
        ListMenu.normalIconPath = decodeString(new byte[]{});
        ListMenu.selectedIconPath = decodeString(new byte[]{});
        ListMenu.encodedTable = decodeString(new byte[]{41, -88, -84, 7, 39, 85, -36, 33, -107, 25, -3, 120, -121, -95, 56, 125, -7, 120, 92, 19, 23, 5, -116, -112, -59, 41, 45, -87, 119, 113, 8, -38, -60, -55, -55, -96, -128, -70, 63, 9, -11, 121, 93, -33, 39, 65, -40, -34, 89, -40, 60, 74, -73, -91, 44, 116, 37, -119, -115, 4, 23, 17, -89, -51, -63, -43, 45, 4, 36, -42, 88, 48, 85, -39, -67, 47, -57, -31, 120, -78, 116, 121, 89, 80, 16, 10, -113, 110, -123, -23, -19, -49, -73, -79, 72, 102, -55, 72, 76, -56, 7, 53, -68, -125, -10, 120, -34, 90, 32, -62, 86, -124, -103, 24, 124, 0, -9, -27, -102, -3, 68, 73, 77, -91, 16, 11, -24, -56, 127, 21, -108, -41, 0});
    }

    // The last two bytes hold a checksum of the decoded payload; a mismatch yields an empty string.
    private static String decodeString(final byte[] encoded) {
        if (opaqueSeed != opaqueSeed) {
            int classRef = opaqueSeed;
        }
        final int payloadLen = encoded.length - 2;
        final byte[] decrypted = new byte[payloadLen];
        final byte[] param = {};
        for (int i = 0; i < payloadLen; ++i) {
            // Each payload byte is XORed with (i * 13) & 0xFF and with param[(i * 7 + 3) & 0xF].
            // Then param[i & 0xF] is subtracted from it, and the result is masked to a byte.
            decrypted[i] = (byte) (((encoded[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (param[i * 7 + 3 & 0xF] & 0xFF)) - (param[i & 0xF] & 0xFF) & 0xFF);
        }
        int j = 0;
        for (int k = 0; k < payloadLen; ++k) {
            // Rolling hash kept to 16 bits. Payload bytes 1 then 2 give 1, then 31 + 2 = 33, which
            // must equal the trailing bytes 0x00 0x21 read big-endian.
            j = j * 31 + (decrypted[k] & 0xFF) & 0xFFFF;
        }
        if (j != ((encoded[payloadLen] & 0xFF) << 8 | (encoded[payloadLen + 1] & 0xFF))) {
            return "";
        }
        try {
            return new String(decrypted, 0, payloadLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public final void animate() {
        if (opaqueSeed != opaqueSeed) {
            int classRef = opaqueSeed;
        }
        if (this.flingSpeed != 0 && !this.dragging) {
            // While the target stays inside the range, the offset follows it exactly. At a clamped
            // end the offset is left behind and is eased in by the step below.
            ListMenu.scrollTarget += this.flingSpeed / ListMenu.numericTable[19];
            if (ListMenu.scrollTarget < 0) {
                ListMenu.scrollTarget = ListMenu.numericTable[0];
            } else if (ListMenu.scrollTarget > ListMenu.maxScroll) {
                ListMenu.scrollTarget = ListMenu.maxScroll;
            } else {
                ListMenu.scrollOffset = ListMenu.scrollTarget;
            }
            // Each frame keeps numericTable[22] / numericTable[17] of the speed. Once the speed
            // falls strictly between numericTable[23] and numericTable[19], the fling stops.
            this.flingSpeed = this.flingSpeed * ListMenu.numericTable[22] / ListMenu.numericTable[17];
            if (this.flingSpeed < ListMenu.numericTable[19] && this.flingSpeed > ListMenu.numericTable[23]) {
                this.flingSpeed = ListMenu.numericTable[0];
            }
        }
        if (ListMenu.scrollOffset != ListMenu.scrollTarget && !this.dragging) {
            // Fixed-point easing: the gap is shifted up by numericTable[6] and added to the
            // residual. The whole part (shifted down by numericTable[9]) moves the offset, and
            // numericTable[24] keeps only the fractional bits, so each frame covers a fixed
            // fraction of the remaining gap.
            this.scrollAcceleration = ListMenu.scrollTarget - ListMenu.scrollOffset;
            this.scrollAcceleration <<= ListMenu.numericTable[6];
            this.scrollResidual += this.scrollAcceleration;
            ListMenu.scrollOffset += this.scrollResidual >> ListMenu.numericTable[9];
            this.scrollResidual &= ListMenu.numericTable[24];
        }
        if (this.textY > this.listBottom) {
            // The band slides down onto listBottom by half the remaining distance each frame, with
            // a minimum step of numericTable[2] so it always arrives.
            int k = this.textY - this.listBottom >> ListMenu.numericTable[2];
            if (k <= 0) {
                k = ListMenu.numericTable[2];
            }
            this.textY -= k;
        }
        if (ListMenu.fadeTimer != 0) {
            ListMenu.fadeTimer >>= ListMenu.numericTable[2];
            if (ListMenu.fadeTimer < 0) {
                ListMenu.fadeTimer = ListMenu.numericTable[0];
            }
        }
        // While an action is pending, highlightNew stays cleared. At zero the menu closes, then
        // fires the selected item if the index is zero or more.
        if (this.actionDelay > 0) {
            this.actionDelay -= ListMenu.numericTable[2];
            GameState.highlightNew = (ListMenu.numericTable[0] != 0);
            if (this.actionDelay == 0) {
                this.active = (ListMenu.numericTable[0] != 0);
                if (this.selectedIndex >= 0) {
                    final MenuItem mi = (MenuItem) this.items.elementAt(this.selectedIndex);
                    if (mi != null) {
                        mi.fire();
                    }
                }
            }
        }
    }
}
