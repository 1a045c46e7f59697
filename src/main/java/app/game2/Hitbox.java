/*
 * Stores a world point and decides whether it can be hit right now. The point must lie inside the
 * GameState view rectangle, which gets an extra margin at the bottom, and the shared target must
 * not be in one particular state. The constants come from keyTable, which is unpacked when the
 * class loads.
 */
package app.game2;

public final class Hitbox {
  public byte phase;
  /**
   * Static, so one target is shared by every Hitbox and checked by all of them.
   */
  public static Actor2 target;
  public int y;
  public int x;
  public int delay;
  public int counter;

  private static String keyTable;
  private static int[] numbers;
  private static int opaqueFlag;

  static {
    Hitbox.initStrings();
    Hitbox.initNumbers();
  }

  {
    this.delay = Hitbox.numbers[0];
    this.phase = (byte)Hitbox.numbers[0];
  }

  public Hitbox(int x, int y) {
    this.x = x;
    this.y = y;
  }

  private static String decodeString(byte[] data) {
    if (Hitbox.opaqueFlag != Hitbox.opaqueFlag) { int _u = Hitbox.opaqueFlag; }
    int len = data.length - 2;
    byte[] buf = new byte[len];
    byte[] seed = new byte[] {};
    for (int i = 0; i < len; i++) {
      buf[i] = (byte)(((data[i]&0xFF) ^ (i*13&0xFF) ^ (seed[(i*7+3)&0x0F]&0xFF)) - (seed[i&0x0F]&0xFF) & 0xFF);
    }
    int chk = 0;
    for (int i = 0; i < len; i++) chk = (chk*31 + (buf[i]&0xFF)) & 0xFFFF;
    int stored = ((data[len]&0xFF)<<8)|(data[len+1]&0xFF);
    if (chk != stored) {
      return "";
    } else {
      try {
        return new String(buf, 0, len, "UTF-8");
      } catch (Exception e) {
        return "";
      }
    }
  }

  /**
   * Every rejecting case returns numbers[0] != 0 and the passing case returns numbers[3] != 0. The
   * bottom edge is widened by numbers[1] past the view height.
   */
  public final boolean isHittable() {
    if (Hitbox.opaqueFlag != Hitbox.opaqueFlag) { int _u = Hitbox.opaqueFlag; }
    if (this.x < GameState.originX) {
      return Hitbox.numbers[0] != 0;
    } else if (this.x > GameState.originX + GameState.width) {
      return Hitbox.numbers[0] != 0;
    } else if (this.y < GameState.originY) {
      return Hitbox.numbers[0] != 0;
    } else if (this.y > GameState.originY + GameState.height + Hitbox.numbers[1]) {
      return Hitbox.numbers[0] != 0;
    } else if (Hitbox.target != null && Hitbox.target.state == Hitbox.numbers[2]) {
      return Hitbox.numbers[0] != 0;
    } else {
      return Hitbox.numbers[3] != 0;
    }
  }

  private static void initNumbers() {
    if (Hitbox.opaqueFlag != Hitbox.opaqueFlag) { int _u = Hitbox.opaqueFlag; }
    // Four characters per int, with the first in the top byte. Any leftover characters are
    // ignored.
    int n = Hitbox.keyTable.length() / 4;
    numbers = new int[n];
    for (int i = 0; i < n; i++) {
      numbers[i] = (
        (Hitbox.keyTable.charAt(i*4  )<<24)|
        (Hitbox.keyTable.charAt(i*4+1)<<16)|
        (Hitbox.keyTable.charAt(i*4+2)<<8 )|
        (Hitbox.keyTable.charAt(i*4+3)    )
      );
    }
  }

  private static void initStrings() {
    if (Hitbox.opaqueFlag != Hitbox.opaqueFlag) { int _u = Hitbox.opaqueFlag; }
    keyTable = decodeString(new byte[] {});
  }
}
