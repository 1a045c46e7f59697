/*
 * Coordinates worker threads through one shared monitor. Each wait method raises its own flag from
 * numericTable[1] and blocks on the monitor for a fixed time, or with no limit. The paired wake
 * method calls notifyAll and lowers the flag from numericTable[0], but only when that flag is
 * raised. Because every gate shares the one monitor, any notifyAll releases all waiting threads,
 * so callers judge the outcome by elapsed time or by rechecking game state. Separate checks
 * compare BotCore.nameList with GameWorld.partyMembers. The static initializer builds numericTable
 * before initGates runs.
 */
package app.game;

public final class Cleanup {
    private static boolean stopRequested;
    public static boolean idleFlag;
    public static boolean wakeRequested;
    private static boolean flushRequested;
    private static boolean refreshRequested;
    private static boolean syncRequested;
    private static boolean loadRequested;
    private static boolean resumeRequested;
    private static boolean pollRequested;
    private static boolean checkRequested;
    private static boolean pauseRequested;
    /**
     * Single lock and wait/notify object for every gate. initGates replaces it, so threads still
     * waiting on the previous object are not reached by later wake calls.
     */
    private static Object monitor;
    /**
     * Snapshot of the active target's hitWidth, taken by checkPriority before it waits and
     * compared against the value after the wait.
     */
    private static int lastPriority;
    private static String encodedStrings;
    /**
     * Built by initNumbers from encodedStrings. Flags are set by testing entries 0 and 1 for
     * nonzero rather than by using literal booleans.
     */
    private static int[] numericTable;

    public static void onStart() {}

