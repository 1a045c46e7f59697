/*
 * Shows a framed menu panel with a header and a vertical list of labels from GameData, lets keys
 * or the pointer pick a row, and on action 1000 stores the choice, resets GameData and Engine
 * state and calls Bootstrap.activate(). Layout values and other integers come from the numbers
 * array, which the static initialiser builds from numberTable after initStrings assigns it, and
 * instance fields read that array. setup() computes the panel geometry and soft-key buttons,
 * handleClicks() updates selectedIndex and fires the action, and draw() renders rows with the same
 * row pitch that the pointer hit test divides by.
 */
package app.game2;

public final class GameScreen extends BaseScreen implements Callback {

    static {
        // initStrings must run first because initNumbers unpacks numberTable, which initStrings
        // assigns; the static fields below have no initialisers, so nothing later overwrites these
        // assignments.
        initStrings();
        initNumbers();
    }


    /**
     * Key under which onAction stores the chosen result byte through GameData.storeByte.
     */
    private static String resumeKey;

    /**
     * Panel rectangle in screen coordinates, set in setup() and shared by the hit test in
     * handleClicks() and the drawing in draw().
     */
    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * Row highlighted in draw(); this initialiser can read numbers because the static initialiser
     * has already filled the array before any instance is created.
     */
    private int selectedIndex = numbers[0];
    private static String numberTable;
    /**
     * Integer constants unpacked by initNumbers; layout offsets, colours, key indexes and action
     * ids in this class are read as entries of this array.
     */
    private static int[] numbers;
    private static int guard;


    @Override
    public final void onAction(int action, Object data) {
        if (guard != guard) {
            int ignored = guard;
        }

        switch (action) {

            // Row 0 maps to numbers[17] and any other row to numbers[5].
            case 1000:
                Engine.overlay = null;
                GameData.resultCode = selectedIndex == 0 ? numbers[17] : numbers[5];
                // The result is stored before the GameData tables are rebuilt and cleared; screen
                // size is then re-read and control passes to Bootstrap.
                GameData.storeByte(resumeKey, GameData.resultCode);
                GameData.initTables();
                GameData.clearAll();
                Engine.initScreenSize();
                Bootstrap.activate();

        }
    }

    @Override
    public final void setup() {
        if (guard != guard) {
            int ignored = guard;
        }

        Stage.lastScreenHeight = Engine.screenHeight;
        if (Engine.startLevel == numbers[1]) {
            Engine.resetState();
        } else {
            byte previous = Playfield.unitWidth;
            Engine.resetState();
        }

        super.setup();
        // The board reference is cleared only after the base setup has run.
        if (Stage.board != null) {
            Stage.board = null;
        }

        // unitWidth comes from the clock modulo 9, so it lies in 0..8; two table values are
        // replaced by a third. For example a reading of 1234567 gives 1234567 % 9 = 1, kept unless
        // 1 equals numbers[2] or numbers[3].
        if ((Playfield.unitWidth = (byte) (int) (System.currentTimeMillis() % 9L)) == numbers[2] || Playfield.unitWidth == numbers[3]) {
            Playfield.unitWidth = (byte) numbers[4];
        }

        Stage.setEnabled(numbers[5] != 0);
        Stage.timer = numbers[6];
        // Default panel size, replaced by another pair when the screen width equals numbers[9] or
        // the height is at most numbers[10].
        this.width = numbers[7];
        this.height = numbers[8];
        if (Engine.screenWidth == numbers[9] || Engine.screenHeight <= numbers[10]) {
            this.width = numbers[11];
            this.height = numbers[12];
        }

        // The origin is the screen size divided by numbers[1] minus the panel size divided by
        // numbers[1]; on screens no taller than numbers[13] the panel moves up by numbers[14].
        this.left = Engine.screenWidth / numbers[1] - this.width / numbers[1];
        this.top = Engine.screenHeight / numbers[1] - this.height / numbers[1];
        if (Engine.screenHeight <= numbers[13]) {
            this.top -= numbers[14];
        }

        // Without pointer events the left soft key shows GameData.keyLabel; it reports action
        // numbers[15] back to this screen, the same id handleClicks fires on a pointer hit, while
        // the centre key sends numbers[16] to Engine.instance.
        this.leftButton = new MenuItem(Engine.hasPointerEvents ? "" : GameData.keyLabel, this, numbers[15], (Object) null);
        this.centerButton = new MenuItem(GameData.okLabel, Engine.instance, numbers[16], (Object) null);
        // Selection is reset on every setup, with a different start row when there is no pointer.
        this.selectedIndex = numbers[0];
        if (!Engine.hasPointerEvents) {
            this.selectedIndex = numbers[17];
        }

        // On touch screens at least numbers[18] wide, both soft keys are placed at offsets from
        // the horizontal midpoint, on one row numbers[21] above the bottom.
        if (Engine.touchMode && Engine.screenWidth >= numbers[18]) {
            this.leftButton.x = Engine.screenWidth / numbers[1] - numbers[19];
            this.centerButton.x = Engine.screenWidth / numbers[1] + numbers[20];
            this.leftButton.y = this.centerButton.y = Engine.screenHeight - numbers[21];
        }

    }

