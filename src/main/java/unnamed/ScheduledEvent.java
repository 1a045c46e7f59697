/*
 * Describes one scheduled item: an item definition, a list of PageRef attributes, a slot, a state
 * code and a remaining time. Most methods classify the event by comparing state or
 * definition.level against entries of the constants table, returning one of two flags derived from
 * constants[1] or constants[0]. isIdle combines five of those predicates, and isAtSlot builds on
 * sizeBracket. copy and withPosition produce new instances; withPosition also shifts attribute
 * pages when the slot changes. formatRemaining and formatDate render remainingMillis as text. The
 * static initializer decodes the time-zone id and the constants string, then packs the constants
 * that every instance and predicate reads.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class ScheduledEvent {
   private static int opaqueGuard;
   private static String encodedConstants;
   private static int[] constants;
   public ItemDef definition;
   /**
    * Holds PageRef entries: copy and withPosition cast every element to PageRef, while
    * hasAttribute and getAttributeValue skip null elements.
    */
   public ObjectList attributes;
   public int quantity;
   public int sizeX;
   public int sizeY;
   /**
    * formatRemaining reads this as a duration and formatDate as an epoch-millisecond instant; zero
    * or negative makes both return StringTable5.expiredLabel.
    */
   public long remainingMillis;
   public boolean pending;
   public int variant;
   public Animator owner;
   /**
    * Compared with sizeBracket by isAtSlot and rewritten by withPosition.
    */
   public int currentSlot;
   public int sequence;
   public int priority;
   public int group;
   public int rank;
   public int state;
   public boolean visible;
   public int count;
   /**
    * This initializer reads constants, which the static block has filled before any instance can
    * exist.
    */
   public boolean locked = constants[0] != 0;
   private static String timeZoneId;
   public Image icon;
   public long startTime;
   public long lastCheck;
   public boolean enabled;

   /**
    * Both timestamps start at zero, and enabled uses the same constants[0] test as locked.
    */
   public ScheduledEvent() {
      this.startTime = 0L;
      this.lastCheck = 0L;
      this.enabled = constants[0] != 0;
   }

   /**
    * definition is shared by reference, while each attribute is rebuilt as a new PageRef with the
    * same info and page, so page edits on the copy leave this object's entries alone. owner,
    * count, locked, icon, startTime, lastCheck and enabled are not copied and keep the values a
    * new instance starts with.
    */
   public final ScheduledEvent copy() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      ScheduledEvent result = new ScheduledEvent();
      result.definition = this.definition;
      if (this.attributes != null) {
         result.attributes = new ObjectList();

         for(int index = constants[0]; index < this.attributes.size(); ++index) {
            PageRef entry;
            (entry = new PageRef()).info = ((PageRef)this.attributes.elementAt(index)).info;
            entry.page = ((PageRef)this.attributes.elementAt(index)).page;
            result.attributes.addElement(entry);
         }
      }

      result.quantity = this.quantity;
      result.sizeX = this.sizeX;
      result.sizeY = this.sizeY;
      result.remainingMillis = this.remainingMillis;
      result.pending = this.pending;
      result.variant = this.variant;
      result.currentSlot = this.currentSlot;
      result.sequence = this.sequence;
      result.priority = this.priority;
      result.group = this.group;
      result.rank = this.rank;
      result.state = this.state;
      result.visible = this.visible;
      return result;
   }

   /**
    * Gives the constants[1] flag when definition.level is 0 or equals constants[29], [30], [2] or
    * [4], and the constants[0] flag otherwise. The predicates below follow the same two-flag
    * pattern.
    */
   public final boolean isFree() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.definition.level != 0 && this.definition.level != constants[29] && this.definition.level != constants[30] && this.definition.level != constants[2] && this.definition.level != constants[4]) {
         return constants[0] != 0;
      } else {
         return constants[1] != 0;
      }
   }

   public final boolean isPrimary() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.definition.level == constants[1]) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   /**
    * Buckets definition.slot into half-open ranges bounded by constants[15], [35], [36] and [37],
    * returning constants[30], [4], [9] or [11] in that order. A slot that matches none of the
    * ranges yields constants[22].
    */
   public final int sizeBracket() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.definition.slot > 0 && this.definition.slot < constants[15]) {
         return constants[30];
      } else if (this.definition.slot >= constants[15] && this.definition.slot < constants[35]) {
         return constants[4];
      } else if (this.definition.slot >= constants[35] && this.definition.slot < constants[36]) {
         return constants[9];
      } else {
         return this.definition.slot >= constants[36] && this.definition.slot < constants[37] ? constants[11] : constants[22];
      }
   }

   public final boolean isBusy() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      // The eighteen state values listed here include constants[28], which isWaiting also tests.
      if (this.state != constants[15] && this.state != constants[16] && this.state != constants[17] && this.state != constants[18] && this.state != constants[19] && this.state != constants[20] && this.state != constants[21] && this.state != constants[32] && this.state != constants[33] && this.state != constants[26] && this.state != constants[22] && this.state != constants[13] && this.state != constants[14] && this.state != constants[6] && this.state != constants[29] && this.state != constants[2] && this.state != constants[4] && this.state != constants[28]) {
         return constants[0] != 0;
      } else {
         return constants[1] != 0;
      }
   }

   public final boolean isInactive() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.state == constants[11]) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   public final boolean isStopped() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.state == constants[12]) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   public final boolean isIdle() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      // Evaluates left to right with short-circuiting, so isBusy runs first. The constants[1] flag
      // comes back only when every one of the five predicates returns false.
      if (!this.isBusy() && !this.isInactive() && !this.isStopped() && !this.isPaused() && !this.isWaiting()) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   public final boolean isPaused() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.state == constants[34]) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   public final boolean isWaiting() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.state == constants[28]) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   public final boolean isRecurring() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      // An inclusive range check on definition.level between constants[26] and constants[27];
      // resetTimeout keeps remainingMillis for levels in this range.
      if (constants[26] <= this.definition.level && this.definition.level <= constants[27]) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   public final boolean isInRange() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      // Inclusive at both ends: level 0 and level constants[12] both take the constants[1] branch,
      // and negative levels never do.
      if (this.definition.level >= 0 && this.definition.level <= constants[12]) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   public final boolean isAvailable() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.state != constants[3] && this.state != constants[5]) {
         return constants[0] != 0;
      } else {
         return constants[1] != 0;
      }
   }

   public final boolean isAtSlot() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      // Recomputes sizeBracket on each call, so the result follows the current definition.slot.
      if (this.sizeBracket() == this.currentSlot) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   public final boolean isProtected() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.definition.level != constants[23] && this.definition.level != constants[25] && this.definition.level != constants[3] && this.definition.level != constants[5]) {
         return constants[0] != 0;
      } else {
         return constants[1] != 0;
      }
   }

   public final boolean isMarkedCategory() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.definition.level == constants[28]) {
         return constants[1] != 0;
      } else {
         return constants[0] != 0;
      }
   }

   // Returns a pending copy moved to the given slot, shifting each attribute's page by the slot difference.
   public final ScheduledEvent withPosition(int slot) {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      ScheduledEvent result;
      (result = this.copy()).pending = constants[1] != 0;
      int delta;
      // Moving from currentSlot 2 to slot 5 gives a delta of 3, so each matching entry's page
      // grows by 3 times its group's factor. A move back gives a negative delta and lowers the
      // pages.
      if ((delta = slot - result.currentSlot) != 0) {
         result.currentSlot = slot;
         if (result.attributes != null) {
            for(int index = constants[0]; index < result.attributes.size(); ++index) {
               PageRef entry;
               // Type ids are tested group by group, and the first matching group picks the
               // factor: constants[12], [7], [25], [24] or [23]. Entries whose typeId is in no
               // group keep their page. copy made fresh PageRef objects, so the original's pages
               // are not touched.
               if ((entry = (PageRef)result.attributes.elementAt(index)).info.typeId == constants[2] || entry.info.typeId == constants[3]) {
                  entry.page += delta * constants[12];
               } else if (entry.info.typeId == constants[4] || entry.info.typeId == constants[5] || entry.info.typeId == constants[6]) {
                  entry.page += delta * constants[7];
               } else if (entry.info.typeId == constants[7] || entry.info.typeId == constants[8] || entry.info.typeId == constants[9] || entry.info.typeId == constants[10] || entry.info.typeId == constants[11] || entry.info.typeId == constants[12] || entry.info.typeId == constants[13] || entry.info.typeId == constants[14] || entry.info.typeId == constants[15]) {
                  entry.page += delta * constants[25];
               } else if (entry.info.typeId == constants[16] || entry.info.typeId == constants[17] || entry.info.typeId == constants[18] || entry.info.typeId == constants[19] || entry.info.typeId == constants[20] || entry.info.typeId == constants[21]) {
                  entry.page += delta * constants[24];
               } else if (entry.info.typeId == constants[22]) {
                  entry.page += delta * constants[23];
               }
            }
         }
      }

      return result;
   }

   public final boolean isTerminal() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.state != constants[25] && this.state != constants[23] && this.state != constants[30] && this.state != constants[31]) {
         return constants[0] != 0;
      } else {
         return constants[1] != 0;
      }
   }

   public final boolean hasAttribute(int typeId) {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.attributes != null) {
         for(int index = constants[0]; index < this.attributes.size(); ++index) {
            PageRef entry;
            // Stops at the first non-null entry with the requested typeId; a null list or no match
            // falls through to the constants[0] flag.
            if ((entry = (PageRef)this.attributes.elementAt(index)) != null && entry.info.typeId == typeId) {
               return constants[1] != 0;
            }
         }
      }

      return constants[0] != 0;
   }

   public final int getAttributeValue(int typeId) {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.attributes != null) {
         for(int index = constants[0]; index < this.attributes.size(); ++index) {
            PageRef entry;
            // Returns the page of the first non-null entry whose typeId equals constants[38];
            // otherwise constants[39] is the fallback.
            if ((entry = (PageRef)this.attributes.elementAt(index)) != null && entry.info.typeId == constants[38]) {
               return entry.page;
            }
         }
      }

      return constants[39];
   }

   public final void resetTimeout() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      // Recurring events keep their remaining time. Every other event is cleared to zero, which
      // formatRemaining and formatDate then show as expired.
      if (!this.isRecurring()) {
         this.remainingMillis = 0L;
      }

   }

   public final String formatRemaining() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.remainingMillis <= 0L) {
         return StringTable5.expiredLabel;
      } else if (this.remainingMillis / 1000L >= 2592000L) {
         return this.remainingMillis / 1000L / 2592000L + " " + StringTable5.monthsUnit;
      } else if (this.remainingMillis / 1000L >= 604800L) {
         return this.remainingMillis / 1000L / 604800L + " " + StringTable5.weeksUnit;
      } else if (this.remainingMillis / 1000L >= 86400L) {
         return this.remainingMillis / 1000L / 86400L + " " + StringTable5.daysUnit;
      } else if (this.remainingMillis / 1000L >= 3600L) {
         return this.remainingMillis / 1000L / 3600L + " " + StringTable5.hoursUnit;
      } else {
         // A positive time under 60 seconds yields an empty string, not the expired label.
         return this.remainingMillis / 1000L >= 60L ? this.remainingMillis / 1000L / 60L + " " + StringTable5.minutesUnit : "";
      }
   }

   public final String formatDate() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      if (this.remainingMillis <= 0L) {
         return StringTable5.expiredLabel;
      } else {
         Calendar calendar;
         (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(timeZoneId));
         calendar.setTime(new Date(this.remainingMillis));
         int hour = calendar.get(constants[8]);
         int minute = calendar.get(constants[9]);
         int day = calendar.get(constants[25]);
         int month = calendar.get(constants[29]) + constants[1];
         int year = calendar.get(constants[1]);
         return day + "/" + month + "/" + year + " " + hour + "" + minute + "'";
      }
   }

   static {
      // initEncodedStrings must run first because initConstants packs encodedConstants. The field
      // initializer for locked and every predicate then read constants.
      initEncodedStrings();
      initConstants();
   }

   private static void initEncodedStrings() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      timeZoneId = decodeString(new byte[]{});
      byte[] data;
      (data = new byte[167])[0] = 13;
      data[1] = 52;
      data[2] = -57;
      data[3] = -35;
      data[4] = 61;
      data[5] = -64;
      data[6] = -74;
      data[7] = -25;
      data[8] = 126;
      data[9] = 44;
      data[10] = 63;
      data[11] = 116;
      data[12] = -123;
      data[13] = 20;
      data[14] = 114;
      data[15] = 105;
      data[16] = -35;
      data[17] = -28;
      data[18] = 55;
      data[19] = 5;
      data[20] = 13;
      data[21] = -112;
      data[22] = -26;
      data[23] = -97;
      data[24] = 46;
      data[25] = 28;
      data[26] = -17;
      data[27] = -87;
      data[28] = 117;
      data[29] = -60;
      data[30] = 66;
      data[31] = 52;
      data[32] = -83;
      data[33] = -108;
      data[34] = 103;
      data[35] = 42;
      data[36] = -35;
      data[37] = 96;
      data[38] = 22;
      data[39] = 114;
      data[40] = 30;
      data[41] = 76;
      data[42] = -97;
      data[43] = -45;
      data[44] = 37;
      data[45] = -12;
      data[46] = -110;
      data[47] = -64;
      data[48] = 125;
      data[49] = 68;
      data[50] = 87;
      data[51] = 126;
      data[52] = -83;
      data[53] = 48;
      data[54] = 70;
      data[55] = 71;
      data[56] = -50;
      data[57] = -68;
      data[58] = 79;
      data[59] = 8;
      data[60] = 21;
      data[61] = -92;
      data[62] = -30;
      data[63] = -118;
      data[64] = 77;
      data[65] = 116;
      data[66] = -121;
      data[67] = -128;
      data[68] = 125;
      data[70] = 118;
      data[71] = 24;
      data[72] = -66;
      data[73] = -20;
      data[74] = 127;
      data[75] = 5;
      data[76] = -59;
      data[77] = 84;
      data[78] = 50;
      data[79] = -74;
      data[80] = 29;
      data[81] = 36;
      data[82] = -9;
      data[83] = -44;
      data[84] = 77;
      data[85] = -48;
      data[86] = -90;
      data[87] = -20;
      data[88] = 110;
      data[89] = -36;
      data[90] = 47;
      data[91] = 110;
      data[92] = -75;
      data[93] = 4;
      data[94] = 2;
      data[95] = 125;
      data[96] = -19;
      data[97] = -44;
      data[98] = 39;
      data[99] = 51;
      data[100] = -117;
      data[101] = -96;
      data[102] = -42;
      data[103] = -122;
      data[104] = 99;
      data[105] = 12;
      data[106] = -33;
      data[107] = -114;
      data[108] = 66;
      data[109] = 52;
      data[110] = 82;
      data[111] = 14;
      data[112] = -38;
      data[113] = -124;
      data[114] = 23;
      data[115] = 45;
      data[116] = 15;
      data[117] = 112;
      data[118] = 6;
      data[119] = -74;
      data[120] = 12;
      data[121] = 124;
      data[122] = -113;
      data[123] = -34;
      data[124] = 73;
      data[125] = -28;
      data[126] = -94;
      data[127] = -34;
      data[128] = -12;
      data[129] = -76;
      data[130] = 71;
      data[131] = 93;
      data[132] = 80;
      data[133] = 64;
      data[134] = 54;
      data[135] = 102;
      data[136] = -38;
      data[137] = -84;
      data[138] = -65;
      data[139] = -18;
      data[140] = 37;
      data[141] = -108;
      data[142] = -14;
      data[143] = -18;
      data[144] = 37;
      data[145] = 100;
      data[146] = -73;
      data[147] = -115;
      data[148] = 127;
      data[149] = 16;
      data[150] = 102;
      data[151] = 22;
      data[152] = 106;
      data[153] = -100;
      data[154] = 111;
      data[155] = 62;
      data[156] = 26;
      data[157] = 59;
      data[158] = -125;
      data[159] = -3;
      data[160] = -20;
      data[161] = -39;
      data[162] = -88;
      data[163] = 114;
      data[164] = 28;
      data[165] = -32;
      data[166] = -124;
      encodedConstants = decodeString(data);
   }

   // Packs every four characters of the decoded table into one int constant.
   private static void initConstants() {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      String table = encodedConstants;
      int count = table.length() / 4;
      constants = new int[count];
      int index = 0;

      for(int offset = 0; index < count; offset += 4) {
         // Chars 0, 1, 2, 3 pack to 0x00010203. A char above 255 overlaps the next lane through
         // the OR, and chars past the last full group of four are dropped.
         constants[index] = table.charAt(offset) << 24 | table.charAt(offset + 1) << 16 | table.charAt(offset + 2) << 8 | table.charAt(offset + 3);
         ++index;
      }

   }

   // Decodes a byte array whose last two bytes hold a checksum; returns "" when the checksum does not match.
   private static String decodeString(byte[] data) {
      if (opaqueGuard != opaqueGuard) {
         opaqueGuard = opaqueGuard;
      }

      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int index;
      for(index = 0; index < length; ++index) {
         // Because & binds tighter than ^, each byte is XORed with (index*13)&255 and with the key
         // byte at (index*7+3)&15. The key byte at index&15 is then subtracted modulo 256.
         decoded[index] = (byte)((data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255) - (key[index & 15] & 255) & 255);
      }

      int checksum = 0;

      for(int position = 0; position < length; ++position) {
         // The 16-bit rolling hash turns decoded bytes 1 then 2 into 1, then 1*31+2 = 33, which
         // trailer bytes 0x00 and 0x21 read big-endian would match.
         checksum = checksum * 31 + (decoded[position] & 255) & '\uffff';
      }

      if (checksum != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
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
