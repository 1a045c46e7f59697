/*
 * Turns newline-separated, comma-separated records into readable sentences and collects them in
 * the public output string. parseLines splits the text into lines and each line into fields. It
 * picks the record text, a key code, a number and a trailing field by index from the static
 * numbers table. The key code selects a word from StringTable2.words. The static initializer must
 * fill encodedNumbers (initStrings) before initNumbers unpacks it into numbers, because every
 * parseLines index comes from that table.
 */
package app.game;

public final class Formatter {

   public String name;
   public int rowCount;
   public String label;
   public String prefix;
   /**
    * Unpacked from encodedNumbers when the class loads; parseLines reads every field index, the
    * loop start and all key-code comparisons from here.
    */
   private static int[] numbers;
   public int colCount;
   public String output;
   public int rowSpan;
   public Unit[] entries;
   public int cellWidth;
   public int cellHeight;
   private static int guard;
   public int marginX;
   public int marginY;
   public int indent;
   public String suffix;
   public int minX;
   public int minY;
   private static String encodedNumbers;

   public Formatter() {
      this.suffix = "";
      this.label = "";
      this.name = "";
      this.output = "";
      this.prefix = "";
      new SyncVector();
   }

   /**
    * Rebuilds output from scratch. Each non-blank line contributes exactly one "\n"-terminated
    * line. A record with too few fields or a non-integer key code is dropped by the inner catch,
    * and the loop moves on to the next line.
    */
   public final void parseLines(String text) {
      if (guard != guard) {
         int unused = guard;
      }

      String[] lines = StringUtil.split(text, "\n");
      // Cleared first so that repeated calls replace the output instead of appending to it.
      this.output = "";

      try {
         for(int i = numbers[0]; i < lines.length; ++i) {
            String line;
            if (!(line = lines[i].trim()).equals("")) {
               try {
                  String[] parts = StringUtil.split(line, ",");
                  String result = parts[numbers[0]];
                  int keyCode;
                  // The first test is against the literal 0 and the rest against table entries,
                  // checked in order, so the first match wins. An unmatched key code leaves result
                  // as the bare first field.
                  if ((keyCode = Integer.parseInt(parts[numbers[1]])) == 0) {
                     String base = "".concat(String.valueOf(result));
                     // Every branch produces "<field><word> <formatted number> <word> <field>".
                     // Only this branch and the one at 65 omit the space before the first word, so
                     // there the word joins the field directly.
                     result = base + StringTable2.words[numbers[1]] + " " + StringUtil.formatNumber(parts[numbers[2]]) + " " + StringTable2.words[numbers[0]] + " " + parts[numbers[3]];
                  } else if (keyCode == numbers[1]) {
                     String base = "".concat(String.valueOf(result));
                     result = base + " " + StringTable2.words[numbers[2]] + " " + StringUtil.formatNumber(parts[numbers[2]]) + " " + StringTable2.words[numbers[0]] + " " + parts[numbers[3]];
                  } else if (keyCode == numbers[2]) {
                     String base = "".concat(String.valueOf(result));
                     result = base + " " + StringTable2.words[numbers[3]] + " " + StringUtil.formatNumber(parts[numbers[2]]) + " " + StringTable2.words[numbers[0]] + " " + parts[numbers[3]];
                  } else if (keyCode == numbers[3]) {
                     String base = "".concat(String.valueOf(result));
                     result = base + " " + StringTable2.words[numbers[4]] + " " + StringUtil.formatNumber(parts[numbers[2]]) + " " + StringTable2.words[numbers[0]] + " " + parts[numbers[3]];
                  } else if (keyCode == numbers[4]) {
                     String base = "".concat(String.valueOf(result));
                     result = base + StringTable2.words[numbers[5]] + " " + StringUtil.formatNumber(parts[numbers[2]]) + " " + StringTable2.words[numbers[0]] + " " + parts[numbers[3]];
                  } else if (keyCode == numbers[5]) {
                     String base = "".concat(String.valueOf(result));
                     result = base + " " + StringTable2.words[numbers[6]] + " " + StringUtil.formatNumber(parts[numbers[2]]) + " " + StringTable2.words[numbers[0]] + " " + parts[numbers[3]];
                  }

                  // Uses String +=, so a long input rebuilds the whole accumulated string on each
                  // record.
                  this.output += result + "\n";
               } catch (Exception e) {
               }
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Must run before initNumbers, which reads encodedNumbers.
    */
   private static void initStrings() {
      if (guard != guard) {
         int unused = guard;
      }

      encodedNumbers = decode(new byte[]{});
   }

   // Decodes an obfuscated string and verifies its trailing 16-bit checksum.
   private static String decode(byte[] data) {
      if (guard != guard) {
         int unused = guard;
      }

      // The last two bytes hold the checksum, big-endian, and are not part of the decoded text.
      int len = data.length - 2;
      byte[] out = new byte[len];
      byte[] key = new byte[]{};

      int check;
      for(check = 0; check < len; ++check) {
         // Each payload byte is XORed with (i*13) mod 256 and with the key byte at (7i+3) mod 16.
         // The key byte at i mod 16 is then subtracted, wrapping modulo 256.
         out[check] = (byte)((data[check] & 255 ^ check * 13 & 255 ^ key[check * 7 + 3 & 15] & 255) - (key[check & 15] & 255) & 255);
      }

      check = 0;

      int expected;
      for(expected = 0; expected < len; ++expected) {
         // Rolling hash of the decoded bytes, kept to 16 bits. For decoded bytes 1 then 2: 0*31+1
         // = 1, then 1*31+2 = 33.
         check = (check * 31 + (out[expected] & 255)) & '\uffff';
      }

      // A checksum mismatch yields "" instead of an exception, so callers get an empty string and
      // an empty table.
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

      String ns = encodedNumbers;
      // Trailing characters beyond a multiple of four are ignored.
      int cnt = ns.length() / 4;
      numbers = new int[cnt];

      for(int i = 0; i < cnt; ++i) {
         // The four chars are shifted by 24, 16, 8 and 0 and ORed. For chars 0, 0, 1, 44 the
         // result is 256+44 = 300.
         numbers[i] = ns.charAt(i * 4) << 24 | ns.charAt(i * 4 + 1) << 16 | ns.charAt(i * 4 + 2) << 8 | ns.charAt(i * 4 + 3);
      }

   }

   static {
      // Order matters: initNumbers reads the string that initStrings sets.
      initStrings();
      initNumbers();
   }
}
