/*
 * Runs a single shared menu screen where the user edits a text field and cycles two choices. It
 * previews three tile sets picked by those choices and, on command 8000, sends the text together
 * with the choices. Every number it uses comes from constants6, which the static block fills by
 * decoding a byte table into encodedConstants and unpacking it four characters at a time;
 * initTables then builds the lookup arrays from it, so the three init calls must run in that
 * order. Most state lives in static fields: cursorRow picks the focused row, and selectedIndex2
 * and cursorCol pick entries in StringTable5 and tileGrid. handleInput and onCommand move those
 * indices, draw reads them, and reset moves and activates buttons.
 */
package unnamed;

/**
 * Passes itself as the handler to every Button it builds, and implements onCommand and onNotify
 * from EventHandler.
 */
public final class CharacterCreateScreen extends GameMenu implements EventHandler {
	/**
	 * Created on first use by getInstance. The constructor writes static fields, so building a
	 * second instance would reset the shared selection and text field.
	 */
	private static CharacterCreateScreen instance;

	/**
	 * Written by the constructor and by commands 8002 and 8003; each time it gets the same
	 * constant that is also assigned to cursorRow.
	 */
	private int lastCursorState;

	/**
	 * Index of the current choice in StringTable5.columnLabels. It is also the outer index into
	 * tileGrid, lowerTileIds and upperTileIds, and the first index into StringTable5.rows.
	 */
	private static int selectedIndex2;

	/**
	 * Focused row: 0 is the text field, constants6[4] cycles selectedIndex2 and constants6[0]
	 * cycles cursorCol. It wraps within StringTable5.rowLabels.length.
	 */
	private static int cursorRow;

	/**
	 * Inner index into tileGrid and StringTable5.rows. Its wrap bounds come from the length of
	 * rows[constants6[1]].
	 */
	private static int cursorCol;

	/**
	 * Per-choice tile-set index for the third preview in draw, indexed by selectedIndex2.
	 */
	private static int[] upperTileIds;

	/**
	 * Per-choice tile-set index for the second preview in draw, indexed by selectedIndex2.
	 */
	private static int[] lowerTileIds;

	/**
	 * Looked up as tileGrid[selectedIndex2][cursorCol]: the tile-set index for the first preview
	 * and the value sent with command 8000.
	 */
	private static int[][] tileGrid;

	/**
	 * Shared text field. Its text is sent on command 8000, it receives codes through onNotify, and
	 * its popup becomes thirdButton while row 0 has focus.
	 */
	private static TextInputField menu;

	/**
	 * Frame for the selectedIndex2 label. Its text is filled in and painted only while
	 * GameScreen2.menuOpen is set.
	 */
	private Button topButton;

	/**
	 * Frame for the cursorCol label, handled the same way as topButton.
	 */
	private Button bottomButton;

	private static int guardValue;

	/**
	 * Holds every numeric constant of the class, unpacked by initConstants6. Nothing may read it
	 * before the static block has run that method.
	 */
	private static int[] constants6;

	/**
	 * Decoded text that initConstants6 unpacks; initStrings sets it once.
	 */
	private static String encodedConstants;

