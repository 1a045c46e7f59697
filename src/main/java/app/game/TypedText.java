/*
 * Pairs a text string with a byte type code, both set at construction.
 */
package app.game;

public final class TypedText
{
  public String text;
  public byte type;

  public TypedText(String str, byte msgType)
  {
    text = str;
    type = msgType;
  }
}
