package app.game2;

/** A short-lived animated effect. It either plays its frame sequence a set
    number of times or, when timed, loops its frames until an expiry time.
    It sits at a fixed position or follows a {@link Creature}; {@code direction}
    scales the horizontal frame offsets and selects the draw transform. */
public final class SpriteEffect extends Actor {
    private static String strings;
    private static int guard;
    private int direction = keys[0];
    private short lives;
    private FrameSet definition;
    private int frameIndex;
    /** Creature the effect follows, if any. */
    private Creature target;
    private int offsetX;
    private int offsetY;
    /** Set by the timed spawns; left at 0 by the others. */
    private long expireTime;
    private static int[] keys;

    static {
        initStrings();
        initKeys();
    }

    public SpriteEffect() {
        expireTime = 0L;
        lives = (short) keys[1];
    }

    private static void initKeys() {
        if (guard != guard) {
            int value = guard;
        }
        String encrypted = strings;
        int keyCount = encrypted.length() / 4;
        keys = new int[keyCount];
        for (int i = 0; i < keyCount; i++) {
            keys[i] = encrypted.charAt(i * 4) << 24 |
                      encrypted.charAt(i * 4 + 1) << 16 |
                      encrypted.charAt(i * 4 + 2) << 8 |
                      encrypted.charAt(i * 4 + 3);
        }
    }

    @Override
    public final void draw(ScaledGraphics g) {
        if (guard != guard) {
            int value = guard;
        }
        // Attached: follow the creature
        if (target != null) {
            this.offsetX = target.posX;
            this.offsetY = target.posY;
        }
        int x = this.offsetX + (direction * definition.rects[frameIndex].dx);
        int y = this.offsetY + definition.rects[frameIndex].dy;
        if (MainCanvas.inTileBounds(x, y)) {
            ImageCache2.draw(g, definition.rects[frameIndex].imageId,
                             x, y,
                             direction == keys[0] ? keys[1] : keys[3],
                             keys[4]);
        }
    }

    /** Spawns an effect at a world position that plays its frames {@code timeout} times and despawns. */
    public static void spawnAt(int defId, int x, int y, int timeout) {
        if (guard != guard) {
            int value = guard;
        }
        SpriteEffect e = new SpriteEffect();
        e.definition = GameState.definitions[defId];
        e.offsetX = x;
        e.offsetY = y;
        e.lives = (short) timeout;
        Actor.running.addElement(e);
    }

    /** Spawns an effect that follows a {@link Creature} and plays its frames {@code timeout} times. */
    public static void spawnAttached(int defId, Creature creature, int timeout) {
        if (guard != guard) {
            int value = guard;
        }
        SpriteEffect e = new SpriteEffect();
        e.definition = GameState.definitions[defId];
        e.target = creature;
        e.lives = (short) timeout;
        Actor.running.addElement(e);
    }

    /** Spawns an effect at a world position with the given facing. */
    public static void spawnWithDirection(int defId, int x, int y, int timeout, byte dir) {
        if (guard != guard) {
            int value = guard;
        }
        SpriteEffect e = new SpriteEffect();
        e.definition = GameState.definitions[defId];
        e.offsetX = x;
        e.offsetY = y;
        e.lives = (short) timeout;
        e.direction = dir;
        Actor.running.addElement(e);
    }

    @Override
    public final void update() {
        if (guard != guard) {
            int value = guard;
        }
        // Timed effects loop their frames until the expiry time has passed
        if (expireTime != 0L) {
            frameIndex += keys[0];
            if (frameIndex >= definition.rects.length) {
                frameIndex = keys[1];
            }
            if (System.currentTimeMillis() - expireTime > 0L) {
                if (definition.count == keys[5]) {
                    MainCanvas.blinkOn = keys[1] != 0;
                }
                Actor.running.removeElement(this);
            }
        } else {
            // Counted effects despawn after their last pass through the frames
            frameIndex += keys[0];
            if (frameIndex >= definition.rects.length) {
                lives -= keys[0];
                if (lives <= 0) {
                    if (definition.count == keys[5]) {
                        MainCanvas.blinkOn = keys[1] != 0;
                    }
                    Actor.running.removeElement(this);
                } else {
                    frameIndex = keys[1];
                }
            }
        }

        // Periodically drop effects whose creature is no longer tracked
        if (MainCanvas.frameCounter % keys[6] == 0 && target != null &&
            target != Creature.getInstance() &&
            !GameState.activeTargets.contains(target)) {
            Actor.running.removeElement(this);
        }
    }

    /** Spawns an effect that follows a {@link Creature} until a time derived from {@code duration}. */
    public static void spawnTimed(int defId, Creature creature, int duration) {
        if (guard != guard) {
            int value = guard;
        }
        SpriteEffect e = new SpriteEffect();
        e.definition = GameState.definitions[defId];
        e.target = creature;
        e.expireTime = System.currentTimeMillis() + duration * keys[2];
        Actor.running.addElement(e);
    }

    private static void initStrings() {
        if (guard != guard) {
            int value = guard;
        }
        byte[] data = {};
        strings = decryptString(data);
    }

    private static String decryptString(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        int payloadLen = data.length - 2;

        byte[] encrypted = new byte[payloadLen];
        int encryptedLen = payloadLen;
        byte[] secretKey = {};
        for (int i = 0; i < encryptedLen; i++) {
            encrypted[i] = (byte) (
                (data[i] & 0xFF) ^
                ((i * 13) & 0xFF) ^                // index-based offset
                (secretKey[(i * 7 + 3) & 0xF] & 0xFF)
            );
            encrypted[i] = (byte) (
                (encrypted[i] & 0xFF) -
                (secretKey[i & 0xF] & 0xFF)
            );
            encrypted[i] &= 0xFF;
        }
        int calculatedChecksum = 0;
        for (int j = 0; j < encryptedLen; j++) {
            calculatedChecksum = (calculatedChecksum * 31) + (encrypted[j] & 0xFF);
            calculatedChecksum &= 0xFFFF;
        }
        int expectedChecksum = ((data[encryptedLen] & 0xFF) << 8) | (data[encryptedLen + 1] & 0xFF);

        if (calculatedChecksum != expectedChecksum) {
            return "";
        }
        try {
            return new String(encrypted, 0, encryptedLen, "UTF-8");
        } catch (Exception err) {
            return "";
        }
    }
}
