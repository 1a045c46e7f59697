/*
 * Mutable point holding a current position, an origin, an angle and a speed. Both constructors set
 * speed from numbers[0]; the no-argument one also sets the origin from it, and x, y and angle
 * start at Java's default of 0. The static block decodes numberSource before building numbers,
 * which the constructors depend on.
 */
package app.game;

public final class Point
{
  public int x;
  public int y;
  public int originX;
  public int originY;
  public int angle;
  public int speed;
  private static int[] numbers;
  private static String numberSource;
  private static int guard;

  static
  {
    initStrings();
    initNumbers();
  }

  public Point()
  {
    speed = numbers[0];
    originX = numbers[0];
    originY = numbers[0];
  }

  /**
   * Only the origin comes from the arguments; x and y stay 0 until assigned.
   */
  public Point(int ox, int oy)
  {
    speed = numbers[0];
    originX = ox;
    originY = oy;
  }

  // Decodes an obfuscated string; yields an empty string when the trailing checksum does not match.
  private static String decodeString(byte[] input)
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    int length = input.length - 2;
    byte[] x = new byte[length];
    byte[] k = {};
    for (int i = 0; i < length; i++)
      x[i] = (byte)(((input[i] & 0xFF ^ i * 13 & 0xFF ^ k[(i * 7 + 3 & 0xF)] & 0xFF) - (k[(i & 0xF)] & 0xFF)) & 0xFF);
    int h = 0;
    for (int i = 0; i < length; i++)
      h = h * 31 + (x[i] & 0xFF) & 0xFFFF;
    int s = input[length] & 0xFF;
    s = s << 8 | input[(length + 1)] & 0xFF;
    if (h != s)
      return "";
    try
    {
      return new String(x, 0, length, "UTF-8");
    }
    catch (Exception e)
    {
    }
    return "";
  }

  private static void initStrings()
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    numberSource = decodeString(new byte[] { 40, 30, -117, 41, 0, 0 });
  }

  // Packs every four characters of the decoded source into one int.
  private static void initNumbers()
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    String s = numberSource;
    // Chars beyond the last full group of four are ignored, so a 6-char source yields one number.
    int count = s.length() / 4;
    numbers = new int[count];
    for (int i = 0; i < count; i++)
      numbers[i] = (s.charAt(i * 4) << '\030' | s.charAt(i * 4 + 1) << '\020' | s.charAt(i * 4 + 2) << '\b' | s.charAt(i * 4 + 3));
  }
}
