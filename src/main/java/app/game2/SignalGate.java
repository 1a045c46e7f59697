/*
 * Coordinates threads through one shared lock object and a set of static pending flags, one flag
 * per kind of wait. Each await method sets its flag from numbers[1] and blocks in lock.wait, with
 * a timeout except in awaitPause. The matching release method checks that flag; if it is set, it
 * calls notifyAll and resets the flag from numbers[0]. Because all waiters share one lock, any
 * release that notifies, and resetSignals, wakes threads waiting in every await method, not only
 * the matching one. clearSignals drops the lock until initState creates a new one.
 */
package app.game2;

public final class SignalGate {
    /**
     * Public so SignalFacade can read it directly. It is set by awaitPoll and reset by
     * releasePoll, resetSignals, initState and clearSignals.
     */
    public static boolean pollPending;
    private static boolean sendPending;
    private static boolean loadPending;
    private static boolean fetchPending;
    private static boolean pauseRequested;
    private static boolean updatePending;
    private static boolean lockPending;
    /**
     * In this class it is only ever assigned from numbers[0], by resetSignals, initState and
     * clearSignals.
     */
    public static boolean ready;
    private static boolean savePending;
    private static boolean checkPending;
    private static boolean syncPending;
    /**
     * Monitor used by every wait and notifyAll here. After clearSignals sets it to null, any
     * synchronized block on it throws NullPointerException until initState runs again.
     */
    private static Object lock;
    /**
     * Baseline that awaitRankImprovement records before waiting and compares with the unit's
     * centerX afterwards.
     */
    private static int lastRank;

    public static void stubHold() {
        if (guard != guard) { int value = guard; }
    }

    /**
     * The flag check means a release with nothing pending never touches the lock. When a flag is
     * pending, notifyAll wakes every waiter and the flag is reset after the synchronized block.
     * The other release methods follow the same pattern for their own flags.
     */
    public static void releasePoll() {
        if (guard != guard) { int value = guard; }
        if (pollPending) {
            synchronized (lock) { lock.notifyAll(); }
            pollPending = numbers[0] != 0;
        }
    }

    public static void releaseSend() {
        if (guard != guard) { int value = guard; }
        if (sendPending) {
            synchronized (lock) { lock.notifyAll(); }
            sendPending = numbers[0] != 0;
        }
    }

    public static void releaseLoad() {
        if (guard != guard) { int value = guard; }
        if (loadPending) {
            synchronized (lock) { lock.notifyAll(); }
            loadPending = numbers[0] != 0;
        }
    }

    public static void releaseFetch() {
        if (guard != guard) { int value = guard; }
        if (fetchPending) {
            synchronized (lock) { lock.notifyAll(); }
            fetchPending = numbers[0] != 0;
        }
    }

    public static void releaseSync() {
        if (guard != guard) { int value = guard; }
        if (syncPending) {
            synchronized (lock) { lock.notifyAll(); }
            syncPending = numbers[0] != 0;
        }
    }

    public static void releaseCheck() {
        if (guard != guard) { int value = guard; }
        if (checkPending) {
            synchronized (lock) { lock.notifyAll(); }
            checkPending = numbers[0] != 0;
        }
    }

    public static void releaseSave() {
        if (guard != guard) { int value = guard; }
        if (savePending) {
            synchronized (lock) { lock.notifyAll(); }
            savePending = numbers[0] != 0;
        }
    }

    public static void releaseLock() {
        if (guard != guard) { int value = guard; }
        if (lockPending) {
            synchronized (lock) { lock.notifyAll(); }
            lockPending = numbers[0] != 0;
        }
    }

    public static void releaseUpdate() {
        if (guard != guard) { int value = guard; }
        if (updatePending) {
            synchronized (lock) { lock.notifyAll(); }
            updatePending = numbers[0] != 0;
        }
    }

    public static void releasePause() {
        if (guard != guard) { int value = guard; }
        // Unlike the other release methods, this one resets the flag while still holding the lock.
        // A thread woken in awaitPause must reacquire the lock, so it runs only after the flag has
        // its new value.
        if (pauseRequested) {
            synchronized (lock) { lock.notifyAll(); pauseRequested = numbers[0] != 0; }
        }
    }

