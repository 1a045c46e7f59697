package app.game;

/**
 * Reference texts read by BotCore's constructor into primaryLabel1..27; run() compares labels
 * 1..25 with their ScreenList counterparts. Product texts: declared and left unset.
 */
public final class PrimaryTexts {
    public static String label1;
    public static String label2;
    public static String label3;
    public static String label4;
    public static String label5;
    public static String label6;
    public static String label7;
    public static String label8;
    public static String label9;
    public static String label10;
    public static String label11;
    public static String label12;
    public static String label13;
    public static String label14;
    public static String label15;
    public static String label16;
    public static String label17;
    public static String label18;
    public static String label19;
    public static String label20;
    public static String label21;
    public static String label22;
    public static String label23;
    public static String label24;
    public static String label25;
    public static String label26;
    public static String label27;
}
