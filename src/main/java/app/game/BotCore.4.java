package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

public final class BotCore implements Runnable {
   public static String lastMessage;
   public static int pageIndexA;
   private static String keyE;
   private static String[] configKeys;
   public static int index;
   private static String msgPrefixBlocked;
   private static String cmdSlotSelect;
   private static String settingsKeyA;
   private static long lastTickTime;
   public static boolean flagEf;
   private static String cmdSetField;
   // Opaque guard value; always equal to itself.
   private static int guardValue;
   public static int[] activeIndices;
   private static BaseState settings;
   private static String keyC;
   public static int countX;
   private static String cmdUnitStart;
   public static int[] endDays;
   private static SyncVector activeList;
   public static int[] endSlots;
   public static long lastRun;
   public static boolean autoRecoverEnabled;
   public static SyncVector nameList;
   private static String cmdSetup;
   public static int endMinute;
   public static int countDA;
   private static String keyB;
   private static ScanState handler;
   private static ProgressTask activeTarget;
   private static String transferTarget;
   private static String scheduleKey;
   private static String setupSuffix;
   private static NavTask dialogView;
   public static boolean debugDraw;
   private static KeepAliveTask reader;
   private static String trueValue;
   private static String cmdQuery;
   public static int limitDs;
   public static int height;
   public static boolean flagA;
   private static String unitPrefix;
   public static int generation;
   public static int epoch;
   private static int[] constantTable;
   public static int countCt;
   public static short[] shortBuffer;
   private static String keyG;
   private static SyncVector activeEvents;
   public static boolean paused2;
   private static ArenaTask arenaTask;
   private static String setupPrefix;
   public static boolean cancelled;
   public static int level;
   public static SyncVector listB6;
   public static long lastSeen;
   public static int endHour;
   private static String saveFileName;
   public static int idValue;
   public static boolean dirtyFlag;
   private static SyncVector pending;
   public static boolean flagEh2;
   public static boolean flagEm;
   public static int indexHZ;
   public static BotCore instance;
   private static String keyA;
   private static String cmdCheckpoint;
   public static int limitHr;
   private static String unitMiddle;
   private static String cmdRelease;
   public static boolean autoSave;
   public static boolean confirmed;
   public static boolean connected;
   public static BaseTask currentPage;
   public static String currentUser;
   public static int errorCode;
   public static int checkpoint;
   private static String profileFileName;
   public static long cooldownMs;
   public static boolean endScheduleActive;
   private static long elapsedTime;
   private static boolean running;
   private static long lastAutoPlaceTime;
   public static boolean flagEc;
   public static int limitDr;
   private static String unitSuffix;
   private static String keyF;
   private static String reportTag;
   private static String timeKey;
   private static boolean awaitingLoad;
   public static SyncVector listAb3;
   public static long elapsed;
   private static String settingsPrefix;
   private static String reportKey;
   public static int countQ;
   public static TaskRunner cache;
   private static SyncVector fallbackPool;
   private static String settingsKeyC;
   public static boolean compact;
   private static String msgSuffix;
   public static String accountName;
   public static int pageIndexB;
   public static int[] intBuffer;
   public static long timeoutMs;
   public static int[] flagsOff;
   private static String levelPrefix;
   public static boolean flagEe;
   private static String cmdSetIndexA;
   private static String keyD;
   private static long lastCheckTime;
   private static String cmdSetIndexB;
   private static String unitSuffix2;
   private static TaskHandler monitor;
   public static boolean autoTargetEnabled;
   public static int countCR;

