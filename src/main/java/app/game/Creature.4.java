package app.game;

/**
 * Drawable creature. Every frame it draws the body sprite, an optional health bar, a badge label
 * and status overlays, all positioned relative to (posX, posY).
 */
public final class Creature extends Layer {
  private static int[] constants3;
  private static int cycles;
  public int kind;
  public static LevelData[] animations;
  private static byte[][] altTable;
  public int posX;
  public int posY;
  /**
   * This instance initializer reads the static constants3 table, so that table must be filled
   * before any Creature is constructed.
   */
  public int facing2 = constants3[4];
  public int count;
  public int currentHealth;
  public int colorIndex;
  public short badgeType;
  public boolean hasStatusMark;
  public boolean blocked;
  public int state;
  public boolean dead;
  public boolean aggressive;
  public boolean frozen;
  public boolean collidable;
  private static Actor2 atlas;
  private int frameIndex;
  private byte attackType;
  private Unit2 target;
  private long baseTime;
  private int animTick;
  public int barWidth;

  /**
   * Has an effect only while currentHealth is positive; a creature at zero or below keeps its
   * current state and animTick.
   */
  public final void resetHitState() {
    if (cycles != cycles) {
      int value = cycles;
    }
    if (this.currentHealth > 0) {
        this.animTick = constants3[2];
        this.state = constants3[9];
    }
  }


