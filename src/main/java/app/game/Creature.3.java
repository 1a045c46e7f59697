package app.game;

/**
 * A single creature driven by a per-tick state machine. The static tables are shared by every
 * creature and are indexed by kind.
 */
public final class Creature extends Layer {

    // Table of every enemy definition, indexed by creature kind.
    public static LevelData[] animations;
    /**
     * Rows are indexed by kind - constants3[55]. Each row is a frame cycle stepped by
     * GameLoop.frameCounter when a creature respawns.
     */
    private static byte[][] altTable;
    /**
     * Same row layout as altTable. Used by state 9 to pick frames until one equals constants3[4].
     */
    private static byte[][] fallbackTable;
    /**
     * Milliseconds added to lastHitTime. Idle creatures wait until this much time has passed
     * before leaving idle.
     */
    private static long attackCooldown;
    private static byte[][] frames;
    private static int[] constants3;
    private static int cycles;
    private static SharedData sharedData;
    private int counter;
    private int elapsed;
    public int posX;
    public int posY;
    public int kind;
    /**
     * Starts non-null. The tick only stops early when this is null and the kind's tag is non-zero.
     */
    private SyncVector bounds = new SyncVector();
    /**
     * This initializer reads constants3, so that table must be filled before any Creature is
     * constructed; otherwise construction throws a NullPointerException.
     */
    public int facing2 = Creature.constants3[4];
    public short fireRate;
    public short badgeType;
    private boolean interactive;
    public int currentHealth;
    public boolean hasStatusMark;
    public int homeX;
    public int homeY;
    public int knockback;
    /**
     * Per-creature jitter. Its remainder is added to idle and stun durations so that creatures of
     * one kind do not act in lockstep.
     */
    public short randomSeed;
    public int barWidth;
    /**
     * When set, this player's order level decides whether falling creatures speed up or slow down.
     * Otherwise Unit2.getInstance() is used.
     */
    public static Unit2 localPlayer;
    public boolean collidable;
    public int state;
    public boolean blocked;
    public boolean dead;
    public int count;
    private byte facing;
    private byte mode;
    public boolean frozen;
    public boolean aggressive;
    public boolean attacking;
    private int frameSet;
    private int frameIndex;
    public int damage;
    private int frameIndex2;
    private int animTick;
    private Unit2 target;
    private long baseTime;
    private Cell currentPose;
    private int hitCooldown;
    private long lastHitTime;
    private byte attackType;
    private short actionId;
    private Creature leader;
    private Unit2 anchor;

