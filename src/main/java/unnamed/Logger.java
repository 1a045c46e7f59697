/*
 * Appends timestamped lines to a log file while enabled is true, reopening the file for each
 * message. The path comes from getLogFilePath(): a base directory, a name built from the sanitized
 * Unit label or a fallback, and a suffix. A write failure can move the base to a directory read
 * from a system property and drops the cached path. The static initializer decodes all text and
 * numbers and also sets enabled.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Calendar;

/**
 * Optional file logging.
 */
public final class Logger {

    public static boolean enabled;
    private static boolean useHomeDirectory = false;
    /**
     * Set only once a Unit label was found; null means the path is recomputed on the next call.
     */
    private static String cachedPath = null;

    public static String getLogFilePath() {
        if (cachedPath == null) {
            String name = fallbackName;
            // Any Throwable from the Unit lookup is swallowed, so building a path never fails
            // because of it.
            try {
                Unit unit = Unit.getInstance();
                // With no instance or an empty label the fallback name is kept, and that path is
                // returned uncached, so later calls retry the lookup.
                if (unit != null && unit.label != null && unit.label.length() > 0) {
                    String sanitized = sanitizeFileName(unit.label);
                    name = new StringBuilder(prefixText)
                            .append(sanitized)
                            .toString();
                    cachedPath = getBaseDirectory() + name + logSuffix;
                }
            } catch (Throwable e) {
            }
            if (cachedPath == null) {
                return getBaseDirectory() + name + logSuffix;
            }
        }
        return cachedPath;
    }

    /**
     * Keeps chars inside three inclusive ranges or equal to intTable[7], and replaces every other
     * char with intTable[7], so the output length matches the input. A three-char label whose
     * middle char lies outside the ranges keeps its ends and gets intTable[7] in the middle. Empty
     * input yields emptyName.
     */
    private static String sanitizeFileName(String label) {
        StringBuffer buf = new StringBuffer();
        for (int i = intTable[0]; i < label.length(); i++) {
            char c = label.charAt(i);
            if ((c >= intTable[1] && c <= intTable[2])
                    || (c >= intTable[3] && c <= intTable[4])
                    || (c >= intTable[5] && c <= intTable[6])
                    || c == intTable[7]) {
                buf.append(c);
            } else {
                buf.append((char) intTable[7]);
            }
        }
        if (buf.length() == 0) {
            return emptyName;
        }
        return buf.toString();
    }

    private static String fallbackName;
    private static String prefixText;
    private static String logSuffix;
    private static String homeProperty;
    private static String defaultDirectory;
    private static String emptyName;
    private static String charsetName;
    private static String separator;
    private static String levelSeparator;
    private static String intTableData;

    private static String getBaseDirectory() {
        if (useHomeDirectory) {
            String home = System.getProperty(homeProperty);
            // With the property absent the base is empty, so the path is just the name plus the
            // suffix.
            if (home == null) return "";
            return home + "/";
        }
        return defaultDirectory;
    }

    private static int[] intTable;

    static {
        initStringData();
        initIntTable();
        // Logging is on only when intTable[0] is non-zero.
        enabled = intTable[0] != 0;
    }

    private static String decodeString(byte[] data) {
        int plainLen = data.length - 2;
        byte[] plainBytes = new byte[plainLen];
        byte[] key = new byte[] {};
        for (int i = 0; i < plainLen; i++) {
            int cipherByte = data[i] & 0xFF;
            int keyByte = key[i & 0x0F] & 0xFF;
            int obfByte = key[(i * 7 + 3) & 0x0F] & 0xFF;
            int rotByte = (i * 0x0D) & 0xFF;
            int decoded = (cipherByte ^ rotByte ^ obfByte) - keyByte;
            plainBytes[i] = (byte) (decoded & 0xFF);
        }
        int checksum = 0;
        for (int i = 0; i < plainLen; i++) {
            checksum = (checksum * 31 + (plainBytes[i] & 0xFF)) & 0xFFFF;
        }
        int checksumHigh = (data[plainLen] & 0xFF) << 8;
        int checksumLow = data[plainLen + 1] & 0xFF;
        if (checksum != (checksumHigh | checksumLow)) {
            return "";
        }
        try {
            return new String(plainBytes, 0, plainLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Values below intTable[14] get one leading "0"; other values are returned as plain decimal.
     */
    private static String padTwoDigits(int val) {
        if (val < intTable[14]) return "0".concat(String.valueOf(val));
        return String.valueOf(val);
    }

    public static void log(String message) {
        if (!enabled) return;
        PrintWriter writer = null;
        try {
            Calendar cal = Calendar.getInstance();
            // Builds a date and time from six Calendar fields whose field numbers come from
            // intTable; the second field has intTable[8] added before padding.
            String timestamp = cal.get(intTable[8]) + "-" + padTwoDigits(cal.get(intTable[9]) + intTable[8]) + "-" + padTwoDigits(cal.get(intTable[10])) + " " + padTwoDigits(cal.get(intTable[11])) + ":" + padTwoDigits(cal.get(intTable[12])) + ":" + padTwoDigits(cal.get(intTable[13]));
            // The second FileOutputStream argument, intTable[8] != 0, chooses between appending
            // and truncating.
            writer = new PrintWriter(
                    new OutputStreamWriter(new FileOutputStream(getLogFilePath(), intTable[8] != 0), charsetName));
            // Each line carries the timestamp, TileMap.currentIndex and TileMap.unusedFlagByte
            // ahead of the message.
            writer.println(
                    timestamp + separator + TileMap.currentIndex + levelSeparator + TileMap.unusedFlagByte + "] " + message);
            writer.flush();
        } catch (Throwable e) {
            // Every failure is swallowed. On a failure outside home mode, useHomeDirectory takes
            // intTable[8] != 0 and cachedPath is cleared, so the next call rebuilds the path. The
            // failed message itself is not retried.
            if (!useHomeDirectory) {
                useHomeDirectory = intTable[8] != 0;
                cachedPath = null;
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Throwable c) {
                }
            }
        }
    }

    /**
     * Decodes ten strings, each from its own byte array; any string that fails its checksum
     * becomes empty.
     */
    private static void initStringData() {
        fallbackName = decodeString(new byte[]{});
        prefixText = decodeString(new byte[]{});
        logSuffix = decodeString(new byte[]{});
        homeProperty = decodeString(new byte[]{});
        defaultDirectory = decodeString(new byte[]{});
        emptyName = decodeString(new byte[]{});
        charsetName = decodeString(new byte[]{});
        separator = decodeString(new byte[]{});
        levelSeparator = decodeString(new byte[]{});
        intTableData = decodeString(new byte[]{});
    }

    /**
     * Packs four chars of intTableData into each int, with the first char in the top byte.
     */
    private static void initIntTable() {
        String data = intTableData;
        int[] table = new int[data.length() / 4];
        for (int i = 0; i < table.length; i++) {
            table[i] = (data.charAt(i * 4) << 24)
                    | (data.charAt(i * 4 + 1) << 16)
                    | (data.charAt(i * 4 + 2) << 8)
                    | data.charAt(i * 4 + 3);
        }
        intTable = table;
    }
}
