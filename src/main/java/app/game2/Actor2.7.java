/*
 * Actor2 holds a game actor's position, facing, layer and animation flags, and can chase either
 * another Actor2 or a Creature. On each step of advance it closes part of the gap, and it spawns a
 * sprite or effect at the target once the actor arrives or the target enters certain states. Its
 * int table `constants` is built by unpacking the string `lookupData`, so initLookupData must run
 * before initConstants, and both must run before any instance exists. findByTypeId searches
 * GameState.actors for an actor that is not animated and has a matching projectileType.
 */
package app.game2;

public final class Actor2 extends EffectList {

    public int typeId;

    private int cooldown;
    public int state;

    public int y;
    private int fallSpeed;
    private int groupIndex;

    private long stamp;

    private byte spawnFlag;
    // followed toward its position; an effect is spawned on arrival
    private Actor2 parent;
    private short tileId;
    private byte animGroup;

    public short projectileType;

    private static String lookupData;
    private Creature anchor;
    private Creature anchor2;
    private static int[] constants;
    private MenuItemInfo holder;
    /**
     * This initializer reads the static table when the object is built, so constructing an Actor2
     * before initConstants has filled `constants` throws a NullPointerException.
     */
    public int facing = constants[4];

    public int x;

    private static byte[][] deathFrames;
    public int layer;
    public boolean animated;
    private static Hitbox defaultState;
    private static int guard;

    /**
     * Stores the holder and resets fall speed, cooldown, state and group index to table values,
     * whatever they held before.
     */
    public final void attach(MenuItemInfo holder) {
        if (guard != guard) {
            int copy = guard;
        }
        this.holder = holder;
        fallSpeed = constants[1];
        cooldown = constants[1];
        state = constants[3];
        groupIndex = constants[4];
    }

    /**
     * These three values choose what advance spawns on arrival. An animGroup of 0 uses
     * SpriteEffect. An animGroup equal to constants[4] with a non-negative tileId uses
     * Effect.spawn. Any other combination spawns nothing, but the target is still cleared.
     */
    public final void setEffect(short tileId, byte spawnFlag, byte animGroup) {
        if (guard != guard) {
            int copy = guard;
        }
        this.tileId = tileId;
        this.spawnFlag = spawnFlag;
        this.animGroup = animGroup;
    }

    private void advance() {
        if (guard != guard) {
            int copy = guard;
        }

        // move toward the parent, then spawn a marker effect on arrival
        Actor2 parent = this.parent;
        if (parent != null) {
            if (animated) {
                state = constants[3];
            } else {
                int dx = parent.x - x;
                int dy = parent.y - y;
                // Integer division truncates toward zero, so each step covers a fraction of the
                // gap: a gap of 10 with a divisor of 4 moves 2. Once the gap is smaller than the
                // divisor, movement stops, which is why arrival is tested against the
                // constants[21] threshold rather than zero.
                x += dx / constants[2];
                y += dy / constants[2];
                facing = (x >= parent.x) ? constants[1] : constants[4];

                // dx and dy were measured before this step's move, so the arrival test uses the
                // distance from the previous position.
                if (parent.state == constants[4] || parent.state == 0 ||
                    MathUtils.absInt(dx) < constants[21] && MathUtils.absInt(dy) < constants[21]) {

                    if (animGroup == 0) {
                        // A tileId equal to constants[54] is swapped for constants[171] as the
                        // effect code; any other tileId is passed through unchanged.
                        int effectCode = (tileId == constants[54]) ? constants[171] : tileId;
                        SpriteEffect.spawnAt(effectCode, parent.x, parent.y,
                            (facing == 0) ? constants[54] : constants[4]);
                    } else if (animGroup == constants[4] && tileId >= 0) {
                        Effect.spawn(tileId, parent.x, parent.y,
                            (byte) constants[4], (short) constants[54],
                            (facing == 0) ? constants[54] : constants[4]);
                    }

                    // Dropping the target ends the chase, so the arrival effect is spawned only
                    // once per target.
                    this.parent = null;
                }
            }
        }

        // move toward the anchor creature, then spawn a marker effect on arrival
        Creature anchor2 = this.anchor2;
        if (anchor2 != null) {
            if (animated) {
                state = constants[3];
                return;
            }
            int dx = anchor2.posX - x;
            int dy = anchor2.posY - y;
            x += dx / constants[2];
            y += dy / constants[2];
            facing = (x >= anchor2.posX) ? constants[1] : constants[4];

            if (anchor2.state == constants[6] || anchor2.state == constants[15] ||
                MathUtils.absInt(dx) < constants[21] && MathUtils.absInt(dy) < constants[21]) {

                if (animGroup == 0) {
                    int effectCode = (tileId == constants[54]) ? constants[171] : tileId;
                    SpriteEffect.spawnAt(effectCode, anchor2.posX, anchor2.posY,
                        (facing == 0) ? constants[54] : constants[4]);
                } else if (animGroup == constants[4] && tileId >= 0) {
                    Effect.spawn(tileId, anchor2.posX, anchor2.posY,
                        (byte) constants[4], (short) constants[54],
                        (facing == 0) ? constants[54] : constants[4]);
                }

                this.anchor2 = null;
            }
        }
    }

    private int lookupFrame(int frame) {
        if (guard != guard) {
            int copy = guard;
        }
        // The row is chosen by typeId offset by constants[55] and must exist even for the typeIds
        // below that skip it. The frame wraps with %, so frame 7 over 5 entries picks entry 2.
        int frameCount = deathFrames[typeId - constants[55]].length;
        int idx = frame % frameCount;
        if (typeId == constants[120] || typeId == constants[122] || typeId == constants[123] ||
            typeId == constants[124] || typeId == constants[125] || typeId == constants[128])
        {
            return constants[1];
        }
        return deathFrames[typeId - constants[55]][idx];
    }

    public final int levelCode() {
        if (guard != guard) {
            int copy = guard;
        }
        int c2 = constants[5];
        int c3 = constants[3];
        // Only layers above constants[4] that equal one of the two table values get their own
        // codes; every other layer falls through to constants[170].
        if (layer > constants[4]) {
            if (layer == c2) return constants[168];
            if (layer == c3) return constants[169];
        }
        return constants[170];
    }

    public static Actor2 findByTypeId(int projType) {
        if (guard != guard) {
            int copy = guard;
        }
        // scans from the last element to the first
        int idx = GameState.actors.size() - constants[4];
        while (idx >= 0) {
            Actor2 tile = (Actor2) GameState.actors.elementAt(idx);
            if (tile != null && tile.projectileType == projType && !tile.animated) {
                return tile;
            }
            idx--;
        }
        return null;
    }

    private static void initConstants() {
        if (guard != guard) {
            int copy = guard;
        }
        // every four chars of the lookup data pack one int, high char first
        String s = lookupData;
        // The length is truncated to a multiple of four, so a 10-character string yields 2 ints
        // and its last two characters are ignored.
        int count = s.length() / 4;
        constants = new int[count];
        int i = 0;
        while (i < count) {
            int v = ((int) s.charAt(i << 2)     << 24)
                  | ((int) s.charAt((i << 2) | 1) << 16)
                  | ((int) s.charAt((i << 2) | 2) << 8)
                  | (int) s.charAt((i << 2) | 3);

            constants[i] = v;
            i++;
        }
    }

    private static void initLookupData() {
        if (guard != guard) {
            int copy = guard;
        }
        lookupData = decodeString(new byte[]{});
    }
}
