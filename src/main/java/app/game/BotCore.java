package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;

// Command handling, scheduling, group sync and target helpers.
/**
 * Runnable whose run() repeats one automation tick while running is set, paced to 100 ms per tick,
 * or 10 ms while the current page is a ClockGuard. Nearly all state is static and
 * shared across instances; only the string pairs compared in run() belong to the instance.
 */
public final class BotCore implements Runnable {

    private String primaryLabel27;
    private static String text1;
    private static String text2;
    public static boolean firstStoredOption;
    public static String lastMessage;
    private static String text3;
    private static String text4;
    public static int tickCount;
    private static String text5;
    private String primaryLabel25;
    private static String text6;
    private static String text7;
    private String primaryLabel9;
    private static String text8;
    private static String[] menuLabels;
    private static String text9;
    private static String text10;
    private String primaryLabel21;
    private static String secondOptionKey;
    public static int frameCount;
    private String primaryLabel5;
    private static long lastActionTime;
    private static String text11;
    private static String text12;
    private static String text13;
    private static String text14;
    private static String text15;
    private static String text16;
    private static long lastTickTime;
    private static String text17;
    public static boolean busy;
    private static String text18;
    private static String text19;
    private static String text20;
    private static String text21;
    private static String text22;
    private static String text23;
    private static String text24;
    // opaque predicate guard, always equal to itself
    private static int opaqueGuard;
    private static String text25;
    private String screenLabel15;
    private String primaryLabel17;
    private static String text26;
    private String primaryLabel4;
    private static String text27;
    private static String firstOptionKey;
    private static String text28;
    private static String text29;
    private static String text30;
    private String screenLabel14;
    private static String text31;
    private static String text32;
    private static String text33;
    private String primaryLabel2;
    public static int[] activeIndices;
    private static String text34;
    private static String text35;
    private String screenLabel24;
    private String screenLabel23;
    private static String text36;
    private static String text37;
    private static String text38;
    private static int retryCount;
    private static String text39;
    private static String text40;
    private String screenLabel3;
    public static Random random;
    private String screenLabel27;
    public static int cursorX;
    private static String text41;
    private String primaryLabel13;
    private String primaryLabel11;
    private static String text42;
    private static String text43;
    private static String text44;
    private static String text45;
    private static String text46;
    public static int[] endDays;
    private static String text47;
    private static String text48;
    private static String text49;
    private static SyncVector pendingList;
    private String screenLabel2;
    private static String text50;
    private static String text51;
    private static String text52;
    private static boolean dirty;
    public static int[] endSlots;
    private static String text53;
    public static long startTime;
    private static int skipCount;
    private static String text54;
    public static boolean autoRecoverEnabled;
    public static boolean levelModeEnabled;
    public static int levelMode;
    public static boolean baseYOverrideEnabled;
    public static int baseYOverride;
    public static boolean baseWidthOverrideEnabled;
    public static int baseWidthOverride;
    private static String text55;
    private static String text56;
    private static String text57;
    private static String text58;
    public static SyncVector sharedList;
    private static String text59;
    private static String text60;
    private static String text61;
    private String basePath = StringTable2.defaultBasePath;
    private String primaryLabel23;
    private static String text62;
    public static int cursorY;
    private String primaryLabel26;
    private static String text63;
    public static int dropCount;
    public static boolean thirdStoredOption;
    private static String text64;
    private static String text65;
    private static ScanState scanState;
    private static String text66;
    private static String text67;
    private static NavTask navTask;
    public static boolean secondStoredOption;
    private static String text68;
    private static String text69;
    private static String text70;
    private static String text71;
    private String screenLabel5;
    private static String text72;
    private static String text73;
    private static String text74;
    private static String text75;
    private static String text76;
    private static KeepAliveTask keepAliveTask;
    private static String text77;
    private static String text78;
    private String primaryLabel6;
    private String screenLabel16;
    public static boolean soundOn;
    private static String text79;
    private static TaskHandler monitor;
    private static String text80;
    private String screenLabel8;
    private static String text81;
    private static String text82;
    private String screenLabel7;
    private static String text83;
    private String primaryLabel20;
    private static String text84;
    private static String text85;
    private static String text86;
    private static String text87;
    private static String text88;
    private static String text89;
    public static int dailyLimit;
    private static String text90;
    public static boolean alertShown;
    private static String text91;
    private static String text92;
    private static String text93;
    private static String text94;
    private static String text95;
    private String screenLabel25;
    public static int pendingCount;
    private static String text96;
    private String screenLabel6;
    private static String text97;
    public static boolean screenChanged;
    private static String text98;
    private static String text99;
    private static String text100;
    public static int eventCount;
    private static String text101;
    public static int startCount;
    private static Thread workerThread;
    public static int[] counters;
    public static int loopCount;
    private static String text102;
    private String primaryLabel15;
    private static String text103;
    public static volatile boolean paused;
    private static String text104;
    private static String text105;
    private static String text106;
    private static String text107;
    private static String text108;
    private static String text109;
    private static String text110;
    private String primaryLabel22;
    private static String text111;
    private String screenLabel22;
    private static String text112;
    private static String text113;
    private static String text114;
    private static String text115;
    private static String text116;
    private static String text117;
    private String screenLabel11;
    private static String text118;
    private static String text119;
    private static String text120;
    private static String text121;
    static int[] constantTable;
    private static String text122;
    private static String text123;
    private static String text124;
    private static String text125;
    public static int itemTotal;
    private static String text126;
    public static short[] shortBuffer;
    private static String text127;
    private static String text128;
    private static String text129;
    private String screenLabel17;
    private static String text130;
    private String primaryLabel24;
    private static String text131;
    private static SyncVector queuedList;
    private static String text132;
    private String primaryLabel3;
    private static String text133;
    private static String text134;
    private static String text135;
    private static String text136;
    public static boolean debugVisible;
    private static String text137;
    private String primaryLabel16;
    private static String text138;
    private static String text139;
    private static String text140;
    private static String text141;
    private static String text142;
    private static String text143;
    private static String text144;
    private static String text145;
    private static String text146;
    public static boolean loginDone;
    private static String text147;
    private String screenLabel12;
    private static String text148;
    private String screenLabel4;
    private static String text149;
    private static String text150;
    private static String text151;
    public static int killCount;
    private static String text152;
    private static String text153;
    private static String text154;
    private static String text155;
    public static SyncVector activeList;
    public static long lastSeen;
    public static int roundCount;
    private static String text156;
    private static String text157;
    private static String text158;
    private static String text159;
    private static String text160;
    public static int idValue;
    public static boolean retryPending;
    private static String text161;
    private static String text162;
    private String screenLabel9;
    public static volatile boolean running;
    private static SyncVector removalList;
    private static String text163;
    private static String text164;
    private static String text165;
    private static String text166;
    private String screenLabel26;
    public static boolean hotkeysEnabled;
    private static String text167;
    private static String text168;
    private String screenLabel10;
    private static String text169;
    private String primaryLabel19;
    private static String text170;
    private static String text171;
    private static String loadCancelledText;
    public static int stepCount;
    private static String text172;
    private static String text173;
    private static String text174;
    private String screenLabel20;
    public static BotCore instance;
    private static String text175;
    private static String text176;
    private static String text177;
    private static String text178;
    private static String text179;
    public static int hourLimit;
    private static String text180;
    private static String text181;
    private static String text182;
    private static String text183;
    public static boolean autoSave;
    public static boolean menuOpen;
    private static String text184;
    private static String text185;
    private static String text186;
    public static boolean reconnecting;
    public static BaseTask currentPage;
    private static String text187;
    public static String statusText;
    private String primaryLabel12;
    public static int partyRole;
    public static int columns;
    private static String text188;
    private static String thirdOptionKey;
    private static String text189;
    private static String text190;
    private static String text191;
    private static String text192;
    private static String text193;
    private static String text194;
    private static String text195;
    private String primaryLabel1;
    private static String text196;
    public static long sessionStart;
    private static String text197;
    private String primaryLabel8;
    private static long lastSaveTime;
    private static String text198;
    public static boolean verboseMode;
    private String primaryLabel10;
    private static boolean initialized;
    private static String text199;
    public static volatile boolean threadActive;
    private static String text200;
    private String screenLabel19;
    private static long lastCheckTime;
    public static boolean backupEnabled;
    private static String text201;
    private static String text202;
    private static String text203;
    private static String text204;
    private static String text205;
    private static String text206;
    private static String text207;
    public static int rowCount;
    private static String text208;
    private static String text209;
    private static String text210;
    private String primaryLabel14;
    private static String text211;
    private static String text212;
    private static String text213;
    private static String text214;
    private String primaryLabel7;
    private static String text215;
    private static String text216;
    private static boolean awaitingLoad;
    public static int level;
    private static String text217;
    private static String text218;
    private static String text219;
    public static SyncVector auxList;
    private static String text220;
    public static long elapsedTime;
    private String screenLabel1;
    private static String schedulePrefix;
    public static volatile boolean stopRequested;
    private static String text221;
    private static String text222;
    public static int queueIndex;
    public static Listener actionHandler;
    private static String text223;
    private static String text224;
    private static String text225;
    private static SyncVector spareList;
    private static String text226;
    private static String text227;
    private String defaultLocale = ScreenList.label28;
    private String screenLabel13;
    public static boolean compact;
    private static String text228;
    private static String text229;
    private static String text230;
    private static String text231;
    private String primaryLabel18;
    public static String accountName;
    public static int selectedIndex;
    public static int[] channelCounts;
    private static String text232;
    private static String text233;
    public static long timeoutMs;
    private String screenLabel21;
    private static String text234;
    public static int[] flagsOff;
    private static String text235;
    private static String text236;
    private static String text237;
    private static String text238;
    private static String text239;
    private static String text240;
    public static boolean hintsEnabled;
    private static String text241;
    private String screenLabel18;
    private static String text242;
    private static String text243;
    private static String text244;
    private static String text245;
    private static String text246;
    private static long nextActionTime;
    private static String text247;
    private static String text248;
    private static String text249;
    private static String text250;
    private static String text251;
    private static String text252;
    private static String text253;
    private static String text254;
    private static String text255;
    public static boolean vibrationOn;
    public static int chargeCount;
    private static String text256;
    public static int waveCount;
    private static String text257;

    static {
        initStrings();
        initNumericConstants();
        stopRequested = constantTable[0] != 0;
        random = new Random();
        firstStoredOption = StringTable2.lookupByte(firstOptionKey) == constantTable[2] ? (constantTable[2] & 1) != 0
                : (constantTable[0] & 1) != 0;
        verboseMode = constantTable[0] != 0;
        counters = new int[constantTable[5]];
        compact = constantTable[2] != 0;
        partyRole = constantTable[0];
        lastTickTime = 0L;
        autoRecoverEnabled = constantTable[0] != 0;
        idValue = constantTable[0];
        lastMessage = "";
        autoSave = constantTable[2] != 0;
        backupEnabled = constantTable[2] != 0;
        awaitingLoad = constantTable[0] != 0;
        hintsEnabled = constantTable[2] != 0;
        endSlots = new int[constantTable[0]];
        flagsOff = new int[constantTable[0]];
        endDays = new int[constantTable[0]];
        activeIndices = new int[constantTable[0]];
        paused = constantTable[0] != 0;
        running = constantTable[0] != 0;
        dirty = constantTable[0] != 0;
        timeoutMs = 10000L;
        secondStoredOption = StringTable2.lookupByte(secondOptionKey) == constantTable[2] ? (constantTable[2] & 1) != 0
                : (constantTable[0] & 1) != 0;
        thirdStoredOption = StringTable2.lookupByte(thirdOptionKey) == constantTable[2] ? (constantTable[2] & 1) != 0
                : (constantTable[0] & 1) != 0;
        loopCount = constantTable[0];
        new Launcher();
        lastSaveTime = 0L;
        initialize();
    }

    public BotCore() {
        primaryLabel1 = PrimaryTexts.label1;
        screenLabel1 = ScreenList.label1;
        primaryLabel2 = PrimaryTexts.label2;
        screenLabel2 = ScreenList.label2;
        primaryLabel3 = PrimaryTexts.label3;
        screenLabel3 = ScreenList.label3;
        primaryLabel4 = PrimaryTexts.label4;
        screenLabel4 = ScreenList.label4;
        primaryLabel5 = PrimaryTexts.label5;
        screenLabel5 = ScreenList.label5;
        primaryLabel6 = PrimaryTexts.label6;
        screenLabel6 = ScreenList.label6;
        primaryLabel7 = PrimaryTexts.label7;
        screenLabel7 = ScreenList.label7;
        primaryLabel8 = PrimaryTexts.label8;
        screenLabel8 = ScreenList.label8;
        primaryLabel9 = PrimaryTexts.label9;
        screenLabel9 = ScreenList.label9;
        primaryLabel10 = PrimaryTexts.label10;
        screenLabel10 = ScreenList.label10;
        primaryLabel11 = PrimaryTexts.label11;
        screenLabel11 = ScreenList.label11;
        primaryLabel12 = PrimaryTexts.label12;
        screenLabel12 = ScreenList.label12;
        primaryLabel13 = PrimaryTexts.label13;
        screenLabel13 = ScreenList.label13;
        primaryLabel14 = PrimaryTexts.label14;
        screenLabel14 = ScreenList.label14;
        primaryLabel15 = PrimaryTexts.label15;
        screenLabel15 = ScreenList.label15;
        primaryLabel16 = PrimaryTexts.label16;
        screenLabel16 = ScreenList.label16;
        primaryLabel17 = PrimaryTexts.label17;
        screenLabel17 = ScreenList.label17;
        primaryLabel18 = PrimaryTexts.label18;
        screenLabel18 = ScreenList.label18;
        primaryLabel19 = PrimaryTexts.label19;
        screenLabel19 = ScreenList.label19;
        primaryLabel20 = PrimaryTexts.label20;
        screenLabel20 = ScreenList.label20;
        primaryLabel21 = PrimaryTexts.label21;
        screenLabel21 = ScreenList.label21;
        primaryLabel22 = PrimaryTexts.label22;
        screenLabel22 = ScreenList.label22;
        primaryLabel23 = PrimaryTexts.label23;
        screenLabel23 = ScreenList.label23;
        primaryLabel24 = PrimaryTexts.label24;
        screenLabel24 = ScreenList.label24;
        primaryLabel25 = PrimaryTexts.label25;
        screenLabel25 = ScreenList.label25;
        primaryLabel26 = PrimaryTexts.label26;
        screenLabel26 = ScreenList.label26;
        primaryLabel27 = PrimaryTexts.label27;
        screenLabel27 = ScreenList.label27;
    }

    public static void saveSettings() {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        StringTable2.writeText(scheduleKey,
                new StringBuilder(schedulePrefix).append(endScheduleActive ? "1" : "0").append(";")
                        .append(flagEm ? "1" : "0").append(";")
                        .append(endSlots.length == 0 ? "-" : formatCellList(endSlots)).append(";")
                        .append(flagsOff.length == 0 ? "-" : formatCellList(flagsOff)).toString());
    }

    public static void removeIndex(int index) {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        removalList.removeElement(index);
    }

   /**
    * Written layout: compact flag, partyRole as one byte, user name (empty for null), name count
    * byte, then the names.
    */
   public static void saveState() {
      try {
         ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
         DataOutputStream dataOut;
         (dataOut = new DataOutputStream(byteOut)).writeBoolean(compact);
         dataOut.writeByte((byte)partyRole);
         dataOut.writeUTF(partyLeader == null ? "" : partyLeader);
         // writeByte keeps only the low 8 bits, so more than 255 names wrap the count. Any count
         // above 127 reads back as negative.
         dataOut.writeByte(nameList.size());

         for(int i = constantTable[0]; i < nameList.size(); ++i) {
            dataOut.writeUTF((String)nameList.elementAt(i));
         }

         dataOut.flush();
         byteOut.flush();
         StringTable2.saveRecord(profileFileName, byteOut.toByteArray());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

    /** The auto-recover record that loadSettings reads back. */
    public static void saveRecoverSettings() {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out;
            (out = new DataOutputStream(buffer)).writeBoolean(autoRecoverEnabled);
            out.writeByte((byte) idValue);
            out.writeUTF(lastMessage == null ? "" : lastMessage);
            out.writeBoolean(autoSave);
            out.writeBoolean(backupEnabled);
            out.flush();
            buffer.flush();
            StringTable2.saveRecord(settingsKey, buffer.toByteArray());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

   // Formats a number with a separator character between digit groups.
   private static String groupDigits(long value) {
      int negative;
      if ((negative = value < 0L ? constantTable[2] : constantTable[0]) != 0) {
         value = -value;
      }

      String digits = String.valueOf(value);
      StringBuffer buffer = new StringBuffer();
      int groupSize = constantTable[0];

      // Digits are taken right to left and inserted at the front, so groups are counted from the
      // last digit.
      for(int i = digits.length() - constantTable[2]; i >= 0; --i) {
         if (groupSize == constantTable[17]) {
            buffer.insert(constantTable[0], (char)constantTable[55]);
            groupSize = constantTable[0];
         }

         buffer.insert(constantTable[0], digits.charAt(i));
         ++groupSize;
      }

      // The sign is added after grouping, so no separator ever sits between it and the first
      // digit.
      if (negative != 0) {
         buffer.insert(constantTable[0], (char)constantTable[60]);
      }

      return buffer.toString();
   }

    public static boolean contains(int[] values, int value) {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        for (int idx = constantTable[0]; idx < values.length; idx++) {
            if (values[idx] == value) {
                return constantTable[2] != 0;
            }
        }
        return constantTable[0] != 0;
    }

    // Decodes a masked byte string; the last two bytes hold a checksum, on mismatch the result is empty
    private static String unpackChecksummedString(byte[] encoded) {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int index = 0; index < length; index++) {
            decoded[index] = (byte) ((encoded[index] & 0xff ^ index * 13 & 0xff ^ key[index * 7 + 3 & 0xf] & 0xff)
                    - (key[index & 0xf] & 0xff) & 0xff);
        }
        int checksum = 0;
        for (int pos = 0; pos < length; pos++) {
            checksum = checksum * 31 + (decoded[pos] & 0xff) & 0xffff;
        }
        if (checksum != ((encoded[length] & 0xff) << 8 | encoded[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void cancelLoad() {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        awaitingLoad = constantTable[0] != 0;
        if (currentPage instanceof KeepAliveTask) {
            clearScreens();
        }
        GameWorld.showMessage(loadCancelledText);
    }

    private static long lastGroupSync;
    private static String separatorText2;
    private static String secondFlagPrefix;
    private static String resetCommand;
    public static SyncVector nameList;
    private static String wrapPrefixA;
    private String initialText = StringTable2.defaultText;
    public static int endMinute;
    public static boolean autoPathEnabled;
    private static String setTimePrefix;
    private static ProgressTask activeTarget;
    private static NavTask dialogView;
    private static String timeSuffixB;
    private static String broadcastPrefix;
    private static String cooldownCommand;
    public static int startHour;
    private static String setDurationPrefix;
    private static String stopCommand;
    public static volatile boolean running2;
    private static String ratePrefix;
    private static String noArgMessage;
    private static String rateSuffix;
    // constant table, filled in elsewhere in the class
    private static String statsCommand;
    private static SyncVector activeEvents;
    public static boolean featureEnabled;
    private static String nameTextPrefix;
    private static String totalPrefix;
    private static String infoMessage;
    private String labelText;
    public static int endHour;
    private static String placePrefix;
    private String noteText;
    private static String volumePrefix;
    private static String statePrefix;
    private static String setCommand;
    public static boolean connected;
    private static String cooldownPrefix;
    private static String altPrefixB;
    private static String levelPrefix;
    public static long cooldownMs;
    public static boolean endScheduleActive;
    private static String healthPrefix;
    public static TaskRunner cache;
    private static String broadcastMiddle;
    private static SyncVector fallbackPool;
    private static String timeMiddle;
    private static String setTimeSuffix;
    private static String noDataMessage;
    private static String tooLargeMessage;
    private static String setDurationSuffix;
    public static int startMinute;

    public final void handleCommand(String sender, String cmd) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        // 每个 sender 每秒执行 1 次
        TextLog log;
        int allowed;
        if ((log = MenuModel.getInstance().findItem(sender)) == null) {
            allowed = constantTable[2];
        } else if (System.currentTimeMillis() - log.lastUpdate > 1000L) {
            log.lastUpdate = System.currentTimeMillis();
            allowed = constantTable[2];
        } else {
            allowed = constantTable[0];
        }
        if (allowed != 0) {
            Unit2 player = Unit2.getInstance();
            // 解析: "command [number]"
            int number = constantTable[0];
            StringBuffer wordBuf = new StringBuffer();
            StringBuffer numBuf = new StringBuffer();
            int pos = constantTable[0];
            while (pos < cmd.length()) {
                char ch;
                if (((ch = cmd.charAt(pos)) < constantTable[12] || ch > constantTable[50]) && ch != constantTable[46]) {
                    wordBuf.append(ch);
                    pos++;
                    continue;
                }
                char digit;
                for (; pos < cmd.length() && (digit = cmd.charAt(pos)) >= constantTable[12] && digit <= constantTable[50]; pos++) {
                    numBuf.append(digit);
                }
                break;
            }
            String word = wordBuf.toString().toLowerCase();
            if (numBuf.length() > 0) {
                try {
                    number = Integer.parseInt(numBuf.toString());
                } catch (Exception e) {}
            }
            String[] parts;
            if ((parts = splitByDelimiter(cmd.trim(), " ")).length >= constantTable[21] && MainMenu.currentPlace != null
                    && MainMenu.currentPlace.length() > 0 && parts[constantTable[0]].equals(MainMenu.currentPlace)) {
                try {
                    int minutes;
                    if ((minutes = Integer.parseInt(parts[constantTable[2]])) > 0 && minutes <= constantTable[58]) {
                        sendMessage(sender, setTimePrefix + minutes + setTimeSuffix);
                        GameWorld.showMessage(broadcastPrefix + minutes + broadcastMiddle + sender);
                        lockoutDuration = minutes * constantTable[9] * 1000L;
                        lockoutStart = System.currentTimeMillis();
                        MessageHandler.getInstance().goOffline();
                        return;
                    }
                } catch (Exception ignore) {}
            }
            if (Network.soundEnabled && word.equals(statsCommand) && currentPage != null) {
                int seconds;
                if ((seconds = (int) ((System.currentTimeMillis() - currentPage.startTime) / 1000L)) <= 0) {
                    sendMessage(sender, noDataMessage);
                } else {
                    long goldGained;
                    long goldPerHour = (goldGained = player.gold - currentPage.startGold) * 3600L / seconds;
                    long xpGained = player.experience - currentPage.startXp;
                    long levelXp;
                    // scaled by 10000 = 100%, 2 decimal places
                    long xpPercent = (levelXp = GameWorld.levelExpTable[player.level]) > 0L ? xpGained * 10000L / levelXp : 0L;
                    long xpPercentPerHour = levelXp > 0L ? xpGained * 3600L * 10000L / seconds / levelXp : 0L;
                    String duration = formatDuration(seconds);
                    sendMessage(sender, ratePrefix + groupDigits(goldPerHour) + rateSuffix);
                    sendMessage(sender, ratePrefix + formatCents(xpPercentPerHour) + "%");
                    sendMessage(sender, totalPrefix + groupDigits(goldGained) + timeMiddle + duration);
                    sendMessage(sender, totalPrefix + formatCents(xpPercent) + timeSuffixB + duration);
                }
                sendMessage(sender, placePrefix + TileMap.labels[TileMap.currentSquare] + separatorText2 + TileMap.mode);
                sendMessage(sender, levelPrefix + groupDigits(player.gold));
                sendMessage(sender, statePrefix + formatProgress(player));
                if (autoPathEnabled) {
                    sendMessage(sender, volumePrefix + SettingsForm4.timeout + "%");
                }
                if (currentPage instanceof NavTask) {
                    sendMessage(sender, nameTextPrefix + currentPage.toString());
                }
                if (SettingsForm3.secondFlag) {
                    sendMessage(sender, secondFlagPrefix + SettingsForm3.firstSetting + "h" + SettingsForm3.secondSetting + "p");
                }
                if (SettingsForm.enabled) {
                    sendMessage(sender, infoMessage);
                }
            } else if (word.equals(cooldownCommand) && cooldownMs > 0L) {
                sendMessage(sender, cooldownPrefix + StringUtil.formatTime((int) (cooldownMs / 1000L)));
            } else if (sender.equals(accountName) && word.equals(setCommand)) {
                if (number == 0) {
                    sendMessage(sender, noArgMessage);
                } else if (number > constantTable[59]) {
                    sendMessage(sender, tooLargeMessage);
                } else {
                    lockoutDuration = number * constantTable[9] * 1000L;
                    lockoutStart = System.currentTimeMillis();
                    sendMessage(sender, setDurationPrefix + number + setDurationSuffix);
                }
            } else if (sender.equals(accountName) && word.equals(stopCommand) && lockoutDuration > 0L) {
                MessageHandler.getInstance().goOffline();
            } else if (cmd.equals(resetCommand)) {
                Cleanup.resetAll();
                currentPage = null;
                NetworkClient.getInstance().shutdown();
            }
        }
    }

    public static boolean isWhitelisted(String name) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        for (int i = constantTable[0]; i < nameList.size(); i++) {
            if (name.equals(nameList.elementAt(i))) {
                return constantTable[2] != 0;
            }
        }
        return constantTable[0] != 0;
    }

    public static void removeBlockedType(short typ) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        for (int i = constantTable[0]; i < shortBuffer.length; i++) {
            if (shortBuffer[i] == typ) {
                shortBuffer[i] = (short) constantTable[1];
            }
        }
    }

    // Keeps the group in step with the configured leader, at most every 5 seconds.
    private void syncGroup() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        if (!compact) {
            return;
        }
        if (currentPage instanceof KeepAliveTask) {
            return;
        }
        if (currentPage instanceof MoveTask) {
            return;
        }
        if (Unit2.getInstance() != null && Unit2.getInstance().mapData != null) {
            if (partyLeader != null && System.currentTimeMillis() - lastGroupSync > 5000L) {
                if (partyRole == 0) {
                    if (GameWorld.partyMembers.size() == 0) {
                        Client.getInstance().createGroup();
                        sleepMillis(50L);
                    }
                    for (int i = constantTable[0]; i < nameList.size(); i++) {
                        String name;
                        if (!hasEntry(name = (String) nameList.elementAt(i))) {
                            Client.getInstance().inviteToGroup(name);
                            sleepMillis(50L);
                        }
                    }
                } else if (GameWorld.partyMembers.size() <= 0) {
                    Client.getInstance().requestJoinGroup(partyLeader);
                } else if (!partyLeader.equals(((ListEntry) GameWorld.partyMembers.firstElement()).label)) {
                    Client.getInstance().leaveGroup();
                }
                lastGroupSync = System.currentTimeMillis();
            }
        }
    }

    public final void clickAt(int px, int py) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        activeTarget.beginStage(px, py, TileMap.mode);
        pushScreen(activeTarget);
    }

    private static void sendMessage(String to, String text) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        Client.getInstance().sendPrivateMessage(to, text);
        Sleeper.sleep(20L);
    }

