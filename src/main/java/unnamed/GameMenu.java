/*
 * Runs a scene with three soft-key menu items along the bottom of the screen, drawing them and
 * firing them from key presses or pointer touches. Class setup decodes the label strings and
 * constants, then computes shared layout statics (menuX, menuY, menuWidth, selectedIndex) read by
 * isHovered to place the three touch regions. enterFullScreen makes an instance the current scene;
 * draw then paints the bottom bar and the soft keys of whichever owner has priority, plus a
 * location readout in World scenes. handleInput asks isHovered, or reads key flags, for each
 * button and fires the matching item, sending the second and third keys to the chat input while it
 * is shown.
 */
package unnamed;

public class GameMenu {
  public MenuItem firstButton;
  private static String topLabel;
  public MenuItem secondButton;
  private static String constantsSource;
  private static String versionLabel;
  /**
   * Written by isHovered to the region under the pointer and reset to constants[3] when a button
   * fires.
   */
  public static int selectedIndex;
  private static int guard;
  public static int menuX;
  private static String mainLabel;
  public MenuItem thirdButton;
  /**
   * Height of the touch regions and their distance above the bottom; chosen by updateMenuY.
   */
  public static int menuY;
  public static int menuWidth;
  private static int[] constants;

  static {
    // Constants come from a decoded string and layout uses constants, so this order is required.
    initStrings();
    initConstants();
    initMenuLayout();
  }

