package app.game;

public final class ScanState extends BaseTask {
   private static int[] config;
   private static String tableData;
   private static String groupName;
   private static String name;
   private static String suffix;
   private static int intCount;
   private long lastCheck;
   private static long lastSearch;

   // Packs every four chars of the decoded table string into one int.
   private static void initIntTable() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      String data = tableData;
      int count = data.length() / 4;
      config = new int[count];

      for (int i = 0; i < count; i++) {
         config[i] = data.charAt(i * 4) << 24 | data.charAt(i * 4 + 1) << 16 | data.charAt(i * 4 + 2) << 8 | data.charAt(i * 4 + 3);
      }
   }

   private static void initStrings() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      groupName = decodeString(new byte[0]);
      suffix = decodeString(new byte[0]);
      tableData = decodeString(new byte[0]);
   }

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

   @Override
   public final void update() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      if (isBusy()) {
         setActive(config[0] != 0);
      } else if (this.indexA == TileMap.currentSquare && this.indexB == TileMap.mode) {
         if (Unit2.getInstance().posX != BotCore.index || Unit2.getInstance().posY != BotCore.pageIndexB) {
            Unit2.moveTo(BotCore.index, BotCore.pageIndexB);
            BotCore.sleepMillis(500L);
            return;
         }

         if (System.currentTimeMillis() - lastSearch >= 300L) {
            SyncVector found = new SyncVector();

            for (int i = config[1]; i < GameWorld.units.size(); i++) {
               Unit2 unit;
               if ((unit = (Unit2)GameWorld.units.elementAt(i)).deathTimer > 0
                  && unit.team == config[2]
                  && Math.abs(Unit2.getInstance().posX - unit.posX) <= config[3]
                  && Math.abs(Unit2.getInstance().posY - unit.posY) <= config[3]
                  && found.size() <= limits.maxCount) {
                  found.addElement(unit);
               }
            }
            if (found.size() > 0) {
               Client.getInstance().attackTargets(new SyncVector(), found, config[4]);
               lastSearch = System.currentTimeMillis();
            }
         }

         BotCore.sleepMillis(100L);
         if (System.currentTimeMillis() - this.lastCheck >= 30000L) {
            Client.getInstance().sendTextZ(groupName);
            this.lastCheck = System.currentTimeMillis();
         }
      } else {
         this.moveTo(this.indexA, this.indexB, this.originX, this.originY);
      }
   }

   public static void resetName() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      name = groupName;
   }

   public final void setupState(int value) {
      if (intCount != intCount) {
         int copy = intCount;
      }

      super.reset();
      this.indexA = BotCore.indexHZ;
      this.indexB = BotCore.epoch;
      this.controlTarget = TileMap.isControlKey(BotCore.indexHZ);
   }

   @Override
   public final String toString() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      return name + suffix;
   }

   static {
      initStrings();
      initIntTable();
      resetName();
   }
}
