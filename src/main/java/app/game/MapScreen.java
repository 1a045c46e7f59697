/*
 * Runs a character-creation menu: a name field, a category column and an option cell picked by
 * keys, touch or button commands, a preview drawn from three tile-grid sprites, and a command that
 * sends the name, category and a tileMap entry to Client.createCharacter. Every number comes from
 * the constants array, so the static block has to run initStrings, initConstants and initTileMaps
 * in that order before any instance exists. Selection state sits in static fields that
 * handleInput, handleCommand and draw all read and write. getInstance hands out one lazily built
 * instance.
 */
package app.game;

final public class MapScreen extends MenuScreen implements EventHandler {
	private static MapScreen instance;

	/**
	 * Row picks the active menu line; column indexes categoryNames, tileIdsB and tileIdsC; cell
	 * indexes optionNames[column]; column and cell together index tileMap.
	 */
	private static int selectedColumn, selectedRow, selectedCell;

	/**
	 * Indexed [column][cell]; the entry is both a GameWorld.tileGrids index for the preview and
	 * the value passed to createCharacter.
	 */
	private static int[][] tileMap;

	/**
	 * One grid index per column, read by draw for the second preview sprite; tileIdsC below does
	 * the same for the third.
	 */
	private static int[] tileIdsB;

	private static int[] tileIdsC;

	private static TextInput input;

	private Button bottomButton;

	private Button topButton;

	/**
	 * The constants array is already filled here, because the static initializer runs before any
	 * constructor.
	 */
	private int prevDirection = MapScreen.constants[1];

	/**
	 * Printed when draw catches an exception.
	 */
	private static String errorMessage;

	static {
		MapScreen.initStrings();
		MapScreen.initConstants();
		MapScreen.initTileMaps();
	}

	private static int guard = 0;

	@Override
	public void handleCommand(int command, Object data) {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		switch (command) {
		case 8003:
			// Both fields get the same value, so the check below passes and the cell steps forward
			// each time.
			prevDirection = MapScreen.constants[0];
			selectedRow = MapScreen.constants[0];
			if (prevDirection == selectedRow) {
				selectedCell = selectedCell + MapScreen.constants[4];
				// Wraps using the option count of row constants[1] of optionNames, not that of the
				// selected column.
				if (selectedCell > StringTable2.optionNames[MapScreen.constants[1]].length
						- MapScreen.constants[4]) {
					selectedCell = MapScreen.constants[1];
				}
			}
			break;
		case 8002:
			prevDirection = MapScreen.constants[4];
			selectedRow = MapScreen.constants[4];
			if (prevDirection == selectedRow) {
				// Steps the category backward and wraps to the last category name when it drops
				// below zero.
				selectedColumn = selectedColumn - MapScreen.constants[4];
				if (selectedColumn < 0) {
					selectedColumn = StringTable2.categoryNames.length
							- MapScreen.constants[4];
				}
			}
			break;
		// The third argument is the tileMap entry for the current pair, not the raw cell index.
		case 8000:
			Client.getInstance().createCharacter(
					input.getText(), selectedColumn,
					tileMap[selectedColumn][selectedCell]);
			break;
		case 8001:
			// Goes back to the state machine if LevelSelect already has labels, and otherwise to
			// LevelSelect itself.
			if (LevelSelect.getInstance().hasLabels == true) {
				GameScreen2.stateMachine.activate();
			} else {
				LevelSelect.getInstance().activate();
			}
			break;
		}
	}

	/**
	 * Builds the instance on first call; later calls return it, and the constructor resets the
	 * shared static input and selection.
	 */
	public static MapScreen getInstance() {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		if (MapScreen.instance == null) {
			MapScreen.instance = new MapScreen();
		}
		return MapScreen.instance;
	}

	private static int[] constants;

