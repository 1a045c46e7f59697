/*
 * Turns a packed 102-byte array into a table of ints when the class loads and copies its leading
 * entries into the public map parameters. decodeString reverses a per-position byte transform and
 * checks a 16-bit checksum. unpackTable then groups the resulting characters four at a time into
 * ints. buildTileMap reads those ints as parameter values and also as the sizes, indices and
 * contents of a jagged int table. The three static steps each depend on the output of the one
 * before, in that order.
 */
package unnamed;

/** Игровые таблицы и внутриигровые параметры. */
public final class GameTables {

    private static int guardFlag;
    /**
     * Decoded text of the packed bytes; it is set once by initPackedTable and read only by
     * unpackTable.
     */
    private static String packedTable;

    /**
     * The public parameters below are all assigned by buildTileMap from decodedTable entries 0 to
     * 7.
     */
    public static int tileKinds;
    public static int mapCols;
    public static int mapRows;
    public static int exitTile;
    public static int startRow;
    /**
     * Ints built from packedTable four characters each; buildTileMap reads indices up to 23, so it
     * needs at least 24 entries, that is 96 decoded characters.
     */
    private static int[] decodedTable;
    public static int maxSteps;
    public static int startCol;
    public static int emptyTile;

    static {
        // Order matters: unpackTable reads packedTable and buildTileMap reads decodedTable, so
        // moving either call earlier leaves it with a null reference.
        initPackedTable();
        unpackTable();
        buildTileMap();
    }

    private static void initPackedTable() {
        boolean empty = (guardFlag != guardFlag);
        byte[] packed = new byte[102];
        packed[0] = (byte) 167;
        packed[1] = (byte) 86;
        packed[2] = (byte) 8;
        packed[3] = (byte) 125;
        packed[4] = (byte) 44;
        packed[5] = (byte) 33;
        packed[6] = (byte) 108;
        packed[7] = (byte) 2;
        packed[8] = (byte) 9;
        packed[9] = (byte) 49;
        packed[10] = (byte) 143;
        packed[11] = (byte) 42;
        packed[12] = (byte) 190;
        packed[13] = (byte) 56;
        packed[14] = (byte) 101;
        packed[15] = (byte) 245;
        packed[16] = (byte) 119;
        packed[17] = (byte) 134;
        packed[18] = (byte) 248;
        packed[19] = (byte) 88;
        packed[20] = (byte) 28;
        packed[21] = (byte) 113;
        packed[22] = (byte) 60;
        packed[23] = (byte) 158;
        packed[24] = (byte) 89;
        packed[25] = (byte) 1;
        packed[26] = (byte) 95;
        packed[27] = (byte) 213;
        packed[28] = (byte) 78;
        packed[29] = (byte) 232;
        packed[30] = (byte) 85;
        packed[31] = (byte) 222;
        packed[32] = (byte) 7;
        packed[33] = (byte) 246;
        packed[34] = (byte) 168;
        packed[35] = (byte) 140;
        packed[36] = (byte) 204;
        packed[37] = (byte) 129;
        packed[38] = (byte) 204;
        packed[39] = (byte) 146;
        packed[40] = (byte) 105;
        packed[41] = (byte) 81;
        packed[42] = (byte) 47;
        packed[43] = (byte) 163;
        packed[44] = (byte) 30;
        packed[45] = (byte) 216;
        packed[46] = (byte) 133;
        packed[47] = (byte) 42;
        packed[48] = (byte) 215;
        packed[49] = (byte) 38;
        packed[50] = (byte) 152;
        packed[51] = (byte) 217;
        packed[52] = (byte) 115;
        packed[53] = (byte) 16;
        packed[54] = (byte) 193;
        packed[55] = (byte) 231;
        packed[56] = (byte) 124;
        packed[57] = (byte) 224;
        packed[58] = (byte) 188;
        packed[59] = (byte) 49;
        packed[60] = (byte) 46;
        packed[61] = (byte) 136;
        packed[62] = (byte) 245;
        packed[63] = (byte) 127;
        packed[64] = (byte) 231;
        packed[65] = (byte) 22;
        packed[66] = (byte) 72;
        packed[67] = (byte) 36;
        packed[68] = (byte) 108;
        packed[69] = (byte) 225;
        packed[70] = (byte) 172;
        packed[71] = (byte) 201;
        packed[72] = (byte) 201;
        packed[73] = (byte) 241;
        packed[74] = (byte) 207;
        packed[75] = (byte) 92;
        packed[76] = (byte) 254;
        packed[77] = (byte) 120;
        packed[78] = (byte) 37;
        packed[79] = (byte) 67;
        packed[80] = (byte) 183;
        packed[81] = (byte) 70;
        packed[82] = (byte) 56;
        packed[83] = (byte) 112;
        packed[84] = (byte) 92;
        packed[85] = (byte) 49;
        packed[86] = (byte) 124;
        packed[87] = (byte) 53;
        packed[88] = (byte) 25;
        packed[89] = (byte) 193;
        packed[90] = (byte) 159;
        packed[92] = (byte) 142;
        packed[93] = (byte) 40;
        packed[94] = (byte) 21;
        packed[95] = (byte) 151;
        packed[96] = (byte) 71;
        packed[97] = (byte) 182;
        packed[98] = (byte) 232;
        packed[99] = (byte) 92;
        packed[100] = (byte) 216;
        packed[101] = (byte) 162;
        // Of the 102 bytes, decodeString uses the first 100 as payload and the last two as the
        // stored checksum.
        packedTable = decodeString(packed);
    }

