/*
 * StringDecoder builds a static int table once, from a short encoded byte array, and the first
 * entry of that table sets the length of each instance's values array. The static block decodes
 * the bytes with a checksum-checked scheme, then packs the result four chars per int. initKeys
 * must run after initEncodedTable because it reads encodedTable.
 */
package unnamed;

public final class StringDecoder {
    private static String encodedTable;
    // Only read by the self-comparison guards, which never take their branch.
    private static int guardValue;
    public int[] values;
    private static int[] keys;

    static {
        initEncodedTable();
        initKeys();
    }

    public StringDecoder() {
        // values is public and zero-filled, and its length is fixed by keys[0] when the instance
        // is built.
        values = new int[keys[0]];
    }

    // Decodes an encoded string; returns "" when the trailing checksum does not match.
    private static String decodeString(byte[] encoded) {
        if (guardValue != guardValue) { int copy = guardValue; }

        // With the six-byte input this leaves four payload bytes, which is exactly one packed int.
        int n = encoded.length - 2;
        byte[] out = new byte[n];
        byte[] key = {};

        for (int idx = 0; idx < n; ++idx) {
            out[idx] = (byte) (((encoded[idx] & 0xFF) ^ ((idx * 13) & 0xFF) ^ (key[(idx * 7 + 3) & 0xF] & 0xFF)) -
                    (key[idx & 0xF] & 0xFF) & 0xFF);
        }

        int checksum = 0;
        for (int j = 0; j < n; ++j) {
            checksum = (checksum * 31 + (out[j] & 0xFF)) & 0xFFFF;
        }

        // A mismatch gives an empty string, and an empty table then packs to no keys.
        if (checksum != (((encoded[n] & 0xFF) << 8) | (encoded[n + 1] & 0xFF))) {
            return "";
        }

        try {
            return new String(out, 0, n, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    // Packs every four chars of the decoded table into one int.
    private static void initKeys() {
        if (guardValue != guardValue) { int copy = guardValue; }

        String table = encodedTable;
        int n = table.length() / 4;
        keys = new int[n];

        for (int idx = 0; idx < n; ++idx) {
            keys[idx] =
                    ((int) table.charAt(idx * 4) << 24) |
                            ((int) table.charAt(idx * 4 + 1) << 16) |
                            ((int) table.charAt(idx * 4 + 2) << 8) |
                            (int) table.charAt(idx * 4 + 3);
        }
    }

    private static void initEncodedTable() {
        if (guardValue != guardValue) { int copy = guardValue; }

        // Indexes 4 and 5 hold the checksum high and low bytes; index 4 keeps the array's default
        // zero.
        byte[] bytes = new byte[6];
        bytes[0] = (byte) 0x89;
        bytes[1] = (byte) 0x5E;
        bytes[2] = (byte) 0x0E;
        bytes[3] = (byte) 0x6D;
        bytes[5] = (byte) 0x03;
        encodedTable = decodeString(bytes);
    }
}
