/*
 * Callback for key/value string messages plus a separate close notification.
 */
package unnamed;

public interface Listener {
    void onMessage(String key, String value);
    void onClose();
}
