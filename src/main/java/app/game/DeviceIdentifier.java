/*
 * Provides a per-device identifier that stays stable across runs by caching it in a local file
 * next to a fingerprint of the environment. getDeviceId returns the in-memory value if set;
 * otherwise readCacheFile validates the stored id and compares the stored fingerprint with a
 * freshly built one, deleting the file on a mismatch. When no cached id survives, computeHash
 * digests a chain of environment variables, system properties, the host name, Android values read
 * by reflection and parsed shell output, and writeToFile stores it. The static initializer decodes
 * every string field and then builds numTable from one of them, and almost every method indexes
 * that table.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.MessageDigest;

/**
 * 设备唯一标识
 *
 * 优先从本地缓存文件读取之前保存的标识；没有时根据环境信息计算摘要，并连同设备指纹一起写入缓存文件。
 * 读取时若指纹发生变化，则删除缓存文件并重新计算。
 */
public final class DeviceIdentifier {
    /**
     * Memoized result of getDeviceId; once non-null, neither the file nor the environment is
     * consulted again.
     */
    private static String cachedId;// 缓存
    /**
     * Shell output shared by computeHash and buildFingerprint; cacheLoaded records whether the
     * process already ran, since a null here can be a real result.
     */
    private static String cachedShell;
    private static boolean cacheLoaded;
    private static int[] numTable;

    static {
        // initFields must run first: initNumTable reads numTableData, and numTable must exist
        // before the next lines and every other method index it.
        initFields();
        initNumTable();
        cachedId = null;
        cachedShell = null;
        // The starting state of the shell memo is taken from the decoded table rather than a
        // literal.
        cacheLoaded = numTable[3] != 0;
    }


    /**
     * 取得设备唯一标识
     */
    public static String getDeviceId() {
        if (cachedId != null) {
            return cachedId;
        }
        String cachedValue;
        // A file value counts only after readCacheFile checks its length, characters and
        // fingerprint; null falls through to recomputing.
        if ((cachedValue = readCacheFile()) != null) { // 从缓存读取
            return cachedId = cachedValue;
        }
        // cacheWithFileCache assigns cachedId as a side effect, which the next line returns.
        cacheWithFileCache();
        return cachedId;
    }

    private static void cacheWithFileCache() {
        // The id stays in memory even when writing fails, because writeToFile swallows every
        // error; both calls here read the same shell memo.
        cachedId = computeHash(); // 重新计算设备ID
        String fingerprint = buildFingerprint(); // 指纹用于检测设备变化
        writeToFile(cachedId, fingerprint);
    }

