/*
 * Shows a rounded speech bubble of wrapped text above a Unit and can page through multi-part
 * messages. show splits a message on newlines. Depending on the part count, it either makes a
 * plain bubble or sets up the static current bubble with its pages and a next MenuItem, whose
 * event leads handleEvent to build the next page's bubble on the same unit. Each bubble registers
 * itself as anchor.bubble. update tracks the unit, counts down lifetime and shrinks rise, and
 * removes the bubble from the EffectBase lists when the unit points elsewhere, has no bubble, or
 * lifetime hits zero.
 */
package unnamed;

public final class SpeechBubble extends EffectBase implements EventHandler {
	/**
	 * Vertical gap above the anchor, refreshed each update from the unit's attackRange.
	 */
	private int topOffset;
	private Unit anchor;
	private String[] lines;
	private int width;
	private int anchorX;
	private int anchorY;
	private int lifetime;
	/**
	 * Extra downward offset added to every drawn y. update shrinks it each frame, so a new bubble
	 * slides upward until it settles.
	 */
	private int rise;
	private String[] pages;
	/**
	 * Index into pages of the page now on screen, carried from bubble to bubble by handleEvent.
	 */
	private int pageIndex;
	/**
	 * The bubble driving multi-page paging; handleEvent always works on this, not on the receiving
	 * object.
	 */
	public static SpeechBubble current;
	public MenuItem timer;

	public static void show(String msg, Unit anchor) {
		String[] parts;
		// create is called in both branches, so even the single-bubble path registers the effect
		// and claims anchor.bubble.
		if ((parts = Trig.splitString(msg, "\n", SpeechBubble.constants[1])).length == SpeechBubble.constants[2]) {
			create(parts[SpeechBubble.constants[1]], SpeechBubble.constants[3], anchor);
			return;
		}
		(SpeechBubble.current = create(parts[SpeechBubble.constants[1]], SpeechBubble.constants[3], anchor)).pageIndex = SpeechBubble.constants[1];
		SpeechBubble.current.pages = parts;
		// The MenuItem is built with the current bubble as its handler and event code
		// constants[4], the same code handleEvent checks for.
		SpeechBubble.current.timer = new MenuItem(StringTable5.nextLabel, SpeechBubble.current, SpeechBubble.constants[4], null);
	}

	public SpeechBubble() {
		this.width = SpeechBubble.constants[0];
	}

	@Override
	public final void render(final ScaledGraphics gItem) {
		final int x = this.anchorX;
		final int y = this.anchorY;
		gItem.setColor(SpeechBubble.constants[9]);
		// The box top is found by going up from the anchor by topOffset, a fixed gap and one line
		// height per text line, then down by rise. More lines therefore grow the bubble upward
		// rather than over the unit.
		gItem.fillRoundRect(x - this.width / SpeechBubble.constants[10] - SpeechBubble.constants[2], y - this.topOffset - SpeechBubble.constants[11] + this.rise - this.lines.length * SpeechBubble.constants[12] - SpeechBubble.constants[5], this.width + SpeechBubble.constants[10], (this.lines.length + SpeechBubble.constants[2]) * SpeechBubble.constants[12] + SpeechBubble.constants[2], SpeechBubble.constants[12], SpeechBubble.constants[12]);
		gItem.setColor(SpeechBubble.constants[1]);
		// The outline shares the fill's corner position, but its width and height are built with
		// smaller added terms than the fill's.
		gItem.drawRoundRect(x - this.width / SpeechBubble.constants[10] - SpeechBubble.constants[2], y - this.topOffset - SpeechBubble.constants[11] + this.rise - this.lines.length * SpeechBubble.constants[12] - SpeechBubble.constants[5], this.width + SpeechBubble.constants[2], (this.lines.length + SpeechBubble.constants[2]) * SpeechBubble.constants[12], SpeechBubble.constants[12], SpeechBubble.constants[12]);
		// Draws an image below the box at the anchor x, placed with the same topOffset and rise
		// offsets.
		ImageCache.draw(gItem, SpeechBubble.constants[13], x - SpeechBubble.constants[14], y - this.topOffset - SpeechBubble.constants[11] + this.rise + SpeechBubble.constants[10], SpeechBubble.constants[1], SpeechBubble.constants[15]);
		for (int i = SpeechBubble.constants[1]; i < this.lines.length; ++i) {
			// Each line's y steps down by one line height from the box top, using the same offsets
			// as the box.
			BitmapFont.fontInput.drawString(gItem, this.lines[i], x, y - this.topOffset - SpeechBubble.constants[11] + this.rise + i * SpeechBubble.constants[12] - this.lines.length * SpeechBubble.constants[12] - SpeechBubble.constants[16], SpeechBubble.constants[10]);
		}
	}

	@Override
	public final void update() {
		if (this.anchor != null) {
			this.anchorX = this.anchor.posX;
			this.anchorY = this.anchor.posY;
			this.topOffset = this.anchor.attackRange + SpeechBubble.constants[5];
		}
		// Only a positive lifetime counts down, so a bubble created with a negative lifetime ends
		// only through the anchor checks.
		if (this.lifetime > 0) {
			this.lifetime -= SpeechBubble.constants[2];
		}
		if (this.rise > SpeechBubble.constants[2]) {
			this.rise -= SpeechBubble.constants[2];
		}
		// Once a unit's bubble is replaced or cleared, the old bubble removes itself on its next
		// update. This is how both create and the end of paging drop the bubble that was showing.
		if ((this.anchor != null && this.anchor.bubble != null && this.anchor.bubble != this) || (this.anchor != null && this.anchor.bubble == null) || this.lifetime == 0) {
			EffectBase.frameBank.removeElement(this);
			EffectBase.activeEffects.removeElement(this);
		}
	}

