package app.game2;

public class Gate {
    public static boolean visible = false;
    public static boolean active = false;
    public static boolean locked = false;
    public static boolean paused = false;
    public static boolean enabled = false;
    public static boolean ready = false;
    public static boolean debug = false;
    public static Gate instance;
    public static boolean muted = false;
    private static int guardValue;

    private static String encodedA;

    private static String encodedC;

    private static String encodedB;

    private static String encodedD;

    private static String encodedE;
    private static int[] numbers;

    static {
        initEncoded();
        initNumbers();
        sleepMillis(3L);
        initInstance();
    }

    // Packs every four characters of the decoded text into one int.
    private static void initNumbers() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        String src = encodedA;
        int len = src.length() / 4;
        numbers = new int[len];

        for (int i = 0; i < len; i++) {
            int v1 = src.charAt(i * 4);
            int v2 = src.charAt(i * 4 + 1);
            int v3 = src.charAt(i * 4 + 2);
            int v4 = src.charAt(i * 4 + 3);
            int composed = (v1 << 24) | (v2 << 16) | (v3 << 8) | v4;
            numbers[i] = composed;
        }
    }

    public static void sleepMillis(long ms) {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }

    private static void initEncoded() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        encodedD = decodeString((new byte[]{

        }));
        encodedE = decodeString((new byte[]{

        }));
        encodedC = decodeString((new byte[]{

        }));
        encodedB = decodeString((new byte[]{

        }));
        encodedA = decodeString((new byte[]{-38, -115, 32, 92, -27, -89, 54, -98, 0, 1

        }));
    }

    public static void sendCommand(int val1, int val2) {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        PacketSender.getInstance().sendTwoBytes(val1, val2);
    }

    public static void initInstance() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        instance = new Gate();
        debug = (numbers[0] != 0);
    }

    // Decodes an encoded UTF-8 string; returns "" when the trailing checksum does not match.
    private static String decodeString(byte[] data) {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        int len = data.length - 2;
        byte[] buf = new byte[len];
        byte[] mask = new byte[]{};
        for (int i = 0; i < len; i++) {
            int d = data[i] & 0xFF;
            d ^= (i * 13 & 0xFF);
            d ^= (mask[(i * 7 + 3) & 15] & 0xFF);
            d -= (mask[i & 15] & 0xFF);
            buf[i] = (byte) (d & 0xFF);
        }
        int hash = 0;
        for (int i = 0; i < len; i++) {
            hash = (hash * 31 + (buf[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (hash != expected) {
            return "";
        }
        try {
            return new String(buf, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public final boolean checkCode(String code) {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }

        if (code.equals(encodedD)) {
            return (numbers[1] != 0);
        } else if (code.equals("")) {
            String messageStr = (muted) ? encodedE : encodedC;
            messageStr += encodedB;
            GameState.showMessage(messageStr);
            muted = !muted ? ((numbers[1] & 1) != 0) : ((numbers[0] & 1) != 0);
            return (numbers[1] != 0);
        } else {
            return AppSession.instance.isOwner(code);
        }
    }

}
