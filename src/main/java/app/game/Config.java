package app.game;

public class Config {
   private static String tableSource;
   public static boolean soundEnabled;
   public static boolean toggleOn;
   private static int opaqueInt;
   public static boolean musicEnabled;
   private static String commandSuffix;
   private static String offPrefix;
   private static String specialCommand;
   public static boolean debugMode;
   private static int[] flagTable;
   private static String onPrefix;
   public static boolean gameReady;
   public static Config instance;
   public static boolean fastMode;
   public static boolean autoRun;
   public static boolean paused;
   public static boolean postCombat;
   public static boolean questMode;
   public static boolean showStats;
   public static boolean hpThreshold;
   public static boolean inPvpTest;
   public static boolean isInternalVersion;
   // product data: declared and left unset
   public static String[] labels;
   public static String referenceText;

   static {
      initStrings();
      initIntTable();
      sleepQuietly(3L);
      initInstance();
   }

   // Packs every four characters of the table source into one int entry.
   private static void initIntTable() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      String data = tableSource;
      flagTable = new int[data.length() / 4];

      for (int i = 0; i < flagTable.length; i++) {
         flagTable[i] = data.charAt(i * 4) << 24
            | data.charAt(i * 4 + 1) << 16
            | data.charAt(i * 4 + 2) << 8
            | data.charAt(i * 4 + 3);
      }
   }

   public static void sleepQuietly(long millis) {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }

      try {
         Thread.sleep(millis);
      } catch (Exception e) {
      }
   }

   private static void initStrings() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      specialCommand = decodeString(new byte[0]);
      onPrefix = decodeString(new byte[0]);
      offPrefix = decodeString(new byte[0]);
      commandSuffix = decodeString(new byte[0]);
      tableSource = decodeString(new byte[]{-38, -115, 32, 92, -27, -89, 54, -98, 0, 1});
   }

   public static void sendCommand(int first, int second) {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      Client.getInstance().sendByteByteNoReply(first, second);
   }

   public static void initInstance() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      instance = new Config();
      debugMode = (flagTable[0] != 0 ? 1 : 0) != 0;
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

   public final boolean handleInput(String command) {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      if (command.equals(specialCommand)) {
         return (flagTable[1] != 0 ? 1 : 0) != 0;
      } else {
         if (command.equals("")) {
            GameWorld.showMessage((toggleOn ? onPrefix : offPrefix) + commandSuffix);
            toggleOn = !toggleOn ? (flagTable[1] & 1) != 0 : (flagTable[0] & 1) != 0;
            return (flagTable[1] != 0 ? 1 : 0) != 0;
         } else {
            return BotCore.instance.executeCommand(command);
         }
      }
   }
}