	// Packs every four characters of the decoded source into one int.
	private static void initConstants() {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		String source = constantsSource;
		int count = source.length() / 4;
		constants = new int[count];
		for (int i = 0; i < count; i++) {
			constants[i] = (source.charAt(i * 4) << 24)
					| (source.charAt(i * 4 + 1) << 16)
					| (source.charAt(i * 4 + 2) << 8)
					| source.charAt(i * 4 + 3);
		}
	}

	private static String constantsSource;

	private static void initStrings() {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		MapScreen.errorMessage = MapScreen
				.decodeString2(new byte[] {});
		MapScreen.constantsSource = MapScreen.decodeString2(new byte[] {
				0x4a, 0xffffffd1, 0x0b, 0x7c, 0xffffffd2, 0x00, 0x75,
				0xfffffffb, 0x45, 0x65, 0x5f, 0xffffffb1, 0xffffff80, 0x50,
				0x35, 0x64, 0xffffff9a, 0x01, 0xfffffffb, 0xffffffab,
				0xffffffe2, 0x50, 0x25, 0xffffffed, 0x15, 0x55, 0xffffff8f,
				0x4a, 0x70, 0xffffff80, 0x05, 0xffffffcc, 0xffffffea, 0x71,
				0xffffffab, 0x76, 0x32, 0xffffffa0, 0xffffffd5, 0x32, 0x25,
				0x05, 0xffffffff, 0x3d, 0x20, 0xffffffb0, 0xffffffd5,
				0xffffffd2, 0x3a, 0xffffffa1, 0xffffff9b, 0xffffffd3, 0x42,
				0xfffffff0, 0xffffff85, 0x1d, 0xfffffff5, 0xfffffff5, 0x2f,
				0x03, 0xffffff90, 0xffffffe0, 0xffffffa5, 0x69, 0xffffffb2,
				0xffffff91, 0x4b, 0x3a, 0x6c, 0x2a, 0xffffffb5, 0x3b,
				0xffffff85, 0x63, 0x5d, 0xfffffff5, 0xffffffc0, 0x10,
				0xffffffba, 0x35, 0x5a, 0xffffffc1, 0x3b, 0xffffffce,
				0xffffffa2, 0x10, 0x65, 0xffffff98, 0x55, 0xffffff95,
				0x4f, 0xffffffe7, 0xffffffb0, 0x40, 0x45, 0x45, 0xffffffaa,
				0x31, 0xffffff8a, 0xffffff9a, 0xfffffff2, 0x60, 0xfffffff2,
				0x24, 0x65, 0x45, 0x5c, 0x13, 0x60, 0x70, 0x15, 0x3f,
				0xfffffffa, 0x61, 0xffffffdb, 0x68, 0x02, 0xffffffb0, 0x22,
				0x16, 0x35, 0x35, 0xffffffee, 0x45, 0x50, 0xffffffa0,
				0xffffffe5, 0x6b, 0x2a, 0x51, 0xffffff8b, 0xfffffffa, 0x0f,
				0xffffff80, 0xfffffff5, 0x7b, 0x7d, 0xffffffe5, 0xffffffdf,
				0x35, 0x08, 0xffffffd0, 0xffffffb5, 0x19, 0x1c, 0xffffff81,
				0x7b, 0x2a, 0x59, 0xffffffd0, 0xffffffa5, 0x0b, 0xffffffda,
				0xffffffd5, 0x0f, 0xffffffe5, 0xffffff98, 0x00,
				0xffffff85, 0x49, 0x7e, 0xfffffff1, 0x2b, 0x1a, 0xfffffffc,
				0xffffffed, 0x12, 0xffffffe6, 0x64, 0x40, 0x3c, 0x52, 0x5d,
				0x30, 0x55, 0xffffffbc, 0x79, 0xffffffdc, 0x1b, 0x4a,
				0xffffffc2, 0x79, 0x05, 0xffffffeb, 0x75, 0x39, 0xffffffaf,
				0x45, 0xffffff90, 0x71, 0x25, 0xffffffe9, 0xffffff8a,
				0xffffffa4, 0xffffffcb, 0xffffffba, 0x12, 0x02, 0xffffffc0,
				0x17 });
	}

