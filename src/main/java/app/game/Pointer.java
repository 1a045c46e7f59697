/*
 * Moves a marker sprite that eases toward the object its Unit2 is aiming at: the unit's nearest
 * pickup first, otherwise its target unit. Each follow call steps the position through sub-pixel
 * accumulators until the marker is inside the object's box or the cooldown reaches zero. Then it
 * resets its motion and calls prepareAttack on the unit. draw turns the offset to the target into
 * an angle and picks a frame through angleBounds, imageIndices and frameSpacing. The static block
 * builds the text, then numberPool, then those tables. The cooldown initializer reads numberPool,
 * so the table must exist before any construction.
 */
package app.game;

public final class Pointer {
    private static String numberPoolText;
    public int posX;
    public int posY;
    /**
     * These accumulators carry the leftover fraction of movement between calls. They are masked
     * with numberPool[16] after each step.
     */
    private int subPixelX;
    private int subPixelY;
    private int velocityX;
    private int velocityY;
    /**
     * This is the aim point, which draw also uses to face the sprite.
     */
    private int targetX;
    private int targetY;
    /**
     * Counts down in follow. While it is nonzero, follow keeps tracking until the marker enters
     * the target's box.
     */
    public int cooldown = numberPool[1];
    private Unit2 target;
    private StringDecoder spriteSheet = null;
    /**
     * imageIndices maps a frame to a spriteSheet.values slot, and frameSpacing gives that frame's
     * drawSprite argument. angleBounds holds the limits that split angles into frames.
     */
    private static byte[] imageIndices;
    private static int[] angleBounds;
    private static int[] frameSpacing;
    private static int guard;
    private static int[] numberPool;
    /**
     * posX and posY start at the int default 0 until follow moves them.
     */
    public Pointer(Unit2 target, StringDecoder spriteSheet) {
        this.target = target;
        this.spriteSheet = spriteSheet;
    }
    public final void follow() {
        if (guard != guard) {
            int i = guard;
        }
        // A pickup takes priority over targetUnit. The aim point is raised by part of the object's
        // vertical size: count for a pickup, bottomBound for a unit.
        if (target.nearestPickup != null || target.targetUnit != null) {
            if (target.nearestPickup != null) {
                targetX = target.nearestPickup.posX;
                targetY = target.nearestPickup.posY - target.nearestPickup.count / numberPool[5];
            } else if (target.targetUnit != null) {
                targetX = target.targetUnit.posX;
                targetY = target.targetUnit.posY - target.targetUnit.bottomBound / numberPool[5];
            }
            int deltaX = targetX - posX;
            int deltaY = targetY - posY;
            // This is a signed sum, not a magnitude. deltaX 30 with deltaY -30 gives 0, which
            // picks the first speed tier below. The tier is the right shift applied to the
            // accumulator, so a larger shift moves a smaller share of the gap.
            int distance = deltaX + deltaY;
            int trackingSpeed = numberPool[5];
            if (distance < numberPool[42]) {
                trackingSpeed = numberPool[4];
            } else if (distance < numberPool[43]) {
                trackingSpeed = numberPool[3];
            }
            // Small offsets snap to the target; larger ones are eased through a sub-pixel accumulator.
            if (posX != targetX) {
                if (deltaX > 0 && deltaX < numberPool[6]) {
                    posX = targetX;
                } else if (deltaX < 0 && deltaX > numberPool[44]) {
                    posX = targetX;
                } else {
                    // The offset, shifted left by numberPool[3], is added to the accumulator. The
                    // position then advances by the accumulator shifted right by trackingSpeed,
                    // before the mask keeps only the remainder.
                    velocityX = targetX - posX << numberPool[3];
                    subPixelX += velocityX;
                    posX += subPixelX >> trackingSpeed;
                    subPixelX &= numberPool[16];
                }
            }
            if (posY != targetY) {
                if (deltaY > 0 && deltaY < numberPool[6]) {
                    posY = targetY;
                } else if (deltaY < 0 && deltaY > numberPool[44]) {
                    posY = targetY;
                } else {
                    velocityY = targetY - posY << numberPool[3];
                    subPixelY += velocityY;
                    posY += subPixelY >> trackingSpeed;
                    subPixelY &= numberPool[16];
                }
            }

            // Builds a box around the aim point, sized from the pickup's barWidth and count or the
            // unit's width and bottomBound. The marker counts as arrived once inside it.
            int minX = numberPool[1];
            int minY = numberPool[1];
            int maxX = numberPool[1];
            int maxY = numberPool[1];
            if (target.nearestPickup != null) {
                minX = targetX - target.nearestPickup.barWidth / numberPool[5];
                maxX = targetX + target.nearestPickup.barWidth / numberPool[5];
                minY = targetY - target.nearestPickup.count / numberPool[5];
                maxY = targetY + target.nearestPickup.count / numberPool[5];
            } else if (target.targetUnit != null) {
                minX = targetX - target.targetUnit.width / numberPool[5];
                maxX = targetX + target.targetUnit.width / numberPool[5];
                minY = targetY - target.targetUnit.bottomBound / numberPool[5];
                maxY = targetY + target.targetUnit.bottomBound / numberPool[5];
            }
            // Decrements by numberPool[2] per call while positive.
            if (cooldown > 0) {
                cooldown -= numberPool[2];
            }
            // Tracking continues only while cooldown is nonzero and the marker is outside the box.
            // Otherwise, or when there is neither a pickup nor a target unit, control reaches the
            // reset below.
            if (cooldown != 0 && (posX < minX || posX > maxX || posY < minY || posY > maxY)) {
                return;
            }
        }
        // Clears the animator and sets all motion state and position to numberPool[1] before
        // prepareAttack runs. A selected unit also gets updateTimer.
        target.animator = null;
        subPixelX = subPixelY = velocityX = velocityY = targetX = targetY = posX = posY = numberPool[1];
        target.prepareAttack();
        if (target.selected) {
            target.updateTimer();
        }
    }
    public final void draw(ScaledGraphics graphics) {
        if (guard != guard) {
            int i = guard;
        }
        // Y is negated so the angle is measured with up as positive, opposite to screen rows.
        int angle = FixedMath.computeAngle(targetX - posX, -(targetY - posY));
        int frame = numberPool[1];
        // Scans consecutive bound pairs, and the first pair whose inclusive range holds the angle
        // sets the frame. An angle equal to a shared bound therefore takes the lower index.
        // Indices at or above numberPool[17] fall back to frame numberPool[1], which is also the
        // frame when nothing matches.
        for (int i = numberPool[1]; i < angleBounds.length - numberPool[2]; i++) {
            if (angle >= angleBounds[i] && angle <= angleBounds[i + numberPool[2]]) {
                frame = i >= numberPool[17] ? numberPool[1] : i;
                break;
            }
        }
        SpriteManager.drawSprite(graphics, spriteSheet.values[imageIndices[frame]], posX, posY, frameSpacing[frame], numberPool[4]);
    }
    /**
     * Must run before initNumberTable, which packs numberPoolText.
     */
    private static void initStrings() {
        if (guard != guard) {
            int i = guard;
        }
        byte[] encrypt = new byte[]{};
        numberPoolText = decodeText(encrypt);
    }
    // Decodes an embedded string; an empty string is returned when the trailing checksum does not match.
    private static String decodeText(final byte[] encrypt) {
        if (guard != guard) {
            int i = guard;
        }
        // The trailing two bytes are the expected 16-bit checksum, and the rest is payload.
        int length = encrypt.length - 2;
        byte[] out = new byte[length];
        byte[] keyTable = {};
        for (int i = 0; i < length; i++ ) {
            out[i] = (byte)((encrypt[i] & 0xFF ^ 13 * i & 0xFF ^ keyTable[7*i + 3 & 15] & 0xFF) - (keyTable[i & 15] & 0xFF) & 0xFF);
        }
        int keyA = 0;
        for (int i = 0; i < length; i++ ) {
            // Rolling 31-multiplier hash kept to 16 bits, compared with the big-endian key built
            // below.
            keyA = 31 * keyA + (out[i] & 0xFF) & 0xFFFF;
        }
        int keyHigh = encrypt[length] & 0xFF;
        int keyB = encrypt[length + 1] & 0xFF;
        int key = keyHigh << 8 | keyB;
        if (keyA != key) {
            return "";
        }
        try {
            return new String(out, 0, length, "UTF-8");
        } catch (Exception unused) {
            return "";
        }
    }
    // Packs every four chars of the decoded text into one int.
    private static void initNumberTable() {
        if (guard != guard) {
            int i = guard;
        }
        // Packs four chars per int, and any leftover chars past a multiple of four are ignored.
        int count = (numberPoolText.length()/4);
        numberPool = new int[count];
        for (int i = 0; i < numberPool.length; i++ ) {
            numberPool[i] = ((numberPoolText.charAt(i * 4) << 24) | numberPoolText.charAt(i * 4 + 1) << 16 | numberPoolText.charAt(i * 4 + 2) << 8 | numberPoolText.charAt(i * 4 + 3));
        }
    }
    /**
     * Every index and size here comes from numberPool, so each entry used as an index must lie
     * within its array. The imageIndices values repeat the pattern numberPool[1], [2], [3], [2]
     * every four entries. frameSpacing has numberPool[17] entries, which matches the frame cut-off
     * in draw.
     */
    public static void initTables() {
        if (guard != guard) {
            int i = guard;
        }
        byte[] icons = new byte[numberPool[0]];
        icons[numberPool[1]] = (byte)numberPool[1];
        icons[numberPool[2]] = (byte)numberPool[2];
        icons[numberPool[3]] = (byte)numberPool[3];
        icons[numberPool[4]] = (byte)numberPool[2];
        icons[numberPool[5]] = (byte)numberPool[1];
        icons[numberPool[6]] = (byte)numberPool[2];
        icons[numberPool[7]] = (byte)numberPool[3];
        icons[numberPool[8]] = (byte)numberPool[2];
        icons[numberPool[9]] = (byte)numberPool[1];
        icons[numberPool[10]] = (byte)numberPool[2];
        icons[numberPool[11]] = (byte)numberPool[3];
        icons[numberPool[12]] = (byte)numberPool[2];
        icons[numberPool[13]] = (byte)numberPool[1];
        icons[numberPool[14]] = (byte)numberPool[2];
        icons[numberPool[15]] = (byte)numberPool[3];
        icons[numberPool[16]] = (byte)numberPool[2];
        icons[numberPool[17]] = (byte)numberPool[1];
        icons[numberPool[18]] = (byte)numberPool[2];
        icons[numberPool[19]] = (byte)numberPool[3];
        icons[numberPool[20]] = (byte)numberPool[2];
        icons[numberPool[21]] = (byte)numberPool[1];
        icons[numberPool[22]] = (byte)numberPool[2];
        icons[numberPool[23]] = (byte)numberPool[3];
        icons[numberPool[24]] = (byte)numberPool[2];
        icons[numberPool[25]] = (byte)numberPool[1];
        imageIndices = icons;
        int[] bounds = new int[numberPool[19]];
        bounds[numberPool[1]] = numberPool[1];
        bounds[numberPool[2]] = numberPool[16];
        bounds[numberPool[3]] = numberPool[26];
        bounds[numberPool[4]] = numberPool[27];
        bounds[numberPool[5]] = numberPool[28];
        bounds[numberPool[6]] = numberPool[29];
        bounds[numberPool[7]] = numberPool[30];
        bounds[numberPool[8]] = numberPool[31];
        bounds[numberPool[9]] = numberPool[32];
        bounds[numberPool[10]] = numberPool[33];
        bounds[numberPool[11]] = numberPool[34];
        bounds[numberPool[12]] = numberPool[35];
        bounds[numberPool[13]] = numberPool[36];
        bounds[numberPool[14]] = numberPool[37];
        bounds[numberPool[15]] = numberPool[38];
        bounds[numberPool[16]] = numberPool[39];
        bounds[numberPool[17]] = numberPool[40];
        bounds[numberPool[18]] = numberPool[41];
        angleBounds = bounds;
        int[] spacing = new int[numberPool[17]];
        spacing[numberPool[1]] = numberPool[1];
        spacing[numberPool[2]] = numberPool[1];
        spacing[numberPool[3]] = numberPool[1];
        spacing[numberPool[4]] = numberPool[8];
        spacing[numberPool[5]] = numberPool[7];
        spacing[numberPool[6]] = numberPool[7];
        spacing[numberPool[7]] = numberPool[7];
        spacing[numberPool[8]] = numberPool[3];
        spacing[numberPool[9]] = numberPool[3];
        spacing[numberPool[10]] = numberPool[4];
        spacing[numberPool[11]] = numberPool[4];
        spacing[numberPool[12]] = numberPool[5];
        spacing[numberPool[13]] = numberPool[6];
        spacing[numberPool[14]] = numberPool[6];
        spacing[numberPool[15]] = numberPool[6];
        spacing[numberPool[16]] = numberPool[2];
        frameSpacing = spacing;
    }
    static {
        // Order matters: the number table needs the text, and initTables needs the number table.
        initStrings();
        initNumberTable();
        initTables();
    }
}
