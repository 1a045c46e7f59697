/*
 * Plain holder for a tile's frame index, kind code and state code.
 */
package app.game;

public final class Tile2 {
	public short frameIndex;
	public byte kindCode;

	public byte stateCode;
}
