/*
 * Keeps two persisted settings, a music flag and a saved count, in static fields, and moves them
 * to and from a stored record as a boolean followed by an int. The static block decodes storageKey
 * and packedKeys, unpacks the constants, then sets the defaults, so load and save can run any time
 * after class loading.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SettingsStore {
    private static String packedKeys; private static int[] numericKeys; private static int opaqueGuard;
    private static String storageKey;
    public static boolean musicEnabled;
    public static int savedCount;

    static {
        initStrings(); initKeys();
        musicEnabled = numericKeys[0] != 0;
        savedCount = numericKeys[2];
    }

    public static void save() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);
            output.writeBoolean(musicEnabled);
            output.writeInt(savedCount);
            output.flush();
            // Any failure while building or storing the record is ignored, leaving the in-memory
            // fields as they were.
            StringTable3.saveRecord(storageKey, buffer.toByteArray());
        } catch (Exception e) {
            return;
        }
    }

    public static void load() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        byte[] record = StringTable3.loadRecord(storageKey);
        // With no stored record only musicEnabled is reset; savedCount keeps its current value.
        if (record == null) {
            musicEnabled = numericKeys[0] != 0;
        } else {
            try {
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(record));
                musicEnabled = input.readBoolean();
                // The int is read only when enough bytes remain, so a record holding just the
                // boolean still loads and keeps the current savedCount.
                if (input.available() >= numericKeys[1]) {
                    savedCount = input.readInt();
                }
                input.close();
            } catch (Exception e) {
                // On a read error the flag falls back to its default, but a savedCount already
                // read is kept.
                musicEnabled = numericKeys[0] != 0;
            }
        }
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        // storageKey names the record used by save and load; packedKeys must be set here before
        // initKeys runs.
        storageKey = decodeString(new byte[] {});
        packedKeys = decodeString(new byte[] {});
    }

    // Unpacks four chars of the packed string into each int.
    private static void initKeys() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        String packed = packedKeys;
        int n = packed.length() / 4;
        numericKeys = new int[n];
        for (int i = 0; i < n; ++i) {
            numericKeys[i] = (packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8 | packed.charAt(i * 4 + 3));
        }
    }

    // Decodes an embedded string; yields "" when the trailing checksum does not match.
    private static String decodeString(byte[] data) {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; ++i) {
            decoded[i] = (byte)((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int j = 0; j < length; ++j) {
            checksum = checksum * 31 + (decoded[j] & 255) & 65535;
        }
        if (checksum != ((data[length] & 255) << 8 | (data[length + 1] & 255))) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }
}
