/*
 * Wraps an LCDUI Graphics so callers can work in logical coordinates. Drawing calls multiply
 * positions and sizes by the static scale before delegating, and the getters divide by it to
 * return logical values. The static initializer decodes a config string, packs it into constants
 * and sets scale from constants[0]. Colours, anchors and transforms pass through unchanged. An
 * instance made with the no-argument constructor has no Graphics until the public graphics field
 * is assigned.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
	private static int opaqueGuard;

	/**
	 * Shared by all instances and by the static size helpers; a zero value would make
	 * getScaledWidth, getScaledHeight and the origin getters divide by zero.
	 */
	public static int scale;

	public Graphics graphics;

	static {
		// Order matters: initConstants reads the string that initStrings sets, and initScale reads
		// constants[0].
		initStrings();
		initConstants();
		initScale();
	}

	public ScaledGraphics(Graphics original) {
		graphics = original;
	}

	public ScaledGraphics() {

	}

	private static String encodedString;

	private static int[] constants;

	public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		// Arc sizes are scaled too, so rounded corners keep their proportions at any scale.
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		arcWidth *= scale;
		arcHeight *= scale;

		graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final void drawImage(Image img, int x, int y, int anchor) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}
		// Only the position is scaled; the image is drawn at its own pixel size, which
		// getScaledWidth and getScaledHeight convert back to logical units.
		x *= scale;
		y *= scale;
		graphics.drawImage(img, x, y, anchor);
	}

	public final void translate(int x, int y) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		x *= scale;
		y *= scale;

		graphics.translate(x, y);
	}

	public final int getOriginY() {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		// Integer division drops any remainder; a device translation of 7 at scale 2 returns 3.
		return graphics.getTranslateY() / scale;
	}

	public final void drawRegion(Image img, int x_src, int y_src, int width, int height, int transform, int x_dest,
			int y_dest, int anchor) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		// The source rectangle is scaled as well, since it is measured in the image's device
		// pixels.
		x_dest *= scale;
		y_dest *= scale;
		x_src *= scale;
		y_src *= scale;
		width *= scale;
		height *= scale;
		graphics.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
	}

	/**
	 * Converts pixel height to logical units; 50 pixels at scale 2 gives 25.
	 */
	public static int getScaledHeight(Image img) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		return img.getHeight() / scale;
	}

	public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		arcWidth *= scale;
		arcHeight *= scale;

		graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final void setClip(int x, int y, int width, int height) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;

		graphics.setClip(x, y, width, height);
	}

	public static int getScaledWidth(Image img) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		return img.getWidth() / scale;
	}

	// Packs every four characters of the config string into one int.
	private static void initConstants() {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		String str = encodedString;
		int count = str.length() / 4;
		constants = new int[count];

		for (int i = 0; i < count; i++) {
			constants[i] = (str.charAt(i * 4) << 24) | (str.charAt(i * 4 + 1) << 16) | (str.charAt(i * 4 + 2) << 8)
					| str.charAt(i * 4 + 3);
		}
	}

	/**
	 * Resets scale to constants[0], discarding any value assigned to the public field since.
	 */
	public static void initScale() {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		scale = constants[0];
	}

	// The angle arguments are ignored; fixed angles from the constants are drawn.
	public final void drawArc(int x, int y, int width, int height, int start_angle, int sweep_angle) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		graphics.drawArc(x, y, width, height, constants[1], constants[2]);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		x1 *= scale;
		y1 *= scale;
		x2 *= scale;
		y2 *= scale;

		graphics.drawLine(x1, y1, x2, y2);
	}

	public final int getOriginX() {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		return graphics.getTranslateX() / scale;
	}

	private static void initStrings() {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}
		encodedString = decodeString(new byte[]{});
	}

	public final void setColor(int argb) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		// The colour passes through unscaled because it is not a coordinate.
		graphics.setColor(argb);
	}

	public final void drawRect(int x, int y, int width, int height) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		// A 1x1 logical outline maps to scale by scale device units.
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;

		graphics.drawRect(x, y, width, height);
	}

	// Decodes the payload and checks it against the trailing 16-bit checksum.
	private static String decodeString(byte[] encoded) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}
		// The two trailing bytes are the checksum, so they are excluded from the payload.
		int length = encoded.length - 2;
		byte[] decoded = new byte[length];

		byte[] key = new byte[]{};
		for (int j = 0; j < length; j++) {
			decoded[j] = (byte) (((encoded[j] & 0xFF) ^ ((j * 13) & 0xFF) ^ (key[(j * 7 + 3) & 0x0F] & 0xFF))
					- (key[j & 0x0F] & 0xFF) & 0xFF);
		}

		int checksum = 0;
		for (int j = 0; j < length; j++) {
			checksum = checksum * 31 + (decoded[j] & 0xFF) & 0xFFFF;
		}
		int expectedChecksum = (encoded[length] & 0xFF) << 8 | (encoded[length + 1] & 0xFF);
		if (checksum != expectedChecksum) {
			return "";
		}
		try {
			return new String(decoded, 0, length, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public final void fillRect(int x, int y, int width, int height) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;

		graphics.fillRect(x, y, width, height);
	}
}
