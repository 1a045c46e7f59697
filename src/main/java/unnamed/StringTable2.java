/*
 * Builds the public strings array at class load. initEntries decodes fourteen entries plus the
 * constant data, initConstants unpacks that data into ints, and the static block puts each entry
 * at the slot named by a constant. The array length is constants[0], and entries 1 to 14 go to the
 * slots in constants[1] through constants[14], so the data must hold at least fifteen values; any
 * slot that no entry lands on stays null.
 */
package unnamed;

public class StringTable2 {
    private static String entry1;
    private static String entry11;
    private static String entry12;
    private static String entry13;
    private static String entry14;
    private static String entry5;
    public static String[] strings;
    private static String entry3;
    private static String entry4;
    private static String entry10;
    private static int opaqueGuard;
    private static String entry7;
    private static String entry6;
    private static String entry2;
    private static String entry8;
    private static String entry9;
    private static String constantData;
    private static int[] constants;

    static {
        // initEntries must come first, since initConstants reads the constantData it decodes.
        initEntries();
        initConstants();
        String[] table = new String[constants[0]];
        // If two of these constants are equal, the later entry overwrites the earlier one in that
        // slot.
        table[constants[1]] = entry1;
        table[constants[2]] = entry2;
        table[constants[3]] = entry3;
        table[constants[4]] = entry4;
        table[constants[5]] = entry5;
        table[constants[6]] = entry6;
        table[constants[7]] = entry7;
        table[constants[8]] = entry8;
        table[constants[9]] = entry9;
        table[constants[10]] = entry10;
        table[constants[11]] = entry11;
        table[constants[12]] = entry12;
        table[constants[13]] = entry13;
        table[constants[14]] = entry14;
        // strings is published only after every slot has been filled.
        strings = table;
    }

    // Decodes an encoded string; the last two bytes hold a checksum, a mismatch yields "".
    private static String decryptString(byte[] data) {
        if (opaqueGuard != opaqueGuard) {
            int guardValue = opaqueGuard;
        }
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            decoded[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
                    & 0xff);
        }
        int checksum = 0;
        for (int j = 0; j < length; j++) {
            // Rolling hash: the previous value times 31 plus each decoded byte, masked to 16 bits.
            checksum = checksum * 31 + (decoded[j] & 0xff) & 0xffff;
        }
        // An empty string is returned both on a checksum mismatch and when building the UTF-8
        // string fails.
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initEntries() {
        if (opaqueGuard != opaqueGuard) {
            int guardValue = opaqueGuard;
        }

        entry1 = decryptString(new byte[] {});
        entry2 = decryptString(new byte[] {});
        entry3 = decryptString(new byte[] {});
        entry4 = decryptString(new byte[] {});
        entry5 = decryptString(new byte[] {});
        entry6 = decryptString(new byte[] {});
        entry7 = decryptString(new byte[] {});
        entry8 = decryptString(new byte[] {});
        entry9 = decryptString(new byte[] {});
        entry10 = decryptString(new byte[] {});
        entry11 = decryptString(new byte[] {});
        entry12 = decryptString(new byte[] {});
        entry13 = decryptString(new byte[] {});
        entry14 = decryptString(new byte[] {});
        // Decoded last, as the source for initConstants.
        constantData = decryptString(new byte[] {});
    }

    // Unpacks every four chars of the decoded string into one int constant.
    private static void initConstants() {
        if (opaqueGuard != opaqueGuard) {
            int guardValue = opaqueGuard;
        }
        String s = constantData;
        // Chars past a multiple of four are dropped; a 62-char string gives 15 constants.
        int count = s.length() / 4;
        constants = new int[count];
        for (int idx = 0; idx < count; idx++) {
            constants[idx] = s.charAt(idx * 4) << 24 | s.charAt(idx * 4 + 1) << 16 | s.charAt(idx * 4 + 2) << 8
                    | s.charAt(idx * 4 + 3);
        }
    }
}
