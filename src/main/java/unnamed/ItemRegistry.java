/*
 * Keeps a static map from id to Entity. register stores an entity under its id, and the lookups
 * read it back.
 */
package unnamed;

/**
 * Registry of entities keyed by their id.
 */
public final class ItemRegistry {
    static {
        initItems();
    }

    public static ObjectMap items;

    public static short getBaseValue(short id) {
        return getItem(id).baseValue;
    }
    public static Entity getItem(short id) {
        return (Entity) items.get(id);
    }
    public static void register(Entity entity) {
        items.put(entity.id, entity);
    }
    /**
     * Calling this again replaces the map, which drops every registration.
     */
    public static void initItems() {
        items = new ObjectMap();
    }
}
