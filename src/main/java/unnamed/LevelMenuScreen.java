/*
 * Shows the game's start menu: a column of caption rows taken from StringTable5, plus a server
 * chooser, and turns the choices into login requests sent through OutgoingPackets. The static
 * block decodes the storage keys and the numericConstants table, then loadSavedState reads the
 * saved and pending account fields; those fields decide which row layout enterFullScreen,
 * handleInput, reset and draw use. enterFullScreen lays out the menu and builds the shared
 * MenuItem groups. handleInput and reset map the highlighted row onto those groups, and onAction
 * receives the commands they send along with the server-list commands. reset also polls the
 * AutoPlayer schedule and may open a network connection.
 */
package unnamed;

import java.util.Calendar;

public final class LevelMenuScreen extends GameMenu implements EventHandler {


	/**
	 * Left edge of the menu block, recomputed in enterFullScreen; the row rectangles in draw and
	 * the touch rectangle in handleInput are both offset from it and from originY.
	 */
	private int originX;
	/**
	 * Account name restored by loadSavedState and persisted under savedNameKey. loadSavedState
	 * turns null into "", so the equals calls in handleInput, reset and draw have a string to work
	 * on.
	 */
	public static String savedName;
	private static String resetKey;
	private static String firstLabel;
	private static MenuItem primaryOption;
	/**
	 * Name waiting to replace savedName. Commands 10001 and 1003 move it and pendingValue into the
	 * saved pair, write both through StringTable5.saveString and blank it. Any non-empty value
	 * switches the menu to the account layout.
	 */
	public static String pendingName;
	/**
	 * Every layout size, table index and command offset in this class comes from this table, which
	 * initNumbers fills; it must be built before the constructor or any menu method runs.
	 */
	private static int[] numericConstants;
	private static String timePrefix;
	/**
	 * Highlighted row. handleInput wraps it, and reset and handleInput check it against the option
	 * group's length before indexing.
	 */
	private int selectedIndex6;
	private static MenuItem quaternaryOption;
	private static String clockPrefix;
	private static String numberTableSource;
	private static MenuItem secondaryOption;
	private static String storedCodeKey;

	
	private static int opaqueCheckValue;
	private static String savedNameKey;

	private static String secondLabel;
	public static String defaultKey;
	private static String savedValueKey;
	private static String defaultKeyValue;
	public static String pendingValue;
	public static String savedValue;
	private int originY;
	private static String selectedLevelKey;
	private int menuWidth2;
	private int menuHeight;
	private static String levelPrefix;
	/**
	 * Two MenuItem rows: entry 2 holds the layout without an account, and entry 6 holds
	 * quaternaryOption followed by the same three items. enterFullScreen builds them lazily and
	 * loadSavedState discards them.
	 */
	private static MenuItem[][] optionGroups;
	private static MenuItem tertiaryOption;
	/**
	 * Row captions painted by draw. Its length sets how many rows are drawn and where handleInput
	 * wraps. It is sized with the same table entries (23 and 5) as the two option groups, so
	 * caption i belongs to item i.
	 */
	private static String[] optionLabels;








    static {
		// initStrings must come first: it decodes numberTableSource, which initNumbers unpacks, as
		// well as the storage keys and defaultKeyValue that the next two steps read.
		initStrings();
		initNumbers();
		defaultKey = defaultKeyValue;
		// Reads the persisted account so that the first enterFullScreen already knows which layout
		// to build.
		loadSavedState();
    }

    /**
     * Picks the server whose name id equals the byte stored under selectedLevelKey, and falls back
     * to slot entry 1 when none matches. The return leaves the loop at the first match, so with
     * duplicate ids the lowest index wins.
     */
    public LevelMenuScreen() {
    	selectedIndex6=numericConstants[0];
        GameScreen2.menuState.selectedId = GameMidlet.serverNameIds[numericConstants[1]];
        GameMidlet.host = GameMidlet.serverHosts[numericConstants[1]];
        for (int i = numericConstants[2]; i < GameMidlet.serverNameIds.length; i++) {
            if (StringTable5.decodeByte(selectedLevelKey) == GameMidlet.serverNameIds[i]) {
                GameScreen2.menuState.selectedId = GameMidlet.serverNameIds[i];
                GameMidlet.host = GameMidlet.serverHosts[i];
                return;
            }
        }
    }




