/*
 * Runs homing shots that travel in the shared Actor.running list and move toward either a Creature
 * or a MenuItemInfo until they get close or grow too old. Every tuning number comes from the
 * static constants table, which the static initializer builds once: it decodes a byte array into
 * text, packs that text into ints, and then fills the frame, segment and angle lookup tables from
 * those ints. The two spawn overloads build shots for the two cases, and the mode field records
 * which case a shot is in. update steers, moves and handles the hit or expiry, and draw renders
 * the result. The Animator trail list and the tint are static, so all live shots share them.
 */
package app.game2;

import java.util.Vector;

/**
 * Overrides the Actor update and draw hooks. An instance stays active only while it is in
 * Actor.running, and it removes itself on a hit or when its age runs out.
 */
public final class Projectiles extends Actor {
	private static int decoyFlag;

	/**
	 * Filled by initConstants and indexed by every numeric parameter in this class, so nothing
	 * else may run before the static initializer finishes.
	 */
	private static int[] constants;

	/**
	 * Holds the decoded text, which initConstants reads only once to pack into ints.
	 */
	private static String constantsText;

	/**
	 * Set only by the player-shot constructor. Mode-0 updates read it without a null check, so
	 * shots in that mode need a non-null player.
	 */
	private Creature player;

	/**
	 * Shared by all instances. Each update call appends to it and advances every trail in it, not
	 * just the trails this shot added.
	 */
	private static Vector trails;

	private int posX;

	private int posY;

	/**
	 * Fixed-point velocity, computed as speed times a trig lookup shifted right by constants[11].
	 * It is recomputed only by setHeading, by the constructors and by the first steering block in
	 * update.
	 */
	private int velY;

	private int velX;

	/**
	 * Angle in the units returned by TrigLookup.atan2Degrees. Steering changes it in steps of
	 * constants[16] and passes it through normalizeAngle.
	 */
	private int heading;

	/**
	 * Decides the drawing path: friendly shots use animated ImageCache2 images, and other shots
	 * use GameState.sprite regions and the trails.
	 */
	private boolean friendly;

	/**
	 * A staging value written by the player spawn. The instance field below copies it at
	 * construction, so a later change to it does not affect shots already alive.
	 */
	private static int trailLevel;
	/**
	 * Picks the trail band in update and the sprite size in draw. Values at or below 0 give
	 * neither a trail nor a sprite.
	 */
	private int shotTrailLevel = trailLevel;

	/**
	 * update treats 0 as chasing the player and constants[2] as chasing homingTarget. Any other
	 * value skips both hit checks and steers with a zero offset.
	 */
	private int mode;

	/**
	 * Static, so the segment lookup in the most recent update sets the tint used by every
	 * non-friendly shot drawn afterwards.
	 */
	private static int tint;

	private static byte[] frames;

	private static int[] segmentValues;

	/**
	 * update reads it as consecutive pairs of inclusive lower and upper bounds to map a step
	 * direction to a segment index.
	 */
	private static int[] angleBounds;

	/**
	 * Its size and weight fields are read as the x and y of the point the shot moves toward.
	 */
	private MenuItemInfo homingTarget;

	/**
	 * The sprite row used by the top trail band. It is set from frames[segment].
	 */
	private int frame;

	/**
	 * Counts up by constants[2] on each pass. The shot expires when the count exceeds
	 * constants[50].
	 */
	private int age;

	/**
	 * Passed unchanged, together with sourceId, friendly and variant, to Creature.showDamage on a
	 * hit.
	 */
	private int sourceType;

	private int sourceId;

	private int variant;

	/**
	 * Each constructor resets it first, so the increment and wrap in the player constructor affect
	 * only the new instance.
	 */
	private int phase;

	private int segment;

	/**
	 * A short. Acceleration adds constants[54] per steering pass until the value reaches at least
	 * constants[53].
	 */
	private short speed;

	static {
		// The order matters: initConstants needs the decoded text, and initTables indexes
		// constants.
		initEncodedData();
		initConstants();
		initTables();
	}

