/*
 * Draws one map entity each frame: a base sprite, then overlays stacked above or around it. draw
 * picks the sprite source from the static types table by typeId and either blits one whole image
 * or assembles an animation frame from sub-rectangles, with the parent's render and renderLate
 * hooks called before and after it. The width and height found here are stored in health and
 * height, and every later overlay (the bar, the labels and the effect icons) is placed relative to
 * posX, the bobbing y and those two values. resetFrame sets animIndex and state only while health2
 * is positive.
 */
package unnamed;

public final class GameEntity extends ParticleSystem
{
  public int posX;
  public int posY;
  /**
   * The initializer reads the static constants array, so it must be filled before any instance is
   * built; otherwise construction throws a NullPointerException.
   */
  public int facing = constants[4];
  /**
   * draw stores the sprite width here; it sizes the bar and gives the half-width offsets of the
   * airborne icons.
   */
  public int health;
  /**
   * draw stores the sprite height here; overlays are placed at offsets above y minus this value.
   */
  public int height;
  public boolean animated;
  public boolean dead;
  public int state;
  public short kind;
  public boolean hasExtra;
  public int typeId;
  public boolean airborne;
  public boolean isFlipped;
  public boolean frozen;
  /**
   * Gives the bar's fill fraction when divided by the larger of itself and maxHealth.
   */
  public int health2;
  private int frame;
  /**
   * Index into Unit.tileFlags whose value is added to the draw y; a negative value skips the
   * offset.
   */
  private byte animState;
  private int animIndex;
  private static int[] constants;
  public int maxHealth;
  public static MapData[] types;
  private static byte[][] frameTables;
  private Unit owner2;
  /**
   * Timestamp subtracted from System.currentTimeMillis() to time the shrinking sprite branch.
   */
  private long elapsed;
  private static int guard;
  private static MapObject indicator;

  public final void resetFrame()
  {
    if (guard != guard)
    {
      int localGuard = guard;
    }
    // At zero or negative health2, animIndex and state are left unchanged.
    if (health2 > 0)
    {
      animIndex = constants[2];
      state = constants[9];
    }
  }

