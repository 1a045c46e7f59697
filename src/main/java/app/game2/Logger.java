/*
 * Appends timestamped lines to a log file when the enabled flag, set from the decoded table, is
 * on. log builds a timestamp from Calendar, asks getLogPath for the file, opens it in append mode
 * for that single line and closes it again. getLogPath names the file after the sanitized creature
 * label once one exists and caches that path; after the first failed write, log clears the cache
 * and getLogDirectory switches to a directory from a system property. All names, separators and
 * numeric limits are decoded in the static block.
 */
package app.game2;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Calendar;

/**
 * Debug file logger.
 */
public final class Logger
{
  public static boolean enabled;
  /** Resolved log file path (cached after it could be built from the creature label) */
  private static String      cachedPath;
  /** Set after a failed write; the log directory is then taken from a system property */
  private static boolean     writeFailed;
  private static String      pathPrefix;
  private static String      pathSuffix;
  private static String      homePropertyKey;
  private static String  defaultDirectory;
  private static String   defaultName;
  private static String fallbackName;
  private static int[] tables;
  private static String   charsetName;
  private static String      separator;
  private static String   secondSeparator;
  private static String encodedTables;

  static {
      Logger.initStrings();
      Logger.initTables();
      // enabled is set only after both init steps, because it reads the table that initTables
      // builds from the last decoded string.
      Logger.enabled    = (Logger.tables[0] != 0);
  }

  /**
   * Gets the full log file path, built from the creature label when one is available.
   */
  public static String getLogPath()
  {
    // Only a path built from a non-empty label is cached; without one the default-name path is
    // rebuilt on every call, so a label that appears later is still picked up. Any exception while
    // reading the creature falls back to the default name.
    if (Logger.cachedPath == null) {
        String filename = Logger.defaultName;
        try {
            Creature creature;
            if ((creature = Creature.getInstance()) != null &&
                    creature.label != null &&
                    creature.label.length() > 0) {
                filename = Logger.pathPrefix + sanitize(creature.label);
                Logger.cachedPath = getLogDirectory() + filename + Logger.pathSuffix;
            }
        } catch (Throwable t) { /* ignore */ }
        if (Logger.cachedPath == null)
            return getLogDirectory() + filename + Logger.pathSuffix;
    }
    return Logger.cachedPath;
  }

  /** Gets the log directory: the default one, or the one from a system property after a failed write. */
  private static String getLogDirectory() {
      if (!Logger.writeFailed)
          return Logger.defaultDirectory;

      // A missing property gives an empty directory, so the file name is used as a path relative
      // to the working directory.
      String homeDir = System.getProperty(Logger.homePropertyKey);
      if (homeDir == null)
          return "";
      return homeDir + "/";
  }

  /** Replaces every character outside the allowed ranges. */
  private static String sanitize(String name) {
      StringBuffer sb = new StringBuffer();
      // Each char within one of three inclusive ranges, or equal to tables[7], is kept, and any
      // other char is replaced by tables[7]; an empty result returns the fallback name.
      for (int i = Logger.tables[0]; i < name.length(); i++) {
          char c = name.charAt(i);
          if ((c >= Logger.tables[1] && c <= Logger.tables[2]) ||
                  (c >= Logger.tables[3] && c <= Logger.tables[4]) ||
                  (c >= Logger.tables[5] && c <= Logger.tables[6]) || c == Logger.tables[7])
              sb.append(c);
          else
              sb.append((char)Logger.tables[7]);
      }
      if (sb.length() == 0) return Logger.fallbackName;
      return sb.toString();
  }

  private static void initStrings()
  {
      Logger.defaultName        = decodeString(new byte[]{});
      Logger.pathPrefix         = decodeString(new byte[]{});
      Logger.pathSuffix         = decodeString(new byte[]{});
      Logger.homePropertyKey    = decodeString(new byte[]{});
      Logger.defaultDirectory   = decodeString(new byte[]{});
      Logger.fallbackName       = decodeString(new byte[]{});
      Logger.charsetName        = decodeString(new byte[]{});
      Logger.separator          = decodeString(new byte[]{});
      Logger.secondSeparator    = decodeString(new byte[]{});
      Logger.encodedTables      = decodeString(new byte[]{});
  }

  private static void initTables()
  {
      int len = encodedTables.length();
      int tableSize = len / 4;
      Logger.tables = new int[tableSize];
      for (int i = 0; i < tableSize; i++)
      {
          int b0 = encodedTables.charAt(i * 4);
          int b1 = encodedTables.charAt(i * 4 + 1);
          int b2 = encodedTables.charAt(i * 4 + 2);
          int b3 = encodedTables.charAt(i * 4 + 3);
          Logger.tables[i] = (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
      }
  }

  private static String decodeString(byte[] encoded) {
      int len = encoded.length - 2;
      byte[] bytes = new byte[len];
      byte[] k = {};
      for (int i = 0; i < len; i++) {
          bytes[i] = (byte)((((int)encoded[i] & 0xFF ^ i * 13 & 0xFF) ^ ((int)k[(i * 7 + 3) & 0xF] & 0xFF)) - ((int)k[i & 0xF] & 0xFF) & 0xFF);
      }
      int h = 0;
      for (int i = 0; i < len; i++) {
          h = h * 31 + ((int)bytes[i] & 0xFF) & 0xFFFF;
      }
      int stored = ((int)encoded[len] & 0xFF) << 8 | (int)encoded[len + 1] & 0xFF;
      if (h != stored) return "";
      try {
          return new String(bytes, 0, len, "UTF-8");
      } catch (Exception e) {
          return "";
      }
  }

  /* Prefixes small values with a leading zero */
  private static String padTwo(int v) {
      // Values below the tables[14] limit get a single leading zero; others are returned
      // unchanged.
      if (v < Logger.tables[14]) {
          return "0".concat(String.valueOf(v));
      }
      return String.valueOf(v);
  }

  /** Writes a message to the log file. */
  public static void log(String message) {
      if (!Logger.enabled)
          return;
      PrintWriter pw = null;
      try {
          Calendar cal = Calendar.getInstance();
          // Each Calendar field index comes from the table, and the second field has tables[8]
          // added before padding.
          String timestamp =
                  cal.get(Logger.tables[8]) + "-" + padTwo(cal.get(Logger.tables[9]) + Logger.tables[8]) + "-" + padTwo(cal.get(Logger.tables[10])) +
                  " " +
                  padTwo(cal.get(Logger.tables[11])) +
                  ":" +
                  padTwo(cal.get(Logger.tables[12])) +
                  ":" +
                  padTwo(cal.get(Logger.tables[13]));
          // The file is reopened for every message with the append flag taken from tables[8], so
          // earlier lines are kept only when that flag is true.
          pw = new PrintWriter(new OutputStreamWriter(
              new FileOutputStream(getLogPath(), Logger.tables[8] != 0), Logger.charsetName));
          pw.println(timestamp + Logger.separator + TileMap.dataIndex + Logger.secondSeparator + TileMap.mapVersion + "] " + message);
          pw.flush();
      } catch (Throwable t) {
        // Only the first failure flips writeFailed and drops the cached path, so the next call
        // rebuilds the path under the property directory; later failures change nothing, and the
        // message is lost.
        if (!Logger.writeFailed) {
            Logger.writeFailed    = (Logger.tables[8] != 0);
            Logger.cachedPath     = null;
        }
      } finally {
        // The writer is closed even after a failed write, and errors from closing are ignored.
        if (pw != null) {
            try {
                pw.close();
            } catch (Throwable t) { }
        }
      }
  }

}
