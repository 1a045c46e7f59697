/*
 * Holds an image with its last-access time and the wall-clock time it was created.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class CachedImage {
	public Image image = null;
	public long lastAccess = 0L;
	public long createdAt;

	public CachedImage() {
		createdAt = System.currentTimeMillis();
	}
}