  public final void draw(ScaledGraphics g)
  {
    if (guard != guard)
    {
      int localGuard = guard;
    }
    // Drawing goes on only when isOutOfRange() returns true; otherwise nothing is drawn, overlays
    // included.
    if (!isOutOfRange())
    {
      return;
    }
    // i is the draw y, which starts at posY and may be shifted by a bob offset.
    int i = posY;
    // For these four type ids, animState advances by constants[4] on every draw and wraps to
    // constants[1] once it passes tileFlags.length - constants[4]. The vertical offset therefore
    // cycles through tileFlags.
    if ((typeId == constants[147]) || (typeId == constants[148]) || (typeId == constants[149]) || (typeId == constants[150]))
    {
      animState += constants[4];
      if (animState > Unit.tileFlags.length - constants[4])
        animState = (byte)constants[1];
    }
    // Other types keep their animState, so a fixed tileFlags offset still applies while the value
    // is not negative.
    if (animState >= 0)
      i += Unit.tileFlags[animState];
    // This lookup is outside the try block, so a typeId outside the types array throws out of
    // draw.
    MapData mapData = types[typeId];
    // A static image's size is read from images[constants[1]] only while the stored value is zero,
    // so it is cached after the first draw. Animated entities get the fixed constants[41] every
    // time.
    if (!animated)
    {
      if (health == 0)
        health = ScaledGraphics.imageWidth(mapData.images[constants[1]]);
      if (height == 0)
        height = ScaledGraphics.imageHeight(mapData.images[constants[1]]);
    }
    else
    {
      health = constants[41];
      height = constants[41];
    }
    // The parent's render runs before the sprite and renderLate after it, both at the same bobbed
    // position.
    render(g, posX, i, constants[1]);
    // Any exception from sprite drawing or renderLate is printed and swallowed. Drawing then
    // continues, so the bar and icons still appear when a frame index is bad.
    try
    {
      int j;
      // j is the drawRegion transform: constants[1] when facing is positive, else constants[5].
      // Type constants[151] always uses constants[1], whatever its facing.
      j = facing > 0 ? constants[1] : constants[5];
      if (typeId == constants[151])
        j = constants[1];
      // The timed shrinking branch is taken only by types constants[63] and constants[64] while
      // state equals constants[4]; every other case draws normally.
      if (((typeId != constants[63]) && (typeId != constants[64])) || (state != constants[4]))
      {
        if (!animated)
        {
          if (typeId == constants[55]) {
            int k = state;
          }
          g.drawRegion(
            mapData.images[frame], constants[1], constants[1],
            ScaledGraphics.imageWidth(mapData.images[frame]),
            ScaledGraphics.imageHeight(mapData.images[frame]),
            j, posX, i, GameTables.startRow);
        }
        else
        {
          // With no layers table, an animated entity draws no sprite at all.
          if (getType().layers != null)
          {
            AnimFrame layer = getType().layers[frame];
            // The loop runs over offsetX.length, so boundsIndex and offsetY must each hold at
            // least that many entries. Each piece is a Bounds sub-rectangle of image constants[1].
            for (int k = constants[1]; k < layer.offsetX.length; k++)
            {
              MapData mapData2 = getType();
              byte l = layer.boundsIndex[k];
              Bounds bounds = mapData2.entries[l];
              // Facing left mirrors each piece: its x offset is subtracted from posX, and
              // transform constants[5] and anchor constants[25] replace constants[1] and
              // constants[21].
              if (facing > 0)
              {
                g.drawRegion(
                  getType().images[constants[1]], bounds.height, bounds.top,
                  bounds.left, bounds.width, constants[1], posX + layer.offsetX[k],
                  i + layer.offsetY[k] - constants[4], constants[21]);
              }
              else
              {
                g.drawRegion(
                  getType().images[constants[1]], bounds.height, bounds.top,
                  bounds.left, bounds.width, constants[5], posX - layer.offsetX[k],
                  i + layer.offsetY[k] - constants[4], constants[25]);
              }
            }
          }
        }
      }
      else
      {
        // Shrinks the image in steps as time passes since the stored timestamp
        long l = System.currentTimeMillis() - elapsed;
        // The height shrinks in 400 ms steps: full, then constants[3]/constants[6] of it, then
        // 1/constants[3]. From 1200 ms on, no sprite is drawn. For example, 900 ms after the
        // stored timestamp the third branch is taken.
        if (l < 400L)
        {
          g.drawRegion(
            mapData.images[frame], constants[1], constants[1],
            ScaledGraphics.imageWidth(mapData.images[frame]),
            ScaledGraphics.imageHeight(mapData.images[frame]),
            j, posX, i, GameTables.startRow);
        }
        else
        {
          if (l < 800L)
          {
            // Multiplying before dividing keeps the integer fraction from truncating to zero.
            g.drawRegion(
              mapData.images[frame], constants[1], constants[1],
              ScaledGraphics.imageWidth(mapData.images[frame]),
              constants[3] * ScaledGraphics.imageHeight(mapData.images[frame]) / constants[6],
              j, posX, i, GameTables.startRow);
          }
          else
          {
            if (l < 1200L)
            {
              g.drawRegion(
                mapData.images[frame], constants[1], constants[1],
                ScaledGraphics.imageWidth(mapData.images[frame]),
                ScaledGraphics.imageHeight(mapData.images[frame]) / constants[3],
                j, posX, i, GameTables.startRow);
            }
          }
        }
        // The thresholds are tested in order on frameCounter mod constants[8]: below constants[5],
        // below constants[2], then below constants[7]. Each picks one of three images, and higher
        // remainders draw no icon. This runs even after the sprite has vanished.
        if (GameScreen2.frameCounter % constants[8] < constants[5])
        {
          ImageCache.draw(g, constants[152], posX, i, constants[1], GameTables.startRow);
        }
        else
        {
          if (GameScreen2.frameCounter % constants[8] < constants[2])
          {
            ImageCache.draw(g, constants[153], posX, i, constants[1], GameTables.startRow);
          }
          else
          {
            if (GameScreen2.frameCounter % constants[8] < constants[7])
              ImageCache.draw(g, constants[154], posX, i, constants[1], GameTables.startRow);
          }
        }
      }
      renderLate(g, posX, i, constants[1]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // k is the bar's base y. It equals i except for types constants[109] and constants[115], where
    // it is raised by constants[21].
    int k = i;
    // The bar is drawn only when Unit.getInstance().buff equals this entity and state is not
    // constants[4]. Otherwise the labels fall through to the offsets further down.
    if ((Unit.getInstance().buff != null) && (Unit.getInstance().buff.equals(this)) && (state != constants[4]))
    {
      int i2;
      int l1;
      if (animated)
      {
        // The denominator is the larger of maxHealth and health2, so the percentage never exceeds
        // 100, and 100L makes the product a long. For example, health2 60 and maxHealth 80 give
        // 6000 / 80 = 75.
        l1 = maxHealth;
        if (maxHealth < health2)
          l1 = health2;
        i2 = (int)(health2 * 100L / l1);
        int m1 = health;
        int n1 = constants[2];
        // animated is true in this branch, so this condition always holds: the bar is constants[7]
        // tall and its width grows by m1 / constants[5].
        if ((kind == constants[4]) || (kind == constants[5]) || (kind == constants[3]) || (animated))
        {
          n1 = constants[7];
          m1 += m1 / constants[5];
        }
        m1 += 2;
        int i1;
        // The filled width is m1 * percent / constants[60], raised to at least constants[5].
        if ((i1 = m1 * i2 / constants[60]) < constants[5])
          i1 = constants[5];
        if ((typeId == constants[109]) || (typeId == constants[115]))
          k = i - constants[21];
        // Types constants[94] and constants[121] show image constants[156] instead of a bar.
        if ((typeId != constants[94]) && (typeId != constants[121]))
        {
          // The layers are drawn in this order: a full-width background in color constants[155],
          // the filled part in getPriorityCode() color, then an outline in color constants[1].
          // Each later layer is drawn over the earlier ones.
          g.setColor(constants[155]);
          g.fillRect(posX - m1 / constants[5] - constants[4], k - height - constants[13], m1, n1);
          g.setColor(getPriorityCode());
          g.fillRect(posX - m1 / constants[5] - constants[4], k - height - constants[13], i1, n1);
          g.setColor(constants[1]);
          g.drawRect(posX - m1 / constants[5] - constants[4], k - height - constants[13], m1, n1);
        }
        else
        {
          ImageCache.draw(g, constants[156], posX, k - height, constants[1], constants[34]);
        }

      }
      else
      {
        l1 = maxHealth;
        if (maxHealth < health2)
          l1 = health2;
        i2 = (int)(health2 * 100L / l1);
        int m1 = health;
        // This branch matches the animated one, except that types above constants[93] start from
        // half of the stored width (health / constants[5]).
        if (typeId > constants[93])
          m1 = health / constants[5];
        int n1 = constants[2];
        if ((kind == constants[4]) || (kind == constants[5]) || (kind == constants[3]) || (animated))
        {
          n1 = constants[7];
          m1 += m1 / constants[5];
        }
        m1 += 2;
        int i1;
        if ((i1 = m1 * i2 / constants[60]) < constants[5])
          i1 = constants[5];
        if ((typeId == constants[109]) || (typeId == constants[115]))
          k = i - constants[21];
        if ((typeId != constants[94]) && (typeId != constants[121]))
        {
          g.setColor(constants[155]);
          g.fillRect(posX - m1 / constants[5] - constants[4], k - height - constants[13], m1, n1);
          g.setColor(getPriorityCode());
          g.fillRect(posX - m1 / constants[5] - constants[4], k - height - constants[13], i1, n1);
          g.setColor(constants[1]);
          g.drawRect(posX - m1 / constants[5] - constants[4], k - height - constants[13], m1, n1);
        }
        else
        {
          ImageCache.draw(g, constants[156], posX, k - height, constants[1], constants[34]);
        }
      }
      // The label text is kindLabels[kind], with fontJournal for kind constants[3] and fontLabel
      // for constants[4] and constants[5]. Any other positive kind draws no text but still allows
      // the extra icon. The label sits constants[27] above the top here, versus constants[21] when
      // no bar is shown.
      if (kind > 0)
      {
        if (kind == constants[4])
        {
          BitmapFont.fontLabel.drawString(g, StringTable5.kindLabels[kind], posX,
            k - height - constants[27], constants[5], BitmapFont.fontMenu);
        }
        else if (kind == constants[5])
        {
          BitmapFont.fontLabel.drawString(g, StringTable5.kindLabels[kind], posX,
            k - height - constants[27], constants[5], BitmapFont.fontMenu);
        }
        else if (kind == constants[3])
        {
          BitmapFont.fontJournal.drawString(g, StringTable5.kindLabels[kind], posX,
            k - height - constants[27], constants[5], BitmapFont.fontMenu);
        }
        // The extra icon is raised further, by constants[29], when a label is present; without one
        // it uses constants[16].
        if (hasExtra)
        {
          ImageCache.draw(g, constants[157], posX, k - height - constants[29], constants[1], constants[34]);
        }
      }
      else if (hasExtra)
        ImageCache.draw(g, constants[157], posX, k - height - constants[16], constants[1], constants[34]);
    }
    else if (kind > 0)
    {
      if (kind == constants[4])
      {
        BitmapFont.fontLabel.drawString(g, StringTable5.kindLabels[kind], posX,
          i - height - constants[21], constants[5], BitmapFont.fontMenu);
      }
      else if (kind == constants[5])
      {
        BitmapFont.fontLabel.drawString(g, StringTable5.kindLabels[kind], posX,
          i - height - constants[21], constants[5], BitmapFont.fontMenu);
      }
      else if (kind == constants[3])
      {
        BitmapFont.fontJournal.drawString(g, StringTable5.kindLabels[kind], posX,
          i - height - constants[21], constants[5], BitmapFont.fontMenu);
      }
      if (hasExtra)
      {
        ImageCache.draw(g, constants[157], posX, i - height - constants[23], constants[1], constants[34]);
      }
    }
    else if (hasExtra)
    {
      ImageCache.draw(g, constants[157], posX, i - height - constants[6], constants[1], constants[34]);
    }
    // A dead entity alternates images constants[158] and constants[159], depending on whether
    // frameCounter is a multiple of constants[5]. They are drawn at i - height / constants[5].
    if (dead)
    {
      if (GameScreen2.frameCounter % constants[5] == 0)
      {
        ImageCache.draw(g, constants[158], posX, i - height / constants[5], constants[1], constants[3]);
      }
      else
      {
        ImageCache.draw(g, constants[159], posX, i - height / constants[5], constants[1], constants[3]);
      }
    }
    if (frozen)
    {
      // The frozen icon sits at the base point rather than above the sprite.
      ImageCache.draw(g, constants[160], posX, i, constants[1], constants[34]);
    }
    if (isFlipped)
    {
      int phase;
      // Pairs of phases of frameCounter mod constants[7] select one of three images. Phases
      // outside the listed pairs draw nothing.
      if (((phase = GameScreen2.frameCounter % constants[7]) == 0) || (phase == constants[4]))
        ImageCache.draw(g, constants[163], posX, i - height - constants[6], constants[1], constants[3]);
      else if ((phase == constants[5]) || (phase == constants[3]))
        ImageCache.draw(g, constants[162], posX, i - height - constants[6], constants[1], constants[3]);
      else if ((phase == constants[2]) || (phase == constants[6]))
        ImageCache.draw(g, constants[161], posX, i - height - constants[6], constants[1], constants[3]);
    }
    if (airborne)
    {
      int phase;
      // Phases of frameCounter mod constants[17] cycle images constants[164] to constants[167]
      // through four spots, each half the stored width left or right of posX and at a different
      // height. Phases not listed draw nothing.
      if ((phase = GameScreen2.frameCounter % constants[17]) == 0)
      {
        ImageCache.draw(g, constants[164], posX - health / constants[5], i - height + height / constants[2], constants[1], constants[3]);
      }
      else
      {
        if (phase == constants[4])
        {
          ImageCache.draw(g, constants[165], posX - health / constants[5], i - height + height / constants[2], constants[1], constants[3]);
        }
        else
        {
          if (phase == constants[5])
          {
            ImageCache.draw(g, constants[166], posX - health / constants[5], i - height + height / constants[2], constants[1], constants[3]);
          }
          else
          {
            if (phase == constants[3])
            {
              ImageCache.draw(g, constants[167], posX - health / constants[5], i - height + height / constants[2], constants[1], constants[3]);
            }
            else
            {
              if (phase == constants[2])
              {
                // This set of four phases moves the icons to the right side, level with the
                // sprite's top edge (i - height).
                ImageCache.draw(g, constants[164], posX + health / constants[5], i - height, constants[1], constants[3]);
              }
              else
              {
                if (phase == constants[6])
                {
                  ImageCache.draw(g, constants[165], posX + health / constants[5], i - height, constants[1], constants[3]);
                }
                else
                {
                  if (phase == constants[7])
                  {
                    ImageCache.draw(g, constants[166], posX + health / constants[5], i - height, constants[1], constants[3]);
                  }
                  else
                  {
                    if (phase == constants[9])
                    {
                      ImageCache.draw(g, constants[167], posX + health / constants[5], i - height, constants[1], constants[3]);
                    }
                    else
                    {
                      if (phase == constants[8])
                      {
                        // This set of phases places the icons on the left at the base y i.
                        ImageCache.draw(g, constants[164], posX - health / constants[5], i, constants[1], constants[3]);
                      }
                      else
                      {
                        if (phase == constants[10])
                        {
                          ImageCache.draw(g, constants[165], posX - health / constants[5], i, constants[1], constants[3]);
                        }
                        else
                        {
                          if (phase == constants[11])
                          {
                            ImageCache.draw(g, constants[166], posX - health / constants[5], i, constants[1], constants[3]);
                          }
                          else
                          {
                            if (phase == constants[12])
                            {
                              ImageCache.draw(g, constants[167], posX - health / constants[5], i, constants[1], constants[3]);
                            }
                            else
                            {
                              if (phase == constants[13])
                              {
                                // The last set places the icons on the right, raised by height /
                                // constants[2] above the base.
                                ImageCache.draw(g, constants[164], posX + health / constants[5], i - height / constants[2], constants[1], constants[3]);
                              }
                              else
                              {
                                if (phase == constants[14])
                                {
                                  ImageCache.draw(g, constants[165], posX + health / constants[5], i - height / constants[2], constants[1], constants[3]);
                                }
                                else
                                {
                                  if (phase == constants[15])
                                    ImageCache.draw(g, constants[166], posX + health / constants[5], i - height / constants[2], constants[1], constants[3]);
                                  else if (phase == constants[16])
                                    ImageCache.draw(g, constants[167], posX + health / constants[5], i - height / constants[2], constants[1], constants[3]);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }
}
