/*
 * Pairs an Image with a last-access timestamp that starts at zero.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Texture {

    public Image image;

    public long lastAccessTime = 0;

    // Constructors
    public Texture() {
    }
}
