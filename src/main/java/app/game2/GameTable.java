/*
 * Decodes an embedded byte array at class load, packs the text into ints, and copies the first
 * eight of them into public static settings. loadValues then assembles a jagged int table whose
 * row positions, row length and cell values are all taken from later packed ints, so the data
 * alone decides its shape. The static block order is required, because each step reads the field
 * the previous one filled. loadValues is public, and calling it again re-reads the same ints and
 * rebuilds the table.
 */
package app.game2;

public final class GameTable {
    public static int maxDepth;
    public static int rowCount;
    public static int columnCount;
    public static int initialState;
    public static int startState;
    public static int endState;
    public static int symbolCount;
    public static int alphabetSize;

    static {
        initDecodedText();
        unpackInts();
        loadValues();
    }

    /**
     * Declared after the static block with no initializer, so the values set while that block runs
     * survive; an initializer here would run afterwards and overwrite them.
     */
    private static String decodedText;
    private static int[] decodedInts;
    private static int initGuard;

    public static void loadValues() {
        if (initGuard != initGuard) {
            int guardCopy = initGuard;
        }
        // Settings come from packed ints 0 to 7 in order, except that maxDepth, declared first,
        // takes index 7.
        rowCount = decodedInts[0];
        columnCount = decodedInts[1];
        initialState = decodedInts[2];
        startState = decodedInts[3];
        endState = decodedInts[4];
        symbolCount = decodedInts[5];
        alphabetSize = decodedInts[6];
        maxDepth = decodedInts[7];

        // Builds a lookup table that is not kept afterwards.
        int[][] table = new int[decodedInts[0]][];
        // The table has decodedInts[0] rows, the same count as rowCount, and every allocated row
        // has decodedInts[9] cells. Rows at decodedInts[8] and, further down, decodedInts[11] stay
        // zero-filled. Each row index must be below decodedInts[0], and the four column indices
        // decodedInts[8], [10], [11] and [6] must be below decodedInts[9], or the store throws
        // ArrayIndexOutOfBoundsException.
        table[decodedInts[8]] = new int[decodedInts[9]];
        int index1 = decodedInts[10];
        int[] row1 = new int[decodedInts[9]];
        // All four cells of this row hold decodedInts[10], the same value as its row index, so the
        // row points back to itself.
        row1[decodedInts[8]] = decodedInts[10];
        row1[decodedInts[10]] = decodedInts[10];
        row1[decodedInts[11]] = decodedInts[10];
        row1[decodedInts[6]] = decodedInts[10];
        table[index1] = row1;
        table[decodedInts[11]] = new int[decodedInts[9]];
        // If two row indices decode to the same value, the later assignment replaces the earlier
        // row.
        int index2 = decodedInts[6];
        int[] row2 = new int[decodedInts[9]];
        row2[decodedInts[8]] = decodedInts[11];
        row2[decodedInts[10]] = decodedInts[11];
        row2[decodedInts[11]] = decodedInts[11];
        row2[decodedInts[6]] = decodedInts[11];
        table[index2] = row2;
        int index3 = decodedInts[9];
        int[] row3 = new int[decodedInts[9]];
        row3[decodedInts[8]] = decodedInts[6];
        row3[decodedInts[10]] = decodedInts[6];
        row3[decodedInts[11]] = decodedInts[6];
        row3[decodedInts[6]] = decodedInts[6];
        table[index3] = row3;
        int index4 = decodedInts[12];
        int[] row4 = new int[decodedInts[9]];
        row4[decodedInts[8]] = decodedInts[9];
        // Many cells point at decodedInts[13], yet no row is stored at that index unless it equals
        // one of the other row indices.
        row4[decodedInts[10]] = decodedInts[13];
        row4[decodedInts[11]] = decodedInts[13];
        row4[decodedInts[6]] = decodedInts[9];
        table[index4] = row4;
        int index5 = decodedInts[7];
        int[] row5 = new int[decodedInts[9]];
        row5[decodedInts[8]] = decodedInts[12];
        row5[decodedInts[10]] = decodedInts[12];
        row5[decodedInts[11]] = decodedInts[12];
        row5[decodedInts[6]] = decodedInts[13];
        table[index5] = row5;
        int index6 = decodedInts[14];
        int[] row6 = new int[decodedInts[9]];
        row6[decodedInts[8]] = decodedInts[7];
        row6[decodedInts[10]] = decodedInts[7];
        row6[decodedInts[11]] = decodedInts[7];
        row6[decodedInts[6]] = decodedInts[12];
        table[index6] = row6;
        int index7 = decodedInts[15];
        int[] row7 = new int[decodedInts[9]];
        row7[decodedInts[8]] = decodedInts[14];
        row7[decodedInts[10]] = decodedInts[14];
        row7[decodedInts[11]] = decodedInts[13];
        row7[decodedInts[6]] = decodedInts[13];
        table[index7] = row7;
        int index8 = decodedInts[16];
        int[] row8 = new int[decodedInts[9]];
        row8[decodedInts[8]] = decodedInts[15];
        row8[decodedInts[10]] = decodedInts[15];
        row8[decodedInts[11]] = decodedInts[15];
        row8[decodedInts[6]] = decodedInts[14];
        table[index8] = row8;
        int index9 = decodedInts[17];
        int[] row9 = new int[decodedInts[9]];
        row9[decodedInts[8]] = decodedInts[16];
        row9[decodedInts[10]] = decodedInts[13];
        row9[decodedInts[11]] = decodedInts[13];
        row9[decodedInts[6]] = decodedInts[15];
        table[index9] = row9;
        int index10 = decodedInts[18];
        int[] row10 = new int[decodedInts[9]];
        row10[decodedInts[8]] = decodedInts[17];
        row10[decodedInts[10]] = decodedInts[13];
        row10[decodedInts[11]] = decodedInts[13];
        row10[decodedInts[6]] = decodedInts[16];
        table[index10] = row10;
        // Rows are linked through column decodedInts[8]. Starting at row decodedInts[19], that
        // column leads to [18], [17], [16], [15], [14], [7], [12], [9], [6] and finally [11],
        // whose row is all zeros.
        int index11 = decodedInts[19];
        int[] row11 = new int[decodedInts[9]];
        row11[decodedInts[8]] = decodedInts[18];
        row11[decodedInts[10]] = decodedInts[13];
        row11[decodedInts[11]] = decodedInts[13];
        row11[decodedInts[6]] = decodedInts[13];
        table[index11] = row11;
        int index12 = decodedInts[20];
        int[] row12 = new int[decodedInts[9]];
        // Rows at decodedInts[20] to [23] point some cells back to their own index and send the
        // rest, always including column decodedInts[6], to decodedInts[13].
        row12[decodedInts[8]] = decodedInts[20];
        row12[decodedInts[10]] = decodedInts[20];
        row12[decodedInts[11]] = decodedInts[13];
        row12[decodedInts[6]] = decodedInts[13];
        table[index12] = row12;
        int index13 = decodedInts[21];
        int[] row13 = new int[decodedInts[9]];
        row13[decodedInts[8]] = decodedInts[21];
        row13[decodedInts[10]] = decodedInts[21];
        row13[decodedInts[11]] = decodedInts[21];
        row13[decodedInts[6]] = decodedInts[13];
        table[index13] = row13;
        int index14 = decodedInts[22];
        int[] row14 = new int[decodedInts[9]];
        row14[decodedInts[8]] = decodedInts[22];
        row14[decodedInts[10]] = decodedInts[22];
        row14[decodedInts[11]] = decodedInts[13];
        row14[decodedInts[6]] = decodedInts[13];
        table[index14] = row14;
        int index15 = decodedInts[23];
        int[] row15 = new int[decodedInts[9]];
        row15[decodedInts[8]] = decodedInts[23];
        row15[decodedInts[10]] = decodedInts[23];
        row15[decodedInts[11]] = decodedInts[23];
        row15[decodedInts[6]] = decodedInts[13];
        table[index15] = row15;
    }

