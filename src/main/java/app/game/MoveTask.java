/*
 * Moves the character to a target map and, optionally, a page within it. refresh must run first:
 * it takes targets from SaveData or the current position, sets the party-related flags and sets
 * finished from a constant. Each update then does nothing once finished is set or while another
 * task is busy; otherwise it calls moveTo until isReady holds, then runs the arrival work:
 * clicking, applying saved state, passing the page to a ProgressTask and sending a party message
 * or showing a status message. Display strings and integer constants are decoded from static
 * tables at class load.
 */
package app.game;

// ==================================================================
// 移动任务类
// 负责将角色移动到指定地图的指定位置
// ==================================================================

public final class MoveTask extends BaseTask {

    // ================================================================
    // 成员变量
    // ================================================================

    /** 目标地图 ID */
    private int targetId;

    /** 目标分区 */
    private int targetMode;

    /** 是否指定了分区 */
    private boolean hasSlot;

    /** 到达后是否发送通知 */
    private boolean notifyOnDone;

    /** 队列首项不属于本角色时中止 */
    private boolean abortOnFail;

    /** 标签前缀（显示用） */
    private static String textLabel;

    /** 到达提示（显示用） */
    private static String textArrived;

    /** 前往提示（显示用） */
    private static String textMoving;

    /** 中止提示（显示用） */
    private static String textAbort;

    /** 位置标签前缀 */
    private static String textSlotLabel;

    /** 状态调试前缀 */
    private static String textDebugPrefix;

    /** 状态调试后缀 */
    private static String textSuffix;

    /** 数字常量编码 */
    private static String encodedNumbers;

    /** 常量/配置值数组 */
    private static int[] numbers;

    /**
     * 静态构造器 - 解码常量字符串与映射表
     */
    static {
        // initNumbers reads encodedNumbers, which initStrings assigns, so this order is required.
        initStrings();
        initNumbers();
    }

    /**
     * 获取任务显示文本
     */
    @Override
    public String toString() {
        // The slot label and targetMode are appended only when hasSlot is set, e.g. textLabel,
        // then 12, then textSlotLabel and 3.
        return new StringBuilder(textLabel)
            .append(targetId)
            .append(hasSlot ? new StringBuilder(textSlotLabel).append(targetMode).toString() : "")
            .toString();
    }

    /**
     * 判断是否已到达目标位置
     */
    private boolean isReady() {
        // The result is not the comparison itself: a match yields numbers[1] != 0 and a mismatch
        // yields numbers[2] != 0.
        return TileMap.currentSquare == targetId
            && (!hasSlot || TileMap.mode == targetMode)
            ? numbers[1] != 0
            : numbers[2] != 0;
    }

