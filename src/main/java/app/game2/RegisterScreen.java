/*
 * Drives the account screen of the game: a login form with username and password fields, and a
 * registration layout that adds confirm-password and email fields when compactLayout is true. The
 * static initializer decodes the embedded strings, unpacks constantTable2 from one of them and
 * loads the background image; every later layout number, flag and menu action code is read from
 * that table. The framework calls handleClicks and onIndexChanged for input, tick for animation
 * and draw for painting. onAction receives menu and dialog action codes, validates input and hands
 * credentials to PacketSender, while StringTable3 persists preferences and remembered credentials.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class RegisterScreen extends HudPanel implements Callback {
   private TextInputField usernameField;
   private TextInputField passwordField;
   private TextInputField confirmPasswordField;
   private TextInputField emailField;
   /**
    * Loaded once by loadResources from backgroundImagePath; draw paints it only when it is
    * non-null and the screen is taller than table entry 18.
    */
   public static Image backgroundImage;
   /**
    * Reset from a table entry in loadResources; submitCredentials reassigns it when both trimmed
    * credentials are empty.
    */
   public static int pendingCode;
   public static boolean visible;
   /**
    * Overwritten by every constructor call, so getInstance returns the most recently built screen,
    * or null before the first one.
    */
   private static RegisterScreen instance;
   /**
    * Filled by constantTableInit from constantTableSource; holds every layout offset, key index,
    * boolean flag and menu action code this class uses.
    */
   private static int[] constantTable2;
   private static String constantTableSource;
   private static String backgroundImagePath;
   private static String sessionKey;
   private static String musicKey;
   private static String soundEnabledKey;
   private static String homeMenuId;
   private static String gameMenuId;
   private static String emailTitle;
   private static String emptyPrefix;
   private static String rememberMeKey;
   private static String rememberFlagKey;
   private static String usernameKey;
   private static String passwordKey;
   private static String submitLabel;
   private static String storeUrl;
   private static String loginStateKey;
   private static String noticeTitle;
   private static String cancelLabel;
   private static String logTag;
   private static String successTitle;
   private static String welcomeText;
   private static String supportUrl;
   private static String resetTitle;
   private static String exitKey;
   private static String selectedLevelKey;
   /**
    * Decides whether submitCredentials persists or clears the typed credentials, and on the
    * non-compact layout whether tick shows the hide-help or show-help label.
    */
   private boolean rememberMe;
   /**
    * When true, the confirm-password and email fields are painted, updated, focusable and receive
    * keys; when false, only username and password are active. Action 1002 turns it on and action
    * 10021 turns it off.
    */
   private boolean compactLayout;
   /**
    * Text read from the form in action 20041 and kept until a later 200421 or 200422 action sends
    * it or shows it.
    */
   private String pendingText;
   /**
    * Wrapped lines of the current tip text, drawn by draw while an overlay is open.
    */
   private String[] loadedLines;
   /**
    * Position in StringTable3.tips; tick advances it on a fixed frame period only while it is zero
    * or more.
    */
   private int tipIndex;
   /**
    * Which field has keyboard focus: 0 is username, table entry 3 is password, and in compact
    * layout entries 2 and 21 are confirm and email.
    */
   private int selectedIndex;
   private int animSpeed;
   private int waveDirection;
   private int swayAmount;
   /**
    * Offset driven by the sway animation in tick.
    */
   private int wobble;
   /**
    * Scroll position that tick eases scrollOffset toward; chosen from halfHeight in the
    * constructor.
    */
   private int targetOffset;
   private int scrollOffset;
   /**
    * Despite its name, holds the field width: screen width less table entry 15, clamped between
    * entries 16 and 17.
    */
   private int panelTop;
   /**
    * Running y coordinate; each field after the first is placed table entry 22 below the previous
    * one.
    */
   private int fieldTop;
   private MenuItem primaryPage;
   private MenuItem helpPage;
   /**
    * Centre or left button used in compact layout instead of primaryPage.
    */
   private MenuItem secondaryPage;
   private MenuItem mainPage;

   static {
      // The order matters: initStrings produces constantTableSource, constantTableInit needs it to
      // build constantTable2, and loadResources reads constantTable2 and backgroundImagePath.
      initStrings();
      constantTableInit();
      loadResources();
   }

   public RegisterScreen() {
      this.compactLayout = constantTable2[0] != 0;
      this.tipIndex = constantTable2[6];
      this.animSpeed = constantTable2[2];
      this.swayAmount = constantTable2[0];
      this.wobble = constantTable2[7];
      this.waveDirection = constantTable2[3];
      this.rememberMe = constantTable2[0] != 0;
      this.pendingText = "";
      // Publishes this object for getInstance before the fields below exist, so a caller that
      // reads it during construction sees a partly built screen.
      instance = this;
      this.compactLayout = constantTable2[0] != 0;
      // currentTimeMillis is non-negative, so the remainder is 0 to 8; when it equals either of
      // table entries 8 and 9 it is replaced with entry 10.
      GameState3.unitWidth = (byte)((int)(System.currentTimeMillis() % 9L));
      if (GameState3.unitWidth == constantTable2[8] || GameState3.unitWidth == constantTable2[9]) {
         GameState3.unitWidth = (byte)constantTable2[10];
      }

      GameState.setFlag(constantTable2[3] != 0);
      GameState.tickCounter = constantTable2[11];
      // Taller screens use a different offset from the vertical centre as the scroll target.
      if (MainCanvas.screenHeight > constantTable2[12]) {
         this.targetOffset = MainCanvas.halfHeight - constantTable2[13];
      } else {
         this.targetOffset = MainCanvas.halfHeight - constantTable2[14];
      }

      this.scrollOffset = constantTable2[1];
      // The clamp keeps the fields between a minimum and a maximum width whatever the screen
      // width.
      this.panelTop = MainCanvas.screenWidth - constantTable2[15];
      if (this.panelTop < constantTable2[16]) {
         this.panelTop = constantTable2[16];
      }

      if (this.panelTop > constantTable2[17]) {
         this.panelTop = constantTable2[17];
      }

      // Fields start at table entry 19 on screens no taller than entry 18, and otherwise relative
      // to the vertical centre minus HudPanel.originX.
      this.fieldTop = MainCanvas.halfHeight - HudPanel.originX - constantTable2[8];
      if (MainCanvas.screenHeight <= constantTable2[18]) {
         this.fieldTop = constantTable2[19];
      }

      // All four fields share the same left edge, width and height; they differ in title, vertical
      // position, initial focus and input mode (username and email use mode 21, both passwords use
      // mode 2).
      this.usernameField = new TextInputField();
      this.usernameField.title = StringTable3.usernameLabel;
      this.usernameField.left = MainCanvas.halfWidth - constantTable2[19] - constantTable2[20];
      this.usernameField.top = this.fieldTop;
      this.usernameField.width = this.panelTop;
      this.usernameField.height = HudPanel.originX + constantTable2[2];
      this.usernameField.focused = constantTable2[3] != 0;
      this.usernameField.setInputMode(constantTable2[21]);
      this.passwordField = new TextInputField();
      this.passwordField.title = StringTable3.passwordLabel;
      this.passwordField.left = MainCanvas.halfWidth - constantTable2[19] - constantTable2[20];
      this.fieldTop += constantTable2[22];
      this.passwordField.top = this.fieldTop;
      this.passwordField.width = this.panelTop;
      this.passwordField.height = HudPanel.originX + constantTable2[2];
      this.passwordField.focused = constantTable2[0] != 0;
      this.passwordField.setInputMode(constantTable2[2]);
      this.confirmPasswordField = new TextInputField();
      this.confirmPasswordField.title = StringTable3.confirmLabel;
      this.confirmPasswordField.left = MainCanvas.halfWidth - constantTable2[19] - constantTable2[20];
      this.fieldTop += constantTable2[22];
      this.confirmPasswordField.top = this.fieldTop;
      this.confirmPasswordField.width = this.panelTop;
      this.confirmPasswordField.height = HudPanel.originX + constantTable2[2];
      this.confirmPasswordField.focused = constantTable2[0] != 0;
      this.confirmPasswordField.setInputMode(constantTable2[2]);
      this.emailField = new TextInputField();
      this.emailField.title = emailTitle;
      this.emailField.left = MainCanvas.halfWidth - constantTable2[19] - constantTable2[20];
      this.fieldTop += constantTable2[22];
      this.emailField.top = this.fieldTop;
      this.emailField.width = this.panelTop;
      this.emailField.height = HudPanel.originX + constantTable2[2];
      this.emailField.focused = constantTable2[0] != 0;
      this.emailField.setInputMode(constantTable2[21]);
      this.rememberMe = constantTable2[3] != 0;
      // Prefills the login fields from LevelSelectScreen2.currentLevel and currentTag, unless the
      // stored name starts with emptyPrefix, in which case both fields are cleared.
      if (LevelSelectScreen2.currentLevel != null) {
         if (LevelSelectScreen2.currentLevel.startsWith(emptyPrefix)) {
            this.usernameField.setText("");
            this.passwordField.setText("");
         } else {
            this.usernameField.setText(LevelSelectScreen2.currentLevel);
            this.passwordField.setText(LevelSelectScreen2.currentTag);
         }
      }

      this.selectedIndex = constantTable2[0];
      this.primaryPage = new MenuItem(StringTable3.nextLabel, this, constantTable2[23], null);
      this.helpPage = new MenuItem(StringTable3.showHelpLabel, this, constantTable2[24], null);
      this.secondaryPage = new MenuItem(StringTable3.nextLabel, this, constantTable2[25], null);
      // This menu item is built but not stored in any field.
      new MenuItem(StringTable3.closeLabel, this, constantTable2[26], null);
      // The right soft button opens the home menu in the login layout and the game menu in the
      // registration layout; mainPage keeps it so action 10021 can restore it.
      if (!this.compactLayout) {
         this.rightButton = this.mainPage = new MenuItem(homeMenuId, this, constantTable2[4], null);
      } else {
         this.rightButton = this.mainPage = new MenuItem(gameMenuId, this, constantTable2[5], null);
      }

      // On touch screens at least table entry 27 wide, the left button is dropped and the
      // next-page item moves to the centre; otherwise the centre button is the username field's
      // own menu.
      if (MainCanvas.touchMode && MainCanvas.screenWidth >= constantTable2[27]) {
         this.leftButton = null;
         this.centerButton = this.primaryPage;
      } else {
         this.leftButton = this.primaryPage;
         this.centerButton = this.usernameField.menu;
      }

   }

   @Override
   public final void handleClicks() {
      // The up and down keys move selectedIndex by table entry 3 and wrap between 0 and entry 21.
      if (MainCanvas.keyDown[constantTable2[2]]) {
         this.selectedIndex -= constantTable2[3];
         if (this.selectedIndex < 0) {
            this.selectedIndex = constantTable2[21];
         }
      } else if (MainCanvas.keyDown[constantTable2[40]]) {
         this.selectedIndex += constantTable2[3];
         if (this.selectedIndex > constantTable2[21]) {
            this.selectedIndex = constantTable2[0];
         }
      }

      // Focus is reassigned only after a key move. Indexes 2 and 21 move focus to confirm or email
      // only in compact layout; in login layout any other index leaves both login fields
      // unfocused.
      if (MainCanvas.keyDown[constantTable2[2]] || MainCanvas.keyDown[constantTable2[40]]) {
         MainCanvas.resetKeys();
         if (this.selectedIndex == constantTable2[3]) {
            this.usernameField.focused = constantTable2[0] != 0;
            this.passwordField.focused = constantTable2[3] != 0;
            this.confirmPasswordField.focused = constantTable2[0] != 0;
            this.emailField.focused = constantTable2[0] != 0;
            this.centerButton = this.passwordField.menu;
         } else if (this.selectedIndex == 0) {
            this.usernameField.focused = constantTable2[3] != 0;
            this.passwordField.focused = constantTable2[0] != 0;
            this.confirmPasswordField.focused = constantTable2[0] != 0;
            this.emailField.focused = constantTable2[0] != 0;
            this.centerButton = this.usernameField.menu;
         } else {
            this.usernameField.focused = constantTable2[0] != 0;
            this.passwordField.focused = constantTable2[0] != 0;
            if (this.compactLayout) {
               if (this.selectedIndex == constantTable2[2]) {
                  this.confirmPasswordField.focused = constantTable2[3] != 0;
                  this.emailField.focused = constantTable2[0] != 0;
                  this.centerButton = this.confirmPasswordField.menu;
               } else if (this.selectedIndex == constantTable2[21]) {
                  this.emailField.focused = constantTable2[3] != 0;
                  this.confirmPasswordField.focused = constantTable2[0] != 0;
                  this.centerButton = this.emailField.menu;
               }

            }
         }
      }

      // A tap selects the field under the pointer but does not change focus flags here. In login
      // layout, a tap inside the box left of the username field near the vertical centre flips
      // rememberMe; any tap that misses both login fields ends with selectedIndex set to table
      // entry 2.
      if (MainCanvas.pointerPressed) {
         if (MainCanvas.hitsPointer(this.usernameField.left, this.usernameField.top, this.usernameField.width, this.usernameField.height)) {
            this.selectedIndex = constantTable2[0];
         } else if (MainCanvas.hitsPointer(this.passwordField.left, this.passwordField.top, this.passwordField.width, this.passwordField.height)) {
            this.selectedIndex = constantTable2[3];
         } else {
            if (this.compactLayout) {
               if (MainCanvas.hitsPointer(this.confirmPasswordField.left, this.confirmPasswordField.top, this.confirmPasswordField.width, this.confirmPasswordField.height)) {
                  this.selectedIndex = constantTable2[2];
               } else if (MainCanvas.hitsPointer(this.emailField.left, this.emailField.top, this.emailField.width, this.emailField.height)) {
                  this.selectedIndex = constantTable2[21];
               }
            } else if (MainCanvas.hitsPointer(this.usernameField.left - constantTable2[19], MainCanvas.halfHeight + constantTable2[28], constantTable2[13], constantTable2[19])) {
               this.rememberMe = !this.rememberMe ? (constantTable2[3] & 1) != 0 : (constantTable2[0] & 1) != 0;
            }

            this.selectedIndex = constantTable2[2];
         }
      }

      // The base class handles the soft buttons first; then the keys are cleared so one press is
      // not handled again on the next frame.
      super.handleClicks();
      MainCanvas.resetKeys();
   }

   /**
    * Performs the same screen reset as enterFullScreen, but forces compactLayout from table entry
    * 3, skips the stored music and sound settings, and puts the game menu on the right button.
    */
   public final void resetState() {
      this.compactLayout = constantTable2[3] != 0;
      this.scrollOffset = constantTable2[1];
      GameState.savedScreenHeight = MainCanvas.screenHeight;
      if (MainCanvas.startLevel == constantTable2[2]) {
         MainCanvas.noopUpdate();
      } else {
         MainCanvas.noopUpdate();
      }

      super.enterFullScreen();
      // Drops any game board left over from an earlier game.
      if (GameState.board != null) {
         GameState.board = null;
      }

      // Replaces the HUD with a fresh MenuScreen, but only when one already exists.
      if (MainCanvas.hud != null) {
         MainCanvas.hud = new MenuScreen();
      }

      MainCanvas.fastMode = constantTable2[0] != 0;
      this.rightButton = this.mainPage = new MenuItem(gameMenuId, this, constantTable2[5], null);
   }

   private static void initStrings() {
      // Each decode result is the empty string when its checksum does not match, so any key or
      // label here may end up empty.
      backgroundImagePath = decode(new byte[]{});
      sessionKey = decode(new byte[]{});
      musicKey = decode(new byte[]{});
      soundEnabledKey = decode(new byte[]{});
      homeMenuId = decode(new byte[]{});
      gameMenuId = decode(new byte[]{});
      emailTitle = decode(new byte[]{});
      emptyPrefix = decode(new byte[]{});
      rememberMeKey = decode(new byte[]{106, 88, 39, -61, 0, -85, -27, 20});
      rememberFlagKey = decode(new byte[]{});
      usernameKey = decode(new byte[]{});
      passwordKey = decode(new byte[]{});
      submitLabel = decode(new byte[]{});
      storeUrl = decode(new byte[]{});
      loginStateKey = decode(new byte[]{103, 84, 23, -54, 32, -91, -46, -94, 11, 36, 0, -12});
      noticeTitle = decode(new byte[]{});
      cancelLabel = decode(new byte[]{});
      logTag = decode(new byte[]{});
      successTitle = decode(new byte[]{});
      welcomeText = decode(new byte[]{});
      supportUrl = decode(new byte[]{});
      resetTitle = decode(new byte[]{});
      exitKey = decode(new byte[]{});
      selectedLevelKey = decode(new byte[]{});
      // This decoded text is the packed source of constantTable2; constantTableInit reads it four
      // characters at a time.
      constantTableSource = decode(new byte[]{
         -13, -57, 104, -109, -15, 71, -91, -5, 81, -64,
         15, -90, 20, -101, -17, 82, 35, 23, -104, 92,
         -126, 86, 41, -113, 47, -77, 28, 54, -111, -124,
         24, -61, 20, 40, 15, -82, 29, -5, 1, 95,
         53, -92, -85, -39, 12, 123, 15, 12, 126, -73,
         -8, 35, 36, -10, -110, -86, 32, 19, -68, 68,
         -32, 43, 127, 92, -16, 15, 40, -45, -14, 22,
         -94, -6, 84, -126, -116, 116, 84, -7, -81, 108,
         -29, -103, -41, -125, -62, 22, -76, -89, -124, 115,
         -36, 106, -124, -117, -97, -68, -1, 39, -120, -77,
         91, 102, 2, 90, -79, -93, 44, -44, -47, -69,
         -49, 55, 0, 7, -72, 99, 101, -21, 67, 106,
         -28, -40, -65, 26, -60, 107, 48, 35, 31, 71,
         -24, 12, -14, -122, -30, -70, 76, 3, 76, -76,
         -69, 27, 111, 44, -32, -13, 24, -61, 2, 121,
         -78, -54, 68, -64, -100, 100, 100, 5, -75, 124,
         -45, -25, -118, 89, -46, 38, 66, 112, 116, 99,
         -20, 29, 52, -5, -113, 66, 3, 55, 120, -80,
         -94, 118, 18, 16, -92, -109, 60, -52, 4, -85,
         -112, 1, 51, 7, -121, 20, 114, 70, 89, 48,
         -44, -61, 15, -71, 122, 91, 47, 19, 32, 6,
         -40, 3, -71, -44, 58, -118, 4, -4, -98, -29,
         -92, 11, 112, -119, -109, -89, 42, -19, 64, -26,
         -126, -21, -14, 67, -84, 84, 69, -11, -82, 76,
         -61, 69, 113, -29, -30, -32, 6, -22, 100, -75,
         62, -65, 68, -28, -55, -93, -82, -57, 107, -127,
         -15, 120, 98, 58, -36, 47, -108, -74});
   }

   /**
    * Sends the login request for the server chosen in onAction. First it picks a tip from the
    * frame counter and wraps it to the screen width so draw can show it under the loading overlay.
    */
   private void submitCredentials() {
      this.tipIndex = MainCanvas.frameCounter % StringTable3.tips.length;
      this.loadedLines = BitmapFont.fontKey.splitText(StringTable3.tips[this.tipIndex], MainCanvas.screenWidth - constantTable2[28]);
      // Both credentials are lower-cased and trimmed before they are checked, sent or saved, so
      // mixed-case input is stored and sent in lower case.
      String username = this.usernameField.getText().toLowerCase().trim();
      String password = this.passwordField.getText().toLowerCase().trim();
      if (username.equals("") && password.equals("")) {
         pendingCode = constantTable2[3];
      } else if (username.equals("") && password.equals("")) {
         pendingCode = constantTable2[2];
      }

      // A username without a password does not send anything: focus moves to the password field
      // and the method returns.
      if (username != null && password != null && !username.equals("")) {
         if (password.equals("")) {
            this.selectedIndex = constantTable2[3];
            this.usernameField.focused = constantTable2[0] != 0;
            this.passwordField.focused = constantTable2[3] != 0;
            this.centerButton = this.passwordField.menu;
            return;
         }

         // Two info dialogs are shown around hideAll, so the sending message is the one left on
         // screen while PacketSender sends the login.
         MainCanvas.showInfoDialog(StringTable3.loadingMessage);
         MainCanvas.hideAll();
         MainCanvas.showInfoDialog(StringTable3.sendingMessage);
         PacketSender.getInstance().sendLoginInfo(username, password, LevelSelectScreen2.defaultTag);
         // Remembered credentials are saved, or overwritten with empty strings, only after the
         // login request has been handed to PacketSender.
         if (this.rememberMe) {
            StringTable3.storeByte(rememberFlagKey, constantTable2[3]);
            StringTable3.saveText(usernameKey, username);
            StringTable3.saveText(passwordKey, password);
         } else {
            StringTable3.storeByte(rememberFlagKey, constantTable2[2]);
            StringTable3.saveText(usernameKey, "");
            StringTable3.saveText(passwordKey, "");
         }

         // Focus index returns to the username field after a send.
         this.selectedIndex = constantTable2[0];
      }
   }

   @Override
   public final void onIndexChanged(int key) {
      // Forwards the key to the first focused field in the order username, password, confirm,
      // email; the last two receive keys only in compact layout. The base class then gets the key
      // as well.
      if (this.usernameField.focused) {
         this.usernameField.onKey(key);
      } else if (this.passwordField.focused) {
         this.passwordField.onKey(key);
      } else if (this.compactLayout && this.confirmPasswordField.focused) {
         this.confirmPasswordField.onKey(key);
      } else if (this.compactLayout && this.emailField.focused) {
         this.emailField.onKey(key);
      }

      super.onIndexChanged(key);
   }

   // Each group of four characters packs one int, high byte first.
   private static void constantTableInit() {
      // Trailing characters beyond a multiple of four are ignored. Each char is shifted as a full
      // 16-bit value, so a char above 255 overlaps the next byte's bits. For example, the
      // characters 0, 0, 1, 2 give (1 << 8) | 2 = 258.
      String source = constantTableSource;
      int count = source.length() / 4;
      constantTable2 = new int[count];

      for(int index = 0; index < count; ++index) {
         constantTable2[index] = source.charAt(index * 4) << 24 | source.charAt(index * 4 + 1) << 16 | source.charAt(index * 4 + 2) << 8 | source.charAt(index * 4 + 3);
      }

   }

   @Override
   public final void onAction(int action, Object source) {
      SynchronizedVector items;
      int value;
      String text;
      switch(action) {
      case 1002:
         // Switches to the registration layout with focus on the username field, and replaces the
         // right button with a store item.
         this.compactLayout = constantTable2[3] != 0;
         this.confirmPasswordField.focused = constantTable2[0] != 0;
         this.emailField.focused = constantTable2[0] != 0;
         this.passwordField.focused = constantTable2[0] != 0;
         this.usernameField.focused = constantTable2[3] != 0;
         this.centerButton = this.usernameField.menu;
         this.rightButton = new MenuItem(StringTable3.storeLabel, this, constantTable2[41], null);
         break;
      case 1003:
         try {
            // Exceptions from platformRequest are printed and otherwise ignored, so the screen
            // stays as it was.
            GameMidlet.midlet.platformRequest(storeUrl);
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      default:
         break;
      case 1004:
         // Rebuilds the HUD menu. Devices without pointer events get a profile or login item
         // depending on the stored login state; the logout item appears only while this screen is
         // the current scene.
         items = new SynchronizedVector();
         value = StringTable3.lookupByte(loginStateKey);
         if (!MainCanvas.hasPointerEvents) {
            if (value == constantTable2[3]) {
               items.addElement(new MenuItem(StringTable3.profileLabel, this, constantTable2[42], null));
            } else {
               items.addElement(new MenuItem(StringTable3.loginLabel, this, constantTable2[43], null));
            }
         }

         items.addElement(new MenuItem(StringTable3.sessionLabel, this, constantTable2[44], null));
         if (MainCanvas.currentScene == this) {
            items.addElement(new MenuItem(StringTable3.logoutLabel, this, constantTable2[45], null));
         }

         MainCanvas.hud.setItems(items);
         break;
      case 1005:
         value = constantTable2[46];
         MainCanvas.showDialogWithActions(StringTable3.confirmTitle, new MenuItem(noticeTitle, this, value, null), new MenuItem(cancelLabel, this, constantTable2[47], null));
         break;
      case 1006:
         value = constantTable2[48];
         MainCanvas.showDialogWithActions(StringTable3.logoutTitle, new MenuItem(StringTable3.yesLabel, this, value, null), new MenuItem(StringTable3.noLabel, MainCanvas.getInstance(), constantTable2[49], null));
         break;
      case 1007:
         // Flips FeatureFlags.enabled and persists the new state under soundEnabledKey, writing
         // table entry 3 for on and entry 2 for off.
         value = !FeatureFlags.enabled ? constantTable2[3] : constantTable2[0];
         FeatureFlags.enabled = (value & 1) != 0;
         if (value != 0) {
            StringTable3.storeByte(soundEnabledKey, constantTable2[3]);
         } else {
            StringTable3.storeByte(soundEnabledKey, constantTable2[2]);
            System.out.println(logTag);
         }
         break;
      case 1009:
         StringTable3.clearAll();
         break;
      case 2000:
         // Copies the credentials for LevelSelectScreen2 only when both fields are non-empty, but
         // the task queue screen opens in either case.
         if (!this.usernameField.getText().equals("") && !this.passwordField.getText().equals("")) {
            LevelSelectScreen2.pendingLevel = this.usernameField.getText();
            LevelSelectScreen2.pendingTag = this.passwordField.getText();
         }

         MainCanvas.taskQueue.enterFullScreen();
         break;
      case 2001:
         if (this.rememberMe) {
            this.rememberMe = constantTable2[0] != 0;
         } else {
            this.rememberMe = constantTable2[3] != 0;
         }
         break;
      case 2002:
         // Registration checks run in order and each failure shows one message and returns: empty
         // username, a disallowed character, empty password, empty confirmation, a username
         // shorter than table entry 8, and a password that differs from its confirmation.
         if (this.usernameField.getText().equals("")) {
            MainCanvas.showMessage(StringTable3.requiredMessage);
            return;
         }

         char[] chars = this.usernameField.getText().toCharArray();

         for(int index = constantTable2[0]; index < chars.length; ++index) {
            if (!TextInputField.isAllowedChar(chars[index])) {
               MainCanvas.showMessage(StringTable3.invalidCharsMessage);
               return;
            }
         }

         if (this.passwordField.getText().equals("")) {
            MainCanvas.showMessage(StringTable3.emptyEmailMessage);
            return;
         }

         if (this.confirmPasswordField.getText().equals("")) {
            MainCanvas.showMessage(StringTable3.emptyPasswordMessage);
            return;
         }

         // The result of this comparison is discarded, so the line has no effect.
         this.confirmPasswordField.getText().equals("");

         if (this.usernameField.getText().length() < constantTable2[8]) {
            MainCanvas.showMessage(StringTable3.shortPasswordMessage);
            return;
         }

         if (!this.passwordField.getText().equals(this.confirmPasswordField.getText())) {
            MainCanvas.showMessage(StringTable3.mismatchMessage);
            return;
         }

         // With an email present, a custom dialog built from nameParts around the username is
         // shown and becomes the overlay; without one, a success dialog with a welcome item is
         // shown. Both offer a no button handled by MainCanvas.
         if (!this.emailField.getText().equals("")) {
            value = constantTable2[50];
            MainCanvas.dialog.show(StringTable3.nameParts[constantTable2[0]] + " " + this.usernameField.getText() + ", " + StringTable3.nameParts[constantTable2[3]], new MenuItem(StringTable3.yesLabel, this, value, null), (MenuItem)null, new MenuItem(StringTable3.noLabel, MainCanvas.instance, constantTable2[49], null));
            MainCanvas.overlay = MainCanvas.dialog;
            return;
         }

         value = constantTable2[51];
         MainCanvas.showDialogWithActions(successTitle, new MenuItem(welcomeText, this, value, null), new MenuItem(StringTable3.noLabel, MainCanvas.instance, constantTable2[49], null));
         break;
      case 2003:
         GameMidlet.openUrl(supportUrl);
         break;
      case 2004:
         value = constantTable2[52];
         MainCanvas.formB.open(StringTable3.menuTitle, new MenuItem(StringTable3.nextLabel, this, value, null), constantTable2[0]);
         break;
      case 2005:
         value = constantTable2[53];
         MainCanvas.showDialogWithActions(resetTitle, new MenuItem(StringTable3.nextLabel, this, value, null), new MenuItem(StringTable3.noLabel, MainCanvas.instance, constantTable2[49], null));
         break;
      case 3000:
         // Both choices store the remember-me setting and close the dialogs; they differ only in
         // the flag passed.
         setRememberMe(constantTable2[0] != 0);
         MainCanvas.closeDialogs();
         break;
      case 3001:
         setRememberMe(constantTable2[3] != 0);
         MainCanvas.closeDialogs();
         break;
      case 4000:
         // Both codes register the account with the current field contents.
         this.openSession(this.usernameField.getText());
         break;
      case 4001:
         this.openSession(this.usernameField.getText());
         break;
      case 10021:
         // Returns to the login layout, focuses username and restores the right button saved in
         // mainPage.
         this.compactLayout = constantTable2[0] != 0;
         this.confirmPasswordField.focused = constantTable2[0] != 0;
         this.passwordField.focused = constantTable2[0] != 0;
         this.usernameField.focused = constantTable2[3] != 0;
         this.centerButton = this.usernameField.menu;
         this.rightButton = this.mainPage;
         break;
      case 10041:
         // Stores the login state under loginStateKey, then shows the same error dialog as the
         // neighbouring case.
         StringTable3.storeByte(loginStateKey, constantTable2[0]);
         MainCanvas.showDialogAt(StringTable3.errorDialogTitle, constantTable2[54]);
         break;
      case 10042:
         StringTable3.storeByte(loginStateKey, constantTable2[3]);
         MainCanvas.showDialogAt(StringTable3.errorDialogTitle, constantTable2[54]);
         break;
      case 10051:
         // Persists the music choice and applies it to GameState.musicFlag right away, using the
         // same stored values that enterFullScreen reads back.
         StringTable3.storeByte(musicKey, constantTable2[3]);
         GameState.musicFlag = constantTable2[3] != 0;
         break;
      case 10052:
         StringTable3.storeByte(musicKey, constantTable2[2]);
         GameState.musicFlag = constantTable2[0] != 0;
         break;
      case 10061:
         MainCanvas.closeDialogs();
         // Writes the exit marker before notifyDestroyed, since nothing runs after the MIDlet is
         // destroyed.
         StringTable3.storeByte(exitKey, constantTable2[6]);
         GameMidlet.midlet.notifyDestroyed();
         break;
      case 20001:
         // Server choice: each case from 20001 to 20006 takes the same index into the parallel
         // GameMidlet server arrays, stores the server id under selectedLevelKey and then sends
         // the login.
         MainCanvas.hud.active = constantTable2[0] != 0;
         GameMidlet.serverName = GameMidlet.serverNames[constantTable2[3]];
         GameMidlet.serverFlag = GameMidlet.serverFlags[constantTable2[3]];
         GameMidlet.serverKey = GameMidlet.serverKeys[constantTable2[3]];
         value = GameMidlet.serverIds[constantTable2[3]];
         StringTable3.storeByte(selectedLevelKey, value);
         this.submitCredentials();
         break;
      case 20002:
         MainCanvas.hud.active = constantTable2[0] != 0;
         GameMidlet.serverName = GameMidlet.serverNames[constantTable2[2]];
         GameMidlet.serverFlag = GameMidlet.serverFlags[constantTable2[2]];
         GameMidlet.serverKey = GameMidlet.serverKeys[constantTable2[2]];
         value = GameMidlet.serverIds[constantTable2[2]];
         StringTable3.storeByte(selectedLevelKey, value);
         this.submitCredentials();
         break;
      case 20003:
         MainCanvas.hud.active = constantTable2[0] != 0;
         GameMidlet.serverName = GameMidlet.serverNames[constantTable2[21]];
         GameMidlet.serverFlag = GameMidlet.serverFlags[constantTable2[21]];
         GameMidlet.serverKey = GameMidlet.serverKeys[constantTable2[21]];
         value = GameMidlet.serverIds[constantTable2[21]];
         StringTable3.storeByte(selectedLevelKey, value);
         this.submitCredentials();
         break;
      case 20004:
         MainCanvas.hud.active = constantTable2[0] != 0;
         GameMidlet.serverName = GameMidlet.serverNames[constantTable2[10]];
         GameMidlet.serverFlag = GameMidlet.serverFlags[constantTable2[10]];
         GameMidlet.serverKey = GameMidlet.serverKeys[constantTable2[10]];
         value = GameMidlet.serverIds[constantTable2[10]];
         StringTable3.storeByte(selectedLevelKey, value);
         this.submitCredentials();
         break;
      case 20005:
         MainCanvas.hud.active = constantTable2[0] != 0;
         GameMidlet.serverName = GameMidlet.serverNames[constantTable2[8]];
         GameMidlet.serverFlag = GameMidlet.serverFlags[constantTable2[8]];
         GameMidlet.serverKey = GameMidlet.serverKeys[constantTable2[8]];
         value = GameMidlet.serverIds[constantTable2[8]];
         StringTable3.storeByte(selectedLevelKey, value);
         this.submitCredentials();
         break;
      case 20006:
         MainCanvas.hud.active = constantTable2[0] != 0;
         GameMidlet.serverName = GameMidlet.serverNames[constantTable2[9]];
         GameMidlet.serverFlag = GameMidlet.serverFlags[constantTable2[9]];
         GameMidlet.serverKey = GameMidlet.serverKeys[constantTable2[9]];
         value = GameMidlet.serverIds[constantTable2[9]];
         StringTable3.storeByte(selectedLevelKey, value);
         this.submitCredentials();
         break;
      case 20041:
         // Reads the form text and closes the form before validating, so an empty entry leaves no
         // form open behind the message.
         this.pendingText = MainCanvas.formB.input.getText().toString();
         MainCanvas.closeDialogs();
         if (this.pendingText.equals("")) {
            MainCanvas.showMessage(StringTable3.requiredMessage);
            return;
         }

         value = constantTable2[55];
         MainCanvas.showDialogWithActions(StringTable3.submitConfirm, new MenuItem(StringTable3.okLabel, this, value, null), new MenuItem(StringTable3.noLabel, this, constantTable2[56], null));
         break;
      case 20051:
         GameState.getInstance().enterFullScreen();
         break;
      case 20052:
         GameMidlet.openUrl(supportUrl);
         break;
      case 200041:
         MainCanvas.hud.active = constantTable2[0] != 0;
         GameMidlet.serverName = GameMidlet.serverNames[constantTable2[9]];
         // Unlike the 2000x server cases, these take the server flag straight from the table
         // instead of from serverFlags, and leave serverKey unchanged.
         GameMidlet.serverFlag = constantTable2[57];
         value = GameMidlet.serverIds[constantTable2[9]];
         StringTable3.storeByte(selectedLevelKey, value);
         this.submitCredentials();
         break;
      case 200042:
         MainCanvas.hud.active = constantTable2[0] != 0;
         GameMidlet.serverName = GameMidlet.serverNames[constantTable2[9]];
         GameMidlet.serverFlag = constantTable2[57];
         value = GameMidlet.serverIds[constantTable2[9]];
         StringTable3.storeByte(selectedLevelKey, value);
         this.submitCredentials();
         break;
      case 200421:
         MainCanvas.closeDialogs();
         // Sends the text captured in action 20041 to the server at index 9, behind the same
         // loading and info dialogs used for login.
         text = this.pendingText;
         GameMidlet.serverName = GameMidlet.serverNames[constantTable2[9]];
         MainCanvas.showInfoDialog(StringTable3.loadingMessage);
         MainCanvas.hideAll();
         MainCanvas.showInfoDialog(StringTable3.loggedInMessage);
         PacketSender.getInstance().sendSevenFields(text);
         break;
      case 200422:
         MainCanvas.showMessage(StringTable3.join(StringTable3.joinPattern, this.pendingText));
      }

   }

   public static void loadResources() {
      // Resets pendingCode and loads the background image; called from the static initializer
      // after constantTable2 exists.
      pendingCode = constantTable2[0];
      backgroundImage = MainCanvas.loadImage(backgroundImagePath);
   }

   public static RegisterScreen getInstance() {
      return instance;
   }

   @Override
   public final void draw(ScaledGraphics g) {
      // Clears the whole screen and lets MainCanvas render its layer before the form is drawn on
      // top.
      g.setColor(constantTable2[0]);
      g.fillRect(constantTable2[0], constantTable2[0], MainCanvas.screenWidth, MainCanvas.screenHeight);
      MainCanvas.render(g);
      int imageY = this.usernameField.top - constantTable2[29];
      if (MainCanvas.screenHeight <= constantTable2[30]) {
         imageY += 5;
      }

      // The form is drawn only while no overlay is open; with an overlay, the wrapped tip lines
      // are drawn instead.
      if (MainCanvas.overlay == null) {
         // The frame is taller in registration layout (entry 34) than in login layout (entry 35),
         // so it can hold the two extra fields.
         if (this.compactLayout) {
            Layout.drawFrame(MainCanvas.halfWidth - constantTable2[31], this.usernameField.top - constantTable2[32], constantTable2[33], constantTable2[34], g);
         } else {
            Layout.drawFrame(MainCanvas.halfWidth - constantTable2[31], this.usernameField.top - constantTable2[32], constantTable2[33], constantTable2[35], g);
         }

         if (MainCanvas.screenHeight > constantTable2[18] && backgroundImage != null) {
            g.drawImage(backgroundImage, MainCanvas.halfWidth, imageY - constantTable2[2], constantTable2[21]);
         }

         this.usernameField.paint(g);
         this.passwordField.paint(g);
         if (this.compactLayout) {
            this.confirmPasswordField.paint(g);
            this.emailField.paint(g);
         }

         // Resets the clip to the whole screen after the fields paint, so the placeholders are not
         // cut off.
         g.setClip(constantTable2[0], constantTable2[0], MainCanvas.screenWidth, MainCanvas.screenHeight);
         // On screens wider than table entry 12, empty fields show their label inside the box,
         // gray when unfocused and in the medium font when focused; narrower screens draw short
         // gray labels to the left of the fields instead.
         if (MainCanvas.screenWidth > constantTable2[12]) {
            if (this.usernameField.getText().equals("")) {
               if (!this.usernameField.focused) {
                  BitmapFont.fontGray.drawString(g, StringTable3.usernameLabel, this.usernameField.left + constantTable2[8], this.usernameField.top + constantTable2[36], constantTable2[0]);
               } else {
                  BitmapFont.fontMedium.drawString(g, StringTable3.usernameLabel, this.usernameField.left + constantTable2[8], this.usernameField.top + constantTable2[36], constantTable2[0]);
               }
            }

            if (this.passwordField.getText().equals("")) {
               if (!this.passwordField.focused) {
                  BitmapFont.fontGray.drawString(g, StringTable3.passwordLabel, this.passwordField.left + constantTable2[8], this.passwordField.top + constantTable2[36], constantTable2[0]);
               } else {
                  BitmapFont.fontMedium.drawString(g, StringTable3.passwordLabel, this.passwordField.left + constantTable2[8], this.passwordField.top + constantTable2[36], constantTable2[0]);
               }
            }

            if (this.compactLayout) {
               if (this.confirmPasswordField.getText().equals("")) {
                  if (!this.confirmPasswordField.focused) {
                     BitmapFont.fontGray.drawString(g, StringTable3.confirmWord, this.confirmPasswordField.left + constantTable2[8], this.confirmPasswordField.top + constantTable2[36], constantTable2[0]);
                     BitmapFont.fontGray.drawString(g, StringTable3.passwordLabel, this.confirmPasswordField.left + constantTable2[37], this.confirmPasswordField.top + constantTable2[36], constantTable2[0]);
                  } else {
                     BitmapFont.fontMedium.drawString(g, StringTable3.confirmWord, this.confirmPasswordField.left + constantTable2[8], this.confirmPasswordField.top + constantTable2[36], constantTable2[0]);
                     BitmapFont.fontMedium.drawString(g, StringTable3.passwordLabel, this.confirmPasswordField.left + constantTable2[37], this.confirmPasswordField.top + constantTable2[36], constantTable2[0]);
                  }
               }

               if (this.emailField.getText().equals("")) {
                  if (!this.emailField.focused) {
                     BitmapFont.fontGray.drawString(g, submitLabel, this.emailField.left + constantTable2[8], this.emailField.top + constantTable2[8], constantTable2[0]);
                  } else {
                     BitmapFont.fontMedium.drawString(g, submitLabel, this.emailField.left + constantTable2[8], this.emailField.top + constantTable2[8], constantTable2[0]);
                  }
               }
            }
         } else {
            if (this.usernameField.getText().equals("")) {
               BitmapFont.fontGray.drawString(g, StringTable3.nameLabel, this.usernameField.left - constantTable2[22], this.usernameField.top + constantTable2[36], constantTable2[0]);
            }

            if (this.passwordField.getText().equals("")) {
               BitmapFont.fontGray.drawString(g, StringTable3.shortPasswordLabel, this.passwordField.left - constantTable2[22], this.passwordField.top + constantTable2[36], constantTable2[0]);
            }

            if (this.compactLayout) {
               // On narrow screens these two confirm labels are drawn whether or not the field
               // holds text.
               BitmapFont.fontGray.drawString(g, StringTable3.shortConfirmLabel, this.confirmPasswordField.left - constantTable2[22], this.confirmPasswordField.top - constantTable2[3], constantTable2[0]);
               BitmapFont.fontGray.drawString(g, StringTable3.shortPasswordLabel, this.confirmPasswordField.left - constantTable2[22], this.confirmPasswordField.top + constantTable2[38], constantTable2[0]);
               BitmapFont.fontGray.drawString(g, submitLabel, this.emailField.left - constantTable2[22], this.emailField.top + constantTable2[8], constantTable2[0]);
            }
         }
      } else if (this.loadedLines != null) {
         // Tip lines are centred horizontally and stacked downward from the top of the frame,
         // table entry 39 apart.
         for(int line = constantTable2[0]; line < this.loadedLines.length; ++line) {
            BitmapFont.fontKey.drawOutlined(g, this.loadedLines[line], MainCanvas.screenWidth / constantTable2[2], this.usernameField.top - constantTable2[32] + line * constantTable2[39], constantTable2[2], BitmapFont.fontMedium);
         }
      }

      // The default tag is drawn in the top-right corner whether or not an overlay is open, and
      // the base class then paints its buttons over the screen.
      String tag = LevelSelectScreen2.defaultTag;
      BitmapFont.fontMedium.drawString(g, tag, MainCanvas.screenWidth - constantTable2[8], constantTable2[8], constantTable2[3]);
      super.draw(g);
   }

   // Decodes an embedded string; the last two bytes hold a checksum of the decoded text.
   private static String decode(byte[] data) {
      // The last two bytes are a big-endian checksum. The text is rebuilt byte by byte from the
      // index and the key, then hashed as hash = hash * 31 + byte, kept to 16 bits. For the bytes
      // 1 and 2 the hash is 1, then 31 + 2 = 33, so the stored pair must be 0 and 33. A mismatch
      // or a failed UTF-8 decode returns the empty string.
      int length = data.length - 2;
      byte[] out = new byte[length];
      byte[] key = {};

      for(int index = 0; index < length; ++index) {
         out[index] = (byte)((data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255) - (key[index & 15] & 255) & 255);
      }

      int hash = 0;

      for(int i = 0; i < length; ++i) {
         hash = hash * 31 + (out[i] & 255) & '\uffff';
      }

      if (hash != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(out, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   /**
    * Selects the server at index 9, shows the loading and fetching dialogs, then sends client info
    * before the username, password and email, in that order.
    */
   private void openSession(String username) {
      GameMidlet.serverName = GameMidlet.serverNames[constantTable2[9]];
      MainCanvas.showInfoDialog(StringTable3.loadingMessage);
      MainCanvas.hideAll();
      MainCanvas.showInfoDialog(StringTable3.fetchingMessage);
      PacketSender.getInstance().sendClientInfo();
      PacketSender.getInstance().sendThreeStrings(username, this.passwordField.getText(), this.emailField.getText());
   }

   private static void setRememberMe(boolean enabled) {
      // Applies the setting to MainCanvas.fastMode at once and persists it as table entry 3 for on
      // or entry 2 for off.
      MainCanvas.fastMode = enabled;
      StringTable3.storeByte(rememberMeKey, enabled ? constantTable2[3] : constantTable2[2]);
   }

   @Override
   public final void tick() {
      // tickCounter counts up and wraps back to table entry 11 once it passes a bound that grows
      // with the screen width.
      GameState.tickCounter += constantTable2[3];
      if (GameState.tickCounter > MainCanvas.screenWidth * constantTable2[21] + constantTable2[11]) {
         GameState.tickCounter = constantTable2[11];
      }

      // Only the fields visible in the current layout are updated.
      this.usernameField.update();
      this.passwordField.update();
      if (this.compactLayout) {
         this.confirmPasswordField.update();
         this.emailField.update();
      }

      if (this.targetOffset != this.scrollOffset) {
         // Moves scrollOffset toward targetOffset by the remaining gap shifted right by table
         // entry 3; with a shift of 1, a gap of 10 closes by 5 on that tick.
         this.scrollOffset += this.targetOffset - this.scrollOffset >> constantTable2[3];
      }

      // Picks the soft buttons each tick. In login layout on key devices, the left button becomes
      // the help toggle while selectedIndex equals table entry 2, and its label follows
      // rememberMe.
      if (MainCanvas.touchMode) {
         this.leftButton = null;
         if (this.compactLayout) {
            this.centerButton = this.secondaryPage;
         } else {
            this.centerButton = this.primaryPage;
         }
      } else if (this.compactLayout) {
         this.leftButton = this.secondaryPage;
      } else if (this.selectedIndex == constantTable2[2]) {
         this.leftButton = this.helpPage;
         if (this.rememberMe) {
            this.leftButton.text = StringTable3.hideHelpLabel;
         } else {
            this.leftButton.text = StringTable3.showHelpLabel;
         }
      } else {
         this.leftButton = this.primaryPage;
      }

      // The sway step adds waveDirection * swayAmount to wobble. The direction reverses when
      // swayAmount drops to zero or below, and when wobble turns positive, which also reduces
      // swayAmount. Once swayAmount is negative, the animation stops.
      if (this.swayAmount >= 0) {
         this.wobble += this.waveDirection * this.swayAmount;
         this.swayAmount += this.waveDirection * this.animSpeed;
         if (this.swayAmount <= 0) {
            this.waveDirection = -this.waveDirection;
         }

         if (this.wobble > 0) {
            this.waveDirection = -this.waveDirection;
            this.swayAmount -= constantTable2[2] * this.animSpeed;
         }
      }

      // Advances to the next tip every table entry 11 frames, wrapping to the first, and re-wraps
      // its text for draw.
      if (this.tipIndex >= 0 && MainCanvas.frameCounter % constantTable2[11] == 0) {
         this.tipIndex += constantTable2[3];
         if (this.tipIndex >= StringTable3.tips.length) {
            this.tipIndex = constantTable2[0];
         }

         this.loadedLines = BitmapFont.fontKey.splitText(StringTable3.tips[this.tipIndex], MainCanvas.screenWidth - constantTable2[28]);
      }

   }

   @Override
   public final void deactivate() {
      super.deactivate();
   }

   @Override
   public final void enterFullScreen() {
      // Creates a random-digit session value the first time, when none is stored, so later entries
      // keep the same value.
      if (StringTable3.decodeText(sessionKey) == null) {
         StringTable3.saveText(sessionKey, LevelSelectScreen2.randomDigits());
      }

      this.scrollOffset = constantTable2[1];
      this.compactLayout = constantTable2[0] != 0;
      GameState.savedScreenHeight = MainCanvas.screenHeight;
      if (MainCanvas.startLevel == constantTable2[2]) {
         MainCanvas.noopUpdate();
      } else {
         MainCanvas.noopUpdate();
      }

      super.enterFullScreen();
      if (GameState.board != null) {
         GameState.board = null;
      }

      if (MainCanvas.hud != null) {
         MainCanvas.hud = new MenuScreen();
      }

      MainCanvas.fastMode = constantTable2[0] != 0;
      int setting;
      // A stored music setting of zero or below counts as unset: it is stored as on and the music
      // flag is set. The sound setting is treated as unset only when it is negative. A value other
      // than entries 3 and 2 leaves the current flag as it is.
      if ((setting = StringTable3.lookupByte(musicKey)) <= 0) {
         StringTable3.storeByte(musicKey, constantTable2[3]);
         GameState.musicFlag = constantTable2[3] != 0;
      } else if (setting == constantTable2[3]) {
         GameState.musicFlag = constantTable2[3] != 0;
      } else if (setting == constantTable2[2]) {
         GameState.musicFlag = constantTable2[0] != 0;
      }

      if ((setting = StringTable3.lookupByte(soundEnabledKey)) < 0) {
         StringTable3.storeByte(soundEnabledKey, constantTable2[3]);
         FeatureFlags.enabled = constantTable2[3] != 0;
      } else if (setting == constantTable2[3]) {
         FeatureFlags.enabled = constantTable2[3] != 0;
      } else if (setting == constantTable2[2]) {
         FeatureFlags.enabled = constantTable2[0] != 0;
      }

      // Entering the screen returns to the login layout's home menu on the right button.
      this.rightButton = this.mainPage = new MenuItem(homeMenuId, this, constantTable2[4], null);
   }
}
