/*
 * Builds a fixed table of label strings once, when the class loads, and hands out copies of it.
 * The static initializer decodes a label and a config string, packs the config into an int array,
 * then sizes the table from one constant. It stores the same decoded label at three indexes taken
 * from other constants, and the other slots stay null. copyLabels returns a fresh array, so
 * callers cannot replace entries in the shared table.
 */
package app.game;

public final class LabelTable {
	private static final String[] labels;
	private static int opaqueGuard;

	private static String encodedLabel;

	private static String encodedConfig;

	private static int[] constants;

	// Decodes the payload and checks it against the trailing 16-bit checksum.
	private static String decodeString(byte[] encoded) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}
		// The last two bytes hold a big-endian checksum, so only the bytes before them are
		// payload; the input must have at least two bytes.
		int length = encoded.length - 2;
		byte[] decoded = new byte[length];

		byte[] key = new byte[]{};
		for (int j = 0; j < length; j++) {
			// Each byte is XORed with (j*13) & 0xFF and with the key byte at (j*7+3) & 0x0F, then
			// the key byte at j & 0x0F is subtracted, all modulo 256; e.g. j = 1 uses key index 10
			// for the XOR and index 1 for the subtraction.
			decoded[j] = (byte) (((encoded[j] & 0xFF) ^ ((j * 13) & 0xFF) ^ (key[(j * 7 + 3) & 0x0F] & 0xFF))
					- (key[j & 0x0F] & 0xFF) & 0xFF);
		}

		int checksum = 0;
		for (int j = 0; j < length; j++) {
			// Rolling hash times 31, cut to 16 bits at each step; bytes 1 then 2 give 1, then
			// 1*31+2 = 33.
			checksum = checksum * 31 + (decoded[j] & 0xFF) & 0xFFFF;
		}
		int expectedChecksum = (encoded[length] & 0xFF) << 8 | (encoded[length + 1] & 0xFF);
		// A mismatch returns an empty string instead of throwing.
		if (checksum != expectedChecksum) {
			return "";
		}
		try {
			return new String(decoded, 0, length, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	// Packs every four characters of the config string into one int.
	private static void initConstants() {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		String str = encodedConfig;
		// Characters past the last full group of four are dropped, so a 10-character string gives
		// 2 constants.
		int count = str.length() / 4;
		constants = new int[count];

		for (int i = 0; i < count; i++) {
			// The four characters are shifted by 24, 16, 8 and 0 and ORed; e.g. characters 0, 0,
			// 1, 2 give 258.
			constants[i] = (str.charAt(i * 4) << 24) | (str.charAt(i * 4 + 1) << 16) | (str.charAt(i * 4 + 2) << 8)
					| str.charAt(i * 4 + 3);
		}
	}

	private static void initStrings() {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}
		final byte[] encodedBytes = new byte[]{
				(byte) 0x15, (byte) 0xF8, (byte) 0xF6, (byte) 0x61, (byte) 0x82, (byte) 0xEE, (byte) 0xC9,
				(byte) 0x75, (byte) 0x89, (byte) 0xC8, (byte) 0x37, (byte) 0x0E, (byte) 0x4E, (byte) 0xAA, (byte) 0x55,
				(byte) 0xA4, (byte) 0xCE, (byte) 0x28, (byte) 0x0D, (byte) 0xAA, (byte) 0x86, (byte) 0xB9,
				(byte) 0xAD, (byte) 0x00, 	(byte) 0xDD, (byte) 0xB4, 
				(byte) 0x8A, (byte) 0xDE, (byte) 0xA7, (byte) 0x7D, (byte) 0x6D, (byte) 0x36, (byte) 0xFE, (byte) 0x54,
				(byte) 0x44, (byte) 0x7A, (byte) 0x31};

		encodedLabel = decodeString(encodedBytes);
		encodedConfig = decodeString(new byte[]{});
	}

	static {
		// initStrings must run first because initConstants reads encodedConfig, which initStrings
		// sets.
		initStrings();
		initConstants();
		final String encodedArg = encodedLabel;
		// The table length comes from constants[1], and indexes 0, 2 and 3 must each be below it
		// or class loading fails.
		String[] table = new String[constants[1]];
		table[constants[0]] = encodedArg;
		table[constants[2]] = encodedArg;
		table[constants[3]] = encodedArg;
		labels = table;
	}

	public static String[] copyLabels() {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}
		String[] copy = new String[labels.length];
		// Source and destination use the same start offset, so each entry keeps its index in the
		// copy.
		System.arraycopy(labels, constants[0], copy, constants[0], labels.length);
		return copy;
	}
}
