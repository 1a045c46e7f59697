/*
 * Interface for being told of connection changes and handed each incoming packet.
 */
package app.game;

public abstract interface Callback
{
  public abstract void onConnected();

  public abstract void onConnectionLost();

  public abstract void onConnectFailed();

  public abstract void handlePacket(Packet packet);
}
