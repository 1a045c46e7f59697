/*
 * Shows a scrollable map screen in one of two layouts: a slot map, where a cursor moves over fixed
 * slot positions and the slot under it is labelled, and a compact overview that plots entities,
 * actors, sprites, area rectangles and the player on the current area image. A single instance
 * comes from getInstance. enterFullScreen loads images and fonts, derives offsets, calls
 * recomputeLayout and then updateNearestSlot. Each frame handleInput eases the camera, moves the
 * cursor by keys, pointer drag or tap, and places buttons, and draw then renders whichever layout
 * compactLayout selects. Most state is static and shared by these methods, and onHide releases
 * what enterFullScreen loaded.
 */
package unnamed;

import javax.microedition.lcdui.Image;

// Map screen: a slot map with a movable cursor, or a compact overview of the current map
public final class GameMapScreen extends GameMenu implements EventHandler
{

    /**
     * The three initializers must run in this order: initIntConstants reads constantString, which
     * initStaticStrings sets, and initSlotTables reads constantTable, which initIntConstants
     * builds. The static fields they set have no initializers, so declaring them further down does
     * not overwrite the values assigned here.
     */
    static
    {
        initStaticStrings();
        initIntConstants();
        initSlotTables();
    }

   /**
    * Created on the first getInstance call and returned by every later call.
    */
   private static GameMapScreen instance;
   /**
    * Index into slotXs/slotYs of the first slot whose box contains the cursor, or
    * constantTable[256] when none does. draw labels it and the 14004 command passes it to
    * TileMap.startWorker.
    */
   private static int nearestSlotIndex;
   /**
    * Cursor position in map coordinates, the space draw uses after translating by the negated
    * camera, so the cursor scrolls with the map.
    */
   private static int playerX;
   private static int playerY;
   /**
    * Camera scroll offset, eased toward targetX/targetY in handleInput and kept within
    * 0..maxCameraX and 0..maxCameraY.
    */
   private static int cameraX;
   private static int cameraY;
   /**
    * True while a pointer press that began above the menu bar is being dragged, and cleared when
    * the pointer is released.
    */
   private boolean dragging;
   /**
    * Camera destination: the cursor minus GameScreen2.cellWidth/cellHeight after cursor moves, or
    * shifted by pointer drags.
    */
   private static int targetY;
   private static int targetX;
   /**
    * Top-left corner at which the compact layout draws TileMap.backImage and offsets every plotted
    * marker.
    */
   private int mapOriginX;
   private int mapOriginY;
   /**
    * Pointer position from the previous drag frame, so each frame adds only the new movement to
    * the target.
    */
   private int lastPointerX;
   private int lastPointerY;
   /**
    * Upper camera limits, set by recomputeLayout and never negative.
    */
   private static int maxCameraY;
   private static int maxCameraX;
   /**
    * Upper cursor limits for key movement, set by recomputeLayout.
    */
   private int maxPlayerX;
   private int maxPlayerY;

    /**
     * Parallel slot coordinate tables, both of length constantTable[1]. TileMap.currentIndex,
     * selectedSlotIndex, nearestSlotIndex and progress item types all index into them, and
     * slotOffsetX/Y is always added before drawing.
     */
    private static int[] slotXs;
    private static int[] slotYs;
    /**
     * Measured only when backgroundImage is loaded, and compared with the screen size to center
     * the background and pick its anchor.
     */
    private static int backgroundWidth;
    private static int backgroundHeight;
    /**
     * Added to every slot coordinate. initSlotTables resets them, and enterFullScreen changes each
     * one only when the screen is larger than the background in that direction.
     */
    private static int slotOffsetX;
    private static int slotOffsetY;

    // Camera easing state
   private static int cameraFracX;
   private static int cameraFracY;
   /**
    * Recomputed every frame from the remaining camera distance. Only the accumulators above carry
    * over between frames.
    */
   private static int cameraVelX;
   private static int cameraVelY;
    /**
     * Advances each frame and wraps once it passes constantTable[254].
     */
    private static int animFrame;

    // Compact overview instead of the slot map
   private boolean compactLayout;

    /**
     * Loaded together in enterFullScreen only while backgroundImage is null. onHide clears
     * backgroundImage and markerImage but keeps cursorImage.
     */
    private static Image backgroundImage;
    private static Image cursorImage;
    private static Image markerImage;

   /**
    * Copied from GameState.getSelectedSlot every frame. draw treats a negative value as no
    * selection.
    */
   private static int selectedSlotIndex;

    /**
     * Builds the three menu buttons with this screen as their handler, so choosing one reaches
     * handleMessage with the id taken from constantTable[242], [243] or [244].
     */
    public GameMapScreen()
    {
        this.dragging       = GameMapScreen.constantTable[0] != 0;
        this.thirdButton    = new MenuItem(StringTable5.thirdButtonText, this, constantTable[242], null);
        this.firstButton    = new MenuItem(StringTable5.firstButtonText, this, constantTable[243], null);
        this.secondButton   = new MenuItem(secondButtonText, this, constantTable[244], null);
    }

    //  Hide the screen and release images
    @Override
    public final void onHide() {
        // The superclass hides first. The background and marker references are then dropped before
        // System.gc so that collection can reclaim them, followed by the tile images, sheets and
        // each font that enterFullScreen loaded.
        super.onHide();
        backgroundImage = null;
        markerImage = null;
        System.gc();
        TileMap.releaseImages();
        ImageCache.releaseSheets();

        BitmapFont.fontTitle.releaseImage();
        BitmapFont.fontValue.releaseImage();
        BitmapFont.fontSmall.releaseImage();
        BitmapFont.fontButton.releaseImage();
        BitmapFont.fontButton.releaseImage();
        BitmapFont.fontHeader.releaseImage();
        BitmapFont.fontInfo.releaseImage();
        BitmapFont.fontDialog.releaseImage();
        BitmapFont.fontScore.releaseImage();
        BitmapFont.fontHint.releaseImage();
        BitmapFont.fontNumber.releaseImage();
        BitmapFont.fontWarning.releaseImage();
        BitmapFont.fontLarge.releaseImage();
        BitmapFont.fontStatus.releaseImage();
        BitmapFont.fontName.releaseImage();
    }

    //  Recompute origin, camera limits and cursor position for the current layout
    private void recomputeLayout() {

        // The second button only exists in the slot map layout
        if (compactLayout) {
            // With secondButton null, the compact layout skips that button: handleInput checks for
            // null before placing it.
            secondButton = null;
        } else {
            // A new second button is built on every recompute instead of reusing an earlier one.
            secondButton    = new MenuItem(secondButtonText, this, constantTable[244], null);
        }

        // Center the area image on the screen
        int backWidth = ScaledGraphics.imageWidth(TileMap.backImage);
        // Half of the leftover width, after dividing by constantTable[4], centers the area image.
        // If the image is wider than the screen the result is negative and is replaced by
        // constantTable[0].
        mapOriginX = (GameScreen2.screenWidth - backWidth) / constantTable[4];
        // Vertical centering first takes constantTable[39] from the screen height, reserving that
        // strip before splitting what remains.
        mapOriginY = (GameScreen2.screenHeight - constantTable[39] - ScaledGraphics.imageHeight(TileMap.backImage)) / constantTable[4];
        if (mapOriginX < 0) {
            mapOriginX = constantTable[0];
        }
        if (mapOriginY < 0) {
            mapOriginY = constantTable[0];
        }

        // Camera and cursor limits
        if (compactLayout) {
            // Compact limits: the camera may scroll over the image plus a margin beyond the screen
            // size, and the cursor limits are raised to at least the screen width and to the
            // screen height minus constantTable[51].
            maxCameraX = backWidth + constantTable[39] - GameScreen2.screenWidth;
            maxCameraY = ScaledGraphics.imageHeight(TileMap.backImage) + constantTable[76] - GameScreen2.screenHeight;
            maxPlayerX = backWidth + constantTable[39];
            maxPlayerY = backWidth + constantTable[76];
            if (maxPlayerY < GameScreen2.screenHeight - constantTable[51]) {
                maxPlayerY = GameScreen2.screenHeight - constantTable[51];
            }
            if (maxPlayerX < GameScreen2.screenWidth) {
                maxPlayerX = GameScreen2.screenWidth;
            }
            // The unit position is divided by constantTable[23], the scale draw also uses for
            // markers, so the cursor starts on the player's own marker.
            playerX = mapOriginX + Unit.getInstance().posX / constantTable[23];
            playerY = mapOriginY + Unit.getInstance().posY / constantTable[23];
        } else {
            // Slot layout limits come from the fixed extents constantTable[245], [246] and [67].
            // The cursor starts on the current area's slot, offset like every drawn slot.
            maxCameraX = constantTable[245] - GameScreen2.screenWidth;
            maxCameraY = constantTable[245] - GameScreen2.screenHeight;
            playerX = slotXs[TileMap.currentIndex] + slotOffsetX;
            playerY = slotYs[TileMap.currentIndex] + slotOffsetY;
            maxPlayerX = constantTable[246] + slotOffsetX;
            maxPlayerY = constantTable[67] + slotOffsetY;
        }
        // Both layouts pull the cursor limits in by constantTable[19], matching the
        // constantTable[19] margin subtracted from the lower key limits in handleInput.
        maxPlayerX -= constantTable[19];
        maxPlayerY -= constantTable[19];
        // When the content is smaller than the screen the limit would be negative. Replacing it
        // keeps the camera clamps in handleInput from pushing the camera outside 0..limit.
        if (maxCameraX < 0) {
            maxCameraX = constantTable[0];
        }
        if (maxCameraY < 0) {
            maxCameraY = constantTable[0];
        }

        // The camera is reset here and not moved to the target, so over the next frames
        // handleInput eases it from the reset position to the cursor.
        cameraY = constantTable[0];
        cameraX = constantTable[0];
        targetY = constantTable[0];
        targetX = constantTable[0];

        // Center the camera on the cursor
        targetX = playerX - GameScreen2.cellWidth;
        targetY = playerY - GameScreen2.cellHeight;
    }


