/*
 * Runs a loop on its own thread that drops the NetworkClient connection, then either idles while
 * AutoPlayer's page pause is active or reconnects, waits, logs in again and sends the selected
 * name. The wait length is chosen once per run from the static STRINGS table and can be
 * randomized; a positive GameScreen2.countdown overrides it for one pass. The loop ends only when
 * NetworkClient.started is false or the scene is GameState.endState.
 */
package unnamed;

public final class ReconnectTask implements Runnable
{
    private NetworkClient controller;

    ReconnectTask(NetworkClient controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {

        // Counted in seconds, since it is later multiplied by 1000. With randomDelay it is
        // nextInt(STRINGS[0]) plus STRINGS[1], and nextInt needs STRINGS[0] to be positive.
        int waitMillis = AutoPlayer.randomDelay ? 
            (AutoPlayer.random.nextInt(STRINGS[0]) + STRINGS[1]) : STRINGS[2];
        // Keeps reconnecting until the client stops or the end state is reached
        while (true)
        {
            try
            {
                // A pause is active only while pauseDuration is positive and fewer than that many
                // milliseconds have passed since lastPageTime. During a pause the client stays
                // disconnected, sleeps 10 seconds, then calls waitFor(10000L).
                if ((AutoPlayer.pauseDuration > 0L) && (System.currentTimeMillis() - 
            			AutoPlayer.lastPageTime < AutoPlayer.pauseDuration)){
                    GameScreen2.showLoading();
                    controller.disconnect();
                    Thread.sleep(10000L);
                    NetworkClient.waitFor(10000L);
                }
                else
                {
                    GameScreen2.showHomeAlert();
                    controller.disconnect();
                    controller.connectTo(NetworkClient.serverHost, NetworkClient.serverPort);

                    // Copies the new connection reference so code reading GameMidlet.connection
                    // uses the reconnected link.
                    GameMidlet.connection = NetworkClient.connection;
                    // Countdown overrides the wait for this pass only, because it is reset right
                    // after. For example, countdown 5 gives 5000 ms, while countdown 0 with
                    // waitMillis 30 gives 30000 ms.
                    long delayMillis = (GameScreen2.countdown > 0) ? 
                        (GameScreen2.countdown * 1000L) : (waitMillis * 1000L);
                    GameScreen2.countdown = STRINGS[2];
                    Thread.sleep(delayMillis);

                    // Clearing pauseDuration after the login makes the next pass skip the pause
                    // branch.
                    OutgoingPackets.getInstance().sendLoginInfo(LevelMenuScreen.savedName, 
            				LevelMenuScreen.savedValue, loginArgument);
                    AutoPlayer.pauseDuration = 0L;
                 

                    NetworkClient.waitFor(10000L);
                    // The name is sent only if countdown is still zero or below after the
                    // 10-second wait.
                    if (GameScreen2.countdown <= 0)
                    {
        
                        OutgoingPackets.getInstance().sendTextI(LevelSelectScreen.selectedName);                   
                        NetworkClient.waitFor(5000L);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt only prints the trace. The pass still falls through to the exit
                // check, so the thread does not end.
                e.printStackTrace();
            }
            // Checked after each pass, not before it, so at least one pass runs even if the client
            // has already stopped.
            if (!NetworkClient.started || (GameScreen2.currentScene == GameState.endState)) {
                break;
            }
        }
    }

    private static int[] STRINGS = null;
    private static int sw_key = 0;
    private static String loginArgument = null;

    static {
        loginArgument = decode(new byte[0]);
        packedNumbers = decode(new byte[0]);
        unpackNumbers();
    }

    
    private static String packedNumbers;
    
    // Builds one int from each group of four characters
    private static void unpackNumbers()
    {
        if (sw_key != sw_key) {
        	return;
        }
        // Characters after the last full group of four are dropped. For example, chars 0,0,1,2
        // give (1<<8)|2 = 258.
        int length = packedNumbers.length() / 4;
        STRINGS = new int[length];
        for (int i = 0; i < length; i++) {
            STRINGS[i] = (packedNumbers.charAt(i * 4) << 24 | packedNumbers.charAt(i * 4 + 1) << 
                16 | packedNumbers.charAt(i * 4 + 2) << 8 | packedNumbers.charAt(i * 4 + 3));
        }
    }
    
    // Decodes an obfuscated string; yields "" when the checksum does not match
    private static String decode(byte[] data)
    {
        if (sw_key != sw_key) {
        	return null;
        }
        // The last two bytes are a big-endian 16-bit checksum, not text, so data needs at least
        // two bytes.
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[0];

        for (int i = 0; i < length; i++) {
            decoded[i] = ((byte)((data[i] & 0xFF ^ i * 13 & 0xFF ^ 
                key[(i * 7 + 3 & 0xF)] & 0xFF) - (key[
                i & 0xF] & 0xFF) & 0xFF));
        }
        int checksum = 0;
        for (int j = 0; j < length; j++) {
            // Rolling hash kept to 16 bits: for decoded bytes 1 then 2 it goes 0*31+1 = 1, then
            // 1*31+2 = 33.
            checksum = checksum * 31 + (decoded[j] & 0xFF) & 0xFFFF;
        }
        if (checksum != ((data[length] & 0xFF) << 8 | data[(length + 1)] & 0xFF)) {
            return "";
        }
        // A UTF-8 failure also maps to the empty string, so a caller cannot tell it from a
        // checksum mismatch.
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return ""; 
        }
    }
}
