/*
 * A Vector whose six overridden methods each just call the Vector method while holding the
 * instance's lock. Calls to these six methods on one vector therefore run one at a time. Other
 * inherited methods are left as Vector defines them.
 */
package unnamed;

import java.util.Vector;

public final class SyncVector extends Vector {
  @Override
  public final synchronized Object elementAt(int index) {
    return super.elementAt(index);
  }

  @Override
  public final synchronized void addElement(Object obj) {
    super.addElement(obj);
  }

  @Override
  public final synchronized boolean removeElement(Object obj) {
    return super.removeElement(obj);
  }

  @Override
  public final synchronized void removeAllElements() {
    super.removeAllElements();
  }

  @Override
  public final synchronized void insertElementAt(Object obj, int index) {
    super.insertElementAt(obj, index);
  }

  @Override
  public final synchronized void removeElementAt(int index) {
    super.removeElementAt(index);
  }
}
