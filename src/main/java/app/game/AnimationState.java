/*
 * Tracks which frame of a FrameTable is playing; currentDuration reads that frame's duration, so
 * frameIndex must stay within table.entries.
 */
package app.game;

public final class AnimationState {
    private static int opaqueGuard;
    public FrameTable table;
    public Creature sprite;
    public Unit2 owner;
    public int frameIndex;
    public boolean finished;

    public final int currentDuration() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        return this.table.entries[this.frameIndex].duration;
    }
}