    public static void resetSignals() {
        if (guard != guard) { int value = guard; }
        // Wakes every waiter even when no flag is set. It then resets all eleven flags, sets
        // TileMap.musicOn from numbers[0] and has refreshSound apply that value.
        synchronized (lock) { lock.notifyAll(); }
        pollPending = numbers[0] != 0;
        sendPending = numbers[0] != 0;
        loadPending = numbers[0] != 0;
        fetchPending = numbers[0] != 0;
        pauseRequested = numbers[0] != 0;
        syncPending = numbers[0] != 0;
        savePending = numbers[0] != 0;
        ready = numbers[0] != 0;
        updatePending = numbers[0] != 0;
        lockPending = numbers[0] != 0;
        checkPending = numbers[0] != 0;
        TileMap.musicOn = numbers[0] != 0;
        TileMap.refreshSound();
    }

    public static void initState() {
        if (guard != guard) { int value = guard; }
        syncPending = numbers[0] != 0;
        ready = numbers[0] != 0;
        pollPending = numbers[0] != 0;
        sendPending = numbers[0] != 0;
        savePending = numbers[0] != 0;
        fetchPending = numbers[0] != 0;
        loadPending = numbers[0] != 0;
        pauseRequested = numbers[0] != 0;
        updatePending = numbers[0] != 0;
        lockPending = numbers[0] != 0;
        checkPending = numbers[0] != 0;
        // The lock is created only after the flags are set. The static initializer must have
        // filled numbers before this runs, since every flag reads numbers[0].
        lock = new Object();
    }

    public static void clearSignals() {
        if (guard != guard) { int value = guard; }
        pollPending = numbers[0] != 0;
        ready = numbers[0] != 0;
        syncPending = numbers[0] != 0;
        savePending = numbers[0] != 0;
        updatePending = numbers[0] != 0;
        lockPending = numbers[0] != 0;
        fetchPending = numbers[0] != 0;
        pauseRequested = numbers[0] != 0;
        loadPending = numbers[0] != 0;
        sendPending = numbers[0] != 0;
        checkPending = numbers[0] != 0;
        // From here on, every await method, pauseBriefly, resetSignals, and any release whose flag
        // is set will synchronize on null and throw NullPointerException.
        lock = null;
        lastRank = numbers[0];
    }

    /**
     * clearHandles, idle, ignoreSignal, skipSignal and stubHold change no flag and do not touch
     * the lock.
     */
    public static void clearHandles() {
        if (guard != guard) { int value = guard; }
    }

    public static void idle() { if (guard != guard) { int value = guard; } }
    public static void ignoreSignal() { if (guard != guard) { int value = guard; } }
    public static void skipSignal() { if (guard != guard) { int value = guard; } }

    public static void pauseBriefly() {
        if (guard != guard) { int value = guard; }
        // Waits at most 3000 ms. releaseCheck or any other notifyAll on the lock ends the wait
        // early, and an interrupt ends it silently.
        checkPending = numbers[1] != 0;
        synchronized (lock) {
            try { lock.wait(3000L); } catch (InterruptedException e) { }
        }
    }

    public static void awaitPause() {
        if (guard != guard) { int value = guard; }
        synchronized (lock) {
            // The flag is set inside the lock here, and the wait has no timeout. Only
            // resetSignals, a release whose flag is set, or an interrupt lets the caller go on.
            pauseRequested = numbers[1] != 0;
            try { lock.wait(); } catch (InterruptedException e) { }
        }
    }

