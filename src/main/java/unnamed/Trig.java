/*
 * Static helpers for integer trigonometry through lookup tables, integer square root and point
 * distance, random numbers, rectangle hit tests, countdown text, string splitting, resource
 * streams and a calendar in a configured time zone. The static initializer decodes two strings,
 * unpacks the second into numberTable, then fills sineTable and creates the Random. Almost every
 * method reads numberTable for its constants and bounds, so all of them rely on that initializer
 * having finished. cosineTable and reciprocalTable are assigned only in initReciprocalTable, which
 * the initializer does not call, so it has to run before cosine or atan2Degrees.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class Trig
{
    /**
     * Created at the end of initSineTable; randomInt and randomRange both draw from this one
     * shared instance.
     */
    private static Random random;
    /**
     * Unpacked from encodedNumbers, four chars per int; indexes up to 178 are read across the
     * class, so the table has to be at least that long.
     */
    private static int[] numberTable;
    /**
     * Filled by initSineTable with numberTable[0] slots; sine covers the other ranges by mirroring
     * and negating these entries.
     */
    private static short[] sineTable;
    /**
     * Each slot i is sineTable[numberTable[174] - i], so the cosine is read from the sine table in
     * reverse order.
     */
    private static short[] cosineTable;
    /**
     * Fixed-point tangent per angle, sine shifted left by numberTable[20] then divided by cosine;
     * atan2Degrees scans it in index order.
     */
    private static int[] reciprocalTable;
    private static int debugFlag;
    /**
     * Decoded in initFields and passed to TimeZone.getTimeZone by getCalendar.
     */
    private static String timeZoneId;
    /**
     * Decoded in initFields and consumed only by initNumberTable.
     */
    private static String encodedNumbers;

    /**
     * Writes each entry's value into a slot whose index is itself read from numberTable, mostly as
     * consecutive index and value pairs, with a few earlier values reused as indexes. Each value
     * is cast to short, which keeps only its low 16 bits. Slots that are never written stay zero.
     * The local array is published to the field only after every store, and the Random is created
     * here as well.
     */
    public static void initSineTable() {
        if (Trig.debugFlag == 0) {}
        final short[] sineTable = new short[Trig.numberTable[0]];
        sineTable[Trig.numberTable[1]] = (short)Trig.numberTable[1];
        sineTable[Trig.numberTable[2]] = (short)Trig.numberTable[3];
        sineTable[Trig.numberTable[4]] = (short)Trig.numberTable[5];
        sineTable[Trig.numberTable[6]] = (short)Trig.numberTable[7];
        sineTable[Trig.numberTable[8]] = (short)Trig.numberTable[9];
        sineTable[Trig.numberTable[10]] = (short)Trig.numberTable[11];
        sineTable[Trig.numberTable[12]] = (short)Trig.numberTable[13];
        sineTable[Trig.numberTable[14]] = (short)Trig.numberTable[15];
        sineTable[Trig.numberTable[16]] = (short)Trig.numberTable[17];
        sineTable[Trig.numberTable[18]] = (short)Trig.numberTable[19];
        sineTable[Trig.numberTable[20]] = (short)Trig.numberTable[21];
        sineTable[Trig.numberTable[22]] = (short)Trig.numberTable[23];
        sineTable[Trig.numberTable[24]] = (short)Trig.numberTable[25];
        sineTable[Trig.numberTable[26]] = (short)Trig.numberTable[27];
        sineTable[Trig.numberTable[28]] = (short)Trig.numberTable[29];
        sineTable[Trig.numberTable[30]] = (short)Trig.numberTable[31];
        sineTable[Trig.numberTable[32]] = (short)Trig.numberTable[33];
        sineTable[Trig.numberTable[34]] = (short)Trig.numberTable[35];
        sineTable[Trig.numberTable[3]] = (short)Trig.numberTable[36];
        sineTable[Trig.numberTable[37]] = (short)Trig.numberTable[38];
        sineTable[Trig.numberTable[39]] = (short)Trig.numberTable[40];
        sineTable[Trig.numberTable[41]] = (short)Trig.numberTable[42];
        sineTable[Trig.numberTable[43]] = (short)Trig.numberTable[44];
        sineTable[Trig.numberTable[45]] = (short)Trig.numberTable[46];
        sineTable[Trig.numberTable[47]] = (short)Trig.numberTable[48];
        sineTable[Trig.numberTable[49]] = (short)Trig.numberTable[50];
        sineTable[Trig.numberTable[51]] = (short)Trig.numberTable[52];
        sineTable[Trig.numberTable[53]] = (short)Trig.numberTable[54];
        sineTable[Trig.numberTable[55]] = (short)Trig.numberTable[56];
        sineTable[Trig.numberTable[57]] = (short)Trig.numberTable[58];
        sineTable[Trig.numberTable[59]] = (short)Trig.numberTable[60];
        sineTable[Trig.numberTable[61]] = (short)Trig.numberTable[62];
        sineTable[Trig.numberTable[63]] = (short)Trig.numberTable[64];
        sineTable[Trig.numberTable[65]] = (short)Trig.numberTable[66];
        sineTable[Trig.numberTable[67]] = (short)Trig.numberTable[68];
        sineTable[Trig.numberTable[69]] = (short)Trig.numberTable[70];
        sineTable[Trig.numberTable[5]] = (short)Trig.numberTable[71];
        sineTable[Trig.numberTable[72]] = (short)Trig.numberTable[73];
        sineTable[Trig.numberTable[74]] = (short)Trig.numberTable[75];
        sineTable[Trig.numberTable[76]] = (short)Trig.numberTable[77];
        sineTable[Trig.numberTable[78]] = (short)Trig.numberTable[79];
        sineTable[Trig.numberTable[80]] = (short)Trig.numberTable[81];
        sineTable[Trig.numberTable[82]] = (short)Trig.numberTable[83];
        sineTable[Trig.numberTable[84]] = (short)Trig.numberTable[85];
        sineTable[Trig.numberTable[86]] = (short)Trig.numberTable[87];
        sineTable[Trig.numberTable[88]] = (short)Trig.numberTable[89];
        sineTable[Trig.numberTable[90]] = (short)Trig.numberTable[91];
        sineTable[Trig.numberTable[92]] = (short)Trig.numberTable[93];
        sineTable[Trig.numberTable[94]] = (short)Trig.numberTable[95];
        sineTable[Trig.numberTable[96]] = (short)Trig.numberTable[97];
        sineTable[Trig.numberTable[98]] = (short)Trig.numberTable[99];
        sineTable[Trig.numberTable[100]] = (short)Trig.numberTable[101];
        sineTable[Trig.numberTable[102]] = (short)Trig.numberTable[103];
        sineTable[Trig.numberTable[104]] = (short)Trig.numberTable[105];
        sineTable[Trig.numberTable[7]] = (short)Trig.numberTable[106];
        sineTable[Trig.numberTable[107]] = (short)Trig.numberTable[108];
        sineTable[Trig.numberTable[109]] = (short)Trig.numberTable[110];
        sineTable[Trig.numberTable[111]] = (short)Trig.numberTable[112];
        sineTable[Trig.numberTable[113]] = (short)Trig.numberTable[114];
        sineTable[Trig.numberTable[115]] = (short)Trig.numberTable[116];
        sineTable[Trig.numberTable[117]] = (short)Trig.numberTable[118];
        sineTable[Trig.numberTable[119]] = (short)Trig.numberTable[120];
        sineTable[Trig.numberTable[121]] = (short)Trig.numberTable[122];
        sineTable[Trig.numberTable[123]] = (short)Trig.numberTable[124];
        sineTable[Trig.numberTable[125]] = (short)Trig.numberTable[126];
        sineTable[Trig.numberTable[127]] = (short)Trig.numberTable[128];
        sineTable[Trig.numberTable[129]] = (short)Trig.numberTable[130];
        sineTable[Trig.numberTable[131]] = (short)Trig.numberTable[132];
        sineTable[Trig.numberTable[133]] = (short)Trig.numberTable[134];
        sineTable[Trig.numberTable[135]] = (short)Trig.numberTable[136];
        sineTable[Trig.numberTable[137]] = (short)Trig.numberTable[138];
        sineTable[Trig.numberTable[9]] = (short)Trig.numberTable[139];
        sineTable[Trig.numberTable[140]] = (short)Trig.numberTable[141];
        sineTable[Trig.numberTable[142]] = (short)Trig.numberTable[143];
        sineTable[Trig.numberTable[144]] = (short)Trig.numberTable[145];
        sineTable[Trig.numberTable[146]] = (short)Trig.numberTable[147];
        sineTable[Trig.numberTable[148]] = (short)Trig.numberTable[149];
        sineTable[Trig.numberTable[150]] = (short)Trig.numberTable[151];
        sineTable[Trig.numberTable[152]] = (short)Trig.numberTable[153];
        sineTable[Trig.numberTable[154]] = (short)Trig.numberTable[155];
        sineTable[Trig.numberTable[156]] = (short)Trig.numberTable[157];
        sineTable[Trig.numberTable[158]] = (short)Trig.numberTable[159];
        sineTable[Trig.numberTable[160]] = (short)Trig.numberTable[161];
        sineTable[Trig.numberTable[162]] = (short)Trig.numberTable[163];
        sineTable[Trig.numberTable[164]] = (short)Trig.numberTable[165];
        sineTable[Trig.numberTable[166]] = (short)Trig.numberTable[167];
        sineTable[Trig.numberTable[168]] = (short)Trig.numberTable[169];
        sineTable[Trig.numberTable[170]] = (short)Trig.numberTable[171];
        sineTable[Trig.numberTable[172]] = (short)Trig.numberTable[171];
        sineTable[Trig.numberTable[11]] = (short)Trig.numberTable[173];
        sineTable[Trig.numberTable[174]] = (short)Trig.numberTable[173];
        Trig.sineTable = sineTable;
        Trig.random = new Random();
    }

    /**
     * TimeZone.getTimeZone falls back to GMT for an id it does not recognise, so an undecodable id
     * still yields a calendar.
     */
    public static Calendar getCalendar() {
        if (Trig.debugFlag == 0) {}
        return Calendar.getInstance(TimeZone.getTimeZone(Trig.timeZoneId));
    }

    /**
     * Zero and negative inputs both take the else branch; negating Integer.MIN_VALUE overflows
     * back to itself, so that one input returns a negative value.
     */
    public static int abs(final int value) {
        if (Trig.debugFlag == 0) {}
        int result;
        if (value > 0) {
            result = value;
        }
        else {
            result = -value;
        }
        return result;
    }

    /**
     * Takes x before y, the reverse of Math.atan2. It finds an angle for the magnitude of y / x
     * from the table, then moves it into the correct half-plane by the signs of x and y.
     */
    public static final int atan2Degrees(final int x, final int y) {
        if (Trig.debugFlag == 0) {}
        if (x != 0) {
            // Shifting before dividing keeps the fraction in the same fixed-point scale as
            // reciprocalTable; the division truncates, so the ratio rounds toward zero, and a
            // large y can overflow the shift.
            final int abs = Math.abs((y << Trig.numberTable[20]) / x);
            // first table angle whose tangent reaches |y / x|
            int index = Trig.numberTable[1];
            int angle;
            while (true) {
                // If no entry up to numberTable[174] reaches the ratio, the angle falls back to
                // numberTable[1].
                if (index > Trig.numberTable[174]) {
                    angle = Trig.numberTable[1];
                    break;
                }
                if (Trig.reciprocalTable[index] >= abs) {
                    angle = index;
                    break;
                }
                ++index;
            }
            // For negative x with non-negative y the angle is mirrored about numberTable[176]; for
            // both negative it is turned a further 180.
            if (y >= 0 && x < 0) {
                angle = Trig.numberTable[176] - angle;
            }
            if (y < 0 && x < 0) {
                angle += 180;
            }
            // For negative y with non-negative x the angle is mirrored down from numberTable[178],
            // and it is returned without further adjustment.
            if (y < 0 && x >= 0) {
                return Trig.numberTable[178] - angle;
            }
            return angle;
        }
        // A vertical line (x is zero) skips the table: positive y gives numberTable[174], and zero
        // or negative y gives numberTable[177].
        int result;
        if (y > 0) {
            result = Trig.numberTable[174];
        }
        else {
            result = Trig.numberTable[177];
        }
        return result;
    }

    /**
     * Both edges are inclusive, so x = 10 with width = 5 accepts every pointX from 10 through 15,
     * which is width + 1 columns. The two results are numberTable entries tested against zero.
     */
    public static boolean containsPoint(final int x, final int y, final int width, final int height, final int pointX, final int pointY) {
        if (Trig.debugFlag == 0) {}
        if (pointX >= x && pointX <= x + width && pointY >= y && pointY <= y + height) {
            return Trig.numberTable[2] != 0;
        }
        return Trig.numberTable[1] != 0;
    }

    /**
     * Returns a value in 0 to bound - 1; Random.nextInt throws IllegalArgumentException when bound
     * is zero or negative.
     */
    public static int randomInt(final int bound) {
        if (Trig.debugFlag == 0) {}
        return Trig.random.nextInt(bound);
    }

    /**
     * Each correction applies at most once, so an input more than one full turn outside the range
     * is not brought fully back. A negative input such as -30 that skips the first check becomes
     * 330.
     */
    public static final int normalizeDegrees(int degrees) {
        if (Trig.debugFlag == 0) {}
        if (degrees >= Trig.numberTable[178]) {
            degrees -= 360;
        }
        if (degrees < 0) {
            degrees += 360;
        }
        return degrees;
    }

    /**
     * Reads encodedNumbers, so initFields must run before it.
     */
    private static void initNumberTable() {
        if (Trig.debugFlag == 0) {}
        final String encodedNumbers = Trig.encodedNumbers;
        final int length = encodedNumbers.length();
        Trig.numberTable = new int[length / 4];
        // every four chars hold one int, most significant first
        for (int i = 0; i < length / 4; ++i) {
            Trig.numberTable[i] = (encodedNumbers.charAt(i * 4) << 24 | encodedNumbers.charAt(i * 4 + 1) << 16 | encodedNumbers.charAt(i * 4 + 2) << 8 | encodedNumbers.charAt(i * 4 + 3));
        }
    }

    /**
     * Both fields must be set before initNumberTable runs, which is why the static block calls
     * this first.
     */
    private static void initFields() {
        if (Trig.debugFlag == 0) {}
        Trig.timeZoneId = decodeString(new byte[0]);
        Trig.encodedNumbers = decodeString(new byte[0]);
    }

    /**
     * The result lies in min to max - 1; randomRange(5, 8) returns 5, 6 or 7. max must exceed min,
     * or nextInt throws.
     */
    public static int randomRange(final int min, final int max) {
        if (Trig.debugFlag == 0) {}
        return min + Trig.random.nextInt(max - min);
    }

    /**
     * Class.getResourceAsStream resolves a path without a leading slash against this class's
     * package. When nothing is found it returns null instead of throwing, so callers must check
     * for null. The caller owns the returned stream and has to close it.
     */
    public static DataInputStream openResource(final String path) {
        if (Trig.debugFlag == 0) {}
        InputStream resourceAsStream;
        DataInputStream dataInputStream;
        if ((resourceAsStream = Trig.class.getResourceAsStream(path)) != null) {
            dataInputStream = new DataInputStream(resourceAsStream);
        }
        else {
            dataInputStream = null;
        }
        return dataInputStream;
    }

    /**
     * Folds the normalized angle onto sineTable through four ranges bounded by numberTable[174],
     * [176], [177] and [178]. The second range mirrors about numberTable[176]; the third negates
     * at an offset of numberTable[176]; the rest negates the entry mirrored from numberTable[178].
     * The result is in the table's fixed-point scale.
     */
    public static final int sine(final int degrees) {
        if (Trig.debugFlag == 0) {}
        final int angle = normalizeDegrees(degrees);
        if (angle >= 0 && angle < Trig.numberTable[174]) {
            return Trig.sineTable[angle];
        }
        if (angle >= Trig.numberTable[174] && angle < Trig.numberTable[176]) {
            return Trig.sineTable[Trig.numberTable[176] - angle];
        }
        if (angle >= Trig.numberTable[176] && angle < Trig.numberTable[177]) {
            return -Trig.sineTable[angle - Trig.numberTable[176]];
        }
        return -Trig.sineTable[Trig.numberTable[178] - angle];
    }

    /**
     * Remaining time is whole seconds, truncated from milliseconds; none left gives an empty
     * result. Only the two largest non-zero units are joined, with the literal text around them.
     */
    public static String formatCountdown(final long startTime, final int durationMillis) {
        if (Trig.debugFlag == 0) {}
        final String s = "";
        final long remaining = (startTime + durationMillis - System.currentTimeMillis()) / 1000L;
        if (remaining <= 0L) {
            return "";
        }
        // In the day branch, minutes and seconds keep whole totals, but only days and hours are
        // printed. Example: 90061 s gives days = 1 and hours = 3661 / 3600 = 1.
        long days = 0L;
        long hours = 0L;
        long minutes = remaining / 60L;
        long seconds = remaining;
        if (remaining >= 86400L) {
            days = remaining / 86400L;
            hours = remaining % 86400L / 3600L;
        }
        else if (remaining >= 3600L) {
            hours = remaining / 3600L;
            minutes = remaining % 3600L / 60L;
        }
        else if (remaining >= 60L) {
            seconds = remaining % 60L;
        }
        else {
            seconds = remaining;
        }
        String string;
        if (days > 0L) {
            if (days >= 10L) {
                if (hours < 1L) {
                    string = days + "";
                }
                else if (hours < 10L) {
                    string = days + "" + hours + "";
                }
                else {
                    string = days + "" + hours + "";
                }
            }
            else if (days < 10L) {
                if (hours < 1L) {
                    string = days + "";
                }
                else if (hours < 10L) {
                    string = days + "" + hours + "";
                }
                else {
                    string = days + "" + hours + "";
                }
            }
            else {
                string = s;
            }
        }
        else if (hours > 0L) {
            if (hours >= 10L) {
                if (minutes < 1L) {
                    string = hours + "";
                }
                else if (minutes < 10L) {
                    string = hours + "" + minutes + "";
                }
                else {
                    string = hours + "" + minutes + "";
                }
            }
            else if (hours < 10L) {
                if (minutes < 1L) {
                    string = hours + "";
                }
                else if (minutes < 10L) {
                    string = hours + "" + minutes + "";
                }
                else {
                    string = hours + "" + minutes + "";
                }
            }
            else {
                string = s;
            }
        }
        else if (minutes > 0L) {
            if (minutes >= 10L) {
                if (seconds >= 10L) {
                    string = minutes + "" + seconds + "";
                }
                else if (seconds >= 10L) {
                    string = s;
                }
                else {
                    string = minutes + "" + seconds + "";
                }
            }
            else if (minutes < 10L) {
                if (seconds >= 10L) {
                    string = minutes + "" + seconds + "";
                }
                else if (seconds >= 10L) {
                    string = s;
                }
                else {
                    string = minutes + "" + seconds + "";
                }
            }
            else {
                string = s;
            }
        }
        else if (seconds < 10L) {
            string = "0" + seconds + "";
        }
        else {
            string = seconds + "";
        }
        return string;
    }

    /**
     * Uses the same four ranges as sine, but negates the second and third ranges and leaves the
     * fourth positive. cosineTable is null until initReciprocalTable runs.
     */
    public static final int cosine(final int degrees) {
        if (Trig.debugFlag == 0) {}
        final int angle = normalizeDegrees(degrees);
        if (angle >= 0 && angle < Trig.numberTable[174]) {
            return Trig.cosineTable[angle];
        }
        if (angle >= Trig.numberTable[174] && angle < Trig.numberTable[176]) {
            return -Trig.cosineTable[Trig.numberTable[176] - angle];
        }
        if (angle >= Trig.numberTable[176] && angle < Trig.numberTable[177]) {
            return -Trig.cosineTable[angle - Trig.numberTable[176]];
        }
        return Trig.cosineTable[Trig.numberTable[178] - angle];
    }

    // the last two bytes of the input hold a checksum of the decoded text
    private static String decodeString(final byte[] data) {
        if (Trig.debugFlag == 0) {}
        // Every byte except the two trailing checksum bytes is payload.
        final int length = data.length - 2;
        final byte[] decoded = new byte[length];
        final byte[] key = {};
        // Each byte is XORed with the low byte of i * 13 and with a key byte picked by (i * 7 + 3)
        // & 0xF. A second key byte picked by i & 0xF is then subtracted, and the result is masked
        // to 8 bits.
        for (int i = 0; i < length; ++i) {
            decoded[i] = (byte)(((data[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (key[i * 7 + 3 & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        int index = 0;
        int checksum = 0;
        // Rolling hash h = h * 31 + byte over the decoded bytes, kept to 16 bits at every step.
        while (index < length) {
            checksum = checksum * 31 + (decoded[index] & 0xFF) & 0xFFFF;
            ++index;
        }
        // The stored checksum is big-endian; any mismatch yields an empty string instead of text.
        if (checksum != ((data[length] & 0xFF) << 8 | (data[length + 1] & 0xFF))) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch (Exception ex) {
            return "";
        }
    }

    /**
     * Integer Euclidean distance: the squared difference goes through the same Newton loop as
     * isqrt. Coordinates far apart can overflow the int square.
     */
    public static int distance(final int x1, final int y1, final int x2, final int y2) {
        if (Trig.debugFlag == 0) {}
        final int squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        int root;
        if (squared <= 0) {
            root = Trig.numberTable[1];
        }
        else {
            // Newton iteration for the integer square root
            root = (squared + Trig.numberTable[2]) / Trig.numberTable[4];
            while (true) {
                final int previous = root;
                // Each step averages the estimate with squared / estimate. The loop stops once two
                // successive estimates differ by no more than numberTable[2], and it returns the
                // newer one.
                root = root / Trig.numberTable[4] + squared / (root << Trig.numberTable[2]);
                if (Math.abs(previous - root) <= Trig.numberTable[2]) {
                    break;
                }
            }
        }
        return root;
    }

    /**
     * Recurses once per separator found, advancing position by numberTable[2]. The deepest call,
     * which finds no separator, allocates an array sized to its own position plus numberTable[2].
     * Each frame then stores its piece on the way back, so every piece lands at its own index.
     * Adjacent separators produce empty pieces.
     */
    public static String[] splitString(final String text, final String separator, final int position) {
        if (Trig.debugFlag == 0) {}
        String[] array;
        int index;
        if ((index = text.indexOf(separator)) >= 0) {
            array = splitString(text.substring(separator.length() + index), separator, position + Trig.numberTable[2]);
        }
        else {
            array = new String[position + Trig.numberTable[2]];
            // With no separator left, the whole remaining text becomes the last piece.
            index = text.length();
        }
        array[position] = text.substring(Trig.numberTable[1], index);
        return array;
    }

    /**
     * Same Newton iteration and stopping rule as distance, applied directly to value; zero or
     * negative input returns numberTable[1].
     */
    public static int isqrt(final int value) {
        if (Trig.debugFlag == 0) {}
        int root;
        if (value <= 0) {
            root = Trig.numberTable[1];
        }
        else {
            int estimate = (value + Trig.numberTable[2]) / Trig.numberTable[4];
            int next;
            while (true) {
                next = estimate / Trig.numberTable[4] + value / (estimate << Trig.numberTable[2]);
                if (Math.abs(estimate - next) <= Trig.numberTable[2]) {
                    break;
                }
                estimate = next;
            }
            root = next;
        }
        return root;
    }

    /**
     * Translates by the negated origin that the graphics object reports. It then clips to a
     * rectangle at numberTable[1], numberTable[1], the size of GameScreen2.screenWidth by
     * screenHeight.
     */
    public static void reflectPoint(final ScaledGraphics scaledGraphics) {
        if (Trig.debugFlag == 0) {}
        scaledGraphics.translate(-scaledGraphics.getOriginX(), -scaledGraphics.getOriginY());
        scaledGraphics.setClip(Trig.numberTable[1], Trig.numberTable[1], GameScreen2.screenWidth, GameScreen2.screenHeight);
    }
    
    /**
     * Reads sineTable, so it must come after initSineTable, and it must run before cosine or
     * atan2Degrees use the tables it creates. Indexes run from numberTable[1] through
     * numberTable[174] inclusive. Where the cosine is zero, numberTable[175] is stored instead,
     * which avoids an ArithmeticException from dividing by zero.
     */
    public static void initReciprocalTable() {
        if (Trig.debugFlag == 0) {}
        Trig.cosineTable = new short[Trig.numberTable[0]];
        Trig.reciprocalTable = new int[Trig.numberTable[0]];
        for (int i = Trig.numberTable[1]; i <= Trig.numberTable[174]; ++i) {
            Trig.cosineTable[i] = Trig.sineTable[Trig.numberTable[174] - i];
            if (Trig.cosineTable[i] == 0) {
                Trig.reciprocalTable[i] = Trig.numberTable[175];
            }
            else {
                Trig.reciprocalTable[i] = (Trig.sineTable[i] << Trig.numberTable[20]) / Trig.cosineTable[i];
            }
        }
    }

    static {
        // Order matters: the decoded strings feed the number table, and the number table drives
        // the sine fill.
        initFields();
        initNumberTable();
        initSineTable();
    }
}
