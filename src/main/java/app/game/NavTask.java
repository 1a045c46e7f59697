/*
 * Drives one character each tick through update. When a pending phase square is set, it walks
 * there and sends a fixed action on arrival. Otherwise it keeps the character on its configured
 * map and zone, records an anchor point once finished, optionally revives party members and casts
 * skills on a chosen target, and pulls the character back near the anchor. startAt or
 * startWithTarget must run first, since both reset BaseTask and this task's state, while update
 * reads shared state from TileMap, GameWorld and Unit2. Every constant is read from the numbers
 * table, which the static initializer fills from decoded text.
 */
package app.game;

public final class NavTask extends BaseTask {

    // Encoded text, decoded once when the class is loaded.
    private static String phaseDonePrefix;

    private static String phaseDoneSuffix;

    private static String phaseSkippedPrefix;

    private static String phaseSkippedSuffix;

    private static String anchorMessage;

    private static String anchorActionMessage;

    private static String skillMessage;

    private static String skillPositionText;

    private static String skillTargetText;

    private static String noTargetText;

    private static String finishedLabel;

    private static String bothFlagsLabel;

    private static String flagBLabel;

    private static String defaultLabel;

    private static String numberData;

    // Integer constants unpacked from numberData, four chars per value.
    private static int[] numbers;

    /**
     * Equal to numbers[1] when no phase square is pending; any other value makes update walk to
     * that square before doing anything else.
     */
    public int phase;

    /**
     * Time of the last moveTo toward the phase square, so retries go out at most once every 3000
     * ms.
     */
    private long lastMoveTime;

    /**
     * Public so other code can ask for a stop; update checks it before anything else and clears it
     * after cancelling.
     */
    public boolean stopRequested;

    /**
     * Holds numbers[2] for the named-target mode, otherwise numbers[0]; startWithTarget admits no
     * other value.
     */
    private int mode;

    /**
     * Kept only in the named-target mode; findTarget matches it against unit and party labels.
     */
    private String targetName;

    /**
     * Position saved on the first tick after finished is seen; used afterwards to pull the
     * character back.
     */
    private int anchorX;

    private int anchorY;

    /**
     * Public; when set, it switches off stall recovery, limits casting to one skill id, and turns
     * on the anchor and its pull.
     */
    public boolean finished;

    /**
     * Last time the player's tile changed; 30000 ms without a change counts as a stall.
     */
    private long lastChangeTime;

    /**
     * Static, so every NavTask instance shares the last seen player tile and its stall timing.
     */
    private static int lastTileX;

    private static int lastTileY;

    /**
     * Stays false until the anchor has been recorded; any restart through a start method sets it
     * back.
     */
    private boolean anchored;

    /**
     * Turns on skill casting in update.
     */
    private boolean flagA;

    /**
     * Turns on the party-revive step in update.
     */
    private boolean flagB;

    // Set on each start; skills are cast on the leader's target only while it is set.
    private boolean enabled;

    static {
        // initStrings must run first, because initNumbers reads numberData, which it sets.
        initStrings();
        initNumbers();
    }

    /**
     * Sets the same defaults as the start methods for mode, targetName and phase; the other fields
     * keep Java defaults until a start method runs.
     */
    public NavTask() {
        this.mode = numbers[0];
        this.targetName = null;
        this.phase = numbers[1];
    }

    /**
     * Resets BaseTask, then sets the map, zone and flags, clears any target name and records
     * whether the map is a control key.
     */
    public final void startAt(final int targetMap, final int targetMode, final boolean flagA, final boolean flagB) {
        super.reset();
        this.indexA = targetMap;
        this.indexB = targetMode;
        this.controlTarget = TileMap.isControlKey(targetMap);
        this.flagA = flagA;
        this.flagB = flagB;
        this.mode = numbers[0];
        this.targetName = null;
        this.finished = (numbers[0] != 0);
        this.anchored = (numbers[0] != 0);
        this.phase = numbers[1];
        this.lastMoveTime = 0L;
        this.enabled = (numbers[2] != 0);
    }

