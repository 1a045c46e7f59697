/*
 * Runs on its own thread and reads framed packets from the owning NetworkClient until
 * owner.running turns false or a read fails. A frame is an id byte, then either a two-byte length
 * or an escape id followed by the real id and four length bytes, then the payload. When the owner
 * is encrypted, every header and payload byte goes through decryptByte in the order it was read. A
 * key packet installs owner.cipherKey and turns on encryption, and every other packet goes to
 * owner.listener.onPacket.
 */
package unnamed;

import java.io.IOException;

public final class PacketReader implements Runnable {
	private NetworkClient owner;
	private static String tableSource;
	private static int[] intTable;

	public void run() {
		try {
			while (owner.running) {
				byte packetId = owner.input.readByte();
				if (NetworkClient.isEncrypted(owner)) packetId = NetworkClient.decryptByte(owner, packetId);
				int length;
				if (packetId == intTable[0]) {
					// extended header: real id followed by a four-byte length
					packetId = owner.input.readByte();
					if (NetworkClient.isEncrypted(owner)) packetId = NetworkClient.decryptByte(owner, packetId);
					byte b1 = owner.input.readByte();
					byte b2 = owner.input.readByte();
					byte b3 = owner.input.readByte();
					byte b4 = owner.input.readByte();
					if (NetworkClient.isEncrypted(owner)) {
						b1 = NetworkClient.decryptByte(owner, b1);
						b2 = NetworkClient.decryptByte(owner, b2);
						b3 = NetworkClient.decryptByte(owner, b3);
						b4 = NetworkClient.decryptByte(owner, b4);
					}
					// Each length byte is masked with intTable[1] and shifted by its own table
					// entry before the parts are ORed together.
					length = (b1 & intTable[1]) << intTable[2] | (b2 & intTable[1]) << intTable[3] | (b3 & intTable[1]) << intTable[4] | b4 & intTable[1];
				} else if (NetworkClient.isEncrypted(owner)) {
					byte b5 = owner.input.readByte();
					byte b6 = owner.input.readByte();
					// In encrypted mode the two length bytes are read raw and decrypted one at a
					// time, since readUnsignedShort would join them before decryption.
					length = (NetworkClient.decryptByte(owner, b5) & intTable[1]) << intTable[4] | NetworkClient.decryptByte(owner, b6) & intTable[1];
				} else {
					length = owner.input.readUnsignedShort();
				}
				// A negative length, or one too large to allocate, becomes an IOException and ends
				// the loop through the handler below.
				if (length < 0) throw new IOException();
				byte[] payload;
				try {
					payload = new byte[length];
				} catch (OutOfMemoryError err) {
					throw new IOException();
				}
				int offset = intTable[5];
				int bytesRead = intTable[5];
				// read may return fewer bytes than requested, so this loops until the payload is
				// full or read returns intTable[6]. A payload still short after that raises an
				// IOException.
				while (bytesRead != intTable[6] && offset < length) {
					if ((bytesRead = owner.input.read(payload, offset, length - offset)) > 0) {
						offset += bytesRead;
						owner.bytesReceived += offset + intTable[7];
						int totalBytes = owner.bytesReceived + owner.bytesSent;
						// progressText shows the combined sent and received total as a whole part
						// and a fractional digit, both computed with intTable[8] and intTable[9].
						owner.progressText = totalBytes / intTable[8] + "." + totalBytes % intTable[8] / intTable[9] + "";
					}
				}
				if (offset < length) throw new IOException();
				if (NetworkClient.isEncrypted(owner)) {
					int i = intTable[5];
					while (i < payload.length) {
						payload[i] = NetworkClient.decryptByte(owner, payload[i]);
						i++;
					}
				}
				owner.lastReceiveTime = System.currentTimeMillis();
				DataPacket packet;
				if ((packet = new DataPacket(packetId, payload)).type == intTable[10]) {
					// key packet: store the cipher key and switch on decryption
					DataPacket keyPacket = packet;
					try {
						byte encryptedCount = keyPacket.getInput().readByte();
						owner.cipherKey = new byte[encryptedCount];
						for (int k = intTable[5]; k < encryptedCount; k++)
							owner.cipherKey[k] = keyPacket.getInput().readByte();
						// Each key byte from index intTable[11] onward is XORed with the byte
						// intTable[11] positions before it, in ascending order, so bytes already
						// updated feed into later ones.
						for (int k = intTable[5]; k < owner.cipherKey.length - intTable[11]; k++)
							owner.cipherKey[k + intTable[11]] = (byte) (owner.cipherKey[k + intTable[11]] ^ owner.cipherKey[k]);
						NetworkClient.setEncrypted(owner, intTable[11] != 0);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				} else {
					owner.listener.onPacket(packet);
				}
			}
		} catch (Exception ex) {
			// Once running is false, a failure is not reported to the listener.
			if (owner.running) {
				if (owner.socket != null) owner.reset();
				if (owner.listener != null) {
					// A failure more than 500 ms after the last ping counts as a timeout and also
					// sets AutoPlayer.connectionLost. Otherwise onError is called.
					if (System.currentTimeMillis() - NetworkClient.getLastPingTime(owner) > 500L) {
						AutoPlayer.connectionLost = intTable[11] != 0;
						owner.listener.onTimeout();
					} else {
						owner.listener.onError();
					}
				}
			}
		}
	}

	PacketReader(NetworkClient owner) {
		this.owner = owner;
	}

	static {
		initStrings();
		initIntTable();
	}

	// last two bytes hold a checksum of the decoded text; mismatch yields ""
	private static String decodeString(byte[] data) {
		int length = data.length - 2;
		byte[] decoded = new byte[length];
		byte[] table = new byte[] {};
		for (int i = 0; i < length; i++)
			decoded[i] = (byte) ((((data[i] & 0xFF) ^ (i * 13 & 0xFF)) ^ (table[(i * 7 + 3) & 0xF] & 0xFF)) - (table[i & 0xF] & 0xFF) & 0xFF);
		int hash = 0;
		for (int i = 0; i < length; i++)
			hash = hash * 31 + (decoded[i] & 0xFF) & 0xFFFF;
		int stored = ((data[length] & 0xFF) << 8) | (data[length + 1] & 0xFF);
		if (hash != stored) return "";
		try {
			return new String(decoded, 0, length, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static void initStrings() {
		tableSource = decodeString(new byte[] {});
	}

	// packs every four chars of the table source into one int
	private static void initIntTable() {
		String str = tableSource;
		int size = str.length() / 4;
		intTable = new int[size];
		for (int i = 0; i < size; i++)
			intTable[i] = str.charAt(4 * i) << 24 | str.charAt(4 * i + 1) << 16 | str.charAt(4 * i + 2) << 8 | str.charAt(4 * i + 3);
	}

}
