/*
 * Keeps a capped list of wrapped text lines for one console view, with a title and a column count.
 * Both append methods first decide whether the shared GameState view was showing this log's last
 * line. They then add the new wrapped lines, scroll GameState to the bottom if so, and finally
 * trim the oldest lines past a size limit.
 */
package unnamed;

public final class ConsoleLog
{
    /**
     * Display lines after wrapping. Headers and body lines are stored alike as plain entries.
     */
    public SyncVector lines;

    public int columns;

    public long timestamp;

    public String title;


    public ConsoleLog(final String title, final int columns) {
        this.lines = new SyncVector();
        this.timestamp = 0L;
        this.title = title;
        this.columns = columns;
    }

    public final void append2(final String text) {
        // Keeps the view on the newest line if it was already showing the last one.
        int follow = ConsoleLog.constants[0];
        // This is checked before any lines are added, so scrollLine is compared against the old
        // count. A reader who had scrolled up is not pulled down, while one at the end keeps
        // following new text.
        if (GameState.consoleVisible && MenuModel.getInstance().getCurrent() == this && GameState.scrollLine == this.lines.size() - ConsoleLog.constants[1]) {
            follow = ConsoleLog.constants[1];
        }
        // Wraps to a fixed width from the constants array, not to the columns field.
        final SyncVector wrapped = BitmapFont.fontKeypad.wrapText(text, ConsoleLog.constants[2]);
        for (int i = ConsoleLog.constants[0]; i < wrapped.size(); ++i) {
            this.lines.addElement(wrapped.elementAt(i));
        }
        if (follow != 0) {
            GameState.getInstance().scrollToBottom();
        }
        this.trimLines();
    }

    public final void appendPrefixed(final String header, final String text) {
        int follow = ConsoleLog.constants[0];
        // Same follow check as append2, taken before the header line is added.
        if (GameState.consoleVisible && MenuModel.getInstance().getCurrent() == this && GameState.scrollLine == this.lines.size() - ConsoleLog.constants[1]) {
            follow = ConsoleLog.constants[1];
        }
        // The header takes a line of its own, prefixed, before the wrapped body.
        this.lines.addElement(ConsoleLog.prefix + header);
        final SyncVector wrapped = BitmapFont.fontKeypad.wrapText(text, ConsoleLog.constants[2]);
        for (int i = ConsoleLog.constants[0]; i < wrapped.size(); ++i) {
            // Concatenating with "" turns each wrapped element into a String before storing it.
            this.lines.addElement("" + wrapped.elementAt(i));
        }
        if (follow != 0) {
            GameState.getInstance().scrollToBottom();
        }
        this.trimLines();
    }
    /**
     * Repeatedly removes the element at a fixed index taken from the constants array until the
     * size is within the cap. Lines before that index are never removed here.
     */
    private void trimLines() {
    	while (lines.size() > constants[3]) {
        	this.lines.removeElementAt(constants[1]);
        }
    }

    private static int[] constants;

    private static String prefix;
    private static String encodedTextB;
    private static int opaqueGuard;

    /**
     * Uses the same byte-mixing and 16-bit checksum scheme as the other classes; on checksum
     * mismatch or a decoding error it returns "".
     */
    private static String decryptString(byte[] data) {
        if (ConsoleLog.opaqueGuard != ConsoleLog.opaqueGuard) { int dummy = ConsoleLog.opaqueGuard; }
        int len = data.length - 2;
        byte[] plain = new byte[len];
        byte[] key = new byte[] {

        };
        for (int i = 0; i < len; i++) {
            int b = data[i] & 0xFF;
            int a = ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 0x0F] & 0xFF);
            int k = key[i & 0x0F] & 0xFF;
            int v = b ^ a;
            v = v - k;
            v = v & 0xFF;
            plain[i] = (byte) v;
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum = sum * 31 + (plain[i] & 0xFF);
            sum = sum & 0xFFFF;
        }
        int chk = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (sum != chk) return "";
        try {
            return new String(plain, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initStrings() {
        if (ConsoleLog.opaqueGuard != ConsoleLog.opaqueGuard) { int dummy = ConsoleLog.opaqueGuard; }
        ConsoleLog.prefix = decryptString(new byte[] {
        });
        ConsoleLog.encodedTextB = decryptString(new byte[] {
        });
    }

    // Packs each group of four characters into one int constant.
    private static void initConstants() {
        if (ConsoleLog.opaqueGuard != ConsoleLog.opaqueGuard) { int dummy = ConsoleLog.opaqueGuard; }
        String s = ConsoleLog.encodedTextB;
        int count = s.length() / 4;
        ConsoleLog.constants = new int[count];
        for (int i = 0; i < count; i++) {
        	ConsoleLog.constants[i] = s.charAt(i * 4) << 24
                    | s.charAt(i * 4 + 1) << 16
                    | s.charAt(i * 4 + 2) << 8
                    | s.charAt(i * 4 + 3);
        }
    }
    static {
        // Order matters: the constants are packed from encodedTextB, which initStrings sets.
        initStrings();
        initConstants();
    }
}
