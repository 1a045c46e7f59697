/*
 * Plain record holding a frame's layer byte, blend byte and delay value.
 */
package unnamed;

public final class FrameInfo {
    public byte layer;
    public byte blend;
    public int delay;
}
