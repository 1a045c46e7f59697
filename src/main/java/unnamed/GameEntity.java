/*
 * Sets up a game entity: class loading fills shared static tables once, and each constructor
 * copies spawn parameters into fields. The starting x/y is stored as both the current and the base
 * position. Some type ids override the given state, and one of them also places a shared marker
 * object. The first entity built for a type allocates that type's image array and sends the type
 * id through OutgoingPackets, so later entities of the same type skip this step.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class GameEntity extends ParticleSystem {
	static {
		// Runs once at class load, before any constructor. Field initializers such as attackPower
		// and facing read constants, so they rely on this block having filled it.
		initStatics();
		initConstants();
		initTables();
	}
	private static long				delayMillis;
	private static String			packedTable;
	private static byte[][]			idleTable;
	private byte					animSet;
	private static int				guard;
	private static MapObject		indicator;
	private int						animIndex;
	private int						animIndex2;
	private GameEntity				leader;
	private static byte[][]			animFrames;
	private short					effectId;
	private static byte[][]			frameTables;
	private boolean					dead2;
	private SyncVector				bounds	= new SyncVector();
	public static MapData[]			types;
	private static int[]			constants;

	public boolean					hasExtra;

	public int						ammo;

	public short					altPower;
	public int						attackPower	= constants[4];

	public int						playerId;
	public short					kind;

	public int						posY;
	public int						posX;

	public boolean					airborne;
	public boolean					dead;

	public int						level;

	public int						baseY;

	public int						baseX;

	public int						health;
	public int						maxHealth;
	public boolean					frozen;
	public boolean					isFlipped;
	public short					depth;
	public boolean					walking;
	public boolean					isActive;
	public int						counter;
	public static Unit				activeScreen;

	private	Unit dest;

	private Listener				owner;

	private int						facing	= constants[4];

	public int						typeId;
	public boolean					animated;
	public int						state;

	public static SyncVector		instance;
	
	public int					health2;
	private Unit				owner2;
	private long				elapsed		= 0L;

	private int					cooldown;
	private int					cooldown2	=constants[1];

	private long				lastHitTime;
	private int delayTicks;
	private int					tickCount;
	private int					stepCount;
	private byte				animState;
	private byte				animFlags;
	public Unit sceneRef;


	public GameEntity(final short depth, final boolean hasExtra,
			final boolean visiblity, final boolean airborne,
			final boolean frozen, final boolean isFlipped, final int typeId,
			final int level, final int health2, final int altPower,
			final int maxHealth, final short xPos, final short yPos,
			final byte state, final byte kind, final boolean animated, boolean dead2
			) {
		// These flags are computed as nonzero tests of constants slots, not written as literal
		// booleans.
		this.isActive = constants[4] != 0;
		this.walking = constants[1] != 0;
		this.animState = (byte)constants[54];
		this.hasExtra = hasExtra;
		// The visiblity parameter is stored in dead.
		this.dead = visiblity;
		this.airborne = airborne;
		this.frozen = frozen;
		this.isFlipped = isFlipped;
		this.level = level;
		this.depth = depth;
		this.typeId = typeId;

		this.health2 = health2;

		this.altPower =(short) altPower;
		
		// The short coordinates widen to int. The base fields keep the spawn point even if
		// posX/posY change later.
		this.posX = xPos;
		this.baseX = xPos;
		this.posY = yPos;
		this.baseY = yPos;

		// Five type ids ignore the state argument and take constants[8]. The last of them,
		// constants[59], also gets the marker below.
		if((typeId == constants[55]) || (typeId == constants[56]) || (typeId == constants[57] ||  (typeId == constants[58]) || (typeId == constants[59]))) {
			this.state = constants[8];
		} else {
			this.state = state;
		}

		this.maxHealth = maxHealth;
		this.kind =(short) kind;
		this.animated = animated;
		if ((this.typeId == constants[59])) {
			// indicator and MapObject.sharedSprite are static, so each new entity of this type
			// replaces both. Earlier markers stay in instance.
			indicator = new MapObject(this.baseX,
					this.baseY - constants[60]);
			instance.addElement(indicator);
			MapObject.sharedSprite = this;
		}

		// Throws if typeId is out of range or types[typeId] is null.
		if (types[typeId].images == null) {
			types[typeId].images = new Image[constants[1]];
			OutgoingPackets.getInstance().sendByteH(typeId);
		}

		// delayMillis is static, so every new entity draws a fresh value for all entities.
		delayMillis = Trig.randomRange(constants[61], constants[62]);
		this.dead2 = dead2;
	}
}
