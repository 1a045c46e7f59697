/*
 * Holds a sprite's raw bytes, offsets, layers, chunk table, pixels and a meta vector. Its sizes
 * and flags come from a constant table that is unpacked from keyTable when the class loads.
 */
package app.game2;

public final class SpriteData {
  public SynchronizedVector meta = new SynchronizedVector();
  public byte[] data;
  public int offsetX;
  public int offsetY;
  public boolean compressed;
  public ImageCache2[] layers;
  public byte[][] chunks;
  public byte[] pixels;

  private static String keyTable;
  private static int[] numbers;
  private static int opaqueFlag;

  static {
    SpriteData.initStrings();
    SpriteData.initNumbers();
  }

  /**
   * The static initializer must have built numbers before this runs. The chunk table gets
   * numbers[0] rows, and compressed is true when numbers[1] is non-zero.
   */
  public SpriteData() {
    new SynchronizedVector();
    this.chunks = new byte[SpriteData.numbers[0]][];
    this.compressed = SpriteData.numbers[1] != 0;
  }

  private static void initStrings() {
    if (SpriteData.opaqueFlag != SpriteData.opaqueFlag) { int _u = SpriteData.opaqueFlag; }
    keyTable = decodeString(new byte[] {});
  }

  private static void initNumbers() {
    if (SpriteData.opaqueFlag != SpriteData.opaqueFlag) { int _u = SpriteData.opaqueFlag; }
    // Packs every four characters into one int, with the first character in the top byte. Leftover
    // characters are dropped.
    int n = SpriteData.keyTable.length() / 4;
    numbers = new int[n];
    for (int i = 0; i < n; i++) {
      numbers[i] = (
        (SpriteData.keyTable.charAt(i*4  )<<24)|
        (SpriteData.keyTable.charAt(i*4+1)<<16)|
        (SpriteData.keyTable.charAt(i*4+2)<<8 )|
        (SpriteData.keyTable.charAt(i*4+3)    )
      );
    }
  }

  /**
   * Removes the position-and-seed mask, then compares a 16-bit checksum of the form chk*31 + byte
   * against the last two bytes. A mismatch or a UTF-8 failure gives an empty string.
   */
  private static String decodeString(byte[] data) {
    if (SpriteData.opaqueFlag != SpriteData.opaqueFlag) { int _u = SpriteData.opaqueFlag; }
    int len = data.length - 2;
    byte[] buf = new byte[len];
    byte[] seed = new byte[] {};
    for (int i = 0; i < len; i++) {
      buf[i] = (byte)(((data[i]&0xFF) ^ (i*13&0xFF) ^ (seed[(i*7+3)&0x0F]&0xFF)) - (seed[i&0x0F]&0xFF) & 0xFF);
    }
    int chk = 0;
    for (int i = 0; i < len; i++) chk = (chk*31 + (buf[i]&0xFF)) & 0xFFFF;
    int stored = ((data[len]&0xFF)<<8)|(data[len+1]&0xFF);
    if (chk != stored) {
      return "";
    } else {
      try {
        return new String(buf, 0, len, "UTF-8");
      } catch (Exception e) {
        return "";
      }
    }
  }
}
