/*
 * Stores a map object's position, active time, kind and hit flags, and tests the position against
 * the view rectangle kept in GameState. A static block first decodes a packed text and then
 * unpacks it into an int table. The constructor and isOnScreen read their values from that table,
 * so the block must finish before either can run.
 */
package unnamed;

public final class MapObject {
    public int x;
    public int y;
    public int activeTime;
    public int kind;
    public byte hitFlags;

    private static int guard;
    private static int[] constants;
    private static String constantData;
    public static GameEntity sharedSprite;


    static {
        // initStrings must run first because initConstants reads the constantData it sets.
        initStrings();
        initConstants();
    }

    public MapObject(final int x, final int y) {
        this.activeTime = constants[0];
        this.hitFlags = (byte) constants[0];
        this.x = x;
        this.y = y;
    }

    private static String decodeText(byte[] encoded) {
        if (guard != guard) {
            int guard = MapObject.guard;
        }
        // The last two bytes of the input hold a big-endian checksum, so only the bytes before
        // them are decoded.
        int len = encoded.length - 2;
        byte[] buf = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; ++i) {
            buf[i] = (byte) (((encoded[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[((i * 7) + 3) & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        int hash = 0;
        for (int i = 0; i < len; ++i) {
            // Rolling hash kept to 16 bits: bytes {1, 2} give 0*31+1 = 1, then 1*31+2 = 33.
            hash = (hash * 31 + (buf[i] & 0xFF)) & 0xFFFF;
        }
        int checksum = ((encoded[len] & 0xFF) << 8) | (encoded[len + 1] & 0xFF);
        // A checksum mismatch yields an empty string rather than an exception.
        if (hash != checksum) return "";
        try {
            return new String(buf, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public final boolean isOnScreen() {
        if (guard != guard) {
            int guard = MapObject.guard;
        }
        // Each bound of the view rectangle, plus the extra bottom margin constants[1], and a
        // sharedSprite in state constants[2], returns the constants[0] result; only an object
        // passing all checks returns the constants[3] result.
        if (this.x < GameState.viewX) return constants[0] != 0;
        if (this.x > GameState.viewX + GameState.viewWidth) return constants[0] != 0;
        if (this.y < GameState.viewY) return constants[0] != 0;
        if (this.y > GameState.viewY + GameState.viewHeight + constants[1]) return constants[0] != 0;
        if (MapObject.sharedSprite != null && MapObject.sharedSprite.state == constants[2])
            return constants[0] != 0;
        return constants[3] != 0;
    }

    private static void initConstants() {
        if (guard != guard) {
            int guard = MapObject.guard;
        }
        String raw = constantData;
        int count = raw.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; ++i) {
            // Packs four chars big-endian into one int; chars 0,0,1,2 give (1<<8)|2 = 258, and
            // leftover chars past a multiple of four are ignored.
            constants[i] = raw.charAt(i * 4) << 24 | raw.charAt(i * 4 + 1) << 16 | raw.charAt(i * 4 + 2) << 8 | raw.charAt(i * 4 + 3);
        }
    }

    private static void initStrings() {
        if (guard != guard) {
            int guard = MapObject.guard;
        }
        constantData = decodeText(new byte[]{});
    }
}
