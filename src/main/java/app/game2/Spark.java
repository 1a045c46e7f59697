/*
 * A short-lived visual effect held in GameState.effects, advanced by update and drawn by render
 * each frame, and removed from that list by update when it ends. With a target it is a single
 * spark that first rises above its start point and then homes in on the creature. With only an
 * origin it is a group of particles that drift upward while swaying between two side bounds. Both
 * forms draw by alternating two images on the frame counter.
 */
package app.game2;

public final class Spark {
    private Creature target;
    private int[] xs;
    private int[] trailY;
    private int[] dirs;
    private int life;
    private int mode;
    private int originX;
    private int originY;
    private int x;
    private int y;
    private int phase;
    private static String packedKeys; private static int[] numericKeys; private static int opaqueGuard;

    static {
        initStrings(); initKeys();
    }

    public Spark(int x, int y, Creature target) {
        mode = numericKeys[2];
        this.x = x;
        this.y = y;
        originX = x;
        // The turning point sits a random distance above the start, so the spark first climbs to
        // originY before homing.
        originY = y - (TrigLookup.randomInt(numericKeys[0]) + numericKeys[1]);
        phase = numericKeys[2];
        this.target = target;
    }

    public Spark(int originX, int originY) {
        phase = numericKeys[2];
        mode = numericKeys[3];
        this.originX = originX;
        this.originY = originY;
        xs = new int[numericKeys[4]];
        trailY = new int[numericKeys[4]];
        dirs = new int[numericKeys[4]];
        life = numericKeys[5];
        // Particles start spread at random across the sway band, all at the same height above the
        // origin; indices that are multiples of numericKeys[3] start in one direction and the rest
        // in the other.
        for (int i = numericKeys[6]; i < xs.length; ++i) {
            xs[i] = TrigLookup.randomRange(originX - numericKeys[1], originX + numericKeys[1]);
            trailY[i] = originY - numericKeys[7];
            dirs[i] = (i % numericKeys[3] == 0) ? numericKeys[2] : numericKeys[8];
        }
    }

    public final void render(ScaledGraphics scaledGraphics) {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        if (mode == numericKeys[2]) {
            // Both modes flip between two images as frameCounter cycles through numericKeys[4]
            // values, giving a flicker with no per-object state.
            if (MainCanvas.frameCounter % numericKeys[4] > numericKeys[3]) {
                ImageCache2.drawImage(scaledGraphics, numericKeys[14], x, y, numericKeys[6], numericKeys[9]);
            } else {
                ImageCache2.drawImage(scaledGraphics, numericKeys[15], x, y, numericKeys[6], numericKeys[9]);
            }
        } else {
            for (int i = numericKeys[6]; i < xs.length; ++i) {
                if (MainCanvas.frameCounter % numericKeys[4] > numericKeys[3]) {
                    ImageCache2.drawImage(scaledGraphics, numericKeys[14], xs[i], trailY[i], numericKeys[6], numericKeys[9]);
                } else {
                    ImageCache2.drawImage(scaledGraphics, numericKeys[15], xs[i], trailY[i], numericKeys[6], numericKeys[9]);
                }
            }
        }
    }

    public final void update() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        if (mode == numericKeys[2]) {
            // A spark whose target is gone removes itself at once.
            if (target == null) {
                GameState.effects.removeElement(this);
                return;
            }
            // Climb phase: moves up numericKeys[3] per frame with a sideways wobble taken from the
            // frame counter, and refills life every frame so the countdown starts only once homing
            // begins.
            if (phase == numericKeys[2]) {
                if (y > originY) {
                    y -= numericKeys[3];
                    x += numericKeys[2] - MainCanvas.frameCounter % numericKeys[9];
                } else {
                    phase = numericKeys[3];
                }
                life = numericKeys[10];
                return;
            }
            life -= numericKeys[2];
            // Takes the larger fraction of the gap only while both axes are far; integer division
            // means an axis gap smaller than the divisor gives no movement on that axis.
            if (TrigLookup.absInt(target.posX - x) >= numericKeys[11] && TrigLookup.absInt(target.posY - y) >= numericKeys[11]) {
                x += (target.posX - x) / numericKeys[7];
                y += (target.posY - y) / numericKeys[7];
            } else {
                x += (target.posX - x) / numericKeys[12];
                y += (target.posY - y) / numericKeys[12];
            }
            // After life runs out the spark sticks to the target, bodyHeight / numericKeys[3]
            // above posY, until life drops below numericKeys[13]; before that it is removed as
            // soon as it is close on both axes.
            if (life < 0) {
                x = target.posX;
                y = target.posY - target.bodyHeight / numericKeys[3];
                if (life < numericKeys[13]) {
                    GameState.effects.removeElement(this);
                    return;
                }
            } else if (TrigLookup.absInt(target.posX - x) < numericKeys[7] && TrigLookup.absInt(target.posY - y) < numericKeys[7]) {
                GameState.effects.removeElement(this);
                return;
            }
        } else if (mode == numericKeys[3]) {
            for (int i = numericKeys[6]; i < xs.length; ++i) {
                // Each particle rises by frameCounter % numericKeys[4], a different amount each
                // frame, and turns back when it touches either side bound.
                trailY[i] -= MainCanvas.frameCounter % numericKeys[4];
                if (dirs[i] == numericKeys[8]) {
                    xs[i] -= numericKeys[2];
                } else {
                    xs[i] += numericKeys[2];
                }
                if (xs[i] <= originX - numericKeys[1] || xs[i] >= originX + numericKeys[1]) {
                    dirs[i] = -dirs[i];
                }
                // Once any particle passes above y = 0, the whole group is removed.
                if (trailY[i] < 0) {
                    GameState.effects.removeElement(this);
                }
            }
        }
    }

    // Unpacks four chars of the packed string into each int.
    private static void initKeys() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        String packed = packedKeys;
        int n = packed.length() / 4;
        numericKeys = new int[n];
        for (int i = 0; i < n; ++i) {
            numericKeys[i] = (packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8 | packed.charAt(i * 4 + 3));
        }
    }

    // Decodes an embedded string; yields "" when the trailing checksum does not match.
    private static String decodeString(byte[] data) {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; ++i) {
            decoded[i] = (byte)((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int j = 0; j < length; ++j) {
            checksum = checksum * 31 + (decoded[j] & 255) & 65535;
        }
        if (checksum != ((data[length] & 255) << 8 | (data[length + 1] & 255))) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        packedKeys = decodeString(new byte[] {});
    }
}
