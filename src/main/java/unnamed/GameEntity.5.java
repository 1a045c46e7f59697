/*
 * Steps one entity per call through a state machine: accelerating fall with sideways drift, timed
 * pauses, an approach-and-strike attack on a Unit or Record2 target, an effect animation aimed at
 * a Unit, a return to the home point baseX/baseY, landing, and table-driven idle frames. Per-type
 * data comes from types[typeId], frame rows from frameTables and idleTable indexed by typeId minus
 * constants[55], and nearly every number from constants, so these statics must be filled before
 * the first call. Hits land at once through showDamage or later through spawned missiles and
 * effects. Calls that do not return early then move the entity, remove it when spent, and report
 * its state.
 */
package unnamed;

/**
 * Instances carry position, home point, target references and counters that update() reuses for
 * different jobs in different states; static fields hold tables shared by every entity of a given
 * typeId.
 */
public final class GameEntity extends ParticleSystem {

    /**
     * Screen-level Unit whose attackTarget steers the sideways drift in state 1; when it is null,
     * the drift reads the attackTarget of Unit.getInstance() instead.
     */
    public static Unit activeScreen;
    /**
     * Extra wait, added to lastHitTime, that must pass before the flags 0–3 pause in state 2 may
     * end; shared by all entities.
     */
    private static long delayMillis;
    /**
     * Index of the image to draw; for non-animated entities it must stay inside
     * types[typeId].images and point at a non-null entry, or update() returns at once.
     */
    private int frame;
    private byte subState;
    /**
     * Ticks left before the tile bounce in state 1 can trigger again; counted down by constants[4]
     * per tick while positive.
     */
    private int cooldown;
    /**
     * Idle frame sequences for state 9, one row per typeId starting at constants[55]; a row is
     * walked with GameScreen2.frameCounter modulo its length.
     */
    private static byte[][] idleTable;
    /**
     * Reset in state 1 together with dead, airborne, frozen and hasExtra; state 3 lets the entity
     * home in on its target only when frozen and isFlipped are both set and dead is not, and
     * glides it back home only when all three are clear.
     */
    public boolean isFlipped;
    /**
     * Forwarded as the kind argument of Missile.spawnHoming for animated ranged attacks; a
     * positive value also makes removal notify Task2.onEntityRemoved.
     */
    public short kind;
    /**
     * Within update() it serves only as a horizontal offset: several effects spawn health /
     * constants[5] toward the target's side of posX.
     */
    public int health;
    /**
     * Copied into animIndex2 when an effect attack runs, so it selects the frames row played in
     * state 3's effect branch.
     */
    private byte animSet;
    private static int guard;
    private static MapObject mapObject;
    /**
     * Chooses sequence-driven frames from types[typeId].frames or data instead of fixed frame
     * numbers, widens the strike window in state 3, and lets update() skip the image bounds check
     * at its top.
     */
    public boolean animated;
    private int animIndex;
    /**
     * Selects the strike target in state 3: 0 means owner2's posX/posY, constants[4] means the
     * Record2 owner's code/count, and any other value leaves the target at constants[1] on both
     * axes.
     */
    private int animIndex2;
    /**
     * Together with dest, any non-null value makes state 3 hand the tick to updateFollow; both are
     * cleared when an effect animation finishes.
     */
    private GameEntity leader;
    private static byte[][] altFrameTables;
    /**
     * A negative value selects the approach-and-strike path in state 3; otherwise it is the effect
     * id spawned at owner2's position when the effect animation reaches its last frame.
     */
    private short effectId;
    /**
     * Direction toward the current target, rewritten on each attack tick; state 3 uses it to
     * offset missile start points and to build the direction byte passed to spawnDirected.
     */
    public int facing = GameEntity.constants[4];
    /**
     * Per-type frame rows used when an out-of-bounds entity is reset in state 1; indexed by typeId
     * minus constants[55] and only read when typeId is at least that value.
     */
    private static byte[][] frameTables;
    /**
     * Checked every tick: at or below zero the entity is forced into state constants[4] unless
     * depth equals constants[54], and together with dead2 it triggers removal. An out-of-bounds
     * reset refills it from getType().size.
     */
    public int health2;
    public boolean dead;
    private Unit dest;
    /**
     * Selects the switch branch each tick; 0 freezes the entity entirely, because update() returns
     * before the tail calls.
     */
    public int state;
    /**
     * Reused per state: sideways velocity added to posX in state 1, tick count of the current
     * strike in state 3 (compared with constants[13] as a timeout), and zeroed whenever the entity
     * settles at home.
     */
    private int delayTicks;
    /**
     * Marks a hit still owed to owner2; state 3 clears it after each delivery, and the check near
     * the top of update() delivers or drops it.
     */
    public boolean active;
    /**
     * Home point together with baseX: the return path in state 3 glides toward it, state 6 lands
     * on baseY, and the leash keeps posX within types[typeId].kind of baseX.
     */
    public int baseY;
    public int posY;
    public int baseX;
    public boolean hasExtra;
    /**
     * Spreads timer lengths across entities: states 2 and 4 add depth modulo a constant to their
     * thresholds, so with a modulus of 10, depth 23 waits 3 ticks longer than depth 20. depth
     * equal to constants[54] exempts the entity from the health2 takeover.
     */
    public short depth;
    /**
     * Forwarded unchanged, with attackPower, to showDamage and Missile.spawnHoming.
     */
    public int ammo;
    public int posX;
    /**
     * Millisecond timestamp; the state 2 pause for flags 0–3 may end only once the clock reaches
     * lastHitTime + delayMillis.
     */
    private long lastHitTime;
    /**
     * Record2 target used when animIndex2 equals constants[4]: its code and count are read as x
     * and y, a close strike sets its active flag, and a distant one passes it to Missile.spawn.
     */
    private Record2 owner;
    /**
     * Shared numeric table: nearly every threshold, step, state number, type id and effect id in
     * update() is read from here, and boolean fields are set by testing an entry against zero.
     */
    private static int[] constants;
    public boolean frozen;
    /**
     * Index into types and, minus constants[55], into frameTables and idleTable; many branches
     * pick frames and effects by comparing it with constants entries.
     */
    public int typeId;
    /**
     * Unit being attacked: its position is the strike target when animIndex2 is 0, it receives
     * showDamage, and it is set to null once the pending hit is delivered.
     */
    private Unit owner2;
    /**
     * Start timestamp in milliseconds for the 1200 ms wait that two type ids perform in state 1.
     */
    private long elapsed;
    public int attackPower;
    /**
     * Removal flag; the entity leaves GameState.entityList only when it is set and health2 is at
     * or below zero.
     */
    private boolean dead2;
    /**
     * Reused per state: downward velocity in states 1 and 6, a tick counter in states 2 and 4, and
     * in state 3 a phase flag where 0 means striking and constants[4] means returning home.
     */
    private int baseSpeed;
    /**
     * Position within the current frames row or types[typeId].data; the attack branches wrap it
     * before indexing.
     */
    private int animFrame;
    public boolean airborne;
    /**
     * Vertical offset for some effect spawn points, which sit height / constants[5] above posY.
     */
    public int height;
    /**
     * Must be non-null for any type whose kind is nonzero, otherwise update() returns before any
     * state runs.
     */
    private SyncVector bounds = new SyncVector();
    /**
     * Chooses the spawner at the end of an effect animation: 0 uses AnimatedEffect.spawnDirected,
     * constants[4] uses SpriteEffect.spawn.
     */
    private byte actionType;
    /**
     * Per-type data indexed by typeId: images, frames, data, flags, kind (also the leash
     * half-width), size and width; update() returns early when the entry or its images array is
     * null.
     */
    public static MapData[] types;
    /**
     * Used instead of kind as the kind argument when a non-animated entity fires a homing missile.
     */
    public short altPower;

