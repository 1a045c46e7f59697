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
public final class GameWorld extends MenuScreen implements EventHandler, Listener2 {
    /** The in-game screen. */
    public static GameWorld mainScreen;

    // what is on the map
    public static Vector units = new Vector();
    public static Vector creatures = new Vector();
    public static Vector effects = new Vector();
    public static Vector messages = new Vector();
    public static Vector events = new Vector();
    public static Vector bullets = new Vector();
    public static Vector projectiles = new Vector();
    public static Vector objects = new Vector();

    // the party (ListEntry elements, the leader first)
    public static Vector partyMembers = new Vector();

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

    // background scroll counter of the menu screens
    public static int scrollOffset;
    public static boolean active;
    public static boolean scrolling;

    // the pending thing the screens drop on activation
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
    /** Indices of the arrow and fire keys in GameScreen2.keyDownState, and the step of one move (product data, unset). */
    private static int keyUp;
    private static int keyDown;
    private static int keyLeft;
    private static int keyRight;
    private static int keyFire;
    private static int moveStep;
    /** Sprite ids of the pointer's directions (Pointer). */
    private static StringDecoder pointerSprites;
    /**
     * Command ids of the chat button and of the name typed for a new conversation (product data, unset). The chat tab
     * list's buttons are ScrollableMenu's (addTabButtons).
     */
    private static int chatCommand;
    private static int partnerCommand;
    /** Label of the chat button, the question for a new conversation's partner, its input mode (product data, unset). */
    private static String chatLabel;
    private static String partnerPrompt;
    private static int partnerInputMode;
    /** How many lines of the chat show at once (product data, unset). */
    private static int chatLines;

    // the board of the bot's board-game task
    public int[] cells;
    public String[] labels;
    /** Channels of the current world. */
    public String[] slots;
    public Button menuButton;
    public Button chatButton;
    /** The touch stick: on a touch screen it works the arrow keys. */
    public TargetTracker tracker;

    public GameWorld() {
        menuButton = new Button(StringTable2.menuItemLabel, this, menuCommand, null);
        chatButton = new Button(chatLabel, this, chatCommand, null);
        tracker = new TargetTracker();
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
        leftNeighbor = chatButton;
        visible = true;
        // the ground image freed while the character was chosen (LevelSelect) is loaded again
        TileMap.resetImages();
        refreshView();
        BotCore.instance.startWorker();
    }

    public void handleCommand(int command, Object data) {
        if (command == menuCommand) {
            GameScreen.getInstance().activate();
            return;
        }
        if (command == chatCommand) {
            listVisible = !listVisible;
            if (listVisible) {
                showTab();
            }
            return;
        }
        if (command == ScrollableMenu.constants[25]) {
            MenuModel.getInstance().setCursor(((Integer) data).intValue());
            showTab();
            return;
        }
        if (command == ScrollableMenu.constants[26]) {
            GameScreen2.inputForm.open(partnerPrompt, new Button(StringTable2.confirmLabel, this, partnerCommand, null), partnerInputMode);
            return;
        }
        if (command == partnerCommand) {
            String name = GameScreen2.inputForm.textField.getText();
            GameScreen2.closeDialog();
            if (name.length() > 0) {
                openConversation(name);
            }
            return;
        }
        if (command == ScrollableMenu.constants[27]) {
            // the chat starts again from its four channels
            MenuModel.reset();
            showTab();
            return;
        }
        GameScreen2.instance.handleCommand(command, data);
    }

    /**
     * Shows the current chat tab from its last line; its mark of unread lines goes. A touch device has no keys to type
     * with, so the chat panel opens its text box, to the tab's partner.
     */
    void showTab() {
        MenuModel chat = MenuModel.getInstance();
        chat.removeTag(chat.getCurrent().title);
        scrollToBottom();
        if (GameScreen2.hasPointerEvents) {
            InputPanel.getInstance().listener = this;
            InputPanel.getInstance().setInput(partner());
        }
    }

