/*
 * Provides the game's bitmap fonts, each pairing a character-set string with a glyph image and a
 * table of glyph rectangles, and draws, measures and word-wraps text with them. The static
 * initializer must run in a fixed order: initStrings decodes the resource names and the packed
 * table source, initNumericTable unpacks that source into numericTable, and loadFonts then builds
 * the twenty shared font instances. The constructor and every drawing method index glyph slots
 * through numericTable, so nothing here works before that table exists. A character is found by
 * its position in charSet, and that position selects its row in glyphRects; drawing copies that
 * rectangle out of glyphImage through Graphics2.drawRegion.
 */
package app.game2;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class BitmapFont {
  /**
   * Shared instances, each assigned once per loadFonts call; a second call replaces all of them
   * with freshly loaded fonts.
   */
  public static BitmapFont fontDefault;
  public static BitmapFont fontDigit;
  public static BitmapFont fontError;
  public static BitmapFont fontFooter;
  public static BitmapFont fontGray;
  public static BitmapFont fontHeader;
  public static BitmapFont fontItalic;
  public static BitmapFont fontJump;
  public static BitmapFont fontKey;
  public static BitmapFont fontLarge;
  public static BitmapFont fontMedium;
  public static BitmapFont fontNormal;
  public static BitmapFont fontOutline;
  public static BitmapFont fontPlain;
  public static BitmapFont fontQuiet;
  public static BitmapFont fontRed;
  public static BitmapFont fontSmall;
  public static BitmapFont fontTitle;
  public static BitmapFont fontUnderline;
  public static BitmapFont fontVariant;
  private static int sentinelValue;
  /**
   * Taken from the last glyph row read, so it stays 0 if the glyph table fails before any row is
   * stored.
   */
  private int lineHeight;
  private Image glyphImage;
  /**
   * One row per glyph, in the same order as the characters of charSet; the four values of a row
   * sit in the slots numericTable[0], [3], [4] and [5], and [4] is the one added up for widths.
   */
  private int[][] glyphRects;
  /**
   * Extra pixels added after every glyph, including the last, so a measured width always ends with
   * one trailing gap.
   */
  private int spacing;
  private String charSet;
  private String imagePath;
  private static String defaultCharSet;
  private static String charSetSource;
  private static String fontImageDefault;
  private static String fontImageDigit;
  private static String fontImageE;
  private static String fontImageF;
  private static String fontImageG;
  private static String fontImageH;
  private static String fontImageI;
  private static String fontImageJ;
  private static String fontImageK;
  private static String fontImageL;
  private static String fontImageM;
  private static String fontImageN;
  private static String fontImageO;
  private static String fontImageP;
  private static String fontImageQ;
  private static String fontImageR;
  private static String fontImageS;
  private static String fontImageT;
  private static String fontImageU;
  private static String fontImageV;
  private static String glyphResourceA;
  private static String glyphResourceB;
  private static String glyphResourceC;
  private static String altCharSet;
  private static String altGlyphResource;
  private static String numericTableSource;
  private static int[] numericTable;

  /**
   * Loads the image first, then reads the glyph table from the class resource. A failure while
   * reading the table returns silently and can leave glyphRects null or with rows still unset.
   * Only a failure outside that inner block, such as one from loadImage, prints a stack trace.
   * Each instance reads its own copy of the table, so fonts built from the same resource do not
   * share rows.
   */
  private BitmapFont(String charSet, String imagePath, String glyphResource, int spacing) {
    try {
      this.charSet = charSet;
      this.spacing = spacing;
      this.imagePath = imagePath;
      loadImage();
      try {
        // Glyph table: a count, then x, y, width and height of each glyph
        DataInputStream stream = new DataInputStream(getClass().getResourceAsStream(glyphResource));
        // The leading short gives the row count; a negative count throws here and is swallowed by
        // the inner catch.
        glyphRects = new int[stream.readShort()][];
        for (int i = numericTable[0]; i < glyphRects.length; i++) {
          glyphRects[i] = new int[numericTable[2]];
          glyphRects[i][numericTable[0]] = stream.readShort();
          glyphRects[i][numericTable[3]] = stream.readShort();
          glyphRects[i][numericTable[4]] = stream.readShort();
          glyphRects[i][numericTable[5]] = stream.readShort();
          // Overwritten by every row, so the font's line height is the height slot of the final
          // glyph in the resource.
          lineHeight = glyphRects[i][numericTable[5]];
        }
        return;
      } catch (Exception e) {
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
  }

  // Decodes an encoded string; yields an empty string when the trailing checksum does not match
  private static String decodeString(byte[] encoded) {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    int origLen = encoded.length - 2;
    byte[] decoded = new byte[origLen];
    byte[] key = {};
    for (int i = 0; i < origLen; i++) {
      int byteVal = (encoded[i] & 255) ^ ((i * 13) & 255) ^ (key[(i * 7 + 3) & 0xf] & 255);
      decoded[i] = (byte) ((byteVal - (key[i & 0xf] & 255)) & 255);
    }
    int checksum = 0;
    for (int i = 0; i < origLen; i++) {
      checksum = (checksum * 31 + (decoded[i] & 255)) & 0xffff;
    }
    if (checksum != (((encoded[origLen] & 255) << 8) | (encoded[origLen + 1] & 255))) {
      return "";
    }
    try {
      return new String(decoded, 0, origLen, "UTF-8");
    } catch (Exception e) {
      return "";
    }
  }

  public final int getLineHeight() {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    return lineHeight;
  }

  /**
   * Fills every static string field from encoded byte arrays; numericTableSource is decoded last
   * and is what initNumericTable unpacks next, so the two calls must stay in this order.
   */
  private static void initStrings() {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    byte[] d = new byte[450];
    d[0] = 42; d[1] = 45; d[2] = -123; d[3] = -56; d[4] = -17; d[5] = 64; d[6] = -6; d[7] = 54; d[8] = 4; d[9] = 68; d[10] = 76; d[11] = 30; d[12] = 120; d[13] = 17; d[14] = -77; d[15] = -70; d[16] = 59; d[17] = 12; d[18] = 120; d[19] = 18; d[20] = -56; d[21] = 30; d[22] = -96; d[23] = 97; d[24] = 114; d[25] = 59; d[26] = -40; d[27] = -40; d[28] = -107; d[29] = -72; d[30] = -102; d[31] = -24; d[32] = 116; d[33] = -105; d[34] = 44; d[35] = 38; d[36] = 53; d[37] = -22; d[38] = 38; d[39] = 41; d[40] = -98; d[41] = -109; d[42] = -117; d[43] = -24; d[44] = 75; d[45] = 8; d[46] = -87; d[47] = -90; d[48] = 25; d[49] = 43; d[50] = -123; d[51] = 11; d[52] = -50; d[53] = -35; d[54] = -113; d[55] = 55; d[56] = 14; d[57] = 90; d[58] = 82; d[59] = 56; d[60] = 123; d[61] = 34; d[62] = -57; d[63] = -33; d[64] = -25; d[65] = 50; d[66] = 124; d[67] = 13; d[68] = 48; d[69] = 51; d[70] = -58; d[71] = 114; d[72] = 76; d[73] = 45; d[74] = -115; d[75] = -40; d[76] = -124; d[77] = -63; d[78] = 121; d[79] = 4; d[80] = -96; d[81] = -74; d[82] = -27; d[83] = -96; d[84] = 19; d[85] = -126; d[86] = -108; d[87] = -40; d[88] = -117; d[89] = -51; d[90] = 112; d[91] = -74; d[92] = -52; d[93] = -104; d[94] = 94; d[95] = -44; d[96] = 80; d[97] = -72; d[98] = 53; d[99] = -112; d[100] = 89; d[101] = 77; d[102] = 31; d[103] = -45; d[104] = -72; d[105] = -6; d[106] = 4; d[107] = 113; d[108] = 6; d[109] = -118; d[110] = 17; d[111] = 4; d[112] = -39; d[113] = -24; d[114] = -89; d[115] = 105; d[116] = -73; d[117] = 65; d[118] = -74; d[119] = -31; d[120] = -92; d[121] = 70; d[122] = -46; d[123] = 115; d[124] = 108; d[125] = 120; d[126] = -13; d[127] = -106; d[128] = 38; d[129] = -14; d[130] = -65; d[131] = -31; d[132] = -16; d[133] = 85; d[134] = -122; d[135] = 49; d[136] = 80; d[137] = -102; d[138] = -98; d[139] = 95; d[140] = 56; d[141] = 93; d[142] = 101; d[143] = -90; d[144] = -17; d[146] = 116; d[147] = -55; d[148] = -41; d[149] = 47; d[150] = -76; d[151] = 71; d[152] = 110; d[153] = 123; d[154] = 104; d[155] = -10; d[156] = -127; d[157] = -6; d[158] = -127; d[159] = -60; d[160] = 73; d[161] = 120; d[162] = 71; d[163] = -7; d[164] = 7; d[165] = -63; d[166] = 38; d[167] = -111; d[168] = 4; d[169] = 13; d[170] = -18; d[171] = -48; d[172] = -1; d[173] = -118; d[174] = 55; d[175] = 14; d[176] = 103; d[177] = -126; d[178] = 47; d[179] = 109; d[180] = -115; d[181] = -69; d[182] = 48; d[183] = 123; d[184] = -80; d[185] = 61; d[186] = 20; d[187] = 94; d[188] = -110; d[189] = -21; d[190] = -9; d[191] = 7; d[192] = 63; d[193] = 33; d[194] = -127; d[195] = 123; d[196] = -90; d[197] = 115; d[198] = 62; d[199] = 43; d[200] = -64; d[201] = -105; d[203] = 64; d[204] = 4; d[205] = 64; d[206] = -21; d[207] = -101; d[208] = 42; d[209] = -30; d[210] = -113; d[211] = -47; d[212] = 109; d[213] = 91; d[214] = -36; d[215] = -37; d[216] = 16; d[217] = -87; d[218] = 116; d[219] = 62; d[220] = 70; d[221] = 58; d[222] = -63; d[223] = -92; d[224] = -100; d[225] = -123; d[226] = 29; d[227] = 27; d[228] = -39; d[229] = -51; d[230] = -100; d[231] = 89; d[232] = 30; d[233] = 107; d[234] = -78; d[235] = 40; d[236] = -118; d[237] = 34; d[238] = -9; d[239] = -50; d[240] = -115; d[241] = -85; d[242] = 19; d[243] = 73; d[244] = 47; d[245] = -67; d[246] = 84; d[247] = 28; d[248] = 78; d[249] = 26; d[250] = 21; d[251] = -106; d[252] = -14; d[253] = -38; d[254] = 96; d[255] = 53; d[256] = 78; d[257] = -109; d[258] = -43; d[259] = -80; d[260] = 108; d[261] = 45; d[262] = 127; d[263] = -66; d[264] = -66; d[265] = -54; d[266] = -43; d[267] = 72; d[268] = -21; d[269] = -121; d[270] = 87; d[271] = 47; d[272] = 108; d[273] = -128; d[274] = -124; d[275] = 73; d[276] = 86; d[277] = -128; d[278] = 86; d[279] = -62; d[280] = -91; d[281] = -35; d[282] = 29; d[283] = 83; d[284] = 52; d[285] = 81; d[286] = 16; d[287] = -108; d[288] = 16; d[289] = 9; d[290] = 20; d[291] = -37; d[292] = 16; d[293] = -112; d[294] = -15; d[295] = -89; d[296] = -8; d[297] = 85; d[298] = 102; d[299] = 67; d[300] = 100; d[301] = 97; d[302] = -48; d[303] = 100; d[304] = -64; d[305] = 41; d[306] = 69; d[308] = -12; d[309] = -61; d[310] = 95; d[311] = -5; d[312] = 49; d[313] = 94; d[314] = -108; d[315] = -34; d[316] = 53; d[317] = 26; d[318] = -95; d[319] = -105; d[320] = 41; d[321] = 24; d[322] = 54; d[323] = -39; d[324] = 39; d[325] = 54; d[326] = 43; d[327] = -59; d[328] = -41; d[329] = -75; d[330] = -122; d[331] = -68; d[332] = -94; d[333] = -65; d[334] = 23; d[335] = -18; d[336] = -110; d[337] = 65; d[338] = 34; d[339] = -119; d[340] = 23; d[341] = -22; d[342] = -1; d[343] = 49; d[344] = 3; d[345] = -119; d[346] = 105; d[347] = 42; d[348] = -46; d[349] = -24; d[350] = 57; d[351] = 7; d[352] = -119; d[353] = -72; d[354] = -120; d[355] = -101; d[356] = 97; d[357] = 77; d[358] = 28; d[359] = -96; d[360] = -72; d[362] = 4; d[363] = 78; d[364] = 117; d[365] = -118; d[366] = 17; d[367] = 119; d[368] = -39; d[369] = -24; d[370] = -74; d[371] = 105; d[372] = -73; d[373] = 86; d[374] = -74; d[375] = -31; d[376] = -105; d[377] = -90; d[378] = -101; d[379] = -8; d[380] = 58; d[381] = 17; d[382] = -121; d[383] = -98; d[384] = 22; d[385] = -14; d[386] = -65; d[387] = -36; d[388] = 29; d[389] = 75; d[390] = -63; d[391] = -21; d[393] = 82; d[394] = -5; d[395] = -72; d[396] = -45; d[397] = -72; d[398] = 90; d[399] = -56; d[400] = 31; d[401] = -21; d[402] = 71; d[403] = 1; d[404] = 45; d[405] = 27; d[406] = -101; d[407] = 119; d[408] = 39; d[409] = 93; d[410] = -98; d[411] = -41; d[412] = -81; d[413] = -52; d[414] = -25; d[415] = -2; d[416] = -126; d[417] = 82; d[418] = 31; d[419] = 32; d[420] = -3; d[421] = -21; d[422] = 109; d[423] = 75; d[424] = 96; d[425] = 62; d[426] = -60; d[427] = -114; d[428] = -43; d[429] = 69; d[430] = -66; d[431] = 108; d[432] = -65; d[433] = 78; d[434] = -59; d[435] = -125; d[436] = 126; d[437] = 93; d[438] = 12; d[439] = -90; d[440] = -114; d[441] = -37; d[442] = 35; d[443] = -72; d[444] = -6; d[445] = -73; d[446] = -64; d[447] = 58; d[448] = 24; d[449] = 1;
    charSetSource = decodeString(d);
    fontImageDefault = decodeString(new byte[]{});
    glyphResourceA = decodeString(new byte[]{});
    fontImageDigit = decodeString(new byte[]{});
    fontImageE = decodeString(new byte[]{});
    fontImageF = decodeString(new byte[]{});
    fontImageG = decodeString(new byte[]{});
    fontImageH = decodeString(new byte[]{});
    fontImageI = decodeString(new byte[]{});
    glyphResourceB = decodeString(new byte[]{});
    fontImageJ = decodeString(new byte[]{});
    fontImageK = decodeString(new byte[]{});
    fontImageL = decodeString(new byte[]{});
    fontImageM = decodeString(new byte[]{});
    fontImageN = decodeString(new byte[]{});
    fontImageO = decodeString(new byte[]{});
    fontImageP = decodeString(new byte[]{});
    fontImageQ = decodeString(new byte[]{});
    glyphResourceC = decodeString(new byte[]{});
    altCharSet = decodeString(new byte[]{});
    fontImageR = decodeString(new byte[]{});
    altGlyphResource = decodeString(new byte[]{});
    fontImageS = decodeString(new byte[]{});
    fontImageT = decodeString(new byte[]{});
    fontImageU = decodeString(new byte[]{});
    fontImageV = decodeString(new byte[]{});
    byte[] tableData = new byte[42];
    tableData[0] = 10; tableData[1] = 29; tableData[2] = -6; tableData[3] = -2; tableData[4] = 127; tableData[5] = -49; tableData[6] = 100; tableData[7] = -115; tableData[8] = -104; tableData[9] = -49; tableData[10] = -58; tableData[11] = -86; tableData[12] = 37; tableData[13] = 75; tableData[14] = 118; tableData[15] = -103; tableData[16] = -38; tableData[17] = -51; tableData[18] = 10; tableData[19] = 41; tableData[20] = -116; tableData[21] = 92; tableData[22] = 113; tableData[23] = 58; tableData[24] = 15; tableData[25] = -68; tableData[26] = 91; tableData[27] = -74; tableData[28] = -43; tableData[29] = -101; tableData[30] = 70; tableData[31] = -39; tableData[32] = -86; tableData[33] = -67; tableData[34] = 90; tableData[36] = 92; tableData[37] = -84; tableData[38] = -127; tableData[39] = -116; tableData[40] = 127; tableData[41] = -72;
    numericTableSource = decodeString(tableData);
  }

  /**
   * Fonts from fontDefault to fontHeader share glyphResourceA, those from fontItalic to fontPlain
   * share glyphResourceB, and all of them use the default character set with spacing
   * numericTable[0]. fontQuiet alone uses glyphResourceC and the spacing numericTable[1]. The last
   * five fonts use altCharSet with altGlyphResource, so their strings must be written in that set.
   */
  public static void loadFonts() {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    defaultCharSet = charSetSource;
    fontDefault = new BitmapFont(defaultCharSet, fontImageDefault, glyphResourceA, numericTable[0]);
    fontDigit = new BitmapFont(defaultCharSet, fontImageDigit, glyphResourceA, numericTable[0]);
    fontError = new BitmapFont(defaultCharSet, fontImageE, glyphResourceA, numericTable[0]);
    fontFooter = new BitmapFont(defaultCharSet, fontImageF, glyphResourceA, numericTable[0]);
    fontGray = new BitmapFont(defaultCharSet, fontImageG, glyphResourceA, numericTable[0]);
    fontHeader = new BitmapFont(defaultCharSet, fontImageH, glyphResourceA, numericTable[0]);
    fontItalic = new BitmapFont(defaultCharSet, fontImageI, glyphResourceB, numericTable[0]);
    fontJump = new BitmapFont(defaultCharSet, fontImageJ, glyphResourceB, numericTable[0]);
    fontKey = new BitmapFont(defaultCharSet, fontImageK, glyphResourceB, numericTable[0]);
    fontLarge = new BitmapFont(defaultCharSet, fontImageL, glyphResourceB, numericTable[0]);
    fontMedium = new BitmapFont(defaultCharSet, fontImageM, glyphResourceB, numericTable[0]);
    fontNormal = new BitmapFont(defaultCharSet, fontImageN, glyphResourceB, numericTable[0]);
    fontOutline = new BitmapFont(defaultCharSet, fontImageO, glyphResourceB, numericTable[0]);
    fontPlain = new BitmapFont(defaultCharSet, fontImageP, glyphResourceB, numericTable[0]);
    fontQuiet = new BitmapFont(defaultCharSet, fontImageQ, glyphResourceC, numericTable[1]);
    fontRed = new BitmapFont(altCharSet, fontImageR, altGlyphResource, numericTable[0]);
    fontSmall = new BitmapFont(altCharSet, fontImageS, altGlyphResource, numericTable[0]);
    fontTitle = new BitmapFont(altCharSet, fontImageT, altGlyphResource, numericTable[0]);
    fontUnderline = new BitmapFont(altCharSet, fontImageU, altGlyphResource, numericTable[0]);
    fontVariant = new BitmapFont(altCharSet, fontImageV, altGlyphResource, numericTable[0]);
  }

  /**
   * Reloads from imagePath through MainCanvas.loadImage; it is the way to restore a font after
   * unloadImage, and drawing methods need it done first.
   */
  public final void loadImage() {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    glyphImage = MainCanvas.loadImage(imagePath);
  }

  /**
   * Drops only the image reference; the character set and glyph table stay, so measuring and
   * wrapping still work while drawing does not.
   */
  public final void unloadImage() {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    glyphImage = null;
  }

  /**
   * Starts from numericTable[0] and adds each character's width slot plus spacing. With widths 5
   * and 6 and spacing 1, "ab" adds 6 and then 7 to the start value. A character whose charSet
   * index equals numericTable[1] is measured as glyph numericTable[0]; any other index is used
   * directly, so it must have a row in glyphRects.
   */
  public final int measureWidth(String str) {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    int totalWidth = numericTable[0];
    int i = numericTable[0];
    while (i < str.length()) {
      int glyphIdx = charSet.indexOf(str.charAt(i));
      if (glyphIdx == numericTable[1]) {
        glyphIdx = numericTable[0];
      }
      totalWidth += glyphRects[glyphIdx][numericTable[4]] + spacing;
      i++;
    }
    return totalWidth;
  }

  /**
   * anchor 0 puts the first glyph at x; anchor numericTable[3] shifts left by the whole measured
   * width, so the text ends one spacing short of x; any other anchor shifts left by the width
   * right-shifted by numericTable[3]. With a measured width of 40, anchor 0 starts at x and anchor
   * numericTable[3] starts at x-40. Each glyph is drawn at y and the pen then advances by that
   * glyph's width plus spacing, matching measureWidth step for step.
   */
  public final void drawString(Graphics2 g, String str, int x, int y, int anchor) {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    int len = str.length();
    int startX;
    if (anchor == 0) {
      startX = x;
    } else if (anchor == numericTable[3]) {
      startX = x - measureWidth(str);
    } else {
      startX = x - (measureWidth(str) >> numericTable[3]);
    }
    for (int i = numericTable[0]; i < len; i++) {
      // The same substitution as in measureWidth, so drawing and measuring treat an unlisted
      // character alike.
      int glyphIdx = charSet.indexOf(str.charAt(i));
      if (glyphIdx == numericTable[1]) {
        glyphIdx = numericTable[0];
      }
      if (glyphIdx >= 0) {
        g.drawRegion(glyphImage, glyphRects[glyphIdx][numericTable[0]], glyphRects[glyphIdx][numericTable[3]], glyphRects[glyphIdx][numericTable[4]], glyphRects[glyphIdx][numericTable[5]], numericTable[0], startX, y, numericTable[6]);
      }
      startX += glyphRects[glyphIdx][numericTable[4]] + spacing;
    }
  }

  /**
   * Same placement as drawString, but each glyph is drawn three times: from outlineFont's image
   * moved numericTable[3] pixels right, then moved numericTable[3] pixels down, then from this
   * font's image in place. The in-place copy is drawn last so it ends up on top of the outline
   * copies. Rectangles always come from this font's glyphRects, so outlineFont's image must lay
   * out its glyphs in the same places.
   */
  public final void drawOutlined(Graphics2 g, String str, int x, int y, int anchor, BitmapFont outlineFont) {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    int len = str.length();
    int startX;
    if (anchor == 0) {
      startX = x;
    } else if (anchor == numericTable[3]) {
      startX = x - measureWidth(str);
    } else {
      startX = x - (measureWidth(str) >> numericTable[3]);
    }
    for (int i = numericTable[0]; i < len; i++) {
      int glyphIdx = charSet.indexOf(str.charAt(i));
      if (glyphIdx == numericTable[1]) {
        glyphIdx = numericTable[0];
      }
      if (glyphIdx >= 0) {
        g.drawRegion(outlineFont.glyphImage, glyphRects[glyphIdx][numericTable[0]], glyphRects[glyphIdx][numericTable[3]], glyphRects[glyphIdx][numericTable[4]], glyphRects[glyphIdx][numericTable[5]], numericTable[0], startX + numericTable[3], y, numericTable[6]);
        g.drawRegion(outlineFont.glyphImage, glyphRects[glyphIdx][numericTable[0]], glyphRects[glyphIdx][numericTable[3]], glyphRects[glyphIdx][numericTable[4]], glyphRects[glyphIdx][numericTable[5]], numericTable[0], startX, y + numericTable[3], numericTable[6]);
        g.drawRegion(glyphImage, glyphRects[glyphIdx][numericTable[0]], glyphRects[glyphIdx][numericTable[3]], glyphRects[glyphIdx][numericTable[4]], glyphRects[glyphIdx][numericTable[5]], numericTable[0], startX, y, numericTable[6]);
      }
      startX += glyphRects[glyphIdx][numericTable[4]] + spacing;
    }
  }

  /**
   * Copies wrapText's lines into an array, converting each element with toString.
   */
  public final String[] splitText(String str, int maxWidth) {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    ObjectList lines = wrapText(str, maxWidth);
    String[] result = new String[lines.size()];
    for (int i = numericTable[0]; i < lines.size(); i++) {
      result[i] = lines.elementAt(i).toString();
    }
    return result;
  }

  /**
   * Builds each line one character at a time and measures it after every append. The character in
   * numericTable[7] closes the current line, even an empty one, and is itself dropped. When a line
   * grows past maxWidth it is cut and the loop index is rewound by the number of characters cut
   * off, so those characters are read again for the next line.
   */
  public final ObjectList wrapText(String str, int maxWidth) {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    ObjectList lines = new ObjectList();
    String currentLine = "";
    int i = numericTable[0];
    while (i < str.length()) {
      if (str.charAt(i) == numericTable[7]) {
        lines.addElement(currentLine);
        currentLine = "";
        i++;
        continue;
      }
      currentLine = currentLine + str.charAt(i);
      if (measureWidth(currentLine) > maxWidth) {
        // Break at the last separator, or just before the overflowing character if there is none
        int breakPos = currentLine.length() - numericTable[3];
        while (breakPos >= 0 && currentLine.charAt(breakPos) != numericTable[8]) {
          breakPos--;
        }
        int resume = numericTable[3];
        if (breakPos < 0) {
          // With no separator, the cut falls at length minus numericTable[3], but never below
          // numericTable[3], so each forced cut keeps at least that many characters and the loop
          // keeps moving forward.
          breakPos = Math.max(numericTable[3], currentLine.length() - numericTable[3]);
          resume = numericTable[0];
        }
        lines.addElement(currentLine.substring(numericTable[0], breakPos));
        // Rewinds i by the number of characters dropped from currentLine, plus resume, so scanning
        // continues at the first character left over.
        i = i - (currentLine.length() - breakPos) + resume;
        currentLine = "";
      }
      // The last line is only added when i is the index str.length() minus numericTable[3] and the
      // line holds more than whitespace; a trailing blank line is never added. The index advances
      // by one on either branch.
      if (!(i == str.length() - numericTable[3] && !currentLine.trim().equals(""))) {
        i++;
      } else {
        lines.addElement(currentLine);
        i++;
      }
    }
    return lines;
  }

  // Packs every four characters of the decoded source into one int
  private static void initNumericTable() {
    if (sentinelValue != sentinelValue) {
      int unused = sentinelValue;
    }
    String src = numericTableSource;
    int count = src.length() / 4;
    numericTable = new int[count];
    for (int i = 0; i < count; i++) {
      numericTable[i] = (src.charAt(i * 4) << 24) | (src.charAt(i * 4 + 1) << 16) | (src.charAt(i * 4 + 2) << 8) | src.charAt(i * 4 + 3);
    }
  }

  static {
    // Fonts are built here when the class first loads, so every static font field is ready once
    // any member of the class is used.
    initStrings();
    initNumericTable();
    loadFonts();
  }
}
