/*
 * Runs one step per update call to level the character at a fixed spot. When the experience check
 * passes and the level is within a bound, it walks to the BotCore map and page, steps onto a set
 * tile and, at most once every 300 ms, sends an attack on nearby living units. At higher levels it
 * stands on a tile of another page and sends a text command at most once a minute. When the check
 * fails, it sends a byte code, shows a message and leaves the room. Strings and integer constants
 * come from tables decoded at class load, before any instance field initializer reads numbers.
 */
package app.game;

// ==================================================================
// 竞技场任务
// ==================================================================

public final class ArenaTask extends BaseTask {

    /**
     * Instance initializers run after the static block, so numbers is already filled here; while
     * true, update bypasses the attack branch and goes to the level-based command branch.
     */
    private boolean skipScan = numbers[0] != 0;
    /**
     * Per instance and starting at 0, so the first text command goes out as soon as the map and
     * tile checks pass.
     */
    private long lastRunTime;

    /** 编码字符串 */
    private static String textCommand;      // 地图命令文本
    private static String textIdle;         // 血量不符时的提示文本
    private static String textSuffix;       // toString后缀

    /**
     * Four characters of this string pack one int of numbers.
     */
    private static String encodedNumbers;
    private static int[] numbers;           // 解码后的数字数组
    /**
     * Static, so the 300 ms attack spacing is shared by every ArenaTask instance.
     */
    private static long lastScanTime;
    private static int opaqueGuard;             // 恒等比较用的守卫值，比较结果恒为假

    /**
     * The argument is not used; the target becomes map BotCore.indexHZ on page BotCore.epoch, the
     * same pair the command branch of update heads for.
     */
    public final void resetPosition(int value) {
      super.reset();
      this.indexA = BotCore.indexHZ;
      this.indexB = BotCore.epoch;
      this.controlTarget = TileMap.isControlKey(BotCore.indexHZ);
   }
    // ==================================================================
    // 静态初始化: 解码字符串表和数字表
    // ==================================================================

    static {
        // Order matters: initNumbers reads encodedNumbers, which initStrings assigns.
        initStrings();
        initNumbers();
    }

