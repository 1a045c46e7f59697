/*
 * Mutable record pairing a name and value string with an integer index.
 */
package unnamed;

public final class Entry {
    public String name;
    public String value;
    public int index;
}