	public MapScreen() {
		// The layout depends on whether the screen width equals constants[14]. On that width the
		// panel is centered only horizontally; on other widths it is also centered vertically,
		// using constants[18] as the height.
		if (GameScreen2.screenWidth == MapScreen.constants[14]) {
			GameWorld.setPanelSize(MapScreen.constants[14], MapScreen.constants[15]);
			GameWorld.panelLeft = (GameScreen2.screenWidth - MapScreen.constants[14])
					/ MapScreen.constants[0];
			GameWorld.panelTop = MapScreen.constants[1];
		} else {
			GameWorld.setPanelSize(MapScreen.constants[16], MapScreen.constants[17]);
			GameWorld.panelLeft = (GameScreen2.screenWidth - MapScreen.constants[16])
					/ MapScreen.constants[0];
			GameWorld.panelTop = (GameScreen2.screenHeight - MapScreen.constants[18])
					/ MapScreen.constants[0];
		}
		MapScreen.selectedColumn = MapScreen.constants[4];
		MapScreen.input = new TextInput();
		MapScreen.input.initialText = StringTable2.inputHint;
		MapScreen.input.width = MapScreen.constants[19];
		MapScreen.input.left = GameWorld.panelLeft + MapScreen.constants[20];
		MapScreen.input.left = GameWorld.panelLeft + GameWorld.panelWidth
				/ MapScreen.constants[0] - MapScreen.input.width
				/ MapScreen.constants[0];
		MapScreen.input.top = GameWorld.panelTop + MapScreen.constants[21];
		if (GameScreen2.screenWidth == MapScreen.constants[14]) {
			MapScreen.input.width = MapScreen.constants[22];
		}
		MapScreen.input.height = MapScreen.constants[5];
		MapScreen.input.focused = (MapScreen.constants[4] != 0);
		MapScreen.input.setInputMode(MapScreen.constants[1]);
		selectedColumn = MapScreen.constants[4];
		selectedCell = MapScreen.constants[1];
		// topNeighbor and leftNeighbor are inherited navigation buttons whose command codes reach
		// handleCommand.
		topNeighbor = new Button(StringTable2.firstButtonLabel, this,
				MapScreen.constants[23], null);
		leftNeighbor = new Button(StringTable2.secondButtonLabel, this,
				MapScreen.constants[24], null);
		// Both buttons are centered on the panel using MenuScreen.panelWidth and differ only in
		// their y offset. They start with empty labels, which draw fills in when simple graphics
		// are on.
		this.topButton = new Button("", this, MapScreen.constants[25], null,
				GameWorld.panelLeft + GameWorld.panelWidth / MapScreen.constants[0]
						- MenuScreen.panelWidth / MapScreen.constants[0],
				GameWorld.panelTop + MapScreen.constants[26]
						+ MapScreen.constants[27]);
		this.bottomButton = new Button("", this, MapScreen.constants[28], null,
				GameWorld.panelLeft + GameWorld.panelWidth / MapScreen.constants[0]
						- MenuScreen.panelWidth / MapScreen.constants[0],
				GameWorld.panelTop + MapScreen.constants[26]
						+ MapScreen.constants[26]);
		// Links the text field's ticker as the bottom neighbour. handleInput resets this each
		// frame while row 0 is selected and clears it on the category row.
		bottomNeighbor = input.ticker;
	}

	@Override
	public void activate() {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		// Seeds the starting category and option from the frame counter. The moduli equal the
		// outer and inner sizes of tileMap, so for a non-negative counter both indices stay inside
		// it.
		MapScreen.selectedColumn = GameScreen2.frameCounter
				% MapScreen.constants[0];
		MapScreen.selectedCell = GameScreen2.frameCounter
				% MapScreen.constants[2];
		super.activate();
	}