    public static void alignToTarget() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        Unit2 p = Unit2.getInstance();
        if (Unit2.hasItemOfType(constantTable[35]) || Unit2.hasItemOfType(constantTable[15])) {
            Unit2.moveTo(p.posX, TileMap.mapHeight);
            return;
        }
        Unit2 cr;
        if ((cr = GameWorld.findUnit(constantTable[48])) != null && Math.abs(cr.posX - p.posX) <= constantTable[49]
                && Math.abs(cr.posY - p.posY) <= constantTable[49]) {
            Unit2.moveTo(cr.posX > constantTable[49] ? cr.posX - constantTable[49] : cr.posX + constantTable[49], cr.posY);
        }
        Client.getInstance().sendPositionUpdate();
    }

    public final void runIdle() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        cache.reset();
        pushScreen(cache);
    }

    private static String formatDuration(int totalSec) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        int totalMin = totalSec / constantTable[9];
        if (totalSec > 0 && totalMin == 0) {
            totalMin = constantTable[2];
        }
        int hours = totalMin / constantTable[9];
        int mins = totalMin % constantTable[9];
        if (hours > 0) {
            return mins > 0 ? hours + "h" + mins + "p" : hours + "h";
        }
        return totalMin + "p";
    }

    public static boolean hasBlockingCreature() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        for (int i = constantTable[0]; i < Unit2.maxHealthBonus - constantTable[2]; i++) {
            if (Unit2.countItemsOfType(i) >= constantTable[22]) {
                return constantTable[2] != 0;
            }
        }
        return constantTable[0] != 0;
    }

    private static void updateSchedule() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        loadSchedule();
        if (!flagEm || flagsOff.length == 0) return;
        Calendar cal;
        int today = (cal = FixedMath.getCalendar()).get(constantTable[5]);
        int currentMin = cal.get(constantTable[3]) * constantTable[9] + cal.get(constantTable[4]);
        for (int i = constantTable[0]; i < flagsOff.length; i++) {
            if (activeIndices[i] != today && currentMin >= flagsOff[i]) {
                activeIndices[i] = today;
                if (endScheduleActive && endSlots.length > 0) {
                    running2 = constantTable[2] != 0;
                    endDays = convertCells(endSlots);
                }
                paused = constantTable[2] != 0;
                MessageHandler.getInstance().goOffline();
                break;
            }
        }
    }

    public static void removeActiveEvent(Unit pickup) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        activeEvents.removeElement(pickup);
    }

    public static void loadSchedule() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        if (dirty) return;
        dirty = constantTable[2] != 0;
        if (StringTable2.decodeText(scheduleKey) != null) {
            return;
        }
        if (!connected) return;
        if (startHour >= 0 && startHour <= constantTable[7] && startMinute >= 0 && startMinute <= constantTable[8]) {
            int[] slots = new int[constantTable[2]];
            slots[constantTable[0]] = startHour * constantTable[9] + startMinute;
            flagsOff = slots;
        }
        if (endHour >= 0 && endHour <= constantTable[7] && endMinute >= 0 && endMinute <= constantTable[8]) {
            int[] slots = new int[constantTable[2]];
            slots[constantTable[0]] = endHour * constantTable[9] + endMinute;
            endSlots = slots;
        }
        flagEm = flagsOff.length > 0 ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
        endScheduleActive = endSlots.length > 0 ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
        activeIndices = convertCells(flagsOff);
        endDays = convertCells(endSlots);
        saveSettings();
    }

    private void queueMoveEvent(boolean s, boolean m) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        dialogView.startAt(TileMap.currentSquare, TileMap.mode, s, m);
        pushScreen(dialogView);
    }

    private static int countMatching(int type) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        int count = constantTable[0];
        Unit2 p = Unit2.getInstance();
        for (int i = constantTable[0]; i < p.equipment2.length; i++) {
            Unit item;
            if ((item = p.equipment2[i]) != null && item.type.category == constantTable[27] && item.type.variant == type) {
                count++;
            }
        }
        return count;
    }

    public static void addPending(int iter, int restoreHp) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        Integer idx = iter;
        if (!activeList.contains(idx)) {
            activeList.addElement(idx);
            fallbackPool.addElement(restoreHp);
        }
    }

    public static boolean isTargetable(BookEntry e) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        if (e.category == constantTable[40]) {
            return Unit2.hasTrail;
        }
        if (e.category == constantTable[31] || e.category == constantTable[29]) {
            if (Unit2.hasFog && e.variant >= Unit2.spawnCount) {
                return constantTable[2] != 0;
            }
            return constantTable[0] != 0;
        }
        if (e.category == constantTable[42]) {
            if (Unit2.hasHints && e.id >= Unit2.mapHeight - constantTable[2]) {
                return constantTable[2] != 0;
            }
            return constantTable[0] != 0;
        }
        if (e.isInFirstRange()) {
            if (Unit2.canCapture && e.variant >= Unit2.scoreCount) {
                return constantTable[2] != 0;
            }
            return constantTable[0] != 0;
        }
        if (e.isInSecondRange()) {
            return Unit2.canBuild;
        }
        if (e.category == constantTable[43]) {
            if (e.fullName.startsWith(wrapPrefixA) || e.fullName.startsWith(altPrefixB)) {
                return Unit2.canAttack;
            }
            if (e.shortName.startsWith(healthPrefix)) {
                return Unit2.canRepair;
            }
            if (TileMap.isInRange(TileMap.currentSquare) && e.id == constantTable[44]) {
                return constantTable[0] != 0;
            }
        }
        for (int i = constantTable[0]; i < shortBuffer.length; i++) {
            if (shortBuffer[i] > 0 && e.id == shortBuffer[i]) {
                return constantTable[2] != 0;
            }
        }
        return Unit2.canSplit;
    }

    private static String msgRemovePoint;
    private static String cmdMainView;
    private static String packetCancelPrefix;
    private static String msgSetLevel;
    private static String waypointOnText;
    private static String[] stringPool;
    private static String cmdGuildForm;
    private static String msgIndexSeparator;
    private String titleText;
    private static String cmdEnterMap;
    private static String cmdAutoTargetOff;
    private static String cmdUpdateTasks;
    private static String msgLoadTaskMap;
    private static String enabledText;
    public static boolean holdSecondary;
    private static String msgSettingsClosed;
    private static String cmdSpawnByIndex;
    private static String cmdBookB;
    private static String msgMoveLeft;
    private static String cmdClearSpawn;
    private static String msgAutoTargetOff;
    private static String msgNoTaskCount;
    private String nameText;
    private static String logLevelSeparator;
    private static String cmdTaskMap;
    private static String msgZToggle;
    private String hintText;
    private static String msgStopTask;
    private static String msgPosition;
    private static String msgIdleUnavailable;
    private static String msgWhitelistCleared;
    private static BaseState settings;
    private static String scheduleOffText;
    private static String msgStartLoad;
    private static String cmdExpRate;
    public static int savedX;
    public static int savedY;
    private static String msgHoldBoth;
    private static String cmdScanTask;
    private static String cmdAliasC;
    private static String msgModeCleared;
    private static String msgHoldSecondary;
    private static String cmdPartySpawnByIndex;
    private static String logInputSeparator;
    private static String msgRatePrefix;
    private static String cmdRequestPending;
    private static String buttonLabel;
    private static String msgMoveUp;
    private static String inputItemLabel;
    private static String msgUnequip;
    private String defaultText = StringTable2.emptyText;
    private static String msgHoldCleared;
    public static int tickCounter;
    private static String msgAutoCombatStopped;
    public static int monsterCount;
    private static String msgModeSet;
    private static ScanState handler;
    private static String logRemovedPickup;
    private static String cmdHoldBoth;
    private static String cmdSetCharacter;
    private static String msgPerHour;
    private String infoText;
    private static String cmdReaderTask;
    private static String cmdMoveSecondOnly;
    private static String msgWaitCleared;
    private static String msgSetPasskey;
    private static String msgTargetsRefreshed;
    private static String msgInTime;
    public static boolean debugDraw;
    private static String msgCountIn;
    private static KeepAliveTask reader;
    private static String msgScanClosed;
    private static String msgPointsCleared;
    private static String cmdAutoTargetOn;
    private static String msgLoadOsMap;
    private static String cmdToggleDodge;
    private static String cmdAliasA;
    public static boolean removed;
    private static String packetSpawnPrefix;
    private static String cmdRemovePoint;
    private static String msgLoadTnMap;
    public static int height;
    private static String msgLevelZero;
    public static boolean dodgeEnabled;
    private static String msgBookSuffixB;
    public static int generation;
    private static String msgLoadingMap;
    private static Thread worker;
    public static int mode;
    private static String msgUpdatingTasks;
    private static String cmdSetMode;
    private static String msgLoadHrMap;
    private static String msgSetHeight;
    private static String msgSpawnPrefix;
    private static String msgWaypointOn;
    private static String msgDodgeOff;
    private static String msgBookPrefixA;
    private String valueText;
    private static String msgPartyUpdate;
    private static String msgTime;
    private static String msgPartySpawnCleared;
    private static String msgMoveFirstOnly;
    private static String msgNotLeader;
    private String captionText;
    private static String msgLoadOzMap;
    private static String cmdToggleAutoTarget;
    private static String msgGoTo;
    private static String cmdAddPoint;
    private static String msgPointAdded;
    private static String cmdLoadSavedMap;
    public static int savedRange;
    private static String msgTypeSeparator;
    private static String msgEquip;
    private static String msgCharacterSet;
    private static String msgMoveSecondOnly;
    private static String msgLoadSavedMap;
    private static String noticeWaypoint;
    private static String msgIsLeader;
    private static String logCountSeparator;
    private static String msgNoTaskExp;
    public static boolean paused2;
    private String promptText;
    private static String cmdTogglePause;
    private static String msgLoadEgMap;
    private static String msgNamesSaved;
    private static String msgBookPrefixB;
    private static String msgLoadHsMap;
    private static String disabledText;
    private static ArenaTask mainView;
    public static boolean cancelled;
    private static String msgLevelTooHigh;
    private static String cmdPartyUpdate;
    private String tagText;
    private static String msgWhitelistTarget;
    private static String msgSettingsOpened;
    private static String logAutoCombatPrefix;
    private static String logAutoCombatStopped;
    private static String cmdAliasB;
    private static String cmdAlign;
    private static String cmdBookA;
    private static String cmdClearPoints;
    private static String cmdEquip;
    private static String cmdGameDisplay;
    private static String cmdHoldClear;
    private static String cmdHoldPrimary;
    private static String cmdHoldSecondary;
    private static String cmdIdle;
    private static String cmdMoveFirstOnly;
    private static String cmdOptionsForm;
    private static String cmdPartyClearSpawn;
    private static String cmdPartySpawnByType;
    private static String cmdSaveData;
    private static String cmdSaveLocation;
    private static String cmdScoreForm;
    private static String cmdToggleDebugDraw;
    private static String cmdToggleLogger;
    private static String cmdToggleReady;
    private static String cmdUnequip;
    private static String cmdUseEquipment;
    private static String cmdWaitClear;
    private static String logRankSeparator;
    private static String msgAutoCombatStarted;
    private static String msgAutoPathChange;
    private static String msgAutoTargetOn;
    private static String msgBookSuffixA;
    private static String msgCannotEnterMap;
    private static String msgCrashToggle;
    private static String msgDebugDrawOff;
    private static String msgDebugDrawOn;
    private static String msgDodgeOn;
    private static String msgHoldPrimary;
    private static String msgIdle;
    private static String msgLoadCkMap;
    private static String msgLoadKjMap;
    private static String msgLoadLcMap;
    private static String msgLoadSzMap;
    private static String msgLoggerOff;
    private static String msgLoggerOn;
    private static String msgMainViewOpened;
    private static String msgMoveBoth;
    private static String msgMoveDown;
    private static String msgMoveRight;
    private static String msgPartySpawnPrefix;
    private static String msgPauseOff;
    private static String msgPauseOn;
    private static String msgPlayerInfo;
    private static String msgReaderClosed;
    private static String msgReaderOpened;
    private static String msgReadyToggle;
    private static String msgResetLevel;
    private static String msgRmToggle;
    private static String msgSaveLocation;
    private static String msgScanOpened;
    private static String msgSchedule;
    private static String msgScheduleSeparator;
    private static String msgSetCheckpoint;
    private static String msgSetGeneration;
    private static String msgSetMonsterCount;
    private static String msgSpawnCleared;
    private static String msgStopped;
    private static String msgValueSeparator;
    private static String msgWaypointOff;
    private static String packetUpdatePrefix;
    private static String prefAutoPath;
    private static String waypointOffText;
    public static boolean generationEnabled;
    public static boolean holdPrimary;
    private static int readerOption;

    /**
     * Runs a typed command. The text up to the first argument character is the command name,
     * the run of characters after it is parsed as its number argument.
     * Returns false if the command is not known.
     */
    public final boolean executeCommand(String input) {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        int number = constantTable[0];
        StringBuffer cmdBuf = new StringBuffer();
        StringBuffer numBuf = new StringBuffer();
        int i = constantTable[0];
        while (i < input.length()) {
            char c;
            if (((c = input.charAt(i)) < constantTable[12] || c > constantTable[50]) && c != constantTable[46]) {
                cmdBuf.append(c);
                i++;
                continue;
            }
            char digit;
            for (; i < input.length() && (digit = input.charAt(i)) >= constantTable[12] && digit <= constantTable[50]; i++) {
                numBuf.append(digit);
            }
            break;
        }
        String cmd = cmdBuf.toString().toLowerCase();
        if (numBuf.length() > 0) {
            try {
                number = Integer.parseInt(numBuf.toString());
            } catch (Exception e) {
            }
        }

        /** Commands that are accepted but do nothing */
        if (cmd.equals("hd") || cmd.equals(cmdAliasA) || cmd.equals(cmdAliasB) ||
                cmd.equals(cmdAliasC)) {
            return constantTable[2] != 0;
        }
        if (cmd.equals("ky")) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new SettingsForm());
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdGuildForm)) {
            Display.getDisplay(GameMidlet.instance).setCurrent(OptionsForm3.getInstance());
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdGameDisplay)) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new OptionsForm2());
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdSaveData)) {
            SaveData.launch();
            return constantTable[2] != 0;
        }
        /** Automatic combat: stops the running gate task, or starts a new one */
        if (cmd.equals("as")) {
            Gate content = null;
            for (BaseTask task = BotCore.currentPage; task != null; task = task.next) {
                if (task instanceof Gate) {
                    content = (Gate) task;
                    break;
                }
            }
            if (content != null) {
                Logger.log(logAutoCombatStopped);
                Settings.log(msgAutoCombatStopped);
                content.close();
                Cleanup.resetAll();
                BotCore.currentPage = null;
            } else {
                int val = number > constantTable[2] ? number : constantTable[33];
                Unit2 localPlayer = Unit2.getInstance();
                Logger.log(logAutoCombatPrefix + localPlayer.label + logLevelSeparator + localPlayer.level +
                        logRankSeparator + localPlayer.rank + logInputSeparator + localPlayer.inputMap.mode +
                        logCountSeparator + val);
                Settings.log(msgAutoCombatStarted + val);
                Gate created;
                (created = new Gate(val)).prepare();
                pushScreen(created);
            }
            return constantTable[2] != 0;
        }
        /** Logger toggle */
        if (cmd.equals(cmdToggleLogger)) {
            int checkVar = !Logger.enabled ? constantTable[2] : constantTable[0];
            Logger.enabled = (checkVar & 1) != 0;
            Settings.log(checkVar != 0 ? msgLoggerOn + Logger.getLogPath() : msgLoggerOff);
            return constantTable[2] != 0;
        }
        if (cmd.equals("cd")) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new SettingsForm2());
            return constantTable[2] != 0;
        }
        if (cmd.equals("cu")) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new DataForm());
            return constantTable[2] != 0;
        }
        if (cmd.equals("y")) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new OptionsForm4());
            return constantTable[2] != 0;
        }
        /** Set starting level */
        if (cmd.equals("s")) {
            if (number == 0) {
                Settings.log(msgLevelZero);
            } else if (number > constantTable[20]) {
                Settings.log(msgLevelTooHigh);
            } else {
                Settings.log(msgSetLevel + number);
                level = number;
                dirtyFlag = constantTable[2] != 0;
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals("rs")) {
            Settings.log(msgResetLevel);
            dirtyFlag = constantTable[0] != 0;
            return constantTable[2] != 0;
        }
        if (cmd.equals("n")) {
            if (number == 0) number = constantTable[33];
            Settings.log(msgSetGeneration + number);
            generationEnabled = constantTable[2] != 0;
            generation = number;
            return constantTable[2] != 0;
        }
        if (cmd.equals("c")) {
            if (number == 0) number = constantTable[33];
            Settings.log(msgSetHeight + number);
            confirmed = constantTable[2] != 0;
            height = number;
            return constantTable[2] != 0;
        }
        if (cmd.equals("m")) {
            if (number == 0) number = constantTable[33];
            Settings.log(msgSetMonsterCount + number);
            cancelled = constantTable[2] != 0;
            monsterCount = number;
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdSetMode)) {
            if (number > 0) {
                mode = number;
                removed = constantTable[2] != 0;
                Settings.log(msgModeSet + mode);
            } else {
                mode = constantTable[1];
                removed = constantTable[0] != 0;
                Settings.log(msgModeCleared);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdWaitClear)) {
            Settings.log(msgWaitCleared);
            cancelled = constantTable[0] != 0;
            generationEnabled = constantTable[0] != 0;
            confirmed = constantTable[0] != 0;
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdHoldBoth) || cmd.equals("fz")) {
            Settings.log(msgHoldBoth);
            holdPrimary = constantTable[2] != 0;
            holdSecondary = constantTable[2] != 0;
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdHoldPrimary) || cmd.equals("fb")) {
            Settings.log(msgHoldPrimary);
            holdPrimary = constantTable[2] != 0;
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdHoldSecondary) || cmd.equals("fs")) {
            Settings.log(msgHoldSecondary);
            holdSecondary = constantTable[2] != 0;
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdHoldClear) || cmd.equals("wz")) {
            Settings.log(msgHoldCleared);
            holdPrimary = constantTable[0] != 0;
            holdSecondary = constantTable[0] != 0;
            return constantTable[2] != 0;
        }
        /** Move up */
        if (cmd.equals("u")) {
            if (number == 0) number = constantTable[33];
            Settings.log(msgMoveUp + number);
            Unit2.moveTo(Unit2.getInstance().posX, Unit2.getInstance().posY - number);
            return constantTable[2] != 0;
        }
        /** Move down */
        if (cmd.equals("d")) {
            if (number == 0) number = constantTable[33];
            Settings.log(msgMoveDown + number);
            Unit2.moveTo(Unit2.getInstance().posX, Unit2.getInstance().posY + number);
            return constantTable[2] != 0;
        }
        /** Move right */
        if (cmd.equals("r")) {
            if (number == 0) number = constantTable[33];
            Settings.log(msgMoveRight + number);
            Unit2.moveTo(Unit2.getInstance().posX + number, Unit2.getInstance().posY);
            return constantTable[2] != 0;
        }
        /** Move left */
        if (cmd.equals("l")) {
            if (number == 0) number = constantTable[33];
            Settings.log(msgMoveLeft + number);
            Unit2.moveTo(Unit2.getInstance().posX - number, Unit2.getInstance().posY);
            return constantTable[2] != 0;
        }
        /** Go to the current target, carried unit, pickup or equipment */
        if (cmd.equals("g")) {
            Unit2 localPlayer;
            if ((localPlayer = Unit2.getInstance()).target2 != null) {
                Settings.log(msgGoTo + localPlayer.target2.label);
                Unit2.moveTo(localPlayer.target2.posX, localPlayer.target2.posY);
            } else if (localPlayer.carried != null) {
                Settings.log(msgGoTo + localPlayer.carried.label);
                Unit2.moveTo(localPlayer.carried.posX, localPlayer.carried.posY);
            } else if (localPlayer.nearestPickup != null) {
                Settings.log(msgGoTo + localPlayer.nearestPickup.getKind().name);
                Unit2.moveTo(localPlayer.nearestPickup.homeX, localPlayer.nearestPickup.homeY);
            } else if (localPlayer.equipment3 != null) {
                Settings.log(msgGoTo + localPlayer.equipment3.type.shortName);
                Unit2.moveTo(localPlayer.equipment3.originX, localPlayer.equipment3.originY);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals("ta")) {
            GameWorld.getInstance().handleCommand(constantTable[34], null);
            return constantTable[2] != 0;
        }
        /** Remove the nearest pickup */
        if (cmd.equals("aq")) {
            Unit2 localPlayer;
            if ((localPlayer = Unit2.getInstance()).nearestPickup != null) {
                System.out.println(logRemovedPickup + localPlayer.nearestPickup.getKind().name);
                GameWorld.creatures.removeElement(localPlayer.nearestPickup);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals("sw")) {
            GameWorld.getInstance().handleCommand(constantTable[51], null);
            return constantTable[2] != 0;
        }
        if (cmd.equals("up")) {
            TimerSettingsForm timerForm;
            (timerForm = TimerSettingsForm.getInstance()).refreshFields();
            Display.getDisplay(GameMidlet.instance).setCurrent(timerForm);
            return constantTable[2] != 0;
        }
        if (cmd.equals("a")) {
            SettingsForm4 settingsForm = SettingsForm4.getInstance();
            Display.getDisplay(GameMidlet.instance).setCurrent(settingsForm);
            return constantTable[2] != 0;
        }
        if (cmd.equals("kt")) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new NameEntryForm());
            return constantTable[2] != 0;
        }
        if (cmd.equals("b")) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new ProfileForm());
            return constantTable[2] != 0;
        }
        /** Schedule toggle */
        if (cmd.equals("v")) {
            loadSchedule();
            if (endScheduleActive || flagEm) {
                endScheduleActive = constantTable[0] != 0;
                flagEm = constantTable[0] != 0;
                running2 = constantTable[0] != 0;
                paused = constantTable[0] != 0;
            } else {
                endScheduleActive = endSlots.length > 0 ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
                flagEm = flagsOff.length > 0 ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
                endDays = convertCells(endSlots);
                activeIndices = convertCells(flagsOff);
            }
            saveSettings();
            Settings.log(msgSchedule +
                    (endScheduleActive ? formatCellList(endSlots) : scheduleOffText) + msgScheduleSeparator +
                    (flagEm ? formatCellList(flagsOff) : scheduleOffText));
            return constantTable[2] != 0;
        }
        if (cmd.equals("z")) {
            Settings.log((Unit2.zModeEnabled ? disabledText : enabledText) + msgZToggle);
            Unit2.zModeEnabled = !Unit2.zModeEnabled ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
            return constantTable[2] != 0;
        }
        if (cmd.equals("rm")) {
            Settings.log((Unit2.rmModeEnabled ? disabledText : enabledText) + msgRmToggle);
            Unit2.rmModeEnabled = !Unit2.rmModeEnabled ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
            return constantTable[2] != 0;
        }
        /** Set resume point */
        if (cmd.equals("x")) {
            if (number == 0) number = constantTable[14];
            Settings.log(msgSetCheckpoint + number);
            checkpoint = number;
            return constantTable[2] != 0;
        }
        /** Save location */
        if (cmd.equals(cmdSaveLocation)) {
            if (number == 0) number = constantTable[1];
            Settings.log(msgSaveLocation + number);
            savedX = Unit2.getInstance().posX;
            savedY = Unit2.getInstance().posY;
            savedRange = number;
            return constantTable[2] != 0;
        }
        /** Spawn creature by type */
        if (cmd.equals("ts")) {
            Creature creature;
            if ((creature = Creature.findByType(number)) == null) {
                Settings.log(msgSpawnCleared);
                clickAt(constantTable[1], TileMap.currentSquare);
            } else {
                Settings.log(msgSpawnPrefix + creature.getKind().name + msgTypeSeparator + number);
                clickAt(creature.kind, TileMap.currentSquare);
            }
            return constantTable[2] != 0;
        }
        /** Spawn creature by index */
        if (cmd.equals(cmdSpawnByIndex)) {
            LevelData anim;
            if ((anim = number >= 0 && number < Creature.animations.length ?
                    Creature.animations[number] : null) == null) {
                Settings.log(msgSpawnCleared);
                clickAt(constantTable[1], TileMap.currentSquare);
            } else {
                Settings.log(msgSpawnPrefix + anim.name + msgIndexSeparator + number);
                clickAt(anim.count, TileMap.currentSquare);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdClearSpawn)) {
            Settings.log(msgSpawnCleared);
            clickAt(constantTable[1], TileMap.currentSquare);
            return constantTable[2] != 0;
        }
        /** Idle action, only on some maps */
        if (cmd.equals(cmdIdle)) {
            if (TileMap.currentSquare != constantTable[2] &&
                    TileMap.currentSquare != constantTable[43] &&
                    TileMap.currentSquare != constantTable[52]) {
                Settings.log(msgIdleUnavailable);
                return constantTable[2] != 0;
            }
            Settings.log(msgIdle);
            runIdle();
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdUpdateTasks)) {
            Settings.log(msgUpdatingTasks);
            updateTasks();
            return constantTable[2] != 0;
        }
        if (cmd.equals("ak")) {
            if (BotCore.currentPage == settings) {
                Settings.log(msgSettingsClosed);
                Cleanup.resetAll();
                BotCore.currentPage = null;
            } else {
                Settings.log(msgSettingsOpened);
                settings.reset();
                pushScreen(settings);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdScanTask)) {
            if (BotCore.currentPage == handler) {
                Settings.log(msgScanClosed);
                Cleanup.resetAll();
                BotCore.currentPage = null;
            } else {
                Settings.log(msgScanOpened);
                handler.setupState(constantTable[1]);
                pushScreen(handler);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdReaderTask)) {
            if (BotCore.currentPage == reader) {
                Settings.log(msgReaderClosed);
                Cleanup.resetAll();
                BotCore.currentPage = null;
            } else {
                Settings.log(msgReaderOpened);
                reader.reset(constantTable[1], readerOption);
                pushScreen(reader);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdMainView)) {
            if (BotCore.currentPage == mainView) {
                Settings.log(msgStopped);
                Cleanup.resetAll();
                BotCore.currentPage = null;
            } else {
                Settings.log(msgMainViewOpened);
                updateMainView();
            }
            return constantTable[2] != 0;
        }
        /** Auto path toggle, stored in preferences */
        if (cmd.equals("pk")) {
            if (autoPathEnabled) {
                StringTable2.writeByte(prefAutoPath, constantTable[2]);
                Settings.log(msgAutoPathChange);
            } else {
                StringTable2.writeByte(prefAutoPath, constantTable[1]);
                Settings.log(msgStopped);
            }
            autoPathEnabled = !autoPathEnabled ?
                    (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
            // also kept in the settings form's record, which its loader reads back
            SettingsForm4.saveChoices();
            return constantTable[2] != 0;
        }
        /** Stop the current task */
        if (cmd.equals("e") || cmd.equals("p")) {
            Settings.log(msgStopTask);
            Cleanup.resetAll();
            BotCore.currentPage = null;
            return constantTable[2] != 0;
        }
        /** Set passkey */
        if (cmd.equals("k")) {
            Settings.log(msgSetPasskey + number);
            Client.getInstance().submitCode(number);
            return constantTable[2] != 0;
        }
        /** Enter map */
        if (cmd.equals(cmdEnterMap)) {
            if (!TileMap.isSolid(TileMap.currentSquare) && !TileMap.isPassable(TileMap.currentSquare)) {
                Settings.log(msgCannotEnterMap);
            } else {
                GameWorld.selectSlot(constantTable[5]);
                Client.getInstance().sendShortL(constantTable[5]);
                Client.getInstance().sendThreeBytes(constantTable[5], constantTable[2], constantTable[0]);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals("nm")) {
            Settings.log(msgStartLoad + number);
            TileMap.startLoading(number);
            return constantTable[2] != 0;
        }
        /** Load map by index */
        if (cmd.equals("gm")) {
            if (number < TileMap.labels.length && number >= 0) {
                Settings.log(msgLoadingMap + TileMap.labels[number]);
                TileMap.startLoading(number);
                return constantTable[2] != 0;
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdSetCharacter)) {
            if (number < TileActor.frames.length) {
                Settings.log(msgCharacterSet + TileActor.frames[number].label);
                GameWorld.selectSlot(number);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals("hs")) {
            Settings.log(msgLoadHsMap);
            TileMap.startLoading(constantTable[2]);
            return constantTable[2] != 0;
        }
        if (cmd.equals("hr")) {
            Settings.log(msgLoadHrMap);
            TileMap.startLoading(constantTable[43]);
            return constantTable[2] != 0;
        }
        if (cmd.equals("oz")) {
            Settings.log(msgLoadOzMap);
            TileMap.startLoading(constantTable[52]);
            return constantTable[2] != 0;
        }
        if (cmd.equals("kj")) {
            Settings.log(msgLoadKjMap);
            TileMap.startLoading(constantTable[11]);
            return constantTable[2] != 0;
        }
        if (cmd.equals("sz")) {
            Settings.log(msgLoadSzMap);
            TileMap.startLoading(constantTable[29]);
            return constantTable[2] != 0;
        }
        if (cmd.equals("tn")) {
            Settings.log(msgLoadTnMap);
            TileMap.startLoading(constantTable[53]);
            return constantTable[2] != 0;
        }
        if (cmd.equals("lc")) {
            Settings.log(msgLoadLcMap);
            TileMap.startLoading(constantTable[46]);
            return constantTable[2] != 0;
        }
        if (cmd.equals("ck")) {
            Settings.log(msgLoadCkMap);
            TileMap.startLoading(constantTable[44]);
            return constantTable[2] != 0;
        }
        if (cmd.equals("eg")) {
            Settings.log(msgLoadEgMap);
            TileMap.startLoading(constantTable[54]);
            return constantTable[2] != 0;
        }
        if (cmd.equals("ct")) {
            Settings.log(msgPlayerInfo + Unit2.getInstance().transport);
            return constantTable[2] != 0;
        }
        if (cmd.equals("pt")) {
            if (partyLeader != null && partyRole == 0) {
                lastTickTime = 0L;
                refreshTargetList();
                Settings.log(msgTargetsRefreshed);
            } else {
                Settings.log(msgPlayerInfo + Unit2.getInstance().statusInfo);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals("os")) {
            Settings.log(msgLoadOsMap);
            TileMap.startLoading(constantTable[12]);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdLoadSavedMap)) {
            Settings.log(msgLoadSavedMap);
            TileMap.startLoading(SaveData.currentLevel);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdTaskMap)) {
            Settings.log(msgLoadTaskMap);
            Task task;
            if ((task = Unit2.findById(constantTable[0])) != null) {
                TileMap.startLoading(task.type);
            }
            return constantTable[2] != 0;
        }
        /** Equip item */
        if (cmd.equals(cmdEquip)) {
            Settings.log(msgEquip);
            Projectile equipped;
            if ((equipped = Unit2.getInstance().equipment3) != null) {
                addPendingTarget(equipped.type.id);
            }
            return constantTable[2] != 0;
        }
        /** Unequip item */
        if (cmd.equals(cmdUnequip)) {
            Settings.log(msgUnequip);
            Projectile equipped;
            if ((equipped = Unit2.getInstance().equipment3) != null) {
                removeBlockedType(equipped.type.id);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdBookA)) {
            BookEntry entry;
            if ((entry = BookRegistry.getEntry((short) number)) != null) {
                Settings.log(msgBookPrefixA + entry.shortName + msgBookSuffixA);
                addPendingTarget(entry.id);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdBookB)) {
            BookEntry entry;
            if ((entry = BookRegistry.getEntry((short) number)) != null) {
                Settings.log(msgBookPrefixB + entry.shortName + msgBookSuffixB);
                unlockId(entry.id);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdToggleAutoTarget)) {
            if (autoTargetEnabled) Settings.log(msgAutoTargetOff);
            else Settings.log(msgAutoTargetOn);
            autoTargetEnabled = !autoTargetEnabled ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdAutoTargetOn)) {
            autoTargetEnabled = constantTable[2] != 0;
            Settings.log(msgAutoTargetOn);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdAutoTargetOff)) {
            autoTargetEnabled = constantTable[0] != 0;
            Settings.log(msgAutoTargetOff);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdRequestPending)) {
            Settings.getInstance().requestPending();
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdUseEquipment)) {
            GameWorld.getInstance().handleCommand(constantTable[55], null);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdAlign)) {
            alignToTarget();
            return constantTable[2] != 0;
        }
        /** Debug draw toggle */
        if (cmd.equals(cmdToggleDebugDraw)) {
            if (debugDraw) Settings.log(msgDebugDrawOff);
            else Settings.log(msgDebugDrawOn);
            debugDraw = !debugDraw ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
            return constantTable[2] != 0;
        }
        if (cmd.equals("wp")) {
            int checkVar = !BaseTask.waypointMode ? constantTable[2] : constantTable[0];
            BaseTask.waypointMode = (checkVar & 1) != 0;
            Settings.log(checkVar != 0 ? msgWaypointOn : msgWaypointOff);
            MessageTicker.post(noticeWaypoint + (BaseTask.waypointMode ? waypointOnText : waypointOffText));
            return constantTable[2] != 0;
        }
        /** Add the player position as a point */
        if (cmd.equals(cmdAddPoint)) {
            Settings.log(msgPointAdded + Unit2.getInstance().posX + " " + Unit2.getInstance().posY);
            waypointsX.addElement(new Integer(Unit2.getInstance().posX));
            waypointsY.addElement(new Integer(Unit2.getInstance().posY));
            return constantTable[2] != 0;
        }
        /** Clear all points */
        if (cmd.equals(cmdClearPoints)) {
            Settings.log(msgPointsCleared);
            waypointsX.removeAllElements();
            waypointsY.removeAllElements();
            return constantTable[2] != 0;
        }
        /** Remove point by index */
        if (cmd.equals(cmdRemovePoint)) {
            Settings.log(msgRemovePoint + number);
            waypointsX.removeElementAt(number);
            waypointsY.removeElementAt(number);
            return constantTable[2] != 0;
        }
        /** Pause toggle */
        if (cmd.equals(cmdTogglePause)) {
            int checkVar = !paused2 ? constantTable[2] : constantTable[0];
            paused2 = (checkVar & 1) != 0;
            if (checkVar != 0) {
                Settings.log(msgPauseOn);
            } else {
                Settings.log(msgPauseOff);
                GameScreen2.inputForm.open(inputItemLabel, new Button(buttonLabel, constantTable[56]), constantTable[2]);
                GameScreen2.inputForm.textField.setText(scoresToString());
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdToggleDodge)) {
            if (dodgeEnabled) Settings.log(msgDodgeOff);
            else Settings.log(msgDodgeOn);
            dodgeEnabled = !dodgeEnabled ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
            return constantTable[2] != 0;
        }
        /** Whitelist the current target */
        if (cmd.equals("t")) {
            Settings.log(msgWhitelistTarget);
            Unit2 target;
            if ((target = Unit2.getInstance().target2) != null) {
                if (!isWhitelisted(target.label)) {
                    nameList.addElement(target.label);
                }
                Client.getInstance().sendTextZ(target.label);
            }
            return constantTable[2] != 0;
        }
        /** Clear the whitelist */
        if (cmd.equals("cn")) {
            Settings.log(msgWhitelistCleared);
            partyLeader = null;
            compact = constantTable[0] != 0;
            nameList.removeAllElements();
            saveState();
            return constantTable[2] != 0;
        }
        if (cmd.equals("sn")) {
            Settings.log(msgNamesSaved);
            saveState();
            return constantTable[2] != 0;
        }
        /** Party spawn by type, only for the party leader */
        if (cmd.equals(cmdPartySpawnByType)) {
            if (GameWorld.partyMembers.size() > 0 && ((ListEntry) GameWorld.partyMembers.firstElement()).itemId ==
                    Unit2.getInstance().characterId) {
                Creature creature;
                if ((creature = Creature.findByType(number)) == null) {
                    Settings.log(msgPartySpawnCleared);
                    clickAt(constantTable[1], TileMap.currentSquare);
                } else {
                    Settings.log(msgPartySpawnPrefix + creature.getKind().name + msgTypeSeparator + number);
                    clickAt(creature.kind, TileMap.currentSquare);
                }
                activeTarget.hasPending = constantTable[2] != 0;
                Client.getInstance().sendMessage(packetSpawnPrefix + activeTarget.indexA + " " + activeTarget.indexB +
                        " " + activeTarget.stageIndex);
                return constantTable[2] != 0;
            }
            Settings.log(msgNotLeader);
            return constantTable[2] != 0;
        }
        /** Party spawn by index, only for the party leader */
        if (cmd.equals(cmdPartySpawnByIndex)) {
            if (GameWorld.partyMembers.size() > 0 && ((ListEntry) GameWorld.partyMembers.firstElement()).itemId ==
                    Unit2.getInstance().characterId) {
                LevelData anim;
                if ((anim = number >= 0 && number < Creature.animations.length ?
                        Creature.animations[number] : null) == null) {
                    Settings.log(msgPartySpawnCleared);
                    clickAt(constantTable[1], TileMap.currentSquare);
                } else {
                    Settings.log(msgPartySpawnPrefix + anim.name + msgIndexSeparator + number);
                    clickAt(anim.count, TileMap.currentSquare);
                }
                activeTarget.hasPending = constantTable[2] != 0;
                Client.getInstance().sendMessage(packetSpawnPrefix + activeTarget.indexA + " " + activeTarget.indexB +
                        " " + activeTarget.stageIndex);
                return constantTable[2] != 0;
            }
            Settings.log(msgNotLeader);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdPartyClearSpawn)) {
            if (GameWorld.partyMembers.size() > 0 && ((ListEntry) GameWorld.partyMembers.firstElement()).itemId ==
                    Unit2.getInstance().characterId) {
                Settings.log(msgPartySpawnCleared);
                clickAt(constantTable[1], TileMap.currentSquare);
                activeTarget.hasPending = constantTable[2] != 0;
                Client.getInstance().sendMessage(packetCancelPrefix + activeTarget.indexA + " " + activeTarget.indexB);
                return constantTable[2] != 0;
            }
            Settings.log(msgNotLeader);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdPartyUpdate)) {
            if (GameWorld.partyMembers.size() > 0 && ((ListEntry) GameWorld.partyMembers.firstElement()).itemId ==
                    Unit2.getInstance().characterId) {
                Settings.log(msgPartyUpdate);
                updateTasks();
                monitor.hasPending = constantTable[2] != 0;
                Client.getInstance().sendMessage(packetUpdatePrefix + monitor.indexA + " " +
                        monitor.indexB + " " + monitor.slot);
                return constantTable[2] != 0;
            }
            Settings.log(msgNotLeader);
            return constantTable[2] != 0;
        }
        /** Party move commands, only for members that are not the leader */
        if (cmd.equals("f")) {
            if (GameWorld.partyMembers.size() > 0 && ((ListEntry) GameWorld.partyMembers.firstElement()).itemId !=
                    Unit2.getInstance().characterId) {
                Settings.log(msgMoveBoth);
                queueMoveEvent(constantTable[2] != 0, constantTable[2] != 0);
                return constantTable[2] != 0;
            }
            Settings.log(msgIsLeader);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdMoveFirstOnly)) {
            if (GameWorld.partyMembers.size() > 0 && ((ListEntry) GameWorld.partyMembers.firstElement()).itemId !=
                    Unit2.getInstance().characterId) {
                Settings.log(msgMoveFirstOnly);
                queueMoveEvent(constantTable[2] != 0, constantTable[0] != 0);
                return constantTable[2] != 0;
            }
            Settings.log(msgIsLeader);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdMoveSecondOnly)) {
            if (GameWorld.partyMembers.size() > 0 && ((ListEntry) GameWorld.partyMembers.firstElement()).itemId !=
                    Unit2.getInstance().characterId) {
                Settings.log(msgMoveSecondOnly);
                queueMoveEvent(constantTable[0] != 0, constantTable[2] != 0);
                return constantTable[2] != 0;
            }
            Settings.log(msgIsLeader);
            return constantTable[2] != 0;
        }
        /** Count gained by the current task and its rate */
        if (cmd.equals("cy")) {
            if (BotCore.currentPage == null) {
                Settings.log(msgNoTaskCount);
            } else {
                int count = Unit2.getInstance().killCount - BotCore.currentPage.startCount;
                int time = (int) ((System.currentTimeMillis() - BotCore.currentPage.startTime) / 1000L);
                Settings.log(msgRatePrefix + count + msgCountIn + StringUtil.formatTime(time)
                        + msgPerHour + (time > 0 ? count * constantTable[57] / time : 0));
            }
            return constantTable[2] != 0;
        }
        /** Experience gained by the current task, per hour and as percent of the level */
        if (cmd.equals(cmdExpRate)) {
            if (BotCore.currentPage == null) {
                Settings.log(msgNoTaskExp);
            } else {
                long points = Unit2.getInstance().experience - BotCore.currentPage.startXp;
                float rate = points * 10000L / GameWorld.levelExpTable[Unit2.getInstance().level] / 100.0F;
                int time = (int) ((System.currentTimeMillis() - BotCore.currentPage.startTime) / 1000L);
                long pointsPerHour = time > 0 ? points * 3600L / time : 0L;
                float ratePerHour = pointsPerHour * 10000L / GameWorld.levelExpTable[Unit2.getInstance().level]
                        / 100.0F;
                Settings.log(msgRatePrefix + points + msgValueSeparator + rate + msgInTime +
                        StringUtil.formatTime(time) + msgPerHour + pointsPerHour + msgValueSeparator + ratePerHour + "%");
            }
            return constantTable[2] != 0;
        }
        /** Show time */
        if (cmd.equals("h")) {
            Calendar currTime = FixedMath.getCalendar();
            Settings.log(msgTime + currTime.get(constantTable[3]) + ":" +
                    currTime.get(constantTable[4]) + ":" + currTime.get(constantTable[48]));
            return constantTable[2] != 0;
        }
        /** Show position and map */
        if (cmd.equals("td")) {
            Settings.log(msgPosition + Unit2.getInstance().posX + msgValueSeparator + Unit2.getInstance().posY +
                    msgValueSeparator + TileMap.currentSquare);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdOptionsForm)) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new OptionsForm());
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdScoreForm)) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new ScoreForm());
            return constantTable[2] != 0;
        }
        if (cmd.equals(SettingsForm3.openCommand)) {
            new SettingsForm3().showForm();
            return constantTable[2] != 0;
        }
        if (cmd.equals(ClockGuard.startCommand)) {
            ClockGuard timedTask = new ClockGuard();
            timedTask.reset();
            pushScreen(timedTask);
            return constantTable[2] != 0;
        }
        if (cmd.equals("cr")) {
            MenuModel.loaded = !MenuModel.loaded ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
            Settings.log(msgCrashToggle + (MenuModel.loaded ? enabledText : disabledText));
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdToggleReady)) {
            MenuModel.ready = !MenuModel.ready ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
            Settings.log(msgReadyToggle + (MenuModel.ready ? enabledText : disabledText));
            return constantTable[2] != 0;
        }
        return constantTable[0] != 0;
    }
   public static int pageIndexA;
   private static String keyE;
   private static String[] configKeys;
   public static int index;
   private static String msgPrefixBlocked;
   private static String cmdSlotSelect;
   private static String settingsKeyA;
   public static boolean flagEf;
   private static String cmdSetField;
   // Opaque guard value; always equal to itself.
   private static int guardValue;
   private static String keyC;
   public static int countX;
   private static String cmdUnitStart;
   public static long lastRun;
   private static String cmdSetup;
   public static int countDA;
   private static String keyB;
   private static String transferTarget;
   private static String scheduleKey;
   private static String setupSuffix;
   private static String trueValue;
   private static String cmdQuery;
   public static int limitDs;
   public static boolean flagA;
   private static String unitPrefix;
   public static int epoch;
   public static int countCt;
   private static String keyG;
   private static String setupPrefix;
   public static SyncVector waypointsX;
   private static String saveFileName;
   public static boolean dirtyFlag;
   private static SyncVector pending;
   public static boolean flagEh2;
   public static boolean flagEm;
   public static int indexHZ;
   private static String keyA;
   private static String cmdCheckpoint;
   public static int limitHr;
   private static String unitMiddle;
   private static String cmdRelease;
   public static boolean confirmed;
   public static String partyLeader;
   public static int checkpoint;
   private static String profileFileName;
   private static long lastAutoPlaceTime;
   public static int limitDr;
   private static String unitSuffix;
   private static String keyF;
   private static String reportTag;
   private static String timeKey;
   public static SyncVector waypointsY;
   private static String reportKey;
   public static int countQ;
   private static String settingsKeyC;
   private static String msgSuffix;
   public static int pageIndexB;
   public static int[] intBuffer;
   public static int total;
   public static boolean active;
   public static boolean attackEnabled;
   public static boolean randomReconnectDelay;
   public static long lockoutDuration;
   public static long lockoutStart;
   public static boolean flagEe;
   private static String cmdSetIndexA;
   private static String keyD;
   private static String cmdSetIndexB;
   private static String unitSuffix2;
   public static boolean autoTargetEnabled;
   public static int countCR;

   /**
    * Startup order matters: the save file, schedule and settings are read first, then Network,
    * then the other settings loaders. loadStringList and loadSettings run after them, and SaveData comes
    * last.
    */
   public static void initialize() {
      instance = new BotCore();
      running = constantTable[0] != 0;
      activeTarget = new ProgressTask();
      cache = new TaskRunner();
      monitor = new TaskHandler();
      settings = new BaseState();
      dialogView = new NavTask();
      mainView = new ArenaTask();
      reader = new KeepAliveTask();
      handler = new ScanState();
      partyLeader = null;
      nameList = new SyncVector();

      try {
         // Save layout read here: user name as UTF, then a signed name count byte, then that many
         // UTF names. Any read failure is only printed, so names read before the failure stay in
         // nameList.
         ByteArrayInputStream byteIn = new ByteArrayInputStream(StringTable2.loadRecord(saveFileName));
         DataInputStream dataIn;
         // An empty stored name means "no user", matching saveState, which writes null as an empty
         // string.
         if ((partyLeader = (dataIn = new DataInputStream(byteIn)).readUTF()).equals("")) {
            partyLeader = null;
         }

         // readByte is signed, so a stored count above 127 comes back negative and the loop adds
         // no names.
         byte count = dataIn.readByte();

         for(int i = constantTable[0]; i < count; ++i) {
            nameList.addElement(dataIn.readUTF());
         }

         dataIn.close();
         byteIn.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      lastAutoPlaceTime = 0L;
      compact = constantTable[2] != 0;
      partyRole = constantTable[0];
      lastTickTime = 0L;
      autoRecoverEnabled = constantTable[0] != 0;
      idValue = constantTable[0];
      lastMessage = "";
      autoSave = constantTable[2] != 0;
      backupEnabled = constantTable[2] != 0;
      awaitingLoad = constantTable[0] != 0;
      shortBuffer = new short[constantTable[13]];
      checkpoint = constantTable[14];
      countCt = constantTable[1];
      countQ = constantTable[1];
      countX = constantTable[1];
      autoTargetEnabled = constantTable[2] != 0;
      debugDraw = constantTable[0] != 0;
      waypointsX = new SyncVector();
      waypointsY = new SyncVector();
      paused2 = constantTable[0] != 0;
      intBuffer = new int[constantTable[0]];
      flagA = constantTable[0] != 0;
      limitHr = constantTable[15];
      limitDr = constantTable[16];
      limitDs = constantTable[17];
      countCR = constantTable[0];
      endHour = constantTable[17];
      endMinute = constantTable[18];
      epoch = constantTable[1];
      pageIndexA = constantTable[1];
      pageIndexB = constantTable[1];
      indexHZ = constantTable[1];
      index = constantTable[1];
      lockoutDuration = 0L;
      accountName = "";
      String savedAccount = StringTable2.decodeText(accountFileName);
      if (savedAccount != null) {
         accountName = savedAccount;
      }
      lastCheckTime = 0L;
      pending = new SyncVector();
      activeEvents = new SyncVector();
      activeList = new SyncVector();
      fallbackPool = new SyncVector();
      removalList = new SyncVector();

      int i;
      for(i = constantTable[0]; i < shortBuffer.length; ++i) {
         shortBuffer[i] = (short)constantTable[1];
      }

      lastSeen = 0L;
      lastRun = 0L;
      cooldownMs = 0L;
      flagEe = constantTable[2] != 0;
      flagEf = constantTable[2] != 0;
      dirtyFlag = constantTable[2] != 0;
      level = constantTable[11];
      flagEh2 = constantTable[2] != 0;
      generation = constantTable[19];
      confirmed = constantTable[2] != 0;
      height = constantTable[5];
      cancelled = constantTable[0] != 0;
      countDA = constantTable[20];
      connected = constantTable[0] != 0;

      try {
         String storedActiveTarget;
         // Only a value starting with schedulePrefix is used. Its fields are split on ';', and a
         // field that is absent keeps its current value.
         if ((storedActiveTarget = StringTable2.decodeText(scheduleKey)) != null && storedActiveTarget.startsWith(schedulePrefix)) {
            String[] targetSetting = splitString(storedActiveTarget, ";");
            if (targetSetting.length > constantTable[2]) {
               endScheduleActive = targetSetting[constantTable[2]].equals("1");
            }

            if (targetSetting.length > constantTable[21]) {
               flagEm = targetSetting[constantTable[21]].equals("1");
            }

            // A "-" field stands for an empty list and leaves the current array as it is.
            if (targetSetting.length > constantTable[17] && !targetSetting[constantTable[17]].equals("-")) {
               endSlots = parseCellList(targetSetting[constantTable[17]]);
            }

            if (targetSetting.length > constantTable[22] && !targetSetting[constantTable[22]].equals("-")) {
               flagsOff = parseCellList(targetSetting[constantTable[22]]);
            }

            // These conversions run even when neither list was parsed. Any exception in this block
            // is swallowed, which skips the rest of the block without a message.
            activeIndices = convertCells(flagsOff);
            endDays = convertCells(endSlots);
         }
      } catch (Exception ex) {
      }

      String storedTime;
      if ((storedTime = StringTable2.decodeText(timeKey)) != null) {
         try {
            // A value that is not a number leaves timeoutMs unchanged.
            timeoutMs = Long.parseLong(storedTime);
         } catch (NumberFormatException ex) {
         }
      }

      if (StringTable2.decodeText(settingsKeyA) != null) {
         String[] targetSetting = splitByDelimiter(StringTable2.decodeText(settingsKeyA), ";");

         try {
            // Fields are assigned in order, so a bad number keeps the settings already set before
            // it.
            SettingsForm3.firstSetting = Integer.parseInt(targetSetting[constantTable[0]]);
            SettingsForm3.secondSetting = Integer.parseInt(targetSetting[constantTable[2]]);
            SettingsForm3.thirdSetting = Integer.parseInt(targetSetting[constantTable[21]]);
            SettingsForm3.fourthSetting = Integer.parseInt(targetSetting[constantTable[17]]);
         } catch (NumberFormatException ex) {
         }
      }

      if (StringTable2.decodeText(settingsKeyC) != null) {
         String[] targetSetting = splitByDelimiter(StringTable2.decodeText(settingsKeyC), ";");

         try {
            SettingsForm3.fifthSetting = Integer.parseInt(targetSetting[constantTable[0]]);
            SettingsForm3.sixthSetting = Integer.parseInt(targetSetting[constantTable[2]]);
            SettingsForm3.seventhSetting = Integer.parseInt(targetSetting[constantTable[21]]);
            // The eighth setting is read only when the stored value has enough fields, so older,
            // shorter values still load.
            if (targetSetting.length >= constantTable[22]) {
               SettingsForm3.eighthSetting = Integer.parseInt(targetSetting[constantTable[17]]);
            }
         } catch (NumberFormatException ex) {
         }
      }

      Network.load();
      String[] keys;
      (keys = new String[constantTable[23]])[constantTable[0]] = keyA;
      keys[constantTable[2]] = keyC;
      keys[constantTable[21]] = keyF;
      keys[constantTable[17]] = keyB;
      keys[constantTable[22]] = keyE;
      keys[constantTable[5]] = keyD;
      keys[constantTable[24]] = keyG;
      configKeys = keys;
      SettingsForm4.loadSettings();
      SettingsForm.loadSettings();
      OptionsForm2.loadSettings();
      OptionsForm3.loadOptions();
      BotController.loadSettings();
      loadStringList();
      loadSettings();
      SaveData.loadState();
   }

   /**
    * Returns the earliest end slot at or after the current slot whose day mark is not today. If
    * there is none, it returns the earliest slot overall, and "-" when no slot is set. For
    * example, with slots 300, 600 and 900, now at 500 and no slot marked for today, it picks 600;
    * at 950 it wraps to 300.
    */
   public static String nextScheduledTime() {
      Calendar now = FixedMath.getCalendar();
      int nowSlot = now.get(constantTable[3]) * constantTable[9] + now.get(constantTable[4]);
      int today = now.get(constantTable[5]);
      // Both candidates count as unset while negative.
      int nextOtherDay = constantTable[1];
      int earliest = constantTable[1];

      for(int i = constantTable[0]; i < endSlots.length; ++i) {
         int slot = endSlots[i];
         if (earliest < 0 || slot < earliest) {
            earliest = slot;
         }

         // Next slot from now on that is not marked for today.
         if (i < endDays.length && endDays[i] != today && slot >= nowSlot && (nextOtherDay < 0 || slot < nextOtherDay)) {
            nextOtherDay = slot;
         }
      }

      int pick = nextOtherDay >= 0 ? nextOtherDay : earliest;
      if (pick < 0) {
         return "-";
      } else {
         int[] single = new int[constantTable[2]];
         single[constantTable[0]] = pick;
         return formatCellList(single);
      }
   }

   /**
    * currentPage must not be null; after this it is the previous page, which may be null.
    */
   public static void leaveCurrentRoom() {
      Cleanup.resetAll();
      currentPage = currentPage.next;
   }

   /**
    * activeList and fallbackPool are parallel lists: the same position is removed from both. They
    * must always be added to and removed from together, or later lookups pair the wrong entries.
    */
   public static void removeEntry(int id) {
      int position;
      if ((position = activeList.indexOf(Integer.valueOf(id))) >= 0) {
         activeList.removeElementAt(position);
         fallbackPool.removeElementAt(position);
      }

   }

   public static void sleepMillis(long millis) {
      try {
         Thread.sleep(millis);
      } catch (Exception ignored) {
      }
   }

   // Sends a report at most once every ten minutes.
   private static void sendKeepAliveIfDue() {
      long now = System.currentTimeMillis();
      // The first call only records the start time, so the first report goes out one full interval
      // later.
      if (elapsedTime == 0L) {
         elapsedTime = now;
      } else {
         if (now - elapsedTime >= 600000L) {
            elapsedTime = now;
            MessageTicker.offer(reportKey, constantTable[25], BitmapFont.fontTitle);
            MenuModel.getInstance().setItem(StringTable2.recordNames[constantTable[0]], reportTag, reportKey);
         }

      }
   }

   /**
    * Senders in the name list, and all senders when no current user is set, are refused. On the
    * current user's own unit only whitelisted senders pass. Elsewhere, only the current user
    * passes, and only when this unit's label matches the first group member and the group is large
    * enough.
    */
   public static boolean isAllowedSender(String sender) {
      if (partyLeader != null && !containsName(sender)) {
         String owner;
         if ((owner = Unit2.getInstance().label).equals(partyLeader)) {
            if (isWhitelisted(sender)) {
               return constantTable[2] != 0;
            }
         } else if (GameWorld.partyMembers.size() > constantTable[2] && owner.equals(((ListEntry)GameWorld.partyMembers.firstElement()).label)) {
            if (sender.equals(partyLeader)) {
               return constantTable[2] != 0;
            }
         }

         return constantTable[0] != 0;
      } else {
         return constantTable[0] != 0;
      }
   }

   /**
    * Runs only when Unit2.hasBonus is set and a current user exists. Only messages targeted at the
    * current user are handled, and they are ignored on that user's own unit. The first word is the
    * command and the rest are its arguments.
    */
   public final void handleLeaderCommand(String target, String msg) {
      if (Unit2.hasBonus && partyLeader != null) {
         if (!target.equals(partyLeader)) {
            return;
         }

         if (Unit2.getInstance().label.equals(partyLeader)) {
            return;
         }

         String[] parts = splitByDelimiter(msg, " ");

         try {
            if (parts[constantTable[0]].equals(cmdQuery)) {
               Settings.log(new StringBuilder(msgPrefixBlocked).append(target).append(msgSuffix).toString());
               refreshStatus();
            } else if (parts[constantTable[0]].equals(cmdSetup)) {
               // Setup needs at least this many words; shorter commands are ignored without a log
               // entry.
               if (parts.length >= constantTable[61]) {
                  SettingsForm3.applySettings(Integer.parseInt(parts[constantTable[2]]), Integer.parseInt(parts[constantTable[21]]), Integer.parseInt(parts[constantTable[17]]), Integer.parseInt(parts[constantTable[22]]), Integer.parseInt(parts[constantTable[5]]), Integer.parseInt(parts[constantTable[24]]), Integer.parseInt(parts[constantTable[23]]), Integer.parseInt(parts[constantTable[47]]), parts[constantTable[34]].equals(trueValue), parts[constantTable[11]].equals(trueValue), parts[constantTable[3]].equals(trueValue), parts[constantTable[4]].equals(trueValue), parts[constantTable[48]].equals(trueValue), parts[constantTable[28]].equals(trueValue));
                  Settings.log(new StringBuilder(setupPrefix).append(target).append(setupSuffix).toString());
                  GameWorld.showMessage(transferTarget);
               }
            } else {
               int end;
               if (parts[constantTable[0]].equals(cmdUnitStart)) {
                  Settings.log(new StringBuilder(unitPrefix).append(target).append(unitMiddle).append(msg).append(unitSuffix2).toString());
                  // finished is cleared before starting so a previous run's state does not end the
                  // new one at once.
                  dialogView.finished = constantTable[0] != 0;
                  dialogView.startWithTarget(Integer.parseInt(parts[constantTable[2]]), Integer.parseInt(parts[constantTable[21]]), autoSave, backupEnabled, idValue, lastMessage);
                  // The phase is replaced only when a fourth word exists and differs from the
                  // sentinel value.
                  if (parts.length >= constantTable[22] && (end = Integer.parseInt(parts[constantTable[17]])) != constantTable[1]) {
                     dialogView.phase = end;
                     Settings.log(new StringBuilder(levelPrefix).append(end).append(unitSuffix).toString());
                  }

                  if (!(currentPage instanceof NavTask)) {
                     pushScreen(dialogView);
                  }
               } else if (parts[constantTable[0]].equals(cmdSetField)) {
                  // While the dialog view is showing, these commands only retarget its indices
                  // instead of starting a new stage.
                  if (currentPage != dialogView) {
                     activeTarget.beginStage(constantTable[1], Integer.parseInt(parts[constantTable[2]]), Integer.parseInt(parts[constantTable[21]]));
                     activeTarget.hasPending = constantTable[2] != 0;
                     pushScreen(activeTarget);
                  } else {
                     dialogView.indexA = Integer.parseInt(parts[constantTable[2]]);
                     dialogView.indexB = Integer.parseInt(parts[constantTable[21]]);
                  }
               } else if (parts[constantTable[0]].equals("ts")) {
                  if (currentPage != dialogView) {
                     activeTarget.beginStage(Integer.parseInt(parts[constantTable[17]]), Integer.parseInt(parts[constantTable[2]]), Integer.parseInt(parts[constantTable[21]]));
                     activeTarget.hasPending = constantTable[2] != 0;
                     pushScreen(activeTarget);
                  } else {
                     dialogView.indexA = Integer.parseInt(parts[constantTable[2]]);
                     dialogView.indexB = Integer.parseInt(parts[constantTable[21]]);
                  }
               } else if (parts[constantTable[0]].equals(cmdSlotSelect)) {
                  if (currentPage != dialogView) {
                     end = Integer.parseInt(parts[constantTable[2]]);
                     int slot = Integer.parseInt(parts[constantTable[17]]);
                     Task task;
                     // A task of the same type already found is resumed instead of getting a new
                     // slot.
                     if ((task = Unit2.findById(constantTable[2])) != null && task.type == end) {
                        monitor.reset();
                     } else {
                        monitor.assignSlot(end, slot);
                     }

                     monitor.indexB = Integer.parseInt(parts[constantTable[21]]);
                     monitor.hasPending = constantTable[2] != 0;
                     pushScreen(monitor);
                  } else {
                     dialogView.indexA = Integer.parseInt(parts[constantTable[2]]);
                     dialogView.indexB = Integer.parseInt(parts[constantTable[21]]);
                  }
               } else {
                  // The remaining commands act on the current page and do nothing without one.
                  if (currentPage == null) {
                     return;
                  }

                  if (parts[constantTable[0]].equals(cmdSetIndexA)) {
                     currentPage.indexA = Integer.parseInt(parts[constantTable[2]]);
                  } else if (parts[constantTable[0]].equals(cmdSetIndexB)) {
                     currentPage.indexB = Integer.parseInt(parts[constantTable[2]]);
                  } else {
                     // Checkpoint and release apply only while a TaskHandler page is active.
                     if (!(currentPage instanceof TaskHandler)) {
                        return;
                     }

                     if (parts[constantTable[0]].equals(cmdCheckpoint)) {
                        TaskHandler.waitStartTime = System.currentTimeMillis();
                        TaskHandler.waiting = constantTable[2] != 0;
                     } else {
                        if (!parts[constantTable[0]].equals(cmdRelease)) {
                           return;
                        }

                        TaskHandler.waiting = constantTable[0] != 0;
                     }
                  }
               }

            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }

    private static String[] cachedStrings;
    private static int lastPlayerRank;
    private static int lastPlayerLevel;
    private String defaultHost = Config.referenceText;
    public static boolean antiIdleEnabled;
    private static String separatorText;
    private static String unitSuffixEnd;
    private static String messagePrefix;
    public static volatile boolean dirtyCheck;
    private static String pointsPrefix;

    /**
     * Re-syncs each tracked entry with the unit now held in the same equipment2 slot. An entry is
     * dropped when that slot is empty or its stat at constantTable[41] is outside 0 up to, but not
     * including, constantTable[34]. Entries whose width is not a valid slot index are left
     * unchanged.
     */
    public static void refreshTargetList() {
        Unit2 player = Unit2.getInstance();
        for (int i = constantTable[0]; i < activeEvents.size(); i++) {
            Unit tracked;
            if ((tracked = (Unit) activeEvents.elementAt(i)).width >= 0 && tracked.width < player.equipment2.length) {
                if (player.equipment2[tracked.width] != null && player.equipment2[tracked.width].getStat(constantTable[41]) >= 0
                        && player.equipment2[tracked.width].getStat(constantTable[41]) < constantTable[34]) {
                    activeEvents.setElementAt(player.equipment2[tracked.width], i);
                } else {
                    // Stepping i back makes the element that shifts into position i get checked on
                    // the next pass instead of being skipped.
                    activeEvents.removeElementAt(i--);
                }
            }
        }
    }

    /**
     * Records type in shortBuffer at most once; a type already present returns with no change. A
     * negative entry counts as a free slot and is reused before the array grows.
     */
    public static void addPendingTarget(short type) {
        for (int i = constantTable[0]; i < shortBuffer.length; i++) {
            if (shortBuffer[i] == type) {
                return;
            }
        }
        int freeSlot = constantTable[1];
        for (int i = constantTable[0]; i < shortBuffer.length; i++) {
            if (shortBuffer[i] < 0) {
                freeSlot = i;
                break;
            }
        }
        // No free slot was found, so the array grows by constantTable[11] entries and the first
        // new index takes the type.
        if (freeSlot == constantTable[1]) {
            freeSlot = shortBuffer.length;
            short[] grown;
            System.arraycopy(shortBuffer, constantTable[0], grown = new short[shortBuffer.length + constantTable[11]], constantTable[0], shortBuffer.length);
            for (int i = shortBuffer.length; i < grown.length; i++) {
                // The added slots are filled with the same value used as the "none found" marker,
                // which must be negative for later calls to see them as free.
                grown[i] = (short) constantTable[1];
            }
            shortBuffer = grown;
        }
        shortBuffer[freeSlot] = type;
    }

    @Override
    public final void run() {
        try {
            while (running) {
                // Taken before any work so the sleep at the bottom can subtract the time this tick
                // used.
                long startTime = System.currentTimeMillis();
                // A raised dirtyCheck is consumed here and skips one whole tick, backing off
                // between 3000 and 5000 ms with random jitter.
                if (dirtyCheck) {
                    dirtyCheck = constantTable[0] != 0;
                    sleepMillis(3000L + (long) (Math.random() * 2000.0));
                    continue;
                }
                try {
                    Unit2 player = Unit2.getInstance();
                    Calendar calendar;
                    (calendar = FixedMath.getCalendar()).get(constantTable[3]);
                    calendar.get(constantTable[4]);
                    // The two reference texts are captured when the instance is built; while they
                    // differ, every tick drops the current page and clears the gates.
                    if (!defaultHost.equals(defaultLocale)) {
                        alignToTarget();
                        Cleanup.clearGates();
                        currentPage = null;
                    }
                    // Progress as a percentage, computed in long: 45 ticks over a cell count of 60
                    // gives 75. A zero cell count throws, which the inner catch logs before the
                    // tick moves on.
                    if (Unit2.getInstance().currentExp * 100L / GameWorld.levelExpTable[Unit2.getInstance().level] >= SettingsForm4.timeout
                            && autoPathEnabled && !(currentPage instanceof ArenaTask)) {
                        updateMainView();
                        sleepMillis(500L);
                    }
                    if (currentPage != null) {
                        if (cooldownMs > 0L) {
                            long now;
                            if ((now = System.currentTimeMillis()) - lastSeen >= cooldownMs) {
                                // The countdown ran out: stop everything and leave the loop.
                                cooldownMs = 0L;
                                Cleanup.resetAll();
                                currentPage = null;
                                NetworkClient.instance.closeConnection();
                                MessageHandler.getInstance().reset();
                                return;
                            }
                            // Only real elapsed time is charged: with 10000 ms left and 4000 ms
                            // since lastSeen, 6000 ms remain. The check above runs before this, so
                            // the remaining time never goes negative.
                            cooldownMs -= now - lastSeen;
                            lastSeen = now;
                        }
                        updateSchedule();
                        GameWorld.update();
                        int handled = constantTable[0];
                        // The carriedCount guard has to come before the division. When this branch
                        // applies the mode, the page's normal update is skipped for this tick.
                        if (currentPage instanceof ProgressTask && Network.level > 0 && player.carriedCount > 0
                                && player.deathTimer * constantTable[20] / player.carriedCount <= Network.level) {
                            currentPage.setMode(TileMap.mode);
                            handled = constantTable[2];
                        }
                        if (handled == 0) {
                            currentPage.update();
                        }
                        // This continue also skips the pacing sleep at the bottom, so while the
                        // gate stays blocked, ticks follow each other with no delay.
                        if (currentPage instanceof Gate && ((Gate) currentPage).isBlocked()) {
                            continue;
                        }
                        if (Unit2.getInstance().alive == BaseTask.activeOwner
                                && (player.currentOrder == null || player.currentOrder.level.id != BaseTask.activeTarget.level.id)) {
                            player.currentOrder = BaseTask.activeTarget;
                        }
                        // The clear request is consumed even when the clear itself is skipped
                        // because of a TaskHandler page or a restricted square.
                        if (Config.debugMode && BaseTask.clearRequested) {
                            BaseTask.clearRequested = constantTable[0] != 0;
                            if (!(currentPage instanceof TaskHandler) && !TileMap.isRestricted(TileMap.currentSquare)) {
                                BaseTask.clearTask();
                            }
                        }
                        if (player.state != constantTable[28] && player.state != constantTable[5] && player.deathTimer > 0) {
                            // Auto-heal fires at most once every 500 ms. The multiplication comes
                            // before the division so that integer division does not drop the
                            // maxEnergy factor.
                            if (Unit2.autoHeal && System.currentTimeMillis() - lastAutoPlaceTime > 500L
                                    && Unit2.getInstance().health < Unit2.getInstance().maxHealth * Unit2.maxEnergy / constantTable[20]) {
                                Unit2.getInstance().useItemOfType(constantTable[29]);
                                lastAutoPlaceTime = System.currentTimeMillis();
                            }
                            // A timed effect counts as still active while its remaining seconds,
                            // column minus (now minus row), are at least constantTable[21]. For
                            // example, column 60 and row 1000 at second 1045 leave 15. The item is
                            // used only when no such effect exists, and lastShootTime is stamped
                            // only then, so the 2000 ms wait restarts only after a real use.
                            if (Unit2.hasIntro && System.currentTimeMillis() - player.lastShootTime > 2000L
                                    && Unit2.getInstance().deathTimer < Unit2.getInstance().carriedCount * Unit2.mapWidth / constantTable[20]) {
                                int effectActive = constantTable[0];
                                int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
                                for (int i = constantTable[0]; i < Unit2.getInstance().effects.size(); i++) {
                                    Tile effect;
                                    if ((effect = (Tile) Unit2.getInstance().effects.elementAt(i)).type.id == constantTable[30]
                                            && effect.column - (nowSeconds - effect.row) >= constantTable[21]) {
                                        effectActive = constantTable[2];
                                        break;
                                    }
                                }
                                if (effectActive == 0) {
                                    Unit2.getInstance().useItemOfType(constantTable[31]);
                                    player.lastShootTime = System.currentTimeMillis();
                                }
                            }
                        }
                        if (player.pendingPoints > 0 && Unit2.hasVibration && BaseTask.activeTarget != null
                                && BaseTask.activeTarget.hitWidth < BaseTask.activeTarget.level.count) {
                            UnitType level = BaseTask.activeTarget.level;
                            int count = constantTable[0];
                            // This counts the following thresholds from hitWidth + 1 up to and
                            // including count, stopping at the first one above level or
                            // once pendingPoints is reached. With hitWidth 3, count 6 and
                            // pendingPoints 2, at most indices 4 and 5 are counted. The bound is
                            // checked before thresholds[index] is read.
                            for (int index = BaseTask.activeTarget.hitWidth + constantTable[2]; index <= level.count
                                    && level.thresholds[index].count <= player.level && count < player.pendingPoints; ++index) {
                                ++count;
                            }
                            if (count > 0) {
                                GameWorld.showMessage(new StringBuilder(pointsPrefix).append(level.name).append(" ").append(count)
                                        .append(unitSuffixEnd).toString());
                                Client.getInstance().spendSkillPoints(level.id, count);
                                if (Cleanup.checkPriority()) {
                                    NetworkClient.getInstance().startReconnect();
                                }
                            }
                        }
                        if (player.pendingUpgrades > 0 && Unit2.hasSaveData) {
                            int labelIndex = player.hasGhost() ? constantTable[17] : constantTable[0];
                            // At constantTable[20] or more pending upgrades, two fixed requests go
                            // out instead of one request carrying the exact count.
                            if (player.pendingUpgrades >= constantTable[20]) {
                                GameWorld.showMessage(new StringBuilder(messagePrefix).append(Config.labels[labelIndex]).append(separatorText)
                                        .append(Config.labels[constantTable[21]]).append(unitSuffix).toString());
                                Client.getInstance().spendUpgradePoints(constantTable[21], constantTable[19]);
                                Client.getInstance().spendUpgradePoints(labelIndex, constantTable[9]);
                            } else {
                                GameWorld.showMessage(new StringBuilder(messagePrefix).append(Config.labels[labelIndex]).append(" ")
                                        .append(player.pendingUpgrades).append(unitSuffixEnd).toString());
                                Client.getInstance().spendUpgradePoints(labelIndex, player.pendingUpgrades);
                            }
                            Cleanup.waitLong();
                        }
                        for (int slot = constantTable[0]; slot < player.equipment2.length; slot++) {
                            Unit unit;
                            // shouldRetry runs for every slot, even when the toggle is off.
                            // lastTime is stamped before sending.
                            if (shouldRetry(unit = player.equipment2[slot]) && Config.toggleOn) {
                                unit.lastTime = System.currentTimeMillis();
                                Client.getInstance().sendByteV(unit.width);
                            }
                        }
                        if (TileMap.currentSquare != constantTable[32] && TileMap.isRestricted(TileMap.currentSquare) && Unit2.hasWings
                                && Unit2.ghostMode && Unit2.saveCount <= constantTable[33] && Unit2.countEmptySlots() > constantTable[2]
                                && countMatching(Unit2.saveCount) == 0) {
                            TileMap.focusEntity(constantTable[0]);
                            TileMap.waitForNotify();
                        }
                        if (TileMap.isPassable(TileMap.currentSquare) || TileMap.isSolid(TileMap.currentSquare)) {
                            int saveCount;
                            if (Unit2.ghostMode && Unit2.countEmptySlots() > constantTable[2] && player.energyLevel > constantTable[17]
                                    && (saveCount = Unit2.saveCount) <= constantTable[33] && countMatching(saveCount) == 0) {
                                // The amount starts at constantTable[21] and drops by one at most
                                // once, when any effect has kindCode 0.
                                int amount = constantTable[21];
                                for (int i = constantTable[0]; i < player.effects.size(); i++) {
                                    if (((Tile) player.effects.elementAt(i)).type.kindCode == 0) {
                                        amount--;
                                        break;
                                    }
                                }
                                GameWorld.queueCommand(constantTable[22], constantTable[0], constantTable[0]);
                                // At exactly the save limit, the fixed value constantTable[23] is
                                // sent instead of saveCount divided by constantTable[11].
                                if (saveCount == constantTable[33]) {
                                    Client.getInstance().sendByteShortD(constantTable[34], constantTable[23], amount);
                                } else {
                                    Client.getInstance().sendByteShortD(constantTable[34], saveCount / constantTable[11], amount);
                                }
                                Cleanup.waitRefresh();
                            }
                            if (TileMap.currentSquare == constantTable[32] && Unit2.countEmptySlots() > constantTable[2]
                                    && !Unit2.hasItemOfType(constantTable[15]) && !Unit2.hasItemOfType(constantTable[35])) {
                                GameWorld.queueCommand(constantTable[22], constantTable[0], constantTable[0]);
                                Client.getInstance().sendByteShortD(constantTable[34], constantTable[24], constantTable[2]);
                                Cleanup.waitRefresh();
                            }
                            if (Unit2.countEmptySlots() < constantTable[11]
                                    && (!(currentPage instanceof NavTask) || !((NavTask) currentPage).finished)) {
                                if (Unit2.hasTutorial && player.energyLevel > constantTable[34] && Unit2.countEmptySlots() > 0
                                        && hasBlockingCreature()) {
                                    boolean solid;
                                    // solid is captured before this block changes anything, so the
                                    // clearTask below depends on the square as it was at this
                                    // point.
                                    if (solid = TileMap.isSolid(TileMap.currentSquare)) {
                                        Unit item;
                                        // Type constantTable[35] is preferred. When neither type
                                        // is carried, one is requested, and after the wait and a
                                        // 100 ms pause only type constantTable[15] is looked up
                                        // again.
                                        if ((item = Unit2.findItemByType(constantTable[35])) == null
                                                && (item = Unit2.findItemByType(constantTable[15])) == null) {
                                            GameWorld.queueCommand(constantTable[22], constantTable[0], constantTable[0]);
                                            Client.getInstance().sendByteShortD(constantTable[34], constantTable[24], constantTable[2]);
                                            Cleanup.waitRefresh();
                                            Thread.sleep(100L);
                                            item = Unit2.findItemByType(constantTable[15]);
                                        }
                                        if (item != null) {
                                            Client.getInstance().sendByteU(item.width, constantTable[5]);
                                            TileMap.waitForNotify();
                                        }
                                    }
                                    if (TileMap.isPassable(TileMap.currentSquare)) {
                                        GameWorld.queueCommand(constantTable[24], constantTable[2], constantTable[2]);
                                        Cleanup.waitTick();
                                        Vector sameTier = new Vector();
                                        // Merge pass: per tier, units of that tier are gathered
                                        // and merged in batches. If a batch cannot grow beyond its
                                        // starting size, the whole pass ends, not just the current
                                        // tier.
                                        tiers: for (int tier = constantTable[0]; tier < Unit2.tierCount - constantTable[2]; tier++) {
                                            sameTier.removeAllElements();
                                            for (int slot = constantTable[0]; slot < player.equipment2.length; slot++) {
                                                Unit unit;
                                                if ((unit = player.equipment2[slot]) != null && unit.type.id == tier) {
                                                    sameTier.addElement(unit);
                                                }
                                            }
                                            while (sameTier.size() >= constantTable[22]) {
                                                int batch = constantTable[2];
                                                // A batch is shifted left by constantTable[21] bits
                                                // for each following tier whose threshold is within
                                                // lightLevel, provided the shifted size still fits
                                                // in sameTier and the batch stays under
                                                // constantTable[31].
                                                for (int next = tier; next < Unit2.tierCount - constantTable[2]
                                                        && GameWorld.thresholds[next] <= player.lightLevel
                                                        && (batch << constantTable[21]) <= sameTier.size() && batch < constantTable[31]; ++next) {
                                                    batch <<= constantTable[21];
                                                }
                                                if (batch == constantTable[2]) {
                                                    break tiers;
                                                }
                                                // A new array is built for every batch, so results
                                                // from an earlier batch are never read back here. It
                                                // must hold every unit of a batch.
                                                GameWorld.carriedUnits = new Unit[constantTable[36]];
                                                for (int i = constantTable[0]; i < batch; i++) {
                                                    // Element 0 is taken each time because the unit is
                                                    // removed from sameTier right after.
                                                    Unit unit = (Unit) sameTier.elementAt(constantTable[0]);
                                                    GameWorld.carriedUnits[i] = unit;
                                                    // Slots are emptied before sending. If the reply
                                                    // leaves the first entry null, those slots stay
                                                    // empty.
                                                    player.equipment2[unit.width] = null;
                                                    sameTier.removeElementAt(constantTable[0]);
                                                }
                                                Client.getInstance().combineItems(GameWorld.carriedUnits);
                                                Cleanup.waitLoad();
                                                // The first entry of the batch holds the combined result.
                                                if (GameWorld.carriedUnits[constantTable[0]] != null) {
                                                    player.equipment2[GameWorld.carriedUnits[constantTable[0]].width] = GameWorld.carriedUnits[constantTable[0]];
                                                }
                                            }
                                        }
                                        StringTable2.clearStores();
                                    }
                                    if (Unit2.getInstance().frameSets == null) {
                                        Client.getInstance().requestOwnLook(constantTable[22]);
                                        Cleanup.waitTimed();
                                    }
                                    GameWorld.queueCommand(constantTable[5], constantTable[0], constantTable[0]);
                                    int slot = constantTable[0];
                                    // Top-tier units are sent only while the empty-slot count read
                                    // once here has not run out.
                                    int remaining = Unit2.countEmptySlots();
                                    for (; slot < player.equipment2.length; slot++) {
                                        Unit unit;
                                        if ((unit = player.equipment2[slot]) != null && unit.type.id == Unit2.tierCount - constantTable[2]
                                                && remaining > 0) {
                                            Client.getInstance().sendByteI(unit.width);
                                            remaining--;
                                        }
                                    }
                                    if (solid) {
                                        BaseTask.clearTask();
                                    }
                                }
                                Client.getInstance().sendRequestFN();
                                Cleanup.waitTimed();
                            }
                        }
                    }
                    if (GameScreen2.currentScreen instanceof GameWorld && antiIdleEnabled) {
                        // lastPlayerLevel and lastPlayerRank hold the last seen posX and posY; any
                        // move restarts the five-minute idle timer.
                        if (Unit2.getInstance().posX != lastPlayerLevel || Unit2.getInstance().posY != lastPlayerRank) {
                            lastSaveTime = System.currentTimeMillis();
                            lastPlayerLevel = Unit2.getInstance().posX;
                            lastPlayerRank = Unit2.getInstance().posY;
                        }
                        // After five minutes without moving, step to the current position again.
                        if (System.currentTimeMillis() - lastSaveTime >= 300000L && !BaseTask.isBusy()) {
                            // The timer is reset after stepping, so the step repeats at most once
                            // every five minutes while the player stays put.
                            BaseTask.release();
                            Napper.pause(500L);
                            Unit2.canReach(lastPlayerLevel, lastPlayerRank);
                            lastSaveTime = System.currentTimeMillis();
                        }
                    }
                    refreshTargetList();
                    sendKeepAliveIfDue();
                    syncGroup();
                    boolean fifthFlag = SettingsForm3.fifthFlag;
                    Unit2 current;
                    if (autoRecoverEnabled && !awaitingLoad && !(currentPage instanceof NavTask) && (current = Unit2.getInstance()) != null
                            && current.inputMap != null && current.inputMap.mode == constantTable[24]) {
                        // The flag is set before the call, so this branch does not fire again on
                        // later ticks while awaitingLoad stays set.
                        awaitingLoad = constantTable[2] != 0;
                        // This reads as idValue differing from constantTable[2], or a non-empty
                        // lastMessage.
                        if (idValue != constantTable[2] || lastMessage != null && lastMessage.length() != 0) {
                            showProfileName();
                        }
                    }
                    // Any stored value that differs from its expected counterpart resets the bot.
                    if (!primaryLabel1.equals(screenLabel1) || !primaryLabel2.equals(screenLabel2)
                            || !primaryLabel3.equals(screenLabel3) || !primaryLabel4.equals(screenLabel4)
                            || !primaryLabel5.equals(screenLabel5) || !primaryLabel6.equals(screenLabel6)
                            || !primaryLabel7.equals(screenLabel7) || !primaryLabel8.equals(screenLabel8)
                            || !primaryLabel9.equals(screenLabel9) || !primaryLabel10.equals(screenLabel10)
                            || !primaryLabel11.equals(screenLabel11) || !primaryLabel12.equals(screenLabel12)
                            || !primaryLabel13.equals(screenLabel13) || !primaryLabel14.equals(screenLabel14)
                            || !primaryLabel15.equals(screenLabel15) || !primaryLabel16.equals(screenLabel16)
                            || !primaryLabel17.equals(screenLabel17) || !primaryLabel18.equals(screenLabel18)
                            || !primaryLabel19.equals(screenLabel19) || !primaryLabel20.equals(screenLabel20)
                            || !primaryLabel21.equals(screenLabel21) || !primaryLabel22.equals(screenLabel22)
                            || !primaryLabel23.equals(screenLabel23) || !primaryLabel24.equals(screenLabel24)
                            || !primaryLabel25.equals(screenLabel25)) {
                        alignToTarget();
                        Cleanup.clearGates();
                        currentPage = null;
                    }
                    if (autoTargetEnabled && TileMap.currentSquare != constantTable[37]) {
                        // A bestDistance equal to constantTable[1] accepts the first qualifying
                        // candidate whatever its distance. After that only strictly closer ones
                        // replace it, so on a tie the earliest candidate wins.
                        int bestDistance = constantTable[38];
                        Projectile nearest = null;
                        int i = constantTable[0];
                        while (true) {
                            if (i >= GameWorld.projectiles.size()) {
                                // At most one target request goes out per tick, followed by a 50
                                // ms pause.
                                if (nearest != null) {
                                    Client.getInstance().sendShortId(nearest.kind);
                                    Thread.sleep(50L);
                                }
                                break;
                            }
                            Projectile candidate = (Projectile) GameWorld.projectiles.elementAt(i);
                            int distance = FixedMath.distance(player.posX, player.posY, candidate.x, candidate.y);
                            if ((bestDistance == constantTable[1] || distance < bestDistance)
                                    && (isTargetable(candidate.type) || player.inputMap.mode == constantTable[2] && candidate.type.id == constantTable[39])
                                    && (Unit2.countEmptySlots() > constantTable[21] || candidate.type.category == constantTable[40]
                                            || candidate.type.enabled && Unit2.hasItemOfType(candidate.type.id))) {
                                bestDistance = distance;
                                nearest = candidate;
                            }
                            i++;
                        }
                    }
                    // The pending list is processed at most once every 2000 ms.
                    if (System.currentTimeMillis() - lastCheckTime > 2000L) {
                        entries: for (int i = constantTable[0]; i < pending.size(); i++) {
                            int itemType;
                            // pending holds Integer values. Each one is unboxed and used both as
                            // the item type and as the book key.
                            BookEntry entry = BookRegistry.getEntry((short) (itemType = (Integer) pending.elementAt(i)));
                            if (Unit2.hasItemOfType(itemType)) {
                                for (int k = constantTable[0]; k < player.effects.size(); k++) {
                                    Tile effect;
                                    if ((effect = (Tile) player.effects.elementAt(k)) != null && effect.type.kindCode == entry.kind) {
                                        // An effect of the same kind is already active, so the
                                        // entry is kept without using the item.
                                        continue entries;
                                    }
                                }
                                int slot;
                                if ((slot = Unit2.indexOfSlot(itemType)) >= 0) {
                                    Client.getInstance().useItemInSlot(slot);
                                    // After the item is used, the entry is kept so it is tried
                                    // again on the next pass.
                                    continue;
                                }
                            }
                            // Entries whose item is no longer carried, or that have no slot, are
                            // dropped. Stepping i back keeps the next entry from being skipped.
                            pending.removeElementAt(i);
                            i--;
                        }
                        lastCheckTime = System.currentTimeMillis();
                    }
                    // Same percentage as above, with a fixed limit: 49 of 50 cells gives 98, which
                    // shuts the connection down.
                    if (paused2 && player.currentExp * 100L / GameWorld.levelExpTable[player.level] >= 98L) {
                        Cleanup.resetAll();
                        currentPage = null;
                        NetworkClient.getInstance().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked after the catch, so it also runs after a failed tick. It can hold this
                // thread indefinitely.
                if (Unit2.getInstance().alerted) {
                    Cleanup.waitIndefinitely();
                }
                long interval = currentPage instanceof ClockGuard ? 10L : 100L;
                long elapsed;
                // Only the remainder of the interval is slept: a 30 ms tick with a 100 ms interval
                // sleeps 70 ms, and a tick longer than the interval sleeps 0.
                Thread.sleep((elapsed = System.currentTimeMillis() - startTime) < interval ? interval - elapsed : 0L);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Splits on every non-overlapping occurrence and keeps empty fields. "a,,b" split on "," gives
     * "a", "", "b", and a trailing delimiter gives a trailing empty string. Text with no delimiter
     * comes back as a one-element array holding the whole text. The first pass only counts
     * occurrences so the array can be sized to count + 1.
     */
    private static String[] splitByDelimiter(String text, String delimiter) {
        int count = constantTable[0];
        int delimiterLength = delimiter.length();
        int position = text.indexOf(delimiter, constantTable[0]);
        while (position != constantTable[1]) {
            position = text.indexOf(delimiter, position + delimiterLength);
            count++;
        }
        String[] parts = new String[count + constantTable[2]];
        int next = text.indexOf(delimiter);
        int start = constantTable[0];
        int index = constantTable[0];
        while (next != constantTable[1]) {
            parts[index] = text.substring(start, next);
            start = next + delimiterLength;
            next = text.indexOf(delimiter, start);
            index++;
        }
        parts[index] = text.substring(start, text.length());
        return parts;
    }

    /**
     * Setting awaitingLoad first keeps the auto-recover branch in run() from making its own
     * showProfileName call while the flag stays set.
     */
    public static void startLoading() {
        awaitingLoad = constantTable[2] != 0;
        showProfileName();
    }

  private static String text01;

  private static String statusIdleText;

  private static String text03;

  private static String text04;

  private static String logPrefixStart;

  private static String text06;

  private static String text07;

  private static String text08;

  private static String text09;

  private static String suffixClose;

  private static String kindTextA;

  private static String progressPrefix;

  private static String statusSuffix;

  private static String progressPrefixB;

  private static String suffixTail;

  private static String settingsKey;

  private static String statusTextB;

  private static String kindTextB;

  private static String noNameText;

  // Decodes the class's string constants from their encoded byte forms.
  private static void initStrings() {
    if (opaqueGuard != opaqueGuard) {
      int g = opaqueGuard;
    }
    text76 = unpackChecksummedString(new byte[] {});
    saveFileName = unpackChecksummedString(new byte[] {});
    text135 = unpackChecksummedString(new byte[] {});
    text136 = unpackChecksummedString(new byte[] {});
    text16 = unpackChecksummedString(new byte[] {});
    text137 = unpackChecksummedString(new byte[] {});
    text138 = unpackChecksummedString(new byte[] {});
    text43 = unpackChecksummedString(new byte[] {});
    text139 = unpackChecksummedString(new byte[] {});
    text69 = unpackChecksummedString(new byte[] {});
    text06 = unpackChecksummedString(new byte[] {});
    text140 = unpackChecksummedString(new byte[] {});
    text133 = unpackChecksummedString(new byte[] {});
    logPrefixStart = unpackChecksummedString(new byte[] {});
    nullScreenText = unpackChecksummedString(new byte[] {});
    statusSuffix = unpackChecksummedString(new byte[] {});
    kindTextA = unpackChecksummedString(new byte[] {});
    byte[] kindTextBBytes = new byte[5];
    kindTextBBytes[0] = 51;
    kindTextBBytes[1] = 123;
    kindTextBBytes[2] = -16;
    kindTextBBytes[3] = -93;
    kindTextB = unpackChecksummedString(kindTextBBytes);
    text141 = unpackChecksummedString(new byte[] {});
    text142 = unpackChecksummedString(new byte[] {});
    progressPrefix = unpackChecksummedString(new byte[] {});
    separatorText2 = unpackChecksummedString(new byte[] {});
    byte[] suffixTailBytes = new byte[25];
    suffixTailBytes[0] = -123;
    suffixTailBytes[1] = 71;
    suffixTailBytes[2] = 49;
    suffixTailBytes[3] = -26;
    suffixTailBytes[4] = -89;
    suffixTailBytes[5] = -87;
    suffixTailBytes[7] = 90;
    suffixTailBytes[8] = -110;
    suffixTailBytes[9] = 72;
    suffixTailBytes[10] = -117;
    suffixTailBytes[11] = -9;
    suffixTailBytes[12] = 83;
    suffixTailBytes[13] = 16;
    suffixTailBytes[14] = -55;
    suffixTailBytes[15] = 22;
    suffixTailBytes[16] = -20;
    suffixTailBytes[17] = -102;
    suffixTailBytes[18] = 51;
    suffixTailBytes[19] = 12;
    suffixTailBytes[20] = 73;
    suffixTailBytes[21] = 42;
    suffixTailBytes[22] = 73;
    suffixTailBytes[23] = 18;
    suffixTailBytes[24] = 97;
    suffixTail = unpackChecksummedString(suffixTailBytes);
    progressPrefixB = unpackChecksummedString(new byte[] {});
    byte[] suffixCloseBytes = new byte[20];
    suffixCloseBytes[0] = -123;
    suffixCloseBytes[1] = 71;
    suffixCloseBytes[2] = 49;
    suffixCloseBytes[3] = -26;
    suffixCloseBytes[4] = -89;
    suffixCloseBytes[5] = -87;
    suffixCloseBytes[7] = 90;
    suffixCloseBytes[8] = -110;
    suffixCloseBytes[9] = 72;
    suffixCloseBytes[10] = -117;
    suffixCloseBytes[11] = -9;
    suffixCloseBytes[12] = 83;
    suffixCloseBytes[13] = 16;
    suffixCloseBytes[14] = -55;
    suffixCloseBytes[15] = 22;
    suffixCloseBytes[16] = -20;
    suffixCloseBytes[17] = -111;
    suffixCloseBytes[18] = -111;
    suffixCloseBytes[19] = 11;
    suffixClose = unpackChecksummedString(suffixCloseBytes);
    statusTextB = unpackChecksummedString(new byte[] {});
    byte[] statusIdleBytes = new byte[69];
    statusIdleBytes[0] = -42;
    statusIdleBytes[1] = 61;
    statusIdleBytes[2] = 112;
    statusIdleBytes[3] = -114;
    statusIdleBytes[4] = -101;
    statusIdleBytes[5] = -69;
    statusIdleBytes[6] = 74;
    statusIdleBytes[7] = -100;
    statusIdleBytes[8] = -115;
    statusIdleBytes[9] = -76;
    statusIdleBytes[10] = 43;
    statusIdleBytes[11] = 125;
    statusIdleBytes[12] = -110;
    statusIdleBytes[13] = 123;
    statusIdleBytes[14] = 15;
    statusIdleBytes[15] = -54;
    statusIdleBytes[16] = -94;
    statusIdleBytes[17] = -18;
    statusIdleBytes[18] = -63;
    statusIdleBytes[20] = 107;
    statusIdleBytes[21] = 45;
    statusIdleBytes[22] = -99;
    statusIdleBytes[23] = -29;
    statusIdleBytes[24] = 118;
    statusIdleBytes[25] = -121;
    statusIdleBytes[26] = -7;
    statusIdleBytes[27] = -44;
    statusIdleBytes[28] = -119;
    statusIdleBytes[29] = -100;
    statusIdleBytes[30] = 120;
    statusIdleBytes[31] = 12;
    statusIdleBytes[32] = -104;
    statusIdleBytes[33] = -94;
    statusIdleBytes[34] = -48;
    statusIdleBytes[35] = 111;
    statusIdleBytes[36] = 127;
    statusIdleBytes[37] = 71;
    statusIdleBytes[38] = -71;
    statusIdleBytes[39] = -69;
    statusIdleBytes[40] = 43;
    statusIdleBytes[41] = 29;
    statusIdleBytes[42] = -120;
    statusIdleBytes[43] = -25;
    statusIdleBytes[44] = -124;
    statusIdleBytes[45] = -99;
    statusIdleBytes[46] = -51;
    statusIdleBytes[47] = 113;
    statusIdleBytes[48] = 66;
    statusIdleBytes[49] = 58;
    statusIdleBytes[50] = -98;
    statusIdleBytes[51] = -108;
    statusIdleBytes[52] = 74;
    statusIdleBytes[53] = 72;
    statusIdleBytes[54] = -16;
    statusIdleBytes[56] = -106;
    statusIdleBytes[57] = -42;
    statusIdleBytes[58] = 47;
    statusIdleBytes[59] = -103;
    statusIdleBytes[60] = -14;
    statusIdleBytes[61] = 74;
    statusIdleBytes[62] = -75;
    statusIdleBytes[63] = -43;
    statusIdleBytes[64] = 115;
    statusIdleBytes[65] = 67;
    statusIdleBytes[66] = 72;
    statusIdleBytes[67] = -56;
    statusIdleBytes[68] = 113;
    statusIdleText = unpackChecksummedString(statusIdleBytes);
    text257 = unpackChecksummedString(new byte[] {});
    byte[] profileFileNameBytes = new byte[10];
    profileFileNameBytes[0] = 43;
    profileFileNameBytes[2] = 16;
    profileFileNameBytes[3] = -47;
    profileFileNameBytes[4] = -88;
    profileFileNameBytes[5] = -74;
    profileFileNameBytes[6] = 58;
    profileFileNameBytes[7] = -82;
    profileFileNameBytes[8] = 91;
    profileFileNameBytes[9] = -25;
    profileFileName = unpackChecksummedString(profileFileNameBytes);
    byte[] settingsKeyBytes = new byte[15];
    settingsKeyBytes[0] = 43;
    settingsKeyBytes[2] = 16;
    settingsKeyBytes[3] = -47;
    settingsKeyBytes[4] = -88;
    settingsKeyBytes[5] = -74;
    settingsKeyBytes[6] = 44;
    settingsKeyBytes[7] = -81;
    settingsKeyBytes[8] = -100;
    settingsKeyBytes[9] = -76;
    settingsKeyBytes[10] = 14;
    settingsKeyBytes[11] = -119;
    settingsKeyBytes[12] = 45;
    settingsKeyBytes[13] = 91;
    settingsKeyBytes[14] = 14;
    settingsKey = unpackChecksummedString(settingsKeyBytes);
    noNameText = unpackChecksummedString(new byte[] {});
    nameTextPrefix = unpackChecksummedString(new byte[] {});
    text143 = unpackChecksummedString(new byte[] {});
    text144 = unpackChecksummedString(new byte[] {});
    unitSuffixEnd = unpackChecksummedString(new byte[] {});
    messagePrefix = unpackChecksummedString(new byte[] {});
    separatorText = unpackChecksummedString(new byte[] {});
    unitSuffix = unpackChecksummedString(new byte[] {});
    byte[] text62Bytes = new byte[26];
    text62Bytes[0] = -53;
    text62Bytes[1] = -119;
    text62Bytes[2] = -97;
    text62Bytes[3] = -103;
    text62Bytes[4] = -88;
    text62Bytes[5] = -25;
    text62Bytes[6] = 26;
    text62Bytes[7] = -110;
    text62Bytes[8] = 97;
    text62Bytes[10] = 104;
    text62Bytes[11] = -80;
    text62Bytes[12] = -110;
    text62Bytes[13] = 104;
    text62Bytes[14] = 15;
    text62Bytes[15] = -55;
    text62Bytes[16] = -90;
    text62Bytes[17] = -102;
    text62Bytes[18] = 62;
    text62Bytes[19] = 13;
    text62Bytes[20] = 107;
    text62Bytes[21] = 82;
    text62Bytes[22] = -77;
    text62Bytes[23] = -40;
    text62Bytes[24] = -22;
    text62Bytes[25] = 122;
    text62 = unpackChecksummedString(text62Bytes);
    byte[] text145Bytes = new byte[26];
    text145Bytes[0] = -53;
    text145Bytes[1] = -119;
    text145Bytes[2] = -97;
    text145Bytes[3] = -103;
    text145Bytes[4] = -88;
    text145Bytes[5] = -25;
    text145Bytes[6] = 26;
    text145Bytes[7] = -110;
    text145Bytes[8] = 97;
    text145Bytes[10] = 104;
    text145Bytes[11] = -80;
    text145Bytes[12] = -110;
    text145Bytes[13] = -120;
    text145Bytes[14] = 15;
    text145Bytes[15] = -55;
    text145Bytes[16] = -90;
    text145Bytes[17] = -102;
    text145Bytes[18] = 62;
    text145Bytes[19] = 13;
    text145Bytes[20] = 107;
    text145Bytes[21] = 82;
    text145Bytes[22] = -77;
    text145Bytes[23] = -40;
    text145Bytes[24] = -110;
    text145Bytes[25] = 90;
    text145 = unpackChecksummedString(text145Bytes);
    text146 = unpackChecksummedString(new byte[] {});
    text95 = unpackChecksummedString(new byte[] {});
    text147 = unpackChecksummedString(new byte[] {});
    text48 = unpackChecksummedString(new byte[] {});
    text09 = unpackChecksummedString(new byte[] {});
    text148 = unpackChecksummedString(new byte[] {});
    text149 = unpackChecksummedString(new byte[] {});
    text150 = unpackChecksummedString(new byte[] {});
    text67 = unpackChecksummedString(new byte[] {});
    text151 = unpackChecksummedString(new byte[] {});
    text29 = unpackChecksummedString(new byte[] {});
    text152 = unpackChecksummedString(new byte[] {});
    text54 = unpackChecksummedString(new byte[] {});
    text153 = unpackChecksummedString(new byte[] {});
    text154 = unpackChecksummedString(new byte[] {});
    text155 = unpackChecksummedString(new byte[] {});
    text156 = unpackChecksummedString(new byte[] {});
    text157 = unpackChecksummedString(new byte[] {});
    text102 = unpackChecksummedString(new byte[] {});
    text158 = unpackChecksummedString(new byte[] {});
    text07 = unpackChecksummedString(new byte[] {});
    text159 = unpackChecksummedString(new byte[] {});
    text160 = unpackChecksummedString(new byte[] {});
    text111 = unpackChecksummedString(new byte[] {});
    text161 = unpackChecksummedString(new byte[] {});
    text109 = unpackChecksummedString(new byte[] {});
    text68 = unpackChecksummedString(new byte[] {});
    text50 = unpackChecksummedString(new byte[] {});
    text162 = unpackChecksummedString(new byte[] {});
    byte[] text79Bytes = new byte[28];
    text79Bytes[0] = -41;
    text79Bytes[1] = 13;
    text79Bytes[2] = -58;
    text79Bytes[3] = -31;
    text79Bytes[4] = -88;
    text79Bytes[5] = -25;
    text79Bytes[7] = -101;
    text79Bytes[8] = -101;
    text79Bytes[9] = -75;
    text79Bytes[10] = -31;
    text79Bytes[11] = -69;
    text79Bytes[12] = 83;
    text79Bytes[13] = 19;
    text79Bytes[14] = 49;
    text79Bytes[15] = 23;
    text79Bytes[16] = 85;
    text79Bytes[17] = -42;
    text79Bytes[19] = 10;
    text79Bytes[20] = 44;
    text79Bytes[21] = -22;
    text79Bytes[22] = 87;
    text79Bytes[23] = -29;
    text79Bytes[24] = -54;
    text79Bytes[25] = 126;
    text79Bytes[26] = -115;
    text79Bytes[27] = -125;
    text79 = unpackChecksummedString(text79Bytes);
    text72 = unpackChecksummedString(new byte[] {});
    text163 = unpackChecksummedString(new byte[] {});
    text164 = unpackChecksummedString(new byte[] {});
    text165 = unpackChecksummedString(new byte[] {});
    text58 = unpackChecksummedString(new byte[] {});
    text166 = unpackChecksummedString(new byte[] {});
    text167 = unpackChecksummedString(new byte[] {});
    text24 = unpackChecksummedString(new byte[] {});
    text127 = unpackChecksummedString(new byte[] {});
    text71 = unpackChecksummedString(new byte[] {});
    text168 = unpackChecksummedString(new byte[] {});
    text39 = unpackChecksummedString(new byte[] {});
    text169 = unpackChecksummedString(new byte[] {});
    text170 = unpackChecksummedString(new byte[] {});
    text18 = unpackChecksummedString(new byte[] {});
    text33 = unpackChecksummedString(new byte[] {});
    text171 = unpackChecksummedString(new byte[] {});
    text172 = unpackChecksummedString(new byte[] {});
    text173 = unpackChecksummedString(new byte[] {});
    text174 = unpackChecksummedString(new byte[] {});
    text175 = unpackChecksummedString(new byte[] {});
    text113 = unpackChecksummedString(new byte[] {});
    text132 = unpackChecksummedString(new byte[] {});
    text20 = unpackChecksummedString(new byte[] {});
    text10 = unpackChecksummedString(new byte[] {});
    text25 = unpackChecksummedString(new byte[] {});
    text176 = unpackChecksummedString(new byte[] {});
    byte[] text36Bytes = new byte[47];
    text36Bytes[0] = -25;
    text36Bytes[1] = -119;
    text36Bytes[2] = -97;
    text36Bytes[3] = -91;
    text36Bytes[4] = -82;
    text36Bytes[5] = -25;
    text36Bytes[6] = 26;
    text36Bytes[7] = -110;
    text36Bytes[8] = 97;
    text36Bytes[10] = 110;
    text36Bytes[11] = -116;
    text36Bytes[12] = -110;
    text36Bytes[13] = 25;
    text36Bytes[14] = -33;
    text36Bytes[15] = -29;
    text36Bytes[16] = -80;
    text36Bytes[17] = 17;
    text36Bytes[18] = 51;
    text36Bytes[19] = 51;
    text36Bytes[20] = 44;
    text36Bytes[21] = 116;
    text36Bytes[22] = -121;
    text36Bytes[23] = -87;
    text36Bytes[24] = 118;
    text36Bytes[25] = 118;
    text36Bytes[26] = -113;
    text36Bytes[27] = 57;
    text36Bytes[28] = -110;
    text36Bytes[29] = 42;
    text36Bytes[30] = 21;
    text36Bytes[31] = 119;
    text36Bytes[32] = -109;
    text36Bytes[33] = -93;
    text36Bytes[34] = -111;
    text36Bytes[35] = 96;
    text36Bytes[36] = 107;
    text36Bytes[37] = -124;
    text36Bytes[38] = 119;
    text36Bytes[39] = 29;
    text36Bytes[40] = 70;
    text36Bytes[41] = -7;
    text36Bytes[42] = -4;
    text36Bytes[43] = 27;
    text36Bytes[44] = -123;
    text36Bytes[45] = -84;
    text36Bytes[46] = -112;
    text36 = unpackChecksummedString(text36Bytes);
    text177 = unpackChecksummedString(new byte[] {});
    text15 = unpackChecksummedString(new byte[] {});
    text107 = unpackChecksummedString(new byte[] {});
    text19 = unpackChecksummedString(new byte[] {});
    text178 = unpackChecksummedString(new byte[] {});
    text47 = unpackChecksummedString(new byte[] {});
    byte[] text87Bytes = new byte[31];
    text87Bytes[0] = -55;
    text87Bytes[1] = -119;
    text87Bytes[2] = -97;
    text87Bytes[3] = -101;
    text87Bytes[4] = -88;
    text87Bytes[5] = -25;
    text87Bytes[6] = 13;
    text87Bytes[7] = -81;
    text87Bytes[8] = -110;
    text87Bytes[9] = 75;
    text87Bytes[10] = -31;
    text87Bytes[11] = -21;
    text87Bytes[12] = 3;
    text87Bytes[13] = 24;
    text87Bytes[14] = -49;
    text87Bytes[15] = 22;
    text87Bytes[16] = -19;
    text87Bytes[17] = -102;
    text87Bytes[19] = 13;
    text87Bytes[20] = 44;
    text87Bytes[21] = -11;
    text87Bytes[22] = -35;
    text87Bytes[23] = -108;
    text87Bytes[24] = 5;
    text87Bytes[25] = 118;
    text87Bytes[26] = 49;
    text87Bytes[27] = 103;
    text87Bytes[28] = -39;
    text87Bytes[29] = 103;
    text87Bytes[30] = -103;
    text87 = unpackChecksummedString(text87Bytes);
    byte[] text179Bytes = new byte[31];
    text179Bytes[0] = -25;
    text179Bytes[1] = -119;
    text179Bytes[2] = -97;
    text179Bytes[3] = -103;
    text179Bytes[4] = -88;
    text179Bytes[5] = -25;
    text179Bytes[6] = 13;
    text179Bytes[7] = -81;
    text179Bytes[8] = -110;
    text179Bytes[9] = 75;
    text179Bytes[10] = -31;
    text179Bytes[11] = -21;
    text179Bytes[12] = 3;
    text179Bytes[13] = 24;
    text179Bytes[14] = -49;
    text179Bytes[15] = 22;
    text179Bytes[16] = -19;
    text179Bytes[17] = -102;
    text179Bytes[19] = 13;
    text179Bytes[20] = 44;
    text179Bytes[21] = -11;
    text179Bytes[22] = -35;
    text179Bytes[23] = -108;
    text179Bytes[24] = 5;
    text179Bytes[25] = 118;
    text179Bytes[26] = 49;
    text179Bytes[27] = 103;
    text179Bytes[28] = -39;
    text179Bytes[29] = -80;
    text179Bytes[30] = 73;
    text179 = unpackChecksummedString(text179Bytes);
    text77 = unpackChecksummedString(new byte[] {});
    text180 = unpackChecksummedString(new byte[] {});
    text181 = unpackChecksummedString(new byte[] {});
    text03 = unpackChecksummedString(new byte[] {});
    text182 = unpackChecksummedString(new byte[] {});
    text183 = unpackChecksummedString(new byte[] {});
    text184 = unpackChecksummedString(new byte[] {});
    text185 = unpackChecksummedString(new byte[] {});
    text81 = unpackChecksummedString(new byte[] {});
    text12 = unpackChecksummedString(new byte[] {});
    byte[] text186Bytes = new byte[64];
    text186Bytes[0] = -35;
    text186Bytes[1] = -17;
    text186Bytes[2] = -74;
    text186Bytes[3] = -51;
    text186Bytes[4] = 28;
    text186Bytes[5] = 11;
    text186Bytes[6] = -3;
    text186Bytes[7] = 27;
    text186Bytes[8] = 75;
    text186Bytes[9] = 113;
    text186Bytes[10] = 83;
    text186Bytes[11] = -114;
    text186Bytes[12] = -110;
    text186Bytes[13] = -6;
    text186Bytes[14] = 37;
    text186Bytes[15] = 37;
    text186Bytes[16] = 85;
    text186Bytes[17] = -42;
    text186Bytes[18] = 102;
    text186Bytes[19] = 116;
    text186Bytes[20] = -98;
    text186Bytes[21] = -2;
    text186Bytes[22] = 26;
    text186Bytes[23] = -30;
    text186Bytes[24] = -57;
    text186Bytes[25] = 9;
    text186Bytes[26] = 87;
    text186Bytes[27] = 46;
    text186Bytes[28] = 33;
    text186Bytes[29] = 101;
    text186Bytes[30] = -52;
    text186Bytes[31] = 66;
    text186Bytes[32] = -5;
    text186Bytes[33] = 90;
    text186Bytes[34] = -48;
    text186Bytes[35] = 111;
    text186Bytes[36] = 127;
    text186Bytes[37] = 17;
    text186Bytes[38] = -93;
    text186Bytes[39] = -6;
    text186Bytes[40] = 34;
    text186Bytes[41] = 9;
    text186Bytes[43] = 66;
    text186Bytes[44] = -111;
    text186Bytes[45] = 85;
    text186Bytes[46] = 20;
    text186Bytes[47] = 94;
    text186Bytes[48] = 5;
    text186Bytes[49] = 77;
    text186Bytes[50] = -95;
    text186Bytes[51] = 96;
    text186Bytes[52] = -53;
    text186Bytes[53] = -14;
    text186Bytes[54] = 9;
    text186Bytes[55] = 11;
    text186Bytes[56] = -106;
    text186Bytes[57] = -122;
    text186Bytes[59] = 116;
    text186Bytes[60] = -23;
    text186Bytes[61] = -126;
    text186Bytes[62] = 115;
    text186Bytes[63] = -86;
    text186 = unpackChecksummedString(text186Bytes);
    text41 = unpackChecksummedString(new byte[] {});
    text106 = unpackChecksummedString(new byte[] {});
    text74 = unpackChecksummedString(new byte[] {});
    byte[] text187Bytes = new byte[11];
    text187Bytes[0] = -26;
    text187Bytes[1] = 15;
    text187Bytes[2] = -59;
    text187Bytes[3] = 36;
    text187Bytes[4] = -50;
    text187Bytes[5] = -105;
    text187Bytes[6] = 47;
    text187Bytes[7] = 100;
    text187Bytes[8] = 38;
    text187Bytes[10] = 121;
    text187 = unpackChecksummedString(text187Bytes);
    text188 = unpackChecksummedString(new byte[] {});
    text110 = unpackChecksummedString(new byte[] {});
    text124 = unpackChecksummedString(new byte[] {});
    text189 = unpackChecksummedString(new byte[] {});
    text190 = unpackChecksummedString(new byte[] {});
    text99 = unpackChecksummedString(new byte[] {});
    text191 = unpackChecksummedString(new byte[] {});
    text192 = unpackChecksummedString(new byte[] {});
    text193 = unpackChecksummedString(new byte[] {});
    text194 = unpackChecksummedString(new byte[] {});
    text82 = unpackChecksummedString(new byte[] {});
    text93 = unpackChecksummedString(new byte[] {});
    text130 = unpackChecksummedString(new byte[] {});
    text195 = unpackChecksummedString(new byte[] {});
    text31 = unpackChecksummedString(new byte[] {});
    text17 = unpackChecksummedString(new byte[] {});
    text196 = unpackChecksummedString(new byte[] {});
    text134 = unpackChecksummedString(new byte[] {});
    text197 = unpackChecksummedString(new byte[] {});
    text64 = unpackChecksummedString(new byte[] {});
    text198 = unpackChecksummedString(new byte[] {});
    text116 = unpackChecksummedString(new byte[] {});
    text199 = unpackChecksummedString(new byte[] {});
    text21 = unpackChecksummedString(new byte[] {});
    text200 = unpackChecksummedString(new byte[] {});
    text103 = unpackChecksummedString(new byte[] {});
    text125 = unpackChecksummedString(new byte[] {});
    byte[] text27Bytes = new byte[17];
    text27Bytes[0] = -25;
    text27Bytes[1] = -119;
    text27Bytes[2] = -97;
    text27Bytes[3] = -103;
    text27Bytes[4] = -88;
    text27Bytes[5] = -25;
    text27Bytes[6] = 24;
    text27Bytes[7] = -110;
    text27Bytes[8] = 97;
    text27Bytes[10] = -102;
    text27Bytes[11] = -69;
    text27Bytes[12] = -110;
    text27Bytes[13] = 109;
    text27Bytes[14] = -113;
    text27Bytes[15] = -85;
    text27Bytes[16] = -69;
    text27 = unpackChecksummedString(text27Bytes);
    text201 = unpackChecksummedString(new byte[] {});
    text92 = unpackChecksummedString(new byte[] {});
    text13 = unpackChecksummedString(new byte[] {});
    text56 = unpackChecksummedString(new byte[] {});
    text202 = unpackChecksummedString(new byte[] {});
    text203 = unpackChecksummedString(new byte[] {});
    text204 = unpackChecksummedString(new byte[] {});
    text205 = unpackChecksummedString(new byte[] {});
    text206 = unpackChecksummedString(new byte[] {});
    text114 = unpackChecksummedString(new byte[] {});
    byte[] text207Bytes = new byte[47];
    text207Bytes[0] = -46;
    text207Bytes[1] = 9;
    text207Bytes[2] = -63;
    text207Bytes[3] = 21;
    text207Bytes[4] = -21;
    text207Bytes[5] = -7;
    text207Bytes[6] = 84;
    text207Bytes[7] = 90;
    text207Bytes[8] = -14;
    text207Bytes[9] = 57;
    text207Bytes[10] = -121;
    text207Bytes[11] = -15;
    text207Bytes[12] = -34;
    text207Bytes[13] = -75;
    text207Bytes[14] = -31;
    text207Bytes[15] = 99;
    text207Bytes[16] = -2;
    text207Bytes[17] = -22;
    text207Bytes[18] = 50;
    text207Bytes[19] = 13;
    text207Bytes[20] = -98;
    text207Bytes[21] = -21;
    text207Bytes[22] = 26;
    text207Bytes[23] = 39;
    text207Bytes[24] = -108;
    text207Bytes[25] = -54;
    text207Bytes[26] = -115;
    text207Bytes[27] = 58;
    text207Bytes[28] = -30;
    text207Bytes[29] = -73;
    text207Bytes[30] = 120;
    text207Bytes[31] = 65;
    text207Bytes[32] = -8;
    text207Bytes[33] = 105;
    text207Bytes[34] = 101;
    text207Bytes[35] = -60;
    text207Bytes[36] = 72;
    text207Bytes[37] = 15;
    text207Bytes[39] = 74;
    text207Bytes[40] = 1;
    text207Bytes[41] = 127;
    text207Bytes[42] = -60;
    text207Bytes[43] = 17;
    text207Bytes[44] = -115;
    text207Bytes[45] = -117;
    text207Bytes[46] = 71;
    text207 = unpackChecksummedString(text207Bytes);
    text208 = unpackChecksummedString(new byte[] {});
    text08 = unpackChecksummedString(new byte[] {});
    text209 = unpackChecksummedString(new byte[] {});
    text128 = unpackChecksummedString(new byte[] {});
    text129 = unpackChecksummedString(new byte[] {});
    text210 = unpackChecksummedString(new byte[] {});
    text90 = unpackChecksummedString(new byte[] {});
    text98 = unpackChecksummedString(new byte[] {});
    text01 = unpackChecksummedString(new byte[] {});
    text211 = unpackChecksummedString(new byte[] {});
    text212 = unpackChecksummedString(new byte[] {});
    text213 = unpackChecksummedString(new byte[] {});
    text60 = unpackChecksummedString(new byte[] {});
    text57 = unpackChecksummedString(new byte[] {});
    text94 = unpackChecksummedString(new byte[] {});
    text115 = unpackChecksummedString(new byte[] {});
    text214 = unpackChecksummedString(new byte[] {});
    text215 = unpackChecksummedString(new byte[] {});
    text37 = unpackChecksummedString(new byte[] {});
    text216 = unpackChecksummedString(new byte[] {});
    text217 = unpackChecksummedString(new byte[] {});
    text119 = unpackChecksummedString(new byte[] {});
    text218 = unpackChecksummedString(new byte[] {});
    text97 = unpackChecksummedString(new byte[] {});
    text121 = unpackChecksummedString(new byte[] {});
    text52 = unpackChecksummedString(new byte[] {});
    text219 = unpackChecksummedString(new byte[] {});
    text04 = unpackChecksummedString(new byte[] {});
    text220 = unpackChecksummedString(new byte[] {});
    text117 = unpackChecksummedString(new byte[] {});
    text221 = unpackChecksummedString(new byte[] {});
    text222 = unpackChecksummedString(new byte[] {});
    text223 = unpackChecksummedString(new byte[] {});
    text224 = unpackChecksummedString(new byte[] {});
    text120 = unpackChecksummedString(new byte[] {});
    text78 = unpackChecksummedString(new byte[] {});
    byte[] text225Bytes = new byte[13];
    text225Bytes[0] = -25;
    text225Bytes[1] = -119;
    text225Bytes[2] = -97;
    text225Bytes[3] = -103;
    text225Bytes[4] = -88;
    text225Bytes[5] = -25;
    text225Bytes[6] = 34;
    text225Bytes[7] = -115;
    text225Bytes[8] = 38;
    text225Bytes[9] = -94;
    text225Bytes[10] = 32;
    text225Bytes[11] = 67;
    text225 = unpackChecksummedString(text225Bytes);
    text28 = unpackChecksummedString(new byte[] {});
    text55 = unpackChecksummedString(new byte[] {});
    text84 = unpackChecksummedString(new byte[] {});
    text75 = unpackChecksummedString(new byte[] {});
    text42 = unpackChecksummedString(new byte[] {});
    text226 = unpackChecksummedString(new byte[] {});
    percentSeparator = unpackChecksummedString(new byte[] {});
    text83 = unpackChecksummedString(new byte[] {});
    text118 = unpackChecksummedString(new byte[] {});
    text35 = unpackChecksummedString(new byte[] {});
    text227 = unpackChecksummedString(new byte[] {});
    text228 = unpackChecksummedString(new byte[] {});
    text229 = unpackChecksummedString(new byte[] {});
    text230 = unpackChecksummedString(new byte[] {});
    text231 = unpackChecksummedString(new byte[] {});
    text34 = unpackChecksummedString(new byte[] {});
    text66 = unpackChecksummedString(new byte[] {});
    text51 = unpackChecksummedString(new byte[] {});
    text232 = unpackChecksummedString(new byte[] {});
    text46 = unpackChecksummedString(new byte[] {});
    byte[] text70Bytes = new byte[10];
    text70Bytes[0] = -44;
    text70Bytes[1] = 103;
    text70Bytes[2] = 13;
    text70Bytes[3] = 36;
    text70Bytes[4] = -83;
    text70Bytes[5] = -87;
    text70Bytes[7] = 90;
    text70Bytes[8] = 96;
    text70Bytes[9] = -31;
    text70 = unpackChecksummedString(text70Bytes);
    text233 = unpackChecksummedString(new byte[] {});
    text89 = unpackChecksummedString(new byte[] {});
    text234 = unpackChecksummedString(new byte[] {});
    text131 = unpackChecksummedString(new byte[] {});
    text235 = unpackChecksummedString(new byte[] {});
    text112 = unpackChecksummedString(new byte[] {});
    text123 = unpackChecksummedString(new byte[] {});
    text236 = unpackChecksummedString(new byte[] {});
    text237 = unpackChecksummedString(new byte[] {});
    text88 = unpackChecksummedString(new byte[] {});
    text238 = unpackChecksummedString(new byte[] {});
    text239 = unpackChecksummedString(new byte[] {});
    text240 = unpackChecksummedString(new byte[] {});
    text241 = unpackChecksummedString(new byte[] {});
    text53 = unpackChecksummedString(new byte[] {});
    text242 = unpackChecksummedString(new byte[] {});
    text91 = unpackChecksummedString(new byte[] {});
    text243 = unpackChecksummedString(new byte[] {});
    text244 = unpackChecksummedString(new byte[] {});
    byte[] text122Bytes = new byte[80];
    text122Bytes[0] = -40;
    text122Bytes[1] = 2;
    text122Bytes[2] = -16;
    text122Bytes[3] = -48;
    text122Bytes[4] = 28;
    text122Bytes[5] = -74;
    text122Bytes[7] = -112;
    text122Bytes[8] = -18;
    text122Bytes[9] = -6;
    text122Bytes[10] = 91;
    text122Bytes[11] = 4;
    text122Bytes[12] = 121;
    text122Bytes[13] = 48;
    text122Bytes[14] = -9;
    text122Bytes[15] = -92;
    text122Bytes[16] = 29;
    text122Bytes[17] = -102;
    text122Bytes[18] = 61;
    text122Bytes[19] = 87;
    text122Bytes[20] = -84;
    text122Bytes[21] = -73;
    text122Bytes[22] = 79;
    text122Bytes[23] = 107;
    text122Bytes[24] = 27;
    text122Bytes[25] = 89;
    text122Bytes[26] = 49;
    text122Bytes[27] = 103;
    text122Bytes[28] = -38;
    text122Bytes[29] = -56;
    text122Bytes[30] = 22;
    text122Bytes[31] = 64;
    text122Bytes[32] = 37;
    text122Bytes[33] = -101;
    text122Bytes[34] = 107;
    text122Bytes[35] = 2;
    text122Bytes[36] = 14;
    text122Bytes[37] = 71;
    text122Bytes[38] = -22;
    text122Bytes[39] = -6;
    text122Bytes[40] = 70;
    text122Bytes[41] = -102;
    text122Bytes[42] = 65;
    text122Bytes[43] = -25;
    text122Bytes[44] = 50;
    text122Bytes[45] = 85;
    text122Bytes[46] = 98;
    text122Bytes[47] = 97;
    text122Bytes[48] = 2;
    text122Bytes[49] = 58;
    text122Bytes[50] = 101;
    text122Bytes[51] = -43;
    text122Bytes[52] = -15;
    text122Bytes[53] = -104;
    text122Bytes[54] = -70;
    text122Bytes[55] = 57;
    text122Bytes[56] = 44;
    text122Bytes[57] = 36;
    text122Bytes[58] = 109;
    text122Bytes[59] = 8;
    text122Bytes[60] = 2;
    text122Bytes[61] = -47;
    text122Bytes[62] = -67;
    text122Bytes[63] = -44;
    text122Bytes[64] = -59;
    text122Bytes[65] = 123;
    text122Bytes[66] = -117;
    text122Bytes[67] = -94;
    text122Bytes[68] = 92;
    text122Bytes[69] = 59;
    text122Bytes[70] = -111;
    text122Bytes[71] = -102;
    text122Bytes[72] = 86;
    text122Bytes[73] = 114;
    text122Bytes[74] = -50;
    text122Bytes[75] = -67;
    text122Bytes[76] = 126;
    text122Bytes[77] = -25;
    text122Bytes[78] = 16;
    text122Bytes[79] = 113;
    text122 = unpackChecksummedString(text122Bytes);
    byte[] text245Bytes = new byte[40];
    text245Bytes[0] = -40;
    text245Bytes[1] = 2;
    text245Bytes[2] = 112;
    text245Bytes[3] = -113;
    text245Bytes[4] = -77;
    text245Bytes[5] = -25;
    text245Bytes[6] = -82;
    text245Bytes[7] = -53;
    text245Bytes[8] = 124;
    text245Bytes[9] = 10;
    text245Bytes[10] = -96;
    text245Bytes[11] = -30;
    text245Bytes[12] = 17;
    text245Bytes[13] = 120;
    text245Bytes[14] = 72;
    text245Bytes[15] = 21;
    text245Bytes[16] = -21;
    text245Bytes[17] = -36;
    text245Bytes[18] = -63;
    text245Bytes[20] = 107;
    text245Bytes[21] = 82;
    text245Bytes[22] = -83;
    text245Bytes[23] = -29;
    text245Bytes[24] = 118;
    text245Bytes[25] = 38;
    text245Bytes[26] = -96;
    text245Bytes[27] = 84;
    text245Bytes[28] = 98;
    text245Bytes[29] = 122;
    text245Bytes[30] = -114;
    text245Bytes[31] = 4;
    text245Bytes[32] = 37;
    text245Bytes[33] = -102;
    text245Bytes[34] = 105;
    text245Bytes[35] = 103;
    text245Bytes[36] = -126;
    text245Bytes[37] = 27;
    text245Bytes[38] = -71;
    text245Bytes[39] = 100;
    text245 = unpackChecksummedString(text245Bytes);
    text101 = unpackChecksummedString(new byte[] {});
    text246 = unpackChecksummedString(new byte[] {});
    text104 = unpackChecksummedString(new byte[] {});
    text61 = unpackChecksummedString(new byte[] {});
    text86 = unpackChecksummedString(new byte[] {});
    byte[] text14Bytes = new byte[47];
    text14Bytes[0] = -42;
    text14Bytes[1] = 29;
    text14Bytes[2] = 112;
    text14Bytes[3] = -114;
    text14Bytes[4] = -100;
    text14Bytes[5] = -101;
    text14Bytes[6] = 84;
    text14Bytes[7] = 90;
    text14Bytes[8] = -12;
    text14Bytes[9] = -110;
    text14Bytes[10] = -96;
    text14Bytes[11] = -3;
    text14Bytes[12] = 102;
    text14Bytes[13] = -121;
    text14Bytes[14] = 72;
    text14Bytes[15] = 16;
    text14Bytes[16] = -120;
    text14Bytes[17] = 21;
    text14Bytes[18] = 51;
    text14Bytes[19] = -12;
    text14Bytes[20] = -28;
    text14Bytes[21] = -4;
    text14Bytes[22] = -35;
    text14Bytes[23] = -107;
    text14Bytes[24] = -17;
    text14Bytes[25] = 117;
    text14Bytes[26] = 49;
    text14Bytes[27] = 97;
    text14Bytes[28] = -38;
    text14Bytes[29] = -56;
    text14Bytes[30] = 13;
    text14Bytes[31] = 71;
    text14Bytes[32] = 37;
    text14Bytes[33] = -29;
    text14Bytes[34] = 105;
    text14Bytes[36] = 6;
    text14Bytes[37] = 31;
    text14Bytes[38] = -29;
    text14Bytes[39] = -6;
    text14Bytes[40] = -14;
    text14Bytes[41] = 89;
    text14Bytes[42] = 38;
    text14Bytes[43] = 82;
    text14Bytes[44] = 50;
    text14Bytes[45] = -85;
    text14Bytes[46] = -3;
    text14 = unpackChecksummedString(text14Bytes);
    text247 = unpackChecksummedString(new byte[] {});
    text63 = unpackChecksummedString(new byte[] {});
    text85 = unpackChecksummedString(new byte[] {});
    text248 = unpackChecksummedString(new byte[] {});
    text80 = unpackChecksummedString(new byte[] {});
    text73 = unpackChecksummedString(new byte[] {});
    text44 = unpackChecksummedString(new byte[] {});
    byte[] text105Bytes = new byte[49];
    text105Bytes[0] = -42;
    text105Bytes[1] = 29;
    text105Bytes[2] = 112;
    text105Bytes[3] = -114;
    text105Bytes[4] = -100;
    text105Bytes[5] = -101;
    text105Bytes[6] = 84;
    text105Bytes[7] = 90;
    text105Bytes[8] = -12;
    text105Bytes[9] = -110;
    text105Bytes[10] = -96;
    text105Bytes[11] = -3;
    text105Bytes[12] = 102;
    text105Bytes[13] = -121;
    text105Bytes[14] = 72;
    text105Bytes[15] = 16;
    text105Bytes[16] = -120;
    text105Bytes[17] = 21;
    text105Bytes[18] = 51;
    text105Bytes[19] = -12;
    text105Bytes[20] = -28;
    text105Bytes[21] = -4;
    text105Bytes[22] = -35;
    text105Bytes[23] = -107;
    text105Bytes[24] = -17;
    text105Bytes[25] = 117;
    text105Bytes[26] = 49;
    text105Bytes[27] = 97;
    text105Bytes[28] = -38;
    text105Bytes[29] = -56;
    text105Bytes[30] = 13;
    text105Bytes[31] = 71;
    text105Bytes[32] = 37;
    text105Bytes[33] = -29;
    text105Bytes[34] = 105;
    text105Bytes[36] = 6;
    text105Bytes[37] = 31;
    text105Bytes[38] = -79;
    text105Bytes[39] = 10;
    text105Bytes[40] = -65;
    text105Bytes[41] = -102;
    text105Bytes[42] = -3;
    text105Bytes[43] = -92;
    text105Bytes[44] = -39;
    text105Bytes[45] = -64;
    text105Bytes[46] = -88;
    text105Bytes[47] = -72;
    text105Bytes[48] = 66;
    text105 = unpackChecksummedString(text105Bytes);
    text249 = unpackChecksummedString(new byte[] {});
    text250 = unpackChecksummedString(new byte[] {});
    text251 = unpackChecksummedString(new byte[] {});
    text252 = unpackChecksummedString(new byte[] {});
    text253 = unpackChecksummedString(new byte[] {});
    text254 = unpackChecksummedString(new byte[] {});
    text255 = unpackChecksummedString(new byte[] {});
    text256 = unpackChecksummedString(new byte[] {});
    text30 = unpackChecksummedString(new byte[] {});
    text11 = unpackChecksummedString(new byte[] {});
    constantsSource = unpackChecksummedString(new byte[] {});
  }
	public static boolean extraFlag;

	private String extraText;
	private String extraLabel;
	private static String percentSeparator;
	private static String nullScreenText;
	private static String accountFileName;
	private static String constantsSource;

	public final void updateMainView() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		mainView.resetPosition(BotCore.constantTable[1]);
		pushScreen(mainView);
	}

	/**
	 * Moves each positive entry down into the first earlier slot that holds the table[1] marker.
	 * Positives keep their relative order and end up ahead of the markers, and entries that are
	 * neither positive nor the marker stay where they are.
	 */
	public static void compactSlotOrder() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		for (int i = BotCore.constantTable[0]; i < shortBuffer.length; i++) {
			if (shortBuffer[i] > 0) {
				for (int j = BotCore.constantTable[0]; j <= i; j++) {
					if (shortBuffer[j] == BotCore.constantTable[1]) {
						shortBuffer[j] = shortBuffer[i];
						shortBuffer[i] = (short) BotCore.constantTable[1];
						break;
					}
				}
			}
		}
	}

	public static boolean containsName(String name) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		// The own unit's label counts as a match before the world entries are searched. hasEntry
		// checks the entries only.
		if (name.equals(Unit2.getInstance().label)) {
			return BotCore.constantTable[2] != 0;
		}
		for (int i = BotCore.constantTable[0]; i < GameWorld.partyMembers.size(); i++) {
			if (((ListEntry) GameWorld.partyMembers.elementAt(i)).label.equals(name)) {
				return BotCore.constantTable[2] != 0;
			}
		}
		return BotCore.constantTable[0] != 0;
	}

	/**
	 * Each "col<sep>row" item becomes col * table[9] + row. formatCellList and convertCells undo
	 * this with / and %, so a row must stay below table[9] to round-trip. Items that fail to
	 * parse, lack a separator or fall outside the col/row limits are dropped silently.
	 */
	public static int[] parseCellList(String text) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		int[] cells = new int[BotCore.constantTable[0]];
		// Null or blank text returns the preset array without splitting.
		if (text != null && text.trim().length() > 0) {
			String[] parts = splitString(text.trim(), ",");
			int[] parsed = new int[parts.length];
			int count = BotCore.constantTable[0];
			for (int i = BotCore.constantTable[0]; i < parts.length; i++) {
				try {
					String part = parts[i].trim();
					int sep = part.indexOf(BotCore.constantTable[6]);
					if (sep > 0) {
						int col = Integer.parseInt(part.substring(BotCore.constantTable[0], sep).trim());
						int row = Integer.parseInt(part.substring(sep + BotCore.constantTable[2]).trim());
						if (col >= 0 && col <= BotCore.constantTable[7]
								&& row >= 0 && row <= BotCore.constantTable[8]) {
							parsed[count++] = col * BotCore.constantTable[9] + row;
						}
					}
				} catch (Exception e) {}
			}
			// Trims the scratch array to the items that passed, so the result can be shorter than
			// the input list.
			int[] result = new int[count];
			System.arraycopy(parsed, BotCore.constantTable[0], result, BotCore.constantTable[0], count);
			return result;
		}
		return cells;
	}

	/**
	 * Layout: UTF name (empty for a null user), one byte of count, then one UTF per name.
	 * writeByte keeps only the low 8 bits of the count.
	 */
	private static void saveStringList() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF(partyLeader == null ? "" : partyLeader);
			out.writeByte(nameList.size());
			for (int i = BotCore.constantTable[0]; i < nameList.size(); i++) {
				out.writeUTF((String) nameList.elementAt(i));
			}
			out.flush();
			bytes.flush();
			StringTable2.saveRecord(saveFileName, bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateTasks() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		monitor.reset();
		pushScreen(monitor);
	}

	private void refreshStatus() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		// partyLeader is appended to nameList without a duplicate check unless it is whitelisted.
		if (partyLeader != null && !isWhitelisted(partyLeader)) {
			nameList.addElement(partyLeader);
		}
		if (SettingsForm3.fifthSetting > 0) {
			dialogView.stopRequested = BotCore.constantTable[2] != 0;
			dialogView.startAt(SettingsForm3.fifthSetting, SettingsForm3.sixthSetting,
					BotCore.constantTable[2] != 0, BotCore.constantTable[0] != 0);
			dialogView.finished = BotCore.constantTable[2] != 0;
			pushScreen(dialogView);
			Settings.log(progressPrefix + SettingsForm3.fifthSetting + separatorText2
					+ SettingsForm3.sixthSetting + suffixTail);
			GameWorld.showMessage(progressPrefixB + SettingsForm3.fifthSetting + separatorText2
					+ SettingsForm3.sixthSetting + suffixClose);
		} else {
			queueMoveEvent(BotCore.constantTable[2] != 0, BotCore.constantTable[0] != 0);
			dialogView.finished = BotCore.constantTable[2] != 0;
			Settings.log(statusTextB);
			GameWorld.showMessage(statusIdleText);
		}
	}

	/**
	 * Reads boolean, byte, UTF name, byte count, then the names. This layout must match whatever
	 * wrote the profile record. A missing record leaves every field untouched.
	 */
	private static void loadStringList() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		try {
			byte[] data = StringTable2.loadRecord(profileFileName);
			if (data == null) return;
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			compact = in.readBoolean();
			partyRole = in.readByte() & BotCore.constantTable[26];
			String name = in.readUTF();
			partyLeader = name.equals("") ? null : name;
			int count = in.readByte() & BotCore.constantTable[26];
			// The list is cleared only after the header has been read. A record that ends mid-list
			// still leaves the names read so far.
			nameList.removeAllElements();
			for (int i = BotCore.constantTable[0]; i < count; i++) {
				nameList.addElement(in.readUTF());
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tokens that fail to parse become table[1], so intBuffer always has one slot per token.
	 * scoresToString joins it back with single spaces.
	 */
	public static void parseScores(String text) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		String[] parts = splitByDelimiter(text, " ");
		int[] scores = new int[parts.length];
		for (int i = BotCore.constantTable[0]; i < parts.length; i++) {
			try {
				scores[i] = Integer.parseInt(parts[i]);
			} catch (Exception e) {
				scores[i] = BotCore.constantTable[1];
			}
		}
		intBuffer = scores;
	}

	/**
	 * Renders a value in hundredths with two decimals. For example, -1234 gives "-12.34" and 5
	 * gives "0.05".
	 */
	private static String formatCents(long cents) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		int negative = cents < 0L ? BotCore.constantTable[2] : BotCore.constantTable[0];
		if (negative != 0) {
			cents = -cents;
		}
		long whole = cents / 100L;
		long fraction = cents % 100L;
		return (negative != 0 ? "-" : "")
				+ whole
				+ "."
				+ (fraction < 10L ? "0" : "")
				+ fraction;
	}

	/**
	 * Only the topmost Gate on the stack is closed. The whole stack is then dropped by clearing
	 * currentPage.
	 */
	public static void clearScreens() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		for (BaseTask screen = BotCore.currentPage; screen != null; screen = screen.next) {
			if (screen instanceof Gate) {
				((Gate) screen).close();
				break;
			}
		}
		Cleanup.resetAll();
		BotCore.currentPage = null;
	}

	/**
	 * An empty array gives "-". A row part below table[11] gets the table[12] char in front, so
	 * single-digit rows keep a fixed width.
	 */
	public static String formatCellList(int[] cells) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		if (cells.length == 0) return "-";
		StringBuffer buffer = new StringBuffer();
		for (int i = BotCore.constantTable[0]; i < cells.length; i++) {
			if (i > 0) {
				buffer.append((char) BotCore.constantTable[10]);
			}
			buffer.append(cells[i] / BotCore.constantTable[9]).append((char) BotCore.constantTable[6]);
			int rest = cells[i] % BotCore.constantTable[9];
			if (rest < BotCore.constantTable[11]) {
				buffer.append((char) BotCore.constantTable[12]);
			}
			buffer.append(rest);
		}
		return buffer.toString();
	}

	/**
	 * A missing record keeps the current values. A short record throws part way through, and the
	 * fields read before that point stay updated.
	 */
	private static void loadSettings() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		try {
			byte[] data = StringTable2.loadRecord(settingsKey);
			if (data == null) return;
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			autoRecoverEnabled = in.readBoolean();
			idValue = in.readByte() & BotCore.constantTable[26];
			lastMessage = in.readUTF();
			autoSave = in.readBoolean();
			backupEnabled = in.readBoolean();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses 20 ms between sends. Each label is trimmed first.
	 */
	public static void notifyServers(String message) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		for (int i = BotCore.constantTable[0]; i < configKeys.length; i++) {
			Client.getInstance().sendPrivateMessage(configKeys[i].trim(), message);
			Sleeper.sleep(20L);
		}
	}

	/**
	 * Returns false, with no resend, for a null or alive unit and within 5 s of lastTime. Most
	 * other exits mark the unit alive so it is skipped next time. Returning true means another
	 * attempt is wanted.
	 */
	public static boolean shouldRetry(Unit unit) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		if (unit == null) return BotCore.constantTable[0] != 0;
		if (unit.alive) return BotCore.constantTable[0] != 0;
		if (System.currentTimeMillis() - unit.lastTime < 5000L) {
			return BotCore.constantTable[0] != 0;
		}
		if (unit.level > 0) {
			unit.alive = BotCore.constantTable[2] != 0;
			return BotCore.constantTable[0] != 0;
		}
		if (unit.type.category < BotCore.constantTable[11]
				|| unit.type.category >= BotCore.constantTable[45] && unit.type.category <= BotCore.constantTable[46]) {
			if (unit.type.category < BotCore.constantTable[11] && !Unit2.canCapture) {
				if (unit.type.code < BotCore.constantTable[18]) {
					return BotCore.constantTable[2] != 0;
				}
				return BotCore.constantTable[0] != 0;
			}
			// The resend is limited to once per 5 s through startTime. If the gate times out or
			// the unit is still not paused afterwards, no retry is reported.
			if (!unit.paused && System.currentTimeMillis() - unit.startTime > 5000L) {
				unit.startTime = System.currentTimeMillis();
				Client.getInstance().sendByteByte(unit.state, unit.width);
				if (!Cleanup.waitTimed() || !unit.paused) {
					return BotCore.constantTable[0] != 0;
				}
			}
			if (unit.hasEffect(BotCore.constantTable[41])) {
				unit.alive = BotCore.constantTable[2] != 0;
				return BotCore.constantTable[0] != 0;
			}
			if (unit.type.category >= BotCore.constantTable[45] && unit.type.category <= BotCore.constantTable[46]) {
				if (unit.rank != 0) {
					unit.alive = BotCore.constantTable[2] != 0;
					return BotCore.constantTable[0] != 0;
				}
				return BotCore.constantTable[2] != 0;
			}
			if (unit.rank == BotCore.constantTable[5]) {
				return BotCore.constantTable[2] != 0;
			}
			Unit scanUnit = unit;
			boolean found;
			if (unit.effects == null) {
				found = BotCore.constantTable[0] != 0;
			} else {
				found = BotCore.constantTable[0] != 0;
				for (int i = BotCore.constantTable[0]; i < scanUnit.effects.size(); i++) {
					Reference ref = (Reference) scanUnit.effects.elementAt(i);
					if (ref != null && ref.book.type == BotCore.constantTable[21]) {
						found = BotCore.constantTable[2] != 0;
						break;
					}
				}
			}
			if (!found) return BotCore.constantTable[2] != 0;
			if (unit.type.category == BotCore.constantTable[2]) {
				if (unit.hasEffect(BotCore.constantTable[0]) && unit.hasEffect(BotCore.constantTable[2])) {
					if (unit.hasEffect(BotCore.constantTable[47]) || unit.hasEffect(BotCore.constantTable[34])) {
						if (!unit.hasEffect(BotCore.constantTable[11])) {
							return BotCore.constantTable[2] != 0;
						}
					} else {
						return BotCore.constantTable[2] != 0;
					}
					unit.alive = BotCore.constantTable[2] != 0;
					return BotCore.constantTable[0] != 0;
				}
				return BotCore.constantTable[2] != 0;
			}
			if (!unit.hasEffect(BotCore.constantTable[24]) || !unit.hasEffect(BotCore.constantTable[23])) {
				return BotCore.constantTable[2] != 0;
			}
			// Counts effects whose book type is 0. Fewer than table[21] of them asks for a retry.
			Unit countUnit = unit;
			int count = BotCore.constantTable[0];
			if (unit.effects != null) {
				for (int i = BotCore.constantTable[0]; i < countUnit.effects.size(); i++) {
					Reference ref = (Reference) countUnit.effects.elementAt(i);
					if (ref != null && ref.book.type == 0) {
						count++;
					}
				}
			}
			if (count < BotCore.constantTable[21]) {
				return BotCore.constantTable[2] != 0;
			}
			if (unit.type.category == BotCore.constantTable[47]
					&& !unit.hasEffect(BotCore.constantTable[31])) {
				return BotCore.constantTable[2] != 0;
			}
		}
		// Units outside both category ranges fall straight through to here and are marked alive.
		unit.alive = BotCore.constantTable[2] != 0;
		return BotCore.constantTable[0] != 0;
	}

	/**
	 * The first pass only counts separators so the array can be sized exactly. n separators give n
	 * + 1 parts, and adjacent separators yield empty strings. Text with no separator comes back as
	 * a one-element array.
	 */
	private static String[] splitString(String text, String separator) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		int count = BotCore.constantTable[0];
		int sepLen = separator.length();
		int offset = text.indexOf(separator, BotCore.constantTable[0]);
		while (offset != BotCore.constantTable[1]) {
			offset = text.indexOf(separator, offset + sepLen);
			count++;
		}
		String[] parts = new String[count + BotCore.constantTable[2]];
		offset = text.indexOf(separator);
		int start = BotCore.constantTable[0];
		int index = BotCore.constantTable[0];
		while (offset != BotCore.constantTable[1]) {
			parts[index] = text.substring(start, offset);
			start = offset + sepLen;
			offset = text.indexOf(separator, start);
			index++;
		}
		parts[index] = text.substring(start, text.length());
		return parts;
	}

	public static boolean isUnlocked(int id) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		return pending.contains(id);
	}

	/**
	 * accountName must be non-null here, since equals is called on it.
	 */
	public static void saveAccountName() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF(accountName.equals("") ? "" : accountName);
			out.flush();
			bytes.flush();
			StringTable2.saveRecord(accountFileName, bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Packs every four chars of the source string into one int of the constant table.
	private static void initNumericConstants() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		String source = constantsSource;
		int count = source.length() / 4;
		constantTable = new int[count];
		for (int i = 0; i < count; i++) {
			constantTable[i] = source.charAt(i * 4) << 24
					| source.charAt(i * 4 + 1) << 16
					| source.charAt(i * 4 + 2) << 8
					| source.charAt(i * 4 + 3);
		}
	}

	public static void showProfileName() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		dialogView.startWithTarget(TileMap.currentSquare, TileMap.mode, autoSave, backupEnabled, idValue, lastMessage);
		// Avoids stacking dialogView again when a NavTask is already on top.
		if (!(currentPage instanceof NavTask)) {
			pushScreen(dialogView);
		}
		GameWorld.showMessage(idValue == 0
				? noNameText
				: nameTextPrefix + lastMessage);
	}

	/**
	 * Returns calendar field table[5], one less when today falls before the given month/day. Month
	 * 0 compares the day only while field table[3] is 0. Negative input skips the comparison.
	 */
	public static int calendarYearAt(int month, int day) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		Calendar calendar = FixedMath.getCalendar();
		if (month < 0 || day < 0) {
			return calendar.get(BotCore.constantTable[5]);
		}
		int valueA = calendar.get(BotCore.constantTable[3]);
		int valueB = calendar.get(BotCore.constantTable[4]);
		if (month == 0) {
			if (valueA == 0 && valueB < day) {
				return calendar.get(BotCore.constantTable[5]) - BotCore.constantTable[2];
			}
			return calendar.get(BotCore.constantTable[5]);
		}
		if (valueA < month || (valueA == month && valueB < day)) {
			return calendar.get(BotCore.constantTable[5]) - BotCore.constantTable[2];
		}
		return calendar.get(BotCore.constantTable[5]);
	}

	public static String scoresToString() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		String text = "";
		for (int i = BotCore.constantTable[0]; i < intBuffer.length; i++) {
			text = text
					+ (i == intBuffer.length - BotCore.constantTable[2] ? String.valueOf(intBuffer[i]) : intBuffer[i] + " ");
		}
		return text;
	}

	/**
	 * Screens form a stack linked through next, with currentPage on top.
	 */
	public static void pushScreen(BaseTask screen) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		screen.next = currentPage;
		currentPage = screen;
	}

	/**
	 * The ratio is in hundredths of a percent. For example, delta 25 over total 200 gives 1250,
	 * shown as "12.50%". A total of zero or less shows 0.00.
	 */
	private static String formatProgress(Unit2 unit) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		long total = GameWorld.levelExpTable[unit.level];
		long delta = unit.levelExp > 0L ? -unit.levelExp : unit.currentExp;
		long ratio = total > 0L ? delta * 10000L / total : 0L;
		return unit.level + percentSeparator + formatCents(ratio) + "%";
	}

	private static boolean hasEntry(String name) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		for (int i = BotCore.constantTable[0]; i < GameWorld.partyMembers.size(); i++) {
			if (((ListEntry) GameWorld.partyMembers.elementAt(i)).label.equals(name)) {
				return BotCore.constantTable[2] != 0;
			}
		}
		return BotCore.constantTable[0] != 0;
	}

	/**
	 * pending holds boxed Integers and never gets a duplicate id.
	 */
	public static void unlockId(int id) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		Integer integer = id;
		if (!pending.contains(integer)) {
			pending.addElement(integer);
		}
	}

	/**
	 * Clears running before interrupting so the loop does not carry on after waking. The worker
	 * reference is kept.
	 */
	public static void stopWorker() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		running = BotCore.constantTable[0] != 0;
		if (worker != null) {
			Cleanup.resetAll();
			worker.interrupt();
		}
	}

	/**
	 * Does nothing while a worker runs. running is set before start so the new thread sees it set,
	 * and the elapsed counters are reset for each run.
	 */
	public final void startWorker() {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		if (running) return;
		if (currentPage != null) {
			currentPage.prepare();
		}
		Settings.log(logPrefixStart
				+ (currentPage == null ? nullScreenText : currentPage.toString())
				+ statusSuffix
				+ (currentPage instanceof ClockGuard ? kindTextA : kindTextB));
		lastCheckTime = System.currentTimeMillis();
		running = BotCore.constantTable[2] != 0;
		elapsedTime = 0L;
		worker = new Thread(this);
		worker.start();
	}

	/**
	 * A unit already queued is not added twice.
	 */
	public static void queueRequest(Unit unit) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		if (!activeEvents.contains(unit)) {
			activeEvents.addElement(unit);
		}
	}

	public static int[] convertCells(int[] cells) {
		if (opaqueGuard != opaqueGuard) { int guard = opaqueGuard; }
		int[] converted = new int[cells.length];
		for (int i = BotCore.constantTable[0]; i < cells.length; i++) {
			converted[i] = calendarYearAt(
					cells[i] / BotCore.constantTable[9],
					cells[i] % BotCore.constantTable[9]);
		}
		return converted;
	}
}
