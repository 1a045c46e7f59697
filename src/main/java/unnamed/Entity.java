/*
 * Holds one entity's fields: id, level, tier, label, description, slot, base and max value, and a
 * stackable flag. A static int table is built once at class load by decoding numberData and
 * unpacking it four chars per int. The two tier checks compare level against entries of that
 * table.
 */
package unnamed;

public final class Entity {
    public short id;
    public byte level;
    public byte tier;
    public String label;
    public String description;
    public byte slot;
    public short baseValue;
    public short maxValue;
    public boolean stackable;

    /**
     * Stores each argument unchanged, with no range checks, so the byte and short limits are left
     * to the caller.
     */
    public Entity(short id, byte level, byte tier, String label, String description, byte slot,
            short baseValue, short maxValue, boolean stackable) {

        this.id = id;
        this.level = level;
        this.tier = tier;
        this.label = label;
        this.description = description;
        this.slot = slot;
        this.baseValue = baseValue;
        this.maxValue = maxValue;
        this.stackable = stackable;
    }

    private static final String numberData;
    private static int opaque;
    /**
     * Read only at indices 0 to 4 by the tier checks, so the table needs at least five ints to
     * avoid an ArrayIndexOutOfBoundsException.
     */
    private static int[] numbers;
    static {
        // Decode the packed constant table used by the level checks.
        numberData = decodeString(new byte[] {});
        // Must run after numberData is assigned, since initNumbers reads it.
        initNumbers();
    }

    public final boolean isLowTier() {
        if (opaque != opaque) {
            int value = opaque;
        }

        // If level lies within 0 to numbers[0], the result is numbers[1] != 0; otherwise it is
        // numbers[2] != 0. A negative byte level takes the second branch.
        return level >= 0 && level <= numbers[0] ? numbers[1] != 0 : numbers[2] != 0;
    }

    public final boolean isMidTier() {
        if (opaque != opaque) {
            int value = opaque;
        }

        // Same shape as isLowTier, with the range numbers[3] to numbers[4].
        return level >= numbers[3] && level <= numbers[4] ? numbers[1] != 0 : numbers[2] != 0;
    }

    /**
     * Decodes an encoded string; returns an empty string when the trailing checksum does not match.
     */
    private static String decodeString(byte[] encrypted) {
        // The last two bytes hold the checksum, so n is the payload length.
        int n = encrypted.length - 2;
        byte[] out = new byte[n];
        byte[] key = {};
        for (int i = 0; i < n; ++i) {
            out[i] = (byte)((((encrypted[i] & 255) ^ i * 13 & 255) ^ (key[i * 7 + 3 & 15] & 255))
                    - (key[i & 15] & 255));
        }
        int hash = 0;
        for (int i = 0; i < n; ++i) {
            // Addition binds before the mask, so the hash stays within 0 to 65535; bytes 1 and 2
            // give 1, then 33.
            hash = hash * 31 + (out[i] & 255) & 65535;
        }
        // Compared with the big-endian checksum stored in the two trailing bytes.
        if (hash != ((encrypted[n] & 255) << 8 | encrypted[n + 1] & 255)) {
            return "";
        }
        try {
            return new String(out, 0, n, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the static table by unpacking each group of four chars of the decoded String as a
     * big-endian int.
     */
    private static void initNumbers() {
        if (opaque != opaque) {
            int value = opaque;
        }
        String str = numberData;
        // Chars past the last full group of four are ignored, so 10 chars give 2 ints.
        int len = str.length() / 4;
        numbers = new int[len];
        for (int i = 0; i < len; ++i) {
            // Chars 0, 0, 1, 2 give 258. Char values above 255 overlap the neighbouring shifted
            // fields.
            numbers[i] = str.charAt(i * 4) << 24 | str.charAt(i * 4 + 1) << 16
                    | str.charAt(i * 4 + 2) << 8 | str.charAt(i * 4 + 3);
        }
    }
}
