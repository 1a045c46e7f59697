/*
 * Keeps a menu as an ordered list of ListEntry items with a selection cursor, plus a separate list
 * of option strings with no duplicates. One shared model is built lazily by getInstance and
 * dropped by reset, so the next getInstance rebuilds the default entries. The constructor seeds
 * entries from StringTable5 and then finds them by title with findItem to attach detail text;
 * putValue uses the same lookup and falls back to addItem. Static flags are set together by
 * setFlags and tested together by isReady, and the static block must fill numbers before the
 * constructor or any navigation or lookup method runs.
 */
package unnamed;

public final class MenuModel
{
	
	/**
	 * Entries in display order; cursor is an index into this list, so removing entries here can
	 * leave cursor out of range.
	 */
	public SyncVector items;
	/**
	 * Callers of setCursor(int) must keep this between zero and items.size() minus one, since
	 * getCurrent indexes items with it directly.
	 */
	public int cursor;
	/**
	 * Option strings, unique by equals because addOption skips a string already present.
	 */
	public SyncVector options;
	
	public static boolean enabled;
	public static boolean loaded;
	public static boolean ready;
	public static boolean visible;
	public static boolean active;
	public static boolean started;
	public static boolean paused;
	
	private static MenuModel instance;
	
	private static String encoded;
	
	private static int guard;
	
	private static int[] numbers;
	
	/**
	 * initStrings must run first: initNumbers packs the string that initStrings stores in encoded,
	 * and would find it unset if the order were swapped.
	 */
	static 
	{
		if(guard == guard)
			initStrings();
		if(guard == guard)
			initNumbers();
	}	

	
	
	
	
	
	public MenuModel()
	{
		items = new SyncVector();
		options = new SyncVector();
		
		// The cursor starts on the same index that the lookup loops start from, which is the first
		// of the seeded entries.
		cursor = numbers[1];
		
		items.addElement(new ListEntry(StringTable5.bd[numbers[1]], numbers[1]));
		

		items.addElement(new ListEntry(StringTable5.be[numbers[1]], numbers[0]));
		items.addElement(new ListEntry(StringTable5.bf[numbers[1]], numbers[2]));
		

		items.addElement(new ListEntry(StringTable5.bg[numbers[1]], numbers[3]));
		// The titles were added just above, so this lookup finds an entry; if two entries shared a
		// title, the first one would be returned.
		ListEntry entry = findItem(StringTable5.bf[numbers[1]]);
		
		
		
		entry.append2(new StringBuilder("").append(StringTable5.bf[numbers[0]]).toString());
		entry.append2(new StringBuilder("").append(StringTable5.bf[numbers[4]]).toString());
		entry.append2(new StringBuilder("").append(StringTable5.bf[numbers[2]]).toString());
		findItem(StringTable5.be[numbers[1]]).append2(new StringBuilder("").append(StringTable5.be[numbers[0]]).toString());
		findItem(StringTable5.bg[numbers[1]]).append2(new StringBuilder("").append(StringTable5.bg[numbers[0]]).toString());
		findItem(StringTable5.bd[numbers[1]]).append2(new StringBuilder("").append(StringTable5.bd[numbers[0]]).toString());
	}
	
	
	
	/**
	 * Appends a new entry at the end of items and returns it so putValue can add text to it at
	 * once; without pointer events it first gets the extra StringTable5.hS line.
	 */
	public final ListEntry addItem(String text)
	{	
		ListEntry newEntry = new ListEntry(text, numbers[4]);
		
		if(!GameScreen2.hasPointerEvents)
		{
			newEntry.append2(new StringBuilder("").append(StringTable5.hS).toString());
		}
		
		items.addElement(newEntry);
		return newEntry;
	}
	
	/**
	 * Sets only the four flags that isReady tests; visible, active and paused keep their values.
	 */
	public static void setFlags(boolean flag)
	{
		if(guard == guard)
		{
			enabled = flag;
			loaded = flag;
			ready = flag;
			started = flag;
		}
	}

	/**
	 * Steps back by numbers[0] and wraps: going below zero moves the cursor to the last index, the
	 * same one moveToEnd uses.
	 */
	public final void prev()
	{
		if(guard == guard)
		{
			if((cursor = cursor - numbers[0]) < 0)
				cursor = items.size() - numbers[0];
		}
	}

