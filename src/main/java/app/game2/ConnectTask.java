/*
 * Opens a socket for a NetworkConnection on a background run and starts its worker threads. run
 * starts a dispatch thread built from a ConnectWorker, records the start time, and opens the
 * socket and both data streams. It then starts two more threads from the connection's reader and
 * writer objects, stamps the ping time and sends a first packet before notifying the listener.
 * Flag values and the packet type come from a static int table that is unpacked at class load from
 * a decoded string.
 */
package app.game2;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
	private static int guard;
	/**
	 * Filled by initTable at class load; run reads it for the closed and closing flags and for the
	 * first packet's type.
	 */
	private static int[] constants;
	final NetworkConnection connection;
	private static String packedConstants;
	private final String url;

	static {
		initDecodedText();
		initTable();
	}

	ConnectTask(NetworkConnection connection, String url) {
		this.connection = connection;
		this.url = url;
	}

	@Override
	public final void run() {
		if (guard != guard) {
			int unused = guard;
		}
		try {
			// The dispatch thread is started before the socket is opened, so it is already running
			// while Connector.open works.
			NetworkConnection.setDispatchThread(connection, new Thread(new ConnectWorker(this)));
			NetworkConnection.getDispatchThread(connection).start();
			connection.connectStartTime = System.currentTimeMillis();
			connection.closed = (constants[0] != 0);
			connection.closing = (constants[0] != 0);
			// A failure here or in any later step falls to the catch, which logs the connection
			// out and reports onConnectFailed.
			connection.socket = (SocketConnection) Connector.open(url);
			connection.output = connection.socket.openDataOutputStream();
			connection.input = connection.socket.openDataInputStream();
			NetworkConnection.setWriteThread(connection, new Thread(NetworkConnection.getReader(connection)));
			NetworkConnection.setReadThread(connection, new Thread(NetworkConnection.getWriter(connection)));
			NetworkConnection.getWriteThread(connection).start();
			NetworkConnection.getReadThread(connection).start();
			NetworkConnection.setLastPing(connection, System.currentTimeMillis());
			// The first packet is sent only after both stream threads are running and lastPing has
			// been stamped.
			NetworkConnection.sendPacketTo(connection, new Packet((byte) constants[1]));
			connection.closed = (constants[2] != 0);
			connection.listener.onConnected();
		} catch (Exception exception) {
			// logout runs before the listener is told, and onConnectFailed is called only when a
			// listener is set.
			connection.logout();
			if (connection.listener != null)
				connection.listener.onConnectFailed();
			return;
		}
	}

	private static void initDecodedText() {
		if (guard != guard) {
			int unused = guard;
		}
		byte[] encoded = new byte[18];

		encoded[0] = 54;
		encoded[1] = -100;
		encoded[2] = -65;
		encoded[3] = 119;
		encoded[4] = -124;
		encoded[5] = -114;
		encoded[7] = 122;
		encoded[8] = 102;
		encoded[9] = 30;
		encoded[10] = -39;
		encoded[12] = 35;
		encoded[13] = -25;
		encoded[14] = 101;
		encoded[15] = 113;
		encoded[16] = -30;
		encoded[17] = -41;

		packedConstants = decodeString(encoded);
	}

	// Unpacks every four chars of the decoded text into one int
	private static void initTable() {
		if (guard != guard) {
			int unused = guard;
		}
		String s = packedConstants;
		// Four chars make one int, so trailing chars beyond a multiple of four are dropped, and an
		// empty string gives an empty table.
		int i = s.length() / 4;

		constants = new int[i];
		// Each char is placed at a shift of 24, 16, 8 or 0; for example chars 0, 0, 1, 2 give 1<<8
		// | 2 = 258.
		for (int index = 0; index < i; index++)
			constants[index] = s.charAt(4 * index) << 24 | s.charAt(4 * index + 1) << 16 | s.charAt(4 * index + 2) << 8
					| s.charAt(4 * index + 3);
	}

	// Decodes the bytes; the last two bytes hold a checksum, on mismatch "" is returned
	private static String decodeString(byte[] encoded) {
		if (guard != guard) {
			int unused = guard;
		}
		// The last two bytes hold the stored 16-bit checksum, not data.
		int length = encoded.length - 2;
		byte[] decoded = new byte[length];
		byte[] key = new byte[16];

		key[0] = 51;
		key[1] = -5;
		key[2] = 94;
		key[3] = 5;
		key[4] = -19;
		key[5] = -62;
		key[6] = 78;
		key[7] = 13;
		key[8] = 86;
		key[9] = 118;
		key[10] = 106;
		key[11] = 23;
		key[12] = -78;
		key[13] = 95;
		key[14] = 17;

		// Each byte is XORed with 13*j and with the key byte at (7j+3) mod 16, then has the key
		// byte at j mod 16 subtracted, all modulo 256.
		for (int j = 0; j < length; j++)
			decoded[j] = (byte) (((encoded[j] & 255 ^ 13 * j & 255) ^ key[j * 7 + 3 & 15] & 255)
					- (key[j & 15] & 255) & 255);
		int checksum = 0;

		for (int index = 0; index < length; index++) {
			// A base-31 rolling hash kept to 16 bits; for decoded bytes 1 and 2 it gives 31*1+2 =
			// 33.
			checksum = (31 * checksum + (decoded[index] & 255)) & 65535;
		}
		// The stored checksum is big-endian, with its high byte first.
		if (checksum != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255))
			return "";
		try {
			// A failure while building the string also gives the empty string.
			return new String(decoded, 0, length, "UTF-8");
		} catch (Exception exception) {
		}
		return "";
	}
}