    // Main AI tick: runs the step of the current state, then moves the creature and removes it once it is dead.
    public final void tickAi() {
        if (cycles != cycles) {
            int snapshot = cycles;
        }
        // The whole tick runs only when all of these hold: the kind has a definition with images,
        // the creature is aggressive or frameIndex names an existing image, and state is not 0. If
        // any fails, nothing below runs, including movement, removal and updateState.
        if (animations[this.kind] != null && animations[this.kind].images != null && (this.aggressive || this.frameIndex < animations[this.kind].images.length && animations[this.kind].images[this.frameIndex] != null) && this.state != 0) {
            // These kinds read target later on. Without one they are moved to the constants3[8]
            // state before anything dereferences target.
            if (this.target == null && (this.kind == constants3[55] || this.kind == constants3[56] || this.kind == constants3[57])) {
                this.state = constants3[8];
            }
            if (this.bounds == null && animations[this.kind].tag != 0) {
                return;
            }
            // A hit is still pending but the creature has left the attack state. Deliver the hit
            // once here, then clear target so the same hit cannot land twice.
            if (this.state != constants3[3] && this.attacking) {
                if (this.target != null) {
                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                    this.target = null;
                }
                this.attacking = constants3[1] != 0;
            }
            if (this.currentHealth <= 0 && this.randomSeed != constants3[54]) {
                this.state = constants3[4];
            }
            // The cases are literal numbers, but every transition assigns a constants3 entry.
            // Those entries must hold these same literals, or the creature falls into default and
            // only runs the shared movement and cleanup below.
            switch (this.state) {
                case 1: {
                    int nextFrame;
                    this.hasStatusMark = constants3[1] != 0;
                    this.frozen = constants3[1] != 0;
                    this.collidable = constants3[1] != 0;
                    this.dead = constants3[1] != 0;
                    this.blocked = constants3[1] != 0;
                    // These two kinds do not fall. They stay put until 1200 ms have passed since
                    // baseTime, then move on to state constants3[1].
                    if (this.kind == constants3[63] || this.kind == constants3[64]) {
                        if (System.currentTimeMillis() - this.baseTime > 1200L) {
                            this.state = constants3[1];
                        }
                        break;
                    }
                    // counter acts as vertical speed. It grows by a fixed step each tick and is
                    // added to posY, so the fall accelerates. With step s, three ticks from
                    // counter 0 move posY by s + 2s + 3s = 6s.
                    this.counter += constants3[4];
                    this.posY += this.counter;
                    // localPlayer takes priority over Unit2.getInstance(). The two branches below
                    // carry the same rules and must be changed together.
                    if (Creature.localPlayer != null) {
                        if (Creature.localPlayer.currentOrder != null) {
                            // elapsed is horizontal speed. Above the order-level threshold it
                            // moves away from zero every constants3[10] frames, so the drift
                            // speeds up. Otherwise it moves toward zero every constants3[5]
                            // frames, so the drift dies out.
                            if (Creature.localPlayer.currentOrder.details.level > constants3[65]) {
                                if (GameScreen2.frameCounter % constants3[10] == 0) {
                                    if (this.elapsed > constants3[4]) {
                                        this.elapsed += constants3[6];
                                    } else if (this.elapsed < constants3[54]) {
                                        this.elapsed -= constants3[6];
                                    }
                                }
                            } else if (GameScreen2.frameCounter % constants3[5] == 0) {
                                if (this.elapsed > constants3[4]) {
                                    this.elapsed -= constants3[4];
                                } else if (this.elapsed < constants3[54]) {
                                    this.elapsed += constants3[4];
                                }
                            }
                        }
                    } else if (Unit2.getInstance() != null && Unit2.getInstance().currentOrder != null) {
                        if (Unit2.getInstance().currentOrder.details.level > constants3[65]) {
                            if (GameScreen2.frameCounter % constants3[10] == 0) {
                                if (this.elapsed > constants3[4]) {
                                    this.elapsed += constants3[6];
                                } else if (this.elapsed < constants3[54]) {
                                    this.elapsed -= constants3[6];
                                }
                            }
                        } else if (GameScreen2.frameCounter % constants3[5] == 0) {
                            if (this.elapsed > constants3[4]) {
                                this.elapsed -= constants3[4];
                            } else if (this.elapsed < constants3[54]) {
                                this.elapsed += constants3[4];
                            }
                        }
                    }
                    this.posX += this.elapsed;
                    if (this.kind == constants3[66] || this.kind == constants3[67]) {
                        nextFrame = constants3[7];
                    } else if (this.kind == constants3[55] || this.kind == constants3[68] || this.kind == constants3[58] || this.kind == constants3[56] || this.kind == constants3[69] || this.kind == constants3[70]) {
                        nextFrame = constants3[9];
                    } else if (this.kind == constants3[71] || this.kind == constants3[72] || this.kind == constants3[73] || this.kind == constants3[74] || this.kind == constants3[75] || this.kind == constants3[76] || this.kind == constants3[77]) {
                        nextFrame = constants3[2];
                    } else if (this.kind == constants3[78] || this.kind == constants3[79]) {
                        nextFrame = constants3[7];
                    } else if (this.kind == constants3[57]) {
                        nextFrame = constants3[8];
                    } else if (this.kind == constants3[80] || this.kind == constants3[81] || this.kind == constants3[82] || this.kind == constants3[83] || this.kind == constants3[84] || this.kind == constants3[85] || this.kind == constants3[86]) {
                        nextFrame = constants3[3];
                    } else if (this.kind == constants3[87]) {
                        nextFrame = constants3[10];
                    } else if (this.kind == constants3[88]) {
                        nextFrame = constants3[6];
                    } else if (this.kind == constants3[89]) {
                        nextFrame = constants3[11];
                    } else {
                        nextFrame = this.aggressive ? constants3[11] : constants3[5];
                    }
                    this.frameIndex = nextFrame;
                    // World bounds are scaled by constants3[25] into the units posX and posY use.
                    // The top of the playfield is not checked, only the bottom and the sides.
                    if (this.posY <= GameWorld.maxY * constants3[25] && this.posX >= GameWorld.minX * constants3[25] && this.posX <= GameWorld.maxX * constants3[25]) {
                        // Landing on a tile whose flags include constants3[5] bounces the
                        // creature. Vertical speed flips sign, or is replaced by constants3[90]
                        // when it is above constants3[2]. hitCooldown then blocks another bounce
                        // for constants3[17] ticks, so the creature does not flip every tick while
                        // still inside the same tile.
                        if (this.hitCooldown == 0 && (TileMap.tileFlags(this.posX, this.posY) & constants3[5]) == constants3[5]) {
                            // When the upward speed is small, it is negated so the creature
                            // bounces back with the same force.
                            this.counter = this.counter > constants3[2] ? constants3[90] : -this.counter;
                            this.hitCooldown = constants3[17];
                        }
                        if (this.hitCooldown > 0) {
                            this.hitCooldown -= constants3[4];
                        }
                        break;
                    }
                    // Left the playfield: reset to the spawn state.
                    this.counter = constants3[1];
                    this.elapsed = constants3[1];
                    this.posY = constants3[1];
                    this.posX = constants3[1];
                    this.currentHealth = this.getKind().size;
                    this.state = constants3[1];
                    // Kinds below constants3[55] have no altTable row and always start on frame
                    // constants3[1].
                    if (this.kind < constants3[55]) {
                        this.frameIndex = constants3[1];
                    } else {
                        // altTable is indexed by kind - constants3[55]. It needs a non-empty row
                        // for every kind at or above that entry: an empty row throws
                        // ArithmeticException in %, and a missing row throws an index exception. A
                        // negative frameCounter would also give a negative column.
                        int column = GameScreen2.frameCounter % Creature.altTable[this.kind - constants3[55]].length;
                        this.frameIndex = Creature.altTable[this.kind - constants3[55]][column];
                    }
                    this.animTick = constants3[1];
                    return;
                }
                case 2: {
                    this.animTick = constants3[1];
                    switch (animations[this.kind].extra) {
                        case 0: 
                        case 1: 
                        case 2: 
                        case 3: {
                            if (this.kind == constants3[66] || this.kind == constants3[67]) {
                                this.frameIndex = constants3[4];
                            } else if (this.kind == constants3[78] || this.kind == constants3[57] || this.kind == constants3[68] || this.kind == constants3[58] || this.kind == constants3[56] || this.kind == constants3[69] || this.kind == constants3[72] || this.kind == constants3[73] || this.kind == constants3[79] || this.kind == constants3[74]) {
                                this.frameIndex = constants3[4];
                            } else if (this.kind == constants3[55] || this.kind == constants3[56]) {
                                this.frameIndex = constants3[7];
                            } else if (this.kind == constants3[89]) {
                                this.frameIndex = constants3[2];
                            } else {
                                this.frameIndex = constants3[1];
                            }
                            this.counter += constants3[4];
                            // randomSeed is a short and Java's % keeps the sign of the dividend,
                            // so seed % m falls between -m and m. A negative seed shortens the
                            // idle wait and a positive one lengthens it. The time test is written
                            // as a difference against zero, so it holds once lastHitTime +
                            // attackCooldown is no longer in the future.
                            if (this.counter > constants3[11] + this.randomSeed % constants3[11] && System.currentTimeMillis() - (this.lastHitTime + Creature.attackCooldown) >= 0L) {
                                this.state = constants3[6];
                            }
                            if (!this.aggressive) break;
                            // Aggressive creatures override the idle frame with a two-frame blink
                            // driven by frameCounter.
                            this.frameIndex = GameScreen2.frameCounter % constants3[91] > constants3[4] ? constants3[1] : constants3[4];
                            break;
                        }
                        case 4: 
                        case 5: {
                            if (!this.aggressive) {
                                if (this.kind < constants3[55]) {
                                    this.frameIndex = GameScreen2.frameCounter % constants3[2] > constants3[4] ? constants3[1] : constants3[4];
                                } else {
                                    int tick = GameScreen2.frameCounter;
                                    this.frameIndex = this.lookupFrame(tick);
                                }
                            } else {
                                // frameIndex2 must stay inside this kind's data array. State 5
                                // wraps it before this reads it.
                                this.frameIndex = animations[this.kind].data[this.frameIndex2];
                            }
                            this.counter += constants3[4];
                            // Shorter idle for these kinds: only the seed remainder, with no fixed
                            // base, decides when the creature moves on.
                            if (this.counter <= this.randomSeed % constants3[3]) break;
                            this.state = constants3[6];
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 3: {
                    if (this.leader == null && this.anchor == null) {
                        if (this.actionId < 0) {
                            if (this.kind == constants3[66] || this.kind == constants3[67]) {
                                this.frameIndex = constants3[7];
                            } else if (this.kind == constants3[68] || this.kind == constants3[58] || this.kind == constants3[56]) {
                                this.frameIndex = constants3[7];
                            } else if (this.kind == constants3[57]) {
                                this.frameIndex = constants3[9];
                            } else if (this.kind == constants3[69] || this.kind == constants3[72] || this.kind == constants3[73] || this.kind == constants3[79] || this.kind == constants3[78] || this.kind == constants3[75] || this.kind == constants3[76] || this.kind == constants3[77] || this.kind == constants3[59]) {
                                this.frameIndex = constants3[3];
                            } else if (this.kind == constants3[88]) {
                                this.frameIndex = constants3[2];
                            } else if (this.kind == constants3[87] || this.kind == constants3[55] || this.kind == constants3[57] || this.kind == constants3[68] || this.kind == constants3[56] || this.kind == constants3[89]) {
                                this.frameIndex = this.lookupTiming(GameScreen2.frameCounter);
                            } else {
                                this.frameIndex = GameScreen2.frameCounter % constants3[2] > constants3[4]
                                        ? animations[this.kind].extra == constants3[6] ? constants3[3] : constants3[1]
                                        : constants3[4];
                            }
                            // In this branch counter is a phase flag. 0 means approaching and
                            // attacking, constants3[4] means returning home.
                            if (this.counter == 0) {
                                int targetX = constants3[1];
                                int targetY = constants3[1];
                                // frameSet 0 aims at target, so target must be non-null here.
                                // frameSet constants3[4] aims at currentPose, taking X from row
                                // and Y from column.
                                if (this.frameSet == 0) {
                                    targetX = this.target.posX;
                                    targetY = this.target.posY;
                                } else if (this.frameSet == constants3[4]) {
                                    targetX = this.currentPose.row;
                                    targetY = this.currentPose.column;
                                }
                                if (FixedMath.abs(targetX - this.posX) < constants3[25] || FixedMath.abs(targetX - this.posX) < constants3[6] || animations[this.kind].extra == 0) {
                                    if (this.kind == constants3[55] || this.kind == constants3[68] || this.kind == constants3[58] || this.kind == constants3[56]) {
                                        this.frameIndex = constants3[7];
                                    } else if (this.kind == constants3[57]) {
                                        this.frameIndex = constants3[9];
                                    } else if (this.kind == constants3[69] || this.kind == constants3[72] || this.kind == constants3[73] || this.kind == constants3[79] || this.kind == constants3[78] || this.kind == constants3[59]) {
                                        this.frameIndex = constants3[3];
                                    } else if (this.kind == constants3[87] || this.kind == constants3[55] || this.kind == constants3[56] || this.kind == constants3[89]) {
                                        this.frameIndex = this.lookupTiming(GameScreen2.frameCounter);
                                    } else if (animations[this.kind].images.length == constants3[3]) {
                                        this.frameIndex = constants3[1];
                                    } else {
                                        this.frameIndex = constants3[3];
                                    }
                                }
                                // Aggressive creatures switch to the strike frame at a wider range
                                // than the approach frames use. Kinds with exactly constants3[3]
                                // images use frame constants3[1] instead.
                                if (this.aggressive && (FixedMath.abs(targetX - this.posX) < constants3[49] || FixedMath.abs(targetX - this.posX) < constants3[11] || animations[this.kind].extra == 0)) {
                                    this.frameIndex = animations[this.kind].images.length == constants3[3] ? constants3[1] : constants3[3];
                                }
                                // While aggressive, the frame comes from a sequence.
                                // frames[constants3[4]] is used when far on both axes,
                                // frames[constants3[1]] otherwise, and the index wraps at the
                                // sequence length.
                                if (this.aggressive) {
                                    this.frameIndex2 += constants3[4];
                                    if (FixedMath.abs(targetX - this.posX) >= constants3[49] && FixedMath.abs(targetY - this.posY) >= constants3[11]) {
                                        if (this.frameIndex2 >= animations[this.kind].frames[constants3[4]].length) {
                                            this.frameIndex2 = constants3[1];
                                        }
                                        this.frameIndex = animations[this.kind].frames[constants3[4]][this.frameIndex2];
                                    } else {
                                        if (this.frameIndex2 >= animations[this.kind].frames[constants3[1]].length) {
                                            this.frameIndex2 = constants3[1];
                                        }
                                        this.frameIndex = animations[this.kind].frames[constants3[1]][this.frameIndex2];
                                    }
                                }
                                // These frames end the approach at once by switching counter to
                                // the return phase.
                                if (this.frameIndex == constants3[3] || this.frameIndex == constants3[7] || this.frameIndex == constants3[9]) {
                                    this.counter = constants3[4];
                                }
                                if (animations[this.kind].extra != 0 && !this.frozen && this.dead && this.blocked) {
                                    // Each tick the creature closes a fixed fraction of the gap.
                                    // Integer division means the step becomes zero once the gap is
                                    // smaller than the divisor, so the creature stops short rather
                                    // than landing exactly on targetX.
                                    this.posX += (targetX - this.posX) / constants3[3];
                                }
                                // Leash: once posX strays more than the kind's tag from homeX on
                                // either side, the creature switches to the return phase.
                                if (this.posX > this.homeX + animations[this.kind].tag) {
                                    this.counter = constants3[4];
                                }
                                if (this.posX < this.homeX - animations[this.kind].tag) {
                                    this.counter = constants3[4];
                                }
                                // Only these movement types follow the target vertically, at a
                                // slower fraction than the horizontal approach.
                                if ((animations[this.kind].extra == constants3[2] || animations[this.kind].extra == constants3[6]) && !this.frozen) {
                                    this.posY += (targetY - this.posY) / constants3[21];
                                }
                                // elapsed here counts approach ticks. Once it passes
                                // constants3[13], the condition below fires and the approach ends
                                // even if the target was never reached.
                                this.elapsed += constants3[4];
                                // The attack resolves and the return phase starts when any of
                                // these holds: aggressive and within melee range; within
                                // constants3[13] on both axes; the approach timed out; the return
                                // was already requested; or the frame sequence reached its
                                // second-to-last step for the two listed counts.
                                if (this.aggressive && FixedMath.abs(targetX - this.posX) < constants3[49] && FixedMath.abs(targetY - this.posY) < constants3[16] || FixedMath.abs(targetX - this.posX) < constants3[13] && FixedMath.abs(targetY - this.posY) < constants3[13] || this.elapsed > constants3[13] || this.counter == constants3[4] || animations != null && animations[this.kind].frames != null && this.frameIndex2 == animations[this.kind].frames[constants3[1]].length - constants3[5] && (this.getKind().count == constants3[92] || this.getKind().count == constants3[93])) {
                                    this.counter = constants3[4];
                                    if (this.frameSet == 0) {
                                        // Close range: strike directly; farther away: launch a shot or effect at the target.
                                        if (this.aggressive && FixedMath.abs(targetX - this.posX) < constants3[49] && FixedMath.abs(targetY - this.posY) < constants3[16]) {
                                            this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                            this.attacking = constants3[1] != 0;
                                            // The effect is chosen by getKind().count, not by
                                            // kind. Most branches pick the facing from where the
                                            // target stands: spawnAt when the target is to the
                                            // right, spawnWithDirection with constants3[54] when
                                            // it is to the left.
                                            if (this.getKind().count == constants3[67]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[94], this.posX, this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[94], this.posX, this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                            } else if (this.getKind().count == constants3[66]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[95], this.posX, this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[95], this.posX, this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                            } else if (this.getKind().count == constants3[96]) {
                                                SpriteEffect.spawnOwned(constants3[97], this.target, constants3[3]);
                                            } else if (this.getKind().count == constants3[98]) {
                                                // The hit flag is raised only when the target is the
                                                // player instance from Unit2.getInstance(). Other
                                                // targets get effects only.
                                                if (this.target == Unit2.getInstance()) {
                                                    GameWorld.playerHitFlag = constants3[4];
                                                }
                                                GameWorld.playerHitTimer = constants3[1];
                                                SpriteEffect.spawnAt(constants3[99], this.target.posX, this.homeY + TileMap.groundOffset, constants3[5]);
                                                SpriteEffect.spawnAt(constants3[99], this.target.posX - constants3[41], this.homeY + TileMap.groundOffset, constants3[5]);
                                                SpriteEffect.spawnAt(constants3[99], this.target.posX + constants3[41], this.homeY + TileMap.groundOffset, constants3[5]);
                                            } else if (this.getKind().count == constants3[100]) {
                                                if (this.target == Unit2.getInstance()) {
                                                    GameWorld.playerHitFlag = constants3[4];
                                                    GameWorld.playerHitTimer = constants3[1];
                                                }
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[101], this.posX, this.posY - this.count / constants3[5] + constants3[6], constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnAt(constants3[102], this.posX, this.posY - this.count / constants3[5] + constants3[6], constants3[4]);
                                                }
                                                SpriteEffect.spawnAt(constants3[103], this.target.posX, this.target.posY - this.target.bottomBound / constants3[5], constants3[5]);
                                                SpriteEffect.spawnAt(constants3[103], this.target.posX - constants3[41], this.target.posY - this.target.bottomBound / constants3[5], constants3[5]);
                                                SpriteEffect.spawnAt(constants3[103], this.target.posX + constants3[41], this.target.posY - this.target.bottomBound / constants3[5], constants3[5]);
                                            } else if (this.getKind().count == constants3[104]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[105], this.posX + this.barWidth / constants3[5], this.posY - this.count / constants3[5] - constants3[6], constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[105], this.posX - this.barWidth / constants3[5], this.posY - this.count / constants3[5] - constants3[6], constants3[4], (byte)constants3[54]);
                                                }
                                                SpriteEffect.spawnOwned(constants3[106], this.target, constants3[5]);
                                            } else if (this.getKind().count == constants3[107]) {
                                                if (this.target == Unit2.getInstance()) {
                                                    GameWorld.playerHitFlag = constants3[4];
                                                    GameWorld.playerHitTimer = constants3[1];
                                                }
                                                SpriteEffect.spawnOwned(constants3[108], this.target, constants3[5]);
                                            } else if (this.getKind().count == constants3[109] || this.getKind().count == constants3[110]) {
                                                if (this.target == Unit2.getInstance()) {
                                                    GameWorld.playerHitFlag = constants3[4];
                                                    GameWorld.playerHitTimer = constants3[1];
                                                }
                                                SpriteEffect.spawnOwned(constants3[129], this.target, constants3[5]);
                                                SpriteEffect.spawnAt(constants3[130], this.target.posX - constants3[41], this.target.posY - constants3[41], constants3[4]);
                                                SpriteEffect.spawnAt(constants3[130], this.target.posX + constants3[41], this.target.posY - constants3[41], constants3[4]);
                                                SpriteEffect.spawnAt(constants3[130], this.target.posX - constants3[21], this.target.posY, constants3[5]);
                                                SpriteEffect.spawnAt(constants3[130], this.target.posX + constants3[21], this.target.posY, constants3[5]);
                                            } else if (this.getKind().count == constants3[111] || this.getKind().count == constants3[112]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[95], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[95], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                                SpriteEffect.spawnWithDirection(constants3[131], this.posX, this.posY, constants3[4], (byte)this.facing2);
                                                SpriteEffect.spawnOwned(constants3[108], this.target, constants3[4]);
                                            } else if (this.getKind().count == constants3[113] || this.getKind().count == constants3[114]) {
                                                if (this.target == Unit2.getInstance()) {
                                                    GameWorld.playerHitFlag = constants3[4];
                                                    GameWorld.playerHitTimer = constants3[1];
                                                }
                                                SpriteEffect.spawnOwned(constants3[129], this.target, constants3[5]);
                                                SpriteEffect.spawnAt(constants3[130], this.target.posX - constants3[41], this.target.posY - constants3[41], constants3[4]);
                                                SpriteEffect.spawnAt(constants3[130], this.target.posX + constants3[41], this.target.posY - constants3[41], constants3[4]);
                                                SpriteEffect.spawnAt(constants3[130], this.target.posX - constants3[21], this.target.posY, constants3[5]);
                                                SpriteEffect.spawnAt(constants3[130], this.target.posX + constants3[21], this.target.posY, constants3[5]);
                                            } else if (this.getKind().count == constants3[115]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[116], this.posX + this.barWidth / constants3[5], this.posY - constants3[6], constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[116], this.posX - this.barWidth / constants3[5], this.posY - constants3[6], constants3[4], (byte)constants3[54]);
                                                }
                                                SpriteEffect.spawnOwned(constants3[108], this.target, constants3[4]);
                                            } else if (this.getKind().count == constants3[117] || this.getKind().count == constants3[118]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[119], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[119], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                                SpriteEffect.spawnOwned(constants3[106], this.target, constants3[4]);
                                            } else if (this.getKind().count == constants3[93]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[119], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[119], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                            } else if (this.getKind().count == constants3[92]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[95], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[95], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                            } else if (this.getKind().count == constants3[120]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[121], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[121], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                            } else if (this.getKind().count == constants3[122]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[113], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[113], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                            } else if (this.getKind().count == constants3[123]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[94], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[94], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                            } else if (this.getKind().count == constants3[124]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[113], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[113], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                }
                                            } else if (this.getKind().count == constants3[125]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[126], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[127], this.target.posX, this.target.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[126], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                    SpriteEffect.spawnAt(constants3[127], this.target.posX, this.target.posY, constants3[54]);
                                                }
                                            } else if (this.getKind().count == constants3[128]) {
                                                if (this.target.posX > this.posX) {
                                                    SpriteEffect.spawnAt(constants3[126], this.posX + this.barWidth / constants3[5], this.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[78], this.target.posX, this.target.posY, constants3[4]);
                                                } else {
                                                    SpriteEffect.spawnWithDirection(constants3[126], this.posX - this.barWidth / constants3[5], this.posY, constants3[4], (byte)constants3[54]);
                                                    SpriteEffect.spawnAt(constants3[78], this.target.posX, this.target.posY, constants3[54]);
                                                }
                                            }
                                        } else if (FixedMath.abs(targetX - this.posX) < constants3[25] && FixedMath.abs(targetY - this.posY) < constants3[16]) {
                                            // This branch has no effect or projectile: a direct
                                            // hit inside the wider range when the creature is not
                                            // aggressive.
                                            this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                            this.attacking = constants3[1] != 0;
                                        } else {
                                            if (this.aggressive) {
                                                if (this.getKind().count == constants3[67]) {
                                                    if (this.target.posX > this.posX) {
                                                        SpriteEffect.spawnAt(constants3[71], this.target.posX, this.target.posY, constants3[4]);
                                                    } else {
                                                        SpriteEffect.spawnWithDirection(constants3[71], this.target.posX, this.target.posY, constants3[4], (byte)constants3[54]);
                                                    }
                                                } else if (this.getKind().count == constants3[66]) {
                                                    if (this.target.posX > this.posX) {
                                                        SpriteEffect.spawnAt(constants3[56], this.target.posX, this.target.posY, constants3[4]);
                                                    } else {
                                                        SpriteEffect.spawnWithDirection(constants3[56], this.target.posX, this.target.posY, constants3[4], (byte)constants3[54]);
                                                    }
                                                } else if (this.getKind().count == constants3[96] || this.getKind().count == constants3[98]) {
                                                    // The shot leaves from an offset that depends on
                                                    // facing2, so it appears on the side the creature
                                                    // faces.
                                                    HomingShot.spawn(this.posX + (this.facing2 - constants3[4]) * constants3[16], this.posY - constants3[21], this.aggressive, this.badgeType, this.getKind().count, this.damage, this.knockback, this.target);
                                                } else if (this.getKind().count == constants3[100]) {
                                                    SpriteEffect.spawnOwned(constants3[132], this.target, constants3[5]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[104]) {
                                                    if (this.target == Unit2.getInstance()) {
                                                        GameWorld.playerHitFlag = constants3[4];
                                                        GameWorld.playerHitTimer = constants3[1];
                                                    }
                                                    SpriteEffect.spawnOwned(constants3[133], this.target, constants3[5]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[107]) {
                                                    HomingShot.spawn(this.posX + (this.facing2 - constants3[4]) * constants3[31], this.posY - constants3[31], this.aggressive, this.badgeType, this.getKind().count, this.damage, this.knockback, this.target);
                                                } else if (this.getKind().count == constants3[109] || this.getKind().count == constants3[110]) {
                                                    if (this.target == Unit2.getInstance()) {
                                                        GameWorld.playerHitFlag = constants3[4];
                                                        GameWorld.playerHitTimer = constants3[1];
                                                    }
                                                    SpriteEffect.spawnOwned(constants3[140], this.target, constants3[5]);
                                                    SpriteEffect.spawnAt(constants3[141], this.target.posX - constants3[21], this.target.posY, constants3[5]);
                                                    SpriteEffect.spawnAt(constants3[141], this.target.posX + constants3[21], this.target.posY, constants3[5]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[111] || this.getKind().count == constants3[112]) {
                                                    if (this.target == Unit2.getInstance()) {
                                                        GameWorld.playerHitFlag = constants3[4];
                                                        GameWorld.playerHitTimer = constants3[1];
                                                    }
                                                    SpriteEffect.spawnOwned(constants3[139], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[113] || this.getKind().count == constants3[114]) {
                                                    HomingShot.spawn(this.posX + (this.facing2 - constants3[4]) * constants3[16], this.posY - constants3[21], this.aggressive, this.badgeType, this.getKind().count, this.damage, this.knockback, this.target);
                                                } else if (this.getKind().count == constants3[115]) {
                                                    SpriteEffect.spawnOwned(constants3[134], this.target, constants3[5]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[117] || this.getKind().count == constants3[118]) {
                                                    SpriteEffect.spawnOwned(constants3[138], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[93]) {
                                                    SpriteEffect.spawnAt(constants3[129], this.target.posX + constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[129], this.target.posX - constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[129], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[92]) {
                                                    SpriteEffect.spawnAt(constants3[135], this.target.posX + constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[135], this.target.posX - constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[135], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[120]) {
                                                    SpriteEffect.spawnAt(constants3[94], this.target.posX + constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[94], this.target.posX - constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[94], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[122]) {
                                                    SpriteEffect.spawnAt(constants3[121], this.target.posX + constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[121], this.target.posX - constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[121], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[123]) {
                                                    SpriteEffect.spawnAt(constants3[113], this.target.posX + constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[113], this.target.posX - constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[113], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[124]) {
                                                    SpriteEffect.spawnAt(constants3[95], this.target.posX + constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[95], this.target.posX - constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[95], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[125]) {
                                                    SpriteEffect.spawnAt(constants3[136], this.target.posX + constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[136], this.target.posX - constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[136], this.target, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[127], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                } else if (this.getKind().count == constants3[128]) {
                                                    SpriteEffect.spawnAt(constants3[137], this.target.posX + constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnAt(constants3[137], this.target.posX - constants3[6], this.target.posY, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[137], this.target, constants3[4]);
                                                    SpriteEffect.spawnOwned(constants3[78], this.target, constants3[4]);
                                                    this.attacking = constants3[1] != 0;
                                                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                                }
                                            } else {
                                                // Non-aggressive creatures pass fireRate where the
                                                // aggressive branches pass badgeType.
                                                HomingShot.spawn(this.posX - constants3[6], this.posY + this.facing2 * constants3[11], this.aggressive, this.fireRate, this.getKind().count, this.damage, this.knockback, this.target);
                                            }
                                            // Clearing attacking here means the hit delivered
                                            // above is not applied again by the check at the top
                                            // of the next tick.
                                            this.attacking = constants3[1] != 0;
                                        }
                                    } else if (this.frameSet == constants3[4]) {
                                        if (FixedMath.abs(targetX - this.posX) < constants3[25] && FixedMath.abs(targetY - this.posY) < constants3[16]) {
                                            // In this frameSet, reaching the pose activates it
                                            // instead of dealing damage.
                                            this.currentPose.active = constants3[4] != 0;
                                        } else if (this.aggressive) {
                                            HomingShot.spawn(this.posX - constants3[6], this.posY + this.facing2 * constants3[11] - constants3[21], this.currentPose);
                                        } else {
                                            HomingShot.spawn(this.posX - constants3[6], this.posY + this.facing2 * constants3[11], this.currentPose);
                                        }
                                        this.attacking = constants3[1] != 0;
                                    }
                                }
                                // Facing is updated after the attack, so the next tick's shots and
                                // effects use the side the target is on now.
                                this.facing2 = this.posX < targetX ? constants3[4] : constants3[54];
                                break;
                            }
                            // Return phase. The creature eases toward home by a fraction of the
                            // gap each tick. Within constants3[6] on both axes it counts as
                            // arrived, goes to state constants3[5], and starts the next cycle with
                            // both counters cleared.
                            if (this.counter == constants3[4]) {
                                if (animations[this.kind].extra != 0 && !this.frozen && !this.dead && !this.blocked) {
                                    this.posX += (this.homeX - this.posX) / constants3[2];
                                    this.posY += (this.homeY - this.posY) / constants3[2];
                                }
                                if (FixedMath.abs(this.homeX - this.posX) < constants3[6] && FixedMath.abs(this.homeY - this.posY) < constants3[6]) {
                                    this.state = constants3[5];
                                    this.counter = constants3[1];
                                    this.elapsed = constants3[1];
                                }
                            }
                            break;
                        }
                        // Scripted action, either because actionId is set or because a leader or
                        // anchor exists. The frame set comes from facing, and facing2 is
                        // recomputed from the target each tick.
                        if (this.counter == 0) {
                            int aimX = this.target.posX;
                            int aimY = this.target.posY;
                            this.frameSet = this.facing;
                            this.facing2 = this.posX >= aimX ? constants3[1] : constants3[4];
                            if (this.aggressive) {
                                this.frameIndex2 += constants3[4];
                                // When the frame sequence runs past its end, the action is over.
                                // The frame index and counters are reset, and leader and anchor
                                // are cleared so the next tick takes the plain attack path.
                                if (this.frameIndex2 >= animations[this.kind].frames[this.frameSet].length) {
                                    this.frameIndex2 = constants3[1];
                                    this.state = constants3[5];
                                    this.leader = null;
                                    this.anchor = null;
                                    this.counter = constants3[1];
                                    this.elapsed = constants3[1];
                                }
                                // The effect fires only when the sequence reaches its last frame,
                                // so each loop through the frames fires it once.
                                if (this.frameIndex2 == animations[this.kind].frames[this.frameSet].length - constants3[4]) {
                                    if (this.mode == 0) {
                                        SpriteEffect.spawnWithDirection(this.actionId, aimX, aimY, constants3[4], (byte)(this.facing2 == 0 ? constants3[54] : constants3[4]));
                                    } else if (this.mode == constants3[4] && this.actionId >= 0) {
                                        // mode constants3[4] uses Effect, and only when actionId
                                        // is not negative. Any other mode value spawns nothing on
                                        // this frame.
                                        Effect.spawn(this.actionId, aimX, aimY, (byte)constants3[4], (short)constants3[54], this.facing2 == 0 ? constants3[54] : constants3[4]);
                                    }
                                }
                                this.frameIndex = animations[this.kind].frames[this.facing][this.frameIndex2];
                            } else {
                                // Without aggression there is no frame sequence, so the effect
                                // spawns on every tick of this phase.
                                SpriteEffect.spawnWithDirection(this.actionId, aimX, aimY, constants3[4], (byte)(this.facing2 == 0 ? constants3[54] : constants3[4]));
                            }
                            if (animations[this.kind].extra != 0 && !this.frozen && this.dead && this.blocked) {
                                this.posX += (aimX - this.posX) / constants3[3];
                            }
                            // Same leash as the attack branch: drifting beyond tag from homeX
                            // switches to the return phase.
                            if (this.posX > this.homeX + animations[this.kind].tag) {
                                this.counter = constants3[4];
                            }
                            if (this.posX < this.homeX - animations[this.kind].tag) {
                                this.counter = constants3[4];
                            }
                            break;
                        }
                        if (this.counter == constants3[4]) {
                            if (animations[this.kind].extra != 0 && !this.frozen && !this.dead && !this.blocked) {
                                this.posX += (this.homeX - this.posX) / constants3[2];
                                this.posY += (this.homeY - this.posY) / constants3[2];
                            }
                            // Arrival here also resets frameIndex2, so the next action starts from
                            // its first frame.
                            if (FixedMath.abs(this.homeX - this.posX) < constants3[6] && FixedMath.abs(this.homeY - this.posY) < constants3[6]) {
                                this.state = constants3[5];
                                this.frameIndex2 = constants3[1];
                                this.counter = constants3[1];
                                this.elapsed = constants3[1];
                            }
                        }
                        break;
                    }
                    // Only reached when leader or anchor is set, because every path with both null
                    // breaks out of this case first. updateMovement therefore runs only for a
                    // creature that is following something.
                    this.updateMovement();
                    break;
                }
                case 4: {
                    this.animTick = constants3[1];
                    this.frameIndex = constants3[1];
                    this.counter += constants3[4];
                    // Stunned pause of constants3[41] ticks plus seed jitter. After it, the
                    // creature is nudged up by constants3[5] and sent on with counter cleared.
                    if (this.counter <= constants3[41] + this.randomSeed % constants3[6]) break;
                    this.posY -= constants3[5];
                    this.state = constants3[6];
                    this.counter = constants3[1];
                    break;
                }
                case 5: {
                    try {
                        // Only aggressive creatures step through data, and only every
                        // constants3[2] frames. The index wraps at the last entry, so it always
                        // names an existing element.
                        if (GameScreen2.frameCounter % constants3[2] == 0 && this.aggressive) {
                            this.frameIndex2 += constants3[4];
                            if (this.frameIndex2 > animations[this.kind].data.length - constants3[4]) {
                                this.frameIndex2 = constants3[1];
                            }
                        }
                    }
                    catch (Exception exception) {}
                    this.animTick = constants3[1];
                    this.updateAI();
                    break;
                }
                case 6: {
                    this.animTick = constants3[1];
                    this.counter += constants3[4];
                    // Drop back to homeY with accelerating speed. Clamping to homeY stops the fall
                    // from overshooting on the last, largest step.
                    this.posY += this.counter;
                    if (this.posY < this.homeY) break;
                    this.posY = this.homeY;
                    this.counter = constants3[1];
                    this.state = constants3[6];
                    break;
                }
                case 7: {
                    this.chooseFrame();
                    break;
                }
                case 8: {
                    this.frameIndex = constants3[1];
                    break;
                }
                case 9: {
                    // Same indexing rule as altTable: a non-empty row for kind - constants3[55].
                    // Frames cycle with frameCounter until the one equal to constants3[4] comes
                    // up, which ends this state.
                    int column = GameScreen2.frameCounter % fallbackTable[this.kind - constants3[55]].length;
                    this.frameIndex = fallbackTable[this.kind - constants3[55]][column];
                    if (this.frameIndex != constants3[4]) break;
                    this.state = constants3[8];
                    break;
                }
                default:
                    break;
            }
            // Runs every tick whatever the state, after the state step has set position and speed.
            this.moveTowardTarget();
            // Only interactive creatures are removed when out of health. Others stay in
            // World.creatures with zero or negative health. BaseTask is notified only for
            // creatures with a positive badgeType.
            if (this.interactive && this.currentHealth <= 0) {
                GameWorld.creatures.removeElement(this);
                if (this.badgeType > 0) {
                    BaseTask.onCreatureRemoved(this);
                }
            }
            // Runs even for a creature that was just removed, and always with the state left by
            // this tick.
            this.updateState((byte)constants3[4], this.state);
        }
    }

}