	/**
	 * Builds a fixed 310-byte array and hands it to decodeString. The result becomes
	 * constantsText.
	 */
	private static void initEncodedData() {
		if (decoyFlag != decoyFlag) {
			int decoy = decoyFlag;
		}
		// decodeString treats the first 308 bytes as payload and the last two as a big-endian
		// checksum. Indexes 80 and 213 are never assigned, so they keep Java's default zero.
		byte[] encoded = new byte[310];
		encoded[0] = (byte) 16;
		encoded[1] = (byte) 2;
		encoded[2] = (byte) 37;
		encoded[3] = (byte) 192;
		encoded[4] = (byte) 134;
		encoded[5] = (byte) 144;
		encoded[6] = (byte) 237;
		encoded[7] = (byte) 127;
		encoded[8] = (byte) 194;
		encoded[9] = (byte) 241;
		encoded[10] = (byte) 54;
		encoded[11] = (byte) 211;
		encoded[12] = (byte) 61;
		encoded[13] = (byte) 168;
		encoded[14] = (byte) 197;
		encoded[15] = (byte) 19;
		encoded[16] = (byte) 192;
		encoded[17] = (byte) 210;
		encoded[18] = (byte) 213;
		encoded[19] = (byte) 21;
		encoded[20] = (byte) 182;
		encoded[21] = (byte) 192;
		encoded[22] = (byte) 189;
		encoded[23] = (byte) 226;
		encoded[24] = (byte) 146;
		encoded[25] = (byte) 193;
		encoded[26] = (byte) 230;
		encoded[27] = (byte) 127;
		encoded[28] = (byte) 205;
		encoded[29] = (byte) 120;
		encoded[30] = (byte) 245;
		encoded[31] = (byte) 71;
		encoded[32] = (byte) 176;
		encoded[33] = (byte) 162;
		encoded[34] = (byte) 133;
		encoded[35] = (byte) 41;
		encoded[36] = (byte) 102;
		encoded[37] = (byte) 48;
		encoded[38] = (byte) 77;
		encoded[39] = (byte) 206;
		encoded[40] = (byte) 162;
		encoded[41] = (byte) 145;
		encoded[42] = (byte) 150;
		encoded[43] = (byte) 11;
		encoded[44] = (byte) 157;
		encoded[45] = (byte) 72;
		encoded[46] = (byte) 37;
		encoded[47] = (byte) 171;
		encoded[48] = (byte) 96;
		encoded[49] = (byte) 114;
		encoded[50] = (byte) 181;
		encoded[51] = (byte) 125;
		encoded[52] = (byte) 22;
		encoded[53] = (byte) 96;
		encoded[54] = (byte) 29;
		encoded[55] = (byte) 250;
		encoded[56] = (byte) 114;
		encoded[57] = (byte) 97;
		encoded[58] = (byte) 70;
		encoded[59] = (byte) 215;
		encoded[60] = (byte) 173;
		encoded[61] = (byte) 24;
		encoded[62] = (byte) 85;
		encoded[63] = (byte) 255;
		encoded[64] = (byte) 80;
		encoded[65] = (byte) 66;
		encoded[66] = (byte) 101;
		encoded[67] = (byte) 113;
		encoded[68] = (byte) 198;
		encoded[69] = (byte) 80;
		encoded[70] = (byte) 45;
		encoded[71] = (byte) 166;
		encoded[72] = (byte) 2;
		encoded[73] = (byte) 49;
		encoded[74] = (byte) 118;
		encoded[75] = (byte) 227;
		encoded[76] = (byte) 125;
		encoded[77] = (byte) 232;
		encoded[78] = (byte) 133;
		encoded[79] = (byte) 195;
		encoded[81] = (byte) 18;
		encoded[82] = (byte) 21;
		encoded[83] = (byte) 37;
		encoded[84] = (byte) 246;
		encoded[85] = (byte) 128;
		encoded[86] = (byte) 253;
		encoded[87] = (byte) 82;
		encoded[88] = (byte) 210;
		encoded[89] = (byte) 1;
		encoded[90] = (byte) 38;
		encoded[91] = (byte) 175;
		encoded[92] = (byte) 13;
		encoded[93] = (byte) 184;
		encoded[94] = (byte) 181;
		encoded[95] = (byte) 23;
		encoded[96] = (byte) 240;
		encoded[97] = (byte) 226;
		encoded[98] = (byte) 197;
		encoded[99] = (byte) 25;
		encoded[100] = (byte) 166;
		encoded[101] = (byte) 240;
		encoded[102] = (byte) 141;
		encoded[103] = (byte) 30;
		encoded[104] = (byte) 226;
		encoded[105] = (byte) 209;
		encoded[106] = (byte) 214;
		encoded[107] = (byte) 111;
		encoded[108] = (byte) 221;
		encoded[109] = (byte) 136;
		encoded[110] = (byte) 229;
		encoded[111] = (byte) 65;
		encoded[112] = (byte) 160;
		encoded[113] = (byte) 178;
		encoded[114] = (byte) 245;
		encoded[115] = (byte) 253;
		encoded[116] = (byte) 86;
		encoded[117] = (byte) 32;
		encoded[118] = (byte) 93;
		encoded[119] = (byte) 95;
		encoded[120] = (byte) 178;
		encoded[121] = (byte) 161;
		encoded[122] = (byte) 134;
		encoded[123] = (byte) 229;
		encoded[124] = (byte) 237;
		encoded[125] = (byte) 88;
		encoded[126] = (byte) 21;
		encoded[127] = (byte) 99;
		encoded[128] = (byte) 30;
		encoded[129] = (byte) 130;
		encoded[130] = (byte) 165;
		encoded[131] = (byte) 64;
		encoded[132] = (byte) 196;
		encoded[133] = (byte) 119;
		encoded[134] = (byte) 109;
		encoded[135] = (byte) 22;
		encoded[136] = (byte) 66;
		encoded[137] = (byte) 174;
		encoded[138] = (byte) 49;
		encoded[139] = (byte) 82;
		encoded[140] = (byte) 189;
		encoded[141] = (byte) 40;
		encoded[142] = (byte) 130;
		encoded[143] = (byte) 58;
		encoded[144] = (byte) 64;
		encoded[145] = (byte) 82;
		encoded[146] = (byte) 85;
		encoded[147] = (byte) 213;
		encoded[148] = (byte) 222;
		encoded[149] = (byte) 64;
		encoded[150] = (byte) 61;
		encoded[151] = (byte) 102;
		encoded[152] = (byte) 221;
		encoded[153] = (byte) 130;
		encoded[154] = (byte) 102;
		encoded[155] = (byte) 130;
		encoded[156] = (byte) 78;
		encoded[157] = (byte) 219;
		encoded[158] = (byte) 117;
		encoded[159] = (byte) 205;
		encoded[160] = (byte) 51;
		encoded[161] = (byte) 127;
		encoded[162] = (byte) 5;
		encoded[163] = (byte) 160;
		encoded[164] = (byte) 229;
		encoded[165] = (byte) 114;
		encoded[166] = (byte) 205;
		encoded[167] = (byte) 182;
		encoded[168] = (byte) 35;
		encoded[169] = (byte) 184;
		encoded[170] = (byte) 22;
		encoded[171] = (byte) 242;
		encoded[172] = (byte) 30;
		encoded[173] = (byte) 94;
		encoded[174] = (byte) 165;
		encoded[175] = (byte) 61;
		encoded[176] = (byte) 227;
		encoded[177] = (byte) 242;
		encoded[178] = (byte) 53;
		encoded[179] = (byte) 240;
		encoded[180] = (byte) 150;
		encoded[181] = (byte) 74;
		encoded[182] = (byte) 157;
		encoded[183] = (byte) 134;
		encoded[184] = (byte) 242;
		encoded[185] = (byte) 62;
		encoded[186] = (byte) 22;
		encoded[187] = (byte) 34;
		encoded[188] = (byte) 45;
		encoded[189] = (byte) 159;
		encoded[190] = (byte) 137;
		encoded[191] = (byte) 109;
		encoded[192] = (byte) 208;
		encoded[193] = (byte) 194;
		encoded[194] = (byte) 35;
		encoded[195] = (byte) 84;
		encoded[196] = (byte) 70;
		encoded[197] = (byte) 208;
		encoded[198] = (byte) 173;
		encoded[199] = (byte) 114;
		encoded[200] = (byte) 130;
		encoded[201] = (byte) 177;
		encoded[202] = (byte) 246;
		encoded[203] = (byte) 64;
		encoded[204] = (byte) 253;
		encoded[205] = (byte) 104;
		encoded[206] = (byte) 5;
		encoded[207] = (byte) 127;
		encoded[208] = (byte) 128;
		encoded[209] = (byte) 146;
		encoded[210] = (byte) 149;
		encoded[211] = (byte) 140;
		encoded[212] = (byte) 118;
		encoded[214] = (byte) 13;
		encoded[215] = (byte) 38;
		encoded[216] = (byte) 157;
		encoded[217] = (byte) 66;
		encoded[218] = (byte) 97;
		encoded[219] = (byte) 133;
		encoded[220] = (byte) 200;
		encoded[221] = (byte) 249;
		encoded[222] = (byte) 73;
		encoded[223] = (byte) 141;
		encoded[224] = (byte) 112;
		encoded[225] = (byte) 66;
		encoded[226] = (byte) 69;
		encoded[227] = (byte) 96;
		encoded[228] = (byte) 38;
		encoded[229] = (byte) 116;
		encoded[230] = (byte) 13;
		encoded[231] = (byte) 118;
		encoded[232] = (byte) 98;
		encoded[233] = (byte) 81;
		encoded[234] = (byte) 192;
		encoded[235] = (byte) 178;
		encoded[236] = (byte) 93;
		encoded[237] = (byte) 51;
		encoded[238] = (byte) 82;
		encoded[239] = (byte) 253;
		encoded[240] = (byte) 32;
		encoded[241] = (byte) 61;
		encoded[242] = (byte) 26;
		encoded[243] = (byte) 176;
		encoded[244] = (byte) 214;
		encoded[245] = (byte) 160;
		encoded[246] = (byte) 78;
		encoded[247] = (byte) 70;
		encoded[248] = (byte) 50;
		encoded[249] = (byte) 60;
		encoded[250] = (byte) 97;
		encoded[251] = (byte) 226;
		encoded[252] = (byte) 109;
		encoded[253] = (byte) 227;
		encoded[254] = (byte) 241;
		encoded[255] = (byte) 45;
		encoded[256] = (byte) 16;
		encoded[257] = (byte) 13;
		encoded[258] = (byte) 159;
		encoded[259] = (byte) 192;
		encoded[260] = (byte) 134;
		encoded[261] = (byte) 144;
		encoded[262] = (byte) 121;
		encoded[263] = (byte) 150;
		encoded[264] = (byte) 194;
		encoded[265] = (byte) 236;
		encoded[266] = (byte) 189;
		encoded[267] = (byte) 210;
		encoded[268] = (byte) 61;
		encoded[269] = (byte) 147;
		encoded[270] = (byte) 77;
		encoded[271] = (byte) 29;
		encoded[272] = (byte) 192;
		encoded[273] = (byte) 221;
		encoded[274] = (byte) 92;
		encoded[275] = (byte) 16;
		encoded[276] = (byte) 182;
		encoded[277] = (byte) 199;
		encoded[278] = (byte) 55;
		encoded[279] = (byte) 230;
		encoded[280] = (byte) 146;
		encoded[281] = (byte) 193;
		encoded[282] = (byte) 32;
		encoded[283] = (byte) 249;
		encoded[284] = (byte) 205;
		encoded[285] = (byte) 120;
		encoded[286] = (byte) 240;
		encoded[287] = (byte) 131;
		encoded[288] = (byte) 197;
		encoded[289] = (byte) 162;
		encoded[290] = (byte) 133;
		encoded[291] = (byte) 39;
		encoded[292] = (byte) 164;
		encoded[293] = (byte) 71;
		encoded[294] = (byte) 77;
		encoded[295] = (byte) 54;
		encoded[296] = (byte) 162;
		encoded[297] = (byte) 79;
		encoded[298] = (byte) 38;
		encoded[299] = (byte) 114;
		encoded[300] = (byte) 157;
		encoded[301] = (byte) 72;
		encoded[302] = (byte) 227;
		encoded[303] = (byte) 16;
		encoded[304] = (byte) 96;
		encoded[305] = (byte) 114;
		encoded[306] = (byte) 181;
		encoded[307] = (byte) 145;
		encoded[308] = (byte) 178;
		encoded[309] = (byte) 32;
		constantsText = decodeString(encoded);
	}

