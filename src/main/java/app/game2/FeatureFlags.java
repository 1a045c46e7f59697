/*
 * Decodes one embedded string at class load, packs its characters into an int table, and sets the
 * public enabled flag from the table's first entry. The static block's order is required: loadFlag
 * reads flagTable, initIntTable builds it from encodedFlag, and initStrings fills encodedFlag.
 */
package app.game2;

/**
 * 功能开关 — 从编码数据表读取的 boolean 标志
 */
public final class FeatureFlags {

    // ---- 功能开关值 ----
    public static boolean enabled;

    private static String encodedFlag;
    private static int[] flagTable;

    static {
        initStrings();
        initIntTable();
        loadFlag();
    }

    /** 根据数据表的第一项设置功能开关状态 */
    public static void loadFlag() {
        // Any nonzero first entry turns the flag on; an empty table makes this index throw.
        enabled = flagTable[0] != 0;
    }

    private static String decodeString(byte[] b) {
        int n = b.length - 2;
        byte[] out = new byte[n];
        byte[] key = {};
        for (int i = 0; i < n; i++) {
            int v = b[i] & 0xFF;
            v ^= (i * 13) & 0xFF;
            v ^= key[(i * 7 + 3) & 15] & 0xFF;
            v -= key[i & 15] & 0xFF;
            out[i] = (byte)(v & 0xFF);
        }
        int ck1 = 0;
        for (int i = 0; i < n; i++) {
            ck1 = (ck1 * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        // The last two input bytes are a big-endian 16-bit checksum of the decoded bytes; a
        // mismatch yields an empty string instead of text.
        int ck2 = ((b[n] & 0xFF) << 8) | (b[n + 1] & 0xFF);
        if (ck1 != ck2) {
            return "";
        }
        try {
            return new String(out, 0, n, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    private static void initIntTable() {
        String enc = encodedFlag;
        // Four chars make one int, the first char in the top bits; chars past the last full group
        // of four are ignored, so a length of 6 gives one entry.
        int count = enc.length() / 4;
        flagTable = new int[count];
        for (int i = 0; i < count; i++) {
            flagTable[i] = (enc.charAt(i * 4) << 24)
                | (enc.charAt(i * 4 + 1) << 16)
                | (enc.charAt(i * 4 + 2) << 8)
                | enc.charAt(i * 4 + 3);
        }
    }

    private static void initStrings() {
        encodedFlag = decodeString(new byte[] {
            (byte)0x77, (byte)0xc7, (byte)0xe3, (byte)0xed, (byte)0x00, (byte)0x01
        });
    }
}