    /**
     * Lays out the menu for the current screen and prepares its buttons and captions. It calls
     * super.enterFullScreen before clearing the overlay. It then picks a background, sizes and
     * places the block, builds the shared option items once, chooses the caption set from the
     * account fields, restores the server choice as the constructor does, and makes sure a
     * generated code is stored.
     */
    @Override
    public final void enterFullScreen() {
		if (opaqueCheckValue != opaqueCheckValue) {
			int copy = opaqueCheckValue;
		}

        GameState.viewHeight = GameScreen2.screenHeight;
        if (GameScreen2.displayMode == numericConstants[3]) {
            GameScreen2.idle();
        } else {
        	byte previousByte = TileMap.backgroundId;
            GameScreen2.idle();
        }
        super.enterFullScreen();
        if (GameState.activeOverlay != null) {
        	GameState.activeOverlay = null;
        }
        // currentTimeMillis is positive, so the remainder is 0 to 8. The next check replaces two
        // of those values with entry 5, so those two never stay as the background.
        TileMap.backgroundId = (byte)(System.currentTimeMillis() % 9);
        if (TileMap.backgroundId==numericConstants[4]||TileMap.backgroundId==numericConstants[1]) {
			TileMap.backgroundId = (byte)numericConstants[5];
		}
        // The scroll offset restarts at entry 7, the same value reset wraps back to.
        GameState.setScrolling(numericConstants[6] != 0);
        GameState.scrollOffset = numericConstants[7];
        // Default block size. It is replaced by the smaller pair below when the width equals entry
        // 10 or the height is at most entry 11.
        menuWidth2=numericConstants[8];
        menuHeight=numericConstants[9];
        if(GameScreen2.screenWidth==numericConstants[10]||GameScreen2.screenHeight<=numericConstants[11]){
            menuWidth2=numericConstants[12];
            menuHeight=numericConstants[13];
        }
        // Screen size and block size are each divided by the same entry before subtracting, so the
        // origin follows both the screen and the chosen block size.
        this.originX=GameScreen2.screenWidth/ numericConstants[3] - menuWidth2/ numericConstants[3];
        this.originY=GameScreen2.screenHeight/ numericConstants[3] - menuHeight/ numericConstants[3];
        // Short screens lift the block by a further entry 15.
        if(GameScreen2.screenHeight<=numericConstants[14]){
            this.originY-= numericConstants[15];
		}
        // The exit soft key sends entry 16 to GameScreen2.instance rather than to this screen's
        // onAction.
        this.thirdButton = new MenuItem(StringTable5.exitLabel, GameScreen2.instance,numericConstants[16], null);
        // Guest mode starts the highlight at entry 0; other sessions start at entry 2.
        selectedIndex6=numericConstants[0];
        if (!GameScreen2.guestMode) {
        	selectedIndex6=numericConstants[2];
		}
        if ( GameScreen2.guestMode &&GameScreen2.screenWidth>=numericConstants[17]) {
        	thirdButton.screenX = GameScreen2.screenWidth/numericConstants[3]+numericConstants[18];
		}
        // Built only once per loadSavedState. The items are static, so the guest-mode captions
        // chosen here stay until loadSavedState clears primaryOption and the groups. Each item
        // sends its command (entries 19 to 22) back to this screen's onAction.
        if (primaryOption == null) {
            primaryOption = new MenuItem(GameScreen2.guestMode?"":StringTable5.selectLabel, this, numericConstants[19], null);
            secondaryOption = new MenuItem(GameScreen2.guestMode?"":StringTable5.selectLabel, this, numericConstants[20], null);
            tertiaryOption = new MenuItem(GameScreen2.guestMode?"":StringTable5.selectLabel, this, numericConstants[21], null);
            quaternaryOption = new MenuItem(GameScreen2.guestMode?"":StringTable5.selectLabel, this, numericConstants[22], null);
            // Row entry 6 holds the three items of row entry 2, each one slot later, after
            // quaternaryOption; this matches the caption shift below.
            MenuItem[][] groups = new MenuItem[numericConstants[3]][];
            int firstRow = numericConstants[2];
            MenuItem[] row0 = new MenuItem[numericConstants[23]];
            row0[numericConstants[2]] = primaryOption;
            row0[numericConstants[6]] = secondaryOption;
            row0[numericConstants[3]] = tertiaryOption;
            groups[firstRow] = row0;
            int secondRow = numericConstants[6];
            MenuItem[] row1 = new MenuItem[numericConstants[5]];
            row1[numericConstants[2]] = quaternaryOption;
            row1[numericConstants[6]] = primaryOption;
            row1[numericConstants[3]] = secondaryOption;
            row1[numericConstants[23]] = tertiaryOption;
            groups[secondRow] = row1;
            optionGroups = groups;
        }
        // The account layout is used when a saved or a pending name exists. In it the account
        // caption takes play's slot and every other caption moves one slot on.
        if((LevelMenuScreen.savedName==null||LevelMenuScreen.savedName.equals(""))&&LevelMenuScreen.pendingName.equals(""))
        {

            String[] labels = new String[numericConstants[23]];
            labels[numericConstants[2]] = StringTable5.playLabel;
            labels[numericConstants[6]] = StringTable5.registerLabel;
            labels[numericConstants[3]] = StringTable5.serverLabel;
            optionLabels = labels;
        }
        else{
            String[] labels = new String[numericConstants[5]];
            labels[numericConstants[2]] = StringTable5.accountLabel;
            labels[numericConstants[6]] = StringTable5.playLabel;
            labels[numericConstants[3]] = StringTable5.registerLabel;
            labels[numericConstants[23]] = StringTable5.serverLabel;
            optionLabels = labels;
        }
        // Same server restore as the constructor, repeated so that a choice stored while the menu
        // was away is reloaded; here break ends the scan at the first match.
        GameScreen2.menuState.selectedId = GameMidlet.serverNameIds[numericConstants[1]];
        GameMidlet.host = GameMidlet.serverHosts[numericConstants[1]];
        for (int index = numericConstants[2]; index < GameMidlet.serverNameIds.length; index++) {
            if (StringTable5.decodeByte(selectedLevelKey) == GameMidlet.serverNameIds[index]) {
                GameScreen2.menuState.selectedId = GameMidlet.serverNameIds[index];
                GameMidlet.host = GameMidlet.serverHosts[index];
                break;
            }
        }
		// A code is generated and persisted only when nothing is stored under storedCodeKey, so an
		// existing code survives later visits.
		if (StringTable5.decodeString(storedCodeKey) == null) {
			StringTable5.saveString(storedCodeKey, generateCode());
		}
    }



