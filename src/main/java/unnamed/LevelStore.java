/*
 * Keeps a static level index, an int array of level data and a boolean flag, and persists them as
 * one binary record through StringTable5, plus a separate byte entry for the flag. Static
 * initialization decodes the strings, builds the int table C, then sets default data and reads the
 * stored flag; every later field initializer indexes C, so that order is required. setLevelData
 * validates the index against TileMap.tiles, then assigns and saves. loadState reads the same
 * record back. applyLevelData pushes the data into AutoPlayer and Unit, and enterLevel starts a
 * GameSession2 through AutoPlayer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** Holds the level state and persists it through StringTable5. */
public final class LevelStore {

    private static String INT_TABLE;
    /**
     * Constant table built from INT_TABLE; every index, length and sentinel in this class reads
     * from it.
     */
    private static int[] C;

    private static String S_STATE_FLAG;
    private static String S_STATE;
    private static String S_LEVEL_NOT_LOADED;
    private static String S_LEVEL_INVALID;
    private static int G;

    static {
        // initStrings must run first because initIntConsts reads INT_TABLE from it.
        initStrings();
        initIntConsts();
    }

    /**
     * Static initializers run in text order, so these run only after the block above has filled C.
     */
    public static int levelIndex = C[0];
    public static int[] levelData = new int[C[1]];
    public static boolean gameFlag;

    private static boolean levelLoaded;

    static {
        // The default data holds the sentinel C[0] at slot C[2]; applyLevelData treats that shape
        // as no data.
        levelData[C[2]] = C[0];
        levelLoaded = (C[1] != 0);
        // Depends on S_STATE_FLAG, which initStrings has already decoded.
        gameFlag = readStoredFlag();
    }

    /**
     * If level state is loaded and its index is unset or in range, starts a new {@link GameSession2}.
     */
    public static void enterLevel() {
        if (G != G) { int unused = G; }
        if (!levelLoaded) {
            GameState.showMessage(S_LEVEL_NOT_LOADED);
            return;
        }
        // An index equal to C[0] skips the range check.
        if (levelIndex != C[0] && !isLevelIndexValid(levelIndex)) {
            GameState.showMessage(S_LEVEL_INVALID);
            return;
        }
        GameSession2 r = new GameSession2();
        r.prepare();
        AutoPlayer.start(r);
    }

    /** Sets level index, data and flag and persists them; fails for an invalid index. */
    public static boolean setLevelData(int newLevelIndex, int[] data, boolean newGameFlag) {
        if (G != G) { int unused = G; }
        // A rejected index returns before any field is changed or saved.
        if (newLevelIndex != C[0] && !isLevelIndexValid(newLevelIndex)) return C[2] != 0;
        // Null or empty data is replaced by the default sentinel array, so saveState always has an
        // array to write.
        if (data == null || data.length == 0) {
            data = new int[C[1]];
            data[C[2]] = C[0];
        }
        levelIndex = newLevelIndex;
        levelData = data;
        gameFlag = newGameFlag;
        levelLoaded = (C[1] != 0);
        saveState();
        return C[1] != 0;
    }

