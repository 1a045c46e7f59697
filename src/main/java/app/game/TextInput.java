/*
 * A single-line text field for the game UI that takes keypad multi-tap entry, direct character
 * keys and touch, and can hand editing off to the platform's native TextBox. Keys go through
 * handleKey, which edits content and cursorPos and arms keyTimeout; update runs once per frame,
 * counting keyTimeout down and committing the pending character when it reaches zero. updateMask
 * and updateScroll rebuild the masked text and the horizontal offset after each edit, and paint or
 * paintContent draw them. The static block builds the strings, then the numbers table, then the
 * key tables, and each step reads what the one before it produced.
 */
package app.game;

import javax.microedition.lcdui.Command;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class TextInput
  implements EventHandler
{
  /**
   * Per-key character sets, indexed by key code minus numbers[16]; repeated presses of one key
   * cycle through its string.
   */
  private static String[] letterTable;
  /**
   * Sets used instead of letterTable in input modes numbers[0] and numbers[7].
   */
  private static String[] altLetterTable;
  /**
   * Selects which keyDelays entry becomes the multi-tap timeout.
   */
  private static int delayIndex;
  private static int[] keyDelays;
  private static int caretHeight;
  /**
   * Key that steps caseMode instead of typing.
   */
  private static int repeatKeyCode;
  /**
   * Shared by all fields and persisted under sStoreKey, so a new instance restores it in the
   * constructor.
   */
  public static boolean started;
  public String label = "";
  public boolean focused;
  public boolean editable;
  public int left;
  public int top;
  public int width;
  public int height;
  private String content = "";
  private String maskedText = "";
  private String shownText = "";
  public String initialText = "";
  /**
   * Insertion point, from zero up to content length; the caret is drawn before the character at
   * this index.
   */
  private int cursorPos = numbers[2];
  private int blinkTick = numbers[2];
  private int maxLength = numbers[22];
  /**
   * Horizontal text offset; updateScroll keeps it at zero or below.
   */
  private int scrollX = numbers[2];
  /**
   * Key of the pending multi-tap character; numbers[23] marks that nothing is pending.
   */
  private int lastKey = numbers[23];
  public String placeholder = "";
  /**
   * Frames left before the pending character is committed; zero means nothing is pending.
   */
  private int keyTimeout = numbers[2];
  private int cycleIndex = numbers[2];
  public Button ticker;
  /**
   * While positive, the caret is drawn solid instead of blinking, so it stays visible right after
   * a move.
   */
  private int cursorHold = numbers[14];
  private int inputMode = numbers[2];
  private int caseMode = numbers[2];
  
  private static String sNumberCodes;
  private static int[] numbers;
  private static String sLetterSet1;
  private static String sLetterSet2;
  private static String sLetterSet3;
  private static String sLetterSet4;
  private static String sSharedSet5;
  private static String sLetterSet6;
  private static String sSharedSet7;
  private static String sLetterSet8;
  private static String sLetterSet9;
  private static String sAltSet2;
  private static String sAltSet3;
  private static String sAltSet4;
  private static String sAltSet6;
  private static String sAltSet8;
  private static String sAltSet9;
  private static String sCommandCode;
  private static String sStoreKey;
  
  static
  {
    // Order matters: initNumericTable decodes sNumberCodes set here, and initTables indexes the
    // numbers table it fills.
    initStrings();
    initNumericTable();
    initTables();
  }
  
  public final void update()
  {
    // Drives the caret blink phase tested in paint.
    this.blinkTick += numbers[4];
    if (this.keyTimeout > 0)
    {
      // keyTimeout must land exactly on zero for the commit below to run.
      this.keyTimeout -= numbers[4];
      if (this.keyTimeout == 0)
      {
        this.cycleIndex = numbers[2];
        // A caseMode of numbers[4] lasts for one character: it is dropped once a character
        // commits, unless the timer that ran out was the one armed by the case key itself.
        if (this.caseMode == numbers[4]) {
          if (this.lastKey != repeatKeyCode) {
            this.caseMode = numbers[2];
          }
        }
        this.lastKey = numbers[23];
        // Re-masks so the briefly revealed character turns back into a mask mark.
        updateMask();
      }
    }
    if (this.cursorHold > 0) {
      this.cursorHold -= numbers[4];
    }
    if (GameScreen2.isTouched)
    {
      if (GameScreen2.currentScreen == LevelMenu.instance)
      {
        if (LevelMenu.instance == null) {
          LevelMenu.instance = new LevelMenu();
        }
        // In the level menu the field scrolls with the selector, so the hit box is shifted up by
        // the selector's offset.
        int popupOffset = LevelMenu.instance.selector.currentY;
        if (GameScreen2.isPointerInRect(this.left, this.top - popupOffset, this.width, this.height)) {
          openEditor();
        } else {
          this.focused = (numbers[2] != 0);
        }
      }
      else if (GameScreen2.isPointerInRect(this.left, this.top, this.width, this.height))
      {
        openEditor();
      }
      else
      {
        this.focused = (numbers[2] != 0);
      }
    }
  }
  
  public TextInput()
  {
    // Caret height is kept in a static, so each new field overwrites the value that initTables
    // reset.
    caretHeight = BitmapFont.fontMono.getHeight() + numbers[4];
    this.ticker = new Button(StringTable2.inputLabel, this, numbers[24], null);
    if (StringTable2.lookupByte(sStoreKey) == numbers[4]) {
      started = (numbers[4] != 0);
    }
  }
  
  public final void setInputMode(int mode)
  {
    this.inputMode = mode;
  }
  
  @Override
  public final void handleCommand(int eventId, Object eventData)
  {
    switch (eventId)
    {
      case 1000: 
        deleteChar();
        break;
    }
  }
  
  /**
   * Only input mode numbers[0] is masked; in other modes maskedText keeps its last value and is
   * not read for display.
   */
  private void updateMask()
  {
    if (this.inputMode == numbers[0])
    {
      this.maskedText = "";
      for (int i = numbers[2]; i < this.content.length(); i++) {
        this.maskedText += "*";
      }
      // Briefly reveal the character just typed
      if ((this.keyTimeout > 0) && (this.cursorPos > 0)) {
        this.maskedText = (this.maskedText.substring(numbers[2], this.cursorPos - numbers[4]) + this.content.charAt(this.cursorPos - numbers[4]) + this.maskedText.substring(this.cursorPos, this.maskedText.length()));
      }
    }
  }
  
  /**
   * True when c lies in any of three inclusive ranges, the bounds pairs numbers[16..17],
   * numbers[18..19] and numbers[20..21]; insertChar filters with the same ranges.
   */
  public static boolean isAllowedChar(char c)
  {
    return ((c >= numbers[16]) && (c <= numbers[17])) || ((c >= numbers[18]) && (c <= numbers[19])) || ((c >= numbers[20]) && (c <= numbers[21])) ? numbers[4] != 0 : numbers[2] != 0;
  }
  
  public final boolean handleKey(int key)
  {
    // Any of three key codes deletes the character before the caret.
    if ((key == numbers[13]) || (key == numbers[27]) || (key == numbers[28])) {
      deleteChar();
      return numbers[4] != 0;
    }
    // The first key in the numbers[18]..numbers[21] range switches on direct entry for every field
    // and saves that choice.
    if ((key >= numbers[18]) && (key <= numbers[21]) && (!started))
    {
      started = (numbers[4] != 0);
      StringTable2.writeByte(sStoreKey, numbers[4]);
    }
    if (started)
    {
      if (key == numbers[29])
      {
        // A second press of this key before the multi-tap timer runs out replaces the character
        // before the caret with char numbers[30], then clears lastKey so a third press starts
        // again.
        if ((key == this.lastKey) && (this.keyTimeout < keyDelays[delayIndex]) && (this.cursorPos > 0))
        {
          this.content = (this.content.substring(numbers[2], this.cursorPos - numbers[4]) + (char)numbers[30] + this.content.substring(this.cursorPos, this.content.length()));
          this.shownText = this.content;
          updateMask();
          updateScroll();
          this.lastKey = numbers[23];
          return numbers[2] != 0;
        }
        this.lastKey = numbers[29];
      }
      // With direct entry on, codes at or above numbers[31] are typed as they are, bypassing
      // multi-tap.
      if (key >= numbers[31])
      {
        insertChar(key);
        return numbers[2] != 0;
      }
    }
    if (key == repeatKeyCode)
    {
      this.caseMode += numbers[4];
      if (this.caseMode > numbers[7]) {
        this.caseMode = numbers[2];
      }
      // keyTimeout equals one decrement step, so the next update ends it and sees lastKey equal to
      // repeatKeyCode, keeping the new caseMode.
      this.keyTimeout = numbers[4];
      this.lastKey = key;
      
      return numbers[2] != 0;
    }
    // These two codes are folded onto other codes so that they index the tables too.
    if (key == numbers[32]) {
      key = numbers[33];
    }
    if (key == numbers[34]) {
      key = numbers[35];
    }
    if ((key >= numbers[16]) && (key <= numbers[35])) {
      // Modes 0, numbers[0] and numbers[7] use multi-tap; mode numbers[4] inserts the key code
      // directly.
      if ((this.inputMode == 0) || (this.inputMode == numbers[0]) || (this.inputMode == numbers[7]))
      {
        String[] mText;
        if ((this.inputMode != numbers[0]) && (this.inputMode != numbers[7]))
        {
          mText = letterTable;
        }
        else
        {
          mText = altLetterTable;
        }
        // Relies on lastKey being reset whenever the caret moves or text is deleted, so the
        // character before the caret is the one this key produced last time.
        if (key == this.lastKey)
        {
          // Same key pressed again: cycle to the next character of the key
          this.cycleIndex = ((this.cycleIndex + numbers[4]) % mText[(key - numbers[16])].length());
          char picked = mText[(key - numbers[16])].charAt(this.cycleIndex);
          char nc;
          // caseMode 0 gives lower case and numbers[4] or numbers[0] give upper case; any other
          // value takes the last character of the key's set.
          if (this.caseMode == 0) {
            nc = Character.toLowerCase(picked);
          } else if (this.caseMode == numbers[4]) {
            nc = Character.toUpperCase(picked);
          } else if (this.caseMode == numbers[0]) {
            nc = Character.toUpperCase(picked);
          } else {
            nc = mText[(key - numbers[16])].charAt(mText[(key - numbers[16])].length() - numbers[4]);
          }
          String news = this.content.substring(numbers[2], this.cursorPos - numbers[4]) + nc;
          if (this.cursorPos < this.content.length()) {
            news = news + this.content.substring(this.cursorPos, this.content.length());
          }
          this.content = news;
          // Restarting the timer keeps the cycle open for another press.
          this.keyTimeout = keyDelays[delayIndex];
          updateMask();
        }
        else if (this.content.length() < this.maxLength)
        {
          // Pressing a new key while an earlier character is still pending ends a one-character
          // case shift.
          if ((this.caseMode == numbers[4]) && (this.lastKey != numbers[23])) {
            this.caseMode = numbers[2];
          }
          this.cycleIndex = numbers[2];
          
          char picked = mText[(key - numbers[16])].charAt(this.cycleIndex);
          char nc;
          if (this.caseMode == 0) {
            nc = Character.toLowerCase(picked);
          } else if (this.caseMode == numbers[4]) {
            nc = Character.toUpperCase(picked);
          } else if (this.caseMode == numbers[0]) {
            nc = Character.toUpperCase(picked);
          } else {
            nc = mText[(key - numbers[16])].charAt(mText[(key - numbers[16])].length() - numbers[4]);
          }
          String news = this.content.substring(numbers[2], this.cursorPos) + nc;
          if (this.cursorPos < this.content.length()) {
            news = news + this.content.substring(this.cursorPos, this.content.length());
          }
          this.content = news;
          this.keyTimeout = keyDelays[delayIndex];
          this.cursorPos += numbers[4];
          updateMask();
          updateScroll();
          this.lastKey = key;
        }
      }
      else if (this.inputMode == numbers[4])
      {
        insertChar(key);
        // Arms a one-frame timer so a masked field shows the typed character for a single update.
        this.keyTimeout = numbers[4];
      }
    }
    else
    {
      // Any key that is not a character cancels the pending multi-tap cycle.
      this.cycleIndex = numbers[2];
      this.lastKey = numbers[23];
      if (key == numbers[5])
      {
        if (this.cursorPos > 0)
        {
          this.cursorPos -= numbers[4];
          updateScroll();
          this.cursorHold = numbers[14];
          return numbers[2] != 0;
        }
      }
      else if (key == numbers[36])
      {
        if (this.cursorPos < this.content.length())
        {
          this.cursorPos += numbers[4];
          updateScroll();
          this.cursorHold = numbers[14];
          return numbers[2] != 0;
        }
      }
      else
      {
        if (key == numbers[37])
        {
          deleteChar();
          return numbers[2] != 0;
        }
        // Other keys are remembered only as lastKey.
        this.lastKey = key;
      }
    }
    
    return numbers[4] != 0;
  }
  
  public final void paint(ScaledGraphics g)
  {
    // Clips to the whole screen first so the frame is drawn in full, then narrows the clip to the
    // inner area for the text and caret.
    g.setClip(numbers[2], numbers[2], GameScreen2.screenWidth, GameScreen2.screenHeight);
    
    boolean vis = this.focused;
    if (this.inputMode == numbers[0]) {
      this.shownText = this.maskedText;
    } else {
      this.shownText = this.content;
    }
    // An empty field shows the placeholder, and the caret position is still measured against that
    // text.
    if (this.shownText.equals("")) {
      this.shownText = this.placeholder;
    }
    WidgetPainter.drawTitledSlider(g, vis, this.left, this.top, 
      this.width, this.height, numbers[9] + this.scrollX + this.left, 
      this.top + (this.height - BitmapFont.fontMono.getHeight()) / numbers[0], this.shownText);
    
    g.setClip(this.left + numbers[7], this.top + numbers[4], this.width - numbers[9], this.height - numbers[9]);
    
    g.setColor(numbers[2]);
    
    // The caret is hidden while a multi-tap character is pending; otherwise it shows when held or
    // during alternate blink periods of numbers[11] ticks.
    if ((this.focused) && (this.keyTimeout == 0) && ((this.cursorHold > 0) || (this.blinkTick / numbers[11] % numbers[0] == 0)))
    {
      g.setColor(numbers[38]);
      g.fillRect(numbers[11] + this.scrollX + this.left + BitmapFont.fontMono.getTextWidth(this.shownText.substring(numbers[2], this.cursorPos)) - numbers[4], this.top + (this.height - caretHeight) / numbers[0] + numbers[4], numbers[4], caretHeight);
    }
  }
  
  private void insertChar(int newChar)
  {
    // Masked mode and mode numbers[7] accept only characters in the isAllowedChar ranges; anything
    // else is dropped silently.
    if (((this.inputMode == numbers[0]) || (this.inputMode == numbers[7])) && 
      (((newChar < numbers[16]) || (newChar > numbers[17])) && ((newChar < numbers[18]) || 
      (newChar > numbers[19])) && ((newChar < numbers[20]) || (newChar > numbers[21])))) {
      return;
    }
    // Input beyond maxLength is dropped without any signal to the caller.
    if (this.content.length() < this.maxLength)
    {
      String news = this.content.substring(numbers[2], this.cursorPos) + (char)newChar;
      if (this.cursorPos < this.content.length()) {
        news = news + this.content.substring(this.cursorPos, this.content.length());
      }
      this.content = news;
      this.cursorPos += numbers[4];
      updateMask();
      updateScroll();
    }
  }
  
  public static void initTables()
  {
    delayIndex = numbers[0];
    // Multi-tap timeouts, in update ticks; delayIndex picks one.
    int[] delays = new int[numbers[1]];
    delays[numbers[2]] = numbers[3];
    delays[numbers[4]] = numbers[5];
    delays[numbers[0]] = numbers[6];
    delays[numbers[7]] = numbers[8];
    delays[numbers[9]] = numbers[10];
    delays[numbers[11]] = numbers[9];
    delays[numbers[10]] = numbers[0];
    keyDelays = delays;
    
    caretHeight = numbers[2];
    String[] letters = new String[numbers[12]];
    // The first character set starts with a space, so the first press of that key types a space.
    letters[numbers[2]] = " 0";
    letters[numbers[4]] = sLetterSet1;
    letters[numbers[0]] = sLetterSet2;
    letters[numbers[7]] = sLetterSet3;
    letters[numbers[9]] = sLetterSet4;
    letters[numbers[11]] = sSharedSet5;
    letters[numbers[10]] = sLetterSet6;
    letters[numbers[1]] = sSharedSet7;
    letters[numbers[13]] = sLetterSet8;
    letters[numbers[8]] = sLetterSet9;
    letters[numbers[14]] = "*";
    letters[numbers[6]] = "#";
    letterTable = letters;
    String[] altLetters = new String[numbers[12]];
    altLetters[numbers[2]] = "0";
    altLetters[numbers[4]] = "1";
    altLetters[numbers[0]] = sAltSet2;
    altLetters[numbers[7]] = sAltSet3;
    altLetters[numbers[9]] = sAltSet4;
    altLetters[numbers[11]] = sSharedSet5;
    altLetters[numbers[10]] = sAltSet6;
    altLetters[numbers[1]] = sSharedSet7;
    altLetters[numbers[13]] = sAltSet8;
    altLetters[numbers[8]] = sAltSet9;
    altLetters[numbers[14]] = "0";
    altLetters[numbers[6]] = "0";
    altLetterTable = altLetters;
    
    repeatKeyCode = numbers[6];
  }
  
  public final void setText(String txt)
  {
    if (txt != null)
    {
      this.lastKey = numbers[23];
      // Clearing the pending cycle first stops a later key repeat or timeout from rewriting the
      // new text; with keyTimeout at zero, updateMask reveals nothing.
      this.keyTimeout = numbers[2];
      this.cycleIndex = numbers[2];
      this.content = txt;
      this.shownText = txt;
      updateMask();
      // Puts the caret after the last character.
      this.cursorPos = txt.length();
      updateScroll();
    }
  }
  
  public final void deleteChar()
  {
    // Does nothing when the caret is at the start or the field is empty.
    if ((this.cursorPos > 0) && (this.content.length() > 0))
    {
      this.content = (this.content.substring(numbers[2], this.cursorPos - numbers[4]) + this.content.substring(this.cursorPos, this.content.length()));
      this.cursorPos -= numbers[4];
      this.lastKey = numbers[23];
      updateScroll();
      updateMask();
    }
  }
  
  public final String getText()
  {
    return this.content;
  }
  
  /**
   * Adjusts scrollX so the caret stays inside the field, measuring the masked text when the field
   * is masked.
   */
  private void updateScroll()
  {
    if (this.inputMode == numbers[0]) {
      this.shownText = this.maskedText;
    } else {
      this.shownText = this.content;
    }
    // After a deletion, scrolled text whose end leaves a gap is pulled right so its end lines up
    // near the right edge.
    if ((this.scrollX < 0) && 
      (BitmapFont.fontMono.getTextWidth(this.shownText) + this.scrollX < this.width - numbers[9] - numbers[25])) {
      this.scrollX = (this.width - numbers[14] - BitmapFont.fontMono.getTextWidth(this.shownText));
    }
    // Caret at or past the left edge: scroll so it sits numbers[26] pixels in from the left.
    if (this.scrollX + BitmapFont.fontMono.getTextWidth(this.shownText.substring(numbers[2], this.cursorPos)) <= 0)
    {
      this.scrollX = (-BitmapFont.fontMono.getTextWidth(this.shownText.substring(numbers[2], this.cursorPos)));
      this.scrollX += numbers[26];
    }
    else if (this.scrollX + BitmapFont.fontMono.getTextWidth(this.shownText.substring(numbers[2], this.cursorPos)) >= this.width - numbers[12])
    {
      this.scrollX = (this.width - numbers[14] - BitmapFont.fontMono.getTextWidth(this.shownText.substring(numbers[2], this.cursorPos)) - numbers[13]);
    }
    // Short text is never shifted right of its start.
    if (this.scrollX > 0) {
      this.scrollX = numbers[2];
    }
  }
  
  // Decodes an obfuscated string; the last two bytes hold a checksum of the result
  private static String decodeText(byte[] data)
  {
    // The last two bytes are the stored 16-bit check value, big-endian, so the payload is two
    // bytes shorter than the array.
    int len = data.length - 2;
    byte[] result = new byte[len];
    byte[] key = {};
    for (int i = 0; i < len; i++) {
      // Each byte is XORed with a value based on its position and a key byte, then has a second
      // key byte subtracted, all kept to eight bits.
      result[i] = ((byte)((data[i] & 0xFF ^ i * 13 & 0xFF ^ key[(i * 7 + 3 & 0xF)] & 0xFF) - (key[(i & 0xF)] & 0xFF) & 0xFF));
    }
    int checksum = 0;
    for (int i = 0; i < len; i++) {
      // A rolling hash times 31, kept to 16 bits; a mismatch with the stored value returns an
      // empty string.
      checksum = checksum * 31 + (result[i] & 0xFF) & 0xFFFF;
    }
    if (checksum != ((data[len] & 0xFF) << 8 | data[(len + 1)] & 0xFF)) {
      return "";
    }
    try
    {
      return new String(result, 0, len, "UTF-8");
    }
    catch (Exception e)
    {
      return "";
    }
  }
  
  private static void initStrings()
  {
    sLetterSet1 = decodeText(new byte[] {});
    sLetterSet2 = decodeText(new byte[] {});
    sLetterSet3 = decodeText(new byte[] {});
    sLetterSet4 = decodeText(new byte[] {});
    sSharedSet5 = decodeText(new byte[] {});
    sLetterSet6 = decodeText(new byte[] {});
    sSharedSet7 = decodeText(new byte[] { 59, 117, 0, 30, 59, 96, 117 });
    sLetterSet8 = decodeText(new byte[] {});
    sLetterSet9 = decodeText(new byte[] {});
    sAltSet2 = decodeText(new byte[] {});
    sAltSet3 = decodeText(new byte[] {});
    sAltSet4 = decodeText(new byte[] {});
    sAltSet6 = decodeText(new byte[] {});
    sAltSet8 = decodeText(new byte[] {});
    sAltSet9 = decodeText(new byte[] {});
    sCommandCode = decodeText(new byte[] {});
    sStoreKey = decodeText(new byte[] {});
    sNumberCodes = decodeText(new byte[] {});
  }
  
  // Every four chars of the decoded string form one int
  private static void initNumericTable()
  {
    String s = sNumberCodes;
    int count = s.length() / 4;
    numbers = new int[count];
    for (int j = 0; j < count; j++) {
      // The four chars are packed big-endian into one int; for example, chars 0, 0, 1, 2 give 1<<8
      // | 2 = 258. Trailing chars that do not fill a group of four are ignored.
      numbers[j] = (s.charAt(j * 4) << 24 | s.charAt(j * 4 + 1) << 16 | s.charAt(j * 4 + 2) << 8 | s.charAt(j * 4 + 3));
    }
  }
  
  public final void openEditor()
  {
    // The native editor takes initialText as its title and the field's maxLength as its size
    // limit.
    TextBox popup = new TextBox(this.initialText, "", this.maxLength, numbers[2]);
    popup.addCommand(new Command(StringTable2.okLabel, numbers[9], numbers[2]));
    popup.addCommand(new Command(sCommandCode, numbers[7], numbers[2]));
    // The listener gets both this field and the box, so it can act on the field when a command
    // fires.
    popup.setCommandListener(new TextInputListener(this, popup));
    try
    {
      // Constraints follow the input mode: masked mode, mode numbers[4] and all other modes each
      // get their own constraint value.
      if (this.inputMode == numbers[0]) {
        popup.setConstraints(numbers[15]);
      } else if (this.inputMode == numbers[4]) {
        popup.setConstraints(numbers[0]);
      } else {
        popup.setConstraints(numbers[2]);
      }
    }
    catch (Exception e)
    {
      // A failure here is only printed, and the editor still opens.
      e.printStackTrace();
    }
    // The current content is copied into the editor after its constraints are set.
    popup.setString(this.content);
    popup.setMaxSize(this.maxLength);
    Display.getDisplay(GameMidlet.instance).setCurrent(popup);
  }
  
  public final void setMaxLength(int len)
  {
    // Only later inserts are limited; existing content longer than the new limit is kept.
    this.maxLength = len;
  }
  
  /**
   * Draws like paint, but without changing the clip and with a slider that has no height, so the
   * caller's clip applies.
   */
  public final void paintContent(ScaledGraphics g)
  {
    boolean vis = this.focused;
    if (this.inputMode == numbers[0]) {
      this.shownText = this.maskedText;
    } else {
      this.shownText = this.content;
    }
    if (this.shownText.equals("")) {
      this.shownText = this.placeholder;
    }
    WidgetPainter.drawSlider(g, vis, this.left, this.top, this.width, 
      numbers[9] + this.scrollX + this.left, 
      this.top + (this.height - BitmapFont.fontMono.getHeight()) / numbers[0], this.shownText);
    
    g.setColor(numbers[2]);
    
    if ((this.focused) && (this.keyTimeout == 0) && ((this.cursorHold > 0) || (this.blinkTick / numbers[11] % numbers[0] == 0)))
    {
      g.setColor(numbers[38]);
      g.fillRect(numbers[11] + this.scrollX + this.left + BitmapFont.fontMono.getTextWidth(this.shownText.substring(numbers[2], this.cursorPos)) - numbers[4], this.top + (this.height - caretHeight) / numbers[0] + numbers[4], numbers[4], caretHeight);
    }
  }
}
