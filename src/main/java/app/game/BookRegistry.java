package app.game;

public final class BookRegistry
{
	public static SyncHashtable entries;

	static {
		initRegistry();
	}

	public static short getKind(short s)
	{
		return getEntry(s).kind;
	}

	public static BookEntry getEntry(short s)
	{
		return (BookEntry)entries.get(s);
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
