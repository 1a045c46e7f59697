/*
 * Runs as a background sender: enqueue adds packets to a queue that run drains through
 * NetworkConnection.sendPacketTo, and clearQueue drops whatever is pending. run loops while the
 * engine's closing flag is set, sends only while isEncrypted reports true, and sleeps between
 * passes. A static table decoded at class load supplies the index that run reads packets from, so
 * the class is fully initialised before run can start.
 */
package app.game2;

public final class EventPump implements Runnable
{
    private NetworkConnection engine;
    /**
     * Pending packets, appended by enqueue and removed by run or clearQueue.
     */
    private SynchronizedVector messageQueue;
    private static String encodedData;
    private static int[] constants;
    
    public EventPump(final NetworkConnection engine) {
        this.engine = engine;
        this.messageQueue = new SynchronizedVector();
    }
    
    public final void clearQueue() {
        this.messageQueue.removeAllElements();
    }
    
    public final void enqueue(final Packet packet) {
        this.messageQueue.addElement(packet);
    }
    
    @Override
    public final void run() {
        try {
            while (this.engine.closing) {
                // While isEncrypted is false nothing is sent, and queued packets keep piling up
                // until it turns true.
                if (NetworkConnection.isEncrypted(this.engine)) {
                    while (this.messageQueue.size() > 0) {
                        final Packet packet = (Packet)this.messageQueue.elementAt(EventPump.constants[0]);
                        this.messageQueue.removeElementAt(EventPump.constants[0]);
                        NetworkConnection.sendPacketTo(this.engine, packet);
                    }
                }
                // The 10 ms sleep keeps an idle loop from spinning; an interrupt during it ends
                // the thread without error.
                Thread.sleep(10L);
            }
        }
        catch (InterruptedException ex) {}
    }
    
    // Decodes the packed constant table; the last two bytes hold a checksum, a mismatch yields "".
    private static String decodeString(final byte[] data) {
        final int length = data.length - 2;
        final byte[] buf = new byte[length];
        final byte[] key = {};
        for (int i = 0; i < length; ++i) {
            buf[i] = (byte)((data[i] & 0xFF ^ i * 13 & 0xFF ^ (key[(i * 7 + 3) & 0xF] & 0xFF)) - (key[i & 0xF] & 0xFF) & 0xFF);
        }
        int cs = 0;
        for (int i = 0; i < length; ++i) {
            // Rolling checksum kept to 16 bits: for payload bytes 1 and 2 it goes 0, then 1, then
            // 1*31+2=33.
            cs = (cs * 31 + (buf[i] & 0xFF)) & 0xFFFF;
        }
        final int stored = ((data[length] & 0xFF) << 8) | (data[length + 1] & 0xFF);
        if (cs != stored) {
            return "";
        }
        try {
            return new String(buf, 0, length, "UTF-8");
        }
        catch (final Exception ex) {
            return "";
        }
    }
    
    static {
        final byte[] data = new byte[6];
        data[0] = 20;
        data[1] = -126;
        data[2] = 30;
        data[3] = -103;
        EventPump.encodedData = decodeString(data);
        initConstants();
    }
    
    private static void initConstants() {
        final String s = EventPump.encodedData;
        final int count = s.length() / 4;
        EventPump.constants = new int[count];
        for (int i = 0; i < count; ++i) {
            EventPump.constants[i] = (s.charAt(i * 4) << 24 | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3));
        }
    }
}
