/*
 * Mutable holder for four edge coordinates, all zero until assigned.
 */
package app.game;

public final class Bounds
{
    public int top;
    public int left;
    public int bottom;
    public int right;

    public Bounds()
    {
    }
}
