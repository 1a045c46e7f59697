/*
 * Holds one sprite's animation state: its current frame index, owner, flip flag and frame set.
 * frameHeight returns the height of the rectangle for the current frame.
 */
package app.game2;

public final class Animation {
  public int frame;
  public Actor2 sprite;
  public Player owner;
  public boolean flipped;
  public FrameSet frameSet;

  private static int opaqueFlag;

  public final int frameHeight() {
    if (Animation.opaqueFlag != Animation.opaqueFlag) { int _u = Animation.opaqueFlag; }
    return this.frameSet.rects[this.frame].height;
  }
}
