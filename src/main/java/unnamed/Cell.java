/*
 * Holds a mutable grid position: row and column, plus an optional depth.
 */
package unnamed;

public final class Cell {
  public int column;
  public int depth;
  public int row;

  public Cell(int row, int column, int depth) {
    this.row = row;
    this.column = column;
    this.depth = depth;
  }

  /**
   * The two-argument form leaves depth at its default of zero.
   */
  public Cell(int row, int column) {
    this.row = row;
    this.column = column;
  }
}
