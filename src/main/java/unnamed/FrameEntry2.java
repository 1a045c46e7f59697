/*
 * Pairs an ObjectInfo with a time value and lazily builds a display key from the info's name.
 * Class load first fills the decoded string and then packs it into an int table. getKey compares
 * info.kind with the first three table entries to choose between seconds and raw time.
 */
package unnamed;

public final class FrameEntry2 {
	public ObjectInfo info;
	public int time;
	private String key;
	private static int[] intTable;
    private static int opaqueGuard;
    private static String encodedStrings;

    static {
        initEncodedStrings();
        initIntTable();
    }

	// Packs every four chars of the decoded string into one int.
	private static void initIntTable() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		String encoded = encodedStrings;

		// Each char fills one byte of the int, first char highest, so chars 0, 0, 1, 2 pack to
		// 258; one to three trailing chars beyond a multiple of four are dropped.
		int count = encoded.length() / 4;
		intTable = new int[count];

		for (int k = 0; k < count; k++) {
			intTable[k] = (encoded.charAt(k * 4) << 24)
					| (encoded.charAt(k * 4 + 1) << 16)
					| (encoded.charAt(k * 4 + 2) << 8)
					| encoded.charAt(k * 4 + 3);
		}
	}

    // Decodes an obfuscated string; returns "" when the trailing checksum does not match.
    private static String decryptString(byte[] data) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        int len = data.length - 2;
        byte[] decoded = new byte[len];
        byte[] key = {};

        for (int k = 0; k < len; k++) {
            decoded[k] = (byte) ((((data[k] & 0xFF) ^ ((k * 13) & 0xFF) ^ (key[((k * 7) + 3) & 
                    0xF] & 
                    0xFF)) - (key[(k & 0xF)] & 0xFF)
                    ) & 0xFF);
        }
        // The checksum is h = h*31 + b over the decoded bytes, kept to 16 bits; for decoded bytes
        // 1, 2 it goes 1 then 33, so the last two input bytes must be 0x00 0x21.
        int checksum = 0;
        for (int m = 0; m < len; m++)
            checksum = ((checksum * 31) + (decoded[m] & 0xFF)) & 0xFFFF;
        if (checksum != (((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF))) {
            return "";
        }
        try {
            return new String(decoded, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

	private static void initEncodedStrings() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		encodedStrings = decryptString(new byte[]{});
	}

	public final String getKey() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		// The key is built once and cached, so later changes to time or info.name do not change
		// it.
		if (this.key == null) {
			if (this.info.kind == intTable[0] || this.info.kind == intTable[1]
					|| this.info.kind == intTable[2]) {
				// For these kinds, a time of 1500 puts "1.5" in place of each "#"; other kinds get
				// "1500".
				float seconds = this.time / 1000.0F;
				this.key = MathUtils.replaceAll(this.info.name, "#", String.valueOf(seconds));
			} else {
				this.key = MathUtils.replaceAll(this.info.name, "#", String.valueOf(this.time));
			}
		}
		return this.key;
	}
}
