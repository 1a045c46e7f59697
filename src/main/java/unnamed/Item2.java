/*
 * A bare record pairing a short id with a kind byte and a count byte.
 */
package unnamed;

public final class Item2 {

	public short id;

	public byte kind;

	public byte count;

}
