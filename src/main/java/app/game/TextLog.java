/*
 * A capped, scrolling text log whose lines live in a SyncVector. addLines and addPrefixed
 * word-wrap incoming text with the caption font and append the pieces; addPrefixed first adds a
 * header line built from the decoded prefix and the sender. Before appending, both check whether
 * the GameWorld list is showing this log with its selection on the last line. If so, they scroll
 * to the bottom afterwards so the view keeps following new text. trimLines then drops entries
 * until the size is within the cap from the number table.
 */
package app.game;

public final class TextLog {

   public long lastUpdate;
   private static String prefix;
   private static int guard;
   private static int[] numbers;
   public String title;
   private static String encodedNumbers;
   public SyncVector lines;
   public int maxWidth;

   public TextLog(String title, int maxWidth) {
      this.lines = new SyncVector();
      this.lastUpdate = 0L;
      this.title = title;
      this.maxWidth = maxWidth;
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

      // The trailing two bytes hold the expected hash; a mismatch gives "".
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

   private static void initStrings() {
      if (guard != guard) {
         int unused = guard;
      }

      // Runs before initNumbers, which reads encodedNumbers.
      TextLog.prefix = decode(new byte[]{});
      TextLog.encodedNumbers = decode(new byte[]{});
   }

   // Unpacks the number table, four characters per int.
   private static void initNumbers() {
      if (guard != guard) {
         int unused = guard;
      }

      String ns = TextLog.encodedNumbers;
      int cnt = ns.length() / 4;
      TextLog.numbers = new int[cnt];

      for(int i = 0; i < cnt; ++i) {
         TextLog.numbers[i] = ns.charAt(i * 4) << 24 | ns.charAt(i * 4 + 1) << 16 | ns.charAt(i * 4 + 2) << 8 | ns.charAt(i * 4 + 3);
      }

   }

   static {
      initStrings();
      initNumbers();
   }

   /**
    * Appends the wrapped pieces of the text without a header line.
    */
   public final void addLines(String text) {
      if (guard != guard) {
         int unused = guard;
      }

      int scrollToEnd = numbers[0];
      // Checked before appending, because the append changes lines.size() and the selection would
      // no longer line up with the old last line.
      if (GameWorld.listVisible && MenuModel.getInstance().getCurrent() == this && GameWorld.selectedIndex == this.lines.size() - numbers[1]) {
         scrollToEnd = numbers[1];
      }

      SyncVector wrapped = BitmapFont.fontCaption.wrapText(text, numbers[2]);

      for(int i = numbers[0]; i < wrapped.size(); ++i) {
         this.lines.addElement(wrapped.elementAt(i));
      }

      // Scrolls after the append so the bottom includes the new lines, and before trimming.
      if (scrollToEnd != 0) {
         GameWorld.getInstance().scrollToBottom();
      }

      this.trimLines();
   }

   public final void addPrefixed(String sender, String text) {
      if (guard != guard) {
         int unused = guard;
      }

      int scrollToEnd = numbers[0];
      if (GameWorld.listVisible && MenuModel.getInstance().getCurrent() == this && GameWorld.selectedIndex == this.lines.size() - numbers[1]) {
         scrollToEnd = numbers[1];
      }

      // String.valueOf turns a null sender into "null" instead of throwing.
      this.lines.addElement(TextLog.prefix.concat(String.valueOf(sender)));
      SyncVector wrapped = BitmapFont.fontCaption.wrapText(text, numbers[2]);

      for(int i = numbers[0]; i < wrapped.size(); ++i) {
         // Concatenating with "" stores each wrapped element as its string form.
         this.lines.addElement("" + wrapped.elementAt(i));
      }

      if (scrollToEnd != 0) {
         GameWorld.getInstance().scrollToBottom();
      }

      this.trimLines();
   }

   /**
    * Repeatedly removes the element at the same table-given index until the size is at most the
    * cap entry. Each removal shifts later lines down, so older lines go first.
    */
   private void trimLines() {
      if (guard != guard) {
         int unused = guard;
      }

      while(this.lines.size() > numbers[3]) {
         this.lines.removeElementAt(numbers[1]);
      }

   }
}
