/*
 * A single shared Canvas that forwards painting, key and pointer events to its GameScreen and runs
 * the game loop as a Runnable. Pointer coordinates are divided by the view's scale before
 * forwarding. The loop ticks the game at a period taken from AutoPlayer.hitsHr and keeps going
 * after errors. The game field must be assigned before events arrive or the loop starts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameView extends Canvas implements Runnable {
  private static int[] constants;
  private static String encodedStrings;
  public static GameView instance;
  public static boolean running;
  public GameScreen game;
  /**
   * Divisor for pointer coordinates. The constructor gives ScaledGraphics.scale the same value,
   * keeping the two in step.
   */
  private int scale;

  static {
    initEncodedStrings();
    initConstants();
  }

  public GameView() {
    scale = constants[0];
    setFullScreenMode(constants[0] != 0);
    ScaledGraphics.scale = scale = constants[0];
  }

  @Override
  protected final void PAINT(Graphics g) {
    game.paint(g);
  }

  protected final void pointerDragged(int x, int y) {
    // Converts to unscaled coordinates, so x=240 with scale 2 reaches the game as 120.
    x /= scale;
    y /= scale;
    game.onPointerDragged(x, y);
  }

  @Override
  protected final void leyReleased(int key) {
    game.onKeyReleased(key);
  }

  /**
   * Returns the real canvas height only when scale equals constants[0], and the fixed constants[1]
   * otherwise. getScaledWidth works the same way.
   */
  public final int getScaledHeight() {
    if (scale == constants[0]) return getHeight();
    return constants[1];
  }

  public static GameView getInstance() {
    // Created on the first call, and the same view is returned afterwards.
    if (instance == null) instance = new GameView();
    return instance;
  }

  @Override
  protected final void leyPressed(int key) {
    game.onKeyPressed(key);
  }

  protected final void pointerPressed(int x, int y) {
    x /= scale;
    y /= scale;
    game.onPointerPressed(x, y);
  }

  public final int getScaledWidth() {
    if (scale == constants[0]) return getWidth();
    return constants[1];
  }

  @Override
  public final void run() {
    try {
      // Short pause before the loop starts. An interrupt simply starts it early.
      Thread.sleep(10L);
    } catch (InterruptedException ie) {
    }
    // The loop runs while the static running flag stays true. Clearing it elsewhere ends the
    // thread after the current tick.
    running = constants[0] != 0;
    while (running) {
      try {
        long time = System.currentTimeMillis();
        game.tick();
        time = System.currentTimeMillis() - time;
        try {
          // Keeps a fixed frame period. With a period of 50 and a 20 ms tick it sleeps 30; a tick
          // of 50 or more still sleeps 1 ms.
          long sleep = AutoPlayer.hitsHr;
          Thread.sleep(time < sleep ? sleep - time : 1L);
        } catch (InterruptedException ie) {
        }
      } catch (Exception e) {
        try {
          Thread.sleep(1000L);
        } catch (InterruptedException ie) {
          ie.printStackTrace();
        }
        e.printStackTrace();
      }
    }
  }

  private static void initEncodedStrings() {
    byte[] collector = new byte[]{};
    encodedStrings = decodeString(collector);
  }

  private static void initConstants() {
    String src = encodedStrings;
    int count = src.length() / 4;
    constants = new int[count];
    for (int i = 0; i < count; i++)
      constants[i] = ((src.charAt(i * 4) << 24) | (src.charAt(i * 4 + 1) << 16) | (src.charAt(i * 4 + 2) << 8) | src.charAt(i * 4 + 3));
  }

  private static String decodeString(byte[] data) {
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

  protected final void pointerReleased(int x, int y) {
    x /= scale;
    y /= scale;
    game.onPointerReleased(x, y);
  }
}
