/*
 * Writes a key/value pair to two places, a file and a record store. It serializes the pair with
 * DataOutputStream.writeUTF, then XORs the bytes with a key built from the device identifier.
 * Static initialization sets the configuration strings first and then unpacks the integer table
 * from one of them, and every later method reads those statics. The file's base directory comes
 * from an environment variable or a system property, depending on a selector property. All
 * failures are swallowed, so save returns normally whether or not anything was written.
 */
package app.game2;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Persists save data both to a file and to a record store.
 */
public final class SaveManager {

    // ── decoded strings ───────────────────────────────────────────────────
    private static String recordStoreName;
    private static String selectorPropertyKey;
    private static String selectorMarker;
    private static String baseDirEnvName;
    private static String baseDirPropertyKey;
    private static String markedDirName;
    private static String plainDirName;
    private static String saveFileName;
    private static String keyCharset;
    private static String numberTable;

    // ── decoded numbers ───────────────────────────────────────────────────
    private static int[] numbers;

    static {
        // initNumbers reads numberTable, which initStrings assigns, so this order is required.
        initStrings();
        initNumbers();
    }

    // ─────────────────────────────────────────────────────────────────────
    //  Public API
    // ─────────────────────────────────────────────────────────────────────
    public static void save(String key, String value) {

        try {
            java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream d = new java.io.DataOutputStream(o);
            // A null key or value is written as an empty string. Each writeUTF prefixes a two-byte
            // length, so readUTF can split the two fields apart again.
            d.writeUTF(key   == null ? "" : key);
            d.writeUTF(value == null ? "" : value);
            d.flush();
            // The same encoded buffer goes to both destinations, so the file and the record hold
            // identical bytes.
            byte[] data = xorWithKey(o.toByteArray());
            writeFile(data);
            // writeFile catches its own errors, so a failed file write does not stop the record
            // write.
            writeRecord(data);
        } catch (Exception ignored) {
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    //  File I/O
    // ─────────────────────────────────────────────────────────────────────

    /**
     * Resolves the save file, or returns null when no base directory
     * can be found.
     *
     * When the selector property contains the marker, the base directory
     * comes from an environment variable (falling back to a property) and
     * the marked directory name is used; otherwise the property and the
     * plain directory name are used.
     */
    private static File locateSaveFile() {
        try {
            String selectorValue = getSystemProperty(selectorPropertyKey);
            // The property is lower-cased before the search, so "ABC" and "abc" both match a
            // marker "abc". The marker itself is not lower-cased. The flag is an integer from the
            // table, and only zero versus nonzero matters below.
            int marked = selectorValue != null && selectorValue.toLowerCase().indexOf(selectorMarker) >= 0
                    ? numbers[0] : numbers[1];
            String baseDir;
            if (marked != 0) {
                baseDir = getEnvironmentValue(baseDirEnvName);
                // An empty environment value is treated like an absent one, so the property is
                // tried next.
                if (baseDir == null || baseDir.length() == 0) {
                    baseDir = getSystemProperty(baseDirPropertyKey);
                }
            } else {
                baseDir = getSystemProperty(baseDirPropertyKey);
            }
            // A null result makes writeFile skip the file entirely.
            if (baseDir == null || baseDir.length() == 0) return null;
            String dirName = marked != 0 ? markedDirName : plainDirName;
            File d = new File(baseDir, dirName);
            return new File(d, saveFileName);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Skips the write when there is no location or when data is null or empty.
     */
    private static void writeFile(byte[] data) {
        // Writes the encoded save to the resolved file.
        File f = locateSaveFile();
        if (f == null || data == null || data.length == 0) return;

        FileOutputStream out = null;
        try {
            File parent = f.getParentFile();
            // The result of mkdirs is not checked. If the directory is still missing, the
            // FileOutputStream constructor throws and the catch below absorbs it.
            if (parent != null && !parent.exists()) parent.mkdirs();
            // The append flag comes from the table: nonzero appends to the existing file, zero
            // truncates it.
            out = new FileOutputStream(f, numbers[1] != 0);
            out.write(data);
            out.flush();
        } catch (Throwable t) {
        } finally {
            // Closing in finally releases the handle even after a failed write.
            if (out != null) { try { out.close(); } catch (Exception e) {} }
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    //  RecordStore
    // ─────────────────────────────────────────────────────────────────────
    private static void writeRecord(byte[] data) {

        if (data == null) {
            return;
        }
        RecordStore rs;
        rs = null;
        try {
            // The second argument is numbers[0] != 0. If the store already has records, record id
            // numbers[0] is overwritten; otherwise a new record is added. This keeps one record
            // per store instead of adding one on each save.
            rs = lib.RecordStore.cpenRecordStore(recordStoreName, numbers[0] != 0);
            if (rs.getNumRecords() > 0) {
                rs.setRecord(numbers[0], data, numbers[1], data.length);
            } else {
                rs.addRecord(data, numbers[1], data.length);
            }
        } catch (Exception ignored) {
        } finally {
            if (rs != null) {
                try { rs.closeRecordStore(); } catch (Exception e) {}
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    //  XOR cipher
    // ─────────────────────────────────────────────────────────────────────
    private static byte[] xorWithKey(byte[] data) {

        try {
            // XOR is its own inverse, so the same device id reverses the encoding. For example,
            // 0x41 ^ 0x20 = 0x61, and 0x61 ^ 0x20 = 0x41.
            byte[] key = DeviceIdentifier.getDeviceId().getBytes(keyCharset);
            // With an empty key there is nothing to mix in, so the input is returned unchanged.
            if (key.length == 0) return data;
            byte[] out = new byte[data.length];
            // The key repeats cyclically; with a 3-byte key, byte 4 uses key[1]. Positions below
            // the start index numbers[1] stay zero in out.
            for (int i = numbers[1]; i < data.length; i++)
                out[i] = (byte) (data[i] ^ key[i % key.length]);
            return out;
        } catch (Exception e) {
            // Any exception, such as an unsupported charset, returns the input bytes unencoded.
            return data;
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    //  Safe environment and system property getters
    // ─────────────────────────────────────────────────────────────────────
    private static String getEnvironmentValue(String name) {
        // Catching Throwable also absorbs errors such as a SecurityException or a missing method,
        // returning null instead.
        try { return System.getenv(name); } catch (Throwable t) { return null; }
    }

    private static String getSystemProperty(String name) {
        try { return System.getProperty(name); } catch (Throwable t) { return null; }
    }

    // ─────────────────────────────────────────────────────────────────────
    //  String & number init — decoded once at class load
    // ─────────────────────────────────────────────────────────────────────
    private static void initStrings() {

        recordStoreName     = decodeString(new byte[]{});
        selectorPropertyKey = decodeString(new byte[]{});
        selectorMarker      = decodeString(new byte[]{});
        baseDirEnvName      = decodeString(new byte[]{});
        baseDirPropertyKey  = decodeString(new byte[]{});
        markedDirName       = decodeString(new byte[]{});
        plainDirName        = decodeString(new byte[]{});
        saveFileName        = decodeString(new byte[]{});
        keyCharset          = decodeString(new byte[]{});
        numberTable         = decodeString(new byte[]{});
    }

    private static void initNumbers() {

        // Each number is packed into four consecutive chars of the table.
        String table = numberTable;
        // Characters beyond the last full group of four are ignored; a table of length 10 yields 2
        // numbers.
        int count = table.length() / 4;
        numbers = new int[count];
        for (int i = 0; i < count; i++) {
            // The four characters are combined big-endian. For example, chars 0x00, 0x01, 0x00,
            // 0x02 give 65538.
            numbers[i] = table.charAt(i * 4) << 24 | table.charAt(i * 4 + 1) << 16
                    | table.charAt(i * 4 + 2) << 8 | table.charAt(i * 4 + 3);
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    //  String deobfuscator
    //  Layout: [ciphertext…][checksum hi][checksum lo]
    // ─────────────────────────────────────────────────────────────────────
    private static String decodeString(byte[] e) {

        // The last two bytes hold the checksum, so only the bytes before them are transformed.
        int len = e.length - 2;
        byte[] out = new byte[len];
        byte[] k = {};
        for (int i = 0; i < len; i++) {
            int c = e[i] & 0xFF;
            // Each byte is XORed with its position times 13, truncated to a byte. It is then XORed
            // with key byte (i*7+3)&0xF and reduced by key byte i&0xF. For i = 2, that is 26, key
            // index 1 and key index 2.
            c ^= (i * 13) & 0xFF;
            c ^= k[(i * 7 + 3) & 0xF] & 0xFF;
            c -= k[i & 0xF] & 0xFF;
            out[i] = (byte) (c & 0xFF);
        }
        int checksum = 0;
        // The checksum is a base-31 rolling hash kept to 16 bits; bytes 1, 2 give 1*31+2 = 33.
        for (int i = 0; i < len; i++) checksum = (checksum * 31 + (out[i] & 0xFF)) & 0xFFFF;
        // The stored checksum is the two trailing bytes read big-endian. On a mismatch the method
        // returns an empty string rather than throwing.
        if (checksum != (((e[len] & 0xFF) << 8) | (e[len + 1] & 0xFF))) return "";
        try { return new String(out, 0, len, "UTF-8"); } catch (Exception ex) { return ""; }
    }
}