    /**
     * Several early returns skip the move, removal and updateState steps at the end, so an entity
     * stopped there keeps its position and is not removed that tick.
     */
    public final void update() {
        // self-comparison, never true
        if (GameEntity.guard != GameEntity.guard) {
            int i = GameEntity.guard;
        }
        // Nothing can be drawn or advanced without type data; a non-animated entity also needs a
        // real image at its current frame, so frame 5 with an images array of length 5 returns
        // here. Animated entities skip the frame test because their frame comes from sequence
        // tables.
        if (GameEntity.types[this.typeId] == null || GameEntity.types[this.typeId].images == null || (!this.animated && (this.frame >= GameEntity.types[this.typeId].images.length || GameEntity.types[this.typeId].images[this.frame] == null))) {
            return;
        }
        // State 0 is inert: no movement, removal or state report.
        if (this.state == 0) {
            return;
        }
        // These type ids cannot act without a Unit target, so they are parked in state
        // constants[8].
        if (this.owner2 == null && (this.typeId == GameEntity.constants[55] || this.typeId == GameEntity.constants[56] || this.typeId == GameEntity.constants[57])) {
            this.state = GameEntity.constants[8];
        }
        if (this.bounds == null && GameEntity.types[this.typeId].kind != 0) {
            return;
        }
        // Delivers a pending hit at most once: owner2 is cleared after showDamage, so the next
        // tick cannot repeat it. While the state equals constants[3] the pending hit is held back.
        if (this.state != GameEntity.constants[3] && this.active) {
            if (this.owner2 != null) {
                // The stored ammo and attackPower go out with the animated flag and the type
                // width, the same arguments every hit in state 3 uses.
                this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                this.owner2 = null;
            }
            // active is cleared even when owner2 was already null, so a pending flag without a
            // target is simply dropped.
            this.active = (GameEntity.constants[1] != 0);
        }
        // Spent health2 overrides the current state before the switch runs, so this tick already
        // follows state constants[4].
        if (this.health2 <= 0 && this.depth != GameEntity.constants[54]) {
            this.state = GameEntity.constants[4];
        }
        // The case labels are literals while transitions assign constants entries, so a transition
        // lands in a given case only when the entry holds that case's number.
        switch (this.state) {
            case 1: {
                // Every tick in state 1 sets these flags from the zero test of constants[1], so
                // the homing and return tests in state 3 start from that value.
                this.hasExtra = (GameEntity.constants[1] != 0);
                this.dead = (GameEntity.constants[1] != 0);
                this.airborne = (GameEntity.constants[1] != 0);
                this.frozen = (GameEntity.constants[1] != 0);
                this.isFlipped = (GameEntity.constants[1] != 0);
                // These two type ids do not move here; they only wait 1200 ms from elapsed and
                // then switch state.
                if (this.typeId == GameEntity.constants[63] || this.typeId == GameEntity.constants[64]) {
                    // elapsed is a millisecond timestamp, so the wait lasts wall-clock time
                    // regardless of tick rate; until it runs out nothing else in state 1 happens
                    // for these types.
                    if (System.currentTimeMillis() - this.elapsed > 1200L) {
                        this.state = GameEntity.constants[1];
                    }
                    break;
                }
                else {
                    // Velocity integration: baseSpeed grows by constants[4] each tick and is added
                    // to posY, so starting from 0 with a step s the drop after three ticks is s +
                    // 2s + 3s = 6s.
                    this.baseSpeed += GameEntity.constants[4];
                    this.posY += this.baseSpeed;
                    // Sideways drift depends on the attack target of activeScreen, or of
                    // Unit.getInstance() when no screen is set; without a target delayTicks stays
                    // unchanged.
                    if (GameEntity.activeScreen != null) {
                        if (GameEntity.activeScreen.attackTarget != null) {
                            // Above the health threshold, every constants[10]th frame adds
                            // constants[6] when delayTicks is above constants[4] and subtracts it
                            // when below constants[54]; the else branch does the reverse with
                            // constants[4] every constants[5]th frame, so the two cases push the
                            // drift in opposite directions. Values between the two bounds are left
                            // alone.
                            if (GameEntity.activeScreen.attackTarget.indicator.health > GameEntity.constants[65]) {
                                if (GameScreen2.frameCounter % GameEntity.constants[10] == 0) {
                                    if (this.delayTicks > GameEntity.constants[4]) {
                                        this.delayTicks += GameEntity.constants[6];
                                    }
                                    else if (this.delayTicks < GameEntity.constants[54]) {
                                        this.delayTicks -= GameEntity.constants[6];
                                    }
                                }
                            }
                            else if (GameScreen2.frameCounter % GameEntity.constants[5] == 0) {
                                if (this.delayTicks > GameEntity.constants[4]) {
                                    this.delayTicks -= GameEntity.constants[4];
                                }
                                else if (this.delayTicks < GameEntity.constants[54]) {
                                    this.delayTicks += GameEntity.constants[4];
                                }
                            }
                        }
                    }
                    else if (Unit.getInstance() != null && Unit.getInstance().attackTarget != null) {
                        if (Unit.getInstance().attackTarget.indicator.health > GameEntity.constants[65]) {
                            if (GameScreen2.frameCounter % GameEntity.constants[10] == 0) {
                                if (this.delayTicks > GameEntity.constants[4]) {
                                    this.delayTicks += GameEntity.constants[6];
                                }
                                else if (this.delayTicks < GameEntity.constants[54]) {
                                    this.delayTicks -= GameEntity.constants[6];
                                }
                            }
                        }
                        else if (GameScreen2.frameCounter % GameEntity.constants[5] == 0) {
                            if (this.delayTicks > GameEntity.constants[4]) {
                                this.delayTicks -= GameEntity.constants[4];
                            }
                            else if (this.delayTicks < GameEntity.constants[54]) {
                                this.delayTicks += GameEntity.constants[4];
                            }
                        }
                    }
                    // The drift is applied after it is adjusted, so a change takes effect in the
                    // same tick.
                    this.posX += this.delayTicks;
                    GameEntity gameEntity;
                    int frame;
                    // Falling frame chosen by type id; the chain ends in a default that depends on
                    // animated.
                    if (this.typeId == GameEntity.constants[66] || this.typeId == GameEntity.constants[67]) {
                        gameEntity = this;
                        frame = GameEntity.constants[7];
                    }
                    else if (this.typeId == GameEntity.constants[55] || this.typeId == GameEntity.constants[68] || this.typeId == GameEntity.constants[58] || this.typeId == GameEntity.constants[56] || this.typeId == GameEntity.constants[69] || this.typeId == GameEntity.constants[70]) {
                        gameEntity = this;
                        frame = GameEntity.constants[9];
                    }
                    else if (this.typeId == GameEntity.constants[71] || this.typeId == GameEntity.constants[72] || this.typeId == GameEntity.constants[73] || this.typeId == GameEntity.constants[74] || this.typeId == GameEntity.constants[75] || this.typeId == GameEntity.constants[76] || this.typeId == GameEntity.constants[77]) {
                        gameEntity = this;
                        frame = GameEntity.constants[2];
                    }
                    else if (this.typeId == GameEntity.constants[78] || this.typeId == GameEntity.constants[79]) {
                        gameEntity = this;
                        frame = GameEntity.constants[7];
                    }
                    else if (this.typeId == GameEntity.constants[57]) {
                        gameEntity = this;
                        frame = GameEntity.constants[8];
                    }
                    else if (this.typeId == GameEntity.constants[80] || this.typeId == GameEntity.constants[81] || this.typeId == GameEntity.constants[82] || this.typeId == GameEntity.constants[83] || this.typeId == GameEntity.constants[84] || this.typeId == GameEntity.constants[85] || this.typeId == GameEntity.constants[86]) {
                        gameEntity = this;
                        frame = GameEntity.constants[3];
                    }
                    else if (this.typeId == GameEntity.constants[87]) {
                        gameEntity = this;
                        frame = GameEntity.constants[10];
                    }
                    else if (this.typeId == GameEntity.constants[88]) {
                        gameEntity = this;
                        frame = GameEntity.constants[6];
                    }
                    else if (this.typeId == GameEntity.constants[89]) {
                        gameEntity = this;
                        frame = GameEntity.constants[11];
                    }
                    else {
                        gameEntity = this;
                        frame = (this.animated ? GameEntity.constants[11] : GameEntity.constants[5]);
                    }
                    gameEntity.frame = frame;
                    // Leaving the map, whose bounds are GameState limits scaled by constants[25],
                    // resets the entity to constants[1] on both axes with health2 refilled from
                    // the type size and state constants[1]; the return skips movement, removal and
                    // updateState for this tick.
                    if (this.posY > GameState.maxY * GameEntity.constants[25] || this.posX < GameState.minX * GameEntity.constants[25] || this.posX > GameState.maxX * GameEntity.constants[25]) {
                        this.baseSpeed = GameEntity.constants[1];
                        this.delayTicks = GameEntity.constants[1];
                        this.posY = (this.posX = GameEntity.constants[1]);
                        this.health2 = this.getType().size;
                        this.state = GameEntity.constants[1];
                        // Low type ids get a fixed frame; from constants[55] up the frame is
                        // picked from the type's frameTables row with frameCounter modulo the row
                        // length, so frameCounter 17 on a row of length 5 uses entry 2.
                        if (this.typeId < GameEntity.constants[55]) {
                            this.frame = GameEntity.constants[1];
                        }
                        else {
                            final int n = GameScreen2.frameCounter % GameEntity.frameTables[this.typeId - GameEntity.constants[55]].length;
                            this.frame = GameEntity.frameTables[this.typeId - GameEntity.constants[55]][n];
                        }
                        this.animIndex = GameEntity.constants[1];
                        return;
                    }
                    // Bounce on a tile whose value contains every bit of constants[5]; requiring
                    // cooldown 0 keeps the bounce from firing again on the following ticks while
                    // the entity is still over the same tile.
                    if (this.cooldown == 0 && (TileMap.tileAt(this.posX, this.posY) & GameEntity.constants[5]) == GameEntity.constants[5]) {
                        // Velocity above constants[2] is replaced by constants[90]; otherwise its
                        // sign is flipped.
                        this.baseSpeed = ((this.baseSpeed > GameEntity.constants[2]) ? GameEntity.constants[90] : (-this.baseSpeed));
                        this.cooldown = GameEntity.constants[17];
                    }
                    // The freshly set cooldown is already decremented on the tick that set it.
                    if (this.cooldown > 0) {
                        this.cooldown -= GameEntity.constants[4];
                        break;
                    }
                    break;
                }
            }
            // State 2 is a timed pause with frame choice by type flags; flags outside 0–5 change
            // nothing but animIndex.
            case 2: {
                this.animIndex = GameEntity.constants[1];
                // Flags 0–3 share one rule and 4–5 another; each picks its frame first, then runs
                // the shared counter and exit test.
                switch (GameEntity.types[this.typeId].flags) {
                    case 0:
                    case 1:
                    case 2:
                    case 3: {
                        if (this.typeId == GameEntity.constants[66] || this.typeId == GameEntity.constants[67]) {
                            this.frame = GameEntity.constants[4];
                        }
                        else if (this.typeId == GameEntity.constants[78] || this.typeId == GameEntity.constants[57] || this.typeId == GameEntity.constants[68] || this.typeId == GameEntity.constants[58] || this.typeId == GameEntity.constants[56] || this.typeId == GameEntity.constants[69] || this.typeId == GameEntity.constants[72] || this.typeId == GameEntity.constants[73] || this.typeId == GameEntity.constants[79] || this.typeId == GameEntity.constants[74]) {
                            this.frame = GameEntity.constants[4];
                        }
                        else if (this.typeId == GameEntity.constants[55] || this.typeId == GameEntity.constants[56]) {
                            this.frame = GameEntity.constants[7];
                        }
                        else if (this.typeId == GameEntity.constants[89]) {
                            this.frame = GameEntity.constants[2];
                        }
                        else {
                            this.frame = GameEntity.constants[1];
                        }
                        // baseSpeed counts ticks here; the pause ends only when it passes
                        // constants[11] plus depth modulo constants[11] and the lastHitTime +
                        // delayMillis deadline has passed, whichever comes later.
                        this.baseSpeed += GameEntity.constants[4];
                        // Both parts must hold: with a base of 10 and depth 23 the counter must
                        // pass 13, and if the deadline still lies ahead the entity keeps waiting
                        // while the counter grows.
                        if (this.baseSpeed > GameEntity.constants[11] + this.depth % GameEntity.constants[11] && System.currentTimeMillis() - (this.lastHitTime + GameEntity.delayMillis) >= 0L) {
                            this.state = GameEntity.constants[6];
                        }
                        // Animated entities override the chosen frame with a toggle on
                        // frameCounter modulo constants[91].
                        if (this.animated) {
                            this.frame = ((GameScreen2.frameCounter % GameEntity.constants[91] > GameEntity.constants[4]) ? GameEntity.constants[1] : GameEntity.constants[4]);
                            break;
                        }
                        break;
                    }
                    case 4:
                    case 5: {
                        // Non-animated low type ids alternate between two frames, higher ones ask
                        // lookupTile for a frame, and animated ones read types[typeId].data at
                        // animFrame.
                        if (!this.animated) {
                            if (this.typeId < GameEntity.constants[55]) {
                                this.frame = ((GameScreen2.frameCounter % GameEntity.constants[2] > GameEntity.constants[4]) ? GameEntity.constants[1] : GameEntity.constants[4]);
                            }
                            else {
                                this.frame = this.lookupTile(GameScreen2.frameCounter);
                            }
                        }
                        else {
                            // animFrame is neither advanced nor range-checked in this state, so it
                            // must already lie inside data.
                            this.frame = GameEntity.types[this.typeId].data[this.animFrame];
                        }
                        // Unlike flags 0–3, this pause has no clock deadline and ends once the
                        // counter exceeds depth modulo constants[3].
                        this.baseSpeed += GameEntity.constants[4];
                        if (this.baseSpeed > this.depth % GameEntity.constants[3]) {
                            this.state = GameEntity.constants[6];
                        }
                        break;
                    }
                }
                break;
            }
            // State 3 is the attack: with no leader or dest, a negative effectId runs the
            // approach-and-strike path and any other value plays an effect animation on owner2;
            // otherwise the follow logic takes the tick.
            case 3: {
                if (this.leader == null && this.dest == null) {
                    if (this.effectId < 0) {
                        GameEntity gameEntity2;
                        int frame2;
                        if (this.typeId == GameEntity.constants[66] || this.typeId == GameEntity.constants[67]) {
                            gameEntity2 = this;
                            frame2 = GameEntity.constants[7];
                        }
                        else if (this.typeId == GameEntity.constants[68] || this.typeId == GameEntity.constants[58] || this.typeId == GameEntity.constants[56]) {
                            gameEntity2 = this;
                            frame2 = GameEntity.constants[7];
                        }
                        else if (this.typeId == GameEntity.constants[57]) {
                            gameEntity2 = this;
                            frame2 = GameEntity.constants[9];
                        }
                        else if (this.typeId == GameEntity.constants[69] || this.typeId == GameEntity.constants[72] || this.typeId == GameEntity.constants[73] || this.typeId == GameEntity.constants[79] || this.typeId == GameEntity.constants[78] || this.typeId == GameEntity.constants[75] || this.typeId == GameEntity.constants[76] || this.typeId == GameEntity.constants[77] || this.typeId == GameEntity.constants[59]) {
                            gameEntity2 = this;
                            frame2 = GameEntity.constants[3];
                        }
                        else if (this.typeId == GameEntity.constants[88]) {
                            gameEntity2 = this;
                            frame2 = GameEntity.constants[2];
                        }
                        else if (this.typeId == GameEntity.constants[87] || this.typeId == GameEntity.constants[55] || this.typeId == GameEntity.constants[57] || this.typeId == GameEntity.constants[68] || this.typeId == GameEntity.constants[56] || this.typeId == GameEntity.constants[89]) {
                            gameEntity2 = this;
                            frame2 = this.lookupOffset(GameScreen2.frameCounter);
                        }
                        else {
                            gameEntity2 = this;
                            // The default frame alternates on frameCounter; types whose flags
                            // equal constants[6] use constants[3] instead of constants[1] for one
                            // phase.
                            frame2 = ((GameScreen2.frameCounter % GameEntity.constants[2] > GameEntity.constants[4]) ? ((GameEntity.types[this.typeId].flags == GameEntity.constants[6]) ? GameEntity.constants[3] : GameEntity.constants[1]) : GameEntity.constants[4]);
                        }
                        gameEntity2.frame = frame2;
                        // baseSpeed 0 is the striking phase; setting it to constants[4] anywhere
                        // below starts the return home.
                        if (this.baseSpeed == 0) {
                            int posX2 = GameEntity.constants[1];
                            int posY2 = GameEntity.constants[1];
                            // The target point is read every tick, so a moving target is tracked.
                            if (this.animIndex2 == 0) {
                                posX2 = this.owner2.posX;
                                posY2 = this.owner2.posY;
                            }
                            else if (this.animIndex2 == GameEntity.constants[4]) {
                                posX2 = this.owner.code;
                                posY2 = this.owner.count;
                            }
                            // Within the larger of constants[25] and constants[6] in x, or for
                            // flags 0, a type-specific attack frame replaces the approach frame
                            // chosen above.
                            if (Trig.abs(posX2 - this.posX) < GameEntity.constants[25] || Trig.abs(posX2 - this.posX) < GameEntity.constants[6] || GameEntity.types[this.typeId].flags == 0) {
                                GameEntity gameEntity3;
                                int frame5;
                                if (this.typeId == GameEntity.constants[55] || this.typeId == GameEntity.constants[68] || this.typeId == GameEntity.constants[58] || this.typeId == GameEntity.constants[56]) {
                                    gameEntity3 = this;
                                    frame5 = GameEntity.constants[7];
                                }
                                else if (this.typeId == GameEntity.constants[57]) {
                                    gameEntity3 = this;
                                    frame5 = GameEntity.constants[9];
                                }
                                else if (this.typeId == GameEntity.constants[69] || this.typeId == GameEntity.constants[72] || this.typeId == GameEntity.constants[73] || this.typeId == GameEntity.constants[79] || this.typeId == GameEntity.constants[78] || this.typeId == GameEntity.constants[59]) {
                                    gameEntity3 = this;
                                    frame5 = GameEntity.constants[3];
                                }
                                else if (this.typeId == GameEntity.constants[87] || this.typeId == GameEntity.constants[55] || this.typeId == GameEntity.constants[56] || this.typeId == GameEntity.constants[89]) {
                                    gameEntity3 = this;
                                    frame5 = this.lookupOffset(GameScreen2.frameCounter);
                                }
                                else {
                                    gameEntity3 = this;
                                    frame5 = ((GameEntity.types[this.typeId].images.length == GameEntity.constants[3]) ? GameEntity.constants[1] : GameEntity.constants[3]);
                                }
                                gameEntity3.frame = frame5;
                            }
                            // Animated entities apply the same idea with constants[49] and
                            // constants[11], picking the frame from the size of the images array.
                            if (this.animated && (Trig.abs(posX2 - this.posX) < GameEntity.constants[49] || Trig.abs(posX2 - this.posX) < GameEntity.constants[11] || GameEntity.types[this.typeId].flags == 0)) {
                                this.frame = ((GameEntity.types[this.typeId].images.length == GameEntity.constants[3]) ? GameEntity.constants[1] : GameEntity.constants[3]);
                            }
                            // Animated strike: animFrame advances and wraps before indexing, using
                            // row constants[4] of frames while the target is far on both axes and
                            // row constants[1] otherwise; each branch wraps against the row it
                            // then reads.
                            if (this.animated) {
                                this.animFrame += GameEntity.constants[4];
                                if (Trig.abs(posX2 - this.posX) >= GameEntity.constants[49] && Trig.abs(posY2 - this.posY) >= GameEntity.constants[11]) {
                                    if (this.animFrame >= GameEntity.types[this.typeId].frames[GameEntity.constants[4]].length) {
                                        this.animFrame = GameEntity.constants[1];
                                    }
                                    this.frame = GameEntity.types[this.typeId].frames[GameEntity.constants[4]][this.animFrame];
                                }
                                else {
                                    if (this.animFrame >= GameEntity.types[this.typeId].frames[GameEntity.constants[1]].length) {
                                        this.animFrame = GameEntity.constants[1];
                                    }
                                    this.frame = GameEntity.types[this.typeId].frames[GameEntity.constants[1]][this.animFrame];
                                }
                            }
                            // Reaching one of these frames ends the strike by switching to the
                            // return phase.
                            if (this.frame == GameEntity.constants[3] || this.frame == GameEntity.constants[7] || this.frame == GameEntity.constants[9]) {
                                this.baseSpeed = GameEntity.constants[4];
                            }
                            // Homing in x moves by the gap divided by constants[3], truncated
                            // toward zero: with a divisor of 4, gaps 10, 8, 6 shrink by 2, 2, 1,
                            // and a gap under the divisor stops closing, which is why arrival
                            // tests use a distance threshold rather than equality.
                            if (GameEntity.types[this.typeId].flags != 0 && !this.dead && this.frozen && this.isFlipped) {
                                this.posX += (posX2 - this.posX) / GameEntity.constants[3];
                            }
                            // Leash: straying more than types[typeId].kind from baseX on either
                            // side starts the return.
                            if (this.posX > this.baseX + GameEntity.types[this.typeId].kind) {
                                this.baseSpeed = GameEntity.constants[4];
                            }
                            if (this.posX < this.baseX - GameEntity.types[this.typeId].kind) {
                                this.baseSpeed = GameEntity.constants[4];
                            }
                            // Types with flags constants[2] or constants[6] also close in
                            // vertically by 1/constants[21] of the gap per tick.
                            if ((GameEntity.types[this.typeId].flags == GameEntity.constants[2] || GameEntity.types[this.typeId].flags == GameEntity.constants[6]) && !this.dead) {
                                this.posY += (posY2 - this.posY) / GameEntity.constants[21];
                            }
                            // delayTicks counts strike ticks, so a strike that never connects
                            // still resolves once it exceeds constants[13].
                            this.delayTicks += GameEntity.constants[4];
                            // The strike resolves on the first tick that any of these holds: close
                            // contact (a wider box for animated entities), closeness within
                            // constants[13] on both axes, the timeout, the return flag already
                            // set, or, for type widths constants[92] and constants[93], the
                            // animation standing constants[5] frames before the end of row
                            // constants[1].
                            if ((this.animated && Trig.abs(posX2 - this.posX) < GameEntity.constants[49] && Trig.abs(posY2 - this.posY) < GameEntity.constants[16]) || (Trig.abs(posX2 - this.posX) < GameEntity.constants[13] && Trig.abs(posY2 - this.posY) < GameEntity.constants[13]) || this.delayTicks > GameEntity.constants[13] || this.baseSpeed == GameEntity.constants[4] || (GameEntity.types != null && GameEntity.types[this.typeId].frames != null && this.animFrame == GameEntity.types[this.typeId].frames[GameEntity.constants[1]].length - GameEntity.constants[5] && (this.getType().width == GameEntity.constants[92] || this.getType().width == GameEntity.constants[93]))) {
                                // The hit below fires once per strike provided constants[4] is
                                // nonzero, because the striking branch requires baseSpeed 0.
                                this.baseSpeed = GameEntity.constants[4];
                                if (this.animIndex2 == 0) {
                                    // Animated contact hit: damage lands at once, then a visual
                                    // chosen by the type width is spawned; spawn is used when
                                    // owner2 is to the right and spawnDirected with constants[54]
                                    // otherwise.
                                    if (this.animated && Trig.abs(posX2 - this.posX) < GameEntity.constants[49] && Trig.abs(posY2 - this.posY) < GameEntity.constants[16]) {
                                        this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        this.active = (GameEntity.constants[1] != 0);
                                        if (this.getType().width == GameEntity.constants[67]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[94], this.posX, this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[94], this.posX, this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[66]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[95], this.posX, this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[95], this.posX, this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[96]) {
                                            // spawnOnTarget takes owner2 itself rather than
                                            // coordinates.
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[97], this.owner2, GameEntity.constants[3]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[98]) {
                                            // Here inputBlocked is written only when the target is
                                            // Unit.getInstance(), while inputPending is written
                                            // for any target; the later width branches write both
                                            // only for that instance.
                                            if (this.owner2 == Unit.getInstance()) {
                                                GameState.inputBlocked = GameEntity.constants[4];
                                            }
                                            GameState.inputPending = GameEntity.constants[1];
                                            // Three copies of the effect at owner2.posX and
                                            // constants[41] either side, placed one tile below
                                            // baseY rather than at the target's y.
                                            AnimatedEffect.spawn(GameEntity.constants[99], this.owner2.posX, this.baseY + TileMap.tileSize, GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[99], this.owner2.posX - GameEntity.constants[41], this.baseY + TileMap.tileSize, GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[99], this.owner2.posX + GameEntity.constants[41], this.baseY + TileMap.tileSize, GameEntity.constants[5]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[100]) {
                                            if (this.owner2 == Unit.getInstance()) {
                                                GameState.inputBlocked = GameEntity.constants[4];
                                                GameState.inputPending = GameEntity.constants[1];
                                            }
                                            if (this.owner2.posX > this.posX) {
                                                // One effect at this entity, raised by height /
                                                // constants[5] and chosen by which side the target
                                                // is on, then a row of three over owner2 raised by
                                                // owner2.attackRange / constants[5].
                                                AnimatedEffect.spawn(GameEntity.constants[101], this.posX, this.posY - this.height / GameEntity.constants[5] + GameEntity.constants[6], GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawn(GameEntity.constants[102], this.posX, this.posY - this.height / GameEntity.constants[5] + GameEntity.constants[6], GameEntity.constants[4]);
                                            }
                                            AnimatedEffect.spawn(GameEntity.constants[103], this.owner2.posX, this.owner2.posY - this.owner2.attackRange / GameEntity.constants[5], GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[103], this.owner2.posX - GameEntity.constants[41], this.owner2.posY - this.owner2.attackRange / GameEntity.constants[5], GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[103], this.owner2.posX + GameEntity.constants[41], this.owner2.posY - this.owner2.attackRange / GameEntity.constants[5], GameEntity.constants[5]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[104]) {
                                            if (this.owner2.posX > this.posX) {
                                                // The spawn point is pushed health / constants[5]
                                                // toward the target's side of posX.
                                                AnimatedEffect.spawn(GameEntity.constants[105], this.posX + this.health / GameEntity.constants[5], this.posY - this.height / GameEntity.constants[5] - GameEntity.constants[6], GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[105], this.posX - this.health / GameEntity.constants[5], this.posY - this.height / GameEntity.constants[5] - GameEntity.constants[6], GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[106], this.owner2, GameEntity.constants[5]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[107]) {
                                            if (this.owner2 == Unit.getInstance()) {
                                                GameState.inputBlocked = GameEntity.constants[4];
                                                GameState.inputPending = GameEntity.constants[1];
                                            }
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[108], this.owner2, GameEntity.constants[5]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[109] || this.getType().width == GameEntity.constants[110]) {
                                            if (this.owner2 == Unit.getInstance()) {
                                                GameState.inputBlocked = GameEntity.constants[4];
                                                GameState.inputPending = GameEntity.constants[1];
                                            }
                                            // One effect on owner2 and four around it: two at
                                            // constants[41] to each side and above, two at
                                            // constants[21] to each side at its level.
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[129], this.owner2, GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[130], this.owner2.posX - GameEntity.constants[41], this.owner2.posY - GameEntity.constants[41], GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[130], this.owner2.posX + GameEntity.constants[41], this.owner2.posY - GameEntity.constants[41], GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[130], this.owner2.posX - GameEntity.constants[21], this.owner2.posY, GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[130], this.owner2.posX + GameEntity.constants[21], this.owner2.posY, GameEntity.constants[5]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[111] || this.getType().width == GameEntity.constants[112]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[95], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[95], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                            // This visual uses the entity's own facing as its
                                            // direction byte rather than the target-side test.
                                            AnimatedEffect.spawnDirected(GameEntity.constants[131], this.posX, this.posY, GameEntity.constants[4], (byte)this.facing);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[108], this.owner2, GameEntity.constants[4]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[113] || this.getType().width == GameEntity.constants[114]) {
                                            if (this.owner2 == Unit.getInstance()) {
                                                GameState.inputBlocked = GameEntity.constants[4];
                                                GameState.inputPending = GameEntity.constants[1];
                                            }
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[129], this.owner2, GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[130], this.owner2.posX - GameEntity.constants[41], this.owner2.posY - GameEntity.constants[41], GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[130], this.owner2.posX + GameEntity.constants[41], this.owner2.posY - GameEntity.constants[41], GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[130], this.owner2.posX - GameEntity.constants[21], this.owner2.posY, GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[130], this.owner2.posX + GameEntity.constants[21], this.owner2.posY, GameEntity.constants[5]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[115]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[116], this.posX + this.health / GameEntity.constants[5], this.posY - GameEntity.constants[6], GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[116], this.posX - this.health / GameEntity.constants[5], this.posY - GameEntity.constants[6], GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[108], this.owner2, GameEntity.constants[4]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[117] || this.getType().width == GameEntity.constants[118]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[119], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[119], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[106], this.owner2, GameEntity.constants[4]);
                                        }
                                        else if (this.getType().width == GameEntity.constants[93]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[119], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[119], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[92]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[95], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[95], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[120]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[121], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[121], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[122]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[113], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[113], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[123]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[94], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[94], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[124]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[113], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[113], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[125]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[126], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                                // These widths add a second effect at owner2's
                                                // position, whose last argument switches to
                                                // constants[54] when the target is on the left.
                                                AnimatedEffect.spawn(GameEntity.constants[127], this.owner2.posX, this.owner2.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[126], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                                AnimatedEffect.spawn(GameEntity.constants[127], this.owner2.posX, this.owner2.posY, GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[128]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[126], this.posX + this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4]);
                                                AnimatedEffect.spawn(GameEntity.constants[78], this.owner2.posX, this.owner2.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[126], this.posX - this.health / GameEntity.constants[5], this.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                                AnimatedEffect.spawn(GameEntity.constants[78], this.owner2.posX, this.owner2.posY, GameEntity.constants[54]);
                                            }
                                        }
                                    }
                                    else if (Trig.abs(posX2 - this.posX) < GameEntity.constants[25] && Trig.abs(posY2 - this.posY) < GameEntity.constants[16]) {
                                        this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        this.active = (GameEntity.constants[1] != 0);
                                    }
                                    else if (this.animated) {
                                        if (this.getType().width == GameEntity.constants[67]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[71], this.owner2.posX, this.owner2.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[71], this.owner2.posX, this.owner2.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[66]) {
                                            if (this.owner2.posX > this.posX) {
                                                AnimatedEffect.spawn(GameEntity.constants[56], this.owner2.posX, this.owner2.posY, GameEntity.constants[4]);
                                            }
                                            else {
                                                AnimatedEffect.spawnDirected(GameEntity.constants[56], this.owner2.posX, this.owner2.posY, GameEntity.constants[4], (byte)GameEntity.constants[54]);
                                            }
                                        }
                                        else if (this.getType().width == GameEntity.constants[96] || this.getType().width == GameEntity.constants[98]) {
                                            // The sideways offset is (facing - constants[4]) *
                                            // constants[16], so it is zero whenever facing equals
                                            // constants[4]; the missile starts constants[21] above
                                            // posY.
                                            Missile.spawnHoming(this.posX + (this.facing - GameEntity.constants[4]) * GameEntity.constants[16], this.posY - GameEntity.constants[21], this.animated, this.kind, this.getType().width, this.ammo, this.attackPower, this.owner2);
                                        }
                                        else if (this.getType().width == GameEntity.constants[100]) {
                                            // Effect-only widths: a visual on owner2, active
                                            // cleared, and damage applied at once.
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[132], this.owner2, GameEntity.constants[5]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[104]) {
                                            if (this.owner2 == Unit.getInstance()) {
                                                GameState.inputBlocked = GameEntity.constants[4];
                                                GameState.inputPending = GameEntity.constants[1];
                                            }
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[133], this.owner2, GameEntity.constants[5]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[107]) {
                                            // Same missile as above but offset by constants[31]
                                            // sideways and upward.
                                            Missile.spawnHoming(this.posX + (this.facing - GameEntity.constants[4]) * GameEntity.constants[31], this.posY - GameEntity.constants[31], this.animated, this.kind, this.getType().width, this.ammo, this.attackPower, this.owner2);
                                        }
                                        else if (this.getType().width == GameEntity.constants[109] || this.getType().width == GameEntity.constants[110]) {
                                            if (this.owner2 == Unit.getInstance()) {
                                                GameState.inputBlocked = GameEntity.constants[4];
                                                GameState.inputPending = GameEntity.constants[1];
                                            }
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[140], this.owner2, GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[141], this.owner2.posX - GameEntity.constants[21], this.owner2.posY, GameEntity.constants[5]);
                                            AnimatedEffect.spawn(GameEntity.constants[141], this.owner2.posX + GameEntity.constants[21], this.owner2.posY, GameEntity.constants[5]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[111] || this.getType().width == GameEntity.constants[112]) {
                                            if (this.owner2 == Unit.getInstance()) {
                                                GameState.inputBlocked = GameEntity.constants[4];
                                                GameState.inputPending = GameEntity.constants[1];
                                            }
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[139], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[113] || this.getType().width == GameEntity.constants[114]) {
                                            Missile.spawnHoming(this.posX + (this.facing - GameEntity.constants[4]) * GameEntity.constants[16], this.posY - GameEntity.constants[21], this.animated, this.kind, this.getType().width, this.ammo, this.attackPower, this.owner2);
                                        }
                                        else if (this.getType().width == GameEntity.constants[115]) {
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[134], this.owner2, GameEntity.constants[5]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[117] || this.getType().width == GameEntity.constants[118]) {
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[138], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[93]) {
                                            AnimatedEffect.spawn(GameEntity.constants[129], this.owner2.posX + GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[129], this.owner2.posX - GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[129], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[92]) {
                                            AnimatedEffect.spawn(GameEntity.constants[135], this.owner2.posX + GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[135], this.owner2.posX - GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[135], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[120]) {
                                            AnimatedEffect.spawn(GameEntity.constants[94], this.owner2.posX + GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[94], this.owner2.posX - GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[94], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[122]) {
                                            AnimatedEffect.spawn(GameEntity.constants[121], this.owner2.posX + GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[121], this.owner2.posX - GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[121], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[123]) {
                                            AnimatedEffect.spawn(GameEntity.constants[113], this.owner2.posX + GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[113], this.owner2.posX - GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[113], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[124]) {
                                            AnimatedEffect.spawn(GameEntity.constants[95], this.owner2.posX + GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[95], this.owner2.posX - GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[95], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[125]) {
                                            AnimatedEffect.spawn(GameEntity.constants[136], this.owner2.posX + GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[136], this.owner2.posX - GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[136], this.owner2, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[127], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                        else if (this.getType().width == GameEntity.constants[128]) {
                                            AnimatedEffect.spawn(GameEntity.constants[137], this.owner2.posX + GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawn(GameEntity.constants[137], this.owner2.posX - GameEntity.constants[6], this.owner2.posY, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[137], this.owner2, GameEntity.constants[4]);
                                            AnimatedEffect.spawnOnTarget(GameEntity.constants[78], this.owner2, GameEntity.constants[4]);
                                            this.active = (GameEntity.constants[1] != 0);
                                            this.owner2.showDamage(this.ammo, this.attackPower, this.animated, this.getType().width);
                                        }
                                    }
                                    else {
                                        // Non-animated ranged attack: a homing missile with
                                        // altPower in place of kind, started facing times
                                        // constants[11] from posY.
                                        Missile.spawnHoming(this.posX - GameEntity.constants[6], this.posY + this.facing * GameEntity.constants[11], this.animated, this.altPower, this.getType().width, this.ammo, this.attackPower, this.owner2);
                                    }
                                    this.active = (GameEntity.constants[1] != 0);
                                }
                                else if (this.animIndex2 == GameEntity.constants[4]) {
                                    if (Trig.abs(posX2 - this.posX) < GameEntity.constants[25] && Trig.abs(posY2 - this.posY) < GameEntity.constants[16]) {
                                        this.owner.active = (GameEntity.constants[4] != 0);
                                    }
                                    else if (this.animated) {
                                        Missile.spawn(this.posX - GameEntity.constants[6], this.posY + this.facing * GameEntity.constants[11] - GameEntity.constants[21], this.owner);
                                    }
                                    else {
                                        Missile.spawn(this.posX - GameEntity.constants[6], this.posY + this.facing * GameEntity.constants[11], this.owner);
                                    }
                                    this.active = (GameEntity.constants[1] != 0);
                                }
                            }
                            // Facing follows the target side on every striking tick, after the
                            // hit, so anything spawned above uses the previous tick's facing.
                            this.facing = ((this.posX < posX2) ? GameEntity.constants[4] : GameEntity.constants[54]);
                            break;
                        }
                        // Return phase: entities with nonzero flags and none of dead, frozen or
                        // isFlipped glide home by 1/constants[2] of the gap per axis; others are
                        // not moved by this step.
                        if (this.baseSpeed == GameEntity.constants[4]) {
                            if (GameEntity.types[this.typeId].flags != 0 && !this.dead && !this.frozen && !this.isFlipped) {
                                this.posX += (this.baseX - this.posX) / GameEntity.constants[2];
                                this.posY += (this.baseY - this.posY) / GameEntity.constants[2];
                            }
                            // Arrival within constants[6] on both axes hands over to state
                            // constants[5] and zeroes both counters for the next attack.
                            if (Trig.abs(this.baseX - this.posX) < GameEntity.constants[6] && Trig.abs(this.baseY - this.posY) < GameEntity.constants[6]) {
                                this.state = GameEntity.constants[5];
                                this.baseSpeed = GameEntity.constants[1];
                                this.delayTicks = GameEntity.constants[1];
                            }
                            break;
                        }
                        break;
                    }
                    else {
                        // Effect attack: baseSpeed 0 plays the effect animation aimed at owner2,
                        // and constants[4] glides home as in the strike path.
                        if (this.baseSpeed == 0) {
                            final int posX3 = this.owner2.posX;
                            final int posY3 = this.owner2.posY;
                            // animSet is copied every tick, so the row used for wrapping and the
                            // row read for the frame are always the same.
                            this.animIndex2 = this.animSet;
                            // Facing here uses constants[1] for the left side, and the direction
                            // byte below maps facing 0 to constants[54] and any other value to
                            // constants[4].
                            this.facing = ((this.posX < posX3) ? GameEntity.constants[4] : GameEntity.constants[1]);
                            if (this.animated) {
                                this.animFrame += GameEntity.constants[4];
                                // Finishing the row ends the attack: state constants[5], follow
                                // targets cleared, counters zeroed. animFrame is reset before the
                                // frame read below, so the index stays in the row.
                                if (this.animFrame >= GameEntity.types[this.typeId].frames[this.animIndex2].length) {
                                    this.animFrame = GameEntity.constants[1];
                                    this.state = GameEntity.constants[5];
                                    this.leader = null;
                                    this.dest = null;
                                    this.baseSpeed = GameEntity.constants[1];
                                    this.delayTicks = GameEntity.constants[1];
                                }
                                // The effect is spawned once per animation, on the row's last
                                // frame (length minus constants[4]), at owner2's position.
                                if (this.animFrame == GameEntity.types[this.typeId].frames[this.animIndex2].length - GameEntity.constants[4]) {
                                    if (this.actionType == 0) {
                                        AnimatedEffect.spawnDirected(this.effectId, posX3, posY3, GameEntity.constants[4], (byte)((this.facing == 0) ? GameEntity.constants[54] : GameEntity.constants[4]));
                                    }
                                    else if (this.actionType == GameEntity.constants[4] && this.effectId >= 0) {
                                        SpriteEffect.spawn(this.effectId, posX3, posY3, (byte)GameEntity.constants[4], (short)GameEntity.constants[54], (this.facing == 0) ? GameEntity.constants[54] : GameEntity.constants[4]);
                                    }
                                }
                                this.frame = GameEntity.types[this.typeId].frames[this.animSet][this.animFrame];
                            }
                            else {
                                // Without animation the effect is spawned on every tick of this
                                // phase; within this method only the leash checks below end it.
                                AnimatedEffect.spawnDirected(this.effectId, posX3, posY3, GameEntity.constants[4], (byte)((this.facing == 0) ? GameEntity.constants[54] : GameEntity.constants[4]));
                            }
                            // Same homing and leash rules as the strike path, using owner2's
                            // position.
                            if (GameEntity.types[this.typeId].flags != 0 && !this.dead && this.frozen && this.isFlipped) {
                                this.posX += (posX3 - this.posX) / GameEntity.constants[3];
                            }
                            if (this.posX > this.baseX + GameEntity.types[this.typeId].kind) {
                                this.baseSpeed = GameEntity.constants[4];
                            }
                            if (this.posX < this.baseX - GameEntity.types[this.typeId].kind) {
                                this.baseSpeed = GameEntity.constants[4];
                            }
                        }
                        else if (this.baseSpeed == GameEntity.constants[4]) {
                            if (GameEntity.types[this.typeId].flags != 0 && !this.dead && !this.frozen && !this.isFlipped) {
                                this.posX += (this.baseX - this.posX) / GameEntity.constants[2];
                                this.posY += (this.baseY - this.posY) / GameEntity.constants[2];
                            }
                            if (Trig.abs(this.baseX - this.posX) < GameEntity.constants[6] && Trig.abs(this.baseY - this.posY) < GameEntity.constants[6]) {
                                this.state = GameEntity.constants[5];
                                this.animFrame = GameEntity.constants[1];
                                this.baseSpeed = GameEntity.constants[1];
                                this.delayTicks = GameEntity.constants[1];
                            }
                        }
                        break;
                    }
                }
                // a leader or destination is set
                this.updateFollow();
                break;
            }
            // State 4 resets frame and counter use each tick; after constants[41] plus depth
            // modulo constants[6] ticks the entity is lifted by constants[5] and moved to state
            // constants[6] with the counter cleared.
            case 4: {
                this.animIndex = GameEntity.constants[1];
                this.frame = GameEntity.constants[1];
                this.baseSpeed += GameEntity.constants[4];
                if (this.baseSpeed > GameEntity.constants[41] + this.depth % GameEntity.constants[6]) {
                    this.posY -= GameEntity.constants[5];
                    this.state = GameEntity.constants[6];
                    this.baseSpeed = GameEntity.constants[1];
                    break;
                }
                break;
            }
            // Animated entities advance one data entry every constants[2] frames and wrap past the
            // last index; any exception here, such as a null data array, is swallowed so
            // updateMotion still runs.
            case 5: {
                try {
                    if (GameScreen2.frameCounter % GameEntity.constants[2] == 0 && this.animated) {
                        this.animFrame += GameEntity.constants[4];
                        if (this.animFrame > GameEntity.types[this.typeId].data.length - GameEntity.constants[4]) {
                            this.animFrame = GameEntity.constants[1];
                        }
                    }
                }
                catch (Exception ex) {}
                this.animIndex = GameEntity.constants[1];
                this.updateMotion();
                break;
            }
            // State 6 falls with growing speed and lands exactly on baseY, clamping any overshoot:
            // posY 95 with speed 8 after the increment reaches 103 and is set back to 100 when
            // baseY is 100.
            case 6: {
                this.animIndex = GameEntity.constants[1];
                this.baseSpeed += GameEntity.constants[4];
                this.posY += this.baseSpeed;
                if (this.posY >= this.baseY) {
                    this.posY = this.baseY;
                    this.baseSpeed = GameEntity.constants[1];
                    this.state = GameEntity.constants[6];
                    break;
                }
                break;
            }
            // State 7 is handed entirely to updateChase.
            case 7: {
                this.updateChase();
                break;
            }
            // State 8 holds a fixed frame and has no exit in this switch.
            case 8: {
                this.frame = GameEntity.constants[1];
                break;
            }
            // State 9 plays the type's idleTable row by frameCounter and switches to state
            // constants[8] when the row yields constants[4]. It needs typeId of at least
            // constants[55]; a lower id gives a negative row index and throws.
            case 9: {
                final int n2 = GameScreen2.frameCounter % GameEntity.idleTable[this.typeId - GameEntity.constants[55]].length;
                this.frame = GameEntity.idleTable[this.typeId - GameEntity.constants[55]][n2];
                if (this.frame == GameEntity.constants[4]) {
                    this.state = GameEntity.constants[8];
                    break;
                }
                break;
            }
        }
        // Runs after every state branch that did not return early.
        this.moveTowardTarget();
        // Removal needs both dead2 and spent health2; the entity still finishes this call,
        // including updateState below, after leaving the list.
        if (this.dead2 && this.health2 <= 0) {
            GameState.entityList.removeElement(this);
            // Only entities with a positive kind notify Task2.
            if (this.kind > 0) {
                Task2.onEntityRemoved(this);
            }
        }
        // Reports the state as it stands after any transition made above in this tick.
        this.updateState((byte)GameEntity.constants[4], this.state);
    }
}
