/*
 * Builds a set of public static text fields once, when the class is first initialized. A fixed
 * byte array is run through decodeString, which returns a string only if its trailing 16-bit
 * checksum matches and otherwise returns an empty string. initIntTable cuts that string into ints,
 * and each text field is then spelled out from intTable: one entry gives the char array length,
 * odd-indexed entries give slot positions, and other entries give char codes. The three steps must
 * run in this order because each one reads the field the previous one set.
 */
package app.game2;

/**
 * The text fields are public, static and not final, so the static block sets each of them once at
 * class load and any code can reassign them later.
 */
public class StringConstants {
    public static String text1;
    public static String text2;
    public static String text3;
    public static String text4;
    public static String text5;
    public static String text6;
    public static String text7;
    public static String text8;
    public static String text9;
    public static String text10;
    public static String text11;
    public static String text12;
    public static String text13;
    private static int seed;
    public static String text14;
    public static String text15;
    public static String text16;
    public static String text17;
    public static String text18;
    public static String text19;
    /**
     * Holds the output of decodeString. It stays an empty string when the checksum or the UTF-8
     * conversion fails, and initIntTable reads it four chars at a time.
     */
    private static String decodedTable;
    public static String text20;
    public static String text21;
    public static String text22;
    public static String text23;
    public static String text24;
    public static String text25;
    /**
     * Filled by initIntTable. Any one entry can serve as an array length in one block, a slot
     * index in another and a char code in a third; intTable[23], for example, is a slot in the
     * first block and the length of the eleven-slot blocks.
     */
    private static int[] intTable;
    public static String text26;
    public static String text27;

