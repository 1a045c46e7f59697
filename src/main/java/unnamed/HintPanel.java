package unnamed;

public class HintPanel {
	public static boolean compact; // True when only the collapsed single-line hint is shown

	private int deltaX; // Horizontal drag offset from the drag origin

	int aimX; // Aim X-coordinate derived from the drag direction

	private static String defaultText; // Primary hint text

	private int deltaY; // Vertical drag offset from the drag origin

	private int angle; // Angle of the drag direction in degrees

	private int distanceSquared; // Squared distance between the start and current drag positions

	private static int[] constants;

	private static int guard;

	int cursorX; // X-coordinate where the drag started

	int cursorY; // Y-coordinate where the drag started

	private static String encodedData;

	int aimY; // Aim Y-coordinate derived from the drag direction

	private boolean started; // True while a swipe/drag gesture is in progress

	static boolean visible; // True when the hint banner is visible on screen

	private int distance; // Distance between the drag origin and the pointer

	private int tileY; // Y-coordinate where the pointer was pressed

	private int savedY; // Last aim Y-coordinate inside the drag area

	private int tileX; // X-coordinate where the pointer was pressed

	private int radius; // Radius of the drag area around the drag origin

	private static int hideTimer; // Countdown until the hint is cleared

	private int savedX; // Last aim X-coordinate inside the drag area

	private static String secondaryText; // Secondary hint text displayed on a second line

	{
		radius = constants[0];
	}

	static {
		initEncodedText();
		initConstants();
	}
	
	public HintPanel() {
		started = constants[1] != 0;
	}
	
	// Draws the hint banner with primary and optional secondary hint text lines.
	public static void draw(ScaledGraphics g) {
		guard ^= guard;

		String text = defaultText;
		// A message from the tile map takes precedence over the hint text
		if (TileMap.message != null) {
			text = TileMap.message;
		}
		if ((visible)
				&& ((!(compact) || (hideTimer <= constants[16])) && (!(GameState.hideHints)))) {
			// Draw the hint banner frame
			StringTable3.drawFramedBox(GameScreen2.cellWidth
					- constants[17], constants[18],
					constants[19], constants[20],
					g);
			if (compact) {
				GameScreen2.drawIndicator(GameScreen2.cellWidth
						- (BitmapFont.fontCompact.measureWidth(text) / constants[3])
						- constants[18], constants[21],
						g);
				BitmapFont.fontCompact.drawString(g, text, GameScreen2.cellWidth
						+ constants[22], constants[23],
						constants[3]);
				return;
			}
			if (secondaryText != null) {
				BitmapFont.fontCompact.drawString(g, text, GameScreen2.cellWidth, constants[24],
						constants[3]);
				BitmapFont.fontKeypad.drawString(g, secondaryText, GameScreen2.cellWidth, constants[25],
						constants[3]);
			} else {
				BitmapFont.fontCompact.drawString(g, text, GameScreen2.cellWidth, constants[23],
						constants[3]);
			}
		}
	}
	
	// Resets all direction key flags.
	private static void clearInputs() {
		guard ^= guard;

		GameScreen2.keyPressed[constants[4]] = constants[1] != 0;
		GameScreen2.keyPressed[constants[3]] = constants[1] != 0;
		GameScreen2.keyPressed[constants[2]] = constants[1] != 0;
		GameScreen2.keyPressed[constants[5]] = constants[1] != 0;
		GameScreen2.keyPressed[constants[6]] = constants[1] != 0;
	}

	private static void initEncodedText() {
		guard ^= guard;
		encodedData = decodeBytes(new byte[] {});
	}

	public static void showDefaultHint() {
		guard ^= guard;

		showHint(StringTable5.defaultHint, null, constants[15]);
		compact = constants[4] != 0;
	}
	
