package app.game;

import javax.microedition.lcdui.Image;

public final class Map extends Layer {
  public static Unit2 localPlayer;
  private static long attackCooldown;
  private int frameIndex;
  private byte attackType;
  private static String encodedTable;
  private int hitCooldown;
  private static byte[][] fallbackTable;
  public boolean blocked;
  public short badgeType;
  public int barWidth;
  private byte facing;
  private static int cycles;
  private static Actor2 atlas;
  public boolean aggressive;
  private int animTick;
  private int frameSet;
  private Map leader;
  private static byte[][] frames;
  private short actionId;
  public boolean chasing;
  /**
   * Field initializers read constants3, so the static block has to fill it before the first
   * instance is built.
   */
  public int facing2 = Map.constants3[4];
  private static byte[][] altTable;
  public int currentHealth;
  public boolean frozen;
  public int height;
  private Unit2 anchor;
  public int state;
  private int elapsed;
  public boolean attacking;
  public int homeY;
  public int posY;
  public int homeX;
  public boolean hasStatusMark;
  public short randomSeed;
  public int damage;
  public int posX;
  private long lastHitTime;
  private Cell currentPose;
  private static int[] constants3;
  public boolean dead;
  public int colorIndex;
  public static SyncVector markers;
  public int kind;
  private Unit2 target;
  private long baseTime;
  public int knockback;
  public Unit2 owner;
  private boolean interactive;
  private int counter;
  private int frameIndex2;
  public boolean collidable;
  public int count;
  private int defaultFrame = Map.constants3[4];
  private SyncVector bounds = new SyncVector();
  private byte mode;
  public static LevelData[] animations;
  public short fireRate;

  static {
    initStaticData();
    initConstTable();
    initTables();
  }

  public Map(short randomSeed, boolean hasStatusMark, boolean frozen, boolean collidable, boolean dead,
      boolean blocked, int kind, int height, int currentHealth, int fireRate, int colorIndex, short posX,
      short posY, byte state, byte badgeType, boolean aggressive, boolean interactive) {
    this.baseTime = 0L;
    this.frameIndex2 = constants3[1];
    this.attacking = constants3[4] != 0;
    this.chasing = constants3[1] != 0;
    this.attackType = (byte) constants3[54];
    this.hasStatusMark = hasStatusMark;
    this.frozen = frozen;
    this.collidable = collidable;
    this.dead = dead;
    this.blocked = blocked;
    this.height = height;
    this.randomSeed = randomSeed;
    this.kind = kind;
    this.currentHealth = currentHealth;
    this.fireRate = (short) fireRate;
    this.posX = posX;
    this.homeX = posX;
    this.posY = posY;
    this.homeY = posY;
    // These five kinds ignore the state argument and always start in constants3[8].
    if (kind != constants3[55] && kind != constants3[56] && kind != constants3[57] && kind != constants3[58]
        && kind != constants3[59]) {
      this.state = state;
    } else {
      this.state = constants3[8];
    }

    this.colorIndex = colorIndex;
    this.badgeType = (short) badgeType;
    this.aggressive = aggressive;
    // atlas and Actor2.stage are static, so a later instance of this kind replaces both, while
    // markers keeps every atlas added.
    if (kind == constants3[59]) {
      atlas = new Actor2(this.homeX, this.homeY - constants3[60]);
      markers.addElement(atlas);
      Actor2.stage = this;
    }

    // kind must index a non-null entry of animations. Images are allocated and requested once per
    // kind, for as long as they stay set.
    if (animations[kind].images == null) {
      animations[kind].images = new Image[constants3[1]];
      Client.getInstance().sendByteE(kind);
    }

    // attackCooldown is static, so every new instance rerolls it for all instances.
    attackCooldown = FixedMath.randomInRange(constants3[61], constants3[62]);
    this.interactive = interactive;
  }
}
