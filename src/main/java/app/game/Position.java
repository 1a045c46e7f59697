/*
 * Holds a three-axis coordinate as shorts, plus a layer byte and a flags byte. Each new instance
 * starts its flags at the first entry of a static int table, which the static block builds by
 * decoding a fixed byte array and packing its characters four at a time.
 */
package app.game;

public final class Position {
	private static int guard;
	public short z;
	public short x;
	public short y;
	public byte flags = (byte) constants[0];
	private static int[] constants;
	public byte layer;
	private static String constantsText;

	/**
	 * Each int is narrowed to short, so out-of-range values wrap: 70000 becomes 4464 (70000 -
	 * 65536).
	 */
	public Position(int x, int y, int z) {
		this.z = (short) z;
		this.x = (short) x;
		this.y = (short) y;
	}

	static {
		initStrings();
		initConstants();
	}

	// Unpacks four characters of the decoded text into each int.
	private static void initConstants() {
		if (guard != guard) {
			int value = guard;
		}
		String str = constantsText;
		int count = str.length() / 4;
		constants = new int[count];
		for (int i = 0; i < count; ++i) {
			constants[i] = (str.charAt(i * 4) << 24) | (str.charAt(i * 4 + 1) << 16)
					| (str.charAt(i * 4 + 2) << 8) | str.charAt(i * 4 + 3);
		}
	}

	private static void initStrings() {
		if (guard != guard) {
			int value = guard;
		}
		byte[] encodedBytes = new byte[]{100, 3, -38, -64, 0, 0};
		constantsText = decodeString(encodedBytes);
	}

	// Decodes an obfuscated UTF-8 string whose last two bytes hold a checksum.
	private static String decodeString(byte[] encodedBytes) {
		if (guard != guard) {
			int value = guard;
		}
		int length = encodedBytes.length - 2;
		byte[] buffer = new byte[length];
		byte[] keyBytes = {};
		for (int i = 0; i < length; ++i) {
			buffer[i] = (byte) ((encodedBytes[i] & 0xff ^ (i * 13) & 0xff ^ keyBytes[(i * 7 + 3) & 0xf] & 0xff)
					- (keyBytes[i & 0xf] & 0xff) & 0xff);
		}
		// The checksum is a 31-multiplier rolling hash kept to 16 bits and compared with the last
		// two input bytes read big-endian. A mismatch yields an empty string, which in turn leaves
		// the table empty.
		int checksum = 0;
		for (int i = 0; i < length; ++i) {
			checksum = checksum * 31 + (buffer[i] & 0xff) & 0xffff;
		}
		int expectedChecksum = ((encodedBytes[length] & 0xff) << 8) | (encodedBytes[length + 1] & 0xff);
		if (checksum != expectedChecksum) {
			return "";
		}
		try {
			return new String(buffer, 0, length, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
