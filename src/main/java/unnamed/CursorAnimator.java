/*
 * Moves a drawn marker point toward a unit's buff or target entity, easing it in fixed point, and
 * ends the move once the point lands inside that object's box or a frame countdown runs out. The
 * owner calls update once per frame to advance currentX/currentY and draw to paint the
 * direction-dependent frame; the two share the target and current coordinates. When the move ends,
 * update zeroes all position state, clears the unit's aiController and starts its group move.
 * Static setup must run in order: the constants string is decoded, then unpacked, then used to
 * build the lookup tables.
 */
package unnamed;

public final class CursorAnimator {
  private int targetY;
  public int currentY;
  private int velocityY;
  /**
   * Counts down by constants[2] per update; once it is exactly zero the move ends even if the
   * point is still outside the box.
   */
  public int frameDelay;
  private int targetX;
  public int currentX;
  private static String constantsSource;
  private int velocityX;
  /**
   * Accumulates eased motion each update; only the part above `shift` bits moves currentX, and the
   * masked rest carries into the next frame.
   */
  private int fracX;
  private Unit target;
  private int fracY;
  private StringDecoder frames;
  /**
   * Maps a draw frame slot to an index into frames.values.
   */
  private static byte[] frameIndices;
  /**
   * Consecutive pairs bound the angle range matched to each frame slot in draw.
   */
  private static int[] angleThresholds;
  /**
   * Per-frame size argument passed to ImageCache.draw.
   */
  private static int[] frameSizes;
  private static int[] constants;
  private static int guard;

  static {
    // initConstants reads constantsSource and initTables reads constants, so this order is
    // required.
    initStrings();
    initConstants();
    initTables();
  }

  public CursorAnimator(Unit target, StringDecoder frames) {
    this.frames = null;
    this.frameDelay = constants[1];
    this.target = target;
    this.frames = frames;
  }

  /**
   * Run once per frame; when neither buff nor target is set, finished stays true and the move ends
   * at once.
   */
  public final void update() {
    if (guard != guard) {
      int value = guard;
    }

    boolean finished = true;
    if (this.target.buff != null || this.target.target != null) {
      // The buff takes priority over the target entity; the aim point sits above the object's
      // position by part of its height.
      if (this.target.buff != null) {
        this.targetX = this.target.buff.screenX;
        this.targetY = this.target.buff.screenY - this.target.buff.height / constants[5];
      } else if (this.target.target != null) {
        this.targetX = this.target.target.posX;
        this.targetY = this.target.target.posY - this.target.target.attackRange / constants[5];
      }

      int dx = this.targetX - this.currentX;
      int dy = this.targetY - this.currentY;
      // the closer the target, the faster the easing
      int shift = constants[5];
      // dx + dy is a signed sum, so moving left or up gives a negative sum that falls under the
      // first threshold and picks constants[4].
      if (dx + dy < constants[42]) {
        shift = constants[4];
      } else if (dx + dy < constants[43]) {
        shift = constants[3];
      }

      if (this.currentX != this.targetX) {
        // Inside the small window on either side of zero the point snaps to the target instead of
        // easing, so it does not creep toward it in ever smaller steps.
        if (dx > 0 && dx < constants[6]) {
          this.currentX = this.targetX;
        } else if (dx < 0 && dx > constants[44]) {
          this.currentX = this.targetX;
        } else {
          // Velocity is the remaining distance shifted left by constants[3]; e.g. a 10 pixel gap
          // with constants[3] of 4 adds 160 to fracX, and with shift 5 currentX moves 160 >> 5 = 5
          // before the mask keeps the low bits.
          this.velocityX = this.targetX - this.currentX << constants[3];
          this.fracX += this.velocityX;
          this.currentX += this.fracX >> shift;
          this.fracX &= constants[16];
        }
      }

      if (this.currentY != this.targetY) {
        if (dy > 0 && dy < constants[6]) {
          this.currentY = this.targetY;
        } else if (dy < 0 && dy > constants[44]) {
          this.currentY = this.targetY;
        } else {
          // Same easing as X, with its own fraction accumulator.
          this.velocityY = this.targetY - this.currentY << constants[3];
          this.fracY += this.velocityY;
          this.currentY += this.fracY >> shift;
          this.fracY &= constants[16];
        }
      }

      // Builds a box centred on the aim point with half extents taken from the same object that
      // set the aim point.
      int minX = constants[1];
      int minY = constants[1];
      int maxX = constants[1];
      int maxY = constants[1];
      if (this.target.buff != null) {
        minX = this.targetX - this.target.buff.width / constants[5];
        maxX = this.targetX + this.target.buff.width / constants[5];
        minY = this.targetY - this.target.buff.height / constants[5];
        maxY = this.targetY + this.target.buff.height / constants[5];
      } else if (this.target.target != null) {
        minX = this.targetX - this.target.target.width / constants[5];
        maxX = this.targetX + this.target.target.width / constants[5];
        minY = this.targetY - this.target.target.attackRange / constants[5];
        maxY = this.targetY + this.target.target.attackRange / constants[5];
      }

      if (this.frameDelay > 0) {
        this.frameDelay -= constants[2];
      }

      // The move continues only while the countdown is nonzero and the point is outside the box on
      // any side.
      if (this.frameDelay != 0 && (this.currentX < minX || this.currentX > maxX || this.currentY < minY || this.currentY > maxY)) {
        finished = false;
      }
    }

    // Zeroing every coordinate here means the next move starts from resetValue, not from the last
    // position.
    if (finished) {
      this.target.aiController = null;
      int resetValue = constants[1];
      this.fracY = resetValue;
      this.targetY = resetValue;
      this.velocityY = resetValue;
      this.targetX = resetValue;
      this.fracX = resetValue;
      this.velocityX = resetValue;
      this.currentY = resetValue;
      this.currentX = resetValue;
      this.target.issueGroupMove();
      if (this.target.isPlayer) {
        this.target.tickSelection();
      }
    }

  }