    /**
     * 刷新任务参数
     * 根据当前地图/位置判断是否已到达
     */
    public void refresh() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }

        // Base state is reset before the targets are recomputed.
        super.reset();
        // A currentLevel equal to numbers[0] means the current square is taken as the target map.
        targetId = SaveData.currentLevel == numbers[0]
            ? TileMap.currentSquare
            : SaveData.currentLevel;

        // A levels array longer than numbers[1] supplies the page from its numbers[2] entry.
        if (SaveData.levels != null && SaveData.levels.length > numbers[1]) {
            targetMode = SaveData.levels[numbers[2]];
            hasSlot = numbers[1] != 0;
        } else {
            // An array exactly numbers[1] long supplies the page only when that entry differs from
            // numbers[0].
            if (SaveData.levels != null
                && SaveData.levels.length == numbers[1]
                && SaveData.levels[numbers[2]] != numbers[0]) {
                targetMode = SaveData.levels[numbers[2]];
                hasSlot = numbers[1] != 0;
            } else {
                // With no usable entry, the current page is kept and hasSlot comes from
                // numbers[2].
                targetMode = TileMap.mode;
                hasSlot = numbers[2] != 0;
            }
        }

        // owned is numbers[1] when the party list is non-empty and its first entry's itemId is
        // this character's id, otherwise numbers[2].
        int owned = GameWorld.partyMembers.size() > 0
            && ((ListEntry) GameWorld.partyMembers.firstElement()).itemId == Unit2.getInstance().characterId
            ? numbers[1]
            : numbers[2];
        // notifyOnDone takes the low bit of numbers[1] when the party is non-empty and owned is
        // nonzero, otherwise the low bit of numbers[2].
        notifyOnDone = GameWorld.partyMembers.size() > 0 && owned != 0
            ? (numbers[1] & 1) != 0
            : (numbers[2] & 1) != 0;
        // abortOnFail is the mirror case: it uses numbers[1] only when the party is non-empty and
        // owned is zero.
        abortOnFail = GameWorld.partyMembers.size() > 0 && owned == 0
            ? (numbers[1] & 1) != 0
            : (numbers[2] & 1) != 0;

        // finished is set from a constant, so whether update runs after refresh depends on
        // numbers[2].
        finished = numbers[2] != 0;
    }

    /** 任务完成标志 */
    private boolean finished;

    /**
     * 执行移动任务
     */
    @Override
    public void update() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        // Once finished, every later update returns at once until refresh runs again.
        if (finished) return;

        if (Unit2.getInstance() == null) return;
        if (BaseTask.isBusy()) {
            // While another task is busy, the active flag is set from numbers[1] and this tick
            // ends.
            BaseTask.setActive(numbers[1] != 0);
            return;
        }
        if (isReady()) {
            // finished is set before the arrival work, so with a nonzero numbers[1] the work below
            // runs only once per refresh.
            finished = numbers[1] != 0;

            if (abortOnFail) {
                // The abort path shows textAbort, the map id and a closing parenthesis, then
                // clears screens and skips the click and state apply.
                GameWorld.showMessage(new StringBuilder(textAbort)
                    .append(targetId)
                    .append(")")
                    .toString());
                BotCore.clearScreens();
                return;
            }

            BotCore.clearScreens();
            // Screens are cleared before the click on numbers[0] and targetId, and saved state is
            // applied after it.
            BotCore.instance.clickAt(numbers[0], targetId);
            SaveData.applyState();

            // A ProgressTask on the current page gets targetMode as its page, so it stays on the
            // page reached here.
            if (BotCore.currentPage instanceof ProgressTask && hasSlot) {
                BotCore.currentPage.indexB = targetMode;
            }

            if (notifyOnDone) {
                // hasPending is set on the current page before the party message reports its
                // indexA, a space, indexB and the suffix.
                BotCore.currentPage.hasPending = numbers[1] != 0;
                Client.getInstance().sendPartyMessage(new StringBuilder(textDebugPrefix)
                    .append(BotCore.currentPage.indexA)
                    .append(" ")
                    .append(BotCore.currentPage.indexB)
                    .append(textSuffix)
                    .toString());
                GameWorld.showMessage(new StringBuilder(textArrived).append(targetId).toString());
            } else {
                GameWorld.showMessage(new StringBuilder(textMoving).append(targetId).toString());
            }
        } else {
            // Without a slot, numbers[0] is passed as the page; numbers[2] fills both remaining
            // moveTo arguments.
            moveTo(targetId,
                hasSlot ? targetMode : numbers[0],
                numbers[2], numbers[2]);
        }
    }

    // ================================================================
    // 字符串初始化（解码 byte[] 到静态字段）
    // ================================================================

    /** 恒等比较用的守卫值，比较结果恒为假 */
    private static int opaqueGuard;

    /**
     * 解码常量字符串 - 初始化静态字符串字段
     * 通过 decodeString(byte[]) 从编码字节数组解密为字符串
     */
    private static void initStrings() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        textAbort = decodeString(new byte[] {});
        textDebugPrefix = decodeString(new byte[] {});
        textSuffix = decodeString(new byte[] {});
        textArrived = decodeString(new byte[] {});
        textMoving = decodeString(new byte[] {});
        textLabel = decodeString(new byte[] {});
        textSlotLabel = decodeString(new byte[] {});
        // encodedNumbers is decoded last; initNumbers unpacks it into the int array.
        encodedNumbers = decodeString(new byte[] {});
    }

    /**
     * 解码编码的数字字符串 - 初始化 numbers 数组
     * 每 4 个字符编码一个 int 值
     */
    private static void initNumbers() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        String encoded = encodedNumbers;
        // Only whole groups of four characters are read; a shorter tail is ignored.
        int count = encoded.length() / 4;
        numbers = new int[count];
        int index = 0;
        while (index < count) {
            // Shifts 24, 16, 8 and 0 place the four characters, e.g. 0, 0, 0, 7 gives 7.
            numbers[index] = (encoded.charAt(index * 4) << 24)
                | (encoded.charAt(index * 4 + 1) << 16)
                | (encoded.charAt(index * 4 + 2) << 8)
                | encoded.charAt(index * 4 + 3);
            index++;
        }
    }

    /**
     * 解码字符串 - 从编码 byte[] 解密为 UTF-8 字符串，末 2 字节为校验值
     */
    private static String decodeString(byte[] data) {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }

        // The final two bytes are the checksum and are left out of the payload.
        int len = data.length - 2;
        byte[] buffer = new byte[len];
        byte[] key = new byte[] {};

        int k = 0;
        while (true) {
            boolean more = k < len;
            if (!more) break;

            int d = data[k];
            int maskA = k * 13;
            int keyIdx1 = (k * 7 + 3) & 0x0F;
            // Payload bytes are unmasked with position-based values and key entries picked by
            // index & 15, so key use repeats every 16 bytes.
            buffer[k] = (byte) ((((d & 0xFF) ^ (maskA & 0xFF) ^ (key[keyIdx1] & 0xFF)) - (key[k & 0x0F] & 0xFF)) & 0xFF);
            k = k + 1;
        }

        int checksum = 0;
        int i = 0;
        while (true) {
            boolean more = i < len;
            if (!more) break;

            // Same 16-bit base-31 rolling hash as in the other task decoders.
            checksum = ((checksum * 31) + (buffer[i] & 0xFF)) & 0xFFFF;
            i = i + 1;
        }

        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        // Any checksum mismatch returns the empty string.
        if (checksum != expected) return "";

        try {
            // A decoding exception also returns the empty string.
            String result = new String(buffer, 0, len, "UTF-8");
            return result;
        } catch (Exception e) {
            return "";
        }
    }
}
