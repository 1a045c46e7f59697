/*
 * Runs the account screen. It lays out a name and a password field, and also a confirm field and
 * an extra field when extendedMode is set. It routes keys, touches and notifications to those
 * fields, and turns integer commands into storage writes, panels and outgoing packets. The static
 * initializer must decode the strings first, then unpack constTable from one of them, then load
 * the logo, because nearly every method reads constTable. The constructor builds the fields once
 * and records itself as the shared instance; after that, reset() runs each frame to animate and
 * choose the soft buttons, draw() paints the active layout, and onCommand() dispatches on the
 * command number. submitForm() sends the login, while the 2002 checks plus login() handle the
 * registration form.
 */
package unnamed;

import javax.microedition.lcdui.Image;

//Login screen; also switches to the registration layout

public final class GameScreen extends GameMenu implements EventHandler 
{
    /**
     * The last GameScreen built; the constructor sets it and getInstance() returns it, so it stays
     * null until one is constructed.
     */
    private static GameScreen instance;
    public static boolean soundEnabled;
    /**
     * Set to constTable[0] by loadAssets() and to other constTable values by submitForm() when
     * both credentials are empty.
     */
    public static int validationState;
        
	private boolean extendedMode; //registration layout with the confirm and extra fields

	/**
	 * OK button for the login layout; reset() places it as firstButton, or as thirdButton on
	 * compact screens.
	 */
	private MenuItem mainMenu;
    private MenuItem extendedMenu; //OK button used in the registration layout
    private MenuItem loadingMenu; //toggles remembering the login
    /**
     * Item for secondButton in the login layout, kept so command 10021 can restore it after the
     * registration layout replaces secondButton.
     */
    private MenuItem currentMenu;
        
	/**
	 * The confirm and extra fields are painted, ticked, focused and given notifications only while
	 * extendedMode is true.
	 */
	private TextInputField confirmField;
    private TextInputField nameField;
    private TextInputField passwordField;
    private TextInputField extraField;
    
    public static Image logoImage;
    /**
     * currentX eases toward targetX a fraction of the gap per frame in reset(); enterFullScreen()
     * and resetScreen() put it back at constTable[1].
     */
    private int currentX;
    private int targetX;
    /**
     * Despite its name, this flag decides whether submitForm() stores the typed name and password
     * or blanks them; command 2001 and a touch on the toggle area flip it.
     */
    private boolean soundOn = constTable[0] != 0;
    /**
     * Index into StringTable5.menuItems for the tip text wrapped into tipLines; reset() advances
     * it only while it is non-negative.
     */
    private int tipIndex;
    /**
     * bounceAmount, fadeSpeed, bounceOffset and bounceDirection form a damped bounce that reset()
     * steps each frame.
     */
    private int bounceAmount;
    private int fadeSpeed;
    private int bounceOffset;
    private int bounceDirection;
    /**
     * Used as the width shared by all four text fields, clamped in the constructor.
     */
    private int rowY;
    /**
     * Running top coordinate while the constructor stacks the fields; each field after the first
     * is placed one constTable[22] step lower.
     */
    private int fieldX;
    /**
     * Index of the selected row; the key handling maps 0, constTable[3], constTable[2] and
     * constTable[21] to the name, password, confirm and extra rows.
     */
    private int selectedField;
    private String[] tipLines;
    /**
     * Text taken from the input form by command 20041; commands 200421 and 200422 use it later.
     */
    private String pendingInput;
    private static int guardCounter;

    /**
     * These strings are filled by initStrings(); most serve as keys for the byte and string values
     * stored through StringTable5.
     */
    private static String logoPath;
    private static String sessionKey;
    private static String soundKey;
    private static String vibrationKey;
    private static String loadingScreenId;
    private static String mainScreenId;
    private static String extraFieldLabel;
    private static String errorPrefix;
    private static String musicKey;
    private static String savedFlagKey;
    private static String savedNameKey;
    private static String savedPassKey;
    private static String marketUrl;
    private static String loggedInKey;
    private static String signupTitle;
    private static String cancelLabel;
    private static String debugMessage;
    private static String confirmTitle;
    private static String confirmLabel;
    private static String quitLink;
    private static String resetTitle;
    private static String exitReasonKey;
    private static String levelKey;
    private static String extraLabelText;
    /**
     * Integer constants unpacked by initConstants(); almost every numeric value, flag and menu id
     * on this screen is read from it.
     */
    private static int[] constTable;
    /**
     * Source text for constTable; initConstants() must run after initStrings() has set it.
     */
    private static String encodedConstants;

    static
    {
        // The order matters: initConstants() reads encodedConstants set by initStrings(), and
        // loadAssets() needs both constTable and logoPath.
        initStrings();
        initConstants();
        loadAssets();
    }

