/*
 * Holds one item's kind, option strings, short values and weight, and at construction wraps the
 * given name and description into line arrays with the bold and medium fonts. Both wraps pass
 * nums[0] as the second argument of wrapTextLines. nums is filled once by the static block, which
 * decodes this class's byte array to text and then packs it four chars per int. The static block
 * must finish before any constructor runs, and the constructor needs at least one packed int.
 */
package app.game;

public final class ItemDef2 {
   // Only read inside checks that are always false.
   private static int guard;
   private static int[] nums;
   private static String numberText;
   public int kind;
   public String[] options;
   public String[] localName;
   public String[] localDescription;
   /**
    * Stored as passed, not copied, so later changes by the caller show through.
    */
   public short[] values;
   public short weight;

   public ItemDef2(byte kind, String ruName, String ruDescription, String[] options, short[] values, short weight) {
      // The byte parameter widens to the int field with its sign kept, so a kind of -1 stays -1.
      this.kind = kind;
      // Both wraps use the same packed value, so the name and description get the same argument.
      this.localName = BitmapFont.fontBold.wrapTextLines(ruName, nums[0]);
      this.localDescription = BitmapFont.fontMedium.wrapTextLines(ruDescription, nums[0]);
      this.options = options;
      this.values = values;
      this.weight = weight;
   }

   // Packs every four chars of the decoded text into one int.
   private static void numbers() {
      if (guard != guard) {
         int value = guard;
      }

      String text = numberText;
      // Four chars per int; nine chars give two ints and the ninth char is dropped.
      int count = text.length() / 4;
      nums = new int[count];

      for (int i = 0; i < count; i++) {
         nums[i] = text.charAt(i * 4) << 24
            | text.charAt(i * 4 + 1) << 16
            | text.charAt(i * 4 + 2) << 8
            | text.charAt(i * 4 + 3);
      }
   }

   private static void initString() {
      if (guard != guard) {
         int value = guard;
      }

      byte[] encoded = new byte[0];
      numberText = decode(encoded);
   }

   // The last two bytes of the input hold a checksum of the decoded bytes.
   private static String decode(byte[] encoded) {
      if (guard != guard) {
         int value = guard;
      }

      // The decoded length is the input length minus the two checksum bytes.
      int length = encoded.length - 2;
      byte[] output = new byte[length];
      byte[] key = new byte[0];

      for (int i = 0; i < length; i++) {
         int b = encoded[i] & 255;
         int mask = (i * 13) & 255;
         int key2 = key[(i * 7 + 3) & 15] & 255;
         int key3 = key[i & 15] & 255;
         output[i] = (byte)((b ^ mask ^ key2) - key3 & 255);
      }

      int checksum = 0;

      for (int i = 0; i < length; i++) {
         // Multiply by 31 and add each unsigned byte, then mask to 16 bits.
         checksum = checksum * 31 + (output[i] & 255) & 65535;
      }

      int providedChecksum = ((encoded[length] & 255) << 8) | (encoded[length + 1] & 255);
      if (checksum != providedChecksum) {
         return "";
      }

      try {
         return new String(output, 0, length, "UTF-8");
      } catch (Exception e) {
         return "";
      }
   }

   static {
      // initString must come first, because numbers reads the numberText it sets.
      initString();
      numbers();
   }
}
