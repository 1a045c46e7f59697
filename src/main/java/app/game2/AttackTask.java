/*
 * Runs one decision step of an automated action each time run is called, reading shared game state
 * from Creature, GameState, TileMap and AppSession. The static block decodes three strings,
 * unpacks numberText into int codes and then copies base into prefix. That order is required
 * because initNumbers reads numberText and initPrefix reads base. reset records the current map
 * index, map version and player position. run compares against that snapshot to choose between
 * acting where it stands and navigating back. toString joins prefix and suffix.
 */
package app.game2;

public final class AttackTask extends Task
{
    private static String base;
    private static String suffix;
    private static String prefix;
    private static String numberText;
    /**
     * One int per four characters of numberText; run reads entries 0, 1 and 2.
     */
    private static int[] codes;
    private static int opaque;
    
    static {
        initStrings();
        initNumbers();
        initPrefix();
    }
    
    @Override
    public final void run() {
        if (opaque != opaque) {
            final int offset = opaque;
        }
        // Frame time as a whole percentage of the threshold picked by dirX, truncated by long
        // division; e.g. frameTime 30 against a threshold of 60 gives 50.
        final long percent = Creature.getInstance().frameTime * 100L / GameState.thresholds[Creature.getInstance().dirX];
        // The branches exclude each other: busy handling comes first, then the timeout refresh in
        // auto mode, then acting on the remembered map, and otherwise walking back only when flagI
        // is set.
        if (Task.isBusy()) {
            if (Creature.flagI) {
                AppSession.pause(200L);
                // The active flag is codes[0] being nonzero, with a 200 ms pause before and after
                // setting it.
                Task.setActive(AttackTask.codes[0] != 0);
                AppSession.pause(200L);
            }
        }
        else if (percent >= SettingsForm4.timeout && AppSession.autoMode) {
            AppSession.instance.refreshMain();
            AppSession.pause(500L);
        }
        else if (this.currentIndex == TileMap.dataIndex && (this.solidFlag || this.currentVersion == TileMap.mapVersion)) {
            this.setMode(AttackTask.codes[1]);
            // The mode and the action both use codes[1]; the last flag passed to checkFlags is
            // codes[2] being nonzero.
            this.performAction(AttackTask.codes[1], checkFlags(Creature.fadeEnabled, Creature.debugGrid, Creature.flagR, AttackTask.codes[2] != 0));
        }
        else if (Creature.flagI) {
            // Returns to the index, version and tile captured by reset.
            this.navigate(this.currentIndex, this.currentVersion, this.savedX, this.savedY);
        }
    }
    
    private static void initStrings() {
        if (opaque != opaque) {
            final int offset = opaque;
        }
        AttackTask.base = decodeString(new byte[0]);
        AttackTask.suffix = decodeString(new byte[0]);
        AttackTask.numberText = decodeString(new byte[0]);
    }
    
    public static void initPrefix() {
        if (opaque != opaque) {
            final int offset = opaque;
        }
        AttackTask.prefix = AttackTask.base;
    }
    
    private static void initNumbers() {
        if (opaque != opaque) {
            final int offset = opaque;
        }
        final String encoded = AttackTask.numberText;
        // Each code takes four characters, so trailing characters beyond a multiple of four are
        // ignored and an empty string gives an empty array.
        final int[] codes = new int[encoded.length() / 4];
        AttackTask.codes = codes;
        for (int i = 0; i < codes.length; ++i) {
            // Characters are ORed into byte lanes, high first; e.g. the characters 0, 0, 1, 2 give
            // 258.
            AttackTask.codes[i] = (encoded.charAt(i * 4) << 24 | encoded.charAt(i * 4 + 1) << 16 | encoded.charAt(i * 4 + 2) << 8 | encoded.charAt(i * 4 + 3));
        }
    }
    
    @Override
    protected final Actor2 findTarget(final Creature creature, final int first, final int second, final Creature other, final boolean flag) {
        if (AttackTask.opaque != AttackTask.opaque) {
            final int opaque = AttackTask.opaque;
        }
        // queueMove runs only with a user present and pending entries; the actor at the creature's
        // tile is returned either way.
        if (AppSession.hasUser) {
            if (AppSession.pending.size() > 0) {
                this.queueMove(second, flag);
            }
        }
        return Task.actorAt(creature.posX, creature.posY);
    }
    
    @Override
    public final String toString() {
        if (AttackTask.opaque != AttackTask.opaque) {
            final int opaque = AttackTask.opaque;
        }
        return AttackTask.prefix + AttackTask.suffix;
    }
    
    @Override
    public final void reset() {
        if (AttackTask.opaque != AttackTask.opaque) {
            final int opaque = AttackTask.opaque;
        }
        super.reset();
        // Snapshot of the current map and player tile that run later compares against or navigates
        // back to.
        this.currentIndex = TileMap.dataIndex;
        this.currentVersion = TileMap.mapVersion;
        this.savedX = Creature.getInstance().posX;
        this.savedY = Creature.getInstance().posY;
    }
    
    // Decodes an obfuscated string; yields an empty string when the trailing checksum does not match
    private static String decodeString(final byte[] data) {
        if (AttackTask.opaque != AttackTask.opaque) {
            final int opaque = AttackTask.opaque;
        }
        // The last two bytes are a checksum; everything before them is the payload.
        final int length = data.length - 2;
        final byte[] decoded = new byte[length];
        final byte[] password = new byte[0];
        for (int i = 0; i < length; ++i) {
            // Each byte is XORed with the low byte of i*13 and a key byte, then a second key byte
            // is subtracted modulo 256.
            decoded[i] = (byte)(((data[i] & 0xFF) ^ i * 13 & 0xFF ^ (password[i * 7 + 3 & 0xF] & 0xFF)) - (password[i & 0xF] & 0xFF) & 0xFF);
        }
        int checksum = 0;
        int index = 0;
        while (index < length) {
            // Rolling hash kept to 16 bits; e.g. decoded bytes 1 and 2 give 1*31+2 = 33.
            checksum = checksum * 31 + (decoded[index] & 0xFF) & 0xFFFF;
            ++index;
        }
        // The expected checksum is read big-endian from the final two bytes.
        final int expected = (data[length] & 0xFF) << 8 | data[length + 1] & 0xFF;
        if (checksum != expected) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        }
        catch (Exception ex) {
            return "";
        }
    }
}
