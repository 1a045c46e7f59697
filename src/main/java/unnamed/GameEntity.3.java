/*
 * Updates one entity per tick around a home point (baseX, baseY): it moves back and forth, reacts
 * for a while when sceneRef is set, plays an action animation toward a leader or focus unit, and
 * then eases back home. Each behaviour reads the shared MapData entry at types[typeId] for its
 * movement mode (flags), speed (layerCount), horizontal half-range (kind) and animation tables.
 * Results are written into posX, posY, facing, state and frame. baseSpeed and cooldown2 work as
 * phase counters shared across the update methods, so a value set in one method picks the branch
 * another takes on its next call.
 */
package unnamed;

public final class GameEntity extends ParticleSystem {
  public boolean frozen;
  public int state;
  public boolean engaged;
  public boolean dead;
  public int posX;
  public int posY;
  public short depth;
  public int health2;
  public int typeId;
  /**
   * Horizontal direction multiplier: movement adds speed times facing to posX, and crossing either
   * edge of the range sets it to constants[54] or constants[4].
   */
  public int facing = constants[4];
  /**
   * Home anchor: the horizontal range is baseX minus or plus the type's kind, and the vertical
   * limits are measured from baseY.
   */
  public int baseX;
  public int baseY;
  public boolean animated;
  public boolean isFlipped;
  /**
   * Position within the current animation row; updateState advances it and wraps it to
   * constants[1] once it reaches the row's length.
   */
  private int animFrame;
  /**
   * Both leader and dest supply a target position to updateState; dest is read second, so a focus
   * unit overrides the leader when both are set.
   */
  private GameEntity leader;
  private Unit dest;
  private static MapObject indicator;
  /**
   * updateState branches on this as a phase: 0 plays the action toward a target, and constants[4]
   * walks back to the home anchor.
   */
  private int baseSpeed;
  private Unit owner2;
  private byte actionType;
  private byte animState;
  private byte animSet;
  private short effectId;
  private int animIndex2;
  /**
   * Countdown for updateChase: while it stays positive the entity is pushed sideways, and once it
   * runs out the reaction ends and sceneRef is cleared.
   */
  private int cooldown2;
  private static int[] constants;
  private int delayTicks;
  private long elapsed;
  private long lastHitTime;
  private int cooldown;
  /**
   * Vertical direction multiplier for the flying modes (flags 4 and 5); it flips at the upper and
   * lower limits around baseY.
   */
  private int verticalDir = constants[4];
  private static int guard;
  public Unit sceneRef;
  private int frame;
  /**
   * Per-type table indexed directly by typeId throughout, so typeId must be a valid index or the
   * lookup throws.
   */
  public static MapData[] types;

  // Decodes an encoded string and verifies its trailing checksum; returns "" on mismatch.
  private static String decodeString24(byte[] input) {
    if (guard != guard) {
      int saved = guard;
    }
    // The last two bytes carry the checksum and are excluded from the payload; input shorter than
    // two bytes makes len negative and the allocation throws NegativeArraySizeException.
    int len = input.length - 2;
    byte[] out = new byte[len];
    byte[] key = {};

    for (int i = 0; i < len; i++) {
      int b = input[i];
      b = b & 0xff ^ i * 13 & 0xff;
      b = b ^ key[i * 7 + 3 & 0xf] & 0xff;
      b = b - (key[i & 0xf] & 0xff) & 0xff;
      out[i] = (byte) b;
    }

    // Rolling hash kept to 16 bits: for payload bytes 1 and 2 the sum goes 0*31+1 = 1, then 1*31+2
    // = 33.
    int sum = 0;
    for (int i = 0; i < len; i++) {
      sum = sum * 31 + (out[i] & 0xff) & 0xffff;
    }

    // The stored checksum is big-endian, so 33 would be stored as the bytes 0x00 and 0x21.
    int expected = (input[len] & 0xff) << 8 | input[len + 1] & 0xff;
    if (sum != expected) {
      return "";
    }
    // Bytes that pass the checksum are read as UTF-8; an exception thrown here also yields the
    // empty string.
    try {
      return new String(out, 0, len, "UTF-8");
    } catch (Exception e) {
      return "";
    }
  }

  public final void setLeader(GameEntity leader) {
    if (guard != guard) {
      int saved = guard;
    }
    this.leader = leader;
  }

  public final void setFocus(Unit dest) {
    if (guard != guard) {
      int saved = guard;
    }
    this.dest = dest;
  }

