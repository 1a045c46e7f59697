/*
 * Plays animated sprite effects whose frame layout and image arrive on demand and are cached per
 * effect id. spawn registers an effect in the shared activeEffects pool. Each update pulls the
 * id's LevelData from dataCache, or requests it with a packet and retries after three seconds, and
 * once tile codes exist loads or requests the image, retrying after six seconds. storeFrameData
 * and storeImage fill the caches when replies arrive. Frames then advance until expiry or lifetime
 * ends remove the effect, while the purge methods evict cache entries left unused for too long.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class SpriteEffect extends EffectBase {
    /**
     * Position in the current data's tileCodes; update advances it and render reads it.
     */
    private int frameIndex;
    /**
     * Remaining plays for an untimed, non-looping effect, reduced each time the sequence ends.
     */
    private byte lifetime;
    private int posX;
    private int posY;
    private boolean looping;
    /**
     * Wall-clock millis after which a timed effect is removed, or -1 when spawned without a
     * positive duration.
     */
    private long expireTime;
    private short effectId;
    /**
     * Positive values draw parts at posX plus their offsets; zero or negative values mirror them
     * about posX.
     */
    private int direction;
    private ImageEntry image;


    private static int guard;
    private static SyncHashtable imageCache;
    private static SyncHashtable dataCache;
    /**
     * Indexed by effectId and shared by every effect of that id; currentData returns the slot for
     * this effect.
     */
    private static LevelData[] frameData;
    private static int[] constants;
    private static String cacheKeyPrefix;
    private static String logPrefix;
    private static String constantData;


    static {
        // Strings come first, then constants, then caches, because initCaches sizes frameData from
        // constants[1].
        initStrings();
        initConstants();
        initCaches();
    }

    private static void initStrings() {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        cacheKeyPrefix = decodeText(new byte[]{});
        logPrefix = decodeText(new byte[]{});
        constantData = decodeText(new byte[]{});
    }

    private static void initConstants() {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        String raw = constantData;
        int count = raw.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; ++i) {
            constants[i] = raw.charAt(i * 4) << 24 | raw.charAt(i * 4 + 1) << 16 | raw.charAt(i * 4 + 2) << 8 | raw.charAt(i * 4 + 3);
        }
    }

    public SpriteEffect() {
        this.lifetime = (byte) constants[0];
        this.expireTime = 0L;
    }

    public static void initCaches() {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        frameData = new LevelData[constants[1]];
        imageCache = new SyncHashtable();
        dataCache = new SyncHashtable();
    }

    /**
     * A negative lifetime takes its looping flag from constants[2] and any other value takes it
     * from constants[0]; a positive duration makes the effect timed.
     */
    public static void spawn(short effectId, int posX, int posY,
                             byte lifetime, short duration, int direction) {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        SpriteEffect effect = new SpriteEffect();
        effect.effectId = effectId;
        effect.posX = posX;
        effect.posY = posY;
        effect.lifetime = lifetime;
        if (effect.lifetime < 0) {
            effect.looping = constants[2] != 0;
        } else {
            effect.looping = constants[0] != 0;
        }
        if (duration > 0) {
            // For example, a duration of 5 gives now plus 5 * constants[3] millis.
            effect.expireTime = System.currentTimeMillis() + duration * constants[3];
        } else {
            effect.expireTime = -1L;
        }
        effect.direction = direction;
        EffectBase.activeEffects.addElement(effect);
    }

    public static void purgeStaleData() {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        try {
            Enumeration e = dataCache.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                LevelData data = (LevelData) dataCache.get(key);
                // Drops layout data whose startTime is over 600000 ms (ten minutes) old; any
                // exception, such as a null entry, just ends the pass.
                if (System.currentTimeMillis() - data.startTime > 600000L) {
                    dataCache.remove(key);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void update() {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        try {
            // Reloaded from the cache on each update, so a placeholder replaced by storeFrameData
            // is picked up on the next tick.
            frameData[effectId] = (LevelData) dataCache.get(String.valueOf(effectId));
            // No entry yet: cache an empty placeholder, stamp the request time and ask for the
            // layout.
            if (frameData[effectId] == null) {
                frameData[effectId] = new LevelData();
                dataCache.put(String.valueOf(effectId), frameData[effectId]);
                this.currentData().elapsedTime = System.currentTimeMillis();
                OutgoingPackets.getInstance().sendByteShortPair((byte) constants[2], effectId);
            } else if (this.currentData().tileCodes == null && System.currentTimeMillis() - this.currentData().elapsedTime > 3000L) {
                this.currentData().elapsedTime = System.currentTimeMillis();
                OutgoingPackets.getInstance().sendByteShortPair((byte) constants[2], effectId);
            }
            if (this.currentData().tileCodes != null) {
                this.image = (ImageEntry) imageCache.get(String.valueOf(effectId));
                if (this.image == null) {
                    this.image = new ImageEntry();
                    imageCache.put(String.valueOf(effectId), this.image);
                    // Tries the locally saved copy under cacheKeyPrefix plus the id before asking
                    // for the image.
                    this.image.image = ImageDecoder.decode(StringTable5.loadRecord(new StringBuilder(cacheKeyPrefix).append(effectId).toString()));
                    if (this.image.image == null) {
                        this.image.lastAccessTime = System.currentTimeMillis();
                        OutgoingPackets.getInstance().sendByteShortPair((byte) constants[0], effectId);
                    }
                } else if (this.image.image == null && System.currentTimeMillis() - this.image.lastAccessTime > 6000L) {
                    this.image.lastAccessTime = System.currentTimeMillis();
                    OutgoingPackets.getInstance().sendByteShortPair((byte) constants[0], effectId);
                }
            }
            if (this.image != null && this.image.image != null && this.currentData().tileCodes != null) {
                // Advances only when both image and layout are ready, so render and the frame
                // index stay in step.
                this.frameIndex += constants[2];
                if (this.frameIndex >= this.currentData().tileCodes.length) {
                    // A timed effect restarts its sequence until expireTime passes, then it leaves
                    // the pool.
                    if (this.expireTime != -1L) {
                        if (this.expireTime - System.currentTimeMillis() <= 0L) {
                            EffectBase.activeEffects.removeElement(this);
                        } else {
                            this.frameIndex = constants[0];
                        }
                    } else if (!this.looping) {
                        this.lifetime -= constants[2];
                        if (this.lifetime <= 0) {
                            EffectBase.activeEffects.removeElement(this);
                        } else {
                            this.frameIndex = constants[0];
                        }
                    } else {
                        this.frameIndex = constants[0];
                    }
                }
                // Refreshing createdTime keeps an image in use from being evicted by
                // purgeStaleImages.
                this.image.createdTime = System.currentTimeMillis();
            }
        } catch (Exception ex) {
            // Any failure, including an effectId outside frameData, is logged with logPrefix and
            // the effect stays in the pool.
            System.out.println(new StringBuilder(logPrefix).append(ex.toString()).toString());
        }
    }

    private LevelData currentData() {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        return frameData[effectId];
    }

    /**
     * Strips the trailing two checksum bytes and returns an empty string when the base-31 hash of
     * the decoded bytes does not match them.
     */
    private static String decodeText(byte[] encoded) {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        int len = encoded.length - 2;
        byte[] buf = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; ++i) {
            buf[i] = (byte) (((encoded[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[((i * 7) + 3) & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        int hash = 0;
        for (int i = 0; i < len; ++i) {
            hash = (hash * 31 + (buf[i] & 0xFF)) & 0xFFFF;
        }
        int checksum = ((encoded[len] & 0xFF) << 8) | (encoded[len + 1] & 0xFF);
        if (hash != checksum) return "";
        try {
            return new String(buf, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @param g the graphics
     */
    @Override
    public final void render(ScaledGraphics g) {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        // Draws nothing until the image and tile codes have both arrived.
        if (this.image == null || this.image.image == null || this.currentData().tileCodes == null) return;
        // tileCodes maps the frame position to an AnimFrame, whose parts each point through
        // indices into the bounds table.
        AnimFrame frame = this.currentData().entities[this.currentData().tileCodes[this.frameIndex]];
        for (int i = constants[0]; i < frame.offsetsX.length; ++i) {
            final LevelData data = this.currentData();
            final byte index = frame.indices[i];
            final Bounds bounds = data.bounds[index];
            // Mirrored drawing subtracts the x offset and uses constants[4] and constants[5] in
            // place of constants[0] and constants[1].
            if (this.direction > 0) {
                g.drawRegion(this.image.image,
                        bounds.height, bounds.top, bounds.left, bounds.width,
                        constants[0],
                        this.posX + frame.offsetsX[i],
                        this.posY + frame.offsetsY[i] - constants[2],
                        constants[1]);
            } else {
                g.drawRegion(this.image.image,
                        bounds.height, bounds.top, bounds.left, bounds.width,
                        constants[4],
                        this.posX - frame.offsetsX[i],
                        this.posY + frame.offsetsY[i] - constants[2],
                        constants[5]);
            }
        }
    }

    public static void purgeStaleImages() {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        try {
            Enumeration e = imageCache.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                ImageEntry entry = (ImageEntry) imageCache.get(key);
                // Evicts images not drawn-updated for over 60000 ms; a later update simply reloads
                // or re-requests them.
                if (System.currentTimeMillis() - entry.createdTime > 60000L) {
                    imageCache.remove(key);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keys are decimal strings, so byte id 5 matches the short effectId 5 looked up in update.
     */
    public static void storeImage(byte id, byte[] imageData) {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        ImageEntry entry = (ImageEntry) imageCache.get(String.valueOf(id));
        if (entry == null) {
            entry = new ImageEntry();
            imageCache.put(String.valueOf(id), entry);
        }
        entry.image = ImageDecoder.decode(imageData);
        // Saves the raw bytes under cacheKeyPrefix plus the id unless storageMode equals
        // constants[2], so later loads can skip the request.
        if (GameMidlet.storageMode != constants[2]) {
            StringTable5.saveRecord(cacheKeyPrefix.concat(String.valueOf(id)), imageData);
        }
    }

    /**
     * Layout format: a byte count of bounds records, a short count of frames each with a byte part
     * count and per-part x, y shorts and a bounds index byte, then a short count of tile code
     * shorts.
     */
    private static LevelData parseFrameData(byte[] rawData) {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        try {
            LevelData data = new LevelData();
            ByteArrayInputStream bais = new ByteArrayInputStream(rawData);
            DataInputStream dis = new DataInputStream(bais);
            data.bounds = new Bounds[dis.readByte()];
            for (int i = constants[0]; i < data.bounds.length; ++i) {
                data.bounds[i] = new Bounds();
                // Each bounds record starts with one unused byte before its four unsigned values.
                dis.readByte();
                data.bounds[i].height = dis.readUnsignedByte();
                data.bounds[i].top = dis.readUnsignedByte();
                data.bounds[i].left = dis.readUnsignedByte();
                data.bounds[i].width = dis.readUnsignedByte();
            }
            data.entities = new AnimFrame[dis.readShort()];
            for (int i = constants[0]; i < data.entities.length; ++i) {
                data.entities[i] = new AnimFrame();
                short part = dis.readByte();
                data.entities[i].offsetsX = new short[part];
                data.entities[i].offsetsY = new short[part];
                data.entities[i].indices = new byte[part];
                for (int j = constants[0]; j < part; ++j) {
                    data.entities[i].offsetsX[j] = dis.readShort();
                    data.entities[i].offsetsY[j] = dis.readShort();
                    data.entities[i].indices[j] = dis.readByte();
                }
            }
            data.tileCodes = new short[dis.readShort()];
            for (int i = constants[0]; i < data.tileCodes.length; ++i) {
                data.tileCodes[i] = dis.readShort();
            }
            return data;
        } catch (Exception ex) {
            return null;
        }
    }

    public static void storeFrameData(short id, byte[] rawData) {
        if (guard != guard) {
            int guard = SpriteEffect.guard;
        }
        LevelData existing = (LevelData) dataCache.get(String.valueOf(id));
        // Only a missing entry or a placeholder is replaced, so complete layouts are never
        // overwritten.
        if (existing == null || existing.tileCodes == null) {
            new LevelData();
            final LevelData parsed = parseFrameData(rawData);
            if (parsed != null) {
                // A failed parse leaves the placeholder in place, so update keeps re-requesting
                // every three seconds.
                dataCache.put(String.valueOf(id), parsed);
            }
        }
    }
}
