/*
 * Holds a marker tied to an item definition looked up through ItemRegistry, with an origin point,
 * a target point and per-axis step deltas. The deltas come from an arithmetic right shift of the
 * origin-to-target difference. The static initializer decodes a string table and then packs it
 * into the constants array. Both constructors and setTarget read that array, so the decode must
 * finish before the packing, and both before any instance is built.
 */
package unnamed;

public final class MapMarker {
   private static int opaqueGuard;
   private static String encodedTable;
   private static int[] constants;
   public byte phase;
   public ItemDef definition;
   public boolean active;
   public CacheEntry layer;
   public int kind;
   public int originX;
   public int originY;
   public int targetX;
   public int targetY;
   public int deltaX;
   public int deltaY;
   public long spawnTime;

   /**
    * The shift binds looser than the subtraction, so deltaX is (originX - startX) shifted right.
    * targetX is taken from originX, and deltaY is copied from constants[2] rather than computed.
    */
   public MapMarker(short kind, short itemId, int startX, int originY, int originX, int targetY) {
      this.active = constants[0] != 0;
      this.spawnTime = 0L;
      this.kind = kind;
      this.definition = ItemRegistry.getItem(itemId);
      this.originX = originX;
      this.originY = originY;
      this.targetX = originX;
      this.targetY = targetY;
      this.deltaX = originX - startX >> constants[1];
      this.deltaY = constants[2];
   }

   /**
    * Origin and target start at the same point and both deltas stay at zero; phase takes the low
    * byte of constants[3].
    */
   public MapMarker(short kind, short itemId, int x, int y) {
      this.active = constants[0] != 0;
      this.spawnTime = 0L;
      this.kind = kind;
      this.definition = ItemRegistry.getItem(itemId);
      this.targetX = x;
      this.originX = x;
      this.targetY = y;
      this.originY = y;
      this.phase = (byte)constants[3];
   }

   /**
    * Keeps the origin and recomputes each delta as (target - origin) >> constants[1]. The
    * arithmetic shift rounds toward negative infinity, so with a shift of 3 a difference of -20
    * gives -3 while 20 gives 2. phase is reset to the low byte of constants[1].
    */
   public final void setTarget(int targetX, int targetY) {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      this.targetX = targetX;
      this.targetY = targetY;
      this.deltaX = targetX - this.originX >> constants[1];
      this.deltaY = targetY - this.originY >> constants[1];
      this.phase = (byte)constants[1];
   }

   static {
      initEncodedTable();
      initConstants();
   }

   // Packs every four characters of the decoded table into one int constant.
   private static void initConstants() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      String table = encodedTable;
      int count = table.length() / 4;
      constants = new int[count];
      int index = 0;

      // Each char fills one byte lane, joined by OR, so a char above 255 spills into the next
      // lane. Chars 0, 1, 2, 3 pack to 0x00010203, and trailing chars past the last full group of
      // four are dropped.
      for(int offset = 0; index < count; offset += 4) {
         constants[index] = table.charAt(offset) << 24 | table.charAt(offset + 1) << 16 | table.charAt(offset + 2) << 8 | table.charAt(offset + 3);
         ++index;
      }

   }

   private static void initEncodedTable() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      encodedTable = decodeString(new byte[0]);
   }

   // Decodes a byte array whose last two bytes hold a checksum; returns "" when the checksum does not match.
   private static String decodeString(byte[] data) {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int index;
      for(index = 0; index < length; ++index) {
         // Because & binds tighter than ^, each byte is XORed with (index*13)&255 and with the key
         // byte at (index*7+3)&15. The key byte at index&15 is then subtracted modulo 256, and
         // both key indexes stay within 0..15.
         decoded[index] = (byte)((data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255) - (key[index & 15] & 255) & 255);
      }

      int checksum = 0;

      for(int position = 0; position < length; ++position) {
         // A rolling hash kept to 16 bits: decoded bytes 1 then 2 give 1, then 1*31+2 = 33, which
         // trailer bytes 0x00 and 0x21 read big-endian would match.
         checksum = checksum * 31 + (decoded[position] & 255) & '\uffff';
      }

      if (checksum != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }
}
