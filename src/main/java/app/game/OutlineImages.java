/*
 * Draws a decoded text label with an outline. It renders the label once into a cached image and
 * otherwise draws shadowed text. createOutlineImage paints the label in the bold font onto an
 * offscreen canvas and reads the pixels back. It then marks text pixels and the ring of pixels
 * touching them in two colours, scales the result up and wraps it as an RGB image. The static
 * initializer sets the label and constants, and must finish before any drawing.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OutlineImages {
    private static String encodedLabel;
    private static int opaqueGuard;

    private static boolean isOpaque(int[] pixels, int i) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }

        // A pixel counts as text when its masked value differs from constants[3], the colour
        // createOutlineImage fills before drawing; it then returns constants[0] != 0, otherwise
        // constants[4] != 0.
        if ((pixels[i] & constants[7]) != constants[3]) {
            return constants[0] != 0;
        }
        return constants[4] != 0;
    }

    private static String encodedConfig;

    private static Image cachedImage;

    public static void draw(ScaledGraphics g) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }

        // initialized is set before the attempt, so when constants[0] is nonzero a failed creation
        // is not retried and every later call goes to drawFallback.
        if (cachedImage == null) {
            if (!initialized) {
                initialized = constants[0] != 0;
                cachedImage = createOutlineImage();
            }
            if (cachedImage == null) {
                drawFallback(g);
                return;
            }
        }

        // Both terms are in logical units, because getScaledWidth divides by the global scale;
        // e.g. cellWidth 100, scaled width 40 and constants[1] 2 give x = 100 - 20 = 80.
        g.drawImage(cachedImage, GameScreen2.cellWidth - ScaledGraphics.getScaledWidth(cachedImage) / constants[1],
                constants[1], constants[2]);
    }

    private static boolean initialized;

    private static int[] constants;

    private static boolean hasOpaqueNeighbor(int[] pixels, int width, int height, int x, int y) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }

        // Scans a square from constants[5] to constants[0] on each axis around (x, y), including
        // the pixel itself; neighbours outside the canvas are skipped, so edge pixels have fewer
        // candidates.
        for (int dy = constants[5]; dy <= constants[0]; dy++) {
            int ny;
            if ((ny = y + dy) < 0 || ny >= height)
                continue;
            for (int dx = constants[5]; dx <= constants[0]; dx++) {
                int nx;
                if ((nx = x + dx) < 0 || nx >= width)
                    continue;
                // Stops at the first text neighbour found; if there is none, the loop ends and
                // returns constants[4] != 0.
                if (isOpaque(pixels, ny * width + nx))
                    return constants[0] != 0;

            }
        }
        return constants[4] != 0;
    }

    // Decodes the payload and checks it against the trailing 16-bit checksum.
    private static String decodeString(byte[] encoded) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        // The two trailing bytes hold the checksum, so the payload is two bytes shorter than the
        // input.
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

    private static Image createOutlineImage() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }

        try {
            // The canvas is larger than the text by constants[1] in each direction, leaving room
            // for the outline around glyphs drawn at offset constants[0].
            int width = constants[1] + BitmapFont.fontBold.getTextWidth(encodedLabel);
            int height = constants[1] + BitmapFont.fontBold.getHeight();
            Image img = Image.createImage(width, height);
            Graphics g = img.getGraphics();
            // Fills the canvas with the colour isOpaque treats as background, so afterwards only
            // drawn glyph pixels test as text.
            g.setColor(constants[3]);
            g.fillRect(constants[4], constants[4], width, height);
            BitmapFont.fontBold.drawText(new ScaledGraphics(g), encodedLabel, constants[0], constants[0],
                    constants[4]);
            int[] pixels = new int[width * height];
            // A scanlength of width stores pixel (x, y) at y*width+x, the same indexing that
            // isOpaque and hasOpaqueNeighbor use.
            img.getRGB(pixels, constants[4], width, constants[4], constants[4], width, height);
            int[] out = new int[width * height];
            for (int y = constants[4]; y < height; y++) {
                for (int x = constants[4]; x < width; x++) {

                    int i = y * width + x;
                    // Text pixels get constants[5] and background pixels next to text get
                    // constants[6]; every other entry stays 0 from array creation.
                    if (isOpaque(pixels, i)) {
                        out[i] = constants[5];
                    } else if (hasOpaqueNeighbor(pixels, width, height, x, y)) {
                        out[i] = constants[6];
                    }
                }
            }

            // Dimensions grow by a left shift of constants[0], while the copy below maps back by
            // dividing by constants[1], so the two must give the same factor; with a shift of 1
            // and a divisor of 2, width 30 becomes 60 and column 45 reads source column 22.
            int scaledWidth = width << constants[0];
            int scaledHeight = height << constants[0];
            int[] scaledPixels = new int[scaledWidth * scaledHeight];
            for (int dy = constants[4]; dy < scaledHeight; dy++) {
                int srcRow = (dy / constants[1]) * width;
                int dstRow = dy * scaledWidth;
                for (int dx = constants[4]; dx < scaledWidth; dx++) {
                    scaledPixels[dstRow + dx] = out[srcRow + (dx / constants[1])];
                }
            }
            // When constants[0] is nonzero, alpha is processed, so the zero entries left in
            // scaledPixels are fully transparent.
            return Image.createRGBImage(scaledPixels, scaledWidth, scaledHeight, constants[0] != 0);
        } catch (Throwable e) {
            return null;
        }
    }

    private static void drawFallback(ScaledGraphics g) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }

        // Draws the label directly with a shadow in the small font when no cached image is
        // available.
        BitmapFont.fontBold.drawTextShadowed(g, encodedLabel, GameScreen2.cellWidth, constants[1], constants[1],
                BitmapFont.fontSmall);
    }

    // Packs every four characters of the config string into one int.
    private static void initConstants() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        String str = encodedConfig;
        int count = str.length() / 4;
        constants = new int[count];

        for (int i = 0; i < count; i++) {
            constants[i] = (str.charAt(i * 4) << 24) | (str.charAt(i * 4 + 1) << 16) | (str.charAt(i * 4 + 2) << 8)
                    | str.charAt(i * 4 + 3);
        }
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        encodedLabel = decodeString(new byte[]{});
        encodedConfig = decodeString(new byte[]{});
    }

    static {
        // Order matters: initConstants reads encodedConfig, which initStrings sets.
        initStrings();
        initConstants();
    }
}
