package unnamed;

public final class ScanTask implements Runnable {
    private static String prefix;
    private static String titleText;
    private static String keyText;
    private static int guard;
    private GameState board;
    private static int[] flags;

    static {
        initStrings();
        initKeys();
    }

    ScanTask(GameState board) {
        this.board = board;
    }


    // Packs every four characters of the decoded text into one int.
    private static void initKeys() {

        int guard = ScanTask.guard;
        String s = keyText;

        int n = s.length() / 4;
        flags = new int[n];

        for (int idx = 0; idx < n; idx++) {
            flags[idx] = (s.charAt(idx * 4) << 24) |
                    (s.charAt(idx * 4 + 1) << 16) |
                    (s.charAt(idx * 4 + 2) << 8) |
                    s.charAt(idx * 4 + 3);
        }

    }

    private static void initStrings() {
        int guard = ScanTask.guard;
        byte[] d = new byte[] {};
        titleText = decodeString(d);

        d = new byte[] {};
        prefix = decodeString(d);

        d = new byte[] {};
        keyText = decodeString(d);
    }

    // Decodes an embedded string; returns an empty string when the checksum does not match.
    private static String decodeString(byte[] d) {
        int guard = ScanTask.guard;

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

    @Override
    public final void run() {
        int guard = ScanTask.guard;

        SpeechBubble.show(titleText, Unit.getInstance());

        for (int i = flags[0]; i < flags[1]; i++) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            int choice;

            if (this.board.cells[i * flags[2] + flags[3]] >>> flags[4] != 0) {
                choice = flags[5];
            } else {

                int horizontalCount = flags[0];
                int verticalCount = flags[0];

                int j;
                for (j = flags[0]; j < flags[2]; j++) {
                    if (this.board.cells[i * flags[2] + j] >>> flags[4] != 0) {
                        ++horizontalCount;
                    }
                }

                for (j = flags[0]; j < flags[2]; j++) {
                    if (this.board.cells[i * flags[2] + j * flags[6]] >>> flags[4] != 0) {
                        ++verticalCount;
                    }
                }

                if (horizontalCount < verticalCount) {
                    choice = flags[7];
                } else {
                    choice = flags[0];
                }
            }

            SpeechBubble.show(prefix + this.board.labels[choice], Unit.getInstance());
            GameState.applyMove(this.board, (byte) choice);
        }

    }
}
