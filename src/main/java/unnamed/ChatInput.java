/*
 * Provides one shared chat text-entry box. getInstance builds it on first call and returns that
 * same object afterwards. open or setText show it and store a context string, and handleEvent acts
 * on two command codes, submitting to or closing on the registered Listener. Layout numbers and
 * visibility flags come from the packed constants array, which the static block fills at class
 * initialisation, before the constructor can run.
 */
package unnamed;

public final class ChatInput implements EventHandler
{
    public TextInputField editor;
    public Listener listener;
    public MenuItem overlay;
    public MenuItem okButton;
    public MenuItem closeButton;
    /**
     * Read by draw: the editor is painted only while this is true.
     */
    public boolean visible;  
    /**
     * Context string passed back as the second argument of onSubmit and also shown as the editor
     * hint.
     */
    public String text;
    private static ChatInput instance;
    /**
     * Time in milliseconds of the last accepted submit. Starting at 0 means the first submit
     * always passes the one-second check.
     */
    private long lastSendTime;

    
    /**
     * Protected, so callers go through getInstance. Both buttons sit at a height measured up from
     * the screen bottom by GameMenu.menuY. The close button is offset from the right screen edge,
     * and the editor width is the scaled view width minus a margin.
     */
    protected ChatInput() {
        this.visible = (ChatInput.constants[0] != 0);
        this.lastSendTime = 0L;
        this.okButton = new MenuItem(StringTable5.okLabel, this, ChatInput.constants[1], null, ChatInput.constants[2], GameScreen2.screenHeight - GameMenu.menuY + ChatInput.constants[2]);
        this.closeButton = new MenuItem(StringTable5.closeLabel, this, ChatInput.constants[3], null, GameScreen2.screenWidth - ChatInput.constants[4], GameScreen2.screenHeight - GameMenu.menuY + ChatInput.constants[2]);
        this.overlay = null;
        (this.editor = new TextInputField()).title = ChatInput.titleText;
        final GameScreen2 instance = GameScreen2.instance;
        this.editor.left = ChatInput.constants[5];
        this.editor.width = GameView.instance.getScaledWidth() - ChatInput.constants[6];
        this.editor.height = GameMenu.menuX + ChatInput.constants[7];
        this.editor.focused = ChatInput.constants[2] != 0;
        this.editor.setMaxSize(ChatInput.constants[8]);
    }
    
    public final void open(final int key, final Listener listener, final String text) {
        this.closeButton.text = StringTable5.deleteLabel;
        this.text = text;
        // The key goes to the editor first, so the check below sees the text after that key.
        this.editor.handleKey(key);
        // The box is shown, and the listener replaced, only when the key left text in the editor
        // and no other screen is active. The hint is updated in every case.
        if (!this.editor.getText().equals("") && GameScreen2.activeScreen == null) {
            this.listener = listener;
            this.visible = (ChatInput.constants[2] != 0);
        }
        this.editor.hint = text;
    }
    
    @Override
    public final void handleEvent(final int n, final Object o) {
        // Code 8000 submits and 8001 deletes one character; any other code does nothing.
        switch (n) {
            case 8000: {
                if (this.listener != null) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Ignores sends less than a second apart.
                    if (currentTimeMillis - this.lastSendTime < 1000L) {
                        return;
                    }
                    // The time is updated only for accepted sends. Example: a send at 5000 ms is
                    // taken, a press at 5800 ms is dropped without moving the mark, and one at
                    // 6000 ms is accepted.
                    this.lastSendTime = currentTimeMillis;
                    // The listener gets the text before the editor is cleared, so it receives what
                    // was typed.
                    this.listener.onSubmit(this.editor.getText(), this.text);
                    this.editor.setText("");
                    this.closeButton.text = StringTable5.deleteLabel;
                    break;
                }
                break;
            }
            case 8001: {
                this.editor.deleteChar();
                // The box hides and onClose fires only when this delete empties the editor.
                if (this.editor.getText().equals("")) {
                    this.visible = (ChatInput.constants[0] != 0);
                    if (this.listener != null) {
                        this.listener.onClose();
                    }
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * Works like open without a key press. When the platform reports pointer events, it also opens
     * the editor directly.
     */
    public final void setText(final String s) {
        this.closeButton.text = StringTable5.deleteLabel;
        this.text = s;
        // With another screen active, only the stored text and the hint change.
        if (GameScreen2.activeScreen == null) {
            this.visible = (ChatInput.constants[2] != 0);
            if (GameScreen2.hasPointerEvents) {
                this.editor.openEditor();
            }
        }
        this.editor.hint = s;
    }
    
    public final void draw(final ScaledGraphics gItem) {
        if (this.visible) {
            this.editor.paint(gItem);
        }
    }

    private static int[] constants;

    private static String titleText;
    private static String encodedText;

    /**
     * Each data byte is XORed with a mask built from its position and a key byte, then reduced by
     * another key byte modulo 256. A 16-bit rolling sum (sum*31 + byte, masked to 0xFFFF) over the
     * result must equal the final two bytes read big-endian. Otherwise, or if the bytes fail to
     * decode as UTF-8, "" is returned.
     */
    private static String decryptString(byte[] data) {
        int len = data.length - 2;
        byte[] plain = new byte[len];
        byte[] key = new byte[16];
        for (int i = 0; i < len; i++) {
            int b = data[i] & 0xFF;
            int a = ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 0x0F] & 0xFF);
            int k = key[i & 0x0F] & 0xFF;
            int v = b ^ a;
            v = v - k;
            v = v & 0xFF;
            plain[i] = (byte) v;
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum = sum * 31 + (plain[i] & 0xFF);
            sum = sum & 0xFFFF;
        }
        int chk = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (sum != chk) return "";
        try {
            return new String(plain, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initStrings() {
        ChatInput.titleText = decryptString(new byte[] {
        });
        ChatInput.encodedText = decryptString(new byte[] {
        });
    }

    // Packs each group of four characters into one int constant.
    private static void initConstants() {
        String s = ChatInput.encodedText;
        int count = s.length() / 4;
        ChatInput.constants = new int[count];
        for (int i = 0; i < count; i++) {
        	ChatInput.constants[i] = s.charAt(i * 4) << 24
                    | s.charAt(i * 4 + 1) << 16
                    | s.charAt(i * 4 + 2) << 8
                    | s.charAt(i * 4 + 3);
        }
    }
    static {
        // initStrings must run first, because initConstants reads encodedText.
        initStrings();
        initConstants();
    }
    
    private static int opaqueGuard;
    
    /**
     * Creates the single instance on first call and returns that same object on every later call.
     */
    public static ChatInput getInstance() {
        if (opaqueGuard != opaqueGuard) { int dummy = opaqueGuard; }
        if (instance == null) {
            return instance = new ChatInput();
        }
        return instance;
    }
}
