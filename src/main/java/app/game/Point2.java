/*
 * Integer point in 2D or 3D; the two-argument constructor leaves z at 0.
 */
package app.game;

public final class Point2 {
    public int x, y, z;

    public Point2(final int x, final int y, final int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Point2(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
}
