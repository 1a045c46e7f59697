/*
 * Acts as the client's top-level render layer. Key and pointer events arrive through the
 * overridden handlers, and update() runs one game tick that ends in a repaint which
 * serviceRepaints completes before returning; onPaint() then draws the current screen,
 * notifications, the dialog or option menu, overlays, soft keys and a countdown banner. Input is
 * kept in shared static state: pressed, held and released key slots, plus pointer position and
 * flags, which screens read and clearKeyPresses resets. The show helpers set the single
 * activeDialog, closeDialog clears it, and onCommand turns their command ids into Service
 * requests.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main game layer: handles key and pointer input, dialogs, per-frame updates and painting.
 */
public final class GameScreen2 extends RenderLayer implements
        ScreenListener
{
    public static int screenHeight;
    /**
     * Allocated by resetStatics with entry 4 slots and filled only in the constructor's
     * touch-controls branch.
     */
    public static Image[] iconImages;
    /**
     * Built by createScreens; resetGameState and command 8884 reopen it, so createScreens must
     * have run before either is used.
     */
    public static ListMenu menuState;
    private static int[] effectFrames;
    /**
     * Integer table filled by initConstants from constantsData; comments in this class call
     * constants[n] entry n. Almost every flag, index, size and threshold here is read from it, so
     * it must be filled before resetStatics and the constructor run.
     */
    private static int[] constants;
    private static String spinnerImagePath;
    private static Image[] effectImages;
    /**
     * Incremented each update and wrapped back to entry 0 once it exceeds entry 12; drawSpinner
     * and fillBackground take it modulo their own entries to pick a spinner frame or a flash
     * colour.
     */
    public static int frameCounter;
    public static OptionMenu optionMenu;
    /**
     * Time of the last one-second countdown step; update only moves it forward when it actually
     * takes a step.
     */
    public static long lastCountdownTick;
    /**
     * The one open dialog, or null. While set, it receives every key press, it is updated instead
     * of the option menu and it is painted in the option menu's place. The show helpers assign it;
     * closeDialog and some commands clear it.
     */
    public static DialogView activeDialog;
    private static String imageSuffix;
    private static Image spinnerImage;
    /**
     * Holds the latest press only for codes in the accepted ranges and list; a press routed to a
     * dialog and every key release reset it to entry 0.
     */
    public static int lastKey;
    public static boolean platformMatch;
    private static String platformPrefix;
    /**
     * Start of the current press; onPointerDragged measures the drag threshold from here and from
     * pressStartY.
     */
    public static int pressStartX;
    public static int halfHeight;
    public static int pressStartY;
    /**
     * Assigned on press and on release; together with pointerTouched it decides whether any of the
     * pointer hit tests can succeed.
     */
    public static boolean pointerHeld;
    public static int screenWidth;
    public static DoubleInputDialog doubleInput;
    /**
     * Edge flags indexed by the logical slot a key code maps to. They are set on press and stay
     * set until clearKeyPresses runs, so a press is still seen after the key is released.
     */
    public static boolean[] keyPressed;
    /**
     * Level flags per slot, set on press and cleared by the matching release or by clearKeyHeld.
     */
    public static boolean[] keyHeld;
    private int[] spriteY;
    private static int[] effectX;
    /**
     * resetStatics assigns it from entry 0 and the constructor reassigns it from entry 1. When
     * set, the icon images are loaded; when not, the stored effects setting is read.
     */
    public static boolean touchControls;
    private static String effectsSettingKey;
    public static Panel panel;
    public static int halfWidth;
    /**
     * Seconds left before update forces a disconnect. While it is positive, onPaint draws the
     * countdown banner and update skips the idle-receive timeout check.
     */
    public static int countdown;
    /**
     * Ring buffer of recent drag positions, written by onPointerDragged at trailIndex.
     */
    public static TouchPoint[] pointerTrail;
    /**
     * Set on press and cleared once a drag passes the threshold. Release leaves it alone, so after
     * release it still tells whether the gesture stayed within the tap threshold.
     */
    public static boolean tapPending;
    private static String constantsData;
    /**
     * Takes the entry-1 value for a single update about every 780 ms and the entry-0 value on
     * every other update; slowPulseOn follows the same pattern on a 7800 ms period.
     */
    public static boolean pulseOn;
    public static boolean largeTouchScreen;
    /**
     * While set, update skips currentScreen.update (animate still runs) and onPaint skips painting
     * the current screen.
     */
    public static boolean paused;
    public static int pointerX;
    public static int iconWidth;
    public static Image indicatorImage;
    public static MessageBox messageBox;
    /**
     * Time of the last key press or pointer press; drags and releases do not update it.
     * resetStatics sets it to 0, so isInputSettled reports settled straight after startup.
     */
    private static long lastInputTime;
    /**
     * Frame index per sprite slot, with entry 5 marking an idle slot. startSprite sets it to entry
     * 0, and updateSpriteFrames advances it and returns it to idle once it reaches entry 11, the
     * number of frames loaded per slot.
     */
    private int[] spriteStates;
    /**
     * Assigned on pointer release and reset by clearKeyPresses, so the hit tests still see a
     * just-finished touch after pointerHeld has been reassigned.
     */
    public static boolean pointerTouched;
    /**
     * Remaining length of a background flash; updateFlash consumes it only while flashActive is
     * set.
     */
    public static int flashTicks;
    private static String iconImagePrefix;
    private static int[] effectY;
    private static boolean[] keyReleased;
    /**
     * Reused wrapper; onPaint points its graphics field at the Graphics passed to each paint call.
     */
    private GraphicsContext graphicsContext = new GraphicsContext();
    private static String countdownPrefix;
    /**
     * Write position in pointerTrail. It is advanced before each write and wrapped to entry 0 when
     * it exceeds entry 27, so index entry 0 is only rewritten after a wrap.
     */
    private static int trailIndex;
    public static HudBar hudBar;
    /**
     * Set by requestReset and acted on at the end of the next update through resetGameState. That
     * method clears it before doing anything else, so one request gives one reset.
     */
    private boolean resetPending;
    public static boolean flashActive;
    /**
     * Assigned early in the constructor, before the panel, config, images and HUD exist. A
     * getInstance call made during construction therefore returns this partly built object instead
     * of starting a second one.
     */
    public static GameScreen2 instance;
    public static WorldScreen worldScreen;
    private int[] spriteX;
    public static boolean optionsEnabled;
    private static String platformPropertyKey;
    private static long lastSlowPulse;
    /**
     * When set at construction time, the sprite and effect arrays are never allocated. That is why
     * drawSprites, updateSpriteFrames, startSprite, startEffect and loadEffects test it before
     * touching those arrays.
     */
    public static boolean effectsDisabled;
    public static boolean smallScreen;
    public static InputDialog textInput;
    private static long lastPulse;
    public static boolean blocked;
    private static String textSetKey;
    public static boolean busy;
    private static String effectImagePrefix;
    public static int pointerY;
    public static int iconHeight;
    private static int opaqueGuard;
    public static int selectionIndex;
    private static String busyMessage;
    /**
     * Counted down by entry 1 on each update while it is positive.
     */
    public static int cooldown;
    private static String countdownSuffix;
    private static Image[][] spriteImages;
    /**
     * Refreshed only inside the countdown branch of update; outside a countdown it keeps the time
     * of the last countdown check.
     */
    public static long nowMillis;
    private static String spriteImagePrefix;
    /**
     * Receives key presses that no dialog takes, plus update and animate calls each tick, and is
     * painted first each frame; update and onPaint skip it while it is null.
     */
    public static Screen currentScreen;
    public static boolean wideScreen;
    public static boolean hasPointerEvents;
    public static boolean slowPulseOn;
    /**
     * Lets the gated digit keys act as game slots, together with the game screen being current and
     * the chat box being closed.
     */
    public static boolean numberKeysEnabled;

    /**
     * Order matters here. initStrings produces constantsData, initConstants turns it into the
     * table, and resetStatics reads the table to size arrays and set flags; the constructor relies
     * on all three.
     */
    static
    {
        initStrings();
        initConstants();
        resetStatics();
    }

    /**
     * Needs MainCanvas to exist. It sizes the layer from the display, derives device-class flags,
     * picks and loads the text set, then builds the message box, panel, images, icon set, screen
     * statics and HUD in that order.
     */
    public GameScreen2()
    {
        MainCanvas canvas;
        (canvas = MainCanvas.getInstance()).setFullScreenMode(constants[1] != 0);
        canvas.layer = this;
        screenWidth = canvas.getDisplayWidth();
        screenHeight = canvas.getDisplayHeight();
        // Each half size is the display size divided by entry 4; createScreens repeats this with
        // the canvas's size at that later point.
        halfWidth = screenWidth / constants[4];
        halfHeight = screenHeight / constants[4];
        // A platform property starting with platformPrefix (indexOf returning 0) selects entry 1,
        // otherwise entry 0; only that entry's lowest bit becomes platformMatch.
        platformMatch = System.getProperty(platformPropertyKey).indexOf(platformPrefix) == 0
                ? (constants[1] & 1) != 0 : (constants[0] & 1) != 0;
        hasPointerEvents = MainCanvas.instance.hasPointerEvents();
        touchControls = constants[1] != 0;
        // Width thresholds: at least entry 6 sets wideScreen, below entry 7 sets smallScreen, and
        // at least entry 7 with pointer support sets largeTouchScreen. One width can meet more
        // than one test.
        if (screenWidth >= constants[6])
        {
            wideScreen = constants[1] != 0;
        }
        if (screenWidth < constants[7])
        {
            smallScreen = constants[1] != 0;
        }
        if (screenWidth >= constants[7] && hasPointerEvents)
        {
            largeTouchScreen = constants[1] != 0;
        }
        int storedSet;
        // A negative stored value falls back to text set entry 0; any other value is used as the
        // text set directly, before loadTexts reads it.
        if ((storedSet = Resources.readSetting(textSetKey)) < 0)
        {
            Resources.textSet = constants[0];
        }
        else
        {
            Resources.textSet = storedSet;
        }
        Resources.loadTexts();
        messageBox = new MessageBox();
        // Displays at most entry 8 high get their own panel inset and row height, set before
        // Screen.init runs below.
        if (screenHeight <= constants[8])
        {
            Panel.panelInset = constants[9];
            Screen.rowHeight = constants[10];
        }
        instance = this;
        // Requests a garbage collection before the panel and the bulk image loading that follows.
        System.gc();
        panel = new Panel();
        Config.load();
        if (!effectsDisabled)
        {
            // The sprite image grid is static and loaded only on the first construction; later
            // instances reuse it but still get fresh position and state arrays.
            if (spriteImages == null)
            {
                // The grid has entry 4 slots of entry 11 frames each. Each file name is
                // spriteImagePrefix, then the slot index, the frame index and imageSuffix.
                spriteImages = new Image[constants[4]][constants[11]];
                for (int i = constants[0]; i < constants[4]; i++)
                {
                    for (int frame = constants[0]; frame < constants[11]; frame++)
                    {
                        spriteImages[i][frame] = loadImage(new StringBuilder(spriteImagePrefix).append(i)
                                .append(frame).append(imageSuffix).toString());
                    }
                }
            }
            spriteX = new int[constants[4]];
            spriteY = new int[constants[4]];
            spriteStates = new int[constants[4]];
            // Both sprite slots start at the idle marker, so drawSprites shows nothing until
            // startSprite claims a slot.
            spriteStates[constants[0]] = spriteStates[constants[1]] = constants[5];
        }
        // This line runs whether or not the sprite block did; loadEffects makes its own
        // effectsDisabled check.
        loadEffects();
        spinnerImage = loadImage(spinnerImagePath);
        // With touch controls, the icon images are loaded and the icon size is taken from the
        // first icon. Without them, the stored effects setting can set effectsDisabled, but only
        // after the sprite and effect arrays above have been handled.
        if (touchControls)
        {
            for (int i = constants[0]; i < constants[4]; i++)
            {
                GameScreen2.iconImages[i] = loadImage(new StringBuilder(iconImagePrefix).append(i)
                        .append(imageSuffix).toString());
            }
            iconWidth = GraphicsContext.imageWidth(GameScreen2.iconImages[constants[0]]);
            iconHeight = GraphicsContext.imageHeight(GameScreen2.iconImages[constants[0]]);
            GraphicsContext.imageWidth(GameScreen2.iconImages[constants[1]]);
            GraphicsContext.imageHeight(GameScreen2.iconImages[constants[1]]);
        }
        else if (Resources.readSetting(effectsSettingKey) == constants[1])
        {
            effectsDisabled = constants[1] != 0;
        }
        // The icon set, screen statics and HUD come last, after texts, the message box and the
        // panel exist.
        IconSet.load();
        Screen.init();
        hudBar = new HudBar();
    }

    /**
     * Clears the press edge flag of every slot and the just-released pointer flag. Held flags are
     * untouched, so a key still down keeps reporting as held.
     */
    public static void clearKeyPresses()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        for (int i = constants[0]; i < constants[2]; i++)
            keyPressed[i] = constants[0] != 0;
        pointerTouched = constants[0] != 0;
    }

    /**
     * Advances each non-idle sprite slot by entry 1 and returns it to idle once the frame reaches
     * entry 11, so frames run from entry 0 up to just below entry 11. The slot with index 0 and
     * the other slot drift in opposite horizontal directions, and both drift the same way
     * vertically on each step.
     */
    public final void updateSpriteFrames()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (!effectsDisabled)
        {
            for (int i = constants[0];
                     i < constants[4]; i++)
            {
                if (spriteStates[i] != constants[5])
                {
                    ((spriteStates)[i]) += constants[1];
                    // The position step below still runs on the update that returns a slot to
                    // idle; drawSprites then skips the slot.
                    if (spriteStates[i] >= constants[11])
                        spriteStates[i] = constants[5];
                    if (i == 0)
                        ((spriteX)[i]) -= constants[1];
                    else
                        ((spriteX)[i]) += constants[1];
                    ((spriteY)[i]) -= constants[1];
                }
            }
        }
    }

    /**
     * Adds the sprite's offsets to the pointer before the bounds test, so the rectangle is given
     * in the sprite's coordinate space. The pointer must be held or just released, and both edges
     * count as inside: x = 10 with width 20 accepts shifted positions 10 through 30.
     */
    public static boolean isPointerOverSprite(int x, int y,
            int width, int height, Sprite2 sprite)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        int px = pointerX + sprite.offsetX;
        int py = sprite.offsetY + pointerY;
        if (!pointerHeld && !pointerTouched
            || px < x
            || px > x + width
            || py < y
            || py > y + height)
            return constants[0] != 0;
        return constants[1] != 0;
    }

    /**
     * Clears resetPending first, reopens the list menu, then empties characters, map, actors,
     * dialog, notifications, view lists and the focused character. An exception is printed and
     * stops the remaining steps, leaving the world partly cleared. menuState and the input dialogs
     * from createScreens must already exist.
     */
    public final void resetGameState()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        resetPending = constants[0] != 0;
        menuState.open();
        try
        {
            GameCharacter.resetAll();
            GameView.clearMap();
            GameView.clearActors();
            closeDialog();
            Notifications.clear();
            GameView.resetView(constants[1] != 0);
            GameView.viewX = constants[13];
            byte mode = Config.mode;
            GameView.characters.removeAllElements();
            GameView.monsters.removeAllElements();
            GameView.groundItems.removeAllElements();
            GameView.effects.removeAllElements();
            GameCharacter.focused = null;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Puts the reset off until the end of the next update instead of running it inside the caller;
     * paused is assigned from entry 0 at the same moment.
     */
    public final void requestReset()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        paused = constants[0] != 0;
        resetPending = constants[1] != 0;
    }

    /**
     * Screen-space rectangle test with inclusive edges that only succeeds while the pointer is
     * held or just released; isPointerInside performs the identical test.
     */
    public static boolean isPointerIn(int x, int y, int width, int height)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (!pointerHeld && !pointerTouched || pointerX < x || pointerX > x + width || pointerY < y
                || pointerY > y + height)
        {
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    /**
     * Fills the whole game view with one colour. During a flash, frames whose counter modulo entry
     * 14 exceeds entry 15 use colour entry 16 and the rest use colour entry 0, so the fill
     * alternates as frameCounter advances.
     */
    public static void fillBackground(GraphicsContext context)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (flashActive)
        {
            if (frameCounter % constants[14] > constants[15])
            {
                context.setColor(constants[16]);
            }
            else
            {
                context.setColor(constants[0]);
            }
            context.fillRect(constants[0], constants[0], GameView.viewWidth, GameView.viewHeight);
            return;
        }
        context.setColor(constants[0]);
        context.fillRect(constants[0], constants[0], GameView.viewWidth, GameView.viewHeight);
    }

    /**
     * One OK button whose command, entry 36, comes back to this layer's onCommand; the message box
     * becomes the active dialog.
     */
    public static void showMessage(String text)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        messageBox.show(text, null, new MenuCommand(Resources.okLabel, instance, constants[36], null), null);
        activeDialog = messageBox;
    }

    /**
     * Connects to the host and port stored on GameMidlet.
     */
    public static void connect()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        Connection.getInstance().connect(GameMidlet.serverHost, GameMidlet.serverPort);
    }

    /**
     * Goes through showModalMessage, so unlike showWaitMessage this wait box has a Close button.
     */
    public static void showWaitWithClose()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        showModalMessage(Resources.waitText);
    }

    /**
     * Receives the ids of MenuCommand buttons and dispatches them. Most cases read the open
     * dialog's fields, close it and send a Service request. Text comes from textInput or
     * doubleInput, which createScreens must have built. Invalid input either shows a message or is
     * dropped silently, as each case decides.
     */
    public final void onCommand(int command, Object data)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        switch (command)
        {
            // Cases 1608 and 16081 send the same two fields as an account request and differ only
            // in the byte argument: entry 0 here and entry 1 there.
            case 1608:
                Service.getInstance().requestAccount(doubleInput.firstField.getText(),
                        doubleInput.secondField.getText(), (byte) constants[0]);
                closeDialog();
                return;
            case 1700:
                Service.getInstance().sendText((short) constants[13], textInput.field.getText(),
                        GameView.selection);
                closeDialog();
                return;
            // The three chat cases null activeDialog directly instead of calling closeDialog, so
            // the input modes of the text fields stay as they were.
            case 8881:
                ChatService.sendPublic((String) data);
                activeDialog = null;
                return;
            case 8882:
                activeDialog = null;
                return;
            // Unpacks the list built by showConfirmWithData: a Short at index entry 0 and the
            // target String at index entry 1, added in that order.
            case 8883:
                {
                    short shortValue = (Short) ((ObjectList) data).elementAt(constants[0]);
                    ChatService.sendPrivate((String) ((ObjectList) data).elementAt(constants[1]), shortValue);
                    activeDialog = null;
                    return;
                }
            case 8884:
                closeDialog();
                menuState.open();
                return;
            case 8885:
                // Ends the application through the MIDlet's notifyDestroyed.
                GameMidlet.instance.notifyDestroyed();
                return;
            case 8887:
                {
                    closeDialog();
                    int intValue = (Integer) data;
                    Service.getInstance().requestItem(intValue);
                    return;
                }
            // Unlike 8887, this sends the request first and closes the dialog afterwards.
            case 8888:
                {
                    int intValue = (Integer) data;
                    Service.getInstance().confirmItem(intValue);
                    closeDialog();
                    return;
                }
            case 8889:
                {
                    String text = (String) data;
                    closeDialog();
                    Service.getInstance().sendName(text);
                    return;
                }
            case 8890:
                closeDialog();
                Service.getInstance().requestShop((Integer) data);
                return;
            case 16081:
                Service.getInstance().requestAccount(doubleInput.firstField.getText(),
                        doubleInput.secondField.getText(), (byte) constants[1]);
                closeDialog();
                return;
            case 88810:
                {
                    int intValue = (Integer) data;
                    closeDialog();
                    Service.getInstance().requestSkill(intValue);
                    return;
                }
            case 88811:
                closeDialog();
                Service.getInstance().requestList();
                return;
            case 88812:
                {
                    GameCharacter character = (GameCharacter) data;
                    closeDialog();
                    Service.getInstance().inviteCharacter(character.characterId);
                    return;
                }
            case 88813:
                {
                    closeDialog();
                    ItemSlot[] slots = (ItemSlot[]) data;
                    Service.getInstance().sendItems(slots);
                    return;
                }
            case 88814:
                {
                    ItemSlot[] slots = (ItemSlot[]) data;
                    closeDialog();
                    Service.getInstance().sendTrade(slots);
                    return;
                }
            case 88815:
                {
                    GameView.getInstance();
                    GameView.openPanel();
                    return;
                }
            case 88816:
                Service.getInstance().changePassword(doubleInput.firstField.getText(),
                        doubleInput.secondField.getText());
                closeDialog();
                return;
            // Sends the selected option with the party id when the player has a party, and with
            // entry 0 in place of the id otherwise.
            case 88817:
                if (GameCharacter.getPlayer().party != null)
                {
                    Service.getInstance().sendMenuChoice(GameCharacter.getPlayer().party.info.partyId,
                            optionMenu.selectedId, constants[0]);
                    return;
                }
                Service.getInstance().sendMenuChoice(constants[0], optionMenu.selectedId, constants[0]);
                return;
            case 88818:
                {
                    short shortValue = (Short) data;
                    Service.getInstance().sendItemText(shortValue, textInput.field.getText());
                    closeDialog();
                    return;
                }
            case 88819:
                {
                    short shortValue = (Short) data;
                    Service.getInstance().useItem(shortValue);
                    GameView.getInstance().refreshPanel();
                    return;
                }
            // Needs a party, otherwise nothing happens. An options array of length up to entry 1
            // logs and sends the current selection at once. Longer arrays replace the option
            // menu's items with one command per option, skipping the first element, each carrying
            // command entry 42 and the selected id boxed as an Integer.
            case 88820:
                {
                    String[] options = (String[]) data;
                    if (GameCharacter.getPlayer().party == null)
                    {
                        return;
                    }
                    Integer selected = new Integer(optionMenu.selectedId);
                    if (options.length <= constants[1])
                    {
                        PartyLog.add("", constants[1], GameCharacter.getPlayer().party);
                        Service.getInstance().sendMenuChoice(GameCharacter.getPlayer().party.info.partyId,
                                selected.intValue(), constants[0]);
                        return;
                    }
                    ObjectList items = new ObjectList();
                    for (int i = constants[0]; i < options.length - constants[1]; i++)
                    {
                        items.addElement(new MenuCommand(options[i + constants[1]], instance, constants[42],
                                selected));
                    }
                    optionMenu.setItems(items);
                    return;
                }
            case 88821:
                {
                    int intValue = (Integer) data;
                    PartyLog.add("", constants[1], GameCharacter.getPlayer().party);
                    Service.getInstance().sendMenuChoice(GameCharacter.getPlayer().party.info.partyId, intValue,
                            optionMenu.selectedId);
                    return;
                }
            case 88822:
                {
                    PartyLog.add("", constants[1], GameCharacter.getPlayer().party);
                    Service.getInstance().sendMenuChoice(GameCharacter.getPlayer().party.info.partyId,
                            optionMenu.selectedId, constants[0]);
                    return;
                }
            case 88823:
                showMessage(Resources.messageText);
                return;
            case 88824:
                showMessage(Resources.alertText);
                return;
            case 88825:
                showMessage(Resources.warningText);
                return;
            case 88826:
                showMessage(Resources.errorText);
                return;
            case 88827:
                showMessage(Resources.infoText);
                return;
            case 88828:
                showMessage(Resources.hintText);
                return;
            // Empty input returns with the dialog still open. Otherwise the name and the Integer
            // data are sent and a modal wait box replaces the dialog.
            case 88829:
                {
                    String text;
                    if ((text = textInput.field.getText()).equals(""))
                    {
                        return;
                    }
                    Service.getInstance().sendNameWithValue(text, ((Integer) data).intValue());
                    showModalMessage(Resources.waitText);
                    return;
                }
            case 88830:
                {
                    int intValue = (Integer) data;
                    closeDialog();
                    Service.getInstance().buyItem(intValue);
                    return;
                }
            case 88831:
                {
                    int intValue = (Integer) data;
                    closeDialog();
                    Service.getInstance().sellItem(intValue);
                    return;
                }
            // The dialog closes on every path; an empty search leaves the switch through the break
            // and sends nothing.
            case 88832:
                {
                    String text = textInput.field.getText();
                    closeDialog();
                    if (!text.equals(""))
                    {
                        Service.getInstance().findPlayer(text);
                        return;
                    }
                    break;
                }
            // A deposit needs a parsable amount that is non-negative and no more than the player's
            // gold. With 500 gold, 500 is sent and 501 gets the insufficient toast; unparsable
            // text returns silently.
            case 88833:
                {
                    String text = textInput.field.getText();
                    closeDialog();
                    if (!text.equals(""))
                    {
                        try
                        {
                            int amount = Integer.parseInt(text);
                            if (GameCharacter.getPlayer().gold >= amount && amount >= 0)
                            {
                                Service.getInstance().deposit(amount);
                                return;
                            }
                            Toast.show(Resources.insufficientText, constants[43], Fonts.regular);
                            return;
                        }
                        catch (Exception exception)
                        {
                            return;
                        }
                    }
                    break;
                }
            // Only amounts above zero are withdrawn; zero, negative and unparsable input all
            // return without a message.
            case 88834:
                {
                    String text = textInput.field.getText();
                    closeDialog();
                    if (!text.equals(""))
                    {
                        try
                        {
                            int amount;
                            if ((amount = Integer.parseInt(text)) <= 0)
                            {
                                return;
                            }
                            Service.getInstance().withdraw(amount);
                            return;
                        }
                        catch (Exception exception)
                        {
                            return;
                        }
                    }
                    break;
                }
            // The slot comes from the command data and the quantity from the text field, with
            // unparsable text counted as 0. A split is sent only when 0 < quantity < stack size,
            // so a stack of 5 accepts 1 to 4; anything else shows the invalid-quantity message.
            case 88835:
                {
                    int slot = Integer.parseInt((String) data);
                    int quantity;
                    try
                    {
                        quantity = Integer.parseInt(textInput.field.getText());
                    }
                    catch (NumberFormatException exception)
                    {
                        quantity = 0;
                    }
                    activeDialog = null;
                    if (quantity > 0 && quantity < GameCharacter.getPlayer().inventory[slot].quantity)
                    {
                        Service.getInstance().splitItem(slot, quantity);
                        return;
                    }
                    showMessage(Resources.invalidQuantityText);
                    return;
                }
            // Switches the text field to input mode entry 25 before showing it and wires its
            // confirm button to command entry 44.
            case 88836:
                textInput.field.setInputMode(constants[25]);
                textInput.show(Resources.enterAmountTitle,
                        new MenuCommand(Resources.confirmLabel, instance, constants[44], null), constants[1]);
                return;
            // Trims and parses the text as an id after closing the dialog; a parse failure returns
            // without a message.
            case 88837:
                {
                    String text = textInput.field.getText();
                    closeDialog();
                    try
                    {
                        Service.getInstance().requestById(Integer.parseInt(text.trim()));
                        return;
                    }
                    catch (Exception exception)
                    {
                        return;
                    }
                }
            // Both trimmed fields must be at least entry 25 characters, parse as integers and each
            // be at least entry 45. Failures are reported in that order: input too short, bad
            // number format, value too small.
            case 88838:
                {
                    String first = doubleInput.firstField.getText().trim();
                    String second = doubleInput.secondField.getText().trim();
                    closeDialog();
                    if (first.length() >= constants[25] && second.length() >= constants[25])
                    {
                        try
                        {
                            int firstValue = Integer.parseInt(first);
                            int secondValue = Integer.parseInt(second);
                            if (firstValue >= constants[45] && secondValue >= constants[45])
                            {
                                Service.getInstance().sendPair(firstValue, secondValue);
                                return;
                            }
                            showMessage(Resources.valueTooSmallText);
                            return;
                        }
                        catch (Exception exception)
                        {
                            showMessage(Resources.numberFormatText);
                            return;
                        }
                    }
                    showMessage(Resources.inputTooShortText);
                    return;
                }
            // The parse only validates. The text itself becomes the confirmation's data, with
            // entry 46 as the accept command and entry 36 as the cancel command.
            case 88839:
                {
                    String text = textInput.field.getText();
                    closeDialog();
                    try
                    {
                        Integer.parseInt(text);
                        showChoice(Resources.confirmTitle, constants[46], text, constants[36], null);
                        return;
                    }
                    catch (Exception exception)
                    {
                        Toast.show(Resources.invalidNumberText, constants[43], Fonts.regular);
                        return;
                    }
                }
            case 88840:
                {
                    GameCharacter character = (GameCharacter) data;
                    closeDialog();
                    Service.getInstance().addFriend(character.characterId);
                    return;
                }
            case 88841:
                {
                    GameCharacter character = (GameCharacter) data;
                    closeDialog();
                    Service.getInstance().removeFriend(character.characterId);
                    return;
                }
            case 88842:
                Service.getInstance().requestRefresh();
                return;
            // Empty text shows the empty-input message instead of sending; the dialog is closed in
            // both cases.
            case 88843:
                {
                    String text = textInput.field.getText();
                    closeDialog();
                    if (text.equals(""))
                    {
                        showMessage(Resources.emptyInputText);
                        return;
                    }
                    Service.getInstance().sendMessage(text);
                    return;
                }
            // The two billing commands forward to Billing and leave the dialog as it is.
            case 88991:
                Billing.confirm();
                return;
            case 88992:
                Billing.cancel();
                return;
            case 888181:
                {
                    short shortValue = (Short) data;
                    Service.getInstance().renameItem(shortValue, textInput.field.getText());
                    closeDialog();
                    return;
                }
            // Needs at least entry 25 characters that are not empty and that parse as an integer.
            // Short input shows the too-short message and a bad number shows the format message.
            case 888361:
                {
                    String text = textInput.field.getText();
                    closeDialog();
                    if (text.length() >= constants[25] && !text.equals(""))
                    {
                        try
                        {
                            Service.getInstance().sendAmount(Integer.parseInt(text));
                            return;
                        }
                        catch (Exception exception)
                        {
                            showMessage(Resources.numberFormatText);
                            return;
                        }
                    }
                    showMessage(Resources.inputTooShortText);
                    return;
                }
            // The code is parsed from the command data string, not from a field. The dialog is
            // closed first, and a parse failure returns silently.
            case 888391:
                try
                {
                    closeDialog();
                    int value = Integer.parseInt((String) data);
                    Service.getInstance().sendCode(value);
                    return;
                }
                catch (Exception exception)
                {
                    return;
                }
            // Unrecognised ids are ignored.
            default:
                break;
        }
    }

    /**
     * Adds the view origin to the pointer to get world coordinates, then runs the same inclusive,
     * press-gated rectangle test as isPointerIn.
     */
    public static boolean isPointerInView(int x, int y, int width, int height)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        int px = pointerX + GameView.viewX;
        int py = GameView.viewY + pointerY;
        if (!pointerHeld && !pointerTouched || px < x || px > x + width || py < y || py > y + height)
        {
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    /**
     * Shows busyMessage without any buttons. The style is set to entry 35 before show and modal is
     * set after it. The box stays until closeDialog runs or another dialog replaces it.
     */
    public static void showBusyMessage()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        messageBox.style = constants[35];
        messageBox.show(busyMessage, null, null, null);
        activeDialog = messageBox;
        messageBox.modal = constants[1] != 0;
    }

    /**
     * Inclusive test of a world point against the view rectangle, with the lower bound extended by
     * entry 29 so points slightly below the visible area still pass; drawSprites uses it to skip
     * off-view slots.
     */
    public static boolean isInView(int x, int y)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (x >= GameView.viewX && x <= GameView.viewX + GameView.viewWidth && y >= GameView.viewY
                && y <= GameView.viewY + GameView.viewHeight + constants[29])
        {
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    /**
     * Draws the current frame image of each non-idle slot at its position with anchor entry 27,
     * skipping slots outside isInView.
     */
    public final void drawSprites(GraphicsContext context)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (!effectsDisabled)
        {
            for (int i = constants[0]; i < constants[4]; i++)
            {
                if (spriteStates[i] != constants[5] && isInView(spriteX[i], spriteY[i]))
                {
                    context.drawImage(spriteImages[i][spriteStates[i]], spriteX[i], spriteY[i], constants[27]);
                }
            }
        }
    }

    public static void onSuspend()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
    }

    /**
     * Like showMessage, but the OK button carries the caller's command and an explicit position.
     * Its x is screenWidth / entry 4, which equals halfWidth, minus entry 39; its y is entry 40
     * above the bottom edge.
     */
    public static void showMessageWithAction(String text, int command)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        messageBox.show(text, null, new MenuCommand(Resources.okLabel, instance, command, null,
                screenWidth / constants[4] - constants[39], screenHeight - constants[40]), null);
        activeDialog = messageBox;
    }

    public static void onResume()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
    }

    /**
     * Moves the tracked pointer and appends the point to the trail. The threshold is checked per
     * axis, so moving entry 14 pixels along either axis alone cancels the tap.
     */
    @Override
    protected final void onPointerDragged(int x, int y)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        // A drag beyond the threshold cancels the pending tap
        if (MathUtil.abs(x - pressStartX) >= constants[14] || MathUtil.abs(y - pressStartY) >= constants[14])
        {
            tapPending = constants[0] != 0;
        }
        GameScreen2.pointerX = x;
        pointerY = y;
        // Increment first, then wrap, so the write index never goes above entry 27; resetStatics
        // sizes the trail array with entry 3.
        if ((trailIndex += constants[1]) > constants[27])
        {
            trailIndex = constants[0];
        }
        pointerTrail[trailIndex] = new TouchPoint(x, y);
    }

    /**
     * Claims a sprite slot: side equal to entry 1 uses slot entry 0, any other side uses slot
     * entry 1. A slot that is not idle is left untouched and the entry-0 result is returned;
     * otherwise its frame restarts at entry 0 at (x, y) and the entry-1 result is returned.
     */
    public final boolean startSprite(int side, int x, int y)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (effectsDisabled)
        {
            return constants[0] != 0;
        }
        int slot = side == constants[1] ? constants[0] : constants[1];
        if (spriteStates[slot] != constants[5])
        {
            return constants[0] != 0;
        }
        spriteStates[slot] = constants[0];
        spriteX[slot] = x;
        spriteY[slot] = y;
        return constants[1] != 0;
    }

    /**
     * Records the press time for isInputSettled. If a dialog is open it alone gets the key.
     * Otherwise the current screen sees the key first, and the code is then mapped to a logical
     * slot whose held and pressed flags are both set.
     */
    @Override
    protected final void onKeyPressed(int keyCode)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        lastInputTime = System.currentTimeMillis();
        // lastKey only remembers codes in the ranges entry 17 to entry 18 and entry 19 to entry
        // 20, or equal to entry 14, 21, 22 or 23.
        if (keyCode >= constants[17] && keyCode <= constants[18] || keyCode >= constants[19] && keyCode <= constants[20]
                || keyCode == constants[14] || keyCode == constants[21] || keyCode == constants[22]
                || keyCode == constants[23])
        {
            GameScreen2.lastKey = keyCode;
        }
        // A dialog consumes the key: currentScreen and the slot flags never see it, and lastKey
        // goes back to entry 0.
        if (activeDialog != null)
        {
            activeDialog.handleKey(keyCode);
            GameScreen2.lastKey = constants[0];
            return;
        }
        currentScreen.handleKey(keyCode);
        // Paired cases map two codes to one slot. Digits 2, 4, 5, 6 and 8 (MIDP key codes 50, 52,
        // 53, 54, 56) reuse the slots of the cases -38/-1, -3, -5/10, -4 and -39/-2.
        switch (keyCode)
        {
            case -39:
            case -2:
                keyHeld[constants[21]] = constants[1] != 0;
                keyPressed[constants[21]] = constants[1] != 0;
                return;
            case -38:
            case -1:
                keyHeld[constants[4]] = constants[1] != 0;
                keyPressed[constants[4]] = constants[1] != 0;
                return;
            case -22:
            case -7:
                keyHeld[constants[22]] = constants[1] != 0;
                keyPressed[constants[22]] = constants[1] != 0;
                return;
            case -21:
            case -6:
                keyHeld[constants[24]] = constants[1] != 0;
                keyPressed[constants[24]] = constants[1] != 0;
                return;
            case -5:
            case 10:
                keyHeld[constants[11]] = constants[1] != 0;
                keyPressed[constants[11]] = constants[1] != 0;
                return;
            case -4:
                keyHeld[constants[25]] = constants[1] != 0;
                keyPressed[constants[25]] = constants[1] != 0;
                return;
            case -3:
                keyHeld[constants[3]] = constants[1] != 0;
                keyPressed[constants[3]] = constants[1] != 0;
                return;
            case 35:
                keyHeld[constants[26]] = constants[1] != 0;
                keyPressed[constants[26]] = constants[1] != 0;
                return;
            case 42:
                keyHeld[constants[14]] = constants[1] != 0;
                keyPressed[constants[14]] = constants[1] != 0;
                return;
            case 48:
                keyHeld[constants[0]] = constants[1] != 0;
                keyPressed[constants[0]] = constants[1] != 0;
                return;
            // Digits 1 and 3 need the game screen, number keys enabled and the chat box closed.
            // Digits 2, 4, 5, 6 and 8 also need no text input active. Digits 0, 7, 9, star (42)
            // and pound (35) are always mapped.
            case 49:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open)
                {
                    keyHeld[constants[1]] = constants[1] != 0;
                    keyPressed[constants[1]] = constants[1] != 0;
                }
                return;
            case 50:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open
                        && !GameView.textInputActive)
                {
                    keyHeld[constants[4]] = constants[1] != 0;
                    keyPressed[constants[4]] = constants[1] != 0;
                }
                return;
            case 51:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open)
                {
                    keyHeld[constants[27]] = constants[1] != 0;
                    keyPressed[constants[27]] = constants[1] != 0;
                }
                return;
            case 52:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open
                        && !GameView.textInputActive)
                {
                    keyHeld[constants[3]] = constants[1] != 0;
                    keyPressed[constants[3]] = constants[1] != 0;
                }
                return;
            case 53:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open
                        && !GameView.textInputActive)
                {
                    keyHeld[constants[11]] = constants[1] != 0;
                    keyPressed[constants[11]] = constants[1] != 0;
                }
                return;
            case 54:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open
                        && !GameView.textInputActive)
                {
                    keyHeld[constants[25]] = constants[1] != 0;
                    keyPressed[constants[25]] = constants[1] != 0;
                }
                return;
            case 55:
                keyHeld[constants[15]] = constants[1] != 0;
                keyPressed[constants[15]] = constants[1] != 0;
                return;
            case 56:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open
                        && !GameView.textInputActive)
                {
                    keyHeld[constants[21]] = constants[1] != 0;
                    keyPressed[constants[21]] = constants[1] != 0;
                }
                return;
            case 57:
                keyHeld[constants[28]] = constants[1] != 0;
                keyPressed[constants[28]] = constants[1] != 0;
                return;
            default:
                return;
        }
    }

    /**
     * Two-button confirmation: accept sends command entry 37 with the caller's string data back to
     * this object, and cancel sends entry 36 with no data.
     */
    public final void showConfirm(String acceptLabel, String cancelLabel, String data, String text)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        messageBox.show(text, new MenuCommand(acceptLabel, this, constants[37], data), null,
                new MenuCommand(cancelLabel, this, constants[36], null));
        activeDialog = messageBox;
    }

    /**
     * Creates the layer on first use. Because the constructor assigns instance before its later
     * setup, calls made during construction get the same object back.
     */
    public static GameScreen2 getInstance()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (instance == null)
        {
            instance = new GameScreen2();
        }
        return instance;
    }

    /**
     * Decodes every string field and the packed table text; it must run before initConstants,
     * which reads constantsData.
     */
    private static void initStrings()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        platformPropertyKey = decodeString(new byte[]{});
        platformPrefix = decodeString(new byte[]{});
        textSetKey = decodeString(new byte[]{});
        spriteImagePrefix = decodeString(new byte[]{});
        imageSuffix = decodeString(new byte[]{});
        spinnerImagePath = decodeString(new byte[]{});
        iconImagePrefix = decodeString(new byte[]{});
        byte[] settingData = new byte[12];
        settingData[0] = -53;
        settingData[1] = -2;
        settingData[2] = -49;
        settingData[3] = -45;
        settingData[4] = -12;
        settingData[5] = -80;
        settingData[6] = -59;
        settingData[7] = 76;
        settingData[8] = -83;
        settingData[9] = 13;
        settingData[11] = -12;
        effectsSettingKey = decodeString(settingData);
        countdownPrefix = decodeString(new byte[]{});
        countdownSuffix = decodeString(new byte[]{});
        busyMessage = decodeString(new byte[]{});
        effectImagePrefix = decodeString(new byte[]{});
        byte[] tableData = new byte[208];
        tableData[0] = 95;
        tableData[1] = 109;
        tableData[2] = 80;
        tableData[3] = 24;
        tableData[4] = 70;
        tableData[5] = -47;
        tableData[6] = -75;
        tableData[7] = 43;
        tableData[8] = 54;
        tableData[9] = 104;
        tableData[10] = -75;
        tableData[11] = -93;
        tableData[12] = -23;
        tableData[13] = -107;
        tableData[14] = -31;
        tableData[15] = -81;
        tableData[16] = -113;
        tableData[17] = -67;
        tableData[18] = -96;
        tableData[19] = -50;
        tableData[20] = 53;
        tableData[21] = 70;
        tableData[22] = 38;
        tableData[23] = -123;
        tableData[24] = 91;
        tableData[25] = -103;
        tableData[26] = 90;
        tableData[27] = -96;
        tableData[28] = 25;
        tableData[29] = 69;
        tableData[30] = -47;
        tableData[31] = 60;
        tableData[32] = 47;
        tableData[33] = -51;
        tableData[34] = -16;
        tableData[35] = -7;
        tableData[36] = 102;
        tableData[37] = 113;
        tableData[38] = 21;
        tableData[39] = -108;
        tableData[40] = 20;
        tableData[41] = -88;
        tableData[42] = 21;
        tableData[43] = 17;
        tableData[44] = 73;
        tableData[45] = -124;
        tableData[46] = 1;
        tableData[47] = 11;
        tableData[48] = 47;
        tableData[49] = 44;
        tableData[50] = -64;
        tableData[51] = -88;
        tableData[52] = -42;
        tableData[53] = 44;
        tableData[54] = 69;
        tableData[55] = -92;
        tableData[56] = 95;
        tableData[57] = -24;
        tableData[58] = -59;
        tableData[59] = -63;
        tableData[60] = 121;
        tableData[61] = -71;
        tableData[62] = 113;
        tableData[63] = 91;
        tableData[64] = 31;
        tableData[65] = 27;
        tableData[66] = 16;
        tableData[67] = 88;
        tableData[68] = 6;
        tableData[69] = 30;
        tableData[70] = 117;
        tableData[71] = 41;
        tableData[72] = -73;
        tableData[73] = 109;
        tableData[74] = 54;
        tableData[75] = 52;
        tableData[76] = -22;
        tableData[77] = -43;
        tableData[78] = -95;
        tableData[79] = 107;
        tableData[80] = 31;
        tableData[81] = 125;
        tableData[82] = 96;
        tableData[83] = 8;
        tableData[84] = -49;
        tableData[85] = -63;
        tableData[86] = -91;
        tableData[87] = 4;
        tableData[88] = -27;
        tableData[89] = -104;
        tableData[90] = -91;
        tableData[91] = -95;
        tableData[92] = 87;
        tableData[93] = -123;
        tableData[94] = -111;
        tableData[95] = -69;
        tableData[96] = -121;
        tableData[97] = -115;
        tableData[98] = -80;
        tableData[99] = 56;
        tableData[100] = 107;
        tableData[101] = -79;
        tableData[102] = -43;
        tableData[103] = 84;
        tableData[104] = -10;
        tableData[105] = 72;
        tableData[106] = 85;
        tableData[107] = 81;
        tableData[108] = -11;
        tableData[109] = -75;
        tableData[110] = -63;
        tableData[111] = -53;
        tableData[112] = -47;
        tableData[113] = -35;
        tableData[114] = -128;
        tableData[115] = -24;
        tableData[116] = -99;
        tableData[117] = 97;
        tableData[118] = 5;
        tableData[119] = 100;
        tableData[120] = -69;
        tableData[121] = 56;
        tableData[122] = 5;
        tableData[123] = 1;
        tableData[124] = -64;
        tableData[125] = 101;
        tableData[126] = 49;
        tableData[127] = 27;
        tableData[128] = -7;
        tableData[129] = -19;
        tableData[130] = -48;
        tableData[131] = -104;
        tableData[132] = 112;
        tableData[133] = 81;
        tableData[134] = 53;
        tableData[135] = -76;
        tableData[136] = 114;
        tableData[137] = -24;
        tableData[138] = 53;
        tableData[139] = 49;
        tableData[140] = -39;
        tableData[141] = 21;
        tableData[142] = 97;
        tableData[143] = 43;
        tableData[144] = 109;
        tableData[145] = 61;
        tableData[146] = 32;
        tableData[147] = 72;
        tableData[148] = 56;
        tableData[149] = 1;
        tableData[150] = 101;
        tableData[151] = -37;
        tableData[152] = -37;
        tableData[153] = 108;
        tableData[154] = -27;
        tableData[155] = -31;
        tableData[156] = 127;
        tableData[157] = -5;
        tableData[158] = -25;
        tableData[159] = 123;
        tableData[160] = 127;
        tableData[161] = -109;
        tableData[162] = -78;
        tableData[163] = -55;
        tableData[164] = 38;
        tableData[165] = -15;
        tableData[166] = -73;
        tableData[167] = -54;
        tableData[168] = -101;
        tableData[169] = -120;
        tableData[170] = -107;
        tableData[171] = -111;
        tableData[172] = 46;
        tableData[173] = -11;
        tableData[174] = -127;
        tableData[175] = -117;
        tableData[176] = -3;
        tableData[177] = -99;
        tableData[178] = 64;
        tableData[179] = 40;
        tableData[180] = 70;
        tableData[181] = -95;
        tableData[182] = -60;
        tableData[183] = 66;
        tableData[184] = 59;
        tableData[185] = -49;
        tableData[186] = 69;
        tableData[187] = 65;
        tableData[188] = -7;
        tableData[189] = 73;
        tableData[190] = -15;
        tableData[191] = -42;
        tableData[192] = 93;
        tableData[193] = 31;
        tableData[194] = -71;
        tableData[195] = -40;
        tableData[196] = -121;
        tableData[197] = 83;
        tableData[198] = 123;
        tableData[199] = -86;
        tableData[200] = 23;
        tableData[201] = 40;
        tableData[203] = -73;
        tableData[204] = 91;
        tableData[205] = -20;
        tableData[206] = -100;
        tableData[207] = -88;
        constantsData = decodeString(tableData);
    }

    /**
     * Ends the press, marks a just-finished touch for the hit tests, resets Screen.touchedIndex to
     * the idle marker entry 5 and stores the release point. tapPending keeps whatever the drag
     * handler left in it.
     */
    @Override
    protected final void onPointerReleased(int x, int y)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        pointerHeld = constants[0] != 0;
        pointerTouched = constants[1] != 0;
        Screen.touchedIndex = constants[5];
        GameScreen2.pointerX = x;
        pointerY = y;
    }

    /**
     * Loads entry 27 effect images, each named effectImagePrefix plus index plus imageSuffix. It
     * then allocates position and frame arrays of entry 4 slots, with both frames at the idle
     * marker; nothing is done when effects are disabled.
     */
    private static void loadEffects()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (!effectsDisabled)
        {
            effectImages = new Image[constants[27]];
            for (int i = constants[0]; i < constants[27]; i++)
            {
                effectImages[i] = loadImage(new StringBuilder(effectImagePrefix).append(i).append(imageSuffix)
                        .toString());
            }
            effectX = new int[constants[4]];
            effectY = new int[constants[4]];
            (effectFrames = new int[constants[4]])[constants[0]] = effectFrames[constants[1]] = constants[5];
        }
    }

    /**
     * Like showMessage, but the button reads Close and the box is marked modal after it is shown.
     */
    public static void showModalMessage(String text)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        messageBox.show(text, null, new MenuCommand(Resources.closeLabel, instance, constants[36], null), null);
        activeDialog = messageBox;
        messageBox.modal = constants[1] != 0;
    }

    /**
     * One game tick in this order: clock, connection timers, pulse flags, cooldown and frame
     * counter. Then the dialog or option menu, the screen logic, a due scheduled event,
     * notifications and any pending reset, and last a repaint.
     */
    @Override
    public final void update()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        Clock.tick();
        // Each countdown step needs a full second since the last one. With lastCountdownTick at
        // 5000, the next step comes on the first update at or after 6000, and the step that
        // reaches zero disconnects.
        if (countdown > 0)
        {
            if ((nowMillis = System.currentTimeMillis()) - lastCountdownTick >= 1000L)
            {
                if ((countdown -= constants[1]) == 0)
                {
                    Connection.getInstance().disconnect();
                }
                lastCountdownTick = nowMillis;
            }
        }
        else if (Connection.getInstance().connected
                && System.currentTimeMillis() - Connection.getInstance().lastReceiveTime > 300000L)
        {
            // With no countdown running, a connection that has received nothing for more than
            // 300000 ms (five minutes) is dropped.
            Connection.getInstance().disconnect();
        }
        long currentTimeMillis;
        // The first branch runs only when at least 780 ms have passed since lastPulse and the flag
        // is currently false, and only that branch moves lastPulse. With lastPulse at 1000, the
        // first update at or after 1780 takes it, and the update after that takes the else branch.
        if ((currentTimeMillis = System.currentTimeMillis()) - lastPulse >= 780L && !pulseOn)
        {
            lastPulse = currentTimeMillis;
            pulseOn = constants[1] != 0;
        }
        else
        {
            pulseOn = constants[0] != 0;
        }
        // Same pattern on a 7800 ms period, ten times the short pulse.
        if (currentTimeMillis - lastSlowPulse >= 7800L && !slowPulseOn)
        {
            lastSlowPulse = currentTimeMillis;
            slowPulseOn = constants[1] != 0;
        }
        else
        {
            slowPulseOn = constants[0] != 0;
        }
        if (cooldown > 0)
        {
            cooldown -= constants[1];
        }
        if ((frameCounter += constants[1]) > constants[12])
        {
            frameCounter = constants[0];
        }
        if (currentScreen != null)
        {
            // A dialog takes precedence: the option menu is updated and scrolled only when no
            // dialog is open. The current screen's animate runs even while paused.
            if (activeDialog != null)
            {
                activeDialog.update();
            }
            else if (optionMenu.visible)
            {
                optionMenu.update();
                optionMenu.updateScroll();
            }
            if (!paused)
            {
                currentScreen.update();
            }
            currentScreen.animate();
        }
        long now = System.currentTimeMillis();
        // A scheduled event fires once after its time has passed. Its flag is cleared before
        // running, so an exception from runEvent is printed and not retried; ids of 0 or less are
        // dropped without running.
        if (Resources.scheduledEvent && now > Resources.scheduledTime)
        {
            Resources.scheduledEvent = constants[0] != 0;
            try
            {
                if (Resources.scheduledId > 0)
                {
                    GameView.getInstance().runEvent(Resources.scheduledId, null);
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        Notifications.update();
        // The reset runs after this tick's screen, event and notification updates, so none of them
        // runs against a half-cleared world within the tick.
        if (resetPending)
        {
            resetGameState();
        }
        // serviceRepaints makes the pending paint finish before update returns, so each tick's
        // state is drawn before the next tick changes it.
        MainCanvas.instance.repaint();
        MainCanvas.instance.serviceRepaints();
    }

    /**
     * Clears the held flag of every slot and leaves the press flags alone; it is the counterpart
     * of clearKeyPresses.
     */
    public static void clearKeyHeld()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        for (int i = constants[0]; i < constants[2]; i++)
        {
            keyHeld[i] = constants[0] != 0;
        }
    }

    /**
     * Starts a press: pointerHeld and tapPending are both set, the start point is saved for the
     * drag threshold, and the press counts as input for isInputSettled.
     */
    @Override
    protected final void onPointerPressed(int x, int y)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        pointerHeld = constants[1] != 0;
        tapPending = constants[1] != 0;
        lastInputTime = System.currentTimeMillis();
        pressStartX = x;
        GameScreen2.pressStartY = y;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Reports whether at least 800 ms have passed since the last key or pointer press. A press at
     * 10000 keeps it unsettled until 10800.
     */
    public static boolean isInputSettled()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (System.currentTimeMillis() - lastInputTime >= 800L)
        {
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    /**
     * Picks one of entry 27 frames from frameCounter and cuts it from a vertical strip. The source
     * y is the frame index shifted left by entry 3, and each frame is a square of side entry 41,
     * drawn at (x, y) with anchor entry 27.
     */
    public static void drawSpinner(int x, int y, GraphicsContext context)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        int frame = frameCounter % constants[27];
        context.drawRegion(spinnerImage, constants[0], frame << constants[3], constants[41], constants[41],
                constants[0], x, y, constants[27]);
    }

    /**
     * Restores the starting flag values and allocates the key-flag arrays (entry 2 slots), the
     * pointer trail (entry 3 points), the icon array (entry 4) and a fresh option menu. It reads
     * the table, so it must follow initConstants.
     */
    public static void resetStatics()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        effectsDisabled = constants[0] != 0;
        numberKeysEnabled = constants[1] != 0;
        optionsEnabled = constants[1] != 0;
        flashActive = constants[0] != 0;
        touchControls = constants[0] != 0;
        keyPressed = new boolean[constants[2]];
        keyReleased = new boolean[constants[2]];
        keyHeld = new boolean[constants[2]];
        pointerTrail = new TouchPoint[constants[3]];
        optionMenu = new OptionMenu();
        trailIndex = constants[0];
        iconImages = new Image[constants[4]];
        selectionIndex = constants[5];
        lastInputTime = 0L;
        busy = constants[0] != 0;
        blocked = constants[0] != 0;
    }

    /**
     * Paints the current screen unless paused. It then resets translation and clip to the full
     * screen before notifications, the dialog or option menu, and the view overlay. The reset is
     * repeated before the soft keys so an offset left by the overlay does not shift them.
     */
    @Override
    protected final void onPaint(Graphics graphics)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        graphicsContext.graphics = graphics;
        try
        {
            if (currentScreen != null && !paused)
            {
                currentScreen.paint(graphicsContext);
                graphicsContext.setClip(constants[0], constants[0], screenWidth, screenHeight);
            }
            // Translating by the negated current offset puts the origin back at (0, 0), whatever
            // the screen's paint left behind.
            graphicsContext.translate(-graphicsContext.getTranslateX(), -graphicsContext.getTranslateY());
            graphicsContext.setClip(constants[0], constants[0], screenWidth, screenHeight);
            Notifications.draw(graphicsContext);
            if (activeDialog != null)
            {
                activeDialog.paint(graphicsContext);
            }
            else if (optionMenu.visible)
            {
                optionMenu.paint(graphicsContext);
            }
            GameView.drawOverlay(graphicsContext);
            graphicsContext.translate(-graphicsContext.getTranslateX(), -graphicsContext.getTranslateY());
            graphicsContext.setClip(constants[0], constants[0], screenWidth, screenHeight);
            // Soft keys are drawn on every screen except the splash screen.
            if (!(currentScreen instanceof SplashScreen))
            {
                SoftKeys.draw(graphicsContext);
            }
            // The countdown banner (panel, spinner and text) is drawn near the bottom only while
            // countdown is positive.
            if (countdown <= 0)
            {
                return;
            }
            Panel.drawPanel(constants[29], screenHeight - constants[30], screenWidth - constants[31], constants[32],
                    graphicsContext);
            drawSpinner(halfWidth, screenHeight - constants[33], graphicsContext);
            Fonts.title.drawString(graphicsContext, new StringBuilder(countdownPrefix).append(countdown)
                    .append(countdownSuffix).toString(), halfWidth, screenHeight - constants[34], constants[4]);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Returns all three input fields to mode entry 35 and clears activeDialog; createScreens must
     * have built textInput and doubleInput first.
     */
    public static void closeDialog()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        textInput.field.setInputMode(constants[35]);
        doubleInput.firstField.setInputMode(constants[35]);
        doubleInput.secondField.setInputMode(constants[35]);
        activeDialog = null;
    }

    /**
     * Same inclusive, press-gated rectangle test as isPointerIn.
     */
    public static boolean isPointerInside(int x, int y, int width, int height)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (!pointerHeld && !pointerTouched || pointerX < x || pointerX > x + width || pointerY < y
                || pointerY > y + height)
        {
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    /**
     * Loads name from under GraphicsContext.resourcePath. Any failure, such as a missing file, is
     * swallowed and null is returned, so callers must handle a null image.
     */
    public static Image loadImage(String name)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        String path = new StringBuilder("").append(GraphicsContext.resourcePath).append(name).toString();
        Image image = null;
        try
        {
            image = Image.createImage(path);
        }
        catch (Exception exception)
        {
        }
        return image;
    }

    /**
     * Wait box with no buttons, style entry 35 and modal set; showWaitWithClose is the variant
     * with a Close button.
     */
    public static void showWaitMessage()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        messageBox.style = constants[35];
        messageBox.show(Resources.waitText, null, null, null);
        activeDialog = messageBox;
        messageBox.modal = constants[1] != 0;
    }

    public static void onStop()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
    }

    /**
     * The accept command, entry 38, carries an ObjectList holding the id and then the target, the
     * shape case 8883 unpacks; cancel sends entry 36 with no data.
     */
    public final void showConfirmWithData(String acceptLabel, String cancelLabel, short id, String target,
            String text)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        ObjectList payload;
        (payload = new ObjectList()).addElement(id);
        payload.addElement(target);
        messageBox.show(text, new MenuCommand(acceptLabel, this, constants[38], payload), null,
                new MenuCommand(cancelLabel, this, constants[36], null));
        activeDialog = messageBox;
    }

    /**
     * Yes/No prompt. The accept command and data are attached twice, to the Yes button and to an
     * unlabelled middle command, so either one triggers accept; No sends the cancel command and
     * data.
     */
    public static void showChoice(String text, int acceptCommand, Object acceptData, int cancelCommand,
            Object cancelData)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        messageBox.show(text, new MenuCommand(Resources.yesLabel, instance, acceptCommand, acceptData),
                new MenuCommand("", instance, acceptCommand, acceptData),
                new MenuCommand(Resources.noLabel, instance, cancelCommand, cancelData));
        activeDialog = messageBox;
    }

    /**
     * Each text byte is XORed with 13 times its index and with the key byte at (7 times index + 3)
     * mod 16. The key byte at index mod 16 is then subtracted, all modulo 256. A checksum mismatch
     * or a failed UTF-8 conversion returns an empty string instead of throwing.
     */
    private static String decodeString(byte[] data)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++)
        {
            decoded[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
                    & 0xff);
        }
        // The last two bytes hold a checksum of the decoded text
        int checksum = 0;
        // Rolling hash that multiplies by 31, adds the next byte and keeps 16 bits. Bytes 0x41 and
        // 0x42 give 65, then 65 times 31 plus 66 = 2081 (0x0821), which must equal the two
        // trailing bytes read big-endian.
        for (int i = 0; i < length; i++)
        {
            checksum = checksum * 31 + (decoded[i] & 0xff) & 0xffff;
        }
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff))
        {
            return "";
        }
        try
        {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch (Exception exception)
        {
            return "";
        }
    }

    /**
     * Re-reads the display size and recomputes the half sizes. It then builds the world screen,
     * list menu, shop screen and both input dialogs that onCommand, closeDialog and resetGameState
     * depend on; the ShopScreen object is not stored here.
     */
    public static void createScreens()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        screenWidth = MainCanvas.instance.getDisplayWidth();
        screenHeight = MainCanvas.instance.getDisplayHeight();
        halfWidth = screenWidth / constants[4];
        halfHeight = screenHeight / constants[4];
        worldScreen = new WorldScreen();
        menuState = new ListMenu();
        new ShopScreen();
        textInput = new InputDialog();
        doubleInput = new DoubleInputDialog();
    }

    /**
     * Packs each group of four chars big-endian into one int, first char in the top byte: chars 0,
     * 0, 1, 2 give 0x0102 = 258. Chars left over beyond a multiple of four are ignored.
     */
    private static void initConstants()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        String data = constantsData;
        int count = data.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; i++)
        {
            constants[i] = data.charAt(i * 4) << 24 | data.charAt(i * 4 + 1) << 16 | data.charAt(i * 4 + 2) << 8
                    | data.charAt(i * 4 + 3);
        }
    }

    /**
     * Clears lastKey and the slot's held flag, with no dialog or screen routing. Most slots also
     * get their released flag set, but the cases -39/-2, -38/-1, -4 and -3 only clear held. Gated
     * digit releases check the game screen, number keys and chat box but, unlike presses, not text
     * input.
     */
    @Override
    protected final void onKeyReleased(int keyCode)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        lastKey = constants[0];
        switch (keyCode)
        {
            case -39:
            case -2:
                keyHeld[constants[21]] = constants[0] != 0;
                return;
            case -38:
            case -1:
                keyHeld[constants[4]] = constants[0] != 0;
                return;
            case -22:
            case -7:
                keyHeld[constants[22]] = constants[0] != 0;
                keyReleased[constants[22]] = constants[1] != 0;
                return;
            case -21:
            case -6:
                keyHeld[constants[24]] = constants[0] != 0;
                keyReleased[constants[24]] = constants[1] != 0;
                return;
            case -5:
            case 10:
                keyHeld[constants[11]] = constants[0] != 0;
                keyReleased[constants[11]] = constants[1] != 0;
                return;
            case -4:
                keyHeld[constants[25]] = constants[0] != 0;
                return;
            case -3:
                keyHeld[constants[3]] = constants[0] != 0;
                return;
            case 35:
                keyHeld[constants[26]] = constants[0] != 0;
                keyReleased[constants[26]] = constants[1] != 0;
                return;
            case 42:
                keyHeld[constants[14]] = constants[0] != 0;
                keyReleased[constants[14]] = constants[1] != 0;
                return;
            case 48:
                keyHeld[constants[0]] = constants[0] != 0;
                keyReleased[constants[0]] = constants[1] != 0;
                return;
            case 49:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open)
                {
                    keyHeld[constants[1]] = constants[0] != 0;
                    keyReleased[constants[1]] = constants[1] != 0;
                }
                return;
            case 50:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open)
                {
                    keyHeld[constants[4]] = constants[0] != 0;
                    keyReleased[constants[4]] = constants[1] != 0;
                }
                return;
            case 51:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open)
                {
                    keyHeld[constants[27]] = constants[0] != 0;
                    keyReleased[constants[27]] = constants[1] != 0;
                }
                return;
            case 52:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open)
                {
                    keyHeld[constants[3]] = constants[0] != 0;
                    keyReleased[constants[3]] = constants[1] != 0;
                }
                return;
            case 53:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open)
                {
                    keyHeld[constants[11]] = constants[0] != 0;
                    keyReleased[constants[11]] = constants[1] != 0;
                }
                return;
            case 54:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open)
                {
                    keyHeld[constants[25]] = constants[0] != 0;
                    keyReleased[constants[25]] = constants[1] != 0;
                }
                return;
            case 55:
                keyHeld[constants[15]] = constants[0] != 0;
                keyReleased[constants[15]] = constants[1] != 0;
                return;
            case 56:
                if (currentScreen == GameView.gameScreen && numberKeysEnabled && !ChatBox.getInstance().open)
                {
                    keyHeld[constants[21]] = constants[0] != 0;
                    keyReleased[constants[21]] = constants[1] != 0;
                }
                return;
            case 57:
                keyHeld[constants[28]] = constants[0] != 0;
                keyReleased[constants[28]] = constants[1] != 0;
                return;
            default:
                return;
        }
    }

    /**
     * Shows text with caller-supplied left and right commands and no middle command.
     */
    public static void showDialog(String text, MenuCommand left, MenuCommand right)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        messageBox.show(text, left, null, right);
        activeDialog = messageBox;
    }

    /**
     * Claims effect slot entry 0 if it is idle, otherwise slot entry 1. If that slot is also busy,
     * nothing changes and the entry-0 result is returned; otherwise the effect starts at frame
     * entry 0 at (x, y).
     */
    public static boolean startEffect(int x, int y)
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (effectsDisabled)
        {
            return constants[0] != 0;
        }
        int slot = effectFrames[constants[0]] == constants[5] ? constants[0] : constants[1];
        if (effectFrames[slot] != constants[5])
        {
            return constants[0] != 0;
        }
        effectFrames[slot] = constants[0];
        effectX[slot] = x;
        effectY[slot] = y;
        return constants[1] != 0;
    }

    /**
     * The short-circuit means flashTicks is counted down by entry 1 only while flashActive is set;
     * the flash ends once the counter drops below zero.
     */
    public static void updateFlash()
    {
        if (opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        if (flashActive && (flashTicks -= constants[1]) < 0)
        {
            flashActive = constants[0] != 0;
        }
    }
}