	@Override
	public void handleInput() {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		// The key at index constants[0] moves the row up, wrapping to the last menuRows entry; the
		// key at constants[33] moves it down, wrapping back to constants[1].
		if (GameScreen2.keyDownState[MapScreen.constants[0]]) {
			MapScreen.selectedRow -= MapScreen.constants[4];
			if (MapScreen.selectedRow < 0) {
				MapScreen.selectedRow = StringTable2.menuRows.length
						- MapScreen.constants[4];
			}
		}
		if (GameScreen2.keyDownState[MapScreen.constants[33]]) {
			MapScreen.selectedRow += MapScreen.constants[4];
			if (MapScreen.selectedRow >= StringTable2.menuRows.length) {
				MapScreen.selectedRow = MapScreen.constants[1];
			}
		}
		// Only on row 0 does the text field get keystrokes.
		if (MapScreen.selectedRow == 0) {
			bottomNeighbor = input.ticker;
			MapScreen.input.update();
		}
		// On the category row, the left and right keys (constants[2] and constants[34]) cycle the
		// column with wrap-around, and the bottom neighbour is detached.
		if (MapScreen.selectedRow == MapScreen.constants[4]) {
			if (GameScreen2.keyDownState[MapScreen.constants[2]]) {
				MapScreen.selectedColumn -= MapScreen.constants[4];
				if (MapScreen.selectedColumn < 0) {
					MapScreen.selectedColumn = StringTable2.categoryNames.length
							- MapScreen.constants[4];
				}
			}
			if (GameScreen2.keyDownState[MapScreen.constants[34]]) {
				MapScreen.selectedColumn += MapScreen.constants[4];
				if (MapScreen.selectedColumn > StringTable2.categoryNames.length
						- MapScreen.constants[4]) {
					MapScreen.selectedColumn = MapScreen.constants[1];
				}
			}
			bottomNeighbor = null;
		}
		// On the option row the same keys cycle the cell, bounded by the option count of row
		// constants[1] of optionNames.
		if (MapScreen.selectedRow == MapScreen.constants[0]) {
			if (GameScreen2.keyDownState[MapScreen.constants[2]]) {
				MapScreen.selectedCell -= MapScreen.constants[4];
				if (MapScreen.selectedCell < 0) {
					MapScreen.selectedCell = StringTable2.optionNames[MapScreen.constants[1]].length
							- MapScreen.constants[4];
				}
			}
			if (GameScreen2.keyDownState[MapScreen.constants[34]]) {
				MapScreen.selectedCell += MapScreen.constants[4];
				if (MapScreen.selectedCell > StringTable2.optionNames[MapScreen.constants[1]].length
						- MapScreen.constants[4]) {
					MapScreen.selectedCell = MapScreen.constants[1];
				}
			}
		}
		// A touch inside this panel rectangle returns the selection to row constants[1].
		if ((GameScreen2.isTouched)
				&& (GameScreen2.isPointerInRect(GameWorld.panelLeft
						+ MapScreen.constants[35], GameWorld.panelTop
						+ MapScreen.constants[36], GameWorld.panelWidth
						- MapScreen.constants[35], MenuScreen.panelX))) {
			MapScreen.selectedRow = MapScreen.constants[1];
		}
		// The superclass reads this frame's keys before they are cleared, so the clears must stay
		// after it.
		super.handleInput();
		GameScreen2.clearKeyHeld();
		GameScreen2.clearKeyStates();
	}

