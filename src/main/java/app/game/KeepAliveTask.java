package app.game;

public final class KeepAliveTask extends BaseTask {
   private static String label;
   private static int opaqueInt;
   private static String seedString;
   private static int[] flagTable;
   private static String suffix;
   private long lastSentTime;
   private static String baseName;

   static {
      initStrings();
      initFlagTable();
      initBaseName();
   }

   // Packs every four characters of the seed string into one int entry.
   private static void initFlagTable() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      String source = seedString;
      flagTable = new int[source.length() / 4];

      for (int i = 0; i < flagTable.length; i++) {
         flagTable[i] = source.charAt(i * 4) << 24
            | source.charAt(i * 4 + 1) << 16
            | source.charAt(i * 4 + 2) << 8
            | source.charAt(i * 4 + 3);
      }
   }

   private static void initStrings() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      baseName = decodeString(new byte[0]);
      suffix = decodeString(new byte[0]);
      seedString = decodeString(new byte[]{29, -128, 50, 91, 0, 1});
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

   public final void reset(int first, int second) {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      super.reset();
      this.indexA = BotCore.indexHZ;
      this.indexB = BotCore.pageIndexA;
      this.controlTarget = TileMap.isControlKey(BotCore.indexHZ);
   }

   public static void initBaseName() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      label = baseName;
   }

   @Override
   public final void update() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      if (!BaseTask.isBusy()) {
         if (this.indexA == TileMap.currentSquare && this.indexB == TileMap.mode) {
            if (Unit2.getInstance().posX != BotCore.index || Unit2.getInstance().posY != BotCore.pageIndexB) {
               Unit2.moveTo(BotCore.index, BotCore.pageIndexB);
               BotCore.sleepMillis(500L);
               return;
            }

            if (System.currentTimeMillis() - this.lastSentTime >= 60000L) {
               Client.getInstance().sendTextZ(baseName);
               this.lastSentTime = System.currentTimeMillis();
            }
         } else {
            this.moveTo(this.indexA, this.indexB, this.originX, this.originY);
         }
      } else {
         BaseTask.setActive((flagTable[0] != 0 ? 1 : 0) != 0);
      }
   }

   @Override
   public final String toString() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      return label + suffix;
   }
}
