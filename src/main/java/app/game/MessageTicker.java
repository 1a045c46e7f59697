/*
 * Shows queued messages one at a time as a banner that slides in, holds, scrolls out and pauses
 * before the next one is taken. offer and post append entries to a shared static queue, merging
 * repeats and same-prefix messages. update advances the phase held in step once per call, and
 * paint draws the current label using the position and height that update leaves. The static block
 * must run initDecodedText, initConstants and resetState in that order.
 */
package app.game;

public final class MessageTicker
{
  private static String setTmcMessage;
  private static int nextPhaseTick = 0;
  private static int step;
  /**
   * Entry on screen; while null, paint draws nothing and update only looks for queued work.
   */
  private static MessageEntry screenLabel;
  /**
   * Banner height used by paint for the fill and clip; in simple-graphics mode update sets it to
   * constants[8] while showing and to constants[3] once the queue is empty.
   */
  public static int scrollDirection;
  private static int labelWidth;
  private static SyncVector notificationQueue = null;
  /**
   * Used as the label's horizontal position: set to screenWidth when a label starts, eased toward
   * multiY, then reduced until the label's right edge passes multiY.
   */
  private static int scrollSpeed;
  private static int HM;
  private static int multiY;

  private static void initDecodedText()
  {
     if (HM != HM) {
       ;
     }
     byte[] arrayOfByte = new byte[] {};
     setTmcMessage = decodeString(arrayOfByte);
  }

  // Packs every four chars of the decoded text into one int constant.
  private static void initConstants()
  {
     if (HM != HM) {
       ;
     }
     String str = setTmcMessage;
     constants = new int[str.length() / 4];
     for (int i = 0; i < constants.length; i++) {
       constants[i] = ((str.charAt(i * 4) << 24) | (str.charAt(i * 4 + 1) << 16) | (str.charAt(i * 4 + 2) << 8) | str.charAt(i * 4 + 3));
     }
  }

  private static int[] constants;

  static
  {
     if (HM != HM) {
       ;
     }
     initDecodedText();

    initConstants();

    resetState();
  }

  public static void update()
  {
     if (HM != HM) {
       ;
     }
     if (GameScreen2.useSimpleGraphics) {
       scrollDirection = constants[8];
     }
     // Slide-in: each call closes the gap to multiY by the gap divided by constants[9], so a gap
     // of 100 with a divisor of 4 drops to 75. Once within the divisor it snaps to multiY plus
     // constants[1] and the hold phase starts with a zeroed timer.
     if (step == 0) {
       scrollSpeed = (scrollSpeed + (multiY - scrollSpeed) / constants[9]);
       if (scrollSpeed - multiY < constants[9]) {
         scrollSpeed = (multiY + constants[1]);
         step = constants[1];
         nextPhaseTick = constants[3];
         return;
       }
     }
     else if (step == constants[1]) {
       // Hold: the timer rises by constants[10] per call until it passes this entry's duration.
       nextPhaseTick += constants[10];
       if (nextPhaseTick > screenLabel.duration) {
         step = constants[9];
         nextPhaseTick = constants[3];
         return;
       }
     }
     else if (step == constants[9]) {
       // Scroll-out moves by constants[12] once the right edge is inside the screen less
       // constants[11], otherwise by constants[1]; it ends when the right edge is left of multiY.
       if (scrollSpeed + labelWidth < multiY + GameScreen2.screenWidth - constants[11]) {
         scrollSpeed -= constants[12];
       } else {
         scrollSpeed -= constants[1];
       }
       if (scrollSpeed + labelWidth < multiY) {
         step = constants[13];
         nextPhaseTick = constants[3];
         return;
       }
     }
     else if (step == constants[13]) {
       nextPhaseTick += constants[10];
       if (nextPhaseTick > constants[6]) {
         step = constants[0];
         nextPhaseTick = constants[3];
         return;
       }
     }
     else if (step == constants[0]) {
       // Idle: takes the oldest entry; one whose text equals the label just shown is discarded,
       // and the next call tries the following entry.
       if (notificationQueue.size() > 0) {
         MessageEntry entry = (MessageEntry)notificationQueue.firstElement();
         notificationQueue.removeElementAt(constants[3]);

         if ((screenLabel != null) && (entry.text.equals(screenLabel.text))) {
           return;
         }
         screenLabel = entry;
         labelWidth = screenLabel.font.getTextWidth(screenLabel.text);
         nextPhaseTick = (step = constants[3]);
         scrollSpeed = GameScreen2.screenWidth;
         return;
       }
       screenLabel = null;
       if (GameScreen2.useSimpleGraphics)
         scrollDirection = constants[3];
     }
  }

  public static void resetState()
  {
     if (HM != HM) {
       ;
     }
     // Replaces the queue, dropping anything pending, so the next update starts from the idle
     // phase.
     notificationQueue = new SyncVector();
     step = constants[0];
     multiY = constants[1];
     scrollDirection = constants[2];
  }

