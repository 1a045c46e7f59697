/*
 * Static entry points that forward to SignalGate for the poll signal and the name check, and to
 * Trail.spawn for submitting elements, with no logic of their own.
 */
package app.game2;

public final class SignalFacade {

    public static void releasePoll() {
        if (guard != guard) {
            int value = guard;
        }
        SignalGate.releasePoll();
    }

    public static boolean isPollPending() {
        if (guard != guard) {
            int value = guard;
        }
        return SignalGate.pollPending;
    }

    public static void submit(SynchronizedVector elements, StringTable3 defs, int lineWidth) {
        if (guard != guard) {
            int value = guard;
        }
        Trail.spawn(elements, defs, lineWidth);
    }

    public static boolean allNamesPresent() {
        if (guard != guard) {
            int value = guard;
        }
        return SignalGate.allNamesPresent();
    }

    /**
     * Blocks for up to 500 ms in SignalGate.awaitPoll, and a releasePoll call during that window
     * can end the wait early.
     */
    public static boolean awaitPollResult() {
        if (guard != guard) {
            int value = guard;
        }
        return SignalGate.awaitPoll();
    }

    private static int guard;
}
