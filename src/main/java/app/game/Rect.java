/*
 * Holds a rectangle as four short edge coordinates; the constructor sets them and the public
 * fields stay mutable afterwards.
 */
package app.game;

public final class Rect {
	public short bottom;

	public short left;

	public short right;

	public short top;

	public Rect(short left, short top, short right, short bottom) {

		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
