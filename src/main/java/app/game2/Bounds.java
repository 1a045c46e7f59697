/*
 * Plain holder for a rectangle's four edges, with no ordering checks.
 */
package app.game2;

public final class Bounds {
  public int left;
  public int top;
  public int right;
  public int bottom;
}
