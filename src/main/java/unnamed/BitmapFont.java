/*
 * Draws and measures text with bitmap fonts, where each font pairs a character-set string with a
 * glyph image and a metrics resource of per-glyph rectangles. A character's position in the
 * charset is its row in the glyph table. measureWidth, wrapText, drawString and drawShadowedString
 * all resolve characters that way and advance by the row's width entry plus the font's spacing.
 * The static block at the end decodes the strings, packs the constants and builds every shared
 * font, in that order, because the constructor and all text methods index into constants.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class BitmapFont {
    /**
     * Ints packed from tableData by initConstants and used throughout as array indexes, comparison
     * values and offsets; null until the static block reaches initConstants, so any method touched
     * earlier would fail.
     */
    private static int[]    constants;
    /**
     * Charset handed to the first fifteen fonts; set from defaultCharset at the start of
     * initFonts.
     */
    private static String   activeCharset;
    private static String   defaultCharset;
    private static String   panelCharset;
    /**
     * Metrics resource paths: metricsResource serves the first six fonts, sharedResource the next
     * eight, hudResource only fontHUD and panelResource the five panel fonts.
     */
    private static String   metricsResource;
    private static String   sharedResource;
    private static String   hudResource;
    private static String   panelResource;
    /**
     * Decoded source text for constants; read once by initConstants.
     */
    private static String   tableData;
    /**
     * Image paths, one per public font, filled by initEncodedStrings and consumed by initFonts.
     */
    private static String   defaultImagePath;
    private static String   labelImagePath;
    private static String   fieldImagePath;
    private static String   buttonImagePath;
    private static String   titleImagePath;
    private static String   headerImagePath;
    private static String   bodyImagePath;
    private static String   captionImagePath;
    private static String   highlightImagePath;
    private static String   alertImagePath;
    private static String   actionAImagePath;
    private static String   actionBImagePath;
    private static String   overlayImagePath;
    private static String   smallImagePath;
    private static String   hudImagePath;
    private static String   hudAlertImagePath;
    private static String   hudActiveImagePath;
    private static String   hudLabelImagePath;
    private static String   hudNumberImagePath;
    private static String   hudDetailImagePath;
    /**
     * Shared font instances, all replaced together whenever initFonts runs.
     */
    public static BitmapFont fontDefault;
    public static BitmapFont fontLabel;
    public static BitmapFont fontField;
    public static BitmapFont fontButton;
    public static BitmapFont fontTitle;
    public static BitmapFont fontHeader;
    public static BitmapFont fontBody;
    public static BitmapFont fontCaption;
    public static BitmapFont fontHighlight;
    public static BitmapFont fontAlert;
    public static BitmapFont fontActionA;
    public static BitmapFont fontActionB;
    public static BitmapFont fontOverlay;
    public static BitmapFont fontSmall;
    public static BitmapFont fontHUD;
    public static BitmapFont fontHUDAlert;
    public static BitmapFont fontHUDActive;
    public static BitmapFont fontHUDLabel;
    public static BitmapFont fontHUDNumber;
    public static BitmapFont fontHUDDetail;

    /**
     * Holds the last metrics row's constants[5] entry, because each row read overwrites it.
     */
    private int             height;

    /**
     * Extra horizontal advance added after every glyph, including the last one, when measuring and
     * drawing.
     */
    private int             spacing;
    /**
     * Lookup string whose character positions select glyph table rows.
     */
    private String          charset;
    /**
     * One row per glyph, each constants[2] ints long; the four metrics sit at constants[0], [3],
     * [4] and [5], and the [4] entry is the advance width.
     */
    private int[][]         glyphTable;
    /**
     * Glyph sheet every draw call reads from; null after releaseImage until loadImage runs again.
     */
    private Image           image;
    private String          imagePath;

    /**
     * Stores the charset, spacing and image path, loads the image, then reads the metrics stream:
     * a leading short row count followed by four shorts per row. A metrics read failure is
     * swallowed by the inner catch, which can leave later rows null while the font is still
     * returned. Any other failure is only printed.
     */
    private BitmapFont(String charset, String imagePath, String metricsPath, int letterSpacing) {
        try {
            this.charset   = charset;
            this.spacing   = letterSpacing;
            this.imagePath = imagePath;
            // imagePath must be assigned before this call, since loadImage reads it.
            loadImage();

            try {
                // The metrics path is resolved as a class resource relative to this class.
                DataInputStream stream = new DataInputStream(getClass().getResourceAsStream(metricsPath));
                // The first short sets the row count, so the stream's own header decides how many
                // glyphs exist.
                glyphTable = new int[stream.readShort()][];
                // Rows are filled in stream order, so row n must match the nth charset character.
                for (int row = constants[0]; row < glyphTable.length; row++) {
                    glyphTable[row] = new int[constants[2]];
                    glyphTable[row][constants[0]] = stream.readShort();
                    glyphTable[row][constants[3]] = stream.readShort();
                    glyphTable[row][constants[4]] = stream.readShort();
                    glyphTable[row][constants[5]] = stream.readShort();
                    // Overwritten for every row, so getHeight reports the last glyph's value and
                    // assumes all glyphs share one height.
                    height = glyphTable[row][constants[5]];
                }
            } catch (Exception _ignored) {}
        } catch (Exception exc) {
            // Reached only by exceptions outside the metrics block, such as from loadImage.
            exc.printStackTrace();
        }
    }

    /**
     * Reverses a byte encoding whose last two bytes are a big-endian 16-bit checksum over the
     * decoded payload. It returns the payload as UTF-8 text, or an empty string when the checksum
     * disagrees or the charset decode throws.
     */
    private static String decodeString(byte[] data) {
        // The two trailing checksum bytes are excluded from the payload.
        int    length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] salt = {};

        // Stage 1: XOR with index and salt, then subtract salt
        for (int i = 0; i < length; i++) {
            // The position mask and the salt index both come from i. For example, at i = 5 the
            // position term is 65 and the salt byte used is salt[38 & 0xF] = salt[6].
            int b = (data[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (salt[(i * 7 + 3) & 0xF] & 0xFF);
            // Masking with 0xFF makes the subtraction wrap around within one byte.
            decoded[i] = (byte) ((b - (salt[i & 0xF] & 0xFF)) & 0xFF);
        }

        // Stage 2: verify appended checksum
        int checksum = 0;
        // Rolling hash kept to 16 bits: for decoded bytes 0x41, 0x42 it is 65, then 65*31+66 =
        // 2081, which would require trailing bytes 0x08 and 0x21.
        for (int i = 0; i < length; i++) {
            checksum = (checksum * 31 + (decoded[i] & 0xFF)) & 0xFFFF;
        }
        // Compares against the two trailing bytes read as one big-endian value.
        if (checksum != (((data[length] & 0xFF) << 8) | (data[length + 1] & 0xFF))) {
            return "";
        }

        // The payload is read as UTF-8, so one decoded character can span several payload bytes.
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception _ignored) {}
        return "";
    }

    /**
     * Returns the single height captured while the metrics were read, not a per-glyph value.
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Fills every static string field through decodeString: defaultCharset from a long byte table,
     * each path field separately, and tableData last. initConstants reads tableData, so it can
     * only run after this method.
     */
    private static void initEncodedStrings() {
        // Positions that are never assigned keep Java's default zero byte.
        byte[] encoded = new byte[450];
        encoded[0] = 42;
        encoded[1] = 45;
        encoded[2] = -123;
        encoded[3] = -56;
        encoded[4] = -17;
        encoded[5] = 64;
        encoded[6] = -6;
        encoded[7] = 54;
        encoded[8] = 4;
        encoded[9] = 68;
        encoded[10] = 76;
        encoded[11] = 30;
        encoded[12] = 120;
        encoded[13] = 17;
        encoded[14] = -77;
        encoded[15] = -70;
        encoded[16] = 59;
        encoded[17] = 12;
        encoded[18] = 120;
        encoded[19] = 18;
        encoded[20] = -56;
        encoded[21] = 30;
        encoded[22] = -96;
        encoded[23] = 97;
        encoded[24] = 114;
        encoded[25] = 59;
        encoded[26] = -40;
        encoded[27] = -40;
        encoded[28] = -107;
        encoded[29] = -72;
        encoded[30] = -102;
        encoded[31] = -24;
        encoded[32] = 116;
        encoded[33] = -105;
        encoded[34] = 44;
        encoded[35] = 38;
        encoded[36] = 53;
        encoded[37] = -22;
        encoded[38] = 38;
        encoded[39] = 41;
        encoded[40] = -98;
        encoded[41] = -109;
        encoded[42] = -117;
        encoded[43] = -24;
        encoded[44] = 75;
        encoded[45] = 8;
        encoded[46] = -87;
        encoded[47] = -90;
        encoded[48] = 25;
        encoded[49] = 43;
        encoded[50] = -123;
        encoded[51] = 11;
        encoded[52] = -50;
        encoded[53] = -35;
        encoded[54] = -113;
        encoded[55] = 55;
        encoded[56] = 14;
        encoded[57] = 90;
        encoded[58] = 82;
        encoded[59] = 56;
        encoded[60] = 123;
        encoded[61] = 34;
        encoded[62] = -57;
        encoded[63] = -33;
        encoded[64] = -25;
        encoded[65] = 50;
        encoded[66] = 124;
        encoded[67] = 13;
        encoded[68] = 48;
        encoded[69] = 51;
        encoded[70] = -58;
        encoded[71] = 114;
        encoded[72] = 76;
        encoded[73] = 45;
        encoded[74] = -115;
        encoded[75] = -40;
        encoded[76] = -124;
        encoded[77] = -63;
        encoded[78] = 121;
        encoded[79] = 4;
        encoded[80] = -96;
        encoded[81] = -74;
        encoded[82] = -27;
        encoded[83] = -96;
        encoded[84] = 19;
        encoded[85] = -126;
        encoded[86] = -108;
        encoded[87] = -40;
        encoded[88] = -117;
        encoded[89] = -51;
        encoded[90] = 112;
        encoded[91] = -74;
        encoded[92] = -52;
        encoded[93] = -104;
        encoded[94] = 94;
        encoded[95] = -44;
        encoded[96] = 80;
        encoded[97] = -72;
        encoded[98] = 53;
        encoded[99] = -112;
        encoded[100] = 89;
        encoded[101] = 77;
        encoded[102] = 31;
        encoded[103] = -45;
        encoded[104] = -72;
        encoded[105] = -6;
        encoded[106] = 4;
        encoded[107] = 113;
        encoded[108] = 6;
        encoded[109] = -118;
        encoded[110] = 17;
        encoded[111] = 4;
        encoded[112] = -39;
        encoded[113] = -24;
        encoded[114] = -89;
        encoded[115] = 105;
        encoded[116] = -73;
        encoded[117] = 65;
        encoded[118] = -74;
        encoded[119] = -31;
        encoded[120] = -92;
        encoded[121] = 70;
        encoded[122] = -46;
        encoded[123] = 115;
        encoded[124] = 108;
        encoded[125] = 120;
        encoded[126] = -13;
        encoded[127] = -106;
        encoded[128] = 38;
        encoded[129] = -14;
        encoded[130] = -65;
        encoded[131] = -31;
        encoded[132] = -16;
        encoded[133] = 85;
        encoded[134] = -122;
        encoded[135] = 49;
        encoded[136] = 80;
        encoded[137] = -102;
        encoded[138] = -98;
        encoded[139] = 95;
        encoded[140] = 56;
        encoded[141] = 93;
        encoded[142] = 101;
        encoded[143] = -90;
        encoded[144] = -17;
        encoded[146] = 116;
        encoded[147] = -55;
        encoded[148] = -41;
        encoded[149] = 47;
        encoded[150] = -76;
        encoded[151] = 71;
        encoded[152] = 110;
        encoded[153] = 123;
        encoded[154] = 104;
        encoded[155] = -10;
        encoded[156] = -127;
        encoded[157] = -6;
        encoded[158] = -127;
        encoded[159] = -60;
        encoded[160] = 73;
        encoded[161] = 120;
        encoded[162] = 71;
        encoded[163] = -7;
        encoded[164] = 7;
        encoded[165] = -63;
        encoded[166] = 38;
        encoded[167] = -111;
        encoded[168] = 4;
        encoded[169] = 13;
        encoded[170] = -18;
        encoded[171] = -48;
        encoded[172] = -1;
        encoded[173] = -118;
        encoded[174] = 55;
        encoded[175] = 14;
        encoded[176] = 103;
        encoded[177] = -126;
        encoded[178] = 47;
        encoded[179] = 109;
        encoded[180] = -115;
        encoded[181] = -69;
        encoded[182] = 48;
        encoded[183] = 123;
        encoded[184] = -80;
        encoded[185] = 61;
        encoded[186] = 20;
        encoded[187] = 94;
        encoded[188] = -110;
        encoded[189] = -21;
        encoded[190] = -9;
        encoded[191] = 7;
        encoded[192] = 63;
        encoded[193] = 33;
        encoded[194] = -127;
        encoded[195] = 123;
        encoded[196] = -90;
        encoded[197] = 115;
        encoded[198] = 62;
        encoded[199] = 43;
        encoded[200] = -64;
        encoded[201] = -105;
        encoded[203] = 64;
        encoded[204] = 4;
        encoded[205] = 64;
        encoded[206] = -21;
        encoded[207] = -101;
        encoded[208] = 42;
        encoded[209] = -30;
        encoded[210] = -113;
        encoded[211] = -47;
        encoded[212] = 109;
        encoded[213] = 91;
        encoded[214] = -36;
        encoded[215] = -37;
        encoded[216] = 16;
        encoded[217] = -87;
        encoded[218] = 116;
        encoded[219] = 62;
        encoded[220] = 70;
        encoded[221] = 58;
        encoded[222] = -63;
        encoded[223] = -92;
        encoded[224] = -100;
        encoded[225] = -123;
        encoded[226] = 29;
        encoded[227] = 27;
        encoded[228] = -39;
        encoded[229] = -51;
        encoded[230] = -100;
        encoded[231] = 89;
        encoded[232] = 30;
        encoded[233] = 107;
        encoded[234] = -78;
        encoded[235] = 40;
        encoded[236] = -118;
        encoded[237] = 34;
        encoded[238] = -9;
        encoded[239] = -50;
        encoded[240] = -115;
        encoded[241] = -85;
        encoded[242] = 19;
        encoded[243] = 73;
        encoded[244] = 47;
        encoded[245] = -67;
        encoded[246] = 84;
        encoded[247] = 28;
        encoded[248] = 78;
        encoded[249] = 26;
        encoded[250] = 21;
        encoded[251] = -106;
        encoded[252] = -14;
        encoded[253] = -38;
        encoded[254] = 96;
        encoded[255] = 53;
        encoded[256] = 78;
        encoded[257] = -109;
        encoded[258] = -43;
        encoded[259] = -80;
        encoded[260] = 108;
        encoded[261] = 45;
        encoded[262] = 127;
        encoded[263] = -66;
        encoded[264] = -66;
        encoded[265] = -54;
        encoded[266] = -43;
        encoded[267] = 72;
        encoded[268] = -21;
        encoded[269] = -121;
        encoded[270] = 87;
        encoded[271] = 47;
        encoded[272] = 108;
        encoded[273] = -128;
        encoded[274] = -124;
        encoded[275] = 73;
        encoded[276] = 86;
        encoded[277] = -128;
        encoded[278] = 86;
        encoded[279] = -62;
        encoded[280] = -91;
        encoded[281] = -35;
        encoded[282] = 29;
        encoded[283] = 83;
        encoded[284] = 52;
        encoded[285] = 81;
        encoded[286] = 16;
        encoded[287] = -108;
        encoded[288] = 16;
        encoded[289] = 9;
        encoded[290] = 20;
        encoded[291] = -37;
        encoded[292] = 16;
        encoded[293] = -112;
        encoded[294] = -15;
        encoded[295] = -89;
        encoded[296] = -8;
        encoded[297] = 85;
        encoded[298] = 102;
        encoded[299] = 67;
        encoded[300] = 100;
        encoded[301] = 97;
        encoded[302] = -48;
        encoded[303] = 100;
        encoded[304] = -64;
        encoded[305] = 41;
        encoded[306] = 69;
        encoded[308] = -12;
        encoded[309] = -61;
        encoded[310] = 95;
        encoded[311] = -5;
        encoded[312] = 49;
        encoded[313] = 94;
        encoded[314] = -108;
        encoded[315] = -34;
        encoded[316] = 53;
        encoded[317] = 26;
        encoded[318] = -95;
        encoded[319] = -105;
        encoded[320] = 41;
        encoded[321] = 24;
        encoded[322] = 54;
        encoded[323] = -39;
        encoded[324] = 39;
        encoded[325] = 54;
        encoded[326] = 43;
        encoded[327] = -59;
        encoded[328] = -41;
        encoded[329] = -75;
        encoded[330] = -122;
        encoded[331] = -68;
        encoded[332] = -94;
        encoded[333] = -65;
        encoded[334] = 23;
        encoded[335] = -18;
        encoded[336] = -110;
        encoded[337] = 65;
        encoded[338] = 34;
        encoded[339] = -119;
        encoded[340] = 23;
        encoded[341] = -22;
        encoded[342] = -1;
        encoded[343] = 49;
        encoded[344] = 3;
        encoded[345] = -119;
        encoded[346] = 105;
        encoded[347] = 42;
        encoded[348] = -46;
        encoded[349] = -24;
        encoded[350] = 57;
        encoded[351] = 7;
        encoded[352] = -119;
        encoded[353] = -72;
        encoded[354] = -120;
        encoded[355] = -101;
        encoded[356] = 97;
        encoded[357] = 77;
        encoded[358] = 28;
        encoded[359] = -96;
        encoded[360] = -72;
        encoded[362] = 4;
        encoded[363] = 78;
        encoded[364] = 117;
        encoded[365] = -118;
        encoded[366] = 17;
        encoded[367] = 119;
        encoded[368] = -39;
        encoded[369] = -24;
        encoded[370] = -74;
        encoded[371] = 105;
        encoded[372] = -73;
        encoded[373] = 86;
        encoded[374] = -74;
        encoded[375] = -31;
        encoded[376] = -105;
        encoded[377] = -90;
        encoded[378] = -101;
        encoded[379] = -8;
        encoded[380] = 58;
        encoded[381] = 17;
        encoded[382] = -121;
        encoded[383] = -98;
        encoded[384] = 22;
        encoded[385] = -14;
        encoded[386] = -65;
        encoded[387] = -36;
        encoded[388] = 29;
        encoded[389] = 75;
        encoded[390] = -63;
        encoded[391] = -21;
        encoded[393] = 82;
        encoded[394] = -5;
        encoded[395] = -72;
        encoded[396] = -45;
        encoded[397] = -72;
        encoded[398] = 90;
        encoded[399] = -56;
        encoded[400] = 31;
        encoded[401] = -21;
        encoded[402] = 71;
        encoded[403] = 1;
        encoded[404] = 45;
        encoded[405] = 27;
        encoded[406] = -101;
        encoded[407] = 119;
        encoded[408] = 39;
        encoded[409] = 93;
        encoded[410] = -98;
        encoded[411] = -41;
        encoded[412] = -81;
        encoded[413] = -52;
        encoded[414] = -25;
        encoded[415] = -2;
        encoded[416] = -126;
        encoded[417] = 82;
        encoded[418] = 31;
        encoded[419] = 32;
        encoded[420] = -3;
        encoded[421] = -21;
        encoded[422] = 109;
        encoded[423] = 75;
        encoded[424] = 96;
        encoded[425] = 62;
        encoded[426] = -60;
        encoded[427] = -114;
        encoded[428] = -43;
        encoded[429] = 69;
        encoded[430] = -66;
        encoded[431] = 108;
        encoded[432] = -65;
        encoded[433] = 78;
        encoded[434] = -59;
        encoded[435] = -125;
        encoded[436] = 126;
        encoded[437] = 93;
        encoded[438] = 12;
        encoded[439] = -90;
        encoded[440] = -114;
        encoded[441] = -37;
        encoded[442] = 35;
        encoded[443] = -72;
        encoded[444] = -6;
        encoded[445] = -73;
        encoded[446] = -64;
        encoded[447] = 58;
        encoded[448] = 24;
        encoded[449] = 1;
        // defaultCharset becomes the active charset in initFonts, so its character order must
        // match the row order in the metrics resources it is paired with.
        defaultCharset = decodeString(encoded);

        // Each resource name goes through the same checksum-verified decoding as the charset.
        defaultImagePath   = decodeString(new byte[]{});
        metricsResource    = decodeString(new byte[]{});
        labelImagePath     = decodeString(new byte[]{});
        fieldImagePath     = decodeString(new byte[]{});
        buttonImagePath    = decodeString(new byte[]{});
        titleImagePath     = decodeString(new byte[]{});
        headerImagePath    = decodeString(new byte[]{});
        bodyImagePath      = decodeString(new byte[]{});
        sharedResource     = decodeString(new byte[]{});
        captionImagePath   = decodeString(new byte[]{});
        highlightImagePath = decodeString(new byte[]{});
        alertImagePath     = decodeString(new byte[]{});
        actionAImagePath   = decodeString(new byte[]{});
        actionBImagePath   = decodeString(new byte[]{});
        overlayImagePath   = decodeString(new byte[]{});
        smallImagePath     = decodeString(new byte[]{});
        hudImagePath       = decodeString(new byte[]{});
        hudResource        = decodeString(new byte[]{});
        panelCharset       = decodeString(new byte[]{});
        hudAlertImagePath  = decodeString(new byte[]{});
        panelResource      = decodeString(new byte[]{});
        hudActiveImagePath = decodeString(new byte[]{});
        hudLabelImagePath  = decodeString(new byte[]{});
        hudNumberImagePath = decodeString(new byte[]{});
        hudDetailImagePath = decodeString(new byte[]{});

        // Payload for tableData: 40 bytes plus the two checksum bytes.
        byte[] tableBytes = new byte[42];
        tableBytes[0] = 10;
        tableBytes[1] = 29;
        tableBytes[2] = -6;
        tableBytes[3] = -2;
        tableBytes[4] = 127;
        tableBytes[5] = -49;
        tableBytes[6] = 100;
        tableBytes[7] = -115;
        tableBytes[8] = -104;
        tableBytes[9] = -49;
        tableBytes[10] = -58;
        tableBytes[11] = -86;
        tableBytes[12] = 37;
        tableBytes[13] = 75;
        tableBytes[14] = 118;
        tableBytes[15] = -103;
        tableBytes[16] = -38;
        tableBytes[17] = -51;
        tableBytes[18] = 10;
        tableBytes[19] = 41;
        tableBytes[20] = -116;
        tableBytes[21] = 92;
        tableBytes[22] = 113;
        tableBytes[23] = 58;
        tableBytes[24] = 15;
        tableBytes[25] = -68;
        tableBytes[26] = 91;
        tableBytes[27] = -74;
        tableBytes[28] = -43;
        tableBytes[29] = -101;
        tableBytes[30] = 70;
        tableBytes[31] = -39;
        tableBytes[32] = -86;
        tableBytes[33] = -67;
        tableBytes[34] = 90;
        tableBytes[36] = 92;
        tableBytes[37] = -84;
        tableBytes[38] = -127;
        tableBytes[39] = -116;
        tableBytes[40] = 127;
        tableBytes[41] = -72;
        // initConstants packs this string four characters at a time.
        tableData = decodeString(tableBytes);
    }

    /**
     * Rebuilds all twenty shared fonts, each with its own image load and metrics read. Calling it
     * again replaces every instance. It needs the constants and the string fields set first, as
     * the static block arranges.
     */
    public static void initFonts() {
        // The first fifteen fonts share this charset; the panel fonts use panelCharset instead.
        activeCharset = defaultCharset;
        fontDefault   = new BitmapFont(activeCharset, defaultImagePath,   metricsResource, constants[0]);
        fontLabel     = new BitmapFont(activeCharset, labelImagePath,     metricsResource, constants[0]);
        fontField     = new BitmapFont(activeCharset, fieldImagePath,     metricsResource, constants[0]);
        fontButton    = new BitmapFont(activeCharset, buttonImagePath,    metricsResource, constants[0]);
        fontTitle     = new BitmapFont(activeCharset, titleImagePath,     metricsResource, constants[0]);
        fontHeader    = new BitmapFont(activeCharset, headerImagePath,    metricsResource, constants[0]);
        // From here the fonts read sharedResource, so their images must follow that resource's
        // glyph layout.
        fontBody      = new BitmapFont(activeCharset, bodyImagePath,      sharedResource,  constants[0]);
        fontCaption   = new BitmapFont(activeCharset, captionImagePath,   sharedResource,  constants[0]);
        fontHighlight = new BitmapFont(activeCharset, highlightImagePath, sharedResource,  constants[0]);
        fontAlert     = new BitmapFont(activeCharset, alertImagePath,     sharedResource,  constants[0]);
        fontActionA   = new BitmapFont(activeCharset, actionAImagePath,   sharedResource,  constants[0]);
        fontActionB   = new BitmapFont(activeCharset, actionBImagePath,   sharedResource,  constants[0]);
        fontOverlay   = new BitmapFont(activeCharset, overlayImagePath,   sharedResource,  constants[0]);
        fontSmall     = new BitmapFont(activeCharset, smallImagePath,     sharedResource,  constants[0]);
        // Only fontHUD uses hudResource and spacing constants[1]; every other font uses
        // constants[0].
        fontHUD       = new BitmapFont(activeCharset, hudImagePath,       hudResource,     constants[1]);
        // The panel fonts have their own charset and metrics, so the same text can select
        // different rows than in the fonts above.
        fontHUDAlert  = new BitmapFont(panelCharset,  hudAlertImagePath,  panelResource,   constants[0]);
        fontHUDActive = new BitmapFont(panelCharset,  hudActiveImagePath, panelResource,   constants[0]);
        fontHUDLabel  = new BitmapFont(panelCharset,  hudLabelImagePath,  panelResource,   constants[0]);
        fontHUDNumber = new BitmapFont(panelCharset,  hudNumberImagePath, panelResource,   constants[0]);
        fontHUDDetail = new BitmapFont(panelCharset,  hudDetailImagePath, panelResource,   constants[0]);
    }

    /**
     * Sums each character's width entry plus spacing, starting from constants[0]; an empty string
     * returns constants[0], and null text throws on text.length().
     */
    public final int measureWidth(String text) {
        // For example, two glyphs of width 5 and 6 with spacing 1 add 13 to this starting value.
        int total    = constants[0];
        for (int index = constants[0]; index < text.length(); index++) {
            int glyph;
            // When indexOf returns constants[1], the character falls back to row constants[0].
            if ((glyph = charset.indexOf(text.charAt(index))) == constants[1]) glyph = constants[0];
            // Only the constants[4] entry is summed, so the width depends on the metrics alone,
            // not on the image.
            total += glyphTable[glyph][constants[4]] + spacing;
        }
        return total;
    }

    // Packs each group of four chars of the decoded table into one int
    private static void initConstants() {
        // Any characters left over after the last full group of four are dropped by the integer
        // division below.
        String data   = tableData;
        // For example, a 10-character string yields 2 ints.
        int    count  = data.length() / 4;
        constants     = new int[count];
        for (int index = 0; index < count; index++)
            constants[index] = data.charAt(index * 4) << 24 | data.charAt(index * 4 + 1) << 16 | data.charAt(index * 4 + 2) << 8 | data.charAt(index * 4 + 3);
    }

    /**
     * Greedy line breaking. A character equal to constants[7] ends a line outright. Otherwise
     * characters accumulate until the measured width exceeds maxWidth, and then the line is cut at
     * the nearest earlier constants[8] character or, failing that, near its end. Each appended
     * character re-measures the whole line, so the cost grows with the square of the line length.
     */
    public final SyncVector wrapText(String text, int maxWidth) {
        SyncVector lines = new SyncVector();
        String    line    = "";
        for (int index = constants[0]; index < text.length(); index++) {
            // The separator itself is dropped, and consecutive separators produce empty lines.
            if (text.charAt(index) == constants[7]) { lines.addElement(line); line = ""; }
            else {
                line += text.charAt(index);
                // The check runs after the character is added, so a line is emitted only once it
                // has actually overflowed.
                if (measureWidth(line) > maxWidth) {
                    int breakAt;
                    // Scans backward from position length - constants[3]; if the loop runs past
                    // the start, breakAt is negative and no break character exists.
                    for (breakAt = line.length() - constants[3]; breakAt >= 0 && line.charAt(breakAt) != constants[8]; breakAt--) {}
                    // the space the line breaks at is skipped; with none, the overflowing character starts the next line
                    int resume = constants[3];
                    // With no break character, the cut lands just before the overflowing character
                    // but never below constants[3], so each emitted line keeps at least that many
                    // characters.
                    if (breakAt < 0) { breakAt = Math.max(constants[3], line.length() - constants[3]); resume = constants[0]; }
                    lines.addElement(line.substring(constants[0], breakAt));
                    // Rewinds index into the text. If the line began at text position p and is cut
                    // at b, the next iteration starts at text position p + b + resume.
                    index = index - (line.length() - breakAt) + resume;
                    line  = "";
                }
                // Flushes the remainder at the final character unless it is blank; after a rewind,
                // index is earlier, so later iterations reach this flush.
                if (index == text.length() - constants[3] && !line.trim().equals("")) lines.addElement(line);
            }
        }
        return lines;
    }

    /**
     * Loads through GameScreen2.loadImage; call it again after releaseImage before any drawing.
     */
    public final void loadImage() {
        image = GameScreen2.loadImage(imagePath);
    }

    /**
     * Draws each glyph's metrics rectangle from the image at the cursor and advances by width plus
     * spacing, the same advance measureWidth uses, so alignment matches the drawn text.
     */
    public final void drawString(ScaledGraphics graphics, String text, int x, int y, int align) {
        int length  = text.length();
        int cursorX;
        // Align 0 keeps x as the start. Align constants[3] subtracts the full measured width. Any
        // other value subtracts the width shifted right by constants[3] bits.
        if      (align == 0)               cursorX = x;
        else if (align == constants[3])    cursorX = x - measureWidth(text);
        else                               cursorX = x - (measureWidth(text) >> constants[3]);
        for (int index = constants[0]; index < length; index++) {
            int glyph;
            if ((glyph = charset.indexOf(text.charAt(index))) == constants[1]) glyph = constants[0];
            // The four metrics are passed in the order they were read, followed by constants[0]
            // and the anchor constants[6].
            if (glyph >= 0)
                graphics.drawRegion(image, glyphTable[glyph][constants[0]], glyphTable[glyph][constants[3]], glyphTable[glyph][constants[4]], glyphTable[glyph][constants[5]], constants[0], cursorX, y, constants[6]);
            cursorX += glyphTable[glyph][constants[4]] + spacing;
        }
    }

    /**
     * Drops this font's image reference; the glyph table and charset remain, so loadImage alone
     * restores drawing.
     */
    public final void releaseImage() {
        image = null;
    }

    /**
     * Same layout and advance as drawString, but each glyph is first drawn twice from shadowFont's
     * image, offset by constants[3] along x and then along y, with this font's glyph drawn over
     * them. The shadow uses this font's charset and glyph rectangles, so shadowFont's image must
     * share the same sheet layout.
     */
    public final void drawShadowedString(ScaledGraphics graphics, String text, int x, int y, int align, BitmapFont shadowFont) {
        int length = text.length();
        int cursorX;
        if      (align == 0)            cursorX = x;
        else if (align == constants[3]) cursorX = x - measureWidth(text);
        else                            cursorX = x - (measureWidth(text) >> constants[3]);
        for (int index = constants[0]; index < length; index++) {
            int glyph;
            if ((glyph = charset.indexOf(text.charAt(index))) == constants[1]) glyph = constants[0];
            if (glyph >= 0) {
                // Both shadow copies are drawn before the main glyph, so the main glyph ends up on
                // top.
                graphics.drawRegion(shadowFont.image, glyphTable[glyph][constants[0]], glyphTable[glyph][constants[3]], glyphTable[glyph][constants[4]], glyphTable[glyph][constants[5]], constants[0], cursorX + constants[3], y, constants[6]);
                graphics.drawRegion(shadowFont.image, glyphTable[glyph][constants[0]], glyphTable[glyph][constants[3]], glyphTable[glyph][constants[4]], glyphTable[glyph][constants[5]], constants[0], cursorX, y + constants[3], constants[6]);
                // The main glyph is drawn at the unshifted cursor.
                graphics.drawRegion(image,            glyphTable[glyph][constants[0]], glyphTable[glyph][constants[3]], glyphTable[glyph][constants[4]], glyphTable[glyph][constants[5]], constants[0], cursorX, y, constants[6]);
            }
            cursorX += glyphTable[glyph][constants[4]] + spacing;
        }
    }

    /**
     * Runs wrapText and copies the lines into an array in order, calling toString on each element.
     */
    public final String[] wrapToArray(String text, int maxWidth) {
        SyncVector lines;
        // The array is sized from the wrapped line count, so the copy loop fills it exactly.
        String[]   result = new String[(lines = wrapText(text, maxWidth)).size()];
        for (int index = constants[0]; index < lines.size(); index++) result[index] = lines.elementAt(index).toString();
        return result;
    }

    static {
        // The order is fixed: strings must be decoded before the constants are packed from
        // tableData, and both must exist before any font is built.
        initEncodedStrings();
        initConstants();
        initFonts();
    }
}
