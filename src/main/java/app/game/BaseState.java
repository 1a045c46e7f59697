package app.game;

public final class BaseState extends BaseTask {
   private static String baseName;
   private static int[] config;
   private static String tableData;
   private static String suffix;
   private static int intCount;
   private static String defaultName;

   @Override
   protected final Creature pickTarget(Unit2 player, int first, int second, Unit2 other, boolean choice) {
      if (intCount != intCount) {
         int copy = intCount;
      }

      if (BotCore.debugDraw && BotCore.activeList.size() > 0) {
         this.applyPick(second, choice);
      }

      return findMap(player.posX, player.posY);
   }

   // Uses each item on BotCore's pick list that the player carries before the fight round.
   private void applyPick(int attackMode, boolean attack) {
      for (int i = 0; i < BotCore.activeList.size() && attack; i++) {
         Unit item = Unit2.findItemByType(((Integer)BotCore.activeList.elementAt(i)).intValue());
         if (item != null) {
            Client.getInstance().useItemInSlot(item.width);
            BotCore.sleepMillis(200L);
         }
      }
   }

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

   @Override
   public final void reset() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      super.reset();
      this.indexA = TileMap.currentSquare;
      this.indexB = TileMap.mode;
      this.originX = Unit2.getInstance().posX;
      this.originY = Unit2.getInstance().posY;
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

      long percent = Unit2.getInstance().currentExp * 100L / GameWorld.levelExpTable[Unit2.getInstance().level];
      if (isBusy()) {
         if (Unit2.hasLeaderboard) {
            BotCore.sleepMillis(200L);
            setActive(config[0] != 0);
            BotCore.sleepMillis(200L);
         }

      } else if (percent >= SettingsForm4.timeout && BotCore.autoPathEnabled) {
         BotCore.instance.updateMainView();
         BotCore.sleepMillis(500L);
      } else if (this.indexA == TileMap.currentSquare && (this.controlTarget || this.indexB == TileMap.mode)) {
         this.setMode(config[1]);
         this.applyChoice(config[1], this.pickFrom(Unit2.hasMusic, Unit2.canRally, Unit2.hasCoop, config[2] != 0));
      } else {
         if (Unit2.hasLeaderboard) {
            this.moveTo(this.indexA, this.indexB, this.originX, this.originY);
         }
      }
   }

   public static void resetName() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      baseName = defaultName;
   }

   @Override
   public final String toString() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      return baseName + suffix;
   }

   static {
      initStrings();
      initIntTable();
      resetName();
   }

   private static void initStrings() {
      if (intCount != intCount) {
         int copy = intCount;
      }

      defaultName = decodeString(new byte[0]);
      suffix = decodeString(new byte[0]);
      tableData = decodeString(new byte[0]);
   }
}