    @Override
    public final void enterFullScreen() {
        // Sheets and tile images load before recomputeLayout because that method measures
        // TileMap.backImage.
        super.enterFullScreen();
        ImageCache.loadSheets();
        TileMap.loadImages();

        // The buttons are rebuilt on each entry, so any earlier replacement of firstButton, such
        // as the resume button set by command 1000, is discarded.
        thirdButton = new MenuItem(StringTable5.thirdButtonText, this, constantTable[242], null);
        firstButton = new MenuItem(StringTable5.firstButtonText, this, constantTable[243], null);
        secondButton = new MenuItem(secondButtonText, this, constantTable[244], null);

        // Images load only when backgroundImage is null, which holds at first entry and again
        // after onHide or initSlotTables clear it. Their size is measured once per load.
        if (backgroundImage == null) {
            backgroundImage = GameScreen2.loadImage(GameMapScreen.backgroundImagePath);
            markerImage = GameScreen2.loadImage(GameMapScreen.markerImagePath);
            cursorImage = GameScreen2.loadImage(GameMapScreen.cursorImagePath);
            backgroundWidth = ScaledGraphics.imageWidth(backgroundImage);
            backgroundHeight = ScaledGraphics.imageHeight(backgroundImage);
        }

        // Center the background when the screen is larger than it
        if (GameScreen2.screenWidth > backgroundWidth) {
            // Shifts slots so the background, drawn centered at cellWidth, and the slot
            // coordinates line up. The horizontal offset also subtracts constantTable[23]. If the
            // screen is not wider, the previous offset stays.
            slotOffsetX = GameScreen2.cellWidth - backgroundWidth / constantTable[4] - constantTable[23];
        }
        if (GameScreen2.screenHeight > backgroundHeight) {
            // Vertical counterpart, without the extra constantTable[23] shift.
            slotOffsetY = GameScreen2.cellHeight - backgroundHeight / constantTable[4];
        }

        // Must come after the slot offsets are set, since the slot layout places the cursor at the
        // offset slot position.
        this.recomputeLayout();
        // Finds the slot under the freshly placed cursor so the first frame already shows its
        // label.
        updateNearestSlot();
        BitmapFont.fontTitle.loadImage();
        BitmapFont.fontValue.loadImage();
        BitmapFont.fontSmall.loadImage();
        BitmapFont.fontButton.loadImage();
        BitmapFont.fontButton.loadImage();
        BitmapFont.fontHeader.loadImage();
        BitmapFont.fontInfo.loadImage();
        BitmapFont.fontDialog.loadImage();
        BitmapFont.fontScore.loadImage();
        BitmapFont.fontHint.loadImage();
        BitmapFont.fontNumber.loadImage();
        BitmapFont.fontWarning.loadImage();
        BitmapFont.fontLarge.loadImage();
        BitmapFont.fontStatus.loadImage();
        BitmapFont.fontName.loadImage();
        // Collects garbage after the large loads, while the previous screen's resources are no
        // longer referenced.
        System.gc();
        // Records the area that was current when the map opened.
        TileMap.defaultIndex = TileMap.currentIndex;
    }


    //  Menu commands of the map screen
    @Override
    public final void handleMessage(int selection, Object param) {
        // Commands arrive as integer ids. Ids not listed here are ignored.
        switch (selection) {
            case 1000:
                // Command 1000 leaves the map. If the unit has no remaining death timer, or is in
                // the state constantTable[27], the timer is reset and firstButton becomes the
                // game's resume button. In every case the game screen is shown again.
                if (Unit.getInstance().deathTimer <= 0 || Unit.getInstance().state == constantTable[27]) {
                    firstButton     = GameState.getInstance().resumeButton;
                    Unit.getInstance().deathTimer = constantTable[0];
                }
                GameState.getInstance().enterFullScreen();
                return;

            case 1001: // switch between slot map and compact overview
                // Flips the layout. The new value is the low bit of constantTable[2] when the
                // layout was off, and of constantTable[0] when it was on. Limits and cursor are
                // then recomputed for it.
                compactLayout = !compactLayout ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
                this.recomputeLayout();
                return;

            case 14004:
                // Starts the TileMap worker for the slot under the cursor, which is
                // constantTable[256] when none is under it.
                TileMap.startWorker(nearestSlotIndex);
                return;

            default:
        }
    }

