/*
 * Builds a fixed-size array of Slot entries whose length is chosen by a kind code. The codes and
 * lengths come from an int table filled by the static initializer when the class loads.
 * initStrings must run before initNumbers, because initNumbers unpacks the char pool that
 * initStrings stores in numberPool.
 */
package app.game2;

public final class EntryTable {
    private static int[] numbers;
    public Slot[] entries;
    private static int guard;
    private static String numberPool;

    static {
        initStrings();
        initNumbers();
    }

    /**
     * Each test runs on its own, so a kind that matches no code leaves entries null. If two codes
     * are equal, the last matching branch sets the size. Kind 0 is compared as a literal; every
     * other code is read from the table.
     */
    public EntryTable(int kind) {
        if (kind == 0) {
            entries = new Slot[numbers[0]];
        }
        if (kind == numbers[1]) {
            entries = new Slot[numbers[2]];
        }
        if (kind == numbers[3]) {
            entries = new Slot[numbers[4]];
        }
        if (kind == numbers[5]) {
            entries = new Slot[numbers[3]];
        }
    }

    // Unpacks the integer constants, four chars per value
    private static void initNumbers() {
        // Always false
        if (guard != guard) {
            int value = guard;
        }
        String pool = numberPool;
        // Chars beyond the last full group of four are ignored; for example, a 9-char pool yields
        // 2 values.
        int count = pool.length() / 4;
        numbers = new int[count];
        for (int index = 0; index < count; index++) {
            // Each char is treated as one byte of a big-endian int. For example, chars 0,0,1,44
            // give 1<<8 | 44 = 300. Because charAt returns 16 bits, a char above 255 spills into
            // the neighbouring byte under the OR.
            numbers[index] = pool.charAt(index * 4) << 24 | pool.charAt(index * 4 + 1) << 16
                    | pool.charAt(index * 4 + 2) << 8 | pool.charAt(index * 4 + 3);
        }
    }

    private static void initStrings() {
        if (guard != guard) {
            int value = guard;
        }
        numberPool = decode(new byte[]{});
    }

    // Decodes an encrypted string; the last two bytes hold a checksum, an empty string is returned on mismatch
    private static String decode(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        // The last two bytes are not decoded; they hold the expected checksum.
        int length = data.length - 2;
        byte[] out = new byte[length];
        byte[] key = {};
        for (int index = 0; index < length; index++) {
            // Each output byte is XORed with index*13 and one key byte, then has a second key byte
            // subtracted, modulo 256. Masking the key index with 0xf means only the first sixteen
            // key bytes are ever used.
            out[index] = (byte) ((data[index] & 0xff ^ index * 13 & 0xff ^ key[index * 7 + 3 & 0xf] & 0xff)
                    - (key[index & 0xf] & 0xff) & 0xff);
        }
        int checksum = 0;
        for (int index = 0; index < length; index++) {
            // This is a rolling hash kept to 16 bits. For decoded bytes 65,66 it gives 65, then
            // 65*31+66 = 2081, which must equal the stored pair 0x08,0x21.
            checksum = checksum * 31 + (out[index] & 0xff) & 0xffff;
        }
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
