/*
 * Declares the operations a drawing layer must supply: sizing, reset, mode and state changes,
 * relative and absolute moves, and painting onto an LCDUI Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Абстрактный слой отрисовки. */
public abstract class RenderLayer {

    protected abstract void setSize(int width, int height);

    protected abstract void reset();

    protected abstract void setMode(int mode);

    protected abstract void moveBy(int deltaX, int deltaY);

    protected abstract void moveTo(int x, int y);

    protected abstract void paint(Graphics g);

    protected abstract void setState(int state);

}
