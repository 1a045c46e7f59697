package unnamed;

public final class PollingTask extends BaseTask {
   private static String prefix;
   private static String suffix;
   private static String encodedName;
   private static String label;
   private long lastSent;
   private static int[] flags;
    private static int guard;

    static {
        initStrings();
        initKeys();
        initLabel();
    }


    // Packs every four characters of the decoded text into one int.
    private static void initKeys() {
      int guard = PollingTask.guard;
      String s = encodedName;
      int nInts = s.length() / 4;
      flags = new int[nInts];

      for (int idx = 0; idx < nInts; idx++) {
         flags[idx] = (s.charAt(idx * 4) << 24)
                 | (s.charAt(idx * 4 + 1) << 16)
                 | (s.charAt(idx * 4 + 2) << 8)
                 | (s.charAt(idx * 4 + 3));
      }
   }

    private static void initStrings() {

        int guard = PollingTask.guard;

        byte[] data = new byte[] {};

        prefix = decodeString(data);

        data = new byte[] {};

        suffix = decodeString(data);

        data = new byte[]{

                (byte) 29,
                (byte) -128,
                (byte) 50,
                (byte) 91,
                (byte) 0,
                (byte) 1
        };

        encodedName = decodeString(data);

    }

    // Decodes an embedded string; returns an empty string when the checksum does not match.
    private static String decodeString(byte[] d) {
        int guard = PollingTask.guard;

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
        }

        return "";
    }


    public final void configure(int first, int second) {
      int guard = PollingTask.guard;
      super.reset();
      super.limit = AutoPlayer.limitHz;
      super.levelIndex = AutoPlayer.levelIndex;
      super.special = TileMap.isSpecialKey(AutoPlayer.limitHz);
   }

    public static void initLabel() {
        int guard = PollingTask.guard;
        label = prefix;
    }

    @Override
    public final void update() {
        int guard = PollingTask.guard;

        if (super.isFinished()) {
            boolean v = flags[0] != 0;
            super.setFinished(v);
            return;
        }

        if (!(super.limit == TileMap.currentIndex && super.levelIndex == TileMap.unusedFlagByte)) {
            super.start(super.limit, super.levelIndex, super.strict, super.quiet);
            return;
        }

        if (Unit.getInstance().posX != AutoPlayer.targetX || Unit.getInstance().posY != AutoPlayer.stageIndex) {
            Unit.moveTo2(AutoPlayer.targetX, AutoPlayer.stageIndex);
            AutoPlayer.sleepMillis(500L);
            return;
        }

        long now = System.currentTimeMillis();
        if (now - this.lastSent >= 60000L) {
            OutgoingPackets.getInstance().sendTextOnly(prefix);
            this.lastSent = System.currentTimeMillis();
        }
    }

    @Override
    public final String toString() {
        return label + suffix;
    }
}
