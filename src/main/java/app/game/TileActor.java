/*
 * Draws an actor either from three tile-grid parts, or, for three special frame kinds, as a fixed
 * marker sprite, with an optional looping animation overlay chosen in update(). update() compares
 * this actor's frame kind with the kind tied to the player unit's held key, or else with
 * GameWorld's current kind. It then picks one of two frame sets depending on whether the player's
 * path index plus constants5[3] equals its point count. resetAnimations clears that choice on the
 * world's units so that the next update picks again. render reads the secondaryFrames and
 * maxHealth2 fields these methods set, and advances the overlay index itself; every index and
 * sprite id comes from constants5, unpacked at class initialization.
 */
package app.game;

public final class TileActor extends Unit2 {

    /**
     * Unpacked from packedSource; every index, sprite id, anchor and threshold in this class comes
     * from it.
     */
    private static int[] constants5;

    /**
     * Shared frame definitions; the constructor takes one by index, so frameIndex must lie within
     * this array.
     */
    public static FrameDef[] frames;

    private static String packedSource;

    public FrameDef frame;

    private static int opaqueFlag = 0;

    static {
        initFields();
        initConstants2();
    }

    public TileActor(int state, int x, int y, int frameIndex) {
        posX = x;
        posY = y;
        this.state = state;
        frame = frames[frameIndex];
    }

    @Override
    public final void update() {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        // The overlay set is chosen once and kept until resetAnimations clears secondaryFrames.
        if (secondaryFrames == null) {
            // expected frame kind for each input key index
            byte[] kinds = new byte[constants5[2]];
            // The array size constants5[2] bounds the keyIndex values that can be looked up. One
            // slot gets its own kind and three pairs of slots share a kind; the rest stay 0.
            kinds[constants5[0]] = (byte) constants5[1];
            kinds[constants5[3]] = (byte) constants5[4];
            kinds[constants5[5]] = (byte) constants5[4];
            kinds[constants5[6]] = (byte) constants5[7];
            kinds[constants5[8]] = (byte) constants5[7];
            kinds[constants5[9]] = (byte) constants5[10];
            kinds[constants5[11]] = (byte) constants5[10];
            // This branch applies only while the player's moveState lies in
            // constants5[4]..constants5[7] and a key is held (keyIndex above 0) whose kind matches
            // this frame.
            if (Unit2.getInstance().moveState >= constants5[4] && Unit2.getInstance().moveState <= constants5[7] && Unit2.getInstance().inputMap.keyIndex > 0 && kinds[Unit2.getInstance().inputMap.keyIndex] == frame.kind) {
                if (Unit2.getInstance().currentPath != null) {
                    // With a path, a set is picked only when pathIndex plus constants5[3] equals
                    // the point count; otherwise nothing is chosen and the next update tries
                    // again.
                    if (Unit2.getInstance().currentPath != null && Unit2.getInstance().currentPath.pathIndex + constants5[3] == Unit2.getInstance().currentPath.points.length) {
                        secondaryFrames = GameWorld.frameSets[constants5[12]];
                        // maxHealth2 is the overlay's entry index and restarts at constants5[0]
                        // with each new choice.
                        maxHealth2 = constants5[0];
                    }
                } else {
                    secondaryFrames = GameWorld.frameSets[constants5[13]];
                    maxHealth2 = constants5[0];
                }
            } else {
                // Otherwise GameWorld's current kind is refreshed and compared. On a match the
                // same path rule applies, except that a path not at that point picks set
                // constants5[13] here instead of leaving the choice open.
                GameWorld.refresh();
                byte currentKind = GameWorld.getKind();
                if (Unit2.getInstance().currentPath == null && currentKind == frame.kind) {
                    secondaryFrames = GameWorld.frameSets[constants5[13]];
                    maxHealth2 = constants5[0];
                } else if (Unit2.getInstance().currentPath != null && currentKind == frame.kind) {
                    if (Unit2.getInstance().currentPath.pathIndex + constants5[3] == Unit2.getInstance().currentPath.points.length)
                        secondaryFrames = GameWorld.frameSets[constants5[12]];
                    else
                        secondaryFrames = GameWorld.frameSets[constants5[13]];
                    maxHealth2 = constants5[0];
                }
            }
        }
        // The inherited update runs on every call, whether or not a set was chosen.
        super.update();
    }

    private static void initConstants2() {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        String s = packedSource;
        // Same packing as SpriteManager.initConstants, four chars per int with the high char
        // first: chars 0, 0, 0, 7 give 7.
        int i = s.length() / 4;
        constants5 = new int[i];
        for (int j = 0; j < i; j++)
            constants5[j] = (s.charAt(j * 4) << 24) | (s.charAt(j * 4 + 1) << 16) | (s.charAt(j * 4 + 2) << 8) | s.charAt(j * 4 + 3);
    }

