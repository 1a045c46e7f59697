/*
 * Animates jagged lines from a head point out to a set of points. spawn drops points far from the
 * head, calls layout and registers the trail in Actor.running. layout builds one bucket of linked
 * nodes per point: a jittered path toward that point plus short side branches. update periodically
 * resets node markers, optionally moves the head along the points, lays out again and removes the
 * trail once it is old enough. draw connects each node to the node its prev index names within the
 * same bucket.
 */
package app.game2;

/**
 * Effect that draws branching line paths from a head point to other points.
 */
public final class Trail extends Actor {
    private static int guard; private static void clearGate(){if(guard!=Trail.guard){int copy=guard;}}

    static {
        initStrings();
        initNumbers();
    }

    private static String encodedNumbers;
    private static int[] numbers;
    private SynchronizedVector points = new SynchronizedVector();
    /**
     * One list per point; a node's prev is an index into its own bucket, naming the node it
     * connects back to.
     */
    private SynchronizedVector[] buckets;
    private StringTable3 head;
    private int age = numbers[1];
    private int phase = numbers[1];
    private boolean loop = numbers[1] != 0;
    /**
     * Index numbers[1] holds the main line color and index numbers[3] the highlight color, which
     * spawn overrides.
     */
    private int[] colors;
    private long lastTick = 0L;
    private boolean bounce = numbers[3] != 0;
    private int counter = numbers[1];
    /**
     * In loop-and-bounce mode this caps how many segments one draw call paints; it grows each time
     * the cap is hit.
     */
    private int limit = numbers[5];

    public Trail() {
        colors = new int[numbers[0]];
        colors[numbers[1]] = numbers[2];
        colors[numbers[3]] = numbers[4];
    }

    @Override
    public final void draw(ScaledGraphics g) {
        clearGate();
        counter = numbers[1];
        phase += numbers[3];
        // Phase wraps back to numbers[1] when it reaches numbers[15], so it cycles through a fixed
        // range.
        if (phase >= numbers[15])
            phase = numbers[1];
        if (buckets == null)
            return;
        for (int i = numbers[1]; i < buckets.length; i++) {
            for (int j = numbers[1]; j < buckets[i].size(); j++) {
                StringTable3 node = (StringTable3) buckets[i].elementAt(j);
                // prev is a byte, so a bucket index past 127 wraps negative and this check skips
                // that segment instead of reading a bad index.
                if (node.prev >= 0 && node.prev < buckets[i].size()) {
                    StringTable3 parent = (StringTable3) buckets[i].elementAt(node.prev);
                    // A segment is drawn only when both ends pass the tile-bounds check;
                    // half-visible segments are skipped.
                    if (MainCanvas.inTileBounds(node.x, node.y) && MainCanvas.inTileBounds(parent.x, parent.y)) {
                        g.setColor(colors[numbers[1]]);
                        g.drawLine(node.x, node.y, parent.x, parent.y);
                        // Nodes carrying the marker state get an extra line one pixel left in the
                        // highlight color, and one right as well in loop-and-bounce mode.
                        if (node.state == numbers[8]) {
                            g.setColor(colors[numbers[3]]);
                            g.drawLine(node.x - numbers[3], node.y, parent.x - numbers[3], parent.y);
                            if (loop && bounce)
                                g.drawLine(node.x + numbers[3], node.y, parent.x + numbers[3], parent.y);
                        }
                    }
                    if (loop && bounce) {
                        counter += numbers[3];
                        // Stopping here and raising the cap by numbers[5] makes each later frame
                        // paint more segments, so the path appears to grow.
                        if (counter >= limit) {
                            limit += numbers[5];
                            return;
                        }
                    }
                }
            }
        }
    }

    public static void spawn(SynchronizedVector points, StringTable3 head, int color) {
        clearGate();
        Trail t = new Trail();
        t.colors[numbers[3]] = color;
        for (int i = numbers[1]; i < points.size(); i++) {
            StringTable3 node = (StringTable3) points.elementAt(i);
            if (node == null)
                continue;
            // Points at least numbers[6] away in x or numbers[7] in y from the head are removed
            // before layout.
            if (TrigLookup.absInt(node.x - head.x) >= numbers[6] || TrigLookup.absInt(node.y - head.y) >= numbers[7]) {
                points.removeElementAt(i);
            }
        }
        // The literal flag passed here sets loop, which decides whether points are visited in
        // order or at random.
        t.layout(points, head, numbers[3] != 0);
        running.addElement(t);
    }

