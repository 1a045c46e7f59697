/*
 * Holds a 3D position as shorts, plus a kind byte and a state byte. Each new instance starts its
 * state from the first value in the class's int table, so the static initializer has to fill that
 * table first. The table is built by decoding a short byte array into a char pool and unpacking it
 * four chars per int.
 */
package app.game2;

public final class Point3D {
    private static int[] numbers;
    public byte kind;
    private static int guard;
    public short z;
    public short y;
    private static String numberPool;
    public short x;
    /**
     * This initializer runs with each constructor call, after class loading has already filled
     * numbers.
     */
    public byte state = (byte) Point3D.numbers[0];

    static {
        initStrings();
        initNumbers();
    }

    /**
     * Narrowing to short keeps only the low 16 bits; for example, 40000 becomes -25536.
     */
    public Point3D(int x, int y, int z) {
        this.z = (short) z;
        this.x = (short) x;
        this.y = (short) y;
    }

    // Unpacks the integer constants, four chars per value
    private static void initNumbers() {
        // Always false
        if (guard != guard) {
            int value = guard;
        }
        // Example: a pool of 4 chars yields exactly one int, which is numbers[0] and becomes the
        // starting state of each instance.
        String pool = numberPool;
        int count = pool.length() / 4;
        numbers = new int[count];
        for (int index = 0; index < count; index++) {
            numbers[index] = pool.charAt(index * 4) << 24 | pool.charAt(index * 4 + 1) << 16
                    | pool.charAt(index * 4 + 2) << 8 | pool.charAt(index * 4 + 3);
        }
    }

    // Decodes an encrypted string; the last two bytes hold a checksum, an empty string is returned on mismatch
    private static String decode(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        int length = data.length - 2;
        byte[] out = new byte[length];
        byte[] key = {};
        for (int index = 0; index < length; index++) {
            out[index] = (byte) ((data[index] & 0xff ^ index * 13 & 0xff ^ key[index * 7 + 3 & 0xf] & 0xff)
                    - (key[index & 0xf] & 0xff) & 0xff);
        }
        int checksum = 0;
        for (int index = 0; index < length; index++) {
            checksum = checksum * 31 + (out[index] & 0xff) & 0xffff;
        }
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initStrings() {
        if (guard != guard) {
            int value = guard;
        }
        // Only the first four bytes are set. The last two are the checksum slot that decode
        // compares against.
        byte[] data = new byte[6];
        data[0] = 100;
        data[1] = 3;
        data[2] = -38;
        data[3] = -64;
        numberPool = decode(data);
    }
}
