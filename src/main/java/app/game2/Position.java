/*
 * Holds a mutable screen coordinate pair, a current value that starts at y, and an enabled flag
 * and a limit taken from a static integer table. The class initializer fills that table once: it
 * turns an embedded byte array into a string, checks the string's trailing checksum, and packs its
 * characters four at a time into ints, so every constructor sees the filled table.
 */
package app.game2;

public final class Position {

    public int x;
    public int y;
    public int current;
    public boolean enabled;
    public int limit = keyTable[0];

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
        // current starts equal to the y argument.
        current = y;
        enabled = keyTable[1] != 0;
    }

    static {
        // Must run before decodeKeys, which reads decodedString; swapping the two calls would
        // leave that string null.
        initDecodedString();
        decodeKeys();
    }

    // ====== LOOKUP TABLE DECODING ======

    private static int[] keyTable;
    private static String decodedString;

    private static int guardValue;

    private static void decodeKeys() {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        String encoded = decodedString;
        // Only whole groups of four characters count, so a 10-character string gives 2 ints and
        // drops the last 2 characters.
        int count = encoded.length() / 4;
        keyTable = new int[count];

        for (int i = 0; i < count; i++) {
            keyTable[i] = (encoded.charAt(i * 4) << 24)
                    | (encoded.charAt(i * 4 + 1) << 16)
                    | (encoded.charAt(i * 4 + 2) << 8)
                    | encoded.charAt(i * 4 + 3);
        }
    }

    /**
     * XOR/subtract decoder; returns "" when the trailing checksum does not match.
     */
    private static String decodeText(byte[] input) {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        int len = input.length - 2;
        byte[] output = new byte[len];
        byte[] xorTable = {};

        for (int i = 0; i < len; i++) {
            int v = input[i] & 0xFF;
            int keyByte = (i * 13) & 0xFF;
            int tableIdx = (i * 7 + 3) & 0x0F;
            int mixStep = v ^ keyByte ^ (xorTable[tableIdx] & 0xFF);
            int subStep = mixStep - (xorTable[i & 0x0F] & 0xFF);
            output[i] = (byte) (subStep & 0xFF);
        }

        // Weak hash check
        int h = 0;
        for (int i = 0; i < len; i++) {
            // Rolling 16-bit hash: for output bytes 1 and 2, h goes to 1, then to 1*31+2 = 33.
            h = ((h * 31) + (output[i] & 0xFF)) & 0xFFFF;
        }

        // The last two input bytes hold the expected hash, high byte first, and are not part of
        // the decoded text.
        int expected = ((input[len] & 0xFF) << 8) | (input[len + 1] & 0xFF);
        if (h != expected) return "";

        try {
            return new String(output, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initDecodedString() {
        if (guardValue != guardValue) {
            guardValue = 0;
        }

        decodedString = decodeText(new byte[]{

        });
    }
}
