/*
 * Draws text from bitmap glyph sheets and measures and wraps it. The static initializer runs in a
 * fixed order: it decodes embedded byte tables into strings, unpacks an int table from one of
 * them, and then builds the shared font instances. The constructor reads that int table, so the
 * order cannot change. Each font loads a sheet image through GameScreen2.loadImage and reads one
 * rectangle per glyph from a metrics resource. getTextWidth, drawText, drawTextShadowed and
 * wrapText all find a character's glyph row by its position in the font's charset, and advance by
 * that glyph's width slot plus spacing. releaseImage drops the sheet, and loadImage must run again
 * before the next draw.
 */
package app.game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * The constructor is private, so instances come only from initFonts, and callers reach them
 * through the public static fields below.
 */
public final class BitmapFont {
    /**
     * Each of these twenty shared fonts is assigned exactly once by initFonts, which the static
     * initializer runs.
     */
    public static BitmapFont fontTiny;

    public static BitmapFont fontSmall;

    public static BitmapFont fontMedium;

    public static BitmapFont fontLarge;

    public static BitmapFont fontBold;

    public static BitmapFont fontStatus;

    public static BitmapFont fontMenu;

    public static BitmapFont fontTitle;

    public static BitmapFont fontScore;

    public static BitmapFont fontDialog;

    public static BitmapFont fontHeader;

    public static BitmapFont fontCaption;

    public static BitmapFont fontLabel;

    public static BitmapFont fontBody;

    public static BitmapFont fontMessage;

    public static BitmapFont fontMono;

    public static BitmapFont fontHud;

    public static BitmapFont fontNumeric;

    public static BitmapFont fontDefault;

    public static BitmapFont fontSymbols;

    /**
     * This is the glyph sheet handed to drawRegion. It is null after releaseImage until loadImage
     * runs again.
     */
    private Image image;

    /**
     * The position of a character in this string is the row used for it in glyphMetrics, so the
     * string's order must match the metrics resource's glyph order.
     */
    private String charset;

    /**
     * This many extra pixels follow every glyph, both when measuring and when drawing, so measured
     * and drawn widths agree.
     */
    private int spacing;

    /**
     * Each row holds the four shorts read per glyph. In draw calls, the slots at constants[0],
     * constants[3], constants[4] and constants[5] are passed to drawRegion in that order, and the
     * slot at constants[4] also serves as the advance width.
     */
    private int[][] glyphMetrics;

    /**
     * This is the constants[5] slot of the last glyph read, because the constructor overwrites it
     * for every glyph.
     */
    private int height;

    /**
     * The path is kept so that loadImage can fetch the sheet again after releaseImage.
     */
    private String imagePath;

    /**
     * This is decoded from the 450-byte table in initEncodedStrings, and initFonts copies it into
     * defaultCharset.
     */
    private static String baseCharset;

    /**
     * This is decoded from the 42-byte table. initConstants packs it into the constants array.
     */
    private static String metricsData;

    /**
     * The entries serve as indices, loop starts, char codes and sentinels throughout the class.
     * Every method and the constructor read it, so initConstants must fill it before any font
     * exists.
     */
    private static int[] constants;

    /**
     * Only the five fonts built from sheetPathC use this charset.
     */
    private static String altCharset;

    private static String defaultCharset;

