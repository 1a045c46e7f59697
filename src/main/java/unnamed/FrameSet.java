/*
 * Groups a kind with two arrays of FrameData, frames and collisions, with no behaviour of its own.
 */
package unnamed;

public final class FrameSet {
	public int kind;
	public FrameData[] frames;
	public FrameData[] collisions;
}
