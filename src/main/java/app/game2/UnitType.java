package app.game2;

public final class UnitType {
    public String name;
    public int count;
    public int spawnDelay;
    public int imageId;
    public Unit2[] units;
    public String[] labels;
    public byte layer;
}
