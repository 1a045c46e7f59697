package app.game;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class FixedMath {
    private static int[] constantPool;
    private static Random random;
    private static String timeZoneId;
    private static String encodedConstants;
    private static short[] cosineTable;
    private static int[] tangentTable;
    private static short[] sineTable;

    static {
        decodeStrings();
        decodeConstants();
        initSineTable();
    }

    public static void buildTangentTable() {
        cosineTable = new short[constantPool[0]];
        tangentTable = new int[constantPool[0]];
        int n = constantPool[1];
        while (n <= constantPool[174]) {
            cosineTable[n] = sineTable[constantPool[174] - n];
            if (cosineTable[n] == 0) {
                tangentTable[n] = constantPool[175];
            } else {
                tangentTable[n] = (sineTable[n] << constantPool[20]) / cosineTable[n];
            }
            ++n;
        }
    }

    public static void initSineTable() {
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
        random = new Random();
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
    }

    public static int abs(final int n) {
        if (n > 0) {
            return n;
        }
        return -n;
    }

    public static final int computeAngle(final int x, final int y) {
        if (x != 0) {
            final int absRatio = Math.abs((y << constantPool[20]) / x);
            int angle = constantPool[1];
            int i = constantPool[1];
            while (i <= constantPool[174]) {
                if (tangentTable[i] >= absRatio) {
                    angle = i;
                    break;
                }
                ++i;
            }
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
        return y > 0 ? constantPool[174] : constantPool[177];
    }

    public static boolean isPointInRect(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        if (n5 >= n && n5 <= n + n3 && n6 >= n2 && n6 <= n2 + n4) {
            return constantPool[2] != 0;
        }
        return constantPool[1] != 0;
    }

    public static int randomInt(final int bound) {
        return FixedMath.random.nextInt(bound);
    }

    public static final int normalizeAngle(final int n) {
        int n2 = n;
        if (n2 >= constantPool[178]) {
            n2 -= 360;
        }
        if (n2 < 0) {
            n2 += 360;
        }
        return n2;
    }

    // Unpacks four chars of the encoded string into each int.
    private static void decodeConstants() {
        final String encoded = encodedConstants;
        constantPool = new int[encoded.length() / 4];
        for (int i = 0; i < constantPool.length; ++i) {
            constantPool[i] = (encoded.charAt(i * 4) << 24 | encoded.charAt(i * 4 + 1) << 16 | encoded.charAt(i * 4 + 2) << 8 | encoded.charAt(i * 4 + 3));
        }
    }

    private static void decodeStrings() {
        timeZoneId = decodeString(new byte[0]);
        encodedConstants = decodeString(new byte[0]);
    }

    public static int randomInRange(final int lowerBound, final int upperBound) {
        return lowerBound + FixedMath.random.nextInt(upperBound - lowerBound);
    }

    public static DataInputStream openResource(final String name) {
        DataInputStream dataInputStream = null;
        final InputStream resourceAsStream;
        if ((resourceAsStream = "".getClass().getResourceAsStream(name)) != null) {
            dataInputStream = new DataInputStream(resourceAsStream);
        }
        return dataInputStream;
    }

    public static final int cos(final int angle) {
        int n;
        if ((n = normalizeAngle(angle)) >= 0 && n < constantPool[174]) {
            return sineTable[n];
        }
        if (n >= constantPool[174] && n < constantPool[176]) {
            return sineTable[constantPool[176] - n];
        }
        if (n >= constantPool[176] && n < constantPool[177]) {
            return -sineTable[n - constantPool[176]];
        }
        return -sineTable[constantPool[178] - n];
    }

    public static String formatRemainingTime(final long n, final int n2) {
        String s = "";
        long n3;
        if ((n3 = (n + n2 - System.currentTimeMillis()) / 1000L) <= 0L) {
            return s;
        }
        long n4 = 0L;
        long n5 = 0L;
        long n6 = n3 / 60L;
        long n7 = n3;
        if (n3 >= 86400L) {
            n4 = n3 / 86400L;
            n5 = n3 % 86400L / 3600L;
        } else if (n3 >= 3600L) {
            n5 = n3 / 3600L;
            n6 = n3 % 3600L / 60L;
        } else if (n3 >= 60L) {
            n7 = n3 % 60L;
        }
        if (n4 > 0L) {
            if (n4 >= 10L) {
                if (n5 < 1L) {
                    s = n4 + "";
                } else if (n5 < 10L) {
                    s = n4 + "" + n5 + "";
                } else {
                    s = n4 + "" + n5 + "";
                }
            } else {
                if (n4 >= 10L) {
                    return s;
                }
                if (n5 < 1L) {
                    s = n4 + "";
                } else if (n5 < 10L) {
                    s = n4 + "" + n5 + "";
                } else {
                    s = n4 + "" + n5 + "";
                }
            }
        } else if (n5 > 0L) {
            if (n5 >= 10L) {
                if (n6 < 1L) {
                    s = n5 + "";
                } else if (n6 < 10L) {
                    s = n5 + "" + n6 + "";
                } else {
                    s = n5 + "" + n6 + "";
                }
            } else {
                if (n5 >= 10L) {
                    return s;
                }
                if (n6 < 1L) {
                    s = n5 + "";
                } else if (n6 < 10L) {
                    s = n5 + "" + n6 + "";
                } else {
                    s = n5 + "" + n6 + "";
                }
            }
        } else if (n6 > 0L) {
            if (n6 >= 10L) {
                if (n7 >= 10L) {
                    s = n6 + "" + n7 + "";
                } else if (n7 >= 10L) {
                    return s;
                } else {
                    s = n6 + "" + n7 + "";
                }
            } else {
                if (n6 >= 10L) {
                    return s;
                }
                if (n7 >= 10L) {
                    s = n6 + "" + n7 + "";
                } else if (n7 >= 10L) {
                    return s;
                } else {
                    s = n6 + "" + n7 + "";
                }
            }
        } else if (n7 < 10L) {
            s = new StringBuilder("0").append(n7).append("").toString();
        } else {
            s = n7 + "";
        }
        return s;
    }

    public static final int sin(final int angle) {
        int n;
        if ((n = normalizeAngle(angle)) >= 0 && n < constantPool[174]) {
            return cosineTable[n];
        }
        if (n >= constantPool[174] && n < constantPool[176]) {
            return -cosineTable[constantPool[176] - n];
        }
        if (n >= constantPool[176] && n < constantPool[177]) {
            return -cosineTable[n - constantPool[176]];
        }
        return cosineTable[constantPool[178] - n];
    }

    private static String decodeString(final byte[] array) {
        final int n;
        final byte[] array2 = new byte[n = array.length - 2];
        final byte[] key = new byte[]{};
        for (int i = 0; i < n; ++i) {
            array2[i] = (byte) ((array[i] & 0xFF ^ i * 13 & 0xFF ^ key[i * 7 + 3 & 0xF] & 0xFF) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        int n2 = 0;
        for (int j = 0; j < n; ++j) {
            n2 = n2 * 31 + (array2[j] & 0xFF) & 0xFFFF;
        }
        if (n2 != ((array[n] & 0xFF) << 8 | (array[n + 1] & 0xFF))) {
            return "";
        }
        try {
            return new String(array2, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    public static int distance(final int n, final int n2, final int n3, final int n4) {
        final int n5;
        if ((n5 = (n - n3) * (n - n3) + (n2 - n4) * (n2 - n4)) <= 0) {
            return constantPool[1];
        }
        int n6 = (n5 + constantPool[2]) / constantPool[4];
        int n7;
        do {
            n7 = n6;
            n6 = n6 / constantPool[4] + n5 / (n6 << constantPool[2]);
        } while (Math.abs(n7 - n6) > constantPool[2]);
        return n6;
    }

    public static String[] splitString(String substring, final String str, final int n) {
        int index;
        String[] array;
        if ((index = substring.indexOf(str)) >= 0) {
            array = splitString(substring.substring(index + str.length()), str, n + constantPool[2]);
        } else {
            array = new String[n + constantPool[2]];
            index = substring.length();
        }
        substring = substring.substring(constantPool[1], index);
        array[n] = substring;
        return array;
    }

    // Integer square root by Newton's iteration.
    public static int sqrt(final int value) {
        if (value <= 0) {
            return constantPool[1];
        }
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
        scaledGraphics.translate(-scaledGraphics.getOriginX(), -scaledGraphics.getOriginY());
        scaledGraphics.setClip(constantPool[1], constantPool[1], GameScreen2.screenWidth, GameScreen2.screenHeight);
    }
}
