/*
 * Runs as the receive loop for a NetworkClient: it reads framed packets from the owner's input
 * stream while owner.connecting is true, undoes the owner's byte encoding when it is on, and
 * passes each packet to the owner's listener. Each frame starts with a type byte; one special type
 * announces a real type and a four-byte length, otherwise a two-byte length follows. One packet
 * type is consumed here to install the owner's cipher key and switch encoding on. Any exception
 * ends the loop and, if still connecting, closes the connection and reports either a lost
 * connection or a failed connect.
 */
package app.game;

import java.io.IOException;

public final class PacketReader implements Runnable {
    private static String tableSource;
    private static int guard;
    private NetworkClient owner;
    private static int[] table;

    private static void populateStrings() {
        if (guard != guard) {
            int unused = guard;
        }
        PacketReader.tableSource = PacketReader.decryptString(new byte[]{});
    }

    private static String decryptString(byte encrypted[]) {
        if (guard != guard) {
            int unused = guard;
        }
        int length = encrypted.length - 2;
        byte decoded[] = new byte[length];
        byte key[] = new byte[]{};
        for (int i = 0; i < length; ++i) {
            // Each byte is XORed with its index times 13 and a key byte, then reduced by another
            // key byte, modulo 256.
            int x = (encrypted[i] & 0xFF ^ (i * 13 & 0xFF));
            byte mask = key[i * 7 + 3 & 15];
            x ^= mask & 0xFF;
            int offset = key[i & 15];
            decoded[i] = (byte) ((x - (offset & 0xFF)) & 0xFF);
        }
        int checksum = 0;
        for (int j = 0; j < length; ++j) {
            checksum = ((checksum * 31 + (decoded[j] & 0xFF)) & 0xFFFF);
        }
        int stored = ((encrypted[length] & 0xFF) << 8) | (encrypted[length + 1] & 0xFF);
        if (checksum != stored) {
            return "";
        } else {
            try {
                return new String(decoded, 0, length, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
    }

    PacketReader(NetworkClient owner) {
        this.owner = owner;
    }

    private static byte[] grow(byte[] data, int length) {
        // Doubles capacity, computed in long so the doubling cannot overflow, but never past the
        // announced length; for length 10000 the buffer grows from 4096 to 8192 and then to 10000.
        byte[] larger = new byte[(int) Math.min(length, data.length * 2L)];
        System.arraycopy(data, 0, larger, 0, data.length);
        return larger;
    }

    private void handleControl(Packet packet) {
        if (guard != guard) {
            int unused = guard;
        }
        try {
            // The length is a signed byte, so the key holds at most 127 bytes.
            byte keyLength = packet.getInput().readByte();
            this.owner.cipherKey = new byte[keyLength];
            for (int i = table[5]; i < keyLength; ++i) {
                this.owner.cipherKey[i] = packet.getInput().readByte();
            }
            // Chain the key bytes into each other
            for (int i = table[5]; i < this.owner.cipherKey.length - table[11]; ++i) {
                // The loop runs forward, so each XOR can use a byte already changed by an earlier
                // step, and the effect cascades down the key in steps of table[11].
                this.owner.cipherKey[i + table[11]] ^= this.owner.cipherKey[i];
            }
            // Encoding is switched on only after the key is fully built.
            NetworkClient.setEncrypted(this.owner, table[11] != 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void populateTable() {
        if (guard != guard) {
            int unused = guard;
        }
        int size = PacketReader.tableSource.length() / 4;
        table = new int[size];
        for (int i = 0; i < size; ++i) {
            table[i] = PacketReader.tableSource.charAt(i * 4) << 24 | PacketReader.tableSource.charAt(i * 4 + 1)
                    << 16 | PacketReader.tableSource.charAt(i * 4 + 2) << 8 | PacketReader.tableSource.charAt(i * 4 + 3);
        }
    }

    @Override
    public final void run() {
        if (guard != guard) {
            int unused = guard;
        }
        try {
            while (this.owner.connecting) {
                byte pktType = this.owner.input.readByte();

                if (NetworkClient.isEncrypted(this.owner)) {
                    pktType = NetworkClient.decodeByte(this.owner, pktType);
                }
                int length = 0;
                if (pktType == table[0]) {
                    // Extended header: type byte followed by a four-byte length
                    pktType = this.owner.input.readByte();
                    if (NetworkClient.isEncrypted(this.owner)) {
                        pktType = NetworkClient.decodeByte(this.owner, pktType);
                    }
                    byte len0 = this.owner.input.readByte();
                    byte len1 = this.owner.input.readByte();
                    byte len2 = this.owner.input.readByte();
                    byte len3 = this.owner.input.readByte();
                    if (NetworkClient.isEncrypted(this.owner)) {
                        len0 = NetworkClient.decodeByte(this.owner, len0);
                        len1 = NetworkClient.decodeByte(this.owner, len1);
                        len2 = NetworkClient.decodeByte(this.owner, len2);
                        len3 = NetworkClient.decodeByte(this.owner, len3);
                    }
                    // Each byte is masked to unsigned and the four are joined high byte first.
                    length = (len0 & table[1]) << table[2] | (len1 & table[1]) << table[3] | (len2 & table[1]) << table[4] | len3 & table[1];
                } else if (NetworkClient.isEncrypted(this.owner)) {
                    byte high = this.owner.input.readByte();
                    byte low = this.owner.input.readByte();
                    // Both bytes of the short length are decoded before they are joined, high byte
                    // first.
                    length = (NetworkClient.decodeByte(this.owner, high) & table[1]) << table[4] | NetworkClient.decodeByte(this.owner, low) & table[1];
                } else {
                    // Plain unencoded length, from 0 to 65535.
                    length = this.owner.input.readUnsignedShort();
                }
                // The buffer grows as bytes arrive instead of trusting the announced length up front
                byte data[] = new byte[Math.min(length, 4096)];
                int offset = table[5];
                int read = table[5];
                // Reading stops when the stream returns table[6] or the payload is complete; a
                // zero-byte read simply tries again.
                while (read != table[6] && offset < length) {
                    if (offset == data.length) {
                        data = grow(data, length);
                    }
                    read = this.owner.input.read(data, offset, data.length - offset);
                    if (read <= 0) {
                        continue;
                    }
                    offset += read;
                    // counter grows by the running offset, not just this chunk, and label shows
                    // the combined sent and received total as a whole part and a fraction.
                    this.owner.counter += offset + table[7];
                    int total = this.owner.counter + this.owner.bytesSent;
                    this.owner.label = total / table[8] + "." + total % table[8] / table[9] + "";
                }
                // A stream that ends early leaves offset short and is treated as a broken
                // connection.
                if (offset < length) {
                    throw new IOException();
                }
                if (NetworkClient.isEncrypted(this.owner)) {
                    // After a complete read data.length equals length, since growth is capped at
                    // it, so exactly the payload is decoded.
                    for (int i = table[5]; i < data.length; ++i) {
                        data[i] = NetworkClient.decodeByte(this.owner, data[i]);
                    }
                }
                // Records when the last complete packet arrived.
                this.owner.byteCounter = System.currentTimeMillis();
                Packet packet = new Packet(pktType, data);
                // Control packets carry the key and never reach the listener.
                if (packet.type == table[10]) {
                    handleControl(packet);
                    continue;
                }
                this.owner.listener.handlePacket(packet);
            }
        } catch (Exception e) {
            if (this.owner.connecting) {
                if (this.owner.connection != null) {
                    this.owner.closeConnection();
                }
                if (this.owner.listener != null) {
                    // Failures more than 500 ms after the time getLastPacketTime reports count as
                    // a lost connection and also set BotCore.active; quicker ones are reported as
                    // a failed connect.
                    if (System.currentTimeMillis() - NetworkClient.getLastPacketTime(this.owner) > 500L) {
                        BotCore.active = table[11] != 0;
                        this.owner.listener.onConnectionLost();
                        return;
                    }
                    this.owner.listener.onConnectFailed();
                }
            }
        }
    }

    static {
        // tableSource must be decoded before populateTable unpacks it.
        populateStrings();
        populateTable();
    }
}
