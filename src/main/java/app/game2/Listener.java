package app.game2;

/**
 * Receives event packets.
 */
public interface Listener
{
  /**
   * Handles an event packet.
   *
   * @param pkt the event packet
   */
  void onEvent(Packet pkt);
}
