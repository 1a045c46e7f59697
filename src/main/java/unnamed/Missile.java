/*
 * Runs homing projectiles that are created through static spawn calls, added to the shared
 * EffectBase.activeEffects list and moved once per update call until they reach a Unit or a
 * Record2 or run out of age. Each missile steers by turning its angle toward the goal a bounded
 * step at a time, derives its velocity from speed and the Trig sine and cosine, and removes itself
 * on arrival. All tuning numbers come from a static int table that the static initializer builds
 * from packed bytes, so the three init calls there must run in that order before any missile
 * exists. Static state shared by every missile includes the particle list, the segment lookup
 * tables and the current tile id.
 */
package unnamed;

import java.util.Vector;

public final class Missile
extends EffectBase {
    /**
     * Sprite frame for each direction segment, read in update as frames[segment]; filled by
     * initTables with a repeating four-entry pattern.
     */
    private static byte[] frames;
    /**
     * Tile or transform id for each direction segment; its length, constants[17], is also the
     * bound past which update maps a segment back to constants[0].
     */
    private static int[] tiles;
    /**
     * Ascending-looking angle limits; update treats each pair of neighbours angleBounds[s] and
     * angleBounds[s + 1] as one inclusive range of travel angles.
     */
    private static int[] angleBounds;
    /**
     * Impact sprites shared by all missiles: any missile's update appends to it and advances every
     * entry, and only non-friendly missiles draw it.
     */
    private static Vector particles;
    /**
     * Tier of the most recent spawnHoming call; it is read only when a new missile is built,
     * through the shotTier initializer.
     */
    private static int tier;
    /**
     * Copied from the static tier when the instance is created, so later spawns do not change the
     * tier of missiles already in flight.
     */
    private int shotTier = tier;
    /**
     * Static, so the value set by the last missile whose target branch ran is the transform used
     * when any non-friendly missile renders.
     */
    private static int tileId;
    /**
     * Every tuning number in the class is read from this table by index; it is null until
     * decodeConstants runs in the static initializer.
     */
    private static int[] constants;
    /**
     * Text produced by decodeString; every four characters are packed into one entry of constants.
     */
    private static String encodedConstants;
    private static int sentinel;
    private int posX;
    private int posY;
    private int angle;
    /**
     * Unit chased in mode 0; it must be non-null there because update reads its position and state
     * without a check.
     */
    private Unit target;
    /**
     * Record2 chased when mode equals constants[2]; its code and count fields serve as the x and y
     * to reach.
     */
    private Record2 prey;
    private int mode;
    private short speed;
    /**
     * Used only by the friendly constructor to spread headings; the value that constructor reads
     * is the constants[2] set just before it.
     */
    private int phase;
    private int damage;
    private int bonus;
    private boolean friendly;
    private int kind;
    private int velocityX;
    private int velocityY;
    /**
     * Counts updates; once it passes constants[50] the missile gives up steering and resolves as a
     * hit.
     */
    private int age;
    private int frame;
    /**
     * Index into frames and tiles chosen from the current direction of travel.
     */
    private int segment;

    /**
     * Builds a missile that flies toward a Record2 point rather than a Unit, so target stays null
     * and update takes the prey branch.
     */
    private Missile (int px, int py, Record2 prey) {
        // Speed must be set before setAngle, which multiplies it into both velocity components.
        this.speed = (short)Missile.constants[42];
        this.phase = Missile.constants[2];
        this.frame = Missile.constants[0];
        this.mode = Missile.constants[2];
        this.posX = px;
        this.posY = py;
        this.prey = prey;
        // Picks one of two headings depending on whether the start lies right of the prey's x.
        if (px > prey.code) {
            this.setAngle(Missile.constants[44]);
        } else {
            this.setAngle(Missile.constants[45]);
        }
        this.speed = (short)Missile.constants[42];
        // The heading chosen above is replaced here, so velocity is recomputed below from
        // constants[46].
        this.angle = Missile.constants[46];
        // Fixed-point step: the product is scaled down by a right shift, e.g. speed 3 and a cosine
        // of 200 with a shift of 6 give 600 >> 6 = 9.
        this.velocityX = this.speed * Trig.cosine(this.angle) >> Missile.constants[11];
        this.velocityY = this.speed * Trig.sine(this.angle) >> Missile.constants[11];
    }

    /**
     * Starts a prey-seeking missile; it becomes active on the next pass over the shared effect
     * list.
     */
    public static void spawn(int x, int y, Record2 prey) {
        if (sentinel != sentinel) {
            return;
        }
        EffectBase.activeEffects.addElement(new Missile(x, y, prey));
    }

    /**
     * Sets the static tier first so that the shotTier initializer of the new instance captures
     * this call's tier value.
     */
    public static void spawnHoming(int x, int y, boolean isAlly, short tier, int type, int damageVal, int bonusVal, Unit target) {
        if (sentinel != sentinel) {
            return;
        }
        Missile.tier = tier;
        EffectBase.activeEffects.addElement(new Missile(x, y, isAlly, type, damageVal, bonusVal, target));
    }

    /**
     * Builds a missile aimed at a Unit; it carries the damage, bonus, side flag and kind that are
     * passed to showDamage on impact.
     */
    private Missile(int x, int y, boolean isAlly, int type, int damageVal, int bonusVal, Unit target) {
        this.speed = (short)Missile.constants[42];
        this.phase = Missile.constants[2];
        this.frame = Missile.constants[0];
        this.mode = Missile.constants[0];
        this.posX = x;
        this.posY = y;
        this.friendly = isAlly;
        this.kind = type;
        this.damage = damageVal;
        this.bonus = bonusVal;
        this.target = target;
        // Friendly shots start on a heading of phase times constants[43], after which phase steps
        // by constants[2] and wraps back once above constants[4].
        if (isAlly) {
            this.setAngle(this.phase * Missile.constants[43]);
            this.phase += Missile.constants[2];
            if (this.phase > Missile.constants[4]) {
                this.phase = Missile.constants[2];
            }
        } else {
            // Hostile shots start facing left or right depending on which side of the target's x
            // they spawn.
            if (x > target.posX) {
                this.setAngle(Missile.constants[44]);
            } else {
                this.setAngle(Missile.constants[45]);
            }
        }
    }

    /**
     * The only helper that keeps velocity in step with a new angle; assigning angle directly
     * leaves the old velocity in place.
     */
    private void setAngle(int newAngle) {
        if (sentinel != sentinel) {
            return;
        }
        this.angle = newAngle;
        // An arithmetic right shift rounds toward negative infinity, so a negative product such as
        // -5 >> 1 yields -3, not -2.
        this.velocityX = this.speed * Trig.cosine(newAngle) >> Missile.constants[11];
        this.velocityY = this.speed * Trig.sine(newAngle) >> Missile.constants[11];
    }

    @Override
    public final void update() {
        AnimatedSprite impact;
        if (sentinel != sentinel) {
            return;
        }
        // Tier bands, checked from highest down: above constants[47], then (constants[48],
        // constants[47]], then (constants[49], constants[48]], then (0, constants[49]]; a tier of
        // zero or below adds no impact sprite.
        if (this.shotTier > Missile.constants[47]) {
            impact = new AnimatedSprite(this.posX, this.posY, Missile.constants[3]);
            particles.addElement(impact);
        } else if (this.shotTier > Missile.constants[48] && this.shotTier <= Missile.constants[47]) {
            impact = new AnimatedSprite(this.posX, this.posY, Missile.constants[6]);
            particles.addElement(impact);
        } else if (this.shotTier > Missile.constants[49] && this.shotTier <= Missile.constants[48]) {
            impact = new AnimatedSprite(this.posX, this.posY, Missile.constants[5]);
            particles.addElement(impact);
        } else if (this.shotTier > 0 && this.shotTier <= Missile.constants[49]) {
            impact = new AnimatedSprite(this.posX, this.posY, Missile.constants[4]);
            particles.addElement(impact);
        }
        // The target branch steers, accelerates and moves toward the target, then refreshes
        // segment, frame and the shared tileId; it is skipped once the missile is within
        // constants[17] on both axes or too old.
        if (this.target != null) {
            int dx = this.target.posX - this.posX;
            // Aims above the target's posY by half its attackRange when constants[2] is a shift of
            // one bit, rather than at its feet.
            int dy = this.target.posY - (this.target.attackRange >> Missile.constants[2]) - this.posY;
            this.age += Missile.constants[2];
            if ((Trig.abs(dx) >= Missile.constants[17] || Trig.abs(dy) >= Missile.constants[17]) && this.age <= Missile.constants[50]) {
                int i = Trig.atan2Degrees(dx, dy);
                // Turns only when the goal is roughly ahead (angle gap under constants[43]) or
                // still far away (squared distance above constants[51]), so a close target behind
                // the missile is not chased around.
                if (Math.abs(i - this.angle) < Missile.constants[43] || dx * dx + dy * dy > Missile.constants[51]) {
                    // A gap under one turn step snaps straight onto the goal; otherwise the angle
                    // moves by constants[16], choosing the sign from the gap, with
                    // Trig.normalizeDegrees keeping the result in its range.
                    if (Math.abs(i - this.angle) < Missile.constants[16]) {
                        this.angle = i;
                    } else if (i - this.angle >= 0 && i - this.angle < Missile.constants[46] || i - this.angle < Missile.constants[52]) {
                        this.angle = Trig.normalizeDegrees(this.angle + Missile.constants[16]);
                    } else {
                        this.angle = Trig.normalizeDegrees(this.angle - Missile.constants[16]);
                    }
                }
                // Speed grows by constants[54] per update until it reaches constants[53]; a short
                // cast keeps it in the field's type.
                if (this.speed < Missile.constants[53]) {
                    this.speed = (short)(this.speed + Missile.constants[54]);
                }
                this.velocityX = this.speed * Trig.cosine(this.angle) >> Missile.constants[11];
                this.velocityY = this.speed * Trig.sine(this.angle) >> Missile.constants[11];
                // The step is the remaining offset plus velocity, shifted: with dx 100, velocityX
                // 28 and a shift of 4 the missile moves (100 + 28) >> 4 = 8.
                int finalDx = dx + this.velocityX >> Missile.constants[11];
                this.posX += finalDx;
                int finalDy = dy + this.velocityY >> Missile.constants[11];
                this.posY += finalDy;
                // pick the sprite segment matching the direction of travel
                int newAngle = Trig.atan2Degrees(finalDx, - finalDy);
                int newSegment = Missile.constants[0];
                // Takes the first range that contains newAngle; with no match, or a match at or
                // beyond constants[17], segment falls back to constants[0], which keeps indices
                // inside the tiles array.
                for (int s = Missile.constants[0]; s < Missile.angleBounds.length - Missile.constants[2]; ++s) {
                    if (newAngle < Missile.angleBounds[s] || newAngle > Missile.angleBounds[s + Missile.constants[2]]) continue;
                    newSegment = s >= Missile.constants[17] ? Missile.constants[0] : s;
                    break;
                }
                this.segment = newSegment;
                this.frame = Missile.frames[this.segment];
                tileId = Missile.tiles[this.segment];
            }
        }
        int dx = Missile.constants[0];
        int dy = Missile.constants[0];
        // Mode 0 requires a non-null target; when the target branch above also ran, age rises here
        // a second time in the same update.
        if (this.mode == 0) {
            dx = this.target.posX - this.posX;
            dy = this.target.posY - Missile.constants[11] - this.posY;
            this.age += Missile.constants[2];
            // For two target states the missile is pulled a fraction 1 / constants[3] of the way
            // straight to the target, e.g. an x gap of 30 with constants[3] of 3 moves it 10;
            // integer division truncates toward zero.
            if (this.target.state == Missile.constants[6] || this.target.state == Missile.constants[15]) {
                this.posX += (this.target.posX - this.posX) / Missile.constants[3];
                this.posY += (this.target.posY - this.posY) / Missile.constants[3];
            }
            // A hit, or expiry after constants[50] updates, applies damage through the target and
            // removes this effect; returning skips the movement and particle steps for this
            // update.
            if (Trig.abs(dx) < Missile.constants[17] && Trig.abs(dy) < Missile.constants[17] || this.age > Missile.constants[50]) {
                this.target.showDamage(this.damage, this.bonus, this.friendly, this.kind);
                EffectBase.activeEffects.removeElement(this);
                return;
            }
        } else if (this.mode == Missile.constants[2]) {
            // Prey mode aims constants[11] above the record's count coordinate, using code as x.
            dx = this.prey.code - this.posX;
            dy = this.prey.count - Missile.constants[11] - this.posY;
            this.age += Missile.constants[2];
            // On arrival or expiry the record's active flag is set from a constant comparison and
            // the missile removes itself.
            if (Trig.abs(dx) < Missile.constants[17] && Trig.abs(dy) < Missile.constants[17] || this.age > Missile.constants[50]) {
                this.prey.active = Missile.constants[2] != 0;
                EffectBase.activeEffects.removeElement(this);
                return;
            }
        }
        // Same bounded turning rule as in the target branch; if mode matches neither case, dx and
        // dy stay at constants[0] for this step.
        int i = Trig.atan2Degrees(dx, dy);
        if (Math.abs(i - this.angle) < Missile.constants[43] || dx * dx + dy * dy > Missile.constants[51]) {
            if (Math.abs(i - this.angle) < Missile.constants[16]) {
                this.angle = i;
            } else if (i - this.angle >= 0 && i - this.angle < Missile.constants[46] || i - this.angle < Missile.constants[52]) {
                this.angle = Trig.normalizeDegrees(this.angle + Missile.constants[16]);
            } else {
                this.angle = Trig.normalizeDegrees(this.angle - Missile.constants[16]);
            }
        }
        // Moves using the velocity already stored; it is refreshed only by setAngle or by the
        // target branch, not by the turn just made.
        int finalDx = dx + this.velocityX >> Missile.constants[11];
        this.posX += finalDx;
        int finalDy = dy + this.velocityY >> Missile.constants[11];
        this.posY += finalDy;
        // Advances every shared impact sprite once per missile update and drops those whose frame
        // has passed constants[4], so more missiles in flight make the sprites age faster.
        for (int j = Missile.constants[0]; j < particles.size(); ++j) {
            AnimatedSprite animatedSprite;
            animatedSprite = (AnimatedSprite)particles.elementAt(j);
            animatedSprite.advance();
            if (animatedSprite.frame > Missile.constants[4]) {
                particles.removeElementAt(j);
            }
        }
    }

    @Override
    public final void render(ScaledGraphics g) {
        if (sentinel != sentinel) {
            return;
        }
        // Friendly missiles pick an image id from kind and a frame derived from the global frame
        // counter; hostile missiles draw a region of the shared missile image.
        if (this.friendly) {
            // The frame counter modulo a period selects the animation frame; for the first kind,
            // anim below constants[5] draws one image and the rest of the period draws the other.
            int anim = GameScreen2.frameCounter % Missile.constants[8];
            // A kind matching none of the branches draws nothing, as does any anim not below
            // constants[17] in the four-step animations.
            if (this.kind == Missile.constants[55]) {
                if (anim < Missile.constants[5]) {
                    ImageCache.draw(g, Missile.constants[56], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else {
                    ImageCache.draw(g, Missile.constants[57], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                }
            } else if (this.kind == Missile.constants[58]) {
                anim = GameScreen2.frameCounter % Missile.constants[21];
                if (anim < Missile.constants[5]) {
                    ImageCache.draw(g, Missile.constants[59], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[9]) {
                    ImageCache.draw(g, Missile.constants[60], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[13]) {
                    ImageCache.draw(g, Missile.constants[59], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[17]) {
                    ImageCache.draw(g, Missile.constants[61], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                }
            } else if (this.kind == Missile.constants[62]) {
                anim = GameScreen2.frameCounter % Missile.constants[18];
                if (anim < Missile.constants[5]) {
                    ImageCache.draw(g, Missile.constants[63], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[9]) {
                    ImageCache.draw(g, Missile.constants[64], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[13]) {
                    ImageCache.draw(g, Missile.constants[65], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[17]) {
                    ImageCache.draw(g, Missile.constants[66], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                }
            } else if (this.kind == Missile.constants[67]) {
                anim = GameScreen2.frameCounter % Missile.constants[21];
                if (anim < Missile.constants[5]) {
                    ImageCache.draw(g, Missile.constants[68], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[9]) {
                    ImageCache.draw(g, Missile.constants[60], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[13]) {
                    ImageCache.draw(g, Missile.constants[69], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[17]) {
                    ImageCache.draw(g, Missile.constants[61], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                }
            } else if (this.kind == Missile.constants[70] || this.kind == Missile.constants[71]) {
                anim = GameScreen2.frameCounter % Missile.constants[21];
                if (anim < Missile.constants[5]) {
                    ImageCache.draw(g, Missile.constants[68], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[9]) {
                    ImageCache.draw(g, Missile.constants[60], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[13]) {
                    ImageCache.draw(g, Missile.constants[69], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                } else if (anim < Missile.constants[17]) {
                    ImageCache.draw(g, Missile.constants[61], this.posX, this.posY, Missile.constants[0], Missile.constants[4]);
                }
            }
        } else {
            // Uses the same tier bands as update; the top band selects a strip of the image offset
            // by frame times constants[24], the lower bands a square taken from its top-left
            // corner.
            if (this.shotTier > Missile.constants[47]) {
                // Transform comes from the static tileId, so it reflects the last missile whose
                // target branch ran, not necessarily this one.
                g.drawRegion(GameState.missileImage, Missile.constants[0], this.frame * Missile.constants[24], Missile.constants[72], Missile.constants[24], Missile.tileId, this.posX, this.posY, Missile.constants[0]);
            } else if (this.shotTier > Missile.constants[48] && this.shotTier <= Missile.constants[47]) {
                g.drawRegion(GameState.missileImage, Missile.constants[0], Missile.constants[0], Missile.constants[15], Missile.constants[15], Missile.tileId, this.posX, this.posY, Missile.constants[0]);
            } else if (this.shotTier > Missile.constants[49] && this.shotTier <= Missile.constants[48]) {
                g.drawRegion(GameState.missileImage, Missile.constants[0], Missile.constants[0], Missile.constants[9], Missile.constants[9], Missile.tileId, this.posX, this.posY, Missile.constants[0]);
            } else if (this.shotTier > 0 && this.shotTier <= Missile.constants[49]) {
                g.drawRegion(GameState.missileImage, Missile.constants[0], Missile.constants[0], Missile.constants[9], Missile.constants[9], Missile.tileId, this.posX, this.posY, Missile.constants[0]);
            }
            // Draws every shared impact sprite, not just those spawned by this missile, and skips
            // null entries.
            for (int i = Missile.constants[0]; i < Missile.particles.size(); ++i) {
                AnimatedSprite sprite;
                sprite = (AnimatedSprite)particles.elementAt(i);
                if (sprite != null) {
                    sprite.draw(g);
                }
            }
        }
    }

    /**
     * Must run after decodeConstants, since every array size, index and stored value here is read
     * from constants.
     */
    public static void initTables() {
        if (sentinel != sentinel) {
            return;
        }
        // Recreates the particle list and resets the shared tile id, so calling it again drops any
        // impact sprites in flight.
        Missile.particles = new Vector();
        Missile.tileId = Missile.constants[0];
        // Entries at constants[0] through constants[25] follow a repeating pattern of
        // constants[0], [2], [3], [2].
        Missile.frames = new byte[Missile.constants[1]];
        Missile.frames[Missile.constants[0]] = (byte)Missile.constants[0];
        Missile.frames[Missile.constants[2]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[3]] = (byte)Missile.constants[3];
        Missile.frames[Missile.constants[4]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[5]] = (byte)Missile.constants[0];
        Missile.frames[Missile.constants[6]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[7]] = (byte)Missile.constants[3];
        Missile.frames[Missile.constants[8]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[9]] = (byte)Missile.constants[0];
        Missile.frames[Missile.constants[10]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[11]] = (byte)Missile.constants[3];
        Missile.frames[Missile.constants[12]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[13]] = (byte)Missile.constants[0];
        Missile.frames[Missile.constants[14]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[15]] = (byte)Missile.constants[3];
        Missile.frames[Missile.constants[16]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[17]] = (byte)Missile.constants[0];
        Missile.frames[Missile.constants[18]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[19]] = (byte)Missile.constants[3];
        Missile.frames[Missile.constants[20]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[21]] = (byte)Missile.constants[0];
        Missile.frames[Missile.constants[22]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[23]] = (byte)Missile.constants[3];
        Missile.frames[Missile.constants[24]] = (byte)Missile.constants[2];
        Missile.frames[Missile.constants[25]] = (byte)Missile.constants[0];
        // One tile id for each segment below constants[17], the same bound update uses when
        // mapping segments.
        Missile.tiles = new int[Missile.constants[17]];
        Missile.tiles[Missile.constants[0]] = Missile.constants[0];
        Missile.tiles[Missile.constants[2]] = Missile.constants[0];
        Missile.tiles[Missile.constants[3]] = Missile.constants[0];
        Missile.tiles[Missile.constants[4]] = Missile.constants[8];
        Missile.tiles[Missile.constants[5]] = Missile.constants[7];
        Missile.tiles[Missile.constants[6]] = Missile.constants[7];
        Missile.tiles[Missile.constants[7]] = Missile.constants[7];
        Missile.tiles[Missile.constants[8]] = Missile.constants[3];
        Missile.tiles[Missile.constants[9]] = Missile.constants[3];
        Missile.tiles[Missile.constants[10]] = Missile.constants[4];
        Missile.tiles[Missile.constants[11]] = Missile.constants[4];
        Missile.tiles[Missile.constants[12]] = Missile.constants[5];
        Missile.tiles[Missile.constants[13]] = Missile.constants[6];
        Missile.tiles[Missile.constants[14]] = Missile.constants[6];
        Missile.tiles[Missile.constants[15]] = Missile.constants[6];
        Missile.tiles[Missile.constants[16]] = Missile.constants[2];
        // Filled from constants[0], constants[16] and constants[26] through constants[41]; update
        // reads pairs up to the last index, so length sets the number of segments tested.
        Missile.angleBounds = new int[Missile.constants[19]];
        Missile.angleBounds[Missile.constants[0]] = Missile.constants[0];
        Missile.angleBounds[Missile.constants[2]] = Missile.constants[16];
        Missile.angleBounds[Missile.constants[3]] = Missile.constants[26];
        Missile.angleBounds[Missile.constants[4]] = Missile.constants[27];
        Missile.angleBounds[Missile.constants[5]] = Missile.constants[28];
        Missile.angleBounds[Missile.constants[6]] = Missile.constants[29];
        Missile.angleBounds[Missile.constants[7]] = Missile.constants[30];
        Missile.angleBounds[Missile.constants[8]] = Missile.constants[31];
        Missile.angleBounds[Missile.constants[9]] = Missile.constants[32];
        Missile.angleBounds[Missile.constants[10]] = Missile.constants[33];
        Missile.angleBounds[Missile.constants[11]] = Missile.constants[34];
        Missile.angleBounds[Missile.constants[12]] = Missile.constants[35];
        Missile.angleBounds[Missile.constants[13]] = Missile.constants[36];
        Missile.angleBounds[Missile.constants[14]] = Missile.constants[37];
        Missile.angleBounds[Missile.constants[15]] = Missile.constants[38];
        Missile.angleBounds[Missile.constants[16]] = Missile.constants[39];
        Missile.angleBounds[Missile.constants[17]] = Missile.constants[40];
        Missile.angleBounds[Missile.constants[18]] = Missile.constants[41];
    }

    /**
     * Packs four characters into each int with the first in the highest byte; characters left over
     * after the last full group of four are ignored.
     */
    private static void decodeConstants() {
        if (sentinel != sentinel) {
            return;
        }
        String s = Missile.encodedConstants;
        int count = s.length() / 4;
        Missile.constants = new int[count];
        for (int i = 0; i < count; ++i) {
            // Each char is shifted and ORed, so a char above 255 would overlap the bits of its
            // neighbour; the text is expected to hold one byte per char.
            Missile.constants[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8 | s.charAt(i * 4 + 3);
        }
    }

    /**
     * Fills a fixed 310-byte table and hands it to decodeString; indices that get no assignment
     * keep Java's default value of zero.
     */
    private static void initEncodedBytes() {
        if (sentinel != sentinel) {
            return;
        }
        byte[] b = new byte[310];
        b[0] = 16;
        b[1] = 2;
        b[2] = 37;
        b[3] = -64;
        b[4] = -122;
        b[5] = -112;
        b[6] = -19;
        b[7] = 127;
        b[8] = -62;
        b[9] = -15;
        b[10] = 54;
        b[11] = -45;
        b[12] = 61;
        b[13] = -88;
        b[14] = -59;
        b[15] = 19;
        b[16] = -64;
        b[17] = -46;
        b[18] = -43;
        b[19] = 21;
        b[20] = -74;
        b[21] = -64;
        b[22] = -67;
        b[23] = -30;
        b[24] = -110;
        b[25] = -63;
        b[26] = -26;
        b[27] = 127;
        b[28] = -51;
        b[29] = 120;
        b[30] = -11;
        b[31] = 71;
        b[32] = -80;
        b[33] = -94;
        b[34] = -123;
        b[35] = 41;
        b[36] = 102;
        b[37] = 48;
        b[38] = 77;
        b[39] = -50;
        b[40] = -94;
        b[41] = -111;
        b[42] = -106;
        b[43] = 11;
        b[44] = -99;
        b[45] = 72;
        b[46] = 37;
        b[47] = -85;
        b[48] = 96;
        b[49] = 114;
        b[50] = -75;
        b[51] = 125;
        b[52] = 22;
        b[53] = 96;
        b[54] = 29;
        b[55] = -6;
        b[56] = 114;
        b[57] = 97;
        b[58] = 70;
        b[59] = -41;
        b[60] = -83;
        b[61] = 24;
        b[62] = 85;
        b[63] = -1;
        b[64] = 80;
        b[65] = 66;
        b[66] = 101;
        b[67] = 113;
        b[68] = -58;
        b[69] = 80;
        b[70] = 45;
        b[71] = -90;
        b[72] = 2;
        b[73] = 49;
        b[74] = 118;
        b[75] = -29;
        b[76] = 125;
        b[77] = -24;
        b[78] = -123;
        b[79] = -61;
        b[81] = 18;
        b[82] = 21;
        b[83] = 37;
        b[84] = -10;
        b[85] = -128;
        b[86] = -3;
        b[87] = 82;
        b[88] = -46;
        b[89] = 1;
        b[90] = 38;
        b[91] = -81;
        b[92] = 13;
        b[93] = -72;
        b[94] = -75;
        b[95] = 23;
        b[96] = -16;
        b[97] = -30;
        b[98] = -59;
        b[99] = 25;
        b[100] = -90;
        b[101] = -16;
        b[102] = -115;
        b[103] = 30;
        b[104] = -30;
        b[105] = -47;
        b[106] = -42;
        b[107] = 111;
        b[108] = -35;
        b[109] = -120;
        b[110] = -27;
        b[111] = 65;
        b[112] = -96;
        b[113] = -78;
        b[114] = -11;
        b[115] = -3;
        b[116] = 86;
        b[117] = 32;
        b[118] = 93;
        b[119] = 95;
        b[120] = -78;
        b[121] = -95;
        b[122] = -122;
        b[123] = -27;
        b[124] = -19;
        b[125] = 88;
        b[126] = 21;
        b[127] = 99;
        b[128] = 30;
        b[129] = -126;
        b[130] = -91;
        b[131] = 64;
        b[132] = -60;
        b[133] = 119;
        b[134] = 109;
        b[135] = 22;
        b[136] = 66;
        b[137] = -82;
        b[138] = 49;
        b[139] = 82;
        b[140] = -67;
        b[141] = 40;
        b[142] = -126;
        b[143] = 58;
        b[144] = 64;
        b[145] = 82;
        b[146] = 85;
        b[147] = -43;
        b[148] = -34;
        b[149] = 64;
        b[150] = 61;
        b[151] = 102;
        b[152] = -35;
        b[153] = -126;
        b[154] = 102;
        b[155] = -126;
        b[156] = 78;
        b[157] = -37;
        b[158] = 117;
        b[159] = -51;
        b[160] = 51;
        b[161] = 127;
        b[162] = 5;
        b[163] = -96;
        b[164] = -27;
        b[165] = 114;
        b[166] = -51;
        b[167] = -74;
        b[168] = 35;
        b[169] = -72;
        b[170] = 22;
        b[171] = -14;
        b[172] = 30;
        b[173] = 94;
        b[174] = -91;
        b[175] = 61;
        b[176] = -29;
        b[177] = -14;
        b[178] = 53;
        b[179] = -16;
        b[180] = -106;
        b[181] = 74;
        b[182] = -99;
        b[183] = -122;
        b[184] = -14;
        b[185] = 62;
        b[186] = 22;
        b[187] = 34;
        b[188] = 45;
        b[189] = -97;
        b[190] = -119;
        b[191] = 109;
        b[192] = -48;
        b[193] = -62;
        b[194] = 35;
        b[195] = 84;
        b[196] = 70;
        b[197] = -48;
        b[198] = -83;
        b[199] = 114;
        b[200] = -126;
        b[201] = -79;
        b[202] = -10;
        b[203] = 64;
        b[204] = -3;
        b[205] = 104;
        b[206] = 5;
        b[207] = 127;
        b[208] = -128;
        b[209] = -110;
        b[210] = -107;
        b[211] = -116;
        b[212] = 118;
        b[214] = 13;
        b[215] = 38;
        b[216] = -99;
        b[217] = 66;
        b[218] = 97;
        b[219] = -123;
        b[220] = -56;
        b[221] = -7;
        b[222] = 73;
        b[223] = -115;
        b[224] = 112;
        b[225] = 66;
        b[226] = 69;
        b[227] = 96;
        b[228] = 38;
        b[229] = 116;
        b[230] = 13;
        b[231] = 118;
        b[232] = 98;
        b[233] = 81;
        b[234] = -64;
        b[235] = -78;
        b[236] = 93;
        b[237] = 51;
        b[238] = 82;
        b[239] = -3;
        b[240] = 32;
        b[241] = 61;
        b[242] = 26;
        b[243] = -80;
        b[244] = -42;
        b[245] = -96;
        b[246] = 78;
        b[247] = 70;
        b[248] = 50;
        b[249] = 60;
        b[250] = 97;
        b[251] = -30;
        b[252] = 109;
        b[253] = -29;
        b[254] = -15;
        b[255] = 45;
        b[256] = 16;
        b[257] = 13;
        b[258] = -97;
        b[259] = -64;
        b[260] = -122;
        b[261] = -112;
        b[262] = 121;
        b[263] = -106;
        b[264] = -62;
        b[265] = -20;
        b[266] = -67;
        b[267] = -46;
        b[268] = 61;
        b[269] = -109;
        b[270] = 77;
        b[271] = 29;
        b[272] = -64;
        b[273] = -35;
        b[274] = 92;
        b[275] = 16;
        b[276] = -74;
        b[277] = -57;
        b[278] = 55;
        b[279] = -26;
        b[280] = -110;
        b[281] = -63;
        b[282] = 32;
        b[283] = -7;
        b[284] = -51;
        b[285] = 120;
        b[286] = -16;
        b[287] = -125;
        b[288] = -59;
        b[289] = -94;
        b[290] = -123;
        b[291] = 39;
        b[292] = -92;
        b[293] = 71;
        b[294] = 77;
        b[295] = 54;
        b[296] = -94;
        b[297] = 79;
        b[298] = 38;
        b[299] = 114;
        b[300] = -99;
        b[301] = 72;
        b[302] = -29;
        b[303] = 16;
        b[304] = 96;
        b[305] = 114;
        b[306] = -75;
        b[307] = -111;
        b[308] = -78;
        b[309] = 32;
        // Must finish before decodeConstants reads encodedConstants; a failed checksum or charset
        // error leaves the empty string.
        Missile.encodedConstants = Missile.decodeString(b);
    }

    /**
     * Output holds two fewer bytes than the input, because the final two input bytes are kept
     * aside to check the result.
     */
    private static String decodeString(byte[] data) {
        int i;
        if (sentinel != sentinel) {
        }
        int len = data.length - 2;
        byte[] dec = new byte[len];
        byte[] key = new byte[]{};
        for (i = 0; i < len; ++i) {
            dec[i] = (byte)(((data[i] & 255) ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
        }
        // the last two bytes hold a checksum of the decoded text
        i = 0;
        for (int j = 0; j < len; ++j) {
            // Rolling hash: each decoded byte is added to 31 times the running value, then masked
            // to 16 bits, e.g. bytes 1 and 2 give 1, then 31 + 2 = 33.
            i = i * 31 + (dec[j] & 255);
            i &= 65535;
        }
        // Compares against the stored pair read big-endian, high byte first; a mismatch yields an
        // empty string instead of an exception.
        if (i != ((data[len] & 255) << 8 | data[len + 1] & 255)) {
            return "";
        }
        try {
            // Builds the text as UTF-8; the charset lookup can throw a checked exception, which is
            // caught and turned into an empty string.
            return new String(dec, 0, len, "UTF-8");
        }
        catch (Exception e) {
            return "";
        }
    }

    static {
        // Order matters: the bytes become text, the text becomes the constants table, and the
        // tables are built from those constants.
        Missile.initEncodedBytes();
        Missile.decodeConstants();
        Missile.initTables();
    }
}
