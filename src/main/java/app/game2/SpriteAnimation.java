/*
 * Holds one animated sprite: a list of frames, each split into two vectors of positioned parts
 * that point at clip rectangles of an image fetched from ImageCache by the sprite id. Data comes
 * either from a cached SpriteData entry or from a resource read by parse; until one of them
 * succeeds, isActive retries load on each draw. advance steps a cursor through the frames array by
 * mode, which the timed constructor picks from timeLimit, and may mark the sprite finished or
 * pause it for duration milliseconds. drawBack and drawFront paint the current frame's parts,
 * clipped to the image bounds, using small integers taken from the static table in.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class SpriteAnimation {
    /**
     * Integer table filled by initNumbers; constructors and methods index into it, so it must be
     * filled before any instance exists, which the static initializer ensures.
     */
    private static int[] in;
    public int maxDepth;
    public int baseWidth;
    public byte[] slots;
    public short id;
    private byte mode;
    public int duration;
    public long timeLimit;
    public boolean finished;
    private byte frameIndex;
    /**
     * Frames in file order, each a Pair built from two part vectors and selected by frameIndex.
     */
    public SynchronizedVector frameList = new SynchronizedVector();
    /**
     * Clip rectangles, indexed by a part's z value.
     */
    public ImageCache2[] cells;
    /**
     * Playback order: each entry is an index into frameList, read at cursor.
     */
    public byte[] frames;
    public byte[][] sequences;
    private byte cursor;
    /**
     * Time in milliseconds at which a pause started by setPaused ends.
     */
    private long deadline;
    private boolean paused;
    /**
     * Set once parse or a cached entry has supplied data; until then isActive calls load on each
     * draw.
     */
    private boolean ready;

    private static String pathPrefix;
    private static String errorPrefix;
    private static String numberSource;
    private static int opaqueValue;

    /**
     * Sizes sequences and slots from the number table; unlike the timed constructor it loads no
     * data.
     */
    public SpriteAnimation() {
        new SynchronizedVector();
        this.sequences = new byte[in[0]][];
        new SynchronizedVector();
        this.id = (short)in[1];
        this.mode = (byte)in[1];
        this.slots = new byte[in[0]];
        new SynchronizedVector();
    }

    /**
     * Loads data right away, then picks mode from timeLimit: -1, 0 and any other value each map to
     * a different table entry, which decides the advance branch.
     */
    public SpriteAnimation(short id, long timeLimit, int duration) {
        new SynchronizedVector();
        this.sequences = new byte[in[0]][];
        new SynchronizedVector();
        this.id = (short)in[1];
        this.mode = (byte)in[1];
        this.slots = new byte[in[0]];
        new SynchronizedVector();
        // Assigned after the table defaults, so load uses the caller's id.
        this.id = id;
        this.timeLimit = timeLimit;
        this.duration = duration;
        this.load();
        if(timeLimit == -1L) {
            this.mode = (byte)in[3];
        } else if(timeLimit == 0L) {
            this.mode = (byte)in[2];
        } else {
            this.mode = (byte)in[5];
        }

    }

    public final void drawBack(ScaledGraphics g, int x, int y) {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        try {
            // Skips drawing while data is missing, while paused between loops, or when frameIndex
            // lies beyond the parsed frames.
            if(!this.isActive() || this.paused || this.frameIndex >= this.frameList.size()) {
                return;
            }

            SynchronizedVector parts = ((Pair)this.frameList.elementAt(this.frameIndex)).backParts;

            for(int i = in[1]; i < parts.size(); ++i) {
                Point3D part = (Point3D)parts.elementAt(i);
                // The clip comes from the part's z, the image from the sprite id, so every part of
                // a frame is cut from the same image.
                ImageCache2 cell = this.cells[part.z];
                ImageSlot slot;
                if((slot = ImageCache.loadImage(this.id)) != null && slot.image != null) {
                    short offsetX = part.x;
                    int width = cell.clipWidth;
                    int height = cell.clipHeight;
                    int srcX = cell.clipX;
                    int srcY = cell.clipY;
                    // A source origin past the image edge is reset, and width or height is trimmed
                    // so the region ends at the edge: for an image 100 wide, clipX 90 and
                    // clipWidth 20 give width 10.
                    if(srcX > slot.image.getWidth()) {
                        srcX = in[1];
                    }

                    if(srcY > slot.image.getHeight()) {
                        srcY = in[1];
                    }

                    if(srcX + width > slot.image.getWidth()) {
                        width = slot.image.getWidth() - srcX;
                    }

                    if(srcY + height > slot.image.getHeight()) {
                        height = slot.image.getHeight() - srcY;
                    }

                    // part.tier chooses between two transform values from the table; the part is
                    // placed at x plus part.x and y plus part.y.
                    g.drawRegion(slot.image, srcX, srcY, width, height, part.tier == in[2]?in[5]:in[1], x + offsetX, y + part.y, in[1]);
                }
            }

        } catch (Exception e) {
            // A failure is logged with the sprite id and ends drawing of the remaining parts of
            // this frame.
            e.printStackTrace();
            System.err.println(errorPrefix + this.id);
        }
    }

    // Unpacks four chars per int from the decoded number table.
    private static void initNumbers() {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        String source = numberSource;
        // Chars are combined big-endian in groups of four, first char in the top byte: chars 0, 0,
        // 1, 2 give 258; leftover chars past a multiple of four are ignored.
        int count = source.length() / 4;
        in = new int[count];

        for(int i = 0; i < count; ++i) {
            in[i] = source.charAt(i * 4) << 24 | source.charAt(i * 4 + 1) << 16 | source.charAt(i * 4 + 2) << 8 | source.charAt(i * 4 + 3);
        }

    }

    private void setPaused(boolean paused) {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        // Only a sprite with a positive duration honours the argument; entering a pause sets
        // deadline to now plus duration, so a 500 ms duration holds the sprite for half a second.
        if(this.duration > 0) {
            this.paused = paused;
            if(this.paused) {
                this.deadline = System.currentTimeMillis() + (long)this.duration;
            }
        } else {
            this.paused = in[1] != 0;
        }
    }

    public final void advance() {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        // With no frames there is nothing to step, so advance does nothing.
        if(this.frameList.size() <= 0) {
            return;
        }

        try {
            // While paused the cursor does not move; once the deadline has passed the pause is
            // cleared, and stepping resumes on the next call.
            if(this.paused) {
                if(this.deadline - System.currentTimeMillis() < 0L) {
                    this.setPaused(in[1] != 0);
                }

                return;
            }

            // Each branch adds a step from the table to cursor and wraps it once it passes
            // frames.length; modes 0 and 1 mark the sprite finished on wrap, mode 3 pauses
            // instead, and mode 2 pauses on wrap and also marks finished at the position
            // frames.length minus the step once timeLimit has passed.
            switch(this.mode) {
                case 0:
                    this.cursor = (byte)(this.cursor + in[2]);
                    if(this.cursor > this.frames.length) {
                        this.finished = in[2] != 0;
                        this.cursor = (byte)in[1];
                    }

                    this.frameIndex = this.frames[this.cursor];
                    break;
                case 1:
                    this.cursor = (byte)(this.cursor + in[2]);
                    if(this.cursor > this.frames.length) {
                        this.cursor = (byte)in[1];
                        this.finished = in[2] != 0;
                    }

                    this.frameIndex = this.frames[this.cursor];
                    break;
                case 2:
                    this.cursor = (byte)(this.cursor + in[2]);
                    if(this.cursor == (byte)(this.frames.length - in[2])) {
                        long remaining = this.timeLimit - System.currentTimeMillis();
                        if(remaining < 0L) {
                            this.finished = in[2] != 0;
                        }
                    }

                    if(this.cursor > this.frames.length) {
                        this.cursor = (byte)in[1];
                        this.setPaused(in[2] != 0);
                    }

                    this.frameIndex = this.frames[this.cursor];
                    break;
                case 3:
                    this.cursor = (byte)(this.cursor + in[2]);
                    if(this.cursor > this.frames.length) {
                        this.cursor = (byte)in[1];
                        this.setPaused(in[2] != 0);
                    }

                    this.frameIndex = this.frames[this.cursor];
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * When not ready it attempts a load and returns the second table flag whether or not the load
     * succeeded.
     */
    private boolean isActive() {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        if(this.ready) {
            return in[2] != 0;
        } else {
            this.load();
            return in[1] != 0;
        }
    }

    // Decodes an embedded string and verifies its trailing 16-bit checksum.
    private static String decodeText(byte[] encoded) {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        // The final two bytes hold the checksum and are not part of the text.
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};

        int i;
        for(i = 0; i < length; ++i) {
            // Each byte is XORed with the low byte of i*13 and with the key byte at (i*7+3)&15,
            // then the key byte at i&15 is subtracted, all modulo 256.
            decoded[i] = (byte)((encoded[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
        }

        i = 0;

        for(int j = 0; j < length; ++j) {
            // Rolling hash h = h*31 + byte kept to 16 bits, compared with the big-endian trailing
            // pair; a mismatch or a decoding failure returns an empty string.
            i = i * 31 + (decoded[j] & 255) & '\uffff';
        }

        if(i != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255)) {
            return "";
        } else {
            try {
                return new String(decoded, 0, length, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Same clipping and placement as drawBack, applied to the frame's other part vector.
     */
    public final void drawFront(ScaledGraphics g, int x, int y) {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        try {
            if(!this.isActive() || this.paused || this.frameIndex >= this.frameList.size()) {
                return;
            }

            SynchronizedVector parts = ((Pair)this.frameList.elementAt(this.frameIndex)).frontParts;

            for(int i = in[1]; i < parts.size(); ++i) {
                Point3D part = (Point3D)parts.elementAt(i);
                ImageCache2 cell = this.cells[part.z];
                ImageSlot slot;
                if((slot = ImageCache.loadImage(this.id)) != null && slot.image != null) {
                    short offsetX = part.x;
                    int width = cell.clipWidth;
                    int height = cell.clipHeight;
                    int srcX = cell.clipX;
                    int srcY = cell.clipY;
                    if(srcX > slot.image.getWidth()) {
                        srcX = in[1];
                    }

                    if(srcY > slot.image.getHeight()) {
                        srcY = in[1];
                    }

                    if(srcX + width > slot.image.getWidth()) {
                        width = slot.image.getWidth() - srcX;
                    }

                    if(srcY + height > slot.image.getHeight()) {
                        height = slot.image.getHeight() - srcY;
                    }

                    g.drawRegion(slot.image, srcX, srcY, width, height, part.tier == in[2]?in[5]:in[1], x + offsetX, y + part.y, in[1]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(errorPrefix + this.id);
        }
    }

    /**
     * Reads, in order: a signed byte cell count; per cell one skipped byte and four unsigned bytes
     * for the clip rectangle; a short frame count; per frame a byte part count and per part two
     * shorts and three bytes; a playback list; a skipped byte; three byte-length-prefixed
     * sequences; and three slot bytes.
     */
    public final void parse(byte[] data) {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        if(data != null) {
            DataInputStream stream = null;

            try {
                // Earlier frames and cells are dropped first; any exception aborts the parse, and
                // ready is set only once all three sequences have been read.
                this.frameList.removeAllElements();
                this.cells = null;
                stream = new DataInputStream(new ByteArrayInputStream(data));
                short cellCount = (short)stream.readByte();
                this.cells = new ImageCache2[cellCount];

                for(int i = in[1]; i < cellCount; ++i) {
                    stream.readUnsignedByte();
                    this.cells[i] = new ImageCache2(stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte());
                }

                int maxOffset = in[1];
                short frameCount = stream.readShort();

                for(int f = in[1]; f < frameCount; ++f) {
                    byte partCount = stream.readByte();
                    SynchronizedVector kindZeroParts = new SynchronizedVector();
                    SynchronizedVector otherParts = new SynchronizedVector();

                    for(int p = in[1]; p < partCount; ++p) {
                        Point3D part;
                        (part = new Point3D(stream.readShort(), stream.readShort(), stream.readByte())).tier = stream.readByte();
                        part.kind = stream.readByte();
                        // Parts of kind 0 go into the first vector and all other kinds into the
                        // second.
                        if(part.kind == 0) {
                            kindZeroParts.addElement(part);
                        } else {
                            otherParts.addElement(part);
                        }

                        // Tracks the largest absolute y over every part of every frame; it becomes
                        // maxDepth.
                        if(maxOffset < TrigLookup.absInt(part.y)) {
                            maxOffset = TrigLookup.absInt(part.y);
                        }
                    }

                    this.frameList.addElement(new Pair(kindZeroParts, otherParts));
                }

                // baseWidth is taken from one cell chosen by a table entry, so the file must hold
                // at least that many cells.
                this.baseWidth = this.cells[in[1]].clipWidth;
                this.maxDepth = (short)maxOffset;
                short count = (short)stream.readUnsignedByte();
                this.frames = new byte[count];

                int k;
                for(k = in[1]; k < count; ++k) {
                    // Each playback entry is stored in the file as a short but kept only as its
                    // low byte.
                    this.frames[k] = (byte)stream.readShort();
                }

                stream.readByte();
                count = stream.readByte();
                this.sequences[in[1]] = new byte[count];

                for(k = in[1]; k < count; ++k) {
                    this.sequences[in[1]][k] = stream.readByte();
                }

                count = stream.readByte();
                this.sequences[in[2]] = new byte[count];

                for(k = in[1]; k < count; ++k) {
                    this.sequences[in[2]][k] = stream.readByte();
                }

                count = stream.readByte();
                this.sequences[in[3]] = new byte[count];

                for(k = in[1]; k < count; ++k) {
                    this.sequences[in[3]][k] = stream.readByte();
                }

                this.ready = in[2] != 0;

                try {
                    // Defaults derived from the sequence lengths; the three slot bytes read next
                    // overwrite them, with the fourth slot copying the third. The inner try keeps
                    // a missing sequence from aborting the parse.
                    this.slots[in[1]] = (byte)(this.sequences[in[1]].length - in[4]);
                    this.slots[in[2]] = (byte)(this.sequences[in[2]].length - in[4]);
                    this.slots[in[5]] = (byte)(this.sequences[in[3]].length - in[4]);
                    this.slots[in[3]] = (byte)(this.sequences[in[3]].length - in[4]);
                } catch (Exception ignored) {
                }

                this.slots[in[1]] = stream.readByte();
                this.slots[in[2]] = stream.readByte();
                this.slots[in[5]] = stream.readByte();
                this.slots[in[3]] = this.slots[in[5]];
            } catch (Exception e) {
                return;
            } finally {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }

            }

        }
    }

    private void load() {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        try {
            SpriteData entry;
            // Cached entries are keyed by the id as a decimal string.
            if((entry = (SpriteData)ImageCache.dataEntries.get((new StringBuilder()).append(this.id).toString())) == null) {
                DataInputStream stream;
                // With neither a cached entry nor a bundled resource, ImageCache.getData is asked
                // for the data and the sprite stays not ready.
                if((stream = TrigLookup.openResource(pathPrefix + this.id)) == null) {
                    ImageCache.getData(this.id);
                    return;
                }

                byte[] data = new byte[(short)stream.available()];
                stream.read(data, in[1], data.length);
                this.parse(data);
                return;
            }

            System.currentTimeMillis();
            // A cached entry is adopted only when its compressed flag is set; its objects are
            // shared by reference rather than copied.
            if(entry == null || !entry.compressed) {
                return;
            }

            this.frameList = entry.meta;
            this.cells = entry.layers;
            this.baseWidth = entry.offsetX;
            this.maxDepth = entry.offsetY;
            this.frames = entry.pixels;
            this.slots = entry.data;
            this.sequences = entry.chunks;
            this.ready = entry.compressed;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure also falls back to requesting the data through ImageCache.getData.
            ImageCache.getData(this.id);
        }
    }

    static {
        // initStrings must run first, because initNumbers reads numberSource.
        initStrings();
        initNumbers();
    }

    private static void initStrings() {
        if(opaqueValue != opaqueValue) {
            opaqueValue = opaqueValue;
        }

        pathPrefix = decodeText(new byte[]{});
        errorPrefix = decodeText(new byte[]{});
        numberSource = decodeText(new byte[]{});
    }
}