	/**
	 * Fills the two tileMap rows at indices constants[1] and constants[4]. Each row holds
	 * constants[2] slots, written at positions constants[1], [4], [0] and [7]. It also sets the
	 * per-column grid ids used by draw. It reads only the constants array, so it must run after
	 * initConstants.
	 */
	public static void initTileMaps() {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		int[][] maps = new int[MapScreen.constants[0]][];
		int firstIndex = MapScreen.constants[1];
		int[] firstRow = new int[MapScreen.constants[2]];
		firstRow[MapScreen.constants[1]] = MapScreen.constants[3];
		firstRow[MapScreen.constants[4]] = MapScreen.constants[5];
		firstRow[MapScreen.constants[0]] = MapScreen.constants[6];
		firstRow[MapScreen.constants[7]] = MapScreen.constants[8];
		maps[firstIndex] = firstRow;
		int secondIndex = MapScreen.constants[4];
		int[] secondRow = new int[MapScreen.constants[2]];
		secondRow[MapScreen.constants[1]] = MapScreen.constants[0];
		secondRow[MapScreen.constants[4]] = MapScreen.constants[9];
		secondRow[MapScreen.constants[0]] = MapScreen.constants[10];
		secondRow[MapScreen.constants[7]] = MapScreen.constants[11];
		maps[secondIndex] = secondRow;
		MapScreen.tileMap = maps;
		int[] idsB = new int[MapScreen.constants[0]];
		idsB[MapScreen.constants[1]] = MapScreen.constants[12];
		idsB[MapScreen.constants[4]] = MapScreen.constants[1];
		MapScreen.tileIdsB = idsB;
		int[] idsC = new int[MapScreen.constants[0]];
		idsC[MapScreen.constants[1]] = MapScreen.constants[13];
		idsC[MapScreen.constants[4]] = MapScreen.constants[4];
		MapScreen.tileIdsC = idsC;
	}

	@Override
	public void update(int elapsed) {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		// Passes the elapsed time to the text field only; selection changes happen in handleInput.
		input.handleKey(elapsed);
	}

