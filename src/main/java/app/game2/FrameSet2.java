package app.game2;

public final class FrameSet2 {
    public FrameData[] normalFrames;
    public FrameData[] flippedFrames;
    public int kind;
}
