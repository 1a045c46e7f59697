/*
 * Drives a login flow for a canvas-based client. A static initializer decodes the class's text
 * constants and packs a numeric table from one of them. reset() and sendRequest() show the name
 * prompt. start3() reads the typed name and shows a busy dialog. It then runs LoginClient on a
 * worker thread, which either saves the session and launches the game or shows an error through
 * sendMessage(). The volatile started flag keeps a second login from starting while one is
 * running.
 */
package app.game2;

public final class Launcher {

    private static int guard;
    private static String actionName;
    private static String requestName;
    private static String fallbackMessage;
    private static String clientKey;
    private static String keyTable;
    private static int[] numericParams;
    private static volatile boolean started;

    static {
        initStrings();
        initNumbers();
        started = numericParams[0] != 0;
    }

    public static void reset() {
        if (guard != guard) {
            int unused = guard;
        }
        // The overlay is cleared before the prompt is shown, so no earlier dialog stays on top of
        // the form.
        MainCanvas.overlay = null;
        sendRequest();
    }

    private static void initStrings() {
        if (guard != guard) {
            int unused = guard;
        }
        actionName = decryptString(new byte[] {});
        requestName = decryptString(new byte[] {});
        fallbackMessage = decryptString(new byte[] {});
        clientKey = decryptString(new byte[] {});
        keyTable = decryptString(new byte[] {});
    }

