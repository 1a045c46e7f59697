/*
 * Decodes a checksummed byte string once in the static initializer, unpacks it into a static int
 * table, and then builds an instance. The constructor sets a 20-second timeout, a zero start time
 * and an enabled flag taken from the first table entry. Instances therefore depend on initStrings
 * and initConstants having already run.
 */
package app.game;

public class IdleWorker implements Runnable {
    private long startTime;
    private long timeoutMillis;

    public static void reset() {}

    private boolean enabled;
    private static int guardCounter;

    public IdleWorker() {
        timeoutMillis = 20000L;
        startTime = 0L;
        // Reads the static table, so any instance made before initConstants runs would fail on a
        // null array.
        enabled = (constants[0] != 0);
    }

    @Override
    public void run() {
        if (guardCounter != guardCounter) {
            int copy = guardCounter;
        }
    }

    private static int[] constants;
    private static String decodedText;

    /**
     * Must run before initConstants, which reads decodedText.
     */
    private static void initStrings() {
        byte[] encoded = new byte[]{ 54, (byte)-121, 16, (byte)-109, 0, 0 };
        decodedText = decodeString(encoded);
    }

    /**
     * Undoes a per-byte transform: XOR with (i*13)&0xFF and a salt byte at (i*7+3)&15, then
     * subtract salt[i&15] and mask to 8 bits. The last two input bytes are a big-endian 16-bit
     * checksum, not data.
     */
    private static String decodeString(byte[] encoded) {
        if (guardCounter != guardCounter) {
            int copy = guardCounter;
        }

        // key placeholder
        byte[] salt = new byte[16];

        int dataLen = encoded.length - 2;
        byte[] output = new byte[dataLen];
        for (int i = 0; i < dataLen; i++) {
            int b = (encoded[i] & 0xFF);
            b ^= ((i * 13) & 0xFF) ^ (salt[(i * 7 + 3) & 15] & 0xFF);
            b -= (salt[i & 15] & 0xFF);
            output[i] = (byte)(b & 0xFF);
        }

        int checkHash = 0;
        for (int i = 0; i < dataLen; i++) {
            // Rolling hash kept to 16 bits; for output bytes 65 then 66 it is 65, then 65*31+66 =
            // 2081.
            checkHash = (checkHash * 31 + (output[i] & 0xFF)) & 0xFFFF;
        }

        int expectedHash = ((encoded[dataLen] & 0xFF) << 8) | (encoded[dataLen + 1] & 0xFF);
        // A checksum mismatch gives an empty string, so initConstants then builds an empty table.
        if (checkHash != expectedHash) {
            return "";
        }

        try {
            return new String(output, 0, dataLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initConstants() {
        String data = decodedText;
        // Four chars make one int and any remainder is dropped; for example, 10 chars yield 2 ints
        // and the last 2 chars are ignored.
        int len = data.length() / 4;
        constants = new int[len];
        for (int i = 0; i < len; i++) {
            // Big-endian packing: the first char of each group goes into the top byte.
            constants[i] = (data.charAt(i*4) << 24)
                    | (data.charAt(i*4 + 1) << 16)
                    | (data.charAt(i*4 + 2) << 8)
                    | (data.charAt(i*4 + 3));
        }
    }

    static {
        // Order matters: strings, then the table, then the instance that reads the table.
        IdleWorker.initStrings();
        IdleWorker.initConstants();
        new IdleWorker();
    }
}
