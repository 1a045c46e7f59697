/*
 * Draws sprites by numeric id, either as a region of one of several sheet images described by a
 * loaded frame table, or as a whole image kept in a keyed cache. Class initialization decodes the
 * path strings, unpacks the integer constants that index every array here, and creates the cache.
 * initialize() then reads the frame table and loadImages() loads the sheets, and both must run
 * before drawSprite or isReady, which read frameTable and images first. On a cache miss the record
 * store is tried first; otherwise Client is asked for the image, and its bytes come back through
 * storeImageData. evictStale drops entries whose loadTime is over three minutes old, and
 * drawSprite refreshes that time on every call.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class SpriteManager {
    public short srcX;
    public short srcH;
    public short srcW;
    public short regionHeight;

    /**
     * Each argument is narrowed to short, so values outside -32768..32767 wrap; 40000 becomes
     * -25536.
     */
    public SpriteManager(int x, int y, int width, int height) {
        srcX = (short) x;
        srcH = (short) y;
        srcW = (short) width;
        regionHeight = (short) height;
    }

    /**
     * One row per table sprite id, constants[0] columns wide. Column constants[1] holds the sheet
     * index, and columns constants[2] to constants[5] hold the source x, y, width and height
     * passed to drawRegion.
     */
    public static int[][] frameTable;
    /**
     * Keyed by the sprite id as a decimal string; holds CachedImage2 entries for ids not served by
     * frameTable.
     */
    private static SyncHashtable cache;
    /**
     * Sheet images indexed by frameTable's sheet column; null from releaseImages until the next
     * loadImages completes.
     */
    private static Image[] images;
    /**
     * Filled by initConstants from constantsString; every array index and several flags in this
     * class are read from it.
     */
    private static int[] constants;
    private static String constantsString;
    private static String imagePathA;
    private static String imagePathB;
    private static String imagePathC;
    private static String imagePathD;
    private static String imagePathE;
    private static String frameTablePath;
    private static int opaqueGuard;

    public static void loadImages() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        // The old array is dropped and a collection requested before decoding, so the previous
        // sheets can be reclaimed before the new ones take memory.
        images = null;
        System.gc();
        Image[] loaded = new Image[constants[0]];
        loaded[constants[1]] = GameScreen2.loadImage(imagePathA);
        loaded[constants[2]] = GameScreen2.loadImage(imagePathB);
        loaded[constants[3]] = GameScreen2.loadImage(imagePathC);
        loaded[constants[4]] = GameScreen2.loadImage(imagePathD);
        loaded[constants[5]] = GameScreen2.loadImage(imagePathE);
        // images stays null until all five sheets have been loaded into the new array.
        images = loaded;

        int[] pixels = new int[constants[2]];
        pixels[constants[1]] = constants[6];
        Image.createRGBImage(pixels, constants[2], constants[2], constants[2] != 0);
    }

    public static void drawSprite(ScaledGraphics g, int imageId, int x, int y, int transform, int anchor) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        // An id counts as a table sprite only if it has a frameTable row, its x and width columns
        // are each below the sheet width, and its y and height columns are each below the sheet
        // height. Because && short-circuits, ids past the table never touch images and fall
        // through to the cache.
        boolean predefined = imageId < frameTable.length
                && frameTable[imageId][constants[2]] < images[frameTable[imageId][constants[1]]].getWidth()
                && frameTable[imageId][constants[4]] < images[frameTable[imageId][constants[1]]].getWidth()
                && frameTable[imageId][constants[3]] < images[frameTable[imageId][constants[1]]].getHeight()
                && frameTable[imageId][constants[5]] < images[frameTable[imageId][constants[1]]].getHeight();

        if (predefined) {
            g.drawRegion(
                    images[frameTable[imageId][constants[1]]],
                    frameTable[imageId][constants[2]],
                    frameTable[imageId][constants[3]],
                    frameTable[imageId][constants[4]],
                    frameTable[imageId][constants[5]],
                    transform, x, y, anchor);
            return;
        }

        CachedImage2 c = (CachedImage2) cache.get(String.valueOf(imageId));

        // On the first request for a non-table id an entry is cached at once, even while empty, so
        // later calls do not decode again. The record store is tried, and when it yields no image
        // a download is requested and its time recorded.
        if (c == null) {
            c = new CachedImage2();
            cache.put(String.valueOf(imageId), c);
            Image decoded = ImageFactory.createImage(StringTable2.loadRecord(String.valueOf(imageId)));
            c.image = decoded;
            if (decoded == null) {
                c.lastAccessTime = System.currentTimeMillis();
                Client.getInstance().requestSpriteImage(imageId);
            }
        } else if (c.image == null && (System.currentTimeMillis() - c.lastAccessTime) > 60000L) {
            // An empty entry is requested again only more than 60000 ms after the last request; a
            // request at t=0 is not repeated at t=59000 but is at t=60001.
            c.lastAccessTime = System.currentTimeMillis();
            Client.getInstance().requestSpriteImage(imageId);
        }

        // The whole cached image is drawn from source origin (constants[1], constants[1]).
        // loadTime is refreshed even for an empty entry, which keeps evictStale from dropping an
        // id that is still being drawn.
        if (c != null) {
            if (c.image != null) {
                g.drawRegion(
                        c.image,
                        constants[1],
                        constants[1],
                        c.image.getWidth(),
                        c.image.getHeight(),
                        transform, x, y, anchor);
            }
            c.loadTime = System.currentTimeMillis();
        }
    }

    private static void initConstants() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        String raw = constantsString;
        // Every four chars make one int, high char first: chars 0, 0, 1, 2 give (1 << 8) | 2 =
        // 258. A trailing group of fewer than four chars is ignored, and a char above 0xFF would
        // overlap its neighbour's bits.
        int count = raw.length() / 4;
        constants = new int[count];

        for (int i = 0; i < count; i++) {
            constants[i] = (raw.charAt(i * 4) << 24)
                    | (raw.charAt(i * 4 + 1) << 16)
                    | (raw.charAt(i * 4 + 2) << 8)
                    | raw.charAt(i * 4 + 3);
        }
    }

    /**
     * Uses the same lookup, record-store load and timed download request as drawSprite but never
     * refreshes loadTime. The table and filled-cache cases return constants[2] != 0, and empty
     * entries return constants[1] != 0.
     */
    public static boolean isReady(int imageId) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        boolean predefined = imageId < frameTable.length
                && frameTable[imageId][constants[2]] < images[frameTable[imageId][constants[1]]].getWidth()
                && frameTable[imageId][constants[4]] < images[frameTable[imageId][constants[1]]].getWidth()
                && frameTable[imageId][constants[3]] < images[frameTable[imageId][constants[1]]].getHeight()
                && frameTable[imageId][constants[5]] < images[frameTable[imageId][constants[1]]].getHeight();

        if (predefined) {
            return constants[2] != 0;
        }

        CachedImage2 c = (CachedImage2) cache.get(String.valueOf(imageId));

        if (c == null) {
            c = new CachedImage2();
            cache.put(String.valueOf(imageId), c);
            Image decoded = ImageFactory.createImage(StringTable2.loadRecord(String.valueOf(imageId)));
            c.image = decoded;
            if (decoded == null) {
                c.lastAccessTime = System.currentTimeMillis();
                Client.getInstance().requestSpriteImage(imageId);
            }
            // A fresh entry reports whether the record store supplied a decodable image.
            return decoded != null;
        }

        if (c.image != null) {
            return constants[2] != 0;
        }

        if (c.image == null && (System.currentTimeMillis() - c.lastAccessTime) > 60000L) {
            c.lastAccessTime = System.currentTimeMillis();
            Client.getInstance().requestSpriteImage(imageId);
            return constants[1] != 0;
        }

        return constants[1] != 0;
    }

    public static void releaseImages() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        // Until loadImages runs again, drawSprite and isReady cannot serve table ids, since their
        // check reads images.
        images = null;
        System.gc();
    }

    public static void storeImageData(int imageId, byte[] data) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        CachedImage2 c = (CachedImage2) cache.get(String.valueOf(imageId));

        // An entry is created when none exists, so data for an id never drawn is still cached; an
        // existing entry's image is replaced.
        if (c == null) {
            c = new CachedImage2();
            cache.put(String.valueOf(imageId), c);
        }

        c.image = ImageFactory.createImage(data);

        // The bytes are also stored under the id's decimal string, where a later cache miss finds
        // them through loadRecord, except when GameMidlet.mode equals constants[2].
        if (GameMidlet.mode != constants[2]) {
            StringTable2.saveRecord(String.valueOf(imageId), data);
        }
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        // Must run before initConstants and loadFrameTable, which read constantsString and
        // frameTablePath.
        imagePathA = decodeString(new byte[]{});
        imagePathB = decodeString(new byte[]{});
        imagePathC = decodeString(new byte[]{});
        imagePathD = decodeString(new byte[]{});
        imagePathE = decodeString(new byte[]{});
        frameTablePath = decodeString(new byte[]{});
        constantsString = decodeString(new byte[]{});
    }

    public static void evictStale() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        // Any exception ends the scan quietly; entries not yet visited stay until the next call.
        try {
            Enumeration keys = cache.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                CachedImage2 c = (CachedImage2) cache.get(key);

                // Removes entries whose loadTime is more than 180000 ms old: one drawn at t=0
                // survives a scan at t=180000 and is removed at t=180001.
                if (System.currentTimeMillis() - c.loadTime > 180000L) {
                    cache.remove(key);
                }
            }
        } catch (Exception e) {
            // Errors during eviction are ignored
        }
    }

    public static int getFrameBottom(int imageId) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        // Returns the column passed to drawRegion as the region height, so imageId must have a
        // frameTable row.
        return frameTable[imageId][constants[5]];
    }

    public static void initCache() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        // A new cache discards every entry, including those still waiting for a download.
        cache = new SyncHashtable();
    }

    private static String decodeString(byte[] encoded) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        // The last two input bytes carry a big-endian 16-bit checksum. Each payload byte is XORed
        // with (i*13)&0xFF and with the key byte at (i*7+3)&0x0F, then the key byte at i&0x0F is
        // subtracted modulo 256.
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[0];

        for (int i = 0; i < length; i++) {
            int a = encoded[i] & 0xFF;
            int b = (i * 13) & 0xFF;
            int s = key[(i * 7 + 3) & 0x0F] & 0xFF;
            int t = key[i & 0x0F] & 0xFF;
            decoded[i] = (byte) (((a ^ b ^ s) - t) & 0xFF);
        }

        int checksum = 0;
        for (int k = 0; k < length; k++) {
            // Rolling hash kept to 16 bits: decoded bytes 1 and 2 give 1, then 1*31+2 = 33, which
            // matches trailer bytes 0x00, 0x21.
            checksum = checksum * 31 + (decoded[k] & 0xFF);
            checksum &= 0xFFFF;
        }

        int expected = ((encoded[length] & 0xFF) << 8) | (encoded[length + 1] & 0xFF);

        // A mismatch, like a UTF-8 error, returns "" instead of throwing.
        if (checksum != expected) {
            return "";
        }

        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void initialize() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        // The no-argument constructor only runs loadFrameTable; the instance itself is discarded.
        new SpriteManager();
    }

    private static void loadFrameTable() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        try {
            DataInputStream stream = new DataInputStream(
                    new ByteArrayInputStream(StringTable2.loadRecord(frameTablePath)));

            // Record layout: a 16-bit row count, then for each row one unsigned byte (the sheet
            // index) and four signed shorts, so two rows take 2 + 2*9 = 20 bytes.
            int rows = stream.readShort();
            frameTable = new int[rows][constants[0]];

            // Rows below index constants[1] are left at zero.
            for (int i = constants[1]; i < rows; i++) {
                frameTable[i][constants[1]] = stream.readUnsignedByte();
                frameTable[i][constants[2]] = stream.readShort();
                frameTable[i][constants[3]] = stream.readShort();
                frameTable[i][constants[4]] = stream.readShort();
                frameTable[i][constants[5]] = stream.readShort();
            }
        } catch (Exception e) {
            // The trace is printed and rows already read stay in place; an error before the
            // allocation leaves frameTable as it was.
            e.printStackTrace();
        }
    }

    public SpriteManager() {
        loadFrameTable();
    }

    static {
        // Strings come first because initConstants unpacks constantsString; the cache is created
        // last.
        initStrings();
        initConstants();
        initCache();
    }
}
