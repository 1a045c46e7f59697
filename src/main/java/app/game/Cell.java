/*
 * Holds a grid position (row and column as shorts) with a label and an active flag. The flag's
 * starting value comes from a static int table, which is built once at class load: a byte array is
 * decoded into a string, then every four chars are packed into one int.
 */
package app.game;

public final class Cell {

    public Cell(String label, short row, short column) {
        this.row = row;
        this.column = column;
        this.label = label;
    }

    /**
     * Set from table entry 0 for each new instance; static initialization has already filled the
     * table by then.
     */
    public boolean active = numericTable[0] != 0;

    public short row;

    public short column;

    public String label;

    private static int[] numericTable;

    private static String tableData;

    static {
        // Order matters: initNumbers reads tableData, so the string must be decoded first.
        initStrings();
        initNumbers();
    }

    private static void initStrings() {
        tableData = decodeString(new byte[]{
                8, 96, -51, -70, 0, 0
        });
    }

    // Packs every four chars of the decoded source into one int.
    private static void initNumbers() {
        String s = tableData;
        int count = s.length() / 4;
        numericTable = new int[count];
        for (int i = 0; i < count; i++) {
            // Chars are shifted by 24, 16, 8 and 0 and ORed, so chars 0, 0, 1, 2 pack to 258;
            // leftover chars past a multiple of four are dropped.
            numericTable[i] = (s.charAt(i * 4) << 24) |
                    (s.charAt(i * 4 + 1) << 16) |
                    (s.charAt(i * 4 + 2) << 8) |
                     s.charAt(i * 4 + 3);
        }
    }

    // Decodes an encoded string; the last two bytes carry a checksum, and a mismatch yields "".
    private static String decodeString(byte[] data) {
        int len = data.length - 2;
        byte[] result = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; i++) {
            // Position mask first (i * 13 cut to a byte), then two key-byte steps whose indexes
            // are wrapped to 16 slots by & 0xF.
            int b = (data[i] & 0xFF) ^ ((i * 13) & 0xFF);
            b ^= key[(i * 7 + 3) & 0xF] & 0xFF;
            b = (b - (key[i & 0xF] & 0xFF)) & 0xFF;
            result[i] = (byte) b;
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            // Base-31 rolling hash kept to 16 bits, compared against the two trailing bytes read
            // high byte first.
            sum = (sum * 31 + (result[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (sum != expected) {
            return "";
        }
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

}
