/*
 * Drives each world creature through a per-tick state machine and renders it. The static
 * initializer must run first: it fills encodedTable, unpacks it into constants3, and builds the
 * frames, altTable and fallbackTable rows from constants3, because every later method, and even
 * the instance field initializers, index constants3. Each tickAi call runs one case of the state
 * switch (some cases hand off to updateAI, chooseFrame or updateMovement), then moveTowardTarget
 * glides toward a leader or anchor, and an interactive creature whose health is gone is removed
 * from GameWorld.creatures. attach, setListener, setLeader, setAnchor and setAction prime the
 * target, aim and effect fields that the attack case reads on later ticks. draw paints the body
 * from animations[kind], a health bar and label for the creature that Unit2 holds as
 * nearestPickup, and overlays driven by the status flags.
 */
package app.game;

import javax.microedition.lcdui.Image;

/**
 * A creature that patrols around its home position, follows a leader or anchor and plays attack animations.
 * <p>
 * Animated entity kept in the world's creature list. Tracks its position, animation kind and frame,
 * and the state it enters when attached to a target.
 * <p>
 * A single creature driven by a per-tick state machine. The static tables are shared by every
 * creature and are indexed by kind.
 * <p>
 * Drawable creature. Every frame it draws the body sprite, an optional health bar, a badge label
 * and status overlays, all positioned relative to (posX, posY).
 * <p>
 * Besides its Layer behaviour, this class holds static state: a marker list and three jagged byte
 * tables. Within this class that state is written only by initTables.
 */
public final class Creature extends Layer {

