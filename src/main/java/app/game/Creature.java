package app.game;

/** A creature that patrols around its home position, follows a leader or anchor and plays attack animations. */
public final class Creature extends Layer {

    /** Decodes an encoded string and checks its trailing 16-bit checksum; returns "" on mismatch. */
    private static String decodeChecked(byte[] blob) {
        if (cycles != cycles) {
            int i = cycles;
        }
        int len = blob.length - 2;
        byte[] out = new byte[len];
        byte[] k = {};
        for (int i = 0; i < len; i++) {
            int v = blob[i] & 0xFF;
            v ^= (i * 13) & 0xFF;
            v ^= k[(i * 7 + 3) & 0xF] & 0xFF;
            v -= k[i & 0xF] & 0xFF;
            out[i] = (byte) (v & 0xFF);
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum = (sum * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((blob[len] & 0xFF) << 8) | (blob[len + 1] & 0xFF);
        if (sum != expected) return "";
        try {
            return new String(out, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
    private static int cycles;

    private static SharedData sharedData;

    public Unit2 owner;
    public int kind;
    public short randomSeed;
    public int state;

    private int counter;

    private int elapsed;

    private int hitCooldown;

    public boolean dead;

    public boolean chasing;

    public boolean frozen;

    public boolean blocked;

    public boolean aggressive;

    private long baseTime;

    private long lastResetTime;

    public int currentHealth;

    private int frameIndex;
    private int animTick;
    private int frameSet;
    private int frameIndex2;

    private Creature leader;
    private Unit2 anchor;
    private Unit2 spawnOrigin;

    private short actionId;

    private byte attackType;
    private byte facing;
    private byte mode;

    public int posX;

    public int posY;

    public int homeX;

    public int homeY;

    private int defaultFrame = Creature.constants3[4];
    public int facing2 = Creature.constants3[4];

    private static int[] constants3;

    public static LevelData[] animations;

    public final void setLeader(Creature leader) {
        if (cycles != cycles) {
            int i = cycles;
        }
        this.leader = leader;
    }

    public final void setAnchor(Unit2 anchor) {
        if (cycles != cycles) {
            int i = cycles;
        }
        this.anchor = anchor;
    }

    public final void spawnKindEffect() {
        if (cycles != cycles) {
            int i = cycles;
        }
        if (kind == constants3[100]) {
            SpriteEffect.spawnOn(constants3[132], Unit2.current(), constants3[4]);
            return;
        }
        if (kind == constants3[98]) {
            SpriteEffect.spawnOn(constants3[99], Unit2.current(), constants3[4]);
            return;
        }
        if (kind == constants3[104]) {
            SpriteEffect.spawnOn(constants3[106], Unit2.current(), constants3[4]);
            return;
        }
        if (kind == constants3[107]) {
            SpriteEffect.spawnOn(constants3[108], Unit2.current(), constants3[4]);
            return;
        }
        if (kind != constants3[109] && kind != constants3[110]) {
            if (kind == constants3[111] || kind == constants3[112]) {
                SpriteEffect.spawnOn(constants3[139], Unit2.current(), constants3[4]);
                return;
            }
            if (kind == constants3[113] || kind == constants3[114]) {
                SpriteEffect.spawnOn(constants3[139], Unit2.current(), constants3[4]);
                return;
            }
            if (kind == constants3[115]) {
                SpriteEffect.spawnOn(constants3[134], Unit2.current(), constants3[4]);
                return;
            }
            if (kind == constants3[117] || kind == constants3[118]) {
                SpriteEffect.spawnOn(constants3[138], this.spawnOrigin, constants3[4]);
                return;
            }
            if (kind == constants3[92]) {
                SpriteEffect.spawnOn(constants3[172], this.spawnOrigin, constants3[4]);
                return;
            }
            if (kind == constants3[92]) {
                SpriteEffect.spawnOn(constants3[173], this.spawnOrigin, constants3[4]);
                return;
            }
        } else {
            SpriteEffect.spawnOn(constants3[140], Unit2.current(), constants3[5]);
        }
    }

    public final void startChase() {
        if (cycles != cycles) {
            int i = cycles;
        }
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
        elapsed = -facing2 << constants3[5];
        hitCooldown = constants3[1];
    }

    public final LevelData getKind() {
        if (cycles != cycles) {
            int i = cycles;
        }
        return animations[kind];
    }

    private void chooseFrame() {
        if (cycles != cycles) {
            int i = cycles;
        }
        frameIndex = (!aggressive)
                ? constants3[5]
                : (getKind().count == constants3[128]
                        ? constants3[10]
                            : (getKind().count == constants3[125]
                        ? constants3[10]
                                : (getKind().count == constants3[107]
                        ? constants3[2]
                        : (getKind().count == constants3[115] ? constants3[13] : constants3[11]))));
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
        animTick -= constants3[4];
        if (animTick > 0) {
            if (animations[kind].extra != 0) {
                int step = -owner.facing << constants3[4];
                if ((posX > homeX - animations[kind].patrolRange)
                        && (posX < homeX + animations[kind].patrolRange)) {
                    posX -= step;
                }
            }
        } else {
            if (((owner != null) && chasing) || (currentHealth == 0)) {
                state = constants3[4];
                elapsed = owner.facing << constants3[3];
                counter = constants3[146];
                hitCooldown = constants3[1];
            } else {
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
            owner = null;
        }
    }

    private void updateAI() {
        if (cycles != cycles) {
            int i = cycles;
        }
        try {
            if (BotCore.paused) {
                return;
            }
            if (chasing) {
                state = constants3[4];
                elapsed = owner.facing << constants3[3];
                counter = constants3[146];
                hitCooldown = constants3[1];
            }
            if (dead) {
                return;
            }
            if (frozen || blocked) {
                frameIndex = constants3[1];
                return;
            }
            switch (animations[kind].extra) {
                case 0:
                    if (kind == constants3[68]) {
                        state = constants3[10];
                    }
                    frameIndex = constants3[1];
                    return;
                case 1:
                case 2:
                case 3:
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
                    if (FixedMath.randomInRange(constants3[1], animations[kind].patrolRange) == animations[kind].patrolRange / constants3[3]) {
                        state = constants3[5];
                        baseTime = System.currentTimeMillis();
                    }
                    if (posX > homeX + animations[kind].patrolRange) {
                        facing2 = constants3[54];
                        if ((kind == constants3[55]) || (kind == constants3[58])) {
                            state = constants3[10];
                            counter = constants3[1];
                        }
                    } else if (posX < homeX - animations[kind].patrolRange) {
                        facing2 = constants3[4];
                        if ((kind == constants3[55]) || (kind == constants3[58])) {
                            state = constants3[10];
                            counter = constants3[1];
                        }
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
                case 4:
                    xoff = (byte) (animations[kind].layer + randomSeed % constants3[5]);
                    posX += xoff * facing2;
                    if ((GameScreen2.frameCounter % constants3[11] > constants3[5])
                            && (kind != constants3[147]) && (kind != constants3[148])
                            && (kind != constants3[149]) && (kind != constants3[150])) {
                        attackType = (byte) constants3[54];
                        posY += xoff * defaultFrame;
                    }
                    if (posX > homeX + animations[kind].patrolRange) {
                        facing2 = constants3[54];
                        if ((kind == constants3[56]) || (kind == constants3[57])) {
                            state = constants3[10];
                        }
                        counter = constants3[1];
                    } else if (posX < homeX - animations[kind].patrolRange) {
                        facing2 = constants3[4];
                        if ((kind == constants3[56]) || (kind == constants3[57])) {
                            state = constants3[10];
                        }
                        counter = constants3[1];
                    }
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
                    byte yoff = (byte) (xoff + (GameScreen2.frameCounter + randomSeed) % constants3[5]);
                    if (GameScreen2.frameCounter % constants3[11] > constants3[5]) {
                        posY += yoff * defaultFrame;
                    }
                    if (posX > homeX + animations[kind].patrolRange) {
                        facing2 = constants3[54];
                        if ((kind == constants3[56]) || (kind == constants3[57])) {
                            state = constants3[10];
                        } else {
                            state = constants3[5];
                        }
                        counter = constants3[1];
                    } else if (posX < homeX - animations[kind].patrolRange) {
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
                    if (TileMap.hasFlag(posX, posY, constants3[5])) {
                        if (GameScreen2.frameCounter % constants3[11] > constants3[6]) {
                            posY = TileMap.snapToTile(posY);
                            state = constants3[2];
                            counter = constants3[1];
                        }
                        defaultFrame = constants3[54];
                    }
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

    private void updateMovement() {
        if (cycles != cycles) {
            int i = cycles;
        }
        if (counter == 0) {
            int targetX = constants3[1];
            int targetY = constants3[1];
            if (leader != null) {
                targetX = leader.posX;
                targetY = leader.posY;
            }
            if (anchor != null) {
                targetX = anchor.posX;
                targetY = anchor.posY;
            }
            frameSet = facing;
            facing2 = (posX >= targetX) ? constants3[1] : constants3[4];
            if (aggressive) {
                frameIndex2 += constants3[4];
                if (frameIndex2 >= animations[kind].frames[frameSet].length) {
                    frameIndex2 = constants3[1];
                    state = constants3[5];
                    leader = null;
                    anchor = null;
                    counter = constants3[1];
                    elapsed = constants3[1];
                }
                if (frameIndex2 == animations[kind].frames[frameSet].length - constants3[5]) {
                    if (mode == 0) {
                        SpriteEffect.spawnWithDirection((actionId == constants3[54]) ? (int) constants3[171] : (int) actionId, targetX, targetY, constants3[4], (byte) ((facing2 == 0) ? constants3[54] : constants3[4]));
                    } else if ((mode == constants3[4]) && (actionId >= 0)) {
                         Effect.spawn(actionId, targetX, targetY,
                            (byte)constants3[4], (short)constants3[54],
                            (facing2 == 0) ? constants3[54] : constants3[4]);
                    }
                }
                frameIndex = animations[kind].frames[facing][frameIndex2];
            }
            if ((animations[kind].extra != 0) && ((!frozen))
                    && ( dead ) && ( blocked )) {
                posX += (targetX - posX) / constants3[3];
            }
            if (posX > (homeX + animations[kind].patrolRange)) {
                counter = constants3[4];
            }
            if (posX < (homeX - animations[kind].patrolRange)) {
                counter = constants3[4];
            }
        } else if (counter == constants3[4]) {
            if ((animations[kind].extra != 0) && ((!frozen))
                    && (( !dead ) && ( !blocked ))) {
                posX += (homeX - posX) / constants3[2];
                posY += (homeY - posY) / constants3[2];
            }
            if ((FixedMath.abs(homeX - posX) < constants3[6])
                    && (FixedMath.abs(homeY - posY) < constants3[6])) {
                state = constants3[5];
                frameIndex2 = constants3[1];
                counter = constants3[1];
                elapsed = constants3[1];
            }
        }
    }
}
