/*
 * Plain record of one frame's offsets and width; Animator.getFrameWidth reads width.
 */
package unnamed;

public final class FrameEntry {
    public int offsetX;
    public int offsetY;
    public int width;
}
