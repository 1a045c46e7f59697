package app.game2;

public final class RetryTask extends Task {
    private long retryStartTime;
    private static int guardValue;
    private static int[] numbers;
    private static String textA;
    private static String textB;
    private static String label;
    private static String textC;

    static {
        initTexts();
        initNumbers();
        initLabel();
    }

    // Packs every four characters of the decoded text into one int.
    private static void initNumbers() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        String str = textA;
        int len = str.length() / 4;
        numbers = new int[len];

        for (int i = 0; i < len; i++) {
            int c1 = str.charAt(i * 4);
            int c2 = str.charAt(i * 4 + 1);
            int c3 = str.charAt(i * 4 + 2);
            int c4 = str.charAt(i * 4 + 3);
            int combined = (c1 << 24) | (c2 << 16) | (c3 << 8) | c4;
            numbers[i] = combined;
        }
    }

    private static void initTexts() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        textC = decodeString((new byte[] {}));
        textB = decodeString((new byte[] {}));
        textA = decodeString((new byte[] {29, -128, 50, 91, 0, 1}));
    }

    // Decodes an encoded UTF-8 string; returns "" when the trailing checksum does not match.
    private static String decodeString(byte[] encoded) {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[] {};
        for (int i = 0; i < length; i++) {
            int val = encoded[i] & 0xFF;
            val ^= (i * 13 & 0xFF);
            val ^= (key[(i * 7 + 3) & 15] & 0xFF);
            val -= (key[i & 15] & 0xFF);
            decoded[i] = (byte) (val & 0xFF);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            checksum = (checksum * 31 + (decoded[i] & 0xFF)) & 0xFFFF;
        }
        int stored = ((encoded[length] & 0xFF) << 8) | (encoded[length + 1] & 0xFF);
        if (checksum != stored) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public final void setup(int x, int y) {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        super.reset();
        this.targetDataIndex = AppSession.lastDataIndex;
        this.targetMapVersion = AppSession.lastHeight;
        this.targetSolid = TileMap.isSolid(AppSession.lastDataIndex);
    }

    public static void initLabel() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        label = textC;
    }

    @Override
    public final void update() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        if (Task.isSuspended()) {
            Task.setSuspended(numbers[0] != 0);
            return;
        }
        if (this.targetDataIndex != TileMap.dataIndex || this.targetMapVersion != TileMap.mapVersion) {
            moveTo(this.targetDataIndex, this.targetMapVersion, this.targetX, this.targetY);
            return;
        }
        if (Creature.getInstance().posX != AppSession.savedX || Creature.getInstance().posY != AppSession.ticks) {
            Creature.teleportTo(AppSession.savedX, AppSession.ticks);
            AppSession.pause(500L);
            return;
        }
        // Resend at most once per minute.
        if (System.currentTimeMillis() - this.retryStartTime >= 60000L) {
            PacketSender.getInstance().sendName(textC);
            this.retryStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public final String toString() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        return label + textB;
    }
}
