/*
 * Holds an animation's target, owner, loop flag and frame position, and reports the width of the
 * frame entry at frameIndex in its frame table.
 */
package unnamed;

public final class Animator {
    public GameEntity target;
    public Unit owner;
    public boolean looping;
    public int frameIndex;
    public FrameTable frameTable;


    private static int guard;

    /**
     * @return frame width
     */
    public final int getFrameWidth() {
        if (guard != guard) {
            int guard = Animator.guard;
        }
        return this.frameTable.entries[this.frameIndex].width;
    }
}
