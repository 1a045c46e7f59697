/*
 * Runs a horizontally scrolling strip of buttons drawn near the bottom of the screen, driven once
 * per frame by keys and the pointer. setItems lays out a button list and opens the strip. update
 * reads key and touch state, moves the selection, tracks drags in pointerHistory and starts flings
 * or a delayed action. tick eases scrollPos toward scrollTarget, decays the fling and counts
 * actionTimer down, firing the selected button at zero, while paint draws cells and labels shifted
 * by scrollPos. handleCommand rebuilds the strip from MenuModel's chat tabs after one is closed;
 * scroll state, images and the constants table are static and shared by every instance.
 */
package app.game;

import javax.microedition.lcdui.Image;

/**
 * Items run left to right: item i starts at listX + i * rowHeight, so rowHeight is the horizontal
 * step per item and itemWidth is the strip's vertical size.
 */
public final class ScrollableMenu implements EventHandler {
	/**
	 * Static, so every instance shares one scroll offset; maxScroll is the total item span minus
	 * the screen width, clamped at constants[0] when the items fit.
	 */
	private static int scrollPos, maxScroll;
	/**
	 * scrollTarget stays clamped to 0..maxScroll, while scrollPos may pass either end during a
	 * drag and is eased back toward scrollTarget in tick.
	 */
	private static int scrollTarget;
	/**
	 * Index into items; update checks it against the marker constants[8] before indexing, and tick
	 * fires it only when it is not negative.
	 */
	public int selected;
	private SyncVector items;
	/**
	 * While false, update does nothing; it is cleared by the back key, a tap outside the strip, or
	 * when actionTimer runs out.
	 */
	public boolean active;
	private static Image cellImage;
	private static Image selectedImage;
	/**
	 * Set in setItems and halved in each tick until it reaches zero.
	 */
	private static int fadeTimer;
	private Button backButton;
	private int rowHeight, listX;
	private int itemWidth;
	/**
	 * Recent pointer x values, newest at index constants[0]; update shifts them one slot each
	 * dragging frame and reads their differences to find the release speed.
	 */
	private int[] pointerHistory;
	/**
	 * fastFling records that the press landed while a fling was still moving; such a press only
	 * stops the fling and is never taken as a tap or long press.
	 */
	private boolean dragging, fastFling;
	/**
	 * When set, touches outside the strip and the back key do not close it.
	 */
	boolean touchLocked;
	/**
	 * Details button for the selected tab; update rebuilds it after reading keys, so the confirm
	 * key acts on the one built in the previous frame.
	 */
	private Button pendingAction;
	/**
	 * dragFrames counts frames of the current press; dragState holds the x where it began, or
	 * constants[15] once the press has selected an item.
	 */
	private int dragFrames, dragState;
	/**
	 * flingVelocity is kept scaled by constants[19]; scrollAccum carries the fractional part of
	 * the easing step between ticks.
	 */
	private int flingVelocity, scrollAccum, scrollDelta;
	/**
	 * listY eases toward listBottom in tick but only while it is larger; setItems starts both at
	 * the same value.
	 */
	private int listY, listBottom;
	/**
	 * Width of the pointer hit area passed with listX, listBottom and itemWidth to
	 * isPointerInRect; capped at the screen width minus constants[6].
	 */
	private int contentHeight;
	private static String cellPath;
	private static String selectedPath;
	/**
	 * Acted on by the key at keyDownState[constants[12]], but only when its actionId is positive.
	 */
	private Button homeAction = new Button(StringTable2.homeLabel, ScrollableMenu.constants[0]);
	/**
	 * Counts down in tick; reaching zero closes the strip and fires the selected button.
	 */
	private int actionTimer;
	private static String encodedConstants; 
	/**
	 * Filled from encodedConstants during class initialization, before any field initializer or
	 * constructor reads it.
	 */
	static int[] constants;
	private static int opaqueFlag;
	static { ScrollableMenu.initStrings(); ScrollableMenu.initConstants(); ScrollableMenu.loadImages(); }
	/**
	 * backButton exists only on devices without pointer events and sits a fixed offset in from the
	 * right of the screen; pointerHistory gets constants[3] slots.
	 */
	public ScrollableMenu() {
		backButton = GameScreen2.hasPointerEvents ? null
				: new Button(StringTable2.backLabel,
						GameScreen2.screenWidth - constants[1],
						GameScreen2.screenHeight - MenuScreen.panelY
								+ constants[2]);
		pendingAction = null;
		pointerHistory = new int[constants[3]];
	}
	/**
	 * Packs every four chars of encodedConstants into one int, first char in the top bits; for
	 * chars a, b, c, d the entry is a << 24 | b << 16 | c << 8 | d. Chars past the last full group
	 * of four are dropped by the integer division.
	 */
	private static void initConstants() {
    if (opaqueFlag != opaqueFlag) { } // opaque predicate
    String _s = encodedConstants; int _n = _s.length() / 4; constants = new int[_n];
    for (int _i = 0; _i < _n; _i++) {
      constants[_i] = (_s.charAt(_i * 4) << 24) | (_s.charAt(_i * 4 + 1) << 16)
                     | (_s.charAt(_i * 4 + 2) << 8) | _s.charAt(_i * 4 + 3);
    }
  }
	/**
	 * Reads cellPath and selectedPath, so initStrings has to have set them first.
	 */
	public static void loadImages() {
    if (opaqueFlag != opaqueFlag) { } 
    cellImage = GameScreen2.loadImage(cellPath);
    selectedImage = GameScreen2.loadImage(selectedPath);
  }
	/**
	 * Resets the translation to the absolute origin, then shifts x by -scrollPos so items draw at
	 * their unscrolled positions. The two branches differ only in that the non-simple one lifts
	 * cells and labels by constants[21].
	 */
	public final void paint(ScaledGraphics gfx) {
    if (opaqueFlag != opaqueFlag) { } 
    try {
      // Cancels any translation left by earlier painting, since drawing positions here are
      // absolute.
      gfx.translate(-gfx.getOriginX(), -gfx.getOriginY());
      gfx.translate(-scrollPos, constants[0]);
      String[] lines; int labelY; int _i;
      if (GameScreen2.useSimpleGraphics) {
        for (_i = constants[0]; _i < items.size(); _i++) {
          if (_i == selected) {
            // The selected item gets selectedImage and every other item gets cellImage, both at
            // the item's left edge plus constants[2].
            gfx.drawImage(selectedImage, listX + _i * rowHeight + constants[2], listY + constants[2], constants[0]);
          } else {
            gfx.drawImage(cellImage, listX + _i * rowHeight + constants[2], listY + constants[2], constants[0]);
          }
          lines = ((Button) items.elementAt(_i)).labels;
          // Unwrapped labels get a one-element array, so the same line loop draws both cases.
          if (lines == null) {
            lines = new String[constants[2]];
            lines[constants[0]] = ((Button) items.elementAt(_i)).label;
          }
          // Centers the text block vertically in the strip: the free space is itemWidth minus the
          // lines' total height, divided by constants[6]; for itemWidth 40 and two lines of
          // constants[20] = 12, the free space is 16 before the division.
          labelY = listY
              + ((itemWidth - lines.length * constants[20]) / constants[6])
              + constants[2];
          for (int _li = constants[0]; _li < lines.length; _li++) {
            // While an action is pending, lines that MenuModel has tagged alternate between
            // fontLarge and fontLabel, depending on whether frameCounter modulo constants[17] is
            // above constants[11], making them blink.
            if (GameWorld.actionPending) {
              if (MenuModel.getInstance().hasTag(lines[_li])) {
                if ((GameScreen2.frameCounter % constants[17]) > constants[11]) {
                  BitmapFont.fontLarge.drawText(gfx, lines[_li],
                      listX + _i * rowHeight + rowHeight / constants[6]
                          - constants[6],
                      labelY
                          + _li
                              * constants[20],
                      constants[6]);
                } else {
                  BitmapFont.fontLabel
                      .drawText(gfx, lines[_li],
                          listX + _i
                              * rowHeight
                              + rowHeight / constants[6]
                              - constants[6],
                          labelY
                              + _li
                                  * constants[20],
                          constants[6]);
                }
              } else {
                BitmapFont.fontLabel.drawText(gfx, lines[_li],
                    listX + _i * rowHeight + rowHeight
                        / constants[6] - constants[6], labelY
                        + _li
                            * constants[20],
                    constants[6]);
              }
            } else {
              BitmapFont.fontLabel.drawText(gfx, lines[_li],
                  listX + _i * rowHeight + rowHeight
                      / constants[6] - constants[6], labelY
                      + _li
                          * constants[20],
                  constants[6]);
            }
          }
        }
      } else {
        for (_i = constants[0]; _i < items.size(); _i++) {
          if (_i == selected) {
            gfx.drawImage(selectedImage, listX + _i * rowHeight + constants[2], listY + constants[2] - constants[21],
                constants[0]);
          } else {
            gfx.drawImage(cellImage, listX + _i * rowHeight + constants[2], listY + constants[2] - constants[21],
                constants[0]);
          }
          lines = ((Button) items.elementAt(_i)).labels;
          if (lines == null) {
            lines = new String[constants[2]];
            lines[constants[0]] = ((Button) items.elementAt(_i)).label;
          }
          int labelY2 = listY
              + ((itemWidth - lines.length
                  * constants[20]) / constants[6])
              + constants[2] - constants[21];
          for (int eli = constants[0]; eli < lines.length; eli++) {
            if (GameWorld.actionPending) {
              if (MenuModel.getInstance().hasTag(lines[eli])) {
                if ((GameScreen2.frameCounter % constants[17]) > constants[11]) {
                  BitmapFont.fontLarge.drawText(gfx, lines[eli],
                      listX + _i * rowHeight + rowHeight
                          / constants[6] - constants[6],
                      labelY2
                          + eli
                              * constants[20],
                      constants[6]);
                } else {
                  BitmapFont.fontLabel
                      .drawText(gfx, lines[eli],
                          listX + _i * rowHeight
                              + rowHeight / constants[6]
                              - constants[6], labelY2
                              + eli
                                  * constants[20],
                          constants[6]);
                }
              } else {
                BitmapFont.fontLabel.drawText(gfx,
                    lines[eli],
                    listX + _i * rowHeight + rowHeight
                        / constants[6] - constants[6],
                    labelY2
                        + eli
                            * constants[20], constants[6]);
              }
            } else {
              BitmapFont.fontLabel
                  .drawText(gfx, lines[eli], listX
                      + _i * rowHeight + rowHeight
                      / constants[6] - constants[6], labelY2
                      + eli
                          * constants[20],
                      constants[6]);
            }
          }
        }
      }
      // Restores the absolute origin so later painting is not shifted by the list scroll.
      gfx.translate(-gfx.getOriginX(), -gfx.getOriginY());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
	/**
	 * Handles the event constants[14], carrying a TextLog: it removes that tab from MenuModel,
	 * rebuilds the strip's buttons from the remaining tabs and redoes the layout, as setItems does
	 * but keeping the current selection.
	 */
	@Override
	public final void handleCommand(int eventCode, Object data) {
    if (opaqueFlag != opaqueFlag) { } 
    if (eventCode == constants[14]) {
      TextLog entry = ((TextLog) data);
      items.removeAllElements();
      MenuModel.getInstance().removeTag(entry.title);
      // The index is taken before removeElement because it is lost afterward; an entry not in the
      // list gives -1, and any cursor of -1 or more then moves up.
      int removed = MenuModel.getInstance().items.indexOf(entry);
      MenuModel.getInstance().items.removeElement(entry);
      // the chat stays on the tab it showed, or on the one before the closed tab
      if (MenuModel.getInstance().cursor >= removed) {
        MenuModel.getInstance().moveCursorUp();
      }
      // Needs items to be empty first, since addTabButtons only appends.
      addTabButtons(items);
      for (int clearIdx = constants[0]; clearIdx < items.size(); clearIdx++) {
        Button btn = ((Button) items.elementAt(clearIdx));
        // Labels wider than rowHeight minus constants[5] are split into lines that fit the cell.
        if (BitmapFont.fontLabel.getTextWidth(btn.label) > (rowHeight - constants[5])) {
          btn.labels = BitmapFont.fontLabel.wrapTextLines(btn.label, rowHeight
              - constants[5]);
        }
      }
      // For example, 5 items at rowHeight 60 on a 240-wide screen give 300 - 240 = 60, while 3
      // items would give a negative value that is clamped.
      maxScroll = items.size() * rowHeight - GameScreen2.screenWidth;
      if (maxScroll < 0) {
        maxScroll = constants[0];
      }
      // Centers the strip when it fits; when it is wider than the screen, listX falls to
      // constants[2].
      listX = (GameScreen2.screenWidth - items.size() * rowHeight) / constants[6];
      if (listX <= 0) {
        listX = constants[2];
      }
      contentHeight = items.size() * rowHeight - constants[2];
      if (contentHeight > (GameScreen2.screenWidth - constants[6])) {
        contentHeight = GameScreen2.screenWidth - constants[6];
      }
      // Places the selected item against the middle of the screen: with selected 3, rowHeight 60
      // and screenWidth / constants[6] equal to 120, the target is 180 + 60 - 120 = 120, then
      // clamped to 0..maxScroll.
      scrollTarget = selected * rowHeight + rowHeight
          - GameScreen2.screenWidth / constants[6];
      if (scrollTarget > maxScroll) {
        scrollTarget = maxScroll;
      }
      if (scrollTarget < 0) {
        scrollTarget = constants[0];
      }
      // At the first or last item the position jumps to the target at once instead of easing in
      // tick.
      if ((selected == items.size() - constants[2]) || (selected == 0)) {
        scrollPos = scrollTarget;
      }
    }
  }
	/**
	 * The chat tabs as buttons of the world (GameWorld.handleCommand): one per tab, its index as payload (constants[25]),
	 * then a new conversation (constants[26]) and clearing all (constants[27]).
	 */
	static void addTabButtons(SyncVector items) {
      // Appends one button per MenuModel tab with its index at build time as payload, so the
      // indices only match the list as it was when the buttons were built.
      for (int flushIdx = constants[0]; flushIdx < MenuModel
          .getInstance().items.size(); flushIdx++) {
        TextLog entry = ((TextLog) MenuModel.getInstance().items
            .elementAt(flushIdx));
        items.addElement(new Button(entry.title, null, constants[25], Integer.valueOf(flushIdx)));
      }
      // The two fixed buttons always follow the tabs, so their indices are the tab count and the
      // tab count plus one.
      items.addElement(new Button(StringTable2.extraLabelA, null, constants[26], null));
      items.addElement(new Button(StringTable2.extraLabelB, null, constants[27], null));
	}

	/**
	 * Takes ownership of itemList and rewraps its Buttons' labels in place. An empty list leaves
	 * the previous items and state as they were, though the tooltip and target hint are still
	 * cleared.
	 */
	public final void setItems(SyncVector itemList) {
    if (opaqueFlag != opaqueFlag) { } 
    touchLocked = constants[0] != 0;
    Tooltip.current = null;
    TargetTracker.clearHint();
    if (itemList.size() != 0) {
      items = itemList;
      rowHeight = constants[4];
      itemWidth = constants[4];
      for (int wrapIdx = constants[0]; wrapIdx < itemList
          .size(); wrapIdx++) {
        Button btn = ((Button) itemList.elementAt(wrapIdx));
        if (BitmapFont.fontLabel.getTextWidth(btn.label) > (rowHeight - constants[5])) {
          btn.labels = BitmapFont.fontLabel.wrapTextLines(btn.label, rowHeight
              - constants[5]);
        }
      }
      // Free horizontal space left by the items; it is negative when they overflow, and listX then
      // falls to constants[2].
      int centerX = GameScreen2.screenWidth
          - (itemList.size() * rowHeight);
      listX = (centerX / constants[6]);
      if (listX <= 0) {
        listX = constants[2];
      }
      // Puts the strip just above the bottom border; simple graphics lifts it a further
      // constants[3].
      listBottom = GameScreen2.screenHeight - itemWidth - (WidgetPainter.borderSize + constants[2]);
      if (GameScreen2.useSimpleGraphics) {
        listBottom -= constants[3];
      }
      listY = listBottom;
      active = constants[2] != 0;
      selected = constants[0];
      maxScroll = items.size() * rowHeight - GameScreen2.screenWidth;
      if (maxScroll < 0) {
        maxScroll = constants[0];
      }
      // A new list starts unscrolled, with no easing in progress.
      scrollTarget = constants[0];
      scrollPos = constants[0];
      fadeTimer = constants[7];
      contentHeight = itemList.size() * rowHeight - constants[2];
      if (contentHeight > (GameScreen2.screenWidth - constants[6])) {
        contentHeight = GameScreen2.screenWidth - constants[6];
      }
      // Under simple graphics the selection starts at the marker constants[8] instead of the first
      // item.
      if (GameScreen2.useSimpleGraphics) {
        selected = constants[8];
      }
    }
  }
	/**
	 * Runs one frame of input. Keys at constants[6] or [9] move the selection left and those at
	 * [5] or [10] move it right, both wrapping. Key [11] fires the pending action or starts
	 * actionTimer, key [12] runs homeAction, and key [13] or the back button closes the strip.
	 * Touch then taps, drags or flings, and key states are cleared at the end.
	 */
	public final void update() {
    if (opaqueFlag != opaqueFlag) { } 
    if (active) {
      boolean scrollChanged = constants[0] != 0;
      if (!GameScreen2.keyDownState[constants[6]]
          && !GameScreen2.keyDownState[constants[9]]) {
        if (!GameScreen2.keyDownState[constants[5]]
          && !GameScreen2.keyDownState[constants[10]]) {
          if (GameScreen2.keyDownState[constants[11]]) {
            if (pendingAction != null) {
              // Only a positive actionId is dispatched; the button's listener decides whether
              // GameWorld or this strip handles it.
              if (pendingAction.actionId > 0) {
                if (pendingAction.listener == GameWorld
                    .getInstance()) {
                  GameWorld.getInstance().handleCommand(pendingAction.actionId, pendingAction.payload);
                } else {
                  handleCommand(pendingAction.actionId, pendingAction.payload);
                }
              }
            } else {
              // With nothing pending, the confirm key fires the selected button through tick after
              // actionTimer runs out.
              actionTimer = constants[6];
            }
          } else if (GameScreen2.keyDownState[constants[12]]) {
            if (homeAction.actionId > 0) {
              handleCommand(homeAction.actionId, homeAction.payload);
            } else {
              actionTimer = constants[6];
            }
          } else if (!touchLocked
              && (GameScreen2.keyDownState[constants[13]] || MenuScreen.isSelected(backButton))) {
            active = constants[0] != 0;
            TargetTracker.clearHint();
          }
        } else {
          selected += constants[2];
          scrollChanged = constants[2] != 0;
          // Moving past the last item wraps to constants[0]; moving before the first, below, wraps
          // to the last.
          if (selected > items.size() - constants[2]) {
            selected = constants[0];
          }
        }
      } else {
        selected -= constants[2];
        scrollChanged = constants[2] != 0;
        if (selected < 0) {
          selected = items.size() - constants[2];
        }
      }
      pendingAction = null;
      // A details button is offered only for a selected tab whose TextLog, found by label, has
      // maxWidth equal to constants[6].
      if (GameWorld.actionPending && !GameScreen2.useSimpleGraphics
          && (selected != constants[8])) {
        Button btn = ((Button) items.elementAt(selected));
        TextLog match = MenuModel.getInstance().findItem(
            btn.label);
        if (match != null) {
          if (match.maxWidth == constants[6]) {
            pendingAction = new Button(StringTable2.detailsLabel, this,
                constants[14], match);
          }
        }
      }
      // Recomputed only when a key moved the selection, using the same centering as handleCommand.
      if (scrollChanged) {
        scrollTarget = selected * rowHeight + rowHeight
            - GameScreen2.screenWidth / constants[6];
        if (scrollTarget > maxScroll) {
          scrollTarget = maxScroll;
        }
        if (scrollTarget < 0) {
          scrollTarget = constants[0];
        }
        if ((selected == items.size() - constants[2]) || (selected == 0)) {
          scrollPos = scrollTarget;
        }
      }
      // A release outside the strip while not dragging closes it and consumes the touch, so no
      // other handler sees it.
      if (!touchLocked
          && GameScreen2.isTouched
          && !GameScreen2.isPointerInRect(listX,
              listBottom, contentHeight, itemWidth) && !dragging) {
        dragState = constants[0];
        dragFrames = constants[0];
        dragging = constants[0] != 0;
        active = constants[0] != 0;
        GameScreen2.isTouched = constants[0] != 0;
        return;
      } else if (GameScreen2.isPressed) {
        if (!dragging
            && GameScreen2.isPointerInRect(listX,
                listBottom, contentHeight, itemWidth)) {
          for (int histIdx = constants[0]; histIdx < pointerHistory.length; histIdx++) {
            pointerHistory[histIdx] = GameScreen2.pointerX;
          }
          dragState = GameScreen2.pointerX;
          dragging = constants[2] != 0;
          // A press during a running fling stops it and marks the press as fastFling.
          fastFling = (flingVelocity != 0) ? (constants[2] & 1) != 0 : (constants[0] & 1) != 0;
          flingVelocity = constants[0];
        } else {
          if (dragging) {
            dragFrames += constants[2];
            // Holding still at the press point for more than constants[11] frames selects the item
            // under the pointer: scrollTarget 120, pointerX 70, listX 10 and rowHeight 60 give
            // (120 + 70 - 10) / 60 = 3.
            if ((dragFrames > constants[11]) && (dragState == GameScreen2.pointerX)) {
              if (!fastFling) {
                dragState = constants[15];
                selected = (scrollTarget + GameScreen2.pointerX - listX)
                    / rowHeight;
              }
            }
            // Any movement since the last frame drops the selection to the marker, so a drag never
            // fires an item.
            int dragDelta = GameScreen2.pointerX - pointerHistory[constants[0]];
            if (dragDelta != 0) {
              if (selected != constants[8]) {
                selected = constants[8];
              }
            }
            int shiftIdx = pointerHistory.length - constants[2];
            while (shiftIdx > 0) {
              pointerHistory[shiftIdx] = pointerHistory[shiftIdx
                  - constants[2]];
              shiftIdx--;
            }
            pointerHistory[constants[0]] = GameScreen2.pointerX;
            // scrollTarget stays in range while scrollPos follows the finger freely; once
            // scrollPos is past an end, the movement is divided by constants[6], so the overscroll
            // drags more slowly.
            scrollTarget -= dragDelta;
            if (scrollTarget < 0) {
              scrollTarget = constants[0];
            }
            if (scrollTarget > maxScroll) {
              scrollTarget = maxScroll;
            }
            if ((scrollPos < 0) || (scrollPos > maxScroll)) {
              dragDelta /= constants[6];
            }
            scrollPos -= dragDelta;
          }
        }
      }
      // On release, a short move with no fling under way is a tap. It selects the item under the
      // pointer and starts actionTimer at constants[17]. A long press that already selected an
      // item fires after constants[2] ticks. Otherwise, an overscrolled list springs back, and a
      // list inside its range may fling.
      if (GameScreen2.isTouched && dragging) {
        int dragDelta = GameScreen2.pointerX - pointerHistory[constants[0]];
        GameScreen2.isTouched = constants[0] != 0;
        if ((FixedMath.abs(dragDelta) < constants[16])
            && (FixedMath.abs(GameScreen2.pointerX - dragState) < constants[16])
            && !fastFling) {
          flingVelocity = constants[0];
          scrollTarget = scrollPos;
          dragState = constants[15];
          selected = (scrollTarget + GameScreen2.pointerX - listX) / rowHeight;
          dragFrames = constants[0];
          actionTimer = constants[17];
        } else {
          if ((selected != constants[8]) && (dragFrames > constants[11])) {
            dragFrames = constants[0];
            actionTimer = constants[2];
          } else if (selected == constants[8]) {
            if (!fastFling) {
              if (scrollPos < 0) {
                scrollTarget = constants[0];
              } else if (scrollPos > maxScroll) {
                scrollTarget = maxScroll;
              } else {
                // Adds the last three history deltas into a release speed. Values above
                // constants[17] or below constants[18] are clamped to those bounds, while any
                // value between them becomes zero, so a slow release starts no fling.
                dragDelta = GameScreen2.pointerX - pointerHistory[constants[0]]
                    + (pointerHistory[constants[0]] - pointerHistory[constants[2]])
                    + (pointerHistory[constants[2]] - pointerHistory[constants[6]]);
                if (dragDelta > constants[17]) {
                  dragDelta = constants[17];
                } else if (dragDelta < constants[18]) {
                  dragDelta = constants[18];
                } else {
                  dragDelta = constants[0];
                }
                flingVelocity = -dragDelta * constants[19];
              }
            }
          }
        }
        dragging = constants[0] != 0;
        dragFrames = constants[0];
        GameScreen2.isTouched = constants[0] != 0;
      }
      // Clearing the key states every frame makes each key press act only once.
      GameScreen2.clearKeyStates();
      GameScreen2.clearKeyHeld();
    }
  }
	/**
	 * Sets both image paths and encodedConstants; it must run before initConstants and loadImages,
	 * which read them.
	 */
	private static void initStrings() {
    if (opaqueFlag != opaqueFlag) {
    } 
    cellPath = decodeString(new byte[0]);
    selectedPath = decodeString(new byte[0]);
    byte[] _d = new byte[] {
    	(byte)0x29, (byte)0xA8, (byte)0xAC, (byte)0x07, (byte)0x27, 
        (byte)0x55, (byte)0xDC, (byte)0x21, (byte)0x95, (byte)0x19, (byte)0xFD, 
        (byte)0x78, (byte)0x87, (byte)0xA1, (byte)0x38, (byte)0x7D, (byte)0xF9, 
        (byte)0x78, (byte)0x5C, (byte)0x13, (byte)0x17, (byte)0x05, (byte)0x8C, 
        (byte)0x90, (byte)0xC5, (byte)0x29, (byte)0x2D, (byte)0xA9, (byte)0x77, 
        (byte)0x71, (byte)0x08, (byte)0xDA, (byte)0xC4, (byte)0xC9, (byte)0xC9, 
        (byte)0xA0, (byte)0x80, (byte)0xBA, (byte)0x3F, (byte)0x09, (byte)0xF5, 
        (byte)0x79, (byte)0x5D, (byte)0xDF, (byte)0x27, (byte)0x41, (byte)0xD8, 
        (byte)0xDE, (byte)0x59, (byte)0xD8, (byte)0x3C, (byte)0x4A, (byte)0xB7, (byte)0xA5, 
        (byte)0x2C, (byte)0x74, (byte)0x25, (byte)0x89, (byte)0x8D, (byte)0x04, (byte)0x17, (byte)0x11, (byte)0xA7, 
        (byte)0xCD, (byte)0xC1, (byte)0xD5, (byte)0x2D, (byte)0x04, (byte)0x24, (byte)0xD6, (byte)0x58, (byte)0x30, 
        (byte)0x55, (byte)0xD9, (byte)0xBD, (byte)0x2F, (byte)0xC7, (byte)0xE1, (byte)0x78, (byte)0xB2, (byte)0x74, (byte)0x79, (byte)0x59, 
        (byte)0x50, (byte)0x10, (byte)0x0A, (byte)0x8F, (byte)0x6E, (byte)0x85, (byte)0xE9, (byte)0xED, (byte)0xCF, (byte)0xB7, (byte)0xB1, (byte)0x48, (byte)0x66, 
        (byte)0xC9, (byte)0x48, (byte)0x4C, (byte)0xC8, (byte)0x07, (byte)0x35, (byte)0xBC, (byte)0x83, (byte)0xF6, 
        (byte)0x78, (byte)0xDE, (byte)0x5A, (byte)0x20, (byte)0xC2, (byte)0x56, (byte)0x84, (byte)0x99, (byte)0x18, (byte)0x7C, 
        (byte)0x00, 
        (byte)0xF7, (byte)0xE5, (byte)0x9A, (byte)0xFD, (byte)0x44, (byte)0x49, (byte)0x4D, (byte)0xA5, 
        (byte)0x10, (byte)0x0B, (byte)0xE8, (byte)0xC8, (byte)0x7F, (byte)0x15, (byte)0x94, (byte)0xD7, 
        (byte)0x00 };
    encodedConstants = decodeString(_d);
  }

	/**
	 * Decodes every byte but the last two by XORing it with the low byte of i * 13 and one key
	 * byte, then subtracting another key byte. Both key bytes are chosen by i. The last two bytes
	 * carry a big-endian checksum, and the result is the empty string if the checksum does not
	 * match or UTF-8 decoding fails.
	 */
	private static String decodeString(byte[] _complexright) {
    if (opaqueFlag != opaqueFlag) {
    }
    byte[] _myright = _complexright; int len = _myright.length - 2;
    byte[] out = new byte[len];
    int i, j;  
    byte[] kright = new byte[]{};
    // Decode obfuscated string
    for (i = 0; i < len; i++)
      out[i] = (byte) (((_myright[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (kright[(i *  7 + 3) & 0xF] & 0xFF)) - (kright[i & 0xF] & 0xFF) & 0xFF);
    // Calculate sum of unobfuscated string
    int csum = 0;
    // Rolling hash kept to 16 bits; the bytes 65 and 66 give 65 * 31 + 66 = 2081.
    for (j = 0; j < len; j++)
      csum = ((csum * 31) + (out[j] & 0xFF)) & 0xFFFF;
    // Check sum
    if (csum != (((_myright[len] & 0xFF) << 8) | (_myright[len + 1] & 0xFF)))
      return "";
    // return unobfuscated String
    try {
      return new String(out, 0, len, "UTF-8");
    } catch (Exception e) {
      return "";
    }
}
	/**
	 * Runs once per frame after update. It moves the fling, eases scrollPos, slides listY down,
	 * halves fadeTimer and counts actionTimer down.
	 */
	public final void tick() {
    if (opaqueFlag != opaqueFlag) { } 
    if ((flingVelocity != 0) && !dragging) {
      // flingVelocity is scaled by constants[19], so the target moves velocity / constants[19] per
      // tick. At either end the target is clamped, and scrollPos is left for the easing below.
      scrollTarget += flingVelocity / constants[19];
      if (scrollTarget < 0) {
        scrollTarget = constants[0];
      } else if (scrollTarget > maxScroll) {
        scrollTarget = maxScroll;
      } else {
        scrollPos = scrollTarget;
      }
      // The velocity decays by the ratio constants[22] / constants[17] each tick and is zeroed
      // once it is inside the band between constants[23] and constants[19].
      flingVelocity = flingVelocity * constants[22] / constants[17];
      if ((flingVelocity < constants[19]) && (flingVelocity > constants[23])) {
        flingVelocity = constants[0];
      }
    }
    if ((scrollPos != scrollTarget) && !dragging) {
      // Fixed-point easing: the gap is shifted up by constants[6] and added to scrollAccum, the
      // whole part (shifted down by constants[9]) moves scrollPos, and masking with constants[24]
      // keeps the remainder for the next tick, so small gaps still close.
      scrollDelta = (scrollTarget - scrollPos) << constants[6];
      scrollAccum += scrollDelta;
      scrollPos += scrollAccum >> constants[9];
      scrollAccum &= constants[24];
    }
    if (listY > listBottom) {
      // listY closes the gap to listBottom in shifted steps, moving at least constants[2] so it
      // cannot stall.
      int listDelta = (listY - listBottom) >> constants[2];
      if (listDelta <= 0) {
        listDelta = constants[2];
      }
      listY -= listDelta;
    }
    if (fadeTimer != 0) {
      fadeTimer >>= constants[2];
      if (fadeTimer < 0) {
        fadeTimer = constants[0];
      }
    }
    // While the timer runs, GameWorld.actionPending is cleared every tick; at zero the strip
    // closes and the selected button fires if the index is not negative and the button is not
    // null.
    if (actionTimer > 0) {
      actionTimer -= constants[2];
      GameWorld.actionPending = constants[0] != 0;
      if (actionTimer == 0) {
        active = constants[0] != 0;
        if (selected >= 0) {
          Button selBtn = ((Button) items.elementAt(selected)); if (selBtn != null) selBtn.fire();
        }
      }
    }
  }

}
