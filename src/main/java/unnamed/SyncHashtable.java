/*
 * Subclasses Hashtable and overrides get, put, remove and clear as final synchronized methods that
 * delegate to the superclass, so each of these holds the table's own lock. The other inherited
 * methods are unchanged.
 */
package unnamed;

import java.util.Hashtable;

public final class SyncHashtable
extends Hashtable {
    private static int opaqueGuard = 0;

    @Override
    public final synchronized Object get(Object key) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        return super.get(key);
    }

    /**
     * As in Hashtable, returns the previous value or null, and rejects a null key or value with
     * NullPointerException.
     */
    @Override
    public final synchronized Object put(Object key, Object value) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        return super.put(key, value);
    }

    @Override
    public final synchronized Object remove(Object key) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        return super.remove(key);
    }

    @Override
    public final synchronized void clear() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        super.clear();
    }
}
