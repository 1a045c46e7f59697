package app.game;

import java.util.Calendar;

// Command handling, scheduling, group sync and target helpers.
public final class BotCore implements Runnable {
    private static long lastGroupSync;
    private static String separatorText2;
    // opaque predicate guard, always equal to itself
    private static int opaqueGuard;
    public static int[] activeIndices;
    public static int[] endDays;
    private static SyncVector activeList;
    private static String secondFlagPrefix;
    private static boolean dirty;
    public static int[] endSlots;
    public static long timerStart;
    private static String resetCommand;
    public static SyncVector nameList;
    private static String wrapPrefixA;
    private String initialText = StringTable2.defaultText;
    public static int endMinute;
    public static boolean autoPathEnabled;
    private static String setTimePrefix;
    private static ProgressTask activeTarget;
    private static String savedKey;
    private static NavTask dialogView;
    private String statusText;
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
    private static int[] numberPool;
    private static String statsCommand;
    public static short[] shortBuffer;
    private static SyncVector activeEvents;
    public static boolean featureEnabled;
    private static String nameTextPrefix;
    private static String totalPrefix;
    private static String infoMessage;
    private String labelText;
    public static int endHour;
    private static String placePrefix;
    public static volatile boolean paused;
    private String noteText;
    public static boolean startScheduleActive;
    private static String volumePrefix;
    private static String statePrefix;
    private static String setCommand;
    public static boolean connected;
    public static BaseTask currentPage;
    public static String groupLeader;
    public static int groupMode;
    private static String cooldownPrefix;
    private static String altPrefixB;
    private static String levelPrefix;
    public static long cooldownMs;
    public static boolean endScheduleActive;
    private static String healthPrefix;
    public static long elapsed;
    public static TaskRunner cache;
    private static String broadcastMiddle;
    private static SyncVector fallbackPool;
    public static boolean autoGroupEnabled;
    private static String timeMiddle;
    public static String accountName;
    private static String setTimeSuffix;
    public static int[] flagsOff;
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
            allowed = numberPool[2];
        } else if (System.currentTimeMillis() - log.lastUpdate > 1000L) {
            log.lastUpdate = System.currentTimeMillis();
            allowed = numberPool[2];
        } else {
            allowed = numberPool[0];
        }
        if (allowed != 0) {
            Unit2 player = Unit2.getInstance();
            // 解析: "command [number]"
            int number = numberPool[0];
            StringBuffer wordBuf = new StringBuffer();
            StringBuffer numBuf = new StringBuffer();
            int pos = numberPool[0];
            while (pos < cmd.length()) {
                char ch;
                if (((ch = cmd.charAt(pos)) < numberPool[12] || ch > numberPool[50]) && ch != numberPool[46]) {
                    wordBuf.append(ch);
                    pos++;
                    continue;
                }
                char digit;
                for (; pos < cmd.length() && (digit = cmd.charAt(pos)) >= numberPool[12] && digit <= numberPool[50]; pos++) {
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
            if ((parts = splitByDelimiter(cmd.trim(), " ")).length >= numberPool[21] && MainMenu.currentPlace != null
                    && MainMenu.currentPlace.length() > 0 && parts[numberPool[0]].equals(MainMenu.currentPlace)) {
                try {
                    int minutes;
                    if ((minutes = Integer.parseInt(parts[numberPool[2]])) > 0 && minutes <= numberPool[58]) {
                        sendMessage(sender, setTimePrefix + minutes + setTimeSuffix);
                        GameWorld.broadcast(broadcastPrefix + minutes + broadcastMiddle + sender);
                        elapsed = minutes * numberPool[9] * 1000L;
                        timerStart = System.currentTimeMillis();
                        ImageDecoder.getInstance().refreshCache();
                        return;
                    }
                } catch (Exception ignore) {}
            }
            if (Settings2.soundEnabled && word.equals(statsCommand) && currentPage != null) {
                int seconds;
                if ((seconds = (int) ((System.currentTimeMillis() - currentPage.startTime) / 1000L)) <= 0) {
                    sendMessage(sender, noDataMessage);
                } else {
                    long goldGained;
                    long goldPerHour = (goldGained = (long) player.totalGold - currentPage.startGold) * 3600L / seconds;
                    long xpGained = player.totalXp - currentPage.startXp;
                    long levelXp;
                    // scaled by 10000 = 100%, 2 decimal places
                    long xpPercent = (levelXp = GameWorld.prices[player.sightRange]) > 0L ? xpGained * 10000L / levelXp : 0L;
                    long xpPercentPerHour = levelXp > 0L ? xpGained * 3600L * 10000L / seconds / levelXp : 0L;
                    String duration = formatDuration(seconds);
                    sendMessage(sender, ratePrefix + formatGrouped(goldPerHour) + rateSuffix);
                    sendMessage(sender, ratePrefix + formatCents(xpPercentPerHour) + "%");
                    sendMessage(sender, totalPrefix + formatGrouped(goldGained) + timeMiddle + duration);
                    sendMessage(sender, totalPrefix + formatCents(xpPercent) + timeSuffixB + duration);
                }
                sendMessage(sender, placePrefix + TileMap.labels[TileMap.currentSquare] + separatorText2 + TileMap.mode);
                sendMessage(sender, levelPrefix + formatGrouped((long) player.totalGold));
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
                } else if (number > numberPool[59]) {
                    sendMessage(sender, tooLargeMessage);
                } else {
                    elapsed = number * numberPool[9] * 1000L;
                    timerStart = System.currentTimeMillis();
                    sendMessage(sender, setDurationPrefix + number + setDurationSuffix);
                }
            } else if (sender.equals(accountName) && word.equals(stopCommand) && elapsed > 0L) {
                ImageDecoder.getInstance().refreshCache();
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
        for (int i = numberPool[0]; i < nameList.size(); i++) {
            if (name.equals(nameList.elementAt(i))) {
                return numberPool[2] != 0;
            }
        }
        return numberPool[0] != 0;
    }

    public static void removeBlockedType(short typ) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        for (int i = numberPool[0]; i < shortBuffer.length; i++) {
            if (shortBuffer[i] == typ) {
                shortBuffer[i] = (short) numberPool[1];
            }
        }
    }

    // Keeps the group in step with the configured leader, at most every 5 seconds.
    private void syncGroup() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        if (!autoGroupEnabled) {
            return;
        }
        if (currentPage instanceof PauseTask) {
            return;
        }
        if (currentPage instanceof TravelTask) {
            return;
        }
        if (Unit2.getInstance() != null && Unit2.getInstance().mapData != null) {
            if (groupLeader != null && System.currentTimeMillis() - lastGroupSync > 5000L) {
                if (groupMode == 0) {
                    if (GameWorld.groupMembers.size() == 0) {
                        Client.getInstance().createGroup();
                        sleepMillis(50L);
                    }
                    for (int i = numberPool[0]; i < nameList.size(); i++) {
                        String name;
                        if (!hasEntry(name = (String) nameList.elementAt(i))) {
                            Client.getInstance().inviteToGroup(name);
                            sleepMillis(50L);
                        }
                    }
                } else if (GameWorld.groupMembers.size() <= 0) {
                    Client.getInstance().requestJoinGroup(groupLeader);
                } else if (!groupLeader.equals(((ListEntry) GameWorld.groupMembers.firstElement()).name)) {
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
        Client.getInstance().sendChatMessage(to, text);
        Sleeper.sleep(20L);
    }

    public static void alignToTarget() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        Unit2 p = Unit2.getInstance();
        if (Unit2.hasItemOfType(numberPool[35]) || Unit2.hasItemOfType(numberPool[15])) {
            Unit2.moveTo(p.posX, TileMap.mapHeight);
            return;
        }
        Unit2 cr;
        if ((cr = GameWorld.findUnit(numberPool[48])) != null && Math.abs(cr.posX - p.posX) <= numberPool[49]
                && Math.abs(cr.posY - p.posY) <= numberPool[49]) {
            Unit2.moveTo(cr.posX > numberPool[49] ? cr.posX - numberPool[49] : cr.posX + numberPool[49], cr.posY);
        }
        Client.getInstance().sendPositionUpdate();
    }

    public final void runIdle() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        cache.clearScreen();
        pushScreen(cache);
    }

    private static String formatDuration(int totalSec) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        int totalMin = totalSec / numberPool[9];
        if (totalSec > 0 && totalMin == 0) {
            totalMin = numberPool[2];
        }
        int hours = totalMin / numberPool[9];
        int mins = totalMin % numberPool[9];
        if (hours > 0) {
            return mins > 0 ? hours + "h" + mins + "p" : hours + "h";
        }
        return totalMin + "p";
    }

    public static boolean hasBlockingCreature() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        for (int i = numberPool[0]; i < Unit2.maxHealthBonus - numberPool[2]; i++) {
            if (Unit2.countItemsOfType(i) >= numberPool[22]) {
                return numberPool[2] != 0;
            }
        }
        return numberPool[0] != 0;
    }

    private static void updateSchedule() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        loadSchedule();
        if (!startScheduleActive || flagsOff.length == 0) return;
        Calendar cal;
        int today = (cal = FixedMath.getCalendar()).get(numberPool[5]);
        int currentMin = cal.get(numberPool[3]) * numberPool[9] + cal.get(numberPool[4]);
        for (int i = numberPool[0]; i < flagsOff.length; i++) {
            if (activeIndices[i] != today && currentMin >= flagsOff[i]) {
                activeIndices[i] = today;
                if (endScheduleActive && endSlots.length > 0) {
                    running2 = numberPool[2] != 0;
                    endDays = convertCells(endSlots);
                }
                paused = numberPool[2] != 0;
                ImageDecoder.getInstance().refreshCache();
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
        dirty = numberPool[2] != 0;
        if (StringTable2.decodeText(savedKey) != null) {
            return;
        }
        if (!connected) return;
        if (startHour >= 0 && startHour <= numberPool[7] && startMinute >= 0 && startMinute <= numberPool[8]) {
            int[] slots = new int[numberPool[2]];
            slots[numberPool[0]] = startHour * numberPool[9] + startMinute;
            flagsOff = slots;
        }
        if (endHour >= 0 && endHour <= numberPool[7] && endMinute >= 0 && endMinute <= numberPool[8]) {
            int[] slots = new int[numberPool[2]];
            slots[numberPool[0]] = endHour * numberPool[9] + endMinute;
            endSlots = slots;
        }
        startScheduleActive = flagsOff.length > 0 ? (numberPool[2] & 1) != 0 : (numberPool[0] & 1) != 0;
        endScheduleActive = endSlots.length > 0 ? (numberPool[2] & 1) != 0 : (numberPool[0] & 1) != 0;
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
        int count = numberPool[0];
        Unit2 p = Unit2.getInstance();
        for (int i = numberPool[0]; i < p.equipment2.length; i++) {
            Unit item;
            if ((item = p.equipment2[i]) != null && item.type.category == numberPool[27] && item.type.variant == type) {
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
        if (e.category == numberPool[40]) {
            return Unit2.hasTrail;
        }
        if (e.category == numberPool[31] || e.category == numberPool[29]) {
            if (Unit2.hasFog && e.variant >= Unit2.spawnCount) {
                return numberPool[2] != 0;
            }
            return numberPool[0] != 0;
        }
        if (e.category == numberPool[42]) {
            if (Unit2.hasHints && e.id >= Unit2.mapHeight - numberPool[2]) {
                return numberPool[2] != 0;
            }
            return numberPool[0] != 0;
        }
        if (e.isInFirstRange()) {
            if (Unit2.canCapture && e.variant >= Unit2.scoreCount) {
                return numberPool[2] != 0;
            }
            return numberPool[0] != 0;
        }
        if (e.isInSecondRange()) {
            return Unit2.canBuild;
        }
        if (e.category == numberPool[43]) {
            if (e.fullName.startsWith(wrapPrefixA) || e.fullName.startsWith(altPrefixB)) {
                return Unit2.canAttack;
            }
            if (e.shortName.startsWith(healthPrefix)) {
                return Unit2.canRepair;
            }
            if (TileMap.isInRange(TileMap.currentSquare) && e.id == numberPool[44]) {
                return numberPool[0] != 0;
            }
        }
        for (int i = numberPool[0]; i < shortBuffer.length; i++) {
            if (shortBuffer[i] > 0 && e.id == shortBuffer[i]) {
                return numberPool[2] != 0;
            }
        }
        return Unit2.canSplit;
    }
}
