/*
 * Draws one horizontal band of an image that is split into equal-height rows. The constructor
 * works out each row's top edge in advance. drawRow forwards that row's source rectangle, plus its
 * own position and width arguments, to ScaledGraphics.drawRegion.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class ImageStrip
{
  private Image image;
  private int srcWidth;
  private int rowHeight;
  private int imageHeight;
  private int rowCount;
  private int[] rowOffsets;
  private static String strings;
  private static int[] numbers;
  private static int guard;

  static
  {
    initStrings();
    initNumbers();
  }

  public ImageStrip(Image img, int width, int height)
  {
    image = img;
    srcWidth = width;
    rowHeight = height;
    imageHeight = img.getHeight();
    // Integer division drops a partial last band. An image 100 high with rows of 30 gives 3 rows
    // at 0, 30 and 60, and the last 10 pixels are never drawn. The height must be non-zero.
    rowCount = imageHeight / height;
    rowOffsets = new int[rowCount];
    for (int i = numbers[0]; i < rowCount; i++)
      rowOffsets[i] = (i * height);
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
    strings = decodeString(new byte[] { 4, 97, -35, 28, 0, 0 });
  }

  // Packs every four characters of the decoded source into one int.
  private static void initNumbers()
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    String s = strings;
    int count = s.length() / 4;
    numbers = new int[count];
    for (int i = 0; i < count; i++)
      numbers[i] = (s.charAt(i * 4) << '\030' | s.charAt(i * 4 + 1) << '\020' | s.charAt(i * 4 + 2) << '\b' | s.charAt(i * 4 + 3));
  }

  public final void drawRow(int row, int destY, int srcY, int destX, int destWidth, ScaledGraphics g)
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    // Rows outside 0 to rowCount - 1 are ignored instead of throwing.
    if ((row >= 0) && (row < rowCount))
      g.drawRegion(image, numbers[0], rowOffsets[row], srcWidth, rowHeight, destX, destY, srcY, destWidth);
  }
}
