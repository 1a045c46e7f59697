package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Saved game state: the current level, the level list and the play flag.
 *
 * <p>Persists the state as a record through {@link StringTable2} and applies
 * it to the live session. Wire format: int currentLevel, int levelCount,
 * int[] levels, boolean flag.
 */
public final class SaveData {
    /** Integer constants unpacked from {@link #constantData}. */
    private static int[] consts;
    /** Key of the single-value flag record. */
    private static String flagKey;
    /** Key of the serialised state record. */
    private static String saveKey;
    /** Message shown when no save is loaded. */
    private static String notLoadedMessage;
    /** Message shown when the saved level is not valid. */
    private static String invalidLevelMessage;
    /** Packed source of {@link #consts}, four chars per int. */
    private static String constantData;

    /** Current level the player is on (or last reached). */
    public static int currentLevel;
    /** Saved level list. */
    public static int[] levels;
    /** True once a state has been set or loaded. */
    private static boolean loaded;
    /** Stored play flag. */
    public static boolean flag;

    static {
        initStrings();
        initConstants();
        int[] c = consts;

        currentLevel = c[0];
        levels = new int[c[1]];
        levels[c[2]] = currentLevel;
        loaded = c[1] != 0;
        flag = readFlag();
    }

    /** Overwrites the full in-memory state and persists it; false if the level is not valid. */
    public static boolean setState(int level, int[] list, boolean hasData) {
        if ((level != consts[0]) && !isValidLevel(level))
            return consts[2] != 0;

        if (list == null || list.length == 0) {
            list = new int[consts[1]];
            list[consts[2]] = consts[0];
        }

        currentLevel = level;
        levels = list;
        flag = hasData;
        loaded = consts[1] != 0;

        persist();

        return consts[1] != 0;
    }

    /** Starts a run from the current state, or shows a message if that is not possible. */
    public static void launch() {
        if (!loaded) {
            GameWorld.showMessage(notLoadedMessage);
            return;
        }

        if ((currentLevel != consts[0]) && !isValidLevel(currentLevel))
            {
            GameWorld.showMessage(invalidLevelMessage);
            return;
        }

        MoveTask task = new MoveTask();
        task.refresh();
        BotCore.pushScreen(task);
    }

    private static void persist() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(currentLevel);
            dos.writeInt(levels.length);

            for (int i = consts[2]; i < levels.length; i++)
                dos.writeInt(levels[i]);

            dos.writeBoolean(flag);
            dos.flush();
            StringTable2.saveRecord(saveKey, baos.toByteArray());

            StringTable2.writeByte(flagKey, flag ? consts[1] : consts[2]);

            dos.close();
            baos.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Splits {@code data} on commas and converts each token to an int.
     * A null or blank input yields the default single-entry list.
     */
    public static int[] parseIntList(String data) {
        if (data == null) {
            int[] list = new int[consts[1]];
            list[consts[2]] = consts[0];
            return list;
        }

        data = data.trim();

        if (data.length() == 0) {
            int[] list = new int[consts[1]];
            list[consts[2]] = consts[0];
            return list;
        }

        String[] parts = split(data, ",");
        int[] list = new int[parts.length];

        for (int i = consts[2]; i < parts.length; i++)
            list[i] = Integer.parseInt(parts[i].trim());

        return list;
    }

    /** Decodes an encrypted string; the last two bytes hold a checksum of the plain text. */
    private static String decodeString(byte[] data) {
        int length = data.length - 2;
        byte[] plain = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            plain[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
                    & 0xff);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            checksum = checksum * 31 + (plain[i] & 0xff) & 0xffff;
        }
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(plain, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Clears the session's paused flag for a clean session start. */
    public static void clearFlag() {
        BotCore.paused2 = consts[2] != 0;
    }

    /** Unpacks {@link #consts} from {@link #constantData}, four chars per int. */
    private static void initConstants() {
        String data = constantData;
        int count = data.length() / 4;
        consts = new int[count];
        for (int i = 0; i < count; i++) {
            consts[i] = data.charAt(i * 4) << 24 | data.charAt(i * 4 + 1) << 16 | data.charAt(i * 4 + 2) << 8
                    | data.charAt(i * 4 + 3);
        }
    }

    /** Splits a string by a literal separator. */
    private static String[] split(String str, String sep) {
        int count = consts[2];
        int slen = sep.length();
        int idx = str.indexOf(sep, consts[2]);

        while (idx != consts[0]) {
            idx = str.indexOf(sep, idx + slen);
            count++;
        }

        String[] result = new String[count + consts[1]];
        idx = str.indexOf(sep);

        int prev = consts[2];
        int part = consts[2];

        while (idx != consts[0]) {
            result[part] = str.substring(prev, idx);
            prev = idx + slen;
            idx = str.indexOf(sep, prev);
            part++;
        }

        result[part] = str.substring(prev, str.length());

        return result;
    }

    public static boolean isValidLevel(int lvl) {
        if (TileMap.labels != null && lvl >= 0 && lvl < TileMap.labels.length) {
            return consts[1] != 0;
        }
        return consts[2] != 0;
    }

    private static void initStrings() {
        flagKey = decodeString(new byte[]{});
        saveKey = decodeString(new byte[]{});
        notLoadedMessage = decodeString(new byte[]{});
        invalidLevelMessage = decodeString(new byte[]{});
        constantData = decodeString(new byte[]{});
    }

    /** Applies the loaded save to the live session (dispatches on the list length). */
    public static void applyState() {
        int[] list = levels;

        if ((list != null) && (list.length != 0) && ((list.length !=

                consts[1]) || (list[consts[2]] != consts[0]))) {
            if (list.length == consts[1]) {
                BotCore.paused2 = consts[2] != 0;
                Unit2.canHeal = consts[2] != 0;

                if (BotCore.currentPage instanceof ProgressTask)
                    ((ProgressTask) BotCore.currentPage).stageIndex = list[consts[2]];
            } else {
                BotCore.paused2 = consts[1] != 0;
                BotCore.intBuffer = list;
                BotCore.total = consts[2];
                Unit2.canHeal = consts[1] != 0;
            }
        } else {
            clearFlag();
        }
    }

    /** Loads the saved state; silently returns if no save exists. */
    public static void loadState() {
        byte[] data = StringTable2.loadRecord(saveKey);

        if (data == null)
            return;

        try {
            DataInputStream dis;

            currentLevel = (dis = new DataInputStream(new ByteArrayInputStream(data))).readInt();
            int count;

            if ((count = dis.readInt()) < 0 || count > consts[3])
                return;

            levels = new int[count];

            for (int i = consts[2]; i < count; i++)
                levels[i] = dis.readInt();

            flag = dis.readBoolean();
            loaded = consts[1] != 0;
            dis.close();
        } catch (Exception ignored) {
        }
    }

    private static boolean readFlag() {
        int rec;

        if ((rec = StringTable2.lookupByte(flagKey)) == consts[0])
            return consts[1] != 0;

        if (rec == consts[1])
            return consts[1] != 0;

        return consts[2] != 0;
    }
}
