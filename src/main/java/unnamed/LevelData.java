/*
 * Container for a level's tile codes, entities and bounds; construction stamps startTime in
 * milliseconds and zeroes elapsedTime.
 */
package unnamed;

public final class LevelData {

    public short[] tileCodes;

    public AnimFrame[] entities;

    public Bounds[] bounds;

    public long startTime;

    public long elapsedTime;

    // Constructors
    public LevelData() {
        this.startTime = System.currentTimeMillis();
        this.elapsedTime = 0;
    }
}
