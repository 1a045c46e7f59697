package app.game;

/**
 * The base of the bot tasks. BotCore keeps the running tasks as a stack of pages linked through
 * next (pushScreen puts a task on top, currentPage is the top one), and its worker thread calls
 * update() on the top page every tick.
 *
 * Every task has a target: a map (indexA), a zone on that map (indexB; controlTarget is set when
 * the map has no zones) and a spot on it (originX, originY; below zero when any spot will do).
 * moveTo walks there; applyChoice fights the monster kind a task names.
 */
public abstract class BaseTask {
    /** The page below this one on BotCore's stack. */
    public BaseTask next;

    /** Target map. */
    public int indexA;
    /** Target zone on the target map. */
    public int indexB;
    /** Set when the target map has no zones, so any zone will do. */
    public boolean controlTarget;
    /** Spot to stand on once on the target map; below zero when any spot will do. */
    public int originX;
    public int originY;
    /** Set while the task runs for the party (the leader's hunt is shared with the members). */
    public boolean hasPending;

    /** Time and player statistics at the start of the run; BotCore reports rates from them. */
    public long startTime;
    public long startGold;
    public long startXp;
    public int startCount;

    /** The monster kind applyChoice fights, and the monster it is fighting. */
    private static int fightKind;
    private static Creature fightTarget;

    /** Set while the player is down (the status message); the tasks do nothing else in a tick that finds it set. */
    private static boolean busy;
    /** The last town map the player stood on; below zero before one was seen. */
    private static int townMap = -1;

    /** Read by ProgressTask: it acts only while idle is set or the player is down. */
    public static boolean idle;
    /** Read by ProgressTask: on its closing map it finishes its step while locked is set. */
    public static boolean locked;
    /** Waypoint mode, toggled by the "wp" command. */
    public static boolean waypointMode;
    /** Asks BotCore's worker to drop the running task once. */
    public static boolean clearRequested;

    /** The skill BotController picks and BotCore levels, and the player's alive state when it was chosen. */
    public static Effect2 activeTarget;
    public static boolean activeOwner;

    /** Limits of the attack packets; server data, left unset. */
    public static final Limits limits = new Limits();

    public static final class Limits {
        /** The number of units one attack may name. */
        public int maxCount;
    }

    /** One tick of the task. */
    public abstract void update();

    /**
     * Starts the task over: the target becomes the player's map and zone with no spot, and the
     * statistics restart.
     */
    public void reset() {
        this.indexA = TileMap.currentSquare;
        this.indexB = TileMap.mode;
        this.controlTarget = TileMap.isControlKey(TileMap.currentSquare);
        this.originX = -1;
        this.originY = -1;
        this.hasPending = false;
        fightTarget = null;
        noteTown();
        prepare();
    }

    /** Remembers the player's map when it is a town, for returnToTown. */
    private static void noteTown() {
        if (TileMap.isTownMap(TileMap.currentSquare)) {
            townMap = TileMap.currentSquare;
        }
    }

    /** Records the time and the player's statistics the rates are counted from. */
    public void prepare() {
        this.startTime = System.currentTimeMillis();
        Unit2 player = Unit2.getInstance();
        this.startGold = player.gold;
        this.startXp = player.experience;
        this.startCount = player.killCount;
    }

    /** Whether the player is busy: the bot waits while it is. */
    public static boolean isBusy() {
        return busy;
    }

    public static void setActive(boolean value) {
        busy = value;
    }

    /**
     * Takes the player to the map, then to the zone (unless the map has none), then to the spot
     * (x, y) when x is not below zero. Each call does one step; the task calls it again on its next
     * tick until the player is there.
     */
    public void moveTo(int map, int zone, int x, int y) {
        noteTown();
        if (TileMap.currentSquare != map) {
            // A travel already under way goes on; a new one starts only when none is.
            if (Unit2.getInstance().currentPath == null) {
                TileMap.startLoading(map);
            }
            TileMap.waitForNotify();
            return;
        }
        if (!TileMap.isControlKey(map) && zone >= 0 && TileMap.mode != zone) {
            new WarpTask(GameWorld.getInstance(), zone).run();
            return;
        }
        Unit2 player = Unit2.getInstance();
        if (x >= 0 && (player.posX != x || player.posY != y)) {
            Unit2.moveTo(x, y);
            BotCore.sleepMillis(500L);
        }
    }

