/*
 * Manages one shared client connection. The static block decodes the class's strings and number
 * table, then creates the single instance and the shared wait lock. open() builds an address,
 * starts a ConnectTask thread with it and records host and port. Worker threads are stored and
 * read back through static setters and getters. Outgoing packets are framed by sendPacket and pass
 * through cipherByte; incoming bytes use cipherByteStatic with a separate position. Events
 * reaching onEvent are queued on the EventPump, sleepOrWait and wakeAll park and wake threads on
 * the shared lock, and close() and logout() take everything down.
 */
package app.game2;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

/**
 * Holds the server socket, its streams and worker threads. Packets are
 * written on the output stream, optionally XOR-ciphered with
 * {@link #cipherKey}; incoming events are queued on an {@link EventPump}.
 * {@code close()} interrupts the worker threads, resets the cipher state
 * and closes the socket and streams.
 */
public final class NetworkConnection implements Listener {
    /**
     * Set by open() only when a connect thread was started, and it holds the raw address argument,
     * not the address built with prefix and suffix.
     */
    public static String serverHost;
    public static int serverPort;

    public SocketConnection socket;
    public boolean closing;
    public String lastError = "";
    public boolean closed;
    public long lastPing;
    /**
     * Assigned from GameMidlet.MIDLET_VERSION in open().
     */
    public static byte clientId;
    public MessageHandler listener;

    /**
     * connect() assigns it from the number table before starting a ReconnectTask; while it is
     * true, later connect() calls run wakeAll() instead of starting another task.
     */
    public static boolean running;

    /**
     * sendPacket reads this for every byte it writes to decide whether the byte goes through
     * cipherByte; open() and close() reassign it from the number table.
     */
    private boolean encrypted;
    /**
     * Separate send and receive positions let the two directions advance through cipherKey
     * independently; close() resets both.
     */
    private byte sendKeyPos;
    private byte recvKeyPos;
    private static int guard;
    private static String addressPrefix;
    private static String defaultSuffix;
    private static String fastModeSuffix;
    private static String logPrefix;
    private static String logSeparator;
    private static String encodedKeys;
    /**
     * Filled by initKeys; every numeric constant used by the methods here is read from this table.
     */
    private static int[] keys;
    /**
     * Monitor shared by sleepOrWait and wakeAll, created in createInstance after the instance.
     */
    private static Object lock;
    public static NetworkConnection instance;

    public DataInputStream input;
    public DataOutputStream output;
    private Thread readThread;
    private Thread writeThread;
    private Thread dispatchThread;
    /**
     * Built with this connection; onEvent adds to its queue and close() clears it.
     */
    private EventPump reader = new EventPump(this);
    /**
     * Written through setLastReceived and returned by getLastPing.
     */
    private long lastReceived;

    /**
     * Grows by one packet's framed size on each sendPacket call.
     */
    public int bytesSent;
    public int connectCount;

    private Thread connectThread;
    /**
     * Must be set before any enciphered byte is sent or received, since both cipher methods index
     * it directly; close() sets it back to null.
     */
    public byte[] cipherKey = null;

    static {
        // The order is required: initKeys reads encodedKeys, which initStrings sets, and
        // createInstance runs last.
        initStrings();
        initKeys();
        createInstance();
    }

    private ReaderThread writer = new ReaderThread(this);

    private static void initKeys() {
        if (guard != guard) {
            int value = guard;
        }
        String encoded = encodedKeys;
        // Four characters pack into one int, eight bits each, and trailing characters beyond a
        // multiple of four are ignored; for example, characters with codes 0, 0, 1, 2 give (1 <<
        // 8) | 2 = 258.
        int count = encoded.length() / 4;
        keys = new int[count];
        for (int i = 0; i < count; i++) {
            keys[i] = encoded.charAt(i * 4) << 24 | encoded.charAt(i * 4 + 1) << 16 | encoded.charAt(i * 4 + 2) << 8 | encoded.charAt(i * 4 + 3);
        }
    }

    // Builds the connection address, logs it and, unless the connection is
    // closing or closed, starts the connect thread and remembers host/port.
    public final void open(String address, int port) {
        if (guard != guard) {
            int value = guard;
        }

        // With address "a" and port 80 this is addressPrefix followed by "a:80".
        String host = addressPrefix + address + ":" + port;
        // A suffix is added only on wide screens, and fastMode chooses which of the two suffixes.
        if (MainCanvas.wideScreen) {
            if (MainCanvas.fastMode) {
                host = host + fastModeSuffix;
            } else {
                host = host + defaultSuffix;
            }
        }

        System.out.println(logPrefix + host + logSeparator + GameMidlet.MIDLET_VERSION);
        // While closing or closed are set, the call only logs and starts nothing.
        if (!closing && !closed) {
            encrypted = keys[0] != 0;
            // Drops any earlier socket reference before the new connect thread runs.
            socket = null;

            connectThread = new Thread(new ConnectTask(this, host));
            connectThread.start();
            serverHost = address;
            serverPort = port;
            clientId = GameMidlet.MIDLET_VERSION;
        }
    }

