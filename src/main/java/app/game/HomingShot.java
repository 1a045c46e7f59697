/*
 * A homing projectile actor that steers toward either a unit or a map cell, moves in fixed-point
 * steps, and drops trail animations. The static initializer decodes a byte table into the shared
 * `constants` array and then builds the per-direction sprite tables, so every later method depends
 * on that order. `spawn` and `spawnTargeted` place new shots on `Actor.active`. Each game tick,
 * `update` turns `heading` toward the target, moves the shot, and on arrival either damages the
 * unit or marks the cell, then removes the shot from that list. `draw` chooses between an animated
 * sprite and a sized region of the shot image, using the `frameIndex` and `shade` values that
 * `update` left behind.
 */
package app.game;

import java.util.Vector;

public final class HomingShot extends Actor {

    /**
     * Position and per-tick velocity. The velocity is derived in `setHeading` and in `update` from
     * `scale` and `heading` through `FixedMath` sine and cosine, then shifted right by
     * `constants[11]`.
     */
    private int posX, posY, velocityX, velocityY;
    /**
     * Picks the target kind that `update` follows. The unit constructor stores `constants[0]`, and
     * `update` tests it against literal 0. The cell constructor stores `constants[2]`, which
     * selects the `pathTarget` branch.
     */
    private int mode;
    /**
     * Speed magnitude fed into the velocity formula. `update` raises it by `constants[54]` per
     * steering step while it is below `constants[53]`, so the shot speeds up as it homes.
     */
    private short scale = (short) constants[42];
    /**
     * Current travel angle in `FixedMath` angle units. `FixedMath.normalizeAngle` keeps it wrapped
     * whenever `update` turns it by a fixed step.
     */
    private int heading;
    private boolean fromPlayer;
    /**
     * Passed unchanged to `target.applyDamage` on impact. `kind` also selects the sprite animation
     * in `draw` for player shots.
     */
    private int kind, ownerKind, ownerSub;
    /**
     * Unit being homed on. A shot built for a cell leaves it null, which makes `update` skip its
     * first steering block.
     */
    private Unit2 target;
    /**
     * Cell target used only when `mode` equals `constants[2]`. On arrival its `row`/`column` serve
     * as the x/y goal and its `active` flag is set.
     */
    private Cell pathTarget;

    /**
     * Counts ticks. Once it exceeds `constants[50]` the shot is treated as arrived, so a shot that
     * never reaches its target still ends.
     */
    private int age;
    /**
     * Row of the shot image drawn for the largest size class. `update` sets it from
     * `segmentFrames` for the current direction segment.
     */
    private int frameIndex;
    /**
     * Used only during player-shot construction to derive the starting heading as `frameTick *
     * constants[43]`.
     */
    private int frameTick;
    /**
     * Per-segment frame row, indexed by the direction segment chosen in `update`.
     */
    private static byte[] segmentFrames;
    /**
     * Static, so every shot shares one value. The last shot to run the segment lookup in `update`
     * sets the transform that all non-player shots pass to `drawRegion`.
     */
    private static int shade;

    /**
     * Angle boundaries. Segment `i` covers `segmentBounds[i]` through `segmentBounds[i+1]`
     * inclusive.
     */
    private static int[] segmentBounds;
    /**
     * Per-segment transform value copied into `shade`.
     */
    private static int[] segmentShades;
    /**
     * Direction segment found in `update`. It indexes both `segmentFrames` and `segmentShades`.
     */
    private int segment;
    /**
     * Trail animations shared by all shots. Each shot's `update` adds one entry and advances every
     * entry in the list, so with several shots alive each animation advances once per shot per
     * tick.
     */
    private static Vector effects;

    /**
     * Size class for the next shot built. `spawnTargeted` sets it before construction, and it
     * stays in effect for later shots.
     */
    private static int sizeClass;
    /**
     * Instance initializers run before the constructor body, so this captures the static
     * `sizeClass` at the moment the shot is created.
     */
    private int shotSize = sizeClass;

    /**
     * Every tuning number, index and sprite id in this class comes from here. `initConstants`
     * fills it, so nothing may read it before the static block finishes.
     */
    private static int[] constants;
    private static int obfGuard;
    /**
     * Text produced by `decodeData`. Only `initConstants` reads it.
     */
    private static String decodedString;

    static {
        // The three calls must stay in this order. `initConstants` parses the string that
        // `initData` stores, and `initTables` indexes into the resulting `constants`.
        initData();
        initConstants();
        initTables();
    }