    // Each string is assembled from lengths, positions and character codes held in intTable.
    static {
        // initByteTable must run first because initIntTable reads decodedTable. If decoding
        // failed, intTable has length zero, so the intTable[0] read below throws, and the class
        // fails to initialize with ExceptionInInitializerError.
        initByteTable();
        initIntTable();
        // Each block allocates a char array, then writes chars into it. A slot index at or beyond
        // the length entry throws ArrayIndexOutOfBoundsException, and any slot no line writes
        // keeps the char value zero.
        char[] _c0 = new char[intTable[0]];
        _c0[intTable[1]] = (char) intTable[2];
        _c0[intTable[3]] = (char) intTable[4];
        _c0[intTable[5]] = (char) intTable[6];
        _c0[intTable[7]] = (char) intTable[8];
        _c0[intTable[9]] = (char) intTable[10];
        _c0[intTable[11]] = (char) intTable[12];
        _c0[intTable[13]] = (char) intTable[14];
        _c0[intTable[15]] = (char) intTable[16];
        _c0[intTable[17]] = (char) intTable[18];
        _c0[intTable[19]] = (char) intTable[20];
        _c0[intTable[21]] = (char) intTable[22];
        // Positions run through intTable[1], [3], ... [23], [24], [26], [27], and codes
        // intTable[8], [18] and [16] are each used twice. So one char value can appear at several
        // slots of the same string.
        _c0[intTable[23]] = (char) intTable[8];
        _c0[intTable[24]] = (char) intTable[25];
        _c0[intTable[26]] = (char) intTable[18];
        _c0[intTable[27]] = (char) intTable[16];
        // The text1 to text27 names do not follow build order; text2 is built first and text1
        // eleventh.
        text2 = new String(_c0);
        char[] _c1 = new char[intTable[0]];
        _c1[intTable[1]] = (char) intTable[2];
        _c1[intTable[3]] = (char) intTable[4];
        // The only difference from the text2 block is this slot, which takes intTable[28] instead
        // of intTable[6]. The fourteen other writes match, so the fifteen-char strings differ in
        // at most one char.
        _c1[intTable[5]] = (char) intTable[28];
        _c1[intTable[7]] = (char) intTable[8];
        _c1[intTable[9]] = (char) intTable[10];
        _c1[intTable[11]] = (char) intTable[12];
        _c1[intTable[13]] = (char) intTable[14];
        _c1[intTable[15]] = (char) intTable[16];
        _c1[intTable[17]] = (char) intTable[18];
        _c1[intTable[19]] = (char) intTable[20];
        _c1[intTable[21]] = (char) intTable[22];
        _c1[intTable[23]] = (char) intTable[8];
        _c1[intTable[24]] = (char) intTable[25];
        _c1[intTable[26]] = (char) intTable[18];
        _c1[intTable[27]] = (char) intTable[16];
        // Every index matches the text15 block that follows, so text12 and text15 hold equal
        // contents as separate String objects.
        text12 = new String(_c1);
        char[] _c2 = new char[intTable[0]];
        _c2[intTable[1]] = (char) intTable[2];
        _c2[intTable[3]] = (char) intTable[4];
        _c2[intTable[5]] = (char) intTable[28];
        _c2[intTable[7]] = (char) intTable[8];
        _c2[intTable[9]] = (char) intTable[10];
        _c2[intTable[11]] = (char) intTable[12];
        _c2[intTable[13]] = (char) intTable[14];
        _c2[intTable[15]] = (char) intTable[16];
        _c2[intTable[17]] = (char) intTable[18];
        _c2[intTable[19]] = (char) intTable[20];
        _c2[intTable[21]] = (char) intTable[22];
        _c2[intTable[23]] = (char) intTable[8];
        _c2[intTable[24]] = (char) intTable[25];
        _c2[intTable[26]] = (char) intTable[18];
        _c2[intTable[27]] = (char) intTable[16];
        text15 = new String(_c2);
        char[] _c3 = new char[intTable[0]];
        _c3[intTable[1]] = (char) intTable[2];
        _c3[intTable[3]] = (char) intTable[4];
        // This slot takes intTable[29] here. The neighbouring blocks use [30], [31], [34], [36]
        // and [35] at the same position and keep every other write unchanged.
        _c3[intTable[5]] = (char) intTable[29];
        _c3[intTable[7]] = (char) intTable[8];
        _c3[intTable[9]] = (char) intTable[10];
        _c3[intTable[11]] = (char) intTable[12];
        _c3[intTable[13]] = (char) intTable[14];
        _c3[intTable[15]] = (char) intTable[16];
        _c3[intTable[17]] = (char) intTable[18];
        _c3[intTable[19]] = (char) intTable[20];
        _c3[intTable[21]] = (char) intTable[22];
        _c3[intTable[23]] = (char) intTable[8];
        _c3[intTable[24]] = (char) intTable[25];
        _c3[intTable[26]] = (char) intTable[18];
        _c3[intTable[27]] = (char) intTable[16];
        text17 = new String(_c3);

        char[] _c4 = new char[intTable[0]];
        _c4[intTable[1]] = (char) intTable[2];
        _c4[intTable[3]] = (char) intTable[4];
        _c4[intTable[5]] = (char) intTable[30];
        _c4[intTable[7]] = (char) intTable[8];
        _c4[intTable[9]] = (char) intTable[10];
        _c4[intTable[11]] = (char) intTable[12];
        _c4[intTable[13]] = (char) intTable[14];
        _c4[intTable[15]] = (char) intTable[16];
        _c4[intTable[17]] = (char) intTable[18];
        _c4[intTable[19]] = (char) intTable[20];
        _c4[intTable[21]] = (char) intTable[22];
        _c4[intTable[23]] = (char) intTable[8];
        _c4[intTable[24]] = (char) intTable[25];
        _c4[intTable[26]] = (char) intTable[18];
        _c4[intTable[27]] = (char) intTable[16];
        text19 = new String(_c4);
        char[] _c5 = new char[intTable[0]];
        _c5[intTable[1]] = (char) intTable[2];
        _c5[intTable[3]] = (char) intTable[4];
        // text21 uses intTable[31] at this slot, and so do the blocks for text14 and text20, so
        // those three fields end up with equal contents.
        _c5[intTable[5]] = (char) intTable[31];
        _c5[intTable[7]] = (char) intTable[8];
        _c5[intTable[9]] = (char) intTable[10];
        _c5[intTable[11]] = (char) intTable[12];
        _c5[intTable[13]] = (char) intTable[14];
        _c5[intTable[15]] = (char) intTable[16];
        _c5[intTable[17]] = (char) intTable[18];
        _c5[intTable[19]] = (char) intTable[20];
        _c5[intTable[21]] = (char) intTable[22];
        _c5[intTable[23]] = (char) intTable[8];
        _c5[intTable[24]] = (char) intTable[25];
        _c5[intTable[26]] = (char) intTable[18];
        _c5[intTable[27]] = (char) intTable[16];
        text21 = new String(_c5);
        char[] _c6 = new char[intTable[0]];
        _c6[intTable[1]] = (char) intTable[2];
        _c6[intTable[3]] = (char) intTable[4];
        _c6[intTable[5]] = (char) intTable[31];
        _c6[intTable[7]] = (char) intTable[8];
        _c6[intTable[9]] = (char) intTable[10];
        _c6[intTable[11]] = (char) intTable[12];
        _c6[intTable[13]] = (char) intTable[14];
        _c6[intTable[15]] = (char) intTable[16];
        _c6[intTable[17]] = (char) intTable[18];
        _c6[intTable[19]] = (char) intTable[20];
        _c6[intTable[21]] = (char) intTable[22];
        _c6[intTable[23]] = (char) intTable[8];
        _c6[intTable[24]] = (char) intTable[25];
        _c6[intTable[26]] = (char) intTable[18];
        _c6[intTable[27]] = (char) intTable[16];
        text14 = new String(_c6);
        // A shorter layout whose length is intTable[23], the same entry the longer strings use as
        // a slot index. Its eleven writes cover positions intTable[1] through intTable[21], so
        // each of those must be below intTable[23].
        char[] _c7 = new char[intTable[23]];
        _c7[intTable[1]] = (char) intTable[28];
        _c7[intTable[3]] = (char) intTable[32];
        _c7[intTable[5]] = (char) intTable[8];
        _c7[intTable[7]] = (char) intTable[33];
        _c7[intTable[9]] = (char) intTable[8];
        _c7[intTable[11]] = (char) intTable[6];
        _c7[intTable[13]] = (char) intTable[29];
        _c7[intTable[15]] = (char) intTable[8];
        _c7[intTable[17]] = (char) intTable[6];
        _c7[intTable[19]] = (char) intTable[28];
        _c7[intTable[21]] = (char) intTable[28];
        // text16 differs from the unnamed eleven-slot block further down only at its last two
        // writes, intTable[28] twice here versus intTable[33] and intTable[32] there.
        text16 = new String(_c7);
        char[] _c8 = new char[intTable[0]];
        _c8[intTable[1]] = (char) intTable[2];
        _c8[intTable[3]] = (char) intTable[4];
        _c8[intTable[5]] = (char) intTable[31];
        _c8[intTable[7]] = (char) intTable[8];
        _c8[intTable[9]] = (char) intTable[10];
        _c8[intTable[11]] = (char) intTable[12];
        _c8[intTable[13]] = (char) intTable[14];
        _c8[intTable[15]] = (char) intTable[16];
        _c8[intTable[17]] = (char) intTable[18];
        _c8[intTable[19]] = (char) intTable[20];
        _c8[intTable[21]] = (char) intTable[22];
        _c8[intTable[23]] = (char) intTable[8];
        _c8[intTable[24]] = (char) intTable[25];
        _c8[intTable[26]] = (char) intTable[18];
        _c8[intTable[27]] = (char) intTable[16];
        text20 = new String(_c8);
        char[] _c9 = new char[intTable[0]];
        _c9[intTable[1]] = (char) intTable[2];
        _c9[intTable[3]] = (char) intTable[4];
        _c9[intTable[5]] = (char) intTable[34];
        _c9[intTable[7]] = (char) intTable[8];
        _c9[intTable[9]] = (char) intTable[10];
        _c9[intTable[11]] = (char) intTable[12];
        _c9[intTable[13]] = (char) intTable[14];
        _c9[intTable[15]] = (char) intTable[16];
        _c9[intTable[17]] = (char) intTable[18];
        _c9[intTable[19]] = (char) intTable[20];
        _c9[intTable[21]] = (char) intTable[22];
        _c9[intTable[23]] = (char) intTable[8];
        _c9[intTable[24]] = (char) intTable[25];
        _c9[intTable[26]] = (char) intTable[18];
        _c9[intTable[27]] = (char) intTable[16];
        text13 = new String(_c9);
        // This array's length is intTable[19], and its last write goes to slot intTable[17], so
        // the block relies on intTable[17] being smaller than intTable[19].
        char[] _c10 = new char[intTable[19]];
        _c10[intTable[1]] = (char) intTable[28];
        _c10[intTable[3]] = (char) intTable[32];
        _c10[intTable[5]] = (char) intTable[8];
        _c10[intTable[7]] = (char) intTable[33];
        _c10[intTable[9]] = (char) intTable[8];
        _c10[intTable[11]] = (char) intTable[6];
        _c10[intTable[13]] = (char) intTable[28];
        _c10[intTable[15]] = (char) intTable[8];
        _c10[intTable[17]] = (char) intTable[35];
        // text7 shares its first six writes with text16 and then takes intTable[28], intTable[8]
        // and intTable[35] for its last three slots.
        text7 = new String(_c10);
        char[] _c11 = new char[intTable[0]];
        _c11[intTable[1]] = (char) intTable[2];
        _c11[intTable[3]] = (char) intTable[4];
        _c11[intTable[5]] = (char) intTable[36];
        _c11[intTable[7]] = (char) intTable[8];
        _c11[intTable[9]] = (char) intTable[10];
        _c11[intTable[11]] = (char) intTable[12];
        _c11[intTable[13]] = (char) intTable[14];
        _c11[intTable[15]] = (char) intTable[16];
        _c11[intTable[17]] = (char) intTable[18];
        _c11[intTable[19]] = (char) intTable[20];
        _c11[intTable[21]] = (char) intTable[22];
        _c11[intTable[23]] = (char) intTable[8];
        _c11[intTable[24]] = (char) intTable[25];
        _c11[intTable[26]] = (char) intTable[18];
        _c11[intTable[27]] = (char) intTable[16];
        // text1 takes intTable[36] at its third slot and text26 below takes intTable[35]; every
        // other write matches the fifteen-char pattern.
        text1 = new String(_c11);
        char[] _c12 = new char[intTable[0]];
        _c12[intTable[1]] = (char) intTable[2];
        _c12[intTable[3]] = (char) intTable[4];
        _c12[intTable[5]] = (char) intTable[35];
        _c12[intTable[7]] = (char) intTable[8];
        _c12[intTable[9]] = (char) intTable[10];
        _c12[intTable[11]] = (char) intTable[12];
        _c12[intTable[13]] = (char) intTable[14];
        _c12[intTable[15]] = (char) intTable[16];
        _c12[intTable[17]] = (char) intTable[18];
        _c12[intTable[19]] = (char) intTable[20];
        _c12[intTable[21]] = (char) intTable[22];
        _c12[intTable[23]] = (char) intTable[8];
        _c12[intTable[24]] = (char) intTable[25];
        _c12[intTable[26]] = (char) intTable[18];
        _c12[intTable[27]] = (char) intTable[16];
        text26 = new String(_c12);
        char[] _c13 = new char[intTable[23]];
        _c13[intTable[1]] = (char) intTable[28];
        _c13[intTable[3]] = (char) intTable[32];
        _c13[intTable[5]] = (char) intTable[8];
        _c13[intTable[7]] = (char) intTable[33];
        _c13[intTable[9]] = (char) intTable[8];
        _c13[intTable[11]] = (char) intTable[6];
        _c13[intTable[13]] = (char) intTable[29];
        _c13[intTable[15]] = (char) intTable[8];
        _c13[intTable[17]] = (char) intTable[6];
        _c13[intTable[19]] = (char) intTable[33];
        _c13[intTable[21]] = (char) intTable[32];
        new String(_c13);
        char[] _c14 = new char[intTable[13]];
        // From here the blocks use a different set of char-code entries, mostly intTable[37] to
        // intTable[50] mixed with [2], [10], [12], [14], [18] and [22]. The length entries are
        // reused slot indices: intTable[13] gives six slots, [17] eight, [11] five, [9] four and
        // [15] seven.
        _c14[intTable[1]] = (char) intTable[37];
        _c14[intTable[3]] = (char) intTable[18];
        _c14[intTable[5]] = (char) intTable[38];
        _c14[intTable[7]] = (char) intTable[38];
        _c14[intTable[9]] = (char) intTable[12];
        _c14[intTable[11]] = (char) intTable[2];
        text27 = new String(_c14);
        // Eight writes at positions intTable[1] to intTable[15] fill an array of length
        // intTable[17], and intTable[38], [12] and [2] close it in the same order as the six-char
        // blocks around it.
        char[] _c15 = new char[intTable[17]];
        _c15[intTable[1]] = (char) intTable[39];
        _c15[intTable[3]] = (char) intTable[40];
        _c15[intTable[5]] = (char) intTable[41];
        _c15[intTable[7]] = (char) intTable[42];
        _c15[intTable[9]] = (char) intTable[22];
        _c15[intTable[11]] = (char) intTable[38];
        _c15[intTable[13]] = (char) intTable[12];
        _c15[intTable[15]] = (char) intTable[2];
        text24 = new String(_c15);
        char[] _c16 = new char[intTable[13]];
        _c16[intTable[1]] = (char) intTable[43];
        _c16[intTable[3]] = (char) intTable[12];
        _c16[intTable[5]] = (char) intTable[44];
        _c16[intTable[7]] = (char) intTable[44];
        _c16[intTable[9]] = (char) intTable[12];
        _c16[intTable[11]] = (char) intTable[2];
        text23 = new String(_c16);
        // An array of length intTable[11] gets five writes, at positions intTable[1] to
        // intTable[9].
        char[] _c17 = new char[intTable[11]];
        _c17[intTable[1]] = (char) intTable[45];
        _c17[intTable[3]] = (char) intTable[41];
        _c17[intTable[5]] = (char) intTable[2];
        _c17[intTable[7]] = (char) intTable[14];
        _c17[intTable[9]] = (char) intTable[22];
        text6 = new String(_c17);
        char[] _c18 = new char[intTable[13]];
        _c18[intTable[1]] = (char) intTable[45];
        _c18[intTable[3]] = (char) intTable[14];
        _c18[intTable[5]] = (char) intTable[10];
        _c18[intTable[7]] = (char) intTable[14];
        _c18[intTable[9]] = (char) intTable[2];
        _c18[intTable[11]] = (char) intTable[14];
        text5 = new String(_c18);
        // The shortest array, with length intTable[9] and four writes at positions intTable[1],
        // [3], [5] and [7].
        char[] _c19 = new char[intTable[9]];
        _c19[intTable[1]] = (char) intTable[43];
        _c19[intTable[3]] = (char) intTable[18];
        _c19[intTable[5]] = (char) intTable[2];
        _c19[intTable[7]] = (char) intTable[12];
        text3 = new String(_c19);
        char[] _c20 = new char[intTable[11]];
        _c20[intTable[1]] = (char) intTable[39];
        _c20[intTable[3]] = (char) intTable[14];
        _c20[intTable[5]] = (char) intTable[2];
        _c20[intTable[7]] = (char) intTable[46];
        _c20[intTable[9]] = (char) intTable[41];
        text22 = new String(_c20);
        char[] _c21 = new char[intTable[13]];
        _c21[intTable[1]] = (char) intTable[39];
        _c21[intTable[3]] = (char) intTable[12];
        _c21[intTable[5]] = (char) intTable[2];
        _c21[intTable[7]] = (char) intTable[44];
        _c21[intTable[9]] = (char) intTable[40];
        _c21[intTable[11]] = (char) intTable[14];
        text8 = new String(_c21);
        char[] _c22 = new char[intTable[13]];
        _c22[intTable[1]] = (char) intTable[47];
        _c22[intTable[3]] = (char) intTable[41];
        _c22[intTable[5]] = (char) intTable[38];
        _c22[intTable[7]] = (char) intTable[22];
        _c22[intTable[9]] = (char) intTable[48];
        _c22[intTable[11]] = (char) intTable[14];
        text4 = new String(_c22);
        char[] _c23 = new char[intTable[13]];
        // text11 and text27 share their fourth and fifth slots (intTable[38] twice) and their last
        // slot (intTable[2]), but differ in the first three.
        _c23[intTable[1]] = (char) intTable[43];
        _c23[intTable[3]] = (char) intTable[12];
        _c23[intTable[5]] = (char) intTable[38];
        _c23[intTable[7]] = (char) intTable[38];
        _c23[intTable[9]] = (char) intTable[14];
        _c23[intTable[11]] = (char) intTable[2];
        text11 = new String(_c23);
        char[] _c24 = new char[intTable[13]];
        _c24[intTable[1]] = (char) intTable[49];
        _c24[intTable[3]] = (char) intTable[14];
        _c24[intTable[5]] = (char) intTable[22];
        _c24[intTable[7]] = (char) intTable[44];
        _c24[intTable[9]] = (char) intTable[40];
        _c24[intTable[11]] = (char) intTable[18];
        text25 = new String(_c24);
        char[] _c25 = new char[intTable[17]];
        _c25[intTable[1]] = (char) intTable[50];
        _c25[intTable[3]] = (char) intTable[22];
        _c25[intTable[5]] = (char) intTable[42];
        _c25[intTable[7]] = (char) intTable[18];
        _c25[intTable[9]] = (char) intTable[44];
        _c25[intTable[11]] = (char) intTable[14];
        _c25[intTable[13]] = (char) intTable[38];
        _c25[intTable[15]] = (char) intTable[22];
        // text9 and text24 both have eight slots; each begins with a different entry and ends with
        // intTable[22] and intTable[2] respectively.
        text9 = new String(_c25);
        char[] _c26 = new char[intTable[13]];
        _c26[intTable[1]] = (char) intTable[50];
        _c26[intTable[3]] = (char) intTable[14];
        _c26[intTable[5]] = (char) intTable[42];
        _c26[intTable[7]] = (char) intTable[41];
        _c26[intTable[9]] = (char) intTable[2];
        _c26[intTable[11]] = (char) intTable[14];
        text18 = new String(_c26);
        // text10, the last field built, has seven slots (length intTable[15]) and starts with
        // intTable[37], the same first code as text27.
        char[] _c27 = new char[intTable[15]];
        _c27[intTable[1]] = (char) intTable[37];
        _c27[intTable[3]] = (char) intTable[22];
        _c27[intTable[5]] = (char) intTable[44];
        _c27[intTable[7]] = (char) intTable[12];
        _c27[intTable[9]] = (char) intTable[2];
        _c27[intTable[11]] = (char) intTable[10];
        _c27[intTable[13]] = (char) intTable[18];
        text10 = new String(_c27);
    }

