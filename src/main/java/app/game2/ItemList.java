/*
 * Holds a titled array of unit types with a separate count of entries in use.
 */
package app.game2;

public final class ItemList {
	public int count;
	public UnitType[] items;
	public String title;
}
