/*
 * Subclasses Hashtable and overrides get, put, remove and clear as synchronized methods that
 * delegate to the superclass, so each of these calls holds the table's monitor. Other inherited
 * methods keep the superclass behaviour.
 */
package app.game;

import java.util.Hashtable;

public final class SyncHashtable extends Hashtable {
	private static int opaqueGuard;

	@Override
	public final synchronized Object remove(Object key) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}

		return super.remove(key);
	}

	@Override
	public final synchronized Object put(Object key, Object argObject) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}
		return super.put(key, argObject);
	}

	@Override
	public final synchronized void clear() {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}
		super.clear();
	}

	@Override
	public final synchronized Object get(Object key) {
		if (opaqueGuard != opaqueGuard) {
			int guard = opaqueGuard;
		}
		return super.get(key);
	}
}