	// Main input processing: translates pointer drag gestures into directional key presses.
	public final void update() {
		guard ^= guard;

		if ((GameScreen2.pointerHeld) && (!(GameScreen2.pointerTouched))) {
			tileX = GameScreen2.pressX;
			tileY = GameScreen2.pressY;
			if ((tileX <= ((GameScreen2.screenWidth
					>> constants[4]) - constants[7])) && ((tileY >= (GameScreen2.screenHeight
							>> constants[4])))) {
				if (!(started)) {
					cursorY = tileY;
					cursorX = tileX;
					aimY = cursorY;
					aimX = cursorX;
				}
				started = constants[4] != 0;
				deltaX = GameScreen2.pointerX - cursorX;
				deltaY = GameScreen2.pointerY - cursorY;
				distanceSquared = (deltaX * deltaX) + (deltaY * deltaY);
				distance = Trig.isqrt(distanceSquared);
				if ((Math.abs(deltaX) > constants[5]) || ((Math.abs(deltaY) > constants[5]))) {
					angle = Trig.atan2Degrees(deltaX, deltaY);
					if (GameScreen2.isPointerInRect(cursorX - radius, cursorY - radius,
							radius << constants[4], radius << constants[4])) {
						aimY = GameScreen2.pointerY;
						aimX = GameScreen2.pointerX;
					} else if (distance != 0) {
						aimY = (deltaY * radius) / distance;
						aimX = (deltaX * radius) / distance;
						aimX += cursorX;
						aimY += cursorY;
						if (!(Trig.containsPoint(cursorX - radius, cursorY - radius,
								radius << constants[4], radius << constants[4], aimX,
								aimY))) {
							aimY = savedY;
							aimX = savedX;
						} else {
							savedX = aimX;
							savedY = aimY;
						}
					} else {
						aimY = savedY;
						aimX = savedX;
					}
					clearInputs();
					if (isMoving()) {
						if (((angle <= constants[8]) && ((angle > constants[9])))
								|| ((angle > 0) && ((angle <= constants[10])))) {
							GameState.targetMode = constants[1];
							GameScreen2.keyPressed[constants[6]] = constants[4] != 0;
							GameScreen2.keyDown[constants[6]] = constants[4] != 0;
						} else if ((angle > constants[11]) && ((angle <= constants[9]))) {
							GameState.targetMode = constants[1];
							GameScreen2.keyPressed[constants[2]] = constants[4] != 0;
							GameScreen2.keyDown[constants[2]] = constants[4] != 0;
						} else if ((angle > constants[12]) && ((angle <= constants[11]))) {
							GameState.targetMode = constants[1];
							GameScreen2.keyPressed[constants[3]] = constants[4] != 0;
							GameScreen2.keyDown[constants[3]] = constants[4] != 0;
						} else if ((angle > constants[13]) && ((angle <= constants[12]))) {
							GameState.targetMode = constants[1];
							GameScreen2.keyPressed[constants[4]] = constants[4] != 0;
							GameScreen2.keyDown[constants[4]] = constants[4] != 0;
						} else if ((angle > constants[10]) && ((angle <= constants[13]))) {
							GameState.targetMode = constants[1];
							GameScreen2.keyPressed[constants[5]] = constants[4] != 0;
							GameScreen2.keyDown[constants[5]] = constants[4] != 0;
						}
					} else {
						clearInputs();
					}
				}
			}
		} else {
			aimX = constants[14];
			aimY = GameScreen2.screenHeight - constants[14];
			cursorY = aimY;
			cursorX = aimX;
			started = constants[1] != 0;
			clearInputs();
		}
	}
	
	public static void show(String text) {
		guard ^= guard;

		showHint(text, null, constants[15]);
		compact = constants[4] != 0;
	}

	private static String decodeBytes(byte[] enc) {
		guard ^= guard;

		int srcLen = enc.length - 2;
		byte[] dec = new byte[srcLen];
		byte[] secret = {};
		for (int i = 0; i < srcLen; i++) {
			dec[i] = (byte) ((((enc[i] & 0xFF) ^ (((i * 13) & 0xFF) ^ ((secret[((i * 7) + 3) & 0xF]) & 0xFF)))
					- (secret[(i & 0xF)] & 0xFF)) & 0xFF);
		}
		int diff = 0;
		for (int i = 0; i < srcLen; i++) {
			diff = (((diff * 31) + (dec[i] & 0xFF)) & 0xFFFF);
		}
		if (diff != (((enc[srcLen] & 0xFF) << 8) | (enc[srcLen + 1] & 0xFF))) {
			return "";
		}
		try {
			return new String(dec, 0, srcLen, "UTF-8");
		} catch (Exception t) {
			return "";
		}
	}

	// Clears the hint state.
	public static void reset() {
		guard ^= guard;

		defaultText = "";
		secondaryText = null;
		compact = constants[1] != 0;
		hideTimer = constants[1];
		visible = constants[1] != 0;
	}
	
	// Counts down the hint timer and clears the hint when it runs out; called once per frame.
	public static void tick() {
		guard ^= guard;

		if ((hideTimer > 0) && (((hideTimer -= constants[4]) == 0))) {
			reset();
		}
	}

	private static void initConstants() {
		guard ^= guard;

		String src = encodedData;
		int count = src.length() / 4;
		constants = new int[count];

		for (int i = 0; i < count; i++) {
			constants[i] = ((src.charAt(i * 4) << 24) | (src.charAt(i * 4 + 1) << 16) | (src.charAt(i * 4 + 2) << 8)
					| src.charAt(i * 4 + 3));
		}
	}

	public static void showHint(String t, String t2, int time) {
		guard ^= guard;

		if (t != null) {
			visible = constants[4] != 0;
			defaultText = t;
			secondaryText = t2;
			HintPanel.hideTimer = time;
		}
	}
	
	// Returns false when consecutive pointer trail samples moved far on both axes.
	private static boolean isMoving() {
		guard ^= guard;

		if (Unit.getInstance().state != constants[2]) {
			for (int index = constants[3]; index > 0; index--) {
				try {
					if ((Trig.abs(GameScreen2.pointerTrail[index].posX
							- GameScreen2.pointerTrail[index - constants[4]].posX) > constants[3]) && ((Trig.abs(GameScreen2.pointerTrail[index].posY
									- GameScreen2.pointerTrail[index - constants[4]].posY) > constants[3]))) {
						return constants[1] != 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return constants[4] != 0;
				}
			}
			return constants[4] != 0;
		}
		return constants[4] != 0;
	}
}
