package app.game;

public final class WarpTask implements Runnable {
   private static int[] flagTable;
   private static int opaqueInt;
   private final int slot;
   private static String tableSource;

   static {
      initStrings();
      initIntTable();
   }

   WarpTask(GameWorld world, int slot) {
      this.slot = slot;
   }

   // Packs every four characters of the table source into one int entry.
   private static void initIntTable() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      String source = tableSource;
      flagTable = new int[source.length() / 4];

      for (int i = 0; i < flagTable.length; i++) {
         flagTable[i] = source.charAt(i * 4) << 24
            | source.charAt(i * 4 + 1) << 16
            | source.charAt(i * 4 + 2) << 8
            | source.charAt(i * 4 + 3);
      }
   }

   @Override
   public final void run() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      Unit2 target;
      if ((target = GameWorld.findUnit(flagTable[0])) != null) {
         if (Math.abs(target.posX - Unit2.getInstance().posX) > flagTable[1] || Math.abs(target.posY - Unit2.getInstance().posY) > flagTable[1]) {
            Unit2.moveTo(target.posX, target.posY);
         }

         Client.getInstance().requestMapZones();
         Cleanup.waitMedium();
         if (TileMap.mode != this.slot && this.slot >= 0 && this.slot < GameWorld.getInstance().slots.length) {
            Client.getInstance().sendByteByteNoReply(this.slot, flagTable[2]);
            TileMap.waitForNotify();

            try {
               Thread.sleep(100L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }
   }

   // Decodes an encoded string; the last two bytes hold a checksum, on mismatch an empty string is returned.
   private static String decodeString(byte[] data) {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      int content = data.length - 2;
      byte[] dec = new byte[content];
      byte[] key = new byte[0];

      for (int i = 0; i < content; i++) {
         dec[i] = (byte)(
            ((data[i] & 255) ^ (i * 13 & 255) ^ (key[(i * 7 + 3) & 15] & 255))
               - (key[i & 15] & 255) & 255
         );
      }

      int checksum = 0;

      for (int i = 0; i < content; i++) {
         checksum = checksum * 31 + (dec[i] & 255) & 65535;
      }

      if (checksum != ((data[content] & 255) << 8 | data[content + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(dec, 0, content, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   private static void initStrings() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      tableSource = decodeString(new byte[0]);
   }
}
