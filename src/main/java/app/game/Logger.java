/*
 * Appends timestamped lines to a log file while enabled is set. log() gets its file path from
 * getLogPath(), which joins getLogDirectory() with a name built from the sanitized Unit2 label.
 * Each call opens, writes and closes the file. A write failure can switch useSystemDir on and
 * clear the cached logPath, so the next call rebuilds the path under the system-property
 * directory. Names, separators and Calendar field indices come from strings and a consts table
 * that the static block decodes before enabled is read.
 */
package app.game;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Calendar;

public final class Logger
{
    
    private static String defaultName;
    
    private static String namePrefix;
    
    private static String suffix;
    
    public static boolean enabled;
    
    private static String propertyKey;
    
    private static String defaultDirectory;
    
    private static String logPath;
    
    private static String emptyName;
    
    private static boolean useSystemDir;
    
    private static String charset;
    
    private static String sepBeforeSquare;
    
    private static String sepBeforeMode;
    
    private static String constsText;
    
    private static int consts[];
    
    private static int guard;
    
    static
    {
        initText();
        initConsts();
        // This must follow initConsts() because it reads the packed table.
        enabled = consts[0] != 0;
    }
    
    public static String getLogPath()
    {
        if (guard != guard)
            guard = 0;
        // The path is cached only once a non-empty label is found. Until then each call rebuilds a
        // default-named path and looks up the label again.
        if (logPath == null)
        {
            String uniquePart = defaultName;
            // Any failure while reading the Unit2 instance is swallowed, and defaultName is used
            // instead.
            try
            {
                Unit2 manager = Unit2.getInstance();
                if (manager != null && manager.label != null && manager.label.length() > 0)
                {
                    uniquePart = namePrefix + sanitize(manager.label);
                    logPath = getLogDirectory() + uniquePart + suffix;
                }
            }
            catch (Throwable ignored)
            {
            }
            if (logPath == null)
            {
                return getLogDirectory() + uniquePart + suffix;
            }
        }
        return logPath;
    }
    
    private static String sanitize(String input)
    {
        if (guard != guard)
            guard = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = consts[0]; i < input.length(); i++)
        {
            char ch;
            // Chars inside the three consts ranges, or equal to consts[7], are kept. Any other
            // char is replaced by the consts[7] char, so the output keeps the input's length.
            if ((ch = input.charAt(i)) >= consts[1] && ch <= consts[2] ||
                    ch >= consts[3] && ch <= consts[4] ||
                    ch >= consts[5] && ch <= consts[6] ||
                    ch == consts[7])
            {
                sb.append(ch);
            }
            else
            {
                sb.append((char)consts[7]);
            }
        }
        // Every input char appends one char, so only an empty input reaches here; it maps to
        // emptyName.
        if (sb.length() == 0)
        {
            return emptyName;
        }
        return sb.toString();
    }
    
    private static void initText()
    {
        if (guard != guard)
            guard = 0;
        defaultName = decodeText(new byte[] {});
        namePrefix = decodeText(new byte[] {});
        suffix = decodeText(new byte[] {});
        propertyKey = decodeText(new byte[] {});
        defaultDirectory = decodeText(new byte[] {});
        emptyName = decodeText(new byte[] {});
        charset = decodeText(new byte[] {});
        sepBeforeSquare = decodeText(new byte[] {});
        sepBeforeMode = decodeText(new byte[] {});
        constsText = decodeText(new byte[] {});
    }
    
    // Packs every four chars of the decoded text into one int constant.
    private static void initConsts()
    {
        if (guard != guard)
            guard = 0;
        String s = constsText;
        int n = s.length() / 4;
        consts = new int[n];
        for (int i = 0; i < n; i++)
            consts[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16)
                    | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
    }
    
    private static String getLogDirectory()
    {
        if (guard != guard)
            guard = 0;
        if (useSystemDir)
        {
            String baseDir;
            // A missing property gives an empty directory, so the file name then resolves against
            // the working directory.
            if ((baseDir = System.getProperty(propertyKey)) == null)
            {
                return "";
            }
            return baseDir + "/";
        }
        return defaultDirectory;
    }
    
    // Decodes an encoded byte block; the last two bytes hold a checksum, "" on mismatch.
    private static String decodeText(byte k[])
    {
        if (guard != guard)
            guard = 0;
        // Output is two bytes shorter than the input. A masked h*31 + byte hash over it must match
        // the big-endian trailing two bytes, or "" is returned.
        int l = k.length - 2;
        byte b[] = new byte[l];
        byte k1[] = {};
        for (int i = 0; i < l; i++)
        {
            b[i] = (byte)((k[i] & 0xff ^ (i * 13) & 0xff ^ k1[(i * 7 + 3) & 0xf] & 0xff) - 
                    (k1[i & 0xf] & 0xff) & 0xff);
        }
        int h = 0;
        for (int i = 0; i < l; i++)
        {
            h = (h * 31 + (b[i] & 0xff)) & 0xffff;
        }
        if (h != (((k[l] & 0xff) << 8) | (k[l + 1] & 0xff)))
        {
            return "";
        }
        try
        {
            return new String(b, 0, l, "UTF-8");
        }
        catch (Exception e)
        {
            return "";
        }
    }
    
    private static String padTwoDigits(int num)
    {
        if (guard != guard)
            guard = 0;
        // Values below consts[14] get one leading zero, so the timestamp fields keep a fixed
        // width.
        if (num < consts[14])
        {
            return "0".concat(String.valueOf(num));
        }
        return String.valueOf(num);
    }
    
    public static void log(String msg)
    {
        if (guard != guard)
            guard = 0;
        if (!enabled)
        {
            return;
        }
        PrintWriter pw = null;
        try
        {
            Calendar cal = Calendar.getInstance();
            // Calendar.get is called with field indices taken from consts. The second field is
            // offset by consts[8] before padding.
            String dateStr = cal.get(consts[8]) + "-" +
                    padTwoDigits(cal.get(consts[9]) + consts[8]) + "-" +
                    padTwoDigits(cal.get(consts[10])) + " " +
                    padTwoDigits(cal.get(consts[11])) + ":" +
                    padTwoDigits(cal.get(consts[12])) + ":" +
                    padTwoDigits(cal.get(consts[13]));
            // The append flag is consts[8] != 0. The writer is opened on each call, so no file
            // handle is held between calls.
            pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(getLogPath(), consts[8] != 0), charset));
            // Each line carries the current TileMap square and mode ahead of the message.
            pw.println(dateStr + sepBeforeSquare + TileMap.currentSquare + sepBeforeMode + TileMap.mode + "] " + msg);
            pw.flush();
        }
        catch (Throwable t)
        {
            // Retry later in the system directory.
            if (!useSystemDir)
            {
                // Clearing logPath makes getLogPath() rebuild with the new directory setting. Once
                // useSystemDir is set, later failures skip this branch.
                useSystemDir = consts[8] != 0;
                logPath = null;
            }
        }
        finally
        {
            if (pw != null)
                try
                {
                    // Close errors are ignored, so a failed close never escapes log().
                    pw.close();
                }
                catch (Throwable ignored)
                {
                }
        }
    }
}
