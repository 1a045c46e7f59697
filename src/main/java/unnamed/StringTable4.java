/*
 * Builds a fixed table of config[1] strings in which slots config[0], config[2] and config[3] hold
 * the one decoded string, leaves the rest null, and hands out copies through copyEntries. The
 * static initializer decodes both strings and parses configText into config before it sizes and
 * fills the table, since every index comes from config.
 */
package unnamed;

public final class StringTable4 {
    /**
     * Never handed out directly; copyEntries returns a new array on each call, so callers cannot
     * change this one.
     */
    private static final String[] entries;
    private static int opaqueGuard = 0;
    private static String firstString;
    private static int[] config;
    private static String configText;

    static {
        StringTable4.initStrings();
        StringTable4.loadConfig();
        String[] table = new String[config[1]];
        // Each index must be below config[1]; if two indices are equal, the same slot is simply
        // written twice.
        table[config[0]] = firstString;
        table[config[2]] = firstString;
        table[config[3]] = firstString;
        entries = table;
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        // The last two of the 37 bytes are the checksum that decodeString verifies, so any change
        // to the earlier bytes must be matched there or the result is empty.
        byte[] encoded = new byte[37];
        encoded[0] = 21;
        encoded[1] = -8;
        encoded[2] = -10;
        encoded[3] = 97;
        encoded[4] = -126;
        encoded[5] = -18;
        encoded[6] = -55;
        encoded[7] = 117;
        encoded[8] = -119;
        encoded[9] = -56;
        encoded[10] = 55;
        encoded[11] = 14;
        encoded[12] = 78;
        encoded[13] = -86;
        encoded[14] = 85;
        encoded[15] = -92;
        encoded[16] = -50;
        encoded[17] = 40;
        encoded[18] = 13;
        encoded[19] = -86;
        encoded[20] = -122;
        encoded[21] = -71;
        encoded[22] = -83;
        encoded[24] = -35;
        encoded[25] = -76;
        encoded[26] = -118;
        encoded[27] = -34;
        encoded[28] = -89;
        encoded[29] = 125;
        encoded[30] = 109;
        encoded[31] = 54;
        encoded[32] = -2;
        encoded[33] = 84;
        encoded[34] = 68;
        encoded[35] = 122;
        encoded[36] = 49;
        StringTable4.firstString = StringTable4.decodeString(encoded);
        StringTable4.configText = StringTable4.decodeString(new byte[]{});
    }

    /**
     * Uses the same big-endian packing of four chars per int; leftover chars are dropped.
     */
    private static void loadConfig() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        // every four chars of the text form one int
        int count = configText.length() / 4;
        config = new int[count];
        for (int i = 0; i < count; i++) {
            StringTable4.config[i] = configText.charAt(i * 4) << 24 | configText.charAt(i * 4 + 1) << 16 | configText.charAt(i * 4 + 2) << 8 | configText.charAt(i * 4 + 3);
        }
    }

    /**
     * Uses the same decode and 16-bit checksum as ScaledGraphics; a mismatch or bad UTF-8 returns
     * an empty string.
     */
    private static String decodeString(byte[] bs) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        // the last two bytes hold a checksum of the decoded text
        int length = bs.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};
        for (int i = 0; i < length; i++) {
            decoded[i] = (byte)(((bs[i] & 255) ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            checksum = checksum * 31 + (decoded[i] & 255) & 65535;
        }
        int expected = (bs[length] & 255) << 8 | bs[length + 1] & 255;
        if (checksum != expected) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch (Exception e) {
            return "";
        }
    }

    public static String[] copyEntries() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        String[] copy = new String[entries.length];
        // The copy starts at index config[0] in both arrays and spans the whole length, so
        // config[0] must be 0 or arraycopy throws IndexOutOfBoundsException. The copy is shallow
        // and shares the string objects.
        System.arraycopy(entries, config[0], copy, config[0], entries.length);
        return copy;
    }
}
