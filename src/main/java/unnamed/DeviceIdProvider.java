/*
 * Produces a per-machine identifier and stores it so later runs reuse it. getDeviceId checks an
 * in-memory cache first, then the stored file. Only when both are empty does it hash a string
 * built from environment variables, system properties, the host name, a label, an Android secure
 * setting and Build fields read by reflection, plus one line of a shell command's output. The
 * stored file holds the id and a shorter fingerprint; if that fingerprint differs from the current
 * one when the file is read, the file is deleted and a new id is computed. All state is static and
 * is set up in the static initializer, which must build the integer table before any method reads
 * numericConstants.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.MessageDigest;

public final class DeviceIdProvider {
    private static final String fingerprintPrefix;
    private static final String envKeyOne;
    private static final String envKeyTwo;
    private static final String envKeyThree;
    private static final String envKeyFour;
    private static final String envKeyFive;
    private static final String envKeySix;
    private static final String envKeySeven;
    private static final String envKeyEight;
    private static final String propertyKeyOne;
    private static final String propertyKeyTwo;
    private static final String labelPrefixFive;
    private static final String secureSettingLabel;
    private static final String buildLabelOne;
    private static final String buildFieldOne;
    private static final String buildLabelTwo;
    private static final String buildFieldTwo;
    private static final String buildLabelThree;
    private static final String buildFieldThreeKey;
    private static final String secureSettingKey;
    private static final String digestAlgorithm;
    private static final String charsetName;
    private static final String ignoredValueOne;
    private static final String ignoredValueTwo;
    private static final String platformPropertyKey;
    private static final String platformMarker;
    private static final String shellCommand;
    private static final String shellOutputMarker;
    private static final String shellValueLabel;
    private static final String secureSettingPrefix;
    private static final String storageEnvKey;
    private static final String baseDirPropertyKey;
    private static final String storageDirNameAlt;
    private static final String storageFileNameAlt;
    private static final String storageFileName;
    private static final String fieldSplitPattern;
    private static final String fallbackFingerprint;
    private static final String activityThreadMethodName;
    private static final String resolverMethodName;
    private static final String secureMethodName;
    private static final String numericTableSource;
    /**
     * Integer table decoded from numericTableSource. Its entries supply separator characters,
     * buffer sizes, array indices, boolean flags and character-range bounds across the class, so
     * changing one entry changes every place that reads it.
     */
    private static int[] numericConstants;
    /**
     * Records whether readShellValue has already run, so a null result is remembered too and the
     * command runs at most once per successful caching.
     */
    private static boolean shellValueCached;
    /**
     * Holds the id that getDeviceId returns for the rest of the process once it has been read or
     * computed.
     */
    private static String cachedId;
    /**
     * Result of the shell probe, which computeId and buildFingerprint share so both see the same
     * value.
     */
    private static String cachedShellValue;
    static {
        fingerprintPrefix = decodeString(new byte[] {});
        envKeyOne = decodeString(new byte[] {});
        envKeyTwo = decodeString(new byte[] {74, -89, 24, -41, 118, 50, 89, -40, -73, -73, -81, -1, 79, 92, -50, 2,
                -111, 64, -45, 53, 75, 108, -88, 0});
        envKeyThree = decodeString(new byte[] {});
        envKeyFour = decodeString(new byte[] {});
        envKeyFive = decodeString(new byte[] {});
        envKeySix = decodeString(new byte[] {});
        envKeySeven = decodeString(new byte[] {});
        envKeyEight = decodeString(new byte[] {});
        propertyKeyOne = decodeString(new byte[] {});
        propertyKeyTwo = decodeString(new byte[] {});
        labelPrefixFive = decodeString(new byte[] {});
        secureSettingLabel = decodeString(new byte[] {});
        buildLabelOne = decodeString(new byte[] {});
        buildFieldOne = decodeString(new byte[] {});
        buildLabelTwo = decodeString(new byte[] {});
        buildFieldTwo = decodeString(new byte[] {});
        buildLabelThree = decodeString(new byte[] {});
        buildFieldThreeKey = decodeString(new byte[] {});
        fallbackFingerprint = decodeString(new byte[] {96, -74, 59, -2, 75, 0, 73, -12, -90, -30});
        secureSettingKey = decodeString(new byte[] {});
        digestAlgorithm = decodeString(new byte[] {});
        charsetName = decodeString(new byte[] {});
        ignoredValueOne = decodeString(new byte[] {});
        ignoredValueTwo = decodeString(new byte[] {});
        platformPropertyKey = decodeString(new byte[] {});
        platformMarker = decodeString(new byte[] {});
        shellCommand = decodeString(new byte[] {});
        shellOutputMarker = decodeString(new byte[] {});
        resolverMethodName = decodeString(new byte[] {});
        secureMethodName = decodeString(new byte[] {});
        activityThreadMethodName = decodeString(new byte[] {});
        shellValueLabel = decodeString(new byte[] {});
        secureSettingPrefix = decodeString(new byte[] {});
        storageEnvKey = decodeString(new byte[] {});
        baseDirPropertyKey = decodeString(new byte[] {});
        storageDirNameAlt = decodeString(new byte[] {});
        storageFileNameAlt = decodeString(new byte[] {});
        storageFileName = decodeString(new byte[] {});
        fieldSplitPattern = decodeString(new byte[] {});
        numericTableSource = decodeString(new byte[] {});
        // Must run after numericTableSource is assigned and before the next lines, because the
        // assignment to shellValueCached already indexes the table.
        initIntTable();
        cachedId = null;
        cachedShellValue = null;
        // The starting flag comes from table entry 3, so whether the first getCachedShellValue
        // call runs the shell command depends on that entry.
        shellValueCached = numericConstants[3] != 0;
    }

    /**
     * Lookup order is memory, then the stored file, then a fresh computation. Only the fresh path
     * writes the file, so a valid stored id is never rewritten.
     */
    public static String getDeviceId() {
        if (cachedId != null) {
            return cachedId;
        }

        String storedId = readStoredId();
        if (storedId != null) {
            cachedId = storedId;
            return cachedId;
        }

        String computedId = computeId();
        // The fingerprint is computed next to the id so that a later readStoredId can tell whether
        // the file was written on a machine with different sources.
        String fingerprint = buildFingerprint();
        cachedId = computedId;
        writeToFile(cachedId, fingerprint);
        return cachedId;
    }

    /**
     * Builds a list of cleaned values joined by separators. Each entry is the key, the character
     * from table entry 1 and the value; empty or placeholder values are dropped. The order of
     * these appends fixes the hash input, so reordering them changes every newly computed id.
     */
    private static String computeId() {
        StringBuffer fingerprint = new StringBuffer();

        // Goes through the cache so that buildFingerprint, called right after, does not run the
        // shell command a second time.
        appendCleanParam(fingerprint, fingerprintPrefix, getCachedShellValue());

        appendCleanParam(fingerprint, "", getEnv(envKeyOne));
        appendCleanParam(fingerprint, "", getEnv(envKeyThree));
        appendCleanParam(fingerprint, "", getEnv(envKeyFour));
        appendCleanParam(fingerprint, "", getSystemProperty(propertyKeyOne));
        appendCleanParam(fingerprint, "", getEnv(envKeyTwo));
        appendCleanParam(fingerprint, "", getEnv(envKeyEight));
        appendCleanParam(fingerprint, "", getEnv(envKeyFive));
        appendCleanParam(fingerprint, "", getEnv(envKeySix));
        appendCleanParam(fingerprint, "", getEnv(envKeySeven));
        appendCleanParam(fingerprint, "", getHostName());
        appendCleanParam(fingerprint, "", getSystemProperty(platformPropertyKey));
        appendCleanParam(fingerprint, "", getSystemProperty(propertyKeyTwo));
        appendCleanParam(fingerprint, labelPrefixFive, LabelHolder.getLabel());
        appendCleanParam(fingerprint, secureSettingLabel, getSecureSetting());

        appendCleanParam(fingerprint, buildLabelOne, getBuildProperty(buildFieldOne));
        appendCleanParam(fingerprint, buildLabelTwo, getBuildProperty(buildFieldTwo));
        appendCleanParam(fingerprint, buildLabelThree, getBuildProperty(buildFieldThreeKey));

        String value = fingerprint.toString();
        // When no source yields anything, the fixed fallback keeps the digest input non-empty, so
        // all such machines end up with the same id.
        if (value.length() == 0) {
            value = fallbackFingerprint;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
            return toHex(digest.digest(value.getBytes(charsetName)));
        } catch (Exception ignored) {
            // If the digest algorithm or charset is unavailable, the id becomes the string's
            // hashCode in hex, which is at most eight characters long.
            return Integer.toHexString(value.hashCode());
        }
    }

    /**
     * Uses fewer sources than computeId and calls appendParam, which does not clean values and
     * uses table entry 12 as the key/value separator. The result is compared verbatim with the
     * stored fingerprint. It returns null when nothing is found; writeToFile stores that as empty,
     * and readStoredId then skips the check.
     */
    private static String buildFingerprint() {
        StringBuffer fingerprint = new StringBuffer();
        String shellValue = getCachedShellValue();
        if (shellValue != null && shellValue.length() > 0) {
            // Comes first, so it needs no leading separator, unlike the entries appended after it.
            fingerprint.append(shellValueLabel).append(shellValue);
        }
        appendParam(fingerprint, "", getEnv(envKeyOne));
        appendParam(fingerprint, "", getEnv(envKeyFour));
        appendParam(fingerprint, "", getEnv(envKeyFive));
        appendParam(fingerprint, "", getHostName());
        String secureSetting = getSecureSetting();
        if (secureSetting != null && secureSetting.length() > 0) {
            if (fingerprint.length() > 0) {
                // The separator is added only when text already precedes it, which keeps the
                // layout the same as appendParam's.
                fingerprint.append((char) numericConstants[0]);
            }
            fingerprint.append(secureSettingPrefix).append(secureSetting);
        }
        return fingerprint.length() > 0 ? fingerprint.toString() : null;
    }

    private static String readStoredId() {
        File storageFile = getStorageFile();
        if (storageFile == null || !storageFile.exists() || !storageFile.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(storageFile);
            // A single read into a buffer sized by table entry 2. A longer file or a short read
            // silently drops the rest of the content.
            byte[] buffer = new byte[numericConstants[2]];
            int count = in.read(buffer);
            if (count <= 0) {
                return null;
            }
            String content = new String(buffer, numericConstants[3], count, charsetName);
            String[] parts = content.split(fieldSplitPattern);
            if (parts.length <= 0) {
                return null;
            }
            // The id field is taken from the split parts. The fingerprint field is read only when
            // the split yields at least the count in table entry 8; otherwise the fingerprint is
            // empty and no machine check happens.
            String stored = parts[numericConstants[3]].trim();
            String storedFingerprint = parts.length >= numericConstants[8] ? parts[numericConstants[7]].trim() : "";
            // A stored id must have the exact length from table entry 13 and contain only allowed
            // characters, so a truncated or edited file forces a recomputation.
            if (stored.length() != numericConstants[13] || !isSafeToken(stored)) {
                return null;
            }
            // A stored id whose fingerprint no longer matches this machine is discarded
            if (storedFingerprint.length() != 0) {
                String currentFingerprint = buildFingerprint();
                // A null current fingerprint, meaning no sources were found now, keeps the file;
                // only a non-null fingerprint that differs invalidates it.
                if (currentFingerprint != null && !currentFingerprint.equals(storedFingerprint)) {
                    try {
                        storageFile.delete();
                    } catch (Throwable ignored) {
                    }
                    return null;
                }
            }
            return stored;
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Writes the id, a newline and the fingerprint, which is the layout readStoredId splits.
     * Whether the stream appends or overwrites comes from table entry 3.
     */
    private static void writeToFile(String id, String fingerprint) {
        File storageFile = getStorageFile();
        if (storageFile == null || id == null || id.length() == 0) {
            return;
        }
        FileOutputStream out = null;
        try {
            File parent = storageFile.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is ignored. If the directory cannot be made, opening the
                // stream throws, the exception is swallowed and the id simply is not stored.
                parent.mkdirs();
            }
            out = new FileOutputStream(storageFile, numericConstants[3] != 0);
            String payload = id + "\n" + (fingerprint == null ? "" : fingerprint);
            out.write(payload.getBytes(charsetName));
            out.flush();
        } catch (Throwable ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Chooses the base directory. On the marked platform an environment variable is tried first
     * and the base-dir property is the fallback; elsewhere only the property is used. The
     * subdirectory name also depends on the platform. A null return turns off both reading and
     * writing.
     */
    private static File getStorageFile() {
        try {
            String platform = getSystemProperty(platformPropertyKey);
            // The platform property is lowercased before it is searched for the marker; the
            // ternary turns table entries 7 and 3 into the flag.
            boolean markedPlatform = (platform != null && platform.toLowerCase().indexOf(platformMarker) >= 0
                    ? numericConstants[7] : numericConstants[3]) != 0;
            String base = null;
            if (markedPlatform) {
                base = getEnv(storageEnvKey);
                if (base == null || base.length() == 0) {
                    base = getSystemProperty(baseDirPropertyKey);
                }
            } else {
                base = getSystemProperty(baseDirPropertyKey);
            }
            if (base == null || base.length() == 0) {
                return null;
            }
            String dirName = markedPlatform ? storageDirNameAlt : storageFileNameAlt;
            File dir = new File(base, dirName);
            return new File(dir, storageFileName);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String readShellValue() {
        String platform = getSystemProperty(platformPropertyKey);
        // The command runs only when the platform property contains the marker; on other platforms
        // this returns null without starting a process.
        if (platform == null || platform.toLowerCase().indexOf(platformMarker) < 0) {
            return null;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(shellCommand);
            InputStream in = process.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[numericConstants[2]];
            int count;
            // Drains all of stdout before waiting for the process, so the child cannot block on a
            // full output pipe; the loop ends when read returns 0 or -1.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, numericConstants[3], count);
            }
            try {
                in.close();
            } catch (Exception ignored) {
            }
            try {
                process.waitFor();
            } catch (Exception ignored) {
            }
            String content = out.toString(charsetName);
            int labelIndex = content.indexOf(shellOutputMarker);
            if (labelIndex < 0) {
                return null;
            }
            // Skips past the marker by the offset in table entry 4. The value is then cut at the
            // first character from entry 5 and again at the first from entry 6, with a trim after
            // each step.
            String value = content.substring(labelIndex + numericConstants[4]).trim();
            int endIndex = value.indexOf(numericConstants[5]);
            if (endIndex >= 0) {
                value = value.substring(numericConstants[3], endIndex).trim();
            }
            int spaceIndex = value.indexOf(numericConstants[6]);
            if (spaceIndex >= 0) {
                value = value.substring(numericConstants[3], spaceIndex).trim();
            }
            return value.length() > 0 ? value : null;
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (process != null) {
                try {
                    // The process is destroyed in finally so that no child is left running when
                    // parsing fails or throws.
                    process.destroy();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static String getCachedShellValue() {
        if (shellValueCached) {
            return cachedShellValue;
        }
        cachedShellValue = readShellValue();
        // The flag is set even when the value is null, so a machine without the shell output is
        // probed only once.
        shellValueCached = numericConstants[7] != 0;
        return cachedShellValue;
    }

    /**
     * Turns null, blank and the two placeholder values (compared case-insensitively) into null, so
     * appendCleanParam skips them.
     */
    private static String cleanValue(String value) {
        if (value == null) {
            return null;
        }
        String cleaned = value.trim();
        if (cleaned.length() == 0) {
            return null;
        }
        if (ignoredValueOne.equalsIgnoreCase(cleaned) || ignoredValueTwo.equalsIgnoreCase(cleaned)) {
            return null;
        }
        return cleaned;
    }

    // Each constant is packed into four consecutive chars of the source string
    private static void initIntTable() {
        // Characters past the last full group of four are ignored. Each char should be below 256,
        // or its bits overlap the neighbouring byte. For example, chars with codes 0, 0, 1 and 2
        // produce 258.
        String source = numericTableSource;
        int count = source.length() / 4;
        numericConstants = new int[count];
        for (int i = 0; i < count; i++) {
            int offset = i * 4;
            numericConstants[i] = (source.charAt(offset) << 24)
                    | (source.charAt(offset + 1) << 16)
                    | (source.charAt(offset + 2) << 8)
                    | source.charAt(offset + 3);
        }
    }

    // The last two bytes of the input hold a checksum of the decoded text
    private static String decodeString(byte[] encoded) {
        int length = encoded.length - 2;
        byte[] data = new byte[length];
        byte[] key = new byte[] {};
        int i = 0;
        while (i < length) {
            // Each byte is XORed with (i*13)&255 and with a key byte, then another key byte is
            // subtracted, and the result is kept within 0 to 255.
            data[i] = (byte) (((((encoded[i] & 255) ^ ((i * 13) & 255)) ^ (key[((i * 7) + 3) & 15] & 255)) - (key[i & 15] & 255)) & 255);
            i = i + 1;
        }
        int expected = 0;
        int j = 0;
        while (j < length) {
            // A 16-bit rolling hash over the decoded bytes. For data bytes 1 and 2, the hash is
            // 0*31+1=1 and then 1*31+2=33, so the last two input bytes must be 0 and 33.
            expected = ((expected * 31) + (data[j] & 255)) & 65535;
            j = j + 1;
        }
        int actual = ((encoded[length] & 255) << 8) | (encoded[length + 1] & 255);
        if (expected != actual) {
            // A checksum mismatch yields an empty string instead of throwing, so a bad constant
            // quietly becomes "".
            return "";
        }
        try {
            return new String(data, 0, length, "UTF-8");
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Returns true only if every character falls within one of three ranges whose bounds come from
     * the table. Both booleans are produced from table entries 3 and 7, and an empty string gets
     * the entry-7 result.
     */
    private static boolean isSafeToken(String value) {
        for (int i = numericConstants[3]; i < value.length(); i++) {
            char c = value.charAt(i);
            boolean allowed = (c >= numericConstants[11] && c <= numericConstants[14])
                    || (c >= numericConstants[15] && c <= numericConstants[16])
                    || (c >= numericConstants[17] && c <= numericConstants[18]);
            if (!allowed) {
                return numericConstants[3] != 0;
            }
        }
        return numericConstants[7] != 0;
    }

    private static void appendParam(StringBuffer out, String key, String value) {
        if (value == null || value.length() == 0) {
            return;
        }
        if (out.length() > 0) {
            out.append((char) numericConstants[0]);
        }
        out.append(key).append((char) numericConstants[12]).append(value);
    }

    /**
     * Same joining as appendParam, but the value is cleaned first and table entry 1 is the
     * key/value separator, so the two builders produce different text for the same input.
     */
    private static void appendCleanParam(StringBuffer out, String key, String value) {
        String cleaned = cleanValue(value);
        if (cleaned == null || cleaned.length() == 0) {
            return;
        }
        if (out.length() > 0) {
            out.append((char) numericConstants[0]);
        }
        out.append(key).append((char) numericConstants[1]).append(cleaned);
    }

    private static String getEnv(String key) {
        try {
            return System.getenv(key);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            return System.getProperty(key);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Reaches a ContentResolver through the current ActivityThread by reflection, then calls the
     * static Settings.Secure method that takes a ContentResolver and a String. Outside Android the
     * class lookup throws and the method returns null.
     */
    private static String getSecureSetting() {
        try {
            Object activityThread = getActivityThread();
            if (activityThread == null) {
                return null;
            }
            Object resolver = activityThread.getClass()
                    .getMethod(resolverMethodName, new Class[numericConstants[3]])
                    .invoke(activityThread, new Object[numericConstants[3]]);
            if (resolver == null) {
                return null;
            }
            Class secureClass = Class.forName("android.provider.Settings$Secure");
            Class[] parameterTypes = new Class[numericConstants[8]];
            parameterTypes[numericConstants[3]] = Class.forName("android.content.ContentResolver");
            parameterTypes[numericConstants[7]] = String.class;
            Method method = secureClass.getMethod(secureMethodName, parameterTypes);
            Object[] arguments = new Object[numericConstants[8]];
            arguments[numericConstants[3]] = resolver;
            arguments[numericConstants[7]] = secureSettingKey;
            Object value = method.invoke(null, arguments);
            return value == null ? null : value.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static Object getActivityThread() {
        try {
            Class threadClass = Class.forName("android.app.ActivityThread");
            Method method = threadClass.getMethod(activityThreadMethodName, new Class[numericConstants[3]]);
            // The method is invoked with no arguments on a null receiver, so it must be static;
            // any failure returns null.
            return method.invoke(null, new Object[numericConstants[3]]);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String getBuildProperty(String key) {
        try {
            Class buildClass = Class.forName("android.os.Build");
            // Reads a public static field of android.os.Build by name; on other platforms the
            // class lookup fails and null is returned.
            Object value = buildClass.getField(key).get(null);
            return value == null ? null : value.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String toHex(byte[] input) {
        StringBuffer hex = new StringBuffer();
        for (int i = numericConstants[3]; i < input.length; i++) {
            // Each byte is masked to its unsigned value, and values below table entry 10 get one
            // leading pad character, so short values do not shift the later digits.
            int value = input[i] & numericConstants[9];
            if (value < numericConstants[10]) {
                hex.append((char) numericConstants[11]);
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }
}
