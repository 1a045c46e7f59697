/*
 * Gives one animation frame's height and its x and y draw offsets.
 */
package app.game2;

public final class FrameRect {
  public int height;
  public int offsetX;
  public int offsetY;
}