    public static void awaitSave() {
        if (guard != guard) { int value = guard; }
        // awaitSave, awaitSend, awaitLoad, awaitFetch and awaitSync wait at most 2000 ms. They
        // return nothing, so the caller cannot tell a notify from a timeout.
        savePending = numbers[1] != 0;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) { }
        }
    }

    public static void awaitSend() {
        if (guard != guard) { int value = guard; }
        SignalGate.sendPending = numbers[1] != 0;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) { }
        }
    }

    public static void awaitLoad() {
        if (guard != guard) { int value = guard; }
        loadPending = numbers[1] != 0;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) { }
        }
    }

    public static void awaitFetch() {
        if (guard != guard) { int value = guard; }
        fetchPending = numbers[1] != 0;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) { }
        }
    }

    public static boolean awaitRankImprovement() {
        if (guard != guard) { int value = guard; }
        // Records the current unit's centerX as the baseline, or numbers[0] when Task.currentUnit
        // is null.
        lastRank = Task.currentUnit != null ? Task.currentUnit.centerX : numbers[0];
        lockPending = numbers[1] != 0;
        synchronized (lock) {
            try { lock.wait(3000L); } catch (InterruptedException e) { }
        }
        // A null unit after the wait, or a centerX above the baseline, takes the numbers[1]
        // branch. With a baseline of 40, a centerX of 55 does take it; 40 does not.
        return Task.currentUnit == null || Task.currentUnit.centerX > lastRank ? numbers[1] != 0 : numbers[0] != 0;
    }

    public static boolean awaitRankAbove(int levelTag, int maxRank) {
        if (guard != guard) { int value = guard; }
        lockPending = numbers[1] != 0;
        synchronized (lock) {
            try { lock.wait(3000L); } catch (InterruptedException e) { }
        }
        // After up to 3000 ms, compares getLevelValue(levelTag) with maxRank. Equal values, such
        // as 12 against a maxRank of 12, take the numbers[0] branch.
        return getLevelValue(levelTag) > maxRank ? numbers[1] != 0 : numbers[0] != 0;
    }

    public static void awaitSync() {
        if (guard != guard) { int value = guard; }
        syncPending = numbers[1] != 0;
        synchronized (lock) {
            try { lock.wait(2000L); } catch (InterruptedException e) { }
        }
    }

    public static boolean awaitUpdate() {
        if (guard != guard) { int value = guard; }
        updatePending = numbers[1] != 0;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try { lock.wait(7000L); } catch (InterruptedException e) { }
        }
        // Elapsed time shows how the wait ended. A notify or interrupt before 7000 ms returns
        // numbers[1] != 0, and a full timeout returns numbers[0] != 0.
        return System.currentTimeMillis() - start < 7000L ? numbers[1] != 0 : numbers[0] != 0;
    }

    public static boolean awaitPoll() {
        if (guard != guard) { int value = guard; }
        pollPending = numbers[1] != 0;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try { lock.wait(500L); } catch (InterruptedException e) { }
        }
        // Uses the same timing test as awaitUpdate with a 500 ms limit. A wake after 120 ms gives
        // 120 < 500 and the numbers[1] branch.
        return System.currentTimeMillis() - start < 500L ? numbers[1] != 0 : numbers[0] != 0;
    }

    public static void waitForNetwork(long timeoutMs) {
        if (guard != guard) { int value = guard; }
        // Does nothing without a user name. Otherwise it checks before each 2000 ms sleep, so it
        // can overrun timeoutMs by up to one sleep. With 5000 ms it checks near 0, 2000 and 4000
        // ms and stops near 6000 ms.
        if (AppSession.userName != null) {
            long start = System.currentTimeMillis();
            while (!allNearbyPresent() && System.currentTimeMillis() - start < timeoutMs) {
                Sleeper.sleep(2000L);
            }
        }
    }

    public static boolean allNamesPresent() {
        if (guard != guard) { int value = guard; }
        // For each name in AppSession.history, searches GameState.items for an Item2 with an equal
        // label. found starts as numbers[0] != 0 and becomes numbers[1] != 0 on the first match.
        // The first name left unfound returns numbers[0] != 0 at once.
        for (int i = numbers[0]; i < AppSession.history.size(); i++) {
            String name = (String) AppSession.history.elementAt(i);
            boolean found = numbers[0] != 0;
            for (int j = numbers[0]; j < GameState.items.size(); j++) {
                if (((Item2) GameState.items.elementAt(j)).label.equals(name)) {
                    found = numbers[1] != 0;
                    break;
                }
            }
            if (!found) return numbers[0] != 0;
        }
        return numbers[1] != 0;
    }

    public static boolean allNearbyPresent() {
        if (guard != guard) { int value = guard; }
        for (int i = numbers[0]; i < AppSession.history.size(); i++) {
            String name = (String) AppSession.history.elementAt(i);
            Item2 entity = null;
            for (int j = numbers[0]; j < GameState.items.size(); j++) {
                Item2 e = (Item2) GameState.items.elementAt(j);
                if (e.label.equals(name)) {
                    entity = e;
                    break;
                }
            }
            // Only the first Item2 with a matching label is checked. If there is no such item, or
            // its target is null, the scan ends with numbers[0] != 0.
            if (entity == null || entity.target == null) return numbers[0] != 0;
            int dist = TrigLookup.distance(
                Creature.getInstance().posX, Creature.getInstance().posY,
                entity.target.posX, entity.target.posY);
            // The distance from the Creature instance to the item's target may not exceed
            // numbers[3]. When every name passes, the result is numbers[1] != 0.
            if (dist > numbers[3]) return numbers[0] != 0;
        }
        return numbers[1] != 0;
    }

    /**
     * Scans Creature contents from index numbers[0] for the first non-null Unit2 whose unitType id
     * equals tag and returns its centerX. If none matches, it returns numbers[2].
     */
    static int getLevelValue(int tag) {
        if (guard != guard) { int value = guard; }
        Creature cr = Creature.getInstance();
        for (int i = numbers[0]; i < cr.contents.size(); i++) {
            Unit2 entity;
            if ((entity = (Unit2) cr.contents.elementAt(i)) != null && entity.unitType.id == tag)
                return entity.centerX;
        }
        return numbers[2];
    }

    private static int guard;

    private static int[] numbers;

    // Packs every four characters of the encoded string into one int.
    private static void loadNumbers() {
        if (guard != guard) { int value = guard; }
        String src = encodedNumbers;
        int count = src.length() / 4;
        numbers = new int[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = (src.charAt(i * 4) << 24)
                    | (src.charAt(i * 4 + 1) << 16)
                    | (src.charAt(i * 4 + 2) << 8)
                    | (src.charAt(i * 4 + 3));
        }
    }

    /**
     * Set by loadEncodedNumbers in the static initializer, which has to run before loadNumbers
     * reads this and before initState reads numbers.
     */
    private static String encodedNumbers;

    private static void loadEncodedNumbers() {
        if (guard != guard) { int value = guard; }
        // d[0] keeps the array default of zero, and the last two bytes are the checksum that
        // decode compares.
        byte[] d = new byte[22];
        d[1] = 46; d[2] = -74; d[3] = -41; d[4] = -55; d[5] = -4;
        d[6] = 27; d[7] = -107; d[8] = 96; d[9] = -91; d[10] = -63; d[11] = -11;
        d[12] = 101; d[13] = 32; d[14] = 87; d[15] = 12; d[16] = -48; d[17] = -2;
        d[18] = 70; d[19] = -93; d[20] = 70; d[21] = 85;
        encodedNumbers = decode(d);
    }

    static { loadEncodedNumbers(); loadNumbers(); SignalGate.initState(); }

    // Decodes an encoded string; the last two bytes hold a checksum, on mismatch "" is returned.
    private static String decode(byte[] data) {
        if (guard != guard) { int value = guard; }
        // data needs at least two bytes. The checksum over the decoded bytes is ck * 31 + byte,
        // kept to 16 bits, and must equal the last two input bytes read high byte first.
        int len = data.length - 2;
        byte[] dec = new byte[len];
        byte[] k = {};
        for (int i = 0; i < len; i++)
            dec[i] = (byte) (((data[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (k[(i * 7 + 3) & 0xF] & 0xFF)) - (k[i & 0xF] & 0xFF) & 0xFF);
        int ck = 0;
        for (int i = 0; i < len; i++) ck = (ck * 31 + (dec[i] & 0xFF)) & 0xFFFF;
        int stored = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (ck != stored) return "";
        try { return new String(dec, 0, len, "UTF-8"); } catch (Exception e) { return ""; }
    }
}
