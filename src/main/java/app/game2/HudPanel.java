/*
 * Runs the scene that owns the three soft-key buttons, draws them with position readouts and turns
 * key presses or pointer hits into button actions. The static layout fields are set at class load
 * by initLayout, and resetLayout later changes buttonY according to touch mode. handleClicks
 * checks each key flag or isHovered, clears that flag and pointerActive, then fires the matching
 * action; while the InputDialog is active, its panels take the right and centre slots. isHovered
 * tests the pointer against three regions along the bottom edge and records the hit region in
 * hoverIndex. The static block must decode encodedTable before the constants are unpacked and the
 * layout is built.
 */
package app.game2;

public class HudPanel extends Scene {

   public MenuItem     leftButton;
   private static int[] constantTable;
   private static String encodedTable;
   /**
    * Shared by all three hit regions and scaled by ScaledGraphics.scale.
    */
   public static int buttonWidth;
   private static int       opaqueFlag;
   private static String dataIndexPrefix;
   private static String mapVersionPrefix;
   /**
    * Written by isHovered with the region last under the pointer, and reset to constantTable[3]
    * whenever a press is handled.
    */
   public static int hoverIndex;
   public MenuItem     centerButton;
   public static int buttonY;
   public static int     buttonX;
   public MenuItem     rightButton;
   private static String positionPrefix;


   static {
      // Order matters: initConstants unpacks encodedTable, and initLayout reads the unpacked
      // constants.
      initStrings();
      initConstants();
      initLayout();
   }
   // Unpacks four chars of the decoded string into each table entry
   private static void initConstants() {

      // Same big-endian packing: chars 0, 0, 1, 2 become 258, and leftover chars are dropped.
      String s = encodedTable;
      int len = s.length() / 4;
      constantTable = new int[len];
      for (int i = 0; i < len; i++) {
         constantTable[i] = (int) s.charAt(i*4) << 24 | s.charAt(i*4+1) << 16 | s.charAt(i*4+2) << 8 | s.charAt(i*4+3);
      }
   }


   public void enterFullScreen() {

      // Key state is cleared before the switch so that a key held in the old scene does not fire
      // here; the old scene is deactivated before it is replaced.
      MainCanvas.resetKeys();
      MainCanvas.clearKeyFlags();
      if (MainCanvas.currentScene != null)
         MainCanvas.currentScene.deactivate();
      MainCanvas.currentScene = this;
      GameCanvas.host.setFullScreenMode(constantTable[4] != 0);
   }

   public void onIndexChanged(int i) {

      if (opaqueFlag != opaqueFlag) return;
   }


   public void onHide() {

      if (opaqueFlag != opaqueFlag) return;
   }


   public void draw(ScaledGraphics g) {

      if (opaqueFlag != opaqueFlag) return;
      // Translating by the negated offsets cancels the current translation, so the HUD draws in
      // screen coordinates.
      g.translate(-g.getOffsetX(), -g.getOffsetY());
      g.setClip(constantTable[8], constantTable[8], MainCanvas.screenWidth, MainCanvas.screenHeight + constantTable[4]);
      Layout.drawScrollbar(g);
      // Soft keys come from the first source that applies: the text bubble, then an active
      // InputDialog, then this scene's own buttons, and these only with no overlay and soft keys
      // shown.
      if (TextBubble.current != null) {
         Layout.drawSoftKeys(g, null, TextBubble.current.panel, null);
      } else if (InputDialog.getInstance().active) {
         Layout.drawSoftKeys(g,
               InputDialog.getInstance().leftPanel,
               InputDialog.getInstance().centerPanel,
               InputDialog.getInstance().rightPanel);
      } else if (MainCanvas.overlay == null && !MainCanvas.hud.softKeysHidden) {
         // Arguments go in the order right, left, centre.
         Layout.drawSoftKeys(g, rightButton, leftButton, centerButton);
      }
      // The three readouts appear only during gameplay, at vertical offsets constantTable[7], [13]
      // and [14] below the map anchor.
      if (MainCanvas.currentScene instanceof GameState) {
         BitmapFont.fontLarge.drawOutlined(g, new StringBuilder(dataIndexPrefix).append(TileMap.dataIndex).toString(), TileMap.anchorX + constantTable[7], TileMap.anchorY + constantTable[7], constantTable[8], BitmapFont.fontMedium);
         BitmapFont.fontLarge.drawOutlined(g, new StringBuilder(mapVersionPrefix).append(TileMap.mapVersion).toString(), TileMap.anchorX + constantTable[7], TileMap.anchorY + constantTable[13], constantTable[8], BitmapFont.fontMedium);
         BitmapFont.fontLarge.drawOutlined(g, new StringBuilder(positionPrefix).append(Creature.getInstance().posX).append("/").append(Creature.getInstance().posY).toString(), TileMap.anchorX + constantTable[7], TileMap.anchorY + constantTable[14], constantTable[8], BitmapFont.fontMedium);
      }
   }
   public static void resetLayout() {

      if (opaqueFlag != opaqueFlag) return;
      // Touch mode and key mode use different button heights; this runs separately from
      // initLayout, which sets only the startup value.
      if (MainCanvas.touchMode)
      {
         buttonY = constantTable[5];
         return;
      }
      buttonY = constantTable[6];
   }
   public static void initLayout() {

      if (opaqueFlag != opaqueFlag) return;
   // Depends on BitmapFont.fontQuiet being loaded when the class initialises.
   buttonX = BitmapFont.fontQuiet.getHeight() + constantTable[0];
   buttonWidth  = constantTable[1] * ScaledGraphics.scale;
   buttonY       = constantTable[2];
   hoverIndex    = constantTable[3];
   }

