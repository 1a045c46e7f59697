/*
 * Builds three static jagged byte tables, deathFrames, frameData and frameTable, and installs a
 * fresh LinkedSet, all inside the single static method initTables. Every row count, row length,
 * slot index and stored byte comes from the static int array animData, so that array must already
 * hold at least 54 entries when initTables runs, and the tables change only when animData changes.
 * Each table is assembled in a local array and stored in its static field only after its last row
 * is attached, in the fixed order deathFrames, then frameData, then frameTable. Every row is a
 * separately allocated array, even where many rows have identical contents.
 */
package app.game2;

/**
 * Final class whose only code in this file is the static table construction plus one per-instance
 * long field; everything else comes from Actor.
 */
public final class Actor2 extends Actor {
    // Lookup tables filled by initTables()
    private static byte[][] frameTable;
    private static int unused;
    /**
     * Outer array of length animData[0], built first by initTables. Any slot that no store
     * addresses keeps null, so a reader may get a null row for an index that none of animData[1]
     * to animData[53] names. If initTables throws before finishing this table, the field keeps
     * whatever it held before the call.
     */
    private static byte[][] deathFrames;
    /**
     * Outer array of length animData[53]. Rows at the slots named by animData[1] to animData[51]
     * all hold the same eight values in equal pairs, and the row at animData[52] is a zero-filled
     * array with no stores. The whole array is replaced on each initTables call, never edited in
     * place.
     */
    private static byte[][] frameData;
    /**
     * The only source of numbers for initTables: its entries serve as array lengths, as slot
     * indices and, cast to byte, as stored values. Index 53 is the highest read, so at least 54
     * entries are needed. A null field makes the first read throw NullPointerException. Because
     * animData[53] is first read before deathFrames is assigned, a shorter array throws
     * ArrayIndexOutOfBoundsException before any table field changes, though after linkedSet_ has
     * been replaced.
     */
    private static int[] animData;

    private long triggerTime_;
    /**
     * Public and static, so all Actor2 instances share one reference. Every initTables call
     * replaces it with a new LinkedSet; code that copied the old reference keeps the old object
     * while the field moves on.
     */
    public static LinkedSet linkedSet_;

    // ================================================================
    // Initialization
    // ================================================================

