/*
 * Moves a sprite toward the owner's focus unit or, failing that, its target, and draws it facing
 * that point. Each updatePosition call recomputes the aim point from the unit's pixel position and
 * steps posX/posY toward it, carrying fractions in subX/subY. When no unit exists, the cooldown
 * reaches zero or the sprite lands inside the unit's box, the method clears all coordinates and
 * hands control back to the owner. draw turns the heading into a frame slot through angleBands,
 * then reads frameIndices and frameAngles. The static block must decode the string, unpack
 * constantTable and only then build the tables, since each step reads what the previous one built.
 */
package app.game2;

public final class DirectionalSprite {

   /**
    * Each instance starts at constantTable[1]; while chasing, it drops by constantTable[2] per
    * update as long as it is positive, and reaching exactly zero ends the chase.
    */
   public int              cooldown  = DirectionalSprite.constantTable[1];
   private Creature         owner;
   private static int[] constantTable;
   /**
    * Remainders kept between updates so that slow movement still adds up; each step masks them
    * with constantTable[16].
    */
   private int             subX;
   private int             subY;
   /**
    * Current drawn position; the reset path sets it back to constantTable[1] along with every
    * other coordinate.
    */
   public int              posX;
   public int              posY;
   private int             deltaX;
   private int             deltaY;
   /**
    * Recomputed on each update that has a unit; draw also reads it for the heading.
    */
   private int             targetX;
   private int             targetY;
   /**
    * Supplies the image buffer that frameIndices selects from.
    */
   private ConstantTable       spriteSet = null;
   private static int       opaqueFlag;
   private static String constantString;
   private static int[] angleBands;
   private static byte[]   frameIndices;
   private static int[] frameAngles;

   static {
      // Order matters: initConstants reads the string from initStrings, and initTables indexes
      // constantTable throughout.
      initStrings();
      initConstants();
      initTables();
   }

   /**
    * Only stores the references; the position fields keep their defaults until the first update.
    */
   public DirectionalSprite(Creature playerRef, ConstantTable spriteSetRef) {

      owner      = playerRef;
      spriteSet = spriteSetRef;
   }

   public final void updatePosition() {

      if (opaqueFlag != opaqueFlag) return;
      // With neither unit present, the whole chase is skipped and control goes straight to the
      // reset below.
      if (owner.focusUnit != null || owner.target != null)
      {
         if (owner.focusUnit != null) {
            targetX = owner.focusUnit.pixelX;
            // The aim point sits above the unit's pixelY by its pixelHeight divided by
            // constantTable[5].
            targetY = owner.focusUnit.pixelY - owner.focusUnit.pixelHeight / constantTable[5];
         }
         else if (owner.target != null) {
            // The fallback uses the target's posX/posY and bodyHeight in place of pixel fields.
            targetX = owner.target.posX;
            targetY = owner.target.posY - owner.target.bodyHeight / constantTable[5];
         }

         // Larger distances use a smaller shift, so the sprite closes in faster
         int limit = constantTable[5];
         // The sum is signed and not absolute, so offsets can cancel: dx 30 and dy -40 give -10,
         // which is compared against the thresholds like a near distance.
         int distance = targetX - posX + (targetY - posY);
         if (distance < constantTable[42])
            limit = constantTable[4];
         else if (distance < constantTable[43])
            limit = constantTable[3];
         if (posX != targetX)
         {
            // Inside a small window on either side (below constantTable[6] above, above
            // constantTable[44] below) the sprite snaps to the target instead of taking a
            // fractional step.
            if (targetX - posX > 0 && targetX - posX < constantTable[6])
               posX = targetX;
            else if (targetX - posX < 0 && targetX - posX > constantTable[44])
               posX = targetX;
            else {
               // The scaled gap is added into the remainder, the part above the shift is applied
               // to posX, and the mask keeps the low bits for the next call.
               deltaX = (targetX - posX) << constantTable[3];
               subX += deltaX;
               posX += subX >> limit;
               subX &= constantTable[16];
            }
         }
         // Same stepping as X, with its own remainder, so the two axes may arrive on different
         // calls.
         if (posY != targetY)
         {
            if (targetY - posY > 0 && targetY - posY < constantTable[6])
               posY = targetY;
            else if (targetY - posY < 0 && targetY - posY > constantTable[44])
               posY = targetY;
            else {
               deltaY = (targetY - posY) << constantTable[3];
               subY += deltaY;
               posY += subY >> limit;
               subY &= constantTable[16];
            }
         }
         int minX = constantTable[1];
         int minY   = constantTable[1];
         int maxX = constantTable[1];
         int maxY   = constantTable[1];
         if (owner.focusUnit != null)
         {
            // The stop box is centred on the aim point and reaches out by the unit's width and
            // height, each divided by constantTable[5].
            minX = targetX - owner.focusUnit.pixelWidth / constantTable[5];
            maxX = targetX + owner.focusUnit.pixelWidth / constantTable[5];
            minY = targetY - owner.focusUnit.pixelHeight / constantTable[5];
            maxY = targetY + owner.focusUnit.pixelHeight / constantTable[5];
         }
         else if (owner.target != null) {
            // For a target, the horizontal extent comes from stance and the vertical one from
            // bodyHeight.
            minX = targetX - owner.target.stance / constantTable[5];
            maxX = targetX + owner.target.stance / constantTable[5];
            minY = targetY - owner.target.bodyHeight / constantTable[5];
            maxY = targetY + owner.target.bodyHeight / constantTable[5];
         }
         if (cooldown > 0)
            cooldown -= constantTable[2];
         // Keep moving while time remains and the target's box is not reached yet
         if (cooldown != 0 && (posX < minX || posX > maxX || posY < minY || posY > maxY))
            return;
      }
      // Reached when there is no unit, when the cooldown has run out or when the position is
      // inside the box; it clears slashEffect and every coordinate.
      owner.slashEffect = null;
      subX = subY = deltaX = deltaY = targetX = targetY = posX = posY = constantTable[1];
      // refreshTargets runs each time; updateHistory runs only when the owner is blocked.
      owner.refreshTargets();
      if (owner.blocked)
         owner.updateHistory();
   }
   // Unpacks four chars of the decoded string into each table entry
   private static void initConstants() {

      // Each entry is big-endian: chars 0, 0, 1, 2 give 258, and a trailing group of fewer than
      // four chars is dropped.
      String s = constantString;
      int len = s.length() / 4;
      constantTable = new int[len];
      for (int i = 0; i < len; i++) {
         constantTable[i] = (int) s.charAt(i*4) << 24 | s.charAt(i*4+1) << 16 | s.charAt(i*4+2) << 8 | s.charAt(i*4+3);
      }
   }

