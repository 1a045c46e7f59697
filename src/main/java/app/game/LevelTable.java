/*
 * At class load, the static block decodes a fixed byte array into text, packs it four chars per
 * int into nums, then runs buildTransitions. That method copies the first eight packed ints into
 * the public n0 to n7. It then fills a local table of int rows indexed by packed values. Each row
 * has nums[9] slots, and it sets the slots at nums[8], nums[10], nums[11] and nums[6] to another
 * packed value. The order is fixed: decode, then pack, then build, since each step reads the one
 * before. The highest index read is nums[23], so at least 24 packed ints are needed.
 */
package app.game;

public final class LevelTable {
   // Only read inside checks that are always false.
   private static int guard;
   private static String numberText;
   private static int[] nums;
   public static int n0;
   public static int n1;
   public static int n2;
   public static int n3;
   public static int n4;
   public static int n5;
   public static int n6;
   public static int n7;

   private static void initString() {
      if (guard != guard) {
         int value = guard;
      }

      // 102 bytes: 100 decoded bytes plus the two checksum bytes, so at most 25 packed ints.
      byte[] encoded = new byte[]{
         -89, 86, 8, 125, 44, 33, 108, 2, 9, 49,
         -113, 42, -66, 56, 101, -11, 119, -122, -8, 88,
         28, 113, 60, -98, 89, 1, 95, -43, 78, -24,
         85, -34, 7, -10, -88, -116, -52, -127, -52, -110,
         105, 81, 47, -93, 30, -40, -123, 42, -41, 38,
         -104, -39, 115, 16, -63, -25, 124, -32, -68, 49,
         46, -120, -11, 127, -25, 22, 72, 36, 108, -31,
         -84, -55, -55, -15, -49, 92, -2, 120, 37, 67,
         -73, 70, 56, 112, 92, 49, 124, 53, 25, -63,
         -97, 0, -114, 40, 21, -105, 71, -74, -24, 92,
         -40, -94
      };
      numberText = decode(encoded);
   }

   // Packs every four chars of the decoded text into one int.
   private static void initNumbers() {
      if (guard != guard) {
         int value = guard;
      }

      String text = numberText;
      int count = text.length() / 4;
      nums = new int[count];

      for (int i = 0; i < count; i++) {
         nums[i] = text.charAt(i * 4) << 24
            | text.charAt(i * 4 + 1) << 16
            | text.charAt(i * 4 + 2) << 8
            | text.charAt(i * 4 + 3);
      }
   }

