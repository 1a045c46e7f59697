/*
 * Sends queued packets through a NetworkClient from a separate thread. enqueue and clearMessages
 * change a shared packet list, and run, the Runnable body, polls that list while the host's
 * connecting flag holds. Whenever NetworkClient.isEncrypted reports true for the host, run drains
 * the list one packet at a time into NetworkClient.sendPacket. The static block fills the
 * constants table before any instance uses it.
 */
package app.game;

// 该文件定义了事件泵。连接期间，它在网络客户端就绪时把排队的数据包逐个交给客户端发送。
public final class EventPump implements Runnable {

    /**
     * Packets waiting to be sent; written by enqueue and clearMessages and emptied by run,
     * possibly from different threads.
     */
    private SyncVector messages;

    public EventPump(NetworkClient host1) {
        this.host = host1;
        this.messages = new SyncVector();
    }

    public final void clearMessages() {
        if (EventPump.opaqueFlag != EventPump.opaqueFlag) {
            return;
        }
        this.messages.removeAllElements();
    }

    public final void enqueue(Packet packet) {
        if (EventPump.opaqueFlag != EventPump.opaqueFlag) {
            return;
        }
        this.messages.addElement(packet);
    }

    private NetworkClient host;

    private static int[] constants;

    static {
        // Must run first: unpackConstants reads encodedConstants and would fail on a null string
        // if the order were swapped.
        loadEncodedConstants();
        unpackConstants();
    }

    @Override
    public final void run() {
        if (EventPump.opaqueFlag != EventPump.opaqueFlag) {
            return;
        }
        try {
            // Once connecting turns false the loop ends, and any packets still queued stay unsent.
            while (this.host.connecting) {
                if (NetworkClient.isEncrypted(this.host)) {
                    // While the host isn't encrypted, packets stay queued and are sent on a later
                    // poll once it is.
                    while (this.messages.size() > 0) {
                        // The same index is read and then removed, so each packet is sent exactly
                        // once.
                        Packet packet = (Packet) this.messages.elementAt(constants[0]);
                        this.messages.removeElementAt(constants[0]);
                        NetworkClient.sendPacket(this.host, packet);
                    }
                }
                // Polls every 10 ms rather than blocking, so new packets wait at most about one
                // sleep.
                Thread.sleep(10L);
            }
            return;
        } catch (InterruptedException iex) {
            return;
        }
    }

    private static String encodedConstants;

    private static int opaqueFlag;

    private static void loadEncodedConstants() {
        if (EventPump.opaqueFlag != EventPump.opaqueFlag) {
            return;
        }
        byte[] data = { 20, -126, 30, -103, 0, 0 };
        encodedConstants = decode(data);
    }

    // 解码内嵌数据；末尾两个字节是校验和，不符时返回空串。
    private static String decode(byte[] data) {
        if (EventPump.opaqueFlag != EventPump.opaqueFlag) {
            return "";
        }
        int length = data.length - 2;
        byte[] out = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            out[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
                    & 0xff);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            checksum = checksum * 31 + (out[i] & 0xff) & 0xffff;
        }
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // 每四个字符拼成一个 int 常量。
    private static void unpackConstants() {
        if (EventPump.opaqueFlag != EventPump.opaqueFlag) {
            return;
        }
        String text = encodedConstants;
        // Integer division drops any trailing characters that don't fill a group of four; for
        // example, 10 characters give 2 constants.
        int count = text.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; i++) {
            constants[i] = text.charAt(i * 4) << 24 | text.charAt(i * 4 + 1) << 16 | text.charAt(i * 4 + 2) << 8
                    | text.charAt(i * 4 + 3);
        }
    }

}