    @Override
    public final void update() {
        if (guard != guard) {
            int ignored = guard;
        }

        // The timer advances by numbers[5] on each update and wraps to numbers[6] once it exceeds
        // screenWidth * numbers[32] + numbers[6], so its range scales with screen width.
        if ((Stage.timer += numbers[5]) > Engine.screenWidth * numbers[32] + numbers[6]) {
            Stage.timer = numbers[6];
        }

        super.update();
    }

    // Unpacks the number table, four chars per int.
    private static void initNumbers() {
        if (guard != guard) {
            int ignored = guard;
        }

        String table;
        // Chars past the last multiple of four are ignored, and an empty table gives an empty
        // array. Each char is shifted as one byte, so it must fit in 8 bits or it overlaps its
        // neighbour; for example chars 0, 0, 1, 2 give 1 << 8 | 2 = 258.
        int count = (table = numberTable).length() / 4;
        numbers = new int[count];

        for (int index = 0; index < count; ++index) {
            numbers[index] = table.charAt(index * 4) << 24 | table.charAt(index * 4 + 1) << 16 | table.charAt(index * 4 + 2) << 8 | table.charAt(index * 4 + 3);
        }

    }

    @Override
    public final void handleClicks() {
        if (guard != guard) {
            int ignored = guard;
        }

        // Any of four keys toggles between row 0 and another row, using numbers[5] when leaving
        // row 0 and numbers[17] otherwise.
        if (Engine.keyDown[numbers[1]] || Engine.keyDown[numbers[4]] || Engine.keyDown[numbers[3]] || Engine.keyDown[numbers[31]]) {
            this.selectedIndex = this.selectedIndex == 0 ? numbers[5] : numbers[17];
        }

        // The hit area is the list strip inside the panel. A moved pointer selects the row under
        // it by dividing its offset by the pitch numbers[19]; for example offset 65 with pitch 30
        // gives row 2. Any hit then fires numbers[15], as the left soft key does.
        if (Engine.pointerActive && Engine.hitsPointer(this.left + numbers[14], this.top + numbers[33], this.width - numbers[14], numbers[34])) {
            if (Engine.pointerMoved) {
                this.selectedIndex = (Engine.pointerY - (this.top + numbers[33])) / numbers[19];
            }

            this.onAction(numbers[15], (Object) null);
        }

        // Keys are cleared only after the base class has handled them.
        super.handleClicks();
        Engine.resetKeys();
    }