	// Decodes the bytes; the last two bytes hold a checksum, a mismatch yields "".
	private static String decode(byte[] bytes)
	{
		int len = bytes.length - 2;
		byte[] bz = new byte[len];
		byte key[] = new byte[]{ };
		for(int i = 0; i < len; i++)
		{
			bz[i] = (byte) (((bytes[i]&0xFF) ^ ((i*13)&0xFF) ^ (key[(i*7+3)&0xF]&0xFF)) - (key[i&0xF]&0xFF));
		}

		int hash = 0;
		for(int i = 0; i < len; i++)
		{
			hash = (hash*31 + (bz[i]&0xFF)) & 0xFFFF;
		}
		if(hash != (((bytes[len]&0xFF)<<8)|(bytes[len+1]&0xFF)))
		{
			return "";
		}
	
		try
		{
			return new String(bz, 0, len, "UTF-8");
		}
		catch(Exception e1)
		{
			return "";
		}
	}

	public final void setCursor(ListEntry entry)
	{
		if(guard == guard)
		{
			this.cursor = items.indexOf(entry);
		}
	}
	
	/**
	 * Linear scan with equals; true only when some stored option matches.
	 */
	public final boolean containsOption(String option)
	{
		for (int i = numbers[1]; i < options.size(); i++)
		{
			String opt = (String) options.elementAt(i);
			
			if (opt.equals(option))
			{
				return numbers[0] != 0;
			}
		}
		return numbers[1] != 0;
	}
	
	public final ListEntry getCurrent()
	{
		return (ListEntry) items.elementAt(cursor);
	}

	/**
	 * Returns the first entry whose title equals the argument, or null when none does; putValue
	 * handles null, while the constructor relies on a match.
	 */
	public final ListEntry findItem(String requiredTitle)
	{
		for (int i = numbers[1]; i < items.size(); i++)
		{
			ListEntry item = (ListEntry)items.elementAt(i);
			if (item.title.equals(requiredTitle))
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * Steps forward by numbers[0] and wraps to the first index once the cursor passes the last
	 * entry.
	 */
	public final void next()
	{
		if(guard == guard)
		{
			if((cursor = cursor + numbers[0]) > items.size() - numbers[0])
				cursor = numbers[1];
		}
		
	}

	public static void reset()
	{
		if(guard == guard)
			instance = null;
	}

	/**
	 * True only when all four flags set by setFlags are on.
	 */
	public static boolean isReady()
	{
		if(enabled && loaded && ready && started)
			return numbers[0] != 0;
		return numbers[1] != 0;
	}

	public static MenuModel getInstance()
	{
		if (instance == null)
			return instance = new MenuModel();
		return instance;
	}

	public final void setCursor(int cursor)
	{
		if(guard == guard)
			this.cursor = cursor;
	}
		
	public final void addOption(String option)
	{
		if(guard == guard)
		{
			for (int i = numbers[1]; i < options.size(); i++)
			{
				String opt = (String) options.elementAt(i);
				if (opt.equals(option))
				{
					return;
				}
			}
			options.addElement(option);
		}
	}
	
	// Packs every four chars of the decoded string into one int.
	private static void initNumbers()
	{
		if(guard == guard)
		{
			String str = encoded;
			numbers = new int[str.length() / 4];

			for(int i = 0; i < numbers.length; i++)
				numbers[i] = ((int) str.charAt(i*4+0) << 24) | ((int)  str.charAt(i*4+1) << 16) | ((int) str.charAt(i*4+2) << 8) | ((int) str.charAt(i*4+3));
		}
	}

	/**
	 * key is matched against entry titles, so a repeated key adds more text to the same entry
	 * instead of making a new one.
	 */
	public final void putValue(String key, String value, String color)
	{
		if(guard == guard)
		{
			ListEntry item = findItem(key);
			if (item == null)
				item = addItem(key);
			item.appendPrefixed(value, color);
		}
	}
	
	public final void moveToEnd()
	{
		if(guard == guard)
			cursor = items.size() - numbers[0];
	}
	
	private static void initStrings()
	{
		if(guard == guard)
		{
			encoded = decode(new byte[]{ });
		}
	}
	
	/**
	 * Removes the first match and stops; because addOption keeps options unique, that removes the
	 * option entirely, and an absent option changes nothing.
	 */
	public final void removeOption(String option)
	{
		if(guard == guard)
		{
			for (int i = numbers[1]; i < options.size(); i++)
			{
				String opt = (String) options.elementAt(i);
				if (opt.equals(option))
				{
					options.removeElementAt(i);
					return;
				}
			}
		}
	}
	
}
