/*
 * Splash panel that fills the screen with one colour, then draws a title and a loading line whose
 * trailing dots cycle every 400 ms. onHide works as a poll: its first call stamps the start time,
 * and once 3000 ms have passed it sets up the screen size. It then either activates Bootstrap or
 * switches the scene stack to full screen, depending on a lookup of a decoded path. Strings are
 * decoded before the constants table is built from one of them.
 */
package app.game2;

/**
 * 启动画面 — 显示标题和加载动画，3 秒后切换到下一场景
 */
public final class SplashScreen extends HudPanel {

    public static int counter;

    private static String checkPath;
    private static String titleText;
    private static String subtitleText;
    private static String loadingPrefix;
    /**
     * Zero means the timer has not started; because the field is static, it persists across panel
     * instances.
     */
    private static long startTime;
    private static String thirdDotText;
    private static String intTableData;
    private static int[] constants;

    static {
        initStrings();
        initIntTable();
    }

    /**
     * 重写渲染回调 — 绘制黑屏、游戏标题、加载动画文本
     */
    @Override
    public final void draw(ScaledGraphics g) {
        g.setColor(constants[0]);
        g.fillRect(constants[0], constants[0], MainCanvas.screenWidth, MainCanvas.screenHeight);
        BitmapFont.fontFooter.drawString(g, titleText,
            MainCanvas.halfWidth, MainCanvas.halfHeight - constants[1], constants[2]);
        // The loading line's x comes from the subtitle's width rather than the drawn text's width,
        // so the line stays put while the dots change.
        int subW = BitmapFont.fontGray.measureWidth(subtitleText);
        int cx = MainCanvas.halfWidth - (subW >> constants[3]);
        BitmapFont.fontGray.drawString(g,
            loadingPrefix + loadingDots(), cx, MainCanvas.halfHeight + constants[4], constants[0]);
    }

    private static void initIntTable() {
        String enc = intTableData;
        // Four chars per int, the first char in the top bits; a partial group at the end is
        // ignored.
        int count = enc.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; i++) {
            constants[i] = (enc.charAt(i * 4) << 24)
                | (enc.charAt(i * 4 + 1) << 16)
                | (enc.charAt(i * 4 + 2) << 8)
                | enc.charAt(i * 4 + 3);
        }
    }

    /**
     * Does nothing once Bootstrap is active. Otherwise it returns early on each call until 3000 ms
     * after the first call that got past that check.
     */
    @Override
    public final void onHide() {
        // Bootstrap 已激活 → 不做处理
        if (Bootstrap.activated) {
            return;
        }
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - startTime < 3000) {
            return;
        }
        // A non-negative lookup result for checkPath selects the Bootstrap path; both branches set
        // up the screen size first.
        if (StringTable3.lookupByte(checkPath) >= 0) {
            MainCanvas.initScreenSize();
            Bootstrap.activate();
        } else {
            MainCanvas.initScreenSize();
            MainCanvas.sceneStack.enterFullScreen();
        }
    }

    private static String loadingDots() {
        // Time divided by 400, mod 4, picks the step: at 1000 ms, 1000 / 400 = 2 and 2 % 4 = 2,
        // giving "..". Step 0 gives an empty string.
        return switch ((int) (System.currentTimeMillis() / 400L % 4L)) {
            case 1 -> ".";
            case 2 -> "..";
            case 3 -> thirdDotText;
            default -> "";
        };
    }

    private static void initStrings() {
        checkPath = decodeString17(new byte[] {});
        titleText = decodeString17(new byte[] {});
        subtitleText = decodeString17(new byte[] {});
        loadingPrefix = decodeString17(new byte[] {});
        thirdDotText = decodeString17(new byte[] {});
        intTableData = decodeString17(new byte[] {});
    }

    /**
     * Uses the same byte transform and trailing 16-bit checksum as the other decoders; a checksum
     * mismatch or a failed UTF-8 conversion returns an empty string.
     */
    private static String decodeString17(byte[] b) {
        int n = b.length - 2;
        byte[] out = new byte[n];
        byte[] key = {};
        for (int i = 0; i < n; i++) {
            int v = b[i] & 0xFF;
            v ^= (i * 13) & 0xFF;
            v ^= key[(i * 7 + 3) & 15] & 0xFF;
            v -= key[i & 15] & 0xFF;
            out[i] = (byte)(v & 0xFF);
        }
        int ck1 = 0;
        for (int i = 0; i < n; i++) {
            ck1 = (ck1 * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        int ck2 = ((b[n] & 0xFF) << 8) | (b[n + 1] & 0xFF);
        if (ck1 != ck2) {
            return "";
        }
        try {
            return new String(out, 0, n, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }
}
