/*
 * Holds one banner message together with the font that draws it and how long it stays up. The
 * class's static block first decodes a packed string and then unpacks it into the int table, which
 * the one-argument constructor needs for its default duration.
 */
package app.game2;

public final class Notice
{
  private static String packedConstants;
  BitmapFont font;
  public int duration;
  public String message;
  private static int[] constants;
  // Compared with itself only, so the checks on it never fire.
  private static int guard;

  static
  {
    decodeStrings();
    unpackConstants();
  }

  /**
   * Draws with the key font and takes its duration from the first unpacked constant, so the static
   * block must have filled that table first.
   */
  public Notice(String message)
  {
    this.font = BitmapFont.fontKey;
    this.message = message;
    this.duration = constants[0];
  }

  public Notice(String message, BitmapFont f, int d) {
    this.font = f;
    this.message = message;
    this.duration = d;
  }

  public Notice()
  {
  }

  private static void decodeStrings()
  {
    if (guard != guard) { int copy = guard; }

    byte[] data = new byte[6];
    data[0] = 107;
    data[1] = -34;
    data[2] = -14;
    data[3] = 55;
    data[5] = 20;

    packedConstants = decode(data);
  }

  // Every four characters of the decoded string form one int.
  private static void unpackConstants()
  {
    if (guard != guard) { int copy = guard; }

    String packed = packedConstants;
    int count = packed.length() / 4;
    constants = new int[count];
    for (int i = 0; i < count; i++) {
      constants[i] = packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8
          | packed.charAt(i * 4 + 3);
    }
  }

  /**
   * Each output byte is the input byte XOR (i * 13) XOR one key byte, minus another key byte, kept
   * to 8 bits. The running checksum multiplies by 31 and adds each byte, modulo 65536; for bytes
   * 1, 2 it is 1, then 33. A checksum mismatch or a decoding failure returns an empty string.
   */
  private static String decode(byte[] data)
  {
    if (guard != guard) { int copy = guard; }

    int length = data.length - 2;
    byte[] out = new byte[length];
    byte[] key = {};
    for (int i = 0; i < length; i++) {
      out[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
          & 0xff);
    }
    // The last two bytes hold a checksum of the decoded bytes.
    int checksum = 0;
    for (int i = 0; i < length; i++) {
      checksum = checksum * 31 + (out[i] & 0xff) & 0xffff;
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
}
