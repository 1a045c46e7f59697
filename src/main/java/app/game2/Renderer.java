/*
 * Declares only abstract hooks that subclasses implement to draw onto an LCDUI Graphics; no state
 * or call order is enforced here.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

public abstract class Renderer {
    protected abstract void setViewport(int topMargin, int screenHeight);

    protected abstract void resetState();

    protected abstract void render(Graphics graphics);

    protected abstract void moveTo(int x, int y);

    protected abstract void scrollBy(int dx, int dy);

    protected abstract void setPage(int page);

    protected abstract void setMode(int mode);
}