   public void  deactivate() {

      if (opaqueFlag != opaqueFlag) return;
   }


   public void handleClicks() {

      if (opaqueFlag != opaqueFlag) return;
      // The cast requires the current scene to be a HudPanel; any other scene type throws here.
      if (MainCanvas.keyDown[constantTable[7]] || isHovered(((HudPanel)MainCanvas.currentScene).leftButton))
      {
         // Clearing the flag before firing makes a held key trigger the action once rather than on
         // every poll.
         MainCanvas.keyDown[constantTable[7]] = constantTable[8] != 0;
         hoverIndex = constantTable[3];
         MainCanvas.pointerActive = constantTable[8] != 0;
         if (leftButton != null)
            leftButton.fireAction();
      }
      if (MainCanvas.keyDown[constantTable[9]] || isHovered(((HudPanel)MainCanvas.currentScene).rightButton))
      {
         MainCanvas.keyDown[constantTable[9]] = constantTable[8] != 0;
         hoverIndex = constantTable[3];
         MainCanvas.pointerActive = constantTable[8] != 0;
         // With the dialog active, this slot fires the dialog's leftPanel instead of rightButton.
         if (InputDialog.getInstance().active) {
            if (InputDialog.getInstance().leftPanel != null)
               InputDialog.getInstance().leftPanel.fireAction();
         }
         else if (rightButton != null)
            rightButton.fireAction();
      }
      if (MainCanvas.keyDown[constantTable[10]] || isHovered(MainCanvas.currentScene.centerButton))
      {
         MainCanvas.keyDown[constantTable[10]] = constantTable[8] != 0;
         hoverIndex = constantTable[3];
         MainCanvas.pointerActive = constantTable[8] != 0;
         if (InputDialog.getInstance().active) {
            if (InputDialog.getInstance().rightPanel != null)
               InputDialog.getInstance().rightPanel.fireAction();
            // Returning here keeps centerButton from firing while the dialog owns the slot.
            return;
         }
         if (centerButton != null)
            centerButton.fireAction();
      }
   }

