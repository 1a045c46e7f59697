package app.game;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A character on the map: the local player (the one instance behind getInstance()) and the other
 * characters in GameWorld.units. TileActor (a map character drawn from frame data) extends it.
 * It holds position, health, level, the bag (equipment2), worn gear, skills, effects and what the
 * player is walking to, plus the static feature flags the bot reads and the inventory helpers.
 * Product data (frame offsets, tile offsets, fallback part grids) is declared and left unset.
 */
public class Unit2 {

    // the local player
    private static Unit2 instance;

    // frame offsets per body pose: [pose][part][0 = cell, 1 = dx, 2 = dy]
    static int[][][] frameTable;
    // vertical offset per attack step, indexed by Creature attack type
    static int[] tileMap;
    // part grids used while a slot's own grid is not loaded, by slot type
    static TileGrid[] specialGrids;

    // BitmapFont alignment that centres a text on x (0 aligns it left, 1 right)
    private static final int CENTRED = 2;

    // the character the player's screen focuses
    static Unit2 focused;

    // feature flags read by the bot and the tasks
    static boolean autoCraft;
    static boolean autoHeal;
    static boolean canAttack;
    static boolean canBuild;
    static boolean canCapture;
    static boolean canHeal;
    static boolean canRally;
    static boolean canRepair;
    static boolean canSplit;
    static boolean ghostMode;
    static boolean hasBonus;
    static boolean hasCoop;
    static boolean hasFog;
    static boolean hasGhost;
    static boolean hasHints;
    static boolean hasIntro;
    static boolean hasLeaderboard;
    static boolean hasMusic;
    static boolean hasSaveData;
    static boolean hasTrail;
    static boolean hasTutorial;
    static boolean hasVibration;
    static boolean hasWeather;
    static boolean hasWings;
    static boolean rmModeEnabled;
    static boolean zModeEnabled;

    // thresholds and counts read with those flags
    static int saveCount;
    static int scoreCount;
    static int spawnCount;
    static int tierCount;
    static int mapWidth;
    static int mapHeight;
    static int maxEnergy;
    static int maxHealthBonus;
    static int waitCounter;

    // identity and place; characterId is the id the server knows the character by
    public int characterId;
    public String label;
    public int team;
    public int rank;
    public int unitType;
    public int variant;
    public int transport;
    public int statusInfo;
    public int posX;
    public int posY;
    public int width;
    public int bottomBound;
    public int facing;
    public int state;
    public int moveState;
    public int bonus;
    public boolean alive;
    public boolean alerted;
    public boolean selected;

    // health and its maximum (deathTimer, carriedCount; down at 0), the second pool and its maximum
    // (health, maxHealth), level and experience
    public int health;
    public int maxHealth;
    public int deathTimer;
    public int carriedCount;
    public int energyLevel;
    public int lightLevel;
    public int level;
    public long levelExp;
    public long currentExp;
    public long experience;
    public long gold;
    public int killCount;

    // points to spend
    public int pendingPoints;
    public int pendingUpgrades;

    // bag, gear and lists
    public Unit[] equipment2;
    public Unit[] equipment;
    public Projectile equipment3;
    public Vector boardList = new Vector();
    public Vector effects = new Vector();
    public Vector obstacles = new Vector();
    public Effect2 currentOrder;
    public Mount mount;
    public InputMap inputMap = new InputMap();

    // what the player goes to, carries or points at
    public Unit2 carried;
    public Unit2 target2;
    public Unit2 targetUnit;
    public Creature nearestPickup;
    public TileMap.Path currentPath;
    public Pointer animator;
    public Tooltip tooltip;
    public long lastShootTime;

    // drawing
    public TileGrid[] frameSets;
    public FrameTable secondaryFrames;
    public int maxHealth2;
    public Object mapData;

    // a ridden mount; paused counts the ticks it still stays
    static final class Mount {
        public int paused;
    }

    // the player's current input and skill selection
    static final class InputMap {
        public int count;
        public int keyIndex;
        public int mode;
        public int state;
        public int flagValue;
    }

    public static Unit2 getInstance() {
        if (instance == null) {
            instance = new Unit2();
        }
        return instance;
    }

    // Drops the local player, for a new session
    static void clearAll() {
        instance = null;
        focused = null;
    }

    static long getGold() {
        return getInstance().gold;
    }

    static TileGrid getSpecial(byte slotType) {
        return specialGrids[slotType];
    }

    // First bag item whose type id is the given one
    static Unit findItemByType(int typeId) {
        int slot = indexOfSlot(typeId);
        return slot < 0 ? null : getInstance().equipment2[slot];
    }

