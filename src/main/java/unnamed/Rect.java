/*
 * Holds a rectangle's four short edges, which the constructor takes in the order left, top,
 * bottom, right.
 */
package unnamed;

public final class Rect {
    public short left;
    public short top;
    public short bottom;
    public short right;

    public Rect(short s, short s2, short s3, short s4) {
        left = s;
        top = s2;
        bottom = s3;
        right = s4;
    }
}
