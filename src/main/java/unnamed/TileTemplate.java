package unnamed;

/**
 * Template definition for {@link TileSprite} map entities.
 */
public final class TileTemplate {

    /** Text drawn above the sprite. */
    public String label;

    /** Kind compared against game state to pick effects and special drawing. */
    public int kind;

    public String[][] labels;

    /** Item bank indices of the three layers that make up the composite sprite. */
    public int firstSheet;
    public int secondSheet;
    public int thirdSheet;
}
