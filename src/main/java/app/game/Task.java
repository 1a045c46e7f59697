/*
 * Mutable record of one task's progress, limit, priority, texts, item index and type. The
 * constructor sets every field once; callers then read and write the fields directly.
 */
package app.game;

public final class Task {
    /**
     * The byte priority is widened to int when stored.
     */
    public Task(byte priority, int progress, int maxProgress, String name, String detail, int itemIndex, int type) {
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.priority = priority;
        this.name = name;
        this.detail = detail;
        this.itemIndex = itemIndex;
        this.type = type;
    }

    public int progress;
    public int maxProgress;
    public int priority;
    public String name;
    public String detail;

    public int itemIndex;
    public int type;
}
