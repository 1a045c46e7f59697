package app.game;

public final class Record3 {
    public String name = "";
    public short level;
    public short rank;
    public int scoreA = numbers[0];
    public String title = "";
    public SyncVector owner = new SyncVector();
    public int scoreB = numbers[0];
    public int scoreC = numbers[0];
    public long createdAt;
    public byte code;
    private static int guardValue;
    private static String text;
    private static int[] numbers;

    static {
        initText();
        initNumbers();
    }

    public Record3(String name, byte code, short level, short rank, int scoreA, String title, SyncVector owner, int scoreB, int scoreC) {
        this.name = name;
        this.level = level;
        this.rank = rank;
        this.scoreA = scoreA;
        this.title = title;
        this.owner = owner;
        this.scoreB = scoreB;
        this.scoreC = scoreC;
        this.createdAt = System.currentTimeMillis();
        this.code = code;
    }

    private static void initText() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        text = decodeString((new byte[] {

        }));
    }

    // Decodes an encoded UTF-8 string; returns "" when the trailing checksum does not match.
    private static String decodeString(byte[] encodedBytes) {
        if (guardValue != guardValue) {
            int i = guardValue;
        }
        int realLen = encodedBytes.length - 2;
        byte[] dataBytes = new byte[realLen];
        byte[] xorKey = {

        };

        for (int idx = 0; idx < realLen; idx++) {
            int decoded = (encodedBytes[idx] & 0xFF) ^ (idx * 13 & 0xFF);
            decoded ^= (xorKey[idx * 7 + 3 & 15] & 0xFF);
            decoded -= (xorKey[idx & 15] & 0xFF);
            dataBytes[idx] = (byte) (decoded & 0xFF);
        }

        int computedChecksum = 0;
        for (int idx = 0; idx < realLen; idx++) {
            computedChecksum = computedChecksum * 31 + (dataBytes[idx] & 0xFF);
            computedChecksum &= 0xFFFF;
        }

        int hiByte = (encodedBytes[realLen] & 0xFF) << 8;
        int storedChecksum = hiByte | (encodedBytes[realLen + 1] & 0xFF);

        if (computedChecksum != storedChecksum) {
            return "";
        }

        try {
            return new String(dataBytes, 0, realLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Packs every four characters of the decoded text into one int.
    private static void initNumbers() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        String allChars = text;
        int count = allChars.length() / 4;
        numbers = new int[count];

        for (int i = 0; i < count; i++) {
            int b3 = allChars.charAt(i * 4);
            int b2 = allChars.charAt(i * 4 + 1);
            int b1 = allChars.charAt(i * 4 + 2);
            int b0 = allChars.charAt(i * 4 + 3);

            int value = b3 << 24 | b2 << 16 | b1 << 8 | b0;
            numbers[i] = value;
        }
    }
}
