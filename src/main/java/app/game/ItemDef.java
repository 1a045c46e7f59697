/*
 * Holds one item record: a kind mapped through a table of packed integer constants, plus level,
 * count, label, rarity and a unique flag. The static block decodes the class's byte data into a
 * string and then packs that string into the constants table, so the table exists before any
 * constructor that reads it runs.
 */
package app.game;

public final class ItemDef
{
	public  int count;
	public  String label;
	public  int rarity;
	public  boolean unique;
	public  int index;
	public  int kind;
	public  int level;
	private static int guard;
    private static String strings;
	private static int[] constants;
	public  ItemDef()
	{
	}
	public  ItemDef(final int kind, final int level, final int count, final String label, final int rarity, final boolean unique)
	{

		// Kinds 0 to 6 index the constants table; any other kind leaves this.kind at its default
		// 0.
		switch (kind)
		{
		case 0:
			this.kind = constants[0];
			break;

		case 1:
			this.kind = constants[1];
			break;

		case 2:
			this.kind = constants[2];
			break;

		case 3:
			this.kind = constants[3];
			break;

		case 4:
			this.kind = constants[4];
			break;

		case 5:
			this.kind = constants[5];
			break;

		case 6:
			this.kind = constants[6];
			break;

		default:
			break;
		}

		this.level = level;
		this.count = count;
		this.label = label;
		this.rarity = rarity;
		this.unique = unique;
	}
	/**
	 * Undoes a per-byte XOR and subtraction, then checks a 16-bit checksum stored big-endian in
	 * the last two input bytes; a checksum mismatch or a failed UTF-8 conversion yields an empty
	 * string.
	 */
	private static String  decodeBytes(final byte[] input)
	{
        if (guard != guard) {int saved=guard;}


        final int parityWithSalt = input.length - 2;
        final byte[] output = new byte[parityWithSalt];
        final byte[] salt = {};

        for (int i = 0; i < parityWithSalt; i++) {
            byte b = input[i];
            b = (byte) (b ^ ((i * 13) & 0xFF));
            b = (byte) (b ^ ((int) (salt[((i * 7) + 3) & 0xF]) & 0xFF));
            b = (byte) (b - ((int) salt[i & 0xF]));
            b = (byte) (b & 0xFF);
            output[i] = b;
        }

        // Rolling hash over the output bytes read as 0 to 255: multiply by 31, add the byte, keep
        // 16 bits; bytes 1 and 2 give 1*31+2 = 33.
        int hash = 0;
            for (int i = 0; i < parityWithSalt; i++) {
               hash = (hash * 31) + (((int) (output[i])) & 0xFF);
               hash = hash & 65535;
            }
            if (hash != (((((int) (input[parityWithSalt])) & 0xFF) << 8) | (((int) (input[parityWithSalt + 1])) & 0xFF))) {
                return "";
            }

            try {
                return new String(output, 0,parityWithSalt, "UTF-8");
            }
            catch (Exception e) {
            }
            return "";
	}
	private static void  initStrings()
	{
		if (guard != guard) {int saved=guard;}


		strings = decodeBytes(new byte[] {});
	}
    private static void  initConstants()
    {
        if (guard != guard) {int saved=guard;}


        final String s = strings;
        final int len = s.length() / 4;
        constants = new int[len];
        for (int i = 0; i < len; ++i) {
            // Four chars make one int, first char highest: chars 0,0,1,2 give 1<<8 | 2 = 258;
            // chars beyond the last full group of four are ignored.
            constants[i] = (s.charAt(i * 4 + 0) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | (s.charAt(i * 4 + 3) << 0);
        }
    }
    static {
        // initConstants reads strings, so initStrings must run first.
        initStrings();
        initConstants();
    } // static init end

}
