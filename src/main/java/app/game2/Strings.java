/*
 * Builds a static string table when the class loads. initEntries decodes fourteen entries and the
 * packed number text. initKeys turns that text into ints, and the static block sizes the array
 * from the first int and places each entry at the slot given by the next fourteen ints.
 */
package app.game2;

/** Table of strings decoded at class load. The size of {@link #table} and
    the slot of each entry come from a packed number table decoded with them. */
public class Strings {
    /**
     * Assigned only after all fourteen slots are filled.
     */
    public static String[] table;
    private static String entry10;
    private static String entry9;
    private static String entry6;
    private static String entry2;
    private static String entry3;
    private static int guard;
    private static String entry12;
    private static String entry1;
    private static String entry14;
    private static String entry4;
    private static String entry13;
    private static String entry5;
    private static String entry11;
    private static String entry7;
    private static String entry8;
    private static int[] keys;
    private static String encodedKeys;

    static {
        // initEntries must run first, because initKeys reads encodedKeys.
        initEntries();
        initKeys();
        // Slots not named by keys[1] to keys[14] stay null, and if two of those ints match, the
        // later entry overwrites the earlier one.
        String[] tmp = new String[keys[0]];
        tmp[keys[1]] = entry1;
        tmp[keys[2]] = entry2;
        tmp[keys[3]] = entry3;
        tmp[keys[4]] = entry4;
        tmp[keys[5]] = entry5;
        tmp[keys[6]] = entry6;
        tmp[keys[7]] = entry7;
        tmp[keys[8]] = entry8;
        tmp[keys[9]] = entry9;
        tmp[keys[10]] = entry10;
        tmp[keys[11]] = entry11;
        tmp[keys[12]] = entry12;
        tmp[keys[13]] = entry13;
        tmp[keys[14]] = entry14;
        table = tmp;
    }

    private static void initKeys() {
        if (guard != guard) {
            int value = guard;
        }
        String enc = encodedKeys;
        // Each int comes from four characters, high byte first, and characters beyond a multiple
        // of four are dropped.
        int numKeys = enc.length() / 4;
        keys = new int[numKeys];
        for (int i = 0; i < numKeys; i++) {
            keys[i] = enc.charAt(i * 4) << 24 |
                      enc.charAt(i * 4 + 1) << 16 |
                      enc.charAt(i * 4 + 2) << 8 |
                      enc.charAt(i * 4 + 3);
        }
    }

    private static void initEntries() {
        if (guard != guard) {
            int value = guard;
        }
        entry1 = decryptString(new byte[] {});
        entry2 = decryptString(new byte[] {});
        entry3 = decryptString(new byte[] {});
        entry4 = decryptString(new byte[] {});
        entry5 = decryptString(new byte[] {});
        entry6 = decryptString(new byte[] {});
        entry7 = decryptString(new byte[] {});
        entry8 = decryptString(new byte[] {});
        entry9 = decryptString(new byte[] {});
        entry10 = decryptString(new byte[] {});
        entry11 = decryptString(new byte[] {});
        entry12 = decryptString(new byte[] {});
        entry13 = decryptString(new byte[] {});
        entry14 = decryptString(new byte[] {});
        encodedKeys = decryptString(new byte[] {});
    }

    private static String decryptString(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        int payloadLen = data.length - 2;
        byte[] encrypted = new byte[payloadLen];
        int encryptedLen = payloadLen;
        byte[] key = {};
        // Decodes in two steps, an XOR with an index-based byte and a key byte and then a
        // subtraction of a second key byte, both modulo 256.
        for (int i = 0; i < encryptedLen; i++) {
            encrypted[i] = (byte) (
                (data[i] & 0xFF) ^
                ((i * 13) & 0xFF) ^
                (key[(i * 7 + 3) & 0xF] & 0xFF)
            );
            encrypted[i] = (byte) (
                (encrypted[i] & 0xFF) -
                (key[i & 0xF] & 0xFF)
            );
            encrypted[i] &= 0xFF;
        }
        int calculatedChecksum = 0;
        // The result is checked against the big-endian 16-bit value in the final two bytes of
        // data.
        for (int j = 0; j < encryptedLen; j++) {
            calculatedChecksum = (calculatedChecksum * 31) + (encrypted[j] & 0xFF);
            calculatedChecksum &= 0xFFFF;
        }
        int expectedChecksum = ((data[encryptedLen]& 0xFF) << 8) | (data[encryptedLen + 1] & 0xFF);
        // A mismatch returns an empty string, so a damaged entry becomes an empty table slot
        // instead of throwing.
        if (calculatedChecksum != expectedChecksum) {
            return "";
        }
        try {
            return new String(encrypted, 0, encryptedLen, "UTF-8");
        } catch (Exception err) {
            return "";
        }
    }
}
