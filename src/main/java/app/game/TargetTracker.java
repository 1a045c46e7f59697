/*
 * Turns a drag that starts in one screen corner into one of five direction keys, like an on-screen
 * stick, and also keeps a timed hint box. updateTarget pins an origin at the first press, bounds
 * the drawn target inside a square around it and converts the drag angle into keyDownState and
 * keyPressed flags. checkSpeed can veto a drag that jumps across the pointer trail. setHint, tick,
 * clearHint and paintHint share the static hint text, detail line and countdown.
 */
package app.game;

public class TargetTracker
{
  private static String pointerX;
  static boolean visible;
  int targetX;
  int originY;
  private static String hintColor;
  int originX;
  private int direction;
  private int touchY;
  int targetY;
  private int pointerDistance;
  private int lastX;
  /**
   * Half-size of the square around the origin that bounds the target; read from SC, so the static
   * block must have run first.
   */
  private int sensitivity = SC[0];

  private int touchX;
  boolean active;
  private int speedCheck;
  private static int HM;
  private int lastValidX;
  private int lastValidY;
  private int lastY;
  public static boolean isTutorialLevel;

  private static void initDecodedText() {
     if (HM != HM) {
       ;
     }
     byte[] arrayOfByte = new byte[] {};
     pointerX = decodeString(arrayOfByte);
  }

  // Packs every four chars of the decoded text into one int constant.
  private static void initConstants()
  {
     if (HM != HM) {
       ;
     }
     String str = pointerX;
     SC = new int[str.length() / 4];
     for (int i = 0; i < SC.length; i++) {
       SC[i] = ((str.charAt(i * 4) << 24) | (str.charAt(i * 4 + 1) << 16) | (str.charAt(i * 4 + 2) << 8) | str.charAt(i * 4 + 3));
     }
  }

  private static void resetKeys()
  {
     if (HM != HM) {
       ;
     }
    // Clears the five direction keys that updateTarget may set; every one gets the same value.
    GameScreen2.keyDownState[SC[4]] = (SC[1] != 0);
    GameScreen2.keyDownState[SC[3]] = (SC[1] != 0);
    GameScreen2.keyDownState[SC[2]] = (SC[1] != 0);
    GameScreen2.keyDownState[SC[5]] = (SC[1] != 0);
    GameScreen2.keyDownState[SC[6]] = (SC[1] != 0);
  }

  private static int[] SC;

  public TargetTracker()
  {
    this.active = (SC[1] != 0);
  }

  static
  {
     if (HM != HM) {
       ;
     }
     initDecodedText();
    initConstants();
  }

  public static void showHint(String text)
  {
     if (HM != HM) {
       ;
     }
     setHint(text, null, SC[15]);
    isTutorialLevel = (SC[4] != 0);
  }

