/*
 * Keeps one shared menu: a list of TextLog items, a cursor index into that list, and a list of
 * string tags, plus static flags for app state. The constructor adds four items titled from the
 * StringTable2 page arrays, then finds each one again by title and appends its extra lines.
 * findItem returns the first title match, so setItem and the constructor both depend on titles
 * being distinct. setReady and isReady treat four of the static flags as one group. Numeric
 * constants come from an int table packed at class load from a decoded string.
 */
package app.game;

public final class MenuModel {

    private static MenuModel instance;

    public static boolean configured;

    public static boolean loaded;

    public static boolean ready;

    public static boolean visible;

    public static boolean muted;

    public static boolean fullScreen;

    public static boolean started;

    public SyncVector items;

    public SyncVector tags;

    public int cursor;

    /**
     * Creates the menu on the first call; after reset() the next call builds a new one and re-runs
     * the constructor's seeding.
     */
    public static MenuModel getInstance() {
        if (instance == null) {
            return instance = new MenuModel();
        }
        return instance;
    }

    public MenuModel() {
        // Table entry 1 is the start index here and in every loop below; entries 0, 2 and 3 become
        // the second TextLog argument for the seeded items.
        cursor = numericTable[1];
        items = new SyncVector();
        tags = new SyncVector();
        // Each page text array holds an item's title and the lines shown under it.
        items.addElement(new TextLog(StringTable2.firstPageTexts[numericTable[1]], numericTable[1]));
        items.addElement(new TextLog(StringTable2.secondPageTexts[numericTable[1]], numericTable[0]));
        items.addElement(new TextLog(StringTable2.thirdPageTexts[numericTable[1]], numericTable[2]));
        items.addElement(new TextLog(StringTable2.fourthPageTexts[numericTable[1]], numericTable[3]));

        // The configuration item is looked up by its title, not kept from the add above, so the
        // three lines attach to the first item with that title.
        TextLog cfg = findItem(StringTable2.thirdPageTexts[numericTable[1]]);
        cfg.addLines(StringTable2.thirdPageTexts[numericTable[0]] + "");
        cfg.addLines(StringTable2.thirdPageTexts[numericTable[4]] + "");
        cfg.addLines(StringTable2.thirdPageTexts[numericTable[2]] + "");
        findItem(StringTable2.secondPageTexts[numericTable[1]]).addLines(StringTable2.secondPageTexts[numericTable[0]] + "");
        findItem(StringTable2.fourthPageTexts[numericTable[1]]).addLines(StringTable2.fourthPageTexts[numericTable[0]] + "");
        findItem(StringTable2.firstPageTexts[numericTable[1]]).addLines(StringTable2.firstPageTexts[numericTable[0]] + "");
    }

    /**
     * Each new item gets table entry 4 as its second TextLog argument. When GameScreen2 reports no
     * pointer events, the keypad hint line is added to the item.
     */
    public TextLog addItem(String title) {
        TextLog tl = new TextLog(title, numericTable[4]);
        if (!GameScreen2.hasPointerEvents) {
            tl.addLines(StringTable2.keypadHint + "");
        }
        items.addElement(tl);
        return tl;
    }

    /**
     * Acts as an upsert keyed by title: creates the item when findItem returns null, then passes
     * subKey and value to that item's addPrefixed.
     */
    public void setItem(String key, String subKey, String value) {
        TextLog tl = findItem(key);
        if (tl == null) {
            tl = addItem(key);
        }
        tl.addPrefixed(subKey, value);
    }

    /**
     * The result is entry 0's truth value only when all four flags are set; otherwise it is entry
     * 1's.
     */
    public static boolean isReady() {
        if (ready && loaded && configured && started) {
            return numericTable[0] != 0;
        }
        return numericTable[1] != 0;
    }

