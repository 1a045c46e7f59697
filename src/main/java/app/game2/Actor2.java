/*
 * Builds a game actor from spawn parameters: flags, type, layer, timing, health and position are
 * copied in, and a few type ids are forced into one fixed starting state. One type also registers
 * a Hitbox in the shared vector and becomes Hitbox.target. The first actor of each type allocates
 * that type's image array in the shared templates and passes the type id to PacketSender.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class Actor2 extends EffectList
{
  public int maxHealth;
  public int facing = constants[4];
  public int delayTicks;
  public int damage;
  public short dirY;
  public short projectileType;
  public short attackRange;
  public int typeId;
  private Creature anchor;
  public boolean active2;
  public boolean enabled;
  public boolean dead;
  public boolean interactive;
  public boolean collidable;
  public boolean flipped;
  public static Creature hero;
  public static TileSet[] templates;
  private static byte[][] frameData;
  private static int[] constants;
  private static byte[][] deathFrames;
  private static byte[][] spriteData;
  private static String _pstr;
  private MenuItemInfo holder;
  private long stamp;
  private long lastHitTime;
  private static long cooldownMs;
  private int cooldown;
  public int hitPoints;
  public static SynchronizedVector instance;
  private static Hitbox defaultState;
  private int fallSpeed;
  public boolean active;
  public int knockback;
  public Creature contact;
  private Actor2 parent;
  public int state;
  private int attackPhase;
  private int frame;
  private int lifeTicks;
  private int maxFrames = constants[4];
  private int animIndex;
  private byte animStep;
  private int animIndex2;
  private byte animGroup;
  private byte variant;
  public boolean animated;
  private short tileId;
  public int layer;
  public int y;
  public int baseX;
  public int x;
  public int baseY;
  private static int guard;
  private SynchronizedVector items2 = new SynchronizedVector();
  private Creature anchor2;
  public int height;
  private boolean dead2;

  /**
   * Instance field initializers and the constructor index into constants, so this block must have
   * run before any actor is built; class initialization guarantees that.
   */
  static
  {
    initStatics();
    initConstants();
    initTables();
  }

  public Actor2(
                short dirY,
                boolean enabled,
                boolean dead,
                boolean interactive,
                boolean collidable,
                boolean flipped,
                int typeId,
                int layer,
                int delay,
                int projectileType,
                int maxHealth,
                short x,
                short y,
                byte state,
                byte attackRange,
                boolean animated,
                boolean dead2)
  {
    // The spawn coordinates below are stored twice, so baseX and baseY keep the spawn point even
    // if x and y are changed later.
    this.lastHitTime = 0L;
    this.animIndex2 = constants[1];
    this.active = constants[4] != 0;
    this.active2 = constants[1] != 0;
    this.animStep = ((byte)constants[54]);
    this.enabled = enabled;
    this.dead = dead;
    this.interactive = interactive;
    this.collidable = collidable;
    this.flipped = flipped;
    this.layer = layer;
    this.dirY = dirY;
    this.typeId = typeId;
    this.delayTicks = delay;
    this.projectileType = ((short)projectileType);
    this.maxHealth = maxHealth;
    this.x = x;
    this.baseX = x;
    this.y = y;
    this.baseY = y;
    // these types always start in the same state
    if ((typeId == constants[55]) || (typeId == constants[56]) || (typeId == constants[57]) || (typeId == constants[58]) || (typeId == constants[59])) {
      this.state = constants[8];
    } else {
      this.state = state;
    }
    this.attackRange = ((short)attackRange);
    this.animated = animated;
    
    // The new Hitbox sits at the spawn point, offset on y by constants[60], and this actor becomes
    // the static Hitbox.target, so the latest actor of this type replaces any earlier one.
    if (typeId == constants[59])
    {
      defaultState = new Hitbox(this.baseX, this.baseY - constants[60]);
      instance.addElement(defaultState);
      Hitbox.target = this;
    }
    // A null images entry marks a type not yet seen, so the allocation and send happen once per
    // type; a typeId outside templates throws ArrayIndexOutOfBoundsException.
    if (templates[typeId].images == null)
    {
      templates[typeId].images = new Image[constants[1]];
      PacketSender.getInstance().sendByteE(typeId);
    }
    // cooldownMs is static, so each new actor redraws it for every actor.
    cooldownMs = TrigLookup.randomRange(constants[61], constants[62]);
    this.dead2 = dead2;
  }

}