    /**
     * A requestedMode other than numbers[2] falls back to numbers[0], and the name is kept only in
     * that mode; a null name in that mode leaves targetName null, so findTarget uses the first
     * party member's target.
     */
    public final void startWithTarget(final int targetMap, final int targetMode, final boolean flagA, final boolean flagB, final int requestedMode, final String targetName) {
        super.reset();
        this.indexA = targetMap;
        this.indexB = targetMode;
        this.controlTarget = TileMap.isControlKey(targetMap);
        this.flagA = flagA;
        this.flagB = flagB;
        this.mode = ((requestedMode == numbers[2]) ? numbers[2] : numbers[0]);
        this.targetName = ((this.mode == numbers[2] && targetName != null) ? targetName : null);
        this.finished = (numbers[0] != 0);
        this.anchored = (numbers[0] != 0);
        this.phase = numbers[1];
        this.lastMoveTime = 0L;
        this.enabled = (numbers[2] != 0);
    }

    @Override
    public final void update() {
        // A stop has priority over every other step and is cleared here, so it takes effect only
        // once.
        if (this.stopRequested) {
            this.stopRequested = (numbers[0] != 0);
            BaseTask.cancel();
            return;
        }
        if (this.phase != numbers[1]) {
            // While BaseTask reports busy, the task marks itself active and waits for a later
            // tick.
            if (BaseTask.isBusy()) {
                BaseTask.setActive(numbers[2] != 0);
                return;
            }
            if (TileMap.currentSquare != this.phase) {
                // lastMoveTime is 0 after a start, so the first move goes out at once and later
                // ones every 3000 ms.
                if (System.currentTimeMillis() - this.lastMoveTime >= 3000L) {
                    this.lastMoveTime = System.currentTimeMillis();
                    this.moveTo(this.phase, numbers[0], -1, -1);
                }
                return;
            }
            // The action is sent only on a solid or passable square, but phase is cleared either
            // way, so each phase request runs once; for example, arriving on a solid phase square
            // 12 sends it, logs it and sets phase back to numbers[1].
            if (TileMap.isSolid(TileMap.currentSquare) || TileMap.isPassable(TileMap.currentSquare)) {
                GameWorld.selectSlot(numbers[4]);
                Client.getInstance().sendShortL(numbers[4]);
                Client.getInstance().sendThreeBytes(numbers[4], numbers[2], numbers[0]);
                Settings.log(phaseDonePrefix + this.phase + phaseDoneSuffix);
            }
            else {
                Settings.log(phaseSkippedPrefix + this.phase + phaseSkippedSuffix);
            }
            this.phase = numbers[1];
            return;
        }
        else {
            if (BaseTask.isBusy()) {
                BaseTask.setActive(numbers[2] != 0);
                return;
            }
            // Stall detection runs only while the current screen is the game world.
            if (GameScreen2.currentScreen instanceof GameWorld) {
                if (Unit2.getInstance().posX != NavTask.lastTileX || Unit2.getInstance().posY != NavTask.lastTileY) {
                    this.lastChangeTime = System.currentTimeMillis();
                    NavTask.lastTileX = Unit2.getInstance().posX;
                    NavTask.lastTileY = Unit2.getInstance().posY;
                }
                // After 30 s without movement while not finished, the path is reset and reach is
                // retried at the last tile; the timer restarts, so the next attempt comes no
                // sooner than 30 s later.
                if (!this.finished && System.currentTimeMillis() - this.lastChangeTime >= 30000L && !BaseTask.isBusy()) {
                    this.resetPath(numbers[1], numbers[1]);
                    Napper.pause(500L);
                    Unit2.canReach(NavTask.lastTileX, NavTask.lastTileY);
                    this.lastChangeTime = System.currentTimeMillis();
                }
            }
            // Control-key maps skip the zone comparison, so only the map must match there.
            if (this.indexA != TileMap.currentSquare || (!TileMap.isControlKey(this.indexA) && this.indexB != TileMap.mode)) {
                // off its map or zone the task starts again, with its own settings, and travels there, a step a tick
                final boolean finished = this.finished;
                this.startWithTarget(this.indexA, this.indexB, this.flagA, this.flagB, this.mode, this.targetName);
                this.finished = finished;
                this.moveTo(this.indexA, this.indexB, -1, -1);
                return;
            }
            final Unit2 self = Unit2.getInstance();
            // Recording the anchor takes the whole tick; casting and the pull start on later
            // ticks.
            if (this.finished && !this.anchored) {
                this.anchorX = self.posX;
                this.anchorY = self.posY;
                this.anchored = (numbers[2] != 0);
                Settings.log(anchorMessage + this.anchorX + "," + this.anchorY + ")");
                if (TileMap.isSolid(TileMap.currentSquare) || TileMap.isPassable(TileMap.currentSquare)) {
                    GameWorld.selectSlot(numbers[4]);
                    Client.getInstance().sendShortL(numbers[4]);
                    Client.getInstance().sendThreeBytes(numbers[4], numbers[2], numbers[0]);
                    Settings.log(anchorActionMessage + TileMap.currentSquare);
                }
                return;
            }
            Unit2 target = GameWorld.partyMembers.isEmpty() ? null : ((ListEntry)GameWorld.partyMembers.firstElement()).target;
            // The revive step runs only with flagB set, a non-empty party and input state
            // numbers[5]. It looks at the first skill of type numbers[6] only, and the scan ends
            // there whether or not that skill is ready.
            if (this.flagB && !GameWorld.partyMembers.isEmpty() && self.inputMap.state == numbers[5]) {
                for (int index = numbers[0]; index < self.boardList.size(); ++index) {
                    final Effect2 skill = (Effect2)self.boardList.elementAt(index);
                    if (skill != null && skill.level.type == numbers[6]) {
                        if (!skill.isFlashing()) {
                            for (int index2 = numbers[0]; index2 < GameWorld.partyMembers.size(); ++index2) {
                                final ListEntry entry = (ListEntry)GameWorld.partyMembers.elementAt(index2);
                                // Picks the first other party member whose target has deathTimer
                                // at or below zero, walks over, sends the revive, starts the
                                // skill's timing, waits 1000 ms and walks back; at most one revive
                                // happens per tick.
                                if (entry.itemId != self.characterId && entry.target != null && entry.target.deathTimer <= 0) {
                                    final int posX = self.posX;
                                    final int posY = self.posY;
                                    Unit2.moveTo(entry.target.posX, entry.target.posY);
                                    Client.getInstance().reviveMember(entry.itemId);
                                    skill.startTime = System.currentTimeMillis();
                                    skill.blinking = (numbers[2] != 0);
                                    self.resetFor(GameWorld.skillTable[skill.level.id], numbers[0]);
                                    Napper.pause(1000L);
                                    Unit2.moveTo(posX, posY);
                                    return;
                                }
                            }
                            break;
                        }
                        break;
                    }
                }
            }
            // In the named-target mode a missing match gives null here, which makes targetReady
            // false.
            target = this.findTarget();
            boolean targetReady;
            // In named mode any found target is enough; otherwise the first party member must not
            // be the player, and isBlockedNear must accept the target, which also checks distance
            // once finished.
            if (this.mode == numbers[2]) {
                targetReady = (target != null);
            }
            else {
                targetReady = (!GameWorld.partyMembers.isEmpty() && !GameWorld.partyMembers.isEmpty() && ((ListEntry)GameWorld.partyMembers.firstElement()).itemId != Unit2.getInstance().characterId && target != null && this.isBlockedNear(target, this.finished));
            }
            if (this.flagA && this.enabled && targetReady && self.inputMap.state == numbers[5]) {
                final Unit2 victim = target;
                for (int index3 = numbers[0]; index3 < self.boardList.size(); ++index3) {
                    final Effect2 skill = (Effect2)self.boardList.elementAt(index3);
                    if (skill != null) {
                        if (!skill.isFlashing()) {
                            boolean castable = false;
                            // Once finished, only skill id numbers[7] qualifies. Otherwise any
                            // skill of type numbers[8] qualifies if its id lies outside the range
                            // from numbers[9] to numbers[10].
                            if (this.finished) {
                                castable = (skill.level.id == numbers[7]);
                            }
                            else if (skill.level.type == numbers[8] && (skill.level.id < numbers[9] || skill.level.id > numbers[10])) {
                                castable = true;
                            }
                            if (!castable) {
                                continue;
                            }
                            System.currentTimeMillis();
                            for (int index4 = numbers[0]; index4 < victim.effects.size(); ++index4) {
                                victim.effects.elementAt(index4);
                            }
                            // The start position is saved so the character can walk back after a
                            // cast made while not finished.
                            final int returnX = self.posX;
                            final int returnY = self.posY;
                            if (!this.finished) {
                                Unit2.moveTo(victim.posX, victim.posY);
                                Napper.pause(200L);
                                Unit2.moveTo(victim.posX, victim.posY);
                            }
                            Client.getInstance().sendShortK(skill.level.id);
                            Client.getInstance().sendFacing();
                            if (this.finished) {
                                Settings.log(skillMessage + skill.level.id + skillPositionText + self.posX + "," + self.posY + skillTargetText + ((victim != null) ? (victim.label + "(" + victim.posX + "," + victim.posY + ")") : noTargetText));
                            }
                            // Same timing bookkeeping as the revive step: start time, blinking
                            // flag and resetFor with the skill's table entry, then a 1000 ms
                            // pause.
                            skill.startTime = System.currentTimeMillis();
                            skill.blinking = (numbers[2] != 0);
                            self.resetFor(GameWorld.skillTable[skill.level.id], numbers[0]);
                            Napper.pause(1000L);
                            if (!this.finished) {
                                Unit2.moveTo(returnX, returnY);
                            }
                            return;
                        }
                    }
                }
                // When casting is allowed, this tick ends here even if no skill qualified, so the
                // anchor pull below waits for a tick on which casting is not allowed.
                return;
            }
            // Each axis is tested on its own: with the anchor at (10,10) and the player at (14,9),
            // dx is 4 and dy is 1, and the player is sent back if either exceeds numbers[11].
            if (this.finished && this.anchored) {
                int dx = self.posX - this.anchorX;
                int dy = self.posY - this.anchorY;
                if (dx < 0) {
                    dx = -dx;
                }
                if (dy < 0) {
                    dy = -dy;
                }
                if (dx > numbers[11] || dy > numbers[11]) {
                    Unit2.moveTo(this.anchorX, this.anchorY);
                }
            }
            return;
        }
    }