    /** Shows the last line of the current chat tab (TextLog calls it when a line comes while it was shown). */
    public void scrollToBottom() {
        selectedIndex = MenuModel.getInstance().getCurrent().lines.size() - 1;
    }

    /** Shows the conversation with this partner: its tab if it has one, else a new tab, the last one. */
    void openConversation(String name) {
        MenuModel chat = MenuModel.getInstance();
        TextLog tab = chat.findItem(name);
        if (tab != null) {
            chat.selectItem(tab);
        } else {
            chat.addItem(name);
            chat.cursorToLast();
        }
        listVisible = true;
        showTab();
    }

    /** The chat tabs as a popup list (tabs with unread lines blink in it), then a new conversation and clearing all. */
    void openTabMenu() {
        SyncVector list = new SyncVector();
        ScrollableMenu.addTabButtons(list);
        actionPending = true;
        GameScreen2.gameData.setItems(list);
    }

    /** One frame of the world: the moving things move. */
    public void reset() {
        update();
        for (int i = creatures.size() - 1; i >= 0; i--) {
            ((Creature) creatures.elementAt(i)).tickAi();
        }
        for (int i = Actor.active.size() - 1; i >= 0; i--) {
            ((Actor) Actor.active.elementAt(i)).update();
        }
        // the effects that ended this frame (Actor.pending) leave the list
        for (int i = 0; i < Actor.pending.size(); i++) {
            Actor.active.removeElement(Actor.pending.elementAt(i));
        }
        Actor.pending.removeAllElements();
        for (int i = bullets.size() - 1; i >= 0; i--) {
            ((Bullet) bullets.elementAt(i)).update();
        }
        for (int i = units.size() - 1; i >= 0; i--) {
            ((TileActor) units.elementAt(i)).update();
        }
        Unit2.getInstance().update();
        // the chat editor's multi-tap timeout, caret and touch
        InputPanel panel = InputPanel.getInstance();
        if (panel.active) {
            panel.editor.update();
        }
        MessageTicker.update();
        if (playerHitTimer > 0) {
            playerHitTimer--;
        }
        // the tab list marks unread tabs only while it is open
        if (actionPending && !GameScreen2.gameData.active) {
            actionPending = false;
        }
        // a tab drops its oldest lines (TextLog.trimLines) after the view followed its newest
        int last = MenuModel.getInstance().getCurrent().lines.size() - 1;
        if (selectedIndex > last) {
            selectedIndex = last;
        }
    }

    /**
     * A key typed while the chat shows goes to the chat panel; the first one opens it, to the current private tab's
     * partner. Otherwise keys work the world.
     */
    public void update(int key) {
        InputPanel panel = InputPanel.getInstance();
        if (panel.active) {
            panel.editor.handleKey(key);
            return;
        }
        if (listVisible) {
            panel.open(key, this, partner());
        }
    }

    /** The partner of the current chat tab: private tabs follow the four channels; a channel has none. */
    private static String partner() {
        MenuModel chat = MenuModel.getInstance();
        TextLog tab = chat.getCurrent();
        return chat.items.indexOf(tab) >= 4 ? tab.title : null;
    }

    /** A chat line typed: the bot's console reads it first; else it goes to the partner, or to everyone. */
    public void onEvent(String text, String to) {
        if (Config.instance.handleInput(text)) {
            return;
        }
        if (to != null) {
            Client.getInstance().sendPrivateMessage(to, text);
        } else {
            Client.getInstance().sendMessage(text);
        }
    }

    public void onClose() {
    }

