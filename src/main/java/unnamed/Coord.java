/*
 * Holds a position as three short coordinates, plus a flags byte and a kind byte. The static block
 * first decodes a packed text with decode, then initNumberPool splits that text into ints. The
 * kind field takes numberPool[0] as its default, so the pool must exist before any Coord is built,
 * and class initialization ensures this.
 */
package unnamed;

public final class Coord {
	private static int[] numberPool;

	private static int opaqueValue;

	public byte flags;

	public byte kind = (byte)numberPool[0];

	public short posZ;

	public short posX;

	public short posY;

	private static String numberPoolText;

	static {

		initStrings();

        
        initNumberPool();
}

	/**
	 * Each int is cast to short, so only its low 16 bits are kept: x = 70000 is stored as 4464.
	 */
	public Coord(int x, int y, int z) {

		this.posZ = (short)z;

		this.posX = (short)x;

		this.posY = (short)y;

	}
    
    private static void initNumberPool() {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;
        
        String a = numberPoolText;
        int b = a.length() / 4;
        numberPool = new int[b];
        for (int c = 0; c < b; c++) {
            // Four consecutive chars form one int, with the first char in the highest position:
            // chars 0,0,1,2 give 258. Chars left over beyond a multiple of four are ignored.
            numberPool[c] = a.charAt(c * 4) << 24 | a.charAt(c * 4 + 1) << 16 | a.charAt(c * 4 + 2) << 8 | a.charAt(c * 4 + 3);
        }                                                     
    }

    private static String decode(byte[] encoded) {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;

        int len = encoded.length - 2;
        byte[] bytes = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; ++i) {
            bytes[i] = (byte)((((encoded[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (key[i * 7 + 3 & 15] & 0xFF)) - (key[i & 15] & 0xFF)) & 0xFF);
        }
        int n = 0;
        for (int i = 0; i < len; ++i) {
            n = 31 * n + (bytes[i] & 0xFF) & 65535;
        }
        if (n != ((encoded[len] & 0xFF) << 8 | encoded[len + 1] & 0xFF)) {
            return "";
        }
        try {
            return new String(bytes, 0, len, "UTF-8");
        }
        catch (Exception exception) {
            return "";
        }
    }

    private static void initStrings() {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;
        numberPoolText = decode(new byte[]{100, 3, -38, -64, 0, 0});
    }

}
