/*
 * Keeps the character working a stage map (indexA, page indexB) for a chosen stage index. Each
 * update first yields to busy or non-idle states, handles a special map while locked, releases
 * targets when off the stage map and drops party duty once the party list empties. It then moves
 * back when off target, retreats to town when free slots run low outside a safe range, or applies
 * the stage choice and waits. beginStage must set the target before update runs, and it resets six
 * Config flags. Strings and constants are decoded from tables at class load.
 */
package app.game;

import java.util.Calendar;

// ==================================================================
// 进度任务类
// ==================================================================

public final class ProgressTask extends BaseTask {

    // ================================================================
    // 成员变量
    // ================================================================

    private static String textActive;
    private static String textStatus;
    private static String textPercent;
    private static String textCount;
    private static String textIdleStatus;

    private static String encodedNumbers;
    /**
     * Decoded from encodedNumbers, four characters per int.
     */
    private static int[] numbers;
    private static int opaqueGuard; // 恒等比较用的守卫值，比较结果恒为假

    /**
     * 静态构造器 - 解码字符串与映射表
     */
    static {
        // initNumbers reads encodedNumbers, so initStrings must run first.
        initStrings();
        initNumbers();
    }

    /**
     * 获取待处理数量的描述文本
     */
    public static String describeCount() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        int count = countPending();
        // A positive count gives textCount followed by the number, e.g. 3 members give textCount
        // then 3; zero gives textIdleStatus.
        return count > 0 ? new StringBuilder(textCount).append(count).append("").toString() : textIdleStatus;
    }

    /**
     * 获取显示文本
     */
    @Override
    public final String toString() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        String prefix;
        String suffix;
        // The active prefix needs both the pending flag and a non-empty party.
        if (hasPending && GameWorld.partyMembers.size() > 0) {
            prefix = textActive;
        } else {
            prefix = textStatus;
        }
        // The percent suffix appears only when auto-pathing is on, built from textPercent, the
        // timeout setting and a percent sign.
        suffix = BotCore.autoPathEnabled
            ? new StringBuilder(textPercent).append(SettingsForm4.timeout).append("%").toString()
            : "";
        // An out-of-range stageIndex, including a negative one, leaves the animation name out.
        if (stageIndex >= 0 && stageIndex < Creature.animations.length) {
            return prefix + " " + Creature.animations[stageIndex].name + suffix;
        }
        return prefix + suffix;
    }

    // ==================================================================
    // 开始新阶段
    // ==================================================================

   public final void beginStage(int stageIndex, int toX, int toY) {
      // Base state is reset before the new target is written.
      super.reset();
      this.indexA = toX;
      this.indexB = toY;
      // controlTarget is derived from the new stage map, so it must follow the assignment of
      // indexA.
      this.controlTarget = TileMap.isControlKey(indexA);
      this.stageIndex = stageIndex;

      // All six Config flags take the same value, numbers[0] != 0.
      Config.postCombat = numbers[0] != 0;
      Config.questMode = numbers[0] != 0;
      Config.showStats = numbers[0] != 0;
      Config.debugMode = numbers[0] != 0;
      Config.hpThreshold = numbers[0] != 0;
      Config.inPvpTest = numbers[0] != 0;
   }

    // ==================================================================
    // 字符串解密
    // ==================================================================

    /**
     * 异或解密
     * @param data 编码字节数组（含 2 字节校验）
     * @return 解密后的 UTF-8 字符串
     */
    private static String decodeString(byte[] data) {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }

        // The last two bytes are the checksum; len is the payload length.
        int len = data.length - 2;
        byte[] buffer = new byte[len];
        byte[] xorTable = new byte[] {};

        int k = 0;
        while (true) {
            boolean more = k < len;
            if (!more) break;

            int d = data[k];
            int maskA = k * 13;
            int keyIdx1 = (k * 7 + 3) & 0x0F;
            // XOR with the low byte of k * 13 and a table entry, then subtract another entry,
            // wrapped to 8 bits.
            buffer[k] = (byte) ((((d & 0xFF) ^ (maskA & 0xFF) ^ (xorTable[keyIdx1] & 0xFF)) - (xorTable[k & 0x0F] & 0xFF)) & 0xFF);
            k = k + 1;
        }

        int checksum = 0;
        int i = 0;
        while (true) {
            boolean more = i < len;
            if (!more) break;

            // The 16-bit base-31 hash must equal the stored value, or the result is empty.
            checksum = ((checksum * 31) + (buffer[i] & 0xFF)) & 0xFFFF;
            i = i + 1;
        }

        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        // A mismatch returns the empty string.
        if (checksum != expected) return "";

        try {
            // Any exception during UTF-8 decoding also returns the empty string.
            String result = new String(buffer, 0, len, "UTF-8");
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解码编码字符串 - 初始化显示文本字段与数字编码
     */
    private static void initStrings() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        textActive = decodeString(new byte[] {});
        textStatus = decodeString(new byte[] {});
        textPercent = decodeString(new byte[] {});
        textCount = decodeString(new byte[] {});
        textIdleStatus = decodeString(new byte[] {});
        encodedNumbers = decodeString(new byte[] {});
    }

    /**
     * 解码数字编码字符串 - 初始化常量数组
     */
    private static void initNumbers() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        // 每 4 个字符编码一个 int 值
        String encoded = encodedNumbers;
        int count = encoded.length() / 4;
        numbers = new int[count];
        int index = 0;
        while (index < count) {
            // Four characters form one int, with the first at shift 24, e.g. 0, 0, 1, 0 gives 256.
            numbers[index] = (encoded.charAt(index * 4) << 24) | (encoded.charAt(index * 4 + 1) << 16)
                | (encoded.charAt(index * 4 + 2) << 8) | encoded.charAt(index * 4 + 3);
            index++;
        }
    }

    // ================================================================
    // 字段
    // ================================================================

    /** 当前阶段索引 */
    public int stageIndex;

    /**
     * 待处理的队伍狩猎数
     */
    public static int countPending() {
        // The pending count is simply the party list size.
        return GameWorld.partyMembers.size();
    }

    /**
     * 离开阶段地图时放开正在攻击的怪物
     */
    private void refreshTargets() {
        if (TileMap.currentSquare != indexA) {
            // Leaving the stage map releases current targets so attacks do not carry over.
            release();
        }
    }

    /**
     * 队伍狩猎结束后不再为队伍执行
     */
    private void updateTargets() {
        if (hasPending && GameWorld.partyMembers.size() == 0) {
            // With the party list empty, party duty ends and toString drops the active prefix.
            hasPending = false;
        }
    }

    /**
     * 收尾地图: 停止攻击
     */
    private void prepareStep() {
        release();
    }

    /**
     * 收尾地图: 解除锁定并返回阶段地图
     */
    private void finishStep() {
        // locked is cleared first, so the special-map branch of update is not taken again while
        // this move is under way.
        locked = false;
        moveTo(indexA, indexB, originX, originY);
    }

    @Override
    public final void update() {
        Calendar calendar = FixedMath.getCalendar();
        // The calendar values read here are discarded.
        calendar.get(numbers[1]);
        calendar.get(numbers[2]);

        // 检查中断
        if (BaseTask.isBusy()) {
            // While another task is busy, the active flag is set from numbers[3] and this tick
            // ends.
            BaseTask.setActive(numbers[3] != 0);
            return;
        }

        // The task proceeds only when the base is idle or the character is dead.
        if (!BaseTask.idle && Unit2.getInstance().alive) {
            return;
        }

        // 特殊地图且已锁定 -> 执行收尾步骤
        if (TileMap.currentSquare == numbers[4] && BaseTask.locked) {
            prepareStep();
            finishStep();
            return;
        }

        // Targets are released before the pending flag is checked, so both happen in the same
        // tick.
        refreshTargets();
        updateTargets();

        // 位置验证
        int atTarget = indexA == TileMap.currentSquare && indexB == TileMap.mode ? numbers[3] : numbers[0];
        int sameSquare = atTarget == 0 && indexA == TileMap.currentSquare && !BaseTask.isBusy()
            ? numbers[3] : numbers[0];
        if (atTarget == 0 && sameSquare == 0) {
            moveTo(indexA, indexB, originX, originY);
            return;
        }

        // 空位不足且不在安全范围 -> 撤退
        if (Unit2.hasTutorial
            && BotCore.hasBlockingCreature()
            && Unit2.countEmptySlots() < numbers[5]
            && !TileMap.isInRange(TileMap.currentSquare)) {
            returnToTown();
            return;
        }

        // The stage choice is built from four flags: numbers[3], canRally, hasCoop and numbers[0].
        applyChoice(stageIndex, pickFrom(numbers[3] != 0,
            Unit2.canRally,
            Unit2.hasCoop,
            numbers[0] != 0 ));

        // 空位足够或未启用时等待
        if (Unit2.hasTutorial) {
            // With the tutorial on, waiting happens only when free slots reach numbers[5]; with it
            // off, the task always waits numbers[6].
            if (Unit2.countEmptySlots() >= numbers[5]) {
                waitTicks(numbers[6]);
            }
        } else {
            waitTicks(numbers[6]);
        }
    }
}
