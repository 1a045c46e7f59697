/*
 * Runs one game actor per frame through a numbered state machine: falling and drifting, idling,
 * approaching and striking a holder creature or a Target, easing back to a home point, landing,
 * and playing fixed frame sequences. tick() reads per-type data from the static templates table,
 * indexed by typeId. It reads almost every threshold, frame number and state value from the static
 * constants array, so behaviour depends on both tables. Strikes reach the world through
 * Creature.showDamage, SpriteEffect, Effect and Projectiles calls. Each tick ends with advance(),
 * a possible removal from GameState.actors, and prune(), except when a falling actor leaves the
 * playfield and is reset.
 */
package app.game2;

/**
 * Each instance is one actor. Static fields are shared by every actor, while tick() changes only
 * this actor's fields plus GameState's hit fields and actor list.
 */
public final class Actor2 extends EffectList {
    /**
     * Supplies the board level that chooses the drift rule while falling. When hero is null,
     * Creature.getInstance() is checked instead. When hero is set but its board is null, the drift
     * is left unchanged that tick and there is no fallback.
     */
    public static Creature hero;
    /**
     * Wait in milliseconds added to lastHitTime before an idle actor with flags 0 to 3 may move
     * on. Being static, one value applies to every actor.
     */
    private static long cooldownMs;
    /**
     * Index of the image to draw. When animated is false, tick() does nothing unless frame lies
     * inside templates[typeId].images and that image is non-null. Every frame value chosen below
     * must therefore be a valid image index for the type, or the actor freezes.
     */
    private int frame;
    private byte variant;
    /**
     * Countdown started by a tile bounce while falling. While it is above zero no new bounce is
     * tested, so one solid tile cannot flip fallSpeed again on the next few ticks.
     */
    private int lifeTicks;
    /**
     * Per-type frame rows for the literal case 9, chosen by typeId - constants[55]. A frame is
     * sampled with frameCounter modulo the row length, so the row must exist and be non-empty, and
     * typeId must be at least constants[55].
     */
    private static byte[][] frameTable;
    /**
     * Both this flag and collidable must be true, with dead false, for the actor to step toward
     * its strike point. Both must be false for it to ease back home. The falling state clears
     * both.
     */
    public boolean flipped;
    /**
     * Handed to Projectiles.launch by animated ranged strikes. A positive value also makes removal
     * call Task.remove(this) besides dropping the actor from GameState.actors.
     */
    public short attackRange;
    /**
     * Half of it (width / constants[5]) shifts strike effects to the side of the actor that faces
     * holder.
     */
    public int width;
    private byte animGroup;
    private static int opaqueValue;
    private static Registry registry;
    /**
     * Switches frame selection from fixed indices to the template's palette rows and payload. It
     * also selects the wider proximity tests used for animated melee contact and changes which
     * ranged branch runs.
     */
    public boolean animated;
    /**
     * tick() only ever resets this index to constants[1], in nearly every state.
     */
    private int animIndex;
    /**
     * Picks the strike point during the approach: 0 aims at holder's posX/posY, constants[4] aims
     * at target, and any other value leaves the point at (constants[1], constants[1]). The
     * effect-spawn path overwrites it with animGroup.
     */
    private int groupIndex;
    /**
     * If this or anchor2 is set, the attack state skips its own approach logic and calls
     * updatePhase() instead. The effect-spawn path clears both when its animation finishes.
     */
    private Actor2 parent;
    private static byte[][] deathFrames;
    /**
     * Negative values make the attack state resolve a strike here. Zero or more is used as the
     * effect id spawned on holder's position.
     */
    private short tileId;
    /**
     * Starts at constants[4]. Projectile x offsets use (facing - constants[4]) times a step, which
     * is zero while facing still equals constants[4], so such a shot starts at the actor's own x.
     */
    public int facing = constants[4];
    private static byte[][] frameData;
    /**
     * On any tick where this is zero or below and dirY differs from constants[54], state is forced
     * to constants[4] before the switch. It is reloaded from getType().count when a falling actor
     * resets, and it must have expired before a dead2 actor is removed.
     */
    public int delayTicks;
    /**
     * When true the actor neither steps toward its strike point nor eases home. The falling state
     * clears it.
     */
    public boolean dead;
    private Creature anchor2;
    /**
     * Key of the main switch. Case labels are the literals 1 to 9, while every assignment reads a
     * constants entry, so a transition reaches whichever case label equals that entry. A value of
     * 0 makes tick() do nothing at all.
     */
    public int state;
    /**
     * Has two roles: in the falling state it is the horizontal drift added to x each tick. In the
     * attack state it counts approach ticks and forces the strike once it passes constants[13].
     */
    private int cooldown;
    /**
     * Marks a strike still owed to holder. At the top of tick(), whenever state differs from
     * constants[3], an owed strike is delivered through showDamage and holder is dropped.
     */
    public boolean active;
    /**
     * Home point, together with baseX. The attack leash is baseX plus or minus
     * templates[typeId].level, the return phase eases toward both values, and the landing state
     * clamps y to baseY.
     */
    public int baseY;
    public int y;
    public int baseX;
    public boolean enabled;
    /**
     * Its remainder against a constants entry varies per actor how long the idle and state-4 waits
     * last. Java's % keeps the sign of dirY, so a negative dirY shortens those waits. Equal to
     * constants[54], it also stops the delayTicks override.
     */
    public short dirY;
    /**
     * hitPoints and knockback are passed unchanged to showDamage and to Projectiles.launch. tick()
     * never changes them.
     */
    public int hitPoints;
    /**
     * Position in the same units as the GameState bounds, which are multiplied by constants[25]
     * before they are compared with x and y.
     */
    public int x;
    /**
     * Time, in System.currentTimeMillis units, from which the cooldownMs wait of the idle state is
     * measured.
     */
    private long lastHitTime;
    /**
     * Strike point when groupIndex is constants[4]. Its x and y steer the approach, and its
     * reached flag is set, instead of a shot being fired, once the actor is close on both axes.
     */
    private Target target;
    private static int[] constants;
    /**
     * Cleared while falling. It is read together with flipped by both the approach step and the
     * return easing.
     */
    public boolean collidable;
    /**
     * Index into templates and the selector for the long per-type frame chains. Comparisons
     * against constants[55] and above also split types that use frameData, frameTable, standFrame
     * or attackFrame.
     */
    public int typeId;
    /**
     * Creature being attacked: showDamage is called on it and effects are placed at its posX and
     * posY. The strike path with groupIndex 0 and the effect path with a non-negative tileId read
     * it without a check, so it must be set there.
     */
    private Creature holder;
    /**
     * Start time for the types that do not fall. 1200 ms after it they drop to state constants[1].
     */
    private long stamp;
    public int knockback;
    /**
     * Once true, the actor is removed at the end of the first tick in which delayTicks is zero or
     * below. The off-field reset return skips that check.
     */
    private boolean dead2;
    /**
     * Used in several ways: vertical speed while falling or landing, and a wait counter in the
     * idle and state-4 cases. In the attack state it is a phase flag: 0 while approaching,
     * constants[4] while returning home.
     */
    private int fallSpeed;
    /**
     * Position within a palette row or the payload array for animated types. Each wrap puts it
     * back to constants[1].
     */
    private int animIndex2;
    public boolean interactive;
    /**
     * Halved to place effects at mid-height on the actor, as holder's height is for effects on
     * holder.
     */
    public int height;
    /**
     * tick()'s main body runs only when this list is non-null or the type's level is 0.
     */
    private ItemList items2 = new ItemList();
    /**
     * Chooses how an animated effect attack plays tileId at the end of its cycle: 0 uses
     * SpriteEffect.spawnWithDirection, and constants[4] uses Effect.spawn. Any other value spawns
     * nothing.
     */
    private byte attackPhase;
    /**
     * Per-type data indexed by typeId: images, flags, level, palette, payload. A null entry or
     * null images array makes tick() return without running anything, not even advance().
     */
    public static TileSet[] templates;
    /**
     * Projectile kind for non-animated ranged strikes, passed where animated strikes pass
     * attackRange.
     */
    public short projectileType;

