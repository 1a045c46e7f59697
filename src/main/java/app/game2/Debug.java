/*
 * Holds a debug flag taken from a table of packed ints. The static initializer decodes a string,
 * packs it into ints and then sets the flag from the first int. log accepts a message and prints
 * nothing.
 */
package app.game2;

public final class Debug {
    private static int opaque;
    public static boolean enabled;
    private static int[] constants;
    private static String constantsData;

    static {
        // Order matters here: initConstants reads constantsData, which initStrings sets, and the
        // next line reads the constants array that initConstants fills.
        initStrings();
        initConstants();
        // enabled is true whenever the first packed int is non-zero.
        enabled = constants[0] != 0;
    }

    public static void log(String string) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
    }

    private static void initStrings() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        constantsData = decode(new byte[]{-16, 16, 108, 4, 0, 0});
    }

    // Decodes an encoded string constant; yields "" when the trailing checksum does not match.
    private static String decode(byte[] encoded) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        // The last two bytes carry the checksum, so only the bytes before them are payload; a
        // six-byte input gives four payload bytes.
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i2 = 0; i2 < length; ++i2) {
            decoded[i2] = (byte)((encoded[i2] & 255 ^ i2 * 13 & 255 ^ key[i2 * 7 + 3 & 15] & 255) - (key[i2 & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int i3 = 0; i3 < length; ++i3) {
            // Rolling hash that keeps the low 16 bits. For example, payload bytes 1 then 2 give 1,
            // then 1*31+2 = 33.
            checksum = checksum * 31 + (decoded[i3] & 255) & 0xFFFF;
        }
        if (checksum != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception exception) {
            return "";
        }
    }

    // Packs every four characters of the decoded data into one int.
    private static void initConstants() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        String string = constantsData;
        // Integer division drops leftover characters that cannot fill a group of four, so a
        // six-character string gives one int.
        constants = new int[string.length() / 4];
        for (int i2 = 0; i2 < constants.length; ++i2) {
            Debug.constants[i2] = string.charAt(i2 * 4) << 24 | string.charAt(i2 * 4 + 1) << 16 | string.charAt(i2 * 4 + 2) << 8 | string.charAt(i2 * 4 + 3);
        }
    }
}
