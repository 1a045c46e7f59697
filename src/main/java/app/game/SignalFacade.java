/*
 * Thin static entry points with no logic of their own: they forward to Cleanup's wake gate,
 * readiness check and short wait, and to Trail.spawn.
 */
package app.game;

public final class SignalFacade {

    public static void wakeRequest() {
        Cleanup.wakeRequest();
    }

    public static boolean isWakeRequested() {
        return Cleanup.wakeRequested;
    }

    public static void dispatch(SyncVector queue, StringTable2 entries, int stateId) {
        Trail.spawn(queue, entries, stateId);
    }

    public static boolean allPagesReady() {
        return Cleanup.allPagesReady();
    }

    public static boolean waitShort() {
        return Cleanup.waitShort();
    }
}
