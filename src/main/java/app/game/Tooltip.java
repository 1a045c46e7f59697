/*
 * An on-screen actor that draws a rounded box of wrapped text and a sprite above a Unit2 anchor.
 * create builds one, sets anchor.tooltip to it and adds it to Actor.active. update then follows
 * the anchor, counts down timeout and fadeIn, and drops the actor from the actor lists once the
 * anchor points to another tooltip or to none, or the timeout reaches 0. show splits text into
 * pages. A multi-page tooltip is kept in the static current with a Button whose command makes
 * handleCommand create one tooltip per following page. The static initializer must decode
 * encodedText and unpack numbers before any instance exists, because lineHeight's initializer
 * reads the table.
 */
package app.game;

public final class Tooltip extends Actor implements EventHandler {

   private int topOffset;
   private Unit2 anchor;
   private static String encodedText;
   /**
    * Counted down each update while positive; the tooltip is removed when it equals 0.
    */
   private int timeout;
   public static Tooltip current;
   private String[] lines;
   private int anchorX;
   private String[] pages;
   private static int guard;
   public Button timer;
   private int anchorY;
   private int pageIndex;
   private static int[] numbers;
   /**
    * Serves as the box width in draw and, minus an offset, as the wrap width in create.
    */
   private int lineHeight = Tooltip.numbers[0];
   /**
    * Added to every vertical position and reduced each update, so the box slides while the value
    * is above the step entry.
    */
   private int fadeIn;

   /**
    * A single-page result is shown without being stored in current. Otherwise the first page
    * becomes current and gets the page array and a Button that sends command numbers[4] back to
    * it.
    */
   public static void show(String text, Unit2 anchor) {
      if (guard != guard) {
         int unused = guard;
      }

      String[] parts;
      if ((parts = FixedMath.splitString(text, "\n", numbers[1])).length == numbers[2]) {
         create(parts[numbers[1]], numbers[3], anchor);
      } else {
         (current = create(parts[numbers[1]], numbers[3], anchor)).pageIndex = numbers[1];
         current.pages = parts;
         current.timer = new Button(StringTable2.timerLabel, current, numbers[4], null);
      }
   }

   @Override
   public final void draw(ScaledGraphics sg) {
      if (guard != guard) {
         int unused = guard;
      }

      // All vertical positions share the base y - topOffset - numbers[11] + fadeIn. The box grows
      // upward with the line count.
      int x = this.anchorX;
      int y = this.anchorY;
      sg.setColor(numbers[9]);
      sg.fillRoundRect(x - this.lineHeight / numbers[10] - numbers[2], y - this.topOffset - numbers[11] + this.fadeIn - this.lines.length * numbers[12] - numbers[5], this.lineHeight + numbers[10], (this.lines.length + numbers[2]) * numbers[12] + numbers[2], numbers[12], numbers[12]);
      sg.setColor(numbers[1]);
      sg.drawRoundRect(x - this.lineHeight / numbers[10] - numbers[2], y - this.topOffset - numbers[11] + this.fadeIn - this.lines.length * numbers[12] - numbers[5], this.lineHeight + numbers[2], (this.lines.length + numbers[2]) * numbers[12], numbers[12], numbers[12]);
      SpriteManager.drawSprite(sg, numbers[13], x - numbers[14], y - this.topOffset - numbers[11] + this.fadeIn + numbers[10], numbers[1], numbers[15]);

      for(int i = numbers[1]; i < this.lines.length; ++i) {
         BitmapFont.fontMedium.drawText(sg, this.lines[i], x, y - this.topOffset - numbers[11] + this.fadeIn + i * numbers[12] - this.lines.length * numbers[12] - numbers[16], numbers[10]);
      }

   }

   @Override
   public final void update() {
      if (guard != guard) {
         int unused = guard;
      }

      // Tracks a moving anchor; topOffset lifts the box above the anchor's bottom bound.
      if (this.anchor != null) {
         this.anchorX = this.anchor.posX;
         this.anchorY = this.anchor.posY;
         this.topOffset = this.anchor.bottomBound + numbers[5];
      }

      if (this.timeout > 0) {
         this.timeout -= numbers[2];
      }

      if (this.fadeIn > numbers[2]) {
         this.fadeIn -= numbers[2];
      }

      // Any newer tooltip on the same anchor, a cleared anchor.tooltip or an expired timeout ends
      // this one. Only the actor lists change; anchor.tooltip is left as it is.
      if (this.anchor != null && this.anchor.tooltip != null && this.anchor.tooltip != this || this.anchor != null && this.anchor.tooltip == null || this.timeout == 0) {
         Actor.queued.removeElement(this);
         Actor.active.removeElement(this);
      }

   }

