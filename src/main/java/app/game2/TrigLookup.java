/*
 * Provides integer-degree trigonometry from lookup tables, plus small helpers for distance, hit
 * testing, random numbers, resource loading, clipping, countdown text and string splitting. Class
 * initialization decodes two strings, unpacks the second into intTable, and builds sinTable from
 * index and value pairs stored there; nearly every constant the methods use is read from intTable,
 * so they all depend on that setup. cosTable and tanTable are filled only by buildTanTable, which
 * the static block does not call, so it must run before cosLookup or atan2Degrees. The shared
 * Random is created inside buildSinTable.
 */
package app.game2;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class TrigLookup {

    private static int opaqueFlag = 0;
    /**
     * Constants unpacked from encodedData; table sizes, loop bounds, angle limits and returned
     * constants below are all read from it.
     */
    private static int[] intTable;
    private static short[] sinTable;
    private static short[] cosTable;
    /**
     * Tangents stored as sine shifted left by intTable[20] over cosine, the same scale
     * atan2Degrees applies to its ratio, so the two can be compared directly.
     */
    private static int[] tanTable;
    /**
     * Created at the end of buildSinTable; randomInt and randomRange use it.
     */
    private static Random random;

    private static String timeZoneId;
    private static String encodedData;

    static {
        // The order is required: decodeIntTable reads the encodedData set by initFields, and
        // buildSinTable indexes the intTable that decodeIntTable produces.
        initFields();
        decodeIntTable();
        buildSinTable();
    }

    private static void initFields() {
        _nop();
        timeZoneId = decodeString(new byte[]{});
        encodedData = decodeString(new byte[]{});

    }

    // Decodes an obfuscated string; the last two bytes hold a checksum, a mismatch yields "".
    private static String decodeString(byte[] bytes) {
        _nop();
        // The last two bytes are excluded from the payload because they carry the checksum.
        int len = bytes.length - 2;
        byte[] result = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; i++) {
            // Each output byte is the input byte XORed with i*13 and with the key byte at (i*7+3)
            // mod 16, then reduced by the key byte at i mod 16, all kept to 8 bits.
            result[i] = (byte) (((((bytes[i] & 0xFF) ^ ((i * 13) & 0xFF))
                    ^ (key[(i * 7 + 3) & 0xF] & 0xFF))
                    - (key[i & 0xF] & 0xFF)) & 0xFF);
        }
        int hash = 0;
        for (int i = 0; i < len; i++) {
            // Base-31 polynomial hash over the decoded bytes, truncated to 16 bits at every step
            // so it matches a two-byte stored value.
            hash = (hash * 31 + (result[i] & 0xFF)) & 0xFFFF;
        }
        // The checksum is read big-endian: the first trailing byte is the high half.
        int stored = ((bytes[len] & 0xFF) << 8) | (bytes[len + 1] & 0xFF);
        if (hash != stored) return "";
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void _nop() {
        if (opaqueFlag != opaqueFlag) {
            int x = opaqueFlag;
        }
    }

    // Packs every four chars of the decoded data into one int.
    private static void decodeIntTable() {
        _nop();
        String s = encodedData;
        // Integer division drops a trailing group shorter than four chars; for example 10 chars
        // give 2 ints and the last 2 chars are ignored.
        int n = s.length() / 4;
        intTable = new int[n];
        for (int i = 0; i < n; i++) {
            intTable[i] = (s.charAt(i * 4) << 24)
                    | (s.charAt(i * 4 + 1) << 16)
                    | (s.charAt(i * 4 + 2) << 8)
                    | s.charAt(i * 4 + 3);
        }
    }

    public static Calendar getCalendar() {
        _nop();
        // TimeZone.getTimeZone falls back to GMT when the id is not recognized.
        return Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
    }

    public static int absInt(int x) {
        _nop();
        // Zero and negatives are negated; Integer.MIN_VALUE comes back unchanged because its
        // negation overflows.
        if (x > 0) return x;
        return -x;
    }

    public static final int normalizeAngle(int deg) {
        _nop();
        // Applies at most one subtraction of 360 (when deg reaches intTable[178]) and one addition
        // (when negative), so an input more than one extra turn out of range is not fully reduced.
        if (deg >= intTable[178]) deg -= 360;
        if (deg < 0) deg += 360;
        return deg;
    }

    public static void buildTanTable() {
        _nop();
        cosTable = new short[intTable[0]];
        tanTable = new int[intTable[0]];
        for (int i = intTable[1]; i <= intTable[174]; i++) {
            // Cosine is read from the sine table in reverse order, counting back from
            // intTable[174].
            cosTable[i] = sinTable[intTable[174] - i];
            // A zero cosine would divide by zero, so that slot gets the constant intTable[175]
            // instead.
            tanTable[i] = (cosTable[i] == 0) ? intTable[175] : (sinTable[i] << intTable[20]) / cosTable[i];
        }
    }

    public static void buildSinTable() {
        _nop();
        // Each statement writes one entry whose index and value both come from intTable; values
        // are narrowed to short, and slots not written stay zero.
        short[] arr = new short[intTable[0]];
        arr[intTable[1]] = (short) intTable[1];
        arr[intTable[2]] = (short) intTable[3];
        arr[intTable[4]] = (short) intTable[5];
        arr[intTable[6]] = (short) intTable[7];
        arr[intTable[8]] = (short) intTable[9];
        arr[intTable[10]] = (short) intTable[11];
        arr[intTable[12]] = (short) intTable[13];
        arr[intTable[14]] = (short) intTable[15];
        arr[intTable[16]] = (short) intTable[17];
        arr[intTable[18]] = (short) intTable[19];
        arr[intTable[20]] = (short) intTable[21];
        arr[intTable[22]] = (short) intTable[23];
        arr[intTable[24]] = (short) intTable[25];
        arr[intTable[26]] = (short) intTable[27];
        arr[intTable[28]] = (short) intTable[29];
        arr[intTable[30]] = (short) intTable[31];
        arr[intTable[32]] = (short) intTable[33];
        arr[intTable[34]] = (short) intTable[35];
        arr[intTable[3]] = (short) intTable[36];
        arr[intTable[37]] = (short) intTable[38];
        arr[intTable[39]] = (short) intTable[40];
        arr[intTable[41]] = (short) intTable[42];
        arr[intTable[43]] = (short) intTable[44];
        arr[intTable[45]] = (short) intTable[46];
        arr[intTable[47]] = (short) intTable[48];
        arr[intTable[49]] = (short) intTable[50];
        arr[intTable[51]] = (short) intTable[52];
        arr[intTable[53]] = (short) intTable[54];
        arr[intTable[55]] = (short) intTable[56];
        arr[intTable[57]] = (short) intTable[58];
        arr[intTable[59]] = (short) intTable[60];
        arr[intTable[61]] = (short) intTable[62];
        arr[intTable[63]] = (short) intTable[64];
        arr[intTable[65]] = (short) intTable[66];
        arr[intTable[67]] = (short) intTable[68];
        arr[intTable[69]] = (short) intTable[70];
        arr[intTable[5]] = (short) intTable[71];
        arr[intTable[72]] = (short) intTable[73];
        arr[intTable[74]] = (short) intTable[75];
        arr[intTable[76]] = (short) intTable[77];
        arr[intTable[78]] = (short) intTable[79];
        arr[intTable[80]] = (short) intTable[81];
        arr[intTable[82]] = (short) intTable[83];
        arr[intTable[84]] = (short) intTable[85];
        arr[intTable[86]] = (short) intTable[87];
        arr[intTable[88]] = (short) intTable[89];
        arr[intTable[90]] = (short) intTable[91];
        arr[intTable[92]] = (short) intTable[93];
        arr[intTable[94]] = (short) intTable[95];
        arr[intTable[96]] = (short) intTable[97];
        arr[intTable[98]] = (short) intTable[99];
        arr[intTable[100]] = (short) intTable[101];
        arr[intTable[102]] = (short) intTable[103];
        arr[intTable[104]] = (short) intTable[105];
        arr[intTable[7]] = (short) intTable[106];
        arr[intTable[107]] = (short) intTable[108];
        arr[intTable[109]] = (short) intTable[110];
        arr[intTable[111]] = (short) intTable[112];
        arr[intTable[113]] = (short) intTable[114];
        arr[intTable[115]] = (short) intTable[116];
        arr[intTable[117]] = (short) intTable[118];
        arr[intTable[119]] = (short) intTable[120];
        arr[intTable[121]] = (short) intTable[122];
        arr[intTable[123]] = (short) intTable[124];
        arr[intTable[125]] = (short) intTable[126];
        arr[intTable[127]] = (short) intTable[128];
        arr[intTable[129]] = (short) intTable[130];
        arr[intTable[131]] = (short) intTable[132];
        arr[intTable[133]] = (short) intTable[134];
        arr[intTable[135]] = (short) intTable[136];
        arr[intTable[137]] = (short) intTable[138];
        arr[intTable[9]] = (short) intTable[139];
        arr[intTable[140]] = (short) intTable[141];
        arr[intTable[142]] = (short) intTable[143];
        arr[intTable[144]] = (short) intTable[145];
        arr[intTable[146]] = (short) intTable[147];
        arr[intTable[148]] = (short) intTable[149];
        arr[intTable[150]] = (short) intTable[151];
        arr[intTable[152]] = (short) intTable[153];
        arr[intTable[154]] = (short) intTable[155];
        arr[intTable[156]] = (short) intTable[157];
        arr[intTable[158]] = (short) intTable[159];
        arr[intTable[160]] = (short) intTable[161];
        arr[intTable[162]] = (short) intTable[163];
        arr[intTable[164]] = (short) intTable[165];
        arr[intTable[166]] = (short) intTable[167];
        arr[intTable[168]] = (short) intTable[169];
        arr[intTable[170]] = (short) intTable[171];
        arr[intTable[172]] = (short) intTable[171];
        arr[intTable[11]] = (short) intTable[173];
        arr[intTable[174]] = (short) intTable[173];
        sinTable = arr;
        random = new Random();
    }

    public static final int sinLookup(int deg) {
        _nop();
        deg = normalizeAngle(deg);
        // Four ranges map any angle onto the stored quadrant: a direct read, a reflection about
        // intTable[176], a negated shift by intTable[176], and a negated reflection about
        // intTable[178].
        if (deg >= 0 && deg < intTable[174]) return sinTable[deg];
        if (deg >= intTable[174] && deg < intTable[176]) return sinTable[intTable[176] - deg];
        if (deg >= intTable[176] && deg < intTable[177]) return -sinTable[deg - intTable[176]];
        return -sinTable[intTable[178] - deg];
    }

    public static final int cosLookup(int deg) {
        _nop();
        deg = normalizeAngle(deg);
        // Same ranges as sinLookup, but with cosine's signs: positive, negative, negative, then
        // positive.
        if (deg >= 0 && deg < intTable[174]) return cosTable[deg];
        if (deg >= intTable[174] && deg < intTable[176]) return -cosTable[intTable[176] - deg];
        if (deg >= intTable[176] && deg < intTable[177]) return -cosTable[deg - intTable[176]];
        return cosTable[intTable[178] - deg];
    }

    public static final int atan2Degrees(int dx, int dy) {
        _nop();
        if (dx != 0) {
            // dy is shifted before dividing so the integer ratio uses the fixed-point scale of
            // tanTable; taking the absolute value reduces every direction to a first-quadrant
            // search.
            int ratio = Math.abs((dy << intTable[20]) / dx);
            // First angle whose tangent reaches the ratio; stays at the start angle if none does.
            int ang = intTable[1];
            for (int i = intTable[1]; i <= intTable[174]; i++) {
                if (tanTable[i] >= ratio) {
                    ang = i;
                    break;
                }
            }
            // The first-quadrant angle is mirrored into the quadrant given by the signs of dx and
            // dy.
            if (dy >= 0 && dx < 0) ang = intTable[176] - ang;
            if (dy < 0 && dx < 0) ang += 180;
            if (dy < 0 && dx >= 0) ang = intTable[178] - ang;
            return ang;
        }
        // With dx of zero, dy > 0 gives intTable[174], while dy of zero or less gives
        // intTable[177].
        return dy > 0 ? intTable[174] : intTable[177];
    }

    public static int isqrt(int n) {
        _nop();
        // Non-positive input returns intTable[1] without iterating, which also avoids dividing by
        // zero below.
        if (n <= 0) return intTable[1];
        int x = (n + intTable[2]) / intTable[4];
        int y;
        do {
            y = x;
            // Each pass combines n divided by the shifted estimate with a fraction of the
            // estimate, and the loop stops once two successive estimates differ by no more than
            // intTable[2].
            x = (n / (y << intTable[2])) + (y / intTable[4]);
        } while (Math.abs(y - x) > intTable[2]);
        return x;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        _nop();
        // The sum of squares is computed in int, so coordinate gaps of tens of thousands can
        // overflow before the root is taken.
        return isqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    public static boolean isPointInRect(int rx, int ry, int rw, int rh, int px, int py) {
        _nop();
        // All four edges are inclusive; for example rx=0, rw=10 accepts px=10, so the rectangle
        // spans rw+1 columns.
        return px >= rx && px <= rx + rw && py >= ry && py <= ry + rh
                ? (intTable[2] != 0) : (intTable[1] != 0);
    }

    public static int randomInt(int bound) {
        _nop();
        // bound must be positive, or Random.nextInt throws IllegalArgumentException.
        return random.nextInt(bound);
    }

    public static DataInputStream openResource(String name) {
        _nop();
        DataInputStream dis = null;
        // A name without a leading slash is resolved relative to this class's package; a missing
        // resource leaves dis null, so callers must check the result.
        InputStream is = TrigLookup.class.getResourceAsStream(name);
        if (is != null) dis = new DataInputStream(is);
        return dis;
    }

    public static void flipAndCenter(Graphics2 g) {
        _nop();
        // Translates by the negation of the offsets g reports, then sets the clip to the screen
        // size held in GameState.
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.setClip(intTable[1], intTable[1], GameState.screenWidth, GameState.screenHeight);
    }

    public static int randomRange(int lo, int hi) {
        _nop();
        // lo is inclusive and hi exclusive; for example lo=5, hi=8 yields 5, 6 or 7, and hi must
        // exceed lo or nextInt throws.
        return lo + random.nextInt(hi - lo);
    }

    public static String formatCountdown(long endTime, int offsetMs) {
        _nop();
        String result = "";
        // offsetMs shifts the deadline, and integer division by 1000 truncates any partial second.
        long ms = endTime + offsetMs - System.currentTimeMillis();
        long totalSec = ms / 1000L;
        if (totalSec <= 0L) return "";
        long days = 0;
        long hours = 0;
        // minutes and seconds start as whole-total values and are narrowed only in the branch that
        // uses them; for example 125 seconds gives minutes 2 and then seconds 5.
        long minutes = totalSec / 60L;
        long seconds = totalSec;

        // For at least a day, only days and hours are used; for example 90000 seconds gives days 1
        // and hours 1, while the other fields keep unused totals.
        if (totalSec >= 86400L) {
            days = totalSec / 86400L;
            hours = (totalSec % 86400L) / 3600L;
        } else if (totalSec >= 3600L) {
            // For example 3725 seconds gives hours 1 and minutes 2.
            hours = totalSec / 3600L;
            minutes = (totalSec % 3600L) / 60L;
        } else if (totalSec >= 60L) {
            seconds = totalSec % 60L;
        }

        if (days > 0L) {
            if (days < 10L) {
                result = hours < 1L ? days + "" : (hours < 10L ? days + "" + hours + "" : days + "" + hours + "");
            } else if (days >= 10L) {
                result = hours < 1L ? days + "" : (hours < 10L ? days + "" + hours + "" : days + "" + hours + "");
            }
        } else if (hours > 0L) {
            if (hours < 10L) {
                result = minutes < 1L ? hours + "" : (minutes < 10L ? hours + "" + minutes + "" : hours + "" + minutes + "");
            } else if (hours >= 10L) {
                result = minutes < 1L ? hours + "" : (minutes < 10L ? hours + "" + minutes + "" : hours + "" + minutes + "");
            }
        } else if (minutes > 0L) {
            if (minutes < 10L) {
                if (seconds < 10L) {
                    result = minutes + "" + seconds + "";
                } else if (seconds >= 10L) {
                    result = minutes + "" + seconds + "";
                }
            } else if (minutes >= 10L) {
                if (seconds < 10L) {
                    result = minutes + "" + seconds + "";
                } else if (seconds >= 10L) {
                    result = minutes + "" + seconds + "";
                }
            }
        } else {
            // Under a minute, seconds equals the whole total and is zero-padded below 10, so 7
            // seconds gives "07".
            result = seconds < 10L ? "0" + seconds + "" : seconds + "";
        }
        return result;
    }

    public static String[] splitString(String src, String delim, int idx) {
        _nop();
        String[] result;
        // Each recursion level cuts at the first delimiter and passes the rest on with idx
        // advanced by intTable[2].
        int pos = src.indexOf(delim);
        if (pos >= 0) {
            result = splitString(src.substring(pos + delim.length()), delim, idx + intTable[2]);
        } else {
            // The deepest level, with no delimiter left, sizes the array for every piece and takes
            // the whole remainder as the last piece.
            result = new String[idx + intTable[2]];
            pos = src.length();
        }
        // On the way back up, each level stores its own piece at its own idx, which fills the
        // array in source order.
        result[idx] = src.substring(intTable[1], pos);
        return result;
    }
}
