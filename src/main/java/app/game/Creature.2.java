package app.game;

/**
 * Animated entity kept in the world's creature list. Tracks its position, animation kind and frame,
 * and the state it enters when attached to a target.
 */
public final class Creature extends Actor {

    public boolean aggressive;
    public boolean attacking;
    public int state;
    public int kind;
    public int posX;
    public int posY;
    /**
     * Serves as the id that findByCode matches against.
     */
    public short randomSeed;

    private Unit2 target;
    private int frameIndex;
    private int frameIndex2;
    private int frameSet;
    private int counter;
    private int elapsed;
    private Creature leader;
    private long baseTime;

    /**
     * Indexed by kind. A null entry makes every creature of that kind inactive.
     */
    public static LevelData[] animations;
    private static int[] constants3;
    private static int guardValue;

    /**
     * Searches the world's creatures, newest first, for the one with the given id.
     *
     * @param id the id to match against randomSeed.
     * @return the matching Creature or null.
     */
    public static Creature findByCode(int id) {
        // Walks from the end of the list so the newest creature wins when ids repeat. Null entries
        // are skipped, but every non-null element must be a Creature or the cast throws.
        for (int i = GameWorld.creatures.size() - constants3[4]; i >= 0; i--) {
            Creature c;
            // randomSeed is a short widened to int, so an id outside the short range never
            // matches.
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
        // Edges count as inside, since only strictly smaller or larger coordinates fail.
        if (posX < GameWorld.viewX) return constants3[1] != 0;
        if (posX > GameWorld.viewX + GameWorld.viewWidth) return constants3[1] != 0;
        if (posY < GameWorld.viewY) return constants3[1] != 0;
        // The bottom edge alone gets an extra margin from the table.
        if (posY > GameWorld.viewY + GameWorld.viewHeight + constants3[31]) return constants3[1] != 0;
        // Checked before any images access so a missing animation cannot throw.
        if (animations[kind] == null) return constants3[1] != 0;
        // Aggressive creatures skip all frame checks, so an out-of-range frameIndex still counts
        // as active for them.
        if (!aggressive) {
            // Bounds check must stay before the indexed read below.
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
        if (state != 0) return constants3[4] != 0;
        return constants3[1] != 0;
    }

    /**
     * Attaches this creature to the given target, resets its counters and picks the starting frame by kind.
     */
    public final void attach(Unit2 target) {
        this.attacking = constants3[4] != 0;
        this.target = target;
        this.counter = constants3[1];
        this.elapsed = constants3[1];
        // Whether the creature then counts as active depends on this value, since isActive needs a
        // non-zero state.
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
        // Reset after the frame choice so it holds on every branch.
        this.frameSet = constants3[1];
    }

    /**
     * Picks a frame for this creature's kind from the given counter's position in a fixed cycle.
     */
    private int lookupTiming(int arg1) {
        // Java's % keeps the dividend's sign, so a negative counter gives a negative remainder,
        // matches no case and falls through to the default below. A zero divisor throws
        // ArithmeticException.
        int rem = arg1 % constants3[6];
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
        // Reached for unlisted kinds and for any remainder without a case.
        return constants3[1];
    }
}