	/**
	 * Packs the text four chars at a time, most significant first. For example, chars with codes
	 * 0, 0, 1 and 44 give 0x0000012C = 300. Because the chars are ORed rather than masked, a char
	 * above 255 would spill into its neighbour's bits. Integer division drops trailing chars: text
	 * of length 10 gives 2 ints.
	 */
	private static void initConstants() {
		if (decoyFlag != decoyFlag) {
			int decoy = decoyFlag;
		}
		String text = constantsText;
		int count = text.length() / 4;
		constants = new int[count];
		for (int n = 0; n < count; n++) {
			constants[n] = text.charAt(n * 4) << 24 | text.charAt(n * 4 + 1)
					<< 16 | text.charAt(n * 4 + 2) << 8 | text.charAt(n * 4
					+ 3);
		}
	}

	/**
	 * Public, so another caller can run it again. That would replace the trail Vector, dropping
	 * all live trails, and would reset tint. Every index and value comes from constants, and array
	 * slots it does not assign stay zero.
	 */
	public static void initTables() {
		if (decoyFlag != decoyFlag) {
			int decoy = decoyFlag;
		}
		trails = new Vector();
		tint = constants[0];
		byte[] frameBytes = new byte[constants[1]];
		frameBytes[constants[0]] = (byte) constants[0];
		frameBytes[constants[2]] = (byte) constants[2];
		frameBytes[constants[3]] = (byte) constants[3];
		frameBytes[constants[4]] = (byte) constants[2];
		frameBytes[constants[5]] = (byte) constants[0];
		frameBytes[constants[6]] = (byte) constants[2];
		frameBytes[constants[7]] = (byte) constants[3];
		frameBytes[constants[8]] = (byte) constants[2];
		frameBytes[constants[9]] = (byte) constants[0];
		frameBytes[constants[10]] = (byte) constants[2];
		frameBytes[constants[11]] = (byte) constants[3];
		frameBytes[constants[12]] = (byte) constants[2];
		frameBytes[constants[13]] = (byte) constants[0];
		frameBytes[constants[14]] = (byte) constants[2];
		frameBytes[constants[15]] = (byte) constants[3];
		frameBytes[constants[16]] = (byte) constants[2];
		frameBytes[constants[17]] = (byte) constants[0];
		frameBytes[constants[18]] = (byte) constants[2];
		frameBytes[constants[19]] = (byte) constants[3];
		frameBytes[constants[20]] = (byte) constants[2];
		frameBytes[constants[21]] = (byte) constants[0];
		frameBytes[constants[22]] = (byte) constants[2];
		frameBytes[constants[23]] = (byte) constants[3];
		frameBytes[constants[24]] = (byte) constants[2];
		frameBytes[constants[25]] = (byte) constants[0];
		frames = frameBytes;
		// The length here is constants[17]. update clamps segIdx at or above constants[17] back to
		// constants[0], which keeps segment-based lookups inside this array.
		int[] segmentArr = new int[constants[17]];
		segmentArr[constants[0]] = constants[0];
		segmentArr[constants[2]] = constants[0];
		segmentArr[constants[3]] = constants[0];
		segmentArr[constants[4]] = constants[8];
		segmentArr[constants[5]] = constants[7];
		segmentArr[constants[6]] = constants[7];
		segmentArr[constants[7]] = constants[7];
		segmentArr[constants[8]] = constants[3];
		segmentArr[constants[9]] = constants[3];
		segmentArr[constants[10]] = constants[4];
		segmentArr[constants[11]] = constants[4];
		segmentArr[constants[12]] = constants[5];
		segmentArr[constants[13]] = constants[6];
		segmentArr[constants[14]] = constants[6];
		segmentArr[constants[15]] = constants[6];
		segmentArr[constants[16]] = constants[2];
		segmentValues = segmentArr;
		// Its length is constants[19]. update's scan stops constants[2] before the end so it can
		// read the pair [idx, idx + constants[2]].
		int[] angleArr = new int[constants[19]];
		angleArr[constants[0]] = constants[0];
		angleArr[constants[2]] = constants[16];
		angleArr[constants[3]] = constants[26];
		angleArr[constants[4]] = constants[27];
		angleArr[constants[5]] = constants[28];
		angleArr[constants[6]] = constants[29];
		angleArr[constants[7]] = constants[30];
		angleArr[constants[8]] = constants[31];
		angleArr[constants[9]] = constants[32];
		angleArr[constants[10]] = constants[33];
		angleArr[constants[11]] = constants[34];
		angleArr[constants[12]] = constants[35];
		angleArr[constants[13]] = constants[36];
		angleArr[constants[14]] = constants[37];
		angleArr[constants[15]] = constants[38];
		angleArr[constants[16]] = constants[39];
		angleArr[constants[17]] = constants[40];
		angleArr[constants[18]] = constants[41];
		angleBounds = angleArr;
	}