    private static void unpackTable() {
        boolean unpack = (guardFlag != guardFlag);
        String src = packedTable;
        // Integer division drops any tail of one to three characters that does not fill a whole
        // int.
        int len = src.length() / 4;
        decodedTable = new int[len];

        for (int i = 0; i < len; i++) {
            decodedTable[i] = (src.charAt(i * 4) << 24)
                    | (src.charAt(i * 4 + 1) << 16)
                    | (src.charAt(i * 4 + 2) << 8)
                    | (src.charAt(i * 4 + 3));
        }
    }

    /**
     * Public, so it can be called again; each call re-reads decodedTable and reassigns the same
     * fields to the same values. It requires unpackTable to have run first.
     */
    public static void buildTileMap() {
        boolean init = (guardFlag != guardFlag);
        mapCols = decodedTable[0];
        mapRows = decodedTable[1];
        tileKinds = decodedTable[2];
        startCol = decodedTable[3];
        startRow = decodedTable[4];
        maxSteps = decodedTable[5];
        emptyTile = decodedTable[6];
        exitTile = decodedTable[7];
        // The outer array has decodedTable[0] rows, so every row index taken from the table below
        // must be smaller than mapCols.
        int[][] rules = new int[decodedTable[0]][];
        // Each row holds decodedTable[9] cells and is written only at the columns decodedTable[8],
        // [10], [11] and [6], so all four must be below that length; unwritten cells stay 0.
        rules[decodedTable[8]] = new int[decodedTable[9]];
        int row = decodedTable[10];
        int[] cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[10];
        cells[decodedTable[10]] = decodedTable[10];
        cells[decodedTable[11]] = decodedTable[10];
        cells[decodedTable[6]] = decodedTable[10];
        // Each block allocates a fresh cells array before assigning it, so no two rows share
        // storage. A later row with the same index replaces the earlier one, including the
        // placeholder rows made at indices decodedTable[8] and [11].
        rules[row] = cells;
        rules[decodedTable[11]] = new int[decodedTable[9]];
        row = decodedTable[6];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[11];
        cells[decodedTable[10]] = decodedTable[11];
        cells[decodedTable[11]] = decodedTable[11];
        cells[decodedTable[6]] = decodedTable[11];
        rules[row] = cells;
        row = decodedTable[9];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[6];
        cells[decodedTable[10]] = decodedTable[6];
        cells[decodedTable[11]] = decodedTable[6];
        cells[decodedTable[6]] = decodedTable[6];
        rules[row] = cells;
        // From this block on, the four cells take two or three different entries instead of one,
        // and entry 13 recurs in most of the remaining blocks.
        row = decodedTable[12];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[9];
        cells[decodedTable[10]] = decodedTable[13];
        cells[decodedTable[11]] = decodedTable[13];
        cells[decodedTable[6]] = decodedTable[9];
        rules[row] = cells;
        row = decodedTable[7];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[12];
        cells[decodedTable[10]] = decodedTable[12];
        cells[decodedTable[11]] = decodedTable[12];
        cells[decodedTable[6]] = decodedTable[13];
        rules[row] = cells;
        // In column decodedTable[8], each value names another row's entry. Row entry 19 holds
        // entry 18, and so on down to row 15 holding 14. Row 14 then holds 7, row 7 holds 12 and
        // row 12 holds 9.
        row = decodedTable[14];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[7];
        cells[decodedTable[10]] = decodedTable[7];
        cells[decodedTable[11]] = decodedTable[7];
        cells[decodedTable[6]] = decodedTable[12];
        rules[row] = cells;
        row = decodedTable[15];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[14];
        cells[decodedTable[10]] = decodedTable[14];
        cells[decodedTable[11]] = decodedTable[13];
        cells[decodedTable[6]] = decodedTable[13];
        rules[row] = cells;
        row = decodedTable[16];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[15];
        cells[decodedTable[10]] = decodedTable[15];
        cells[decodedTable[11]] = decodedTable[15];
        cells[decodedTable[6]] = decodedTable[14];
        rules[row] = cells;
        row = decodedTable[17];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[16];
        cells[decodedTable[10]] = decodedTable[13];
        cells[decodedTable[11]] = decodedTable[13];
        cells[decodedTable[6]] = decodedTable[15];
        rules[row] = cells;
        row = decodedTable[18];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[17];
        cells[decodedTable[10]] = decodedTable[13];
        cells[decodedTable[11]] = decodedTable[13];
        cells[decodedTable[6]] = decodedTable[16];
        rules[row] = cells;
        row = decodedTable[19];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[18];
        cells[decodedTable[10]] = decodedTable[13];
        cells[decodedTable[11]] = decodedTable[13];
        cells[decodedTable[6]] = decodedTable[13];
        rules[row] = cells;
        // In this and the next three blocks, the row index and the value in the first two written
        // columns come from the same entry, entries 20 to 23 in turn.
        row = decodedTable[20];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[20];
        cells[decodedTable[10]] = decodedTable[20];
        cells[decodedTable[11]] = decodedTable[13];
        cells[decodedTable[6]] = decodedTable[13];
        rules[row] = cells;
        row = decodedTable[21];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[21];
        cells[decodedTable[10]] = decodedTable[21];
        cells[decodedTable[11]] = decodedTable[21];
        cells[decodedTable[6]] = decodedTable[13];
        rules[row] = cells;
        row = decodedTable[22];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[22];
        cells[decodedTable[10]] = decodedTable[22];
        cells[decodedTable[11]] = decodedTable[13];
        cells[decodedTable[6]] = decodedTable[13];
        rules[row] = cells;
        row = decodedTable[23];
        cells = new int[decodedTable[9]];
        cells[decodedTable[8]] = decodedTable[23];
        cells[decodedTable[10]] = decodedTable[23];
        cells[decodedTable[11]] = decodedTable[23];
        cells[decodedTable[6]] = decodedTable[13];
        rules[row] = cells;
    }

