/*
 * Plain record of an id, a level byte and a flags byte, stored in EntryTable's entries array.
 */
package app.game2;

public final class Slot {
    public short id;
    public byte level;
    public byte flags;
}
