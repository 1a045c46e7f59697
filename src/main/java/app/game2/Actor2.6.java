/*
 * Draws one actor per frame: a vertical bob taken from Creature.packedBytes, the sprite chosen by
 * typeId and state, then overlays for the focused unit's bar, a text label and status icons.
 * Everything reads the shared static constants table and the templates array indexed by typeId, so
 * both must be filled before render runs, and render draws nothing unless isBlocked returns true.
 * Timed effects compare wall-clock time with stamp or read MainCanvas.frameCounter, so they
 * advance only as often as render is called. initTimers resets animation and state whenever
 * delayTicks is positive.
 */
package app.game2;

public final class Actor2 extends EffectList {
   public boolean dead;
   public boolean animated;
   public boolean collidable;
   public boolean interactive;
   public boolean flipped;
   public boolean enabled;
   /**
    * Start time for the timed shrink in render; the milliseconds elapsed since this value pick the
    * drawn height.
    */
   private long stamp;
   /**
    * Its sign picks mirroring: a positive value draws unflipped, anything else draws with
    * transform constants[5] and mirrored part offsets.
    */
   public int facing = Actor2.constants[4];
   /**
    * Index into templates and the key for every per-type special case in render, so it must stay
    * within the bounds of templates.
    */
   public int typeId;
   public int x;
   public int y;
   /**
    * For non-animated actors this is filled from the first template image when zero; every overlay
    * is placed relative to it.
    */
   public int height;
   public int state;
   private int frame;
   private int animIndex;
   /**
    * Treated as the current value for the bar, whose fill comes from its ratio to maxHealth; any
    * positive value also makes initTimers reset animation.
    */
   public int delayTicks;
   private Creature anchor;
   public short attackRange;
   public int maxHealth;
   /**
    * Used as the drawn width: taken from the first image's width when zero, forced for animated
    * actors, and the base length of the bar and the horizontal spread of the interactive effect.
    */
   public int hitPoints;
   /**
    * Index into Creature.packedBytes for the bob; a negative value leaves posY unchanged.
    */
   private byte animStep;
   private static int guard;
   private static int[] constants;
   private static Hitbox defaultState;
   private static byte[][] frameData;
   /**
    * One template per typeId, holding its images, mesh layers and regions.
    */
   public static TileSet[] templates;

   /**
    * Sets animIndex to constants[2] and state to constants[9] only when delayTicks is positive;
    * zero or negative leaves both as they are.
    */
   public final void initTimers() {
      if(guard != guard) {
         int g = guard;
      }

      if(this.delayTicks > 0) {
         this.animIndex = constants[2];
         this.state = constants[9];
      }

   }

