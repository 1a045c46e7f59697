/*
 * Draws labelText at an x derived from GameScreen2.cellWidth, preferring an image built once from
 * the label. To build it, the text is rendered in BitmapFont.fontGreen, each text pixel and each
 * pixel near text gets one of two colours from config, and the result is enlarged by pixel
 * repetition into an RGB image. drawShadow builds the image lazily on first use; if building
 * throws, buildShadowImage returns null and drawFallback draws outlined text instead. The static
 * initializer must decode both strings before loadConfig parses tableText.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShadowCache {
    private static String tableText;
    private static Image shadowImage = null;
    private static int opaqueGuard = 0;
    /**
     * Marks that a build was attempted. It is set from config[0], so if that entry is zero, every
     * call made while no image exists retries the build.
     */
    private static boolean shadowBuilt = false;
    private static int[] config;
    private static String labelText;

    static {
        ShadowCache.initStrings();
        ShadowCache.loadConfig();
    }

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
        labelText = ShadowCache.decodeString(new byte[]{});
        tableText = ShadowCache.decodeString(new byte[]{});
    }

    private static void loadConfig() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        // every four chars of the table form one int
        int count = tableText.length() / 4;
        config = new int[count];
        for (int i = 0; i < count; i++) {
            ShadowCache.config[i] = tableText.charAt(i * 4) << 24 | tableText.charAt(i * 4 + 1) << 16 | tableText.charAt(i * 4 + 2) << 8 | tableText.charAt(i * 4 + 3);
        }
    }

    public static void drawShadow(ScaledGraphics sg) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        if (shadowImage == null) {
            if (!shadowBuilt) {
                ShadowCache.shadowBuilt = config[0] != 0;
                shadowImage = ShadowCache.buildShadowImage();
            }
            if (shadowImage == null) {
                ShadowCache.drawFallback(sg);
                return;
            }
        }
        // x is cellWidth minus the image's logical width divided by config[1], y is config[1] and
        // the anchor is config[2]. With cellWidth 120, width 40 and config[1] = 2, x is 100.
        sg.drawImage(ShadowCache.shadowImage, GameScreen2.cellWidth - ScaledGraphics.imageWidth(shadowImage) / config[1], config[1], config[2]);
    }

    /**
     * Any Throwable, including running out of memory for the pixel arrays, makes this return null
     * so the caller falls back.
     */
    private static Image buildShadowImage() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        try {
            BitmapFont font = BitmapFont.fontGreen;
            int width = font.measureWidth(labelText) + config[1];
            int height = font.getHeight() + config[1];
            Image image = Image.createImage(width, height);
            Graphics graphics = image.getGraphics();
            graphics.setColor(config[3]);
            // Filling with the config[3] colour gives a known background, which isOpaquePixel
            // compares against.
            graphics.fillRect(config[4], config[4], width, height);
            font.drawString(new ScaledGraphics(graphics), labelText, config[0], config[0], config[4]);
            int[] pixels = new int[width * height];
            image.getRGB(pixels, config[4], width, config[4], config[4], width, height);
            // text pixels and their neighbours get separate colours
            int[] mask = new int[width * height];
            // Pixels that are neither text nor next to text keep the array's default value of 0.
            for (int y = config[4]; y < height; ++y) {
                for (int x = config[4]; x < width; ++x) {
                    int index = y * width + x;
                    if (ShadowCache.isOpaquePixel(pixels, index)) {
                        mask[index] = config[5];
                        continue;
                    }
                    if (!ShadowCache.hasOpaqueNeighbor(pixels, width, height, x, y)) continue;
                    mask[index] = config[6];
                }
            }
            // enlarge the mask by repeating each pixel
            int scaledWidth = width << config[0];
            int scaledHeight = height << config[0];
            int[] scaledPixels = new int[scaledWidth * scaledHeight];
            for (int y = config[4]; y < scaledHeight; ++y) {
                // Width is shifted by config[0] while source indices divide by config[1], so
                // config[1] must equal 2 to the power config[0], or reads run past the mask.
                int sourceRow = y / config[1] * width;
                int targetRow = y * scaledWidth;
                for (int x = config[4]; x < scaledWidth; ++x) {
                    scaledPixels[targetRow + x] = mask[sourceRow + x / config[1]];
                }
            }
            return Image.createRGBImage(scaledPixels, scaledWidth, scaledHeight, config[0] != 0);
        }
        catch (Throwable t) {
            return null;
        }
    }

    /**
     * Used when no image exists, so the label still appears; it is drawn straight through the
     * font's outlined routine, with fontDialog passed along.
     */
    private static void drawFallback(ScaledGraphics sg) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        BitmapFont.fontGreen.drawStringOutlined(sg, labelText, GameScreen2.cellWidth, config[1], config[1], BitmapFont.fontDialog);
    }

    /**
     * A pixel counts as text when its colour, masked by config[7], differs from the background
     * colour config[3]; the returned booleans come from config[0] and config[4].
     */
    private static boolean isOpaquePixel(int[] pixels, int index) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        if ((pixels[index] & config[7]) != config[3]) {
            return config[0] != 0;
        }
        return config[4] != 0;
    }

    /**
     * Scans the square of offsets from config[5] to config[0] on each axis, skips any that fall
     * outside the image, and reports as soon as it finds a text pixel.
     */
    private static boolean hasOpaqueNeighbor(int[] pixels, int width, int height, int x, int y) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        for (int dy = config[5]; dy <= config[0]; ++dy) {
            int ny = y + dy;
            if (ny < 0 || ny >= height) continue;
            for (int dx = config[5]; dx <= config[0]; ++dx) {
                int nx = x + dx;
                if (nx < 0 || nx >= width || !ShadowCache.isOpaquePixel(pixels, ny * width + nx)) continue;
                return config[0] != 0;
            }
        }
        return config[4] != 0;
    }
}
