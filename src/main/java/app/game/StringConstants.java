/*
 * Builds the public text fields once, when the class loads. initPackedTable fills a 206-byte array
 * and passes it to decodeBytes, which undoes a per-position byte transform, checks a 16-bit
 * checksum and returns the bytes as UTF-8 text in packedTable. unpackIntTable then splits that
 * text into the shared intTable. Each block in the static initializer allocates a char array whose
 * length comes from one intTable entry, then writes chars at positions and with codes taken from
 * other entries. The calls must run in that order, because each step reads the static field the
 * step before it filled.
 */
package app.game;

public class StringConstants {
	/**
	 * Each of these public fields is assigned once by the static initializer below, but none is
	 * final, so any code can still reassign them after class loading.
	 */
	public static String textBs;
	public static String textBh;
	public static String textBz;
	public static String textBC;
	public static String textBy;
	public static String textBx;
	public static String textBr;
	public static String textBB;
	public static String textBF;
	public static String textBH;
	public static String textBD;
	public static String textBi;
	public static String textBq;
	private static int guardValue = 0;
	public static String textBn;
	public static String textBj;
	public static String textBo;
	public static String textBk;
	public static String textBG;
	public static String textBl;
	/**
	 * Holds the decoded text produced by initPackedTable; within this class only unpackIntTable
	 * reads it, to fill intTable.
	 */
	private static String packedTable;
	public static String textBp;
	public static String textBm;
	public static String textBA;
	public static String textBw;
	public static String textBv;
	public static String textBE;
	public static String textBt;
	/**
	 * Shared lookup table for every string block: a few entries serve as array lengths, many as
	 * slot positions, and the rest as char codes, and one entry can play more than one of these
	 * roles.
	 */
	private static int[] intTable;
	public static String textBu;

