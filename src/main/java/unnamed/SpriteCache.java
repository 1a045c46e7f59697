/*
 * Caches textures and sprites by numeric id in two shared tables keyed by the id's decimal text.
 * getTexture tries a StringTable5 record, then an image loaded by name through GameScreen2, then a
 * request through OutgoingPackets, retrying the last two at most every ten seconds. putImage
 * builds an image from given bytes into the same entry, or on empty bytes only stamps the time;
 * getSprite creates a placeholder and sends its request once.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteCache {
	
	public static SyncHashtable textures;
	public static SyncHashtable sprites;
	private static int[] constants;
	private static String cachePrefix;
	private static String imagePrefix;
	private static String imageSuffix;
	private static String keyPrefix;
	
	static {
		initStrings();
		initConstants();
		initCaches();
	}
	
	/**
	 * Calling this again replaces both tables and drops every cached entry.
	 */
	public static void initCaches() {
		textures = new SyncHashtable();
		sprites = new SyncHashtable();
	}
	
	public static Texture getTexture(short id) {
		try {
			Texture tex = (Texture) textures.get(String.valueOf(id));
			if (tex == null || (tex != null && tex.image == null)) {
				if (tex == null) {
					tex = new Texture();
					// The placeholder is stored before loading so later calls reuse it and its
					// timestamp.
					textures.put(String.valueOf(id), tex);
				}
				
				// This record lookup runs on every call while the image is missing, regardless of
				// the ten-second wait.
				byte[] data = StringTable5.loadRecord(cachePrefix.concat(String.valueOf(id)));
				tex.image = ImageLoader.load(data);
				
				// Elapsed seconds since the last attempt must exceed ten: stamped at 100, a call
				// at 105 skips the fallbacks and one at 111 retries them.
				if (tex.image == null && System.currentTimeMillis() / 1000L - tex.lastAccessTime > 10L) {
					tex.lastAccessTime = (int) (System.currentTimeMillis() / 1000L);
					
					if (id >= 0) {
						tex.image = GameScreen2.loadImage(new StringBuilder(imagePrefix).append(id).append(imageSuffix).toString());
					}
					
					// Only sends a request when connected; restamping restarts the ten-second
					// wait.
					if (tex.image == null && NetworkClient.getInstance().connected) {
						OutgoingPackets.getInstance().sendShortC(id);
						tex.lastAccessTime = (int) (System.currentTimeMillis() / 1000L);
					}
					System.currentTimeMillis();
				}
			}
			return tex;
		} catch (Exception e) {
			// Any failure returns null rather than the partly filled entry.
			return null;
		}
	}
	
	public static Sprite3 getSprite(short id) {
		Sprite3 sprite = (Sprite3) sprites.get(String.valueOf(id));
		if (sprite == null) {
			sprite = new Sprite3();
			sprites.put(String.valueOf(id), sprite);
			// The request goes out only on the first miss; later calls return the same placeholder
			// without resending.
			OutgoingPackets.getInstance().sendShortWithTag(id);
		}
		return sprite;
	}
	
	public static void putImage(short id, byte[] data) {
		try {
			Texture tex = (Texture) textures.get(String.valueOf(id));
			if (tex == null) {
				tex = new Texture();
			}
			textures.put(String.valueOf(id), tex);
			if (data.length > 0) {
				tex.image = Image.createImage(data, constants[0], data.length);
			} else {
				// Empty data only marks the time, so getTexture waits ten seconds before trying
				// its fallbacks again.
				tex.lastAccessTime = (int) (System.currentTimeMillis() / 1000L);
			}
			System.currentTimeMillis();
		} catch (Exception e) {}
	}
	
	private static void initStrings() {
		cachePrefix = decodeText(new byte[]{});
		imagePrefix = decodeText(new byte[]{});
		imageSuffix = decodeText(new byte[]{});
		keyPrefix = decodeText(new byte[]{ (byte) -44, (byte) 37, (byte) -52, (byte) 115, (byte) 0, (byte) 0 });
	}
	
	private static void initConstants() {
		String s = keyPrefix;
		int n = s.length() / 4;
		constants = new int[n];
		for (int i = 0; i < n; i++) {
			constants[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
		}
	}
	
	private static String decodeText(byte[] data) {
		int len = data.length - 2;
		byte[] result = new byte[len];
		byte[] key2 = {  };
		
		for (int i = 0; i < len; i++) {
			result[i] = (byte) ((data[i] & 255 ^ (i * 13) & 255 ^ key2[(i * 7 + 3) & 15] & 255) - (key2[i & 15] & 255) & 255);
		}
		
		int checksum = 0;
		for (int i = 0; i < len; i++) {
			checksum = (checksum * 31 + (result[i] & 255)) & 65535;
		}
		
		int expected = ((data[len] & 255) << 8) | (data[len + 1] & 255);
		if (checksum != expected) {
			return "";
		}
		
		try {
			return new String(result, 0, len, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
