package unnamed;

public final class TileMove extends BaseTask {
  private int targetIndex;
  private boolean hasSub;
  private int subIndex;
  private boolean done;
  private boolean flagA;
  private boolean flagB;
  private static int[] numbers;
  private static String closeNoticePrefix;
  private static String chatPrefix;
  private static String chatSuffix;
  private static String queuedNoticePrefix;
  private static String applyNoticePrefix;
  private static String labelPrefix;
  private static String labelSubPrefix;
  private static String packedNumbers;

  static {
    initStrings();
    initNumbers();
  }

  public void prepare() {
    super.reset();
    this.targetIndex = Input.selectedTile == numbers[0] ? (int)Config.currentLevel : Input.selectedTile;
    if (Input.selectedSubs == null || Input.selectedSubs.length <= numbers[1]) {
      if (Input.selectedSubs == null || Input.selectedSubs.length != numbers[1] || Input.selectedSubs[numbers[2]] == numbers[0]) {
        this.subIndex = Config.unusedFlagByte;
        this.hasSub = numbers[2] != 0;
      } else {
        this.subIndex = Input.selectedSubs[numbers[2]];
        this.hasSub = numbers[1] != 0;
      }
    } else {
      this.subIndex = Input.selectedSubs[numbers[2]];
      this.hasSub = numbers[1] != 0;
    }

    int quick = World.actorQueue.size() > 0 && ((Actor)World.actorQueue.firstElement()).typeId == Unit.getInstance().groupId ? numbers[1] : numbers[2];
    this.flagA = World.actorQueue.size() > 0 && quick != 0 ? (numbers[1] & 1) != 0 : (numbers[2] & 1) != 0;
    this.flagB = World.actorQueue.size() > 0 && quick == 0 ? (numbers[1] & 1) != 0 : (numbers[2] & 1) != 0;
    this.done = numbers[2] != 0;
  }

  private boolean isReached() {
    if (Config.currentLevel == this.targetIndex && (!this.hasSub || Config.unusedFlagByte == this.subIndex)) {
      return numbers[1] != 0;
    }
    return numbers[2] != 0;
  }

  @Override
  public void update() {
    if (!this.done) {
      if (Unit.getInstance() != null) {
        if (BaseTask.isBlocked()) {
          BaseTask.setBlocked(numbers[1] != 0);
        } else if (this.isReached()) {
          this.done = numbers[1] != 0;
          if (this.flagB) {
            World.showMessage(closeNoticePrefix + this.targetIndex + ")");
            AutoPlayer.closeAllTasks();
          } else {
            AutoPlayer.closeAllTasks();
            AutoPlayer.instance.apply(numbers[0], this.targetIndex);
            Input.consume();
            if (AutoPlayer.currentTask instanceof MoveTask && this.hasSub) {
              AutoPlayer.currentTask.targetSub = this.subIndex;
            }

            if (this.flagA) {
              AutoPlayer.currentTask.queued = numbers[1] != 0;
              PacketSender.getInstance().sendTextP(chatPrefix + AutoPlayer.currentTask.targetLevel + " " + AutoPlayer.currentTask.targetSub + chatSuffix);
              World.showMessage(queuedNoticePrefix + this.targetIndex);
            } else {
              World.showMessage(applyNoticePrefix + this.targetIndex);
            }
          }
        } else {
          this.moveTo(this.targetIndex, this.hasSub ? this.subIndex : numbers[0], numbers[2], numbers[2]);
        }
      }
    }
  }

  @Override
  public String toString() {
    return labelPrefix + this.targetIndex + (this.hasSub ? labelSubPrefix + this.subIndex : "");
  }

  private static void initStrings() {
    closeNoticePrefix = decode(new byte[]{});
    chatPrefix = decode(new byte[]{});
    chatSuffix = decode(new byte[]{});
    queuedNoticePrefix = decode(new byte[]{});
    applyNoticePrefix = decode(new byte[]{});
    labelPrefix = decode(new byte[]{});
    labelSubPrefix = decode(new byte[]{});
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
