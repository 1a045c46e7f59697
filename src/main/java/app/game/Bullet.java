/*
 * Models a projectile in one of two modes chosen by the constructor: a single homing shot that
 * first rises above its spawn point and then chases a target unit, or a cluster of particles that
 * drift upward while swaying sideways inside a band around the spawn x. Live instances sit in
 * GameWorld.bullets, and update advances one frame and removes the bullet from that list when it
 * finishes. draw renders the current positions with a sprite that flips on
 * GameScreen2.frameCounter. Every tuning number comes from the static int table, which the static
 * initializer builds before any instance exists.
 */
package app.game;

public final class Bullet {
    private static int guard;
    /**
     * Tuning values unpacked from tableSource by populateTable; both constructors and both
     * instance methods index into it, so it must be filled before the first instance.
     */
    private static int[] table;
    private int x;
    private int originY;
    private int y;
    private int originX;
    /**
     * Homing stage: table[2] while rising, table[3] once the rise ends.
     */
    private int phase;
    private Unit2 target;
    private int[] xs;
    private int[] ys;
    private int[] dirs;
    /**
     * Selects behaviour: table[2] for a homing shot, table[3] for a particle cluster.
     */
    private int mode;
    /**
     * Homing: frames left before the shot snaps onto the target; for a cluster it is set but not
     * read by update.
     */
    private int lifetime;
    private static String tableSource;

    public Bullet(int x, int y, Unit2 target) {
        this.x = x;
        this.y = y;
        this.originX = x;
        // The rise target sits above y by a random amount plus a fixed minimum, so the climb
        // height varies per shot.
        this.originY = y - (FixedMath.randomInt(table[0]) + table[1]);
        this.phase = table[2];
        this.mode = table[2];
        this.target = target;
    }

    public Bullet(int x, int y) {
        this.phase = table[2];
        this.mode = table[3];
        this.originX = x;
        this.originY = y;
        // All three arrays share length table[4]; entry i holds particle i's x, y and horizontal
        // direction.
        this.xs = new int[table[4]];
        this.ys = new int[table[4]];
        this.dirs = new int[table[4]];
        this.lifetime = table[5];
        for (int i = table[6]; i < this.xs.length; i++) {
            // Particles start scattered across the same band that update later bounces them
            // inside.
            this.xs[i] = FixedMath.randomInRange(x - table[1], x + table[1]);
            this.ys[i] = y - table[7];
            // Directions alternate by index, so neighbouring particles sway in opposite ways.
            this.dirs[i] = (((i % table[3]) == 0) ? table[2] : table[8]);
        }
    }

    public final void draw(ScaledGraphics g) {
        if (guard != guard) {
            int n = guard;
        }
        if (this.mode == table[2]) {
            // The sprite alternates between two frames as the frame counter cycles.
            if ((GameScreen2.frameCounter % table[4]) > table[3]) {
                SpriteManager.drawSprite(g, table[14], this.x, this.y, table[6], table[9]);
            } else {
                SpriteManager.drawSprite(g, table[15], this.x, this.y, table[6], table[9]);
            }
        } else {
            // Any mode other than table[2] draws every particle.
            for (int i = table[6]; i < this.xs.length; i++) {
                if ((GameScreen2.frameCounter % table[4]) > table[3]) {
                    SpriteManager.drawSprite(g, table[14], this.xs[i], this.ys[i], table[6], table[9]);
                } else {
                    SpriteManager.drawSprite(g, table[15], this.xs[i], this.ys[i], table[6], table[9]);
                }
            }
        }
    }

