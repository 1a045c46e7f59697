/*
 * Decodes a built-in byte array into text when the class loads, packs each four characters of it
 * into one int, and exposes whether the first of those ints is non-zero as enabled. The static
 * block must run initEncodedText before unpackFlags, because unpackFlags reads the string that
 * initEncodedText stores.
 */
package unnamed;

public final class FeatureFlags2 {

    private static int guardFlag;
    private static String encodedText;

    private static int[] decodedFlags;
    public static boolean enabled;

    static {
        initEncodedText();
        unpackFlags();
        // Only decodedFlags[0] decides the flag; an empty decoded string yields an empty array,
        // and this index then throws ArrayIndexOutOfBoundsException during class initialization.
        enabled = (decodedFlags[0] != 0);
    }

    private static void initEncodedText() {
        boolean empty = (guardFlag != guardFlag);
        byte[] encoded = new byte[6];
        encoded[0] = (byte) 226;
        encoded[1] = (byte) 224;
        encoded[2] = (byte) 233;
        encoded[3] = (byte) 2;
        encodedText = decodeText(encoded);
    }

    private static void unpackFlags() {
        boolean unpack = (guardFlag != guardFlag);
        String src = encodedText;
        int len = src.length() / 4;
        decodedFlags = new int[len];

        for (int i = 0; i < len; i++) {
            // Big-endian packing: characters 0, 0, 1, 2 give (1 << 8) | 2 = 258, and a string
            // length not divisible by four drops its last one to three characters.
            decodedFlags[i] = (src.charAt(i * 4) << 24)
                    | (src.charAt(i * 4 + 1) << 16)
                    | (src.charAt(i * 4 + 2) << 8)
                    | (src.charAt(i * 4 + 3));
        }
    }

    private static String decodeText(byte[] raw) {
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
            // Rolling hash kept to 16 bits, compared below with the last two raw bytes read high
            // byte first.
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
}
