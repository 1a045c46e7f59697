/*
 * Models a map actor that wanders around a home point (baseX, baseY) inside a horizontal band set
 * by its template's level, chases a parent actor or anchored creature, eases back home, and picks
 * its sprite frame and spawned effects from per-type data. Per-type data comes from the shared
 * templates table indexed by typeId, and every tuning number is read by index from the shared
 * constants table. updateMovement applies the motion pattern chosen by the template's flags,
 * updateAnimation counts down a push window tied to a contact creature, and updatePhase treats
 * fallSpeed as a phase selector for pursuing a target and returning home. These three methods all
 * overwrite state, frame, facing and fallSpeed, so whichever runs last in a tick decides those
 * values.
 */
package app.game2;

public final class Actor2 extends EffectList {
   /**
    * Shared per-type data indexed by typeId; width, flags, kind, level, payload and palette are
    * all read from the entry, so typeId must stay within the array.
    */
   public static TileSet[] templates;
   /**
    * Shared tuning table; every threshold, state value and frame id in this class is read from it
    * by index, so changing one entry affects all actors.
    */
   private static int[] constants;
   /**
    * Actor whose position becomes the target in updatePhase; cleared when the attack sequence
    * wraps.
    */
   private Actor2 parent;
   /**
    * Creature that playStateSound spawns effects on for the types tested near the end of its
    * chain.
    */
   private Creature anchor;
   /**
    * Creature target that overrides the parent's position when both are set; cleared together with
    * parent.
    */
   private Creature anchor2;
   /**
    * Its remainder is added to some step sizes; Java's remainder keeps the sign of the dividend,
    * so a negative value shrinks the step.
    */
   public short dirY;
   public int typeId;
   /**
    * Horizontal sign multiplied into each step and reversed at the band edges.
    */
   public int facing = Actor2.constants[4];
   public int x;
   public int y;
   public int baseX;
   public int baseY;
   private int cooldown;
   public int delayTicks;
   public boolean active2;
   public boolean flipped;
   public boolean dead;
   public Creature contact;
   public boolean collidable;
   private int lifeTicks;
   private int groupIndex;
   /**
    * Countdown decremented on each updateAnimation call; while positive the actor is pushed by the
    * contact.
    */
   private int animIndex;
   /**
    * Acts as updatePhase's phase selector: zero pursues the target, constants[4] returns home.
    */
   private int fallSpeed;
   private int animIndex2;
   public int state;
   private int frame;
   /**
    * Cases 4 and 5 of updateMovement use this as the vertical direction multiplied into each
    * vertical step, switched at the vertical limits.
    */
   private int maxFrames = Actor2.constants[4];
   private byte animStep;
   private short tileId;
   /**
    * Chooses which kind of effect updatePhase spawns near the end of the attack sequence.
    */
   private byte attackPhase;
   private byte animGroup;
   private long lastHitTime;
   private long stamp;
   public boolean animated;
   private static int guard;
   private static Hitbox defaultState;

   // Decodes an encoded string; yields "" when the trailing checksum does not match.
   private static String decodeString(byte[] data) {
      if(guard != guard) {
         int value = guard;
      }

      // The last two bytes hold the checksum, so only the bytes before them are decoded.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      for(int index = 0; index < length; ++index) {
         decoded[index] = (byte)(((data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255) - (key[index & 15] & 255)) & 255);
      }

      // Rolling hash: multiply by 31, add each decoded byte and keep the low 16 bits; for decoded
      // bytes 65 and 66 it gives 65, then 65*31+66 = 2081, so the trailer must be 0x08, 0x21.
      int checksum = 0;
      for(int index = 0; index < length; ++index) {
         checksum = (checksum * 31 + (decoded[index] & 255)) & '\uffff';
      }

      // The trailer is read big-endian, high byte first.
      if(checksum != ((data[length] & 255) << 8 | data[length + 1] & 255)) {
         return "";
      }

