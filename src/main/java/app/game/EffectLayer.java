/*
 * Animates and draws a layer of particles in one of two modes, 1 or 3, each using its own
 * ImageStrip that every instance shares. The constructor scatters Points over the visible world
 * area into entries. update moves each particle every frame and hands it to resetEntry once it
 * leaves the view. draw blits the first count entries relative to GameWorld's origin. Positions
 * are stored multiplied by constants[1] and divided back when compared or drawn. The static block
 * must decode strings, then constants, then load images, because each step reads what the step
 * before it set.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class EffectLayer extends Actor {
    /**
     * Packs each group of four chars into one int, first char in the top byte; chars 0, 0, 1, 0x2C
     * give 0x12C, which is 300. A trailing group of fewer than four chars is dropped, and all
     * constants below come from this array, so it must be filled before any instance is built.
     */
    private static String constsData; private static int[] constants; private static void initConstants() { String s=constsData; int n=s.length()/4; constants=new int[n]; for(int i=0;i<n;i++) constants[i]=(s.charAt(i*4)<<24)|(s.charAt(i*4+1)<<16)|(s.charAt(i*4+2)<<8)|s.charAt(i*4+3); }
    private static String imageNameA; private static Image imageA;
    /**
     * Built by the first mode-1 instance and reused by later ones; it is cut from imageB, not
     * imageA.
     */
    private static ImageStrip spriteA;
    private static String imageNameB; private static Image imageB;
    /**
     * Built by the first mode-3 instance from imageA and then shared.
     */
    private static ImageStrip spriteB;
    private byte mode;
    /**
     * Holds one Point per particle; draw and update walk only the first count of them.
     */
    private SyncVector entries;
    private int count;

    public EffectLayer(byte mode, int particleCount) {
        // Every field first gets a value from constants[0], then the real mode and count are
        // assigned below.
        this.mode = (byte)constants[0]; this.count = constants[0]; this.entries = new SyncVector();
        this.mode = mode;
        switch(this.mode) {
            case 1:
                // Mode 1 ignores the caller's particleCount and always uses constants[1].
                particleCount = constants[1];
                if(spriteA == null) {
                    spriteA = new ImageStrip(imageB, constants[2], constants[1]);
                }
                break;
            case 3:
                if(spriteB == null) {
                    spriteB = new ImageStrip(imageA, constants[3], constants[3]);
                }
                break;
        }
        this.count = particleCount;

        for(int n = constants[0]; n < particleCount; ++n) {
            // The start position is random in steps of constants[3] across the screen size, offset
            // from the world origin and then scaled by constants[1].
            Point particle = new Point((GameWorld.worldX - constants[4] + FixedMath.randomInt((GameScreen2.screenWidth + constants[5]) / constants[3]) * constants[3]) * constants[1], (GameWorld.worldY - constants[4] + FixedMath.randomInt(GameScreen2.screenHeight / constants[3]) * constants[3]) * constants[1]);
            if(this.mode == constants[6]) {
                particle.angle = FixedMath.randomInt(constants[6]);
            } else {
                particle.angle = FixedMath.randomInt(constants[7]);
            }

            // x is the animation length: mode 1 cycles speed from 0 up to x, so starting speed at
            // a random value below x puts particles at different frames.
            particle.x = constants[2] + (FixedMath.randomInt(constants[6]) << constants[8]);
            // y is the horizontal drift that each mode-1 update adds.
            particle.y = FixedMath.randomInRange(constants[9], constants[10]);
            particle.speed = FixedMath.randomInt(particle.x);
            this.entries.addElement(particle);
        }

    }

    /**
     * Moves a particle that left the view to a fresh random spot and picks a new angle; x, y and
     * speed are kept, so its drift and animation carry on.
     */
    private void resetEntry(Point particle) {
        particle.originX = (GameWorld.worldX - constants[4] + FixedMath.randomInt((GameScreen2.screenWidth + constants[5]) / constants[3]) * constants[3]) * constants[1];
        particle.originY = (GameWorld.worldY - GameScreen2.cellHeight + FixedMath.randomInt(GameScreen2.screenHeight / constants[3]) * constants[3]) * constants[1];
        if(this.mode == constants[6]) {
            particle.angle = FixedMath.randomInt(constants[6]);
            return;
        }

        particle.angle = FixedMath.randomInt(constants[7]);
    }

    /**
     * The last two bytes hold a big-endian checksum of the decoded bytes; the rest are unmasked
     * one by one with a mix of position and key.
     */
    private static String decodeString(byte[] d) {
        int n = d.length - 2;
        byte[] out = new byte[n];
        byte[] k = {}; // KEY_BYTES
        for(int i = 0; i < n; i++) out[i] = (byte)(((((d[i]&0xFF)^((i*13)&0xFF))) ^ (k[(i*7+3)&15]&0xFF)) - (k[i&15]&0xFF));
        int ck = 0;
        // Base-31 rolling hash kept to 16 bits; decoded bytes 1 and 2 give 1*31+2 = 33. A mismatch
        // or an encoding failure yields the empty string.
        for(int i = 0; i < n; i++) ck = ((ck*31) + (out[i]&0xFF)) & 0xFFFF;
        int et = ((d[n]&0xFF)<<8) | (d[n+1]&0xFF);
        if(ck != et) return "";
        try { return new String(out, 0, n, "UTF-8"); } catch(Exception e) { return ""; }
    }
    private static void initStrings() {
        imageNameA = decodeString(new byte[]{});
        imageNameB = decodeString(new byte[]{});
        constsData = decodeString(new byte[]{});
    }
    static { initStrings(); initConstants(); loadImages(); }
    @Override
    public final void draw(ScaledGraphics g) {
        // Cancels the current translation so the coordinates below are screen-relative, then clips
        // from row constants[11] to a height grown by constants[12].
        g.translate(-g.getOriginX(), -g.getOriginY());
        g.setClip(constants[0], constants[11], GameScreen2.screenWidth, constants[12] + GameScreen2.screenHeight);
        Point particle;
        switch(this.mode) {
            case 1:
                for(int i = constants[0]; i < this.count; ++i) {
                    particle = (Point)this.entries.elementAt(i);
                    // The frame index is speed/(x/constants[7]); the screen position is the scaled
                    // origin divided back, minus the world origin.
                    spriteA.drawRow(particle.speed / (particle.x / constants[7]), particle.originX / constants[1] - GameWorld.worldX, particle.originY / constants[1] - GameWorld.worldY, constants[0], constants[6], g);
                }

                return;
            case 3:
                for(int i = constants[0]; i < this.count; ++i) {
                    particle = (Point)this.entries.elementAt(i);
                    // Particles with angle 0 are never drawn in mode 3; for the rest the angle
                    // also selects the sprite row.
                    if(particle.angle > 0) {
                        // FlingScroller.shared is created on first use; its currentY, scaled by
                        // (constants[8] - angle), gives each angle a different horizontal offset.
                        if(FlingScroller.shared == null) {
                            FlingScroller.shared = new FlingScroller();
                        }
                        int offsetX = FlingScroller.shared.currentY * (constants[8] - particle.angle) * constants[4] / constants[13] - GameWorld.worldX;
                        spriteB.drawRow(particle.angle, particle.originX / constants[1] + offsetX, particle.originY / constants[1] - GameWorld.worldY, constants[8], constants[0], g);
                    }
                }

                return;
        }
    }

    @Override
    public final void update() {
        int _max;
        switch(this.mode) {
            case 1:
                for(int i = constants[0]; i < this.count; ++i) {
                    Point particle = (Point)this.entries.elementAt(i);
                    // Adding constants[1] to the scaled value lowers the divided position by
                    // exactly 1 each frame; speed advances and wraps to constants[0] once it
                    // reaches x.
                    particle.originY += constants[1];
                    particle.originX += particle.y * constants[1];
                    particle.speed += constants[10];
                    if(particle.speed >= particle.x) {
                        particle.speed = constants[0];
                    }

                    // A particle is recycled when it passes a bottom limit that depends on
                    // (constants[6] - angle) * constants[5], or when it is more than one cell
                    // beyond either side.
                    if(particle.originY / constants[1] > GameWorld.worldY + GameScreen2.screenHeight - (constants[6] - particle.angle) * constants[5] || particle.originX / constants[1] < GameWorld.worldX - GameScreen2.cellWidth || particle.originX / constants[1] > GameWorld.worldX + GameScreen2.screenWidth + GameScreen2.cellWidth) {
                        this.resetEntry(particle);
                    }
                }

                return;
            case 3:
                for(_max = constants[0]; _max < this.count; ++_max) {
                    Point particle = (Point)this.entries.elementAt(_max);
                    // In mode 3 both the fall and the drift grow with angle.
                    particle.originY += (particle.angle + constants[10]) * constants[3];
                    // Addition binds tighter than the shift, so this adds (angle + constants[10])
                    // << constants[10].
                    particle.originX += particle.angle + constants[10] << constants[10];
                    if(particle.originY / constants[1] > GameWorld.worldY + GameScreen2.screenHeight - (constants[6] - particle.angle) * constants[14]) {
                        this.resetEntry(particle);
                    }

                    // Same per-angle factor as in draw, computed here from worldX; past either
                    // edge by more than constants[1], the particle moves by one screen width plus
                    // constants[4] to the other side, so it wraps instead of being reset.
                    int offsetX = GameWorld.worldX * (constants[8] - particle.angle) * constants[4] / constants[13];
                    if(particle.originX / constants[1] + offsetX < GameWorld.worldX - constants[1]) {
                        particle.originX += (GameScreen2.screenWidth + constants[4]) * constants[1];
                    }

                    if(particle.originX / constants[1] + offsetX > GameWorld.worldX + GameScreen2.screenWidth + constants[1]) {
                        particle.originX -= (GameScreen2.screenWidth + constants[4]) * constants[1];
                    }
                }

                return;
        }
    }
    /**
     * Needs imageNameA and imageNameB already decoded; the static block calls it after
     * initStrings.
     */
    public static void loadImages() {
        imageA = GameScreen2.loadImage(imageNameA);
        imageB = GameScreen2.loadImage(imageNameB);
    }
}