    public GameScreen() 
    {
        // Booleans here come from comparing a constTable entry with zero, so the table decides
        // each flag's starting value.
        this.extendedMode = constTable[0] != 0;
        
        this.tipIndex = constTable[6];
        this.fadeSpeed = constTable[2];
        this.bounceAmount = constTable[0];
        this.bounceOffset = constTable[7];
        this.bounceDirection = constTable[3];
        this.pendingInput = "";
        instance = this;
        
        this.extendedMode = constTable[0] != 0;
        // Picks a small seed from the clock: for a non-negative time the remainder is 0 to 8, and
        // either of two excluded values is replaced by constTable[10].
        long currentTime = System.currentTimeMillis();
        GameState3.seedValue = (byte) (currentTime % 9L);
        if (GameState3.seedValue == constTable[8] || GameState3.seedValue == constTable[9]) 
        {
        	GameState3.seedValue = (byte) constTable[10];
        }
        GameState.setFlag(constTable[3] != 0);
        GameState.animTick = constTable[11];    
        
        // Taller screens use a different offset from cellHeight for targetX, the position currentX
        // eases toward.
        if (GameScreen2.screenHeight > constTable[12]) 
        {
            this.targetX = GameScreen2.cellHeight - constTable[13];
        } else {
            this.targetX = GameScreen2.cellHeight - constTable[14];
        }
        this.currentX = constTable[1];
        // The field width is derived from the screen width and then clamped into the range from
        // constTable[16] to constTable[17].
        this.rowY = GameScreen2.screenWidth - constTable[15];
        if (this.rowY < constTable[16]) 
        {
            this.rowY = constTable[16];
        }
        if (this.rowY > constTable[17]) 
        {
            this.rowY = constTable[17];
        }
        this.fieldX = GameScreen2.cellHeight - GameMenu.menuX - constTable[8];
        // On short screens the first field's top is a fixed constant instead of being derived from
        // cellHeight.
        if (GameScreen2.screenHeight <= constTable[18]) 
        {
            this.fieldX = constTable[19];
        }
        
        this.nameField = new TextInputField();
        this.nameField.title = StringTable5.nameTitle;
        this.nameField.left = GameScreen2.cellWidth - constTable[19] - constTable[20];
        this.nameField.top = this.fieldX;
        this.nameField.width = this.rowY;
        this.nameField.height = GameMenu.menuX + constTable[2];
        this.nameField.focused = constTable[3] != 0;
        this.nameField.setInputMode(constTable[21]);
        
        this.passwordField = new TextInputField();
        this.passwordField.title = StringTable5.passwordTitle;
        this.passwordField.left = GameScreen2.cellWidth - constTable[19] - constTable[20];
        // Each later field moves fieldX down by constTable[22] before using it; with a start of
        // 100 and a step of 30, say, the four tops are 100, 130, 160 and 190.
        this.fieldX += constTable[22];
        this.passwordField.top = this.fieldX;
        this.passwordField.width = this.rowY;
        this.passwordField.height = GameMenu.menuX + constTable[2];
        this.passwordField.focused = constTable[0] != 0;
        this.passwordField.setInputMode(constTable[2]);
        
        this.confirmField = new TextInputField();
        this.confirmField.title = StringTable5.confirmFieldTitle;
        this.confirmField.left = GameScreen2.cellWidth - constTable[19] - constTable[20];
        this.fieldX += constTable[22];
        this.confirmField.top = this.fieldX;
        this.confirmField.width = this.rowY;
        this.confirmField.height = GameMenu.menuX + constTable[2];
        this.confirmField.focused = constTable[0] != 0;
        this.confirmField.setInputMode(constTable[2]);
        
        this.extraField = new TextInputField();
        this.extraField.title = extraFieldLabel;
        this.extraField.left = GameScreen2.cellWidth - constTable[19] - constTable[20];
        this.fieldX += constTable[22];
        this.extraField.top = this.fieldX;
        this.extraField.width = this.rowY;
        this.extraField.height = GameMenu.menuX + constTable[2];
        this.extraField.focused = constTable[0] != 0;
        this.extraField.setInputMode(constTable[21]);
        
        this.soundOn = constTable[3] != 0;
        // The fields are prefilled with the stored login unless the stored name starts with
        // errorPrefix, in which case both are cleared; with no stored name they stay as created.
        if (LevelMenuScreen.savedName != null) 
        {
            if (LevelMenuScreen.savedName.startsWith(errorPrefix)) 
            {
                this.nameField.setText("");
                this.passwordField.setText("");
            } else {
	            this.nameField.setText(LevelMenuScreen.savedName);
	            this.passwordField.setText(LevelMenuScreen.savedValue);
            }
        }

        this.selectedField = constTable[0];
        this.mainMenu = new MenuItem(StringTable5.labelOk, this, constTable[23], null);
        this.loadingMenu = new MenuItem(StringTable5.textSoundOff, this, constTable[24], null);
        this.extendedMenu = new MenuItem(StringTable5.labelOk, this, constTable[25], null);
        new MenuItem(StringTable5.labelLeave, this, constTable[26], null);
        // The second soft button depends on the layout chosen above; resetScreen() and
        // enterFullScreen() replace it again later.
        if (!this.extendedMode) 
        {
            this.secondButton = this.currentMenu = new MenuItem(loadingScreenId, this, constTable[4], null);
        } else {
            this.secondButton = this.currentMenu = new MenuItem(mainScreenId, this, constTable[5], null);
        }
        // On compact, wide-enough screens the OK item becomes the third button and the first slot
        // stays empty; otherwise OK is first and the name field's popup is third.
        if (GameScreen2.isCompact && GameScreen2.screenWidth >= constTable[27]) 
        {
        	this.firstButton = null;
        	this.thirdButton = mainMenu;
        } else {
            this.firstButton = mainMenu;
            this.thirdButton = this.nameField.popup;
        }
    }
    
