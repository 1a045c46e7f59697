/*
 * Holds one banner message: its text, the font that draws it and how long it stays up. The
 * single-text constructor uses the caption font and the first SC entry as its duration, while the
 * three-argument one takes both from the caller. The static block builds SC when the class loads,
 * and it decodes SCL first because initConstants reads it.
 */
package app.game;

public final class MessageEntry
{
  public int duration;
  private static int pointerXA;
  private static String SCL;

  private static void initDecodedText() {
     if (pointerXA != pointerXA) {
       ;
     }
     byte[] arrayOfByte = { 107, -34, -14, 55, 0, 20 };
    SCL = decodeString(arrayOfByte);
  }
  public String text;
  private static int[] SC;
  BitmapFont font;

  public MessageEntry(String text)
  {
    this.font = BitmapFont.fontCaption;
    this.text = text;
    this.duration = SC[0];
  }

  // Packs every four chars of the decoded text into one int constant.
  private static void initConstants()
  {
     if (pointerXA != pointerXA) {
       ;
     }
     String str = SCL;
     SC = new int[str.length() / 4];
     for (int i = 0; i < SC.length; i++) {
       // Each constant packs four chars, one per byte from high to low; a trailing remainder of
       // fewer than four chars is dropped, so a 10-char text gives two constants.
       SC[i] = ((str.charAt(i * 4) << 24) | (str.charAt(i * 4 + 1) << 16) | (str.charAt(i * 4 + 2) << 8) | str.charAt(i * 4 + 3));
     }
  }

  public MessageEntry(String text, BitmapFont font, int duration) {
    this.font = font;
    this.text = text;
    this.duration = duration;
  }

  // Decodes an obfuscated string; returns "" when the trailing checksum does not match.
  private static String decodeString(byte[] paramArrayOfByte) {
     if (pointerXA != pointerXA) {
       ;
     }
     byte[] arrayOfByte1 = {};

    // The last two input bytes are a big-endian checksum, so the output is two bytes shorter; each
    // remaining byte is XORed with i*13 and one table byte, then reduced by another table byte.
    byte[] arrayOfByte2 = new byte[paramArrayOfByte.length - 2];
    for (int i = 0; i < arrayOfByte2.length; i++) {
      arrayOfByte2[i] = ((byte)(((paramArrayOfByte[i] & 0xFF) ^ i * 13 & 0xFF ^ arrayOfByte1[(i * 7 + 3 & 0xF)] & 0xFF) - (arrayOfByte1[(i & 0xF)] & 0xFF) & 0xFF));
    }

    int j = 0;
    for (int k = 0; k < arrayOfByte2.length; k++) {
      // Rolling hash times 31, cut to 16 bits so it can be compared with the two checksum bytes.
      j = j * 31 + (arrayOfByte2[k] & 0xFF) & 0xFFFF;
    }
    if (j != ((paramArrayOfByte[(paramArrayOfByte.length - 2)] & 0xFF) << 8 | paramArrayOfByte[(paramArrayOfByte.length - 1)] & 0xFF)) {
      return "";
    }
    try {
      return new String(arrayOfByte2, 0, arrayOfByte2.length, "UTF-8");
    } catch (Exception localException) {}return ""; } 

  public MessageEntry() {}

  static
  {
     if (pointerXA != pointerXA) {
       ;
     }
     initDecodedText();
    initConstants();
  }
}
