/*
 * Holds one game unit's type entry, state code, level, timing values and a list of effect
 * references. Its predicates classify the unit by comparing type.category, type.variant or state
 * against entries of constantTable. withLevel derives a re-levelled copy through copy, rescaling
 * each effect's page by the level change. formatAge and formatDate render the timestamp field,
 * either as an elapsed duration or as a calendar date in zoneId. The static block must decode the
 * strings before unpacking constants, because every method reads constantTable.
 */
package app.game;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class Unit {
   private static int sentinel;
   public int state;
   public BookEntry type;
   public int index;
   public int width;
   public int height;
   public boolean visible;
   public long timestamp;
   public long startTime = 0L;
   public long lastTime = 0L;
   public boolean selected;
   public int cooldown;
   public int level;
   public int damage;
   public int score;
   public int amount;
   public int rank;
   public boolean alive;
   public boolean paused;
   public int count;
   public SyncVector effects;
   public FrameTable owner;
   public Image icon;
   private static int[] constantTable;
   private static String packedStrings;
   private static String zoneId;

   static {
      initStrings();
      initConstants();
   }

   /**
    * paused and alive take the table's entry-0 flag, which copy relies on for fields it does not
    * transfer.
    */
   public Unit() {
      this.paused = constantTable[0] != 0;
      this.alive = constantTable[0] != 0;
   }

   /**
    * The effects list is rebuilt with fresh Reference objects that share book but copy page, so
    * withLevel can change pages without touching the source unit. startTime, lastTime, paused,
    * alive, count, owner and icon are not copied and keep constructor defaults.
    */
   public final Unit copy() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      Unit result;
      (result = new Unit()).type = this.type;
      if (this.effects != null) {
         result.effects = new SyncVector();

         for(int i = constantTable[0]; i < this.effects.size(); ++i) {
            Reference ref;
            (ref = new Reference()).book = ((Reference)this.effects.elementAt(i)).book;
            ref.page = ((Reference)this.effects.elementAt(i)).page;
            result.effects.addElement(ref);
         }
      }

      result.index = this.index;
      result.width = this.width;
      result.height = this.height;
      result.timestamp = this.timestamp;
      result.selected = this.selected;
      result.cooldown = this.cooldown;
      result.level = this.level;
      result.damage = this.damage;
      result.score = this.score;
      result.amount = this.amount;
      result.rank = this.rank;
      result.state = this.state;
      result.visible = this.visible;
      return result;
   }

   public final Unit withLevel(int newLevel) {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      Unit result;
      (result = this.copy()).selected = constantTable[1] != 0;
      int delta;
      // A zero level difference returns the copy with its effects untouched.
      if ((delta = newLevel - result.level) == 0) {
         return result;
      } else {
         result.level = newLevel;
         if (result.effects != null) {
            // scale each effect by the level difference, with a factor depending on its type
            for(int i = constantTable[0]; i < result.effects.size(); ++i) {
               Reference ref;
               // The branches are tested in order. Types at entries 2 or 3 scale by entry 12,
               // types at 4–6 by entry 7, types at 7–15 by entry 25, types at 16–21 by entry 24,
               // and type 22 by entry 23. Any other type keeps its page. For example, with delta
               // -2 and factor f, page drops by 2f.
               if ((ref = (Reference)result.effects.elementAt(i)).book.type != constantTable[2] && ref.book.type != constantTable[3]) {
                  if (ref.book.type == constantTable[4] || ref.book.type == constantTable[5] || ref.book.type == constantTable[6]) {
                     ref.page += delta * constantTable[7];
                  } else if (ref.book.type != constantTable[7] && ref.book.type != constantTable[8] && ref.book.type != constantTable[9] && ref.book.type != constantTable[10] && ref.book.type != constantTable[11] && ref.book.type != constantTable[12] && ref.book.type != constantTable[13] && ref.book.type != constantTable[14] && ref.book.type != constantTable[15]) {
                     if (ref.book.type == constantTable[16] || ref.book.type == constantTable[17] || ref.book.type == constantTable[18] || ref.book.type == constantTable[19] || ref.book.type == constantTable[20] || ref.book.type == constantTable[21]) {
                        ref.page += delta * constantTable[24];
                     } else if (ref.book.type == constantTable[22]) {
                        ref.page += delta * constantTable[23];
                     }
                  } else {
                     ref.page += delta * constantTable[25];
                  }
               } else {
                  ref.page += delta * constantTable[12];
               }
            }
         }

         return result;
      }
   }

   public final boolean isInRange() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // Checks whether category falls in the inclusive range between entries 26 and 27.
      return constantTable[26] <= this.type.category && this.type.category <= constantTable[27] ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final boolean isActiveState() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.type.category == constantTable[1] ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final boolean isGathering() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.state == constantTable[12] ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final boolean isRetreating() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.state == constantTable[28] ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final boolean isMoving() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // Gives the entry-1 flag only when state equals entry 3 or entry 5.
      return this.state != constantTable[3] && this.state != constantTable[5] ? constantTable[0] != 0 : constantTable[1] != 0;
   }

   public final boolean isDefending() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.type.category != constantTable[23] && this.type.category != constantTable[25] && this.type.category != constantTable[3] && this.type.category != constantTable[5] ? constantTable[0] != 0 : constantTable[1] != 0;
   }

   public final boolean isAttackable() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.type.category != 0 && this.type.category != constantTable[29] && this.type.category != constantTable[30] && this.type.category != constantTable[2] && this.type.category != constantTable[4] ? constantTable[0] != 0 : constantTable[1] != 0;
   }

   public final boolean isReady() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.state == constantTable[34] ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final boolean isIdle() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // Combines five state checks and holds only when all five report false.
      return !this.isInteractive() && !this.isHidden() && !this.isGathering() && !this.isReady() && !this.isRetreating() ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final boolean isInteractive() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // Compares state against 18 table entries. The entry-0 flag results only when state matches
      // none of them.
      return this.state != constantTable[15] && this.state != constantTable[16] && this.state != constantTable[17] && this.state != constantTable[18] && this.state != constantTable[19] && this.state != constantTable[20] && this.state != constantTable[21] && this.state != constantTable[32] && this.state != constantTable[33] && this.state != constantTable[26] && this.state != constantTable[22] && this.state != constantTable[13] && this.state != constantTable[14] && this.state != constantTable[6] && this.state != constantTable[29] && this.state != constantTable[2] && this.state != constantTable[4] && this.state != constantTable[28] ? constantTable[0] != 0 : constantTable[1] != 0;
   }

   public final boolean isBusy() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.state != constantTable[25] && this.state != constantTable[23] && this.state != constantTable[30] && this.state != constantTable[31] ? constantTable[0] != 0 : constantTable[1] != 0;
   }

   public final boolean isHidden() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.state == constantTable[11] ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final boolean isBasic() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.type.category >= 0 && this.type.category <= constantTable[12] ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final boolean isMaxed() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      return this.type.category == constantTable[28] ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final int getStat(int statId) {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      if (this.effects != null) {
         for(int i = constantTable[0]; i < this.effects.size(); ++i) {
            Reference ref;
            // Null list elements are skipped. When several effects share a type, the first one in
            // list order wins.
            if ((ref = (Reference)this.effects.elementAt(i)) != null && ref.book.type == statId) {
               return ref.page;
            }
         }
      }

      // Entry 39 is the fallback when there are no effects or no type matches.
      return constantTable[39];
   }

   public final boolean hasEffect(int typeId) {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      if (this.effects != null) {
         for(int i = constantTable[0]; i < this.effects.size(); ++i) {
            Reference ref;
            if ((ref = (Reference)this.effects.elementAt(i)) != null && ref.book.type == typeId) {
               return constantTable[1] != 0;
            }
         }
      }

      return constantTable[0] != 0;
   }

   public final boolean isOnLevel() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // Compares the tier derived from the type's variant with the unit's stored level.
      return this.getTier() == this.level ? constantTable[1] != 0 : constantTable[0] != 0;
   }

   public final void resetTimerIfInactive() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // Only a unit whose category lies outside the isInRange span has its timestamp cleared.
      if (!this.isInRange()) {
         this.timestamp = 0L;
      }
   }

   public final int getTier() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // Variant ranges are half-open, and positive variants below entry 15 map to entry 30. A
      // variant of zero or less, or one at or past entry 37, falls through to entry 22.
      if (this.type.variant > 0 && this.type.variant < constantTable[15]) {
         return constantTable[30];
      } else if (this.type.variant >= constantTable[15] && this.type.variant < constantTable[35]) {
         return constantTable[4];
      } else if (this.type.variant >= constantTable[35] && this.type.variant < constantTable[36]) {
         return constantTable[9];
      } else {
         return this.type.variant >= constantTable[36] && this.type.variant < constantTable[37] ? constantTable[11] : constantTable[22];
      }
   }

   public final String formatAge() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // Here timestamp is treated as a duration in milliseconds, and the largest whole unit is
      // chosen. For example, 90,000,000 ms is 90,000 s, which passes the 86,400 test and gives "1"
      // plus daysText.
      if (this.timestamp <= 0L) {
         return StringTable2.noTimeText;
      } else if (this.timestamp / 1000L >= 2592000L) {
         return this.timestamp / 1000L / 2592000L + " " + StringTable2.monthsText;
      } else if (this.timestamp / 1000L >= 604800L) {
         return this.timestamp / 1000L / 604800L + " " + StringTable2.weeksText;
      } else if (this.timestamp / 1000L >= 86400L) {
         return this.timestamp / 1000L / 86400L + " " + StringTable2.daysText;
      } else if (this.timestamp / 1000L >= 3600L) {
         return this.timestamp / 1000L / 3600L + " " + StringTable2.hoursText;
      } else {
         // Durations under 60 seconds produce an empty string rather than noTimeText.
         return this.timestamp / 1000L >= 60L ? this.timestamp / 1000L / 60L + " " + StringTable2.minutesText : "";
      }
   }

   public final String formatDate() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      if (this.timestamp <= 0L) {
         return StringTable2.noTimeText;
      } else {
         Calendar calendar;
         (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(zoneId));
         calendar.setTime(new Date(this.timestamp));
         // Calendar field ids come from table entries, and the month gets entry 1 added to the
         // zero-based Calendar month. The parts are joined as unpadded integers.
         int hour = calendar.get(constantTable[8]);
         int minute = calendar.get(constantTable[9]);
         int day = calendar.get(constantTable[25]);
         int month = calendar.get(constantTable[29]) + constantTable[1];
         int year = calendar.get(constantTable[1]);
         return day + "/" + month + "/" + year + " " + hour + "" + minute + "'";
      }
   }

   // unpacks the decoded string into ints, four chars per value
   private static void initConstants() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      String packed = packedStrings;
      // Any trailing one to three characters beyond a multiple of four are dropped.
      constantTable = new int[packed.length() / 4];

      for(int i = 0; i < constantTable.length; ++i) {
         // Each character is placed in one byte lane of a big-endian int. For example, characters
         // 0, 0, 1, 2 give 258.
         constantTable[i] = packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8 | packed.charAt(i * 4 + 3);
      }

   }

   private static void initStrings() {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // zoneId is decoded before packedStrings, and formatDate passes it to TimeZone.getTimeZone.
      zoneId = decodeString(new byte[0]);
      // The last two bytes of this payload are its 16-bit checksum, and initConstants unpacks the
      // decoded text four characters at a time.
      packedStrings = decodeString(new byte[]{13, 52, -57, -35, 61, -64, -74, -25, 126, 44, 63, 116, -123, 20, 114, 105, -35, -28, 55, 5, 13, -112, -26, -97, 46, 28, -17, -87, 117, -60, 66, 52, -83, -108, 103, 42, -35, 96, 22, 114, 30, 76, -97, -45, 37, -12, -110, -64, 125, 68, 87, 126, -83, 48, 70, 71, -50, -68, 79, 8, 21, -92, -30, -118, 77, 116, -121, -128, 125, 0, 118, 24, -66, -20, 127, 5, -59, 84, 50, -74, 29, 36, -9, -44, 77, -48, -90, -20, 110, -36, 47, 110, -75, 4, 2, 125, -19, -44, 39, 51, -117, -96, -42, -122, 99, 12, -33, -114, 66, 52, 82, 14, -38, -124, 23, 45, 15, 112, 6, -74, 12, 124, -113, -34, 73, -28, -94, -34, -12, -76, 71, 93, 80, 64, 54, 102, -38, -84, -65, -18, 37, -108, -14, -18, 37, 100, -73, -115, 127, 16, 102, 22, 106, -100, 111, 62, 26, 59, -125, -3, -20, -39, -88, 114, 28, -32, -124});
   }

   // decodes the payload and checks it against the 16-bit checksum stored in the last two bytes
   private static String decodeString(byte[] data) {
      if (sentinel != sentinel) {
         sentinel = sentinel;
      }

      // The trailing two bytes are the checksum and are excluded from the payload length.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int i;
      for(i = 0; i < length; ++i) {
         decoded[i] = (byte)(((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255) - 0);
      }

      i = 0;

      int j;
      for(j = 0; j < length; ++j) {
         // The hash is h*31 plus each byte, masked to 16 bits. For example, bytes 1, 2 give 1,
         // then 33.
         i = i * 31 + (decoded[j] & 255) & '\uffff';
      }

      j = (data[length] & 255) << 8 | data[length + 1] & 255;
      // A mismatch with the stored big-endian checksum returns an empty string, which would leave
      // constantTable with zero entries.
      if (i != j) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }
}