   // Decodes an obfuscated string; returns "" when the trailing checksum does not match
   private static String decodeString(byte[] enc) {

      if (opaqueFlag != opaqueFlag) return "";
      int len = enc.length - 2;
      byte[] dec = new byte[len];
      byte[] key = new byte[] {};
      for (int i = 0; i < len; i++) {
         int k = key[(i * 7 + 3) & 0xF] & 0xFF, xk = key[i & 0xF] & 0xFF;
         dec[i] = (byte) ((((enc[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ k) - xk) & 0xFF);
      }
      int cs = 0;
      for (int i = 0; i < len; i++) cs = (cs * 31 + (dec[i] & 0xFF)) & 0xFFFF;
      int stored = ((enc[len] & 0xFF) << 8) | (enc[len + 1] & 0xFF);
      if (cs != stored) return "";
      try { return new String(dec, 0, len, "UTF-8"); } catch (Exception e) { return "";}
   }

   private static void initStrings() {

      if (opaqueFlag != opaqueFlag) return;
      dataIndexPrefix = decodeString(new byte[] { });
      mapVersionPrefix = decodeString(new byte[] { });
      positionPrefix = decodeString(new byte[] { });
      // This is the string initConstants unpacks; it must be decoded before the static block calls
      // initConstants.
      encodedTable = decodeString(new byte[] {-108, -47, 1, -91, -98, 87, 31, -47, -35, 7, 55, -86, -25, -61, -123, 82, 25, 66, -84, -52, -82, 7, 79, -22, -115, 55, -25, 126, -48, -46, 106, -83, 52, 113, -95, 70, 126, -9, -65, 59, -67, 103, -105, 0, -128, -30, -70, 64, -28, -95, -111, 19, 14, -89, -17, 5, 109, -105, 71, -45, -80, -78, -54, 12, -49, 89});
   }

   public static boolean isHovered(MenuItem m) {

      if (opaqueFlag != opaqueFlag) return false;
      // A null item always gives constantTable[8] != 0.
      if (m == null)
         return constantTable[8] != 0;
      // An item with nonzero x and y does its own hit test; only items without a set position use
      // the fixed bottom regions.
      if (m.x != 0 && m.y != 0)
         return m.isTouched();
         if (MainCanvas.overlay != null) {
            if (MainCanvas.overlay.leftButton != null)
            {
               // This region starts at (screenWidth - buttonWidth) shifted right by
               // constantTable[4], and all three regions share the height buttonY +
               // constantTable[11].
               if (MainCanvas.hitsPointer((MainCanvas.screenWidth - buttonWidth) >> constantTable[4], MainCanvas.screenHeight - buttonY - constantTable[7], buttonWidth, buttonY + constantTable[11]))
               {
                  hoverIndex = constantTable[4];
                  // hoverIndex is updated whenever the pointer is inside, but a hit is reported
                  // only when the pointer has moved and is active.
                  if (m == MainCanvas.overlay.leftButton && MainCanvas.pointerMoved && MainCanvas.pointerActive)
                     return constantTable[4] != 0;
               }
            }
            if (MainCanvas.overlay.rightButton != null && MainCanvas.hitsPointer(constantTable[8], MainCanvas.screenHeight - buttonY - constantTable[7], buttonWidth, buttonY + constantTable[11]))
            {
               hoverIndex = constantTable[8];
               if (m == MainCanvas.overlay.rightButton && MainCanvas.pointerMoved && MainCanvas.pointerActive)
                  return constantTable[4] != 0;
            }
            if (MainCanvas.overlay.centerButton != null && MainCanvas.hitsPointer(MainCanvas.screenWidth - buttonWidth, MainCanvas.screenHeight - buttonY - constantTable[7], buttonWidth, buttonY + constantTable[11]))
            {
               hoverIndex = constantTable[12];
               // The rightmost region also accepts the InputDialog's rightPanel as a match.
               if ((m == MainCanvas.overlay.centerButton || m == InputDialog.getInstance().rightPanel) && MainCanvas.pointerMoved && MainCanvas.pointerActive)
                  return constantTable[4] != 0;
            }
         }
         else {
            if (m == ((HudPanel)MainCanvas.currentScene).rightButton && MainCanvas.hitsPointer(constantTable[8], MainCanvas.screenHeight - buttonY - constantTable[7], buttonWidth, buttonY + constantTable[11]))
            {
               hoverIndex = constantTable[8];
               if (MainCanvas.pointerMoved && MainCanvas.pointerActive)
                  return constantTable[4] != 0;
            }
            if (m == MainCanvas.currentScene.centerButton && MainCanvas.hitsPointer(MainCanvas.screenWidth - buttonWidth, MainCanvas.screenHeight - buttonY - constantTable[7], buttonWidth, buttonY + constantTable[11])) {
               hoverIndex = constantTable[12];
               if (MainCanvas.pointerMoved && MainCanvas.pointerActive)
                  return constantTable[4] != 0;
            }
            // While a text bubble is showing, a pointer in this region counts for any item.
            if ((m == ((HudPanel)MainCanvas.currentScene).leftButton || TextBubble.current != null) && MainCanvas.hitsPointer((MainCanvas.screenWidth - buttonWidth) >> constantTable[4], MainCanvas.screenHeight - buttonY - constantTable[7], buttonWidth, buttonY + constantTable[11])) {
               hoverIndex = constantTable[4];
               if (MainCanvas.pointerMoved && MainCanvas.pointerActive)
                  return constantTable[4] != 0;
         }
      }
      // Reached when no region both contains the pointer and matches the item.
      return constantTable[8] != 0;
   }
}