    //  Per-frame update: camera easing, cursor keys and pointer drag/tap
    @Override
    public final void handleInput() {
        // Base menu input is handled before the map's own camera and cursor logic.
        super.handleInput();
        int moved;
        // Increments by constantTable[2] and wraps once past constantTable[254].
        if ((animFrame += constantTable[2]) > constantTable[254]) {
            animFrame = constantTable[0];
        }

        // Move the camera towards the target position
        if (cameraX != targetX || cameraY != targetY) {
            // Velocity is the remaining distance shifted left by constantTable[2], so the step
            // shrinks as the camera nears the target, which gives an ease-out instead of a
            // constant speed.
            cameraVelX = targetX - cameraX << constantTable[2];
            cameraVelY = targetY - cameraY << constantTable[2];

            // Advance in fixed point and keep the fractional part
            cameraFracX += cameraVelX;
            // The accumulator gains the velocity, its integer part (shifted right by
            // constantTable[8]) moves the camera, and the mask constantTable[29] keeps the
            // remainder. Sub-pixel progress therefore adds up across frames instead of being lost.
            cameraX += cameraFracX >> constantTable[8];
            cameraFracX &= constantTable[29];
            cameraFracY += cameraVelY;
            cameraY += cameraFracY >> constantTable[8];
            cameraFracY &= constantTable[29];

            // Keep the camera inside its range
            if (cameraX < 0) {
                cameraX = constantTable[0];
            }
            if (cameraX > maxCameraX) {
                cameraX = maxCameraX;
            }
            if (cameraY < 0) {
                cameraY = constantTable[0];
            }
            if (cameraY > maxCameraY) {
                cameraY = maxCameraY;
            }
        }

        // Set when any direction key moved the cursor this frame, so the camera is retargeted once
        // after all keys are applied.
        moved = constantTable[0];

        // Move the cursor with the direction keys
        {
            // Each held key moves the cursor constantTable[8] units. Up and down are applied one
            // after the other, so holding both nets no vertical change apart from clamping. The
            // lower limit is slotOffset minus constantTable[19], and the upper limit is
            // maxPlayerX/Y.
            if (GameScreen2.keyPressed[constantTable[4]]) {
                if ((playerY -= constantTable[8]) < slotOffsetY - constantTable[19]) {
                    playerY = slotOffsetY - constantTable[19];
                }
                moved = constantTable[2];
            }
            if (GameScreen2.keyPressed[constantTable[16]]) {
                if ((playerY += constantTable[8]) > maxPlayerY) {
                    playerY = maxPlayerY;
                }
                moved = constantTable[2];
            }
            if (GameScreen2.keyPressed[constantTable[8]]) {
                if ((playerX -= constantTable[8]) < slotOffsetX - constantTable[19]) {
                    playerX = slotOffsetX - constantTable[19];
                }
                moved = constantTable[2];
            }
            if (GameScreen2.keyPressed[constantTable[12]]) {
                if ((playerX += constantTable[8]) > maxPlayerX) {
                    playerX = maxPlayerX;
                }
                moved = constantTable[2];
            }
            // After key movement the camera target follows the cursor and the nearest slot is
            // searched again.
            if (moved != 0) {
                targetX = playerX - GameScreen2.cellWidth;
                targetY = playerY - GameScreen2.cellHeight;
                updateNearestSlot();
            }
        }

        GameState.getInstance();
        // The game's selected slot is read every frame so draw reflects changes made elsewhere.
        selectedSlotIndex = GameState.getSelectedSlot();

        // A press above the menu bar starts a drag
        if (GameScreen2.inputReceived && GameScreen2.pointerY < GameScreen2.screenHeight - GameMenu.menuY) {
            GameScreen2.inputReceived = constantTable[0] != 0;
            this.dragging = constantTable[2] != 0;
            lastPointerX = GameScreen2.pointerX;
            lastPointerY = GameScreen2.pointerY;
        }

        // Move the camera with pointer drag
        else if (GameScreen2.pointerHeld && this.dragging) {
            // The target moves opposite to the pointer so the map follows the finger. For example,
            // a pointer moving from x 100 to 90 raises targetX by 10. After clamping, the camera
            // jumps straight to the target and skips easing while dragging.
            targetX -= GameScreen2.pointerX - lastPointerX;
            targetY -= GameScreen2.pointerY - lastPointerY;
            if (targetX < 0) {
                targetX = constantTable[0];
            }
            if (targetY < 0) {
                targetY = constantTable[0];
            }
            if (targetX > maxCameraX) {
                targetX = maxCameraX;
            }
            if (targetY > maxCameraY) {
                targetY = maxCameraY;
            }
            cameraX = targetX;
            cameraY = targetY;
            // Storing the current pointer makes the next frame's delta cover only new movement.
            lastPointerX = GameScreen2.pointerX;
            lastPointerY = GameScreen2.pointerY;
        }

        // On release, a short movement places the cursor at the press point
        if (GameScreen2.pointerTouched) {
            // A release counts as a tap only when the pointer ended within constantTable[19] of
            // the press point on both axes. The cursor then goes to the press point converted to
            // map coordinates by adding the camera and subtracting constantTable[16].
            int deltaScreenX = GameScreen2.pressX - GameScreen2.pointerX;
            int deltaScreenY = GameScreen2.pressY - GameScreen2.pointerY;
            if (Trig.abs(deltaScreenX) < constantTable[19] && Trig.abs(deltaScreenY) < constantTable[19]) {
                playerX = cameraX + GameScreen2.pressX - constantTable[16];
                playerY = cameraY + GameScreen2.pressY - constantTable[16];
                updateNearestSlot();
            }
            // Dragging and the release flag are rewritten after every release, whether it was a
            // tap or a drag.
            this.dragging = constantTable[0] != 0;
            GameScreen2.pointerTouched = constantTable[0] != 0;
        }

        // Lay the buttons out along the bottom on wide screens
        if (GameScreen2.touchLayout && GameScreen2.screenWidth >= constantTable[255]) {
            // On touch layouts at least constantTable[255] wide, the buttons are placed around the
            // horizontal center at fixed offsets on one shared row constantTable[51] above the
            // bottom.
            firstButton.x = GameScreen2.screenWidth / constantTable[4] - constantTable[66];
            thirdButton.x = GameScreen2.screenWidth / constantTable[4] + constantTable[138];
            firstButton.y = thirdButton.y = GameScreen2.screenHeight - constantTable[51];
            // the compact overview layout has no second button
            if (secondButton != null) {
                secondButton.x = GameScreen2.screenWidth / constantTable[4] - constantTable[193];
                secondButton.y = thirdButton.y;
            }
        }
    }

    //   Find the slot under the cursor
    private static void updateNearestSlot() {
        // Starts with the no-slot value so that, when no slot matches, the result is
        // constantTable[256].
        nearestSlotIndex = constantTable[256];

        second:
        {
            // Linear scan that accepts a slot when the cursor lies within constantTable[19] on
            // both axes, a square box rather than a circle. The labelled break keeps the lowest
            // matching index when boxes overlap.
            for (int i = constantTable[0]; i < slotXs.length; i++) {
                if (Trig.abs(playerX - (slotXs[i]
                        + slotOffsetX)) < constantTable[19]
                        && Trig.abs(playerY - (slotYs[i] + slotOffsetY)) < constantTable[19]) {
                    nearestSlotIndex = i;
                    break second;
                }
            }
        }
    }

