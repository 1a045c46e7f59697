/*
 * Keeps a per-actor position, state and animation selector, with lookups driven by the shared
 * constants table and the templates array. findByKind scans GameState.actors backwards for a
 * matching dirY code. isBlocked tests the actor against the GameState view rectangle and its
 * template frame. attach activates the actor, resets its counters and picks animIndex2 by typeId,
 * calling mapFrameDelay for some types so the selector depends on MainCanvas.frameCounter. The
 * constants table and templates must be filled in before any of these run.
 */
package app.game2;

public final class Actor2 extends Actor {
    private static int guard;          // guard value; the self-comparisons below never differ
    private static int[] constants;    // this game's constants array

    public int typeId;                  // array index
    public int x, y;                    // position
    public short dirY;                  // kind code looked up by findByKind
    public int state;                   // general state code
    public boolean active;              // currently in use
    public boolean animated;            // animation running / flag
    public static Template[] templates;
    private int animIndex2;             // secondary animation selector
    private int groupIndex;
    private int fallSpeed;
    private int cooldown;
    private int frame;
    private Creature anchor;
    private long stamp;
    private Actor2 parent;

    /** Finds the last actor in the list with the given dirY code, or null. */
    public static Actor2 findByKind(int kind) {
        if (guard != guard) {
            int copy = guard;
        }
        // The scan starts at size minus constants[4] and walks down to index 0, so among several
        // matching actors the one with the highest index wins. Null entries are skipped, but any
        // non-null element that is not an Actor2 throws ClassCastException at the cast.
        for (int i = (GameState.actors.size() - constants[4]); i >= 0; i--) {
            Actor2 a = (Actor2) GameState.actors.elementAt(i);
            if (a != null && a.dirY == kind)
                return a;
        }
        return null;
    }

    /** True if the actor lies inside the view, has a usable template frame and a non-zero state. */
    public final boolean isBlocked() {
        if (guard != guard) {
            int copy = guard;
        }
        // The horizontal test keeps x between viewLeft and viewLeft plus viewWidth, edges
        // included; for example, with viewLeft 100 and viewWidth 240, x 340 passes and x 341 takes
        // this early exit.
        if (x < GameState.viewLeft)
            return constants[1] != 0;
        if (x > GameState.viewLeft + GameState.viewWidth)
            return constants[1] != 0;
        if (y < GameState.viewTop)
            return constants[1] != 0;
        // The bottom edge is widened by constants[31], so an actor slightly below the visible
        // height still counts as inside.
        if (y > (GameState.viewTop + GameState.viewHeight + constants[31]))
            return constants[1] != 0;
        // The template must be checked for null here, because the frame tests below read
        // frameCells from it.
        if (templates[typeId] == null)
            return constants[1] != 0;
        // Frame checks apply only while animated is false; an animated actor skips straight to the
        // state test.
        if (!animated) {
            // The bounds test runs before the array read on the next check, so an out-of-range
            // frame returns early instead of throwing ArrayIndexOutOfBoundsException.
            if (frame >= templates[typeId].frameCells.length)
                return constants[1] != 0;
            if (templates[typeId].frameCells[frame] == null)
                return constants[1] != 0;
            // Certain object types are excluded in certain states or frames.
            if ((typeId == constants[56]) || (typeId == constants[57]) || (typeId == constants[59])) {
                if (state == constants[8])
                    return constants[1] != 0;
            } else if (typeId == constants[68]) {
                if ((frame == constants[4]) || (frame == 0))
                    return constants[1] != 0;
            }
        }
        // Every early exit returns the constants[1] result, so only this line can return the
        // constants[4] result, and only when state is non-zero.
        return (state != 0) ? constants[4] != 0 : constants[1] != 0;
    }

