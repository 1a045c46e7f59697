package app.game2;

/**
 * Result of {@link Scroller#update()}: the touched cell and whether a tap completed.
 */
public final class ScrollState {

	/** true while the finger is still dragging */
	public boolean active;

	// Numeric constants decoded at class load
	private static int[] numbers;

	/** true when a tap completed */
	public boolean toggled;

	private static int guard;

	/** Index of the touched cell */
	public int index = numbers[0];

	private static String encodedNumbers;

	static {
		initEncodedNumbers();
		initNumbers();
	}

	public ScrollState() {
		toggled = numbers[1] != 0;
	}

	private static void initNumbers() {
		if (guard != guard) {
			int value = guard;
		}
		final String string = encodedNumbers;
		final int count = string.length() / 4;
		numbers = new int[count];
		for (int i = 0; i < count; i++) {
			numbers[i] = string.charAt(i * 4) << 24 | string.charAt(i * 4 + 1) << 16 | string.charAt(i * 4 + 2) << 8
					| string.charAt(i * 4 + 3);
		}
	}

	private static void initEncodedNumbers() {
		if (guard != guard) {
			int value = guard;
		}
		encodedNumbers = decode(new byte[]{});
	}

	private static String decode(final byte[] data) {
		if (guard != guard) {
			int value = guard;
		}
		final int length = data.length - 2;
		final byte[] plain = new byte[length];
		final byte[] key = {};
		for (int i = 0; i < length; i++) {
			plain[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
					& 0xff);
		}
		int checksum = 0;
		for (int i = 0; i < length; i++) {
			checksum = checksum * 31 + (plain[i] & 0xff) & 0xffff;
		}
		if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
			return "";
		}
		try {
			return new String(plain, 0, length, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
