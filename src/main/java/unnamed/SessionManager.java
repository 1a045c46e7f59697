/*
 * Runs a key-entry flow for starting a game. refresh shows an input form with a button.
 * startUpdate reads the typed key, shows a waiting dialog and checks the key with
 * Config.checkLicense on a new thread. On success it saves the key and token, sets the session
 * key, clears the active screen and starts the game; otherwise sendStatus shows a message dialog.
 * The static initializer must decode the strings and build the constants table before any method
 * runs, because every method reads those fields.
 */
package unnamed;

public final class SessionManager
{
    public static void clearSession()
    {
        // The active screen is cleared first, then refresh resets the running flag and shows the
        // input form again.
        GameState.activeScreen = null;
        refresh();
    }

    /**
     * Must run before initConstants, which reads keyTable.
     */
    private static void initStrings()
    {
        panelName = decodeString(new byte[]{});
        refreshTag = decodeString(new byte[]{});
        fallbackMessage = decodeString(new byte[]{});
        sessionUrl = decodeString(new byte[]{});
        keyTable = decodeString(new byte[]{});
    }

    // Packs every four characters of the table into one int.
    private static void initConstants()
    {
        int[] array;
        int i;
        // Trailing characters that do not fill a group of four are dropped, so a 9-character table
        // gives n = 2; the characters A, B, C, D (65, 66, 67, 68) pack to 0x41424344.
        final int n = keyTable.length() / 4;
        array = (constants = new int[n]);
        for (i = 0; i < n; ++i)
        {
            array[i] = keyTable.charAt(i * 4) << 24 | keyTable.charAt(i * 4 + 1) << 16 | keyTable.charAt(i * 4 + 2) << 8 | keyTable.charAt(i * 4 + 3);
        }
    }

    private static void initSession()
    {
        // A failure here is swallowed, so startUpdate still starts the check thread.
        try
        {
            GameState.dialogScreen.show(sessionUrl, null, null, null);
            GameState.activeScreen = GameState.dialogScreen;
            GameState.dialogScreen.modal = (constants[2] != 0);
        }
        catch (Throwable t)
        {
        }
    }

    public static void startUpdate()
    {
        // The flag rejects a second call while a check is still in flight.
        if (running)
        {
            return;
        }
        String key;
        // Null or whitespace-only input shows fallbackMessage and starts no thread.
        if ((key = GameState.inputForm.textField.getText()) == null || key.trim().length() == 0)
        {
            sendStatus(fallbackMessage);
            return;
        }
        // The guard engages only when constants[2] is nonzero.
        running = (constants[2] != 0);
        initSession();
        // The check runs off the caller's thread, and the worker later writes running and the
        // active screen itself.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                boolean valid;
                String message;
                try
                {
                    valid = Config.checkLicense(key);
                    message = Config.resultText;
                }
                catch (Throwable t)
                {
                    // StringBuilder appends "null" when the exception has no message.
                    valid = (constants[0] != 0);
                    message = new StringBuilder(errorPrefix).append(t.getMessage()).toString();
                }
                // The flag is reset before the outcome is handled, so a failed attempt can be
                // retried if constants[0] is zero.
                running = (constants[0] != 0);
                if (valid)
                {
                    // The key and token are stored before the session key is set and the game
                    // starts.
                    PackageInstaller.savePair(key, Config.token);
                    Session.setKey(key);
                    GameState.activeScreen = null;
                    Session.startGame();
                }
                else
                {
                    // An empty or null result text falls back to fallbackText.
                    sendStatus((message != null && message.length() > 0) ? message : fallbackText);
                }
            }

            // Runs when the anonymous class is first initialized, before run can read its
            // constants.
            static
            {
                initStrings();
                initKeyCodes();
            }

            private static String encodedKeys;
            private static int[] constants;
            private static String fallbackText;
            private static String errorPrefix;

            private static void initStrings()
            {
                errorPrefix = decodeText(new byte[]{});
                fallbackText = decodeText(new byte[]{});
                // Four bytes are set as encoded text, and the last two bytes are read as the
                // checksum.
                byte[] bytes = new byte[6];
                bytes[0] = -14;
                bytes[1] = -71;
                bytes[2] = -34;
                bytes[3] = -104;
                encodedKeys = decodeText(bytes);
            }

