/*
 * A phone-keypad text entry field with multi-tap input, a caret, horizontal scrolling and an
 * optional masked display. onKey maps digit-style key codes through per-key character tables:
 * pressing the same key again before repeatTimer runs out replaces the character before the caret
 * with the next one in its entry. update runs every frame to age the timers and, on a pointer tap,
 * opens a native TextBox via openTextBox. paint or paintPlain then draws displayText and the caret
 * from the shared content, caretPos and scrollX state. The static initializer must run its three
 * steps in order, because the constants and tables depend on strings decoded first.
 */
package app.game2;

import javax.microedition.lcdui.Command;

import lib.Display;
import lib.TextBox;

/**
 * Each instance holds its own text, caret and multi-tap state, while the key tables, timeouts and
 * persisted touched flag are static and shared by every field; the menu is given this field as its
 * Callback.
 */
public final class TextInputField implements Callback {
    private static String sharedKeys2;
    private static String mainKeys1;
    private static String constantsData;
    private static String mainKeys2;
    private static String mainKeys6;
    private static String altKeys6;
    private static String mainKeys8;
    private static String altKeys5;
    private static String mainKeys7;
    private static String altKeys4;
    /**
     * Index into timeouts choosing the multi-tap repeat window; initTables sets it once and keyed
     * edits always read timeouts[timeoutIndex].
     */
    private static int timeoutIndex;
    private static String altKeys3;
    private static String altKeys2;
    private static String altKeys1;
    private static String sharedKeys1;
    private static String mainKeys3;
    private static String firstRunKey;
    private static String mainKeys4;
    /**
     * Once set, onKey inserts high key codes directly instead of using multi-tap; the flag is
     * persisted under firstRunKey and restored by the constructor.
     */
    public static boolean touched;
    private static String secondCommandLabel;
    /**
     * Built by initTables; only the entry picked by timeoutIndex is read by the code shown.
     */
    private static int[] timeouts;
    /**
     * Caret bar height, overwritten by every constructor from the font height, so it is shared and
     * reflects the last field created.
     */
    private static int lineHeight;
    /**
     * Per-key character lists used by the masked mode and mode numericConstants[7]; indexed by key
     * minus numericConstants[16].
     */
    private static String[] keyTablesAlt;
    /**
     * Unpacked from constantsData four characters per value; almost every number in this class,
     * including modes, key codes and margins, is read from here, so it must be filled before any
     * other code runs.
     */
    private static int[] numericConstants;
    private static int opaqueSeed;
    /**
     * Per-key character lists used by mode 0, indexed the same way as keyTablesAlt.
     */
    private static String[] keyTablesMain;
    /**
     * Key code that steps caseMode instead of entering text; initTables sets it from
     * numericConstants[6].
     */
    private static int cycleKey;
    public int left;
    public int top;
    public int width;
    public int height;
    public MenuItem menu;
    public boolean focused;
    public String label = "";
    public String hintText = "";
    /**
     * The real text; maskedText and displayText are derived from it and must be refreshed after
     * each change.
     */
    private String content;
    /**
     * One asterisk per content character, rebuilt by updateDisplay only in the masked mode.
     */
    private String maskedText;
    /**
     * What is drawn and measured for scrolling: maskedText or content, or hintText when that is
     * empty; adjustScroll and both paint methods recompute it before use.
     */
    private String displayText;
    /**
     * Insertion index into content, kept between 0 and content.length() by the caret-move guards
     * and by setText.
     */
    private int caretPos;
    private int blinkCounter;
    private int maxLength;
    /**
     * Horizontal offset of the text in pixels; adjustScroll keeps it at zero or below so text only
     * ever shifts left.
     */
    private int scrollX;
    /**
     * Key of the pending multi-tap sequence; numericConstants[23] is the reset value written
     * whenever no sequence is pending.
     */
    private int lastKey;
    /**
     * Position within the current key's table entry, wrapped by that entry's length.
     */
    private int cycleIndex;
    /**
     * While positive the caret is drawn solid; it is refilled after caret moves so the caret does
     * not blink away right after moving.
     */
    private int blinkTimer;
    /**
     * Frames left in the current multi-tap window; reaching zero in update ends the sequence, so
     * the next press of the same key inserts a new character.
     */
    private int repeatTimer;
    /**
     * Case for multi-tap characters: 0 lowercase, numericConstants[4] or numericConstants[0]
     * uppercase, any other value takes the last character of the key's entry.
     */
    private int caseMode;
    /**
     * Chooses masking, character tables and TextBox constraints; the masked mode is
     * numericConstants[0].
     */
    private int inputMode;
    public boolean editable;
    public String title;

