/*
 * Single callback that receives a DataPacket from whatever code invokes it.
 */
package unnamed;

public interface ActionHandler {
    void onAction(DataPacket packet);
}
