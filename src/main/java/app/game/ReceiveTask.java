/*
 * Reconnects a NetworkClient session in a loop on whatever thread runs this task. While a lockout
 * window recorded in BotCore is still open, it shuts the session and waits; otherwise it
 * reconnects, sleeps, logs in again and, unless a countdown is pending, selects the character
 * again. The loop repeats until NetworkClient.started is false or the main screen is current. Its
 * delays and login parameter come from static fields that the static initializer fills, decoding
 * strings first and then unpacking the number table from one of them.
 */
package app.game;

public final class ReceiveTask implements Runnable {
    private NetworkClient session;
    
    ReceiveTask(NetworkClient session) {
        this.session = session;
    }
    
    @Override
    public final void run() {
        if (guard != guard) {
            int value = guard;
        }
        int retryDelay;

        // The retry delay is chosen once per run, in seconds: with the random option on it is
        // numbers[1] plus a value from 0 up to numbers[0] minus one (numbers[0] must be positive
        // for nextInt), otherwise it is numbers[2].
        if (BotCore.randomReconnectDelay) {
            retryDelay = BotCore.random.nextInt(ReceiveTask.numbers[0]) + ReceiveTask.numbers[1];
        } else {
            retryDelay = ReceiveTask.numbers[2];
        }

        while (true) {
            try {
                // A lockout holds only while a positive duration is set and less time than that
                // has passed since lockoutStart; for example, a start of 1000 ms with a duration
                // of 5000 stays locked until the clock reaches 6000.
                if (BotCore.lockoutDuration > 0L && System.currentTimeMillis() - BotCore.lockoutStart < BotCore.lockoutDuration) {
                    GameScreen2.showLoadingScreen();
                    session.shutdown();
                    Thread.sleep(10000L);
                    NetworkClient.pause(10000L);
                } else {
                    GameScreen2.showHelpScreen();
                    session.shutdown();
                    
                    session.connect(NetworkClient.host, NetworkClient.port);
                    GameMidlet.clientCode = NetworkClient.midletKey;
                    
                    // A pending countdown overrides the retry delay: countdownSeconds 3 gives a
                    // 3000 ms sleep, while 0 or less falls back to retryDelay seconds.
                    long sleepTime = GameScreen2.countdownSeconds > 0 ? 
                                    GameScreen2.countdownSeconds * 1000L : 
                                    retryDelay * 1000L;
                    
                    GameScreen2.countdownSeconds = ReceiveTask.numbers[2];
                    Thread.sleep(sleepTime);
                    
                    Client.getInstance().sendLoginInfo(
                        MainMenu.currentServer, 
                        MainMenu.currentPlace, 
                        ReceiveTask.loginParameter
                    );
                    
                    BotCore.lockoutDuration = 0L;
                    NetworkClient.pause(10000L);
                    
                    // The character is selected again only when countdownSeconds, reset to
                    // numbers[2] above, is zero or below by this point.
                    if (GameScreen2.countdownSeconds <= 0) {
                        Client.getInstance().selectCharacter(LevelSelect.currentCharacter);
                        NetworkClient.pause(5000L);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the exit check below still decides whether the
                // loop runs again.
                e.printStackTrace();
            }

            if (!NetworkClient.started || GameScreen2.currentScreen == GameWorld.mainScreen) {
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
        // Any characters left over after the last full group of four are ignored; for example, 10
        // characters give 2 ints.
        int n = s.length() / 4;
        numbers = new int[n];
        for (int i = 0; i < n; i++)
            numbers[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) |
                       (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
    }

    static {
        // Order matters: initNumbers reads encodedNumbers, which initStrings sets.
        ReceiveTask.initStrings();
        ReceiveTask.initNumbers();
    }

    // Decodes an encoded string; the last two bytes hold a checksum, on mismatch "" is returned.
    private static String decode(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        // The payload is every byte except the two trailing checksum bytes.
        int len = data.length - 2;
        byte[] dec = new byte[len];
        byte[] k = {};
        for (int i = 0; i < len; i++)
            dec[i] = (byte) (((data[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (k[(i * 7 + 3) & 0xF] & 0xFF)) - (k[i & 0xF] & 0xFF) & 0xFF);
        int ck = 0;
        // The checksum folds each decoded byte as ck*31+byte, kept to 16 bits, and is compared
        // with the two trailing bytes read high byte first.
        for (int i = 0; i < len; i++) ck = (ck * 31 + (dec[i] & 0xFF)) & 0xFFFF;
        int stored = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (ck != stored) return "";
        try { return new String(dec, 0, len, "UTF-8"); } catch (Exception e) { return ""; }
    }

    private static void initStrings() {
        if (guard != guard) {
            int value = guard;
        }
        loginParameter = ReceiveTask.decode(new byte[0]);
        encodedNumbers = ReceiveTask.decode(new byte[0]);
    }
}
