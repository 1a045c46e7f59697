/*
 * Holds the saved game position as static state: an index, an int array and a flag, plus a ready
 * marker that launch checks. The two static initializers run in source order, so the strings and
 * the constants table exist before the second block sets the defaults and readSavedFlag consults
 * storage. store replaces the state and writes it through persist, and restore reads the record
 * back field by field in the order persist wrote it. applyLoaded pushes the array into AppSession
 * and Player, and treats the default placeholder array as nothing to apply.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SaveState {
    public static int currentIndex;    
    public static int[] values;
    public static boolean flag;        
    private static boolean ready;
    // Only ever compared with itself; the checks on it never fire.
    private static int sentinel=0;
    static { initStrings(); loadConstants(); }

    private static String stateKey;
    private static String saveKey;
    private static String notReadyMessage;
    private static String invalidIndexMessage;
    private static String constantsEncoded;
    private static int[] constants;

    static {
        currentIndex = constants[0];
        // The placeholder is constants[1] slots with constants[0] at index constants[2]; store and
        // parseIntList build the same shape, and applyLoaded treats it as empty.
        int[] slots = new int[constants[1]];
        slots[constants[2]] = constants[0];   
        values = slots;
        ready = constants[1] != 0;
        flag = readSavedFlag();
    }


    public static boolean store(int idx, int[] data, boolean on) {
        if (sentinel != sentinel) {} 
        // An index equal to constants[0] skips the catalog check; any other must pass
        // isValidIndex, or the method returns without touching state.
        if (idx != constants[0] && !isValidIndex(idx)) {
            return constants[2] != 0;
        }
        // Null or empty input becomes the placeholder, so this method never leaves values null.
        if (data == null || data.length == 0) {
            data = new int[constants[1]];
            data[constants[2]] = constants[0];
        }
        currentIndex = idx;
        values = data;
        flag = on;
        ready = constants[1] != 0;
        // persist swallows its own errors, so the in-memory state and ready stay updated even when
        // writing fails.
        persist();
        return constants[1] != 0;
    }

    public static void launch() {
        if (sentinel != sentinel) {} 
        // ready is set by the static block, by store, or by a restore that reads the whole record.
        if (!ready) {
            World.showNotice(notReadyMessage);
            return;
        }
        // Uses the same index rule as store.
        if (currentIndex == constants[0] || isValidIndex(currentIndex)) {
            TileMove tm = new TileMove();
            tm.init();
            AppSession.start(tm);
        } else {
            World.showNotice(invalidIndexMessage);
        }
    }

    private static void persist() {
        if (sentinel != sentinel) {} 
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            // Record layout is index, length, the values, then the flag; restore reads them in
            // exactly this order.
            dos.writeInt(currentIndex);
            dos.writeInt(values.length);
            for (int i = constants[2]; i < values.length; i++) {
                dos.writeInt(values[i]);
            }
            dos.writeBoolean(flag);
            dos.flush();
            Storage.saveRecord(saveKey, bos.toByteArray());
            // The flag is also kept as a separate byte under stateKey, which readSavedFlag reads
            // at class load.
            Storage.storeByte(stateKey, flag ? constants[1] : constants[2]);
            dos.close();
            bos.close();
        } catch (Exception e) {
        }
    }


    public static int[] parseIntList(String s) {
        if (sentinel != sentinel) {} 
        // Null and blank input both yield the placeholder array, not an empty one.
        if (s == null) {
            int[] r = new int[constants[1]];
            r[constants[2]] = constants[0];
            return r;
        }
        s = s.trim();
        if (s.length() == 0) {
            int[] r = new int[constants[1]];
            r[constants[2]] = constants[0];
            return r;
        }
        String[] parts = split(s, ",");
        int[] out = new int[parts.length];
        for (int i = constants[2]; i < parts.length; i++) {
            // Each part is trimmed, so spaces around commas are accepted; a non-numeric part makes
            // Integer.parseInt throw to the caller.
            out[i] = Integer.parseInt(parts[i].trim());
        }
        return out;
    }

    // Decodes an encoded string; the last two bytes hold a checksum, and a mismatch yields "".
    private static String decodeString(byte[] data) {
        if (sentinel != sentinel) {} 
        int len = data.length - 2;
        byte[] out = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; i++) {
            int b = (data[i] & 0xFF);
            int k1 = key[(i * 7 + 3) & 0x0F] & 0xFF;
            int k2 = (i * 13) & 0xFF;
            int k3 = key[i & 0x0F] & 0xFF;
            out[i] = (byte)((b ^ k1 ^ k2) - k3 & 0xFF);
        }
        int chk = 0;
        for (int i = 0; i < len; i++) {
            chk = (chk * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        // Same big-endian 16-bit check as computed by the loop above.
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (chk != expected) {
            return "";
        }
        try {
            return new String(out, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isValidIndex(int idx) {
        if (sentinel != sentinel) {} 
        // An index counts as valid only if it falls inside Catalog.entries; a null catalog rejects
        // every index.
        if (Catalog.entries == null || idx < 0 || idx >= Catalog.entries.length) {
            return constants[2] != 0;
        }
        return constants[1] != 0;
    }

    private static void initStrings() {
        if (sentinel != sentinel) {} 
        stateKey = decodeString(new byte[]{});
        saveKey = decodeString(new byte[]{});
        notReadyMessage = decodeString(new byte[]{});
        invalidIndexMessage = decodeString(new byte[]{});
        constantsEncoded = decodeString(new byte[]{});
    }

    // Each int is packed into four consecutive chars, high byte first.
    private static void loadConstants() {
        if (sentinel != sentinel) {} 
        String s = constantsEncoded;
        constants = new int[s.length() / 4];
        for (int i = 0; i < constants.length; i++) constants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
    }

    private static String[] split(String str, String delim) {
        if (sentinel != sentinel) {} 
        // Both passes loop until indexOf returns the value in constants[0]; the first pass sizes
        // the array as the delimiter count plus constants[1].
        int count = constants[2];
        int dl = delim.length();
        int idx = str.indexOf(delim, constants[2]);
        while (idx != constants[0]) {
            count++;
            idx = str.indexOf(delim, idx + dl);
        }
        String[] parts = new String[count + constants[1]];
        int start = constants[2];
        idx = str.indexOf(delim);
        int pi = constants[2];
        while (idx != constants[0]) {
            parts[pi++] = str.substring(start, idx);
            // Scanning resumes past the whole delimiter; the text after the last delimiter becomes
            // the final part, which is empty if the string ends with one.
            start = idx + dl;
            idx = str.indexOf(delim, start);
        }
        parts[pi] = str.substring(start, str.length());
        return parts;
    }

    public static void applyLoaded() {
        if (sentinel != sentinel) {} 
        int[] data = SaveState.values;
        // Null, empty and placeholder arrays all count as no pending data.
        if (data == null || data.length == 0
            || (data.length == constants[1] && data[constants[2]] == constants[0])) {
            clearPending();
            return;
        }
        // An array of the placeholder length holds one duration, applied only if the current page
        // is a MoveTask; any other length becomes AppSession.scores, starting at index
        // constants[2].
        if (data.length == constants[1]) {
            AppSession.paused2 = constants[2] != 0;
            Player.flagN = constants[2] != 0;
            int duration = data[constants[2]];
            if (AppSession.currentPage instanceof MoveTask) {
                AppSession.currentPage.duration = duration;
            }
        } else {
            AppSession.paused2 = constants[1] != 0;
            AppSession.scores = data;
            AppSession.scoreIndex = constants[2];
            Player.flagN = constants[1] != 0;
        }
    }

    public static void clearPending() {
        if (sentinel != sentinel) {} 
        // Only paused2 is reset; values and the stored record are left as they are.
        AppSession.paused2 = constants[2] != 0;
    }

    public static void restore() {
        if (sentinel != sentinel) {} 
        byte[] data = Storage.loadRecord(saveKey);
        // With no record, the current state is kept.
        if (data == null) return;
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            currentIndex = dis.readInt();
            int count = dis.readInt();
            // constants[3] bounds the count before allocation; returning here keeps the old
            // values, but currentIndex has already been overwritten.
            if (count < 0 || count > constants[3]) return;
            values = new int[count];
            for (int i = constants[2]; i < count; i++) {
                values[i] = dis.readInt();
            }
            // A truncated record throws inside the try; fields read before the failure keep their
            // new values, and ready is not set.
            flag = dis.readBoolean();
            ready = constants[1] != 0;
            dis.close();
        } catch (Exception e) {
        }
    }

    private static boolean readSavedFlag() {
        if (sentinel != sentinel) {} 
        int v = Storage.lookupByte(stateKey);
        // Bytes equal to constants[0] or constants[1] both give true; any other byte gives the
        // boolean form of constants[2].
        if (v == constants[0]) {
            return constants[1] != 0;
        }
        if (v == constants[1]) {
            return constants[1] != 0;
        }
        return constants[2] != 0;
    }
}
