/*
 * Builds display strings for a numbered entry of a Book, putting the number in place of "#" in the
 * book's name through GameUtils.replaceAll. The constructor takes the book from GameState.books.
 * reference chooses between a plain decimal number and the dotted form from formatChapter, based
 * on the book's mode. describe also appends a "(start-number)" range for many type codes. All mode
 * and type codes, range offsets and formatChapter divisors come from an int table that the static
 * initializer decodes once.
 */
package app.game2;

public final class VerseRef {
    public int number;
    public Book book;
    public byte part;

    public VerseRef() {
    }

    /**
     * bookIndex must be a valid index into GameState.books; part stays 0.
     */
    public VerseRef(int bookIndex, int number) {
        this.number = number;
        this.book = GameState.books[bookIndex];
    }

    public final String reference() {
        switch (guard) {
        }
        // Books whose mode equals constants[2] show the number in dotted form; all others show it
        // in decimal.
        if (this.book.mode == constants[2]) {
            return GameUtils.replaceAll(this.book.name, "#", formatChapter(this.number));
        }
        return GameUtils.replaceAll(this.book.name, "#", String.valueOf(this.number));
    }

    public final String describe() {
        String name;
        switch (guard) {
        }
        int chapter;
        // Type groups are tested in order, so a type that appears in more than one group takes the
        // first match. Each group computes start = number - offset + constants[3], using its own
        // offset. For example, with offset 5 and constants[3] equal to 1, number 12 gives "name
        // (8-12)".
        if (this.book.type == 0 || this.book.type == constants[3] || this.book.type == constants[4] || this.book.type == constants[5] || this.book.type == constants[6] || this.book.type == constants[7] || this.book.type == constants[8] || this.book.type == constants[9]) {
            chapter = (this.number - constants[27]) + constants[3];
            name = new StringBuffer().append(GameUtils.replaceAll(this.book.name, "#", String.valueOf(this.number))).append(" (").append(chapter).append("-").append(this.number).append(")").toString();
        } else if (this.book.type == constants[10] || this.book.type == constants[11] || this.book.type == constants[12] || this.book.type == constants[2] || this.book.type == constants[13]) {
            // This group uses constants[1] as its offset.
            chapter = (this.number - constants[1]) + constants[3];
            name = new StringBuffer().append(GameUtils.replaceAll(this.book.name, "#", String.valueOf(this.number))).append(" (").append(chapter).append("-").append(this.number).append(")").toString();
        } else if (this.book.type == constants[14] || this.book.type == constants[15] || this.book.type == constants[16] || this.book.type == constants[17] || this.book.type == constants[1] || this.book.type == constants[18] || this.book.type == constants[19] || this.book.type == constants[20] || this.book.type == constants[21] || this.book.type == constants[22] || this.book.type == constants[23] || this.book.type == constants[24] || this.book.type == constants[25]) {
            // This group uses constants[17] as its offset.
            chapter = (this.number - constants[17]) + constants[3];
            name = new StringBuffer().append(GameUtils.replaceAll(this.book.name, "#", String.valueOf(this.number))).append(" (").append(chapter).append("-").append(this.number).append(")").toString();
        } else if (this.book.type == constants[26]) {
            // This single type uses constants[15] as its offset.
            chapter = (this.number - constants[15]) + constants[3];
            name = new StringBuffer().append(GameUtils.replaceAll(this.book.name, "#", String.valueOf(this.number))).append(" (").append(chapter).append("-").append(this.number).append(")").toString();
        } else if (this.book.mode == constants[2]) {
            name = GameUtils.replaceAll(this.book.name, "#", formatChapter(this.number));
        } else {
            name = GameUtils.replaceAll(this.book.name, "#", String.valueOf(this.number));
        }
        return name;
    }

    /**
     * Divides v by constants[0] to get a whole part, then divides the remainder by constants[1] to
     * get a digit. An exact multiple of constants[0] prints only the whole part. A multiple of
     * constants[1] prints whole.digit. Any other value also appends v % constants[1]. For example,
     * with divisors 100 and 10: 1200 gives "12", 1230 gives "12.3" and 1234 gives "12.34".
     */
    private static String formatChapter(int v) {
        switch (guard) {
        }
        if (v % constants[0] == 0) {
            return String.valueOf(v / constants[0]);
        }
        if (v % constants[1] == 0) {
            return new StringBuffer().append(String.valueOf(v / constants[0])).append(".").append(String.valueOf((v % constants[0]) / constants[1])).toString();
        }
        return new StringBuffer().append(String.valueOf(v / constants[0])).append(".").append(String.valueOf((v % constants[0]) / constants[1])).append(String.valueOf(v % constants[1])).toString();
    }

    // Decodes a byte table whose last two bytes hold a checksum; returns "" if it does not match.
    private static String decodeText(byte[] encoded) {
        switch (guard) {
        }
        int len = encoded.length - 2;
        byte[] buf = new byte[len];
        byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // key placeholder
        for (int i = 0; i < len; i++) {
            // Each byte is XORed with i*13 and one key byte, then reduced by another key byte; key
            // indices wrap at 16.
            buf[i] = (byte) ((((encoded[i] & 255) ^ ((i * 13) & 255)) ^ (key[((i * 7) + 3) & 15] & 255)) - (key[i & 15] & 255));
        }
        int sum = 0;
        for (int i2 = 0; i2 < len; i2++) {
            // This is a 16-bit base-31 rolling checksum over the decoded bytes, checked against
            // the two trailing bytes read big-endian.
            sum = ((sum * 31) + (buf[i2] & 255)) & 65535;
        }
        if (sum != ((encoded[len] & 255) << 8) + (encoded[len + 1] & 255)) {
            return "";
        }
        try {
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
            // Four chars are packed into one int, the highest first; leftover chars short of four
            // are ignored.
            constants[i] = (s.charAt(i * 4) << 24) | (s.charAt((i * 4) + 1) << 16) | (s.charAt((i * 4) + 2) << 8) | s.charAt((i * 4) + 3);
        }
    }

    static {
        // The text must be decoded before it is packed, because initConstants reads encodedTable.
        initEncodedTable();
        initConstants();
    }

    private static void initEncodedTable() {
        switch (guard) {
        }
        encodedTable = decodeText(new byte[]{});
    }
}
