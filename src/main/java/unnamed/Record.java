/*
 * Mutable record whose label starts empty rather than null.
 */
package unnamed;

public final class Record {

    public String label;

    public int rank;
    public int start;
    public int end;

    public Item2 parent;

    public Record() {
        label = "";
    }
}
