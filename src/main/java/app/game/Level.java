package app.game;

/**
 * A quest's definition (Task.level): its name, its id on the server (difficulty), the number of
 * steps it has (spawnCount) and those steps (actors), each with the player level it needs.
 * Filled from server data; no version of this class stands in the tree.
 */
public final class Level {
    public String name;
    public int difficulty;
    public int spawnCount;
    public ItemDef[] actors;
}
