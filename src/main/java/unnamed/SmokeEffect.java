/*
 * Builds and draws jagged line chains from an origin point out to a list of target points. spawn
 * filters the targets to those near the origin, lays the chains out and registers the effect in
 * EffectBase.activeEffects. layout builds one chain per target from random stepped nodes plus
 * short side twigs; render draws each node as a line to the node its link names; update
 * periodically clears the point marks, may advance the head to the next point, rebuilds the chains
 * and removes the effect once its age passes k[14].
 */
package unnamed;

public final class SmokeEffect extends EffectBase {

	private SyncVector points;

	private StringTable5 head;

	private SyncVector[] chains;

	/**
	 * These initializers read k, which is ready because the static block runs before any instance
	 * is made.
	 */
	private int[] colors = new int[k[0]];

	private boolean flowing = k[1] != 0;

	private boolean active = k[3] != 0;

	private int age = k[1];

	private int phase = k[1];

	private int drawCounter = k[1];

	private long lastTick = 0L;

	private int drawLimit = k[5];

	private static int guard;

	private static int[] k;

	private static String packed;

	static {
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

	public SmokeEffect() {
		this.colors[k[1]] = k[2];
		this.colors[k[3]] = k[4];
		this.points = new SyncVector();
	}

	public static void spawn(
			SyncVector targets,
			StringTable5 origin,
			int color) {
		if (guard != guard) {
			int copy = guard;
		}
		SmokeEffect effect;
		(effect = new SmokeEffect()).colors[k[3]] = color;
		for (int i = k[1]; i < targets.size(); i++) {
			StringTable5 point;
			// Targets whose x or y distance from the origin reaches k[6] or k[7] are removed from
			// the caller's own vector, stepping i back after each removal.
			if ((point = (StringTable5) targets.elementAt(i)) != null &&
					(Trig.abs(point.x - origin.x) >= k[6]
							|| Trig.abs(point.y - origin.y) >= k[7])) {
				targets.removeElementAt(i);
				i--;
			}
		}
		effect.layout(targets, origin, k[3] != 0);
		EffectBase.activeEffects.addElement(effect);
	}

	private void layout(
			SyncVector targets,
			StringTable5 origin,
			boolean flag) {
		if (guard != guard) {
			int copy = guard;
		}
		// An empty target list leaves chains unchanged, so a fresh effect keeps null chains and
		// render draws nothing.
		if (targets.size() == 0) {
			return;
		}
		this.flowing = flag;
		if (!flag) {
			// Sort the targets by x
			SyncVector sorted = targets;
			int size = targets.size();
			// In-place swap sort by ascending x that changes the caller's vector: x values 5, 3, 4
			// become 3, 5, 4 after the first swap and 3, 4, 5 when a = 1.
			for (int a = k[1]; a < size - k[3]; a++) {
				StringTable5 lowest = (StringTable5) sorted.elementAt(a);
				for (int b = a + k[3]; b < size; b++) {
					StringTable5 other;
					if (lowest.x > (other = (StringTable5) sorted.elementAt(b)).x) {
						sorted.setElementAt(lowest, b);
						sorted.setElementAt(other, a);
						lowest = other;
					}
				}
			}
		}
		this.points = targets;
		this.head = origin;
		this.chains = new SyncVector[targets.size()];
		for (int c = k[1]; c < this.chains.length; c++) {
			this.chains[c] = new SyncVector();
		}
		origin.link = (byte) k[8];
		this.chains[k[1]].addElement(origin);
		int current = k[8];
		for (int i = k[1]; i < targets.size(); ) {
			int startX = origin.x,
					startY = origin.y;
			// In flowing mode each chain starts at the previous target, giving one path through
			// the targets in order; otherwise every chain starts at the origin.
			if (flag && current != k[8]) {
				StringTable5 from;
				startX = (from = (StringTable5) targets.elementAt(current)).x;
				startY = from.y;
			}
			if (flag) {
				current++;
			} else {
				// Pick a random target that is still free
				int picked = k[8];
				SyncVector pool = targets;
				int free = k[1];
				// Counts targets still marked free (kind k[8]) and takes the choice-th of them,
				// marking it with kind k[1]; kinds k[8], other, k[8] with choice 1 pick index 2.
				for (int n = k[1]; n < pool.size(); n++) {
					if (((StringTable5) pool.elementAt(n)).kind == k[8]) {
						free++;
					}
				}
				if (free != 0) {
					int choice = Trig.randomInt(free);
					int seen = k[1];
					for (int n = k[1]; n < pool.size(); n++) {
						StringTable5 candidate;
						if ((candidate = (StringTable5) pool.elementAt(n)).kind == k[8]) {
							if (choice == seen) {
								picked = n;
								candidate.kind = (short) k[1];
								break;
							}
							seen++;
						}
					}
				}
				current = picked;
			}
			int index = this.chains[current].size() - k[3];
			StringTable5 target;
			int angle = Trig.atan2Degrees(
					(target = (StringTable5) targets.elementAt(current)).x - startX,
					-(target.y - startY));
			int stepLength = Trig.randomInt(k[9]) + k[10];
			int step = k[1];
			while (true) {
				int heading = k[1];
				// The first node (step 0) sits on the start point; later ones jitter the heading
				// around the target angle, and the fixed-point cosine and sine products are
				// shifted right by k[10].
				if (step != 0)
					heading = angle - k[11]
							+ Trig.randomInt(k[10]);
				int degrees = Trig.normalizeDegrees(heading);
				int dx = stepLength * step
						* Trig.cosine(degrees) >> k[10];
				int dy = -(stepLength * step * Trig.sine(degrees)) >> k[10];
				StringTable5 node = new StringTable5(
						startX + dx, startY + dy, index++);
				this.chains[current].addElement(node);
				// Stops once the new node's distance from the start reaches the target's distance
				// minus k[12].
				if (Trig.distance(startX, startY, startX + dx,
						startY + dy) >= Trig
						.distance(startX, startY, target.x,
								target.y) - k[12]) {
					break;
				}
				step++;
			}
			i++;
		}
		for (int m = k[1]; m < this.chains.length; m++) {
			// size is read before the end node and twigs are added, so only the stepped nodes from
			// index k[3] on receive twigs.
			int size = this.chains[m].size();
			StringTable5 anchor;
			(anchor = (StringTable5) targets.elementAt(m)).link = (byte) (this.chains[m]
					.size() - k[3]);
			anchor.kind = (short) k[8];
			StringTable5 end;
			(end = new StringTable5(anchor.x, anchor.y, anchor.link)).kind = (short) k[8];
			this.chains[m].addElement(end);
			for (int n = k[3]; n < size; n++) {
				StringTable5 node = (StringTable5) this.chains[m]
						.elementAt(n);
				int branches = Trig.randomInt(k[0]);
				for (int b = k[1]; b < branches; b++) {
					int spread = k[13] + Trig.randomInt(k[13]);
					int length;
					int dx = (length = k[11] + Trig.randomInt(k[10]))
							* Trig.cosine(Trig.normalizeDegrees(spread))
							>> k[10];
					int dy = -(length * Trig
							.sine(Trig
									.normalizeDegrees(spread)))
							>> k[10];
					StringTable5 twig;
					(twig = new StringTable5(node.x + dx, node.y
							+ dy, n)).kind = (short) k[1];
					this.chains[m].addElement(twig);
				}
			}
		}
	}

	@Override
	public final void render(ScaledGraphics d) {
		if (guard != guard) {
			int copy = guard;
		}
		this.drawCounter = k[1];
		if ((this.phase += k[3]) >= k[15]) {
			this.phase = k[1];
		}
		if (this.chains != null) {
			for (int i = k[1]; i < this.chains.length; i++) {
				for (int j = k[1]; j < this.chains[i].size(); j++) {
					StringTable5 from;
					// A node is drawn only when its link indexes a node in the same chain and both
					// endpoints pass the screen bounds check.
					if ((from = (StringTable5) this.chains[i].elementAt(j)).link >= 0
							&& from.link < this.chains[i].size()) {
						StringTable5 to = (StringTable5) this.chains[i]
								.elementAt(from.link);
						if (GameScreen2.isInsideBounds(
								from.x, from.y)
								&& GameScreen2.isInsideBounds(
								to.x, to.y)) {
							d.setColor(this.colors[k[1]]);
							d.drawLine(from.x, from.y, to.x,
									to.y);
							if (from.kind == k[8]) {
								d.setColor(this.colors[k[3]]);
								d.drawLine(
										from.x - k[3],
										from.y, to.x
												- k[3],
										to.y);
								if (this.flowing && this.active) {
									d.drawLine(
											from.x + k[3],
											from.y, to.x
													+ k[3],
											to.y);
								}
							}
						}
						// In flowing and active mode drawing halts after drawLimit valid nodes and
						// the limit grows by k[5], so each frame reveals more of the chains;
						// update puts drawLimit back to k[5] when the effect expires.
						if (this.flowing && this.active) {
							this.drawCounter += k[3];
							if (this.drawCounter >= this.drawLimit) {
								this.drawLimit += k[5];
								return;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void update() {
		if (guard != guard) {
			int copy = guard;
		}
		if (this.head == null) {
			EffectBase.imageBank.addElement(this);
			return;
		}
		try {
			// Work happens only on frames where frameCounter modulo k[0] equals k[3].
			if (GameScreen2.frameCounter
					% k[0] != k[3]) {
				return;
			}
			// Resetting every point's kind to k[8] marks them all free again for layout's random
			// pick.
			this.head.link = (byte) k[8];
			this.head.kind = (short) k[8];
			for (int i = k[1]; i < this.points
					.size(); i++) {
				StringTable5 point;
				(point = (StringTable5) this.points.elementAt(i)).kind = (short) k[8];
				point.link = (byte) k[8];
			}
			if (this.flowing
					&& this.active
					&& this.points.size() > k[3]
					&& System.currentTimeMillis()
					/ 10L - this.lastTick > 30L) {
				this.lastTick = System
						.currentTimeMillis() / 10L;
				this.head = (StringTable5) this.points
						.elementAt(k[1]);
				this.points.removeElementAt(k[1]);
			}
			this.layout(this.points, this.head, this.flowing);
			if (this.age > k[14]) {
				this.drawLimit = k[5];
				EffectBase.activeEffects.removeElement(this);
			}
			this.age += k[3];
		} catch (final Exception ex) {
			ex.printStackTrace();
			return;
		}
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
}
