/*
 * Plain data holder for a book: its display name, a mode value and a type code.
 */
package app.game2;

public final class Book {
    public int mode;
    public String name;
    public int type;
}