	// The last two bytes hold a 16-bit checksum of the decoded text.
	private static String decodeString2(byte[] encoded) {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		int len = encoded.length - 2;
		byte[] decoded = new byte[len];
		byte[] key = new byte[] {};
		for (int i = 0; i < len; i++) {
			decoded[i] = (byte) ((((encoded[i] & 0xff) ^ ((i * 13) & 0xff) ^ (key[(i * 7 + 3) & 0xf] & 0xff))
					- (key[i & 0xf] & 0xff)) & 0xff);
		}
		int h = 0;
		for (int i = 0; i < len; i++) {
			h = (h * 31 + (decoded[i] & 0xff)) & 0xffff;
		}
		int expected = ((encoded[len] & 0xff) << 8) | (encoded[len + 1] & 0xff);
		if (h != expected) {
			return "";
		}
		try {
			return new String(decoded, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public void draw(ScaledGraphics g) {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		try {
			GameScreen2.drawHud(g);
			WidgetPainter.drawBevelBox(GameWorld.panelLeft, GameWorld.panelTop,
					GameWorld.panelWidth, GameWorld.panelHeight, g);
			// The row spacing differs on the screen width that equals constants[14]; it positions
			// the arrows and the two label lines.
			int rowOffset = MapScreen.constants[37];
			if (GameScreen2.screenWidth == MapScreen.constants[14]) {
				rowOffset = MapScreen.constants[38];
			}
			// The first sprite depends on both column and cell, while the other two depend on the
			// column only.
			int mapId = MapScreen.tileMap[MapScreen.selectedColumn][MapScreen.selectedCell];
			int tileB = MapScreen.tileIdsB[MapScreen.selectedColumn];
			int tileC = MapScreen.tileIdsC[MapScreen.selectedColumn];
			TileGrid gridA = GameWorld.tileGrids[mapId];
			TileGrid gridB = GameWorld.tileGrids[tileB];
			TileGrid gridC = GameWorld.tileGrids[tileC];
			int cx = GameScreen2.screenWidth / MapScreen.constants[0];
			int cy = GameWorld.panelTop + MapScreen.constants[39];
			// frameTable[c1][k][c1] picks the grid cell for sprite k; the [c4] and [c0] entries
			// shift x and y away from the panel center, and the cell's kindCode and stateCode add
			// a further offset.
			SpriteManager.drawSprite(
					g,
					gridA.cells[Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[1]][MapScreen.constants[1]]].frameIndex,
					cx
							+ Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[1]][MapScreen.constants[4]]
							+ gridA.cells[Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[1]][MapScreen.constants[1]]].kindCode,
					cy
							- Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[1]][MapScreen.constants[0]]
							+ gridA.cells[Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[1]][MapScreen.constants[1]]].stateCode,
					MapScreen.constants[1], MapScreen.constants[1]);
			SpriteManager.drawSprite(
					g,
					gridB.cells[Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[4]][MapScreen.constants[1]]].frameIndex,
					cx
							+ Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[4]][MapScreen.constants[4]]
							+ gridB.cells[Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[4]][MapScreen.constants[1]]].kindCode,
					cy
							- Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[4]][MapScreen.constants[0]]
							+ gridB.cells[Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[4]][MapScreen.constants[1]]].stateCode,
					MapScreen.constants[1], MapScreen.constants[1]);
			SpriteManager.drawSprite(
					g,
					gridC.cells[Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[0]][MapScreen.constants[1]]].frameIndex,
					cx
							+ Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[0]][MapScreen.constants[4]]
							+ gridC.cells[Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[0]][MapScreen.constants[1]]].kindCode,
					cy
							- Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[0]][MapScreen.constants[0]]
							+ gridC.cells[Unit2.frameTable[MapScreen.constants[1]][MapScreen.constants[0]][MapScreen.constants[1]]].stateCode,
					MapScreen.constants[1], MapScreen.constants[1]);
			if (!GameScreen2.useSimpleGraphics) {
				for (int r = MapScreen.constants[1]; r < StringTable2.menuRows.length; r++) {
					if (MapScreen.selectedRow == r) {
						// Rows after 0 get an extra vertical nudge of constants[40].
						int sel = (r > 0) ? MapScreen.constants[40]
								: MapScreen.constants[1];
						SpriteManager.drawSprite(
								g,
								MapScreen.constants[41],
								GameWorld.panelLeft
										+ MapScreen.constants[13]
										+ (((GameScreen2.frameCounter % MapScreen.constants[42]) > MapScreen.constants[7]) ? MapScreen.constants[4]
												: MapScreen.constants[1]),
								GameWorld.panelTop + MapScreen.constants[43]
										+ r * rowOffset + sel,
								MapScreen.constants[0], LevelTable.n6);
						SpriteManager.drawSprite(
								g,
								MapScreen.constants[41],
								GameWorld.panelLeft
										+ GameWorld.panelWidth
										- MapScreen.constants[44]
										- (((GameScreen2.frameCounter % MapScreen.constants[42]) > MapScreen.constants[7]) ? MapScreen.constants[4]
												: MapScreen.constants[1]),
								GameWorld.panelTop + MapScreen.constants[43]
										+ r * rowOffset + sel,
								MapScreen.constants[1], LevelTable.n6);
					}
				}
			}
			// Simple mode paints real buttons carrying the current names. The other mode draws
			// frames, darkens the frame of the selected row and writes the names in bold text.
			if (GameScreen2.useSimpleGraphics) {
				this.topButton.label = StringTable2.categoryNames[MapScreen.selectedColumn];
				this.topButton.paint(g);
				this.bottomButton.label = StringTable2.optionNames[MapScreen.selectedColumn][MapScreen.selectedCell];
				this.bottomButton.paint(g);
			} else {
				WidgetPainter.drawFrame(this.topButton.x, this.topButton.y,
						this.topButton.width, this.topButton.height, g);
				if (MapScreen.selectedRow == MapScreen.constants[4]) {
					g.setColor(WidgetPainter.darkColor);
					g.fillRect(this.topButton.x, this.topButton.y,
							this.topButton.width, this.topButton.height);
					WidgetPainter.drawFrame(this.topButton.x,
							this.topButton.y, this.topButton.width,
							this.topButton.height, g);
				}
				WidgetPainter.drawFrame(this.bottomButton.x,
						this.bottomButton.y, this.bottomButton.width,
						this.bottomButton.height, g);
				if (MapScreen.selectedRow == MapScreen.constants[0]) {
					g.setColor(WidgetPainter.darkColor);
					g.fillRect(this.bottomButton.x, this.bottomButton.y,
							this.bottomButton.width, this.bottomButton.height);
					WidgetPainter.drawFrame(this.bottomButton.x,
							this.bottomButton.y, this.bottomButton.width,
							this.bottomButton.height, g);
				}
				BitmapFont.fontBold.drawText(
						g,
						StringTable2.categoryNames[MapScreen.selectedColumn],
						GameWorld.panelLeft + MapScreen.constants[45],
						GameWorld.panelTop + MapScreen.constants[46] + rowOffset,
						MapScreen.constants[0]);
				BitmapFont.fontBold
						.drawText(
								g,
								StringTable2.optionNames[MapScreen.selectedColumn][MapScreen.selectedCell],
								GameWorld.panelLeft + MapScreen.constants[45],
								GameWorld.panelTop
										+ MapScreen.constants[46]
										+ (rowOffset << MapScreen.constants[4]),
								MapScreen.constants[0]);
			}
			// Recomputed every frame so the field stays centered after width or panel changes.
			MapScreen.input.left = GameWorld.panelLeft + GameWorld.panelWidth
					/ MapScreen.constants[0] - MapScreen.input.width
					/ MapScreen.constants[0];
			MapScreen.input.top = GameWorld.panelTop + MapScreen.constants[21];
			MapScreen.input.placeholder = StringTable2.inputHint;
			MapScreen.input.paint(g);
			super.draw(g);
			g.setColor(MapScreen.constants[1]);
		} catch (Exception ex) {
			System.out.println(MapScreen.errorMessage);
			ex.printStackTrace();
		}
	}

	@Override
	public void reset() {
		if (MapScreen.guard != MapScreen.guard) {
			int copy = MapScreen.guard;
		}
		// Advances the shared scroll offset by constants[4] and wraps it back to constants[19]
		// once it passes constants[7] screen widths plus constants[19].
		GameWorld.scrollOffset += MapScreen.constants[4];
		if (GameWorld.scrollOffset > MapScreen.constants[7] * GameScreen2.screenWidth
				+ MapScreen.constants[19]) {
			GameWorld.scrollOffset = MapScreen.constants[19];
		}
		if (GameScreen2.useSimpleGraphics) {
			// In simple mode on screens at least constants[29] wide, the three neighbour buttons
			// line up on a bottom strip constants[5] above the screen edge, placed around the
			// horizontal center.
			if (GameScreen2.screenWidth >= MapScreen.constants[29]) {
				if (leftNeighbor != null) {
					leftNeighbor.x = GameScreen2.screenWidth
							/ MapScreen.constants[0]
							- MapScreen.constants[30];
					leftNeighbor.y = GameScreen2.screenHeight
							- MapScreen.constants[5];
				}
				if (topNeighbor != null) {
					topNeighbor.x = GameScreen2.screenWidth
							/ MapScreen.constants[0]
							- MapScreen.constants[31];
					topNeighbor.y = GameScreen2.screenHeight
							- MapScreen.constants[5];
				}
				if (super.bottomNeighbor != null) {
					super.bottomNeighbor.x = GameScreen2.screenWidth
							/ MapScreen.constants[0]
							+ MapScreen.constants[32];
					super.bottomNeighbor.y = GameScreen2.screenHeight
							- MapScreen.constants[5];
				}
			}
		}
		// Lets each preview button fire its command if it was triggered; the null checks cover
		// calls made before the constructor has created them.
		if (this.bottomButton != null) {
			this.bottomButton.tryActivate();
		}
		if (this.topButton != null) {
			this.topButton.tryActivate();
		}
	}
}
