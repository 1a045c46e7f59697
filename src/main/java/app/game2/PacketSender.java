/*
 * Builds outgoing client messages and hands each one to the shared NetworkConnection through
 * onEvent. Most public methods follow one pattern: create a Packet whose leading byte comes from
 * opcodeTable, write fields in a fixed order, call onEvent, then close the packet in a finally
 * block. Three private factories write a second selector byte under one of the outer opcodes
 * opcodeTable[0], [1] or [2], so one table index can name different messages depending on which
 * factory wraps it. The static block fills the three strings and then opcodeTable from checksummed
 * byte arrays, and this must finish before any packet is built. Callers normally reach the object
 * through getInstance, which creates it on first use.
 */
package app.game2;

import java.io.IOException;

public final class PacketSender {

	/**
	 * Assigned once in the constructor from NetworkConnection.getInstance(); the shown code never
	 * reassigns it, so every send on this instance goes to that same object.
	 */
	private NetworkConnection connection;

	/**
	 * Set only by setPosition, and only after both coordinates have been written into the outgoing
	 * packet.
	 */
	private int lastX;

	/**
	 * Paired with lastX and written in the same step.
	 */
	private int lastY;
	/**
	 * Holds the opcodes and also the small constants the senders use as loop starts, thresholds,
	 * type bytes and comparison values. Entries are looked up by fixed index, so changing the
	 * order of opcodeData shifts the meaning of every later index. It is filled exactly once by
	 * initOpcodes.
	 */
	private static int opcodeTable[];

	/**
	 * Created lazily by getInstance and then returned on every later call.
	 */
	private static PacketSender instance;

	static {
		// The order of these two calls matters: initOpcodes reads opcodeData, which only holds a
		// value after initStrings has run. If the calls were swapped, initOpcodes would call
		// length() on a null field and class loading would fail.
		initStrings();
		initOpcodes();
	}

