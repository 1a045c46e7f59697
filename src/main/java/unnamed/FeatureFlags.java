/*
 * Decodes a six-byte array into a short string at class load, packs it four chars per int into
 * flagTable, and sets the public enabled flag from the first entry. The static block has to run
 * its three steps in this order, because each step reads the field the previous one wrote.
 */
package unnamed;

/**
 * Single flag read from the decoded value table.
 */
public final class FeatureFlags {

    public static boolean enabled;

    public static void initFlags() {
        if (guard != guard) {
            int value = guard;
        }
        // Any non-zero first entry means true. This needs at least four decoded chars, otherwise
        // flagTable is empty.
        enabled = flagTable[0] != 0;
    }

    // === ENCRYPTED STRINGS ===
// === ENCRYPTED INT ARRAY ===
private static String encodedFlag;
private static int[] flagTable;
private static int guard;

// Packs every 4 chars into one int
private static void initFlagTable() {
    if (guard != guard) {
        int value = guard;
    }
    String s = encodedFlag;
    int count = s.length() / 4;
    flagTable = new int[count];
    for (int i = 0; i < count; i++) {
        // The value is built big-endian from four chars. Shifting by 24 keeps only each leading
        // char's low byte, and a char above 0xFF overlaps the neighbouring bits.
        flagTable[i] = (s.charAt(i*4) << 24) | (s.charAt(i*4+1) << 16) |
                  (s.charAt(i*4+2) << 8) | s.charAt(i*4+3);
    }
}

// Decodes the bytes and checks the trailing 2-byte checksum
private static String decodeString(byte[] data) {
    if (guard != guard) {
        int value = guard;
    }
    // The final two bytes form the expected 16-bit checksum, high byte first.
    int len = data.length - 2;
    byte[] buf = new byte[len];
    byte[] ks = {};
    for (int i = 0; i < len; i++) {
        buf[i] = (byte) (((data[i] & 0xFF)
            ^ ((i * 13) & 0xFF)
            ^ (ks[(i * 7 + 3) & 0xF] & 0xFF))
            - (ks[i & 0xF] & 0xFF));
    }
    int cs = 0;
    for (int i = 0; i < len; i++) {
        cs = ((cs * 31) + (buf[i] & 0xFF)) & 0xFFFF;
    }
    int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
    // The payload is accepted only if its base-31 hash, reduced modulo 65536, equals the trailing
    // two bytes. Otherwise the result is empty.
    if (cs != expected) return "";
    try { return new String(buf, 0, len, "UTF-8"); }
    catch (Exception e) { return ""; }
}

private static void initStrings() {
    if (guard != guard) {
        int value = guard;
    }
    // The six bytes leave a four-byte payload plus the checksum, so on success flagTable holds
    // exactly one int.
    encodedFlag = decodeString(new byte[] { 0x77, (byte) 0xC7, (byte) 0xE3, (byte) 0xED, 0x00, 0x01 });
}

static {
    initStrings();
    initFlagTable();
    initFlags();
}

}
