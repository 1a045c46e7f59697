/*
 * Builds a fixed table of names in its static initializer. initStrings decodes defaultName and
 * numbersData, and initNumbers unpacks numbersData into numbers. A table of numbers[1] slots then
 * gets defaultName at indices numbers[0], numbers[2] and numbers[3], and every other slot stays
 * null. copyNames returns a fresh array on each call, so callers never hold the shared table
 * itself.
 */
package app.game2;

    public final class StringTable2 {
        private static int[] numbers;
        /**
         * Private and final, so it is reached only through copies.
         */
        private static final String[] names;
        private static int guardValue;
        private static String defaultName;
        private static String numbersData;

        static {
            // Order matters: initNumbers reads the numbersData set by initStrings, and the table
            // below reads numbers.
            initStrings();
            initNumbers();
            String[] table = new String[numbers[1]];
            // If two of these indices coincide, that slot is simply written twice; an index of
            // numbers[1] or more throws during class initialization.
            table[numbers[0]] = defaultName;
            table[numbers[2]] = defaultName;
            table[numbers[3]] = defaultName;
            names = table;
        }

        // Unpacks four chars of numbersData into each int of numbers.
        private static void initNumbers() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            String s = numbersData;
            // Division truncates, so a string length that is not a multiple of four drops its last
            // partial group.
            int count = s.length() / 4;
            numbers = new int[count];
            for (int i = 0; i < count; i++) {
                numbers[i] = (s.charAt(i * 4) << 24) | (s.charAt((i * 4) + 1) << 16) | (s.charAt((i * 4) + 2) << 8) | s.charAt((i * 4) + 3);
            }
        }

        // Decodes an obfuscated string; returns "" when the trailing checksum does not match.
        private static String decodeString(byte[] data) {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // Payload is every byte except the final two, which form the big-endian checksum.
            int len = data.length - 2;
            byte[] decoded = new byte[len];
            byte[] key = {};
            for (int i = 0; i < len; i++) {
                // Per-byte transform: XOR with the low byte of i * 13, XOR with key[((i * 7) + 3)
                // & 15], then subtract key[i & 15].
                decoded[i] = (byte) ((((data[i] & 255) ^ ((i * 13) & 255)) ^ (key[((i * 7) + 3) & 15] & 255)) - (key[i & 15] & 255));
            }
            int sum = 0;
            for (int i2 = 0; i2 < len; i2++) {
                sum = (((sum * 31) + (decoded[i2] & 255)) & 65535);
            }
            if (sum != (((data[len] & 255) << 8) | (data[len + 1] & 255))) {
                return "";
            }
            try {
                return new String(decoded, 0, len, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }

        private static void initStrings() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // 37 bytes: 35 payload bytes followed by two checksum bytes; index 23 is never
            // assigned and stays 0.
            byte[] defaultNameData = new byte[37];
            defaultNameData[0] = 21;
            defaultNameData[1] = -8;
            defaultNameData[2] = -10;
            defaultNameData[3] = 97;
            defaultNameData[4] = -126;
            defaultNameData[5] = -18;
            defaultNameData[6] = -55;
            defaultNameData[7] = 117;
            defaultNameData[8] = -119;
            defaultNameData[9] = -56;
            defaultNameData[10] = 55;
            defaultNameData[11] = 14;
            defaultNameData[12] = 78;
            defaultNameData[13] = -86;
            defaultNameData[14] = 85;
            defaultNameData[15] = -92;
            defaultNameData[16] = -50;
            defaultNameData[17] = 40;
            defaultNameData[18] = 13;
            defaultNameData[19] = -86;
            defaultNameData[20] = -122;
            defaultNameData[21] = -71;
            defaultNameData[22] = -83;
            defaultNameData[24] = -35;
            defaultNameData[25] = -76;
            defaultNameData[26] = -118;
            defaultNameData[27] = -34;
            defaultNameData[28] = -89;
            defaultNameData[29] = 125;
            defaultNameData[30] = 109;
            defaultNameData[31] = 54;
            defaultNameData[32] = -2;
            defaultNameData[33] = 84;
            defaultNameData[34] = 68;
            defaultNameData[35] = 122;
            defaultNameData[36] = 49;
            defaultName = decodeString(defaultNameData);
            numbersData = decodeString(new byte[0]);
        }

        public static String[] copyNames() {
            if (guardValue != guardValue) {
                int guard = guardValue;
            }
            // A new array of the same length, so callers may change it without touching names; the
            // String elements themselves are shared.
            String[] copy = new String[names.length];
            // Copying starts at index numbers[0] in both arrays.
            System.arraycopy(names, numbers[0], copy, numbers[0], names.length);
            return copy;
        }
    }