            // Packs every four characters of the table into one int.
            private static void initKeyCodes()
            {
                int[] array;
                int i;
                final int n = encodedKeys.length() / 4;
                array = (constants = new int[n]);
                for (i = 0; i < n; ++i)
                {
                    array[i] = encodedKeys.charAt(i * 4) << 24 | encodedKeys.charAt(i * 4 + 1) << 16 | encodedKeys.charAt(i * 4 + 2) << 8 | encodedKeys.charAt(i * 4 + 3);
                }
            }

            // The last two bytes hold a checksum of the decoded text.
            private static String decodeText(final byte[] array)
            {
                final int length = array.length - 2;
                final byte[] array2 = new byte[length];
                final byte[] array3 = {};
                for (int i = 0; i < length; ++i)
                {
                    array2[i] = (byte)(((array[i] & 0xFF) ^ i * 13 & 0xFF ^ (array3[i * 7 + 3 & 0xF] & 0xFF)) - (array3[i & 0xF] & 0xFF) & 0xFF);
                }
                int n = 0;
                for (int j = 0; j < length; ++j)
                {
                    n = (n * 31 + (array2[j] & 0xFF)) & 0xFFFF;
                }
                if (n != (((array[length] & 0xFF) << 8) | (array[length + 1] & 0xFF))) return "";
                try
                {
                    return new String(array2, 0, length, "UTF-8");
                }
                catch (Exception ex)
                {
                    return "";
                }
            }
        }).start();
    }

    public static void refresh()
    {
        // The flag is reset before the form is shown, and any display failure is ignored.
        running = (constants[0] != 0);
        try
        {
            GameState.inputForm.show(panelName, new Button(refreshTag, GameState.instance, constants[1], null), constants[0]);
        }
        catch (Throwable t)
        {
        }
    }

    // The last two bytes hold a checksum of the decoded text.
    private static String decodeString(final byte[] array)
    {
        // Each of the first length bytes is XORed with i*13 and a table byte, then a table byte is
        // subtracted, masked to 8 bits. A running checksum n = n*31 + b (mod 65536) must equal the
        // last two bytes read big-endian. Decoded bytes 1, 2 give n = 1, then 31 + 2 = 33, so the
        // tail must be 0x00, 0x21. A mismatch or a UTF-8 failure returns an empty string.
        final int length = array.length - 2;
        final byte[] array2 = new byte[length];
        final byte[] array3 = {};
        for (int i = 0; i < length; ++i)
        {
            array2[i] = (byte)(((array[i] & 0xFF) ^ i * 13 & 0xFF ^ (array3[i * 7 + 3 & 0xF] & 0xFF)) - (array3[i & 0xF] & 0xFF) & 0xFF);
        }
        int n = 0;
        for (int j = 0; j < length; ++j)
        {
            n = (n * 31 + (array2[j] & 0xFF)) & 0xFFFF;
        }
        if (n != (((array[length] & 0xFF) << 8) | (array[length + 1] & 0xFF))) return "";
        try
        {
            return new String(array2, 0, length, "UTF-8");
        }
        catch (Exception ex)
        {
            return "";
        }
    }

    public static void sendStatus(String message)
    {
        try
        {
            // The dialog's button has an empty label and uses constants[3].
            GameState.dialogScreen.show(message, null, new Button("", GameState.instance, constants[3], null), null);
            GameState.activeScreen = GameState.dialogScreen;
        }
        catch (Throwable t)
        {
        }
    }

    /**
     * Order matters: initConstants reads keyTable, and running reads constants.
     */
    static
    {
        initStrings();
        initConstants();
        running = (SessionManager.constants[0] != 0);
    }

    private static String keyTable;
    private static int[] constants;
    private static String panelName;
    private static String refreshTag;
    private static String fallbackMessage;
    private static String sessionUrl;
    /**
     * Volatile because the worker thread writes it while callers of startUpdate read it.
     */
    private static volatile boolean running;
}