  public final void updateTarget() {
     if (HM != HM) {
       ;
     }
    // Only a press that has not been taken as a touch counts, and it must start left of
    // screenWidth shifted by SC[4] less SC[7] and no higher than screenHeight shifted by SC[4];
    // other presses leave all state untouched.
    if ((GameScreen2.isPressed) && (!GameScreen2.isTouched)) {
      this.touchX = GameScreen2.pressStartX;
      this.touchY = GameScreen2.pressStartY;
      if ((this.touchX > (GameScreen2.screenWidth >> SC[4]) - 
        SC[7]) || (this.touchY < GameScreen2.screenHeight >> SC[4]))
      {
        return;
      }
      // The origin is pinned at the first press of a drag and is kept until release.
      if (!this.active) {
        this.originX = (this.targetX = this.touchX);
        this.originY = (this.targetY = this.touchY);
      }
      this.active = (SC[4] != 0);
      this.lastX = (GameScreen2.pointerX - this.originX);
      this.lastY = (GameScreen2.pointerY - this.originY);
      this.speedCheck = (this.lastX * this.lastX + this.lastY * this.lastY);
      this.pointerDistance = FixedMath.sqrt(this.speedCheck);
      // Offsets within SC[5] on both axes are a dead zone: no angle is computed and the key states
      // stay as they were.
      if ((Math.abs(this.lastX) > SC[5]) || (Math.abs(this.lastY) > SC[5])) {
        this.direction = FixedMath.computeAngle(this.lastX, this.lastY);

        // Outside the square, the offset is scaled to length sensitivity along the drag. For
        // offset (30,40) whose root comes out as 50, with sensitivity 20, the target is origin
        // plus (12,16).
        if (!GameScreen2.isPointerInRect(this.originX - this.sensitivity, this.originY - 
          this.sensitivity, this.sensitivity << 
          SC[4], this.sensitivity << 
          SC[4]))
        {
          if (this.pointerDistance == 0) {
            this.targetX = this.lastValidX;
            this.targetY = this.lastValidY;
          } else {
            this.targetY = 
              (this.lastY * 
              this.sensitivity / 
              this.pointerDistance);

            this.targetX = 
              (this.lastX * 
              this.sensitivity / 
              this.pointerDistance);

            this.targetX += this.originX;
            this.targetY += this.originY;

            // If rounding puts the scaled point outside the square, the last accepted target is
            // reused.
            if (!FixedMath.isPointInRect(this.originX - this.sensitivity, 
              this.originY - this.sensitivity, 
              this.sensitivity << 
              SC[4], this.sensitivity << 
              SC[4], this.targetX, 
              this.targetY))
            {
              this.targetX = this.lastValidX;
              this.targetY = this.lastValidY;
            } else {
              this.lastValidX = this.targetX;
              this.lastValidY = this.targetY;
            }
          }
        }
        else {
          this.targetX = GameScreen2.pointerX;
          this.targetY = GameScreen2.pointerY;
        }

        // Keys are cleared before the angle picks one, so at most one direction stays held per
        // call; a rejected drag leaves none held.
        resetKeys();
        if (!checkSpeed()) {
          resetKeys();
          return;
        }

        // Five angle ranges from computeAngle each map to one key; the first range wraps across
        // zero.
        if (((this.direction <= SC[8]) && (this.direction > SC[9])) || ((this.direction > 0) && 
          (this.direction <= SC[10]))) {
          GameWorld.pendingAction = SC[1];
          GameScreen2.keyDownState[SC[6]] = (SC[4] != 0);
          GameScreen2.keyPressed[SC[6]] = (SC[4] != 0);
        } else if ((this.direction > SC[11]) && (this.direction <= SC[9]))
        {
          GameWorld.pendingAction = SC[1];
          GameScreen2.keyDownState[SC[2]] = (SC[4] != 0);
          GameScreen2.keyPressed[SC[2]] = (SC[4] != 0);
        } else if ((this.direction > SC[12]) && (this.direction <= SC[11]))
        {
          GameWorld.pendingAction = SC[1];
          GameScreen2.keyDownState[SC[3]] = (SC[4] != 0);
          GameScreen2.keyPressed[SC[3]] = (SC[4] != 0);
        } else if ((this.direction > SC[13]) && (this.direction <= SC[12]))
        {
          GameWorld.pendingAction = SC[1];
          GameScreen2.keyDownState[SC[4]] = (SC[4] != 0);
          GameScreen2.keyPressed[SC[4]] = (SC[4] != 0);
        } else if ((this.direction > SC[10]) && (this.direction <= SC[13]))
        {
          GameWorld.pendingAction = SC[1];
          GameScreen2.keyDownState[SC[5]] = (SC[4] != 0);
          GameScreen2.keyPressed[SC[5]] = (SC[4] != 0);
        }
      }

    }
    else
    {
      // On release the origin and target return to a fixed spot SC[14] in from the bottom-left
      // corner, and all keys clear.
      this.originX = (this.targetX = SC[14]);
      this.originY = (this.targetY = GameScreen2.screenHeight - SC[14]);
      this.active = (SC[1] != 0);
      resetKeys();
    }
  }

  public static void tick() {
     if (HM != HM) {
       ;
     }
     // Counts down by SC[4] per call, and clearHint runs only when the count lands exactly on
     // zero.
     if (timeRemaining > 0) {
       timeRemaining -= SC[4];
       if (timeRemaining == 0)
         clearHint();
     }
  }

  public static void clearHint()
  {
     if (HM != HM) {
       ;
     }
    hintColor = "";
    detailColor = null;
    isTutorialLevel = (SC[1] != 0);
    timeRemaining = SC[1];
    visible = (SC[1] != 0);
  }

