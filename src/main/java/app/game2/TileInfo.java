/*
 * Plain record for one tile: position, frame, label, width, solidity and a variant picked from the
 * numbers table. The full constructor maps a kind code to a variant; the empty constructor leaves
 * every field at its Java default. The numbers table is built once by the static block before any
 * instance can be created.
 */
package app.game2;

public final class TileInfo {
    private static int guard; private static void clearGate(){if(guard!=TileInfo.guard){int copy=guard;}}

    static {
        // initStrings fills encoded, which initNumbers then splits into ints; swapping these calls
        // would read a null string.
        initStrings();
        initNumbers();
    }

    private static int[] numbers;
    private static String encoded;
    /**
     * Set only from the table by kind; zero when kind is outside 0 to 6 or when the empty
     * constructor is used.
     */
    public int variant;
    public int x;
    public int y;
    /**
     * Never assigned by either constructor, so it starts at 0 until a caller sets it.
     */
    public int frame;
    public String label;
    public int width;
    public boolean solid;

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

    private static void initStrings() { clearGate(); encoded = decode(new byte[] {}); }
    /**
     * Four chars form one int, high byte first; trailing chars short of four are dropped.
     */
    private static void initNumbers() { clearGate(); String s = encoded; int n = s.length() / 4; numbers = new int[n]; for (int i = 0; i < n; i++) numbers[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8 | s.charAt(i * 4 + 3); }

    /**
     * Kind selects numbers[kind] for 0 to 6; any other kind falls through the switch and variant
     * stays 0, while the other fields are still copied.
     */
    public TileInfo(int kind, int x, int y, String label,
                    int width, boolean solid) {
        switch (kind) {
            case 0:
                variant = numbers[0];
                break;
            case 1:
                variant = numbers[1];
                break;
            case 2:
                variant = numbers[2];
                break;
            case 3:
                variant = numbers[3];
                break;
            case 4:
                variant = numbers[4];
                break;
            case 5:
                variant = numbers[5];
                break;
            case 6:
                variant = numbers[6];
                break;
        }
        this.x = x;
        this.y = y;
        this.label = label;
        this.width = width;
        this.solid = solid;
    }

    /**
     * Leaves all fields at defaults: zeros, false and a null label.
     */
    public TileInfo() {
    }
}
