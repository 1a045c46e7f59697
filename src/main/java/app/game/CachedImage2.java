/*
 * Pairs an image with its creation time, set in the constructor, and a last-access time.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class CachedImage2 {
    public Image image = null;
    public long lastAccessTime = 0L;
    public long loadTime;

    public CachedImage2() {
        this.loadTime = System.currentTimeMillis();
    }
}