	/**
	 * Printed by draw before the stack trace when painting throws.
	 */
	private static String errorMessage;
	static {
		// Order matters: initConstants6 reads the encodedConstants set here, and initTables reads
		// constants6.
		CharacterCreateScreen.initStrings();
		CharacterCreateScreen.initConstants6();
		CharacterCreateScreen.initTables();
	}
	/**
	 * Sizes the viewport for the current screen, then builds the text field and four buttons and
	 * resets the selection. Widget positions are computed once from originX and originY, so those
	 * are set first.
	 */
	public CharacterCreateScreen() {
		this.lastCursorState = CharacterCreateScreen.constants6[1];
		// An exact match on this one width uses the viewport size at constants6[14] and [15] and
		// fixes originY at constants6[1]. Any other width uses constants6[16] and [17] and also
		// offsets originY by leftover height.
		if (GameScreen2.screenWidth == CharacterCreateScreen.constants6[14]) {
			GameState.setViewport(CharacterCreateScreen.constants6[14],
					CharacterCreateScreen.constants6[15]);
			// The horizontal origin is the screen width the viewport leaves unused, divided by
			// constants6[0] and truncated by integer division.
			GameState.originX = (GameScreen2.screenWidth -
					CharacterCreateScreen.constants6[14]) /
					CharacterCreateScreen.constants6[0];
			GameState.originY = CharacterCreateScreen.constants6[1];
		} else {
			GameState.setViewport(CharacterCreateScreen.constants6[16],
					CharacterCreateScreen.constants6[17]);
			GameState.originX = (GameScreen2.screenWidth -
					CharacterCreateScreen.constants6[16]) /
					CharacterCreateScreen.constants6[0];
			GameState.originY = (GameScreen2.screenHeight -
					CharacterCreateScreen.constants6[18]) /
					CharacterCreateScreen.constants6[0];
		}
		CharacterCreateScreen.selectedIndex2 = CharacterCreateScreen.constants6[4];
		CharacterCreateScreen.menu = new TextInputField();
		CharacterCreateScreen.menu.title = StringTable5.inputPrompt;
		CharacterCreateScreen.menu.width = CharacterCreateScreen.constants6[19];
		CharacterCreateScreen.menu.left = GameState.originX +
				CharacterCreateScreen.constants6[20];
		// The left edge is originX + viewWidth/constants6[0] minus width/constants6[0]. draw
		// reapplies this formula every frame, so the width change below for the special screen is
		// picked up there.
		CharacterCreateScreen.menu.left = GameState.originX +
				GameState.viewWidth / CharacterCreateScreen.constants6[0] -
				CharacterCreateScreen.menu.width / CharacterCreateScreen.constants6[0];
		CharacterCreateScreen.menu.top = GameState.originY +
				CharacterCreateScreen.constants6[21];
		if (GameScreen2.screenWidth == CharacterCreateScreen.constants6[14]) {
			CharacterCreateScreen.menu.width = CharacterCreateScreen.constants6[22];
		}
		CharacterCreateScreen.menu.height = CharacterCreateScreen.constants6[5];
		// focused is true exactly when constants6[4] is non-zero.
		CharacterCreateScreen.menu.focused = CharacterCreateScreen.constants6[4] != 0;
		CharacterCreateScreen.menu.setInputMode(CharacterCreateScreen.constants6[1]);
		// Set again after the field is built; together with cursorCol, this starts the selection
		// at fixed entries until enterFullScreen picks new ones.
		CharacterCreateScreen.selectedIndex2 = CharacterCreateScreen.constants6[4];
		CharacterCreateScreen.cursorCol = CharacterCreateScreen.constants6[1];
		// firstButton and secondButton are inherited fields. reset moves them to the bottom of
		// wide screens while the menu is open.
		this.firstButton = new Button(
				StringTable5.firstLabel, this,
				CharacterCreateScreen.constants6[23], null);
		this.secondButton = new Button(
				StringTable5.secondLabel, this,
				CharacterCreateScreen.constants6[24], null);
		// Both label buttons share one x, computed from viewWidth and GameMenu.menuWidth. Their y
		// values differ only in the last term: constants6[27] here, constants6[26] for
		// bottomButton.
		this.topButton = new Button("",
				this, CharacterCreateScreen.constants6[25], null,
				GameState.originX +
						GameState.viewWidth / CharacterCreateScreen.constants6[0] -
						GameMenu.menuWidth / CharacterCreateScreen.constants6[0],
				GameState.originY +
						CharacterCreateScreen.constants6[26] +
						CharacterCreateScreen.constants6[27]);
		this.bottomButton = new Button("",
				this, CharacterCreateScreen.constants6[28], null,
				GameState.originX +
						GameState.viewWidth / CharacterCreateScreen.constants6[0] -
						GameMenu.menuWidth / CharacterCreateScreen.constants6[0],
				GameState.originY +
						CharacterCreateScreen.constants6[26] +
						CharacterCreateScreen.constants6[26]);
		// thirdButton starts as the text field's popup. handleInput sets it back to the popup on
		// row 0 and to null on row constants6[4].
		super.thirdButton = CharacterCreateScreen.menu.popup;
	}
	/**
	 * Fills a 200-byte buffer and decodes it into encodedConstants, the source of every constant.
	 * Slots that are not assigned keep Java's default of zero.
	 */
	private static void initStrings() {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		CharacterCreateScreen.errorMessage = decodeString18(new byte[] {});
		byte[] enc = new byte[200];
		enc[0] = 74;
		enc[1] = -47;
		enc[2] = 11;
		enc[3] = 124;
		enc[4] = -46;
		enc[6] = 117;
		enc[7] = -5;
		enc[8] = 69;
		enc[9] = 101;
		enc[10] = 95;
		enc[11] = -79;
		enc[12] = -128;
		enc[13] = 80;
		enc[14] = 53;
		enc[15] = 100;
		enc[16] = -102;
		enc[17] = 1;
		enc[18] = -5;
		enc[19] = -85;
		enc[20] = -30;
		enc[21] = 80;
		enc[22] = 37;
		enc[23] = -19;
		enc[24] = 21;
		enc[25] = 85;
		enc[26] = -113;
		enc[27] = 74;
		enc[28] = 112;
		enc[29] = -128;
		enc[30] = 5;
		enc[31] = -52;
		enc[32] = -22;
		enc[33] = 113;
		enc[34] = -85;
		enc[35] = 118;
		enc[36] = 50;
		enc[37] = -96;
		enc[38] = -43;
		enc[39] = 50;
		enc[40] = 37;
		enc[41] = 5;
		enc[42] = -1;
		enc[43] = 61;
		enc[44] = 32;
		enc[45] = -80;
		enc[46] = -43;
		enc[47] = -46;
		enc[48] = 58;
		enc[49] = -95;
		enc[50] = -101;
		enc[51] = -45;
		enc[52] = 66;
		enc[53] = -16;
		enc[54] = -123;
		enc[55] = 29;
		enc[56] = -11;
		enc[57] = -11;
		enc[58] = 47;
		enc[59] = 3;
		enc[60] = -112;
		enc[61] = -32;
		enc[62] = -91;
		enc[63] = 105;
		enc[64] = -78;
		enc[65] = -111;
		enc[66] = 75;
		enc[67] = 58;
		enc[68] = 108;
		enc[69] = 42;
		enc[70] = -75;
		enc[71] = 59;
		enc[72] = -123;
		enc[73] = 99;
		enc[74] = 93;
		enc[75] = -11;
		enc[76] = -64;
		enc[77] = 16;
		enc[78] = -70;
		enc[79] = 53;
		enc[80] = 90;
		enc[81] = -63;
		enc[82] = 59;
		enc[83] = -50;
		enc[84] = -94;
		enc[85] = 16;
		enc[86] = 101;
		enc[87] = -104;
		enc[88] = 85;
		enc[89] = -107;
		enc[90] = 79;
		enc[91] = -25;
		enc[92] = -80;
		enc[93] = 64;
		enc[94] = 69;
		enc[95] = 69;
		enc[96] = -86;
		enc[97] = 49;
		enc[98] = -118;
		enc[99] = -102;
		enc[100] = -14;
		enc[101] = 96;
		enc[102] = -14;
		enc[103] = 36;
		enc[104] = 101;
		enc[105] = 69;
		enc[106] = 92;
		enc[107] = 19;
		enc[108] = 96;
		enc[109] = 112;
		enc[110] = 21;
		enc[111] = 63;
		enc[112] = -6;
		enc[113] = 97;
		enc[114] = -37;
		enc[115] = 104;
		enc[116] = 2;
		enc[117] = -80;
		enc[118] = 34;
		enc[119] = 22;
		enc[120] = 53;
		enc[121] = 53;
		enc[122] = -18;
		enc[123] = 69;
		enc[124] = 80;
		enc[125] = -96;
		enc[126] = -27;
		enc[127] = 107;
		enc[128] = 42;
		enc[129] = 81;
		enc[130] = -117;
		enc[131] = -6;
		enc[132] = 15;
		enc[133] = -128;
		enc[134] = -11;
		enc[135] = 123;
		enc[136] = 125;
		enc[137] = -27;
		enc[138] = -33;
		enc[139] = 53;
		enc[140] = 8;
		enc[141] = -48;
		enc[142] = -75;
		enc[143] = 25;
		enc[144] = 28;
		enc[145] = -127;
		enc[146] = 123;
		enc[147] = 42;
		enc[148] = 89;
		enc[149] = -48;
		enc[150] = -91;
		enc[151] = 11;
		enc[152] = -38;
		enc[153] = -43;
		enc[154] = 15;
		enc[155] = -27;
		enc[156] = -104;
		enc[158] = -123;
		enc[159] = 73;
		enc[160] = 126;
		enc[161] = -15;
		enc[162] = 43;
		enc[163] = 26;
		enc[164] = -4;
		enc[165] = -19;
		enc[166] = 18;
		enc[167] = -26;
		enc[168] = 100;
		enc[169] = 64;
		enc[170] = 60;
		enc[171] = 82;
		enc[172] = 93;
		enc[173] = 48;
		enc[174] = 85;
		enc[175] = -68;
		enc[176] = 121;
		enc[177] = -36;
		enc[178] = 27;
		enc[179] = 74;
		enc[180] = -62;
		enc[181] = 121;
		enc[182] = 5;
		enc[183] = -21;
		enc[184] = 117;
		enc[185] = 57;
		enc[186] = -81;
		enc[187] = 69;
		enc[188] = -112;
		enc[189] = 113;
		enc[190] = 37;
		enc[191] = -23;
		enc[192] = -118;
		enc[193] = -92;
		enc[194] = -53;
		enc[195] = -70;
		enc[196] = 18;
		enc[197] = 2;
		enc[198] = -64;
		enc[199] = 23;
		// Editing any byte must keep the trailing two-byte checksum consistent. Otherwise
		// decodeString18 returns an empty string and constants6 gets no entries.
		CharacterCreateScreen.encodedConstants = decodeString18(enc);
	}
	/**
	 * Dispatches on the fixed ids 8000 to 8003; any other id is ignored.
	 */
	@Override
	public final void onCommand(int cmdId, Object arg) {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		switch (cmdId) {
		case 8000:
			// Sends the field's text, the chosen index and the tile id at
			// tileGrid[selectedIndex2][cursorCol], so both indices must be within tileGrid here.
			OutgoingPackets.getInstance().sendNamedBytes(
					CharacterCreateScreen.menu.getText(),
					CharacterCreateScreen.selectedIndex2,
					CharacterCreateScreen.tileGrid[CharacterCreateScreen.selectedIndex2][CharacterCreateScreen.cursorCol]);
			break;
		case 8001:
			// Calls enterFullScreen on the resource loader once the level-select screen reports
			// loaded, and on that screen otherwise.
			if (LevelSelectScreen.getInstance().loaded) {
				GameScreen2.resourceLoader
						.enterFullScreen();
			} else {
				LevelSelectScreen.getInstance()
						.enterFullScreen();
			}
			break;
		case 8002:
			// Both fields get the same constant, so the check below always passes. Each 8002
			// focuses row constants6[4] and steps selectedIndex2 back; below zero it wraps to
			// columnLabels.length - constants6[4], so with five labels it lands on 5 -
			// constants6[4].
			this.lastCursorState = CharacterCreateScreen.constants6[4];
			CharacterCreateScreen.cursorRow = CharacterCreateScreen.constants6[4];
			if (this.lastCursorState == CharacterCreateScreen.cursorRow) {
				CharacterCreateScreen.selectedIndex2 -= CharacterCreateScreen.constants6[4];
				if (CharacterCreateScreen.selectedIndex2 < 0) {
					CharacterCreateScreen.selectedIndex2 = StringTable5.columnLabels.length -
							CharacterCreateScreen.constants6[4];
				}
			}
			break;
		case 8003:
			// 8003 likewise focuses row constants6[0] and advances cursorCol. Once cursorCol
			// passes the last index of rows[constants6[1]], it wraps to constants6[1].
			this.lastCursorState = CharacterCreateScreen.constants6[0];
			CharacterCreateScreen.cursorRow = CharacterCreateScreen.constants6[0];
			if (this.lastCursorState == CharacterCreateScreen.cursorRow) {
				CharacterCreateScreen.cursorCol += CharacterCreateScreen.constants6[4];
				if (CharacterCreateScreen.cursorCol > StringTable5.rows[CharacterCreateScreen.constants6[1]].length -
						CharacterCreateScreen.constants6[4]) {
					CharacterCreateScreen.cursorCol = CharacterCreateScreen.constants6[1];
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Creates the screen on the first call and returns that same object on every later call.
	 */
	public static CharacterCreateScreen getInstance() {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		if (CharacterCreateScreen.instance == null) {
			CharacterCreateScreen.instance = new CharacterCreateScreen();
		}
		return CharacterCreateScreen.instance;
	}
	// Unpacks the decoded string into ints, four chars per value.
	private static void initConstants6() {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		String enc = CharacterCreateScreen.encodedConstants;
		// Integer division drops any one to three characters left over past a multiple of four.
		int len = enc.length() / 4;
		CharacterCreateScreen.constants6 = new int[len];
		for (int i = 0; i < len; i++) {
			// Shifts the four chars by 24, 16, 8 and 0 and ORs them; chars with codes 0, 0, 1, 2
			// give 1<<8 | 2 = 258. A char above 0xFF spills into the bits of its neighbour.
			CharacterCreateScreen.constants6[i] = (enc.charAt(i * 4) << 24) |
					(enc.charAt(i * 4 + 1) << 16) |
					(enc.charAt(i * 4 + 2) << 8) | enc.charAt(i * 4 + 3);
		}
	}
	/**
	 * Picks a starting selection from the frame counter, then hands over to the base class.
	 */
	@Override
	public final void enterFullScreen() {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		// The moduli match tileGrid's shape: constants6[0] rows of constants6[2] entries. A
		// non-negative counter therefore yields indices inside tileGrid; a counter of 17 with
		// modulus m gives 17 % m.
		CharacterCreateScreen.selectedIndex2 = GameScreen2.frameCounter %
				CharacterCreateScreen.constants6[0];
		CharacterCreateScreen.cursorCol = GameScreen2.frameCounter %
				CharacterCreateScreen.constants6[2];
		super.enterFullScreen();
	}
	@Override
	public final void handleInput() {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		// Key constants6[0] moves focus up a row and wraps from row 0 to the last row label; key
		// constants6[33] moves down and wraps to constants6[1].
		if (GameScreen2.keyDown[CharacterCreateScreen.constants6[0]]) {
			CharacterCreateScreen.cursorRow -= CharacterCreateScreen.constants6[4];
			if (CharacterCreateScreen.cursorRow < 0) {
				CharacterCreateScreen.cursorRow = StringTable5.rowLabels.length - CharacterCreateScreen.constants6[4];
			}
		}
		if (GameScreen2.keyDown[CharacterCreateScreen.constants6[33]]) {
			CharacterCreateScreen.cursorRow += CharacterCreateScreen.constants6[4];
			if (CharacterCreateScreen.cursorRow >= StringTable5.rowLabels.length) {
				CharacterCreateScreen.cursorRow = CharacterCreateScreen.constants6[1];
			}
		}
		// On row 0 the text field is ticked and its popup becomes thirdButton.
		if (CharacterCreateScreen.cursorRow == 0) {
			super.thirdButton = CharacterCreateScreen.menu.popup;
			CharacterCreateScreen.menu.tick();
		}
		// On row constants6[4], keys constants6[2] and constants6[34] step selectedIndex2 down and
		// up across columnLabels, wrapping at both ends, and thirdButton is cleared. Focus moves
		// above run first, so a row change takes effect in the same call.
		if (CharacterCreateScreen.cursorRow == CharacterCreateScreen.constants6[4]) {
			if (GameScreen2.keyDown[CharacterCreateScreen.constants6[2]]) {
				CharacterCreateScreen.selectedIndex2 -= CharacterCreateScreen.constants6[4];
				if (CharacterCreateScreen.selectedIndex2 < 0) {
					CharacterCreateScreen.selectedIndex2 = StringTable5.columnLabels.length -
							CharacterCreateScreen.constants6[4];
				}
			}
			if (GameScreen2.keyDown[CharacterCreateScreen.constants6[34]]) {
				CharacterCreateScreen.selectedIndex2 += CharacterCreateScreen.constants6[4];
				if (CharacterCreateScreen.selectedIndex2 > StringTable5.columnLabels.length -
						CharacterCreateScreen.constants6[4]) {
					CharacterCreateScreen.selectedIndex2 = CharacterCreateScreen.constants6[1];
				}
			}
			super.thirdButton = null;
		}
		// On row constants6[0], the same keys step cursorCol, bounded by the length of
		// rows[constants6[1]].
		if (CharacterCreateScreen.cursorRow == CharacterCreateScreen.constants6[0]) {
			if (GameScreen2.keyDown[CharacterCreateScreen.constants6[2]]) {
				CharacterCreateScreen.cursorCol -= CharacterCreateScreen.constants6[4];
				if (CharacterCreateScreen.cursorCol < 0) {
					CharacterCreateScreen.cursorCol = StringTable5.rows[CharacterCreateScreen.constants6[1]].length -
							CharacterCreateScreen.constants6[4];
				}
			}
			if (GameScreen2.keyDown[CharacterCreateScreen.constants6[34]]) {
				CharacterCreateScreen.cursorCol += CharacterCreateScreen.constants6[4];
				if (CharacterCreateScreen.cursorCol > StringTable5.rows[CharacterCreateScreen.constants6[1]].length -
						CharacterCreateScreen.constants6[4]) {
					CharacterCreateScreen.cursorCol = CharacterCreateScreen.constants6[1];
				}
			}
		}
		// A touch inside this rectangle, measured from the view origin, sets focus to row
		// constants6[1].
		if (GameScreen2.pointerTouched) {
			if (GameScreen2.isPointerInRect(
					GameState.originX +
							CharacterCreateScreen.constants6[35],
					GameState.originY +
							CharacterCreateScreen.constants6[36],
					GameState.viewWidth -
							CharacterCreateScreen.constants6[35],
					GameMenu.menuX)) {
				CharacterCreateScreen.cursorRow = CharacterCreateScreen.constants6[1];
			}
		}
		// The base class handles input first; key states are cleared only afterwards, so it still
		// sees this call's keys.
		super.handleInput();
		GameScreen2.clearKeyPressed();
		GameScreen2.clearKeyStates();
	}
	/**
	 * Fills tileGrid slots constants6[1] and constants6[4], each with a new row of constants6[2]
	 * entries of which four positions are set. Every index and value comes from constants6, so
	 * this must run after initConstants6.
	 */
	public static void initTables() {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		CharacterCreateScreen.tileGrid = new int[CharacterCreateScreen.constants6[0]][];
		int[] row = new int[CharacterCreateScreen.constants6[2]];
		row[CharacterCreateScreen.constants6[1]] = CharacterCreateScreen.constants6[3];
		row[CharacterCreateScreen.constants6[4]] = CharacterCreateScreen.constants6[5];
		row[CharacterCreateScreen.constants6[0]] = CharacterCreateScreen.constants6[6];
		row[CharacterCreateScreen.constants6[7]] = CharacterCreateScreen.constants6[8];
		CharacterCreateScreen.tileGrid[CharacterCreateScreen.constants6[1]] = row;
		int[] row2 = new int[CharacterCreateScreen.constants6[2]];
		row2[CharacterCreateScreen.constants6[1]] = CharacterCreateScreen.constants6[0];
		row2[CharacterCreateScreen.constants6[4]] = CharacterCreateScreen.constants6[9];
		row2[CharacterCreateScreen.constants6[0]] = CharacterCreateScreen.constants6[10];
		row2[CharacterCreateScreen.constants6[7]] = CharacterCreateScreen.constants6[11];
		CharacterCreateScreen.tileGrid[CharacterCreateScreen.constants6[4]] = row2;
		// lowerTileIds and upperTileIds get one entry per tileGrid row and feed the second and
		// third previews in draw.
		CharacterCreateScreen.lowerTileIds = new int[CharacterCreateScreen.constants6[0]];
		CharacterCreateScreen.lowerTileIds[CharacterCreateScreen.constants6[1]] = CharacterCreateScreen.constants6[12];
		CharacterCreateScreen.lowerTileIds[CharacterCreateScreen.constants6[4]] = CharacterCreateScreen.constants6[1];
		CharacterCreateScreen.upperTileIds = new int[CharacterCreateScreen.constants6[0]];
		CharacterCreateScreen.upperTileIds[CharacterCreateScreen.constants6[1]] = CharacterCreateScreen.constants6[13];
		CharacterCreateScreen.upperTileIds[CharacterCreateScreen.constants6[4]] = CharacterCreateScreen.constants6[4];
	}
	/**
	 * Forwards every notification code to the text field through handleKey.
	 */
	@Override
	public final void onNotify(int eventCode) {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		CharacterCreateScreen.menu.handleKey(eventCode);
	}
	// Decodes a masked UTF-8 string; the last two bytes hold a checksum, and a mismatch yields "".
	private static String decodeString18(byte[] input) {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		// The payload is every byte except the two trailing checksum bytes.
		int payloadLen = input.length - 2;
		byte[] output = new byte[payloadLen];
		byte[] diffTable = {};
		for (int i = 0; i < payloadLen; i++) {
			// Each byte is XORed with the low byte of i*13, then XORed with one table entry and
			// reduced by another, both picked by 4-bit indices. At i=2 the mask is 26 and the
			// indices are (2*7+3)&0xF = 1 and 2&0xF = 2.
			int v1 = input[i] & 0xFF ^ (i * 13) & 0xFF;
			int t1 = diffTable[(i * 7 + 3) & 0xF] & 0xFF;
			int v2 = v1 ^ t1;
			int t2 = diffTable[i & 0xF] & 0xFF;
			output[i] = (byte) ((v2 - t2) & 0xFF);
		}
		int checkAccum = 0;
		for (int i = 0; i < payloadLen; i++) {
			// A rolling hash kept to 16 bits: payload bytes 1 and 2 give 1*31 + 2 = 33. It is
			// compared with the big-endian value of the last two input bytes.
			checkAccum = (checkAccum * 31 + (output[i] & 0xFF)) & 0xFFFF;
		}
		int expectedCheck = ((input[payloadLen] & 0xFF) << 8) |
				(input[payloadLen + 1] & 0xFF);
		if (checkAccum != expectedCheck) {
			return "";
		}
		// A failure while building the string also falls back to an empty string rather than
		// throwing out of this method.
		try {
			return new String(output, 0, payloadLen, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * Paints the background and frame, the three tile previews, then either the row arrows and
	 * label frames or the painted label buttons, then the text field and base-class widgets. Any
	 * exception is caught here and printed, so it does not reach the caller.
	 */
	@Override
	public final void draw(ScaledGraphics g) {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		try {
			GameScreen2.drawBackground(g);
			StringTable3.drawFramedBox(
					GameState.originX, GameState.originY,
					GameState.viewWidth, GameState.viewHeight, g);
			// Row spacing switches to constants6[38] on the same special screen width that the
			// constructor checks.
			int rowSpacing = CharacterCreateScreen.constants6[37];
			if (GameScreen2.screenWidth == CharacterCreateScreen.constants6[14]) {
				rowSpacing = CharacterCreateScreen.constants6[38];
			}
			// Tile sets come from GameState.tileSets via tileGrid, lowerTileIds and upperTileIds
			// at the current choice. An out-of-range selection throws here and lands in the catch
			// below.
			int leftTileIdx = CharacterCreateScreen.tileGrid[CharacterCreateScreen.selectedIndex2][CharacterCreateScreen.cursorCol];
			int midTileIdx = CharacterCreateScreen.lowerTileIds[CharacterCreateScreen.selectedIndex2];
			int rightTileIdx = CharacterCreateScreen.upperTileIds[CharacterCreateScreen.selectedIndex2];
			ItemBank leftTileSet = GameState.tileSets[leftTileIdx];
			ItemBank midTileSet = GameState.tileSets[midTileIdx];
			ItemBank rightTileSet = GameState.tileSets[rightTileIdx];
			int centerX = GameScreen2.screenWidth / CharacterCreateScreen.constants6[0];
			int centerY = GameState.originY +
					CharacterCreateScreen.constants6[39];
			// Each preview reads Unit.frameMap[constants6[1]][k]: entry constants6[1] is the item
			// index, entry constants6[4] an x offset added to centerX, and entry constants6[0] a y
			// offset subtracted from centerY. The item's own offsetX and offsetY are added on top;
			// k is constants6[1], [4] and [0] for the three previews.
			ImageCache.draw(
					g,
					leftTileSet.items[Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[1]]].frameIndex,
					centerX +
							Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[4]] +
							leftTileSet.items[Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[1]]].offsetX,
					centerY +
							(-Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[0]]) +
							leftTileSet.items[Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[1]]].offsetY,
					CharacterCreateScreen.constants6[1],
					CharacterCreateScreen.constants6[1]);
			ImageCache.draw(
					g,
					midTileSet.items[Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[4]][CharacterCreateScreen.constants6[1]]].frameIndex,
					centerX +
							Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[4]][CharacterCreateScreen.constants6[4]] +
							midTileSet.items[Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[4]][CharacterCreateScreen.constants6[1]]].offsetX,
					centerY +
							(-Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[4]][CharacterCreateScreen.constants6[0]]) +
							midTileSet.items[Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[4]][CharacterCreateScreen.constants6[1]]].offsetY,
					CharacterCreateScreen.constants6[1],
					CharacterCreateScreen.constants6[1]);
			ImageCache.draw(
					g,
					rightTileSet.items[Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[0]][CharacterCreateScreen.constants6[1]]].frameIndex,
					centerX +
							Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[0]][CharacterCreateScreen.constants6[4]] +
							rightTileSet.items[Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[0]][CharacterCreateScreen.constants6[1]]].offsetX,
					centerY +
							(-Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[0]][CharacterCreateScreen.constants6[0]]) +
							rightTileSet.items[Unit.frameMap[CharacterCreateScreen.constants6[1]][CharacterCreateScreen.constants6[0]][CharacterCreateScreen.constants6[1]]].offsetY,
					CharacterCreateScreen.constants6[1],
					CharacterCreateScreen.constants6[1]);
			// Without the menu open, arrows are drawn only beside the focused row.
			if (!GameScreen2.menuOpen) {
				for (int i = CharacterCreateScreen.constants6[1]; i < StringTable5.rowLabels.length; i++) {
					if (CharacterCreateScreen.cursorRow == i) {
						// Rows after the first get an extra y offset. When frameCounter %
						// constants6[42] exceeds constants6[7], the left arrow adds constants6[4]
						// to x and the right arrow subtracts it, so both shift toward the middle
						// together.
						int arrowYOffset = i > 0 ? CharacterCreateScreen.constants6[40] : CharacterCreateScreen.constants6[1];
						ImageCache.draw(
								g,
								CharacterCreateScreen.constants6[41],
								GameState.originX +
										CharacterCreateScreen.constants6[13] +
										(GameScreen2.frameCounter %
												CharacterCreateScreen.constants6[42] > CharacterCreateScreen.constants6[7] ? CharacterCreateScreen.constants6[4]
												: CharacterCreateScreen.constants6[1]),
								GameState.originY +
										CharacterCreateScreen.constants6[43] +
										i * rowSpacing +
										arrowYOffset,
								CharacterCreateScreen.constants6[0],
								GameTables.emptyTile);
						ImageCache.draw(
								g,
								CharacterCreateScreen.constants6[41],
								GameState.originX +
										GameState.viewWidth -
										CharacterCreateScreen.constants6[44] -
										(GameScreen2.frameCounter %
												CharacterCreateScreen.constants6[42] > CharacterCreateScreen.constants6[7] ? CharacterCreateScreen.constants6[4]
												: CharacterCreateScreen.constants6[1]),
								GameState.originY +
										CharacterCreateScreen.constants6[43] +
										i * rowSpacing +
										arrowYOffset,
								CharacterCreateScreen.constants6[1],
								GameTables.emptyTile);
					}
				}
			}
			// While the menu is open the buttons paint themselves with the current labels.
			// Otherwise only their frames are drawn, the focused one filled with
			// StringTable3.colorHighlight, and the labels are drawn with BitmapFont.fontGreen.
			if (GameScreen2.menuOpen) {
				this.topButton.text = StringTable5.columnLabels[CharacterCreateScreen.selectedIndex2];
				this.topButton.paint(g);
				this.bottomButton.text = StringTable5.rows[CharacterCreateScreen.selectedIndex2][CharacterCreateScreen.cursorCol];
				this.bottomButton.paint(g);
			} else {
				StringTable3.drawFrameBorder(
						this.topButton.screenX,
						this.topButton.screenY,
						this.topButton.width,
						this.topButton.height,
						g);
				if (CharacterCreateScreen.cursorRow == CharacterCreateScreen.constants6[4]) {
					g.setColor(StringTable3.colorHighlight);
					g.fillRect(
							this.topButton.screenX,
							this.topButton.screenY,
							this.topButton.width,
							this.topButton.height);
					StringTable3.drawFrameBorder(
							this.topButton.screenX,
							this.topButton.screenY,
							this.topButton.width,
							this.topButton.height,
							g);
				}
				StringTable3.drawFrameBorder(
						this.bottomButton.screenX,
						this.bottomButton.screenY,
						this.bottomButton.width,
						this.bottomButton.height,
						g);
				if (CharacterCreateScreen.cursorRow == CharacterCreateScreen.constants6[0]) {
					g.setColor(StringTable3.colorHighlight);
					g.fillRect(
							this.bottomButton.screenX,
							this.bottomButton.screenY,
							this.bottomButton.width,
							this.bottomButton.height);
					StringTable3.drawFrameBorder(
							this.bottomButton.screenX,
							this.bottomButton.screenY,
							this.bottomButton.width,
							this.bottomButton.height,
							g);
				}
				BitmapFont.fontGreen.drawString(
						g,
						StringTable5.columnLabels[CharacterCreateScreen.selectedIndex2],
						GameState.originX +
								CharacterCreateScreen.constants6[45],
						GameState.originY +
								CharacterCreateScreen.constants6[46] +
								rowSpacing,
						CharacterCreateScreen.constants6[0]);
				// The second label's y uses rowSpacing shifted left by constants6[4], where the
				// first label uses a single rowSpacing.
				BitmapFont.fontGreen.drawString(
						g,
						StringTable5.rows[CharacterCreateScreen.selectedIndex2][CharacterCreateScreen.cursorCol],
						GameState.originX +
								CharacterCreateScreen.constants6[45],
						GameState.originY +
								CharacterCreateScreen.constants6[46] +
								(rowSpacing << CharacterCreateScreen.constants6[4]),
						CharacterCreateScreen.constants6[0]);
			}
			// The field is repositioned every frame from its current width, so width changes made
			// after construction are applied here.
			CharacterCreateScreen.menu.left = GameState.originX +
					GameState.viewWidth / CharacterCreateScreen.constants6[0] -
					CharacterCreateScreen.menu.width / CharacterCreateScreen.constants6[0];
			CharacterCreateScreen.menu.top = GameState.originY +
					CharacterCreateScreen.constants6[21];
			CharacterCreateScreen.menu.caption = StringTable5.inputPrompt;
			CharacterCreateScreen.menu.paint(g);
			super.draw(g);
			// Sets the colour to constants6[1] after the base class has drawn.
			g.setColor(CharacterCreateScreen.constants6[1]);
		} catch (Exception ex) {
			System.out.println(CharacterCreateScreen.errorMessage);
			ex.printStackTrace();
		}
	}
	/**
	 * Advances scrollTimer on each call. While the menu is open on a wide enough screen, it pins
	 * the three bottom buttons around screenWidth / constants6[0]; it then activates both label
	 * buttons.
	 */
	@Override
	public final void reset() {
		if (CharacterCreateScreen.guardValue != CharacterCreateScreen.guardValue) {
			int v = CharacterCreateScreen.guardValue;
		}
		GameState.scrollTimer += CharacterCreateScreen.constants6[4];
		// The timer wraps back to constants6[19] once it passes screenWidth * constants6[7] +
		// constants6[19]. For a width of 240 and a factor f, the limit is 240f + constants6[19].
		if (GameState.scrollTimer > GameScreen2.screenWidth *
				CharacterCreateScreen.constants6[7] +
				CharacterCreateScreen.constants6[19]) {
			GameState.scrollTimer = CharacterCreateScreen.constants6[19];
		}
		if (GameScreen2.menuOpen) {
			if (GameScreen2.screenWidth >= CharacterCreateScreen.constants6[29]) {
				if (this.secondButton != null) {
					this.secondButton.screenX =
							GameScreen2.screenWidth / CharacterCreateScreen.constants6[0] -
									CharacterCreateScreen.constants6[30];
					this.secondButton.screenY = GameScreen2.screenHeight -
							CharacterCreateScreen.constants6[5];
				}
				if (this.firstButton != null) {
					this.firstButton.screenX =
							GameScreen2.screenWidth / CharacterCreateScreen.constants6[0] -
									CharacterCreateScreen.constants6[31];
					this.firstButton.screenY = GameScreen2.screenHeight -
							CharacterCreateScreen.constants6[5];
				}
				// thirdButton is null while row constants6[4] has focus, because handleInput
				// clears it there; this check skips it then.
				if (super.thirdButton != null) {
					super.thirdButton.screenX =
							GameScreen2.screenWidth / CharacterCreateScreen.constants6[0] +
									CharacterCreateScreen.constants6[32];
					super.thirdButton.screenY = GameScreen2.screenHeight -
							CharacterCreateScreen.constants6[5];
				}
			}
		}
		// Both label buttons are activated on every reset, whether or not the menu is open.
		if (this.bottomButton != null) {
			this.bottomButton.activate();
		}
		if (this.topButton != null) {
			this.topButton.activate();
		}
	}
}
