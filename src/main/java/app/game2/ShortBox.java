/*
 * Holds the four short edge coordinates of a box; the constructor takes them in the order left,
 * top, right, bottom.
 */
package app.game2;

    public final class ShortBox {
        public short bottom;
        public short left;
        public short right;
        public short top;

        public ShortBox(short left, short top, short right, short bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
