/*
 * Draws a particle overlay in two modes, 1 and 3. Each particle keeps its position in fixed-point
 * units, and dividing by valueTable[1] converts that to world pixels. The constructor spawns count
 * particles at grid-aligned random spots around the camera origin GameState.worldX/worldY. update
 * moves the particles and recycles any that leave the view through resetParticle, and render draws
 * them in screen coordinates from sprite sheets shared by all instances. The static block decodes
 * two image paths and the value table, then loads both images. Sheets are built lazily in the
 * constructor from those images, so the images exist before any sheet is made.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Screen-wide particle overlay with two modes (1 and 3), each with its own
 * movement and drawing.
 */
public final class WeatherEffect extends EffectBase {

    // Shared sprite sheets (created once, reused across instances)
    private static SpriteSheet2 rainSheet;
    private static SpriteSheet2 snowSheet;
    private static Image rainImage, snowImage;

    // Parameters
    private byte mode = (byte) valueTable[0];
    /**
     * The initializers here read valueTable, which is ready because the static block runs before
     * any instance is created. The constructor overwrites both fields.
     */
    private int count = valueTable[0];
    private SyncVector particles= new SyncVector();

    /**
     * For mode 1 the count argument is replaced by valueTable[1]. Any mode other than 1 or 3
     * builds no sheet and still spawns particles, but update and render skip it. count always
     * equals particles.size(), which the index loops in update and render rely on.
     */
    public WeatherEffect(byte mode, int count) {
        this.mode = mode;

        // Create shared sheets on first construction
        switch (mode) {
            case 1:
                // rain always spawns the table's count
                count = valueTable[1];
                if (rainSheet == null)
                    rainSheet = new SpriteSheet2(rainImage, valueTable[2], valueTable[1]);
                break;
            case 3:
                if (snowSheet == null)
                    snowSheet = new SpriteSheet2(snowImage, valueTable[3], valueTable[3]);
                break;
        }
        this.count = count;

        // Spawn initial particles scattered randomly across the screen
        for (int i = valueTable[0]; i < count; i++) {
            // x is worldX - t4 + k*t3 with k random below (screenWidth+t5)/t3, then scaled by t1.
            // For example, k = 5 places the particle 5*t3 pixels right of worldX - t4. y uses the
            // screen height the same way.
            Particle p = new Particle(
                (GameState.worldX - valueTable[4] + Trig.randomInt(
                    (GameScreen2.screenWidth + valueTable[5]) / valueTable[3]) * valueTable[3]) * valueTable[1],
                (GameState.worldY - valueTable[4] + Trig.randomInt(
                    GameScreen2.screenHeight / valueTable[3]) * valueTable[3]) * valueTable[1]
            );
            // Particles in the mode equal to valueTable[6] get a smaller depth range than the
            // others. Mode 3 uses depth for speed, wrap offset and sprite frame.
            if (mode == valueTable[6])
                p.depth = Trig.randomInt(valueTable[6]);
            else
                p.depth = Trig.randomInt(valueTable[7]);
            // Each particle gets a cycle length of t2 plus a random multiple of 2^t8. Starting at
            // a random frameIndex within that cycle keeps particles out of phase.
            p.cycleLength = valueTable[2] + (Trig.randomInt(valueTable[6]) << valueTable[8]);
            p.drift = Trig.randomRange(valueTable[9], valueTable[10]);
            p.frameIndex = Trig.randomInt(p.cycleLength);
            particles.addElement(p);
        }
    }

    /** Move a particle to a new random position. */
    private void resetParticle(Particle p) {
        if (guard != guard) {
            int value = guard;
        }
        // This reuses the constructor's x formula, but y starts cellHeight above worldY instead of
        // t4. Drift, cycle length and frame index are kept, while depth is drawn again.
        p.posX = (GameState.worldX - valueTable[4] + Trig.randomInt(
                    (GameScreen2.screenWidth + valueTable[5]) / valueTable[3]) * valueTable[3]) * valueTable[1];
        p.posY = (GameState.worldY - GameScreen2.cellHeight
                  + Trig.randomInt(GameScreen2.screenHeight / valueTable[3]) * valueTable[3]) * valueTable[1];
        if (mode == valueTable[6])
            p.depth = Trig.randomInt(valueTable[6]);
        else
            p.depth = Trig.randomInt(valueTable[7]);
    }