    /**
     * Paired with waitShort, which raises wakeRequested. Nothing happens if no waiter raised the
     * flag, and the flag is lowered only after the monitor is released.
     */
    public static void wakeRequest() {
        if (wakeRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
            }
            wakeRequested = numericTable[0] != 0;
        }
    }

    /**
     * The wake methods follow the same check, notify, lower pattern, each matched to the wait
     * method that raises its flag: flushRequested to waitMedium, refreshRequested to waitRefresh,
     * syncRequested to waitSync, loadRequested to waitTick, pauseRequested to waitLong,
     * pollRequested to waitTimed, checkRequested to both priority waits, and stopRequested to
     * waitLoad.
     */
    public static void wakeFlush() {
        if (flushRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
            }
            flushRequested = numericTable[0] != 0;
        }
    }

    public static void wakeRefresh() {
        if (refreshRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
            }
            refreshRequested = numericTable[0] != 0;
        }
    }

    public static void wakeSync() {
        if (syncRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
            }
            syncRequested = numericTable[0] != 0;
        }
    }

    public static void wakeLoad() {
        if (loadRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
            }
            loadRequested = numericTable[0] != 0;
        }
    }

    public static void wakePause() {
        if (pauseRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
            }
            pauseRequested = numericTable[0] != 0;
        }
    }

    public static void wakeResume() {
        if (resumeRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
                // Unlike the other wake methods, this one lowers resumeRequested while still
                // holding the monitor, matching waitIndefinitely, which raises it inside the same
                // lock.
                resumeRequested = numericTable[0] != 0;
            }
        }
    }

    public static void wakePoll() {
        if (pollRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
            }
            pollRequested = numericTable[0] != 0;
        }
    }

    public static void wakeCheck() {
        if (checkRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
            }
            checkRequested = numericTable[0] != 0;
        }
    }

    public static void wakeStop() {
        if (stopRequested) {
            synchronized (monitor) {
                monitor.notifyAll();
            }
            stopRequested = numericTable[0] != 0;
        }
    }

    public static void onPause() {}

    public static void onResume() {}

    // True when woken before the timeout ran out.
    public static boolean waitShort() {
        // The flag is raised before waiting so that a wakeRequest call from another thread will
        // issue notifyAll.
        wakeRequested = numericTable[1] != 0;
        long startTime = System.currentTimeMillis();
        synchronized (monitor) {
            try {
                // An interrupt is swallowed and simply ends the wait early, so the timing test
                // below counts it as woken.
                monitor.wait(500L);
            } catch (InterruptedException e) {}
        }
        // Example: if notifyAll arrives after 120 ms, 120 < 500 and the numericTable[1] branch is
        // returned. A full 500 ms timeout yields the numericTable[0] branch.
        return System.currentTimeMillis() - startTime < 500L ? numericTable[1] != 0 : numericTable[0] != 0;
    }

    public static void onIdle() {}

    /**
     * Paired with wakeLoad through loadRequested. It gives up after 2000 ms and gives no sign of
     * whether it was woken.
     */
    public static void waitTick() {
        loadRequested = numericTable[1] != 0;
        synchronized (monitor) {
            try {
                monitor.wait(2000L);
            } catch (InterruptedException e) {}
        }
    }

    public static void waitSync() {
        syncRequested = numericTable[1] != 0;
        synchronized (monitor) {
            try {
                monitor.wait(2000L);
            } catch (InterruptedException e) {}
        }
    }

    public static void waitLong() {
        pauseRequested = numericTable[1] != 0;
        synchronized (monitor) {
            try {
                monitor.wait(3000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void waitMedium() {
        flushRequested = numericTable[1] != 0;
        synchronized (monitor) {
            try {
                monitor.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    public static void waitRefresh() {
        refreshRequested = numericTable[1] != 0;
        synchronized (monitor) {
            try {
                monitor.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    /**
     * Records the active target's hitWidth, or numericTable[0] when there is no target, then waits
     * up to 3000 ms on the checkRequested gate and compares the new hitWidth with the snapshot.
     */
    public static boolean checkPriority() {
        lastPriority = BaseTask.activeTarget != null ? BaseTask.activeTarget.hitWidth : numericTable[0];
        checkRequested = numericTable[1] != 0;
        synchronized (monitor) {
            try {
                monitor.wait(3000L);
            } catch (InterruptedException ex) {}
        }
        // Example: with a snapshot of 40, a hitWidth of 35 after the wait returns the
        // numericTable[0] branch. If hitWidth rose to 45, or the target is gone, the
        // numericTable[1] branch is returned.
        return BaseTask.activeTarget != null && BaseTask.activeTarget.hitWidth <= lastPriority ? numericTable[0] != 0 : numericTable[1] != 0;
    }

    public static boolean waitPriorityAbove(int currentId, int minPriority) {
        checkRequested = numericTable[1] != 0;
        synchronized (monitor) {
            try {
                monitor.wait(3000L);
            } catch (InterruptedException ex) {}
        }
        // Example: with minPriority 10, a findPriority result of 12 gives the numericTable[1]
        // branch, while 10 or lower gives the numericTable[0] branch. If no entry matches,
        // numericTable[2] is compared instead.
        return findPriority(currentId) > minPriority ? numericTable[1] != 0 : numericTable[0] != 0;
    }

    /**
     * Has no timeout, so it returns only after notifyAll from any wake method or resetAll, an
     * interrupt, or a spurious wakeup. The flag is raised inside the lock, so no wake call can run
     * between raising it and waiting.
     */
    public static void waitIndefinitely() {
        synchronized (monitor) {
            resumeRequested = numericTable[1] != 0;
            try {
                monitor.wait();
            } catch (InterruptedException e) {}
        }
    }

    public static boolean waitTimed() {
        pollRequested = numericTable[1] != 0;
        long startTime = System.currentTimeMillis();
        synchronized (monitor) {
            try {
                monitor.wait(7000L);
            } catch (InterruptedException ex) {}
        }
        // Same timing test as waitShort but with a 7000 ms limit. For example, a wake after 6500
        // ms still returns the numericTable[1] branch.
        return System.currentTimeMillis() - startTime < 7000L ? numericTable[1] != 0 : numericTable[0] != 0;
    }

    /**
     * Raises stopRequested, so wakeStop is the matching wake call.
     */
    public static void waitLoad() {
        stopRequested = numericTable[1] != 0;
        synchronized (monitor) {
            try {
                monitor.wait(2000L);
            } catch (InterruptedException ex) {}
        }
    }

    /**
     * Scans Unit2's boardList linearly, starting at index numericTable[0], for the first Effect2
     * whose level.id equals currentId. Null elements are skipped. Returns that entry's hitWidth,
     * or numericTable[2] when nothing matches.
     */
    static int findPriority(int currentId) {
        Unit2 unit = Unit2.getInstance();
        for (int i = numericTable[0]; i < unit.boardList.size(); i++) {
            Effect2 entry;
            if ((entry = (Effect2)unit.boardList.elementAt(i)) != null && entry.level.id == currentId) {
                return entry.hitWidth;
            }
        }
        return numericTable[2];
    }

    /**
     * For each name in BotCore.nameList, searches partyMembers for an entry with the same label.
     * The first missing name returns the numericTable[0] branch. An empty nameList, or a match for
     * every name, returns the numericTable[1] branch.
     */
    public static boolean allPagesReady() {
        for (int i = numericTable[0]; i < BotCore.nameList.size(); i++) {
            String name = (String)BotCore.nameList.elementAt(i);
            boolean found = false;
            for (int j = numericTable[0]; j < GameWorld.partyMembers.size(); j++) {
                ListEntry entry;
                if ((entry = (ListEntry)GameWorld.partyMembers.elementAt(j)).label.equals(name)) {
                    found = true;
                    break;
                }
            }
            if (!found) return numericTable[0] != 0;
        }
        return numericTable[1] != 0;
    }

    /**
     * Stricter than allPagesReady: a matching member must also have a target, and that target must
     * lie within numericTable[3] of Unit2's position as measured by FixedMath.distance.
     */
    public static boolean allEntriesReady() {
        for (int i = numericTable[0]; i < BotCore.nameList.size(); i++) {
            String name = (String)BotCore.nameList.elementAt(i);
            int j;
            for (j = numericTable[0]; j < GameWorld.partyMembers.size(); j++) {
                ListEntry entry;
                if ((entry = (ListEntry)GameWorld.partyMembers.elementAt(j)).label.equals(name)) {
                    if (entry.target == null) return numericTable[0] != 0;
                    if (FixedMath.distance(Unit2.getInstance().posX, Unit2.getInstance().posY, entry.target.posX, entry.target.posY) > numericTable[3]) return numericTable[0] != 0;
                    break;
                }
            }
            // The inner loop breaks on a match with j still below size, so j reaching size means
            // the name was never found.
            if (j >= GameWorld.partyMembers.size()) return numericTable[0] != 0;
        }
        return numericTable[1] != 0;
    }

    /**
     * Runs only when a party leader is set. The check comes before each 2000 ms pause, so the
     * total can overshoot: with maxWaitMs 5000, checks happen near 0, 2000, 4000 and 6000 ms, and
     * the loop ends at about 6000 ms.
     */
    public static void awaitEntries(long maxWaitMs) {
        if (BotCore.partyLeader != null) {
            long startTime = System.currentTimeMillis();
            while (!allEntriesReady() && System.currentTimeMillis() - startTime < maxWaitMs) Napper.pause(2000L);
        }
    }

    public static void onStop() {}

    /**
     * Notifies first so no thread stays blocked on a gate. It then lowers every flag, including
     * idleFlag, and stops and resets TileMap.
     */
    public static void resetAll() {
        synchronized (monitor) {
            monitor.notifyAll();
        }
        wakeRequested = numericTable[0] != 0;
        flushRequested = numericTable[0] != 0;
        refreshRequested = numericTable[0] != 0;
        syncRequested = numericTable[0] != 0;
        resumeRequested = numericTable[0] != 0;
        stopRequested = numericTable[0] != 0;
        loadRequested = numericTable[0] != 0;
        idleFlag = numericTable[0] != 0;
        pollRequested = numericTable[0] != 0;
        checkRequested = numericTable[0] != 0;
        pauseRequested = numericTable[0] != 0;
        TileMap.looping = numericTable[0] != 0;
        TileMap.resetTileMap();
    }

    /**
     * Lowers every flag and creates a fresh monitor. It is called from the static initializer
     * after numericTable exists, since every flag value is read from it.
     */
    public static void initGates() {
        wakeRequested = numericTable[0] != 0;
        flushRequested = numericTable[0] != 0;
        refreshRequested = numericTable[0] != 0;
        syncRequested = numericTable[0] != 0;
        resumeRequested = numericTable[0] != 0;
        stopRequested = numericTable[0] != 0;
        loadRequested = numericTable[0] != 0;
        idleFlag = numericTable[0] != 0;
        pollRequested = numericTable[0] != 0;
        checkRequested = numericTable[0] != 0;
        pauseRequested = numericTable[0] != 0;
        monitor = new Object();
    }

    /**
     * Lowers every flag, drops the monitor and resets lastPriority. Wait and wake calls
     * synchronize on monitor, so initGates must run before they are used again.
     */
    public static void clearGates() {
        wakeRequested = numericTable[0] != 0;
        flushRequested = numericTable[0] != 0;
        refreshRequested = numericTable[0] != 0;
        syncRequested = numericTable[0] != 0;
        resumeRequested = numericTable[0] != 0;
        stopRequested = numericTable[0] != 0;
        loadRequested = numericTable[0] != 0;
        idleFlag = numericTable[0] != 0;
        pollRequested = numericTable[0] != 0;
        checkRequested = numericTable[0] != 0;
        pauseRequested = numericTable[0] != 0;
        monitor = null;
        lastPriority = numericTable[0];
    }
    /**
     * First step of the static initializer. Its result feeds initNumbers, whose table is then read
     * by initGates.
     */
    private static void initStrings() {
        byte[] encoded_data_bytes = {
            0, 46, -74, -41, -55, -4, 27, -107, 96, -91, -63, -11, 101, 32, 87, 12, -48, -2, 70, -93, 70, 85
        };

        encodedStrings = decodeString(encoded_data_bytes);
    }
    /**
     * Treats the last two input bytes as a big-endian 16-bit checksum. Each earlier byte i is
     * XORed with (i*13)&0xFF and with the key byte at ((i*7)+3)&15, then the key byte at i&15 is
     * subtracted. Example for i = 2: key_index1 is 26, key_index2 is 2, and key_index3 is 17&15 =
     * 1.
     */
    private static String decodeString(byte[] input_bytes) {
        byte[] security_key = {};

        int encoded_size = input_bytes.length - 2;
        byte[] decoded_bytes = new byte[encoded_size];
        int calculated_checksum = 0;

        // --- 1. Decodificação (Inversão XOR/Offset e Extração) ---

        for (int i = 0; i < encoded_size; i++) {

            int key_index1 = (i * 13) & 0xFF;

            int key_index2 = (i & 15);

            int key_index3 = ((i * 7) + 3) & 15;

            // Inverte a operação: (byte_codificado ^ KEY1 ^ KEY3) - KEY2

            byte temp_decoded = (byte) (
                (input_bytes[i] & 0xFF) ^
                (key_index1 & 0xFF) ^
                (security_key[key_index3] & 0xFF)
            );

            temp_decoded = (byte) (temp_decoded - security_key[key_index2]);

            decoded_bytes[i] = (byte) (temp_decoded & 0xFF);

        }

        // --- 2. Verificação de Integridade (Checksum Simples) ---

        // Recalcula o checksum localmente

        for (int i = 0; i < encoded_size; i++) {

            // Running hash of times 31 plus the byte, kept to 16 bits. For decoded bytes 0x41 and
            // 0x42 it goes to 65, then 65*31+66 = 2081, so the trailing bytes must be 0x08 and
            // 0x21.
            calculated_checksum = (calculated_checksum * 31 + (decoded_bytes[i] & 0xFF)) & 0xFFFF;

        }

        // Lê o checksum esperado (os últimos dois bytes de input_bytes)

        int expected_checksum = ((input_bytes[encoded_size] & 0xFF) << 8) | (input_bytes[encoded_size + 1] & 0xFF);

        // A checksum mismatch yields an empty string, which makes initNumbers build an empty
        // numericTable.
        if (calculated_checksum != expected_checksum) {

            // Falha de integridade (corrupção de dados)

            return "";

        }

        // --- 3. Conversão para String (Final) ---

        try {

            return new String(decoded_bytes, 0, encoded_size, "UTF-8");

        } catch (Exception e) {

            return "";

        }
    }
    /**
     * Packs each four characters into one int, high byte first, so characters keep their bytes
     * separate only up to 0xFF. For example, the characters 0, 0, 1, 2 give 258. Characters left
     * over past a multiple of four are dropped.
     */
    private static void initNumbers() {
        String s = encodedStrings;
        // Cada grupo de quatro caracteres forma um int.
        numericTable = new int[s.length() / 4];
        for (int i = 0; i < numericTable.length; i++) {
            numericTable[i] = (s.charAt(i * 4) << 24) |
                               (s.charAt(i * 4 + 1) << 16) |
                               (s.charAt(i * 4 + 2) << 8) |
                               s.charAt(i * 4 + 3);
        }
    }
    static { initStrings(); initNumbers(); initGates(); }
}
