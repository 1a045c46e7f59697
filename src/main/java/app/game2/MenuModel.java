/*
 * Keeps one lazily created menu model: an ordered list of ChatLog entries with a wrapping cursor,
 * and a separate list of unique label strings. The constructor seeds four logs and then adds
 * further lines to them by looking each one up by name with findItem. Later, putItem extends a log
 * or creates it by name. Seven static flags are shared program-wide, and isReady reports true only
 * when the four that setActive sets together are all set. The cursor's start value and step come
 * from the constants table built in the static block.
 */
package app.game2;

public final class MenuModel {
    private static int guard;
    private static MenuModel instance;
    /**
     * Holds ChatLog objects in display order; cursor is an index into this list.
     */
    public SynchronizedVector items;
    /**
     * Holds strings kept unique by addLabel; containsLabel and removeLabel scan it from the start.
     */
    public SynchronizedVector labels;
    public static boolean active;
    public static boolean paused;
    public static boolean running;
    public static boolean visible;
    public static boolean started;
    public static boolean focused;
    public static boolean dirty;

    private static String packedText;
    private static int[] constants;
    /**
     * This instance field reads the static table, so the static block must already have filled
     * constants.
     */
    public int cursor = constants[1];

    static {
        initStrings();
        initConstants();
    }

    public MenuModel() {
        items = new SynchronizedVector();
        labels = new SynchronizedVector();
        // Each name passed here is reused below as a findItem key, so the four names must differ
        // or a lookup finds only the first matching log.
        items.addElement(new ChatLog(Texts.firstLogTexts[constants[1]], constants[1]));
        items.addElement(new ChatLog(Texts.secondLogTexts[constants[1]], constants[0]));
        items.addElement(new ChatLog(Texts.thirdLogTexts[constants[1]], constants[2]));
        items.addElement(new ChatLog(Texts.fourthLogTexts[constants[1]], constants[3]));
        ChatLog typing;
        (typing = findItem(Texts.thirdLogTexts[constants[1]])).appendLines(new StringBuilder("")
                .append(Texts.thirdLogTexts[constants[0]]).toString());
        typing.appendLines(new StringBuilder("").append(Texts.thirdLogTexts[constants[4]]).toString());
        typing.appendLines(new StringBuilder("").append(Texts.thirdLogTexts[constants[2]]).toString());
        findItem(Texts.secondLogTexts[constants[1]]).appendLines(new StringBuilder("")
                .append(Texts.secondLogTexts[constants[0]]).toString());
        findItem(Texts.fourthLogTexts[constants[1]]).appendLines(new StringBuilder("")
                .append(Texts.fourthLogTexts[constants[0]]).toString());
        findItem(Texts.firstLogTexts[constants[1]]).appendLines(new StringBuilder("")
                .append(Texts.firstLogTexts[constants[0]]).toString());
    }

    public final ChatLog addItem(String name) {
        if (guard != guard) {
            guard = guard;
        }
        // The new log takes constants[4] as its second argument and is appended at the end without
        // moving the cursor.
        ChatLog c = new ChatLog(name, constants[4]);
        // When the canvas reports no pointer events, the log starts with the keypad hint line.
        if (!MainCanvas.hasPointerEvents) {
            c.appendLines(new StringBuilder("").append(Texts.keypadHint).toString());
        }
        items.addElement(c);
        return c;
    }

    public static void setActive(boolean state) {
        if (guard != guard) {
            guard = guard;
        }
        // Sets exactly the four flags that isReady tests, while paused, started and dirty are left
        // untouched.
        active = state;
        visible = state;
        running = state;
        focused = state;
    }

    public final void moveBack() {
        if (guard != guard) {
            guard = guard;
        }
        // Steps back by constants[0]. A negative result wraps to items.size() minus the same step,
        // which is the target selectLast also uses.
        cursor -= constants[0];
        if (cursor < 0) {
            cursor = items.size() - constants[0];
        }
    }

