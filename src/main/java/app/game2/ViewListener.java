/*
 * Callback for a view opening, closing, refreshing and receiving a packet.
 */
package app.game2;

public interface ViewListener {
    void onOpen();

    void onClose();

    void onRefresh();

    void onPacket(Packet packet);
}
