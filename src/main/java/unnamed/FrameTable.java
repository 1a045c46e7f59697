/*
 * Array of frame entries plus a count; Animator indexes entries by frameIndex.
 */
package unnamed;

public final class FrameTable {
    public FrameEntry[] entries;
    public int frameCount;
}
