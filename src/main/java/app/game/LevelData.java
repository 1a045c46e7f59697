/*
 * Holds one level's assets and layout: images, frame byte data, animation bounds, frame parts and
 * a raw data block, plus small type and size fields that callers fill in. The only logic sets kind
 * from a static table, which the static initializer builds by decoding a byte array into
 * tableSource and then unpacking it.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class LevelData {
    private static int guard;
    public String name;
    public Image[] images;
    public byte[][] frames;
    public Bounds[] animations;
    public byte kind;
    public byte tag;
    public short count;
    public int size;
    public byte extra;
    public FrameData[] parts;
    public byte layer;
    public byte[] data;
    private static int[] table;
    private static String tableSource;

    public LevelData() {
        // kind defaults to the first table entry; the table exists before any constructor runs
        // because the static block fills it.
        this.kind = (byte) table[0];
    }

    private static String decryptString(byte encrypted[]) {
        if (guard != guard) {
            int n = guard;
        }
        int len = encrypted.length - 2;
        byte decrypted[] = new byte[len];
        byte key[] = new byte[]{};
        for (int i = 0; i < len; i++) {
            // Each byte is XORed with its index times 13 and a key byte, then has another key byte
            // subtracted; a 16-bit times-31 checksum compared against the trailing two bytes
            // guards the result, and a mismatch gives an empty string.
            decrypted[i] = (byte) ((int) ((int) ((int) encrypted[i] & 0xFF ^ i * 13 & 0xFF) ^ ((int) key[i * 7 + 3 & 0xF] & 0xFF)) - ((int) key[i & 0xF] & 0xFF) & 0xFF);
        }
        int computed = 0;
        for (int i2 = 0; i2 < len; i2++) {
            computed = computed * 31 + ((int) decrypted[i2] & 0xFF) & 0xFFFF;
        }
        int stored = ((int) encrypted[len] & 0xFF) << 8 | (int) encrypted[len + 1] & 0xFF;
        if (computed != stored) {
            return "";
        }
        try {
            return new String(decrypted, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void populateTable() {
        if (guard != guard) {
            int n = guard;
        }
        int size = LevelData.tableSource.length() / 4;
        LevelData.table = new int[size];
        for (int i = 0; i < size; i++) {
            // Four characters per int, high byte first.
            LevelData.table[i] = LevelData.tableSource.charAt(i * 4) << 24 | LevelData.tableSource.charAt(i * 4 + 1) << 16 | LevelData.tableSource.charAt(i * 4 + 2) << 8 | LevelData.tableSource.charAt(i * 4 + 3);
        }
    }

    private static void populateStrings() {
        if (guard != guard) {
            int n = guard;
        }
        LevelData.tableSource = LevelData.decryptString(new byte[]{-73, 36, 127, 90, 0, 0});
    }

    static {
        // Decoding must come first, since populateTable reads tableSource.
        populateStrings();
        populateTable();
    }
}