    /**
     * Builds a shot aimed at a unit. A player shot gets its starting heading from `frameTick`. Any
     * other shot starts at one of two fixed headings depending on which side of the target it
     * begins, so `target` must be non-null in that case.
     */
    private HomingShot(int startX, int startY,
                       boolean fromPlayer, int kind, int ownerKind, int ownerSub, Unit2 target) {
        // These run after the field initializers, so `scale` already holds `constants[42]` when
        // `setHeading` computes velocities below.
        frameTick = constants[2];
        frameIndex = constants[0];
        mode = constants[0];
        posX = startX;
        posY = startY;
        this.fromPlayer = fromPlayer;
        this.kind = kind;
        this.ownerKind = ownerKind;
        this.ownerSub = ownerSub;
        this.target = target;

        // `setHeading` both stores the angle and recomputes `velocityX`/`velocityY` from the
        // current `scale`.
        if (fromPlayer) {

            int frame = frameTick * constants[43];
            setHeading(frame);
            // Advances the counter and wraps it back to `constants[2]` once it passes
            // `constants[4]`. `frameTick` is an instance field, so this affects only this shot.
            frameTick += constants[2];
            if (frameTick > constants[4]) {
                frameTick = constants[2];
                return;
            }
        } else {
            // Compares horizontal positions: a shot starting to the right of the target gets
            // heading `constants[44]`, otherwise `constants[45]`.
            if (startX > target.posX) {
                setHeading(constants[44]);

                return;
            }
            setHeading(constants[45]);

        }

    }

    /**
     * Builds a shot aimed at a map cell, treating the cell's `row` as its x goal when choosing a
     * side.
     */
    private HomingShot(int startX, int startY, Cell target) {
        frameTick = constants[2];
        frameIndex = constants[0];
        // `constants[2]` routes `update` to the `pathTarget` branch.
        mode = constants[2];
        posX = startX;
        posY = startY;
        pathTarget = target;


        if (startX > target.row) {
            setHeading(constants[44]);
        } else {

            setHeading(constants[45]);
        }
        // Resets `scale`, then replaces the heading set above with `constants[46]` and recomputes
        // both velocity components. The final heading is therefore the same whichever side branch
        // ran.
        scale = (short) constants[42];
        heading = constants[46];
        velocityX = scale * FixedMath.sin(heading) >> constants[11];
        velocityY = scale * FixedMath.cos(heading) >> constants[11];

    }

