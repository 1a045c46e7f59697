/*
 * FrameEntry records indexed by AnimationState.frameIndex, with a separate count field.
 */
package app.game;

public final class FrameTable {
    public FrameEntry[] entries;
    public int entryCount;
}
