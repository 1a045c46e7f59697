/*
 * Models an entry with a group id, name, count, price, numeric id, flag and a resolved target
 * Creature. Both constructors turn a group byte into groupId through the shared int table. The
 * id-based constructor links target either to the player singleton or to the actor that
 * GameState.findActor returns for the id. The static helpers walk GameState.actors, re-resolving
 * targets after the actor list changes or dropping the target of one entry. The int table is
 * filled once at class load: initStrings runs first, then initNumbers.
 */
package app.game2;

public final class Item2 {
    public boolean flag;
    public int count;
    private static String numberPool;
    private static int guard;
    public String name;
    public short groupId;
    public int price;
    private static int[] numbers;
    public Creature target;
    public int id;

    static {
        initStrings();
        initNumbers();
    }

    /**
     * Group bytes 0 to 6 pick groupId from the first seven table entries. Any other value leaves
     * groupId at its default of 0.
     */
    public Item2(byte group, int count, String name, int price) {
        switch (group) {
            case 0:
                groupId = (short) numbers[0];
                break;
            case 1:
                groupId = (short) numbers[1];
                break;
            case 2:
                groupId = (short) numbers[2];
                break;
            case 3:
                groupId = (short) numbers[3];
                break;
            case 4:
                groupId = (short) numbers[4];
                break;
            case 5:
                groupId = (short) numbers[5];
                break;
            case 6:
                groupId = (short) numbers[6];
                break;
            default:
                break;
        }
        this.name = name;
        this.count = count;
        this.price = price;
    }

    public Item2(int id, byte group, String name, boolean flag) {
        this.id = id;
        this.flag = flag;
        switch (group) {
            case 0:
                groupId = (short) numbers[0];
                break;
            case 1:
                groupId = (short) numbers[1];
                break;
            case 2:
                groupId = (short) numbers[2];
                break;
            case 3:
                groupId = (short) numbers[3];
                break;
            case 4:
                groupId = (short) numbers[4];
                break;
            case 5:
                groupId = (short) numbers[5];
                break;
            case 6:
                groupId = (short) numbers[6];
                break;
            default:
                break;
        }
        this.name = name;
        // An id equal to the player singleton's id links straight to that singleton without a
        // lookup, so findActor is never asked for the player's id.
        if (id == Creature.getInstance().id) {
            target = Creature.getInstance();
            return;
        }
        target = GameState.findActor(id);
    }

    public static void relinkTargets() {
        // Always false
        if (guard != guard) {
            int value = guard;
        }
        // The scan starts at the table index numbers[7], not at 0. Every element from there on is
        // cast to Item2, so a non-Item2 object in that range throws ClassCastException.
        for (int i = numbers[7]; i < GameState.actors.size(); i++) {
            Item2 item;
            // The entry carrying the player's id is skipped, so its link to the singleton, set in
            // the constructor, stays in place.
            if ((item = (Item2) GameState.actors.elementAt(i)).id != Creature.getInstance().id) {
                item.target = GameState.findActor(item.id);
            }
        }
    }

    public static void clearTarget(int id) {
        if (guard != guard) {
            int value = guard;
        }
        // Only the first entry whose id matches has its target nulled; the loop returns at once,
        // so any later duplicate keeps its target.
        for (int i = numbers[7]; i < GameState.actors.size(); i++) {
            Item2 item;
            if ((item = (Item2) GameState.actors.elementAt(i)).id == id) {
                item.target = null;
                return;
            }
        }
    }

    private static void initStrings() {
        if (guard != guard) {
            int value = guard;
        }
        numberPool = decode(new byte[]{});
    }

    // Decodes an encrypted string; the last two bytes hold a checksum, an empty string is returned on mismatch
    private static String decode(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        int length = data.length - 2;
        byte[] out = new byte[length];
        byte[] key = {};
        for (int index = 0; index < length; index++) {
            out[index] = (byte) ((data[index] & 0xff ^ index * 13 & 0xff ^ key[index * 7 + 3 & 0xf] & 0xff)
                    - (key[index & 0xf] & 0xff) & 0xff);
        }
        int checksum = 0;
        for (int index = 0; index < length; index++) {
            checksum = checksum * 31 + (out[index] & 0xff) & 0xffff;
        }
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Unpacks the integer constants, four chars per value
    private static void initNumbers() {
        if (guard != guard) {
            int value = guard;
        }
        String pool = numberPool;
        int count = pool.length() / 4;
        numbers = new int[count];
        for (int index = 0; index < count; index++) {
            // Four chars form one big-endian int, with each char supplying the low 8 bits of one
            // byte position.
            numbers[index] = pool.charAt(index * 4) << 24 | pool.charAt(index * 4 + 1) << 16
                    | pool.charAt(index * 4 + 2) << 8 | pool.charAt(index * 4 + 3);
        }
    }
}
