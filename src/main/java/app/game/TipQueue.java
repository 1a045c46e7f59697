/*
 * A static, shared message ticker: callers queue texts, and tick() runs a state machine that
 * slides the current message in, holds it for its duration, scrolls it out, pauses, then takes the
 * next pending message. paint() draws the current message clipped to a box near the bottom of the
 * screen. The state codes and all sizes come from the constants table, which the static block
 * fills before reset() reads it. isDuplicate() runs before every enqueue and can merge a new text
 * into the visible or last queued message instead of adding it.
 */
package app.game;

public final class TipQueue {
   private static int slideTarget;
   private static int state;
   private static SyncVector pending;
   private static int slidePos;
   private static MessageEntry current;
   private static int stateTicks;
   private static int opaqueSeed;
   private static String packedConstants;
   private static int textWidth;
   /**
    * Used as the box height for the fill and the clip, not as a y coordinate.
    */
   private static int baseY;
   private static int[] constants;

   static {
      initPacked();
      initConstants();
      reset();
   }

   private static void initPacked() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      packedConstants = decodeString(new byte[]{});
   }

   public static void enqueue(String text) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      if (!isDuplicate(text)) {
         // On a screen exactly constants[17] wide, the resting x is changed to constants[15].
         if (GameScreen2.screenWidth == constants[17]) {
            slideTarget = constants[15];
         }

         // Once the queue has more than constants[9] entries, one entry is removed before
         // appending. This bounds its size at constants[9] + 1.
         if (pending.size() > constants[9]) {
            pending.removeElementAt(constants[11]);
         }

         pending.addElement(new MessageEntry(text));
      }
   }

   /**
    * A true result makes the enqueue methods drop the text. It covers exact repeats of the current
    * or last queued text and texts shorter than constants[13]. It also covers texts whose chars
    * constants[11] to constants[13] match the current message (while state is below constants[14])
    * or the last queued one. In those prefix cases the shared part is skipped and the remaining
    * tail is appended after ", ".
    */
   private static boolean isDuplicate(String text) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      if (current != null && current.text != null && text.equals(current.text)) {
         return constants[15] != 0;
      } else if (pending.size() > 0 && text.equals(((MessageEntry)pending.lastElement()).text)) {
         return constants[15] != 0;
      } else if (text.length() < constants[13]) {
         return constants[11] != 0;
      } else if (current != null && current.text != null && state < constants[14] && current.text.length() >= constants[13] && text.substring(constants[11], constants[13]).equals(current.text.substring(constants[11], constants[13]))) {
         int index;
         // Scanning starts at constants[18] and stops at the first differing char or the first
         // char within constants[19]..constants[20], so the suffix begins there.
         for(index = constants[18]; index < text.length() && index < current.text.length() && (text.charAt(index) < constants[19] || text.charAt(index) > constants[20]) && text.charAt(index) == current.text.charAt(index); ++index) {
         }

         String suffix = text.substring(index, text.length());
         current.text = current.text + ", " + suffix;
         // The text grew, so the width used by the scroll-out test is refreshed. The hold phase
         // then restarts its count.
         textWidth = current.font.getTextWidth(current.text);
         state = constants[1];
         stateTicks = constants[11];
         return constants[15] != 0;
      } else if (pending.size() > 0) {
         String lastText = ((MessageEntry)pending.lastElement()).text;
         if (lastText.length() >= constants[13] && text.substring(constants[11], constants[13]).equals(lastText.substring(constants[11], constants[13]))) {
            int index;
            for(index = constants[18]; index < text.length() && index < lastText.length() && (text.charAt(index) < constants[19] || text.charAt(index) > constants[20]) && text.charAt(index) == lastText.charAt(index); ++index) {
            }

            String suffix = text.substring(index, text.length());
            ((MessageEntry)pending.lastElement()).text = (new StringBuffer(String.valueOf(lastText))).append(", ").append(suffix).toString();
            return constants[15] != 0;
         } else {
            return constants[11] != 0;
         }
      } else {
         return constants[11] != 0;
      }
   }

   public static void tick() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      if (state == 0) {
         // Each tick closes a fixed fraction of the gap: with a divisor of 4, a gap of 100 becomes
         // 75, then 57. Once the gap is under the divisor the integer step would be zero, so the
         // snap below ends the phase.
         slidePos += (slideTarget - slidePos) / constants[14];
         if (slidePos - slideTarget < constants[14]) {
            slidePos = slideTarget + constants[1];
            state = constants[1];
            stateTicks = constants[11];
         }
      } else if (state == constants[1]) {
         stateTicks += constants[15];
         // The hold lasts until the tick count exceeds the current message's own duration.
         if (stateTicks > current.duration) {
            state = constants[14];
            stateTicks = constants[11];
         }
      } else if (state == constants[14]) {
         // The step changes once the text's right end moves left of slideTarget + screenWidth -
         // constants[2]. The phase ends when the whole text has passed left of slideTarget.
         if (slidePos + textWidth < slideTarget + GameScreen2.screenWidth - constants[2]) {
            slidePos -= constants[16];
         } else {
            slidePos -= constants[1];
         }

         if (slidePos + textWidth < slideTarget) {
            state = constants[12];
            stateTicks = constants[11];
         }
      } else if (state == constants[12]) {
         stateTicks += constants[15];
         if (stateTicks > constants[9]) {
            state = constants[0];
            stateTicks = constants[11];
         }
      } else if (state == constants[0]) {
         if (pending.size() > 0) {
            MessageEntry next = (MessageEntry)pending.firstElement();
            pending.removeElementAt(constants[11]);
            // A dequeued repeat of the current text is discarded, and the load is retried on the
            // next tick.
            if (current != null && next.text.equals(current.text)) {
               return;
            }

            current = next;
            textWidth = next.font.getTextWidth(current.text);
            stateTicks = constants[11];
            state = constants[11];
            // A new message starts at the right screen edge and slides in from there.
            slidePos = GameScreen2.screenWidth;
         } else {
            // An empty queue clears current, and paint() then draws nothing.
            current = null;
         }
      }

   }

   public static boolean isIdle() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      // Idle means waiting in the load state with nothing queued.
      return state == constants[0] && pending.size() == 0;
   }

   public static void enqueueWith(String text, int duration, BitmapFont font) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      if (!isDuplicate(text)) {
         if (GameScreen2.screenWidth == constants[17]) {
            slideTarget = constants[15];
         }

         if (pending.size() > constants[9]) {
            pending.removeElementAt(constants[11]);
         }

         pending.addElement(new MessageEntry(text, font, duration));
      }
   }

   /**
    * Replaces the queue, dropping all pending texts. It does not clear current.
    */
   public static void reset() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      pending = new SyncVector();
      state = constants[0];
      slideTarget = constants[1];
      baseY = constants[2];
   }

   public static void paint(ScaledGraphics g) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      int boxX = slideTarget;
      int boxY = GameScreen2.screenHeight - constants[3];
      int boxWidth = GameScreen2.screenWidth;
      if (GameScreen2.useSimpleGraphics) {
         if (GameScreen2.screenWidth >= constants[4]) {
            boxX = constants[5];
            boxWidth = GameScreen2.screenWidth - constants[6];
         } else {
            boxX = constants[7];
            boxWidth = GameScreen2.screenWidth - constants[8] - constants[9];
         }

         boxY = GameScreen2.screenHeight - constants[10];
         // In simple-graphics mode each paint also moves the resting x to follow the box.
         slideTarget = boxX + constants[1];
      }

      // Nothing is drawn while the current dialog has a left-hand button.
      if (current != null && (GameScreen2.currentDialog == null || GameScreen2.currentDialog.leftPart == null)) {
         g.setClip(constants[11], constants[11], GameScreen2.screenWidth, GameScreen2.screenHeight);
         if (GameScreen2.useSimpleGraphics) {
            WidgetPainter.drawBevelBox(boxX, boxY - constants[12], boxWidth + constants[9], baseY + constants[13], g);
         } else {
            g.setColor(constants[11]);
            g.fillRect(boxX - constants[1], boxY, boxWidth + constants[1], baseY);
         }

         // The text is clipped to the box, so while it slides in or out it shows only inside the
         // box.
         g.setClip(boxX, boxY, boxWidth, baseY);
         current.font.drawText(g, current.text, slidePos, boxY + constants[14], constants[11]);
      }

   }

   /**
    * The same check-value decode as in the dialog classes.
    */
   private static String decodeString(byte[] data) {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int i;
      for(i = 0; i < length; ++i) {
         decoded[i] = (byte)((data[i] & 255 ^ i * 13 & 255 ^ key[(i * 7 + 3) & 15] & 255) - (key[i & 15] & 255) & 255);
      }

      i = 0;

      for(int j = 0; j < length; ++j) {
         i = i * 31 + (decoded[j] & 255) & '\uffff';
      }

      if (i != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   private static void initConstants() {
      if (opaqueSeed != opaqueSeed) {
         int seed = opaqueSeed;
      }

      String packed = packedConstants;
      int count = packed.length() / 4;
      constants = new int[count];

      // Four chars form one big-endian int. Any trailing chars short of a group of four are
      // dropped.
      for(int i = 0; i < count; ++i) {
         constants[i] = packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8 | packed.charAt(i * 4 + 3);
      }

   }
}