   /**
    * Dereferences anchor, so it must be non-null here, even though update tolerates a null anchor.
    */
   public static Tooltip create(String text, int timeout, Unit2 anchor) {
      if (guard != guard) {
         int unused = guard;
      }

      Tooltip tip = new Tooltip();
      if (text.length() < numbers[5]) {
         tip.lineHeight = numbers[6];
      }

      // Checked after the short-text case, so on this screen width it overrides that width.
      if (GameScreen2.screenWidth == numbers[7]) {
         tip.lineHeight = numbers[7];
      }

      tip.lines = BitmapFont.fontLarge.wrapTextLines(text, tip.lineHeight - numbers[5]);
      tip.timeout = timeout;
      tip.anchor = anchor;
      tip.anchorX = anchor.posX;
      tip.anchorY = anchor.posY;
      // Claiming the anchor makes any earlier tooltip on it remove itself on its next update.
      anchor.tooltip = tip;
      tip.fadeIn = numbers[8];
      Actor.active.addElement(tip);
      return tip;
   }

   @Override
   public final void handleCommand(int type, Object arg) {
      if (guard != guard) {
         int unused = guard;
      }

      if (type == numbers[4]) {
         int newIndex = current.pageIndex;
         ++newIndex;
         if (newIndex >= current.pages.length) {
            current.anchor.tooltip = null;
            current = null;
         } else {
            Tooltip newTip;
            (newTip = create(current.pages[newIndex], current.timeout, current.anchor)).pageIndex = newIndex;
            newTip.pages = current.pages;
            newTip.timer = current.timer;
            current = newTip;
         }
      }

   }

   // Decodes an obfuscated string and verifies its trailing 16-bit checksum.
   private static String decode(byte[] data) {
      if (guard != guard) {
         int unused = guard;
      }

      int len = data.length - 2;
      byte[] out = new byte[len];
      byte[] key = new byte[]{};

      int check;
      for(check = 0; check < len; ++check) {
         out[check] = (byte)((data[check] & 255 ^ check * 13 & 255 ^ key[check * 7 + 3 & 15] & 255) - (key[check & 15] & 255) & 255);
      }

      check = 0;

      int expected;
      for(expected = 0; expected < len; ++expected) {
         check = (check * 31 + (out[expected] & 255)) & '\uffff';
      }

      // The two trailing bytes are the expected hash; a mismatch gives "".
      if (check != ((data[len] & 255) << 8 | data[len + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(out, 0, len, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   // Unpacks the number table, four characters per int.
   private static void initNumbers() {
      if (guard != guard) {
         int unused = guard;
      }

      String ns = Tooltip.encodedText;
      // A trailing remainder of fewer than four characters is ignored.
      int cnt = ns.length() / 4;
      Tooltip.numbers = new int[cnt];

      for(int i = 0; i < cnt; ++i) {
         Tooltip.numbers[i] = ns.charAt(i * 4) << 24 | ns.charAt(i * 4 + 1) << 16 | ns.charAt(i * 4 + 2) << 8 | ns.charAt(i * 4 + 3);
      }

   }

   /**
    * Fills a 76-byte array for decode, where the last two bytes are the checksum. That leaves at
    * most 74 characters and thus at most 18 table entries. Element 48 keeps Java's default 0.
    */
   private static void initEncodedText() {
      if (guard != guard) {
         int unused = guard;
      }

      byte[] enc = new byte[76];
      enc[0] = 126;
      enc[1] = 33;
      enc[2] = -124;
      enc[3] = -123;
      enc[4] = 91;
      enc[5] = -56;
      enc[6] = 70;
      enc[7] = 78;
      enc[8] = -115;
      enc[9] = 116;
      enc[10] = 49;
      enc[11] = 85;
      enc[12] = -3;
      enc[13] = 29;
      enc[14] = -122;
      enc[15] = -91;
      enc[16] = 70;
      enc[17] = -15;
      enc[18] = 116;
      enc[19] = -98;
      enc[20] = 43;
      enc[21] = -104;
      enc[22] = 22;
      enc[23] = 62;
      enc[24] = -21;
      enc[25] = 68;
      enc[26] = -31;
      enc[27] = -126;
      enc[28] = -51;
      enc[29] = -51;
      enc[30] = -77;
      enc[31] = -120;
      enc[32] = 16;
      enc[33] = 1;
      enc[34] = 36;
      enc[35] = -127;
      enc[36] = -69;
      enc[37] = 99;
      enc[38] = -26;
      enc[39] = 35;
      enc[40] = 46;
      enc[41] = 43;
      enc[42] = 80;
      enc[43] = -73;
      enc[44] = 26;
      enc[45] = -3;
      enc[46] = 99;
      enc[47] = 120;
      enc[49] = 81;
      enc[50] = 20;
      enc[51] = -47;
      enc[52] = -60;
      enc[53] = 56;
      enc[54] = -74;
      enc[55] = -34;
      enc[56] = 9;
      enc[57] = -28;
      enc[58] = 65;
      enc[59] = 39;
      enc[60] = 47;
      enc[61] = -34;
      enc[62] = 19;
      enc[63] = 40;
      enc[64] = 62;
      enc[65] = 100;
      enc[66] = -60;
      enc[67] = 33;
      enc[68] = 27;
      enc[69] = 25;
      enc[70] = -122;
      enc[71] = -114;
      enc[72] = 77;
      enc[73] = -56;
      enc[74] = -57;
      enc[75] = -84;
      Tooltip.encodedText = decode(enc);
   }

   static {
      // initNumbers reads encodedText, so this order is required.
      initEncodedText();
      initNumbers();
   }
}
