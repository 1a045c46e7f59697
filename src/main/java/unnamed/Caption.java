/*
 * Holds a caption's text, font and display duration; static setup decodes a byte table into a
 * string, then packs that string into an int table whose first entry the one-argument constructor
 * uses as the default duration.
 */
package unnamed;

public final class Caption {
	private static String encodedData;

	BitmapFont font; // Font used to draw the caption

	public int duration; // Display duration of the caption

	public String text;
	private static int[] constants;

	private static int guard;

	static {
		// initConstants reads encodedData, so this call order must stay.
		initEncodedData();
		initConstants();
	}
	
	// Creates a caption with the default font and duration
	public Caption(String text) {
		font = BitmapFont.fontKeypad;
		this.text = text;
		duration = constants[0];
	}
	
	// Creates a caption with custom font and duration
	public Caption(String text, BitmapFont font, int ms) {
		// Set caption properties: font and display duration
		this.font = font;
		this.text = text;
		this.duration = ms;
	}
	
	public Caption() {
	}
	
	private static void initEncodedData() {
		guard ^= guard;

		byte[] data = new byte[6];
		data[0] = (byte) 107;
		data[1] = (byte) 222;
		data[2] = (byte) 242;
		data[3] = (byte) 55;
		data[5] = (byte) 20;

		encodedData = decodeBytes(data);
	}

	private static void initConstants() {
		guard ^= guard;

		String src = encodedData;
		int count = src.length() / 4;
		constants = new int[count];
		for (int i = 0; i < count; i++) {
			// Each four chars form one int, first char highest; chars beyond a multiple of four
			// are dropped, so a 6-char string yields one int.
			constants[i] = ((src.charAt(i * 4) << 24) | (src.charAt(i * 4 + 1) << 16) | (src.charAt(i * 4 + 2) << 8)
					| src.charAt(i * 4 + 3));
		}
	}

	private static String decodeBytes(byte[] enc) {
		guard ^= guard;

		// The final two bytes carry a 16-bit checksum, high byte first; the rest is payload.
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
		// The checksum is a running diff*31+byte masked to 16 bits, so payload 1,2 gives 1 then
		// 33; a mismatch returns an empty string.
		if (diff != (((enc[srcLen] & 0xFF) << 8) | (enc[srcLen + 1] & 0xFF))) {
			return "";
		}
		try {
			return new String(dec, 0, srcLen, "UTF-8");
		} catch (Exception t) {
			return "";
		}
	}
}
