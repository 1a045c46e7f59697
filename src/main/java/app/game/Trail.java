/*
 * Builds and animates a branching line effect from a head point and a list of target points. spawn
 * drops targets too far from the head, buildPath grows a jagged trunk of generated nodes toward
 * each target and adds random side branches, and draw links each node to the node named by its
 * flags field. Each segments entry is a SyncVector of StringTable2 nodes whose startIndex and
 * count serve as x and y. update rebuilds the whole path on one frame in each cycle of
 * constants[0] and removes the trail from Actor.active once its age passes constants[14].
 */
package app.game;

public final class Trail  extends Actor
{
    private static String strings;
    private static int[] constants;
	private static int guard3;
    private boolean closed;
    private int limit;
    private boolean mirrored;
    private SyncVector[] segments;
    private int age;
    private SyncVector points;
    private StringTable2 head;
    private long lastTime;
    private int phase;
    private int step;
    private int[] colors;
    static {
        initStrings();
        initConstants();
    } // static init end
	/**
	 * colors has two slots read by draw, at constants[1] and constants[3]; limit caps how many
	 * nodes a closed mirrored trail draws in one call.
	 */
	public  Trail()
	{
	    colors =  new int[constants[0]];
		colors[constants[1]] =  constants[2];
		colors[constants[3]] =  constants[4];
		points =  new SyncVector();
		lastTime =  0L;
		closed = constants[1] != 0;
		mirrored = constants[3] != 0;
		age =  constants[1];
		phase =  constants[1];
		step =  constants[1];
		limit =  constants[5];
	}

	@Override
	public final void  draw(final ScaledGraphics g)
	{
	    if (guard3 != guard3) {int saved=guard3;}


		// phase advances on each draw and wraps back to constants[1] on reaching constants[15],
		// even before any path exists.
		step =  constants[1];
		phase +=  constants[3];

		if (phase >=  constants[15])
		{
			phase =  constants[1];
		}

		// segments stays null until buildPath has run with at least one point.
		if (segments == null)
		{
			return;
		}

		
		StringTable2 ci1;
		StringTable2 ci2;

		for (int b =  constants[1]; b < segments.length; b++)
		{
			for (int c = constants[1]; c<segments[b].size(); c++)
			{
                // flags holds the index of the parent node in the same segment; a negative or
                // out-of-range value means the node has no link and is skipped.
                if ((ci1 = ((StringTable2)segments[b].elementAt(c))).flags < 0) continue;
                if (ci1.flags >= segments[b].size()) continue;
                ci2 = ((StringTable2)segments[b].elementAt(ci1.flags));

                // A line is drawn only when both ends pass GameScreen2.isInsideArea.
                if (GameScreen2.isInsideArea(ci1.startIndex, ci1.count) &&
                    GameScreen2.isInsideArea(ci2.startIndex, ci2.count))
                {
					g.setColor(colors[constants[1]]);
					g.drawLine(ci1.startIndex, ci1.count,
							ci2.startIndex, ci2.count);
	
	
					// Nodes marked with constants[8] in pageSize get a second line in the second
					// color one unit to the left, and in a closed mirrored trail a third one unit
					// to the right, which makes them look thicker.
					if (ci1.pageSize ==  constants[8])
					{    
						g.setColor(colors[constants[3]]);
						g.drawLine(ci1.startIndex - constants[3], ci1.count,
								ci2.startIndex - constants[3], ci2.count);
					
						if (closed && mirrored)
						{
							g.drawLine(ci1.startIndex + constants[3], ci1.count,
									ci2.startIndex + constants[3], ci2.count);
						}
	
					}
                }

				// In a closed mirrored trail each linked node counts toward limit; on reaching it,
				// limit grows by constants[5] and drawing stops, so each later draw reaches
				// further along the path.
				if (closed && mirrored)
				{
					step += constants[3];

					if (step >= limit)
					{
						limit += constants[5];
						return;
					}
				}
				}
			}
		}

