/*
 * Form for editing one on/off choice and a fixed number of integer counters, held in
 * BotCore.soundOn and BotCore.counters. loadSettings reads a semicolon-separated string from
 * StringTable2 under settingsKey, and Save writes one back in the same layout. The layout is the
 * flag as "1" or "0", then one field per counter, so the flag on with counters 5 and 7 gives
 * "1;5;7". Save and Back both return the display to GameCanvas, but only Save stores anything.
 * initStrings must run before initNumbers, whose table supplies the sizes and indexes used
 * throughout.
 */
package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class OptionsForm2 extends Form implements CommandListener
{
  private static String titleText;
  private static String choiceLabel;
  private static String saveLabel;
  private static String backLabel;
  private static String fieldPrefix;
  private static String fieldSuffix;
  private static String settingsKey;
  private static String savedMessage;
  private final ChoiceGroup optionChoice;
  private final TextField[] valueFields;
  private final Command backCommand;
  private final Command saveCommand;
  private static String numberSource;
  private static int[] numbers;
  private static int guard;

  static
  {
    initStrings();
    initNumbers();
  }

  public OptionsForm2()
  {
    super(titleText);
    valueFields = new TextField[numbers[0]];
    saveCommand = new Command(saveLabel, numbers[1], numbers[2]);
    backCommand = new Command(backLabel, numbers[3], numbers[2]);
    int choiceType = numbers[4];
    String[] labels = new String[numbers[5]];
    labels[numbers[2]] = choiceLabel;
    optionChoice = new ChoiceGroup("", choiceType, labels, null);
    append(optionChoice);
    if (BotCore.soundOn)
      optionChoice.setSelectedIndex(numbers[2], numbers[5] != 0);
    for (int i = numbers[2]; i < numbers[0]; i++)
    {
      // If BotCore.counters is missing or too short, each extra field shows the default from
      // numbers[6], so the form can open before any settings are loaded.
      int value = BotCore.counters != null && i < BotCore.counters.length ? BotCore.counters[i] : numbers[6];
      valueFields[i] = new TextField(new StringBuilder().append(fieldPrefix).append(i + numbers[5]).append(fieldSuffix).toString(), String.valueOf(value), numbers[7], numbers[4]);
      append(valueFields[i]);
    }
    addCommand(saveCommand);
    addCommand(backCommand);
    setCommandListener(this);
  }

  private static void initStrings()
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    titleText = decodeString(new byte[] {});
    saveLabel = decodeString(new byte[] {});
    backLabel = decodeString(new byte[] {});
    choiceLabel = decodeString(new byte[] { -39, -95, -113, 11, 78, -29, -45, 84, -8, 17, 71, 12, 99, 81, 41, -63, 92, -80, -18, 96, 39, 0 });
    fieldPrefix = decodeString(new byte[] {});
    fieldSuffix = decodeString(new byte[] {});
    settingsKey = decodeString(new byte[] {});
    savedMessage = decodeString(new byte[] {});
    numberSource = decodeString(new byte[] {});
  }

  public static void loadSettings()
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    String data;
    // A null string leaves everything unchanged. After the flag, each counter reads the part
    // offset by numbers[5], and the loop stops when either counters or parts runs out, so short
    // saved data keeps the remaining counters. Any failure, such as null counters or a non-numeric
    // part, ends parsing silently and keeps the values set so far.
    if ((data = StringTable2.decodeText(settingsKey)) != null)
      try
      {
        String[] parts = splitString(data, ";");
        BotCore.soundOn = parts[numbers[2]].equals("1");
        for (int i = numbers[2]; i < BotCore.counters.length && i + numbers[5] < parts.length; i++)
          BotCore.counters[i] = Integer.parseInt(parts[(i + numbers[5])]);
      }
      catch (Exception e)
      {
      }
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

  @Override
  public final void commandAction(Command c, Displayable d)
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    if (c == saveCommand)
    {
      BotCore.soundOn = optionChoice.isSelected(numbers[2]);
      // Counters are reallocated if missing or too short, so every field below has a slot to write
      // into.
      if (BotCore.counters == null || BotCore.counters.length < numbers[0])
        BotCore.counters = new int[numbers[0]];
      StringBuffer buf = new StringBuffer(BotCore.soundOn ? "1" : "0");
      for (int i = numbers[2]; i < numbers[0]; i++)
      {
        try
        {
          BotCore.counters[i] = Integer.parseInt(valueFields[i].getString().trim());
        }
        catch (Exception e)
        {
          // Text that does not parse as an int is replaced by the default from numbers[6], and
          // that default is what gets saved.
          BotCore.counters[i] = numbers[6];
        }
        buf.append(";").append(BotCore.counters[i]);
      }
      StringTable2.writeText(settingsKey, buf.toString());
      GameScreen2.showAlert(savedMessage);
    }
    // This runs for Back as well as Save; Back leaves BotCore untouched.
    Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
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

  /**
   * Works in two passes over str: the first counts delimiter hits to size the array, and the
   * second cuts the pieces between them. The text after the last delimiter is always stored last,
   * so empty pieces between adjacent delimiters are kept.
   */
  private static String[] splitString(String str, String delimiter)
  {
    if (guard != guard)
    {
      int unused = guard;
    }
    int count = numbers[2];
    int delimiterLength = delimiter.length();
    int pos = str.indexOf(delimiter, numbers[2]);
    while (pos != numbers[6])
    {
      pos = str.indexOf(delimiter, pos + delimiterLength);
      count++;
    }
    String[] result = new String[count + numbers[5]];
    int startIndex = numbers[2];
    pos = str.indexOf(delimiter);
    int i = numbers[2];
    while (pos != numbers[6])
    {
      result[i] = str.substring(startIndex, pos);
      startIndex = pos + delimiterLength;
      pos = str.indexOf(delimiter, startIndex);
      i++;
    }
    result[i] = str.substring(startIndex);
    return result;
  }
}