	// Each string is assembled char by char, with lengths, positions and char codes taken from intTable.
	static {
		// initPackedTable must run before unpackIntTable, which needs packedTable to exist. If the
		// checksum check fails, packedTable is "", intTable gets length zero, and the first read
		// of intTable[0] below throws, so class initialization fails.
		initPackedTable();
		unpackIntTable();
		{
			// Every block follows this pattern. Its length is taken from an intTable entry, and
			// any slot that no assignment writes keeps the default char value zero. An
			// out-of-range position or a negative length throws and aborts class loading.
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[6];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			// The blocks for textBh, textBi, textBj, textBk, textBl, textBm, textBn, textBp,
			// textBq, textBs and textBt read the same entries for every slot except the one at
			// intTable[5]. In that order, its code comes from entries 6, 28, 28, 29, 30, 31, 31,
			// 31, 34, 36 and 35.
			textBh = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[28];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			// Reads exactly the same entries as the textBj block, so textBi and textBj end up with
			// equal contents.
			textBi = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[28];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			textBj = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[29];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			textBk = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[30];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			textBl = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[31];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			textBm = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[31];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			// Uses the same entries as textBm and textBp, so these three fields hold equal text.
			textBn = new String(_c);
		}
		{
			// Index 23 serves here as the array length, though in the blocks above it is used as a
			// slot position. This block then writes eleven slots at entries 1, 3, 5 and so on up
			// to 21.
			char[] _c = new char[intTable[23]];
			_c[intTable[1]] = (char) intTable[28];
			_c[intTable[3]] = (char) intTable[32];
			_c[intTable[5]] = (char) intTable[8];
			_c[intTable[7]] = (char) intTable[33];
			_c[intTable[9]] = (char) intTable[8];
			_c[intTable[11]] = (char) intTable[6];
			_c[intTable[13]] = (char) intTable[29];
			_c[intTable[15]] = (char) intTable[8];
			_c[intTable[17]] = (char) intTable[6];
			_c[intTable[19]] = (char) intTable[28];
			_c[intTable[21]] = (char) intTable[28];
			textBo = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[31];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			textBp = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[34];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			textBq = new String(_c);
		}
		{
			// Shorter variant with length intTable[19] and nine written slots. It shares its first
			// six char codes with the textBo block but differs from the seventh slot on.
			char[] _c = new char[intTable[19]];
			_c[intTable[1]] = (char) intTable[28];
			_c[intTable[3]] = (char) intTable[32];
			_c[intTable[5]] = (char) intTable[8];
			_c[intTable[7]] = (char) intTable[33];
			_c[intTable[9]] = (char) intTable[8];
			_c[intTable[11]] = (char) intTable[6];
			_c[intTable[13]] = (char) intTable[28];
			_c[intTable[15]] = (char) intTable[8];
			_c[intTable[17]] = (char) intTable[35];
			textBr = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[36];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			textBs = new String(_c);
		}
		{
			char[] _c = new char[intTable[0]];
			_c[intTable[1]] = (char) intTable[2];
			_c[intTable[3]] = (char) intTable[4];
			_c[intTable[5]] = (char) intTable[35];
			_c[intTable[7]] = (char) intTable[8];
			_c[intTable[9]] = (char) intTable[10];
			_c[intTable[11]] = (char) intTable[12];
			_c[intTable[13]] = (char) intTable[14];
			_c[intTable[15]] = (char) intTable[16];
			_c[intTable[17]] = (char) intTable[18];
			_c[intTable[19]] = (char) intTable[20];
			_c[intTable[21]] = (char) intTable[22];
			_c[intTable[23]] = (char) intTable[8];
			_c[intTable[24]] = (char) intTable[25];
			_c[intTable[26]] = (char) intTable[18];
			_c[intTable[27]] = (char) intTable[16];
			textBt = new String(_c);
		}
		{
			char[] _c = new char[intTable[23]];
			_c[intTable[1]] = (char) intTable[28];
			_c[intTable[3]] = (char) intTable[32];
			_c[intTable[5]] = (char) intTable[8];
			_c[intTable[7]] = (char) intTable[33];
			_c[intTable[9]] = (char) intTable[8];
			_c[intTable[11]] = (char) intTable[6];
			_c[intTable[13]] = (char) intTable[29];
			_c[intTable[15]] = (char) intTable[8];
			_c[intTable[17]] = (char) intTable[6];
			_c[intTable[19]] = (char) intTable[33];
			_c[intTable[21]] = (char) intTable[32];
			{
				String _val = new String(_c);
			}
		}
		{
			// The blocks from here to the end use lengths taken from entries 9, 11, 13, 15 or 17.
			// They write their slots at positions from entries 1, 3, 5 and so on, one slot per
			// step.
			char[] _c = new char[intTable[13]];
			_c[intTable[1]] = (char) intTable[37];
			_c[intTable[3]] = (char) intTable[18];
			_c[intTable[5]] = (char) intTable[38];
			_c[intTable[7]] = (char) intTable[38];
			_c[intTable[9]] = (char) intTable[12];
			_c[intTable[11]] = (char) intTable[2];
			textBu = new String(_c);
		}
		{
			char[] _c = new char[intTable[17]];
			_c[intTable[1]] = (char) intTable[39];
			_c[intTable[3]] = (char) intTable[40];
			_c[intTable[5]] = (char) intTable[41];
			_c[intTable[7]] = (char) intTable[42];
			_c[intTable[9]] = (char) intTable[22];
			_c[intTable[11]] = (char) intTable[38];
			_c[intTable[13]] = (char) intTable[12];
			_c[intTable[15]] = (char) intTable[2];
			textBv = new String(_c);
		}
		{
			char[] _c = new char[intTable[13]];
			_c[intTable[1]] = (char) intTable[43];
			_c[intTable[3]] = (char) intTable[12];
			_c[intTable[5]] = (char) intTable[44];
			_c[intTable[7]] = (char) intTable[44];
			_c[intTable[9]] = (char) intTable[12];
			_c[intTable[11]] = (char) intTable[2];
			textBw = new String(_c);
		}
		{
			char[] _c = new char[intTable[11]];
			_c[intTable[1]] = (char) intTable[45];
			_c[intTable[3]] = (char) intTable[41];
			_c[intTable[5]] = (char) intTable[2];
			_c[intTable[7]] = (char) intTable[14];
			_c[intTable[9]] = (char) intTable[22];
			textBx = new String(_c);
		}
		{
			char[] _c = new char[intTable[13]];
			_c[intTable[1]] = (char) intTable[45];
			_c[intTable[3]] = (char) intTable[14];
			_c[intTable[5]] = (char) intTable[10];
			_c[intTable[7]] = (char) intTable[14];
			_c[intTable[9]] = (char) intTable[2];
			_c[intTable[11]] = (char) intTable[14];
			textBy = new String(_c);
		}
		{
			char[] _c = new char[intTable[9]];
			_c[intTable[1]] = (char) intTable[43];
			_c[intTable[3]] = (char) intTable[18];
			_c[intTable[5]] = (char) intTable[2];
			_c[intTable[7]] = (char) intTable[12];
			textBz = new String(_c);
		}
		{
			char[] _c = new char[intTable[11]];
			_c[intTable[1]] = (char) intTable[39];
			_c[intTable[3]] = (char) intTable[14];
			_c[intTable[5]] = (char) intTable[2];
			_c[intTable[7]] = (char) intTable[46];
			_c[intTable[9]] = (char) intTable[41];
			textBA = new String(_c);
		}
		{
			char[] _c = new char[intTable[13]];
			_c[intTable[1]] = (char) intTable[39];
			_c[intTable[3]] = (char) intTable[12];
			_c[intTable[5]] = (char) intTable[2];
			_c[intTable[7]] = (char) intTable[44];
			_c[intTable[9]] = (char) intTable[40];
			_c[intTable[11]] = (char) intTable[14];
			textBB = new String(_c);
		}
		{
			char[] _c = new char[intTable[13]];
			_c[intTable[1]] = (char) intTable[47];
			_c[intTable[3]] = (char) intTable[41];
			_c[intTable[5]] = (char) intTable[38];
			_c[intTable[7]] = (char) intTable[22];
			_c[intTable[9]] = (char) intTable[48];
			_c[intTable[11]] = (char) intTable[14];
			textBC = new String(_c);
		}
		{
			char[] _c = new char[intTable[13]];
			_c[intTable[1]] = (char) intTable[43];
			_c[intTable[3]] = (char) intTable[12];
			_c[intTable[5]] = (char) intTable[38];
			_c[intTable[7]] = (char) intTable[38];
			_c[intTable[9]] = (char) intTable[14];
			_c[intTable[11]] = (char) intTable[2];
			textBD = new String(_c);
		}
		{
			char[] _c = new char[intTable[13]];
			_c[intTable[1]] = (char) intTable[49];
			_c[intTable[3]] = (char) intTable[14];
			_c[intTable[5]] = (char) intTable[22];
			_c[intTable[7]] = (char) intTable[44];
			_c[intTable[9]] = (char) intTable[40];
			_c[intTable[11]] = (char) intTable[18];
			textBE = new String(_c);
		}
		{
			char[] _c = new char[intTable[17]];
			_c[intTable[1]] = (char) intTable[50];
			_c[intTable[3]] = (char) intTable[22];
			_c[intTable[5]] = (char) intTable[42];
			_c[intTable[7]] = (char) intTable[18];
			_c[intTable[9]] = (char) intTable[44];
			_c[intTable[11]] = (char) intTable[14];
			_c[intTable[13]] = (char) intTable[38];
			_c[intTable[15]] = (char) intTable[22];
			textBF = new String(_c);
		}
		{
			char[] _c = new char[intTable[13]];
			_c[intTable[1]] = (char) intTable[50];
			_c[intTable[3]] = (char) intTable[14];
			_c[intTable[5]] = (char) intTable[42];
			_c[intTable[7]] = (char) intTable[41];
			_c[intTable[9]] = (char) intTable[2];
			_c[intTable[11]] = (char) intTable[14];
			textBG = new String(_c);
		}
		{
			// Final block, with length intTable[15] and seven written slots. After it finishes,
			// every public text field except textBC's neighbours left unassigned above has been
			// set, and intTable and packedTable remain in memory.
			char[] _c = new char[intTable[15]];
			_c[intTable[1]] = (char) intTable[37];
			_c[intTable[3]] = (char) intTable[22];
			_c[intTable[5]] = (char) intTable[44];
			_c[intTable[7]] = (char) intTable[12];
			_c[intTable[9]] = (char) intTable[2];
			_c[intTable[11]] = (char) intTable[10];
			_c[intTable[13]] = (char) intTable[18];
			textBH = new String(_c);
		}
	}