	/**
	 * Makes a new trail whose second color is brightness, removes from the caller's points every
	 * point at least constants[6] away in x or constants[7] away in y from head, builds the path
	 * and adds the trail to Actor.active. The caller's list is changed in place and kept by the
	 * trail.
	 */
	public static void  spawn(final SyncVector points, final StringTable2 head, final int brightness)
	{
	    if (guard3 != guard3) {int saved=guard3;}

	    final Trail trail = new Trail();


        trail.colors[constants[3]] = brightness;

		StringTable2 point;


		for (int idx = constants[1]; idx < points.size(); idx++)
		{
			if ((point = ((StringTable2) points.elementAt(idx))) != null &&
				(FixedMath.abs(point.startIndex - head.startIndex) >= constants[6] ||
				 FixedMath.abs(point.count - head.count) >= constants[7]))
			{
				// Stepping idx back keeps the loop from skipping the element that shifts into this
				// slot.
				points.removeElementAt(idx);
				idx--;
			}
		}

		trail.buildPath(points, head, constants[3] != 0);

        Actor.active.addElement(trail);

	}

	@Override
	public final void  update()
	{
	    if (guard3 != guard3) {int saved=guard3;}

		// With no head there is nothing to build from, so the trail is placed on Actor.pending and
		// stops.
		if (head == null)
		{
			Actor.pending.addElement(this);
			return;
		}

		try
		{
	        // Work runs only on frames where the counter's remainder by constants[0] equals
	        // constants[3].
	        if ((GameScreen2.frameCounter % constants[0]) != constants[3])
			{
				return;
			}

	        // The head and every point are reset to the constants[8] mark, which buildPath's
	        // random pick treats as unused and draw treats as a thick line.
	        head.flags = (byte) constants[8];
	        head.pageSize = (short) constants[8];

			StringTable2 point;

			for (int idx = constants[1]; idx < this.points.size(); idx++)
			{
				point = ((StringTable2) this.points.elementAt(idx));
				point.pageSize = (short) constants[8];
				point.flags = (byte) constants[8];
			}

			// In a closed mirrored trail with more than constants[3] points, at most once every
			// 300 ms (time held in hundredths of a second, threshold 30), the first point becomes
			// the new head and leaves the list, so the trail shortens from its start.
			if (closed &&
	            mirrored &&
				this.points.size() >  constants[3] &&
				((System.currentTimeMillis() / 10L) - lastTime) > 30L)
			{


				lastTime = System.currentTimeMillis() / 10L;
				head = ((StringTable2) this.points.elementAt(constants[1]));
				this.points.removeElementAt(constants[1]);

			}


			// The path is rebuilt from scratch with fresh random values, so the generated node
			// positions change on every rebuild.
			buildPath(this.points, head, closed);

			// age grows only on rebuilding frames, because the earlier returns skip it; past
			// constants[14] such frames, limit is reset and the trail removes itself from
			// Actor.active.
			if (age > constants[14])
			{
				limit = constants[5];
				Actor.active.removeElement(this);
			}

			age += constants[3];
		}
		catch (Exception e)
		{
			// An exception ends this update after being printed, and the next call starts over.
			e.printStackTrace();
		}


	}

	private static String  decodeBytes(final byte[] input)
    {
        if (guard3 != guard3) {int saved=guard3;}


        final int parityWithSalt = input.length - 2;
        final byte[] output = new byte[parityWithSalt];
        final byte[] salt = {};

        for (int i = 0; i < parityWithSalt; i++) {
            byte b = input[i];
            b = (byte) (b ^ ((i * 13) & 0xFF));
            b = (byte) (b ^ ((int) (salt[((i * 7) + 3) & 0xF]) & 0xFF));
            b = (byte) (b - ((int) salt[i & 0xF]));
            b = (byte) (b & 0xFF);
            output[i] = b;
        }

        int hash = 0;
            for (int i = 0; i < parityWithSalt; i++) {
               hash = (hash * 31) + (((int) (output[i])) & 0xFF);
               hash = hash & 65535;
            }
            if (hash != (((((int) (input[parityWithSalt])) & 0xFF) << 8) | (((int) (input[parityWithSalt + 1])) & 0xFF))) {
                return "";
            }

            try {
                return new String(output, 0,parityWithSalt, "UTF-8");
            }
            catch (Exception e) {
            }
            return "";
    }

