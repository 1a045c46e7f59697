/*
 * Holds one map entry as public fields: name, ids, animation layers, frame bytes, images, bounds
 * entries and raw data. The static initializer must finish before any instance exists, because the
 * field initializer of mode reads intTable[0], which initIntTable fills from the decoded table
 * source.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MapData {
	public String name;
	public byte kind;
	public short id;
	public AnimFrame[] layers;
	public byte[][] frames;
	public Image[] images;
	/**
	 * mode takes its default from intTable[0] each time an instance is constructed, while
	 * layerCount and flags start at zero.
	 */
	public byte layerCount, mode = (byte) intTable[0], flags;
	public Bounds[] entries;
	public byte[] data;
	public int size;
	private static String tableSource;
	private static int[] intTable;

	// last two bytes hold a checksum of the decoded text; mismatch yields ""
	private static String decodeString(byte[] data) {
		int size = data.length - 2;
		byte[] decoded = new byte[size];
		byte[] table = new byte[] {};
		for (int i = 0; i < size; i++)
			decoded[i] = (byte) ((((data[i] & 0xFF) ^ (i * 13 & 0xFF)) ^ (table[(i * 7 + 3) & 0xF] & 0xFF)) - (table[i & 0xF] & 0xFF) & 0xFF);
		int hash = 0;
		for (int i = 0; i < size; i++)
			hash = hash * 31 + (decoded[i] & 0xFF) & 0xFFFF;
		int stored = ((data[size] & 0xFF) << 8) | (data[size + 1] & 0xFF);
		if (hash != stored) return "";
		try {
			return new String(decoded, 0, size, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	// packs every four chars of the table source into one int
	private static void initIntTable() {
		String str = tableSource;
		// Characters beyond a multiple of four are dropped, so a 9-character source yields two
		// ints.
		int size = str.length() / 4;
		intTable = new int[size];
		for (int i = 0; i < size; i++)
			intTable[i] = str.charAt(4 * i) << 24 | str.charAt(4 * i + 1) << 16 | str.charAt(4 * i + 2) << 8 | str.charAt(4 * i + 3);
	}

	static {
		initStrings();
		initIntTable();
	}

	private static void initStrings() {
		tableSource = decodeString(new byte[] { -73, 36, 127, 90, 0, 0 });
	}

}
