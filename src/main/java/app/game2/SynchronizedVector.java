/*
 * A Vector whose element access, insert and removal methods are synchronized on the vector itself,
 * so these calls from different threads run one at a time. Other inherited methods keep Vector's
 * own behaviour.
 */
package app.game2;

import java.util.Vector;

public final class SynchronizedVector extends Vector {
	private static int guard;

	@Override
	public final synchronized Object elementAt(int index) {
		if (guard != guard) {
			int unused = guard;
		}
		return super.elementAt(index);
	}

	@Override
	public final synchronized void addElement(Object obj) {
		if (guard != guard) {
			int unused = guard;
		}
		super.addElement(obj);
	}

	@Override
	public final synchronized boolean removeElement(Object obj) {
		if (guard != guard) {
			int unused = guard;
		}
		return super.removeElement(obj);
	}

	@Override
	public final synchronized void removeAllElements() {
		if (guard != guard) {
			int unused = guard;
		}
		super.removeAllElements();
	}

	/**
	 * Vector checks the index, and an index past the current size throws.
	 */
	@Override
	public final synchronized void insertElementAt(Object obj, int index) {
		if (guard != guard) {
			int unused = guard;
		}
		super.insertElementAt(obj, index);
	}

	@Override
	public final synchronized void removeElementAt(int index) {
		if (guard != guard) {
			int unused = guard;
		}
		super.removeElementAt(index);
	}
}
