package app.game;

/**
 * Stand-in for the payment service that confirms an SMS purchase (GameScreen2.navigator).
 * The real service is not part of this program and is not rebuilt: this stand-in only takes the
 * two calls, and never confirms a purchase.
 */
public final class Billing {
    /** The purchase SMS was sent: the real service would now wait for its confirmation. */
    public void open() {
    }

    /** The purchase SMS failed. */
    public void close() {
    }
}