    /**
     * The arrow keys move the player; fire picks the nearest character or creature and points at it.
     * While the chat shows, they work the chat instead (handleChatKeys).
     */
    public void handleInput() {
        super.handleInput();
        if (GameScreen2.hasPointerEvents && GameScreen2.currentDialog == null && !GameScreen2.gameData.active
                && (GameScreen2.isPressed || tracker.active)) {
            // on a touch screen the stick (TargetTracker) sets the arrow keys while it is touched, and clears them once
            // when let go, unless a popup or dialog takes the touches
            tracker.updateTarget();
        }
        if (listVisible) {
            handleChatKeys();
            GameScreen2.clearKeyStates();
            return;
        }
        Unit2 player = Unit2.getInstance();
        int dx = 0;
        int dy = 0;
        player.inputMap.keyIndex = 0;
        if (GameScreen2.keyDownState[keyUp]) {
            dy = -moveStep;
            player.inputMap.keyIndex = keyUp;
        } else if (GameScreen2.keyDownState[keyDown]) {
            dy = moveStep;
            player.inputMap.keyIndex = keyDown;
        } else if (GameScreen2.keyDownState[keyLeft]) {
            dx = -moveStep;
            player.inputMap.keyIndex = keyLeft;
        } else if (GameScreen2.keyDownState[keyRight]) {
            dx = moveStep;
            player.inputMap.keyIndex = keyRight;
        }
        if (dx != 0 || dy != 0) {
            Unit2.moveTo(player.posX + dx, player.posY + dy);
        }
        if (GameScreen2.keyPressed[keyFire]) {
            GameScreen2.keyPressed[keyFire] = false;
            pickTarget(player);
        }
        // a press moves one step
        GameScreen2.clearKeyStates();
    }

    /** While the chat shows: up and down scroll its lines, left and right change the tab, fire opens the tab list. */
    private void handleChatKeys() {
        MenuModel chat = MenuModel.getInstance();
        if (GameScreen2.keyPressed[keyUp]) {
            GameScreen2.keyPressed[keyUp] = false;
            if (selectedIndex >= chatLines) {
                selectedIndex--;
            }
        } else if (GameScreen2.keyPressed[keyDown]) {
            GameScreen2.keyPressed[keyDown] = false;
            if (selectedIndex < chat.getCurrent().lines.size() - 1) {
                selectedIndex++;
            }
        } else if (GameScreen2.keyPressed[keyLeft]) {
            GameScreen2.keyPressed[keyLeft] = false;
            chat.moveCursorUp();
            showTab();
        } else if (GameScreen2.keyPressed[keyRight]) {
            GameScreen2.keyPressed[keyRight] = false;
            chat.moveCursorDown();
            showTab();
        } else if (GameScreen2.keyPressed[keyFire]) {
            GameScreen2.keyPressed[keyFire] = false;
            openTabMenu();
        }
    }

    /** Picks what stands nearest the player: a character (targetUnit, target2) or a living creature (nearestPickup). */
    static void pickTarget(Unit2 player) {
        int best = Integer.MAX_VALUE;
        player.targetUnit = player.target2 = null;
        player.nearestPickup = null;
        for (int i = 0; i < units.size(); i++) {
            Unit2 unit = (Unit2) units.elementAt(i);
            int distance = Math.abs(unit.posX - player.posX) + Math.abs(unit.posY - player.posY);
            if (distance < best) {
                best = distance;
                player.targetUnit = player.target2 = unit;
            }
        }
        Creature creature = BaseTask.findMap(player.posX, player.posY);
        if (creature != null && Math.abs(creature.posX - player.posX) + Math.abs(creature.posY - player.posY) < best) {
            player.targetUnit = player.target2 = null;
            player.nearestPickup = creature;
        }
        if (player.targetUnit != null || player.nearestPickup != null) {
            if (pointerSprites == null) {
                pointerSprites = new StringDecoder();
            }
            player.animator = new Pointer(player, pointerSprites);
        }
        if (player.target2 != null) {
            showTargetMenu(player.target2);
        }
    }

    /** The actions on a picked character, each sending its id (events 88812, 88840, 88841). */
    static void showTargetMenu(Unit2 target) {
        SyncVector items = new SyncVector();
        items.addElement(new Button(StringTable2.playerSendLabel, GameScreen2.instance, 88812, target));
        items.addElement(new Button(StringTable2.playerRequestLabel, GameScreen2.instance, 88840, target));
        items.addElement(new Button(StringTable2.playerReplyLabel, GameScreen2.instance, 88841, target));
        GameScreen2.gameData.setItems(items);
    }

