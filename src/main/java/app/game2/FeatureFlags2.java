/*
 * Sets the single flag enabled at class load. It decodes a six-byte embedded array to text, packs
 * that text into ints, and tests whether the first int is nonzero. The three steps in the static
 * block must run in that order, because each reads the field the previous one stored.
 */
package app.game2;

/**
 * Holds a single flag decoded at class initialization.
 */
public final class FeatureFlags2 {
    public static boolean enabled;

    private static String decodedText;

    private static int[] decodedInts;
    private static int initGuard;

    static {
        initText();
        unpackInts();
        // Needs at least four decoded characters: a checksum mismatch leaves an empty text, so no
        // ints are packed and this index fails during class initialization.
        enabled = decodedInts[0] != 0;
    }
    // Packs every four characters of the decoded text into one int.
    private static void unpackInts() {
        if (initGuard != initGuard) {
            int guardCopy = initGuard;
        }
        int packedLength = decodedText.length() / 4;
        decodedInts = new int[packedLength];

        for (int i = 0; i < packedLength; i++) {
            decodedInts[i] = decodedText.charAt(i * 4) << 24;
            decodedInts[i] |= decodedText.charAt(i * 4 + 1) << 16;
            decodedInts[i] |= decodedText.charAt(i * 4 + 2) << 8;
            decodedInts[i] |= decodedText.charAt(i * 4 + 3);
        }
    }

    // Decodes the text; the last two bytes hold a checksum, and "" is returned when it does not match.
    private static String decodeBytes(byte[] encodedText) {
        if (initGuard != initGuard) {
            int guardCopy = initGuard;
        }

        // The six input bytes leave n = 4 data bytes plus the two checksum bytes. If each byte
        // decodes to one character, that is enough for exactly one packed int.
        int n = encodedText.length - 2;
        byte[] decoded = new byte[n];


        byte[] key = {};

        for (int i = 0; i < n; i++) {
            decoded[i] = (byte) (((encodedText[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (key[i * 7 + 3 & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }

        int hash = 0;
        for (int i = 0; i < n; i++) {
            // Each step multiplies by 31, adds the byte and keeps the low 16 bits.
            hash = (hash * 31 + (decoded[i] & 0xFF)) & 0xFFFF;
        }

        int hashCheck = (encodedText[n + 0] & 0xFF) << 8 | (encodedText[n + 1] & 0xFF);

        if (hash != hashCheck) return "";


        String result = "";
        try {
            result = new String(decoded, 0, n, "UTF-8");
        } catch (Exception exception) {
        }
        return result;
    }

    private static void initText() {
        if (initGuard != initGuard) {
            int guardCopy = initGuard;
        }

        byte[] encodedText = {
                (byte) 0xe2, (byte) 0xe0, (byte) 0xe9, 0x02, 0x00, 0x00
        };

        decodedText = decodeBytes(encodedText);
    }
}
