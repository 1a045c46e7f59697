/*
 * Per-type data that TileActor reads: three part-table indices, a kind code, and label text.
 */
package app.game2;

public final class SpriteInfo
{
    public int partIndexA;
    public int partIndexC;
    public int kind;
    public int partIndexB;
    public String imageKey;
    public String[][] tableNames;
}