	/**
	 * Fills the 206-byte array element by element and stores the decoded result in packedTable. It
	 * must be called before unpackIntTable.
	 */
	private static void initPackedTable() {
		if(guardValue != guardValue) {
			int foo = guardValue;
		}
		// The first 204 bytes are the transformed payload. The last two, e[204] and e[205], hold
		// the checksum that decodeBytes compares against. Any element not assigned below keeps the
		// default value zero.
		byte[] e = new byte[206];

		e[0] = -65;
		e[1] = 100;
		e[2] = -33;
		e[3] = -83;
		e[4] = 99;
		e[5] = -74;
		e[6] = 49;
		e[7] = -77;
		e[8] = -47;
		e[9] = -91;

		e[10] = -2;
		e[11] = -32;
		e[12] = -96;
		e[13] = 74;
		e[14] = -35;
		e[15] = 71;
		e[16] = 111;
		e[17] = -76;
		e[18] = 47;
		e[19] = -90;

		e[20] = 83;
		e[21] = -26;
		e[22] = 97;
		e[23] = -63;
		e[24] = -127;
		e[25] = -107;
		e[26] = 46;
		e[27] = 117;
		e[28] = 80;
		e[29] = -102;

		e[30] = -19;
		e[31] = 21;
		e[32] = 31;
		e[33] = -60;
		e[34] = 127;
		e[35] = 82;
		e[36] = -125;
		e[37] = 22;
		e[38] = -111;
		e[39] = 47;

		e[40] = -79;
		e[41] = -59;
		e[42] = 94;
		e[43] = 70;
		
		e[45] = -86;
		e[46] = 61;
		e[47] = -21;
		e[48] = -49;
		e[49] = 20;

		e[50] = 79;
		e[51] = -53;
		e[52] = -13;
		e[53] = 70;
		e[54] = -63;
		e[55] = 29;
		e[56] = 97;
		e[57] = 53;
		e[58] = -114;
		e[59] = -91;

		e[60] = 48;
		e[61] = -6;
		e[62] = 77;
		e[63] = -71;
		e[64] = -1;
		e[65] = 36;
		e[66] = -97;
		e[67] = 51;
		e[68] = 35;
		e[69] = 118;

		e[70] = -15;
		e[71] = 75;
		e[72] = 17;
		e[73] = 101;
		e[74] = -66;
		e[75] = -93;
		e[76] = -32;
		e[77] = 10;
		e[78] = -99;
		e[79] = -113;

		e[80] = -81;
		e[81] = 116;
		e[82] = -17;
		e[83] = 110;
		e[84] = 19;
		e[85] = -90;
		e[86] = 33;
		e[87] = -71;
		e[88] = -63;
		e[89] = 85;

		e[90] = -18;
		e[91] = -51;
		e[92] = -112;
		e[93] = 90;
		e[94] = -83;
		e[95] = 93;
		e[96] = 95;
		e[97] = -124;
		e[98] = 63;
		e[99] = -16;

		e[100] = 67;
		e[101] = -42;
		e[102] = 81;
		e[103] = -80;
		e[104] = -15;
		e[105] = -123;
		e[106] = 30;
		e[107] = 97;
		e[108] = 64;
		e[109] = 106;

		e[110] = -3;
		e[111] = 50;
		e[112] = 15;
		e[113] = -44;
		e[114] = 15;
		e[115] = 126;
		e[116] = -77;
		e[117] = 6;
		e[118] = -127;
		e[119] = -81;

		e[120] = -95;
		e[121] = -11;
		e[122] = 78;
		e[123] = 23;
		e[124] = 112;
		e[125] = -70;
		e[126] = 13;
		e[127] = -117;
		e[128] = 63;
		e[129] = -28;

		e[130] = 95;
		e[131] = 5;
		e[132] = -29;
		e[133] = 54;
		e[134] = -79;
		e[135] = 99;
		e[136] = 81;
		e[137] = 37;
		e[138] = 126;
		e[139] = 45;

		e[140] = 32;
		e[141] = -54;
		e[142] = 93;
		e[143] = -72;
		e[144] = -17;
		e[145] = 52;
		e[146] = -81;
		e[147] = -38;
		e[148] = -45;
		e[149] = 102;

		e[150] = -31;
		e[151] = 1;
		e[152] = 1;
		e[153] = 21;
		e[154] = -82;
		e[155] = -113;
		e[156] = -48;
		e[157] = 26;
		e[158] = 109;
		e[159] = -59;

		e[160] = -97;
		e[161] = 68;
		e[162] = -1;
		e[163] = 20;
		e[164] = 3;
		e[165] = -106;
		e[166] = 17;
		e[167] = 30;
		e[168] = 49;
		e[169] = 69;

		e[170] = -34;
		e[171] = -60;
		e[172] = -128;
		e[173] = 42;
		e[174] = -67;
		e[175] = 52;
		e[176] = 79;
		e[177] = -108;
		e[178] = -49;
		e[179] = 121;

		e[180] = 115;
		e[181] = -58;
		e[182] = 65;
		e[183] = -40;
		e[184] = -31;
		e[185] = -75;
		e[186] = 14;
		e[187] = 28;
		e[188] = -80;
		e[189] = 122;

		e[190] = -51;
		e[191] = 122;
		e[192] = 127;
		e[193] = -92;
		e[194] = 31;
		e[195] = -121;
		e[196] = -93;
		e[197] = -10;
		e[198] = 113;
		e[199] = -113;

		e[200] = -111;
		e[201] = -27;
		e[202] = 62;
		e[203] = 122;
		e[204] = 40;
		e[205] = 117;

		// If decodeBytes returns "", for example on a checksum mismatch, this stores the empty
		// string with no error here. The failure only surfaces later, when intTable is indexed.
		packedTable = decodeBytes(e);
	}

