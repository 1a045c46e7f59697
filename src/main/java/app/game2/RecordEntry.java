package app.game2;

public final class RecordEntry {
   private static int guard;
   public ObjectList stats;
   public long createdAt;
   private static String text;
   private static int[] keys;
   public short rank;
   public String tag;
   public byte kind;
   public String title = "";
   public short weight;
   public int level;
   public int minLevel;
   public int maxLevel;

   public RecordEntry(String title, byte kind, short rank, short weight, int level, String tag, ObjectList stats, int minLevel, int maxLevel) {
      this.level = keys[0];
      this.tag = "";
      this.stats = new ObjectList();
      this.minLevel = keys[0];
      this.maxLevel = keys[0];
      this.title = title;
      this.rank = rank;
      this.weight = weight;
      this.level = level;
      this.tag = tag;
      this.stats = stats;
      this.minLevel = minLevel;
      this.maxLevel = maxLevel;
      this.createdAt = System.currentTimeMillis();
      this.kind = kind;
   }

   static {
      initText();
      initKeys();
   }

    private static void initText() {
        int guard = RecordEntry.guard;
        byte[] d = new byte[] {};

        text = decodeString(d);

    }

    // Decodes an embedded string; returns an empty string when the checksum does not match.
    private static String decodeString(byte[] d) {
        int guard = RecordEntry.guard;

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

    // Packs every four characters of the decoded text into one int.
    private static void initKeys() {
        int guard = RecordEntry.guard;

        String s = text;
        int nInts = s.length() / 4;
        keys = new int[nInts];

        for (int idx = 0; idx < nInts; idx++) {
            keys[idx] = (s.charAt(idx * 4) << 24)
                    | (s.charAt(idx * 4 + 1) << 16)
                    | (s.charAt(idx * 4 + 2) << 8)
                    | (s.charAt(idx * 4 + 3));
        }

    }
}
