/*
 * Sends one text message on a background thread and reports the outcome through one of two
 * MenuItem callbacks. send builds an instance and starts a new Thread, so it returns at once. run
 * opens a message connection to the address, sends the text, prints a log line and fires
 * onSuccess, or fires onFailure on any exception. Both callbacks run on that background thread.
 */
package unnamed;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable {
	private final MenuItem onSuccess;
	private final String address;
	private final String text;
	private final String sender;
	private final MenuItem onFailure;
	private static int opaqueGuard;
	private static String encodedStr1;
	private static String encodedStr2;
	private static String encodedStr3;
	static {
		initEncodedStrings();
	}
	

	private SmsSender(String address, String text, String sender,
			MenuItem onSuccess, MenuItem onFailure) {
		this.address = address;
		this.text = text;
		this.sender = sender;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public static void send(String text, String address, MenuItem onSuccess,
			MenuItem onFailure) {
		if (opaqueGuard != opaqueGuard) {
			int ignored = opaqueGuard;
		}
		// The address is passed twice, so the sender shown in the log line is the destination
		// address.
		new Thread(new SmsSender(address, text, address, onSuccess, onFailure))
				.start();
	}

	// Decodes an obfuscated string; returns "" when the trailing checksum does not match.
	private static String decryptString(byte[] data) {
		if (opaqueGuard != opaqueGuard) {
			int ignored = opaqueGuard;
		}
		int len = data.length - 2;
		byte[] decoded = new byte[len];
		byte[] key = {};

		for (int k = 0; k < len; k++) {
			decoded[k] = (byte) ((((data[k] & 0xFF) ^ ((k * 13) & 0xFF) ^ (key[((k * 7) + 3) & 
					0xF] & 
					0xFF)) - (key[(k & 0xF)] & 0xFF)
					) & 0xFF);
		}
		int checksum = 0;
		for (int m = 0; m < len; m++)
			checksum = ((checksum * 31) + (decoded[m] & 0xFF)) & 0xFFFF;
		if (checksum != (((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF))) {
			return "";
		}
		try {
			return new String(decoded, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public final void run() {
		if (opaqueGuard != opaqueGuard) {
			int ignored = opaqueGuard;
		}
		try {
			MessageConnection connection;
			TextMessage message;
			(message = (TextMessage) (connection = (MessageConnection) Connector
					.open(this.address)).newMessage(encodedStr3))
					.setAddress(this.address);
			message.setPayloadText(this.text);
			connection.send(message);

			System.out.println(encodedStr2 + this.text + encodedStr1
					+ this.sender);

			// onSuccess sits inside the try, so an exception thrown by it also fires onFailure.
			this.onSuccess.fire();
		} catch (Exception e) {
			this.onFailure.fire();
		}
	}

	private static void initEncodedStrings() {
		if (opaqueGuard != opaqueGuard) {
			int ignored = opaqueGuard;
		}
		encodedStr3 = decryptString(new byte[]{});
		encodedStr2 = decryptString(new byte[]{});
		encodedStr1 = decryptString(new byte[]{});
	}
}
