/*
 * Draws single frames from an image laid out as a vertical stack of equal-height rows. The
 * constructor precomputes the top edge of each row, and draw hands one frame-sized region of the
 * chosen row to ScaledGraphics.drawRegion.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteSheet2 {
    private int frameWidth;
    private int frameHeight;
    private Image image;
    private int[] rowOffsets;
    private int imageHeight;
    private int rowCount;
    private static int[] constants;
    private static String constantsSource;
    
    static {
        initStrings();
        // Follows initStrings because it reads constantsSource.
        initConstants();
    }
    
    public SpriteSheet2(Image img, int fw, int fh) {
        image = img;
        frameWidth = fw;
        frameHeight = fh;
        imageHeight = img.getHeight();
        
        // Integer division drops a partial bottom row: height 100 with frames 32 high gives 3 rows
        // at 0, 32 and 64, leaving 4 pixels unused; a frame height of zero throws.
        rowCount = imageHeight / fh;
        rowOffsets = new int[rowCount];
        for (int i = constants[0]; i < rowCount; i++) {
            rowOffsets[i] = i * fh;
        }
    }
    
    public final void draw(int row, int x, int y, int flip, int transform, ScaledGraphics g) {
        // Out-of-range rows are ignored silently instead of throwing.
        if (row < 0 || row >= rowCount) return;
        // Passes constants[0] and the row's precomputed offset as the region position, then frame
        // size, flip, x, y and transform in that order.
        g.drawRegion(image, constants[0], rowOffsets[row], frameWidth, frameHeight, flip, x, y, transform);
    }
    
    private static void initStrings() {
        constantsSource = decodeText(new byte[]{ (byte) 4, (byte) 97, (byte) -35, (byte) 28, (byte) 0, (byte) 0 });
    }
    
    private static void initConstants() {
        String s = constantsSource;
        int n = s.length() / 4;
        constants = new int[n];
        for (int i = 0; i < n; i++) {
            constants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
        }
    }
    
    private static String decodeText(byte[] data) {
        int len = data.length - 2;
        byte[] result = new byte[len];
        byte[] key = {  };
        
        for (int i = 0; i < len; i++) {
            result[i] = (byte) ((data[i] & 255 ^ (i * 13) & 255 ^ key[(i * 7 + 3) & 15] & 255) - (key[i & 15] & 255) & 255);
        }
        
        int checksum = 0;
        for (int i = 0; i < len; i++) {
            checksum = (checksum * 31 + (result[i] & 255)) & 65535;
        }
        
        int expected = ((data[len] & 255) << 8) | (data[len + 1] & 255);
        if (checksum != expected) {
            return "";
        }
        
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