    /**
     * In named mode, units are searched by label first and party entries second, and an entry
     * match returns that entry's target; without a match the result is null. In any other mode it
     * is the first party member's target, or null when the party is empty.
     */
    private Unit2 findTarget() {
        if (this.mode == numbers[2] && this.targetName != null && this.targetName.length() > 0) {
            for (int index = numbers[0]; index < GameWorld.units.size(); ++index) {
                final Unit2 unit = (Unit2)GameWorld.units.elementAt(index);
                if (unit != null && unit.label != null && unit.label.equals(this.targetName)) {
                    return unit;
                }
            }
            for (int index2 = numbers[0]; index2 < GameWorld.partyMembers.size(); ++index2) {
                final ListEntry entry = (ListEntry)GameWorld.partyMembers.elementAt(index2);
                if (entry != null && entry.target != null && entry.label != null && entry.label.equals(this.targetName)) {
                    return entry.target;
                }
            }
            return null;
        }
        return GameWorld.partyMembers.isEmpty() ? null : ((ListEntry)GameWorld.partyMembers.firstElement()).target;
    }

    /**
     * Finds the target in GameWorld.units by characterId, and the first match decides. A null or
     * absent target gives numbers[0] != 0. Without checkDistance, being present gives numbers[2]
     * != 0. With it, both axis distances to the player must be at most numbers[3].
     */
    private boolean isBlockedNear(final Unit2 target, final boolean checkDistance) {
        if (target == null) {
            return numbers[0] != 0;
        }
        final Unit2 self = Unit2.getInstance();
        for (int index = numbers[0]; index < GameWorld.units.size(); ++index) {
            final Unit2 other = (Unit2)GameWorld.units.elementAt(index);
            if (other != null && other.characterId == target.characterId) {
                if (!checkDistance) {
                    return numbers[2] != 0;
                }
                final int dx = other.posX - self.posX;
                final int dy = other.posY - self.posY;
                final int absDx = (dx < 0) ? (-dx) : dx;
                final int absDy = (dy < 0) ? (-dy) : dy;
                if (absDx <= numbers[3] && absDy <= numbers[3]) {
                    return numbers[2] != 0;
                }
                return numbers[0] != 0;
            }
        }
        return numbers[0] != 0;
    }

