package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the canvas, the scene and the frame thread, and holds the
 * program-wide values its callers read. The server list, the client ids and the
 * build numbers are product data that this tree hides: they are declared and left unset.
 */
public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    public static GameMidlet midlet;

    // server the game connects to
    public static String serverHost;
    public static int serverPort;

    // quick server buttons of the title screen
    public static String[] serverAddresses;
    public static int[] serverPorts;
    public static String[] serverNames;
    public static int[] serverIds;
    public static String selectedServer;
    public static int selectedPort;
    public static String selectedName;

    // server list of the start menu
    public static byte[] itemCodes;
    public static String[] itemLevels;
    public static int[] itemValues;
    public static int[] itemFlags;
    public static String currentLevel;
    public static int currentGroup;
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
        midlet = this;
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

    /** Reads the stored settings of the forms and the bot, then shows the start menu. */
    public static void startGame() {
        SettingsForm4.loadSettings();
        SettingsForm.loadSettings();
        OptionsForm2.loadSettings();
        OptionsForm3.loadOptions();
        SaveData.loadState();
        BotController.loadSettings();
        GameScreen2.stateMachine.activate();
    }
}