    // Per-frame update of the actor's state machine.
    public final void tick() {
        // Opaque guard; the condition is never true.
        if (opaqueValue != opaqueValue) {
            int copy = opaqueValue;
        }
        // The whole update, including advance() and prune(), is skipped unless the template and
        // its images exist, the current frame is drawable or the type is animated, and state is
        // non-zero. Because && short-circuits, templates[typeId] is null-checked before its images
        // are read.
        if (templates[typeId] != null && templates[typeId].images != null
                && (animated || frame < templates[typeId].images.length && templates[typeId].images[frame] != null)
                && state != 0) {
            // Types constants[55], constants[56] and constants[57] with no holder are pushed to
            // state constants[8] before anything else, every tick they lack one.
            if (this.holder == null && (typeId == constants[55] || typeId == constants[56] || typeId == constants[57])) {
                state = constants[8];
            }
            if (items2 != null || templates[typeId].level == 0) {
                // An owed strike is flushed before the switch, so leaving the attack state never
                // drops a hit. showDamage receives hitPoints, knockback, animated and the type's
                // width. holder is then cleared so the same hit cannot land twice.
                if (state != constants[3] && active) {
                    if (this.holder != null) {
                        this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                        this.holder = null;
                    }
                    active = constants[1] != 0;
                }
                // An expired delay overrides every state, including the one just forced above,
                // unless dirY equals constants[54].
                if (delayTicks <= 0 && dirY != constants[54]) {
                    state = constants[4];
                }
                // Dispatch on state. The labels are fixed literals, and every value written into
                // state comes from the constants table.
                switch (state) {
                    case 1:
                        // Each falling tick clears all five movement and collision flags, so an
                        // actor that fell cannot approach or return until something sets them
                        // again.
                        enabled = constants[1] != 0;
                        dead = constants[1] != 0;
                        interactive = constants[1] != 0;
                        collidable = constants[1] != 0;
                        flipped = constants[1] != 0;
                        // Types constants[63] and constants[64] skip motion and bounds checks
                        // entirely. They only wait out the 1200 ms timer below.
                        if (typeId != constants[63] && typeId != constants[64]) {
                            // Simple gravity: speed grows by constants[4] each tick and y advances
                            // by the new speed. Starting from a speed of zero, after n ticks y has
                            // moved by n(n+1)/2 times that step.
                            fallSpeed += constants[4];
                            y += fallSpeed;
                            // The drift rule depends on the board level of hero, or of
                            // Creature.getInstance() when hero is null. Above constants[65],
                            // cooldown changes by constants[6] every constants[10] ticks.
                            // Otherwise it changes by constants[4] every constants[5] ticks. The
                            // test is against constants[4] and constants[54], and a value between
                            // them is left alone.
                            if (hero != null) {
                                if (hero.board != null) {
                                    if (hero.board.info.level > constants[65]) {
                                        if (MainCanvas.frameCounter % constants[10] == 0) {
                                            if (cooldown > constants[4]) {
                                                cooldown += constants[6];
                                            } else if (cooldown < constants[54]) {
                                                cooldown -= constants[6];
                                            }
                                        }
                                    } else if (MainCanvas.frameCounter % constants[5] == 0) {
                                        if (cooldown > constants[4]) {
                                            cooldown -= constants[4];
                                        } else if (cooldown < constants[54]) {
                                            cooldown += constants[4];
                                        }
                                    }
                                }
                            } else if (Creature.getInstance() != null && Creature.getInstance().board != null) {
                                if (Creature.getInstance().board.info.level > constants[65]) {
                                    if (MainCanvas.frameCounter % constants[10] == 0) {
                                        if (cooldown > constants[4]) {
                                            cooldown += constants[6];
                                        } else if (cooldown < constants[54]) {
                                            cooldown -= constants[6];
                                        }
                                    }
                                } else if (MainCanvas.frameCounter % constants[5] == 0) {
                                    if (cooldown > constants[4]) {
                                        cooldown -= constants[4];
                                    } else if (cooldown < constants[54]) {
                                        cooldown += constants[4];
                                    }
                                }
                            }
                            // Drift is applied after the rule above, so a change made on this tick
                            // already moves the actor.
                            x += cooldown;
                            Actor2 self;
                            int animVal;
                            // Falling frame chosen by type group. Every branch assigns to this
                            // same actor. Groups are tested in order, so a type listed in an
                            // earlier group never reaches a later one.
                            if (typeId != constants[66] && typeId != constants[67]) {
                                if (typeId != constants[55] && typeId != constants[68] && typeId != constants[58]
                                        && typeId != constants[56] && typeId != constants[69] && typeId != constants[70]) {
                                    if (typeId != constants[71] && typeId != constants[72] && typeId != constants[73]
                                            && typeId != constants[74] && typeId != constants[75] && typeId != constants[76]
                                            && typeId != constants[77]) {
                                        if (typeId != constants[78] && typeId != constants[79]) {
                                            if (typeId == constants[57]) {
                                                self = this;
                                                animVal = constants[8];
                                            } else if (typeId != constants[80] && typeId != constants[81]
                                                    && typeId != constants[82] && typeId != constants[83]
                                                    && typeId != constants[84] && typeId != constants[85]
                                                    && typeId != constants[86]) {
                                                if (typeId == constants[87]) {
                                                    self = this;
                                                    animVal = constants[10];
                                                } else if (typeId == constants[88]) {
                                                    self = this;
                                                    animVal = constants[6];
                                                } else if (typeId == constants[89]) {
                                                    self = this;
                                                    animVal = constants[11];
                                                } else {
                                                    self = this;
                                                    // Types in no group fall back on animated:
                                                    // constants[11] when animated, else constants[5].
                                                    animVal = animated ? constants[11] : constants[5];
                                                }
                                            } else {
                                                self = this;
                                                animVal = constants[3];
                                            }
                                        } else {
                                            self = this;
                                            animVal = constants[7];
                                        }
                                    } else {
                                        self = this;
                                        animVal = constants[2];
                                    }
                                } else {
                                    self = this;
                                    animVal = constants[9];
                                }
                            } else {
                                self = this;
                                animVal = constants[7];
                            }
                            self.frame = animVal;
                            // The playfield is checked against GameState.maxY, minX and maxX, each
                            // scaled by constants[25]. There is no upper-edge check on y, so only
                            // falling past maxY or drifting sideways out of range triggers the
                            // reset.
                            if (y <= GameState.maxY * constants[25] && x >= GameState.minX * constants[25]
                                    && x <= GameState.maxX * constants[25]) {
                                // Bounce when the tile at the actor has every bit of constants[5]
                                // set. A speed above constants[2] is replaced by constants[90],
                                // and a slower one is reversed. lifeTicks then blocks another
                                // bounce for constants[17] ticks.
                                if (lifeTicks == 0 && (TileMap.tileAt2(x, y) & constants[5]) == constants[5]) {
                                    fallSpeed = fallSpeed > constants[2] ? constants[90] : -fallSpeed;
                                    lifeTicks = constants[17];
                                }
                                if (lifeTicks > 0) {
                                    lifeTicks -= constants[4];
                                }
                                // Inside the playfield the case ends normally, so advance() and
                                // prune() still run this tick.
                                break;
                            }
                            // Left the playfield: reset to the initial state
                            fallSpeed = constants[1];
                            cooldown = constants[1];
                            x = y = constants[1];
                            delayTicks = getType().count;
                            state = constants[1];
                            // Types below constants[55] restart on frame constants[1]. Others take
                            // a frame from their frameData row at the current frameCounter, so the
                            // row index typeId - constants[55] is never negative here.
                            if (typeId < constants[55]) {
                                frame = constants[1];
                            } else {
                                int fi = MainCanvas.frameCounter % Actor2.frameData[typeId - constants[55]].length;
                                frame = Actor2.frameData[typeId - constants[55]][fi];
                            }
                            animIndex = constants[1];
                            // Returning skips advance(), the dead2 removal and prune() for this
                            // tick.
                            return;
                        }
                        // Timeout for the types that do not fall, measured from stamp.
                        if (System.currentTimeMillis() - stamp > 1200L) {
                            state = constants[1];
                        }
                        break;
                    case 2:
                        // Idle state. Flags 0 to 3 use fixed poses and a wait that also respects
                        // cooldownMs. Flags 4 and 5 use stand or payload frames with a shorter
                        // wait. Any other flag value leaves the actor idle with no transition.
                        animIndex = constants[1];
                        switch (templates[typeId].flags) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                if (typeId != constants[66] && typeId != constants[67]) {
                                    if (typeId != constants[78] && typeId != constants[57] && typeId != constants[68]
                                            && typeId != constants[58] && typeId != constants[56] && typeId != constants[69]
                                            && typeId != constants[72] && typeId != constants[73] && typeId != constants[79]
                                            && typeId != constants[74]) {
                                        if (typeId != constants[55] && typeId != constants[56]) {
                                            if (typeId == constants[89]) {
                                                frame = constants[2];
                                            } else {
                                                frame = constants[1];
                                            }
                                        } else {
                                            frame = constants[7];
                                        }
                                    } else {
                                        frame = constants[4];
                                    }
                                } else {
                                    frame = constants[4];
                                }
                                // fallSpeed counts idle ticks and must pass constants[11] + dirY %
                                // constants[11]. For an entry of 5, dirY 7 gives a threshold of 5
                                // + 2 = 7 and dirY -7 gives 5 - 2 = 3. The cooldownMs time test
                                // must hold on the same tick.
                                fallSpeed += constants[4];
                                if (fallSpeed > constants[11] + dirY % constants[11]
                                        && System.currentTimeMillis() - (lastHitTime + cooldownMs) >= 0L) {
                                    state = constants[6];
                                }
                                // Animated types override the pose and switch between constants[1]
                                // and constants[4] on frameCounter modulo constants[91].
                                if (animated) {
                                    frame = MainCanvas.frameCounter % constants[91] > constants[4] ? constants[1] : constants[4];
                                }
                                break;
                            case 4:
                            case 5:
                                // Non-animated types below constants[55] alternate on frameCounter
                                // modulo constants[2], and the rest use standFrame. Animated types
                                // read payload[animIndex2], which only the state-5 case advances.
                                if (!animated) {
                                    if (typeId < constants[55]) {
                                        frame = MainCanvas.frameCounter % constants[2] > constants[4] ? constants[1] : constants[4];
                                    } else {
                                        frame = standFrame(MainCanvas.frameCounter);
                                    }
                                } else {
                                    frame = templates[typeId].payload[animIndex2];
                                }
                                fallSpeed += constants[4];
                                // This threshold is only dirY % constants[3], so it can be zero or
                                // negative and the transition can fire on the first idle tick.
                                if (fallSpeed > dirY % constants[3]) {
                                    state = constants[6];
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        // A set parent or anchor2 hands the whole attack state to updatePhase()
                        // below.
                        if (parent == null && anchor2 == null) {
                            // Negative tileId: the strike is resolved here, starting with a pose
                            // chosen by type group.
                            if (tileId < 0) {
                                Actor2 self;
                                int frameVal;
                                if (typeId != constants[66] && typeId != constants[67]) {
                                    if (typeId != constants[68] && typeId != constants[58] && typeId != constants[56]) {
                                        if (typeId == constants[57]) {
                                            self = this;
                                            frameVal = constants[9];
                                        } else if (typeId != constants[69] && typeId != constants[72] && typeId != constants[73]
                                                && typeId != constants[79] && typeId != constants[78] && typeId != constants[75]
                                                && typeId != constants[76] && typeId != constants[77] && typeId != constants[59]) {
                                            if (typeId == constants[88]) {
                                                self = this;
                                                frameVal = constants[2];
                                            } else if (typeId != constants[87] && typeId != constants[55]
                                                    && typeId != constants[57] && typeId != constants[68]
                                                    && typeId != constants[56] && typeId != constants[89]) {
                                                self = this;
                                                // Generic types alternate on frameCounter modulo
                                                // constants[2]. Above constants[4] they show
                                                // constants[3] when flags equals constants[6] and
                                                // constants[1] otherwise, and at or below it they
                                                // show constants[4].
                                                frameVal = MainCanvas.frameCounter % constants[2] > constants[4]
                                                        ? templates[typeId].flags == constants[6] ? constants[3] : constants[1]
                                                        : constants[4];
                                            } else {
                                                self = this;
                                                frameVal = attackFrame(MainCanvas.frameCounter);
                                            }
                                        } else {
                                            self = this;
                                            frameVal = constants[3];
                                        }
                                    } else {
                                        self = this;
                                        frameVal = constants[7];
                                    }
                                } else {
                                    self = this;
                                    frameVal = constants[7];
                                }
                                self.frame = frameVal;
                                // fallSpeed 0 is the approach phase. The return phase is handled
                                // after this block.
                                if (fallSpeed == 0) {
                                    int tx = constants[1];
                                    int ty = constants[1];
                                    // Strike point: holder's position for groupIndex 0, target's
                                    // for constants[4]. Any other index keeps the constants[1]
                                    // point, so the actor heads toward that point.
                                    if (groupIndex == 0) {
                                        tx = this.holder.posX;
                                        ty = this.holder.posY;
                                    } else if (groupIndex == constants[4]) {
                                        tx = target.x;
                                        ty = target.y;
                                    }
                                    // The strike pose is taken when the horizontal gap is under
                                    // constants[25] or under constants[6], or at once for flags 0
                                    // types. Only the larger of those two entries decides, since
                                    // either test passing is enough.
                                    if (TrigLookup.absInt(tx - x) < constants[25] || TrigLookup.absInt(tx - x) < constants[6]
                                            || templates[typeId].flags == 0) {
                                        Actor2 self2;
                                        int hitFrame;
                                        if (typeId != constants[55] && typeId != constants[68] && typeId != constants[58]
                                                && typeId != constants[56]) {
                                            if (typeId == constants[57]) {
                                                self2 = this;
                                                hitFrame = constants[9];
                                            } else if (typeId != constants[69] && typeId != constants[72]
                                                    && typeId != constants[73] && typeId != constants[79]
                                                    && typeId != constants[78] && typeId != constants[59]) {
                                                if (typeId == constants[87] || typeId == constants[55] || typeId == constants[56]
                                                        || typeId == constants[89]) {
                                                    self2 = this;
                                                    hitFrame = attackFrame(MainCanvas.frameCounter);
                                                } else {
                                                    self2 = this;
                                                    if (templates[typeId].images.length == constants[3]) {
                                                        hitFrame = constants[1];
                                                    } else {
                                                        hitFrame = constants[3];
                                                    }
                                                }
                                            } else {
                                                self2 = this;
                                                hitFrame = constants[3];
                                            }
                                        } else {
                                            self2 = this;
                                            hitFrame = constants[7];
                                        }
                                        self2.frame = hitFrame;
                                    }
                                    // Animated types use their own reach, constants[49] or
                                    // constants[11] horizontally, and pick the pose by image
                                    // count: constants[1] when there are exactly constants[3]
                                    // images, else constants[3].
                                    if (animated && (TrigLookup.absInt(tx - x) < constants[49] || TrigLookup.absInt(tx - x) < constants[11]
                                            || templates[typeId].flags == 0)) {
                                        frame = templates[typeId].images.length == constants[3] ? constants[1] : constants[3];
                                    }
                                    // animIndex2 advances every tick. Row constants[4] of palette
                                    // plays while far on both axes, and row constants[1]
                                    // otherwise. Each row wraps to its start when the index
                                    // reaches its length, so both rows must be non-empty, and the
                                    // palette pose replaces the one chosen above.
                                    if (animated) {
                                        animIndex2 += constants[4];
                                        if (TrigLookup.absInt(tx - x) >= constants[49] && TrigLookup.absInt(ty - y) >= constants[11]) {
                                            if (animIndex2 >= templates[typeId].palette[constants[4]].length) {
                                                animIndex2 = constants[1];
                                            }
                                            frame = templates[typeId].palette[constants[4]][animIndex2];
                                        } else {
                                            if (animIndex2 >= templates[typeId].palette[constants[1]].length) {
                                                animIndex2 = constants[1];
                                            }
                                            frame = templates[typeId].palette[constants[1]][animIndex2];
                                        }
                                    }
                                    // Landing on one of the strike poses constants[3],
                                    // constants[7] or constants[9] switches to the return phase.
                                    // The hit itself is still resolved further down on this same
                                    // tick.
                                    if (frame == constants[3] || frame == constants[7] || frame == constants[9]) {
                                        fallSpeed = constants[4];
                                    }
                                    // Step is the gap divided by constants[3], truncated toward
                                    // zero, so the gap stalls below that divisor. For example, a
                                    // gap of 10 and a divisor of 4 gives steps 2, 2, 1, 1, 1 and
                                    // then stops with 3 left.
                                    if (templates[typeId].flags != 0 && !dead && collidable && flipped) {
                                        x += (tx - x) / constants[3];
                                    }
                                    // Leash: straying more than templates[typeId].level from baseX
                                    // on either side ends the approach and starts the return.
                                    if (x > baseX + templates[typeId].level) {
                                        fallSpeed = constants[4];
                                    }
                                    if (x < baseX - templates[typeId].level) {
                                        fallSpeed = constants[4];
                                    }
                                    // Types with flags constants[2] or constants[6] also close
                                    // vertically, by the gap divided by constants[21], again
                                    // truncated.
                                    if ((templates[typeId].flags == constants[2] || templates[typeId].flags == constants[6]) && !dead) {
                                        y += (ty - y) / constants[21];
                                    }
                                    // Counts approach ticks. Above constants[13] the strike
                                    // resolves wherever the actor is.
                                    cooldown += constants[4];
                                    // Resolution test. && binds tighter than ||, so any one group
                                    // is enough: animated and close on both axes, within
                                    // constants[13] on both axes, the tick limit, the return phase
                                    // already chosen, or, for widths constants[92] and
                                    // constants[93], the palette index reaching row length minus
                                    // constants[5].
                                    if (animated && TrigLookup.absInt(tx - x) < constants[49] && TrigLookup.absInt(ty - y) < constants[16]
                                            || TrigLookup.absInt(tx - x) < constants[13] && TrigLookup.absInt(ty - y) < constants[13]
                                            || cooldown > constants[13] || fallSpeed == constants[4] || templates != null
                                            && templates[typeId].palette != null
                                            && animIndex2 == templates[typeId].palette[constants[1]].length - constants[5]
                                            && (getType().width == constants[92] || getType().width == constants[93])) {
                                        // Resolving always moves to the return phase, whether the
                                        // strike hits, fires or only marks the target.
                                        fallSpeed = constants[4];
                                        if (groupIndex == 0) {
                                            // Animated contact: damage lands at once, active is
                                            // cleared so nothing is flushed later, and a hit
                                            // effect chosen by getType().width is placed.
                                            if (animated && TrigLookup.absInt(tx - x) < constants[49] && TrigLookup.absInt(ty - y) < constants[16]) {
                                                this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                active = constants[1] != 0;
                                                if (getType().width == constants[67]) {
                                                    // Pattern used throughout: if holder is to the right
                                                    // of the actor the effect spawns plainly. Otherwise
                                                    // spawnWithDirection passes constants[54] as the
                                                    // direction byte so the effect faces the other way.
                                                    if (this.holder.posX > x) {
                                                        SpriteEffect.spawn(constants[94], x, y, constants[4]);
                                                    } else {
                                                        SpriteEffect.spawnWithDirection(constants[94], x, y, constants[4],
                                                                (byte) constants[54]);
                                                    }
                                                } else if (getType().width == constants[66]) {
                                                    if (this.holder.posX > x) {
                                                        SpriteEffect.spawn(constants[95], x, y, constants[4]);
                                                    } else {
                                                        SpriteEffect.spawnWithDirection(constants[95], x, y, constants[4],
                                                                (byte) constants[54]);
                                                    }
                                                } else if (getType().width == constants[96]) {
                                                    SpriteEffect.attachTo(constants[97], this.holder, constants[3]);
                                                } else if (getType().width == constants[98]) {
                                                    // Local-player feedback: localHitEffect is set only
                                                    // when holder is Creature.getInstance(). For this
                                                    // width localHitTimer is reset for any holder.
                                                    if (this.holder == Creature.getInstance()) {
                                                        GameState.localHitEffect = constants[4];
                                                    }
                                                    GameState.localHitTimer = constants[1];
                                                    // Three ground effects appear at holder's posX and
                                                    // at posX plus and minus constants[41], all at baseY
                                                    // plus TileMap.groundOffset.
                                                    SpriteEffect.spawn(constants[99], this.holder.posX, baseY + TileMap.groundOffset, constants[5]);
                                                    SpriteEffect.spawn(constants[99], this.holder.posX - constants[41], baseY + TileMap.groundOffset,
                                                            constants[5]);
                                                    SpriteEffect.spawn(constants[99], this.holder.posX + constants[41], baseY + TileMap.groundOffset,
                                                            constants[5]);
                                                } else if (getType().width == constants[100]) {
                                                    if (this.holder == Creature.getInstance()) {
                                                        GameState.localHitEffect = constants[4];
                                                        GameState.localHitTimer = constants[1];
                                                    }
                                                    // Effects for this width sit at the actor's
                                                    // mid-height, y minus height / constants[5] plus
                                                    // constants[6]. Three more appear at holder's
                                                    // mid-height, spread by constants[41].
                                                    if (this.holder.posX > x) {
                                                        SpriteEffect.spawn(constants[101], x,
                                                                y - height / constants[5] + constants[6], constants[4]);
                                                    } else {
                                                        SpriteEffect.spawn(constants[102], x,
                                                                y - height / constants[5] + constants[6], constants[4]);
                                                    }
                                                    SpriteEffect.spawn(constants[103], this.holder.posX,
                                                            this.holder.posY - this.holder.height / constants[5], constants[5]);
                                                    SpriteEffect.spawn(constants[103], this.holder.posX - constants[41],
                                                            this.holder.posY - this.holder.height / constants[5], constants[5]);
                                                    SpriteEffect.spawn(constants[103], this.holder.posX + constants[41],
                                                            this.holder.posY - this.holder.height / constants[5], constants[5]);
                                                } else if (getType().width == constants[104]) {
                                                    if (this.holder.posX > x) {
                                                        SpriteEffect.spawn(constants[105], x + width / constants[5],
                                                                y - height / constants[5] - constants[6], constants[4]);
                                                    } else {
                                                        SpriteEffect.spawnWithDirection(constants[105], x - width / constants[5],
                                                                y - height / constants[5] - constants[6], constants[4],
                                                                (byte) constants[54]);
                                                    }
                                                    SpriteEffect.attachTo(constants[106], this.holder, constants[5]);
                                                } else if (getType().width == constants[107]) {
                                                    if (this.holder == Creature.getInstance()) {
                                                        GameState.localHitEffect = constants[4];
                                                        GameState.localHitTimer = constants[1];
                                                    }
                                                    SpriteEffect.attachTo(constants[108], this.holder, constants[5]);
                                                } else if (getType().width != constants[109] && getType().width != constants[110]) {
                                                    if (getType().width != constants[111] && getType().width != constants[112]) {
                                                        if (getType().width != constants[113] && getType().width != constants[114]) {
                                                            // Width constants[115]: a side effect offset by half
                                                            // the width and raised by constants[6], plus an
                                                            // effect attached to holder.
                                                            if (getType().width == constants[115]) {
                                                                if (this.holder.posX > x) {
                                                                    SpriteEffect.spawn(constants[116], x + width / constants[5],
                                                                            y - constants[6], constants[4]);
                                                                } else {
                                                                    SpriteEffect.spawnWithDirection(constants[116], x - width / constants[5],
                                                                            y - constants[6], constants[4],
                                                                            (byte) constants[54]);
                                                                }
                                                                SpriteEffect.attachTo(constants[108], this.holder, constants[4]);
                                                            } else if (getType().width != constants[117]
                                                                    && getType().width != constants[118]) {
                                                                if (getType().width == constants[93]) {
                                                                    if (this.holder.posX > x) {
                                                                        SpriteEffect.spawn(constants[119], x + width / constants[5],
                                                                                y, constants[4]);
                                                                    } else {
                                                                        SpriteEffect.spawnWithDirection(constants[119], x - width / constants[5],
                                                                                y, constants[4],
                                                                                (byte) constants[54]);
                                                                    }
                                                                } else if (getType().width == constants[92]) {
                                                                    if (this.holder.posX > x) {
                                                                        SpriteEffect.spawn(constants[95], x + width / constants[5], y,
                                                                                constants[4]);
                                                                    } else {
                                                                        SpriteEffect.spawnWithDirection(constants[95], x - width / constants[5], y,
                                                                                constants[4], (byte) constants[54]);
                                                                    }
                                                                } else if (getType().width == constants[120]) {
                                                                    if (this.holder.posX > x) {
                                                                        SpriteEffect.spawn(constants[121], x + width / constants[5],
                                                                                y, constants[4]);
                                                                    } else {
                                                                        SpriteEffect.spawnWithDirection(constants[121], x - width / constants[5],
                                                                                y, constants[4],
                                                                                (byte) constants[54]);
                                                                    }
                                                                } else if (getType().width == constants[122]) {
                                                                    if (this.holder.posX > x) {
                                                                        SpriteEffect.spawn(constants[113], x + width / constants[5],
                                                                                y, constants[4]);
                                                                    } else {
                                                                        SpriteEffect.spawnWithDirection(constants[113], x - width / constants[5],
                                                                                y, constants[4],
                                                                                (byte) constants[54]);
                                                                    }
                                                                } else if (getType().width == constants[123]) {
                                                                    if (this.holder.posX > x) {
                                                                        SpriteEffect.spawn(constants[94], x + width / constants[5], y,
                                                                                constants[4]);
                                                                    } else {
                                                                        SpriteEffect.spawnWithDirection(constants[94], x - width / constants[5], y,
                                                                                constants[4], (byte) constants[54]);
                                                                    }
                                                                } else if (getType().width == constants[124]) {
                                                                    if (this.holder.posX > x) {
                                                                        SpriteEffect.spawn(constants[113], x + width / constants[5],
                                                                                y, constants[4]);
                                                                    } else {
                                                                        SpriteEffect.spawnWithDirection(constants[113], x - width / constants[5],
                                                                                y, constants[4],
                                                                                (byte) constants[54]);
                                                                    }
                                                                } else if (getType().width == constants[125]) {
                                                                    // Widths constants[125] and constants[128] also
                                                                    // spawn an effect on holder itself. Its last
                                                                    // argument follows the side: constants[4] when
                                                                    // holder is to the right, constants[54] when not.
                                                                    if (this.holder.posX > x) {
                                                                        SpriteEffect.spawn(constants[126], x + width / constants[5],
                                                                                y, constants[4]);
                                                                        SpriteEffect.spawn(constants[127], this.holder.posX, this.holder.posY,
                                                                                constants[4]);
                                                                    } else {
                                                                        SpriteEffect.spawnWithDirection(constants[126], x - width / constants[5],
                                                                                y, constants[4],
                                                                                (byte) constants[54]);
                                                                        SpriteEffect.spawn(constants[127], this.holder.posX, this.holder.posY,
                                                                                constants[54]);
                                                                    }
                                                                } else if (getType().width == constants[128]) {
                                                                    if (this.holder.posX > x) {
                                                                        SpriteEffect.spawn(constants[126], x + width / constants[5],
                                                                                y, constants[4]);
                                                                        SpriteEffect.spawn(constants[78], this.holder.posX, this.holder.posY,
                                                                                constants[4]);
                                                                    } else {
                                                                        SpriteEffect.spawnWithDirection(constants[126], x - width / constants[5],
                                                                                y, constants[4],
                                                                                (byte) constants[54]);
                                                                        SpriteEffect.spawn(constants[78], this.holder.posX, this.holder.posY,
                                                                                constants[54]);
                                                                    }
                                                                }
                                                            } else {
                                                                // Widths constants[117] and constants[118]: side
                                                                // effect at the actor's y plus an effect attached to
                                                                // holder.
                                                                if (this.holder.posX > x) {
                                                                    SpriteEffect.spawn(constants[119], x + width / constants[5], y,
                                                                            constants[4]);
                                                                } else {
                                                                    SpriteEffect.spawnWithDirection(constants[119], x - width / constants[5], y,
                                                                            constants[4], (byte) constants[54]);
                                                                }
                                                                SpriteEffect.attachTo(constants[106], this.holder, constants[4]);
                                                            }
                                                        } else {
                                                            // Widths constants[113] and constants[114]: local
                                                            // feedback, an attached effect and four bursts
                                                            // around holder at plus and minus constants[41] and
                                                            // constants[21].
                                                            if (this.holder == Creature.getInstance()) {
                                                                GameState.localHitEffect = constants[4];
                                                                GameState.localHitTimer = constants[1];
                                                            }
                                                            SpriteEffect.attachTo(constants[129], this.holder, constants[5]);
                                                            SpriteEffect.spawn(constants[130], this.holder.posX - constants[41],
                                                                    this.holder.posY - constants[41], constants[4]);
                                                            SpriteEffect.spawn(constants[130], this.holder.posX + constants[41],
                                                                    this.holder.posY - constants[41], constants[4]);
                                                            SpriteEffect.spawn(constants[130], this.holder.posX - constants[21], this.holder.posY,
                                                                    constants[5]);
                                                            SpriteEffect.spawn(constants[130], this.holder.posX + constants[21], this.holder.posY,
                                                                    constants[5]);
                                                        }
                                                    } else {
                                                        // Widths constants[111] and constants[112]: besides
                                                        // the side effect, one more is spawned using facing,
                                                        // cast to byte, as its direction.
                                                        if (this.holder.posX > x) {
                                                            SpriteEffect.spawn(constants[95], x + width / constants[5], y,
                                                                    constants[4]);
                                                        } else {
                                                            SpriteEffect.spawnWithDirection(constants[95], x - width / constants[5], y,
                                                                    constants[4], (byte) constants[54]);
                                                        }
                                                        SpriteEffect.spawnWithDirection(constants[131], x, y, constants[4], (byte) facing);
                                                        SpriteEffect.attachTo(constants[108], this.holder, constants[4]);
                                                    }
                                                } else {
                                                    // Widths constants[109] and constants[110] get the
                                                    // same four-burst pattern as constants[113]/[114].
                                                    if (this.holder == Creature.getInstance()) {
                                                        GameState.localHitEffect = constants[4];
                                                        GameState.localHitTimer = constants[1];
                                                    }
                                                    SpriteEffect.attachTo(constants[129], this.holder, constants[5]);
                                                    SpriteEffect.spawn(constants[130], this.holder.posX - constants[41],
                                                            this.holder.posY - constants[41], constants[4]);
                                                    SpriteEffect.spawn(constants[130], this.holder.posX + constants[41],
                                                            this.holder.posY - constants[41], constants[4]);
                                                    SpriteEffect.spawn(constants[130], this.holder.posX - constants[21], this.holder.posY,
                                                            constants[5]);
                                                    SpriteEffect.spawn(constants[130], this.holder.posX + constants[21], this.holder.posY,
                                                            constants[5]);
                                                }
                                            } else if (TrigLookup.absInt(tx - x) >= constants[25] || TrigLookup.absInt(ty - y) >= constants[16]) {
                                                // Animated ranged strikes branch on width again.
                                                // Some attach an effect and deal damage at once.
                                                // Others call Projectiles.launch from x plus (facing
                                                // - constants[4]) times constants[31] or
                                                // constants[16], carrying attackRange, hitPoints,
                                                // knockback and holder, so the damage is left to the
                                                // projectile.
                                                if (animated) {
                                                    if (getType().width == constants[67]) {
                                                        if (this.holder.posX > x) {
                                                            SpriteEffect.spawn(constants[71], this.holder.posX, this.holder.posY, constants[4]);
                                                        } else {
                                                            SpriteEffect.spawnWithDirection(constants[71], this.holder.posX, this.holder.posY, constants[4],
                                                                    (byte) constants[54]);
                                                        }
                                                    } else if (getType().width == constants[66]) {
                                                        if (this.holder.posX > x) {
                                                            SpriteEffect.spawn(constants[56], this.holder.posX, this.holder.posY, constants[4]);
                                                        } else {
                                                            SpriteEffect.spawnWithDirection(constants[56], this.holder.posX, this.holder.posY, constants[4],
                                                                    (byte) constants[54]);
                                                        }
                                                    } else if (getType().width != constants[96] && getType().width != constants[98]) {
                                                        if (getType().width == constants[100]) {
                                                            SpriteEffect.attachTo(constants[132], this.holder, constants[5]);
                                                            active = constants[1] != 0;
                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                        } else if (getType().width == constants[104]) {
                                                            if (this.holder == Creature.getInstance()) {
                                                                GameState.localHitEffect = constants[4];
                                                                GameState.localHitTimer = constants[1];
                                                            }
                                                            SpriteEffect.attachTo(constants[133], this.holder, constants[5]);
                                                            active = constants[1] != 0;
                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                        } else if (getType().width == constants[107]) {
                                                            Projectiles.launch(x + (facing - constants[4]) * constants[31],
                                                                    y - constants[31], animated, attackRange, getType().width, hitPoints, knockback, this.holder);
                                                        } else if (getType().width != constants[109] && getType().width != constants[110]) {
                                                            if (getType().width != constants[111] && getType().width != constants[112]) {
                                                                if (getType().width != constants[113] && getType().width != constants[114]) {
                                                                    if (getType().width == constants[115]) {
                                                                        SpriteEffect.attachTo(constants[134], this.holder, constants[5]);
                                                                        active = constants[1] != 0;
                                                                        this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                    } else if (getType().width != constants[117]
                                                                            && getType().width != constants[118]) {
                                                                        if (getType().width == constants[93]) {
                                                                            SpriteEffect.spawn(constants[129], this.holder.posX + constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.spawn(constants[129], this.holder.posX - constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.attachTo(constants[129], this.holder, constants[4]);
                                                                            active = constants[1] != 0;
                                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                        } else if (getType().width == constants[92]) {
                                                                            SpriteEffect.spawn(constants[135], this.holder.posX + constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.spawn(constants[135], this.holder.posX - constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.attachTo(constants[135], this.holder, constants[4]);
                                                                            active = constants[1] != 0;
                                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                        } else if (getType().width == constants[120]) {
                                                                            SpriteEffect.spawn(constants[94], this.holder.posX + constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.spawn(constants[94], this.holder.posX - constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.attachTo(constants[94], this.holder, constants[4]);
                                                                            active = constants[1] != 0;
                                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                        } else if (getType().width == constants[122]) {
                                                                            SpriteEffect.spawn(constants[121], this.holder.posX + constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.spawn(constants[121], this.holder.posX - constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.attachTo(constants[121], this.holder, constants[4]);
                                                                            active = constants[1] != 0;
                                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                        } else if (getType().width == constants[123]) {
                                                                            SpriteEffect.spawn(constants[113], this.holder.posX + constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.spawn(constants[113], this.holder.posX - constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.attachTo(constants[113], this.holder, constants[4]);
                                                                            active = constants[1] != 0;
                                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                        } else if (getType().width == constants[124]) {
                                                                            SpriteEffect.spawn(constants[95], this.holder.posX + constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.spawn(constants[95], this.holder.posX - constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.attachTo(constants[95], this.holder, constants[4]);
                                                                            active = constants[1] != 0;
                                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                        } else if (getType().width == constants[125]) {
                                                                            SpriteEffect.spawn(constants[136], this.holder.posX + constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.spawn(constants[136], this.holder.posX - constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.attachTo(constants[136], this.holder, constants[4]);
                                                                            SpriteEffect.attachTo(constants[127], this.holder, constants[4]);
                                                                            active = constants[1] != 0;
                                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                        } else if (getType().width == constants[128]) {
                                                                            SpriteEffect.spawn(constants[137], this.holder.posX + constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.spawn(constants[137], this.holder.posX - constants[6],
                                                                                    this.holder.posY, constants[4]);
                                                                            SpriteEffect.attachTo(constants[137], this.holder, constants[4]);
                                                                            SpriteEffect.attachTo(constants[78], this.holder, constants[4]);
                                                                            active = constants[1] != 0;
                                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                        }
                                                                    } else {
                                                                        SpriteEffect.attachTo(constants[138], this.holder, constants[4]);
                                                                        active = constants[1] != 0;
                                                                        this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                                    }
                                                                } else {
                                                                    Projectiles.launch(x + (facing - constants[4]) * constants[16],
                                                                            y - constants[21], animated, attackRange, getType().width, hitPoints, knockback,
                                                                            this.holder);
                                                                }
                                                            } else {
                                                                if (this.holder == Creature.getInstance()) {
                                                                    GameState.localHitEffect = constants[4];
                                                                    GameState.localHitTimer = constants[1];
                                                                }
                                                                SpriteEffect.attachTo(constants[139], this.holder, constants[4]);
                                                                active = constants[1] != 0;
                                                                this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                            }
                                                        } else {
                                                            if (this.holder == Creature.getInstance()) {
                                                                GameState.localHitEffect = constants[4];
                                                                GameState.localHitTimer = constants[1];
                                                            }
                                                            SpriteEffect.attachTo(constants[140], this.holder, constants[5]);
                                                            SpriteEffect.spawn(constants[141], this.holder.posX - constants[21], this.holder.posY,
                                                                    constants[5]);
                                                            SpriteEffect.spawn(constants[141], this.holder.posX + constants[21], this.holder.posY,
                                                                    constants[5]);
                                                            active = constants[1] != 0;
                                                            this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                        }
                                                    } else {
                                                        Projectiles.launch(x + (facing - constants[4]) * constants[16],
                                                                y - constants[21], animated, attackRange, getType().width, hitPoints, knockback, this.holder);
                                                    }
                                                } else {
                                                    // Non-animated types launch projectileType from x
                                                    // minus constants[6], with y shifted by facing times
                                                    // constants[11].
                                                    Projectiles.launch(x - constants[6], y + facing * constants[11], animated, projectileType, getType().width,
                                                            hitPoints, knockback, this.holder);
                                                }
                                                // The strike counts as spent whichever ranged branch
                                                // ran, so no hit is flushed when the state later
                                                // changes.
                                                active = constants[1] != 0;
                                            } else {
                                                // Close, but not inside the animated reach: plain
                                                // damage with no effect.
                                                this.holder.showDamage(hitPoints, knockback, animated, getType().width);
                                                active = constants[1] != 0;
                                            }
                                        } else if (groupIndex == constants[4]) {
                                            if (TrigLookup.absInt(tx - x) < constants[25] && TrigLookup.absInt(ty - y) < constants[16]) {
                                                target.reached = constants[4] != 0;
                                            } else if (animated) {
                                                Projectiles.launchAt(x - constants[6], y + facing * constants[11] - constants[21], target);
                                            } else {
                                                Projectiles.launchAt(x - constants[6], y + facing * constants[11], target);
                                            }
                                            active = constants[1] != 0;
                                        }
                                    }
                                    // During the approach facing tracks the strike point:
                                    // constants[4] when it lies to the right, constants[54]
                                    // otherwise.
                                    facing = x < tx ? constants[4] : constants[54];
                                    break;
                                }
                                // Return phase: closes the gap to home by a truncated
                                // 1/constants[2] each tick. Within constants[6] of home on both
                                // axes, the attack ends in state constants[5] with counters
                                // cleared.
                                if (fallSpeed == constants[4]) {
                                    if (templates[typeId].flags != 0 && !dead && !collidable && !flipped) {
                                        x += (baseX - x) / constants[2];
                                        y += (baseY - y) / constants[2];
                                    }
                                    if (TrigLookup.absInt(baseX - x) < constants[6] && TrigLookup.absInt(baseY - y) < constants[6]) {
                                        state = constants[5];
                                        fallSpeed = constants[1];
                                        cooldown = constants[1];
                                    }
                                }
                                break;
                            }
                            // Non-negative tileId: the effect with that id is played on holder,
                            // and no strike is computed here.
                            if (fallSpeed == 0) {
                                int targetX = this.holder.posX;
                                int targetY = this.holder.posY;
                                // animGroup chooses the palette row for the whole effect attack,
                                // and groupIndex mirrors it.
                                groupIndex = animGroup;
                                // This path encodes facing as constants[1] or constants[4], unlike
                                // the strike path's constants[4] and constants[54]. The direction
                                // bytes below compare facing with literal 0.
                                facing = x >= targetX ? constants[1] : constants[4];
                                if (animated) {
                                    animIndex2 += constants[4];
                                    // Running past the row ends the attack at once: state
                                    // constants[5], parent and anchor2 cleared, counters reset.
                                    // The index is back at constants[1] before the frame is read
                                    // below, so that read stays in range.
                                    if (animIndex2 >= templates[typeId].palette[groupIndex].length) {
                                        animIndex2 = constants[1];
                                        state = constants[5];
                                        parent = null;
                                        anchor2 = null;
                                        fallSpeed = constants[1];
                                        cooldown = constants[1];
                                    }
                                    // The effect fires once per cycle, when the index reaches the
                                    // last slot, length minus constants[4]. attackPhase picks the
                                    // spawn call, and the Effect path's tileId >= 0 test already
                                    // holds on this branch.
                                    if (animIndex2 == templates[typeId].palette[groupIndex].length - constants[4]) {
                                        if (attackPhase == 0) {
                                            SpriteEffect.spawnWithDirection(tileId, targetX, targetY, constants[4],
                                                    (byte) (facing == 0 ? constants[54] : constants[4]));
                                        } else if (attackPhase == constants[4] && tileId >= 0) {
                                            Effect.spawn(tileId, targetX, targetY, (byte) constants[4], (short) constants[54],
                                                    facing == 0 ? constants[54] : constants[4]);
                                        }
                                    }
                                    frame = templates[typeId].palette[animGroup][animIndex2];
                                } else {
                                    // Without animation the effect is spawned on every approach
                                    // tick until the leash checks below switch to the return
                                    // phase.
                                    SpriteEffect.spawnWithDirection(tileId, targetX, targetY, constants[4], (byte) (facing == 0 ? constants[54] : constants[4]));
                                }
                                if (templates[typeId].flags != 0 && !dead && collidable && flipped) {
                                    x += (targetX - x) / constants[3];
                                }
                                if (x > baseX + templates[typeId].level) {
                                    fallSpeed = constants[4];
                                }
                                if (x < baseX - templates[typeId].level) {
                                    fallSpeed = constants[4];
                                }
                                break;
                            }
                            // Same return logic as the strike path, but animIndex2 is also reset
                            // so the next attack starts its row from the top.
                            if (fallSpeed == constants[4]) {
                                if (templates[typeId].flags != 0 && !dead && !collidable && !flipped) {
                                    x += (baseX - x) / constants[2];
                                    y += (baseY - y) / constants[2];
                                }
                                if (TrigLookup.absInt(baseX - x) < constants[6] && TrigLookup.absInt(baseY - y) < constants[6]) {
                                    state = constants[5];
                                    animIndex2 = constants[1];
                                    fallSpeed = constants[1];
                                    cooldown = constants[1];
                                }
                            }
                            break;
                        }
                        // updatePhase() runs only when parent or anchor2 is set.
                        updatePhase();
                        break;
                    case 4:
                        // Pause with frame constants[1] while fallSpeed counts up. Past
                        // constants[41] plus dirY % constants[6], the actor is lifted by
                        // constants[5] and moves to state constants[6] with speed cleared.
                        animIndex = constants[1];
                        frame = constants[1];
                        fallSpeed += constants[4];
                        if (fallSpeed > constants[41] + dirY % constants[6]) {
                            y -= constants[5];
                            state = constants[6];
                            fallSpeed = constants[1];
                        }
                        break;
                    case 5:
                        // Every constants[2] ticks animated types step through payload, wrapping
                        // after its last index. Any exception here, such as from a null payload,
                        // is discarded so procAttacks() still runs.
                        try {
                            if (MainCanvas.frameCounter % constants[2] == 0 && animated) {
                                animIndex2 += constants[4];
                                if (animIndex2 > templates[typeId].payload.length - constants[4]) {
                                    animIndex2 = constants[1];
                                }
                            }
                        } catch (Exception ignored) {}
                        animIndex = constants[1];
                        procAttacks();
                        break;
                    case 6:
                        // Landing: falls with growing speed and snaps to baseY, so it never ends
                        // below its home line. An actor starting at or below baseY lands on the
                        // first tick.
                        animIndex = constants[1];
                        fallSpeed += constants[4];
                        y += fallSpeed;
                        if (y >= baseY) {
                            y = baseY;
                            fallSpeed = constants[1];
                            state = constants[6];
                        }
                        break;
                    case 7:
                        updateAnimation();
                        break;
                    case 8:
                        // Holds frame constants[1] and makes no transition of its own.
                        frame = constants[1];
                        break;
                    case 9:
                        {
                            // Samples the type's frameTable row by the global frameCounter rather
                            // than a stored position, so actors of one type show the same frame.
                            // When the sampled frame equals constants[4], state becomes
                            // constants[8].
                            int fi = MainCanvas.frameCounter % frameTable[typeId - constants[55]].length;
                            frame = frameTable[typeId - constants[55]][fi];
                            if (frame == constants[4]) {
                                state = constants[8];
                            }
                            break;
                        }
                    default:
                        break;
                }
                // advance() runs after every state, except after the off-field reset.
                advance();
                // Removal needs both dead2 and an expired delayTicks. Actors with a positive
                // attackRange are also removed through Task.remove.
                if (dead2 && delayTicks <= 0) {
                    GameState.actors.removeElement(this);
                    if (attackRange > 0) {
                        Task.remove(this);
                    }
                }
                // prune receives constants[4], cast to byte, and the state as it stands after this
                // tick's transitions.
                prune((byte) constants[4], state);
            }
        }
    }
}
