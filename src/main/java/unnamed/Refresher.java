package unnamed;

public final class Refresher implements Runnable {
    private final ScheduledEvent session;
    private static int guard;
    private static int[] flags;
    private static String text;

    static {
        initStrings();
        initKeys();
    }

    Refresher(ScheduledEvent session) {
        this.session = session;
    }

    @Override
    public final void run() {

        int guard = Refresher.guard;
        GameState.refreshing = flags[0] != 0;

        try {
            for (int i = flags[1]; i < this.session.sizeY && Unit.countEmptySlots() > 0 && GameScreen2.currentScene instanceof GameState; i++) {
                OutgoingPackets.getInstance().sendSlotAction(this.session.sizeX);

                Thread.sleep(20L);
            }
        } catch (InterruptedException e) {
        }

        GameState.refreshing = (flags[1] != 0);
    }

    // Packs every four characters of the decoded text into one int.
    private static void initKeys() {

        int guard = Refresher.guard;
        String s = text;
        int nInts = s.length() / 4;
        flags = new int[nInts];

        for (int idx = 0; idx < nInts; idx++) {

            flags[idx] = (s.charAt(idx * 4) << 24) |
                    (s.charAt(idx * 4 + 1) << 16) |
                    (s.charAt(idx * 4 + 2) << 8) |
                    s.charAt(idx * 4 + 3);
        }

    }

    // Decodes an embedded string; returns an empty string when the checksum does not match.
    private static String decodeString(byte[] d) {
        int guard = Refresher.guard;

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

    private static void initStrings() {
        int guard = Refresher.guard;
        byte[] d = new byte[] {};
        text = decodeString(d);
    }
}
