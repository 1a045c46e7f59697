/*
 * Pairs an Image with a long timestamp, both set by callers.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class CachedImage
{
    public Image image;
    public long timestamp;

    public CachedImage()
    {
    }
}
