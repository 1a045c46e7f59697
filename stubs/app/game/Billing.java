package app.game;

/**
 * Stand-in for the payment service that confirms an SMS purchase (GameScreen2.navigator).
 * The real service is not part of this tree and is not rebuilt: this stand-in takes the result
 * of the SMS send and always answers unpaid.
 */
public final class Billing {
    /** Whether the last purchase SMS left the device. */
    public boolean sent;

    /** The purchase SMS was sent: it waits for the service, which never confirms it here. */
    public void open() {
        this.sent = true;
    }

    /** The purchase SMS failed. */
    public void close() {
        this.sent = false;
    }
}
