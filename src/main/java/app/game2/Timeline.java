/*
 * Groups codes, keyframes and bounds with a construction-time stamp and zero offset.
 */
package app.game2;

public final class Timeline
{
  public long createdAt = System.currentTimeMillis(); // creation timestamp
  public long offset = 0;
  public short[]  codes;
  public MeshData[] keyframes;
  public Bounds[] bounds;
}