    /**
     * Its only effect is to set decodedTable from the constant array below. It takes no input and
     * returns nothing, so calling it again would just redo the same decode.
     */
    private static void initByteTable() {
        if (seed != seed) {
            int _key = seed;
        }
        // Encoded payload followed by a two-byte checksum
        byte[] _data = new byte[]{
                (byte) 191, (byte) 100, (byte) 223, (byte) 173, (byte) 99, (byte) 182,
                (byte) 49, (byte) 179, (byte) 209, (byte) 165, (byte) 254, (byte) 224,
                (byte) 160, (byte) 74, (byte) 221, (byte) 71, (byte) 111, (byte) 180,
                (byte) 47, (byte) 166, (byte) 83, (byte) 230, (byte) 97, (byte) 193,
                (byte) 129, (byte) 149, (byte) 46, (byte) 117, (byte) 80, (byte) 154,
                (byte) 237, (byte) 21, (byte) 31, (byte) 196, (byte) 127, (byte) 82,
                (byte) 131, (byte) 22, (byte) 145, (byte) 47, (byte) 177, (byte) 197,
                (byte) 94, (byte) 70, (byte) 0, (byte) 170, (byte) 61, (byte) 235,
                (byte) 207, (byte) 20, (byte) 79, (byte) 203, (byte) 243, (byte) 70,
                (byte) 193, (byte) 29, (byte) 97, (byte) 53, (byte) 142, (byte) 165,
                (byte) 48, (byte) 250, (byte) 77, (byte) 185, (byte) 255, (byte) 36,
                (byte) 159, (byte) 51, (byte) 35, (byte) 118, (byte) 241, (byte) 75,
                (byte) 17, (byte) 101, (byte) 190, (byte) 163, (byte) 224, (byte) 10,
                (byte) 157, (byte) 143, (byte) 175, (byte) 116, (byte) 239, (byte) 110,
                (byte) 19, (byte) 166, (byte) 33, (byte) 185, (byte) 193, (byte) 85,
                (byte) 238, (byte) 205, (byte) 144, (byte) 90, (byte) 173, (byte) 93,
                (byte) 95, (byte) 132, (byte) 63, (byte) 240, (byte) 67, (byte) 214,
                (byte) 81, (byte) 176, (byte) 241, (byte) 133, (byte) 30, (byte) 97,
                (byte) 64, (byte) 106, (byte) 253, (byte) 50, (byte) 15, (byte) 212,
                (byte) 15, (byte) 126, (byte) 179, (byte) 6, (byte) 129, (byte) 175,
                (byte) 161, (byte) 245, (byte) 78, (byte) 23, (byte) 112, (byte) 186,
                (byte) 13, (byte) 139, (byte) 63, (byte) 228, (byte) 95, (byte) 5,
                (byte) 227, (byte) 54, (byte) 177, (byte) 99, (byte) 81, (byte) 37,
                (byte) 126, (byte) 45, (byte) 32, (byte) 202, (byte) 93, (byte) 184,
                (byte) 239, (byte) 52, (byte) 175, (byte) 218, (byte) 211, (byte) 102,
                (byte) 225, (byte) 1, (byte) 1, (byte) 21, (byte) 174, (byte) 143,
                (byte) 208, (byte) 26, (byte) 109, (byte) 197, (byte) 159, (byte) 68,
                (byte) 255, (byte) 20, (byte) 3, (byte) 150, (byte) 17, (byte) 30,
                (byte) 49, (byte) 69, (byte) 222, (byte) 196, (byte) 128, (byte) 42,
                (byte) 189, (byte) 52, (byte) 79, (byte) 148, (byte) 207, (byte) 121,
                (byte) 115, (byte) 198, (byte) 65, (byte) 216, (byte) 225, (byte) 181,
                (byte) 14, (byte) 28, (byte) 176, (byte) 122, (byte) 205, (byte) 122,
                (byte) 127, (byte) 164, (byte) 31, (byte) 135, (byte) 163, (byte) 246,
                (byte) 113, (byte) 143, (byte) 145, (byte) 229, (byte) 62, (byte) 122,
                (byte) 40, (byte) 117
        };
        // decodeString does not throw on a checksum mismatch; it returns an empty string. That
        // empty string then reaches initIntTable unchanged, and the static block fails on its
        // first intTable read.
        decodedTable = decodeString(_data);
    }

