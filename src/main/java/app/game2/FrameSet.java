/*
 * Groups frame rectangles; Animation indexes rects by its current frame number.
 */
package app.game2;

public final class FrameSet {
  public int count;
  public FrameRect[] rects;
}
