/*
 * Integer math helpers for the game: table-based sine and cosine over integer angles, the angle of
 * a vector, integer square root and distance, random numbers, string splitting, a remaining-time
 * formatter, resource opening and a graphics reset. Every numeric constant is read from
 * constantPool, which the static initializer builds in a fixed order: decode strings into
 * timeZoneId and encodedConstants, unpack encodedConstants into ints, then fill sineTable and
 * create the Random. cosineTable and tangentTable are built only by buildTangentTable, which must
 * run before sin or computeAngle; cos needs only sineTable. All state is static and shared by
 * every caller.
 */
package app.game;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class FixedMath {
    /**
     * Ints unpacked from encodedConstants; every table size, index, threshold and shift in this
     * class is read from here, so nothing else works until decodeConstants has run.
     */
    private static int[] constantPool;
    private static Random random;
    private static String timeZoneId;
    private static String encodedConstants;
    /**
     * Filled by buildTangentTable as sineTable read backwards from index constantPool[174]; null
     * until that call, so sin throws before it.
     */
    private static short[] cosineTable;
    /**
     * Fixed-point ratios, shifted left by constantPool[20], that computeAngle scans; null until
     * buildTangentTable runs.
     */
    private static int[] tangentTable;
    private static short[] sineTable;

    static {
        // The order matters: decodeConstants reads encodedConstants set here, and initSineTable
        // reads constantPool set by decodeConstants.
        decodeStrings();
        decodeConstants();
        initSineTable();
    }

    public static void buildTangentTable() {
        // Both arrays are replaced on each call, so calling this again rebuilds them from the
        // current sineTable.
        cosineTable = new short[constantPool[0]];
        tangentTable = new int[constantPool[0]];
        int n = constantPool[1];
        while (n <= constantPool[174]) {
            // Mirrors the sine table around constantPool[174]: entry n takes the value stored at
            // constantPool[174] - n.
            cosineTable[n] = sineTable[constantPool[174] - n];
            // A zero divisor would throw ArithmeticException, so that slot gets the pool value
            // constantPool[175] instead of a quotient.
            if (cosineTable[n] == 0) {
                tangentTable[n] = constantPool[175];
            } else {
                // Sine is shifted left by constantPool[20] before the division so the integer
                // ratio keeps fractional bits; computeAngle shifts by the same amount so its
                // ratios compare on the same scale.
                tangentTable[n] = (sineTable[n] << constantPool[20]) / cosineTable[n];
            }
            ++n;
        }
    }

    public static void initSineTable() {
        // Every entry is written from index/value pairs in constantPool; slots no pair names stay
        // zero.
        short[] table = new short[constantPool[0]];
        table[constantPool[1]] = (short) constantPool[1];
        table[constantPool[2]] = (short) constantPool[3];
        table[constantPool[4]] = (short) constantPool[5];
        table[constantPool[6]] = (short) constantPool[7];
        table[constantPool[8]] = (short) constantPool[9];
        table[constantPool[10]] = (short) constantPool[11];
        table[constantPool[12]] = (short) constantPool[13];
        table[constantPool[14]] = (short) constantPool[15];
        table[constantPool[16]] = (short) constantPool[17];
        table[constantPool[18]] = (short) constantPool[19];
        table[constantPool[20]] = (short) constantPool[21];
        table[constantPool[22]] = (short) constantPool[23];
        table[constantPool[24]] = (short) constantPool[25];
        table[constantPool[26]] = (short) constantPool[27];
        table[constantPool[28]] = (short) constantPool[29];
        table[constantPool[30]] = (short) constantPool[31];
        table[constantPool[32]] = (short) constantPool[33];
        table[constantPool[34]] = (short) constantPool[35];
        table[constantPool[3]] = (short) constantPool[36];
        table[constantPool[37]] = (short) constantPool[38];
        table[constantPool[39]] = (short) constantPool[40];
        table[constantPool[41]] = (short) constantPool[42];
        table[constantPool[43]] = (short) constantPool[44];
        table[constantPool[45]] = (short) constantPool[46];
        table[constantPool[47]] = (short) constantPool[48];
        table[constantPool[49]] = (short) constantPool[50];
        table[constantPool[51]] = (short) constantPool[52];
        table[constantPool[53]] = (short) constantPool[54];
        table[constantPool[55]] = (short) constantPool[56];
        table[constantPool[57]] = (short) constantPool[58];
        table[constantPool[59]] = (short) constantPool[60];
        table[constantPool[61]] = (short) constantPool[62];
        table[constantPool[63]] = (short) constantPool[64];
        table[constantPool[65]] = (short) constantPool[66];
        table[constantPool[67]] = (short) constantPool[68];
        table[constantPool[69]] = (short) constantPool[70];
        table[constantPool[5]] = (short) constantPool[71];
        table[constantPool[72]] = (short) constantPool[73];
        table[constantPool[74]] = (short) constantPool[75];
        table[constantPool[76]] = (short) constantPool[77];
        table[constantPool[78]] = (short) constantPool[79];
        table[constantPool[80]] = (short) constantPool[81];
        table[constantPool[82]] = (short) constantPool[83];
        table[constantPool[84]] = (short) constantPool[85];
        table[constantPool[86]] = (short) constantPool[87];
        table[constantPool[88]] = (short) constantPool[89];
        table[constantPool[90]] = (short) constantPool[91];
        table[constantPool[92]] = (short) constantPool[93];
        table[constantPool[94]] = (short) constantPool[95];
        table[constantPool[96]] = (short) constantPool[97];
        table[constantPool[98]] = (short) constantPool[99];
        table[constantPool[100]] = (short) constantPool[101];
        table[constantPool[102]] = (short) constantPool[103];
        table[constantPool[104]] = (short) constantPool[105];
        table[constantPool[7]] = (short) constantPool[106];
        table[constantPool[107]] = (short) constantPool[108];
        table[constantPool[109]] = (short) constantPool[110];
        table[constantPool[111]] = (short) constantPool[112];
        table[constantPool[113]] = (short) constantPool[114];
        table[constantPool[115]] = (short) constantPool[116];
        table[constantPool[117]] = (short) constantPool[118];
        table[constantPool[119]] = (short) constantPool[120];
        table[constantPool[121]] = (short) constantPool[122];
        table[constantPool[123]] = (short) constantPool[124];
        table[constantPool[125]] = (short) constantPool[126];
        table[constantPool[127]] = (short) constantPool[128];
        table[constantPool[129]] = (short) constantPool[130];
        table[constantPool[131]] = (short) constantPool[132];
        table[constantPool[133]] = (short) constantPool[134];
        table[constantPool[135]] = (short) constantPool[136];
        table[constantPool[137]] = (short) constantPool[138];
        table[constantPool[9]] = (short) constantPool[139];
        table[constantPool[140]] = (short) constantPool[141];
        table[constantPool[142]] = (short) constantPool[143];
        table[constantPool[144]] = (short) constantPool[145];
        table[constantPool[146]] = (short) constantPool[147];
        table[constantPool[148]] = (short) constantPool[149];
        table[constantPool[150]] = (short) constantPool[151];
        table[constantPool[152]] = (short) constantPool[153];
        table[constantPool[154]] = (short) constantPool[155];
        table[constantPool[156]] = (short) constantPool[157];
        table[constantPool[158]] = (short) constantPool[159];
        table[constantPool[160]] = (short) constantPool[161];
        table[constantPool[162]] = (short) constantPool[163];
        table[constantPool[164]] = (short) constantPool[165];
        table[constantPool[166]] = (short) constantPool[167];
        table[constantPool[168]] = (short) constantPool[169];
        table[constantPool[170]] = (short) constantPool[171];
        table[constantPool[172]] = (short) constantPool[171];
        table[constantPool[11]] = (short) constantPool[173];
        table[constantPool[174]] = (short) constantPool[173];
        sineTable = table;
        // The Random is created here rather than in its own initializer, so randomInt and
        // randomInRange depend on this method having run, which the static block ensures.
        random = new Random();
    }

    public static Calendar getCalendar() {
        // TimeZone.getTimeZone falls back to GMT when the id is not recognized, so this never
        // returns null for a bad id.
        return Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
    }

    public static int abs(final int n) {
        if (n > 0) {
            return n;
        }
        // Zero and negatives come here; Integer.MIN_VALUE negates back to itself and stays
        // negative.
        return -n;
    }

    public static final int computeAngle(final int x, final int y) {
        if (x != 0) {
            // Only the magnitude of y/x is matched against the table; the signs of x and y pick
            // the quadrant below.
            final int absRatio = Math.abs((y << constantPool[20]) / x);
            int angle = constantPool[1];
            int i = constantPool[1];
            while (i <= constantPool[174]) {
                // Takes the first index whose tangent reaches the ratio, so the angle is rounded
                // up to the next table step; if none does, angle keeps its start value
                // constantPool[1].
                if (tangentTable[i] >= absRatio) {
                    angle = i;
                    break;
                }
                ++i;
            }
            // Each quadrant test runs at most once, since the sign pairs are mutually exclusive; x
            // >= 0 with y >= 0 keeps the table angle.
            if (y >= 0 && x < 0) {
                angle = constantPool[176] - angle;
            }
            if (y < 0 && x < 0) {
                angle += 180;
            }
            if (y < 0 && x >= 0) {
                angle = constantPool[178] - angle;
            }
            return angle;
        }
        // A vertical vector cannot be divided by x; y == 0 with x == 0 falls to constantPool[177],
        // the same as a negative y.
        return y > 0 ? constantPool[174] : constantPool[177];
    }

    public static boolean isPointInRect(final int rx, final int ry, final int rw, final int rh, final int px, final int py) {
        // Both edges are inclusive, so with rx = 10 and rw = 5 the x values 10 through 15 all
        // count as inside.
        if (px >= rx && px <= rx + rw && py >= ry && py <= ry + rh) {
            return constantPool[2] != 0;
        }
        return constantPool[1] != 0;
    }

    public static int randomInt(final int bound) {
        // Random.nextInt throws IllegalArgumentException unless bound is positive; results run
        // from 0 to bound - 1.
        return FixedMath.random.nextInt(bound);
    }

    public static final int normalizeAngle(final int angle) {
        int normalized = angle;
        // Each correction runs at most once, so the result is in range only for inputs within one
        // extra turn; for example -30 skips the first test if it is below constantPool[178], and
        // the second turns it into 330.
        if (normalized >= constantPool[178]) {
            normalized -= 360;
        }
        if (normalized < 0) {
            normalized += 360;
        }
        return normalized;
    }

    // Unpacks four chars of the encoded string into each int.
    private static void decodeConstants() {
        final String encoded = encodedConstants;
        // Characters past the last full group of four are ignored.
        constantPool = new int[encoded.length() / 4];
        for (int i = 0; i < constantPool.length; ++i) {
            // Chars are 16 bits wide, so a char above 0xFF spills into the next byte lane; with
            // chars 0, 0, 0x01, 0x2C the result is 0x12C, which is 300.
            constantPool[i] = (encoded.charAt(i * 4) << 24 | encoded.charAt(i * 4 + 1) << 16 | encoded.charAt(i * 4 + 2) << 8 | encoded.charAt(i * 4 + 3));
        }
    }

    private static void decodeStrings() {
        // Must run before decodeConstants, which reads encodedConstants.
        timeZoneId = decodeString(new byte[0]);
        encodedConstants = decodeString(new byte[0]);
    }

    public static int randomInRange(final int lowerBound, final int upperBound) {
        // The lower bound is inclusive and the upper exclusive: (5, 8) yields 5, 6 or 7, and
        // upperBound must exceed lowerBound or nextInt throws.
        return lowerBound + FixedMath.random.nextInt(upperBound - lowerBound);
    }

    public static DataInputStream openResource(final String name) {
        DataInputStream dataInputStream = null;
        final InputStream resourceAsStream;
        // The name resolves relative to this class's package unless it starts with a slash; a
        // missing resource gives a null result, and the caller owns and must close the returned
        // stream.
        if ((resourceAsStream = FixedMath.class.getResourceAsStream(name)) != null) {
            dataInputStream = new DataInputStream(resourceAsStream);
        }
        return dataInputStream;
    }

    public static final int cos(final int angle) {
        int deg;
        // The normalized angle is split into four ranges by constantPool[174], [176] and [177];
        // each range reads sineTable directly, mirrored, or negated, so one quarter-turn table
        // covers the full turn.
        if ((deg = normalizeAngle(angle)) >= 0 && deg < constantPool[174]) {
            return sineTable[deg];
        }
        if (deg >= constantPool[174] && deg < constantPool[176]) {
            return sineTable[constantPool[176] - deg];
        }
        if (deg >= constantPool[176] && deg < constantPool[177]) {
            return -sineTable[deg - constantPool[176]];
        }
        return -sineTable[constantPool[178] - deg];
    }

    public static String formatRemainingTime(final long endTime, final int offsetMs) {
        String result = "";
        long totalSec;
        // Integer division truncates, so 1999 ms left gives one second, while 999 ms or less gives
        // zero and returns the empty string.
        if ((totalSec = (endTime + offsetMs - System.currentTimeMillis()) / 1000L) <= 0L) {
            return result;
        }
        long days = 0L;
        long hours = 0L;
        // minutes and seconds start as whole-span values and are only reduced to remainders in the
        // branch that uses them.
        long minutes = totalSec / 60L;
        long seconds = totalSec;
        // Exactly one unit pair is chosen: 90061 seconds gives days 1 and hours 3661 / 3600 = 1;
        // 3725 seconds gives hours 1 and minutes 125 / 60 = 2.
        if (totalSec >= 86400L) {
            days = totalSec / 86400L;
            hours = totalSec % 86400L / 3600L;
        } else if (totalSec >= 3600L) {
            hours = totalSec / 3600L;
            minutes = totalSec % 3600L / 60L;
        } else if (totalSec >= 60L) {
            seconds = totalSec % 60L;
        }
        if (days > 0L) {
            if (days >= 10L) {
                if (hours < 1L) {
                    result = days + "";
                } else if (hours < 10L) {
                    result = days + "" + hours + "";
                } else {
                    result = days + "" + hours + "";
                }
            } else {
                if (days >= 10L) {
                    return result;
                }
                if (hours < 1L) {
                    result = days + "";
                } else if (hours < 10L) {
                    result = days + "" + hours + "";
                } else {
                    result = days + "" + hours + "";
                }
            }
        } else if (hours > 0L) {
            if (hours >= 10L) {
                if (minutes < 1L) {
                    result = hours + "";
                } else if (minutes < 10L) {
                    result = hours + "" + minutes + "";
                } else {
                    result = hours + "" + minutes + "";
                }
            } else {
                if (hours >= 10L) {
                    return result;
                }
                if (minutes < 1L) {
                    result = hours + "";
                } else if (minutes < 10L) {
                    result = hours + "" + minutes + "";
                } else {
                    result = hours + "" + minutes + "";
                }
            }
        } else if (minutes > 0L) {
            if (minutes >= 10L) {
                if (seconds >= 10L) {
                    result = minutes + "" + seconds + "";
                } else if (seconds >= 10L) {
                    return result;
                } else {
                    result = minutes + "" + seconds + "";
                }
            } else {
                if (minutes >= 10L) {
                    return result;
                }
                if (seconds >= 10L) {
                    result = minutes + "" + seconds + "";
                } else if (seconds >= 10L) {
                    return result;
                } else {
                    result = minutes + "" + seconds + "";
                }
            }
        } else if (seconds < 10L) {
            // Below one minute, seconds under ten get a leading zero, so 7 becomes "07".
            result = new StringBuilder("0").append(seconds).append("").toString();
        } else {
            result = seconds + "";
        }
        return result;
    }

    public static final int sin(final int angle) {
        int deg;
        if ((deg = normalizeAngle(angle)) >= 0 && deg < constantPool[174]) {
            return cosineTable[deg];
        }
        if (deg >= constantPool[174] && deg < constantPool[176]) {
            return -cosineTable[constantPool[176] - deg];
        }
        if (deg >= constantPool[176] && deg < constantPool[177]) {
            return -cosineTable[deg - constantPool[176]];
        }
        return cosineTable[constantPool[178] - deg];
    }

    private static String decodeString(final byte[] array) {
        final int n;
        // The last two input bytes are a big-endian checksum, leaving length - 2 payload bytes.
        final byte[] array2 = new byte[n = array.length - 2];
        final byte[] key = new byte[]{};
        for (int i = 0; i < n; ++i) {
            // Each payload byte is XORed with i * 13 and one key byte, then has another key byte
            // subtracted, all masked to 8 bits; key positions are masked with 0xF, so they repeat
            // every 16 bytes.
            array2[i] = (byte) ((array[i] & 0xFF ^ i * 13 & 0xFF ^ key[i * 7 + 3 & 0xF] & 0xFF) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        int n2 = 0;
        for (int j = 0; j < n; ++j) {
            // Rolling hash over the decoded bytes, kept to 16 bits by the mask, compared below
            // with the stored checksum.
            n2 = n2 * 31 + (array2[j] & 0xFF) & 0xFFFF;
        }
        if (n2 != ((array[n] & 0xFF) << 8 | (array[n + 1] & 0xFF))) {
            // A checksum mismatch or a UTF-8 failure both yield the empty string rather than
            // throwing.
            return "";
        }
        try {
            return new String(array2, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    public static int distance(final int x1, final int y1, final int x2, final int y2) {
        final int squared;
        // A result of zero or less, from identical points or from the sum overflowing int, returns
        // constantPool[1] without iterating.
        if ((squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
            return constantPool[1];
        }
        int root = (squared + constantPool[2]) / constantPool[4];
        int previous;
        do {
            previous = root;
            // Same Newton step as sqrt, but the loop returns the latest estimate once two
            // estimates differ by no more than constantPool[2].
            root = root / constantPool[4] + squared / (root << constantPool[2]);
        } while (Math.abs(previous - root) > constantPool[2]);
        return root;
    }

    public static String[] splitString(String text, final String separator, final int position) {
        int index;
        String[] array;
        if ((index = text.indexOf(separator)) >= 0) {
            // The result array is allocated only by the deepest call, where no separator remains,
            // and sized from that call's position; each call then fills its own slot on the way
            // back, so "a,b,c" with "," fills "c", then "b", then "a".
            array = splitString(text.substring(index + separator.length()), separator, position + constantPool[2]);
        } else {
            array = new String[position + constantPool[2]];
            index = text.length();
        }
        // Adjacent or trailing separators leave empty strings in their slots, and an empty text
        // gives a one-slot array holding the empty string.
        text = text.substring(constantPool[1], index);
        array[position] = text;
        return array;
    }

    // Integer square root by Newton's iteration.
    public static int sqrt(final int value) {
        if (value <= 0) {
            return constantPool[1];
        }
        // The starting guess scales value down by constantPool[4]; each pass combines i with value
        // divided by i, using the same divisor and shift.
        int i = (value + constantPool[2]) / constantPool[4];
        while (true) {
            final int next = i / constantPool[4] + value / (i << constantPool[2]);
            if (Math.abs(i - next) <= constantPool[2]) {
                return next;
            }
            i = next;
        }
    }

    public static void flipAndReset(final ScaledGraphics scaledGraphics) {
        // Passes the negated origin values to translate, so later drawing is relative to the value
        // those getters reported.
        scaledGraphics.translate(-scaledGraphics.getOriginX(), -scaledGraphics.getOriginY());
        // The clip is reset to the full screen size held in GameScreen2's static fields.
        scaledGraphics.setClip(constantPool[1], constantPool[1], GameScreen2.screenWidth, GameScreen2.screenHeight);
    }
}
