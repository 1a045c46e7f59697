/*
 * Plain holder for a book's display name, type and numbering style.
 */
package app.game;

public final class Book
{
	public String name;
	public int type;
	public int numbering;

	public Book()
	{
	}
}
