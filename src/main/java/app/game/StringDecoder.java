package app.game;

public final class StringDecoder {
   public int[] values = new int[intTable[0]];
   private static String decodedStrings;
   private static int intCount;
   private static int[] intTable;

   // Undoes the keyed byte mixing; the last two input bytes carry a 16-bit checksum of the decoded text.
   private static String decodeString(byte[] encoded) {
      if (intCount != intCount) {
         int copy = intCount;
      }

      int length = encoded.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      for (int i = 0; i < length; i++) {
         decoded[i] = (byte)((encoded[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
      }

      int checksum = 0;

      for (int i = 0; i < length; i++) {
         checksum = checksum * 31 + (decoded[i] & 255) & 65535;
      }

      int expected = (encoded[length] & 255) << 8 | encoded[length + 1] & 255;
      if (checksum != expected) {
         return "";
      } else {
         String result;
         try {
            result = new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }

         return result;
      }
   }

   // Packs every four chars of the decoded string into one int.
   private static void initIntTable() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      String data = decodedStrings;
      int count = data.length() / 4;
      intTable = new int[count];

      for (int i = 0; i < count; i++) {
         intTable[i] = data.charAt(i * 4) << 24 | data.charAt(i * 4 + 1) << 16 | data.charAt(i * 4 + 2) << 8 | data.charAt(i * 4 + 3);
      }
   }

   private static void initStrings() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      byte[] encoded = new byte[6];
      encoded[0] = -119;
      encoded[1] = 94;
      encoded[2] = 14;
      encoded[3] = 109;
      encoded[5] = 3;
      decodedStrings = decodeString(encoded);
   }

   static {
      initStrings();
      initIntTable();
   }
}
