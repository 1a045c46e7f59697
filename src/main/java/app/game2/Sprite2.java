/*
 * Draws one image at a grid cell. The constructor turns a column and row into pixel coordinates,
 * and draw fetches the image from TileMap.currentMap by the sprite's key. Every coordinate, and
 * the anchor passed to drawImage, comes from an int table that the static initializer builds: it
 * first decodes a text table, then packs that text into ints.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class Sprite2 {
    /**
     * Map key, looked up as its decimal string.
     */
    public int key;
    private int x;
    private int y;
    private static String encodedTable;
    private static int[] constants;
    private static int guard;
    public Sprite2(int column, int row) {
        // Position is linear in the cell: x = column*constants[0] + constants[1], and y =
        // row*constants[0] + constants[0] + constants[2], so y carries one more cell step than row
        // alone gives.
        this.x = column * constants[0] + constants[1];
        this.y = row * constants[0] + constants[0] + constants[2];
    }

    public final void draw(ScaledGraphics scaledGraphics) {
        switch (guard) {
        }
        // Nothing is drawn when MainCanvas.lowSpec is set, or when the map has no entry for this
        // key.
        if (!MainCanvas.lowSpec) {
            if (this.getImage() != null) {
                scaledGraphics.drawImage((Image) this.getImage(), this.x, this.y, constants[3]);
            }
        }
    }

    private Object getImage() {
        switch (guard) {
        }
        // The lookup uses the decimal string of key, so key 12 reads entry "12".
        Object obj = TileMap.currentMap.get(String.valueOf(this.key));
        return (obj != null) ? obj : null;
    }

    // Decodes a byte table whose last two bytes hold a checksum; returns "" if it does not match.
    private static String decodeText(byte[] encoded) {
        switch (guard) {
        }
        int len = encoded.length - 2;
        byte[] buf = new byte[len];
        byte[] key = new byte[0];
        for (int i = 0; i < len; i++) {
            // Each byte is XORed with i*13 and with one key byte, then reduced by a second key
            // byte; both key indices wrap at 16 through & 15.
            buf[i] = (byte) ((((encoded[i] & 255) ^ ((i * 13) & 255)) ^ (key[((i * 7) + 3) & 15] & 255)) - (key[i & 15] & 255));
        }
        int sum = 0;
        for (int i2 = 0; i2 < len; i2++) {
            // The checksum is a base-31 rolling hash kept to 16 bits, compared big-endian with the
            // two trailing bytes.
            sum = ((sum * 31) + (buf[i2] & 255)) & 65535;
        }
        if (sum != ((encoded[len] & 255) << 8) + (encoded[len + 1] & 255)) {
            return "";
        }
        try {
            return new String(buf, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Packs every four characters of the decoded table into one int.
    private static void initConstants() {
        switch (guard) {
        }
        String s = encodedTable;
        constants = new int[(s.length() / 4)];
        for (int i = 0; i < constants.length; i++) {
            // The four chars are shifted into positions 24, 16, 8 and 0 and ORed together; integer
            // division drops any 1 to 3 trailing chars.
            constants[i] = (s.charAt(i * 4) << 24) | (s.charAt((i * 4) + 1) << 16) | (s.charAt((i * 4) + 2) << 8) | s.charAt((i * 4) + 3);
        }
    }

    static {
        // initConstants reads encodedTable, so it must run after initEncodedTable.
        initEncodedTable();
        initConstants();
    }

    private static void initEncodedTable() {
        switch (guard) {
        }
        encodedTable = decodeText(new byte[0]);
    }
}
