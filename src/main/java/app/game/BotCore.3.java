package app.game;
import java.util.Calendar;
import java.util.Random;

import javax.microedition.lcdui.Display;

public final class BotCore implements Runnable {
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
    private static long lastTickTime;
    private static String enabledText;
    public static boolean holdSecondary;
    private static String msgSettingsClosed;
    private static String cmdSpawnByIndex;
    private static String cmdBookB;
    private static String msgMoveLeft;
    private static String cmdClearSpawn;
    private static int opaqueGuard;
    private static String msgAutoTargetOff;
    private String statusText;
    private static String msgNoTaskCount;
    private String nameText;
    private static String logLevelSeparator;
    private static String cmdTaskMap;
    private static String msgZToggle;
    private String hintText;
    private static String msgStopTask;
    private static String msgPosition;
    private static String msgIdleUnavailable;
    public static int[] activeIndices;
    private static String msgWhitelistCleared;
    private static BaseState settings;
    private static String scheduleOffText;
    private static String msgStartLoad;
    private static String cmdExpRate;
    private String labelText;
    public static Random random;
    public static int savedY;
    private static String msgHoldBoth;
    private static String cmdScanTask;
    private static String cmdAliasC;
    public static int[] endDays;
    private static String msgModeCleared;
    private static String msgHoldSecondary;
    private static String cmdPartySpawnByIndex;
    private static SyncVector activeList;
    private static String logInputSeparator;
    private static String msgRatePrefix;
    public static int[] endSlots;
    private static String cmdRequestPending;
    private static String buttonLabel;
    private static String msgMoveUp;
    private static String inputItemLabel;
    public static SyncVector nameList;
    private static String msgUnequip;
    private String defaultText = StringTable2.emptyText;
    private static String msgHoldCleared;
    public static int tickCounter;
    private static String msgAutoCombatStopped;
    public static int monsterCount;
    public static boolean autoPathEnabled;
    private static String msgModeSet;
    private static ScanState handler;
    private static String logRemovedPickup;
    private static TaskHandler monitor;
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
    private String noteText;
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
    public static volatile boolean running2;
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
    private static int[] constantTable;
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
    public static int level;
    private static String logAutoCombatStopped;

