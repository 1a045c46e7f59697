/*
 * Plain holder of an int index with a name string and a value string.
 */
package app.game2;

public final class Metadata {
    public int index;

    public String name;

    public String value;
}
