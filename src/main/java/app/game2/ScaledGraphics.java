/*
 * Wraps an LCDUI Graphics so that callers work in logical units. Every drawing call multiplies
 * positions and sizes by the static scale before passing them on, and the offset and image-size
 * getters divide by it to convert back. The scale is params[0], unpacked from numbersData in the
 * static initializer, so initStrings, initParams and initScale must run in that order. Colours,
 * anchors and transforms pass through unchanged.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

    public final class ScaledGraphics {
        private static int guardValue;
        /**
         * Multiplier from logical to device pixels; if it is zero, the dividing getters throw
         * ArithmeticException.
         */
        public static int scale;
        private static String numbersData;
        private static int[] params;
        /**
         * Receives every drawing call; it must be assigned before drawing when the no-argument
         * constructor was used.
         */
        public Graphics graphics;

        static {
            initStrings();
            initParams();
            initScale();
        }

        public ScaledGraphics(Graphics g) {
            this.graphics = g;
        }

        /**
         * Leaves graphics null.
         */
        public ScaledGraphics() {
        }

        // Unpacks four chars of numbersData into each int of params.
        private static void initParams() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            String s = numbersData;
            int count = s.length() / 4;
            params = new int[count];
            // Big-endian: char 4i goes to the top byte, and a trailing partial group is dropped.
            for (int i = 0; i < count; i++) {
                params[i] = (s.charAt(i * 4) << 24) | (s.charAt((i * 4) + 1) << 16) | (s.charAt((i * 4) + 2) << 8) | s.charAt((i * 4) + 3);
            }
        }

        public final void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // The arc sizes are scaled too, so rounded corners keep their logical proportions.
            this.graphics.fillRoundRect(x * scale, y * scale, w * scale, h * scale, arcWidth * scale, arcHeight * scale);
        }

        public final void drawImage(Image img, int x, int y, int anchor) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // Only the position is scaled; the image is drawn at its own pixel size and the anchor
            // passes through unchanged.
            this.graphics.drawImage(img, x * scale, y * scale, anchor);
        }

        public final void translate(int x, int y) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            this.graphics.translate(x * scale, y * scale);
        }

        public final int getOffsetY() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // Integer division truncates, e.g. a device translation of 5 at scale 2 reads back as
            // 2.
            return this.graphics.getTranslateY() / scale;
        }

        public final void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // The source region and the destination are both scaled, so the source coordinates
            // address the image in device pixels; transform and anchor pass through.
            this.graphics.drawRegion(src, xSrc * scale, ySrc * scale, width * scale, height * scale, transform, xDest * scale, yDest * scale, anchor);
        }

        public static int getImageHeight(Image img) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // Returns the height in logical units, e.g. a 30-pixel image at scale 2 gives 15.
            return img.getHeight() / scale;
        }

        public final void drawRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            this.graphics.drawRoundRect(x * scale, y * scale, w * scale, h * scale, arcWidth * scale, arcHeight * scale);
        }

        public final void setClip(int x, int y, int width, int height) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // The clip is set in device pixels, matching the scaled coordinates of the drawing
            // calls.
            this.graphics.setClip(x * scale, y * scale, width * scale, height * scale);
        }

        public static int getImageWidth(Image img) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            return img.getWidth() / scale;
        }

        public static void initScale() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // Must run after initParams, since params is null until then.
            scale = params[0];
        }

        // The arc angles always come from params; the passed angles are not used.
        public final void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // Only the bounding box is scaled.
            this.graphics.drawArc(x * scale, y * scale, w * scale, h * scale, params[1], params[2]);
        }

        public final void drawLine(int x1, int y1, int x2, int y2) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            this.graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
        }

        public final int getOffsetX() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            return this.graphics.getTranslateX() / scale;
        }

        private static void initStrings() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // Only numbersData is needed here; initParams reads it next.
            numbersData = decodeString(new byte[0]);
        }

        public final void setColor(int rgb) {
            if (guardValue != guardValue) {
                int i = guardValue;
            }
            // Colours are not coordinates, so no scaling applies.
            this.graphics.setColor(rgb);
        }

        public final void drawRect(int x, int y, int width, int height) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            this.graphics.drawRect(x * scale, y * scale, width * scale, height * scale);
        }

        public final void fillRect(int x, int y, int width, int height) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            this.graphics.fillRect(x * scale, y * scale, width * scale, height * scale);
        }

        // Decodes an obfuscated string; returns "" when the trailing checksum does not match.
        private static String decodeString(byte[] data) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // The last two bytes are the big-endian checksum over the first data.length - 2 bytes.
            int len = data.length - 2;
            byte[] decoded = new byte[len];
            byte[] key = {};
            for (int i = 0; i < len; i++) {
                // XOR with the low byte of i * 13, XOR with key[((i * 7) + 3) & 15], then subtract
                // key[i & 15]; the byte cast keeps only the low 8 bits.
                decoded[i] = (byte) ((((data[i] & 255) ^ ((i * 13) & 255)) ^ (key[((i * 7) + 3) & 15] & 255)) - (key[i & 15] & 255));
            }
            int sum = 0;
            for (int i2 = 0; i2 < len; i2++) {
                // 16-bit hash: sum * 31 plus the next unsigned byte, masked with 65535.
                sum = (((sum * 31) + (decoded[i2] & 255)) & 65535);
            }
            if (sum != (((data[len] & 255) << 8) | (data[len + 1] & 255))) {
                return "";
            }
            try {
                // A checksum mismatch and a decoding exception both give "".
                return new String(decoded, 0, len, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
    }