    @Override
    public final String toString() {
        // finished outranks both flags, and flagA alone falls through to defaultLabel.
        if (this.finished) {
            return finishedLabel;
        }
        if (this.flagA && this.flagB) {
            return bothFlagsLabel;
        }
        if (this.flagB) {
            return flagBLabel;
        }
        return defaultLabel;
    }

    /**
     * Each field is decoded once; decode yields an empty string when a stored checksum does not
     * match.
     */
    private static void initStrings() {
        phaseDonePrefix = decode(new byte[]{});
        phaseDoneSuffix = decode(new byte[]{});
        phaseSkippedPrefix = decode(new byte[]{});
        phaseSkippedSuffix = decode(new byte[]{});
        anchorMessage = decode(new byte[]{-111, -119, 94, 55, -73, 5, -16, -57, -102, -68, 79, 111, -8, 98, -86, -46, -127, 120, -23, 35, -60, 60, 13, 113, -34, -98, 0, -54, 75, -76, 54, -41, 46, -36, -79, 60, -105});
        anchorActionMessage = decode(new byte[]{});
        skillMessage = decode(new byte[]{});
        skillPositionText = decode(new byte[]{-64, -96, 25, -8, -46, 125, 62, -55, 90, 0, -68});
        skillTargetText = decode(new byte[]{});
        noTargetText = decode(new byte[]{});
        finishedLabel = decode(new byte[]{});
        bothFlagsLabel = decode(new byte[]{});
        flagBLabel = decode(new byte[]{});
        defaultLabel = decode(new byte[]{});
        numberData = decode(new byte[]{});
    }

