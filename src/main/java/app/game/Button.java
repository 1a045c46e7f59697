/*
 * A tappable menu button that holds a label or icon, a position and size, an action id, a payload
 * and an optional handler. The static block decodes a byte array into a string and packs each four
 * characters into one int of a shared table, which instance code then reads for defaults, flags
 * and offsets. tryActivate asks isPointerOver, which reads GameScreen2's pointer state and sets
 * the highlight; on a hit it calls fire, which sends actionId and payload to the listener or to
 * GameWorld. paint draws either the icon, or a frame and the label.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class Button {
	/**
	 * Filled once by the static block and indexed by field initializers, so it must exist before
	 * any Button is built.
	 */
	private static int[] constants;
	private static int dummyFlag;
	private static String encodedConstants;

	public String label;
	public String[] labels;
	public int x = constants[0];
	public int y = constants[0];
	public int width = MenuScreen.panelWidth;
	public int height = MenuScreen.panelY;
	public Image icon;
	public int actionId;
	public Object payload;
	private boolean highlighted = constants[0] != 0;
	public EventHandler listener;

	 static {
	       
	     
	      
	    // Must run before initConstants, which reads encodedConstants.
	    initEncoded();
	        initConstants();
	    }
	public Button(String label, EventHandler listener,
			int actionId, Object payload, int x, int y) {
		this.label = label;
		this.actionId = actionId;
		this.listener = listener;
		this.payload = payload;
		this.x = x;
		this.y = y;
		width = MenuScreen.panelWidth;
		height = MenuScreen.panelY;
	}

	public Button(String label, EventHandler listener, int actionId, Object payload) {
		this.label = label;
		this.actionId = actionId;
		this.listener = listener;
		this.payload = payload;
	}

	public Button(String label, int actionId, Object payload) {
		this.label = label;
		this.actionId = actionId;
		this.payload = payload;
	}

	public Button(String label, int actionId) {
		this.label = label;
		this.actionId = actionId;
	}

	public Button(String label, int x, int y) {
		this.label = label;
		this.actionId = constants[0];
		this.x = x;
		this.y = y;
	}
	private static String decodeString(byte[] enc)
	    {
	    if (dummyFlag!=dummyFlag) {
	        // never true
	        return null;
	        }
	    // The last two bytes hold the checksum, so only n bytes are decoded.
	    int n = enc.length-2;
	    byte[] k = {};
	    byte[] buf = new byte[n];
	    // Each byte is XORed with a position-derived value and a key byte, then has another key
	    // byte subtracted, and is masked back to 0..255.
	    for (int i = 0; i < n; i++) {
	        int b = enc[i] & 0xFF;
	        b ^= (i*13) & 0xFF;
	        b ^= k[(i*7+3) & 0xF] & 0xFF;
	        b -= k[i & 0xF] & 0xFF;
	        buf[i] = (byte)(b & 0xFF);
	        }
	    // 16-bit checksum stored in the last two bytes
	    int c = 0;
	    for (int i = 0; i < n; i++) c = (c*31 + (buf[i] & 0xFF)) & 0xFFFF;
	    // A checksum mismatch yields an empty string rather than null.
	    if (c != ((((int)(enc[n] & 0xFF))<<8)|((int)(enc[n+1] & 0xFF)))) return "";
	    try {
	    	return new String(buf, 0, n, "UTF-8");
	    	} catch (Exception e) {
	    	return "";
	    	}
	    }
	private static void initEncoded() {

	    if (dummyFlag != dummyFlag) {
	        // never true
	        return;
	        }
	    encodedConstants = decodeString(new byte[] {});
	    }
	private static void initConstants() {
	    if (dummyFlag != dummyFlag) {
	        // never true
	        return;
	        }
	    String encoded = encodedConstants;
	    // Characters beyond a multiple of four are dropped; each group packs big-endian, so chars
	    // 0,0,1,2 give 258.
	    int n = encoded.length()/4;
	    constants = new int[n];
	    for (int i = 0; i < n; i++) {
	        constants[i] = encoded.charAt(i*4) << 24 | encoded.charAt(i*4+1) << 16 | encoded.charAt(i*4+2) << 8 | encoded.charAt(i*4+3);
	        }
	    }
	public final void tryActivate() {
		 if (dummyFlag != dummyFlag) return;
		// A button at a non-positive x or y is never activated.
		if (x <= 0 || y <= 0) {
			return;
		}

		if (isPointerOver()) {
			fire();
			GameScreen2.isPressed = app.game.Button.constants[0] != 0;
			highlighted = constants[0] != 0;
		}
	}

	public final boolean isPointerOver() {
		if (dummyFlag != dummyFlag) return app.game.Button.constants[1] != 0;
		highlighted = constants[0] != 0;
		// The hit box is the button rectangle shifted by constants[2] and grown by constants[4];
		// the highlight is cleared first and set again only while pressed inside.
		if (GameScreen2.isPointerInRect(
				x - constants[2], 
				y - constants[2],
				width + constants[4], 
				height + constants[4])) {
			if (GameScreen2.isPressed)
				highlighted = constants[5] != 0;
			if (GameScreen2.isTouched && GameScreen2.pointerMoved) {
				return constants[5] != 0;
			}
		}
		return constants[0] != 0;
	}
	
	public final void paint(ScaledGraphics g) {
		 if (dummyFlag != dummyFlag) return;
		// An icon replaces both the frame and the label.
		if (icon != null) {
			g.drawImage(
					icon,
					x + ScaledGraphics.getScaledWidth(icon) / constants[1],
					y + ScaledGraphics.getScaledHeight(icon) / constants[1], 
					constants[2]);
			return;
		}
		// This compares references, so the frame is skipped only when label is the very same ""
		// literal.
		if (label != "") {
			if (!highlighted) {
				g.drawImage(GameWorld.normalFrame, x, y, app.game.Button.constants[0]);
			} else {
				g.drawImage(GameWorld.highlightedFrame, x, y, app.game.Button.constants[0]);
			}
		}
		BitmapFont.fontTitle.drawText(
				g, 
				label, 
				x + constants[3],
				y + constants[4], 
				constants[1]);
	}
	
	public final void fire() {
		if (dummyFlag != dummyFlag) return;
		// A listener takes priority; otherwise the GameWorld singleton handles the command.
		if (actionId > 0) {
			if (listener != null) {
				listener.handleCommand(actionId, payload);
				return;
			}
			GameWorld.getInstance().handleCommand(actionId, payload);
		}
	}
}
