/*
 * A single-line text field for a keypad device. handleKey turns key presses into characters by
 * multi-tap cycling through per-key character sets, with a case mode and a masked mode that shows
 * stars. tick runs every frame: it counts down the timeout that commits a multi-tap character,
 * drives the caret blink, and opens a separate text box screen when the pointer touches the field.
 * The text lives in buffer, with caretPos as the insertion index, and each edit calls updateMask
 * and updateScroll so the star copy and the scroll offset read by paint and paintContent stay
 * current. The static initializer must run its three steps in order: strings are decoded first,
 * the numeric table is unpacked from one of them, and the key tables are then built from both.
 */
package unnamed;

import javax.microedition.lcdui.Command;

import lib.Display;
import lib.TextBox;

public final class TextInputField implements EventHandler {
   public String title;
   public int top;
   public int left;
   public int width;
   public int height;
   /**
    * Advanced once per tick; the caret blinks on alternating stretches of this count.
    */
   private int blinkCounter;
   /**
    * Set only through setInputMode. The value in entry 0 means masked, entry 4 sends raw key codes
    * to insertChar, and entries 0 and 7 use digitCharSets.
    */
   private int inputMode;
   /**
    * Horizontal pixel offset added to the text position; updateScroll keeps it at or below zero.
    */
   private int scrollX;
   /**
    * The real text, which getText returns even when stars are shown.
    */
   private String buffer;
   /**
    * One star per buffer character, rebuilt by updateMask and drawn only in masked mode.
    */
   private String maskedText;
   /**
    * Scratch string recomputed before each draw and scroll; it holds the masked text, buffer or
    * hint.
    */
   private String displayText;
   private int maxSize;
   /**
    * Insertion index into buffer. The character before it is the one that multi-tap replaces and
    * deleteChar removes.
    */
   private int caretPos;
   /**
    * Key of the pending multi-tap character, or the sentinel in entry 23 when the next press must
    * start a new character.
    */
   private int lastKey;
   /**
    * Frames left until a multi-tap character is committed. While it is positive the caret is
    * hidden and masked mode shows the last character in clear.
    */
   private int keyTimeout;
   private int charIndex;
   /**
    * Frames the caret stays solid after it moves, set from entry 14.
    */
   private int cursorHoldTimer;
   /**
    * Table of multi-tap timeouts; delayIndex selects the one in use.
    */
   private static int[] delays;
   private static int delayIndex;
   /**
    * Shared by every field and stored under hintPreferenceKey. Once set, direct character keys and
    * the double-press substitution in handleKey are active.
    */
   public static boolean hintShown;
   /**
    * Zero gives lower case and entries 4 and 0 give upper case; any other value takes the last
    * character of the key's set. Entry 4 is one-shot and is reverted after the character it
    * applied to.
    */
   private int caseMode;
   public boolean focused;
   public boolean active;
   /**
    * Menu item built with this field as its event handler.
    */
   public MenuItem popup;
   private static String key1Chars;
   private static String key2Chars;
   private static String key3Chars;
   private static String key4Chars;
   private static String key5Chars;
   private static String key6Chars;
   private static String key7Chars;
   private static String key8Chars;
   private static String key9Chars;
   private static String altKey2Chars;
   private static String altKey3Chars;
   private static String altKey4Chars;
   private static String altKey6Chars;
   private static String altKey8Chars;
   private static String altKey9Chars;
   private static String editorCommandLabel;
   private static String hintPreferenceKey;
   private static String encodedConstants;
   private static int opaqueFlag;
   /**
    * Character sets indexed by key code minus entry 16; digitCharSets takes their place in the
    * modes from entries 0 and 7.
    */
   private static String[] charSets;
   private static String[] digitCharSets;
   /**
    * Key that cycles caseMode; its code is the same entry used as the index of the "#" set.
    */
   private static int shiftKey;
   /**
    * Caret height in pixels, shared by all fields.
    */
   private static int fontHeight;
   public String hint = "";
   public String text = "";
   /**
    * Numbers unpacked from encodedConstants, giving most key codes, limits and indexes in this
    * class; it must exist before initTables or any constructor runs.
    */
   private static int[] constantTable;