    /** Takes the player back to the last town map seen, when not on it. */
    public static void returnToTown() {
        fightTarget = null;
        if (townMap >= 0 && TileMap.currentSquare != townMap) {
            TileMap.startLoading(townMap);
            TileMap.waitForNotify();
        }
    }

    /** Switches the monster kind to fight; the monster held so far is let go when the kind changes. */
    public void setMode(int kind) {
        if (kind != fightKind) {
            fightKind = kind;
            fightTarget = null;
        }
    }

    /**
     * Fights one round against the monster kind (any kind when below zero) in the attack mode a
     * task picked with pickFrom. Mode 0 sends nothing.
     */
    public void applyChoice(int kind, int attackMode) {
        Unit2 player = Unit2.getInstance();
        setMode(kind);
        if (fightTarget == null || fightTarget.dead || fightTarget.currentHealth <= 0
                || !GameWorld.creatures.contains(fightTarget)) {
            fightTarget = pickTarget(player, kind, attackMode, Unit2.getInstance(), attackMode != 0);
        }
        if (fightTarget != null) {
            SyncVector targets = new SyncVector();
            targets.addElement(fightTarget);
            Client.getInstance().attackTargets(targets, new SyncVector(), attackMode);
        }
    }

    /**
     * Chooses the monster to fight: the nearest living one of the kind (any kind when below zero).
     * BaseState fights whatever stands on the player's spot instead.
     */
    protected Creature pickTarget(Unit2 player, int kind, int attackMode, Unit2 other, boolean attack) {
        return nearest(player.posX, player.posY, kind);
    }

    /** The living monster nearest to (x, y), or null when none is on the map. */
    public static Creature findMap(int x, int y) {
        return nearest(x, y, -1);
    }

    /** The living monster of the kind (any kind when below zero) nearest to (x, y), or null. */
    private static Creature nearest(int x, int y, int kind) {
        Creature best = null;
        int bestDistance = 0;
        for (int i = 0; i < GameWorld.creatures.size(); i++) {
            Creature creature = (Creature) GameWorld.creatures.elementAt(i);
            if (creature == null || creature.dead || creature.currentHealth <= 0
                    || kind >= 0 && creature.kind != kind) {
                continue;
            }
            int distance = Math.abs(creature.posX - x) + Math.abs(creature.posY - y);
            if (best == null || distance < bestDistance) {
                best = creature;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * The attack mode for applyChoice from a task's four switches: the number of the first switch
     * that is on, counting from one; 0 (no attack) when all are off.
     */
    public static int pickFrom(boolean first, boolean second, boolean third, boolean fourth) {
        if (first) {
            return 1;
        }
        if (second) {
            return 2;
        }
        if (third) {
            return 3;
        }
        return fourth ? 4 : 0;
    }

    /** Waits the given number of worker ticks, ending early when the player is down. */
    public static void waitTicks(int ticks) {
        for (int i = 0; i < ticks && !busy; i++) {
            BotCore.sleepMillis(100L);
        }
    }

    /** Lets go of the monster being fought, so the next round picks again. */
    public static void release() {
        fightTarget = null;
    }

    /** Moves the task's spot to (x, y), below zero for none, and lets go of the monster. */
    public void resetPath(int x, int y) {
        this.originX = x;
        this.originY = y;
        release();
    }

    /** Ends the running tasks: BotCore's page stack is cleared. */
    public static void cancel() {
        fightTarget = null;
        BotCore.clearScreens();
    }

    /** Ends the running task and returns to the page below it. */
    public static void clearTask() {
        fightTarget = null;
        if (BotCore.currentPage != null) {
            BotCore.leaveCurrentRoom();
        }
    }

    /** Pauses the calling bot thread. */
    public static void sleep(long millis) {
        BotCore.sleepMillis(millis);
    }

    /** Called when a monster leaves the world; a task fighting it picks another. */
    public static void onCreatureRemoved(Creature creature) {
        if (creature == fightTarget) {
            fightTarget = null;
        }
    }
}