    public static void resetAnimations() {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        // Every element of GameWorld.units from index constants5[0] on is cast to TileActor, so
        // that range must hold only this type.
        for (int i = constants5[0]; i < GameWorld.units.size(); i++) {
            TileActor unit = (TileActor) GameWorld.units.elementAt(i);
            unit.secondaryFrames = null;
            unit.maxHealth2 = constants5[1];
        }

    }

    private static void initFields() {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        // Runs before initConstants2 in the static block, because that method reads packedSource.
        packedSource = decodeString(new byte[]{});
    }

    @Override
    public final void render(ScaledGraphics graphics) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        // Actors outside the deploy area or in state constants5[14] draw nothing; any non-zero
        // team uses Unit2's drawing instead.
        if (!isInDeployArea() || state == constants5[14])
            return;
        if (team != 0) {
            super.render(graphics);
            return;
        }
        if (frame == null)
            return;
        // Each of the three special kinds draws one fixed sprite at the actor's position. When the
        // player unit carries this actor, marker constants5[16] is drawn above bottomBound first,
        // and the first kind also prints TileMap.mode above the sprite.
        if (frame.kind == constants5[15]) {
            if (Unit2.getInstance().carried != null && Unit2.getInstance().carried.equals(this))
                SpriteManager.drawSprite(graphics, constants5[16], posX, posY - bottomBound - constants5[3], constants5[0], constants5[17]);
            SpriteManager.drawSprite(graphics, constants5[18], posX, posY, constants5[0], constants5[17]);
            BitmapFont.fontCaption.drawText(graphics, String.valueOf(TileMap.mode), posX, posY - constants5[7] - constants5[5] - BitmapFont.fontMedium.getHeight(), constants5[5]);
            return;
        }
        if (frame.kind == constants5[19]) {
            if (Unit2.getInstance().carried != null && Unit2.getInstance().carried.equals(this))
                SpriteManager.drawSprite(graphics, constants5[16], posX, posY - bottomBound - constants5[3], constants5[0], constants5[17]);
            SpriteManager.drawSprite(graphics, constants5[20], posX, posY, constants5[0], constants5[17]);
            return;
        }
        if (frame.kind == constants5[21]) {
            if (Unit2.getInstance().carried != null && Unit2.getInstance().carried.equals(this))
                SpriteManager.drawSprite(graphics, constants5[16], posX, posY - bottomBound - constants5[3], constants5[0], constants5[17]);
            SpriteManager.drawSprite(graphics, constants5[22], posX, posY, constants5[0], constants5[17]);
        } else {
            // Grid order is partIndex1, then partIndex3, then partIndex2. Each part's row of
            // Unit2.frameTable[bonus] gives the grid cell (column constants5[0]) and the x and y
            // offsets (columns constants5[3] and constants5[5]), to which the cell adds its
            // kindCode and stateCode.
            TileGrid tileset = GameWorld.tileGrids[frame.partIndex1];
            TileGrid tileset1 = GameWorld.tileGrids[frame.partIndex3];
            TileGrid tileset2 = GameWorld.tileGrids[frame.partIndex2];
            // Facing constants5[3] adds the x offsets. Any other facing subtracts them, placing
            // the parts on the other side of posX, and draws with transform constants5[5] and
            // anchor constants5[23].
            if (facing == constants5[3]) {
                SpriteManager.drawSprite(graphics, tileset.cells[Unit2.frameTable[bonus][constants5[0]][constants5[0]]].frameIndex, (posX + Unit2.frameTable[bonus][constants5[0]][constants5[3]] + tileset.cells[Unit2.frameTable[bonus][constants5[0]][constants5[0]]].kindCode), (posY - Unit2.frameTable[bonus][constants5[0]][constants5[5]] + tileset.cells[Unit2.frameTable[bonus][constants5[0]][constants5[0]]].stateCode), constants5[0], constants5[0]);
                SpriteManager.drawSprite(graphics, tileset1.cells[Unit2.frameTable[bonus][constants5[3]][constants5[0]]].frameIndex, (posX + Unit2.frameTable[bonus][constants5[3]][constants5[3]] + tileset1.cells[Unit2.frameTable[bonus][constants5[3]][constants5[0]]].kindCode), (posY - Unit2.frameTable[bonus][constants5[3]][constants5[5]] + tileset1.cells[Unit2.frameTable[bonus][constants5[3]][constants5[0]]].stateCode), constants5[0], constants5[0]);
                SpriteManager.drawSprite(graphics, tileset2.cells[Unit2.frameTable[bonus][constants5[5]][constants5[0]]].frameIndex, (posX + Unit2.frameTable[bonus][constants5[5]][constants5[3]] + tileset2.cells[Unit2.frameTable[bonus][constants5[5]][constants5[0]]].kindCode), (posY - Unit2.frameTable[bonus][constants5[5]][constants5[5]] + tileset2.cells[Unit2.frameTable[bonus][constants5[5]][constants5[0]]].stateCode), constants5[0], constants5[0]);
            } else {
                SpriteManager.drawSprite(graphics, tileset.cells[Unit2.frameTable[bonus][constants5[0]][constants5[0]]].frameIndex, (posX - Unit2.frameTable[bonus][constants5[0]][constants5[3]] - tileset.cells[Unit2.frameTable[bonus][constants5[0]][constants5[0]]].kindCode), (posY - Unit2.frameTable[bonus][constants5[0]][constants5[5]] + tileset.cells[Unit2.frameTable[bonus][constants5[0]][constants5[0]]].stateCode), constants5[5], constants5[23]);
                SpriteManager.drawSprite(graphics, tileset1.cells[Unit2.frameTable[bonus][constants5[3]][constants5[0]]].frameIndex, (posX - Unit2.frameTable[bonus][constants5[3]][constants5[3]] - tileset1.cells[Unit2.frameTable[bonus][constants5[3]][constants5[0]]].kindCode), (posY - Unit2.frameTable[bonus][constants5[3]][constants5[5]] + tileset1.cells[Unit2.frameTable[bonus][constants5[3]][constants5[0]]].stateCode), constants5[5], constants5[23]);
                SpriteManager.drawSprite(graphics, tileset2.cells[Unit2.frameTable[bonus][constants5[5]][constants5[0]]].frameIndex, (posX - Unit2.frameTable[bonus][constants5[5]][constants5[3]] - tileset2.cells[Unit2.frameTable[bonus][constants5[5]][constants5[0]]].kindCode), (posY - Unit2.frameTable[bonus][constants5[5]][constants5[5]] + tileset2.cells[Unit2.frameTable[bonus][constants5[5]][constants5[0]]].stateCode), constants5[5], constants5[23]);
            }
            // The overlay draws the entry at maxHealth2, passing that entry's duration value as
            // the sprite id and its offsets relative to the position.
            if (maxHealth2 >= 0 && secondaryFrames != null && team == 0) {
                SpriteManager.drawSprite(graphics, secondaryFrames.entries[maxHealth2].duration, posX + secondaryFrames.entries[maxHealth2].offsetX, posY + secondaryFrames.entries[maxHealth2].offsetY, constants5[0], constants5[6]);
                // The index steps by constants5[3] only when frameCounter is a multiple of
                // constants5[5], and resets to constants5[0] once it reaches entries.length; with
                // 4 entries and a step of 1, index 3 advances to 4 and resets.
                if (GameScreen2.frameCounter % constants5[5] == 0) {
                    maxHealth2 += constants5[3];
                    if (maxHealth2 >= secondaryFrames.entries.length)
                        maxHealth2 = constants5[0];
                }
            }
            // A carried actor's label is raised by constants5[2] and the marker sprite is drawn
            // above it; otherwise the label sits constants5[6] above bottomBound.
            if (Unit2.getInstance().carried != null && Unit2.getInstance().carried.equals(this)) {
                BitmapFont.fontLabel.drawTextShadowed(graphics, frame.label, posX, (posY - bottomBound - BitmapFont.fontMedium.getHeight() - constants5[2]), constants5[5], BitmapFont.fontMenu);
                SpriteManager.drawSprite(graphics, constants5[16], posX, posY - bottomBound - constants5[5], constants5[0], constants5[17]);
            } else
                BitmapFont.fontLabel.drawTextShadowed(graphics, frame.label, posX, posY - bottomBound - constants5[6] - BitmapFont.fontMedium.getHeight(), constants5[5], BitmapFont.fontMenu);
        }
    }

    private static String decodeString(byte[] encoded) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        // Same decoding as SpriteManager.decodeString. Here & binds tighter than ^, and + binds
        // tighter than the final &, so each step matches that method.
        int i = encoded.length - 2;
        byte[] decoded = new byte[i];
        byte[] key = new byte[]{};
        for (int k = 0; k < i; k++) {
            decoded[k] = (byte) (((encoded[k] & 0xff ^ (k * 13) & 0xff ^ key[(k * 7 + 3) & 0xf] & 0xff) - (key[k & 0xf] & 0xff)) & 0xff);
        }
        int i1 = 0;
        for (int j1 = 0; j1 < i; j1++)
            i1 = i1 * 31 + (decoded[j1] & 0xff) & 0xffff;
        int l = ((encoded[i] & 0xff) << 8) | (encoded[i + 1] & 0xff);
        // A checksum mismatch or a UTF-8 error returns "" instead of throwing.
        if (i1 != l) return "";
        try {
            return new String(decoded, 0, i, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
