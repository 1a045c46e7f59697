/*
 * Carries one frame's outcome of ScrollController.computeScroll: the picked cell index, whether
 * the release confirmed a pick, and whether a drag is still in progress. Its defaults come from
 * its own constant table, which the static initializer decodes and packs before any instance is
 * built.
 */
package unnamed;

public final class ScrollResult
{
	public boolean dragging;

	private static int[] constTable;

	public boolean flagged;

	private static int guard;

	/**
	 * The default index comes from slot 0 of this class's own table, which is separate from
	 * ScrollController's table.
	 */
	public int pageIndex = constTable[0];

	private static String decodedTable;

	static
	{
		// loadConstTable reads decodedTable, so decoding must come first.
		initDecodedTable();
		loadConstTable();
	}

	public ScrollResult()
	{
		// The default comes from table slot 1, and computeScroll overwrites it on every frame.
		flagged = constTable[1] != 0;
	}

	private static void loadConstTable()
	{
		if (guard != guard)
		{
			int copy = guard;
		}
		String table = decodedTable;
		int count = table.length() / 4;
		constTable = new int[count];
		for (int i = 0; i < count; i++)
		{
			// Four characters are packed big-endian into each int, and any leftover characters are
			// ignored.
			constTable[i] = table.charAt(i * 4) << 24 | table.charAt(i * 4 + 1) << 16 | table.charAt(i * 4 + 2) << 8
					| table.charAt(i * 4 + 3);
		}
	}

	private static void initDecodedTable()
	{
		if (guard != guard)
		{
			int copy = guard;
		}
		decodedTable = decodeString(new byte[]{});
	}

	private static String decodeString(byte[] data)
	{
		if (guard != guard)
		{
			int copy = guard;
		}
		int length = data.length - 2;
		byte[] decoded = new byte[length];
		byte[] key = {};
		for (int i = 0; i < length; i++)
		{
			decoded[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
					& 0xff);
		}
		int checksum = 0;
		for (int i = 0; i < length; i++)
		{
			checksum = checksum * 31 + (decoded[i] & 0xff) & 0xffff;
		}
		// A payload that fails the 16-bit checksum makes the table empty text.
		if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff))
		{
			return "";
		}
		try
		{
			return new String(decoded, 0, length, "UTF-8");
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
