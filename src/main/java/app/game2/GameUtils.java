/*
 * Static helpers shared by the game: a shared Random, string splitting and replacing, time and
 * number formatting, length-prefixed byte readers, and calls that open a URL or send a message
 * through SmsSender. The static initializer runs initSources, then initIntTable, then initRandom.
 * That order is required because initIntTable unpacks intTableSource, which initSources sets.
 * Almost every helper reads intTable entries as its offsets, divisors and codes, so none of them
 * may run before class initialization finishes.
 */
package app.game2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Random;

public final class GameUtils
{
    /**
     * Set by initSources; showMessage puts it in front of the decimal form of its value argument.
     */
    private static String messagePrefix;
    private static Random random;
    /**
     * Packed form of intTable, four chars per int, read once by initIntTable.
     */
    private static String intTableSource;
    /**
     * Offsets, divisors and codes used throughout the class; written only by initIntTable.
     */
    private static int[] intTable;
    private static int opaqueGuard;

    static
    {
        initSources();
        initIntTable();
        initRandom();
    }

    /**
     * Decodes both strings; it must run before initIntTable, which reads intTableSource.
     */
    private static void initSources()
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        messagePrefix = decodeString(new byte[] { });
        intTableSource = decodeString(new byte[] { });
    }

    /**
     * Delegates to the one shared Random; like Random.nextInt, it throws IllegalArgumentException
     * unless bound is positive.
     */
    public static int randomInt(int bound)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        return random.nextInt(bound);
    }

    /**
     * Cuts text at each occurrence of separator, reading from the beginning again after dropping
     * everything up to and including the match, so matches never overlap.
     */
    public static String[] split(String text, String separator)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        // Used like a Vector: addElement keeps pieces in order, and size and elementAt read them
        // back.
        SynchronizedVector parts = new SynchronizedVector();

        int index = text.indexOf(separator);

        while(index >= 0)
        {
            // Each piece runs from the start offset held in intTable[3] up to the match.
            String head = text.substring(intTable[3], index);
            parts.addElement(head);

            text = text.substring(index + separator.length());
            index = text.indexOf(separator);
        }
        // The remainder after the last match is always added, so the array has one more element
        // than there were matches, and text without the separator comes back as a single element.
        parts.addElement(text);

        String[] result = new String[parts.size()];

        if(parts.size() > 0)
        {
            for(int i = intTable[3]; i < parts.size(); i++)
            {
                result[i] = (String)parts.elementAt(i);
            }
        }
        return result;
    }

    // Unpacks four chars of the source string into each int
    private static void initIntTable()
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        String text = intTableSource;
        // The count rounds down, so trailing chars beyond a multiple of four are ignored.
        int count = text.length() / 4;
        intTable = new int[count];

        for(int index = 0; index < count; index++)
        {
            // Each char is shifted by 24, 16, 8 or 0 bits and ORed in; for example, chars 0, 0, 1,
            // 2 give 258.
            intTable[index] = (text.charAt(index * 4) << 24) | (text.charAt(index * 4 + 1) << 16) | (text.charAt(index * 4 + 2) << 8) | (text.charAt(index * 4 + 3));
        }
    }

    /**
     * Public, so a later call replaces the shared Random for every caller.
     */
    public static void initRandom()
    {
        if(opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        
        random = new Random();
    }

    /**
     * Reads a big-endian int length with readInt, then up to that many bytes in chunks of at most
     * 4096. On a negative length or any exception, the stack trace is printed and null is
     * returned. If the stream ends early, the bytes read so far are returned, so the array can be
     * shorter than the declared length.
     */
    public static byte[] readBytes(DataInputStream stream)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        try
        {
            int length = stream.readInt();
            if(length < 0)
            {
                throw new IllegalArgumentException();
            }
            // The initial capacity is capped so a large declared length does not allocate its full
            // size up front.
            ByteArrayOutputStream output = new ByteArrayOutputStream(Math.min(length, 4096));
            int remaining = length;
            while(remaining > 0)
            {
                byte[] chunk = new byte[Math.min(remaining, 4096)];
                // read may return fewer bytes than requested, so remaining drops by the actual
                // count and the loop repeats.
                int count = stream.read(chunk);
                if(count < 0)
                {
                    break;
                }
                output.write(chunk, 0, count);
                remaining -= count;
            }
            return output.toByteArray();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Carries seconds into minutes and minutes into hours by dividing by intTable[9], and hours
     * into days by intTable[10]. Each carry happens only once the lower unit reaches its divisor.
     * Only the two largest units are shown.
     */
    public static String formatTime(int totalSeconds)
    {
        if(opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        
        int seconds = totalSeconds;
        int minutes = intTable[3];
        int hours = intTable[3];
        int days = intTable[3];
        
        if(seconds >= intTable[9])
        {
            minutes = seconds / intTable[9];
            seconds %= intTable[9];
        }
        if(minutes >= intTable[9])
        {
            hours = minutes / intTable[9];
            minutes %= intTable[9];
        }
        if(hours >= intTable[10])
        {
            days = hours / intTable[10];
            hours %= intTable[10];
        }
        String result = "";
        
        // With days present only days and hours are output; otherwise hours and minutes, ending in
        // an apostrophe; otherwise minutes and seconds joined by a colon.
        if(days > 0)
        {
            result += days;
            result += "";
            result += hours;
            result += "";
        }
        else
        {
            if(hours > 0)
            {
                result += hours;
                result += "";
                result += minutes;
                result += "'";
            }
            else
            {
                // Minutes and seconds get a leading "0" when they are not greater than
                // intTable[11].
                if(minutes > intTable[11])
                {
                    result += minutes;
                }
                else
                {
                    result += "0";
                    result += minutes;
                }
                result += ":";
                if(seconds > intTable[11])
                    result += seconds;
                else
                {
                    result += "0";
                    result += seconds;
                }
            }
        }
        return result;
    }

    /**
     * Same reading rules as readBytes, but calls packet.getInput() for the length and for each
     * read.
     */
    public static byte[] readStreamBytesAlt(Packet packet)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        try
        {
            int length = packet.getInput().readInt();
            if(length < 0)
            {
                throw new IllegalArgumentException();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream(Math.min(length, 4096));
            int remaining = length;
            while(remaining > 0)
            {
                byte[] chunk = new byte[Math.min(remaining, 4096)];
                int count = packet.getInput().read(chunk);
                if(count < 0)
                {
                    break;
                }
                output.write(chunk, 0, count);
                remaining -= count;
            }
            return output.toByteArray();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    // Decodes the bytes and checks them against the trailing 16-bit checksum
    private static String decodeString(byte[] encoded)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];

        byte[] key = new byte[] { };

        // For byte i: XOR with (i*13)&0xFF, XOR with key[(i*7+3)&15], then subtract key[i&15]
        // modulo 256; for example, i = 2 uses key positions 1 and 2.
        for(int index = 0; index < length; index++)
        {
        	int encodedByte = encoded[index] & 0xFF;
        	int indexMix = index * 13;
        	int mixed = encodedByte ^ (indexMix & 0xff);
        	
        	int keyPosition = index * 7 + 3;
        	int keyIndex = keyPosition & 0x0f;
        	int keyByte = key[keyIndex] & 0xFF;
        	
        	int combined = mixed ^ keyByte;	
        	int offsetIndex = index & 0x0f;
        	int offsetByte = key[offsetIndex] & 0xFF;
        	int difference = combined - offsetByte;
        	
            decoded[index] = (byte)(difference & 0xff);
        }
        
        // Rolling hash h = h*31 + byte, cut to 16 bits after each step.
        int checksum = 0;
        for(int pos = 0; pos < length; pos++)
        {
        	int next = (decoded[pos] & 0xFF) + (checksum * 31);
        	checksum = next & 0xFFFF;
        }
        
        int msb = (encoded[length] & 0xFF) << 8;
        int lsb = encoded[length + 1] & 0xFF;
        int expected = msb | lsb;
        
        // A mismatch yields an empty string instead of an exception.
        if(checksum != expected)
        {
            return "";
        }
        
        try
        {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch(Exception e)
        {
            return "";
        }
    }

    /**
     * Same as readStreamBytesAlt; here the null comes from inside the catch block.
     */
    public static byte[] readStreamBytes(Packet packet)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        try
        {
            int length = packet.getInput().readInt();
            if(length < 0)
            {
                throw new IllegalArgumentException();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream(Math.min(length, 4096));
            int remaining = length;
            while(remaining > 0)
            {
                byte[] chunk = new byte[Math.min(remaining, 4096)];
                int count = packet.getInput().read(chunk);
                if(count < 0)
                {
                    break;
                }
                output.write(chunk, 0, count);
                remaining -= count;
            }
            return output.toByteArray();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            
            return null;
        }
    }

    /**
     * Replaces each non-overlapping occurrence of target from left to right. Scanning resumes
     * after the replaced match, so text inserted by a replacement is never searched again.
     */
    public static String replaceAll(String text, String target, String replacement)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        StringBuffer buffer = new StringBuffer();
        int index = text.indexOf(target);

        // The loop ends only when indexOf returns a value equal to intTable[2].
        while(index != intTable[2])
        {
            String head = text.substring(intTable[3], index);
            buffer.append(head + replacement);

            text = text.substring(index + target.length());
            index = text.indexOf(target);
        }
        buffer.append(text);

        String result = "";

        result = buffer.toString();

        return result;
    }

    /**
     * Hands the URL to the midlet's platformRequest and then, in finally, calls notifyDestroyed,
     * so the midlet is told to exit even when the request throws.
     */
    public static void openUrl(String urlString)
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        try
        {
            GameMidlet.instance.platformRequest(urlString);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            GameMidlet.instance.notifyDestroyed();
        }
    }

    /**
     * Returns a value from intTable[0] up to intTable[0] + intTable[1] - 1, using the shared
     * Random.
     */
    public static int randomRange()
    {
        if(opaqueGuard != opaqueGuard)
        {
        	int guard = opaqueGuard;
        }
        
        return intTable[0] + random.nextInt(intTable[1]);
    }

    /**
     * Sends text plus messagePrefix followed by value through SmsSender, with two MenuItems bound
     * to the MainCanvas instance that carry the codes intTable[7] and intTable[8].
     */
    public static void showMessage(String text, short value)
    {
        if(opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        
        SmsSender.send(
        		text, 
        		messagePrefix.concat(String.valueOf(value)),
        		new MenuItem(
        				"",
        				MainCanvas.getInstance(), 
        				intTable[7], 
        				null),
        		new MenuItem(
        				"",
        				MainCanvas.getInstance(),
        				intTable[8], 
        				null));
    }

    /**
     * Empty input returns an empty string. If the first char equals the code intTable[4], it is
     * removed and a "-" is put back in front at the end.
     */
    @SuppressWarnings("unused")
	public static String formatNumber(String value)
    {
        if(opaqueGuard != opaqueGuard)
        {
            int guard = opaqueGuard;
        }
        
        String result = "";

        String sign = "";

        if(value.equals(""))
        {
            return result;
        }
        if(value.charAt(intTable[3]) == intTable[4])
        {
            sign = "-";
            value = value.substring(intTable[5]);
        }

        // Walks right to left and prepends each char. When its distance k = length - intTable[5] -
        // index is positive and a multiple of intTable[6], a "." is placed after it.
        for(int index = value.length() - intTable[5]; index >= 0; index--)
        {
            if(((value.length() - intTable[5] - index) % intTable[6] == 0) && ((value.length() - intTable[5] - index) > 0))
            {
                result = value.charAt(index) + "." + result;
            }
            else
            {
                result = value.charAt(index) + result;
            }
        }
        result = sign + result;
        
        return result;
    }
}
