/*
 * A plain record of one frame's numbers: the source rectangle, origin, bounds, width, index and
 * flags, with no code of its own.
 */
package app.game;

public final class FrameData2 {
    public int srcX;
    public int maxY;
    public int srcWidth;
    public int maxX;
    public int width;
    public int srcY;
    public int flags;
    public int originY;
    public int originX;
    public int frameIndex;
    public int srcHeight;
    public int minX;
    public int minY;
}
