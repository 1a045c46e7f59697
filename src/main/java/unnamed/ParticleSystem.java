/*
 * Owns a list of AnimatedTile objects and drives them each frame: render draws every tile's
 * underlay layer, renderLate its overlay layer, and tick advances each tile and drops those whose
 * cycle has finished. Null list entries are skipped by all three loops. tick can also empty the
 * whole list for two particular pairs of its byte and int arguments.
 */
package unnamed;

public class ParticleSystem {

	private static String packed;

	private static int guard;

	private static int[] k;

	public SyncVector particles;

	public ParticleSystem() {
		this.particles = new SyncVector();
	}

	// Returns the decoded text, or "" when the trailing checksum does not match
	private static String decodeString(byte[] data) {
		if (guard != guard) {
			int copy = guard;
		}
		int len = data.length - 2;
		byte[] plain = new byte[len];
		byte[] keyBytes = new byte[]{};
		for (int i = 0; i < len; i++) {
			int b = (data[i] & 0xFF) ^ ((i * 13) & 0xFF);
			b ^= keyBytes[(i * 7 + 3) & 0x0F] & 0xFF;
			b -= keyBytes[i & 0x0F] & 0xFF;
			plain[i] = (byte) (b & 0xFF);
		}
		int sum = 0;
		for (int i = 0; i < len; i++) {
			sum = (sum * 31 + (plain[i] & 0xFF)) & 0xFFFF;
		}
		int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
		if (sum != expected) {
			return "";
		}
		try {
			return new String(plain, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public final void render(
			ScaledGraphics d, int i,
			int mexicanTag, int depth) {
		if (guard != guard) {
			int copy = guard;
		}
		for (int j = k[0]; j < this.particles
				.size(); j++) {
			AnimatedTile p;
			if ((p = (AnimatedTile) this.particles
					.elementAt(j)) != null)
				p.drawUnderlayLayer(d, i, mexicanTag);
		}
	}

	public final void tick(
			byte interLink, int balk) {
		if (guard != guard) {
			int copy = guard;
		}
		for (int i = k[0]; i < this.particles
				.size(); i++) {
			AnimatedTile p;
			if ((p = (AnimatedTile) this.particles
					.elementAt(i)) != null) {
				p.advance();
				if (p.cycleDone) {
					this.particles
							.removeElement(p);
					// Removing the finished tile shifts later entries down, so i is stepped back;
					// with A, B, C and B done at i = 1, C moves to index 1 and is checked next.
					i--;
				}
			}
		}
		// The list is cleared when interLink is 0 and balk equals k[1], or when interLink equals
		// k[2] and balk is 0; this happens after the advance loop has run.
		if (interLink == 0) {
			if (balk == k[1]) {
				this.particles
						.removeAllElements();
			}
		}
		if (interLink == k[2]) {
			if (balk == 0) {
				this.particles
						.removeAllElements();
			}
		}
	}

	public final void renderLate(
			ScaledGraphics d, int i,
			int mexicanTag, int depth) {
		if (guard != guard) {
			int copy = guard;
		}
		for (int j = k[0]; j < this.particles
				.size(); j++) {
			AnimatedTile p;
			if ((p = (AnimatedTile) this.particles
					.elementAt(j)) != null)
				p.drawOverlayLayer(d, i, mexicanTag);
		}
	}

	static {
		// Although placed last, this block runs at class initialization, before any method reads
		// k.
		packed = decodeString(new byte[]{});
		{
			// Unpack the constant table: four chars form one int
			String text = packed;
			int count = text.length() / 4;
			k = new int[count];
			for (int i = 0; i < count; i++) {
				k[i] = (text.charAt(i * 4) << 24)
						| (text.charAt(i * 4 + 1) << 16)
						| (text.charAt(i * 4 + 2) << 8)
						| text.charAt(i * 4 + 3);
			}
		}
	}
}
