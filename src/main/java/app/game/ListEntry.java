/*
 * Builds the rows kept in GameWorld.partyMembers. Each row holds an icon id picked from a static
 * int table, a label, and either a count and priority or an item id, an enabled flag and a
 * resolved Unit2 target. The static block decodes text into labelText and then unpacks it into
 * that table, so initStrings must run before initConstants, and the constructors and loops read
 * the table only after that. refreshTargets and clearTarget walk the shared party list to keep
 * each row's target in step with GameWorld.
 */
package app.game;

public final class ListEntry {
	private static int guard;
	public boolean enabled;
	public int count;
	public String label;
	public short iconId;
	public int itemId;
	public int priority;
	private static int[] constants;
	public Unit2 target;
	private static String labelText;

	/**
	 * A type from 0 to 6 picks the table entry with the same index for iconId, and any other type
	 * leaves iconId at 0. The short cast keeps only the low 16 bits of that entry.
	 */
	public ListEntry(byte type, int count, String label, int priority) {
		switch (type) {
			case 0:
				this.iconId = (short) constants[0];
				break;
			case 1:
				this.iconId = (short) constants[1];
				break;
			case 2:
				this.iconId = (short) constants[2];
				break;
			case 3:
				this.iconId = (short) constants[3];
				break;
			case 4:
				this.iconId = (short) constants[4];
				break;
			case 5:
				this.iconId = (short) constants[5];
				break;
			case 6:
				this.iconId = (short) constants[6];
				break;
			default:
				break;
		}
		this.label = label;
		this.count = count;
		this.priority = priority;
	}

	public ListEntry(int itemId, byte type, String label, boolean enabled) {
		this.itemId = itemId;
		this.enabled = enabled;
		switch (type) {
			case 0:
				this.iconId = (short) constants[0];
				break;
			case 1:
				this.iconId = (short) constants[1];
				break;
			case 2:
				this.iconId = (short) constants[2];
				break;
			case 3:
				this.iconId = (short) constants[3];
				break;
			case 4:
				this.iconId = (short) constants[4];
				break;
			case 5:
				this.iconId = (short) constants[5];
				break;
			case 6:
				this.iconId = (short) constants[6];
				break;
			default:
				break;
		}
		this.label = label;
		// The player's own character id binds the Unit2 singleton directly, and any other id is
		// looked up by item id through GameWorld.findUnit.
		if (itemId == Unit2.getInstance().characterId) {
			this.target = Unit2.getInstance();
		} else {
			this.target = GameWorld.findUnit(itemId);
		}
	}

	public static void refreshTargets() {
		if (guard != guard) {
			int value = guard;
		}
		// Starts at the index held in table entry 7. It skips the player's own row so its
		// singleton target stays bound, and re-resolves every other row's target by item id.
		for (int i = constants[7]; i < GameWorld.partyMembers.size(); ++i) {
			ListEntry item = (ListEntry) GameWorld.partyMembers.elementAt(i);
			if (item.itemId != Unit2.getInstance().characterId) {
				item.target = GameWorld.findUnit(item.itemId);
			}
		}
	}

	public static void clearTarget(int itemId) {
		if (guard != guard) {
			int value = guard;
		}
		for (int i = constants[7]; i < GameWorld.partyMembers.size(); ++i) {
			ListEntry item = (ListEntry) GameWorld.partyMembers.elementAt(i);
			// Only the first row with a matching item id is cleared, and any later duplicates keep
			// their target.
			if (item.itemId == itemId) {
				item.target = null;
				return;
			}
		}
	}

	private static void initStrings() {
		if (guard != guard) {
			int value = guard;
		}
		labelText = decodeString(new byte[]{});
	}

	// Decodes an obfuscated UTF-8 string whose last two bytes hold a checksum.
	private static String decodeString(byte[] encodedBytes) {
		if (guard != guard) {
			int value = guard;
		}
		int length = encodedBytes.length - 2;
		byte[] buffer = new byte[length];
		byte[] keyBytes = {};
		for (int i = 0; i < length; ++i) {
			buffer[i] = (byte) ((encodedBytes[i] & 0xff ^ (i * 13) & 0xff ^ keyBytes[(i * 7 + 3) & 0xf] & 0xff)
					- (keyBytes[i & 0xf] & 0xff) & 0xff);
		}
		int checksum = 0;
		for (int i = 0; i < length; ++i) {
			checksum = checksum * 31 + (buffer[i] & 0xff) & 0xffff;
		}
		int expectedChecksum = ((encodedBytes[length] & 0xff) << 8) | (encodedBytes[length + 1] & 0xff);
		if (checksum != expectedChecksum) {
			return "";
		}
		try {
			return new String(buffer, 0, length, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	// Unpacks four characters of the decoded text into each int.
	private static void initConstants() {
		if (guard != guard) {
			int value = guard;
		}
		String str = labelText;
		int count = str.length() / 4;
		constants = new int[count];
		for (int i = 0; i < count; ++i) {
			constants[i] = (str.charAt(i * 4) << 24) | (str.charAt(i * 4 + 1) << 16)
					| (str.charAt(i * 4 + 2) << 8) | str.charAt(i * 4 + 3);
		}
	}

	static {
		initStrings();
		initConstants();
	}
}
