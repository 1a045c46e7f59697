/*
 * Plain mutable holder for one frame's bytes and short x, y arrays.
 */
package unnamed;

public final class AnimFrame {
    public byte[] data;
    public short[] xs;
    public short[] ys;
}
