/*
 * Receives a command id and its data; buttons send their commands to such a handler, GameWorld
 * among them.
 */
package app.game;

public interface EventHandler {
    void handleCommand(int type, Object data);
}
