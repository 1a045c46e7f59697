/*
 * Holds one sprite's position, animation state and frame, steps the frame on each advance call and
 * draws the current frame from the image for its state. The static block first decodes a string
 * and then unpacks it into the int table that supplies every state code, tick divisor and drawing
 * size, so the table exists before any instance does.
 */
package app.game2;

public final class Animator
{
  private int x;
  private int y;
  /**
   * Instance initializers run after the static block, so the table can be read here; frame and
   * ticks both start from entry 0.
   */
  public  int frame = Animator.tables[0];
  private int state;
  private int ticks = tables[0];
  private static String strings;
  private static int[] tables;

  public Animator(int x, int y, int type) {
    this.x = x;
    this.y = y;
    this.state = type;
  }

  private static void initStrings()
  {
    Animator.strings = Animator.decodeString(new byte[]{});
  }

  private static void initTables()
  {
    int len = Animator.strings.length();
    int tableSize = len / 4;
    Animator.tables = new int[tableSize];
    for (int i = 0; i < tableSize; i++)
    {
      int b0 = Animator.strings.charAt(i * 4);
      int b1 = Animator.strings.charAt(i * 4 + 1);
      int b2 = Animator.strings.charAt(i * 4 + 2);
      int b3 = Animator.strings.charAt(i * 4 + 3);
      // Packs four consecutive chars big-endian into one int; chars 0, 0, 1, 2 give 1 << 8 | 2 =
      // 258. A final group of fewer than four chars is dropped by the division above.
      Animator.tables[i] = (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
    }
  }

  static {
    // initStrings must run first because initTables reads the string it sets.
    Animator.initStrings();
    Animator.initTables();
  }

  public final void advance()
  {
    // In the tables[1] state and the tables[2..5] states, ticks grows on each call and frame steps
    // only when ticks is a multiple of tables[2]; state 0 steps frame on every call, and any other
    // state changes nothing.
    if (this.state == tables[1])
    {
      this.ticks += tables[1];

      if (this.ticks % tables[2] == 0) {
          this.frame += tables[1];
      }
    }
    else if (this.state == 0)
    {
      this.frame += tables[1];
    }
    else if (this.state == tables[2] || this.state == tables[3] || this.state == tables[4] || this.state == tables[5])
    {
      this.ticks += tables[1];

      if (this.ticks % tables[2] == 0) {
          this.frame += tables[1];
      }
    }
  }

  private static String decodeString(byte[] encoded) {
    int len = encoded.length - 2;
    byte[] bytes = new byte[len];
    byte[] k = {};
    for (int i = 0; i < len; i++) {
        // Each byte is XORed with i * 13 and one key byte, then has a second key byte subtracted,
        // all kept to 8 bits.
        bytes[i] = (byte)((((int)encoded[i] & 0xFF ^ i * 13 & 0xFF) ^ ((int)k[(i * 7 + 3) & 0xF] & 0xFF)) - ((int)k[i & 0xF] & 0xFF) & 0xFF);
    }
    int h = 0;
    for (int i = 0; i < len; i++) {
        h = h * 31 + ((int)bytes[i] & 0xFF) & 0xFFFF;
    }
    // The last two input bytes hold a big-endian 16-bit check value; if it differs from the
    // 31-multiplier hash of the decoded bytes, the result is an empty string.
    int stored = ((int)encoded[len] & 0xFF) << 8 | (int)encoded[len + 1] & 0xFF;
    if (h != stored) return "";
    try {
        return new String(bytes, 0, len, "UTF-8");
    } catch (Exception e) {
        return "";
    }
  }

  public final void draw(ScaledGraphics g) {
    // Each state draws from its own image, with the frame scaled by the cell size (or shifted by
    // tables[3] for two states) as the source offset; a state with no branch draws nothing.
    if (this.state == 0) {
        g.drawRegion(GameState.idleImage,   tables[0], this.frame * tables[3], tables[3], tables[3], tables[0],
            this.x, this.y, tables[0]);
    } else if (this.state == tables[1]) {
        g.drawRegion(GameState.walkImage,   tables[0], this.frame * tables[6],  tables[6],  tables[6], tables[0],
            (this.x), this.y, tables[7]);
    } else if (this.state == tables[2]) {
        g.drawRegion(GameState.attackImage,  tables[0], this.frame * tables[8], tables[9], tables[8], tables[0],
            (this.x + tables[6]), (this.y + tables[4]), tables[6]);
    } else if (this.state == tables[3]) {
        g.drawRegion(GameState.jumpImage,    tables[0], this.frame << tables[3], tables[10], tables[10], tables[0],
            (this.x + tables[6]), (this.y + tables[4]), tables[6]);
    } else if (this.state == tables[4]) {
        g.drawRegion(GameState.fallImage,    tables[0], this.frame << tables[3], tables[10], tables[10], tables[0],
            (this.x + tables[6]), (this.y + tables[4]), tables[6]);
    } else if (this.state == tables[5]) {
        g.drawRegion(GameState.hurtImage,    tables[0], this.frame * tables[9], tables[9], tables[9], tables[0],
            (this.x + tables[6]), (this.y + tables[4]), tables[6]);
    }
  }
}
