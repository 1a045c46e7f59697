/*
 * Single shared socket client. The static block decodes the class strings and constants, then
 * initialize creates instance and the monitor lock. connect either wakes threads waiting on lock,
 * when started is already set, or sets started and launches a ReconnectTask thread, while
 * connectTo builds an address from connectPrefix, host and port and hands it to a ConnectTask
 * thread. writePacket frames each outgoing DataPacket as a type byte, a length and the payload,
 * XOR-enciphered with cipherKey while encrypted is set; incoming bytes use a separate key position
 * through decryptByte. Static accessors let helper tasks set and read the thread fields and ping
 * time, and reset closes streams, interrupts threads and clears the cipher state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class NetworkClient implements ActionHandler {
    public DataInputStream input;
    /**
     * Private; other classes reach it through setLastPingTime and getLastPingTime.
     */
    private long lastPingTime;
    private static int opaqueGuard;
    public SocketConnection socket;
    public static String serverHost;
    public long totalBytes;
    private Thread connectThread;
    private static String connectPrefix;
    public DataOutputStream output;
    public ImageLoader imageLoader;
    public static byte midletId;
    private MessageDispatcher reader;
    /**
     * Monitor shared by waitFor and wakeUp, created in initialize.
     */
    private static Object lock;
    private static String logPrefix;
    /**
     * While shutdown or stopped is set, connectTo starts nothing; reset clears both.
     */
    public boolean shutdown;
    private static String suffixFlagB;
    /**
     * Selects enciphered framing in writePacket; connectTo and reset set it from constants[0].
     */
    private boolean encrypted;
    public int pendingCount;
    public static boolean started;
    /**
     * Send and receive keep separate positions in cipherKey, so each direction steps through the
     * key on its own; reset returns both to constants[0].
     */
    private byte sendKeyPos;
    private byte receiveKeyPos;
    public static int serverPort;
    private PacketReader sender;
    public byte[] cipherKey;
    public String playerName;
    private static int[] constants;
    /**
     * writePacket adds constants[1] per packet plus the payload length.
     */
    public int bytesSent;
    private static String suffixFlagA;
    private static String constantData;
    private static String logSuffix;
    public static NetworkClient instance;
    public boolean stopped;
    private Thread sendThread;
    private Thread watchdogThread;
    private Thread receiveThread;

    static {
        // initConstants needs constantData from initStrings, and initialize runs last so instance
        // and lock exist once loading ends.
        NetworkClient.initStrings();
        NetworkClient.initConstants();
        NetworkClient.initialize();
    }

    /**
     * Each client owns its own MessageDispatcher and PacketReader, each given this client.
     */
    public NetworkClient() {
        this.reader = new MessageDispatcher(this);
        this.sender = new PacketReader(this);
        this.cipherKey = null;
        this.playerName = "";
    }

    static void setReceiveThread(final NetworkClient client, final Thread thread) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        client.receiveThread = thread;
    }

    static boolean isEncrypted(final NetworkClient client) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        return client.encrypted;
    }

    /**
     * Synchronized so that packets written from different threads are not interleaved on output.
     */
    private synchronized void writePacket(final DataPacket packet) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        // The returned array is enciphered in place further down.
        final byte[] payload = packet.toByteArray();
        try {
            if(this.encrypted) {
                // The type byte is enciphered first, so it takes the first key position of each
                // packet.
                this.output.writeByte(this.encryptByte(packet.type));
            }
            else {
                this.output.writeByte(packet.type);
            }

            if(payload == null) {
                // A null payload is sent as the bare length value constants[0].
                this.output.writeShort(NetworkClient.constants[0]);
                this.bytesSent += NetworkClient.constants[1];
            }
            else {
                final int length = payload.length;
                // While encrypted, the length goes out as two separately enciphered bytes, high
                // then low; packets of type constants[2] and plaintext mode use a plain big-endian
                // short.
                if(packet.type != NetworkClient.constants[2] && this.encrypted) {
                    final byte high = this.encryptByte(((byte)(length >> NetworkClient.constants[3])));
                    this.output.writeByte(high);
                    final byte low = this.encryptByte(((byte)length));
                    this.output.writeByte(low);
                }
                else {
                    this.output.writeShort(length);
                }

                if(this.encrypted) {
                    int i;
                    // Enciphering starts at index constants[0], and each byte moves sendKeyPos on.
                    for(i = NetworkClient.constants[0]; i < payload.length; ++i) {
                        payload[i] = this.encryptByte(payload[i]);
                    }
                }

                this.output.write(payload);
                this.bytesSent += NetworkClient.constants[1] + payload.length;
            }

            this.output.flush();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    static PacketReader getSender(final NetworkClient client) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        return client.sender;
    }

    static void sendPacket(final NetworkClient client, final DataPacket packet) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        client.writePacket(packet);
    }

    public static NetworkClient getInstance() {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        return NetworkClient.instance;
    }

    static void setEncrypted(final NetworkClient client, final boolean flag) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        client.encrypted = (NetworkClient.constants[4] != 0);
    }

    static void setSendThread(final NetworkClient client, final Thread thread) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        client.sendThread = thread;
    }

    static void setWatchdogThread(final NetworkClient client, final Thread thread) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        client.watchdogThread = thread;
    }

    static MessageDispatcher getReader(final NetworkClient client) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        return client.reader;
    }

    static Thread getConnectThread(final NetworkClient client) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        return client.connectThread;
    }

    static Thread getSendThread(final NetworkClient client) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        return client.sendThread;
    }

    public final void connect() {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        // Does nothing while AutoPlayer.updatedB is set; otherwise game state is reset unless the
        // resource loader scene is current.
        if(AutoPlayer.updatedB) {
            return;
        }

        if(GameScreen2.currentScene != GameScreen2.resourceLoader) {
            GameScreen2.instance.resetGameState();
        }

        if(NetworkClient.started) {
            NetworkClient.wakeUp();
            return;
        }

        NetworkClient.started = (NetworkClient.constants[4] != 0);
        new Thread(new ReconnectTask(this)).start();
    }

    // Decodes an encoded string; the last two bytes hold a checksum, a mismatch yields "".
    private static String decryptString(final byte[] data) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        final int length = data.length - 2;
        final byte[] decoded = new byte[length];
        final byte[] key = new byte[]{};
        int i;
        for(i = 0; i < length; ++i) {
            decoded[i] = ((byte)((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255));
        }

        int checksum = 0;
        int j;
        for(j = 0; j < length; ++j) {
            checksum = (checksum * 31 + (decoded[j] & 255) & 65535);
        }

        if(checksum != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
            return "";
        }

        try {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch(Exception e) {
        }

        return "";
    }

    /**
     * Releases every thread blocked in waitFor.
     */
    public static void wakeUp() {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        synchronized(NetworkClient.lock) {
            NetworkClient.lock.notifyAll();
        }
    }

    static void setLastPingTime(final NetworkClient client, final long time) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        client.lastPingTime = time;
    }

    static Thread getReceiveThread(final NetworkClient client) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        return client.receiveThread;
    }

    // XORs one incoming byte with the next key byte, cycling through the key.
    static byte decryptByte(final NetworkClient client, final byte value) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        final byte[] key = client.cipherKey;
        final byte pos = client.receiveKeyPos;
        // The key byte is read at the position taken before stepping, and the position wraps by
        // modulo once it reaches the key length.
        client.receiveKeyPos = ((byte)(client.receiveKeyPos + NetworkClient.constants[4]));
        final byte result = (byte)(key[pos] & NetworkClient.constants[5] ^ value & NetworkClient.constants[5]);
        if(client.receiveKeyPos >= client.cipherKey.length) {
            client.receiveKeyPos %= client.cipherKey.length;
        }

        return result;
    }

    /**
     * Stops the AutoPlayer worker and idles the IdleRunner before reset tears down the connection.
     */
    public final void disconnect() {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        AutoPlayer.instance.stopWorker();
        IdleRunner.idle();
        this.reset();
    }

    public final void connectTo(final String host, final int port) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        String address = new StringBuilder(NetworkClient.connectPrefix).append(host).append(":").append(port).toString();
        // In landscape one of two suffixes is added, chosen by GameScreen2.portrait.
        if(GameScreen2.landscape) {
            if(!GameScreen2.portrait) {
                address += NetworkClient.suffixFlagA;
            }
            else {
                address += NetworkClient.suffixFlagB;
            }
        }

        System.out.println(new StringBuilder(NetworkClient.logPrefix).append(address).append(NetworkClient.logSuffix).append(GameMidlet.midletId).toString());
        // Host, port and midlet id are recorded only when a connect attempt actually starts.
        if(!this.shutdown && !this.stopped) {
            this.encrypted = (NetworkClient.constants[0] != 0);
            this.socket = null;
            // The socket is cleared first, and the connection is opened on its own thread by
            // ConnectTask.
            this.connectThread = new Thread(new ConnectTask(this, address));
            this.connectThread.start();
            NetworkClient.serverHost = host;
            NetworkClient.serverPort = port;
            NetworkClient.midletId = GameMidlet.midletId;
        }
    }

    /**
     * Blocks on lock for up to timeout milliseconds or until wakeUp; a timeout of 0 waits with no
     * limit, and an interrupt just ends the wait early.
     */
    static void waitFor(final long timeout) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        synchronized(NetworkClient.lock) {
            try {
                NetworkClient.lock.wait(timeout);
                return;
            }
            catch(Exception ex) { }
        }
    }

    // Unpacks every four chars of the decoded string into one int constant.
    private static void initConstants() {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        String data = NetworkClient.constantData;
        final int count = data.length() / 4;
        NetworkClient.constants = new int[count];
        int i;
        for(i = 0; i < count; ++i) {
            NetworkClient.constants[i] = (data.charAt(i * 4) << 24 | data.charAt(i * 4 + 1) << 16 | data.charAt(i * 4 + 2) << 8 | data.charAt(i * 4 + 3));
        }
    }

    // XORs one outgoing byte with the next key byte, cycling through the key.
    private byte encryptByte(final byte value) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        final byte[] key = this.cipherKey;
        final byte pos = this.sendKeyPos;
        this.sendKeyPos = ((byte)(this.sendKeyPos + NetworkClient.constants[4]));
        final byte result = (byte)(key[pos] & NetworkClient.constants[5] ^ value & NetworkClient.constants[5]);
        if(this.sendKeyPos >= this.cipherKey.length) {
            this.sendKeyPos %= this.cipherKey.length;
        }

        return result;
    }

    private static void initStrings() {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        NetworkClient.connectPrefix = NetworkClient.decryptString(new byte[]{});
        NetworkClient.suffixFlagA = NetworkClient.decryptString(new byte[]{});
        NetworkClient.suffixFlagB = NetworkClient.decryptString(new byte[]{});
        NetworkClient.logPrefix = NetworkClient.decryptString(new byte[]{});
        NetworkClient.logSuffix = NetworkClient.decryptString(new byte[]{});
        NetworkClient.constantData = NetworkClient.decryptString(new byte[]{});
    }

    /**
     * A second call replaces both instance and lock, and threads still waiting on the old lock are
     * then not woken by wakeUp.
     */
    public static void initialize() {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        NetworkClient.instance = new NetworkClient();
        NetworkClient.lock = new Object();
    }

    @Override
    public final void onAction(final DataPacket packet) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        // Incoming actions are queued on the reader rather than handled on the calling thread.
        this.reader.enqueue(packet);
    }

    static Thread getWatchdogThread(final NetworkClient client) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        return client.watchdogThread;
    }

    static long getLastPingTime(final NetworkClient client) {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        return client.lastPingTime;
    }

    public final void reset() {
        NetworkClient.opaqueGuard = NetworkClient.opaqueGuard;
        // Flags and cipher state are cleared and the reader queue emptied before any resource is
        // closed.
        this.encrypted = (NetworkClient.constants[0] != 0);
        this.shutdown = (NetworkClient.constants[0] != 0);
        this.stopped = (NetworkClient.constants[0] != 0);
        this.cipherKey = null;
        this.sendKeyPos = ((byte)NetworkClient.constants[0]);
        this.receiveKeyPos = ((byte)NetworkClient.constants[0]);
        this.reader.clearQueue();
        try {
            // Each resource is nulled after closing so that a repeated reset skips it; an
            // exception here skips every later step, including the thread interrupts.
            if(this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            if(this.output != null) {
                this.output.close();
                this.output = null;
            }

            if(this.input != null) {
                this.input.close();
                this.input = null;
            }

            // A thread is interrupted only if it is alive, and its reference is dropped either
            // way.
            if(this.receiveThread != null) {
                if(this.receiveThread.isAlive()) {
                    this.receiveThread.interrupt();
                }

                this.receiveThread = null;
            }

            if(this.connectThread != null) {
                if(this.connectThread.isAlive()) {
                    this.connectThread.interrupt();
                }

                this.connectThread = null;
            }

            if(this.watchdogThread != null) {
                if(this.watchdogThread.isAlive()) {
                    this.watchdogThread.interrupt();
                }

                this.watchdogThread = null;
            }

            if(this.sendThread != null) {
                if(this.sendThread.isAlive()) {
                    this.sendThread.interrupt();
                }

                this.sendThread = null;
            }

            // Asks the VM to collect the closed connection objects.
            System.gc();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
