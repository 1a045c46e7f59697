/*
 * Moves and draws one of two effects, chosen by the constructor through mode. The targeted form
 * rises from its source to a randomly raised launch height, then closes in on its Unit and removes
 * itself from GameState.projectiles on arrival or when its timer runs out. The area form spawns
 * several particles near a point that climb while bouncing sideways within a band around originX.
 * render alternates between two images based on GameScreen2.frameCounter.
 */
package unnamed;

public final class Projectile {
	private int originX;
	private int originY;
	private int x;
	private int y;
	private static String tableSource;
	private static int[] intTable;
	private Unit target;
	private int lifeTimer;
	private int[] offsetsX;
	private int[] offsetsY;
	private int[] directions;
	private int mode;
	private int phase;

	public Projectile(int srcX, int srcY, Unit target) {
		phase = intTable[2];
		mode = intTable[2];
		x = srcX;
		y = srcY;
		originX = srcX;
		// The launch height lies above srcY by intTable[1] plus a random amount from
		// Trig.randomInt.
		originY = srcY - (Trig.randomInt(intTable[0]) + intTable[1]);
		this.target = target;
	}

	public Projectile(int x, int y) {
		phase = intTable[2];
		mode = intTable[3];
		originX = x;
		originY = y;
		offsetsX = new int[intTable[4]];
		offsetsY = new int[intTable[4]];
		directions = new int[intTable[4]];
		lifeTimer = intTable[5];
		int i = intTable[6];
		while (i < offsetsX.length) {
			offsetsX[i] = Trig.randomRange(x - intTable[1], x + intTable[1]);
			offsetsY[i] = y - intTable[7];
			// Indices divisible by intTable[3] start moving in direction intTable[2]; the others
			// start with intTable[8].
			directions[i] = i % intTable[3] == 0 ? intTable[2] : intTable[8];
			i++;
		}
	}

	public final void render(ScaledGraphics g) {
		if (mode == intTable[2]) {
			if (GameScreen2.frameCounter % intTable[4] > intTable[3])
				ImageCache.draw(g, intTable[14], x, y, intTable[6], intTable[9]);
			else
				ImageCache.draw(g, intTable[15], x, y, intTable[6], intTable[9]);
		} else {
			for (int i = intTable[6]; i < offsetsX.length; i++) {
				if (GameScreen2.frameCounter % intTable[4] > intTable[3])
					ImageCache.draw(g, intTable[14], offsetsX[i], offsetsY[i], intTable[6], intTable[9]);
				else
					ImageCache.draw(g, intTable[15], offsetsX[i], offsetsY[i], intTable[6], intTable[9]);
			}
		}
	}

	public final void update() {
		if (mode == intTable[2]) {
			if (target == null) {
				GameState.projectiles.removeElement(this);
				return;
			}
			if (phase == intTable[2]) {
				// rise until the launch height is reached, then home in on the target
				if (y > originY) {
					y -= intTable[3];
					// The sideways step cycles with frameCounter, so the rise wobbles
					// horizontally.
					x += intTable[2] - GameScreen2.frameCounter % intTable[9];
				} else {
					phase = intTable[3];
				}
				// lifeTimer is held at intTable[10] for the whole rise, so the countdown starts
				// only once homing begins.
				lifeTimer = intTable[10];
			} else {
				lifeTimer -= intTable[2];
				// Each step covers a fraction of the remaining gap. The divisor is intTable[7]
				// only when both axis gaps reach intTable[11], and intTable[12] otherwise. A gap
				// of 40 with a divisor of 4 moves 10.
				if (Trig.abs(target.posX - x) >= intTable[11] && Trig.abs(target.posY - y) >= intTable[11]) {
					x += (target.posX - x) / intTable[7];
					y += (target.posY - y) / intTable[7];
				} else {
					x += (target.posX - x) / intTable[12];
					y += (target.posY - y) / intTable[12];
				}
				// After the timer goes negative, the projectile snaps to the target, raised by
				// attackRange / intTable[3], and is removed once lifeTimer drops below
				// intTable[13].
				if (lifeTimer < 0) {
					x = target.posX;
					y = target.posY - target.attackRange / intTable[3];
					if (lifeTimer < intTable[13]) {
						GameState.projectiles.removeElement(this);
						return;
					}
				} else if (Trig.abs(target.posX - x) < intTable[7] && Trig.abs(target.posY - y) < intTable[7]) {
					GameState.projectiles.removeElement(this);
					return;
				}
			}
		} else if (mode == intTable[3])
			for (int i = intTable[6]; i < offsetsX.length; i++) {
				offsetsY[i] -= GameScreen2.frameCounter % intTable[4];
				if (directions[i] == intTable[8])
					offsetsX[i] -= intTable[2];
				else
					offsetsX[i] += intTable[2];
				if (offsetsX[i] <= originX - intTable[1] || offsetsX[i] >= originX + intTable[1]) {
					directions[i] = -directions[i];
				}
				// Any particle above the top edge removes the whole effect. The loop still
				// finishes, and later removeElement calls on the absent element change nothing.
				if (offsetsY[i] < 0) {
					GameState.projectiles.removeElement(this);
				}
			}
	}

	// packs every four chars of the table source into one int
	private static void initIntTable() {
		String str = tableSource;
		int size = str.length() / 4;
		intTable = new int[size];
		for (int i = 0; i < size; i++)
			intTable[i] = str.charAt(4 * i) << 24 | str.charAt(4 * i + 1) << 16 | str.charAt(4 * i + 2) << 8 | str.charAt(4 * i + 3);
	}

	static {
		initStrings();
		initIntTable();
	}

	// last two bytes hold a checksum of the decoded text; mismatch yields ""
	private static String decodeString(byte[] data) {
		int size = data.length - 2;
		byte[] decoded = new byte[size];
		byte[] table = new byte[] {};
		for (int i = 0; i < size; i++)
			decoded[i] = (byte) ((((data[i] & 0xFF) ^ (i * 13 & 0xFF)) ^ (table[(i * 7 + 3) & 0xF] & 0xFF)) - (table[i & 0xF] & 0xFF) & 0xFF);
		int hash = 0;
		for (int i = 0; i < size; i++)
			hash = hash * 31 + (decoded[i] & 0xFF) & 0xFFFF;
		int stored = ((data[size] & 0xFF) << 8) | (data[size + 1] & 0xFF);
		if (hash != stored) return "";
		try {
			return new String(decoded, 0, size, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static void initStrings() {
		tableSource = decodeString(new byte[] {});
	}

}
