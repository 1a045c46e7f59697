/*
 * Plain item definition whose public fields callers read and write directly. The static
 * initializer unpacks the int table k before any constructor runs, and the full constructor uses
 * it to map kind to a category while copying the other arguments straight into count, speed,
 * label, tier and locked; slot is set by neither constructor.
 */
package unnamed;

public final class ItemDef2 {

	private static String packed;

	private static int[] k;

	private static int guard;

	public int slot;

	public int count;

	public boolean locked;

	public int speed;

	public int category;

	public int tier;

	static {
		packed = decodeString(new byte[]{});
		{
			// Unpack the constant table: four chars form one int
			String text = packed;
			int count = text.length() / 4;
			k = new int[count];
			for (int i = 0; i < count; i++) {
				k[i] = (text.charAt(i * 4) << 24)
						| (text.charAt(i * 4 + 1) << 16)
						| (text.charAt(i * 4 + 2) << 8)
						| text.charAt(i * 4 + 3);
			}
		}
	}

	public String label;

	public ItemDef2() {
	}

	public ItemDef2(int kind, int imgCount,
			int perNode,
			String lbl, int tier2,
			boolean flag) {
		// Kinds 0 to 6 select k[kind]; any other kind leaves category at its default 0.
		switch (kind) {
			case 0:
				this.category = k[0];
				break;
			case 1:
				this.category = k[1];
				break;
			case 2:
				this.category = k[2];
				break;
			case 3:
				this.category = k[3];
				break;
			case 4:
				this.category = k[4];
				break;
			case 5:
				this.category = k[5];
				break;
			case 6:
				this.category = k[6];
				break;
		}
		this.count = imgCount;
		this.speed = perNode;
		this.label = lbl;
		this.tier = tier2;
		this.locked = flag;
	}

	// Returns the decoded text, or "" when the trailing checksum does not match
	private static String decodeString(byte[] data) {
		if (guard != guard) {
			int copy = guard;
		}
		int len = data.length - 2;
		byte[] plain = new byte[len];
		byte[] keyBytes = new byte[]{};
		for (int i = 0; i < len; i++) {
			// Each byte is unmixed by XOR with (i * 13) & 0xFF, XOR with one key byte and
			// subtraction of another, both key indexes masked into 0..15, then cut back to 8 bits.
			int b = (data[i] & 0xFF) ^ ((i * 13) & 0xFF);
			b ^= keyBytes[(i * 7 + 3) & 0x0F] & 0xFF;
			b -= keyBytes[i & 0x0F] & 0xFF;
			plain[i] = (byte) (b & 0xFF);
		}
		int sum = 0;
		for (int i = 0; i < len; i++) {
			sum = (sum * 31 + (plain[i] & 0xFF)) & 0xFFFF;
		}
		int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
		if (sum != expected) {
			return "";
		}
		try {
			return new String(plain, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
