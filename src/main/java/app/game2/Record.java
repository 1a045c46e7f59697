package app.game2;

/**
 * A text record with a label, a count and a text block.
 */
public final class Record
{
  public String label;
  public int count;
  public String text;
}
