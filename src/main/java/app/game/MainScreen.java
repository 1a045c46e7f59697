/*
 * Runs a login and registration form with up to four text inputs, a rotating quote shown while a
 * dialog is up, and a set of buttons whose numeric command ids come back through handleCommand.
 * The static initializer fills the string fields, then unpacks numericConstants from one of them,
 * then loads the background image; every instance method reads that table. Each frame, handleInput
 * moves focus by key or touch, update passes typed keys to the focused input, reset animates and
 * chooses which buttons fill the inherited neighbor slots, and draw paints the form. Commands log
 * in through saveCredentials, register through register, or write small preference bytes with
 * StringTable2.writeByte that activate reads back with lookupByte.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class MainScreen extends MenuScreen implements EventHandler
{
	/**
	 * First input: its text is the login name in saveCredentials and the account name in register
	 * and command 2002.
	 */
	private TextInput nameCell;
	private TextInput passwordCell;
	private TextInput thirdCell;
	private TextInput submitCell;
	/**
	 * When set, thirdCell and submitCell are updated, painted and given keys, and touch can reach
	 * them; commands 1002 and 10021 switch it on and off.
	 */
	private boolean extendedLayout;
	/**
	 * Decides whether saveCredentials writes the typed name and password under savedName and
	 * savedPassword or writes empty text there.
	 */
	private boolean rememberMe;
	private int scrollOffset;
	private int scrollTarget;
	/**
	 * rowX is the running top of the input column and rowY the shared width of every input.
	 */
	private int rowX;
	private int rowY;
	/**
	 * Set to numericConstants[0] by loadImages; saveCredentials sets it to numericConstants[3]
	 * when both name and password are blank.
	 */
	public static int emptyState;
	public static Image backgroundImage;
	/**
	 * Index into StringTable2.quoteTexts; reset only rotates quotes while it is zero or more.
	 */
	private int quoteIndex;
	/**
	 * Wrapped lines of the current quote, painted by draw while a dialog is current; null until a
	 * quote has been wrapped.
	 */
	private String[] quotes;
	private static MainScreen instance;
	private Button optionsPage;
	private Button extendedPage;
	private Button mainPage;
	private Button defaultPage;
	public static boolean flagEnabled;
	/**
	 * Index of the focused input: 0 for nameCell, numericConstants[3] for passwordCell,
	 * numericConstants[2] for thirdCell, numericConstants[21] for submitCell, wrapping between
	 * numericConstants[0] and numericConstants[21].
	 */
	private int focusIndex;
	/**
	 * Name typed into the input form by command 20041 and reused by commands 200421 and 200422.
	 */
	private String pendingName;
	/**
	 * The four bounce fields change only in reset, and only while bounceTimer is zero or more.
	 */
	private int bounceOffset;
	private int bounceSpeed;
	private int bounceTimer;
	private int bounceStep;

	/**
	 * Order matters: initNumbers reads numericData, which initStrings sets, and loadImages reads
	 * numericConstants and imagePath, so neither can run earlier.
	 */
	static
	{
		initStrings();
		initNumbers();
		loadImages();
	}

	/**
	 * These static fields have no initializers, so the values written by the static block above
	 * remain. Adding "= null" to any of them would wipe that value, because static initializers
	 * run in textual order.
	 */
	private static String numericData;

	private static String emptyPrefix;

	private static String submitCellHint;

	private static String debugMessage;

	private static String optionKey;

	private static String readySettingKey;

	/**
	 * Lays out the inputs in one column, restores the last login into the first two, and builds
	 * the buttons and neighbor slots.
	 */
	public MainScreen()
	{
		this.rememberMe = numericConstants[0] != 0;
		this.extendedLayout = numericConstants[0] != 0;
		this.quoteIndex = numericConstants[6];
		this.bounceStep = numericConstants[2];
		this.bounceTimer = numericConstants[0];
		this.bounceOffset = numericConstants[7];
		this.bounceSpeed = numericConstants[3];
		this.pendingName = "";
		instance = this;
		this.extendedLayout = numericConstants[0] != 0;
		// The remainder of the clock divided by 9 is 0 to 8; two of those results are replaced by
		// numericConstants[10].
		TileMap.byteType = (byte) (System.currentTimeMillis() % 9L);
		if (TileMap.byteType == numericConstants[8] || TileMap.byteType == numericConstants[9])
		{
			TileMap.byteType = (byte) numericConstants[10];
		}
		if (numericConstants[3] != 0)
		{
			GameWorld.setActive(true);
		}
		else
		{
			GameWorld.setActive(false);
		}
		GameWorld.scrollOffset = numericConstants[11];
		// Screens taller than numericConstants[12] use a different offset from cellHeight for the
		// scroll target.
		if (GameScreen2.screenHeight > numericConstants[12])
		{
			this.scrollTarget = GameScreen2.cellHeight - numericConstants[13];
		}
		else
		{
			this.scrollTarget = GameScreen2.cellHeight - numericConstants[14];
		}
		this.scrollOffset = numericConstants[1];
		// The input width follows the screen width but is clamped, low bound first and then high
		// bound, so if the bounds crossed the high bound would win.
		this.rowY = GameScreen2.screenWidth - numericConstants[15];
		if (this.rowY < numericConstants[16])
		{
			this.rowY = numericConstants[16];
		}
		if (this.rowY > numericConstants[17])
		{
			this.rowY = numericConstants[17];
		}
		this.rowX = GameScreen2.cellHeight - MenuScreen.panelX - numericConstants[8];
		// Short screens ignore the computed top and start the column at a fixed value.
		if (GameScreen2.screenHeight <= numericConstants[18])
		{
			this.rowX = numericConstants[19];
		}
		this.nameCell = new TextInput();
		this.nameCell.initialText = StringTable2.usernameHint;
		this.nameCell.left = GameScreen2.cellWidth - numericConstants[19] - numericConstants[20];
		this.nameCell.top = this.rowX;
		this.nameCell.width = this.rowY;
		this.nameCell.height = MenuScreen.panelX + numericConstants[2];
		this.nameCell.focused = numericConstants[3] != 0;
		this.nameCell.setInputMode(numericConstants[21]);
		this.passwordCell = new TextInput();
		this.passwordCell.initialText = StringTable2.passwordHint;
		this.passwordCell.left = GameScreen2.cellWidth - numericConstants[19] - numericConstants[20];
		// The "+=" moves rowX down and assigns it in one step, so each later cell sits one step
		// below the one before; a start of 100 with a step of 30 gives tops 100, 130, 160 and 190.
		this.passwordCell.top = this.rowX += numericConstants[22];
		this.passwordCell.width = this.rowY;
		this.passwordCell.height = MenuScreen.panelX + numericConstants[2];
		this.passwordCell.focused = numericConstants[0] != 0;
		this.passwordCell.setInputMode(numericConstants[2]);
		this.thirdCell = new TextInput();
		this.thirdCell.initialText = StringTable2.repeatHint;
		this.thirdCell.left = GameScreen2.cellWidth - numericConstants[19] - numericConstants[20];
		this.thirdCell.top = this.rowX += numericConstants[22];
		this.thirdCell.width = this.rowY;
		this.thirdCell.height = MenuScreen.panelX + numericConstants[2];
		this.thirdCell.focused = numericConstants[0] != 0;
		this.thirdCell.setInputMode(numericConstants[2]);
		this.submitCell = new TextInput();
		this.submitCell.initialText = submitCellTitle;
		this.submitCell.left = GameScreen2.cellWidth - numericConstants[19] - numericConstants[20];
		this.submitCell.top = this.rowX += numericConstants[22];
		this.submitCell.width = this.rowY;
		this.submitCell.height = MenuScreen.panelX + numericConstants[2];
		this.submitCell.focused = numericConstants[0] != 0;
		this.submitCell.setInputMode(numericConstants[21]);
		this.rememberMe = numericConstants[3] != 0;

		// MainMenu.currentServer and currentPlace hold the name and password of the last login,
		// which saveCredentials sets; a value starting with emptyPrefix blanks both inputs
		// instead.
		if (MainMenu.currentServer != null)
		{
			if (MainMenu.currentServer.startsWith(emptyPrefix))
			{
				this.nameCell.setText("");
				this.passwordCell.setText("");
			}
			else
			{
				this.nameCell.setText(MainMenu.currentServer);
				this.passwordCell.setText(MainMenu.currentPlace);
			}
		}
		this.focusIndex = numericConstants[0];
		this.mainPage = new Button(StringTable2.selectLabel, this, numericConstants[23], null);
		this.optionsPage = new Button(StringTable2.rememberOffLabel, this, numericConstants[24], null);
		this.extendedPage = new Button(StringTable2.selectLabel, this, numericConstants[25], null);
		new Button(StringTable2.extraLabel, this,
				numericConstants[26], null);
		if (!this.extendedLayout)
		{
			this.leftNeighbor = this.defaultPage = new Button(plainLabel, this,
					numericConstants[4], null);
		}
		else
		{
			this.leftNeighbor = this.defaultPage = new Button(altLabel, this,
					numericConstants[5], null);
		}
		// on simple graphics with a wide screen the main button moves to the bottom slot
		if (GameScreen2.useSimpleGraphics && GameScreen2.screenWidth >= numericConstants[27])
		{
			this.topNeighbor = null;
			this.bottomNeighbor = this.mainPage;
			return;
		}
		// Otherwise mainPage takes the top slot and the bottom slot follows the ticker of the
		// focused input, which is nameCell at this point.
		this.topNeighbor = this.mainPage;
		this.bottomNeighbor = this.nameCell.ticker;
	}

	@Override
	public final void handleInput()
	{
		// One navigation key lowers focusIndex and wraps from below zero to numericConstants[21];
		// the other raises it and wraps past numericConstants[21] back to numericConstants[0].
		if (GameScreen2.keyDownState[numericConstants[2]])
		{
			this.focusIndex -= numericConstants[3];
			if (this.focusIndex < 0)
			{
				this.focusIndex = numericConstants[21];
			}
		}
		else
		{
			if (GameScreen2.keyDownState[numericConstants[40]])
			{
				this.focusIndex += numericConstants[3];
				if (this.focusIndex > numericConstants[21])
				{
					this.focusIndex = numericConstants[0];
				}
			}
		}
		// Clearing the key states here means super.handleInput, called below, no longer sees this
		// navigation press.
		if (GameScreen2.keyDownState[numericConstants[2]] || GameScreen2.keyDownState[numericConstants[40]])
		{
			GameScreen2.clearKeyStates();
			// Exactly one input gets focused and the bottom slot switches to its ticker. In the
			// plain layout, indexes other than name and password leave the focus flags as they
			// were set above.
			if (this.focusIndex == numericConstants[3])
			{
				this.nameCell.focused = numericConstants[0] != 0;
				this.passwordCell.focused = numericConstants[3] != 0;
				this.thirdCell.focused = numericConstants[0] != 0;
				this.submitCell.focused = numericConstants[0] != 0;
				this.bottomNeighbor = this.passwordCell.ticker;
			}
			else
			{
				if (this.focusIndex == 0)
				{
					this.nameCell.focused = numericConstants[3] != 0;
					this.passwordCell.focused = numericConstants[0] != 0;
					this.thirdCell.focused = numericConstants[0] != 0;
					this.submitCell.focused = numericConstants[0] != 0;
					this.bottomNeighbor = this.nameCell.ticker;
				}
				else
				{
					this.nameCell.focused = numericConstants[0] != 0;
					this.passwordCell.focused = numericConstants[0] != 0;
					if (this.extendedLayout)
					{
						if (this.focusIndex == numericConstants[2])
						{
							this.thirdCell.focused = numericConstants[3] != 0;
							this.submitCell.focused = numericConstants[0] != 0;
							this.bottomNeighbor = this.thirdCell.ticker;
						}
						else
						{
							if (this.focusIndex == numericConstants[21])
							{
								this.submitCell.focused = numericConstants[3] != 0;
								this.thirdCell.focused = numericConstants[0] != 0;
								this.bottomNeighbor = this.submitCell.ticker;
							}
						}
					}
				}
			}
		}
		// A touch only changes focusIndex; the focused flags are rewritten in this method only
		// when a navigation key is down.
		if (GameScreen2.isTouched)
		{
			if (GameScreen2.isPointerInRect(this.nameCell.left, this.nameCell.top, this.nameCell.width, this.nameCell.height))
			{
				this.focusIndex = numericConstants[0];
			}
			else
			{
				if (GameScreen2.isPointerInRect(this.passwordCell.left, this.passwordCell.top, this.passwordCell.width,
						this.passwordCell.height))
				{
					this.focusIndex = numericConstants[3];
				}
				else
				{
					if (this.extendedLayout)
					{
						if (GameScreen2.isPointerInRect(this.thirdCell.left, this.thirdCell.top, this.thirdCell.width, this.thirdCell.height))
						{
							this.focusIndex = numericConstants[2];
						}
						else if (GameScreen2.isPointerInRect(this.submitCell.left, this.submitCell.top, this.submitCell.width, this.submitCell.height))
						{
							this.focusIndex = numericConstants[21];
						}
					}
					else if (GameScreen2.isPointerInRect(this.nameCell.left - numericConstants[19], GameScreen2.cellHeight + numericConstants[28],
							numericConstants[13], numericConstants[19]))
					{
						// Flips the flag: from false it takes the low bit of numericConstants[3],
						// and from true the low bit of numericConstants[0].
						this.rememberMe = !this.rememberMe ? (numericConstants[3] & 1) != 0 : (numericConstants[0] & 1) != 0;
						this.focusIndex = numericConstants[2];
					}
				}
			}
		}
		super.handleInput();
		// Cleared again after the inherited handler so no key state carries into the next frame.
		GameScreen2.clearKeyStates();
	}

	/**
	 * Repeats the screen setup of activate but turns extendedLayout on from numericConstants[3]
	 * and uses altLabel for the default button. It does not create the stored code or read the
	 * stored option and flag bytes.
	 */
	public final void reset3()
	{
		this.extendedLayout = numericConstants[3] != 0;
		this.scrollOffset = numericConstants[1];
		GameWorld.viewHeight = GameScreen2.screenHeight;
		if (GameScreen2.selectedIndex == numericConstants[2])
		{
			GameScreen2.clearOverlay();
		}
		else
		{
			GameScreen2.clearOverlay();
		}
		super.activate();
		if (GameWorld.pendingTask != null)
		{
			GameWorld.pendingTask = null;
		}
		// A menu is replaced with a fresh ScrollableMenu only when one already exists; a null
		// gameData stays null.
		if (GameScreen2.gameData != null)
		{
			GameScreen2.gameData = new ScrollableMenu();
		}
		GameScreen2.isReady = numericConstants[0] != 0;
		this.leftNeighbor = this.defaultPage = new Button(altLabel, this, numericConstants[5], null);
	}

	/**
	 * Sets every static string through decodeString4. numericData must be set here before
	 * initNumbers runs.
	 */
	private static void initStrings()
	{
		imagePath = decodeString4(new byte[] {});
		codeKey = decodeString4(new byte[] {});
		optionKey = decodeString4(new byte[] {});
		flagKey = decodeString4(new byte[] {});
		plainLabel = decodeString4(new byte[] {});
		altLabel = decodeString4(new byte[] {});
		submitCellTitle = decodeString4(new byte[] {});
		emptyPrefix = decodeString4(new byte[] {});
		readySettingKey = decodeString4(new byte[] { 106, 88, 39, -61, 0, -85, -27, 20 });
		rememberKey = decodeString4(new byte[] {});
		savedName = decodeString4(new byte[] {});
		savedPassword = decodeString4(new byte[] {});
		submitCellHint = decodeString4(new byte[] {});
		requestUrl = decodeString4(new byte[] {});
		modeKey = decodeString4(new byte[] { 103, 84, 23, -54, 32, -91, -46, -94, 11, 36, 0, -12 });
		positiveLabel = decodeString4(new byte[] {});
		negativeLabel = decodeString4(new byte[] {});
		debugMessage = decodeString4(new byte[] {});
		confirmText = decodeString4(new byte[] {});
		submitLabel = decodeString4(new byte[] {});
		linkTarget = decodeString4(new byte[] {});
		promptText = decodeString4(new byte[] {});
		exitKey = decodeString4(new byte[] {});
		serverKey = decodeString4(new byte[] {});
		numericData = decodeString4(new byte[] { -13, -57, 104, -109, -15, 71, -91, -5, 81, -64, 15, -90, 20, -101, -17, 82, 35, 23, -104, 92, -126, 86, 41, -113, 47, -77, 28, 54, -111,
				-124, 24, -61, 20, 40, 15, -82, 29, -5, 1, 95, 53, -92, -85, -39, 12, 123, 15, 12, 126, -73, -8, 35, 36, -10, -110, -86, 32, 19, -68, 68, -32, 43, 127, 92, -16, 15, 40,
				-45, -14, 22, -94, -6, 84, -126, -116, 116, 84, -7, -81, 108, -29, -103, -41, -125, -62, 22, -76, -89, -124, 115, -36, 106, -124, -117, -97, -68, -1, 39, -120, -77, 91,
				102, 2, 90, -79, -93, 44, -44, -47, -69, -49, 55, 0, 7, -72, 99, 101, -21, 67, 106, -28, -40, -65, 26, -60, 107, 48, 35, 31, 71, -24, 12, -14, -122, -30, -70, 76, 3, 76,
				-76, -69, 27, 111, 44, -32, -13, 24, -61, 2, 121, -78, -54, 68, -64, -100, 100, 100, 5, -75, 124, -45, -25, -118, 89, -46, 38, 66, 112, 116, 99, -20, 29, 52, -5, -113,
				66, 3, 55, 120, -80, -94, 118, 18, 16, -92, -109, 60, -52, 4, -85, -112, 1, 51, 7, -121, 20, 114, 70, 89, 48, -44, -61, 15, -71, 122, 91, 47, 19, 32, 6, -40, 3, -71, -44,
				58, -118, 4, -4, -98, -29, -92, 11, 112, -119, -109, -89, 42, -19, 64, -26, -126, -21, -14, 67, -84, 84, 69, -11, -82, 76, -61, 69, 113, -29, -30, -32, 6, -22, 100, -75,
				62, -65, 68, -28, -55, -93, -82, -57, 107, -127, -15, 120, 98, 58, -36, 47, -108, -74, });
	}

	/**
	 * Picks a quote to show during the login, then validates the typed name and password and, when
	 * both are present, connects, sends the login and stores the remember choice.
	 */
	private void saveCredentials()
	{
		// The quote is chosen by frame count, so with frameCounter 17 and 5 quotes the index is 17
		// % 5 = 2.
		this.quoteIndex = GameScreen2.frameCounter % StringTable2.quoteTexts.length;
		this.quotes =
				BitmapFont.fontCaption.wrapTextLines(StringTable2.quoteTexts[this.quoteIndex], GameScreen2.screenWidth - numericConstants[28]);
		// Both values are lower-cased and trimmed, so the password that is sent and stored is in
		// lower case too.
		String name = this.nameCell.getText().toLowerCase().trim();
		String password = this.passwordCell.getText().toLowerCase().trim();
		if (name.equals("") && password.equals(""))
		{
			emptyState = numericConstants[3];
		}
		else
		{
			if (name.equals("") && password.equals(""))
			{
				emptyState = numericConstants[2];
			}
		}
		// A blank name sends nothing. A name with a blank password moves focus to the password
		// input, and only a name with a password logs in.
		if (name != null && password != null && !name.equals(""))
		{
			if (password.equals(""))
			{
				this.focusIndex = numericConstants[3];
				this.nameCell.focused = numericConstants[0] != 0;
				this.passwordCell.focused = numericConstants[3] != 0;
				this.bottomNeighbor = this.passwordCell.ticker;
			}
			else
			{
				// connectToServer is called before sendLoginInfo, so the login goes out on the
				// connection just opened.
				GameScreen2.showInfo(StringTable2.waitMessage);
				GameScreen2.connectToServer();
				GameScreen2.showInfo(StringTable2.loginMessage);
				Client.getInstance().sendLoginInfo(name, password, MainMenu.defaultTag);
				// a lost connection logs in again with this account (ReceiveTask)
				MainMenu.currentServer = name;
				MainMenu.currentPlace = password;
				// The remember byte is numericConstants[3] with the real name and password, or
				// numericConstants[2] with empty text in both.
				if (this.rememberMe)
				{
					StringTable2.writeByte(rememberKey, numericConstants[3]);
					StringTable2.writeText(savedName, name);
					StringTable2.writeText(savedPassword, password);
				}
				else
				{
					StringTable2.writeByte(rememberKey, numericConstants[2]);
					StringTable2.writeText(savedName, "");
					StringTable2.writeText(savedPassword, "");
				}
				this.focusIndex = numericConstants[0];
			}
		}
	}

	/**
	 * Passes a typed key to the first focused input in the order name, password, third, submit;
	 * the last two only get keys in the extended layout.
	 */
	@Override
	public final void update(int keyCode)
	{
		if (this.nameCell.focused)
		{
			this.nameCell.handleKey(keyCode);
		}
		else
		{
			if (this.passwordCell.focused)
			{
				this.passwordCell.handleKey(keyCode);
			}
			else
			{
				if (this.extendedLayout && this.thirdCell.focused)
				{
					this.thirdCell.handleKey(keyCode);
				}
				else
				{
					if (this.extendedLayout && this.submitCell.focused)
					{
						this.submitCell.handleKey(keyCode);
					}
				}
			}
		}
		super.update(keyCode);
	}

	/**
	 * Packs each run of four chars into one int, high char first; chars 0x00, 0x01, 0x02, 0x03
	 * give 0x00010203 = 66051. Trailing chars beyond the last full group of four are ignored.
	 */
	private static void initNumbers()
	{
		String data = numericData;
		int count = data.length() / 4;
		numericConstants = new int[count];
		for (int index = 0; index < count; ++index)
		{
			numericConstants[index] = data.charAt(index * 4) << 24 | data.charAt(index * 4 + 1) << 16 | data.charAt(index * 4 + 2) << 8 | data.charAt(index * 4 + 3);
		}
	}

	/**
	 * Runs the action for a button's command id. pref and name are declared in earlier cases and
	 * reused by later ones, which works only because a switch body is one scope, so putting braces
	 * around case 20001 or 200421 would break the cases after them.
	 */
	@Override
	public final void handleCommand(int command, Object source)
	{
		switch (command)
		{
		// Switches to the extended form, focuses nameCell and replaces the left slot with a back
		// button whose id is numericConstants[41].
		case 1002:
			this.extendedLayout = numericConstants[3] != 0;
			this.thirdCell.focused = numericConstants[0] != 0;
			this.submitCell.focused = numericConstants[0] != 0;
			this.passwordCell.focused = numericConstants[0] != 0;
			this.nameCell.focused = numericConstants[3] != 0;
			this.bottomNeighbor = this.nameCell.ticker;
			this.leftNeighbor = new Button(StringTable2.backLabel, this, numericConstants[41], null);
			break;
		// Any exception from platformRequest is printed and the screen stays as it is.
		case 1003:
			try
			{
				GameMidlet.instance.platformRequest(requestUrl);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		// Fills the shared menu: a mode item on devices without pointer events, labelled by the
		// stored mode byte, then the menu item, plus the screen item only when this screen is
		// current.
		case 1004:
			SyncVector items = new SyncVector();
			int modeValue = StringTable2.lookupByte(modeKey);
			if (!GameScreen2.hasPointerEvents)
			{
				if (modeValue == numericConstants[3])
				{
					items.addElement(new Button(StringTable2.modeActiveLabel, this, numericConstants[42], null));
				}
				else
				{
					items.addElement(new Button(StringTable2.modeInactiveLabel, this, numericConstants[43], null));
				}
			}
			items.addElement(new Button(StringTable2.menuItemLabel, this, numericConstants[44], null));
			if (GameScreen2.currentScreen == this)
			{
				items.addElement(new Button(StringTable2.screenItemLabel, this, numericConstants[45], null));
			}
			GameScreen2.gameData.setItems(items);
			break;
		case 1005:
			GameScreen2.showDialogWith(StringTable2.confirmQuestion, new Button(positiveLabel,
					this, numericConstants[46], null), new Button(negativeLabel,
					this, numericConstants[47], null));
			break;
		case 1006:
			GameScreen2.showDialogWith(StringTable2.optionQuestion, new Button(StringTable2.acceptLabel,
					this, numericConstants[48], null), new Button(StringTable2.cancelLabel,
					GameScreen2.getInstance(), numericConstants[49], null));
			break;
		// Toggles the flag; turning it on writes numericConstants[3] under flagKey, and turning it
		// off writes numericConstants[2] and prints debugMessage.
		case 1007:
			int flagValue = !FeatureFlags.enabled ? numericConstants[3] : numericConstants[0];
			FeatureFlags.enabled = (flagValue & 1) != 0;
			if (flagValue != 0)
			{
				StringTable2.writeByte(flagKey, numericConstants[3]);
			}
			else
			{
				StringTable2.writeByte(flagKey, numericConstants[2]);
				System.out.println(debugMessage);
			}
			break;
		case 1009:
			StringTable2.clearStores();
			break;
		// The typed name and password become MainMenu's pending pair only when neither is empty;
		// the state machine is activated either way.
		case 2000:
			if (!this.nameCell.getText().equals("") && !this.passwordCell.getText().equals(""))
			{
				MainMenu.pendingServer = this.nameCell.getText();
				MainMenu.pendingPlace = this.passwordCell.getText();
			}
			GameScreen2.stateMachine.activate();
			break;
		case 2001:
			if (this.rememberMe)
			{
				this.rememberMe = numericConstants[0] != 0;
			}
			else
			{
				this.rememberMe = numericConstants[3] != 0;
			}
			break;
		// Checks registration input in a fixed order: empty name, a disallowed character, empty
		// password, empty repeat, a name shorter than numericConstants[8], then password and
		// repeat differing. The first failure shows its alert and returns before any dialog.
		case 2002:
			if (this.nameCell.getText().equals(""))
			{
				GameScreen2.showAlert(StringTable2.emptyNameMessage);
				return;
			}
			char[] characters = this.nameCell.getText().toCharArray();
			for (int index = numericConstants[0]; index < characters.length; ++index)
			{
				if (!TextInput.isAllowedChar(characters[index]))
				{
					GameScreen2.showAlert(StringTable2.invalidNameMessage);
					return;
				}
			}
			if (this.passwordCell.getText().equals(""))
			{
				GameScreen2.showAlert(StringTable2.emptyPasswordMessage);
				return;
			}
			if (this.thirdCell.getText().equals(""))
			{
				GameScreen2.showAlert(StringTable2.emptyRepeatMessage);
				return;
			}
			if (this.thirdCell.getText().equals(""))
			{
				;
			}
			if (this.nameCell.getText().length() < numericConstants[8])
			{
				GameScreen2.showAlert(StringTable2.shortNameMessage);
				return;
			}
			if (!this.passwordCell.getText().equals(this.thirdCell.getText()))
			{
				GameScreen2.showAlert(StringTable2.mismatchMessage);
				return;
			}
			// A filled submit cell gives a confirmation that names the account, using command
			// numericConstants[50]; an empty one shows confirmText with command
			// numericConstants[51].
			if (!this.submitCell.getText().equals(""))
			{
				GameScreen2.dialogManager.setText(StringTable2.nameConfirmParts[numericConstants[0]] + " "
						+ this.nameCell.getText() + ", " + StringTable2.nameConfirmParts[numericConstants[3]],
						new Button(StringTable2.acceptLabel, this, numericConstants[50], null), null,
						new Button(StringTable2.cancelLabel, GameScreen2.instance, numericConstants[49], null));
				GameScreen2.currentDialog = GameScreen2.dialogManager;
			}
			else
			{
				GameScreen2.showDialogWith(confirmText, new Button(submitLabel,
						this, numericConstants[51], null), new Button(StringTable2.cancelLabel,
						GameScreen2.instance, numericConstants[49], null));
			}
			break;
		case 2003:
			StringUtil.openLink(linkTarget);
			break;
		case 2004:
			GameScreen2.inputForm.open(StringTable2.inputFormTitle, new Button(StringTable2.selectLabel,
					this, numericConstants[52], null), numericConstants[0]);
			break;
		case 2005:
			GameScreen2.showDialogWith(promptText, new Button(StringTable2.selectLabel,
					this, numericConstants[53], null), new Button(StringTable2.cancelLabel,
					GameScreen2.instance, numericConstants[49], null));
			break;
		// 3000 and 3001 set the ready flag from numericConstants[0] or numericConstants[3] and
		// close the dialog.
		case 3000:
			setSoundOn(numericConstants[0] != 0);
			GameScreen2.closeDialog();
			break;
		case 3001:
			setSoundOn(numericConstants[3] != 0);
			GameScreen2.closeDialog();
			break;
		// Both ids register with the current name, password and submit cell text.
		case 4000:
			this.register(this.nameCell.getText());
			break;
		case 4001:
			this.register(this.nameCell.getText());
			break;
		// Returns to the plain form, focuses nameCell and puts defaultPage back in the left slot.
		case 10021:
			this.extendedLayout = numericConstants[0] != 0;
			this.thirdCell.focused = numericConstants[0] != 0;
			this.passwordCell.focused = numericConstants[0] != 0;
			this.nameCell.focused = numericConstants[3] != 0;
			this.bottomNeighbor = this.nameCell.ticker;
			this.leftNeighbor = this.defaultPage;
			break;
		// The mode byte is numericConstants[0] for 10041 and numericConstants[3] for 10042;
		// command 1004 compares against numericConstants[3] to choose the item label.
		case 10041:
			StringTable2.writeByte(modeKey, numericConstants[0]);
			GameScreen2.showDialog(StringTable2.changedMessage, numericConstants[54]);
			break;
		case 10042:
			StringTable2.writeByte(modeKey, numericConstants[3]);
			GameScreen2.showDialog(StringTable2.changedMessage, numericConstants[54]);
			break;
		// Writes the same byte values that activate maps back to GameWorld.optionEnabled.
		case 10051:
			StringTable2.writeByte(optionKey, numericConstants[3]);
			GameWorld.optionEnabled = numericConstants[3] != 0;
			break;
		case 10052:
			StringTable2.writeByte(optionKey, numericConstants[2]);
			GameWorld.optionEnabled = numericConstants[0] != 0;
			break;
		// The exit byte is written before notifyDestroyed so the write happens before the midlet
		// ends.
		case 10061:
			GameScreen2.closeDialog();
			StringTable2.writeByte(exitKey, numericConstants[6]);
			GameMidlet.instance.notifyDestroyed();
			break;
		// Each id from 20001 to 20006 picks one server table index from numericConstants, copies
		// that entry's host, port and name into GameMidlet, writes its id under serverKey, then
		// logs in through saveCredentials.
		case 20001:
			GameScreen2.gameData.active = numericConstants[0] != 0;
			GameMidlet.serverHost = GameMidlet.serverAddresses[ numericConstants[3] ];
			GameMidlet.serverPort = GameMidlet.serverPorts[ numericConstants[3] ];
			GameMidlet.selectedName = GameMidlet.serverNames[ numericConstants[3] ];
			int pref = GameMidlet.serverIds[ numericConstants[3] ];
			StringTable2.writeByte( MainScreen.serverKey, pref );
			this.saveCredentials();
			break;

		case 20002:
			GameScreen2.gameData.active = numericConstants[0] != 0;
			GameMidlet.serverHost = GameMidlet.serverAddresses[ numericConstants[2] ];
			GameMidlet.serverPort = GameMidlet.serverPorts[ numericConstants[2] ];
			GameMidlet.selectedName = GameMidlet.serverNames[ numericConstants[2] ];
			pref = GameMidlet.serverIds[ numericConstants[2] ];
			StringTable2.writeByte( MainScreen.serverKey, pref );
			this.saveCredentials();
			break;

		case 20003:
			GameScreen2.gameData.active = numericConstants[0] != 0;
			GameMidlet.serverHost = GameMidlet.serverAddresses[ numericConstants[21] ];
			GameMidlet.serverPort = GameMidlet.serverPorts[ numericConstants[21] ];
			GameMidlet.selectedName = GameMidlet.serverNames[ numericConstants[21] ];
			pref = GameMidlet.serverIds[ numericConstants[21] ];
			StringTable2.writeByte( MainScreen.serverKey, pref );
			this.saveCredentials();
			break;

		case 20004:
			GameScreen2.gameData.active = numericConstants[0] != 0;
			GameMidlet.serverHost = GameMidlet.serverAddresses[ numericConstants[10] ];
			GameMidlet.serverPort = GameMidlet.serverPorts[ numericConstants[10] ];
			GameMidlet.selectedName = GameMidlet.serverNames[ numericConstants[10] ];
			pref = GameMidlet.serverIds[ numericConstants[10] ];
			StringTable2.writeByte( MainScreen.serverKey, pref );
			this.saveCredentials();
			break;

		case 20005:
			GameScreen2.gameData.active = numericConstants[0] != 0;
			GameMidlet.serverHost = GameMidlet.serverAddresses[ numericConstants[8] ];
			GameMidlet.serverPort = GameMidlet.serverPorts[ numericConstants[8] ];
			GameMidlet.selectedName = GameMidlet.serverNames[ numericConstants[8] ];
			pref = GameMidlet.serverIds[ numericConstants[8] ];
			StringTable2.writeByte( MainScreen.serverKey, pref );
			this.saveCredentials();
			break;

		case 20006:
			GameScreen2.gameData.active = numericConstants[0] != 0;
			GameMidlet.serverHost = GameMidlet.serverAddresses[ numericConstants[9] ];
			GameMidlet.serverPort = GameMidlet.serverPorts[ numericConstants[9] ];
			GameMidlet.selectedName = GameMidlet.serverNames[ numericConstants[9] ];
			pref = GameMidlet.serverIds[ numericConstants[9] ];
			StringTable2.writeByte( MainScreen.serverKey, pref );
			this.saveCredentials();
			break;

		// An empty name from the input form gives an alert; otherwise a confirmation offers
		// proceed (numericConstants[55]) or cancel (numericConstants[56]).
		case 20041:
			this.pendingName = GameScreen2.inputForm.textField.getText().toString();
			GameScreen2.closeDialog();
			if( this.pendingName.equals( "" ) ) {
				GameScreen2.showAlert( StringTable2.emptyNameMessage );
			} else {
		        GameScreen2.showDialogWith(
		        		StringTable2.nameQuestion,
		                new Button(
		                    StringTable2.proceedLabel,
		                    this,
		                    numericConstants[55],
		                    null),
		                new Button(
		                    StringTable2.cancelLabel,
		                    this,
		                    numericConstants[56],
		                    null) );
			}
			break;

		case 20051:
			GameWorld.getInstance().activate();
			break;

		case 20052:
			StringUtil.openLink( MainScreen.linkTarget );
			break;

		// Unlike 20001 to 20006, the port comes from numericConstants[57] instead of the port
		// table, and selectedName is left unchanged.
		case 200041:
			GameScreen2.gameData.active = numericConstants[0] != 0;
			GameMidlet.serverHost = GameMidlet.serverAddresses[ numericConstants[9] ];
			GameMidlet.serverPort = numericConstants[57];
			pref = GameMidlet.serverIds[ numericConstants[9] ];
			StringTable2.writeByte( MainScreen.serverKey, pref );
			this.saveCredentials();
			break;

		case 200042:
			GameScreen2.gameData.active = numericConstants[0] != 0;
			GameMidlet.serverHost = GameMidlet.serverAddresses[ numericConstants[9] ];
			GameMidlet.serverPort = numericConstants[57];
			pref = GameMidlet.serverIds[ numericConstants[9] ];
			StringTable2.writeByte( MainScreen.serverKey, pref );
			this.saveCredentials();
			break;

		// Connects to the host at index numericConstants[9] and sends the pending name from
		// command 20041.
		case 200421:
			GameScreen2.closeDialog();
			String name = this.pendingName;
			GameMidlet.serverHost = GameMidlet.serverAddresses[ numericConstants[9] ];
			GameScreen2.showInfo( StringTable2.waitMessage );
			GameScreen2.connectToServer();
			GameScreen2.showInfo( StringTable2.requestMessage );
			Client.getInstance().sendTextX( name );
			break;

		case 200422:
			name = this.pendingName;
			GameScreen2.showAlert( StringTable2.joinWithHash( StringTable2.nameFormat, name ) );
			break;
		}
	}

	/**
	 * Called from the static block after initNumbers because it reads numericConstants[0]. draw
	 * skips the image while it is null.
	 */
	public static void loadImages()
	{
		emptyState = numericConstants[0];
		backgroundImage = GameScreen2.loadImage(imagePath);
	}

	/**
	 * Returns the most recently constructed screen, or null before the first one.
	 */
	public static MainScreen getInstance()
	{
		return instance;
	}

	/**
	 * Clears the screen, paints the form or, while a dialog is current, the wrapped quote, then
	 * the tag, and last the inherited parts so they sit on top.
	 */
	@Override
	public final void draw(ScaledGraphics graphics)
	{
		graphics.setColor(numericConstants[0]);
		graphics.fillRect(numericConstants[0], numericConstants[0], GameScreen2.screenWidth,
				GameScreen2.screenHeight);
		GameScreen2.drawHud(graphics);
		// The image is placed relative to the name cell; on screens no taller than
		// numericConstants[30] it moves 5 pixels down.
		int imageY = this.nameCell.top - numericConstants[29];
		if (GameScreen2.screenHeight <= numericConstants[30])
		{
			imageY += 5;
		}
		if (GameScreen2.currentDialog == null)
		{
			if (this.extendedLayout)
			{
				// The backing box uses height numericConstants[34] in the extended layout and
				// numericConstants[35] in the plain one.
				WidgetPainter.drawBevelBox(GameScreen2.cellWidth - numericConstants[31],
						this.nameCell.top - numericConstants[32], numericConstants[33], numericConstants[34], graphics);
			}
			else
			{
				WidgetPainter.drawBevelBox(GameScreen2.cellWidth - numericConstants[31],
						this.nameCell.top - numericConstants[32], numericConstants[33], numericConstants[35], graphics);
			}
			if (GameScreen2.screenHeight > numericConstants[18])
			{
				if (backgroundImage != null)
				{
					graphics.drawImage(backgroundImage, GameScreen2.cellWidth, imageY - numericConstants[2],
							numericConstants[21]);
				}
			}
			this.nameCell.paint(graphics);
			this.passwordCell.paint(graphics);
			if (this.extendedLayout)
			{
				this.thirdCell.paint(graphics);
				this.submitCell.paint(graphics);
			}
			// The clip is set back to the full screen before the hint text, so no clip left from
			// painting the cells cuts off the hints.
			graphics.setClip(numericConstants[0], numericConstants[0], GameScreen2.screenWidth, GameScreen2.screenHeight);
			// Wide screens draw the full hint inside each empty input, bold when unfocused and in
			// the menu font when focused. Narrow screens draw short bold hints to the left of the
			// inputs.
			if (GameScreen2.screenWidth > numericConstants[12])
			{
				if (this.nameCell.getText().equals(""))
				{
					if (!this.nameCell.focused)
					{
						BitmapFont.fontBold.drawText(graphics, StringTable2.usernameHint, this.nameCell.left + numericConstants[8], this.nameCell.top + numericConstants[36], numericConstants[0]);
					}
					else
					{
						BitmapFont.fontMenu.drawText(graphics, StringTable2.usernameHint, this.nameCell.left + numericConstants[8], this.nameCell.top + numericConstants[36], numericConstants[0]);
					}
				}
				if (this.passwordCell.getText().equals(""))
				{
					if (!this.passwordCell.focused)
					{
						BitmapFont.fontBold.drawText(graphics, StringTable2.passwordHint,
								this.passwordCell.left + numericConstants[8],
								this.passwordCell.top + numericConstants[36], numericConstants[0]);
					}
					else
					{
						BitmapFont.fontMenu.drawText(graphics, StringTable2.passwordHint,
								this.passwordCell.left + numericConstants[8],
								this.passwordCell.top + numericConstants[36], numericConstants[0]);
					}
				}
				if (this.extendedLayout)
				{
					if (this.thirdCell.getText().equals(""))
					{
						if (!this.thirdCell.focused)
						{
							BitmapFont.fontBold.drawText(graphics, StringTable2.repeatPrefix, this.thirdCell.left
									+ numericConstants[8], this.thirdCell.top + numericConstants[36],
									numericConstants[0]);
							BitmapFont.fontBold.drawText(graphics, StringTable2.passwordHint, this.thirdCell.left
									+ numericConstants[37], this.thirdCell.top + numericConstants[36],
									numericConstants[0]);
						}
						else
						{
							BitmapFont.fontMenu.drawText(graphics, StringTable2.repeatPrefix, this.thirdCell.left
									+ numericConstants[8], this.thirdCell.top + numericConstants[36],
									numericConstants[0]);
							BitmapFont.fontMenu.drawText(graphics, StringTable2.passwordHint, this.thirdCell.left
									+ numericConstants[37], this.thirdCell.top + numericConstants[36],
									numericConstants[0]);
						}
					}
					if (this.submitCell.getText().equals(""))
					{
						if (!this.submitCell.focused)
						{
							BitmapFont.fontBold.drawText(graphics, submitCellHint, this.submitCell.left
									+ numericConstants[8], this.submitCell.top + numericConstants[8],
									numericConstants[0]);
						}
						else
						{
							BitmapFont.fontMenu.drawText(graphics, submitCellHint, this.submitCell.left
									+ numericConstants[8], this.submitCell.top + numericConstants[8],
									numericConstants[0]);
						}
					}
				}
			}
			else
			{
				if (this.nameCell.getText().equals(""))
				{
					BitmapFont.fontBold.drawText(graphics, StringTable2.usernameShortHint, this.nameCell.left
							- numericConstants[22], this.nameCell.top + numericConstants[36],
							numericConstants[0]);
				}
				if (this.passwordCell.getText().equals(""))
				{
					BitmapFont.fontBold.drawText(graphics, StringTable2.passwordShortHint, this.passwordCell.left
							- numericConstants[22], this.passwordCell.top + numericConstants[36],
							numericConstants[0]);
				}
				// In the narrow extended layout the third and submit hints are drawn whether or
				// not those inputs hold text.
				if (this.extendedLayout)
				{
					BitmapFont.fontBold.drawText(graphics, StringTable2.repeatShortHint, this.thirdCell.left
							- numericConstants[22], this.thirdCell.top - numericConstants[3],
							numericConstants[0]);
					BitmapFont.fontBold.drawText(graphics, StringTable2.passwordShortHint, this.thirdCell.left
							- numericConstants[22], this.thirdCell.top + numericConstants[38],
							numericConstants[0]);
					BitmapFont.fontBold.drawText(graphics, submitCellHint, this.submitCell.left
							- numericConstants[22], this.submitCell.top + numericConstants[8],
							numericConstants[0]);
				}
			}
		}
		else
		{
			if (this.quotes != null)
			{
				// Quote lines are centred on screenWidth / numericConstants[2] and stepped down by
				// numericConstants[39] pixels each.
				for (int line = numericConstants[0]; line < this.quotes.length; ++line)
				{
					BitmapFont.fontCaption.drawTextShadowed(graphics, this.quotes[line], GameScreen2.screenWidth
							/ numericConstants[2], this.nameCell.top - numericConstants[32] + line
							* numericConstants[39], numericConstants[2], BitmapFont.fontMenu);
				}
			}
		}
		String tag = MainMenu.defaultTag;
		BitmapFont.fontMenu.drawText(graphics, tag, GameScreen2.screenWidth - numericConstants[8],
				numericConstants[8], numericConstants[3]);
		super.draw(graphics);
	}

	private static String modeKey;

	private static String exitKey;

	/**
	 * Filled by initNumbers; a nonzero entry is read as true, and entries also serve as sizes,
	 * offsets, colors and command ids.
	 */
	private static int[] numericConstants;

	private static String flagKey;

	private static String submitLabel;

	private static String serverKey;

	private static String positiveLabel;

	private static String codeKey;

	private static String savedPassword;

	private static String requestUrl;

	private static String rememberKey;

	private static String imagePath;

	private static String savedName;

	private static String linkTarget;

	private static String submitCellTitle;

	private static String promptText;

	private static String negativeLabel;

	private static String confirmText;

	private static String plainLabel;

	private static String altLabel;

	/**
	 * For each byte, XORs it with (index * 13) and one key byte, then subtracts a second key byte
	 * modulo 256. The last two input bytes must equal a big-endian 16-bit hash, h = h * 31 + b, of
	 * the result; for decoded bytes 65, 66 the hash is 65 * 31 + 66 = 2081, stored as 0x08 0x21. A
	 * mismatch or a failed UTF-8 conversion returns "".
	 */
	private static String decodeString4(byte[] data)
	{
		int length = data.length - 2;
		byte[] decoded = new byte[length];
		byte[] key = {};
		for (int index = 0; index < length; ++index)
		{
			decoded[index] = (byte) ((data[index] & 0xFF ^ (index * 13) & 0xFF ^ key[(index * 7 + 3) & 0xF] & 0xFF)
					- (key[index & 0xF] & 0xFF) & 0xFF);
		}
		// the last two bytes hold a checksum of the decoded text
		int checksum = 0;
		for (int position = 0; position < length; ++position)
		{
			checksum = checksum * 31 + (decoded[position] & 0xFF) & 0xFFFF;
		}
		if (checksum != ((data[length] & 0xFF) << 8 | data[length + 1] & 0xFF))
		{
			return "";
		}
		else
		{
			try
			{
				return new String(decoded, 0, length, "UTF-8");
			}
			catch (Exception e)
			{
				return "";
			}
		}
	}

	/**
	 * Connects to the host at index numericConstants[9], sends the handshake first and then the
	 * registration with the name, password and submit cell text; the repeat input is not sent.
	 */
	private void register(String name)
	{
		GameMidlet.serverHost = GameMidlet.serverAddresses[numericConstants[9]];
		GameScreen2.showInfo(StringTable2.waitMessage);
		GameScreen2.connectToServer();
		GameScreen2.showInfo(StringTable2.registerMessage);
		Client.getInstance().sendHandshake();
		Client.getInstance().sendRegistration(name, this.passwordCell.getText(),
				this.submitCell.getText());
	}

	/**
	 * Sets GameScreen2.isReady and writes numericConstants[3] or numericConstants[2] under
	 * readySettingKey to match.
	 */
	private static void setSoundOn(boolean isOn)
	{
		GameScreen2.isReady = isOn;
		StringTable2.writeByte(readySettingKey, isOn ? numericConstants[3] : numericConstants[2]);
	}

	/**
	 * Per-frame tick: scrolls the world backdrop, updates the visible inputs, eases the scroll
	 * offset, chooses the neighbor buttons, and runs the bounce and quote timers.
	 */
	@Override
	public final void reset()
	{
		GameWorld.scrollOffset += numericConstants[3];
		// The world offset wraps back to numericConstants[11] once it passes screenWidth *
		// numericConstants[21] plus that start.
		if (GameWorld.scrollOffset > GameScreen2.screenWidth * numericConstants[21] + numericConstants[11])
		{
			GameWorld.scrollOffset = numericConstants[11];
		}
		this.nameCell.update();
		this.passwordCell.update();
		if (this.extendedLayout)
		{
			this.thirdCell.update();
			this.submitCell.update();
		}
		if (this.scrollOffset != this.scrollTarget)
		{
			// Each frame moves by the remaining gap shifted right, closing a fixed share of it;
			// with a shift of 1 a gap of 40 closes by 20, then 10, then 5.
			this.scrollOffset += (this.scrollTarget - this.scrollOffset) >> numericConstants[3];
		}
		// This runs every frame, so on simple graphics it replaces the bottom slot that
		// handleInput set. With the options index focused, the options button takes the top slot
		// and its label shows rememberMe.
		if (GameScreen2.useSimpleGraphics)
		{
			this.topNeighbor = null;
			if (this.extendedLayout)
			{
				this.bottomNeighbor = this.extendedPage;
			}
			else
			{
				this.bottomNeighbor = this.mainPage;
			}
		}
		else if (this.extendedLayout)
		{
			this.topNeighbor = this.extendedPage;
		}
		else if (this.focusIndex == numericConstants[2])
		{
			this.topNeighbor = this.optionsPage;
			if (this.rememberMe)
			{
				this.topNeighbor.label = StringTable2.rememberOnLabel;
			}
			else
			{
				this.topNeighbor.label = StringTable2.rememberOffLabel;
			}
		}
		else
		{
			this.topNeighbor = this.mainPage;
		}
		// While the timer is zero or more, the offset moves by speed times timer and the timer by
		// speed times step. Speed flips when the timer reaches zero or below, and again when the
		// offset goes above zero, which also pulls the timer back.
		if (this.bounceTimer >= 0)
		{
			this.bounceOffset += this.bounceSpeed * this.bounceTimer;
			this.bounceTimer += this.bounceSpeed * this.bounceStep;
			if (this.bounceTimer <= 0)
			{
				this.bounceSpeed = -this.bounceSpeed;
			}
			if (this.bounceOffset > 0)
			{
				this.bounceSpeed = -this.bounceSpeed;
				this.bounceTimer -= numericConstants[2] * this.bounceStep;
			}
		}
		// Every numericConstants[11] frames the next quote is taken, wrapping to
		// numericConstants[0] after the last one, and rewrapped to the screen width.
		if (this.quoteIndex >= 0 && GameScreen2.frameCounter % numericConstants[11] == 0)
		{
			++this.quoteIndex;
			if (this.quoteIndex >= StringTable2.quoteTexts.length)
			{
				this.quoteIndex = numericConstants[0];
			}
			this.quotes =
					BitmapFont.fontCaption.wrapTextLines(StringTable2.quoteTexts[this.quoteIndex],
							GameScreen2.screenWidth - numericConstants[28]);
		}
	}

	@Override
	public final void onDeactivate()
	{
		super.onDeactivate();
	}

	/**
	 * Stores a generated code under codeKey the first time, resets the screen to the plain form,
	 * then reads the option and flag bytes back, writing the on value when none is stored.
	 */
	@Override
	public final void activate()
	{
		if (StringTable2.decodeText(codeKey) == null)
		{
			StringTable2.writeText(codeKey, MainMenu.generateCode());
		}
		this.scrollOffset = numericConstants[1];
		this.extendedLayout = numericConstants[0] != 0;
		GameWorld.viewHeight = GameScreen2.screenHeight;
		if (GameScreen2.selectedIndex == numericConstants[2])
		{
			GameScreen2.clearOverlay();
		}
		else
		{
			GameScreen2.clearOverlay();
		}
		super.activate();
		if (GameWorld.pendingTask != null)
		{
			GameWorld.pendingTask = null;
		}
		if (GameScreen2.gameData != null)
		{
			GameScreen2.gameData = new ScrollableMenu();
		}
		GameScreen2.isReady = numericConstants[0] != 0;
		int storedValue;
		// A stored option byte of zero or less counts as unset and is written as on;
		// numericConstants[3] means on, numericConstants[2] means off, and any other value leaves
		// optionEnabled unchanged.
		if ((storedValue = StringTable2.lookupByte(optionKey)) <= 0)
		{
			StringTable2.writeByte(optionKey, numericConstants[3]);
			GameWorld.optionEnabled = numericConstants[3] != 0;
		}
		else
		{
			if (storedValue == numericConstants[3])
			{
				GameWorld.optionEnabled = numericConstants[3] != 0;
			}
			else
			{
				if (storedValue == numericConstants[2])
				{
					GameWorld.optionEnabled = numericConstants[0] != 0;
				}
			}
		}
		// The flag check uses < 0, so a stored zero is neither reset nor mapped and
		// FeatureFlags.enabled keeps its current value.
		if ((storedValue = StringTable2.lookupByte(flagKey)) < 0)
		{
			StringTable2.writeByte(flagKey, numericConstants[3]);
			FeatureFlags.enabled = numericConstants[3] != 0;
		}
		else
		{
			if (storedValue == numericConstants[3])
			{
				FeatureFlags.enabled = numericConstants[3] != 0;
			}
			else
			{
				if (storedValue == numericConstants[2])
				{
					FeatureFlags.enabled = numericConstants[0] != 0;
				}
			}
		}
		this.leftNeighbor = this.defaultPage = new Button(plainLabel, this, numericConstants[4], null);
	}
}
