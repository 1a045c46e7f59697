/*
 * Runs frame-stepped visual effects that live in the shared EffectBase.activeEffects list. The
 * spawn methods build an effect, bind it to a frame table from GameState.frameTables and to either
 * a fixed position or a Unit to follow, then add it to the list. update advances frameIndex and
 * removes the effect when its passes are used up, when its wall-clock deadline passes, or when its
 * followed unit is no longer active; render draws the current frame at its offset from the
 * position. initStrings must run before initConstants, because the constants array is unpacked
 * from initData and every instance method reads it.
 */
package unnamed;

public final class AnimatedEffect extends EffectBase {
    /**
     * Index into frames.entries of the frame to draw; update keeps it below entries.length by
     * restarting at constants[1] or by removing the effect.
     */
    private int frameIndex;
    private int posX;
    /**
     * When non-null the effect follows this unit, and render copies the unit's position on every
     * draw.
     */
    private Unit target;
    /**
     * Absolute System.currentTimeMillis deadline; zero selects the pass-count mode in update and
     * non-zero the timed mode that spawnDelayed sets up.
     */
    private long expireTime;
    private static int[] constants;
    private static int opaqueGuard;
    /**
     * Passes left through the frame table in pass-count mode; update subtracts constants[0] each
     * time frameIndex runs past the last entry.
     */
    private short lifeCount;
    /**
     * Scales each frame's horizontal offset and chooses which flag render passes to
     * ImageCache.drawImage.
     */
    private int direction;
    private int posY;
    private FrameTable frames;
    private static String initData;

    static {
        // Order matters: initConstants reads initData, which only initStrings fills.
        initStrings();
        initConstants();
    }

    /**
     * Starts with direction constants[0], lifeCount constants[1] and no deadline, so a bare
     * instance runs in pass-count mode.
     */
    public AnimatedEffect() {
        this.direction = constants[0];
        this.lifeCount = (short)constants[1];
        this.expireTime = 0L;
    }

    @Override
    public final void render(ScaledGraphics graphics) {
        AnimatedEffect.opaqueGuard = AnimatedEffect.opaqueGuard;
        // A followed unit overrides the stored position, so posX and posY keep the unit's last
        // place if it is dropped later.
        if(this.target != null) {
            this.posX = this.target.posX;
            this.posY = this.target.posY;
        }

        // Only the horizontal offset is scaled by direction; for example offsetX 5 with direction
        // -1 at posX 100 gives drawX 95.
        int drawX = this.posX + this.frames.entries[this.frameIndex].offsetX * this.direction;
        int drawY = this.posY + this.frames.entries[this.frameIndex].offsetY;
        // Points outside GameScreen2.isInsideBounds are not drawn, but update still advances the
        // frame.
        if(GameScreen2.isInsideBounds(drawX, drawY)) {
            ImageCache.drawImage(graphics, this.frames.entries[this.frameIndex].imageId, drawX, drawY, this.direction == constants[0] ? constants[1] : constants[3], constants[4]);
        }
    }

    /**
     * Fixed-position effect that plays its frame table in pass-count mode; count is narrowed to a
     * short.
     */
    public static void spawn(int tableIndex, int x, int y, int count) {
        AnimatedEffect.opaqueGuard = AnimatedEffect.opaqueGuard;
        AnimatedEffect effect = new AnimatedEffect();
        effect.frames = GameState.frameTables[tableIndex];
        effect.posX = x;
        effect.posY = y;
        effect.lifeCount = (short)count;
        EffectBase.activeEffects.addElement(effect);
    }