  public final void draw(ScaledGraphics g) {
    if (cycles != cycles) {
      int value = cycles;
    }

    if (this.isActive()) {
      int s = this.posY;
      // For these four kinds, attackType steps through Unit2.tileMap as a vertical offset and
      // wraps back once it passes the end. Because attackType is a byte, tileMap indexes above 127
      // are never reached.
      if (this.kind == constants3[147] || this.kind == constants3[148] || this.kind == constants3[149] || this.kind == constants3[150]) {
        attackType=(byte) (attackType+constants3[4]);

        if ((int) attackType > Unit2.tileMap.length-constants3[4]) {
        	attackType=(byte) constants3[1];
        }
      }
      // A negative attackType adds no offset, so s stays equal to posY.
      if (attackType>=0) s += Unit2.tileMap[attackType];

      LevelData animKind = animations[this.kind];
      // barWidth and count are measured from the first image only while they are zero. Aggressive
      // creatures have both overwritten with a fixed size every frame.
      if (!this.aggressive) {
    	  if (this.barWidth == 0)
    		  this.barWidth = ScaledGraphics.getScaledWidth(animKind.images[constants3[1]]);
    	  if (this.count == 0) {
    		  this.count = ScaledGraphics.getScaledHeight(
    				  animKind.images[constants3[1]]);
    	  }
      } else {
    	  this.barWidth = constants3[41];
    	  this.count = constants3[41];
      }

      // drawAll runs before the body and paintAll after it, so those layers sit behind and in
      // front of the sprite.
      drawAll(g, this.posX, s, constants3[1]);

      // An exception while drawing the body is printed and swallowed. The health bar and status
      // overlays below are still drawn.
      try {
    	  int transform = constants3[5];
    	  if (this.facing2 > 0) transform = constants3[1];

    	  if (this.kind == constants3[151]) {
    		  transform = constants3[1];
    	  }

    	  // && binds tighter than ||. The shrinking branch is taken only for kinds constants3[63]
    	  // and constants3[64] while state equals constants3[4]; every other case draws normally.
    	  if (this.kind != constants3[63] && this.kind != constants3[64] || this.state != constants3[4]) {
    		  if (!this.aggressive) {
        		  if (this.kind == constants3[55]) {
        			  int currentState = this.state;
        		  }

        		  g.drawRegion(animKind.images[this.frameIndex], constants3[1],
    					  constants3[1],
    					  ScaledGraphics.getScaledWidth(animKind.images[this.frameIndex]),
    					  ScaledGraphics.getScaledHeight(animKind.images[this.frameIndex]),
    					  transform, this.posX, s, LevelTable.startState);
    		  } else if (this.getKind().parts != null) {
    			  // frame made of several parts, each cut from the first image
    			  FrameData frame = this.getKind().parts[this.frameIndex];

    			  // Facing decides the mirroring. With facing2 <= 0 the x offsets are subtracted
    			  // and transform constants3[5] is used, so the parts mirror around posX.
    			  for (int part = constants3[1]; part < frame.xOffsets.length; ++part) {
    				  Bounds region = this.getKind().animations[frame.data[part]];

    				  if (this.facing2 > 0) {
    					  g.drawRegion(
    							  this.getKind().images[constants3[1]],
    							  region.x,
    							  region.y,
    							  region.width,
    							  region.height,
    							  constants3[1],
    							  this.posX + frame.xOffsets[part],
    							  s + frame.yOffsets[part]
    									  - constants3[4],
    									  constants3[21]);
    				  } else {
    					  g.drawRegion(
    							  this.getKind().images[constants3[1]],
    							  region.x,
    							  region.y,
    							  region.width,
    							  region.height,
    							  constants3[5],
    							  this.posX
    							  - frame.xOffsets[part],
    							  s
    							  + frame.yOffsets[part]
    									  - constants3[4],
    									  constants3[25]);
    				  }
    			  }
    		  }
    	  } else {
    		  // shrinking over time since baseTime
    		  long now = System.currentTimeMillis();
    		  // The body is drawn at full height for the first 400 ms after baseTime, then scaled
    		  // by constants3[3]/constants3[6], then divided by constants3[3] up to 1200 ms. After
    		  // that no body is drawn, but the overlay below keeps cycling.
    		  if ((now - this.baseTime) < 400L) {
    			  g.drawRegion(animKind.images[this.frameIndex], constants3[1],
    					  constants3[1], ScaledGraphics.getScaledWidth(animKind.images[this.frameIndex]),
    					  ScaledGraphics.getScaledHeight(animKind.images[this.frameIndex]), transform,
    					  this.posX, s, LevelTable.startState);
    		  } else if ((now - this.baseTime) < 800L) {
    			  g.drawRegion(animKind.images[this.frameIndex], constants3[1],
    					  constants3[1], ScaledGraphics.getScaledWidth(animKind.images[this.frameIndex]),
    					  (constants3[3] * ScaledGraphics.getScaledHeight(animKind.images[this.frameIndex])) / constants3[6], transform,
    					  this.posX, s, LevelTable.startState);
    		  } else if ((now - this.baseTime) < 1200L) {
    			  g.drawRegion(animKind.images[this.frameIndex], constants3[1],
    					  constants3[1], ScaledGraphics.getScaledWidth(animKind.images[this.frameIndex]),
    					  ScaledGraphics.getScaledHeight(animKind.images[this.frameIndex]) / constants3[3], transform,
    					  this.posX, s, LevelTable.startState);
    		  }
    		  // The overlay sprite is chosen by frameCounter modulo constants3[8]. Remainders not
    		  // caught by the three tests draw nothing.
    		  if (GameScreen2.frameCounter % constants3[8] < constants3[5]) {
    			  SpriteManager.drawSprite(g, constants3[152], this.posX, s, constants3[1],
    					  LevelTable.startState);
    		  } else if (GameScreen2.frameCounter % constants3[8] < constants3[2]) {
    			  SpriteManager.drawSprite(g, constants3[153], this.posX, s, constants3[1],
    					  LevelTable.startState);
    		  } else if (GameScreen2.frameCounter % constants3[8] < constants3[7]) {
    			  SpriteManager.drawSprite(g, constants3[154], this.posX, s, constants3[1],
    					  LevelTable.startState);
    		  }
    	  }

    	  paintAll(g, this.posX, s, constants3[1]);
      } catch (Exception e) {
    	  e.printStackTrace();
      }

      int barY = s;
      // health bar of the currently selected creature
      if (Unit2.getInstance().nearestPickup != null
    		  && Unit2.getInstance().nearestPickup.equals(this)
    		  && this.state != constants3[4]) {
    	  if (this.aggressive) {
    		  // maxHealth is the larger of colorIndex and currentHealth, so percent never exceeds
    		  // 100. Example: currentHealth 30, colorIndex 120 gives percent 25. Both values zero
    		  // would throw ArithmeticException, and this code lies outside the try.
    		  int maxHealth = this.colorIndex;
    		  if (this.colorIndex < this.currentHealth) {
    			  maxHealth = this.currentHealth;
    		  }

    		  // The product is taken in long so currentHealth * 100 cannot overflow int.
    		  int percent = (int) ((long) this.currentHealth * 100L / (long) maxHealth);
    		  int width = this.barWidth;
    		  int barHeight = constants3[2];
    		  // Inside this aggressive branch the trailing "|| this.aggressive" is always true, so
    		  // the taller bar and widened width always apply.
    		  if ((this.badgeType == constants3[4]
    				  || this.badgeType == constants3[5]
    						  || this.badgeType == constants3[3]) || this.aggressive) {
    			  barHeight = constants3[7];
    			  width = width + width / constants3[5];
    		  }

    		  width += 2;
    		  int fillWidth = width * percent / constants3[60];
    		  // The fill is never narrower than constants3[5], even at very low health.
    		  if (fillWidth < constants3[5]) {
    			  fillWidth = constants3[5];
    		  }

    		  if (this.kind == constants3[109] || this.kind == constants3[115]) {
    			  barY = s - constants3[21];
    		  }

    		  if (this.kind == constants3[94] || this.kind == constants3[121]) {
        		  SpriteManager.drawSprite(g, constants3[156], this.posX, barY-this.count, constants3[1], constants3[34]);
        	  } else {
    			  // Draw order matters: background first, then the status-coloured fill, then the
    			  // outline on top.
    			  g
    			  .setColor(constants3[155]);
    			  g.fillRect(this.posX - width / constants3[5]- constants3[4],
    					  barY - this.count - constants3[13], width,
    					  barHeight);
    			  g.setColor(this.getStatus());
    			  g.fillRect(this.posX - width / constants3[5] - constants3[4],
    					  barY - this.count - constants3[13],
    					  fillWidth, barHeight);
    			  g.setColor(constants3[1]);
    			  g.drawRect(this.posX - width / constants3[5] - constants3[4],
    					  barY - this.count - constants3[13], width,
    					  barHeight);
    		  }
    	  } else {
    		  // Same bar as above, except that width is divided by constants3[5] for kinds above
    		  // constants3[93] and the enlargement depends only on badgeType.
    		  int maxHealth = this.colorIndex;
    		  if (this.colorIndex < this.currentHealth) {
    			  maxHealth = this.currentHealth;
    		  }

    		  int percent = (int) ((long) this.currentHealth * 100L / (long) maxHealth);
    		  int width = this.barWidth;

    		  if (this.kind > constants3[93]) {
    			  width = this.barWidth / constants3[5];
    		  }

    		  int barHeight = constants3[2];
    		  if ((this.badgeType == constants3[4]
    				  || this.badgeType == constants3[5]
    						  || this.badgeType == constants3[3])
    						  || this.aggressive) {
    			  barHeight = constants3[7];
    			  width = width + width / constants3[5];
    		  }

    		  width += 2;
    		  int fillWidth = width * percent / constants3[60];
    		  if (fillWidth < constants3[5]) {
    			  fillWidth = constants3[5];
    		  }

    		  if (this.kind == constants3[109] || this.kind == constants3[115]) {
    			  barY = s - constants3[21];
    		  }

    		  if (this.kind == constants3[94] || this.kind == constants3[121]) {
    			  SpriteManager.drawSprite(g, constants3[156], this.posX, barY-this.count, constants3[1], constants3[34]);
    		  } else {
    			  g
    			  .setColor(constants3[155]);
    			  g.fillRect(this.posX - width / constants3[5]- constants3[4],
    					  barY - this.count - constants3[13], width,
    					  barHeight);
    			  g.setColor(this.getStatus());
    			  g.fillRect(this.posX - width / constants3[5] - constants3[4],
    					  barY - this.count - constants3[13],
    					  fillWidth, barHeight);
    			  g.setColor(constants3[1]);
    			  g.drawRect(this.posX - width / constants3[5] - constants3[4],
    					  barY - this.count - constants3[13], width,
    					  barHeight);
    		  }
    	  }

    	  // Badge text and status mark sit above the bar, so their y offsets are larger than in
    	  // the no-bar case below.
    	  if (this.badgeType > 0) {
    		  if (this.badgeType == constants3[4]) {
    			  BitmapFont.fontLabel.drawTextShadowed(g,
    					  StringTable2.names[this.badgeType],
    					  this.posX, barY - this.count - constants3[27],
    					  constants3[5], BitmapFont.fontMenu);
    		  } else if (this.badgeType == constants3[5]) {
    			  BitmapFont.fontLabel.drawTextShadowed(g,
    					  StringTable2.names[this.badgeType],
    					  this.posX, barY - this.count - constants3[27],
    					  constants3[5], BitmapFont.fontMenu);
    		  } else if (this.badgeType == constants3[3]) {
    			  BitmapFont.fontScore.drawTextShadowed(g, StringTable2.names[this.badgeType], this.posX, barY-this.count-constants3[27], constants3[5], BitmapFont.fontMenu);
    		  }

    		  if (this.hasStatusMark) {
    	    	   SpriteManager.drawSprite(g, constants3[157], this.posX, barY-this.count-constants3[29], constants3[1], constants3[34]);
    		  }
    	  } else if (this.hasStatusMark) {
   	    	   SpriteManager.drawSprite(g, constants3[157], this.posX, barY-this.count-constants3[16], constants3[1], constants3[34]);
    	  }
    } else if (this.badgeType > 0) {
    	if (this.badgeType == constants3[4]) {
    		BitmapFont.fontLabel.drawTextShadowed(g, StringTable2.names[this.badgeType], this.posX, s-this.count-constants3[21], constants3[5], BitmapFont.fontMenu);
    	} else if (this.badgeType == constants3[5]) {
    		BitmapFont.fontLabel.drawTextShadowed(g, StringTable2.names[this.badgeType], this.posX, s-this.count-constants3[21], constants3[5], BitmapFont.fontMenu);
    	} else if (this.badgeType == constants3[3]) {
    		BitmapFont.fontScore.drawTextShadowed(g, StringTable2.names[this.badgeType], this.posX, s-this.count-constants3[21], constants3[5], BitmapFont.fontMenu);
    	}

    	if (this.hasStatusMark) {
    		SpriteManager.drawSprite(g, constants3[157], this.posX, s-this.count-constants3[23], constants3[1], constants3[34]);
    	}
    } else if (this.hasStatusMark) {
    	SpriteManager.drawSprite(g, constants3[157], this.posX, s-this.count-constants3[6], constants3[1], constants3[34]);
    }

    if (this.frozen) {
    	// The ice sprite switches between two images by frameCounter modulo constants3[5].
    	if (GameScreen2.frameCounter % constants3[5] == 0) {
    		SpriteManager.drawSprite(g, constants3[158], this.posX, s - this.count / constants3[5], constants3[1], constants3[3]);
    	} else {
    		SpriteManager.drawSprite(g, constants3[159], this.posX, s - this.count / constants3[5], constants3[1], constants3[3]);
    	}
    }

    if (this.dead) {
      SpriteManager.drawSprite(g, constants3[160], this.posX, s, constants3[1], constants3[34]);
    }

    if (this.blocked) {
    	// Pairs of phases share one sprite. Phases not listed draw nothing in that frame.
    	int phase = GameScreen2.frameCounter % constants3[7];
    	if (phase == 0 || phase == constants3[4]) {
    		SpriteManager.drawSprite(g, constants3[163], this.posX, s-this.count-constants3[6], constants3[1], constants3[3]);
    	} else if (phase == constants3[5] || phase == constants3[3]) {
    		SpriteManager.drawSprite(g, constants3[162], this.posX, s-this.count-constants3[6], constants3[1], constants3[3]);
    	} else if (phase == constants3[2] || phase == constants3[6]) {
    		SpriteManager.drawSprite(g, constants3[161], this.posX, s-this.count-constants3[6], constants3[1], constants3[3]);
		}
    }

    if (this.collidable) {
    	// Four sprites are cycled through four positions around the body: left-middle, right-top,
    	// left-bottom, then right-upper. Phase values without a branch draw nothing.
    	int phase = GameScreen2.frameCounter % constants3[17];
    	if (phase == 0) {
    		SpriteManager.drawSprite(g, constants3[164], this.posX-this.barWidth / constants3[5], s-this.count+this.count/constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[4]) {
    	  SpriteManager.drawSprite(g, constants3[165], this.posX-this.barWidth / constants3[5], s-this.count+this.count/constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[5]) {
    	  SpriteManager.drawSprite(g, constants3[166], this.posX-this.barWidth / constants3[5], s-this.count+this.count/constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[3]) {
    	  SpriteManager.drawSprite(g, constants3[167], this.posX-this.barWidth / constants3[5], s-this.count+this.count/constants3[2], constants3[1], constants3[3]);

      } else if (phase == constants3[2]) {
    	  SpriteManager.drawSprite(g, constants3[164], this.posX+this.barWidth / constants3[5], s-this.count, constants3[1], constants3[3]);
      } else if (phase == constants3[6]) {
    	  SpriteManager.drawSprite(g, constants3[165], this.posX+this.barWidth / constants3[5], s-this.count, constants3[1], constants3[3]);
      } else if (phase == constants3[7]) {
    	  SpriteManager.drawSprite(g, constants3[166], this.posX+this.barWidth / constants3[5], s-this.count, constants3[1], constants3[3]);
      } else if (phase == constants3[9]) {
    	  SpriteManager.drawSprite(g, constants3[167], this.posX+this.barWidth / constants3[5], s-this.count, constants3[1], constants3[3]);
      }

      else if (phase == constants3[8]) {
    	  SpriteManager.drawSprite(g, constants3[164], this.posX - this.barWidth / constants3[5], s, constants3[1], constants3[3]);
      } else if (phase == constants3[10]) {
    	  SpriteManager.drawSprite(g, constants3[165], this.posX - this.barWidth / constants3[5], s, constants3[1], constants3[3]);
      } else if (phase == constants3[11]) {
    	  SpriteManager.drawSprite(g, constants3[166], this.posX - this.barWidth / constants3[5], s, constants3[1], constants3[3]);
      } else if (phase == constants3[12]) {
    	  SpriteManager.drawSprite(g, constants3[167], this.posX - this.barWidth / constants3[5], s, constants3[1], constants3[3]);
      } else if (phase == constants3[13]) {
    	  SpriteManager.drawSprite(g, constants3[164], this.posX + this.barWidth / constants3[5], s - this.count / constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[14]) {
    	  SpriteManager.drawSprite(g, constants3[165], this.posX + this.barWidth / constants3[5], s - this.count / constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[15]) {
    	  SpriteManager.drawSprite(g, constants3[166], this.posX + this.barWidth / constants3[5], s - this.count / constants3[2], constants3[1], constants3[3]);
      } else if (phase == constants3[16]) {
    	  SpriteManager.drawSprite(g, constants3[167], this.posX + this.barWidth / constants3[5], s - this.count / constants3[2], constants3[1], constants3[3]);
      }
    }
  }
}
}