    // Bag slot of the first item of the given type id, or -1
    static int indexOfSlot(int typeId) {
        Unit[] bag = getInstance().equipment2;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].type.id == typeId) {
                return i;
            }
        }
        return -1;
    }

    static boolean hasItemOfType(int typeId) {
        return indexOfSlot(typeId) >= 0;
    }

    // How many bag items have the given type id
    static int countItemsOfType(int typeId) {
        Unit[] bag = getInstance().equipment2;
        int count = 0;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].type.id == typeId) {
                count++;
            }
        }
        return count;
    }

    static int countEmptySlots() {
        Unit[] bag = getInstance().equipment2;
        int count = 0;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] == null) {
                count++;
            }
        }
        return count;
    }

    // The player's quest or order with the given id
    static Task findById(int taskId) {
        Vector list = getInstance().obstacles;
        for (int i = 0; i < list.size(); i++) {
            Task task = (Task) list.elementAt(i);
            if (task != null && task.priority == taskId) {
                return task;
            }
        }
        return null;
    }

    // Walks the local player to (x, y) and tells the server
    static void moveTo(int x, int y) {
        Unit2 player = getInstance();
        player.turnTo(x);
        player.posX = x;
        player.posY = y;
        Client.getInstance().sendPosition(x, y);
    }

    // Walking left or right to x turns the character
    void turnTo(int x) {
        if (x != posX) {
            facing = x < posX ? -1 : 1;
        }
    }

    // Moves the local player to the nearest open tile from (x, y), step by step along the
    // shortest way over the tile map; used when the player is stuck or idle
    static void canReach(int x, int y) {
        Unit2 player = getInstance();
        int goal = TileMap.nearestOpenTile(TileMap.tileAt(x, y));
        if (goal < 0) {
            return;
        }
        int[] steps = TileMap.findTilePath(TileMap.tileAt(player.posX, player.posY), goal);
        if (steps == null) {
            return;
        }
        if (steps.length == 1) {
            // already on that tile: the position is sent once, so the server sees a move
            moveTo(player.posX, player.posY);
        }
        for (int i = 1; i < steps.length; i++) {
            moveTo(TileMap.tileCenterX(steps[i]), TileMap.tileCenterY(steps[i]));
        }
    }

    // Uses the first bag item of the given type id
    void useItemOfType(int typeId) {
        int slot = indexOfSlot(typeId);
        if (slot >= 0) {
            Client.getInstance().useItemInSlot(slot);
        }
    }

    // Shows the given pose from the given frame on, as after a skill is used
    void resetFor(int pose, int frame) {
        bonus = pose;
        maxHealth2 = frame;
    }

    boolean hasGhost() {
        return hasGhost;
    }

    // The pointer reached the target: the character turns to face it
    void prepareAttack() {
        if (targetUnit != null) {
            facing = targetUnit.posX < posX ? -1 : 1;
        }
    }

    // Restarts the attack timer
    void updateTimer() {
        lastShootTime = System.currentTimeMillis();
    }

    // Takes a hit: the amount comes off health (deathTimer)
    void applyDamage(int amount, int knockback, boolean fromPlayer, int kind) {
        deathTimer -= amount;
        if (deathTimer < 0) {
            deathTimer = 0;
        }
    }

    // Moves the pointer on toward what the character goes to (the pointer drops itself on arrival); the
    // effects whose time ran out end
    public void update() {
        if (animator != null) {
            animator.follow();
        }
        int now = (int) (System.currentTimeMillis() / 1000L);
        for (int i = effects.size() - 1; i >= 0; i--) {
            Tile effect = (Tile) effects.elementAt(i);
            if (effect.column - (now - effect.row) <= 0) {
                effects.removeElementAt(i);
            }
        }
    }

    public void render(ScaledGraphics g) {
        // facing right is 1; any other value faces left, as TileActor draws it
        int direction = facing == 1 ? 1 : -1;
        if (frameSets != null) {
            for (int part = 0; part < frameSets.length && part < frameTable[bonus].length; part++) {
                TileGrid grid = frameSets[part];
                if (grid == null || grid.cells == null) {
                    continue;
                }
                int[] offset = frameTable[bonus][part];
                Tile2 cell = grid.cells[offset[0]];
                if (cell != null) {
                    // a mirrored part is placed by its right edge, as TileActor draws it
                    SpriteManager.drawSprite(g, cell.frameIndex, posX + direction * (offset[1] + cell.kindCode),
                            posY - offset[2] + cell.stateCode, direction < 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                            Graphics.TOP | (direction < 0 ? Graphics.RIGHT : Graphics.LEFT));
                }
            }
        }
        if (label != null) {
            BitmapFont.fontLabel.drawTextShadowed(g, label, posX, posY - bottomBound - BitmapFont.fontMedium.getHeight(), CENTRED, BitmapFont.fontMenu);
        }
        if (animator != null) {
            animator.draw(g);
        }
    }

    // Whether the character stands inside the visible part of the world
    boolean isInDeployArea() {
        return FixedMath.isPointInRect(GameWorld.viewX, GameWorld.viewY, GameWorld.viewWidth,
                GameWorld.viewHeight + bottomBound, posX, posY);
    }
}
