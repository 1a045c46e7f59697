/*
 * One placed instance of a SpriteType, holding position, health, defaults and a spawn window of
 * duration ms starting at spawnTime. render draws the type's image through ImageCache and, while
 * the window is open, overlays a shrinking and optionally flashing rectangle; isSpawning tests the
 * same window. The default getters return AutoPlayer's values instead whenever its matching switch
 * is on. Colours and sizes come from an int table filled at class load, which finishes before any
 * instance is built, as the flashing initializer needs.
 */
package unnamed;

public final class GameObject {
	public SpriteType type;
	public int health;
	public boolean flashing = intTable[0] != 0;
	public int defaultX;
	public int defaultY;
	public int defaultWidth;
	public int posX;
	public int posY;
	public long spawnTime;
	public int duration;

	public short typeId;
	public FrameEntry2[] parts;
	
	private static int[] intTable;
    private static String encodedStrings;
    private static int opaqueGuard;

    static {
        initEncodedStrings();
        initIntTable();
    }

    // Decodes an obfuscated string; returns "" when the trailing checksum does not match.
    private static String decryptString(byte[] data) {
        if (opaqueGuard != opaqueGuard) {
            int ignored = opaqueGuard;
        }
        int len = data.length - 2;
        byte[] decoded = new byte[len];
        byte[] key = {};

        for (int k = 0; k < len; k++) {
            decoded[k] = (byte) ((((data[k] & 0xFF) ^ ((k * 13) & 0xFF) ^ (key[((k * 7) + 3) & 
                    0xF] & 
                    0xFF)) - (key[(k & 0xF)] & 0xFF)
                    ) & 0xFF);
        }
        int checksum = 0;
        
        for (int m = 0; m < len; m++)
            checksum = ((checksum * 31) + (decoded[m] & 0xFF)) & 0xFFFF;
        if (checksum != (((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF))) {
            return "";
        }
        try {
            return new String(decoded, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

	public final void render(int x, int y, ScaledGraphics canvas) {
        if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
        // The sprite is drawn on every call and before any overlay, so the overlay lands on top of
        // it.
        ImageCache.draw(canvas, this.type.typeId, x, y,
                        intTable[0], GameTables.emptyTile);

        long elapsed;
        if ((elapsed = System.currentTimeMillis() - this.spawnTime) < this.duration) {
            canvas.setColor(intTable[1]);
            // When flashing, the colour changes whenever the shared frame counter's remainder
            // passes a threshold, so it alternates from frame to frame.
            if (this.flashing && GameScreen2.frameCounter % intTable[2] > intTable[3]) {
                canvas.setColor(intTable[4]);
            }
            // Progress rises from 0 to 17 across the window: with duration 2000 and elapsed 1000
            // it is 1000*18/2000 = 9, so the rectangle starts 9 pixels lower and is 9 pixels
            // shorter. The product is taken in long before dividing.
            int progress = (int) (elapsed * 18L / this.duration);
            canvas.fillRect(x - intTable[5], y - intTable[5] + progress,
                     intTable[6], intTable[6] - progress);
            return;
        }
        // Once the window has passed, flashing goes back to the same value the field starts with.
        this.flashing = intTable[0] != 0;
    }
    
    public final boolean isSpawning() {
        if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
        if (System.currentTimeMillis() - this.spawnTime < this.duration) {
            return intTable[7] != 0;
        }
        return intTable[0] != 0;
    }

    public final int getDefaultX() {
        if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
        if (AutoPlayer.modeEnabled) {
            return AutoPlayer.mode;
        }
        return this.defaultX;
    }

	// Packs every four chars of the decoded string into one int.
	private static void initIntTable() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		String encoded = encodedStrings;

		int count = encoded.length() / 4;
		intTable = new int[count];

		for (int k = 0; k < count; k++) {
			intTable[k] = (encoded.charAt(k * 4) << 24)
					| (encoded.charAt(k * 4 + 1) << 16)
					| (encoded.charAt(k * 4 + 2) << 8)
					| encoded.charAt(k * 4 + 3);
		}
	}

	public final int getDefaultY() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		if (AutoPlayer.limitEnabled) {
			return AutoPlayer.limit;
		}
		return this.defaultY;
	}

	public final int getDefaultWidth() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		if (AutoPlayer.timeoutEnabled) {
			return AutoPlayer.timeout;
		}
		return this.defaultWidth;
	}

	private static void initEncodedStrings() {
		if (opaqueGuard != opaqueGuard) { int ignored = opaqueGuard; }
		encodedStrings = decryptString(new byte[]{});
	}
}
