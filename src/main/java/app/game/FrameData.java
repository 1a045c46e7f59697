/*
 * Plain data holder: a byte array and two short arrays of x and y offsets.
 */
package app.game;

public final class FrameData
{
  public byte[] data;
  public short[] xOffsets;
  public short[] yOffsets;
}