    //  Draws the map screen
    @Override
    public final void draw(ScaledGraphics graphics) {
        // Set to constantTable[2] once a marker image is drawn. It then decides whether the marker
        // legend appears and where the slot number label goes.
        int i = constantTable[0];
        // Clears the whole screen, then translates by a constantTable[19] margin and by the
        // negated camera, so everything after this is drawn in map coordinates.
        graphics.setColor(constantTable[0]);
        graphics.fillRect(constantTable[0], constantTable[0], GameScreen2.screenWidth, GameScreen2.screenHeight);
        graphics.translate(constantTable[19], constantTable[19]);
        graphics.translate(-cameraX, -cameraY);

        // Compact overview of the current map
        if (compactLayout) {
            graphics.drawImage(TileMap.backImage, mapOriginX, mapOriginY, constantTable[0]);
            // Entities are colored by comparing altPower with the unit's visionRange: below the
            // range minus constantTable[4], above the range plus constantTable[4], or inside that
            // band.
            for (int i2 = constantTable[0]; i2 < GameState.entities.size(); i2++) {
                GameEntity jewel = (GameEntity) GameState.entities.elementAt(i2);
                // World positions are divided by constantTable[23], the same scale recomputeLayout
                // uses for the cursor.
                int posX = jewel.x / constantTable[23];
                int posY = jewel.y / constantTable[23];
                if (jewel.altPower < Unit.getInstance().visionRange - constantTable[4]) {
                    graphics.setColor(constantTable[247]);
                } else if (jewel.altPower > Unit.getInstance().visionRange + constantTable[4]) {
                    graphics.setColor(constantTable[248]);
                } else {
                    graphics.setColor(constantTable[249]);
                }
                // A constantTable[6]-sized square drawn constantTable[2] up and left of the point
                // marks the entity.
                graphics.fillRect(mapOriginX + posX - constantTable[2],
                        mapOriginY + posY - constantTable[2], constantTable[6],
                        constantTable[6]);
            }

            // Marks actors that have a unit other than the player with an outer and an inner
            // square, shown only while frameCounter modulo constantTable[19] is below
            // constantTable[16], so they blink.
            for (int i2 = constantTable[0]; i2 < GameState.actors.size(); i2++) {
                Actor soldier = (Actor) GameState.actors.elementAt(i2);
                if (soldier.unit != null && soldier.unit != Unit.getInstance()) {
                    int posX = soldier.unit.posX / constantTable[23];
                    int posY = soldier.unit.posY / constantTable[23];
                    if (GameScreen2.frameCounter % constantTable[19] < constantTable[16]) {
                        graphics.setColor(constantTable[250]);
                        graphics.fillRect(mapOriginX + posX - constantTable[4],
                                mapOriginY + posY - constantTable[4],
                                constantTable[10], constantTable[10]);
                        graphics.setColor(constantTable[251]);
                        graphics.fillRect(mapOriginX + posX - constantTable[2],
                                mapOriginY + posY - constantTable[2],
                                constantTable[6], constantTable[6]);
                    }
                }
            }

            // Sprites are refreshed before the loop so the list it walks is current. Each one gets
            // squares and the marker image, and sets the legend flag.
            GameState.refreshSprites();
            for (int i2 = constantTable[0]; i2 < GameState.sprites.size(); i2++) {
                TileSprite marker = (TileSprite) GameState.sprites.elementAt(i2);
                int posX = marker.posX / constantTable[23];
                int posY = marker.posY / constantTable[23];
                graphics.setColor(constantTable[250]);
                graphics.fillRect(mapOriginX + posX - constantTable[4],
                        mapOriginY + posY - constantTable[4], constantTable[10],
                        constantTable[10]);
                graphics.setColor(constantTable[251]);
                graphics.fillRect(mapOriginX + posX - constantTable[2],
                        mapOriginY + posY - constantTable[2], constantTable[6],
                        constantTable[6]);
                graphics.drawImage(GameMapScreen.markerImage,
                        mapOriginX + posX, mapOriginY + posY, constantTable[6]);
                i = constantTable[2];
            }

            // Area rectangles are marked at their center: the edges are averaged with
            // constantTable[4], then scaled by constantTable[23], and drawn blinking on the same
            // frame test as the actors.
            for (int i2 = constantTable[0]; i2 < TileMap.entityList.size(); i2 = (byte) (i2 + constantTable[2])) {
                Rect marker = (Rect) TileMap.entityList.elementAt(i2);
                int posX = ((marker.left + marker.right) / constantTable[4] / constantTable[23]);
                int posY = ((marker.top + marker.bottom) / constantTable[4] / constantTable[23]);
                if (GameScreen2.frameCounter % constantTable[19] < constantTable[16]) {
                    graphics.setColor(constantTable[0]);
                    graphics.fillRect(mapOriginX + posX - constantTable[4],
                            mapOriginY + posY - constantTable[4], constantTable[10],
                            constantTable[10]);
                    graphics.setColor(constantTable[250]);
                    graphics.fillRect(mapOriginX + posX - constantTable[2],
                            mapOriginY + posY - constantTable[2], constantTable[6],
                            constantTable[6]);
                }
            }

            // The player's outer square is always drawn. The inner square appears only while
            // frameCounter modulo constantTable[19] exceeds constantTable[10], so it blinks.
            int posX = Unit.getInstance().posX / constantTable[23];
            int posY = Unit.getInstance().posY / constantTable[23];
            graphics.setColor(constantTable[250]);
            graphics.fillRect(mapOriginX + posX - constantTable[4],
                    mapOriginY + posY - constantTable[4], constantTable[10],
                    constantTable[10]);
            if (GameScreen2.frameCounter % constantTable[19] > constantTable[10]) {
                graphics.setColor(constantTable[252]);
                graphics.fillRect(mapOriginX + posX - constantTable[2],
                        mapOriginY + posY - constantTable[2], constantTable[6],
                        constantTable[6]);
            }
            // The cursor image is drawn constantTable[4] left of the cursor point.
            graphics.drawImage(cursorImage, playerX - constantTable[4], playerY, constantTable[0]);
            super.draw(graphics);
            // The area label appears at the bottom only when no sprite marker was drawn, since the
            // legend takes that role otherwise.
            if (i == 0) {
                BitmapFont.fontText.drawString(graphics, TileMap.label, constantTable[19],
                        GameScreen2.screenHeight - constantTable[33], constantTable[0]);
            }
        } else {
            // The background is centered on each axis where the screen is larger than it, using
            // the matching anchor, and pinned at the top-left otherwise. This agrees with the slot
            // offsets set in enterFullScreen.
            if (GameScreen2.screenWidth > GameMapScreen.backgroundWidth
                    && GameScreen2.screenHeight > GameMapScreen.backgroundHeight) {
                graphics.drawImage(backgroundImage, GameScreen2.cellWidth, GameScreen2.cellHeight,
                        GameTables.anchorCenter);
            } else if (GameScreen2.screenWidth > GameMapScreen.backgroundWidth) {
                graphics.drawImage(backgroundImage, GameScreen2.cellWidth, constantTable[0], GameTables.anchorTopCenter);
            } else if (GameScreen2.screenHeight > GameMapScreen.backgroundHeight) {
                graphics.drawImage(backgroundImage, constantTable[0], GameScreen2.cellHeight, GameTables.anchorLeftCenter);
            } else {
                graphics.drawImage(backgroundImage, constantTable[0], constantTable[0], constantTable[0]);
            }

            // Draw the map slots
            if (TileMap.currentIndex < TileMap.slotNames.length && TileMap.currentIndex >= 0) {
                int currentAlign = constantTable[0];
                // The indicator is skipped when both coordinates of the current slot equal
                // constantTable[2], the value initSlotTables stores in most table entries.
                if (slotXs[TileMap.currentIndex] != constantTable[2]
                        || slotYs[TileMap.currentIndex] != constantTable[2]) {
                    // Label alignment depends on the slot's x: constantTable[0] below
                    // constantTable[147], constantTable[2] above constantTable[253], and
                    // constantTable[4] between them.
                    currentAlign = (slotXs[TileMap.currentIndex] < constantTable[147] ? constantTable[0]
                            : (slotXs[TileMap.currentIndex] > constantTable[253] ? constantTable[2]
                            : constantTable[4]));
                    GameScreen2.drawIndicator(slotXs[TileMap.currentIndex] + slotOffsetX,
                            slotYs[TileMap.currentIndex] + slotOffsetY, graphics);
                }
                // Holds the y of the label already drawn, selected or current, so the nearest-slot
                // label can move away from it. It stays constantTable[0] when no label was drawn.
                int labelBaselineY = constantTable[0];
                // A selected slot takes priority over the current one. It gets its name in
                // fontText, constantTable[39] above it, plus the marker image, and sets the legend
                // flag.
                if (selectedSlotIndex >= 0) {
                    int selectedAlign = (slotXs[selectedSlotIndex] < constantTable[147] ? constantTable[0]
                            : (slotXs[selectedSlotIndex] > constantTable[253] ? constantTable[2] : constantTable[4]));
                    BitmapFont.fontText.drawStringOutlined(graphics,
                            TileMap.slotNames[selectedSlotIndex], slotXs[selectedSlotIndex] + slotOffsetX,
                            slotYs[selectedSlotIndex] + slotOffsetY - constantTable[39], selectedAlign,
                            BitmapFont.fontMenu);
                    graphics.drawImage(GameMapScreen.markerImage, slotXs[selectedSlotIndex] + slotOffsetX,
                            slotYs[selectedSlotIndex] + slotOffsetY, constantTable[6]);
                    i = constantTable[2];
                    labelBaselineY = slotYs[selectedSlotIndex] - constantTable[39];
                } else if (slotXs[TileMap.currentIndex] != constantTable[2]
                        || slotYs[TileMap.currentIndex] != constantTable[2]) {
                    labelBaselineY = slotYs[TileMap.currentIndex] - constantTable[39];
                    BitmapFont.fontLabel.drawStringOutlined(graphics, TileMap.slotNames[TileMap.currentIndex],
                            slotXs[TileMap.currentIndex] + slotOffsetX,
                            slotYs[TileMap.currentIndex] + slotOffsetY - constantTable[39], currentAlign,
                            BitmapFont.fontMenu);
                }
                // Each progress item whose type is a valid slot index gets the marker image at
                // that slot. Other types are skipped.
                for (int i2 = constantTable[0]; i2 < Unit.getInstance().progressItems.size(); i2++) {
                    ProgressItem entity = (ProgressItem) Unit.getInstance().progressItems.elementAt(i2);
                    if (entity.type >= 0 && entity.type < slotXs.length) {
                        graphics.drawImage(GameMapScreen.markerImage, slotXs[entity.type]
                                + slotOffsetX, slotYs[entity.type] + slotOffsetY, constantTable[6]);
                    }
                }
                // The nearest slot is labelled only when it differs from the slot already
                // labelled: the selected slot if there is one, otherwise the current area.
                if (nearestSlotIndex >= 0
                        && ((selectedSlotIndex < 0 && TileMap.currentIndex != nearestSlotIndex) || (selectedSlotIndex >= 0 && nearestSlotIndex != selectedSlotIndex))) {
                    int nearestAlign = (slotXs[nearestSlotIndex] < constantTable[147] ? constantTable[0]
                            : (slotXs[nearestSlotIndex] > constantTable[253] ? constantTable[2]
                            : constantTable[4]));
                    int nearestX = slotXs[nearestSlotIndex];
                    int nearestY = slotYs[nearestSlotIndex] - constantTable[39];
                    // Move the label away from the other label when they would overlap
                    if (nearestY > labelBaselineY && nearestY - labelBaselineY < constantTable[58]) {
                        nearestY += 40;
                    }
                    if (nearestY < labelBaselineY && labelBaselineY - nearestY < constantTable[39]) {
                        nearestY -= 5;
                    }
                    BitmapFont.fontLabel.drawStringOutlined(graphics,
                            TileMap.slotNames[nearestSlotIndex], nearestX + slotOffsetX, nearestY + slotOffsetY,
                            nearestAlign, BitmapFont.fontMenu);
                }
            }
            graphics.drawImage(cursorImage, playerX - constantTable[4],
                    playerY, constantTable[0]);
            // Removes both translations so the superclass draws the menu in screen coordinates.
            graphics.translate(-graphics.getOriginX(), -graphics.getOriginY());
            super.draw(graphics);
        }

        // Shows the slot number after slotLabelPrefix for any slot index above zero, lower down
        // when the legend occupies the top row.
        if (nearestSlotIndex > 0) {
            BitmapFont.fontLabel.drawStringOutlined(graphics, new StringBuilder(slotLabelPrefix).append(nearestSlotIndex).toString(),
                    constantTable[10],
                    i != 0 ? constantTable[35] : constantTable[10], constantTable[0],
                    BitmapFont.fontMenu);
        }
        // The legend pairs the marker image with its explanatory text, and appears only when a
        // marker was drawn this frame.
        if (i != 0) {
            graphics.drawImage(markerImage, constantTable[19], constantTable[19], constantTable[6]);
            BitmapFont.fontText.drawString(graphics, StringTable5.markerLegendText, constantTable[39], constantTable[10],
                    constantTable[0]);
        }
    }




