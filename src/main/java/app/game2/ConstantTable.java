/*
 * Unpacks a table of ints from a short decoded string when the class loads. Each instance gets an
 * int buffer whose length is the first of those numbers. The static block must decode text before
 * initNumbers splits it into four-character groups, and the constructor relies on numbers having
 * at least one entry.
 */
package app.game2;

public final class ConstantTable
{
    private static String text;
    private static int[] numbers;
    public int[] buffer;
    private static int opaque;
    
    static {
        initText();
        initNumbers();
    }
    
    public ConstantTable() {
        super();
        // The buffer length comes from numbers[0]; a new int array starts zero-filled.
        this.buffer = new int[ConstantTable.numbers[0]];
    }
    
    // Decodes an obfuscated string; yields an empty string when the trailing checksum does not match
    private static String decodeString(final byte[] data) {
        if (opaque != opaque) {
            final int offset = opaque;
        }
        // The final two bytes hold the checksum, so the payload length is two less than the input.
        final int length = data.length - 2;
        final byte[] decoded = new byte[length];
        final byte[] password = new byte[]{};
        for (int i = 0; i < length; ++i) {
            decoded[i] = (byte)(((data[i] & 0xFF) ^ i * 13 & 0xFF ^ (password[i * 7 + 3 & 0xF] & 0xFF)) - (password[i & 0xF] & 0xFF) & 0xFF);
        }
        int checksum = 0;
        int index = 0;
        while (index < length) {
            checksum = checksum * 31 + (decoded[index] & 0xFF) & 0xFFFF;
            ++index;
        }
        // Big-endian 16-bit value compared with the rolling hash; a mismatch yields an empty
        // string.
        final int expected = (data[length] & 0xFF) << 8 | data[length + 1] & 0xFF;
        if (checksum != expected) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    private static void initNumbers() {
        if (opaque != opaque) {
            final int offset = opaque;
        }
        final String encoded = ConstantTable.text;
        // Four characters make one number; the payload here is four bytes, so at most one number
        // results.
        final int[] numbers = new int[encoded.length() / 4];
        ConstantTable.numbers = numbers;
        for (int i = 0; i < numbers.length; ++i) {
            ConstantTable.numbers[i] = (encoded.charAt(i * 4) << 24 | encoded.charAt(i * 4 + 1) << 16 | encoded.charAt(i * 4 + 2) << 8 | encoded.charAt(i * 4 + 3));
        }
    }
    
    private static void initText() {
        if (opaque != opaque) {
            final int offset = opaque;
        }
        // Bytes 4 and 5 form the checksum; byte 4 keeps its default zero, so the expected value is
        // 3.
        final byte[] array = new byte[6];
        array[0] = -119;
        array[1] = 94;
        array[2] = 14;
        array[3] = 109;
        array[5] = 3;
        ConstantTable.text = decodeString(array);
    }
}
