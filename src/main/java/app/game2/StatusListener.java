/*
 * Callback for status updates with a title and a text, and for completion.
 */
package app.game2;

public interface StatusListener {
    void onStatus(String title, String text);

    void onFinish();
}
