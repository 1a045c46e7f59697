package unnamed;

public final class CaptionQueue {
	private static String encodedData;

	private static int state; // Current phase of the caption animation

	private static int[] constants;

	private static int textWidth; // Width of the current caption text string in pixels

	private static int anchorX; // Target X-coordinate the caption slides toward

	private static SyncVector pending; // Queue of upcoming captions awaiting display

	public static int panelY; // Current Y-coordinate of the caption panel top

	private static int timer; // Counter for the current hold or gap phase

	private static Caption current; // Caption currently being displayed on screen

	private static int guard;

	private static int scrollX; // Current X-coordinate of the scrolling caption text

	static {
		initEncodedData();
		initConstants();
		reset();
	}
	
	private static void initEncodedData() {
		guard ^= guard;
		encodedData = decodeBytes(new byte[] {});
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

	// Updates the scrolling caption state machine: move in -> show -> scroll out -> wait -> load next.
	public static void update() {
		guard ^= guard;

		if (GameScreen2.narrowScreen) {
			panelY = constants[8];
		}
		if (state == 0) {
			// Slide the caption in toward its anchor position
			scrollX += (anchorX - scrollX) / constants[9];
			if ((scrollX - anchorX) < constants[9]) {
				state = constants[1];
				scrollX = anchorX + constants[1];
				timer = constants[3];
				return;
			}
		} else if (state == constants[1]) {
			// Hold the caption on screen for its duration
			timer += constants[10];
			if (timer > current.duration) {
				state = constants[9];
				timer = constants[3];
				return;
			}
		} else if (state == constants[9]) {
			// Scroll the caption off to the left until it leaves the visible band
			if (scrollX + textWidth < anchorX + GameScreen2.screenWidth - constants[11]) {
				scrollX -= constants[12];
			} else {
				scrollX -= constants[1];
			}
			if (scrollX + textWidth < anchorX) {
				state = constants[13];
				timer = constants[3];
				return;
			}
		} else if (state == constants[13]) {
			// Short gap before the next caption slides in
			timer += constants[10];
			if (timer > constants[6]) {
				state = constants[0];
				timer = constants[3];
				return;
			}
		} else if (state == constants[0]) {
			if (pending.size() > 0x0) {
				Caption src = (Caption) (Caption) pending.firstElement();
				pending.removeElementAt(constants[3]);
				// Skip a caption identical to the one just shown
				if ((current != null) && ((src.text.equals(current.text)))) {
					return;
				}
				current = src;
				// Calculate the new caption's width in pixels
				textWidth = src.font.measureWidth(current.text);
				timer = constants[3];
				state = constants[3];
				// Start the caption at the right edge of the screen
				scrollX = GameScreen2.screenWidth;
			} else {
				current = null;
				if (GameScreen2.narrowScreen) {
					panelY = constants[3];
				}
			}
		}
	}

	public static void reset() {
		guard ^= guard;

		pending = new SyncVector();
		state = constants[0];
		anchorX = constants[1];
		panelY = constants[2];
	}

	public static void draw(ScaledGraphics g) {
		guard ^= guard;

		boolean before = GameScreen2.hudShown;
		int sw = GameScreen2.screenWidth;
		if (current != null) {
			g.setClip(constants[3], constants[3], GameScreen2.screenWidth, GameScreen2.screenHeight);
			// Draw the caption banner frame
			if (!GameScreen2.narrowScreen) {
				StringTable3.drawFramedBox(constants[4], constants[5], sw + constants[6], panelY + constants[7], g);
			} else {
				// Solid banner for narrow screens
				g.setColor(constants[3]);
				g.fillRect(constants[3], constants[3], sw, panelY);
			}
			g.setClip(constants[3], constants[3], sw, panelY + constants[0]);
			current.font.drawString(g, current.text, scrollX, constants[0], constants[3]);
		}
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

	public static void enqueue(String text, int ms, BitmapFont font) {
		guard ^= guard;

		boolean merged = false;

		// Skip duplicate captions already on screen or in the queue
		if ((current != null) && ((current.text != null) && (text.equals(current.text)))) {
			merged = constants[10] != 0;
		} else if ((pending.size() > 0)
				&& ((text.equals(((Caption) (Caption) pending.lastElement()).text)))) {
			merged = constants[10] != 0;
		} else if (text.length() >= constants[7]) {
			// Merge captions sharing the same prefix into one line
			if ((current != null) && (current.text != null) && (state < constants[9])
					&& (current.text.length() >= constants[7])
					&& text.substring(constants[3], constants[7]).equals(current.text.substring(constants[3], constants[7]))) {
				// Find the index of the first differing character
				int i = constants[14];
				while ((i < text.length()) && ((i < current.text.length()) && (text.charAt(i) == current.text.charAt(i)))) {
					i++;
				}
				String body = text.substring(i, text.length());
				current.text = (current.text + ", " + body);
				state = constants[1];
				timer = constants[3];
				merged = constants[10] != 0;
			} else if (pending.size() > 0) {
				String last = ((Caption) (Caption) pending.lastElement()).text;
				if (((last.length() >= constants[7])
						&& ((text.substring(constants[3], constants[7])).equals((last.substring(constants[3], constants[7])))))) {
					// Find the index of the first differing character
					int i = constants[14];
					while ((i < text.length()) && ((i < last.length()) && (text.charAt(i) == last.charAt(i)))) {
						i++;
					}
					String body = text.substring(i, text.length());
					((Caption) pending.lastElement()).text = (last + ", " + body);
					merged = constants[10] != 0;
				} else {
					merged = constants[3] != 0;
				}
			} else {
				merged = constants[3] != 0;
			}
		} else {
			merged = constants[3] != 0;
		}
		if (!(merged)) {
			if (GameScreen2.screenWidth == constants[15]) {
				anchorX = constants[10];
			}
			// Queue full: discard the oldest pending caption
			if (pending.size() > constants[6]) {
				pending.removeElementAt(constants[3]);
			}
			pending.addElement(new Caption(text, font, ms));
		}
	}
}
