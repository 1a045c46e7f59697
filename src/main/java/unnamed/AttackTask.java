package unnamed;

public final class AttackTask extends BaseTask {
  private static int[] numbers;
  private static String keepAliveText;
  private static String stopNotice;
  private static String titleSuffix;
  private static String packedNumbers;
  private boolean waiting = AttackTask.numbers[0] != 0;
  private static long lastSendTime;
  private long lastWorkTime;

  static {
    initStrings();
    initNumbers();
  }

  public final void start(int value) {
    super.reset();
    this.targetLevel = AutoPlayer.limitHz;
    this.targetSub = AutoPlayer.offsetX;
    this.special = Config.isSpecialKey(AutoPlayer.limitHz);
  }

  @Override
  public final void update() {
    if (Config.isSpecialKey(Config.currentLevel)) {
      ImageLoader.getInstance().reload();
    } else {
      long healthPercent = (Unit.getInstance().healthCurrent > 0L ? Unit.getInstance().healthCurrent : Unit.getInstance().healthMax) * 100L / World.levelCaps[Unit.getInstance().level];
      if ((Unit.getInstance().healthCurrent <= 0L || Math.abs(healthPercent) > 15L) && (Unit.getInstance().healthCurrent > 0L || Math.abs(healthPercent) < 0L)) {
        PacketSender.getInstance().sendByteC(numbers[0]);
        World.showMessage(stopNotice);
        AutoPlayer.pauseAll();
      } else if (Unit.getInstance().threatLevel <= numbers[1] && !this.waiting) {
        if (BaseTask.isBlocked()) {
          BaseTask.setBlocked(numbers[2] != 0);
        } else if (Config.currentLevel == AutoPlayer.limitHz && Config.unusedFlagByte == AutoPlayer.levelIndex) {
          if (Unit.getInstance().posX == AutoPlayer.indexIa && Unit.getInstance().posY == AutoPlayer.stageIndex) {
            if (System.currentTimeMillis() - lastSendTime >= 300L) {
              SyncVector targets = new SyncVector();

              for(int i = numbers[0]; i < World.units.size(); ++i) {
                Unit unit;
                if ((unit = (Unit)World.units.elementAt(i)).deathTimer > 0 && Math.abs(Unit.getInstance().posX - unit.posX) <= numbers[3] && Math.abs(Unit.getInstance().posY - unit.posY) <= numbers[3] && targets.size() <= BaseTask.settings.maxCount) {
                  targets.addElement(unit);
                }
              }
              if (targets.size() > 0) {
                PacketSender.getInstance().sendLists(new SyncVector(), targets, numbers[4]);
                lastSendTime = System.currentTimeMillis();
              }
            }

            AutoPlayer.sleepMillis(100L);
          } else {
            PacketSender.getInstance().sendByteC(numbers[5]);
            Unit.moveTo2(AutoPlayer.indexIa, AutoPlayer.stageIndex);
            AutoPlayer.sleepMillis(500L);
          }
        } else {
          this.moveTo(AutoPlayer.limitHz, AutoPlayer.levelIndex, numbers[6], numbers[6]);
        }
      } else {
        if (Unit.getInstance().threatLevel <= numbers[7]) {
          this.waiting = numbers[0] != 0;
        } else {
          this.waiting = numbers[2] != 0;
        }
        if (BaseTask.isBlocked()) {
          BaseTask.setBlocked(numbers[2] != 0);
        } else if (Config.currentLevel == AutoPlayer.limitHz && Config.unusedFlagByte == AutoPlayer.offsetX) {
          if (Unit.getInstance().posX == AutoPlayer.indexIa && Unit.getInstance().posY == AutoPlayer.stageIndex) {
            if (System.currentTimeMillis() - this.lastWorkTime >= 60000L) {
              PacketSender.getInstance().sendTextOnly(keepAliveText);
              this.lastWorkTime = System.currentTimeMillis();
            }
          } else {
            PacketSender.getInstance().sendByteC(numbers[5]);
            Unit.moveTo2(AutoPlayer.indexIa, AutoPlayer.stageIndex);
            AutoPlayer.sleepMillis(500L);
          }
        } else {
          this.moveTo(AutoPlayer.limitHz, AutoPlayer.offsetX, numbers[6], numbers[6]);
        }
      }
    }
  }

  @Override
  public final String toString() {
    return Version.title + titleSuffix;
  }

  private static void initStrings() {
    keepAliveText = decode(new byte[]{});
    stopNotice = decode(new byte[]{});
    titleSuffix = decode(new byte[]{});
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