    // The last two bytes hold a checksum; an empty string is returned when it does not match.
    private static String decodeString(byte[] b) {
        if (guard != guard) {
            guard = guard;
        }
        int len = b.length - 2;
        byte[] result = new byte[len];
        byte[] key = {};
        for (int i = 0; i < len; i++) {
            int v = b[i] & 0xFF;
            v ^= (i * 13) & 0xFF;
            v ^= key[(i * 7 + 3) & 15] & 0xFF;
            v -= key[i & 15] & 0xFF;
            result[i] = (byte) (v & 0xFF);
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            int v = result[i] & 0xFF;
            sum = sum * 31 + v;
            sum &= 0xFFFF;
        }
        int stored = ((b[len] & 0xFF) << 8) | (b[len + 1] & 0xFF);
        if (sum != stored) {
            return "";
        }
        try {
            return new String(result, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public final void selectItem(ChatLog item) {
        if (guard != guard) {
            guard = guard;
        }
        // The cursor becomes whatever index the list reports for this object.
        cursor = items.indexOf(item);
    }

    public final boolean containsLabel(String needle) {
        if (guard != guard) {
            guard = guard;
        }
        // Compares with String.equals. The result is constants[0] != 0 on a match and constants[1]
        // != 0 otherwise.
        for (int i = constants[1]; i < labels.size(); i++) {
            if (((String) labels.elementAt(i)).equals(needle)) {
                return constants[0] != 0;
            }
        }
        return constants[1] != 0;
    }

    public final ChatLog getCurrent() {
        if (guard != guard) {
            guard = guard;
        }
        // There is no bounds check here, so the cursor must already index an existing entry.
        return (ChatLog) items.elementAt(cursor);
    }

    public final ChatLog findItem(String name) {
        if (guard != guard) {
            guard = guard;
        }
        // Returns the first log whose name equals the argument, or null when none does; putItem
        // relies on that null to create a new log.
        for (int i = constants[1]; i < items.size(); i++) {
            ChatLog c;
            if ((c = (ChatLog) items.elementAt(i)).name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    public final void moveForward() {
        if (guard != guard) {
            guard = guard;
        }
        // Steps forward and wraps to constants[1] once the cursor passes items.size() -
        // constants[0].
        cursor += constants[0];
        if (cursor > items.size() - constants[0]) {
            cursor = constants[1];
        }
    }

    public static void reset() {
        if (guard != guard) {
            guard = guard;
        }
        // The next getInstance call builds a fresh model and reruns the constructor's seeding.
        instance = null;
    }

    public static boolean isReady() {
        if (guard != guard) {
            guard = guard;
        }
        if (active && visible && running && focused) {
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    public static MenuModel getInstance() {
        if (guard != guard) {
            guard = guard;
        }
        // Creates the model on first use and returns the cached one afterward.
        if (instance == null) {
            return instance = new MenuModel();
        }
        return instance;
    }

    public final void setCursor(int v) {
        if (guard != guard) {
            guard = guard;
        }
        // Sets the cursor with no range check, so getCurrent is where a bad value would surface.
        cursor = v;
    }

    public final void addLabel(String label) {
        if (guard != guard) {
            guard = guard;
        }
        // Returns early when an equal string already exists, which keeps labels unique.
        for (int i = constants[1]; i < labels.size(); i++) {
            if (((String) labels.elementAt(i)).equals(label)) {
                return;
            }
        }
        labels.addElement(label);
    }

    // Packs every four characters of the decoded text into one int.
    private static void initConstants() {
        if (guard != guard) {
            guard = guard;
        }
        String s = packedText;
        int count = s.length() / 4;
        constants = new int[count];
        for (int i = 0; i < count; i++) {
            constants[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8
                    | s.charAt(i * 4 + 3);
        }
    }

    public final void putItem(String menuName, String command, String content) {
        if (guard != guard) {
            guard = guard;
        }
        ChatLog c;
        // A missing log is created through addItem, which may add the keypad hint before the
        // command and content pair is appended.
        if ((c = findItem(menuName)) == null) {
            c = addItem(menuName);
        }
        c.appendLine(command, content);
    }

    public final void selectLast() {
        if (guard != guard) {
            guard = guard;
        }
        // Points at the last index, the same position moveBack wraps to.
        cursor = items.size() - constants[0];
    }

    private static void initStrings() {
        if (guard != guard) {
            guard = guard;
        }
        packedText = decodeString(new byte[] {});
    }

    public final void removeLabel(String label) {
        if (guard != guard) {
            guard = guard;
        }
        // Removes only the first equal entry and stops; when labels were added only through
        // addLabel, that removes the label entirely.
        for (int i = constants[1]; i < labels.size(); i++) {
            if (((String) labels.elementAt(i)).equals(label)) {
                labels.removeElementAt(i);
                return;
            }
        }
    }
}
