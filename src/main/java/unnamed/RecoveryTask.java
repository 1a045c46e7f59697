/*
 * Runs a per-tick automation task: update() is the entry point, and it keeps the party consistent
 * with the party-mode setting, records the first hunting map it reaches as the target, then fights
 * there or travels back to it. In party mode, enterState and stepState run a stepped sequence: use
 * an elixir, walk to a listed player on the meeting map, wait for a watched entry newer than a
 * recorded baseline, leave the party, then head back to the target map. While returnActive is set,
 * every tick goes to runReturn instead; it can visit an NPC on the meeting map and a hook map
 * before calling Bot.finish. All text and every numbers[] constant come from the static
 * initializer, so nothing in the class works until that has run.
 */
package unnamed;

public class RecoveryTask extends BaseTask {
    /**
     * While set, update hands every tick to runReturn and skips hunting and stepState; nothing in
     * this class clears it.
     */
    private boolean returnActive;
    private static String returnFinishedText;
    private static String noGainEffectsText;
    private static String hookSkippedText;
    /**
     * Latch that limits the hook action in the leave-party step of stepState to one attempt per
     * instance.
     */
    private boolean hookApplied;
    /**
     * Throttle stamp for goTo calls toward the meeting map, shared by runPreVisit and the
     * pre-visit case of stepState, so at most one move request is sent every 3 s.
     */
    private long lastMoveTime;
    /**
     * Stamp for the 5 s invite throttle, shared by update and startTargetTransition; goToTarget
     * zeroes it so the next check can invite at once.
     */
    private long lastInviteTime;
    private static String initText;
    private static String returnToTargetText;
    private static String firstPassModeText;
    /**
     * Zero means the NPC dialog of the return flow has not been opened; update zeroes it whenever
     * a return is triggered.
     */
    private long returnNpcTime;
    private static String secondPassModeText;
    /**
     * Set by enterState; in the second pass the approach step measures its 30 s search limit from
     * this stamp.
     */
    private long startTime;
    private static String debugPrefixText;
    private static String searchTimeoutText;
    private long lastDebugLogTime;
    private static String hookTimeoutPrefixText;
    private static int opaque;
    /**
     * Stamped on the first visitHookMap call and never cleared, so the 30 s hook-map limit counts
     * from the first attempt, not from each move.
     */
    private long hookStartTime;
    private static String hookAppliedText;
    private static String returnStartText;
    /**
     * Refreshed on every tick spent in the target map; the 2 s leave check in update measures from
     * it.
     */
    private long lastInMapTime;
    private static String arrivedText;
    /**
     * Time of the latest state change; the wait step measures its 3 s second-pass limit from it.
     */
    private long stateTime;
    private long lastWarnTime;
    private static String latestLabelText;
    private static String forcedReturnText;
    private boolean returnInvited;
    public boolean requested;
    private int reconnectCount;
    private static String remainingEffectsText;
    private static String noTargetTimeoutText;
    /**
     * Zero means the approach to the target player has not started; otherwise the time of the
     * first move, which caps the approach at 6 s.
     */
    private long pActive;
    /**
     * Time the hook visit finished or timed out; visitHookMap keeps runReturn waiting for 1 s
     * after it.
     */
    private long hookDoneTime;
    private static String buffUsedText;
    private static String hookSkipSuffixText;
    private static String returnMoveText;
    private static String modeLabelText;
    /**
     * Zero until the second tick of the return flow; runReturn then waits 2 s from this stamp
     * before doing anything more.
     */
    private long returnStartTime;
    private static String secondElixirText;
    private static String debugMapText;
    private static String hookDoneSuffixText;
    private static String preVisitSayText;
    private boolean returnStarted;
    private static String remainingPrefixText;
    private static String returnNpcPrefixText;
    private boolean initialized;
    private static String tooFarSuffixText;
    private static String restartText;
    private static String preVisitStartText;
    private static String hookMoveText;
    private static String firstPassReasonText;
    /**
     * Latch for the one-time party cleanup at the start of update outside party mode.
     */
    private boolean partyChecked;
    private static String returnDoneText;
    private static String baseLabelText;
    /**
     * Item ids tried by useBuffItems; its size and every id are read from the numbers table in the
     * static initializer.
     */
    private static final int[] BUFF_ITEM_IDS;
    /**
     * Integer constants unpacked from numberTable; every numbers[...] read in this class depends
     * on initNumbers having filled it.
     */
    private static int[] numbers;
    /**
     * Public switch: in party mode, update starts the return flow on the next tick after this is
     * set.
     */
    public boolean forceReturn;
    private static String leavePartyText;
    private static String secondPassReasonText;
    private static String returnNpcSuffixText;
    private static String numberTable;
    private static String targetSavedText;
    private static String leftPartyText;
    private int oldUnitCount;
    private static String returnSayText;
    private static String debugReturnNpcText;
    private static String hookDonePrefixText;
    private static String preVisitDoneText;
    private static String baseRankText;
    /**
     * Latched once the hook visit completes or times out; from then on visitHookMap only compares
     * the time against hookDoneTime and never moves or acts again.
     */
    private boolean forceMapLoad;
    private static String debugForceText;
    private static String preVisitFinishedText;
    private static String noElixirText;
    private static String taskNameText;
    /**
     * Once set, update and stepState skip the meeting-map pre-visit for the rest of the run.
     */
    private boolean preVisitDone;
    private static String gainedEffectsText;
    private static String reequipText;
    /**
     * One last-use stamp per buff item, indexed in step with BUFF_ITEM_IDS; both arrays take their
     * length from numbers[2].
     */
    private final long[] lastCollisionCheck;
    private static String returnInviteText;
    private static String preVisitBeginText;
    /**
     * Zero until the pre-visit text and menu have been sent; runPreVisit and the pre-visit case of
     * stepState share it, so whichever runs first stamps it and it is never cleared.
     */
    private long preVisitTime;
    /**
     * Snapshot of latestEntryTime taken by enterState; the wait step counts an entry as gained
     * only when a newer one appears.
     */
    private int baselineRank;
    private int arrivalEffectCount;
    private static String returnNpcDoneText;
    private static String inviteRetryText;
    private static String hookTimeoutSuffixText;
    private static String leftMapText;
    private static String pausedText;
    private static String distanceText;
    private static String returnNpcSayText;
    /**
     * Last target map written to the log, so a change is reported once rather than on every tick.
     */
    private int lastLoggedTarget = RecoveryTask.numbers[0];
    private boolean pauseLogged;
    private static String firstPassPrefixText;
    private static String noGainLatestText;
    /**
     * Latch set when the first hunting map is recorded; before that, leaving a map never triggers
     * a return.
     */
    private boolean targetRecorded;
    private static String firstElixirText;
    /**
     * Current step of the party-mode sequence; update compares it with zero to decide whether
     * stepState takes the tick.
     */
    private int state;
    private static String effectsText;
    private static String secondPassPrefixText;
    private static String hookSkipPrefixText;
    private boolean returnTriggered;
    private boolean returnNpcDone;
    private static String targetChangedText;
    /**
     * Set when the sequence gets back to the target map; from then on update restarts the sequence
     * only when remainingEffectTime reaches zero and a listed player is in the party.
     */
    private boolean secondPass;
    private static String noGainPrefixText;
    private static String debugStartedText;
    private static String tooFarPrefixText;
    private static String inviteText;
    /**
     * Throttle stamp for return-flow moves toward the meeting map, one request per 3 s.
     */
    private long lastReturnMoveTime;
    private static String gainedPrefixText;
    private static String returnWaitText;

