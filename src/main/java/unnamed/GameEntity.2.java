/*
 * Builds three static jagged byte tables, frameTables, idleTable and animFrames, and a fresh
 * shared SyncVector, all inside the single static method initTables. Every array length, slot
 * index and stored byte comes from an entry of the static constants array rather than a literal,
 * so the shape and contents of each table depend entirely on those entries; entries 0 through 53
 * are read. The work runs in a fixed order: instance first, then the rows of frameTables, then
 * idleTable, then animFrames. Each table is stored in its field only after all of its rows are
 * built, so a failure partway leaves the earlier fields replaced and the later ones untouched. The
 * per-object field elapsed takes no part in this.
 */
package unnamed;

/**
 * Marked final, so it cannot be extended; all table state below is static and shared by every
 * GameEntity object, and only elapsed belongs to each object.
 */
public final class GameEntity extends ParticleSystem {
   /**
    * Built last by initTables with outer length constants[53]. Apart from five patterned rows near
    * its start, ten eight-entry rows near its end and one row of length constants[4] in its final
    * written slot, its slots hold rows of length constants[1] that receive no writes.
    */
   private static byte[][] animFrames;
   /**
    * Private and never assigned in this class, so it always holds the int default 0; its only use
    * is the self-comparison at the top of initTables.
    */
   private static int guard;
   /**
    * Built first, with outer length constants[0]; it is the only one of the three tables that
    * writes slot constants[53], and its rows vary in length and layout far more than those of the
    * other two.
    */
   private static byte[][] frameTables;
   /**
    * Holds the same eight-entry layout at every written slot from constants[1] through
    * constants[51], each in a separate array, plus one row of length constants[4] with no writes
    * at slot constants[52].
    */
   private static byte[][] idleTable;
   /**
    * Source of every number initTables uses. Entry 0 serves only as the outer length of
    * frameTables; stored byte values come only from entries 1 to 9; element indices inside rows
    * use entries 1 to 10; row lengths use entries 1 to 8 and 11; slot indices use entries 1 to 53.
    * The array needs at least 54 entries, or a read throws ArrayIndexOutOfBoundsException partway
    * through building.
    */
   private static int[] constants;
   /**
    * Public and static, so any code can read or replace it; each initTables call stores a new
    * SyncVector here, and code that kept the previous reference goes on using that older object.
    */
   public static SyncVector instance;
   /**
    * The only per-object field here; initTables is static and never reads or writes it, so each
    * object's value starts at the long default 0L.
    */
   private long elapsed;

