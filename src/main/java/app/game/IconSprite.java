/*
 * Places an icon at a grid cell and draws the image that TileMap.activeState holds under the
 * string form of imageId, skipping the draw in demo mode. The pixel layout constants sit in L,
 * which class initialization builds from decoded text before any constructor runs.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class IconSprite {

	private int posX;
	public int imageId;
	private int posY;

	/**
	 * Column and row share the cell size L[0], and the row gets one extra cell; with L[0]=16,
	 * L[1]=2 and L[2]=4, cell (1,1) lands at x=18, y=36.
	 */
	public IconSprite(int column, int row) {
		posX = column * L[0] + L[1];
		posY = row * L[0] + L[0] + L[2];
	}

	// Decodes an obfuscated UTF-8 string; returns "" when the trailing checksum does not match.
	private static String decodeText(byte data[]) {
		int i = data.length - 2;
		byte out[] = new byte[i];
		byte key[] = {};
	
		for (int j = 0; j < out.length; j++) {
			out[j] = (byte) ((((data[j] & 255)
					^ (13 * j & 255)
					^ key[(7 * j + 3) & 15] & 255)
					- (key[j & 15] & 255)) & 255);
		}

		// The same 16-bit checksum as the other decoders: the hash of the decoded bytes must match
		// the final two bytes read big-endian.
		int i1 = 0;
		for (int l = 0; l < out.length; l++) {
			i1 = i1 * 31 + (out[l] & 255) & 65535;
		}

		int j1 = ((data[out.length] & 255) << 8)
				| (data[out.length + 1] & 255);
		if (i1 != j1) {
			return "";
		}

		try {
			return new String(out, 0, out.length, "UTF-8");
		} catch (Exception exception) {
			return "";
		}
	}

	private static void initEncodedText() {
		byte data[] = {};
		encodedText = decodeText(data);
	}

	// Packs every four characters of the decoded text into one int.
	private static void initLookup() {
		String s = encodedText;
		int l = s.length() / 4;
		L = new int[l];
		for (int k = 0; k < l; k++) {
			L[k] = s.charAt(k * 4) << 24 | s.charAt(k * 4 + 1) << 16
					| s.charAt(k * 4 + 2) << 8 | s.charAt(k * 4 + 3);
		}

	}

	/**
	 * Returns whatever the table holds under imageId's decimal text, or null when there is
	 * nothing; draw casts the result to Image.
	 */
	private Object getImage() {
		Object image;
		if ((image = TileMap.activeState.get(String
				.valueOf(imageId))) != null) {
			return image;
		} else {
			return null;
		}

	}

	public final void draw(ScaledGraphics graphics) {
		// getImage runs twice, once for the null check and once for the draw, so the table is read
		// two times per call.
		if (!GameScreen2.isDemoMode && getImage() != null) // drawing icon
		{
			graphics.drawImage((Image) getImage(), posX, posY, L[3]);
		}
	}

	private static String encodedText;
	private static int L[];

	static {
		initEncodedText();
		initLookup();
	}

}
