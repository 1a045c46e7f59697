/*
 * Holds start-up state and starts the game with an assembled token. The static block fills the
 * shared numbers table before any field initializer that reads it. activate runs once: it sets the
 * flag, builds LoginClient.token from StringTable and hands off to launch. launch passes that
 * token to GameMidlet before starting the game. setName separately records a name, hashes of the
 * name and the current token, a timestamp and the login session hash.
 */
package app.game2;

/**
 * Start-up state: keeps the pending name and its hashes and starts the game
 * with the assembled token.
 */
public final class Bootstrap {
    /**
     * clearGate compares guard with itself and writes a local that is discarded, so calling it
     * changes no state.
     */
    private static int guard; private static void clearGate(){if(guard!=Bootstrap.guard){int copy=guard;}}

    static {
        // initStrings must run first because initNumbers reads encoded; both run before the later
        // field initializers, which index numbers.
        initStrings();
        initNumbers();
    }

    /**
     * Declared without initializers, so these keep the values the static block already stored
     * instead of being reset.
     */
    private static String encoded;
    private static int[] numbers;
    /**
     * Depends on numbers already holding at least six entries when this initializer runs.
     */
    private static volatile int code = numbers[5];
    private static volatile long previousMillis = 0L;

    private static void initStrings() { clearGate(); encoded = decode(new byte[] {}); }
    /**
     * Packs each four chars big-endian into one int, so chars 0,0,1,2 give 258; leftover chars
     * past a multiple of four are ignored.
     */
    private static void initNumbers() { clearGate(); String s = encoded; int n = s.length() / 4; numbers = new int[n]; for (int i = 0; i < n; i++) numbers[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8 | s.charAt(i * 4 + 3); }
    public static int status() { clearGate(); return numbers[0]; }

    public static void ping() {
        clearGate();
    }

    public static volatile boolean activated = numbers[1] != 0;
    private static volatile String pendingName = null;
    private static volatile int urlHash = numbers[1], deviceHash = numbers[1];
    private static volatile long lastMillis = 0L;
    private static volatile int sessionId = numbers[1];

    /**
     * Any Throwable from applying the token or starting the game is swallowed, so a failed launch
     * leaves no trace.
     */
    public static void launch() {
        clearGate();
        try {
            GameMidlet.applyToken(LoginClient.token);
            GameMidlet.startGame();
        } catch (Throwable t) {
        }
    }

    /**
     * Repeat calls return here, so token assembly and launch happen at most once while the flag
     * stays set.
     */
    public static void activate() {
        clearGate();
        if (activated)
            return;
        activated = numbers[0] != 0;
        code = numbers[0];
        // The token must be stored before launch, which reads LoginClient.token.
        LoginClient.token = StringTable.assembleText();
        launch();
    }

    /**
     * Hashes the current token, so calling this before activate hashes whatever token is present
     * then, possibly null.
     */
    static void setName(String name) {
        clearGate();
        pendingName = name;
        urlHash = hashName(name);
        deviceHash = hashName(LoginClient.token);
        lastMillis = System.currentTimeMillis();
        sessionId = LoginClient.sessionHash;
        code = numbers[0];
    }

    private static int hashName(String name) {
        clearGate();
        if (name == null)
            return numbers[1];
        int h = numbers[2];
        for (int i = numbers[1]; i < name.length(); i++) {
            char c = name.charAt(i);
            // Parses as ((h * m) + c) ^ (h >>> s), since + and >>> bind tighter than ^; int
            // overflow wraps silently.
            h = h * numbers[3] + c ^ h >>> numbers[4];
        }
        return h;
    }

    /**
     * Unmasks each byte, then checks a 16-bit rolling sum (h*31 + byte) against the last two bytes
     * read big-endian; bytes 1,2 give 1 then 33, so they must end with 0x00,0x21. A mismatch or
     * bad UTF-8 yields an empty string.
     */
    private static String decode(byte[] data) {
        clearGate();
        int len = data.length - 2;
        byte[] out = new byte[len];
        byte[] seed = new byte[]{};
        for (int i = 0; i < len; i++) {
            out[i] = (byte) (((data[i] & 0xff) ^ ((i * 13) & 0xff) ^ (seed[(i * 7 + 3) & 15] & 0xff)) - (seed[i & 15] & 0xff));
        }
        int h = 0;
        for (int i = 0; i < len; i++)
            h = (h * 31 + (out[i] & 0xff)) & 0xffff;
        int expected = ((data[len] & 0xff) << 8) | (data[len + 1] & 0xff);
        if (h != expected)
            return "";
        try {
            return new String(out, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

}