    /** Decodes an encoded string and checks its trailing 16-bit checksum; returns "" on mismatch. */
    private static String decodeChecked(byte[] blob) {
        if (cycles != cycles) {
            int i = cycles;
        }
        // The payload is everything except the last two bytes, which hold the checksum, so blob
        // must carry at least those two trailing bytes for the layout to make sense.
        int len = blob.length - 2;
        byte[] out = new byte[len];
        byte[] k = {};
        // Each payload byte is unmasked in three steps: XOR with (i * 13) & 0xFF, XOR with the k
        // entry at (i * 7 + 3) & 0xF, then subtraction of the k entry at i & 0xF. For i = 5 the
        // first mask is 65 and k is read at positions 6 and 5; the & 0xF keeps every k index
        // within 0..15, so k is read at no more than sixteen positions.
        for (int i = 0; i < len; i++) {
            int v = blob[i] & 0xFF;
            v ^= (i * 13) & 0xFF;
            v ^= k[(i * 7 + 3) & 0xF] & 0xFF;
            v -= k[i & 0xF] & 0xFF;
            // The subtraction can go negative; keeping the low 8 bits wraps the result back into
            // 0..255, so for example -3 is stored as 253, and the step stays reversible.
            out[i] = (byte) (v & 0xFF);
        }
        // The checksum runs over the decoded bytes, not the stored ones, so it verifies the whole
        // unmasking. Each step multiplies by 31, adds the byte and keeps 16 bits: decoded bytes
        // 0x41 and 0x42 give 65, then 65 * 31 + 66 = 2081, which is 0x0821.
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum = (sum * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        // The two trailing blob bytes form the expected sum big-endian, high byte first; for the
        // example above they would have to be 0x08 then 0x21. They are read raw, without the
        // unmasking applied to the payload.
        int expected = ((blob[len] & 0xFF) << 8) | (blob[len + 1] & 0xFF);
        // On a mismatch the method returns an empty string before building any text, so callers
        // get either fully verified text or nothing at all, never a partly correct result.
        if (sum != expected) return "";
        // Only a verified buffer becomes text; the bytes are read as UTF-8, and any exception from
        // the conversion is caught and also turns into an empty string, so this step does not
        // throw to the caller.
        try {
            return new String(out, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static int cycles;


    /**
     * Unit2 whose facing and posX steer chooseFrame and the chasing setup in updateAI; startChase
     * branches on whether it is set, and chooseFrame clears it whenever its animTick countdown
     * runs out.
     */
    public Unit2 owner;
    /**
     * Index into animations and, after subtracting constants3[55], into the rows of frames,
     * altTable and fallbackTable; it is also compared against many constants3 entries to choose
     * poses, frames and effects.
     */
    public int kind;
    /**
     * Per-creature jitter. Its remainder is added to idle and stun durations so that creatures of
     * one kind do not act in lockstep.
     * Serves as the id that findByCode matches against.
     */
    public short randomSeed;
    /**
     * Selects the case that tickAi runs each tick. Zero switches the creature off completely:
     * isActive reports false and tickAi skips everything, including the movement step, removal and
     * updateAll.
     */
    public int state;

    /**
     * Tick counter whose meaning depends on the state: a vertical speed added to posY in tickAi
     * cases 1 and 6, a wait counter in the idle and pause cases, and in the attack case a phase
     * flag where 0 means approach and constants3[4] means return home.
     */
    private int counter;

    /**
     * Horizontal speed added to posX in tickAi case 1, and in the attack approach a tick count
     * that forces the strike once it passes constants3[13]. startChase and chooseFrame seed it
     * from a facing value shifted left.
     */
    private int elapsed;

    /**
     * Ticks left before tickAi case 1 may bounce off a flagged tile again. Set to constants3[17]
     * at each bounce and counted down while positive, so a tile the creature still overlaps does
     * not reverse it again on the following ticks.
     */
    private int hitCooldown;

    /**
     * When set, updateAI returns before any movement or frame choice, and draw adds the
     * constants3[160] overlay at the creature's feet.
     */
    public boolean dead;

    /**
     * While set together with owner, updateAI repeats the owner-facing setup on every tick, and
     * chooseFrame takes the same route when its animTick countdown expires.
     */
    public boolean chasing;

    /**
     * Stops updateAI movement and pins frameIndex to constants3[1]; draw alternates two overlay
     * sprites on even and odd frames while it is set.
     */
    public boolean frozen;

    /**
     * Has the same effect on updateAI as frozen; draw cycles three overlay sprites above the
     * creature while it is set.
     */
    public boolean blocked;

    /**
     * Chooses the frame source: when set, frames come from animations[kind].data or frames rows
     * through frameIndex2 and draw assembles multi-part frames; when clear, frameIndex indexes
     * images directly. It also changes how moveTowardTarget treats a leader or anchor.
     */
    public boolean aggressive;

    /**
     * Timestamp written when updateAI randomly decides to rest; tickAi's idle case for movement
     * styles 0 to 3 leaves only once attackCooldown milliseconds have passed beyond it.
     */
    private long baseTime;

    /**
     * Written by startChase; kinds constants3[63] and constants3[64] measure both their 1200 ms
     * wait in tickAi case 1 and their fading body in draw from this moment.
     */
    private long lastResetTime;

    /**
     * At or below zero, tickAi forces state constants3[4] unless randomSeed equals constants3[54],
     * and removes interactive creatures; draw turns it into a percentage of colorIndex for the
     * health bar.
     */
    public int currentHealth;

    /**
     * Index of what draw paints: an entry of animations[kind].images when not aggressive, or an
     * entry of the kind's parts when aggressive. isActive and tickAi check it against the images
     * array for non-aggressive creatures.
     */
    private int frameIndex;
    /**
     * Countdown consumed by chooseFrame: while it stays positive the creature holds its pose, and
     * when it reaches zero the next state is chosen. resetHitState loads it with constants3[2];
     * most other tick cases clear it.
     */
    private int animTick;
    /**
     * Row of animations[kind].frames used by updateMovement and copied from facing there; in the
     * attack case it instead selects the aim point, zero for target and constants3[4] for
     * currentPose.
     */
    private int frameSet;
    /**
     * Position inside the current animations[kind].data or frames row; the tick cases advance it
     * and wrap it back to constants3[1] at the end of the row.
     */
    private int frameIndex2;

    /**
     * Creature to glide toward; moveTowardTarget clears it on arrival after spawning the action
     * effect at its position, and updateMovement clears it when an aggressive action row finishes.
     */
    private Creature leader;
    /**
     * Unit2 followed in the same way as leader; when both are set, updateMovement aims at the
     * anchor because it reads it second and overwrites the leader's coordinates.
     */
    private Unit2 anchor;
    /**
     * Owner passed to SpriteEffect.spawnOwned by spawnKindEffect for the kinds matched against
     * constants3[117], [118] and [92]; the other listed kinds attach their effect to
     * Unit2.getInstance() instead.
     */
    private Unit2 spawnOrigin;

    /**
     * Effect id spawned when an approach or action ends; a value equal to constants3[54] is
     * replaced by constants3[171] in updateMovement and moveTowardTarget, and a negative value
     * sends the attack case down its strike path instead of the action path.
     */
    private short actionId;

    /**
     * Index into Unit2.tileMap that gives draw's vertical offset; updateAI case 4 writes
     * constants3[54] while bobbing, and draw steps it through the table every frame for the kinds
     * constants3[147] to [150].
     */
    private byte attackType;
    /**
     * Written only by setAction; it becomes frameSet on each updateMovement approach tick and
     * selects the frames row that the aggressive action animation plays.
     */
    private byte facing;
    /**
     * Chooses how an approach effect is spawned: zero uses SpriteEffect, constants3[4] uses
     * Effect.spawn and only for a non-negative actionId, and any other value spawns nothing.
     */
    private byte mode;

    /**
     * Current position in world units; draw paints at posX and a derived drawY, and isActive culls
     * it against the GameWorld view rectangle.
     */
    public int posX;

    public int posY;

    /**
     * Spawn position, fixed after construction; patrols turn at homeX plus or minus
     * animations[kind].tag, and the return-home phases glide back toward it.
     */
    public int homeX;

    /**
     * Vertical home: tickAi case 6 drops the creature back onto it, and updateAI bounces its
     * bobbing between homeY - (constants3[21] + frameCounter % constants3[11]) and homeY +
     * constants3[25].
     */
    public int homeY;

    /**
     * updateAI cases 4 and 5 use this as the vertical direction multiplier for posY and flip it
     * between constants3[54] and constants3[4] at the vertical bounds. The initializer reads
     * constants3, which the static block fills before any instance can exist.
     */
    private int defaultFrame = Creature.constants3[4];
    /**
     * Horizontal direction multiplier for patrol steps and shot offsets; draw paints the body with
     * transform constants3[1] only while it is positive and with constants3[5] otherwise.
     */
    public int facing2 = Creature.constants3[4];

    /**
     * Every numeric constant the class uses, unpacked from encodedTable by initConstTable; it is
     * filled before initTables runs and before any instance field initializer reads it.
     */
    private static int[] constants3;

    // Table of every enemy definition, indexed by creature kind.
    public static LevelData[] animations;

    /**
     * Only stores the reference; on the next tick moveTowardTarget starts gliding a non-aggressive
     * creature toward it, or switches an aggressive one into state constants3[3].
     */
    public final void setLeader(Creature leader) {
        if (cycles != cycles) {
            int i = cycles;
        }
        this.leader = leader;
    }

    /**
     * Same as setLeader but for a Unit2; if a leader is also set, updateMovement's aim ends at the
     * anchor, and moveTowardTarget handles the leader first and then the anchor.
     */
    public final void setAnchor(Unit2 anchor) {
        if (cycles != cycles) {
            int i = cycles;
        }
        this.anchor = anchor;
    }

    /**
     * Picks one effect id by comparing kind with constants3 entries in order and spawns it
     * attached to an owner with SpriteEffect.spawnOwned; the first match returns at once, and a
     * kind that matches none of the tests spawns nothing.
     */
    public final void spawnKindEffect() {
        if (cycles != cycles) {
            int i = cycles;
        }
        if (kind == constants3[100]) {
            SpriteEffect.spawnOwned(constants3[132], Unit2.getInstance(), constants3[4]);
            return;
        }
        if (kind == constants3[98]) {
            SpriteEffect.spawnOwned(constants3[99], Unit2.getInstance(), constants3[4]);
            return;
        }
        if (kind == constants3[104]) {
            SpriteEffect.spawnOwned(constants3[106], Unit2.getInstance(), constants3[4]);
            return;
        }
        if (kind == constants3[107]) {
            SpriteEffect.spawnOwned(constants3[108], Unit2.getInstance(), constants3[4]);
            return;
        }
        // The else branch at the bottom is taken by kinds equal to constants3[109] or
        // constants3[110]; it is the only one that passes constants3[5] as the last argument
        // instead of constants3[4].
        if (kind != constants3[109] && kind != constants3[110]) {
            if (kind == constants3[111] || kind == constants3[112]) {
                SpriteEffect.spawnOwned(constants3[139], Unit2.getInstance(), constants3[4]);
                return;
            }
            if (kind == constants3[113] || kind == constants3[114]) {
                SpriteEffect.spawnOwned(constants3[139], Unit2.getInstance(), constants3[4]);
                return;
            }
            if (kind == constants3[115]) {
                SpriteEffect.spawnOwned(constants3[134], Unit2.getInstance(), constants3[4]);
                return;
            }
            if (kind == constants3[117] || kind == constants3[118]) {
                // These kinds attach the effect to spawnOrigin rather than to the player instance,
                // so spawnOrigin must already be set when spawnKindEffect runs for them.
                SpriteEffect.spawnOwned(constants3[138], this.spawnOrigin, constants3[4]);
                return;
            }
            if (kind == constants3[92]) {
                SpriteEffect.spawnOwned(constants3[172], this.spawnOrigin, constants3[4]);
                return;
            }
            if (kind == constants3[92]) {
                SpriteEffect.spawnOwned(constants3[173], this.spawnOrigin, constants3[4]);
                return;
            }
        } else {
            SpriteEffect.spawnOwned(constants3[140], Unit2.getInstance(), constants3[5]);
        }
    }

    /**
     * Resets health and stamps lastResetTime, then branches on owner: with an owner it only sets
     * chasing and leaves the state to updateAI, which reads chasing and owner on its next run;
     * without one it enters state constants3[4] immediately with fresh counters.
     */
    public final void startChase() {
        if (cycles != cycles) {
            int i = cycles;
        }
        // Health is set to constants3[1] before the branch, so both paths get it; the owner-less
        // path writes it a second time along with the other counters.
        currentHealth = constants3[1];
        lastResetTime = System.currentTimeMillis();
        if (owner != null) {
            chasing = constants3[4] != 0;
            return;
        }
        chasing = constants3[4] != 0;
        currentHealth = constants3[1];
        state = constants3[4];
        counter = constants3[146];
        // Unary minus binds before the shift, so this computes (-facing2) << constants3[5]: the
        // horizontal speed points against the current facing and is scaled by a power of two.
        elapsed = -facing2 << constants3[5];
        hitCooldown = constants3[1];
    }

    /**
     * Plain array lookup with no range check; kind must be a valid index of animations and the
     * entry must be non-null for callers that read its fields.
     */
    public final LevelData getKind() {
        if (cycles != cycles) {
            int i = cycles;
        }
        return animations[kind];
    }

    /**
     * Runs as tickAi's case 7. It first picks a pose frame from the kind's count, then spends one
     * animTick; when the countdown ends it chooses the next state from owner, chasing and health
     * and drops the owner link.
     */
    private void chooseFrame() {
        if (cycles != cycles) {
            int i = cycles;
        }
        // Non-aggressive creatures take constants3[5]; aggressive ones pick by getKind().count
        // with constants3[11] as the fallback. The chain below then overrides this for the listed
        // counts, whether or not the creature is aggressive.
        frameIndex = (!aggressive)
                ? constants3[5]
                : (getKind().count == constants3[128]
                        ? constants3[10]
                            : (getKind().count == constants3[125]
                        ? constants3[10]
                                : (getKind().count == constants3[107]
                        ? constants3[2]
                        : (getKind().count == constants3[115] ? constants3[13] : constants3[11]))));
        // The first matching branch of this chain wins; a count that none of them lists keeps the
        // frame chosen by the expression above.
        if ((getKind().count == constants3[66]) || (getKind().count == constants3[67])) {
            frameIndex = constants3[3];
        } else if (getKind().count == constants3[111]) {
            frameIndex = constants3[14];
        } else if ((getKind().count == constants3[142]) || (getKind().count == constants3[80])
                        || (getKind().count == constants3[143]) || (getKind().count == constants3[144]) || (getKind().count == constants3[145])) {
            frameIndex = constants3[3];
        } else if ((getKind().count == constants3[55]) || (getKind().count == constants3[68])
                || (getKind().count == constants3[58]) || (getKind().count == constants3[56])
                || (getKind().count == constants3[69])) {
            frameIndex = constants3[9];
        } else if ((getKind().count == constants3[78]) || (getKind().count == constants3[79])) {
            frameIndex = constants3[7];
        } else if ((getKind().count == constants3[72]) || (getKind().count == constants3[71])
                        || (getKind().count == constants3[74]) || (getKind().count == constants3[59])) {
            frameIndex = constants3[2];
        } else if (getKind().count == constants3[89]) {
            frameIndex = constants3[11];
        } else if (getKind().count == constants3[73]) {
            frameIndex = constants3[6];
        } else if (getKind().count == constants3[57]) {
            frameIndex = constants3[8];
        }
        // The countdown is decremented before it is tested, so the tick that brings it to zero or
        // below already runs the state decision instead of holding the pose once more.
        animTick -= constants3[4];
        if (animTick > 0) {
            if (animations[kind].extra != 0) {
                // While the countdown runs, a creature with a non-zero movement style slides by
                // (-owner.facing) << constants3[4] per tick, but only while it is strictly inside
                // the band homeX plus or minus tag, so the push stops at the band edge. owner must
                // be set on this path.
                int step = -owner.facing << constants3[4];
                if ((posX > homeX - animations[kind].tag)
                        && (posX < homeX + animations[kind].tag)) {
                    posX -= step;
                }
            }
        } else {
            // With an owner and either chasing set or health exactly zero, the creature enters
            // state constants3[4] with elapsed derived from owner.facing; otherwise it goes to
            // state constants3[6], or to constants3[5] when the owner is within constants3[25]
            // horizontally.
            if ((owner != null) && (chasing || (currentHealth == 0))) {
                state = constants3[4];
                elapsed = owner.facing << constants3[3];
                counter = constants3[146];
                hitCooldown = constants3[1];
            } else {
                // Without an owner, facing2 keeps its previous value; with one, it is turned
                // against owner.facing before the distance test runs.
                state = constants3[6];
                if (owner != null) {
                    facing2 = -owner.facing;
                    if (FixedMath.abs(posX - owner.posX) < constants3[25]) {
                        state = constants3[5];
                    }
                }
                hitCooldown = constants3[1];
                elapsed = constants3[1];
                counter = constants3[1];
                animTick = constants3[1];
            }
            // The owner link is dropped at the end of every countdown, whichever branch ran, so
            // the next countdown needs owner set again before chooseFrame reads owner.facing.
            owner = null;
        }
    }

    /**
     * Runs as tickAi's case 5, the patrol step. Guards come first (pause, chasing, dead, frozen or
     * blocked); then the movement style in animations[kind].extra chooses a branch, and branches 1
     * to 5 move posX by a per-kind speed, turn at the edges of the patrol band and choose the
     * frame to draw.
     */
    private void updateAI() {
        if (cycles != cycles) {
            int i = cycles;
        }
        // Any exception inside, for example an index past the end of a data row, ends the step
        // silently, keeping whatever fields were already written in this call.
        try {
            // While BotCore.paused is set nothing in this step runs, not even the chasing setup
            // below, so the creature neither moves nor changes state.
            if (BotCore.paused) {
                return;
            }
            // This setup does not return: a chasing creature with an owner is put into state
            // constants3[4] here and still runs the patrol branch below in the same tick.
            if (chasing && (owner != null)) {
                state = constants3[4];
                elapsed = owner.facing << constants3[3];
                counter = constants3[146];
                hitCooldown = constants3[1];
            }
            // dead, frozen and blocked all stop movement; only frozen or blocked also reset the
            // frame to constants3[1], so a dead creature keeps its last frame.
            if (dead) {
                return;
            }
            if (frozen || blocked) {
                frameIndex = constants3[1];
                return;
            }
            // extra selects the movement style: 0 stands still, 1 to 3 walk horizontally, 4 walks
            // and bobs vertically, 5 also bobs and can settle on a flagged tile; any other value
            // returns without changes.
            switch (animations[kind].extra) {
                case 0:
                    // A stationary creature of kind constants3[68] is switched to state
                    // constants3[10] on every tick that reaches this branch.
                    if (kind == constants3[68]) {
                        state = constants3[10];
                    }
                    frameIndex = constants3[1];
                    return;
                case 1:
                case 2:
                case 3:
                    // xoff starts from the kind's layer byte. If layer equals constants3[4], the
                    // creature skips the frames where frameCounter % constants3[5] equals
                    // constants3[4]; above constants3[5], seed jitter is added; otherwise xoff is
                    // reduced by constants3[4] on those frames, which gives uneven steps.
                    byte xoff = animations[kind].layer;
                    if (animations[kind].layer == constants3[4]) {
                        if (GameScreen2.frameCounter % constants3[5] == constants3[4]) {
                            return;
                        }
                    } else if (xoff > constants3[5]) {
                        xoff += randomSeed % constants3[5];
                    } else if (GameScreen2.frameCounter % constants3[5] == constants3[4]) {
                        xoff -= constants3[4];
                    }
                    posX += xoff * facing2;
                    // Random rest: when randomInRange(constants3[1], tag) equals tag /
                    // constants3[3], the creature enters state constants3[5] and stamps baseTime,
                    // which tickAi's idle wait then measures attackCooldown from.
                    if (FixedMath.randomInRange(constants3[1], animations[kind].tag) == animations[kind].tag / constants3[3]) {
                        state = constants3[5];
                        baseTime = System.currentTimeMillis();
                    }
                    // Passing homeX + tag or homeX - tag turns facing2 around so the creature
                    // walks back into the band; it can be one step outside before turning. Kinds
                    // constants3[55] and constants3[58] also switch to state constants3[10] at
                    // either edge.
                    if (posX > homeX + animations[kind].tag) {
                        facing2 = constants3[54];
                        if ((kind == constants3[55]) || (kind == constants3[58])) {
                            state = constants3[10];
                            counter = constants3[1];
                        }
                    } else if (posX < homeX - animations[kind].tag) {
                        facing2 = constants3[4];
                        if ((kind == constants3[55]) || (kind == constants3[58])) {
                            state = constants3[10];
                            counter = constants3[1];
                        }
                    }
                    // Frame choice: non-aggressive kinds below constants3[55] blink between
                    // constants3[1] and constants3[4] on frameCounter % constants3[2], other
                    // non-aggressive kinds read the frames table through lookupFrame, and
                    // aggressive ones take data[frameIndex2], which tickAi case 5 advances.
                    if (!aggressive) {
                        if (kind < constants3[55]) {
                            frameIndex = ((GameScreen2.frameCounter % constants3[2] > constants3[4]) ? constants3[1] : constants3[4]);
                        } else {
                            frameIndex = lookupFrame(GameScreen2.frameCounter);
                        }
                        return;
                    }
                    frameIndex = animations[kind].data[frameIndex2];
                    break;
                case 4:
                    // Unlike branches 1 to 3, the speed here always includes randomSeed %
                    // constants3[5]; Java keeps the sign of randomSeed, so a negative seed slows
                    // the step, and the byte cast wraps any sum outside -128..127.
                    xoff = (byte) (animations[kind].layer + randomSeed % constants3[5]);
                    posX += xoff * facing2;
                    // On frames where frameCounter % constants3[11] exceeds constants3[5] the
                    // creature also moves vertically by xoff times defaultFrame, except the four
                    // kinds constants3[147] to [150], whose vertical offset draw animates through
                    // attackType instead.
                    if ((GameScreen2.frameCounter % constants3[11] > constants3[5])
                            && (kind != constants3[147]) && (kind != constants3[148])
                            && (kind != constants3[149]) && (kind != constants3[150])) {
                        attackType = (byte) constants3[54];
                        posY += xoff * defaultFrame;
                    }
                    // In this branch counter is reset at either edge for every kind, not only for
                    // the two kinds that change state.
                    if (posX > homeX + animations[kind].tag) {
                        facing2 = constants3[54];
                        if ((kind == constants3[56]) || (kind == constants3[57])) {
                            state = constants3[10];
                        }
                        counter = constants3[1];
                    } else if (posX < homeX - animations[kind].tag) {
                        facing2 = constants3[4];
                        if ((kind == constants3[56]) || (kind == constants3[57])) {
                            state = constants3[10];
                        }
                        counter = constants3[1];
                    }
                    // The posY < ... bound also subtracts frameCounter % constants3[11], so that
                    // turn point varies from frame to frame, while the opposite bound homeY +
                    // constants3[25] stays fixed.
                    if (posY > (homeY + constants3[25])) {
                        defaultFrame = constants3[54];
                    } else if (posY < (homeY - (constants3[21] + GameScreen2.frameCounter % constants3[11]))) {
                        defaultFrame = constants3[4];
                    }
                    if (!aggressive) {
                        if (kind < constants3[55]) {
                            frameIndex = ((GameScreen2.frameCounter % constants3[2] > constants3[4]) ? constants3[1] : constants3[4]);
                        } else {
                            frameIndex = lookupFrame(GameScreen2.frameCounter);
                        }
                        return;
                    }
                    frameIndex = animations[kind].data[frameIndex2];
                    break;
                case 5:
                    xoff = (byte) (animations[kind].layer + randomSeed % constants3[5]);
                    posX += xoff * facing2;
                    // The vertical step adds (frameCounter + randomSeed) % constants3[5] to xoff,
                    // so creatures with different seeds bob at different speeds on the same frame.
                    byte yoff = (byte) (xoff + (GameScreen2.frameCounter + randomSeed) % constants3[5]);
                    if (GameScreen2.frameCounter % constants3[11] > constants3[5]) {
                        posY += yoff * defaultFrame;
                    }
                    // Reaching a horizontal edge here also ends the patrol: kinds constants3[56]
                    // and constants3[57] go to state constants3[10] and every other kind goes to
                    // constants3[5].
                    if (posX > homeX + animations[kind].tag) {
                        facing2 = constants3[54];
                        if ((kind == constants3[56]) || (kind == constants3[57])) {
                            state = constants3[10];
                        } else {
                            state = constants3[5];
                        }
                        counter = constants3[1];
                    } else if (posX < homeX - animations[kind].tag) {
                        facing2 = constants3[4];
                        if ((kind == constants3[56]) || (kind == constants3[57])) {
                            state = constants3[10];
                        } else {
                            state = constants3[5];
                        }
                        counter = constants3[1];
                    }
                    if (posY > (homeY + constants3[25])) {
                        defaultFrame = constants3[54];
                    } else if (posY < (homeY - (constants3[21] + GameScreen2.frameCounter % constants3[11]))) {
                        defaultFrame = constants3[4];
                    }
                    // TileMap.hasFlag tests the tile under (posX, posY) for flag constants3[5]. On
                    // such a tile the vertical direction always flips to constants3[54], and on
                    // frames where frameCounter % constants3[11] exceeds constants3[6] the
                    // creature also snaps to the tile and enters state constants3[2].
                    if (TileMap.hasFlag(posX, posY, constants3[5])) {
                        if (GameScreen2.frameCounter % constants3[11] > constants3[6]) {
                            posY = TileMap.snapToTile(posY);
                            state = constants3[2];
                            counter = constants3[1];
                        }
                        defaultFrame = constants3[54];
                    }
                    // Unlike the other branches, the non-aggressive blink here alternates
                    // constants3[3] with constants3[4] rather than constants3[1] with
                    // constants3[4].
                    if (!aggressive) {
                        if (kind < constants3[55]) {
                            frameIndex = ((GameScreen2.frameCounter % constants3[2] > constants3[4]) ? constants3[3] : constants3[4]);
                        } else {
                            frameIndex = lookupFrame(GameScreen2.frameCounter);
                        }
                        return;
                    }
                    frameIndex = animations[kind].data[frameIndex2];
                    break;
                default:
                    return;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Handles tickAi's case 3 while a leader or anchor is set. With counter at zero the creature
     * faces the follow point and plays its action toward it; leaving the patrol band sets counter
     * to constants3[4], after which it glides home and returns to state constants3[5] on arrival.
     */
    private void updateMovement() {
        if (cycles != cycles) {
            int i = cycles;
        }
        if (counter == 0) {
            int targetX = constants3[1];
            int targetY = constants3[1];
            // The anchor is checked after the leader, so it wins when both are set; with neither
            // set, the aim stays at (constants3[1], constants3[1]).
            if (leader != null) {
                targetX = leader.posX;
                targetY = leader.posY;
            }
            if (anchor != null) {
                targetX = anchor.posX;
                targetY = anchor.posY;
            }
            // frameSet takes the value setAction stored in facing, so the row played below is the
            // one chosen when the action was set up.
            frameSet = facing;
            // facing2 becomes constants3[1] when the creature is at or to the right of the target,
            // and constants3[4] when it is to the left.
            facing2 = (posX >= targetX) ? constants3[1] : constants3[4];
            if (aggressive) {
                frameIndex2 += constants3[4];
                // When frameIndex2 runs past the row end the action is over: it restarts at
                // constants3[1], drops leader and anchor, and goes to state constants3[5]. The
                // frame below is still drawn from the restarted index in this same tick.
                if (frameIndex2 >= animations[kind].frames[frameSet].length) {
                    frameIndex2 = constants3[1];
                    state = constants3[5];
                    leader = null;
                    anchor = null;
                    counter = constants3[1];
                    elapsed = constants3[1];
                }
                // The effect spawns once per run of the row, when frameIndex2 equals the row
                // length minus constants3[5]; mode and actionId pick SpriteEffect or Effect, and
                // the direction byte is constants3[54] when facing2 is zero.
                if (frameIndex2 == animations[kind].frames[frameSet].length - constants3[5]) {
                    if (mode == 0) {
                        SpriteEffect.spawnWithDirection((actionId == constants3[54]) ? constants3[171] : actionId, targetX, targetY, constants3[4], (byte) ((facing2 == 0) ? constants3[54] : constants3[4]));
                    } else if ((mode == constants3[4]) && (actionId >= 0)) {
                         Effect.spawn(actionId, targetX, targetY,
                            (byte)constants3[4], (short)constants3[54],
                            (facing2 == 0) ? constants3[54] : constants3[4]);
                    }
                }
                // This reads frames[facing] rather than frames[frameSet]; the two name the same
                // row here because frameSet was just copied from facing.
                frameIndex = animations[kind].frames[facing][frameIndex2];
            }
            if ((animations[kind].extra != 0) && ((!frozen))
                    && ( dead ) && ( blocked )) {
                posX += (targetX - posX) / constants3[3];
            }
            // Leaving homeX plus or minus tag switches counter to the return phase, so the
            // approach stops on the next tick.
            if (posX > (homeX + animations[kind].tag)) {
                counter = constants3[4];
            }
            if (posX < (homeX - animations[kind].tag)) {
                counter = constants3[4];
            }
        } else if (counter == constants3[4]) {
            // The glide home moves 1 / constants3[2] of the remaining gap per tick with integer
            // division, so once the gap is smaller than the divisor it no longer shrinks; the
            // arrival test below therefore accepts any gap under constants3[6] on both axes. Only
            // a moving style with no status flag set glides.
            if ((animations[kind].extra != 0) && ((!frozen))
                    && (( !dead ) && ( !blocked ))) {
                posX += (homeX - posX) / constants3[2];
                posY += (homeY - posY) / constants3[2];
            }
            // Arrival resets frameIndex2, counter and elapsed and enters state constants3[5]; a
            // creature that cannot glide (extra zero or a flag set) reaches this only if it is
            // already near home.
            if ((FixedMath.abs(homeX - posX) < constants3[6])
                    && (FixedMath.abs(homeY - posY) < constants3[6])) {
                state = constants3[5];
                frameIndex2 = constants3[1];
                counter = constants3[1];
                elapsed = constants3[1];
            }
        }
    }
    /**
     * When set, tickAi case 1 reads this unit's current order for the level id; when null, it
     * falls back to Unit2.getInstance().
     */
    public static Unit2 localPlayer;
    /**
     * Milliseconds added to baseTime. Idle creatures wait until this much time has passed
     * before leaving idle.
     */
    private static long attackCooldown;
    /**
     * Holds the result of decodeChecked from initEncodedTable; initConstTable reads it four chars
     * per constant.
     */
    private static String encodedTable;

    /**
     * Jagged table with constants3[53] rows. Most of its rows have length constants3[1] and
     * receive no writes.
     * Same row layout as altTable. Used by state 9 to pick frames until one equals constants3[4].
     */
    private static byte[][] fallbackTable;
    /**
     * Chooses the name label from StringTable2.names and its font in draw; the values
     * constants3[4], [5] and [3] also enlarge the health bar, aggressive shots pass it to
     * HomingShot, and a positive value makes tickAi notify BaseTask on removal.
     */
    public short badgeType;
    /**
     * Scaled width of the first image, measured by draw only while it is zero; it positions the
     * health bar, attack effects and overlays, and aggressive creatures overwrite it with
     * constants3[41] on every draw.
     */
    public int barWidth;
    /**
     * Actor2 created for kind constants3[59] at constants3[60] above home; it is one static slot,
     * so each later creature of that kind replaces the reference, while markers keeps every
     * instance added.
     */
    private static Actor2 atlas;

    /**
     * Frame cycles read by lookupFrame, one row per kind counted from constants3[55]; built first
     * by initTables with constants3[0] rows.
     */
    private static byte[][] frames;
    /**
     * Rows are indexed by kind - constants3[55]. Each row is a frame cycle stepped by
     * GameScreen2.frameCounter when a creature respawns.
     * Jagged table with constants3[53] rows, all but the last holding the same eight-entry layout
     * in separate arrays.
     */
    private static byte[][] altTable;
    /**
     * Selects the health bar fill colour in getStatus.
     */
    public int height;
    /**
     * Set by attach and cleared after each strike; if the state leaves constants3[3] while it is
     * still set, tickAi's prologue delivers the pending damage to target and then clears both.
     */
    public boolean attacking;
    /**
     * Draws the constants3[157] marker above the creature; tickAi case 1 clears it together with
     * the other status flags.
     */
    public boolean hasStatusMark;
    /**
     * Passed with knockback to every applyDamage call and HomingShot spawn this creature makes.
     */
    public int damage;
    private long lastHitTime;
    /**
     * Cell aimed at when frameSet equals constants3[4]; its row and column serve as the target
     * coordinates, and a close approach marks it active instead of applying damage.
     */
    private Cell currentPose;
  /**
   * Used by draw as the full value of the health bar; when currentHealth is larger, currentHealth
   * is used instead, so the bar never shows more than full.
   */
  public int colorIndex;

    /**
     * Vector created fresh by initTables; the constructor adds each new atlas Actor2 to it.
     */
    public static SyncVector markers;

    /**
     * Unit2 set by attach, read by the attack case and the prologue of tickAi, and set to null
     * after the prologue delivers its damage. Kinds constants3[55] to [57] drop to state
     * constants3[8] on every tick while it is null.
     */
    private Unit2 target;
    public int knockback;
    /**
     * Only creatures with this set are removed from GameWorld.creatures when their health runs
     * out.
     */
    private boolean interactive;
    /**
     * Shows the cycling overlay in draw that moves four sprites around the body; tickAi case 1
     * clears it.
     */
    public boolean collidable;
    /**
     * Scaled height of the first image, measured by draw only while it is zero; it raises the
     * health bar, labels and overlays above drawY and offsets some attack effects.
     */
    public int count;
    /**
     * tickAi ends its tick early when this is null for a kind whose tag is non-zero.
     */
    private SyncVector bounds = new SyncVector();
    /**
     * Matched by findByType, and passed to HomingShot.spawnTargeted by non-aggressive creatures
     * where aggressive ones pass badgeType.
     */
    public short fireRate;

  static {
    // The three calls must stay in this order: initConstTable unpacks the string that
    // initEncodedTable stores, and initTables indexes the constants3 array that initConstTable
    // fills.
    initEncodedTable();
    initConstTable();
    initTables();
  }

  /**
   * Copies the spawn parameters and makes the spawn point home. Because attackCooldown is static,
   * the random value drawn by the most recently constructed creature applies to every creature's
   * idle wait.
   */
  public Creature(short randomSeed, boolean hasStatusMark, boolean frozen, boolean collidable, boolean dead,
      boolean blocked, int kind, int height, int currentHealth, int fireRate, int colorIndex, short posX,
      short posY, byte state, byte badgeType, boolean aggressive, boolean interactive) {
    // attackType starts at constants3[54] a few lines below, the same value updateAI's bobbing
    // writes, so draw begins with that tileMap entry or, if negative, no offset.
    this.baseTime = 0L;
    this.frameIndex2 = constants3[1];
    this.attacking = constants3[4] != 0;
    this.chasing = constants3[1] != 0;
    this.attackType = (byte) constants3[54];
    this.hasStatusMark = hasStatusMark;
    this.frozen = frozen;
    this.collidable = collidable;
    this.dead = dead;
    this.blocked = blocked;
    this.height = height;
    this.randomSeed = randomSeed;
    this.kind = kind;
    this.currentHealth = currentHealth;
    this.fireRate = (short) fireRate;
    this.posX = posX;
    // Home is fixed at the spawn point; patrol bands, return glides and tickAi case 6 all measure
    // from it for the creature's whole life.
    this.homeX = posX;
    this.posY = posY;
    this.homeY = posY;
    // Kinds constants3[55] to constants3[59] ignore the requested state and start in
    // constants3[8]; tickAi keeps kinds [55] to [57] there for as long as they have no target.
    if (kind != constants3[55] && kind != constants3[56] && kind != constants3[57] && kind != constants3[58]
        && kind != constants3[59]) {
      this.state = state;
    } else {
      this.state = constants3[8];
    }

    this.colorIndex = colorIndex;
    this.badgeType = badgeType;
    this.aggressive = aggressive;
    // Kind constants3[59] also gets an Actor2 placed constants3[60] above home, registers it in
    // markers, and installs itself as Actor2.stage.
    if (kind == constants3[59]) {
      atlas = new Actor2(this.homeX, this.homeY - constants3[60]);
      markers.addElement(atlas);
      Actor2.stage = this;
    }

    // The first creature of a kind without images installs a placeholder array and asks Client to
    // fetch the art; later creatures see a non-null array and do not ask again. Every slot of the
    // placeholder is null, so isActive and tickAi treat a non-aggressive creature of that kind as
    // inactive until the array is filled.
    if (animations[kind].images == null) {
      animations[kind].images = new Image[constants3[1]];
      Client.getInstance().requestCreatureArt(kind);
    }

    // The static attackCooldown is redrawn from randomInRange(constants3[61], constants3[62]) on
    // every construction, replacing the value earlier creatures were waiting on.
    attackCooldown = FixedMath.randomInRange(constants3[61], constants3[62]);
    this.interactive = interactive;
  }

    // Creates the marker list and builds the frame, alternate and fallback byte tables
    // from the shared constants array.
    public static void initTables() {
        if (cycles != cycles) {
            int cycleValue = cycles;
        }
        // markers is replaced with a new empty vector, so a second call discards every Actor2
        // registered before it.
        markers = new SyncVector();
        // The frames table gets constants3[0] rows; every row index, row length and entry comes
        // from constants3, and any row index this method does not assign stays null.
        byte rawData[][] = new byte[constants3[0]][];
        rawData[constants3[1]] = new byte[constants3[2]];
        rawData[constants3[1]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[1]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[1]][constants3[5]] = (byte) constants3[6];
        rawData[constants3[1]][constants3[3]] = (byte) constants3[7];
        rawData[constants3[4]] = new byte[constants3[4]];
        rawData[constants3[5]] = new byte[constants3[8]];
        rawData[constants3[5]][constants3[1]] = (byte) constants3[5];
        rawData[constants3[5]][constants3[4]] = (byte) constants3[5];
        rawData[constants3[5]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[5]][constants3[3]] = (byte) constants3[5];
        rawData[constants3[5]][constants3[2]] = (byte) constants3[3];
        rawData[constants3[5]][constants3[6]] = (byte) constants3[3];
        rawData[constants3[5]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[5]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[3]] = new byte[constants3[5]];
        rawData[constants3[3]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[3]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[2]] = new byte[constants3[5]];
        rawData[constants3[2]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[2]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[6]] = new byte[constants3[3]];
        rawData[constants3[6]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[6]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[6]][constants3[5]] = (byte) constants3[6];
        rawData[constants3[7]] = new byte[constants3[4]];
        rawData[constants3[9]] = new byte[constants3[7]];
        rawData[constants3[9]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[9]][constants3[4]] = (byte) constants3[3];
        rawData[constants3[9]][constants3[5]] = (byte) constants3[2];
        rawData[constants3[9]][constants3[3]] = (byte) constants3[2];
        rawData[constants3[9]][constants3[2]] = (byte) constants3[6];
        rawData[constants3[9]][constants3[6]] = (byte) constants3[6];
        rawData[constants3[8]] = new byte[constants3[4]];
        rawData[constants3[10]] = new byte[constants3[3]];
        rawData[constants3[10]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[10]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[10]][constants3[5]] = (byte) constants3[6];
        rawData[constants3[11]] = new byte[constants3[6]];
        rawData[constants3[11]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[11]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[11]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[11]][constants3[3]] = (byte) constants3[3];
        rawData[constants3[11]][constants3[2]] = (byte) constants3[2];
        rawData[constants3[12]] = new byte[constants3[3]];
        rawData[constants3[12]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[12]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[12]][constants3[5]] = (byte) constants3[6];
        rawData[constants3[13]] = new byte[constants3[3]];
        rawData[constants3[13]][constants3[1]] = (byte) constants3[2];
        rawData[constants3[13]][constants3[4]] = (byte) constants3[6];
        rawData[constants3[13]][constants3[5]] = (byte) constants3[7];
        rawData[constants3[14]] = new byte[constants3[4]];
        rawData[constants3[15]] = new byte[constants3[5]];
        rawData[constants3[15]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[15]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[16]] = new byte[constants3[5]];
        rawData[constants3[16]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[16]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[17]] = new byte[constants3[7]];
        rawData[constants3[17]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[17]][constants3[4]] = (byte) constants3[3];
        rawData[constants3[17]][constants3[5]] = (byte) constants3[2];
        rawData[constants3[17]][constants3[3]] = (byte) constants3[2];
        rawData[constants3[17]][constants3[2]] = (byte) constants3[6];
        rawData[constants3[17]][constants3[6]] = (byte) constants3[6];
        rawData[constants3[18]] = new byte[constants3[3]];
        rawData[constants3[18]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[18]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[18]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[19]] = new byte[constants3[3]];
        rawData[constants3[19]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[19]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[19]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[20]] = new byte[constants3[2]];
        rawData[constants3[20]][constants3[1]] = (byte) constants3[6];
        rawData[constants3[20]][constants3[4]] = (byte) constants3[7];
        rawData[constants3[20]][constants3[5]] = (byte) constants3[9];
        rawData[constants3[20]][constants3[3]] = (byte) constants3[8];
        rawData[constants3[21]] = new byte[constants3[3]];
        rawData[constants3[21]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[21]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[21]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[22]] = new byte[constants3[3]];
        rawData[constants3[22]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[22]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[22]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[23]] = new byte[constants3[3]];
        rawData[constants3[23]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[23]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[23]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[24]] = new byte[constants3[2]];
        rawData[constants3[24]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[24]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[24]][constants3[5]] = (byte) constants3[6];
        rawData[constants3[24]][constants3[3]] = (byte) constants3[7];
        rawData[constants3[25]] = new byte[constants3[3]];
        rawData[constants3[25]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[25]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[25]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[26]] = new byte[constants3[2]];
        rawData[constants3[26]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[26]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[26]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[26]][constants3[3]] = (byte) constants3[3];
        rawData[constants3[27]] = new byte[constants3[3]];
        rawData[constants3[27]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[27]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[27]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[28]] = new byte[constants3[3]];
        rawData[constants3[28]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[28]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[28]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[29]] = new byte[constants3[3]];
        rawData[constants3[29]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[29]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[29]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[30]] = new byte[constants3[3]];
        rawData[constants3[30]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[30]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[30]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[31]] = new byte[constants3[4]];
        rawData[constants3[32]] = new byte[constants3[4]];
        rawData[constants3[33]] = new byte[constants3[4]];
        rawData[constants3[34]] = new byte[constants3[4]];
        rawData[constants3[35]] = new byte[constants3[3]];
        rawData[constants3[35]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[35]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[35]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[36]] = new byte[constants3[4]];
        rawData[constants3[37]] = new byte[constants3[4]];
        rawData[constants3[38]] = new byte[constants3[7]];
        rawData[constants3[38]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[38]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[38]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[38]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[38]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[38]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[39]] = new byte[constants3[11]];
        rawData[constants3[39]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[39]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[39]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[39]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[39]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[39]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[39]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[39]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[39]][constants3[8]] = (byte) constants3[2];
        rawData[constants3[39]][constants3[10]] = (byte) constants3[2];
        rawData[constants3[40]] = new byte[constants3[8]];
        rawData[constants3[40]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[40]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[40]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[40]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[40]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[40]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[40]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[40]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[41]] = new byte[constants3[8]];
        rawData[constants3[41]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[41]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[41]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[41]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[41]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[41]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[41]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[41]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[42]] = new byte[constants3[8]];
        rawData[constants3[42]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[42]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[42]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[42]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[42]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[42]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[42]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[42]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[43]] = new byte[constants3[8]];
        rawData[constants3[43]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[43]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[43]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[43]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[43]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[43]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[43]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[43]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[44]] = new byte[constants3[8]];
        rawData[constants3[44]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[44]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[44]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[44]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[44]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[44]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[44]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[44]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[45]] = new byte[constants3[8]];
        rawData[constants3[45]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[45]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[45]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[45]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[45]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[45]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[45]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[45]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[46]] = new byte[constants3[8]];
        rawData[constants3[46]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[46]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[46]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[46]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[46]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[46]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[46]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[46]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[47]] = new byte[constants3[8]];
        rawData[constants3[47]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[47]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[47]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[47]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[47]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[47]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[47]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[47]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[48]] = new byte[constants3[8]];
        rawData[constants3[48]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[48]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[48]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[48]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[48]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[48]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[48]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[48]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[49]] = new byte[constants3[8]];
        rawData[constants3[49]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[49]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[49]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[49]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[49]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[49]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[49]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[49]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[50]] = new byte[constants3[8]];
        rawData[constants3[50]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[50]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[50]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[50]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[50]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[50]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[50]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[50]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[51]] = new byte[constants3[8]];
        rawData[constants3[51]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[51]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[51]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[51]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[51]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[51]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[51]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[51]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[52]] = new byte[constants3[5]];
        rawData[constants3[52]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[52]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[53]] = new byte[constants3[5]];
        rawData[constants3[53]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[53]][constants3[4]] = (byte) constants3[4];
        frames = rawData;
        // altTable gets constants3[53] rows; each row below is created as its own array even where
        // the contents repeat, so changing one row would not alter another.
        byte rawData2[][] = new byte[constants3[53]][];
        rawData2[constants3[1]] = new byte[constants3[8]];
        rawData2[constants3[1]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[1]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[1]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[1]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[1]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[1]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[1]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[1]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[4]] = new byte[constants3[8]];
        rawData2[constants3[4]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[4]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[4]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[4]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[4]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[4]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[4]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[4]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[5]] = new byte[constants3[8]];
        rawData2[constants3[5]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[5]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[5]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[5]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[5]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[5]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[5]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[5]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[3]] = new byte[constants3[8]];
        rawData2[constants3[3]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[3]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[3]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[3]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[3]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[3]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[3]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[3]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[2]] = new byte[constants3[8]];
        rawData2[constants3[2]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[2]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[2]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[2]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[2]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[2]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[2]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[2]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[6]] = new byte[constants3[8]];
        rawData2[constants3[6]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[6]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[6]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[6]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[6]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[6]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[6]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[6]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[7]] = new byte[constants3[8]];
        rawData2[constants3[7]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[7]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[7]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[7]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[7]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[7]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[7]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[7]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[9]] = new byte[constants3[8]];
        rawData2[constants3[9]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[9]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[9]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[9]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[9]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[9]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[9]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[9]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[8]] = new byte[constants3[8]];
        rawData2[constants3[8]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[8]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[8]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[8]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[8]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[8]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[8]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[8]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[10]] = new byte[constants3[8]];
        rawData2[constants3[10]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[10]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[10]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[10]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[10]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[10]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[10]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[10]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[11]] = new byte[constants3[8]];
        rawData2[constants3[11]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[11]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[11]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[11]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[11]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[11]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[11]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[11]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[12]] = new byte[constants3[8]];
        rawData2[constants3[12]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[12]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[12]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[12]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[12]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[12]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[12]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[12]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[13]] = new byte[constants3[8]];
        rawData2[constants3[13]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[13]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[13]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[13]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[13]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[13]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[13]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[13]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[14]] = new byte[constants3[8]];
        rawData2[constants3[14]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[14]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[14]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[14]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[14]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[14]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[14]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[14]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[15]] = new byte[constants3[8]];
        rawData2[constants3[15]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[15]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[15]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[15]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[15]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[15]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[15]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[15]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[16]] = new byte[constants3[8]];
        rawData2[constants3[16]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[16]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[16]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[16]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[16]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[16]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[16]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[16]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[17]] = new byte[constants3[8]];
        rawData2[constants3[17]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[17]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[17]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[17]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[17]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[17]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[17]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[17]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[18]] = new byte[constants3[8]];
        rawData2[constants3[18]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[18]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[18]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[18]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[18]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[18]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[18]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[18]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[19]] = new byte[constants3[8]];
        rawData2[constants3[19]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[19]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[19]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[19]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[19]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[19]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[19]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[19]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[20]] = new byte[constants3[8]];
        rawData2[constants3[20]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[20]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[20]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[20]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[20]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[20]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[20]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[20]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[21]] = new byte[constants3[8]];
        rawData2[constants3[21]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[21]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[21]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[21]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[21]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[21]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[21]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[21]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[22]] = new byte[constants3[8]];
        rawData2[constants3[22]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[22]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[22]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[22]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[22]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[22]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[22]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[22]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[23]] = new byte[constants3[8]];
        rawData2[constants3[23]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[23]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[23]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[23]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[23]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[23]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[23]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[23]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[24]] = new byte[constants3[8]];
        rawData2[constants3[24]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[24]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[24]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[24]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[24]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[24]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[24]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[24]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[25]] = new byte[constants3[8]];
        rawData2[constants3[25]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[25]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[25]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[25]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[25]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[25]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[25]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[25]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[26]] = new byte[constants3[8]];
        rawData2[constants3[26]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[26]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[26]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[26]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[26]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[26]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[26]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[26]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[27]] = new byte[constants3[8]];
        rawData2[constants3[27]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[27]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[27]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[27]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[27]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[27]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[27]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[27]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[28]] = new byte[constants3[8]];
        rawData2[constants3[28]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[28]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[28]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[28]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[28]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[28]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[28]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[28]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[29]] = new byte[constants3[8]];
        rawData2[constants3[29]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[29]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[29]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[29]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[29]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[29]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[29]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[29]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[30]] = new byte[constants3[8]];
        rawData2[constants3[30]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[30]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[30]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[30]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[30]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[30]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[30]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[30]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[31]] = new byte[constants3[8]];
        rawData2[constants3[31]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[31]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[31]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[31]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[31]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[31]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[31]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[31]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[32]] = new byte[constants3[8]];
        rawData2[constants3[32]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[32]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[32]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[32]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[32]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[32]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[32]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[32]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[33]] = new byte[constants3[8]];
        rawData2[constants3[33]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[33]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[33]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[33]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[33]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[33]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[33]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[33]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[34]] = new byte[constants3[8]];
        rawData2[constants3[34]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[34]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[34]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[34]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[34]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[34]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[34]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[34]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[35]] = new byte[constants3[8]];
        rawData2[constants3[35]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[35]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[35]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[35]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[35]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[35]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[35]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[35]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[36]] = new byte[constants3[8]];
        rawData2[constants3[36]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[36]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[36]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[36]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[36]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[36]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[36]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[36]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[37]] = new byte[constants3[8]];
        rawData2[constants3[37]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[37]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[37]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[37]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[37]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[37]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[37]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[37]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[38]] = new byte[constants3[8]];
        rawData2[constants3[38]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[38]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[38]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[38]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[38]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[38]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[38]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[38]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[39]] = new byte[constants3[8]];
        rawData2[constants3[39]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[39]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[39]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[39]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[39]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[39]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[39]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[39]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[40]] = new byte[constants3[8]];
        rawData2[constants3[40]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[40]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[40]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[40]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[40]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[40]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[40]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[40]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[41]] = new byte[constants3[8]];
        rawData2[constants3[41]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[41]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[41]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[41]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[41]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[41]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[41]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[41]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[42]] = new byte[constants3[8]];
        rawData2[constants3[42]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[42]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[42]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[42]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[42]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[42]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[42]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[42]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[43]] = new byte[constants3[8]];
        rawData2[constants3[43]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[43]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[43]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[43]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[43]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[43]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[43]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[43]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[44]] = new byte[constants3[8]];
        rawData2[constants3[44]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[44]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[44]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[44]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[44]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[44]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[44]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[44]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[45]] = new byte[constants3[8]];
        rawData2[constants3[45]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[45]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[45]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[45]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[45]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[45]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[45]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[45]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[46]] = new byte[constants3[8]];
        rawData2[constants3[46]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[46]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[46]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[46]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[46]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[46]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[46]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[46]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[47]] = new byte[constants3[8]];
        rawData2[constants3[47]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[47]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[47]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[47]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[47]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[47]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[47]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[47]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[48]] = new byte[constants3[8]];
        rawData2[constants3[48]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[48]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[48]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[48]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[48]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[48]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[48]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[48]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[49]] = new byte[constants3[8]];
        rawData2[constants3[49]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[49]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[49]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[49]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[49]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[49]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[49]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[49]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[50]] = new byte[constants3[8]];
        rawData2[constants3[50]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[50]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[50]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[50]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[50]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[50]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[50]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[50]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[51]] = new byte[constants3[8]];
        rawData2[constants3[51]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[51]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[51]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[51]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[51]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[51]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[51]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[51]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[52]] = new byte[constants3[4]];
        // altTable is what tickAi case 1 reads when it respawns a creature that left the
        // playfield.
        altTable = rawData2;
        // fallbackTable repeats the pattern of its row constants3[1] in a few rows and the
        // eight-entry pattern of altTable in the later rows; tickAi case 9 steps through it until
        // it yields constants3[4].
        byte rawData3[][] = new byte[constants3[53]][];
        rawData3[constants3[1]] = new byte[constants3[6]];
        rawData3[constants3[1]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[1]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[1]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[1]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[1]][constants3[2]] = (byte) constants3[4];
        rawData3[constants3[4]] = new byte[constants3[1]];
        rawData3[constants3[5]] = new byte[constants3[1]];
        rawData3[constants3[3]] = new byte[constants3[1]];
        rawData3[constants3[2]] = new byte[constants3[1]];
        rawData3[constants3[6]] = new byte[constants3[1]];
        rawData3[constants3[7]] = new byte[constants3[1]];
        rawData3[constants3[9]] = new byte[constants3[6]];
        rawData3[constants3[9]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[9]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[9]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[9]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[9]][constants3[2]] = (byte) constants3[4];
        rawData3[constants3[8]] = new byte[constants3[6]];
        rawData3[constants3[8]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[8]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[8]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[8]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[8]][constants3[2]] = (byte) constants3[4];
        rawData3[constants3[10]] = new byte[constants3[6]];
        rawData3[constants3[10]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[10]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[10]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[10]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[10]][constants3[2]] = (byte) constants3[4];
        rawData3[constants3[11]] = new byte[constants3[1]];
        rawData3[constants3[12]] = new byte[constants3[6]];
        rawData3[constants3[12]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[12]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[12]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[12]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[12]][constants3[2]] = (byte) constants3[4];
        rawData3[constants3[13]] = new byte[constants3[1]];
        rawData3[constants3[14]] = new byte[constants3[1]];
        rawData3[constants3[15]] = new byte[constants3[1]];
        rawData3[constants3[16]] = new byte[constants3[1]];
        rawData3[constants3[17]] = new byte[constants3[1]];
        rawData3[constants3[18]] = new byte[constants3[1]];
        rawData3[constants3[19]] = new byte[constants3[1]];
        rawData3[constants3[20]] = new byte[constants3[1]];
        rawData3[constants3[21]] = new byte[constants3[1]];
        rawData3[constants3[22]] = new byte[constants3[1]];
        rawData3[constants3[23]] = new byte[constants3[1]];

        rawData3[constants3[24]] = new byte[constants3[1]];
        rawData3[constants3[25]] = new byte[constants3[1]];
        rawData3[constants3[26]] = new byte[constants3[1]];
        rawData3[constants3[27]] = new byte[constants3[1]];
        rawData3[constants3[28]] = new byte[constants3[1]];
        rawData3[constants3[29]] = new byte[constants3[1]];
        rawData3[constants3[30]] = new byte[constants3[1]];
        rawData3[constants3[31]] = new byte[constants3[1]];
        rawData3[constants3[32]] = new byte[constants3[1]];
        rawData3[constants3[33]] = new byte[constants3[1]];

        rawData3[constants3[34]] = new byte[constants3[1]];
        rawData3[constants3[35]] = new byte[constants3[1]];
        rawData3[constants3[36]] = new byte[constants3[1]];
        rawData3[constants3[37]] = new byte[constants3[1]];
        rawData3[constants3[38]] = new byte[constants3[1]];
        rawData3[constants3[39]] = new byte[constants3[1]];
        rawData3[constants3[40]] = new byte[constants3[1]];
        rawData3[constants3[41]] = new byte[constants3[1]];
        rawData3[constants3[42]] = new byte[constants3[8]];
        rawData3[constants3[42]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[42]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[42]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[42]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[42]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[42]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[42]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[42]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[43]] = new byte[constants3[8]];
        rawData3[constants3[43]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[43]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[43]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[43]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[43]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[43]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[43]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[43]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[44]] = new byte[constants3[8]];
        rawData3[constants3[44]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[44]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[44]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[44]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[44]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[44]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[44]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[44]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[45]] = new byte[constants3[8]];
        rawData3[constants3[45]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[45]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[45]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[45]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[45]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[45]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[45]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[45]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[46]] = new byte[constants3[8]];
        rawData3[constants3[46]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[46]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[46]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[46]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[46]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[46]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[46]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[46]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[47]] = new byte[constants3[8]];
        rawData3[constants3[47]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[47]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[47]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[47]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[47]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[47]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[47]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[47]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[48]] = new byte[constants3[8]];
        rawData3[constants3[48]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[48]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[48]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[48]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[48]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[48]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[48]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[48]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[49]] = new byte[constants3[8]];
        rawData3[constants3[49]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[49]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[49]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[49]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[49]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[49]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[49]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[49]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[50]] = new byte[constants3[8]];
        rawData3[constants3[50]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[50]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[50]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[50]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[50]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[50]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[50]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[50]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[51]] = new byte[constants3[8]];
        rawData3[constants3[51]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[51]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[51]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[51]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[51]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[51]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[51]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[51]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[52]] = new byte[constants3[4]];
        // fallbackTable is assigned last, after frames and altTable, completing the static tables.
        fallbackTable = rawData3;
    }
    private static int guardValue;

    /**
     * Searches the world's creatures, newest first, for the one with the given id.
     *
     * @param id the id to match against randomSeed.
     * @return the matching Creature or null.
     */
    public static Creature findByCode(int id) {
        // Starts at size() - constants3[4] and walks down to zero, so when several creatures share
        // a seed the one at the highest index is returned.
        for (int i = GameWorld.creatures.size() - constants3[4]; i >= 0; i--) {
            Creature c;
            // randomSeed is a short, so an id outside the short range can never match; null slots
            // are skipped rather than ending the scan.
            if ((c = (Creature) GameWorld.creatures.elementAt(i)) != null && c.randomSeed == id)
                return c;
        }
        return null;
    }

    /**
     * Tells whether this creature is inside the visible area, has a drawable frame and is in a
     * non-zero state.
     *
     * @return whether the creature is active.
     */
    public final boolean isActive() {
        // The first four tests cull against the view rectangle; the bottom edge allows an extra
        // constants3[31], so a creature slightly below the view still counts as active.
        if (posX < GameWorld.viewX) return constants3[1] != 0;
        if (posX > GameWorld.viewX + GameWorld.viewWidth) return constants3[1] != 0;
        if (posY < GameWorld.viewY) return constants3[1] != 0;
        if (posY > GameWorld.viewY + GameWorld.viewHeight + constants3[31]) return constants3[1] != 0;
        // A missing LevelData entry makes the creature inactive instead of failing later when draw
        // reads its images.
        if (animations[kind] == null) return constants3[1] != 0;
        if (!aggressive) {
            // A non-aggressive creature needs a loaded image at frameIndex, so one whose art is
            // still being fetched stays hidden, and through tickAi's matching gate it is not
            // ticked either.
            if (frameIndex >= animations[kind].images.length) return constants3[1] != 0;
            if (animations[kind].images[frameIndex] == null) return constants3[1] != 0;
            // Some kinds are inactive in particular states or frames
            if (kind == constants3[56] || kind == constants3[57]
                    || kind == constants3[59]) {
                if (state == constants3[8]) return constants3[1] != 0;
            } else if (kind == constants3[68]) {
                if (frameIndex == constants3[4] || frameIndex == 0) return constants3[1] != 0;
            }
        }
        // State zero is the off switch; any other state counts as active once the checks above
        // pass.
        if (state != 0) return constants3[4] != 0;
        return constants3[1] != 0;
    }

    /**
     * Attaches this creature to the given target, resets its counters and picks the starting frame by kind.
     */
    public final void attach(Unit2 target) {
        // Sets attacking, stores target and enters state constants3[3] with counter and elapsed
        // reset, which starts tickAi's attack case from its approach phase. frameSet is reset
        // last, after the per-kind start frame is chosen.
        this.attacking = constants3[4] != 0;
        this.target = target;
        this.counter = constants3[1];
        this.elapsed = constants3[1];
        this.state = constants3[3];
        // Starting frame depends on the creature kind
        if (kind == constants3[66] || kind == constants3[67]) this.frameIndex2 = constants3[1];
        else if (kind == constants3[55] || kind == constants3[68] || kind == constants3[58] || kind == constants3[56]) this.frameIndex2 = constants3[7];
        else if (kind == constants3[142] || kind == constants3[143] || kind == constants3[144] || kind == constants3[145]) this.frameIndex2 = constants3[5];
        else if (kind == constants3[57]) this.frameIndex2 = constants3[9];
        else if (kind == constants3[72] || kind == constants3[74] || kind == constants3[75] || kind == constants3[77] || kind == constants3[76]) this.frameIndex2 = constants3[3];
        else if (kind == constants3[73] || kind == constants3[80] || kind == constants3[88]) this.frameIndex2 = constants3[2];
        else if (kind == constants3[87] || kind == constants3[55] || kind == constants3[57]
                || kind == constants3[68] || kind == constants3[56] || kind == constants3[89]) this.frameIndex2 = lookupTiming(GameScreen2.frameCounter);
        else this.frameIndex2 = constants3[1];
        // attach sets frameSet to constants3[1] while setListener sets constants3[4]; the attack
        // case aims at target only when frameSet is zero and at currentPose only when it equals
        // constants3[4].
        this.frameSet = constants3[1];
    }

    /**
     * Picks a frame for this creature's kind from the given counter's position in a fixed cycle.
     */
    private int lookupTiming(int tick) {
        // rem repeats every constants3[6] ticks; each listed kind maps a few remainders to a
        // frame, and any remainder without a case, any kind not listed, or a negative tick (which
        // gives a negative remainder) falls through to constants3[1].
        int rem = tick % constants3[6];
        // Kinds constants3[71] and [89] share the mapping for remainders 0 to 3, with [89] adding
        // remainder 4; kinds [56] and [57] differ from [55] and [58] only at remainder 0.
        if (kind == constants3[71]) {
            switch (rem) {
                case 0:
                    return constants3[6];
                case 1:
                    return constants3[7];
                case 2:
                    return constants3[9];
                case 3:
                    return constants3[8];
            }
        } else if (kind == constants3[55]) {
            switch (rem) {
                case 0:
                    return constants3[4];
                case 1:
                    return constants3[5];
                case 2:
                    return constants3[3];
                case 3:
                    return constants3[2];
                case 4:
                    return constants3[6];
            }
        } else if (kind == constants3[56]) {
            switch (rem) {
                case 0:
                    return constants3[1];
                case 1:
                    return constants3[5];
                case 2:
                    return constants3[3];
                case 3:
                    return constants3[2];
                case 4:
                    return constants3[6];
            }
        } else if (kind == constants3[57]) {
            switch (rem) {
                case 0:
                    return constants3[1];
                case 1:
                    return constants3[5];
                case 2:
                    return constants3[3];
                case 3:
                    return constants3[2];
                case 4:
                    return constants3[6];
            }
        } else if (kind == constants3[68]) {
            switch (rem) {
                case 0:
                    return constants3[5];
                case 1:
                    return constants3[3];
                case 2:
                    return constants3[2];
                case 3:
                    return constants3[6];
                case 4:
                    return constants3[7];
            }
        } else if (kind == constants3[58]) {
            switch (rem) {
                case 0:
                    return constants3[4];
                case 1:
                    return constants3[5];
                case 2:
                    return constants3[3];
                case 3:
                    return constants3[2];
                case 4:
                    return constants3[6];
            }
        } else if (kind == constants3[89]) {
            switch (rem) {
                case 0:
                    return constants3[6];
                case 1:
                    return constants3[7];
                case 2:
                    return constants3[9];
                case 3:
                    return constants3[8];
                case 4:
                    return constants3[10];
            }
        }
        return constants3[1];
    }

    // Main AI tick: runs the step of the current state, then moves the creature and removes it once it is dead.
    public final void tickAi() {
        if (cycles != cycles) {
            int snapshot = cycles;
        }
        // The whole tick, including movement, removal and updateAll, runs only when the kind's
        // data and images exist, the current frame is drawable or the creature is aggressive, and
        // state is non-zero. Because && binds tighter than ||, the frame-range and image tests
        // form one pair that aggressive can bypass.
        if (animations[this.kind] != null && animations[this.kind].images != null && (this.aggressive || this.frameIndex < animations[this.kind].images.length && animations[this.kind].images[this.frameIndex] != null) && this.state != 0) {
            // Kinds constants3[55], [56] and [57] without a target are parked in state
            // constants3[8] on every tick before the switch runs.
            if (this.target == null && (this.kind == constants3[55] || this.kind == constants3[56] || this.kind == constants3[57])) {
                this.state = constants3[8];
            }
            // A kind with a non-zero tag needs bounds; without it the tick ends here, skipping the
            // switch, movement and updateAll.
            if (this.bounds == null && animations[this.kind].tag != 0) {
                return;
            }
            // A strike that attach armed but the attack case never cleared is delivered here once
            // the state has moved on: applyDamage runs once, target is dropped, and attacking is
            // reset so it cannot fire twice.
            if (this.state != constants3[3] && this.attacking) {
                if (this.target != null) {
                    this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                    this.target = null;
                }
                this.attacking = constants3[1] != 0;
            }
            // Creatures without health are pushed into state constants3[4] on every tick; a
            // randomSeed equal to constants3[54] exempts the creature from this.
            if (this.currentHealth <= 0 && this.randomSeed != constants3[54]) {
                this.state = constants3[4];
            }
            // Case labels are the literals 1 to 9, while transitions assign constants3 entries; a
            // state value without a case runs only the shared steps after the switch.
            switch (this.state) {
                case 1: {
                    int nextFrame;
                    // Entering this case clears all five status flags, so their overlays vanish
                    // and updateAI's early returns for dead, frozen and blocked no longer apply.
                    this.hasStatusMark = constants3[1] != 0;
                    this.frozen = constants3[1] != 0;
                    this.collidable = constants3[1] != 0;
                    this.dead = constants3[1] != 0;
                    this.blocked = constants3[1] != 0;
                    // These two kinds do not fall. They stay put until 1200 ms have passed since
                    // lastResetTime, then move on to state constants3[1].
                    if (this.kind == constants3[63] || this.kind == constants3[64]) {
                        if (System.currentTimeMillis() - this.lastResetTime > 1200L) {
                            this.state = constants3[1];
                        }
                        break;
                    }
                    // counter acts as vertical speed: it grows by constants3[4] each tick and is
                    // then added to posY, so the motion speeds up. With counter starting at 0 and
                    // a step of s, posY moves by s, 2s, 3s on successive ticks.
                    this.counter += constants3[4];
                    this.posY += this.counter;
                    // The level id of the current order decides how elapsed, the horizontal speed,
                    // changes: above constants3[65] by constants3[6] every constants3[10] frames,
                    // otherwise by constants3[4] every constants3[5] frames in the opposite
                    // direction. Values from constants3[54] to constants3[4] are left alone, and
                    // with no current order nothing changes.
                    if (Creature.localPlayer != null) {
                        if (Creature.localPlayer.currentOrder != null) {
                            if (Creature.localPlayer.currentOrder.level.id > constants3[65]) {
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
                        if (Unit2.getInstance().currentOrder.level.id > constants3[65]) {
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
                    // posX moves by elapsed after the level adjustment, so a change made above
                    // already takes effect in this tick.
                    this.posX += this.elapsed;
                    // Pose frame for this motion, chosen by kind; kinds not listed use
                    // constants3[11] when aggressive and constants3[5] otherwise.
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
                    // Tile collisions are checked only inside the playfield; GameWorld.maxY, minX
                    // and maxX are multiplied by constants3[25] to compare them with world
                    // positions. Outside it, the creature is respawned below.
                    if (this.posY <= GameWorld.maxY * constants3[25] && this.posX >= GameWorld.minX * constants3[25] && this.posX <= GameWorld.maxX * constants3[25]) {
                        // A tile with bit constants3[5] set in tileFlags reverses the vertical
                        // speed; a speed above constants3[2] is replaced by the fixed
                        // constants3[90] instead of being negated. A counter of 3 within that
                        // limit becomes -3, so the next step moves 3 units the other way before
                        // accelerating again.
                        if (this.hitCooldown == 0 && (TileMap.tileFlags(this.posX, this.posY) & constants3[5]) == constants3[5]) {
                            this.counter = this.counter > constants3[2] ? constants3[90] : -this.counter;
                            this.hitCooldown = constants3[17];
                        }
                        // The bounce test needs hitCooldown to be exactly zero, so the countdown
                        // must land on zero for bounces to resume.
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
                    // The creature is respawned at (constants3[1], constants3[1]) with health from
                    // getKind().size and state constants3[1], with both speeds cleared.
                    this.currentHealth = this.getKind().size;
                    this.state = constants3[1];
                    if (this.kind < constants3[55]) {
                        this.frameIndex = constants3[1];
                    } else {
                        // Kinds from constants3[55] upwards take their respawn frame from
                        // altTable, with the column chosen by frameCounter modulo the row length,
                        // so creatures respawned on different ticks start on different frames of
                        // the cycle.
                        int column = GameScreen2.frameCounter % Creature.altTable[this.kind - constants3[55]].length;
                        this.frameIndex = Creature.altTable[this.kind - constants3[55]][column];
                    }
                    this.animTick = constants3[1];
                    // Returning here skips moveTowardTarget, removal and updateAll for this tick
                    // only.
                    return;
                }
                case 2: {
                    // Idle handling depends on the movement style: styles 0 to 3 wait for both a
                    // jittered tick count and attackCooldown milliseconds after baseTime, while
                    // styles 4 and 5 wait only for a short tick count.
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
                            // as a difference against zero, so it holds once baseTime +
                            // attackCooldown is no longer in the future.
                            if (this.counter > constants3[11] + this.randomSeed % constants3[11] && System.currentTimeMillis() - (this.baseTime + Creature.attackCooldown) >= 0L) {
                                this.state = constants3[6];
                            }
                            if (!this.aggressive) break;
                            // An aggressive creature overrides the idle pose with a blink between
                            // constants3[1] and constants3[4] on frameCounter % constants3[91].
                            this.frameIndex = GameScreen2.frameCounter % constants3[91] > constants3[4] ? constants3[1] : constants3[4];
                            break;
                        }
                        case 4: 
                        case 5: {
                            // Styles 4 and 5 keep animating while idle, using the same frame rules
                            // as updateAI's patrol branches.
                            if (!this.aggressive) {
                                if (this.kind < constants3[55]) {
                                    this.frameIndex = GameScreen2.frameCounter % constants3[2] > constants3[4] ? constants3[1] : constants3[4];
                                } else {
                                    this.frameIndex = this.lookupFrame(GameScreen2.frameCounter);
                                }
                            } else {
                                this.frameIndex = animations[this.kind].data[this.frameIndex2];
                            }
                            this.counter += constants3[4];
                            // The wait is only randomSeed % constants3[3] ticks, with no time
                            // check; a negative seed gives a remainder at or below zero, so the
                            // creature leaves as soon as counter has grown past it.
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
                    // The attack case has three paths: with neither leader nor anchor and a
                    // negative actionId, the creature approaches and strikes its target or
                    // currentPose; with a non-negative actionId it plays that action at target;
                    // with a leader or anchor, updateMovement takes over.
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
                                // Default pose for kinds not listed blinks on frameCounter %
                                // constants3[2], showing constants3[3] instead of constants3[1]
                                // for movement style constants3[6].
                                this.frameIndex = GameScreen2.frameCounter % constants3[2] > constants3[4]
                                        ? animations[this.kind].extra == constants3[6] ? constants3[3] : constants3[1]
                                        : constants3[4];
                            }
                            // Approach phase. targetX and targetY stay at constants3[1] when
                            // frameSet is neither zero nor constants3[4].
                            if (this.counter == 0) {
                                int targetX = constants3[1];
                                int targetY = constants3[1];
                                // frameSet zero aims at target, which must be set on this path;
                                // constants3[4] aims at the Cell's row and column instead.
                                if (this.frameSet == 0) {
                                    targetX = this.target.posX;
                                    targetY = this.target.posY;
                                } else if (this.frameSet == constants3[4]) {
                                    targetX = this.currentPose.row;
                                    targetY = this.currentPose.column;
                                }
                                // Near the aim point, or for a stationary kind, the pose switches
                                // to the kind's strike frame; kinds not listed pick constants3[1]
                                // when the kind has exactly constants3[3] images and constants3[3]
                                // otherwise.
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
                                // An aggressive creature within constants3[49] or constants3[11]
                                // horizontally, or of a stationary kind, also takes that strike
                                // frame, chosen by the same image-count rule.
                                if (this.aggressive && (FixedMath.abs(targetX - this.posX) < constants3[49] || FixedMath.abs(targetX - this.posX) < constants3[11] || animations[this.kind].extra == 0)) {
                                    this.frameIndex = animations[this.kind].images.length == constants3[3] ? constants3[1] : constants3[3];
                                }
                                // Aggressive creatures then step frameIndex2 and read frames row
                                // constants3[4] while still far on both axes, or row constants3[1]
                                // otherwise, wrapping to constants3[1] at the row end; this
                                // overrides the poses chosen above.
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
                                // Reaching frame constants3[3], [7] or [9] marks the approach as
                                // finished by setting counter, which also makes the strike test
                                // below pass in this tick.
                                if (this.frameIndex == constants3[3] || this.frameIndex == constants3[7] || this.frameIndex == constants3[9]) {
                                    this.counter = constants3[4];
                                }
                                if (animations[this.kind].extra != 0 && !this.frozen && this.dead && this.blocked) {
                                    this.posX += (targetX - this.posX) / constants3[3];
                                }
                                // Leaving the patrol band ends the approach through the same
                                // counter value.
                                if (this.posX > this.homeX + animations[this.kind].tag) {
                                    this.counter = constants3[4];
                                }
                                if (this.posX < this.homeX - animations[this.kind].tag) {
                                    this.counter = constants3[4];
                                }
                                // Movement styles constants3[2] and constants3[6] also drift
                                // vertically by 1 / constants3[21] of the gap each tick unless
                                // frozen.
                                if ((animations[this.kind].extra == constants3[2] || animations[this.kind].extra == constants3[6]) && !this.frozen) {
                                    this.posY += (targetY - this.posY) / constants3[21];
                                }
                                // elapsed times the approach; once it passes constants3[13] the
                                // strike test below fires even if the creature never got close.
                                this.elapsed += constants3[4];
                                // The strike fires when any one of five groups holds, since &&
                                // binds tighter than ||: aggressive and close on both axes, very
                                // close on both axes, the approach timed out, counter already set,
                                // or counts constants3[92] and [93] at frameIndex2 equal to row
                                // constants3[1]'s length minus constants3[5].
                                if (this.aggressive && FixedMath.abs(targetX - this.posX) < constants3[49] && FixedMath.abs(targetY - this.posY) < constants3[16] || FixedMath.abs(targetX - this.posX) < constants3[13] && FixedMath.abs(targetY - this.posY) < constants3[13] || this.elapsed > constants3[13] || this.counter == constants3[4] || animations != null && animations[this.kind].frames != null && this.frameIndex2 == animations[this.kind].frames[constants3[1]].length - constants3[5] && (this.getKind().count == constants3[92] || this.getKind().count == constants3[93])) {
                                    this.counter = constants3[4];
                                    // frameSet zero means a Unit2 target; the branch chooses
                                    // between a direct hit with per-kind effects, a plain hit at
                                    // medium range, and a ranged attack.
                                    if (this.frameSet == 0) {
                                        // Close range: strike directly; farther away: launch a shot or effect at the target.
                                        if (this.aggressive && FixedMath.abs(targetX - this.posX) < constants3[49] && FixedMath.abs(targetY - this.posY) < constants3[16]) {
                                            // Damage is applied before any effect is spawned; the
                                            // chain below only adds visuals keyed by
                                            // getKind().count, and a count without a branch spawns
                                            // none.
                                            this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                            this.attacking = constants3[1] != 0;
                                            // For directional effects spawnAt is used when the
                                            // target is to the right, and spawnWithDirection with
                                            // constants3[54] otherwise, so the effect faces the
                                            // target.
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
                                                // Hits on the player instance set
                                                // GameWorld.playerHitFlag; this branch resets
                                                // playerHitTimer for any target, unlike the similar
                                                // branches below, which reset it only for the
                                                // player.
                                                if (this.target == Unit2.getInstance()) {
                                                    GameWorld.playerHitFlag = constants3[4];
                                                }
                                                GameWorld.playerHitTimer = constants3[1];
                                                // Three copies are spread constants3[41] apart
                                                // around the target's x and anchored at homeY plus
                                                // TileMap.groundOffset, not at the target's own
                                                // height.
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
                                                // These hit effects are raised by target.bottomBound
                                                // / constants3[5] above the target's position, with
                                                // the outer two spread constants3[41] to each side.
                                                SpriteEffect.spawnAt(constants3[103], this.target.posX, this.target.posY - this.target.bottomBound / constants3[5], constants3[5]);
                                                SpriteEffect.spawnAt(constants3[103], this.target.posX - constants3[41], this.target.posY - this.target.bottomBound / constants3[5], constants3[5]);
                                                SpriteEffect.spawnAt(constants3[103], this.target.posX + constants3[41], this.target.posY - this.target.bottomBound / constants3[5], constants3[5]);
                                            } else if (this.getKind().count == constants3[104]) {
                                                if (this.target.posX > this.posX) {
                                                    // Launch effects start barWidth / constants3[5] in
                                                    // front of posX on the side facing the target, so
                                                    // they appear at the edge of the body rather than
                                                    // its centre.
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
                                            // Outside the aggressive close range but within
                                            // constants3[25] horizontally and constants3[16]
                                            // vertically, any creature hits directly without
                                            // effects.
                                            this.target.applyDamage(this.damage, this.knockback, this.aggressive, this.getKind().count);
                                            this.attacking = constants3[1] != 0;
                                        } else {
                                            // Ranged attack: aggressive kinds spawn their
                                            // count-specific effect or HomingShot, several also
                                            // applying damage at once; non-aggressive ones always
                                            // fire a HomingShot offset from posX by facing2.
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
                                                    // The shot starts (facing2 - constants3[4]) *
                                                    // constants3[16] from posX and carries badgeType,
                                                    // where the non-aggressive shot below carries
                                                    // fireRate in that position.
                                                    HomingShot.spawnTargeted(this.posX + (this.facing2 - constants3[4]) * constants3[16], this.posY - constants3[21], this.aggressive, this.badgeType, this.getKind().count, this.damage, this.knockback, this.target);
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
                                                    HomingShot.spawnTargeted(this.posX + (this.facing2 - constants3[4]) * constants3[31], this.posY - constants3[31], this.aggressive, this.badgeType, this.getKind().count, this.damage, this.knockback, this.target);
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
                                                    HomingShot.spawnTargeted(this.posX + (this.facing2 - constants3[4]) * constants3[16], this.posY - constants3[21], this.aggressive, this.badgeType, this.getKind().count, this.damage, this.knockback, this.target);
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
                                                HomingShot.spawnTargeted(this.posX - constants3[6], this.posY + this.facing2 * constants3[11], this.aggressive, this.fireRate, this.getKind().count, this.damage, this.knockback, this.target);
                                            }
                                            // attacking is reset after every ranged attempt,
                                            // including the branches that already reset it after
                                            // applying damage.
                                            this.attacking = constants3[1] != 0;
                                        }
                                    } else if (this.frameSet == constants3[4]) {
                                        // A currentPose aim never damages anything: a close
                                        // approach marks the Cell active, otherwise a HomingShot
                                        // is sent toward it, raised by constants3[21] for
                                        // aggressive creatures.
                                        if (FixedMath.abs(targetX - this.posX) < constants3[25] && FixedMath.abs(targetY - this.posY) < constants3[16]) {
                                            this.currentPose.active = constants3[4] != 0;
                                        } else if (this.aggressive) {
                                            HomingShot.spawn(this.posX - constants3[6], this.posY + this.facing2 * constants3[11] - constants3[21], this.currentPose);
                                        } else {
                                            HomingShot.spawn(this.posX - constants3[6], this.posY + this.facing2 * constants3[11], this.currentPose);
                                        }
                                        this.attacking = constants3[1] != 0;
                                    }
                                }
                                // facing2 is recomputed on every approach tick after any strike,
                                // so the creature keeps facing the aim point.
                                this.facing2 = this.posX < targetX ? constants3[4] : constants3[54];
                                break;
                            }
                            // Return phase: the same glide and arrival rule as updateMovement's,
                            // except that frameIndex2 is left as it is on arrival.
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
                        // Non-negative actionId path: the creature faces the target each tick.
                        // Aggressive creatures play frames[facing] and spawn the action once,
                        // while non-aggressive ones spawn it on every approach tick.
                        if (this.counter == 0) {
                            int aimX = this.target.posX;
                            int aimY = this.target.posY;
                            this.frameSet = this.facing;
                            this.facing2 = this.posX >= aimX ? constants3[1] : constants3[4];
                            if (this.aggressive) {
                                this.frameIndex2 += constants3[4];
                                // Finishing the row ends the action: state constants3[5], leader
                                // and anchor dropped, counter and elapsed reset, and frameIndex2
                                // back at the row start.
                                if (this.frameIndex2 >= animations[this.kind].frames[this.frameSet].length) {
                                    this.frameIndex2 = constants3[1];
                                    this.state = constants3[5];
                                    this.leader = null;
                                    this.anchor = null;
                                    this.counter = constants3[1];
                                    this.elapsed = constants3[1];
                                }
                                // Here the action fires at the row length minus constants3[4],
                                // while updateMovement fires at the length minus constants3[5],
                                // and actionId is spawned as given without replacing
                                // constants3[54].
                                if (this.frameIndex2 == animations[this.kind].frames[this.frameSet].length - constants3[4]) {
                                    if (this.mode == 0) {
                                        SpriteEffect.spawnWithDirection(this.actionId, aimX, aimY, constants3[4], (byte)(this.facing2 == 0 ? constants3[54] : constants3[4]));
                                    } else if (this.mode == constants3[4] && this.actionId >= 0) {
                                        Effect.spawn(this.actionId, aimX, aimY, (byte)constants3[4], (short)constants3[54], this.facing2 == 0 ? constants3[54] : constants3[4]);
                                    }
                                }
                                this.frameIndex = animations[this.kind].frames[this.facing][this.frameIndex2];
                            } else {
                                SpriteEffect.spawnWithDirection(this.actionId, aimX, aimY, constants3[4], (byte)(this.facing2 == 0 ? constants3[54] : constants3[4]));
                            }
                            if (animations[this.kind].extra != 0 && !this.frozen && this.dead && this.blocked) {
                                this.posX += (aimX - this.posX) / constants3[3];
                            }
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
                            if (FixedMath.abs(this.homeX - this.posX) < constants3[6] && FixedMath.abs(this.homeY - this.posY) < constants3[6]) {
                                this.state = constants3[5];
                                this.frameIndex2 = constants3[1];
                                this.counter = constants3[1];
                                this.elapsed = constants3[1];
                            }
                        }
                        break;
                    }
                    // With a leader or anchor set, the follow point comes from them instead of
                    // target.
                    this.updateMovement();
                    break;
                }
                case 4: {
                    // Pause before rising: counter counts up to constants3[41] plus a
                    // seed-dependent jitter; then the creature is lifted by constants3[5] units
                    // and passed to state constants3[6] with counter cleared.
                    this.animTick = constants3[1];
                    this.frameIndex = constants3[1];
                    this.counter += constants3[4];
                    if (this.counter <= constants3[41] + this.randomSeed % constants3[6]) break;
                    this.posY -= constants3[5];
                    this.state = constants3[6];
                    this.counter = constants3[1];
                    break;
                }
                case 5: {
                    try {
                        // Every constants3[2] frames an aggressive creature advances through its
                        // data row, wrapping after the last index; updateAI then reads
                        // data[frameIndex2]. The catch lets a missing data row fall through to
                        // updateAI unchanged.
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
                    // Accelerating drop back to home: counter grows by constants3[4] per tick and
                    // is added to posY.
                    this.counter += constants3[4];
                    this.posY += this.counter;
                    // While posY is still short of homeY the drop continues; reaching or passing
                    // it snaps posY to homeY, so the last step never leaves the creature past
                    // home.
                    if (this.posY < this.homeY) break;
                    this.posY = this.homeY;
                    this.counter = constants3[1];
                    this.state = constants3[6];
                    break;
                }
                case 7: {
                    // The animTick countdown loaded by resetHitState is spent inside chooseFrame.
                    this.chooseFrame();
                    break;
                }
                case 8: {
                    // A parked creature shows frame constants3[1] and does nothing else until
                    // other code changes its state.
                    this.frameIndex = constants3[1];
                    break;
                }
                case 9: {
                    // Steps fallbackTable by frameCounter; kind must be at least constants3[55]
                    // because the row index is kind - constants3[55]. Reaching frame constants3[4]
                    // parks the creature in state constants3[8].
                    int column = GameScreen2.frameCounter % fallbackTable[this.kind - constants3[55]].length;
                    this.frameIndex = fallbackTable[this.kind - constants3[55]][column];
                    if (this.frameIndex != constants3[4]) break;
                    this.state = constants3[8];
                    break;
                }
                default:
                    break;
            }
            // moveTowardTarget runs after every case except the playfield respawn, so leader and
            // anchor following continue whatever the state is.
            this.moveTowardTarget();
            // Only interactive creatures are removed when out of health. Others stay in
            // GameWorld.creatures with zero or negative health. BaseTask is notified only for
            // creatures with a positive badgeType.
            if (this.interactive && this.currentHealth <= 0) {
                // The creature is taken out of GameWorld.creatures during its own tick, and it
                // still reaches updateAll below in this same call.
                GameWorld.creatures.removeElement(this);
                if (this.badgeType > 0) {
                    BaseTask.onCreatureRemoved(this);
                }
            }
            // updateAll receives constants3[4] and the state reached in this tick.
            this.updateAll((byte)constants3[4], this.state);
        }
    }

  /**
   * A creature with health left is loaded with animTick constants3[2] and state constants3[9]; one
   * at zero or below is left alone, so tickAi's out-of-health handling stays in charge.
   */
  public final void resetHitState() {
    if (cycles != cycles) {
      int value = cycles;
    }
    if (this.currentHealth > 0) {
        this.animTick = constants3[2];
        this.state = constants3[9];
    }
  }


  /**
   * Paints only when isActive; the body is drawn inside a try block so a bad frame index cannot
   * stop the health bar, labels and overlays that follow.
   */
  public final void draw(ScaledGraphics g) {
    if (cycles != cycles) {
      int value = cycles;
    }

    if (this.isActive()) {
      int drawY = this.posY;
      // Kinds constants3[147] to [150] step attackType through Unit2.tileMap on every draw,
      // wrapping to constants3[1] after the last index, so their vertical offset cycles with the
      // frame rate.
      if (this.kind == constants3[147] || this.kind == constants3[148] || this.kind == constants3[149] || this.kind == constants3[150]) {
        attackType=(byte) (attackType+constants3[4]);

        if (attackType > Unit2.tileMap.length-constants3[4]) {
        	attackType=(byte) constants3[1];
        }
      }
      // A negative attackType adds no offset, so drawY stays equal to posY.
      if (attackType>=0) drawY += Unit2.tileMap[attackType];

      // Dimensions come from the first image and are measured only while zero, so a creature keeps
      // its first measurement; aggressive creatures use constants3[41] for both on every draw.
      LevelData animKind = animations[this.kind];
      if (!this.aggressive) {
    	  if (this.barWidth == 0)
    		  this.barWidth = ScaledGraphics.getScaledWidth(animKind.images[constants3[1]]);
    	  if (this.count == 0) {
    		  this.count = ScaledGraphics.getScaledHeight(
    				  animKind.images[constants3[1]]);
    	  }
      } else {
    	  this.barWidth = constants3[41];
    	  this.count = constants3[41];
      }

      // drawAll runs before the body and paintAll after it, both at (posX, drawY) with the same
      // last argument.
      drawAll(g, this.posX, drawY, constants3[1]);

      try {
    	  // transform constants3[5] is used when facing2 is zero or negative and constants3[1]
    	  // when it is positive; kind constants3[151] always uses constants3[1].
    	  int transform = constants3[5];
    	  if (this.facing2 > 0) transform = constants3[1];

    	  if (this.kind == constants3[151]) {
    		  transform = constants3[1];
    	  }

    	  // Because && binds tighter than ||, the fading branch below is taken only by kinds
    	  // constants3[63] or constants3[64] while in state constants3[4].
    	  if (this.kind != constants3[63] && this.kind != constants3[64] || this.state != constants3[4]) {
    		  if (!this.aggressive) {

        		  // Non-aggressive bodies draw the whole frame image anchored at LevelTable.n4.
        		  g.drawRegion(animKind.images[this.frameIndex], constants3[1],
    					  constants3[1],
    					  ScaledGraphics.getScaledWidth(animKind.images[this.frameIndex]),
    					  ScaledGraphics.getScaledHeight(animKind.images[this.frameIndex]),
    					  transform, this.posX, drawY, LevelTable.n4);
    		  } else if (this.getKind().parts != null) {
    			  // frame made of several parts, each cut from the first image
    			  FrameData frame = this.getKind().parts[this.frameIndex];

    			  // Aggressive bodies are assembled from parts: each part names a region in
    			  // getKind().animations and is cut from images[constants3[1]]. Facing right adds
    			  // the part offsets; facing left subtracts the x offset and uses transform
    			  // constants3[5], mirroring the layout around posX.
    			  for (int part = constants3[1]; part < frame.xOffsets.length; ++part) {
    				  Bounds region = this.getKind().animations[frame.data[part]];

    				  if (this.facing2 > 0) {
    					  g.drawRegion(
    							  this.getKind().images[constants3[1]],
    							  region.bottom,
    							  region.right,
    							  region.left,
    							  region.top,
    							  constants3[1],
    							  this.posX + frame.xOffsets[part],
    							  drawY + frame.yOffsets[part]
    									  - constants3[4],
    									  constants3[21]);
    				  } else {
    					  // The mirrored part uses anchor constants3[25] where the unmirrored one
    					  // uses constants3[21], so the region is pinned on the opposite side.
    					  g.drawRegion(
    							  this.getKind().images[constants3[1]],
    							  region.bottom,
    							  region.right,
    							  region.left,
    							  region.top,
    							  constants3[5],
    							  this.posX
    							  - frame.xOffsets[part],
    							  drawY
    							  + frame.yOffsets[part]
    									  - constants3[4],
    									  constants3[25]);
    				  }
    			  }
    		  }
    	  } else {
    		  // shrinking over time since lastResetTime
    		  long now = System.currentTimeMillis();
    		  // The body is drawn at full height for the first 400 ms after lastResetTime, then scaled
    		  // by constants3[3]/constants3[6], then divided by constants3[3] up to 1200 ms. After
    		  // that no body is drawn, but the overlay below keeps cycling.
    		  if ((now - this.lastResetTime) < 400L) {
    			  g.drawRegion(animKind.images[this.frameIndex], constants3[1],
    					  constants3[1], ScaledGraphics.getScaledWidth(animKind.images[this.frameIndex]),
    					  ScaledGraphics.getScaledHeight(animKind.images[this.frameIndex]), transform,
    					  this.posX, drawY, LevelTable.n4);
    		  } else if ((now - this.lastResetTime) < 800L) {
    			  g.drawRegion(animKind.images[this.frameIndex], constants3[1],
    					  constants3[1], ScaledGraphics.getScaledWidth(animKind.images[this.frameIndex]),
    					  (constants3[3] * ScaledGraphics.getScaledHeight(animKind.images[this.frameIndex])) / constants3[6], transform,
    					  this.posX, drawY, LevelTable.n4);
    		  } else if ((now - this.lastResetTime) < 1200L) {
    			  g.drawRegion(animKind.images[this.frameIndex], constants3[1],
    					  constants3[1], ScaledGraphics.getScaledWidth(animKind.images[this.frameIndex]),
    					  ScaledGraphics.getScaledHeight(animKind.images[this.frameIndex]) / constants3[3], transform,
    					  this.posX, drawY, LevelTable.n4);
    		  }
    		  // The overlay cycles three sprites on frameCounter % constants3[8], drawing nothing
    		  // on the remaining phases, for as long as the fading state lasts.
    		  if (GameScreen2.frameCounter % constants3[8] < constants3[5]) {
    			  SpriteManager.drawSprite(g, constants3[152], this.posX, drawY, constants3[1],
    					  LevelTable.n4);
    		  } else if (GameScreen2.frameCounter % constants3[8] < constants3[2]) {
    			  SpriteManager.drawSprite(g, constants3[153], this.posX, drawY, constants3[1],
    					  LevelTable.n4);
    		  } else if (GameScreen2.frameCounter % constants3[8] < constants3[7]) {
    			  SpriteManager.drawSprite(g, constants3[154], this.posX, drawY, constants3[1],
    					  LevelTable.n4);
    		  }
    	  }

    	  // paintAll runs after whichever body branch was taken, including the fading one.
    	  paintAll(g, this.posX, drawY, constants3[1]);
      } catch (Exception e) {
    	  e.printStackTrace();
      }

      // barY starts at drawY; the bar and label code below raises it by constants3[21] for kinds
      // constants3[109] and constants3[115].
      int barY = drawY;
      // health bar of the currently selected creature
      if (Unit2.getInstance().nearestPickup != null
    		  && Unit2.getInstance().nearestPickup.equals(this)
    		  && this.state != constants3[4]) {
    	  // The bar and label appear only for the creature that the player instance holds as
    	  // nearestPickup, and not while it is in state constants3[4].
    	  if (this.aggressive) {
    		  // maxHealth is the larger of colorIndex and currentHealth, so the percentage never
    		  // exceeds 100; it is the divisor below, so it must be non-zero.
    		  int maxHealth = this.colorIndex;
    		  if (this.colorIndex < this.currentHealth) {
    			  maxHealth = this.currentHealth;
    		  }

    		  // Multiplying by 100L first keeps integer precision and avoids int overflow: 30
    		  // health out of 40 gives 3000 / 40 = 75.
    		  int percent = (int) (this.currentHealth * 100L / maxHealth);
    		  int width = this.barWidth;
    		  int barHeight = constants3[2];
    		  // Inside this branch aggressive holds, so the taller, widened bar always applies
    		  // here.
    		  if ((this.badgeType == constants3[4]
    				  || this.badgeType == constants3[5]
    						  || this.badgeType == constants3[3]) || this.aggressive) {
    			  barHeight = constants3[7];
    			  width = width + width / constants3[5];
    		  }

    		  // The bar is two units wider than the measured width; fillWidth scales that by
    		  // percent / constants3[60] and never drops below constants3[5], so some fill stays
    		  // visible at very low health.
    		  width += 2;
    		  int fillWidth = width * percent / constants3[60];
    		  if (fillWidth < constants3[5]) {
    			  fillWidth = constants3[5];
    		  }

    		  if (this.kind == constants3[109] || this.kind == constants3[115]) {
    			  barY = drawY - constants3[21];
    		  }

    		  // Kinds constants3[94] and constants3[121] show sprite constants3[156] instead of a
    		  // drawn bar.
    		  if (this.kind == constants3[94] || this.kind == constants3[121]) {
        		  SpriteManager.drawSprite(g, constants3[156], this.posX, barY-this.count, constants3[1], constants3[34]);
        	  } else {
    			  // Background colour constants3[155], then the coloured fill from getStatus, then
    			  // an outline in colour constants3[1], all on one rectangle starting width /
    			  // constants3[5] + constants3[4] left of posX.
    			  g
    			  .setColor(constants3[155]);
    			  g.fillRect(this.posX - width / constants3[5]- constants3[4],
    					  barY - this.count - constants3[13], width,
    					  barHeight);
    			  g.setColor(this.getStatus());
    			  g.fillRect(this.posX - width / constants3[5] - constants3[4],
    					  barY - this.count - constants3[13],
    					  fillWidth, barHeight);
    			  g.setColor(constants3[1]);
    			  g.drawRect(this.posX - width / constants3[5] - constants3[4],
    					  barY - this.count - constants3[13], width,
    					  barHeight);
    		  }
    	  } else {
    		  int maxHealth = this.colorIndex;
    		  if (this.colorIndex < this.currentHealth) {
    			  maxHealth = this.currentHealth;
    		  }

    		  int percent = (int) (this.currentHealth * 100L / maxHealth);
    		  int width = this.barWidth;

    		  // Non-aggressive kinds above constants3[93] start from barWidth / constants3[5]
    		  // instead of the full width.
    		  if (this.kind > constants3[93]) {
    			  width = this.barWidth / constants3[5];
    		  }

    		  int barHeight = constants3[2];
    		  if ((this.badgeType == constants3[4]
    				  || this.badgeType == constants3[5]
    						  || this.badgeType == constants3[3])
    						  || this.aggressive) {
    			  barHeight = constants3[7];
    			  width = width + width / constants3[5];
    		  }

    		  width += 2;
    		  int fillWidth = width * percent / constants3[60];
    		  if (fillWidth < constants3[5]) {
    			  fillWidth = constants3[5];
    		  }

    		  if (this.kind == constants3[109] || this.kind == constants3[115]) {
    			  barY = drawY - constants3[21];
    		  }

    		  if (this.kind == constants3[94] || this.kind == constants3[121]) {
    			  SpriteManager.drawSprite(g, constants3[156], this.posX, barY-this.count, constants3[1], constants3[34]);
    		  } else {
    			  g
    			  .setColor(constants3[155]);
    			  g.fillRect(this.posX - width / constants3[5]- constants3[4],
    					  barY - this.count - constants3[13], width,
    					  barHeight);
    			  g.setColor(this.getStatus());
    			  g.fillRect(this.posX - width / constants3[5] - constants3[4],
    					  barY - this.count - constants3[13],
    					  fillWidth, barHeight);
    			  g.setColor(constants3[1]);
    			  g.drawRect(this.posX - width / constants3[5] - constants3[4],
    					  barY - this.count - constants3[13], width,
    					  barHeight);
    		  }
    	  }

    	  // Labels come from StringTable2.names[badgeType]; values constants3[4] and constants3[5]
    	  // use fontLabel, constants3[3] uses fontScore, and any other positive value draws no
    	  // label but still allows the status mark.
    	  if (this.badgeType > 0) {
    		  if (this.badgeType == constants3[4]) {
    			  BitmapFont.fontLabel.drawTextShadowed(g,
    					  StringTable2.names[this.badgeType],
    					  this.posX, barY - this.count - constants3[27],
    					  constants3[5], BitmapFont.fontMenu);
    		  } else if (this.badgeType == constants3[5]) {
    			  BitmapFont.fontLabel.drawTextShadowed(g,
    					  StringTable2.names[this.badgeType],
    					  this.posX, barY - this.count - constants3[27],
    					  constants3[5], BitmapFont.fontMenu);
    		  } else if (this.badgeType == constants3[3]) {
    			  BitmapFont.fontScore.drawTextShadowed(g, StringTable2.names[this.badgeType], this.posX, barY-this.count-constants3[27], constants3[5], BitmapFont.fontMenu);
    		  }

    		  // The status mark sits higher when a label can be drawn (constants3[29] above the
    		  // body) than without one (constants3[16]).
    		  if (this.hasStatusMark) {
    	    	   SpriteManager.drawSprite(g, constants3[157], this.posX, barY-this.count-constants3[29], constants3[1], constants3[34]);
    		  }
    	  } else if (this.hasStatusMark) {
   	    	   SpriteManager.drawSprite(g, constants3[157], this.posX, barY-this.count-constants3[16], constants3[1], constants3[34]);
    	  }
    } else if (this.badgeType > 0) {
    	// For creatures that are not the selected pickup, the label and mark are placed relative
    	// to drawY - count with their own spacing, and no bar is drawn.
    	if (this.badgeType == constants3[4]) {
    		BitmapFont.fontLabel.drawTextShadowed(g, StringTable2.names[this.badgeType], this.posX, drawY-this.count-constants3[21], constants3[5], BitmapFont.fontMenu);
    	} else if (this.badgeType == constants3[5]) {
    		BitmapFont.fontLabel.drawTextShadowed(g, StringTable2.names[this.badgeType], this.posX, drawY-this.count-constants3[21], constants3[5], BitmapFont.fontMenu);
    	} else if (this.badgeType == constants3[3]) {
    		BitmapFont.fontScore.drawTextShadowed(g, StringTable2.names[this.badgeType], this.posX, drawY-this.count-constants3[21], constants3[5], BitmapFont.fontMenu);
    	}

    	if (this.hasStatusMark) {
    		SpriteManager.drawSprite(g, constants3[157], this.posX, drawY-this.count-constants3[23], constants3[1], constants3[34]);
    	}
    } else if (this.hasStatusMark) {
    	SpriteManager.drawSprite(g, constants3[157], this.posX, drawY-this.count-constants3[6], constants3[1], constants3[34]);
    }

    // The status overlays below are independent of each other, so several can show at once.
    if (this.frozen) {
    	if (GameScreen2.frameCounter % constants3[5] == 0) {
    		SpriteManager.drawSprite(g, constants3[158], this.posX, drawY - this.count / constants3[5], constants3[1], constants3[3]);
    	} else {
    		SpriteManager.drawSprite(g, constants3[159], this.posX, drawY - this.count / constants3[5], constants3[1], constants3[3]);
    	}
    }

    // The dead overlay is drawn at drawY, the creature's anchor point, rather than above it.
    if (this.dead) {
      SpriteManager.drawSprite(g, constants3[160], this.posX, drawY, constants3[1], constants3[34]);
    }

    if (this.blocked) {
    	// The blocked overlay maps the phases of frameCounter % constants3[7] in pairs onto three
    	// sprites; phases outside the three pairs draw nothing.
    	int phase = GameScreen2.frameCounter % constants3[7];
    	if (phase == 0 || phase == constants3[4]) {
    		SpriteManager.drawSprite(g, constants3[163], this.posX, drawY-this.count-constants3[6], constants3[1], constants3[3]);
    	} else if (phase == constants3[5] || phase == constants3[3]) {
    		SpriteManager.drawSprite(g, constants3[162], this.posX, drawY-this.count-constants3[6], constants3[1], constants3[3]);
    	} else if (phase == constants3[2] || phase == constants3[6]) {
    		SpriteManager.drawSprite(g, constants3[161], this.posX, drawY-this.count-constants3[6], constants3[1], constants3[3]);
		}
    }

    if (this.collidable) {
    	// The collidable overlay moves sprites constants3[164] to [167] through four positions,
    	// one branch per phase of frameCounter % constants3[17]: left raised by count minus count
    	// / constants3[2], right at the top, left at the feet, and right raised by count /
    	// constants3[2].
    	int phase = GameScreen2.frameCounter % constants3[17];
    	if (phase == 0) {
    		SpriteManager.drawSprite(g, constants3[164], this.posX-this.barWidth / constants3[5], drawY-this.count+this.count/constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[4]) {
    	  SpriteManager.drawSprite(g, constants3[165], this.posX-this.barWidth / constants3[5], drawY-this.count+this.count/constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[5]) {
    	  SpriteManager.drawSprite(g, constants3[166], this.posX-this.barWidth / constants3[5], drawY-this.count+this.count/constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[3]) {
    	  SpriteManager.drawSprite(g, constants3[167], this.posX-this.barWidth / constants3[5], drawY-this.count+this.count/constants3[2], constants3[1], constants3[3]);

      } else if (phase == constants3[2]) {
    	  SpriteManager.drawSprite(g, constants3[164], this.posX+this.barWidth / constants3[5], drawY-this.count, constants3[1], constants3[3]);
      } else if (phase == constants3[6]) {
    	  SpriteManager.drawSprite(g, constants3[165], this.posX+this.barWidth / constants3[5], drawY-this.count, constants3[1], constants3[3]);
      } else if (phase == constants3[7]) {
    	  SpriteManager.drawSprite(g, constants3[166], this.posX+this.barWidth / constants3[5], drawY-this.count, constants3[1], constants3[3]);
      } else if (phase == constants3[9]) {
    	  SpriteManager.drawSprite(g, constants3[167], this.posX+this.barWidth / constants3[5], drawY-this.count, constants3[1], constants3[3]);
      }

      else if (phase == constants3[8]) {
    	  SpriteManager.drawSprite(g, constants3[164], this.posX - this.barWidth / constants3[5], drawY, constants3[1], constants3[3]);
      } else if (phase == constants3[10]) {
    	  SpriteManager.drawSprite(g, constants3[165], this.posX - this.barWidth / constants3[5], drawY, constants3[1], constants3[3]);
      } else if (phase == constants3[11]) {
    	  SpriteManager.drawSprite(g, constants3[166], this.posX - this.barWidth / constants3[5], drawY, constants3[1], constants3[3]);
      } else if (phase == constants3[12]) {
    	  SpriteManager.drawSprite(g, constants3[167], this.posX - this.barWidth / constants3[5], drawY, constants3[1], constants3[3]);
      } else if (phase == constants3[13]) {
    	  SpriteManager.drawSprite(g, constants3[164], this.posX + this.barWidth / constants3[5], drawY - this.count / constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[14]) {
    	  SpriteManager.drawSprite(g, constants3[165], this.posX + this.barWidth / constants3[5], drawY - this.count / constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[15]) {
    	  SpriteManager.drawSprite(g, constants3[166], this.posX + this.barWidth / constants3[5], drawY - this.count / constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[16]) {
    	  SpriteManager.drawSprite(g, constants3[167], this.posX + this.barWidth / constants3[5], drawY - this.count / constants3[2], constants3[1], constants3[3]);
      }
    }
  }
}

    /**
     * Cycles the kind's frames row by tick; kind must be at least constants3[55]. The six listed
     * kinds always get constants3[1], but the column is computed first, so their row must still
     * exist and be non-empty.
     */
    private int lookupFrame(int tick) {
        if (cycles != cycles) {
            int unused = cycles;
        }
        int column = tick % frames[this.kind - constants3[55]].length;
        if (this.kind == constants3[120] ||
                this.kind == constants3[122] ||
                this.kind == constants3[123] ||
                this.kind == constants3[124] ||
                this.kind == constants3[125] ||
                this.kind == constants3[128]) {
            return constants3[1];
        }
        return frames[this.kind - constants3[55]][column];
    }

    /**
     * Aims the attack case at a Cell: state constants3[3] with counter and elapsed reset, and
     * frameSet constants3[4] so the approach reads currentPose.row and column. Unlike attach,
     * target and attacking are left untouched.
     */
    public final void setListener(Cell listener) {
        if (cycles != cycles) {
            int unused = cycles;
        }
        this.currentPose = listener;
        this.counter = constants3[1];
        this.elapsed = constants3[1];
        this.state = constants3[3];
        this.frameSet = constants3[4];
    }

    /**
     * Runs after every tick's state step. An aggressive follower is sent into state constants3[3],
     * where updateMovement plays its action; a non-aggressive one glides 1 / constants3[2] of the
     * gap per tick and, on arrival, spawns its action at the follow point and drops the link.
     */
    private void moveTowardTarget() {
        if (cycles != cycles) {
            int unused = cycles;
        }
        if (this.leader != null) {
            // For the leader, the state change does not return, so an anchor is still processed in
            // the same call.
            if (this.aggressive) {
                this.state = constants3[3];
            } else {
                int dx = this.leader.posX - this.posX;
                int dy = this.leader.posY - this.posY;
                // Integer division truncates toward zero, so a gap smaller than constants3[2]
                // produces no step; arrival therefore relies on the distance test below rather
                // than on the gap reaching zero.
                this.posX += dx / constants3[2];
                this.posY += dy / constants3[2];
                this.facing2 = this.posX >= this.leader.posX ? constants3[1] : constants3[4];
                // The leader counts as reached when its state is constants3[4] or zero, or when it
                // is within constants3[21] on both axes measured before this tick's step.
                if (this.leader.state == constants3[4] ||
                        this.leader.state == 0 ||
                        FixedMath.abs(dx) < constants3[21] && FixedMath.abs(dy) < constants3[21]) {
                    // Same spawn rules as updateMovement: mode zero uses SpriteEffect with
                    // constants3[171] standing in for an actionId equal to constants3[54], mode
                    // constants3[4] uses Effect.spawn only for non-negative ids.
                    if (this.mode == 0) {
                        SpriteEffect.spawnAt(this.actionId == constants3[54] ? constants3[171] : this.actionId, this.leader.posX, this.leader.posY, this.facing2 == 0 ? constants3[54] : constants3[4]);
                    } else if (this.mode == constants3[4] && this.actionId >= 0) {
                        Effect.spawn(this.actionId, this.leader.posX, this.leader.posY, (byte) constants3[4], (short) constants3[54], this.facing2 == 0 ? constants3[54] : constants3[4]);
                    }
                    this.leader = null;
                }
            }
        }
        if (this.anchor != null) {
            // An aggressive creature with an anchor returns right after the state change, skipping
            // the glide and the arrival test.
            if (this.aggressive) {
                this.state = constants3[3];
                return;
            }
            int anchorX = this.anchor.posX;
            int anchorY = this.anchor.posY;
            int dx = anchorX - this.posX;
            int dy = anchorY - this.posY;
            this.posX += dx / constants3[2];
            this.posY += dy / constants3[2];
            this.facing2 = this.posX < anchorX ? constants3[4] : constants3[1];
            // The anchor counts as reached when its state is constants3[6] or constants3[15], or
            // when it is within constants3[21] on both axes.
            if (this.anchor.state == constants3[6] ||
                    this.anchor.state == constants3[15] ||
                    FixedMath.abs(dx) < constants3[21] && FixedMath.abs(dy) < constants3[21]) {
                if (this.mode == 0) {
                    SpriteEffect.spawnAt(this.actionId == constants3[54] ? constants3[171] : this.actionId, anchorX, anchorY, this.facing2 == 0 ? constants3[54] : constants3[4]);
                } else if (this.mode == constants3[4] && this.actionId >= 0) {
                    Effect.spawn(this.actionId, anchorX, anchorY, (byte) constants3[4], (short) constants3[54], this.facing2 == 0 ? constants3[54] : constants3[4]);
                }
                this.anchor = null;
            }
        }
    }

    // Unpacks the constant table: every four chars of the encoded string form one big-endian int.
    private static void initConstTable() {
        if (cycles != cycles) {
            int unused = cycles;
        }
        String table = encodedTable;
        // Characters beyond the last full group of four are ignored, since count is truncated by
        // the integer division.
        int count = table.length() / 4;
        constants3 = new int[count];
        for (int i = 0; i < count; i++) {
            // Each group of four chars is packed big-endian: chars 0, 0, 1, 2 give 258. charAt
            // returns a 16-bit char, so each char must be at most 0xFF or its high bits spill into
            // the neighbouring byte through the OR.
            constants3[i] = table.charAt(i * 4) << 24 | table.charAt(i * 4 + 1) << 16 | table.charAt(i * 4 + 2) << 8
                    | table.charAt(i * 4 + 3);
        }
    }

    /**
     * Returns the health bar fill colour from height: constants3[168] or constants3[169] for the
     * two listed heights when height exceeds constants3[4], and constants3[170] in every other
     * case.
     */
    public final int getStatus() {
        if (cycles != cycles) {
            int unused = cycles;
        }
        if (this.height > constants3[4]) {
            if (this.height == constants3[5]) return constants3[168];
            if (this.height == constants3[3]) return constants3[169];
        }
        return constants3[170];
    }

    /**
     * Stores the effect id, facing and spawn mode that updateMovement, moveTowardTarget and the
     * attack case read later; it does not change state or start anything by itself.
     */
    public final void setAction(short action, byte dir, byte phase) {
        if (cycles != cycles) {
            int unused = cycles;
        }
        this.actionId = action;
        this.facing = dir;
        this.mode = phase;
    }

    /**
     * Scans GameWorld.creatures from the highest index down and returns the first non-null,
     * non-aggressive creature whose fireRate equals type, or null if none matches.
     */
    public static Creature findByType(int type) {
        if (cycles != cycles) {
            int unused = cycles;
        }
        for (int i = GameWorld.creatures.size() - constants3[4]; i >= 0; --i) {
            Creature entity;
            if ((entity = (Creature) GameWorld.creatures.elementAt(i)) == null
                    || entity.fireRate != type
                    || entity.aggressive) continue;
            return entity;
        }
        return null;
    }

    /**
     * Fills encodedTable through decodeChecked; it runs first in the static block, so
     * initConstTable sees its result.
     */
    private static void initEncodedTable() {
        if (cycles != cycles) {
            int unused = cycles;
        }
        encodedTable = decodeChecked(new byte[]{});
    }
}
