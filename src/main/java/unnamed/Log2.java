/*
 * Holds a logging switch fixed when the class loads: the static block builds a text value from a
 * byte array, turns it into an int table, and sets enabled when the table's first entry is
 * nonzero.
 */
package unnamed;

public final class Log2 {
    public static boolean enabled;
    private static String logPrefix;
    private static int[] constants;
    
    static {
        // Strings must be built first, because initConstants reads logPrefix and would fail on
        // null.
        initStrings();
        initConstants();
        enabled = constants[0] != 0;
    }
    
    public static void log(String msg) {
    }
    
    private static void initStrings() {
        logPrefix = decodeText(new byte[]{ (byte) -16, (byte) 16, (byte) 108, (byte) 4, (byte) 0, (byte) 0 });
    }
    
    private static void initConstants() {
        String s = logPrefix;
        // Four characters make one int, so a trailing group of fewer than four characters is
        // dropped.
        int n = s.length() / 4;
        constants = new int[n];
        for (int i = 0; i < n; i++) {
            constants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
        }
    }
    
    private static String decodeText(byte[] data) {
        int len = data.length - 2;
        byte[] result = new byte[len];
        byte[] key2 = {  };
        
        for (int i = 0; i < len; i++) {
            result[i] = (byte) ((data[i] & 255 ^ (i * 13) & 255 ^ key2[(i * 7 + 3) & 15] & 255) - (key2[i & 15] & 255) & 255);
        }
        
        int checksum = 0;
        for (int i = 0; i < len; i++) {
            checksum = (checksum * 31 + (result[i] & 255)) & 65535;
        }
        
        // The last two bytes carry a big-endian 16-bit checksum of the decoded bytes; on a
        // mismatch an empty string comes back instead.
        int expected = ((data[len] & 255) << 8) | (data[len + 1] & 255);
        if (checksum != expected) {
            return "";
        }
        
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
