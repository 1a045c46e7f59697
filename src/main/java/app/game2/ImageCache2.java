package app.game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class ImageCache2 {
    public short clipX;
    public short clipY;
    public short clipWidth;
    public short clipHeight;

    public ImageCache2(int x, int y, int width, int height) {
        clipX = (short) x;
        clipY = (short) y;
        clipWidth = (short) width;
        clipHeight = (short) height;
    }

    public static int[][] frameTable;
    private static ObjectMap cache;
    private static Image[] images;
    private static int[] constants;
    private static String constantsString;
    private static String imagePathA;
    private static String imagePathB;
    private static String imagePathC;
    private static String imagePathD;
    private static String imagePathE;
    private static String frameTablePath;
    private static int opaqueGuard;

    public static void reloadImages() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        images = null;
        System.gc();
        Image[] loaded = new Image[constants[0]];
        loaded[constants[1]] = MainCanvas.loadImage(imagePathA);
        loaded[constants[2]] = MainCanvas.loadImage(imagePathB);
        loaded[constants[3]] = MainCanvas.loadImage(imagePathC);
        loaded[constants[4]] = MainCanvas.loadImage(imagePathD);
        loaded[constants[5]] = MainCanvas.loadImage(imagePathE);
        images = loaded;

        int[] pixels = new int[constants[2]];
        pixels[constants[1]] = constants[6];
        Image.createRGBImage(pixels, constants[2], constants[2], constants[2] != 0);
    }

    public static void draw(Graphics2 g, int imageId, int x, int y, int transform, int anchor) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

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

        CachedImage c = (CachedImage) cache.get(String.valueOf(imageId));

        if (c == null) {
            c = new CachedImage();
            cache.put(String.valueOf(imageId), c);
            Image decoded = ImageDecoder.decode(Storage.read(String.valueOf(imageId)));
            c.image = decoded;
            if (decoded == null) {
                c.lastAccess = System.currentTimeMillis();
                PacketSender.getInstance().sendIndex(imageId);
            }
        } else if (c.image == null && (System.currentTimeMillis() - c.lastAccess) > 60000L) {
            c.lastAccess = System.currentTimeMillis();
            PacketSender.getInstance().sendIndex(imageId);
        }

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
            c.createdAt = System.currentTimeMillis();
        }
    }

    private static void initConstants() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        String raw = constantsString;
        int count = raw.length() / 4;
        constants = new int[count];

        for (int i = 0; i < count; i++) {
            constants[i] = (raw.charAt(i * 4) << 24)
                    | (raw.charAt(i * 4 + 1) << 16)
                    | (raw.charAt(i * 4 + 2) << 8)
                    | raw.charAt(i * 4 + 3);
        }
    }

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

        CachedImage c = (CachedImage) cache.get(String.valueOf(imageId));

        if (c == null) {
            c = new CachedImage();
            cache.put(String.valueOf(imageId), c);
            Image decoded = ImageDecoder.decode(Storage.read(String.valueOf(imageId)));
            c.image = decoded;
            if (decoded == null) {
                c.lastAccess = System.currentTimeMillis();
                PacketSender.getInstance().sendIndex(imageId);
            }
            return constants[1] != 0;
        }

        if (c.image != null) {
            return constants[2] != 0;
        }

        if (c.image == null && (System.currentTimeMillis() - c.lastAccess) > 60000L) {
            c.lastAccess = System.currentTimeMillis();
            PacketSender.getInstance().sendIndex(imageId);
            return constants[1] != 0;
        }

        return constants[2] != 0;
    }

    public static void unloadImages() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        images = null;
        System.gc();
    }

    public static void storeImageData(int imageId, byte[] data) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        CachedImage c = (CachedImage) cache.get(String.valueOf(imageId));

        if (c == null) {
            c = new CachedImage();
            cache.put(String.valueOf(imageId), c);
        }

        c.image = ImageDecoder.decode(data);

        if (GameMidlet.deviceMode != constants[2]) {
            Storage.write(String.valueOf(imageId), data);
        }
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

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

        try {
            Enumeration keys = cache.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                CachedImage c = (CachedImage) cache.get(key);

                if (System.currentTimeMillis() - c.createdAt > 180000L) {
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
        return frameTable[imageId][constants[5]];
    }

    public static void initCache() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        cache = new ObjectMap();
    }

    private static String decodeString(byte[] encoded) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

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
            checksum = checksum * 31 + (decoded[k] & 0xFF);
            checksum &= 0xFFFF;
        }

        int expected = ((encoded[length] & 0xFF) << 8) | (encoded[length + 1] & 0xFF);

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
        new ImageCache2();
    }

    private static void loadFrameTable() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        try {
            DataInputStream stream = new DataInputStream(
                    new ByteArrayInputStream(Storage.read(frameTablePath)));

            int rows = stream.readShort();
            frameTable = new int[rows][constants[0]];

            for (int i = constants[1]; i < rows; i++) {
                frameTable[i][constants[1]] = stream.readUnsignedByte();
                frameTable[i][constants[2]] = stream.readShort();
                frameTable[i][constants[3]] = stream.readShort();
                frameTable[i][constants[4]] = stream.readShort();
                frameTable[i][constants[5]] = stream.readShort();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageCache2() {
        loadFrameTable();
    }

    static {
        initStrings();
        initConstants();
        initCache();
    }
}
