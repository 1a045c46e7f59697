/*
 * Holds a point with x, y and an optional z, which stays zero when omitted.
 */
package app.game2;

public final class Point2 {
	public int x;
	public int z;
	public int y;

	public Point2(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