	/**
	 * Sends one int under the createPacketB prefix with sub-value opcodeTable[112]. Like most
	 * senders here, it catches any exception, prints it and returns normally, so the caller gets
	 * no sign that the send failed.
	 */
	public final void sendInt(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[112])));
			s.getOutput().writeInt(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Uses a plain Packet with no selector byte, so the UTF string follows the opcode directly.
	 */
	public final void sendText(String msg) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[70])));

			s.getOutput().writeUTF(msg);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Same layout as sendInt; only the sub-value differs (opcodeTable[99]).
	 */
	public final void sendIndex(int index) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[99])));
			s.getOutput().writeInt(index);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The two strings are written in argument order, user name first, and the receiver must read
	 * them in that order.
	 */
	public final void sendTwoStrings(String userName, String password) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[95])));
			s.getOutput().writeUTF(userName);
			s.getOutput().writeUTF(password);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 33 also appears in sendByteM, but there it sits under the createPacket prefix with a
	 * byte payload, so the two produce different messages.
	 */
	public final void sendId(int id) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[33])));
			s.getOutput().writeInt(id);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Carries no payload beyond the createPacket prefix and its sub-value.
	 */
	public final void sendSignal() {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[87])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Same outer opcode and selector position as createPacketB, but written inline with selector
	 * opcodeTable[3]. The packet is built before the try, so if a write fails the exception is
	 * printed and onEvent still receives whatever was written up to that point.
	 */
	public final void sendNamedBytes(String name, int id, int gender) {
		Packet s = null;
		s = new Packet(((byte) (opcodeTable[1])));
		try {
			s.getOutput().writeByte(opcodeTable[3]);
			s.getOutput().writeUTF(name);
			s.getOutput().writeByte(id);
			s.getOutput().writeByte(gender);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		connection.onEvent(s);
	}

	/**
	 * Writes one short after the plain opcode opcodeTable[57].
	 */
	public final void sendShort(int i) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[57])));
			s.getOutput().writeShort(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Sends the client-info packet through sendClientInfo2 first, so it goes out before the
	 * credentials. The fields then follow in a fixed order: user name, password, client version,
	 * two empty strings, the decoded key text and the platform byte. Only IOException is caught
	 * here, so a runtime exception reaches the caller, unlike in the senders that catch Exception.
	 */
	public final void sendLoginInfo(String userName, String password,
			String clientVersion) {
		sendClientInfo2();
		try {
			Packet s = PacketSender.createPacketA(((byte) (opcodeTable[5])));
			s.getOutput().writeUTF(userName);
			s.getOutput().writeUTF(password);
			s.getOutput().writeUTF(clientVersion);
			s.getOutput().writeUTF("");
			s.getOutput().writeUTF("");
			// keyText was produced by decodeString when the class loaded, and
			// StringTable3.decodeText runs over it again on each login.
			s.getOutput().writeUTF(StringTable3.decodeText(keyText));
			// The platform byte comes last; adding a field before it would shift every field the
			// receiver reads after the strings.
			s.getOutput().writeByte(GameMidlet.platformId);

			connection.onEvent(s);

			s.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The three bytes go out in argument order after opcode opcodeTable[30].
	 */
	public final void sendThreeBytes(int i, int j, int k) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[30])));
			s.getOutput().writeByte(i);
			s.getOutput().writeByte(j);
			s.getOutput().writeByte(k);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Closes all open dialogs before building the packet, so they close even when the send later
	 * fails. Only the count of each non-null entry is written, with no element count in front. For
	 * example, [A, null, B] writes A.count and then B.count.
	 */
	public final void sendPieceList(TimedItem pieces[]) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[137])));

			// The loop starts at the index held in opcodeTable[4]. Null slots are skipped with no
			// placeholder, so the receiver cannot see where the gaps were.
			for (int i = opcodeTable[4]; i < pieces.length; i++) {
				if (pieces[i] != null)
					s.getOutput().writeByte(pieces[i].count);
			}
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Reads the static GameState.edition when called, so it sends whatever edition is current at
	 * that moment.
	 */
	public final void sendEdition() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[107])));

			s.getOutput().writeByte(GameState.edition);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 77 is also used by sendStringM under the createPacketB prefix, where the payload is a
	 * string.
	 */
	public final void sendByteC(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[77])));

			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The int comes before the byte, matching the parameter order.
	 */
	public final void sendIntByte(int i, int j) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[14])));

			s.getOutput().writeInt(i);
			s.getOutput().writeByte(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Sends only the createPacketB prefix with sub-value opcodeTable[113].
	 */
	public final void sendRequestB() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[113])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Shares index 15 with sendByteB, but this one uses the createPacket prefix and adds a short
	 * after the byte.
	 */
	public final void sendByteThenShort(int i, int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[15])));

			s.getOutput().writeByte(i);
			s.getOutput().writeShort(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 37 under the createPacket prefix; sendTwoInts uses the same index under createPacketB
	 * with two ints.
	 */
	public final void sendIntBuffered(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[37])));

			s.getOutput().writeInt(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 15 under the createPacketB prefix, followed by one byte.
	 */
	public final void sendByteB(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[15])));

			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under createPacketB with sub-value opcodeTable[117].
	 */
	public final void sendIntG(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[117])));

			s.getOutput().writeInt(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Joins the two strings with one space into a single UTF field, so "a" and "b" go out as "a
	 * b". The receiver only gets the joined text, not where one string ends. The addOrEdit byte
	 * follows, and opcode 92 is shared with sendStringI, which sends the string alone. Exceptions
	 * here are caught without being printed.
	 */
	public final void sendStringPair(String user, String note, byte addOrEdit) {
		Packet s = null;
		String name = user + " " + note;
		try {
			s = new Packet(((byte) (opcodeTable[92])));

			s.getOutput().writeUTF(name);
			s.getOutput().writeByte(addOrEdit);
			connection.onEvent(s);
		} catch (Exception ex) {
		} finally {
			s.close();
		}
	}

	/**
	 * Index 75 with the createPacket prefix; sendRequestP sends the same index under createPacketB
	 * with no payload.
	 */
	public final void sendIntC(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[75])));

			s.getOutput().writeInt(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * A single boolean follows the createPacket prefix.
	 */
	public final void sendFlag(boolean b) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[82])));

			s.getOutput().writeBoolean(b);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Closes dialogs first. The packet then carries the flag, the moving piece's count, and the
	 * count of each non-null entry in pieces, in that order, with no length field.
	 */
	public final void sendPieceMove(TimedItem piece, TimedItem pieces[],
			boolean withoutOnPlaceItem) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[39])));
			s.getOutput().writeBoolean(withoutOnPlaceItem);
			s.getOutput().writeByte(piece.count);

			for (int i = opcodeTable[4]; i < pieces.length; i++) {
				if (pieces[i] != null)
					s.getOutput().writeByte(pieces[i].count);
			}
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Shares opcode 138 with sendShortWithFirstType; the two differ only in the fixed type byte
	 * written before the short (opcodeTable[52] here, opcodeTable[10] there).
	 */
	public final void sendShortWithType(int i) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[138])));
			s.getOutput().writeByte(opcodeTable[52]);
			s.getOutput().writeShort(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One UTF string after plain opcode opcodeTable[62].
	 */
	public final void sendName(String s2) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[62])));

			s.getOutput().writeUTF(s2);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Opcode 32 is shared with sendShortStringB. That method writes the same short and string but
	 * not the trailing byte, so the two layouts differ only in the last field.
	 */
	public final void sendShortStringByte(short i, String s2, byte user) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[32])));

			s.getOutput().writeShort(i);
			s.getOutput().writeUTF(s2);
			s.getOutput().writeByte(user);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Writes outer opcode opcodeTable[2] and then the selector byte b. If that write throws an
	 * IOException, the packet is still returned holding only the outer opcode, and the caller goes
	 * on writing its payload onto it.
	 */
	private static Packet createPacket(byte b) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[2])));

			s.getOutput().writeByte(b);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return s;
	}

	/**
	 * Sends x and then y as shorts. lastX and lastY are updated before onEvent, so they hold the
	 * new position even if onEvent throws. Here the close is inside the try, so it is skipped when
	 * an exception occurs.
	 */
	public final void setPosition(int x, int y) {
		try {
			Packet s = null;
			s = new Packet(((byte) (opcodeTable[10])));

			s.getOutput().writeShort(x);
			s.getOutput().writeShort(y);
			lastX = x;
			lastY = y;
			connection.onEvent(s);
			s.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[73].
	 */
	public final void sendIntD(int k) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[73])));
			s.getOutput().writeInt(k);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * A bare opcode with no body.
	 */
	public final void sendRequestA() {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[47])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 78 under createPacketB carries a string; sendByteAe uses index 78 under createPacket
	 * with a byte.
	 */
	public final void sendChat(String str) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[78])));
			s.getOutput().writeUTF(str);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message under createPacketB.
	 */
	public final void sendRequestF() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[100])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The short id goes right after plain opcode opcodeTable[31].
	 */
	public final void sendShortC(short id) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[31])));
			s.getOutput().writeShort(id);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[119].
	 */
	public final void sendIntE(int j) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[119])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Writes type and then id, both with writeByte, after the createPacketB prefix with sub-value
	 * 133. sendTypedByte uses the same header but writes the fixed type opcodeTable[51].
	 */
	public final void sendByteShort(byte type, short id) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[133])));
			s.getOutput().writeByte(type);
			s.getOutput().writeByte(id);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[67].
	 */
	public final void sendRequestY() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[67])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Opcode 92 with the string alone; sendStringPair uses the same opcode and adds a byte.
	 */
	public final void sendStringI(String userName) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[92])));
			s.getOutput().writeUTF(userName);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 36 under createPacket; sendIntO sends the same index under createPacketB, so the two
	 * differ only in the outer opcode.
	 */
	public final void sendIntN(int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[36])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One byte after plain opcode opcodeTable[45].
	 */
	public final void sendByteS(int i) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[45])));
			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Has no try block, which the compiler allows only because the Packet constructor, onEvent and
	 * close declare no checked exceptions. Any runtime exception from them reaches the caller.
	 */
	public final void sendClientInfo() {
		Packet s = new Packet(((byte) (opcodeTable[8])));
		connection.onEvent(s);
		s.close();
	}

	/**
	 * The two bytes go out in argument order.
	 */
	public final void sendByteByte(int type, int skin) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[13])));
			s.getOutput().writeByte(type);
			s.getOutput().writeByte(skin);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[46].
	 */
	public final void sendIntT(int j) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[46])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The packet is created outside the try and closed inside it, so if a write fails, close is
	 * skipped and the exception is dropped without a trace.
	 */
	public final void sendTwoBytes(int i, int j) {
		Packet s = new Packet(((byte) (opcodeTable[9])));
		try {
			s.getOutput().writeByte(i);
			s.getOutput().writeByte(j);
			connection.onEvent(s);
			s.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * One byte after plain opcode opcodeTable[58].
	 */
	public final void sendByteV(int i) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[58])));
			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 81 under createPacket with no payload; sendThreeBytesF uses the same index under
	 * createPacketB with three bytes.
	 */
	public final void sendRequestB2() {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[81])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The piece's count byte comes first, then the int value.
	 */
	public final void sendPieceValue(TimedItem piece, int value) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[118])));

			s.getOutput().writeByte(piece.count);
			s.getOutput().writeInt(value);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 7 under createPacketB with no payload; sendSevenFields uses index 7 under
	 * createPacketA with a string.
	 */
	public final void sendRequestU() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[7])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Same layout as sendPieceList (dialogs closed, then the counts of non-null pieces) under a
	 * different opcode, opcodeTable[38].
	 */
	public final void sendPieceArray(TimedItem pieces[]) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[38])));

			for (int i = opcodeTable[4]; i < pieces.length; i++) {
				if (pieces[i] != null)
					s.getOutput().writeByte(pieces[i].count);
			}
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One byte after plain opcode opcodeTable[16].
	 */
	public final void sendByteF(int i) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[16])));

			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[103].
	 */
	public final void sendRequestI() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[103])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 84 under createPacket; sendByteInt uses the same index under createPacketB with a byte
	 * and an int.
	 */
	public final void sendRequestD() {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[84])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Builds exactly the same bytes as sendRequestZ: the createPacketB prefix with sub-value
	 * opcodeTable[68].
	 */
	public final void sendRequestO() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[68])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Writes the chosen piece's count, then the counts of the other pieces whose type code equals
	 * one of three table values. Entries with any other code are left out entirely.
	 */
	public final void sendPieceTargets(TimedItem thisPiece, TimedItem pieces[]) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[126])));

			s.getOutput().writeByte(thisPiece.count);
			for (int i = opcodeTable[4]; i < pieces.length; i++) {
				if (pieces[i] == null)
					continue;

				// An entry passes when its type code matches opcodeTable[124], [125] or [127]; one
				// match is enough.
				if (pieces[i].type.code == opcodeTable[124]
						|| pieces[i].type.code == opcodeTable[125]
						|| pieces[i].type.code == opcodeTable[127])
					s.getOutput().writeByte(pieces[i].count);
			}

			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Same body as sendEdition except for the sub-value (121 instead of 107).
	 */
	public final void sendEditionRequest() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[121])));

			s.getOutput().writeByte(GameState.edition);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Same bytes as sendPieceSet, which also uses opcode 40, but this one leaves open dialogs
	 * alone.
	 */
	public final void sendPieceSelection(TimedItem[] pieces) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[40])));

			for (int i = opcodeTable[4]; i < pieces.length; i++) {
				if (pieces[i] != null)
					s.getOutput().writeByte(pieces[i].count);
			}
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Although the parameter is a short, it is written with writeByte.
	 */
	public final void sendByteD(short i) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[131])));
			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Closes dialogs, then sends the single piece's count.
	 */
	public final void sendPieceSingle(TimedItem pieces) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[41])));

			s.getOutput().writeByte(pieces.count);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One UTF string after plain opcode opcodeTable[21].
	 */
	public final void sendStringF(String string) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[21])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * A bare opcode with no body.
	 */
	public final void sendRequestS() {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[59])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[115].
	 */
	public final void sendRequestL() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[115])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Makes two passes over itemStack: the first counts non-null entries, the second writes their
	 * counts. The receiver therefore learns how many bytes follow, since the craft type and count
	 * come first.
	 */
	public final void sendCountedPieces(int crafttype, TimedItem itemStack[]) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[50])));

			s.getOutput().writeInt(crafttype);
			// The count starts at opcodeTable[4], the same value the loops start from, and grows
			// by one per non-null slot. For [A, null, B] it ends two above its start.
			int count = opcodeTable[4];
			for (int i = opcodeTable[4]; i < itemStack.length; i++) {
				if (itemStack[i] != null)
					count++;
			}
			// This count must come from the same array state as the second loop, or the prefix
			// will not match the number of bytes written.
			s.getOutput().writeByte(count);
			for (int i = opcodeTable[4]; i < itemStack.length; i++) {
				if (itemStack[i] != null)
					s.getOutput().writeByte(itemStack[i].count);
			}

			connection.onEvent(s);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * String payload under createPacketB with sub-value opcodeTable[114].
	 */
	public final void sendStringO(String str) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[114])));
			s.getOutput().writeUTF(str);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Three bytes in argument order under createPacketB with index 81; compare sendRequestB2.
	 */
	public final void sendThreeBytesF(int i, int j, int k) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[81])));
			s.getOutput().writeByte(i);
			s.getOutput().writeByte(j);
			s.getOutput().writeByte(k);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * String payload under createPacket with sub-value opcodeTable[88].
	 */
	public final void sendStringD(String string) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[88])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 75 under createPacketB with nothing after it; compare sendIntC.
	 */
	public final void sendRequestP() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[75])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One byte after plain opcode opcodeTable[85].
	 */
	public final void sendByteG(int i) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[85])));

			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[102].
	 */
	public final void sendRequestH() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[102])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Writes a single UTF string under the createPacketA prefix with index 7. Only IOException is
	 * caught, so a runtime exception reaches the caller.
	 */
	public final void sendSevenFields(String string) {
		try {
			Packet s = null;
			s = PacketSender.createPacketA(((byte) (opcodeTable[7])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);

			s.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Selector-only message under createPacket with sub-value opcodeTable[35].
	 */
	public final void sendRequestO2() {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[35])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[116].
	 */
	public final void sendRequestM() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[116])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * initStrings, called from the static block, assigns these three fields. They have no
	 * initializer, and that matters: static initialization runs in textual order, so an
	 * initializer here would run after the block above and overwrite the decoded values. This one
	 * is the property name passed to System.getProperty in sendClientInfo2.
	 */
	private static String osPropertyKey;
	/**
	 * Read only by sendLoginInfo, which passes it through StringTable3.decodeText before writing
	 * it.
	 */
	private static String keyText;
	/**
	 * Read once by initOpcodes. Every four characters become one table entry.
	 */
	private static String opcodeData;

	/**
	 * Looks up the connection once. Later calls to NetworkConnection.getInstance() do not change
	 * which connection this object uses.
	 */
	public PacketSender() {
		this.connection = NetworkConnection.getInstance();
	}

	/**
	 * One byte after plain opcode opcodeTable[17].
	 */
	public final void sendByteG2(int part) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[17])));

			s.getOutput().writeByte(part);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Sends the facing value of the creature returned by Creature.getInstance() at the moment of
	 * the call.
	 */
	public final void sendCurrentByte() {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[80])));
			s.getOutput().writeByte(Creature.getInstance().facing);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * After the string comes a fixed byte whose value is opcodeTable[4], not a caller value.
	 */
	public final void sendStringG(String string) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[90])));
			s.getOutput().writeUTF(string);
			s.getOutput().writeByte(opcodeTable[4]);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * String payload under createPacket with sub-value opcodeTable[97].
	 */
	public final void sendStringK(String string) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[97])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[42].
	 */
	public final void sendIntP(int j) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[42])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Closes dialogs, writes byte i, and adds the int j only when j is greater than
	 * opcodeTable[10]. Otherwise the packet ends after the byte, and its length is the only thing
	 * that tells the two forms apart.
	 */
	public final void sendOptionalInt(int i, int j) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[22])));

			s.getOutput().writeByte(i);

			if (j > opcodeTable[10])
				s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[74].
	 */
	public final void sendIntA2(int id) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[74])));

			s.getOutput().writeInt(id);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The flag chooses the layout. Flag 0 writes from, target and the piece counts. Flag
	 * opcodeTable[10] writes target and the piece counts. Flag opcodeTable[52] or [136] writes
	 * only target. Any other flag writes nothing after the flag itself. Dialogs are closed first
	 * in every case.
	 */
	public final void sendPieceBatch(byte flag, TimedItem from, TimedItem target, TimedItem pieces[]) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[135])));

			s.getOutput().writeByte(flag);
			// Compared with the literal 0, while the other branches compare with table values, so
			// a table entry equal to 0 would never reach its own branch.
			if (flag == 0) {
				s.getOutput().writeByte(from.count);
				s.getOutput().writeByte(target.count);

				// The index is stepped by opcodeTable[10] and narrowed to a byte on each step,
				// before the next bound check.
				for (int i = opcodeTable[4]; i < pieces.length; i = (byte) (i + opcodeTable[10])) {
					if (pieces[i] != null)
						s.getOutput().writeByte(pieces[i].count);
				}
			} else if (flag == opcodeTable[10]) {
				s.getOutput().writeByte(target.count);

				for (int i = opcodeTable[4]; i < pieces.length; i = (byte) (i + opcodeTable[10])) {
					if (pieces[i] != null)
						s.getOutput().writeByte(pieces[i].count);
				}
			} else if (flag == opcodeTable[52] || flag == opcodeTable[136]) {

				// Only the target is needed in this case; the pieces array is not read.
				s.getOutput().writeByte(target.count);
			}
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * A byte and then an int under createPacketB with index 84.
	 */
	public final void sendByteInt(int i, int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[84])));

			s.getOutput().writeByte(i);
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Closes dialogs and writes bytes i and j. The short k is added only when k is greater than
	 * opcodeTable[10], so packet length shows whether it is present.
	 */
	public final void sendOptionalShort(int i, int j, int k) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[23])));

			s.getOutput().writeByte(i);
			s.getOutput().writeByte(j);

			if (k > opcodeTable[10])
				s.getOutput().writeShort(k);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The short comes before the string; opcode 32 is shared with sendShortStringByte.
	 */
	public final void sendShortStringB(short i, String s2) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[32])));

			s.getOutput().writeShort(i);
			s.getOutput().writeUTF(s2);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One byte under createPacket with index 78.
	 */
	public final void sendByteAe(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[78])));

			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Writes the chosen piece's count, then the count of each entry whose type code equals
	 * opcodeTable[129], and tallies how many were written. If the tally is too small, the message
	 * is not sent.
	 */
	public final void sendPieceGroup(TimedItem me, TimedItem pieces[]) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[128])));

			s.getOutput().writeByte(me.count);

			int count = opcodeTable[4];
			for (int i = opcodeTable[4]; i < pieces.length; i++) {
				// Null slots and entries of any other type are skipped and not counted.
				if (pieces[i] == null || !(pieces[i].type.code == opcodeTable[129]))
					continue;
				s.getOutput().writeByte(pieces[i].count);

				count++;
			}
			// Below the threshold opcodeTable[40], the user sees StringTable3.noItemsText and the
			// method returns before onEvent. The finally block still closes the packet, so the
			// partly written data is discarded.
			if (count < opcodeTable[40]) {
				MainCanvas.showMessage(StringTable3.noItemsText);
				
				return;
			}
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[69].
	 */
	public final void sendIntW(int id1) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[69])));

			s.getOutput().writeInt(id1);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Three strings in argument order under opcode 6, which sendStringShort also uses with a
	 * different layout. The close sits inside the try, so it is skipped on failure.
	 */
	public final void sendThreeStrings(String s1, String s2, String s3) {
		try {
			Packet s = null;
			s = new Packet(((byte) (opcodeTable[6])));

			s.getOutput().writeUTF(s1);
			s.getOutput().writeUTF(s2);
			s.getOutput().writeUTF(s3);
			connection.onEvent(s);

			s.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[64].
	 */
	public final void sendRequestV() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[64])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under createPacketB with sub-value opcodeTable[111].
	 */
	public final void sendIntM(int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[111])));

			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * String payload under createPacketB with sub-value opcodeTable[108].
	 */
	public final void sendStringL(String name) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[108])));
			s.getOutput().writeUTF(name);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Writes the file name, then data.length as an int, then the raw bytes, then the trailing byte
	 * c. The length field is what lets a reader find where the raw bytes end and c begins.
	 */
	public final void sendBlob(String filename, byte[] data, byte c) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[96])));
			s.getOutput().writeUTF(filename);
			s.getOutput().writeInt(data.length);
			s.getOutput().write(data);
			s.getOutput().writeByte(c);

			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Like createPacket but with outer opcode opcodeTable[0]. It is used for the login and
	 * client-info packets and by sendSevenFields.
	 */
	private static Packet createPacketA(byte b) {
		Packet s = null;
		try {
			s = new Packet((byte) opcodeTable[0]);
			s.getOutput().writeByte(b);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return s;
	}

	/**
	 * Like createPacket but with outer opcode opcodeTable[1], the prefix most selector-based
	 * senders use.
	 */
	private static Packet createPacketB(byte b) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[1])));

			s.getOutput().writeByte(b);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return s;
	}

	/**
	 * A bare opcode with no body.
	 */
	public final void sendRequestT() {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[60])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[71].
	 */
	public final void sendIntX(int id1) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[71])));

			s.getOutput().writeInt(id1);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[44].
	 */
	public final void sendIntR(int time) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[44])));

			s.getOutput().writeInt(time);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * A bare opcode with no body.
	 */
	public final void sendRequestM2() {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[27])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One short after plain opcode opcodeTable[25].
	 */
	public final void sendShortK(int value) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[25])));

			s.getOutput().writeShort(value);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Same shape as sendShortK with opcode opcodeTable[29].
	 */
	public final void sendShortL(int value) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[29])));

			s.getOutput().writeShort(value);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 36 under createPacketB; compare sendIntN.
	 */
	public final void sendIntO(int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[36])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[72].
	 */
	public final void sendIntY(int j) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[72])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Reports the client setup in a fixed order: protocol version, graphics scale, fast-mode flag,
	 * screen width and height, two touch flags, a system property, two fixed fields from
	 * opcodeTable[4], cache type, build number and client name. sendLoginInfo calls this first.
	 * Each value is read from its static field at call time.
	 */
	public final void sendClientInfo2() {
		try {
			Packet s = null;

			s = PacketSender.createPacketA(((byte) (opcodeTable[3])));
			s.getOutput().writeByte(GameMidlet.protocolVersion);

			s.getOutput().writeByte(Graphics2.scale);
			s.getOutput().writeBoolean(MainCanvas.fastMode);
			s.getOutput().writeInt(MainCanvas.screenWidth);
			s.getOutput().writeInt(MainCanvas.screenHeight);
			s.getOutput().writeBoolean(TextInputField.touched);
			s.getOutput().writeBoolean(MainCanvas.touchMode);

			// The property name is the decoded osPropertyKey, and the result of System.getProperty
			// is sent as a UTF string.
			s.getOutput().writeUTF(java.lang.System.getProperty(osPropertyKey));
			// The same table value is written twice, first as a byte and then as an int.
			s.getOutput().writeByte(opcodeTable[4]);
			s.getOutput().writeInt(opcodeTable[4]);
			s.getOutput().writeByte(StringTable3.cacheType);
			s.getOutput().writeInt(GameMidlet.buildNumber);
			s.getOutput().writeUTF(GameMidlet.clientName);

			connection.onEvent(s);

			s.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * One UTF string after plain opcode opcodeTable[91].
	 */
	public final void sendStringH(String string) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[91])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One byte after plain opcode opcodeTable[18].
	 */
	public final void sendByteH(int part) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[18])));

			s.getOutput().writeByte(part);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message under createPacket with sub-value opcodeTable[34].
	 */
	public final void sendRequestN() {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[34])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One UTF string after plain opcode opcodeTable[89].
	 */
	public final void sendStringE(String string) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[89])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 107 under createPacket with an int; sendEdition uses the same index under
	 * createPacketB with a byte.
	 */
	public final void sendIntL(int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[107])));

			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 106 under createPacketB with no payload; sendIntK uses it under createPacket with an
	 * int.
	 */
	public final void sendRequestN2() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[106])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Sends slot index j, then checks the local creature's slot j. If it is filled and its type
	 * group equals opcodeTable[21], the session is reset and the pointer text is cleared. That
	 * check runs after the try, whether or not the send succeeded.
	 */
	public final void sendByteJ(int j) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[20])));

			s.getOutput().writeByte(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}

		// Both conditions are needed: an empty slot skips the group check, so no null is
		// dereferenced.
		if (Creature.getInstance().slots[j] != null
				&& Creature.getInstance().slots[j].type.group == opcodeTable[21]) {
			GameState.getInstance().resetSession();
			PointerTracker.showText("");
		}
	}

	/**
	 * Selector-only message under createPacket with sub-value opcodeTable[26].
	 */
	public final void sendRequestL2() {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[26])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One byte under createPacket with sub-value opcodeTable[79].
	 */
	public final void sendByteAf(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[79])));

			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The two bytes go out in argument order after opcode opcodeTable[28].
	 */
	public final void sendByteByteU(int what, int skill) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[28])));

			s.getOutput().writeByte(what);
			s.getOutput().writeByte(skill);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The int userLevel is written before the user string, the reverse of the parameter order.
	 */
	public final void sendStringIntC(String user, int userLevel) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[98])));

			s.getOutput().writeInt(userLevel);
			s.getOutput().writeUTF(user);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[120].
	 */
	public final void sendIntAs(int itemStackId) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[120])));

			s.getOutput().writeInt(itemStackId);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Writes the vector's size as a byte, then each element's actorId as an int. Two creatures
	 * give one count byte followed by eight bytes of ids. Every element is cast to Creature.
	 */
	public final void sendElementIds(SynchronizedVector players) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[86])));

			s.getOutput().writeByte(players.size());

			for (int i = opcodeTable[4]; i < players.size(); i++) {
				Creature g = (Creature) players.elementAt(i);
				s.getOutput().writeInt(g.actorId);
			}
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * All seven strings go out in argument order. The close is inside the try, so it is skipped if
	 * a write fails.
	 */
	public final void sendSevenStrings(String s1, String s2, String s3,
			String s4, String s5, String s6, String s7) {
		try {
			Packet s = null;

			s = new Packet(((byte) (opcodeTable[134])));

			s.getOutput().writeUTF(s1);
			s.getOutput().writeUTF(s2);
			s.getOutput().writeUTF(s3);
			s.getOutput().writeUTF(s4);

			s.getOutput().writeUTF(s5);
			s.getOutput().writeUTF(s6);
			s.getOutput().writeUTF(s7);

			connection.onEvent(s);
			s.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * One byte after plain opcode opcodeTable[19].
	 */
	public final void sendByteI(int i) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[19])));

			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[65].
	 */
	public final void sendRequestW() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[65])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[110].
	 */
	public final void sendRequestJ() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[110])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under createPacket with sub-value opcodeTable[104].
	 */
	public final void sendIntI(int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[104])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Writes its argument as a short, not a byte.
	 */
	public final void sendByteAt(int i) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[130])));

			s.getOutput().writeShort(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 12 under createPacketB with a byte; sendShortByte uses it under createPacket with a
	 * short and a byte.
	 */
	public final void sendByteE(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[12])));

			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The same header as sendByteShort, but the type byte is fixed at opcodeTable[51] and the
	 * caller supplies only the second byte.
	 */
	public final void sendTypedByte(byte b) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[133])));
			s.getOutput().writeByte(opcodeTable[51]);
			s.getOutput().writeByte(b);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[101].
	 */
	public final void sendRequestG() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[101])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The type byte comes before the string.
	 */
	public final void sendByteString(byte type, String string) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[132])));

			s.getOutput().writeByte(type);
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One UTF string after plain opcode opcodeTable[76].
	 */
	public final void sendStringC(String string) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[76])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Produces the same bytes as sendRequestO.
	 */
	public final void sendRequestZ() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[68])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Same opcode and optional-short rule as sendOptionalShort, but it does not close dialogs
	 * first.
	 */
	public final void sendFixedOptionalShort(int i, int j, int k) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[23])));

			// the first argument is not sent; a fixed type byte is written instead
			s.getOutput().writeByte(opcodeTable[24]);
			s.getOutput().writeByte(j);

			// The short is added only when k is greater than opcodeTable[10].
			if (k > opcodeTable[10])
				s.getOutput().writeShort(k);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Like sendNamedBytes, it builds outer opcode opcodeTable[1] inline, here with selector
	 * opcodeTable[11]. onEvent is reached even if the write fails.
	 */
	public final void sendNamedString(String name) {
		Packet s = null;
		s = new Packet(((byte) (opcodeTable[1])));
		try {
			s.getOutput().writeByte(opcodeTable[11]);
			s.getOutput().writeUTF(name);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		connection.onEvent(s);
	}

	/**
	 * Index 37 under createPacketB with two ints in argument order.
	 */
	public final void sendTwoInts(int i, int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[37])));

			s.getOutput().writeInt(i);
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The string comes before the byte.
	 */
	public final void sendStringByte(String string, int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[109])));

			s.getOutput().writeUTF(string);
			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under createPacket with index 106.
	 */
	public final void sendIntK(int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[106])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * String payload under createPacketB with sub-value opcodeTable[63].
	 */
	public final void sendStringA(String string) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[63])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 105 under createPacket with an int; sendEditionString uses it under createPacketB.
	 */
	public final void sendIntJ(int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[105])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One UTF string after plain opcode opcodeTable[94].
	 */
	public final void sendStringJ(String string) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[94])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Two strings in argument order after plain opcode opcodeTable[93].
	 */
	public final void sendTwoStringsJ(String s1, String s2) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[93])));
			s.getOutput().writeUTF(s1);
			s.getOutput().writeUTF(s2);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * A bare opcode with no body.
	 */
	public final void sendRequestQ() {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[48])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Opcode 6, shared with sendThreeStrings. The string is written before the short, the reverse
	 * of the parameter order.
	 */
	public final void sendStringShort(short id, String string) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[6])));

			s.getOutput().writeUTF(string);
			s.getOutput().writeShort(id);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	// The opcode depends on which of the two lists have entries; mode 0 sends nothing
	public final void sendItemsAndPlayers(SynchronizedVector items, SynchronizedVector players, int mode) {
		Packet s = null;
		if (mode != 0) {
			try {
				// When both lists have entries, the opcode comes from mode: opcodeTable[10]
				// selects opcodeTable[51] and opcodeTable[52] selects opcodeTable[53]. These are
				// the only two values that pick a packet in this branch.
				if (items.size() > 0 && players.size() > 0) {
					if (mode == opcodeTable[10]) {
						s = new Packet(((byte) (opcodeTable[51])));
					} else if (mode == opcodeTable[52]) {
						s = new Packet(((byte) (opcodeTable[53])));
					}
					// Only the item count is written. The player ids follow the item bytes with no
					// count of their own.
					s.getOutput().writeByte(items.size());
					for (int i = opcodeTable[4]; i < items.size(); i++) {
						ListEntry entry = (ListEntry) items.elementAt(i);
						s.getOutput().writeByte(entry.id);
					}
					for (int i = opcodeTable[4]; i < players.size(); i++) {
						Creature player = (Creature) players.elementAt(i);
						if (player != null) {
							s.getOutput().writeInt(player.actorId);
						} else {
							// A null player still takes up one int slot, filled with
							// opcodeTable[54], so the positions of the other ids stay in line.
							s.getOutput().writeInt(opcodeTable[54]);
						}
					}
				} else if (items.size() > 0) {
					// With items only, the ids are written with no count in front.
					s = new Packet(((byte) (opcodeTable[55])));
					for (int i = opcodeTable[4]; i < items.size(); i++) {
						ListEntry entry = (ListEntry) items.elementAt(i);
						s.getOutput().writeByte(entry.id);
					}
				} else if (players.size() > 0) {
					// With players only, each actorId is written with no count in front and no
					// null check.
					s = new Packet(((byte) (opcodeTable[56])));
					for (int i = opcodeTable[4]; i < players.size(); i++) {
						Creature player = (Creature) players.elementAt(i);
						s.getOutput().writeInt(player.actorId);
					}
				}
				// If both lists are empty, no packet was created and nothing is sent.
				if (s == null) {
					return;
				}
				connection.onEvent(s);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * String payload under createPacketB with index 77; compare sendByteC.
	 */
	public final void sendStringM(String string) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[77])));
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * One byte under createPacket with index 33; compare sendId.
	 */
	public final void sendByteM(int i) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[33])));

			s.getOutput().writeByte(i);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Index 12 under createPacket with a short and then a byte.
	 */
	public final void sendShortByte(int i, int j) {
		Packet s = null;
		try {
			s = PacketSender.createPacket(((byte) (opcodeTable[12])));

			s.getOutput().writeShort(i);
			s.getOutput().writeByte(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Same bytes as sendPieceSelection, but this one closes dialogs first.
	 */
	public final void sendPieceSet(TimedItem[] pieces) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[40])));

			for (int i = opcodeTable[4]; i < pieces.length; i++) {
				if (pieces[i] != null)
					s.getOutput().writeByte(pieces[i].count);
			}
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Int payload under plain opcode opcodeTable[43].
	 */
	public final void sendIntQ(int j) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[43])));
			s.getOutput().writeInt(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Selector-only message with sub-value opcodeTable[66].
	 */
	public final void sendRequestX() {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[66])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The two bytes go out in argument order after opcode opcodeTable[61].
	 */
	public final void sendByteByteV(int i, int j) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[61])));

			s.getOutput().writeByte(i);
			s.getOutput().writeByte(j);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * The current GameState.edition byte comes before the string.
	 */
	public final void sendEditionString(String string) {
		Packet s = null;
		try {
			s = PacketSender.createPacketB(((byte) (opcodeTable[105])));

			s.getOutput().writeByte(GameState.edition);
			s.getOutput().writeUTF(string);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * A bare opcode with no body.
	 */
	public final void sendRequestC() {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[83])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * A bare opcode with no body.
	 */
	public final void sendRequestR() {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[49])));
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Closes dialogs first. If no entry has type code opcodeTable[123] or [20], the packet starts
	 * straight with the matches from the second loop.
	 */
	public final void sendPieceCombination(TimedItem pieces[]) {
		MainCanvas.dialog.closeAll();

		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[122])));

			// only the first matching base piece is sent
			for (int i = opcodeTable[4]; i < pieces.length; i++) {
				if (pieces[i] != null
						&& (pieces[i].type.code == opcodeTable[123]
						|| pieces[i].type.code == opcodeTable[20])) {
					s.getOutput().writeByte(pieces[i].count);
					break;
				}
			}
			// This second pass runs over the whole array again and writes every entry whose type
			// code is opcodeTable[124] or [125], not just the first one.
			for (int i = opcodeTable[4]; i < pieces.length; i++) {
				if (pieces[i] != null
						&& (pieces[i].type.code == opcodeTable[124]
						|| pieces[i].type.code == opcodeTable[125]))
					s.getOutput().writeByte(pieces[i].count);
			}
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}

	/**
	 * Same opcode as sendShortWithType, but with type byte opcodeTable[10] in front of the short.
	 */
	public final void sendShortWithFirstType(short value) {
		Packet s = null;
		try {
			s = new Packet(((byte) (opcodeTable[138])));
			s.getOutput().writeByte(opcodeTable[10]);
			s.getOutput().writeShort(value);
			connection.onEvent(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			s.close();
		}
	}
	
	/**
	 * The null check and the assignment are separate steps with no lock, so the single instance
	 * relies on callers not racing on the first call.
	 */
	public static PacketSender getInstance() {
		if (instance == null) {
			instance = new PacketSender();
		}
		return instance;
	}
	
	// Decodes an obfuscated string; returns an empty string if the trailing checksum does not match
	private static String decodeString(byte data[]) {
		// The last two bytes of data hold a 16-bit checksum, high byte first. The bytes before
		// them are the encoded text, so data must hold at least two bytes.
		int length = data.length - 2;
		byte [] buf = new byte[length];
		byte []key = {};
		for(int i = 0; i < length; i++)
		{
			int value = data[i] & 0xff;
			// The mask grows by 13 per position and wraps at 8 bits; for example, position 2 gives
			// 26 and position 20 gives 260 & 0xff = 4.
			int mask = i * 13 & 0xff;
			// Because & binds more loosely than +, the index is ((i*7)+3) & 0xf. Position 2 reads
			// key[17 & 15] = key[1], so only the first sixteen key bytes are used, cyclically.
			int keyMix = key[i * 7 + 3 & 0xf] & 0xff;
			// The subtracted byte comes from key[i & 0xf], a different position than keyMix for
			// the same i.
			int keyOffset = key[i & 0xf] & 0xff;
			int k = value ^ mask ^ keyMix;
			// The XOR is applied before the subtraction; a matching encoder must add first and XOR
			// second.
			k -= keyOffset;
			// Masking keeps the byte in 0 to 255 after a subtraction that may go negative.
			k &= 0xff;
			buf[i] = (byte)k;
		}
		int hash = 0;
		for(int i = 0; i < length; i++)
		{
			// The sum is taken before the mask, so each step is (hash*31 + b) & 0xffff. For
			// decoded bytes 0x41 and 0x42: 65 first, then 65*31+66 = 2081 = 0x0821.
			hash = hash * 31 + (buf[i] & 0xff) & 0xffff;
		}

		// Rebuilds the stored checksum from the two trailing bytes, high byte first. In the
		// example above, trailing bytes 0x08 0x21 would match.
		int expected = ((data[length]&0xff)<<8) | (data[length + 1] & 0xff);
		
		// On a mismatch, no partial text is returned.
		if (hash != expected) return "";

		try {
			// The decoded bytes are read as UTF-8, and a decoding exception also yields an empty
			// string.
			return new String(buf, 0, length, "UTF-8");
		} catch (Exception ex) {
			return "";
		}
	}
	
	// Each opcode is packed as four characters, most significant first
	private static void initOpcodes()
	{
		// Runs once from the static block and needs opcodeData to be set already.
		String s = opcodeData;
		// Integer division drops any leftover characters; a ten-character string yields two
		// entries and ignores the last two characters.
		int j = s.length() / 4;
		opcodeTable = new int[j];
		for(int i = 0; i < j; i++)
			opcodeTable[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16) | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
	}
	
	/**
	 * Decodes the three strings in the order the static block needs; opcodeData must be set before
	 * initOpcodes runs.
	 */
	private static void initStrings() {
		osPropertyKey = decodeString(new byte[]{});
		keyText = decodeString(new byte[]{});
		opcodeData = decodeString(new byte[]{});
	}
}
