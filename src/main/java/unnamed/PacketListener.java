/*
 * Callbacks for incoming packets, timeouts, and connection and disconnection events.
 */
package unnamed;

public interface PacketListener {
    void onPacket(DataPacket pkt);
    void onTimeout();
    void onDisconnected();
    void onConnected();
}