  /**
   * Chooses an effect id by matching typeId against the shared table and spawns it through
   * AnimatedEffect.spawnOnTarget. Most branches target Unit.getInstance(), and the later groups
   * target owner2. A typeId that matches no branch spawns nothing.
   */
  public final void notifyState() {
    if (guard != guard) {
      int saved = guard;
    }
    if (this.typeId == constants[100]) {
      AnimatedEffect.spawnOnTarget(constants[132], Unit.getInstance(), constants[4]);
    } else if (this.typeId == constants[98]) {
      AnimatedEffect.spawnOnTarget(constants[99], Unit.getInstance(), constants[4]);
    } else if (this.typeId == constants[104]) {
      AnimatedEffect.spawnOnTarget(constants[106], Unit.getInstance(), constants[4]);
    } else if (this.typeId == constants[107]) {
      AnimatedEffect.spawnOnTarget(constants[108], Unit.getInstance(), constants[4]);
    } else if (this.typeId == constants[109] || this.typeId == constants[110]) {
      AnimatedEffect.spawnOnTarget(constants[140], Unit.getInstance(), constants[5]);
    } else if (this.typeId == constants[111] || this.typeId == constants[112]) {
      AnimatedEffect.spawnOnTarget(constants[139], Unit.getInstance(), constants[4]);
    } else if (this.typeId == constants[113] || this.typeId == constants[114]) {
      AnimatedEffect.spawnOnTarget(constants[139], Unit.getInstance(), constants[4]);
    } else if (this.typeId == constants[115]) {
      AnimatedEffect.spawnOnTarget(constants[134], Unit.getInstance(), constants[4]);
    } else if (this.typeId == constants[117] || this.typeId == constants[118]) {
      AnimatedEffect.spawnOnTarget(constants[138], this.owner2, constants[4]);
    } else if (this.typeId == constants[92]) {
      AnimatedEffect.spawnOnTarget(constants[172], this.owner2, constants[4]);
    } else if (this.typeId == constants[92]) {
      AnimatedEffect.spawnOnTarget(constants[173], this.owner2, constants[4]);
    }
  }

  /**
   * Restarts the timer in elapsed and restores health2. The movement phase, speed phase, delay and
   * cooldown are reset only when no scene reference is held.
   */
  public final void reset() {
    if (guard != guard) {
      int saved = guard;
    }
    this.health2 = constants[1];
    this.elapsed = System.currentTimeMillis();
    if (this.sceneRef != null) {
      this.engaged = constants[4] != 0;
    } else {
      this.engaged = constants[4] != 0;
      this.health2 = constants[1];
      this.state = constants[4];
      this.baseSpeed = constants[146];
      // The delay is derived from the current facing, so it depends on the direction the entity
      // had before the reset.
      this.delayTicks = -this.facing << constants[5];
      this.cooldown = constants[1];
    }
  }

  /**
   * Throws ArrayIndexOutOfBoundsException if typeId lies outside the types table.
   */
  public final MapData getType() {
    if (guard != guard) {
      int saved = guard;
    }
    return types[this.typeId];
  }

