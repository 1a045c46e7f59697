/*
 * Static helpers for random numbers, string splitting and replacing, number and time formatting,
 * length-prefixed byte reads, and link and SMS actions. The static initializer runs initFields,
 * initConstants and initRandom in that order: constants is unpacked from packedTableSource, which
 * initFields sets first, and random must exist before nextInt or nextRange are called. Many
 * helpers take indexes, divisors, bounds and comparison chars from the constants table rather than
 * literals, so their behaviour depends on its contents. The three stream readers share one loop
 * that reads an int length and then collects exactly that many bytes.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

public final class StringUtil {
    /**
     * Prefixed to the decimal code in sendMessage to form the second argument of
     * SmsSender.sendSms.
     */
    private static String prefixText;

    /**
     * Created by initRandom; calling initRandom again replaces it with a new generator.
     */
    private static Random random;

    /**
     * Source text for constants, consumed once by initConstants during class initialization.
     */
    private static String packedTableSource;

    // unpacked from packedTableSource, four chars per value
    private static int[] constants;

    private static int opaqueFlag = 0;

    static {
        initFields();
        initConstants();
        initRandom();
    }

    private static void initFields() {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        prefixText = decodeString(new byte[]{});
        packedTableSource = decodeString(new byte[]{});
    }

    /**
     * Returns a value from 0 inclusive up to bound exclusive; java.util.Random throws if bound is
     * not positive.
     */
    public static int nextInt(int bound) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        return random.nextInt(bound);
    }

    /**
     * Each separator match adds the piece before it to a SyncVector and drops the text through the
     * separator, and the remainder is always added last, so the result holds one entry more than
     * the number of matches. The vector is then copied into an array sized to its count.
     */
    public static String[] split(String text, String separator) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        SyncVector parts = new SyncVector();
        int i;
        while ((i = text.indexOf(separator)) >= 0) {
            parts.addElement(text.substring(constants[3], i));
            text = text.substring(i + separator.length());
        }
        parts.addElement(text);
        String[] result = new String[parts.size()];
        if (parts.size() > 0) {
            for (int j = constants[3]; j < parts.size(); j++)
                result[j] = (String) parts.elementAt(j);
        }
        return result;
    }

    /**
     * Packs each group of four chars into one int with the first char in the top byte; chars past
     * the last full group are dropped, so a source of length 10 yields two values.
     */
    private static void initConstants() {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        String s = packedTableSource;
        int i = s.length() / 4;
        constants = new int[i];
        for (int j = 0; j < i; j++)
            constants[j] = (s.charAt(j * 4) << 24) | (s.charAt(j * 4 + 1) << 16) | (s.charAt(j * 4 + 2) << 8) | s.charAt(j * 4 + 3);
    }

    public static void initRandom() {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        random = new Random();
    }

    /**
     * Reads an int length, then loops on read until that many bytes arrive, because a single read
     * may return fewer. Chunks are at most 4096 bytes, so a length of 10000 takes at least three
     * reads (4096, 4096, 1808). A negative length or early end of stream is printed and yields
     * null rather than an exception; a length of 0 yields an empty array.
     */
    public static byte[] readBlock(DataInputStream stream) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        try {
            int length = stream.readInt();
            if (length < 0)
                throw new IOException();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int remaining = length;
            while (remaining > 0) {
                byte[] chunk = new byte[Math.min(remaining, 4096)];
                int n = stream.read(chunk);
                if (n < 0)
                    throw new EOFException();
                out.write(chunk, 0, n);
                remaining -= n;
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits seconds into minutes and hours using constants[9] as the divisor for both steps, then
     * hours into days using constants[10]; each step runs only when the value reaches its divisor.
     * The output shows the largest nonzero unit: days with hours, hours with minutes and an
     * apostrophe, or otherwise minutes and seconds joined by a colon, each given a leading 0 when
     * not above constants[11].
     */
    public static String formatTime(int seconds) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        int minutes = constants[3];
        if (seconds >= constants[9]) {
            minutes = seconds / constants[9];
            seconds %= constants[9];
        }
        int hours = constants[3];
        if (minutes >= constants[9]) {
            hours = minutes / constants[9];
            minutes %= constants[9];
        }
        int days = constants[3];
        if (hours >= constants[10]) {
            days = hours / constants[10];
            hours %= constants[10];
        }
        String result = "";
        if (days > 0) {
            result = new StringBuffer().append(result).append(days).toString();
            result = new StringBuffer().append(result).append("").toString();
            result = new StringBuffer().append(result).append(hours).append("").toString();
        } else if (hours > 0) {
            result = new StringBuffer().append(result).append(hours).toString();
            result = new StringBuffer().append(result).append("").toString();
            result = new StringBuffer().append(result).append(minutes).append("'").toString();
        } else {
            if (minutes > constants[11])
                result = new StringBuffer().append(result).append(minutes).toString();
            else
                result = new StringBuffer().append(result).append("0").append(minutes).toString();
            result = new StringBuffer().append(result).append(":").toString();
            if (seconds > constants[11])
                result = new StringBuffer().append(result).append(seconds).toString();
            else
                result = new StringBuffer().append(result).append("0").append(seconds).toString();
        }
        return result;
    }

    /**
     * Same length-prefixed read as readBlock, but takes the stream from packet.getInput() on each
     * call instead of receiving it directly.
     */
    public static byte[] readFramed(Packet packet) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        try {
            int length = packet.getInput().readInt();
            if (length < 0)
                throw new IOException();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int remaining = length;
            while (remaining > 0) {
                byte[] chunk = new byte[Math.min(remaining, 4096)];
                int n = packet.getInput().read(chunk);
                if (n < 0)
                    throw new EOFException();
                out.write(chunk, 0, n);
                remaining -= n;
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each output byte is the input byte XORed with k*13 and one key byte, minus a second key
     * byte, kept to 0..255. A 16-bit hash built by multiplying by 31 and adding each decoded byte
     * must equal the last two input bytes read high byte first; otherwise, or when UTF-8 decoding
     * fails, the result is an empty string.
     */
    private static String decodeString(byte[] encoded) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        int i = encoded.length - 2;
        byte[] decoded = new byte[i];
        byte[] key = new byte[]{};
        for (int k = 0; k < i; k++) {
            decoded[k] = (byte) (((encoded[k] & 0xff ^ (k * 13) & 0xff ^ key[(k * 7 + 3) & 0xf] & 0xff) - (key[k & 0xf] & 0xff)) & 0xff);
        }
        int i1 = 0;
        for (int j1 = 0; j1 < i; j1++)
            i1 = i1 * 31 + (decoded[j1] & 0xff) & 0xffff;
        int l = ((encoded[i] & 0xff) << 8) | (encoded[i + 1] & 0xff);
        if (i1 != l) return "";
        try {
            return new String(decoded, 0, i, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same body as readFramed: null on a negative length, early end of stream or any other
     * exception.
     */
    public static byte[] readChunk(Packet packet) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        try {
            int length = packet.getInput().readInt();
            if (length < 0)
                throw new IOException();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int remaining = length;
            while (remaining > 0) {
                byte[] chunk = new byte[Math.min(remaining, 4096)];
                int n = packet.getInput().read(chunk);
                if (n < 0)
                    throw new EOFException();
                out.write(chunk, 0, n);
                remaining -= n;
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loops while indexOf differs from constants[2], appending the text before each match plus the
     * replacement and continuing after the match, so inserted replacement text is never rescanned.
     */
    public static String replaceAll(String text, String target, String replacement) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        StringBuffer buffer = new StringBuffer();
        int i;
        while ((i = text.indexOf(target)) != constants[2]) {
            buffer.append(text.substring(constants[3], i) + replacement);
            text = text.substring(i + target.length());
        }
        buffer.append(text);
        return buffer.toString();
    }

    /**
     * Passes s to platformRequest, then calls notifyDestroyed in finally, so the MIDlet closes
     * even when the request throws.
     */
    public static void openLink(String s) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        try {
            GameMidlet.instance.platformRequest(s);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            GameMidlet.instance.notifyDestroyed();
        }
    }

    /**
     * Results range from constants[0] up to constants[0] + constants[1] - 1.
     */
    public static int nextRange() {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        return constants[0] + random.nextInt(constants[1]);
    }

    /**
     * The SMS text is s and the second argument is prefixText followed by the decimal code, so
     * code 42 appends "42"; two Buttons on GameScreen2, built with constants[7] and constants[8],
     * go to SmsSender with it.
     */
    public static void sendMessage(String s, short code) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        SmsSender.sendSms(s, prefixText.concat(String.valueOf(code)), new Button("", GameScreen2.getInstance(), constants[7], null), new Button("", GameScreen2.getInstance(), constants[8], null));
    }

    /**
     * Empty input returns an empty string. If the checked char equals constants[4], a minus sign
     * is kept aside and constants[5] leading chars are stripped. Chars are then rebuilt from right
     * to left, and a dot goes after each char whose distance from the start position is a positive
     * multiple of constants[6].
     */
    public static String formatNumber(String value) {
        if (opaqueFlag != opaqueFlag) { int copy = opaqueFlag; }
        String result = "";
        String sign = "";
        if (value.equals(""))
            return result;
        if (value.charAt(constants[3]) == constants[4]) {
            sign = "-";
            value = value.substring(constants[5]);
        }
        for (int i = value.length() - constants[5]; i >= 0; i--) {
            if ((value.length() - constants[5] - i) % constants[6] == 0 && value.length() - constants[5] - i > 0)
                result = value.charAt(i) + "." + result;
            else
                result = value.charAt(i) + result;
        }

        return sign + result;
    }
}