    /**
     * Starts empty with the caret at the start, no pending key, and a solid caret for the first
     * numericConstants[14] frames.
     */
    public TextInputField() {
        this.content = "";
        this.maskedText = "";
        this.displayText = "";
        this.caretPos = numericConstants[2];
        this.blinkCounter = numericConstants[2];
        this.maxLength = numericConstants[22];
        this.scrollX = numericConstants[2];
        this.lastKey = numericConstants[23];
        this.repeatTimer = numericConstants[2];
        this.cycleIndex = numericConstants[2];
        this.blinkTimer = numericConstants[14];
        this.inputMode = numericConstants[2];
        this.caseMode = numericConstants[2];
        this.title = "";
        this.content = "";
        // lineHeight is static, so each new field resets it for all fields from the current font.
        lineHeight = BitmapFont.fontQuiet.getHeight() + numericConstants[4];
        this.menu = new MenuItem(StringTable3.buttonFont, this, numericConstants[24], null);
        // Restores the persisted touched flag; only the stored value equal to numericConstants[4]
        // turns it on.
        if (StringTable3.lookupByte(firstRunKey) == numericConstants[4]) {
            touched = numericConstants[4] != 0;
        }
    }

    /**
     * Called once per frame, since every timer here counts frames; it also handles pointer taps
     * that focus or unfocus the field.
     */
    public final void update() {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        // Free-running counter that drives the caret blink phase in paint.
        this.blinkCounter += numericConstants[4];
        // When the multi-tap window closes, the cycle ends, a one-shot uppercase mode drops back
        // to lowercase unless the last key was cycleKey, and the masked text hides the revealed
        // character again.
        if (this.repeatTimer > 0) {
            this.repeatTimer -= numericConstants[4];
            if (this.repeatTimer == 0) {
                this.cycleIndex = numericConstants[2];
                if (this.caseMode == numericConstants[4] && this.lastKey != cycleKey) {
                    this.caseMode = numericConstants[2];
                }
                this.lastKey = numericConstants[23];
                updateDisplay();
            }
        }
        if (this.blinkTimer > 0) {
            this.blinkTimer -= numericConstants[4];
        }
        // A tap inside the field opens the native editor, and a tap anywhere else removes focus.
        if (MainCanvas.pointerActive) {
            if (MainCanvas.currentScene == MainMenu.instance) {
                if (MainMenu.instance == null) {
                    MainMenu.instance = new MainMenu();
                }
                // In the main menu the field scrolls with the list, so its hit box is shifted up
                // by the list's scrollY.
                int menuTop = MainMenu.instance.listModel.scrollY;
                if (!MainCanvas.hitsPointer(this.left, this.top - menuTop, this.width, this.height)) {
                    this.focused = numericConstants[2] != 0;
                    return;
                }
                openTextBox();
                return;
            }
            if (MainCanvas.hitsPointer(this.left, this.top, this.width, this.height)) {
                openTextBox();
            } else {
                this.focused = numericConstants[2] != 0;
            }
        }
    }