  public static void paint(ScaledGraphics g)
  {
     if (HM != HM) {
       ;
     }
     int width = GameScreen2.screenWidth;
     if (screenLabel == null)
       return;
    g.setClip(constants[3], constants[3], GameScreen2.screenWidth, GameScreen2.screenHeight);
     if (!GameScreen2.useSimpleGraphics)
      WidgetPainter.drawBevelBox(constants[4], constants[5], width + constants[6], scrollDirection + constants[7], g);
     else {
      g.setColor(constants[3]);
      g.fillRect(constants[3], constants[3], width, scrollDirection);
     }
    // The second clip confines the text to the band from the top down to scrollDirection plus
    // constants[0].
    g.setClip(constants[3], constants[3], width, scrollDirection + constants[0]);
    screenLabel.font.drawText(g, screenLabel.text, scrollSpeed, constants[0], constants[3]);
  }

  // Decodes an obfuscated string; returns "" when the trailing checksum does not match.
  private static String decodeString(byte[] paramArrayOfByte)
  {
     if (HM != HM) {
       ;
     }
     byte[] arrayOfByte1 = {};

    byte[] arrayOfByte2 = new byte[paramArrayOfByte.length - 2];
    for (int i = 0; i < arrayOfByte2.length; i++) {
      arrayOfByte2[i] = ((byte)(((paramArrayOfByte[i] & 0xFF) ^ i * 13 & 0xFF ^ arrayOfByte1[(i * 7 + 3 & 0xF)] & 0xFF) - (arrayOfByte1[(i & 0xF)] & 0xFF) & 0xFF));
    }

    int j = 0;
    for (int k = 0; k < arrayOfByte2.length; k++) {
      j = j * 31 + (arrayOfByte2[k] & 0xFF) & 0xFFFF;
    }
    if (j != ((paramArrayOfByte[(paramArrayOfByte.length - 2)] & 0xFF) << 8 | paramArrayOfByte[(paramArrayOfByte.length - 1)] & 0xFF)) {
      return "";
    }
    try {
      return new String(arrayOfByte2, 0, arrayOfByte2.length, "UTF-8");
    } catch (Exception localException) {}return ""; } 

  public static void post(String text) {
     // A throwaway entry supplies the default font and duration, so posted messages match the
     // single-text constructor.
     MessageEntry entry = new MessageEntry(text);
     offer(entry.text, entry.duration, entry.font);
  }

  public static void offer(String text, int duration, BitmapFont font) {
     if (HM != HM) {
       ;
     }
     String str1 = text;
     String lastText = null;

    int duplicate = constants[3];
    // An exact repeat of the label on screen or of the newest queued entry is not queued again.
    if ((screenLabel != null) && (screenLabel.text != null) && (text.equals(screenLabel.text))) {
      duplicate = constants[10];
    } else if ((notificationQueue.size() > 0) && (text.equals(((MessageEntry)notificationQueue.lastElement()).text))) {
      duplicate = constants[10];
    } else {
      if (text.length() >= constants[7]) {
        // While the label has not reached scroll-out and both texts share their first constants[7]
        // chars, the differing tail is appended after a comma and the hold restarts. Example with
        // constants[7] and constants[14] both 5: label "Got: sword" and new "Got: shield" differ
        // at index 6, giving "Got: sword, hield".
        if ((screenLabel != null) && (screenLabel.text != null) && (step < constants[9]) && (screenLabel.text.length() >= constants[7]) && (text.substring(constants[3], constants[7]).equals(screenLabel.text.substring(constants[3], constants[7]))))
        {
          int i;
          for (i = constants[14]; (i < str1.length()) && (i < screenLabel.text.length()) && 
            (str1.charAt(i) == screenLabel.text.charAt(i)); i++);
          String suffix = str1.substring(i, str1.length());
          screenLabel.text = (screenLabel.text + ", " + suffix);
          step = constants[1];
          nextPhaseTick = constants[3];
          duplicate = constants[10];
        } else if ((notificationQueue.size() > 0) && ((lastText = ((MessageEntry)notificationQueue.lastElement()).text).length() >= constants[7]) && (text.substring(constants[3], constants[7]).equals(lastText.substring(constants[3], constants[7]))))
        {
          int i;
          for (i = constants[14]; (i < str1.length()) && (i < lastText.length()) && 
            (str1.charAt(i) == lastText.charAt(i)); i++);
          String suffix = str1.substring(i, str1.length());
          ((MessageEntry)notificationQueue.lastElement()).text = lastText + ", " + suffix;
          duplicate = constants[10];
        }
      }
    }

    // The entry is queued only while duplicate still equals zero.
    if (duplicate == 0) {
       if (GameScreen2.screenWidth == constants[15]) multiY = constants[10];

       // Caps the queue by dropping the oldest entry whenever it holds more than constants[6].
       if (notificationQueue.size() > constants[6]) {
         notificationQueue.removeElementAt(constants[3]);
      }
      MessageEntry entry = new MessageEntry(text, font, duration);
      notificationQueue.addElement(entry);
    }
  }
}
