package unnamed;

public class Config {
   private static String commandOn;
   private static String onText;
   private static String offText;
   public static boolean ready;
   private static int[] flags;
   public static boolean hidden;
   public static boolean enabled;
   public static boolean toggled;
   private static String suffix;
   public static Config instance = null;
   private static String keyBytes;
   private static int guard;
   public static boolean paused = false;
   public static boolean active;
   public static boolean debug;
   public static boolean muted;

   static {
      initStrings();
      initKeys();
      pause(3L);
      initInstance();
   }

   // Packs every four characters of the decoded text into one int.
   private static void initKeys() {
      int guard = Config.guard;
      String s = keyBytes;
      int nInts = s.length() / 4;
      flags = new int[nInts];

      for (int i = 0; i < nInts; i++) {
         flags[i] = (s.charAt(i * 4) << 24)
                 | (s.charAt(i * 4 + 1) << 16)
                 | (s.charAt(i * 4 + 2) << 8)
                 | (s.charAt(i * 4 + 3));
      }
   }

   public static void pause(long ms) {
      int guard = Config.guard;
      try {
         Thread.sleep(ms);
      } catch (Exception ignored) {
      }
   }


   private static void initStrings() {
      int guard = Config.guard;
      byte[] d = new byte[] {};
      commandOn = decodeString(d);

      d = new byte[] {};
      onText = decodeString(d);

      d = new byte[] {};
      offText = decodeString(d);

      d = new byte[] {};
      suffix = decodeString(d);

      d = new byte[]{
              (byte) -38, (byte) -115, (byte) 32, (byte) 92, (byte) -27,
              (byte) -89, (byte) 54, (byte) -98, (byte) 0, (byte) 1
      };
      keyBytes = decodeString(d);
   }

   public static void notifyChange(int a, int b) {
      int guard = Config.guard;
      OutgoingPackets.getInstance().sendTwoBytes(a, b);
   }

   public static void initInstance() {
      int guard = Config.guard;
      instance = new Config();
      active = flags[0] != 0;
   }

   // Decodes an embedded string; returns an empty string when the checksum does not match.
   private static String decodeString(byte[] d) {
      int guard = Config.guard;
      int n = d.length - 2;
      byte[] r = new byte[n];
      byte[] k = new byte[]{};

      for (int i = 0; i < n; i++) {
         int v = (d[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (k[(i * 7 + 3) & 0xF] & 0xFF);
         v = v - (k[i & 0xF] & 0xFF);
         r[i] = (byte) (v & 0xFF);
      }

      int ck = 0;
      for (int j = 0; j < n; j++) {
         ck = (ck * 31 + (r[j] & 0xFF)) & 0xFFFF;
      }

      int stored = ((d[n] & 0xFF) << 8) | (d[n + 1] & 0xFF);
      if (ck != stored) return "";

      try {
         return new String(r, 0, n, "UTF-8");
      } catch (Exception e) {
         return "";
      }
   }

   public final boolean handleCommand(String cmd) {
      int guard = Config.guard;
      if (cmd.equals(commandOn)) {
         return flags[1] != 0;
      }

      if (!cmd.equals("")) {
         return AutoPlayer.instance.processCommand(cmd);
      }

      GameState.display((toggled ? onText : offText) + suffix);
      if (!toggled) {
         toggled = (flags[1] & 1) != 0;
      } else {
         toggled = (flags[0] & 1) != 0;
      }

      return flags[1] != 0;
   }
}