    /**
     * Set before typing or opening the TextBox; the mode is read on every keyed edit, display
     * refresh and paint.
     */
    public final void setInputMode(int inputMode) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        this.inputMode = inputMode;
    }

    /**
     * Menu callback: id 1000 deletes the character before the caret, and every other id is
     * ignored.
     */
    @Override
    public final void onAction(int id, Object payload) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        switch (id) {
            case 1000:
                deleteChar();
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing outside the masked mode, because paint uses content directly there.
     */
    private void updateDisplay() {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        // Example: content "abc" gives "***"; while a multi-tap window is open with caretPos 2 and
        // a step of 1, it becomes "*b*".
        if (this.inputMode == numericConstants[0]) {
            this.maskedText = "";
            int i = numericConstants[2];
            while (true) {
                int i2 = i;
                if (i2 < this.content.length()) {
                    this.maskedText += "*";
                    i = i2 + 1;
                } else {
                    // While a key is still cycling, the character before the caret stays visible
                    if (this.repeatTimer > 0 && this.caretPos > 0) {
                        this.maskedText = this.maskedText.substring(numericConstants[2], this.caretPos - numericConstants[4]) + this.content.charAt(this.caretPos - numericConstants[4]) + this.maskedText.substring(this.caretPos, this.maskedText.length());
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * True only when ch lies in one of three inclusive ranges taken from numericConstants;
     * insertChar applies the same ranges inline for masked and mode-7 input.
     */
    public static boolean isAllowedChar(char ch) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        if (ch >= numericConstants[16] && ch <= numericConstants[17]) {
            return numericConstants[4] != 0;
        }
        if (ch >= numericConstants[18] && ch <= numericConstants[19]) {
            return numericConstants[4] != 0;
        }
        if (ch >= numericConstants[20] && ch <= numericConstants[21]) {
            return numericConstants[4] != 0;
        }
        return numericConstants[2] != 0;
    }

    /**
     * Handles one key press. Delete keys, the first-touch flag, direct insertion, case cycling,
     * multi-tap entry and caret moves are checked in that order. The boolean result comes from
     * comparing a constant with zero: edits and caret moves in the first branch return one value
     * and fall-through returns the other.
     */
    public final boolean onKey(int key) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        // Keys numericConstants[13], [27] and [28] skip everything else and only delete before the
        // caret.
        if (key != numericConstants[13] && key != numericConstants[27] && key != numericConstants[28]) {
            // The first key in the range numericConstants[18] to [21] switches the field to direct
            // insertion for good and stores that in the persistent store.
            if (key >= numericConstants[18] && key <= numericConstants[21] && !touched) {
                touched = numericConstants[4] != 0;
                StringTable3.storeByte(firstRunKey, numericConstants[4]);
            }
            if (touched) {
                // Pressing key numericConstants[29] twice within the window replaces the character
                // before the caret with the code numericConstants[30] and ends the sequence.
                if (key == numericConstants[29]) {
                    if (key == this.lastKey && this.repeatTimer < timeouts[timeoutIndex] && this.caretPos > 0) {
                        this.content = this.content.substring(numericConstants[2], this.caretPos - numericConstants[4]) + ((char) numericConstants[30]) + this.content.substring(this.caretPos, this.content.length());
                        this.displayText = this.content;
                        updateDisplay();
                        adjustScroll();
                        this.lastKey = numericConstants[23];
                        return numericConstants[2] != 0;
                    }
                    this.lastKey = numericConstants[29];
                }
                // Any code at or above numericConstants[31] is inserted as a literal character,
                // bypassing the tables.
                if (key >= numericConstants[31]) {
                    insertChar(key);
                    return numericConstants[2] != 0;
                }
            }
            // The case key cycles caseMode from 0 up to numericConstants[7] and then wraps, and it
            // opens a short repeat window so update can see it was the last key.
            if (key == cycleKey) {
                this.caseMode += numericConstants[4];
                if (this.caseMode > numericConstants[7]) {
                    this.caseMode = numericConstants[2];
                }
                this.repeatTimer = numericConstants[4];
                this.lastKey = key;
                return numericConstants[2] != 0;
            }
            // These two codes are remapped onto the table range before the range check.
            if (key == numericConstants[32]) {
                key = numericConstants[33];
            }
            if (key == numericConstants[34]) {
                key = numericConstants[35];
            }
            // Modes 0, numericConstants[0] and [7] use multi-tap tables; mode numericConstants[4]
            // inserts the raw key code; any other mode ignores these keys.
            if (key >= numericConstants[16] && key <= numericConstants[35]) {
                if (this.inputMode != 0 && this.inputMode != numericConstants[0] && this.inputMode != numericConstants[7]) {
                    if (this.inputMode == numericConstants[4]) {
                        insertChar(key);
                        this.repeatTimer = numericConstants[4];
                    }
                } else {
                    String[] table;
                    if (this.inputMode != numericConstants[0] && this.inputMode != numericConstants[7]) {
                        table = keyTablesMain;
                    } else {
                        table = keyTablesAlt;
                    }
                    // Same key again: replace the character before the caret rather than insert,
                    // so the length and caretPos stay the same. Example: with an entry of length 4
                    // and cycleIndex 3, a step of 1 wraps the index back to 0.
                    if (key == this.lastKey) {
                        this.cycleIndex = (this.cycleIndex + numericConstants[4]) % table[key - numericConstants[16]].length();
                        char charAt = table[key - numericConstants[16]].charAt(this.cycleIndex);
                        char toLowerCase;
                        if (this.caseMode == 0) {
                            toLowerCase = Character.toLowerCase(charAt);
                        } else if (this.caseMode == numericConstants[4]) {
                            toLowerCase = Character.toUpperCase(charAt);
                        } else if (this.caseMode == numericConstants[0]) {
                            toLowerCase = Character.toUpperCase(charAt);
                        } else {
                            toLowerCase = table[key - numericConstants[16]].charAt(table[key - numericConstants[16]].length() - numericConstants[4]);
                        }
                        // Example with a step of 1: content "ab", caret 2, cycling to 'b' gives
                        // "a" + "b"; any text after the caret is appended back.
                        String text = this.content.substring(numericConstants[2], this.caretPos - numericConstants[4]) + toLowerCase;
                        if (this.caretPos < this.content.length()) {
                            text += this.content.substring(this.caretPos, this.content.length());
                        }
                        this.content = text;
                        this.repeatTimer = timeouts[timeoutIndex];
                        updateDisplay();
                    } else if (this.content.length() < this.maxLength) {
                        // A pending one-shot uppercase applies only to the first new character, so
                        // it is cleared if a sequence was already under way.
                        if (this.caseMode == numericConstants[4] && this.lastKey != numericConstants[23]) {
                            this.caseMode = numericConstants[2];
                        }
                        this.cycleIndex = numericConstants[2];
                        char charAt = table[key - numericConstants[16]].charAt(this.cycleIndex);
                        char toLowerCase;
                        if (this.caseMode == 0) {
                            toLowerCase = Character.toLowerCase(charAt);
                        } else if (this.caseMode == numericConstants[4]) {
                            toLowerCase = Character.toUpperCase(charAt);
                        } else if (this.caseMode == numericConstants[0]) {
                            toLowerCase = Character.toUpperCase(charAt);
                        } else {
                            toLowerCase = table[key - numericConstants[16]].charAt(table[key - numericConstants[16]].length() - numericConstants[4]);
                        }
                        String text = this.content.substring(numericConstants[2], this.caretPos) + toLowerCase;
                        if (this.caretPos < this.content.length()) {
                            text += this.content.substring(this.caretPos, this.content.length());
                        }
                        this.content = text;
                        this.repeatTimer = timeouts[timeoutIndex];
                        this.caretPos += numericConstants[4];
                        updateDisplay();
                        adjustScroll();
                        this.lastKey = key;
                    }
                }
            } else {
                // Any non-character key ends the multi-tap sequence before moving the caret or
                // deleting.
                this.cycleIndex = numericConstants[2];
                this.lastKey = numericConstants[23];
                // Moves at the ends of the text do nothing and fall through to the final return.
                if (key == numericConstants[5]) {
                    if (this.caretPos > 0) {
                        this.caretPos -= numericConstants[4];
                        adjustScroll();
                        this.blinkTimer = numericConstants[14];
                        return numericConstants[2] != 0;
                    }
                } else if (key == numericConstants[36]) {
                    if (this.caretPos < this.content.length()) {
                        this.caretPos += numericConstants[4];
                        adjustScroll();
                        this.blinkTimer = numericConstants[14];
                        return numericConstants[2] != 0;
                    }
                } else {
                    if (key == numericConstants[37]) {
                        deleteChar();
                        return numericConstants[2] != 0;
                    }
                    this.lastKey = key;
                }
            }
            return numericConstants[4] != 0;
        }
        deleteChar();
        return numericConstants[4] != 0;
    }

    /**
     * Draws the boxed field and, when shown, the caret bar; it recomputes displayText because
     * content or mode may have changed since the last edit.
     */
    public final void paint(ScaledGraphics g) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        // The clip is reset to the whole screen so the box border is drawn fully before the inner
        // clip is applied.
        g.setClip(numericConstants[2], numericConstants[2], MainCanvas.screenWidth, MainCanvas.screenHeight);
        boolean isFocused = this.focused;
        if (this.inputMode == numericConstants[0]) {
            this.displayText = this.maskedText;
        } else {
            this.displayText = this.content;
        }
        if (this.displayText.equals("")) {
            this.displayText = this.hintText;
        }
        Layout.drawTitledBox(g, isFocused, this.left, this.top, this.width, this.height, numericConstants[9] + this.scrollX + this.left, this.top + (this.height - BitmapFont.fontQuiet.getHeight()) / numericConstants[0], this.displayText);
        // The inner clip keeps a long, left-scrolled text and the caret from drawing over the
        // border.
        g.setClip(this.left + numericConstants[7], this.top + numericConstants[4], this.width - numericConstants[9], this.height - numericConstants[9]);
        g.setColor(numericConstants[2]);
        // The caret is hidden while a multi-tap character is pending, held solid while blinkTimer
        // runs, and otherwise blinks on the phase of blinkCounter / numericConstants[11].
        if (this.focused && this.repeatTimer == 0 && (this.blinkTimer > 0 || (this.blinkCounter / numericConstants[11]) % numericConstants[0] == 0)) {
            g.setColor(numericConstants[38]);
            // Caret x is the left edge plus scrollX, a margin, and the measured width of the text
            // before the caret, so it tracks the same scroll as the text.
            g.fillRect(this.scrollX + numericConstants[11] + this.left + BitmapFont.fontQuiet.measureWidth(this.displayText.substring(numericConstants[2], this.caretPos)) - numericConstants[4], this.top + ((this.height - lineHeight) / numericConstants[0]) + numericConstants[4], numericConstants[4], lineHeight);
        }
    }

    /**
     * Inserts a single character at the caret, subject to the mode filter and maxLength, then
     * refreshes the masked text and the scroll.
     */
    private void insertChar(int code) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        // In masked and mode-7 input, codes outside the three allowed ranges are silently dropped.
        if ((this.inputMode == numericConstants[0] || this.inputMode == numericConstants[7]) && ((code < numericConstants[16] || code > numericConstants[17]) && ((code < numericConstants[18] || code > numericConstants[19]) && (code < numericConstants[20] || code > numericConstants[21])))) {
            return;
        }
        // Example: content "abc", caret 2, code 'x' gives "ab" + "x" + "c" = "abxc".
        if (this.content.length() < this.maxLength) {
            String text = this.content.substring(numericConstants[2], this.caretPos) + ((char) code);
            if (this.caretPos < this.content.length()) {
                text += this.content.substring(this.caretPos, this.content.length());
            }
            this.content = text;
            this.caretPos += numericConstants[4];
            updateDisplay();
            adjustScroll();
        }
    }

    /**
     * Requires numericConstants and the decoded key strings, so the static initializer calls it
     * last.
     */
    public static void initTables() {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        // Fills the timeout table and selects entry numericConstants[0] as the repeat window.
        timeoutIndex = numericConstants[0];
        int[] timeoutValues = new int[numericConstants[1]];
        timeoutValues[numericConstants[2]] = numericConstants[3];
        timeoutValues[numericConstants[4]] = numericConstants[5];
        timeoutValues[numericConstants[0]] = numericConstants[6];
        timeoutValues[numericConstants[7]] = numericConstants[8];
        timeoutValues[numericConstants[9]] = numericConstants[10];
        timeoutValues[numericConstants[11]] = numericConstants[9];
        timeoutValues[numericConstants[10]] = numericConstants[0];
        timeouts = timeoutValues;
        lineHeight = numericConstants[2];
        // Main tables: the entry for the first key is the literal " 0", and the last two entries
        // hold "*" and "#", so both of those keys produce one fixed character.
        String[] mainTable = new String[numericConstants[12]];
        mainTable[numericConstants[2]] = " 0";
        mainTable[numericConstants[4]] = mainKeys1;
        mainTable[numericConstants[0]] = mainKeys2;
        mainTable[numericConstants[7]] = mainKeys3;
        mainTable[numericConstants[9]] = mainKeys4;
        mainTable[numericConstants[11]] = sharedKeys1;
        mainTable[numericConstants[10]] = mainKeys6;
        mainTable[numericConstants[1]] = sharedKeys2;
        mainTable[numericConstants[13]] = mainKeys7;
        mainTable[numericConstants[8]] = mainKeys8;
        mainTable[numericConstants[14]] = "*";
        mainTable[numericConstants[6]] = "#";
        keyTablesMain = mainTable;
        // Alternate tables share two decoded entries with the main set and map the first, second
        // and last two keys to fixed digits.
        String[] altTable = new String[numericConstants[12]];
        altTable[numericConstants[2]] = "0";
        altTable[numericConstants[4]] = "1";
        altTable[numericConstants[0]] = altKeys1;
        altTable[numericConstants[7]] = altKeys2;
        altTable[numericConstants[9]] = altKeys3;
        altTable[numericConstants[11]] = sharedKeys1;
        altTable[numericConstants[10]] = altKeys4;
        altTable[numericConstants[1]] = sharedKeys2;
        altTable[numericConstants[13]] = altKeys5;
        altTable[numericConstants[8]] = altKeys6;
        altTable[numericConstants[14]] = "0";
        altTable[numericConstants[6]] = "0";
        keyTablesAlt = altTable;
        // The case-cycling key is one of the table keys; onKey checks it before the table lookup,
        // so its table entry is never used for typing.
        cycleKey = numericConstants[6];
    }

    /**
     * Replaces the text and puts the caret at its end; a null is ignored and leaves the old state.
     */
    public final void setText(String text) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        if (text != null) {
            this.lastKey = numericConstants[23];
            this.repeatTimer = numericConstants[2];
            this.cycleIndex = numericConstants[2];
            this.content = text;
            this.displayText = text;
            updateDisplay();
            this.caretPos = text.length();
            adjustScroll();
        }
    }

    /**
     * Removes the character before the caret and ends any multi-tap sequence; with the caret at 0
     * or empty content it does nothing. Example with a step of 1: "abc" at caret 2 becomes "ac"
     * with the caret at 1.
     */
    public final void deleteChar() {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        if (this.caretPos > 0 && this.content.length() > 0) {
            this.content = this.content.substring(numericConstants[2], this.caretPos - numericConstants[4]) + this.content.substring(this.caretPos, this.content.length());
            this.caretPos -= numericConstants[4];
            this.lastKey = numericConstants[23];
            adjustScroll();
            updateDisplay();
        }
    }

    /**
     * Returns the unmasked content, even in the masked mode.
     */
    public final String getText() {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        return this.content;
    }

    /**
     * Recomputes scrollX so the caret stays inside the box after an edit or move, working on the
     * same displayText that paint measures.
     */
    private void adjustScroll() {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        if (this.inputMode == numericConstants[0]) {
            this.displayText = this.maskedText;
        } else {
            this.displayText = this.content;
        }
        // If text is scrolled left but its end no longer reaches near the right edge, pull it back
        // so the end sits near the right edge.
        if (this.scrollX < 0) {
            if (BitmapFont.fontQuiet.measureWidth(this.displayText) + this.scrollX < (this.width - numericConstants[9]) - numericConstants[25]) {
                this.scrollX = (this.width - numericConstants[14]) - BitmapFont.fontQuiet.measureWidth(this.displayText);
            }
        }
        // Caret left of the visible area: scroll so the caret is at the left edge plus the
        // numericConstants[26] margin.
        if (this.scrollX + BitmapFont.fontQuiet.measureWidth(this.displayText.substring(numericConstants[2], this.caretPos)) <= 0) {
            this.scrollX = -BitmapFont.fontQuiet.measureWidth(this.displayText.substring(numericConstants[2], this.caretPos));
            this.scrollX += numericConstants[26];
        } else if (this.scrollX + BitmapFont.fontQuiet.measureWidth(this.displayText.substring(numericConstants[2], this.caretPos)) >= this.width - numericConstants[12]) {
            this.scrollX = ((this.width - numericConstants[14]) - BitmapFont.fontQuiet.measureWidth(this.displayText.substring(numericConstants[2], this.caretPos))) - numericConstants[13];
        }
        // Never scroll right of the start, so short text stays left-aligned.
        if (this.scrollX > 0) {
            this.scrollX = numericConstants[2];
        }
    }

    // The last two bytes of the input hold a checksum of the decoded text
    private static String decodeString(byte[] encoded) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        // The length excludes the two trailing checksum bytes; each remaining byte is transformed
        // using its index and two key positions.
        int len = encoded.length - 2;
        byte[] decoded = new byte[len];
        byte[] key = new byte[]{};
        for (int j = 0; j < len; j++) {
            decoded[j] = (byte) ((((encoded[j] & 0xFF) ^ ((j * 13) & 0xFF)) ^ (key[((j * 7) + 3) & 0xF] & 0xFF)) - (key[j & 0xF] & 0xFF));
        }
        // Rolling hash over the decoded bytes, kept to 16 bits. Example: bytes 65, 66 give 65,
        // then 65*31+66 = 2081, stored as the two bytes 0x08, 0x21.
        int checksum = 0;
        for (int k = 0; k < len; k++) {
            checksum = ((checksum * 31) + (decoded[k] & 0xFF)) & 0xFFFF;
        }
        // On a checksum mismatch the result is an empty string instead of corrupted text.
        if (checksum != (((encoded[len] & 0xFF) << 8) | (encoded[len + 1] & 0xFF))) {
            return "";
        }
        // Decoded bytes are read as UTF-8; an unsupported encoding also gives an empty string.
        try {
            return new String(decoded, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same text and caret drawing as paint, but via Layout.drawTitledLabel and without resetting
     * or setting any clip.
     */
    public final void paintPlain(ScaledGraphics g) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        boolean isFocused = this.focused;
        if (this.inputMode == numericConstants[0]) {
            this.displayText = this.maskedText;
        } else {
            this.displayText = this.content;
        }
        if (this.displayText.equals("")) {
            this.displayText = this.hintText;
        }
        // The label is laid out with the same text offset and vertical centering as paint, so the
        // caret math below matches.
        Layout.drawTitledLabel(g, isFocused, this.left, this.top, this.width, numericConstants[9] + this.scrollX + this.left, this.top + (this.height - BitmapFont.fontQuiet.getHeight()) / numericConstants[0], this.displayText);
        g.setColor(numericConstants[2]);
        if (this.focused && this.repeatTimer == 0 && (this.blinkTimer > 0 || (this.blinkCounter / numericConstants[11]) % numericConstants[0] == 0)) {
            g.setColor(numericConstants[38]);
            g.fillRect(this.scrollX + numericConstants[11] + this.left + BitmapFont.fontQuiet.measureWidth(this.displayText.substring(numericConstants[2], this.caretPos)) - numericConstants[4], this.top + ((this.height - lineHeight) / numericConstants[0]) + numericConstants[4], numericConstants[4], lineHeight);
        }
    }

    /**
     * Hands editing to the platform TextBox, filled with the current content and the same maximum
     * length; the InputBoxListener gets both this field and the box.
     */
    public final void openTextBox() {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        // The two commands use command types numericConstants[9] and [7], so the platform places
        // them as two different softkey actions.
        TextBox box = new TextBox(this.title, "", this.maxLength, numericConstants[2]);
        box.addCommand(new Command(StringTable3.confirmLabel, numericConstants[9], numericConstants[2]));
        box.addCommand(new Command(secondCommandLabel, numericConstants[7], numericConstants[2]));
        box.setCommandListener(new InputBoxListener(this, box));
        // Constraints follow inputMode; if the platform rejects a constraint value, the error is
        // printed and the box is still shown.
        try {
            if (this.inputMode == numericConstants[0]) {
                box.setConstraints(numericConstants[15]);
            } else if (this.inputMode == numericConstants[4]) {
                box.setConstraints(numericConstants[0]);
            } else {
                box.setConstraints(numericConstants[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Text is set after the constraints, so a change of constraints does not clear it.
        box.setString(this.content);
        box.setMaxSize(this.maxLength);
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    /**
     * Only sets the cap, without trimming existing content; it applies to later inserts and to the
     * next TextBox.
     */
    public final void setMaxLength(int maxLength) {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        this.maxLength = maxLength;
    }

    /**
     * Must run first: the key tables, the command label, the persistence key and constantsData are
     * all decoded here.
     */
    private static void initEncodedStrings() {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        mainKeys1 = decodeString(new byte[]{});
        mainKeys2 = decodeString(new byte[]{});
        mainKeys3 = decodeString(new byte[]{});
        mainKeys4 = decodeString(new byte[]{});
        sharedKeys1 = decodeString(new byte[]{});
        mainKeys6 = decodeString(new byte[]{});
        sharedKeys2 = decodeString(new byte[]{59, 117, 0, 30, 59, 96, 117});
        mainKeys7 = decodeString(new byte[]{});
        mainKeys8 = decodeString(new byte[]{});
        altKeys1 = decodeString(new byte[]{});
        altKeys2 = decodeString(new byte[]{});
        altKeys3 = decodeString(new byte[]{});
        altKeys4 = decodeString(new byte[]{});
        altKeys5 = decodeString(new byte[]{});
        altKeys6 = decodeString(new byte[]{});
        secondCommandLabel = decodeString(new byte[]{});
        firstRunKey = decodeString(new byte[]{});
        constantsData = decodeString(new byte[]{});
    }

    /**
     * Packs each run of four characters of constantsData into one int, first character in the top
     * byte.
     */
    private static void initNumericConstants() {
        if (opaqueSeed != opaqueSeed) {
            int seed = opaqueSeed;
        }
        String text = constantsData;
        // Trailing characters that do not fill a group of four are ignored. Example: 10 characters
        // give 2 values.
        int count = text.length() / 4;
        numericConstants = new int[count];
        int j = 0;
        while (true) {
            int j2 = j;
            if (j2 < count) {
                // Example: characters with codes 0, 0, 1, 2 give (1 << 8) | 2 = 258.
                numericConstants[j2] = (text.charAt(j2 * 4) << 24) | (text.charAt((j2 * 4) + 1) << 16) | (text.charAt((j2 * 4) + 2) << 8) | text.charAt((j2 * 4) + 3);
                j = j2 + 1;
            } else {
                return;
            }
        }
    }

    static {
        // Order matters: strings first, then constants parsed from constantsData, then tables
        // built from both.
        initEncodedStrings();
        initNumericConstants();
        initTables();
    }
}