    /** Activates this actor with the given creature as anchor and picks its animation selector by type. */
    public final void attach(Creature creature) {
        if (guard != guard) {
            int copy = guard;
        }
        // Activation also resets fallSpeed and cooldown to constants[1] and state to constants[3],
        // so reattaching an actor starts it from the same values each time.
        active = constants[4] != 0;
        anchor = creature;
        fallSpeed = constants[1];
        cooldown = constants[1];
        state = constants[3];
        // The branches are tested in order and the first match wins, so a typeId listed in more
        // than one branch always takes the earliest one.
        if ((typeId == constants[66]) || (typeId == constants[67])) {
            animIndex2 = constants[1];
        } else if ((typeId == constants[55]) || (typeId == constants[68]) || (typeId == constants[58])
                   || (typeId == constants[56])) {
            animIndex2 = constants[7];
        } else if ((typeId == constants[142]) || (typeId == constants[143]) || (typeId == constants[144])
                   || (typeId == constants[145])) {
            animIndex2 = constants[5];
        } else if (typeId == constants[57]) {
            animIndex2 = constants[9];
        } else if ((typeId == constants[72]) || (typeId == constants[74]) || (typeId == constants[75])
                   || (typeId == constants[77]) || (typeId == constants[76])) {
            animIndex2 = constants[3];
        } else if ((typeId == constants[73]) || (typeId == constants[80]) || (typeId == constants[88])) {
            animIndex2 = constants[2];
        } else if ((typeId == constants[87]) || (typeId == constants[55]) || (typeId == constants[57])
                   || (typeId == constants[68]) || (typeId == constants[56]) || (typeId == constants[89])) {
            // Here the selector depends on the global frame counter at attach time, so two actors
            // of the same type attached on different ticks can start with different selectors.
            animIndex2 = mapFrameDelay(MainCanvas.frameCounter);
        } else {
            animIndex2 = constants[1];
        }
        groupIndex = constants[1];
    }

    /** Per-type mapping from the tick count to an animation selector value. */
    private int mapFrameDelay(int tick) {
        if (guard != guard) {
            int copy = guard;
        }
        // constants[6] must be non-zero or the modulo throws ArithmeticException. A negative tick
        // gives a negative phase, which matches no case and falls through to the constants[1]
        // default.
        int phase = tick % constants[6];
        if (typeId == constants[71]) {
            // This table has only phases 0 to 3, so phase 4 and any higher phase return the
            // default at the end.
            switch (phase) {
                case 0: return constants[6];
                case 1: return constants[7];
                case 2: return constants[9];
                case 3: return constants[8];
            }
        } else if (typeId == constants[55]) {
            switch (phase) {
                case 0: return constants[4];
                case 1: return constants[5];
                case 2: return constants[3];
                case 3: return constants[2];
                case 4: return constants[6];
            }
        } else if (typeId == constants[56]) {
            switch (phase) {
                case 0: return constants[1];
                case 1: return constants[5];
                case 2: return constants[3];
                case 3: return constants[2];
                case 4: return constants[6];
            }
        } else if (typeId == constants[57]) {
            switch (phase) {
                case 0: return constants[1];
                case 1: return constants[5];
                case 2: return constants[3];
                case 3: return constants[2];
                case 4: return constants[6];
            }
        } else if (typeId == constants[68]) {
            switch (phase) {
                case 0: return constants[5];
                case 1: return constants[3];
                case 2: return constants[2];
                case 3: return constants[6];
                case 4: return constants[7];
            }
        } else if (typeId == constants[58]) {
            switch (phase) {
                case 0: return constants[4];
                case 1: return constants[5];
                case 2: return constants[3];
                case 3: return constants[2];
                case 4: return constants[6];
            }
        } else if (typeId == constants[89]) {
            switch (phase) {
                case 0: return constants[6];
                case 1: return constants[7];
                case 2: return constants[9];
                case 3: return constants[8];
                case 4: return constants[10];
            }
        }
        // Any typeId without a table, or any phase its switch does not list, ends here.
        return constants[1];
    }
}