    static {
        // initStrings must run first: initNumbers reads numberTable, which initStrings assigns,
        // and the id array below reads numbers[].
        initStrings();
        initNumbers();
        // Builds the buff id array; its length, its four slot indexes and the ids themselves are
        // all entries of the numbers table.
        int[] ids = new int[numbers[2]];
        ids[numbers[4]] = numbers[17];
        ids[numbers[5]] = numbers[18];
        ids[numbers[6]] = numbers[19];
        ids[numbers[14]] = numbers[20];
        BUFF_ITEM_IDS = ids;
    }

    public RecoveryTask() {
        // baselineRank, reconnectCount and oldUnitCount start at the numbers[1] entry, the same
        // value latestEntryTime returns when it finds nothing.
        baselineRank = numbers[1];
        // One stamp per buff id; useBuffItems indexes both arrays with the same loop variable, so
        // the lengths must stay equal.
        lastCollisionCheck = new long[numbers[2]];
        reconnectCount = numbers[1];
        oldUnitCount = numbers[1];
    }

    /**
     * Builds a comma-separated "type:maxSlots" list of the player's item entries for log lines,
     * skipping null entries and entries without a type; for example, entries of type 5 with
     * maxSlots 30 and type 9 with maxSlots 60 give "5:30,9:60".
     */
    private String describeEffects() {
        if (opaque != opaque) {
            int value = opaque;
        }
        Unit player = Unit.getPlayer();
        StringBuffer buffer = new StringBuffer();
        for (int i = numbers[4]; i < player.items.size(); i++) {
            ItemEntry entry;
            if ((entry = (ItemEntry) player.items.elementAt(i)) != null && entry.itemType != null) {
                // The separator goes only between entries, so an empty list yields "" and a single
                // entry has no comma.
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(entry.itemType.type).append(":").append(entry.itemType.maxSlots);
            }
        }
        return buffer.toString();
    }

    /**
     * Drives one tick of the hook-map visit for runReturn, which keeps waiting on one result and
     * logs and finishes on the other. The hook map comes from ConfigForm.zoomLevel; the method
     * travels there, sends the action once on arrival and then latches forceMapLoad.
     */
    private boolean visitHookMap(long now) {
        if (opaque != opaque) {
            int value = opaque;
        }
        int hookMap;
        // A hook map equal to the numbers[1] entry means no visit is configured, and the method
        // returns at once without touching any state.
        if ((hookMap = ConfigForm.zoomLevel) == numbers[1]) {
            return numbers[4] != 0;
        }
        if (forceMapLoad) {
            // After the latch, calls within 1 s of hookDoneTime return one result and later calls
            // the other, so the action sent on arrival gets a second before runReturn moves on.
            if (now - hookDoneTime < 1000L) {
                return numbers[5] != 0;
            }
            return numbers[4] != 0;
        }
        // Only the first call stamps the start, and nothing resets it, so a later visit in the
        // same instance would count against the old stamp.
        if (hookStartTime == 0L) {
            hookStartTime = now;
        }
        // After 30 s without arriving, the latch is set and the timeout logged, and the action is
        // never sent; for example, started at 10 000 and now 40 000 reaches the limit.
        if (now - hookStartTime >= 30000L) {
            forceMapLoad = numbers[5] != 0;
            hookDoneTime = now;
            Logger.log(new StringBuilder(hookTimeoutPrefixText).append(hookMap).append(hookTimeoutSuffixText).toString());
            return numbers[4] != 0;
        }
        // Away from the hook map, travel is requested and logged at most once every 3 s
        // (lastWarnTime); calls in between return the waiting result without moving.
        if (TileMap.currentMap != hookMap) {
            if (now - lastWarnTime < 3000L) {
                return numbers[5] != 0;
            }
            lastWarnTime = now;
            Logger.log(hookMoveText.concat(String.valueOf(hookMap)));
            goTo(hookMap, numbers[4], numbers[1], numbers[1]);
            return numbers[5] != 0;
        }
        // The latch is set before acting, so every later call takes the forceMapLoad branch and
        // the action cannot repeat.
        forceMapLoad = numbers[5] != 0;
        hookDoneTime = now;
        // The action is sent only when the current map tests solid or blocking; otherwise only a
        // skip line is logged. It is the same three-call sequence the leave-party step of
        // stepState uses.
        if (!TileMap.isSolid(TileMap.currentMap) && !TileMap.isBlockingTile(TileMap.currentMap)) {
            Logger.log(new StringBuilder(hookSkipPrefixText).append(hookMap).append(hookSkipSuffixText).toString());
        } else {
            GameScreen.setAction(numbers[9]);
            Service.getInstance().requestAction(numbers[9]);
            Service.getInstance().confirmAction(numbers[9], numbers[5], numbers[4]);
            Logger.log(new StringBuilder(hookDonePrefixText).append(hookMap).append(hookDoneSuffixText).toString());
        }
        return numbers[5] != 0;
    }

    /**
     * Used by the first pass while no listed player is visible: invites the listed names again, at
     * most once every 5 s, but only while none of them is already in the party.
     */
    private void startTargetTransition(long now) {
        if (opaque != opaque) {
            int value = opaque;
        }
        if (!isTargetInParty() && now - lastInviteTime >= 5000L) {
            lastInviteTime = now;
            inviteTargets();
            Logger.log(inviteRetryText);
        }
    }

    /**
     * Reports whether any party member other than the player has a name exactly equal to an entry
     * of Bot.targetNames; a null list counts as no match. The comparison is case-sensitive, and
     * null member names are skipped.
     */
    private boolean isTargetInParty() {
        if (opaque != opaque) {
            int value = opaque;
        }
        if (Bot.targetNames == null) {
            return numbers[4] != 0;
        }
        // Excluding the player's own id stops a match when the player's own name is in the list.
        int playerId = Unit.getPlayer().playerId;
        for (int i = numbers[4]; i < GameScreen.partyMembers.size(); i++) {
            PartyMember member;
            if ((member = (PartyMember) GameScreen.partyMembers.elementAt(i)) != null && member.playerId != playerId
                    && member.name != null) {
                for (int j = numbers[4]; j < Bot.targetNames.size(); j++) {
                    if (member.name.equals(Bot.targetNames.elementAt(j))) {
                        return numbers[5] != 0;
                    }
                }
            }
        }
        return numbers[4] != 0;
    }

    /**
     * Pre-visit outside party mode, called by update until preVisitDone is set: travel to the
     * meeting map, then show text and open a menu on the first tick there, then mark the visit
     * done 2 s later.
     */
    private void runPreVisit(long now) {
        if (opaque != opaque) {
            int value = opaque;
        }
        if (BaseTask.isPaused()) {
            BaseTask.handlePause(numbers[5] != 0);
            return;
        }
        int meetMap = ConfigForm.meetMap;
        int meetZone = ConfigForm.meetZone;
        // Only the map is compared, so arriving in any zone of the meeting map counts, although
        // goTo is asked for meetZone.
        if (TileMap.currentMap != meetMap) {
            if (now - lastMoveTime < 3000L) {
                return;
            }
            lastMoveTime = now;
            goTo(meetMap, meetZone, numbers[1], numbers[1]);
            return;
        }
        if (preVisitTime == 0L) {
            preVisitTime = now;
            GameScreen.showText(preVisitSayText);
            GameScreen.openMenu(numbers[4], numbers[8], numbers[4]);
            Logger.log(preVisitStartText.concat(String.valueOf(meetMap)));
            return;
        }
        // For example, opened at 5000 and now 7000 marks the visit done; update skips this method
        // from the next tick on.
        if (now - preVisitTime >= 2000L) {
            preVisitDone = numbers[5] != 0;
            Logger.log(preVisitDoneText);
        }
    }