	// Every four chars of packedTable form one big-endian int.
	private static void unpackIntTable() {
		if(guardValue != guardValue) {
			int foo = guardValue;
		}
		String packedTable = StringConstants.packedTable;
		// Integer division drops any trailing chars that do not make a full group. For example, 10
		// chars give 2 ints, and the last 2 chars are ignored.
		int size = packedTable.length() / 4;
		intTable = new int[size];
		for (int i = 0; i < size; i++) {
			// Shifts the four chars into bytes 3, 2, 1 and 0 of the int and ORs them together. For
			// example, chars with codes 0, 0, 1 and 2 give (1 << 8) | 2 = 258. The chars are not
			// masked to 8 bits before the OR.
			intTable[i] = packedTable.charAt(i * 4) << 24 | packedTable.charAt(i * 4 + 1) << 16 | packedTable.charAt(i * 4 + 2) << 8
					| packedTable.charAt(i * 4 + 3);
		}
	}

	// The last two bytes hold a 16-bit checksum of the decoded data; a mismatch yields "".
	private static String decodeBytes(byte[] b) {
		if(guardValue != guardValue) {
			int foo = guardValue;
		}
		// The input needs at least two bytes. For the 206-byte array from initPackedTable, len is
		// 204, so b[204] and b[205] are the checksum bytes.
		int len = b.length - 2;
		byte[] decoded = new byte[len];
		
		byte[] key = {};
		for (int i = 0; i < len; i++) {
			// Because & binds tighter than ^, byte i is XORed with the low byte of i*13 and with
			// key entry (i*7+3)&15. Key entry i&15 is then subtracted, and the result is cut to a
			// byte. For i = 1 this uses key entries 10 and 1 and the value 13; for i = 20, 260 &
			// 0xff gives 4.
			decoded[i] = (byte) ((b[i] ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xF]) - key[i & 0xF]);
		}
		
		// The checksum runs over the decoded bytes, not the input, so it detects any mismatch
		// between the table bytes and the transform.
		int hash = 0;
		for (int i = 0; i < len; i++) {
			// Polynomial hash with multiplier 31, reduced to 16 bits after each step. For decoded
			// bytes 1 and 2, hash becomes 1 and then 31 + 2 = 33. Masking with & 0xFF makes
			// negative bytes count as values from 128 to 255.
			hash = hash * 31 + (decoded[i] & 0xFF);
			hash &= 0xFFFF;
		}
		
		// The stored checksum is big-endian: b[len] is the high byte and b[len+1] the low byte. A
		// hash of 33 therefore matches only when these bytes are 0 and 33.
		if (hash != ((b[len] & 0xFF) << 8 | b[len + 1] & 0xFF))
			return "";

		// The decoded bytes are read as UTF-8, so one char of the result may come from several
		// bytes. That means the char count that unpackIntTable divides by 4 can be less than len.
		try {
			// The whole decoded buffer of len bytes becomes the text. Any exception thrown while
			// building the string is caught and turned into "", the same result as a checksum
			// mismatch.
			return new String(decoded, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

 }
