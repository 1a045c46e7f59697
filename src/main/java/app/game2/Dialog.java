/*
 * Shows a text box near the bottom of the screen with up to three buttons. setContent wraps the
 * text to the box width, places the buttons around the screen centre and sizes the box from the
 * line count. paint then draws the frame, an optional arrow marker and the lines. show loads a
 * fixed string and makes this dialog the MainCanvas overlay, and update counts hideTimer down
 * until it closes dialogs. Every offset and size comes from an int table unpacked at class load.
 */
package app.game2;

public final class Dialog extends Entity {
	public boolean hasArrow;
	public int hideTimer;
	private static int[] constants;
	private static String packedConstants;
	private static int guard;
	/**
	 * A horizontal margin that the constructor narrows on small screens; it reads constants, which
	 * the static block fills first.
	 */
	private int boxWidth = constants[0];
	private int boxHeight;
	private String[] lines;

	static {
		initDecodedText();
		initTable();
	}

	public Dialog() {
		// Screens no wider than the threshold get the smaller margin.
		if (MainCanvas.screenWidth <= constants[1])
			boxWidth = constants[2];
	}

	@Override
	public final void update() {
		if (guard != guard) {
			int unused = guard;
		}
		if (hideTimer > 0) {
			// Dialogs close when the timer equals the step size after a step, and the timer is
			// then reset.
			hideTimer -= constants[3];
			if (hideTimer == constants[3]) {
				MainCanvas.closeDialogs();
				hideTimer = constants[11];
			}
		}
		super.update();
	}

	// Decodes the bytes; the last two bytes hold a checksum, on mismatch "" is returned
	private static String decodeString16(byte[] encoded) {
		if (guard != guard) {
			int unused = guard;
		}
		int length = encoded.length - 2;
		byte[] decoded = new byte[length];
		byte[] key = new byte[0];

		for (int j = 0; j < length; j++)
			decoded[j] = (byte) (((encoded[j] & 255 ^ 13 * j & 255) ^ key[j * 7 + 3 & 15] & 255)
					- (key[j & 15] & 255) & 255);
		int checksum = 0;

		for (int index = 0; index < length; index++) {
			checksum = (31 * checksum + (decoded[index] & 255)) & 65535;
		}
		if (checksum != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255))
			return "";
		try {
			return new String(decoded, 0, length, "UTF-8");
		} catch (Exception exception) {
		}
		return "";
	}

	private static void initDecodedText() {
		if (guard != guard) {
			int unused = guard;
		}
		byte[] encoded = new byte[0];

		packedConstants = decodeString16(encoded);
	}

	@Override
	public final void paint(ScaledGraphics graphics) {
		if (guard != guard) {
			int unused = guard;
		}
		// The frame top is the screen height minus the box height and a bottom gap, and its width
		// is reduced by the shifted margin.
		int i = MainCanvas.screenHeight - boxHeight - constants[14];

		Layout.drawFrame(boxWidth, i, MainCanvas.screenWidth - (boxWidth << constants[3]), boxHeight, graphics);
		// Adds a share of the height left over after the lines, so the text starts below the frame
		// top.
		i += (boxHeight - lines.length * BitmapFont.fontQuiet.getHeight()) / constants[5] - constants[5];
		if (hasArrow) {
			i += 8;
			// The arrow marker is drawn above the first line after the text has been pushed down 8
			// pixels.
			MainCanvas.drawCounter(MainCanvas.halfWidth, i - constants[15], graphics);
		}
		for (int index = constants[11]; index < lines.length; index++) {
			// Lines are centred on halfWidth and stacked one font height apart.
			BitmapFont.fontQuiet.drawString(graphics, lines[index], MainCanvas.halfWidth, i, constants[5]);
			i += BitmapFont.fontQuiet.getHeight();
		}

		super.paint(graphics);
	}

	public final void show() {
		if (guard != guard) {
			int unused = guard;
		}
		// No buttons are passed, so show gives a text-only dialog.
		setContent(StringTable3.dialogText, null, null, null);
		// paint reads lines, so content must be set before the dialog becomes the overlay.
		MainCanvas.overlay = this;
	}

	public final void setContent(String text, Button secondaryPiece, Button primaryPiece, Button tertiaryPiece) {
		if (guard != guard) {
			int unused = guard;
		}

		// The wrap width is the screen width minus the shifted margin and extra padding.
		lines = BitmapFont.fontQuiet.splitText(text, MainCanvas.screenWidth - ((boxWidth << constants[3]) + constants[4]));
		this.secondaryPiece = secondaryPiece;
		this.primaryPiece = primaryPiece;
		this.tertiaryPiece = tertiaryPiece;
		// With a primary button it sits near the centre and the others flank it; without one, the
		// secondary and tertiary buttons use other offsets. All buttons share one y above the
		// bottom edge.
		if (primaryPiece != null) {
			this.primaryPiece.x = MainCanvas.screenWidth / constants[5] - constants[6];
			this.primaryPiece.y = MainCanvas.screenHeight - constants[7];
			if (secondaryPiece != null) {
				this.secondaryPiece.x = MainCanvas.screenWidth / constants[5] - constants[8];
				this.secondaryPiece.y = MainCanvas.screenHeight - constants[7];
			}
			if (tertiaryPiece != null) {
				this.tertiaryPiece.x = MainCanvas.screenWidth / constants[5] + constants[9];
				this.tertiaryPiece.y = MainCanvas.screenHeight - constants[7];
			}
		} else {
			if (secondaryPiece != null) {
				this.secondaryPiece.x = MainCanvas.screenWidth / constants[5] - constants[10];
				this.secondaryPiece.y = MainCanvas.screenHeight - constants[7];
			}
			if (tertiaryPiece != null) {
				this.tertiaryPiece.x = MainCanvas.screenWidth / constants[5] + constants[2];
				this.tertiaryPiece.y = MainCanvas.screenHeight - constants[7];
			}
		}
		// The arrow flag is reset on each setContent, so callers must set it again after new
		// content.
		hasArrow = (constants[11] != 0);
		// Starts from a minimum height; at constants[12] lines or more, the box grows to fit every
		// line plus padding.
		boxHeight = constants[10];
		if (lines.length >= constants[12])
			boxHeight = (lines.length * BitmapFont.fontQuiet.getHeight() + constants[13]);
	}

	// Unpacks every four chars of the decoded text into one int
	private static void initTable() {
		if (guard != guard) {
			int unused = guard;
		}
		String s = packedConstants;
		int i = s.length() / 4;

		constants = new int[i];
		for (int index = 0; index < i; index++)
			constants[index] = s.charAt(4 * index) << 24 | s.charAt(4 * index + 1) << 16 | s.charAt(4 * index + 2) << 8
					| s.charAt(4 * index + 3);
	}
}
