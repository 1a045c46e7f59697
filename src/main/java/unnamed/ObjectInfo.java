/*
 * Plain pair of a kind code and a name template; FrameEntry2.getKey reads both to build its key.
 */
package unnamed;

public final class ObjectInfo {
	public int kind;
	public String name;
}
