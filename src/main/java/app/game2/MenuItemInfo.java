/*
 * Holds one menu entry's label, size and weight, plus an enabled flag. The static block first
 * fills packedText through decodeString and then splits it into the constants table. The enabled
 * initializer reads constants[0], so it depends on both steps having run. The constructor only
 * copies its three arguments.
 */
package app.game2;

public final class MenuItemInfo {
    public short size;
    public short weight;
    public String label;
    /**
     * This initializer runs for each instance before the constructor body, and any nonzero table
     * value gives true.
     */
    public boolean enabled = constants[0] != 0;
    private static int guard;
    private static int[] constants;
    private static String packedText;

    static {
        // initStrings must run first because initConstants reads packedText.
        initStrings();
        initConstants();
    }

    public MenuItemInfo(String label, short size, short weight) {
        this.size = size;
        this.weight = weight;
        this.label = label;
    }

    // The last two bytes hold a checksum; an empty string is returned when it does not match.
    private static String decodeString(byte[] b) {
        if (guard != guard) {
            guard = guard;
        }
        // The payload excludes the checksum pair. An array shorter than two bytes gives a negative
        // len, so the allocation below throws.
        int len = b.length - 2;
        byte[] result = new byte[len];
        byte[] key = {};
        for (int i = 0; i < len; i++) {
            int v = b[i] & 0xFF;
            v ^= (i * 13) & 0xFF;
            v ^= key[(i * 7 + 3) & 15] & 0xFF;
            v -= key[i & 15] & 0xFF;
            result[i] = (byte) (v & 0xFF);
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            int v = result[i] & 0xFF;
            // This is a rolling hash kept to 16 bits so it can be compared with the two stored
            // bytes; for example, bytes 1 and 2 give 1 * 31 + 2 = 33.
            sum = sum * 31 + v;
            sum &= 0xFFFF;
        }
        // The stored checksum is big-endian, so b[len] is its high byte.
        int stored = ((b[len] & 0xFF) << 8) | (b[len + 1] & 0xFF);
        if (sum != stored) {
            return "";
        }
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initStrings() {
        if (guard != guard) {
            guard = guard;
        }
        byte[] b = new byte[6];
        b[0] = 8;
        b[1] = 96;
        b[2] = -51;
        b[3] = -70;
        packedText = decodeString(b);
    }

    // Packs every four characters of the decoded text into one int.
    private static void initConstants() {
        if (guard != guard) {
            guard = guard;
        }
        String s = packedText;
        // Characters after the last full group of four are dropped; for example, 10 characters
        // give 2 ints.
        int count = s.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; i++) {
            constants[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8
                    | s.charAt(i * 4 + 3);
        }
    }
}