    // Packs every four chars of the decoded table into one int.
    private static void initIntTable() {
        if (seed != seed) {
            int _key = seed;
        }
        String _s = decodedTable;
        // Integer division drops any leftover chars: a ten-char table gives _count 2, and chars 8
        // and 9 are never read. An empty table gives a zero-length intTable.
        int _count = _s.length() / 4;
        intTable = new int[_count];
        for (int i = 0; i < _count; i++) {
            // The chars are combined big-endian, first char in the top byte: chars 0x00, 0x00,
            // 0x01, 0x2C give 0x0000012C, which is 300. A first char of 0x80 or more sets the sign
            // bit and makes the int negative. A char above 0xFF overlaps the bits of its
            // neighbour, because the shifts assume one byte per char.
            intTable[i] = (_s.charAt(i * 4) << 24) | (_s.charAt(i * 4 + 1) << 16) | (_s.charAt(i * 4 + 2) << 8) | _s.charAt(i * 4 + 3);
        }
    }

    // Decodes all but the last two bytes and checks them against the trailing 16-bit checksum;
    // returns an empty string on mismatch.
    private static String decodeString(byte[] _data) {
        if (seed != seed) {
            int _key = seed;
        }
        // The last two bytes are kept apart as the stored checksum. An input shorter than two
        // bytes makes _len negative, and the byte array allocation throws
        // NegativeArraySizeException.
        int _len = _data.length - 2;
        byte[] _out = new byte[_len];
        byte[] _code = new byte[]{};
        for (int i = 0; i < _len; i++) {
            // Each byte is XORed with the low byte of i*13 and with _code at (i*7+3)&15, then
            // _code at i&15 is subtracted and the result is kept to eight bits. For i = 2 that is
            // 26, then index 17&15 = 1, then index 2. Both masks keep the indexes in the range 0
            // to 15.
            _out[i] = (byte) (((_data[i] ^ (byte) ((i * 13) & 0xFF) ^ _code[(i * 7 + 3) & 15]) - _code[i & 15]) & 0xFF);
        }
        int _checksum = 0;
        for (int i = 0; i < _len; i++) {
            // A rolling hash that multiplies by 31 and cuts to 16 bits at every step, with & 0xFF
            // making each byte unsigned so that byte -1 counts as 255. For decoded bytes 65 and 66
            // it runs 0*31+65 = 65, then 65*31+66 = 2081.
            _checksum = ((_checksum * 31) + (_out[i] & 0xFF)) & 0xFFFF;
        }
        // The stored value is big-endian: trailing bytes 0x12 and 0x34 give 0x1234, which is 4660.
        // The checksum is computed over the decoded bytes, not the encoded ones.
        int _stored = ((_data[_len] & 0xFF) << 8) | (_data[_len + 1] & 0xFF);
        // Any single wrong byte in the payload or in the two checksum bytes almost always changes
        // the hash, so the whole table is rejected rather than partly decoded.
        if (_checksum != _stored) {
            return "";
        }
        try {
            // UTF-8 input that is not valid turns into replacement chars instead of an exception.
            // A multi-byte sequence decodes to fewer chars than bytes, which shifts the four-char
            // grouping that initIntTable relies on.
            return new String(_out, 0, _len, "UTF-8");
        } catch (Exception _e) {
            return "";
        }
    }
}
