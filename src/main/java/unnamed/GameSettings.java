/*
 * Keeps two persisted settings, a sound flag and a high score, in static fields and moves them to
 * and from a stored record through StringTable5. The static initializer builds the string and int
 * tables first and then sets defaults from intTable, so saveSettings and loadSettings depend on it
 * having run. A record holds a boolean followed by an int, written with DataOutputStream and read
 * back in the same order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class GameSettings {

	private static String saveFileName, tableSource;
	private static int[] intTable;
	public static boolean soundOn;
	public static int highScore;

	/**
	 * Serializes soundOn and then highScore. Any exception, including one from saving the record,
	 * is swallowed, so a failed save is not reported.
	 */
	public static void saveSettings() {
		try {
			ByteArrayOutputStream bos;
			DataOutputStream dos;
			(dos = new DataOutputStream(bos = new ByteArrayOutputStream())).writeBoolean(soundOn);
			dos.writeInt(highScore);
			dos.flush();
			StringTable5.saveRecord(saveFileName, bos.toByteArray());
		} catch (Exception ex) {
		}
	}

	/**
	 * With no stored record, or when reading throws, soundOn falls back to the default derived
	 * from intTable[0]. With no record, highScore keeps its current value.
	 */
	public static void loadSettings() {
		byte[] data;
		if ((data = StringTable5.loadRecord(saveFileName)) == null) {
			soundOn = intTable[0] != 0;
			return;
		}
		try {
			DataInputStream dis;
			soundOn = (dis = new DataInputStream(new ByteArrayInputStream(data))).readBoolean();
			// older records may lack the stored high score
			if (dis.available() >= intTable[1]) {
				highScore = dis.readInt();
			}
			dis.close();
		} catch (Exception ex) {
			soundOn = intTable[0] != 0;
			return;
		}
	}

	static {
		initStrings();
		initIntTable();
		soundOn = intTable[0] != 0;
		highScore = intTable[2];
	}

	private static void initStrings() {
		saveFileName = decodeString(new byte[] {});
		tableSource = decodeString(new byte[] {});
	}

	// packs every four chars of the table source into one int
	private static void initIntTable() {
		String str = tableSource;
		int size = str.length() / 4;
		intTable = new int[size];
		for (int i = 0; i < size; i++)
			intTable[i] = str.charAt(4 * i) << 24 | str.charAt(4 * i + 1) << 16 | str.charAt(4 * i + 2) << 8 | str.charAt(4 * i + 3);
	}

	// last two bytes hold a checksum of the decoded text; mismatch yields ""
	private static String decodeString(byte[] data) {
		int size = data.length - 2;
		byte[] decoded = new byte[size];
		byte[] table = new byte[] {};
		for (int i = 0; i < size; i++)
			decoded[i] = (byte) ((((data[i] & 0xFF) ^ (i * 13 & 0xFF)) ^ (table[(i * 7 + 3) & 0xF] & 0xFF)) - (table[i & 0xF] & 0xFF) & 0xFF);
		int hash = 0;
		for (int i = 0; i < size; i++)
			hash = hash * 31 + (decoded[i] & 0xFF) & 0xFFFF;
		int stored = ((data[size] & 0xFF) << 8) | (data[size + 1] & 0xFF);
		if (hash != stored) return "";
		try {
			return new String(decoded, 0, size, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

}
