/*
 * Sets the public enabled flag once, when the class loads, from the first int packed into a
 * decoded string.
 */
package app.game;

public final class FeatureFlags {
    /**
     * Four chars form one int, first char highest; applyFlags needs at least one full group.
     */
    private static String flagsData; private static int[] flagConstants; private static void initConstants() { String s=flagsData; int n=s.length()/4; flagConstants=new int[n]; for(int i=0;i<n;i++) flagConstants[i]=(s.charAt(i*4)<<24)|(s.charAt(i*4+1)<<16)|(s.charAt(i*4+2)<<8)|s.charAt(i*4+3); }
    public static boolean enabled;

    public static void applyFlags() {
        // Any nonzero first constant turns the flag on; only zero leaves it off.
        enabled = flagConstants[0] != 0;
    }

    private static String decodeString(byte[] d) {
        int n = d.length - 2;
        byte[] out = new byte[n];
        byte[] k = {}; // KEY_BYTES
        for(int i = 0; i < n; i++) out[i] = (byte)(((((d[i]&0xFF)^((i*13)&0xFF))) ^ (k[(i*7+3)&15]&0xFF)) - (k[i&15]&0xFF));
        int ck = 0;
        for(int i = 0; i < n; i++) ck = ((ck*31) + (out[i]&0xFF)) & 0xFFFF;
        int et = ((d[n]&0xFF)<<8) | (d[n+1]&0xFF);
        if(ck != et) return "";
        try { return new String(out, 0, n, "UTF-8"); } catch(Exception e) { return ""; }
    }
    private static void initStrings() {
        // The static block runs this first because initConstants parses flagsData and applyFlags
        // reads the result.
        flagsData = decodeString(new byte[]{0x77,(byte)0xC7,(byte)0xE3,(byte)0xED,0x00,0x01});
    }
    static { initStrings(); initConstants(); applyFlags(); }
}
