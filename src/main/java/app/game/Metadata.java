/*
 * Plain holder for a title, an author and an integer version.
 */
package app.game;

public final class Metadata
{
    public String title;
    public String author;
    public int version;
}