   /**
    * Draw order matters: front layer, body, back layer, then overlays, so each later overlay sits
    * on top of the sprite.
    */
   public final void render(ScaledGraphics g) {
      if(guard != guard) {
         int g2 = guard;
      }

      if(this.isBlocked()) {
         // posY is a local copy so the bob never moves the stored y; all later drawing uses the
         // shifted value.
         int posY = this.y;
         MeshData data;
         int damageValue;
         // Some types bob up and down along a fixed offset table
         if(this.typeId == constants[147] || this.typeId == constants[148] || this.typeId == constants[149] || this.typeId == constants[150]) {
            // Advances one step per render call and wraps to constants[1] once past the table's
            // last usable index, so the bob loops at the frame rate.
            this.animStep = (byte)(this.animStep + constants[4]);
            if(this.animStep > Creature.packedBytes.length - constants[4]) {
               this.animStep = (byte)constants[1];
            }
         }

         // Actors of other types keep whatever animStep they had; only a non-negative index
         // applies an offset.
         if(this.animStep >= 0) {
            posY += Creature.packedBytes[this.animStep];
         }

         TileSet template = templates[this.typeId];
         // Non-animated sizes are measured once from image constants[1] and kept, with zero
         // meaning unset; animated ones are overwritten with constants[41] every frame.
         if(!this.animated) {
            if(this.hitPoints == 0) {
               this.hitPoints = ScaledGraphics.getImageWidth(template.images[constants[1]]);
            }

            if(this.height == 0) {
               this.height = ScaledGraphics.getImageHeight(template.images[constants[1]]);
            }
         } else {
            this.hitPoints = constants[41];
            this.height = constants[41];
         }

         // The front effect layer goes first so the body draws over it.
         drawFront(g, this.x, posY, constants[1]);

         // Any exception while drawing the body or back layer, such as a frame past the end of the
         // image array, is printed and skipped so the overlays below still draw.
         try {
            int transform = this.facing > 0?constants[1]:constants[5];
            // This type ignores facing and is never mirrored.
            if(this.typeId == constants[151]) {
               transform = constants[1];
            }

            if((this.typeId == constants[63] || this.typeId == constants[64]) && this.state == constants[4]) {
               // Shrinks the sprite in steps over time
               long currentTimeMillis = System.currentTimeMillis();
               // For example, 500 ms after stamp the middle branch draws the top rows at
               // constants[3]/constants[6] of full height; from 1200 ms on no body is drawn at
               // all, leaving only the icons below.
               if(currentTimeMillis - this.stamp < 400L) {
                  g.drawRegion(template.images[this.frame], constants[1], constants[1], ScaledGraphics.getImageWidth(template.images[this.frame]), ScaledGraphics.getImageHeight(template.images[this.frame]), transform, this.x, posY, GameTable.endState);
               } else if(currentTimeMillis - this.stamp < 800L) {
                  g.drawRegion(template.images[this.frame], constants[1], constants[1], ScaledGraphics.getImageWidth(template.images[this.frame]), constants[3] * ScaledGraphics.getImageHeight(template.images[this.frame]) / constants[6], transform, this.x, posY, GameTable.endState);
               } else if(currentTimeMillis - this.stamp < 1200L) {
                  g.drawRegion(template.images[this.frame], constants[1], constants[1], ScaledGraphics.getImageWidth(template.images[this.frame]), ScaledGraphics.getImageHeight(template.images[this.frame]) / constants[3], transform, this.x, posY, GameTable.endState);
               }

               // The overlay icon steps through three images by frameCounter modulo constants[8];
               // residues at or above constants[7] draw none.
               if(MainCanvas.frameCounter % constants[8] < constants[5]) {
                  ImageCache2.draw(g, constants[152], this.x, posY, constants[1], GameTable.endState);
               } else if(MainCanvas.frameCounter % constants[8] < constants[2]) {
                  ImageCache2.draw(g, constants[153], this.x, posY, constants[1], GameTable.endState);
               } else if(MainCanvas.frameCounter % constants[8] < constants[7]) {
                  ImageCache2.draw(g, constants[154], this.x, posY, constants[1], GameTable.endState);
               }
            } else if(this.animated) {
               // Animated types without layers draw no body here, only the overlays.
               if(this.getType().layers != null) {
                  data = this.getType().layers[this.frame];

                  // Each mesh entry places one region of image constants[1]: codes selects the
                  // Bounds from items, and xs and ys give its offset from x and posY.
                  for(int index = constants[1]; index < data.xs.length; ++index) {
                     TileSet damageBonus1 = this.getType();
                     byte drawWidthHalf = data.codes[index];
                     Bounds animationTicks = damageBonus1.items[drawWidthHalf];
                     if(this.facing > 0) {
                        g.drawRegion(this.getType().images[constants[1]], animationTicks.bottom, animationTicks.right, animationTicks.left, animationTicks.top, constants[1], this.x + data.xs[index], posY + data.ys[index] - constants[4], constants[21]);
                     } else {
                        // Facing left mirrors both the region transform and the x offset, and uses
                        // anchor constants[25] instead of constants[21] so the mirrored parts line
                        // up.
                        g.drawRegion(this.getType().images[constants[1]], animationTicks.bottom, animationTicks.right, animationTicks.left, animationTicks.top, constants[5], this.x - data.xs[index], posY + data.ys[index] - constants[4], constants[25]);
                     }
                  }
               }
            } else {
               if(this.typeId == constants[55]) {
                  ;
               }

               g.drawRegion(template.images[this.frame], constants[1], constants[1], ScaledGraphics.getImageWidth(template.images[this.frame]), ScaledGraphics.getImageHeight(template.images[this.frame]), transform, this.x, posY, GameTable.endState);
            }

            drawBack(g, this.x, posY, constants[1]);
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         // damageValue starts as the bob-shifted y, may be raised for some types, and is reused
         // further down as a frame counter residue.
         damageValue = posY;
         // Health bar only for the focused unit
         if(Creature.getInstance().focusUnit != null && Creature.getInstance().focusUnit.equals(this) && this.state != constants[4]) {
            if(this.animated) {
               int healthMax = this.maxHealth;
               // Raising the divisor to delayTicks keeps the fill no longer than the bar: with
               // maxHealth 60 and delayTicks 80 the divisor becomes 80 and the percent 100. One of
               // the two must be positive, since the divisor would otherwise be zero.
               if(this.maxHealth < this.delayTicks) {
                  healthMax = this.delayTicks;
               }

               // For example, delayTicks 30 and maxHealth 60 give 30 * 100 / 60 = 50; the long
               // multiply keeps large values from overflowing int.
               int healthPercent = (int)(this.delayTicks * 100L / healthMax);
               int animationTicks1 = this.hitPoints;
               int width = constants[2];
               // Labelled actors and every animated one get the thicker bar and a longer one,
               // grown by its length / constants[5].
               if(this.attackRange == constants[4] || this.attackRange == constants[5] || this.attackRange == constants[3] || this.animated) {
                  width = constants[7];
                  animationTicks1 += animationTicks1 / constants[5];
               }

               // Two extra pixels so the outline drawn last surrounds the fill.
               animationTicks1 += 2;
               int drawWidthHalf1;
               // The fill is the padded length times the percent over constants[60], never less
               // than constants[5], so a nearly empty bar still shows.
               if((drawWidthHalf1 = animationTicks1 * healthPercent / constants[60]) < constants[5]) {
                  drawWidthHalf1 = constants[5];
               }

               // These two types lift the bar and the labels below it by constants[21].
               if(this.typeId == constants[109] || this.typeId == constants[115]) {
                  damageValue = posY - constants[21];
               }

               // These types show a fixed icon in place of the bar.
               if(this.typeId == constants[94] || this.typeId == constants[121]) {
                  ImageCache2.draw(g, constants[156], this.x, damageValue - this.height, constants[1], constants[34]);
               } else {
                  // Background, then the fill in levelCode's colour, then the outline, all from
                  // the same left edge centred on x.
                  g.setColor(constants[155]);
                  g.fillRect(this.x - animationTicks1 / constants[5] - constants[4], damageValue - this.height - constants[13], animationTicks1, width);
                  g.setColor(this.levelCode());
                  g.fillRect(this.x - animationTicks1 / constants[5] - constants[4], damageValue - this.height - constants[13], drawWidthHalf1, width);
                  g.setColor(constants[1]);
                  g.drawRect(this.x - animationTicks1 / constants[5] - constants[4], damageValue - this.height - constants[13], animationTicks1, width);
               }
            } else {
               // The same bar as the animated branch, except that the base length may be reduced
               // for higher type ids.
               int healthMax = this.maxHealth;
               if(this.maxHealth < this.delayTicks) {
                  healthMax = this.delayTicks;
               }

               int healthPercent = (int)(this.delayTicks * 100L / healthMax);
               int animationTicks2 = this.hitPoints;
               // Types above constants[93] use hitPoints / constants[5] as the base length.
               if(this.typeId > constants[93]) {
                  animationTicks2 = this.hitPoints / constants[5];
               }

               int width = constants[2];
               if(this.attackRange == constants[4] || this.attackRange == constants[5] || this.attackRange == constants[3] || this.animated) {
                  width = constants[7];
                  animationTicks2 += animationTicks2 / constants[5];
               }

               animationTicks2 += 2;
               int fillWidth;
               if((fillWidth = animationTicks2 * healthPercent / constants[60]) < constants[5]) {
                  fillWidth = constants[5];
               }

               if(this.typeId == constants[109] || this.typeId == constants[115]) {
                  damageValue = posY - constants[21];
               }

               if(this.typeId == constants[94] || this.typeId == constants[121]) {
                  ImageCache2.draw(g, constants[156], this.x, damageValue - this.height, constants[1], constants[34]);
               } else {
                  g.setColor(constants[155]);
                  g.fillRect(this.x - animationTicks2 / constants[5] - constants[4], damageValue - this.height - constants[13], animationTicks2, width);
                  g.setColor(this.levelCode());
                  g.fillRect(this.x - animationTicks2 / constants[5] - constants[4], damageValue - this.height - constants[13], fillWidth, width);
                  g.setColor(constants[1]);
                  g.drawRect(this.x - animationTicks2 / constants[5] - constants[4], damageValue - this.height - constants[13], animationTicks2, width);
               }
            }

            // Labels come from StringTable3.labels indexed by attackRange; only three values draw
            // text, using fontJump for constants[3].
            if(this.attackRange > 0) {
               if(this.attackRange == constants[4]) {
                  BitmapFont.fontLarge.drawOutlined(g, StringTable3.labels[this.attackRange], this.x, damageValue - this.height - constants[27], constants[5], BitmapFont.fontMedium);
               } else if(this.attackRange == constants[5]) {
                  BitmapFont.fontLarge.drawOutlined(g, StringTable3.labels[this.attackRange], this.x, damageValue - this.height - constants[27], constants[5], BitmapFont.fontMedium);
               } else if(this.attackRange == constants[3]) {
                  BitmapFont.fontJump.drawOutlined(g, StringTable3.labels[this.attackRange], this.x, damageValue - this.height - constants[27], constants[5], BitmapFont.fontMedium);
               }

               // With a label present the icon sits higher, at constants[29] rather than
               // constants[16].
               if(this.enabled) {
                  ImageCache2.draw(g, constants[157], this.x, damageValue - this.height - constants[29], constants[1], constants[34]);
               }
            } else if(this.enabled) {
               ImageCache2.draw(g, constants[157], this.x, damageValue - this.height - constants[16], constants[1], constants[34]);
            }
         } else if(this.attackRange > 0) {
            // Without focus the same label and icon are placed from posY rather than damageValue,
            // so the per-type lift does not apply.
            if(this.attackRange == constants[4]) {
               BitmapFont.fontLarge.drawOutlined(g, StringTable3.labels[this.attackRange], this.x, posY - this.height - constants[21], constants[5], BitmapFont.fontMedium);
            } else if(this.attackRange == constants[5]) {
               BitmapFont.fontLarge.drawOutlined(g, StringTable3.labels[this.attackRange], this.x, posY - this.height - constants[21], constants[5], BitmapFont.fontMedium);
            } else if(this.attackRange == constants[3]) {
               BitmapFont.fontJump.drawOutlined(g, StringTable3.labels[this.attackRange], this.x, posY - this.height - constants[21], constants[5], BitmapFont.fontMedium);
            }

            if(this.enabled) {
               ImageCache2.draw(g, constants[157], this.x, posY - this.height - constants[23], constants[1], constants[34]);
            }
         } else if(this.enabled) {
            ImageCache2.draw(g, constants[157], this.x, posY - this.height - constants[6], constants[1], constants[34]);
         }

         if(this.dead) {
            // Alternates between two images on whether frameCounter modulo constants[5] is zero,
            // placed halfway up the sprite.
            if(MainCanvas.frameCounter % constants[5] == 0) {
               ImageCache2.draw(g, constants[158], this.x, posY - this.height / constants[5], constants[1], constants[3]);
            } else {
               ImageCache2.draw(g, constants[159], this.x, posY - this.height / constants[5], constants[1], constants[3]);
            }
         }

         if(this.collidable) {
            // Drawn at the sprite's base rather than above it.
            ImageCache2.draw(g, constants[160], this.x, posY, constants[1], constants[34]);
         }

         if(this.flipped) {
            // Residues pair up to pick three images in turn; a residue outside those six draws
            // nothing on that frame.
            damageValue = MainCanvas.frameCounter % constants[7];
            if(damageValue == 0 || damageValue == constants[4]) {
               ImageCache2.draw(g, constants[163], this.x, posY - this.height - constants[6], constants[1], constants[3]);
            } else if(damageValue == constants[5] || damageValue == constants[3]) {
               ImageCache2.draw(g, constants[162], this.x, posY - this.height - constants[6], constants[1], constants[3]);
            } else if(damageValue == constants[2] || damageValue == constants[6]) {
               ImageCache2.draw(g, constants[161], this.x, posY - this.height - constants[6], constants[1], constants[3]);
            }
         }

         // Cycles a small effect around the four sides of the sprite
         if(this.interactive) {
            // Each position shows images constants[164] to constants[167] in order before moving
            // on: left side below the top, right side at the top, left side at the base, then
            // right side above the base; residues with no branch draw nothing.
            if((damageValue = MainCanvas.frameCounter % constants[17]) == 0) {
               ImageCache2.draw(g, constants[164], this.x - this.hitPoints / constants[5], posY - this.height + this.height / constants[2], constants[1], constants[3]);
            } else if(damageValue == constants[4]) {
               ImageCache2.draw(g, constants[165], this.x - this.hitPoints / constants[5], posY - this.height + this.height / constants[2], constants[1], constants[3]);
            } else if(damageValue == constants[5]) {
               ImageCache2.draw(g, constants[166], this.x - this.hitPoints / constants[5], posY - this.height + this.height / constants[2], constants[1], constants[3]);
            } else if(damageValue == constants[3]) {
               ImageCache2.draw(g, constants[167], this.x - this.hitPoints / constants[5], posY - this.height + this.height / constants[2], constants[1], constants[3]);
            } else if(damageValue == constants[2]) {
               ImageCache2.draw(g, constants[164], this.x + this.hitPoints / constants[5], posY - this.height, constants[1], constants[3]);
            } else if(damageValue == constants[6]) {
               ImageCache2.draw(g, constants[165], this.x + this.hitPoints / constants[5], posY - this.height, constants[1], constants[3]);
            } else if(damageValue == constants[7]) {
               ImageCache2.draw(g, constants[166], this.x + this.hitPoints / constants[5], posY - this.height, constants[1], constants[3]);
            } else if(damageValue == constants[9]) {
               ImageCache2.draw(g, constants[167], this.x + this.hitPoints / constants[5], posY - this.height, constants[1], constants[3]);
            } else if(damageValue == constants[8]) {
               ImageCache2.draw(g, constants[164], this.x - this.hitPoints / constants[5], posY, constants[1], constants[3]);
            } else if(damageValue == constants[10]) {
               ImageCache2.draw(g, constants[165], this.x - this.hitPoints / constants[5], posY, constants[1], constants[3]);
            } else if(damageValue == constants[11]) {
               ImageCache2.draw(g, constants[166], this.x - this.hitPoints / constants[5], posY, constants[1], constants[3]);
            } else if(damageValue == constants[12]) {
               ImageCache2.draw(g, constants[167], this.x - this.hitPoints / constants[5], posY, constants[1], constants[3]);
            } else if(damageValue == constants[13]) {
               ImageCache2.draw(g, constants[164], this.x + this.hitPoints / constants[5], posY - this.height / constants[2], constants[1], constants[3]);
            } else if(damageValue == constants[14]) {
               ImageCache2.draw(g, constants[165], this.x + this.hitPoints / constants[5], posY - this.height / constants[2], constants[1], constants[3]);
            } else if(damageValue == constants[15]) {
               ImageCache2.draw(g, constants[166], this.x + this.hitPoints / constants[5], posY - this.height / constants[2], constants[1], constants[3]);
            } else if(damageValue == constants[16]) {
               ImageCache2.draw(g, constants[167], this.x + this.hitPoints / constants[5], posY - this.height / constants[2], constants[1], constants[3]);
            }
         }

      }
   }
}
