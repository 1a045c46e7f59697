package app.game;

/** Session-wide overrides of an Effect2's base values (Effect2.getBaseX/getBaseY/getBaseWidth); off until set. */
public final class AppSession {
    public static boolean levelModeEnabled;
    public static int levelMode;
    public static boolean baseYOverrideEnabled;
    public static int baseYOverride;
    public static boolean baseWidthOverrideEnabled;
    public static int baseWidthOverride;

    private AppSession() {
    }
}
