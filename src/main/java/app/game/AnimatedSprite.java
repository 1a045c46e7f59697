/*
 * Holds a multi-part sprite animation whose frames are lists of positioned image parts, filled
 * either by parsing a binary blob in load or by sharing the objects of a cached Resource in
 * loadFromCache. advanceFrame walks sequencePos through the sequence array according to mode, sets
 * frameIndex and handles timed pauses through expireTime and setPaused. drawPrimary and
 * drawSecondary each draw one of the current frame's two part lists, and both call isReady, which
 * starts loading on first use. The static initializer must run initStrings before initConstants,
 * because the table filled by the first feeds the second.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class AnimatedSprite {
   /**
    * Index into frames of the frame being drawn; set only from sequence by advanceFrame, and
    * checked against frames.size() before each draw.
    */
   private byte frameIndex;
   private static String errorMessage;
   private byte mode;
   private boolean paused;
   /**
    * Frame indices played in order; load reads each entry as a short and keeps only its low byte.
    */
   public byte[] sequence;
   private boolean loaded;
   public byte[] offsets;
   /**
    * One ResourcePair per frame: left holds parts whose flags byte was zero, right holds all
    * others.
    */
   public SyncVector frames = new SyncVector();
   /**
    * Source rectangles, indexed by each Position's z value.
    */
   public SpriteManager[] parts;
   public short spriteId;
   public byte[][] dataBlocks;
   public long durationMillis;
   public int delayMillis;
   /**
    * Wall-clock time at which a pause started by setPaused ends; advanceFrame compares it with
    * System.currentTimeMillis().
    */
   private long expireTime;
   public boolean finished;
   private byte sequencePos;
   /**
    * Largest absolute y offset of any part in any frame, found while loading.
    */
   public int maxExtent;
   public int originX;
   private static String encodedTable;
   /**
    * Filled from encodedTable by initConstants; every index and flag in this class reads from it,
    * so it must be built before any instance exists.
    */
   private static int[] intConstants;
   private static String resourcePrefix;
   private static int opaqueGuard;

   /**
    * Draws the current frame's left part list at x,y. It draws nothing while not loaded (the first
    * such call starts loading), while paused, or when frameIndex is past the frame list.
    */
   public final void drawPrimary(ScaledGraphics g, int x, int y) {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      try {
         if(!this.isReady()) {
            return;
         }

         if(this.paused) {
            return;
         }

         if(this.frameIndex >= this.frames.size()) {
            return;
         }

         SyncVector v = ((ResourcePair)this.frames.elementAt(this.frameIndex)).left;

         for(int i = intConstants[1]; i < v.size(); ++i) {
            Position part = (Position)v.elementAt(i);
            SpriteManager src = this.parts[part.z];
            CachedImage ci;
            // The image is looked up again for every part; a part with no loaded image is skipped
            // and the loop goes on.
            if((ci = ImageCache.loadImage(this.spriteId)) != null && ci.image != null) {
               short partX = part.x;
               int width = src.srcW;
               int height = src.regionHeight;
               int sx = src.srcX;
               int sy = src.srcH;
               // The source rectangle is clamped to the image: a start past the edge resets to the
               // constant, and width or height is cut so the region ends at the edge; e.g. image
               // width 100, srcX 90, srcW 20 gives width 10.
               if(sx > ci.image.getWidth()) {
                  sx = intConstants[1];
               }

               if(sy > ci.image.getHeight()) {
                  sy = intConstants[1];
               }

               if(sx + width > ci.image.getWidth()) {
                  width = ci.image.getWidth() - sx;
               }

               if(sy + height > ci.image.getHeight()) {
                  height = ci.image.getHeight() - sy;
               }

               // Parts whose layer matches the constant pass a different transform argument; the
               // part's offset is added to the given position.
               g.drawRegion(ci.image, sx, sy, width, height, part.layer == intConstants[2]? intConstants[5]:intConstants[1], x + partX, y + part.y, intConstants[1]);
            }
         }
      } catch (Exception e) {
         // Failures are logged with the error prefix and the sprite id instead of being thrown to
         // the caller.
         e.printStackTrace();
         System.err.println(errorMessage + this.spriteId);
      }
   }

   /**
    * Allocates the data-block and offset arrays with sizes from intConstants; frames keeps its
    * field initializer.
    */
   public AnimatedSprite() {
      new SyncVector();
      dataBlocks = new byte[intConstants[0]][];
      new SyncVector();
      spriteId = (short)intConstants[1];
      mode = (byte)intConstants[1];
      offsets = new byte[intConstants[0]];
      new SyncVector();
   }

   /**
    * loadFromCache runs before the mode is chosen, so the sprite may already be ready. Duration -1
    * selects one mode, 0 another, and any other value a third.
    */
   public AnimatedSprite(short spriteId, long duration, int delay) {
      new SyncVector();
      dataBlocks = new byte[intConstants[0]][];
      new SyncVector();
      this.spriteId = (short)intConstants[1];
      mode = (byte)intConstants[1];
      offsets = new byte[intConstants[0]];
      new SyncVector();
      this.spriteId = spriteId;
      durationMillis = duration;
      delayMillis = delay;
      loadFromCache();
      if(duration == -1L) {
         mode = (byte)intConstants[3];
      } else if(duration == 0L) {
         mode = (byte)intConstants[2];
      } else {
         mode = (byte)intConstants[5];
      }

   }

   /**
    * Packs each group of four characters of encodedTable into one int, first character in the top
    * byte; characters left over after the last full group are ignored.
    */
   private static void initConstants() {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      String s = encodedTable;
      int count = s.length() / 4;
      intConstants = new int[count];

      for(int i = 0; i < count; ++i) {
         intConstants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
      }
   }

   /**
    * Does nothing when there are no frames. While running, each call moves one step through
    * sequence and sets frameIndex; while paused, it only checks whether expireTime has passed.
    * Exceptions thrown here are swallowed.
    */
   public final void advanceFrame() {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      if(this.frames.size() > 0) {
         try {
            if(!this.paused) {
               switch(this.mode) {
               case 0:
                  this.sequencePos += intConstants[2];
                  // Once the position passes the sequence length it returns to the start and the
                  // animation is marked finished.
                  if(this.sequencePos > this.sequence.length) {
                     this.finished = intConstants[2] != 0;
                     this.sequencePos = (byte)intConstants[1];
                  }

                  this.frameIndex = this.sequence[this.sequencePos];
                  return;
               case 1:
                  this.sequencePos += intConstants[2];
                  if(this.sequencePos > this.sequence.length) {
                     this.sequencePos = (byte)intConstants[1];
                     this.finished = intConstants[2] != 0;
                  }

                  this.frameIndex = this.sequence[this.sequencePos];
                  return;
               case 2:
                  this.sequencePos += intConstants[2];
                  // In this mode finished is set only when the last entry is reached after
                  // durationMillis has passed, so durationMillis is read as an absolute wall-clock
                  // deadline.
                  if(this.sequencePos == (byte)(this.sequence.length - intConstants[2]) && this.durationMillis - System.currentTimeMillis() < 0L) {
                     this.finished = intConstants[2] != 0;
                  }

                  // Here, wrapping pauses the sprite instead of marking it finished; the pause
                  // takes effect only if delayMillis is positive.
                  if(this.sequencePos > this.sequence.length) {
                     this.sequencePos = (byte)intConstants[1];
                     this.setPaused(intConstants[2] != 0);
                  }

                  this.frameIndex = this.sequence[this.sequencePos];
                  return;
               case 3:
                  this.sequencePos += intConstants[2];
                  if(this.sequencePos > this.sequence.length) {
                     this.sequencePos = (byte)intConstants[1];
                     this.setPaused(intConstants[2] != 0);
                  }

                  this.frameIndex = this.sequence[this.sequencePos];
                  return;
               default:
                  return;
               }
            } else {
               // The pause lasts until expireTime; after that setPaused is called with the flag
               // value that resumes playback.
               if(this.expireTime - System.currentTimeMillis() >= 0L) {
                  return;
               }

               this.setPaused(intConstants[1] != 0);
            }

         } catch (Exception e) {
         }
      }
   }

   /**
    * A call that finds the sprite unloaded starts loadFromCache and reports not ready for that
    * call, even if loading succeeded; later calls report ready once loaded is set.
    */
   private boolean isReady() {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      if(!this.loaded) {
         this.loadFromCache();
         return intConstants[1] != 0;
      } else {
         return intConstants[2] != 0;
      }
   }

   /**
    * Reverses a position-keyed byte transform. It then recomputes a 16-bit running checksum (ck*31
    * plus each byte, masked) and compares it with the last two bytes, stored big-endian. A
    * mismatch or a UTF-8 failure returns an empty string.
    */
   private static String decodeString(byte[] enc) {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      int len = enc.length - 2;
      byte[] dec = new byte[len];
      byte[] seed = {};
      for(int i = 0; i < len; ++i) {
         int b = enc[i] & 0xFF;
         int base = (i * 13 & 0xFF) ^ (seed[(i * 7 + 3) & 0x0F] & 0xFF);
         dec[i] = (byte)((b ^ base) - (seed[i & 0x0F] & 0xFF));
      }
      int ck = 0;
      for(int i = 0; i < len; ++i) ck = ((ck * 31) + (dec[i] & 0xFF)) & 0xFFFF;
      int stored = ((enc[len] & 0xFF) << 8) | (enc[len + 1] & 0xFF);
      if(ck != stored) return "";
      try {
         return new String(dec, 0, len, "UTF-8");
      } catch(Exception ex) {
         return "";
      }
   }

   /**
    * Same steps as drawPrimary, but draws the frame's right list of parts with nonzero flags, so
    * callers can draw other layers between the two passes.
    */
   public final void drawSecondary(ScaledGraphics g, int x, int y) {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      try {
         if(!this.isReady()) {
            return;
         }

         if(this.paused) {
            return;
         }

         if(this.frameIndex >= this.frames.size()) {
            return;
         }

         SyncVector v = ((ResourcePair)this.frames.elementAt(this.frameIndex)).right;

         for(int i = intConstants[1]; i < v.size(); ++i) {
            Position part = (Position)v.elementAt(i);
            SpriteManager src = this.parts[part.z];
            CachedImage ci;
            if((ci = ImageCache.loadImage(this.spriteId)) != null && ci.image != null) {
               short partX = part.x;
               int width = src.srcW;
               int height = src.regionHeight;
               int sx = src.srcX;
               int sy = src.srcH;
               if(sx > ci.image.getWidth()) {
                  sx = intConstants[1];
               }

               if(sy > ci.image.getHeight()) {
                  sy = intConstants[1];
               }

               if(sx + width > ci.image.getWidth()) {
                  width = ci.image.getWidth() - sx;
               }

               if(sy + height > ci.image.getHeight()) {
                  height = ci.image.getHeight() - sy;
               }

               g.drawRegion(ci.image, sx, sy, width, height, part.layer == intConstants[2]? intConstants[5]:intConstants[1], x + partX, y + part.y, intConstants[1]);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         System.err.println(errorMessage + this.spriteId);
      }
   }

   static {
      // Order matters: initConstants reads encodedTable, which initStrings sets.
      initStrings();
      initConstants();
   }

   /**
    * The blob is read in this order: a signed byte part count; for each part one skipped byte and
    * four unsigned bytes; a short frame count; for each frame a part count byte and, per part,
    * short, short, byte, layer byte and flags byte; then the sequence, a skipped byte, three
    * length-prefixed blocks and three offset bytes. Null data changes nothing, and read errors are
    * swallowed, leaving the sprite partly filled.
    */
   public final void load(byte[] data) {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      if(data != null) {
         DataInputStream in = null;

         try {
            // Earlier frames are cleared so that reloading replaces them instead of appending.
            this.frames.removeAllElements();
            this.parts = null;
            in = new DataInputStream(new ByteArrayInputStream(data));
            int partCount = in.readByte();
            this.parts = new SpriteManager[partCount];

            for(int i = intConstants[1]; i < partCount; ++i) {
               in.readUnsignedByte();
               this.parts[i] = new SpriteManager(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
            }

            int idx = intConstants[1];
            short total = in.readShort();

            for(int f = intConstants[1]; f < total; ++f) {
               byte cnt = in.readByte();
               SyncVector left = new SyncVector();
               SyncVector right = new SyncVector();

               for(int p = intConstants[1]; p < cnt; ++p) {
                  Position part;
                  (part = new Position(in.readShort(), in.readShort(), in.readByte())).layer = in.readByte();
                  part.flags = in.readByte();
                  if(part.flags == 0) {
                     left.addElement(part);
                  } else {
                     right.addElement(part);
                  }

                  // Tracks the largest absolute y offset, stored later as maxExtent.
                  if(idx < FixedMath.abs(part.y)) {
                     idx = FixedMath.abs(part.y);
                  }
               }

               this.frames.addElement(new ResourcePair(left, right));
            }

            // With zero parts this index fails; the outer catch then leaves loaded false.
            this.originX = this.parts[intConstants[1]].srcW;
            this.maxExtent = (short)idx;
            // idx is reused here as the sequence length, an unsigned byte.
            idx = (short)in.readUnsignedByte();
            this.sequence = new byte[idx];

            for(int i = intConstants[1]; i < idx; ++i) {
               this.sequence[i] = (byte)in.readShort();
            }

            in.readByte();
            byte blockLength = in.readByte();
            this.dataBlocks[intConstants[1]] = new byte[blockLength];

            int k;
            for(k = intConstants[1]; k < blockLength; ++k) {
               this.dataBlocks[intConstants[1]][k] = in.readByte();
            }

            blockLength = in.readByte();
            this.dataBlocks[intConstants[2]] = new byte[blockLength];

            for(k = intConstants[1]; k < blockLength; ++k) {
               this.dataBlocks[intConstants[2]][k] = in.readByte();
            }

            blockLength = in.readByte();
            this.dataBlocks[intConstants[3]] = new byte[blockLength];

            for(k = intConstants[1]; k < blockLength; ++k) {
               this.dataBlocks[intConstants[3]][k] = in.readByte();
            }

            // loaded becomes true as soon as the three blocks are read, so a stream that ends
            // during the offset bytes still leaves the sprite ready.
            this.loaded = intConstants[2] != 0;

            try {
               // Offsets first default to each block's length minus a constant; failures here are
               // ignored on purpose so the stream values below can still be read.
               this.offsets[intConstants[1]] = (byte)(this.dataBlocks[intConstants[1]].length - intConstants[4]);
               this.offsets[intConstants[2]] = (byte)(this.dataBlocks[intConstants[2]].length - intConstants[4]);
               this.offsets[intConstants[5]] = (byte)(this.dataBlocks[intConstants[3]].length - intConstants[4]);
               this.offsets[intConstants[3]] = (byte)(this.dataBlocks[intConstants[3]].length - intConstants[4]);
            } catch (Exception e) {
            }

            // Stream values then overwrite the defaults; the fourth slot copies the third.
            this.offsets[intConstants[1]] = in.readByte();
            this.offsets[intConstants[2]] = in.readByte();
            this.offsets[intConstants[5]] = in.readByte();
            this.offsets[intConstants[3]] = this.offsets[intConstants[5]];
         } catch (Exception e) {
         } finally {
            try {
               in.close();
            } catch (Exception e) {
            }

         }

      }
   }

   /**
    * Pausing needs a positive delayMillis; with zero or a negative delay the sprite is always left
    * unpaused, whatever value is passed. Pausing sets expireTime to delayMillis from now.
    */
   private void setPaused(boolean value) {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      if(this.delayMillis > 0) {
         this.paused = value;
         if(this.paused) {
            this.expireTime = System.currentTimeMillis() + this.delayMillis;
         }
      } else {
         this.paused = intConstants[1] != 0;
      }

   }

   /**
    * A cache entry keyed by the id as a decimal string is used only when its compressed flag is
    * true, and its objects are shared by reference, not copied. Without an entry, a resource
    * stream named by resourcePrefix plus the id is read and parsed; if there is none,
    * ImageCache.getEntry is asked for the id.
    */
   private void loadFromCache() {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      try {
         Resource entry;
         if((entry = (Resource)ImageCache.entryMap.get(this.spriteId + "")) != null) {
            System.currentTimeMillis();
            if(entry != null && entry.compressed) {
               this.frames = entry.buffer;
               this.parts = entry.parts;
               this.originX = entry.sizeX;
               this.maxExtent = entry.sizeY;
               this.sequence = entry.data;
               this.offsets = entry.palette;
               this.dataBlocks = entry.frames;
               this.loaded = entry.compressed;
            }
         } else {
            DataInputStream in;
            if((in = FixedMath.openResource(resourcePrefix + this.spriteId)) != null) {
               // The buffer size comes from available() cast to short, and a single read call
               // fills it.
               byte[] data = new byte[(short)in.available()];
               in.read(data, intConstants[1], data.length);
               this.load(data);
            } else {
               ImageCache.getEntry(this.spriteId);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         // Any failure falls back to the same ImageCache.getEntry request used when no resource
         // exists.
         ImageCache.getEntry(this.spriteId);
      }

   }

   /**
    * Sets the three static strings; encodedTable must be ready here because initConstants reads it
    * next.
    */
   private static void initStrings() {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      resourcePrefix = decodeString(new byte[]{});
      errorMessage = decodeString(new byte[]{});
      encodedTable = decodeString(new byte[]{});
   }
}
