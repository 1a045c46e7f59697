package app.game;

/**
 * Plain holder pairing a title and a value string with an integer index.
 */
public final class Record
{
  public String title;
  public String value;
  public int index;
}
