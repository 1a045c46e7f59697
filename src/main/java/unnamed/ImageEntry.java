/*
 * Cache slot for an Image, stamped with its creation time; last access starts at zero.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageEntry {
  public long createdTime;
  public Image image;
  public long lastAccessTime;

  public ImageEntry() {
    image = null;
    lastAccessTime = 0L;
    createdTime = System.currentTimeMillis();
  }
}