    private void  buildPath(SyncVector points, final StringTable2 head, boolean closed)
    {
        if (guard3 != guard3) {int saved=guard3;}


		// An empty list returns at once, leaving segments, points and head as they were.
		if (points.size() == 0)
		{
			return;
		}

		this.closed = closed;

		// Open trails first sort the points by ascending startIndex with a swap pass; x values 5,
		// 2, 9 become 2, 5, 9.
		if (!(closed))
		{
			final SyncVector spoints = points;
			final int len = points.size();
            for (int i = constants[1]; i < len - constants[3]; i++) {
                StringTable2 sri = ((StringTable2) spoints.elementAt(i));

                for (int j = i + constants[3]; j < len; j++) {
                    StringTable2 srj = ((StringTable2) spoints.elementAt(j));

                    if (sri.startIndex > srj.startIndex) {
                        spoints.setElementAt(sri, j);
                        spoints.setElementAt(srj, i);

                        sri = srj;
                    }
                }
            }
		}

		this.points = points;
		this.head = head;

		// One segment per point; the trunk toward point i goes into segment i.
		this.segments =  new SyncVector[points.size()];

		for (int i = constants[1]; i < segments.length; i++)
		{
			segments[i] =  new SyncVector();
		}

		StringTable2 p1;
		StringTable2 p2;
		StringTable2 p3;

		int iterations;
		int angle;
		int radius;
		int index;
		int subcounter;
		int x;
		int y;

		int thrust;
		int depth;

		int cx;
		int cy;
		boolean done;

		head.flags = (byte) constants[8];
		// The head is the first node of segment 0 only.
		segments[constants[1]].addElement(head);

		//
		// generate main trunk
		//
        int lastTarget = constants[8];

		for (int idx = constants[1]; idx < points.size(); idx++)
		{
			cx = head.startIndex;
			cy = head.count;

			// A closed trail chains its trunks: after the first, each trunk starts at the previous
			// target instead of the head.
			if (closed && lastTarget !=  constants[8])
			{
				p3 = ((StringTable2) points.elementAt(lastTarget));
				cx = p3.startIndex;
                cy = p3.count;
			}

			// An open trail counts the points still marked constants[8], picks one of them with
			// randomInt, and re-marks it constants[1] so it cannot be picked twice.
			if (!(closed))
			{
				iterations =  constants[1];

                for (int i = constants[1]; i < points.size(); i++)
				{
					if (((StringTable2) points.elementAt(i)).pageSize ==  constants[8])
					{
						iterations++;
					}
				}

				// pick one of the still unused points at random
				int picked = constants[8];

				// When no marked point is left, picked stays at constants[8].
				if (iterations != 0)
				{
					int winner = FixedMath.randomInt(iterations);
					iterations =  constants[1];

					for (int i = constants[1]; i < points.size(); i++)
					{
						p3 = ((StringTable2) points.elementAt(i));

						if (p3.pageSize ==  constants[8])
						{
							if (winner == iterations)
							{
								p3.pageSize = (short) constants[1];
								picked = i;
								break;
							}
							else
							{
								iterations++;
							}
						}
					}
				}

				lastTarget = picked;
			}

			else lastTarget++;

			// index starts one below this segment's size and is passed, then incremented, with
			// each new node, so node numbers continue from the segment's last node.
			index = segments[lastTarget].size() -  constants[3];
			p3 = ((StringTable2) points.elementAt(lastTarget));
			// y is negated so the angle treats up on screen as positive.
			angle = FixedMath.computeAngle(p3.startIndex - cx, -(p3.count - cy));

			// radius, the length of one trunk step, is constants[10] plus randomInt(constants[9]).
			radius = constants[10] + FixedMath.randomInt(constants[9]);
			iterations =  constants[1];
			done = false;

			while(!(done))
			{
				subcounter = constants[1];

				// The first node (iterations 0) uses angle 0 at zero distance, so it sits on the
				// start point; later nodes turn away from the target heading by
				// randomInt(constants[10]) minus constants[11].
				if (iterations != 0)
				{
					subcounter = angle - constants[11] + FixedMath.randomInt(constants[10]);
				}

				subcounter = FixedMath.normalizeAngle(subcounter);

				// Distance from the start grows as radius times iterations, and the product with
				// sin is shifted right by constants[10] to scale it back to screen units.
				x = radius * iterations * FixedMath.sin(subcounter);
				x = x >> constants[10];

				y = radius * iterations * FixedMath.cos(subcounter);
				// Unary minus binds before the shift, so the negated value is shifted, flipping y
				// to screen direction, where y grows downward.
				y = -y >> constants[10];

				p1 =  new StringTable2(cx + x, cy + y, index++);

				segments[lastTarget].addElement(p1);

				thrust = FixedMath.distance(cx, cy, cx + x, cy + y);
				depth = FixedMath.distance(cx, cy, p3.startIndex, p3.count);

				// stop once within a few pixels of the target point
				done = thrust >= depth - constants[12];

				if (!done)
				{
					iterations++;
				}
			}


		}

		//
		// generate sub trunk
		//

		for (int idx = constants[1]; idx < segments.length; idx++)
		{
			// index is the segment size before the target copy and branches are added, so branches
			// sprout only from trunk nodes.
			index = segments[idx].size();
			p1 = ((StringTable2) points.elementAt(idx));

			// attach the target point to the last node of its trunk
			p1.flags = (byte) (segments[idx].size() - constants[3]);
			p1.pageSize = (short) constants[8];

			// A copy of the target ends the segment as its drawn end node and keeps the
			// constants[8] mark that draw thickens.
			p2 =  new StringTable2(p1.startIndex, p1.count, p1.flags);
			p2.pageSize = (short) constants[8];
			segments[idx].addElement(p2);

			// generate branches here
			for (int subidx =  constants[3]; subidx < index; subidx++)
			{
				p3 = ((StringTable2) segments[idx].elementAt(subidx));

				// Each trunk node gets randomInt(constants[0]) branches, each one node at a random
				// angle and length that passes subidx, the trunk node's index, to its constructor
				// and is marked constants[1] so draw gives it a single line.
				subcounter = FixedMath.randomInt(constants[0]);

				for (iterations =  constants[1]; iterations < subcounter; iterations++)
				{
					angle =  constants[13] + FixedMath.randomInt(constants[13]);
					radius =  constants[11] + FixedMath.randomInt(constants[10]);

					x = radius * FixedMath.sin(FixedMath.normalizeAngle(angle));
					x = x >> constants[10];

					y = radius * FixedMath.cos(FixedMath.normalizeAngle(angle));
					y = -y >> constants[10];

					p2 =  new StringTable2(p3.startIndex + x, p3.count + y, subidx);
					p2.pageSize = (short) constants[1];
					segments[idx].addElement(p2);
				}
			}
		}

    }

    private static void  initConstants()
    {
        if (guard3 != guard3) {int saved=guard3;}


        final String s = strings;
        final int len = s.length() / 4;
        constants = new int[len];
        for (int i = 0; i < len; ++i) {
            // Four chars per int, first char in the high byte, so a string of length n gives n/4
            // constants.
            constants[i] = (s.charAt(i * 4 + 0) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | (s.charAt(i * 4 + 3) << 0);
        }
    }

    private static void  initStrings()
    {
        if (guard3 != guard3) {int saved=guard3;}


        // Must run before initConstants, which reads strings.
        strings = decodeBytes(new byte[] {});
    }

}
