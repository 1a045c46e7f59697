/*
 * Holds raw image bytes, palette, size, per-frame byte arrays and image parts for a sprite. As in
 * the other classes here, a static block decodes a checksummed text and unpacks it four chars per
 * int into a constants table. The constructor reads that table, using constants[0] for the number
 * of frame slots and constants[1] for the alpha flag.
 */
package unnamed;

public final class Sprite3 {
    public byte[] data;
    public boolean hasAlpha;
    public int width;
    public int height;
    public SyncVector lock;
    public byte[] palette;
    public byte[][] frames;
    public ImageCache[] parts;


    private static int guard;
    private static int[] constants;
    private static String constantData;


    static {
        // Order matters: initConstants parses the constantData string that initStrings assigns.
        initStrings();
        initConstants();
    }

    private static void initStrings() {
        if (guard != guard) {
            int guard = Sprite3.guard;
        }
        constantData = decodeText(new byte[]{});
    }

    private static void initConstants() {
        if (guard != guard) {
            int guard = Sprite3.guard;
        }
        String raw = constantData;
        int count = raw.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; ++i) {
            // Chars 0,0,1,2 produce 258; a string length of 10 yields two ints and skips the final
            // two chars.
            constants[i] = raw.charAt(i * 4) << 24 | raw.charAt(i * 4 + 1) << 16 | raw.charAt(i * 4 + 2) << 8 | raw.charAt(i * 4 + 3);
        }
    }

    public Sprite3() {
        this.lock = new SyncVector();
        new SyncVector();
        // Only the outer frame array is allocated; each slot stays null until filled elsewhere.
        this.frames = new byte[constants[0]][];
        this.hasAlpha = constants[1] != 0;
    }

    private static String decodeText(byte[] encoded) {
        if (guard != guard) {
            int guard = Sprite3.guard;
        }
        // The final two bytes are the stored 16-bit checksum compared against the base-31 hash of
        // the decoded bytes.
        int len = encoded.length - 2;
        byte[] buf = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; ++i) {
            buf[i] = (byte) (((encoded[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[((i * 7) + 3) & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        int hash = 0;
        for (int i = 0; i < len; ++i) {
            hash = (hash * 31 + (buf[i] & 0xFF)) & 0xFFFF;
        }
        int checksum = ((encoded[len] & 0xFF) << 8) | (encoded[len + 1] & 0xFF);
        if (hash != checksum) return "";
        try {
            return new String(buf, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