   static {
      // initConstants reads encodedConstants, which initEncodedStrings sets, and initTables reads
      // both the table and the decoded key strings, so this order cannot change.
      initEncodedStrings();
      initConstants();
      initTables();
   }

   public TextInputField() {
      this.buffer = this.maskedText = this.displayText = "";
      this.caretPos = constantTable[2];
      this.blinkCounter = constantTable[2];
      this.maxSize = constantTable[22];
      this.scrollX = constantTable[2];
      this.lastKey = constantTable[23];
      this.keyTimeout = constantTable[2];
      this.charIndex = constantTable[2];
      this.cursorHoldTimer = constantTable[14];
      this.inputMode = constantTable[2];
      this.caseMode = constantTable[2];
      this.title = "";
      this.buffer = "";
      // Written to the shared static, so the most recently constructed field sets the caret height
      // for all fields.
      fontHeight = BitmapFont.fontCompact.getHeight() + constantTable[4];
      this.popup = new MenuItem(StringTable5.popupLabel, this, constantTable[24], null);
      // Restores the stored hint flag. If the stored byte does not match, the shared flag keeps
      // its current value.
      if (StringTable5.decodeByte(hintPreferenceKey) == constantTable[4]) {
         hintShown = constantTable[4] != 0;
      }
   }

   /**
    * Per-frame update that must be called each frame for multi-tap commits, the caret blink and
    * touch handling to work.
    */
   public final void tick() {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      this.blinkCounter += constantTable[4];
      if (this.keyTimeout > 0) {
         this.keyTimeout -= constantTable[4];
         // The countdown has just expired, so the pending character is committed and the next
         // press starts a new character instead of cycling.
         if (this.keyTimeout == 0) {
            this.charIndex = constantTable[2];
            // A one-shot capital ends with its character. The exception is a timeout started by
            // shift itself, which sets keyTimeout without typing anything.
            if (this.caseMode == constantTable[4] && this.lastKey != shiftKey) {
               this.caseMode = constantTable[2];
            }

            this.lastKey = constantTable[23];
            // Re-masks so the character shown in clear turns into a star.
            this.updateMask();
         }
      }

      if (this.cursorHoldTimer > 0) {
         this.cursorHoldTimer -= constantTable[4];
      }

      if (GameScreen2.pointerTouched) {
         int menuOffset;
         // Fields on the main menu are drawn inside its scrolled menu, so the hit box is moved up
         // by the menu's scroll offset.
         if (GameScreen2.currentScene == MainMenuScreen.instance) {
            // The menu is created if it does not exist yet, before its scroll offset is read.
            if (MainMenuScreen.instance == null) {
               MainMenuScreen.instance = new MainMenuScreen();
            }

            menuOffset = MainMenuScreen.instance.menu.scrollY;
            if (GameScreen2.isPointerInRect(this.left, this.top - menuOffset, this.width, this.height)) {
               this.openEditor();
            } else {
               // A touch anywhere outside the field removes focus.
               this.focused = constantTable[2] != 0;
            }
         } else if (GameScreen2.isPointerInRect(this.left, this.top, this.width, this.height)) {
            this.openEditor();
         } else {
            this.focused = constantTable[2] != 0;
         }
      }

   }