    // Decodes an encoded string; the last two bytes hold a checksum, a mismatch yields "".
    private static String decryptString(byte[] data) {
        AnimatedEffect.opaqueGuard = AnimatedEffect.opaqueGuard;
        // The final two bytes are not decoded; they are read back below as a big-endian 16-bit
        // value.
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};
        int i;
        for(i = 0; i < length; ++i) {
            decoded[i] = ((byte)((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255));
        }

        int checksum = 0;
        int j;
        for(j = 0; j < length; ++j) {
            // Rolling hash: the previous value times 31 plus each decoded byte, masked to 16 bits
            // at every step.
            checksum = (checksum * 31 + (decoded[j] & 255) & 65535);
        }

        if(checksum != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
            return "";
        }

        try {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch(Exception e) {
        }

        return "";
    }

    // Unpacks every four chars of the decoded string into one int constant.
    private static void initConstants() {
        AnimatedEffect.opaqueGuard = AnimatedEffect.opaqueGuard;
        String data = initData;
        int count = data.length() / 4;
        AnimatedEffect.constants = new int[count];
        int i;
        for(i = 0; i < count; ++i) {
            // Each char is shifted as if it held one byte, packed big-endian; a 10-char string
            // yields 2 constants and its last 2 chars are ignored.
            AnimatedEffect.constants[i] = (data.charAt(i * 4) << 24 | data.charAt(i * 4 + 1) << 16 | data.charAt(i * 4 + 2) << 8 | data.charAt(i * 4 + 3));
        }
    }

    /**
     * Like spawn but follows unit; update drops the effect once the unit leaves
     * GameState.activeUnits, unless it is Unit.getInstance().
     */
    public static void spawnOnTarget(int tableIndex, Unit unit, int count) {
        AnimatedEffect.opaqueGuard = AnimatedEffect.opaqueGuard;
        AnimatedEffect effect = new AnimatedEffect();
        effect.frames = GameState.frameTables[tableIndex];
        effect.target = unit;
        effect.lifeCount = (short)count;
        EffectBase.activeEffects.addElement(effect);
    }

    /**
     * Same as spawn plus an explicit direction, which render uses to scale offsetX and pick the
     * draw flag.
     */
    public static void spawnDirected(int tableIndex, int x, int y, int count, byte dir) {
        AnimatedEffect.opaqueGuard = AnimatedEffect.opaqueGuard;
        AnimatedEffect effect = new AnimatedEffect();
        effect.frames = GameState.frameTables[tableIndex];
        effect.posX = x;
        effect.posY = y;
        effect.lifeCount = (short)count;
        effect.direction = dir;
        EffectBase.activeEffects.addElement(effect);
    }

    private static void initStrings() {
        AnimatedEffect.opaqueGuard = AnimatedEffect.opaqueGuard;
        AnimatedEffect.initData = AnimatedEffect.decryptString(new byte[]{});
    }

    @Override
    public final void update() {
        AnimatedEffect.opaqueGuard = AnimatedEffect.opaqueGuard;
        // Timed mode: frames loop without limit and only the clock ends the effect.
        if(this.expireTime != 0L) {
            this.frameIndex += constants[0];
            if(this.frameIndex >= this.frames.entries.length) {
                this.frameIndex = constants[1];
            }

            // The deadline is checked after the frame step, so the removal tick still advances the
            // frame.
            if(System.currentTimeMillis() - this.expireTime > 0) {
                // When an effect whose table frameCount equals constants[5] ends,
                // GameScreen2.cooldownActive is set from constants[1]; both modes do this.
                if(this.frames.frameCount == constants[5]) {
                    GameScreen2.cooldownActive = constants[1] != 0;
                }

                EffectBase.activeEffects.removeElement(this);
            }
        }
        else {
            this.frameIndex += constants[0];
            if(this.frameIndex >= this.frames.entries.length) {
                // Each wrap past the last frame costs constants[0] passes; at zero or below the
                // effect is removed, otherwise playback restarts at constants[1].
                this.lifeCount = ((short)(this.lifeCount - (short)constants[0]));
                if(this.lifeCount <= 0) {
                    if(this.frames.frameCount == constants[5]) {
                        GameScreen2.cooldownActive = constants[1] != 0;
                    }

                    EffectBase.activeEffects.removeElement(this);
                }
                else {
                    this.frameIndex = constants[1];
                }
            }
        }

        // Every constants[6] ticks of GameScreen2.frameCounter a stale followed unit ends the
        // effect; this runs even if the effect was already removed earlier in this call.
        if(GameScreen2.frameCounter % constants[6] == 0 && this.target != null && this.target != Unit.getInstance() && !GameState.activeUnits.contains(this.target)) {
            EffectBase.activeEffects.removeElement(this);
        }
    }

    /**
     * Timed effect that follows unit for duration times constants[2] milliseconds; that product is
     * computed in int before it is added to the long time.
     */
    public static void spawnDelayed(int tableIndex, Unit unit, int duration) {
        AnimatedEffect.opaqueGuard = AnimatedEffect.opaqueGuard;
        AnimatedEffect effect = new AnimatedEffect();
        effect.frames = GameState.frameTables[tableIndex];
        effect.target = unit;
        effect.expireTime = System.currentTimeMillis() + duration * constants[2];
        EffectBase.activeEffects.addElement(effect);
    }
}
