/*
 * Wraps a MIDP Graphics so callers draw in logical units: each position and size is multiplied by
 * the shared static scale before the call is passed on. imageWidth, imageHeight and the origin
 * getters divide device values back into logical units. The static initializer decodes the text,
 * cuts it into an int table and takes scale from the table's first entry, in that order. Colours,
 * anchors and transforms pass through unscaled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
    /**
     * Taken from config[0]; a value of zero makes the dividing methods throw ArithmeticException.
     */
    public static int scale;
    public Graphics graphics;
    /**
     * Index 0 is the scale; indices 1 and 2 are the angles that drawArc uses.
     */
    private static int[] config;
    private static int opaqueGuard;
    private static String configText;

    static {
        // Order matters: loadConfig reads the configText set here, and initScale reads the config
        // that loadConfig fills.
        ScaledGraphics.initStrings();
        ScaledGraphics.loadConfig();
        ScaledGraphics.initScale();
    }

    public ScaledGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Leaves graphics null; assign the public field before calling any drawing method.
     */
    public ScaledGraphics() {
    }

    /**
     * Each output byte is the input byte XORed with i*13 and one key byte, minus another key byte,
     * modulo 256. The result is kept only if its 16-bit rolling checksum (times 31 plus each byte)
     * equals the big-endian trailer: decoded bytes 65, 66 give 65*31+66 = 2081, stored as 0x08,
     * 0x21. A mismatch or a failed UTF-8 conversion returns an empty string instead of throwing.
     */
    private static String decodeString(byte[] bs) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        // the last two bytes hold a checksum of the decoded text
        int length = bs.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};
        for (int i = 0; i < length; i++) {
            decoded[i] = (byte)(((bs[i] & 255) ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            checksum = checksum * 31 + (decoded[i] & 255) & 65535;
        }
        int expected = (bs[length] & 255) << 8 | bs[length + 1] & 255;
        if (checksum != expected) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch (Exception e) {
            return "";
        }
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        configText = ScaledGraphics.decodeString(new byte[]{});
    }

    /**
     * Packs chars big-endian: 0, 0, 1, 2 give 1*256+2 = 258. Chars past the last multiple of four
     * are dropped, and each char must fit in 8 bits because the shifts are only 8 apart.
     */
    private static void loadConfig() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        // every four chars of the text form one int
        int count = configText.length() / 4;
        config = new int[count];
        for (int i = 0; i < count; i++) {
            ScaledGraphics.config[i] = configText.charAt(i * 4) << 24 | configText.charAt(i * 4 + 1) << 16 | configText.charAt(i * 4 + 2) << 8 | configText.charAt(i * 4 + 3);
        }
    }

    /**
     * Needs config to hold at least one entry.
     */
    public static void initScale() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        scale = config[0];
    }

    /**
     * Uses truncating division: a 25-pixel image at scale 2 reports 12.
     */
    public static int imageHeight(Image image) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        return image.getHeight() / scale;
    }

    public static int imageWidth(Image image) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        return image.getWidth() / scale;
    }

    public final void setColor(int color) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        this.graphics.setColor(color);
    }

    /**
     * fillRect(3, 4, 10, 5) at scale 2 fills 6, 8, 20, 10 on the device; large inputs can overflow
     * int.
     */
    public final void fillRect(int x, int y, int width, int height) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledX = x * scale;
        int scaledY = y * scale;
        int scaledWidth = width * scale;
        int scaledHeight = height * scale;
        this.graphics.fillRect(scaledX, scaledY, scaledWidth, scaledHeight);
    }

    /**
     * Arc sizes scale along with the box, so the corner shape keeps its proportions.
     */
    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledX = x * scale;
        int scaledY = y * scale;
        int scaledWidth = width * scale;
        int scaledHeight = height * scale;
        int scaledArcWidth = arcWidth * scale;
        int scaledArcHeight = arcHeight * scale;
        this.graphics.fillRoundRect(scaledX, scaledY, scaledWidth, scaledHeight, scaledArcWidth, scaledArcHeight);
    }

    // the angle arguments are ignored; the angles come from the config table
    public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledX = x * scale;
        int scaledY = y * scale;
        int scaledWidth = width * scale;
        int scaledHeight = height * scale;
        // Only the bounding box is scaled; the angles are in degrees and need no scaling.
        this.graphics.drawArc(scaledX, scaledY, scaledWidth, scaledHeight, config[1], config[2]);
    }

    /**
     * Only the anchor point scales; the image keeps its own pixel size, which is why imageWidth
     * divides by scale.
     */
    public final void drawImage(Image image, int x, int y, int anchor) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledX = x * scale;
        int scaledY = y * scale;
        this.graphics.drawImage(image, scaledX, scaledY, anchor);
    }

    public final void drawRect(int x, int y, int width, int height) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledX = x * scale;
        int scaledY = y * scale;
        int scaledWidth = width * scale;
        int scaledHeight = height * scale;
        this.graphics.drawRect(scaledX, scaledY, scaledWidth, scaledHeight);
    }

    /**
     * The source rectangle and the destination both scale, so source coordinates are logical units
     * on the image.
     */
    public final void drawRegion(Image image, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int destX, int destY, int anchor) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledDestX = destX * scale;
        int scaledDestY = destY * scale;
        int scaledSrcX = srcX * scale;
        int scaledSrcY = srcY * scale;
        int scaledSrcWidth = srcWidth * scale;
        int scaledSrcHeight = srcHeight * scale;
        this.graphics.drawRegion(image, scaledSrcX, scaledSrcY, scaledSrcWidth, scaledSrcHeight, transform, scaledDestX, scaledDestY, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledX = x * scale;
        int scaledY = y * scale;
        int scaledWidth = width * scale;
        int scaledHeight = height * scale;
        int scaledArcWidth = arcWidth * scale;
        int scaledArcHeight = arcHeight * scale;
        this.graphics.drawRoundRect(scaledX, scaledY, scaledWidth, scaledHeight, scaledArcWidth, scaledArcHeight);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledX1 = x1 * scale;
        int scaledY1 = y1 * scale;
        int scaledX2 = x2 * scale;
        int scaledY2 = y2 * scale;
        this.graphics.drawLine(scaledX1, scaledY1, scaledX2, scaledY2);
    }

    /**
     * Graphics.translate adds to the current translation, so repeated calls accumulate.
     */
    public final void translate(int x, int y) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledX = x * scale;
        int scaledY = y * scale;
        this.graphics.translate(scaledX, scaledY);
    }

    /**
     * The clip is relative to the current translation.
     */
    public final void setClip(int x, int y, int width, int height) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int scaledX = x * scale;
        int scaledY = y * scale;
        int scaledWidth = width * scale;
        int scaledHeight = height * scale;
        this.graphics.setClip(scaledX, scaledY, scaledWidth, scaledHeight);
    }

    /**
     * A translation of 7 at scale 2 reads as 3, so a device offset that is not divisible by scale
     * does not round-trip.
     */
    public final int getOriginX() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        return this.graphics.getTranslateX() / scale;
    }

    public final int getOriginY() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        return this.graphics.getTranslateY() / scale;
    }
}