    @Override
    public final void update() {
        clearGate();
        // Without a head there is nothing to lay out, so the trail is moved to the waiting list.
        if (head == null) {
            waiting.addElement(this);
            return;
        }
        try {
            // Only frames whose counter modulo numbers[0] equals numbers[3] do work; the rest
            // return at once.
            if (MainCanvas.frameCounter % numbers[0] != numbers[3])
                return;
            // Resetting state and prev to the marker value makes every point selectable again by
            // the random pick in layout.
            head.prev = (byte) numbers[8];
            head.state = (short) numbers[8];
            for (int i = numbers[1]; i < points.size(); i++) {
                StringTable3 node = (StringTable3) points.elementAt(i);
                node.state = (short) numbers[8];
                node.prev = (byte) numbers[8];
            }
            if (loop && bounce && points.size() > numbers[3]) {
                // Time is in hundredths of a second, so the head moves to the next point at most
                // once every 0.3 s.
                if (System.currentTimeMillis() / 10 - lastTick > 30) {
                    lastTick = System.currentTimeMillis() / 10;
                    head = (StringTable3) points.elementAt(numbers[1]);
                    points.removeElementAt(numbers[1]);
                }
            }
            layout(points, head, loop);
            // Once age passes numbers[14] the trail leaves running; limit is reset so the segment
            // cap starts over.
            if (age > numbers[14]) {
                limit = numbers[5];
                running.removeElement(this);
            }
            age += numbers[3];
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private static String decode(byte[] data) {
        clearGate();
        int len = data.length - 2;
        byte[] out = new byte[len];
        byte[] seed = new byte[]{};
        for (int i = 0; i < len; i++) {
            out[i] = (byte) (((data[i] & 0xff) ^ ((i * 13) & 0xff) ^ (seed[(i * 7 + 3) & 15] & 0xff)) - (seed[i & 15] & 0xff));
        }
        int h = 0;
        for (int i = 0; i < len; i++)
            h = (h * 31 + (out[i] & 0xff)) & 0xffff;
        int expected = ((data[len] & 0xff) << 8) | (data[len + 1] & 0xff);
        if (h != expected)
            return "";
        try {
            return new String(out, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Builds one bucket of line segments per point, then adds short side branches.
    private void layout(SynchronizedVector points, StringTable3 head, boolean loop) {
        clearGate();
        // With no points, the previous buckets and head are kept unchanged.
        if (points.size() == 0)
            return;
        this.loop = loop;
        if (!loop) {
            SynchronizedVector p = points;
            int count = points.size();
            // Sorts by x ascending: key tracks the smallest value seen so far and is swapped
            // forward, so x values 5,3,4 become 3,5,4 and then 3,4,5.
            for (int i = numbers[1]; i < count - numbers[3]; i++) {
                StringTable3 key = (StringTable3) p.elementAt(i);
                for (int j = i + numbers[3]; j < count; j++) {
                    StringTable3 elm = (StringTable3) p.elementAt(j);
                    if (key.x > elm.x) {
                        p.setElementAt(key, j);
                        p.setElementAt(elm, i);
                        key = elm;
                    }
                }
            }
        }
        this.points = points;
        this.head = head;
        this.buckets = new SynchronizedVector[points.size()];
        for (int i = numbers[1]; i < this.buckets.length; i++)
            this.buckets[i] = new SynchronizedVector();
        // The head is stored in bucket numbers[1] with the marker prev, so draw finds no parent
        // for it and draws no segment from it.
        head.prev = (byte) numbers[8];
        this.buckets[numbers[1]].addElement(head);
        int ref = numbers[8];
        for (int leaf = numbers[1]; leaf < points.size();) {
            int prevX = head.x;
            int prevY = head.y;
            // In loop mode each path starts from the previous point, chaining the points in order;
            // otherwise every path starts at the head.
            if (loop && ref != numbers[8]) {
                StringTable3 prev = (StringTable3) points.elementAt(ref);
                prevX = prev.x;
                prevY = prev.y;
            }
            if (loop) {
                ref++;
            } else {
                SynchronizedVector p = points;
                int c = numbers[1];
                for (int j = numbers[1]; j < p.size(); j++) {
                    // Counts points still marked unvisited, picks one of them uniformly with
                    // randomInt, and clears its marker so it is not picked again.
                    if (((StringTable3) p.elementAt(j)).state == numbers[8])
                        c++;
                }
                ref = numbers[8];
                if (c != 0) {
                    c = TrigLookup.randomInt(c);
                    int j = numbers[1];
                    for (int k = numbers[1]; k < p.size(); k++) {
                        StringTable3 elm = (StringTable3) p.elementAt(k);
                        if (elm.state == numbers[8]) {
                            if (c == j) {
                                elm.state = (short) numbers[1];
                                ref = k;
                                break;
                            }
                            j++;
                        }
                    }
                }
            }
            int prevLen = buckets[ref].size() - numbers[3];
            StringTable3 target = (StringTable3) points.elementAt(ref);
            // Y is negated for both the angle and the offsets below, so angles are measured with y
            // pointing up and converted back to screen y.
            int baseAngle = TrigLookup.atan2Degrees(target.x - prevX, -(target.y - prevY));
            int len = TrigLookup.randomInt(numbers[9]) + numbers[10];
            int step = numbers[1];
            while (true) {
                int angle = numbers[1];
                // Step 0 uses angle 0 with a zero multiplier, placing the first node exactly at
                // the start point.
                if (step != 0)
                    angle = baseAngle - numbers[11] + TrigLookup.randomInt(numbers[10]);
                angle = TrigLookup.normalizeAngle(angle);
                // Lookup values are scaled integers, so the product is shifted right by
                // numbers[10] to get pixels.
                int dx = len * step * TrigLookup.cosLookup(angle) >> numbers[10];
                int dy = (-(len * step * TrigLookup.sinLookup(angle))) >> numbers[10];
                // prevLen++ links each new node to the one added just before it in this bucket,
                // forming a chain.
                StringTable3 node = new StringTable3(prevX + dx, prevY + dy, prevLen++);
                this.buckets[ref].addElement(node);
                // The walk ends once a node is within numbers[12] of the target's distance, which
                // advances to the next point.
                if (TrigLookup.distance(prevX, prevY, prevX + dx, prevY + dy) >= TrigLookup.distance(prevX, prevY, target.x, target.y) - numbers[12]) {
                    leaf++;
                    break;
                }
                step++;
            }
        }
        for (int i = numbers[1]; i < this.buckets.length; i++) {
            int baseSize = this.buckets[i].size();
            StringTable3 node = (StringTable3) points.elementAt(i);
            // The point itself is linked to the last path node and a copy is appended, so each
            // chain ends exactly on its point.
            node.prev = (byte) (this.buckets[i].size() - numbers[3]);
            node.state = (short) numbers[8];
            node = new StringTable3(node.x, node.y, node.prev);
            node.state = (short) numbers[8];
            this.buckets[i].addElement(node);
            // Side branches start at j = numbers[3] so the start node gets none; each branch links
            // back to node j.
            for (int j = numbers[3]; j < baseSize; j++) {
                node = (StringTable3) this.buckets[i].elementAt(j);
                int count = TrigLookup.randomInt(numbers[0]);
                for (int k = numbers[1]; k < count; k++) {
                    int angle = numbers[13] + TrigLookup.randomInt(numbers[13]);
                    int len = numbers[11] + TrigLookup.randomInt(numbers[10]);
                    int dx, dy;
                    dx = len * TrigLookup.cosLookup(TrigLookup.normalizeAngle(angle)) >> numbers[10];
                    dy = (-(len * TrigLookup.sinLookup(TrigLookup.normalizeAngle(angle)))) >> numbers[10];
                    StringTable3 leaf = new StringTable3(node.x + dx, node.y + dy, j);
                    // Branches get state numbers[1] rather than the marker, so draw treats them
                    // differently from the main path nodes.
                    leaf.state = (short) numbers[1];
                    this.buckets[i].addElement(leaf);
                }
            }
        }
    }

    /**
     * Splits the decoded string into ints four chars at a time, high char first.
     */
    private static void initNumbers() { clearGate(); String s = encodedNumbers; int n = s.length() / 4; numbers = new int[n]; for (int i = 0; i < n; i++) numbers[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8 | s.charAt(i * 4 + 3); }
    /**
     * Must run before initNumbers, which reads the string stored here.
     */
    private static void initStrings() { clearGate(); encodedNumbers = decode(new byte[] {}); }

}
