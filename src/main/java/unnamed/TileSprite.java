package unnamed;

/**
 * Map entity drawn from a {@link TileTemplate}.
 */
public final class TileSprite extends Unit {

    private static int[] constants9;

    /**
     * Templates indexed by the constructor's template id.
     */
    public static TileTemplate[] templates;

    /** Template of this instance, taken from the templates array. */
    public TileTemplate template;

    private static String encodedConstants9;

    private static int guardValue;

    static {
        initStrings();
        initConstants9();
    }

    /**
     * Creates a map unit with a template lookup.
     *
     * @param state game-defined state marker.
     * @param x X position.
     * @param y Y position.
     * @param templateId index inside {@link #templates}.
     */
    public TileSprite(int state, int x, int y, int templateId) {
        posX = x;
        posY = y;
        super.state = state;
        template = templates[templateId];
    }

    @Override
    public final void update() {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        if(deathFx == null) {
            // Table from the player's selected slot to a template kind.
            byte[] kinds = new byte[constants9[2]];
            kinds[constants9[0]] = (byte)constants9[1];
            kinds[constants9[3]] = (byte)constants9[4];
            kinds[constants9[5]] = (byte)constants9[4];
            kinds[constants9[6]] = (byte)constants9[7];
            kinds[constants9[8]] = (byte)constants9[7];
            kinds[constants9[9]] = (byte)constants9[10];
            kinds[constants9[11]] = (byte)constants9[10];

            byte[] kindTable = kinds;

            if(Unit.getInstance().playerRow >= constants9[4]
               && Unit.getInstance().playerRow <= constants9[7]
               && Unit.getInstance().gameState.selectedSlot > 0
               && kindTable[Unit.getInstance().gameState.selectedSlot] == template.kind) {
                if(Unit.getInstance().aiController != null) {
                    if(Unit.getInstance().aiController != null
                       && Unit.getInstance().aiController.currentStep + constants9[3] == Unit.getInstance().aiController.steps.length) {
                        deathFx = GameState.effects[constants9[12]];
                        deathFrame = constants9[0];
                    }
                }
                else {
                    deathFx = GameState.effects[constants9[13]];
                    deathFrame = constants9[0];
                }
            }
            else {
                // Otherwise compare against the kind reported by GameState.
                GameState.prepareFrame();
                byte currentKind = GameState.currentKind();

                if(Unit.getInstance().aiController == null && currentKind == template.kind) {
                    deathFx = GameState.effects[constants9[13]];
                    deathFrame = constants9[0];
                }
                else if(Unit.getInstance().aiController != null && currentKind == template.kind) {
                    if(Unit.getInstance().aiController.currentStep + constants9[3] == Unit.getInstance().aiController.steps.length) {
                        deathFx = GameState.effects[constants9[12]];
                    }
                    else {
                        deathFx = GameState.effects[constants9[13]];
                    }

                    deathFrame = constants9[0];
                }
            }
        }

        super.update();
    }

    private static void initConstants9() {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        String src = encodedConstants9;
        int num = src.length() / 4;
        constants9 = new int[num];
        for(int i = 0; i < num; i++) {
            int idx = i * 4;
            constants9[i] = ((int)src.charAt(idx)) << 24
                          | ((int)src.charAt(idx + 1)) << 16
                          | ((int)src.charAt(idx + 2)) << 8
                          | ((int)src.charAt(idx + 3));
        }
    }

    /**
     * Clears deathFx/animations of all spawned tile sprites.
     */
    public static void resetAnimations() {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        for(int i = constants9[0]; i < GameState.units.size(); i++) {
            TileSprite entry = (TileSprite)GameState.units.elementAt(i);
            entry.deathFx = null;
            entry.deathFrame = constants9[1];
        }
    }

    private static void initStrings() {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        encodedConstants9 = decodeString(new byte[] {
        });
    }

