package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Static helpers for strings, random numbers and reading length-prefixed byte blocks.
 */
public final class MathUtils {

    /**
     * Prefix that the short value is appended to in {@link #showPrompt(String, short)}.
     */
    private static String urlPrefix;

    /**
     * Shared random number generator.
     */
    private static Random random;

    /**
     * Packed text from which {@link #constants} is unpacked.
     */
    private static String packedConstantsText;

    /**
     * Ints unpacked from {@link #packedConstantsText}: four chars per value, the first char
     * being the highest 8 bits:
     *   constants[i] = (charAt(4i) << 24) | (charAt(4i+1) << 16) | (charAt(4i+2) << 8) | charAt(4i+3)
     * Number of constants = packedConstantsText.length() / 4
     */
    private static int[] constants;

    /**
     * Only read by the always-false self-comparisons at the start of each method.
     */
    private static int guardValue;

    static {
        initStrings();
        initConstants();
        initRandom();
    }

    private static void initStrings() {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        urlPrefix = decodeString(new byte[] {
        });

        packedConstantsText = decodeString(new byte[] {
        });
    }

    /**
     * Returns a random integer strictly below {@code bound}.
     */
    public static int randomInt(int bound) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        return random.nextInt(bound);
    }

    /**
     * Splits {@code input} by {@code delimiter}, without using regex.
     */
    public static String[] split(String input, String delimiter) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        SyncVector tokens = new SyncVector();
        String remaining = input;

        int delimiterIndex = remaining.indexOf(delimiter);
        while(delimiterIndex >= 0) {
            tokens.addElement(remaining.substring(constants[3], delimiterIndex));
            remaining = remaining.substring(delimiterIndex + delimiter.length());
            delimiterIndex = remaining.indexOf(delimiter);
        }

        tokens.addElement(remaining);

        String[] result = new String[tokens.size()];
        if(tokens.size() > 0) {
            int i = constants[3];
            while(i < tokens.size()) {
                result[i] = (String)tokens.elementAt(i);
                i++;
            }
        }

        return result;
    }

    private static void initConstants() {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        String packed = packedConstantsText;
        int constantsCount = packed.length() / 4;
        constants = new int[constantsCount];

        int i = 0;
        while(i < constantsCount) {
            int base = i * 4;
            constants[i] = (int)packed.charAt(base) << 24;
            constants[i] |= (int)packed.charAt(base + 1) << 16;
            constants[i] |= (int)packed.charAt(base + 2) << 8;
            constants[i] |= (int)packed.charAt(base + 3);
            i++;
        }
    }

    public static void initRandom() {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        random = new Random();
    }

    public static byte[] readBytes(DataInputStream inputStream) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        try {
            int length = inputStream.readInt();
            return readPayload(inputStream, length);
        }
        catch(Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    public static String formatDuration(int totalSeconds) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        int minutes = constants[3];
        if(totalSeconds >= constants[9]) {
            minutes = totalSeconds / constants[9];
            totalSeconds %= constants[9];
        }

        int hours = constants[3];
        if(minutes >= constants[9]) {
            hours = minutes / constants[9];
            minutes %= constants[9];
        }

        int days = constants[3];
        if(hours >= constants[10]) {
            days = hours / constants[10];
            hours %= constants[10];
        }

        String formatted = "";
        if(days > 0) {
            formatted = formatted + days;
            formatted = formatted + "";
            formatted = formatted + hours + "";
            return formatted;
        }

        if(hours > 0) {
            formatted = formatted + hours;
            formatted = formatted + "";
            formatted = formatted + minutes + "'";
            return formatted;
        }

        if(minutes > constants[11]) {
            formatted = formatted + minutes;
        }
        else {
            formatted = formatted + "0" + minutes;
        }

        formatted = formatted + ":";
        if(totalSeconds > constants[11]) {
            formatted = formatted + totalSeconds;
        }
        else {
            formatted = formatted + "0" + totalSeconds;
        }

        return formatted;
    }

    public static byte[] readBytesFromSource2(DataPacket dataPacket) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        try {
            int length = dataPacket.getInput().readInt();
            return readPayload(dataPacket.getInput(), length);
        }
        catch(Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    private static String decodeString(byte[] encoded) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        int payloadLength = encoded.length - 2;
        byte[] decoded = new byte[payloadLength];
        byte[] codeTable = new byte[] {
        };

        int i = 0;
        while(i < payloadLength) {
            int mixed = encoded[i] & 255;
            mixed ^= (i * 13) & 255;
            mixed ^= codeTable[((i * 7) + 3) & 15] & 255;
            mixed -= codeTable[i & 15] & 255;
            decoded[i] = (byte)mixed;
            i++;
        }

        int checksum = 0;
        i = 0;
        while(i < payloadLength) {
            checksum = ((checksum * 31) + (decoded[i] & 255)) & 65535;
            i++;
        }

        int expected = ((encoded[payloadLength] & 255) << 8) | (encoded[payloadLength + 1] & 255);
        if(checksum != expected) {
            return "";
        }

        try {
            return new String(decoded, 0, payloadLength, "UTF-8");
        }
        catch(Exception error) {
            return "";
        }
    }

    public static byte[] readBytesFromSource(DataPacket dataPacket) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        try {
            int length = dataPacket.getInput().readInt();
            return readPayload(dataPacket.getInput(), length);
        }
        catch(Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Reads {@code length} bytes in chunks, so the buffer only grows with the data actually received.
     */
    private static byte[] readPayload(InputStream in, int length) throws IOException {
        if(length < 0) {
            throw new IOException("Negative length: " + length);
        }

        int chunkSize = Math.min(length, 4096);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while(remaining > 0) {
            int count = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if(count < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, count);
            remaining -= count;
        }

        return out.toByteArray();
    }

    public static String replaceAll(String source, String target, String replacement) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        StringBuffer buffer = new StringBuffer();
        String remaining = source;

        int matchIndex = remaining.indexOf(target);
        while(matchIndex != constants[2]) {
            buffer.append(remaining.substring(constants[3], matchIndex) + replacement);
            remaining = remaining.substring(matchIndex + target.length());
            matchIndex = remaining.indexOf(target);
        }

        buffer.append(remaining);
        return buffer.toString();
    }

    public static void openUrl(String url) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        try {
            GameMidlet.midlet.platformRequest(url);
        }
        catch(Exception error) {
            error.printStackTrace();
        }
        finally {
            GameMidlet.midlet.notifyDestroyed();
        }
    }

    public static int randomInRange() {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        return constants[0] + random.nextInt(constants[1]);
    }

    public static void showPrompt(String title, short amount) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        SmsSender.send(title,
                       urlPrefix.concat(String.valueOf(amount)),
                       new MenuItem("", GameScreen2.getInstance(), constants[7], null),
                       new MenuItem("", GameScreen2.getInstance(), constants[8], null));
    }

    public static String formatThousands(String amount) {
        if(guardValue != guardValue) {
            int guardCopy = guardValue;
        }

        String result = "";
        String sign = "";

        if(amount.equals("")) {
            return result;
        }

        // A leading sign character is removed and put back as "-" in front of the grouped digits
        if(amount.charAt(constants[3]) == constants[4]) {
            sign = "-";
            amount = amount.substring(constants[5]);
        }

        int digitIndex = amount.length() - constants[5];
        while(digitIndex >= 0) {
            boolean shouldGroup = (amount.length() - constants[5] - digitIndex) % constants[6] == 0
                                  && amount.length() - constants[5] - digitIndex > 0;

            if(shouldGroup) {
                result = amount.charAt(digitIndex) + "." + result;
            }
            else {
                result = amount.charAt(digitIndex) + result;
            }

            digitIndex--;
        }

        return sign + result;
    }
}
