/*
 * A Sprite that shows wrapped text in a framed box near the bottom of the screen, with up to three
 * MenuItem buttons laid out in a row below it. setContent wraps the text, places the buttons and
 * sizes the box. render reads what setContent stored, so setContent has to run first. activate
 * fills the dialog with the wait text and makes it the active screen. update runs a countdown that
 * clears input once, and all sizes and offsets come from a static int table decoded at class load.
 */
package unnamed;

public final class Dialog extends Sprite {
  private static int[] constants;
  private static String encodedStrings;
  public boolean hasIcon;
  public int timer;
  /**
   * Side inset of the box. render and setContent subtract columns << constants[3] from the screen
   * width.
   */
  private int columns = constants[0];
  private String[] lines;
  /**
   * Box height, set by setContent: constants[10] by default, or line count times font height plus
   * constants[13] once there are at least constants[12] lines.
   */
  private int textHeight;

  static {
    // Runs before any instance exists, which the columns initialiser needs because it reads
    // constants[0].
    initEncodedStrings();
    initConstants();
  }

  public Dialog() {
    // Screens no wider than constants[1] use constants[2] as the inset instead.
    if (GameScreen.screenWidth <= constants[1]) columns = constants[2];
  }

  @Override
  public final void update() {
    // timer drops by constants[3] on each update. Only when a step lands exactly on constants[3]
    // are inputs cleared and timer set to constants[11].
    if (timer > 0) {
      timer -= constants[3];
      if (timer == constants[3]) {
        GameScreen.resetInputs();
        timer = constants[11];
      }
    }
    super.update();
  }

  /**
   * Uses the same checksummed decoding as ConnectTask.decodeString, but with its own key array.
   */
  private static String decodeString25(byte[] data) {
    int len = data.length - 2;
    byte[] out = new byte[len];
    byte[] k = new byte[]{};
    for (int i = 0; i < len; i++)
      out[i] = (byte) (((data[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (k[(i * 7 + 3) & 0x0F] & 0xFF)) - (k[i & 0x0F] & 0xFF));
    int chk = 0;
    for (int i = 0; i < len; i++)
      chk = (chk * 31 + (out[i] & 0xFF)) & 0xFFFF;
    int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
    if (chk != expected) return "";
    try {
      return new String(out, 0, len, "UTF-8");
    } catch (Exception e) {
      return "";
    }
  }

  private static void initEncodedStrings() {
    byte[] collector = new byte[]{};
    encodedStrings = decodeString25(collector);
  }

  @Override
  public final void render(ScaledGraphics g) {
    // h is the box's top edge, which leaves constants[14] pixels between the box bottom and the
    // screen bottom.
    int h = GameScreen.screenHeight - textHeight - constants[14];
    StringTable3.drawFramedBox(columns, h, GameScreen.screenWidth - (columns << constants[3]), textHeight,
      g);
    // The first line is offset by the spare box height divided by constants[5], minus
    // constants[5].
    int startY = h + (textHeight - lines.length * BitmapFont.fontCompact.getHeight()) / constants[5] - constants[5];
    // With the icon, the text moves down 8 pixels and the indicator is drawn at the text's left
    // column, above the first line.
    if (hasIcon) {
      startY += 8;
      GameScreen.drawIndicator(GameScreen.cellWidth, startY - constants[15], g);
    }
    // Lines are drawn one font height apart, starting at index constants[11].
    for (int i = constants[11]; i < lines.length; startY += BitmapFont.fontCompact.getHeight(), i++)
      BitmapFont.fontCompact.drawString(g, lines[i], GameScreen.cellWidth, startY, constants[5]);
    super.render(g);
  }

  public final void activate() {
    setContent(StringTable5.waitText, null, null, null);
    GameScreen.activeScreen = this;
  }

  /**
   * Wraps text to the box's inner width and stores the buttons as follows: left in rightNeighbor,
   * right in topNeighbor and up in bottomNeighbor. All of them sit constants[7] above the screen
   * bottom, offset from the horizontal centre. The offsets used for left and up depend on whether
   * right is present. hasIcon is reset on every call, so a caller wanting the icon must set it
   * afterwards.
   */
  public final void setContent(String text, MenuItem left, MenuItem right, MenuItem up) {
    lines = BitmapFont.fontCompact.wrapToArray(text, GameScreen.screenWidth - ((columns << constants[3])
      + constants[4]));
    rightNeighbor = left;
    topNeighbor = right;
    bottomNeighbor = up;
    if (right != null) {
      topNeighbor.screenX = GameScreen.screenWidth / constants[5] - constants[6];
      topNeighbor.screenY = GameScreen.screenHeight - constants[7];
      if (left != null) {
        rightNeighbor.screenX = GameScreen.screenWidth / constants[5] - constants[8];
        rightNeighbor.screenY = GameScreen.screenHeight - constants[7];
      }
      if (up != null) {
        bottomNeighbor.screenX = GameScreen.screenWidth / constants[5] + constants[9];
        bottomNeighbor.screenY = GameScreen.screenHeight - constants[7];
      }
    } else {
      if (left != null) {
        rightNeighbor.screenX = GameScreen.screenWidth / constants[5] - constants[10];
        rightNeighbor.screenY = GameScreen.screenHeight - constants[7];
      }
      if (up != null) {
        bottomNeighbor.screenX = GameScreen.screenWidth / constants[5] + constants[2];
        bottomNeighbor.screenY = GameScreen.screenHeight - constants[7];
      }
    }

    hasIcon = constants[11] != 0;
    textHeight = constants[10];
    if (lines.length >= constants[12]) textHeight = lines.length * BitmapFont.fontCompact.getHeight()
      + constants[13];
  }

  /**
   * Packs four chars per int in the same way as ConnectTask.initConstants.
   */
  private static void initConstants() {
    String src = encodedStrings;
    int count = src.length() / 4;
    constants = new int[count];
    for (int i = 0; i < count; i++)
      constants[i] = ((src.charAt(i * 4) << 24) | (src.charAt(i * 4 + 1) << 16)
        | (src.charAt(i * 4 + 2) << 8) | src.charAt(i * 4 + 3));
  }
}
