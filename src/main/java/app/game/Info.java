package app.game;

/** The bot's name, shown in front of a task's label; hidden text, left unset. */
public final class Info {
    public static String s;
}
