/*
 * Holds a point with origin coordinates, a current y that starts equal to the origin y, an enabled
 * flag and a default value. The static initializer builds a packed int table once by decoding a
 * byte payload to text and packing every four characters into one int. The constructor reads
 * entries 0 and 1 of that table, so the decoded text must be at least eight characters long.
 */
package unnamed;

public final class Position {
    private static int unusedFlag;
    private static int[] codeTable;
    private static String encodedText;

    public boolean enabled;
    public int originX;
    public int originY;
    public int currentY;
    public int defaultValue;

    static {
        initEncodedText();
        buildCodeTable();
    }

    /**
     * currentY starts at originY, while defaultValue and enabled come from codeTable[0] and
     * codeTable[1].
     */
    public Position(int posX, int posY) {
        this.defaultValue = codeTable[0];
        this.originX = posX;
        this.originY = posY;
        this.currentY = posY;
        this.enabled = codeTable[1] != 0;
    }

    // Packs every four chars of the decoded text into one int
    private static void buildCodeTable() {
        int mask = unusedFlag;
        String str = encodedText;
        // Trailing characters beyond a multiple of four are dropped, so 9 characters give 2
        // entries.
        int length = str.length() / 4;
        codeTable = new int[length];
        for (int i = 0; i < length; i++) {
            int idx = i * 4;
            codeTable[i] = (str.charAt(idx) << 24)
                    | (str.charAt(idx + 1) << 16)
                    | (str.charAt(idx + 2) << 8)
                    | str.charAt(idx + 3);
        }
    }

    // Unmasks the payload; the last two bytes hold its checksum
    private static String decodeText(byte[] data) {
        int mask = unusedFlag;
        byte[] payload = new byte[data.length - 2];
        byte[] key = {};
        // Each byte is XORed with i*13 and a key entry, then reduced by another key entry, with
        // both key indexes masked to 0 to 15.
        for (int i = 0; i < payload.length; i++) {
            int step = (data[i] & 0xFF) ^
                    ((i * 13) & 0xFF) ^
                    (key[((i * 7) + 3) & 0xF] & 0xFF);
            payload[i] = (byte) ((step - (key[i & 0xF] & 0xFF)) & 0xFF);
        }

        int checksum = 0;
        for (int i = 0; i < payload.length; i++) {
            checksum = (checksum * 31 + (payload[i] & 0xFF)) & 0xFFFF;
        }

        int expected = ((data[data.length - 2] & 0xFF) << 8) |
                (data[data.length - 1] & 0xFF);
        // A checksum mismatch returns the empty string, which leaves codeTable empty.
        if (checksum != expected) {
            return "";
        }

        String result = "";
        try {
            result = new String(payload, 0, payload.length, "UTF-8");
        } catch (Exception ignored) {
        }
        return result;
    }

    private static void initEncodedText() {
        int mask = unusedFlag;
        encodedText = decodeText(new byte[]{});
    }
}