  /**
   * Sets the pose frame from the type's width, then runs the reaction countdown. The first, nested
   * choice depends on whether the entity is animated. The chain that follows overrides it for the
   * listed widths and leaves it unchanged for any other width.
   */
  private void updateChase() {
    if (guard != guard) {
      int saved = guard;
    }
    this.frame =
      this.animated
        ? (
          getType().width == constants[128]
            ? constants[10]
            : (
              getType().width == constants[125]
                ? constants[10]
                : (
                  getType().width == constants[107]
                    ? constants[2]
                    : (getType().width == constants[115] ? constants[13] : constants[11])
                )
            )
        )
        : constants[5];
    if (getType().width == constants[66] || getType().width == constants[67]) {
      this.frame = constants[3];
    } else if (getType().width == constants[111]) {
      this.frame = constants[14];
    } else if (
      getType().width == constants[142]
        || getType().width == constants[80]
        || getType().width == constants[143]
        || getType().width == constants[144]
        || getType().width == constants[145]
    ) {
      this.frame = constants[3];
    } else if (
      getType().width == constants[55]
        || getType().width == constants[68]
        || getType().width == constants[58]
        || getType().width == constants[56]
        || getType().width == constants[69]
    ) {
      this.frame = constants[9];
    } else if (
      getType().width == constants[78] || getType().width == constants[79]
    ) {
      this.frame = constants[7];
    } else if (
      getType().width == constants[72]
        || getType().width == constants[71]
        || getType().width == constants[74]
        || getType().width == constants[59]
    ) {
      this.frame = constants[2];
    } else if (getType().width == constants[89]) {
      this.frame = constants[11];
    } else if (getType().width == constants[73]) {
      this.frame = constants[6];
    } else if (getType().width == constants[57]) {
      this.frame = constants[8];
    }
    // One tick of the reaction countdown; the branches below depend on whether ticks remain.
    this.cooldown2 -= constants[4];
    if (this.cooldown2 > 0) {
      if (this.types[this.typeId].flags != 0) {
        // The push is opposite to the scene unit's direction. It is applied only while posX is
        // still strictly inside baseX plus or minus kind, so the entity cannot be pushed past its
        // range.
        int push = -this.sceneRef.direction << constants[4];
        if (
          this.posX > this.baseX - this.types[this.typeId].kind
            && this.posX < this.baseX + this.types[this.typeId].kind
        ) {
          this.posX -= push;
        }
        return;
      }
    } else {
      // When the countdown expires, an engaged entity or one whose health2 is 0 goes into the same
      // phase that updateMotion forces while engaged. Any other entity turns away from the scene
      // unit and, if within constants[25] of it horizontally, takes state constants[5].
      if (this.sceneRef != null && (this.engaged || this.health2 == 0)) {
        this.state = constants[4];
        this.delayTicks = this.sceneRef.direction << constants[3];
        this.baseSpeed = constants[146];
        this.cooldown = constants[1];
      } else {
        this.state = constants[6];
        if (this.sceneRef != null) {
          this.facing = -this.sceneRef.direction;
          if (Trig.abs(this.posX - this.sceneRef.posX) < constants[25]) {
            this.state = constants[5];
          }
        }
        this.delayTicks = this.baseSpeed = this.cooldown = constants[1];
        this.cooldown2 = constants[1];
      }
      // Clearing the reference ends the reaction, so updateMotion's engaged override stops
      // applying on later ticks.
      this.sceneRef = null;
    }
  }