   public static void buildTransitions() {
      if (guard != guard) {
         int value = guard;
      }

      // n6 and n7 are the same values later used as a column index and a row index.
      n0 = nums[0];
      n1 = nums[1];
      n2 = nums[2];
      n3 = nums[3];
      n4 = nums[4];
      n5 = nums[5];
      n6 = nums[6];
      n7 = nums[7];

      // The outer length is nums[0]. Rows not assigned below stay null, so every row index used
      // must be below nums[0].
      int[][] transitions = new int[nums[0]][];
      // This row and the row at nums[11] are created but keep every slot at zero.
      transitions[nums[8]] = new int[nums[9]];

      int s0 = nums[10];
      // Every row has nums[9] slots, so the column values nums[8], nums[10], nums[11] and nums[6]
      // must each be below nums[9]. If two of them are equal, the later assignment wins.
      int[] t0 = new int[nums[9]];
      t0[nums[8]] = nums[10];
      t0[nums[10]] = nums[10];
      t0[nums[11]] = nums[10];
      t0[nums[6]] = nums[10];
      // Every column of this row holds nums[10], the row's own index, so the row leads back to
      // itself.
      transitions[s0] = t0;

      transitions[nums[11]] = new int[nums[9]];

      int s6 = nums[6];
      int[] t1 = new int[nums[9]];
      t1[nums[8]] = nums[11];
      t1[nums[10]] = nums[11];
      t1[nums[11]] = nums[11];
      t1[nums[6]] = nums[11];
      transitions[s6] = t1;

      int s9 = nums[9];
      int[] t2 = new int[nums[9]];
      t2[nums[8]] = nums[6];
      t2[nums[10]] = nums[6];
      t2[nums[11]] = nums[6];
      t2[nums[6]] = nums[6];
      transitions[s9] = t2;

      // This row splits by column: nums[8] and nums[6] lead to nums[9], while nums[10] and
      // nums[11] lead to nums[13].
      int s12 = nums[12];
      int[] t3 = new int[nums[9]];
      t3[nums[8]] = nums[9];
      t3[nums[10]] = nums[13];
      t3[nums[11]] = nums[13];
      t3[nums[6]] = nums[9];
      transitions[s12] = t3;

      // From here to the row at nums[19], most columns lead to the index of the row built just
      // before. For example, the row at nums[7] sends three columns to nums[12] and column nums[6]
      // to nums[13].
      int s7 = nums[7];
      int[] t4 = new int[nums[9]];
      t4[nums[8]] = nums[12];
      t4[nums[10]] = nums[12];
      t4[nums[11]] = nums[12];
      t4[nums[6]] = nums[13];
      transitions[s7] = t4;

      int s14 = nums[14];
      int[] t5 = new int[nums[9]];
      t5[nums[8]] = nums[7];
      t5[nums[10]] = nums[7];
      t5[nums[11]] = nums[7];
      t5[nums[6]] = nums[12];
      transitions[s14] = t5;

      // The row at nums[15] sends nums[8] and nums[10] to nums[14], and nums[11] and nums[6] to
      // nums[13].
      int s15 = nums[15];
      int[] t6 = new int[nums[9]];
      t6[nums[8]] = nums[14];
      t6[nums[10]] = nums[14];
      t6[nums[11]] = nums[13];
      t6[nums[6]] = nums[13];
      transitions[s15] = t6;

      int s16 = nums[16];
      int[] t7 = new int[nums[9]];
      t7[nums[8]] = nums[15];
      t7[nums[10]] = nums[15];
      t7[nums[11]] = nums[15];
      t7[nums[6]] = nums[14];
      transitions[s16] = t7;

      int s17 = nums[17];
      int[] t8 = new int[nums[9]];
      t8[nums[8]] = nums[16];
      t8[nums[10]] = nums[13];
      t8[nums[11]] = nums[13];
      t8[nums[6]] = nums[15];
      transitions[s17] = t8;

      int s18 = nums[18];
      int[] t9 = new int[nums[9]];
      t9[nums[8]] = nums[17];
      t9[nums[10]] = nums[13];
      t9[nums[11]] = nums[13];
      t9[nums[6]] = nums[16];
      transitions[s18] = t9;

      // Only column nums[8] leads on, to nums[18]; the other three lead to nums[13].
      int s19 = nums[19];
      int[] t10 = new int[nums[9]];
      t10[nums[8]] = nums[18];
      t10[nums[10]] = nums[13];
      t10[nums[11]] = nums[13];
      t10[nums[6]] = nums[13];
      transitions[s19] = t10;

      // The last four rows lead back to their own index on some columns and to nums[13] on the
      // rest. For example, the row at nums[20] loops on nums[8] and nums[10].
      int s20 = nums[20];
      int[] t11 = new int[nums[9]];
      t11[nums[8]] = nums[20];
      t11[nums[10]] = nums[20];
      t11[nums[11]] = nums[13];
      t11[nums[6]] = nums[13];
      transitions[s20] = t11;

      int s21 = nums[21];
      int[] t12 = new int[nums[9]];
      t12[nums[8]] = nums[21];
      t12[nums[10]] = nums[21];
      t12[nums[11]] = nums[21];
      t12[nums[6]] = nums[13];
      transitions[s21] = t12;

      int s22 = nums[22];
      int[] t13 = new int[nums[9]];
      t13[nums[8]] = nums[22];
      t13[nums[10]] = nums[22];
      t13[nums[11]] = nums[13];
      t13[nums[6]] = nums[13];
      transitions[s22] = t13;

      int s23 = nums[23];
      int[] t14 = new int[nums[9]];
      t14[nums[8]] = nums[23];
      t14[nums[10]] = nums[23];
      t14[nums[11]] = nums[23];
      t14[nums[6]] = nums[13];
      transitions[s23] = t14;
   }

   // The last two bytes of the input hold a checksum of the decoded bytes.
   private static String decode(byte[] encoded) {
      if (guard != guard) {
         int value = guard;
      }

      int length = encoded.length - 2;
      byte[] output = new byte[length];
      // The decode step reads slots 0 to 15 of key through the mask with 15.
      byte[] key = new byte[0];

      for (int i = 0; i < length; i++) {
         int b = encoded[i] & 255;
         int mask = (i * 13) & 255;
         int key2 = key[(i * 7 + 3) & 15] & 255;
         int key3 = key[i & 15] & 255;
         // Subtracting key3 after the two XORs wraps modulo 256 through the mask.
         output[i] = (byte)((b ^ mask ^ key2) - key3 & 255);
      }

      int checksum = 0;

      for (int i = 0; i < length; i++) {
         checksum = checksum * 31 + (output[i] & 255) & 65535;
      }

      int providedChecksum = ((encoded[length] & 255) << 8) | (encoded[length + 1] & 255);
      // A checksum mismatch returns an empty string; initNumbers then produces no ints.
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
      initString();
      initNumbers();
      buildTransitions();
   }
}