    /**
     * The third argument names the metrics resource and the second names the image. Fields are set
     * first and the image is loaded before the metrics are read. An exception while reading the
     * metrics is swallowed by the inner catch, which leaves glyphMetrics null or only partly
     * filled and height at its last assigned value.
     */
    private BitmapFont(String chars, String imgPath, String metricsPath, int spc) {
        try {
            charset = chars;
            spacing = spc;
            imagePath = imgPath;
            loadImage();
            try {
                // The stream starts with a short glyph count, followed by four shorts for each
                // glyph.
                DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(metricsPath));
                int numChars = dis.readShort();

                glyphMetrics = new int[numChars][];
                int i = constants[0];
                while (i < glyphMetrics.length) {
                    // Each row is sized by constants[2], but only the four slots named below are
                    // written.
                    glyphMetrics[i] = new int[constants[2]];
                    glyphMetrics[i][constants[0]] = dis.readShort();
                    glyphMetrics[i][constants[3]] = dis.readShort();
                    glyphMetrics[i][constants[4]] = dis.readShort();
                    glyphMetrics[i][constants[5]] = dis.readShort();
                    // Because this assignment runs for every glyph, only the last glyph's value
                    // survives.
                    height = glyphMetrics[i][constants[5]];
                    i++;
                }
            } catch (Exception exception) {
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Several fonts pass the same sheetPath, which is the metrics argument, with different image
     * paths. Those fonts share glyph rectangles and charset and differ only in their sheet image.
     */
    public static void initFonts() {
        // defaultCharset must be set before the constructors below read it.
        defaultCharset = baseCharset;

        fontDefault = new BitmapFont(defaultCharset, fontNameM, sheetPathA, constants[0]);
        fontSmall = new BitmapFont(defaultCharset, fontNameB, sheetPathA, constants[0]);
        fontBody = new BitmapFont(defaultCharset, fontNameE, sheetPathA, constants[0]);
        fontTitle = new BitmapFont(defaultCharset, fontNameG, sheetPathA, constants[0]);
        fontBold = new BitmapFont(defaultCharset, fontNameT, sheetPathA, constants[0]);
        fontHeader = new BitmapFont(defaultCharset, fontNameO, sheetPathA, constants[0]);
        fontMedium = new BitmapFont(defaultCharset, fontNameD, sheetPathB, constants[0]);
        fontScore = new BitmapFont(defaultCharset, fontNameH, sheetPathB, constants[0]);
        fontCaption = new BitmapFont(defaultCharset, fontNameA, sheetPathB, constants[0]);
        fontLabel = new BitmapFont(defaultCharset, fontNameP, sheetPathB, constants[0]);
        fontMenu = new BitmapFont(defaultCharset, fontNameF, sheetPathB, constants[0]);
        fontLarge = new BitmapFont(defaultCharset, fontNameQ, sheetPathB, constants[0]);
        fontNumeric = new BitmapFont(defaultCharset, fontNameN, sheetPathB, constants[0]);
        fontMessage = new BitmapFont(defaultCharset, fontNameR, sheetPathB, constants[0]);
        // This is the only font given spacing constants[1] and the sheetPathD metrics.
        fontMono = new BitmapFont(defaultCharset, fontNameS, sheetPathD, constants[1]);
        // The five fonts from here on use altCharset and the sheetPathC metrics instead of
        // defaultCharset.
        fontStatus = new BitmapFont(altCharset, fontNameI, sheetPathC, constants[0]);
        fontSymbols = new BitmapFont(altCharset, fontNameJ, sheetPathC, constants[0]);
        fontTiny = new BitmapFont(altCharset, fontNameK, sheetPathC, constants[0]);
        fontHud = new BitmapFont(altCharset, fontNameL, sheetPathC, constants[0]);
        fontDialog = new BitmapFont(altCharset, fontNameC, sheetPathC, constants[0]);
    }

    /**
     * By how the constructor uses them, the fontName strings are image resource paths and the
     * sheetPath strings are metrics resource paths. initEncodedStrings fills all of them.
     */
    private static String fontNameQ;

    private static String fontNameA;

    private static String fontNameG;

    private static String fontNameI;

    private static String fontNameM;

    private static String fontNameC;

    private static String fontNameD;

    private static String fontNameS;

    private static String fontNameF;

    private static String fontNameN;

    private static String fontNameP;

    private static String fontNameK;

    private static String fontNameE;

    private static String fontNameH;

    private static String sheetPathD;

    private static String fontNameL;

    private static String fontNameT;

    private static String fontNameB;

    private static String fontNameO;

    private static String fontNameR;

    private static String sheetPathA;

    private static String sheetPathB;

    private static String fontNameJ;

    private static String sheetPathC;

    /**
     * Each character adds its glyph's width slot plus spacing, so the total also includes spacing
     * after the last character. For example, widths 5 and 6 with spacing 1 add 6 + 7 = 13 to the
     * starting value constants[0].
     */
    public final int getTextWidth(String text) {
        int width = constants[0];
        int i = constants[0];
        while (i < text.length()) {
            int idx = charset.indexOf(text.charAt(i));
            // A lookup result equal to constants[1] is replaced by the glyph at constants[0]. The
            // same substitution is made in drawText and drawTextShadowed, so measured and drawn
            // widths stay equal.
            if (idx == constants[1]) {
                idx = constants[0];
            }
            width += glyphMetrics[idx][constants[4]] + spacing;
            i++;
        }
        return width;
    }

    // Each int is packed from four consecutive characters of the decoded string.
    private static void initConstants() {
        // The int count is length / 4, so trailing characters beyond a multiple of four are
        // ignored. For example, a 10-character string yields 2 ints and drops its last 2
        // characters.
        String encoded = metricsData;
        int count = encoded.length() / 4;
        constants = new int[count];
        int i = 0;
        while (i < count) {
            // The four characters are packed big-endian. For example, codes 0, 0, 1 and 2 give (1
            // << 8) | 2 = 258. A character above 0xFF would spill into the next higher byte,
            // because the parts are combined by OR.
            constants[i] = (encoded.charAt(i * 4) << 24) | (encoded.charAt(i * 4 + 1) << 16) | (encoded.charAt(i * 4 + 2) << 8)
                    | encoded.charAt(i * 4 + 3);
            i++;
        }
    }

    // The last two bytes hold a checksum; an empty string is returned when it does not match.
    private static String decodeString(byte[] src) {
        String result = "";
        // The payload is everything except the final two checksum bytes. For example, the 450-byte
        // table gives 448 payload bytes.
        int textLen = src.length - 2;
        byte[] xored = new byte[textLen];
        byte[] key = new byte[0];
        int i = 0;
        while (i < textLen) {
            // In Java, & binds tighter than ^ and - binds tighter than &. So the byte, (13*i)&0xFF
            // and one key byte are XORed, another key byte is subtracted, and the result is masked
            // to 8 bits. For example, at i = 2 this uses 26, key index (17 & 0xF) = 1, and then
            // subtracts key index 2.
            xored[i] = (byte) ((src[i] & 0xFF ^ (13 * i) & 0xFF ^ key[i * 7 + 3 & 0xF] & 0xFF) - (key[i & 0xF] & 0xFF) & 0xFF);
            i++;
        }
        int checksum = 0;
        i = 0;
        while (i < textLen) {
            // The checksum is a rolling base-31 hash over the decoded bytes, kept to 16 bits. For
            // example, bytes 65 and 66 give 65 and then 65*31 + 66 = 2081.
            checksum = (checksum * 31 + (xored[i] & 0xFF)) & 0xFFFF;
            i++;
        }
        // The stored checksum is read big-endian from the two trailing bytes.
        int expected = ((src[textLen] & 0xFF) << 8) | src[textLen + 1] & 0xFF;
        if (checksum != expected)
            return "";
        try {
            // The decoded bytes are read as UTF-8. An encoding exception is swallowed and leaves
            // result at its initial value.
            result = new String(xored, 0, textLen, "UTF-8");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Scanning advances one character at a time. A character equal to constants[7] ends the
     * current line. Otherwise the character is appended, and if the line becomes wider than
     * maxWidth, the method searches backward for a character equal to constants[8]. It emits the
     * text before that character and rewinds i so scanning resumes after the emitted part. The
     * last line is emitted only at the final index, and only if it is not blank.
     */
    public final SyncVector wrapText(String text, int maxWidth) {
        SyncVector lines = new SyncVector();
        String currentLine = "";
        int i = constants[0];
        while (i < text.length()) {
            char ch = text.charAt(i);
            if (ch == constants[7]) {
                lines.addElement(currentLine);
                currentLine = "";
            } else {
                currentLine = currentLine + text.charAt(i);
                if (getTextWidth(currentLine) > maxWidth) {
                    int breakAt = currentLine.length() - constants[3];
                    // The search starts at length - constants[3] and stops at the first character
                    // equal to constants[8], or below index 0 if none is found.
                    while (breakAt >= 0 && currentLine.charAt(breakAt) != constants[8])
                        breakAt--;
                    // the space the line breaks at is skipped; with none, the overflowing character starts the next line
                    int resume = constants[3];
                    if (breakAt < 0) {
                        // With no break character, the cut falls at length - constants[3], but
                        // never below constants[3], so each emitted line holds at least
                        // constants[3] characters.
                        breakAt = Math.max(constants[3], currentLine.length() - constants[3]);
                        resume = constants[0];
                    }
                    lines.addElement(currentLine.substring(constants[0], breakAt));
                    // The rewind undoes the characters after the cut. For example, with a
                    // 10-character line cut at 6, i moves back by 4 and forward by resume, and
                    // then the loop's i++ continues from there.
                    i = i - (currentLine.length() - breakAt) + resume;
                    currentLine = "";
                }
                // A trailing piece that trim reduces to nothing is not emitted. Only this check
                // emits the final line, because no code after the loop adds the remainder.
                if (i == text.length() - constants[3] && !currentLine.trim().equals(""))
                    lines.addElement(currentLine);
            }
            i++;
        }
        return lines;
    }

    /**
     * Fills and decodes every encoded string. It must run before initConstants, which needs
     * metricsData, and before initFonts, which needs the charsets and paths.
     */
    private static void initEncodedStrings() {
        // Indices that are never assigned keep Java's default value of zero as part of the table.
        byte[] src = new byte[450];
        src[0] = 42;
        src[1] = 45;
        src[2] = -123;
        src[3] = -56;
        src[4] = -17;
        src[5] = 64;
        src[6] = -6;
        src[7] = 54;
        src[8] = 4;
        src[9] = 68;
        src[10] = 76;
        src[11] = 30;
        src[12] = 120;
        src[13] = 17;
        src[14] = -77;
        src[15] = -70;
        src[16] = 59;
        src[17] = 12;
        src[18] = 120;
        src[19] = 18;
        src[20] = -56;
        src[21] = 30;
        src[22] = -96;
        src[23] = 97;
        src[24] = 114;
        src[25] = 59;
        src[26] = -40;
        src[27] = -40;
        src[28] = -107;
        src[29] = -72;
        src[30] = -102;
        src[31] = -24;
        src[32] = 116;
        src[33] = -105;
        src[34] = 44;
        src[35] = 38;
        src[36] = 53;
        src[37] = -22;
        src[38] = 38;
        src[39] = 41;
        src[40] = -98;
        src[41] = -109;
        src[42] = -117;
        src[43] = -24;
        src[44] = 75;
        src[45] = 8;
        src[46] = -87;
        src[47] = -90;
        src[48] = 25;
        src[49] = 43;
        src[50] = -123;
        src[51] = 11;
        src[52] = -50;
        src[53] = -35;
        src[54] = -113;
        src[55] = 55;
        src[56] = 14;
        src[57] = 90;
        src[58] = 82;
        src[59] = 56;
        src[60] = 123;
        src[61] = 34;
        src[62] = -57;
        src[63] = -33;
        src[64] = -25;
        src[65] = 50;
        src[66] = 124;
        src[67] = 13;
        src[68] = 48;
        src[69] = 51;
        src[70] = -58;
        src[71] = 114;
        src[72] = 76;
        src[73] = 45;
        src[74] = -115;
        src[75] = -40;
        src[76] = -124;
        src[77] = -63;
        src[78] = 121;
        src[79] = 4;
        src[80] = -96;
        src[81] = -74;
        src[82] = -27;
        src[83] = -96;
        src[84] = 19;
        src[85] = -126;
        src[86] = -108;
        src[87] = -40;
        src[88] = -117;
        src[89] = -51;
        src[90] = 112;
        src[91] = -74;
        src[92] = -52;
        src[93] = -104;
        src[94] = 94;
        src[95] = -44;
        src[96] = 80;
        src[97] = -72;
        src[98] = 53;
        src[99] = -112;
        src[100] = 89;
        src[101] = 77;
        src[102] = 31;
        src[103] = -45;
        src[104] = -72;
        src[105] = -6;
        src[106] = 4;
        src[107] = 113;
        src[108] = 6;
        src[109] = -118;
        src[110] = 17;
        src[111] = 4;
        src[112] = -39;
        src[113] = -24;
        src[114] = -89;
        src[115] = 105;
        src[116] = -73;
        src[117] = 65;
        src[118] = -74;
        src[119] = -31;
        src[120] = -92;
        src[121] = 70;
        src[122] = -46;
        src[123] = 115;
        src[124] = 108;
        src[125] = 120;
        src[126] = -13;
        src[127] = -106;
        src[128] = 38;
        src[129] = -14;
        src[130] = -65;
        src[131] = -31;
        src[132] = -16;
        src[133] = 85;
        src[134] = -122;
        src[135] = 49;
        src[136] = 80;
        src[137] = -102;
        src[138] = -98;
        src[139] = 95;
        src[140] = 56;
        src[141] = 93;
        src[142] = 101;
        src[143] = -90;
        src[144] = -17;
        src[146] = 116;
        src[147] = -55;
        src[148] = -41;
        src[149] = 47;
        src[150] = -76;
        src[151] = 71;
        src[152] = 110;
        src[153] = 123;
        src[154] = 104;
        src[155] = -10;
        src[156] = -127;
        src[157] = -6;
        src[158] = -127;
        src[159] = -60;
        src[160] = 73;
        src[161] = 120;
        src[162] = 71;
        src[163] = -7;
        src[164] = 7;
        src[165] = -63;
        src[166] = 38;
        src[167] = -111;
        src[168] = 4;
        src[169] = 13;
        src[170] = -18;
        src[171] = -48;
        src[172] = -1;
        src[173] = -118;
        src[174] = 55;
        src[175] = 14;
        src[176] = 103;
        src[177] = -126;
        src[178] = 47;
        src[179] = 109;
        src[180] = -115;
        src[181] = -69;
        src[182] = 48;
        src[183] = 123;
        src[184] = -80;
        src[185] = 61;
        src[186] = 20;
        src[187] = 94;
        src[188] = -110;
        src[189] = -21;
        src[190] = -9;
        src[191] = 7;
        src[192] = 63;
        src[193] = 33;
        src[194] = -127;
        src[195] = 123;
        src[196] = -90;
        src[197] = 115;
        src[198] = 62;
        src[199] = 43;
        src[200] = -64;
        src[201] = -105;
        src[203] = 64;
        src[204] = 4;
        src[205] = 64;
        src[206] = -21;
        src[207] = -101;
        src[208] = 42;
        src[209] = -30;
        src[210] = -113;
        src[211] = -47;
        src[212] = 109;
        src[213] = 91;
        src[214] = -36;
        src[215] = -37;
        src[216] = 16;
        src[217] = -87;
        src[218] = 116;
        src[219] = 62;
        src[220] = 70;
        src[221] = 58;
        src[222] = -63;
        src[223] = -92;
        src[224] = -100;
        src[225] = -123;
        src[226] = 29;
        src[227] = 27;
        src[228] = -39;
        src[229] = -51;
        src[230] = -100;
        src[231] = 89;
        src[232] = 30;
        src[233] = 107;
        src[234] = -78;
        src[235] = 40;
        src[236] = -118;
        src[237] = 34;
        src[238] = -9;
        src[239] = -50;
        src[240] = -115;
        src[241] = -85;
        src[242] = 19;
        src[243] = 73;
        src[244] = 47;
        src[245] = -67;
        src[246] = 84;
        src[247] = 28;
        src[248] = 78;
        src[249] = 26;
        src[250] = 21;
        src[251] = -106;
        src[252] = -14;
        src[253] = -38;
        src[254] = 96;
        src[255] = 53;
        src[256] = 78;
        src[257] = -109;
        src[258] = -43;
        src[259] = -80;
        src[260] = 108;
        src[261] = 45;
        src[262] = 127;
        src[263] = -66;
        src[264] = -66;
        src[265] = -54;
        src[266] = -43;
        src[267] = 72;
        src[268] = -21;
        src[269] = -121;
        src[270] = 87;
        src[271] = 47;
        src[272] = 108;
        src[273] = -128;
        src[274] = -124;
        src[275] = 73;
        src[276] = 86;
        src[277] = -128;
        src[278] = 86;
        src[279] = -62;
        src[280] = -91;
        src[281] = -35;
        src[282] = 29;
        src[283] = 83;
        src[284] = 52;
        src[285] = 81;
        src[286] = 16;
        src[287] = -108;
        src[288] = 16;
        src[289] = 9;
        src[290] = 20;
        src[291] = -37;
        src[292] = 16;
        src[293] = -112;
        src[294] = -15;
        src[295] = -89;
        src[296] = -8;
        src[297] = 85;
        src[298] = 102;
        src[299] = 67;
        src[300] = 100;
        src[301] = 97;
        src[302] = -48;
        src[303] = 100;
        src[304] = -64;
        src[305] = 41;
        src[306] = 69;
        src[308] = -12;
        src[309] = -61;
        src[310] = 95;
        src[311] = -5;
        src[312] = 49;
        src[313] = 94;
        src[314] = -108;
        src[315] = -34;
        src[316] = 53;
        src[317] = 26;
        src[318] = -95;
        src[319] = -105;
        src[320] = 41;
        src[321] = 24;
        src[322] = 54;
        src[323] = -39;
        src[324] = 39;
        src[325] = 54;
        src[326] = 43;
        src[327] = -59;
        src[328] = -41;
        src[329] = -75;
        src[330] = -122;
        src[331] = -68;
        src[332] = -94;
        src[333] = -65;
        src[334] = 23;
        src[335] = -18;
        src[336] = -110;
        src[337] = 65;
        src[338] = 34;
        src[339] = -119;
        src[340] = 23;
        src[341] = -22;
        src[342] = -1;
        src[343] = 49;
        src[344] = 3;
        src[345] = -119;
        src[346] = 105;
        src[347] = 42;
        src[348] = -46;
        src[349] = -24;
        src[350] = 57;
        src[351] = 7;
        src[352] = -119;
        src[353] = -72;
        src[354] = -120;
        src[355] = -101;
        src[356] = 97;
        src[357] = 77;
        src[358] = 28;
        src[359] = -96;
        src[360] = -72;
        src[362] = 4;
        src[363] = 78;
        src[364] = 117;
        src[365] = -118;
        src[366] = 17;
        src[367] = 119;
        src[368] = -39;
        src[369] = -24;
        src[370] = -74;
        src[371] = 105;
        src[372] = -73;
        src[373] = 86;
        src[374] = -74;
        src[375] = -31;
        src[376] = -105;
        src[377] = -90;
        src[378] = -101;
        src[379] = -8;
        src[380] = 58;
        src[381] = 17;
        src[382] = -121;
        src[383] = -98;
        src[384] = 22;
        src[385] = -14;
        src[386] = -65;
        src[387] = -36;
        src[388] = 29;
        src[389] = 75;
        src[390] = -63;
        src[391] = -21;
        src[393] = 82;
        src[394] = -5;
        src[395] = -72;
        src[396] = -45;
        src[397] = -72;
        src[398] = 90;
        src[399] = -56;
        src[400] = 31;
        src[401] = -21;
        src[402] = 71;
        src[403] = 1;
        src[404] = 45;
        src[405] = 27;
        src[406] = -101;
        src[407] = 119;
        src[408] = 39;
        src[409] = 93;
        src[410] = -98;
        src[411] = -41;
        src[412] = -81;
        src[413] = -52;
        src[414] = -25;
        src[415] = -2;
        src[416] = -126;
        src[417] = 82;
        src[418] = 31;
        src[419] = 32;
        src[420] = -3;
        src[421] = -21;
        src[422] = 109;
        src[423] = 75;
        src[424] = 96;
        src[425] = 62;
        src[426] = -60;
        src[427] = -114;
        src[428] = -43;
        src[429] = 69;
        src[430] = -66;
        src[431] = 108;
        src[432] = -65;
        src[433] = 78;
        src[434] = -59;
        src[435] = -125;
        src[436] = 126;
        src[437] = 93;
        src[438] = 12;
        src[439] = -90;
        src[440] = -114;
        src[441] = -37;
        src[442] = 35;
        src[443] = -72;
        src[444] = -6;
        src[445] = -73;
        src[446] = -64;
        src[447] = 58;
        src[448] = 24;
        src[449] = 1;
        // The full table, including its two checksum bytes, is decoded into the main charset.
        baseCharset = decodeString(src);
        fontNameM = decodeString(new byte[0]);
        sheetPathA = decodeString(new byte[0]);
        fontNameB = decodeString(new byte[0]);
        fontNameE = decodeString(new byte[0]);
        fontNameG = decodeString(new byte[0]);
        fontNameT = decodeString(new byte[0]);
        fontNameO = decodeString(new byte[0]);
        fontNameD = decodeString(new byte[0]);
        sheetPathB = decodeString(new byte[0]);
        fontNameH = decodeString(new byte[0]);
        fontNameA = decodeString(new byte[0]);
        fontNameP = decodeString(new byte[0]);
        fontNameF = decodeString(new byte[0]);
        fontNameQ = decodeString(new byte[0]);
        fontNameN = decodeString(new byte[0]);
        fontNameR = decodeString(new byte[0]);
        fontNameS = decodeString(new byte[0]);
        sheetPathD = decodeString(new byte[0]);
        altCharset = decodeString(new byte[0]);
        fontNameI = decodeString(new byte[0]);
        sheetPathC = decodeString(new byte[0]);
        fontNameJ = decodeString(new byte[0]);
        fontNameK = decodeString(new byte[0]);
        fontNameL = decodeString(new byte[0]);
        fontNameC = decodeString(new byte[0]);
        // This second table is decoded into metricsData, which initConstants then packs into the
        // constants array.
        byte[] metricsSrc = new byte[42];
        metricsSrc[0] = 10;
        metricsSrc[1] = 29;
        metricsSrc[2] = -6;
        metricsSrc[3] = -2;
        metricsSrc[4] = 127;
        metricsSrc[5] = -49;
        metricsSrc[6] = 100;
        metricsSrc[7] = -115;
        metricsSrc[8] = -104;
        metricsSrc[9] = -49;
        metricsSrc[10] = -58;
        metricsSrc[11] = -86;
        metricsSrc[12] = 37;
        metricsSrc[13] = 75;
        metricsSrc[14] = 118;
        metricsSrc[15] = -103;
        metricsSrc[16] = -38;
        metricsSrc[17] = -51;
        metricsSrc[18] = 10;
        metricsSrc[19] = 41;
        metricsSrc[20] = -116;
        metricsSrc[21] = 92;
        metricsSrc[22] = 113;
        metricsSrc[23] = 58;
        metricsSrc[24] = 15;
        metricsSrc[25] = -68;
        metricsSrc[26] = 91;
        metricsSrc[27] = -74;
        metricsSrc[28] = -43;
        metricsSrc[29] = -101;
        metricsSrc[30] = 70;
        metricsSrc[31] = -39;
        metricsSrc[32] = -86;
        metricsSrc[33] = -67;
        metricsSrc[34] = 90;
        metricsSrc[36] = 92;
        metricsSrc[37] = -84;
        metricsSrc[38] = -127;
        metricsSrc[39] = -116;
        metricsSrc[40] = 127;
        metricsSrc[41] = -72;
        metricsData = decodeString(metricsSrc);
    }

    static {
        // These three calls depend on each other's results, so their order cannot change: strings
        // first, then the int table, then the fonts.
        initEncodedStrings();
        initConstants();
        initFonts();
    }

    /**
     * Loads the sheet again from the stored path. Call this after releaseImage and before drawing.
     */
    public final void loadImage() {
        image = GameScreen2.loadImage(imagePath);
    }

    /**
     * align 0 draws from x. align equal to constants[3] ends the text at x by subtracting the full
     * width. Any other value subtracts the width shifted right by constants[3].
     */
    public final void drawText(ScaledGraphics g, String text, int x, int y, int align) {
        int numChars = text.length();
        int currentX;
        if (align == 0)
            currentX = x;
        else if (align == constants[3]) {
            currentX = x - getTextWidth(text);
        } else
            currentX = x - (getTextWidth(text) >> constants[3]);
        int i = constants[0];
        while (i < numChars) {
            int idx = charset.indexOf(text.charAt(i));
            if (idx == constants[1]) {
                idx = constants[0];
            }
            // The same remapped index selects both the source rectangle and the advance, so glyph
            // positions match what getTextWidth measured.
            if (idx >= 0)
                g.drawRegion(image, glyphMetrics[idx][constants[0]], glyphMetrics[idx][constants[3]], glyphMetrics[idx][constants[4]],
                        glyphMetrics[idx][constants[5]], constants[0], currentX, y, constants[6]);
            // The advance is the same width-plus-spacing step used in getTextWidth, so aligned
            // text ends where its width predicted.
            currentX += glyphMetrics[idx][constants[4]] + spacing;
            i++;
        }
    }

    /**
     * Drops the reference to the sheet. Drawing again needs loadImage first.
     */
    public final void releaseImage() {
        image = null;
    }

    /**
     * Takes the shadow from shadowFont's sheet but uses this font's charset and glyph rectangles,
     * so both sheets must share one layout. Alignment follows the same rules as drawText.
     */
    public final void drawTextShadowed(ScaledGraphics g, String text, int x, int y, int align, BitmapFont shadowFont) {
        int numChars = text.length();
        int currentX;
        if (align == 0)
            currentX = x;
        else if (align == constants[3]) {
            currentX = x - getTextWidth(text);
        } else
            currentX = x - (getTextWidth(text) >> constants[3]);
        int i = constants[0];
        while (i < numChars) {
            int idx = charset.indexOf(text.charAt(i));
            if (idx == constants[1]) {
                idx = constants[0];
            }
            if (idx >= 0) {
                // The shadow is drawn twice, shifted by constants[3] to the right and then by
                // constants[3] downward. The main glyph is drawn last so that it covers both
                // copies.
                g.drawRegion(shadowFont.image, glyphMetrics[idx][constants[0]], glyphMetrics[idx][constants[3]], glyphMetrics[idx][constants[4]],
                        glyphMetrics[idx][constants[5]], constants[0], currentX + constants[3], y, constants[6]);
                g.drawRegion(shadowFont.image, glyphMetrics[idx][constants[0]], glyphMetrics[idx][constants[3]], glyphMetrics[idx][constants[4]],
                        glyphMetrics[idx][constants[5]], constants[0], currentX, y + constants[3], constants[6]);
                g.drawRegion(image, glyphMetrics[idx][constants[0]], glyphMetrics[idx][constants[3]], glyphMetrics[idx][constants[4]],
                        glyphMetrics[idx][constants[5]], constants[0], currentX, y, constants[6]);
            }
            currentX += glyphMetrics[idx][constants[4]] + spacing;
            i++;
        }
    }

    /**
     * Runs wrapText and copies each line's toString into an array of the same size and order.
     */
    public final String[] wrapTextLines(String text, int maxWidth) {
        SyncVector wrapped = wrapText(text, maxWidth);
        String[] result = new String[wrapped.size()];
        int i = constants[0];
        while (i < wrapped.size()) {
            result[i] = wrapped.elementAt(i).toString();
            i++;
        }
        return result;
    }
}
