/*
 * Keeps a static ObjectMap of Unit objects keyed by id: register stores a unit under unit.id,
 * getUnit casts the stored value back to Unit, and getCost reads that unit's cost. Calling init
 * again installs a new empty map and drops earlier registrations.
 */
package app.game2;

public final class UnitRegistry {
    public static ObjectMap units;

    public static short getCost(short type) {
        switch (guard) {
        }
        // The result of getUnit is dereferenced with no check.
        return getUnit(type).cost;
    }

    public static Unit getUnit(short id) {
        switch (guard) {
        }
        return (Unit) units.get(id);
    }

    public static void register(Unit unit) {
        switch (guard) {
        }
        units.put(unit.id, unit);
    }

    private static int guard;

    public static void init() {
        switch (guard) {
        }
        units = new ObjectMap();
    }

    static {
        init();
    }
}
