/*
 * Abstract base that leaves positioning, selection, scrolling, input and painting with an LCDUI
 * Graphics to subclasses; it holds no state and fixes no call order.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public abstract class SceneBase {
   protected abstract void setOffset(int x, int y);

   protected abstract void reset();

   protected abstract void selectItem(int index);

   protected abstract void scrollBy(int dx, int dy);

   protected abstract void paint(Graphics g);

   protected abstract void handlePress(int x, int y);

   protected abstract void setIndex(int index);
}
