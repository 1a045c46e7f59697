package unnamed;

import java.util.Calendar;

public final class MoveTask extends BaseTask {
  public int slot;
  private static int[] numbers;
  private static String queuedLabel;
  private static String idleLabel;
  private static String bonusPrefix;
  private static String pendingPrefix;
  private static String noPendingLabel;
  private static String packedNumbers;

  static {
    initStrings();
    initNumbers();
  }

  @Override
  public final void update() {
    Calendar calendar;
    (calendar = Trig.getCalendar()).get(numbers[1]);
    calendar.get(numbers[2]);
    if (BaseTask.isBlocked()) {
      BaseTask.setBlocked(numbers[3] != 0);
    } else if (BaseTask.running || !Unit.getInstance().waiting2) {
      if (Config.currentLevel == numbers[4] && BaseTask.ready) {
        this.computeMove();
        this.finishMove();
      } else {
        this.refreshState();
        this.refreshPath();
        int atTarget = this.targetLevel == Config.currentLevel && this.targetSub == Config.unusedFlagByte ? numbers[3] : numbers[0];
        int onLevel = atTarget == 0 && this.targetLevel == Config.currentLevel && !BaseTask.isLocked() ? numbers[3] : numbers[0];

        if (atTarget != 0 || onLevel != 0) {
          if (Unit.flagB && AutoPlayer.shouldRest() && Unit.countEmptySlots() < numbers[5] && !Config.isInRange(Config.currentLevel)) {
            this.blockedWait();
            return;
          }

          this.applyMove(this.slot, this.selectAction(numbers[3] != 0, Unit.flagQ, Unit.flagR, numbers[0] != 0));
          if (Unit.flagB) {
            if (Unit.countEmptySlots() >= numbers[5]) {
              this.wait(numbers[6]);
            }
          } else {
            this.wait(numbers[6]);
          }
        } else {
          this.moveTo(this.targetLevel, this.targetSub, this.targetExtra, this.targetFlag);
        }
      }
    }
  }

  @Override
  public final String toString() {
    String label;
    if (this.queued && World.actorQueue.size() > 0) {
      label = queuedLabel;
    } else {
      label = idleLabel;
    }

    String bonus = AutoPlayer.showBonus ? bonusPrefix + SettingsForm2.delay + "%" : "";
    return this.slot >= 0 && this.slot < GameEntity.types.length ? label + " " + GameEntity.types[this.slot].label + bonus : label + bonus;
  }

  public final void configure(int slot, int level, int sub) {
    super.reset();
    this.targetLevel = level;
    this.targetSub = sub;
    this.special = Config.isSpecialKey(level);
    this.slot = slot;
    System.currentTimeMillis();
    Options.enabled = numbers[0] != 0;
    Options.ready = numbers[0] != 0;
    Options.debug = numbers[0] != 0;
    Options.paused = numbers[0] != 0;
    Options.hidden = numbers[0] != 0;
    Options.muted = numbers[0] != 0;
    boolean autoFlag = AutoPlayer.flagBu2;
    boolean optionActive = Options.active;
  }

  public static String describePending() {
    int pending;
    return (pending = BaseTask.countPending()) > 0 ? pendingPrefix + pending + "" : noPendingLabel;
  }

  private static void initStrings() {
    queuedLabel = decode(new byte[]{});
    idleLabel = decode(new byte[]{});
    bonusPrefix = decode(new byte[]{});
    pendingPrefix = decode(new byte[]{});
    noPendingLabel = decode(new byte[]{});
    packedNumbers = decode(new byte[]{});
  }

  // Unpacks four chars per entry into the number table.
  private static void initNumbers() {
    String packed = packedNumbers;
    int count = packed.length() / 4;
    numbers = new int[count];
    for (int i = 0; i < count; i++) {
      numbers[i] = packed.charAt(i * 4) << 24 | packed.charAt(i * 4 + 1) << 16 | packed.charAt(i * 4 + 2) << 8 | packed.charAt(i * 4 + 3);
    }
  }

  // Decodes an encoded string; the last two bytes hold a checksum, a mismatch yields "".
  private static String decode(byte[] data) {
    int length = data.length - 2;
    byte[] plain = new byte[length];
    byte[] key = {};
    for (int i = 0; i < length; i++) {
      plain[i] = (byte) ((data[i] & 0xff ^ i * 13 & 0xff ^ key[i * 7 + 3 & 0xf] & 0xff) - (key[i & 0xf] & 0xff) & 0xff);
    }
    int checksum = 0;
    for (int i = 0; i < length; i++) {
      checksum = checksum * 31 + (plain[i] & 0xff) & 0xffff;
    }
    if (checksum != ((data[length] & 0xff) << 8 | data[length + 1] & 0xff)) {
      return "";
    }
    try {
      return new String(plain, 0, length, "UTF-8");
    } catch (Exception e) {
      return "";
    }
  }
}