    /**
     * Sends no movement: it puts state back to the numbers[4] entry and zeros the state, invite,
     * search and approach stamps, so the next pass starts without leftover timers and the invite
     * throttle is open.
     */
    private void goToTarget(long now) {
        if (opaque != opaque) {
            int value = opaque;
        }
        state = numbers[4];
        stateTime = 0L;
        lastInviteTime = 0L;
        startTime = 0L;
        pActive = 0L;
    }

    /**
     * Runs one tick of the party-mode sequence: each case does a bounded piece of work, stores the
     * next step in state with a fresh stateTime, and returns. The cases cover using an elixir,
     * reaching a listed player on the meeting map, waiting for a newer watched entry, leaving the
     * party, travelling back and the pre-visit; any other value resets through goToTarget.
     */
    private void stepState(long now, boolean inTargetMap) {
        if (opaque != opaque) {
            int value = opaque;
        }
        switch (state) {
            case 1:
                // Tries the numbers[10] item first and the numbers[11] item second; with neither
                // held it logs and resets through goToTarget instead of advancing, and findItem is
                // called right after hasItem succeeds for the same id.
                if (Unit.hasItem(numbers[10])) {
                    Service.getInstance().useItem(Unit.findItem(numbers[10]).type);
                    Logger.log(firstElixirText);
                } else {
                    if (!Unit.hasItem(numbers[11])) {
                        Logger.log(noElixirText);
                        goToTarget(now);
                        return;
                    }
                    Service.getInstance().useItem(Unit.findItem(numbers[11]).type);
                    Logger.log(secondElixirText);
                }
                state = numbers[6];
                stateTime = now;
                return;
            case 2:
                // In the second pass, or when meetZone is negative, any zone of the meeting map is
                // accepted; the first pass needs the exact configured zone.
                if (TileMap.currentMap == ConfigForm.meetMap
                        && (secondPass || ConfigForm.meetZone < 0 || TileMap.currentZone == ConfigForm.meetZone)) {
                    Unit target;
                    // With no listed player visible, the first pass keeps inviting and has no time
                    // limit; the second pass gives up 30 s after startTime.
                    if ((target = findTargetPlayer()) == null) {
                        if (!secondPass) {
                            startTargetTransition(now);
                            return;
                        }
                        if (now - startTime >= 30000L) {
                            Logger.log(noTargetTimeoutText);
                            state = numbers[12];
                            stateTime = now;
                        }
                        return;
                    }
                    // The first sighting only stamps pActive and issues a move; distance is
                    // checked from the next tick on.
                    if (pActive == 0L) {
                        pActive = now;
                        Unit.moveTo2(target.posX, target.posY);
                        return;
                    }
                    Unit player;
                    // Arrival needs both axis distances within numbers[13]; for example, player at
                    // (100,50) and target at (103,43) gives dx 3 and dy 7, so the limit must be at
                    // least 7.
                    int dx = (player = Unit.getPlayer()).posX - target.posX;
                    int dy = player.posY - target.posY;
                    if (dx < 0) {
                        dx = -dx;
                    }
                    if (dy < 0) {
                        dy = -dy;
                    }
                    // Reaching the target or 6 s passing since the first move both end the
                    // approach, so a slow approach still advances; the logged distance is the
                    // larger of dx and dy.
                    if (dx <= numbers[13] && dy <= numbers[13] || now - pActive >= 6000L) {
                        pActive = 0L;
                        arrivalEffectCount = Unit.getPlayer().items.size();
                        Logger.log((secondPass ? secondPassPrefixText : firstPassPrefixText) + arrivedText
                                + target.playerName + " (" + target.posX + "," + target.posY + distanceText
                                + (dx > dy ? dx : dy) + effectsText + describeEffects() + "]");
                        state = numbers[14];
                        stateTime = now;
                        return;
                    }
                    // The move is sent again on every tick until one of the end conditions holds.
                    Unit.moveTo2(target.posX, target.posY);
                    return;
                }
                // Off the meeting map, goTo is called every tick with no throttle; the second pass
                // sends the numbers[1] zone, while the first pass sends the configured zone and
                // keeps inviting.
                if (secondPass) {
                    goTo(ConfigForm.meetMap, numbers[1], numbers[1], numbers[1]);
                } else {
                    goTo(ConfigForm.meetMap, ConfigForm.meetZone, numbers[1], numbers[1]);
                    startTargetTransition(now);
                }
                if (secondPass && now - startTime >= 30000L) {
                    Logger.log(searchTimeoutText);
                    state = numbers[12];
                    stateTime = now;
                }
                return;
            case 3:
                {
                    int latest;
                    // A gain means the newest watched entry is later than the baseline from
                    // enterState; for example, baseline 1000 and latest 1005 counts as gained, and
                    // 1000 against 1000 does not.
                    int gained = (latest = latestEntryTime()) > baselineRank ? numbers[5] : numbers[4];
                    long elapsed = now - stateTime;
                    if (!secondPass) {
                        Unit target;
                        // In the first pass, a visible target farther than numbers[13] on either
                        // axis sends the sequence back to the approach step, with pActive cleared
                        // so the approach starts over.
                        if ((target = findTargetPlayer()) != null) {
                            Unit player;
                            int distance = MathUtil.abs((player = Unit.getPlayer()).posX - target.posX);
                            int distanceY;
                            if ((distanceY = MathUtil.abs(player.posY - target.posY)) > distance) {
                                distance = distanceY;
                            }
                            if (distance > numbers[13]) {
                                Logger.log(new StringBuilder(tooFarPrefixText).append(distance).append(tooFarSuffixText)
                                        .toString());
                                state = numbers[6];
                                stateTime = now;
                                pActive = 0L;
                                return;
                            }
                        }
                        // The first pass without a gain keeps waiting while remainingEffectTime is
                        // below numbers[15], with no time limit; the second pass waits at most 3 s
                        // from stateTime.
                        if (gained == 0 && remainingEffectTime() < numbers[15]) {
                            return;
                        }
                    } else if (gained == 0 && elapsed < 3000L) {
                        return;
                    }
                    // One of three log lines is chosen (gain, first-pass remaining time, or
                    // second-pass no gain); in every case the next step is the numbers[2] entry.
                    if (gained != 0) {
                        Logger.log((secondPass ? secondPassPrefixText : firstPassPrefixText) + gainedPrefixText + elapsed
                                + baseLabelText + baselineRank + latestLabelText + latest + modeLabelText
                                + (secondPass ? secondPassModeText : firstPassModeText) + gainedEffectsText
                                + describeEffects() + "]");
                    } else if (!secondPass) {
                        Logger.log(new StringBuilder(remainingPrefixText).append(remainingEffectTime())
                                .append(remainingEffectsText).append(describeEffects()).append("]").toString());
                    } else {
                        Logger.log(new StringBuilder(noGainPrefixText).append(baselineRank).append(noGainLatestText)
                                .append(latest).append(noGainEffectsText).append(describeEffects()).append("]")
                                .toString());
                    }
                    state = numbers[2];
                    stateTime = now;
                    return;
                }
            case 4:
                // The party is left whenever it lists more than numbers[5] members.
                if (GameScreen.partyMembers.size() > numbers[5]) {
                    Service.getInstance().leaveParty();
                    Logger.log((secondPass ? secondPassPrefixText : firstPassPrefixText) + leftPartyText);
                }
                // On the first pass only, the hook action is tried once, with the same solid or
                // blocking test as visitHookMap.
                if (!secondPass && !hookApplied) {
                    hookApplied = numbers[5] != 0;
                    if (!TileMap.isSolid(TileMap.currentMap) && !TileMap.isBlockingTile(TileMap.currentMap)) {
                        Logger.log(hookSkippedText);
                    } else {
                        GameScreen.setAction(numbers[9]);
                        Service.getInstance().requestAction(numbers[9]);
                        Service.getInstance().confirmAction(numbers[9], numbers[5], numbers[4]);
                        Logger.log(new StringBuilder(hookAppliedText).append(ConfigForm.meetMap).toString());
                    }
                }
                // When neither elixir item remains, a menu is opened, the thread sleeps 200 ms,
                // and then a command is sent before logging the re-equip.
                if (!Unit.hasItem(numbers[11]) && !Unit.hasItem(numbers[10])) {
                    GameScreen.openMenu(numbers[2], numbers[4], numbers[4]);
                    Bot.sleep(200L);
                    Service.getInstance().sendCommand(numbers[16], numbers[9], numbers[5]);
                    Logger.log((secondPass ? secondPassPrefixText : firstPassPrefixText) + reequipText);
                }
                // A first pass with the pre-visit still pending goes to the numbers[8] step;
                // otherwise the sequence logs the target map and goes to numbers[12].
                if (!secondPass && ConfigForm.preVisitEnabled && !preVisitDone) {
                    state = numbers[8];
                } else {
                    Logger.log((secondPass ? secondPassPrefixText : firstPassPrefixText) + returnToTargetText
                            + targetMap + ")");
                    state = numbers[12];
                }
                stateTime = now;
                return;
            case 6:
                // Back in the target map, secondPass is set for good and the sequence resets; the
                // log line uses the pass captured before the switch.
                if (inTargetMap) {
                    int wasFirstPass = !secondPass ? numbers[5] : numbers[4];
                    secondPass = numbers[5] != 0;
                    goToTarget(now);
                    Logger.log((wasFirstPass != 0 ? firstPassPrefixText : secondPassPrefixText) + restartText);
                    return;
                }
                // Until then, goTo targets the recorded map and zone on every tick, and stateTime
                // is re-stamped each time.
                stateTime = now;
                goTo(targetMap, targetZone, numbers[1], numbers[1]);
                return;
            case 7:
                // Repeats the runPreVisit steps inside the sequence and then continues at
                // numbers[12]; when no pre-visit applies, it goes straight on.
                if (!secondPass && ConfigForm.preVisitEnabled && !preVisitDone) {
                    if (TileMap.currentMap != ConfigForm.meetMap) {
                        if (now - lastMoveTime < 3000L) {
                            return;
                        }
                        lastMoveTime = now;
                        goTo(ConfigForm.meetMap, ConfigForm.meetZone, numbers[1], numbers[1]);
                        return;
                    }
                    if (preVisitTime == 0L) {
                        preVisitTime = now;
                        GameScreen.showText(preVisitSayText);
                        GameScreen.openMenu(numbers[4], numbers[8], numbers[4]);
                        Logger.log(new StringBuilder(preVisitBeginText).append(ConfigForm.meetMap).toString());
                        return;
                    }
                    if (now - preVisitTime >= 2000L) {
                        preVisitDone = numbers[5] != 0;
                        Logger.log(preVisitFinishedText);
                        state = numbers[12];
                        stateTime = now;
                    }
                    return;
                }
                state = numbers[12];
                stateTime = now;
                return;
            default:
                goToTarget(now);
                return;
        }
    }

