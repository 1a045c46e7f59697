/*
 * Holds a frame array for each facing, normal and mirrored, along with a kind number.
 */
package app.game;

public final class FrameSet2 {
    public FrameData2[] normalFrames;
    public FrameData2[] flippedFrames;
    public int kind;
}
