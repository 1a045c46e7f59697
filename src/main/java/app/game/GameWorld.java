package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The game world: the lists of everything on the current map, the view onto it,
 * the tables the world reads, the images it draws with, and the in-game screen
 * itself (one instance, {@link #mainScreen}). Buttons without a listener of their
 * own send their commands here.
 * Tables and command ids are product data: they are declared and left unset here;
 * the images are loaded by Preloader.
 */
public final class GameWorld extends MenuScreen implements EventHandler {
    /** The in-game screen. */
    public static GameWorld mainScreen;

    // what is on the map
    public static Vector units = new Vector();
    public static Vector entities = new Vector();
    public static Vector creatures = new Vector();
    public static Vector effects = new Vector();
    public static Vector messages = new Vector();
    public static Vector events = new Vector();
    public static Vector bullets = new Vector();
    public static Vector projectiles = new Vector();
    public static Vector mapItems = new Vector();
    public static Vector objects = new Vector();
    public static Vector activeUnits = new Vector();

    // people and requests (ListEntry elements)
    public static Vector actions = new Vector();
    public static Vector entries = new Vector();
    public static Vector groupMembers = new Vector();
    public static Vector members = new Vector();
    public static Vector clients = new Vector();
    public static Vector shopEntries = new Vector();

    // the view onto the map
    public static int viewX;
    public static int viewY;
    public static int viewWidth;
    public static int viewHeight;
    public static int viewportX;
    public static int viewportY;
    public static int viewportWidth;
    public static int viewportHeight;
    public static int worldX;
    public static int worldY;
    public static int worldHeight;
    public static int minX;
    public static int maxX;
    public static int maxY;
    public static boolean visible;

    // the panel of the map screen
    public static int panelLeft;
    public static int panelTop;
    public static int panelWidth;
    public static int panelHeight;

    // background scroll counters of the menu screens
    public static int energy;
    public static int scrollTime;
    public static int tickerOffset;
    public static int worldTimer;
    public static int timeCounter;
    public static int scrollOffset;
    public static boolean active;
    public static boolean scrolling;

    // pending things the screens drop on activation
    public static Object pendingOverlay;
    public static Object cachedData;
    public static Object pendingTask;

    // input and selection state
    public static boolean inputLocked;
    public static boolean actionPending;
    public static int pendingAction;
    public static boolean waiting;
    public static boolean listVisible;
    public static int selectedIndex;
    public static int selectedSlot;
    public static byte selectedTarget;
    public static boolean optionEnabled;
    public static int playerHitFlag;
    public static int playerHitTimer;
    public static byte worldId;
    public static int eventTarget;
    /** Frame kind the tiles compare with, worked out once per frame by refresh(). */
    private static byte kind;
    private static int preparedFrame = -1;

    // lookup tables
    public static long[] levelExpTable;
    public static long[] caps;
    public static long[] prices;
    public static long[] maxByType;
    public static long[] rangeTotals;
    public static long[] cellCounts;
    public static int[] thresholds;
    public static int[] skillTable;
    public static long[] combineCosts;
    public static int[] weaponGoldCosts;
    public static int[] armorGoldCosts;
    public static int[] accessoryGoldCosts;
    public static int[] weaponMaterialCosts;
    public static int[] armorMaterialCosts;
    public static int[] accessoryMaterialCosts;
    public static Book[] books;
    public static FrameTable[] animations;
    public static FrameTable[] frameSets;
    public static TileGrid[] tileSets;
    public static TileGrid[] tileGrids;
    public static Unit[] carriedUnits;
    public static Unit[] combineSlots;

    // images (loaded by Preloader)
    public static Image effectImage;
    public static Image slowEffectImage;
    public static Image wideEffectImage;
    public static Image shiftedEffectImage;
    public static Image altShiftedEffectImage;
    public static Image squareEffectImage;
    public static Image shotImage;
    public static Image sliderSheet;
    public static Image arrowNormal;
    public static Image arrowSelected;
    public static Image normalFrame;
    public static Image highlightedFrame;

    /** Command id of the menu button (product data, unset). */
    private static int menuCommand;

    // the board of the bot's board-game task
    public int[] cells;
    public String[] labels;
    public int choice;
    /** Channels of the current world. */
    public String[] slots;
    public Button menuButton;

    public GameWorld() {
        menuButton = new Button(StringTable2.menuItemLabel, this, menuCommand, null);
    }

    public static GameWorld getInstance() {
        if (mainScreen == null) {
            mainScreen = new GameWorld();
        }
        return mainScreen;
    }

    /** Shows the world; the bot's worker runs while the player is in it. */
    public void activate() {
        super.activate();
        topNeighbor = menuButton;
        refreshView();
        BotCore.instance.startWorker();
    }

    /** Enters the world again, e.g. from the map screen. */
    public void startWorld() {
        activate();
    }

    public void handleCommand(int command, Object data) {
        if (command == menuCommand) {
            GameScreen.getInstance().activate();
            return;
        }
        GameScreen2.instance.handleCommand(command, data);
    }

    /** One frame of the world: the moving things move. */
    public void reset() {
        update();
        for (int i = bullets.size() - 1; i >= 0; i--) {
            ((Bullet) bullets.elementAt(i)).update();
        }
        for (int i = units.size() - 1; i >= 0; i--) {
            Object unit = units.elementAt(i);
            if (unit instanceof TileActor) {
                ((TileActor) unit).update();
            }
        }
        MessageTicker.update();
        if (playerHitTimer > 0) {
            playerHitTimer--;
        }
    }

    public void draw(ScaledGraphics g) {
        GameScreen2.drawHud(g);
        if (visible) {
            g.translate(-viewX, -viewY);
            for (int i = 0; i < units.size(); i++) {
                Object unit = units.elementAt(i);
                if (unit instanceof TileActor) {
                    ((TileActor) unit).render(g);
                }
            }
            for (int i = 0; i < creatures.size(); i++) {
                ((Creature) creatures.elementAt(i)).draw(g);
            }
            for (int i = 0; i < bullets.size(); i++) {
                ((Bullet) bullets.elementAt(i)).draw(g);
            }
        }
        super.draw(g);
    }

    /** Drawn over every screen and dialog: the tips and the message ticker. */
    public static void drawOverlay(ScaledGraphics g) {
        TipQueue.paint(g);
        MessageTicker.paint(g);
    }

    /** Brings the view and the frame's state up to date; the bot calls it too. */
    public static void update() {
        refreshView();
        refresh();
    }

    /** Puts the view onto the player. */
    public static void refreshView() {
        Unit2 player = Unit2.getInstance();
        viewWidth = viewportWidth = GameScreen2.screenWidth;
        viewHeight = viewportHeight = GameScreen2.screenHeight;
        if (player != null) {
            viewX = viewportX = worldX = player.posX - GameScreen2.cellWidth;
            viewY = viewportY = worldY = player.posY - GameScreen2.cellHeight;
        }
    }

    /** Once per frame: notes the kind of the tile nearest the player. */
    public static void refresh() {
        if (preparedFrame == GameScreen2.frameCounter) {
            return;
        }
        preparedFrame = GameScreen2.frameCounter;
        Unit2 player = Unit2.getInstance();
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < units.size() && player != null; i++) {
            Object unit = units.elementAt(i);
            if (unit instanceof TileActor) {
                TileActor tile = (TileActor) unit;
                int distance = Math.abs(tile.posX - player.posX) + Math.abs(tile.posY - player.posY);
                if (distance < best) {
                    best = distance;
                    kind = (byte) tile.frame.kind;
                }
            }
        }
    }

    public static byte getKind() {
        return kind;
    }

    /** The unit with this id, or null. */
    public static Unit2 findUnit(int id) {
        for (int i = 0; i < units.size(); i++) {
            Unit2 unit = (Unit2) units.elementAt(i);
            if (unit.id == id) {
                return unit;
            }
        }
        return null;
    }

    /** A line for the player, shown in the tip queue. */
    public static void showMessage(String text) {
        if (text != null) {
            TipQueue.enqueue(text);
        }
    }

    /** Asks the server for action {@code action} on the unit {@code id}. */
    public static void queueCommand(int id, int action, int value) {
        Client.getInstance().sendThreeBytes(id, action, value);
    }

    /** Whether the window the server opened (the popup list) is showing. */
    public static boolean isWindowOpen() {
        return GameScreen2.gameData.active;
    }

    public static void selectSlot(int slot) {
        selectedSlot = slot;
    }

    public static int getSelectedIndex() {
        return selectedSlot;
    }

    /** Notes the chosen row or column of the board. */
    public static void applyIndex(GameWorld board, byte index) {
        board.choice = index;
    }

    public static void setPanelSize(int width, int height) {
        panelWidth = width;
        panelHeight = height;
    }

    public static void setActive(boolean on) {
        active = on;
    }

    /** Whether the start menu's background scrolls. */
    public static void setScrolling(boolean on) {
        scrolling = on;
    }

    /** Shows or hides the world and puts the view back to the origin. */
    public static void setVisible(boolean on) {
        visible = on;
        viewX = viewY = viewportX = viewportY = worldX = worldY = 0;
    }

    /** Empties the map. */
    public static void clear() {
        units.removeAllElements();
        creatures.removeAllElements();
        bullets.removeAllElements();
        projectiles.removeAllElements();
        mapItems.removeAllElements();
        objects.removeAllElements();
        activeUnits.removeAllElements();
    }

    /** Forgets the people and requests of the last session. */
    public static void resetState() {
        actions.removeAllElements();
        entries.removeAllElements();
        groupMembers.removeAllElements();
        members.removeAllElements();
        shopEntries.removeAllElements();
        selectedSlot = 0;
        selectedIndex = 0;
        inputLocked = false;
        actionPending = false;
    }

    /** The inventory changed: the carried-item slots are built again. */
    public void refreshInventory() {
        carriedUnits = null;
        combineSlots = null;
    }

    /** Memory is low: drops what can be built again. */
    public void clearCache() {
        events.removeAllElements();
        System.gc();
    }
}