   /**
    * The tables are built only from constantTable entries. frameIndices maps a slot to an image,
    * angleBands holds the boundaries that draw reads in pairs, and frameAngles gives each slot's
    * drawing angle.
    */
   public static void initTables() {

      if (opaqueFlag != opaqueFlag) return;
   frameIndices    = new byte[constantTable[0]];
   frameIndices[constantTable[1]]    = (byte) constantTable[1];
   frameIndices[constantTable[2]]    = (byte) constantTable[2];
   frameIndices[constantTable[3]]    = (byte) constantTable[3];
   frameIndices[constantTable[4]]    = (byte) constantTable[2];
   frameIndices[constantTable[5]]    = (byte) constantTable[1];
   frameIndices[constantTable[6]]    = (byte) constantTable[2];
   frameIndices[constantTable[7]]    = (byte) constantTable[3];
   frameIndices[constantTable[8]]    = (byte) constantTable[2];
   frameIndices[constantTable[9]]    = (byte) constantTable[1];
   frameIndices[constantTable[10]]    = (byte) constantTable[2];
   frameIndices[constantTable[11]] = (byte) constantTable[3];
   frameIndices[constantTable[12]]  = (byte) constantTable[2];
   frameIndices[constantTable[13]] = (byte) constantTable[1];
   frameIndices[constantTable[14]]  = (byte) constantTable[2];
   frameIndices[constantTable[15]] = (byte) constantTable[3];
   frameIndices[constantTable[16]]  = (byte) constantTable[2];
   frameIndices[constantTable[17]] = (byte) constantTable[1];
   frameIndices[constantTable[18]]  = (byte) constantTable[2];
   frameIndices[constantTable[19]] = (byte) constantTable[3];
   frameIndices[constantTable[20]]  = (byte) constantTable[2];
   frameIndices[constantTable[21]] = (byte) constantTable[1];
   frameIndices[constantTable[22]]  = (byte) constantTable[2];
   frameIndices[constantTable[23]] = (byte) constantTable[3];
   frameIndices[constantTable[24]]  = (byte) constantTable[2];
   frameIndices[constantTable[25]] = (byte) constantTable[1];
   angleBands    = new int[constantTable[19]];
   angleBands[constantTable[1]]    = constantTable[1];
   angleBands[constantTable[2]]    = constantTable[16];
   angleBands[constantTable[3]]    = constantTable[26];
   angleBands[constantTable[4]]    = constantTable[27];
   angleBands[constantTable[5]]    = constantTable[28];
   angleBands[constantTable[6]]    = constantTable[29];
   angleBands[constantTable[7]]    = constantTable[30];
   angleBands[constantTable[8]]    = constantTable[31];
   angleBands[constantTable[9]]    = constantTable[32];
   angleBands[constantTable[10]]   = constantTable[33];
   angleBands[constantTable[11]]   = constantTable[34];
   angleBands[constantTable[12]]   = constantTable[35];
   angleBands[constantTable[13]]   = constantTable[36];
   angleBands[constantTable[14]]   = constantTable[37];
   angleBands[constantTable[15]]   = constantTable[38];
   angleBands[constantTable[16]]   = constantTable[39];
   angleBands[constantTable[17]]   = constantTable[40];
   angleBands[constantTable[18]]   = constantTable[41];
   frameAngles   = new int[constantTable[17]];
   frameAngles[constantTable[1]]   = constantTable[1];
   frameAngles[constantTable[2]]   = constantTable[1];
   frameAngles[constantTable[3]]  = constantTable[1];
   frameAngles[constantTable[4]]   = constantTable[8];
   frameAngles[constantTable[5]]  = constantTable[7];
   frameAngles[constantTable[6]]   = constantTable[7];
   frameAngles[constantTable[7]] = constantTable[7];
   frameAngles[constantTable[8]]   = constantTable[3];
   frameAngles[constantTable[9]]  = constantTable[3];
   frameAngles[constantTable[10]]  = constantTable[4];
   frameAngles[constantTable[11]]  = constantTable[4];
   frameAngles[constantTable[12]]  = constantTable[5];
   frameAngles[constantTable[13]] = constantTable[6];
   frameAngles[constantTable[14]] = constantTable[6];
   frameAngles[constantTable[15]] = constantTable[6];
   frameAngles[constantTable[16]] = constantTable[2];
   }
   private static void initStrings() {

      if (opaqueFlag != opaqueFlag) return;
      constantString = decodeString(new byte[] { });
   }