    /**
     * Fills a fixed byte table and passes it to `decodeData`. The returned text becomes
     * `decodedString` for `initConstants`.
     */
    private static void initData() {
        if (obfGuard != obfGuard) {
            int guard = obfGuard;
        }
        byte[] value = new byte[310];
        value[0] = (byte) 16;
        value[1] = (byte) 2;
        value[2] = (byte) 37;
        value[3] = (byte) -64;
        value[4] = (byte) -122;
        value[5] = (byte) -112;
        value[6] = (byte) -19;
        value[7] = (byte) 127;
        value[8] = (byte) -62;
        value[9] = (byte) -15;
        value[10] = (byte) 54;
        value[11] = (byte) -45;
        value[12] = (byte) 61;
        value[13] = (byte) -88;
        value[14] = (byte) -59;
        value[15] = (byte) 19;
        value[16] = (byte) -64;
        value[17] = (byte) -46;
        value[18] = (byte) -43;
        value[19] = (byte) 21;
        value[20] = (byte) -74;
        value[21] = (byte) -64;
        value[22] = (byte) -67;
        value[23] = (byte) -30;
        value[24] = (byte) -110;
        value[25] = (byte) -63;
        value[26] = (byte) -26;
        value[27] = (byte) 127;
        value[28] = (byte) -51;
        value[29] = (byte) 120;
        value[30] = (byte) -11;
        value[31] = (byte) 71;
        value[32] = (byte) -80;
        value[33] = (byte) -94;
        value[34] = (byte) -123;
        value[35] = (byte) 41;
        value[36] = (byte) 102;
        value[37] = (byte) 48;
        value[38] = (byte) 77;
        value[39] = (byte) -50;
        value[40] = (byte) -94;
        value[41] = (byte) -111;
        value[42] = (byte) -106;
        value[43] = (byte) 11;
        value[44] = (byte) -99;
        value[45] = (byte) 72;
        value[46] = (byte) 37;
        value[47] = (byte) -85;
        value[48] = (byte) 96;
        value[49] = (byte) 114;
        value[50] = (byte) -75;
        value[51] = (byte) 125;
        value[52] = (byte) 22;
        value[53] = (byte) 96;
        value[54] = (byte) 29;
        value[55] = (byte) -6;
        value[56] = (byte) 114;
        value[57] = (byte) 97;
        value[58] = (byte) 70;
        value[59] = (byte) -41;
        value[60] = (byte) -83;
        value[61] = (byte) 24;
        value[62] = (byte) 85;
        value[63] = (byte) -1;
        value[64] = (byte) 80;
        value[65] = (byte) 66;
        value[66] = (byte) 101;
        value[67] = (byte) 113;
        value[68] = (byte) -58;
        value[69] = (byte) 80;
        value[70] = (byte) 45;
        value[71] = (byte) -90;
        value[72] = (byte) 2;
        value[73] = (byte) 49;
        value[74] = (byte) 118;
        value[75] = (byte) -29;
        value[76] = (byte) 125;
        value[77] = (byte) -24;
        value[78] = (byte) -123;
        value[79] = (byte) -61;
        value[81] = (byte) 18;
        value[82] = (byte) 21;
        value[83] = (byte) 37;
        value[84] = (byte) -10;
        value[85] = (byte) -128;
        value[86] = (byte) -3;
        value[87] = (byte) 82;
        value[88] = (byte) -46;
        value[89] = (byte) 1;
        value[90] = (byte) 38;
        value[91] = (byte) -81;
        value[92] = (byte) 13;
        value[93] = (byte) -72;
        value[94] = (byte) -75;
        value[95] = (byte) 23;
        value[96] = (byte) -16;
        value[97] = (byte) -30;
        value[98] = (byte) -59;
        value[99] = (byte) 25;
        value[100] = (byte) -90;
        value[101] = (byte) -16;
        value[102] = (byte) -115;
        value[103] = (byte) 30;
        value[104] = (byte) -30;
        value[105] = (byte) -47;
        value[106] = (byte) -42;
        value[107] = (byte) 111;
        value[108] = (byte) -35;
        value[109] = (byte) -120;
        value[110] = (byte) -27;
        value[111] = (byte) 65;
        value[112] = (byte) -96;
        value[113] = (byte) -78;
        value[114] = (byte) -11;
        value[115] = (byte) -3;
        value[116] = (byte) 86;
        value[117] = (byte) 32;
        value[118] = (byte) 93;
        value[119] = (byte) 95;
        value[120] = (byte) -78;
        value[121] = (byte) -95;
        value[122] = (byte) -122;
        value[123] = (byte) -27;
        value[124] = (byte) -19;
        value[125] = (byte) 88;
        value[126] = (byte) 21;
        value[127] = (byte) 99;
        value[128] = (byte) 30;
        value[129] = (byte) -126;
        value[130] = (byte) -91;
        value[131] = (byte) 64;
        value[132] = (byte) -60;
        value[133] = (byte) 119;
        value[134] = (byte) 109;
        value[135] = (byte) 22;
        value[136] = (byte) 66;
        value[137] = (byte) -82;
        value[138] = (byte) 49;
        value[139] = (byte) 82;
        value[140] = (byte) -67;
        value[141] = (byte) 40;
        value[142] = (byte) -126;
        value[143] = (byte) 58;
        value[144] = (byte) 64;
        value[145] = (byte) 82;
        value[146] = (byte) 85;
        value[147] = (byte) -43;
        value[148] = (byte) -34;
        value[149] = (byte) 64;
        value[150] = (byte) 61;
        value[151] = (byte) 102;
        value[152] = (byte) -35;
        value[153] = (byte) -126;
        value[154] = (byte) 102;
        value[155] = (byte) -126;
        value[156] = (byte) 78;
        value[157] = (byte) -37;
        value[158] = (byte) 117;
        value[159] = (byte) -51;
        value[160] = (byte) 51;
        value[161] = (byte) 127;
        value[162] = (byte) 5;
        value[163] = (byte) -96;
        value[164] = (byte) -27;
        value[165] = (byte) 114;
        value[166] = (byte) -51;
        value[167] = (byte) -74;
        value[168] = (byte) 35;
        value[169] = (byte) -72;
        value[170] = (byte) 22;
        value[171] = (byte) -14;
        value[172] = (byte) 30;
        value[173] = (byte) 94;
        value[174] = (byte) -91;
        value[175] = (byte) 61;
        value[176] = (byte) -29;
        value[177] = (byte) -14;
        value[178] = (byte) 53;
        value[179] = (byte) -16;
        value[180] = (byte) -106;
        value[181] = (byte) 74;
        value[182] = (byte) -99;
        value[183] = (byte) -122;
        value[184] = (byte) -14;
        value[185] = (byte) 62;
        value[186] = (byte) 22;
        value[187] = (byte) 34;
        value[188] = (byte) 45;
        value[189] = (byte) -97;
        value[190] = (byte) -119;
        value[191] = (byte) 109;
        value[192] = (byte) -48;
        value[193] = (byte) -62;
        value[194] = (byte) 35;
        value[195] = (byte) 84;
        value[196] = (byte) 70;
        value[197] = (byte) -48;
        value[198] = (byte) -83;
        value[199] = (byte) 114;
        value[200] = (byte) -126;
        value[201] = (byte) -79;
        value[202] = (byte) -10;
        value[203] = (byte) 64;
        value[204] = (byte) -3;
        value[205] = (byte) 104;
        value[206] = (byte) 5;
        value[207] = (byte) 127;
        value[208] = (byte) -128;
        value[209] = (byte) -110;
        value[210] = (byte) -107;
        value[211] = (byte) -116;
        value[212] = (byte) 118;
        value[214] = (byte) 13;
        value[215] = (byte) 38;
        value[216] = (byte) -99;
        value[217] = (byte) 66;
        value[218] = (byte) 97;
        value[219] = (byte) -123;
        value[220] = (byte) -56;
        value[221] = (byte) -7;
        value[222] = (byte) 73;
        value[223] = (byte) -115;
        value[224] = (byte) 112;
        value[225] = (byte) 66;
        value[226] = (byte) 69;
        value[227] = (byte) 96;
        value[228] = (byte) 38;
        value[229] = (byte) 116;
        value[230] = (byte) 13;
        value[231] = (byte) 118;
        value[232] = (byte) 98;
        value[233] = (byte) 81;
        value[234] = (byte) -64;
        value[235] = (byte) -78;
        value[236] = (byte) 93;
        value[237] = (byte) 51;
        value[238] = (byte) 82;
        value[239] = (byte) -3;
        value[240] = (byte) 32;
        value[241] = (byte) 61;
        value[242] = (byte) 26;
        value[243] = (byte) -80;
        value[244] = (byte) -42;
        value[245] = (byte) -96;
        value[246] = (byte) 78;
        value[247] = (byte) 70;
        value[248] = (byte) 50;
        value[249] = (byte) 60;
        value[250] = (byte) 97;
        value[251] = (byte) -30;
        value[252] = (byte) 109;
        value[253] = (byte) -29;
        value[254] = (byte) -15;
        value[255] = (byte) 45;
        value[256] = (byte) 16;
        value[257] = (byte) 13;
        value[258] = (byte) -97;
        value[259] = (byte) -64;
        value[260] = (byte) -122;
        value[261] = (byte) -112;
        value[262] = (byte) 121;
        value[263] = (byte) -106;
        value[264] = (byte) -62;
        value[265] = (byte) -20;
        value[266] = (byte) -67;
        value[267] = (byte) -46;
        value[268] = (byte) 61;
        value[269] = (byte) -109;
        value[270] = (byte) 77;
        value[271] = (byte) 29;
        value[272] = (byte) -64;
        value[273] = (byte) -35;
        value[274] = (byte) 92;
        value[275] = (byte) 16;
        value[276] = (byte) -74;
        value[277] = (byte) -57;
        value[278] = (byte) 55;
        value[279] = (byte) -26;
        value[280] = (byte) -110;
        value[281] = (byte) -63;
        value[282] = (byte) 32;
        value[283] = (byte) -7;
        value[284] = (byte) -51;
        value[285] = (byte) 120;
        value[286] = (byte) -16;
        value[287] = (byte) -125;
        value[288] = (byte) -59;
        value[289] = (byte) -94;
        value[290] = (byte) -123;
        value[291] = (byte) 39;
        value[292] = (byte) -92;
        value[293] = (byte) 71;
        value[294] = (byte) 77;
        value[295] = (byte) 54;
        value[296] = (byte) -94;
        value[297] = (byte) 79;
        value[298] = (byte) 38;
        value[299] = (byte) 114;
        value[300] = (byte) -99;
        value[301] = (byte) 72;
        value[302] = (byte) -29;
        value[303] = (byte) 16;
        value[304] = (byte) 96;
        value[305] = (byte) 114;
        value[306] = (byte) -75;
        value[307] = (byte) -111;
        value[308] = (byte) -78;
        value[309] = (byte) 32;
        decodedString = decodeData(value);
    }

