package unnamed;

import javax.microedition.lcdui.Image;

public final class Sprite2 {
    public int spriteId;
    private int posX;
    private int posY;

    private static final String numberData;
    private static int opaque;
    private static int[] numbers;

    static {
        // Decode the packed constant table used for positioning and drawing.
        numberData = decodeString(new byte[] {});
        initNumbers();
    }

    public Sprite2(int locX, int clocY) {
        posX = locX * numbers[0] + numbers[1];
        posY = clocY * numbers[0] + numbers[0] + numbers[2];
    }

    public final void draw(Graphics2 g) {
        if (!GameScreen2.demoMode && getImage() != null) {
            g.drawImage((Image) getImage(), posX, posY, numbers[3]);
        }
    }

    /**
     * Decodes an encoded string; returns an empty string when the trailing checksum does not match.
     */
    private static String decodeString(byte[] encrypted) {
        int n = encrypted.length - 2;
        byte[] out = new byte[n];
        byte[] key = {};
        for (int i = 0; i < n; ++i) {
            out[i] = (byte)((((encrypted[i] & 255) ^ i * 13 & 255) ^ (key[i * 7 + 3 & 15] & 255))
                    - (key[i & 15] & 255));
        }
        int hash = 0;
        for (int i = 0; i < n; ++i) {
            hash = hash * 31 + (out[i] & 255) & 65535;
        }
        if (hash != ((encrypted[n] & 255) << 8 | encrypted[n + 1] & 255)) {
            return "";
        }
        try {
            return new String(out, 0, n, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the static table by unpacking each group of four chars of the decoded String as a
     * big-endian int.
     */
    private static void initNumbers() {
        String str = numberData;
        int len = str.length() / 4;
        numbers = new int[len];
        for (int i = 0; i < len; ++i) {
            numbers[i] = str.charAt(i * 4) << 24 | str.charAt(i * 4 + 1) << 16
                    | str.charAt(i * 4 + 2) << 8 | str.charAt(i * 4 + 3);
        }
    }

    private Object getImage() {
        Object obj;
        if ((obj = GameState3.inputState.get(String.valueOf(spriteId))) != null)
            return obj;
        else
            return null;
    }
}
