/*
 * Caches sprite data and images per id in two synchronized tables keyed by the id's decimal
 * string. On a miss, getSpriteData stores an empty entry and sends the id to the server.
 * getImageSlot tries a stored record first, then a bundled resource, then a network request. The
 * two fallbacks are throttled by a per-slot timestamp in seconds. putImage fills slots from
 * received bytes, and reset replaces both tables.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    private static int opaque;
    private static int[] constants;
    private static String recordPrefix, imagePathPrefix, imagePathSuffix, constantsData;
    public static SyncHashtable dataEntries;
    public static SyncHashtable imageSlots;

    static {
        initStrings();
        initConstants();
        // reset creates both tables here, so the getters can use them as soon as the class is
        // loaded.
        reset();
    }

    public static SpriteData getSpriteData(short id) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        SpriteData data;
        // The new entry is stored before the request is sent, so later calls for the same id
        // return it without sending again.
        if ((data = (SpriteData)dataEntries.get(String.valueOf(id))) == null) {
            data = new SpriteData();
            dataEntries.put(String.valueOf(id), data);
            PacketSender.getInstance().sendShortWithType(id);
        }
        return data;
    }

    public static void reset() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        imageSlots = new SyncHashtable();
        dataEntries = new SyncHashtable();
    }

    public static ImageSlot getImageSlot(short id) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        try {
            ImageSlot slot;
            // A slot is loaded when it is absent or its image is still null. Once an image is set,
            // the slot is returned unchanged.
            if ((slot = (ImageSlot)imageSlots.get(String.valueOf(id))) == null || slot != null && slot.image == null) {
                if (slot == null) {
                    slot = new ImageSlot();
                    imageSlots.put(String.valueOf(id), slot);
                }
                slot.image = Engine.createImage(StringTable3.loadRecord(recordPrefix.concat(String.valueOf(id))));
                // position holds the time, in seconds, of the last fallback attempt, and fallbacks
                // run only after more than ten seconds. A last attempt at 1000 s allows the next
                // one at 1011 s.
                if (slot.image == null && System.currentTimeMillis() / 1000L - slot.position > 10L) {
                    slot.position = (int)(System.currentTimeMillis() / 1000L);
                    // Negative ids skip the bundled resource and go straight to the network check.
                    if (id >= 0) {
                        slot.image = MainCanvas.loadImage(new StringBuilder(imagePathPrefix).append(id).append(imagePathSuffix).toString());
                    }
                    // A request goes out only if the image is still missing and the connection's
                    // closing flag is set. Restamping position makes the next request wait another
                    // ten seconds.
                    if (slot.image == null && NetworkConnection.getInstance().closing) {
                        PacketSender.getInstance().sendShortE(id);
                        slot.position = (int)(System.currentTimeMillis() / 1000L);
                    }
                    System.currentTimeMillis();
                }
            }
            return slot;
        } catch (Exception exception) {
            // Any exception yields null, so callers must handle both a null slot and a slot whose
            // image is null.
            return null;
        }
    }

    public static void putImage(short id, byte[] imageData) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        try {
            ImageSlot slot;
            if ((slot = (ImageSlot)imageSlots.get(String.valueOf(id))) == null) {
                slot = new ImageSlot();
            }
            // The slot is stored even when it was already present, so a slot created here is
            // registered before decoding begins.
            imageSlots.put(String.valueOf(id), slot);
            // Empty data sets no image but stamps position, which makes getImageSlot wait ten
            // seconds before its fallbacks. Decoding errors are swallowed, leaving the image
            // unset.
            if (imageData.length > 0) {
                // constants[0] is the start offset inside imageData passed to Image.createImage.
                slot.image = Image.createImage(imageData, constants[0], imageData.length);
            } else {
                slot.position = (int)(System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
        } catch (Exception exception) {}
    }

    // Packs every four characters of the decoded data into one int.
    private static void initConstants() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        String string = constantsData;
        constants = new int[string.length() / 4];
        for (int i2 = 0; i2 < constants.length; ++i2) {
            ImageCache.constants[i2] = string.charAt(i2 * 4) << 24 | string.charAt(i2 * 4 + 1) << 16 | string.charAt(i2 * 4 + 2) << 8 | string.charAt(i2 * 4 + 3);
        }
    }

    // Decodes an encoded string constant; yields "" when the trailing checksum does not match.
    private static String decode(byte[] encoded) {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i2 = 0; i2 < length; ++i2) {
            decoded[i2] = (byte)((encoded[i2] & 255 ^ i2 * 13 & 255 ^ key[i2 * 7 + 3 & 15] & 255) - (key[i2 & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int i3 = 0; i3 < length; ++i3) {
            checksum = checksum * 31 + (decoded[i3] & 255) & 0xFFFF;
        }
        if (checksum != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception exception) {
            return "";
        }
    }

    private static void initStrings() {
        if (opaque != opaque) {
            int n2 = opaque;
        }
        recordPrefix = decode(new byte[]{});
        imagePathPrefix = decode(new byte[]{});
        imagePathSuffix = decode(new byte[]{});
        constantsData = decode(new byte[]{-44, 37, -52, 115, 0, 0});
    }
}
