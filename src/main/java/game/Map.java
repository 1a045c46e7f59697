package game;

/**
 * Besides its Actor behaviour, this class holds static state: a marker list and three jagged byte
 * tables. Within this class that state is written only by initTables.
 */
public final class Map extends Actor {

    private long baseTime;

    private static int cycles;

    /**
     * Supplies every size, index and stored value used by initTables. Entries up to index 53 are
     * read, so it needs at least 54 entries and must be assigned before initTables runs.
     */
    private static int[] constants3;

    /**
     * Jagged table with constants3[0] rows, rebuilt by each initTables call. Row lengths differ,
     * and an outer slot whose index is not named by any constants3 entry used below stays null, so
     * readers must check both.
     */
    private static byte[][] frames;

    /**
     * Jagged table with constants3[53] rows, all but the last holding the same eight-entry layout
     * in separate arrays.
     */
    private static byte[][] altTable;

    /**
     * Jagged table with constants3[53] rows. Most of its rows have length constants3[1] and
     * receive no writes.
     */
    private static byte[][] fallbackTable;

    /**
     * Public, and replaced by a new list on every initTables call, so any reference taken earlier
     * becomes stale.
     */
    public static SyncVector markers;

    // Creates the marker list and builds the frame, alternate and fallback byte tables
    // from the shared constants array.
    public static void initTables() {
        if (cycles != cycles) {
            int cycleValue = cycles;
        }
        // markers is replaced with a new, empty list on every call, and this happens before any
        // table is built. Earlier markers are dropped even when the table building below throws.
        // Callers that kept a reference to the old list keep that old list.
        markers = new SyncVector();
        // Every constants3 value used below as a row index must be at least 0 and less than
        // constants3[0]. Every row length must exceed each element index written into that row.
        // Otherwise ArrayIndexOutOfBoundsException, or NegativeArraySizeException for a negative
        // length, stops the method partway. If constants3 has not been assigned, this first read
        // throws NullPointerException after markers has already been replaced. If two row indexes
        // are equal, the later allocation replaces the earlier row and discards its writes. Within
        // a row, a repeated element index means the later write wins.
        byte rawData[][] = new byte[constants3[0]][];
        // Each row is allocated and then filled. Positions that are not written stay 0, because
        // Java zero-fills new byte arrays. The (byte) cast keeps only the low eight bits, so a
        // constants3 value of 200 is stored as -56 and 256 as 0.
        rawData[constants3[1]] = new byte[constants3[2]];
        rawData[constants3[1]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[1]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[1]][constants3[5]] = (byte) constants3[6];
        rawData[constants3[1]][constants3[3]] = (byte) constants3[7];
        // The row length is constants3[4] and nothing is written, so every element stays 0. The
        // same holds for the other rows allocated with that length and no writes.
        rawData[constants3[4]] = new byte[constants3[4]];
        // The first four written positions of this row get constants3[5] and the next four get
        // constants3[3]. The length constants3[8] must exceed each of constants3[1], [4], [5],
        // [3], [2], [6], [7], [9].
        rawData[constants3[5]] = new byte[constants3[8]];
        rawData[constants3[5]][constants3[1]] = (byte) constants3[5];
        rawData[constants3[5]][constants3[4]] = (byte) constants3[5];
        rawData[constants3[5]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[5]][constants3[3]] = (byte) constants3[5];
        rawData[constants3[5]][constants3[2]] = (byte) constants3[3];
        rawData[constants3[5]][constants3[6]] = (byte) constants3[3];
        rawData[constants3[5]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[5]][constants3[9]] = (byte) constants3[3];
        // In this row each written element holds the same constants3 entry that selects its
        // position. Index constants3[1] holds constants3[1], and index constants3[4] holds
        // constants3[4]. Rows constants3[2], [15], [16], [52] and [53] repeat this two-entry
        // layout.
        rawData[constants3[3]] = new byte[constants3[5]];
        rawData[constants3[3]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[3]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[2]] = new byte[constants3[5]];
        rawData[constants3[2]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[2]][constants3[4]] = (byte) constants3[4];
        // Rows constants3[6], constants3[10] and constants3[12] get identical contents,
        // constants3[3], [2], [6] at positions constants3[1], [4], [5], but as separate arrays.
        rawData[constants3[6]] = new byte[constants3[3]];
        rawData[constants3[6]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[6]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[6]][constants3[5]] = (byte) constants3[6];
        rawData[constants3[7]] = new byte[constants3[4]];
        // Rows constants3[9] and constants3[17] share a six-entry layout of paired values:
        // constants3[3] twice, constants3[2] twice, then constants3[6] twice.
        rawData[constants3[9]] = new byte[constants3[7]];
        rawData[constants3[9]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[9]][constants3[4]] = (byte) constants3[3];
        rawData[constants3[9]][constants3[5]] = (byte) constants3[2];
        rawData[constants3[9]][constants3[3]] = (byte) constants3[2];
        rawData[constants3[9]][constants3[2]] = (byte) constants3[6];
        rawData[constants3[9]][constants3[6]] = (byte) constants3[6];
        rawData[constants3[8]] = new byte[constants3[4]];
        rawData[constants3[10]] = new byte[constants3[3]];
        rawData[constants3[10]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[10]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[10]][constants3[5]] = (byte) constants3[6];
        // This row extends the self-indexed layout to five entries. For k in 1, 4, 5, 3, 2, index
        // constants3[k] holds constants3[k], so the length constants3[6] must exceed all five
        // positions.
        rawData[constants3[11]] = new byte[constants3[6]];
        rawData[constants3[11]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[11]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[11]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[11]][constants3[3]] = (byte) constants3[3];
        rawData[constants3[11]][constants3[2]] = (byte) constants3[2];
        rawData[constants3[12]] = new byte[constants3[3]];
        rawData[constants3[12]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[12]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[12]][constants3[5]] = (byte) constants3[6];
        // This row stores constants3[2], [6], [7], which is the three-entry layout of rows
        // constants3[6], [10] and [12] shifted by one value.
        rawData[constants3[13]] = new byte[constants3[3]];
        rawData[constants3[13]][constants3[1]] = (byte) constants3[2];
        rawData[constants3[13]][constants3[4]] = (byte) constants3[6];
        rawData[constants3[13]][constants3[5]] = (byte) constants3[7];
        rawData[constants3[14]] = new byte[constants3[4]];
        rawData[constants3[15]] = new byte[constants3[5]];
        rawData[constants3[15]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[15]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[16]] = new byte[constants3[5]];
        rawData[constants3[16]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[16]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[17]] = new byte[constants3[7]];
        rawData[constants3[17]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[17]][constants3[4]] = (byte) constants3[3];
        rawData[constants3[17]][constants3[5]] = (byte) constants3[2];
        rawData[constants3[17]][constants3[3]] = (byte) constants3[2];
        rawData[constants3[17]][constants3[2]] = (byte) constants3[6];
        rawData[constants3[17]][constants3[6]] = (byte) constants3[6];
        rawData[constants3[18]] = new byte[constants3[3]];
        // Rows constants3[18], [19], [21], [22], [23], [25], [27], [28], [29], [30] and [35] share
        // this three-entry self-indexed layout, each in its own array.
        rawData[constants3[18]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[18]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[18]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[19]] = new byte[constants3[3]];
        rawData[constants3[19]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[19]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[19]][constants3[5]] = (byte) constants3[5];
        // This row stores constants3[6], [7], [9], [8] in its first four written positions. No
        // other row of frames uses these values together.
        rawData[constants3[20]] = new byte[constants3[2]];
        rawData[constants3[20]][constants3[1]] = (byte) constants3[6];
        rawData[constants3[20]][constants3[4]] = (byte) constants3[7];
        rawData[constants3[20]][constants3[5]] = (byte) constants3[9];
        rawData[constants3[20]][constants3[3]] = (byte) constants3[8];
        rawData[constants3[21]] = new byte[constants3[3]];
        rawData[constants3[21]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[21]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[21]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[22]] = new byte[constants3[3]];
        rawData[constants3[22]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[22]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[22]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[23]] = new byte[constants3[3]];
        rawData[constants3[23]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[23]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[23]][constants3[5]] = (byte) constants3[5];
        // This row gets the same contents as row constants3[1], but in a separate array.
        rawData[constants3[24]] = new byte[constants3[2]];
        rawData[constants3[24]][constants3[1]] = (byte) constants3[3];
        rawData[constants3[24]][constants3[4]] = (byte) constants3[2];
        rawData[constants3[24]][constants3[5]] = (byte) constants3[6];
        rawData[constants3[24]][constants3[3]] = (byte) constants3[7];
        rawData[constants3[25]] = new byte[constants3[3]];
        rawData[constants3[25]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[25]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[25]][constants3[5]] = (byte) constants3[5];
        // Four-entry self-indexed layout: index constants3[k] holds constants3[k] for k in 1, 4,
        // 5, 3.
        rawData[constants3[26]] = new byte[constants3[2]];
        rawData[constants3[26]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[26]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[26]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[26]][constants3[3]] = (byte) constants3[3];
        rawData[constants3[27]] = new byte[constants3[3]];
        rawData[constants3[27]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[27]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[27]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[28]] = new byte[constants3[3]];
        rawData[constants3[28]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[28]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[28]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[29]] = new byte[constants3[3]];
        rawData[constants3[29]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[29]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[29]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[30]] = new byte[constants3[3]];
        rawData[constants3[30]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[30]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[30]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[31]] = new byte[constants3[4]];
        rawData[constants3[32]] = new byte[constants3[4]];
        rawData[constants3[33]] = new byte[constants3[4]];
        rawData[constants3[34]] = new byte[constants3[4]];
        rawData[constants3[35]] = new byte[constants3[3]];
        rawData[constants3[35]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[35]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[35]][constants3[5]] = (byte) constants3[5];
        rawData[constants3[36]] = new byte[constants3[4]];
        rawData[constants3[37]] = new byte[constants3[4]];
        // This row holds the first six entries of the eight-entry layout used from row
        // constants3[39] onward, without the two constants3[3] entries. Its length is
        // constants3[7].
        rawData[constants3[38]] = new byte[constants3[7]];
        rawData[constants3[38]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[38]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[38]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[38]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[38]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[38]][constants3[6]] = (byte) constants3[5];
        // This row is the eight-entry layout plus constants3[2] at positions constants3[8] and
        // constants3[10]. Its length constants3[11] must exceed both of those positions.
        rawData[constants3[39]] = new byte[constants3[11]];
        rawData[constants3[39]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[39]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[39]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[39]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[39]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[39]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[39]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[39]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[39]][constants3[8]] = (byte) constants3[2];
        rawData[constants3[39]][constants3[10]] = (byte) constants3[2];
        // Rows constants3[40] to constants3[51] each get a fresh array with one shared layout. The
        // values constants3[1], [1], [4], [4], [5], [5], [3], [3] go to the positions named by
        // constants3[1], [4], [5], [3], [2], [6], [7], [9], so the length constants3[8] must
        // exceed all eight of those positions.
        rawData[constants3[40]] = new byte[constants3[8]];
        rawData[constants3[40]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[40]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[40]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[40]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[40]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[40]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[40]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[40]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[41]] = new byte[constants3[8]];
        rawData[constants3[41]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[41]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[41]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[41]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[41]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[41]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[41]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[41]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[42]] = new byte[constants3[8]];
        rawData[constants3[42]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[42]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[42]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[42]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[42]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[42]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[42]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[42]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[43]] = new byte[constants3[8]];
        rawData[constants3[43]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[43]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[43]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[43]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[43]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[43]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[43]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[43]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[44]] = new byte[constants3[8]];
        rawData[constants3[44]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[44]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[44]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[44]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[44]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[44]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[44]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[44]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[45]] = new byte[constants3[8]];
        rawData[constants3[45]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[45]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[45]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[45]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[45]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[45]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[45]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[45]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[46]] = new byte[constants3[8]];
        rawData[constants3[46]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[46]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[46]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[46]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[46]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[46]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[46]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[46]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[47]] = new byte[constants3[8]];
        rawData[constants3[47]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[47]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[47]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[47]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[47]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[47]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[47]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[47]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[48]] = new byte[constants3[8]];
        rawData[constants3[48]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[48]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[48]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[48]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[48]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[48]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[48]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[48]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[49]] = new byte[constants3[8]];
        rawData[constants3[49]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[49]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[49]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[49]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[49]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[49]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[49]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[49]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[50]] = new byte[constants3[8]];
        rawData[constants3[50]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[50]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[50]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[50]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[50]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[50]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[50]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[50]][constants3[9]] = (byte) constants3[3];
        rawData[constants3[51]] = new byte[constants3[8]];
        rawData[constants3[51]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[51]][constants3[4]] = (byte) constants3[1];
        rawData[constants3[51]][constants3[5]] = (byte) constants3[4];
        rawData[constants3[51]][constants3[3]] = (byte) constants3[4];
        rawData[constants3[51]][constants3[2]] = (byte) constants3[5];
        rawData[constants3[51]][constants3[6]] = (byte) constants3[5];
        rawData[constants3[51]][constants3[7]] = (byte) constants3[3];
        rawData[constants3[51]][constants3[9]] = (byte) constants3[3];
        // Rows constants3[52] and constants3[53] both exist in frames, so constants3[0] must
        // exceed constants3[53]. The two later tables are only constants3[53] long, so they have
        // no row at that index.
        rawData[constants3[52]] = new byte[constants3[5]];
        rawData[constants3[52]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[52]][constants3[4]] = (byte) constants3[4];
        rawData[constants3[53]] = new byte[constants3[5]];
        rawData[constants3[53]][constants3[1]] = (byte) constants3[1];
        rawData[constants3[53]][constants3[4]] = (byte) constants3[4];
        // The frames table is published here, before altTable and fallbackTable are built. If a
        // later step throws, frames holds the new table while altTable and fallbackTable keep
        // whatever they held before the call, which is null on a first call. The three tables can
        // therefore come from different calls.
        frames = rawData;
        // altTable has constants3[53] rows. Rows constants3[1] through constants3[51] all receive
        // the same eight-entry pattern used by frames rows constants3[40] to constants3[51]. Each
        // row is its own array, so changing one row never changes another.
        byte rawData2[][] = new byte[constants3[53]][];
        rawData2[constants3[1]] = new byte[constants3[8]];
        rawData2[constants3[1]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[1]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[1]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[1]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[1]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[1]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[1]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[1]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[4]] = new byte[constants3[8]];
        rawData2[constants3[4]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[4]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[4]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[4]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[4]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[4]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[4]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[4]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[5]] = new byte[constants3[8]];
        rawData2[constants3[5]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[5]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[5]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[5]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[5]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[5]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[5]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[5]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[3]] = new byte[constants3[8]];
        rawData2[constants3[3]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[3]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[3]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[3]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[3]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[3]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[3]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[3]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[2]] = new byte[constants3[8]];
        rawData2[constants3[2]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[2]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[2]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[2]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[2]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[2]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[2]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[2]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[6]] = new byte[constants3[8]];
        rawData2[constants3[6]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[6]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[6]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[6]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[6]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[6]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[6]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[6]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[7]] = new byte[constants3[8]];
        rawData2[constants3[7]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[7]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[7]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[7]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[7]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[7]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[7]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[7]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[9]] = new byte[constants3[8]];
        rawData2[constants3[9]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[9]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[9]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[9]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[9]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[9]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[9]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[9]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[8]] = new byte[constants3[8]];
        rawData2[constants3[8]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[8]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[8]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[8]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[8]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[8]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[8]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[8]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[10]] = new byte[constants3[8]];
        rawData2[constants3[10]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[10]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[10]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[10]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[10]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[10]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[10]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[10]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[11]] = new byte[constants3[8]];
        rawData2[constants3[11]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[11]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[11]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[11]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[11]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[11]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[11]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[11]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[12]] = new byte[constants3[8]];
        rawData2[constants3[12]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[12]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[12]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[12]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[12]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[12]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[12]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[12]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[13]] = new byte[constants3[8]];
        rawData2[constants3[13]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[13]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[13]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[13]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[13]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[13]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[13]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[13]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[14]] = new byte[constants3[8]];
        rawData2[constants3[14]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[14]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[14]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[14]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[14]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[14]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[14]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[14]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[15]] = new byte[constants3[8]];
        rawData2[constants3[15]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[15]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[15]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[15]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[15]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[15]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[15]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[15]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[16]] = new byte[constants3[8]];
        rawData2[constants3[16]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[16]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[16]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[16]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[16]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[16]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[16]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[16]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[17]] = new byte[constants3[8]];
        rawData2[constants3[17]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[17]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[17]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[17]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[17]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[17]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[17]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[17]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[18]] = new byte[constants3[8]];
        rawData2[constants3[18]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[18]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[18]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[18]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[18]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[18]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[18]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[18]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[19]] = new byte[constants3[8]];
        rawData2[constants3[19]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[19]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[19]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[19]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[19]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[19]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[19]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[19]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[20]] = new byte[constants3[8]];
        rawData2[constants3[20]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[20]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[20]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[20]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[20]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[20]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[20]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[20]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[21]] = new byte[constants3[8]];
        rawData2[constants3[21]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[21]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[21]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[21]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[21]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[21]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[21]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[21]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[22]] = new byte[constants3[8]];
        rawData2[constants3[22]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[22]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[22]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[22]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[22]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[22]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[22]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[22]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[23]] = new byte[constants3[8]];
        rawData2[constants3[23]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[23]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[23]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[23]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[23]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[23]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[23]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[23]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[24]] = new byte[constants3[8]];
        rawData2[constants3[24]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[24]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[24]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[24]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[24]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[24]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[24]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[24]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[25]] = new byte[constants3[8]];
        rawData2[constants3[25]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[25]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[25]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[25]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[25]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[25]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[25]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[25]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[26]] = new byte[constants3[8]];
        rawData2[constants3[26]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[26]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[26]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[26]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[26]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[26]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[26]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[26]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[27]] = new byte[constants3[8]];
        rawData2[constants3[27]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[27]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[27]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[27]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[27]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[27]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[27]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[27]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[28]] = new byte[constants3[8]];
        rawData2[constants3[28]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[28]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[28]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[28]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[28]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[28]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[28]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[28]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[29]] = new byte[constants3[8]];
        rawData2[constants3[29]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[29]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[29]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[29]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[29]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[29]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[29]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[29]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[30]] = new byte[constants3[8]];
        rawData2[constants3[30]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[30]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[30]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[30]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[30]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[30]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[30]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[30]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[31]] = new byte[constants3[8]];
        rawData2[constants3[31]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[31]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[31]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[31]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[31]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[31]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[31]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[31]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[32]] = new byte[constants3[8]];
        rawData2[constants3[32]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[32]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[32]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[32]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[32]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[32]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[32]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[32]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[33]] = new byte[constants3[8]];
        rawData2[constants3[33]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[33]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[33]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[33]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[33]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[33]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[33]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[33]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[34]] = new byte[constants3[8]];
        rawData2[constants3[34]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[34]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[34]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[34]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[34]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[34]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[34]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[34]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[35]] = new byte[constants3[8]];
        rawData2[constants3[35]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[35]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[35]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[35]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[35]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[35]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[35]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[35]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[36]] = new byte[constants3[8]];
        rawData2[constants3[36]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[36]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[36]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[36]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[36]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[36]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[36]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[36]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[37]] = new byte[constants3[8]];
        rawData2[constants3[37]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[37]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[37]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[37]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[37]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[37]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[37]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[37]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[38]] = new byte[constants3[8]];
        rawData2[constants3[38]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[38]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[38]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[38]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[38]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[38]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[38]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[38]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[39]] = new byte[constants3[8]];
        rawData2[constants3[39]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[39]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[39]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[39]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[39]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[39]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[39]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[39]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[40]] = new byte[constants3[8]];
        rawData2[constants3[40]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[40]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[40]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[40]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[40]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[40]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[40]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[40]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[41]] = new byte[constants3[8]];
        rawData2[constants3[41]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[41]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[41]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[41]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[41]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[41]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[41]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[41]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[42]] = new byte[constants3[8]];
        rawData2[constants3[42]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[42]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[42]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[42]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[42]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[42]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[42]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[42]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[43]] = new byte[constants3[8]];
        rawData2[constants3[43]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[43]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[43]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[43]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[43]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[43]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[43]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[43]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[44]] = new byte[constants3[8]];
        rawData2[constants3[44]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[44]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[44]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[44]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[44]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[44]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[44]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[44]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[45]] = new byte[constants3[8]];
        rawData2[constants3[45]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[45]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[45]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[45]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[45]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[45]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[45]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[45]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[46]] = new byte[constants3[8]];
        rawData2[constants3[46]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[46]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[46]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[46]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[46]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[46]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[46]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[46]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[47]] = new byte[constants3[8]];
        rawData2[constants3[47]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[47]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[47]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[47]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[47]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[47]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[47]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[47]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[48]] = new byte[constants3[8]];
        rawData2[constants3[48]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[48]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[48]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[48]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[48]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[48]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[48]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[48]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[49]] = new byte[constants3[8]];
        rawData2[constants3[49]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[49]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[49]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[49]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[49]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[49]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[49]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[49]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[50]] = new byte[constants3[8]];
        rawData2[constants3[50]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[50]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[50]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[50]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[50]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[50]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[50]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[50]][constants3[9]] = (byte) constants3[3];
        rawData2[constants3[51]] = new byte[constants3[8]];
        rawData2[constants3[51]][constants3[1]] = (byte) constants3[1];
        rawData2[constants3[51]][constants3[4]] = (byte) constants3[1];
        rawData2[constants3[51]][constants3[5]] = (byte) constants3[4];
        rawData2[constants3[51]][constants3[3]] = (byte) constants3[4];
        rawData2[constants3[51]][constants3[2]] = (byte) constants3[5];
        rawData2[constants3[51]][constants3[6]] = (byte) constants3[5];
        rawData2[constants3[51]][constants3[7]] = (byte) constants3[3];
        rawData2[constants3[51]][constants3[9]] = (byte) constants3[3];
        // The last row of altTable has length constants3[4] and no writes, so all of its entries
        // are 0.
        rawData2[constants3[52]] = new byte[constants3[4]];
        // altTable is published after frames and before fallbackTable. A failure while building
        // fallbackTable leaves frames and altTable new and fallbackTable from the previous call.
        altTable = rawData2;
        // Built to the same outer length as altTable, so both accept the same range of row
        // indexes.
        byte rawData3[][] = new byte[constants3[53]][];
        // Rows constants3[1], [9], [8], [10] and [12] of this table share a five-entry layout.
        // Positions constants3[1], [4], [5], [3], [2] hold constants3[6], [2], [3], [5], [4], and
        // each row has length constants3[6].
        rawData3[constants3[1]] = new byte[constants3[6]];
        rawData3[constants3[1]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[1]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[1]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[1]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[1]][constants3[2]] = (byte) constants3[4];
        // An array of length constants3[1] has no element at index constants3[1], which is the
        // first position written in every filled row. Readers must not assume these rows share the
        // layout of the filled ones. They receive no writes.
        rawData3[constants3[4]] = new byte[constants3[1]];
        rawData3[constants3[5]] = new byte[constants3[1]];
        rawData3[constants3[3]] = new byte[constants3[1]];
        rawData3[constants3[2]] = new byte[constants3[1]];
        rawData3[constants3[6]] = new byte[constants3[1]];
        rawData3[constants3[7]] = new byte[constants3[1]];
        rawData3[constants3[9]] = new byte[constants3[6]];
        rawData3[constants3[9]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[9]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[9]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[9]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[9]][constants3[2]] = (byte) constants3[4];
        rawData3[constants3[8]] = new byte[constants3[6]];
        rawData3[constants3[8]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[8]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[8]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[8]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[8]][constants3[2]] = (byte) constants3[4];
        rawData3[constants3[10]] = new byte[constants3[6]];
        rawData3[constants3[10]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[10]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[10]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[10]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[10]][constants3[2]] = (byte) constants3[4];
        rawData3[constants3[11]] = new byte[constants3[1]];
        rawData3[constants3[12]] = new byte[constants3[6]];
        rawData3[constants3[12]][constants3[1]] = (byte) constants3[6];
        rawData3[constants3[12]][constants3[4]] = (byte) constants3[2];
        rawData3[constants3[12]][constants3[5]] = (byte) constants3[3];
        rawData3[constants3[12]][constants3[3]] = (byte) constants3[5];
        rawData3[constants3[12]][constants3[2]] = (byte) constants3[4];
        rawData3[constants3[13]] = new byte[constants3[1]];
        rawData3[constants3[14]] = new byte[constants3[1]];
        rawData3[constants3[15]] = new byte[constants3[1]];
        rawData3[constants3[16]] = new byte[constants3[1]];
        rawData3[constants3[17]] = new byte[constants3[1]];
        rawData3[constants3[18]] = new byte[constants3[1]];
        rawData3[constants3[19]] = new byte[constants3[1]];
        rawData3[constants3[20]] = new byte[constants3[1]];
        rawData3[constants3[21]] = new byte[constants3[1]];
        rawData3[constants3[22]] = new byte[constants3[1]];
        rawData3[constants3[23]] = new byte[constants3[1]];

        rawData3[constants3[24]] = new byte[constants3[1]];
        rawData3[constants3[25]] = new byte[constants3[1]];
        rawData3[constants3[26]] = new byte[constants3[1]];
        rawData3[constants3[27]] = new byte[constants3[1]];
        rawData3[constants3[28]] = new byte[constants3[1]];
        rawData3[constants3[29]] = new byte[constants3[1]];
        rawData3[constants3[30]] = new byte[constants3[1]];
        rawData3[constants3[31]] = new byte[constants3[1]];
        rawData3[constants3[32]] = new byte[constants3[1]];
        rawData3[constants3[33]] = new byte[constants3[1]];

        rawData3[constants3[34]] = new byte[constants3[1]];
        rawData3[constants3[35]] = new byte[constants3[1]];
        rawData3[constants3[36]] = new byte[constants3[1]];
        rawData3[constants3[37]] = new byte[constants3[1]];
        rawData3[constants3[38]] = new byte[constants3[1]];
        rawData3[constants3[39]] = new byte[constants3[1]];
        rawData3[constants3[40]] = new byte[constants3[1]];
        rawData3[constants3[41]] = new byte[constants3[1]];
        // Rows constants3[42] to constants3[51] of this table repeat the eight-entry layout used
        // in the other two tables, each as a fresh array.
        rawData3[constants3[42]] = new byte[constants3[8]];
        rawData3[constants3[42]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[42]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[42]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[42]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[42]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[42]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[42]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[42]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[43]] = new byte[constants3[8]];
        rawData3[constants3[43]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[43]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[43]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[43]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[43]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[43]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[43]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[43]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[44]] = new byte[constants3[8]];
        rawData3[constants3[44]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[44]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[44]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[44]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[44]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[44]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[44]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[44]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[45]] = new byte[constants3[8]];
        rawData3[constants3[45]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[45]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[45]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[45]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[45]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[45]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[45]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[45]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[46]] = new byte[constants3[8]];
        rawData3[constants3[46]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[46]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[46]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[46]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[46]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[46]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[46]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[46]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[47]] = new byte[constants3[8]];
        rawData3[constants3[47]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[47]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[47]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[47]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[47]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[47]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[47]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[47]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[48]] = new byte[constants3[8]];
        rawData3[constants3[48]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[48]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[48]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[48]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[48]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[48]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[48]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[48]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[49]] = new byte[constants3[8]];
        rawData3[constants3[49]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[49]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[49]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[49]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[49]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[49]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[49]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[49]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[50]] = new byte[constants3[8]];
        rawData3[constants3[50]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[50]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[50]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[50]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[50]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[50]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[50]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[50]][constants3[9]] = (byte) constants3[3];
        rawData3[constants3[51]] = new byte[constants3[8]];
        rawData3[constants3[51]][constants3[1]] = (byte) constants3[1];
        rawData3[constants3[51]][constants3[4]] = (byte) constants3[1];
        rawData3[constants3[51]][constants3[5]] = (byte) constants3[4];
        rawData3[constants3[51]][constants3[3]] = (byte) constants3[4];
        rawData3[constants3[51]][constants3[2]] = (byte) constants3[5];
        rawData3[constants3[51]][constants3[6]] = (byte) constants3[5];
        rawData3[constants3[51]][constants3[7]] = (byte) constants3[3];
        rawData3[constants3[51]][constants3[9]] = (byte) constants3[3];
        // The last row has length constants3[4] and no writes, so it stays all zeros, as in
        // altTable.
        rawData3[constants3[52]] = new byte[constants3[4]];
        // Published last. Only after a normal return do markers and all three tables come from the
        // same call.
        fallbackTable = rawData3;
    }

}
