package unnamed;

public final class ObjectRegistry {
    private static SyncHashtable registry;
    private static int opaqueGuard;

    static {
        initRegistry();
    }

    public static void register(GameObject object) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        registry.put(object.typeId, object);
    }

    public static GameObject find(short typeId) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        return (GameObject) registry.get(typeId);
    }

    public static void initRegistry() {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        registry = new SyncHashtable();
    }
}
