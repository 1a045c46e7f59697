/*
 * Defines the update and render contract for effects and owns four shared SyncVector pools. The
 * pools are created when the class loads, and any later initPools call replaces them.
 */
package unnamed;

public abstract class EffectBase {
    private static int guard;

    public static SyncVector imageBank;
    public static SyncVector soundBank;
    public static SyncVector activeEffects;
    public static SyncVector frameBank;

    static {
        initPools();
    }

    /**
     * @param g the graphics target
     */
    public abstract void render(ScaledGraphics g);

    public abstract void update();

    public static void initPools() {
        if (guard != EffectBase.guard) {
            int guard = EffectBase.guard;
        }
        // Replacing activeEffects drops every effect already registered, such as those added by
        // SpriteEffect.spawn.
        activeEffects = new SyncVector();
        imageBank = new SyncVector();
        soundBank = new SyncVector();
        frameBank = new SyncVector();
    }
}
