package unnamed;

public final class PageRef {

    public int page;
    public PageInfo info;
    public byte kind;

    public PageRef() {}

    public PageRef(int pagesIndex, int page) {
        this.page = page;
        this.info = World.pages[pagesIndex];
    }

    private static int[] numbers;
    private static final String numberData;
    private static int opaque;
    static {
        // Decode the packed constant table used by the formatting methods.
        numberData = PageRef.decodeString(new byte[] {});
        PageRef.initNumbers(PageRef.numberData);
    }

    /**
     * Substitutes the page number into the page name.
     */
    public final String formatRef() {
        if (opaque != opaque) {
            int value = opaque;
        }

        if (info.format == numbers[2]) {
            // This format shows the page as a dotted value.
            String s = formatPage(page);
            return StringUtil.replaceAll(info.name, "#", s);
        }

        return StringUtil.replaceAll(info.name, "#", String.valueOf(page));
    }

    /**
     * Decodes an encoded string; returns an empty string when the trailing checksum does not match.
     */
    private static String decodeString(byte[] data) {
        if (PageRef.opaque != PageRef.opaque) {
            int value = PageRef.opaque;
        }

        int n = data.length - 2;
        byte[] src = new byte[n];
        // placeholder key
        byte[] k = new byte[16];

        for (int i = 0; i < n; ++i) {
            src[i] = (byte) ((k[i * 7 + 3 & 15] & 255 ^ i * 13 & 255 ^ data[i]) - (k[i & 15] & 255));
        }

        int n2 = 0;
        for (int j = 0; j < n; ++j) {
            n2 = (n2 * 31 + (src[j] & 255) & 65535);
        }

        // Bytes n and n+1 hold the checksum high and low bytes.
        int n3 = (data[n] & 255) << 8 | (data[n + 1] & 255);
        if (n2 != n3) {
            return "";
        }

        try {
            return new String(src, 0, n, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    public final String formatRange() {
        if (opaque != opaque) {
            int value = opaque;
        }

        // Types with a page range append the span in parentheses.
        if (info.type == 0
            || info.type == numbers[3]
            || info.type == numbers[4]
            || info.type == numbers[5]
            || info.type == numbers[6]
            || info.type == numbers[7]
            || info.type == numbers[8]
            || info.type == numbers[9]) {
            int n3 = page - numbers[27] + numbers[3];
            return StringUtil.replaceAll(info.name, "#", String.valueOf(page)) + " ("
                    + String.valueOf(n3) + "-" + String.valueOf(page) + ")";
        } else if (info.type == numbers[10]
                   || info.type == numbers[11]
                   || info.type == numbers[12]
                   || info.type == numbers[2]
                   || info.type == numbers[13]) {
            int n = page - numbers[1] + numbers[3];
            return StringUtil.replaceAll(info.name, "#", String.valueOf(page)) + " ("
                    + String.valueOf(n) + "-" + String.valueOf(page) + ")";
        } else if (info.type == numbers[14]
                   || info.type == numbers[15]
                   || info.type == numbers[16]
                   || info.type == numbers[17]
                   || info.type == numbers[1]
                   || info.type == numbers[18]
                   || info.type == numbers[19]
                   || info.type == numbers[20]
                   || info.type == numbers[21]
                   || info.type == numbers[22]
                   || info.type == numbers[23]
                   || info.type == numbers[24]
                   || info.type == numbers[25]) {
            int n2 = page - numbers[17] + numbers[3];
            return StringUtil.replaceAll(info.name, "#", String.valueOf(page)) + " ("
                    + String.valueOf(n2) + "-" + String.valueOf(page) + ")";
        } else if (info.type == numbers[26]) {
            int n4 = page - numbers[15] + numbers[3];
            return StringUtil.replaceAll(info.name, "#", String.valueOf(page)) + " ("
                    + String.valueOf(n4) + "-" + String.valueOf(page) + ")";
        } else {
            if (info.format == numbers[2]) {
                // This format shows the page as a dotted value.
                String s2 = formatPage(page);
                return StringUtil.replaceAll(info.name, "#", s2);
            }
            return StringUtil.replaceAll(info.name, "#", String.valueOf(page));
        }
    }

    /**
     * Renders a page value as a whole number or as a dotted value.
     */
    private static String formatPage(int n) {
        if (opaque != opaque) {
            int value = opaque;
        }

        if (n % numbers[0] == 0) {
            return String.valueOf(n / numbers[0]);
        }

        if (n % numbers[1] == 0) {
            return n / numbers[0] + "." + n % numbers[0] / numbers[1];
        }

        return n / numbers[0] + "." + n % numbers[0] / numbers[1] + n % numbers[1];
    }

    /**
     * Builds the static table by reading each group of four chars of the decoded String as a
     * big-endian int.
     */
    private static void initNumbers(String s) {
        if (opaque != opaque) {
            int value = opaque;
        }

        int n = s.length() / 4;
        numbers = new int[n];

        for (int i = 0; i < n; ++i) {
            numbers[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8
                    | s.charAt(i * 4 + 3);
        }
    }
}