  /**
   * Must run after initStrings; a string of length 4n gives n ints, and trailing chars beyond a
   * multiple of four are ignored.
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
   * Builds all three tables from constants, so initConstants must have run first.
   */
  public static void initTables() {
    if (guard != guard) {
      int value = guard;
    }

    byte[] indices = new byte[constants[0]];
    indices[constants[1]] = (byte)constants[1];
    indices[constants[2]] = (byte)constants[2];
    indices[constants[3]] = (byte)constants[3];
    indices[constants[4]] = (byte)constants[2];
    indices[constants[5]] = (byte)constants[1];
    indices[constants[6]] = (byte)constants[2];
    indices[constants[7]] = (byte)constants[3];
    indices[constants[8]] = (byte)constants[2];
    indices[constants[9]] = (byte)constants[1];
    indices[constants[10]] = (byte)constants[2];
    indices[constants[11]] = (byte)constants[3];
    indices[constants[12]] = (byte)constants[2];
    indices[constants[13]] = (byte)constants[1];
    indices[constants[14]] = (byte)constants[2];
    indices[constants[15]] = (byte)constants[3];
    indices[constants[16]] = (byte)constants[2];
    indices[constants[17]] = (byte)constants[1];
    indices[constants[18]] = (byte)constants[2];
    indices[constants[19]] = (byte)constants[3];
    indices[constants[20]] = (byte)constants[2];
    indices[constants[21]] = (byte)constants[1];
    indices[constants[22]] = (byte)constants[2];
    indices[constants[23]] = (byte)constants[3];
    indices[constants[24]] = (byte)constants[2];
    indices[constants[25]] = (byte)constants[1];
    frameIndices = indices;
    int[] thresholds = new int[constants[19]];
    thresholds[constants[1]] = constants[1];
    thresholds[constants[2]] = constants[16];
    thresholds[constants[3]] = constants[26];
    thresholds[constants[4]] = constants[27];
    thresholds[constants[5]] = constants[28];
    thresholds[constants[6]] = constants[29];
    thresholds[constants[7]] = constants[30];
    thresholds[constants[8]] = constants[31];
    thresholds[constants[9]] = constants[32];
    thresholds[constants[10]] = constants[33];
    thresholds[constants[11]] = constants[34];
    thresholds[constants[12]] = constants[35];
    thresholds[constants[13]] = constants[36];
    thresholds[constants[14]] = constants[37];
    thresholds[constants[15]] = constants[38];
    thresholds[constants[16]] = constants[39];
    thresholds[constants[17]] = constants[40];
    thresholds[constants[18]] = constants[41];
    angleThresholds = thresholds;
    int[] sizes = new int[constants[17]];
    sizes[constants[1]] = constants[1];
    sizes[constants[2]] = constants[1];
    sizes[constants[3]] = constants[1];
    sizes[constants[4]] = constants[8];
    sizes[constants[5]] = constants[7];
    sizes[constants[6]] = constants[7];
    sizes[constants[7]] = constants[7];
    sizes[constants[8]] = constants[3];
    sizes[constants[9]] = constants[3];
    sizes[constants[10]] = constants[4];
    sizes[constants[11]] = constants[4];
    sizes[constants[12]] = constants[5];
    sizes[constants[13]] = constants[6];
    sizes[constants[14]] = constants[6];
    sizes[constants[15]] = constants[6];
    sizes[constants[16]] = constants[2];
    frameSizes = sizes;
  }

