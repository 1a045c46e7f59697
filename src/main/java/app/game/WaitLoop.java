package app.game;

public final class WaitLoop implements Runnable {
   private final Unit session;
   private static int[] flagTable;
   private static String tableSource;
   private static int opaqueInt;

   static {
      initStrings();
      initIntTable();
   }

   WaitLoop(Unit session) {
      this.session = session;
   }

   @Override
   public final void run() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      GameWorld.waiting = (flagTable[0] != 0 ? 1 : 0) != 0;

      try {
         int count = flagTable[1];

         while (
            count < this.session.height
               && Unit2.countEmptySlots() > 0
               && GameScreen2.currentScreen instanceof GameWorld
         ) {
            Client.getInstance().useItemInSlot(this.session.width);
            Thread.sleep(20L);
            count++;
         }
      } catch (InterruptedException e) {
      }

      GameWorld.waiting = (flagTable[1] != 0 ? 1 : 0) != 0;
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

   // Decodes an encoded string; the last two bytes hold a checksum, on mismatch an empty string is returned.
   private static String decodeString(byte[] data) {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      int content = data.length - 2;
      byte[] dec = new byte[content];
      byte[] key = new byte[0];

      for (int i = 0; i < content; i++) {
         dec[i] = (byte)((int)(
               ((data[i] & 255) ^ i * 13 & 255 ^ (key[i * 7 + 3 & 15] & 255)) - (key[i & 15] & 255) & 255
            )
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
