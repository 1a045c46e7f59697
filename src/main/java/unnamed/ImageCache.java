/*
 * Resolves numbered images for drawing from preloaded sheet images, cut by frameTable rectangles,
 * or else from a string-keyed cache of single images. A missing cache image is read from a locally
 * saved record, or failing that requested through OutgoingPackets and re-requested each minute.
 * store fills the entry when data arrives and saves it, and evictStale drops entries not drawn for
 * three minutes. frameTable is read only by the no-argument constructor and sheets only by
 * reloadSheets, so both run before draw or isReady.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class ImageCache {
	private static int[] intTable;
	private static String encodedStr1;
	private static String encodedStr2;
	private static String encodedStr3;
	private static String encodedStr4;
	private static String encodedStr5;
	private static String encodedStr6;
	private static String encodedStr7;

	public short sheetIndex;
	public short srcX;
	public short srcY;
	public short size;
	private static int opaqueGuard;
	private static Image[] sheets;
	private static SyncHashtable cache;
	/**
	 * One row per index: the column at intTable[1] holds the sheet number, and the columns at
	 * intTable[2], [3], [4] and [5] hold source x, source y, width and height in drawRegion's
	 * order.
	 */
	public static int[][] frameTable;

	static {
		initEncodedStrings();
		initIntTable();
		initCache();
	}

	/**
	 * Each argument is cast to short, so values outside -32768..32767 wrap.
	 */
	public ImageCache(int sheetIndex, int srcX, int srcY, int size) {
		this.sheetIndex = (short) sheetIndex;
		this.srcX = (short) srcX;
		this.srcY = (short) srcY;
		this.size = (short) size;
	}

	public ImageCache() {
		loadFrameTable();
	}

	public static void reloadSheets() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		// The old sheets are dropped and collected first, so the old and new images are not held
		// together.
		sheets = null;
		System.gc();

		Image[] images = new Image[intTable[0]];
		images[intTable[1]] = GameScreen2.loadImage(encodedStr4);
		images[intTable[2]] = GameScreen2.loadImage(encodedStr3);
		images[intTable[3]] = GameScreen2.loadImage(encodedStr7);
		images[intTable[4]] = GameScreen2.loadImage(encodedStr6);
		images[intTable[5]] = GameScreen2.loadImage(encodedStr2);

		sheets = images;

		int[] pixels = new int[intTable[2]];
		pixels[intTable[1]] = intTable[6];

		Image.createRGBImage(pixels, intTable[2],
				intTable[2], intTable[2] != 0);
	}

	// Draws from the loaded sheets when the frame fits, else from the per-index cache, requesting it if missing.
	public static void draw(ScaledGraphics canvas, int index, int x, int y,
			int transform, int anchor) {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		if (index < frameTable.length) {
			// Source x and width are each compared with the sheet's width, and source y and height
			// with its height; a failing check, or an index past the table, sends the frame to the
			// cache path.
			if (frameTable[index][intTable[2]] < sheets[frameTable[index][intTable[1]]]
					.getWidth()
					&& frameTable[index][intTable[4]] < sheets[frameTable[index][intTable[1]]]
							.getWidth()
					&& frameTable[index][intTable[3]] < sheets[frameTable[index][intTable[1]]]
							.getHeight()
					&& frameTable[index][intTable[5]] < sheets[frameTable[index][intTable[1]]]
							.getHeight()) {
				canvas.drawRegion(sheets[frameTable[index][intTable[1]]],
						frameTable[index][intTable[2]],
						frameTable[index][intTable[3]],
						frameTable[index][intTable[4]],
						frameTable[index][intTable[5]], transform, x, y, anchor);
				return;
			}
		}

		ImageEntry entry;
		// A missing entry is created and stored before loading, so later calls see it even when no
		// image could be read.
		if ((entry = (ImageEntry) cache.get(String.valueOf(index))) == null) {
			entry = new ImageEntry();
			cache.put(String.valueOf(index), entry);
			entry.image = ImageLoader.decode(StringTable5
					.loadRecord(String.valueOf(index)));

			if (entry.image == null) {
				entry.lastAccessTime = System.currentTimeMillis();
				// With no local record the image is requested and the time noted, so the branch
				// below repeats the request at most once every 60000 ms.
				OutgoingPackets.getInstance().sendCountInt(index);
			}
		} else if (entry.image == null
				&& System.currentTimeMillis() - entry.lastAccessTime > 60000L) {
			entry.lastAccessTime = System.currentTimeMillis();
			OutgoingPackets.getInstance().sendCountInt(index);
		}

		if (entry != null) {
			if (entry.image != null) {
				canvas.drawRegion(entry.image, intTable[1], intTable[1],
						entry.image.getWidth(), entry.image.getHeight(),
						transform, x, y, anchor);
			}
			// createdTime is refreshed on every draw, whether or not the image is present, and
			// evictStale measures age from it.
			entry.createdTime = System.currentTimeMillis();
		}
	}

	// Packs every four chars of the decoded string into one int.
	private static void initIntTable() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		String encoded = encodedStr5;

		int count = encoded.length() / 4;
		intTable = new int[count];

		for (int k = 0; k < count; k++) {
			intTable[k] = (encoded.charAt(k * 4) << 24)
					| (encoded.charAt(k * 4 + 1) << 16)
					| (encoded.charAt(k * 4 + 2) << 8)
					| encoded.charAt(k * 4 + 3);
		}
	}

	public static boolean isReady(int index) {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		// Applies the same fit test as draw, inverted: any failing check enters the cache path.
		if (index >= frameTable.length
				|| frameTable[index][intTable[2]] >= sheets[frameTable[index][intTable[1]]]
						.getWidth()
				|| frameTable[index][intTable[4]] >= sheets[frameTable[index][intTable[1]]]
						.getWidth()
				|| frameTable[index][intTable[3]] >= sheets[frameTable[index][intTable[1]]]
						.getHeight()
				|| frameTable[index][intTable[5]] >= sheets[frameTable[index][intTable[1]]]
						.getHeight()) {
			ImageEntry entry;
			if ((entry = (ImageEntry) cache.get(String.valueOf(index))) == null) {
				ImageEntry fresh = new ImageEntry();
				cache.put(String.valueOf(index), fresh);
				fresh.image = ImageLoader.decode(
						StringTable5.loadRecord(String.valueOf(index)));
				if (fresh.image == null) {
					fresh.lastAccessTime = System.currentTimeMillis();
					OutgoingPackets.getInstance().sendCountInt(index);
				}
				// A freshly created entry and a re-request both give the intTable[1] result; a
				// loaded image, a sheet hit or a request made under a minute ago give the
				// intTable[2] result.
				return intTable[1] != 0;
			}
			if (entry.image != null) {
				return intTable[2] != 0;
			}
			if (entry.image == null
					&& System.currentTimeMillis() - entry.lastAccessTime > 60000L) {
				entry.lastAccessTime = System.currentTimeMillis();
				OutgoingPackets.getInstance().sendCountInt(index);
				return intTable[1] != 0;
			}
		}
		return intTable[2] != 0;
	}

	public static void releaseSheets() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		sheets = null;
		System.gc();
	}

	public static void store(int index, byte[] data) {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		ImageEntry entry;
		if ((entry = (ImageEntry) cache.get(String.valueOf(index))) == null) {
			entry = new ImageEntry();
			cache.put(String.valueOf(index), entry);
		}
		// An existing entry is reused, so pending draws pick up the image without a second key
		// being made.
		entry.image = ImageLoader.decode(data);

		// The raw bytes are saved under the index as record name unless runMode equals
		// intTable[2], so a later draw can load them without a request.
		if (GameMidlet.runMode != intTable[2]) {
			StringTable5.saveRecord(String.valueOf(index), data);
		}
	}

	private static void initEncodedStrings() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		encodedStr4 = decryptString(new byte[]{});
		encodedStr3 = decryptString(new byte[]{});
		encodedStr7 = decryptString(new byte[]{});
		encodedStr6 = decryptString(new byte[]{});
		encodedStr2 = decryptString(new byte[]{});
		encodedStr1 = decryptString(new byte[]{});
		encodedStr5 = decryptString(new byte[]{});
	}

	public static void evictStale() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		try {
			Enumeration keys = cache.keys();

			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				ImageEntry entry = (ImageEntry) cache.get(key);

				// Entries not drawn for more than 180000 ms, three minutes, are removed; any
				// exception ends the sweep silently and leaves the rest for a later call.
				if (System.currentTimeMillis()
						- entry.createdTime > 180000L) {
					cache.remove(key);
				}
			}
		} catch (Exception e) {
		}
	}

	public static int getFrameHeight(int index) {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		// Unlike draw, an index at or past frameTable.length throws here instead of falling back.
		return frameTable[index][intTable[5]];
	}

	public static void initCache() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		cache = new SyncHashtable();
	}

	// Decodes an obfuscated string; returns "" when the trailing checksum does not match.
	private static String decryptString(byte[] data) {
		if (opaqueGuard != opaqueGuard) {
			int ignored = opaqueGuard;
		}
		int len = data.length - 2;
		byte[] decoded = new byte[len];
		byte[] key = {};

		for (int k = 0; k < len; k++) {
			decoded[k] = (byte) ((((data[k] & 0xFF)
					^ ((k * 13) & 0xFF)
					^ (key[(((k * 7) + 3) & 0xF)] & 0xFF)) - (key[(k & 0xF)] & 0xFF)) & 0xFF);
		}
		int checksum = 0;

		for (int m = 0; m < len; m++)
			checksum = ((checksum * 31) + (decoded[m] & 0xFF)) & 0xFFFF;
		if (checksum != (((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF))) {
			return "";
		}
		try {
			return new String(decoded, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static void createDefault() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		// Only the constructor's side effect of loading frameTable is kept; the new instance
		// itself is not stored.
		new ImageCache();
	}

	// Reads the frame table: a count, then per frame a sheet byte and four shorts.
	private static void loadFrameTable() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		try {
			DataInputStream stream;
			short count;
			// The row count comes from the first short, and each frame takes 1 + 4*2 = 9 bytes, so
			// a record listing 3 frames needs 2 + 27 = 29 bytes. If reading stops partway, the
			// stack trace is printed and the rows not yet read keep zeros.
			frameTable = new int[count = (stream = new DataInputStream(
					new ByteArrayInputStream(StringTable5
							.loadRecord(encodedStr1)))).readShort()][intTable[0]];

			for (int index = intTable[1]; index < count; index++) {
				frameTable[index][intTable[1]] = stream.readUnsignedByte();
				frameTable[index][intTable[2]] = stream.readShort();
				frameTable[index][intTable[3]] = stream.readShort();
				frameTable[index][intTable[4]] = stream.readShort();
				frameTable[index][intTable[5]] = stream.readShort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
