/*
 * Base for screens with up to three soft keys. handleKey records platform key presses in the
 * shared MainCanvas arrays, update turns those presses or a pointer hover into a soft key action,
 * and paint draws the scrollbar and soft keys in screen space. All slot numbers and flag values
 * come from an int table unpacked from a decoded string in the static block, so initStrings has to
 * run before initTables.
 */
package app.game2;

public abstract class Entity
{
  public MenuItem   secondaryPiece;
  public MenuItem   primaryPiece;
  public MenuItem   tertiaryPiece;
  
  /**
   * Maps raw platform key codes to internal key slots.
   */
  public void handleKey(int keyCode)
  {
    // Each pair of raw codes maps to one slot, and the pressed and down flags are both set to the
    // same table-derived value; unlisted codes are ignored.
    switch (keyCode)
    {
      case -39: case -2:
        MainCanvas.keyPressed[codes[1]] = codes[2] != 0;
        MainCanvas.keyDown[codes[1]]    = codes[2] != 0;
        break;
      case -38: case -1:
        MainCanvas.keyPressed[codes[3]] = codes[2] != 0;
        MainCanvas.keyDown[codes[3]]    = codes[2] != 0;
        break;
      case -22: case -7:
        MainCanvas.keyPressed[codes[4]] = codes[2] != 0;
        MainCanvas.keyDown[codes[4]]    = codes[2] != 0;
        break;
      case -21: case -6:
        MainCanvas.keyPressed[codes[5]] = codes[2] != 0;
        MainCanvas.keyDown[codes[5]]    = codes[2] != 0;
        break;
      case -5: case '\n':
        MainCanvas.keyPressed[codes[6]] = codes[2] != 0;
        MainCanvas.keyDown[codes[6]]    = codes[2] != 0;
        break;
      default:
        break;
    }
  }

  /**
   * Resets translation and clip to the full screen, then draws the scrollbar and the soft keys.
   */
  public void paint(ScaledGraphics g)
  {
    // Undoes the current translation so the soft keys are drawn at fixed screen positions, then
    // clips to the whole screen.
    g.translate(-g.getOffsetX(), -g.getOffsetY());
    g.setClip(codes[0], codes[0], MainCanvas.screenWidth, MainCanvas.screenHeight);
    Layout.drawScrollbar(g);
    Layout.drawSoftKeys(g, secondaryPiece, primaryPiece, tertiaryPiece);    
    
  }

  private static void initStrings()
  {
    strings = decodeString(new byte[]{});
  }

  private static int[] codes;
  private static String strings;

  /**
   * Fires each soft key whose key is down or which is hovered.
   */
  public void update()
  {
    int pi;
    pi = codes[6]; // KEY_DOWN[codes[6]] 

    // Keys are checked in the order primary, secondary, tertiary, and each whose slot is down or
    // whose piece is hovered fires, so more than one action can run in one update.
    if (this.primaryPiece != null && (MainCanvas.keyDown[pi] || HudPanel.isHovered(this.primaryPiece))) {
        // The down flag and pointer state are cleared and hoverIndex is set before the action
        // fires, then hoverIndex is set again after it so the value holds even if the action
        // changed it.
        MainCanvas.keyDown[pi] = codes[0] != 0;
        MainCanvas.softKeyPressed = codes[0] != 0;
        HudPanel.hoverIndex = codes[7];
        MainCanvas.pointerActive = codes[0] != 0;
        if (this.primaryPiece != null) this.primaryPiece.fireAction();
        HudPanel.hoverIndex = codes[7];
    }
    pi = codes[5]; // KEY_DOWN[codes[5]] 
    if (this.secondaryPiece != null && (MainCanvas.keyDown[pi] || HudPanel.isHovered(this.secondaryPiece))) {
        MainCanvas.keyDown[pi] = codes[0] != 0;
        MainCanvas.softKeyPressed = codes[0] != 0;
        HudPanel.hoverIndex = codes[7];
        MainCanvas.pointerActive = codes[0] != 0;
        if (this.secondaryPiece != null) this.secondaryPiece.fireAction();
        HudPanel.hoverIndex = codes[7];
    }
    pi = codes[4]; // KEY_DOWN[codes[4]] 
    if (this.tertiaryPiece != null && (MainCanvas.keyDown[pi] || HudPanel.isHovered(this.tertiaryPiece))) {
        MainCanvas.keyDown[pi] = codes[0] != 0;
        MainCanvas.softKeyPressed = codes[0] != 0;
        MainCanvas.pointerActive = codes[0] != 0;
        HudPanel.hoverIndex = codes[7];
        if (this.tertiaryPiece != null) this.tertiaryPiece.fireAction();
        HudPanel.hoverIndex = codes[7];
    }
    // Both reset calls run on every update, whether or not any soft key fired.
    MainCanvas.resetKeys();
    MainCanvas.clearKeyFlags();
  }

  static {
    Entity.initStrings();
    Entity.initTables();
  }

  private static String decodeString(byte[] encoded) {
    int len = encoded.length - 2;
    byte[] bytes = new byte[len];
    byte[] k = {};
    for (int i = 0; i < len; i++) {
        bytes[i] = (byte)((((int)encoded[i] & 0xFF ^ i * 13 & 0xFF) ^ ((int)k[(i * 7 + 3) & 0xF] & 0xFF)) - ((int)k[i & 0xF] & 0xFF) & 0xFF);
    }
    int h = 0;
    for (int i = 0; i < len; i++) {
        h = h * 31 + ((int)bytes[i] & 0xFF) & 0xFFFF;
    }
    int stored = ((int)encoded[len] & 0xFF) << 8 | (int)encoded[len + 1] & 0xFF;
    if (h != stored) return "";
    try {
        return new String(bytes, 0, len, "UTF-8");
    } catch (Exception e) {
        return "";
    }
  }

  private static void initTables()
  {
    int len = strings.length();
    int tableSize = len / 4;
    codes = new int[tableSize];
    for (int i = 0; i < tableSize; i++)
    {
      int b0 = strings.charAt(i * 4);
      int b1 = strings.charAt(i * 4 + 1);
      int b2 = strings.charAt(i * 4 + 2);
      int b3 = strings.charAt(i * 4 + 3);
      // Four chars are packed big-endian per entry; chars 0, 0, 1, 2 give 258.
      codes[i] = b0 << 24 | b1 << 16 | b2 << 8 | b3;
    }
  }
}
