/*
 * Data holder for a frame: label, kind, three part indexes and label grid.
 */
package app.game;

public final class FrameDef {

    public String label;
    public int kind;
    public int partIndex1;
    public int partIndex2;
    public int partIndex3;
    public String[][] labelGrid;
}
