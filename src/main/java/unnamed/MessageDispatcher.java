/*
 * Runs as a background sender that passes queued DataPackets to its owning NetworkClient. Other
 * code adds packets through enqueue, and clearQueue discards pending ones unsent. run polls every
 * 10 ms while the owner's running flag is set, sending packets only while
 * NetworkClient.isEncrypted reports true, so earlier packets wait in the queue. The static block
 * decodes a short table and packs it into queueConstants, which supplies the queue index.
 */
package unnamed;

public final class MessageDispatcher implements Runnable {
    private NetworkClient owner;
    private static int[] queueConstants;
    /**
     * Shared between callers of enqueue and clearQueue and the thread running run().
     */
    private SyncVector queue;
    private static int opaqueFlag;
    private static String tableText;

    static {
        initTableText();
        unpackConstants();
    }

    public MessageDispatcher(NetworkClient owner) {
        this.owner = owner;
        this.queue = new SyncVector();
    }

    public final void clearQueue() {
        this.queue.removeAllElements();
    }

    public final void enqueue(DataPacket packet) {
        this.queue.addElement(packet);
    }

    @Override
    public final void run() {
        try {
            // The loop ends when the owner's running flag is cleared or the thread is interrupted.
            while (this.owner.running) {
                if (NetworkClient.isEncrypted(this.owner)) {
                    // Drains every waiting packet before sleeping again.
                    while (this.queue.size() > 0) {
                        // The packet is read and then removed in two separate calls at the same
                        // index.
                        DataPacket packet = (DataPacket) this.queue.elementAt(queueConstants[0]);
                        this.queue.removeElementAt(queueConstants[0]);
                        NetworkClient.sendPacket(this.owner, packet);
                    }
                }

                // The sleep keeps the loop from spinning; an interrupt here ends the thread
                // without any further sends.
                Thread.sleep(10L);
            }
        } catch (InterruptedException e) {
            // interrupted: stop dispatching
        }

    }

    private static void initTableText() {
        // Six bytes leave four characters after the checksum, which pack into one int.
        byte[] bytes = new byte[6];
        bytes[0] = 20;
        bytes[1] = -126;
        bytes[2] = 30;
        bytes[3] = -103;
        tableText = decodeText(bytes);
    }

    // The last two bytes hold a checksum of the decoded text; a mismatch yields "".
    private static String decodeText(byte[] data) {
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[]{};
        for (int i = 0; i < length; i++) {
            decoded[i] = (byte)(((data[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 15] & 0xFF)) - (key[i & 15] & 0xFF) & 0xFF);
        }
        int expected = ((data[length] & 0xFF) << 8) | (data[length + 1] & 0xFF);
        int actual = 0;
        for (int i = 0; i < length; i++) {
            actual = (actual * 31 + (decoded[i] & 0xFF)) & 0xFFFF;
        }
        if (actual != expected) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Packs every four characters of the decoded table into one int.
    private static void unpackConstants() {
        String text = tableText;
        int count = text.length() / 4;
        queueConstants = new int[count];

        for (int i = 0; i < count; ++i) {
            // Four characters form one int, highest byte first.
            queueConstants[i] = text.charAt(i * 4) << 24 | text.charAt(i * 4 + 1) << 16 | text.charAt(i * 4 + 2) << 8 | text.charAt(i * 4 + 3);
        }

    }
}