    public static void initTables() {
        // Always-false self-comparison; the branch never runs
        if (unused != unused) {
            int value = unused;
        }
        // Runs before any table is built. If a later animData read or store throws, linkedSet_ has
        // already been replaced while the three table fields keep their previous arrays.
        linkedSet_ = new LinkedSet();

        // Working array that becomes deathFrames. Its length animData[0] must be larger than every
        // animData entry used below as an outer slot index, up to animData[53], or that store
        // throws ArrayIndexOutOfBoundsException. An index equal to the length throws too, for
        // example index 4 in an array of length 4.
        byte[][] animFrames = new byte[animData[0]][];

        // Each row follows one recipe: allocate with a length read from animData, write some slots
        // using animData entries as both index and value, then attach the row to the outer array.
        // This length, animData[2], must exceed all four indices written below (animData[1], [4],
        // [5] and [3]). Any slot that is not written keeps Java's default of zero.
        byte[] animType = new byte[animData[2]];
        // The (byte) cast keeps only the low eight bits of the int, so an entry outside -128..127
        // wraps: 300 would be stored as 44 (300 - 256), and 200 as -56. Bytes read back from these
        // rows equal their animData entries only while those entries stay in the signed byte
        // range.
        animType[animData[1]] = (byte) animData[3];
        animType[animData[4]] = (byte) animData[2];
        animType[animData[5]] = (byte) animData[6];
        animType[animData[3]] = (byte) animData[7];
        // The row is attached only after all of its slots are written. Because animFrames stays
        // local until it is assigned to deathFrames, no other code can see a half-filled row from
        // this call.
        animFrames[animData[1]] = animType;

        // Row of length animData[4] with no stores: the slot becomes non-null but every element is
        // zero. If that entry were zero, the row would be an empty array, still not null.
        animFrames[animData[4]] = new byte[animData[4]];

        // Eight stores into a row of length animData[8]: the slots indexed through animData[1],
        // [4], [5] and [3] all receive animData[5], and those indexed through animData[2], [6],
        // [7] and [9] all receive animData[3]. The length must exceed all eight of these indices.
        byte[] spawnType = new byte[animData[8]];
        spawnType[animData[1]] = (byte) animData[5];
        spawnType[animData[4]] = (byte) animData[5];
        spawnType[animData[5]] = (byte) animData[5];
        spawnType[animData[3]] = (byte) animData[5];
        // Second half of the row: the value switches from animData[5] to animData[3]. The slot
        // order [2], [6], [7], [9] is the same non-ascending order the outer slots use further
        // down.
        spawnType[animData[2]] = (byte) animData[3];
        spawnType[animData[6]] = (byte) animData[3];
        spawnType[animData[7]] = (byte) animData[3];
        spawnType[animData[9]] = (byte) animData[3];
        animFrames[animData[5]] = spawnType;

        // Identity pattern: each written slot receives the same animData entry that chose its
        // index, here for animData[1] and animData[4] in a row of length animData[5]. idleType2
        // repeats this in its own array, so a run-time write to one leaves the other unchanged.
        byte[] idleType = new byte[animData[5]];
        idleType[animData[1]] = (byte) animData[1];
        idleType[animData[4]] = (byte) animData[4];
        animFrames[animData[3]] = idleType;

        byte[] idleType2 = new byte[animData[5]];
        idleType2[animData[1]] = (byte) animData[1];
        idleType2[animData[4]] = (byte) animData[4];
        animFrames[animData[2]] = idleType2;

        // Writes animData[3], [2] and [6] into the slots indexed by animData[1], [4] and [5].
        // deathType and respawnType store the same sequence, and animType and jumpType store it in
        // their first three slots, each in a separate array.
        byte[] moveType = new byte[animData[3]];
        moveType[animData[1]] = (byte) animData[3];
        moveType[animData[4]] = (byte) animData[2];
        moveType[animData[5]] = (byte) animData[6];
        animFrames[animData[6]] = moveType;

        // Another store-free row of length animData[4], at the outer slot named by animData[7], so
        // that slot holds a zero-filled array rather than null.
        animFrames[animData[7]] = new byte[animData[4]];

        // Values in equal pairs: animData[3] twice, then animData[2] twice, then animData[6]
        // twice, across the slots indexed by animData[1], [4], [5], [3], [2] and [6]. The length
        // animData[7] must exceed all six indices. variantType later repeats these stores exactly.
        byte[] attackType = new byte[animData[7]];
        attackType[animData[1]] = (byte) animData[3];
        attackType[animData[4]] = (byte) animData[3];
        attackType[animData[5]] = (byte) animData[2];
        attackType[animData[3]] = (byte) animData[2];
        attackType[animData[2]] = (byte) animData[6];
        attackType[animData[6]] = (byte) animData[6];
        // This row goes to animData[9] and the next store-free row to animData[8], so outer slots
        // are not filled in ascending animData position. If two slot expressions ever hold the
        // same value, the later assignment replaces the earlier row and no slot keeps the first
        // one.
        animFrames[animData[9]] = attackType;

        animFrames[animData[8]] = new byte[animData[4]];

        // Same three-value sequence as moveType, placed at animData[10] as an independent array.
        byte[] deathType = new byte[animData[3]];
        deathType[animData[1]] = (byte) animData[3];
        deathType[animData[4]] = (byte) animData[2];
        deathType[animData[5]] = (byte) animData[6];
        animFrames[animData[10]] = deathType;

        // Widest identity row: the five slots indexed by animData[1], [4], [5], [3] and [2] each
        // hold their own index entry. Its length animData[6] must exceed all five indices.
        byte[] dyingType = new byte[animData[6]];
        dyingType[animData[1]] = (byte) animData[1];
        dyingType[animData[4]] = (byte) animData[4];
        dyingType[animData[5]] = (byte) animData[5];
        dyingType[animData[3]] = (byte) animData[3];
        dyingType[animData[2]] = (byte) animData[2];
        animFrames[animData[11]] = dyingType;

        // Repeats deathType's stores in a separate array at animData[12], so editing either row at
        // run time does not affect the other.
        byte[] respawnType = new byte[animData[3]];
        respawnType[animData[1]] = (byte) animData[3];
        respawnType[animData[4]] = (byte) animData[2];
        respawnType[animData[5]] = (byte) animData[6];
        animFrames[animData[12]] = respawnType;

        // Same slots as moveType but with the value sequence shifted by one position: animData[2],
        // [6] and [7] instead of animData[3], [2] and [6].
        byte[] finishType = new byte[animData[3]];
        finishType[animData[1]] = (byte) animData[2];
        finishType[animData[4]] = (byte) animData[6];
        finishType[animData[5]] = (byte) animData[7];
        animFrames[animData[13]] = finishType;

        // From animData[14] onward the outer slots are filled in ascending animData position, one
        // row per position, through animData[53].
        animFrames[animData[14]] = new byte[animData[4]];

        // holdType1 and holdType2 repeat idleType's two-slot identity stores in rows of length
        // animData[5], at the consecutive slots animData[15] and animData[16].
        byte[] holdType1 = new byte[animData[5]];
        holdType1[animData[1]] = (byte) animData[1];
        holdType1[animData[4]] = (byte) animData[4];
        animFrames[animData[15]] = holdType1;

        byte[] holdType2 = new byte[animData[5]];
        holdType2[animData[1]] = (byte) animData[1];
        holdType2[animData[4]] = (byte) animData[4];
        animFrames[animData[16]] = holdType2;

        // Duplicates attackType's six paired stores exactly, in a separate array at slot
        // animData[17].
        byte[] variantType = new byte[animData[7]];
        variantType[animData[1]] = (byte) animData[3];
        variantType[animData[4]] = (byte) animData[3];
        variantType[animData[5]] = (byte) animData[2];
        variantType[animData[3]] = (byte) animData[2];
        variantType[animData[2]] = (byte) animData[6];
        variantType[animData[6]] = (byte) animData[6];
        animFrames[animData[17]] = variantType;

        // moveType2, moveType3, glideType2 to glideType4, jumpType2, landType, idleVar1 to
        // idleVar3 and specialType are all three-slot identity rows of length animData[3]: slots
        // animData[1], [4] and [5] hold those same entries.
        byte[] moveType2 = new byte[animData[3]];
        moveType2[animData[1]] = (byte) animData[1];
        moveType2[animData[4]] = (byte) animData[4];
        moveType2[animData[5]] = (byte) animData[5];
        animFrames[animData[18]] = moveType2;

        byte[] moveType3 = new byte[animData[3]];
        moveType3[animData[1]] = (byte) animData[1];
        moveType3[animData[4]] = (byte) animData[4];
        moveType3[animData[5]] = (byte) animData[5];
        animFrames[animData[19]] = moveType3;

        // Writes animData[6], [7], [9] and [8] into the slots indexed by animData[1], [4], [5] and
        // [3] of a row of length animData[2]. It is the only row whose values use entries 8 and 9.
        byte[] glideType = new byte[animData[2]];
        glideType[animData[1]] = (byte) animData[6];
        glideType[animData[4]] = (byte) animData[7];
        glideType[animData[5]] = (byte) animData[9];
        glideType[animData[3]] = (byte) animData[8];
        animFrames[animData[20]] = glideType;

        // Start of three identical three-slot identity rows for slots animData[21] to
        // animData[23]. Each one is allocated separately, so they stay independent at run time.
        byte[] glideType2 = new byte[animData[3]];
        glideType2[animData[1]] = (byte) animData[1];
        glideType2[animData[4]] = (byte) animData[4];
        glideType2[animData[5]] = (byte) animData[5];
        animFrames[animData[21]] = glideType2;

        byte[] glideType3 = new byte[animData[3]];
        glideType3[animData[1]] = (byte) animData[1];
        glideType3[animData[4]] = (byte) animData[4];
        glideType3[animData[5]] = (byte) animData[5];
        animFrames[animData[22]] = glideType3;

        byte[] glideType4 = new byte[animData[3]];
        glideType4[animData[1]] = (byte) animData[1];
        glideType4[animData[4]] = (byte) animData[4];
        glideType4[animData[5]] = (byte) animData[5];
        animFrames[animData[23]] = glideType4;

        // Copies animType's four stores (animData[3], [2], [6], [7]) into a separate array at
        // animData[24]. The length animData[2] must again exceed index animData[3].
        byte[] jumpType = new byte[animData[2]];
        jumpType[animData[1]] = (byte) animData[3];
        jumpType[animData[4]] = (byte) animData[2];
        jumpType[animData[5]] = (byte) animData[6];
        jumpType[animData[3]] = (byte) animData[7];
        animFrames[animData[24]] = jumpType;

        byte[] jumpType2 = new byte[animData[3]];
        jumpType2[animData[1]] = (byte) animData[1];
        jumpType2[animData[4]] = (byte) animData[4];
        jumpType2[animData[5]] = (byte) animData[5];
        animFrames[animData[25]] = jumpType2;

        // Four-slot identity row: the slots indexed by animData[1], [4], [5] and [3] each hold
        // their own index entry, in a row of length animData[2].
        byte[] fallType = new byte[animData[2]];
        fallType[animData[1]] = (byte) animData[1];
        fallType[animData[4]] = (byte) animData[4];
        fallType[animData[5]] = (byte) animData[5];
        fallType[animData[3]] = (byte) animData[3];
        animFrames[animData[26]] = fallType;

        byte[] landType = new byte[animData[3]];
        landType[animData[1]] = (byte) animData[1];
        landType[animData[4]] = (byte) animData[4];
        landType[animData[5]] = (byte) animData[5];
        animFrames[animData[27]] = landType;

        // idleVar1 to idleVar3 fill the consecutive slots animData[28] to animData[30] with three
        // more independent three-slot identity rows.
        byte[] idleVar1 = new byte[animData[3]];
        idleVar1[animData[1]] = (byte) animData[1];
        idleVar1[animData[4]] = (byte) animData[4];
        idleVar1[animData[5]] = (byte) animData[5];
        animFrames[animData[28]] = idleVar1;

        byte[] idleVar2 = new byte[animData[3]];
        idleVar2[animData[1]] = (byte) animData[1];
        idleVar2[animData[4]] = (byte) animData[4];
        idleVar2[animData[5]] = (byte) animData[5];
        animFrames[animData[29]] = idleVar2;

        byte[] idleVar3 = new byte[animData[3]];
        idleVar3[animData[1]] = (byte) animData[1];
        idleVar3[animData[4]] = (byte) animData[4];
        idleVar3[animData[5]] = (byte) animData[5];
        animFrames[animData[30]] = idleVar3;

        // The four consecutive slots animData[31] to animData[34] get store-free rows of length
        // animData[4], each a distinct zero-filled array.
        animFrames[animData[31]] = new byte[animData[4]];
        animFrames[animData[32]] = new byte[animData[4]];
        animFrames[animData[33]] = new byte[animData[4]];
        animFrames[animData[34]] = new byte[animData[4]];

        // The identity row for animData[35] sits between two runs of store-free rows, so that slot
        // is the only non-zero row from animData[31] to animData[37].
        byte[] specialType = new byte[animData[3]];
        specialType[animData[1]] = (byte) animData[1];
        specialType[animData[4]] = (byte) animData[4];
        specialType[animData[5]] = (byte) animData[5];
        animFrames[animData[35]] = specialType;

        // Two more store-free rows of length animData[4], at animData[36] and animData[37].
        animFrames[animData[36]] = new byte[animData[4]];
        animFrames[animData[37]] = new byte[animData[4]];

        // Six slots holding each value twice in a row: animData[1], [1], [4], [4], [5], [5],
        // written at the indices animData[1], [4], [5], [3], [2] and [6]. The length is
        // animData[7].
        byte[] pairType = new byte[animData[7]];
        pairType[animData[1]] = (byte) animData[1];
        pairType[animData[4]] = (byte) animData[1];
        pairType[animData[5]] = (byte) animData[4];
        pairType[animData[3]] = (byte) animData[4];
        pairType[animData[2]] = (byte) animData[5];
        pairType[animData[6]] = (byte) animData[5];
        animFrames[animData[38]] = pairType;

        // Extends the pair pattern to ten slots: animData[1], [4], [5], [3] and [2] are each
        // stored twice. The length animData[11] must exceed all ten indices written, the last
        // being animData[10].
        byte[] inventoryType = new byte[animData[11]];
        inventoryType[animData[1]] = (byte) animData[1];
        inventoryType[animData[4]] = (byte) animData[1];
        inventoryType[animData[5]] = (byte) animData[4];
        inventoryType[animData[3]] = (byte) animData[4];
        inventoryType[animData[2]] = (byte) animData[5];
        inventoryType[animData[6]] = (byte) animData[5];
        inventoryType[animData[7]] = (byte) animData[3];
        inventoryType[animData[9]] = (byte) animData[3];
        inventoryType[animData[8]] = (byte) animData[2];
        inventoryType[animData[10]] = (byte) animData[2];
        animFrames[animData[39]] = inventoryType;

        // stepRow40 to stepRow51 are twelve eight-slot rows of length animData[8], storing
        // animData[1], [4], [5] and [3] twice each. The same shape recurs as every non-empty
        // frameData row and as frameTable's rows at animData[42] to animData[51], always as a
        // fresh array per slot.
        byte[] stepRow40 = new byte[animData[8]];
        stepRow40[animData[1]] = (byte) animData[1];
        stepRow40[animData[4]] = (byte) animData[1];
        stepRow40[animData[5]] = (byte) animData[4];
        stepRow40[animData[3]] = (byte) animData[4];
        stepRow40[animData[2]] = (byte) animData[5];
        stepRow40[animData[6]] = (byte) animData[5];
        stepRow40[animData[7]] = (byte) animData[3];
        stepRow40[animData[9]] = (byte) animData[3];
        animFrames[animData[40]] = stepRow40;

        byte[] stepRow41 = new byte[animData[8]];
        stepRow41[animData[1]] = (byte) animData[1];
        stepRow41[animData[4]] = (byte) animData[1];
        stepRow41[animData[5]] = (byte) animData[4];
        stepRow41[animData[3]] = (byte) animData[4];
        stepRow41[animData[2]] = (byte) animData[5];
        stepRow41[animData[6]] = (byte) animData[5];
        stepRow41[animData[7]] = (byte) animData[3];
        stepRow41[animData[9]] = (byte) animData[3];
        animFrames[animData[41]] = stepRow41;

        byte[] stepRow42 = new byte[animData[8]];
        stepRow42[animData[1]] = (byte) animData[1];
        stepRow42[animData[4]] = (byte) animData[1];
        stepRow42[animData[5]] = (byte) animData[4];
        stepRow42[animData[3]] = (byte) animData[4];
        stepRow42[animData[2]] = (byte) animData[5];
        stepRow42[animData[6]] = (byte) animData[5];
        stepRow42[animData[7]] = (byte) animData[3];
        stepRow42[animData[9]] = (byte) animData[3];
        animFrames[animData[42]] = stepRow42;

        byte[] stepRow43 = new byte[animData[8]];
        stepRow43[animData[1]] = (byte) animData[1];
        stepRow43[animData[4]] = (byte) animData[1];
        stepRow43[animData[5]] = (byte) animData[4];
        stepRow43[animData[3]] = (byte) animData[4];
        stepRow43[animData[2]] = (byte) animData[5];
        stepRow43[animData[6]] = (byte) animData[5];
        stepRow43[animData[7]] = (byte) animData[3];
        stepRow43[animData[9]] = (byte) animData[3];
        animFrames[animData[43]] = stepRow43;

        byte[] stepRow44 = new byte[animData[8]];
        stepRow44[animData[1]] = (byte) animData[1];
        stepRow44[animData[4]] = (byte) animData[1];
        stepRow44[animData[5]] = (byte) animData[4];
        stepRow44[animData[3]] = (byte) animData[4];
        stepRow44[animData[2]] = (byte) animData[5];
        stepRow44[animData[6]] = (byte) animData[5];
        stepRow44[animData[7]] = (byte) animData[3];
        stepRow44[animData[9]] = (byte) animData[3];
        animFrames[animData[44]] = stepRow44;

        // Because each step row is allocated anew, a run-time write into the row at animData[45]
        // changes only that slot, not its neighbours with identical contents or the matching rows
        // in the other two tables.
        byte[] stepRow45 = new byte[animData[8]];
        stepRow45[animData[1]] = (byte) animData[1];
        stepRow45[animData[4]] = (byte) animData[1];
        stepRow45[animData[5]] = (byte) animData[4];
        stepRow45[animData[3]] = (byte) animData[4];
        stepRow45[animData[2]] = (byte) animData[5];
        stepRow45[animData[6]] = (byte) animData[5];
        stepRow45[animData[7]] = (byte) animData[3];
        stepRow45[animData[9]] = (byte) animData[3];
        animFrames[animData[45]] = stepRow45;

        byte[] stepRow46 = new byte[animData[8]];
        stepRow46[animData[1]] = (byte) animData[1];
        stepRow46[animData[4]] = (byte) animData[1];
        stepRow46[animData[5]] = (byte) animData[4];
        stepRow46[animData[3]] = (byte) animData[4];
        stepRow46[animData[2]] = (byte) animData[5];
        stepRow46[animData[6]] = (byte) animData[5];
        stepRow46[animData[7]] = (byte) animData[3];
        stepRow46[animData[9]] = (byte) animData[3];
        animFrames[animData[46]] = stepRow46;

        byte[] stepRow47 = new byte[animData[8]];
        stepRow47[animData[1]] = (byte) animData[1];
        stepRow47[animData[4]] = (byte) animData[1];
        stepRow47[animData[5]] = (byte) animData[4];
        stepRow47[animData[3]] = (byte) animData[4];
        stepRow47[animData[2]] = (byte) animData[5];
        stepRow47[animData[6]] = (byte) animData[5];
        stepRow47[animData[7]] = (byte) animData[3];
        stepRow47[animData[9]] = (byte) animData[3];
        animFrames[animData[47]] = stepRow47;

        byte[] stepRow48 = new byte[animData[8]];
        stepRow48[animData[1]] = (byte) animData[1];
        stepRow48[animData[4]] = (byte) animData[1];
        stepRow48[animData[5]] = (byte) animData[4];
        stepRow48[animData[3]] = (byte) animData[4];
        stepRow48[animData[2]] = (byte) animData[5];
        stepRow48[animData[6]] = (byte) animData[5];
        stepRow48[animData[7]] = (byte) animData[3];
        stepRow48[animData[9]] = (byte) animData[3];
        animFrames[animData[48]] = stepRow48;

        byte[] stepRow49 = new byte[animData[8]];
        stepRow49[animData[1]] = (byte) animData[1];
        stepRow49[animData[4]] = (byte) animData[1];
        stepRow49[animData[5]] = (byte) animData[4];
        stepRow49[animData[3]] = (byte) animData[4];
        stepRow49[animData[2]] = (byte) animData[5];
        stepRow49[animData[6]] = (byte) animData[5];
        stepRow49[animData[7]] = (byte) animData[3];
        stepRow49[animData[9]] = (byte) animData[3];
        animFrames[animData[49]] = stepRow49;

        byte[] stepRow50 = new byte[animData[8]];
        stepRow50[animData[1]] = (byte) animData[1];
        stepRow50[animData[4]] = (byte) animData[1];
        stepRow50[animData[5]] = (byte) animData[4];
        stepRow50[animData[3]] = (byte) animData[4];
        stepRow50[animData[2]] = (byte) animData[5];
        stepRow50[animData[6]] = (byte) animData[5];
        stepRow50[animData[7]] = (byte) animData[3];
        stepRow50[animData[9]] = (byte) animData[3];
        animFrames[animData[50]] = stepRow50;

        // Last step row of deathFrames. With stepRow40 it covers the twelve consecutive slots
        // animData[40] to animData[51].
        byte[] stepRow51 = new byte[animData[8]];
        stepRow51[animData[1]] = (byte) animData[1];
        stepRow51[animData[4]] = (byte) animData[1];
        stepRow51[animData[5]] = (byte) animData[4];
        stepRow51[animData[3]] = (byte) animData[4];
        stepRow51[animData[2]] = (byte) animData[5];
        stepRow51[animData[6]] = (byte) animData[5];
        stepRow51[animData[7]] = (byte) animData[3];
        stepRow51[animData[9]] = (byte) animData[3];
        animFrames[animData[51]] = stepRow51;

        // hitType and deadType close the table with two-slot identity rows of length animData[5],
        // at animData[52] and animData[53].
        byte[] hitType = new byte[animData[5]];
        hitType[animData[1]] = (byte) animData[1];
        hitType[animData[4]] = (byte) animData[4];
        animFrames[animData[52]] = hitType;

        byte[] deadType = new byte[animData[5]];
        deadType[animData[1]] = (byte) animData[1];
        deadType[animData[4]] = (byte) animData[4];
        // animData[53] serves here as an index into an array of length animData[0], and below as
        // the outer length of frameData and frameTable, so animData[0] must be larger than
        // animData[53].
        animFrames[animData[53]] = deadType;

        // Assigned only after every row above is attached, so the field never refers to a partly
        // built array from this call. Any exception in the stores above leaves the previous
        // deathFrames in place.
        deathFrames = animFrames;

        // Outer length animData[53]. The rows below fill the slots named by animData[1] to
        // animData[52], starting in the same order as the first table: [1], [4], [5], [3], [2],
        // [6], [7], [9], [8], then [10] onward in sequence.
        byte[][] frameRows = new byte[animData[53]][];

        // Every row from frameAlive to frameAlive51 has the same contents as stepRow40: eight
        // slots holding animData[1], [1], [4], [4], [5], [5], [3], [3]. Only the outer slot
        // differs, so the table holds 51 separately allocated rows with equal contents.
        byte[] frameAlive = new byte[animData[8]];
        frameAlive[animData[1]] = (byte) animData[1];
        frameAlive[animData[4]] = (byte) animData[1];
        frameAlive[animData[5]] = (byte) animData[4];
        frameAlive[animData[3]] = (byte) animData[4];
        frameAlive[animData[2]] = (byte) animData[5];
        frameAlive[animData[6]] = (byte) animData[5];
        frameAlive[animData[7]] = (byte) animData[3];
        frameAlive[animData[9]] = (byte) animData[3];
        frameRows[animData[1]] = frameAlive;

        // frameAlive2 goes to animData[4], not animData[2]. For the first nine rows the numeric
        // suffix counts rows and does not name the slot.
        byte[] frameAlive2 = new byte[animData[8]];
        frameAlive2[animData[1]] = (byte) animData[1];
        frameAlive2[animData[4]] = (byte) animData[1];
        frameAlive2[animData[5]] = (byte) animData[4];
        frameAlive2[animData[3]] = (byte) animData[4];
        frameAlive2[animData[2]] = (byte) animData[5];
        frameAlive2[animData[6]] = (byte) animData[5];
        frameAlive2[animData[7]] = (byte) animData[3];
        frameAlive2[animData[9]] = (byte) animData[3];
        frameRows[animData[4]] = frameAlive2;

        byte[] frameAlive3 = new byte[animData[8]];
        frameAlive3[animData[1]] = (byte) animData[1];
        frameAlive3[animData[4]] = (byte) animData[1];
        frameAlive3[animData[5]] = (byte) animData[4];
        frameAlive3[animData[3]] = (byte) animData[4];
        frameAlive3[animData[2]] = (byte) animData[5];
        frameAlive3[animData[6]] = (byte) animData[5];
        frameAlive3[animData[7]] = (byte) animData[3];
        frameAlive3[animData[9]] = (byte) animData[3];
        frameRows[animData[5]] = frameAlive3;

        byte[] frameAlive4 = new byte[animData[8]];
        frameAlive4[animData[1]] = (byte) animData[1];
        frameAlive4[animData[4]] = (byte) animData[1];
        frameAlive4[animData[5]] = (byte) animData[4];
        frameAlive4[animData[3]] = (byte) animData[4];
        frameAlive4[animData[2]] = (byte) animData[5];
        frameAlive4[animData[6]] = (byte) animData[5];
        frameAlive4[animData[7]] = (byte) animData[3];
        frameAlive4[animData[9]] = (byte) animData[3];
        frameRows[animData[3]] = frameAlive4;

        byte[] frameAlive5 = new byte[animData[8]];
        frameAlive5[animData[1]] = (byte) animData[1];
        frameAlive5[animData[4]] = (byte) animData[1];
        frameAlive5[animData[5]] = (byte) animData[4];
        frameAlive5[animData[3]] = (byte) animData[4];
        frameAlive5[animData[2]] = (byte) animData[5];
        frameAlive5[animData[6]] = (byte) animData[5];
        frameAlive5[animData[7]] = (byte) animData[3];
        frameAlive5[animData[9]] = (byte) animData[3];
        frameRows[animData[2]] = frameAlive5;

        byte[] frameAlive6 = new byte[animData[8]];
        frameAlive6[animData[1]] = (byte) animData[1];
        frameAlive6[animData[4]] = (byte) animData[1];
        frameAlive6[animData[5]] = (byte) animData[4];
        frameAlive6[animData[3]] = (byte) animData[4];
        frameAlive6[animData[2]] = (byte) animData[5];
        frameAlive6[animData[6]] = (byte) animData[5];
        frameAlive6[animData[7]] = (byte) animData[3];
        frameAlive6[animData[9]] = (byte) animData[3];
        frameRows[animData[6]] = frameAlive6;

        byte[] frameAlive7 = new byte[animData[8]];
        frameAlive7[animData[1]] = (byte) animData[1];
        frameAlive7[animData[4]] = (byte) animData[1];
        frameAlive7[animData[5]] = (byte) animData[4];
        frameAlive7[animData[3]] = (byte) animData[4];
        frameAlive7[animData[2]] = (byte) animData[5];
        frameAlive7[animData[6]] = (byte) animData[5];
        frameAlive7[animData[7]] = (byte) animData[3];
        frameAlive7[animData[9]] = (byte) animData[3];
        frameRows[animData[7]] = frameAlive7;

        byte[] frameAlive8 = new byte[animData[8]];
        frameAlive8[animData[1]] = (byte) animData[1];
        frameAlive8[animData[4]] = (byte) animData[1];
        frameAlive8[animData[5]] = (byte) animData[4];
        frameAlive8[animData[3]] = (byte) animData[4];
        frameAlive8[animData[2]] = (byte) animData[5];
        frameAlive8[animData[6]] = (byte) animData[5];
        frameAlive8[animData[7]] = (byte) animData[3];
        frameAlive8[animData[9]] = (byte) animData[3];
        frameRows[animData[9]] = frameAlive8;

        // frameAlive8 went to animData[9] and frameAlive9 goes to animData[8], matching the slot
        // order used in deathFrames. If those two entries were equal, this later row would replace
        // frameAlive8.
        byte[] frameAlive9 = new byte[animData[8]];
        frameAlive9[animData[1]] = (byte) animData[1];
        frameAlive9[animData[4]] = (byte) animData[1];
        frameAlive9[animData[5]] = (byte) animData[4];
        frameAlive9[animData[3]] = (byte) animData[4];
        frameAlive9[animData[2]] = (byte) animData[5];
        frameAlive9[animData[6]] = (byte) animData[5];
        frameAlive9[animData[7]] = (byte) animData[3];
        frameAlive9[animData[9]] = (byte) animData[3];
        frameRows[animData[8]] = frameAlive9;

        // From frameAlive10 on, each variable's number matches the animData position that selects
        // its slot, up to frameAlive51 at animData[51].
        byte[] frameAlive10 = new byte[animData[8]];
        frameAlive10[animData[1]] = (byte) animData[1];
        frameAlive10[animData[4]] = (byte) animData[1];
        frameAlive10[animData[5]] = (byte) animData[4];
        frameAlive10[animData[3]] = (byte) animData[4];
        frameAlive10[animData[2]] = (byte) animData[5];
        frameAlive10[animData[6]] = (byte) animData[5];
        frameAlive10[animData[7]] = (byte) animData[3];
        frameAlive10[animData[9]] = (byte) animData[3];
        frameRows[animData[10]] = frameAlive10;

        byte[] frameAlive11 = new byte[animData[8]];
        frameAlive11[animData[1]] = (byte) animData[1];
        frameAlive11[animData[4]] = (byte) animData[1];
        frameAlive11[animData[5]] = (byte) animData[4];
        frameAlive11[animData[3]] = (byte) animData[4];
        frameAlive11[animData[2]] = (byte) animData[5];
        frameAlive11[animData[6]] = (byte) animData[5];
        frameAlive11[animData[7]] = (byte) animData[3];
        frameAlive11[animData[9]] = (byte) animData[3];
        frameRows[animData[11]] = frameAlive11;

        byte[] frameAlive12 = new byte[animData[8]];
        frameAlive12[animData[1]] = (byte) animData[1];
        frameAlive12[animData[4]] = (byte) animData[1];
        frameAlive12[animData[5]] = (byte) animData[4];
        frameAlive12[animData[3]] = (byte) animData[4];
        frameAlive12[animData[2]] = (byte) animData[5];
        frameAlive12[animData[6]] = (byte) animData[5];
        frameAlive12[animData[7]] = (byte) animData[3];
        frameAlive12[animData[9]] = (byte) animData[3];
        frameRows[animData[12]] = frameAlive12;

        byte[] frameAlive13 = new byte[animData[8]];
        frameAlive13[animData[1]] = (byte) animData[1];
        frameAlive13[animData[4]] = (byte) animData[1];
        frameAlive13[animData[5]] = (byte) animData[4];
        frameAlive13[animData[3]] = (byte) animData[4];
        frameAlive13[animData[2]] = (byte) animData[5];
        frameAlive13[animData[6]] = (byte) animData[5];
        frameAlive13[animData[7]] = (byte) animData[3];
        frameAlive13[animData[9]] = (byte) animData[3];
        frameRows[animData[13]] = frameAlive13;

        byte[] frameAlive14 = new byte[animData[8]];
        frameAlive14[animData[1]] = (byte) animData[1];
        frameAlive14[animData[4]] = (byte) animData[1];
        frameAlive14[animData[5]] = (byte) animData[4];
        frameAlive14[animData[3]] = (byte) animData[4];
        frameAlive14[animData[2]] = (byte) animData[5];
        frameAlive14[animData[6]] = (byte) animData[5];
        frameAlive14[animData[7]] = (byte) animData[3];
        frameAlive14[animData[9]] = (byte) animData[3];
        frameRows[animData[14]] = frameAlive14;

        byte[] frameAlive15 = new byte[animData[8]];
        frameAlive15[animData[1]] = (byte) animData[1];
        frameAlive15[animData[4]] = (byte) animData[1];
        frameAlive15[animData[5]] = (byte) animData[4];
        frameAlive15[animData[3]] = (byte) animData[4];
        frameAlive15[animData[2]] = (byte) animData[5];
        frameAlive15[animData[6]] = (byte) animData[5];
        frameAlive15[animData[7]] = (byte) animData[3];
        frameAlive15[animData[9]] = (byte) animData[3];
        frameRows[animData[15]] = frameAlive15;

        byte[] frameAlive16 = new byte[animData[8]];
        frameAlive16[animData[1]] = (byte) animData[1];
        frameAlive16[animData[4]] = (byte) animData[1];
        frameAlive16[animData[5]] = (byte) animData[4];
        frameAlive16[animData[3]] = (byte) animData[4];
        frameAlive16[animData[2]] = (byte) animData[5];
        frameAlive16[animData[6]] = (byte) animData[5];
        frameAlive16[animData[7]] = (byte) animData[3];
        frameAlive16[animData[9]] = (byte) animData[3];
        frameRows[animData[16]] = frameAlive16;

        byte[] frameAlive17 = new byte[animData[8]];
        frameAlive17[animData[1]] = (byte) animData[1];
        frameAlive17[animData[4]] = (byte) animData[1];
        frameAlive17[animData[5]] = (byte) animData[4];
        frameAlive17[animData[3]] = (byte) animData[4];
        frameAlive17[animData[2]] = (byte) animData[5];
        frameAlive17[animData[6]] = (byte) animData[5];
        frameAlive17[animData[7]] = (byte) animData[3];
        frameAlive17[animData[9]] = (byte) animData[3];
        frameRows[animData[17]] = frameAlive17;

        byte[] frameAlive18 = new byte[animData[8]];
        frameAlive18[animData[1]] = (byte) animData[1];
        frameAlive18[animData[4]] = (byte) animData[1];
        frameAlive18[animData[5]] = (byte) animData[4];
        frameAlive18[animData[3]] = (byte) animData[4];
        frameAlive18[animData[2]] = (byte) animData[5];
        frameAlive18[animData[6]] = (byte) animData[5];
        frameAlive18[animData[7]] = (byte) animData[3];
        frameAlive18[animData[9]] = (byte) animData[3];
        frameRows[animData[18]] = frameAlive18;

        byte[] frameAlive19 = new byte[animData[8]];
        frameAlive19[animData[1]] = (byte) animData[1];
        frameAlive19[animData[4]] = (byte) animData[1];
        frameAlive19[animData[5]] = (byte) animData[4];
        frameAlive19[animData[3]] = (byte) animData[4];
        frameAlive19[animData[2]] = (byte) animData[5];
        frameAlive19[animData[6]] = (byte) animData[5];
        frameAlive19[animData[7]] = (byte) animData[3];
        frameAlive19[animData[9]] = (byte) animData[3];
        frameRows[animData[19]] = frameAlive19;

        byte[] frameAlive20 = new byte[animData[8]];
        frameAlive20[animData[1]] = (byte) animData[1];
        frameAlive20[animData[4]] = (byte) animData[1];
        frameAlive20[animData[5]] = (byte) animData[4];
        frameAlive20[animData[3]] = (byte) animData[4];
        frameAlive20[animData[2]] = (byte) animData[5];
        frameAlive20[animData[6]] = (byte) animData[5];
        frameAlive20[animData[7]] = (byte) animData[3];
        frameAlive20[animData[9]] = (byte) animData[3];
        frameRows[animData[20]] = frameAlive20;

        byte[] frameAlive21 = new byte[animData[8]];
        frameAlive21[animData[1]] = (byte) animData[1];
        frameAlive21[animData[4]] = (byte) animData[1];
        frameAlive21[animData[5]] = (byte) animData[4];
        frameAlive21[animData[3]] = (byte) animData[4];
        frameAlive21[animData[2]] = (byte) animData[5];
        frameAlive21[animData[6]] = (byte) animData[5];
        frameAlive21[animData[7]] = (byte) animData[3];
        frameAlive21[animData[9]] = (byte) animData[3];
        frameRows[animData[21]] = frameAlive21;

        byte[] frameAlive22 = new byte[animData[8]];
        frameAlive22[animData[1]] = (byte) animData[1];
        frameAlive22[animData[4]] = (byte) animData[1];
        frameAlive22[animData[5]] = (byte) animData[4];
        frameAlive22[animData[3]] = (byte) animData[4];
        frameAlive22[animData[2]] = (byte) animData[5];
        frameAlive22[animData[6]] = (byte) animData[5];
        frameAlive22[animData[7]] = (byte) animData[3];
        frameAlive22[animData[9]] = (byte) animData[3];
        frameRows[animData[22]] = frameAlive22;

        byte[] frameAlive23 = new byte[animData[8]];
        frameAlive23[animData[1]] = (byte) animData[1];
        frameAlive23[animData[4]] = (byte) animData[1];
        frameAlive23[animData[5]] = (byte) animData[4];
        frameAlive23[animData[3]] = (byte) animData[4];
        frameAlive23[animData[2]] = (byte) animData[5];
        frameAlive23[animData[6]] = (byte) animData[5];
        frameAlive23[animData[7]] = (byte) animData[3];
        frameAlive23[animData[9]] = (byte) animData[3];
        frameRows[animData[23]] = frameAlive23;

        byte[] frameAlive24 = new byte[animData[8]];
        frameAlive24[animData[1]] = (byte) animData[1];
        frameAlive24[animData[4]] = (byte) animData[1];
        frameAlive24[animData[5]] = (byte) animData[4];
        frameAlive24[animData[3]] = (byte) animData[4];
        frameAlive24[animData[2]] = (byte) animData[5];
        frameAlive24[animData[6]] = (byte) animData[5];
        frameAlive24[animData[7]] = (byte) animData[3];
        frameAlive24[animData[9]] = (byte) animData[3];
        frameRows[animData[24]] = frameAlive24;

        byte[] frameAlive25 = new byte[animData[8]];
        frameAlive25[animData[1]] = (byte) animData[1];
        frameAlive25[animData[4]] = (byte) animData[1];
        frameAlive25[animData[5]] = (byte) animData[4];
        frameAlive25[animData[3]] = (byte) animData[4];
        frameAlive25[animData[2]] = (byte) animData[5];
        frameAlive25[animData[6]] = (byte) animData[5];
        frameAlive25[animData[7]] = (byte) animData[3];
        frameAlive25[animData[9]] = (byte) animData[3];
        frameRows[animData[25]] = frameAlive25;

        byte[] frameAlive26 = new byte[animData[8]];
        frameAlive26[animData[1]] = (byte) animData[1];
        frameAlive26[animData[4]] = (byte) animData[1];
        frameAlive26[animData[5]] = (byte) animData[4];
        frameAlive26[animData[3]] = (byte) animData[4];
        frameAlive26[animData[2]] = (byte) animData[5];
        frameAlive26[animData[6]] = (byte) animData[5];
        frameAlive26[animData[7]] = (byte) animData[3];
        frameAlive26[animData[9]] = (byte) animData[3];
        frameRows[animData[26]] = frameAlive26;

        byte[] frameAlive27 = new byte[animData[8]];
        frameAlive27[animData[1]] = (byte) animData[1];
        frameAlive27[animData[4]] = (byte) animData[1];
        frameAlive27[animData[5]] = (byte) animData[4];
        frameAlive27[animData[3]] = (byte) animData[4];
        frameAlive27[animData[2]] = (byte) animData[5];
        frameAlive27[animData[6]] = (byte) animData[5];
        frameAlive27[animData[7]] = (byte) animData[3];
        frameAlive27[animData[9]] = (byte) animData[3];
        frameRows[animData[27]] = frameAlive27;

        byte[] frameAlive28 = new byte[animData[8]];
        frameAlive28[animData[1]] = (byte) animData[1];
        frameAlive28[animData[4]] = (byte) animData[1];
        frameAlive28[animData[5]] = (byte) animData[4];
        frameAlive28[animData[3]] = (byte) animData[4];
        frameAlive28[animData[2]] = (byte) animData[5];
        frameAlive28[animData[6]] = (byte) animData[5];
        frameAlive28[animData[7]] = (byte) animData[3];
        frameAlive28[animData[9]] = (byte) animData[3];
        frameRows[animData[28]] = frameAlive28;

        byte[] frameAlive29 = new byte[animData[8]];
        frameAlive29[animData[1]] = (byte) animData[1];
        frameAlive29[animData[4]] = (byte) animData[1];
        frameAlive29[animData[5]] = (byte) animData[4];
        frameAlive29[animData[3]] = (byte) animData[4];
        frameAlive29[animData[2]] = (byte) animData[5];
        frameAlive29[animData[6]] = (byte) animData[5];
        frameAlive29[animData[7]] = (byte) animData[3];
        frameAlive29[animData[9]] = (byte) animData[3];
        frameRows[animData[29]] = frameAlive29;

        byte[] frameAlive30 = new byte[animData[8]];
        frameAlive30[animData[1]] = (byte) animData[1];
        frameAlive30[animData[4]] = (byte) animData[1];
        frameAlive30[animData[5]] = (byte) animData[4];
        frameAlive30[animData[3]] = (byte) animData[4];
        frameAlive30[animData[2]] = (byte) animData[5];
        frameAlive30[animData[6]] = (byte) animData[5];
        frameAlive30[animData[7]] = (byte) animData[3];
        frameAlive30[animData[9]] = (byte) animData[3];
        frameRows[animData[30]] = frameAlive30;

        byte[] frameAlive31 = new byte[animData[8]];
        frameAlive31[animData[1]] = (byte) animData[1];
        frameAlive31[animData[4]] = (byte) animData[1];
        frameAlive31[animData[5]] = (byte) animData[4];
        frameAlive31[animData[3]] = (byte) animData[4];
        frameAlive31[animData[2]] = (byte) animData[5];
        frameAlive31[animData[6]] = (byte) animData[5];
        frameAlive31[animData[7]] = (byte) animData[3];
        frameAlive31[animData[9]] = (byte) animData[3];
        frameRows[animData[31]] = frameAlive31;

        byte[] frameAlive32 = new byte[animData[8]];
        frameAlive32[animData[1]] = (byte) animData[1];
        frameAlive32[animData[4]] = (byte) animData[1];
        frameAlive32[animData[5]] = (byte) animData[4];
        frameAlive32[animData[3]] = (byte) animData[4];
        frameAlive32[animData[2]] = (byte) animData[5];
        frameAlive32[animData[6]] = (byte) animData[5];
        frameAlive32[animData[7]] = (byte) animData[3];
        frameAlive32[animData[9]] = (byte) animData[3];
        frameRows[animData[32]] = frameAlive32;

        byte[] frameAlive33 = new byte[animData[8]];
        frameAlive33[animData[1]] = (byte) animData[1];
        frameAlive33[animData[4]] = (byte) animData[1];
        frameAlive33[animData[5]] = (byte) animData[4];
        frameAlive33[animData[3]] = (byte) animData[4];
        frameAlive33[animData[2]] = (byte) animData[5];
        frameAlive33[animData[6]] = (byte) animData[5];
        frameAlive33[animData[7]] = (byte) animData[3];
        frameAlive33[animData[9]] = (byte) animData[3];
        frameRows[animData[33]] = frameAlive33;

        byte[] frameAlive34 = new byte[animData[8]];
        frameAlive34[animData[1]] = (byte) animData[1];
        frameAlive34[animData[4]] = (byte) animData[1];
        frameAlive34[animData[5]] = (byte) animData[4];
        frameAlive34[animData[3]] = (byte) animData[4];
        frameAlive34[animData[2]] = (byte) animData[5];
        frameAlive34[animData[6]] = (byte) animData[5];
        frameAlive34[animData[7]] = (byte) animData[3];
        frameAlive34[animData[9]] = (byte) animData[3];
        frameRows[animData[34]] = frameAlive34;

        byte[] frameAlive35 = new byte[animData[8]];
        frameAlive35[animData[1]] = (byte) animData[1];
        frameAlive35[animData[4]] = (byte) animData[1];
        frameAlive35[animData[5]] = (byte) animData[4];
        frameAlive35[animData[3]] = (byte) animData[4];
        frameAlive35[animData[2]] = (byte) animData[5];
        frameAlive35[animData[6]] = (byte) animData[5];
        frameAlive35[animData[7]] = (byte) animData[3];
        frameAlive35[animData[9]] = (byte) animData[3];
        frameRows[animData[35]] = frameAlive35;

        byte[] frameAlive36 = new byte[animData[8]];
        frameAlive36[animData[1]] = (byte) animData[1];
        frameAlive36[animData[4]] = (byte) animData[1];
        frameAlive36[animData[5]] = (byte) animData[4];
        frameAlive36[animData[3]] = (byte) animData[4];
        frameAlive36[animData[2]] = (byte) animData[5];
        frameAlive36[animData[6]] = (byte) animData[5];
        frameAlive36[animData[7]] = (byte) animData[3];
        frameAlive36[animData[9]] = (byte) animData[3];
        frameRows[animData[36]] = frameAlive36;

        byte[] frameAlive37 = new byte[animData[8]];
        frameAlive37[animData[1]] = (byte) animData[1];
        frameAlive37[animData[4]] = (byte) animData[1];
        frameAlive37[animData[5]] = (byte) animData[4];
        frameAlive37[animData[3]] = (byte) animData[4];
        frameAlive37[animData[2]] = (byte) animData[5];
        frameAlive37[animData[6]] = (byte) animData[5];
        frameAlive37[animData[7]] = (byte) animData[3];
        frameAlive37[animData[9]] = (byte) animData[3];
        frameRows[animData[37]] = frameAlive37;

        byte[] frameAlive38 = new byte[animData[8]];
        frameAlive38[animData[1]] = (byte) animData[1];
        frameAlive38[animData[4]] = (byte) animData[1];
        frameAlive38[animData[5]] = (byte) animData[4];
        frameAlive38[animData[3]] = (byte) animData[4];
        frameAlive38[animData[2]] = (byte) animData[5];
        frameAlive38[animData[6]] = (byte) animData[5];
        frameAlive38[animData[7]] = (byte) animData[3];
        frameAlive38[animData[9]] = (byte) animData[3];
        frameRows[animData[38]] = frameAlive38;

        byte[] frameAlive39 = new byte[animData[8]];
        frameAlive39[animData[1]] = (byte) animData[1];
        frameAlive39[animData[4]] = (byte) animData[1];
        frameAlive39[animData[5]] = (byte) animData[4];
        frameAlive39[animData[3]] = (byte) animData[4];
        frameAlive39[animData[2]] = (byte) animData[5];
        frameAlive39[animData[6]] = (byte) animData[5];
        frameAlive39[animData[7]] = (byte) animData[3];
        frameAlive39[animData[9]] = (byte) animData[3];
        frameRows[animData[39]] = frameAlive39;

        byte[] frameAlive40 = new byte[animData[8]];
        frameAlive40[animData[1]] = (byte) animData[1];
        frameAlive40[animData[4]] = (byte) animData[1];
        frameAlive40[animData[5]] = (byte) animData[4];
        frameAlive40[animData[3]] = (byte) animData[4];
        frameAlive40[animData[2]] = (byte) animData[5];
        frameAlive40[animData[6]] = (byte) animData[5];
        frameAlive40[animData[7]] = (byte) animData[3];
        frameAlive40[animData[9]] = (byte) animData[3];
        frameRows[animData[40]] = frameAlive40;

        byte[] frameAlive41 = new byte[animData[8]];
        frameAlive41[animData[1]] = (byte) animData[1];
        frameAlive41[animData[4]] = (byte) animData[1];
        frameAlive41[animData[5]] = (byte) animData[4];
        frameAlive41[animData[3]] = (byte) animData[4];
        frameAlive41[animData[2]] = (byte) animData[5];
        frameAlive41[animData[6]] = (byte) animData[5];
        frameAlive41[animData[7]] = (byte) animData[3];
        frameAlive41[animData[9]] = (byte) animData[3];
        frameRows[animData[41]] = frameAlive41;

        byte[] frameAlive42 = new byte[animData[8]];
        frameAlive42[animData[1]] = (byte) animData[1];
        frameAlive42[animData[4]] = (byte) animData[1];
        frameAlive42[animData[5]] = (byte) animData[4];
        frameAlive42[animData[3]] = (byte) animData[4];
        frameAlive42[animData[2]] = (byte) animData[5];
        frameAlive42[animData[6]] = (byte) animData[5];
        frameAlive42[animData[7]] = (byte) animData[3];
        frameAlive42[animData[9]] = (byte) animData[3];
        frameRows[animData[42]] = frameAlive42;

        byte[] frameAlive43 = new byte[animData[8]];
        frameAlive43[animData[1]] = (byte) animData[1];
        frameAlive43[animData[4]] = (byte) animData[1];
        frameAlive43[animData[5]] = (byte) animData[4];
        frameAlive43[animData[3]] = (byte) animData[4];
        frameAlive43[animData[2]] = (byte) animData[5];
        frameAlive43[animData[6]] = (byte) animData[5];
        frameAlive43[animData[7]] = (byte) animData[3];
        frameAlive43[animData[9]] = (byte) animData[3];
        frameRows[animData[43]] = frameAlive43;

        byte[] frameAlive44 = new byte[animData[8]];
        frameAlive44[animData[1]] = (byte) animData[1];
        frameAlive44[animData[4]] = (byte) animData[1];
        frameAlive44[animData[5]] = (byte) animData[4];
        frameAlive44[animData[3]] = (byte) animData[4];
        frameAlive44[animData[2]] = (byte) animData[5];
        frameAlive44[animData[6]] = (byte) animData[5];
        frameAlive44[animData[7]] = (byte) animData[3];
        frameAlive44[animData[9]] = (byte) animData[3];
        frameRows[animData[44]] = frameAlive44;

        byte[] frameAlive45 = new byte[animData[8]];
        frameAlive45[animData[1]] = (byte) animData[1];
        frameAlive45[animData[4]] = (byte) animData[1];
        frameAlive45[animData[5]] = (byte) animData[4];
        frameAlive45[animData[3]] = (byte) animData[4];
        frameAlive45[animData[2]] = (byte) animData[5];
        frameAlive45[animData[6]] = (byte) animData[5];
        frameAlive45[animData[7]] = (byte) animData[3];
        frameAlive45[animData[9]] = (byte) animData[3];
        frameRows[animData[45]] = frameAlive45;

        byte[] frameAlive46 = new byte[animData[8]];
        frameAlive46[animData[1]] = (byte) animData[1];
        frameAlive46[animData[4]] = (byte) animData[1];
        frameAlive46[animData[5]] = (byte) animData[4];
        frameAlive46[animData[3]] = (byte) animData[4];
        frameAlive46[animData[2]] = (byte) animData[5];
        frameAlive46[animData[6]] = (byte) animData[5];
        frameAlive46[animData[7]] = (byte) animData[3];
        frameAlive46[animData[9]] = (byte) animData[3];
        frameRows[animData[46]] = frameAlive46;

        byte[] frameAlive47 = new byte[animData[8]];
        frameAlive47[animData[1]] = (byte) animData[1];
        frameAlive47[animData[4]] = (byte) animData[1];
        frameAlive47[animData[5]] = (byte) animData[4];
        frameAlive47[animData[3]] = (byte) animData[4];
        frameAlive47[animData[2]] = (byte) animData[5];
        frameAlive47[animData[6]] = (byte) animData[5];
        frameAlive47[animData[7]] = (byte) animData[3];
        frameAlive47[animData[9]] = (byte) animData[3];
        frameRows[animData[47]] = frameAlive47;

        byte[] frameAlive48 = new byte[animData[8]];
        frameAlive48[animData[1]] = (byte) animData[1];
        frameAlive48[animData[4]] = (byte) animData[1];
        frameAlive48[animData[5]] = (byte) animData[4];
        frameAlive48[animData[3]] = (byte) animData[4];
        frameAlive48[animData[2]] = (byte) animData[5];
        frameAlive48[animData[6]] = (byte) animData[5];
        frameAlive48[animData[7]] = (byte) animData[3];
        frameAlive48[animData[9]] = (byte) animData[3];
        frameRows[animData[48]] = frameAlive48;

        byte[] frameAlive49 = new byte[animData[8]];
        frameAlive49[animData[1]] = (byte) animData[1];
        frameAlive49[animData[4]] = (byte) animData[1];
        frameAlive49[animData[5]] = (byte) animData[4];
        frameAlive49[animData[3]] = (byte) animData[4];
        frameAlive49[animData[2]] = (byte) animData[5];
        frameAlive49[animData[6]] = (byte) animData[5];
        frameAlive49[animData[7]] = (byte) animData[3];
        frameAlive49[animData[9]] = (byte) animData[3];
        frameRows[animData[49]] = frameAlive49;

        byte[] frameAlive50 = new byte[animData[8]];
        frameAlive50[animData[1]] = (byte) animData[1];
        frameAlive50[animData[4]] = (byte) animData[1];
        frameAlive50[animData[5]] = (byte) animData[4];
        frameAlive50[animData[3]] = (byte) animData[4];
        frameAlive50[animData[2]] = (byte) animData[5];
        frameAlive50[animData[6]] = (byte) animData[5];
        frameAlive50[animData[7]] = (byte) animData[3];
        frameAlive50[animData[9]] = (byte) animData[3];
        frameRows[animData[50]] = frameAlive50;

        // Last eight-slot row of frameData. The slot named by animData[51] must stay below the
        // outer length animData[53], or this store throws before frameData is assigned.
        byte[] frameAlive51 = new byte[animData[8]];
        frameAlive51[animData[1]] = (byte) animData[1];
        frameAlive51[animData[4]] = (byte) animData[1];
        frameAlive51[animData[5]] = (byte) animData[4];
        frameAlive51[animData[3]] = (byte) animData[4];
        frameAlive51[animData[2]] = (byte) animData[5];
        frameAlive51[animData[6]] = (byte) animData[5];
        frameAlive51[animData[7]] = (byte) animData[3];
        frameAlive51[animData[9]] = (byte) animData[3];
        frameRows[animData[51]] = frameAlive51;

        // The final row, at animData[52], has length animData[4] and no stores, so it is
        // zero-filled but non-null. Nothing is stored at animData[53], an index equal to this
        // array's length and therefore out of range.
        frameRows[animData[52]] = new byte[animData[4]];
        // Assigned after its last row, as with deathFrames. A throw while frameTable is built
        // below leaves this new frameData in place next to the previous frameTable.
        frameData = frameRows;

        // Same outer length animData[53] as frameData, but with three row kinds: five-slot rows,
        // store-free rows of length animData[1], and eight-slot step rows at animData[42] to
        // animData[51].
        byte[][] tableRows = new byte[animData[53]][];

        // Writes animData[6], [2], [3], [5] and [4] into the slots indexed by animData[1], [4],
        // [5], [3] and [2] of a row of length animData[6]. The rows at animData[9], [8], [10] and
        // [12] repeat these five stores, each in its own array.
        byte[] tableRow0 = new byte[animData[6]];
        tableRow0[animData[1]] = (byte) animData[6];
        tableRow0[animData[4]] = (byte) animData[2];
        tableRow0[animData[5]] = (byte) animData[3];
        tableRow0[animData[3]] = (byte) animData[5];
        tableRow0[animData[2]] = (byte) animData[4];
        tableRows[animData[1]] = tableRow0;

        // The slots animData[4], [5], [3], [2], [6] and [7] get rows of length animData[1] with no
        // stores, as do animData[11] and animData[13] to animData[41]. The store-free rows in the
        // other two tables use length animData[4] instead.
        tableRows[animData[4]] = new byte[animData[1]];
        tableRows[animData[5]] = new byte[animData[1]];
        tableRows[animData[3]] = new byte[animData[1]];
        tableRows[animData[2]] = new byte[animData[1]];
        tableRows[animData[6]] = new byte[animData[1]];
        tableRows[animData[7]] = new byte[animData[1]];

        // tableRow9 comes before tableRow8 to follow the same slot order as the other tables.
        // Swapping the two statements changes nothing unless animData[9] equals animData[8], in
        // which case whichever row is assigned later fills the slot.
        byte[] tableRow9 = new byte[animData[6]];
        tableRow9[animData[1]] = (byte) animData[6];
        tableRow9[animData[4]] = (byte) animData[2];
        tableRow9[animData[5]] = (byte) animData[3];
        tableRow9[animData[3]] = (byte) animData[5];
        tableRow9[animData[2]] = (byte) animData[4];
        tableRows[animData[9]] = tableRow9;

        byte[] tableRow8 = new byte[animData[6]];
        tableRow8[animData[1]] = (byte) animData[6];
        tableRow8[animData[4]] = (byte) animData[2];
        tableRow8[animData[5]] = (byte) animData[3];
        tableRow8[animData[3]] = (byte) animData[5];
        tableRow8[animData[2]] = (byte) animData[4];
        tableRows[animData[8]] = tableRow8;

        byte[] tableRow10 = new byte[animData[6]];
        tableRow10[animData[1]] = (byte) animData[6];
        tableRow10[animData[4]] = (byte) animData[2];
        tableRow10[animData[5]] = (byte) animData[3];
        tableRow10[animData[3]] = (byte) animData[5];
        tableRow10[animData[2]] = (byte) animData[4];
        tableRows[animData[10]] = tableRow10;

        // A single store-free row at animData[11] separates the five-slot rows at animData[10] and
        // animData[12].
        tableRows[animData[11]] = new byte[animData[1]];

        byte[] tableRow12 = new byte[animData[6]];
        tableRow12[animData[1]] = (byte) animData[6];
        tableRow12[animData[4]] = (byte) animData[2];
        tableRow12[animData[5]] = (byte) animData[3];
        tableRow12[animData[3]] = (byte) animData[5];
        tableRow12[animData[2]] = (byte) animData[4];
        tableRows[animData[12]] = tableRow12;

        // The twenty-nine consecutive slots animData[13] to animData[41] each receive an
        // independent zero-filled row of length animData[1].
        tableRows[animData[13]] = new byte[animData[1]];
        tableRows[animData[14]] = new byte[animData[1]];
        tableRows[animData[15]] = new byte[animData[1]];
        tableRows[animData[16]] = new byte[animData[1]];
        tableRows[animData[17]] = new byte[animData[1]];
        tableRows[animData[18]] = new byte[animData[1]];
        tableRows[animData[19]] = new byte[animData[1]];
        tableRows[animData[20]] = new byte[animData[1]];
        tableRows[animData[21]] = new byte[animData[1]];
        tableRows[animData[22]] = new byte[animData[1]];
        tableRows[animData[23]] = new byte[animData[1]];
        tableRows[animData[24]] = new byte[animData[1]];
        tableRows[animData[25]] = new byte[animData[1]];
        tableRows[animData[26]] = new byte[animData[1]];
        tableRows[animData[27]] = new byte[animData[1]];
        tableRows[animData[28]] = new byte[animData[1]];
        tableRows[animData[29]] = new byte[animData[1]];
        tableRows[animData[30]] = new byte[animData[1]];
        tableRows[animData[31]] = new byte[animData[1]];
        tableRows[animData[32]] = new byte[animData[1]];
        tableRows[animData[33]] = new byte[animData[1]];
        tableRows[animData[34]] = new byte[animData[1]];
        tableRows[animData[35]] = new byte[animData[1]];
        tableRows[animData[36]] = new byte[animData[1]];
        tableRows[animData[37]] = new byte[animData[1]];
        tableRows[animData[38]] = new byte[animData[1]];
        tableRows[animData[39]] = new byte[animData[1]];
        tableRows[animData[40]] = new byte[animData[1]];
        tableRows[animData[41]] = new byte[animData[1]];

        // tableRow42 to tableRow51 repeat the eight-slot step pattern, so the slots animData[42]
        // to animData[51] hold equal contents in frameData, frameTable and deathFrames (as
        // stepRow42 to stepRow51), while each table owns separate arrays.
        byte[] tableRow42 = new byte[animData[8]];
        tableRow42[animData[1]] = (byte) animData[1];
        tableRow42[animData[4]] = (byte) animData[1];
        tableRow42[animData[5]] = (byte) animData[4];
        tableRow42[animData[3]] = (byte) animData[4];
        tableRow42[animData[2]] = (byte) animData[5];
        tableRow42[animData[6]] = (byte) animData[5];
        tableRow42[animData[7]] = (byte) animData[3];
        tableRow42[animData[9]] = (byte) animData[3];
        tableRows[animData[42]] = tableRow42;

        byte[] tableRow43 = new byte[animData[8]];
        tableRow43[animData[1]] = (byte) animData[1];
        tableRow43[animData[4]] = (byte) animData[1];
        tableRow43[animData[5]] = (byte) animData[4];
        tableRow43[animData[3]] = (byte) animData[4];
        tableRow43[animData[2]] = (byte) animData[5];
        tableRow43[animData[6]] = (byte) animData[5];
        tableRow43[animData[7]] = (byte) animData[3];
        tableRow43[animData[9]] = (byte) animData[3];
        tableRows[animData[43]] = tableRow43;

        byte[] tableRow44 = new byte[animData[8]];
        tableRow44[animData[1]] = (byte) animData[1];
        tableRow44[animData[4]] = (byte) animData[1];
        tableRow44[animData[5]] = (byte) animData[4];
        tableRow44[animData[3]] = (byte) animData[4];
        tableRow44[animData[2]] = (byte) animData[5];
        tableRow44[animData[6]] = (byte) animData[5];
        tableRow44[animData[7]] = (byte) animData[3];
        tableRow44[animData[9]] = (byte) animData[3];
        tableRows[animData[44]] = tableRow44;

        byte[] tableRow45 = new byte[animData[8]];
        tableRow45[animData[1]] = (byte) animData[1];
        tableRow45[animData[4]] = (byte) animData[1];
        tableRow45[animData[5]] = (byte) animData[4];
        tableRow45[animData[3]] = (byte) animData[4];
        tableRow45[animData[2]] = (byte) animData[5];
        tableRow45[animData[6]] = (byte) animData[5];
        tableRow45[animData[7]] = (byte) animData[3];
        tableRow45[animData[9]] = (byte) animData[3];
        tableRows[animData[45]] = tableRow45;

        byte[] tableRow46 = new byte[animData[8]];
        tableRow46[animData[1]] = (byte) animData[1];
        tableRow46[animData[4]] = (byte) animData[1];
        tableRow46[animData[5]] = (byte) animData[4];
        tableRow46[animData[3]] = (byte) animData[4];
        tableRow46[animData[2]] = (byte) animData[5];
        tableRow46[animData[6]] = (byte) animData[5];
        tableRow46[animData[7]] = (byte) animData[3];
        tableRow46[animData[9]] = (byte) animData[3];
        tableRows[animData[46]] = tableRow46;

        byte[] tableRow47 = new byte[animData[8]];
        tableRow47[animData[1]] = (byte) animData[1];
        tableRow47[animData[4]] = (byte) animData[1];
        tableRow47[animData[5]] = (byte) animData[4];
        tableRow47[animData[3]] = (byte) animData[4];
        tableRow47[animData[2]] = (byte) animData[5];
        tableRow47[animData[6]] = (byte) animData[5];
        tableRow47[animData[7]] = (byte) animData[3];
        tableRow47[animData[9]] = (byte) animData[3];
        tableRows[animData[47]] = tableRow47;

        byte[] tableRow48 = new byte[animData[8]];
        tableRow48[animData[1]] = (byte) animData[1];
        tableRow48[animData[4]] = (byte) animData[1];
        tableRow48[animData[5]] = (byte) animData[4];
        tableRow48[animData[3]] = (byte) animData[4];
        tableRow48[animData[2]] = (byte) animData[5];
        tableRow48[animData[6]] = (byte) animData[5];
        tableRow48[animData[7]] = (byte) animData[3];
        tableRow48[animData[9]] = (byte) animData[3];
        tableRows[animData[48]] = tableRow48;

        byte[] tableRow49 = new byte[animData[8]];
        tableRow49[animData[1]] = (byte) animData[1];
        tableRow49[animData[4]] = (byte) animData[1];
        tableRow49[animData[5]] = (byte) animData[4];
        tableRow49[animData[3]] = (byte) animData[4];
        tableRow49[animData[2]] = (byte) animData[5];
        tableRow49[animData[6]] = (byte) animData[5];
        tableRow49[animData[7]] = (byte) animData[3];
        tableRow49[animData[9]] = (byte) animData[3];
        tableRows[animData[49]] = tableRow49;

        byte[] tableRow50 = new byte[animData[8]];
        tableRow50[animData[1]] = (byte) animData[1];
        tableRow50[animData[4]] = (byte) animData[1];
        tableRow50[animData[5]] = (byte) animData[4];
        tableRow50[animData[3]] = (byte) animData[4];
        tableRow50[animData[2]] = (byte) animData[5];
        tableRow50[animData[6]] = (byte) animData[5];
        tableRow50[animData[7]] = (byte) animData[3];
        tableRow50[animData[9]] = (byte) animData[3];
        tableRows[animData[50]] = tableRow50;

        // Last step row of frameTable. Like every row here, its length animData[8] must exceed the
        // eight indices written, the highest-positioned being animData[9].
        byte[] tableRow51 = new byte[animData[8]];
        tableRow51[animData[1]] = (byte) animData[1];
        tableRow51[animData[4]] = (byte) animData[1];
        tableRow51[animData[5]] = (byte) animData[4];
        tableRow51[animData[3]] = (byte) animData[4];
        tableRow51[animData[2]] = (byte) animData[5];
        tableRow51[animData[6]] = (byte) animData[5];
        tableRow51[animData[7]] = (byte) animData[3];
        tableRow51[animData[9]] = (byte) animData[3];
        tableRows[animData[51]] = tableRow51;

        // Ends like frameData: a store-free row of length animData[4] at animData[52], with the
        // slot named by animData[53] out of range for this outer array.
        tableRows[animData[52]] = new byte[animData[4]];
        // Stored last, so when initTables returns normally all three tables and linkedSet_ come
        // from this call. Each further call rebuilds every row from animData and does not reuse
        // the previous arrays.
        frameTable = tableRows;
    }

}
