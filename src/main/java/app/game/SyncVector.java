/*
 * Vector whose element access, insertion and removal methods are overridden as synchronized on the
 * instance. Only these six methods take the lock here; any other inherited method keeps Vector's
 * own behaviour, so iterating over the vector while other threads modify it still needs outside
 * coordination.
 */
package app.game;

import java.util.Vector;

public final class SyncVector extends Vector {
    @Override
    public final synchronized Object elementAt(final int index) {
        return super.elementAt(index);
    }

    @Override
    public final synchronized void addElement(final Object element) {
        super.addElement(element);
    }

    @Override
    public final synchronized boolean removeElement(final Object element) {
        return super.removeElement(element);
    }

    @Override
    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    @Override
    public final synchronized void insertElementAt(final Object element, final int index) {
        super.insertElementAt(element, index);
    }

    @Override
    public final synchronized void removeElementAt(final int index) {
        super.removeElementAt(index);
    }
}
