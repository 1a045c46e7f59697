/*
 * Draws the game's shared interface chrome: a bottom bar, three soft-key labels, framed boxes with
 * corner tiles, image-tiled title bars and stacked text lines, and also exposes a set of fixed
 * text strings. Every size, offset, color, slot index and character code comes from intTable,
 * which the static initializer fills by decoding a byte array into decodedSeed and packing it four
 * chars per int. Order matters: decodedSeed must exist before initIntTable runs, and intTable must
 * exist before initColors, the string building or any drawing method reads it. Screen size, touch
 * mode and menu state are read from GameScreen2, GameMenu and GameState on each call, so output
 * follows their current values.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class StringTable3 {

    /**
     * Output of decodeBytes, set by initDecodedSeed; its only reader is initIntTable, which turns
     * it into intTable.
     */
    private static String decodedSeed;
    /**
     * Source of every numeric constant in this class: colors, offsets, widths, anchors, slot
     * indices, array sizes and character codes. Its length is the seed length divided by four, so
     * any index read here must be below that count or the read throws.
     */
    private static int[] intTable;
    /**
     * Set once in the static initializer, each from a char array whose length, positions and
     * characters all come from intTable.
     */
    public static String tableText1, tableText2, tableText3, tableText4;
    public static String tableText5, tableText6, tableText7, tableText8;
    public static String tableText9, tableText10, tableText11, tableText12;
    public static String tableText13, tableText14, tableText15, tableText16;
    public static String tableText17, tableText18, tableText19, tableText20;
    public static String tableText21, tableText22, tableText23;
    public static String tableText24, tableText25, tableText26;
    /**
     * Copied from intTable[0] to intTable[5] by initColors; barHeight sets the height of the strip
     * that drawBottomBar fills.
     */
    public static int colorFrame, colorHighlight, colorEdge, colorShadow, colorHint, barHeight;
    public static String tableText27, tableText28;
    private static int opaqueFlag;

    /**
     * Paints a solid strip along the bottom edge, then a thin line near its top in a second color.
     * The strip starts barHeight above the bottom and is intTable[7] taller than barHeight. The
     * line starts intTable[7] below the strip's top and is intTable[7] tall. With a 320-high
     * screen, barHeight 20 and intTable[7] 2, the strip covers y 300 with height 22 and the line
     * covers y 302 with height 2.
     */
    public static void drawBottomBar(GraphicsContext g) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        // Touch mode skips the bar entirely, so whatever was drawn there before remains.
        if (!GameScreen2.touchEnabled) {
            g.setColor(intTable[10]);
            g.fillRect(intTable[10], GameScreen2.screenHeight - barHeight, GameScreen2.screenWidth, barHeight + intTable[7]);
            g.setColor(intTable[16]);
            g.fillRect(intTable[10], GameScreen2.screenHeight - (barHeight - intTable[7]), GameScreen2.screenWidth, intTable[7]);
        }
    }

    /**
     * Must run after initIntTable: if intTable is still null, the first read throws a
     * NullPointerException. The public color fields stay 0 until this has run.
     */
    public static void initColors() {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        colorFrame = intTable[0];
        colorHighlight = intTable[1];
        colorEdge = intTable[2];
        colorShadow = intTable[3];
        colorHint = intTable[4];
        barHeight = intTable[5];
    }

    /**
     * Draws up to three keys in left, middle and right slots, and any key passed as null is
     * skipped. Without touch, each key is plain text on one baseline, or an icon for the right key
     * if it has one. With touch, a key whose text has positive width is drawn in one of two ways.
     * If it has no positive on-screen position, it gets a slot background plus centered text.
     * Otherwise the Button paints itself.
     */
    public static void drawSoftKeys(GraphicsContext g, Button leftKey, Button midKey, Button rightKey) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        // The font and the extra vertical offset both depend on touch mode; the offset is added to
        // every text y below.
        BitmapFont font = GameScreen2.touchEnabled ? BitmapFont.fontFooter : BitmapFont.fontCompact;
        int offset = GameScreen2.touchEnabled ? intTable[6] : intTable[7];
        if (!GameScreen2.touchEnabled) {
            if (leftKey != null) {
                // Text baseline y is screenHeight - menuY + intTable[9] + offset. With
                // screenHeight 320, menuY 30, intTable[9] 4 and offset 2 this gives 296. The
                // middle and right labels reuse the same y.
                font.drawString(g, leftKey.text, intTable[8], GameScreen2.screenHeight - GameMenu.menuY + intTable[9] + offset, intTable[10]);
            }
            if (midKey != null) {
                // The middle key is placed at GameScreen2.cellWidth rather than at a computed
                // fraction of the screen width.
                font.drawString(g, midKey.text, GameScreen2.cellWidth, GameScreen2.screenHeight - GameMenu.menuY + intTable[9] + offset, intTable[11]);
            }
            if (rightKey != null) {
                // An icon replaces the right key's text and is positioned intTable[12] above the
                // bottom, independent of menuY.
                if (rightKey.icon != null) {
                    g.drawImage(rightKey.icon, GameScreen2.screenWidth - intTable[8], GameScreen2.screenHeight - intTable[12], intTable[13]);
                } else {
                    font.drawString(g, rightKey.text, GameScreen2.screenWidth - intTable[8], GameScreen2.screenHeight - GameMenu.menuY + intTable[9] + offset, intTable[7]);
                }
            }
        } else {
            // Keys whose text measures zero wide draw nothing, not even the slot background.
            if (leftKey != null && font.measureWidth(leftKey.text) > 0) {
                // The default slot is used when either coordinate is zero or negative; both
                // screenX and screenY must be positive for the Button to paint itself.
                if (leftKey.screenX <= 0 || leftKey.screenY <= 0) {
                    // The left slot shows the selected image only when GameMenu.selectedIndex is
                    // 0. The middle and right slots compare against intTable[7] and intTable[11]
                    // instead.
                    if (GameMenu.selectedIndex == 0) {
                        g.drawImage(GameState.selectedImage, intTable[7], GameScreen2.screenHeight - GameMenu.menuY + intTable[7], intTable[10]);
                    } else {
                        g.drawImage(GameState.unselectedImage, intTable[7], GameScreen2.screenHeight - GameMenu.menuY + intTable[7], intTable[10]);
                    }
                    font.drawString(g, leftKey.text, intTable[14], GameScreen2.screenHeight - GameMenu.menuY + intTable[9] + offset, intTable[11]);
                } else if (leftKey.icon == null || GameScreen2.hasPointerEvents) {
                    leftKey.paint(g);
                }
            }
            if (midKey != null && font.measureWidth(midKey.text) > 0) {
                if (midKey.screenX <= 0 || midKey.screenY <= 0) {
                    if (GameMenu.selectedIndex == intTable[7]) {
                        // The middle background is shifted intTable[14] left of cellWidth, while
                        // its text is drawn at cellWidth itself.
                        g.drawImage(GameState.selectedImage, GameScreen2.cellWidth - intTable[14], GameScreen2.screenHeight - GameMenu.menuY + intTable[7], intTable[10]);
                    } else {
                        g.drawImage(GameState.unselectedImage, GameScreen2.cellWidth - intTable[14], GameScreen2.screenHeight - GameMenu.menuY + intTable[7], intTable[10]);
                    }
                    font.drawString(g, midKey.text, GameScreen2.cellWidth, GameScreen2.screenHeight - GameMenu.menuY + intTable[9] + offset, intTable[11]);
                } else if (midKey.icon == null || GameScreen2.hasPointerEvents) {
                    midKey.paint(g);
                }
            }
            if (rightKey != null && font.measureWidth(rightKey.text) > 0) {
                if (rightKey.screenX <= 0 || rightKey.screenY <= 0) {
                    if (GameMenu.selectedIndex == intTable[11]) {
                        // The right background is inset intTable[15] from the right edge, while
                        // its text is inset intTable[14].
                        g.drawImage(GameState.selectedImage, GameScreen2.screenWidth - intTable[15], GameScreen2.screenHeight - GameMenu.menuY + intTable[7], intTable[10]);
                    } else {
                        g.drawImage(GameState.unselectedImage, GameScreen2.screenWidth - intTable[15], GameScreen2.screenHeight - GameMenu.menuY + intTable[7], intTable[10]);
                    }
                    font.drawString(g, rightKey.text, GameScreen2.screenWidth - intTable[14], GameScreen2.screenHeight - GameMenu.menuY + intTable[9] + offset, intTable[11]);
                } else if (rightKey.icon == null || GameScreen2.hasPointerEvents) {
                    rightKey.paint(g);
                }
            }
        }
    }

    /**
     * Outlines a box with three nested rectangles, from the outermost to the innermost, each in
     * its own color. In touch mode it then adds four corner pieces cut from
     * tileImages[intTable[10]] and one top piece from tileImages[intTable[7]]. Nothing fills the
     * interior; drawFramedBox is the filled variant.
     */
    public static void drawFrame(int x, int y, int w, int h, GraphicsContext g) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        g.setColor(intTable[10]);
        // The outer rectangle starts intTable[11] outside x and y and grows by intTable[6]; the
        // middle one starts intTable[7] outside; the inner one starts at x,y and shrinks by
        // intTable[7].
        g.drawRect(x - intTable[11], y - intTable[11], w + intTable[6], h + intTable[6]);
        g.setColor(intTable[25]);
        g.drawRect(x - intTable[7], y - intTable[7], w + intTable[7], h + intTable[7]);
        g.setColor(intTable[26]);
        g.drawRect(x, y, w - intTable[7], h - intTable[7]);
        if (GameScreen2.touchEnabled) {
            // The top-left corner is a plain drawImage. The other three corners use drawRegion on
            // the same image with the same source rectangle, varying only the sixth argument, the
            // destination corner and the final GameTables argument.
            g.drawImage(GameScreen2.tileImages[intTable[10]], x - intTable[9], y - intTable[6], intTable[24]);
            g.drawRegion(GameScreen2.tileImages[intTable[10]], intTable[10], intTable[10], GameScreen2.gridOffsetX, GameScreen2.gridOffsetY, intTable[11],
                    x + w + intTable[9], y - intTable[6], GameTables.tileKinds);
            g.drawRegion(GameScreen2.tileImages[intTable[10]], intTable[10], intTable[10], GameScreen2.gridOffsetX, GameScreen2.gridOffsetY, intTable[7],
                    x - intTable[9], y + h + intTable[6], GameTables.startCol);
            g.drawRegion(GameScreen2.tileImages[intTable[10]], intTable[10], intTable[10], GameScreen2.gridOffsetX, GameScreen2.gridOffsetY, intTable[6],
                    x + w + intTable[9], y + h + intTable[6], GameTables.maxSteps);
            // The top piece is placed at x plus w divided by intTable[11], intTable[9] above y.
            g.drawImage(GameScreen2.tileImages[intTable[7]], x + w / intTable[11], y - intTable[9], GameTables.mapRows);
        }
    }

    /**
     * Same steps as drawFrame, preceded by a fill of the interior in colorFrame. A layout change
     * to the frame has to be made in both methods to keep them matching.
     */
    public static void drawFramedBox(int x, int y, int w, int h, GraphicsContext g) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        g.setColor(colorFrame);
        g.fillRect(x, y, w, h);
        g.setColor(intTable[10]);
        g.drawRect(x - intTable[11], y - intTable[11], w + intTable[6], h + intTable[6]);
        g.setColor(intTable[25]);
        g.drawRect(x - intTable[7], y - intTable[7], w + intTable[7], h + intTable[7]);
        g.setColor(intTable[26]);
        g.drawRect(x, y, w - intTable[7], h - intTable[7]);
        if (GameScreen2.touchEnabled) {
            g.drawImage(GameScreen2.tileImages[intTable[10]], x - intTable[9], y - intTable[6], intTable[24]);
            g.drawRegion(GameScreen2.tileImages[intTable[10]], intTable[10], intTable[10], GameScreen2.gridOffsetX, GameScreen2.gridOffsetY, intTable[11],
                    x + w + intTable[9], y - intTable[6], GameTables.tileKinds);
            g.drawRegion(GameScreen2.tileImages[intTable[10]], intTable[10], intTable[10], GameScreen2.gridOffsetX, GameScreen2.gridOffsetY, intTable[7],
                    x - intTable[9], y + h + intTable[6], GameTables.startCol);
            g.drawRegion(GameScreen2.tileImages[intTable[10]], intTable[10], intTable[10], GameScreen2.gridOffsetX, GameScreen2.gridOffsetY, intTable[6],
                    x + w + intTable[9], y + h + intTable[6], GameTables.maxSteps);
            g.drawImage(GameScreen2.tileImages[intTable[7]], x + w / intTable[11], y - intTable[9], GameTables.mapRows);
        }
    }

    /**
     * Fills the rectangle in colorFrame, which stays 0 until initColors has run.
     */
    public static void fillRectInColor(int x, int y, int w, int h, GraphicsContext g) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        g.setColor(colorFrame);
        g.fillRect(x, y, w, h);
    }

    /**
     * Like fillRectInColor, but uses colorHighlight.
     */
    public static void fillRectHighlight(int x, int y, int w, int h, GraphicsContext g) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        g.setColor(colorHighlight);
        g.fillRect(x, y, w, h);
    }

    // The last two bytes of the input hold a checksum of the decoded data; a mismatch yields "".
    private static String decodeBytes(byte[] encoded) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        // The last two bytes are excluded from decoding, so input must hold at least those two
        // checksum bytes; a shorter array gives a negative size and the allocation throws.
        int dataLen = encoded.length - 2;
        byte[] decoded = new byte[dataLen];
        byte[] key = {};
        for (int i = 0; i < dataLen; i++) {
            // Each output byte is the input byte XORed with (i*13)&0xFF and with the key byte at
            // (i*7+3)&0xF, then reduced by the key byte at i&0xF, keeping only the low 8 bits. The
            // key indices wrap within 0..15. For i = 2: the XOR term is 26, the first key index is
            // 17&15 = 1 and the subtracted key index is 2.
            decoded[i] = (byte) ((encoded[i] & 0xFF ^ (i * 13 & 0xFF) ^ (key[i * 7 + 3 & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        int checksum = 0;
        for (int i = 0; i < dataLen; i++) {
            // Rolling hash: multiply by 31, add the unsigned byte, keep 16 bits after each step.
            // Bytes 1 then 2 give 1, then 31+2 = 33.
            checksum = checksum * 31 + (decoded[i] & 0xFF) & 0xFFFF;
        }
        // The stored checksum is big-endian: trailing bytes 0x01 then 0x21 give 256+33 = 289.
        int expected = (encoded[dataLen] & 0xFF) << 8 | encoded[dataLen + 1] & 0xFF;
        // A mismatch returns an empty string instead of throwing, so callers cannot tell a bad
        // checksum from an empty payload.
        if (checksum != expected) {
            return "";
        }
        try {
            // Decoding is UTF-8 over exactly dataLen bytes; a charset failure is also turned into
            // an empty string.
            return new String(decoded, 0, dataLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs first in the static initializer; initIntTable reads decodedSeed and fails with a
     * NullPointerException if this has not run.
     */
    private static void initDecodedSeed() {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        decodedSeed = decodeBytes(new byte[]{});
    }

    // Packs every four chars of the seed into one int.
    private static void initIntTable() {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        // Trailing characters beyond a multiple of four are dropped: a 10-char seed yields 2 ints
        // and ignores the last 2 chars.
        String seed = decodedSeed;
        int count = seed.length() / 4;
        intTable = new int[count];
        for (int i = 0; i < count; i++) {
            // The four chars are shifted by 24, 16, 8 and 0 and ORed, most significant first.
            // Chars 0, 0, 1, 2 give 0x0102 = 258. Chars above 0xFF are 16 bits wide and would
            // spill into the neighbouring byte.
            intTable[i] = seed.charAt(i * 4) << 24 | seed.charAt(i * 4 + 1) << 16 | seed.charAt(i * 4 + 2) << 8 | seed.charAt(i * 4 + 3);
        }
    }

    /**
     * Builds a one-row bar from strips of GameState.barImage, each intTable[18] wide and
     * intTable[19] tall. There is a left cap at x, a piece at x+boxWidth-intTable[18], another at
     * x+boxWidth-intTable[22], and repeated middle strips in between. highlight only changes which
     * source rows are cut. The method then narrows the clip and draws the title at textX,textY.
     */
    public static void drawTitledBox(GraphicsContext g, boolean highlight, int x, int y, int boxWidth, int boxHeight, int textX, int textY, String title) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        g.setColor(intTable[10]);
        if (highlight) {
            // Highlighted rows are read at source y intTable[17], intTable[20] and intTable[21];
            // the plain branch uses intTable[10], intTable[23] and intTable[19].
            g.drawRegion(GameState.barImage, intTable[10], intTable[17], intTable[18], intTable[19], intTable[10], x, y, intTable[10]);
            g.drawRegion(GameState.barImage, intTable[10], intTable[20], intTable[18], intTable[19], intTable[10], x + boxWidth - intTable[18], y, intTable[10]);
            g.drawRegion(GameState.barImage, intTable[10], intTable[21], intTable[18], intTable[19], intTable[10], x + boxWidth - intTable[22], y, intTable[10]);
            // The loop bound is (boxWidth - intTable[22]) / intTable[18]. With boxWidth 100,
            // intTable[22] 20 and intTable[18] 10, the bound is 8, so i runs from intTable[10] up
            // to 7 and strip i lands at x + 10 + 10*i.
            for (int i = intTable[10]; i < (boxWidth - intTable[22]) / intTable[18]; i++) {
                g.drawRegion(GameState.barImage, intTable[10], intTable[21], intTable[18], intTable[19], intTable[10], x + intTable[18] + i * intTable[18], y, intTable[10]);
            }
        } else {
            g.drawRegion(GameState.barImage, intTable[10], intTable[10], intTable[18], intTable[19], intTable[10], x, y, intTable[10]);
            g.drawRegion(GameState.barImage, intTable[10], intTable[23], intTable[18], intTable[19], intTable[10], x + boxWidth - intTable[18], y, intTable[10]);
            g.drawRegion(GameState.barImage, intTable[10], intTable[19], intTable[18], intTable[19], intTable[10], x + boxWidth - intTable[22], y, intTable[10]);
            // Same tiling as the highlighted loop, using the plain middle row at source y
            // intTable[19].
            for (int i = intTable[10]; i < (boxWidth - intTable[22]) / intTable[18]; i++) {
                g.drawRegion(GameState.barImage, intTable[10], intTable[19], intTable[18], intTable[19], intTable[10], x + intTable[18] + i * intTable[18], y, intTable[10]);
            }
        }
        // The clip is inset from the box and is not restored afterwards, so anything drawn on g
        // after this call stays clipped until the caller resets it.
        g.setClip(x + intTable[6], y + intTable[7], boxWidth - intTable[9], boxHeight - intTable[9]);
        BitmapFont.fontCompact.drawString(g, title, textX, textY, intTable[10]);
    }

    /**
     * Same bar as drawTitledBox but with no height and no clip change. The title is drawn under
     * whatever clip g already has.
     */
    public static void drawTitledBoxAlt(GraphicsContext g, boolean highlight, int x, int y, int boxWidth, int textX, int textY, String title) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        g.setColor(intTable[10]);
        if (highlight) {
            g.drawRegion(GameState.barImage, intTable[10], intTable[17], intTable[18], intTable[19], intTable[10], x, y, intTable[10]);
            g.drawRegion(GameState.barImage, intTable[10], intTable[20], intTable[18], intTable[19], intTable[10], x + boxWidth - intTable[18], y, intTable[10]);
            g.drawRegion(GameState.barImage, intTable[10], intTable[21], intTable[18], intTable[19], intTable[10], x + boxWidth - intTable[22], y, intTable[10]);
            for (int i = intTable[10]; i < (boxWidth - intTable[22]) / intTable[18]; i++) {
                g.drawRegion(GameState.barImage, intTable[10], intTable[21], intTable[18], intTable[19], intTable[10], x + intTable[18] + i * intTable[18], y, intTable[10]);
            }
        } else {
            g.drawRegion(GameState.barImage, intTable[10], intTable[10], intTable[18], intTable[19], intTable[10], x, y, intTable[10]);
            g.drawRegion(GameState.barImage, intTable[10], intTable[23], intTable[18], intTable[19], intTable[10], x + boxWidth - intTable[18], y, intTable[10]);
            g.drawRegion(GameState.barImage, intTable[10], intTable[19], intTable[18], intTable[19], intTable[10], x + boxWidth - intTable[22], y, intTable[10]);
            for (int i = intTable[10]; i < (boxWidth - intTable[22]) / intTable[18]; i++) {
                g.drawRegion(GameState.barImage, intTable[10], intTable[19], intTable[18], intTable[19], intTable[10], x + intTable[18] + i * intTable[18], y, intTable[10]);
            }
        }
        BitmapFont.fontCompact.drawString(g, title, textX, textY, intTable[10]);
    }

    /**
     * Draws a filled, framed box and then writes the lines top to bottom, each anchored at x +
     * width / intTable[11]. The number of lines is not checked against height, so extra lines are
     * drawn past the box.
     */
    public static void drawTextLines(GraphicsContext g, int x, int y, int width, int height, String[] lines, Image icon) {
        if (opaqueFlag != opaqueFlag) {
            int unused = opaqueFlag;
        }
        drawFramedBox(x, y, width, height, g);
        // The first line's y is y + intTable[24] minus one font height, and each later line moves
        // down one font height. With y 50, intTable[24] 20 and a font height of 12, lines sit at
        // 58, 70, 82 and so on.
        int textY = y + intTable[24] - BitmapFont.fontCompact.getHeight();
        for (int i = intTable[10]; i < lines.length; i++) {
            BitmapFont.fontCompact.drawString(g, lines[i], x + width / intTable[11], textY, intTable[11]);
            textY += BitmapFont.fontCompact.getHeight();
        }
    }

    static {
        // Order is fixed: decode the seed, pack intTable, copy the colors, then build the strings.
        // Each later step reads what the earlier one set.
        initDecodedSeed();
        initIntTable();
        initColors();
        // Each string is built by allocating a char array whose length comes from intTable, then
        // writing chars from intTable at positions from intTable. A position not written keeps the
        // char value 0, and a position at or beyond the length throws.
        char[] ca;

        // tableText1 to tableText7, tableText9, tableText10, tableText12 and tableText13 use the
        // same length and the same fifteen writes. They differ only in the char placed at position
        // intTable[11].
        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[30];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText1 = new String(ca);

        // The writes here are the same as for tableText3, so the two strings have equal content;
        // tableText6, tableText7 and tableText9 are likewise identical to each other.
        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[47];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText2 = new String(ca);

        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[47];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText3 = new String(ca);

        // Only the char at position intTable[11] changes from the block above, here taken from
        // intTable[48].
        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[48];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText4 = new String(ca);

        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[49];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText5 = new String(ca);

        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[50];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText6 = new String(ca);

        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[50];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText7 = new String(ca);

        // tableText8 uses a different length, intTable[12], and eleven writes, reusing the same
        // position sequence as the longer strings.
        ca = new char[intTable[12]];
        ca[intTable[10]] = (char) intTable[47];
        ca[intTable[7]] = (char) intTable[51];
        ca[intTable[11]] = (char) intTable[31];
        ca[intTable[6]] = (char) intTable[52];
        ca[intTable[9]] = (char) intTable[31];
        ca[intTable[8]] = (char) intTable[30];
        ca[intTable[34]] = (char) intTable[48];
        ca[intTable[36]] = (char) intTable[31];
        ca[intTable[38]] = (char) intTable[30];
        ca[intTable[40]] = (char) intTable[47];
        ca[intTable[13]] = (char) intTable[47];
        tableText8 = new String(ca);

        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[50];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText9 = new String(ca);

        // Only the char at position intTable[11] differs from the shared pattern, here taken from
        // intTable[53].
        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[53];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText10 = new String(ca);

        // tableText11 has length intTable[40]. Its first six chars come from the same entries as
        // tableText8's first six, and it diverges from the seventh position onward.
        ca = new char[intTable[40]];
        ca[intTable[10]] = (char) intTable[47];
        ca[intTable[7]] = (char) intTable[51];
        ca[intTable[11]] = (char) intTable[31];
        ca[intTable[6]] = (char) intTable[52];
        ca[intTable[9]] = (char) intTable[31];
        ca[intTable[8]] = (char) intTable[30];
        ca[intTable[34]] = (char) intTable[47];
        ca[intTable[36]] = (char) intTable[31];
        ca[intTable[38]] = (char) intTable[54];
        tableText11 = new String(ca);

        // The varying char at position intTable[11] comes from intTable[23], the same entry
        // drawTitledBox uses as a source row, so a change to that entry affects both uses.
        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[23];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText12 = new String(ca);

        ca = new char[intTable[27]];
        ca[intTable[10]] = (char) intTable[28];
        ca[intTable[7]] = (char) intTable[29];
        ca[intTable[11]] = (char) intTable[54];
        ca[intTable[6]] = (char) intTable[31];
        ca[intTable[9]] = (char) intTable[32];
        ca[intTable[8]] = (char) intTable[33];
        ca[intTable[34]] = (char) intTable[35];
        ca[intTable[36]] = (char) intTable[37];
        ca[intTable[38]] = (char) intTable[39];
        ca[intTable[40]] = (char) intTable[41];
        ca[intTable[13]] = (char) intTable[42];
        ca[intTable[12]] = (char) intTable[31];
        ca[intTable[43]] = (char) intTable[44];
        ca[intTable[45]] = (char) intTable[39];
        ca[intTable[46]] = (char) intTable[37];
        tableText13 = new String(ca);

        // From here on the strings are short. Their lengths come from intTable[34], [38], [8],
        // [9], [36] and [6], and positions are written in the same order as above: intTable[10],
        // [7], [11], [6], [9], [8], [34], [36].
        ca = new char[intTable[34]];
        ca[intTable[10]] = (char) intTable[55];
        ca[intTable[7]] = (char) intTable[39];
        ca[intTable[11]] = (char) intTable[56];
        ca[intTable[6]] = (char) intTable[56];
        ca[intTable[9]] = (char) intTable[33];
        ca[intTable[8]] = (char) intTable[28];
        tableText14 = new String(ca);

        // tableText15 writes eight positions, up to intTable[36], into an array of length
        // intTable[38].
        ca = new char[intTable[38]];
        ca[intTable[10]] = (char) intTable[57];
        ca[intTable[7]] = (char) intTable[58];
        ca[intTable[11]] = (char) intTable[59];
        ca[intTable[6]] = (char) intTable[60];
        ca[intTable[9]] = (char) intTable[42];
        ca[intTable[8]] = (char) intTable[56];
        ca[intTable[34]] = (char) intTable[33];
        ca[intTable[36]] = (char) intTable[28];
        tableText15 = new String(ca);

        ca = new char[intTable[34]];
        ca[intTable[10]] = (char) intTable[61];
        ca[intTable[7]] = (char) intTable[33];
        ca[intTable[11]] = (char) intTable[62];
        ca[intTable[6]] = (char) intTable[62];
        ca[intTable[9]] = (char) intTable[33];
        ca[intTable[8]] = (char) intTable[28];
        tableText16 = new String(ca);

        // tableText17 writes five positions into an array of length intTable[8]; position
        // intTable[8] itself is not written.
        ca = new char[intTable[8]];
        ca[intTable[10]] = (char) intTable[63];
        ca[intTable[7]] = (char) intTable[59];
        ca[intTable[11]] = (char) intTable[28];
        ca[intTable[6]] = (char) intTable[35];
        ca[intTable[9]] = (char) intTable[42];
        tableText17 = new String(ca);

        ca = new char[intTable[34]];
        ca[intTable[10]] = (char) intTable[63];
        ca[intTable[7]] = (char) intTable[35];
        ca[intTable[11]] = (char) intTable[32];
        ca[intTable[6]] = (char) intTable[35];
        ca[intTable[9]] = (char) intTable[28];
        ca[intTable[8]] = (char) intTable[35];
        tableText18 = new String(ca);

        // tableText19 writes four positions into an array of length intTable[9].
        ca = new char[intTable[9]];
        ca[intTable[10]] = (char) intTable[61];
        ca[intTable[7]] = (char) intTable[39];
        ca[intTable[11]] = (char) intTable[28];
        ca[intTable[6]] = (char) intTable[33];
        tableText19 = new String(ca);

        ca = new char[intTable[8]];
        ca[intTable[10]] = (char) intTable[57];
        ca[intTable[7]] = (char) intTable[35];
        ca[intTable[11]] = (char) intTable[28];
        ca[intTable[6]] = (char) intTable[64];
        ca[intTable[9]] = (char) intTable[59];
        tableText20 = new String(ca);

        ca = new char[intTable[34]];
        ca[intTable[10]] = (char) intTable[57];
        ca[intTable[7]] = (char) intTable[33];
        ca[intTable[11]] = (char) intTable[28];
        ca[intTable[6]] = (char) intTable[62];
        ca[intTable[9]] = (char) intTable[58];
        ca[intTable[8]] = (char) intTable[35];
        tableText21 = new String(ca);

        ca = new char[intTable[34]];
        ca[intTable[10]] = (char) intTable[65];
        ca[intTable[7]] = (char) intTable[59];
        ca[intTable[11]] = (char) intTable[56];
        ca[intTable[6]] = (char) intTable[42];
        ca[intTable[9]] = (char) intTable[66];
        ca[intTable[8]] = (char) intTable[35];
        tableText22 = new String(ca);

        ca = new char[intTable[34]];
        ca[intTable[10]] = (char) intTable[61];
        ca[intTable[7]] = (char) intTable[33];
        ca[intTable[11]] = (char) intTable[56];
        ca[intTable[6]] = (char) intTable[56];
        ca[intTable[9]] = (char) intTable[35];
        ca[intTable[8]] = (char) intTable[28];
        tableText23 = new String(ca);

        ca = new char[intTable[34]];
        ca[intTable[10]] = (char) intTable[67];
        ca[intTable[7]] = (char) intTable[35];
        ca[intTable[11]] = (char) intTable[42];
        ca[intTable[6]] = (char) intTable[62];
        ca[intTable[9]] = (char) intTable[58];
        ca[intTable[8]] = (char) intTable[39];
        tableText24 = new String(ca);

        // tableText25 writes eight positions, up to intTable[36], into an array of length
        // intTable[38].
        ca = new char[intTable[38]];
        ca[intTable[10]] = (char) intTable[68];
        ca[intTable[7]] = (char) intTable[42];
        ca[intTable[11]] = (char) intTable[60];
        ca[intTable[6]] = (char) intTable[39];
        ca[intTable[9]] = (char) intTable[62];
        ca[intTable[8]] = (char) intTable[35];
        ca[intTable[34]] = (char) intTable[56];
        ca[intTable[36]] = (char) intTable[42];
        tableText25 = new String(ca);

        ca = new char[intTable[34]];
        ca[intTable[10]] = (char) intTable[68];
        ca[intTable[7]] = (char) intTable[35];
        ca[intTable[11]] = (char) intTable[60];
        ca[intTable[6]] = (char) intTable[59];
        ca[intTable[9]] = (char) intTable[28];
        ca[intTable[8]] = (char) intTable[35];
        tableText26 = new String(ca);

        // tableText27 has length intTable[36] and seven writes.
        ca = new char[intTable[36]];
        ca[intTable[10]] = (char) intTable[55];
        ca[intTable[7]] = (char) intTable[42];
        ca[intTable[11]] = (char) intTable[62];
        ca[intTable[6]] = (char) intTable[33];
        ca[intTable[9]] = (char) intTable[28];
        ca[intTable[8]] = (char) intTable[32];
        ca[intTable[34]] = (char) intTable[39];
        tableText27 = new String(ca);

        // tableText28 is the shortest, with three writes into an array of length intTable[6].
        ca = new char[intTable[6]];
        ca[intTable[10]] = (char) intTable[69];
        ca[intTable[7]] = (char) intTable[57];
        ca[intTable[11]] = (char) intTable[61];
        tableText28 = new String(ca);
    }

}
