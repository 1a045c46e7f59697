/*
 * Paints framed panels, slider bars, text blocks, a bottom divider band and three soft-key item
 * slots onto a ScaledGraphics, taking almost every offset, size, color, sprite coordinate and
 * anchor from one shared int table. The static initializer must finish first: decodeString checks
 * a byte array and turns it into text, initNumericTable packs that text four characters per int
 * into numericTable, initColors copies six entries into the public color and border fields, and
 * the rest of the initializer assembles the public tableString constants character by character
 * from table entries. The drawing methods keep no state of their own; they read that table, the
 * color fields and static fields of GameScreen2, GameWorld, MenuScreen and LevelTable.
 * drawTextBlock draws its background through drawBevelBox, and drawTitledSlider repeats
 * drawSlider's drawing but sets a clip before the text.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class WidgetPainter {
   /**
    * One of the 28 public tableString fields; each is assigned exactly once, in the static
    * initializer, from a char array whose length, positions and character codes all come from
    * numericTable entries.
    */
   public static String tableString21;
   /**
    * Assigned by initColors from numericTable[3] during class initialization.
    */
   public static int highlightColor;
   public static String tableString18;
   public static String tableString12;
   public static String tableString26;
   /**
    * Assigned by initColors from numericTable[4] during class initialization.
    */
   public static int focusColor;
   public static String tableString5;
   public static String tableString23;
   public static String tableString20;
   public static String tableString17;
   public static String tableString4;
   public static String tableString15;
   public static String tableString24;
   /**
    * Text produced by decodeString and read once by initNumericTable; a value shorter than four
    * characters yields an empty numericTable, and the first table read in the static initializer
    * then throws ArrayIndexOutOfBoundsException, failing class initialization.
    */
   private static String decodedTable;
   public static String tableString10;
   private static int opaqueInt;
   public static String tableString13;
   public static String tableString14;
   public static String tableString3;
   /**
    * Fill color used by fillLightRect and for the body of drawBevelBox; assigned from
    * numericTable[0].
    */
   public static int lightColor;
   public static String tableString1;
   public static String tableString9;
   public static String tableString27;
   public static String tableString28;
   public static String tableString19;
   public static String tableString7;
   /**
    * Filled once by initNumericTable and read everywhere else. The same entry often plays several
    * roles: numericTable[10], for example, is a color in drawFrame, a loop start in the slider
    * methods and a character position in every tableString array, so changing one entry changes
    * drawing and string building together.
    */
   private static int[] numericTable;
   public static String tableString6;
   /**
    * Fill color used by fillDarkRect; assigned from numericTable[1].
    */
   public static int darkColor;
   public static String tableString2;
   public static String tableString8;
   /**
    * Assigned by initColors from numericTable[2] during class initialization.
    */
   public static int shadowColor;
   /**
    * Height of the bottom band that drawDividers paints; assigned from numericTable[5].
    */
   public static int borderSize;
   public static String tableString16;
   public static String tableString25;
   public static String tableString11;
   public static String tableString22;

   // Fills the numeric table, then builds the string constants from it.
   static {
      // The order is required: initNumericTable reads decodedTable, and both initColors and the
      // char arrays below read numericTable, so moving either init call later would read a null
      // field and throw.
      initDecodedTable();
      initNumericTable();
      initColors();
      // Every string follows this pattern: the array length is one table entry, and each line
      // writes the character whose code is one table entry at the position named by another. A
      // position never written keeps char 0, and a position at or past the length aborts class
      // initialization with ArrayIndexOutOfBoundsException.
      char[] chars1 = new char[numericTable[27]];
      chars1[numericTable[10]] = (char) numericTable[28];
      chars1[numericTable[7]] = (char) numericTable[29];
      chars1[numericTable[11]] = (char) numericTable[30];
      chars1[numericTable[6]] = (char) numericTable[31];
      chars1[numericTable[9]] = (char) numericTable[32];
      chars1[numericTable[8]] = (char) numericTable[33];
      chars1[numericTable[34]] = (char) numericTable[35];
      chars1[numericTable[36]] = (char) numericTable[37];
      chars1[numericTable[38]] = (char) numericTable[39];
      chars1[numericTable[40]] = (char) numericTable[41];
      chars1[numericTable[13]] = (char) numericTable[42];
      chars1[numericTable[12]] = (char) numericTable[31];
      chars1[numericTable[43]] = (char) numericTable[44];
      chars1[numericTable[45]] = (char) numericTable[39];
      chars1[numericTable[46]] = (char) numericTable[37];
      tableString1 = new String(chars1);
      // Same fifteen-position layout as chars1; the only difference is the character at position
      // numericTable[11], which here comes from numericTable[47] instead of numericTable[30].
      // Strings 3 to 7, 9, 10, 12 and 13 reuse this layout and vary only that one character.
      char[] chars2 = new char[numericTable[27]];
      chars2[numericTable[10]] = (char) numericTable[28];
      chars2[numericTable[7]] = (char) numericTable[29];
      chars2[numericTable[11]] = (char) numericTable[47];
      chars2[numericTable[6]] = (char) numericTable[31];
      chars2[numericTable[9]] = (char) numericTable[32];
      chars2[numericTable[8]] = (char) numericTable[33];
      chars2[numericTable[34]] = (char) numericTable[35];
      chars2[numericTable[36]] = (char) numericTable[37];
      chars2[numericTable[38]] = (char) numericTable[39];
      chars2[numericTable[40]] = (char) numericTable[41];
      chars2[numericTable[13]] = (char) numericTable[42];
      chars2[numericTable[12]] = (char) numericTable[31];
      chars2[numericTable[43]] = (char) numericTable[44];
      chars2[numericTable[45]] = (char) numericTable[39];
      chars2[numericTable[46]] = (char) numericTable[37];
      tableString2 = new String(chars2);
      // Uses exactly the entries of chars2, so tableString3 holds the same characters as
      // tableString2, in a separate String object.
      char[] chars3 = new char[numericTable[27]];
      chars3[numericTable[10]] = (char) numericTable[28];
      chars3[numericTable[7]] = (char) numericTable[29];
      chars3[numericTable[11]] = (char) numericTable[47];
      chars3[numericTable[6]] = (char) numericTable[31];
      chars3[numericTable[9]] = (char) numericTable[32];
      chars3[numericTable[8]] = (char) numericTable[33];
      chars3[numericTable[34]] = (char) numericTable[35];
      chars3[numericTable[36]] = (char) numericTable[37];
      chars3[numericTable[38]] = (char) numericTable[39];
      chars3[numericTable[40]] = (char) numericTable[41];
      chars3[numericTable[13]] = (char) numericTable[42];
      chars3[numericTable[12]] = (char) numericTable[31];
      chars3[numericTable[43]] = (char) numericTable[44];
      chars3[numericTable[45]] = (char) numericTable[39];
      chars3[numericTable[46]] = (char) numericTable[37];
      tableString3 = new String(chars3);
      // Differs from chars1 only at position numericTable[11], which takes numericTable[48].
      char[] chars4 = new char[numericTable[27]];
      chars4[numericTable[10]] = (char) numericTable[28];
      chars4[numericTable[7]] = (char) numericTable[29];
      chars4[numericTable[11]] = (char) numericTable[48];
      chars4[numericTable[6]] = (char) numericTable[31];
      chars4[numericTable[9]] = (char) numericTable[32];
      chars4[numericTable[8]] = (char) numericTable[33];
      chars4[numericTable[34]] = (char) numericTable[35];
      chars4[numericTable[36]] = (char) numericTable[37];
      chars4[numericTable[38]] = (char) numericTable[39];
      chars4[numericTable[40]] = (char) numericTable[41];
      chars4[numericTable[13]] = (char) numericTable[42];
      chars4[numericTable[12]] = (char) numericTable[31];
      chars4[numericTable[43]] = (char) numericTable[44];
      chars4[numericTable[45]] = (char) numericTable[39];
      chars4[numericTable[46]] = (char) numericTable[37];
      tableString4 = new String(chars4);
      // Differs from chars1 only at position numericTable[11], which takes numericTable[49].
      char[] chars5 = new char[numericTable[27]];
      chars5[numericTable[10]] = (char) numericTable[28];
      chars5[numericTable[7]] = (char) numericTable[29];
      chars5[numericTable[11]] = (char) numericTable[49];
      chars5[numericTable[6]] = (char) numericTable[31];
      chars5[numericTable[9]] = (char) numericTable[32];
      chars5[numericTable[8]] = (char) numericTable[33];
      chars5[numericTable[34]] = (char) numericTable[35];
      chars5[numericTable[36]] = (char) numericTable[37];
      chars5[numericTable[38]] = (char) numericTable[39];
      chars5[numericTable[40]] = (char) numericTable[41];
      chars5[numericTable[13]] = (char) numericTable[42];
      chars5[numericTable[12]] = (char) numericTable[31];
      chars5[numericTable[43]] = (char) numericTable[44];
      chars5[numericTable[45]] = (char) numericTable[39];
      chars5[numericTable[46]] = (char) numericTable[37];
      tableString5 = new String(chars5);
      // Position numericTable[11] takes numericTable[50]; chars7 and chars9 repeat this array
      // exactly, so tableString6, tableString7 and tableString9 hold equal text.
      char[] chars6 = new char[numericTable[27]];
      chars6[numericTable[10]] = (char) numericTable[28];
      chars6[numericTable[7]] = (char) numericTable[29];
      chars6[numericTable[11]] = (char) numericTable[50];
      chars6[numericTable[6]] = (char) numericTable[31];
      chars6[numericTable[9]] = (char) numericTable[32];
      chars6[numericTable[8]] = (char) numericTable[33];
      chars6[numericTable[34]] = (char) numericTable[35];
      chars6[numericTable[36]] = (char) numericTable[37];
      chars6[numericTable[38]] = (char) numericTable[39];
      chars6[numericTable[40]] = (char) numericTable[41];
      chars6[numericTable[13]] = (char) numericTable[42];
      chars6[numericTable[12]] = (char) numericTable[31];
      chars6[numericTable[43]] = (char) numericTable[44];
      chars6[numericTable[45]] = (char) numericTable[39];
      chars6[numericTable[46]] = (char) numericTable[37];
      tableString6 = new String(chars6);
      char[] chars7 = new char[numericTable[27]];
      chars7[numericTable[10]] = (char) numericTable[28];
      chars7[numericTable[7]] = (char) numericTable[29];
      chars7[numericTable[11]] = (char) numericTable[50];
      chars7[numericTable[6]] = (char) numericTable[31];
      chars7[numericTable[9]] = (char) numericTable[32];
      chars7[numericTable[8]] = (char) numericTable[33];
      chars7[numericTable[34]] = (char) numericTable[35];
      chars7[numericTable[36]] = (char) numericTable[37];
      chars7[numericTable[38]] = (char) numericTable[39];
      chars7[numericTable[40]] = (char) numericTable[41];
      chars7[numericTable[13]] = (char) numericTable[42];
      chars7[numericTable[12]] = (char) numericTable[31];
      chars7[numericTable[43]] = (char) numericTable[44];
      chars7[numericTable[45]] = (char) numericTable[39];
      chars7[numericTable[46]] = (char) numericTable[37];
      tableString7 = new String(chars7);
      // A separate eleven-position layout with length numericTable[12]; its first six characters
      // match the first six of chars11.
      char[] chars8 = new char[numericTable[12]];
      chars8[numericTable[10]] = (char) numericTable[47];
      chars8[numericTable[7]] = (char) numericTable[51];
      chars8[numericTable[11]] = (char) numericTable[31];
      chars8[numericTable[6]] = (char) numericTable[52];
      chars8[numericTable[9]] = (char) numericTable[31];
      chars8[numericTable[8]] = (char) numericTable[30];
      chars8[numericTable[34]] = (char) numericTable[48];
      chars8[numericTable[36]] = (char) numericTable[31];
      chars8[numericTable[38]] = (char) numericTable[30];
      chars8[numericTable[40]] = (char) numericTable[47];
      chars8[numericTable[13]] = (char) numericTable[47];
      tableString8 = new String(chars8);
      char[] chars9 = new char[numericTable[27]];
      chars9[numericTable[10]] = (char) numericTable[28];
      chars9[numericTable[7]] = (char) numericTable[29];
      chars9[numericTable[11]] = (char) numericTable[50];
      chars9[numericTable[6]] = (char) numericTable[31];
      chars9[numericTable[9]] = (char) numericTable[32];
      chars9[numericTable[8]] = (char) numericTable[33];
      chars9[numericTable[34]] = (char) numericTable[35];
      chars9[numericTable[36]] = (char) numericTable[37];
      chars9[numericTable[38]] = (char) numericTable[39];
      chars9[numericTable[40]] = (char) numericTable[41];
      chars9[numericTable[13]] = (char) numericTable[42];
      chars9[numericTable[12]] = (char) numericTable[31];
      chars9[numericTable[43]] = (char) numericTable[44];
      chars9[numericTable[45]] = (char) numericTable[39];
      chars9[numericTable[46]] = (char) numericTable[37];
      tableString9 = new String(chars9);
      // Differs from chars1 only at position numericTable[11], which takes numericTable[53].
      char[] chars10 = new char[numericTable[27]];
      chars10[numericTable[10]] = (char) numericTable[28];
      chars10[numericTable[7]] = (char) numericTable[29];
      chars10[numericTable[11]] = (char) numericTable[53];
      chars10[numericTable[6]] = (char) numericTable[31];
      chars10[numericTable[9]] = (char) numericTable[32];
      chars10[numericTable[8]] = (char) numericTable[33];
      chars10[numericTable[34]] = (char) numericTable[35];
      chars10[numericTable[36]] = (char) numericTable[37];
      chars10[numericTable[38]] = (char) numericTable[39];
      chars10[numericTable[40]] = (char) numericTable[41];
      chars10[numericTable[13]] = (char) numericTable[42];
      chars10[numericTable[12]] = (char) numericTable[31];
      chars10[numericTable[43]] = (char) numericTable[44];
      chars10[numericTable[45]] = (char) numericTable[39];
      chars10[numericTable[46]] = (char) numericTable[37];
      tableString10 = new String(chars10);
      // Nine positions with length numericTable[40]; the first six characters repeat chars8, and
      // the last one comes from numericTable[54], the entry chars13 also uses.
      char[] chars11 = new char[numericTable[40]];
      chars11[numericTable[10]] = (char) numericTable[47];
      chars11[numericTable[7]] = (char) numericTable[51];
      chars11[numericTable[11]] = (char) numericTable[31];
      chars11[numericTable[6]] = (char) numericTable[52];
      chars11[numericTable[9]] = (char) numericTable[31];
      chars11[numericTable[8]] = (char) numericTable[30];
      chars11[numericTable[34]] = (char) numericTable[47];
      chars11[numericTable[36]] = (char) numericTable[31];
      chars11[numericTable[38]] = (char) numericTable[54];
      tableString11 = new String(chars11);
      // Position numericTable[11] takes numericTable[23], the same entry the disabled slider uses
      // as a sprite source coordinate, so editing that entry changes both this string and the
      // slider drawing.
      char[] chars12 = new char[numericTable[27]];
      chars12[numericTable[10]] = (char) numericTable[28];
      chars12[numericTable[7]] = (char) numericTable[29];
      chars12[numericTable[11]] = (char) numericTable[23];
      chars12[numericTable[6]] = (char) numericTable[31];
      chars12[numericTable[9]] = (char) numericTable[32];
      chars12[numericTable[8]] = (char) numericTable[33];
      chars12[numericTable[34]] = (char) numericTable[35];
      chars12[numericTable[36]] = (char) numericTable[37];
      chars12[numericTable[38]] = (char) numericTable[39];
      chars12[numericTable[40]] = (char) numericTable[41];
      chars12[numericTable[13]] = (char) numericTable[42];
      chars12[numericTable[12]] = (char) numericTable[31];
      chars12[numericTable[43]] = (char) numericTable[44];
      chars12[numericTable[45]] = (char) numericTable[39];
      chars12[numericTable[46]] = (char) numericTable[37];
      tableString12 = new String(chars12);
      // Differs from chars1 only at position numericTable[11], which takes numericTable[54].
      char[] chars13 = new char[numericTable[27]];
      chars13[numericTable[10]] = (char) numericTable[28];
      chars13[numericTable[7]] = (char) numericTable[29];
      chars13[numericTable[11]] = (char) numericTable[54];
      chars13[numericTable[6]] = (char) numericTable[31];
      chars13[numericTable[9]] = (char) numericTable[32];
      chars13[numericTable[8]] = (char) numericTable[33];
      chars13[numericTable[34]] = (char) numericTable[35];
      chars13[numericTable[36]] = (char) numericTable[37];
      chars13[numericTable[38]] = (char) numericTable[39];
      chars13[numericTable[40]] = (char) numericTable[41];
      chars13[numericTable[13]] = (char) numericTable[42];
      chars13[numericTable[12]] = (char) numericTable[31];
      chars13[numericTable[43]] = (char) numericTable[44];
      chars13[numericTable[45]] = (char) numericTable[39];
      chars13[numericTable[46]] = (char) numericTable[37];
      tableString13 = new String(chars13);
      // From here on each string has its own characters and lengths between three and eight slots,
      // but the position entries are the same ones used above (numericTable[10], [7], [11], [6],
      // [9], [8], [34], [36]). Those entries therefore name the same slot numbers in all 28
      // arrays, and changing one shifts that slot in every string.
      char[] chars14 = new char[numericTable[34]];
      chars14[numericTable[10]] = (char) numericTable[55];
      chars14[numericTable[7]] = (char) numericTable[39];
      chars14[numericTable[11]] = (char) numericTable[56];
      chars14[numericTable[6]] = (char) numericTable[56];
      chars14[numericTable[9]] = (char) numericTable[33];
      chars14[numericTable[8]] = (char) numericTable[28];
      tableString14 = new String(chars14);
      char[] chars15 = new char[numericTable[38]];
      chars15[numericTable[10]] = (char) numericTable[57];
      chars15[numericTable[7]] = (char) numericTable[58];
      chars15[numericTable[11]] = (char) numericTable[59];
      chars15[numericTable[6]] = (char) numericTable[60];
      chars15[numericTable[9]] = (char) numericTable[42];
      chars15[numericTable[8]] = (char) numericTable[56];
      chars15[numericTable[34]] = (char) numericTable[33];
      chars15[numericTable[36]] = (char) numericTable[28];
      tableString15 = new String(chars15);
      char[] chars16 = new char[numericTable[34]];
      chars16[numericTable[10]] = (char) numericTable[61];
      chars16[numericTable[7]] = (char) numericTable[33];
      chars16[numericTable[11]] = (char) numericTable[62];
      chars16[numericTable[6]] = (char) numericTable[62];
      chars16[numericTable[9]] = (char) numericTable[33];
      chars16[numericTable[8]] = (char) numericTable[28];
      tableString16 = new String(chars16);
      char[] chars17 = new char[numericTable[8]];
      chars17[numericTable[10]] = (char) numericTable[63];
      chars17[numericTable[7]] = (char) numericTable[59];
      chars17[numericTable[11]] = (char) numericTable[28];
      chars17[numericTable[6]] = (char) numericTable[35];
      chars17[numericTable[9]] = (char) numericTable[42];
      tableString17 = new String(chars17);
      char[] chars18 = new char[numericTable[34]];
      chars18[numericTable[10]] = (char) numericTable[63];
      chars18[numericTable[7]] = (char) numericTable[35];
      chars18[numericTable[11]] = (char) numericTable[32];
      chars18[numericTable[6]] = (char) numericTable[35];
      chars18[numericTable[9]] = (char) numericTable[28];
      chars18[numericTable[8]] = (char) numericTable[35];
      tableString18 = new String(chars18);
      char[] chars19 = new char[numericTable[9]];
      chars19[numericTable[10]] = (char) numericTable[61];
      chars19[numericTable[7]] = (char) numericTable[39];
      chars19[numericTable[11]] = (char) numericTable[28];
      chars19[numericTable[6]] = (char) numericTable[33];
      tableString19 = new String(chars19);
      char[] chars20 = new char[numericTable[8]];
      chars20[numericTable[10]] = (char) numericTable[57];
      chars20[numericTable[7]] = (char) numericTable[35];
      chars20[numericTable[11]] = (char) numericTable[28];
      chars20[numericTable[6]] = (char) numericTable[64];
      chars20[numericTable[9]] = (char) numericTable[59];
      tableString20 = new String(chars20);
      char[] chars21 = new char[numericTable[34]];
      chars21[numericTable[10]] = (char) numericTable[57];
      chars21[numericTable[7]] = (char) numericTable[33];
      chars21[numericTable[11]] = (char) numericTable[28];
      chars21[numericTable[6]] = (char) numericTable[62];
      chars21[numericTable[9]] = (char) numericTable[58];
      chars21[numericTable[8]] = (char) numericTable[35];
      tableString21 = new String(chars21);
      char[] chars22 = new char[numericTable[34]];
      chars22[numericTable[10]] = (char) numericTable[65];
      chars22[numericTable[7]] = (char) numericTable[59];
      chars22[numericTable[11]] = (char) numericTable[56];
      chars22[numericTable[6]] = (char) numericTable[42];
      chars22[numericTable[9]] = (char) numericTable[66];
      chars22[numericTable[8]] = (char) numericTable[35];
      tableString22 = new String(chars22);
      char[] chars23 = new char[numericTable[34]];
      chars23[numericTable[10]] = (char) numericTable[61];
      chars23[numericTable[7]] = (char) numericTable[33];
      chars23[numericTable[11]] = (char) numericTable[56];
      chars23[numericTable[6]] = (char) numericTable[56];
      chars23[numericTable[9]] = (char) numericTable[35];
      chars23[numericTable[8]] = (char) numericTable[28];
      tableString23 = new String(chars23);
      char[] chars24 = new char[numericTable[34]];
      chars24[numericTable[10]] = (char) numericTable[67];
      chars24[numericTable[7]] = (char) numericTable[35];
      chars24[numericTable[11]] = (char) numericTable[42];
      chars24[numericTable[6]] = (char) numericTable[62];
      chars24[numericTable[9]] = (char) numericTable[58];
      chars24[numericTable[8]] = (char) numericTable[39];
      tableString24 = new String(chars24);
      char[] chars25 = new char[numericTable[38]];
      chars25[numericTable[10]] = (char) numericTable[68];
      chars25[numericTable[7]] = (char) numericTable[42];
      chars25[numericTable[11]] = (char) numericTable[60];
      chars25[numericTable[6]] = (char) numericTable[39];
      chars25[numericTable[9]] = (char) numericTable[62];
      chars25[numericTable[8]] = (char) numericTable[35];
      chars25[numericTable[34]] = (char) numericTable[56];
      chars25[numericTable[36]] = (char) numericTable[42];
      tableString25 = new String(chars25);
      char[] chars26 = new char[numericTable[34]];
      chars26[numericTable[10]] = (char) numericTable[68];
      chars26[numericTable[7]] = (char) numericTable[35];
      chars26[numericTable[11]] = (char) numericTable[60];
      chars26[numericTable[6]] = (char) numericTable[59];
      chars26[numericTable[9]] = (char) numericTable[28];
      chars26[numericTable[8]] = (char) numericTable[35];
      tableString26 = new String(chars26);
      char[] chars27 = new char[numericTable[36]];
      chars27[numericTable[10]] = (char) numericTable[55];
      chars27[numericTable[7]] = (char) numericTable[42];
      chars27[numericTable[11]] = (char) numericTable[62];
      chars27[numericTable[6]] = (char) numericTable[33];
      chars27[numericTable[9]] = (char) numericTable[28];
      chars27[numericTable[8]] = (char) numericTable[32];
      chars27[numericTable[34]] = (char) numericTable[39];
      tableString27 = new String(chars27);
      // The shortest array, with length numericTable[6] and three written positions.
      char[] chars28 = new char[numericTable[6]];
      chars28[numericTable[10]] = (char) numericTable[69];
      chars28[numericTable[7]] = (char) numericTable[57];
      chars28[numericTable[11]] = (char) numericTable[61];
      tableString28 = new String(chars28);
   }

   /**
    * Draws three nested rectangle outlines around the area x, y, width, height without filling it,
    * plus corner and top sprites in simple-graphics mode. It is drawBevelBox without the
    * background fill, so it can frame content that is already drawn.
    */
   public static void drawFrame(int x, int y, int width, int height, ScaledGraphics graphics) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      // Outermost ring: starts numericTable[11] outside the area on each side and grows the size
      // by numericTable[6] so both far edges move outward as well.
      graphics.setColor(numericTable[10]);
      graphics.drawRect(x - numericTable[11], y - numericTable[11], width + numericTable[6], height + numericTable[6]);
      // Middle ring, offset by numericTable[7] outward and grown by the same amount, so it sits
      // between the outer ring and the edge of the area.
      graphics.setColor(numericTable[25]);
      graphics.drawRect(x - numericTable[7], y - numericTable[7], width + numericTable[7], height + numericTable[7]);
      // Inner ring at x, y with the size shrunk by numericTable[7]; the three setColor calls give
      // each ring its own color from entries 10, 25 and 26.
      graphics.setColor(numericTable[26]);
      graphics.drawRect(x, y, width - numericTable[7], height - numericTable[7]);
      // Corner and top sprites are drawn only when GameScreen2.useSimpleGraphics is set, and after
      // the rings so they cover the ring corners.
      if (GameScreen2.useSimpleGraphics) {
         // Top-left corner uses the whole tile image; the other three corners draw the same tile
         // region, changing only the sixth argument and the LevelTable anchor for each corner.
         graphics.drawImage(GameScreen2.tileImages[numericTable[10]], x - numericTable[9], y - numericTable[6], numericTable[24]);
         graphics.drawRegion(GameScreen2.tileImages[numericTable[10]], numericTable[10], numericTable[10], GameScreen2.tileWidth, GameScreen2.tileHeight, numericTable[11], x + width + numericTable[9], y - numericTable[6], LevelTable.n2);
         graphics.drawRegion(GameScreen2.tileImages[numericTable[10]], numericTable[10], numericTable[10], GameScreen2.tileWidth, GameScreen2.tileHeight, numericTable[7], x - numericTable[9], y + height + numericTable[6], LevelTable.n3);
         graphics.drawRegion(GameScreen2.tileImages[numericTable[10]], numericTable[10], numericTable[10], GameScreen2.tileWidth, GameScreen2.tileHeight, numericTable[6], x + width + numericTable[9], y + height + numericTable[6], LevelTable.n5);
         // A second tile, tileImages[numericTable[7]], is placed along the top edge at x plus
         // width divided by numericTable[11].
         graphics.drawImage(GameScreen2.tileImages[numericTable[7]], x + width / numericTable[11], y - numericTable[9], LevelTable.n1);
      }
   }

   /**
    * Copies table entries 0 to 5 into the public color and border fields; it must run after
    * initNumericTable, and calling it again simply reassigns the same values.
    */
   public static void initColors() {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      lightColor = numericTable[0];
      darkColor = numericTable[1];
      shadowColor = numericTable[2];
      highlightColor = numericTable[3];
      focusColor = numericTable[4];
      borderSize = numericTable[5];
   }

   /**
    * Draws the same three-piece slider as drawSlider, then clips to the inner area before drawing
    * the text. The height parameter is used only for that clip, and the method leaves the clip in
    * place for whatever the caller draws next.
    */
   public static void drawTitledSlider(ScaledGraphics graphics, boolean enabled, int x, int y, int width, int height, int textX, int textY, String text) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      graphics.setColor(numericTable[10]);
      // Enabled and disabled sliders read their pieces from different source coordinates in
      // GameWorld.sliderSheet: entries 17, 20 and 21 when enabled, entries 10, 23 and 19
      // otherwise.
      if (enabled) {
         // Left piece at x, right piece ending at x plus width, and a third piece at x + width -
         // numericTable[22]; the middle tiles are drawn afterwards and paint over them where they
         // overlap.
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[17], numericTable[18], numericTable[19], numericTable[10], x, y, numericTable[10]);
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[20], numericTable[18], numericTable[19], numericTable[10], x + width - numericTable[18], y, numericTable[10]);
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[21], numericTable[18], numericTable[19], numericTable[10], x + width - numericTable[22], y, numericTable[10]);

         // Fills the span between the pieces with tiles numericTable[18] wide starting at x +
         // numericTable[18]. Integer division drops any remainder: with width minus
         // numericTable[22] equal to 50 and a tile width of 16, the count is 3 and 48 pixels are
         // covered. A width below numericTable[22] gives a count of zero or less, so no middle
         // tiles are drawn.
         for(int index = numericTable[10]; index < (width - numericTable[22]) / numericTable[18]; ++index) {
            graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[21], numericTable[18], numericTable[19], numericTable[10], x + numericTable[18] + index * numericTable[18], y, numericTable[10]);
         }
      } else {
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[10], numericTable[18], numericTable[19], numericTable[10], x, y, numericTable[10]);
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[23], numericTable[18], numericTable[19], numericTable[10], x + width - numericTable[18], y, numericTable[10]);
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[19], numericTable[18], numericTable[19], numericTable[10], x + width - numericTable[22], y, numericTable[10]);

         for(int index = numericTable[10]; index < (width - numericTable[22]) / numericTable[18]; ++index) {
            graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[19], numericTable[18], numericTable[19], numericTable[10], x + numericTable[18] + index * numericTable[18], y, numericTable[10]);
         }
      }

      // The clip is inset from the slider on all sides, shrinking width and height by
      // numericTable[9], so text longer than the slider is cut off at its inner edge instead of
      // running past it.
      graphics.setClip(x + numericTable[6], y + numericTable[7], width - numericTable[9], height - numericTable[9]);
      // The text position comes from the caller rather than from x and y, so the caller must place
      // it inside the clipped area for it to show.
      BitmapFont.fontMono.drawText(graphics, text, textX, textY, numericTable[10]);
   }

   /**
    * Draws a bevel box and then each string of lines on its own row; the image parameter is not
    * used by the drawing. A null lines array throws NullPointerException, while an empty one
    * leaves just the box.
    */
   public static void drawTextBlock(ScaledGraphics graphics, int x, int y, int width, int height, String[] lines, Image image) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      drawBevelBox(x, y, width, height, graphics);
      // The first baseline is numericTable[24] below y minus one font height, and the loop adds a
      // font height before each following row.
      int lineY = y + numericTable[24] - BitmapFont.fontMono.getHeight();

      // No wrapping or height check is done, so more lines than fit simply run below the box.
      for(int index = numericTable[10]; index < lines.length; ++index) {
         // Each line is drawn at x plus width divided by numericTable[11] with anchor
         // numericTable[11].
         BitmapFont.fontMono.drawText(graphics, lines[index], x + width / numericTable[11], lineY, numericTable[11]);
         lineY += BitmapFont.fontMono.getHeight();
      }
   }

   /**
    * Fills the given area with lightColor; no outline is drawn.
    */
   public static void fillLightRect(int x, int y, int width, int height, ScaledGraphics graphics) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      graphics.setColor(lightColor);
      graphics.fillRect(x, y, width, height);
   }

   /**
    * Fills the area with lightColor and then draws the same rings and simple-graphics sprites as
    * drawFrame.
    */
   public static void drawBevelBox(int x, int y, int width, int height, ScaledGraphics graphics) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      // The fill must come before the rings, because the inner ring lies on the area's own border
      // and would be painted over if the fill came last.
      graphics.setColor(lightColor);
      graphics.fillRect(x, y, width, height);
      graphics.setColor(numericTable[10]);
      graphics.drawRect(x - numericTable[11], y - numericTable[11], width + numericTable[6], height + numericTable[6]);
      graphics.setColor(numericTable[25]);
      graphics.drawRect(x - numericTable[7], y - numericTable[7], width + numericTable[7], height + numericTable[7]);
      graphics.setColor(numericTable[26]);
      graphics.drawRect(x, y, width - numericTable[7], height - numericTable[7]);
      // Sprite placement here matches drawFrame exactly, so a change to one should be made in
      // both.
      if (GameScreen2.useSimpleGraphics) {
         graphics.drawImage(GameScreen2.tileImages[numericTable[10]], x - numericTable[9], y - numericTable[6], numericTable[24]);
         graphics.drawRegion(GameScreen2.tileImages[numericTable[10]], numericTable[10], numericTable[10], GameScreen2.tileWidth, GameScreen2.tileHeight, numericTable[11], x + width + numericTable[9], y - numericTable[6], LevelTable.n2);
         graphics.drawRegion(GameScreen2.tileImages[numericTable[10]], numericTable[10], numericTable[10], GameScreen2.tileWidth, GameScreen2.tileHeight, numericTable[7], x - numericTable[9], y + height + numericTable[6], LevelTable.n3);
         graphics.drawRegion(GameScreen2.tileImages[numericTable[10]], numericTable[10], numericTable[10], GameScreen2.tileWidth, GameScreen2.tileHeight, numericTable[6], x + width + numericTable[9], y + height + numericTable[6], LevelTable.n5);
         graphics.drawImage(GameScreen2.tileImages[numericTable[7]], x + width / numericTable[11], y - numericTable[9], LevelTable.n1);
      }
   }

   // Decodes the encoded bytes; the last two bytes hold a checksum of the decoded text.
   private static String decodeString(byte[] data) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }
      // The last two bytes are reserved for the checksum, so only the bytes before them are
      // transformed.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      for(int index = 0; index < length; ++index) {
         // Each byte is XORed with index times 13 masked to eight bits and with one key byte, then
         // another key byte is subtracted, and the result is masked back to eight bits. At index
         // 2, for example, the XOR mask is 26 and the key is read at (2*7+3)&15 = 1 and at 2&15 =
         // 2.
         decoded[index] = (byte)(((data[index] & 255) ^ (index * 13 & 255) ^ (key[index * 7 + 3 & 15] & 255)) - (key[index & 15] & 255) & 255);
      }

      int checksum = 0;

      for(int index = 0; index < length; ++index) {
         // Rolling hash over the transformed bytes, kept to 16 bits. Bytes 65 and 66 give 65, then
         // 65*31+66 = 2081.
         checksum = checksum * 31 + (decoded[index] & 255) & 65535;
      }

      // The stored checksum is big-endian: stored bytes 8 and 33 give (8<<8)|33 = 2081, which
      // would match the example above. Any mismatch returns the empty string instead of the text.
      if (checksum != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            // The transformed bytes are read as UTF-8; an encoding error is caught below and also
            // produces the empty string.
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   /**
    * Runs first in the static initializer because initNumericTable reads the field it sets.
    */
   private static void initDecodedTable() {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      decodedTable = decodeString(new byte[]{});
   }

   /**
    * Draws a slider from three sprite pieces plus repeated middle tiles and then the text at
    * textX, textY. It sets no clip, so text wider than the slider is not cut.
    */
   public static void drawSlider(ScaledGraphics graphics, boolean enabled, int x, int y, int width, int textX, int textY, String text) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      graphics.setColor(numericTable[10]);
      // Same piece selection as drawTitledSlider: enabled sliders read source coordinates 17, 20
      // and 21, disabled ones 10, 23 and 19, and the middle tile repeats the third piece's source.
      if (enabled) {
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[17], numericTable[18], numericTable[19], numericTable[10], x, y, numericTable[10]);
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[20], numericTable[18], numericTable[19], numericTable[10], x + width - numericTable[18], y, numericTable[10]);
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[21], numericTable[18], numericTable[19], numericTable[10], x + width - numericTable[22], y, numericTable[10]);

         for(int index = numericTable[10]; index < (width - numericTable[22]) / numericTable[18]; ++index) {
            graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[21], numericTable[18], numericTable[19], numericTable[10], x + numericTable[18] + index * numericTable[18], y, numericTable[10]);
         }
      } else {
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[10], numericTable[18], numericTable[19], numericTable[10], x, y, numericTable[10]);
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[23], numericTable[18], numericTable[19], numericTable[10], x + width - numericTable[18], y, numericTable[10]);
         graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[19], numericTable[18], numericTable[19], numericTable[10], x + width - numericTable[22], y, numericTable[10]);

         // Tile count is (width - numericTable[22]) / numericTable[18], truncated toward zero, so
         // a narrow slider draws no middle tiles.
         for(int index = numericTable[10]; index < (width - numericTable[22]) / numericTable[18]; ++index) {
            graphics.drawRegion(GameWorld.sliderSheet, numericTable[10], numericTable[19], numericTable[18], numericTable[19], numericTable[10], x + numericTable[18] + index * numericTable[18], y, numericTable[10]);
         }
      }

      // Drawn last so the text sits on top of every slider piece.
      BitmapFont.fontMono.drawText(graphics, text, textX, textY, numericTable[10]);
   }

   // Packs every four characters of the decoded table into one int.
   private static void initNumericTable() {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      String table = decodedTable;
      // Integer division drops one to three trailing characters, so a text of length 10 gives two
      // entries.
      int count = table.length() / 4;
      numericTable = new int[count];

      for(int index = 0; index < count; ++index) {
         // Big-endian packing: characters 0, 0, 1, 44 give 1*256 + 44 = 300. The packing holds
         // only while each character is below 256, since the shifts are eight bits apart and a
         // wider character would overlap the next field.
         numericTable[index] = table.charAt(index * 4) << 24
            | table.charAt(index * 4 + 1) << 16
            | table.charAt(index * 4 + 2) << 8
            | table.charAt(index * 4 + 3);
      }
   }

   /**
    * Paints the bottom divider band, but only when simple graphics are off.
    */
   public static void drawDividers(ScaledGraphics graphics) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      if (!GameScreen2.useSimpleGraphics) {
         graphics.setColor(numericTable[10]);
         // A band of color numericTable[10] starting borderSize above the bottom of the screen and
         // numericTable[7] taller than borderSize.
         graphics.fillRect(numericTable[10], GameScreen2.screenHeight - borderSize, GameScreen2.screenWidth, borderSize + numericTable[7]);
         graphics.setColor(numericTable[16]);
         // A thin line of color numericTable[16] inside the band, drawn second so it stays on top
         // of the band fill.
         graphics.fillRect(numericTable[10], GameScreen2.screenHeight - (borderSize - numericTable[7]), GameScreen2.screenWidth, numericTable[7]);
      }
   }

   /**
    * Paints the three soft-key slots along the bottom panel: left, middle at GameScreen2.cellWidth
    * and right. Any slot may be null and is then skipped. The two graphics modes place the slots
    * differently, as the branches below show.
    */
   public static void drawItemSlots(ScaledGraphics graphics, Button first, Button second, Button third) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      // Simple mode uses fontTitle and a text offset of numericTable[6]; otherwise fontMono and
      // numericTable[7]. The offset is added to every label's y.
      BitmapFont font = GameScreen2.useSimpleGraphics ? BitmapFont.fontTitle : BitmapFont.fontMono;
      int textOffset = GameScreen2.useSimpleGraphics ? numericTable[6] : numericTable[7];
      // Non-simple mode draws only the labels (or the third slot's icon) at fixed positions, with
      // no hover arrows, no label-width check and no call to Button.paint.
      if (!GameScreen2.useSimpleGraphics) {
         if (first != null) {
            font.drawText(
               graphics,
               first.label,
               numericTable[8],
               GameScreen2.screenHeight - MenuScreen.panelY + numericTable[9] + textOffset,
               numericTable[10]
            );
         }

         if (second != null) {
            // Label y in both modes is screenHeight - MenuScreen.panelY + numericTable[9] +
            // textOffset, so moving the panel moves every label with it.
            font.drawText(graphics, second.label, GameScreen2.cellWidth, GameScreen2.screenHeight - MenuScreen.panelY + numericTable[9] + textOffset, numericTable[11]);
         }

         if (third != null) {
            // The third slot prefers its icon, which is placed numericTable[12] above the bottom
            // edge instead of at the label's y; its label is drawn only when there is no icon.
            if (third.icon != null) {
               graphics.drawImage(third.icon, GameScreen2.screenWidth - numericTable[8], GameScreen2.screenHeight - numericTable[12], numericTable[13]);
            } else {
               font.drawText(graphics, third.label, GameScreen2.screenWidth - numericTable[8], GameScreen2.screenHeight - MenuScreen.panelY + numericTable[9] + textOffset, numericTable[7]);
            }
         }
      } else {
         // In simple mode a slot whose label measures zero width or less is skipped entirely, so a
         // button with an empty label draws nothing here.
         if (first != null && font.getTextWidth(first.label) > 0) {
            // A button with positive x and y has its own position and paints itself; otherwise it
            // is drawn at its fixed slot with an arrow and label.
            if (first.x > 0 && first.y > 0) {
               // A positioned button that has an icon is painted only on devices with pointer
               // events; without them it draws nothing.
               if (first.icon == null || GameScreen2.hasPointerEvents) {
                  first.paint(graphics);
               }
            } else {
               // The arrow shows the selected image when MenuScreen.hoverIndex names this slot: 0
               // here, numericTable[7] for the middle slot and numericTable[11] for the right one.
               if (MenuScreen.hoverIndex == 0) {
                  graphics.drawImage(
                     GameWorld.arrowSelected,
                     numericTable[7],
                     GameScreen2.screenHeight - MenuScreen.panelY + numericTable[7],
                     numericTable[10]
                  );
               } else {
                  graphics.drawImage(
                     GameWorld.arrowNormal,
                     numericTable[7],
                     GameScreen2.screenHeight - MenuScreen.panelY + numericTable[7],
                     numericTable[10]
                  );
               }

               // The first slot's label is drawn at numericTable[14] with anchor numericTable[11],
               // while its arrow sits at numericTable[7].
               font.drawText(
                  graphics,
                  first.label,
                  numericTable[14],
                  GameScreen2.screenHeight - MenuScreen.panelY + numericTable[9] + textOffset,
                  numericTable[11]
               );
            }
         }

         if (second != null && font.getTextWidth(second.label) > 0) {
            if (second.x > 0 && second.y > 0) {
               if (second.icon == null || GameScreen2.hasPointerEvents) {
                  second.paint(graphics);
               }
            } else {
               // Middle slot arrow is placed numericTable[14] left of cellWidth, and its label at
               // cellWidth itself.
               if (MenuScreen.hoverIndex == numericTable[7]) {
                  graphics.drawImage(
                     GameWorld.arrowSelected,
                     GameScreen2.cellWidth - numericTable[14],
                     GameScreen2.screenHeight - MenuScreen.panelY + numericTable[7],
                     numericTable[10]
                  );
               } else {
                  graphics.drawImage(
                     GameWorld.arrowNormal,
                     GameScreen2.cellWidth - numericTable[14],
                     GameScreen2.screenHeight - MenuScreen.panelY + numericTable[7],
                     numericTable[10]
                  );
               }

               font.drawText(graphics, second.label, GameScreen2.cellWidth, GameScreen2.screenHeight - MenuScreen.panelY + numericTable[9] + textOffset, numericTable[11]);
            }
         }

         // Returning early is possible because the third slot is the last thing drawn; any drawing
         // added after the slots would have to move above this check.
         if (third == null || font.getTextWidth(third.label) <= 0) {
            return;
         }

         // Same rules as the other two slots: a positioned button paints itself when it has no
         // icon or pointer events exist, otherwise an arrow and label are drawn.
         if (third.x > 0 && third.y > 0) {
            if (third.icon == null || GameScreen2.hasPointerEvents) {
               third.paint(graphics);
            }
         } else {
            // Right slot arrow is placed numericTable[15] left of the screen edge and its label
            // numericTable[14] left of it.
            if (MenuScreen.hoverIndex == numericTable[11]) {
               graphics.drawImage(
                  GameWorld.arrowSelected,
                  GameScreen2.screenWidth - numericTable[15],
                  GameScreen2.screenHeight - MenuScreen.panelY + numericTable[7],
                  numericTable[10]
               );
            } else {
               graphics.drawImage(
                  GameWorld.arrowNormal,
                  GameScreen2.screenWidth - numericTable[15],
                  GameScreen2.screenHeight - MenuScreen.panelY + numericTable[7],
                  numericTable[10]
               );
            }

            font.drawText(
               graphics,
               third.label,
               GameScreen2.screenWidth - numericTable[14],
               GameScreen2.screenHeight - MenuScreen.panelY + numericTable[9] + textOffset,
               numericTable[11]
            );
         }
      }
   }

   /**
    * Fills the given area with darkColor; no outline is drawn.
    */
   public static void fillDarkRect(int x, int y, int width, int height, ScaledGraphics graphics) {
      if (opaqueInt != opaqueInt) { int copy = opaqueInt; }

      graphics.setColor(darkColor);
      graphics.fillRect(x, y, width, height);
   }
}
