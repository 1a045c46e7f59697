package app.game;

public final class Record2 {
    public String name;
    public Level[] items;
    public int count;
}
