/*
 * Coordinates threads through one shared monitor, lock. Each await method sets its own request
 * flag and waits on lock for a fixed time. The matching release method, if that flag is set, calls
 * notifyAll and clears it. Because every pair shares the same lock, any release wakes every thread
 * waiting in any await method. Flag values come from STRINGS, which is unpacked during class
 * initialization. Other methods check AutoPlayer's page names against GameState actors and compare
 * ranks of Unit buildings.
 */
package unnamed;

public final class SyncGate {
    /**
     * Replaced by resetFlags and set to null by clearAllFlags. Synchronizing on it then throws
     * NullPointerException until resetFlags runs again.
     */
    private static Object lock;
    private static boolean loadRequested;
    public static boolean ready;
    /**
     * Set by awaitPendingUpdate; releaseSave is the release that tests and clears it.
     */
    public static boolean updatePending;
    private static boolean stopRequested;
    private static boolean timeoutRequested;
    private static boolean reconnectRequested;
    private static boolean resumeRequested;
    private static boolean pauseRequested;
    private static boolean closeRequested;
    private static boolean connectRequested;
    private static boolean saveRequested;

    public static boolean awaitPendingUpdate() {
        updatePending = STRINGS[1] != 0;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(500L);
            } catch (InterruptedException ex) {}
        }
        // Any wake before 500 ms returns STRINGS[1] != 0, whether it came from a notify, an
        // interrupt or a spurious wakeup; a full timeout returns STRINGS[0] != 0. For example,
        // waking at 120 ms gives the first result.
        return System.currentTimeMillis() - startTime < 500L ? STRINGS[1] != 0 : STRINGS[0] != 0;
    }

    public static void awaitSave() {
        saveRequested = STRINGS[1] != 0;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException ex) {}
        }
    }

    static int getRankOf(int type) {
        Unit u = Unit.getInstance();
        // Scans from index STRINGS[0]. STRINGS[2] is returned when no non-null building has a
        // matching template type.
        for (int i = STRINGS[0]; i < u.buildingList.size(); i++) {
            GameObject obj = (GameObject) u.buildingList.elementAt(i);
            if ((obj != null) && (obj.template.typeId == type)) {
                return obj.rank;
            }
        }
        return STRINGS[2];
    }

    public static void noOp() {}

    public static void awaitStopSignal() {
        stopRequested = STRINGS[1] != 0;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static boolean allPlayersInRange() {
        // For each page name, only the first actor with an equal name is checked, and it passes if
        // it has a state within STRINGS[3] of the Unit position. A failure, including no actor
        // with that name, returns STRINGS[0] != 0 at once, and an empty page list returns
        // STRINGS[1] != 0.
        outer:
        for (int i = STRINGS[0]; i < AutoPlayer.pageList.size(); i++) {
            String name = (String) AutoPlayer.pageList.elementAt(i);
            for (int j = STRINGS[0]; j < GameState.actorList.size(); j++) {
                Actor actor = (Actor) GameState.actorList.elementAt(j);
                if (actor.name.equals(name)) {
                    if ((actor.state != null) &&
                            (Trig.distance(
                                    Unit.getInstance().posX, 
                                    Unit.getInstance().posY, 
                                    actor.state.posX, 
                                    actor.state.posY) <= STRINGS[3])) {
                        continue outer;
                    }
                    return STRINGS[0] != 0;
                }
            }
            return STRINGS[0] != 0;
        }
        return STRINGS[1] != 0;
    }

    public static void releasePause() {
        // The flag is cleared inside the lock, matching awaitPauseRelease, which sets it there.
        if (pauseRequested) {
            synchronized (lock) {
                lock.notifyAll();
                pauseRequested = STRINGS[0] != 0;
            }
        }
    }

    public static void releaseAll() {
        // Notifies whatever flags are set, so it also frees awaitPauseRelease. Unlike
        // clearAllFlags, it keeps the lock and also resets TileMap music.
        synchronized (lock) {
            lock.notifyAll();
        }
        updatePending = STRINGS[0] != 0;
        stopRequested = STRINGS[0] != 0;
        timeoutRequested = STRINGS[0] != 0;
        reconnectRequested = STRINGS[0] != 0;
        pauseRequested = STRINGS[0] != 0;
        loadRequested = STRINGS[0] != 0;
        resumeRequested = STRINGS[0] != 0;
        ready = STRINGS[0] != 0;
        closeRequested = STRINGS[0] != 0;
        connectRequested = STRINGS[0] != 0;
        saveRequested = STRINGS[0] != 0;
        TileMap.musicEnabled = STRINGS[0] != 0;
        TileMap.refresh();
    }

    public static void releaseCloseWait() {
        if (closeRequested) {
            synchronized (lock) {
                lock.notifyAll();
            }
            closeRequested = STRINGS[0] != 0;
        }
    }

    /**
     * Baseline rank that awaitRankImprovement captures before waiting; clearAllFlags resets it.
     */
    private static int lastRank = 0;

    public static boolean awaitRankImprovement() {
        // With no selected object the baseline is STRINGS[0]. The flag set below lets
        // releaseConnect end the 3-second wait early.
        lastRank = (BaseTask.selectedObject != null ? BaseTask.selectedObject.rank : STRINGS[0]);
        connectRequested = STRINGS[1] != 0;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException ex) {}
        }
        // A selected object whose rank has not risen above the baseline yields STRINGS[0] != 0; a
        // higher rank or a cleared selection yields STRINGS[1] != 0. For example, baseline 4 and
        // rank 5 gives the second.
        return (BaseTask.selectedObject != null) && (BaseTask.selectedObject.rank <= lastRank) ? STRINGS[0] != 0 : STRINGS[1] != 0;
    }

    public static void resetFlags() {
        loadRequested = STRINGS[0] != 0;
        ready = STRINGS[0] != 0;
        updatePending = STRINGS[0] != 0;
        stopRequested = STRINGS[0] != 0;
        timeoutRequested = STRINGS[0] != 0;
        reconnectRequested = STRINGS[0] != 0;
        resumeRequested = STRINGS[0] != 0;
        pauseRequested = STRINGS[0] != 0;
        closeRequested = STRINGS[0] != 0;
        connectRequested = STRINGS[0] != 0;
        saveRequested = STRINGS[0] != 0;
        // Threads still waiting on the old monitor are not reached by later releases. They return
        // only at their timeout, and awaitPauseRelease has no timeout.
        lock = new Object();
    }

    public static void waitUntilAllLoaded(long timeoutMillis) {
        if (AutoPlayer.currentName != null) {
            // Holds the start time, not a deadline. With timeoutMillis 5000, checks run at about
            // 0, 2, 4 and 6 seconds, and the last one ends the loop either way.
            long deadline = System.currentTimeMillis();
            for (;;) {
                if (!allPlayersInRange() &&
                        (System.currentTimeMillis() - deadline < timeoutMillis)) {
                    Pauser.pauseMillis(2000L);
                    continue;
                }
                break;
            }
        }
    }

    public static void releaseLoad() {
        if (loadRequested) {
            synchronized (lock) {
                lock.notifyAll();
            }
            loadRequested = STRINGS[0] != 0;
        }
    }

    public static void releaseSave() {
        if (updatePending) {
            synchronized (lock) {
                lock.notifyAll();
            }
            updatePending = STRINGS[0] != 0;
        }
    }

    public static void ignore() {}

    public static void awaitResumeSignal() {
        resumeRequested = STRINGS[1] != 0;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void awaitReconnect() {
        reconnectRequested = STRINGS[1] != 0;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void releaseReconnect() {
        if (reconnectRequested) {
            synchronized (lock) {
                lock.notifyAll();
            }
            reconnectRequested = STRINGS[0] != 0;
        }
    }

    public static void skip() {}

    public static void releaseSaveRequest() {
        if (saveRequested) {
            synchronized (lock) {
                lock.notifyAll();
            }
            saveRequested = STRINGS[0] != 0;
        }
    }

    public static void clearAllFlags() {
        updatePending = STRINGS[0] != 0;
        stopRequested = STRINGS[0] != 0;
        timeoutRequested = STRINGS[0] != 0;
        reconnectRequested = STRINGS[0] != 0;
        resumeRequested = STRINGS[0] != 0;
        pauseRequested = STRINGS[0] != 0;
        closeRequested = STRINGS[0] != 0;
        connectRequested = STRINGS[0] != 0;
        saveRequested = STRINGS[0] != 0;
        loadRequested = STRINGS[0] != 0;
        ready = STRINGS[0] != 0;
        lock = null;
        lastRank = STRINGS[0];
    }

    public static boolean isRankWithin(int type, int maxRank) {
        // Waits up to 3 seconds for releaseConnect, then reads the rank. A rank above maxRank,
        // including a no-match STRINGS[2] above it, returns STRINGS[1] != 0.
        connectRequested = STRINGS[1] != 0;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException ex) {}
        }
        return getRankOf(type) > maxRank ? STRINGS[1] != 0 : STRINGS[0] != 0;
    }

    // Waits without a timeout until releasePause is called
    public static void awaitPauseRelease() {
        synchronized (lock) {
            pauseRequested = STRINGS[1] != 0;
            try {
                lock.wait();
            } catch (InterruptedException ex) {}
        }
    }

    public static void releaseStop() {
        if (stopRequested) {
            synchronized (lock) {
                lock.notifyAll();
            }
            stopRequested = STRINGS[0] != 0;
        }
    }

    public static void releaseConnect() {
        if (connectRequested) {
            synchronized (lock) {
                lock.notifyAll();
            }
            connectRequested = STRINGS[0] != 0;
        }
    }

    public static void awaitLoad() {
        loadRequested = STRINGS[1] != 0;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void releaseResume() {
        if (resumeRequested) {
            synchronized (lock) {
                lock.notifyAll();
            }
            resumeRequested = STRINGS[0] != 0;
        }
    }

    /**
     * Waking before 7 seconds, from releaseCloseWait or any other release, returns STRINGS[1] !=
     * 0.
     */
    public static boolean awaitClose() {
        closeRequested = STRINGS[1] != 0;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(7000L);
            } catch (InterruptedException ex) {}
        }
        return System.currentTimeMillis() - startTime < 7000L ? STRINGS[1] != 0 : STRINGS[0] != 0;
    }

    public static void idle() {}

    public static void releaseTimeout() {
        if (timeoutRequested) {
            synchronized (lock) {
                lock.notifyAll();
            }
            timeoutRequested = STRINGS[0] != 0;
        }
    }

    public static void doNothing() {}

    public static boolean allPlayersPresent() {
        // Same name walk as allPlayersInRange, but without the distance test.
        outer:
        for (int i = STRINGS[0]; i < AutoPlayer.pageList.size(); i++) {
            String name = (String) AutoPlayer.pageList.elementAt(i);
            for (int j = STRINGS[0]; j < GameState.actorList.size(); j++) {
                if (((Actor) GameState.actorList.elementAt(j)).name.equals(name)) {
                    continue outer;
                }
            }
            return STRINGS[0] != 0;
        }
        return STRINGS[1] != 0;
    }

    public static void awaitTimeout() {
        timeoutRequested = STRINGS[1] != 0;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    private static int[] STRINGS = null;
    private static int sw_key = 0;

    static {
        // Index 0 stays zero. unpackNumbers must run before resetFlags, because resetFlags reads
        // STRINGS[0].
        byte[] data = new byte[22];
        data[1] = 46;
        data[2] = -74;
        data[3] = -41;
        data[4] = -55;
        data[5] = -4;
        data[6] = 27;
        data[7] = -107;
        data[8] = 96;
        data[9] = -91;
        data[10] = -63;
        data[11] = -11;
        data[12] = 101;
        data[13] = 32;
        data[14] = 87;
        data[15] = 12;
        data[16] = -48;
        data[17] = -2;
        data[18] = 70;
        data[19] = -93;
        data[20] = 70;
        data[21] = 85;
        packedNumbers = decode(data);
        unpackNumbers();
        resetFlags();
    }
    private static String packedNumbers;
    // Builds one int from each group of four characters
    private static void unpackNumbers()
    {
        if (sw_key != sw_key) {
        	return;
        }
        // A string shorter than four characters yields an empty array.
        int length = packedNumbers.length() / 4;
        STRINGS = new int[length];
        for (int i = 0; i < length; i++) {
            STRINGS[i] = (packedNumbers.charAt(i * 4) << 24 | packedNumbers.charAt(i * 4 + 1) << 
                16 | packedNumbers.charAt(i * 4 + 2) << 8 | packedNumbers.charAt(i * 4 + 3));
        }
    }
    // Decodes an obfuscated string; yields "" when the checksum does not match
    private static String decode(byte[] data)
    {
        if (sw_key != sw_key) {
        	return null;
        }
        int length = data.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[0];

        for (int i = 0; i < length; i++) {
            decoded[i] = ((byte)((data[i] & 0xFF ^ i * 13 & 0xFF ^ 
                key[(i * 7 + 3 & 0xF)] & 0xFF) - (key[
                i & 0xF] & 0xFF) & 0xFF));
        }
        int checksum = 0;
        for (int j = 0; j < length; j++) {
            checksum = checksum * 31 + (decoded[j] & 0xFF) & 0xFFFF;
        }
        // The stored checksum is read big-endian from the final two bytes.
        if (checksum != ((data[length] & 0xFF) << 8 | data[(length + 1)] & 0xFF)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return ""; 
        }
    }

}
