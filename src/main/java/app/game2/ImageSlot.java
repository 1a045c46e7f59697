package app.game2;

import javax.microedition.lcdui.Image;

/**
 * An image paired with a long value.
 */
public final class ImageSlot
{
  public long  position;
  public Image image;
}
