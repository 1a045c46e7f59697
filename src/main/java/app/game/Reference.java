/*
 * Pairs a page number with a Book and turns it into text by putting the page in place of each '#'
 * in the book's name. getRef writes the page plainly or through formatPage, depending on the
 * book's numbering. getRange also adds a first-to-last page span for groups of book types, and
 * each group steps back by its own span length. The constants come from L, which is built at class
 * load from decoded text.
 */
package app.game;

public final class Reference
{
	public Book book;
	public int page;
	public byte mode;

	static {
		initEncodedText();
		initLookup();
	}

	public Reference()
	{
	}

	/**
	 * Reads GameWorld.books, so that array must be filled before this runs; an index outside it
	 * throws.
	 */
	public Reference(int bookIndex, int page)
	{
		this.page = page;
		book = GameWorld.books[bookIndex];
	}

	public final String getRef()
	{
		if (book.numbering == L[2])
			return StringUtil.replaceAll(book.name, "#", formatPage(page));
		else
			return StringUtil.replaceAll(book.name, "#", String.valueOf(page));
	}

	public final String getRange()
	{
		String range;
		if (book.type == 0 || book.type == L[3] || book.type == L[4] || book.type == L[5] || book.type == L[6] || 
			book.type == L[7] || book.type == L[8] || book.type == L[9])
		{
			// The span ends at page and starts at page - L[27] + L[3]; with L[27]=10 and L[3]=1,
			// page 40 gives "(31-40)".
			int firstPage = (page - L[27]) + L[3];
			range = StringUtil.replaceAll(book.name, "#", String.valueOf(page)) + " (" + firstPage + "-" + page + ")";
		} else
		if (book.type == L[10] || book.type == L[11] || book.type == L[12] || book.type == L[2] || book.type == L[13])
		{
			int firstPage = (page - L[1]) + L[3];
			range = StringUtil.replaceAll(book.name, "#", String.valueOf(page)) + " (" + firstPage + "-" + page + ")";
		} else
		if (book.type == L[14] || book.type == L[15] || book.type == L[16] || book.type == L[17] || book.type == L[1] || 
			book.type == L[18] || book.type == L[19] || book.type == L[20] || book.type == L[21] || book.type == L[22] || 
			book.type == L[23] || book.type == L[24] || book.type == L[25])
		{
			int firstPage = (page - L[17]) + L[3];
			range = StringUtil.replaceAll(book.name, "#", String.valueOf(page)) + " (" + firstPage + "-" + page + ")";
		} else
		if (book.type == L[26])
		{
			int firstPage = (page - L[15]) + L[3];
			range = StringUtil.replaceAll(book.name, "#", String.valueOf(page)) + " (" + firstPage + "-" + page + ")";
		} else
		if (book.numbering == L[2])
			range = StringUtil.replaceAll(book.name, "#", formatPage(page));
		else
			range = StringUtil.replaceAll(book.name, "#", String.valueOf(page));
		return range;
	}

	/**
	 * Splits i by L[0] into a whole part and a remainder, then writes the remainder's L[1]-sized
	 * digit and, when it is not zero, its finer digit; with L[0]=100 and L[1]=10, 200 gives "2",
	 * 250 gives "2.5" and 253 gives "2.53".
	 */
	private static String formatPage(int i)
	{
		if (i % L[0] == 0)
			return String.valueOf(i / L[0]);
		if (i % L[1] == 0)
			return (i / L[0]) + "." + (i % L[0]) / L[1];
		else
			return (i / L[0]) + "." + (i % L[0]) / L[1] + (i % L[1]);
	}

	// Decodes an obfuscated UTF-8 string; returns "" when the trailing checksum does not match.
	private static String decodeText(byte data[])
	{
		int i = data.length - 2;
		byte out[] = new byte[i];
		byte key[] = new byte[16];
		for (int j = 0; j < i; j++)
			out[j] = (byte)((((data[j] & 255) ^ (13 * j & 255) ^ key[(7 * j + 3) & 15] & 255) - (key[j & 15] & 255)) & 255);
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
