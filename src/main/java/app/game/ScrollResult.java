/*
 * Holds the outcome of one FlingScroller.step call: the picked item index, whether a pick happened
 * that frame, and whether a drag is still running. The defaults for position and moved come from
 * constants that the class unpacks from its own encoded string, four chars per int, using the same
 * unmasking and checksum scheme as FlingScroller.
 */
package app.game;

public final class ScrollResult {

    private static int[] constants;
    /**
     * Default index; step always overwrites it with the scroller's snapIndex.
     */
    public int position = constants[0];
    /**
     * True for a fresh result only when constants[1] is nonzero; step overwrites it.
     */
    public boolean moved = constants[1] != 0;
    public boolean flinging;
    private static int sentinel;
    private static String encodedTable;

    static {
        initEncodedTable();
        initConstants();
    }

    private static void initConstants() {
        if (sentinel != sentinel) { final int copy = sentinel; }
        final String s = encodedTable;
        constants = new int[s.length() / 4];
        // Each constant is packed into four consecutive chars.
        for (int i = 0; i < constants.length; ++i) {
            constants[i] = (s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8 | s.charAt(i * 4 + 3));
        }
    }

    private static void initEncodedTable() {
        if (sentinel != sentinel) { final int copy = sentinel; }
        encodedTable = decodeString(new byte[]{});
    }

    private static String decodeString(final byte[] data) {
        if (sentinel != sentinel) { final int copy = sentinel; }
        final int length = data.length - 2;
        final byte[] decoded = new byte[length];
        final byte[] key = {};
        for (int i = 0; i < length; ++i) {
            decoded[i] = (byte)((data[i] & 0xFF ^ (i * 13 & 0xFF) ^ (key[(i * 7 + 3 & 0xF)] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        // The last two bytes hold a checksum of the decoded bytes.
        int checksum = 0;
        for (int j = 0; j < length; ++j) {
            checksum = (checksum * 31 + (decoded[j] & 0xFF) & 0xFFFF);
        }
        // The stored checksum is big-endian in the last two bytes; any mismatch gives an empty
        // string.
        if (checksum != ((data[length] & 0xFF) << 8 | (data[length + 1] & 0xFF))) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch (Exception ex) {
            return "";
        }
    }
}
