/*
 * Builds a display key by putting a numeric id into a ResourceInfo name template, and caches the
 * result per instance. At class load a packed string is decoded and split into an int table.
 * getKey compares the info's kind against that table to choose decimal or whole-number formatting.
 */
package app.game;

public final class ResourceKey {
    public int rawId;
    public ResourceInfo info;
    /**
     * Set by the first getKey call and returned unchanged after that, so later changes to rawId or
     * info never show.
     */
    private String cachedKey;

    private static String decodedStrings;
    private static int[] constants;
    private static int opaqueGuard;

    private static void initConstants() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        String raw = decodedStrings;
        // Every four chars make one int, and any leftover chars beyond a multiple of four are
        // dropped.
        int count = raw.length() / 4;
        constants = new int[count];

        for (int index = 0; index < count; index++) {
            // The packing is big-endian: for example, chars 0, 0, 1, 2 give 258.
            constants[index] = (raw.charAt(index * 4) << 24)
                    | (raw.charAt(index * 4 + 1) << 16)
                    | (raw.charAt(index * 4 + 2) << 8)
                    | raw.charAt(index * 4 + 3);
        }
    }

    private static String decodeString(byte[] encoded) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        // The last two bytes are not payload but a big-endian 16-bit checksum of the decoded
        // bytes; a mismatch or a UTF-8 failure gives an empty string.
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[0];

        for (int index = 0; index < length; index++) {
            int a = encoded[index] & 0xFF;
            int b = (index * 13) & 0xFF;
            int s = key[(index * 7 + 3) & 0x0F] & 0xFF;
            int t = key[index & 0x0F] & 0xFF;
            decoded[index] = (byte) (((a ^ b ^ s) - t) & 0xFF);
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

    private static void initDecodedStrings() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        decodedStrings = decodeString(new byte[]{});
    }

    static {
        // initConstants reads decodedStrings, so this call must come first.
        initDecodedStrings();
        initConstants();
    }

    public final String getKey() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        if (cachedKey == null) {

            // A kind equal to any of the first three table entries is shown in thousandths; info
            // must be non-null here.
            if (info.kind == constants[0]
                || info.kind == constants[1]
                || info.kind == constants[2]) {

                // For example, rawId 1500 gives "1.5" and 2000 gives "2.0", and that text takes
                // the place of '#' in the name.
                float scaled = rawId / 1000.0F;
                cachedKey = StringUtil.replaceAll(info.name, "#", String.valueOf(scaled));

            } else {
                cachedKey = StringUtil.replaceAll(info.name, "#", String.valueOf(rawId));
            }
        }

        return cachedKey;
    }
}