    public final void update() {
        if (guard != guard) {
            int n = guard;
        }
        if (this.mode == table[2]) {
            // A lost target ends the shot at once.
            if (this.target == null) {
                GameWorld.bullets.removeElement(this);
            } else if (this.phase == table[2]) {
                // Rise first, then home in on the target
                if (this.y > this.originY) {
                    this.y -= table[3];
                    // While rising, x wobbles by an amount that cycles with the frame counter.
                    this.x += (table[2] - (GameScreen2.frameCounter % table[9]));
                } else {
                    this.phase = table[3];
                }
                // Lifetime is refilled on every rising frame, so the countdown starts only when
                // the chase begins.
                this.lifetime = table[10];
            } else {
                this.lifetime -= table[2];
                // Being close on either axis switches to the table[12] divisor. Steps use integer
                // division of the gap, so a gap smaller than the divisor gives no movement on that
                // axis.
                if ((FixedMath.abs(this.target.posX - this.x) < table[11]) || (FixedMath.abs(this.target.posY - this.y) < table[11])) {
                    this.x += ((this.target.posX - this.x) / table[12]);
                    this.y += ((this.target.posY - this.y) / table[12]);
                } else {
                    this.x += ((this.target.posX - this.x) / table[7]);
                    this.y += ((this.target.posY - this.y) / table[7]);
                }
                // Once the countdown runs out the shot pins itself to the target, lifted by
                // bottomBound / table[3], and stays there until lifetime falls below table[13].
                if (this.lifetime < 0) {
                    this.x = this.target.posX;
                    this.y = this.target.posY - (this.target.bottomBound / table[3]);
                    if (this.lifetime < table[13]) {
                        GameWorld.bullets.removeElement(this);
                    }
                } else if ((FixedMath.abs(this.target.posX - this.x) < table[7]) && (FixedMath.abs(this.target.posY - this.y) < table[7])) {
                    GameWorld.bullets.removeElement(this);
                }
            }
        } else if (this.mode == table[3]) {
            for (int i = table[6]; i < this.xs.length; i++) {
                // Upward speed changes each frame with the frame counter.
                this.ys[i] -= (GameScreen2.frameCounter % table[4]);
                if (this.dirs[i] == table[8]) {
                    this.xs[i] -= table[2];
                } else {
                    this.xs[i] += table[2];
                }
                // Reaching either edge of the band reverses the particle; directions are flipped
                // by sign, and only the value table[8] counts as moving toward smaller x.
                if ((this.xs[i] <= (this.originX - table[1])) || (this.xs[i] >= (this.originX + table[1]))) {
                    int[] directions = this.dirs;
                    int index = i;
                    directions[index] = -directions[index];
                }
                // The whole cluster is removed as soon as any particle passes the top edge.
                if (this.ys[i] < 0) {
                    GameWorld.bullets.removeElement(this);
                }
            }
        }
    }

    private static void populateTable() {
        if (guard != guard) {
            int n = guard;
        }
        // Each four characters pack into one int, high byte first; characters beyond the last full
        // group of four are ignored.
        int size = Bullet.tableSource.length() / 4;
        Bullet.table = new int[size];
        for (int i = 0; i < size; i++) {
            Bullet.table[i] = Bullet.tableSource.charAt(i * 4) << 24 | Bullet.tableSource.charAt(i * 4 + 1) << 16 | Bullet.tableSource.charAt(i * 4 + 2) << 8 | Bullet.tableSource.charAt(i * 4 + 3);
        }
    }

    private static String decryptString(byte encrypted[]) {
        if (guard != guard) {
            int n = guard;
        }
        int len = encrypted.length - 2;
        byte decrypted[] = new byte[len];
        byte key[] = new byte[]{};
        for (int i = 0; i < len; i++) {
            // Each byte is XORed with its index times 13 and with a key byte, then has another key
            // byte subtracted, all modulo 256.
            decrypted[i] = (byte) ((int) ((int) ((int) encrypted[i] & 0xFF ^ i * 13 & 0xFF) ^ ((int) key[i * 7 + 3 & 0xF] & 0xFF)) - ((int) key[i & 0xF] & 0xFF) & 0xFF);
        }
        int computed = 0;
        for (int i2 = 0; i2 < len; i2++) {
            // Running hash of times 31 plus each byte, kept to 16 bits; it must equal the
            // big-endian value in the last two input bytes, or the result is empty.
            computed = computed * 31 + ((int) decrypted[i2] & 0xFF) & 0xFFFF;
        }
        int stored = ((int) encrypted[len] & 0xFF) << 8 | (int) encrypted[len + 1] & 0xFF;
        if (computed != stored) {
            return "";
        }
        try {
            return new String(decrypted, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void populateStrings() {
        if (guard != guard) {
            int n = guard;
        }
        Bullet.tableSource = Bullet.decryptString(new byte[]{});
    }

    static {
        // tableSource must be set before populateTable reads it.
        populateStrings();
        populateTable();
    }
}
