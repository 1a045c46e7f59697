/*
 * Caches images and other resources in two shared tables, each keyed by the decimal string of a
 * short id. getEntry returns a Resource; on the first miss for an id it creates an empty
 * placeholder and asks Client for it. putImage fills a CachedImage from bytes that arrive later.
 * loadImage tries a stored record first, then a named resource, then the server, and tries the
 * last two at most once every ten seconds per id. The static block runs initStrings before
 * initNumbers because the numbers are built from a decoded string.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class ImageCache
{
  public static SyncHashtable entryMap;
  public static SyncHashtable imageMap;
  private static String keyPrefix;
  private static String imagePrefix;
  private static String imageSuffix;
  private static String numberSource;
  private static int[] numbers;
  private static int guard;

  static
  {
    initStrings();
    initNumbers();
    initCaches();
  }

  public static Resource getEntry(short id)
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    Resource entry;
    // Only the first call for an id sends a request. Later calls get the same placeholder, filled
    // or not, so no duplicate request goes out while waiting.
    if ((entry = (Resource)entryMap.get(String.valueOf(id))) == null)
    {
      entry = new Resource();
      entryMap.put(String.valueOf(id), entry);
      Client.getInstance().sendShortAction(id);
    }
    return entry;
  }

  public static void putImage(short imageId, byte[] data)
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    try
    {
      CachedImage ci;
      if ((ci = (CachedImage)imageMap.get(String.valueOf(imageId))) == null)
        ci = new CachedImage();
      // The entry goes into the map before decoding, so it stays present even when createImage
      // throws and the exception is swallowed.
      imageMap.put(String.valueOf(imageId), ci);
      if (data.length > 0)
        ci.image = Image.createImage(data, numbers[0], data.length);
      else
        ci.timestamp = ((int)(System.currentTimeMillis() / 1000L));
      System.currentTimeMillis();
    }
    catch (Exception e)
    {
    }
  }

  public static void initCaches()
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    imageMap = new SyncHashtable();
    entryMap = new SyncHashtable();
  }

  public static CachedImage loadImage(short imageId)
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    try
    {
      CachedImage ci;
      if (((ci = (CachedImage)imageMap.get(String.valueOf(imageId))) == null) || ((ci != null) && (ci.image == null)))
      {
        if (ci == null)
        {
          ci = new CachedImage();
          imageMap.put(String.valueOf(imageId), ci);
        }
        ci.image = ImageFactory.createImage(StringTable2.loadRecord(keyPrefix.concat(String.valueOf(imageId))));
        // Retry other sources at most once every ten seconds.
        if ((ci.image == null) && (System.currentTimeMillis() / 1000L - ci.timestamp > 10L))
        {
          // The stamp is set before either fallback is tried. With a stamp of 100, a call at
          // second 105 skips both fallbacks and a call at second 111 tries again.
          ci.timestamp = ((int)(System.currentTimeMillis() / 1000L));
          // Negative ids skip the named-resource lookup.
          if (imageId >= 0)
          {
            String imageName = new StringBuilder().append(imagePrefix).append(imageId).append(imageSuffix).toString();
            ci.image = GameScreen2.loadImage(imageName);
          }
          // The server is asked only while NetworkClient reports connecting; otherwise the image
          // stays null until a later retry.
          if ((ci.image == null) && (NetworkClient.getInstance().connecting))
          {
            Client.getInstance().requestImage(imageId);
            ci.timestamp = ((int)(System.currentTimeMillis() / 1000L));
          }
          System.currentTimeMillis();
        }
      }
      return ci;
    }
    catch (Exception e)
    {
    }
    // Null comes back only when an exception escapes; a miss with no image still returns the
    // entry.
    return null;
  }

  // Packs every four characters of the decoded source into one int.
  private static void initNumbers()
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    String s = numberSource;
    int count = s.length() / 4;
    numbers = new int[count];
    for (int i = 0; i < count; i++)
      numbers[i] = (s.charAt(i * 4) << '\030' | s.charAt(i * 4 + 1) << '\020' | s.charAt(i * 4 + 2) << '\b' | s.charAt(i * 4 + 3));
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
    // The last two input bytes hold a 16-bit check value. The hash multiplies by 31 and keeps 16
    // bits, so bytes 1, 2 hash to 33.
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
    keyPrefix = decodeString(new byte[] {});
    imagePrefix = decodeString(new byte[] {});
    imageSuffix = decodeString(new byte[] {});
    numberSource = decodeString(new byte[] { -44, 37, -52, 115, 0, 0 });
  }
}