    // Unpacks the number table, four characters per int.
    private static void initNumbers() {
        if (opaque != opaque) {
            int value = opaque;
        }
        String table = numberTable;
        // Integer division drops any trailing one to three characters; each value is built
        // big-endian, so the characters 0, 0, 1, 2 give 258.
        int count = table.length() / 4;
        numbers = new int[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = table.charAt(i * 4) << 24 | table.charAt(i * 4 + 1) << 16 | table.charAt(i * 4 + 2) << 8
                    | table.charAt(i * 4 + 3);
        }
    }

    /**
     * Returns the largest x among the player's entries whose itemType is the very object at
     * ItemEntry.prototypes[numbers[3]], starting from numbers[1]; with no player, no prototypes or
     * too short an array it returns numbers[1].
     */
    private int latestEntryTime() {
        if (opaque != opaque) {
            int value = opaque;
        }
        Unit player = Unit.getPlayer();
        int latest = numbers[1];
        // The length check keeps the numbers[3] index inside the prototypes array.
        if (player != null && ItemEntry.prototypes != null && ItemEntry.prototypes.length > numbers[3]) {
            ItemType watched = ItemEntry.prototypes[numbers[3]];
            for (int i = numbers[4]; i < player.items.size(); i++) {
                ItemEntry entry;
                // The type test uses ==, so only that exact prototype instance matches, and an x
                // not above the current best leaves the result unchanged.
                if ((entry = (ItemEntry) player.items.elementAt(i)) != null && entry.itemType == watched
                        && entry.x > latest) {
                    latest = entry.x;
                }
            }
            return latest;
        }
        return numbers[1];
    }

