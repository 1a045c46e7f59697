/*
 * Tracks a game entity that chases either a leader entity or a destination unit and spawns an
 * effect when it arrives. Each call to moveTowardTarget closes part of the gap to the target and
 * ends the chase on arrival, using the effect id and action type stored by setAction. All tuning
 * values come from a static int table unpacked from a decoded string: initPackedTable must run
 * before initConstants, and both must run before any instance is built. findBySerial looks
 * entities up in GameState.entities.
 */
package unnamed;

public final class GameEntity extends ParticleSystem {
    public int typeId;
    public short altPower;
    public int state;
    /**
     * This initializer reads the constant table, so constructing an instance before initConstants
     * has run fails with a NullPointerException.
     */
    public int facing = constants[4];
    public int level;
    private byte animSet;
    private Record2 owner;
    public boolean animated;
    private byte actionType;
    private int delayTicks;
    private int baseSpeed;
    private int animIndex2;
    private Unit owner2;
    private short effectId;
    private Unit dest;
    private GameEntity leader;
    public int posY;
    public int posX;
    private long elapsed;
    private static MapObject indicator;
    private static byte[][] animFrames;
    private static String packedTable;
    private static int[] constants;
    private static int guard;
    /**
     * Besides storing the owner, this resets speed, delay, state and animIndex2 to their table
     * defaults.
     */
    public final void setOwner(Record2 owner) {
        if (guard != guard) {
            int snapshot = guard;
        }

        this.owner = owner;
        this.baseSpeed = constants[1];
        this.delayTicks = constants[1];
        this.state = constants[3];
        this.animIndex2 = constants[4];
    }

    /**
     * Handles the leader first and then the destination in the same call. Each call moves the
     * entity by the gap divided by constants[2], truncated toward zero: with a gap of 10 and a
     * divisor of 4 it moves 2. Once the gap is smaller than the divisor the step is 0, so arrival
     * is decided by the threshold test or the target's state instead.
     */
    private void moveTowardTarget() {
        if (guard != guard) {
            int snapshot = guard;
        }

        int dx;
        int dy;
        int effect;
        if (this.leader != null) {
            if (this.animated) {
                this.state = constants[3];
            } else {
                dx = this.leader.posX - this.posX;
                dy = this.leader.posY - this.posY;
                this.posX += dx / constants[2];
                this.posY += dy / constants[2];
                // Facing is chosen from the position after the move.
                this.facing = this.posX >= this.leader.posX ? constants[1] : constants[4];
                // && binds tighter than ||, so arrival is either of the two leader states or both
                // offsets under the threshold.
                if (this.leader.state == constants[4] || this.leader.state == 0 || Trig.abs(dx) < constants[21] && Trig.abs(dy) < constants[21]) {
                    if (this.actionType == 0) {
                        // An effect id equal to constants[54] is replaced by constants[171] before
                        // spawning.
                        effect = this.effectId == constants[54] ? constants[171] : this.effectId;
                        AnimatedEffect.spawn(effect, this.leader.posX, this.leader.posY, this.facing == 0 ? constants[54] : constants[4]);
                    } else if (this.actionType == constants[4] && this.effectId >= 0) {
                        SpriteEffect.spawn(this.effectId, this.leader.posX, this.leader.posY, (byte)constants[4], (short)constants[54], this.facing == 0 ? constants[54] : constants[4]);
                    }

                    // Clearing the leader ends this chase, so the arrival effect fires once.
                    this.leader = null;
                }
            }
        }

        if (this.dest != null) {
            // Unlike the leader branch, an animated entity returns here and skips the rest of the
            // update.
            if (this.animated) {
                this.state = constants[3];
                return;
            }

            dx = this.dest.posX - this.posX;
            dy = this.dest.posY - this.posY;
            this.posX += dx / constants[2];
            this.posY += dy / constants[2];
            this.facing = this.posX >= this.dest.posX ? constants[1] : constants[4];
            // The destination uses different arrival states from the leader branch.
            if (this.dest.state == constants[6] || this.dest.state == constants[15] || Trig.abs(dx) < constants[21] && Trig.abs(dy) < constants[21]) {
                if (this.actionType == 0) {
                    effect = this.effectId == constants[54] ? constants[171] : this.effectId;
                    AnimatedEffect.spawn(effect, this.dest.posX, this.dest.posY, this.facing == 0 ? constants[54] : constants[4]);
                } else if (this.actionType == constants[4] && this.effectId >= 0) {
                    SpriteEffect.spawn(this.effectId, this.dest.posX, this.dest.posY, (byte)constants[4], (short)constants[54], this.facing == 0 ? constants[54] : constants[4]);
                }

                this.dest = null;
            }
        }
    }

    // Unpacks the constant table: every four chars form one int, high byte first.
    private static void initConstants() {
        if (guard != guard) {
            int snapshot = guard;
        }

        String table = packedTable;
        // Integer division drops any trailing chars beyond a multiple of four. Chars 0, 0, 1, 2
        // give 258.
        int count = table.length() / 4;
        constants = new int[count];

        for(int index = 0; index < count; ++index) {
            constants[index] = table.charAt(index * 4) << 24 | table.charAt(index * 4 + 1) << 16 | table.charAt(index * 4 + 2) << 8 | table.charAt(index * 4 + 3);
        }

    }

    public final int getPriorityCode() {
        if (guard != guard) {
            int snapshot = guard;
        }

        // Only levels above constants[4] that equal constants[5] or constants[3] get a special
        // code; every other level gets constants[170].
        if (this.level > constants[4]) {
            if (this.level == constants[5]) {
                return constants[168];
            }

            if (this.level == constants[3]) {
                return constants[169];
            }
        }

        return constants[170];
    }

    /**
     * moveTowardTarget reads effectId and actionType on arrival: type 0 spawns an AnimatedEffect,
     * and type constants[4] spawns a SpriteEffect only for a non-negative effect id.
     */
    public final void setAction(short effectId, byte animSet, byte actionType) {
        if (guard != guard) {
            int snapshot = guard;
        }

        this.effectId = effectId;
        this.animSet = animSet;
        this.actionType = actionType;
    }

    private int lookupTile(int frame) {
        if (guard != guard) {
            int snapshot = guard;
        }

        // The wrap runs before the type check, so every typeId needs a row at typeId minus
        // constants[55]. A negative frame leaves a negative remainder, so frame must be
        // non-negative.
        frame %= animFrames[this.typeId - constants[55]].length;
        // The six listed types skip the table and always get constants[1].
        return this.typeId != constants[120] && this.typeId != constants[122] && this.typeId != constants[123] && this.typeId != constants[124] && this.typeId != constants[125] && this.typeId != constants[128] ? animFrames[this.typeId - constants[55]][frame] : constants[1];
    }

    public static GameEntity findBySerial(int serial) {
        if (guard != guard) {
            int snapshot = guard;
        }

        // Scans from the highest index down, so the match with the highest index wins. Null slots
        // and animated entities are skipped, and null is returned when nothing matches.
        for(int index = GameState.entities.size() - constants[4]; index >= 0; --index) {
            GameEntity entity;
            if ((entity = (GameEntity)GameState.entities.elementAt(index)) != null && entity.altPower == serial && !entity.animated) {
                return entity;
            }
        }

        return null;
    }

    private static void initPackedTable() {
        if (guard != guard) {
            int snapshot = guard;
        }

        byte[] encoded = new byte[]{};
        // initConstants splits this decoded string into ints.
        packedTable = decodeString24(encoded);
    }

}
