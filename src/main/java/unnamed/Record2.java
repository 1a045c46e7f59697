/*
 * Holds one labelled record with a code, a count and an active flag, all public fields. The static
 * block decodes a short byte array and packs it into numbers before any instance exists, because
 * the initializer of active reads numbers[0].
 */
package unnamed;

public final class Record2
{
	
	static private int guard;
	static private int[] numbers;
	static private String encoded;
	
	static 
	{
		if(guard == guard)
			initStrings();
		if(guard == guard)
			initNumbers();
	}	
	
	public short count;
	/**
	 * Set from numbers[0] when each object is built; the constructor does not change it.
	 */
	public boolean active = numbers[0] != 0;
	public short code;
	public String label;

	// Decodes the bytes; the last two bytes hold a checksum, a mismatch yields "".
	private static String decode(byte[] bytes)
	{
		int len = bytes.length - 2;
		byte[] bz = new byte[len];
		byte key[] = new byte[]{ };
		for(int i = 0; i < len; i++)
		{
			bz[i] = (byte) (((bytes[i]&0xFF) ^ ((i*13)&0xFF) ^ (key[(i*7+3)&0xF]&0xFF)) - (key[i&0xF]&0xFF));
		}

		int hash = 0;
		for(int i = 0; i < len; i++)
		{
			hash = (hash*31 + (bz[i]&0xFF)) & 0xFFFF;
		}
		if(hash != (((bytes[len]&0xFF)<<8)|(bytes[len+1]&0xFF)))
		{
			return "";
		}
	
		try
		{
			return new String(bz, 0, len, "UTF-8");
		}
		catch(Exception e1)
		{
			return "";
		}
	}
	
	private static void initStrings()
	{
		if(guard == guard)
			encoded = decode(new byte[]{ 8, 96, -51, -70, 0, 0 }); 
		
	}
	
	// Packs every four chars of the decoded string into one int.
	private static void initNumbers()
	{
		if(guard == guard)
		{
			String str = encoded;
			numbers = new int[str.length() / 4];

			for(int i = 0; i < numbers.length; i++)
				numbers[i] = ((int) str.charAt(i*4+0) << 24) | ((int)  str.charAt(i*4+1) << 16) | ((int) str.charAt(i*4+2) << 8) | ((int) str.charAt(i*4+3));
		}
	}
	
	/**
	 * Copies the three arguments as given; active keeps its initializer value.
	 */
	public Record2(String lb, short code, short cnt)
	{
		this.code = code;
		this.count = cnt;
		this.label = lb;
	}
}