      // Any exception from building the string also yields the empty string, so callers always get
      // a string back.
      try {
         return new String(decoded, 0, length, "UTF-8");
      } catch (Exception e) {
         return "";
      }
   }

   public final void setOwner(Actor2 owner) {
      if(guard != guard) {
         int value = guard;
      }

      this.parent = owner;
   }

   public final void setAnchor(Creature target) {
      if(guard != guard) {
         int value = guard;
      }

      this.anchor2 = target;
   }

   public final void playStateSound() {
      if(guard != guard) {
         int value = guard;
      }

      // The effect id depends only on typeId; most branches spawn on Creature.getInstance(), while
      // the later type checks spawn on anchor instead.
      if(this.typeId == constants[100]) {
         SpriteEffect.spawnOn(constants[132], Creature.getInstance(), constants[4]);
      } else if(this.typeId == constants[98]) {
         SpriteEffect.spawnOn(constants[99], Creature.getInstance(), constants[4]);
      } else if(this.typeId == constants[104]) {
         SpriteEffect.spawnOn(constants[106], Creature.getInstance(), constants[4]);
      } else if(this.typeId == constants[107]) {
         SpriteEffect.spawnOn(constants[108], Creature.getInstance(), constants[4]);
      } else if(this.typeId != constants[109] && this.typeId != constants[110]) {
         // These two groups of types share the same effect id.
         if(this.typeId == constants[111] || this.typeId == constants[112]) {
            SpriteEffect.spawnOn(constants[139], Creature.getInstance(), constants[4]);
         } else if(this.typeId == constants[113] || this.typeId == constants[114]) {
            SpriteEffect.spawnOn(constants[139], Creature.getInstance(), constants[4]);
         } else if(this.typeId == constants[115]) {
            SpriteEffect.spawnOn(constants[134], Creature.getInstance(), constants[4]);
         } else if(this.typeId == constants[117] || this.typeId == constants[118]) {
            SpriteEffect.spawnOn(constants[138], this.anchor, constants[4]);
         } else if(this.typeId == constants[92]) {
            SpriteEffect.spawnOn(constants[172], this.anchor, constants[4]);
         } else if(this.typeId == constants[92]) {
            SpriteEffect.spawnOn(constants[173], this.anchor, constants[4]);
         }
      } else {
         SpriteEffect.spawnOn(constants[140], Creature.getInstance(), constants[5]);
      }

   }

   public final void reset() {
      if(guard != guard) {
         int value = guard;
      }

      // Both paths restart delayTicks and record the current time in stamp.
      this.delayTicks = constants[1];
      this.stamp = System.currentTimeMillis();
      // With a contact present only active2 is set and the contact-driven resets in the update
      // methods do the rest; without one, state, phase, cooldown and lifeTicks are reinitialised
      // here.
      if(this.contact != null) {
         this.active2 = constants[4] != 0;
      } else {
         this.active2 = constants[4] != 0;
         this.delayTicks = constants[1];
         this.state = constants[4];
         this.fallSpeed = constants[146];
         // Cooldown comes from the opposite of the current facing, shifted left by constants[5].
         this.cooldown = -this.facing << constants[5];
         this.lifeTicks = constants[1];
      }

   }

   public final TileSet getType() {
      if(guard != guard) {
         int value = guard;
      }

      // Throws ArrayIndexOutOfBoundsException when typeId is outside templates.
      return templates[this.typeId];
   }

   private void updateAnimation() {
      if(guard != guard) {
         int value = guard;
      }

      // Picks a base frame from the template width and the animated flag; the chain below
      // overrides it for listed widths, so an unlisted width keeps this value.
      this.frame = this.animated?(this.getType().width == constants[128]?constants[10]:(this.getType().width == constants[125]?constants[10]:(this.getType().width == constants[107]?constants[2]:(this.getType().width == constants[115]?constants[13]:constants[11])))):constants[5];
      if(this.getType().width == constants[66] || this.getType().width == constants[67]) {
         this.frame = constants[3];
      } else if(this.getType().width == constants[111]) {
         this.frame = constants[14];
      } else if(this.getType().width == constants[142] || this.getType().width == constants[80] || this.getType().width == constants[143] || this.getType().width == constants[144] || this.getType().width == constants[145]) {
         this.frame = constants[3];
      } else if(this.getType().width != constants[55] && this.getType().width != constants[68] && this.getType().width != constants[58] && this.getType().width != constants[56] && this.getType().width != constants[69]) {
         if(this.getType().width == constants[78] || this.getType().width == constants[79]) {
            this.frame = constants[7];
         } else if(this.getType().width != constants[72] && this.getType().width != constants[71] && this.getType().width != constants[74] && this.getType().width != constants[59]) {
            if(this.getType().width == constants[89]) {
               this.frame = constants[11];
            } else if(this.getType().width == constants[73]) {
               this.frame = constants[6];
            } else if(this.getType().width == constants[57]) {
               this.frame = constants[8];
            }
         } else {
            this.frame = constants[2];
         }
      } else {
         this.frame = constants[9];
      }

      // While the countdown stays positive the actor is pushed against the contact's facing, but
      // only while strictly inside its band; baseX 100 and level 20 allow pushes only for x from
      // 81 to 119.
      this.animIndex -= constants[4];
      int offset;
      if(this.animIndex > 0) {
         if(templates[this.typeId].flags != 0) {
            offset = -this.contact.facing << constants[4];
            if(this.x > this.baseX - templates[this.typeId].level && this.x < this.baseX + templates[this.typeId].level) {
               this.x -= offset;
            }
         }

      } else {
         // When the countdown ends, an active contact or an expired delay restarts the actor with
         // cooldown taken from the contact's facing; otherwise it turns opposite to the contact's
         // facing and switches to constants[5] when closer than constants[25].
         if(this.contact != null && (this.active2 || this.delayTicks == 0)) {
            this.state = constants[4];
            this.cooldown = this.contact.facing << constants[3];
            this.fallSpeed = constants[146];
            this.lifeTicks = constants[1];
         } else {
            this.state = constants[6];
            if(this.contact != null) {
               this.facing = -this.contact.facing;
               offset = TrigLookup.absInt(this.x - this.contact.posX);
               if(offset < constants[25]) {
                  this.state = constants[5];
               }
            }

            // Chained assignment sets all four counters to constants[1].
            this.lifeTicks = this.cooldown = this.fallSpeed = this.animIndex = constants[1];
         }

         // The contact is dropped whenever the countdown has ended, so another push needs a new
         // contact.
         this.contact = null;
      }
   }

   private void updateMovement() {
      if(guard != guard) {
         int value = guard;
      }

      // Any exception in the body is swallowed and ends the tick, leaving fields updated up to
      // that point.
      try {
         if(Actor2Screen.paused) {
            return;
         }

         // This reset runs before the collidable check, so collidable actors still receive it.
         if(this.active2 && this.contact != null) {
            this.state = constants[4];
            this.cooldown = this.contact.facing << constants[3];
            this.fallSpeed = constants[146];
            this.lifeTicks = constants[1];
         }

         if(this.collidable) {
            return;
         }

         // Dead or flipped actors skip the pattern and fall through to frame constants[1].
         if(!this.dead && !this.flipped) {
            // The template's flags pick the pattern: 0 does not move, 1 to 3 walk horizontally, 4
            // adds a vertical sway, 5 also lands on solid tiles; other values change nothing.
            switch(templates[this.typeId].flags) {
            case 0:
               if(this.typeId == constants[68]) {
                  this.state = constants[10];
               }

               this.frame = constants[1];
               return;
            case 1:
            case 2:
            case 3: {
               // The step comes from the template's kind: kind equal to constants[4] skips frames
               // where frameCounter % constants[5] equals constants[4], larger kinds add dirY's
               // remainder, and the rest lose constants[4] on those frames.
               byte step = templates[this.typeId].kind;
               if(templates[this.typeId].kind == constants[4]) {
                  if(MainCanvas.frameCounter % constants[5] == constants[4]) {
                     return;
                  }
               } else if(step > constants[5]) {
                  step += this.dirY % constants[5];
               } else if(MainCanvas.frameCounter % constants[5] == constants[4]) {
                  step -= constants[4];
               }

               this.x += step * this.facing;
               // When the random roll equals level / constants[3], state changes and lastHitTime
               // records the time.
               if(TrigLookup.randomRange(constants[1], templates[this.typeId].level) == templates[this.typeId].level / constants[3]) {
                  this.state = constants[5];
                  this.lastHitTime = System.currentTimeMillis();
               }

               // The band edges reverse facing; baseX 100 and level 20 turn the actor once x
               // passes 120 or drops below 80.
               if(this.x > this.baseX + templates[this.typeId].level) {
                  this.facing = constants[54];
                  if(this.typeId == constants[55] || this.typeId == constants[58]) {
                     this.state = constants[10];
                     this.fallSpeed = constants[1];
                  }
               } else if(this.x < this.baseX - templates[this.typeId].level) {
                  this.facing = constants[4];
                  if(this.typeId == constants[55] || this.typeId == constants[58]) {
                     this.state = constants[10];
                     this.fallSpeed = constants[1];
                  }
               }

               // Non-animated types below constants[55] alternate between two fixed frames, other
               // non-animated types use lookupFrame, and animated ones read payload at animIndex2.
               if(!this.animated) {
                  if(this.typeId < constants[55]) {
                     this.frame = MainCanvas.frameCounter % constants[2] > constants[4]?constants[1]:constants[4];
                     return;
                  }

                  this.frame = this.lookupFrame(MainCanvas.frameCounter);
                  return;
               }

               this.frame = templates[this.typeId].payload[this.animIndex2];
               return;
            }
            case 4: {
               // The step is kind plus dirY's remainder, truncated to a byte.
               byte step = (byte)(templates[this.typeId].kind + this.dirY % constants[5]);
               this.x += step * this.facing;
               // Vertical motion happens only on some frames and never for the four listed types;
               // maxFrames gives its direction.
               if(MainCanvas.frameCounter % constants[11] > constants[5] && this.typeId != constants[147] && this.typeId != constants[148] && this.typeId != constants[149] && this.typeId != constants[150]) {
                  this.animStep = (byte)constants[54];
                  this.y += step * this.maxFrames;
               }

               if(this.x > this.baseX + templates[this.typeId].level) {
                  this.facing = constants[54];
                  if(this.typeId == constants[56] || this.typeId == constants[57]) {
                     this.state = constants[10];
                  }

                  this.fallSpeed = constants[1];
               } else if(this.x < this.baseX - templates[this.typeId].level) {
                  this.facing = constants[4];
                  if(this.typeId == constants[56] || this.typeId == constants[57]) {
                     this.state = constants[10];
                  }

                  this.fallSpeed = constants[1];
               }

               // The limit below baseY moves with frameCounter, so the turning height varies from
               // frame to frame.
               if(this.y > this.baseY + constants[25]) {
                  this.maxFrames = constants[54];
               } else if(this.y < this.baseY - (constants[21] + MainCanvas.frameCounter % constants[11])) {
                  this.maxFrames = constants[4];
               }

               if(!this.animated) {
                  if(this.typeId < constants[55]) {
                     this.frame = MainCanvas.frameCounter % constants[2] > constants[4]?constants[1]:constants[4];
                     return;
                  }

                  this.frame = this.lookupFrame(MainCanvas.frameCounter);
                  return;
               }

               this.frame = templates[this.typeId].payload[this.animIndex2];
               return;
            }
            case 5: {
               byte step = (byte)(templates[this.typeId].kind + this.dirY % constants[5]);
               this.x += step * this.facing;
               // The vertical step adds a term that depends on the frame and dirY to the
               // horizontal step.
               byte verticalStep = (byte)(step + (MainCanvas.frameCounter + this.dirY) % constants[5]);
               if(MainCanvas.frameCounter % constants[11] > constants[5]) {
                  this.y += verticalStep * this.maxFrames;
               }

               // Unlike case 4, most types switch to state constants[5] at a band edge.
               if(this.x > this.baseX + templates[this.typeId].level) {
                  this.facing = constants[54];
                  if(this.typeId != constants[56] && this.typeId != constants[57]) {
                     this.state = constants[5];
                  } else {
                     this.state = constants[10];
                  }

                  this.fallSpeed = constants[1];
               } else if(this.x < this.baseX - templates[this.typeId].level) {
                  this.facing = constants[4];
                  if(this.typeId != constants[56] && this.typeId != constants[57]) {
                     this.state = constants[5];
                  } else {
                     this.state = constants[10];
                  }

                  this.fallSpeed = constants[1];
               }

               if(this.y > this.baseY + constants[25]) {
                  this.maxFrames = constants[54];
               } else if(this.y < this.baseY - (constants[21] + MainCanvas.frameCounter % constants[11])) {
                  this.maxFrames = constants[4];
               }

               // On a solid tile the vertical direction always turns to constants[54]; snapping y
               // to the tile grid and landing happen only on some frames.
               if(TileMap.isSolidAt(this.x, this.y, constants[5])) {
                  if(MainCanvas.frameCounter % constants[11] > constants[6]) {
                     this.y = TileMap.alignToTile(this.y);
                     this.state = constants[2];
                     this.fallSpeed = constants[1];
                  }

                  this.maxFrames = constants[54];
               }

               if(!this.animated) {
                  if(this.typeId < constants[55]) {
                     // This pattern alternates with frame constants[3] rather than constants[1].
                     this.frame = MainCanvas.frameCounter % constants[2] > constants[4]?constants[3]:constants[4];
                     return;
                  }

                  this.frame = this.lookupFrame(MainCanvas.frameCounter);
                  return;
               }

               this.frame = templates[this.typeId].payload[this.animIndex2];
               return;
            }
            default:
               return;
            }
         }

         this.frame = constants[1];
      } catch (Exception e) {
         return;
      }
   }

   private void updatePhase() {
      if(guard != guard) {
         int value = guard;
      }

      // Phase zero: pursue the target.
      if(this.fallSpeed == 0) {
         int targetX = constants[1];
         int targetY = constants[1];
         // anchor2 is checked after parent, so it wins when both are set; with neither, the target
         // is (constants[1], constants[1]).
         if(this.parent != null) {
            targetX = this.parent.x;
            targetY = this.parent.y;
         }

         if(this.anchor2 != null) {
            targetX = this.anchor2.posX;
            targetY = this.anchor2.posY;
         }

         // groupIndex copies animGroup so the length checks and the frame lookup below use the
         // same palette row.
         this.groupIndex = this.animGroup;
         this.facing = this.x >= targetX?constants[1]:constants[4];
         if(this.animated) {
            this.animIndex2 += constants[4];
            // At the row's end the sequence wraps, both targets are dropped and the phase restarts
            // at zero.
            if(this.animIndex2 >= templates[this.typeId].palette[this.groupIndex].length) {
               this.animIndex2 = constants[1];
               this.state = constants[5];
               this.parent = null;
               this.anchor2 = null;
               this.cooldown = this.fallSpeed = constants[1];
            }

            // The spawn fires when animIndex2 is constants[5] before the row's end; its direction
            // byte is constants[54] when facing is zero, and a tileId equal to constants[54] is
            // replaced by constants[171].
            if(this.animIndex2 == templates[this.typeId].palette[this.groupIndex].length - constants[5]) {
               if(this.attackPhase == 0) {
                  SpriteEffect.spawnWithDirection(this.tileId == constants[54]?constants[171]:(int)this.tileId, targetX, targetY, constants[4], (byte)(this.facing == 0?constants[54]:constants[4]));
               } else if(this.attackPhase == constants[4] && this.tileId >= 0) {
                  Effect.spawn(this.tileId, targetX, targetY, (byte)constants[4], (short)constants[54], this.facing == 0?constants[54]:constants[4]);
               }
            }

            this.frame = templates[this.typeId].palette[this.animGroup][this.animIndex2];
         }

         // Moves toward the target by a fraction of the gap; integer division stops the motion
         // once the gap is smaller than the divisor.
         if(templates[this.typeId].flags != 0 && !this.dead && this.collidable && this.flipped) {
            this.x += (targetX - this.x) / constants[3];
         }

         // Leaving the band on either side switches to the return phase.
         if(this.x > this.baseX + templates[this.typeId].level) {
            this.fallSpeed = constants[4];
         }

         if(this.x < this.baseX - templates[this.typeId].level) {
            this.fallSpeed = constants[4];
         }
      } else if(this.fallSpeed == constants[4]) {
         // Each call closes a share of the remaining gap to the home point.
         if(templates[this.typeId].flags != 0 && !this.dead && !this.collidable && !this.flipped) {
            this.x += (this.baseX - this.x) / constants[2];
            this.y += (this.baseY - this.y) / constants[2];
         }

         // Once within constants[6] of home on both axes, the phase, sequence position and
         // cooldown reset so pursuit can begin again.
         if(TrigLookup.absInt(this.baseX - this.x) < constants[6] && TrigLookup.absInt(this.baseY - this.y) < constants[6]) {
            this.state = constants[5];
            this.animIndex2 = constants[1];
            this.fallSpeed = constants[1];
            this.cooldown = constants[1];
         }
      }

   }
}