    /**
     * Sets the same four flags that isReady checks; visible, muted and fullScreen stay unchanged.
     */
    public static void setReady(boolean value) {
        ready = value;
        loaded = value;
        configured = value;
        started = value;
    }

    /**
     * Wraps instead of clamping. The step and the offset from size are the same entry, so with a
     * step of one the cursor goes from 0 to the last index.
     */
    public void moveCursorUp() {
        cursor -= numericTable[0];
        if (cursor < 0) {
            cursor = items.size() - numericTable[0];
        }
    }

    /**
     * Going past the last index wraps back to the start index from entry 1.
     */
    public void moveCursorDown() {
        cursor += numericTable[0];
        if (cursor > items.size() - numericTable[0]) {
            cursor = numericTable[1];
        }
    }

    public void cursorToLast() {
        cursor = items.size() - numericTable[0];
    }

    public void selectItem(TextLog menuItem) {
        cursor = items.indexOf(menuItem);
    }

    public static void reset() {
        instance = null;
    }

    /**
     * A linear scan keeps each tag stored once.
     */
    public void addTag(String tag) {
        for (int i = numericTable[1]; i < tags.size(); i++) {
            String t = (String) tags.elementAt(i);
            if (t.equals(tag)) {
                return;
            }
        }
        tags.addElement(tag);
    }

    /**
     * Stops after the first match, which removes the tag fully as long as tags are only added
     * through addTag.
     */
    public void removeTag(String tag) {
        for (int i = numericTable[1]; i < tags.size(); i++) {
            String t = (String) tags.elementAt(i);
            if (t.equals(tag)) {
                tags.removeElementAt(i);
                return;
            }
        }
    }

    public boolean hasTag(String tag) {
        for (int i = numericTable[1]; i < tags.size(); i++) {
            String t = (String) tags.elementAt(i);
            if (t.equals(tag)) {
                return numericTable[0] != 0;
            }
        }
        return numericTable[1] != 0;
    }

    /**
     * Callers must keep cursor inside items after setCursor, selectItem or list changes, since it
     * is used as the index without any check.
     */
    public TextLog getCurrent() {
        return (TextLog) items.elementAt(cursor);
    }

    public TextLog findItem(String title) {
        for (int i = numericTable[1]; i < items.size(); i++) {
            TextLog tl = (TextLog) items.elementAt(i);
            if (tl.title.equals(title)) {
                return tl;
            }
        }
        return null;
    }

    public void setCursor(int i) {
        cursor = i;
    }


    private static int[] numericTable;

    private static String encodedTable;

    static {
        initStrings();
        initNumbers();
    }

    /**
     * Must run before initNumbers, which packs this string into numericTable.
     */
    private static void initStrings() {
        encodedTable = decodeString(new byte[]{
        });
    }

    // Packs every four chars of the decoded source into one int.
    private static void initNumbers() {
        String s = encodedTable;
        int count = s.length() / 4;
        numericTable = new int[count];
        for (int i = 0; i < count; i++) {
            // The same four-char packing as elsewhere: chars 0, 0, 0, 7 give 7.
            numericTable[i] = (s.charAt(i * 4) << 24) |
                    (s.charAt(i * 4 + 1) << 16) |
                    (s.charAt(i * 4 + 2) << 8) |
                     s.charAt(i * 4 + 3);
        }
    }

    // Decodes an encoded string; the last two bytes carry a checksum, and a mismatch yields "".
    private static String decodeString(byte[] data) {
        int len = data.length - 2;
        byte[] result = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; i++) {
            int b = (data[i] & 0xFF) ^ ((i * 13) & 0xFF);
            b ^= key[(i * 7 + 3) & 0xF] & 0xFF;
            b = (b - (key[i & 0xF] & 0xFF)) & 0xFF;
            result[i] = (byte) b;
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            // A 16-bit base-31 hash that must equal the last two input bytes, or the result is "".
            sum = (sum * 31 + (result[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (sum != expected) {
            return "";
        }
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

}
