/*
 * Holds the game-wide static state: screen metrics, key and pointer flags, the active screen and
 * dialog, and the animation slots. It also drives each frame: reset() ticks timers, the active
 * dialog or menu and the current screen, then forces a repaint, and paint() draws the screen,
 * overlays, the dialog or menu, and an optional countdown box. Canvas callbacks (setIndex,
 * selectItem, scrollBy, setOffset, handlePress) write input into shared arrays and pointer fields,
 * which the hit-test helpers and the screens read. handleCommand turns dialog button ids into
 * client requests and usually closes the dialog around them. The static initializer must run
 * before anything else, because array sizes, flags and indices throughout come from intConstants.
 */
package app.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Global game state hub — the central singleton that holds all game-wide mutable state.
 */
public final class GameScreen2 extends SceneBase implements EventHandler
{

  public static int screenHeight;
  public static Image[] tileImages;
  public static MainScreen titleScreen;
  /**
   * Busy marker per slot for tryAcquireTileSlot; a slot counts as free while its entry equals
   * intConstants[5].
   */
  private static int[] tileSlotUsed;
  /**
   * Integers unpacked from encodedConstants by initIntTable. Booleans are produced by testing an
   * entry against zero, and entries also serve as array sizes, key-slot indices, colours and
   * layout offsets.
   */
  private static int[] intConstants;
  private static String splashImagePath;
  private static Image[] effectImages;
  public static int frameCounter;
  public static ScrollableMenu gameData;
  public static long lastSecondMillis;
  public static Widget currentDialog;
  private static String imageSuffix;
  private static Image backgroundImage;
  public static int lastKeyCode;
  public static boolean useSoftKeys;
  private static String emulatorPrefix;
  public static int pressStartX;
  public static int cellHeight;
  public static int pressStartY;
  public static boolean isPressed;
  public static int screenWidth;
  public static LabeledFieldPair loginForm;
  /**
   * Set for a key's slot by setIndex on press; only clearKeyStates resets it, so it stays set
   * after the key is released.
   */
  public static boolean[] keyDownState;
  /**
   * Set by setIndex on press and cleared by selectItem on release or by clearKeyHeld, so it is
   * true only while the key is down.
   */
  public static boolean[] keyPressed;
  /**
   * Vertical position of each animation slot; updateAnimations moves it and paintEffects draws at
   * it.
   */
  private int[] tileY;
  private static int[] tileSlotX;
  public static boolean useSimpleGraphics;
  private static String debugOptionKey;
  public static WidgetPainter hud;
  public static int cellWidth;
  public static int countdownSeconds;
  /**
   * Ring of recent drag positions; setOffset writes a new Point at pointerIndex and wraps that
   * index.
   */
  public static Point[] pointerTrail;
  public static boolean pointerMoved;
  private static String encodedConstants;
  public static boolean blinkOn;
  public static boolean hasTouchEvents;
  /**
   * While set, reset() skips currentScreen.reset() and paint() skips drawing the current screen.
   */
  public static boolean shouldReset;
  public static int pointerX;
  public static int tileWidth;
  public static Image tileImage;
  public static MessageBox dialogManager;
  public static Billing navigator = new Billing();
  /** Time of the last key or pointer press; read by isIdle(). */
  private static long lastInputMillis;
  /**
   * Current frame per animation slot, with intConstants[5] meaning idle. It is allocated only
   * outside demo mode and is claimed by tryAcquireSlot, advanced by updateAnimations and drawn by
   * paintEffects.
   */
  private int[] tileFrame;
  public static boolean isTouched;
  public static int timerTicks;
  private static String numberedImagePrefix;
  private static int[] tileSlotY;
  private static boolean[] keyHeldState;
  /**
   * Reused wrapper whose graphics field is swapped for the canvas Graphics at the start of every
   * paint().
   */
  private ScaledGraphics screenGraphics = new ScaledGraphics();
  private static String timerLabelPrefix;
  private static int pointerIndex;
  public static PlayScreen worldView;
  /**
   * Checked at the end of each reset(); when set, resetGameState runs in that frame and clears it.
   */
  private boolean pendingReturn;
  public static boolean isHighlighted;
  public static GameScreen2 instance;
  public static MainMenu stateMachine;
  private int[] tileX;
  public static boolean isReady;
  private static String platformPropertyKey;
  private static long lastFlashMillis;
  public static boolean isDemoMode;
  public static boolean isSmallScreen;
  public static LabeledField inputForm;
  private static long lastBlinkMillis;
  public static boolean isLocked;
  private static String savedNameKey;
  public static boolean isSaveDue;
  private static String effectImagePrefix;
  public static int pointerY;
  public static int tileHeight;
  public static int selectedIndex;
  private static String startupMessageKey;
  public static int cooldownTicks;
  private static String timerLabelSuffix;
  private static Image[][] tileImageGrid;
  public static long frameTimeMillis;
  private static String tileGridPrefix;
  public static MenuScreen currentScreen;
  public static boolean isLargeScreen;
  public static boolean hasPointerEvents;
  public static boolean flashOn;
  public static boolean isInGame;

  static {
    // Order matters: initIntTable reads encodedConstants decoded by initStrings, and initDefaults
    // sizes its arrays from the resulting table.
    initStrings();
    initIntTable();
    initDefaults();
  }