    // Decodes the byte table; the last two bytes hold a 16-bit checksum of the decoded text.
    private static String decodeData(byte[] data) {
        if (obfGuard != obfGuard) {
            int guard = obfGuard;
        }
        // The last two bytes are reserved for the checksum, so only the first `length - 2` bytes
        // are decoded.
        int n = data.length - 2;
        byte[] buf = new byte[n];
        byte[] key = new byte[]{};
        for (int i = 0; i < n; i++) {
            // Each output byte mixes the input byte with a mask derived from its position (`i *
            // 13`) and with two key bytes, then subtracts a third key byte. Every step is masked
            // to 8 bits so the arithmetic wraps.
            buf[i] = (byte) ((data[i] & 0xff ^ (i * 13) & 0xff ^ key[(i * 7 + 3) & 0x0f] & 0xff) - (key[i & 0x0f] & 0xff) & 0xff);
        }
        int hash = 0;
        for (int i = 0; i < n; i++) {
            // Rolling 16-bit hash over the decoded bytes. For example, bytes 65 then 66 give 65,
            // then `65*31+66 = 2081`.
            hash = (hash * 31 + (buf[i] & 0xff)) & 0xffff;
        }
        // Reads the stored checksum big-endian, so bytes 8 and 33 give `8*256+33 = 2081`.
        int stored = ((data[n] & 0xff) << 8) | (data[n + 1] & 0xff);
        // On a checksum mismatch the method returns an empty string instead of the decoded text.
        if (hash != stored) return "";
        try {
            // Interprets the buffer as UTF-8. An encoding failure also yields an empty string.
            return new String(buf, 0, n, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Each constant is packed into four consecutive chars of the decoded string.
    private static void initConstants() {
        if (obfGuard != obfGuard) {
            int guard = obfGuard;
        }
        String src = decodedString;
        // Any characters left over after the last full group of four are ignored.
        int count = src.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; i++) {
            // Packs four chars big-endian into one int. When each char is below 256 it contributes
            // one byte, so chars 0, 0, 1, 44 yield `256+44 = 300`.
            constants[i] = (src.charAt(i * 4) << 24) | (src.charAt(i * 4 + 1) << 16) | (src.charAt(i * 4 + 2) << 8) | src.charAt(i * 4 + 3);

        }

    }

    /**
     * Builds the static trail list and the three direction tables from `constants`. The sizes and
     * entries all come from that array, and any index not assigned stays 0.
     */
    public static void initTables() {
        if (obfGuard != obfGuard) {
            int guard = obfGuard;
        }
        effects = new Vector();
        // Starts the shared `shade` at `constants[0]` until some shot's `update` picks a segment.
        shade = constants[0];
        // `segmentFrames` has `constants[1]` slots, and `segment` from `update` indexes into it.
        byte[] value = new byte[constants[1]];
        value[constants[0]] = (byte) constants[0];
        value[constants[2]] = (byte) constants[2];
        value[constants[3]] = (byte) constants[3];
        value[constants[4]] = (byte) constants[2];
        value[constants[5]] = (byte) constants[0];

        value[constants[6]] = (byte) constants[2];
        value[constants[7]] = (byte) constants[3];
        value[constants[8]] = (byte) constants[2];
        value[constants[9]] = (byte) constants[0];
        value[constants[10]] = (byte) constants[2];
        value[constants[11]] = (byte) constants[3];
        value[constants[12]] = (byte) constants[2];
        value[constants[13]] = (byte) constants[0];
        value[constants[14]] = (byte) constants[2];
        value[constants[15]] = (byte) constants[3];
        value[constants[16]] = (byte) constants[2];
        value[constants[17]] = (byte) constants[0];
        value[constants[18]] = (byte) constants[2];
        value[constants[19]] = (byte) constants[3];
        value[constants[20]] = (byte) constants[2];
        value[constants[21]] = (byte) constants[0];
        value[constants[22]] = (byte) constants[2];
        value[constants[23]] = (byte) constants[3];
        value[constants[24]] = (byte) constants[2];
        value[constants[25]] = (byte) constants[0];
        segmentFrames = value;

        // `segmentShades` has `constants[17]` slots. `update` maps any segment index at or above
        // `constants[17]` back to `constants[0]` before reading this table.
        int[] value2 = new int[constants[17]];
        value2[constants[0]] = constants[0];
        value2[constants[2]] = constants[0];
        value2[constants[3]] = constants[0];
        value2[constants[4]] = constants[8];
        value2[constants[5]] = constants[7];
        value2[constants[6]] = constants[7];
        value2[constants[7]] = constants[7];
        value2[constants[8]] = constants[3];
        value2[constants[9]] = constants[3];
        value2[constants[10]] = constants[4];
        value2[constants[11]] = constants[4];
        value2[constants[12]] = constants[5];
        value2[constants[13]] = constants[6];
        value2[constants[14]] = constants[6];
        value2[constants[15]] = constants[6];
        value2[constants[16]] = constants[2];
        segmentShades = value2;
        // `segmentBounds` has `constants[19]` entries. `update` scans consecutive pairs, so n
        // entries define n-1 ranges.
        int[] value3 = new int[constants[19]];
        value3[constants[0]] = constants[0];
        value3[constants[2]] = constants[16];
        value3[constants[3]] = constants[26];
        value3[constants[4]] = constants[27];
        value3[constants[5]] = constants[28];
        value3[constants[6]] = constants[29];
        value3[constants[7]] = constants[30];
        value3[constants[8]] = constants[31];
        value3[constants[9]] = constants[32];
        value3[constants[10]] = constants[33];
        value3[constants[11]] = constants[34];
        value3[constants[12]] = constants[35];
        value3[constants[13]] = constants[36];
        value3[constants[14]] = constants[37];
        value3[constants[15]] = constants[38];
        value3[constants[16]] = constants[39];
        value3[constants[17]] = constants[40];
        value3[constants[18]] = constants[41];
        segmentBounds = value3;
    }

    /**
     * Creates a cell-targeted shot and adds it to the shared `Actor.active` list, where the game
     * loop finds it.
     */
    public static void spawn(int startX, int startY, Cell target) {
        if (obfGuard != obfGuard) {
            int guard = obfGuard;
        }
        Actor.active.addElement(new HomingShot(startX, startY, target));

    }

    /**
     * Runs one tick for the shot. It first adds a trail effect chosen by `shotSize`, then performs
     * unit steering with sprite-segment selection, then target-specific movement with an arrival
     * check, and finally advances the shared effects. Arrival removes the shot and returns early,
     * which skips the effect advance for that tick.
     */
    @Override
    public final void update() {
        if (obfGuard != obfGuard) {
            int guard = obfGuard;
        }

        // Size bands run top-down: above `constants[47]`, then `(constants[48], constants[47]]`,
        // then `(constants[49], constants[48]]`, then `(0, constants[49]]`. A `shotSize` of 0 or
        // less adds no trail.
        if (shotSize > constants[47]) {

            Animation e = new Animation(posX, posY, constants[3]);
            effects.addElement(e);
        } else if ((shotSize > constants[48] && shotSize <= constants[47])) {


            Animation e = new Animation(posX, posY, constants[6]);
            effects.addElement(e);
        } else if ((shotSize > constants[49] && shotSize <= constants[48])) {

            Animation e = new Animation(posX, posY, constants[5]);
            effects.addElement(e);
        } else if (shotSize > 0 && shotSize <= constants[49]) {

            Animation e = new Animation(posX, posY, constants[4]);
            effects.addElement(e);
        }
        // Runs only for unit targets, so cell shots skip the speed-up and the segment lookup.
        if (target != null) {
            int tx = target.posX - posX;
            // Aims above the target's origin by half of `bottomBound`, since the right shift by
            // `constants[2]` divides by a power of two.
            int ty = target.posY - (target.bottomBound >> constants[2]) - posY;
            // `age` is incremented here and again in the mode-0 block below, so a unit-targeted
            // shot ages by two increments per tick.
            age += constants[2];

            // Steering and movement are skipped when both offsets are within `constants[17]` or
            // the shot has timed out. The block below handles the actual arrival.
            if (FixedMath.abs(tx) < constants[17] && FixedMath.abs(ty) < constants[17]
                    || age > constants[50]) {
            } else {

                int desired = FixedMath.computeAngle(tx, ty);
                // The shot turns only when it is already roughly on course (difference below
                // `constants[43]`) or still far away (squared distance above `constants[51]`).
                // Otherwise it keeps its heading.
                if (Math.abs(desired - heading) < constants[43] || tx * tx + ty * ty > constants[51]) {

                    // A difference below one turn step snaps the heading straight onto the target
                    // angle, so the shot does not oscillate around it.
                    if (Math.abs(desired - heading) < constants[16]) {
                        heading = desired;

                    } else if (desired - heading >= 0 && desired - heading < constants[46]
                            || desired - heading < constants[52]) {
                        // Turns positively by `constants[16]` when the difference is positive but
                        // below `constants[46]`, or when it is below `constants[52]`. These
                        // thresholds decide which way is shorter across the angle wrap.
                        heading = FixedMath.normalizeAngle(heading + constants[16]);

                    } else {
                        heading = FixedMath.normalizeAngle(heading - constants[16]);
                    }
                }

                // Accelerates in steps of `constants[54]`, so `scale` can pass `constants[53]` by
                // at most one step before growth stops.
                if (scale < constants[53]) scale += constants[54];
                velocityX = scale * FixedMath.sin(heading) >> constants[11];
                velocityY = scale * FixedMath.cos(heading) >> constants[11];

                // The move is a shifted fraction of the remaining offset plus the velocity, so
                // steps shrink as the shot closes in. Because `>>` rounds toward negative
                // infinity, `-5 >> 1` gives -3.
                int mx = (tx + velocityX) >> constants[11];
                posX += mx;
                int my = (ty + velocityY) >> constants[11];
                posY += my;

                // Negates `my` before computing the angle, so the segment lookup measures
                // direction with y pointing up.
                int moveAngle = FixedMath.computeAngle(mx, -my);

                // Pick the sprite segment whose angle range holds the direction of travel.
                segment = constants[0];
                // If no range contains `moveAngle`, `segment` stays `constants[0]`.
                for (int i = constants[0]; i < segmentBounds.length - constants[2]; i++) {
                    if (moveAngle >= segmentBounds[i] && moveAngle <= segmentBounds[i + constants[2]]) {

                        segment = (i >= constants[17]) ? constants[0] : i;
                        break;
                    }
                }
                // Sets the sprite row for this shot and the shared `shade` that `draw` uses for
                // every non-player shot.
                frameIndex = segmentFrames[segment];
                shade = segmentShades[segment];
            }
        }

        {
            int tx = constants[0], ty = constants[0];
            // Compared with literal 0, while the unit constructor stores `constants[0]`. This
            // branch also reads `target` without a null check.
            if (mode == 0) {
                tx = target.posX - posX;
                ty = target.posY - constants[11] - posY;
                age += constants[2];
                // When the target's `state` equals either of two values, the shot is also pulled
                // part of the way toward the target, by the offset divided by `constants[3]`, on
                // top of its normal move.
                if (target.state == constants[6] || target.state == constants[15]) {
                    posX += (target.posX - posX) / constants[3];
                    posY += (target.posY - posY) / constants[3];
                }
                // Arrival means both offsets are below `constants[17]`, or that the shot has timed
                // out. Either way the target takes damage, so an expired shot still hits.
                if (FixedMath.abs(tx) < constants[17] && FixedMath.abs(ty) < constants[17]
                        || age > constants[50]) {

                    // The owner fields, the `fromPlayer` flag and `kind` are all passed unchanged.
                    target.applyDamage(ownerKind, ownerSub, fromPlayer, kind);

                    // Removing the shot from `Actor.active` ends its updates and drawing. The
                    // early return prevents it from moving after impact.
                    Actor.active.removeElement(this);
                    return;
                }
            } else if (mode == constants[2]) {
                // Uses the cell's `row` as the x goal and its `column`, less `constants[11]`, as
                // the y goal.
                tx = pathTarget.row - posX;
                ty = pathTarget.column - constants[11] - posY;
                age += constants[2];
                if (FixedMath.abs(tx) < constants[17] && FixedMath.abs(ty) < constants[17]
                        || age > constants[50]) {

                    // Arrival stores the boolean `constants[2] != 0` into the cell's `active`
                    // flag.
                    pathTarget.active = constants[2] != 0;

                    Actor.active.removeElement(this);
                    return;
                }
            }

            // Uses the same turning rule as the first block, now for whichever target the mode
            // selected. `tx` and `ty` stay at `constants[0]` for any other mode value.
            int desired = FixedMath.computeAngle(tx, ty);
            if (Math.abs(desired - heading) < constants[43] || tx * tx + ty * ty > constants[51]) {

                if (Math.abs(desired - heading) < constants[16]) {
                    heading = desired;

                } else if (desired - heading >= 0 && desired - heading < constants[46]
                        || desired - heading < constants[52]) {
                    heading = FixedMath.normalizeAngle(heading + constants[16]);

                } else {
                    heading = FixedMath.normalizeAngle(heading - constants[16]);
                }
            }

            // The position advances here as well, so a unit-targeted shot that did not arrive
            // moves once in each block per tick.
            int mx = (tx + velocityX) >> constants[11];
            posX += mx;
            int my = (ty + velocityY) >> constants[11];
            posY += my;
        }

        // `effects` is static, so each shot's update advances every trail in the list, including
        // trails left by other shots.
        for (int i = constants[0]; i < effects.size(); i++) {
            Animation e = (Animation) effects.elementAt(i);
            e.advance();
            // A trail is dropped once its `frame` passes `constants[4]`.
            if (e.frame > constants[4]) effects.removeElementAt(i);
        }
    }

    /**
     * Player shots draw a sprite whose animation phase comes from `GameScreen2.frameCounter`.
     * Other shots draw a region of `GameWorld.shotImage` sized by `shotSize`, followed by all
     * trail effects. A player shot whose `kind` matches none of the listed values draws nothing.
     */
    @Override
    public final void draw(ScaledGraphics g) {
        if (obfGuard != obfGuard) {
            int guard = obfGuard;
        }
        // Each `kind` sets its own cycle length and splits it into phases at `constants[5]`,
        // `constants[9]`, `constants[13]` and `constants[17]`, choosing a sprite id per phase.
        if (fromPlayer) {
            int cycleLen = constants[8];
            // Using the shared frame counter keeps all player shots of the same kind animating in
            // step.
            int f = GameScreen2.frameCounter % cycleLen;
            if (kind == constants[55]) {
                if (f < constants[5]) {
                    SpriteManager.drawSprite(g, constants[56], posX, posY, constants[0], constants[4]);
                } else {
                    SpriteManager.drawSprite(g, constants[57], posX, posY, constants[0], constants[4]);
                }
            } else if (kind == constants[58]) {
                // If `cycleLen` exceeds `constants[17]`, counter values at or above it fall
                // through every phase test and nothing is drawn on those frames.
                cycleLen = constants[21];
                f = GameScreen2.frameCounter % cycleLen;
                if (f < constants[5]) {
                    SpriteManager.drawSprite(g, constants[59], posX, posY, constants[0], constants[4]);
                } else if (f < constants[9]) {
                    SpriteManager.drawSprite(g, constants[60], posX, posY, constants[0], constants[4]);
                } else if (f < constants[13]) {
                    SpriteManager.drawSprite(g, constants[59], posX, posY, constants[0], constants[4]);
                } else if (f < constants[17]) {
                    SpriteManager.drawSprite(g, constants[61], posX, posY, constants[0], constants[4]);
                }
            } else if (kind == constants[62]) {
                cycleLen = constants[18];
                f = GameScreen2.frameCounter % cycleLen;
                if (f < constants[5]) {
                    SpriteManager.drawSprite(g, constants[63], posX, posY, constants[0], constants[4]);
                } else if (f < constants[9]) {
                    SpriteManager.drawSprite(g, constants[64], posX, posY, constants[0], constants[4]);
                } else if (f < constants[13]) {
                    SpriteManager.drawSprite(g, constants[65], posX, posY, constants[0], constants[4]);
                } else if (f < constants[17]) {
                    SpriteManager.drawSprite(g, constants[66], posX, posY, constants[0], constants[4]);
                }
            } else if (kind == constants[67]) {
                cycleLen = constants[21];
                f = GameScreen2.frameCounter % cycleLen;
                if (f < constants[5]) {
                    SpriteManager.drawSprite(g, constants[68], posX, posY, constants[0], constants[4]);
                } else if (f < constants[9]) {
                    SpriteManager.drawSprite(g, constants[60], posX, posY, constants[0], constants[4]);
                } else if (f < constants[13]) {
                    SpriteManager.drawSprite(g, constants[69], posX, posY, constants[0], constants[4]);
                } else if (f < constants[17]) {
                    SpriteManager.drawSprite(g, constants[61], posX, posY, constants[0], constants[4]);
                }
            } else if (kind == constants[70]) {
                cycleLen = constants[21];
                f = GameScreen2.frameCounter % cycleLen;
                if (f < constants[5]) {
                    SpriteManager.drawSprite(g, constants[68], posX, posY, constants[0], constants[4]);
                } else if (f < constants[9]) {
                    SpriteManager.drawSprite(g, constants[60], posX, posY, constants[0], constants[4]);
                } else if (f < constants[13]) {
                    SpriteManager.drawSprite(g, constants[69], posX, posY, constants[0], constants[4]);
                } else if (f < constants[17]) {
                    SpriteManager.drawSprite(g, constants[61], posX, posY, constants[0], constants[4]);
                }
            } else if (kind == constants[71]) {
                cycleLen = constants[21];
                f = GameScreen2.frameCounter % cycleLen;
                if (f < constants[5]) {
                    SpriteManager.drawSprite(g, constants[68], posX, posY, constants[0], constants[4]);
                } else if (f < constants[9]) {
                    SpriteManager.drawSprite(g, constants[60], posX, posY, constants[0], constants[4]);
                } else if (f < constants[13]) {
                    SpriteManager.drawSprite(g, constants[69], posX, posY, constants[0], constants[4]);
                } else if (f < constants[17]) {
                    SpriteManager.drawSprite(g, constants[61], posX, posY, constants[0], constants[4]);
                }
            }
        } else {
            // Only the largest size class uses `frameIndex`, selecting a strip at y offset
            // `constants[24] * frameIndex`. The smaller classes always draw from the image origin
            // in fixed square sizes.
            if (shotSize > constants[47]) {
                g.drawRegion(GameWorld.shotImage, constants[0], constants[24] * frameIndex, constants[72], constants[24], shade, posX, posY,
                        constants[0]);
            } else if (shotSize > constants[48] && shotSize <= constants[47]) {
                g.drawRegion(GameWorld.shotImage, constants[0], constants[0], constants[15], constants[15], shade, posX, posY, constants[0]);
            } else if (shotSize > constants[49] && shotSize <= constants[48]) {
                g.drawRegion(GameWorld.shotImage, constants[0], constants[0], constants[9], constants[9], shade, posX, posY, constants[0]);
            } else if (shotSize > 0 && shotSize <= constants[49]) {
                g.drawRegion(GameWorld.shotImage, constants[0], constants[0], constants[9], constants[9], shade, posX, posY, constants[0]);
            }

            // Trails are drawn only on the non-player path. Entries that are null are skipped.
            for (int i = constants[0]; i < effects.size(); i++) {
                Animation e = (Animation) effects.elementAt(i);
                if (e != null) {
                    e.render(g);
                }
            }
        }
    }

    /**
     * Creates a unit-targeted shot with the given size class and adds it to `Actor.active`.
     */
    public static void spawnTargeted(int startX, int startY,
                                     boolean fromPlayer, short sizeClass, int kind, int ownerKind, int ownerSub, Unit2 target) {
        if (obfGuard != obfGuard) {
            int guard = obfGuard;
        }
        // Must come before the constructor call, because the `shotSize` field initializer reads
        // this static value during construction.
        HomingShot.sizeClass = sizeClass;
        Actor.active.addElement(
                new HomingShot(startX, startY, fromPlayer, kind, ownerKind, ownerSub, target));

    }

    /**
     * Stores the angle and recomputes both velocity components from the current `scale`. Callers
     * that change `scale` afterwards must recompute the velocity themselves, as the cell
     * constructor does.
     */
    private void setHeading(int hd) {
        if (obfGuard != obfGuard) {
            int guard = obfGuard;
        }
        heading = hd;
        velocityX = scale * FixedMath.sin(hd) >> constants[11];
        velocityY = scale * FixedMath.cos(hd) >> constants[11];
    }

}
