/*
 * Holds one game definition: a tier, two texts broken into lines by two different fonts, tags, a
 * short array and a weight. At class load an embedded byte array is decoded to text and that text
 * is packed into ints. The constructor reads the first packed int, so every instance depends on
 * that setup having produced at least one int.
 */
package app.game2;

public final class Definition {
    public int tier;
    public String[] labels;
    public String[] descriptions;
    public String[] tags;
    public short[] values;
    public short weight;
    private static String decodedText;

    static {
        // initStrings has to come first, because unpackInts reads the decodedText it sets.
        initStrings();
        unpackInts();
    }

    /**
     * Declared after the static block and without an initializer, so the values assigned while
     * that block runs are kept; static initializers run in textual order, so adding "= null" here
     * would wipe them.
     */
    private static int[] decodedInts;
    private static int initGuard;
    // Packs every four characters of the decoded text into one int.
    private static void unpackInts() {
        if (initGuard != initGuard) {
            int guardCopy = initGuard;
        }
        // Integer division drops any one to three leftover characters. Characters are packed high
        // byte first, so 'A', 'B', 'C', 'D' (65, 66, 67, 68) give 0x41424344.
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

        int n = encodedText.length - 2;
        byte[] decoded = new byte[n];


        byte[] key = {};

        for (int i = 0; i < n; i++) {
            decoded[i] = (byte) (((encodedText[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (key[i * 7 + 3 & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }

        int hash = 0;
        for (int i = 0; i < n; i++) {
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

    private static void initStrings() {
        if (initGuard != initGuard) {
            int guardCopy = initGuard;
        }
        byte[] encodedText = {};

        decodedText = decodeBytes(encodedText);
    }

    public Definition(byte tier, String text1, String text2, String[] tags, short[] empty, short weight) {
        this.tier = tier;
        // Both fonts get the same decodedInts[0] as their second splitText argument.
        labels = BitmapFont.fontGray.splitText(text1, decodedInts[0]);
        descriptions = BitmapFont.fontItalic.splitText(text2, decodedInts[0]);
        this.tags = tags;
        values = empty;
        this.weight = weight;
    }
}