    /**
     * Runs a typed command. The text up to the first argument character is the command name,
     * the run of characters after it is parsed as its number argument.
     * Returns false if the command is not known.
     */
    public final boolean executeCommand(String input) {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        int n = constantTable[0];
        StringBuffer cmdBuf = new StringBuffer();
        StringBuffer numBuf = new StringBuffer();
        int i = constantTable[0];
        while (i < input.length()) {
            char c;
            if (((c = input.charAt(i)) < constantTable[12] || c > constantTable[50]) && c != constantTable[46]) {
                cmdBuf.append((char) c);
                i++;
                continue;
            }
            char digit;
            for (; i < input.length() && (digit = input.charAt(i)) >= constantTable[12] && digit <= constantTable[50]; i++) {
                numBuf.append((char) digit);
            }
            break;
        }
        String cmd = cmdBuf.toString().toLowerCase();
        if (numBuf.length() > 0) {
            try {
                n = Integer.parseInt(numBuf.toString());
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
        /** Automatic combat: stops the running play screen, or starts a new one */
        if (cmd.equals("as")) {
            PlayScreen content = null;
            for (BaseTask task = BotCore.currentPage; task != null; task = task.next) {
                if (task instanceof PlayScreen) {
                    content = (PlayScreen) task;
                    break;
                }
            }
            if (content != null) {
                Logger.log(logAutoCombatStopped);
                Settings.log(msgAutoCombatStopped);
                content.stop();
                Cleanup.resetAll();
                BotCore.currentPage = null;
            } else {
                int val = n > constantTable[2] ? n : constantTable[33];
                Unit2 localPlayer = Unit2.getInstance();
                Logger.log(logAutoCombatPrefix + localPlayer.label + logLevelSeparator + localPlayer.sightRange +
                        logRankSeparator + localPlayer.rank + logInputSeparator + localPlayer.inputMap.mode +
                        logCountSeparator + val);
                Settings.log(msgAutoCombatStarted + val);
                PlayScreen created;
                (created = new PlayScreen(val)).start();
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
            if (n == 0) {
                Settings.log(msgLevelZero);
            } else if (n > constantTable[20]) {
                Settings.log(msgLevelTooHigh);
            } else {
                Settings.log(msgSetLevel + n);
                level = n;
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
            if (n == 0) n = constantTable[33];
            Settings.log(msgSetGeneration + n);
            generationEnabled = constantTable[2] != 0;
            generation = n;
            return constantTable[2] != 0;
        }
        if (cmd.equals("c")) {
            if (n == 0) n = constantTable[33];
            Settings.log(msgSetHeight + n);
            confirmed = constantTable[2] != 0;
            height = n;
            return constantTable[2] != 0;
        }
        if (cmd.equals("m")) {
            if (n == 0) n = constantTable[33];
            Settings.log(msgSetMonsterCount + n);
            cancelled = constantTable[2] != 0;
            monsterCount = n;
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdSetMode)) {
            if (n > 0) {
                mode = n;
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
            if (n == 0) n = constantTable[33];
            Settings.log(msgMoveUp + n);
            Unit2.moveTo(Unit2.getInstance().posX, Unit2.getInstance().posY - n);
            return constantTable[2] != 0;
        }
        /** Move down */
        if (cmd.equals("d")) {
            if (n == 0) n = constantTable[33];
            Settings.log(msgMoveDown + n);
            Unit2.moveTo(Unit2.getInstance().posX, Unit2.getInstance().posY + n);
            return constantTable[2] != 0;
        }
        /** Move right */
        if (cmd.equals("r")) {
            if (n == 0) n = constantTable[33];
            Settings.log(msgMoveRight + n);
            Unit2.moveTo(Unit2.getInstance().posX + n, Unit2.getInstance().posY);
            return constantTable[2] != 0;
        }
        /** Move left */
        if (cmd.equals("l")) {
            if (n == 0) n = constantTable[33];
            Settings.log(msgMoveLeft + n);
            Unit2.moveTo(Unit2.getInstance().posX - n, Unit2.getInstance().posY);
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
            Settings.getInstance().sendAction(constantTable[34]);
            return constantTable[2] != 0;
        }
        /** Remove the nearest pickup */
        if (cmd.equals("aq")) {
            Unit2 localPlayer;
            if ((localPlayer = Unit2.getInstance()).nearestPickup != null) {
                System.out.println(logRemovedPickup + localPlayer.nearestPickup.getKind().name);
                Settings.pickups.removeElement(localPlayer.nearestPickup);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals("sw")) {
            Settings.getInstance().sendAction(constantTable[51]);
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
            if (endScheduleActive || indexScheduleActive) {
                endScheduleActive = constantTable[0] != 0;
                indexScheduleActive = constantTable[0] != 0;
                running2 = constantTable[0] != 0;
                paused = constantTable[0] != 0;
            } else {
                endScheduleActive = endSlots.length > 0 ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
                indexScheduleActive = flagsOff.length > 0 ? (constantTable[2] & 1) != 0 : (constantTable[0] & 1) != 0;
                endDays = convertCells(endSlots);
                activeIndices = convertCells(flagsOff);
            }
            saveSettings();
            Settings.log(msgSchedule +
                    (endScheduleActive ? formatCellList(endSlots) : scheduleOffText) + msgScheduleSeparator +
                    (indexScheduleActive ? formatCellList(flagsOff) : scheduleOffText));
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
            if (n == 0) n = constantTable[14];
            Settings.log(msgSetCheckpoint + n);
            checkpoint = n;
            return constantTable[2] != 0;
        }
        /** Save location */
        if (cmd.equals(cmdSaveLocation)) {
            if (n == 0) n = constantTable[1];
            Settings.log(msgSaveLocation + n);
            savedX = Unit2.getInstance().posX;
            savedY = Unit2.getInstance().posY;
            savedRange = n;
            return constantTable[2] != 0;
        }
        /** Spawn creature by type */
        if (cmd.equals("ts")) {
            Creature creature;
            if ((creature = Creature.findByType(n)) == null) {
                Settings.log(msgSpawnCleared);
                clickAt(constantTable[1], TileMap.currentSquare);
            } else {
                Settings.log(msgSpawnPrefix + creature.getKind().name + msgTypeSeparator + n);
                clickAt(creature.kind, TileMap.currentSquare);
            }
            return constantTable[2] != 0;
        }
        /** Spawn creature by index */
        if (cmd.equals(cmdSpawnByIndex)) {
            LevelData anim;
            if ((anim = n >= 0 && n < Creature.animations.length ?
                    Creature.animations[n] : null) == null) {
                Settings.log(msgSpawnCleared);
                clickAt(constantTable[1], TileMap.currentSquare);
            } else {
                Settings.log(msgSpawnPrefix + anim.name + msgIndexSeparator + n);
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
                settings.start();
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
            Settings.log(msgSetPasskey + n);
            Settings.getInstance().setPasskey(n);
            return constantTable[2] != 0;
        }
        /** Enter map */
        if (cmd.equals(cmdEnterMap)) {
            if (!TileMap.isSolid(TileMap.currentSquare) && !TileMap.isPassable(TileMap.currentSquare)) {
                Settings.log(msgCannotEnterMap);
            } else {
                Settings.selectCharacter(constantTable[5]);
                Client.getInstance().sendShort(constantTable[5]);
                Client.getInstance().sendThreeBytes(constantTable[5], constantTable[2], constantTable[0]);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals("nm")) {
            Settings.log(msgStartLoad + n);
            TileMap.startLoad(n);
            return constantTable[2] != 0;
        }
        /** Load map by index */
        if (cmd.equals("gm")) {
            if (n < TileMap.labels.length && n >= 0) {
                Settings.log(msgLoadingMap + TileMap.labels[n]);
                TileMap.startLoading(n);
                return constantTable[2] != 0;
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdSetCharacter)) {
            if (n < CharacterSprite.frames.length) {
                Settings.log(msgCharacterSet + CharacterSprite.frames[n].name);
                Settings.selectCharacter(n);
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
            if (currentUser != null && errorCode == 0) {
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
            TileMap.startLoading(Settings.getSavedMap());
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
            if ((entry = BookRegistry.getEntry((short) n)) != null) {
                Settings.log(msgBookPrefixA + entry.shortName + msgBookSuffixA);
                addPendingTarget(entry.id);
            }
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdBookB)) {
            BookEntry entry;
            if ((entry = BookRegistry.getEntry((short) n)) != null) {
                Settings.log(msgBookPrefixB + entry.shortName + msgBookSuffixB);
                addPendingTarget(entry.id);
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
            Settings.getInstance().sendAction(constantTable[55]);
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
            Settings.log(msgRemovePoint + n);
            waypointsX.removeElementAt(n);
            waypointsY.removeElementAt(n);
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
                GameScreen2.inputForm.addItem(inputItemLabel, new Button(buttonLabel, constantTable[56]), constantTable[2]);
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
                Client.getInstance().sendName(target.label);
            }
            return constantTable[2] != 0;
        }
        /** Clear the whitelist */
        if (cmd.equals("cn")) {
            Settings.log(msgWhitelistCleared);
            currentUser = null;
            compact = constantTable[0] != 0;
            nameList.removeAllElements();
            saveStringList();
            return constantTable[2] != 0;
        }
        if (cmd.equals("sn")) {
            Settings.log(msgNamesSaved);
            saveStringList();
            return constantTable[2] != 0;
        }
        /** Party spawn by type, only for the party leader */
        if (cmd.equals(cmdPartySpawnByType)) {
            if (Settings.partyMembers.size() > 0 && ((ListEntry) Settings.partyMembers.firstElement()).itemId ==
                    Unit2.getInstance().groupId) {
                Creature creature;
                if ((creature = Creature.findByType(n)) == null) {
                    Settings.log(msgPartySpawnCleared);
                    clickAt(constantTable[1], TileMap.currentSquare);
                } else {
                    Settings.log(msgPartySpawnPrefix + creature.getKind().name + msgTypeSeparator + n);
                    clickAt(creature.kind, TileMap.currentSquare);
                }
                monitor.active = constantTable[2] != 0;
                Client.getInstance().sendText(packetSpawnPrefix + monitor.targetX + " " + monitor.targetY +
                        " " + monitor.targetId);
                return constantTable[2] != 0;
            }
            Settings.log(msgNotLeader);
            return constantTable[2] != 0;
        }
        /** Party spawn by index, only for the party leader */
        if (cmd.equals(cmdPartySpawnByIndex)) {
            if (Settings.partyMembers.size() > 0 && ((ListEntry) Settings.partyMembers.firstElement()).itemId ==
                    Unit2.getInstance().groupId) {
                LevelData anim;
                if ((anim = n >= 0 && n < Creature.animations.length ?
                        Creature.animations[n] : null) == null) {
                    Settings.log(msgPartySpawnCleared);
                    clickAt(constantTable[1], TileMap.currentSquare);
                } else {
                    Settings.log(msgPartySpawnPrefix + anim.name + msgIndexSeparator + n);
                    clickAt(anim.count, TileMap.currentSquare);
                }
                monitor.active = constantTable[2] != 0;
                Client.getInstance().sendText(packetSpawnPrefix + monitor.targetX + " " + monitor.targetY +
                        " " + monitor.targetId);
                return constantTable[2] != 0;
            }
            Settings.log(msgNotLeader);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdPartyClearSpawn)) {
            if (Settings.partyMembers.size() > 0 && ((ListEntry) Settings.partyMembers.firstElement()).itemId ==
                    Unit2.getInstance().groupId) {
                Settings.log(msgPartySpawnCleared);
                clickAt(constantTable[1], TileMap.currentSquare);
                monitor.active = constantTable[2] != 0;
                Client.getInstance().sendText(packetCancelPrefix + monitor.targetX + " " + monitor.targetY);
                return constantTable[2] != 0;
            }
            Settings.log(msgNotLeader);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdPartyUpdate)) {
            if (Settings.partyMembers.size() > 0 && ((ListEntry) Settings.partyMembers.firstElement()).itemId ==
                    Unit2.getInstance().groupId) {
                Settings.log(msgPartyUpdate);
                updateTasks();
                secondaryMonitor.active = constantTable[2] != 0;
                Client.getInstance().sendText(packetUpdatePrefix + secondaryMonitor.targetX + " " +
                        secondaryMonitor.targetY + " " + secondaryMonitor.targetId);
                return constantTable[2] != 0;
            }
            Settings.log(msgNotLeader);
            return constantTable[2] != 0;
        }
        /** Party move commands, only for members that are not the leader */
        if (cmd.equals("f")) {
            if (Settings.partyMembers.size() > 0 && ((ListEntry) Settings.partyMembers.firstElement()).itemId !=
                    Unit2.getInstance().groupId) {
                Settings.log(msgMoveBoth);
                queueMoveEvent(constantTable[2] != 0, constantTable[2] != 0);
                return constantTable[2] != 0;
            }
            Settings.log(msgIsLeader);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdMoveFirstOnly)) {
            if (Settings.partyMembers.size() > 0 && ((ListEntry) Settings.partyMembers.firstElement()).itemId !=
                    Unit2.getInstance().groupId) {
                Settings.log(msgMoveFirstOnly);
                queueMoveEvent(constantTable[2] != 0, constantTable[0] != 0);
                return constantTable[2] != 0;
            }
            Settings.log(msgIsLeader);
            return constantTable[2] != 0;
        }
        if (cmd.equals(cmdMoveSecondOnly)) {
            if (Settings.partyMembers.size() > 0 && ((ListEntry) Settings.partyMembers.firstElement()).itemId !=
                    Unit2.getInstance().groupId) {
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
                        + msgPerHour + (count / time * constantTable[57]));
            }
            return constantTable[2] != 0;
        }
        /** Experience gained by the current task, per hour and as percent of the level */
        if (cmd.equals(cmdExpRate)) {
            if (BotCore.currentPage == null) {
                Settings.log(msgNoTaskExp);
            } else {
                long points = Unit2.getInstance().experience - BotCore.currentPage.startExperience;
                float rate = points * 10000L / Settings.levelExperience[Unit2.getInstance().sightRange] / 100.0F;
                int time = (int) ((System.currentTimeMillis() - BotCore.currentPage.startTime) / 1000L);
                long pointsPerHour = points * 3600L / time;
                float ratePerHour = pointsPerHour * 10000L / Settings.levelExperience[Unit2.getInstance().sightRange]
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
}
