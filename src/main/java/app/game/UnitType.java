package app.game;

/**
 * The kind an Effect2 belongs to (Effect2.level): its name and labels, the image drawn for it, and the
 * Effect2 objects of that kind. id and type are the values callers match an Effect2's kind by.
 */
public final class UnitType {
    public String name;
    public int count;
    public int spawnDelay;
    public int imageId;
    public Effect2[] units;
    public String[] labels;
    public byte layer;
    public int id;
    public int type;
    public ItemDef[] thresholds;
}
