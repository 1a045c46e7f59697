/*
 * Static pass-throughs to SyncGate's wait, presence and release methods and to SmokeEffect.spawn;
 * isUpdatePending reads SyncGate's shared updatePending field directly instead of calling a
 * method.
 */
package unnamed;

public final class GateFacade {
    public static boolean awaitPendingUpdate() {
        return SyncGate.awaitPendingUpdate();
    }

    public static boolean isUpdatePending() {
        return SyncGate.updatePending;
    }

    public static boolean allPlayersPresent() {
        return SyncGate.allPlayersPresent();
    }

    public static void releaseSave() {
        SyncGate.releaseSave();
    }

    public static void applyEntry(SyncVector target, StringTable5 textbar, int textbarTeam) {
        SmokeEffect.spawn(target, textbar, textbarTeam);
    }

}
