/*
 * Holds a sprite resource's raw bytes, palette, per-frame byte arrays, size and parts. The static
 * initializer decodes a string and unpacks it into constants before any instance is built. This
 * order is needed because the constructor sizes frames from constants[0] and sets compressed from
 * whether constants[1] is nonzero.
 */
package app.game;

public final class Resource {
    public SyncVector buffer = new SyncVector();
    public byte[] data;
    public byte[] palette;
    public byte[][] frames;
    public int sizeX;
    public int sizeY;
    public SpriteManager[] parts;
    public boolean compressed;
    private static int[] constants;
    private static String constantString;
    private static int opaqueGuard;

    static {
        initStrings();
        initConstants();
    }

    public Resource() {
        new SyncVector();
        // Only the outer dimension is allocated; each frame row stays null until assigned.
        this.frames = new byte[constants[0]][];
        this.compressed = constants[1] != 0;
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        constantString = decodeString(new byte[]{});
    }

    // Unpacks four chars per int into the constant table.
    private static void initConstants() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        String str = constantString;
        int length = str.length() / 4;
        constants = new int[length];

        for (int i = 0; i < length; ++i) {
            // Four chars form one big-endian int; trailing chars beyond a multiple of four are
            // ignored.
            constants[i] = str.charAt(i * 4) << 24 | str.charAt(i * 4 + 1) << 16 | str.charAt(i * 4 + 2) << 8 | str.charAt(i * 4 + 3);
        }

    }

    // Returns an empty string when the trailing checksum does not match.
    private static String decodeString(byte[] bytes) {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        // Payload is everything except the final two bytes, which carry the expected 16-bit
        // checksum.
        int length = bytes.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};

        int checksum;
        for (checksum = 0; checksum < length; ++checksum) {
            // Undoes the per-index XOR with (index * 13) and a key byte, then subtracts a second
            // key byte mod 256.
            decoded[checksum] = (byte)((bytes[checksum] & 255 ^ checksum * 13 & 255 ^ key[checksum * 7 + 3 & 15] & 255) - (key[checksum & 15] & 255) & 255);
        }

        checksum = 0;

        for (int i = 0; i < length; ++i) {
            // Hash of the decoded payload, multiplied by 31 per byte and kept to 16 bits.
            checksum = checksum * 31 + (decoded[i] & 255) & '\uffff';
        }

        // On a mismatch or failed UTF-8 conversion the result is empty, which leaves constants
        // with zero length.
        if (checksum != ((bytes[length] & 255) << 8 | bytes[length + 1] & 255)) {
            return "";
        } else {
            try {
                return new String(decoded, 0, length, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
    }
}
