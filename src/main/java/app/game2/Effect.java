/*
 * Plays timed sprite effects whose timeline and image page are fetched from a server by id. spawn
 * puts an Effect on Actor.running. Each update finds or creates the shared Timeline and
 * CachedImage for the effect's slot, asks PacketSender again for data still missing after 3 or 6
 * seconds, then advances frameIndex and removes the effect when its time or repeat count runs out.
 * loadEntry and storePage fill the two caches from server replies, and draw builds each keyframe
 * from parts cut out of the page image. purgeEntries and purgePages evict cache entries by age.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class Effect extends Actor {

  // === STATIC ===
  
  private static Timeline[] entries;
  /**
   * Timelines keyed by String.valueOf(id). A Timeline whose codes are null is a placeholder for a
   * request that is still pending.
   */
  private static ObjectMap entryCache;
  /**
   * Image pages keyed by the decimal page id. An entry with a null image means the page is still
   * being fetched.
   */
  private static ObjectMap pageCache;
  /**
   * Constants unpacked from keyTable, four characters to each int.
   */
  private static int[] numbers;
  private static String errorPrefix;
  private static String keyTable;
  private static String pageKeyPrefix;
  private static int opaqueFlag;

  static {
    Effect.initStrings();
    Effect.initNumbers();
    Effect.initCaches();
  }

  private static void initStrings() {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    pageKeyPrefix = decodeString(new byte[] {});
    errorPrefix = decodeString(new byte[] {});
    keyTable = decodeString(new byte[] {});
  }

  private static void initNumbers() {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    // Each group of four characters becomes one int, with the first character in the top byte. So
    // an 8-character table gives 2 ints, and any 1 to 3 leftover characters are ignored.
    int n = Effect.keyTable.length() / 4;
    numbers = new int[n];
    for (int i = 0; i < n; i++) {
      numbers[i] = (
        (Effect.keyTable.charAt(i*4  )<<24)|
        (Effect.keyTable.charAt(i*4+1)<<16)|
        (Effect.keyTable.charAt(i*4+2)<<8 )|
        (Effect.keyTable.charAt(i*4+3)    )
      );
    }
  }

  /**
   * Public, so calling it again throws away every cached timeline and page and the whole slot
   * array.
   */
  public static void initCaches() {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    Effect.entries = new Timeline[Effect.numbers[1]];
    Effect.pageCache = new ObjectMap();
    Effect.entryCache = new ObjectMap();
  }

  /**
   * A negative frameCount picks the looping flag from numbers[2], and any other count picks it
   * from numbers[0]. A positive durationTicks becomes an absolute expiry time. Zero or less means
   * no time limit, so the repeat count or the looping flag decides when the effect ends.
   */
  public static void spawn(short entryId, int x, int y, byte frameCount, short durationTicks, int effectType) {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    Effect e = new Effect();
    e.slot = entryId;
    e.x = x;
    e.y = y;
    e.frames = frameCount;
    if (e.frames < 0) {
      e.looping = Effect.numbers[2] != 0;
    } else {
      e.looping = Effect.numbers[0] != 0;
    }
    if (durationTicks > 0) {
      // The product durationTicks * numbers[3] is computed as an int, then widened, and the result
      // is added to the current time in milliseconds.
      e.expireTime = System.currentTimeMillis() + (long)(durationTicks * Effect.numbers[3]);
    } else {
      e.expireTime = -1L;
    }
    // The sign of this value later picks plain or mirrored drawing in draw.
    e.direction = effectType;
    Actor.running.addElement(e);
  }

  /**
   * Removes timelines whose createdAt is more than 600000 ms (10 minutes) old. Any exception ends
   * the sweep quietly, and the remaining entries wait for the next call.
   */
  public static void purgeEntries() {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    try {
      Enumeration en = Effect.entryCache.keys();
      while (en.hasMoreElements()) {
        String k = (String)en.nextElement();
        Timeline e = (Timeline)Effect.entryCache.get(k);
        long age = System.currentTimeMillis() - e.createdAt;
        if (age > 600000L) {
          Effect.entryCache.remove(k);
        }
      }
    } catch (Exception ignored) {}
  }

  // === INSTANCE ===
  private long expireTime;
  /**
   * Repeats left for an effect that has no expiry and does not loop. update lowers it each time
   * the timeline ends.
   */
  private byte frames;
  private int direction;
  private boolean looping;
  /**
   * The entry id. It is the key into both caches and is also used as the page id.
   */
  private short slot;
  /**
   * Position in the current timeline's codes array. draw reads it to pick the keyframe.
   */
  private int frameIndex;
  private int x;
  private int y;
  private CachedImage page;

  {
    this.expireTime = 0L;
    this.frames = (byte)Effect.numbers[0];
  }

  @Override
  public final void update() {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    try {
      // Reads the cache again on every tick, so a timeline that loadEntry filled in or
      // purgeEntries removed is picked up at once.
      Effect.entries[this.slot] = (Timeline)Effect.entryCache.get(String.valueOf(this.slot));
      // On first sight of an id, stores an empty placeholder so other effects with the same id do
      // not ask again. offset records when the request was sent.
      if (Effect.entries[this.slot] == null) {
        Effect.entries[this.slot] = new Timeline();
        Effect.entryCache.put(String.valueOf(this.slot), Effect.entries[this.slot]);
        this.currentEntry().offset = System.currentTimeMillis();
        PacketSender.getInstance().sendByteShort((byte)Effect.numbers[2], this.slot);
      } else if (this.currentEntry().codes == null && System.currentTimeMillis() - this.currentEntry().offset > 3000L) {
        this.currentEntry().offset = System.currentTimeMillis();
        PacketSender.getInstance().sendByteShort((byte)Effect.numbers[2], this.slot);
      }
      // The page is looked for only once the timeline has codes. The local record store is tried
      // first, under pageKeyPrefix plus the slot, and the server is asked only when no image
      // decodes.
      if (this.currentEntry().codes != null) {
        this.page = (CachedImage)Effect.pageCache.get(String.valueOf(this.slot));
        if (this.page == null) {
          this.page = new CachedImage();
          Effect.pageCache.put(String.valueOf(this.slot), this.page);
          this.page.image = Engine.decodeImage(StringTable3.loadRecord(new StringBuilder(Effect.pageKeyPrefix).append(this.slot).toString()));
          if (this.page.image == null) {
            this.page.lastAccess = System.currentTimeMillis();
            PacketSender.getInstance().sendByteShort((byte)Effect.numbers[0], this.slot);
          }
        } else if (this.page.image == null && System.currentTimeMillis() - this.page.lastAccess > 6000L) {
          this.page.lastAccess = System.currentTimeMillis();
          PacketSender.getInstance().sendByteShort((byte)Effect.numbers[0], this.slot);
        }
      }
      if (this.page != null && this.page.image != null && this.currentEntry().codes != null) {
        this.frameIndex += Effect.numbers[2];
        // The timeline has ended. With an expiry set, the effect is removed if the time has
        // passed, otherwise it starts over. Without an expiry and without looping, frames drops by
        // numbers[2] and the effect is removed when frames reaches zero or less. A looping effect
        // without an expiry restarts for ever.
        if (this.frameIndex >= this.currentEntry().codes.length) {
          if (this.expireTime != -1L) {
            if (this.expireTime - System.currentTimeMillis() <= 0L) {
              Actor.running.removeElement(this);
            } else {
              this.frameIndex = Effect.numbers[0];
            }
          } else if (!this.looping) {
            this.frames -= Effect.numbers[2];
            if (this.frames <= 0) {
              Actor.running.removeElement(this);
            } else {
              this.frameIndex = Effect.numbers[0];
            }
          } else {
            this.frameIndex = Effect.numbers[0];
          }
        }
        // Refreshed on every tick that advances, so purgePages evicts only pages that no running
        // effect has used for a minute.
        this.page.createdAt = System.currentTimeMillis();
      }
    } catch (Exception e) {
      System.out.println(new StringBuilder(Effect.errorPrefix).append(e.toString()).toString());
    }
  }

  /**
   * Returns whatever the last update stored for this slot. draw depends on that value, so draw
   * must run after at least one update.
   */
  private Timeline currentEntry() {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    return Effect.entries[this.slot];
  }

  /**
   * Takes off a per-byte mask built from the position and the seed table, then checks a 16-bit
   * checksum held in the last two bytes, high byte first. The checksum is chk = chk*31 + byte,
   * modulo 65536; for example, bytes 1 and 2 give 1, then 33. A mismatch or a UTF-8 failure
   * returns an empty string.
   */
  private static String decodeString(byte[] data) {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    int len = data.length - 2;
    byte[] buf = new byte[len];
    byte[] seed = new byte[] {};
    for (int i = 0; i < len; i++) {
      buf[i] = (byte)(((data[i]&0xFF) ^ (i*13&0xFF) ^ (seed[(i*7+3)&0x0F]&0xFF)) - (seed[i&0x0F]&0xFF) & 0xFF);
    }
    int chk = 0;
    for (int i = 0; i < len; i++) chk = (chk*31 + (buf[i]&0xFF)) & 0xFFFF;
    int stored = ((data[len]&0xFF)<<8)|(data[len+1]&0xFF);
    if (chk != stored) {
      return "";
    } else {
      try {
        return new String(buf, 0, len, "UTF-8");
      } catch (Exception e) {
        return "";
      }
    }
  }

  @Override
  public final void draw(ScaledGraphics g) {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    // Draws only when both the timeline and the page image have arrived, which is the same test
    // that update uses before it advances.
    if (this.page != null && this.page.image != null && this.currentEntry().codes != null) {
      MeshData frame = this.currentEntry().keyframes[this.currentEntry().codes[this.frameIndex]];
      // Each part j uses codes[j] to pick its source rectangle in bounds. It is placed at x plus
      // xs[j], or x minus xs[j] when direction is zero or less, and at y plus ys[j] minus
      // numbers[2]. The transform and anchor values also come from numbers.
      for (int j = Effect.numbers[0]; j < frame.xs.length; j++) {
        Timeline e = this.currentEntry();
        byte partId = frame.codes[j];
        Bounds part = e.bounds[partId];
        if (this.direction > 0) {
          g.drawRegion(
            this.page.image,
            part.bottom,
            part.right,
            part.left,
            part.top,
            Effect.numbers[0],
            this.x + frame.xs[j],
            this.y + frame.ys[j] - Effect.numbers[2],
            Effect.numbers[1]
          );
        } else {
          g.drawRegion(
            this.page.image,
            part.bottom,
            part.right,
            part.left,
            part.top,
            Effect.numbers[4],
            this.x - frame.xs[j],
            this.y + frame.ys[j] - Effect.numbers[2],
            Effect.numbers[5]
          );
        }
      }
    }
  }

  /**
   * Removes pages whose createdAt is more than 60000 ms old. update refreshes createdAt while a
   * page is in use.
   */
  public static void purgePages() {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    try {
      Enumeration en = Effect.pageCache.keys();
      while (en.hasMoreElements()) {
        String k = (String)en.nextElement();
        CachedImage p = (CachedImage)Effect.pageCache.get(k);
        long age = System.currentTimeMillis() - p.createdAt;
        if (age > 60000L) {
          Effect.pageCache.remove(k);
        }
      }
    } catch (Exception ignored) {}
  }

  /**
   * Takes a page image sent by the server. It creates the cache entry if needed, decodes the
   * image, and saves the raw bytes locally unless GameMidlet.mode equals numbers[2]. The key is
   * the signed byte's decimal value, so it matches a slot used by update only for ids 0 to 127.
   */
  public static void storePage(byte pageId, byte[] data) {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    CachedImage p = (CachedImage)Effect.pageCache.get(String.valueOf(pageId));
    if (p == null) {
      p = new CachedImage();
      Effect.pageCache.put(String.valueOf(pageId), p);
    }
    p.image = Engine.decodeImage(data);
    if (GameMidlet.mode != Effect.numbers[2]) {
      StringTable3.saveRecord(new StringBuilder(Effect.pageKeyPrefix).append(pageId).toString(), data);
    }
  }

  /**
   * Reads, in order: a byte count of bounds, each with one skipped byte then four unsigned bytes;
   * a short count of keyframes, each with a byte part count and then a short x, a short y and a
   * byte code per part; and a short count of frame codes. Truncated data, or a negative count,
   * throws and the method returns null.
   */
  private static Timeline parseEntry(byte[] data) {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    try {
      Timeline e = new Timeline();
      ByteArrayInputStream bais = new ByteArrayInputStream(data);
      DataInputStream dis = new DataInputStream(bais);
      e.bounds = new Bounds[dis.readByte()];
      for (int i = Effect.numbers[0]; i < e.bounds.length; i++) {
        e.bounds[i] = new Bounds();
        dis.readByte();
        e.bounds[i].bottom = dis.readUnsignedByte();
        e.bounds[i].right = dis.readUnsignedByte();
        e.bounds[i].left = dis.readUnsignedByte();
        e.bounds[i].top = dis.readUnsignedByte();
      }
      e.keyframes = new MeshData[dis.readShort()];
      for (int i = Effect.numbers[0]; i < e.keyframes.length; i++) {
        e.keyframes[i] = new MeshData();
        // readByte is signed, so a part count above 127 reads as negative and makes the whole
        // parse fail.
        short partCount = (short)dis.readByte();
        e.keyframes[i].xs = new short[partCount];
        e.keyframes[i].ys = new short[partCount];
        e.keyframes[i].codes = new byte[partCount];
        for (int j = Effect.numbers[0]; j < partCount; j++) {
          e.keyframes[i].xs[j] = dis.readShort();
          e.keyframes[i].ys[j] = dis.readShort();
          e.keyframes[i].codes[j] = dis.readByte();
        }
      }
      short frameCount = dis.readShort();
      e.codes = new short[frameCount];
      for (int i = Effect.numbers[0]; i < frameCount; i++) {
        e.codes[i] = dis.readShort();
      }
      return e;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Replaces only a missing entry or a placeholder, and a fully loaded timeline is kept. If
   * parsing fails, the placeholder stays, so update asks again after 3 seconds.
   */
  public static void loadEntry(short entryId, byte[] data) {
    if (Effect.opaqueFlag != Effect.opaqueFlag) { int _u = Effect.opaqueFlag; }
    Timeline cached = (Timeline)Effect.entryCache.get(String.valueOf(entryId));
    if (cached == null || cached.codes == null) {
      Timeline e = new Timeline();
      e = parseEntry(data);
      if (e != null) {
        Effect.entryCache.put(String.valueOf(entryId), e);
      }
    }
  }
}