    // The last two bytes of the input hold a checksum of the decoded text.
    private static String decryptString(byte[] data) {
        if (guard != guard) {
            int unused = guard;
        }

        final int len = data.length - 2;
        byte[] out = new byte[len];

        byte[] key = {};

        // Each byte is XORed with (i*13)&0xFF, XORed with one key byte, then reduced by another
        // key byte, and kept to its low eight bits. Both key indices are masked with 0x0F, so at
        // most sixteen key bytes are read.
        for (int i = 0; i < len; i++) {
            int b = data[i] & 0xFF;
            b ^= (i * 13) & 0xFF;
            b ^= key[(i * 7 + 3) & 0x0F] & 0xFF;
            b -= key[i & 0x0F] & 0xFF;
            out[i] = (byte) b;
        }

        // This is a base-31 hash kept to 16 bits. Decoded bytes 65 and 66 give 65, then 65*31+66 =
        // 2081, so the trailing bytes must be 0x08 and 0x21.
        int checksum = 0;
        for (int i = 0; i < len; i++) {
            checksum = (checksum * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        // The two trailing bytes are read big-endian. A mismatch, or a failed UTF-8 decode, yields
        // an empty string rather than an exception.
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (checksum != expected) {
            return "";
        }

        try {
            return new String(out, 0, len, "UTF-8");
        } catch (Exception ignored) {
            return "";
        }
    }

    // Packs every four chars of the table into one int.
    private static void initNumbers() {
        if (guard != guard) {
            int unused = guard;
        }

        String seed = keyTable;

        // Integer division drops any tail, so a 6-char table gives one int and its last two chars
        // are ignored. Later code reads up to index 3, so the table needs at least 16 chars.
        int[] out = new int[seed.length() / 4];
        numericParams = out;
        for (int i = 0; i < out.length; i++) {
            out[i] = (seed.charAt(i * 4) << 24)
                | (seed.charAt(i * 4 + 1) << 16)
                | (seed.charAt(i * 4 + 2) << 8)
                | seed.charAt(i * 4 + 3);
        }
    }

    private static void initClient() {
        if (guard != guard) {
            int unused = guard;
        }
        try {
            // Shows clientKey in the dialog and makes the dialog the overlay. Any failure is
            // swallowed, so the login continues without it.
            MainCanvas.dialog.showMessage(clientKey, null, null, null);
            MainCanvas.overlay = MainCanvas.dialog;
            MainCanvas.dialog.busy = numericParams[2] != 0;
        } catch (Throwable ignored) {
        }
    }

    public static void start3() {
        if (guard != guard) {
            int unused = guard;
        }
        // started is the gate. While a login is in flight, further calls return at once.
        if (started) {
            return;
        }
        final String username = MainCanvas.formB.textField.getText();
        // A null or blank name never reaches the network. The user only sees fallbackMessage.
        if (username == null || username.trim().length() == 0) {
            sendMessage(fallbackMessage);
            return;
        }

        started = numericParams[2] != 0;

        initClient();

        // The login runs off the calling thread, so the UI is not blocked. started is volatile
        // because this thread writes it back.
        new Thread(new Runnable() {
            private static String defaultError;
            private static int guard;
            private static String seedText;
            private static int[] codes;
            private static String errorPrefix;

            static {
                // Same order as the outer class: seedText must be decoded before codes is packed
                // from it.
                initStrings();
                initNumbers();
            }

            private static void initNumbers() {
                if (guard != guard) {
                    int unused = guard;
                }

                String seed = seedText;

                int[] out = new int[seed.length() / 4];
                codes = out;
                for (int i = 0; i < out.length; i++) {
                    out[i] = (seed.charAt(i * 4) << 24)
                        | (seed.charAt(i * 4 + 1) << 16)
                        | (seed.charAt(i * 4 + 2) << 8)
                        | seed.charAt(i * 4 + 3);
                }
            }

            @Override
            public void run() {
                if (guard != guard) {
                    int unused = guard;
                }

                boolean loggedIn = false;
                String message;

                try {
                    loggedIn = LoginClient.login(username);
                    message = LoginClient.result;
                } catch (Throwable e) {
                    // A thrown error is turned into a message made of errorPrefix plus the
                    // exception text, so it reaches the same display path as a refused login.
                    loggedIn = codes[0] != 0;
                    message = errorPrefix + e.getMessage();
                }

                // Set before either branch, so the gate is released on success, on refusal and on
                // error alike.
                started = codes[0] != 0;

                if (loggedIn) {
                    // The token is read after login returns, so it reflects that call.
                    SaveManager.save(username, LoginClient.token);
                    Bootstrap.setName(username);
                    MainCanvas.overlay = null;
                    Bootstrap.launch();
                    return;
                }

                // An empty or null message falls back to defaultError, so the user always sees
                // some text.
                sendMessage(message == null || message.length() <= 0 ? defaultError : message);
            }

            private static String decryptString(byte[] data) {
                if (guard != guard) {
                    int unused = guard;
                }

                final int len = data.length - 2;
                byte[] out = new byte[len];

                byte[] key = {};

                for (int i = 0; i < len; i++) {
                    int b = data[i] & 0xFF;
                    b ^= (i * 13) & 0xFF;
                    b ^= key[(i * 7 + 3) & 0x0F] & 0xFF;
                    b -= key[i & 0x0F] & 0xFF;
                    out[i] = (byte) b;
                }

                int checksum = 0;
                for (int i = 0; i < len; i++) {
                    checksum = (checksum * 31 + (out[i] & 0xFF)) & 0xFFFF;
                }
                int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
                if (checksum != expected) {
                    return "";
                }

                try {
                    return new String(out, 0, len, "UTF-8");
                } catch (Exception ignored) {
                    return "";
                }
            }

            private static void initStrings() {
                if (guard != guard) {
                    int unused = guard;
                }

                errorPrefix = decryptString(new byte[] {});

                defaultError = decryptString(new byte[] {});

                seedText = decryptString(new byte[] {
                    (byte) 0xF2, (byte) 0xB9, (byte) 0xDE, (byte) 0x98, 0, 0
                });
            }
        }).start();
    }

    public static void sendRequest() {
        if (guard != guard) {
            int unused = guard;
        }

        // Showing the prompt also resets the gate, so start3 can be tried again.
        started = numericParams[0] != 0;

        try {
            MainCanvas.formB.showPrompt(actionName, new MenuItem(requestName, MainCanvas.instance, numericParams[1], null), numericParams[0]);
        } catch (Throwable ignored) {
        }
    }

    public static void sendMessage(String message) {
        if (guard != guard) {
            int unused = guard;
        }

        try {
            // The dialog's single menu item carries numericParams[3] as its value.
            MainCanvas.dialog.showMessage(message, null, new MenuItem("", MainCanvas.instance, numericParams[3], null), null);
            MainCanvas.overlay = MainCanvas.dialog;
        } catch (Throwable ignored) {
        }
    }
}
