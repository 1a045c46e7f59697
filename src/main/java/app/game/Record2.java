/*
 * Groups a name with an array of unit types and a count.
 */
package app.game;

public final class Record2 {
    public String name;
    public UnitType[] items;
    public int count;
}
