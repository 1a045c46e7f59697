/*
 * Runs the receive loop for a NetworkConnection: it reads a type byte and a length header from
 * connection.input, pulls in the body, deciphers every byte when encryption is on, and hands each
 * finished Packet either to handlePacket or to the connection's listener. handlePacket installs
 * the cipher key and turns encryption on. The static block must fill packedKeys before initKeys
 * unpacks it into numericKeys, which supplies the marker, mask, shift and packet-type constants
 * used throughout. An exception ends the loop and, if the connection is still flagged, closes it
 * and tells the listener whether the link was lost or failed.
 */
package app.game2;

import java.io.IOException;

public final class ReaderThread implements Runnable {
    private NetworkConnection connection;
    private static int opaqueGuard; private static String packedKeys; private static int[] numericKeys;

    static {
        initStrings(); initKeys();
    }

    ReaderThread(NetworkConnection networkConnection) {
        connection = networkConnection;
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        packedKeys = decodeString(new byte[] {});
    }

    // Decodes an embedded string; yields "" when the trailing checksum does not match.
    private static String decodeString(byte[] data) {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        // The last two bytes hold a big-endian 16-bit checksum, so the decoded text is data.length
        // - 2 bytes long.
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; ++i) {
            decoded[i] = (byte)((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
        }
        int checksum = 0;
        for (int j = 0; j < length; ++j) {
            // Rolling hash kept to 16 bits: decoded bytes {1, 2} give 1, then 1*31+2 = 33, so the
            // trailer would have to be the bytes 0 and 33.
            checksum = checksum * 31 + (decoded[j] & 255) & 65535;
        }
        if (checksum != ((data[length] & 255) << 8 | (data[length + 1] & 255))) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    // Receives the cipher key; each byte is chained with the one before it.
    private void handlePacket(Packet packet) {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        try {
            byte keyLength = packet.getInput().readByte();
            // The first body byte gives the key size, and the bytes after it are the raw key, read
            // one at a time from the same input.
            connection.cipherKey = new byte[keyLength];
            for (int i = numericKeys[5]; i < keyLength; ++i) {
                connection.cipherKey[i] = packet.getInput().readByte();
            }
            // Works forward so each chained byte feeds the next: with a step of 1, a key {5, 3, 6}
            // becomes {5, 6, 0}, because 3^5 = 6 and then 6^6 = 0.
            for (int i = numericKeys[5]; i < connection.cipherKey.length - numericKeys[11]; ++i) {
                connection.cipherKey[i + numericKeys[11]] = (byte)(connection.cipherKey[i + numericKeys[11]] ^ connection.cipherKey[i]);
            }
            // Encryption is switched on only after the whole key is in place, so later bytes in
            // run are deciphered with the finished key.
            NetworkConnection.setEncrypted(connection, (numericKeys[11] != 0));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Returns a copy of the buffer enlarged towards the announced packet length.
    private static byte[] growBuffer(byte[] buffer, int length) {
        // Doubles the size but clamps it to the announced length; the size <= buffer.length test
        // also catches a zero-length buffer and int overflow. For length 10000, a 4096-byte buffer
        // grows to 8192, then to 10000.
        int size = buffer.length * 2;
        if (size <= buffer.length || size > length) {
            size = length;
        }
        byte[] larger = new byte[size];
        System.arraycopy(buffer, 0, larger, 0, buffer.length);
        return larger;
    }

    // Unpacks four chars of the packed string into each int.
    private static void initKeys() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        String packed = packedKeys;
        int n = packed.length() / 4;
        numericKeys = new int[n];
        for (int i = 0; i < n; ++i) {
            numericKeys[i] = (packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8 | packed.charAt(i * 4 + 3));
        }
    }

    @Override
    public final void run() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        int read;
        int length;
        byte[] body;
        int offset;
        try {
            while (true) {
                // The loop keeps going only while connection.closing is set; clearing it stops the
                // reader before the next packet.
                if (!connection.closing) {
                    break;
                }
                byte type = connection.input.readByte();
                // Every byte goes through cipherByteStatic once, in arrival order: type, then
                // length bytes, then body.
                if (NetworkConnection.isEncrypted(connection)) {
                    type = NetworkConnection.cipherByteStatic(connection, type);
                }
                if (type == numericKeys[0]) {
                    // The marker is followed by the real type and a four-byte length.
                    type = connection.input.readByte();
                    if (NetworkConnection.isEncrypted(connection)) {
                        type = NetworkConnection.cipherByteStatic(connection, type);
                    }
                    byte len0 = connection.input.readByte();
                    byte len1 = connection.input.readByte();
                    byte len2 = connection.input.readByte();
                    byte len3 = connection.input.readByte();
                    if (NetworkConnection.isEncrypted(connection)) {
                        len0 = NetworkConnection.cipherByteStatic(connection, len0);
                        len1 = NetworkConnection.cipherByteStatic(connection, len1);
                        len2 = NetworkConnection.cipherByteStatic(connection, len2);
                        len3 = NetworkConnection.cipherByteStatic(connection, len3);
                    }
                    length = (len0 & numericKeys[1]) << numericKeys[2] | (len1 & numericKeys[1]) << numericKeys[3] | (len2 & numericKeys[1]) << numericKeys[4] | (len3 & numericKeys[1]);
                } else if (NetworkConnection.isEncrypted(connection)) {
                    byte high = connection.input.readByte();
                    byte low = connection.input.readByte();
                    high = NetworkConnection.cipherByteStatic(connection, high);
                    low = NetworkConnection.cipherByteStatic(connection, low);
                    length = (high & numericKeys[1]) << numericKeys[4] | (low & numericKeys[1]);
                } else {
                    length = connection.input.readUnsignedShort();
                }
                // Starts with at most 4096 bytes so a large announced length is not allocated up
                // front; the buffer grows only as data actually arrives.
                body = new byte[Math.min(length, 4096)];
                offset = numericKeys[5];
                read = numericKeys[5];
                // Stops when read returns numericKeys[6] or the body is complete; a short body
                // then raises IOException below, which ends the loop through the catch block.
                while (read != numericKeys[6] && offset < length) {
                    if (offset >= body.length) {
                        body = growBuffer(body, length);
                    }
                    if ((read = connection.input.read(body, offset, body.length - offset)) > 0) {
                        offset += read;
                        // connectCount and bytesSent together give a running traffic total,
                        // written into lastError as the integer quotient by numericKeys[8], a dot,
                        // and the remainder divided by numericKeys[9].
                        connection.connectCount += offset + numericKeys[7];
                        int total = connection.connectCount + connection.bytesSent;
                        connection.lastError = total / numericKeys[8] + "." + total % numericKeys[8] / numericKeys[9] + "";
                    }
                }
                if (offset < length) {
                    throw new IOException();
                }
                if (body.length != length) {
                    byte[] received = new byte[offset];
                    System.arraycopy(body, 0, received, 0, offset);
                    body = received;
                }
                if (NetworkConnection.isEncrypted(connection)) {
                    for (int i = numericKeys[5]; i < body.length; ++i) {
                        body[i] = NetworkConnection.cipherByteStatic(connection, body[i]);
                    }
                }
                // lastPing records when a full packet last arrived; the catch block compares it
                // with the current time.
                connection.lastPing = System.currentTimeMillis();
                Packet packet = new Packet(type, body);
                // Packets of type numericKeys[10] carry the cipher key and are consumed here
                // instead of going to the listener.
                if (packet.type == numericKeys[10]) {
                    this.handlePacket(packet);
                } else {
                    connection.listener.onPacket(packet);
                }
            }
            return;
        } catch (Exception ex) {
            // An exception raised after the flag has been cleared ends the thread without closing
            // or callbacks.
            if (connection.closing) {
                if (connection.socket != null) {
                    connection.close();
                }
                if (connection.listener != null) {
                    // More than 500 ms since the last complete packet counts as a lost connection;
                    // a more recent packet means the failure is reported instead.
                    if (System.currentTimeMillis() - NetworkConnection.getLastPing(connection) > 500L) {
                        AppSession.connectionLost = (numericKeys[11] != 0);
                        connection.listener.onConnectionLost();
                    } else {
                        connection.listener.onConnectionFailed();
                    }
                }
            }
            return;
        }
    }
}