   public final void setInputMode(int mode) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      this.inputMode = mode;
   }

   /**
    * Event id 1000 deletes the character before the caret; all other ids are ignored.
    */
   @Override
   public final void handleEvent(int eventId, Object data) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      switch(eventId) {
      case 1000:
         this.deleteChar();
      default:
      }
   }

   private void updateMask() {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      // Only the masked mode keeps maskedText current; in the other modes it is left as it was.
      if (this.inputMode == constantTable[0]) {
         this.maskedText = "";

         for(int i = constantTable[2]; i < this.buffer.length(); ++i) {
            this.maskedText += "*";
         }

         // briefly reveal the character just typed
         if (this.keyTimeout > 0 && this.caretPos > 0) {
            // Keeps the stars before the caret, puts the real character before the caret in place
            // of its star, and appends the stars from the caret onward.
            this.maskedText = this.maskedText.substring(constantTable[2], this.caretPos - constantTable[4]) + this.buffer.charAt(this.caretPos - constantTable[4]) + this.maskedText.substring(this.caretPos, this.maskedText.length());
         }
      }

   }

   /**
    * Returns the entry-4 flag when ch lies in one of three inclusive ranges from entries 16–21,
    * and the entry-2 flag otherwise; insertChar checks the same ranges.
    */
   public static boolean isTextChar(char ch) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      if (ch >= constantTable[16] && ch <= constantTable[17] || ch >= constantTable[18] && ch <= constantTable[19] || ch >= constantTable[20] && ch <= constantTable[21]) {
         return constantTable[4] != 0;
      }
      return constantTable[2] != 0;
   }

   /**
    * Applies one key press to the buffer. The delete keys and unhandled keys return the entry-4
    * flag, and the other branches that change text or the caret return early with the entry-2
    * flag.
    */
   public final boolean handleKey(int key) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      // The three key codes in entries 13, 27 and 28 skip all typing logic and go straight to the
      // deletion in the final else.
      if (key != constantTable[13] && key != constantTable[27] && key != constantTable[28]) {
         // The first press in the range from entry 18 to 21 turns on the shared hint flag and
         // stores it, so later sessions start with it on.
         if (key >= constantTable[18] && key <= constantTable[21] && !hintShown) {
            hintShown = constantTable[4] != 0;
            StringTable5.writeByte(hintPreferenceKey, constantTable[4]);
         }

         String[] keyChars;
         char ch;
         String newText;
         if (hintShown) {
            // A second quick press of this key, with the same lastKey and keyTimeout below the
            // active delay, replaces the character before the caret with the entry-30 character.
            // lastKey is then reset, so a third press starts over.
            if (key == constantTable[29]) {
               if (key == this.lastKey && this.keyTimeout < delays[delayIndex] && this.caretPos > 0) {
                  this.buffer = this.buffer.substring(constantTable[2], this.caretPos - constantTable[4]) + (char)constantTable[30] + this.buffer.substring(this.caretPos, this.buffer.length());
                  this.displayText = this.buffer;
                  this.updateMask();
                  this.updateScroll();
                  this.lastKey = constantTable[23];
                  return constantTable[2] != 0;
               }

               this.lastKey = constantTable[29];
            }

            // Codes at or above entry 31 are inserted as characters directly, without multi-tap.
            if (key >= constantTable[31]) {
               this.insertChar(key);
               return constantTable[2] != 0;
            }
         }

         // Shift wraps caseMode back to entry 2 after it passes entry 7.
         if (key == shiftKey) {
            this.caseMode += constantTable[4];
            if (this.caseMode > constantTable[7]) {
               this.caseMode = constantTable[2];
            }

            // Set to one step so the next tick counts it down to zero and clears the multi-tap
            // state; lastKey is set to shift so tick keeps the new case.
            this.keyTimeout = constantTable[4];
            this.lastKey = key;
            return constantTable[2] != 0;
         }

         // Two key codes are remapped before the range check; the second lands on entry 35, the
         // top of the multi-tap range.
         if (key == constantTable[32]) {
            key = constantTable[33];
         }

         if (key == constantTable[34]) {
            key = constantTable[35];
         }

         if (key >= constantTable[16] && key <= constantTable[35]) {
            // The modes in entries 0 and 7 use digitCharSets; mode 0 uses charSets.
            if (this.inputMode == 0 || this.inputMode == constantTable[0] || this.inputMode == constantTable[7]) {
               if (this.inputMode != constantTable[0] && this.inputMode != constantTable[7]) {
                  keyChars = charSets;
               } else {
                  keyChars = digitCharSets;
               }

               if (key == this.lastKey) {
                  // same key pressed again: cycle the character before the caret
                  this.charIndex = (this.charIndex + constantTable[4]) % keyChars[key - constantTable[16]].length();
                  ch = keyChars[key - constantTable[16]].charAt(this.charIndex);
                  if (this.caseMode == 0) {
                     ch = Character.toLowerCase(ch);
                  } else if (this.caseMode == constantTable[4]) {
                     ch = Character.toUpperCase(ch);
                  } else if (this.caseMode == constantTable[0]) {
                     ch = Character.toUpperCase(ch);
                  } else {
                     // Any other case mode takes the set's last character and ignores charIndex.
                     ch = keyChars[key - constantTable[16]].charAt(keyChars[key - constantTable[16]].length() - constantTable[4]);
                  }

                  // The character is replaced, not inserted, so caretPos does not move and maxSize
                  // is not checked.
                  newText = this.buffer.substring(constantTable[2], this.caretPos - constantTable[4]) + ch;
                  if (this.caretPos < this.buffer.length()) {
                     newText = newText + this.buffer.substring(this.caretPos, this.buffer.length());
                  }

                  this.buffer = newText;
                  // Each press restarts the commit countdown from the active delay.
                  this.keyTimeout = delays[delayIndex];
                  this.updateMask();
               } else if (this.buffer.length() < this.maxSize) {
                  // A one-shot capital that has already been used by a typed character is cleared
                  // before the new one.
                  if (this.caseMode == constantTable[4] && this.lastKey != constantTable[23]) {
                     this.caseMode = constantTable[2];
                  }

                  this.charIndex = constantTable[2];
                  ch = keyChars[key - constantTable[16]].charAt(this.charIndex);
                  if (this.caseMode == 0) {
                     ch = Character.toLowerCase(ch);
                  } else if (this.caseMode == constantTable[4]) {
                     ch = Character.toUpperCase(ch);
                  } else if (this.caseMode == constantTable[0]) {
                     ch = Character.toUpperCase(ch);
                  } else {
                     ch = keyChars[key - constantTable[16]].charAt(keyChars[key - constantTable[16]].length() - constantTable[4]);
                  }

                  newText = this.buffer.substring(constantTable[2], this.caretPos) + ch;
                  if (this.caretPos < this.buffer.length()) {
                     newText = newText + this.buffer.substring(this.caretPos, this.buffer.length());
                  }

                  this.buffer = newText;
                  this.keyTimeout = delays[delayIndex];
                  // The caret moves past the new character, so a repeat press replaces that
                  // character.
                  this.caretPos += constantTable[4];
                  this.updateMask();
                  this.updateScroll();
                  this.lastKey = key;
               }
            } else if (this.inputMode == constantTable[4]) {
               // Raw mode inserts the key code itself as the character.
               this.insertChar(key);
               // The next tick counts this down to zero and resets lastKey and charIndex.
               this.keyTimeout = constantTable[4];
            }
         } else {
            // Any key outside the typing range ends the pending multi-tap character.
            this.charIndex = constantTable[2];
            this.lastKey = constantTable[23];
            // Entry 5 moves the caret left and entry 36 moves it right. Each move holds the caret
            // solid for the entry-14 frames; at either end nothing moves and the entry-4 flag is
            // returned.
            if (key == constantTable[5]) {
               if (this.caretPos > 0) {
                  this.caretPos -= constantTable[4];
                  this.updateScroll();
                  this.cursorHoldTimer = constantTable[14];
                  return constantTable[2] != 0;
               }
            } else if (key == constantTable[36]) {
               if (this.caretPos < this.buffer.length()) {
                  this.caretPos += constantTable[4];
                  this.updateScroll();
                  this.cursorHoldTimer = constantTable[14];
                  return constantTable[2] != 0;
               }
            } else {
               // Entry 37 deletes the character before the caret.
               if (key == constantTable[37]) {
                  this.deleteChar();
                  return constantTable[2] != 0;
               }

               // Other keys are only recorded, so a following typing key is seen as different from
               // the previous key.
               this.lastKey = key;
            }
         }

         return constantTable[4] != 0;
      } else {
         this.deleteChar();
         return constantTable[4] != 0;
      }
   }

   /**
    * Draws the framed field and its text, then the caret on top.
    */
   public final void paint(ScaledGraphics g) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      // The clip is reset to the whole screen so the frame is not cut off by an earlier clip.
      g.setClip(constantTable[2], constantTable[2], GameScreen2.screenWidth, GameScreen2.screenHeight);
      boolean isFocused = this.focused;
      if (this.inputMode == constantTable[0]) {
         this.displayText = this.maskedText;
      } else {
         this.displayText = this.buffer;
      }

      // An empty field shows the hint text instead.
      if (this.displayText.equals("")) {
         this.displayText = this.hint;
      }

      // The text starts at entry 9 plus scrollX from the left edge and is centred vertically by
      // halving the free height.
      StringTable3.drawTitledBox(g, isFocused, this.left, this.top, this.width, this.height, constantTable[9] + this.scrollX + this.left, this.top + (this.height - BitmapFont.fontCompact.getHeight()) / constantTable[0], this.displayText);
      // Clips to the inner area so scrolled text and the caret cannot draw over the frame.
      g.setClip(this.left + constantTable[7], this.top + constantTable[4], this.width - constantTable[9], this.height - constantTable[9]);
      g.setColor(constantTable[2]);
      // The caret is shown only when focused and with no character pending. The hold timer keeps
      // it on; otherwise it is on when blinkCounter divided by entry 11 is even under entry 0.
      if (this.focused && this.keyTimeout == 0 && (this.cursorHoldTimer > 0 || this.blinkCounter / constantTable[11] % constantTable[0] == 0)) {
         g.setColor(constantTable[38]);
         // The caret x is the text origin plus the measured width of the text before caretPos.
         g.fillRect(constantTable[11] + this.scrollX + this.left + BitmapFont.fontCompact.measureWidth(this.displayText.substring(constantTable[2], this.caretPos)) - constantTable[4], this.top + (this.height - fontHeight) / constantTable[0] + constantTable[4], constantTable[4], fontHeight);
      }

   }

   private void insertChar(int keyCode) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      // In the modes from entries 0 and 7 only codes in the three isTextChar ranges are accepted;
      // other modes accept any code. Every mode also requires room below maxSize, and a rejected
      // key is dropped without any sign.
      if ((this.inputMode != constantTable[0] && this.inputMode != constantTable[7] || keyCode >= constantTable[16] && keyCode <= constantTable[17] || keyCode >= constantTable[18] && keyCode <= constantTable[19] || keyCode >= constantTable[20] && keyCode <= constantTable[21]) && this.buffer.length() < this.maxSize) {
         String newText = this.buffer.substring(constantTable[2], this.caretPos) + (char)keyCode;
         if (this.caretPos < this.buffer.length()) {
            newText = newText + this.buffer.substring(this.caretPos, this.buffer.length());
         }

         this.buffer = newText;
         this.caretPos += constantTable[4];
         this.updateMask();
         this.updateScroll();
      }

   }

   public static void initTables() {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      // Selects which entry of delays is the multi-tap timeout.
      delayIndex = constantTable[0];
      int[] delayTable = new int[constantTable[1]];
      delayTable[constantTable[2]] = constantTable[3];
      delayTable[constantTable[4]] = constantTable[5];
      delayTable[constantTable[0]] = constantTable[6];
      delayTable[constantTable[7]] = constantTable[8];
      delayTable[constantTable[9]] = constantTable[10];
      delayTable[constantTable[11]] = constantTable[9];
      delayTable[constantTable[10]] = constantTable[0];
      delays = delayTable;
      // Cleared here until the first constructor measures the font.
      fontHeight = constantTable[2];
      // Slots are placed by table entries. Slot 0 of the sets holds space and the digit zero, and
      // the last two slots hold "*" and "#".
      String[] sets = new String[constantTable[12]];
      sets[constantTable[2]] = " 0";
      sets[constantTable[4]] = key1Chars;
      sets[constantTable[0]] = key2Chars;
      sets[constantTable[7]] = key3Chars;
      sets[constantTable[9]] = key4Chars;
      sets[constantTable[11]] = key5Chars;
      sets[constantTable[10]] = key6Chars;
      sets[constantTable[1]] = key7Chars;
      sets[constantTable[13]] = key8Chars;
      sets[constantTable[8]] = key9Chars;
      sets[constantTable[14]] = "*";
      sets[constantTable[6]] = "#";
      charSets = sets;
      // Digit-oriented sets. The 5 and 7 slots reuse the main strings, and the "*" and "#" slots
      // produce "0".
      String[] altSets = new String[constantTable[12]];
      altSets[constantTable[2]] = "0";
      altSets[constantTable[4]] = "1";
      altSets[constantTable[0]] = altKey2Chars;
      altSets[constantTable[7]] = altKey3Chars;
      altSets[constantTable[9]] = altKey4Chars;
      altSets[constantTable[11]] = key5Chars;
      altSets[constantTable[10]] = altKey6Chars;
      altSets[constantTable[1]] = key7Chars;
      altSets[constantTable[13]] = altKey8Chars;
      altSets[constantTable[8]] = altKey9Chars;
      altSets[constantTable[14]] = "0";
      altSets[constantTable[6]] = "0";
      digitCharSets = altSets;
      shiftKey = constantTable[6];
   }

   /**
    * Replaces the whole text and puts the caret at its end; a null value is ignored.
    */
   public final void setText(String value) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      // Clearing keyTimeout first means updateMask reveals nothing, so it does not matter that
      // caretPos is still the old value.
      if (value != null) {
         this.lastKey = constantTable[23];
         this.keyTimeout = constantTable[2];
         this.charIndex = constantTable[2];
         this.buffer = value;
         this.displayText = value;
         this.updateMask();
         this.caretPos = value.length();
         this.updateScroll();
      }

   }

   /**
    * Removes the character before the caret; it does nothing at position 0 or on an empty buffer.
    */
   public final void deleteChar() {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      if (this.caretPos > 0 && this.buffer.length() > 0) {
         this.buffer = this.buffer.substring(constantTable[2], this.caretPos - constantTable[4]) + this.buffer.substring(this.caretPos, this.buffer.length());
         this.caretPos -= constantTable[4];
         // Clears the pending multi-tap key so the next press adds a new character instead of
         // cycling one that is gone.
         this.lastKey = constantTable[23];
         this.updateScroll();
         this.updateMask();
      }

   }

   /**
    * Returns the raw text, not the stars.
    */
   public final String getText() {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      return this.buffer;
   }

   // keeps the caret inside the visible part of the field
   private void updateScroll() {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      // Scrolling measures the same text that paint shows, so stars are measured in masked mode.
      if (this.inputMode == constantTable[0]) {
         this.displayText = this.maskedText;
      } else {
         this.displayText = this.buffer;
      }

      // When the text has been scrolled left but is now narrower than the visible area, its right
      // end is aligned to the field again.
      if (this.scrollX < 0 && this.scrollX + BitmapFont.fontCompact.measureWidth(this.displayText) < this.width - constantTable[9] - constantTable[25]) {
         this.scrollX = this.width - constantTable[14] - BitmapFont.fontCompact.measureWidth(this.displayText);
      }

      // If the caret is at or left of the visible start, it is scrolled into view with an entry-26
      // margin. For example, a 40-pixel prefix with scrollX at -50 gives -10, so scrollX becomes
      // -40 plus that margin.
      if (this.scrollX + BitmapFont.fontCompact.measureWidth(this.displayText.substring(constantTable[2], this.caretPos)) <= 0) {
         this.scrollX = -BitmapFont.fontCompact.measureWidth(this.displayText.substring(constantTable[2], this.caretPos));
         this.scrollX += constantTable[26];
      } else if (this.scrollX + BitmapFont.fontCompact.measureWidth(this.displayText.substring(constantTable[2], this.caretPos)) >= this.width - constantTable[12]) {
         this.scrollX = this.width - constantTable[14] - BitmapFont.fontCompact.measureWidth(this.displayText.substring(constantTable[2], this.caretPos)) - constantTable[13];
      }

      // Clamped so the text never starts to the right of its home position.
      if (this.scrollX > 0) {
         this.scrollX = constantTable[2];
      }

   }

   // decodes an obfuscated string; the last two bytes hold a checksum, "" on mismatch
   private static String decodeString(byte[] data) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      // The last two bytes are a big-endian check value. Each payload byte is XOR-ed with its
      // index times 13 and a key byte, then has another key byte subtracted.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int i;
      for(i = 0; i < length; ++i) {
         decoded[i] = (byte)((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
      }

      int hash = 0;

      // A 16-bit rolling hash of the decoded bytes. For decoded bytes 1 and 2 the hash goes 1,
      // then 1*31+2=33, so it matches trailing bytes 0 and 33.
      for(int j = 0; j < length; ++j) {
         hash = hash * 31 + (decoded[j] & 255) & '\uffff';
      }

      if (hash != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   /**
    * Same drawing as paint but through drawTitledBoxAlt, which is given no height, and without
    * changing the clip.
    */
   public final void paintContent(ScaledGraphics g) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      boolean isFocused = this.focused;
      if (this.inputMode == constantTable[0]) {
         this.displayText = this.maskedText;
      } else {
         this.displayText = this.buffer;
      }

      if (this.displayText.equals("")) {
         this.displayText = this.hint;
      }

      StringTable3.drawTitledBoxAlt(g, isFocused, this.left, this.top, this.width, constantTable[9] + this.scrollX + this.left, this.top + (this.height - BitmapFont.fontCompact.getHeight()) / constantTable[0], this.displayText);
      g.setColor(constantTable[2]);
      if (this.focused && this.keyTimeout == 0 && (this.cursorHoldTimer > 0 || this.blinkCounter / constantTable[11] % constantTable[0] == 0)) {
         g.setColor(constantTable[38]);
         g.fillRect(constantTable[11] + this.scrollX + this.left + BitmapFont.fontCompact.measureWidth(this.displayText.substring(constantTable[2], this.caretPos)) - constantTable[4], this.top + (this.height - fontHeight) / constantTable[0] + constantTable[4], constantTable[4], fontHeight);
      }

   }

   /**
    * Opens a separate text box with the current text, two commands and a TextBoxCommandHandler
    * that is given this field and the box.
    */
   public final void openEditor() {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      TextBox box = new TextBox(this.title, "", this.maxSize, constantTable[2]);
      box.addCommand(new Command(StringTable5.commandLabel, constantTable[9], constantTable[2]));
      box.addCommand(new Command(editorCommandLabel, constantTable[7], constantTable[2]));
      box.setCommandListener(new TextBoxCommandHandler(this, box));

      // The constraint depends on the mode. If setting it throws, the exception is printed and the
      // editor opens anyway.
      try {
         if (this.inputMode == constantTable[0]) {
            box.setConstraints(constantTable[15]);
         } else if (this.inputMode == constantTable[4]) {
            box.setConstraints(constantTable[0]);
         } else {
            box.setConstraints(constantTable[2]);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The current text is loaded after the constraints have been set.
      box.setString(this.buffer);
      box.setMaxSize(this.maxSize);
      Display.getDisplay(GameMidlet.instance).setCurrent(box);
   }

   /**
    * Limits only later insertions; text that is already longer is not shortened.
    */
   public final void setMaxSize(int size) {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      this.maxSize = size;
   }

   /**
    * Decodes every key string, label and the packed constant string; initConstants needs
    * encodedConstants, so this step runs first.
    */
   private static void initEncodedStrings() {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      key1Chars = decodeString(new byte[]{});
      key2Chars = decodeString(new byte[]{});
      key3Chars = decodeString(new byte[]{});
      key4Chars = decodeString(new byte[]{});
      key5Chars = decodeString(new byte[]{});
      key6Chars = decodeString(new byte[]{});
      byte[] key7Bytes;
      (key7Bytes = new byte[7])[0] = 59;
      key7Bytes[1] = 117;
      key7Bytes[3] = 30;
      key7Bytes[4] = 59;
      key7Bytes[5] = 96;
      key7Bytes[6] = 117;
      key7Chars = decodeString(key7Bytes);
      key8Chars = decodeString(new byte[]{});
      key9Chars = decodeString(new byte[]{});
      altKey2Chars = decodeString(new byte[]{});
      altKey3Chars = decodeString(new byte[]{});
      altKey4Chars = decodeString(new byte[]{});
      altKey6Chars = decodeString(new byte[]{});
      altKey8Chars = decodeString(new byte[]{});
      altKey9Chars = decodeString(new byte[]{});
      editorCommandLabel = decodeString(new byte[]{});
      hintPreferenceKey = decodeString(new byte[]{});
      encodedConstants = decodeString(new byte[]{});
   }

   // unpacks four chars of the encoded string into each table entry
   private static void initConstants() {
      if (opaqueFlag != opaqueFlag) {
         int flag = opaqueFlag;
      }

      // Characters after the last full group of four are ignored. For example, codes 0, 0, 1, 2
      // become 1<<8|2 = 258.
      String packed = encodedConstants;
      int count = packed.length() / 4;
      constantTable = new int[count];

      for(int i = 0; i < count; ++i) {
         int offset = i * 4;
         constantTable[i] = packed.charAt(offset) << 24 | packed.charAt(offset + 1) << 16 | packed.charAt(offset + 2) << 8 | packed.charAt(offset + 3);
      }

   }
}
