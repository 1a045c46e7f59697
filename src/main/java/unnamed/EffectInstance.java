/*
 * Builds an effect record by looking up a shared FrameInfo prototype by code, and stores a row, a
 * duration and a short value alongside it. prototypes must be assigned before any instance is
 * constructed.
 */
package unnamed;

public final class EffectInstance {

    public FrameInfo prototype;

    public int row;

    public int duration;

    public short flags;

    public static FrameInfo[] prototypes;

    public EffectInstance(byte tileCode, int effectTileCode, int length, short damage) {
        // tileCode is a signed byte, so only codes 0 to 127 can index the array, and a null
        // prototypes array throws here.
        this.prototype = prototypes[tileCode];
        this.row = effectTileCode;
        // Integer division truncates: a length of 7 with a divisor of 2 gives 3.
        this.duration = length / intTable[0];
        // The damage argument is stored unchanged in flags.
        this.flags = damage;
    }

    private static String stringData;
    private static int[] intTable;

    /**
     * Same decode-and-verify routine as the other classes; a checksum mismatch yields an empty
     * string.
     */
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

    private static void initStringData() {
        stringData = decodeString(new byte[]{});
    }

    private static void initIntTable() {
        String data = stringData;
        int[] table = new int[data.length() / 4];
        for (int i = 0; i < table.length; i++) {
            table[i] = (data.charAt(i * 4) << 24)
                    | (data.charAt(i * 4 + 1) << 16)
                    | (data.charAt(i * 4 + 2) << 8)
                    | data.charAt(i * 4 + 3);
        }
        intTable = table;
    }

    // Runs when class initialized first time
    static {
        // initStringData must run first because initIntTable reads stringData.
        initStringData();
        initIntTable();
    }
}
