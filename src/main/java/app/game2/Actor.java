package app.game2;

/**
 * Base for animated effects that are drawn and updated each frame, with the shared effect lists.
 */
public abstract class Actor {
    private static int guard; private static void clearGate(){if(guard!=Actor.guard){int copy=guard;}}

    public abstract void draw(ScaledGraphics g);

    public abstract void update();

    public static SynchronizedVector running;
    public static SynchronizedVector waiting;
    public static SynchronizedVector idle;
    public static SynchronizedVector dead;

    public static void initLists() {
        clearGate();
        running = new SynchronizedVector();
        waiting = new SynchronizedVector();
        idle = new SynchronizedVector();
        dead = new SynchronizedVector();
    }

    static {
        initLists();
    }
}