    private static String decodeString(byte[] raw) {
        boolean decode = (guardFlag != guardFlag);
        // The last two raw bytes are not transformed; they carry the expected checksum, high byte
        // first, so raw needs at least two bytes.
        int payloadLen = raw.length - 2;
        byte[] payload = new byte[payloadLen];
        byte[] k = {};
        // Each payload byte is the raw byte XORed with (i*13) & 0xFF and with one key byte, minus
        // another key byte, wrapped to 0..255; at i = 20, 20*13 = 260 masks to 4.
        for (int i = 0; i < payloadLen; i++) {
            int v1 = raw[i] & 0xFF;
            int v2 = (i * 13) & 0xFF;
            // Both key indices are masked with 15, so the key is read as a 16-byte cycle at
            // positions (7i+3) mod 16 and i mod 16; i = 3 reads positions 8 and 3.
            int keyByte = k[(i * 7 + 3) & 15] & 0xFF;
            int v3 = v1 ^ v2;
            v3 = v3 ^ keyByte;
            int v4 = k[i & 15] & 0xFF;
            v3 = v3 - v4;
            v3 = v3 & 0xFF;
            payload[i] = (byte) v3;
        }

        int checksum = 0;
        for (int i = 0; i < payloadLen; i++) {
            int cb = payload[i] & 0xFF;
            // Rolling hash times 31 kept to 16 bits: payload bytes 1 and 2 give 1, then 31 + 2 =
            // 33, which matches stored bytes 0x00 and 0x21.
            checksum = (checksum * 31 + cb) & 0xFFFF;
        }
        int storedHi = raw[payloadLen] & 0xFF;
        int storedLo = raw[payloadLen + 1] & 0xFF;
        int storedChecksum = (storedHi << 8) | storedLo;
        // A mismatch yields the empty string, which leaves decodedTable empty, so buildTileMap's
        // first read throws ArrayIndexOutOfBoundsException.
        if (checksum != storedChecksum) {
            return "";
        }

        // Any decoding exception also yields the empty string, with the same effect on the table.
        try {
            return new String(payload, 0, payloadLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
