/*
 * Callback that receives each Packet passed to onEvent.
 */
package app.game;

public interface Listener
{

    public void onEvent(Packet packet);
}