	/**
	 * A short message gets a different width. The screen-width check comes second, so on that
	 * screen size it overrides the short-message width.
	 */
	public static SpeechBubble create(final String msg, final int lifetime, final Unit anchor) {
		final SpeechBubble speechBubble = new SpeechBubble();
		if (msg.length() < SpeechBubble.constants[5]) {
			speechBubble.width = SpeechBubble.constants[6];
		}
		if (GameScreen2.screenWidth == SpeechBubble.constants[7]) {
			speechBubble.width = SpeechBubble.constants[7];
		}
		// Text is wrapped to the bubble width minus a margin, and the lines array then sets the
		// bubble height in render.
		speechBubble.lines = BitmapFont.fontNumber.wrapToArray(msg, speechBubble.width - SpeechBubble.constants[5]);
		speechBubble.lifetime = lifetime;
		speechBubble.anchor = anchor;
		speechBubble.anchorX = anchor.posX;
		speechBubble.anchorY = anchor.posY;
		// Taking over anchor.bubble makes any earlier bubble on this unit remove itself on its
		// next update.
		anchor.bubble = speechBubble;
		speechBubble.rise = SpeechBubble.constants[8];
		EffectBase.activeEffects.addElement(speechBubble);
		return speechBubble;
	}

	@Override
	public final void handleEvent(final int param, final Object obj) {
		if (param == SpeechBubble.constants[4]) {
			int pageIndex = SpeechBubble.current.pageIndex;
			// Going past the last page clears the unit's bubble, so the bubble on screen removes
			// itself on its next update, and paging stops.
			if (++pageIndex >= SpeechBubble.current.pages.length) {
				SpeechBubble.current.anchor.bubble = null;
				SpeechBubble.current = null;
				return;
			}
			final SpeechBubble current;
			(current = create(SpeechBubble.current.pages[pageIndex], SpeechBubble.current.lifetime, SpeechBubble.current.anchor)).pageIndex = pageIndex;
			current.pages = SpeechBubble.current.pages;
			// The same MenuItem is kept across pages so its press keeps reaching handleEvent.
			current.timer = SpeechBubble.current.timer;
			SpeechBubble.current = current;
		}
	}

	private static int[] constants;

    private static String encodedText;

    /**
     * Same byte-mixing and 16-bit checksum check as the other classes. A mismatch yields "" and so
     * an empty constants array.
     */
    private static String decryptString(byte[] data) {
        int len = data.length - 2;
        byte[] plain = new byte[len];
        byte[] key = new byte[] {

        };
        for (int i = 0; i < len; i++) {
            int b = data[i] & 0xFF;
            int a = ((i * 13) & 0xFF) ^ (key[(i * 7 + 3) & 0x0F] & 0xFF);
            int k = key[i & 0x0F] & 0xFF;
            int v = b ^ a;
            v = v - k;
            v = v & 0xFF;
            plain[i] = (byte) v;
        }
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum = sum * 31 + (plain[i] & 0xFF);
            sum = sum & 0xFFFF;
        }
        int chk = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (sum != chk) return "";
        try {
            return new String(plain, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initEncodedText() {
        byte[] data = new byte[] {
        	(byte) 0x7e,(byte) 0x21,(byte) 0x84,(byte) 0x85,(byte) 0x5b,(byte) 0xc8,(byte) 0x46,(byte) 0x4e,(byte) 0x8d,(byte) 0x74,(byte) 0x31,(byte) 0x55,
        	(byte) 0xfd,(byte) 0x1d,(byte) 0x86,(byte) 0xa5,(byte) 0x46,(byte) 0xf1,(byte) 0x74,(byte) 0x9e,(byte) 0x2b,(byte) 0x98,(byte) 0x16,(byte) 0x3e,
        	(byte) 0xeb,(byte) 0x44,(byte) 0xe1,(byte) 0x82,(byte) 0xcd,(byte) 0xcd,(byte) 0xb3,(byte) 0x88,(byte) 0x10,(byte) 0x01,(byte) 0x24,(byte) 0x81,
        	(byte) 0xbb,(byte) 0x63,(byte) 0xe6,(byte) 0x23,(byte) 0x2e,(byte) 0x2b,(byte) 0x50,(byte) 0xb7,(byte) 0x1a,(byte) 0xfd,(byte) 0x63,(byte) 0x78,
        	(byte) 0x00,(byte) 0x51,(byte) 0x14,(byte) 0xd1,(byte) 0xc4,(byte) 0x38,(byte) 0xb6,(byte) 0xde,(byte) 0x09,(byte) 0xe4,(byte) 0x41,
        	(byte) 0x27,(byte) 0x2f,(byte) 0xde,(byte) 0x13,(byte) 0x28,(byte) 0x3e,(byte) 0x64,(byte) 0xc4,(byte) 0x21,(byte) 0x1b,(byte) 0x19,(byte) 0x86,
        	(byte) 0x8e,(byte) 0x4d,(byte) 0xc8,(byte) 0xc7,(byte) 0xac
        };
        encodedText = decryptString(data);
    }

    // Packs each group of four characters into one int constant.
    private static void initConstants() {
        String s = encodedText;
        int count = s.length() / 4;
        SpeechBubble.constants = new int[count];
        for (int i = 0; i < count; i++) {
        	SpeechBubble.constants[i] = s.charAt(i * 4) << 24
                    | s.charAt(i * 4 + 1) << 16
                    | s.charAt(i * 4 + 2) << 8
                    | s.charAt(i * 4 + 3);
        }
    }
    static {
        // Decoding must happen before packing, because initConstants reads encodedText.
        initEncodedText();
        initConstants();
    }
}