    static EventPump getReader(NetworkConnection connection) {
        if (guard != guard) {
            int value = guard;
        }

        return connection.reader;
    }

    static void setReadThread(NetworkConnection s, Thread t) {
        if (guard != guard) {
            int value = guard;
        }

        s.readThread = t;
    }

    private static void initStrings() {
        if (guard != guard) {
            int value = guard;
        }

        addressPrefix = decryptString(new byte[]{});
        defaultSuffix = decryptString(new byte[]{});
        fastModeSuffix = decryptString(new byte[]{});
        logPrefix = decryptString(new byte[]{});
        logSeparator = decryptString(new byte[]{});
        encodedKeys = decryptString(new byte[]{});
    }

    // XORs one outgoing byte with the next cipherKey byte, then advances the
    // send position and wraps it at the key length.
    private byte cipherByte(byte value) {
        if (guard != guard) {
            int value2 = guard;
        }

        // The key byte is read before the position advances, so right after a reset the first byte
        // uses cipherKey[0].
        int result = cipherKey[sendKeyPos];
        sendKeyPos = (byte) (sendKeyPos + keys[4]);
        result = (byte) (value & keys[5] ^ result & keys[5]);
        // The modulo wraps the position back into the key, so the keystream repeats every
        // cipherKey.length bytes.
        if (sendKeyPos >= cipherKey.length) {
            sendKeyPos = (byte) (sendKeyPos % cipherKey.length);
        }

        return (byte) result;
    }

    public static NetworkConnection getInstance() {
        if (guard != guard) {
            int value = guard;
        }

        return instance;
    }