    @Override
    public final void draw(ScaledGraphics graphics) {
        if (guard != guard) {
            int ignored = guard;
        }

        // The whole screen is cleared before the cursor, frame, header and rows are drawn over it.
        graphics.setColor(numbers[17]);
        graphics.fillRect(numbers[17], numbers[17], Engine.screenWidth, Engine.screenHeight);
        Engine.drawCursor(graphics);
        Widgets.drawFrame(this.left, this.top, this.width, this.height, graphics);
        graphics.setColor(Widgets.colorPanel);
        // The header badge is the header text width plus numbers[24], starting numbers[22] left of
        // halfWidth minus the text width divided by numbers[1]; the fill and the outline use
        // identical geometry.
        graphics.fillRoundRect(Engine.halfWidth - BitmapFont.util.measureWidth(GameData.headerText) / numbers[1] - numbers[22], this.top + numbers[23], BitmapFont.util.measureWidth(GameData.headerText) + numbers[24], numbers[25], numbers[3], numbers[3]);
        graphics.setColor(Widgets.colorFill);
        graphics.drawRoundRect(Engine.halfWidth - BitmapFont.util.measureWidth(GameData.headerText) / numbers[1] - numbers[22], this.top + numbers[23], BitmapFont.util.measureWidth(GameData.headerText) + numbers[24], numbers[25], numbers[3], numbers[3]);
        BitmapFont.util.drawString(graphics, GameData.headerText, Engine.halfWidth, this.top + numbers[22], numbers[1]);
        String[] labels = GameData.menuLabels;
        int itemTop = this.top + numbers[26];

        // Each row sits numbers[19] below the previous one, the same pitch the pointer hit test
        // uses. The selected row is overdrawn with the fill colour and a second outline colour
        // before its label is drawn at left + width / numbers[1].
        for (int index = numbers[17]; index < labels.length; ++index) {
            graphics.setColor(Widgets.colorPanel);
            graphics.fillRect(this.left + numbers[14], itemTop + index * numbers[19], this.width - numbers[27], numbers[28]);
            graphics.setColor(numbers[29]);
            graphics.drawRect(this.left + numbers[14], itemTop + index * numbers[19], this.width - numbers[27], numbers[28]);
            if (index == this.selectedIndex) {
                graphics.setColor(Widgets.colorFill);
                graphics.fillRect(this.left + numbers[14], itemTop + index * numbers[19], this.width - numbers[27], numbers[28]);
                graphics.setColor(numbers[30]);
                graphics.drawRect(this.left + numbers[14], itemTop + index * numbers[19], this.width - numbers[27], numbers[28]);
            }

            BitmapFont.fontGray.drawString(graphics, labels[index], this.left + this.width / numbers[1], itemTop + index * numbers[19] + numbers[31], numbers[1]);
        }

        // Base drawing runs after the rows so its output lies on top, followed by the three soft
        // keys.
        super.draw(graphics);
        Widgets.drawSoftKeys(graphics, this.rightButton, this.leftButton, this.centerButton);
    }

    private static void initStrings() {
        if (guard != guard) {
            int ignored = guard;
        }

        resumeKey = decodeString(new byte[]{});
        numberTable = decodeString(new byte[]{});
    }

    // Decodes an encoded string; the last two bytes hold a checksum, and a mismatch yields "".
    private static String decodeString(byte[] encoded) {
        if(guard != guard) {
            int ignored = guard;
        }

        // The final two bytes are not decoded. Each earlier byte is XORed with its position times
        // 13 and with the key byte at (k*7+3) & 15, then the key byte at k & 15 is subtracted, all
        // modulo 256.
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = new byte[0];

        int k;
        for(k = 0; k < length; ++k) {
            decoded[k] = (byte)((encoded[k] & 255 ^ k * 13 & 255 ^ key[k * 7 + 3 & 15] & 255) - (key[k & 15] & 255) & 255);
        }

        int hash = 0;
        // The checksum is a base-31 rolling hash masked to 16 bits after every step and compared
        // big-endian with the trailing pair. For decoded bytes 65 and 66 it is 65*31+66 = 2081, so
        // the trailing bytes must be 0x08 and 0x21.
        for(k = 0; k < length; ++k) {
            hash = hash * 31 + (decoded[k] & 255) & '\uffff';
        }
        if(hash != ((encoded[length] & 255) << 8 | encoded[length + 1] & 255)) {
            return "";
        } else {
            try {
                // An encoding failure also yields the empty string.
                return new String(decoded, 0, length, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
    }

}
