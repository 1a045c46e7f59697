/*
 * A map screen that draws one of two views: a scaled minimap of live world objects, or a
 * background picture with labelled spots. The player moves a focus cursor over it by keys, by
 * dragging or by tapping. activate swaps font, sprite and tile images out for the screen's own
 * images, and onDeactivate swaps them back. layoutScreen sets the scroll and cursor bounds for the
 * current view, handleInput eases the camera toward its target each frame, and updateSelection
 * finds the spot under the cursor. The static initializer must run initStatics, initNumbers and
 * initTables in that order, because each step reads what the previous one produced. Nearly all
 * state is static and shared through the instance returned by getInstance.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class GameScreen extends MenuScreen implements EventHandler {
	/**
	 * Index of the first spot whose coordinates lie within constants[19] of the focus cursor on
	 * both axes, or constants[256] when none does. updateSelection sets it, command 14004 passes
	 * it to TileMap.startLoading, and draw labels it.
	 */
	private static int hoveredIndex;

    /**
     * Top-left corner where the minimap image is drawn in map mode. layoutScreen computes it and
     * clamps negative results, so it is never left below zero.
     */
    private int mapLeft;
    private int mapTop;
    /**
     * Upper limits for focusX and focusY under key movement. The matching lower limits are offsetX
     * and offsetY minus constants[19].
     */
    private int cursorMaxX;
    private int cursorMaxY;
	/**
	 * Every numeric constant the class uses, filled by initNumbers from constantsData. It must
	 * exist before any instance is built, because the followPlayer initializer and the constructor
	 * read it.
	 */
	private static int[] constants;

    /**
     * Camera destination. camX and camY move toward it in handleInput, velX and velY hold the step
     * computed each frame, and fracX and fracY carry the remainder that did not yet amount to a
     * whole unit.
     */
    private static int targetX;
    private static int targetY;
    private static int camX;
    private static int velX;
    private static int fracX;
    private static int camY;
    private static int velY;
    private static int fracY;

    /**
     * Upper bounds for both the camera and the drag target. layoutScreen raises them to
     * constants[0] if the view is smaller than the screen.
     */
    private static int maxScrollX;
    private static int maxScrollY;
    /**
     * Copied from GameWorld.getSelectedIndex() on every handleInput. In draw, a negative value
     * means no spot is selected, and the current square is labelled instead.
     */
    private static int selectedIndex;
    /**
     * Shift added to every spot coordinate and to the cursor limits, so spots stay aligned with
     * the background when activate centres it on a larger screen.
     */
    private static int offsetX;
    private static int offsetY;

    /**
     * Cursor position in the same translated space as the spots (spot coordinate plus offset).
     * shadowImage is drawn here, and updateSelection measures distances from it.
     */
    private static int focusX;
    private static int focusY;

    /**
     * Chooses the minimap branch or the background branch in layoutScreen and draw. Command 1001
     * flips it.
     */
    private boolean showingMap;
    /**
     * In handleInput this flag gates drag panning. It is set when a pointer move starts above the
     * button panel and cleared when the touch ends.
     */
    private boolean followPlayer = constants[0] != 0;
    /**
     * Pointer position from the previous drag step. Each pan moves the target by the difference
     * from this point, then stores the new point here.
     */
    private int dragLastX;
    private int dragLastY;

    private static Image markerImage;

    /**
     * Advanced by constants[2] on each handleInput and wrapped back to constants[0] once it passes
     * constants[254].
     */
    private static int animTick;

    /**
     * Parallel tables of spot coordinates built by initTables, indexed by the same spot index as
     * TileMap.labels and the obstacle task types. An entry whose x and y both equal constants[2]
     * is treated by draw as having no spot.
     */
    private static int[] spotXs;
    private static int[] spotYs;

    private static Image shadowImage;

    /**
     * A null value here tells activate to load all three images again. onDeactivate and initTables
     * both clear it.
     */
    private static Image backgroundImage;
    private static int backgroundWidth;
    private static int backgroundHeight;
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static GameScreen instance;

	/**
	 * Strings produced by decodeString28 in initStatics. constantsData is consumed by initNumbers
	 * right after.
	 */
	private static String constantsData;
	private static String backgroundPath;
	private static String markerPath;
	private static String shadowPath;
	private static String selectedLabelPrefix;
	private static String extraButtonLabel;

    /**
     * Builds the three panel buttons, each with this screen as its handler and a command taken
     * from constants[242] to constants[244]. activate rebuilds the same buttons, so state left
     * over from an earlier run is replaced.
     */
    public GameScreen() {
        bottomNeighbor = new Button(StringTable2.bottomButtonText, this, constants[242], null);
        topNeighbor = new Button(StringTable2.topButtonText, this, constants[243], null);
        leftNeighbor = new Button(extraButtonLabel, this, constants[244], null);
    }

    /**
     * Recomputes the placement and limits for the current view, then resets the camera so
     * handleInput eases it toward the new focus. It must run again after showingMap changes,
     * because every bound depends on the mode.
     */
    private void layoutScreen() {
		// The map overview has no left button. handleInput checks for null before positioning it.
		if(this.showingMap) {
			this.leftNeighbor = null;
		} else {
			this.leftNeighbor = new Button(extraButtonLabel, this, constants[244], null);
		}

		// Centres the minimap by dividing the spare space by constants[4]. The vertical spare
		// space first loses constants[39], leaving room at the bottom.
		int mapWidth = ScaledGraphics.getScaledWidth(TileMap.mapImage);
		this.mapLeft = (GameScreen2.screenWidth - mapWidth) / constants[4];
		this.mapTop = (GameScreen2.screenHeight - constants[39] - ScaledGraphics.getScaledHeight(TileMap.mapImage)) / constants[4];
		// A map larger than the screen gives a negative margin, which is pinned so the map starts
		// at the edge and scrolling takes over.
		if(this.mapLeft < 0) {
			this.mapLeft = constants[0];
		}

		if(this.mapTop < 0) {
			this.mapTop = constants[0];
		}

		if(this.showingMap) {
			// Scroll range is map size plus a margin minus the screen size. For example, a
			// 400-wide map with a margin of 20 on a 240-wide screen gives 180, before the clamp
			// below.
			maxScrollX = mapWidth + constants[39] - GameScreen2.screenWidth;
			maxScrollY = ScaledGraphics.getScaledHeight(TileMap.mapImage) + constants[76] - GameScreen2.screenHeight;
			this.cursorMaxX = mapWidth + constants[39];
			this.cursorMaxY = ScaledGraphics.getScaledHeight(TileMap.mapImage) + constants[76];
			// The cursor limits are never smaller than the visible area, so on a small map the
			// cursor can still reach the screen's edges.
			if(this.cursorMaxY < GameScreen2.screenHeight - constants[51]) {
				this.cursorMaxY = GameScreen2.screenHeight - constants[51];
			}

			if(this.cursorMaxX < GameScreen2.screenWidth) {
				this.cursorMaxX = GameScreen2.screenWidth;
			}

			// The player's world position is divided by constants[23], the same scale draw uses
			// for minimap dots, so the cursor starts on the player's dot.
			focusX = this.mapLeft + Unit2.getInstance().posX / constants[23];
			focusY = this.mapTop + Unit2.getInstance().posY / constants[23];
		} else {
			// In background mode, the scroll range comes from the fixed extent constants[245]
			// rather than from an image size, and the cursor starts on the spot of
			// TileMap.currentSquare.
			maxScrollX = constants[245] - GameScreen2.screenWidth;
			maxScrollY = constants[245] - GameScreen2.screenHeight;
			focusX = spotXs[TileMap.currentSquare] + offsetX;
			focusY = spotYs[TileMap.currentSquare] + offsetY;
			this.cursorMaxX = constants[246] + offsetX;
			this.cursorMaxY = constants[67] + offsetY;
		}

		// Both modes pull the cursor limits in by constants[19], the same margin used for the
		// lower limits in handleInput.
		this.cursorMaxX -= constants[19];
		this.cursorMaxY -= constants[19];
		if(maxScrollX < 0) {
			maxScrollX = constants[0];
		}

		if(maxScrollY < 0) {
			maxScrollY = constants[0];
		}

		// The camera restarts from constants[0] and the target is set to focus minus the cell
		// size. For example, with focusX 300 and cellWidth 120 the target is 180, and the camera
		// eases from 0 to 180 over the following frames.
		camY = constants[0];
		camX = constants[0];
		targetY = constants[0];
		targetX = constants[0];
		targetX = focusX - GameScreen2.cellWidth;
		targetY = focusY - GameScreen2.cellHeight;
	}

	@Override
	public final void onDeactivate() {
		super.onDeactivate();
		backgroundImage = null;
		markerImage = null;
		System.gc();
		TileMap.resetImages();
		SpriteManager.loadImages();
		BitmapFont.fontTiny.loadImage();
		BitmapFont.fontSmall.loadImage();
		BitmapFont.fontBody.loadImage();
		BitmapFont.fontBold.loadImage();
		BitmapFont.fontBold.loadImage();
		BitmapFont.fontMedium.loadImage();
		BitmapFont.fontHud.loadImage();
		BitmapFont.fontNumeric.loadImage();
		BitmapFont.fontScore.loadImage();
		BitmapFont.fontMessage.loadImage();
		BitmapFont.fontLarge.loadImage();
		BitmapFont.fontDefault.loadImage();
		BitmapFont.fontDialog.loadImage();
		BitmapFont.fontSymbols.loadImage();
		BitmapFont.fontCaption.loadImage();
	}

	@Override
	public final void activate() {
		super.activate();
		SpriteManager.releaseImages();
		TileMap.releaseBackground();
		bottomNeighbor = new Button(StringTable2.bottomButtonText, this, constants[242], null);
		topNeighbor = new Button(StringTable2.topButtonText, this, constants[243], null);
		leftNeighbor = new Button(extraButtonLabel, this, constants[244], null);
		// All three images and the two scaled sizes are loaded together, so a non-null
		// backgroundImage means the sizes are valid too.
		if(backgroundImage == null) {
			backgroundImage = GameScreen2.loadImage(backgroundPath);
			markerImage = GameScreen2.loadImage(markerPath);
			shadowImage = GameScreen2.loadImage(shadowPath);
			backgroundWidth = ScaledGraphics.getScaledWidth(backgroundImage);
			backgroundHeight = ScaledGraphics.getScaledHeight(backgroundImage);
		}

		// Center the background when the screen is larger than it
		if(GameScreen2.screenWidth > backgroundWidth) {
			// Only the axis where the screen exceeds the background is recentred. The other axis
			// keeps its previous offset, which initTables sets to constants[0].
			offsetX = GameScreen2.cellWidth - backgroundWidth / constants[4] - constants[23];
		}

		if(GameScreen2.screenHeight > backgroundHeight) {
			offsetY = GameScreen2.cellHeight - backgroundHeight / constants[4];
		}

		// layoutScreen reads offsetX and offsetY, so it has to follow the offset computation.
		this.layoutScreen();
		GameScreen.updateSelection();
		BitmapFont.fontTiny.releaseImage();
		BitmapFont.fontSmall.releaseImage();
		BitmapFont.fontBody.releaseImage();
		BitmapFont.fontBold.releaseImage();
		BitmapFont.fontBold.releaseImage();
		BitmapFont.fontMedium.releaseImage();
		BitmapFont.fontHud.releaseImage();
		BitmapFont.fontNumeric.releaseImage();
		BitmapFont.fontScore.releaseImage();
		BitmapFont.fontMessage.releaseImage();
		BitmapFont.fontLarge.releaseImage();
		BitmapFont.fontDefault.releaseImage();
		BitmapFont.fontDialog.releaseImage();
		BitmapFont.fontSymbols.releaseImage();
		BitmapFont.fontCaption.releaseImage();
		System.gc();
		TileMap.lastTile = TileMap.currentSquare;
	}

	@Override
	public final void handleCommand(int command, Object messageData) {
		switch(command) {
			// Returns to the world screen. If the player's death timer has run out, or the state
			// equals constants[27], the world's menu button becomes the top button and the timer
			// is reset first.
			case 1000:
				if(Unit2.getInstance().deathTimer <= 0 || Unit2.getInstance().state == constants[27]) {
					topNeighbor = GameWorld.getInstance().menuButton;
					Unit2.getInstance().deathTimer = constants[0];
				}

				GameWorld.getInstance().activate();
				return;
			case 1001:
				// When the map is hidden, the new value is the low bit of constants[2]; when
				// shown, the low bit of constants[0]. Bounds and camera are then recomputed for
				// the new mode.
				this.showingMap = !this.showingMap?(constants[2] & 1) != 0:(constants[0] & 1) != 0;
				this.layoutScreen();
				return;
			case 14004:
				// Starts loading whichever spot the cursor currently hovers.
				TileMap.startLoading(hoveredIndex);
				return;
			default:
				return;
		}
	}

	@Override
	public final void handleInput() {
		super.handleInput();
		animTick += constants[2];
		if(animTick > constants[254]) {
			animTick = constants[0];
		}

		// Ease the camera toward its target in fixed point
		if(camY != targetY || camX != targetX) {
			// The step is the remaining distance shifted left by constants[2]. It is added into
			// the accumulator, whose bits above the constants[8] shift move the camera while the
			// bits kept by the constants[29] mask carry over. Large distances therefore give large
			// steps, and the motion slows as the camera nears the target.
			velX = targetX - camX << constants[2];
			velY = targetY - camY << constants[2];
			fracX += velX;
			camX += fracX >> constants[8];
			fracX &= constants[29];
			fracY += velY;
			camY += fracY >> constants[8];
			fracY &= constants[29];
			// Clamping after each step keeps the eased camera inside the scroll range, even when
			// the target lies outside it.
			if(camX < 0) {
				camX = constants[0];
			}

			if(camX > maxScrollX) {
				camX = maxScrollX;
			}

			if(camY < 0) {
				camY = constants[0];
			}

			if(camY > maxScrollY) {
				camY = maxScrollY;
			}
		}

		// Each direction key moves the cursor by constants[8] and clamps it to its limits. Any key
		// press sets moved, so the camera target and the hovered spot are refreshed once after all
		// four checks.
		int moved = constants[0];
		if(GameScreen2.keyPressed[constants[4]]) {
			focusY -= constants[8];
			if(focusY < offsetY - constants[19]) {
				focusY = offsetY - constants[19];
			}

			moved = constants[2];
		}

		if(GameScreen2.keyPressed[constants[16]]) {
			focusY += constants[8];
			if(focusY > cursorMaxY) {
				focusY = cursorMaxY;
			}

			moved = constants[2];
		}

		if(GameScreen2.keyPressed[constants[8]]) {
			focusX -= constants[8];
			if(focusX < offsetX - constants[19]) {
				focusX = offsetX - constants[19];
			}

			moved = constants[2];
		}

		if(GameScreen2.keyPressed[constants[12]]) {
			focusX += constants[8];
			if(focusX > cursorMaxX) {
				focusX = cursorMaxX;
			}

			moved = constants[2];
		}

		if(moved != 0) {
			// The new target puts the cursor one cell in from the camera's corner, the same
			// relation layoutScreen sets up.
			targetX = focusX - GameScreen2.cellWidth;
			targetY = focusY - GameScreen2.cellHeight;
			GameScreen.updateSelection();
		}

		GameWorld.getInstance();
		selectedIndex = GameWorld.getSelectedIndex();
		// Dragging above the button panel scrolls the view
		if(GameScreen2.pointerMoved && GameScreen2.pointerY < GameScreen2.screenHeight - panelY) {
			GameScreen2.pointerMoved = constants[0] != 0;
			this.followPlayer = constants[2] != 0;
			this.dragLastX = GameScreen2.pointerX;
			this.dragLastY = GameScreen2.pointerY;
		} else if(GameScreen2.isPressed && this.followPlayer) {
			targetX -= GameScreen2.pointerX - this.dragLastX;
			targetY -= GameScreen2.pointerY - this.dragLastY;
			if(targetX < 0) {
				targetX = constants[0];
			}

			if(targetY < 0) {
				targetY = constants[0];
			}

			if(targetX > maxScrollX) {
				targetX = maxScrollX;
			}

			if(targetY > maxScrollY) {
				targetY = maxScrollY;
			}

			camX = targetX;
			camY = targetY;
			this.dragLastX = GameScreen2.pointerX;
			this.dragLastY = GameScreen2.pointerY;
		}

		// A short tap moves the cursor to the touched point
		if(GameScreen2.isTouched) {
			// Distance between press start and release point. Only a press that moved less than
			// constants[19] on both axes counts as a tap.
			int dragX = GameScreen2.pressStartX - GameScreen2.pointerX;
			int dragY = GameScreen2.pressStartY - GameScreen2.pointerY;
			if(FixedMath.abs(dragX) < constants[19] && FixedMath.abs(dragY) < constants[19]) {
				// The press point is turned into cursor space by adding the camera position and
				// subtracting constants[16]. For example, a tap at x 100 with camX 50 and an
				// offset of 8 puts focusX at 142.
				focusX = camX + GameScreen2.pressStartX - constants[16];
				focusY = camY + GameScreen2.pressStartY - constants[16];
				GameScreen.updateSelection();
			}

			// Releasing the touch always disarms drag panning and consumes the touch flag, whether
			// or not it counted as a tap.
			this.followPlayer = constants[0] != 0;
			GameScreen2.isTouched = constants[0] != 0;
		}

		if(GameScreen2.useSimpleGraphics && GameScreen2.screenWidth >= constants[255]) {
			// The top and bottom buttons are placed at fixed distances from the horizontal centre
			// and share the row constants[51] above the bottom edge. The left button takes the
			// same row when it exists.
			topNeighbor.x = GameScreen2.screenWidth / constants[4] - constants[66];
			bottomNeighbor.x = GameScreen2.screenWidth / constants[4] + constants[138];
			topNeighbor.y = bottomNeighbor.y = GameScreen2.screenHeight - constants[51];
			// the map overview layout has no left button
			if(leftNeighbor != null) {
				leftNeighbor.x = GameScreen2.screenWidth / constants[4] - constants[193];
				leftNeighbor.y = bottomNeighbor.y;
			}
		}

	}

	/**
	 * Sets hoveredIndex to constants[256], then scans the spots in index order and takes the first
	 * whose offset position lies within constants[19] of the cursor on both axes. Because of the
	 * early return, when spots overlap the lower index wins.
	 */
	private static void updateSelection() {
		hoveredIndex = constants[256];

		for(int i = constants[0]; i < spotXs.length; ++i) {
			if(FixedMath.abs(focusX - (spotXs[i] + offsetX)) < constants[19] && FixedMath.abs(focusY - (spotYs[i] + offsetY)) < constants[19]) {
				hoveredIndex = i;
				return;
			}
		}

	}

	@Override
	public final void draw(ScaledGraphics g2) {
		int drewMarker = constants[0];
		g2.setColor(constants[0]);
		g2.fillRect(constants[0], constants[0], GameScreen2.screenWidth, GameScreen2.screenHeight);
		// A fixed margin of constants[19] is applied before the camera shift, so all view content
		// is drawn inset by that amount.
		g2.translate(constants[19], constants[19]);
		g2.translate(-camX, -camY);
		if(this.showingMap) {
			g2.drawImage(TileMap.mapImage, this.mapLeft, this.mapTop, constants[0]);

            for(int i = constants[0]; i < GameWorld.creatures.size(); ++i) {
                Creature mapItem = (Creature)GameWorld.creatures.elementAt(i);
                // World positions are scaled down by constants[23] to minimap pixels and drawn
                // relative to mapLeft and mapTop.
                int tileX = mapItem.posX / constants[23];
                int tileY = mapItem.posY / constants[23];
                // The colour depends on how the creature's fireRate compares with the player's
                // level, with a band of constants[4] either side. Below the band gets one colour,
                // above it another, and within it a third.
                if(mapItem.fireRate < Unit2.getInstance().level - constants[4]) {
                    g2.setColor(constants[247]);
                } else if(mapItem.fireRate > Unit2.getInstance().level + constants[4]) {
                    g2.setColor(constants[248]);
                } else {
                    g2.setColor(constants[249]);
                }

                g2.fillRect(this.mapLeft + tileX - constants[2], this.mapTop + tileY - constants[2], constants[6], constants[6]);
            }

            for(int i = constants[0]; i < GameWorld.partyMembers.size(); ++i) {
                ListEntry action = (ListEntry)GameWorld.partyMembers.elementAt(i);
                // Only party members with a target other than the player get a dot. It blinks,
                // drawn while frameCounter modulo constants[19] is below constants[16].
                if(action.target != null && action.target != Unit2.getInstance()) {
                    int tileX = action.target.posX / constants[23];
                    int tileY = action.target.posY / constants[23];
                    if(GameScreen2.frameCounter % constants[19] < constants[16]) {
                        g2.setColor(constants[250]);
                        g2.fillRect(this.mapLeft + tileX - constants[4], this.mapTop + tileY - constants[4], constants[10], constants[10]);
                        g2.setColor(constants[251]);
                        g2.fillRect(this.mapLeft + tileX - constants[2], this.mapTop + tileY - constants[2], constants[6], constants[6]);
                    }
                }
            }

            GameWorld.refresh();

            // Each unit gets a framed dot plus the marker image. Drawing any unit sets drewMarker,
            // which later shows the legend and suppresses the caption.
            for(int i = constants[0]; i < GameWorld.units.size(); ++i) {
                Unit2 unit = (Unit2)GameWorld.units.elementAt(i);
                int tileX = unit.posX / constants[23];
                int tileY = unit.posY / constants[23];
                g2.setColor(constants[250]);
                g2.fillRect(this.mapLeft + tileX - constants[4], this.mapTop + tileY - constants[4], constants[10], constants[10]);
                g2.setColor(constants[251]);
                g2.fillRect(this.mapLeft + tileX - constants[2], this.mapTop + tileY - constants[2], constants[6], constants[6]);
                g2.drawImage(markerImage, this.mapLeft + tileX, this.mapTop + tileY, constants[6]);
                drewMarker = constants[2];
            }

            for(int i = constants[0]; i < TileMap.entities.size(); i = (byte)(i + constants[2])) {
                Rect mover = (Rect)TileMap.entities.elementAt(i);
                // A moving entity is placed at the centre of its rectangle, halved by
                // constants[4], then scaled by constants[23] like the other dots.
                int tileX = (mover.left + mover.right) / constants[4] / constants[23];
                int tileY = (mover.top + mover.bottom) / constants[4] / constants[23];
                if(GameScreen2.frameCounter % constants[19] < constants[16]) {
                    g2.setColor(constants[0]);
                    g2.fillRect(this.mapLeft + tileX - constants[4], this.mapTop + tileY - constants[4], constants[10], constants[10]);
                    g2.setColor(constants[250]);
                    g2.fillRect(this.mapLeft + tileX - constants[2], this.mapTop + tileY - constants[2], constants[6], constants[6]);
                }
            }

			int playerX = Unit2.getInstance().posX / constants[23];
			int playerY = Unit2.getInstance().posY / constants[23];
			g2.setColor(constants[250]);
			g2.fillRect(this.mapLeft + playerX - constants[4], this.mapTop + playerY - constants[4], constants[10], constants[10]);
			// The player's frame is always drawn, but its inner dot shows only while frameCounter
			// modulo constants[19] exceeds constants[10], so it blinks.
			if(GameScreen2.frameCounter % constants[19] > constants[10]) {
				g2.setColor(constants[252]);
				g2.fillRect(this.mapLeft + playerX - constants[2], this.mapTop + playerY - constants[2], constants[6], constants[6]);
			}

			g2.drawImage(shadowImage, focusX - constants[4], focusY, constants[0]);
			super.draw(g2);
			// The caption appears only when no unit marker was drawn this frame.
			if(drewMarker == 0) {
				BitmapFont.fontTitle.drawText(g2, TileMap.caption, constants[19], GameScreen2.screenHeight - constants[33], constants[0]);
			}
		} else {
			// Mirrors the centring in activate. Along any axis where the screen is larger, the
			// background is anchored at the cell position with the matching LevelTable anchor;
			// otherwise that axis starts at constants[0].
			if(GameScreen2.screenWidth > backgroundWidth && GameScreen2.screenHeight > backgroundHeight) {
				g2.drawImage(backgroundImage, GameScreen2.cellWidth, GameScreen2.cellHeight, LevelTable.n0);
			} else if(GameScreen2.screenWidth > backgroundWidth) {
				g2.drawImage(backgroundImage, GameScreen2.cellWidth, constants[0], LevelTable.n1);
			} else if(GameScreen2.screenHeight > backgroundHeight) {
				g2.drawImage(backgroundImage, constants[0], GameScreen2.cellHeight, LevelTable.n6);
			} else {
				g2.drawImage(backgroundImage, constants[0], constants[0], constants[0]);
			}

			// Spot drawing only happens when the current square indexes a valid label.
			if(TileMap.currentSquare < TileMap.labels.length && TileMap.currentSquare >= 0) {
				int currentAnchor = constants[0];
				// A spot whose coordinates are both constants[2] has no position, so it gets no
				// spinner and no label. Many entries in initTables are filled with exactly that
				// pair.
				if(spotXs[TileMap.currentSquare] != constants[2] || spotYs[TileMap.currentSquare] != constants[2]) {
					// The anchor is one of three values, chosen by whether the spot's x is below
					// constants[147], above constants[253], or in between. The same banding is
					// used for the selected and hovered labels.
					currentAnchor = spotXs[TileMap.currentSquare] < constants[147]?constants[0]:(spotXs[TileMap.currentSquare] > constants[253]?constants[2]:constants[4]);
					GameScreen2.drawSpinner(spotXs[TileMap.currentSquare] + offsetX, spotYs[TileMap.currentSquare] + offsetY, g2);
				}

				int labelY = constants[0];
				// A selected spot is labelled with the title font and gets a marker. Otherwise the
				// current square is labelled with the label font. labelY keeps that label's
				// height, without offset, so the hovered label can avoid it.
				if(selectedIndex >= 0) {
					int anchor = spotXs[selectedIndex] < constants[147]?constants[0]:(spotXs[selectedIndex] > constants[253]?constants[2]:constants[4]);
					BitmapFont.fontTitle.drawTextShadowed(g2, TileMap.labels[selectedIndex], spotXs[selectedIndex] + offsetX, spotYs[selectedIndex] + offsetY - constants[39], anchor, BitmapFont.fontMenu);
					g2.drawImage(markerImage, spotXs[selectedIndex] + offsetX, spotYs[selectedIndex] + offsetY, constants[6]);
					drewMarker = constants[2];
					labelY = spotYs[selectedIndex] - constants[39];
				} else if(spotXs[TileMap.currentSquare] != constants[2] || spotYs[TileMap.currentSquare] != constants[2]) {
					labelY = spotYs[TileMap.currentSquare] - constants[39];
					BitmapFont.fontLabel.drawTextShadowed(g2, TileMap.labels[TileMap.currentSquare], spotXs[TileMap.currentSquare] + offsetX, spotYs[TileMap.currentSquare] + offsetY - constants[39], currentAnchor, BitmapFont.fontMenu);
				}

				// Each obstacle task whose type is a valid spot index gets a marker at that spot.
				for(int i = constants[0]; i < Unit2.getInstance().obstacles.size(); ++i) {
					Task obstacle = (Task)Unit2.getInstance().obstacles.elementAt(i);
					if(obstacle.type >= 0 && obstacle.type < spotXs.length) {
						g2.drawImage(markerImage, spotXs[obstacle.type] + offsetX, spotYs[obstacle.type] + offsetY, constants[6]);
					}
				}

				// The hovered label is drawn only when it differs from the spot already labelled:
				// the selected one if any, otherwise the current square.
				if(hoveredIndex >= 0 && (selectedIndex < 0 && TileMap.currentSquare != hoveredIndex || selectedIndex >= 0 && hoveredIndex != selectedIndex)) {
					int anchor = spotXs[hoveredIndex] < constants[147]?constants[0]:(spotXs[hoveredIndex] > constants[253]?constants[2]:constants[4]);
					int hoveredX = spotXs[hoveredIndex];
					int hoveredY;
					// Keep the hovered label from overlapping the other label
					if((hoveredY = spotYs[hoveredIndex] - constants[39]) > labelY && hoveredY - labelY < constants[58]) {
						hoveredY += 40;
					}

					// A hovered label slightly above the other label is lifted by 5 more to
					// separate them.
					if(hoveredY < labelY && labelY - hoveredY < constants[39]) {
						hoveredY -= 5;
					}

					BitmapFont.fontLabel.drawTextShadowed(g2, TileMap.labels[hoveredIndex], hoveredX + offsetX, hoveredY + offsetY, anchor, BitmapFont.fontMenu);
				}
			}

			g2.drawImage(shadowImage, focusX - constants[4], focusY, constants[0]);
			// Undoes every translation so the inherited buttons are drawn in screen coordinates.
			g2.translate(-g2.getOriginX(), -g2.getOriginY());
			super.draw(g2);
		}

		// The prefix and hovered index are drawn near the top-left. They move down to
		// constants[35] when the marker legend occupies the row at constants[10].
		if(hoveredIndex > 0) {
			BitmapFont.fontLabel.drawTextShadowed(g2, new StringBuilder(selectedLabelPrefix).append(hoveredIndex).toString(), constants[10], drewMarker != 0?constants[35]:constants[10], constants[0], BitmapFont.fontMenu);
		}

		if(drewMarker != 0) {
			g2.drawImage(markerImage, constants[19], constants[19], constants[6]);
			BitmapFont.fontTitle.drawText(g2, StringTable2.markerLegendText, constants[39], constants[10], constants[0]);
		}
	}

	/**
	 * Packs each group of four characters into one int, first character in the highest byte. For
	 * example, the characters 0, 0, 1, 2 give 258. Characters left over after the last full group
	 * of four are ignored.
	 */
	private static void initNumbers() {
		String data = constantsData;
		int count = data.length() / 4;
		constants = new int[count];
		for (int i = 0; i < count; i++) {
			constants[i] = (data.charAt(i * 4) << 24)
					| (data.charAt(i * 4 + 1) << 16)
					| (data.charAt(i * 4 + 2) << 8)
					| data.charAt(i * 4 + 3);
		}
	}

	/**
	 * Fills the string fields. constantsData must be set here before initNumbers reads it.
	 */
	private static void initStatics() {
		extraButtonLabel = decodeString28(new byte[] {});

		byte[] backgroundEncoded = new byte[9];
		backgroundEncoded[0] = -85;
		backgroundEncoded[1] = -83;
		backgroundEncoded[2] = -68;
		backgroundEncoded[3] = -2;
		backgroundEncoded[4] = -23;
		backgroundEncoded[5] = 124;
		backgroundEncoded[6] = 58;
		backgroundEncoded[7] = 48;
		backgroundPath = decodeString28(backgroundEncoded);
		markerPath = decodeString28(new byte[] {});
		shadowPath = decodeString28(new byte[] {});

		selectedLabelPrefix = decodeString28(new byte[] {});

		constantsData = decodeString28(new byte[] {
				(byte)(-38), (byte)(54), (byte)(15), (byte)(16), (byte)(89), (byte)(-46), (byte)(-109), (byte)(122), (byte)(75), (byte)(58),
				(byte)(-29), (byte)(-64), (byte)(-12), (byte)(-42), (byte)(-121), (byte)(-85), (byte)(-52), (byte)(-102), (byte)(-1), (byte)(-64),
				(byte)(105), (byte)(-128), (byte)(-61), (byte)(73), (byte)(-102), (byte)(-56), (byte)(-81), (byte)(16), (byte)(11), (byte)(6),
				(byte)(-78), (byte)(-5), (byte)(122), (byte)(-106), (byte)(-31), (byte)(-98), (byte)(-71), (byte)(114), (byte)(51), (byte)(-99),
				(byte)(-86), (byte)(90), (byte)(67), (byte)(35), (byte)(-41), (byte)(54), (byte)(103), (byte)(11), (byte)(-79), (byte)(70),
				(byte)(-97), (byte)(-96), (byte)(14), (byte)(-95), (byte)(99), (byte)(-87), (byte)(122), (byte)(-84), (byte)(-109), (byte)(-80),
				(byte)(107), (byte)(-29), (byte)(23), (byte)(91), (byte)(-102), (byte)(125), (byte)(79), (byte)(80), (byte)(25), (byte)(-48),
				(byte)(-57), (byte)(-7), (byte)(10), (byte)(-6), (byte)(-69), (byte)(-128), (byte)(-69), (byte)(-106), (byte)(-52), (byte)(107),
				(byte)(-54), (byte)(38), (byte)(113), (byte)(111), (byte)(41), (byte)(-62), (byte)(-125), (byte)(3), (byte)(-38), (byte)(-54),
				(byte)(-13), (byte)(-109), (byte)(66), (byte)(-58), (byte)(-9), (byte)(-69), (byte)(39), (byte)(-42), (byte)(-17), (byte)(48),
				(byte)(-66), (byte)(57), (byte)(-13), (byte)(89), (byte)(-22), (byte)(6), (byte)(3), (byte)(32), (byte)(27), (byte)(-55),
				(byte)(57), (byte)(-53), (byte)(106), (byte)(-122), (byte)(-52), (byte)(-32), (byte)(-119), (byte)(99), (byte)(43), (byte)(105),
				(byte)(-70), (byte)(106), (byte)(77), (byte)(112), (byte)(43), (byte)(39), (byte)(74), (byte)(27), (byte)(90), (byte)(-74),
				(byte)(-98), (byte)(-112), (byte)(-39), (byte)(83), (byte)(8), (byte)(-71), (byte)(74), (byte)(-70), (byte)(115), (byte)(64),
				(byte)(123), (byte)(87), (byte)(45), (byte)(43), (byte)(-118), (byte)(102), (byte)(96), (byte)(64), (byte)(-23), (byte)(3),
				(byte)(54), (byte)(-55), (byte)(26), (byte)(-118), (byte)(-95), (byte)(-112), (byte)(-117), (byte)(-121), (byte)(14), (byte)(123),
				(byte)(-6), (byte)(22), (byte)(50), (byte)(112), (byte)(57), (byte)(-13), (byte)(-50), (byte)(25), (byte)(42), (byte)(-38),
				(byte)(-41), (byte)(-32), (byte)(-37), (byte)(-74), (byte)(-109), (byte)(-117), (byte)(42), (byte)(-58), (byte)(4), (byte)(32),
				(byte)(73), (byte)(-94), (byte)(-67), (byte)(41), (byte)(-6), (byte)(42), (byte)(5), (byte)(48), (byte)(-21), (byte)(-26),
				(byte)(-86), (byte)(-37), (byte)(26), (byte)(-10), (byte)(-42), (byte)(-48), (byte)(-103), (byte)(-110), (byte)(-78), (byte)(121),
				(byte)(-118), (byte)(122), (byte)(11), (byte)(0), (byte)(59), (byte)(22), (byte)(-126), (byte)(-81), (byte)(74), (byte)(-90),
				(byte)(-65), (byte)(123), (byte)(-87), (byte)(66), (byte)(3), (byte)(-66), (byte)(90), (byte)(74), (byte)(115), (byte)(74),
				(byte)(75), (byte)(70), (byte)(119), (byte)(-44), (byte)(-70), (byte)(86), (byte)(111), (byte)(77), (byte)(-7), (byte)(50),
				(byte)(115), (byte)(54), (byte)(106), (byte)(-102), (byte)(-125), (byte)(68), (byte)(-101), (byte)(118), (byte)(39), (byte)(104),
				(byte)(-22), (byte)(6), (byte)(95), (byte)(34), (byte)(-10), (byte)(-30), (byte)(-93), (byte)(-23), (byte)(24), (byte)(-22),
				(byte)(-45), (byte)(-16), (byte)(102), (byte)(-63), (byte)(-41), (byte)(-101), (byte)(-38), (byte)(113), (byte)(76), (byte)(16),
				(byte)(89), (byte)(-46), (byte)(-13), (byte)(57), (byte)(-54), (byte)(59), (byte)(-11), (byte)(-64), (byte)(-5), (byte)(-42),
				(byte)(-92), (byte)(-85), (byte)(10), (byte)(-25), (byte)(15), (byte)(-64), (byte)(105), (byte)(-126), (byte)(-91), (byte)(73),
				(byte)(-102), (byte)(10), (byte)(22), (byte)(16), (byte)(11), (byte)(7), (byte)(-127), (byte)(-5), (byte)(122), (byte)(-106),
				(byte)(67), (byte)(-16), (byte)(-71), (byte)(115), (byte)(47), (byte)(-103), (byte)(-86), (byte)(90), (byte)(100), (byte)(96),
				(byte)(91), (byte)(55), (byte)(80), (byte)(11), (byte)(-86), (byte)(70), (byte)(117), (byte)(-96), (byte)(-55), (byte)(35),
				(byte)(9), (byte)(-87), (byte)(122), (byte)(-86), (byte)(-86), (byte)(-80), (byte)(107), (byte)(102), (byte)(41), (byte)(91),
				(byte)(-102), (byte)(118), (byte)(-89), (byte)(80), (byte)(25), (byte)(18), (byte)(15), (byte)(-7), (byte)(10), (byte)(-6),
				(byte)(-104), (byte)(-128), (byte)(-69), (byte)(-106), (byte)(-80), (byte)(107), (byte)(-54), (byte)(38), (byte)(-55), (byte)(0),
				(byte)(41), (byte)(-62), (byte)(38), (byte)(9), (byte)(-38), (byte)(-54), (byte)(-50), (byte)(-48), (byte)(-53), (byte)(-58),
				(byte)(53), (byte)(33), (byte)(58), (byte)(-42), (byte)(-17), (byte)(-36), (byte)(121), (byte)(-78), (byte)(-13), (byte)(27),
				(byte)(76), (byte)(26), (byte)(3), (byte)(32), (byte)(104), (byte)(-10), (byte)(-89), (byte)(-53), (byte)(-84), (byte)(-43),
				(byte)(-33), (byte)(-32), (byte)(-119), (byte)(12), (byte)(35), (byte)(105), (byte)(-70), (byte)(21), (byte)(83), (byte)(112),
				(byte)(43), (byte)(-22), (byte)(87), (byte)(27), (byte)(90), (byte)(102), (byte)(-113), (byte)(-112), (byte)(-39), (byte)(3),
				(byte)(19), (byte)(-71), (byte)(74), (byte)(-28), (byte)(99), (byte)(64), (byte)(123), (byte)(-104), (byte)(7), (byte)(43),
				(byte)(-118), (byte)(-79), (byte)(127), (byte)(64), (byte)(-23), (byte)(-80), (byte)(67), (byte)(-55), (byte)(26), (byte)(56),
				(byte)(-77), (byte)(-112), (byte)(-117), (byte)(75), (byte)(55), (byte)(123), (byte)(-6), (byte)(80), (byte)(82), (byte)(112),
				(byte)(57), (byte)(-14), (byte)(-55), (byte)(25), (byte)(42), (byte)(-38), (byte)(-127), (byte)(-122), (byte)(-37), (byte)(-74),
				(byte)(-25), (byte)(-43), (byte)(-72), (byte)(-58), (byte)(31), (byte)(32), (byte)(49), (byte)(-94), (byte)(-29), (byte)(41),
				(byte)(-61), (byte)(42), (byte)(19), (byte)(48), (byte)(38), (byte)(-115), (byte)(-105), (byte)(-37), (byte)(26), (byte)(40),
				(byte)(-49), (byte)(-48), (byte)(-104), (byte)(-15), (byte)(-45), (byte)(121), (byte)(-118), (byte)(-71), (byte)(-111), (byte)(0),
				(byte)(59), (byte)(22), (byte)(123), (byte)(-21), (byte)(74), (byte)(-90), (byte)(-15), (byte)(-11), (byte)(-87), (byte)(66),
				(byte)(3), (byte)(-76), (byte)(90), (byte)(74), (byte)(112), (byte)(-91), (byte)(75), (byte)(70), (byte)(119), (byte)(-30),
				(byte)(-70), (byte)(86), (byte)(111), (byte)(113), (byte)(-7), (byte)(50), (byte)(115), (byte)(25), (byte)(106), (byte)(-102),
				(byte)(-125), (byte)(97), (byte)(-101), (byte)(118), (byte)(39), (byte)(-55), (byte)(-22), (byte)(6), (byte)(95), (byte)(-94),
				(byte)(9), (byte)(-30), (byte)(-92), (byte)(-40), (byte)(58), (byte)(-22), (byte)(-45), (byte)(51), (byte)(-85), (byte)(-90),
				(byte)(-44), (byte)(-71), (byte)(-38), (byte)(54), (byte)(15), (byte)(-44), (byte)(89), (byte)(-46), (byte)(-109), (byte)(-4),
				(byte)(-54), (byte)(58), (byte)(-29), (byte)(14), (byte)(-5), (byte)(-42), (byte)(-121), (byte)(115), (byte)(10), (byte)(-26),
				(byte)(-1), (byte)(11), (byte)(105), (byte)(-126), (byte)(-61), (byte)(-125), (byte)(-102), (byte)(10), (byte)(51), (byte)(-37),
				(byte)(11), (byte)(6), (byte)(-73), (byte)(47), (byte)(122), (byte)(-106), (byte)(-81), (byte)(63), (byte)(-71), (byte)(114),
				(byte)(51), (byte)(86), (byte)(-86), (byte)(90), (byte)(67), (byte)(-80), (byte)(91), (byte)(54), (byte)(103), (byte)(-26),
				(byte)(-86), (byte)(70), (byte)(-97), (byte)(20), (byte)(-55), (byte)(34), (byte)(99), (byte)(124), (byte)(122), (byte)(-86),
				(byte)(-109), (byte)(110), (byte)(107), (byte)(102), (byte)(23), (byte)(-78), (byte)(-102), (byte)(118), (byte)(79), (byte)(-24),
				(byte)(25), (byte)(18), (byte)(83), (byte)(32), (byte)(10), (byte)(-6), (byte)(-93), (byte)(91), (byte)(-69), (byte)(-106),
				(byte)(-57), (byte)(-120), (byte)(-54), (byte)(38), (byte)(63), (byte)(-66), (byte)(41), (byte)(-62), (byte)(-125), (byte)(-42),
				(byte)(-38), (byte)(-54), (byte)(-13), (byte)(112), (byte)(-53), (byte)(-58), (byte)(-9), (byte)(68), (byte)(58), (byte)(-42),
				(byte)(-17), (byte)(-110), (byte)(121), (byte)(-78), (byte)(-13), (byte)(-67), (byte)(-22), (byte)(26), (byte)(3), (byte)(-115),
				(byte)(27), (byte)(-10), (byte)(-89), (byte)(49), (byte)(106), (byte)(-122), (byte)(-33), (byte)(73), (byte)(-119), (byte)(98),
				(byte)(35), (byte)(-127), (byte)(-70), (byte)(106), (byte)(83), (byte)(-39), (byte)(43), (byte)(38), (byte)(87), (byte)(-19),
				(byte)(90), (byte)(-74), (byte)(-113), (byte)(61), (byte)(-39), (byte)(82), (byte)(19), (byte)(85), (byte)(74), (byte)(-70),
				(byte)(99), (byte)(-11), (byte)(123), (byte)(86), (byte)(7), (byte)(-39), (byte)(-118), (byte)(102), (byte)(127), (byte)(-48),
				(byte)(-23), (byte)(2), (byte)(67), (byte)(56), (byte)(26), (byte)(-118), (byte)(-77), (byte)(35), (byte)(-117), (byte)(-122),
				(byte)(55), (byte)(-15), (byte)(-6), (byte)(22), (byte)(47), (byte)(-23), (byte)(57), (byte)(-14), (byte)(-77), (byte)(-31),
				(byte)(42), (byte)(-38), (byte)(-61), (byte)(89), (byte)(-37), (byte)(-74), (byte)(-25), (byte)(13), (byte)(42), (byte)(-58),
				(byte)(31), (byte)(-67), (byte)(73), (byte)(-94), (byte)(-29), (byte)(-43), (byte)(-6), (byte)(42), (byte)(19), (byte)(-73),
				(byte)(-21), (byte)(-26), (byte)(-105), (byte)(-123), (byte)(-102), (byte)(-10), (byte)(-49), (byte)(-48), (byte)(95), (byte)(19),
				(byte)(-45), (byte)(121), (byte)(-118), (byte)(-72), (byte)(-95), (byte)(0), (byte)(59), (byte)(22), (byte)(-123), (byte)(118),
				(byte)(74), (byte)(-90), (byte)(-65), (byte)(-62), (byte)(45), (byte)(66), (byte)(3), (byte)(-119), (byte)(20), (byte)(-49),
				(byte)(115), (byte)(80), (byte)(75), (byte)(120), (byte)(-2), (byte)(59), (byte)(-70), (byte)(86), (byte)(33), (byte)(56),
				(byte)(-7), (byte)(50), (byte)(115), (byte)(-101), (byte)(-29), (byte)(-102), (byte)(-125), (byte)(-96), (byte)(85), (byte)(0),
				(byte)(39), (byte)(75), (byte)(-22), (byte)(64), (byte)(-54), (byte)(96), (byte)(9), (byte)(-30), (byte)(101), (byte)(100),
				(byte)(58), (byte)(-22), (byte)(-45), (byte)(-78), (byte)(58), (byte)(-90), (byte)(-41), (byte)(-101), (byte)(28), (byte)(70),
				(byte)(15), (byte)(16), (byte)(89), (byte)(16), (byte)(4), (byte)(57), (byte)(-54), (byte)(58), (byte)(-95), (byte)(82),
				(byte)(-5), (byte)(-42), (byte)(-121), (byte)(-11), (byte)(-31), (byte)(-26), (byte)(-1), (byte)(-64), (byte)(-81), (byte)(116),
				(byte)(-61), (byte)(73), (byte)(-102), (byte)(-56), (byte)(-102), (byte)(16), (byte)(11), (byte)(6), (byte)(117), (byte)(83),
				(byte)(122), (byte)(-106), (byte)(-81), (byte)(-78), (byte)(32), (byte)(114), (byte)(51), (byte)(-103), (byte)(-28), (byte)(-79),
				(byte)(67), (byte)(96), (byte)(91), (byte)(8), (byte)(-8), (byte)(11), (byte)(-86), (byte)(70), (byte)(-47), (byte)(-63),
				(byte)(-55), (byte)(34), (byte)(99), (byte)(-21), (byte)(-38), (byte)(-86), (byte)(-109), (byte)(-80), (byte)(-91), (byte)(7),
				(byte)(23), (byte)(91), (byte)(-102), (byte)(48), (byte)(33), (byte)(80), (byte)(25), (byte)(18), (byte)(-107), (byte)(90),
				(byte)(10), (byte)(-6), (byte)(-93), (byte)(-62), (byte)(87), (byte)(-106), (byte)(-57), (byte)(107), (byte)(12), (byte)(67),
				(byte)(63), (byte)(0), (byte)(41), (byte)(0), (byte)(105), (byte)(9), (byte)(-38), (byte)(-54), (byte)(-79), (byte)(-65),
				(byte)(-53), (byte)(-58), (byte)(-9), (byte)(-27), (byte)(-62), (byte)(-42), (byte)(-17), (byte)(48), (byte)(-65), (byte)(91),
				(byte)(-13), (byte)(89), (byte)(-22), (byte)(-40), (byte)(-71), (byte)(32), (byte)(27), (byte)(-10), (byte)(101), (byte)(126),
				(byte)(106), (byte)(-122), (byte)(-33), (byte)(-94), (byte)(101), (byte)(98), (byte)(35), (byte)(105), (byte)(-12), (byte)(-102),
				(byte)(83), (byte)(112), (byte)(43), (byte)(24), (byte)(-28), (byte)(27), (byte)(90), (byte)(-74), (byte)(-63), (byte)(-62),
				(byte)(-39), (byte)(82), (byte)(19), (byte)(-5), (byte)(-10), (byte)(-70), (byte)(99), (byte)(64), (byte)(-75), (byte)(27),
				(byte)(7), (byte)(43), (byte)(-118), (byte)(32), (byte)(5), (byte)(64), (byte)(-23), (byte)(2), (byte)(-123), (byte)(126),
				(byte)(26), (byte)(-118), (byte)(-77), (byte)(-46), (byte)(115), (byte)(-122), (byte)(55), (byte)(123), (byte)(60), (byte)(79),
				(byte)(47), (byte)(112), (byte)(57), (byte)(48), (byte)(77), (byte)(25), (byte)(42), (byte)(-38), (byte)(-127), (byte)(-92),
				(byte)(-37), (byte)(-74), (byte)(-25), (byte)(-43), (byte)(-23), (byte)(-58), (byte)(31), (byte)(32), (byte)(-113), (byte)(124),
				(byte)(-29), (byte)(41), (byte)(-6), (byte)(-24), (byte)(82), (byte)(48), (byte)(-21), (byte)(-26), (byte)(82), (byte)(91),
				(byte)(26), (byte)(-10), (byte)(-49), (byte)(-107), (byte)(1), (byte)(-110), (byte)(-45), (byte)(121), (byte)(-59), (byte)(-78),
				(byte)(35), (byte)(0), (byte)(52), (byte)(-17), (byte)(71), (byte)(-21), (byte)(77), (byte)(82), (byte)(-65), (byte)(-128),
				(byte)(-88), (byte)(70), (byte)(3), (byte)(-119), (byte)(90), (byte)(-119), (byte)(-53), (byte)(80), (byte)(75), (byte)(70),
				(byte)(-78), (byte)(-81), (byte)(-70), (byte)(86), (byte)(111), (byte)(-11), (byte)(105), (byte)(50), (byte)(115), (byte)(-39),
				(byte)(37), (byte)(119), (byte)(-125), (byte)(-96), (byte)(-101), (byte)(73), (byte)(-69), (byte)(75), (byte)(-22), (byte)(6),
				(byte)(18), (byte)(27), (byte)(9), (byte)(-30), (byte)(-93), (byte)(-86), (byte)(-128), (byte)(-22), (byte)(-45), (byte)(-16),
				(byte)(102), (byte)(-22), (byte)(-41), (byte)(-101), (byte)(-38), (byte)(113), (byte)(73), (byte)(16), (byte)(89), (byte)(-45),
				(byte)(-102), (byte)(57), (byte)(-54), (byte)(59), (byte)(-27), (byte)(-64), (byte)(-5), (byte)(-42), (byte)(66), (byte)(-28),
				(byte)(10), (byte)(-26), (byte)(-1), (byte)(-123), (byte)(-103), (byte)(-126), (byte)(-61), (byte)(73), (byte)(-43), (byte)(-113),
				(byte)(51), (byte)(16), (byte)(11), (byte)(57), (byte)(22), (byte)(-5), (byte)(122), (byte)(-106), (byte)(-30), (byte)(-95),
				(byte)(-71), (byte)(114), (byte)(54), (byte)(-38), (byte)(2), (byte)(90), (byte)(67), (byte)(99), (byte)(-106), (byte)(111),
				(byte)(103), (byte)(11), (byte)(-32), (byte)(0), (byte)(-29), (byte)(-96), (byte)(-55), (byte)(35), (byte)(55), (byte)(-87),
				(byte)(122), (byte)(-85), (byte)(73), (byte)(-80), (byte)(-91), (byte)(48), (byte)(-43), (byte)(-19), (byte)(92), (byte)(24),
				(byte)(79), (byte)(21), (byte)(-38), (byte)(18), (byte)(83), (byte)(-7), (byte)(69), (byte)(53), (byte)(-26), (byte)(-57),
				(byte)(-69), (byte)(-106), (byte)(2), (byte)(42), (byte)(15), (byte)(101), (byte)(114), (byte)(65), (byte)(41), (byte)(-62),
				(byte)(70), (byte)(-74), (byte)(-38), (byte)(-54), (byte)(-13), (byte)(-48), (byte)(6), (byte)(-123), (byte)(-9), (byte)(-69),
				(byte)(58), (byte)(-111), (byte)(103), (byte)(48), (byte)(121), (byte)(-43), (byte)(-29), (byte)(89), (byte)(-22), (byte)(27),
				(byte)(-61), (byte)(99), (byte)(-38), (byte)(-55), (byte)(102), (byte)(-106), (byte)(-85), (byte)(-63), (byte)(-98), (byte)(103),
				(byte)(102)});
	}

	/**
	 * The last two bytes are a big-endian checksum, and the bytes before them are decoded one by
	 * one. Each is XORed with (i*13)&0xFF and with a salt byte at (i*7+3)&0x0F, then has the salt
	 * byte at i&0x0F subtracted. The &0x0F keeps both salt indices within 0 to 15.
	 */
	private static String decodeString28(byte[] encoded) {
		int dataLen = encoded.length - 2;
		byte[] dec = new byte[dataLen];
		byte[] salt = new byte[] {};
		for (int i = 0; i < dataLen; i++) {
			dec[i] = (byte) (((encoded[i] & 0xFF) ^ ((i * 13) & 0xFF)
					^ (salt[(i * 7 + 3) & 0x0F] & 0xFF))
					- (salt[i & 0x0F] & 0xFF));
		}
		// A rolling hash over the decoded bytes, kept to 16 bits. For example, bytes 65 and 66
		// give 65, then 65*31+66 = 2081, so the trailer must be 0x08 0x21.
		int checksum = 0;
		for (int i = 0; i < dataLen; i++) {
			checksum = (checksum * 31 + (dec[i] & 0xFF)) & 0xFFFF;
		}
		int storedCheck = ((encoded[dataLen] & 0xFF) << 8)
				| (encoded[dataLen + 1] & 0xFF);
		// A checksum mismatch or a failed UTF-8 conversion yields an empty string instead of an
		// exception.
		if (checksum != storedCheck) {
			return "";
		}
		try {
			return new String(dec, 0, dataLen, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Creates the screen on first use and returns the same object afterwards. Because it is
	 * static, the class initializer has already filled constants before the constructor runs.
	 */
	public static GameScreen getInstance() {
		if(instance == null) {
			instance = new GameScreen();
		}

		return instance;
	}

	/**
	 * Clears the cached background so the next activate reloads it, resets the offsets, and builds
	 * spotXs and spotYs. Each is an array of constants[1] entries, filled by writing constants
	 * values at constants-given indices. Both tables assign the same index set, so every spot has
	 * an x and a y, and an entry never assigned keeps Java's default 0.
	 */
	public static void initTables() {
		backgroundImage = null;
		offsetY = offsetX = constants[0];
		int[] table = new int[constants[1]];
		table[constants[0]] = constants[2];
		table[constants[2]] = constants[3];
		table[constants[4]] = constants[5];
		table[constants[6]] = constants[7];
		table[constants[8]] = constants[9];
		table[constants[10]] = constants[11];
		table[constants[12]] = constants[13];
		table[constants[14]] = constants[15];
		table[constants[16]] = constants[3];
		table[constants[17]] = constants[18];
		table[constants[19]] = constants[20];
		table[constants[21]] = constants[22];
		table[constants[23]] = constants[24];
		table[constants[25]] = constants[26];
		table[constants[27]] = constants[28];
		table[constants[29]] = constants[30];
		table[constants[31]] = constants[32];
		table[constants[33]] = constants[34];
		table[constants[35]] = constants[36];
		table[constants[37]] = constants[38];
		table[constants[39]] = constants[40];
		table[constants[41]] = constants[42];
		table[constants[43]] = constants[44];
		table[constants[45]] = constants[46];
		table[constants[47]] = constants[48];
		table[constants[49]] = constants[50];
		table[constants[51]] = constants[52];
		table[constants[53]] = constants[54];
		table[constants[55]] = constants[15];
		table[constants[56]] = constants[57];
		table[constants[58]] = constants[59];
		table[constants[46]] = constants[60];
		table[constants[61]] = constants[62];
		table[constants[63]] = constants[64];
		table[constants[65]] = constants[36];
		table[constants[66]] = constants[67];
		table[constants[68]] = constants[69];
		table[constants[70]] = constants[71];
		table[constants[72]] = constants[73];
		table[constants[74]] = constants[75];
		table[constants[76]] = constants[77];
		table[constants[78]] = constants[79];
		table[constants[80]] = constants[81];
		table[constants[82]] = constants[83];
		table[constants[84]] = constants[85];
		table[constants[86]] = constants[87];
		table[constants[88]] = constants[65];
		table[constants[89]] = constants[90];
		table[constants[91]] = constants[76];
		table[constants[92]] = constants[93];
		table[constants[94]] = constants[44];
		table[constants[95]] = constants[96];
		table[constants[90]] = constants[97];
		table[constants[98]] = constants[99];
		table[constants[100]] = constants[101];
		table[constants[50]] = constants[102];
		// From here on, entries receive constants[2], the value that the checks in draw treat as
		// having no position when both coordinates hold it.
		table[constants[103]] = constants[2];
		table[constants[104]] = constants[105];
		table[constants[106]] = constants[107];
		table[constants[44]] = constants[108];
		table[constants[109]] = constants[110];
		table[constants[111]] = constants[112];
		table[constants[75]] = constants[113];
		table[constants[114]] = constants[45];
		table[constants[115]] = constants[40];
		table[constants[116]] = constants[117];
		table[constants[118]] = constants[119];
		table[constants[120]] = constants[121];
		table[constants[122]] = constants[26];
		table[constants[123]] = constants[39];
		table[constants[124]] = constants[88];
		table[constants[113]] = constants[124];
		table[constants[125]] = constants[93];
		table[constants[126]] = constants[4];
		table[constants[127]] = constants[2];
		table[constants[128]] = constants[2];
		table[constants[129]] = constants[2];
		table[constants[130]] = constants[2];
		table[constants[93]] = constants[2];
		table[constants[131]] = constants[2];
		table[constants[132]] = constants[2];
		table[constants[52]] = constants[2];
		table[constants[96]] = constants[2];
		table[constants[133]] = constants[2];
		table[constants[134]] = constants[2];
		table[constants[135]] = constants[2];
		table[constants[136]] = constants[2];
		table[constants[137]] = constants[2];
		table[constants[138]] = constants[2];
		table[constants[139]] = constants[2];
		table[constants[42]] = constants[2];
		table[constants[140]] = constants[2];
		table[constants[77]] = constants[2];
		table[constants[141]] = constants[2];
		table[constants[142]] = constants[2];
		table[constants[143]] = constants[2];
		table[constants[144]] = constants[2];
		table[constants[145]] = constants[2];
		table[constants[146]] = constants[2];
		table[constants[81]] = constants[2];
		table[constants[147]] = constants[2];
		table[constants[148]] = constants[2];
		table[constants[149]] = constants[2];
		table[constants[150]] = constants[2];
		table[constants[151]] = constants[2];
		table[constants[152]] = constants[2];
		table[constants[153]] = constants[2];
		table[constants[154]] = constants[2];
		table[constants[155]] = constants[2];
		table[constants[156]] = constants[2];
		table[constants[157]] = constants[2];
		table[constants[54]] = constants[2];
		table[constants[158]] = constants[2];
		table[constants[159]] = constants[2];
		table[constants[97]] = constants[2];
		table[constants[160]] = constants[2];
		table[constants[40]] = constants[2];
		table[constants[79]] = constants[2];
		table[constants[161]] = constants[2];
		table[constants[162]] = constants[2];
		table[constants[163]] = constants[2];
		table[constants[164]] = constants[2];
		table[constants[165]] = constants[2];
		table[constants[166]] = constants[2];
		table[constants[167]] = constants[2];
		table[constants[13]] = constants[2];
		table[constants[117]] = constants[2];
		table[constants[168]] = constants[2];
		table[constants[169]] = constants[2];
		table[constants[170]] = constants[2];
		table[constants[171]] = constants[2];
		table[constants[172]] = constants[2];
		table[constants[173]] = constants[2];
		table[constants[174]] = constants[2];
		table[constants[83]] = constants[2];
		table[constants[175]] = constants[2];
		table[constants[176]] = constants[2];
		table[constants[177]] = constants[2];
		table[constants[178]] = constants[2];
		table[constants[179]] = constants[2];
		table[constants[5]] = constants[2];
		table[constants[180]] = constants[2];
		table[constants[102]] = constants[2];
		table[constants[181]] = constants[2];
		table[constants[182]] = constants[2];
		table[constants[183]] = constants[2];
		table[constants[184]] = constants[2];
		table[constants[110]] = constants[2];
		table[constants[15]] = constants[2];
		table[constants[185]] = constants[2];
		table[constants[186]] = constants[2];
		table[constants[187]] = constants[2];
		table[constants[188]] = constants[2];
		table[constants[189]] = constants[2];
		table[constants[85]] = constants[2];
		table[constants[190]] = constants[2];
		table[constants[3]] = constants[2];
		table[constants[191]] = constants[2];
		table[constants[101]] = constants[2];
		table[constants[192]] = constants[2];
		table[constants[193]] = constants[2];
		table[constants[194]] = constants[2];
		table[constants[195]] = constants[2];
		table[constants[196]] = constants[2];
		table[constants[197]] = constants[2];
		table[constants[198]] = constants[2];
		table[constants[199]] = constants[2];
		table[constants[200]] = constants[2];
		table[constants[201]] = constants[2];
		table[constants[202]] = constants[2];
		table[constants[203]] = constants[2];
		table[constants[204]] = constants[2];
		table[constants[205]] = constants[2];
		table[constants[18]] = constants[2];
		table[constants[7]] = constants[2];
		table[constants[87]] = constants[2];
		table[constants[206]] = constants[2];
		table[constants[207]] = constants[2];
		table[constants[208]] = constants[2];
		table[constants[99]] = constants[2];
		table[constants[209]] = constants[2];
		table[constants[210]] = constants[2];
		table[constants[211]] = constants[2];
		table[constants[212]] = constants[2];
		table[constants[213]] = constants[2];
		table[constants[214]] = constants[2];
		table[constants[215]] = constants[2];
		table[constants[57]] = constants[2];
		table[constants[216]] = constants[2];
		table[constants[217]] = constants[2];
		table[constants[218]] = constants[2];
		table[constants[219]] = constants[2];
		table[constants[220]] = constants[2];
		spotXs = table;
		// The second table reuses the same index sequence as the first, so spotYs[i] pairs with
		// spotXs[i].
		table = new int[constants[1]];
		table[constants[0]] = constants[2];
		table[constants[2]] = constants[122];
		table[constants[4]] = constants[128];
		table[constants[6]] = constants[138];
		table[constants[8]] = constants[132];
		table[constants[10]] = constants[154];
		table[constants[12]] = constants[137];
		table[constants[14]] = constants[97];
		table[constants[16]] = constants[176];
		table[constants[17]] = constants[193];
		table[constants[19]] = constants[201];
		table[constants[21]] = constants[9];
		table[constants[23]] = constants[221];
		table[constants[25]] = constants[59];
		table[constants[27]] = constants[222];
		table[constants[29]] = constants[223];
		table[constants[31]] = constants[224];
		table[constants[33]] = constants[225];
		table[constants[35]] = constants[226];
		table[constants[37]] = constants[227];
		table[constants[39]] = constants[54];
		table[constants[41]] = constants[96];
		table[constants[43]] = constants[131];
		table[constants[45]] = constants[44];
		table[constants[47]] = constants[201];
		table[constants[49]] = constants[63];
		table[constants[51]] = constants[55];
		table[constants[53]] = constants[65];
		table[constants[55]] = constants[86];
		table[constants[56]] = constants[39];
		table[constants[58]] = constants[100];
		table[constants[46]] = constants[84];
		table[constants[61]] = constants[37];
		table[constants[63]] = constants[76];
		table[constants[65]] = constants[109];
		table[constants[66]] = constants[147];
		table[constants[68]] = constants[87];
		table[constants[70]] = constants[198];
		table[constants[72]] = constants[83];
		table[constants[74]] = constants[210];
		table[constants[76]] = constants[20];
		table[constants[78]] = constants[228];
		table[constants[80]] = constants[229];
		table[constants[82]] = constants[230];
		table[constants[84]] = constants[59];
		table[constants[86]] = constants[229];
		table[constants[88]] = constants[11];
		table[constants[89]] = constants[231];
		table[constants[91]] = constants[232];
		table[constants[92]] = constants[233];
		table[constants[94]] = constants[234];
		table[constants[95]] = constants[235];
		table[constants[90]] = constants[236];
		table[constants[98]] = constants[237];
		table[constants[100]] = constants[48];
		table[constants[50]] = constants[233];
		table[constants[103]] = constants[4];
		table[constants[104]] = constants[238];
		table[constants[106]] = constants[239];
		table[constants[44]] = constants[179];
		table[constants[109]] = constants[31];
		table[constants[111]] = constants[35];
		table[constants[75]] = constants[228];
		table[constants[114]] = constants[240];
		table[constants[115]] = constants[241];
		table[constants[116]] = constants[215];
		table[constants[118]] = constants[163];
		table[constants[120]] = constants[162];
		table[constants[122]] = constants[175];
		table[constants[123]] = constants[154];
		table[constants[124]] = constants[13];
		table[constants[113]] = constants[117];
		table[constants[125]] = constants[15];
		table[constants[126]] = constants[6];
		table[constants[127]] = constants[2];
		table[constants[128]] = constants[2];
		table[constants[129]] = constants[2];
		table[constants[130]] = constants[2];
		table[constants[93]] = constants[2];
		table[constants[131]] = constants[2];
		table[constants[132]] = constants[2];
		table[constants[52]] = constants[2];
		table[constants[96]] = constants[2];
		table[constants[133]] = constants[2];
		table[constants[134]] = constants[2];
		table[constants[135]] = constants[2];
		table[constants[136]] = constants[2];
		table[constants[137]] = constants[2];
		table[constants[138]] = constants[2];
		table[constants[139]] = constants[2];
		table[constants[42]] = constants[2];
		table[constants[140]] = constants[2];
		table[constants[77]] = constants[2];
		table[constants[141]] = constants[2];
		table[constants[142]] = constants[2];
		table[constants[143]] = constants[2];
		table[constants[144]] = constants[2];
		table[constants[145]] = constants[2];
		table[constants[146]] = constants[2];
		table[constants[81]] = constants[2];
		table[constants[147]] = constants[2];
		table[constants[148]] = constants[2];
		table[constants[149]] = constants[2];
		table[constants[150]] = constants[2];
		table[constants[151]] = constants[2];
		table[constants[152]] = constants[2];
		table[constants[153]] = constants[2];
		table[constants[154]] = constants[2];
		table[constants[155]] = constants[2];
		table[constants[156]] = constants[2];
		table[constants[157]] = constants[2];
		table[constants[54]] = constants[2];
		table[constants[158]] = constants[2];
		table[constants[159]] = constants[2];
		table[constants[97]] = constants[2];
		table[constants[160]] = constants[2];
		table[constants[40]] = constants[2];
		table[constants[79]] = constants[2];
		table[constants[161]] = constants[2];
		table[constants[162]] = constants[2];
		table[constants[163]] = constants[2];
		table[constants[164]] = constants[2];
		table[constants[165]] = constants[2];
		table[constants[166]] = constants[2];
		table[constants[167]] = constants[2];
		table[constants[13]] = constants[2];
		table[constants[117]] = constants[2];
		table[constants[168]] = constants[2];
		table[constants[169]] = constants[2];
		table[constants[170]] = constants[2];
		table[constants[171]] = constants[2];
		table[constants[172]] = constants[2];
		table[constants[173]] = constants[2];
		table[constants[174]] = constants[2];
		table[constants[83]] = constants[2];
		table[constants[175]] = constants[2];
		table[constants[176]] = constants[2];
		table[constants[177]] = constants[2];
		table[constants[178]] = constants[2];
		table[constants[179]] = constants[2];
		table[constants[5]] = constants[2];
		table[constants[180]] = constants[2];
		table[constants[102]] = constants[2];
		table[constants[181]] = constants[2];
		table[constants[182]] = constants[2];
		table[constants[183]] = constants[2];
		table[constants[184]] = constants[2];
		table[constants[110]] = constants[2];
		table[constants[15]] = constants[2];
		table[constants[185]] = constants[2];
		table[constants[186]] = constants[2];
		table[constants[187]] = constants[2];
		table[constants[188]] = constants[2];
		table[constants[189]] = constants[2];
		table[constants[85]] = constants[2];
		table[constants[190]] = constants[2];
		table[constants[3]] = constants[2];
		table[constants[191]] = constants[2];
		table[constants[101]] = constants[2];
		table[constants[192]] = constants[2];
		table[constants[193]] = constants[2];
		table[constants[194]] = constants[2];
		table[constants[195]] = constants[2];
		table[constants[196]] = constants[2];
		table[constants[197]] = constants[2];
		table[constants[198]] = constants[2];
		table[constants[199]] = constants[2];
		table[constants[200]] = constants[2];
		table[constants[201]] = constants[2];
		table[constants[202]] = constants[2];
		table[constants[203]] = constants[2];
		table[constants[204]] = constants[2];
		table[constants[205]] = constants[2];
		table[constants[18]] = constants[2];
		table[constants[7]] = constants[2];
		table[constants[87]] = constants[2];
		table[constants[206]] = constants[2];
		table[constants[207]] = constants[2];
		table[constants[208]] = constants[2];
		table[constants[99]] = constants[2];
		table[constants[209]] = constants[2];
		table[constants[210]] = constants[2];
		table[constants[211]] = constants[2];
		table[constants[212]] = constants[2];
		table[constants[213]] = constants[2];
		table[constants[214]] = constants[2];
		table[constants[215]] = constants[2];
		table[constants[57]] = constants[2];
		table[constants[216]] = constants[2];
		table[constants[217]] = constants[2];
		table[constants[218]] = constants[2];
		table[constants[219]] = constants[2];
		table[constants[220]] = constants[2];
		spotYs = table;
	}

	static {
		// The order matters: initNumbers parses what initStatics decoded, and initTables indexes
		// constants.
		initStatics();
		initNumbers();
		initTables();
	}

}