   /**
    * The Y difference is negated before the atan2 lookup, so the heading is measured with Y
    * flipped relative to the pixel coordinates.
    */
   public final void draw(ScaledGraphics g) {

      if (opaqueFlag != opaqueFlag) return;
   int   angle = TrigLookup.atan2Degrees(targetX - posX, -(targetY - posY));
   // If no band contains the angle, the frame stays at slot constantTable[1].
   int idx = constantTable[1];
   // Pick the frame whose angle band contains the heading
   for (int i = constantTable[1]; i < angleBands.length - constantTable[2]; i++)
      if (angle >= angleBands[i] && angle <= angleBands[i + constantTable[2]])
      {
         // Slots at or past constantTable[17], the length of frameAngles, fold back to
         // constantTable[1], which keeps both table reads in range.
         idx = i >= constantTable[17] ? constantTable[1] : i;
         break;
      }
      // The final argument is constantTable[4] and is passed through unchanged.
      ImageCache2.draw(g, spriteSet.buffer[frameIndices[idx]], posX, posY, frameAngles[idx], constantTable[4]);
   }

   // Decodes an obfuscated string; returns "" when the trailing checksum does not match
   private static String decodeString(byte[] enc) {

      if (opaqueFlag != opaqueFlag) return "";
      // The last two bytes are a checksum and not text, so only the bytes before them are decoded.
      int len = enc.length - 2;
      byte[] dec = new byte[len];
      byte[] key = new byte[] {};
      for (int i = 0; i < len; i++) {
         // Both key positions wrap every 16 bytes through & 0xF; each output byte is XORed with
         // (i*13)&0xFF and one key byte, has the other key byte subtracted, and keeps the low 8
         // bits.
         int k = key[(i * 7 + 3) & 0xF] & 0xFF, xk = key[i & 0xF] & 0xFF;
         dec[i] = (byte) ((((enc[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ k) - xk) & 0xFF);
      }
      int cs = 0;
      // Rolling hash modulo 65536: bytes 1 then 2 give cs 1, then 1*31+2 = 33.
      for (int i = 0; i < len; i++) cs = (cs * 31 + (dec[i] & 0xFF)) & 0xFFFF;
      // The stored checksum is big-endian: the high byte comes first.
      int stored = ((enc[len] & 0xFF) << 8) | (enc[len + 1] & 0xFF);
      if (cs != stored) return "";
      // A decoding failure also yields "", so callers cannot tell it apart from a checksum
      // mismatch.
      try { return new String(dec, 0, len, "UTF-8"); } catch (Exception e) { return "";}
   }
}
