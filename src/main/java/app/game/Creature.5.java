package app.game;

public final class Creature
        extends Layer {
    private static Actor2 atlas;
    public int kind;
    public int state;
    private Cell currentPose;
    private int elapsed;
    private int frameSet;
    private static byte[][] frames;
    public int facing2 = constants3[4];
    private long baseTime;
    private byte facing;
    private byte mode;
    private short actionId;
    public int posX;
    public int posY;
    public int height;
    public boolean aggressive;
    private Unit2 target;
    private Unit2 anchor;
    private Creature leader;
    public short fireRate;
    private int counter;
    private static int[] constants3;
    private static String encodedTable;
    private static int cycles;

    private int lookupFrame(int n) {
        if (cycles != cycles) {
            int unused = cycles;
        }
        int pool = n % frames[this.kind - constants3[55]].length;
        if (this.kind == constants3[120] ||
                this.kind == constants3[122] ||
                this.kind == constants3[123] ||
                this.kind == constants3[124] ||
                this.kind == constants3[125] ||
                this.kind == constants3[128]) {
            return constants3[1];
        }
        return frames[this.kind - constants3[55]][pool];
    }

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

    private void moveTowardTarget() {
        if (cycles != cycles) {
            int unused = cycles;
        }
        if (this.leader != null) {
            if (this.aggressive) {
                this.state = constants3[3];
            } else {
                int dx = this.leader.posX - this.posX;
                int dy = this.leader.posY - this.posY;
                this.posX += dx / constants3[2];
                this.posY += dy / constants3[2];
                this.facing2 = this.posX >= this.leader.posX ? constants3[1] : constants3[4];
                if (this.leader.state == constants3[4] ||
                        this.leader.state == 0 ||
                        FixedMath.abs(dx) < constants3[21] && FixedMath.abs(dy) < constants3[21]) {
                    if (this.mode == 0) {
                        SpriteEffect.spawnAt(this.actionId == constants3[54] ? constants3[171] : (int) this.actionId, this.leader.posX, this.leader.posY, this.facing2 == 0 ? constants3[54] : constants3[4]);
                    } else if (this.mode == constants3[4] && this.actionId >= 0) {
                        Effect.spawn(this.actionId, this.leader.posX, this.leader.posY, (byte) constants3[4], (short) constants3[54], this.facing2 == 0 ? constants3[54] : constants3[4]);
                    }
                    this.leader = null;
                }
            }
        }
        if (this.anchor != null) {
            if (this.aggressive) {
                this.state = constants3[3];
                return;
            }
            int position = this.anchor.posX;
            int position2 = this.anchor.posY;
            int dx = position - this.posX;
            int dy = position2 - this.posY;
            this.posX += dx / constants3[2];
            this.posY += dy / constants3[2];
            this.facing2 = this.posX < position ? constants3[4] : constants3[1];
            if (this.anchor.state == constants3[6] ||
                    this.anchor.state == constants3[15] ||
                    FixedMath.abs(dx) < constants3[21] && FixedMath.abs(dy) < constants3[21]) {
                if (this.mode == 0) {
                    SpriteEffect.spawnAt(this.actionId == constants3[54] ? constants3[171] : (int) this.actionId, position, position2, this.facing2 == 0 ? constants3[54] : constants3[4]);
                } else if (this.mode == constants3[4] && this.actionId >= 0) {
                    Effect.spawn(this.actionId, position, position2, (byte) constants3[4], (short) constants3[54], this.facing2 == 0 ? constants3[54] : constants3[4]);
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
        int count = table.length() / 4;
        constants3 = new int[count];
        for (int i = 0; i < count; i++) {
            constants3[i] = table.charAt(i * 4) << 24 | table.charAt(i * 4 + 1) << 16 | table.charAt(i * 4 + 2) << 8
                    | table.charAt(i * 4 + 3);
        }
    }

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

    public final void setAction(short action, byte dir, byte phase) {
        if (cycles != cycles) {
            int unused = cycles;
        }
        this.actionId = action;
        this.facing = dir;
        this.mode = phase;
    }

    public static Creature findByType(int type) {
        if (cycles != cycles) {
            int unused = cycles;
        }
        for (int i = GameWorld.entities.size() - constants3[4]; i >= 0; --i) {
            Creature entity;
            if ((entity = (Creature) GameWorld.entities.elementAt(i)) == null
                    || entity.fireRate != type
                    || entity.aggressive) continue;
            return entity;
        }
        return null;
    }

    private static void initEncodedTable() {
        if (cycles != cycles) {
            int unused = cycles;
        }
        encodedTable = decodeString(new byte[]{});
    }
}
