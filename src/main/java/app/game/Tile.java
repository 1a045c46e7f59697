/*
 * Represents one map tile. Its type is looked up in the static tileTypes table, which must be
 * filled before any Tile is constructed. Its column is derived by dividing a linear position index
 * by consts[0]. The static block decodes constsText and then packs it into consts before any
 * constructor can run.
 */
package app.game;

public final class Tile
{
    public FrameInfo type;
    public short flags;
    public static FrameInfo tileTypes[];
    public int column;
    public int row;

    public Tile(byte typeId, int y, int posIndex, short flags)
    {
        type = tileTypes[typeId];
        row = y;
        // Integer division truncates, so position indices 0 through consts[0]-1 all share column
        // 0.
        column = posIndex / consts[0];
        this.flags = flags;
    }
    
    private static int consts[];
    
    private static String constsText;
    
    private static int guard;
    
    static
    {
        initText();
        initConsts();
    }
    
    // Decodes an encoded byte block; the last two bytes hold a checksum, "" on mismatch.
    private static String decodeText(byte b[])
    {
        if (guard != guard)
            guard = 0;
        // The result is two bytes shorter than the input. A masked h*31 + byte hash over it must
        // match the last two input bytes read big-endian, or "" is returned.
        int len = b.length - 2;
        byte key[] = new byte[len];
        byte k1[] = {};
        for (int i = 0; i < len; i++)
        {
            key[i] = (byte)((b[i] & 0xff ^ (i * 13) & 0xff ^ k1[(i * 7 + 3) & 0xf] & 0xff) - 
                    (k1[i & 0xf] & 0xff) & 0xff);
        }
        int h = 0;
        for (int i = 0; i < len; i++)
        {
            h = (h * 31 + (key[i] & 0xff)) & 0xffff;
        }
        if (h != (((b[len] & 0xff) << 8) | (b[len + 1] & 0xff)))
        {
            return "";
        }
        try
        {
            return new String(key, 0, len, "UTF-8");
        }
        catch (Exception e)
        {
            return "";
        }
    }
    
    private static void initText()
    {
        if (guard != guard)
            guard = 0;
        constsText = decodeText(new byte[] {});
    }
    
    // Packs every four chars of the decoded text into one int constant.
    private static void initConsts()
    {
        if (guard != guard)
            guard = 0;
        String s = constsText;
        int n = s.length() / 4;
        consts = new int[n];
        for (int i = 0; i < n; i++)
            consts[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16)
                    | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
    }

}