  // ------------------------------------------------------------------
  // Constructor.
  public GameScreen2()
  {
    // The canvas must already exist; the constructor registers this object as its scene so frame
    // and input callbacks reach it.
    GameCanvas _gc = GameCanvas.getInstance();
    _gc.setFullScreenMode(intConstants[1] != 0);
    _gc.scene = this;
    screenWidth  = _gc.getViewWidth();
    screenHeight  = _gc.getViewHeight();
    // Integer division truncates, so remainder pixels beyond a whole cell are dropped.
    cellWidth = screenWidth  / intConstants[4];
    cellHeight = screenHeight  / intConstants[4];
    // The system property value is checked for the emulator prefix at position 0. A match takes
    // the low bit of intConstants[1], and any other value takes the low bit of intConstants[0].
    useSoftKeys  = System.getProperty(platformPropertyKey).indexOf(emulatorPrefix) == 0
                    ? (intConstants[1] & 1) != 0
                    : (intConstants[0] & 1) != 0;
    hasPointerEvents = GameCanvas.instance.hasPointerEvents();

    useSimpleGraphics = intConstants[1] != 0;
    // Size classes come from the width alone: at or above intConstants[6] counts as large and
    // below intConstants[7] as small. Touch handling additionally needs pointer support.
    if (screenWidth >= intConstants[6]) {
      isLargeScreen = intConstants[1] != 0;
    }
    if (screenWidth < intConstants[7]) {
      isSmallScreen = intConstants[1] != 0;
    }
    if (screenWidth >= intConstants[7] && hasPointerEvents) {
      hasTouchEvents = intConstants[1] != 0;
    }

    // A negative result means no saved value, so the slot falls back to intConstants[0]; lastSlot
    // must be set before initTables runs.
    int savedTextSet = StringTable2.lookupByte(savedNameKey);

    if (savedTextSet < 0) {
      StringTable2.lastSlot = intConstants[0];
    } else {
      StringTable2.lastSlot = savedTextSet;
    }
    StringTable2.initTables();

    dialogManager = new MessageBox();

    // Compact screens use smaller widget borders.
    if (screenHeight <= intConstants[8]) {
      WidgetPainter.borderSize = intConstants[9];
      MenuScreen.panelY  = intConstants[10];
    }

    // Published before the HUD and loaders run, so any of them calling getInstance() gets this
    // object instead of constructing another.
    GameScreen2.instance = this;
    // Requests a collection before the image loading that follows.
    System.gc();

    hud = new WidgetPainter();

    TileMap.loadImages();
    SpriteManager.initialize();
    SpriteManager.loadImages();
    EffectLayer.loadImages();

    if (!isDemoMode) {
      // The grid is static and loaded once; a later construction reuses it. Each name is prefix,
      // slot, frame and suffix joined, so slot 1 frame 2 gives tileGridPrefix + "12" +
      // imageSuffix.
      if (tileImageGrid == null) {
        tileImageGrid = new Image[intConstants[4]][intConstants[11]];
        for (int t = intConstants[0]; t < intConstants[4]; t++)
          for (int s = intConstants[0]; s < intConstants[11]; s++)
            tileImageGrid[t][s] = loadImage(tileGridPrefix + t + s + imageSuffix);
      }

      tileX = new int[intConstants[4]];
      tileY = new int[intConstants[4]];
      tileFrame = new int[intConstants[4]];
      // Both animation slots start idle, marked with intConstants[5].
      tileFrame[intConstants[0]] = tileFrame[intConstants[1]] = intConstants[5];
    }

    loadTileImages();
    backgroundImage = loadImage(splashImagePath);

    // Simple graphics loads one numbered image per slot, and tile size is taken from the scaled
    // size of the first of them.
    if (useSimpleGraphics) {
      for (int _i = intConstants[0]; _i < intConstants[4]; _i++) tileImages[_i] =
          GameScreen2.loadImage(numberedImagePrefix+_i+imageSuffix);
      tileWidth  = ScaledGraphics.getScaledWidth(tileImages[intConstants[0]]);
      tileHeight = ScaledGraphics.getScaledHeight(tileImages[intConstants[0]]);
      ScaledGraphics.getScaledWidth(tileImages[intConstants[1]]);
      ScaledGraphics.getScaledHeight(tileImages[intConstants[1]]);
    } else if (StringTable2.lookupByte(debugOptionKey) == intConstants[1]) {
      isDemoMode = intConstants[1] != 0;
    }
    // Preloading and the display mode run only after all images above are loaded, and the play
    // screen is created last.
    Preloader.run();
    MenuScreen.applyDisplayMode();
    GameScreen2.worldView = new PlayScreen();
  }

  /**
   * Clears keyDownState and isTouched but leaves keyPressed alone; clearKeyHeld handles that
   * array.
   */
  public static void clearKeyStates() {
    for (int i = intConstants[0]; i < intConstants[2]; i++) {
      keyDownState[i] = intConstants[0] != 0;
    }
    isTouched = intConstants[0] != 0;
  }

  /**
   * Per-frame advance of the animation slots: each active slot steps its frame,
   * is freed once the last frame is passed, and drifts one step.
   */
  public final void updateAnimations() {
    if (!isDemoMode) {
      // A frame advance that reaches intConstants[11] marks the slot idle again. That bound is the
      // tileImageGrid row length, so paintEffects never indexes past a row. Slot 0 drifts left,
      // the other slot drifts right, and both move up.
      for (int i = intConstants[0]; i < intConstants[4]; i++) {
        if (tileFrame[i] != intConstants[5]) {
          tileFrame[i] += intConstants[1];
          if (tileFrame[i] >= intConstants[11]) {
            tileFrame[i] = intConstants[5];
          }
          if (i == 0) tileX[i] -= intConstants[1];
          else        tileX[i] += intConstants[1];
          tileY[i] -= intConstants[1];
        }
      }
    }
  }

  /**
   * Rectangle hit-test against the pointer shifted by the panel's scroll offset.
   */
  public static boolean isEntityInRect(int x, int y, int w, int h, FlingScroller panel) {
    // The panel's scroll offsets are added to the pointer before testing. Edges are inclusive, so
    // x = 10 and w = 20 accept positions 10 through 30.
    int px = pointerX + panel.currentY;
    int py = panel.currentX + pointerY;
    // && binds tighter than ||, so the test fails when the pointer is neither pressed nor just
    // released, or when it lies outside any edge.
    if (!isPressed && !isTouched || px < x || px > x + w || py < y || py > y + h) {
      return intConstants[0] != 0;
    }
    return intConstants[1] != 0;
  }

