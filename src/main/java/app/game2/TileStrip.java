/*
 * Draws one band of an image that is cut into equal-height rows. The constructor precomputes the
 * top offset of each row. drawRow copies the chosen band through ScaledGraphics.drawRegion, with
 * the band's width set by originX.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class TileStrip {
    private static int opaque;
    private int originX;
    private Image image;
    private int[] rowOffsets;
    private int rowHeight;
    private int rowCount;
    private int imageHeight;
    private static int[] constants;
    private static String constantsData;

    static {
        initStrings();
        initConstants();
    }

    public TileStrip(Image image, int originX, int rowHeight) {
        this.image = image;
        this.originX = originX;
        this.rowHeight = rowHeight;
        this.imageHeight = image.getHeight();
        // rowHeight must be non-zero, since zero throws ArithmeticException. Integer division
        // drops a partial bottom row: a 50-pixel image with rowHeight 16 gives 3 rows and leaves 2
        // pixels unused.
        this.rowCount = this.imageHeight / rowHeight;
        this.rowOffsets = new int[this.rowCount];
        // Row i starts at i * rowHeight, so row 2 starts at 32 when rowHeight is 16. The loop
        // starts from constants[0].
        for (int i2 = constants[0]; i2 < this.rowCount; ++i2) {
            this.rowOffsets[i2] = i2 * rowHeight;
        }
    }

    // Decodes an encoded string constant; yields "" when the trailing checksum does not match.
    private static String decode(byte[] encoded) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i2 = 0; i2 < length; ++i2) {
            decoded[i2] = (byte)((encoded[i2] & 255 ^ i2 * 13 & 255 ^ key[i2 * 7 + 3 & 15] & 255) - (key[i2 & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int i3 = 0; i3 < length; ++i3) {
            checksum = checksum * 31 + (decoded[i3] & 255) & 0xFFFF;
        }
        if (checksum != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception exception) {
            return "";
        }
    }

    private static void initStrings() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        constantsData = decode(new byte[]{4, 97, -35, 28, 0, 0});
    }

    public final void drawRow(int row, int x, int y, int transform, int anchor, ScaledGraphics g) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        // A negative row, or one at or past rowCount, draws nothing instead of indexing outside
        // rowOffsets.
        if (row < 0 || row >= this.rowCount) {
            return;
        }
        // The source region has x constants[0], y from rowOffsets, width originX and height
        // rowHeight. transform and anchor pass through unchanged to place it at (x, y).
        g.drawRegion(this.image, constants[0], this.rowOffsets[row], this.originX, this.rowHeight, transform, x, y, anchor);
    }

    // Packs every four characters of the decoded data into one int.
    private static void initConstants() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        String string = constantsData;
        constants = new int[string.length() / 4];
        for (int i2 = 0; i2 < constants.length; ++i2) {
            TileStrip.constants[i2] = string.charAt(i2 * 4) << 24 | string.charAt(i2 * 4 + 1) << 16 | string.charAt(i2 * 4 + 2) << 8 | string.charAt(i2 * 4 + 3);
        }
    }
}
