/*
 * Plain holder of a byte code array and two arrays of short coordinates.
 */
package app.game2;

public final class MeshData {
    public byte[] codes;

    public short[] xs;

    public short[] ys;
}