	/**
	 * Each payload byte j is XORed with (j * 13) & 255, further mixed and masked to 0..255. The
	 * result is then checked against a rolling 16-bit hash stored in the last two input bytes.
	 */
	private static String decodeString(byte[] encoded) {
		if (decoyFlag != decoyFlag) {
			int decoy = decoyFlag;
		}
		// The two trailing bytes are the checksum, not payload.
		int len = encoded.length - 2;
		byte[] decoded = new byte[len];
		byte[] key = new byte[0];
		for (int j = 0; j < len; j++) {
			decoded[j] = (byte) ((
					((encoded[j] & 255) ^ j * 13 & 255) ^ (key[j * 7 + 3 & 15]
							& 255)) - (key[j & 15] & 255) & 255);
		}
		// A rolling hash: multiply by 31, add the unsigned byte, and keep the low 16 bits. For
		// decoded bytes 65 and 66 it gives 0*31+65 = 65, then 65*31+66 = 2081.
		int checksum = 0;
		for (int k = 0; k < len; k++) {
			checksum = checksum * 31 + (decoded[k] & 255) & 65535;
		}
		// A mismatch between the computed hash and the stored big-endian value makes the method
		// return an empty string instead of the text.
		if (checksum != ((encoded[len] & 255) << 8 | encoded[len + 1] & 255)) {
			return "";
		}
		// Decodes the bytes as UTF-8. Any exception during decoding also yields an empty string.
		try {
			return new String(decoded, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Creates a shot in mode constants[2] aimed at a MenuItemInfo. It does not set trailLevel, so
	 * the shot inherits whatever value the last player spawn left.
	 */
	public static void spawn(int posX, int posY, MenuItemInfo target) {
		if (decoyFlag != decoyFlag) {
			int decoy = decoyFlag;
		}
		Actor.running.addElement(new Projectiles(posX, posY, target));
	}

	/**
	 * Sets speed before calling setHeading because setHeading multiplies by the current speed.
	 */
	private Projectiles(int posX, int posY, MenuItemInfo target) {
		this.phase = constants[2];
		this.frame = constants[0];
		this.speed = (short) constants[42];
		this.mode = constants[2];
		this.posX = posX;
		this.posY = posY;
		this.homingTarget = target;
		// target.size serves as the target's x, so the shot starts heading constants[44] when it
		// begins to the right of that x, and constants[45] otherwise.
		if (posX > target.size) {
			setHeading(constants[44]);
		} else {
			setHeading(constants[45]);
		}
		this.speed = (short) constants[42];
		// Heading and velocity are set again here, after the setHeading call, so these are the
		// values the first update starts from.
		this.heading = constants[46];
		// The >> shift rounds toward negative infinity, so -100 >> 8 gives -1 where division would
		// give 0.
		this.velX = this.speed * TrigLookup.cosLookup(this.heading)
				>> constants[11];
		this.velY = this.speed * TrigLookup.sinLookup(this.heading)
				>> constants[11];
	}

	/**
	 * Each call does up to four things in order. It adds one trail chosen by shotTrailLevel's
	 * band. If player is set, it runs an extra steer, accelerate and move pass and picks the
	 * sprite segment. It then runs the mode-specific hit or expiry check, which may remove the
	 * shot and return. Finally it steers and moves again and ages out trails.
	 */
	@Override
	public final void update() {
		if (decoyFlag != decoyFlag) {
			int decoy = decoyFlag;
		}
		// The bands run from highest to lowest: above constants[47], then (constants[48],
		// constants[47]], then (constants[49], constants[48]], then (0, constants[49]]. Each band
		// creates an Animator of a different kind, and draw uses the same bands.
		if (shotTrailLevel > constants[47]) {
			Animator trail = new Animator(this.posX, this.posY, constants[3]);
			trails.addElement(trail);
		} else if (shotTrailLevel > constants[48]
				&& shotTrailLevel <= constants[47]) {
			Animator trail = new Animator(this.posX, this.posY, constants[6]);
			trails.addElement(trail);
		} else if (shotTrailLevel > constants[49]
				&& shotTrailLevel <= constants[48]) {
			Animator trail = new Animator(this.posX, this.posY, constants[5]);
			trails.addElement(trail);
		} else if (shotTrailLevel > 0
				&& shotTrailLevel <= constants[49]) {
			Animator trail = new Animator(this.posX, this.posY, constants[4]);
			trails.addElement(trail);
		}
		// Only player shots take this pass. age also goes up here, so together with the mode-0
		// block it grows by two increments per call.
		if (this.player != null) {
			int dx = this.player.posX - this.posX;
			// The aim point is raised above the player's posY by bodyHeight >> constants[2].
			int dy = this.player.posY
					- (this.player.bodyHeight >> constants[2]) - this.posY;
			this.age += constants[2];
			// Steering only happens while the shot is outside the square of half-width
			// constants[17] around the aim point and has not aged out.
			if ((TrigLookup.absInt(dx) >= constants[17] ||
					TrigLookup.absInt(dy) >= constants[17]) &&
					this.age <= constants[50]) {
				int angle = TrigLookup.atan2Degrees(dx, dy);
				// The shot turns only when the angle gap is under constants[43] or the squared
				// distance exceeds constants[51]. A gap under constants[16] snaps the heading
				// straight to the target. Otherwise the heading moves one step of constants[16],
				// adding when the gap is in [0, constants[46]) or below constants[52] and
				// subtracting in every other case. With a step of 5, a heading of 10 and a target
				// angle of 50 would become 15.
				if (Math.abs(angle - this.heading) < constants[43] ||
						dx * dx + dy * dy > constants[51]) {
					if (Math.abs(angle - this.heading) < constants[16]) {
						this.heading = angle;
					} else if ((angle - this.heading >= 0 &&
							angle - this.heading < constants[46]) ||
							angle - this.heading < constants[52]) {
						this.heading = TrigLookup.normalizeAngle(
								this.heading + constants[16]);
					} else {
						this.heading = TrigLookup.normalizeAngle(
								this.heading - constants[16]);
					}
				}
				// The check comes before the add, so speed can end up to constants[54] - 1 above
				// constants[53].
				if (this.speed < constants[53]) {
					this.speed = (short) (this.speed + constants[54]);
				}
				this.velX = this.speed * TrigLookup.cosLookup(this.heading)
						>> constants[11];
				this.velY = this.speed * TrigLookup.sinLookup(this.heading)
						>> constants[11];
				// The move uses the remaining offset plus the velocity, shifted down, so far
				// targets pull harder. Because + binds tighter than >>, dx 100 with velX 28 and a
				// shift of 4 gives 128 >> 4 = 8.
				int stepX = dx + this.velX >> constants[11];
				this.posX += stepX;
				int stepY = dy + this.velY >> constants[11];
				this.posY += stepY;
				// stepY is negated so that a screen-downward step is flipped before the angle
				// lookup.
				int angleToStep = TrigLookup.atan2Degrees(stepX, -stepY);
				// find the angle range containing the step direction
				int idx = constants[0];
				int segIdx;
				while (true) {
					if (idx < angleBounds.length - constants[2]) {
						if (angleToStep >= angleBounds[idx] &&
								angleToStep <= angleBounds[idx
								+ constants[2]]) {
							segIdx = idx >= constants[17] ?
									constants[0] : idx;
							break;
						}
						idx++;
						continue;
					}
					segIdx = constants[0];
					break;
				}
				// The segment sets this shot's sprite row and also the shared tint.
				this.segment = segIdx;
				this.frame = frames[this.segment];
				tint = segmentValues[this.segment];
			}
		}
		// These defaults remain when mode is neither 0 nor constants[2].
		int dx = constants[0];
		int dy = constants[0];
		if (this.mode != 0) {
			if (this.mode == constants[2]) {
				// The target shot hits when it is inside the constants[17] box around (size,
				// weight - constants[11]) or has aged out. It then sets the target's enabled flag
				// to whether constants[2] is nonzero, leaves the list and skips the trail update
				// for this call.
				dx = this.homingTarget.size - this.posX;
				dy = this.homingTarget.weight - constants[11]
						- this.posY;
				this.age += constants[2];
				if ((TrigLookup.absInt(dx) < constants[17] &&
						TrigLookup.absInt(dy) < constants[17]) ||
						this.age > constants[50]) {
					this.homingTarget.enabled =
							(constants[2] != 0);
					Actor.running.removeElement(this);
					return;
				}
			}
		} else {
			dx = this.player.posX - this.posX;
			dy = this.player.posY - constants[11]
					- this.posY;
			this.age += constants[2];
			// In these two player states the shot also closes 1/constants[3] of the gap each call.
			// Integer division truncates toward zero, so gaps smaller than constants[3] add
			// nothing.
			if (this.player.state == constants[6] ||
					this.player.state == constants[15]) {
				this.posX += (this.player.posX - this.posX) / constants[3];
				this.posY += (this.player.posY - this.posY) / constants[3];
			}
			// On a hit or on expiry the player receives showDamage with the source data stored at
			// construction. The shot then removes itself and returns before the trail update.
			if ((TrigLookup.absInt(dx) < constants[17] &&
					TrigLookup.absInt(dy) < constants[17]) ||
					this.age > constants[50]) {
				this.player.showDamage(this.sourceType, this.sourceId,
						this.friendly, this.variant);
				Actor.running.removeElement(this);
				return;
			}
		}
		// This second pass uses the offsets from the mode branch. It does not recompute velX or
		// velY, so the move below uses the velocity from the last place that set it.
		int angle = TrigLookup.atan2Degrees(dx, dy);
		if (Math.abs(angle - this.heading) < constants[43] ||
				dx * dx + dy * dy > constants[51]) {
			if (Math.abs(angle - this.heading) < constants[16]) {
				this.heading = angle;
			} else if ((angle - this.heading >= 0 &&
					angle - this.heading < constants[46]) ||
					angle - this.heading < constants[52]) {
				this.heading = TrigLookup.normalizeAngle(
						this.heading + constants[16]);
			} else {
				this.heading = TrigLookup.normalizeAngle(
						this.heading - constants[16]);
			}
		}
		int stepX = dx + this.velX >> constants[11];
		this.posX += stepX;
		int stepY = dy + this.velY >> constants[11];
		this.posY += stepY;
		// Trails are advanced once per call from every live shot. A trail is removed when its
		// frame goes past constants[4].
		for (int idx = constants[0]; idx < trails.size(); idx++) {
			Animator trail = (Animator) trails.elementAt(idx);
			trail.advance();
			if (trail.frame > constants[4]) {
				trails.removeElementAt(idx);
			}
		}
	}

	/**
	 * Friendly shots cycle ImageCache2 images chosen by variant and MainCanvas.frameCounter. Other
	 * shots draw a GameState.sprite region sized by the trail band, using the shared tint, and
	 * then draw every shared trail.
	 */
	@Override
	public final void draw(ScaledGraphics graphics) {
		if (decoyFlag != decoyFlag) {
			int decoy = decoyFlag;
		}
		if (this.friendly) {
			// Two-phase flicker: frameStep values below constants[5] show one image, and the rest
			// show the other.
			int frameStep = MainCanvas.frameCounter % constants[8];
			if (this.variant == constants[55]) {
				if (frameStep < constants[5]) {
					ImageCache2.draw(graphics, constants[56], this.posX,
							this.posY, constants[0], constants[4]);
				} else {
					ImageCache2.draw(graphics, constants[57], this.posX,
							this.posY, constants[0], constants[4]);
				}
			} else if (this.variant == constants[58]) {
				int subStep;
				// Four-phase cycle over frameCounter modulo constants[21], with cut points at
				// constants[5], constants[9], constants[13] and constants[17]. A remainder at or
				// above constants[17] draws nothing that frame.
				if ((subStep = MainCanvas.frameCounter % constants[21])
						< constants[5]) {
					ImageCache2.draw(graphics, constants[59], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[9]) {
					ImageCache2.draw(graphics, constants[60], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[13]) {
					ImageCache2.draw(graphics, constants[59], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[17]) {
					ImageCache2.draw(graphics, constants[61], this.posX,
							this.posY, constants[0], constants[4]);
				}
			} else if (this.variant == constants[62]) {
				int subStep;
				// Same four-phase scheme, but the cycle length is constants[18] and the image set
				// is different.
				if ((subStep = MainCanvas.frameCounter % constants[18])
						< constants[5]) {
					ImageCache2.draw(graphics, constants[63], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[9]) {
					ImageCache2.draw(graphics, constants[64], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[13]) {
					ImageCache2.draw(graphics, constants[65], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[17]) {
					ImageCache2.draw(graphics, constants[66], this.posX,
							this.posY, constants[0], constants[4]);
				}
			} else if (this.variant == constants[67]) {
				int subStep;
				if ((subStep = MainCanvas.frameCounter % constants[21])
						< constants[5]) {
					ImageCache2.draw(graphics, constants[68], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[9]) {
					ImageCache2.draw(graphics, constants[60], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[13]) {
					ImageCache2.draw(graphics, constants[69], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[17]) {
					ImageCache2.draw(graphics, constants[61], this.posX,
							this.posY, constants[0], constants[4]);
				}
			} else if (this.variant == constants[70] ||
					this.variant == constants[71]) {
				int subStep;
				if ((subStep = MainCanvas.frameCounter % constants[21])
						< constants[5]) {
					ImageCache2.draw(graphics, constants[68], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[9]) {
					ImageCache2.draw(graphics, constants[60], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[13]) {
					ImageCache2.draw(graphics, constants[69], this.posX,
							this.posY, constants[0], constants[4]);
				} else if (subStep < constants[17]) {
					ImageCache2.draw(graphics, constants[61], this.posX,
							this.posY, constants[0], constants[4]);
				}
			}
		} else {
			// Only the top band picks a row from the strip by frame * constants[24]. The lower
			// bands all draw fixed squares from the sprite's origin.
			if (shotTrailLevel > constants[47]) {
				graphics.drawRegion(GameState.sprite, constants[0],
						this.frame * constants[24], constants[72],
						constants[24], tint, this.posX, this.posY,
						constants[0]);
			} else if (shotTrailLevel > constants[48] &&
					shotTrailLevel <= constants[47]) {
				graphics.drawRegion(GameState.sprite, constants[0],
						constants[0], constants[15], constants[15], tint,
						this.posX, this.posY, constants[0]);
			} else if (shotTrailLevel > constants[49] &&
					shotTrailLevel <= constants[48]) {
				graphics.drawRegion(GameState.sprite, constants[0],
						constants[0], constants[9], constants[9], tint,
						this.posX, this.posY, constants[0]);
			} else if (shotTrailLevel > 0 &&
					shotTrailLevel <= constants[49]) {
				graphics.drawRegion(GameState.sprite, constants[0],
						constants[0], constants[9], constants[9], tint,
						this.posX, this.posY, constants[0]);
			}
			// Trails are drawn only on this non-friendly path. Since the list is shared, each
			// non-friendly shot draws every trail, including trails added by other shots.
			for (int idx = constants[0]; idx < trails.size(); idx++) {
				Animator trail;
				if ((trail = (Animator) trails.elementAt(idx)) != null) {
					trail.draw(graphics);
				}
			}
		}
	}

	/**
	 * Sets the static trailLevel before constructing because the new instance copies it into
	 * shotTrailLevel during field initialization.
	 */
	public static void spawn(int posX, int posY, boolean friendly,
			short trailLevel, int variant, int sourceType, int sourceId,
			Creature player) {
		if (decoyFlag != decoyFlag) {
			int decoy = decoyFlag;
		}
		Projectiles.trailLevel = trailLevel;
		Actor.running.addElement(new Projectiles(posX, posY, friendly,
				variant, sourceType, sourceId, player));
	}

	/**
	 * Builds a shot in mode constants[0]. A friendly shot's heading comes from phase, which the
	 * constructor has just reset, so it is always constants[2] * constants[43]. Any other shot
	 * aims horizontally by comparing its x with the player's x. For those shots player must be
	 * non-null here.
	 */
	private Projectiles(int posX, int posY, boolean friendly, int variant,
			int sourceType, int sourceId, Creature player) {
		this.phase = constants[2];
		this.frame = constants[0];
		this.speed = (short) constants[42];
		this.mode = constants[0];
		this.posX = posX;
		this.posY = posY;
		this.friendly = friendly;
		this.variant = variant;
		this.sourceType = sourceType;
		this.sourceId = sourceId;
		this.player = player;
		if (friendly) {
			setHeading(this.phase * constants[43]);
			this.phase += constants[2];
			if (this.phase > constants[4]) {
				this.phase = constants[2];
				return;
			}
		} else {
			if (posX > player.posX) {
				setHeading(constants[44]);
				return;
			}
			setHeading(constants[45]);
		}
	}

	/**
	 * Stores the heading and rebuilds velX and velY from the current speed, so callers must set
	 * speed first.
	 */
	private void setHeading(int heading) {
		if (decoyFlag != decoyFlag) {
			int decoy = decoyFlag;
		}
		this.heading = heading;
		this.velX = this.speed * TrigLookup.cosLookup(heading)
				>> constants[11];
		this.velY = this.speed * TrigLookup.sinLookup(heading)
				>> constants[11];
	}
}