  // Rejects the gesture when consecutive trail points jump on both axes.
  private static boolean checkSpeed()
  {
     if (HM != HM) {
       ;
     }
    // The scan is skipped when Unit2's state equals SC[2]. Otherwise it walks the trail from index
    // SC[3] down to 1 and fails on the first pair of points that moves more than SC[3] on both
    // axes.
    if (Unit2.getInstance().state != SC[2])
    {
      for (int j = SC[3]; j > 0; j--) {
        int deltaY;
        try {
          if (FixedMath.abs(GameScreen2.pointerTrail[j].x - 
            GameScreen2.pointerTrail[(j - SC[4])].x) <= 
            SC[3])
            continue;
          deltaY = FixedMath.abs(GameScreen2.pointerTrail[j].y - 
            GameScreen2.pointerTrail[(j - SC[4])].y);
        }
        catch (Exception e) {
          e.printStackTrace();
          return SC[4] != 0;
        }

        if (deltaY > SC[3]) {
          return SC[1] != 0;
        }
      }
    }

    return SC[4] != 0;
  }

  // Decodes an obfuscated string; returns "" when the trailing checksum does not match.
  private static String decodeString(byte[] paramArrayOfByte) {
     if (HM != HM) {
       ;
     }
     byte[] arrayOfByte1 = {};

    byte[] arrayOfByte2 = new byte[paramArrayOfByte.length - 2];
    for (int i = 0; i < arrayOfByte2.length; i++) {
      arrayOfByte2[i] = ((byte)(((paramArrayOfByte[i] & 0xFF) ^ i * 13 & 0xFF ^ arrayOfByte1[(i * 7 + 3 & 0xF)] & 0xFF) - (arrayOfByte1[(i & 0xF)] & 0xFF) & 0xFF));
    }

    int j = 0;
    for (int k = 0; k < arrayOfByte2.length; k++) {
      j = j * 31 + (arrayOfByte2[k] & 0xFF) & 0xFFFF;
    }
    if (j != ((paramArrayOfByte[(paramArrayOfByte.length - 2)] & 0xFF) << 8 | paramArrayOfByte[(paramArrayOfByte.length - 1)] & 0xFF)) {
      return "";
    }
    try {
      return new String(arrayOfByte2, 0, arrayOfByte2.length, "UTF-8");
    } catch (Exception localException) {}return ""; } 

  public static void showDefault() {
     if (HM != HM) {
       ;
     }
     setHint(StringTable2.defaultHint, null, SC[15]);
    isTutorialLevel = (SC[4] != 0);
  }

  public static void setHint(String text, String detail, int duration) {
     if (HM != HM) {
       ;
     }
     // A null text leaves the current hint as it was, though showHint and showDefault still set
     // the tutorial flag.
     if (text == null) return;
     visible = (SC[4] != 0);
     hintColor = text;
     detailColor = detail;
     timeRemaining = duration;
  }

  public static void paintHint(ScaledGraphics g)
  {
     if (HM != HM) {
       ;
     }
     String text = hintColor;
     // A message set on TileMap replaces the hint text but is shown only while visible.
     if (TileMap.message != null)
      text = TileMap.message;
     // A tutorial hint stays hidden until the countdown falls to SC[16], which delays its
     // appearance.
     if ((!visible) || ((isTutorialLevel) && 
      (timeRemaining > SC[16])))
    {
      return;
    }
    if (GameWorld.inputLocked) return;
    WidgetPainter.drawBevelBox(GameScreen2.cellWidth - 
      SC[17], SC[18], SC[19], 
      SC[20], g);

    // Tutorial layout: a spinner sits left of the mono text, placed from the text width divided by
    // SC[3].
    if (isTutorialLevel) {
      GameScreen2.drawSpinner(GameScreen2.cellWidth - 
        BitmapFont.fontMono.getTextWidth(text) / SC[3] - 
        SC[18], SC[21], g);

      BitmapFont.fontMono.drawText(g, text, GameScreen2.cellWidth + SC[22], SC[23], SC[3]);

      return;
    }
    // With a detail line, the text and the caption-font detail are drawn at two heights.
    if (detailColor != null) {
      BitmapFont.fontMono.drawText(g, text, GameScreen2.cellWidth, SC[24], SC[3]);

      BitmapFont.fontCaption.drawText(g, detailColor, GameScreen2.cellWidth, SC[25], SC[3]);

      return;
    }
    BitmapFont.fontMono.drawText(g, text, GameScreen2.cellWidth, SC[23], SC[3]);
  }

  /**
   * Second hint line; null selects the one-line layout in paintHint.
   */
  private static String detailColor = null;
  /**
   * Hint countdown in tick calls; zero means the hint has no pending timeout.
   */
  private static int timeRemaining = 0;
}