    /**
     * Dispatches commands from the option items, the server list built by command 1002 and the
     * confirmation panels. A server command switches host, port and serverCode together and stores
     * the chosen name id under selectedLevelKey, so the constructor and enterFullScreen can
     * restore it.
     */
    @Override
    public final void onAction(int command, Object argument){
        if (opaqueCheckValue != opaqueCheckValue) {
        	int copy = opaqueCheckValue;
        }

        // Commands from entry 37 up to, but not including, entry 37 plus the host count are picks
        // from the list built by command 1002, which adds entry 37 to each index. A command in
        // that range is handled here and never reaches the switch; entry 37 plus 3 selects slot 3.
        if (GameMidlet.serverHosts != null
                &&
                (command >= numericConstants[37] && command < numericConstants[37]+ GameMidlet.serverHosts.length)
        ) {
            int index = command - numericConstants[37];
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[index];
            GameMidlet.port = GameMidlet.serverPorts[index];
            GameMidlet.serverCode = GameMidlet.serverCodes[index];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[index]);
        return;
        } switch (command) {
        // Fixed commands 20000 to 20008 each select one server slot named by a table entry, using
        // the same four steps as the list branch.
        case 20000:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[2]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[2]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[2]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[2]]);
            break;
        case 20001:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[6]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[6]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[6]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[6]]);
            break;
        case 20002:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[3]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[3]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[3]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[3]]);
            break;
        case 20003:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[23]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[23]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[23]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[23]]);
            break;
        case 20004:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[5]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[5]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[5]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[5]]);
            break;
        case 20005:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[4]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[4]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[4]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[4]]);
            break;
        case 20006:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[1]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[1]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[1]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[1]]);
            break;
        case 20007:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[43]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[43]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[43]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[43]]);
            break;
        case 20008:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[28]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[28]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[28]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[28]]);
            break;
            // These two use the host, code and name id of slot entry 1 but take the port from
            // entries 44 and 45 instead of serverPorts.
            case 200041:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[1]];
            GameMidlet.port = numericConstants[44];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[1]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[1]]);
            break;
            case 200042:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[1]];
            GameMidlet.port = numericConstants[45];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[1]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[1]]);
            break;
        case 200043:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[36]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[36]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[36]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[36]]);
            break;
        case 200044:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[15]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[15]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[15]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[15]]);
            break;
        case 200045:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[29]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[29]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[29]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[29]]);
            break;
        case 200046:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[30]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[30]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[30]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[30]]);
            break;
        case 200047:
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[31]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[31]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[31]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[31]]);
            break;
        // When hasSavedName reports true and the name is non-empty, a confirmation panel is shown
        // first: its account item sends entry 38 back here and its cancel item sends entry 39 to
        // GameScreen2.instance. Otherwise it logs in with "-1", resetKey and defaultKey.
        case 1000:
            if (hasSavedName()&&!savedName.equals("")){
               	GameScreen2.showPanel(StringTable5.confirmText,
            			new MenuItem(StringTable5.accountLabel,this,numericConstants[38],null),
            			new MenuItem(StringTable5.cancelLabel,GameScreen2.instance,numericConstants[39],null));
            	return;
            }
            LevelMenuScreen.resetSession();
            OutgoingPackets.getInstance().sendLoginInfo("-1",LevelMenuScreen.resetKey, LevelMenuScreen.defaultKey);
           break;
        // Sends the same "-1" login as command 1000, then either promotes the pending account or,
        // when there is none, applies the server choice noted below.
        case 10001:
        	LevelMenuScreen.resetSession();
        	OutgoingPackets.getInstance().sendLoginInfo("-1", LevelMenuScreen.resetKey, LevelMenuScreen.defaultKey);
        	if (!LevelMenuScreen.pendingName.equals("")) {
        		LevelMenuScreen.savedName = LevelMenuScreen.pendingName;
            	LevelMenuScreen.savedValue = LevelMenuScreen.pendingValue;
            	LevelMenuScreen.pendingName = "";
            	LevelMenuScreen.pendingValue="";
				StringTable5.saveString(LevelMenuScreen.savedNameKey, LevelMenuScreen.savedName);
				StringTable5.saveString(LevelMenuScreen.savedValueKey, LevelMenuScreen.savedValue);
				break;
			}
        	// no pending account: same selection as command 200043
            GameScreen2.menuState.active = numericConstants[2] != 0;
            GameMidlet.host = GameMidlet.serverHosts[numericConstants[36]];
            GameMidlet.port = GameMidlet.serverPorts[numericConstants[36]];
            GameMidlet.serverCode = GameMidlet.serverCodes[numericConstants[36]];
            StringTable5.writeByte(selectedLevelKey, GameMidlet.serverNameIds[numericConstants[36]]);
            break;
        // With no non-empty name accepted by hasSavedName, or while a pending name exists, control
        // passes straight to soundManager. Otherwise a confirmation panel appears whose continue
        // item sends entry 40 back here.
        case 1001:
            if (!hasSavedName()||savedName.equals("")||!pendingName.equals(""))
            {
            	GameScreen2.soundManager.enterFullScreen();
            	break;
			}
            GameScreen2.showPanel(StringTable5.confirmText,
            			new MenuItem(StringTable5.continueLabel,this,numericConstants[40],null),
            			new MenuItem(StringTable5.cancelLabel,GameScreen2.instance,numericConstants[39],null));
            break;
        // Builds the server chooser. First comes an optional item whose caption and command depend
        // on GameScreen.validationState, then one item per host whose command is its index plus
        // entry 37; the range check at the top catches those.
        case 1002:
            SyncVector items = new SyncVector();
            if (GameScreen.validationState == numericConstants[6]) {
                items.addElement(new MenuItem(LevelMenuScreen.firstLabel, this, numericConstants[41], null));
            } else if (GameScreen.validationState == numericConstants[3]) {
                items.addElement(new MenuItem(LevelMenuScreen.secondLabel, this, numericConstants[42], null));
            }

            for(int index = numericConstants[2]; index < GameMidlet.serverHosts.length; ++index) {
                items.addElement(new MenuItem(StringTable2.strings[GameMidlet.serverNameIds[index]], this, index + numericConstants[37], null));
            }

            GameScreen2.menuState.setItems(items);

            // A stored byte equal to entry 0 counts as nothing stored, and guests keep the default
            // highlight.
            if (StringTable5.decodeByte(selectedLevelKey) != numericConstants[0]&& !GameScreen2.guestMode) {
                GameScreen2.menuState.selectedId = StringTable5.decodeByte(selectedLevelKey);
            }
            break;
        // Promotes a pending account before logging in, so the login below sends the newest name
        // and value.
        case 1003:
        	LevelMenuScreen.resetSession();
        	if (!pendingName.equals("")) {
				savedName = pendingName;
            	savedValue = pendingValue;
            	pendingName = "";
            	pendingValue="";
				StringTable5.saveString(savedNameKey, savedName);
				StringTable5.saveString(savedValueKey, savedValue);
			}
        	OutgoingPackets.getInstance().sendLoginInfo(LevelMenuScreen.savedName, LevelMenuScreen.savedValue, LevelMenuScreen.defaultKey);
        	break;
		// Clears the active screen before passing control to soundManager.
		case 10004:
			GameScreen2.activeScreen = null;
			GameScreen2.soundManager.enterFullScreen();
			break;
		default:
            break;
        }
    }


	/**
	 * Builds a digit string from entry 30 draws. Each draw comes from Trig.randomRange over
	 * entries 2 and 36, is converted with Integer.toString and appended. A draw with several
	 * digits adds all of them, so the string is at least as long as the draw count.
	 * enterFullScreen stores the result under storedCodeKey only when none is stored.
	 */
	public static String generateCode() {
		if (opaqueCheckValue != opaqueCheckValue) {
			int copy = opaqueCheckValue;
		}

		String code = "";
		for (int index=numericConstants[2]; index < numericConstants[30]; ++index) {
			String digit = Integer.toString(Trig.randomRange(numericConstants[2], numericConstants[36]));
			code = code + digit;
		}
		return code;
	}





	/**
	 * Moves the highlight by key or pointer and fires the matching option item, then lets the
	 * superclass handle its input. Keys at entries 3 and 5 step the row back, and a step below
	 * zero wraps to optionLabels.length minus entry 6. Keys at entries 28 and 1 step it forward,
	 * wrapping past that same limit to entry 2.
	 */
	@Override
    public final void handleInput() {
        if (opaqueCheckValue != opaqueCheckValue) {
        	int copy = opaqueCheckValue;
        }

        if (GameScreen2.keyDown[numericConstants[3]] || GameScreen2.keyDown[numericConstants[5]]  ) {
            this.selectedIndex6 -= numericConstants[6];
            if (this.selectedIndex6 < 0) {
                this.selectedIndex6 = optionLabels.length - numericConstants[6];
            }
        } else if (GameScreen2.keyDown[numericConstants[28]] || GameScreen2.keyDown[numericConstants[1]] ) {
            this.selectedIndex6 += numericConstants[6];
            if (this.selectedIndex6 > optionLabels.length - numericConstants[6]) {
                this.selectedIndex6 = numericConstants[2];
            }
        }

        // Only a touch inside the rectangle spanning the rows fires an item. inputReceived decides
        // whether the pointer's position also moves the highlight first.
        if(GameScreen2.pointerTouched
			&&GameScreen2.isPointerInRect(this.originX+ numericConstants[15], this.originY+ numericConstants[34],
					this.menuWidth2- numericConstants[15],
					numericConstants[35]))
			{
            if(GameScreen2.inputReceived){
                // Integer division drops the remainder, so any point inside a row's band of entry
                // 25 pixels yields that row's index; draw uses the same pitch.
                this.selectedIndex6 = (GameScreen2.pointerY-(this.originY+ numericConstants[34]))/ numericConstants[25];
            }
            // Same layout test as draw and reset: group entry 2 when there is no name at all, the
            // account group otherwise. The bounds check stops a row computed below or past the
            // list from indexing the array.
            if ((savedName.equals("")&&pendingName.equals(""))) {
    			if(this.selectedIndex6>=0&&this.selectedIndex6<optionGroups[numericConstants[2]].length)
            	optionGroups[numericConstants[2]][this.selectedIndex6].fire();
            	}else if(this.selectedIndex6>=0&&this.selectedIndex6<optionGroups[numericConstants[6]].length)
            	optionGroups[numericConstants[6]][this.selectedIndex6].fire();
            }
        // Key states are cleared only after both this method and super.handleInput have read them.
        super.handleInput();
        GameScreen2.clearKeyStates();
    }

    /**
     * Shared first step of the login commands. It calls GameScreen2.openExternalLink only when
     * NetworkClient reports no connection, then always calls GameScreen2.showMenu.
     */
    private static void resetSession() {
    if (opaqueCheckValue != opaqueCheckValue) {
    	int copy = opaqueCheckValue;
    }

    	if (!NetworkClient.getInstance().connected) {
    		GameScreen2.openExternalLink();
		}
        GameScreen2.showMenu();
    }