    /**
     * Each int is built from four chars, most significant first, and chars past the last full
     * group of four are ignored; for example chars 0, 0, 1, 2 give (1 << 8) | 2 = 258.
     */
    private static void initNumbers() {
        final String data = numberData;
        final int count = data.length() / 4;
        numbers = new int[count];
        for (int index = 0; index < count; ++index) {
            numbers[index] = data.charAt(index * 4) << 24 | data.charAt(index * 4 + 1) << 16 | data.charAt(index * 4 + 2) << 8 | data.charAt(index * 4 + 3);
        }
    }

    /**
     * The last two input bytes hold a big-endian 16-bit checksum, and the bytes before them are
     * the payload. Each payload byte is XORed with 13 times its index and with an entry of array3
     * picked by index, then an array3 entry is subtracted, all modulo 256.
     */
    private static String decode(final byte[] array) {
        final int n = array.length - 2;
        final byte[] array2 = new byte[n];
        final byte[] array3 = {};
        for (int index = 0; index < n; ++index) {
            array2[index] = (byte)((array[index] & 0xFF ^ index * 13 & 0xFF ^ array3[index * 7 + 3 & 0xF] & 0xFF) - (array3[index & 0xF] & 0xFF) & 0xFF);
        }
        // The checksum is a base-31 rolling hash kept to 16 bits; decoded bytes 1 and 2 give 1,
        // then 1*31+2 = 33, which matches stored bytes 0x00 and 0x21.
        int n2 = 0;
        for (int i = 0; i < n; ++i) {
            n2 = n2 * 31 + (array2[i] & 0xFF) & 0xFFFF;
        }
        if (n2 != (((array[n] & 0xFF) << 8 | (array[n + 1] & 0xFF)) & -1)) {
            return "";
        }
        // Text that fails the checksum, or whose UTF-8 conversion throws, comes back as an empty
        // string and not as an error.
        try {
            return new String(array2, 0, n, "UTF-8");
        }
        catch (final Exception ex) {
            return "";
        }
    }
}