    /**
     * 解码字符串常量
     */
    private static void initStrings() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        textCommand = decodeString(new byte[] {});
        textIdle = decodeString(new byte[] {});
        textSuffix = decodeString(new byte[] {});
        encodedNumbers = decodeString(new byte[] {});
    }

    /**
     * 解码数字常量
     */
    private static void initNumbers() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        String encoded = encodedNumbers;
        // Integer division drops a tail shorter than four characters, e.g. 9 characters give 2
        // ints.
        int count = encoded.length() / 4;
        numbers = new int[count];
        int index = 0;
        while (index < count) {
            // Characters are OR-ed in at shifts 24, 16, 8 and 0, e.g. 0, 0, 1, 44 gives 256 + 44 =
            // 300; a character above 255 spills into the next higher byte.
            int val = (encoded.charAt(index * 4) << 24)
                | (encoded.charAt(index * 4 + 1) << 16)
                | (encoded.charAt(index * 4 + 2) << 8)
                | encoded.charAt(index * 4 + 3);
            numbers[index] = val;
            index++;
        }
    }

    // ==================================================================
    // 显示文本
    // ==================================================================

    @Override
    public final String toString() {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }
        // The display text is Info.s with the decoded suffix appended.
        return Info.s + textSuffix;
    }

    // ==================================================================
    // 核心执行
    // ==================================================================

    @Override
    public final void update() {
        // 特殊地图处理
        if (TileMap.isControlKey(TileMap.currentSquare)) {
            // On a control-key square the task only schedules a return to the title screen and
            // does nothing else this tick.
            GameScreen2.instance.scheduleReturnToTitle();
            return;
        }

        // 经验百分比判定
        long percent = (Unit2.getInstance().levelExp > 0L
                ? Unit2.getInstance().levelExp
                : Unit2.getInstance().currentExp) * 100L / GameWorld.levelExpTable[Unit2.getInstance().level];
        // percent divides levelExp (or currentExp when levelExp is not positive) times 100 by the
        // table entry for the level, e.g. 30 * 100 / 200 = 15, which passes. When levelExp <= 0
        // the second clause always holds, so only a positive levelExp above 15 percent fails.
        boolean hpInRange = Unit2.getInstance().levelExp > 0L && Math.abs(percent) <= 15L
                || Unit2.getInstance().levelExp <= 0L && Math.abs(percent) >= 0L;

        // A failing check falls through to the else branch, which sends numbers[0] and leaves the
        // room.
        if (hpInRange) {
            // 等级未超过阈值且未跳过扫描
            if (Unit2.getInstance().level <= numbers[1] && !skipScan) {
                // 检查中断
                if (BaseTask.isBusy()) {
                    // While another task is busy, the active flag is set from numbers[2] and the
                    // tick ends.
                    BaseTask.setActive(numbers[2] != 0);
                    return;
                }

                // Attack branch uses page pageIndexA; the command branch further down uses page
                // epoch on the same map.
                if (TileMap.currentSquare == BotCore.indexHZ && TileMap.mode == BotCore.pageIndexA) {
                    if (Unit2.getInstance().posX == BotCore.index && Unit2.getInstance().posY == BotCore.pageIndexB) {
                        // 定时扫描附近的单位并发送
                        if (System.currentTimeMillis() - lastScanTime >= 300L) {
                            // Gathers living units whose X and Y distances are both within
                            // numbers[3], a square around the character.
                            SyncVector attackList = new SyncVector();
                            for (int i = numbers[0]; i < GameWorld.units.size(); i++) {
                                Unit2 enemy = (Unit2) GameWorld.units.elementAt(i);
                                // Size is checked before adding, so the list can reach maxCount +
                                // 1; with maxCount 3, additions happen at sizes 0 to 3 and end at
                                // 4.
                                if (enemy.deathTimer > 0
                                        && Math.abs(Unit2.getInstance().posX - enemy.posX) <= numbers[3]
                                        && Math.abs(Unit2.getInstance().posY - enemy.posY) <= numbers[3]
                                        && attackList.size() <= BaseTask.limits.maxCount) {
                                    attackList.addElement(enemy);
                                }
                            }
                            // The timestamp moves only when targets were sent, so an empty scan is
                            // retried on the next tick.
                            if (attackList.size() > 0) {
                                Client.getInstance().attackTargets(new SyncVector(), attackList, numbers[4]);
                                lastScanTime = System.currentTimeMillis();
                            }
                        }
                        // Every tick spent on the attack tile sleeps 100 ms, whether or not a scan
                        // ran.
                        BotCore.sleepMillis(100L);
                        return;
                    }

                    // 定位到指定格子
                    Client.getInstance().sendByteCode(numbers[5]);
                    // On the right map but not the tile: send numbers[5], walk to the tile and
                    // pause 500 ms before the next tick.
                    Unit2.moveTo(BotCore.index, BotCore.pageIndexB);
                    BotCore.sleepMillis(500L);
                    return;
                }

                // 不在目标地图 → 移动过去
                moveTo(BotCore.indexHZ, BotCore.pageIndexA, numbers[6], numbers[6]);
                return;
            }

            // 按等级决定是否跳过扫描
            if (Unit2.getInstance().level <= numbers[7]) {
                // The level decides skipScan for later ticks, which turns the attack branch on or
                // off for them.
                skipScan = numbers[0] != 0;
            } else {
                skipScan = numbers[2] != 0;
            }

            // 检查中断
            if (BaseTask.isBusy()) {
                BaseTask.setActive(numbers[2] != 0);
                return;
            }

            // 移动到目标地图
            if (TileMap.currentSquare != BotCore.indexHZ || TileMap.mode != BotCore.epoch) {
                // Outside the command map or page, moveTo is issued and the tick ends.
                moveTo(BotCore.indexHZ, BotCore.epoch, numbers[6], numbers[6]);
                return;
            }

            // 格子检查
            if (Unit2.getInstance().posX != BotCore.index || Unit2.getInstance().posY != BotCore.pageIndexB) {
                Client.getInstance().sendByteCode(numbers[5]);
                Unit2.moveTo(BotCore.index, BotCore.pageIndexB);
                BotCore.sleepMillis(500L);
                return;
            }

            // 定时发送地图命令
            if (System.currentTimeMillis() - lastRunTime >= 60000L) {
                // Sent at most once per 60000 ms; in between, ticks on the tile do nothing
                // further.
                Client.getInstance().sendTextZ(textCommand);
                lastRunTime = System.currentTimeMillis();
                return;
            }
        } else {
            // Experience check failed: send numbers[0], show textIdle and leave the current room.
            Client.getInstance().sendByteCode(numbers[0]);
            GameWorld.showMessage(textIdle);
            BotCore.leaveCurrentRoom();
        }
    }

    // ==================================================================
    // 字符串解密
    // ==================================================================

    /**
     * 异或解密
     * @param data 编码字节数组（含 2 字节校验）
     * @return 解密后的字符串
     */
    private static String decodeString(byte[] data) {
        int guard = opaqueGuard;
        while (guard != opaqueGuard) {
            break;
        }

        // The last two bytes hold a checksum, so len covers only the payload bytes.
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
            // Each byte is XOR-ed with the low byte of k * 13 and table entry (k * 7 + 3) & 15,
            // then table entry k & 15 is subtracted, wrapped to 8 bits; at k = 1 the mask is 13
            // and the entries are 10 and 1.
            buffer[k] = (byte) ((((d & 0xFF) ^ (maskA & 0xFF) ^ (xorTable[keyIdx1] & 0xFF)) - (xorTable[k & 0x0F] & 0xFF)) & 0xFF);
            k = k + 1;
        }

        int checksum = 0;
        int i = 0;
        while (true) {
            boolean more = i < len;
            if (!more) break;

            // A base-31 rolling hash kept to 16 bits, e.g. bytes 1 then 2 give 1, then 31 + 2 =
            // 33.
            checksum = ((checksum * 31) + (buffer[i] & 0xFF)) & 0xFFFF;
            i = i + 1;
        }

        // The stored checksum is read with the first trailing byte as the high byte.
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        // A checksum mismatch yields the empty string rather than an exception.
        if (checksum != expected) return "";

        try {
            // Any failure while building the UTF-8 string also yields the empty string.
            String result = new String(buffer, 0, len, "UTF-8");
            return result;
        } catch (Exception e) {
            return "";
        }
    }
}
