/*
 * Sleeps the calling thread, silently swallowing interruption and any other exception.
 */
package app.game;

public class Sleeper {
    public static void sleep(long millis) {
        try { Thread.sleep(millis); } catch (Exception ignored) { }
    }

    private static int guardCounter;
}
