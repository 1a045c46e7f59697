/*
 * Plain holder for a priority value, a summary string and a title.
 */
package unnamed;

public final class TitledRecord {

    public int priority;

    public String summary;

    public String title;
}
