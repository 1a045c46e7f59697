/*
 * Opens a socket connection for a NetworkClient and wires up that client's streams and worker
 * threads. run first starts a watchdog thread and stamps byteCounter, then opens the URL and gets
 * both data streams, and only after both streams are assigned builds and starts the send and
 * receive threads. It then records the connection time, queues an opening packet and notifies the
 * listener. Any exception in this sequence shuts the client down and reports failure to the
 * listener if one is set. Flag values and the packet code come from a table built once in the
 * static initializer.
 */
package app.game;

import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class ConnectTask implements Runnable {
    private final String url;
    final NetworkClient owner;
    /**
     * Integers unpacked from encodedStrings by loadKeys; run reads entries 0 to 2 as flag values
     * and a packet code.
     */
    private static int[] keyNumbers;
    private static String encodedStrings;

    static {
        // initStrings must run first, because loadKeys reads the encodedStrings it sets.
        initStrings();
        loadKeys();
    }

    ConnectTask(final NetworkClient owner, final String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            // The watchdog starts before Connector.open, so it is already running while the open
            // call blocks.
            NetworkClient.setTaskThread(this.owner, new Thread(new Watchdog(this)));
            NetworkClient.getTaskThread(this.owner).start();
            this.owner.byteCounter = System.currentTimeMillis();
            this.owner.closed = keyNumbers[0] != 0;
            this.owner.connecting = keyNumbers[0] != 0;

            // If open returns a connection that is not a SocketConnection, the cast throws
            // ClassCastException, which lands in the catch block like any other failure.
            this.owner.connection = (SocketConnection)Connector.open(this.url);
            this.owner.output = this.owner.connection.openDataOutputStream();
            this.owner.input = this.owner.connection.openDataInputStream();
            // The receive and send threads are built only after input and output are both
            // assigned.
            NetworkClient.setReceiveThread(this.owner, new Thread(NetworkClient.getReceiver(this.owner)));
            NetworkClient.setSendThread(this.owner, new Thread(NetworkClient.getSender(this.owner)));
            NetworkClient.getSendThread(this.owner).start();
            NetworkClient.getReceiveThread(this.owner).start();
            NetworkClient.setConnectedTime(this.owner, System.currentTimeMillis());
            // The opening packet goes through sendPacket after the send thread has started.
            NetworkClient.sendPacket(this.owner, new Packet((byte)keyNumbers[1]));
            this.owner.closed = keyNumbers[2] != 0;
            this.owner.listener.onConnected();
        } catch (Exception ignored) {
            // shutdown runs before the listener is told, whether the failure came from open,
            // stream setup or the onConnected callback itself.
            this.owner.shutdown();
            if (this.owner.listener != null) {
                this.owner.listener.onConnectFailed();
            }
        }
    }

    private static void initStrings() {
        String temp = "";
            // The last two of these 18 bytes carry the checksum, leaving 16 payload bytes to
            // decode.
            byte[] b = new byte[18];
            b[0] = (byte) 0x36;
            b[1] = (byte) 0x9C;
            b[2] = (byte) 0xBF;
            b[3] = (byte) 0x77;
            b[4] = (byte) 0x84;
            b[5] = (byte) 0x8E;
            b[7] = (byte) 0x7A;
            b[8] = (byte) 0x66;
            b[9] = (byte) 0x1E;
            b[10] = (byte) 0xD9;
            b[12] = (byte) 0x23;
            b[13] = (byte) 0xE7;
            b[14] = (byte) 0x65;
            b[15] = (byte) 0x71;
            b[16] = (byte) 0xE2;
            b[17] = (byte) 0xD7;
            temp = decodeString(b);
        encodedStrings = temp;
    }

    // Packs every four chars of the decoded string into one int
    private static void loadKeys() {
        String source = encodedStrings;
        // Characters past a multiple of four are dropped; for example, 10 characters give 2 ints.
        int keyCount = source.length() / 4;
        keyNumbers = new int[keyCount];
        for (int i = 0; i < keyCount; i++) {
            // Each char is taken as an 8-bit value; a char above 0xFF would spill into the bits of
            // the neighbouring byte.
            keyNumbers[i] = ((int) source.charAt(i * 4)) << 24 |
                ((int) source.charAt(i * 4 + 1)) << 16 |
                ((int) source.charAt(i * 4 + 2)) << 8 |
                ((int) source.charAt(i * 4 + 3));
        }
    }

    // Unscrambles the data; the last two bytes hold a checksum of the result
    private static String decodeString(byte[] data) {
        // len leaves out the two trailing checksum bytes, so data must hold at least two bytes.
        int len = data.length - 2;
        byte[] out = new byte[len];
        // Every lookup below is masked with & 15, so indices stay within 0..15.
        byte[] xorKey = new byte[16];
        xorKey[0] = (byte) 0x33; xorKey[1] = (byte) 0xFB; xorKey[2] = (byte) 0x5E;
        xorKey[3] = (byte) 0x05; xorKey[4] = (byte) 0xED; xorKey[5] = (byte) 0xC2;
        xorKey[6] = (byte) 0x4E; xorKey[7] = (byte) 0x0D; xorKey[8] = (byte) 0x56;
        xorKey[9] = (byte) 0x76; xorKey[10] = (byte) 0x6A; xorKey[11] = (byte) 0x17;
        xorKey[12] = (byte) 0xB2; xorKey[13] = (byte) 0x5F; xorKey[14] = (byte) 0x11;
        for (int i = 0; i < len; i++) {
            int b = data[i] & 0xFF;
            // Each byte is XORed with a position value and one key byte, then a second key byte is
            // subtracted mod 256; for example, at i = 2 the position value is 26, k1 comes from
            // index 1 and k2 from index 2.
            int x = (i * 13) & 0xFF;
            int k1 = xorKey[(i * 7 + 3) & 15] & 0xFF;
            int res = b ^ x ^ k1;
            int k2 = xorKey[i & 15] & 0xFF;
            out[i] = (byte) ((res - k2) & 0xFF);
        }
        int cs = 0;
        // 16-bit rolling hash, cs = cs * 31 + byte, truncated at each step; for example, bytes 1
        // and 2 give 31 * 1 + 2 = 33.
        for (int i = 0; i < len; i++) {
            cs = (cs * 31 + (out[i] & 0xFF)) & 0xFFFF;
        }
        // The stored checksum is big-endian, with the high byte first.
        int expected = ((data[len] & 0xFF) << 8) | (data[len+1] & 0xFF);
        // A mismatch returns an empty string instead of throwing.
        if (cs != expected) {
            return "";
        }
        try {
            // UTF-8 decoding turns multi-byte sequences into fewer chars than bytes, which changes
            // the key count loadKeys derives.
            return new String(out, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
