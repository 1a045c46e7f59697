/*
 * Mutable holder of a position, deltas, depth and scale. Both constructors take depth from the
 * first packed int, and the no-argument one also uses that int for x and y. The static initializer
 * decodes a string and packs it into that table before any instance exists.
 */
package app.game2;

public final class Point {
    private static int opaque;
    public int x;
    public int y;
    public int dx;
    public int dy;
    public int depth;
    public int scale;
    private static int[] constants;
    private static String constantsData;

    static {
        // initStrings must run first because initConstants reads constantsData, and both finish
        // before any constructor reads constants[0].
        initStrings();
        initConstants();
    }

    public Point() {
        this.depth = Point.constants[0];
        this.x = constants[0];
        this.y = constants[0];
    }

    /**
     * dx, dy and scale keep Java's default of zero in both constructors.
     */
    public Point(int x, int y) {
        this.depth = Point.constants[0];
        this.x = x;
        this.y = y;
    }

    // Decodes an encoded string constant; yields "" when the trailing checksum does not match.
    private static String decode(byte[] encoded) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i2 = 0; i2 < length; ++i2) {
            decoded[i2] = (byte)((encoded[i2] & 255 ^ i2 * 13 & 255 ^ key[i2 * 7 + 3 & 15] & 255) - (key[i2 & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int i3 = 0; i3 < length; ++i3) {
            checksum = checksum * 31 + (decoded[i3] & 255) & 0xFFFF;
        }
        // The trailing pair is read big-endian, so encoded bytes 0x01 and 0x02 stand for checksum
        // 258.
        if (checksum != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception exception) {
            return "";
        }
    }

    private static void initStrings() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        constantsData = decode(new byte[]{40, 30, -117, 41, 0, 0});
    }

    // Packs every four characters of the decoded data into one int.
    private static void initConstants() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        String string = constantsData;
        // A decoded string shorter than four characters gives an empty array.
        constants = new int[string.length() / 4];
        for (int i2 = 0; i2 < constants.length; ++i2) {
            Point.constants[i2] = string.charAt(i2 * 4) << 24 | string.charAt(i2 * 4 + 1) << 16 | string.charAt(i2 * 4 + 2) << 8 | string.charAt(i2 * 4 + 3);
        }
    }
}