    // Packs every four characters of the decoded text into one int.
    private static void unpackInts() {
        if (initGuard != initGuard) {
            int guardCopy = initGuard;
        }

        // With one character per byte, the 100 data bytes give 25 ints, indices 0 to 24, which
        // covers the highest index 23 read by loadValues.
        int packedLength = decodedText.length() / 4;
        decodedInts = new int[packedLength];

        for (int i = 0 ; i < packedLength; i++) {

            decodedInts[i] = decodedText.charAt(i*4) << 24;
            decodedInts[i] |= decodedText.charAt(i*4+1) << 16;
            decodedInts[i] |= decodedText.charAt(i*4+2) << 8;
            decodedInts[i] |= decodedText.charAt(i*4+3);
        }
    }
    private static void initDecodedText() {
        if (initGuard != initGuard) {
            int guardCopy = initGuard;
        }
        // 102 bytes: 100 data bytes followed by the two checksum bytes.
        byte[] encodedText = {
        	(byte)0xa7, (byte)0x56, 0x08, 0x7d, 0x2c, 0x21, 0x6c, 0x02,
        	0x09, 0x31, (byte)0x8f, 0x2a, (byte)0xbe, 0x38, 0x65, (byte)0xf5,
        	0x77, (byte)0x86, (byte)0xf8, 0x58, 0x1c, 0x71, 0x3c, (byte)0x9e,
        	0x59, 0x01, 0x5f, (byte)0xd5, 0x4e, (byte)0xe8, 0x55, (byte)0xde,
        	0x07, (byte)0xf6, (byte)0xa8, (byte)0x8c, (byte)0xcc, (byte)0x81, (byte)0xcc, (byte)0x92,
        	0x69, 0x51, 0x2f, (byte)0xa3, 0x1e, (byte)0xd8, (byte)0x85, 0x2a,
        	(byte)0xd7, 0x26, (byte)0x98, (byte)0xd9, 0x73, 0x10, (byte)0xc1, (byte)0xe7,
        	0x7c, (byte)0xe0, (byte)0xbc, 0x31, 0x2e, (byte)0x88, (byte)0xf5, 0x7f,
        	(byte)0xe7, 0x16, 0x48, 0x24, 0x6c, (byte)0xe1, (byte)0xac, (byte)0xc9,
        	(byte)0xc9, (byte)0xf1, (byte)0xcf, 0x5c, (byte)0xfe, 0x78, 0x25, 0x43,
        	(byte)0xb7, 0x46, 0x38, 0x70, 0x5c, 0x31, 0x7c, 0x35,
        	0x19, (byte)0xc1, (byte)0x9f, 0x00, (byte)0x8e, 0x28, 0x15, (byte)0x97,
        	0x47, (byte)0xb6, (byte)0xe8, 0x5c, (byte)0xd8, (byte)0xa2
        };


        decodedText = decodeBytes(encodedText);
    }

