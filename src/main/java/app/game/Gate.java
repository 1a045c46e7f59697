package app.game;

/**
 * The bot's shop-and-travel task. As a page on BotCore's stack it runs the item rules
 * (AutoPlayer: upgrade, merge, sell, buy) and the fight engine (BotController), which act through
 * it: they buy, upgrade and travel with the gate they are given. While the gate waits for a shop
 * reply it is blocked, and BotCore ticks it again without pause.
 */
public class Gate extends BaseTask {
    /** Player level each unit type needs before its next map is used; server data, left unset. */
    public static int[] requirements;
    /** Shop type of the buy request and the amount bought at once; server data, left unset. */
    private static int shopType;
    private static int buyCount;

    /** Inventory slots the item rules keep free for loot. */
    public int reserve;

    private boolean blocked;
    private final AutoPlayer items = new AutoPlayer();
    private final BotController fight = new BotController();
    /** The gate's name; hidden text, left unset. */
    private String label;

    /** A gate that keeps the given number of inventory slots free. */
    public Gate(int reserve) {
        this.reserve = reserve;
    }

    /** The number of items of the given type the player carries. */
    public static int countItems(int type) {
        return BotController.countUnitsOfType(Unit2.getInstance(), type);
    }

    /** Whether the player has the level its unit type needs for the next map. */
    public static boolean isReady(Unit2 player) {
        return player.level >= requirements[player.unitType];
    }

    /** Starts the run: the fight engine sets the feature flags of its settings; close() puts them back. */
    @Override
    public void prepare() {
        super.prepare();
        this.fight.applyFlags(Unit2.getInstance());
    }

    @Override
    public void update() {
        Unit2 player = Unit2.getInstance();
        if (this.items.tryAct(this, player) || this.items.tryFollowUp(this, player) || this.items.tryRecover(this, player)) {
            return;
        }
        if (this.fight.trySpawn(this, player) || this.fight.tryUseSkill(player, false)) {
            return;
        }
        this.fight.runTick(player, false, false);
    }

    /** Buys one lot of the item type and waits for the inventory update. */
    public final void buy(int type) {
        this.blocked = true;
        Client.getInstance().buyItem(shopType, type, buyCount);
        Cleanup.waitRefresh();
        this.blocked = false;
    }

    /**
     * Upgrades the item when the player carries enough of the material; true when the item's level
     * rose.
     */
    public final boolean upgrade(Unit2 player, Unit item, boolean useMaterial, int limit, int material) {
        if (useMaterial && countItems(material) < limit) {
            return false;
        }
        int before = item.level;
        this.blocked = true;
        Client.getInstance().upgradeItem(item, limit);
        Cleanup.waitRefresh();
        this.blocked = false;
        return item.level != before;
    }

    public final int reservedSlots() {
        return this.reserve;
    }

    /** Set while the gate waits for a shop reply. */
    public final boolean isBlocked() {
        return this.blocked;
    }

    /** Whether the window the server opened for the gate is showing. */
    public final boolean isOpen() {
        return GameWorld.isWindowOpen();
    }

    /** Closes the gate's window and stops waiting. */
    public final void close() {
        this.blocked = false;
        GameScreen2.gameData.active = false;
        this.fight.restoreFlags();
    }

    @Override
    public String toString() {
        return this.label;
    }
}
