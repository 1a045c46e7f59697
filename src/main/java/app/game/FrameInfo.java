/*
 * Plain data record of one frame's settings, with no behavior of its own.
 */
package app.game;

public final class FrameInfo {
    public byte layer;
    public byte flags;
    public int delay;
    public short id;
    public short kindCode;
}
