/*
 * Draws shared interface pieces for a Java ME game screen: filled and outlined panels, tiled title
 * strips with a title, stacked text lines, a footer band, soft-key labels and plain filled
 * rectangles. All state is static. At class load, initStrings decodes a byte array into a string,
 * initNumbers packs that string into the numbers table, and initColors copies six entries into
 * public colors and metrics, in that order since each reads what the previous set. The drawing
 * methods then read colors, offsets, image regions and anchors from that table, and screen data
 * from MainCanvas.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class Layout {

	/**
	 * Integer table built by initNumbers; most drawing methods and every text below read fixed
	 * indices of it, so reordering or shortening it shifts every one of those values.
	 */
	private static int[] numbers;
	/**
	 * These public texts are filled once by the static initializer from table entries;
	 * firstLongText through eleventhLongText all take their length from entry 27 and differ only
	 * in the char written at the position held in entry 11.
	 */
	public static String firstLongText;
	public static String secondLongText;
	public static String thirdLongText;
	public static String fourthLongText;
	public static String fifthLongText;
	public static String sixthLongText;
	public static String seventhLongText;
	public static String eighthLongText;
	public static String ninthLongText;
	public static String tenthLongText;
	public static String eleventhLongText;
	public static String firstPrefixedText;
	public static String secondPrefixedText;
	public static String firstShortText;
	public static String secondShortText;
	public static String thirdShortText;
	public static String fourthShortText;
	public static String fifthShortText;
	public static String sixthShortText;
	public static String seventhShortText;
	public static String eighthShortText;
	public static String ninthShortText;
	public static String tenthShortText;
	public static String eleventhShortText;
	public static String twelfthShortText;
	public static String thirteenthShortText;
	public static String fourteenthShortText;
	public static String fifteenthShortText;
	/**
	 * Metrics and footerHeight are copied from table entries 2 to 5 by initColors; footerHeight is
	 * the band height drawScrollbar paints.
	 */
	public static int firstMetric;
	public static int secondMetric;
	public static int thirdMetric;
	public static int footerHeight;
	/**
	 * colorFrame (entry 0) is the fill of drawFrame and fillFrame; colorFill (entry 1) is the fill
	 * of fillRect.
	 */
	public static int colorFrame;
	public static int colorFill;
	/**
	 * Decoded output of initStrings; initNumbers packs it into the table, so it has to be set
	 * first.
	 */
	private static String encodedStrings;
	private static int opaqueFlag;

	static {
		// Order matters: initNumbers reads encodedStrings set by initStrings, and initColors and
		// every text below read the table that initNumbers builds.
		initStrings();
		initNumbers();
		initColors();
		// Each text allocates a char array sized by a table entry, then stores chars from table
		// entries at positions also from table entries. Positions are always written in the same
		// order of entries, 10, 7, 11, 6, 9, 8, 34, 36, 38, 40, 13, 12, 43, 45, 46, and each text
		// writes exactly the positions listed before its own length entry. A position that no
		// assignment reaches would keep the default char zero.
		char[] tmpChars0 = new char[numbers[27]];
		tmpChars0[numbers[10]] = (char) numbers[28];
		tmpChars0[numbers[7]] = (char) numbers[29];
		tmpChars0[numbers[11]] = (char) numbers[30];
		tmpChars0[numbers[6]] = (char) numbers[31];
		tmpChars0[numbers[9]] = (char) numbers[32];
		tmpChars0[numbers[8]] = (char) numbers[33];
		tmpChars0[numbers[34]] = (char) numbers[35];
		tmpChars0[numbers[36]] = (char) numbers[37];
		tmpChars0[numbers[38]] = (char) numbers[39];
		tmpChars0[numbers[40]] = (char) numbers[41];
		tmpChars0[numbers[13]] = (char) numbers[42];
		tmpChars0[numbers[12]] = (char) numbers[31];
		tmpChars0[numbers[43]] = (char) numbers[44];
		tmpChars0[numbers[45]] = (char) numbers[39];
		tmpChars0[numbers[46]] = (char) numbers[37];
		firstLongText = new String(tmpChars0);
		char[] tmpChars1 = new char[numbers[27]];
		tmpChars1[numbers[10]] = (char) numbers[28];
		tmpChars1[numbers[7]] = (char) numbers[29];
		// Entry 47 here is also what thirdLongText writes at this position, so secondLongText and
		// thirdLongText end up with equal contents.
		tmpChars1[numbers[11]] = (char) numbers[47];
		tmpChars1[numbers[6]] = (char) numbers[31];
		tmpChars1[numbers[9]] = (char) numbers[32];
		tmpChars1[numbers[8]] = (char) numbers[33];
		tmpChars1[numbers[34]] = (char) numbers[35];
		tmpChars1[numbers[36]] = (char) numbers[37];
		tmpChars1[numbers[38]] = (char) numbers[39];
		tmpChars1[numbers[40]] = (char) numbers[41];
		tmpChars1[numbers[13]] = (char) numbers[42];
		tmpChars1[numbers[12]] = (char) numbers[31];
		tmpChars1[numbers[43]] = (char) numbers[44];
		tmpChars1[numbers[45]] = (char) numbers[39];
		tmpChars1[numbers[46]] = (char) numbers[37];
		secondLongText = new String(tmpChars1);
		char[] tmpChars2 = new char[numbers[27]];
		tmpChars2[numbers[10]] = (char) numbers[28];
		tmpChars2[numbers[7]] = (char) numbers[29];
		tmpChars2[numbers[11]] = (char) numbers[47];
		tmpChars2[numbers[6]] = (char) numbers[31];
		tmpChars2[numbers[9]] = (char) numbers[32];
		tmpChars2[numbers[8]] = (char) numbers[33];
		tmpChars2[numbers[34]] = (char) numbers[35];
		tmpChars2[numbers[36]] = (char) numbers[37];
		tmpChars2[numbers[38]] = (char) numbers[39];
		tmpChars2[numbers[40]] = (char) numbers[41];
		tmpChars2[numbers[13]] = (char) numbers[42];
		tmpChars2[numbers[12]] = (char) numbers[31];
		tmpChars2[numbers[43]] = (char) numbers[44];
		tmpChars2[numbers[45]] = (char) numbers[39];
		tmpChars2[numbers[46]] = (char) numbers[37];
		thirdLongText = new String(tmpChars2);
		char[] tmpChars3 = new char[numbers[27]];
		tmpChars3[numbers[10]] = (char) numbers[28];
		tmpChars3[numbers[7]] = (char) numbers[29];
		tmpChars3[numbers[11]] = (char) numbers[48];
		tmpChars3[numbers[6]] = (char) numbers[31];
		tmpChars3[numbers[9]] = (char) numbers[32];
		tmpChars3[numbers[8]] = (char) numbers[33];
		tmpChars3[numbers[34]] = (char) numbers[35];
		tmpChars3[numbers[36]] = (char) numbers[37];
		tmpChars3[numbers[38]] = (char) numbers[39];
		tmpChars3[numbers[40]] = (char) numbers[41];
		tmpChars3[numbers[13]] = (char) numbers[42];
		tmpChars3[numbers[12]] = (char) numbers[31];
		tmpChars3[numbers[43]] = (char) numbers[44];
		tmpChars3[numbers[45]] = (char) numbers[39];
		tmpChars3[numbers[46]] = (char) numbers[37];
		fourthLongText = new String(tmpChars3);
		char[] tmpChars4 = new char[numbers[27]];
		tmpChars4[numbers[10]] = (char) numbers[28];
		tmpChars4[numbers[7]] = (char) numbers[29];
		tmpChars4[numbers[11]] = (char) numbers[49];
		tmpChars4[numbers[6]] = (char) numbers[31];
		tmpChars4[numbers[9]] = (char) numbers[32];
		tmpChars4[numbers[8]] = (char) numbers[33];
		tmpChars4[numbers[34]] = (char) numbers[35];
		tmpChars4[numbers[36]] = (char) numbers[37];
		tmpChars4[numbers[38]] = (char) numbers[39];
		tmpChars4[numbers[40]] = (char) numbers[41];
		tmpChars4[numbers[13]] = (char) numbers[42];
		tmpChars4[numbers[12]] = (char) numbers[31];
		tmpChars4[numbers[43]] = (char) numbers[44];
		tmpChars4[numbers[45]] = (char) numbers[39];
		tmpChars4[numbers[46]] = (char) numbers[37];
		fifthLongText = new String(tmpChars4);
		char[] tmpChars5 = new char[numbers[27]];
		tmpChars5[numbers[10]] = (char) numbers[28];
		tmpChars5[numbers[7]] = (char) numbers[29];
		// Entry 50 at this position is shared with seventhLongText and eighthLongText, so those
		// three texts hold equal contents.
		tmpChars5[numbers[11]] = (char) numbers[50];
		tmpChars5[numbers[6]] = (char) numbers[31];
		tmpChars5[numbers[9]] = (char) numbers[32];
		tmpChars5[numbers[8]] = (char) numbers[33];
		tmpChars5[numbers[34]] = (char) numbers[35];
		tmpChars5[numbers[36]] = (char) numbers[37];
		tmpChars5[numbers[38]] = (char) numbers[39];
		tmpChars5[numbers[40]] = (char) numbers[41];
		tmpChars5[numbers[13]] = (char) numbers[42];
		tmpChars5[numbers[12]] = (char) numbers[31];
		tmpChars5[numbers[43]] = (char) numbers[44];
		tmpChars5[numbers[45]] = (char) numbers[39];
		tmpChars5[numbers[46]] = (char) numbers[37];
		sixthLongText = new String(tmpChars5);
		char[] tmpChars6 = new char[numbers[27]];
		tmpChars6[numbers[10]] = (char) numbers[28];
		tmpChars6[numbers[7]] = (char) numbers[29];
		tmpChars6[numbers[11]] = (char) numbers[50];
		tmpChars6[numbers[6]] = (char) numbers[31];
		tmpChars6[numbers[9]] = (char) numbers[32];
		tmpChars6[numbers[8]] = (char) numbers[33];
		tmpChars6[numbers[34]] = (char) numbers[35];
		tmpChars6[numbers[36]] = (char) numbers[37];
		tmpChars6[numbers[38]] = (char) numbers[39];
		tmpChars6[numbers[40]] = (char) numbers[41];
		tmpChars6[numbers[13]] = (char) numbers[42];
		tmpChars6[numbers[12]] = (char) numbers[31];
		tmpChars6[numbers[43]] = (char) numbers[44];
		tmpChars6[numbers[45]] = (char) numbers[39];
		tmpChars6[numbers[46]] = (char) numbers[37];
		seventhLongText = new String(tmpChars6);
		// firstPrefixedText is sized by entry 12; its first six writes match those of
		// secondPrefixedText, which is sized by entry 40.
		char[] tmpChars7 = new char[numbers[12]];
		tmpChars7[numbers[10]] = (char) numbers[47];
		tmpChars7[numbers[7]] = (char) numbers[51];
		tmpChars7[numbers[11]] = (char) numbers[31];
		tmpChars7[numbers[6]] = (char) numbers[52];
		tmpChars7[numbers[9]] = (char) numbers[31];
		tmpChars7[numbers[8]] = (char) numbers[30];
		tmpChars7[numbers[34]] = (char) numbers[48];
		tmpChars7[numbers[36]] = (char) numbers[31];
		tmpChars7[numbers[38]] = (char) numbers[30];
		tmpChars7[numbers[40]] = (char) numbers[47];
		tmpChars7[numbers[13]] = (char) numbers[47];
		firstPrefixedText = new String(tmpChars7);
		char[] tmpChars8 = new char[numbers[27]];
		tmpChars8[numbers[10]] = (char) numbers[28];
		tmpChars8[numbers[7]] = (char) numbers[29];
		tmpChars8[numbers[11]] = (char) numbers[50];
		tmpChars8[numbers[6]] = (char) numbers[31];
		tmpChars8[numbers[9]] = (char) numbers[32];
		tmpChars8[numbers[8]] = (char) numbers[33];
		tmpChars8[numbers[34]] = (char) numbers[35];
		tmpChars8[numbers[36]] = (char) numbers[37];
		tmpChars8[numbers[38]] = (char) numbers[39];
		tmpChars8[numbers[40]] = (char) numbers[41];
		tmpChars8[numbers[13]] = (char) numbers[42];
		tmpChars8[numbers[12]] = (char) numbers[31];
		tmpChars8[numbers[43]] = (char) numbers[44];
		tmpChars8[numbers[45]] = (char) numbers[39];
		tmpChars8[numbers[46]] = (char) numbers[37];
		eighthLongText = new String(tmpChars8);
		char[] tmpChars9 = new char[numbers[27]];
		tmpChars9[numbers[10]] = (char) numbers[28];
		tmpChars9[numbers[7]] = (char) numbers[29];
		tmpChars9[numbers[11]] = (char) numbers[53];
		tmpChars9[numbers[6]] = (char) numbers[31];
		tmpChars9[numbers[9]] = (char) numbers[32];
		tmpChars9[numbers[8]] = (char) numbers[33];
		tmpChars9[numbers[34]] = (char) numbers[35];
		tmpChars9[numbers[36]] = (char) numbers[37];
		tmpChars9[numbers[38]] = (char) numbers[39];
		tmpChars9[numbers[40]] = (char) numbers[41];
		tmpChars9[numbers[13]] = (char) numbers[42];
		tmpChars9[numbers[12]] = (char) numbers[31];
		tmpChars9[numbers[43]] = (char) numbers[44];
		tmpChars9[numbers[45]] = (char) numbers[39];
		tmpChars9[numbers[46]] = (char) numbers[37];
		ninthLongText = new String(tmpChars9);
		// Shares the opening six assignments with firstPrefixedText, then continues with entries
		// 31 and 54 instead.
		char[] tmpChars10 = new char[numbers[40]];
		tmpChars10[numbers[10]] = (char) numbers[47];
		tmpChars10[numbers[7]] = (char) numbers[51];
		tmpChars10[numbers[11]] = (char) numbers[31];
		tmpChars10[numbers[6]] = (char) numbers[52];
		tmpChars10[numbers[9]] = (char) numbers[31];
		tmpChars10[numbers[8]] = (char) numbers[30];
		tmpChars10[numbers[34]] = (char) numbers[47];
		tmpChars10[numbers[36]] = (char) numbers[31];
		tmpChars10[numbers[38]] = (char) numbers[54];
		secondPrefixedText = new String(tmpChars10);
		char[] tmpChars11 = new char[numbers[27]];
		tmpChars11[numbers[10]] = (char) numbers[28];
		tmpChars11[numbers[7]] = (char) numbers[29];
		tmpChars11[numbers[11]] = (char) numbers[23];
		tmpChars11[numbers[6]] = (char) numbers[31];
		tmpChars11[numbers[9]] = (char) numbers[32];
		tmpChars11[numbers[8]] = (char) numbers[33];
		tmpChars11[numbers[34]] = (char) numbers[35];
		tmpChars11[numbers[36]] = (char) numbers[37];
		tmpChars11[numbers[38]] = (char) numbers[39];
		tmpChars11[numbers[40]] = (char) numbers[41];
		tmpChars11[numbers[13]] = (char) numbers[42];
		tmpChars11[numbers[12]] = (char) numbers[31];
		tmpChars11[numbers[43]] = (char) numbers[44];
		tmpChars11[numbers[45]] = (char) numbers[39];
		tmpChars11[numbers[46]] = (char) numbers[37];
		tenthLongText = new String(tmpChars11);
		char[] tmpChars12 = new char[numbers[27]];
		tmpChars12[numbers[10]] = (char) numbers[28];
		tmpChars12[numbers[7]] = (char) numbers[29];
		tmpChars12[numbers[11]] = (char) numbers[54];
		tmpChars12[numbers[6]] = (char) numbers[31];
		tmpChars12[numbers[9]] = (char) numbers[32];
		tmpChars12[numbers[8]] = (char) numbers[33];
		tmpChars12[numbers[34]] = (char) numbers[35];
		tmpChars12[numbers[36]] = (char) numbers[37];
		tmpChars12[numbers[38]] = (char) numbers[39];
		tmpChars12[numbers[40]] = (char) numbers[41];
		tmpChars12[numbers[13]] = (char) numbers[42];
		tmpChars12[numbers[12]] = (char) numbers[31];
		tmpChars12[numbers[43]] = (char) numbers[44];
		tmpChars12[numbers[45]] = (char) numbers[39];
		tmpChars12[numbers[46]] = (char) numbers[37];
		eleventhLongText = new String(tmpChars12);
		// Short texts use the same position order as the long ones but stop at their own length
		// entry, so a text sized by entry 34 gets six writes and one sized by entry 6 gets three.
		char[] tmpChars13 = new char[numbers[34]];
		tmpChars13[numbers[10]] = (char) numbers[55];
		tmpChars13[numbers[7]] = (char) numbers[39];
		tmpChars13[numbers[11]] = (char) numbers[56];
		tmpChars13[numbers[6]] = (char) numbers[56];
		tmpChars13[numbers[9]] = (char) numbers[33];
		tmpChars13[numbers[8]] = (char) numbers[28];
		firstShortText = new String(tmpChars13);
		char[] tmpChars14 = new char[numbers[38]];
		tmpChars14[numbers[10]] = (char) numbers[57];
		tmpChars14[numbers[7]] = (char) numbers[58];
		tmpChars14[numbers[11]] = (char) numbers[59];
		tmpChars14[numbers[6]] = (char) numbers[60];
		tmpChars14[numbers[9]] = (char) numbers[42];
		tmpChars14[numbers[8]] = (char) numbers[56];
		tmpChars14[numbers[34]] = (char) numbers[33];
		tmpChars14[numbers[36]] = (char) numbers[28];
		secondShortText = new String(tmpChars14);
		char[] tmpChars15 = new char[numbers[34]];
		tmpChars15[numbers[10]] = (char) numbers[61];
		tmpChars15[numbers[7]] = (char) numbers[33];
		tmpChars15[numbers[11]] = (char) numbers[62];
		tmpChars15[numbers[6]] = (char) numbers[62];
		tmpChars15[numbers[9]] = (char) numbers[33];
		tmpChars15[numbers[8]] = (char) numbers[28];
		thirdShortText = new String(tmpChars15);
		char[] tmpChars16 = new char[numbers[8]];
		tmpChars16[numbers[10]] = (char) numbers[63];
		tmpChars16[numbers[7]] = (char) numbers[59];
		tmpChars16[numbers[11]] = (char) numbers[28];
		tmpChars16[numbers[6]] = (char) numbers[35];
		tmpChars16[numbers[9]] = (char) numbers[42];
		fourthShortText = new String(tmpChars16);
		char[] tmpChars17 = new char[numbers[34]];
		tmpChars17[numbers[10]] = (char) numbers[63];
		tmpChars17[numbers[7]] = (char) numbers[35];
		tmpChars17[numbers[11]] = (char) numbers[32];
		tmpChars17[numbers[6]] = (char) numbers[35];
		tmpChars17[numbers[9]] = (char) numbers[28];
		tmpChars17[numbers[8]] = (char) numbers[35];
		fifthShortText = new String(tmpChars17);
		char[] tmpChars18 = new char[numbers[9]];
		tmpChars18[numbers[10]] = (char) numbers[61];
		tmpChars18[numbers[7]] = (char) numbers[39];
		tmpChars18[numbers[11]] = (char) numbers[28];
		tmpChars18[numbers[6]] = (char) numbers[33];
		sixthShortText = new String(tmpChars18);
		char[] tmpChars19 = new char[numbers[8]];
		tmpChars19[numbers[10]] = (char) numbers[57];
		tmpChars19[numbers[7]] = (char) numbers[35];
		tmpChars19[numbers[11]] = (char) numbers[28];
		tmpChars19[numbers[6]] = (char) numbers[64];
		tmpChars19[numbers[9]] = (char) numbers[59];
		seventhShortText = new String(tmpChars19);
		char[] tmpChars20 = new char[numbers[34]];
		tmpChars20[numbers[10]] = (char) numbers[57];
		tmpChars20[numbers[7]] = (char) numbers[33];
		tmpChars20[numbers[11]] = (char) numbers[28];
		tmpChars20[numbers[6]] = (char) numbers[62];
		tmpChars20[numbers[9]] = (char) numbers[58];
		tmpChars20[numbers[8]] = (char) numbers[35];
		eighthShortText = new String(tmpChars20);
		char[] tmpChars21 = new char[numbers[34]];
		tmpChars21[numbers[10]] = (char) numbers[65];
		tmpChars21[numbers[7]] = (char) numbers[59];
		tmpChars21[numbers[11]] = (char) numbers[56];
		tmpChars21[numbers[6]] = (char) numbers[42];
		tmpChars21[numbers[9]] = (char) numbers[66];
		tmpChars21[numbers[8]] = (char) numbers[35];
		ninthShortText = new String(tmpChars21);
		char[] tmpChars22 = new char[numbers[34]];
		tmpChars22[numbers[10]] = (char) numbers[61];
		tmpChars22[numbers[7]] = (char) numbers[33];
		tmpChars22[numbers[11]] = (char) numbers[56];
		tmpChars22[numbers[6]] = (char) numbers[56];
		tmpChars22[numbers[9]] = (char) numbers[35];
		tmpChars22[numbers[8]] = (char) numbers[28];
		tenthShortText = new String(tmpChars22);
		char[] tmpChars23 = new char[numbers[34]];
		tmpChars23[numbers[10]] = (char) numbers[67];
		tmpChars23[numbers[7]] = (char) numbers[35];
		tmpChars23[numbers[11]] = (char) numbers[42];
		tmpChars23[numbers[6]] = (char) numbers[62];
		tmpChars23[numbers[9]] = (char) numbers[58];
		tmpChars23[numbers[8]] = (char) numbers[39];
		eleventhShortText = new String(tmpChars23);
		char[] tmpChars24 = new char[numbers[38]];
		tmpChars24[numbers[10]] = (char) numbers[68];
		tmpChars24[numbers[7]] = (char) numbers[42];
		tmpChars24[numbers[11]] = (char) numbers[60];
		tmpChars24[numbers[6]] = (char) numbers[39];
		tmpChars24[numbers[9]] = (char) numbers[62];
		tmpChars24[numbers[8]] = (char) numbers[35];
		tmpChars24[numbers[34]] = (char) numbers[56];
		tmpChars24[numbers[36]] = (char) numbers[42];
		twelfthShortText = new String(tmpChars24);
		char[] tmpChars25 = new char[numbers[34]];
		tmpChars25[numbers[10]] = (char) numbers[68];
		tmpChars25[numbers[7]] = (char) numbers[35];
		tmpChars25[numbers[11]] = (char) numbers[60];
		tmpChars25[numbers[6]] = (char) numbers[59];
		tmpChars25[numbers[9]] = (char) numbers[28];
		tmpChars25[numbers[8]] = (char) numbers[35];
		thirteenthShortText = new String(tmpChars25);
		char[] tmpChars26 = new char[numbers[36]];
		tmpChars26[numbers[10]] = (char) numbers[55];
		tmpChars26[numbers[7]] = (char) numbers[42];
		tmpChars26[numbers[11]] = (char) numbers[62];
		tmpChars26[numbers[6]] = (char) numbers[33];
		tmpChars26[numbers[9]] = (char) numbers[28];
		tmpChars26[numbers[8]] = (char) numbers[32];
		tmpChars26[numbers[34]] = (char) numbers[39];
		fourteenthShortText = new String(tmpChars26);
		char[] tmpChars27 = new char[numbers[6]];
		tmpChars27[numbers[10]] = (char) numbers[69];
		tmpChars27[numbers[7]] = (char) numbers[57];
		tmpChars27[numbers[11]] = (char) numbers[61];
		fifteenthShortText = new String(tmpChars27);
	}

	/**
	 * Draws the same three outlines and touch-mode corner pieces as drawFrame but skips the
	 * colorFrame fill, so the area inside keeps whatever was drawn there before.
	 */
	public static void drawBorder(int left, int top, int width, int height, ScaledGraphics g) {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		// Outlines go from outermost to innermost: the outer two start up and left of (left, top)
		// by table offsets and grow by them, while the innermost sits at (left, top) with width
		// and height shrunk by entry 7.
		g.setColor(numbers[10]);
		g.drawRect(left - numbers[11], top - numbers[11], width + numbers[6], height + numbers[6]);
		g.setColor(numbers[25]);
		g.drawRect(left - numbers[7], top - numbers[7], width + numbers[7], height + numbers[7]);
		g.setColor(numbers[26]);
		g.drawRect(left, top, width - numbers[7], height - numbers[7]);
		// In touch mode one corner tile is drawn whole at top left; the other three corners reuse
		// a tileWidth by tileHeight region of the same image, passing entries 11, 7 and 6 in the
		// slot where drawRegion takes a transform, with anchors from GameTable. A second image is
		// placed above the top edge at left + width / entry 11.
		if (MainCanvas.touchMode) {
			g.drawImage(MainCanvas.images[numbers[10]], left - numbers[9], top - numbers[6], numbers[24]);
			g.drawRegion(MainCanvas.images[numbers[10]], numbers[10], numbers[10], MainCanvas.tileWidth, MainCanvas.tileHeight, numbers[11], left + width + numbers[9], top - numbers[6],
					GameTable.startState);
			g.drawRegion(MainCanvas.images[numbers[10]], numbers[10], numbers[10], MainCanvas.tileWidth, MainCanvas.tileHeight, numbers[7], left - numbers[9], top + height + numbers[6],
					GameTable.initialState);
			g.drawRegion(MainCanvas.images[numbers[10]], numbers[10], numbers[10], MainCanvas.tileWidth, MainCanvas.tileHeight, numbers[6], left + width + numbers[9],
					top + height + numbers[6], GameTable.alphabetSize);
			g.drawImage(MainCanvas.images[numbers[7]], left + width / numbers[11], top - numbers[9], GameTable.rowCount);
		}
	}

	/**
	 * Copies table entries 0 to 5 into the public colors and metrics; it must run after
	 * initNumbers, because until then numbers is null and indexing it throws a
	 * NullPointerException.
	 */
	public static void initColors() {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		colorFrame = numbers[0];
		colorFill = numbers[1];
		firstMetric = numbers[2];
		secondMetric = numbers[3];
		thirdMetric = numbers[4];
		footerHeight = numbers[5];
	}

	/**
	 * Tiles a title strip across the top of the box from GameState.titleStripImage, narrows the
	 * clip to the box interior, then draws the title at (x, y) with the quiet font. The clip is
	 * not restored here, so the caller must reset it before drawing outside the box.
	 */
	public static void drawTitledBox(ScaledGraphics g, boolean categoryPage, int left, int top, int width, int height, int x, int y, String title) {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		g.setColor(numbers[10]);
		// categoryPage picks the source rows: entries 17, 20 and 21 for left cap, right cap and
		// fill tile, against 10, 23 and 19 otherwise; every piece is entry 18 wide and entry 19
		// tall.
		if (categoryPage) {
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[17], numbers[18], numbers[19], numbers[10], left, top, numbers[10]);
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[20], numbers[18], numbers[19], numbers[10], left + width - numbers[18], top, numbers[10]);
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[21], numbers[18], numbers[19], numbers[10], left + width - numbers[22], top, numbers[10]);
			// Middle tiles start one tile right of left and step by entry 18. The count (width -
			// entry 22) / entry 18 uses integer division, so a remainder narrower than a tile gets
			// no tile of its own, and a width below entry 22 gives zero or fewer iterations and no
			// middle tiles; the extra fill tile at left + width - entry 22 is drawn regardless.
			for (int i = numbers[10]; i < (width - numbers[22]) / numbers[18]; i++) {
				g.drawRegion(GameState.titleStripImage, numbers[10], numbers[21], numbers[18], numbers[19], numbers[10], left + numbers[18] + i * numbers[18], top, numbers[10]);
			}
		} else {
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[10], numbers[18], numbers[19], numbers[10], left, top, numbers[10]);
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[23], numbers[18], numbers[19], numbers[10], left + width - numbers[18], top, numbers[10]);
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[19], numbers[18], numbers[19], numbers[10], left + width - numbers[22], top, numbers[10]);
			for (int i = numbers[10]; i < (width - numbers[22]) / numbers[18]; i++) {
				g.drawRegion(GameState.titleStripImage, numbers[10], numbers[19], numbers[18], numbers[19], numbers[10], left + numbers[18] + i * numbers[18], top, numbers[10]);
			}
		}
		// The clip is inset by entry 6 on x and entry 7 on y, and width and height each lose entry
		// 9, so any part of the title outside that area is not drawn.
		g.setClip(left + numbers[6], top + numbers[7], width - numbers[9], height - numbers[9]);
		BitmapFont.fontQuiet.drawString(g, title, x, y, numbers[10]);
	}

	/**
	 * Paints a panel through drawFrame, then stacks the lines one font height apart, each anchored
	 * with entry 11 at the horizontal point left + width / entry 11.
	 */
	public static void drawLines(ScaledGraphics g, int left, int top, int width, int height, String[] lines, Image font) {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		drawFrame(left, top, width, height, g);
		// With font height h, the first line's y is top + entry 24 - h, the second top + entry 24
		// and the third top + entry 24 + h; an empty array leaves only the panel.
		int initialY = top + numbers[24] - BitmapFont.fontQuiet.getHeight();
		for (int i = numbers[10]; i < lines.length; i++) {
			BitmapFont.fontQuiet.drawString(g, lines[i], left + width / numbers[11], initialY, numbers[11]);
			initialY += BitmapFont.fontQuiet.getHeight();
		}
	}

	/**
	 * Fills the rectangle with colorFrame and draws no outline, the same fill drawFrame starts
	 * with.
	 */
	public static void fillFrame(int x, int y, int width, int height, ScaledGraphics g) {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		g.setColor(colorFrame);
		g.fillRect(x, y, width, height);
	}

	/**
	 * The colorFrame fill comes first so the outlines and touch-mode corner pieces drawn afterward
	 * land on top of it; drawLines uses this as the background for its text.
	 */
	public static void drawFrame(int x, int y, int width, int height, ScaledGraphics g) {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		g.setColor(colorFrame);
		g.fillRect(x, y, width, height);
		g.setColor(numbers[10]);
		g.drawRect(x - numbers[11], y - numbers[11], width + numbers[6], height + numbers[6]);
		g.setColor(numbers[25]);
		g.drawRect(x - numbers[7], y - numbers[7], width + numbers[7], height + numbers[7]);
		g.setColor(numbers[26]);
		g.drawRect(x, y, width - numbers[7], height - numbers[7]);
		if (MainCanvas.touchMode) {
			g.drawImage(MainCanvas.images[numbers[10]], x - numbers[9], y - numbers[6], numbers[24]);
			g.drawRegion(MainCanvas.images[numbers[10]], numbers[10], numbers[10], MainCanvas.tileWidth, MainCanvas.tileHeight, numbers[11], x + width + numbers[9], y - numbers[6],
					GameTable.startState);
			g.drawRegion(MainCanvas.images[numbers[10]], numbers[10], numbers[10], MainCanvas.tileWidth, MainCanvas.tileHeight, numbers[7], x - numbers[9], y + height + numbers[6],
					GameTable.initialState);
			g.drawRegion(MainCanvas.images[numbers[10]], numbers[10], numbers[10], MainCanvas.tileWidth, MainCanvas.tileHeight, numbers[6], x + width + numbers[9], y + height + numbers[6],
					GameTable.alphabetSize);
			g.drawImage(MainCanvas.images[numbers[7]], x + width / numbers[11], y - numbers[9], GameTable.rowCount);
		}
	}

	// Unmasks the payload and returns it only when the trailing 16-bit checksum matches.
	private static String decodeString(byte[] encoded) {
		if (opaqueFlag != opaqueFlag) {
			return "";
		}
		// The last two bytes hold the checksum, high byte first, so the payload is everything
		// before them.
		int dataLen = encoded.length - 2;
		byte[] decoded = new byte[dataLen];
		byte[] maskKey = new byte[] { };
		for (int i = 0; i < dataLen; i++) {
			// Each payload byte is XORed with (i * 13) & 0xFF and with the key byte at (i * 7 + 3)
			// & 0x0F, then the key byte at i & 0x0F is subtracted and the result kept to 8 bits;
			// both key indices stay within 0 to 15. For i = 2 the position mask is 26 and the key
			// indices are 1 and 2.
			int maskValue = (i * 13) & 0xFF;
			int maskIndex = (i * 7 + 3) & 0x0F;
			decoded[i] = (byte) (((encoded[i] & 0xFF) ^ maskValue ^ (maskKey[maskIndex] & 0xFF)) - (maskKey[(i & 0x0F)] & 0xFF) & 0xFF);
		}
		int checksum = 0;
		for (int i = 0; i < dataLen; i++) {
			// Rolling hash kept to 16 bits: for decoded bytes 1 then 2 it goes 0 * 31 + 1 = 1,
			// then 1 * 31 + 2 = 33, so trailing bytes 0x00 0x21 would match.
			checksum = (checksum * 31 + (decoded[i] & 0xFF)) & 0xFFFF;
		}
		int expectedChecksum = ((encoded[dataLen] & 0xFF) << 8) | (encoded[dataLen + 1] & 0xFF);
		// A mismatch returns an empty string instead of throwing, and initNumbers then receives a
		// zero-length string.
		if (checksum != expectedChecksum) {
			return "";
		}
		// A failed UTF-8 conversion is likewise turned into an empty string.
		try {
			return new String(decoded, 0, dataLen, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Fills encodedStrings through decodeString; it must run before initNumbers, which reads that
	 * field.
	 */
	private static void initStrings() {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		encodedStrings = decodeString(new byte[] {});
	}

	/**
	 * Draws the same title strip as drawTitledBox, with metallic choosing the source rows as
	 * categoryPage does there, then draws the title, but it does not change the clip.
	 */
	public static void drawTitledLabel(ScaledGraphics g, boolean metallic, int left, int top, int width, int x, int y, String title) {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		g.setColor(numbers[10]);
		if (metallic) {
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[17], numbers[18], numbers[19], numbers[10], left, top, numbers[10]);
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[20], numbers[18], numbers[19], numbers[10], left + width - numbers[18], top, numbers[10]);
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[21], numbers[18], numbers[19], numbers[10], left + width - numbers[22], top, numbers[10]);
			for (int i = numbers[10]; i < (width - numbers[22]) / numbers[18]; i++) {
				g.drawRegion(GameState.titleStripImage, numbers[10], numbers[21], numbers[18], numbers[19], numbers[10], left + numbers[18] + i * numbers[18], top, numbers[10]);
			}
		} else {
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[10], numbers[18], numbers[19], numbers[10], left, top, numbers[10]);
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[23], numbers[18], numbers[19], numbers[10], left + width - numbers[18], top, numbers[10]);
			g.drawRegion(GameState.titleStripImage, numbers[10], numbers[19], numbers[18], numbers[19], numbers[10], left + width - numbers[22], top, numbers[10]);
			for (int i = numbers[10]; i < (width - numbers[22]) / numbers[18]; i++) {
				g.drawRegion(GameState.titleStripImage, numbers[10], numbers[19], numbers[18], numbers[19], numbers[10], left + numbers[18] + i * numbers[18], top, numbers[10]);
			}
		}
		BitmapFont.fontQuiet.drawString(g, title, x, y, numbers[10]);
	}

	// Every four chars of the decoded string form one big-endian int.
	private static void initNumbers() {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		String s = encodedStrings;
		int k = 0;
		// The length is rounded down: a 10-char string gives two ints and its last two chars are
		// ignored.
		numbers = new int[s.length() / 4];
		for (int i = 0; i < numbers.length; i++) {
			// Chars are shifted by 24, 16, 8 and 0 and ORed together, so the chars 0, 0, 1, 2 give
			// 258; a char above 0xFF would overlap the bits of its neighbour.
			numbers[i] = (int) s.charAt(k++) << 24 | (int) s.charAt(k++) << 16 | (int) s.charAt(k++) << 8 | (int) s.charAt(k++);
		}
	}

	/**
	 * Draws nothing in touch mode; otherwise paints a footer band from screenHeight - footerHeight
	 * that is footerHeight + entry 7 tall, then a strip entry 7 tall in color entry 16 at
	 * screenHeight - (footerHeight - entry 7). With screenHeight 320 and footerHeight 30, the band
	 * starts at y 290 and the strip at 290 + entry 7.
	 */
	public static void drawScrollbar(ScaledGraphics g) {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		if (!MainCanvas.touchMode) {
			g.setColor(numbers[10]);
			g.fillRect(numbers[10], MainCanvas.screenHeight - footerHeight, MainCanvas.screenWidth, footerHeight + numbers[7]);
			g.setColor(numbers[16]);
			g.fillRect(numbers[10], MainCanvas.screenHeight - (footerHeight - numbers[7]), MainCanvas.screenWidth, numbers[7]);
		}
	}

	/**
	 * Renders left, middle and right soft-key labels in the bar whose top is screenHeight -
	 * HudPanel.barHeight; a null item is skipped.
	 */
	public static void drawSoftKeys(ScaledGraphics g, MenuItem left, MenuItem middle, MenuItem right) {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		// Touch mode uses the footer font with offset entry 6, otherwise the quiet font with entry
		// 7; the offset is added to the y of every text drawn below.
		BitmapFont font = MainCanvas.touchMode ? BitmapFont.fontFooter : BitmapFont.fontQuiet;
		int buttonHoverOffset = MainCanvas.touchMode ? numbers[6] : numbers[7];
		// Without touch mode, labels sit at x = entry 8, halfWidth and screenWidth - entry 8,
		// anchored by entries 10, 11 and 7; a right item with an icon shows the icon, entry 12
		// above the screen bottom, in place of its text.
		if (!MainCanvas.touchMode) {
			if (left != null) {
				font.drawString(g, left.text, numbers[8], MainCanvas.screenHeight - HudPanel.barHeight + numbers[9] + buttonHoverOffset, numbers[10]);
			}
			if (middle != null) {
				font.drawString(g, middle.text, MainCanvas.halfWidth, MainCanvas.screenHeight - HudPanel.barHeight + numbers[9] + buttonHoverOffset, numbers[11]);
			}
			if (right != null) {
				if (right.icon != null) {
					g.drawImage(right.icon, MainCanvas.screenWidth - numbers[8], MainCanvas.screenHeight - numbers[12], numbers[13]);
				} else {
					font.drawString(g, right.text, MainCanvas.screenWidth - numbers[8], MainCanvas.screenHeight - HudPanel.barHeight + numbers[9] + buttonHoverOffset, numbers[7]);
				}
			}
		} else {
			// In touch mode an item whose text measures zero width is hidden. An item with
			// positive x and y paints itself, but only when it has no icon or the device reports
			// pointer events, so an icon item on a device without them draws nothing. An item
			// without a position gets an arrow, the selected image when HudPanel.hoverIndex
			// matches its slot, and text anchored by entry 11.
			if ((left != null) && (font.measureWidth(left.text) > 0)) {
				if ((left.x > 0) && (left.y > 0)) {
					if ((left.icon == null) || MainCanvas.hasPointerEvents) {
						left.paint(g);
					}
				} else {
					if (HudPanel.hoverIndex == 0) {
						g.drawImage(GameState.arrowSelected, numbers[7], MainCanvas.screenHeight - HudPanel.barHeight + numbers[7], numbers[10]);
					} else {
						g.drawImage(GameState.arrowNormal, numbers[7], MainCanvas.screenHeight - HudPanel.barHeight + numbers[7], numbers[10]);
					}
					font.drawString(g, left.text, numbers[14], MainCanvas.screenHeight - HudPanel.barHeight + numbers[9] + buttonHoverOffset, numbers[11]);
				}
			}
			if ((middle != null) && (font.measureWidth(middle.text) > 0)) {
				if ((middle.x > 0) && (middle.y > 0)) {
					if ((middle.icon == null) || MainCanvas.hasPointerEvents) {
						middle.paint(g);
					}
				} else {
					// hoverIndex is matched against 0 for the left slot, entry 7 for the middle
					// and entry 11 for the right.
					if (HudPanel.hoverIndex == numbers[7]) {
						g.drawImage(GameState.arrowSelected, MainCanvas.halfWidth - numbers[14], MainCanvas.screenHeight - HudPanel.barHeight + numbers[7], numbers[10]);
					} else {
						g.drawImage(GameState.arrowNormal, MainCanvas.halfWidth - numbers[14], MainCanvas.screenHeight - HudPanel.barHeight + numbers[7], numbers[10]);
					}
					font.drawString(g, middle.text, MainCanvas.halfWidth, MainCanvas.screenHeight - HudPanel.barHeight + numbers[9] + buttonHoverOffset, numbers[11]);
				}
			}
			if ((right != null) && (font.measureWidth(right.text) > 0)) {
				if ((right.x > 0) && (right.y > 0)) {
					if ((right.icon == null) || MainCanvas.hasPointerEvents) {
						right.paint(g);
					}
				} else {
					// The right arrow sits at screenWidth - entry 15 and its text at screenWidth -
					// entry 14, mirroring the left pair at x = entry 7 and entry 14.
					if (HudPanel.hoverIndex == numbers[11]) {
						g.drawImage(GameState.arrowSelected, MainCanvas.screenWidth - numbers[15], MainCanvas.screenHeight - HudPanel.barHeight + numbers[7], numbers[10]);
					} else {
						g.drawImage(GameState.arrowNormal, MainCanvas.screenWidth - numbers[15], MainCanvas.screenHeight - HudPanel.barHeight + numbers[7], numbers[10]);
					}
					font.drawString(g, right.text, MainCanvas.screenWidth - numbers[14], MainCanvas.screenHeight - HudPanel.barHeight + numbers[9] + buttonHoverOffset, numbers[11]);
				}
			}
		}
	}

	/**
	 * Fills with colorFill, entry 1 of the table, whereas fillFrame uses colorFrame; no outline is
	 * drawn.
	 */
	public static void fillRect(int x, int y, int width, int height, ScaledGraphics g) {
		if (opaqueFlag != opaqueFlag) {
			return;
		}
		g.setColor(colorFill);
		g.fillRect(x, y, width, height);
	}

}
