/*
 * Groups segments, layers and indices with two timestamps. The constructor zeroes startTime and
 * stamps lastUpdate with the current clock.
 */
package app.game;

public final class Scene
{
    public Bounds[] segments;
    public long startTime;
    public FrameData[] layers;
    public short[] indices;
    public long lastUpdate;
    
    public Scene()
    {
        startTime = 0L;
        lastUpdate = System.currentTimeMillis();
    }
}
