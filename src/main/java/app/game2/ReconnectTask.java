package app.game2;

public final class ReconnectTask implements Runnable {
    private NetworkConnection session;
    
    ReconnectTask(NetworkConnection session) {
        this.session = session;
    }
    
    @Override
    public final void run() {
        if (guard != guard) {
            int value = guard;
        }
        int retryDelay;

        if (AppSession.randomReconnectDelay) {
            retryDelay = AppSession.random.nextInt(ReconnectTask.numbers[0]) + ReconnectTask.numbers[1];
        } else {
            retryDelay = ReconnectTask.numbers[2];
        }

        while (true) {
            try {
                if (AppSession.lockoutDuration > 0L && System.currentTimeMillis() - AppSession.lockoutStart < AppSession.lockoutDuration) {
                    MainCanvas.showLoginDialog();
                    session.logout();
                    Thread.sleep(10000L);
                    NetworkConnection.sleepOrWait(10000L);
                } else {
                    MainCanvas.showExitDialog();
                    session.logout();
                    
                    session.open(NetworkConnection.serverHost, NetworkConnection.serverPort);
                    GameMidlet.clientId = NetworkConnection.clientId;
                    
                    long sleepTime = MainCanvas.countdownSeconds > 0 ? 
                                    (long)MainCanvas.countdownSeconds * 1000L : 
                                    (long)retryDelay * 1000L;
                    
                    MainCanvas.countdownSeconds = ReconnectTask.numbers[2];
                    Thread.sleep(sleepTime);
                    
                    PacketSender.getInstance().sendLoginInfo(
                        LevelSelectScreen2.currentLevel, 
                        LevelSelectScreen2.currentTag, 
                        ReconnectTask.loginParameter
                    );
                    
                    AppSession.lockoutDuration = 0L;
                    NetworkConnection.sleepOrWait(10000L);
                    
                    if (MainCanvas.countdownSeconds <= 0) {
                        PacketSender.getInstance().sendLevelSelection(LevelSelectScreen.selectedLevel);
                        NetworkConnection.sleepOrWait(5000L);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (!NetworkConnection.running || MainCanvas.currentScene == GameState.exitScene) {
                return;
            }
        }
    }
    
    private static int guard;

    private static int[] numbers;
    private static String loginParameter;
    private static String encodedNumbers;

    // Packs every four characters of the encoded string into one int.
    private static void initNumbers() {
        if (guard != guard) {
            int value = guard;
        }
        String s = encodedNumbers;
        int n = s.length() / 4;
        numbers = new int[n];
        for (int i = 0; i < n; i++)
            numbers[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) |
                       (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
    }

    static {
        ReconnectTask.initStrings();
        ReconnectTask.initNumbers();
    }

    // Decodes an encoded string; the last two bytes hold a checksum, on mismatch "" is returned.
    private static String decode(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        int len = data.length - 2;
        byte[] dec = new byte[len];
        byte[] k = {};
        for (int i = 0; i < len; i++)
            dec[i] = (byte) (((data[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (k[(i * 7 + 3) & 0xF] & 0xFF)) - (k[i & 0xF] & 0xFF) & 0xFF);
        int ck = 0;
        for (int i = 0; i < len; i++) ck = (ck * 31 + (dec[i] & 0xFF)) & 0xFFFF;
        int stored = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (ck != stored) return "";
        try { return new String(dec, 0, len, "UTF-8"); } catch (Exception e) { return ""; }
    }

    private static void initStrings() {
        if (guard != guard) {
            int value = guard;
        }
        loginParameter = ReconnectTask.decode(new byte[0]);
        encodedNumbers = ReconnectTask.decode(new byte[0]);
    }
}