    @Override
    public final void draw(ScaledGraphics g) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        if(isInsideMap() && state != constants9[14]) {
            if(attackDir != 0) {
                super.draw(g);
                return;
            }

            if(template != null) {
                // Some kinds draw a single image instead of the layered sprite.
                if(template.kind == constants9[15]) {
                    if(Unit.getInstance().animation != null && Unit.getInstance().animation.equals(this)) {
                        ImageCache.draw(g, constants9[16], posX, posY - attackRange - constants9[3], constants9[0], constants9[17]);
                    }

                    ImageCache.draw(g, constants9[18], posX, posY, constants9[0], constants9[17]);
                    BitmapFont.fontKeypad.drawString(g,
                                                     String.valueOf(TileMap.unusedFlagByte),
                                                     posX,
                                                     posY - constants9[7] - constants9[5] - BitmapFont.fontInput.getHeight(),
                                                     constants9[5]);
                    return;
                }

                if(template.kind == constants9[19]) {
                    if(Unit.getInstance().animation != null && Unit.getInstance().animation.equals(this)) {
                        ImageCache.draw(g, constants9[16], posX, posY - attackRange - constants9[3], constants9[0], constants9[17]);
                    }

                    ImageCache.draw(g, constants9[20], posX, posY, constants9[0], constants9[17]);
                    return;
                }

                if(template.kind == constants9[21]) {
                    if(Unit.getInstance().animation != null && Unit.getInstance().animation.equals(this)) {
                        ImageCache.draw(g, constants9[16], posX, posY - attackRange - constants9[3], constants9[0], constants9[17]);
                    }

                    ImageCache.draw(g, constants9[22], posX, posY, constants9[0], constants9[17]);
                    return;
                }

                ItemBank bodyBank = GameState.itemBanks[template.firstSheet];
                ItemBank legBank = GameState.itemBanks[template.secondSheet];
                ItemBank helmetBank = GameState.itemBanks[template.thirdSheet];

                if(direction == constants9[3]) {
                    // Layers drawn unflipped; the other branch mirrors the offsets.
                    ImageCache.draw(g,
                                    bodyBank.items[Unit.frameMap[animState][constants9[0]][constants9[0]]].image,
                                    posX + Unit.frameMap[animState][constants9[0]][constants9[3]]
                                                   + bodyBank.items[Unit.frameMap[animState][constants9[0]][constants9[0]]].offsetX,
                                    posY - Unit.frameMap[animState][constants9[0]][constants9[5]]
                                                   + bodyBank.items[Unit.frameMap[animState][constants9[0]][constants9[0]]].offsetY,
                                    constants9[0],
                                    constants9[0]);
                    ImageCache.draw(g,
                                    legBank.items[Unit.frameMap[animState][constants9[3]][constants9[0]]].image,
                                    posX + Unit.frameMap[animState][constants9[3]][constants9[3]]
                                                   + legBank.items[Unit.frameMap[animState][constants9[3]][constants9[0]]].offsetX,
                                    posY - Unit.frameMap[animState][constants9[3]][constants9[5]]
                                                   + legBank.items[Unit.frameMap[animState][constants9[3]][constants9[0]]].offsetY,
                                    constants9[0],
                                    constants9[0]);
                    ImageCache.draw(g,
                                    helmetBank.items[Unit.frameMap[animState][constants9[5]][constants9[0]]].image,
                                    posX + Unit.frameMap[animState][constants9[5]][constants9[3]]
                                                   + helmetBank.items[Unit.frameMap[animState][constants9[5]][constants9[0]]].offsetX,
                                    posY - Unit.frameMap[animState][constants9[5]][constants9[5]]
                                                   + helmetBank.items[Unit.frameMap[animState][constants9[5]][constants9[0]]].offsetY,
                                    constants9[0],
                                    constants9[0]);
                }
                else {
                    ImageCache.draw(g,
                                    bodyBank.items[Unit.frameMap[animState][constants9[0]][constants9[0]]].image,
                                    posX - Unit.frameMap[animState][constants9[0]][constants9[3]]
                                                   - bodyBank.items[Unit.frameMap[animState][constants9[0]][constants9[0]]].offsetX,
                                    posY - Unit.frameMap[animState][constants9[0]][constants9[5]]
                                                   + bodyBank.items[Unit.frameMap[animState][constants9[0]][constants9[0]]].offsetY,
                                    constants9[5],
                                    constants9[23]);
                    ImageCache.draw(g,
                                    legBank.items[Unit.frameMap[animState][constants9[3]][constants9[0]]].image,
                                    posX - Unit.frameMap[animState][constants9[3]][constants9[3]]
                                                   - legBank.items[Unit.frameMap[animState][constants9[3]][constants9[0]]].offsetX,
                                    posY - Unit.frameMap[animState][constants9[3]][constants9[5]]
                                                   + legBank.items[Unit.frameMap[animState][constants9[3]][constants9[0]]].offsetY,
                                    constants9[5],
                                    constants9[23]);
                    ImageCache.draw(g,
                                    helmetBank.items[Unit.frameMap[animState][constants9[5]][constants9[0]]].image,
                                    posX - Unit.frameMap[animState][constants9[5]][constants9[3]]
                                                   - helmetBank.items[Unit.frameMap[animState][constants9[5]][constants9[0]]].offsetX,
                                    posY - Unit.frameMap[animState][constants9[5]][constants9[5]]
                                                   + helmetBank.items[Unit.frameMap[animState][constants9[5]][constants9[0]]].offsetY,
                                    constants9[5],
                                    constants9[23]);
                }

                if(deathFrame >= 0 && deathFx != null && attackDir == 0) {
                    ImageCache.draw(g,
                                    deathFx.frames[deathFrame].image,
                                    posX + deathFx.frames[deathFrame].offsetX,
                                    posY + deathFx.frames[deathFrame].offsetY,
                                    constants9[0],
                                    constants9[6]);
                    if(GameScreen2.frameCounter % constants9[5] == 0) {
                        deathFrame += constants9[3];
                        if(deathFrame >= deathFx.frames.length) {
                            deathFrame = constants9[0];
                        }
                    }
                }

                if(Unit.getInstance().animation != null && Unit.getInstance().animation.equals(this)) {
                    BitmapFont.fontLabel.drawString(g,
                                                    template.label,
                                                    posX,
                                                    posY - attackRange - BitmapFont.fontInput.getHeight() - constants9[2],
                                                    constants9[5],
                                                    BitmapFont.fontMenu);
                    ImageCache.draw(g, constants9[16], posX, posY - attackRange - constants9[5], constants9[0], constants9[17]);
                }
                else {
                    BitmapFont.fontLabel.drawString(g,
                                                    template.label,
                                                    posX,
                                                    posY - attackRange - constants9[6] - BitmapFont.fontInput.getHeight(),
                                                    constants9[5],
                                                    BitmapFont.fontMenu);
                }
            }
        }
    }

    private static String decodeString(byte[] data) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        int len = data.length - 2;
        byte[] buf = new byte[len];
        byte[] key = new byte[] {
        };
        for(int i = 0; i < len; i++) {
            int value = data[i] & 255;
            value ^= (i * 13) & 255;
            value ^= key[((i * 7) + 3) & 15] & 255;
            value -= key[i & 15] & 255;
            buf[i] = (byte)value;
        }

        int hash = 0;
        for(int i = 0; i < len; i++) {
            hash = ((hash * 31) + (buf[i] & 255)) & 65535;
        }

        int signature = ((data[len] & 255) << 8) | (data[len + 1] & 255);
        if(hash != signature) {
            return "";
        }

        try {
            return new String(buf, 0, len, "UTF-8");
        }
        catch(Exception error) {
            return "";
        }
    }
}
