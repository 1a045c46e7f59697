/*
 * Mutable record of a section's index, title (empty by default), count, start and owning
 * TimedItem.
 */
package app.game2;

public final class Section {
    public int index;
    public String title = "";
    public int count;
    public TimedItem parent;
    public int start;
}
