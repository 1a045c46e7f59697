/*
 * Builds the public strings array once, at class load. initEntries decodes fourteen entries and
 * the constant data, initConstants packs that data into ints, and the static block then sizes the
 * array by constants[0] and stores each entry at the index given by the next constant. Entries
 * need not appear in their numbered order, and any slot no constant names stays null.
 */
package app.game;

public class StringTable {
   private static int opaqueCheck;
   private static String entry1;
   private static String entry2;
   private static String entry3;
   private static String entry4;
   private static String entry5;
   private static String entry6;
   private static String entry7;
   private static String entry8;
   private static String entry9;
   private static String entry10;
   private static String entry11;
   private static String entry12;
   private static String entry13;
   private static String entry14;
   public static String[] strings;
   private static int[] constants;
   private static String constantData;

   static {
      // initEntries must run first, because it sets the constantData that initConstants parses.
      initEntries();
      initConstants();
      // constants[0] is the array size and constants[1] to constants[14] are the slots for entry1
      // to entry14, so an index at or beyond the size throws during class initialization.
      String[] table = new String[constants[0]];
      table[constants[1]] = entry1;
      table[constants[2]] = entry2;
      table[constants[3]] = entry3;
      table[constants[4]] = entry4;
      table[constants[5]] = entry5;
      table[constants[6]] = entry6;
      table[constants[7]] = entry7;
      table[constants[8]] = entry8;
      table[constants[9]] = entry9;
      table[constants[10]] = entry10;
      table[constants[11]] = entry11;
      table[constants[12]] = entry12;
      table[constants[13]] = entry13;
      table[constants[14]] = entry14;
      strings = table;
   }

   // Decodes an obfuscated string; returns an empty string if the trailing checksum does not match
   private static String decodeString(byte[] data) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // The final two bytes of data hold the expected checksum; only the bytes before them are
      // decoded.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int index;
      int value;
      for(index = 0; index < length; ++index) {
         // Each byte is XORed with index*13 and a key byte, then reduced by another key byte, kept
         // within 0 to 255.
         value = data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255;
         value -= key[index & 15] & 255;
         decoded[index] = (byte)(value & 255);
      }

      int checksum = 0;
      for(index = 0; index < length; ++index) {
         // The checksum is a 16-bit rolling hash: bytes 1 and 2 give 1, then 1*31+2 = 33.
         checksum = checksum * 31 + (decoded[index] & 255) & '\uffff';
      }

      int expected = (data[length] & 255) << 8 | data[length + 1] & 255;
      // A mismatch yields an empty string rather than an exception, so a bad entry shows up as an
      // empty slot in strings.
      if (checksum != expected) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   private static void initEntries() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      entry1 = decodeString(new byte[]{});
      entry2 = decodeString(new byte[]{});
      entry3 = decodeString(new byte[]{});
      entry4 = decodeString(new byte[]{});
      entry5 = decodeString(new byte[]{});
      entry6 = decodeString(new byte[]{});
      entry7 = decodeString(new byte[]{});
      entry8 = decodeString(new byte[]{});
      entry9 = decodeString(new byte[]{});
      entry10 = decodeString(new byte[]{});
      entry11 = decodeString(new byte[]{});
      entry12 = decodeString(new byte[]{});
      entry13 = decodeString(new byte[]{});
      entry14 = decodeString(new byte[]{});
      // Decoded last, and read by initConstants right after this method returns.
      constantData = decodeString(new byte[]{});
   }

   // Packs every four characters of the constant data into one int
   private static void initConstants() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      String data = constantData;
      // Four characters make one int, so a 10-character string gives 2 ints and leftover
      // characters are ignored.
      int count = data.length() / 4;
      constants = new int[count];

      for(int index = 0; index < count; ++index) {
         // Characters 0x41, 0x42, 0x43, 0x44 pack to 0x41424344; a character above 255 would
         // overlap its neighbour's byte.
         constants[index] = data.charAt(index * 4) << 24 | data.charAt(index * 4 + 1) << 16 | data.charAt(index * 4 + 2) << 8 | data.charAt(index * 4 + 3);
      }

   }
}
