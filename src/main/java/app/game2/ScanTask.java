/*
 * Keeps the player at AppSession's home tile and repeatedly gathers nearby creatures that match a
 * direction code into a selection, which it sends. Every 30 seconds it also sends the channel
 * string as a name. The static block decodes channel, suffix and numberText, unpacks numberText
 * into codes and then copies channel into prefix. begin records the slot map index and version,
 * and run navigates back whenever TileMap no longer matches them. lastScan is static, so the 300
 * ms scan throttle is shared by all instances, while lastSave belongs to each instance.
 */
package app.game2;

public final class ScanTask extends Task
{
    /**
     * Starts at zero, so the first run on the home tile sends the name at once.
     */
    private long lastSave;
    private static long lastScan;
    private static String channel;
    private static String suffix;
    private static String prefix;
    private static String numberText;
    private static int[] codes;
    private static int opaque;
    
    static {
        initStrings();
        initNumbers();
        initPrefix();
    }
    
    // Decodes an obfuscated string; yields an empty string when the trailing checksum does not match
    private static String decodeString(final byte[] data) {
        if (ScanTask.opaque != ScanTask.opaque) {
            final int opaque = ScanTask.opaque;
        }
        // The last two bytes are the checksum; the rest is the payload.
        final int length = data.length - 2;
        final byte[] decoded = new byte[length];
        final byte[] password = new byte[0];
        for (int i = 0; i < length; ++i) {
            decoded[i] = (byte)(((data[i] & 0xFF) ^ i * 13 & 0xFF ^ (password[i * 7 + 3 & 0xF] & 0xFF)) - (password[i & 0xF] & 0xFF) & 0xFF);
        }
        int checksum = 0;
        int index = 0;
        while (index < length) {
            checksum = checksum * 31 + (decoded[index] & 0xFF) & 0xFFFF;
            ++index;
        }
        // Read big-endian and compared with the 16-bit rolling hash; a mismatch yields an empty
        // string.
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
    
    @Override
    public final void run() {
        if (ScanTask.opaque != ScanTask.opaque) {
            final int opaque = ScanTask.opaque;
        }
        if (Task.isBusy()) {
            // While busy, only the active flag is updated from codes[0]; no movement, scan or send
            // happens.
            Task.setActive(ScanTask.codes[0] != 0);
            return;
        }
        if (this.currentIndex == TileMap.dataIndex && this.currentVersion == TileMap.mapVersion) {
            // Off the home tile it teleports and waits 500 ms, then returns, so scanning happens
            // only from home.
            if (Creature.getInstance().posX != AppSession.homeX || Creature.getInstance().posY != AppSession.homeY) {
                Creature.teleportTo(AppSession.homeX, AppSession.homeY);
                AppSession.pause(500L);
                return;
            }
            if (System.currentTimeMillis() - ScanTask.lastScan >= 300L) {
                final SynchronizedVector synchronizedVector = new SynchronizedVector();
                // The scan starts at index codes[1], skipping earlier entries in the creature
                // list.
                for (int i = ScanTask.codes[1]; i < GameState.creatures.size(); ++i) {
                    final Creature creature = (Creature)GameState.creatures.elementAt(i);
                    // A candidate needs positive energy, a direction equal to codes[2] and both
                    // axis distances within codes[3]; e.g. with 5 it accepts dx 5, dy -3 but not
                    // dx 6.
                    if (creature.energy > 0 && creature.direction == ScanTask.codes[2]) {
                        if (Math.abs(Creature.getInstance().posX - creature.posX) <= ScanTask.codes[3]) {
                            if (Math.abs(Creature.getInstance().posY - creature.posY) <= ScanTask.codes[3]) {
                                // Adding continues while the size is at most capacity, so the
                                // selection can reach capacity plus one.
                                if (synchronizedVector.size() <= Task.limits.capacity) {
                                    synchronizedVector.addElement(creature);
                                    // These checks repeat the outer ones, so a selection goes out
                                    // after every added creature, each time carrying all creatures
                                    // gathered so far, tagged with codes[4].
                                    if (creature.energy > 0 && creature.direction == ScanTask.codes[2]) {
                                        if (Math.abs(Creature.getInstance().posX - creature.posX) <= ScanTask.codes[3]) {
                                            PacketSender.getInstance().sendSelection(new SynchronizedVector(), synchronizedVector, ScanTask.codes[4]);
                                            // Set on each send, so the next scan waits 300 ms from
                                            // the latest send.
                                            ScanTask.lastScan = System.currentTimeMillis();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The 100 ms pause runs on every home-tile pass, scanned or not.
            AppSession.pause(100L);
            if (System.currentTimeMillis() - this.lastSave >= 30000L) {
                PacketSender.getInstance().sendName(ScanTask.channel);
                this.lastSave = System.currentTimeMillis();
            }
        }
        else {
            // A different map index or version sends the task back to its saved target.
            this.navigate(this.currentIndex, this.currentVersion, this.savedX, this.savedY);
        }
    }
    
    public static void initPrefix() {
        if (ScanTask.opaque != ScanTask.opaque) {
            final int opaque = ScanTask.opaque;
        }
        ScanTask.prefix = ScanTask.channel;
    }
    
    private static void initNumbers() {
        if (ScanTask.opaque != ScanTask.opaque) {
            final int opaque = ScanTask.opaque;
        }
        final String encoded = ScanTask.numberText;
        final int[] codes = new int[encoded.length() / 4];
        ScanTask.codes = codes;
        for (int i = 0; i < codes.length; ++i) {
            // Four characters form one code, packed high byte first as in the other tables.
            ScanTask.codes[i] = (encoded.charAt(i * 4) << 24 | encoded.charAt(i * 4 + 1) << 16 | encoded.charAt(i * 4 + 2) << 8 | encoded.charAt(i * 4 + 3));
        }
    }
    
    private static void initStrings() {
        if (ScanTask.opaque != ScanTask.opaque) {
            final int opaque = ScanTask.opaque;
        }
        ScanTask.channel = decodeString(new byte[0]);
        ScanTask.suffix = decodeString(new byte[0]);
        ScanTask.numberText = decodeString(new byte[0]);
    }
    
    public final void begin(final int value) {
        if (ScanTask.opaque != ScanTask.opaque) {
            final int opaque = ScanTask.opaque;
        }
        super.reset();
        // The target map comes from the AppSession slot fields, not from the current TileMap.
        this.currentIndex = AppSession.slotIndex;
        this.currentVersion = AppSession.slotVersion;
        // solidFlag is derived from the same slot index through TileMap.isSolid.
        this.solidFlag = TileMap.isSolid(AppSession.slotIndex);
    }
    
    @Override
    public final String toString() {
        if (ScanTask.opaque != ScanTask.opaque) {
            final int opaque = ScanTask.opaque;
        }
        return ScanTask.prefix + ScanTask.suffix;
    }
}