    @Override
    public final void update() {
        if (guard != guard) {
            int value = guard;
        }
        switch (mode) {
            case 1: {
                for (int i = valueTable[0]; i < count; i++) {
                    Particle p = (Particle) particles.elementAt(i);
                    // Adding t1 to a fixed-point coordinate moves the particle one pixel down, and
                    // drift moves it drift pixels sideways.
                    p.posY += valueTable[1];
                    p.posX += p.drift * valueTable[1];

                    // Advance animation frame
                    p.frameIndex += valueTable[10];
                    if (p.frameIndex >= p.cycleLength)
                        p.frameIndex = valueTable[0];

                    // Off-screen detection
                    if (p.posY / valueTable[1] > GameState.worldY + GameScreen2.screenHeight
                            - (valueTable[6] - p.depth) * valueTable[5]
                            || p.posX / valueTable[1] < GameState.worldX - GameScreen2.cellWidth
                            || p.posX / valueTable[1] > GameState.worldX + GameScreen2.screenWidth + GameScreen2.cellWidth) {
                        resetParticle(p);
                    }
                }
                break;
            }
            case 3: {
                for (int i = valueTable[0]; i < count; i++) {
                    Particle p = (Particle) particles.elementAt(i);
                    // Fall speed and sideways speed both grow with depth + t10, so deeper
                    // particles move faster.
                    p.posY += (p.depth + valueTable[10]) * valueTable[3];
                    p.posX += (p.depth + valueTable[10]) << valueTable[10];
                    if (p.posY / valueTable[1] > GameState.worldY + GameScreen2.screenHeight
                            - (valueTable[6] - p.depth) * valueTable[14])
                        resetParticle(p);
                    // Horizontal wrap-around, offset by depth
                    int windOff = (GameState.worldX * (valueTable[8] - p.depth) * valueTable[4]) / valueTable[13];
                    if (p.posX / valueTable[1] + windOff < GameState.worldX - valueTable[1])
                        p.posX += (GameScreen2.screenWidth + valueTable[4]) * valueTable[1];
                    if (p.posX / valueTable[1] + windOff > GameState.worldX + GameScreen2.screenWidth + valueTable[1])
                        p.posX -= (GameScreen2.screenWidth + valueTable[4]) * valueTable[1];
                }
                break;
            }
        }
    }

    @Override
    public final void render(ScaledGraphics g) {
        if (guard != guard) {
            int value = guard;
        }
        // Undoing the current translation lets particles draw in raw screen coordinates, which are
        // obtained by subtracting worldX and worldY.
        g.translate(-g.getOriginX(), -g.getOriginY());
        g.setClip(valueTable[0], valueTable[11], GameScreen2.screenWidth, GameScreen2.screenHeight + valueTable[12]);
        switch (mode) {
            case 1:
                for (int i = valueTable[0]; i < count; i++) {
                    Particle p = (Particle) particles.elementAt(i);
                    // The cycle is split into cycleLength/t7 ticks per frame. For example,
                    // frameIndex 10 with 20 ticks per frame shows frame 0.
                    rainSheet.drawFrame(p.frameIndex / (p.cycleLength / valueTable[7]),
                        p.posX / valueTable[1] - GameState.worldX,
                        p.posY / valueTable[1] - GameState.worldY,
                        valueTable[0], valueTable[6], g);
                }
                break;
            case 3:
                // Frame chosen by depth, shifted by the scroll offset
                for (int i = valueTable[0]; i < count; i++) {
                    Particle p = (Particle) particles.elementAt(i);
                    // Particles with depth zero or below are not drawn in this mode.
                    if (p.depth <= 0) continue;
                    if (ScrollController.instance == null)
                        ScrollController.instance = new ScrollController();
                    // This uses the same depth factor as the wrap in update but takes
                    // ScrollController's currentY, which is created on first use.
                    int parallax = ((((ScrollController.instance.currentY
                        * (valueTable[8] - p.depth) * valueTable[4]) / valueTable[13]) - GameState.worldX));
                    // The sprite frame is the particle's depth, so each layer uses its own image
                    // cell.
                    snowSheet.drawFrame(p.depth,
                        parallax + p.posX / valueTable[1],
                        p.posY / valueTable[1] - GameState.worldY,
                        valueTable[8], valueTable[0], g);
                }
                break;
        }
    }

    // === ENCRYPTED STRINGS ===
    private static String encodedSnowPath;
    private static String encodedRainPath;
// === ENCRYPTED INT ARRAY ===
private static String encodedTable;
private static int[] valueTable;
private static int guard;

// Packs every 4 chars into one int
private static void initValueTable() {
    if (guard != guard) {
        int value = guard;
    }
    String s = encodedTable;
    int count = s.length() / 4;
    valueTable = new int[count];
    for (int i = 0; i < count; i++) {
        valueTable[i] = (s.charAt(i*4) << 24) | (s.charAt(i*4+1) << 16) |
                  (s.charAt(i*4+2) << 8) | s.charAt(i*4+3);
    }
}

// Decodes the bytes and checks the trailing 2-byte checksum
private static String decodeString(byte[] data) {
    if (guard != guard) {
        int value = guard;
    }
    int len = data.length - 2;
    byte[] buf = new byte[len];
    byte[] ks = {};
    for (int i = 0; i < len; i++) {
        buf[i] = (byte) (((data[i] & 0xFF)
            ^ ((i * 13) & 0xFF)
            ^ (ks[(i * 7 + 3) & 0xF] & 0xFF))
            - (ks[i & 0xF] & 0xFF));
    }
    int cs = 0;
    for (int i = 0; i < len; i++) {
        cs = ((cs * 31) + (buf[i] & 0xFF)) & 0xFFFF;
    }
    int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
    if (cs != expected) return "";
    try { return new String(buf, 0, len, "UTF-8"); }
    catch (Exception e) { return ""; }
}

private static void initStrings() {
    if (guard != guard) {
        int value = guard;
    }
    encodedSnowPath = decodeString(new byte[] {});
    encodedRainPath = decodeString(new byte[] {});
    encodedTable = decodeString(new byte[] {});
}

/** Load the shared images. */
public static void loadImages() {
    if (guard != guard) {
        int value = guard;
    }
    // Both paths must be decoded first, which is why the static block calls initStrings before
    // this. The constructor later builds the sheets from these images.
    snowImage = GameScreen2.loadImage(encodedSnowPath);
    rainImage = GameScreen2.loadImage(encodedRainPath);
}

static {
    initStrings();
    initValueTable();
    loadImages();
}

}
