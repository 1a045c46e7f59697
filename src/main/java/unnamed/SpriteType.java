/*
 * Plain record of a sprite type: its id, name, tier, tags, spawn limit and the GameObject
 * instances made from it.
 */
package unnamed;

public final class SpriteType {
	public int typeId;
	public String name;
	public byte tier;
	public int instanceCount;
	public String[] tags;
	public int spawnLimit;
	public GameObject[] instances;
}
