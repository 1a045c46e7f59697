/*
 * Plays a short-lived animation as an actor in Actor.active, either at a fixed point, mirrored by
 * a direction, or following an owner unit. Each spawn method builds an effect from
 * GameWorld.animations and registers it. update advances one frame per call and removes the effect
 * once its loop count runs out, its expiry time passes, or its owner leaves the world. draw places
 * the current frame by its offsets and mirrors the x offset by direction.
 */
package app.game;

public final class SpriteEffect extends Actor {
   private FrameTable animation;
   private int baseX;
   private int baseY;
   private int direction;
   private int frameIndex;
   private static String constantData;
   private static int[] constants;
   private static int opaqueCheck;
   /**
    * Zero selects loop-count mode; any other value is the expiry time in milliseconds used by
    * update.
    */
   private long expireTime;
   /**
    * Counts down each time the frames run past the end of the animation.
    */
   private short remainingLoops;
   /**
    * When set, the effect moves with this unit and is removed once the unit leaves
    * GameWorld.units, unless the unit is the Unit2 instance.
    */
   private Unit2 owner;

   static {
      initConstantData();
      initConstants();
   }

   public SpriteEffect() {
      // The default direction also selects the untransformed sprite in draw.
      this.direction = constants[0];
      this.remainingLoops = (short)constants[1];
      this.expireTime = 0L;
   }

   @Override
   public final void draw(ScaledGraphics graphics) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // An attached effect follows its owner
      if (this.owner != null) {
         this.baseX = this.owner.posX;
         this.baseY = this.owner.posY;
      }

      // Multiplying offsetX by direction mirrors the frame offset when direction has the opposite
      // sign; offsetY is never mirrored.
      int x = this.baseX + this.animation.entries[this.frameIndex].offsetX * this.direction;
      int y = this.baseY + this.animation.entries[this.frameIndex].offsetY;
      // Off-area frames are skipped, but the frame still advances in update.
      if (GameScreen2.isInsideArea(x, y)) {
         int transform;
         // Any direction other than the default chooses the alternate transform.
         if (this.direction == constants[0]) {
            transform = constants[1];
         } else {
            transform = constants[3];
         }

         // The entry's duration field is passed as the sprite argument.
         SpriteManager.drawSprite(graphics, this.animation.entries[this.frameIndex].duration, x, y, transform, constants[4]);
      }
   }

   public static void spawnAt(int animationId, int x, int y, int loops) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      SpriteEffect effect = new SpriteEffect();
      // An animationId outside GameWorld.animations throws here, before the effect is added.
      effect.animation = GameWorld.animations[animationId];
      effect.baseX = x;
      effect.baseY = y;
      effect.remainingLoops = (short)loops;
      Actor.active.addElement(effect);
   }

   // Decodes an obfuscated string; returns an empty string if the trailing checksum does not match
   private static String decodeString(byte[] data) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // The last two bytes of data hold a big-endian 16-bit checksum over the decoded bytes.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int index;
      int value;
      for(index = 0; index < length; ++index) {
         value = data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255;
         value -= key[index & 15] & 255;
         decoded[index] = (byte)(value & 255);
      }

      int checksum = 0;
      for(index = 0; index < length; ++index) {
         // Rolling hash kept to 16 bits: bytes 1 and 2 give 1, then 1*31+2 = 33.
         checksum = checksum * 31 + (decoded[index] & 255) & '\uffff';
      }

      int expected = (data[length] & 255) << 8 | data[length + 1] & 255;
      if (checksum != expected) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   // Packs every four characters of the constant data into one int
   private static void initConstants() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      String data = constantData;
      // A 10-character string yields 2 ints; leftover characters are ignored.
      int count = data.length() / 4;
      constants = new int[count];

      for(int index = 0; index < count; ++index) {
         constants[index] = data.charAt(index * 4) << 24 | data.charAt(index * 4 + 1) << 16 | data.charAt(index * 4 + 2) << 8 | data.charAt(index * 4 + 3);
      }

   }

   public static void spawnOwned(int animationId, Unit2 owner, int loops) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      SpriteEffect effect = new SpriteEffect();
      effect.animation = GameWorld.animations[animationId];
      // baseX and baseY are left unset, and draw copies them from the owner before use.
      effect.owner = owner;
      effect.remainingLoops = (short)loops;
      Actor.active.addElement(effect);
   }

   public static void spawnWithDirection(int animationId, int x, int y, int loops, byte direction) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      SpriteEffect effect = new SpriteEffect();
      effect.animation = GameWorld.animations[animationId];
      effect.baseX = x;
      effect.baseY = y;
      effect.remainingLoops = (short)loops;
      // The byte direction replaces the default, so it both scales offsetX in draw and picks the
      // transform.
      effect.direction = direction;
      Actor.active.addElement(effect);
   }

   private static void initConstantData() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // Must run before initConstants, which parses constantData.
      constantData = decodeString(new byte[]{});
   }

   // Timed effects loop until they expire; the others play a fixed number of loops
   @Override
   public final void update() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // Timed mode keeps cycling frames and checks the clock on every call.
      if (this.expireTime != 0L) {
         this.frameIndex += constants[0];
         if (this.frameIndex >= this.animation.entries.length) {
            this.frameIndex = constants[1];
         }

         // Subtracting first and comparing with zero means the effect is removed the first call
         // after expireTime passes.
         if (System.currentTimeMillis() - this.expireTime > 0L) {
            // Animations with this entry count also update GameScreen2.isHighlighted when they
            // end, in both modes.
            if (this.animation.entryCount == constants[5]) {
               GameScreen2.isHighlighted = constants[1] != 0;
            }

            Actor.active.removeElement(this);
         }
      } else {
         this.frameIndex += constants[0];
         if (this.frameIndex >= this.animation.entries.length) {
            // A full pass through the frames consumes one loop; the effect restarts only while
            // loops remain.
            this.remainingLoops -= constants[0];
            if (this.remainingLoops <= 0) {
               if (this.animation.entryCount == constants[5]) {
                  GameScreen2.isHighlighted = constants[1] != 0;
               }

               Actor.active.removeElement(this);
            } else {
               this.frameIndex = constants[1];
            }
         }
      }

      // Owner presence is checked only on frames where frameCounter is a multiple of constants[6],
      // so an owned effect can outlive its owner by up to that many frames.
      if (GameScreen2.frameCounter % constants[6] == 0 && this.owner != null && this.owner != Unit2.getInstance() && !GameWorld.units.contains(this.owner)) {
         Actor.active.removeElement(this);
      }

   }

   public static void spawnTimed(int animationId, Unit2 owner, int duration) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      SpriteEffect effect = new SpriteEffect();
      effect.animation = GameWorld.animations[animationId];
      effect.owner = owner;
      // duration is scaled by constants[2] to get milliseconds; remainingLoops keeps its default
      // because timed mode never reads it.
      effect.expireTime = System.currentTimeMillis() + duration * constants[2];
      Actor.active.addElement(effect);
   }
}
