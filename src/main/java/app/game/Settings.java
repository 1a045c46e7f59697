package app.game;

public final class Settings
{
  public static boolean enabled;
  private static int[] numbers;
  private static String numberSource;
  private static int guard;

  static
  {
    initStrings();
    initNumbers();
    enabled = numbers[0] != 0;
  }

  public static void log(String message)
  {
    if (guard != guard)
    {
      int unused = guard;
    }
  }

  private static Settings instance;

  public static Settings getInstance()
  {
    if (instance == null)
      instance = new Settings();
    return instance;
  }

  // Runs the world's pending command (StringTable2.pendingCommand) now: the main loop
  // (GameScreen2) hands it to the world screen on its next frame.
  public void requestPending()
  {
    StringTable2.saveDueMillis = System.currentTimeMillis();
    StringTable2.saveScheduled = true;
  }

  private static void initStrings()
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    numberSource = decodeString(new byte[] { -16, 16, 108, 4, 0, 0 });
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
}
