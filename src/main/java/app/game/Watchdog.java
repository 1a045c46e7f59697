package app.game;

/**
 * Connect watchdog, started by ConnectTask before the socket is opened. When the connect is still in progress (NetworkClient.closed) once the
 * time allowed (BotCore.timeoutMs, the connect timeout of the options form) has passed since its start
 * (NetworkClient.byteCounter), the connection is given up and the listener told that the connect failed.
 * Interrupted by NetworkClient.closeConnection().
 */
public final class Watchdog implements Runnable {
    private final ConnectTask task;

    Watchdog(ConnectTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        NetworkClient owner = this.task.owner;
        try {
            Thread.sleep(BotCore.timeoutMs);
        } catch (InterruptedException e) {
            return;
        }
        if (owner.closed && System.currentTimeMillis() - owner.byteCounter >= BotCore.timeoutMs) {
            owner.shutdown();
            owner.listener.onConnectFailed();
        }
    }
}
