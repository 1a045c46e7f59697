/*
 * Sends one text message on its own thread and reports the result by firing one of two buttons.
 * sendSms only starts the thread. run opens a messaging connection, builds a text message of the
 * decoded type, sends it, logs it and fires the success button; any exception fires the failure
 * button instead. The connection is closed on both paths, and the three message strings are
 * decoded once at class load.
 */
package app.game;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable {
    private final String address;
    private final String message;
    private final String senderName;
    private final Button onSuccess;
    private final Button onFailure;

    private static String messageType;
    private static String logPrefix;
    private static String logSuffix;
    private static int opaqueGuard;

    private SmsSender(String phoneNumber, String smsBody, String name, Button successButton, Button failureButton) {
        this.address = phoneNumber;
        this.message = smsBody;
        this.senderName = name;
        this.onSuccess = successButton;
        this.onFailure = failureButton;
    }

    public static void sendSms(String body, String phone, Button successButton, Button failureButton) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        // The argument order differs from the constructor's, and the phone number fills both the
        // address and the sender name, so the log line ends with the number.
        new Thread(new SmsSender(phone, body, phone, successButton, failureButton)).start();
    }

    private static String decodeString(byte[] encoded) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        // Uses the same scheme as ResourceKey.decodeString: the trailing two bytes hold the 16-bit
        // checksum, and a mismatch gives an empty string.
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[0];

        for (int index = 0; index < length; index++) {
            int a = encoded[index] & 0xFF;
            int b = (index * 13) & 0xFF;
            int s = key[(index * 7 + 3) & 0x0F] & 0xFF;
            int t = key[index & 0x0F] & 0xFF;
            decoded[index] = (byte) (((a ^ b ^ s) - t) & 0xFF);
        }

        int checksum = 0;
        for (int k = 0; k < length; k++) {
            checksum = checksum * 31 + (decoded[k] & 0xFF);
            checksum &= 0xFFFF;
        }

        int expected = ((encoded[length] & 0xFF) << 8) | (encoded[length + 1] & 0xFF);

        if (checksum != expected) {
            return "";
        }

        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs on the thread started by sendSms, so both buttons fire off the caller's thread.
     */
    @Override
    public final void run() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        MessageConnection connection = null;
        try {
            // The same address string serves as the Connector URL and as the message's
            // destination.
            connection = (MessageConnection) Connector.open(address);
            TextMessage textMessage = (TextMessage) connection.newMessage(messageType);
            textMessage.setAddress(address);
            textMessage.setPayloadText(message);
            connection.send(textMessage);

            System.out.println(new StringBuilder(logPrefix).append(message).append(logSuffix).append(senderName).toString());
            // This call is inside the try block, so an exception thrown by the success handler
            // also fires the failure button.
            onSuccess.fire();

        } catch (Exception e) {
            onFailure.fire();
        } finally {
            if (connection != null) {
                try {
                    // Errors from close are ignored, so they cannot change the outcome that has
                    // already been fired.
                    connection.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }

        messageType = decodeString(new byte[]{});
        logPrefix = decodeString(new byte[]{});
        logSuffix = decodeString(new byte[]{});
    }

    static {
        initStrings();
    }
}
