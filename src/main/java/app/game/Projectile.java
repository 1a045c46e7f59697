/*
 * Gives a projectile a current position, an origin point and a per-step offset (dx, dy) derived
 * from the gap between them. All numeric tuning values come from constantTable, which the static
 * block fills before any instance exists. The first constructor starts at rest on its origin, and
 * the second is aimed from a source toward a target. moveTo retargets an existing projectile and
 * recomputes its offsets from the stored origin.
 */
package app.game;

public final class Projectile {
   public int kind;
   public int x;
   public int y;
   public CachedImage2 target;
   public BookEntry type;
   public byte phase;
   /**
    * Instance field initializers run after the static block, so constantTable is already filled
    * when this reads entry 0.
    */
   public boolean finished = constantTable[0] != 0;
   public int originX;
   public int originY;
   public long createdAt = 0L;
   public int dx;
   public int dy;
   private static int sentinel;
   private static int[] constantTable;
   private static String packedStrings;

   static {
      initStrings();
      initConstants();
   }

   /**
    * Origin and position start equal, so dx and dy keep their default 0 until moveTo is called.
    */
   public Projectile(short kind, short entryId, int x, int y) {
      this.kind = kind;
      this.type = BookRegistry.getEntry(entryId);
      this.x = x;
      this.originX = x;
      this.y = y;
      this.originY = y;
      this.phase = (byte) constantTable[3];
   }

   /**
    * The two y arguments are not differenced. Only the horizontal gap feeds dx, and dy takes a
    * fixed table value. phase stays at its default 0 here.
    */
   public Projectile(short kind, short entryId, int sourceX, int originY, int targetX, int y) {
      this.kind = kind;
      this.type = BookRegistry.getEntry(entryId);
      this.originX = sourceX;
      this.originY = originY;
      this.x = targetX;
      this.y = y;
      // Subtraction binds tighter than >>, so the whole difference is shifted. An arithmetic right
      // shift rounds toward negative infinity, so with a shift of 1 a gap of -5 gives -3.
      this.dx = targetX - sourceX >> constantTable[1];
      this.dy = constantTable[2];
   }

   public final void moveTo(int x, int y) {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      this.x = x;
      this.y = y;
      // Offsets are measured from the fixed origin, not from the previous position, so repeated
      // calls do not accumulate.
      this.dx = x - this.originX >> constantTable[1];
      this.dy = y - this.originY >> constantTable[1];
      this.phase = (byte) constantTable[1];
   }

   // unpacks the decoded string into ints, four chars per value
   private static void initConstants() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      String packed = packedStrings;
      // Any one to three characters left over at the end are ignored by the integer division.
      constantTable = new int[packed.length() / 4];

      for(int i = 0; i < constantTable.length; ++i) {
         // Each character is shifted into one byte lane of a big-endian int. For example,
         // characters 0, 0, 1, 2 give 258. A character above 255 would overlap the neighbouring
         // lane.
         constantTable[i] = packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8 | packed.charAt(i * 4 + 3);
      }

   }

   private static void initStrings() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      packedStrings = decodeString(new byte[0]);
   }

   // decodes the payload and checks it against the 16-bit checksum stored in the last two bytes
   private static String decodeString(byte[] data) {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // The last two bytes hold the checksum, so only the bytes before them are payload.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int i;
      for(i = 0; i < length; ++i) {
         decoded[i] = (byte)(((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255) - 0);
      }

      i = 0;

      int j;
      for(j = 0; j < length; ++j) {
         // The running hash is h*31 plus each byte, kept to 16 bits. For example, bytes 1, 2 give
         // 1, then 33, which must match stored bytes 0x00, 0x21.
         i = i * 31 + (decoded[j] & 255) & '\uffff';
      }

      // The stored checksum is read big-endian from the two trailing bytes.
      j = (data[length] & 255) << 8 | data[length + 1] & 255;
      if (i != j) {
         // A checksum mismatch yields an empty string rather than an exception, so callers see
         // empty data.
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
