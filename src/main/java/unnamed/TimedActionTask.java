package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class TimedActionTask extends BaseTask {
   private static boolean phase1Done;
   private long lastRefreshMillis;
   private static String labelPrefix;
   private static int[] constants;
   public static boolean autoEnabled;
   private static boolean phase4Done;
   private static boolean phase6Done;
   private static boolean phase3Done;
   private static String timeZoneId;
   private static boolean phase2Done;
   private static String refreshMessage;
   public static boolean forceRefresh;
   private static boolean phase5Done;
   private static int junkCounter;
   private static String dataBlob;
   private static String alertMessage;

   static {
      initStrings();
      initConstants();
   }

   public static int getCalendarField(int field) {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      Calendar calendar;
      (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(timeZoneId));
      return calendar.get(field);
   }

   // Packs every four chars of the decoded blob into one int constant.
   private static void initConstants() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      String blob = dataBlob;
      int count = blob.length() / 4;
      constants = new int[count];

      for(int i = 0; i < count; ++i) {
         constants[i] = blob.charAt(i * 4) << 24 | blob.charAt(i * 4 + 1) << 16 | blob.charAt(i * 4 + 2) << 8 | blob.charAt(i * 4 + 3);
      }

   }

   @Override
   public String toString() {
      if (junkCounter != junkCounter) {
         int ignored = junkCounter;
      }

      StringBuilder builder;
      return (builder = new StringBuilder(labelPrefix)).append(levelTier()).toString();
   }

   public static void triggerRefresh() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      getCalendarField(constants[24]);
      getCalendarField(constants[25]);
   }

   @Override
   protected void performTick() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      if (BaseTask.isIdle()) {
         if (Unit.flagM) {
            boolean running = constants[19] != 0;
            setRunning(running);
         }

      } else {
         this.tryUseItems();
         if (GameState.pending.size() > constants[19]) {
            OutgoingPackets.getInstance().sendNoArgAB();
         }

         if (getLevelCode() == constants[16]) {
            this.runStateMachine();
         } else if (TileMap.currentIndex == targetIndex) {
            this.setState(constants[17]);
            int actionSlot = constants[17];
            int firstFlag = constants[19];
            int flagQ = Unit.flagQ;
            int flagR = Unit.flagR;
            boolean lastFlag = constants[18] != 0;
            int action = pickAction(firstFlag != 0, flagQ, flagR, lastFlag);
            this.applyAction(actionSlot, action);
         } else {
            this.transitionTo(targetIndex, fallbackIndex, constants[17], constants[17]);
         }

      }
   }

   private void tryUseItems() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      if (ConfigForm.optionOne) {
         if (!this.containsEntry(ItemRegistry.getItem((short)constants[20])) && Unit.findItemByType(constants[20]) != null) {
            OutgoingPackets.getInstance().sendSlotAction(Unit.findItemByType(constants[20]).slotId);
            AutoPlayer.sleepMillis(200L);
            this.containsEntry(ItemRegistry.getItem((short)constants[20]));
            return;
         }

         if (!this.containsEntry(ItemRegistry.getItem((short)constants[21])) && Unit.findItemByType(constants[21]) != null) {
            OutgoingPackets.getInstance().sendSlotAction(Unit.findItemByType(constants[21]).slotId);
            AutoPlayer.sleepMillis(200L);
            this.containsEntry(ItemRegistry.getItem((short)constants[21]));
            return;
         }

         if (!this.containsEntry(ItemRegistry.getItem((short)constants[22])) && Unit.findItemByType(constants[22]) != null) {
            OutgoingPackets.getInstance().sendSlotAction(Unit.findItemByType(constants[22]).slotId);
            AutoPlayer.sleepMillis(200L);
            this.containsEntry(ItemRegistry.getItem((short)constants[22]));
            return;
         }

         if (!this.containsEntry(ItemRegistry.getItem((short)constants[23])) && Unit.findItemByType(constants[23]) != null) {
            OutgoingPackets.getInstance().sendSlotAction(Unit.findItemByType(constants[23]).slotId);
            AutoPlayer.sleepMillis(200L);
            this.containsEntry(ItemRegistry.getItem((short)constants[23]));
            return;
         }
      }

   }

   private static String levelTier() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      if (Unit.getInstance().visionRange >= constants[0] && Unit.getInstance().visionRange <= constants[1]) {
         return "35";
      } else if (Unit.getInstance().visionRange >= constants[3] && Unit.getInstance().visionRange <= constants[4]) {
         return "45";
      } else if (Unit.getInstance().visionRange >= constants[6] && Unit.getInstance().visionRange <= constants[7]) {
         return "55";
      } else if (Unit.getInstance().visionRange >= constants[9] && Unit.getInstance().visionRange <= constants[10]) {
         return "65";
      } else if (Unit.getInstance().visionRange >= constants[12] && Unit.getInstance().visionRange <= constants[13]) {
         return "75";
      } else if (Unit.getInstance().visionRange >= constants[15]) {
         return "95";
      } else {
         return "";
      }
   }

   private void runStateMachine() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      int primaryField = getCalendarField(constants[24]);
      int secondaryField = getCalendarField(constants[25]);
      if (TileMap.currentIndex != constants[16] && TileMap.currentIndex != constants[26] && TileMap.currentIndex != constants[27] && getCalendarField(constants[24]) >= ConfigForm.timeoutSeconds + constants[28] && getCalendarField(constants[25]) >= ConfigForm.delayMillis) {
         getLevelCode();
      }

      if ((TileMap.currentIndex == constants[16] || TileMap.currentIndex == constants[26] || TileMap.currentIndex == constants[27]) && Unit.globalFlagBits == 0 && (phase1Done || phase2Done || phase3Done || phase4Done || phase5Done || phase6Done)) {
         phase1Done = constants[18] != 0;
         phase2Done = constants[18] != 0;
         phase3Done = constants[18] != 0;
         phase4Done = constants[18] != 0;
         phase5Done = constants[18] != 0;
         phase6Done = constants[18] != 0;
         this.targetIndex = constants[16];
      }

      if (!phase1Done && !phase2Done && !phase3Done) {
         if (TileMap.currentIndex != constants[16]) {
            this.transitionTo(constants[16], constants[30], constants[17], constants[17]);
         } else if (!hasActiveTarget() && phase4Done) {
            phase1Done = constants[19] != 0;
            AutoPlayer.sleepMillis(250L);
         } else if (!phase4Done && !hasActiveTarget()) {
            this.applyAction(constants[29], constants[17]);
         } else if (hasActiveTarget()) {
            phase4Done = constants[19] != 0;
            selectNearestTarget();
            AutoPlayer.sleepMillis(250L);
         }
      } else if (phase1Done && !phase2Done && !phase3Done) {
         if (TileMap.currentIndex != constants[26]) {
            this.transitionTo(constants[26], constants[30], constants[17], constants[17]);
         } else if (!hasActiveTarget() && phase5Done) {
            phase2Done = constants[19] != 0;
            AutoPlayer.sleepMillis(250L);
         } else if (!phase5Done && !hasActiveTarget()) {
            this.applyAction(constants[31], constants[17]);
         } else if (hasActiveTarget()) {
            phase5Done = constants[19] != 0;
            selectNearestTarget();
            AutoPlayer.sleepMillis(250L);
         }
      } else if (phase1Done && phase2Done && !phase3Done) {
         if (TileMap.currentIndex != constants[27]) {
            this.transitionTo(constants[27], constants[30], constants[17], constants[17]);
            return;
         } else if (phase6Done && !hasActiveTarget()) {
            phase3Done = constants[19] != 0;
            AutoPlayer.sleepMillis(250L);
            return;
         } else if (!phase6Done && !hasActiveTarget()) {
            if (primaryField == ConfigForm.timeoutSeconds || primaryField == ConfigForm.timeoutSeconds + constants[19] && secondaryField < ConfigForm.delayMillis) {
               if (Unit.globalFlagBits < constants[32]) {
                  this.applyAction(constants[33], constants[17]);
                  return;
               }

               if (System.currentTimeMillis() - this.lastRefreshMillis >= 30000L) {
                  GameState.announce(refreshMessage);
                  this.lastRefreshMillis = System.currentTimeMillis();
                  triggerRefresh();
               }
            } else {
               this.applyAction(constants[33], constants[17]);
            }
         }

         if (hasActiveTarget()) {
            phase6Done = constants[19] != 0;
            selectNearestTarget();
            AutoPlayer.sleepMillis(250L);
         }
      } else if (phase1Done && phase2Done && phase3Done) {
         if (TileMap.currentIndex != constants[16] && TileMap.currentIndex != constants[26] && TileMap.currentIndex != constants[27]) {
            this.transitionTo(constants[16], constants[30], constants[17], constants[17]);
         } else if (System.currentTimeMillis() - this.lastRefreshMillis >= 30000L) {
            GameState.announce(alertMessage);
            this.lastRefreshMillis = System.currentTimeMillis();
            triggerRefresh();
         }
      }

   }

   public static boolean hasActiveTarget() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      for(int i = constants[18]; i < GameState.markers.size(); ++i) {
         if (((MapMarker)GameState.markers.elementAt(i)).definition.level == constants[34]) {
            return constants[19] != 0;
         }
      }

      return constants[18] != 0;
   }

   // Integer square root of the squared distance, by Newton iteration.
   public static int approxDistance(int x1, int y1, int x2, int y2) {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      int squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
      if (squared <= 0) {
         return constants[18];
      } else {
         int estimate = (squared + constants[19]) / constants[28];

         int previous;
         int delta;
         do {
            previous = estimate;
            estimate = estimate / constants[28] + squared / (estimate << constants[19]);
            delta = Math.abs(previous - estimate);
         } while(delta > constants[19]);

         return estimate;
      }
   }

   // Decodes an obfuscated string; returns an empty string when the trailing checksum does not match.
   private static String decodeString(byte[] encoded) {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      int length = encoded.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int i;
      for(i = 0; i < length; ++i) {
         decoded[i] = (byte)((encoded[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
      }

      int checksum = 0;

      for(i = 0; i < length; ++i) {
         checksum = (checksum * 31 + (decoded[i] & 255)) & '\uffff';
      }

      int expected = (encoded[length] & 255) << 8 | encoded[length + 1] & 255;
      if (checksum != expected) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   public static void selectNearestTarget() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      int bestDistance = constants[35];
      MapMarker nearest = null;
      Unit player = Unit.getInstance();

      for(int i = constants[18]; i < GameState.markers.size(); ++i) {
         MapMarker marker = (MapMarker)GameState.markers.elementAt(i);
         int distance = approxDistance(player.posX, player.posY, marker.targetX, marker.targetY);
         if ((bestDistance == constants[17] || distance < bestDistance) && (AutoPlayer.isAllowed(marker.definition) || player.gameState.worldFlag == constants[19] && marker.definition.id == constants[36]) && (Unit.countEmptySlots() > constants[28] || marker.definition.level == constants[34] || marker.definition.stackable && Unit.hasItem(marker.definition.id))) {
            bestDistance = distance;
            nearest = marker;
         }
      }

      if (nearest != null) {
         OutgoingPackets.getInstance().sendShort(nearest.kind);
         OutgoingPackets.getInstance().sendShort(nearest.kind);
      }

   }

   private static void initStrings() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      timeZoneId = decodeString(new byte[]{});
      refreshMessage = decodeString(new byte[]{});
      alertMessage = decodeString(new byte[]{});
      labelPrefix = decodeString(new byte[]{});
      byte[] bytes = new byte[165];
      bytes[0] = 49;
      bytes[1] = -79;
      bytes[2] = -59;
      bytes[3] = 27;
      bytes[4] = 90;
      bytes[5] = 125;
      bytes[6] = 58;
      bytes[7] = -95;
      bytes[8] = 62;
      bytes[9] = 54;
      bytes[10] = -94;
      bytes[11] = -111;
      bytes[12] = 112;
      bytes[13] = 125;
      bytes[14] = 42;
      bytes[15] = -54;
      bytes[16] = -31;
      bytes[17] = 97;
      bytes[18] = 53;
      bytes[19] = -40;
      bytes[20] = 106;
      bytes[21] = 45;
      bytes[22] = 106;
      bytes[23] = -22;
      bytes[24] = 110;
      bytes[25] = 6;
      bytes[26] = 114;
      bytes[27] = 24;
      bytes[28] = -128;
      bytes[29] = -83;
      bytes[30] = 26;
      bytes[31] = 117;
      bytes[32] = -111;
      bytes[33] = 17;
      bytes[34] = 101;
      bytes[35] = -96;
      bytes[36] = -70;
      bytes[37] = -35;
      bytes[38] = -102;
      bytes[39] = 20;
      bytes[40] = 94;
      bytes[41] = 86;
      bytes[42] = 2;
      bytes[43] = 91;
      bytes[44] = -48;
      bytes[45] = -99;
      bytes[46] = -54;
      bytes[47] = -36;
      bytes[48] = 65;
      bytes[49] = -63;
      bytes[50] = 85;
      bytes[51] = -109;
      bytes[52] = -54;
      bytes[53] = -115;
      bytes[54] = -54;
      bytes[55] = 7;
      bytes[56] = -114;
      bytes[57] = -90;
      bytes[58] = -46;
      bytes[59] = -61;
      bytes[60] = -32;
      bytes[61] = -51;
      bytes[62] = -70;
      bytes[63] = -12;
      bytes[64] = 113;
      bytes[65] = -15;
      bytes[66] = -123;
      bytes[67] = -25;
      bytes[68] = -9;
      bytes[69] = 126;
      bytes[70] = 53;
      bytes[71] = -3;
      bytes[72] = 33;
      bytes[73] = 49;
      bytes[74] = 33;
      bytes[75] = 57;
      bytes[76] = 113;
      bytes[77] = 61;
      bytes[78] = 106;
      bytes[79] = 34;
      bytes[80] = 33;
      bytes[81] = -95;
      bytes[82] = -11;
      bytes[83] = -23;
      bytes[84] = 43;
      bytes[85] = 109;
      bytes[86] = 42;
      bytes[87] = -49;
      bytes[88] = 93;
      bytes[89] = -58;
      bytes[90] = -78;
      bytes[91] = 39;
      bytes[92] = -68;
      bytes[93] = 109;
      bytes[94] = 90;
      bytes[95] = -13;
      bytes[96] = -6;
      bytes[97] = 81;
      bytes[98] = 37;
      bytes[99] = -40;
      bytes[100] = 12;
      bytes[101] = 29;
      bytes[102] = 90;
      bytes[103] = -104;
      bytes[104] = 21;
      bytes[105] = 22;
      bytes[106] = 66;
      bytes[107] = -42;
      bytes[108] = 100;
      bytes[109] = 93;
      bytes[110] = 10;
      bytes[111] = -126;
      bytes[112] = -1;
      bytes[113] = -29;
      bytes[114] = 21;
      bytes[115] = 9;
      bytes[116] = -118;
      bytes[117] = 15;
      bytes[118] = 101;
      bytes[119] = -88;
      bytes[120] = 78;
      bytes[121] = 102;
      bytes[122] = 20;
      bytes[123] = -122;
      bytes[124] = -96;
      bytes[125] = -115;
      bytes[126] = 57;
      bytes[127] = -39;
      bytes[128] = -52;
      bytes[129] = -14;
      bytes[131] = 58;
      bytes[132] = 25;
      bytes[133] = 58;
      bytes[134] = 121;
      bytes[135] = -70;
      bytes[136] = -66;
      bytes[137] = -74;
      bytes[138] = 34;
      bytes[139] = -7;
      bytes[140] = 120;
      bytes[141] = -3;
      bytes[142] = -86;
      bytes[143] = 98;
      bytes[144] = -94;
      bytes[145] = -31;
      bytes[146] = -75;
      bytes[147] = -87;
      bytes[148] = 41;
      bytes[149] = 35;
      bytes[150] = -22;
      bytes[151] = 8;
      bytes[152] = -18;
      bytes[153] = -15;
      bytes[154] = -14;
      bytes[155] = 102;
      bytes[157] = -66;
      bytes[158] = -102;
      bytes[159] = 50;
      bytes[160] = 17;
      bytes[161] = 94;
      bytes[162] = -113;
      bytes[163] = -113;
      bytes[164] = -5;
      dataBlob = decodeString(bytes);
   }

   public static int getLevelCode() {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      if (Unit.getInstance().visionRange >= constants[0] && Unit.getInstance().visionRange <= constants[1]) {
         return constants[2];
      } else if (Unit.getInstance().visionRange >= constants[3] && Unit.getInstance().visionRange <= constants[4]) {
         return constants[5];
      } else if (Unit.getInstance().visionRange >= constants[6] && Unit.getInstance().visionRange <= constants[7]) {
         return constants[8];
      } else if (Unit.getInstance().visionRange >= constants[9] && Unit.getInstance().visionRange <= constants[10]) {
         return constants[11];
      } else if (Unit.getInstance().visionRange >= constants[12] && Unit.getInstance().visionRange <= constants[13]) {
         return constants[14];
      } else {
         return Unit.getInstance().visionRange >= constants[15] ? constants[16] : constants[17];
      }
   }

   private boolean containsEntry(ItemDef item) {
      if (junkCounter != junkCounter) {
         int ignored;
         ignored = junkCounter;
      }

      Unit player = Unit.getInstance();

      for(int i = constants[18]; i < player.effectList.size(); ++i) {
         EffectInstance effect;
         if ((effect = (EffectInstance)player.effectList.elementAt(i)) != null && effect.prototype.defId == item.baseValue) {
            boolean found = constants[19] != 0;
            return found;
         }
      }

      return constants[18] != 0;
   }
}