  private void updateMotion() {
    if (guard != guard) {
      int saved = guard;
    }
    // Any exception raised during the update is caught and discarded, and the remaining steps for
    // that tick are skipped.
    try {
      if (GameState.paused) {
        return;
      }
      if (this.engaged && this.sceneRef != null) {
        this.state = constants[4];
        this.delayTicks = this.sceneRef.direction << constants[3];
        this.baseSpeed = constants[146];
        this.cooldown = constants[1];
      }
      // A frozen entity keeps its pose but is still subject to the engaged override above, which
      // runs first.
      if (this.frozen) {
        return;
      }
      if (this.dead || this.isFlipped) {
        this.frame = constants[1];
        return;
      }
      // flags selects the movement mode: 0 stands still, 1 to 3 move horizontally, 4 adds vertical
      // bobbing, 5 adds bobbing plus a tile landing check, and any other value does nothing.
      switch (this.types[this.typeId].flags) {
        case 0:
          if (this.typeId == constants[68]) {
            this.state = constants[10];
          }
          this.frame = constants[1];
          break;
        case 1:
        case 2:
        case 3: {
          byte motion = this.types[this.typeId].layerCount;
          // When the type's speed equals constants[4], movement is skipped on frames where
          // frameCounter % constants[5] matches. Faster types gain depth % constants[5], and
          // slower types lose a step on those frames, so entities of the same type move at
          // different speeds.
          if (this.types[this.typeId].layerCount == constants[4]) {
            if (GameScreen2.frameCounter % constants[5] == constants[4]) {
              return;
            }
          } else if (motion > constants[5]) {
            motion += this.depth % constants[5];
          } else if (GameScreen2.frameCounter % constants[5] == constants[4]) {
            motion -= constants[4];
          }
          this.posX += motion * this.facing;
          // When the value from Trig.randomRange(constants[1], kind) equals kind / constants[3],
          // the state switches and lastHitTime records the moment.
          if (Trig.randomRange(constants[1], this.types[this.typeId].kind)
            == this.types[this.typeId].kind / constants[3]) {
            this.state = constants[5];
            this.lastHitTime = System.currentTimeMillis();
          }
          // Range check: with baseX 100 and kind 20, the range is 80 to 120, and a posX of 121
          // turns facing to constants[54].
          if (this.posX > this.baseX + this.types[this.typeId].kind) {
            this.facing = constants[54];
            if (this.typeId == constants[55] || this.typeId == constants[58]) {
              this.state = constants[10];
              this.baseSpeed = constants[1];
            }
          } else if (this.posX < this.baseX - this.types[this.typeId].kind) {
            this.facing = constants[4];
            if (this.typeId == constants[55] || this.typeId == constants[58]) {
              this.state = constants[10];
              this.baseSpeed = constants[1];
            }
          }
          // A non-animated type below constants[55] alternates between two frames with the frame
          // counter; other non-animated types get a tile from lookupTile. An animated type reads
          // its data table at animFrame.
          if (!this.animated) {
            if (this.typeId < constants[55]) {
              this.frame =
                GameScreen2.frameCounter % constants[2] > constants[4]
                  ? constants[1]
                  : constants[4];
            } else {
              this.frame = this.lookupTile(GameScreen2.frameCounter);
            }
          } else {
            this.frame = this.types[this.typeId].data[this.animFrame];
          }
          break;
        }
        case 4: {
          byte motion = (byte) (
            this.types[this.typeId].layerCount + this.depth % constants[5]
          );
          this.posX += motion * this.facing;
          // The four listed types never move vertically. All other types bob only on frames where
          // frameCounter % constants[11] exceeds constants[5].
          if (
            GameScreen2.frameCounter % constants[11] > constants[5]
              && this.typeId != constants[147]
              && this.typeId != constants[148]
              && this.typeId != constants[149]
              && this.typeId != constants[150]
          ) {
            this.animState = (byte) constants[54];
            this.posY += motion * this.verticalDir;
          }
          if (this.posX > this.baseX + this.types[this.typeId].kind) {
            this.facing = constants[54];
            if (this.typeId == constants[56] || this.typeId == constants[57]) {
              this.state = constants[10];
            }
            this.baseSpeed = constants[1];
          } else if (this.posX < this.baseX - this.types[this.typeId].kind) {
            this.facing = constants[4];
            if (this.typeId == constants[56] || this.typeId == constants[57]) {
              this.state = constants[10];
            }
            this.baseSpeed = constants[1];
          }
          // The upper limit shifts with the frame counter, so the turning height varies from cycle
          // to cycle instead of sitting at a fixed line.
          if (this.posY > this.baseY + constants[25]) {
            this.verticalDir = constants[54];
          } else if (
            this.posY < this.baseY - (constants[21] + GameScreen2.frameCounter % constants[11])
          ) {
            this.verticalDir = constants[4];
          }
          if (!this.animated) {
            if (this.typeId < constants[55]) {
              this.frame =
                GameScreen2.frameCounter % constants[2] > constants[4]
                  ? constants[1]
                  : constants[4];
            } else {
              this.frame = this.lookupTile(GameScreen2.frameCounter);
            }
          } else {
            this.frame = this.types[this.typeId].data[this.animFrame];
          }
          break;
        }
        case 5: {
          byte motion = (byte) (
            this.types[this.typeId].layerCount + this.depth % constants[5]
          );
          this.posX += motion * this.facing;
          // The vertical step adds a varying amount derived from frameCounter plus depth, so
          // entities sharing a type do not bob in step.
          byte mv2 = (byte) (motion + (GameScreen2.frameCounter + this.depth) % constants[5]);
          if (GameScreen2.frameCounter % constants[11] > constants[5]) {
            this.posY += mv2 * this.verticalDir;
          }
          if (this.posX > this.baseX + this.types[this.typeId].kind) {
            this.facing = constants[54];
            if (this.typeId == constants[56] || this.typeId == constants[57]) {
              this.state = constants[10];
            } else {
              this.state = constants[5];
            }
            this.baseSpeed = constants[1];
          } else if (this.posX < this.baseX - this.types[this.typeId].kind) {
            this.facing = constants[4];
            if (this.typeId == constants[56] || this.typeId == constants[57]) {
              this.state = constants[10];
            } else {
              this.state = constants[5];
            }
            this.baseSpeed = constants[1];
          }
          if (this.posY > this.baseY + constants[25]) {
            this.verticalDir = constants[54];
          } else if (
            this.posY < this.baseY - (constants[21] + GameScreen2.frameCounter % constants[11])
          ) {
            this.verticalDir = constants[4];
          }
          // On a flagged tile the entity always reverses vertically. On the later frames of each
          // constants[11] cycle it also snaps posY to the tile and lands, setting state
          // constants[2] and resetting the phase.
          if (TileMap.hasFlag(this.posX, this.posY, constants[5])) {
            if (GameScreen2.frameCounter % constants[11] > constants[6]) {
              this.posY = TileMap.snapToTile(this.posY);
              this.state = constants[2];
              this.baseSpeed = constants[1];
            }
            this.verticalDir = constants[54];
          }
          if (!this.animated) {
            if (this.typeId < constants[55]) {
              this.frame =
                GameScreen2.frameCounter % constants[2] > constants[4]
                  ? constants[3]
                  : constants[4];
            } else {
              this.frame = this.lookupTile(GameScreen2.frameCounter);
            }
          } else {
            this.frame = this.types[this.typeId].data[this.animFrame];
          }
          break;
        }
        default:
          break;
      }
    } catch (Exception e) {
    }
  }

