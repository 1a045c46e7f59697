package app.game2;

public final class ResourceInfo {
    public String name;
    public int kind;
}
