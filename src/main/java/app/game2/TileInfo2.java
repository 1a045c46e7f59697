/*
 * Plain holder for a tile's type byte, duration and mode byte.
 */
package app.game2;

public final class TileInfo2 {
  public byte type;
  public int duration;
  public byte mode;
}
