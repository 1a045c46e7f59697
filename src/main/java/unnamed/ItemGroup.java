package unnamed;

/**
 * Plain holder for a label, an array of SpriteType and an item count.
 */
public final class ItemGroup {
  public int itemCount;
  public SpriteType[] items;
  public String label;
}
