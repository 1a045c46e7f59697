/*
 * Keeps a static map from type id to Unit2. The map is created at class load, so register and find
 * work without any setup call. Calling initRegistry again replaces the map and drops every entry.
 */
package app.game2;

public final class UnitRegistry2 {
    private static ObjectMap registry;
    private static int opaqueGuard;

    public static void register(Unit2 unit) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        registry.put(unit.typeId, unit);
    }

    public static Unit2 find(short typeId) {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        return (Unit2) registry.get(typeId);
    }

    public static void initRegistry() {
        if (opaqueGuard != opaqueGuard) {
            opaqueGuard = opaqueGuard;
        }
        registry = new ObjectMap();
    }

    static {
        initRegistry();
    }
}
