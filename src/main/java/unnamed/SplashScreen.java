/*
 * Shows a waiting screen and moves on after a delay. draw fills the whole screen, then writes a
 * title and a line whose trailing dots change with the clock. reset is polled. It records the time
 * of its first call, waits 3000 ms, then lays out GameScreen2 and either activates GameSession or
 * enters the game menu full screen. Which of the two runs depends on whether
 * StringTable5.decodeByte returns a non-negative value for a stored string. All texts and numbers
 * come from strings and a table decoded in the static block.
 */
package unnamed;

/**
 * Waiting screen: draws two text lines with animated dots, then after at
 * least 3 seconds switches to GameSession or the game menu.
 */
public final class SplashScreen extends GameMenu {

    private static long startTime;

    @Override
    public final void draw(ScaledGraphics g) {
        if (guard != guard) {
            int value = guard;
        }
        g.setColor(valueTable[0]);
        g.fillRect(valueTable[0], valueTable[0], GameScreen2.screenWidth, GameScreen2.screenHeight);
        BitmapFont.fontFooter.drawString(g, encodedTitle,
            GameScreen2.cellWidth, GameScreen2.cellHeight - valueTable[1],
            valueTable[2]);
        // The measured string is fixed and differs from the one drawn, so the x position stays put
        // while the dots grow and shrink.
        int barX = GameScreen2.cellWidth - (BitmapFont.fontGreen.measureWidth(encodedFontKey) >> valueTable[3]);
        BitmapFont.fontGreen.drawString(g,
            encodedPrefix + animatedDots(),
            barX, GameScreen2.cellHeight + valueTable[4], valueTable[0]);
    }

    @Override
    public final void reset() {
        if (guard != guard) {
            int value = guard;
        }
        // Once a session is active, polling does nothing.
        if (GameSession.activated) return;
        // Zero marks the start time as unset. startTime is static and is not cleared here, so the
        // delay counts from the first reset call ever made. For example, a first call at 10000 ms
        // returns at 12999 and proceeds at 13000.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - startTime < 3000L) return;

        if (StringTable5.decodeByte(encodedSavePath) >= 0) {
            GameScreen2.initLayout();
            GameSession.activate();
        } else {
            GameScreen2.initLayout();
            GameScreen2.gameMenu.enterFullScreen();
        }
    }

    // Cycles through 0-3 dots every 400 ms
    private static String animatedDots() {
        if (guard != guard) {
            int value = guard;
        }
        // The phase is the clock in 400 ms steps modulo 4. For example, 1300 ms gives 3 and
        // returns the stored dots string, while 1600 ms gives 0 and returns empty.
        switch ((int)((System.currentTimeMillis() / 400L) % 4L)) {
            case 1: return ".";
            case 2: return "..";
            case 3: return encodedDotsText;
            default: return "";
        }
    }

public static int loadProgress;
    // === ENCRYPTED STRINGS ===
    private static String encodedSavePath;
    private static String encodedTitle;
    private static String encodedFontKey;
    private static String encodedPrefix;
    private static String encodedDotsText;
// === ENCRYPTED INT ARRAY ===
private static String encodedTable;
private static int[] valueTable;
private static int guard;

// Packs every 4 chars into one int
private static void initValueTable() {
    if (guard != guard) {
        int value = guard;
    }
    String s = encodedTable;
    int count = s.length() / 4;
    valueTable = new int[count];
    for (int i = 0; i < count; i++) {
        valueTable[i] = (s.charAt(i*4) << 24) | (s.charAt(i*4+1) << 16) |
                  (s.charAt(i*4+2) << 8) | s.charAt(i*4+3);
    }
}

// Decodes the bytes and checks the trailing 2-byte checksum
private static String decodeString(byte[] data) {
    if (guard != guard) {
        int value = guard;
    }
    int len = data.length - 2;
    byte[] buf = new byte[len];
    byte[] ks = {};
    for (int i = 0; i < len; i++) {
        buf[i] = (byte) (((data[i] & 0xFF)
            ^ ((i * 13) & 0xFF)
            ^ (ks[(i * 7 + 3) & 0xF] & 0xFF))
            - (ks[i & 0xF] & 0xFF));
    }
    int cs = 0;
    for (int i = 0; i < len; i++) {
        cs = ((cs * 31) + (buf[i] & 0xFF)) & 0xFFFF;
    }
    int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
    if (cs != expected) return "";
    try { return new String(buf, 0, len, "UTF-8"); }
    catch (Exception e) { return ""; }
}

/**
 * Every field is filled before initValueTable runs, because initValueTable reads encodedTable.
 */
private static void initStrings() {
    if (guard != guard) {
        int value = guard;
    }
    encodedSavePath = decodeString(new byte[] {});
    encodedTitle = decodeString(new byte[] {});
    encodedFontKey = decodeString(new byte[] {});
    encodedPrefix = decodeString(new byte[] {});
    encodedDotsText = decodeString(new byte[] {});
    encodedTable = decodeString(new byte[] {});
}

static {
    initStrings();
    initValueTable();
}

}