    public void draw(ScaledGraphics g) {
        GameScreen2.drawHud(g);
        if (visible) {
            // the ground, unless drawHud flashes the screen
            if (!GameScreen2.isHighlighted) {
                TileMap.drawBackground(g, viewX, viewY, viewportWidth, viewportHeight);
            }
            g.translate(-viewX, -viewY);
            for (int i = 0; i < units.size(); i++) {
                ((TileActor) units.elementAt(i)).render(g);
            }
            Unit2.getInstance().render(g);
            for (int i = 0; i < creatures.size(); i++) {
                ((Creature) creatures.elementAt(i)).draw(g);
            }
            for (int i = 0; i < bullets.size(); i++) {
                ((Bullet) bullets.elementAt(i)).draw(g);
            }
            for (int i = 0; i < Actor.active.size(); i++) {
                if (!(Actor.active.elementAt(i) instanceof EffectLayer)) {
                    ((Actor) Actor.active.elementAt(i)).draw(g);
                }
            }
            g.translate(viewX, viewY);
            // the weather places itself on the screen (it moves the origin to the screen's corner), so it is drawn
            // after the view's offset
            for (int i = 0; i < Actor.active.size(); i++) {
                if (Actor.active.elementAt(i) instanceof EffectLayer) {
                    ((Actor) Actor.active.elementAt(i)).draw(g);
                }
            }
        }
        if (listVisible) {
            drawChat(g);
        }
        super.draw(g);
        InputPanel.getInstance().render(g);
    }

    /** The current chat tab above the soft keys, as a text block: its title, then its lines up to selectedIndex. */
    private static void drawChat(ScaledGraphics g) {
        TextLog tab = MenuModel.getInstance().getCurrent();
        int first = selectedIndex - chatLines + 1;
        if (first < 0) {
            first = 0;
        }
        String[] lines = new String[selectedIndex - first + 2];
        lines[0] = tab.title;
        for (int i = first; i <= selectedIndex; i++) {
            lines[i - first + 1] = (String) tab.lines.elementAt(i);
        }
        int height = (chatLines + 1) * BitmapFont.fontMono.getHeight();
        WidgetPainter.drawTextBlock(g, 0, GameScreen2.screenHeight - MenuScreen.panelY - height, GameScreen2.screenWidth, height,
                lines, null);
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
        viewX = viewportX = worldX = player.posX - GameScreen2.cellWidth;
        viewY = viewportY = worldY = player.posY - GameScreen2.cellHeight;
    }

    /** Once per frame: notes the kind of the tile nearest the player. */
    public static void refresh() {
        if (preparedFrame == GameScreen2.frameCounter) {
            return;
        }
        preparedFrame = GameScreen2.frameCounter;
        Unit2 player = Unit2.getInstance();
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < units.size(); i++) {
            TileActor tile = (TileActor) units.elementAt(i);
            int distance = Math.abs(tile.posX - player.posX) + Math.abs(tile.posY - player.posY);
            if (distance < best) {
                best = distance;
                kind = (byte) tile.frame.kind;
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
            if (unit.characterId == id) {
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

    /** Sends the chosen row or column of the board. */
    public static void applyIndex(GameWorld board, byte index) {
        Client.getInstance().sendByteFB(index);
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
        objects.removeAllElements();
        Actor.active.removeAllElements();
    }

    /** Forgets the people and requests of the last session. */
    public static void resetState() {
        partyMembers.removeAllElements();
        selectedSlot = 0;
        selectedIndex = 0;
        inputLocked = false;
        actionPending = false;
    }

    /** An item was used: the bag comes back in the server's bag message, so nothing here changes. */
    public void refreshInventory() {
    }

    /** Memory is low: drops what can be built again. */
    public void clearCache() {
        events.removeAllElements();
        System.gc();
    }
}
