/*
 * Keeps BookEntry records in one shared static table keyed by id; register adds or replaces an
 * entry, and getEntry and getKind look entries up by id.
 */
package app.game;

public final class BookRegistry
{
	public static SyncHashtable entries;

	static {
		initRegistry();
	}

	public static short getKind(short id)
	{
		return getEntry(id).kind;
	}

	public static BookEntry getEntry(short id)
	{
		return (BookEntry)entries.get(id);
	}

	public static void register(BookEntry entry)
	{
		entries.put(entry.id, entry);
	}

	public static void initRegistry()
	{
		entries = new SyncHashtable();
	}
}