  /**
   * Must run after initStrings; each four decoded chars make one int.
   */
  private static void initConstants() {
    if (guard != guard) {
      int value = guard;
    }

    String s = constantsSource;
    int n = s.length() / 4;
    constants = new int[n];

    // each constant is packed from four consecutive chars of the decoded string
    for (int i = 0; i < n; ++i) {
      constants[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8
          | s.charAt(i * 4 + 3);
    }

  }

  /**
   * Clearing key states first stops keys held in the previous scene from firing in this one; the
   * old scene gets onHide before it is replaced.
   */
  public void enterFullScreen() {
    if (guard != guard) {
      int value = guard;
    }
    GameScreen2.clearKeyStates();
    GameScreen2.clearKeyPressed();
    if (GameScreen2.currentScene != null) {
      GameScreen2.currentScene.onHide();
    }

    GameScreen2.currentScene = this;
    GameView.instance.setFullScreenMode(constants[4] != 0);
  }

  public void onNotify(int transitionIndex) {
    if (guard != guard) {
      int value = guard;
    }

  }

  public void reset() {
    if (guard != guard) {
      int value = guard;
    }

  }

  /**
   * Soft keys are chosen by priority: speech bubble first, then a visible chat input, then this
   * menu's own buttons only if no active screen is open and soft keys are not hidden.
   */
  public void draw(ScaledGraphics g) {
    if (guard != guard) {
      int value = guard;
    }
    // Undoes any earlier translation so the bar draws in absolute screen coordinates.
    g.translate(-g.getOriginX(), -g.getOriginY());
    g.setClip(constants[8], constants[8], GameScreen2.screenWidth, GameScreen2.screenHeight + constants[4]);
    StringTable3.drawBottomBar(g);

    if (SpeechBubble.current != null) {
      StringTable3.drawSoftKeys(g, null, SpeechBubble.current.timer, null);
    } else if (ChatInput.getInstance().visible) {
      StringTable3.drawSoftKeys(g, ChatInput.getInstance().okButton, ChatInput.getInstance().overlay, ChatInput.getInstance().closeButton);
    } else if (GameScreen2.activeScreen == null && !GameScreen2.menuState.softKeysHidden) {
      StringTable3.drawSoftKeys(g, this.secondButton, this.firstButton, this.thirdButton);
    }

    // World scenes also get three stacked outlined lines: tile index, flag byte and player
    // position, each after its decoded label.
    if (GameScreen2.currentScene instanceof World) {
      String indexLine = topLabel + TileMap.currentIndex;
      BitmapFont.fontLabel.drawStringOutlined(g, indexLine, TileMap.screenX + constants[7], TileMap.screenY + constants[7], constants[8], BitmapFont.fontMenu);
      String flagLine = mainLabel + TileMap.unusedFlagByte;
      BitmapFont.fontLabel.drawStringOutlined(g, flagLine, TileMap.screenX + constants[7], TileMap.screenY + constants[13], constants[8], BitmapFont.fontMenu);
      String positionLine = versionLabel + Unit.getInstance().posX + "/" + Unit.getInstance().posY;
      BitmapFont.fontLabel.drawStringOutlined(g, positionLine, TileMap.screenX + constants[7], TileMap.screenY + constants[14], constants[8], BitmapFont.fontMenu);
    }

  }

  /**
   * Call when altMenuLayout changes, since isHovered sizes the regions from menuY.
   */
  public static void updateMenuY() {
    if (guard != guard) {
      int value = guard;
    }

    if (GameScreen2.altMenuLayout) {
      menuY = constants[5];
    } else {
      menuY = constants[6];
    }

  }

  public static void initMenuLayout() {
    if (guard != guard) {
      int value = guard;
    }

    // Layout depends on the compact font's height and the graphics scale, so those must be ready
    // at class load.
    menuX = BitmapFont.fontCompact.getHeight() + constants[0];
    menuWidth = constants[1] * ScaledGraphics.scale;
    menuY = constants[2];
    selectedIndex = constants[3];
  }

  public void onHide() {
    if (guard != guard) {
      int value = guard;
    }

  }

  /**
   * Assumes the current scene is a GameMenu, since each check casts it; the first button always
   * fires its own item.
   */
  public void handleInput() {
    if (guard != guard) {
      int value = guard;
    }

    if (GameScreen2.keyDown[constants[7]] || isHovered(((GameMenu)GameScreen2.currentScene).firstButton)) {
      // Writes the same value isHovered returns for no hit back into the key flag and
      // pointerTouched, so one press is handled once.
      GameScreen2.keyDown[constants[7]] = constants[8] != 0;
      selectedIndex = constants[3];
      GameScreen2.pointerTouched = constants[8] != 0;
      if (this.firstButton != null) {
        this.firstButton.fire();
      }
    }

    if (GameScreen2.keyDown[constants[9]] || isHovered(((GameMenu)GameScreen2.currentScene).secondButton)) {
      GameScreen2.keyDown[constants[9]] = constants[8] != 0;
      selectedIndex = constants[3];
      GameScreen2.pointerTouched = constants[8] != 0;
      // While the chat input is visible the second and third keys go to its OK and close buttons,
      // not this menu's items.
      if (ChatInput.getInstance().visible) {
        if (ChatInput.getInstance().okButton != null) {
          ChatInput.getInstance().okButton.fire();
        }
      } else if (this.secondButton != null) {
        this.secondButton.fire();
      }
    }

    if (GameScreen2.keyDown[constants[10]] || isHovered(((GameMenu)GameScreen2.currentScene).thirdButton)) {
      GameScreen2.keyDown[constants[10]] = constants[8] != 0;
      selectedIndex = constants[3];
      GameScreen2.pointerTouched = constants[8] != 0;
      if (ChatInput.getInstance().visible) {
        if (ChatInput.getInstance().closeButton != null) {
          ChatInput.getInstance().closeButton.fire();
        }
      } else if (this.thirdButton != null) {
        this.thirdButton.fire();
      }
    }

  }

  /**
   * Same decoding as the one in CursorAnimator: at least two bytes, the last two a big-endian
   * checksum.
   */
  private static String decodeString(byte[] obfuscated) {
    if (guard != guard) {
      int value = guard;
    }
    int length = obfuscated.length - 2;
    byte[] decoded = new byte[length];
    byte[] keyBytes = {};

    for(int i = 0; i < length; ++i) {
      // Bytewise XOR with a position term and key byte, then subtraction of another key byte,
      // modulo 256.
      decoded[i] = (byte)((obfuscated[i] & 255 ^ i * 13 & 255 ^ keyBytes[i * 7 + 3 & 15] & 255) - (keyBytes[i & 15] & 255) & 255);
    }

    int checksum = 0;

    for(int i = 0; i < length; ++i) {
      // 16-bit rolling hash over the decoded payload.
      checksum = checksum * 31 + (decoded[i] & 255) & '\uffff';
    }

    // the last two bytes hold the expected checksum
    int expected = (obfuscated[length] & 255) << 8 | obfuscated[length + 1] & 255;
    // Checksum mismatch or a failed UTF-8 conversion returns an empty string.
    if (checksum != expected) {
      return "";
    } else {
      try {
        return new String(decoded, 0, length, "UTF-8");
      } catch (Exception e) {
        return "";
      }
    }
  }

  private static void initStrings() {
    if (guard != guard) {
      int value = guard;
    }

    byte[] encoded = new byte[]{};
    topLabel = decodeString(encoded);
    byte[] encodedMain = new byte[]{};
    mainLabel = decodeString(encodedMain);
    byte[] encodedVersion = new byte[]{};
    versionLabel = decodeString(encodedVersion);
    // 66 bytes give a 64-byte payload plus the two checksum bytes.
    byte[] encodedConstants = new byte[66];
    encodedConstants[0] = -108;
    encodedConstants[1] = -47;
    encodedConstants[2] = 1;
    encodedConstants[3] = -91;
    encodedConstants[4] = -98;
    encodedConstants[5] = 87;
    encodedConstants[6] = 31;
    encodedConstants[7] = -47;
    encodedConstants[8] = -35;
    encodedConstants[9] = 7;
    encodedConstants[10] = 55;
    encodedConstants[11] = -86;
    encodedConstants[12] = -25;
    encodedConstants[13] = -61;
    encodedConstants[14] = -123;
    encodedConstants[15] = 82;
    encodedConstants[16] = 25;
    encodedConstants[17] = 66;
    encodedConstants[18] = -84;
    encodedConstants[19] = -52;
    encodedConstants[20] = -82;
    encodedConstants[21] = 7;
    encodedConstants[22] = 79;
    encodedConstants[23] = -22;
    encodedConstants[24] = -115;
    encodedConstants[25] = 55;
    encodedConstants[26] = -25;
    encodedConstants[27] = 126;
    encodedConstants[28] = -48;
    encodedConstants[29] = -46;
    encodedConstants[30] = 106;
    encodedConstants[31] = -83;
    encodedConstants[32] = 52;
    encodedConstants[33] = 113;
    encodedConstants[34] = -95;
    encodedConstants[35] = 70;
    encodedConstants[36] = 126;
    encodedConstants[37] = -9;
    encodedConstants[38] = -65;
    encodedConstants[39] = 59;
    encodedConstants[40] = -67;
    encodedConstants[41] = 103;
    encodedConstants[42] = -105;
    encodedConstants[44] = -128;
    encodedConstants[45] = -30;
    encodedConstants[46] = -70;
    encodedConstants[47] = 64;
    encodedConstants[48] = -28;
    encodedConstants[49] = -95;
    encodedConstants[50] = -111;
    encodedConstants[51] = 19;
    encodedConstants[52] = 14;
    encodedConstants[53] = -89;
    encodedConstants[54] = -17;
    encodedConstants[55] = 5;
    encodedConstants[56] = 109;
    encodedConstants[57] = -105;
    encodedConstants[58] = 71;
    encodedConstants[59] = -45;
    encodedConstants[60] = -80;
    encodedConstants[61] = -78;
    encodedConstants[62] = -54;
    encodedConstants[63] = 12;
    encodedConstants[64] = -49;
    encodedConstants[65] = 89;
    constantsSource = decodeString(encodedConstants);
  }

  /**
   * Returns constants[4] != 0 for a hit and constants[8] != 0 otherwise, and may update
   * selectedIndex even when it reports no hit.
   */
  public static boolean isHovered(MenuItem button) {
    if (guard != guard) {
      int value = guard;
    }

    // A null button never counts as hovered.
    if (button == null) {
      return constants[8] != 0;
    } else if (button.screenX != 0 && button.screenY != 0) {
      return button.hitTest();
    } else {
      // With an active screen open, its three buttons are tested against the regions; otherwise
      // the current scene's buttons are.
      if (GameScreen2.activeScreen != null) {
        // All regions share one top edge, screenHeight - menuY - constants[7], and height menuY +
        // constants[11]; the first region's x is (screenWidth - menuWidth) >> constants[4].
        if (GameScreen2.activeScreen.firstButton != null && GameScreen2.isPointerInRect(GameScreen2.screenWidth - menuWidth >> constants[4], GameScreen2.screenHeight - menuY - constants[7], menuWidth, menuY + constants[11])) {
          selectedIndex = constants[4];
          if (button == GameScreen2.activeScreen.firstButton && GameScreen2.inputReceived && GameScreen2.pointerTouched) {
            return constants[4] != 0;
          }
        }

        // The second region starts at x = constants[8].
        if (GameScreen2.activeScreen.secondButton != null && GameScreen2.isPointerInRect(constants[8], GameScreen2.screenHeight - menuY - constants[7], menuWidth, menuY + constants[11])) {
          selectedIndex = constants[8];
          if (button == GameScreen2.activeScreen.secondButton && GameScreen2.inputReceived && GameScreen2.pointerTouched) {
            return constants[4] != 0;
          }
        }

        // The third region is flush with the right screen edge and also accepts the chat input's
        // close button.
        if (GameScreen2.activeScreen.thirdButton != null && GameScreen2.isPointerInRect(GameScreen2.screenWidth - menuWidth, GameScreen2.screenHeight - menuY - constants[7], menuWidth, menuY + constants[11])) {
          selectedIndex = constants[12];
          if ((button == GameScreen2.activeScreen.thirdButton || button == ChatInput.getInstance().closeButton) && GameScreen2.inputReceived && GameScreen2.pointerTouched) {
            return constants[4] != 0;
          }
        }
      } else {
        // Requires the current scene to be a GameMenu when no active screen is open.
        GameMenu menu = (GameMenu)GameScreen2.currentScene;
        if (button == menu.secondButton && GameScreen2.isPointerInRect(constants[8], GameScreen2.screenHeight - menuY - constants[7], menuWidth, menuY + constants[11])) {
          selectedIndex = constants[8];
          if (GameScreen2.inputReceived && GameScreen2.pointerTouched) {
            return constants[4] != 0;
          }
        }

        if (button == menu.thirdButton && GameScreen2.isPointerInRect(GameScreen2.screenWidth - menuWidth, GameScreen2.screenHeight - menuY - constants[7], menuWidth, menuY + constants[11])) {
          selectedIndex = constants[12];
          if (GameScreen2.inputReceived && GameScreen2.pointerTouched) {
            return constants[4] != 0;
          }
        }

        // While a speech bubble shows, a touch in the first region counts for any button that
        // reaches this check.
        if ((button == menu.firstButton || SpeechBubble.current != null) && GameScreen2.isPointerInRect(GameScreen2.screenWidth - menuWidth >> constants[4], GameScreen2.screenHeight - menuY - constants[7], menuWidth, menuY + constants[11])) {
          selectedIndex = constants[4];
          if (GameScreen2.inputReceived && GameScreen2.pointerTouched) {
            return constants[4] != 0;
          }
        }
      }

      // Reached when no region matched or the pointer was not touched with input received.
      return constants[8] != 0;
    }
  }
}
