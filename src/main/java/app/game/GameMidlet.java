package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the canvas, the scene and the frame thread, and holds the
 * program-wide values its callers read. The server list, the client ids and the
 * build numbers are product data that the code hides: they are declared and left unset.
 */
public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;

    // quick server buttons of the title screen
    public static String[] serverAddresses;
    public static int[] serverPorts;
    public static String[] serverNames;
    public static int[] serverIds;
    public static String selectedName;

    // server list of the start menu; the chosen server's host and port are
    // serverHost and serverPort, which both server choosers set
    public static byte[] itemCodes;
    public static String[] itemLevels;
    public static int[] itemValues;
    public static int[] itemFlags;
    public static String serverHost;
    public static int serverPort;
    public static int currentFlag;

    // handshake and login values
    public static String clientId;
    public static byte clientVersion;
    public static byte clientPlatform;
    public static byte clientCode;
    public static int buildNumber;
    public static int mode;

    public static String sessionToken;

    public GameMidlet() {
        instance = this;
    }

    protected void startApp() {
        if (GameCanvas.instance != null) {
            GameScreen2.clearTimers();
            Display.getDisplay(this).setCurrent(GameCanvas.getInstance());
            return;
        }
        GameCanvas canvas = GameCanvas.getInstance();
        new GameScreen2();
        Display.getDisplay(this).setCurrent(canvas);
        new SplashScreen().activate();
        new Thread(canvas).start();
    }

    protected void pauseApp() {
        GameScreen2.clearOverlay();
    }

    protected void destroyApp(boolean unconditional) {
        GameScreen2.clearSlots();
        GameCanvas.running = false;
    }

    public static void applySession(String token) {
        sessionToken = token;
    }

    /** Shows the start menu; the stored settings were read by BotCore's initialiser. */
    public static void startGame() {
        GameScreen2.stateMachine.activate();
    }
}
