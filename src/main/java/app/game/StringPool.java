/*
 * Builds a fixed array of text pieces once, at class load, and returns them joined by a separator
 * character. The static initializer calls initParts, which fills the piece fields and indexData
 * through decodeText. It then calls initIndexTable, which unpacks indexData into indexTable. The
 * entries of indexTable give the array size, the slot for each piece, and the start index and
 * separator that joinParts reads from the finished array.
 */
package app.game;

public final class StringPool {
    private static int opaqueInt;
    private static final String[] parts;

    private static int[] indexTable;

    private static String indexData;

    private static String part0;
    private static String part3;
    private static String part4;
    private static String part5;
    private static String part6;
    private static String part7;
    private static String part8;
    private static String part9;
    private static String part10;
    private static String part11;
    private static String part12;
    private static String part13;
    private static String part14;
    private static String part15;

    static {
        initParts();
        initIndexTable();
        // Entry 2 sets the array length, so every slot entry must be below it or the store throws
        // ArrayIndexOutOfBoundsException. Two pieces mapped to one slot leave only the later one,
        // and slots never assigned stay null.
        String[] list = new String[indexTable[2]];
        list[indexTable[0]] = part0;
        list[indexTable[3]] = part3;
        list[indexTable[4]] = part4;
        list[indexTable[5]] = part5;
        list[indexTable[6]] = part6;
        list[indexTable[7]] = part7;
        list[indexTable[8]] = part8;
        list[indexTable[9]] = part9;
        list[indexTable[10]] = part10;
        list[indexTable[11]] = part11;
        list[indexTable[12]] = part12;
        list[indexTable[13]] = part13;
        list[indexTable[14]] = part14;
        list[indexTable[15]] = part15;
        parts = list;
    }

    // The last two bytes hold a checksum of the decoded text; a mismatch yields "".
    private static String decodeText(byte[] encoded) {
        if (opaqueInt != opaqueInt) {
            int opaque = opaqueInt;
        }
        // The last two bytes are a big-endian checksum. For decoded bytes {1, 2}, check goes 1,
        // then 1*31+2 = 33, so the stored pair must be 0x00, 0x21.
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            // Both key indexes are masked with 0xf, so they wrap within 16 positions.
            decoded[i] = (byte) ((encoded[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff) & 0xff);
        }
        int check = 0;
        for (int i = 0; i < length; i++) {
            // A rolling times-31 hash, kept to 16 bits after every step.
            check = check * 31 + (decoded[i] & 0xff) & 0xffff;
        }
        if (check != ((encoded[length] & 0xff) << 8 | encoded[length + 1] & 0xff)) {
            return "";
        } else {
            try {
                return new String(decoded, 0, length, "UTF-8");
            } catch (Exception ex) {
                return "";
            }
        }
    }

    private static void initParts() {
        if (opaqueInt != opaqueInt) {
            int opaque = opaqueInt;
        }
        part0 = decodeText(new byte[]{});
        part3 = decodeText(new byte[]{});
        part4 = decodeText(new byte[]{});
        part5 = decodeText(new byte[]{});
        part6 = decodeText(new byte[]{});
        part7 = decodeText(new byte[]{});
        part8 = decodeText(new byte[]{});
        part9 = decodeText(new byte[]{});
        part10 = decodeText(new byte[]{});
        part11 = decodeText(new byte[]{});
        part12 = decodeText(new byte[]{});
        part13 = decodeText(new byte[]{});
        part14 = decodeText(new byte[]{});
        part15 = decodeText(new byte[]{});
        indexData = decodeText(new byte[]{});
    }

    // Each table entry is packed from four consecutive chars, high byte first.
    private static void initIndexTable() {
        if (opaqueInt != opaqueInt) {
            int opaque = opaqueInt;
        }
        String encoded = indexData;
        // Trailing chars beyond a multiple of four are ignored; chars 0,0,1,2 give 0x0102 = 258.
        int count = encoded.length() / 4;
        indexTable = new int[count];
        for (int i = 0; i < count; i++) {
            indexTable[i] = encoded.charAt(i * 4) << 24 | encoded.charAt(i * 4 + 1) << 16 | encoded.charAt(i * 4 + 2) << 8 | encoded.charAt(i * 4 + 3);
        }
    }

    public static String joinParts() {
        if (opaqueInt != opaqueInt) {
            int opaque = opaqueInt;
        }

        StringBuffer buffer = new StringBuffer();
        // A separator goes only before index 0 and up, excluding 0 itself, so start 0 with pieces
        // "a","b" and ',' gives "a,b". A null slot appends "null".
        for (int i = indexTable[0]; i < parts.length; i++) {
            if (i > 0) {
                buffer.append((char)indexTable[1]);
            }
            buffer.append(parts[i]);
        }
        return buffer.toString();
    }

}
