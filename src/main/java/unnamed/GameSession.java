/*
 * Keeps one process-wide game session in static fields: the entered key and its hash, a hash of
 * the license token, the time the key was set and a copy of the client's session hash. The static
 * initializer unpacks the int table k and seeds these fields from it. activate returns at once
 * when activated is already set; otherwise it stores a token from StringTable.joinParts in
 * LicenseClient.token and calls startGame, which passes that token to GameMidlet and launches it,
 * swallowing any Throwable.
 */
package unnamed;

public final class GameSession {
	private static int[] k;

	private static volatile int inputHash;

	private static volatile int state;

	private static int guard;

	private static volatile long sessionStart;

	private static volatile long timestamp;

	public static volatile boolean activated;

	private static volatile String input;

	private static String packed;

	private static volatile int savedSessionHash;

	private static volatile int keyHash;

	static {
		packed = decodeString(new byte[]{});
		{
			// Unpack the constant table: four chars form one int
			String text = packed;
			int count = text.length() / 4;
			k = new int[count];
			for (int i = 0; i < count; i++) {
				// Each char is shifted into one byte position, so chars 0x0001, 0x0002, 0x0003,
				// 0x0004 give 0x01020304; a char above 0xFF would OR its high bits into the next
				// byte, and chars left over past a multiple of four are ignored.
				k[i] = (text.charAt(i * 4) << 24)
						| (text.charAt(i * 4 + 1) << 16)
						| (text.charAt(i * 4 + 2) << 8)
						| text.charAt(i * 4 + 3);
			}
		}
		state = k[5];
		timestamp = 0L;
		activated = k[1] != 0;
		input = null;
		inputHash = k[1];
		keyHash = k[1];
		sessionStart = 0L;
		savedSessionHash = k[1];
	}

	public static void refresh() {
		if (guard != guard) {
			int copy = guard;
		}
	}

	public static int getState() {
		if (guard != guard) {
			int copy = guard;
		}
		return k[0];
	}

	public static void activate() {
		if (guard != guard) {
			int copy = guard;
		}
		if (activated) {
			return;
		}
		activated = k[0] != 0;
		state = k[0];
		LicenseClient.token = StringTable.joinParts();
		startGame();
	}

	private static int hash(String s) {
		if (guard != guard) {
			int copy = guard;
		}
		if (s == null) {
			return k[1];
		}
		int h = k[2];
		for (int i = k[1]; i < s.length(); i++) {
			// Precedence makes this (h * k[3] + c) ^ (h >>> k[4]), with both sides using the
			// previous h; null input yields k[1], and the loop starts at index k[1].
			h = h * k[3] + s.charAt(i) ^ h >>> k[4];
		}
		return h;
	}

	static void setKey(String value) {
		if (guard != guard) {
			int copy = guard;
		}
		input = value;
		inputHash = hash(value);
		// Hashes whatever LicenseClient.token holds now, so a later token set by activate is not
		// reflected until setKey runs again.
		keyHash = hash(LicenseClient.token);
		sessionStart = System.currentTimeMillis();
		savedSessionHash = LicenseClient.sessionHash;
		state = k[0];
	}

	public static void startGame() {
		if (guard != guard) {
			int copy = guard;
		}
		try {
			GameMidlet.applyToken(LicenseClient.token);
			GameMidlet.launch();
		} catch (final Throwable tt) {
		}
	}

	// Returns the decoded text, or "" when the trailing checksum does not match
	private static String decodeString(byte[] data) {
		if (guard != guard) {
			int copy = guard;
		}
		int len = data.length - 2;
		byte[] plain = new byte[len];
		byte[] keyBytes = new byte[]{};
		for (int i = 0; i < len; i++) {
			int b = (data[i] & 0xFF) ^ ((i * 13) & 0xFF);
			b ^= keyBytes[(i * 7 + 3) & 0x0F] & 0xFF;
			b -= keyBytes[i & 0x0F] & 0xFF;
			plain[i] = (byte) (b & 0xFF);
		}
		int sum = 0;
		for (int i = 0; i < len; i++) {
			// Rolling checksum kept to 16 bits: plain bytes 1, 2 give 1 then 33, which matches
			// trailer bytes 0x00, 0x21.
			sum = (sum * 31 + (plain[i] & 0xFF)) & 0xFFFF;
		}
		int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
		if (sum != expected) {
			return "";
		}
		try {
			return new String(plain, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