  private static void initStrings() {
    if (guard != guard) {
      int value = guard;
    }

    byte[] encoded = new byte[]{};
    constantsSource = decodeString(encoded);
  }

  /**
   * Chooses a frame from the direction between current point and target, then paints it at the
   * current point.
   */
  public final void draw(ScaledGraphics g) {
    if (guard != guard) {
      int value = guard;
    }
    // Y is negated because screen Y grows downward, so an upward target gives a positive vertical
    // term.
    int angle = Trig.atan2Degrees(this.targetX - this.currentX, -(this.targetY - this.currentY));

    // pick the frame whose angle range contains the direction to the target
    int frame;
    // Finds the first threshold pair that holds the angle, ends inclusive; slots at or past
    // constants[17] wrap to constants[1].
    for(frame = constants[1]; frame < angleThresholds.length - constants[2]; ++frame) {
      if (angle >= angleThresholds[frame] && angle <= angleThresholds[frame + constants[2]]) {
        if (frame >= constants[17]) {
          frame = constants[1];
        }
        break;
      }
    }

    // No range matched, so the loop ended at the last slot; fall back to constants[1].
    if (frame >= angleThresholds.length - constants[2]) {
      frame = constants[1];
    }

    ImageCache.draw(g, this.frames.values[frameIndices[frame]], this.currentX, this.currentY, frameSizes[frame], constants[4]);
  }

  /**
   * Expects at least two bytes: the payload followed by a big-endian 16-bit checksum.
   */
  private static String decodeString(byte[] obfuscated) {
    if (guard != guard) {
      int value = guard;
    }
    int length = obfuscated.length - 2;
    byte[] decoded = new byte[length];
    byte[] keyBytes = {};

    for(int i = 0; i < length; ++i) {
      // Each byte is XORed with a position term and one key byte, then has another key byte
      // subtracted, all kept to 0..255.
      decoded[i] = (byte)((obfuscated[i] & 255 ^ i * 13 & 255 ^ keyBytes[i * 7 + 3 & 15] & 255) - (keyBytes[i & 15] & 255) & 255);
    }

    int checksum = 0;

    for(int i = 0; i < length; ++i) {
      // Rolling hash kept to 16 bits; e.g. payload {1, 2} gives 1, then 1 * 31 + 2 = 33, matching
      // trailer bytes 0x00, 0x21.
      checksum = checksum * 31 + (decoded[i] & 255) & '\uffff';
    }

    // the last two bytes hold the expected checksum
    int expected = (obfuscated[length] & 255) << 8 | obfuscated[length + 1] & 255;
    // A checksum mismatch yields an empty string rather than an exception.
    if (checksum != expected) {
      return "";
    } else {
      try {
        // Any decoding failure also yields an empty string.
        return new String(decoded, 0, length, "UTF-8");
      } catch (Exception e) {
        return "";
      }
    }
  }
}