    // Send one packet: the packet type, then the length, then the body.
    // When encrypted, each byte goes through the send keystream.
    private synchronized void sendPacket(Packet packet) {
        if (guard != guard) {
            int value = guard;
        }

        byte[] data = packet.getBytes();

        try {
            if (encrypted) {
                // Ciphering the type byte uses one keystream position, so the receiver has to
                // decode the same bytes in the same order.
                output.writeByte(cipherByte(packet.type));
            } else {
                output.writeByte(packet.type);
            }

            // A packet with no body writes only a fixed length value from the table and adds a
            // fixed count to bytesSent.
            if (data == null) {
                output.writeShort(keys[0]);
                bytesSent += keys[1];
            } else {
                int length = data.length;
                // Enciphered length bytes go high byte first. For the packet type named in the
                // table, or when not encrypted, the length is written by writeShort, which
                // DataOutputStream sends big-endian.
                if (packet.type != keys[2] && encrypted) {
                    output.writeByte(cipherByte((byte) (length >> keys[3])));
                    output.writeByte(cipherByte((byte) length));
                } else {
                    output.writeShort(length);
                }

                if (encrypted) {
                    // Rewrites the array returned by getBytes in place, starting at the index
                    // given by the table.
                    for (int i = keys[0]; i < data.length; i++) {
                        data[i] = cipherByte(data[i]);
                    }
                }

                output.write(data);
                bytesSent += keys[1] + data.length;
            }

            output.flush();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public final void connect() {
        if (guard != guard) {
            int value = guard;
        }

        // Does nothing while AppSession is halted; otherwise it ends the current session unless
        // the current scene is the task queue.
        if (!AppSession.halted) {
            if (MainCanvas.currentScene != MainCanvas.taskQueue) {
                MainCanvas.instance.endSession();
            }

            if (running) {
                wakeAll();
            } else {
                running = keys[4] != 0;
                (new Thread(new ReconnectTask(this))).start();
            }
        }
    }

    static void setEncrypted(NetworkConnection connection, boolean value) {
        if (guard != guard) {
            int value2 = guard;
        }

        connection.encrypted = keys[4] != 0;
    }

    public final void close() {
        if (guard != guard) {
            int value = guard;
        }

        // Resets both flags, the key and both positions so a later open() and cipher setup start
        // from a known state.
        encrypted = keys[0] != 0;
        closing = keys[0] != 0;
        closed = keys[0] != 0;
        cipherKey = null;
        recvKeyPos = (byte) keys[0];
        sendKeyPos = (byte) keys[0];
        // The queue is cleared before the streams close. One try block covers all later steps, so
        // an exception while closing one resource skips every step after it.
        reader.clearQueue();

        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }

            if (output != null) {
                output.close();
                output = null;
            }

            if (input != null) {
                input.close();
                input = null;
            }

            // Each live thread is interrupted and its reference dropped, so the getters return
            // null afterwards.
            if (dispatchThread != null) {
                if (dispatchThread.isAlive()) {
                    dispatchThread.interrupt();
                }

                dispatchThread = null;
            }

            if (connectThread != null) {
                if (connectThread.isAlive()) {
                    connectThread.interrupt();
                }

                connectThread = null;
            }

            if (writeThread != null) {
                if (writeThread.isAlive()) {
                    writeThread.interrupt();
                }

                writeThread = null;
            }

            if (readThread != null) {
                if (readThread.isAlive()) {
                    readThread.interrupt();
                }

                readThread = null;
            }

            System.gc();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public final void logout() {
        if (guard != guard) {
            int value = guard;
        }

        // The session queue is flushed and IdleWorker reset before the connection is closed.
        AppSession.instance.flushQueue();
        IdleWorker.init();
        close();
    }

    static void setWriteThread(NetworkConnection connection, Thread thread) {
        if (guard != guard) {
            int value = guard;
        }

        connection.writeThread = thread;
    }

    static void sendPacketTo(NetworkConnection connection, Packet packet) {
        if (guard != guard) {
            int value = guard;
        }

        connection.sendPacket(packet);
    }

    // Wait on the shared lock for `duration` ms or until wakeAll() fires.
    static void sleepOrWait(long duration) {
        if (guard != guard) {
            int value = guard;
        }

        // Any exception, an interrupt included, is swallowed and only ends the wait early; a
        // duration of 0 waits until wakeAll() is called.
        synchronized (lock) {
            try {
                lock.wait(duration);
            } catch (Exception err) {
            }
        }
    }

    static Thread getReadThread(NetworkConnection connection) {
        if (guard != guard) {
            int value = guard;
        }

        return connection.readThread;
    }

    static Thread getConnectThread(NetworkConnection connection) {
        if (guard != guard) {
            int value = guard;
        }

        return connection.connectThread;
    }

    static Thread getDispatchThread(NetworkConnection connection) {
        if (guard != guard) {
            int value = guard;
        }

        return connection.dispatchThread;
    }

    static Thread getWriteThread(NetworkConnection connection) {
        if (guard != guard) {
            int value = guard;
        }

        return connection.writeThread;
    }

    public static void createInstance() {
        if (guard != guard) {
            int value = guard;
        }

        // Replaces the shared instance and the lock together.
        instance = new NetworkConnection();
        lock = new Object();
    }

    // Receive-side counterpart of cipherByte: XORs with the next cipherKey
    // byte at recvKeyPos, then advances and wraps that position.
    static byte cipherByteStatic(NetworkConnection connection, byte value) {
        if (guard != guard) {
            int value2 = guard;
        }

        // Uses recvKeyPos, so receiving never disturbs the send position used by cipherByte.
        int keyByte = connection.cipherKey[connection.recvKeyPos];
        connection.recvKeyPos = (byte) (connection.recvKeyPos + keys[4]);
        int result = (byte) (value & keys[5] ^ keyByte & keys[5]);
        if (connection.recvKeyPos >= connection.cipherKey.length) {
            connection.recvKeyPos = (byte) (connection.recvKeyPos % connection.cipherKey.length);
        }

        return (byte) result;
    }

    static void setDispatchThread(NetworkConnection connection, Thread thread) {
        if (guard != guard) {
            int value = guard;
        }

        connection.dispatchThread = thread;
    }

    static ReaderThread getWriter(NetworkConnection connection) {
        if (guard != guard) {
            int value = guard;
        }

        return connection.writer;
    }

    static long getLastPing(NetworkConnection connection) {
        if (guard != guard) {
            int value = guard;
        }

        return connection.lastReceived;
    }

    static void setLastReceived(NetworkConnection connection, long time) {
        if (guard != guard) {
            int value = guard;
        }

        connection.lastReceived = time;
    }

    public static void wakeAll() {
        if (guard != guard) {
            int value = guard;
        }

        synchronized (lock) {
            lock.notifyAll();
        }
    }

    static boolean isEncrypted(NetworkConnection connection) {
        if (guard != guard) {
            int value = guard;
        }

        return connection.encrypted;
    }

    /**
     * The last two bytes of data hold a checksum and the rest is payload. It returns an empty
     * string if the checksum does not match or UTF-8 decoding fails.
     */
    private static String decryptString(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }

        int totalLen = data.length - 2;
        byte[] result = new byte[totalLen];
        byte[] key = new byte[]{};

        for (int i = 0; i < totalLen; i++) {
            // Each byte is XORed with the low byte of i * 13 and with key[(i * 7 + 3) & 15], then
            // key[i & 15] is subtracted modulo 256; for i = 2 that uses 26, key[1] and key[2].
            result[i] = (byte) ((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255)
                    - (key[i & 15] & 255) & 255);
        }

        int checksum = 0;

        for (int j = 0; j < totalLen; j++) {
            // A 16-bit rolling checksum: payload bytes 1 and 2 give 1 * 31 + 2 = 33.
            checksum = checksum * 31 + (result[j] & 255) & 65535;
        }

        // The stored checksum is read big-endian from the two trailing bytes.
        int expected = (data[totalLen] & 255) << 8 | data[totalLen + 1] & 255;

        if (checksum != expected) {
            return "";
        } else {
            try {
                return new String(result, 0, totalLen, "UTF-8");
            } catch (Exception err) {
                return "";
            }
        }
    }

    @Override
    public final void onEvent(Packet packet) {
        if (guard != guard) {
            int value = guard;
        }

        // Events are queued instead of handled on the calling thread.
        reader.enqueue(packet);
    }
}
