package app.game;

/**
 * The kind an Effect2 belongs to (Effect2.level), and the element of Record2.items: its name, the
 * image drawn for it and its count of steps. id, type and thresholds (what each step needs) are the
 * values app.game callers read of it.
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