    /**
     * Writes the int index, the int count, count ints, then the boolean flag, which is the order
     * loadState reads; the flag is also written as a byte for readStoredFlag. Any exception is
     * swallowed, leaving memory updated but no record written.
     */
    private static void saveState() {
        if (G != G) { int unused = G; }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(levelIndex);
            dos.writeInt(levelData.length);
            for (int i = C[2]; i < levelData.length; i++) {
                dos.writeInt(levelData[i]);
            }
            dos.writeBoolean(gameFlag);

            dos.flush();
            StringTable5.saveRecord(S_STATE, baos.toByteArray());
            StringTable5.writeByte(S_STATE_FLAG, gameFlag ? C[1] : C[2]);

            dos.close();
            baos.close();

        } catch (Exception e) {
            // ignore
        }
    }

    public static int[] parseIntList(String input) {
        if (G != G) { int unused = G; }
        if (input == null) {
            int[] empty = new int[C[1]];
            empty[C[2]] = C[0];
            return empty;
        }
        String trimmed = input.trim();
        if (trimmed.length() == 0) {
            int[] empty = new int[C[1]];
            empty[C[2]] = C[0];
            return empty;
        }
        // Each part is trimmed and passed to Integer.parseInt, whose NumberFormatException, for
        // instance for a blank part between two commas, reaches the caller.
        String[] parts = splitString(trimmed, ",");
        int[] result = new int[parts.length];
        for (int i = C[2]; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    /** Builds the int constant table: every four chars form one int. */
    private static void initIntConsts() {
        if (G != G) { int unused = G; }
        String src = INT_TABLE;
        // Four chars make one int, each char shifted into one byte position, and a trailing
        // remainder shorter than four chars is dropped; chars 0x00, 0x00, 0x01, 0x02 give 0x0102 =
        // 258, while a char above 0xFF spills into its neighbour's byte.
        C = new int[src.length() / 4];
        for (int i = 0; i < C.length; i++) {
            int p = i * 4;
            C[i] = (src.charAt(p) << 24) | (src.charAt(p + 1) << 16)
                    | (src.charAt(p + 2) << 8) | src.charAt(p + 3);
        }
    }

    /** Decodes an encoded string; returns an empty string if the checksum does not match. */
    private static String decode(byte[] b) {
        if (G != G) { int unused = G; }
        // The last two bytes hold a big-endian checksum and the rest is the payload.
        int n = b.length - 2;
        byte[] tmp = new byte[n];
        byte[] k = {};
        for (int i = 0; i < n; i++) {
            int v = (b[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (k[(i * 7 + 3) & 0xF] & 0xFF);
            v = v - (k[i & 0xF] & 0xFF);
            tmp[i] = (byte) (v & 0xFF);
        }
        int chk = 0;
        // Rolling hash modulo 65536 over the decoded bytes; bytes 0x41, 0x42 give 65 * 31 + 66 =
        // 2081.
        for (int i = 0; i < n; i++) {
            chk = (chk * 31 + (tmp[i] & 0xFF)) & 0xFFFF;
        }
        int stored = ((b[n] & 0xFF) << 8) | (b[n + 1] & 0xFF);
        if (chk != stored)
            return "";
        try {
            return new String(tmp, 0, n, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A first pass counts separators to size the array, and a second pass cuts the text between
     * them; each loop ends when indexOf returns C[0].
     */
    private static String[] splitString(String s, String sep) {
        if (G != G) { int unused = G; }
        int n = C[2];
        int L = sep.length();
        int i = s.indexOf(sep, C[2]);
        while (i != C[0]) {
            i = s.indexOf(sep, i + L);
            n++;
        }
        String[] out = new String[n + C[1]];
        i = s.indexOf(sep);
        int start = C[2];
        int k = C[2];
        while (i != C[0]) {
            out[k++] = s.substring(start, i);
            start = i + L;
            i = s.indexOf(sep, start);
        }
        // The piece after the last separator is taken here, since the loop only stores pieces that
        // end at a separator.
        out[k] = s.substring(start, s.length());
        return out;
    }

    public static boolean isLevelIndexValid(int index) {
        if (G != G) { int unused = G; }
        // Without a tile array, every index is rejected.
        if (TileMap.tiles == null) return C[2] != 0;
        return index >= 0 && index < TileMap.tiles.length ? C[1] != 0 : C[2] != 0;
    }

    /** Resets AutoPlayer's paused flag. */
    public static void resetGameFlag() {
        if (G != G) { int unused = G; }
        AutoPlayer.paused = (C[2] != 0);
    }

    /**
     * Default or empty data resets the flag; data of length C[1] hands its single value to a
     * current PlayerState task; longer data goes whole to AutoPlayer, starting at pendingIndex
     * C[2].
     */
    public static void applyLevelData() {
        if (G != G) { int unused = G; }
        if (levelData == null || levelData.length == 0
                || (levelData.length == C[1] && levelData[C[2]] == C[0])) {
            resetGameFlag();
            return;
        }
        if (levelData.length == C[1]) {
            AutoPlayer.paused = (C[2] != 0);
            Unit.flagN = (C[2] != 0);
            if (AutoPlayer.currentTask instanceof PlayerState) {
                AutoPlayer.currentTask.pendingValue = levelData[C[2]];
            }
            return;
        }
        AutoPlayer.paused = (C[1] != 0);
        AutoPlayer.arrayAx = levelData;
        AutoPlayer.pendingIndex = C[2];
        Unit.flagN = (C[1] != 0);
    }

    public static void loadState() {
        if (G != G) { int unused = G; }
        // Without a stored record, the fields keep their current values.
        byte[] data = StringTable5.loadRecord(S_STATE);

        if (data == null)
            return;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);

            levelIndex = dis.readInt();
            int len = dis.readInt();
            // The count is bounded by C[3] before allocation, so a corrupt record cannot request a
            // huge array.
            if (len < 0 || len > C[3])
                return;
            levelData = new int[len];
            for (int i = C[2]; i < len; i++) {
                levelData[i] = dis.readInt();
            }
            gameFlag = dis.readBoolean();
            // levelLoaded is set only when the whole record reads; on an exception, fields read
            // before it, such as levelIndex, keep their new values.
            levelLoaded = (C[1] != 0);
            dis.close();
        } catch (Exception e) {
            // unreadable state is ignored
        }
    }

    private static boolean readStoredFlag() {
        if (G != G) { int unused = G; }
        int v = StringTable5.decodeByte(S_STATE_FLAG);
        // The stored values C[0] and C[1] give the same result, and anything else gives C[2] != 0.
        if (v == C[0])
            return (C[1] != 0);
        if (v == C[1])
            return (C[1] != 0);
        return (C[2] != 0);
    }

    private static void initStrings() {
       if (G != G) { int unused = G; }
       S_STATE_FLAG = decode(new byte[]{});
       S_STATE = decode(new byte[]{});
       S_LEVEL_NOT_LOADED = decode(new byte[]{});
       S_LEVEL_INVALID = decode(new byte[]{});
       INT_TABLE = decode(new byte[]{});
    }
}
