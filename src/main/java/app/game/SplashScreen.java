/*
 * Shows a timed splash screen. draw paints a filled background, a title and a status line whose
 * trailing dots animate. reset is polled repeatedly and waits three seconds from its first call.
 * It then builds the game objects and hands control either to Launcher.start or to the world view,
 * chosen by looking up exitCheckKey in StringTable2.
 */
package app.game;

public final class SplashScreen extends MenuScreen {
    /**
     * Four chars form one int, first char highest; draw reads constants[0] through constants[4].
     */
    private static String constsData; private static int[] constants; private static void initConstants() { String s=constsData; int n=s.length()/4; constants=new int[n]; for(int i=0;i<n;i++) constants[i]=(s.charAt(i*4)<<24)|(s.charAt(i*4+1)<<16)|(s.charAt(i*4+2)<<8)|s.charAt(i*4+3); }
    private static String exitCheckKey;
    /**
     * Zero means the timer has not started; reset sets it on its first call.
     */
    private static long startTime;
    private static String titleText;
    private static String widthText;
    private static String statusPrefix;
    private static String suffixThree;
    public static int frameCount;

    // decodes a packed string; returns "" when the trailing checksum does not match
    private static String decodeString7(byte[] d) {
        int n = d.length - 2;
        byte[] out = new byte[n];
        byte[] k = {}; // KEY_BYTES
        for(int i = 0; i < n; i++) out[i] = (byte)(((((d[i]&0xFF)^((i*13)&0xFF))) ^ (k[(i*7+3)&15]&0xFF)) - (k[i&15]&0xFF));
        int ck = 0;
        // Same 16-bit base-31 rolling checksum as the other decoders, compared against the
        // big-endian value in the last two bytes.
        for(int i = 0; i < n; i++) ck = ((ck*31) + (out[i]&0xFF)) & 0xFFFF;
        int et = ((d[n]&0xFF)<<8) | (d[n+1]&0xFF);
        if(ck != et) return "";
        try { return new String(out, 0, n, "UTF-8"); } catch(Exception e) { return ""; }
    }
    private static void initStrings() {
        exitCheckKey = decodeString7(new byte[]{});
        titleText    = decodeString7(new byte[]{});
        widthText    = decodeString7(new byte[]{});
        statusPrefix = decodeString7(new byte[]{});
        suffixThree  = decodeString7(new byte[]{});
        constsData   = decodeString7(new byte[]{});
    }
    private static String dotsSuffix() {
        // Picks one of four phases of 400 ms each; at 1000 ms, 1000/400 = 2 and 2 % 4 = 2, giving
        // two dots.
        switch((int)(System.currentTimeMillis() / 400L % 4L)) {
            case 1: return ".";
            case 2: return "..";
            case 3: return suffixThree;
            default: return "";
        }
    }

    @Override
    public final void reset() {
        // Once Launcher.done is set, reset returns at once and no hand-off happens.
        if(Launcher.done) {
            return;
        }
        if(startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        if(System.currentTimeMillis() - startTime >= 3000L) {
            // Both branches build the game objects first; a non-negative lookup result selects
            // Launcher.start, and any other result activates the world view.
            if(StringTable2.lookupByte(exitCheckKey) >= 0) {
                GameScreen2.initGameObjects();
                Launcher.start();
            } else {
                GameScreen2.initGameObjects();
                GameScreen2.worldView.activate();
            }
        }
    }

    @Override
    public final void draw(ScaledGraphics g) {
        g.setColor(constants[0]);
        g.fillRect(constants[0], constants[0], GameScreen2.screenWidth, GameScreen2.screenHeight);
        BitmapFont.fontTitle.drawText(g, titleText, GameScreen2.cellWidth, GameScreen2.cellHeight - constants[1], constants[2]);
        // The x position comes from widthText, not from the status string actually drawn, so the
        // line stays put as dots are added.
        int textX = GameScreen2.cellWidth - (BitmapFont.fontBold.getTextWidth(widthText) >> constants[3]);
        BitmapFont.fontBold.drawText(g, new StringBuilder(statusPrefix).append(dotsSuffix()).toString(), textX, GameScreen2.cellHeight + constants[4], constants[0]);
    }

static { initStrings(); initConstants(); }
}
