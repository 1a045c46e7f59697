/*
 * Plain mutable record of one frame: its source rectangle, destination position and size, pivot,
 * flags and a count and index, with no behaviour of its own.
 */
package unnamed;

public final class FrameData {
	public int count;
	public int index;
	public int dstX;
	public int dstY;
	public int srcX;
	public int srcY;
	public int srcWidth;
	public int srcHeight;
	public int pivotX;
	public int pivotY;
	public int dstWidth;
	public int dstHeight;
	public int flags;
}
