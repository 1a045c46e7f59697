/*
 * Holds one unit definition, set once through the constructor, and classifies the unit by rank.
 * isBasic and isMidRange test rank against inclusive bounds taken from a static int table. They
 * return one of two table entries compared with zero instead of literal true or false, so both
 * bounds and answers depend on that table. The static initializer builds the table by decoding a
 * text table and packing its chars four to an int.
 */
package app.game2;

public final class Unit {
    public byte flag;
    public byte group;
    public boolean active;
    public byte rank;
    public short id;
    public String caption;
    public short cost;
    public short extra;
    public String label;

    public Unit(short id, byte rank, byte group, String label, String caption, byte flag, short cost, short extra, boolean active) {
        this.id = id;
        this.rank = rank;
        this.group = group;
        this.label = label;
        this.caption = caption;
        this.flag = flag;
        this.cost = cost;
        this.extra = extra;
        this.active = active;
    }

    public final boolean isBasic() {
        switch (guard) {
        }
        // A rank in [0, constants[0]] gives constants[1] != 0; any other rank, including a
        // negative one, gives constants[2] != 0.
        if (this.rank < 0 || this.rank > constants[0]) {
            return constants[2] != 0;
        }
        return constants[1] != 0;
    }

    public final boolean isMidRange() {
        switch (guard) {
        }
        // This has the same shape as isBasic, with inclusive bounds constants[3]..constants[4]; a
        // rank equal to either bound counts as inside.
        if (this.rank < constants[3] || this.rank > constants[4]) {
            return constants[2] != 0;
        }
        return constants[1] != 0;
    }

    // Decodes a byte table whose last two bytes hold a checksum; returns "" if it does not match.
    private static String decodeText(byte[] encoded) {
        switch (guard) {
        }
        int len = encoded.length - 2;
        byte[] buf = new byte[len];
        byte[] key = new byte[0];
        for (int i = 0; i < len; i++) {
            // Each byte is XORed with i*13 and one key byte, then reduced by another key byte,
            // with key indices wrapped by & 15.
            buf[i] = (byte) ((((encoded[i] & 255) ^ ((i * 13) & 255)) ^ (key[((i * 7) + 3) & 15] & 255)) - (key[i & 15] & 255));
        }
        int sum = 0;
        for (int i2 = 0; i2 < len; i2++) {
            sum = ((sum * 31) + (buf[i2] & 255)) & 65535;
        }
        // On a mismatch the method returns an empty string, and initConstants then builds a table
        // with zero entries.
        if (sum != ((encoded[len] & 255) << 8) + (encoded[len + 1] & 255)) {
            return "";
        }
        try {
            // A failed UTF-8 conversion also yields an empty string.
            return new String(buf, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static int[] constants;

    private static String encodedTable;

    private static int guard;

    // Packs every four characters of the decoded table into one int.
    private static void initConstants() {
        switch (guard) {
        }
        String s = encodedTable;
        constants = new int[(s.length() / 4)];
        for (int i = 0; i < constants.length; i++) {
            // Four consecutive chars form one int, the highest first; trailing chars short of four
            // are ignored.
            constants[i] = (s.charAt(i * 4) << 24) | (s.charAt((i * 4) + 1) << 16) | (s.charAt((i * 4) + 2) << 8) | s.charAt((i * 4) + 3);
        }
    }

    static {
        // initConstants reads encodedTable, so this order is required.
        initEncodedTable();
        initConstants();
    }

    private static void initEncodedTable() {
        switch (guard) {
        }
        encodedTable = decodeText(new byte[0]);
    }
}
