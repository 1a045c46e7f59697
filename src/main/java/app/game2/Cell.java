/*
 * Describes one map cell: its shared tile entry, row, a scaled index and a kind. The static block
 * decodes a string into an int table before any constructor runs, and the constructor reads its
 * divisor from that table.
 */
package app.game2;

public final class Cell
{
  public TileInfo2 tile;
  public static TileInfo2[] tiles;
  public        int  row;
  public        int  index;
  public        short  kind;
  private static int[] tables;
  private static String strings;
  static {
    Cell.initStrings();
    Cell.initTables();
  }
  public Cell(byte tileIndex, int row, int rawIndex, short kind) {
    // Cell.tiles must be filled before any cell is built, and tileIndex must be a valid index into
    // it.
    this.tile = Cell.tiles[tileIndex];
    this.row = row;
    // Integer division, so any remainder of rawIndex is dropped.
    this.index  = rawIndex / Cell.tables[0];
    this.kind  = kind;
  }

  private static String decodeString(byte[] encoded) {
    int len = encoded.length - 2;
    byte[] bytes = new byte[len];
    byte[] k = {};
    for (int i = 0; i < len; i++) {
        bytes[i] = (byte)((((int)encoded[i] & 0xFF ^ i * 13 & 0xFF) ^ ((int)k[(i * 7 + 3) & 0xF] & 0xFF)) - ((int)k[i & 0xF] & 0xFF) & 0xFF);
    }
    int h = 0;
    for (int i = 0; i < len; i++) {
        h = h * 31 + ((int)bytes[i] & 0xFF) & 0xFFFF;
    }
    int stored = ((int)encoded[len] & 0xFF) << 8 | (int)encoded[len + 1] & 0xFF;
    if (h != stored) return "";
    try {
        return new String(bytes, 0, len, "UTF-8");
    } catch (Exception e) {
        return "";
    }
  }

  private static void initStrings()
  {
    // initTables reads this string, so the static block calls this first.
    strings = decodeString(new byte[]{});
  }

  private static void initTables()
  {
    int len = strings.length();
    int tableSize = len / 4;
    tables = new int[tableSize];
    for (int i = 0; i < tableSize; i++)
    {
      int b0 = strings.charAt(i * 4);
      int b1 = strings.charAt(i * 4 + 1);
      int b2 = strings.charAt(i * 4 + 2);
      int b3 = strings.charAt(i * 4 + 3);
      // Four chars are packed big-endian per entry; chars 0, 0, 1, 2 give 258.
      tables[i] = (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
    }
  }
}
