/*
 * Renders the label text with an outline and caches the result as one image. The static
 * initializer decodes label and numbersData, then unpacks numbersData into params, which supplies
 * every colour, offset and flag used afterwards. On the first drawCached call, buildImage draws
 * the label into an offscreen image and reads back its pixels. It then marks glyph pixels and
 * their neighbours with two params colours, enlarges the result and wraps it as an RGB image.
 * Later calls reuse that image; if building failed, each call draws the text through drawFallback
 * instead.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

    public final class OutlineCache {
        private static String numbersData;
        /**
         * Built lazily by drawCached and stays null until a build succeeds.
         */
        private static Image cachedImage = null;
        private static int guardValue;
        private static String label;
        private static int[] params;
        /**
         * Set before the first build attempt so that a failed build, which leaves a null image, is
         * not retried on every call; it only becomes true when params[0] is non-zero.
         */
        private static boolean initialized;

        static {
            // initStrings must run first because initParams reads numbersData.
            initStrings();
            initParams();
        }

        // Unpacks four chars of numbersData into each int of params.
        private static void initParams() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            String s = numbersData;
            // Characters past the last complete group of four are ignored, e.g. a 10-character
            // string gives 2 ints.
            int count = s.length() / 4;
            params = new int[count];
            for (int i = 0; i < count; i++) {
                // The first char of each group lands in the top byte, e.g. chars 0, 0, 1, 2 give
                // 258.
                params[i] = (s.charAt(i * 4) << 24) | (s.charAt((i * 4) + 1) << 16) | (s.charAt((i * 4) + 2) << 8) | s.charAt((i * 4) + 3);
            }
        }

        /**
         * Masks the pixel with params[7] and compares it with params[3], the colour buildImage
         * fills the background with; a mismatch yields params[0] != 0 and a match yields params[4]
         * != 0.
         */
        private static boolean isOutlinePixel(int[] pixels, int index) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            if ((pixels[index] & params[7]) != params[3]) {
                if (params[0] != 0) {
                    return true;
                }
                return false;
            } else if (params[4] != 0) {
                return true;
            } else {
                return false;
            }
        }

        public static void drawCached(ScaledGraphics g) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            if (cachedImage == null) {
                if (!initialized) {
                    initialized = params[0] != 0;
                    cachedImage = buildImage();
                }
                // Reached when the build attempt failed, either on this call or on an earlier one;
                // the text is then drawn without the cache.
                if (cachedImage == null) {
                    drawFallback(g);
                    return;
                }
            }
            // getImageWidth divides the pixel width by the scale, so the offset from halfWidth is
            // in the same logical units that ScaledGraphics.drawImage multiplies back.
            g.drawImage(cachedImage, MainCanvas.halfWidth - (ScaledGraphics.getImageWidth(cachedImage) / params[1]), params[1], params[2]);
        }

        // Checks the neighbourhood of (x, y) for an outline pixel.
        private static boolean hasOutlineNear(int[] pixels, int imageWidth, int imageHeight, int x, int y) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // Scans a square from params[5] to params[0] inclusive on both axes, including (x, y)
            // itself, and skips neighbours that fall outside the image.
            for (int dy = params[5]; dy <= params[0]; dy++) {
                int ny = y + dy;
                if (ny >= 0 && ny < imageHeight) {
                    for (int dx = params[5]; dx <= params[0]; dx++) {
                        int nx = x + dx;
                        if (nx >= 0 && nx < imageWidth && isOutlinePixel(pixels, (ny * imageWidth) + nx)) {
                            if (params[0] != 0) {
                                return true;
                            }
                            return false;
                        }
                    }
                }
            }
            // No neighbour matched, so the result comes from params[4], just as for a matching
            // background pixel in isOutlinePixel.
            if (params[4] != 0) {
                return true;
            }
            return false;
        }

        // Decodes an obfuscated string; returns "" when the trailing checksum does not match.
        private static String decodeString(byte[] data) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // The last two bytes hold the expected checksum, so only the first data.length - 2
            // bytes are payload.
            int len = data.length - 2;
            byte[] decoded = new byte[len];
            byte[] key = {};
            for (int i = 0; i < len; i++) {
                // Each payload byte is XORed with the low byte of i * 13 and with key entry ((i *
                // 7) + 3) & 15, then key entry i & 15 is subtracted; at i = 2 these are 26, entry
                // 1 and entry 2.
                decoded[i] = (byte) ((((data[i] & 255) ^ ((i * 13) & 255)) ^ (key[((i * 7) + 3) & 15] & 255)) - (key[i & 15] & 255));
            }
            int sum = 0;
            for (int i2 = 0; i2 < len; i2++) {
                // A rolling hash kept to 16 bits: each step multiplies by 31 and adds the next
                // byte read as unsigned.
                sum = (((sum * 31) + (decoded[i2] & 255)) & 65535);
            }
            // The stored checksum is big-endian, with data[len] as the high byte.
            if (sum != (((data[len] & 255) << 8) | (data[len + 1] & 255))) {
                return "";
            }
            try {
                // A decoding exception gives "", the same result as a checksum mismatch.
                return new String(decoded, 0, len, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }

        private static Image buildImage() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            try {
                BitmapFont font = BitmapFont.fontGray;
                // params[1] is added to both dimensions to leave room for the outline around the
                // glyphs.
                int imageWidth = font.measureWidth(label) + params[1];
                int imageHeight = font.getHeight() + params[1];
                Image tempImg = Image.createImage(imageWidth, imageHeight);
                Graphics g = tempImg.getGraphics();
                // This fill colour is what isOutlinePixel treats as background.
                g.setColor(params[3]);
                g.fillRect(params[4], params[4], imageWidth, imageHeight);
                // Drawn at (params[0], params[0]) so the text sits inside the added margin.
                font.drawString(new ScaledGraphics(g), label, params[0], params[0], params[4]);
                int[] pixels = new int[(imageWidth * imageHeight)];
                tempImg.getRGB(pixels, params[4], imageWidth, params[4], params[4], imageWidth, imageHeight);
                // Pixels that are neither glyph nor next to a glyph keep Java's default value of
                // 0.
                int[] outlined = new int[(imageWidth * imageHeight)];
                for (int y = params[4]; y < imageHeight; y++) {
                    for (int x = params[4]; x < imageWidth; x++) {
                        int i = (y * imageWidth) + x;
                        if (isOutlinePixel(pixels, i)) {
                            // Glyph pixels get colour params[5], and background pixels beside a
                            // glyph get params[6].
                            outlined[i] = params[5];
                        } else if (hasOutlineNear(pixels, imageWidth, imageHeight, x, y)) {
                            outlined[i] = params[6];
                        }
                    }
                }
                // Scale the outlined pixels up into a larger RGB image.
                int w2 = imageWidth << params[0];
                // Width and height are shifted left by params[0], while the source coordinates
                // below divide by params[1]; with params[0] = 1 and params[1] = 2, a 10-pixel row
                // becomes 20 and x2 = 7 reads source x 3.
                int h2 = imageHeight << params[0];
                int[] scaled = new int[(w2 * h2)];
                for (int y2 = params[4]; y2 < h2; y2++) {
                    int srcRow = (y2 / params[1]) * imageWidth;
                    int dstRow = y2 * w2;
                    for (int x2 = params[4]; x2 < w2; x2++) {
                        scaled[dstRow + x2] = outlined[srcRow + (x2 / params[1])];
                    }
                }
                // When alpha processing is requested, the untouched zero pixels come out fully
                // transparent.
                return Image.createRGBImage(scaled, w2, h2, params[0] != 0);
            } catch (Throwable th) {
                return null;
            }
        }

        private static void drawFallback(ScaledGraphics g) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // Used whenever no cached image exists; the text is placed at halfWidth and y
            // params[1], the same y that drawCached uses.
            BitmapFont.fontGray.drawOutlined(g, label, MainCanvas.halfWidth, params[1], params[1], BitmapFont.fontDigit);
        }

        private static void initStrings() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // numbersData must be set here before initParams unpacks it.
            label = decodeString(new byte[0]);
            numbersData = decodeString(new byte[0]);
        }
    }
