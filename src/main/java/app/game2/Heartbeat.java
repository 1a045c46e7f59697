package app.game2;

public final class Heartbeat implements Runnable {
    private final TimedItem session;
    private static int guardValue;
    private static int[] numbers;
    private static String text;

    static {
        initText();
        initNumbers();
    }

    Heartbeat(TimedItem timedItem) {
        this.session = timedItem;
    }

    @Override
    public final void run() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }

        GameState.autoRunning = (numbers[0] != 0);
        try {
            int i = numbers[1];

            while (i < session.level && Creature.countEmptySlots() > 0 && MainCanvas.currentScene instanceof GameState) {
                PacketSender.getInstance().sendItemUse(session.count);
                Thread.sleep(20L);
                i++;
            }
        } catch (InterruptedException e) {
        }

        GameState.autoRunning = (numbers[1] != 0);
    }

    // Packs every four characters of the decoded text into one int.
    private static void initNumbers() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        String dataStr = text;
        int total = dataStr.length() / 4;
        numbers = new int[total];

        for (int idx = 0; idx < total; idx++) {
            int b3 = dataStr.charAt(idx * 4);
            int b2 = dataStr.charAt(idx * 4 + 1);
            int b1 = dataStr.charAt(idx * 4 + 2);
            int b0 = dataStr.charAt(idx * 4 + 3);

            int tmp = (b3 << 24) | (b2 << 16);
            tmp |= (b1 << 8);
            tmp |= b0;
            numbers[idx] = tmp;
        }
    }

    // Decodes an encoded UTF-8 string; returns "" when the trailing checksum does not match.
    private static String decodeString(byte[] encoded) {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        int length = encoded.length - 2;
        byte[] unpacked = new byte[length];
        byte[] mask1 = new byte[]{};

        for (int idx = 0; idx < length; idx++) {
            int val = encoded[idx] & 0xFF;

            int saltA = idx * 13 & 0xFF;
            val ^= saltA;

            int offsetIdx = idx * 7 + 3 & 15;
            int maskA = mask1[offsetIdx] & 0xFF;
            val ^= maskA;

            int maskB = mask1[idx & 15] & 0xFF;
            val -= maskB;

            unpacked[idx] = (byte) (val & 0xFF);
        }

        int checksum = 0;

        for (int idx = 0; idx < length; idx++) {
            int b = unpacked[idx] & 0xFF;
            checksum = (checksum * 31) + b;
            checksum &= 0xFFFF;
        }

        int expected = ((encoded[length] & 0xFF) << 8) | (encoded[length + 1] & 0xFF);

        if (checksum != expected) {
            return "";
        }

        try {
            return new String(unpacked, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initText() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        text = decodeString((new byte[]{}));
    }
}