    // Decodes the text; the last two bytes hold a checksum, and "" is returned when it does not match.
    private static String decodeBytes(byte[] encodedText) {
        if (initGuard != initGuard) {
            int guardCopy = initGuard;
        }
        int n = encodedText.length - 2;
        byte[] decoded = new byte[n];


        byte[] key = {};

        for (int i = 0 ; i < n; i++) {
            // The & 0xF mask binds after + and *, so the first key byte is picked by (i * 7 + 3)
            // mod 16 and the second by i mod 16. For i = 2 the picks are 1 and 2, and the position
            // term is 26.
            decoded[i] = (byte) ( ( (encodedText[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (key[i * 7 + 3 & 0xF] & 0xFF) ) - (key[i & 0xF] & 0xFF) & 0xFF);
        }

        int hash=0;
        for (int i = 0; i < n; i++) {
            // Keeps a 16-bit rolling hash, hash = (hash * 31 + byte) mod 65536, so it can be
            // compared with the two checksum bytes.
            hash = (hash * 31 + (decoded[i]&0xFF)) & 0xFFFF;
        }

        // The checksum is read big-endian, so trailing bytes 0x12, 0x34 give 0x1234.
        int hashCheck = ( encodedText[ n+0 ] &0xFF) << 8 | (encodedText[n+1] &0xFF ) ;

        if ( hash != hashCheck ) return "";


        String result = "";
        try {
            // If the runtime rejects the encoding name, the catch leaves the result empty.
            result = new String(decoded, 0, n, "UTF-8");
        } catch (Exception exception) {
        }
        return result;
    }
}
