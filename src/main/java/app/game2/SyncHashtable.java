/*
 * A Hashtable whose get, put, remove and clear are overridden as final synchronized methods. Each
 * one delegates straight to Hashtable, so subclasses cannot replace them and every call holds the
 * table's monitor.
 */
package app.game2;

import java.util.Hashtable;

    public final class SyncHashtable extends Hashtable {
        private static int unusedGuard;

        /**
         * Returns the previous value for the key, as Hashtable.remove does.
         */
        @Override
        public final synchronized Object remove(Object key) {
            if (unusedGuard != unusedGuard) {
                int guard = unusedGuard;
            }
            return super.remove(key);
        }

        @Override
        public final synchronized Object put(Object key, Object value) {
            if (unusedGuard != unusedGuard) {
                int guard = unusedGuard;
            }
            return super.put(key, value);
        }

        @Override
        public final synchronized void clear() {
            if (unusedGuard != unusedGuard) {
                int guard = unusedGuard;
            }
            super.clear();
        }

        @Override
        public final synchronized Object get(Object key) {
            if (unusedGuard != unusedGuard) {
                int guard = unusedGuard;
            }
            return super.get(key);
        }
    }