  /**
   * Drops the current session and shows the title screen again.
   */
  public final void resetGameState() {
    // Cleared first so the next reset() does not run this again. The title screen is activated
    // before cleanup, so it is shown even if a cleanup step throws.
    pendingReturn = intConstants[0] != 0;
    titleScreen.activate();
    // Any exception during cleanup is printed and swallowed; the remaining clears after the
    // failing step are skipped.
    try {
      Unit2.clearAll();
      GameWorld.clear();
      GameWorld.resetState();
      closeDialog();
      TargetTracker.clearHint();
      GameWorld.setVisible(intConstants[1] != 0);
      GameWorld.viewportX = intConstants[13];
      GameWorld.effects.removeAllElements();
      GameWorld.messages.removeAllElements();
      GameWorld.events.removeAllElements();
      Unit2.focused = null;
      return;
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
  }

  /** Makes the next frame update call resetGameState(). */
  public final void scheduleReturnToTitle() {
    // Sets the flag that reset() checks at the end of the frame; shouldReset is set from
    // intConstants[0].
    shouldReset = intConstants[0] != 0;
    pendingReturn = intConstants[1] != 0;
  }

  /**
   * Rectangle hit-test. Returns true if the pointer is down or was just released
   * inside the rectangle at (x, y) with width w and height h.
   */
  public static boolean isPointerInRect(int x, int y, int w, int h) {
    if (!isPressed && !isTouched || pointerX < x || pointerX > x + w || pointerY < y || pointerY > y + h) {
      return intConstants[0] != 0;
    }
    return intConstants[1] != 0;
  }

  public static void drawHud(ScaledGraphics g) {
    if (isHighlighted) {
      // While highlighted, the viewport fill alternates between colour intConstants[16] and
      // intConstants[0] as frameCounter cycles modulo intConstants[14]. updateTimer ends the
      // highlight.
      if (frameCounter % intConstants[14] > intConstants[15]) {
        g.setColor(intConstants[16]);
      } else {
        g.setColor(intConstants[0]);
      }
      g.fillRect(intConstants[0], intConstants[0], GameWorld.viewportWidth, GameWorld.viewportHeight);
      return;
    }
    g.setColor(intConstants[0]);
    g.fillRect(intConstants[0], intConstants[0], GameWorld.viewportWidth, GameWorld.viewportHeight);
  }

  public static void showAlert(String msg) {
    // One close button whose command id intConstants[36] is routed back through handleCommand on
    // the singleton.
    dialogManager.setText(msg, null,
      new Button(StringTable2.closeLabel, instance, intConstants[36], null), null);
    currentDialog = dialogManager;
  }

  public static void connectToServer() {
    NetworkClient.getInstance().connect(GameMidlet.serverHost, GameMidlet.serverPort);
  }

  public static void showTitleMessage() {
    showInfo(StringTable2.pleaseWaitText);
  }

  @Override
  public final void handleCommand(int id, Object data) {
    // Literal ids select the action; any id not listed falls to AppBootstrap.handleCommand. Text
    // is read from the form fields before closeDialog resets their input modes.
    switch (id) {
      case 1608:
        // Ids 1608 and 16081 send the same two login fields and differ only in the byte flag:
        // intConstants[0] versus intConstants[1].
        Client.getInstance().sendStringPairWithByte(loginForm.firstField.getText(), loginForm.secondField.getText(), (byte) intConstants[0]);
        closeDialog();
        return;
      case 1700:
        Client.getInstance().sendShortTextByte((short) intConstants[13], inputForm.textField.getText(), GameWorld.selectedTarget);
        closeDialog();
        return;
      case 8881:
        StringUtil.openLink((String) data);
        currentDialog = null;
        return;
      case 8882:
        currentDialog = null;
        return;
      case 8883:
        {
          // data is the SyncVector built by showPrompt: element 0 holds the boxed short action id
          // and element 1 holds the message.
          short shortValue = (Short) ((SyncVector) data).elementAt(intConstants[0]);
          StringUtil.sendMessage((String) ((SyncVector) data).elementAt(intConstants[1]), shortValue);
          currentDialog = null;
          return;
        }
      case 8884:
        closeDialog();
        titleScreen.activate();
        return;
      case 8885:
        GameMidlet.instance.notifyDestroyed();
        return;
      case 8887:
        {
          closeDialog();
          int intValue = (Integer) data;
          Client.getInstance().selectEntry(intValue);
          return;
        }
      case 8888:
        {
          int intValue = (Integer) data;
          Client.getInstance().chooseEntry(intValue);
          closeDialog();
          return;
        }
      case 8889:
        {
          String s = (String) data;
          closeDialog();
          Client.getInstance().submitText(s);
          return;
        }
      case 8890:
        closeDialog();
        Client.getInstance().applyOption((Integer) data);
        return;
      case 16081:
        Client.getInstance().sendStringPairWithByte(loginForm.firstField.getText(), loginForm.secondField.getText(), (byte) intConstants[1]);
        closeDialog();
        return;
      case 88810:
        {
          int intValue = (Integer) data;
          closeDialog();
          Client.getInstance().requestPage(intValue);
          return;
        }
      case 88811:
        closeDialog();
        Client.getInstance().requestList();
        return;
      case 88812:
        {
          Unit2 player = (Unit2) data;
          closeDialog();
          Client.getInstance().sendPlayerId(player.characterId);
          return;
        }
      case 88813:
        {
          closeDialog();
          ListEntry[] entries = (ListEntry[]) data;
          Client.getInstance().submitEntries(entries);
          return;
        }
      case 88814:
        {
          ListEntry[] entries = (ListEntry[]) data;
          closeDialog();
          Client.getInstance().confirmEntries(entries);
          return;
        }
      case 88815:
        {
          GameWorld.getInstance();
          GameWorld.refreshView();
          return;
        }
      case 88816:
        Client.getInstance().sendKeyValue(loginForm.firstField.getText(), loginForm.secondField.getText());
        closeDialog();
        return;
      case 88817:
        // With no second target, intConstants[0] is sent in place of a character id.
        if (Unit2.getInstance().target2 != null) {
          Client.getInstance().sendThreeBytes(Unit2.getInstance().target2.characterId, gameData.selected, intConstants[0]);
          return;
        }
        Client.getInstance().sendThreeBytes(intConstants[0], gameData.selected, intConstants[0]);
        return;
      case 88818:
        {
          short shortValue = (Short) data;
          Client.getInstance().sendShortTextB(shortValue, inputForm.textField.getText());
          closeDialog();
          return;
        }
      case 88819:
        {
          short shortValue = (Short) data;
          Client.getInstance().useItem(shortValue);
          GameWorld.getInstance().refreshInventory();
          return;
        }
      case 88820:
        {
          // A short array sends the selection at once. A longer one becomes menu buttons labelled
          // from ss[intConstants[1]] onward, each carrying the selected index as an Integer under
          // command intConstants[42].
          String[] ss = (String[]) data;
          if (Unit2.getInstance().target2 == null) {
            return;
          }
          Integer integer = new Integer(gameData.selected);
          if (ss.length <= intConstants[1]) {
            Tooltip.create("", intConstants[1], Unit2.getInstance().target2);
            Client.getInstance().sendThreeBytes(Unit2.getInstance().target2.characterId, integer.intValue(), intConstants[0]);
            return;
          }
          SyncVector items = new SyncVector();
          for (int i = intConstants[0]; i < ss.length - intConstants[1]; i++) {
            items.addElement(new Button(ss[i + intConstants[1]], instance, intConstants[42], integer));
          }
          gameData.setItems(items);
          return;
        }
      case 88821:
        {
          int intValue = (Integer) data;
          Tooltip.create("", intConstants[1], Unit2.getInstance().target2);
          Client.getInstance().sendThreeBytes(Unit2.getInstance().target2.characterId, intValue, gameData.selected);
          return;
        }
      case 88822:
        {
          Tooltip.create("", intConstants[1], Unit2.getInstance().target2);
          Client.getInstance().sendThreeBytes(Unit2.getInstance().target2.characterId, gameData.selected, intConstants[0]);
          return;
        }
      case 88823:
        showAlert(StringTable2.firstNoticeText);
        return;
      case 88824:
        showAlert(StringTable2.secondNoticeText);
        return;
      case 88825:
        showAlert(StringTable2.thirdNoticeText);
        return;
      case 88826:
        showAlert(StringTable2.fourthNoticeText);
        return;
      case 88827:
        showAlert(StringTable2.fifthNoticeText);
        return;
      case 88828:
        showAlert(StringTable2.sixthNoticeText);
        return;
      case 88829:
        {
          String s;
          // Empty input is ignored and the dialog stays open. Otherwise the text is submitted with
          // the integer from data and the dialog is replaced by a please-wait box.
          if ((s = inputForm.textField.getText()).equals("")) {
            return;
          }
          Client.getInstance().submitTextValue(s, ((Integer) data).intValue());
          showInfo(StringTable2.pleaseWaitText);
          return;
        }
      case 88830:
        {
          int intValue = (Integer) data;
          closeDialog();
          Client.getInstance().acceptRequest(intValue);
          return;
        }
      case 88831:
        {
          int intValue = (Integer) data;
          closeDialog();
          Client.getInstance().declineRequest(intValue);
          return;
        }
      case 88832:
        {
          String s = inputForm.textField.getText();
          closeDialog();
          if (!s.equals("")) {
            Client.getInstance().submitName(s);
            return;
          }
          // Empty input ends here with the dialog already closed and nothing sent.
          break;
        }
      case 88833:
        {
          String s = inputForm.textField.getText();
          closeDialog();
          if (!s.equals("")) {
            try {
              int amount = Integer.parseInt(s);
              // The amount must lie between 0 and the player's gold, inclusive; with 50 gold, "60"
              // queues the invalid-amount tip. Unparsable text is dropped silently.
              if (Unit2.getInstance().gold >= amount && amount >= 0) {
                Client.getInstance().submitAmount(amount);
                return;
              }
              TipQueue.enqueueWith(StringTable2.invalidAmountText, intConstants[43], BitmapFont.fontDefault);
              return;
            } catch (Exception e) {
              return;
            }
          }
          break;
        }
      case 88834:
        {
          String s = inputForm.textField.getText();
          closeDialog();
          if (!s.equals("")) {
            try {
              int count;
              // Counts of zero or below are ignored without any message.
              if ((count = Integer.parseInt(s)) <= 0) {
                return;
              }
              Client.getInstance().submitCount(count);
              return;
            } catch (Exception e) {
              return;
            }
          }
          break;
        }
      case 88835:
        {
          // data carries the equipment index as a string. Non-numeric text counts as 0, which
          // fails the check below and shows the invalid-quantity alert.
          int index = Integer.parseInt((String) data);
          int count;
          try {
            count = Integer.parseInt(inputForm.textField.getText());
          } catch (NumberFormatException e) {
            count = 0;
          }
          currentDialog = null;
          // The count must be at least 1 and strictly below the item's index field; a field of 5
          // allows 1 to 4.
          if (count > 0 && count < Unit2.getInstance().equipment2[index].index) {
            Client.getInstance().submitItemCount(index, count);
            return;
          }
          showAlert(StringTable2.invalidQuantityText);
          return;
        }
      case 888351:
        {
          // the item is used as many times as the count, on a thread of its own (WaitLoop)
          Unit item = Unit2.getInstance().equipment2[Integer.parseInt((String) data)].copy();
          try {
            // Non-numeric text gives a count of 0. The thread starts only if GameWorld is not
            // already waiting; otherwise the request is dropped.
            item.height = Integer.parseInt(inputForm.textField.getText());
          } catch (NumberFormatException e) {
            item.height = 0;
          }
          currentDialog = null;
          if (!GameWorld.waiting) {
            new Thread(new WaitLoop(item)).start();
          }
          return;
        }
      case 88836:
        // Switches the text field to input mode intConstants[25] and opens the form; its confirm
        // button fires command intConstants[44].
        inputForm.textField.setInputMode(intConstants[25]);
        inputForm.open(StringTable2.enterValueText, new Button(StringTable2.confirmLabel, instance, intConstants[44], null), intConstants[1]);
        return;
      case 88837:
        {
          String s = inputForm.textField.getText();
          closeDialog();
          try {
            // Surrounding spaces are trimmed before parsing, and a parse failure sends nothing.
            Client.getInstance().submitNumber(Integer.parseInt(s.trim()));
            return;
          } catch (Exception e) {
            return;
          }
        }
      case 88838:
        {
          String first = loginForm.firstField.getText().trim();
          String second = loginForm.secondField.getText().trim();
          closeDialog();
          // Each trimmed field needs at least intConstants[25] characters, must parse, and each
          // value must be at least intConstants[45]. Each failure shows its own alert.
          if (first.length() >= intConstants[25] && second.length() >= intConstants[25]) {
            try {
              int firstValue = Integer.parseInt(first);
              int secondValue = Integer.parseInt(second);
              if (firstValue >= intConstants[45] && secondValue >= intConstants[45]) {
                Client.getInstance().sendIntPair(firstValue, secondValue);
                return;
              }
              showAlert(StringTable2.valueTooSmallText);
              return;
            } catch (Exception e) {
              showAlert(StringTable2.invalidNumberText);
              return;
            }
          }
          showAlert(StringTable2.inputTooShortText);
          return;
        }
      case 88839:
        {
          String s = inputForm.textField.getText();
          closeDialog();
          try {
            // Parsing only validates the text. The original string becomes the confirm dialog's
            // value, sent with command intConstants[46], or cancelled with intConstants[36].
            Integer.parseInt(s);
            showConfirm(StringTable2.confirmNumberText, intConstants[46], s, intConstants[36], null);
            return;
          } catch (Exception e) {
            TipQueue.enqueueWith(StringTable2.notNumberText, intConstants[43], BitmapFont.fontDefault);
            return;
          }
        }
      case 88840:
        {
          Unit2 player = (Unit2) data;
          closeDialog();
          Client.getInstance().sendPlayerRequest(player.characterId);
          return;
        }
      case 88841:
        {
          Unit2 player = (Unit2) data;
          closeDialog();
          Client.getInstance().sendPlayerReply(player.characterId);
          return;
        }
      case 88842:
        Client.getInstance().requestStatus();
        return;
      case 88843:
        {
          String s = inputForm.textField.getText();
          closeDialog();
          if (s.equals("")) {
            showAlert(StringTable2.emptyInputText);
            return;
          }
          Client.getInstance().submitMessage(s);
          return;
        }
      case 88991:
        navigator.open();
        return;
      case 88992:
        navigator.close();
        return;
      case 888181:
        {
          short shortValue = (Short) data;
          Client.getInstance().sendShortText(shortValue, inputForm.textField.getText());
          closeDialog();
          return;
        }
      case 888361:
        {
          String s = inputForm.textField.getText();
          closeDialog();
          // A minimum length of intConstants[25] is required before parsing; parse failures show
          // the invalid-number alert.
          if (s.length() >= intConstants[25] && !s.equals("")) {
            try {
              Client.getInstance().submitCode(Integer.parseInt(s));
              return;
            } catch (Exception e) {
              showAlert(StringTable2.invalidNumberText);
              return;
            }
          }
          showAlert(StringTable2.inputTooShortText);
          return;
        }
      case 888391:
        try {
          closeDialog();
          // data is the string value carried by a confirm button; unparsable values are ignored
          // after the dialog closes.
          int value = Integer.parseInt((String) data);
          Client.getInstance().submitValue(value);
          return;
        } catch (Exception e) {
          return;
        }
      default:
        AppBootstrap.handleCommand(id);
        break;
    }
  }

  /**
   * Same as isPointerInRect but with the pointer shifted by the world viewport offset.
   */
  public static boolean isPointerInGrid(int x, int y, int w, int h) {
    // Same test as isPointerInRect, but the world viewport offset is added so the rectangle is
    // given in world coordinates.
    int px = pointerX + GameWorld.viewportX;
    int py = GameWorld.viewportY + pointerY;
    if (!isPressed && !isTouched || px < x || px > x + w || py < y || py > y + h) {
      return intConstants[0] != 0;
    }
    return intConstants[1] != 0;
  }

  public static void showLoadingScreen() {
    // No buttons are given, so only the dialog's timer, set to intConstants[35], and its own logic
    // can end it. The startup key string is shown as the text itself.
    dialogManager.timer = intConstants[35];
    dialogManager.setText(startupMessageKey, null, null, null);
    currentDialog = dialogManager;
    dialogManager.wrapped = intConstants[1] != 0;
  }

  /** Whether (x, y) lies inside the world viewport, with extra room below. */
  public static boolean isInsideArea(int x, int y) {
    // All edges are inclusive, and the bottom edge is extended by intConstants[29] pixels.
    if (x >= GameWorld.viewportX && x <= GameWorld.viewportX + GameWorld.viewportWidth &&
        y >= GameWorld.viewportY && y <= GameWorld.viewportY + GameWorld.viewportHeight + intConstants[29]) {
      return intConstants[1] != 0;
    }
    return intConstants[0] != 0;
  }

  public final void paintEffects(ScaledGraphics g) {
    if (!isDemoMode) {
      for (int i = intConstants[0]; i < intConstants[4]; i++) {
        // Only active slots whose position passes isInsideArea are drawn, using the frame's image
        // from tileImageGrid.
        if (tileFrame[i] != intConstants[5] && isInsideArea(tileX[i], tileY[i])) {
          g.drawImage(tileImageGrid[i][tileFrame[i]], tileX[i], tileY[i], intConstants[27]);
        }
      }
    }
  }

  public static void clearOverlay() {}

  public static void showDialog(String msg, int actionId) {
    // The close button is placed at (screenWidth / intConstants[4] - intConstants[39],
    // screenHeight - intConstants[40]) and fires the caller's actionId.
    dialogManager.setText(msg, null,
      new Button(StringTable2.closeLabel, instance, actionId, null,
                 screenWidth / intConstants[4] - intConstants[39],
                 screenHeight - intConstants[40]), null);
    currentDialog = dialogManager;
  }

  public static void clearTimers() {}

  // Pointer drag: a move past the threshold cancels the tap, and the position
  // is recorded in the trail ring buffer.
  @Override
  protected final void setOffset(int x, int y) {
    // Movement of intConstants[14] or more on either axis from the press start sets pointerMoved
    // to the value of intConstants[0] != 0, undoing what scrollBy set on press.
    if (FixedMath.abs(x - pressStartX) >= intConstants[14] ||
        FixedMath.abs(y - pressStartY) >= intConstants[14]) {
      pointerMoved = intConstants[0] != 0;
    }
    pointerX = x;
    pointerY = y;

    // Pre-increments the trail index and wraps it to intConstants[0] once it exceeds
    // intConstants[27].
    if ((pointerIndex += intConstants[1]) > intConstants[27]) {
      pointerIndex = intConstants[0];
    }

    pointerTrail[pointerIndex] = new Point(x, y);
  }

  /**
   * Claims the animation slot for the given side; returns false in demo mode or
   * when that slot is still busy.
   */
  public final boolean tryAcquireSlot(int side, int worldX, int worldY) {
    if (isDemoMode) {
      return intConstants[0] != 0;
    }
    // A side of intConstants[1] claims slot intConstants[0], and any other side claims slot
    // intConstants[1]. Claiming restarts the frame at intConstants[0] at the given position.
    int slot = side == intConstants[1] ? intConstants[0] : intConstants[1];
    if (tileFrame[slot] != intConstants[5]) {
      return intConstants[0] != 0;
    }
    tileFrame[slot] = intConstants[0];
    tileX[slot] = worldX;
    tileY[slot] = worldY;
    return intConstants[1] != 0;
  }

  @Override
  protected final void setIndex(int keyCode) {
    // Any key press refreshes the idle timer. lastKeyCode is recorded only for the codes in the
    // listed ranges and single values.
    lastInputMillis = System.currentTimeMillis();
    if (keyCode >= intConstants[17] && keyCode <= intConstants[18] || keyCode >= intConstants[19] && keyCode <= intConstants[20]
        || keyCode == intConstants[14] || keyCode == intConstants[21] || keyCode == intConstants[22] || keyCode == intConstants[23]) {
      lastKeyCode = keyCode;
    }
    // An open dialog takes the key exclusively: the screen and the key arrays are not touched, and
    // lastKeyCode is cleared.
    if (currentDialog != null) {
      currentDialog.setFlags(keyCode);
      lastKeyCode = intConstants[0];
      return;
    }
    // The screen sees the key before the slot arrays are updated.
    currentScreen.update(keyCode);
    switch (keyCode) {
      // Negative codes are device game and soft-key codes; pairs such as -39 and -2 land in the
      // same slot, and 10 is the newline code.
      case -39: case -2:
        keyPressed[intConstants[21]] = intConstants[1] != 0;
        keyDownState[intConstants[21]] = intConstants[1] != 0;
        return;
      case -38: case -1:
        keyPressed[intConstants[4]] = intConstants[1] != 0;
        keyDownState[intConstants[4]] = intConstants[1] != 0;
        return;
      case -22: case -7:
        keyPressed[intConstants[22]] = intConstants[1] != 0;
        keyDownState[intConstants[22]] = intConstants[1] != 0;
        return;
      case -21: case -6:
        keyPressed[intConstants[24]] = intConstants[1] != 0;
        keyDownState[intConstants[24]] = intConstants[1] != 0;
        return;
      case -5: case 10:
        keyPressed[intConstants[11]] = intConstants[1] != 0;
        keyDownState[intConstants[11]] = intConstants[1] != 0;
        return;
      case -4:
        keyPressed[intConstants[25]] = intConstants[1] != 0;
        keyDownState[intConstants[25]] = intConstants[1] != 0;
        return;
      case -3:
        keyPressed[intConstants[3]] = intConstants[1] != 0;
        keyDownState[intConstants[3]] = intConstants[1] != 0;
        return;
      case Canvas.KEY_POUND:  // '#'
        keyPressed[intConstants[26]] = intConstants[1] != 0;
        keyDownState[intConstants[26]] = intConstants[1] != 0;
        return;
      case Canvas.KEY_STAR:  // '*'
        keyPressed[intConstants[14]] = intConstants[1] != 0;
        keyDownState[intConstants[14]] = intConstants[1] != 0;
        return;
      case Canvas.KEY_NUM0:
        keyPressed[intConstants[0]] = intConstants[1] != 0;
        keyDownState[intConstants[0]] = intConstants[1] != 0;
        return;
      case Canvas.KEY_NUM1:
        // Number keys 1 to 6 and 8 register only on the main game screen while in game with the
        // input panel inactive. Keys 2, 4, 5, 6 and 8 also need input to be unlocked. Keys 0, 7,
        // 9, * and # always register.
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active) {
          keyPressed[intConstants[1]] = intConstants[1] != 0;
          keyDownState[intConstants[1]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM2:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active && !GameWorld.inputLocked) {
          keyPressed[intConstants[4]] = intConstants[1] != 0;
          keyDownState[intConstants[4]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM3:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active) {
          keyPressed[intConstants[27]] = intConstants[1] != 0;
          keyDownState[intConstants[27]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM4:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active && !GameWorld.inputLocked) {
          keyPressed[intConstants[3]] = intConstants[1] != 0;
          keyDownState[intConstants[3]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM5:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active && !GameWorld.inputLocked) {
          keyPressed[intConstants[11]] = intConstants[1] != 0;
          keyDownState[intConstants[11]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM6:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active && !GameWorld.inputLocked) {
          keyPressed[intConstants[25]] = intConstants[1] != 0;
          keyDownState[intConstants[25]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM7:
        keyPressed[intConstants[15]] = intConstants[1] != 0;
        keyDownState[intConstants[15]] = intConstants[1] != 0;
        return;
      case Canvas.KEY_NUM8:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active && !GameWorld.inputLocked) {
          keyPressed[intConstants[21]] = intConstants[1] != 0;
          keyDownState[intConstants[21]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM9:
        keyPressed[intConstants[28]] = intConstants[1] != 0;
        keyDownState[intConstants[28]] = intConstants[1] != 0;
        return;
      default:
        return;
    }
  }

  public final void showChoice(String confirmLabel, String cancelLabel, String value,
                         String title) {
    // The confirm button carries value under command intConstants[37], and cancel uses
    // intConstants[36]; the middle button slot is left empty.
    dialogManager.setText(title,
      new Button(confirmLabel, this, intConstants[37], value),
      null,
      new Button(cancelLabel, this, intConstants[36], null));
    currentDialog = dialogManager;
  }

  public static GameScreen2 getInstance() {
    // Builds the singleton on first use; the constructor also assigns instance itself.
    if (instance == null) instance = new GameScreen2();
    return instance;
  }

  private static void initStrings() {
    // Each field is decoded by decodeConstant; encodedConstants must be ready before initIntTable
    // reads it.
    platformPropertyKey  = decodeConstant(new byte[]{});
    emulatorPrefix       = decodeConstant(new byte[]{});
    savedNameKey         = decodeConstant(new byte[]{});
    tileGridPrefix       = decodeConstant(new byte[]{});
    imageSuffix          = decodeConstant(new byte[]{});
    splashImagePath      = decodeConstant(new byte[]{});
    numberedImagePrefix  = decodeConstant(new byte[]{});
    debugOptionKey       = decodeConstant(new byte[]{-53, -2, -49, -45, -12, -80, -59, 76, -83, 13, 0, -12});
    timerLabelPrefix     = decodeConstant(new byte[]{});
    timerLabelSuffix     = decodeConstant(new byte[]{});
    startupMessageKey    = decodeConstant(new byte[]{});
    effectImagePrefix    = decodeConstant(new byte[]{});
    encodedConstants     =
        decodeConstant(new byte[]{
            95, 109, 80, 24, 70, -47, -75, 43,
            54, 104, -75, -93, -23, -107, -31, -81,
            -113, -67, -96, -50, 53, 70, 38, -123,
            91, -103, 90, -96, 25, 69, -47, 60,
            47, -51, -16, -7, 102, 113, 21, -108,
            20, -88, 21, 17, 73, -124, 1, 11,
            47, 44, -64, -88, -42, 44, 69, -92,
            95, -24, -59, -63, 121, -71, 113, 91,
            31, 27, 16, 88, 6, 30, 117, 41,
            -73, 109, 54, 52, -22, -43, -95, 107,
            31, 125, 96, 8, -49, -63, -91, 4,
            -27, -104, -91, -95, 87, -123, -111, -69,
            -121, -115, -80, 56, 107, -79, -43, 84,
            -10, 72, 85, 81, -11, -75, -63, -53,
            -47, -35, -128, -24, -99, 97, 5, 100,
            -69, 56, 5, 1, -64, 101, 49, 27,
            -7, -19, -48, -104, 112, 81, 53, -76,
            114, -24, 53, 49, -39, 21, 97, 43,
            109, 61, 32, 72, 56, 1, 101, -37,
            -37, 108, -27, -31, 127, -5, -25, 123,
            127, -109, -78, -55, 38, -15, -73, -54,
            -101, -120, -107, -111, 46, -11, -127, -117,
            -3, -99, 64, 40, 70, -95, -60, 66,
            59, -49, 69, 65, -7, 73, -15, -42,
            93, 31, -71, -40, -121, 83, 123, -86,
            23, 40, 0, -73, 91, -20, -100, -88
          });
  }

  // Pointer release.
  @Override
  protected final void handlePress(int x, int y) {
    // On release isPressed clears and isTouched is set, so hit tests still succeed at the release
    // point until clearKeyStates resets isTouched. The menu hover index is reset to
    // intConstants[5].
    isPressed = intConstants[0] != 0;
    isTouched = intConstants[1] != 0;
    MenuScreen.hoverIndex = intConstants[5];
    pointerX = x;
    pointerY = y;
  }

  private static void loadTileImages() {
    if (!isDemoMode) {
      // Outside demo mode, loads intConstants[27] numbered effect images and sets up the two tile
      // slots, both marked free.
      effectImages = new Image[intConstants[27]];
      for (int _i = intConstants[0]; _i < intConstants[27]; _i++) effectImages[_i] =
          loadImage(effectImagePrefix + _i + imageSuffix);
      tileSlotX  = new int[intConstants[4]];
      tileSlotY  = new int[intConstants[4]];
      tileSlotUsed = new int[intConstants[4]];
      tileSlotUsed[intConstants[0]] = tileSlotUsed[intConstants[1]] = intConstants[5];
    }
  }

  public static void showInfo(String msg) {
    // Same as showAlert but with a cancel-labelled button, and the text is marked for wrapping.
    dialogManager.setText(msg, null,
      new Button(StringTable2.cancelLabel, instance, intConstants[36], null), null);
    currentDialog = dialogManager;
    dialogManager.wrapped = intConstants[1] != 0;
  }

  // ------------------------------------------------------------------
  // Per-frame update.
  @Override
  public final void reset() {
    // Tips tick every frame before timers, input and drawing.
    TipQueue.tick();

    // While a countdown runs, it drops by intConstants[1] each time at least 1000 ms have passed,
    // and a reconnect starts exactly when it hits zero. Without a countdown, a connection still
    // connecting after 300000 ms from byteCounter's time also triggers a reconnect.
    if (countdownSeconds > 0) {
      if ((frameTimeMillis = System.currentTimeMillis()) - lastSecondMillis >= 1000L) {
        if ((countdownSeconds -= intConstants[1]) == 0) {
          NetworkClient.getInstance().startReconnect();
        }
        lastSecondMillis = frameTimeMillis;
      }
    } else if (NetworkClient.getInstance().connecting
        && System.currentTimeMillis() - NetworkClient.getInstance().byteCounter > 300000L) {
      NetworkClient.getInstance().startReconnect();
    }

    final long now = System.currentTimeMillis();
    // blinkOn is true for exactly one frame once 780 ms have passed. On the next frame it is
    // already true, so the else branch clears it. flashOn does the same every 7800 ms.
    if (now - lastBlinkMillis >= 780L && !blinkOn) {
      lastBlinkMillis = now;
      blinkOn = intConstants[1] != 0;
    } else {
      blinkOn = intConstants[0] != 0;
    }
    if (now - lastFlashMillis >= 7800L && !flashOn) {
      lastFlashMillis = now;
      flashOn = intConstants[1] != 0;
    } else {
      flashOn = intConstants[0] != 0;
    }

    if (cooldownTicks > 0) cooldownTicks -= intConstants[1];

    // frameCounter wraps to intConstants[0] after exceeding intConstants[12]; drawHud and
    // drawSpinner derive their phases from it.
    if ((frameCounter += intConstants[1]) > intConstants[12]) frameCounter = intConstants[0];

    if (currentScreen != null) {
      // An open dialog updates instead of the menu, so only one of them ticks per frame.
      if (currentDialog != null) {
        currentDialog.update();
      } else if (gameData.active) {
        gameData.tick();
        gameData.update();
      }

      if (!shouldReset) currentScreen.reset();
      currentScreen.handleInput();
    }

    long later = System.currentTimeMillis();
    // The flag is cleared before the command runs, so a throwing command is not retried every
    // frame; only a positive pending command is dispatched.
    if (StringTable2.saveScheduled && later > StringTable2.saveDueMillis) {
      StringTable2.saveScheduled = intConstants[0] != 0;
      try
      {
        if (StringTable2.pendingCommand > 0)
        {
          GameWorld.getInstance().handleCommand(
                  StringTable2.pendingCommand, null);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    TargetTracker.tick();
    if (pendingReturn) {
      resetGameState();
    }
    // serviceRepaints blocks until paint() has run, so each update is followed by its own frame.
    GameCanvas.instance.repaint();
    GameCanvas.instance.serviceRepaints();
  }

  public static void clearKeyHeld() {
    // Clears only keyPressed for all intConstants[2] slots; keyDownState and keyHeldState are left
    // as they are.
    for (int i = intConstants[0]; i < intConstants[2]; i++) {
      keyPressed[i] = intConstants[0] != 0;
    }
  }

  // Pointer press.
  @Override
  protected final void scrollBy(int x, int y) {
    isPressed = intConstants[1] != 0;
    pointerMoved  = intConstants[1] != 0;
    // Records where the press began for the drag threshold in setOffset, and refreshes the idle
    // timer.
    lastInputMillis = System.currentTimeMillis();
    pressStartX = x;
    pressStartY = y;
    pointerX = x;
    pointerY = y;
  }

  /** True when no key or pointer press happened during the last 800 ms. */
  public static boolean isIdle() {
    // lastInputMillis starts at 0, so this returns true until the first input arrives.
    if (System.currentTimeMillis() - lastInputMillis >= 800L) {
      return intConstants[1] != 0;
    }
    return intConstants[0] != 0;
  }

  public static void drawSpinner(int x, int y, ScaledGraphics g) {
    // Frames are stacked vertically in backgroundImage. The frame index is frameCounter modulo
    // intConstants[27], and the source y is that index shifted left by intConstants[3]; each frame
    // is an intConstants[41]-pixel square.
    int frame = frameCounter % intConstants[27];
    g.drawRegion(backgroundImage, intConstants[0], frame << intConstants[3], intConstants[41], intConstants[41],
        intConstants[0], x, y, intConstants[27]);
  }

  public static void initDefaults() {
    // Runs from the static initializer; calling it again replaces the key arrays and the menu
    // object, discarding their state.
    isDemoMode = intConstants[0] != 0;
    isInGame = intConstants[1] != 0;
    isReady = intConstants[1] != 0;
    isHighlighted = intConstants[0] != 0;
    useSimpleGraphics = intConstants[0] != 0;

    keyDownState = new boolean[intConstants[2]];
    keyHeldState = new boolean[intConstants[2]];
    keyPressed = new boolean[intConstants[2]];
    pointerTrail = new Point[intConstants[3]];
    gameData    = new ScrollableMenu();
    pointerIndex  = intConstants[0];
    tileImages = new Image[intConstants[4]];
    selectedIndex = intConstants[5];

    lastInputMillis = 0L;
    isSaveDue     = intConstants[0] != 0;
    isLocked      = intConstants[0] != 0;
  }

  // ------------------------------------------------------------------
  // Render.
  @Override
  protected final void paint(Graphics g) {
    screenGraphics.graphics = g;

    try {
      // After the screen draws, translation is reset to the origin and the clip to the full
      // screen, so the hint, dialog and overlays always use screen coordinates.
      if (currentScreen != null && !shouldReset) {
        currentScreen.draw(screenGraphics);
        screenGraphics.setClip(intConstants[0], intConstants[0], screenWidth, screenHeight);
      }
      screenGraphics.translate(-screenGraphics.getOriginX(), -screenGraphics.getOriginY());
      screenGraphics.setClip(intConstants[0], intConstants[0], screenWidth, screenHeight);

      TargetTracker.paintHint(screenGraphics);

      // Layer order is screen, target hint, then dialog or menu, world overlay, outline images,
      // and the countdown box; the outline images are skipped on the splash screen.
      if (currentDialog != null) {
        currentDialog.draw(screenGraphics);
      } else if (gameData.active) {
        gameData.paint(screenGraphics);
      }
      GameWorld.drawOverlay(screenGraphics);

      screenGraphics.translate(-screenGraphics.getOriginX(), -screenGraphics.getOriginY());
      screenGraphics.setClip(intConstants[0], intConstants[0], screenWidth, screenHeight);

      if (!(currentScreen instanceof SplashScreen)) {
        OutlineImages.draw(screenGraphics);
      }

      // The countdown box, spinner and seconds label are drawn only while a countdown is running.
      if (countdownSeconds <= 0) return;

      // Countdown box with spinner and remaining seconds.
      WidgetPainter.drawBevelBox(intConstants[29], screenHeight - intConstants[30], screenWidth - intConstants[31],
          intConstants[32], screenGraphics);
      drawSpinner(cellWidth, screenHeight - intConstants[33], screenGraphics);
      BitmapFont.fontMono.drawText(screenGraphics, timerLabelPrefix + countdownSeconds + timerLabelSuffix, cellWidth,
          screenHeight - intConstants[34], intConstants[4]);
      return;
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
  }

  public static void closeDialog() {
    // All three text fields return to input mode intConstants[35]; initGameObjects must have
    // created the forms first.
    inputForm.textField.setInputMode(intConstants[35]);
    loginForm.firstField.setInputMode(intConstants[35]);
    loginForm.secondField.setInputMode(intConstants[35]);
    currentDialog = null;
  }

  public static boolean isPointerWithin(int x, int y, int w, int h) {
    // Same inclusive test as isPointerInRect.
    if (!isPressed && !isTouched || pointerX < x || pointerX > x + w || pointerY < y || pointerY > y + h) {
      return intConstants[0] != 0;
    }
    return intConstants[1] != 0;
  }

  public static Image loadImage(String name) {
    // The scale value is prefixed to the path, so a scale of 2 and "a.png" give "2a.png". Any load
    // failure returns null.
    name = "" + ScaledGraphics.scale + name;
    Image image = null;
    try {
      image = Image.createImage(name);
    } catch (Exception e) {
    }
    return image;
  }

  public static void showHelpScreen() {
    // Same as showLoadingScreen but shows the please-wait text.
    dialogManager.timer = intConstants[35];
    dialogManager.setText(StringTable2.pleaseWaitText, null, null, null);
    currentDialog = dialogManager;
    dialogManager.wrapped = intConstants[1] != 0;
  }

  public static void clearSlots() {}

  public final void showPrompt(String confirmLabel, String cancelLabel, short actionId, String msg,
                         String title) {
    SyncVector sv = new SyncVector();
    // Packs the boxed short action id and the message in the order handleCommand's 8883 case reads
    // them back.
    sv.addElement(actionId);
    sv.addElement(msg);
    dialogManager.setText(title,
      new Button(confirmLabel, this, intConstants[38], sv),
      null,
      new Button(cancelLabel, this, intConstants[36], null));
    currentDialog = dialogManager;
  }

  public static void showConfirm(String title, int actionId, Object value, int cancelId, Object cancelValue) {
    // Yes and no buttons with their own ids and values; the middle button has an empty label but
    // fires the same action as yes.
    dialogManager.setText(title,
      new Button(StringTable2.yesLabel, instance, actionId, value),
      new Button("", instance, actionId, value),
      new Button(StringTable2.noLabel, instance, cancelId, cancelValue));
    currentDialog = dialogManager;
  }

  // Decodes an encoded constant; returns "" when the trailing checksum does not match.
  private static String decodeConstant(byte[] data) {
    // The last two bytes hold a big-endian 16-bit checksum and the rest is the payload. Each
    // payload byte is XORed with (i * 13) & 0xff and a key byte, then reduced by another key byte,
    // modulo 256.
    final int n = data.length - 2;
    byte[] buf = new byte[n];
    byte[] p  = new byte[]{};
    for (int i = 0; i < n; i++)
      buf[i] = (byte) (((data[i] & 0xff) ^ ((i * 13) & 0xff) ^ (p[(i * 7 + 3) & 0xf] & 0xff)) - (p[i & 0xf] & 0xff) & 0xff);
    int sum = 0;
    // Rolling checksum sum = sum * 31 + byte, modulo 65536. Decoded bytes 1 and 2 give 1, then 33,
    // so the trailing bytes must be 0 and 33; a mismatch returns "".
    for (int i = 0; i < n; i++) sum = (sum * 31 + (buf[i] & 0xff)) & 0xffff;
    if (sum != ((data[n] & 0xff) << 8 | (data[n + 1] & 0xff)))
      return "";
    try {
      return new String(buf, 0, n, "UTF-8");
    } catch (Exception e) {
      return "";
    }
  }

  public static void initGameObjects() {
    // Refreshes screen and cell sizes, then creates the menu, title screen and the two forms that
    // handleCommand and closeDialog read. The Launcher instance is not kept.
    screenWidth = GameCanvas.instance.getViewWidth();
    screenHeight = GameCanvas.instance.getViewHeight();
    cellWidth = screenWidth / intConstants[4];
    cellHeight = screenHeight / intConstants[4];
    stateMachine = new MainMenu();
    titleScreen = new MainScreen();
    new Launcher();
    inputForm = new LabeledField();
    loginForm = new LabeledFieldPair();
  }

  // Unpacks four chars of the decoded constant string into each int.
  private static void initIntTable() {
    String s = encodedConstants;
    // Each int is four chars packed big-endian, so "\0\0\1\2" gives 258; chars left over past a
    // multiple of four are ignored.
    int n = s.length() / 4;
    intConstants = new int[n];
    for (int i = 0; i < n; i++) {
      intConstants[i] =
          (s.charAt(i * 4)     << 24) |
          (s.charAt(i * 4 + 1) << 16) |
          (s.charAt(i * 4 + 2) << 8)  |
           s.charAt(i * 4 + 3);
    }
  }

  // Key release.
  @Override
  protected final void selectItem(int keyCode) {
    // Release clears keyPressed for the mapped slot, and for some keys sets keyHeldState as a
    // completed press marker. keyDownState is untouched. Number-key releases skip the input-lock
    // check that presses apply.
    lastKeyCode = intConstants[0];
    switch (keyCode) {
      case -39: case -2:
        keyPressed[intConstants[21]] = intConstants[0] != 0;
        return;
      case -38: case -1:
        keyPressed[intConstants[4]] = intConstants[0] != 0;
        return;
      case -22: case -7:
        keyPressed[intConstants[22]] = intConstants[0] != 0;
        keyHeldState[intConstants[22]] = intConstants[1] != 0;
        return;
      case -21: case -6:
        keyPressed[intConstants[24]] = intConstants[0] != 0;
        keyHeldState[intConstants[24]] = intConstants[1] != 0;
        return;
      case -5: case 10:
        keyPressed[intConstants[11]] = intConstants[0] != 0;
        keyHeldState[intConstants[11]] = intConstants[1] != 0;
        return;
      case -4:
        keyPressed[intConstants[25]] = intConstants[0] != 0;
        return;
      case -3:
        keyPressed[intConstants[3]] = intConstants[0] != 0;
        return;
      case Canvas.KEY_POUND:  // '#' key
        keyPressed[intConstants[26]] = intConstants[0] != 0;
        keyHeldState[intConstants[26]] = intConstants[1] != 0;
        return;
      case Canvas.KEY_STAR:  // '*' key
        keyPressed[intConstants[14]] = intConstants[0] != 0;
        keyHeldState[intConstants[14]] = intConstants[1] != 0;
        return;
      case Canvas.KEY_NUM0:
        keyPressed[intConstants[0]] = intConstants[0] != 0;
        keyHeldState[intConstants[0]] = intConstants[1] != 0;
        return;
      case Canvas.KEY_NUM1:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active) {
          keyPressed[intConstants[1]] = intConstants[0] != 0;
          keyHeldState[intConstants[1]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM2:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active) {
          keyPressed[intConstants[4]] = intConstants[0] != 0;
          keyHeldState[intConstants[4]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM3:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active) {
          keyPressed[intConstants[27]] = intConstants[0] != 0;
          keyHeldState[intConstants[27]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM4:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active) {
          keyPressed[intConstants[3]] = intConstants[0] != 0;
          keyHeldState[intConstants[3]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM5:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active) {
          keyPressed[intConstants[11]] = intConstants[0] != 0;
          keyHeldState[intConstants[11]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM6:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active) {
          keyPressed[intConstants[25]] = intConstants[0] != 0;
          keyHeldState[intConstants[25]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM7:
        keyPressed[intConstants[15]] = intConstants[0] != 0;
        keyHeldState[intConstants[15]] = intConstants[1] != 0;
        return;
      case Canvas.KEY_NUM8:
        if (currentScreen == GameWorld.mainScreen && isInGame && !InputPanel.getInstance().active) {
          keyPressed[intConstants[21]] = intConstants[0] != 0;
          keyHeldState[intConstants[21]] = intConstants[1] != 0;
        }
        return;
      case Canvas.KEY_NUM9:
        keyPressed[intConstants[28]] = intConstants[0] != 0;
        keyHeldState[intConstants[28]] = intConstants[1] != 0;
        return;
      default:
        return;
    }
  }

  public static void showDialogWith(String title, Button confirm, Button cancel) {
    // The middle button slot is always empty here.
    dialogManager.setText(title, confirm, null, cancel);
    currentDialog = dialogManager;
  }

  /**
   * Claims a free tile slot at (newX, newY); returns false in demo mode or when
   * both slots are busy.
   */
  public static boolean tryAcquireTileSlot(int newX, int newY) {
    if (isDemoMode) {
      return intConstants[0] != 0;
    }
    // Slot intConstants[0] is used if free, otherwise slot intConstants[1]. False comes back when
    // the chosen slot is busy or in demo mode; success marks the slot and records the position.
    int slot = tileSlotUsed[intConstants[0]] == intConstants[5] ? intConstants[0] : intConstants[1];
    if (tileSlotUsed[slot] != intConstants[5]) {
      return intConstants[0] != 0;
    }
    tileSlotUsed[slot] = intConstants[0];
    tileSlotX[slot]    = newX;
    tileSlotY[slot]    = newY;
    return intConstants[1] != 0;
  }

  public static void updateTimer() {
    // timerTicks counts down by intConstants[1] only while highlighted, and the highlight ends
    // once it goes below zero.
    if (isHighlighted && (timerTicks -= intConstants[1]) < 0) {
      isHighlighted = intConstants[0] != 0;
    }
  }
}
