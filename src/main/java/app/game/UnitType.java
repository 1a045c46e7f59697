package app.game;

/**
 * The kind an Effect2 belongs to (Effect2.level): its name, the image drawn for it and its count of steps with
 * their thresholds. id and type are the values callers match an Effect2's kind by.
 */
public final class UnitType {
    public String name;
    public int count;
    public int imageId;
    public int id;
    public int type;
    public ItemDef[] thresholds;
}