   // Creates the shared instance and builds the three static byte tables from the constant pool.
   public static void initTables() {
      // Never true; only reads the field.
      if(guard != guard) {
         // The local copy is discarded at the end of the block and no field changes here, so
         // nothing built below depends on this branch.
         int guardCopy = guard;
      }

      // Replaced before any table work starts, so if a later array store throws, instance already
      // points to the new SyncVector while the three table fields may still hold their earlier
      // arrays.
      instance = new SyncVector();
      // Outer array of frameTables, with length constants[0]. Every slot index used below must be
      // smaller than that length. A slot that no assignment reaches keeps its default null, so
      // code reading frameTables by index may get a null row.
      byte[][] frameRows = new byte[constants[0]][];
      // row2 has length constants[2] and is written at indices constants[1], [4], [5] and [3]. A
      // row of length n only accepts indices 0 to n-1, so constants[2] must be larger than all
      // four values; an index equal to the length throws before frameTables is assigned.
      byte[] row2 = new byte[constants[2]];
      // Each value is narrowed by the (byte) cast, which keeps only the low eight bits: 100 stays
      // 100, 200 becomes -56 and 256 becomes 0. Anything read back from these tables is therefore
      // a signed byte in the range -128 to 127.
      row2[constants[1]] = (byte)constants[3];
      row2[constants[4]] = (byte)constants[2];
      row2[constants[5]] = (byte)constants[6];
      // constants[3] serves here as an element index and elsewhere as the length of rows such as
      // row6 and row15, so its value has to suit both roles at once.
      row2[constants[3]] = (byte)constants[7];
      // Slots are filled strictly top to bottom, so if two constants entries used as slot indices
      // held the same number, the later assignment would replace the earlier row and the first
      // would be lost.
      frameRows[constants[1]] = row2;
      // A row of length constants[4] with no writes, so every element it has is 0. It is its own
      // array, separate from the other empty rows created the same way, so changing one leaves the
      // others untouched.
      frameRows[constants[4]] = new byte[constants[4]];
      // row3 takes eight writes at indices constants[1], [4], [5], [3], [2], [6], [7] and [9], so
      // its length constants[8] must exceed each of those values. The first four writes store
      // constants[5] and the last four store constants[3], giving two runs of equal values in
      // write order.
      byte[] row3 = new byte[constants[8]];
      row3[constants[1]] = (byte)constants[5];
      row3[constants[4]] = (byte)constants[5];
      row3[constants[5]] = (byte)constants[5];
      row3[constants[3]] = (byte)constants[5];
      row3[constants[2]] = (byte)constants[3];
      row3[constants[6]] = (byte)constants[3];
      row3[constants[7]] = (byte)constants[3];
      row3[constants[9]] = (byte)constants[3];
      frameRows[constants[5]] = row3;
      // row4 stores constants[1] at index constants[1] and constants[4] at index constants[4], so
      // each written element holds the byte form of its own index. This index-equals-value layout
      // recurs in row5, row9, row12, row13, row23 and many rows of length constants[3].
      byte[] row4 = new byte[constants[5]];
      row4[constants[1]] = (byte)constants[1];
      row4[constants[4]] = (byte)constants[4];
      frameRows[constants[3]] = row4;
      // row5 is filled exactly like row4 but is a new array, so a later change to frameTables at
      // slot constants[2] does not show up at slot constants[3].
      byte[] row5 = new byte[constants[5]];
      row5[constants[1]] = (byte)constants[1];
      row5[constants[4]] = (byte)constants[4];
      frameRows[constants[2]] = row5;
      // row6 repeats the first three values of row2, constants[3], [2] and [6] at indices
      // constants[1], [4] and [5], without row2's fourth entry; its length constants[3] must
      // exceed each of those three index values.
      byte[] row6 = new byte[constants[3]];
      row6[constants[1]] = (byte)constants[3];
      row6[constants[4]] = (byte)constants[2];
      row6[constants[5]] = (byte)constants[6];
      frameRows[constants[6]] = row6;
      // Slot constants[7] gets an empty row of length constants[4]; the same entry constants[7] is
      // the length of row7 just below, so one entry serves both as a slot index and as a row
      // length.
      frameRows[constants[7]] = new byte[constants[4]];
      // row7 writes six indices in three equal pairs: constants[3] twice, then constants[2] twice,
      // then constants[6] twice. row14 repeats this layout exactly, as a separate array.
      byte[] row7 = new byte[constants[7]];
      row7[constants[1]] = (byte)constants[3];
      row7[constants[4]] = (byte)constants[3];
      row7[constants[5]] = (byte)constants[2];
      row7[constants[3]] = (byte)constants[2];
      row7[constants[2]] = (byte)constants[6];
      row7[constants[6]] = (byte)constants[6];
      frameRows[constants[9]] = row7;
      // Slot constants[8] is empty here, while idleTable puts an eight-entry row at the same slot
      // and animFrames a five-entry one, so equal slot numbers do not mean equal rows across the
      // three tables.
      frameRows[constants[8]] = new byte[constants[4]];
      // row8 matches row6 value for value; the two sit at slots constants[10] and constants[6] and
      // do not share storage.
      byte[] row8 = new byte[constants[3]];
      row8[constants[1]] = (byte)constants[3];
      row8[constants[4]] = (byte)constants[2];
      row8[constants[5]] = (byte)constants[6];
      frameRows[constants[10]] = row8;
      // row9 has five writes, storing the byte form of each index at that index for constants[1],
      // [4], [5], [3] and [2]; its length constants[6] must exceed all five values.
      byte[] row9 = new byte[constants[6]];
      row9[constants[1]] = (byte)constants[1];
      row9[constants[4]] = (byte)constants[4];
      row9[constants[5]] = (byte)constants[5];
      row9[constants[3]] = (byte)constants[3];
      row9[constants[2]] = (byte)constants[2];
      frameRows[constants[11]] = row9;
      // row10 is a third copy of the row6 layout, placed at slot constants[12].
      byte[] row10 = new byte[constants[3]];
      row10[constants[1]] = (byte)constants[3];
      row10[constants[4]] = (byte)constants[2];
      row10[constants[5]] = (byte)constants[6];
      frameRows[constants[12]] = row10;
      // row11 stores constants[2], [6] and [7] at indices constants[1], [4] and [5]: row6's second
      // and third values move one place earlier, with constants[7] as the third value, the same
      // value row2 keeps at index constants[3].
      byte[] row11 = new byte[constants[3]];
      row11[constants[1]] = (byte)constants[2];
      row11[constants[4]] = (byte)constants[6];
      row11[constants[5]] = (byte)constants[7];
      frameRows[constants[13]] = row11;
      // Another empty row, at slot constants[14], with every element 0.
      frameRows[constants[14]] = new byte[constants[4]];
      // row12 and row13 both carry the two-entry index-equals-value layout of row4, at slots
      // constants[15] and constants[16].
      byte[] row12 = new byte[constants[5]];
      row12[constants[1]] = (byte)constants[1];
      row12[constants[4]] = (byte)constants[4];
      frameRows[constants[15]] = row12;
      byte[] row13 = new byte[constants[5]];
      row13[constants[1]] = (byte)constants[1];
      row13[constants[4]] = (byte)constants[4];
      frameRows[constants[16]] = row13;
      // row14 is the six-write pair layout of row7 again, at slot constants[17].
      byte[] row14 = new byte[constants[7]];
      row14[constants[1]] = (byte)constants[3];
      row14[constants[4]] = (byte)constants[3];
      row14[constants[5]] = (byte)constants[2];
      row14[constants[3]] = (byte)constants[2];
      row14[constants[2]] = (byte)constants[6];
      row14[constants[6]] = (byte)constants[6];
      frameRows[constants[17]] = row14;
      // row15 stores constants[1], [4] and [5] at those same indices. This three-entry layout of
      // length constants[3] is the most repeated short row in frameTables, recurring in row16,
      // row18 to row20, row22 and row24 to row28.
      byte[] row15 = new byte[constants[3]];
      row15[constants[1]] = (byte)constants[1];
      row15[constants[4]] = (byte)constants[4];
      row15[constants[5]] = (byte)constants[5];
      frameRows[constants[18]] = row15;
      byte[] row16 = new byte[constants[3]];
      row16[constants[1]] = (byte)constants[1];
      row16[constants[4]] = (byte)constants[4];
      row16[constants[5]] = (byte)constants[5];
      frameRows[constants[19]] = row16;
      // row17 is the only row whose stored values are constants[6], [7], [9] and [8], written at
      // indices constants[1], [4], [5] and [3]; its length constants[2] must exceed those four
      // index values.
      byte[] row17 = new byte[constants[2]];
      row17[constants[1]] = (byte)constants[6];
      row17[constants[4]] = (byte)constants[7];
      row17[constants[5]] = (byte)constants[9];
      row17[constants[3]] = (byte)constants[8];
      frameRows[constants[20]] = row17;
      // row18 through row20 fill three consecutive slot constants, [21] to [23], with the
      // three-entry layout of row15.
      byte[] row18 = new byte[constants[3]];
      row18[constants[1]] = (byte)constants[1];
      row18[constants[4]] = (byte)constants[4];
      row18[constants[5]] = (byte)constants[5];
      frameRows[constants[21]] = row18;
      byte[] row19 = new byte[constants[3]];
      row19[constants[1]] = (byte)constants[1];
      row19[constants[4]] = (byte)constants[4];
      row19[constants[5]] = (byte)constants[5];
      frameRows[constants[22]] = row19;
      byte[] row20 = new byte[constants[3]];
      row20[constants[1]] = (byte)constants[1];
      row20[constants[4]] = (byte)constants[4];
      row20[constants[5]] = (byte)constants[5];
      frameRows[constants[23]] = row20;
      // row21 has the same four entries as row2, index for index, so slots constants[1] and
      // constants[24] start out holding equal but separate rows.
      byte[] row21 = new byte[constants[2]];
      row21[constants[1]] = (byte)constants[3];
      row21[constants[4]] = (byte)constants[2];
      row21[constants[5]] = (byte)constants[6];
      row21[constants[3]] = (byte)constants[7];
      frameRows[constants[24]] = row21;
      // row22 at slot constants[25] uses the row15 layout.
      byte[] row22 = new byte[constants[3]];
      row22[constants[1]] = (byte)constants[1];
      row22[constants[4]] = (byte)constants[4];
      row22[constants[5]] = (byte)constants[5];
      frameRows[constants[25]] = row22;
      // row23 extends the index-equals-value layout to four entries, adding constants[3] at index
      // constants[3], in a row of length constants[2].
      byte[] row23 = new byte[constants[2]];
      row23[constants[1]] = (byte)constants[1];
      row23[constants[4]] = (byte)constants[4];
      row23[constants[5]] = (byte)constants[5];
      row23[constants[3]] = (byte)constants[3];
      frameRows[constants[26]] = row23;
      // row24 to row27 fill slots constants[27] through constants[30] with the row15 layout.
      byte[] row24 = new byte[constants[3]];
      row24[constants[1]] = (byte)constants[1];
      row24[constants[4]] = (byte)constants[4];
      row24[constants[5]] = (byte)constants[5];
      frameRows[constants[27]] = row24;
      byte[] row25 = new byte[constants[3]];
      row25[constants[1]] = (byte)constants[1];
      row25[constants[4]] = (byte)constants[4];
      row25[constants[5]] = (byte)constants[5];
      frameRows[constants[28]] = row25;
      byte[] row26 = new byte[constants[3]];
      row26[constants[1]] = (byte)constants[1];
      row26[constants[4]] = (byte)constants[4];
      row26[constants[5]] = (byte)constants[5];
      frameRows[constants[29]] = row26;
      byte[] row27 = new byte[constants[3]];
      row27[constants[1]] = (byte)constants[1];
      row27[constants[4]] = (byte)constants[4];
      row27[constants[5]] = (byte)constants[5];
      frameRows[constants[30]] = row27;
      // Slots constants[31] to constants[34] each receive their own empty row of length
      // constants[4]; the same four slots in idleTable hold full eight-entry rows.
      frameRows[constants[31]] = new byte[constants[4]];
      frameRows[constants[32]] = new byte[constants[4]];
      frameRows[constants[33]] = new byte[constants[4]];
      frameRows[constants[34]] = new byte[constants[4]];
      // row28 at slot constants[35] is the last use of the row15 layout.
      byte[] row28 = new byte[constants[3]];
      row28[constants[1]] = (byte)constants[1];
      row28[constants[4]] = (byte)constants[4];
      row28[constants[5]] = (byte)constants[5];
      frameRows[constants[35]] = row28;
      // Two more empty rows, at slots constants[36] and constants[37].
      frameRows[constants[36]] = new byte[constants[4]];
      frameRows[constants[37]] = new byte[constants[4]];
      // row29 is the first six writes of the eight-entry layout that follows: constants[1], [4]
      // and [5] each stored twice, at indices constants[1], [4], [5], [3], [2] and [6], in a row
      // of length constants[7].
      byte[] row29 = new byte[constants[7]];
      row29[constants[1]] = (byte)constants[1];
      row29[constants[4]] = (byte)constants[1];
      row29[constants[5]] = (byte)constants[4];
      row29[constants[3]] = (byte)constants[4];
      row29[constants[2]] = (byte)constants[5];
      row29[constants[6]] = (byte)constants[5];
      frameRows[constants[38]] = row29;
      // row30 continues the same paired layout to ten writes, adding constants[3] twice and
      // constants[2] twice at indices constants[7], [9], [8] and [10]. Its length constants[11]
      // must exceed all ten index values, and it is the only row built with that length.
      byte[] row30 = new byte[constants[11]];
      row30[constants[1]] = (byte)constants[1];
      row30[constants[4]] = (byte)constants[1];
      row30[constants[5]] = (byte)constants[4];
      row30[constants[3]] = (byte)constants[4];
      row30[constants[2]] = (byte)constants[5];
      row30[constants[6]] = (byte)constants[5];
      row30[constants[7]] = (byte)constants[3];
      row30[constants[9]] = (byte)constants[3];
      row30[constants[8]] = (byte)constants[2];
      row30[constants[10]] = (byte)constants[2];
      frameRows[constants[39]] = row30;
      // row31 opens a run of twelve identical eight-entry rows, row31 to row42, at slots
      // constants[40] through constants[51]: constants[1], [4], [5] and [3] each stored twice.
      // idleTable holds the same layout at these slots, and animFrames does too from constants[42]
      // onward.
      byte[] row31 = new byte[constants[8]];
      row31[constants[1]] = (byte)constants[1];
      row31[constants[4]] = (byte)constants[1];
      row31[constants[5]] = (byte)constants[4];
      row31[constants[3]] = (byte)constants[4];
      row31[constants[2]] = (byte)constants[5];
      row31[constants[6]] = (byte)constants[5];
      row31[constants[7]] = (byte)constants[3];
      row31[constants[9]] = (byte)constants[3];
      frameRows[constants[40]] = row31;
      byte[] row32 = new byte[constants[8]];
      row32[constants[1]] = (byte)constants[1];
      row32[constants[4]] = (byte)constants[1];
      row32[constants[5]] = (byte)constants[4];
      row32[constants[3]] = (byte)constants[4];
      row32[constants[2]] = (byte)constants[5];
      row32[constants[6]] = (byte)constants[5];
      row32[constants[7]] = (byte)constants[3];
      row32[constants[9]] = (byte)constants[3];
      frameRows[constants[41]] = row32;
      byte[] row33 = new byte[constants[8]];
      row33[constants[1]] = (byte)constants[1];
      row33[constants[4]] = (byte)constants[1];
      row33[constants[5]] = (byte)constants[4];
      row33[constants[3]] = (byte)constants[4];
      row33[constants[2]] = (byte)constants[5];
      row33[constants[6]] = (byte)constants[5];
      row33[constants[7]] = (byte)constants[3];
      row33[constants[9]] = (byte)constants[3];
      frameRows[constants[42]] = row33;
      byte[] row34 = new byte[constants[8]];
      row34[constants[1]] = (byte)constants[1];
      row34[constants[4]] = (byte)constants[1];
      row34[constants[5]] = (byte)constants[4];
      row34[constants[3]] = (byte)constants[4];
      row34[constants[2]] = (byte)constants[5];
      row34[constants[6]] = (byte)constants[5];
      row34[constants[7]] = (byte)constants[3];
      row34[constants[9]] = (byte)constants[3];
      frameRows[constants[43]] = row34;
      byte[] row35 = new byte[constants[8]];
      row35[constants[1]] = (byte)constants[1];
      row35[constants[4]] = (byte)constants[1];
      row35[constants[5]] = (byte)constants[4];
      row35[constants[3]] = (byte)constants[4];
      row35[constants[2]] = (byte)constants[5];
      row35[constants[6]] = (byte)constants[5];
      row35[constants[7]] = (byte)constants[3];
      row35[constants[9]] = (byte)constants[3];
      frameRows[constants[44]] = row35;
      byte[] row36 = new byte[constants[8]];
      row36[constants[1]] = (byte)constants[1];
      row36[constants[4]] = (byte)constants[1];
      row36[constants[5]] = (byte)constants[4];
      row36[constants[3]] = (byte)constants[4];
      row36[constants[2]] = (byte)constants[5];
      row36[constants[6]] = (byte)constants[5];
      row36[constants[7]] = (byte)constants[3];
      row36[constants[9]] = (byte)constants[3];
      frameRows[constants[45]] = row36;
      // Each of these twelve rows is built with its own new byte[constants[8]], so writing into
      // one slot of frameTables never changes another slot, nor the matching slot in idleTable or
      // animFrames.
      byte[] row37 = new byte[constants[8]];
      row37[constants[1]] = (byte)constants[1];
      row37[constants[4]] = (byte)constants[1];
      row37[constants[5]] = (byte)constants[4];
      row37[constants[3]] = (byte)constants[4];
      row37[constants[2]] = (byte)constants[5];
      row37[constants[6]] = (byte)constants[5];
      row37[constants[7]] = (byte)constants[3];
      row37[constants[9]] = (byte)constants[3];
      frameRows[constants[46]] = row37;
      byte[] row38 = new byte[constants[8]];
      row38[constants[1]] = (byte)constants[1];
      row38[constants[4]] = (byte)constants[1];
      row38[constants[5]] = (byte)constants[4];
      row38[constants[3]] = (byte)constants[4];
      row38[constants[2]] = (byte)constants[5];
      row38[constants[6]] = (byte)constants[5];
      row38[constants[7]] = (byte)constants[3];
      row38[constants[9]] = (byte)constants[3];
      frameRows[constants[47]] = row38;
      byte[] row39 = new byte[constants[8]];
      row39[constants[1]] = (byte)constants[1];
      row39[constants[4]] = (byte)constants[1];
      row39[constants[5]] = (byte)constants[4];
      row39[constants[3]] = (byte)constants[4];
      row39[constants[2]] = (byte)constants[5];
      row39[constants[6]] = (byte)constants[5];
      row39[constants[7]] = (byte)constants[3];
      row39[constants[9]] = (byte)constants[3];
      frameRows[constants[48]] = row39;
      byte[] row40 = new byte[constants[8]];
      row40[constants[1]] = (byte)constants[1];
      row40[constants[4]] = (byte)constants[1];
      row40[constants[5]] = (byte)constants[4];
      row40[constants[3]] = (byte)constants[4];
      row40[constants[2]] = (byte)constants[5];
      row40[constants[6]] = (byte)constants[5];
      row40[constants[7]] = (byte)constants[3];
      row40[constants[9]] = (byte)constants[3];
      frameRows[constants[49]] = row40;
      byte[] row41 = new byte[constants[8]];
      row41[constants[1]] = (byte)constants[1];
      row41[constants[4]] = (byte)constants[1];
      row41[constants[5]] = (byte)constants[4];
      row41[constants[3]] = (byte)constants[4];
      row41[constants[2]] = (byte)constants[5];
      row41[constants[6]] = (byte)constants[5];
      row41[constants[7]] = (byte)constants[3];
      row41[constants[9]] = (byte)constants[3];
      frameRows[constants[50]] = row41;
      byte[] row42 = new byte[constants[8]];
      row42[constants[1]] = (byte)constants[1];
      row42[constants[4]] = (byte)constants[1];
      row42[constants[5]] = (byte)constants[4];
      row42[constants[3]] = (byte)constants[4];
      row42[constants[2]] = (byte)constants[5];
      row42[constants[6]] = (byte)constants[5];
      row42[constants[7]] = (byte)constants[3];
      row42[constants[9]] = (byte)constants[3];
      frameRows[constants[51]] = row42;
      // row43 and row44 return to the two-entry index-equals-value layout. row44 fills slot
      // constants[53], which idleTable and animFrames never write, because their outer length is
      // constants[53] itself and that index would be out of range.
      byte[] row43 = new byte[constants[5]];
      row43[constants[1]] = (byte)constants[1];
      row43[constants[4]] = (byte)constants[4];
      frameRows[constants[52]] = row43;
      byte[] row44 = new byte[constants[5]];
      row44[constants[1]] = (byte)constants[1];
      row44[constants[4]] = (byte)constants[4];
      frameRows[constants[53]] = row44;
      // Assigned only once every row above exists, so this thread never publishes a half-filled
      // frameTables. If anything below throws, frameTables keeps this new array while idleTable
      // and animFrames keep whatever they held before.
      frameTables = frameRows;
      // Outer array of idleTable, sized by constants[53]; every slot constant written below,
      // constants[1] through constants[52], must hold a value smaller than constants[53].
      byte[][] idleRows = new byte[constants[53]][];
      // row46 has the same eight-entry layout as row31 in frameTables, and every idleTable slot
      // from constants[1] through constants[51] receives this layout in its own freshly created
      // array.
      byte[] row46 = new byte[constants[8]];
      row46[constants[1]] = (byte)constants[1];
      row46[constants[4]] = (byte)constants[1];
      row46[constants[5]] = (byte)constants[4];
      row46[constants[3]] = (byte)constants[4];
      row46[constants[2]] = (byte)constants[5];
      row46[constants[6]] = (byte)constants[5];
      row46[constants[7]] = (byte)constants[3];
      row46[constants[9]] = (byte)constants[3];
      // Slots are visited as constants[1], [4], [5], [3], [2], [6], [7], [9], [8], the same order
      // of index constants that each eight-entry row uses for its own elements.
      idleRows[constants[1]] = row46;
      byte[] row47 = new byte[constants[8]];
      row47[constants[1]] = (byte)constants[1];
      row47[constants[4]] = (byte)constants[1];
      row47[constants[5]] = (byte)constants[4];
      row47[constants[3]] = (byte)constants[4];
      row47[constants[2]] = (byte)constants[5];
      row47[constants[6]] = (byte)constants[5];
      row47[constants[7]] = (byte)constants[3];
      row47[constants[9]] = (byte)constants[3];
      // No row in idleTable is taken from frameTables, even where the contents match, so the two
      // tables can be changed independently of each other.
      idleRows[constants[4]] = row47;
      byte[] row48 = new byte[constants[8]];
      row48[constants[1]] = (byte)constants[1];
      row48[constants[4]] = (byte)constants[1];
      row48[constants[5]] = (byte)constants[4];
      row48[constants[3]] = (byte)constants[4];
      row48[constants[2]] = (byte)constants[5];
      row48[constants[6]] = (byte)constants[5];
      row48[constants[7]] = (byte)constants[3];
      row48[constants[9]] = (byte)constants[3];
      // At slot constants[5], frameTables holds row3, four of constants[5] then four of
      // constants[3], while idleTable holds the paired layout; both rows have length constants[8]
      // but different contents.
      idleRows[constants[5]] = row48;
      byte[] row49 = new byte[constants[8]];
      row49[constants[1]] = (byte)constants[1];
      row49[constants[4]] = (byte)constants[1];
      row49[constants[5]] = (byte)constants[4];
      row49[constants[3]] = (byte)constants[4];
      row49[constants[2]] = (byte)constants[5];
      row49[constants[6]] = (byte)constants[5];
      row49[constants[7]] = (byte)constants[3];
      row49[constants[9]] = (byte)constants[3];
      idleRows[constants[3]] = row49;
      byte[] row50 = new byte[constants[8]];
      row50[constants[1]] = (byte)constants[1];
      row50[constants[4]] = (byte)constants[1];
      row50[constants[5]] = (byte)constants[4];
      row50[constants[3]] = (byte)constants[4];
      row50[constants[2]] = (byte)constants[5];
      row50[constants[6]] = (byte)constants[5];
      row50[constants[7]] = (byte)constants[3];
      row50[constants[9]] = (byte)constants[3];
      idleRows[constants[2]] = row50;
      byte[] row51 = new byte[constants[8]];
      row51[constants[1]] = (byte)constants[1];
      row51[constants[4]] = (byte)constants[1];
      row51[constants[5]] = (byte)constants[4];
      row51[constants[3]] = (byte)constants[4];
      row51[constants[2]] = (byte)constants[5];
      row51[constants[6]] = (byte)constants[5];
      row51[constants[7]] = (byte)constants[3];
      row51[constants[9]] = (byte)constants[3];
      idleRows[constants[6]] = row51;
      byte[] row52 = new byte[constants[8]];
      row52[constants[1]] = (byte)constants[1];
      row52[constants[4]] = (byte)constants[1];
      row52[constants[5]] = (byte)constants[4];
      row52[constants[3]] = (byte)constants[4];
      row52[constants[2]] = (byte)constants[5];
      row52[constants[6]] = (byte)constants[5];
      row52[constants[7]] = (byte)constants[3];
      row52[constants[9]] = (byte)constants[3];
      // All 51 patterned rows here use the length constants[8], so a larger value in that entry
      // lengthens every one of them while the eight written positions stay the same; the extra
      // elements stay 0.
      idleRows[constants[7]] = row52;
      byte[] row53 = new byte[constants[8]];
      row53[constants[1]] = (byte)constants[1];
      row53[constants[4]] = (byte)constants[1];
      row53[constants[5]] = (byte)constants[4];
      row53[constants[3]] = (byte)constants[4];
      row53[constants[2]] = (byte)constants[5];
      row53[constants[6]] = (byte)constants[5];
      row53[constants[7]] = (byte)constants[3];
      row53[constants[9]] = (byte)constants[3];
      idleRows[constants[9]] = row53;
      byte[] row54 = new byte[constants[8]];
      row54[constants[1]] = (byte)constants[1];
      row54[constants[4]] = (byte)constants[1];
      row54[constants[5]] = (byte)constants[4];
      row54[constants[3]] = (byte)constants[4];
      row54[constants[2]] = (byte)constants[5];
      row54[constants[6]] = (byte)constants[5];
      row54[constants[7]] = (byte)constants[3];
      row54[constants[9]] = (byte)constants[3];
      idleRows[constants[8]] = row54;
      byte[] row55 = new byte[constants[8]];
      row55[constants[1]] = (byte)constants[1];
      row55[constants[4]] = (byte)constants[1];
      row55[constants[5]] = (byte)constants[4];
      row55[constants[3]] = (byte)constants[4];
      row55[constants[2]] = (byte)constants[5];
      row55[constants[6]] = (byte)constants[5];
      row55[constants[7]] = (byte)constants[3];
      row55[constants[9]] = (byte)constants[3];
      // From slot constants[10] on, the slot index constants run one by one in ascending order
      // through constants[51], one eight-entry row each.
      idleRows[constants[10]] = row55;
      byte[] row56 = new byte[constants[8]];
      row56[constants[1]] = (byte)constants[1];
      row56[constants[4]] = (byte)constants[1];
      row56[constants[5]] = (byte)constants[4];
      row56[constants[3]] = (byte)constants[4];
      row56[constants[2]] = (byte)constants[5];
      row56[constants[6]] = (byte)constants[5];
      row56[constants[7]] = (byte)constants[3];
      row56[constants[9]] = (byte)constants[3];
      idleRows[constants[11]] = row56;
      byte[] row57 = new byte[constants[8]];
      row57[constants[1]] = (byte)constants[1];
      row57[constants[4]] = (byte)constants[1];
      row57[constants[5]] = (byte)constants[4];
      row57[constants[3]] = (byte)constants[4];
      row57[constants[2]] = (byte)constants[5];
      row57[constants[6]] = (byte)constants[5];
      row57[constants[7]] = (byte)constants[3];
      row57[constants[9]] = (byte)constants[3];
      idleRows[constants[12]] = row57;
      byte[] row58 = new byte[constants[8]];
      row58[constants[1]] = (byte)constants[1];
      row58[constants[4]] = (byte)constants[1];
      row58[constants[5]] = (byte)constants[4];
      row58[constants[3]] = (byte)constants[4];
      row58[constants[2]] = (byte)constants[5];
      row58[constants[6]] = (byte)constants[5];
      row58[constants[7]] = (byte)constants[3];
      row58[constants[9]] = (byte)constants[3];
      idleRows[constants[13]] = row58;
      byte[] row59 = new byte[constants[8]];
      row59[constants[1]] = (byte)constants[1];
      row59[constants[4]] = (byte)constants[1];
      row59[constants[5]] = (byte)constants[4];
      row59[constants[3]] = (byte)constants[4];
      row59[constants[2]] = (byte)constants[5];
      row59[constants[6]] = (byte)constants[5];
      row59[constants[7]] = (byte)constants[3];
      row59[constants[9]] = (byte)constants[3];
      idleRows[constants[14]] = row59;
      byte[] row60 = new byte[constants[8]];
      row60[constants[1]] = (byte)constants[1];
      row60[constants[4]] = (byte)constants[1];
      row60[constants[5]] = (byte)constants[4];
      row60[constants[3]] = (byte)constants[4];
      row60[constants[2]] = (byte)constants[5];
      row60[constants[6]] = (byte)constants[5];
      row60[constants[7]] = (byte)constants[3];
      row60[constants[9]] = (byte)constants[3];
      idleRows[constants[15]] = row60;
      byte[] row61 = new byte[constants[8]];
      row61[constants[1]] = (byte)constants[1];
      row61[constants[4]] = (byte)constants[1];
      row61[constants[5]] = (byte)constants[4];
      row61[constants[3]] = (byte)constants[4];
      row61[constants[2]] = (byte)constants[5];
      row61[constants[6]] = (byte)constants[5];
      row61[constants[7]] = (byte)constants[3];
      row61[constants[9]] = (byte)constants[3];
      idleRows[constants[16]] = row61;
      byte[] row62 = new byte[constants[8]];
      row62[constants[1]] = (byte)constants[1];
      row62[constants[4]] = (byte)constants[1];
      row62[constants[5]] = (byte)constants[4];
      row62[constants[3]] = (byte)constants[4];
      row62[constants[2]] = (byte)constants[5];
      row62[constants[6]] = (byte)constants[5];
      row62[constants[7]] = (byte)constants[3];
      row62[constants[9]] = (byte)constants[3];
      idleRows[constants[17]] = row62;
      byte[] row63 = new byte[constants[8]];
      row63[constants[1]] = (byte)constants[1];
      row63[constants[4]] = (byte)constants[1];
      row63[constants[5]] = (byte)constants[4];
      row63[constants[3]] = (byte)constants[4];
      row63[constants[2]] = (byte)constants[5];
      row63[constants[6]] = (byte)constants[5];
      row63[constants[7]] = (byte)constants[3];
      row63[constants[9]] = (byte)constants[3];
      idleRows[constants[18]] = row63;
      byte[] row64 = new byte[constants[8]];
      row64[constants[1]] = (byte)constants[1];
      row64[constants[4]] = (byte)constants[1];
      row64[constants[5]] = (byte)constants[4];
      row64[constants[3]] = (byte)constants[4];
      row64[constants[2]] = (byte)constants[5];
      row64[constants[6]] = (byte)constants[5];
      row64[constants[7]] = (byte)constants[3];
      row64[constants[9]] = (byte)constants[3];
      idleRows[constants[19]] = row64;
      byte[] row65 = new byte[constants[8]];
      row65[constants[1]] = (byte)constants[1];
      row65[constants[4]] = (byte)constants[1];
      row65[constants[5]] = (byte)constants[4];
      row65[constants[3]] = (byte)constants[4];
      row65[constants[2]] = (byte)constants[5];
      row65[constants[6]] = (byte)constants[5];
      row65[constants[7]] = (byte)constants[3];
      row65[constants[9]] = (byte)constants[3];
      // Like every row in this method, row65 is filled entirely through constants lookups, so
      // changing one constants entry changes every row that reads it, in all three tables at once.
      idleRows[constants[20]] = row65;
      byte[] row66 = new byte[constants[8]];
      row66[constants[1]] = (byte)constants[1];
      row66[constants[4]] = (byte)constants[1];
      row66[constants[5]] = (byte)constants[4];
      row66[constants[3]] = (byte)constants[4];
      row66[constants[2]] = (byte)constants[5];
      row66[constants[6]] = (byte)constants[5];
      row66[constants[7]] = (byte)constants[3];
      row66[constants[9]] = (byte)constants[3];
      idleRows[constants[21]] = row66;
      byte[] row67 = new byte[constants[8]];
      row67[constants[1]] = (byte)constants[1];
      row67[constants[4]] = (byte)constants[1];
      row67[constants[5]] = (byte)constants[4];
      row67[constants[3]] = (byte)constants[4];
      row67[constants[2]] = (byte)constants[5];
      row67[constants[6]] = (byte)constants[5];
      row67[constants[7]] = (byte)constants[3];
      row67[constants[9]] = (byte)constants[3];
      idleRows[constants[22]] = row67;
      byte[] row68 = new byte[constants[8]];
      row68[constants[1]] = (byte)constants[1];
      row68[constants[4]] = (byte)constants[1];
      row68[constants[5]] = (byte)constants[4];
      row68[constants[3]] = (byte)constants[4];
      row68[constants[2]] = (byte)constants[5];
      row68[constants[6]] = (byte)constants[5];
      row68[constants[7]] = (byte)constants[3];
      row68[constants[9]] = (byte)constants[3];
      idleRows[constants[23]] = row68;
      byte[] row69 = new byte[constants[8]];
      row69[constants[1]] = (byte)constants[1];
      row69[constants[4]] = (byte)constants[1];
      row69[constants[5]] = (byte)constants[4];
      row69[constants[3]] = (byte)constants[4];
      row69[constants[2]] = (byte)constants[5];
      row69[constants[6]] = (byte)constants[5];
      row69[constants[7]] = (byte)constants[3];
      row69[constants[9]] = (byte)constants[3];
      idleRows[constants[24]] = row69;
      byte[] row70 = new byte[constants[8]];
      row70[constants[1]] = (byte)constants[1];
      row70[constants[4]] = (byte)constants[1];
      row70[constants[5]] = (byte)constants[4];
      row70[constants[3]] = (byte)constants[4];
      row70[constants[2]] = (byte)constants[5];
      row70[constants[6]] = (byte)constants[5];
      row70[constants[7]] = (byte)constants[3];
      row70[constants[9]] = (byte)constants[3];
      idleRows[constants[25]] = row70;
      byte[] row71 = new byte[constants[8]];
      row71[constants[1]] = (byte)constants[1];
      row71[constants[4]] = (byte)constants[1];
      row71[constants[5]] = (byte)constants[4];
      row71[constants[3]] = (byte)constants[4];
      row71[constants[2]] = (byte)constants[5];
      row71[constants[6]] = (byte)constants[5];
      row71[constants[7]] = (byte)constants[3];
      row71[constants[9]] = (byte)constants[3];
      idleRows[constants[26]] = row71;
      byte[] row72 = new byte[constants[8]];
      row72[constants[1]] = (byte)constants[1];
      row72[constants[4]] = (byte)constants[1];
      row72[constants[5]] = (byte)constants[4];
      row72[constants[3]] = (byte)constants[4];
      row72[constants[2]] = (byte)constants[5];
      row72[constants[6]] = (byte)constants[5];
      row72[constants[7]] = (byte)constants[3];
      row72[constants[9]] = (byte)constants[3];
      idleRows[constants[27]] = row72;
      byte[] row73 = new byte[constants[8]];
      row73[constants[1]] = (byte)constants[1];
      row73[constants[4]] = (byte)constants[1];
      row73[constants[5]] = (byte)constants[4];
      row73[constants[3]] = (byte)constants[4];
      row73[constants[2]] = (byte)constants[5];
      row73[constants[6]] = (byte)constants[5];
      row73[constants[7]] = (byte)constants[3];
      row73[constants[9]] = (byte)constants[3];
      idleRows[constants[28]] = row73;
      byte[] row74 = new byte[constants[8]];
      row74[constants[1]] = (byte)constants[1];
      row74[constants[4]] = (byte)constants[1];
      row74[constants[5]] = (byte)constants[4];
      row74[constants[3]] = (byte)constants[4];
      row74[constants[2]] = (byte)constants[5];
      row74[constants[6]] = (byte)constants[5];
      row74[constants[7]] = (byte)constants[3];
      row74[constants[9]] = (byte)constants[3];
      idleRows[constants[29]] = row74;
      byte[] row75 = new byte[constants[8]];
      row75[constants[1]] = (byte)constants[1];
      row75[constants[4]] = (byte)constants[1];
      row75[constants[5]] = (byte)constants[4];
      row75[constants[3]] = (byte)constants[4];
      row75[constants[2]] = (byte)constants[5];
      row75[constants[6]] = (byte)constants[5];
      row75[constants[7]] = (byte)constants[3];
      row75[constants[9]] = (byte)constants[3];
      idleRows[constants[30]] = row75;
      byte[] row76 = new byte[constants[8]];
      row76[constants[1]] = (byte)constants[1];
      row76[constants[4]] = (byte)constants[1];
      row76[constants[5]] = (byte)constants[4];
      row76[constants[3]] = (byte)constants[4];
      row76[constants[2]] = (byte)constants[5];
      row76[constants[6]] = (byte)constants[5];
      row76[constants[7]] = (byte)constants[3];
      row76[constants[9]] = (byte)constants[3];
      idleRows[constants[31]] = row76;
      byte[] row77 = new byte[constants[8]];
      row77[constants[1]] = (byte)constants[1];
      row77[constants[4]] = (byte)constants[1];
      row77[constants[5]] = (byte)constants[4];
      row77[constants[3]] = (byte)constants[4];
      row77[constants[2]] = (byte)constants[5];
      row77[constants[6]] = (byte)constants[5];
      row77[constants[7]] = (byte)constants[3];
      row77[constants[9]] = (byte)constants[3];
      idleRows[constants[32]] = row77;
      byte[] row78 = new byte[constants[8]];
      row78[constants[1]] = (byte)constants[1];
      row78[constants[4]] = (byte)constants[1];
      row78[constants[5]] = (byte)constants[4];
      row78[constants[3]] = (byte)constants[4];
      row78[constants[2]] = (byte)constants[5];
      row78[constants[6]] = (byte)constants[5];
      row78[constants[7]] = (byte)constants[3];
      row78[constants[9]] = (byte)constants[3];
      idleRows[constants[33]] = row78;
      byte[] row79 = new byte[constants[8]];
      row79[constants[1]] = (byte)constants[1];
      row79[constants[4]] = (byte)constants[1];
      row79[constants[5]] = (byte)constants[4];
      row79[constants[3]] = (byte)constants[4];
      row79[constants[2]] = (byte)constants[5];
      row79[constants[6]] = (byte)constants[5];
      row79[constants[7]] = (byte)constants[3];
      row79[constants[9]] = (byte)constants[3];
      idleRows[constants[34]] = row79;
      byte[] row80 = new byte[constants[8]];
      row80[constants[1]] = (byte)constants[1];
      row80[constants[4]] = (byte)constants[1];
      row80[constants[5]] = (byte)constants[4];
      row80[constants[3]] = (byte)constants[4];
      row80[constants[2]] = (byte)constants[5];
      row80[constants[6]] = (byte)constants[5];
      row80[constants[7]] = (byte)constants[3];
      row80[constants[9]] = (byte)constants[3];
      idleRows[constants[35]] = row80;
      byte[] row81 = new byte[constants[8]];
      row81[constants[1]] = (byte)constants[1];
      row81[constants[4]] = (byte)constants[1];
      row81[constants[5]] = (byte)constants[4];
      row81[constants[3]] = (byte)constants[4];
      row81[constants[2]] = (byte)constants[5];
      row81[constants[6]] = (byte)constants[5];
      row81[constants[7]] = (byte)constants[3];
      row81[constants[9]] = (byte)constants[3];
      idleRows[constants[36]] = row81;
      byte[] row82 = new byte[constants[8]];
      row82[constants[1]] = (byte)constants[1];
      row82[constants[4]] = (byte)constants[1];
      row82[constants[5]] = (byte)constants[4];
      row82[constants[3]] = (byte)constants[4];
      row82[constants[2]] = (byte)constants[5];
      row82[constants[6]] = (byte)constants[5];
      row82[constants[7]] = (byte)constants[3];
      row82[constants[9]] = (byte)constants[3];
      idleRows[constants[37]] = row82;
      byte[] row83 = new byte[constants[8]];
      row83[constants[1]] = (byte)constants[1];
      row83[constants[4]] = (byte)constants[1];
      row83[constants[5]] = (byte)constants[4];
      row83[constants[3]] = (byte)constants[4];
      row83[constants[2]] = (byte)constants[5];
      row83[constants[6]] = (byte)constants[5];
      row83[constants[7]] = (byte)constants[3];
      row83[constants[9]] = (byte)constants[3];
      // At slot constants[38] frameTables holds the six-write row29, and at constants[39] the
      // ten-write row30; idleTable keeps its uniform eight-entry row at both, so row lengths
      // differ between the tables here.
      idleRows[constants[38]] = row83;
      byte[] row84 = new byte[constants[8]];
      row84[constants[1]] = (byte)constants[1];
      row84[constants[4]] = (byte)constants[1];
      row84[constants[5]] = (byte)constants[4];
      row84[constants[3]] = (byte)constants[4];
      row84[constants[2]] = (byte)constants[5];
      row84[constants[6]] = (byte)constants[5];
      row84[constants[7]] = (byte)constants[3];
      row84[constants[9]] = (byte)constants[3];
      idleRows[constants[39]] = row84;
      byte[] row85 = new byte[constants[8]];
      row85[constants[1]] = (byte)constants[1];
      row85[constants[4]] = (byte)constants[1];
      row85[constants[5]] = (byte)constants[4];
      row85[constants[3]] = (byte)constants[4];
      row85[constants[2]] = (byte)constants[5];
      row85[constants[6]] = (byte)constants[5];
      row85[constants[7]] = (byte)constants[3];
      row85[constants[9]] = (byte)constants[3];
      // From slot constants[40] through constants[51], idleTable and frameTables hold rows of
      // equal length and equal contents, though never the same array objects.
      idleRows[constants[40]] = row85;
      byte[] row86 = new byte[constants[8]];
      row86[constants[1]] = (byte)constants[1];
      row86[constants[4]] = (byte)constants[1];
      row86[constants[5]] = (byte)constants[4];
      row86[constants[3]] = (byte)constants[4];
      row86[constants[2]] = (byte)constants[5];
      row86[constants[6]] = (byte)constants[5];
      row86[constants[7]] = (byte)constants[3];
      row86[constants[9]] = (byte)constants[3];
      idleRows[constants[41]] = row86;
      byte[] row87 = new byte[constants[8]];
      row87[constants[1]] = (byte)constants[1];
      row87[constants[4]] = (byte)constants[1];
      row87[constants[5]] = (byte)constants[4];
      row87[constants[3]] = (byte)constants[4];
      row87[constants[2]] = (byte)constants[5];
      row87[constants[6]] = (byte)constants[5];
      row87[constants[7]] = (byte)constants[3];
      row87[constants[9]] = (byte)constants[3];
      idleRows[constants[42]] = row87;
      byte[] row88 = new byte[constants[8]];
      row88[constants[1]] = (byte)constants[1];
      row88[constants[4]] = (byte)constants[1];
      row88[constants[5]] = (byte)constants[4];
      row88[constants[3]] = (byte)constants[4];
      row88[constants[2]] = (byte)constants[5];
      row88[constants[6]] = (byte)constants[5];
      row88[constants[7]] = (byte)constants[3];
      row88[constants[9]] = (byte)constants[3];
      idleRows[constants[43]] = row88;
      byte[] row89 = new byte[constants[8]];
      row89[constants[1]] = (byte)constants[1];
      row89[constants[4]] = (byte)constants[1];
      row89[constants[5]] = (byte)constants[4];
      row89[constants[3]] = (byte)constants[4];
      row89[constants[2]] = (byte)constants[5];
      row89[constants[6]] = (byte)constants[5];
      row89[constants[7]] = (byte)constants[3];
      row89[constants[9]] = (byte)constants[3];
      idleRows[constants[44]] = row89;
      byte[] row90 = new byte[constants[8]];
      row90[constants[1]] = (byte)constants[1];
      row90[constants[4]] = (byte)constants[1];
      row90[constants[5]] = (byte)constants[4];
      row90[constants[3]] = (byte)constants[4];
      row90[constants[2]] = (byte)constants[5];
      row90[constants[6]] = (byte)constants[5];
      row90[constants[7]] = (byte)constants[3];
      row90[constants[9]] = (byte)constants[3];
      idleRows[constants[45]] = row90;
      byte[] row91 = new byte[constants[8]];
      row91[constants[1]] = (byte)constants[1];
      row91[constants[4]] = (byte)constants[1];
      row91[constants[5]] = (byte)constants[4];
      row91[constants[3]] = (byte)constants[4];
      row91[constants[2]] = (byte)constants[5];
      row91[constants[6]] = (byte)constants[5];
      row91[constants[7]] = (byte)constants[3];
      row91[constants[9]] = (byte)constants[3];
      idleRows[constants[46]] = row91;
      byte[] row92 = new byte[constants[8]];
      row92[constants[1]] = (byte)constants[1];
      row92[constants[4]] = (byte)constants[1];
      row92[constants[5]] = (byte)constants[4];
      row92[constants[3]] = (byte)constants[4];
      row92[constants[2]] = (byte)constants[5];
      row92[constants[6]] = (byte)constants[5];
      row92[constants[7]] = (byte)constants[3];
      row92[constants[9]] = (byte)constants[3];
      idleRows[constants[47]] = row92;
      byte[] row93 = new byte[constants[8]];
      row93[constants[1]] = (byte)constants[1];
      row93[constants[4]] = (byte)constants[1];
      row93[constants[5]] = (byte)constants[4];
      row93[constants[3]] = (byte)constants[4];
      row93[constants[2]] = (byte)constants[5];
      row93[constants[6]] = (byte)constants[5];
      row93[constants[7]] = (byte)constants[3];
      row93[constants[9]] = (byte)constants[3];
      idleRows[constants[48]] = row93;
      byte[] row94 = new byte[constants[8]];
      row94[constants[1]] = (byte)constants[1];
      row94[constants[4]] = (byte)constants[1];
      row94[constants[5]] = (byte)constants[4];
      row94[constants[3]] = (byte)constants[4];
      row94[constants[2]] = (byte)constants[5];
      row94[constants[6]] = (byte)constants[5];
      row94[constants[7]] = (byte)constants[3];
      row94[constants[9]] = (byte)constants[3];
      idleRows[constants[49]] = row94;
      byte[] row95 = new byte[constants[8]];
      row95[constants[1]] = (byte)constants[1];
      row95[constants[4]] = (byte)constants[1];
      row95[constants[5]] = (byte)constants[4];
      row95[constants[3]] = (byte)constants[4];
      row95[constants[2]] = (byte)constants[5];
      row95[constants[6]] = (byte)constants[5];
      row95[constants[7]] = (byte)constants[3];
      row95[constants[9]] = (byte)constants[3];
      idleRows[constants[50]] = row95;
      byte[] row96 = new byte[constants[8]];
      row96[constants[1]] = (byte)constants[1];
      row96[constants[4]] = (byte)constants[1];
      row96[constants[5]] = (byte)constants[4];
      row96[constants[3]] = (byte)constants[4];
      row96[constants[2]] = (byte)constants[5];
      row96[constants[6]] = (byte)constants[5];
      row96[constants[7]] = (byte)constants[3];
      row96[constants[9]] = (byte)constants[3];
      idleRows[constants[51]] = row96;
      // Slot constants[52] gets an empty row of length constants[4], unlike frameTables, which
      // puts the two-entry row43 at this slot.
      idleRows[constants[52]] = new byte[constants[4]];
      // Stored only after its last row is in place, so a failure in the animFrames section below
      // still leaves idleTable fully built.
      idleTable = idleRows;
      // Outer array of animFrames, with the same length constants[53] as idleTable, so slot
      // constants[53] is out of range here as well and slots constants[1] to constants[52] must
      // fit.
      byte[][] animRows = new byte[constants[53]][];
      // row99 stores constants[6], [2], [3], [5] and [4] at indices constants[1], [4], [5], [3]
      // and [2], in a row of length constants[6]. This five-entry layout appears only in
      // animFrames, at slots constants[1], [9], [8], [10] and [12].
      byte[] row99 = new byte[constants[6]];
      row99[constants[1]] = (byte)constants[6];
      row99[constants[4]] = (byte)constants[2];
      row99[constants[5]] = (byte)constants[3];
      row99[constants[3]] = (byte)constants[5];
      row99[constants[2]] = (byte)constants[4];
      animRows[constants[1]] = row99;
      // Six empty rows follow, of length constants[1] rather than the constants[4] used for empty
      // rows in the other tables; they get no writes, so any elements they have are 0.
      animRows[constants[4]] = new byte[constants[1]];
      animRows[constants[5]] = new byte[constants[1]];
      animRows[constants[3]] = new byte[constants[1]];
      animRows[constants[2]] = new byte[constants[1]];
      animRows[constants[6]] = new byte[constants[1]];
      animRows[constants[7]] = new byte[constants[1]];
      byte[] row100 = new byte[constants[6]];
      row100[constants[1]] = (byte)constants[6];
      row100[constants[4]] = (byte)constants[2];
      row100[constants[5]] = (byte)constants[3];
      row100[constants[3]] = (byte)constants[5];
      row100[constants[2]] = (byte)constants[4];
      // row100 is the second copy of the row99 layout, at slot constants[9], written before slot
      // constants[8] in the same slot order used for idleTable.
      animRows[constants[9]] = row100;
      byte[] row101 = new byte[constants[6]];
      row101[constants[1]] = (byte)constants[6];
      row101[constants[4]] = (byte)constants[2];
      row101[constants[5]] = (byte)constants[3];
      row101[constants[3]] = (byte)constants[5];
      row101[constants[2]] = (byte)constants[4];
      animRows[constants[8]] = row101;
      byte[] row102 = new byte[constants[6]];
      row102[constants[1]] = (byte)constants[6];
      row102[constants[4]] = (byte)constants[2];
      row102[constants[5]] = (byte)constants[3];
      row102[constants[3]] = (byte)constants[5];
      row102[constants[2]] = (byte)constants[4];
      animRows[constants[10]] = row102;
      // An empty row of length constants[1] at slot constants[11] separates the fourth and fifth
      // copies of the row99 layout.
      animRows[constants[11]] = new byte[constants[1]];
      byte[] row103 = new byte[constants[6]];
      row103[constants[1]] = (byte)constants[6];
      row103[constants[4]] = (byte)constants[2];
      row103[constants[5]] = (byte)constants[3];
      row103[constants[3]] = (byte)constants[5];
      row103[constants[2]] = (byte)constants[4];
      animRows[constants[12]] = row103;
      // Slots constants[13] through constants[41] all get empty rows of length constants[1], each
      // a separate array, so animFrames carries no written values across this whole stretch.
      animRows[constants[13]] = new byte[constants[1]];
      animRows[constants[14]] = new byte[constants[1]];
      animRows[constants[15]] = new byte[constants[1]];
      animRows[constants[16]] = new byte[constants[1]];
      animRows[constants[17]] = new byte[constants[1]];
      animRows[constants[18]] = new byte[constants[1]];
      animRows[constants[19]] = new byte[constants[1]];
      animRows[constants[20]] = new byte[constants[1]];
      animRows[constants[21]] = new byte[constants[1]];
      animRows[constants[22]] = new byte[constants[1]];
      animRows[constants[23]] = new byte[constants[1]];
      animRows[constants[24]] = new byte[constants[1]];
      animRows[constants[25]] = new byte[constants[1]];
      animRows[constants[26]] = new byte[constants[1]];
      animRows[constants[27]] = new byte[constants[1]];
      animRows[constants[28]] = new byte[constants[1]];
      animRows[constants[29]] = new byte[constants[1]];
      animRows[constants[30]] = new byte[constants[1]];
      animRows[constants[31]] = new byte[constants[1]];
      animRows[constants[32]] = new byte[constants[1]];
      animRows[constants[33]] = new byte[constants[1]];
      animRows[constants[34]] = new byte[constants[1]];
      animRows[constants[35]] = new byte[constants[1]];
      animRows[constants[36]] = new byte[constants[1]];
      animRows[constants[37]] = new byte[constants[1]];
      animRows[constants[38]] = new byte[constants[1]];
      animRows[constants[39]] = new byte[constants[1]];
      animRows[constants[40]] = new byte[constants[1]];
      animRows[constants[41]] = new byte[constants[1]];
      // row104 to row113 bring the eight-entry paired layout to slots constants[42] through
      // constants[51], so for these ten slots all three tables hold equal rows in separate arrays.
      byte[] row104 = new byte[constants[8]];
      row104[constants[1]] = (byte)constants[1];
      row104[constants[4]] = (byte)constants[1];
      row104[constants[5]] = (byte)constants[4];
      row104[constants[3]] = (byte)constants[4];
      row104[constants[2]] = (byte)constants[5];
      row104[constants[6]] = (byte)constants[5];
      row104[constants[7]] = (byte)constants[3];
      row104[constants[9]] = (byte)constants[3];
      animRows[constants[42]] = row104;
      byte[] row105 = new byte[constants[8]];
      row105[constants[1]] = (byte)constants[1];
      row105[constants[4]] = (byte)constants[1];
      row105[constants[5]] = (byte)constants[4];
      row105[constants[3]] = (byte)constants[4];
      row105[constants[2]] = (byte)constants[5];
      row105[constants[6]] = (byte)constants[5];
      row105[constants[7]] = (byte)constants[3];
      row105[constants[9]] = (byte)constants[3];
      animRows[constants[43]] = row105;
      byte[] row106 = new byte[constants[8]];
      row106[constants[1]] = (byte)constants[1];
      row106[constants[4]] = (byte)constants[1];
      row106[constants[5]] = (byte)constants[4];
      row106[constants[3]] = (byte)constants[4];
      row106[constants[2]] = (byte)constants[5];
      row106[constants[6]] = (byte)constants[5];
      row106[constants[7]] = (byte)constants[3];
      row106[constants[9]] = (byte)constants[3];
      animRows[constants[44]] = row106;
      byte[] row107 = new byte[constants[8]];
      row107[constants[1]] = (byte)constants[1];
      row107[constants[4]] = (byte)constants[1];
      row107[constants[5]] = (byte)constants[4];
      row107[constants[3]] = (byte)constants[4];
      row107[constants[2]] = (byte)constants[5];
      row107[constants[6]] = (byte)constants[5];
      row107[constants[7]] = (byte)constants[3];
      row107[constants[9]] = (byte)constants[3];
      animRows[constants[45]] = row107;
      byte[] row108 = new byte[constants[8]];
      row108[constants[1]] = (byte)constants[1];
      row108[constants[4]] = (byte)constants[1];
      row108[constants[5]] = (byte)constants[4];
      row108[constants[3]] = (byte)constants[4];
      row108[constants[2]] = (byte)constants[5];
      row108[constants[6]] = (byte)constants[5];
      row108[constants[7]] = (byte)constants[3];
      row108[constants[9]] = (byte)constants[3];
      animRows[constants[46]] = row108;
      byte[] row109 = new byte[constants[8]];
      row109[constants[1]] = (byte)constants[1];
      row109[constants[4]] = (byte)constants[1];
      row109[constants[5]] = (byte)constants[4];
      row109[constants[3]] = (byte)constants[4];
      row109[constants[2]] = (byte)constants[5];
      row109[constants[6]] = (byte)constants[5];
      row109[constants[7]] = (byte)constants[3];
      row109[constants[9]] = (byte)constants[3];
      animRows[constants[47]] = row109;
      byte[] row110 = new byte[constants[8]];
      row110[constants[1]] = (byte)constants[1];
      row110[constants[4]] = (byte)constants[1];
      row110[constants[5]] = (byte)constants[4];
      row110[constants[3]] = (byte)constants[4];
      row110[constants[2]] = (byte)constants[5];
      row110[constants[6]] = (byte)constants[5];
      row110[constants[7]] = (byte)constants[3];
      row110[constants[9]] = (byte)constants[3];
      animRows[constants[48]] = row110;
      byte[] row111 = new byte[constants[8]];
      row111[constants[1]] = (byte)constants[1];
      row111[constants[4]] = (byte)constants[1];
      row111[constants[5]] = (byte)constants[4];
      row111[constants[3]] = (byte)constants[4];
      row111[constants[2]] = (byte)constants[5];
      row111[constants[6]] = (byte)constants[5];
      row111[constants[7]] = (byte)constants[3];
      row111[constants[9]] = (byte)constants[3];
      animRows[constants[49]] = row111;
      byte[] row112 = new byte[constants[8]];
      row112[constants[1]] = (byte)constants[1];
      row112[constants[4]] = (byte)constants[1];
      row112[constants[5]] = (byte)constants[4];
      row112[constants[3]] = (byte)constants[4];
      row112[constants[2]] = (byte)constants[5];
      row112[constants[6]] = (byte)constants[5];
      row112[constants[7]] = (byte)constants[3];
      row112[constants[9]] = (byte)constants[3];
      animRows[constants[50]] = row112;
      byte[] row113 = new byte[constants[8]];
      row113[constants[1]] = (byte)constants[1];
      row113[constants[4]] = (byte)constants[1];
      row113[constants[5]] = (byte)constants[4];
      row113[constants[3]] = (byte)constants[4];
      row113[constants[2]] = (byte)constants[5];
      row113[constants[6]] = (byte)constants[5];
      row113[constants[7]] = (byte)constants[3];
      row113[constants[9]] = (byte)constants[3];
      animRows[constants[51]] = row113;
      // Slot constants[52] ends the table with an empty row of length constants[4], matching
      // idleTable at this slot.
      animRows[constants[52]] = new byte[constants[4]];
      // Assigned last, after every other field initTables touches, so once it holds the new array,
      // instance and the other two tables have already been replaced in this call.
      animFrames = animRows;
   }
}