    // Decodes an obfuscated string; the last two bytes hold a checksum of the result.
    private static String decodeString(byte[] data) {
        if (opaque != opaque) {
            int value = opaque;
        }
        // Every byte except the last two is payload; the two trailing bytes hold the expected
        // checksum.
        int length = data.length - 2;
        byte[] plain = new byte[length];
        byte[] key = {};
        for (int i = 0; i < length; i++) {
            // Each output byte depends on its position and two key lookups, and the result is
            // masked to the range 0..255.
            plain[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff)
                    & 0xff);
        }
        int checksum = 0;
        for (int i = 0; i < length; i++) {
            // The checksum is a rolling hash, times 31 plus the byte, kept to 16 bits; for
            // example, bytes 1 and 2 give 1*31+2 = 33.
            checksum = checksum * 31 + (plain[i] & 0xff) & 0xffff;
        }
        // The stored value is read big-endian from the trailing two bytes, and any mismatch
        // returns "" instead of text.
        if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
            return "";
        }
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch exists only for the
            // checked exception of this constructor.
            return new String(plain, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the first entry of GameScreen.players, other than the player, whose name exactly
     * equals any listed name, so priority follows the player list rather than the order of
     * Bot.targetNames; it returns null when the list is null or nothing matches.
     */
    private Unit findTargetPlayer() {
        if (opaque != opaque) {
            int value = opaque;
        }
        if (Bot.targetNames == null) {
            return null;
        }
        int playerId = Unit.getPlayer().playerId;
        for (int i = numbers[4]; i < GameScreen.players.size(); i++) {
            Unit other;
            if ((other = (Unit) GameScreen.players.elementAt(i)) != null && other.playerId != playerId
                    && other.playerName != null) {
                for (int j = numbers[4]; j < Bot.targetNames.size(); j++) {
                    if (other.playerName.equals(Bot.targetNames.elementAt(j))) {
                        return other;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Invites each listed name that is non-empty, is not the player's own name and is not already
     * among the party members; it creates a party first when the member list is empty.
     */
    private void inviteTargets() {
        if (opaque != opaque) {
            int value = opaque;
        }
        if (Bot.targetNames == null) {
            return;
        }
        int playerId = Unit.getPlayer().playerId;
        if (GameScreen.partyMembers.size() == 0) {
            Service.getInstance().createParty();
            // Each sleep blocks the calling thread for 200 ms, so a tick that creates a party and
            // invites three names spends about 800 ms here.
            Bot.sleep(200L);
        }
        for (int i = numbers[4]; i < Bot.targetNames.size(); i++) {
            String name;
            if ((name = (String) Bot.targetNames.elementAt(i)) != null && name.length() != 0
                    && !name.equals(Unit.getPlayer().playerName)) {
                int inParty = numbers[4];
                for (int j = numbers[4]; j < GameScreen.partyMembers.size(); j++) {
                    PartyMember member;
                    if ((member = (PartyMember) GameScreen.partyMembers.elementAt(j)) != null
                            && member.playerId != playerId && name.equals(member.name)) {
                        inParty = numbers[5];
                        break;
                    }
                }
                if (inParty == 0) {
                    Service.getInstance().invitePlayer(name);
                    Bot.sleep(200L);
                }
            }
        }
    }

    /**
     * For entries of the watched prototype, computes maxSlots minus the seconds elapsed since x,
     * treating x as epoch seconds, and returns the largest value, starting from numbers[1]; for
     * example, x 1000, maxSlots 60 and now 1030 give 30.
     */
    private int remainingEffectTime() {
        if (opaque != opaque) {
            int value = opaque;
        }
        Unit player;
        if ((player = Unit.getPlayer()) != null && ItemEntry.prototypes != null
                && ItemEntry.prototypes.length > numbers[3]) {
            ItemType watched = ItemEntry.prototypes[numbers[3]];
            // Epoch seconds are cast to int, and the same unit is used when reading entry.x.
            int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
            int remaining = numbers[1];
            for (int i = numbers[4]; i < player.items.size(); i++) {
                ItemEntry entry;
                int left;
                if ((entry = (ItemEntry) player.items.elementAt(i)) != null && entry.itemType == watched
                        && (left = entry.maxSlots - (nowSeconds - entry.x)) > remaining) {
                    remaining = left;
                }
            }
            return remaining;
        }
        return numbers[1];
    }

    /**
     * Assigns every static text field through decodeString, so a failed checksum leaves that field
     * as ""; numberTable is assigned last and must be ready before initNumbers runs.
     */
    private static void initStrings() {
        if (opaque != opaque) {
            int value = opaque;
        }
        buffUsedText = decodeString(new byte[]{});
        leavePartyText = decodeString(new byte[]{});
        initText = decodeString(new byte[]{});
        pausedText = decodeString(new byte[]{});
        targetSavedText = decodeString(new byte[]{});
        leftMapText = decodeString(new byte[]{});
        forcedReturnText = decodeString(new byte[]{});
        inviteText = decodeString(new byte[]{});
        firstPassReasonText = decodeString(new byte[]{});
        secondPassReasonText = decodeString(new byte[]{});
        targetChangedText = decodeString(new byte[]{});
        preVisitSayText = decodeString(new byte[]{});
        preVisitStartText = decodeString(new byte[]{});
        preVisitDoneText = decodeString(new byte[]{});
        hookTimeoutPrefixText = decodeString(new byte[]{});
        hookTimeoutSuffixText = decodeString(new byte[]{});
        hookMoveText = decodeString(new byte[]{});
        hookDonePrefixText = decodeString(new byte[]{});
        hookDoneSuffixText = decodeString(new byte[]{});
        hookSkipPrefixText = decodeString(new byte[]{});
        hookSkipSuffixText = decodeString(new byte[]{});
        debugPrefixText = decodeString(new byte[]{});
        debugStartedText = decodeString(new byte[]{});
        debugReturnNpcText = decodeString(new byte[]{});
        debugMapText = decodeString(new byte[]{});
        byte[] debugForceBytes = new byte[15];
        debugForceBytes[0] = -62;
        debugForceBytes[1] = 126;
        debugForceBytes[2] = 89;
        debugForceBytes[4] = 19;
        debugForceBytes[5] = -8;
        debugForceBytes[6] = -40;
        debugForceBytes[7] = -62;
        debugForceBytes[8] = -39;
        debugForceBytes[9] = 98;
        debugForceBytes[10] = -8;
        debugForceBytes[11] = 59;
        debugForceBytes[12] = 25;
        debugForceBytes[13] = -70;
        debugForceBytes[14] = 6;
        debugForceText = decodeString(debugForceBytes);
        returnFinishedText = decodeString(new byte[]{});
        returnStartText = decodeString(new byte[]{});
        returnSayText = decodeString(new byte[]{});
        returnWaitText = decodeString(new byte[]{});
        returnInviteText = decodeString(new byte[]{});
        returnMoveText = decodeString(new byte[]{});
        returnNpcPrefixText = decodeString(new byte[]{});
        returnNpcSuffixText = decodeString(new byte[]{});
        returnNpcSayText = decodeString(new byte[]{});
        byte[] returnNpcDoneBytes = new byte[94];
        returnNpcDoneBytes[0] = -67;
        returnNpcDoneBytes[1] = 14;
        returnNpcDoneBytes[2] = 81;
        returnNpcDoneBytes[3] = 82;
        returnNpcDoneBytes[4] = 123;
        returnNpcDoneBytes[5] = -25;
        returnNpcDoneBytes[6] = 73;
        returnNpcDoneBytes[7] = 73;
        returnNpcDoneBytes[8] = 27;
        returnNpcDoneBytes[9] = 12;
        returnNpcDoneBytes[10] = 35;
        returnNpcDoneBytes[11] = 41;
        returnNpcDoneBytes[12] = -114;
        returnNpcDoneBytes[13] = 23;
        returnNpcDoneBytes[14] = 9;
        returnNpcDoneBytes[15] = -102;
        returnNpcDoneBytes[16] = 96;
        returnNpcDoneBytes[17] = -62;
        returnNpcDoneBytes[18] = 124;
        returnNpcDoneBytes[19] = -126;
        returnNpcDoneBytes[20] = 33;
        returnNpcDoneBytes[21] = -34;
        returnNpcDoneBytes[22] = -124;
        returnNpcDoneBytes[23] = -116;
        returnNpcDoneBytes[24] = -1;
        returnNpcDoneBytes[25] = 22;
        returnNpcDoneBytes[26] = 79;
        returnNpcDoneBytes[27] = -66;
        returnNpcDoneBytes[28] = 85;
        returnNpcDoneBytes[29] = -13;
        returnNpcDoneBytes[30] = 24;
        returnNpcDoneBytes[31] = 74;
        returnNpcDoneBytes[32] = 115;
        returnNpcDoneBytes[33] = -101;
        returnNpcDoneBytes[34] = -21;
        returnNpcDoneBytes[35] = -69;
        returnNpcDoneBytes[36] = 73;
        returnNpcDoneBytes[37] = -35;
        returnNpcDoneBytes[38] = -116;
        returnNpcDoneBytes[39] = -79;
        returnNpcDoneBytes[40] = -49;
        returnNpcDoneBytes[41] = 49;
        returnNpcDoneBytes[42] = 92;
        returnNpcDoneBytes[43] = -19;
        returnNpcDoneBytes[44] = -113;
        returnNpcDoneBytes[45] = 102;
        returnNpcDoneBytes[46] = -115;
        returnNpcDoneBytes[48] = 34;
        returnNpcDoneBytes[49] = -104;
        returnNpcDoneBytes[50] = 99;
        returnNpcDoneBytes[51] = -103;
        returnNpcDoneBytes[52] = -10;
        returnNpcDoneBytes[53] = -49;
        returnNpcDoneBytes[54] = 34;
        returnNpcDoneBytes[55] = -51;
        returnNpcDoneBytes[56] = -81;
        returnNpcDoneBytes[57] = -61;
        returnNpcDoneBytes[58] = 83;
        returnNpcDoneBytes[59] = 59;
        returnNpcDoneBytes[60] = 53;
        returnNpcDoneBytes[61] = -109;
        returnNpcDoneBytes[62] = -46;
        returnNpcDoneBytes[63] = -83;
        returnNpcDoneBytes[64] = -126;
        returnNpcDoneBytes[65] = -49;
        returnNpcDoneBytes[66] = 101;
        returnNpcDoneBytes[67] = -45;
        returnNpcDoneBytes[68] = -114;
        returnNpcDoneBytes[69] = 116;
        returnNpcDoneBytes[70] = 70;
        returnNpcDoneBytes[71] = 51;
        returnNpcDoneBytes[72] = -84;
        returnNpcDoneBytes[73] = 88;
        returnNpcDoneBytes[74] = -4;
        returnNpcDoneBytes[75] = 118;
        returnNpcDoneBytes[76] = -92;
        returnNpcDoneBytes[77] = -107;
        returnNpcDoneBytes[78] = 46;
        returnNpcDoneBytes[79] = -118;
        returnNpcDoneBytes[80] = -46;
        returnNpcDoneBytes[81] = 126;
        returnNpcDoneBytes[82] = -53;
        returnNpcDoneBytes[83] = -62;
        returnNpcDoneBytes[84] = 16;
        returnNpcDoneBytes[85] = 47;
        returnNpcDoneBytes[86] = 122;
        returnNpcDoneBytes[87] = 38;
        returnNpcDoneBytes[88] = 124;
        returnNpcDoneBytes[89] = 104;
        returnNpcDoneBytes[90] = -102;
        returnNpcDoneBytes[91] = 91;
        returnNpcDoneBytes[92] = -51;
        returnNpcDoneBytes[93] = 88;
        returnNpcDoneText = decodeString(returnNpcDoneBytes);
        byte[] returnDoneBytes = new byte[102];
        returnDoneBytes[0] = -67;
        returnDoneBytes[1] = 14;
        returnDoneBytes[2] = 81;
        returnDoneBytes[3] = 82;
        returnDoneBytes[4] = 123;
        returnDoneBytes[5] = -25;
        returnDoneBytes[6] = 73;
        returnDoneBytes[7] = 73;
        returnDoneBytes[8] = 27;
        returnDoneBytes[9] = 12;
        returnDoneBytes[10] = 35;
        returnDoneBytes[11] = 41;
        returnDoneBytes[12] = -114;
        returnDoneBytes[13] = 23;
        returnDoneBytes[14] = 9;
        returnDoneBytes[15] = -102;
        returnDoneBytes[16] = 96;
        returnDoneBytes[17] = -62;
        returnDoneBytes[18] = 124;
        returnDoneBytes[19] = -126;
        returnDoneBytes[20] = 81;
        returnDoneBytes[21] = 44;
        returnDoneBytes[22] = 48;
        returnDoneBytes[23] = 52;
        returnDoneBytes[24] = -125;
        returnDoneBytes[25] = 14;
        returnDoneBytes[26] = 45;
        returnDoneBytes[27] = 69;
        returnDoneBytes[28] = 100;
        returnDoneBytes[29] = -119;
        returnDoneBytes[30] = 4;
        returnDoneBytes[31] = -57;
        returnDoneBytes[32] = 37;
        returnDoneBytes[33] = -117;
        returnDoneBytes[34] = -30;
        returnDoneBytes[35] = 20;
        returnDoneBytes[36] = 57;
        returnDoneBytes[37] = 40;
        returnDoneBytes[38] = 38;
        returnDoneBytes[39] = 83;
        returnDoneBytes[40] = 12;
        returnDoneBytes[41] = -7;
        returnDoneBytes[42] = 112;
        returnDoneBytes[43] = -98;
        returnDoneBytes[44] = 68;
        returnDoneBytes[45] = -38;
        returnDoneBytes[46] = -66;
        returnDoneBytes[47] = 125;
        returnDoneBytes[48] = 45;
        returnDoneBytes[49] = -48;
        returnDoneBytes[50] = 6;
        returnDoneBytes[51] = 32;
        returnDoneBytes[52] = -109;
        returnDoneBytes[53] = 93;
        returnDoneBytes[54] = 118;
        returnDoneBytes[55] = 82;
        returnDoneBytes[56] = 73;
        returnDoneBytes[57] = -110;
        returnDoneBytes[58] = 83;
        returnDoneBytes[59] = 78;
        returnDoneBytes[60] = -63;
        returnDoneBytes[61] = 90;
        returnDoneBytes[62] = -16;
        returnDoneBytes[63] = -22;
        returnDoneBytes[64] = -54;
        returnDoneBytes[65] = 40;
        returnDoneBytes[67] = 85;
        returnDoneBytes[68] = -23;
        returnDoneBytes[69] = 9;
        returnDoneBytes[70] = 30;
        returnDoneBytes[71] = 123;
        returnDoneBytes[72] = 111;
        returnDoneBytes[73] = -82;
        returnDoneBytes[74] = -78;
        returnDoneBytes[75] = 15;
        returnDoneBytes[76] = -92;
        returnDoneBytes[77] = -84;
        returnDoneBytes[78] = -82;
        returnDoneBytes[79] = 119;
        returnDoneBytes[80] = 115;
        returnDoneBytes[81] = 59;
        returnDoneBytes[82] = 113;
        returnDoneBytes[83] = 13;
        returnDoneBytes[84] = 21;
        returnDoneBytes[85] = -24;
        returnDoneBytes[86] = -106;
        returnDoneBytes[87] = -61;
        returnDoneBytes[88] = 18;
        returnDoneBytes[89] = 78;
        returnDoneBytes[90] = -31;
        returnDoneBytes[91] = -17;
        returnDoneBytes[92] = 99;
        returnDoneBytes[93] = 43;
        returnDoneBytes[94] = 94;
        returnDoneBytes[95] = 94;
        returnDoneBytes[96] = 34;
        returnDoneBytes[97] = -114;
        returnDoneBytes[98] = 25;
        returnDoneBytes[99] = -5;
        returnDoneBytes[100] = -58;
        returnDoneBytes[101] = 73;
        returnDoneText = decodeString(returnDoneBytes);
        inviteRetryText = decodeString(new byte[]{});
        baseRankText = decodeString(new byte[]{});
        firstElixirText = decodeString(new byte[]{});
        secondElixirText = decodeString(new byte[]{});
        noElixirText = decodeString(new byte[]{});
        byte[] searchTimeoutBytes = new byte[70];
        searchTimeoutBytes[0] = -67;
        searchTimeoutBytes[1] = 9;
        searchTimeoutBytes[2] = 81;
        searchTimeoutBytes[3] = 82;
        searchTimeoutBytes[4] = 71;
        searchTimeoutBytes[5] = -36;
        searchTimeoutBytes[6] = -63;
        searchTimeoutBytes[7] = -89;
        searchTimeoutBytes[8] = -3;
        searchTimeoutBytes[9] = 31;
        searchTimeoutBytes[10] = 5;
        searchTimeoutBytes[11] = -1;
        searchTimeoutBytes[12] = 85;
        searchTimeoutBytes[13] = -19;
        searchTimeoutBytes[14] = 12;
        searchTimeoutBytes[15] = -99;
        searchTimeoutBytes[16] = 18;
        searchTimeoutBytes[17] = -18;
        searchTimeoutBytes[18] = 118;
        searchTimeoutBytes[19] = -47;
        searchTimeoutBytes[20] = -103;
        searchTimeoutBytes[21] = -86;
        searchTimeoutBytes[22] = -98;
        searchTimeoutBytes[23] = 45;
        searchTimeoutBytes[24] = 79;
        searchTimeoutBytes[25] = 79;
        searchTimeoutBytes[26] = -13;
        searchTimeoutBytes[27] = -101;
        searchTimeoutBytes[28] = 85;
        searchTimeoutBytes[29] = -13;
        searchTimeoutBytes[30] = 100;
        searchTimeoutBytes[31] = 21;
        searchTimeoutBytes[32] = 98;
        searchTimeoutBytes[33] = -44;
        searchTimeoutBytes[34] = -11;
        searchTimeoutBytes[35] = -30;
        searchTimeoutBytes[36] = 73;
        searchTimeoutBytes[37] = 44;
        searchTimeoutBytes[38] = 125;
        searchTimeoutBytes[39] = -58;
        searchTimeoutBytes[40] = 117;
        searchTimeoutBytes[41] = -33;
        searchTimeoutBytes[42] = 111;
        searchTimeoutBytes[43] = 95;
        searchTimeoutBytes[44] = 2;
        searchTimeoutBytes[45] = 28;
        searchTimeoutBytes[46] = -67;
        searchTimeoutBytes[47] = -70;
        searchTimeoutBytes[48] = -12;
        searchTimeoutBytes[49] = -104;
        searchTimeoutBytes[50] = 99;
        searchTimeoutBytes[51] = -115;
        searchTimeoutBytes[52] = 57;
        searchTimeoutBytes[53] = 13;
        searchTimeoutBytes[54] = 45;
        searchTimeoutBytes[55] = 109;
        searchTimeoutBytes[56] = 81;
        searchTimeoutBytes[57] = -70;
        searchTimeoutBytes[58] = 83;
        searchTimeoutBytes[59] = 53;
        searchTimeoutBytes[60] = 53;
        searchTimeoutBytes[61] = -109;
        searchTimeoutBytes[62] = -34;
        searchTimeoutBytes[63] = -22;
        searchTimeoutBytes[64] = -54;
        searchTimeoutBytes[65] = 40;
        searchTimeoutBytes[67] = 85;
        searchTimeoutBytes[68] = -10;
        searchTimeoutBytes[69] = 86;
        searchTimeoutText = decodeString(searchTimeoutBytes);
        noTargetTimeoutText = decodeString(new byte[]{});
        secondPassPrefixText = decodeString(new byte[]{});
        firstPassPrefixText = decodeString(new byte[]{});
        arrivedText = decodeString(new byte[]{});
        distanceText = decodeString(new byte[]{});
        effectsText = decodeString(new byte[]{});
        tooFarPrefixText = decodeString(new byte[]{});
        tooFarSuffixText = decodeString(new byte[]{});
        gainedPrefixText = decodeString(new byte[]{});
        baseLabelText = decodeString(new byte[]{});
        latestLabelText = decodeString(new byte[]{});
        modeLabelText = decodeString(new byte[]{});
        secondPassModeText = decodeString(new byte[]{});
        firstPassModeText = decodeString(new byte[]{});
        gainedEffectsText = decodeString(new byte[]{});
        remainingPrefixText = decodeString(new byte[]{});
        remainingEffectsText = decodeString(new byte[]{});
        noGainPrefixText = decodeString(new byte[]{});
        noGainLatestText = decodeString(new byte[]{});
        noGainEffectsText = decodeString(new byte[]{});
        leftPartyText = decodeString(new byte[]{});
        hookAppliedText = decodeString(new byte[]{});
        hookSkippedText = decodeString(new byte[]{});
        reequipText = decodeString(new byte[]{});
        returnToTargetText = decodeString(new byte[]{});
        preVisitBeginText = decodeString(new byte[]{});
        preVisitFinishedText = decodeString(new byte[]{});
        restartText = decodeString(new byte[]{});
        taskNameText = decodeString(new byte[]{});
        numberTable = decodeString(new byte[]{});
    }

    /**
     * Runs the return flow on every tick while returnActive is set. Without returnViaNpc it only
     * visits the hook map and finishes; with it, it shows text and closes dialogs, waits 2 s,
     * invites once in party mode, travels to the meeting map, opens the NPC menu, waits 10 s, and
     * then visits the hook map and finishes.
     */
    private void runReturn(long now) {
        if (opaque != opaque) {
            int value = opaque;
        }
        // The status line is logged at most once every 1.5 s, whatever branch runs afterwards.
        if (now - lastDebugLogTime >= 1500L) {
            lastDebugLogTime = now;
            Logger.log(new StringBuilder(debugPrefixText).append(ConfigForm.returnViaNpc).append(debugStartedText)
                    .append(returnStarted).append(debugReturnNpcText).append(returnNpcDone).append(debugMapText)
                    .append(TileMap.currentMap).append("/").append(ConfigForm.meetMap).append(debugForceText)
                    .append(forceReturn).toString());
        }
        if (!ConfigForm.returnViaNpc) {
            if (visitHookMap(now)) {
                return;
            }
            Logger.log(returnFinishedText);
            Bot.finish();
            return;
        }
        // The first tick of the NPC path only sends the text and closes dialogs; the 2 s wait
        // starts on the following tick.
        if (!returnStarted) {
            returnStarted = numbers[5] != 0;
            Logger.log(returnStartText);
            GameScreen.showText(returnSayText);
            Bot.lastActionTime = 0L;
            MainScreen.getInstance().closeDialogs();
            return;
        }
        if (returnStartTime == 0L) {
            returnStartTime = now;
            Logger.log(returnWaitText);
            return;
        }
        // For example, stamped at 20 000, nothing more happens until 22 000.
        if (now - returnStartTime < 2000L) {
            return;
        }
        // In party mode the listed names are invited once per return, guarded by returnInvited.
        if (ConfigForm.partyMode && !returnInvited) {
            returnInvited = numbers[5] != 0;
            inviteTargets();
            Logger.log(returnInviteText);
        }
        if (!returnNpcDone) {
            int meetMap = ConfigForm.meetMap;
            int meetZone = ConfigForm.meetZone;
            // Moves are throttled to one request every 3 s through lastReturnMoveTime, and only
            // the map, not the zone, is checked on arrival.
            if (TileMap.currentMap != meetMap) {
                if (now - lastReturnMoveTime < 3000L) {
                    return;
                }
                lastReturnMoveTime = now;
                Logger.log(new StringBuilder(returnMoveText).append(meetMap).append("/").append(meetZone).toString());
                goTo(meetMap, meetZone, numbers[1], numbers[1]);
                return;
            }
            if (returnNpcTime == 0L) {
                returnNpcTime = now;
                Logger.log(new StringBuilder(returnNpcPrefixText).append(meetMap).append(returnNpcSuffixText).toString());
                GameScreen.showText(returnNpcSayText);
                // The thread sleeps 200 ms between opening the menu and requesting the NPC menu.
                GameScreen.openMenu(numbers[4], numbers[6], numbers[4]);
                Bot.sleep(200L);
                Service.getInstance().requestNpcMenu();
                return;
            }
            // The NPC step counts as done 10 s after the menu request, whatever the dialog did.
            if (now - returnNpcTime < 10000L) {
                return;
            }
            returnNpcDone = numbers[5] != 0;
            Logger.log(returnNpcDoneText);
        }
        // Both return paths end here: the hook visit must report done before the finish line is
        // logged and Bot.finish is called.
        if (visitHookMap(now)) {
            return;
        }
        Logger.log(returnDoneText);
        Bot.finish();
    }

    /**
     * Starts a sequence step: stores the state, stamps stateTime and startTime, clears the path,
     * and takes the baseline snapshot from latestEntryTime that the wait step compares against,
     * logging the reason with the baseline.
     */
    private void enterState(int newState, long now, String reason) {
        if (opaque != opaque) {
            int value = opaque;
        }
        state = newState;
        stateTime = now;
        startTime = now;
        resetPath();
        baselineRank = latestEntryTime();
        Logger.log(reason + baseRankText + baselineRank);
    }

    @Override
    protected void update() {
        if (opaque != opaque) {
            int value = opaque;
        }
        boolean requestedNow = requested;
        // Outside party mode, each tick returns early after sending leaveParty until at most
        // numbers[5] members remain; only then does partyChecked latch and the rest of update run.
        if (!ConfigForm.partyMode && !partyChecked) {
            if (GameScreen.partyMembers.size() > numbers[5]) {
                Service.getInstance().leaveParty();
                Logger.log(leavePartyText);
                return;
            }
            partyChecked = numbers[5] != 0;
        }
        // The first tick after the party check only resets shared task state and returns, so real
        // work starts on the next tick.
        if (!initialized) {
            initialized = numbers[5] != 0;
            Logger.log(initText);
            BaseTask.resetAll();
            return;
        }
        // While paused, the pause is logged once (pauseLogged), and the flag is cleared on the
        // first unpaused tick so the next pause is logged again.
        if (BaseTask.isPaused()) {
            if (!pauseLogged) {
                pauseLogged = numbers[5] != 0;
                Logger.log(pausedText);
            }
            BaseTask.handlePause(numbers[5] != 0);
            return;
        }
        pauseLogged = numbers[4] != 0;
        long currentTimeMillis = System.currentTimeMillis();
        boolean partyMode;
        // Outside party mode, the pending pre-visit takes every tick until it completes, ahead of
        // map recording and hunting.
        if (!(partyMode = ConfigForm.partyMode) && ConfigForm.preVisitEnabled && !preVisitDone) {
            runPreVisit(currentTimeMillis);
            return;
        }
        boolean inTargetMap = TileMap.isHuntingMap(TileMap.currentMap);
        if (!partyMode && GameScreen.partyMembers.size() > numbers[5]) {
            Service.getInstance().leaveParty();
        }
        if (inTargetMap) {
            // The first hunting map reached becomes the target for the rest of the run; the 2 s
            // sleep blocks this tick before the map and zone are read.
            if (!targetRecorded) {
                targetRecorded = numbers[5] != 0;
                Bot.sleep(2000L);
                targetMap = TileMap.currentMap;
                targetZone = TileMap.currentZone;
                hasSavedTarget = numbers[5] != 0;
                Logger.log(targetSavedText);
            }
            lastInMapTime = currentTimeMillis;
        } else if (!partyMode && targetRecorded && !returnTriggered && !returnActive
                && currentTimeMillis - lastInMapTime >= 2000L) {
            // Outside party mode, being out of the recorded map for 2 s or more starts the return
            // once; for example, last in the map at 10 000 and now 11 500 is only 1500 ms, so no
            // return yet.
            returnTriggered = numbers[5] != 0;
            returnActive = numbers[5] != 0;
            returnNpcTime = 0L;
            Logger.log(leftMapText);
        }
        // In party mode a return starts only through forceReturn, not by leaving the map.
        if (partyMode && forceReturn && !returnTriggered && !returnActive) {
            returnTriggered = numbers[5] != 0;
            returnActive = numbers[5] != 0;
            returnNpcTime = 0L;
            Logger.log(forcedReturnText);
        }
        // Buff items are used only inside the target map and never during a return.
        if (inTargetMap && !returnActive) {
            useBuffItems(currentTimeMillis);
        }
        if (returnActive) {
            runReturn(currentTimeMillis);
            return;
        }
        // In party mode a non-zero state gives the tick to stepState. Otherwise the player invites
        // when in the target map with no listed player in the party, the first pass starts the
        // sequence at once, and the second pass restarts only when the effect time is used up and
        // a listed player is in the party; anything else falls through to hunting.
        if (partyMode) {
            if (state != 0) {
                stepState(currentTimeMillis, inTargetMap);
                return;
            }
            boolean targetInParty = isTargetInParty();
            if (inTargetMap && !targetInParty && currentTimeMillis - lastInviteTime >= 5000L) {
                lastInviteTime = currentTimeMillis;
                inviteTargets();
                Logger.log(inviteText);
            }
            if (!secondPass) {
                enterState(numbers[6], currentTimeMillis, firstPassReasonText);
                stepState(currentTimeMillis, inTargetMap);
                return;
            }
            if (remainingEffectTime() <= 0 && targetInParty) {
                enterState(numbers[5], currentTimeMillis, secondPassReasonText);
                stepState(currentTimeMillis, inTargetMap);
                return;
            }
        }
        // Once a target is recorded, ticks spent outside it stop here; getting back is handled by
        // the return flow or the party sequence.
        if (targetRecorded && !inTargetMap) {
            return;
        }
        if (targetMap != lastLoggedTarget) {
            Logger.log(new StringBuilder(targetChangedText).append(targetMap).toString());
            lastLoggedTarget = targetMap;
        }
        // On the numbers[7] map with town mode on, town tasks replace hunting for this tick.
        if (TileMap.currentMap == numbers[7] && BaseTask.townMode) {
            prepareTown();
            runTownTasks();
            return;
        }
        // The path is reset on every hunting tick, before attacking or moving.
        resetPath();
        if (targetMap == TileMap.currentMap) {
            setFocus(numbers[1]);
            // In the target map, focus is set and the result of findMonster around Unit.homeX and
            // Unit.homeY is attacked.
            attack(numbers[1], findMonster(numbers[5] != 0, Unit.homeX, Unit.homeY, numbers[4] != 0));
            return;
        }
        // Elsewhere, travel to the recorded target map and zone; before anything is recorded this
        // uses whatever targetMap and targetZone already hold.
        goTo(targetMap, targetZone, numbers[1], numbers[1]);
    }

    /**
     * Reports a match when any of the player's entries has a type whose maxSlots equals the
     * template's, so two templates with equal maxSlots cannot be told apart here.
     */
    private boolean hasEffectOf(ItemTemplate template) {
        if (opaque != opaque) {
            int value = opaque;
        }
        Unit player = Unit.getPlayer();
        for (int i = numbers[4]; i < player.items.size(); i++) {
            ItemEntry entry;
            if ((entry = (ItemEntry) player.items.elementAt(i)) != null && entry.itemType != null
                    && entry.itemType.maxSlots == template.maxSlots) {
                return numbers[5] != 0;
            }
        }
        return numbers[4] != 0;
    }

    /**
     * When autoBuff is on, each buff id is used when its slot was last used 1.5 s or more ago, no
     * matching effect is active and the item is held; for example, used at 5000, the next try is
     * allowed at 6500.
     */
    private void useBuffItems(long now) {
        if (opaque != opaque) {
            int value = opaque;
        }
        if (!ConfigForm.autoBuff) {
            return;
        }
        for (int i = numbers[4]; i < BUFF_ITEM_IDS.length; i++) {
            int itemId = BUFF_ITEM_IDS[i];
            // The stamp changes only on use, so a missing item is checked again on every tick, and
            // each use blocks for 200 ms.
            if (now - lastCollisionCheck[i] >= 1500L && !hasEffectOf(ItemTemplates.get((short) itemId))
                    && Unit.findItem(itemId) != null) {
                Service.getInstance().useItem(Unit.findItem(itemId).type);
                lastCollisionCheck[i] = now;
                Logger.log(buffUsedText.concat(String.valueOf(itemId)));
                Bot.sleep(200L);
            }
        }
    }

    @Override
    public String toString() {
        if (opaque != opaque) {
            int value = opaque;
        }
        // The task name is the decoded taskNameText, set when the class was loaded.
        return taskNameText;
    }
}
