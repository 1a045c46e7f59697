/*
 * Offset and duration of one animation frame; AnimationState.currentDuration reads the duration.
 */
package app.game;

public final class FrameEntry {
    public int offsetX;
    public int offsetY;
    public int duration;
}
