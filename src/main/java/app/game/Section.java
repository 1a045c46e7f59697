/*
 * Record of a titled entry with index, offset, depth and owning Unit; the title starts empty.
 */
package app.game;

public final class Section
{
	public String title;
	public int index;
	public int offset;
	public int depth;
	public Unit group;

	public Section()
	{
		title = "";
	}
}
