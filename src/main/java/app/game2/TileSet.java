/*
 * Plain data holder whose public fields, for callers to fill, carry a kind, label, width, count,
 * flags, level, a raw payload, mesh layers, images, bounds items and a palette. Its only logic is
 * the static setup that supplies the default for mode.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class TileSet {
    private static int[] numericKeys; private static String packedKeys; private static int opaqueGuard;
    public byte kind;
    public String label;
    public short width;
    public int count;
    public byte flags;
    public byte level;
    public byte[] payload;
    public MeshData[] layers;
    public Image[] images;
    public Bounds[] items;
    /**
     * Instance field initialisers run after the static block, so numericKeys is already filled
     * when mode takes its default from the first constant.
     */
    public byte mode = (byte) numericKeys[0];
    public byte[][] palette;

    static {
        initStrings(); initKeys();
    }

    // Unpacks four chars of the packed string into each int.
    private static void initKeys() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        String packed = packedKeys;
        // Chars left over past a multiple of four are dropped: ten chars yield two ints.
        int n = packed.length() / 4;
        numericKeys = new int[n];
        for (int i = 0; i < n; ++i) {
            numericKeys[i] = (packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8 | packed.charAt(i * 4 + 3));
        }
    }

    // Decodes an embedded string; yields "" when the trailing checksum does not match.
    private static String decodeString(byte[] data) {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; ++i) {
            decoded[i] = (byte)((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int j = 0; j < length; ++j) {
            checksum = checksum * 31 + (decoded[j] & 255) & 65535;
        }
        if (checksum != ((data[length] & 255) << 8 | (data[length + 1] & 255))) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        // Four data bytes followed by a two-byte checksum trailer, which decodeString checks
        // before returning the text that initKeys then unpacks.
        byte[] data = new byte[6];
        data[0] = -73;
        data[1] = 36;
        data[2] = 127;
        data[3] = 90;
        packedKeys = decodeString(data);
    }
}