/**
 * Per-update step. It points firstButton at the highlighted item, advances the background scroll
 * and runs the AutoPlayer schedule before the superclass reset.
 */
@Override
	public final void reset() {
        if (opaqueCheckValue != opaqueCheckValue) {
        	int copy = opaqueCheckValue;
        }

        if ((savedName.equals("")&&pendingName.equals(""))) {
			if(this.selectedIndex6>=0&&this.selectedIndex6<optionGroups[numericConstants[2]].length)
        firstButton=optionGroups[numericConstants[2]][this.selectedIndex6];
        	}else if(this.selectedIndex6>=0&&this.selectedIndex6<optionGroups[numericConstants[6]].length)
        		firstButton=optionGroups[numericConstants[6]][this.selectedIndex6];
		// The scroll advances by entry 6 per call and jumps back to entry 7 once it passes
		// screenWidth times entry 23 plus entry 7, so it cycles over that span.
		if ((GameState.scrollOffset += numericConstants[6])>GameScreen2.screenWidth*numericConstants[23]+numericConstants[7]) {
			GameState.scrollOffset = numericConstants[7];
		}
		AutoPlayer.initSchedules();
        // The schedule runs only when it is enabled, scoreTable has entries and a current task
        // exists; otherwise the else branch clears scheduleActive.
        if (AutoPlayer.scheduleEnabled &&AutoPlayer.scoreTable.length>0&&AutoPlayer.currentTask!=null) {
        	// activeLevels is rebuilt from scoreTable whenever scheduleActive is false, including
        	// right after a connect below has cleared it.
        	if (!AutoPlayer.scheduleActive) {
        		AutoPlayer.scheduleActive=numericConstants[6]!=0;
            	AutoPlayer.activeLevels=AutoPlayer.convertCells(AutoPlayer.scoreTable);
			}
        	// current is one calendar field. combined merges two other fields into one number,
        	// scaled by entry 33, that is compared with the scoreTable values.
        	Calendar calendar = Trig.getCalendar();
        	int current = calendar.get(numericConstants[4]);
        	int combined = calendar.get(numericConstants[29])*numericConstants[33]+calendar.get(numericConstants[30]);
        	for (int index=numericConstants[2]; index < AutoPlayer.scoreTable.length; index++) {
        		// Each entry fires at most once per value of current: it is stamped with current
        		// once combined reaches its value, and is skipped until current changes. The first
        		// stamped entry not excluded through scheduleTimes clears both flags, connects and
        		// ends the scan.
        		if (AutoPlayer.activeLevels[index]!=current&&combined>=AutoPlayer.scoreTable[index]) {
        			AutoPlayer.activeLevels[index]=current;
        			if (!AutoPlayer.exclusionEnabled||!AutoPlayer.containsValue(AutoPlayer.scheduleTimes, AutoPlayer.scoreTable[index])) {
        				AutoPlayer.scheduleActive=numericConstants[2]!=0;
        				AutoPlayer.scheduleUpdated=numericConstants[2]!=0;
        				NetworkClient.getInstance().connect();
        				break;
					}
        		}
        	}
		}else if(AutoPlayer.scheduleActive)AutoPlayer.scheduleActive=numericConstants[2]!=0;
        super.reset();
    }





	/**
	 * Decodes a byte string whose last two bytes hold a big-endian 16-bit checksum of the decoded
	 * body. It returns "" when the checksum differs or when UTF-8 decoding throws. Each body byte
	 * is XORed with (i*13) mod 256 and with one key byte, and then a second key byte is
	 * subtracted.
	 */
	private static String decodeChecked(byte[] encoded) {
		if (opaqueCheckValue != opaqueCheckValue) {
			int copy = opaqueCheckValue;
		}

		int len = encoded.length - 2;
		byte[] decoded = new byte[len];
		
		byte[] key={};
		
		for (int i = 0; i < len; i++) {
			decoded[i] = (byte) (((encoded[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 0x0F] & 0xFF)) - (key[i & 0x0F] & 0xFF));
		}
		
		// Rolling hash kept within 16 bits: for decoded bytes 1 and 2 it is 0*31+1 = 1, then
		// 1*31+2 = 33.
		int checksum = 0;
		for (int i = 0; i < len; i++) {
			checksum = (checksum * 31 + (decoded[i] & 0xFF)) & 0xFFFF;
		}
		
		// The two trailing bytes form the expected value as high*256 + low, so the hash of 33
		// above needs trailing bytes 0 and 33.
		int expectedChecksum = ((encoded[len] & 0xFF) << 8) | (encoded[len + 1] & 0xFF);
		if (checksum != expectedChecksum) {
			return "";
		}
		
		try {
			return new String(decoded, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Paints the menu: it clears the screen with colour entry 2 and draws the background and logo.
	 * Each caption gets a bordered bar, with a highlight bar on the selected row. The soft keys
	 * appear when no screen is active, and the schedule clock while the AutoPlayer schedule runs;
	 * super.draw comes last.
	 */
	@Override
	public final void draw(ScaledGraphics graphics) {
        if (opaqueCheckValue != opaqueCheckValue) {
        	int copy = opaqueCheckValue;
        }

			graphics.setColor(numericConstants[2]);
        graphics.fillRect(numericConstants[2], numericConstants[2], GameScreen2.screenWidth, GameScreen2.screenHeight);
        GameScreen2.drawBackground(graphics);
        graphics.drawImage(GameScreen.logoImage, GameScreen2.cellWidth - GameScreen.logoImage.getWidth()/ numericConstants[3], this.originY+ numericConstants[15]- GameScreen.logoImage.getHeight()/ numericConstants[3],numericConstants[2]);
        // Entry 0 is also the nothing-stored value tested by command 1002. Replacing it with entry
        // 2 keeps the server captions below from indexing StringTable2.strings with it.
        if ( GameScreen2.menuState.selectedId == numericConstants[0]){
        	GameScreen2.menuState.selectedId=numericConstants[2];
		}
        // Rows start at originY plus entry 24 and step by entry 25, the same pitch handleInput
        // divides by, so a touched band maps to the row drawn there.
        int rowBase = this.originY+ numericConstants[24];
        for (int row=numericConstants[2]; row < optionLabels.length; ++row) {
            graphics.setColor(StringTable3.colorEdge);
            graphics.fillRect(this.originX+ numericConstants[15], rowBase + row *  numericConstants[25], this.menuWidth2 -  numericConstants[26], numericConstants[27]);
        StringTable3.drawBorder(this.originX+ numericConstants[15], rowBase + row * numericConstants[25], this.menuWidth2 - numericConstants[26], numericConstants[27], graphics);
            // The highlight is painted over the normal bar, and its border is drawn again on top.
            if (row == this.selectedIndex6) {
            	graphics.setColor(StringTable3.colorHighlight);
        		graphics.fillRect(this.originX+ numericConstants[15], rowBase + row *  numericConstants[25], this.menuWidth2 -  numericConstants[26], numericConstants[27]);
                StringTable3.drawBorder(this.originX+ numericConstants[15], rowBase + row * numericConstants[25], menuWidth2 - numericConstants[26], numericConstants[27], graphics);
        	}
			if (row < optionLabels.length) {
				// The layout choice mirrors handleInput and reset. In the short layout the row at
				// entry 3 appends the selected server's name.
				if ((savedName.equals("")&&pendingName.equals(""))){
					if (row == numericConstants[3]){
						BitmapFont.fontGreen.drawString(graphics,
								optionLabels[row]+(StringTable2.strings[GameScreen2.menuState.selectedId]),
								this.originX + this.menuWidth2 / numericConstants[3],
								rowBase + row * numericConstants[25]  + numericConstants[28],
								numericConstants[3]);
					}
					else{
						BitmapFont.fontGreen.drawString(graphics,
								optionLabels[row] ,
								this.originX + this.menuWidth2 / numericConstants[3],
								rowBase + row * numericConstants[25] + numericConstants[28],
								numericConstants[3]);
					}
				}
				else {
					// The account row shows the pending name when one exists. Otherwise it shows
					// the saved name, unless that name starts with levelPrefix, in which case only
					// the caption appears.
					if(row==0){
						BitmapFont.fontGreen.drawString(graphics,
								optionLabels[row]+((!pendingName.equals(""))?
										(": "+pendingName):(savedName
										.startsWith(levelPrefix))?"":(": "+savedName)),
								this.originX + this.menuWidth2 / numericConstants[3],
								rowBase + row * numericConstants[25] + numericConstants[28],
								numericConstants[3]);
					}
					else if(row==numericConstants[23]){
						BitmapFont.fontGreen.drawString(graphics,
								optionLabels[row]+(StringTable2.strings[GameScreen2.menuState.selectedId]),
								this.originX + this.menuWidth2 / numericConstants[3],
								rowBase + row * numericConstants[25]  + numericConstants[28],
								numericConstants[3]);
					}else{
						BitmapFont.fontGreen.drawString(graphics,
								optionLabels[row] ,
								this.originX + this.menuWidth2 / numericConstants[3],
								rowBase + row * numericConstants[25] + numericConstants[28],
								numericConstants[3]);
					}
						}
			}
        }
    	// The soft keys are hidden while another screen is active on top.
    	if (GameScreen2.activeScreen==null) {
    		StringTable3.drawSoftKeys(graphics, secondButton, firstButton, thirdButton);
		}
			// Clock overlay: the status from AutoPlayer.getStatusText, then three calendar fields,
			// each padded by twoDigit and joined with colons.
			if (AutoPlayer.scheduleEnabled &&AutoPlayer.scheduleActive&&AutoPlayer.scoreTable.length>0) {
				Calendar calendar = Trig.getCalendar();
				String s = twoDigit(calendar.get(numericConstants[29])) + ":" + twoDigit(calendar.get(numericConstants[30]))
						+ ":" + twoDigit(calendar.get(numericConstants[31]));
		        BitmapFont.fontLabel.drawStringOutlined(graphics, clockPrefix+AutoPlayer.getStatusText(), numericConstants[4], numericConstants[4], numericConstants[2], BitmapFont.fontMenu);
		        BitmapFont.fontLabel.drawStringOutlined(graphics, timePrefix+s, numericConstants[4], numericConstants[32], numericConstants[2], BitmapFont.fontMenu);
			}
			
			
		super.draw(graphics);
    }

    /**
     * Prefixes "0" when the value is below entry 15. Because 0 + String.valueOf concatenates, 7
     * under such a threshold becomes "07"; larger values come back unchanged.
     */
    private static String twoDigit(int value) {
        if (opaqueCheckValue != opaqueCheckValue) {
        	int copy = opaqueCheckValue;
        }

        if (value < numericConstants[15]) {
            return 0+String.valueOf(value);
        }
        return String.valueOf(value);
    }

    /**
     * Unpacks numberTableSource into ints, four chars per int, big-endian: chars 0, 0, 1, 2 give
     * 1<<8 | 2 = 258. Trailing chars past a multiple of four are ignored.
     */
    private static void initNumbers() {
		if (opaqueCheckValue != opaqueCheckValue) {
			int copy = opaqueCheckValue;
		}
		
		String source=numberTableSource;
		int count = source.length()/4;
		numericConstants = new int[count];
		for (int index = 0; index < count; index++) {
			numericConstants[index] = (source.charAt(index*4)<<24)|(source.charAt(index*4+1)<<16)|(source.charAt(index*4+2)<<8)|(source.charAt(index*4+3));
		}
	}

    /**
     * Decodes every key, prefix and caption through decodeChecked, plus numberTableSource, which
     * initNumbers needs; this is why the static block runs it first.
     */
    private static void initStrings() {
		if (opaqueCheckValue != opaqueCheckValue) {
			int copy = opaqueCheckValue;
		}
		
		savedNameKey = LevelMenuScreen.decodeChecked(new byte[]{});
		savedValueKey = LevelMenuScreen.decodeChecked(new byte[]{});
		selectedLevelKey = LevelMenuScreen.decodeChecked(new byte[]{});
		storedCodeKey = LevelMenuScreen.decodeChecked(new byte[]{});

		levelPrefix = LevelMenuScreen.decodeChecked(new byte[]{});
		clockPrefix = LevelMenuScreen.decodeChecked(new byte[] { (byte)0x47,(byte)0x60,(byte)0xe9,(byte)0x39,(byte)0x00,(byte)0xf1,(byte)0x59,(byte)0xce,(byte)0xcf,(byte)0x1b,(byte)0x33,(byte)0xd4,(byte)0x06,(byte)0xde });
		timePrefix = LevelMenuScreen.decodeChecked(new byte[] { (byte)0x44,(byte)0x32,(byte)0x07,(byte)0x33,(byte)0x00,(byte)0xd4,(byte)0x5f,(byte)0x48,(byte)0x7d,(byte)0x2a,(byte)0x1d,(byte)0x60,(byte)0x51,(byte)0xc6,(byte)0xf5,(byte)0x6b,(byte)0x79,(byte)0xe8 });
		resetKey = LevelMenuScreen.decodeChecked(new byte[] { (byte)0x77,(byte)0xa3,(byte)0xa8,(byte)0x7e,(byte)0x1b,(byte)0x00,(byte)0x33});
		firstLabel = LevelMenuScreen.decodeChecked(new byte[]{});
		secondLabel = LevelMenuScreen.decodeChecked(new byte[]{});
	defaultKeyValue = LevelMenuScreen.decodeChecked(new byte[]{});
		 numberTableSource = decodeChecked(new byte[] { (byte)0xc5,(byte)0x36,(byte)0x38,(byte)0xc9,(byte)0xa5,(byte)0x0c,(byte)0x85,(byte)0x76,(byte)0x38,(byte)0x8d,(byte)0xfd,(byte)0xce,(byte)0x6c,(byte)0xa6,(byte)0x33,(byte)0x0b,(byte)0x56,(byte)0x25,(byte)0x95,(byte)0x5c,(byte)0xd0,(byte)0x1d,(byte)0x98,(byte)0xdc,(byte)0x68,(byte)0xbd,(byte)0x2d,(byte)0x18,(byte)0x9c,(byte)0x76,(byte)0x03,(byte)0x54,(byte)0x26,(byte)0x55,(byte)0xc5,(byte)0xce,(byte)0x00,(byte)0xed,(byte)0x68,(byte)0xc9,(byte)0xee,(byte)0xed,(byte)0x5d,(byte)0x54,(byte)0xf2,(byte)0x17,(byte)0xd3,(byte)0xab,(byte)0xf6,(byte)0x43,(byte)0x75,(byte)0x3a,(byte)0x70,(byte)0xbd,(byte)0x75,(byte)0xb7,(byte)0x88,(byte)0x1d,(byte)0x8d,(byte)0x06,(byte)0xfc,(byte)0x16,(byte)0xa3,(byte)0x35,(byte)0xa6,(byte)0xb5,(byte)0x25,(byte)0xca,(byte)0xe5,(byte)0xc3,(byte)0x08,(byte)0x77,(byte)0xf8,(byte)0x47,(byte)0xbd,(byte)0xb4,(byte)0xf2,(byte)0xa4,(byte)0x3e,(byte)0xcb,(byte)0x96,(byte)0xe4,(byte)0x95,(byte)0x9a,(byte)0x90,(byte)0x5d,(byte)0x60,(byte)0x87,(byte)0x28,(byte)0x70,(byte)0xaa,(byte)0x3c,(byte)0x5c,(byte)0xb6,(byte)0xbc,(byte)0xd6,(byte)0x0f,(byte)0x15,(byte)0x85,(byte)0xad,(byte)0x85,(byte)0x73,(byte)0xa8,(byte)0xd7,(byte)0x05,(byte)0x60,(byte)0x62,(byte)0x14,(byte)0x8c,(byte)0x86,(byte)0xec,(byte)0x6b,(byte)0x36,(byte)0x45,(byte)0x47,(byte)0x7a,(byte)0x30,(byte)0xfd,(byte)0x95,(byte)0xe7,(byte)0x48,(byte)0xdd,(byte)0x59,(byte)0x44,(byte)0xbc,(byte)0x56,(byte)0x07,(byte)0xbb,(byte)0x06,(byte)0x75,(byte)0xfd,(byte)0x0a,(byte)0x60,(byte)0xcd,(byte)0xbd,(byte)0x37,(byte)0xb8,(byte)0x0d,(byte)0x61,(byte)0x74,(byte)0xec,(byte)0x26,(byte)0x46,(byte)0x8b,(byte)0xd6,(byte)0xa5,(byte)0x06,(byte)0xda,(byte)0x50,(byte)0x9d,(byte)0xdc,(byte)0x47,(byte)0xe8,(byte)0x3d,(byte)0x50,(byte)0xa4,(byte)0x1c,(byte)0xf6,(byte)0xbd,(byte)0x2f,(byte)0xa6,(byte)0xd5,(byte)0x45,(byte)0xe3,(byte)0x80,(byte)0x6d,(byte)0x73,(byte)0xa7,(byte)0xd8,(byte)0x6d,(byte)0x26,(byte)0xfb,(byte)0x4c,(byte)0xc6,(byte)0x8d,(byte)0xe5,(byte)0x04,(byte)0x05,(byte)0x75,(byte)0x51,(byte)0xe4,(byte)0x3d,(byte)0xb5,(byte)0xb4,(byte)0xff,(byte)0x9d,(byte)0x0a,(byte)0x37,(byte)0xea,(byte)0x96,(byte)0x23,(byte)0x7b,(byte)0x49,(byte)0x35,(byte)0xa5,(byte)0xb2,(byte)0x8c,(byte)0x0d,(byte)0x88,(byte)0xbf,(byte)0x8a,(byte)0x11,(byte)0x98 });
	}

	/**
	 * Returns the flag from entry 6 when savedName exists and is empty or starts with levelPrefix,
	 * and the flag from entry 2 otherwise. Commands 1000 and 1001 combine it with a non-empty
	 * check.
	 */
	public static boolean hasSavedName() {
		if (opaqueCheckValue != opaqueCheckValue) {
			int copy = opaqueCheckValue;
		}

		if (savedName != null && (savedName.startsWith(levelPrefix) || savedName.equals(""))) {
			return numericConstants[6] != 0;
		}
		return numericConstants[2] != 0;
	}

	/**
	 * Clears the pending pair and drops the shared option items so that enterFullScreen rebuilds
	 * them. It then reloads the saved pair from StringTable5, replacing null with "" so the equals
	 * checks elsewhere have a string after loading.
	 */
	public static void loadSavedState() {
		if (opaqueCheckValue != opaqueCheckValue) {
			int copy = opaqueCheckValue;
		}

		LevelMenuScreen.pendingName = "";
		LevelMenuScreen.pendingValue = "";
		LevelMenuScreen.primaryOption = null;
		LevelMenuScreen.secondaryOption = null;
		LevelMenuScreen.quaternaryOption = null;
		LevelMenuScreen.tertiaryOption = null;
		LevelMenuScreen.optionGroups = null;
		LevelMenuScreen.savedName = StringTable5.decodeString(LevelMenuScreen.savedNameKey);
		LevelMenuScreen.savedValue = StringTable5.decodeString(LevelMenuScreen.savedValueKey);
		if (LevelMenuScreen.savedName == null) {
			LevelMenuScreen.savedName = "";
		}
		if (LevelMenuScreen.savedValue == null) {
			LevelMenuScreen.savedValue = "";
		}
	}
}
