/*
 * Runs a scrollable map screen with two layouts: a location map image with labelled spots, and an
 * overview of the tile sheet with coloured dots for projectiles, item targets, creatures, sound
 * boxes and the player. The static initializer decodes strings, packs one of them into intTable,
 * which supplies nearly every number the class uses, and then fills spotX and spotY from that
 * table; those three steps must run in that order. Each frame, handleClicks eases viewX/viewY
 * toward targetX/targetY, moves the cursor (targetScrollX/targetScrollY) from keys, taps and
 * drags, and updates selectedIndex; draw reads the same static state. enterFullScreen loads the
 * map images after freeing font and cache memory, and deactivate gives that memory back.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class GameScreen2 extends HudPanel implements ActionHandler {
	/**
	 * Shared screen object; getInstance creates it on first use and returns the same one
	 * afterwards.
	 */
	private static GameScreen2 instance;
	/**
	 * Every size, offset, colour, key index, threshold and array position in this class is read
	 * from this table, so one entry can feed many unrelated uses; initIntTable fills it from
	 * intTableData before anything else reads it.
	 */
	private static int[] intTable;
	private static int opFlag;
	/**
	 * Packed source text for intTable, four chars per int; only initIntTable reads it.
	 */
	private static String intTableData;
	private static String mapPath;
	private static String markerPath;
	private static String shadowPath;
	private static String emptyStr;
	private static String labelPrefix;
	/**
	 * mapImage, markerImage and playerShadow are loaded together by enterFullScreen when mapImage
	 * is null; deactivate clears mapImage and markerImage, so the next entry loads all three
	 * again.
	 */
	private static Image mapImage;
	private static Image markerImage;
	private static Image playerShadow;
	/**
	 * Drag state: set from intTable[2] when the pointer starts moving over the map area and from
	 * intTable[0] on release; while it is set, a held pointer pans the view directly.
	 */
	private boolean followFlag;
	/**
	 * Layout switch read by updateLayout and draw: true draws the tile-sheet overview and drops
	 * the right button, false draws the location map with spot labels; event 1001 toggles it.
	 */
	private boolean modeFlag;
	/**
	 * Top-left at which the tile sheet is drawn in overview mode, centring it when it is smaller
	 * than the screen; a negative result is replaced by intTable[0].
	 */
	private int originX2;
	private int bottomLimitY;
	/**
	 * Per-spot coordinates on the map image, indexed by spot number, before offsetX/offsetY are
	 * added; draw treats a spot whose x and y both equal intTable[2] as having no position.
	 */
	private static int[] spotX;
	private static int[] spotY;
	/**
	 * Current scroll offset subtracted from all content in draw; handleClicks moves it toward
	 * targetX/targetY and keeps it between zero and maxScrollX/maxScrollY.
	 */
	private static int viewX;
	private static int viewY;
	/**
	 * Scroll position the view is heading for, normally the cursor minus half the screen so the
	 * cursor ends up in the middle; a drag changes it directly.
	 */
	private static int targetX;
	private static int targetY;
	/**
	 * Upper bounds for the cursor when moved by keys, set by updateLayout for the current layout.
	 */
	private int scrollLimitX;
	private int rightLimitY;
	/**
	 * Pointer position at the previous drag step; each step pans by the difference from it.
	 */
	private int lastTrackX;
	private int lastTrackY;
	/**
	 * Largest allowed scroll offset, computed by updateLayout and replaced by intTable[0] when
	 * negative, which happens when the content fits on the screen.
	 */
	private static int maxScrollX;
	private static int maxScrollY;
	/**
	 * Cursor position in content coordinates: the playerShadow image is drawn here and
	 * selectNearestSpot compares it with the spots.
	 */
	private static int targetScrollX;
	private static int targetScrollY;
	/**
	 * Easing accumulators; they hold the part of each frame's movement that was not yet applied so
	 * it carries into the next frame.
	 */
	private static int velXFrac;
	private static int velYFrac;
	private static int velX;
	private static int scrollVelY;
	/**
	 * Shift added to every spot so spots follow the map image when it is centred on a screen
	 * larger than the image.
	 */
	private static int offsetX;
	private static int offsetY;
	/**
	 * Pixel size of mapImage, read once when the image is loaded and used to pick centring in
	 * enterFullScreen and draw.
	 */
	private static int mapW;
	private static int mapH;
	private static int animTick;
	/**
	 * Spot index from GameState.pickIndex, refreshed every frame by handleClicks; a negative value
	 * means none, and draw then labels the current spot instead.
	 */
	private static int pendingIndex;
	/**
	 * Spot under the cursor, found by selectNearestSpot, or intTable[256] when no spot is near
	 * enough; event 14004 hands it to TileMap.startBackground.
	 */
	private static int selectedIndex;

	static {
		// The order matters: initStrings sets intTableData, initIntTable turns it into intTable,
		// and initTables indexes intTable; swapping any two would read a field that is still null.
		initStrings();
		initIntTable();
		initTables();
	}

	/**
	 * Starts with no drag in progress and builds the three soft buttons with this screen as their
	 * handler; enterFullScreen rebuilds them on every entry, so these are only used before the
	 * first entry.
	 */
	public GameScreen2() {
		followFlag = intTable[0] != 0;
		centerButton = new MenuItem(StringTable3.centerLabel, this, intTable[242], null);
		leftButton = new MenuItem(StringTable3.leftLabel, this, intTable[243], null);
		rightButton = new MenuItem(emptyStr, this, intTable[244], null);
	}

	@Override
	public final void handleAction(int eventId, Object payload) {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		// Only three event ids are handled here; any other id does nothing.
		switch (eventId) {
			case 1000:
				// When the creature has no energy left or is in the state held at intTable[27],
				// the left button is swapped for GameState's default button and energy is set to
				// intTable[0] before GameState's enterFullScreen runs.
				if (Creature.getInstance().energy <= 0 || Creature.getInstance().state == intTable[27]) {
					leftButton = GameState.getInstance().defaultButton;
					Creature.getInstance().energy = intTable[0];
				}

				GameState.getInstance().enterFullScreen();
				break;
			case 1001:
				// When modeFlag is false the new value is the low bit of intTable[2], otherwise
				// the low bit of intTable[0]; updateLayout then rebuilds limits and buttons for
				// the new layout.
				modeFlag = !modeFlag ? (intTable[2] & 1) != 0 : (intTable[0] & 1) != 0;
				updateLayout();
				break;
			case 14004:
				// Last case, so the missing break has no effect.
				TileMap.startBackground(selectedIndex);
		}

	}

	@Override
	public final void enterFullScreen() {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		// The parent's setup runs first; the calls after it free the image cache, the back buffer
		// and, further down, every font's bitmap data so the map images fit in memory.
		super.enterFullScreen();
		ImageCache2.unloadImages();
		TileMap.releaseBackBuffer();
		// Buttons are rebuilt on each entry, which undoes any left-button swap made by event 1000.
		centerButton = new MenuItem(StringTable3.centerLabel, this, intTable[242], null);
		leftButton = new MenuItem(StringTable3.leftLabel, this, intTable[243], null);
		rightButton = new MenuItem(emptyStr, this, intTable[244], null);
		// Images load only when mapImage is null, that is on the first entry and after each
		// deactivate or initTables call.
		if (mapImage == null) {
			mapImage = MainCanvas.loadImage(mapPath);
			markerImage = MainCanvas.loadImage(markerPath);
			playerShadow = MainCanvas.loadImage(shadowPath);
			mapW = ScaledGraphics.getImageWidth(mapImage);
			mapH = ScaledGraphics.getImageHeight(mapImage);
		}

		// The centring offset is recomputed only when the screen is wider or taller than the map;
		// otherwise the previous offset stays, which initTables sets to intTable[0].
		if (MainCanvas.screenWidth > mapW) {
			offsetX = MainCanvas.halfWidth - mapW / intTable[4] - intTable[23];
		}

		if (MainCanvas.screenHeight > mapH) {
			offsetY = MainCanvas.halfHeight - mapH / intTable[4];
		}

		// updateLayout must come before selectNearestSpot, because it sets the cursor position
		// that the search compares against.
		updateLayout();
		selectNearestSpot();
		BitmapFont.titleFont.releaseImageData();
		BitmapFont.menuFont.releaseImageData();
		BitmapFont.smallFont.releaseImageData();
		BitmapFont.numberFont.releaseImageData();
		BitmapFont.numberFont.releaseImageData();
		BitmapFont.scoreFont.releaseImageData();
		BitmapFont.itemFont.releaseImageData();
		BitmapFont.optionFont.releaseImageData();
		BitmapFont.dialogFont.releaseImageData();
		BitmapFont.popupFont.releaseImageData();
		BitmapFont.nameFont.releaseImageData();
		BitmapFont.damageFont.releaseImageData();
		BitmapFont.effectFont.releaseImageData();
		BitmapFont.captionFont.releaseImageData();
		BitmapFont.goldFont.releaseImageData();
		// Runs after all font data has been released, so that memory can be reclaimed before the
		// map is shown.
		System.gc();
		// Records the spot the map opened on in TileMap.bonusScore.
		TileMap.bonusScore = TileMap.dataIndex;
	}

	@Override
	public final void deactivate() {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		// Undoes enterFullScreen in reverse: the parent first, then the map images are dropped,
		// the heap is collected, and the cache and every font's bitmaps are reloaded.
		super.deactivate();
		mapImage = null;
		markerImage = null;
		System.gc();
		TileMap.selectFrame();
		ImageCache2.reloadImages();
		BitmapFont.titleFont.reloadImages();
		BitmapFont.menuFont.reloadImages();
		BitmapFont.smallFont.reloadImages();
		BitmapFont.numberFont.reloadImages();
		BitmapFont.numberFont.reloadImages();
		BitmapFont.scoreFont.reloadImages();
		BitmapFont.itemFont.reloadImages();
		BitmapFont.optionFont.reloadImages();
		BitmapFont.dialogFont.reloadImages();
		BitmapFont.popupFont.reloadImages();
		BitmapFont.nameFont.reloadImages();
		BitmapFont.damageFont.reloadImages();
		BitmapFont.effectFont.reloadImages();
		BitmapFont.captionFont.reloadImages();
		BitmapFont.goldFont.reloadImages();
	}

	/**
	 * Recomputes drawing origin, scroll range, cursor limits and starting cursor for the current
	 * modeFlag, then restarts the view at intTable[0] and points it at the cursor; called on entry
	 * and on event 1001.
	 */
	private void updateLayout() {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		if (modeFlag) {
			rightButton = null;
		} else {
			rightButton = new MenuItem(emptyStr, this, intTable[244], null);
		}

		int imageWidth = ScaledGraphics.getImageWidth(TileMap.tileSheet);
		// Free width around the tile sheet divided by intTable[4]: a screen 240 wide with a sheet
		// 180 wide leaves 60 to divide; a sheet wider than the screen gives a negative value,
		// replaced just below.
		originX2 = (MainCanvas.screenWidth - imageWidth) / intTable[4];
		bottomLimitY = (MainCanvas.screenHeight - intTable[39] - ScaledGraphics.getImageHeight(TileMap.tileSheet)) / intTable[4];
		if (originX2 < 0) {
			originX2 = intTable[0];
		}

		if (bottomLimitY < 0) {
			bottomLimitY = intTable[0];
		}

		if (modeFlag) {
			// Overview scroll range is the sheet plus a margin minus the screen, and the cursor
			// starts at the creature's position scaled by intTable[23], the same scale draw uses
			// for its dots, so it lands on the player's dot.
			maxScrollX = imageWidth + intTable[39] - MainCanvas.screenWidth;
			maxScrollY = ScaledGraphics.getImageHeight(TileMap.tileSheet) + intTable[76] - MainCanvas.screenHeight;
			scrollLimitX = imageWidth + intTable[39];
			rightLimitY = ScaledGraphics.getImageHeight(TileMap.tileSheet) + intTable[76];
			// The cursor limits are raised to at least the screen's own edges so a small sheet
			// does not trap the cursor near the top-left.
			if (rightLimitY < MainCanvas.screenHeight - intTable[51]) {
				rightLimitY = MainCanvas.screenHeight - intTable[51];
			}

			if (scrollLimitX < MainCanvas.screenWidth) {
				scrollLimitX = MainCanvas.screenWidth;
			}

			targetScrollX = originX2 + Creature.getInstance().posX / intTable[23];
			targetScrollY = bottomLimitY + Creature.getInstance().posY / intTable[23];
		} else {
			// Map layout uses a fixed content size from intTable[245] and starts the cursor on the
			// current spot, TileMap.dataIndex, shifted by the centring offset.
			maxScrollX = intTable[245] - MainCanvas.screenWidth;
			maxScrollY = intTable[245] - MainCanvas.screenHeight;
			targetScrollX = spotX[TileMap.dataIndex] + offsetX;
			targetScrollY = spotY[TileMap.dataIndex] + offsetY;
			scrollLimitX = intTable[246] + offsetX;
			rightLimitY = intTable[67] + offsetY;
		}

		// Both layouts pull the cursor limits in by intTable[19], the same margin draw translates
		// by.
		scrollLimitX -= intTable[19];
		rightLimitY -= intTable[19];
		if (maxScrollX < 0) {
			maxScrollX = intTable[0];
		}

		if (maxScrollY < 0) {
			maxScrollY = intTable[0];
		}

		// The view restarts at intTable[0] and the target is the cursor minus half the screen;
		// with a cursor at (300, 200) on a screen whose half size is (120, 160), the target
		// becomes (180, 40) and handleClicks eases toward it.
		viewY = intTable[0];
		viewX = intTable[0];
		targetY = intTable[0];
		targetX = intTable[0];
		targetX = targetScrollX - MainCanvas.halfWidth;
		targetY = targetScrollY - MainCanvas.halfHeight;
	}

	@Override
	public final void handleClicks() {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		super.handleClicks();
		// animTick climbs by intTable[2] each frame and returns to intTable[0] after passing
		// intTable[254].
		if ((animTick += intTable[2]) > intTable[254]) {
			animTick = intTable[0];
		}

		// Easing step: the gap to the target is shifted up and added to the accumulator, and the
		// view advances by the accumulator shifted down by intTable[8], so a large gap gives a
		// large step and the motion slows as the gap shrinks.
		if (viewY != targetY || viewX != targetX) {
			velX = targetX - viewX << intTable[2];
			scrollVelY = targetY - viewY << intTable[2];
			velXFrac += velX;
			viewX += velXFrac >> intTable[8];
			// Masking with intTable[29] keeps only the accumulator bits the mask allows, so
			// leftover movement carries into the next frame instead of being lost.
			velXFrac &= intTable[29];
			velYFrac += scrollVelY;
			viewY += velYFrac >> intTable[8];
			velYFrac &= intTable[29];
			// The view is clamped to zero..maxScrollX/maxScrollY even when the target lies outside
			// that range.
			if (viewX < 0) {
				viewX = intTable[0];
			}

			if (viewX > maxScrollX) {
				viewX = maxScrollX;
			}

			if (viewY < 0) {
				viewY = intTable[0];
			}

			if (viewY > maxScrollY) {
				viewY = maxScrollY;
			}
		}

		// moved records whether any direction key was handled this frame.
		int moved = intTable[0];
		if (MainCanvas.keyPressed[intTable[4]]) {
			// Each held key moves the cursor by intTable[8] per frame; decreasing moves stop at
			// the offset minus the margin intTable[19], increasing ones at rightLimitY or
			// scrollLimitX.
			if ((targetScrollY -= intTable[8]) < offsetY - intTable[19]) {
				targetScrollY = offsetY - intTable[19];
			}

			moved = intTable[2];
		}

		if (MainCanvas.keyPressed[intTable[16]]) {
			if ((targetScrollY += intTable[8]) > rightLimitY) {
				targetScrollY = rightLimitY;
			}

			moved = intTable[2];
		}

		if (MainCanvas.keyPressed[intTable[8]]) {
			if ((targetScrollX -= intTable[8]) < offsetX - intTable[19]) {
				targetScrollX = offsetX - intTable[19];
			}

			moved = intTable[2];
		}

		if (MainCanvas.keyPressed[intTable[12]]) {
			if ((targetScrollX += intTable[8]) > scrollLimitX) {
				targetScrollX = scrollLimitX;
			}

			moved = intTable[2];
		}

		// The view is recentred and the spot reselected only after key movement, so taps and drags
		// are not overridden by it.
		if (moved != 0) {
			targetX = targetScrollX - MainCanvas.halfWidth;
			targetY = targetScrollY - MainCanvas.halfHeight;
			selectNearestSpot();
		}

		// pendingIndex is refreshed every frame from GameState.pickIndex, and draw reads it on the
		// same frame.
		GameState.getInstance();
		pendingIndex = GameState.pickIndex();
		// A drag starts only when the pointer moves above the HUD strip (pointerY less than
		// screenHeight minus HudPanel.originY), so touches on the buttons do not pan; the
		// pointerMoved flag is consumed here.
		if (MainCanvas.pointerMoved && MainCanvas.pointerY < MainCanvas.screenHeight - HudPanel.originY) {
			MainCanvas.pointerMoved = intTable[0] != 0;
			followFlag = intTable[2] != 0;
			lastTrackX = MainCanvas.pointerX;
			lastTrackY = MainCanvas.pointerY;
		} else if (MainCanvas.pointerHeld && followFlag) {
			// Panning moves opposite to the pointer: with lastTrackX 100 and pointerX 110, targetX
			// drops by 10 so the content follows the finger.
			targetX -= MainCanvas.pointerX - lastTrackX;
			targetY -= MainCanvas.pointerY - lastTrackY;
			if (targetX < 0) {
				targetX = intTable[0];
			}

			if (targetY < 0) {
				targetY = intTable[0];
			}

			if (targetX > maxScrollX) {
				targetX = maxScrollX;
			}

			if (targetY > maxScrollY) {
				targetY = maxScrollY;
			}

			// During a drag the view jumps straight to the clamped target instead of easing, so
			// the map stays under the finger.
			viewX = targetX;
			viewY = targetY;
			lastTrackX = MainCanvas.pointerX;
			lastTrackY = MainCanvas.pointerY;
		}

		if (MainCanvas.pointerActive) {
			// Distance between press and current pointer position; pressing at (50, 60) and
			// releasing at (53, 58) gives -3 and 2.
			int dxPointer = MainCanvas.pointerDownX - MainCanvas.pointerX;
			int dyPointer = MainCanvas.pointerDownY - MainCanvas.pointerY;
			// Movement under intTable[19] on both axes counts as a tap: the cursor is placed at
			// the pressed screen point plus the view, minus intTable[16], and the spot under it is
			// selected.
			if (TrigLookup.absInt(dxPointer) < intTable[19] && TrigLookup.absInt(dyPointer) < intTable[19]) {
				targetScrollX = viewX + MainCanvas.pointerDownX - intTable[16];
				targetScrollY = viewY + MainCanvas.pointerDownY - intTable[16];
				selectNearestSpot();
			}

			// Release ends any drag whether or not it was a tap, and the pointerActive flag is
			// consumed.
			followFlag = intTable[0] != 0;
			MainCanvas.pointerActive = intTable[0] != 0;
		}

		// On touch screens at least intTable[255] wide, the buttons are spread around the screen
		// centre on one row intTable[51] above the bottom edge.
		if (MainCanvas.touchMode && MainCanvas.screenWidth >= intTable[255]) {
			// the map overview layout has no right button
			if (this.rightButton != null) {
				this.rightButton.x = MainCanvas.screenWidth / intTable[4] - intTable[193];
			}
			this.leftButton.x = MainCanvas.screenWidth / intTable[4] - intTable[66];
			this.centerButton.x = MainCanvas.screenWidth / intTable[4] + intTable[138];
			MenuItem rightBtn = this.rightButton;
			MenuItem leftBtn = this.leftButton;
			MenuItem centerBtn = this.centerButton;
			int buttonY = MainCanvas.screenHeight - intTable[51];
			centerBtn.y = buttonY;
			leftBtn.y = buttonY;
			if (rightBtn != null) {
				rightBtn.y = buttonY;
			}
		}

	}

	/**
	 * Returns the first spot, in index order, whose shifted position lies within intTable[19] of
	 * the cursor on both axes, not the closest one; where windows overlap the lower index wins.
	 * With zero offsets, a cursor at (105, 98) and spot 3 at (100, 100) give distances 5 and 2, so
	 * spot 3 is chosen if both are under the threshold.
	 */
	private static void selectNearestSpot() {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		// Default when no spot is in range.
		selectedIndex = intTable[256];

		for (int idx = intTable[0]; idx < spotX.length; ++idx) {
			if (TrigLookup.absInt(targetScrollX - (spotX[idx] + offsetX)) < intTable[19]
					&& TrigLookup.absInt(targetScrollY - (spotY[idx] + offsetY)) < intTable[19]) {
				selectedIndex = idx;
				return;
			}
		}

	}

	@Override
	public final void draw(ScaledGraphics g) {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		int extraFlag = intTable[0];
		g.setColor(intTable[0]);
		g.fillRect(intTable[0], intTable[0], MainCanvas.screenWidth, MainCanvas.screenHeight);
		g.translate(intTable[19], intTable[19]);
		g.translate(-viewX, -viewY);
		int currentAnchor;
		int index;
		int cx;
		int cy;
		// Overview layout: the tile sheet is drawn first, then dots at world positions divided by
		// intTable[23] and offset by the sheet origin, so later dots cover earlier ones and the
		// player is on top.
		if (modeFlag) {
			g.drawImage(TileMap.tileSheet, originX2, bottomLimitY, intTable[0]);

			for (index = intTable[0]; index < GameState.projectiles.size(); index++) {
				Projectile p = (Projectile) GameState.projectiles.elementAt(index);
				cx = p.x / intTable[23];
				cy = p.y / intTable[23];
				// Projectile colour depends on its level relative to the creature's dirX: below
				// dirX minus intTable[4], above dirX plus intTable[4], or within that band.
				if (p.level < Creature.getInstance().dirX - intTable[4]) {
					g.setColor(intTable[247]);
				} else if (p.level > Creature.getInstance().dirX + intTable[4]) {
					g.setColor(intTable[248]);
				} else {
					g.setColor(intTable[249]);
				}

				// Each dot's top-left is pulled back by intTable[2] so the square sits around the
				// scaled point.
				g.fillRect(originX2 + cx - intTable[2], bottomLimitY + cy - intTable[2], intTable[6], intTable[6]);
			}

			for (index = intTable[0]; index < GameState.items.size(); ++index) {
				Item obj = (Item) GameState.items.elementAt(index);
				// Only items whose target is set and is not the player get a dot, and it blinks:
				// it is drawn while frameCounter modulo intTable[19] is below intTable[16].
				if (obj.target != null && obj.target != Creature.getInstance()) {
					cx = obj.target.posX / intTable[23];
					cy = obj.target.posY / intTable[23];
					if (MainCanvas.frameCounter % intTable[19] < intTable[16]) {
						g.setColor(intTable[250]);
						g.fillRect(originX2 + cx - intTable[4], bottomLimitY + cy - intTable[4], intTable[10], intTable[10]);
						g.setColor(intTable[251]);
						g.fillRect(originX2 + cx - intTable[2], bottomLimitY + cy - intTable[2], intTable[6], intTable[6]);
					}
				}
			}

			// prepareFrame runs before the creature list is read for this frame.
			GameState.prepareFrame();

			for (index = intTable[0]; index < GameState.creatures.size(); ++index) {
				// Each creature gets a two-layer square and the marker image; drawing any creature
				// sets extraFlag, which hides mapHint and shows the hint row at the end.
				Creature c = (Npc) GameState.creatures.elementAt(index);
				cx = c.posX / intTable[23];
				cy = c.posY / intTable[23];
				g.setColor(intTable[250]);
				g.fillRect(originX2 + cx - intTable[4], bottomLimitY + cy - intTable[4], intTable[10], intTable[10]);
				g.setColor(intTable[251]);
				g.fillRect(originX2 + cx - intTable[2], bottomLimitY + cy - intTable[2], intTable[6], intTable[6]);
				g.drawImage(markerImage, originX2 + cx, bottomLimitY + cy, intTable[6]);
				extraFlag = intTable[2];
			}

			for (index = intTable[0]; index < TileMap.audio.size(); index = (byte) (index + intTable[2])) {
				ShortBox obj = (ShortBox) TileMap.audio.elementAt(index);
				// A box's centre is the average of its edges, scaled like the other dots: left 40
				// and right 80 sum to 120, which is divided by intTable[4] and then by
				// intTable[23].
				cx = (obj.left + obj.right) / intTable[4] / intTable[23];
				cy = (obj.top + obj.bottom) / intTable[4] / intTable[23];
				if (MainCanvas.frameCounter % intTable[19] < intTable[16]) {
					g.setColor(intTable[0]);
					g.fillRect(originX2 + cx - intTable[4], bottomLimitY + cy - intTable[4], intTable[10], intTable[10]);
					g.setColor(intTable[250]);
					g.fillRect(originX2 + cx - intTable[2], bottomLimitY + cy - intTable[2], intTable[6], intTable[6]);
				}
			}

			// The player's outer square is drawn every frame, while the inner one blinks on frames
			// where frameCounter modulo intTable[19] exceeds intTable[10].
			cx = Creature.getInstance().posX / intTable[23];
			cy = Creature.getInstance().posY / intTable[23];
			g.setColor(intTable[250]);
			g.fillRect(originX2 + cx - intTable[4], bottomLimitY + cy - intTable[4], intTable[10], intTable[10]);
			if (MainCanvas.frameCounter % intTable[19] > intTable[10]) {
				g.setColor(intTable[252]);
				g.fillRect(originX2 + cx - intTable[2], bottomLimitY + cy - intTable[2], intTable[6], intTable[6]);
			}

			// Cursor image at the cursor's content position.
			g.drawImage(playerShadow, targetScrollX - intTable[4], targetScrollY, intTable[0]);
			super.draw(g);
			// The map hint is drawn only when no creature was drawn this frame.
			if (extraFlag == 0) {
				BitmapFont.fontKey.drawString(g, TileMap.mapHint, intTable[19], MainCanvas.screenHeight - intTable[33], intTable[0]);
			}
		} else {
			// The map image anchor is chosen by which axes the screen exceeds the image on,
			// matching the centring offsets computed in enterFullScreen.
			if (MainCanvas.screenWidth > mapW && MainCanvas.screenHeight > mapH) {
				g.drawImage(mapImage, MainCanvas.halfWidth, MainCanvas.halfHeight, GameTable.maxDepth);
			} else if (MainCanvas.screenWidth > mapW) {
				g.drawImage(mapImage, MainCanvas.halfWidth, intTable[0], GameTable.rowCount);
			} else if (MainCanvas.screenHeight > mapH) {
				g.drawImage(mapImage, intTable[0], MainCanvas.halfHeight, GameTable.symbolCount);
			} else {
				g.drawImage(mapImage, intTable[0], intTable[0], intTable[0]);
			}

			int labelTop;
			int anchor;
			// Spot labels need a valid TileMap.dataIndex within the labels array; otherwise only
			// the map, cursor and HUD are drawn.
			if (TileMap.dataIndex < TileMap.labels.length && TileMap.dataIndex >= 0) {
				currentAnchor = intTable[0];
				// A current spot at the no-position value gets no counter and no alignment choice.
				if (spotX[TileMap.dataIndex] != intTable[2] || spotY[TileMap.dataIndex] != intTable[2]) {
					// Alignment is one of three table values chosen by which x band the spot falls
					// in: below intTable[147], above intTable[253], or between them.
					currentAnchor = spotX[TileMap.dataIndex] < intTable[147] ? intTable[0] : (spotX[TileMap.dataIndex] > intTable[253] ? intTable[2] : intTable[4]);
					MainCanvas.drawCounter(spotX[TileMap.dataIndex] + offsetX, spotY[TileMap.dataIndex] + offsetY, g);
				}

				labelTop = intTable[0];
				// A pending spot takes the label in place of the current one and gets the marker
				// image; labelTop remembers where that label sits so the selected label can avoid
				// it.
				if (pendingIndex >= 0) {
					anchor = spotX[pendingIndex] < intTable[147] ? intTable[0] : (spotX[pendingIndex] > intTable[253] ? intTable[2] : intTable[4]);
					BitmapFont.fontKey.drawOutlined(g, TileMap.labels[pendingIndex], spotX[pendingIndex] + offsetX,
							spotY[pendingIndex] + offsetY - intTable[39], anchor, BitmapFont.fontMedium);
					g.drawImage(markerImage, spotX[pendingIndex] + offsetX, spotY[pendingIndex] + offsetY, intTable[6]);
					extraFlag = intTable[2];
					labelTop = spotY[pendingIndex] - intTable[39];
				} else if (spotX[TileMap.dataIndex] != intTable[2] || spotY[TileMap.dataIndex] != intTable[2]) {
					labelTop = spotY[TileMap.dataIndex] - intTable[39];
					BitmapFont.fontLarge.drawOutlined(g, TileMap.labels[TileMap.dataIndex], spotX[TileMap.dataIndex] + offsetX,
							spotY[TileMap.dataIndex] + offsetY - intTable[39], currentAnchor, BitmapFont.fontMedium);
				}

				// Each inventory entry whose taskType is a valid spot index puts a marker on that
				// spot.
				for (index = intTable[0]; index < Creature.getInstance().inventoryList.size(); ++index) {
					QueueEntry entry = (QueueEntry) Creature.getInstance().inventoryList.elementAt(index);
					if (entry.taskType >= 0 && entry.taskType < spotX.length) {
						g.drawImage(markerImage, spotX[entry.taskType] + offsetX, spotY[entry.taskType] + offsetY, intTable[6]);
					}
				}

				// The selected spot is labelled only when it differs from the spot already
				// labelled: the pending one if there is one, otherwise the current one.
				if (selectedIndex >= 0 && (pendingIndex < 0 && TileMap.dataIndex != selectedIndex || pendingIndex >= 0 && selectedIndex != pendingIndex)) {
					anchor = spotX[selectedIndex] < intTable[147] ? intTable[0]
							: (spotX[selectedIndex] > intTable[253] ? intTable[2] : intTable[4]);
					int labelX = spotX[selectedIndex];
					int labelY = spotY[selectedIndex];
					labelY -= intTable[39];
					// Keep the selected label from overlapping the current one
					if (labelY > labelTop && labelY - labelTop < intTable[58]) {
						// Example: labelTop 100 and labelY 110 differ by 10; if 10 is below
						// intTable[58], the selected label moves down to 150.
						labelY += 40;
					}

					// A selected label just above the existing one, by less than intTable[39], is
					// lifted 5 more pixels.
					if (labelY < labelTop && labelTop - labelY < intTable[39]) {
						labelY -= 5;
					}

					BitmapFont.fontLarge.drawOutlined(g, TileMap.labels[selectedIndex], labelX + offsetX, labelY + offsetY, anchor, BitmapFont.fontMedium);
				}
			}

			g.drawImage(playerShadow, targetScrollX - intTable[4], targetScrollY, intTable[0]);
			// The translation is removed before the HUD is drawn so it uses screen coordinates.
			g.translate(-g.getOffsetX(), -g.getOffsetY());
			super.draw(g);
		}

		// Shows labelPrefix followed by the selected index for indices above zero, lower on the
		// screen when the hint row is present.
		if (selectedIndex > 0) {
			BitmapFont.fontLarge.drawOutlined(g, new StringBuilder(labelPrefix).append(selectedIndex).toString(), intTable[10],
					extraFlag != 0 ? intTable[35] : intTable[10], intTable[0], BitmapFont.fontMedium);
		}

		// Hint row with the marker image, shown when a creature was drawn or a pending spot was
		// labelled.
		if (extraFlag != 0) {
			g.drawImage(markerImage, intTable[19], intTable[19], intTable[6]);
			BitmapFont.fontKey.drawString(g, StringTable3.hintText, intTable[39], intTable[10], intTable[0]);
		}

	}

	/**
	 * Rebuilds intTable from intTableData; any chars after the last full group of four are
	 * ignored.
	 */
	private static void initIntTable() {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		String data = intTableData;
		int count = data.length() / 4;
		GameScreen2.intTable = new int[count];

		// Every four chars of the decoded string form one big-endian int
		for (int idx = 0; idx < count; ++idx) {
			// Chars join big-endian: 0, 0, 1, 44 give 0<<24 | 0<<16 | 1<<8 | 44 = 300. The shifts
			// are 8 apart, so each char must lie in 0..255 or its bits spill into the neighbouring
			// field.
			GameScreen2.intTable[idx] = data.charAt(idx * 4) << 24 | data.charAt(idx * 4 + 1) << 16 | data.charAt(idx * 4 + 2) << 8
					| data.charAt(idx * 4 + 3);
		}

	}

	/**
	 * Decodes every string field through decodeString13; intTableData must be set here before
	 * initIntTable runs.
	 */
	private static void initStrings() {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		emptyStr = decodeString13(new byte[] {});
		mapPath = decodeString13(
				new byte[] { (byte) -85, (byte) -83, (byte) -68, (byte) -2, (byte) -23, (byte) 124, (byte) 58, (byte) 48, (byte) 0 });
		markerPath = decodeString13(new byte[] {});
		shadowPath = decodeString13(new byte[] {});
		labelPrefix = decodeString13(new byte[] {});
		intTableData = decodeString13(new byte[] { (byte) -38, (byte) 54, (byte) 15, (byte) 16, (byte) 89, (byte) -46, (byte) -109, (byte) 122,
				(byte) 75, (byte) 58, (byte) -29, (byte) -64, (byte) -12, (byte) -42, (byte) -121, (byte) -85, (byte) -52, (byte) -102, (byte) -1,
				(byte) -64, (byte) 105, (byte) -128, (byte) -61, (byte) 73, (byte) -102, (byte) -56, (byte) -81, (byte) 16, (byte) 11, (byte) 6,
				(byte) -78, (byte) -5, (byte) 122, (byte) -106, (byte) -31, (byte) -98, (byte) -71, (byte) 114, (byte) 51, (byte) -99, (byte) -86,
				(byte) 90, (byte) 67, (byte) 35, (byte) -41, (byte) 54, (byte) 103, (byte) 11, (byte) -79, (byte) 70, (byte) -97, (byte) -96, (byte) 14,
				(byte) -95, (byte) 99, (byte) -87, (byte) 122, (byte) -84, (byte) -109, (byte) -80, (byte) 107, (byte) -29, (byte) 23, (byte) 91,
				(byte) -102, (byte) 125, (byte) 79, (byte) 80, (byte) 25, (byte) -48, (byte) -57, (byte) -7, (byte) 10, (byte) -6, (byte) -69,
				(byte) -128, (byte) -69, (byte) -106, (byte) -52, (byte) 107, (byte) -54, (byte) 38, (byte) 113, (byte) 111, (byte) 41, (byte) -62,
				(byte) -125, (byte) 3, (byte) -38, (byte) -54, (byte) -13, (byte) -109, (byte) 66, (byte) -58, (byte) -9, (byte) -69, (byte) 39,
				(byte) -42, (byte) -17, (byte) 48, (byte) -66, (byte) 57, (byte) -13, (byte) 89, (byte) -22, (byte) 6, (byte) 3, (byte) 32, (byte) 27,
				(byte) -55, (byte) 57, (byte) -53, (byte) 106, (byte) -122, (byte) -52, (byte) -32, (byte) -119, (byte) 99, (byte) 43, (byte) 105,
				(byte) -70, (byte) 106, (byte) 77, (byte) 112, (byte) 43, (byte) 39, (byte) 74, (byte) 27, (byte) 90, (byte) -74, (byte) -98,
				(byte) -112, (byte) -39, (byte) 83, (byte) 8, (byte) -71, (byte) 74, (byte) -70, (byte) 115, (byte) 64, (byte) 123, (byte) 87,
				(byte) 45, (byte) 43, (byte) -118, (byte) 102, (byte) 96, (byte) 64, (byte) -23, (byte) 3, (byte) 54, (byte) -55, (byte) 26,
				(byte) -118, (byte) -95, (byte) -112, (byte) -117, (byte) -121, (byte) 14, (byte) 123, (byte) -6, (byte) 22, (byte) 50, (byte) 112,
				(byte) 57, (byte) -13, (byte) -50, (byte) 25, (byte) 42, (byte) -38, (byte) -41, (byte) -32, (byte) -37, (byte) -74, (byte) -109,
				(byte) -117, (byte) 42, (byte) -58, (byte) 4, (byte) 32, (byte) 73, (byte) -94, (byte) -67, (byte) 41, (byte) -6, (byte) 42, (byte) 5,
				(byte) 48, (byte) -21, (byte) -26, (byte) -86, (byte) -37, (byte) 26, (byte) -10, (byte) -42, (byte) -48, (byte) -103, (byte) -110,
				(byte) -78, (byte) 121, (byte) -118, (byte) 122, (byte) 11, (byte) 0, (byte) 59, (byte) 22, (byte) -126, (byte) -81, (byte) 74,
				(byte) -90, (byte) -65, (byte) 123, (byte) -87, (byte) 66, (byte) 3, (byte) -66, (byte) 90, (byte) 74, (byte) 115, (byte) 74,
				(byte) 75, (byte) 70, (byte) 119, (byte) -44, (byte) -70, (byte) 86, (byte) 111, (byte) 77, (byte) -7, (byte) 50, (byte) 115,
				(byte) 54, (byte) 106, (byte) -102, (byte) -125, (byte) 68, (byte) -101, (byte) 118, (byte) 39, (byte) 104, (byte) -22, (byte) 6,
				(byte) 95, (byte) 34, (byte) -10, (byte) -30, (byte) -93, (byte) -23, (byte) 24, (byte) -22, (byte) -45, (byte) -16, (byte) 102,
				(byte) -63, (byte) -41, (byte) -101, (byte) -38, (byte) 113, (byte) 76, (byte) 16, (byte) 89, (byte) -46, (byte) -13, (byte) 57,
				(byte) -54, (byte) 59, (byte) -11, (byte) -64, (byte) -5, (byte) -42, (byte) -92, (byte) -85, (byte) 10, (byte) -25, (byte) 15,
				(byte) -64, (byte) 105, (byte) -126, (byte) -91, (byte) 73, (byte) -102, (byte) 10, (byte) 22, (byte) 16, (byte) 11, (byte) 7,
				(byte) -127, (byte) -5, (byte) 122, (byte) -106, (byte) 67, (byte) -16, (byte) -71, (byte) 115, (byte) 47, (byte) -103, (byte) -86,
				(byte) 90, (byte) 100, (byte) 96, (byte) 91, (byte) 55, (byte) 80, (byte) 11, (byte) -86, (byte) 70, (byte) 117, (byte) -96, (byte) -55,
				(byte) 35, (byte) 9, (byte) -87, (byte) 122, (byte) -86, (byte) -86, (byte) -80, (byte) 107, (byte) 102, (byte) 41, (byte) 91,
				(byte) -102, (byte) 118, (byte) -89, (byte) 80, (byte) 25, (byte) 18, (byte) 15, (byte) -7, (byte) 10, (byte) -6, (byte) -104,
				(byte) -128, (byte) -69, (byte) -106, (byte) -80, (byte) 107, (byte) -54, (byte) 38, (byte) -55, (byte) 0, (byte) 41, (byte) -62,
				(byte) 38, (byte) 9, (byte) -38, (byte) -54, (byte) -50, (byte) -48, (byte) -53, (byte) -58, (byte) 53, (byte) 33, (byte) 58,
				(byte) -42, (byte) -17, (byte) -36, (byte) 121, (byte) -78, (byte) -13, (byte) 27, (byte) 76, (byte) 26, (byte) 3, (byte) 32,
				(byte) 104, (byte) -10, (byte) -89, (byte) -53, (byte) -84, (byte) -43, (byte) -33, (byte) -32, (byte) -119, (byte) 12, (byte) 35,
				(byte) 105, (byte) -70, (byte) 21, (byte) 83, (byte) 112, (byte) 43, (byte) -22, (byte) 87, (byte) 27, (byte) 90, (byte) 102,
				(byte) -113, (byte) -112, (byte) -39, (byte) 3, (byte) 19, (byte) -71, (byte) 74, (byte) -28, (byte) 99, (byte) 64, (byte) 123,
				(byte) -104, (byte) 7, (byte) 43, (byte) -118, (byte) -79, (byte) 127, (byte) 64, (byte) -23, (byte) -80, (byte) 67, (byte) -55,
				(byte) 26, (byte) 56, (byte) -77, (byte) -112, (byte) -117, (byte) 75, (byte) 55, (byte) 123, (byte) -6, (byte) 80, (byte) 82,
				(byte) 112, (byte) 57, (byte) -14, (byte) -55, (byte) 25, (byte) 42, (byte) -38, (byte) -127, (byte) -122, (byte) -37, (byte) -74,
				(byte) -25, (byte) -43, (byte) -72, (byte) -58, (byte) 31, (byte) 32, (byte) 49, (byte) -94, (byte) -29, (byte) 41, (byte) -61,
				(byte) 42, (byte) 19, (byte) 48, (byte) 38, (byte) -115, (byte) -105, (byte) -37, (byte) 26, (byte) 40, (byte) -49, (byte) -48,
				(byte) -104, (byte) -15, (byte) -45, (byte) 121, (byte) -118, (byte) -71, (byte) -111, (byte) 0, (byte) 59, (byte) 22, (byte) 123,
				(byte) -21, (byte) 74, (byte) -90, (byte) -15, (byte) -11, (byte) -87, (byte) 66, (byte) 3, (byte) -76, (byte) 90, (byte) 74,
				(byte) 112, (byte) -91, (byte) 75, (byte) 70, (byte) 119, (byte) -30, (byte) -70, (byte) 86, (byte) 111, (byte) 113, (byte) -7,
				(byte) 50, (byte) 115, (byte) 25, (byte) 106, (byte) -102, (byte) -125, (byte) 97, (byte) -101, (byte) 118, (byte) 39, (byte) -55,
				(byte) -22, (byte) 6, (byte) 95, (byte) -94, (byte) 9, (byte) -30, (byte) -92, (byte) -40, (byte) 58, (byte) -22, (byte) -45,
				(byte) 51, (byte) -85, (byte) -90, (byte) -44, (byte) -71, (byte) -38, (byte) 54, (byte) 15, (byte) -44, (byte) 89, (byte) -46,
				(byte) -109, (byte) -4, (byte) -54, (byte) 58, (byte) -29, (byte) 14, (byte) -5, (byte) -42, (byte) -121, (byte) 115, (byte) 10,
				(byte) -26, (byte) -1, (byte) 11, (byte) 105, (byte) -126, (byte) -61, (byte) -125, (byte) -102, (byte) 10, (byte) 51, (byte) -37,
				(byte) 11, (byte) 6, (byte) -73, (byte) 47, (byte) 122, (byte) -106, (byte) -81, (byte) 63, (byte) -71, (byte) 114, (byte) 51,
				(byte) 86, (byte) -86, (byte) 90, (byte) 67, (byte) -80, (byte) 91, (byte) 54, (byte) 103, (byte) -26, (byte) -86, (byte) 70,
				(byte) -97, (byte) 20, (byte) -55, (byte) 34, (byte) 99, (byte) 124, (byte) 122, (byte) -86, (byte) -109, (byte) 110, (byte) 107,
				(byte) 102, (byte) 23, (byte) -78, (byte) -102, (byte) 118, (byte) 79, (byte) -24, (byte) 25, (byte) 18, (byte) 83, (byte) 32,
				(byte) 10, (byte) -6, (byte) -93, (byte) 91, (byte) -69, (byte) -106, (byte) -57, (byte) -120, (byte) -54, (byte) 38, (byte) 63,
				(byte) -66, (byte) 41, (byte) -62, (byte) -125, (byte) -42, (byte) -38, (byte) -54, (byte) -13, (byte) 112, (byte) -53, (byte) -58,
				(byte) -9, (byte) 68, (byte) 58, (byte) -42, (byte) -17, (byte) -110, (byte) 121, (byte) -78, (byte) -13, (byte) -67, (byte) -22,
				(byte) 26, (byte) 3, (byte) -115, (byte) 27, (byte) -10, (byte) -89, (byte) 49, (byte) 106, (byte) -122, (byte) -33, (byte) 73,
				(byte) -119, (byte) 98, (byte) 35, (byte) -127, (byte) -70, (byte) 106, (byte) 83, (byte) -39, (byte) 43, (byte) 38, (byte) 87,
				(byte) -19, (byte) 90, (byte) -74, (byte) -113, (byte) 61, (byte) -39, (byte) 82, (byte) 19, (byte) 85, (byte) 74, (byte) -70,
				(byte) 99, (byte) -11, (byte) 123, (byte) 86, (byte) 7, (byte) -39, (byte) -118, (byte) 102, (byte) 127, (byte) -48, (byte) -23,
				(byte) 2, (byte) 67, (byte) 56, (byte) 26, (byte) -118, (byte) -77, (byte) 35, (byte) -117, (byte) -122, (byte) 55, (byte) -15,
				(byte) -6, (byte) 22, (byte) 47, (byte) -23, (byte) 57, (byte) -14, (byte) -77, (byte) -31, (byte) 42, (byte) -38, (byte) -61,
				(byte) 89, (byte) -37, (byte) -74, (byte) -25, (byte) 13, (byte) 42, (byte) -58, (byte) 31, (byte) -67, (byte) 73, (byte) -94,
				(byte) -29, (byte) -43, (byte) -6, (byte) 42, (byte) 19, (byte) -73, (byte) -21, (byte) -26, (byte) -105, (byte) -123, (byte) -102,
				(byte) -10, (byte) -49, (byte) -48, (byte) 95, (byte) 19, (byte) -45, (byte) 121, (byte) -118, (byte) -72, (byte) -95, (byte) 0,
				(byte) 59, (byte) 22, (byte) -123, (byte) 118, (byte) 74, (byte) -90, (byte) -65, (byte) -62, (byte) 45, (byte) 66, (byte) 3,
				(byte) -119, (byte) 20, (byte) -49, (byte) 115, (byte) 80, (byte) 75, (byte) 120, (byte) -2, (byte) 59, (byte) -70, (byte) 86,
				(byte) 33, (byte) 56, (byte) -7, (byte) 50, (byte) 115, (byte) -101, (byte) -29, (byte) -102, (byte) -125, (byte) -96, (byte) 85, (byte) 0,
				(byte) 39, (byte) 75, (byte) -22, (byte) 64, (byte) -54, (byte) 96, (byte) 9, (byte) -30, (byte) 101, (byte) 100, (byte) 58, (byte) -22,
				(byte) -45, (byte) -78, (byte) 58, (byte) -90, (byte) -41, (byte) -101, (byte) 28, (byte) 70, (byte) 15, (byte) 16, (byte) 89, (byte) 16,
				(byte) 4, (byte) 57, (byte) -54, (byte) 58, (byte) -95, (byte) 82, (byte) -5, (byte) -42, (byte) -121, (byte) -11, (byte) -31, (byte) -26,
				(byte) -1, (byte) -64, (byte) -81, (byte) 116, (byte) -61, (byte) 73, (byte) -102, (byte) -56, (byte) -102, (byte) 16, (byte) 11, (byte) 6,
				(byte) 117, (byte) 83, (byte) 122, (byte) -106, (byte) -81, (byte) -78, (byte) 32, (byte) 114, (byte) 51, (byte) -103, (byte) -28,
				(byte) -79, (byte) 67, (byte) 96, (byte) 91, (byte) 8, (byte) -8, (byte) 11, (byte) -86, (byte) 70, (byte) -47, (byte) -63, (byte) -55,
				(byte) 34, (byte) 99, (byte) -21, (byte) -38, (byte) -86, (byte) -109, (byte) -80, (byte) -91, (byte) 7, (byte) 23, (byte) 91,
				(byte) -102, (byte) 48, (byte) 33, (byte) 80, (byte) 25, (byte) 18, (byte) -107, (byte) 90, (byte) 10, (byte) -6, (byte) -93,
				(byte) -62, (byte) 87, (byte) -106, (byte) -57, (byte) 107, (byte) 12, (byte) 67, (byte) 63, (byte) 0, (byte) 41, (byte) 0, (byte) 105,
				(byte) 9, (byte) -38, (byte) -54, (byte) -79, (byte) -65, (byte) -53, (byte) -58, (byte) -9, (byte) -27, (byte) -62, (byte) -42,
				(byte) -17, (byte) 48, (byte) -65, (byte) 91, (byte) -13, (byte) 89, (byte) -22, (byte) -40, (byte) -71, (byte) 32, (byte) 27, (byte) -10,
				(byte) 101, (byte) 126, (byte) 106, (byte) -122, (byte) -33, (byte) -94, (byte) 101, (byte) 98, (byte) 35, (byte) 105, (byte) -12,
				(byte) -102, (byte) 83, (byte) 112, (byte) 43, (byte) 24, (byte) -28, (byte) 27, (byte) 90, (byte) -74, (byte) -63, (byte) -62,
				(byte) -39, (byte) 82, (byte) 19, (byte) -5, (byte) -10, (byte) -70, (byte) 99, (byte) 64, (byte) -75, (byte) 27, (byte) 7, (byte) 43,
				(byte) -118, (byte) 32, (byte) 5, (byte) 64, (byte) -23, (byte) 2, (byte) -123, (byte) 126, (byte) 26, (byte) -118, (byte) -77,
				(byte) -46, (byte) 115, (byte) -122, (byte) 55, (byte) 123, (byte) 60, (byte) 79, (byte) 47, (byte) 112, (byte) 57, (byte) 48,
				(byte) 77, (byte) 25, (byte) 42, (byte) -38, (byte) -127, (byte) -92, (byte) -37, (byte) -74, (byte) -25, (byte) -43, (byte) -23,
				(byte) -58, (byte) 31, (byte) 32, (byte) -113, (byte) 124, (byte) -29, (byte) 41, (byte) -6, (byte) -24, (byte) 82, (byte) 48,
				(byte) -21, (byte) -26, (byte) 82, (byte) 91, (byte) 26, (byte) -10, (byte) -49, (byte) -107, (byte) 1, (byte) -110, (byte) -45,
				(byte) 121, (byte) -59, (byte) -78, (byte) 35, (byte) 0, (byte) 52, (byte) -17, (byte) 71, (byte) -21, (byte) 77, (byte) 82,
				(byte) -65, (byte) -128, (byte) -88, (byte) 70, (byte) 3, (byte) -119, (byte) 90, (byte) -119, (byte) -53, (byte) 80, (byte) 75,
				(byte) 70, (byte) -78, (byte) -81, (byte) -70, (byte) 86, (byte) 111, (byte) -11, (byte) 105, (byte) 50, (byte) 115, (byte) -39,
				(byte) 37, (byte) 119, (byte) -125, (byte) -96, (byte) -101, (byte) 73, (byte) -69, (byte) 75, (byte) -22, (byte) 6, (byte) 18,
				(byte) 27, (byte) 9, (byte) -30, (byte) -93, (byte) -86, (byte) -128, (byte) -22, (byte) -45, (byte) -16, (byte) 102, (byte) -22,
				(byte) -41, (byte) -101, (byte) -38, (byte) 113, (byte) 73, (byte) 16, (byte) 89, (byte) -45, (byte) -102, (byte) 57, (byte) -54,
				(byte) 59, (byte) -27, (byte) -64, (byte) -5, (byte) -42, (byte) 66, (byte) -28, (byte) 10, (byte) -26, (byte) -1, (byte) -123,
				(byte) -103, (byte) -126, (byte) -61, (byte) 73, (byte) -43, (byte) -113, (byte) 51, (byte) 16, (byte) 11, (byte) 57, (byte) 22,
				(byte) -5, (byte) 122, (byte) -106, (byte) -30, (byte) -95, (byte) -71, (byte) 114, (byte) 54, (byte) -38, (byte) 2, (byte) 90,
				(byte) 67, (byte) 99, (byte) -106, (byte) 111, (byte) 103, (byte) 11, (byte) -32, (byte) 0, (byte) -29, (byte) -96, (byte) -55,
				(byte) 35, (byte) 55, (byte) -87, (byte) 122, (byte) -85, (byte) 73, (byte) -80, (byte) -91, (byte) 48, (byte) -43, (byte) -19,
				(byte) 92, (byte) 24, (byte) 79, (byte) 21, (byte) -38, (byte) 18, (byte) 83, (byte) -7, (byte) 69, (byte) 53, (byte) -26, (byte) -57,
				(byte) -69, (byte) -106, (byte) 2, (byte) 42, (byte) 15, (byte) 101, (byte) 114, (byte) 65, (byte) 41, (byte) -62, (byte) 70, (byte) -74,
				(byte) -38, (byte) -54, (byte) -13, (byte) -48, (byte) 6, (byte) -123, (byte) -9, (byte) -69, (byte) 58, (byte) -111, (byte) 103,
				(byte) 48, (byte) 121, (byte) -43, (byte) -29, (byte) 89, (byte) -22, (byte) 27, (byte) -61, (byte) 99, (byte) -38, (byte) -55,
				(byte) 102, (byte) -106, (byte) -85, (byte) -63, (byte) -98, (byte) 103, (byte) 102 });
	}

	/**
	 * Reverses a byte encoding: every byte but the last two is unscrambled using its position and
	 * a 16-byte key, the result is checked against the 16-bit checksum held in the last two bytes,
	 * and only a match is decoded as UTF-8 text.
	 */
	private static String decodeString13(byte[] encoded) {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		// The last two input bytes hold the checksum, so they are excluded from the text.
		int len = encoded.length - 2;
		byte[] decoded = new byte[len];
		byte[] key = new byte[] {};

		for (int idx = 0; idx < len; ++idx) {
			// Per byte: XOR with the low 8 bits of idx*13 and with the key byte at (idx*7+3)&15,
			// then subtract the key byte at idx&15, wrapping to 0..255; for idx 2 that is 26 and
			// key positions 1 and 2.
			decoded[idx] = (byte) ((encoded[idx] & 255 ^ idx * 13 & 255 ^ key[idx * 7 + 3 & 15] & 255) - (key[idx & 15] & 255) & 255);
		}

		int checksum = 0;

		for (int j = 0; j < len; ++j) {
			// Rolling hash kept to 16 bits: bytes 65 and 66 give 65*31 + 66 = 2081.
			checksum = checksum * 31 + (decoded[j] & 255) & '\uffff';
		}

		// Compared with the big-endian trailing bytes, so 8 and 33 would match 2081; a mismatch or
		// an encoding failure yields an empty string instead of an exception.
		if (checksum != ((encoded[len] & 255) << 8 | encoded[len + 1] & 255)) {
			return "";
		} else {
			try {
				return new String(decoded, 0, len, "UTF-8");
			} catch (Exception e) {
				return "";
			}
		}
	}

	/**
	 * Resets the map state and builds spotX and spotY, each sized intTable[1], by storing at the
	 * position named by one table entry the value of another; it is public, so calling it again
	 * clears mapImage and the offsets, and the next enterFullScreen reloads the image.
	 */
	public static void initTables() {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		mapImage = null;
		offsetX = intTable[0];
		offsetY = intTable[0];
		// Slots no statement assigns keep their default of zero.
		int[] xs = new int[intTable[1]];
		xs[intTable[0]] = intTable[2];
		xs[intTable[2]] = intTable[3];
		xs[intTable[4]] = intTable[5];
		xs[intTable[6]] = intTable[7];
		xs[intTable[8]] = intTable[9];
		xs[intTable[10]] = intTable[11];
		xs[intTable[12]] = intTable[13];
		xs[intTable[14]] = intTable[15];
		xs[intTable[16]] = intTable[3];
		xs[intTable[17]] = intTable[18];
		xs[intTable[19]] = intTable[20];
		xs[intTable[21]] = intTable[22];
		xs[intTable[23]] = intTable[24];
		xs[intTable[25]] = intTable[26];
		xs[intTable[27]] = intTable[28];
		xs[intTable[29]] = intTable[30];
		xs[intTable[31]] = intTable[32];
		xs[intTable[33]] = intTable[34];
		xs[intTable[35]] = intTable[36];
		xs[intTable[37]] = intTable[38];
		xs[intTable[39]] = intTable[40];
		xs[intTable[41]] = intTable[42];
		xs[intTable[43]] = intTable[44];
		xs[intTable[45]] = intTable[46];
		xs[intTable[47]] = intTable[48];
		xs[intTable[49]] = intTable[50];
		xs[intTable[51]] = intTable[52];
		xs[intTable[53]] = intTable[54];
		xs[intTable[55]] = intTable[15];
		xs[intTable[56]] = intTable[57];
		xs[intTable[58]] = intTable[59];
		xs[intTable[46]] = intTable[60];
		xs[intTable[61]] = intTable[62];
		xs[intTable[63]] = intTable[64];
		xs[intTable[65]] = intTable[36];
		xs[intTable[66]] = intTable[67];
		xs[intTable[68]] = intTable[69];
		xs[intTable[70]] = intTable[71];
		xs[intTable[72]] = intTable[73];
		xs[intTable[74]] = intTable[75];
		xs[intTable[76]] = intTable[77];
		xs[intTable[78]] = intTable[79];
		xs[intTable[80]] = intTable[81];
		xs[intTable[82]] = intTable[83];
		xs[intTable[84]] = intTable[85];
		xs[intTable[86]] = intTable[87];
		xs[intTable[88]] = intTable[65];
		xs[intTable[89]] = intTable[90];
		xs[intTable[91]] = intTable[76];
		xs[intTable[92]] = intTable[93];
		xs[intTable[94]] = intTable[44];
		xs[intTable[95]] = intTable[96];
		xs[intTable[90]] = intTable[97];
		xs[intTable[98]] = intTable[99];
		xs[intTable[100]] = intTable[101];
		xs[intTable[50]] = intTable[102];
		xs[intTable[103]] = intTable[2];
		xs[intTable[104]] = intTable[105];
		xs[intTable[106]] = intTable[107];
		xs[intTable[44]] = intTable[108];
		xs[intTable[109]] = intTable[110];
		xs[intTable[111]] = intTable[112];
		xs[intTable[75]] = intTable[113];
		xs[intTable[114]] = intTable[45];
		xs[intTable[115]] = intTable[40];
		xs[intTable[116]] = intTable[117];
		xs[intTable[118]] = intTable[119];
		xs[intTable[120]] = intTable[121];
		xs[intTable[122]] = intTable[26];
		xs[intTable[123]] = intTable[39];
		xs[intTable[124]] = intTable[88];
		xs[intTable[113]] = intTable[124];
		xs[intTable[125]] = intTable[93];
		// From here on every assigned spot gets intTable[2], as does the matching y in ys, which
		// draw reads as a spot with no position.
		xs[intTable[126]] = intTable[4];
		xs[intTable[127]] = intTable[2];
		xs[intTable[128]] = intTable[2];
		xs[intTable[129]] = intTable[2];
		xs[intTable[130]] = intTable[2];
		xs[intTable[93]] = intTable[2];
		xs[intTable[131]] = intTable[2];
		xs[intTable[132]] = intTable[2];
		xs[intTable[52]] = intTable[2];
		xs[intTable[96]] = intTable[2];
		xs[intTable[133]] = intTable[2];
		xs[intTable[134]] = intTable[2];
		xs[intTable[135]] = intTable[2];
		xs[intTable[136]] = intTable[2];
		xs[intTable[137]] = intTable[2];
		xs[intTable[138]] = intTable[2];
		xs[intTable[139]] = intTable[2];
		xs[intTable[42]] = intTable[2];
		xs[intTable[140]] = intTable[2];
		xs[intTable[77]] = intTable[2];
		xs[intTable[141]] = intTable[2];
		xs[intTable[142]] = intTable[2];
		xs[intTable[143]] = intTable[2];
		xs[intTable[144]] = intTable[2];
		xs[intTable[145]] = intTable[2];
		xs[intTable[146]] = intTable[2];
		xs[intTable[81]] = intTable[2];
		xs[intTable[147]] = intTable[2];
		xs[intTable[148]] = intTable[2];
		xs[intTable[149]] = intTable[2];
		xs[intTable[150]] = intTable[2];
		xs[intTable[151]] = intTable[2];
		xs[intTable[152]] = intTable[2];
		xs[intTable[153]] = intTable[2];
		xs[intTable[154]] = intTable[2];
		xs[intTable[155]] = intTable[2];
		xs[intTable[156]] = intTable[2];
		xs[intTable[157]] = intTable[2];
		xs[intTable[54]] = intTable[2];
		xs[intTable[158]] = intTable[2];
		xs[intTable[159]] = intTable[2];
		xs[intTable[97]] = intTable[2];
		xs[intTable[160]] = intTable[2];
		xs[intTable[40]] = intTable[2];
		xs[intTable[79]] = intTable[2];
		xs[intTable[161]] = intTable[2];
		xs[intTable[162]] = intTable[2];
		xs[intTable[163]] = intTable[2];
		xs[intTable[164]] = intTable[2];
		xs[intTable[165]] = intTable[2];
		xs[intTable[166]] = intTable[2];
		xs[intTable[167]] = intTable[2];
		xs[intTable[13]] = intTable[2];
		xs[intTable[117]] = intTable[2];
		xs[intTable[168]] = intTable[2];
		xs[intTable[169]] = intTable[2];
		xs[intTable[170]] = intTable[2];
		xs[intTable[171]] = intTable[2];
		xs[intTable[172]] = intTable[2];
		xs[intTable[173]] = intTable[2];
		xs[intTable[174]] = intTable[2];
		xs[intTable[83]] = intTable[2];
		xs[intTable[175]] = intTable[2];
		xs[intTable[176]] = intTable[2];
		xs[intTable[177]] = intTable[2];
		xs[intTable[178]] = intTable[2];
		xs[intTable[179]] = intTable[2];
		xs[intTable[5]] = intTable[2];
		xs[intTable[180]] = intTable[2];
		xs[intTable[102]] = intTable[2];
		xs[intTable[181]] = intTable[2];
		xs[intTable[182]] = intTable[2];
		xs[intTable[183]] = intTable[2];
		xs[intTable[184]] = intTable[2];
		xs[intTable[110]] = intTable[2];
		xs[intTable[15]] = intTable[2];
		xs[intTable[185]] = intTable[2];
		xs[intTable[186]] = intTable[2];
		xs[intTable[187]] = intTable[2];
		xs[intTable[188]] = intTable[2];
		xs[intTable[189]] = intTable[2];
		xs[intTable[85]] = intTable[2];
		xs[intTable[190]] = intTable[2];
		xs[intTable[3]] = intTable[2];
		xs[intTable[191]] = intTable[2];
		xs[intTable[101]] = intTable[2];
		xs[intTable[192]] = intTable[2];
		xs[intTable[193]] = intTable[2];
		xs[intTable[194]] = intTable[2];
		xs[intTable[195]] = intTable[2];
		xs[intTable[196]] = intTable[2];
		xs[intTable[197]] = intTable[2];
		xs[intTable[198]] = intTable[2];
		xs[intTable[199]] = intTable[2];
		xs[intTable[200]] = intTable[2];
		xs[intTable[201]] = intTable[2];
		xs[intTable[202]] = intTable[2];
		xs[intTable[203]] = intTable[2];
		xs[intTable[204]] = intTable[2];
		xs[intTable[205]] = intTable[2];
		xs[intTable[18]] = intTable[2];
		xs[intTable[7]] = intTable[2];
		xs[intTable[87]] = intTable[2];
		xs[intTable[206]] = intTable[2];
		xs[intTable[207]] = intTable[2];
		xs[intTable[208]] = intTable[2];
		xs[intTable[99]] = intTable[2];
		xs[intTable[209]] = intTable[2];
		xs[intTable[210]] = intTable[2];
		xs[intTable[211]] = intTable[2];
		xs[intTable[212]] = intTable[2];
		xs[intTable[213]] = intTable[2];
		xs[intTable[214]] = intTable[2];
		xs[intTable[215]] = intTable[2];
		xs[intTable[57]] = intTable[2];
		xs[intTable[216]] = intTable[2];
		xs[intTable[217]] = intTable[2];
		xs[intTable[218]] = intTable[2];
		xs[intTable[219]] = intTable[2];
		xs[intTable[220]] = intTable[2];
		spotX = xs;
		// ys is built with the same index entries as xs, so the same spot number pairs the two
		// coordinates.
		int[] ys = new int[intTable[1]];
		ys[intTable[0]] = intTable[2];
		ys[intTable[2]] = intTable[122];
		ys[intTable[4]] = intTable[128];
		ys[intTable[6]] = intTable[138];
		ys[intTable[8]] = intTable[132];
		ys[intTable[10]] = intTable[154];
		ys[intTable[12]] = intTable[137];
		ys[intTable[14]] = intTable[97];
		ys[intTable[16]] = intTable[176];
		ys[intTable[17]] = intTable[193];
		ys[intTable[19]] = intTable[201];
		ys[intTable[21]] = intTable[9];
		ys[intTable[23]] = intTable[221];
		ys[intTable[25]] = intTable[59];
		ys[intTable[27]] = intTable[222];
		ys[intTable[29]] = intTable[223];
		ys[intTable[31]] = intTable[224];
		ys[intTable[33]] = intTable[225];
		ys[intTable[35]] = intTable[226];
		ys[intTable[37]] = intTable[227];
		ys[intTable[39]] = intTable[54];
		ys[intTable[41]] = intTable[96];
		ys[intTable[43]] = intTable[131];
		ys[intTable[45]] = intTable[44];
		ys[intTable[47]] = intTable[201];
		ys[intTable[49]] = intTable[63];
		ys[intTable[51]] = intTable[55];
		ys[intTable[53]] = intTable[65];
		ys[intTable[55]] = intTable[86];
		ys[intTable[56]] = intTable[39];
		ys[intTable[58]] = intTable[100];
		ys[intTable[46]] = intTable[84];
		ys[intTable[61]] = intTable[37];
		ys[intTable[63]] = intTable[76];
		ys[intTable[65]] = intTable[109];
		ys[intTable[66]] = intTable[147];
		ys[intTable[68]] = intTable[87];
		ys[intTable[70]] = intTable[198];
		ys[intTable[72]] = intTable[83];
		ys[intTable[74]] = intTable[210];
		ys[intTable[76]] = intTable[20];
		ys[intTable[78]] = intTable[228];
		ys[intTable[80]] = intTable[229];
		ys[intTable[82]] = intTable[230];
		ys[intTable[84]] = intTable[59];
		ys[intTable[86]] = intTable[229];
		ys[intTable[88]] = intTable[11];
		ys[intTable[89]] = intTable[231];
		ys[intTable[91]] = intTable[232];
		ys[intTable[92]] = intTable[233];
		ys[intTable[94]] = intTable[234];
		ys[intTable[95]] = intTable[235];
		ys[intTable[90]] = intTable[236];
		ys[intTable[98]] = intTable[237];
		ys[intTable[100]] = intTable[48];
		ys[intTable[50]] = intTable[233];
		ys[intTable[103]] = intTable[4];
		ys[intTable[104]] = intTable[238];
		ys[intTable[106]] = intTable[239];
		ys[intTable[44]] = intTable[179];
		ys[intTable[109]] = intTable[31];
		ys[intTable[111]] = intTable[35];
		ys[intTable[75]] = intTable[228];
		ys[intTable[114]] = intTable[240];
		ys[intTable[115]] = intTable[241];
		ys[intTable[116]] = intTable[215];
		ys[intTable[118]] = intTable[163];
		ys[intTable[120]] = intTable[162];
		ys[intTable[122]] = intTable[175];
		ys[intTable[123]] = intTable[154];
		ys[intTable[124]] = intTable[13];
		ys[intTable[113]] = intTable[117];
		ys[intTable[125]] = intTable[15];
		ys[intTable[126]] = intTable[6];
		// Matches the run in xs: these spots get intTable[2] for y as well, marking them as having
		// no position.
		ys[intTable[127]] = intTable[2];
		ys[intTable[128]] = intTable[2];
		ys[intTable[129]] = intTable[2];
		ys[intTable[130]] = intTable[2];
		ys[intTable[93]] = intTable[2];
		ys[intTable[131]] = intTable[2];
		ys[intTable[132]] = intTable[2];
		ys[intTable[52]] = intTable[2];
		ys[intTable[96]] = intTable[2];
		ys[intTable[133]] = intTable[2];
		ys[intTable[134]] = intTable[2];
		ys[intTable[135]] = intTable[2];
		ys[intTable[136]] = intTable[2];
		ys[intTable[137]] = intTable[2];
		ys[intTable[138]] = intTable[2];
		ys[intTable[139]] = intTable[2];
		ys[intTable[42]] = intTable[2];
		ys[intTable[140]] = intTable[2];
		ys[intTable[77]] = intTable[2];
		ys[intTable[141]] = intTable[2];
		ys[intTable[142]] = intTable[2];
		ys[intTable[143]] = intTable[2];
		ys[intTable[144]] = intTable[2];
		ys[intTable[145]] = intTable[2];
		ys[intTable[146]] = intTable[2];
		ys[intTable[81]] = intTable[2];
		ys[intTable[147]] = intTable[2];
		ys[intTable[148]] = intTable[2];
		ys[intTable[149]] = intTable[2];
		ys[intTable[150]] = intTable[2];
		ys[intTable[151]] = intTable[2];
		ys[intTable[152]] = intTable[2];
		ys[intTable[153]] = intTable[2];
		ys[intTable[154]] = intTable[2];
		ys[intTable[155]] = intTable[2];
		ys[intTable[156]] = intTable[2];
		ys[intTable[157]] = intTable[2];
		ys[intTable[54]] = intTable[2];
		ys[intTable[158]] = intTable[2];
		ys[intTable[159]] = intTable[2];
		ys[intTable[97]] = intTable[2];
		ys[intTable[160]] = intTable[2];
		ys[intTable[40]] = intTable[2];
		ys[intTable[79]] = intTable[2];
		ys[intTable[161]] = intTable[2];
		ys[intTable[162]] = intTable[2];
		ys[intTable[163]] = intTable[2];
		ys[intTable[164]] = intTable[2];
		ys[intTable[165]] = intTable[2];
		ys[intTable[166]] = intTable[2];
		ys[intTable[167]] = intTable[2];
		ys[intTable[13]] = intTable[2];
		ys[intTable[117]] = intTable[2];
		ys[intTable[168]] = intTable[2];
		ys[intTable[169]] = intTable[2];
		ys[intTable[170]] = intTable[2];
		ys[intTable[171]] = intTable[2];
		ys[intTable[172]] = intTable[2];
		ys[intTable[173]] = intTable[2];
		ys[intTable[174]] = intTable[2];
		ys[intTable[83]] = intTable[2];
		ys[intTable[175]] = intTable[2];
		ys[intTable[176]] = intTable[2];
		ys[intTable[177]] = intTable[2];
		ys[intTable[178]] = intTable[2];
		ys[intTable[179]] = intTable[2];
		ys[intTable[5]] = intTable[2];
		ys[intTable[180]] = intTable[2];
		ys[intTable[102]] = intTable[2];
		ys[intTable[181]] = intTable[2];
		ys[intTable[182]] = intTable[2];
		ys[intTable[183]] = intTable[2];
		ys[intTable[184]] = intTable[2];
		ys[intTable[110]] = intTable[2];
		ys[intTable[15]] = intTable[2];
		ys[intTable[185]] = intTable[2];
		ys[intTable[186]] = intTable[2];
		ys[intTable[187]] = intTable[2];
		ys[intTable[188]] = intTable[2];
		ys[intTable[189]] = intTable[2];
		ys[intTable[85]] = intTable[2];
		ys[intTable[190]] = intTable[2];
		ys[intTable[3]] = intTable[2];
		ys[intTable[191]] = intTable[2];
		ys[intTable[101]] = intTable[2];
		ys[intTable[192]] = intTable[2];
		ys[intTable[193]] = intTable[2];
		ys[intTable[194]] = intTable[2];
		ys[intTable[195]] = intTable[2];
		ys[intTable[196]] = intTable[2];
		ys[intTable[197]] = intTable[2];
		ys[intTable[198]] = intTable[2];
		ys[intTable[199]] = intTable[2];
		ys[intTable[200]] = intTable[2];
		ys[intTable[201]] = intTable[2];
		ys[intTable[202]] = intTable[2];
		ys[intTable[203]] = intTable[2];
		ys[intTable[204]] = intTable[2];
		ys[intTable[205]] = intTable[2];
		ys[intTable[18]] = intTable[2];
		ys[intTable[7]] = intTable[2];
		ys[intTable[87]] = intTable[2];
		ys[intTable[206]] = intTable[2];
		ys[intTable[207]] = intTable[2];
		ys[intTable[208]] = intTable[2];
		ys[intTable[99]] = intTable[2];
		ys[intTable[209]] = intTable[2];
		ys[intTable[210]] = intTable[2];
		ys[intTable[211]] = intTable[2];
		ys[intTable[212]] = intTable[2];
		ys[intTable[213]] = intTable[2];
		ys[intTable[214]] = intTable[2];
		ys[intTable[215]] = intTable[2];
		ys[intTable[57]] = intTable[2];
		ys[intTable[216]] = intTable[2];
		ys[intTable[217]] = intTable[2];
		ys[intTable[218]] = intTable[2];
		ys[intTable[219]] = intTable[2];
		ys[intTable[220]] = intTable[2];
		spotY = ys;
	}

	/**
	 * Returns the shared screen, creating it on the first call; by then the static initializer has
	 * already filled the tables the constructor reads.
	 */
	public static GameScreen2 getInstance() {
		if (opFlag != opFlag) {
			int ignored = opFlag;
		}

		if (instance == null) {
			instance = new GameScreen2();
		}

		return instance;
	}
}
