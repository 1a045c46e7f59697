/*
 * Keeps one static table that maps each effect's type id to its Effect2 object. register adds
 * entries and find looks them up by the same short id. initRegistry, also run once at class load,
 * swaps in an empty table and drops all earlier registrations.
 */
package app.game;

public final class ObjectRegistry {
    private static SyncHashtable registry;
    private static int opaqueGuard;

    static {
        initRegistry();
    }

    public static void register(Effect2 object) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        // A second object with the same typeId replaces the first under that key.
        registry.put(object.typeId, object);
    }

    public static Effect2 find(short typeId) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        return (Effect2) registry.get(typeId);
    }

    public static void initRegistry() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        registry = new SyncHashtable();
    }
}
