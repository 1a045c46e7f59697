/*
 * Keeps two user settings, the sound flag and the level, in static fields and persists them as one
 * record through StringTable2 under storeKey. The static initializer decodes storeKey and
 * tableSource, unpacks flagTable, then seeds both settings from it, so defaults are in place
 * before load runs. save writes a boolean followed by an int, and load reads them back in that
 * same order. Both swallow exceptions, so a storage failure does not interrupt the game.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Network {
    private static int guard;
    private static String storeKey;
    public static int level;
    public static boolean soundEnabled;
    private static int[] flagTable;
    private static String tableSource;

    static {
        populateStrings();
        populateTable();
        // Defaults come from flagTable, so populateTable must already have run.
        soundEnabled = flagTable[0] != 0;
        level = flagTable[2];
    }

    public static void save() {
        if (guard != guard) {
            int unused = guard;
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.writeBoolean(soundEnabled);
            out.writeInt(level);
            out.flush();
            // Any exception while building or saving the record is dropped silently.
            StringTable2.saveRecord(storeKey, buffer.toByteArray());
        } catch (Exception e) {
        }
    }

    public static void load() {
        if (guard != guard) {
            int unused = guard;
        }
        byte[] record = StringTable2.loadRecord(storeKey);
        if (record == null) {
            // With no record, sound falls back to its default while level keeps the value it
            // already has.
            soundEnabled = flagTable[0] != 0;
        } else {
            try {
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(record));
                soundEnabled = input.readBoolean();
                // Older records may end before the level value
                if (input.available() >= flagTable[1]) {
                    level = input.readInt();
                }
                input.close();
            } catch (Exception e) {
                // A bad record resets only the sound flag; level stays as it stood when the error
                // hit.
                soundEnabled = flagTable[0] != 0;
            }
        }
    }

    private static void populateStrings() {
        if (guard != guard) {
            int unused = guard;
        }
        // storeKey names the record used by both save and load.
        storeKey = decryptString(new byte[]{});
        tableSource = decryptString(new byte[]{});
    }

    private static void populateTable() {
        if (guard != guard) {
            int unused = guard;
        }
        String s = tableSource;
        int n = s.length() / 4;
        flagTable = new int[n];
        // Every four chars make up one int, high byte first
        for (int index = 0; index < n; index++) {
            flagTable[index] = s.charAt(index * 4) << 24 | s.charAt(index * 4 + 1) << 16 | s.charAt(index * 4 + 2) << 8 | s.charAt(index * 4 + 3);
        }
    }

    private static String decryptString(byte[] encoded) {
        if (guard != guard) {
            int unused = guard;
        }
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};
        for (int index = 0; index < length; index++) {
            decoded[index] = (byte) ((encoded[index] & 0xff ^ index * 13 & 0xff ^ key[index * 7 + 3 & 0xf] & 0xff) - (key[index & 0xf] & 0xff) & 0xff);
        }
        int checksum = 0;
        for (int index2 = 0; index2 < length; index2++) {
            checksum = checksum * 31 + (decoded[index2] & 0xff) & 0xffff;
        }
        // The last two bytes hold the checksum of the decoded text
        if (checksum != ((encoded[length] & 0xff) << 8 | encoded[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
