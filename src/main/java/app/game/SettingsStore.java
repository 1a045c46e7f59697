/*
 * Serializes a key string and a value string, XORs the bytes with the device identifier, and
 * writes the result to a file and also to a record store. The file's base directory comes from an
 * environment variable or a system property, depending on whether another system property contains
 * a marker, and the directory name follows the same choice. Every failure is swallowed, so save
 * gives no sign of whether either write happened.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.rms.RecordStore;

public final class SettingsStore {
    private static String recordStoreName;
    private static int opaqueGuard;
    private static String detectPropertyKey;
    private static String detectMarker;
    private static String baseDirEnvKey;
    private static String baseDirPropertyKey;
    private static String dirName;
    private static String altDirName;
    private static String settingsFileName;
    private static String keyCharset;
    private static String keyTableSource;
    /**
     * The int table that the other methods index for flags, record ids and offsets, packed in the
     * static block from four chars per entry.
     */
    private static int[] constants;

    // Decodes an embedded string; yields "" when the trailing checksum does not match.
    private static String decode(byte[] enc) {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        int len = enc.length - 2;
        byte[] dec = new byte[len];
        byte[] k = {};
        for (int i = 0; i < len; i++) {
            int b = enc[i] & 0xFF;
            b ^= (i * 13) & 0xFF;
            b ^= k[(i * 7 + 3) & 15] & 0xFF;
            b = (b - (k[i & 15] & 0xFF)) & 0xFF;
            dec[i] = (byte) b;
        }
        int hash = 0;
        for (int i = 0; i < len; i++) {
            hash = (hash * 31 + (dec[i] & 0xFF)) & 0xFFFF;
        }
        int stored = ((enc[len] & 0xFF) << 8) | (enc[len + 1] & 0xFF);
        if (hash != stored) {
            return "";
        }
        try {
            return new String(dec, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        recordStoreName = decode(new byte[]{});
        detectPropertyKey = decode(new byte[]{});
        detectMarker = decode(new byte[]{});
        baseDirEnvKey = decode(new byte[]{});
        baseDirPropertyKey = decode(new byte[]{});
        dirName = decode(new byte[]{});
        altDirName = decode(new byte[]{});
        settingsFileName = decode(new byte[]{});
        keyCharset = decode(new byte[]{});
        keyTableSource = decode(new byte[]{});
        // Each constant is packed from four consecutive chars.
        constants = new int[keyTableSource.length() / 4];
        for (int i = 0; i < constants.length; i++) {
            constants[i] = (keyTableSource.charAt(i * 4) << 24)
                    | (keyTableSource.charAt(i * 4 + 1) << 16)
                    | (keyTableSource.charAt(i * 4 + 2) << 8)
                    | (keyTableSource.charAt(i * 4 + 3));
        }
    }

    public static void save(String key, String value) {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            // writeUTF stores a two-byte length before the modified UTF-8 bytes, so a null key or
            // value is written as a zero-length string rather than left out.
            dos.writeUTF(key == null ? "" : key);
            dos.writeUTF(value == null ? "" : value);
            dos.flush();
            // The same XORed bytes go to both destinations. The file write comes first, so a
            // failing file write does not stop the record store write, because writeFile catches
            // its own errors.
            byte[] data = applyXor(bos.toByteArray());
            writeFile(data);
            saveToRecordStore(data);
        } catch (Exception e) {
        }
    }

    private static void saveToRecordStore(byte[] payload) {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        if (payload == null) {
            return;
        }
        RecordStore file = null;
        try {
            // The second argument is the create-if-missing flag, taken from whether constants[0]
            // is nonzero.
            file = javax.microedition.rms.RecordStore.openRecordStore(recordStoreName, constants[0] != 0);
            if (file.getNumRecords() > 0) {
                // When the store already holds records, record id constants[0] is overwritten with
                // the whole payload starting at offset constants[1]. An empty store gets a new
                // record added instead.
                file.setRecord(constants[0], payload, constants[1], payload.length);
            } else {
                file.addRecord(payload, constants[1], payload.length);
            }
        } catch (Exception e) {
        } finally {
            if (file != null) {
                try {
                    file.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
    }

    private static void writeFile(byte[] payload) {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        File file = getSettingsFile();
        // With no resolvable path or with an empty payload, nothing is written and no directory is
        // created.
        if (file == null || payload == null || payload.length == 0) {
            return;
        }
        FileOutputStream fos = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Whether the file is appended to or replaced depends on constants[1] being nonzero.
            fos = new FileOutputStream(file, constants[1] != 0);
            fos.write(payload);
            fos.flush();
        } catch (Throwable ignored) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static File getSettingsFile() {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        try {
            String propertyValue = getSystemProperty(detectPropertyKey);
            // For example, when the detection property's lowercased value contains the marker,
            // useEnvDir becomes constants[0], and if that is nonzero the base directory comes from
            // the environment and dirName is used. In every other case constants[1] decides.
            int useEnvDir = propertyValue != null
                    && propertyValue.toLowerCase().indexOf(detectMarker) >= 0 ? constants[0] : constants[1];
            String base = useEnvDir != 0 ? getEnvironmentValue(baseDirEnvKey) : null;
            if (base == null || base.length() == 0) {
                // An unset or empty environment value falls back to the base-directory system
                // property. If both are empty, there is no file at all.
                base = getSystemProperty(baseDirPropertyKey);
            }
            if (base == null || base.length() == 0) {
                return null;
            }
            String name = useEnvDir != 0 ? dirName : altDirName;
            return new File(new File(base, name), settingsFileName);
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static byte[] applyXor(byte[] data) {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        try {
            // The key is the device identifier encoded in keyCharset. The same bytes XORed again
            // with the same identifier give back the input, and an empty key or any exception,
            // such as an unsupported charset, returns the data unchanged.
            byte[] k = DeviceIdentifier.getDeviceId().getBytes(keyCharset);
            if (k.length == 0) {
                return data;
            }
            byte[] out = new byte[data.length];
            for (int i = constants[1]; i < data.length; i++) {
                // The key repeats across the data. With a key of three bytes, data[4] is XORed
                // with k[1].
                int b = data[i] ^ k[i % k.length];
                out[i] = (byte) b;
            }
            return out;
        } catch (Exception e) {
            return data;
        }
    }

    private static String getSystemProperty(String key) {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        try {
            // Throwable is caught so that a refused or unavailable property lookup yields null and
            // the caller moves on to its fallbacks.
            return System.getProperty(key);
        } catch (Throwable t) {
            return null;
        }
    }

    private static String getEnvironmentValue(String key) {
        if (opaqueGuard != opaqueGuard) {
            int junk = opaqueGuard;
        }
        try {
            // As with the property lookup, any Throwable from the environment lookup gives null,
            // which getSettingsFile treats the same as an empty value.
            return System.getenv(key);
        } catch (Throwable t) {
            return null;
        }
    }
}
