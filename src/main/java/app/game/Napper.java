/*
 * Sleeps the calling thread, silently swallowing interruption and any other exception.
 */
package app.game;

public class Napper {
    public static void pause(long millis) {
        try { Thread.sleep(millis); } catch (Exception ignored) { }
    }

    private static int guardCounter;
}