    private static void writeToFile(String deviceId, String fingerprint) {
        File file = getCacheFile();
        // A null file means no usable directory was found; an empty id is never written.
        if (file == null || deviceId == null || deviceId.length() == 0) {
            return;
        }
        FileOutputStream fos = null;
        try {
            File parent = file.getParentFile();
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // throws and the catch below swallows it.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // 内容格式：标识 + 换行 + 指纹
            fos = new FileOutputStream(file, numTable[3] != 0);
            // readCacheFile parses only the start of the file, so the id must come first. A null
            // fingerprint becomes an empty second line, which the reader treats as absent and
            // which skips the fingerprint comparison.
            String line = deviceId + "\n" + (fingerprint != null ? fingerprint : "");
            // Encoded with charsetName, the same charset readCacheFile decodes with.
            fos.write(line.getBytes(charsetName));
            fos.flush();
        } catch (Throwable ignored) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Uses one read call into a buffer sized from the table; bytes beyond what that call returns
     * are ignored, and a missing, empty or unreadable file yields null.
     */
    private static String readCacheFile() {
        File file = getCacheFile();
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] data = new byte[numTable[2]];
            int length = fis.read(data);
            if (length <= 0) {
                return null;
            }
            String content = new String(data, numTable[3], length, charsetName);
            // String.split treats lineDelimiter as a regular expression; the first element is the
            // id and the optional next one the fingerprint.
            String[] lines = content.split(lineDelimiter);
            if (lines.length <= 0) {
                return null;
            }
            // trim also removes a trailing carriage return or spaces left by hand edits.
            String deviceId = lines[numTable[3]].trim();
            // With too few lines the saved fingerprint is empty, which disables the comparison
            // below.
            String savedFp = lines.length >= numTable[8] ? lines[numTable[7]].trim() : "";
            // The id must have exactly the length held in the table, so a truncated or edited file
            // is rejected here and the id recomputed.
            if (deviceId.length() != numTable[13]) {
                return null;
            }
            if (!hasValidChars(deviceId)) {
                return null;
            }
            String currentFp = buildFingerprint();
            // A mismatch counts only when both fingerprints exist. Example: saved "x=1" and
            // current "x=2" delete the file and return null, so getDeviceId recomputes and writes
            // a fresh file; an empty saved value keeps the stored id.
            if (savedFp.length() != 0 && currentFp != null && !currentFp.equals(savedFp)) {
                // 指纹有变化，删除本地缓存
                try {
                    file.delete();
                } catch (Throwable ignored) {
                }
                return null;
            }
            return deviceId;
        } catch (Throwable ignored) {
            // Any I/O or decoding failure is treated the same as having no cache.
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static File getCacheFile() {
        try {
            String dir;
            String prop = getSystemProperty(markerPropKey);
            // Chooses the alternate mode when the marker property contains propMarker, compared in
            // lower case; readFromProcess gates on the same test.
            int mode = prop != null && prop.toLowerCase().indexOf(propMarker) >= 0 ? numTable[7] : numTable[3];
            if (mode != 0) {
                String ext = getEnv(envDirKey);
                // In the alternate mode an environment directory wins, with the property directory
                // as fallback.
                dir = (ext != null && ext.length() != 0) ? ext : getSystemProperty(dirPropKey);
            } else {
                dir = getSystemProperty(dirPropKey);
            }
            // Without a directory both reading and writing are skipped, so the id is recomputed on
            // each start.
            if (dir == null || dir.length() == 0) {
                return null;
            }
            // Each mode uses its own folder name, so the two modes never share a cache file.
            String folderName = mode != 0 ? altCacheDirName : cacheDirName;
            File folder = new File(dir, folderName);
            return new File(folder, cacheFileName);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Builds a smaller fingerprint than computeHash from raw values, so a change in any of them
     * invalidates the cache; returns null when nothing is available.
     */
    private static String buildFingerprint() {
        StringBuffer sb = new StringBuffer();
        String shell = getShellValue();
        if (shell != null && shell.length() > 0) {
            // Placed first, so no separator precedes it.
            sb.append(shellValuePrefix).append(shell);
        }
        // appendParam does not trim or filter, so even whitespace changes alter the fingerprint.
        appendParam(sb, "", getEnv(envKeyD));
        appendParam(sb, "", getEnv(envKeyG));
        appendParam(sb, "", getEnv(envKeyC));
        appendParam(sb, "", getHostName());
        String secureValue = getSecureSetting();
        if (secureValue != null && secureValue.length() > 0) {
            // The secure value is joined by hand with the same separator appendValue and
            // appendParam use.
            if (sb.length() > 0) {
                sb.append((char) numTable[0]);
            }
            sb.append(secureValuePrefix).append(secureValue);
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    /**
     * The order and set of appended inputs define the id; changing them changes the id for the
     * same device, though an existing cache file is still returned until its fingerprint differs.
     */
    private static String computeHash() {
        StringBuffer sb = new StringBuffer();
        appendValue(sb, idPrefix, getShellValue());
        appendValue(sb, "", getEnv(envKeyD));
        appendValue(sb, "", getEnv(envKeyF));
        appendValue(sb, "", getEnv(envKeyG));
        appendValue(sb, "", getSystemProperty(propKeyA));
        appendValue(sb, "", getEnv(envKeyA));
        appendValue(sb, "", getEnv(envKeyH));
        appendValue(sb, "", getEnv(envKeyC));
        appendValue(sb, "", getEnv(envKeyB));
        appendValue(sb, "", getEnv(envKeyE));
        appendValue(sb, "", getHostName());
        appendValue(sb, "", getSystemProperty(markerPropKey));
        appendValue(sb, "", getSystemProperty(propKeyB));
        appendValue(sb, deviceLabelA, TextHolder.getText());
        appendValue(sb, settingsLabel, getSecureSetting());
        appendValue(sb, buildLabelA, getBuildField(buildFieldA));
        appendValue(sb, buildLabelB, getBuildField(buildFieldB));
        appendValue(sb, buildLabelC, getBuildField(buildFieldC));
        String input = sb.toString();
        // If every input was empty or rejected, a fixed fallback is digested, so all such devices
        // share one id.
        if (input.length() == 0) {
            input = fallbackValue;
        }
        String hash;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
            byte[] digest = messageDigest.digest(input.getBytes(charsetName));
            // toHex renders the digest bytes at a fixed width each.
            hash = toHex(digest);
        } catch (Exception e) {
            // Used when the algorithm or charset is unavailable; at most eight hex characters, and
            // readCacheFile accepts a stored id only at the table's fixed length.
            hash = Integer.toHexString(input.hashCode());
        }
        return hash;
    }

    /**
     * Runs shellCommand only when the marker property matches, and returns the text after
     * outputMarker cut at two separator characters, or null.
     */
    private static String readFromProcess() {
        String prop = getSystemProperty(markerPropKey);
        if (prop == null || prop.toLowerCase().indexOf(propMarker) < 0) {
            return null;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(shellCommand);
            InputStream is = process.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[numTable[2]];
            int len;
            // Drains all output before waitFor, so a process that fills its pipe cannot block
            // waiting for a reader.
            while ((len = is.read(data)) > 0) {
                buffer.write(data, numTable[3], len);
            }
            try {
                is.close();
            } catch (Exception ignored) {
            }
            try {
                process.waitFor();
            } catch (Exception ignored) {
            }
            String raw = buffer.toString(charsetName);
            int idx = raw.indexOf(outputMarker);
            if (idx < 0) {
                return null;
            }
            // Skips a table-given number of characters past the marker start, then trims.
            String result = raw.substring(idx + numTable[4]).trim();
            // indexOf with an int searches for that character; each cut keeps only the text before
            // the first separator.
            int sep = result.indexOf(numTable[5]);
            if (sep >= 0) {
                result = result.substring(numTable[3], sep).trim();
            }
            sep = result.indexOf(numTable[6]);
            if (sep >= 0) {
                result = result.substring(numTable[3], sep).trim();
            }
            // An empty remainder is reported as null, so appendValue and buildFingerprint skip it.
            return result.length() > 0 ? result : null;
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (process != null) {
                try {
                    // In finally so the process is ended even when reading throws.
                    process.destroy();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static String getShellValue() {
        if (cacheLoaded) {
            return cachedShell;
        }
        cachedShell = readFromProcess();
        // Set after the attempt whatever the result, so a null output is remembered too when the
        // flag becomes true.
        cacheLoaded = numTable[7] != 0;
        return cachedShell;
    }

    /**
     * Packs four characters per int, big-endian: characters with codes 0, 0, 1, 2 give 0x0102,
     * which is 258. The parts are ORed, so a code above 0xFF would overlap its neighbour, and
     * leftover characters beyond a multiple of four are dropped.
     */
    private static void initNumTable() {
        // 每4个字符组成一个int
        String data = numTableData;
        int count = data.length() / 4;
        numTable = new int[count];
        for (int i = 0; i < count; i++) {
            numTable[i] = (data.charAt(i * 4) << 24) | (data.charAt(i * 4 + 1) << 16)
                    | (data.charAt(i * 4 + 2) << 8) | data.charAt(i * 4 + 3);
        }
    }

    /**
     * Reads a static field of android.os.Build by name; off Android the class lookup fails and
     * null is returned, so the value is skipped.
     */
    private static String getBuildField(String name) {
        try {
            Class<?> buildClass = Class.forName("android.os.Build");
            Object value = buildClass.getField(name).get(null);
            if (value != null) {
                return value.toString();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Cleans the value, skips it when rejected, and otherwise writes label, a table separator and
     * value, joined to earlier entries by another table separator.
     */
    private static void appendValue(StringBuffer sb, String label, String value) {
        String v = cleanValue(value);
        if (v == null || v.length() == 0) {
            return;
        }
        if (sb.length() > 0) {
            sb.append((char) numTable[0]);
        }
        sb.append(label).append((char) numTable[1]).append(v);
    }

    /**
     * Same layout as appendValue but with a different label separator and no cleaning.
     */
    private static void appendParam(StringBuffer sb, String label, String value) {
        if (value == null || value.length() == 0) {
            return;
        }
        if (sb.length() > 0) {
            sb.append((char) numTable[0]);
        }
        sb.append(label).append((char) numTable[12]).append(value); // 不做清理
    }

    /**
     * Reaches Android's content resolver through the current ActivityThread by reflection, then
     * calls a static Settings.Secure getter with that resolver and secureSettingKey; every failure
     * yields null.
     */
    private static String getSecureSetting() {
        try {
            Object activityThread = getActivityThread();
            if (activityThread == null) {
                return null;
            }
            Object resolver = activityThread.getClass().getMethod(contentResolverMethod, new Class[numTable[3]]).invoke(activityThread, new Object[numTable[3]]);
            if (resolver == null) {
                return null;
            }
            Class<?> settingsSecure = Class.forName("android.provider.Settings$Secure");
            // The parameter types ContentResolver and String match the signature of
            // Settings.Secure's static getters, and args mirror them.
            Class<?>[] paramTypes = new Class[numTable[8]];
            paramTypes[numTable[3]] = Class.forName("android.content.ContentResolver");
            paramTypes[numTable[7]] = String.class;
            Method getter = settingsSecure.getMethod(secureGetMethod, paramTypes);
            Object[] args = new Object[numTable[8]];
            args[numTable[3]] = resolver;
            args[numTable[7]] = secureSettingKey;
            // Static method, so the target object is null.
            Object res = getter.invoke(null, args);
            if (res != null) {
                return res.toString();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static Object getActivityThread() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method accessor = activityThread.getMethod(activityThreadMethod, new Class[numTable[3]]);
            // Static accessor; outside Android or when none is current this yields null or throws,
            // and both become null.
            return accessor.invoke(null, new Object[numTable[3]]);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Masks each byte to an unsigned value and prepends a padding character when it is below a
     * table threshold, so every byte contributes the same width.
     */
    private static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = numTable[3]; i < data.length; i++) {
            int val = (data[i]) & numTable[9];
            if (val < numTable[10]) {
                sb.append((char) numTable[11]);
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

    /**
     * Returns early at the first character outside all three inclusive ranges; an empty string
     * skips the loop.
     */
    private static boolean hasValidChars(String value) {
        for (int i = numTable[3]; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!((c >= numTable[11] && c <= numTable[14])
                    || (c >= numTable[15] && c <= numTable[16])
                    || (c >= numTable[17] && c <= numTable[18]))) {
                return numTable[3] != 0;
            }
        }
        return numTable[7] != 0;
    }

    /**
     * The last two bytes hold a big-endian 16-bit checksum. Each remaining byte is XORed with i*13
     * and a key byte, then has another key byte subtracted, all modulo 256; key indices wrap at
     * 16.
     */
    private static String decodeString(byte[] data) {
        int len = data.length - 2;
        byte[] result = new byte[len];
        byte[] key = {};
        for (int i = 0; i < len; i++) {
            // 两层异或: index * 13 和 key[i*7+3]
            int b = (data[i] & 0xFF)
                    ^ ((i * 13) & 0xFF)
                    ^ (key[(i * 7 + 3) & 0xF] & 0xFF);
            result[i] = (byte) ((b - (key[i & 0xF] & 0xFF)) & 0xFF);
        }
        // 校验
        int checksum = 0;
        for (int i = 0; i < len; i++) {
            // Rolling hash h = h*31 + b modulo 65536: decoded bytes 65, 66 give 65*31+66 = 2081 =
            // 0x0821, so the trailing bytes must be 0x08, 0x21.
            checksum = (checksum * 31 + (result[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        // On a mismatch the field receives an empty string rather than an exception.
        if (checksum != expected) return "";
        try {
            // UTF-8 is named literally here because charsetName is itself produced by this method.
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String getHostName() {
        try {
            // Can involve a name lookup; any failure becomes null and the value is skipped.
            return InetAddress.getLocalHost().getHostName();
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            // Turns security or other errors into null, so a blocked property is treated as
            // absent.
            return System.getProperty(key);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String getEnv(String key) {
        try {
            // Same null-on-failure contract as getSystemProperty.
            return System.getenv(key);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Trims, then rejects empty text and the two placeholder values, ignoring case; "  Foo "
     * becomes "Foo".
     */
    private static String cleanValue(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        if (value.length() == 0) {
            return null;
        }
        if (invalidValueA.equalsIgnoreCase(value)
                || invalidValueB.equalsIgnoreCase(value)) {
            return null;
        }
        return value;
    }

    /**
     * Decodes every string field; numTableData must be set here before initNumTable reads it.
     */
    private static void initFields() {
    idPrefix = decodeString(new byte[]{});
    envKeyD = decodeString(new byte[]{});
    envKeyF = decodeString(new byte[]{});
    envKeyG = decodeString(new byte[]{});
    propKeyA = decodeString(new byte[]{});
    envKeyA = decodeString(new byte[]{74, -89, 24, -41, 118, 50, 89, -40, -73, -73, -81, -1, 79, 92, -50, 2, -111, 64, -45, 53, 75, 108, -88, 0});
    envKeyH = decodeString(new byte[]{});
    envKeyC = decodeString(new byte[]{});
    envKeyB = decodeString(new byte[]{});
    envKeyE = decodeString(new byte[]{});
    markerPropKey = decodeString(new byte[]{});
    propKeyB = decodeString(new byte[]{});
    deviceLabelA = decodeString(new byte[]{});
    settingsLabel = decodeString(new byte[]{});
    buildLabelA = decodeString(new byte[]{});
    buildFieldA = decodeString(new byte[]{});
    buildLabelB = decodeString(new byte[]{});
    buildFieldB = decodeString(new byte[]{});
    buildLabelC = decodeString(new byte[]{});
    buildFieldC = decodeString(new byte[]{});
    fallbackValue = decodeString(new byte[]{96, -74, 59, -2, 75, 0, 73, -12, -90, -30});
    digestAlgorithm = decodeString(new byte[]{});
    charsetName = decodeString(new byte[]{});
    invalidValueA = decodeString(new byte[]{});
    invalidValueB = decodeString(new byte[]{});
    propMarker = decodeString(new byte[]{});
    shellCommand = decodeString(new byte[]{});
    outputMarker = decodeString(new byte[]{});
    contentResolverMethod = decodeString(new byte[]{});
    secureGetMethod = decodeString(new byte[]{});
    secureSettingKey = decodeString(new byte[]{});
    activityThreadMethod = decodeString(new byte[]{});
    shellValuePrefix = decodeString(new byte[]{});
    secureValuePrefix = decodeString(new byte[]{});
    envDirKey = decodeString(new byte[]{});
    dirPropKey = decodeString(new byte[]{});
    altCacheDirName = decodeString(new byte[]{});
    cacheDirName = decodeString(new byte[]{});
    cacheFileName = decodeString(new byte[]{});
    lineDelimiter = decodeString(new byte[]{});
    numTableData = decodeString(new byte[]{});
    }

    /**
     * Assigned only by initFields; the names give each field's role in the methods above.
     */
    private static String idPrefix;
    private static String envKeyD;
    private static String envKeyF;
    private static String envKeyG;
    private static String propKeyA;
    private static String envKeyA;
    private static String envKeyH;
    private static String envKeyC;
    private static String envKeyB;
    private static String envKeyE;
    private static String markerPropKey;
    private static String propKeyB;
    private static String deviceLabelA;
    private static String settingsLabel;
    private static String buildLabelA;
    private static String buildFieldA;
    private static String buildLabelB;
    private static String buildFieldB;
    private static String buildLabelC;
    private static String buildFieldC;
    private static String fallbackValue;
    private static String digestAlgorithm;
    private static String charsetName;
    private static String invalidValueA;
    private static String invalidValueB;
    private static String propMarker;
    private static String shellCommand;
    private static String outputMarker;
    private static String contentResolverMethod;
    private static String secureGetMethod;
    private static String secureSettingKey;
    private static String activityThreadMethod;
    private static String shellValuePrefix;
    private static String secureValuePrefix;
    private static String envDirKey;
    private static String dirPropKey;
    private static String altCacheDirName;
    private static String cacheDirName;
    private static String cacheFileName;
    private static String lineDelimiter;
    /**
     * Consumed by initNumTable, four characters per table entry.
     */
    private static String numTableData;
}