    private static int[] constantTable;
    private static String constantString;
    /**
     * Every four characters form one int, most significant first, so a length that is not a
     * multiple of four leaves the trailing characters unused.
     */
    private static void initIntConstants() {
        String s = constantString;
        final int count = s.length() / 4;
        constantTable = new int[count];
        for (int i = 0; i < count; i++) {
            constantTable[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16)
                    | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
        }
    }
    /**
     * The last two input bytes are a big-endian 16-bit checksum, and each earlier byte is
     * transformed using its position and key bytes chosen by index. If the checksum of the result
     * does not match, or UTF-8 conversion fails, the empty string is returned.
     */
    private static String decodeString(byte[] encoded) {
        final int len = encoded.length - 2;
        byte[] decoded = new byte[len];
        byte[] key = {};
        for (int i = 0; i < len; i++) {
            decoded[i] = (byte) ((((encoded[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF)) & 0xFF);
        }
        int checksum = 0;
        // Rolling hash over the decoded bytes, kept to 16 bits. For example, bytes 1 and 2 give 1,
        // then 1*31+2 = 33, so the trailer must be 0x00 0x21.
        for (int i = 0; i < len; i++) checksum = (checksum * 31 + (decoded[i] & 0xFF)) & 0xFFFF;
        if (checksum != (((encoded[len] & 0xFF) << 8) | (encoded[len + 1] & 0xFF))) return "";
        try { return new String(decoded, 0, len, "UTF-8"); } catch (Exception ex) { return ""; }
    }

    /**
     * Lazy creation means the constructor, and its reads of constantTable, run only after the
     * static initializers.
     */
    public static GameMapScreen getInstance() {
        if (instance == null) {
            instance = new GameMapScreen();
        }
        return instance;
    }
    /**
     * Button text, image resource paths and the slot label prefix, all set by initStaticStrings.
     */
    private static String secondButtonText;
    private static String backgroundImagePath;
    private static String markerImagePath;
    private static String cursorImagePath;
    private static String slotLabelPrefix;

    /**
     * Runs first among the static initializers, and its last step sets constantString for
     * initIntConstants.
     */
    private static void initStaticStrings() {
        secondButtonText = decodeString(new byte[]{});
        backgroundImagePath = decodeString(new byte[]{-85, -83, -68, -2, -23, 124, 58, 48, 0});
        markerImagePath = decodeString(new byte[]{});
        cursorImagePath = decodeString(new byte[]{});
        slotLabelPrefix = decodeString(new byte[]{});
        constantString = decodeString(new byte[]{
                -38, 54, 15, 16, 89, -46, -109, 122, 75, 58, -29, -64, -12, -42, -121, -85,
                -52, -102, -1, -64, 105, -128, -61, 73, -102, -56, -81, 16, 11, 6, -78, -5,
                122, -106, -31, -98, -71, 114, 51, -99, -86, 90, 67, 35, -41, 54, 103, 11,
                -79, 70, -97, -96, 14, -95, 99, -87, 122, -84, -109, -80, 107, -29, 23, 91,
                -102, 125, 79, 80, 25, -48, -57, -7, 10, -6, -69, -128, -69, -106, -52, 107,
                -54, 38, 113, 111, 41, -62, -125, 3, -38, -54, -13, -109, 66, -58, -9, -69,
                39, -42, -17, 48, -66, 57, -13, 89, -22, 6, 3, 32, 27, -55, 57, -53,
                106, -122, -52, -32, -119, 99, 43, 105, -70, 106, 77, 112, 43, 39, 74, 27,
                90, -74, -98, -112, -39, 83, 8, -71, 74, -70, 115, 64, 123, 87, 45, 43,
                -118, 102, 96, 64, -23, 3, 54, -55, 26, -118, -95, -112, -117, -121, 14, 123,
                -6, 22, 50, 112, 57, -13, -50, 25, 42, -38, -41, -32, -37, -74, -109, -117,
                42, -58, 4, 32, 73, -94, -67, 41, -6, 42, 5, 48, -21, -26, -86, -37,
                26, -10, -42, -48, -103, -110, -78, 121, -118, 122, 11, 0, 59, 22, -126, -81,
                74, -90, -65, 123, -87, 66, 3, -66, 90, 74, 115, 74, 75, 70, 119, -44,
                -70, 86, 111, 77, -7, 50, 115, 54, 106, -102, -125, 68, -101, 118, 39, 104,
                -22, 6, 95, 34, -10, -30, -93, -23, 24, -22, -45, -16, 102, -63, -41, -101,
                -38, 113, 76, 16, 89, -46, -13, 57, -54, 59, -11, -64, -5, -42, -92, -85,
                10, -25, 15, -64, 105, -126, -91, 73, -102, 10, 22, 16, 11, 7, -127, -5,
                122, -106, 67, -16, -71, 115, 47, -103, -86, 90, 100, 96, 91, 55, 80, 11,
                -86, 70, 117, -96, -55, 35, 9, -87, 122, -86, -86, -80, 107, 102, 41, 91,
                -102, 118, -89, 80, 25, 18, 15, -7, 10, -6, -104, -128, -69, -106, -80, 107,
                -54, 38, -55, 0, 41, -62, 38, 9, -38, -54, -50, -48, -53, -58, 53, 33,
                58, -42, -17, -36, 121, -78, -13, 27, 76, 26, 3, 32, 104, -10, -89, -53,
                -84, -43, -33, -32, -119, 12, 35, 105, -70, 21, 83, 112, 43, -22, 87, 27,
                90, 102, -113, -112, -39, 3, 19, -71, 74, -28, 99, 64, 123, -104, 7, 43,
                -118, -79, 127, 64, -23, -80, 67, -55, 26, 56, -77, -112, -117, 75, 55, 123,
                -6, 80, 82, 112, 57, -14, -55, 25, 42, -38, -127, -122, -37, -74, -25, -43,
                -72, -58, 31, 32, 49, -94, -29, 41, -61, 42, 19, 48, 38, -115, -105, -37,
                26, 40, -49, -48, -104, -15, -45, 121, -118, -71, -111, 0, 59, 22, 123, -21,
                74, -90, -15, -11, -87, 66, 3, -76, 90, 74, 112, -91, 75, 70, 119, -30,
                -70, 86, 111, 113, -7, 50, 115, 25, 106, -102, -125, 97, -101, 118, 39, -55,
                -22, 6, 95, -94, 9, -30, -92, -40, 58, -22, -45, 51, -85, -90, -44, -71,
                -38, 54, 15, -44, 89, -46, -109, -4, -54, 58, -29, 14, -5, -42, -121, 115,
                10, -26, -1, 11, 105, -126, -61, -125, -102, 10, 51, -37, 11, 6, -73, 47,
                122, -106, -81, 63, -71, 114, 51, 86, -86, 90, 67, -80, 91, 54, 103, -26,
                -86, 70, -97, 20, -55, 34, 99, 124, 122, -86, -109, 110, 107, 102, 23, -78,
                -102, 118, 79, -24, 25, 18, 83, 32, 10, -6, -93, 91, -69, -106, -57, -120,
                -54, 38, 63, -66, 41, -62, -125, -42, -38, -54, -13, 112, -53, -58, -9, 68,
                58, -42, -17, -110, 121, -78, -13, -67, -22, 26, 3, -115, 27, -10, -89, 49,
                106, -122, -33, 73, -119, 98, 35, -127, -70, 106, 83, -39, 43, 38, 87, -19,
                90, -74, -113, 61, -39, 82, 19, 85, 74, -70, 99, -11, 123, 86, 7, -39,
                -118, 102, 127, -48, -23, 2, 67, 56, 26, -118, -77, 35, -117, -122, 55, -15,
                -6, 22, 47, -23, 57, -14, -77, -31, 42, -38, -61, 89, -37, -74, -25, 13,
                42, -58, 31, -67, 73, -94, -29, -43, -6, 42, 19, -73, -21, -26, -105, -123,
                -102, -10, -49, -48, 95, 19, -45, 121, -118, -72, -95, 0, 59, 22, -123, 118,
                74, -90, -65, -62, 45, 66, 3, -119, 20, -49, 115, 80, 75, 120, -2, 59,
                -70, 86, 33, 56, -7, 50, 115, -101, -29, -102, -125, -96, 85, 0, 39, 75,
                -22, 64, -54, 96, 9, -30, 101, 100, 58, -22, -45, -78, 58, -90, -41, -101,
                28, 70, 15, 16, 89, 16, 4, 57, -54, 58, -95, 82, -5, -42, -121, -11,
                -31, -26, -1, -64, -81, 116, -61, 73, -102, -56, -102, 16, 11, 6, 117, 83,
                122, -106, -81, -78, 32, 114, 51, -103, -28, -79, 67, 96, 91, 8, -8, 11,
                -86, 70, -47, -63, -55, 34, 99, -21, -38, -86, -109, -80, -91, 7, 23, 91,
                -102, 48, 33, 80, 25, 18, -107, 90, 10, -6, -93, -62, 87, -106, -57, 107,
                12, 67, 63, 0, 41, 0, 105, 9, -38, -54, -79, -65, -53, -58, -9, -27,
                -62, -42, -17, 48, -65, 91, -13, 89, -22, -40, -71, 32, 27, -10, 101, 126,
                106, -122, -33, -94, 101, 98, 35, 105, -12, -102, 83, 112, 43, 24, -28, 27,
                90, -74, -63, -62, -39, 82, 19, -5, -10, -70, 99, 64, -75, 27, 7, 43,
                -118, 32, 5, 64, -23, 2, -123, 126, 26, -118, -77, -46, 115, -122, 55, 123,
                60, 79, 47, 112, 57, 48, 77, 25, 42, -38, -127, -92, -37, -74, -25, -43,
                -23, -58, 31, 32, -113, 124, -29, 41, -6, -24, 82, 48, -21, -26, 82, 91,
                26, -10, -49, -107, 1, -110, -45, 121, -59, -78, 35, 0, 52, -17, 71, -21,
                77, 82, -65, -128, -88, 70, 3, -119, 90, -119, -53, 80, 75, 70, -78, -81,
                -70, 86, 111, -11, 105, 50, 115, -39, 37, 119, -125, -96, -101, 73, -69, 75,
                -22, 6, 18, 27, 9, -30, -93, -86, -128, -22, -45, -16, 102, -22, -41, -101,
                -38, 113, 73, 16, 89, -45, -102, 57, -54, 59, -27, -64, -5, -42, 66, -28,
                10, -26, -1, -123, -103, -126, -61, 73, -43, -113, 51, 16, 11, 57, 22, -5,
                122, -106, -30, -95, -71, 114, 54, -38, 2, 90, 67, 99, -106, 111, 103, 11,
                -32, 0, -29, -96, -55, 35, 55, -87, 122, -85, 73, -80, -91, 48, -43, -19,
                92, 24, 79, 21, -38, 18, 83, -7, 69, 53, -26, -57, -69, -106, 2, 42,
                15, 101, 114, 65, 41, -62, 70, -74, -38, -54, -13, -48, 6, -123, -9, -69,
                58, -111, 103, 48, 121, -43, -29, 89, -22, 27, -61, 99, -38, -55, 102, -106,
                -85, -63, -98, 103, 102});
    }

    /**
     * Clears the background image and slot offsets and fills the slot position tables.
     */
    public static void initSlotTables() {
        // Clearing backgroundImage forces enterFullScreen to reload all three images on its next
        // call. Both slot offsets are reset for the same reason.
        backgroundImage = null;
        slotOffsetX = constantTable[0];
        slotOffsetY = constantTable[0];
        // The tables are filled in local arrays and stored in the fields only when complete.
        // Indices and values alike come from constantTable, so a slot's position changes only with
        // that table.
        int[] xs = new int[constantTable[1]];
        xs[constantTable[0]] = constantTable[2];
        xs[constantTable[2]] = constantTable[3];
        xs[constantTable[4]] = constantTable[5];
        xs[constantTable[6]] = constantTable[7];
        xs[constantTable[8]] = constantTable[9];
        xs[constantTable[10]] = constantTable[11];
        xs[constantTable[12]] = constantTable[13];
        xs[constantTable[14]] = constantTable[15];
        xs[constantTable[16]] = constantTable[3];
        xs[constantTable[17]] = constantTable[18];
        xs[constantTable[19]] = constantTable[20];
        xs[constantTable[21]] = constantTable[22];
        xs[constantTable[23]] = constantTable[24];
        xs[constantTable[25]] = constantTable[26];
        xs[constantTable[27]] = constantTable[28];
        xs[constantTable[29]] = constantTable[30];
        xs[constantTable[31]] = constantTable[32];
        xs[constantTable[33]] = constantTable[34];
        xs[constantTable[35]] = constantTable[36];
        xs[constantTable[37]] = constantTable[38];
        xs[constantTable[39]] = constantTable[40];
        xs[constantTable[41]] = constantTable[42];
        xs[constantTable[43]] = constantTable[44];
        xs[constantTable[45]] = constantTable[46];
        xs[constantTable[47]] = constantTable[48];
        xs[constantTable[49]] = constantTable[50];
        xs[constantTable[51]] = constantTable[52];
        xs[constantTable[53]] = constantTable[54];
        xs[constantTable[55]] = constantTable[15];
        xs[constantTable[56]] = constantTable[57];
        xs[constantTable[58]] = constantTable[59];
        xs[constantTable[46]] = constantTable[60];
        xs[constantTable[61]] = constantTable[62];
        xs[constantTable[63]] = constantTable[64];
        xs[constantTable[65]] = constantTable[36];
        xs[constantTable[66]] = constantTable[67];
        xs[constantTable[68]] = constantTable[69];
        xs[constantTable[70]] = constantTable[71];
        xs[constantTable[72]] = constantTable[73];
        xs[constantTable[74]] = constantTable[75];
        xs[constantTable[76]] = constantTable[77];
        xs[constantTable[78]] = constantTable[79];
        xs[constantTable[80]] = constantTable[81];
        xs[constantTable[82]] = constantTable[83];
        xs[constantTable[84]] = constantTable[85];
        xs[constantTable[86]] = constantTable[87];
        xs[constantTable[88]] = constantTable[65];
        xs[constantTable[89]] = constantTable[90];
        xs[constantTable[91]] = constantTable[76];
        xs[constantTable[92]] = constantTable[93];
        xs[constantTable[94]] = constantTable[44];
        xs[constantTable[95]] = constantTable[96];
        xs[constantTable[90]] = constantTable[97];
        xs[constantTable[98]] = constantTable[99];
        xs[constantTable[100]] = constantTable[101];
        xs[constantTable[50]] = constantTable[102];
        xs[constantTable[103]] = constantTable[2];
        xs[constantTable[104]] = constantTable[105];
        xs[constantTable[106]] = constantTable[107];
        xs[constantTable[44]] = constantTable[108];
        xs[constantTable[109]] = constantTable[110];
        xs[constantTable[111]] = constantTable[112];
        xs[constantTable[75]] = constantTable[113];
        xs[constantTable[114]] = constantTable[45];
        xs[constantTable[115]] = constantTable[40];
        xs[constantTable[116]] = constantTable[117];
        xs[constantTable[118]] = constantTable[119];
        xs[constantTable[120]] = constantTable[121];
        xs[constantTable[122]] = constantTable[26];
        xs[constantTable[123]] = constantTable[39];
        xs[constantTable[124]] = constantTable[88];
        xs[constantTable[113]] = constantTable[124];
        xs[constantTable[125]] = constantTable[93];
        xs[constantTable[126]] = constantTable[4];
        // From here on every entry gets constantTable[2], the value that, when held by both x and
        // y, marks a slot as having no position in draw.
        xs[constantTable[127]] = constantTable[2];
        xs[constantTable[128]] = constantTable[2];
        xs[constantTable[129]] = constantTable[2];
        xs[constantTable[130]] = constantTable[2];
        xs[constantTable[93]] = constantTable[2];
        xs[constantTable[131]] = constantTable[2];
        xs[constantTable[132]] = constantTable[2];
        xs[constantTable[52]] = constantTable[2];
        xs[constantTable[96]] = constantTable[2];
        xs[constantTable[133]] = constantTable[2];
        xs[constantTable[134]] = constantTable[2];
        xs[constantTable[135]] = constantTable[2];
        xs[constantTable[136]] = constantTable[2];
        xs[constantTable[137]] = constantTable[2];
        xs[constantTable[138]] = constantTable[2];
        xs[constantTable[139]] = constantTable[2];
        xs[constantTable[42]] = constantTable[2];
        xs[constantTable[140]] = constantTable[2];
        xs[constantTable[77]] = constantTable[2];
        xs[constantTable[141]] = constantTable[2];
        xs[constantTable[142]] = constantTable[2];
        xs[constantTable[143]] = constantTable[2];
        xs[constantTable[144]] = constantTable[2];
        xs[constantTable[145]] = constantTable[2];
        xs[constantTable[146]] = constantTable[2];
        xs[constantTable[81]] = constantTable[2];
        xs[constantTable[147]] = constantTable[2];
        xs[constantTable[148]] = constantTable[2];
        xs[constantTable[149]] = constantTable[2];
        xs[constantTable[150]] = constantTable[2];
        xs[constantTable[151]] = constantTable[2];
        xs[constantTable[152]] = constantTable[2];
        xs[constantTable[153]] = constantTable[2];
        xs[constantTable[154]] = constantTable[2];
        xs[constantTable[155]] = constantTable[2];
        xs[constantTable[156]] = constantTable[2];
        xs[constantTable[157]] = constantTable[2];
        xs[constantTable[54]] = constantTable[2];
        xs[constantTable[158]] = constantTable[2];
        xs[constantTable[159]] = constantTable[2];
        xs[constantTable[97]] = constantTable[2];
        xs[constantTable[160]] = constantTable[2];
        xs[constantTable[40]] = constantTable[2];
        xs[constantTable[79]] = constantTable[2];
        xs[constantTable[161]] = constantTable[2];
        xs[constantTable[162]] = constantTable[2];
        xs[constantTable[163]] = constantTable[2];
        xs[constantTable[164]] = constantTable[2];
        xs[constantTable[165]] = constantTable[2];
        xs[constantTable[166]] = constantTable[2];
        xs[constantTable[167]] = constantTable[2];
        xs[constantTable[13]] = constantTable[2];
        xs[constantTable[117]] = constantTable[2];
        xs[constantTable[168]] = constantTable[2];
        xs[constantTable[169]] = constantTable[2];
        xs[constantTable[170]] = constantTable[2];
        xs[constantTable[171]] = constantTable[2];
        xs[constantTable[172]] = constantTable[2];
        xs[constantTable[173]] = constantTable[2];
        xs[constantTable[174]] = constantTable[2];
        xs[constantTable[83]] = constantTable[2];
        xs[constantTable[175]] = constantTable[2];
        xs[constantTable[176]] = constantTable[2];
        xs[constantTable[177]] = constantTable[2];
        xs[constantTable[178]] = constantTable[2];
        xs[constantTable[179]] = constantTable[2];
        xs[constantTable[5]] = constantTable[2];
        xs[constantTable[180]] = constantTable[2];
        xs[constantTable[102]] = constantTable[2];
        xs[constantTable[181]] = constantTable[2];
        xs[constantTable[182]] = constantTable[2];
        xs[constantTable[183]] = constantTable[2];
        xs[constantTable[184]] = constantTable[2];
        xs[constantTable[110]] = constantTable[2];
        xs[constantTable[15]] = constantTable[2];
        xs[constantTable[185]] = constantTable[2];
        xs[constantTable[186]] = constantTable[2];
        xs[constantTable[187]] = constantTable[2];
        xs[constantTable[188]] = constantTable[2];
        xs[constantTable[189]] = constantTable[2];
        xs[constantTable[85]] = constantTable[2];
        xs[constantTable[190]] = constantTable[2];
        xs[constantTable[3]] = constantTable[2];
        xs[constantTable[191]] = constantTable[2];
        xs[constantTable[101]] = constantTable[2];
        xs[constantTable[192]] = constantTable[2];
        xs[constantTable[193]] = constantTable[2];
        xs[constantTable[194]] = constantTable[2];
        xs[constantTable[195]] = constantTable[2];
        xs[constantTable[196]] = constantTable[2];
        xs[constantTable[197]] = constantTable[2];
        xs[constantTable[198]] = constantTable[2];
        xs[constantTable[199]] = constantTable[2];
        xs[constantTable[200]] = constantTable[2];
        xs[constantTable[201]] = constantTable[2];
        xs[constantTable[202]] = constantTable[2];
        xs[constantTable[203]] = constantTable[2];
        xs[constantTable[204]] = constantTable[2];
        xs[constantTable[205]] = constantTable[2];
        xs[constantTable[18]] = constantTable[2];
        xs[constantTable[7]] = constantTable[2];
        xs[constantTable[87]] = constantTable[2];
        xs[constantTable[206]] = constantTable[2];
        xs[constantTable[207]] = constantTable[2];
        xs[constantTable[208]] = constantTable[2];
        xs[constantTable[99]] = constantTable[2];
        xs[constantTable[209]] = constantTable[2];
        xs[constantTable[210]] = constantTable[2];
        xs[constantTable[211]] = constantTable[2];
        xs[constantTable[212]] = constantTable[2];
        xs[constantTable[213]] = constantTable[2];
        xs[constantTable[214]] = constantTable[2];
        xs[constantTable[215]] = constantTable[2];
        xs[constantTable[57]] = constantTable[2];
        xs[constantTable[216]] = constantTable[2];
        xs[constantTable[217]] = constantTable[2];
        xs[constantTable[218]] = constantTable[2];
        xs[constantTable[219]] = constantTable[2];
        xs[constantTable[220]] = constantTable[2];
        // Publishing the finished x table replaces any array from an earlier call.
        slotXs = xs;
        // The y table has the same length and index order as the x table, so slotYs[i] pairs with
        // slotXs[i].
        int[] ys = new int[constantTable[1]];
        ys[constantTable[0]] = constantTable[2];
        ys[constantTable[2]] = constantTable[122];
        ys[constantTable[4]] = constantTable[128];
        ys[constantTable[6]] = constantTable[138];
        ys[constantTable[8]] = constantTable[132];
        ys[constantTable[10]] = constantTable[154];
        ys[constantTable[12]] = constantTable[137];
        ys[constantTable[14]] = constantTable[97];
        ys[constantTable[16]] = constantTable[176];
        ys[constantTable[17]] = constantTable[193];
        ys[constantTable[19]] = constantTable[201];
        ys[constantTable[21]] = constantTable[9];
        ys[constantTable[23]] = constantTable[221];
        ys[constantTable[25]] = constantTable[59];
        ys[constantTable[27]] = constantTable[222];
        ys[constantTable[29]] = constantTable[223];
        ys[constantTable[31]] = constantTable[224];
        ys[constantTable[33]] = constantTable[225];
        ys[constantTable[35]] = constantTable[226];
        ys[constantTable[37]] = constantTable[227];
        ys[constantTable[39]] = constantTable[54];
        ys[constantTable[41]] = constantTable[96];
        ys[constantTable[43]] = constantTable[131];
        ys[constantTable[45]] = constantTable[44];
        ys[constantTable[47]] = constantTable[201];
        ys[constantTable[49]] = constantTable[63];
        ys[constantTable[51]] = constantTable[55];
        ys[constantTable[53]] = constantTable[65];
        ys[constantTable[55]] = constantTable[86];
        ys[constantTable[56]] = constantTable[39];
        ys[constantTable[58]] = constantTable[100];
        ys[constantTable[46]] = constantTable[84];
        ys[constantTable[61]] = constantTable[37];
        ys[constantTable[63]] = constantTable[76];
        ys[constantTable[65]] = constantTable[109];
        ys[constantTable[66]] = constantTable[147];
        ys[constantTable[68]] = constantTable[87];
        ys[constantTable[70]] = constantTable[198];
        ys[constantTable[72]] = constantTable[83];
        ys[constantTable[74]] = constantTable[210];
        ys[constantTable[76]] = constantTable[20];
        ys[constantTable[78]] = constantTable[228];
        ys[constantTable[80]] = constantTable[229];
        ys[constantTable[82]] = constantTable[230];
        ys[constantTable[84]] = constantTable[59];
        ys[constantTable[86]] = constantTable[229];
        ys[constantTable[88]] = constantTable[11];
        ys[constantTable[89]] = constantTable[231];
        ys[constantTable[91]] = constantTable[232];
        ys[constantTable[92]] = constantTable[233];
        ys[constantTable[94]] = constantTable[234];
        ys[constantTable[95]] = constantTable[235];
        ys[constantTable[90]] = constantTable[236];
        ys[constantTable[98]] = constantTable[237];
        ys[constantTable[100]] = constantTable[48];
        ys[constantTable[50]] = constantTable[233];
        ys[constantTable[103]] = constantTable[4];
        ys[constantTable[104]] = constantTable[238];
        ys[constantTable[106]] = constantTable[239];
        ys[constantTable[44]] = constantTable[179];
        ys[constantTable[109]] = constantTable[31];
        ys[constantTable[111]] = constantTable[35];
        ys[constantTable[75]] = constantTable[228];
        ys[constantTable[114]] = constantTable[240];
        ys[constantTable[115]] = constantTable[241];
        ys[constantTable[116]] = constantTable[215];
        ys[constantTable[118]] = constantTable[163];
        ys[constantTable[120]] = constantTable[162];
        ys[constantTable[122]] = constantTable[175];
        ys[constantTable[123]] = constantTable[154];
        ys[constantTable[124]] = constantTable[13];
        ys[constantTable[113]] = constantTable[117];
        ys[constantTable[125]] = constantTable[15];
        ys[constantTable[126]] = constantTable[6];
        // The same remaining indices as in the x table get constantTable[2], so those slots hold
        // it on both axes.
        ys[constantTable[127]] = constantTable[2];
        ys[constantTable[128]] = constantTable[2];
        ys[constantTable[129]] = constantTable[2];
        ys[constantTable[130]] = constantTable[2];
        ys[constantTable[93]] = constantTable[2];
        ys[constantTable[131]] = constantTable[2];
        ys[constantTable[132]] = constantTable[2];
        ys[constantTable[52]] = constantTable[2];
        ys[constantTable[96]] = constantTable[2];
        ys[constantTable[133]] = constantTable[2];
        ys[constantTable[134]] = constantTable[2];
        ys[constantTable[135]] = constantTable[2];
        ys[constantTable[136]] = constantTable[2];
        ys[constantTable[137]] = constantTable[2];
        ys[constantTable[138]] = constantTable[2];
        ys[constantTable[139]] = constantTable[2];
        ys[constantTable[42]] = constantTable[2];
        ys[constantTable[140]] = constantTable[2];
        ys[constantTable[77]] = constantTable[2];
        ys[constantTable[141]] = constantTable[2];
        ys[constantTable[142]] = constantTable[2];
        ys[constantTable[143]] = constantTable[2];
        ys[constantTable[144]] = constantTable[2];
        ys[constantTable[145]] = constantTable[2];
        ys[constantTable[146]] = constantTable[2];
        ys[constantTable[81]] = constantTable[2];
        ys[constantTable[147]] = constantTable[2];
        ys[constantTable[148]] = constantTable[2];
        ys[constantTable[149]] = constantTable[2];
        ys[constantTable[150]] = constantTable[2];
        ys[constantTable[151]] = constantTable[2];
        ys[constantTable[152]] = constantTable[2];
        ys[constantTable[153]] = constantTable[2];
        ys[constantTable[154]] = constantTable[2];
        ys[constantTable[155]] = constantTable[2];
        ys[constantTable[156]] = constantTable[2];
        ys[constantTable[157]] = constantTable[2];
        ys[constantTable[54]] = constantTable[2];
        ys[constantTable[158]] = constantTable[2];
        ys[constantTable[159]] = constantTable[2];
        ys[constantTable[97]] = constantTable[2];
        ys[constantTable[160]] = constantTable[2];
        ys[constantTable[40]] = constantTable[2];
        ys[constantTable[79]] = constantTable[2];
        ys[constantTable[161]] = constantTable[2];
        ys[constantTable[162]] = constantTable[2];
        ys[constantTable[163]] = constantTable[2];
        ys[constantTable[164]] = constantTable[2];
        ys[constantTable[165]] = constantTable[2];
        ys[constantTable[166]] = constantTable[2];
        ys[constantTable[167]] = constantTable[2];
        ys[constantTable[13]] = constantTable[2];
        ys[constantTable[117]] = constantTable[2];
        ys[constantTable[168]] = constantTable[2];
        ys[constantTable[169]] = constantTable[2];
        ys[constantTable[170]] = constantTable[2];
        ys[constantTable[171]] = constantTable[2];
        ys[constantTable[172]] = constantTable[2];
        ys[constantTable[173]] = constantTable[2];
        ys[constantTable[174]] = constantTable[2];
        ys[constantTable[83]] = constantTable[2];
        ys[constantTable[175]] = constantTable[2];
        ys[constantTable[176]] = constantTable[2];
        ys[constantTable[177]] = constantTable[2];
        ys[constantTable[178]] = constantTable[2];
        ys[constantTable[179]] = constantTable[2];
        ys[constantTable[5]] = constantTable[2];
        ys[constantTable[180]] = constantTable[2];
        ys[constantTable[102]] = constantTable[2];
        ys[constantTable[181]] = constantTable[2];
        ys[constantTable[182]] = constantTable[2];
        ys[constantTable[183]] = constantTable[2];
        ys[constantTable[184]] = constantTable[2];
        ys[constantTable[110]] = constantTable[2];
        ys[constantTable[15]] = constantTable[2];
        ys[constantTable[185]] = constantTable[2];
        ys[constantTable[186]] = constantTable[2];
        ys[constantTable[187]] = constantTable[2];
        ys[constantTable[188]] = constantTable[2];
        ys[constantTable[189]] = constantTable[2];
        ys[constantTable[85]] = constantTable[2];
        ys[constantTable[190]] = constantTable[2];
        ys[constantTable[3]] = constantTable[2];
        ys[constantTable[191]] = constantTable[2];
        ys[constantTable[101]] = constantTable[2];
        ys[constantTable[192]] = constantTable[2];
        ys[constantTable[193]] = constantTable[2];
        ys[constantTable[194]] = constantTable[2];
        ys[constantTable[195]] = constantTable[2];
        ys[constantTable[196]] = constantTable[2];
        ys[constantTable[197]] = constantTable[2];
        ys[constantTable[198]] = constantTable[2];
        ys[constantTable[199]] = constantTable[2];
        ys[constantTable[200]] = constantTable[2];
        ys[constantTable[201]] = constantTable[2];
        ys[constantTable[202]] = constantTable[2];
        ys[constantTable[203]] = constantTable[2];
        ys[constantTable[204]] = constantTable[2];
        ys[constantTable[205]] = constantTable[2];
        ys[constantTable[18]] = constantTable[2];
        ys[constantTable[7]] = constantTable[2];
        ys[constantTable[87]] = constantTable[2];
        ys[constantTable[206]] = constantTable[2];
        ys[constantTable[207]] = constantTable[2];
        ys[constantTable[208]] = constantTable[2];
        ys[constantTable[99]] = constantTable[2];
        ys[constantTable[209]] = constantTable[2];
        ys[constantTable[210]] = constantTable[2];
        ys[constantTable[211]] = constantTable[2];
        ys[constantTable[212]] = constantTable[2];
        ys[constantTable[213]] = constantTable[2];
        ys[constantTable[214]] = constantTable[2];
        ys[constantTable[215]] = constantTable[2];
        ys[constantTable[57]] = constantTable[2];
        ys[constantTable[216]] = constantTable[2];
        ys[constantTable[217]] = constantTable[2];
        ys[constantTable[218]] = constantTable[2];
        ys[constantTable[219]] = constantTable[2];
        ys[constantTable[220]] = constantTable[2];
        // Both tables are now in place for recomputeLayout, updateNearestSlot and draw.
        slotYs = ys;
    }

}