    @Override
    public final void handleInput()
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        // One key moves the selection back and the other moves it forward, each wrapping from one
        // end of the range 0 to constTable[21] to the other.
        if (GameScreen2.keyDown[constTable[2]]) 
        {
            this.selectedField -= constTable[3];
            if (this.selectedField < 0) 
            {
                this.selectedField = constTable[21];
            }
        } else if (GameScreen2.keyDown[constTable[40]]) 
        {
            this.selectedField += constTable[3];
            if (this.selectedField > constTable[21]) 
            {
                this.selectedField = constTable[0];
            }
        }
        // Focus follows the selection only when one of the two navigation keys is down; the
        // selected field gets focus and its popup becomes the third button.
        if (GameScreen2.keyDown[constTable[2]] || GameScreen2.keyDown[constTable[40]]) 
        {
            GameScreen2.clearKeyStates();
            if (this.selectedField == constTable[3]) 
            {
                this.nameField.focused = constTable[0] != 0;
                this.passwordField.focused = constTable[3] != 0;
                this.confirmField.focused = constTable[0] != 0;
                this.extraField.focused = constTable[0] != 0;
                this.thirdButton = this.passwordField.popup;
            } else if (this.selectedField == 0) 
            {
                this.nameField.focused = constTable[3] != 0;
                this.passwordField.focused = constTable[0] != 0;
                this.confirmField.focused = constTable[0] != 0;
                this.extraField.focused = constTable[0] != 0;
                this.thirdButton = this.nameField.popup;
            } else {
                this.nameField.focused = constTable[0] != 0;
                this.passwordField.focused = constTable[0] != 0;
                if (this.extendedMode) 
                {
                    if (this.selectedField == constTable[2]) 
                    {
                        this.confirmField.focused = constTable[3] != 0;
                        this.extraField.focused = constTable[0] != 0;
                        this.thirdButton = this.confirmField.popup;
                    } else if (this.selectedField == constTable[21]) 
                    {
                        this.extraField.focused = constTable[3] != 0;
                        this.confirmField.focused = constTable[0] != 0;
                        this.thirdButton = this.extraField.popup;
                    }
                }
            }
        }
        // A touch only changes selectedField; the focus flags are not updated here.
        if (GameScreen2.pointerTouched) 
        {
            if (GameScreen2.isPointerInRect(this.nameField.left, this.nameField.top, this.nameField.width, this.nameField.height)) 
            {
                this.selectedField = constTable[0];
            } else if (GameScreen2.isPointerInRect(this.passwordField.left, this.passwordField.top, this.passwordField.width, this.passwordField.height)) 
            {
                this.selectedField = constTable[3];
            } else {
                if (this.extendedMode) 
                {
                    if (GameScreen2.isPointerInRect(this.confirmField.left, this.confirmField.top, this.confirmField.width, this.confirmField.height)) 
                    {
                        this.selectedField = constTable[2];
                    } else if (GameScreen2.isPointerInRect(this.extraField.left, this.extraField.top, this.extraField.width, this.extraField.height)) 
                    {
                        this.selectedField = constTable[21];
                    }
                } else if (GameScreen2.isPointerInRect(this.nameField.left - constTable[19], GameScreen2.cellHeight + constTable[28], constTable[13], constTable[19])) 
                {
                    this.soundOn = !this.soundOn ? (constTable[3] & 1) != 0 : (constTable[0] & 1) != 0;
                }
                this.selectedField = constTable[2];
            }
        }
        // The base menu handles its own input after the fields, then the key states are cleared so
        // this frame's presses are not seen again on the next frame.
        super.handleInput();
        GameScreen2.clearKeyStates();
    }
    
    //show the screen again in the registration layout
    public final void resetScreen() 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        // Works like enterFullScreen() but switches to the registration layout, leaves the stored
        // settings unread and ends with the mainScreenId item as secondButton.
        this.extendedMode = constTable[3] != 0;
        this.currentX = constTable[1];
        GameState.lastScreenHeight = GameScreen2.screenHeight;
        if (GameScreen2.screenMode == constTable[2]) 
        {
            GameScreen2.idle();
        } else {
            byte idleType = (byte) GameState3.seedValue;
            GameScreen2.idle();
        }
        super.enterFullScreen();
        if (GameState.pendingTarget != null) 
        {
            GameState.pendingTarget = null;
        }
        // A fresh ListMenu replaces an existing menuState; a null one stays null.
        if (GameScreen2.menuState != null) 
        {
            GameScreen2.menuState = new ListMenu();
        }
        GameScreen2.musicOn = constTable[0] != 0;
        this.secondButton = this.currentMenu = new MenuItem(mainScreenId, this, constTable[5], null);
    }
    
    private static void initStrings()
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        // Each call decodes one byte array through decodeString21(), which returns an empty string
        // when the checksum fails or the bytes are not valid UTF-8.
        logoPath = decodeString21(new byte[]{});
        sessionKey = decodeString21(new byte[]{});
        soundKey = decodeString21(new byte[]{});
        vibrationKey = decodeString21(new byte[]{});
        loadingScreenId = decodeString21(new byte[]{});
        mainScreenId = decodeString21(new byte[]{});
        extraFieldLabel = decodeString21(new byte[]{});
        errorPrefix = decodeString21(new byte[]{});
        musicKey = decodeString21(new byte[]{106, 88, 39, (byte) 195, 0, (byte) 171, (byte) 229, 20});
        savedFlagKey = decodeString21(new byte[]{});
        savedNameKey = decodeString21(new byte[]{});
        savedPassKey = decodeString21(new byte[]{});
        extraLabelText = decodeString21(new byte[]{});
        marketUrl = decodeString21(new byte[]{});
        loggedInKey = decodeString21(new byte[]{103, 84, 23, (byte) 202, 32, (byte) 165, (byte) 210, (byte) 162, 11, 36, 0, (byte) 244});
        signupTitle = decodeString21(new byte[]{});
        cancelLabel = decodeString21(new byte[]{});
        debugMessage = decodeString21(new byte[]{});
        confirmTitle = decodeString21(new byte[]{});
        confirmLabel = decodeString21(new byte[]{});
        quitLink = decodeString21(new byte[]{});
        resetTitle = decodeString21(new byte[]{});
        exitReasonKey = decodeString21(new byte[]{});
        levelKey = decodeString21(new byte[]{});
        encodedConstants = decodeString21(new byte[]{-13, -57, 104, -109, -15, 71, -91, -5, 81, -64, 15, -90, 20, -101, -17, 82, 35, 23, -104, 92, -126, 86, 41, -113, 47, -77, 28, 54, -111, -124, 24, -61, 20, 40, 15, -82, 29, -5, 1, 95, 53, -92, -85, -39, 12, 123, 15, 12, 126, -73, -8, 35, 36, -10, -110, -86, 32, 19, -68, 68, -32, 43, 127, 92, -16, 15, 40, -45, -14, 22, -94, -6, 84, -126, -116, 116, 84, -7, -81, 108, -29, -103, -41, -125, -62, 22, -76, -89, -124, 115, -36, 106, -124, -117, -97, -68, -1, 39, -120, -77, 91, 102, 2, 90, -79, -93, 44, -44, -47, -69, -49, 55, 0, 7, -72, 99, 101, -21, 67, 106, -28, -40, -65, 26, -60, 107, 48, 35, 31, 71, -24, 12, -14, -122, -30, -70, 76, 3, 76, -76, -69, 27, 111, 44, -32, -13, 24, -61, 2, 121, -78, -54, 68, -64, -100, 100, 100, 5, -75, 124, -45, -25, -118, 89, -46, 38, 66, 112, 116, 99, -20, 29, 52, -5, -113, 66, 3, 55, 120, -80, -94, 118, 18, 16, -92, -109, 60, -52, 4, -85, -112, 1, 51, 7, -121, 20, 114, 70, 89, 48, -44, -61, 15, -71, 122, 91, 47, 19, 32, 6, -40, 3, -71, -44, 58, -118, 4, -4, -98, -29, -92, 11, 112, -119, -109, -89, 42, -19, 64, -26, -126, -21, -14, 67, -84, 84, 69, -11, -82, 76, -61, 69, 113, -29, -30, -32, 6, -22, 100, -75, 62, -65, 68, -28, -55, -93, -82, -57, 107, -127, -15, 120, 98, 58, -36, 47, -108, -74});
    }

    /**
     * Sends a login once both the name and password are filled. A new tip is chosen from
     * frameCounter first, so the tip shown while connecting changes with each attempt. Both inputs
     * are lower-cased and trimmed before checking and sending. A non-empty name with an empty
     * password moves focus to the password field and returns without sending. An empty name sends
     * nothing. After a send, the remember flag decides whether the name and password are stored or
     * replaced with empty strings, together with a matching flag byte.
     */
    private void submitForm() 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        int seed = GameScreen2.frameCounter;
        this.tipIndex = seed % StringTable5.menuItems.length;
        this.tipLines = BitmapFont.fontKeypad.wrapToArray(StringTable5.menuItems[this.tipIndex], GameScreen2.screenWidth - constTable[28]);
        String username = this.nameField.getText().toLowerCase().trim();
        String password = this.passwordField.getText().toLowerCase().trim();
        if (username.equals("") && password.equals("")) 
        {
            validationState = constTable[3];
        } else if (username.equals("") && password.equals("")) 
        {
            validationState = constTable[2];
        }
        if (username != null && password != null && !username.equals("")) 
        {
            if (password.equals("")) 
            {
                this.selectedField = constTable[3];
                this.nameField.focused = constTable[0] != 0;
                this.passwordField.focused = constTable[3] != 0;
                this.thirdButton = this.passwordField.popup;
                return;
            }
            // The alerts, openExternalLink() and the packet are called in this order, with the
            // loading message first and the connecting message after the link is opened.
            GameScreen2.showAlert(StringTable5.msgLoading);
            GameScreen2.openExternalLink();
            GameScreen2.showAlert(StringTable5.msgConnecting);
            OutgoingPackets.getInstance().sendLoginInfo(username, password, LevelMenuScreen.defaultKey);
            if (this.soundOn) 
            {
                StringTable5.writeByte(savedFlagKey, constTable[3]);
                StringTable5.saveString(savedNameKey, username);
                StringTable5.saveString(savedPassKey, password);
            } else {
                StringTable5.writeByte(savedFlagKey, constTable[2]);
                StringTable5.saveString(savedNameKey, "");
                StringTable5.saveString(savedPassKey, "");
            }
            this.selectedField = constTable[0];
        }
    }

    /**
     * Passes the command to the first focused field in the order name, password, confirm, extra;
     * confirm and extra count only in the registration layout, and the base class always receives
     * the command as well.
     */
    @Override
    public final void onNotify(int command) 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        if (this.nameField.focused) 
        {
            this.nameField.handleKey(command);
        } else if (this.passwordField.focused) 
        {
            this.passwordField.handleKey(command);
        } else if (this.extendedMode && this.confirmField.focused) 
        {
            this.confirmField.handleKey(command);
        } else if (this.extendedMode && this.extraField.focused) 
        {
            this.extraField.handleKey(command);
        }
        super.onNotify(command);
    }

    /**
     * Packs each group of four characters into one int, the first character in the highest byte:
     * the code units 0, 0, 1, 2 give 258. Characters left over after the last full group of four
     * are ignored.
     */
    private static void initConstants() 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
    	String encoded = encodedConstants;
        int count = encoded.length() / 4;
        constTable = new int[count];
        for (int j = 0; j < count; j++) 
        {
        	constTable[j] = ((encoded.charAt(j * 4) << 24) |
                         (encoded.charAt(j * 4 + 1) << 16) |
                         (encoded.charAt(j * 4 + 2) << 8) |
                         encoded.charAt(j * 4 + 3));
        }
    }
    
    /**
     * Dispatches a command number to its action; unknown numbers do nothing. A variable declared
     * in one case stays in scope for the cases below it, because a switch body is a single block.
     */
    @Override
    public final void onCommand(int command, Object data) 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        switch (command) 
        {
            // Switches to the registration layout, focuses the name field and puts a settings item
            // in the second slot until command 10021 restores currentMenu.
            case 1002:
                this.extendedMode = constTable[3] != 0;
                this.confirmField.focused = constTable[0] != 0;
                this.extraField.focused = constTable[0] != 0;
                this.passwordField.focused = constTable[0] != 0;
                this.nameField.focused = constTable[3] != 0;
                this.thirdButton = this.nameField.popup;
                this.secondButton = new MenuItem(StringTable5.labelSettings, this, constTable[41], null);
                return;
            case 1003:
                // Any failure to open the market link is printed and swallowed, so the screen
                // carries on unchanged.
                try 
                {
                    GameMidlet.midlet.platformRequest(marketUrl);
                    return;
                } catch (Exception e) 
                {
                    e.printStackTrace();
                    return;
                }
            // Builds the options list again on each call. A login or logout item appears only on
            // devices without pointer events, chosen by whether the stored loggedInKey byte equals
            // constTable[3]. The admin item is added only while this screen is the current scene.
            case 1004:
                SyncVector listItems = new SyncVector();
                int loginStatus = StringTable5.decodeByte(loggedInKey);
                if (!GameScreen2.hasPointerEvents) 
                {
                    if (loginStatus == constTable[3]) 
                    {
                        listItems.addElement(new MenuItem(StringTable5.labelLogout, this, constTable[42], null));
                    } else {
                        listItems.addElement(new MenuItem(StringTable5.labelLogin, this, constTable[43], null));
                    }
                }
                listItems.addElement(new MenuItem(StringTable5.labelProfile, this, constTable[44], null));
                if (GameScreen2.currentScene == this) 
                {
                    listItems.addElement(new MenuItem(StringTable5.labelAdmin, this, constTable[45], null));
                }
                GameScreen2.menuState.setItems(listItems);
                return;
            case 1005:
                GameScreen2.showPanel(StringTable5.promptSignup, new MenuItem(signupTitle, this, constTable[46], null), new MenuItem(cancelLabel, this, constTable[47], null));
                return;
            case 1006:
                GameScreen2.showPanel(StringTable5.promptExit, new MenuItem(StringTable5.labelYes, this, constTable[48], null), new MenuItem(StringTable5.labelNo, GameScreen2.getInstance(), constTable[49], null));
                return;
            case 1007:
                // Flips FeatureFlags.enabled and stores the new state as one of two byte values
                // under vibrationKey; enterFullScreen() reads that byte back.
                int vibOn = !FeatureFlags.enabled ? constTable[3] : constTable[0];
                FeatureFlags.enabled = (vibOn & 1) != 0;
                if (vibOn != 0) 
                {
                    StringTable5.writeByte(vibrationKey, constTable[3]);
                    return;
                }
                StringTable5.writeByte(vibrationKey, constTable[2]);
                System.out.println(debugMessage);
                return;
            case 1009:
                StringTable5.showAll();
                return;
            // The typed login is handed to LevelMenuScreen only when both fields are non-empty,
            // but the resource loader screen opens either way.
            case 2000:
                if (!this.nameField.getText().equals("") && !this.passwordField.getText().equals("")) 
                {
                    LevelMenuScreen.pendingName = this.nameField.getText();
                    LevelMenuScreen.pendingValue = this.passwordField.getText();
                }
                GameScreen2.resourceLoader.enterFullScreen();
                return;
            case 2001:
                if (this.soundOn) 
                {
                    this.soundOn = constTable[0] != 0;
                    return;
                } 
                this.soundOn = constTable[3] != 0;
                return;
            // Checks the registration form one rule at a time; the first failure shows its message
            // and stops. These checks do not trim the text, unlike submitForm().
            case 2002:
                if (this.nameField.getText().equals("")) 
                {
                    GameScreen2.showMessage(StringTable5.errNameEmpty);
                    return;
                }
                char[] chars = this.nameField.getText().toCharArray();
                int i = constTable[0];
                while (i < chars.length) 
                {
                    // Each character of the name must pass TextInputField.isTextChar.
                    if (!TextInputField.isTextChar(chars[i])) 
                    {
                        GameScreen2.showMessage(StringTable5.errNameChars);
                        return;
                    }
                    i++;
                }
                if (this.passwordField.getText().equals("")) 
                {
                    GameScreen2.showMessage(StringTable5.errPasswordEmpty);
                    return;
                }
                if (this.confirmField.getText().equals("")) 
                {
                    GameScreen2.showMessage(StringTable5.errConfirmEmpty);
                    return;
                }
                this.confirmField.getText().equals("");
                if (this.nameField.getText().length() < constTable[8]) 
                {
                    GameScreen2.showMessage(StringTable5.errPasswordShort);
                    return;
                }
                if (!this.passwordField.getText().equals(this.confirmField.getText())) 
                {
                    GameScreen2.showMessage(StringTable5.errPasswordMismatch);
                    return;
                }
                // A filled extra field leads to a yes/no dialog quoting the name, made the active
                // screen; otherwise a confirmation panel appears.
                if (!this.extraField.getText().equals("")) 
                {
                    GameScreen2.dialogScreen.showDialog(StringTable5.choiceLabels[constTable[0]] + " " + this.nameField.getText() + ", " + StringTable5.choiceLabels[constTable[3]],
                            new MenuItem(StringTable5.labelYes, this, constTable[50], null), null,
                            new MenuItem(StringTable5.labelNo, GameScreen2.instance, constTable[49], null));
                    GameScreen2.activeScreen = GameScreen2.dialogScreen;
                    return;
                } 
                GameScreen2.showPanel(confirmTitle, new MenuItem(confirmLabel, this, constTable[51], null),
                        new MenuItem(StringTable5.labelNo, GameScreen2.instance, constTable[49], null));
                return;
            case 2003:
                GameMidlet.openUrl(quitLink);
                return;
            case 2004:
                GameScreen2.inputForm.showForm(StringTable5.titleAccount, new MenuItem(StringTable5.labelOk, this, constTable[52], null), constTable[0]);
                return;
            case 2005:
                GameScreen2.showPanel(resetTitle, new MenuItem(StringTable5.labelOk, this, constTable[53], null), new MenuItem(StringTable5.labelNo, GameScreen2.instance, constTable[49], null));
                return;
            // Both cases set the stored music state and GameScreen2.musicOn through
            // setSoundEnabled(), then reset the pending inputs.
            case 3000:
                setSoundEnabled(constTable[0] != 0);
                GameScreen2.resetInputs();
                return;
            case 3001:
                setSoundEnabled(constTable[3] != 0);
                GameScreen2.resetInputs();
                return;
            case 4000:
                login(this.nameField.getText());
                return;
            case 4001:
                login(this.nameField.getText());
                return;
            // Returns to the login layout and puts currentMenu back as the second button; this
            // undoes case 1002.
            case 10021:
                this.extendedMode = constTable[0] != 0;
                this.confirmField.focused = constTable[0] != 0;
                this.passwordField.focused = constTable[0] != 0;
                this.nameField.focused = constTable[3] != 0;
                this.thirdButton = this.nameField.popup;
                this.secondButton = this.currentMenu;
                return;
            // Cases 10041 and 10042 store opposite values under loggedInKey, which case 1004 reads
            // to choose between the login and logout items.
            case 10041:
                StringTable5.writeByte(loggedInKey, constTable[0]);
                GameScreen2.showNoticeAt(StringTable5.noticeText, constTable[54]);
                return;
            case 10042:
                StringTable5.writeByte(loggedInKey, constTable[3]);
                GameScreen2.showNoticeAt(StringTable5.noticeText, constTable[54]);
                return;
            // The byte stored under soundKey here is the one enterFullScreen() reads to restore
            // GameState.debugFlag.
            case 10051:
                StringTable5.writeByte(soundKey, constTable[3]);
                GameState.debugFlag = constTable[3] != 0;
                return;
            case 10052:
                StringTable5.writeByte(soundKey, constTable[2]);
                GameState.debugFlag = constTable[0] != 0;
                return;
            case 10061:
                // The exit reason is written before notifyDestroyed(), so it is stored before the
                // application is told to end.
                GameScreen2.resetInputs();
                StringTable5.writeByte(exitReasonKey, constTable[6]);
                GameMidlet.midlet.notifyDestroyed();
                return;
            // Each case from 20001 to 20006 selects one entry of the parallel GameMidlet level
            // arrays by a constTable index, stores that entry's level index under levelKey and
            // then submits the login. The index arrays must be at least as long as those indexes.
            case 20001:
                GameScreen2.menuState.active = constTable[0] != 0;
                GameMidlet.currentLevel = GameMidlet.levelNames[constTable[3]];
                GameMidlet.levelFlag = GameMidlet.levelCodes[constTable[3]];
                GameMidlet.levelType = GameMidlet.levelTypes[constTable[3]];
                int level = GameMidlet.levelIndexes[constTable[3]];
                StringTable5.writeByte(levelKey, level);
                submitForm();
                return;
            case 20002:
                GameScreen2.menuState.active = constTable[0] != 0;
                GameMidlet.currentLevel = GameMidlet.levelNames[constTable[2]];
                GameMidlet.levelFlag = GameMidlet.levelCodes[constTable[2]];
                GameMidlet.levelType = GameMidlet.levelTypes[constTable[2]];
                level = GameMidlet.levelIndexes[constTable[2]];
                StringTable5.writeByte(levelKey, level);
                submitForm();
                return;
            case 20003:
                GameScreen2.menuState.active = constTable[0] != 0;
                GameMidlet.currentLevel = GameMidlet.levelNames[constTable[21]];
                GameMidlet.levelFlag = GameMidlet.levelCodes[constTable[21]];
                GameMidlet.levelType = GameMidlet.levelTypes[constTable[21]];
                level = GameMidlet.levelIndexes[constTable[21]];
                StringTable5.writeByte(levelKey, level);
                submitForm();
                return;
            case 20004:
                GameScreen2.menuState.active = constTable[0] != 0;
                GameMidlet.currentLevel = GameMidlet.levelNames[constTable[10]];
                GameMidlet.levelFlag = GameMidlet.levelCodes[constTable[10]];
                GameMidlet.levelType = GameMidlet.levelTypes[constTable[10]];
                level = GameMidlet.levelIndexes[constTable[10]];
                StringTable5.writeByte(levelKey, level);
                submitForm();
                return;
            case 20005:
                GameScreen2.menuState.active = constTable[0] != 0;
                GameMidlet.currentLevel = GameMidlet.levelNames[constTable[8]];
                GameMidlet.levelFlag = GameMidlet.levelCodes[constTable[8]];
                GameMidlet.levelType = GameMidlet.levelTypes[constTable[8]];
                level = GameMidlet.levelIndexes[constTable[8]];
                StringTable5.writeByte(levelKey, level);
                submitForm();
                return;
            case 20006:
                GameScreen2.menuState.active = constTable[0] != 0;
                GameMidlet.currentLevel = GameMidlet.levelNames[constTable[9]];
                GameMidlet.levelFlag = GameMidlet.levelCodes[constTable[9]];
                GameMidlet.levelType = GameMidlet.levelTypes[constTable[9]];
                level = GameMidlet.levelIndexes[constTable[9]];
                StringTable5.writeByte(levelKey, level);
                submitForm();
                return;
            // Keeps the input form's text for the later send or display cases; an empty entry
            // shows the empty-name error and no confirmation.
            case 20041:
                this.pendingInput = GameScreen2.inputForm.inputField.getText().toString();
                GameScreen2.resetInputs();
                if (this.pendingInput.equals("")) 
                {
                    GameScreen2.showMessage(StringTable5.errNameEmpty);
                    return;
                }
                GameScreen2.showPanel(StringTable5.confirmSave, new MenuItem(StringTable5.labelSaveYes, this, constTable[55], null), new MenuItem(StringTable5.labelNo, this, constTable[56], null));
                return;
            case 20051:
                GameState.getInstance().enterFullScreen();
                return;
            case 20052:
                GameMidlet.openUrl(quitLink);
                return;
            // Unlike 20001 to 20006, these two cases set levelFlag from constTable[57] and leave
            // levelType unchanged.
            case 200041:
                GameScreen2.menuState.active = constTable[0] != 0;
                GameMidlet.currentLevel = GameMidlet.levelNames[constTable[9]];
                GameMidlet.levelFlag = constTable[57];
                level = GameMidlet.levelIndexes[constTable[9]];
                StringTable5.writeByte(levelKey, level);
                submitForm();
                return;
            case 200042:
                GameScreen2.menuState.active = constTable[0] != 0;
                GameMidlet.currentLevel = GameMidlet.levelNames[constTable[9]];
                GameMidlet.levelFlag = constTable[57];
                level = GameMidlet.levelIndexes[constTable[9]];
                StringTable5.writeByte(levelKey, level);
                submitForm();
                return;
            // Sends the text kept by case 20041 after showing the loading alert, opening the link
            // and showing the sending alert.
            case 200421:
                GameScreen2.resetInputs();
                String pin = this.pendingInput;
                GameMidlet.currentLevel = GameMidlet.levelNames[constTable[9]];
                GameScreen2.showAlert(StringTable5.msgLoading);
                GameScreen2.openExternalLink();
                GameScreen2.showAlert(StringTable5.msgSending);
                OutgoingPackets.getInstance().sendTextG(pin);
                return;
            case 200422:
                GameScreen2.showMessage(StringTable5.joinWithHash(StringTable5.keyCode, this.pendingInput));
                return;
            default:
                return;
        }
    }

    /**
     * Resets validationState and loads the logo. It runs from the static initializer after
     * logoPath and constTable exist; logoImage may end up null, which draw() allows for.
     */
    public static void loadAssets() 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
            validationState = constTable[0];
            logoImage = GameScreen2.loadImage(logoPath);
    }

    public static GameScreen getInstance() 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        return instance;
    }

    /**
     * Paints the background and then either the form, when no other screen is active, or the
     * wrapped tip lines; the version text and the base menu are drawn on top in every case.
     */
    @Override
    public final void draw(ScaledGraphics g) 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        g.setColor(constTable[0]);
        g.fillRect(constTable[0], constTable[0], GameScreen2.screenWidth, GameScreen2.screenHeight);
        GameScreen2.drawBackground(g);
       
        // Short screens move the logo five pixels lower.
        int logoY = this.nameField.top - constTable[29];
        if (GameScreen2.screenHeight <= constTable[30]) 
        {
            logoY += 5;
        }
        if (GameScreen2.activeScreen == null) 
        {
            if (this.extendedMode) 
            {
	            StringTable3.drawFramedBox(GameScreen2.cellWidth - constTable[31], this.nameField.top - constTable[32], constTable[33], constTable[34], g);
            } else {
	            StringTable3.drawFramedBox(GameScreen2.cellWidth - constTable[31], this.nameField.top - constTable[32], constTable[33], constTable[35], g);
            }
            if (GameScreen2.screenHeight > constTable[18] && logoImage != null) 
            {
            	 g.drawImage(logoImage, GameScreen2.cellWidth, logoY - constTable[2], constTable[21]);
            }
            this.nameField.paint(g);
            this.passwordField.paint(g);
            if (this.extendedMode) 
            {
                this.confirmField.paint(g);
                this.extraField.paint(g);
            }
            // The clip is reset to the full screen so the labels drawn next cover the whole screen
            // whatever clip was set before.
            g.setClip(constTable[0], constTable[0], GameScreen2.screenWidth, GameScreen2.screenHeight);
            // Wide screens draw each label inside its empty field, with a different font for a
            // focused field; narrow screens draw short labels to the left of the fields instead.
            if (GameScreen2.screenWidth > constTable[12]) 
            {
                if (this.nameField.getText().equals("")) 
                {
                    if (!this.nameField.focused) 
                    {
                        BitmapFont.fontGreen.drawString(g, StringTable5.nameTitle, this.nameField.left + constTable[8], this.nameField.top + constTable[36], constTable[0]);
                    } else {
                        BitmapFont.fontMenu.drawString(g, StringTable5.nameTitle, this.nameField.left + constTable[8], this.nameField.top + constTable[36], constTable[0]);
                    }
                }
                if (this.passwordField.getText().equals("")) 
                {
                    if (!this.passwordField.focused) 
                    {
                        BitmapFont.fontGreen.drawString(g, StringTable5.passwordTitle, this.passwordField.left + constTable[8], this.passwordField.top + constTable[36], constTable[0]);
                    } else {
                        BitmapFont.fontMenu.drawString(g, StringTable5.passwordTitle, this.passwordField.left + constTable[8], this.passwordField.top + constTable[36], constTable[0]);
                    }
                }
                if (this.extendedMode) 
                {
                    if (this.confirmField.getText().equals("")) 
                    {
                        if (!this.confirmField.focused) 
                        {
                            BitmapFont.fontGreen.drawString(g, StringTable5.confirmFieldLabel, this.confirmField.left + constTable[8], this.confirmField.top + constTable[36], constTable[0]);
                            BitmapFont.fontGreen.drawString(g, StringTable5.passwordTitle, this.confirmField.left + constTable[37], this.confirmField.top + constTable[36], constTable[0]);
                        } else {
                            BitmapFont.fontMenu.drawString(g, StringTable5.confirmFieldLabel, this.confirmField.left + constTable[8], this.confirmField.top + constTable[36], constTable[0]);
                            BitmapFont.fontMenu.drawString(g, StringTable5.passwordTitle, this.confirmField.left + constTable[37], this.confirmField.top + constTable[36], constTable[0]);
                        }
                    }
                    if (this.extraField.getText().equals("")) 
                    {
                        if (!this.extraField.focused) 
                        {
                            BitmapFont.fontGreen.drawString(g, extraLabelText, this.extraField.left + constTable[8], this.extraField.top + constTable[8], constTable[0]);
                        } else {
                            BitmapFont.fontMenu.drawString(g, extraLabelText, this.extraField.left + constTable[8], this.extraField.top + constTable[8], constTable[0]);
                        }
                    }
                }
            } else {
                if (this.nameField.getText().equals("")) 
                {
                    BitmapFont.fontGreen.drawString(g, StringTable5.nameShort, this.nameField.left - constTable[22], this.nameField.top + constTable[36], constTable[0]);
                }
                if (this.passwordField.getText().equals("")) 
                {
                    BitmapFont.fontGreen.drawString(g, StringTable5.passwordShort, this.passwordField.left - constTable[22], this.passwordField.top + constTable[36], constTable[0]);
                }
                // On narrow screens, the confirm and extra labels in the registration layout are
                // drawn whether or not those fields contain text.
                if (this.extendedMode) 
                {
                    BitmapFont.fontGreen.drawString(g, StringTable5.confirmShort, this.confirmField.left - constTable[22], this.confirmField.top - constTable[3], constTable[0]);
                    BitmapFont.fontGreen.drawString(g, StringTable5.passwordShort, this.confirmField.left - constTable[22], this.confirmField.top + constTable[38], constTable[0]);
                    BitmapFont.fontGreen.drawString(g, extraLabelText, this.extraField.left - constTable[22], this.extraField.top + constTable[8], constTable[0]);
                }
            }
        } else if (this.tipLines != null) 
        {
            for (int k = constTable[0]; k < this.tipLines.length; k++) 
            {
                BitmapFont.fontKeypad.drawStringOutlined(g, this.tipLines[k], GameScreen2.screenWidth / constTable[2], this.nameField.top - constTable[32] + k * constTable[39], constTable[2], BitmapFont.fontMenu);
            }
        }
        String versionText = LevelMenuScreen.defaultKey;
        BitmapFont.fontMenu.drawString(g, versionText, GameScreen2.screenWidth - constTable[8], constTable[8], constTable[3]);
        super.draw(g);
    }
    
    /**
     * Reverses a three-step transform for each byte: XOR with i*13, XOR with one key byte, then
     * subtract another key byte, both key bytes picked by masking to 16 positions. The last two
     * input bytes hold a big-endian 16-bit checksum. It is computed as sum = sum*31 + byte,
     * keeping the low 16 bits after each step; a mismatch or invalid UTF-8 returns an empty
     * string.
     */
    private static String decodeString21(byte[] enc) 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        int len = enc.length - 2;
        byte[] raw = new byte[len];
    	byte[] k = {};
        for (int i = 0; i < len; i++) 
        {
            byte b = (byte)(enc[i] & 0xFF);
            b = (byte)(b ^ ((i * 13) & 0xFF));
            b = (byte)(b ^ (k[(i * 7 + 3) & 0x0F] & 0xFF));
            b = (byte)((b - (k[i & 0x0F] & 0xFF)) & 0xFF);
            raw[i] = b;
        }
        int sum = 0;
        for (int i = 0; i < len; i++) 
        {
            int v = raw[i] & 0xFF;
            sum = (v + (sum * 31)) & 0xFFFF;
        }
        int expected = ((enc[len] & 0xFF) << 8) | (enc[len + 1] & 0xFF);
        if (sum != expected) 
        {
            return "";
        }
        try 
        {
            return new String(raw, 0, len, "UTF-8");
        } catch (Exception e) 
        {
            return "";
        }
    }
         
    /**
     * Sends the registration data: it marks the level chosen by constTable[9], shows alerts around
     * opening the link, sends the client info, and then sends the name, password and extra text.
     * The password and extra text are sent untrimmed.
     */
    private void login(String username) 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        GameMidlet.currentLevel = GameMidlet.levelNames[constTable[9]];
        GameScreen2.showAlert(StringTable5.msgLoading);
        GameScreen2.openExternalLink();
        GameScreen2.showAlert(StringTable5.msgLogging);
        OutgoingPackets.getInstance().sendClientInfo();
        String pwd = this.passwordField.getText();
        String extra = this.extraField.getText();
        OutgoingPackets.getInstance().sendThreeStrings(username, pwd, extra);
    }
    
    /**
     * Sets the live music flag and stores one of two byte values under musicKey so the choice
     * persists.
     */
    private static void setSoundEnabled(boolean enabled) 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        GameScreen2.musicOn = enabled;
        StringTable5.writeByte(musicKey, enabled ? constTable[3] : constTable[2]);
    }
    
    /**
     * Runs once per frame to advance the animation, ease currentX and choose the soft buttons.
     * Because the buttons are reassigned on every call, button choices made elsewhere last only
     * until the next frame.
     */
    @Override
    public final void reset() 
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
        // animTick counts up and wraps back to constTable[11] once it passes a bound derived from
        // the screen width.
        GameState.animTick += constTable[3];
        if (GameState.animTick > GameScreen2.screenWidth * constTable[21] + constTable[11]) 
        {
            GameState.animTick = constTable[11];
        }
        this.nameField.tick();
        this.passwordField.tick();
        if (this.extendedMode) 
        {
            this.confirmField.tick();
            this.extraField.tick();
        }
        if (this.targetX != this.currentX) 
        {
            // Each frame closes a fraction of the gap set by the shift. With a shift of 1, going
            // from 0 to 100 gives 50, 75, 87 and so on. Approaching from below it can stop one
            // short, since 1 >> 1 is 0, while -1 >> 1 stays -1.
            this.currentX += (this.targetX - this.currentX) >> constTable[3];
        }
        if (GameScreen2.isCompact) 
        {
        	this.firstButton = null;
            if (this.extendedMode) 
            {
                this.thirdButton = this.extendedMenu;
            } else {
                this.thirdButton = this.mainMenu;
            }
        } else if (this.extendedMode) 
        {
            this.firstButton = this.extendedMenu;
        } else if (this.selectedField == constTable[2]) 
        {
            this.firstButton = this.loadingMenu;
            if (this.soundOn) 
            {
                this.firstButton.text = StringTable5.textSoundOn;
            } else {
                this.firstButton.text = StringTable5.textSoundOff;
            }
        } else {
            this.firstButton = this.mainMenu;
        }
        // The bounce runs while bounceAmount is non-negative. The offset moves by the amount, the
        // amount grows or shrinks by fadeSpeed, and the direction flips when the amount reaches
        // zero or the offset goes above zero. Each flip above zero takes away twice fadeSpeed, so
        // the motion dies out.
        if (this.bounceAmount >= 0) 
        {
            this.bounceOffset += this.bounceDirection * this.bounceAmount;
            this.bounceAmount += this.bounceDirection * this.fadeSpeed;
            if (this.bounceAmount <= 0) 
            {
                this.bounceDirection = -this.bounceDirection;
            }
            if (this.bounceOffset > 0) 
            {
                this.bounceDirection = -this.bounceDirection;
                this.bounceAmount -= constTable[2] * this.fadeSpeed;
            }
        }
        // Every constTable[11] frames the tip advances to the next entry, wraps back to
        // constTable[0] past the end, and is wrapped again to fit the screen width.
        if (this.tipIndex >= 0 && GameScreen2.frameCounter % constTable[11] == 0) 
        {
            this.tipIndex += constTable[3];
            if (this.tipIndex >= StringTable5.menuItems.length) 
            {
            	( this).tipIndex = constTable[0];
            }
            this.tipLines = BitmapFont.fontKeypad.wrapToArray(StringTable5.menuItems[this.tipIndex], GameScreen2.screenWidth - constTable[28]);
        }
    }

    @Override
    public final void onHide()
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
    	super.onHide();
    }

    @Override
    public final void enterFullScreen()
    {
    	if(guardCounter != guardCounter)
    	{
    		int guard = guardCounter;
    	}
            // A session code is generated and stored only when none can be read back, so later
            // entries keep the first code.
            if (StringTable5.decodeString(sessionKey) == null) 
            {
                StringTable5.saveString(sessionKey, LevelMenuScreen.generateCode());
            }
        	this.currentX = constTable[1];
        	// Shows the login layout and ends with the loadingScreenId item as secondButton, the
        	// counterpart of resetScreen().
        	this.extendedMode = constTable[0] != 0;
        	GameState.lastScreenHeight = GameScreen2.screenHeight;
        	if (GameScreen2.screenMode == constTable[2]) 
        	{
        	    GameScreen2.idle();
        	} else {
        	    byte idleType = (byte) GameState3.seedValue;
        	    GameScreen2.idle();
        	}
        	super.enterFullScreen();
        	if (GameState.pendingTarget != null) 
        	{
        	    GameState.pendingTarget = null;
        	}
        	if (GameScreen2.menuState != null) 
        	{
        	    GameScreen2.menuState = new ListMenu();
        	}
        	GameScreen2.musicOn = constTable[0] != 0;
        	// Restores debugFlag from the byte under soundKey. A stored value of zero or less is
        	// treated as unset and is replaced by the default, and values that match neither
        	// constant leave the flag as it was.
        	int debugState = StringTable5.decodeByte(soundKey);
        	if (debugState <= 0) 
        	{
        		StringTable5.writeByte(soundKey, constTable[3]);
        	    GameState.debugFlag = constTable[3] != 0;
        	} else if (debugState == constTable[3]) 
        	{
        	    GameState.debugFlag = constTable[3] != 0;
        	} else if (debugState == constTable[2]) 
        	{
        	    GameState.debugFlag = constTable[0] != 0;
        	}
        	// Restores FeatureFlags.enabled the same way, except that only a negative value counts
        	// as unset, so a stored zero that matches neither constant leaves the flag unchanged.
        	int vibState = StringTable5.decodeByte(vibrationKey);
        	if (vibState < 0) 
        	{
        	    StringTable5.writeByte(vibrationKey, constTable[3]);
        	    FeatureFlags.enabled = constTable[3] != 0;
        	} else if (vibState == constTable[3]) 
        	{
        		FeatureFlags.enabled = constTable[3] != 0;
        	} else if (vibState == constTable[2]) 
        	{
        		FeatureFlags.enabled = constTable[0] != 0;
        	}
        	this.secondButton = this.currentMenu = new MenuItem(loadingScreenId, this, constTable[4], null);	
    }
}