  /**
   * Runs the action phase or the return phase, depending on baseSpeed.
   */
  private void updateState() {
    if (guard != guard) {
      int saved = guard;
    }
    if (this.baseSpeed == 0) {
      // With neither a leader nor a focus unit, the target defaults to the coordinates
      // constants[1], constants[1].
      int tx = constants[1];
      int ty = constants[1];
      if (this.leader != null) {
        tx = this.leader.posX;
        ty = this.leader.posY;
      }
      if (this.dest != null) {
        tx = this.dest.posX;
        ty = this.dest.posY;
      }

      this.animIndex2 = this.animSet;
      // The entity faces the target: constants[1] when the target is at or left of posX,
      // constants[4] otherwise.
      this.facing = this.posX >= tx ? constants[1] : constants[4];
      if (this.animated) {
        this.animFrame += constants[4];
        // Finishing the row ends the action: the state resets, both targets are dropped, and
        // baseSpeed returns to 0 so a new action can start.
        if (this.animFrame >= this.types[this.typeId].frames[this.animIndex2].length) {
          this.animFrame = constants[1];
          this.state = constants[5];
          this.leader = null;
          this.dest = null;
          this.baseSpeed = constants[1];
          this.delayTicks = constants[1];
        }
        // The effect fires once per row, when animFrame reaches the row's length minus
        // constants[5], at the target's position.
        if (this.animFrame == this.types[this.typeId].frames[this.animIndex2].length - constants[5]) {
          if (this.actionType == 0) {
            // actionType 0 uses AnimatedEffect, and an effectId equal to constants[54] is replaced
            // by constants[171]. actionType constants[4] uses SpriteEffect, and only for a
            // non-negative effectId.
            AnimatedEffect.spawnAt(
              (int) ((this.effectId == constants[54]) ? constants[171] : this.effectId),
              tx,
              ty,
              constants[4],
              (byte) (this.facing == 0 ? constants[54] : constants[4])
            );
          } else if (this.actionType == constants[4] && this.effectId >= 0) {
            SpriteEffect.spawn(
              this.effectId,
              tx,
              ty,
              (byte) constants[4],
              (short) constants[54],
              this.facing == 0 ? constants[54] : constants[4]
            );
          }
        }

        // The frame is read after the wrap above, so animFrame is already back inside the row.
        this.frame = this.types[this.typeId].frames[this.animSet][this.animFrame];
      }

      if (this.types[this.typeId].flags != 0 && !this.dead && this.frozen && this.isFlipped) {
        this.posX += (tx - this.posX) / constants[3];
      }
      // Leaving the horizontal range on either side switches to the return phase on the next call.
      if (this.posX > this.baseX + this.types[this.typeId].kind) {
        this.baseSpeed = constants[4];
      }
      if (this.posX < this.baseX - this.types[this.typeId].kind) {
        this.baseSpeed = constants[4];
      }
    } else if (this.baseSpeed == constants[4]) {
      if (this.types[this.typeId].flags != 0 && !this.dead && !this.frozen && !this.isFlipped) {
        // Each call closes a fixed fraction of the gap to home. The approach therefore slows as it
        // nears, and integer division stops movement once the gap is smaller than constants[2].
        this.posX += (this.baseX - this.posX) / constants[2];
        this.posY += (this.baseY - this.posY) / constants[2];
      }
      // Within constants[6] of home on both axes, the entity settles back into the default state
      // with the animation and phase reset.
      if (Trig.abs(this.baseX - this.posX) < constants[6]
        && Trig.abs(this.baseY - this.posY) < constants[6]) {
        this.state = constants[5];
        this.animFrame = constants[1];
        this.baseSpeed = constants[1];
        this.delayTicks = constants[1];
      }
    }
  }
}
