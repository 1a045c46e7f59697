/*
 * Plays animated effects whose layout and image arrive over the network and are cached per entry
 * id. spawn adds an Effect to the inherited active list, and each update looks up that id in
 * entryCache and frameCache. When data is missing, update asks the Client for it, with retry
 * delays. Once both parts exist, update advances the frame and removes the effect when its time or
 * loop count runs out. loadEntry and storeFrames fill the caches from received bytes, pruneEntries
 * and pruneFrames drop idle items, and draw renders the current frame, mirrored by direction.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class Effect extends Actor {
    private static int[] constants;
    /**
     * Per-id slot holding the Scene last read from entryCache; indexed by entryId, so ids must be
     * below constants[1].
     */
    private static Scene[] entryArray;
    private static SyncHashtable frameCache;
    /**
     * Scenes keyed by the id as a decimal string; a Scene with null indices is a placeholder
     * awaiting layout data.
     */
    private static SyncHashtable entryCache;
    private static String cachePrefix;
    private static String errorPrefix;
    private static String constantString;
    private short entryId;
    private int frame;
    private CachedImage2 frames;
    private static int opaqueGuard;
    private int x;
    private int y;
    /**
     * Absolute time in ms when a timed effect ends, or -1 when the effect ends by loop count
     * instead.
     */
    private long expireTime = 0L;
    private int direction;
    private byte loops = (byte)constants[0];
    private boolean looping;

    static {
        initStrings();
        initConstants();
        initCaches();
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        cachePrefix = decodeString(new byte[]{});
        errorPrefix = decodeString(new byte[]{});
        constantString = decodeString(new byte[]{});
    }

    // Unpacks four chars per int into the constant table.
    private static void initConstants() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        String str = constantString;
        int length = str.length() / 4;
        constants = new int[length];

        for (int i = 0; i < length; ++i) {
            constants[i] = str.charAt(i * 4) << 24 | str.charAt(i * 4 + 1) << 16 | str.charAt(i * 4 + 2) << 8 | str.charAt(i * 4 + 3);
        }

    }

    public static void initCaches() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        entryArray = new Scene[constants[1]];
        frameCache = new SyncHashtable();
        entryCache = new SyncHashtable();
    }

    public static void spawn(short entryId, int x, int y, byte loops, short duration, int direction) {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        Effect effect = new Effect();
        effect.entryId = entryId;
        effect.x = x;
        effect.y = y;
        effect.loops = loops;
        // A negative loop count chooses the looping flag from constants[2], any other count from
        // constants[0].
        if (effect.loops < 0) {
            effect.looping = constants[2] != 0;
        } else {
            effect.looping = constants[0] != 0;
        }

        // A zero or negative duration sets expireTime to -1, so update uses the loop count rather
        // than a deadline.
        if (duration > 0) {
            // duration * constants[3] is computed in int before being added to the long current
            // time.
            effect.expireTime = System.currentTimeMillis() + duration * constants[3];
        } else {
            effect.expireTime = -1L;
        }

        effect.direction = direction;
        active.addElement(effect);
    }

    public static void pruneEntries() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;

        try {
            Enumeration enumeration = entryCache.keys();

            while (enumeration.hasMoreElements()) {
                String key = (String)enumeration.nextElement();
                Scene scene = (Scene)entryCache.get(key);
                // Scenes whose lastUpdate is more than 600000 ms old are removed; any exception
                // during the walk ends pruning silently.
                if (System.currentTimeMillis() - scene.lastUpdate > 600000L) {
                    entryCache.remove(key);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public final void update() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;

        try {
            // Re-reads the slot from entryCache on every call, so a Scene that loadEntry replaced
            // is picked up on the next update.
            entryArray[entryId] = (Scene)entryCache.get(String.valueOf(entryId));
            // First sight of this id: store an empty placeholder, stamp the request time and ask
            // the Client for the layout.
            if (entryArray[entryId] == null) {
                entryArray[entryId] = new Scene();
                entryCache.put(String.valueOf(entryId), entryArray[entryId]);
                this.currentEntry().startTime = System.currentTimeMillis();
                Client.getInstance().requestEffectData((byte)constants[2], entryId);
            } else if (this.currentEntry().indices == null && System.currentTimeMillis() - this.currentEntry().startTime > 3000L) {
                this.currentEntry().startTime = System.currentTimeMillis();
                Client.getInstance().requestEffectData((byte)constants[2], entryId);
            }

            // The image is fetched only after the layout exists; a new holder first loads the
            // record stored under cachePrefix + id and asks the Client only if that yields null.
            if (this.currentEntry().indices != null) {
                this.frames = (CachedImage2)frameCache.get(String.valueOf(entryId));
                if (this.frames == null) {
                    this.frames = new CachedImage2();
                    frameCache.put(String.valueOf(entryId), this.frames);
                    this.frames.image = ImageFactory.createImage(StringTable2.loadRecord(cachePrefix + entryId));
                    if (this.frames.image == null) {
                        this.frames.lastAccessTime = System.currentTimeMillis();
                        Client.getInstance().requestEffectData((byte)constants[0], entryId);
                    }
                } else if (this.frames.image == null && System.currentTimeMillis() - this.frames.lastAccessTime > 6000L) {
                    this.frames.lastAccessTime = System.currentTimeMillis();
                    Client.getInstance().requestEffectData((byte)constants[0], entryId);
                }
            }

            // The frame advances by constants[2] only when the image and layout are both present.
            if (this.frames != null && this.frames.image != null && this.currentEntry().indices != null) {
                this.frame += constants[2];
                if (this.frame >= this.currentEntry().indices.length) {
                    // At the end of indices, a timed effect restarts until its deadline passes, a
                    // counted one loses a loop and is removed at zero or below, and a looping one
                    // restarts.
                    if (this.expireTime != -1L) {
                        if (this.expireTime - System.currentTimeMillis() <= 0L) {
                            active.removeElement(this);
                        } else {
                            this.frame = constants[0];
                        }
                    } else if (!this.looping) {
                        this.loops = (byte)(this.loops - constants[2]);
                        if (this.loops <= 0) {
                            active.removeElement(this);
                        } else {
                            this.frame = constants[0];
                        }
                    } else {
                        this.frame = constants[0];
                    }
                }

                // Stamping loadTime keeps this image out of pruneFrames while any effect with this
                // id is still animating.
                this.frames.loadTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            System.out.println(errorPrefix + e.toString());
        }

    }

    /**
     * Reads the shared slot by id, so all Effects with the same id see one Scene.
     */
    private Scene currentEntry() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        return entryArray[this.entryId];
    }

    // Returns an empty string when the trailing checksum does not match.
    private static String decodeString(byte[] bytes) {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        int length = bytes.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};

        int checksum;
        for (checksum = 0; checksum < length; ++checksum) {
            decoded[checksum] = (byte)((bytes[checksum] & 255 ^ checksum * 13 & 255 ^ key[checksum * 7 + 3 & 15] & 255) - (key[checksum & 15] & 255) & 255);
        }

        checksum = 0;

        for (int i = 0; i < length; ++i) {
            checksum = checksum * 31 + (decoded[i] & 255) & '\uffff';
        }

        if (checksum != ((bytes[length] & 255) << 8 | bytes[length + 1] & 255)) {
            return "";
        } else {
            try {
                return new String(decoded, 0, length, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
    }

    @Override
    public final void draw(ScaledGraphics g) {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        if (this.frames != null && this.frames.image != null && this.currentEntry().indices != null) {
            // The layer chosen by indices[frame] lists parts; each part's data byte selects a
            // rectangle in scene.segments, drawn at the effect position plus the part offset.
            FrameData frameData = this.currentEntry().layers[this.currentEntry().indices[this.frame]];

            for (int i = constants[0]; i < frameData.xOffsets.length; ++i) {
                Scene scene = this.currentEntry();
                byte segmentIndex = frameData.data[i];
                Bounds bounds = scene.segments[segmentIndex];
                // With a positive direction, offsets are added; otherwise x offsets are
                // subtracted, which mirrors placement around x, and constants[4] and constants[5]
                // are passed instead.
                if (this.direction > 0) {
                    g.drawRegion(this.frames.image, bounds.bottom, bounds.right, bounds.left, bounds.top, constants[0], this.x + frameData.xOffsets[i], this.y + frameData.yOffsets[i] - constants[2], constants[1]);
                } else {
                    g.drawRegion(this.frames.image, bounds.bottom, bounds.right, bounds.left, bounds.top, constants[4], this.x - frameData.xOffsets[i], this.y + frameData.yOffsets[i] - constants[2], constants[5]);
                }
            }
        }

    }

    public static void pruneFrames() {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;

        try {
            Enumeration enumeration = frameCache.keys();

            while (enumeration.hasMoreElements()) {
                String key = (String)enumeration.nextElement();
                CachedImage2 cached = (CachedImage2)frameCache.get(key);
                // Images whose loadTime is more than 60000 ms old are removed; a later update
                // recreates the holder and reloads from the record store.
                if (System.currentTimeMillis() - cached.loadTime > 60000L) {
                    frameCache.remove(key);
                }
            }
        } catch (Exception e) {
        }

    }

    public static void storeFrames(byte entry, byte[] data) {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        CachedImage2 cachedImage;
        // The holder is created here if absent, so an image that arrives before any update is
        // still kept.
        if ((cachedImage = (CachedImage2)frameCache.get(String.valueOf(entry))) == null) {
            cachedImage = new CachedImage2();
            frameCache.put(String.valueOf(entry), cachedImage);
        }

        cachedImage.image = ImageFactory.createImage(data);
        // The raw bytes are saved for later loads except when GameMidlet.mode equals constants[2].
        if (GameMidlet.mode != constants[2]) {
            StringTable2.saveRecord(cachePrefix.concat(String.valueOf(entry)), data);
        }

    }

    /**
     * Reads a signed byte segment count, then a skipped byte and four unsigned bytes per segment;
     * a short layer count, each layer holding a byte part count and, per part, x short, y short
     * and segment byte; then a short count of frame indices. A truncated stream or negative count
     * throws, and the method returns null.
     */
    private static Scene parseEntry(byte[] data) {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;

        try {
            Scene scene = new Scene();
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            scene.segments = new Bounds[input.readByte()];

            for (int i = constants[0]; i < scene.segments.length; ++i) {
                scene.segments[i] = new Bounds();
                input.readByte();
                scene.segments[i].bottom = input.readUnsignedByte();
                scene.segments[i].right = input.readUnsignedByte();
                scene.segments[i].left = input.readUnsignedByte();
                scene.segments[i].top = input.readUnsignedByte();
            }

            scene.layers = new FrameData[input.readShort()];

            for (int j = constants[0]; j < scene.layers.length; ++j) {
                scene.layers[j] = new FrameData();
                short count = input.readByte();
                scene.layers[j].xOffsets = new short[count];
                scene.layers[j].yOffsets = new short[count];
                scene.layers[j].data = new byte[count];

                for (int k = constants[0]; k < count; ++k) {
                    scene.layers[j].xOffsets[k] = input.readShort();
                    scene.layers[j].yOffsets[k] = input.readShort();
                    scene.layers[j].data[k] = input.readByte();
                }
            }

            short indexCount = input.readShort();
            scene.indices = new short[indexCount];

            for (int l = constants[0]; l < indexCount; ++l) {
                scene.indices[l] = input.readShort();
            }

            return scene;
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadEntry(short entryId, byte[] data) {
        if (opaqueGuard != opaqueGuard) opaqueGuard = opaqueGuard;
        Scene cached = (Scene)entryCache.get(String.valueOf(entryId));
        // Parses only when no complete layout is cached; if parsing fails, the placeholder stays
        // and update keeps re-requesting.
        if (cached == null || cached.indices == null) {
            new Scene();
            Scene entry = parseEntry(data);
            if (entry != null) {
                entryCache.put(String.valueOf(entryId), entry);
            }
        }

    }
}
