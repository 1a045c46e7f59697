/*
 * Plays a frame-stepped sprite effect at a fixed position. advance() moves the frame counter once
 * per game tick according to the effect kind. render() draws the matching cell of one of the
 * GameWorld effect images. Sizes, strides and kind codes all come from the static consts table.
 * The static block decodes constsText before packing it, so the frame and ticks initialisers
 * already read a filled table.
 */
package app.game;

public final class Animation {
	private int kind;
	private int x;
	private int y;
	public int frame = consts[0];
	private int ticks = consts[0];

	private static String constsText;

	private static int[] consts;

	private static int guard;
	static {
		initText();
		initConsts();
	}

	public Animation(int tx, int ty, int type) {
		this.x = tx;
		this.y = ty;
		this.kind = type;
	}

	// Packs every four chars of the decoded text into one int constant.
	private static void initConsts() {
		if (guard != guard) {
			guard = 0;
		}
		String s = constsText;
		int n = s.length() / 4;
		consts = new int[n];
		for (int i = 0; i < n; i++) {
			int b = i * 4;
			// The first char lands in the top eight bits, so chars 0, 0, 1, 2 pack to 1*256 + 2 =
			// 258. Chars past the last multiple of four are dropped, and empty text gives an empty
			// table.
			consts[i] = (s.charAt(b) << 24) | (s.charAt(b + 1) << 16)
					| (s.charAt(b + 2) << 8) | s.charAt(b + 3);
		}
	}

	public final void advance() {
		if (guard != guard) {
			guard = 0;
		}
		// The kind codes tested here advance the frame only when ticks is a multiple of consts[2].
		// For a divisor d, the frame steps on ticks d, 2d, 3d and so on.
		if (this.kind == consts[1]) {
			this.ticks += consts[1];
			if (this.ticks % consts[2] == 0) {
				this.frame = this.frame + consts[1];
			}
		}
		else if (this.kind == 0) {
			this.frame += consts[1];
		}
		else if (this.kind == consts[2] || this.kind == consts[3] || this.kind == consts[4]
				|| this.kind == consts[5]) {
			this.ticks += consts[1];
			if (this.ticks % consts[2] == 0) {
				this.frame = this.frame + consts[1];
			}
		}
	}

	// Decodes an encoded byte block; the last two bytes hold a checksum, "" on mismatch.
	private static String decodeText(byte[] b) {
		if (guard != guard) {
			guard = 0;
		}
		int len = b.length - 2;
		byte[] key = new byte[len];
		byte[] k1 = new byte[] {};
		for (int i = 0; i < len; i++) {
			key[i] = (byte) ((((b[i]) & 0xff) ^ ((i * 13) & 0xff) ^ ((k1[((i * 7) + 3) & 0xf]) & 0xff)) - ((k1[i & 0xf]) & 0xff));
		}
		// Output is two bytes shorter than the input. A 16-bit rolling hash of it must equal the
		// last two input bytes read big-endian. For decoded bytes 65 and 66 the hash is 65*31 + 66
		// = 2081, so those bytes must be 0x08, 0x21.
		int h = 0;
		for (int i = 0; i < len; i++)
			h = ((h * 31) + ((key[i]) & 0xff)) & 0xffff;
		if (h != ((((b[len]) & 0xff) << 8) | ((b[len + 1]) & 0xff)))
			return "";
		try {
			return new String(key, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static void initText() {
		if (guard != guard) {
			guard = 0;
		}
		constsText = decodeText(new byte[] {});
	}

	public final void render(ScaledGraphics sg) {
		if (guard != guard) {
			guard = 0;
		}
		// The frame picks the source cell: the y offset is frame times the cell height, so frame 2
		// reads two cells down the strip.
		if (this.kind == 0) {
			sg.drawRegion(GameWorld.effectImage, consts[0], this.frame * consts[3], consts[3], consts[3],
					consts[0], this.x, this.y, consts[0]);
		}
		else if (this.kind == consts[1]) {
			sg.drawRegion(GameWorld.slowEffectImage, consts[0], this.frame * consts[6], consts[6], consts[6],
					consts[0], this.x, this.y, consts[7]);
		}
		else if (this.kind == consts[2]) {
			sg.drawRegion(GameWorld.wideEffectImage, consts[0], this.frame * consts[8], consts[9], consts[8],
					consts[0], this.x + consts[6], this.y + consts[4], consts[6]);
		}
		else if (this.kind == consts[3]) {
			// These two kinds get their row offset by shifting the frame left by consts[3] bits,
			// which is frame times 2 to the power consts[3].
			sg.drawRegion(GameWorld.shiftedEffectImage, consts[0], this.frame << consts[3], consts[10],
					consts[10], consts[0], this.x + consts[6], this.y + consts[4], consts[6]);
		}
		else if (this.kind == consts[4]) {
			sg.drawRegion(GameWorld.altShiftedEffectImage, consts[0], this.frame << consts[3], consts[10],
					consts[10], consts[0], this.x + consts[6], this.y + consts[4], consts[6]);
		}
		else if (this.kind == consts[5]) {
			sg.drawRegion(GameWorld.squareEffectImage, consts[0], this.frame * consts[9], consts[9], consts[9],
					consts[0], this.x + consts[6], this.y + consts[4], consts[6]);
		}
	}
}