   /**
    * Startup order matters: the save file, schedule and settings are read first, then ConfigStore,
    * then the catalogs. initCaches and initState run after the catalogs, and QuestCatalog comes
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
      arenaTask = new ArenaTask();
      reader = new KeepAliveTask();
      handler = new ScanState();
      currentUser = null;
      nameList = new SyncVector();

      try {
         // Save layout read here: user name as UTF, then a signed name count byte, then that many
         // UTF names. Any read failure is only printed, so names read before the failure stay in
         // nameList.
         ByteArrayInputStream byteIn = new ByteArrayInputStream(StringTable2.load(saveFileName));
         DataInputStream dataIn;
         // An empty stored name means "no user", matching saveState, which writes null as an empty
         // string.
         if ((currentUser = (dataIn = new DataInputStream(byteIn)).readUTF()).equals("")) {
            currentUser = null;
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
      errorCode = constantTable[0];
      lastTickTime = 0L;
      autoRecoverEnabled = constantTable[0] != 0;
      idValue = constantTable[0];
      lastMessage = "";
      autoSave = constantTable[2] != 0;
      flagEc = constantTable[2] != 0;
      awaitingLoad = constantTable[0] != 0;
      shortBuffer = new short[constantTable[13]];
      checkpoint = constantTable[14];
      countCt = constantTable[1];
      countQ = constantTable[1];
      countX = constantTable[1];
      autoTargetEnabled = constantTable[2] != 0;
      debugDraw = constantTable[0] != 0;
      listB6 = new SyncVector();
      listAb3 = new SyncVector();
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
      elapsed = 0L;
      accountName = "";
      lastCheckTime = 0L;
      pending = new SyncVector();
      activeEvents = new SyncVector();
      activeList = new SyncVector();
      fallbackPool = new SyncVector();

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
         // Only a value starting with settingsPrefix is used. Its fields are split on ';', and a
         // field that is absent keeps its current value.
         if ((storedActiveTarget = StringTable2.loadString(scheduleKey)) != null && storedActiveTarget.startsWith(settingsPrefix)) {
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
      if ((storedTime = StringTable2.loadString(timeKey)) != null) {
         try {
            // A value that is not a number leaves timeoutMs unchanged.
            timeoutMs = Long.parseLong(storedTime);
         } catch (NumberFormatException ex) {
         }
      }

      if (StringTable2.loadString(settingsKeyA) != null) {
         String[] targetSetting = splitByDelimiter(StringTable2.loadString(settingsKeyA), ";");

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

      if (StringTable2.loadString(settingsKeyC) != null) {
         String[] targetSetting = splitByDelimiter(StringTable2.loadString(settingsKeyC), ";");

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

      ConfigStore.load();
      String[] keys;
      (keys = new String[constantTable[23]])[constantTable[0]] = keyA;
      keys[constantTable[2]] = keyC;
      keys[constantTable[21]] = keyF;
      keys[constantTable[17]] = keyB;
      keys[constantTable[22]] = keyE;
      keys[constantTable[5]] = keyD;
      keys[constantTable[24]] = keyG;
      configKeys = keys;
      ResourcePool.init();
      LayoutCache.init();
      ItemCatalog.init();
      SkillCatalog.init();
      MapCatalog.init();
      initCaches();
      initState();
      QuestCatalog.init();
   }

   /**
    * Returns the earliest end slot at or after the current slot whose day mark is not today. If
    * there is none, it returns the earliest slot overall, and "-" when no slot is set. For
    * example, with slots 300, 600 and 900, now at 500 and no slot marked for today, it picks 600;
    * at 950 it wraps to 300.
    */
   public static String nextScheduledTime() {
      Calendar now = Clock.now();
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
    * Written layout: compact flag, errorCode as one byte, user name (empty for null), name count
    * byte, then the names.
    */
   public static void saveState() {
      try {
         ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
         DataOutputStream dataOut;
         (dataOut = new DataOutputStream(byteOut)).writeBoolean(compact);
         dataOut.writeByte((byte)errorCode);
         dataOut.writeUTF(currentUser == null ? "" : currentUser);
         // writeByte keeps only the low 8 bits, so more than 255 names wrap the count. Any count
         // above 127 reads back as negative.
         dataOut.writeByte(nameList.size());

         for(int i = constantTable[0]; i < nameList.size(); ++i) {
            dataOut.writeUTF((String)nameList.elementAt(i));
         }

         dataOut.flush();
         byteOut.flush();
         StringTable2.save(profileFileName, byteOut.toByteArray());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * currentPage must not be null; after this it is the previous page, which may be null.
    */
   public static void leaveCurrentRoom() {
      Transitions.reset();
      currentPage = currentPage.previous;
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
            Reporter.getInstance().report(StringTable2.recordNames[constantTable[0]], reportTag, reportKey);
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
      if (currentUser != null && !containsName(sender)) {
         String owner;
         if ((owner = Unit2.getInstance().label).equals(currentUser)) {
            if (isWhitelisted(sender)) {
               return constantTable[2] != 0;
            }
         } else if (GameWorld.members.size() > constantTable[2] && owner.equals(((ListEntry)GameWorld.members.firstElement()).label)) {
            if (sender.equals(currentUser)) {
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
   public final void handleCommand2(String target, String msg) {
      if (Unit2.hasBonus && currentUser != null) {
         if (!target.equals(currentUser)) {
            return;
         }

         if (Unit2.getInstance().label.equals(currentUser)) {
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
                  GameWorld.transferTo(transferTarget);
               }
            } else {
               int end;
               if (parts[constantTable[0]].equals(cmdUnitStart)) {
                  Settings.log(new StringBuilder(unitPrefix).append(target).append(unitMiddle).append(msg).append(unitSuffix2).toString());
                  // finished is cleared before starting so a previous run's state does not end the
                  // new one at once.
                  dialogView.finished = constantTable[0] != 0;
                  dialogView.startWithTarget(Integer.parseInt(parts[constantTable[2]]), Integer.parseInt(parts[constantTable[21]]), autoSave, flagEc, idValue, lastMessage);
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
                     activeTarget.remoteStart = constantTable[2] != 0;
                     pushScreen(activeTarget);
                  } else {
                     dialogView.indexA = Integer.parseInt(parts[constantTable[2]]);
                     dialogView.indexB = Integer.parseInt(parts[constantTable[21]]);
                  }
               } else if (parts[constantTable[0]].equals("ts")) {
                  if (currentPage != dialogView) {
                     activeTarget.beginStage(Integer.parseInt(parts[constantTable[17]]), Integer.parseInt(parts[constantTable[2]]), Integer.parseInt(parts[constantTable[21]]));
                     activeTarget.remoteStart = constantTable[2] != 0;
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
                        monitor.resumeExisting();
                     } else {
                        monitor.assignSlot(end, slot);
                     }

                     monitor.indexB = Integer.parseInt(parts[constantTable[21]]);
                     monitor.remoteStart = constantTable[2] != 0;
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
}
