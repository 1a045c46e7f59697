/*
 * Holds one registry record of id, names, category, kind and flags, with two checks that test the
 * category against bounds in a lookup table L. The static block builds encodedText first and L
 * from it, so the two init calls must keep that order.
 */
package app.game;

public final class BookEntry
{ 
	public byte variant;
	public byte category;
	public short lastPage;
	public String shortName;
	public short kind;
	public boolean enabled;
	public byte code;
	public short id;
	public String fullName;

	static {
		initEncodedText();
		initLookup();
	}

	public BookEntry(short id, byte category, byte code, String shortName, String fullName, byte variant, short kind, short lastPage, boolean enabled)
	{
		this.id = id;
		this.category = category;
		this.code = code;
		this.shortName = shortName;
		this.fullName = fullName;
		this.variant = variant;
		this.kind = kind;
		this.lastPage = lastPage;
		this.enabled = enabled;
	}

	/**
	 * Categories from zero up to L[0] answer with L[1], all others with L[2]; either way the
	 * result only says whether that table value is non-zero.
	 */
	public final boolean isInFirstRange()
	{
		if (category >= 0 && category <= L[0])
			return L[1] != 0;
		else
			return L[2] != 0;
	}

	/**
	 * The same test as isInFirstRange, but over the band L[3] to L[4].
	 */
	public final boolean isInSecondRange()
	{
		if (category >= L[3] && category <= L[4])
			return L[1] != 0;
		else
			return L[2] != 0;
	}

	// Decodes an obfuscated UTF-8 string; returns "" when the trailing checksum does not match.
	private static String decodeText(byte data[])
	{
		int i = data.length - 2;
		byte out[] = new byte[i];
		byte key[] = new byte[0];
		for (int j = 0; j < i; j++)
			out[j] = (byte)((((data[j] & 255) ^ (13 * j & 255) ^ key[(7 * j + 3) & 15] & 255) - (key[j & 15] & 255)) & 255);

		// The decoded bytes are hashed as k = k*31 + byte, cut to 16 bits, and must equal the last
		// two input bytes read big-endian; for decoded bytes 65 and 66 the hash is 2081, so the
		// trailing bytes must be 8 and 33.
		int k = 0;
		for (int l = 0; l < i; l++)
			k = (k * 31 + (out[l] & 255)) & 65535;

		int i1 = ((data[i] & 255) << 8) | (data[i + 1] & 255);
		if (k != i1)
			return "";
		try
		{
			return new String(out, 0, i, "UTF-8");
		}
		catch (Exception exception)
		{
			return "";
		}
	}

	private static void initEncodedText()
	{
		byte data[] = {
		};
		encodedText = decodeText(data);
	}

	// Packs every four characters of the decoded text into one int.
	private static void initLookup()
	{
		String s = encodedText;
		int i = s.length() / 4;
		L = new int[i];
		for (int j = 0; j < i; j++)
			L[j] = s.charAt(j * 4) << 24 | s.charAt(j * 4 + 1) << 16 | s.charAt(j * 4 + 2) << 8 | s.charAt(j * 4 + 3);

	}

	private static String encodedText;
	private static int L[] ;
}
