/*
 * Mutable rectangle: a left and top corner plus a width and height, all public ints.
 */
package unnamed;

public final class Bounds {

    public int left;

    public int top;

    public int width;

    public int height;
}
