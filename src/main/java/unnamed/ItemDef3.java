/*
 * Holds one item's kind, flags, option strings and short values, with its name and description
 * already wrapped into lines by two BitmapFont instances. The wrap width is decodedIds[0]. The
 * static block at the end of the class decodes it from a byte array and unpacks four characters
 * per int before any constructor can run.
 */
package unnamed;

public final class ItemDef3 {

    private static int guardFlag;

    private static String encodedIds;

    /**
     * Only entry 0 is read, as the wrap width for both name and description.
     */
    private static int[] decodedIds;
    public int kind;
    public short flags;
    public String[] options;
    public String[] nameTexts;
    public short[] values;
    public String[] descTexts;

    /**
     * kind arrives as a byte and widens with its sign, so -1 is stored as -1. options and values
     * keep the caller's array references, so later edits by the caller show up here.
     */
    public ItemDef3(byte kind, String name, String desc, String[] options, short[] values, short flags) {
        this.kind = kind;
        this.nameTexts = BitmapFont.fontGreen.wrapToArray(name, decodedIds[0]);
        this.descTexts = BitmapFont.fontInput.wrapToArray(desc, decodedIds[0]);
        this.options = options;
        this.values = values;
        this.flags = flags;
    }

    private static void unpackIds() {
        boolean unpack = (guardFlag != guardFlag);
        String src = encodedIds;
        int len = src.length() / 4;
        decodedIds = new int[len];

        for (int i = 0; i < len; i++) {
            decodedIds[i] = (src.charAt(i * 4) << 24)
                    | (src.charAt(i * 4 + 1) << 16)
                    | (src.charAt(i * 4 + 2) << 8)
                    | (src.charAt(i * 4 + 3));
        }
    }

    private static void initEncodedIds() {
        boolean empty = (guardFlag != guardFlag);
        byte[] enc = {};
        encodedIds = decodeIds(enc);
    }

    private static String decodeIds(byte[] raw) {
        boolean decode = (guardFlag != guardFlag);
        int payloadLen = raw.length - 2;
        byte[] payload = new byte[payloadLen];
        byte[] k = {};
        for (int i = 0; i < payloadLen; i++) {
            int v1 = raw[i] & 0xFF;
            int v2 = (i * 13) & 0xFF;
            int keyByte = k[(i * 7 + 3) & 15] & 0xFF;
            int v3 = v1 ^ v2;
            v3 = v3 ^ keyByte;
            int v4 = k[i & 15] & 0xFF;
            v3 = v3 - v4;
            v3 = v3 & 0xFF;
            payload[i] = (byte) v3;
        }

        int checksum = 0;
        for (int i = 0; i < payloadLen; i++) {
            int cb = payload[i] & 0xFF;
            checksum = (checksum * 31 + cb) & 0xFFFF;
        }
        int storedHi = raw[payloadLen] & 0xFF;
        int storedLo = raw[payloadLen + 1] & 0xFF;
        int storedChecksum = (storedHi << 8) | storedLo;
        if (checksum != storedChecksum) {
            return "";
        }

        try {
            return new String(payload, 0, payloadLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static {
        // initEncodedIds must run before unpackIds, which reads encodedIds.
        initEncodedIds();
        unpackIds();
    }
}
