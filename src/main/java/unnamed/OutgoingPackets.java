/*
 * Builds and sends the client's outgoing game messages. Each public send method creates a
 * DataPacket whose header byte comes from opcodeTable, writes its arguments or current game state
 * in a fixed order, passes the packet to the shared NetworkClient through onAction, and then
 * closes it. Packets take one of two shapes: a direct header taken from one table entry, or a
 * family header from openPacketA, openPacketB or openPacketC followed by a sub-command byte. The
 * static initializer sets the string fields first and then unpacks opcodeTable from packedOpcodes,
 * so every table read depends on that order. Most methods print and swallow any exception instead
 * of passing it to the caller, and callers reach the class through the single instance returned by
 * getInstance.
 */
package unnamed;

import java.io.IOException;

public final class OutgoingPackets {
	/**
	 * Lazily created shared instance handed out by getInstance.
	 */
	private static OutgoingPackets instance;

	/**
	 * Last coordinates passed to sendPosition, which is the only method here that assigns them.
	 */
	private int posX, posY;
	/**
	 * Header and sub-command values that the methods read at fixed positions. initOpcodes builds
	 * the table once, and nothing here writes to it afterwards.
	 */
	private static int[] opcodeTable;
	/**
	 * Packed source text for opcodeTable, four chars per entry. initStrings sets it and
	 * initOpcodes consumes it.
	 */
	private static String packedOpcodes;
	/**
	 * Taken from NetworkClient.getInstance when this object is constructed. Every send method
	 * hands its finished packet to its onAction.
	 */
	private NetworkClient sender = NetworkClient.getInstance();
	/**
	 * Key passed to System.getProperty in sendClientInfo, whose result is sent as a string field.
	 */
	private static String systemPropertyKey;
	/**
	 * Passed through StringTable5.decodeString in sendLoginInfo before it is written into the
	 * login packet.
	 */
	private static String sessionTag;

	static {
		// The strings must be set first because initOpcodes reads packedOpcodes. Reversing these
		// two calls would leave that field null when it is unpacked.
		initStrings();
		initOpcodes();
	}

	/**
	 * Sends the family-B sub-command opcodeTable[112] followed by one int. As in most methods
	 * below, close sits in finally, so it runs both after a successful send and after a caught
	 * exception.
	 */
	public void sendValueInt(int param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[112]);
			outgoing_message.getOutput().writeInt(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet with header opcodeTable[70] and one UTF string. The return inside the catch
	 * does not skip the finally, so close still runs before the method exits.
	 */
	public void sendText(String text) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[70]);
			outgoing_message.getOutput().writeUTF(text);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[99] with one int: the same layout as sendValueInt under a
	 * different sub-command.
	 */
	public void sendCountInt(int length) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[99]);
			outgoing_message.getOutput().writeInt(length);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[95] carrying two UTF strings, username first. Swapping the
	 * two writes would swap the fields as sent.
	 */
	public void sendStringPair(String username, String password) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[95]);
			outgoing_message.getOutput().writeUTF(username);
			outgoing_message.getOutput().writeUTF(password);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[33] with one int. sendByteL uses the same index in family C
	 * with a byte instead.
	 */
	public void sendIndex(int index) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[33]);
			outgoing_message.getOutput().writeInt(index);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C packet made of only the header and the sub-command opcodeTable[87].
	 */
	public void sendRequestC() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[87]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Builds a family-B style packet by hand: header opcodeTable[1], the fixed sub-command
	 * opcodeTable[3], a UTF name, then the two bytes a and b.
	 */
	public void sendNamedBytes(String name, int a, int b) {
		DataPacket outgoing_message = new DataPacket((byte) opcodeTable[1]);
		try {
			outgoing_message.getOutput().writeByte(opcodeTable[3]);
			outgoing_message.getOutput().writeUTF(name);
			outgoing_message.getOutput().writeByte(a);
			outgoing_message.getOutput().writeByte(b);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		this.sender.onAction(outgoing_message);
	}

	/**
	 * Direct packet opcodeTable[57] with one short.
	 */
	public void sendShort(int shortName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[57]);
			outgoing_message.getOutput().writeShort(shortName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[30] with three bytes in argument order x, y, z.
	 */
	public void sendThreeBytes(int x, int y, int z) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[30]);
			outgoing_message.getOutput().writeByte(x);
			outgoing_message.getOutput().writeByte(y);
			outgoing_message.getOutput().writeByte(z);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hides the dialog screen, then sends header opcodeTable[137] followed by the sizeX byte of
	 * each non-null entry, in array order.
	 */
	public void sendPieceList(ScheduledEvent[] pieces) {
		DataPacket outgoing_message = null;
		// The dialog is hidden before the try, so it closes even when building or sending the
		// packet fails.
		GameScreen2.dialogScreen.hide();
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[137]);

			// Null slots are skipped and no count is written, so only occupied entries are sent.
			// For [a, null, b] the payload is a.sizeX then b.sizeX.
			for (int i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
				}
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[107]. Its only field is the global GameState.stateCode,
	 * read at call time.
	 */
	public void sendEdRequest() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[107]);
			outgoing_message.getOutput().writeByte(GameState.stateCode);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[77] with one byte. sendTextO uses the same index in family
	 * B with a string.
	 */
	public void sendByteC(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[77]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[14]: an int, then a byte.
	 */
	public void sendIntByte(int intName, int byteName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[14]);
			outgoing_message.getOutput().writeInt(intName);
			outgoing_message.getOutput().writeByte(byteName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[113] with no payload.
	 */
	public void sendRequestB() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[113]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Fills the three static strings by passing byte arrays through decodeString. The static block
	 * runs it before initOpcodes so that packedOpcodes is ready.
	 */
	private static void initStrings() {
		systemPropertyKey = decodeString(new byte[] {});
		sessionTag = decodeString(new byte[] {});
		packedOpcodes = decodeString(new byte[] {});
	}

	/**
	 * Family-C sub-command opcodeTable[15]: a byte, then a short. sendByteB reuses index 15 in
	 * family B, so the two packets differ in their header byte.
	 */
	public void sendByteShort(int byteName, int shortName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[15]);
			outgoing_message.getOutput().writeByte(byteName);
			outgoing_message.getOutput().writeShort(shortName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[37] with one int. sendIntPair sends two ints under index 37
	 * in family B.
	 */
	public void sendIntC(int intName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[37]);
			outgoing_message.getOutput().writeInt(intName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[15] with one byte.
	 */
	public void sendByteB(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[15]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[117] with one int.
	 */
	public void sendIntB(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[117]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Joins the two strings with one space into a single UTF field, then writes the byte c, under
	 * header opcodeTable[92]. For a = "red" and b = "blue" the text is "red blue".
	 */
	public void sendJoinedWithByte(String a, String b, byte c) {
		DataPacket outgoing_message = null;
		String text = a + " " + b;
		try {

			outgoing_message = new DataPacket((byte) opcodeTable[92]);
			outgoing_message.getOutput().writeUTF(text);
			outgoing_message.getOutput().writeByte(c);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			return;
		} finally {
			outgoing_message.close();
		}

	}

	/**
	 * Family-C sub-command opcodeTable[75] with one int. In family B, index 75 is sendNoArgK with
	 * no payload.
	 */
	public void sendIntD(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[75]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[82] carrying one boolean.
	 */
	public void sendFlag(boolean flag) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[82]);
			outgoing_message.getOutput().writeBoolean(flag);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hides the dialog, then under header opcodeTable[39] writes the flag, the sizeX of piece, and
	 * the sizeX of each non-null entry of pieces.
	 */
	public void sendPieceWithFlag(ScheduledEvent piece, ScheduledEvent[] pieces, boolean flag) {
		DataPacket outgoing_message = null;
		GameScreen2.dialogScreen.hide();
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[39]);
			outgoing_message.getOutput().writeBoolean(flag);
			// piece is written ahead of the list and is not null-checked. A null piece therefore
			// throws here, and the catch prints the error and ends the method without sending.
			outgoing_message.getOutput().writeByte(piece.sizeX);

			for (int i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
				}
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header opcodeTable[138], then the fixed tag byte opcodeTable[52], then a short. sendShortC
	 * shares the header but tags with opcodeTable[10], so the tag byte separates the two packets.
	 */
	public void sendShortWithTag(int shortName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[138]);
			outgoing_message.getOutput().writeByte(opcodeTable[52]);
			outgoing_message.getOutput().writeShort(shortName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[62] with one UTF string.
	 */
	public void sendTextOnly(String text) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[62]);
			outgoing_message.getOutput().writeUTF(text);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header opcodeTable[32]: a short, the UTF text, then a byte. sendShortTextB uses the same
	 * header without the final byte.
	 */
	public void sendShortTextByte(short shortName, String text, byte b) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[32]);
			outgoing_message.getOutput().writeShort(shortName);
			outgoing_message.getOutput().writeUTF(text);
			outgoing_message.getOutput().writeByte(b);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	// Packet of type opcodeTable[2] carrying the given sub-command byte.
	private static DataPacket openPacketC(byte pktName) {
		DataPacket out = null;

		try {
			out = new DataPacket((byte) opcodeTable[2]);
			out.getOutput().writeByte(pktName);
		} catch (IOException e) {
			// A failed write is printed, and the packet created so far is still returned, possibly
			// without its sub-command byte.
			e.printStackTrace();
		}

		return out;
	}

	/**
	 * Direct packet opcodeTable[10] with two shorts. The coordinates are also stored in posX and
	 * posY before the send.
	 */
	public void sendPosition(int posX, int posY) {
		try {
			DataPacket outgoing_message = new DataPacket((byte) opcodeTable[10]);
			outgoing_message.getOutput().writeShort(posX);
			outgoing_message.getOutput().writeShort(posY);
			// These are assigned only after both writes succeed, so a failed write leaves the
			// previous coordinates in place.
			this.posX = posX;
			this.posY = posY;
			this.sender.onAction(outgoing_message);
			outgoing_message.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Direct packet opcodeTable[73] with one int.
	 */
	public void sendIntE(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[73]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[47] with no payload beyond the header.
	 */
	public void sendNoArgA() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[47]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[78] with one UTF string. sendByteO uses index 78 in family
	 * C with a byte.
	 */
	public void sendTextB(String param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[78]);
			outgoing_message.getOutput().writeUTF(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[100], no payload.
	 */
	public void sendNoArgB() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[100]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[31] with one short.
	 */
	public void sendShortOnly(short param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[31]);
			outgoing_message.getOutput().writeShort(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[119] with one int.
	 */
	public void sendIntF(int param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[119]);
			outgoing_message.getOutput().writeInt(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[133] followed by two writeByte calls. sendByteWithValue
	 * shares this sub-command but writes a fixed first byte instead of a caller-supplied one.
	 */
	public void sendByteShortPair(byte byteName, short shortName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[133]);
			outgoing_message.getOutput().writeByte(byteName);
			outgoing_message.getOutput().writeByte(shortName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[67], no payload.
	 */
	public void sendNoArgC() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[67]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[92] with one UTF string. sendJoinedWithByte uses the same header
	 * and appends a byte.
	 */
	public void sendTextC(String text) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[92]);
			outgoing_message.getOutput().writeUTF(text);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[36] with one int. sendIntK sends the same shape in family
	 * B.
	 */
	public void sendIntG(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[36]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[45] with one byte.
	 */
	public void sendByteD(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[45]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[13]: first byte, then second byte.
	 */
	public void sendByteByte(int first, int second) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[13]);
			outgoing_message.getOutput().writeByte(first);
			outgoing_message.getOutput().writeByte(second);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[46] with one int.
	 */
	public void sendIntH(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[46]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[58] with one byte.
	 */
	public void sendByteE(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[58]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[81], no payload. sendThreeBytesB uses index 81 in family B.
	 */
	public void sendNoArgD() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[81]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[118]: the piece's sizeX as a byte, then the int.
	 */
	public void sendPieceInt(ScheduledEvent param, int intName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[118]);
			outgoing_message.getOutput().writeByte(param.sizeX);
			outgoing_message.getOutput().writeInt(intName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[7], no payload. sendTextG uses index 7 with the family-A
	 * header.
	 */
	public void sendNoArgE() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[7]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Same layout as sendPieceList (the dialog is hidden, then the non-null sizeX bytes are
	 * written) but under header opcodeTable[38].
	 */
	public void sendPieceArray(ScheduledEvent[] pieces) {
		DataPacket outgoing_message = null;
		GameScreen2.dialogScreen.hide();
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[38]);

			for (int i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
				}
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[16] with one byte.
	 */
	public void sendByteF(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[16]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[103], no payload.
	 */
	public void sendNoArgF() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[103]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[84], no payload. sendByteInt uses index 84 in family B.
	 */
	public void sendNoArgG() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[84]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[68], no payload. sendNoArgP builds an identical packet.
	 */
	public void sendNoArgH() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[68]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[9] with two bytes. The packet is created outside the try, and any
	 * exception is ignored without printing.
	 */
	public void sendTwoBytes(int param1, int param2) {
		DataPacket outgoing_message = new DataPacket((byte) opcodeTable[9]);
		try {
			outgoing_message.getOutput().writeByte(param1);
			outgoing_message.getOutput().writeByte(param2);
			this.sender.onAction(outgoing_message);
			outgoing_message.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Hides the dialog and writes the sizeX of piece. It then writes the sizeX of each non-null
	 * entry whose definition category equals opcodeTable[124], opcodeTable[125] or
	 * opcodeTable[127].
	 */
	public void sendPieceAndTargets(ScheduledEvent piece, ScheduledEvent[] pieces) {
		DataPacket outgoing_message = null;
		GameScreen2.dialogScreen.hide();
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[126]);
			outgoing_message.getOutput().writeByte(piece.sizeX);

			for (int i = opcodeTable[4]; i < pieces.length; ++i) {
				// Entries whose category matches none of the three are skipped, so the written
				// list may be shorter than pieces, or empty.
				if (pieces[i] != null && (pieces[i].definition.category == opcodeTable[124] || pieces[i].definition.category == opcodeTable[125] || pieces[i].definition.category == opcodeTable[127])) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
				}
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Same payload as sendEdRequest, the current GameState.stateCode as one byte, but under
	 * family-B sub-command opcodeTable[121].
	 */
	public void sendEdRequestB() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[121]);
			outgoing_message.getOutput().writeByte(GameState.stateCode);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header opcodeTable[40] followed by the sizeX of each non-null entry. sendPieceArrayB writes
	 * the same bytes but also hides the dialog; this method leaves the dialog alone.
	 */
	public void sendPieceListB(ScheduledEvent[] pieces) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[40]);

			for (int i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
				}
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[131] with the short argument passed to writeByte.
	 */
	public void sendShortByte(short param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[131]);
			outgoing_message.getOutput().writeByte(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[21] with one UTF string.
	 */
	public void sendTextD(String text) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[21]);
			outgoing_message.getOutput().writeUTF(text);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hides the dialog, then sends header opcodeTable[41] with the sizeX of one piece.
	 */
	public void sendPieceOnly(ScheduledEvent param) {
		DataPacket outgoing_message = null;
		GameScreen2.dialogScreen.hide();
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[41]);
			outgoing_message.getOutput().writeByte(param.sizeX);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[59], header only.
	 */
	public void sendNoArgI() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[59]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[115], no payload.
	 */
	public void sendNoArgJ() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[115]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header opcodeTable[50]: the int count, then the number of non-null pieces as a byte, then
	 * each of their sizeX bytes. The first pass counts and the second writes, so both loops must
	 * use the same null test or the count byte will disagree with the entries.
	 */
	public void sendCountedPieces(int count, ScheduledEvent[] pieces) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[50]);
			outgoing_message.getOutput().writeInt(count);
			int num = opcodeTable[4];

			int i;
			// Counting starts from the same opcodeTable[4] value that both loops use as their
			// first index. For pieces [a, null, b] this pass adds 2, and the second pass writes
			// a.sizeX then b.sizeX.
			for (i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null) {
					++num;
				}
			}

			outgoing_message.getOutput().writeByte(num);

			for (i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
				}
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	// Unscrambles the payload and checks the trailing 16-bit hash; returns "" on mismatch.
	private static String decodeString(byte[] data) {
		// The last two bytes of data hold the checksum, so the payload length is two less than the
		// array length.
		int length = data.length - 2;
		byte[] decoded = new byte[length];
		byte[] key = new byte[] {};

		for (int i = 0; i < length; ++i) {
			// Each payload byte is XORed with the low byte of i*13 and with key byte (i*7+3)&15.
			// Key byte i&15 is then subtracted, with every step masked to 0..255. Both key indexes
			// wrap every 16 positions.
			decoded[i] = (byte) ((data[i] & 255 ^ i * 13 & 255 ^ key[i * 7 + 3 & 15] & 255) - (key[i & 15] & 255) & 255);
		}

		int hash = 0;

		for (int i = 0; i < length; ++i) {
			// Rolling hash kept to 16 bits: multiply by 31, add the decoded byte, and mask with
			// 0xFFFF. For decoded bytes 1 and 2 the hash goes 0, then 1, then 1*31+2 = 33.
			hash = hash * 31 + (decoded[i] & 255) & '\uffff';
		}

		// The two trailer bytes are read big-endian. A trailer of 0x00 0x21 gives 33, which
		// matches the example above.
		int hi = ((data[length] & 255) << 8 | data[length + 1] & 255);
		if (hash != hi) {
			// A mismatch yields an empty string instead of an exception, so callers see a decoding
			// failure only as empty text.
			return "";
		}

		try {
			// The decoded bytes are read as UTF-8. A failed conversion also returns an empty
			// string.
			return new String(decoded, 0, length, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Family-B sub-command opcodeTable[114] with one UTF string.
	 */
	public void sendTextE(String param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[114]);
			outgoing_message.getOutput().writeUTF(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[81] with three bytes in argument order.
	 */
	public void sendThreeBytesB(int param1, int param2, int param3) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[81]);
			outgoing_message.getOutput().writeByte(param1);
			outgoing_message.getOutput().writeByte(param2);
			outgoing_message.getOutput().writeByte(param3);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[88] with one UTF string.
	 */
	public void sendTextF(String text) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[88]);
			outgoing_message.getOutput().writeUTF(text);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[75], no payload.
	 */
	public void sendNoArgK() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[75]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[85] with one byte.
	 */
	public void sendByteG(int byteName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[85]);
			outgoing_message.getOutput().writeByte(byteName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[102], no payload.
	 */
	public void sendNoArgL() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[102]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-A packet with sub-command opcodeTable[7] and one UTF string. Only IOException is
	 * caught here, so any other exception reaches the caller.
	 */
	public void sendTextG(String name) {
		try {
			DataPacket outgoing_message = openPacketA((byte) opcodeTable[7]);
			outgoing_message.getOutput().writeUTF(name);
			this.sender.onAction(outgoing_message);
			outgoing_message.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[35], no payload.
	 */
	public void sendNoArgM() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[35]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[116], no payload.
	 */
	public void sendNoArgN() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[116]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Returns the single shared instance, creating it on the first call. The NetworkClient used
	 * for sending is captured at that moment through the field initializer.
	 */
	public static OutgoingPackets getInstance() {
		if (instance == null) {
			instance = new OutgoingPackets();
		}

		return instance;
	}

	/**
	 * Family-B sub-command opcodeTable[12] with one byte. sendShortByteB uses index 12 in family C
	 * with a short and a byte.
	 */
	public void sendByteH(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[12]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[133], then the fixed byte opcodeTable[51], then value. It
	 * shares sub-command 133 with sendByteShortPair, where the first byte is supplied by the
	 * caller.
	 */
	public void sendByteWithValue(byte value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[133]);
			outgoing_message.getOutput().writeByte(opcodeTable[51]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[101], no payload.
	 */
	public void sendNoArgO() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[101]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[132]: a byte, then a UTF string.
	 */
	public void sendByteText(byte value, String param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[132]);
			outgoing_message.getOutput().writeByte(value);
			outgoing_message.getOutput().writeUTF(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[76] with one UTF string.
	 */
	public void sendTextH(String textName) {
		DataPacket outgoing_message = (DataPacket) null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[76]);
			outgoing_message.getOutput().writeUTF(textName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[68], no payload. It produces the same bytes as sendNoArgH.
	 */
	public void sendNoArgP() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[68]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hides the dialog and sends header opcodeTable[22] with value as a byte. extra is added as an
	 * int only when it exceeds opcodeTable[10].
	 */
	public void sendByteOptInt(int value, int extra) {
		DataPacket outgoing_message = null;
		GameScreen2.dialogScreen.hide();
		try {

			outgoing_message = new DataPacket((byte) opcodeTable[22]);
			outgoing_message.getOutput().writeByte(value);
			// The payload length therefore varies: one byte when extra is at or below the
			// threshold, and a byte plus an int above it.
			if (extra > opcodeTable[10]) {
				outgoing_message.getOutput().writeInt(extra);
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hides the dialog and writes mode, then fields chosen by mode. For 0 it writes the piece, the
	 * target and the non-null list entries; for opcodeTable[10], the target and the list; for
	 * opcodeTable[52] or opcodeTable[136], the target alone. Any other mode sends only the mode
	 * byte.
	 */
	public void sendMoveByMode(byte mode, ScheduledEvent piece, ScheduledEvent target, ScheduledEvent[] pieces) {
		DataPacket outgoing_message = null;
		GameScreen2.dialogScreen.hide();
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[135]);
			outgoing_message.getOutput().writeByte(mode);
			int i;
			if (mode == 0) {
				outgoing_message.getOutput().writeByte(piece.sizeX);
				outgoing_message.getOutput().writeByte(target.sizeX);

				// Only non-null entries are written, each as its sizeX byte. The mode-0 layout
				// differs from the next branch only by the leading piece byte.
				for (i = opcodeTable[4]; i < pieces.length; i = (byte) (i + opcodeTable[10])) {
					if (pieces[i] != null) {
						outgoing_message.getOutput().writeByte(pieces[i].sizeX);
					}
				}
			} else if (mode == opcodeTable[10]) {
				outgoing_message.getOutput().writeByte(target.sizeX);

				for (i = opcodeTable[4]; i < pieces.length; i = (byte) (i + opcodeTable[10])) {
					if (pieces[i] != null) {
						outgoing_message.getOutput().writeByte(pieces[i].sizeX);
					}
				}
			} else if (mode == opcodeTable[52] || mode == opcodeTable[136]) {
				outgoing_message.getOutput().writeByte(target.sizeX);
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	// Packet of type opcodeTable[1] carrying the given sub-command byte.
	private static DataPacket openPacketB(byte value) {
		DataPacket result = null;

		try {
			result = new DataPacket((byte) opcodeTable[1]);
			result.getOutput().writeByte(value);
		} catch (IOException e) {
			// As in openPacketC, a failed write is printed and the packet is returned anyway.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Direct packet opcodeTable[60], header only.
	 */
	public void sendNoArgQ() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[60]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[69] with one int.
	 */
	public void sendIntI(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[69]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hand-built family-B packet: header opcodeTable[1], the fixed sub-command opcodeTable[11],
	 * then the text. Like sendNamedBytes, it sends even after a failed write.
	 */
	public void sendTextI(String textValue) {
		DataPacket outgoing_message = new DataPacket((byte) opcodeTable[1]);
		try {
			outgoing_message.getOutput().writeByte(opcodeTable[11]);
			outgoing_message.getOutput().writeUTF(textValue);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		this.sender.onAction(outgoing_message);
	}

	/**
	 * Direct packet opcodeTable[90]: the text, then the byte opcodeTable[4] as a fixed trailing
	 * field.
	 */
	public void sendTextJ(String text) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[90]);
			outgoing_message.getOutput().writeUTF(text);
			outgoing_message.getOutput().writeByte(opcodeTable[4]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[97] with one UTF string.
	 */
	public void sendTextK(String name) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[97]);
			outgoing_message.getOutput().writeUTF(name);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[37] with two ints, a first and b second.
	 */
	public void sendIntPair(int a, int b) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[37]);
			outgoing_message.getOutput().writeInt(a);
			outgoing_message.getOutput().writeInt(b);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[109]: the UTF string a, then b written with writeByte.
	 */
	public void sendTextInt(String a, int b) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[109]);
			outgoing_message.getOutput().writeUTF(a);
			outgoing_message.getOutput().writeByte(b);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[106] with one int. sendBareRequest uses index 106 in family
	 * B with no payload.
	 */
	public void sendIntJ(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[106]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hides the dialog and sends header opcodeTable[23] with two bytes. param3 is added as a short
	 * only when it exceeds opcodeTable[10]. sendByteTriple shares this header.
	 */
	public void sendBytesShort(int param1, int param2, int param3) {
		GameScreen2.dialogScreen.hide();
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[23]);
			outgoing_message.getOutput().writeByte(param1);
			outgoing_message.getOutput().writeByte(param2);
			if (param3 > opcodeTable[10]) {
				outgoing_message.getOutput().writeShort(param3);
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}

	}

	/**
	 * Family-B sub-command opcodeTable[36] with one int.
	 */
	public void sendIntK(int shortName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[36]);
			outgoing_message.getOutput().writeInt(shortName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	// Each group of four chars in packedOpcodes forms one big-endian int.
	private static void initOpcodes() {
		String s = packedOpcodes;
		// Trailing chars that do not fill a group of four are ignored, so a 10-char string yields
		// 2 entries.
		int n = s.length() / 4;
		opcodeTable = new int[n];

		for (int i = 0; i < n; ++i) {
			// Each char is shifted into place and the results are ORed, so chars 0, 0, 1, 2 give
			// 258. The (byte) cast at each use site keeps only the low 8 bits of an entry.
			opcodeTable[i] = s.charAt(i * 4) << 24 | s.charAt(i * 4 + 1) << 16 | s.charAt(i * 4 + 2) << 8 | s.charAt(i * 4 + 3);
		}
	}

	/**
	 * Direct packet opcodeTable[27], header only.
	 */
	public void sendNoArgR() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[27]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[29] with one short.
	 */
	public void sendShortB(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[29]);
			outgoing_message.getOutput().writeShort(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[71] with one int.
	 */
	public void sendIntL(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[71]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[74] with one int.
	 */
	public void sendIntM(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[74]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[18] with one byte.
	 */
	public void sendByteI(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[18]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[108] with one UTF string.
	 */
	public void sendTextL(String name) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[108]);
			outgoing_message.getOutput().writeUTF(name);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[96]: the name, the array length as an int, the raw bytes,
	 * then value. The length prefix is what marks where the raw bytes stop and value begins.
	 */
	public void sendTextBytes(String name, byte[] data, byte value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[96]);
			outgoing_message.getOutput().writeUTF(name);
			outgoing_message.getOutput().writeInt(data.length);
			outgoing_message.getOutput().write(data);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	// Packet of type opcodeTable[0] carrying the given sub-command byte.
	private static DataPacket openPacketA(byte value) {
		DataPacket loginPacket = null;

		try {
			loginPacket = new DataPacket((byte) opcodeTable[0]);
			loginPacket.getOutput().writeByte(value);
		} catch (IOException e) {
			// Same failure handling as the other family builders: the error is printed and
			// whatever was built is returned. sendLoginInfo, sendClientInfo and sendTextG all
			// start from this builder.
			e.printStackTrace();
		}

		return loginPacket;
	}

	/**
	 * Sends header opcodeTable[20] with the slot as a byte. Whether or not sending succeeded, it
	 * then checks the local unit's altFrames slot and resets the game state when that slot's
	 * definition typeId equals opcodeTable[21].
	 */
	public void sendSlotAction(int intName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[20]);
			outgoing_message.getOutput().writeByte(intName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			outgoing_message.close();
		}

		// intName indexes altFrames directly, so it must lie within that array's bounds. An
		// out-of-range value throws here, outside any try.
		if (Unit.getInstance().altFrames[intName] != null && Unit.getInstance().altFrames[intName].definition.typeId == opcodeTable[21]) {
			GameState.getInstance().resetState();
			HintPanel.show("");
		}

	}

	/**
	 * Family-C sub-command opcodeTable[26], no payload.
	 */
	public void sendNoArgS() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[26]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header opcodeTable[138], the tag byte opcodeTable[10], then the short. The tag differs from
	 * the one sendShortWithTag writes under the same header.
	 */
	public void sendShortC(short shortName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[138]);
			outgoing_message.getOutput().writeByte(opcodeTable[10]);
			outgoing_message.getOutput().writeShort(shortName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[80] carrying the shared Unit instance's current direction as a
	 * byte.
	 */
	public void sendOwnStatus() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[80]);
			outgoing_message.getOutput().writeByte(Unit.getInstance().direction);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header opcodeTable[23], the fixed first byte opcodeTable[24], then param2, with param3 added
	 * as a short only when it is above opcodeTable[10]. This matches sendBytesShort except for the
	 * fixed first byte, and it does not hide the dialog.
	 */
	public void sendByteTriple(int param1, int param2, int param3) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[23]);
			outgoing_message.getOutput().writeByte(opcodeTable[24]);
			outgoing_message.getOutput().writeByte(param2);
			if (param3 > opcodeTable[10]) {
				outgoing_message.getOutput().writeShort(param3);
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[63] with one UTF string.
	 */
	public void sendTextM(String name) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[63]);
			outgoing_message.getOutput().writeUTF(name);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[19] with one byte.
	 */
	public void sendByteK(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[19]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[65], no payload.
	 */
	public void sendNoArgT() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[65]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[110], no payload.
	 */
	public void sendNoArgU() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[110]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header-only packet opcodeTable[8]. It is sent without a try block because nothing is written
	 * to its output.
	 */
	public void sendNoArgV() {
		DataPacket pingPacket = new DataPacket((byte) opcodeTable[8]);
		this.sender.onAction(pingPacket);
		pingPacket.close();
	}

	/**
	 * Family-C sub-command opcodeTable[105] with one int. sendByteText2 uses index 105 in family
	 * B.
	 */
	public void sendIntN(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[105]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[94] with one UTF string.
	 */
	public void sendTextN(String name) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[94]);
			outgoing_message.getOutput().writeUTF(name);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[42] with one int.
	 */
	public void sendIntO(int shortName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[42]);
			outgoing_message.getOutput().writeInt(shortName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[111] with one int.
	 */
	public void sendIntP(int shortName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[111]);
			outgoing_message.getOutput().writeInt(shortName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header opcodeTable[86]: the vector size as a byte, then each element's groupId as an int.
	 * Each element is cast to Unit, so an element of any other type throws ClassCastException and
	 * the catch ends the send.
	 */
	public void sendList(SyncVector units) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[86]);
			// For two units with groupIds 7 and 9, the payload is the byte 2, then the ints 7 and
			// 9.
			outgoing_message.getOutput().writeByte(units.size());

			for (int i = opcodeTable[4]; i < units.size(); ++i) {
				Unit unit = (Unit) units.elementAt(i);
				outgoing_message.getOutput().writeInt(unit.groupId);
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}

	}

	/**
	 * Direct packet opcodeTable[44] with one int.
	 */
	public void sendIntW(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[44]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[93]: textName, then textValue, as two UTF strings.
	 */
	public void sendTextP(String textName, String textValue) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[93]);
			outgoing_message.getOutput().writeUTF(textName);
			outgoing_message.getOutput().writeUTF(textValue);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[107] with one int. In family B, index 107 is sendEdRequest.
	 */
	public void sendIntR(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[107]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[34], no payload.
	 */
	public void sendNoArgW() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[34]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[48], header only.
	 */
	public void sendNoArgX() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[48]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header opcodeTable[6]. The text is written first and the short second, the reverse of the
	 * parameter order.
	 */
	public void sendShortText(short param1, String param2) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[6]);
			outgoing_message.getOutput().writeUTF(param2);
			outgoing_message.getOutput().writeShort(param1);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Picks a header from mode and from which lists are non-empty, then writes entity depths as
	 * bytes and unit groupIds as ints. Nothing is sent when mode is 0 or when both lists are
	 * empty.
	 */
	public void sendLists(SyncVector entities, SyncVector units, int mode) {
		DataPacket outgoing_message = (DataPacket)null;
		try {
			if (mode == 0) {
				return;
			}

			// With both lists non-empty, mode opcodeTable[10] selects header opcodeTable[51] and
			// mode opcodeTable[52] selects opcodeTable[53]. The payload is the entity count, each
			// depth, then each unit's groupId, with no unit count.
			if (entities.size() > 0 && units.size() > 0) {
				if (mode == opcodeTable[10]) {
					outgoing_message = new DataPacket((byte) opcodeTable[51]);
				} else if (mode == opcodeTable[52]) {
					outgoing_message = new DataPacket((byte) opcodeTable[53]);
				}

				outgoing_message.getOutput().writeByte(entities.size());

				int index;

				for (index = opcodeTable[4]; index < entities.size(); ++index) {
					GameEntity entity = (GameEntity) entities.elementAt(index);
					outgoing_message.getOutput().writeByte(entity.depth);
				}

				for (index = opcodeTable[4]; index < units.size(); ++index) {
					Unit unit = null;
					// A null unit slot is still written, as the int opcodeTable[54], so the
					// written units stay aligned with their positions in the vector.
					if ((unit = (Unit) units.elementAt(index)) != null) {
						outgoing_message.getOutput().writeInt(unit.groupId);
					} else {
						outgoing_message.getOutput().writeInt(opcodeTable[54]);
					}
				}
			} else {
				int index;
				// With only one list non-empty, the header is opcodeTable[55] for entities or
				// opcodeTable[56] for units, and neither carries a count.
				if (entities.size() > 0) {
					outgoing_message = new DataPacket((byte) opcodeTable[55]);

					for (index = opcodeTable[4]; index < entities.size(); ++index) {
						GameEntity entity = (GameEntity) entities.elementAt(index);
						outgoing_message.getOutput().writeByte(entity.depth);
					}
				} else if (units.size() > 0) {
					outgoing_message = new DataPacket((byte) opcodeTable[56]);

					for (index = opcodeTable[4]; index < units.size(); ++index) {
						Unit unit = (Unit) units.elementAt(index);
						outgoing_message.getOutput().writeInt(unit.groupId);
					}
				}
			}

			// Reached with no packet when both lists are empty, so nothing is sent.
			if (outgoing_message == null) {
				return;
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			return;
		}

	}

	/**
	 * Family-B sub-command opcodeTable[77] with one UTF string.
	 */
	public void sendTextO(String textName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[77]);
			outgoing_message.getOutput().writeUTF(textName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[33] with one byte.
	 */
	public void sendByteL(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[33]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[12]: a short, then a byte.
	 */
	public void sendShortByteB(int name, int b) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[12]);
			outgoing_message.getOutput().writeShort(name);
			outgoing_message.getOutput().writeByte(b);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hides the dialog, then sends header opcodeTable[40] with the sizeX of each non-null piece.
	 * Apart from hiding the dialog, it produces the same bytes as sendPieceListB.
	 */
	public void sendPieceArrayB(ScheduledEvent[] pieces) {
		DataPacket outgoing_message = null;
		GameScreen2.dialogScreen.hide();

		try {
			outgoing_message = new DataPacket((byte) opcodeTable[40]);

			for (int i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
				}
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			outgoing_message.close();
		}

	}

	/**
	 * Direct packet opcodeTable[120] with one int. An exception is printed, and the method then
	 * falls through to the finally.
	 */
	public void sendIntS(int param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[120]);
			outgoing_message.getOutput().writeInt(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Sends the client-info packet first. It then sends a family-A packet with sub-command
	 * opcodeTable[5] carrying, in this order: phone number, PIN, server address, two empty
	 * strings, the decoded sessionTag and GameMidlet.loginMode.
	 */
	public void sendLoginInfo(String phoneNumber, String pin, String serverAddress) {
		// Because this call comes first, the sender receives the device details before the
		// credentials within a single call.
		sendClientInfo();
		try {
			DataPacket loginPacket = openPacketA((byte) opcodeTable[5]);
			loginPacket.getOutput().writeUTF(phoneNumber);
			loginPacket.getOutput().writeUTF(pin);
			loginPacket.getOutput().writeUTF(serverAddress);
			loginPacket.getOutput().writeUTF("");
			loginPacket.getOutput().writeUTF("");
			loginPacket.getOutput().writeUTF(StringTable5.decodeString(sessionTag));
			loginPacket.getOutput().writeByte(GameMidlet.loginMode);
			this.sender.onAction(loginPacket);
			loginPacket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Direct packet opcodeTable[25] with one short.
	 */
	public void sendShortD(int param1) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[25]);
			outgoing_message.getOutput().writeShort(param1);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[104] with one int.
	 */
	public void sendIntT(int param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[104]);
			outgoing_message.getOutput().writeInt(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[84]: a byte, then an int.
	 */
	public void sendByteInt(int param1, int param2) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[84]);
			outgoing_message.getOutput().writeByte(param1);
			outgoing_message.getOutput().writeInt(param2);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[91] with one UTF string.
	 */
	public void sendStringValue(String text) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[91]);
			outgoing_message.getOutput().writeUTF(text);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-A packet with sub-command opcodeTable[3] describing the device. In order, it writes
	 * the platform, the mode, touch support, screen width and height, two display flags, a system
	 * property, two fixed fields, the language and the version. Reordering any of these writes
	 * changes the layout as sent.
	 */
	public void sendClientInfo() {
		try {
			DataPacket infoPacket = openPacketA((byte) opcodeTable[3]);
			infoPacket.getOutput().writeByte(GameMidlet.platformId);
			infoPacket.getOutput().writeByte(ClientConfig.modeId);
			infoPacket.getOutput().writeBoolean(GameScreen2.touchSupported);
			infoPacket.getOutput().writeInt(GameScreen2.screenWidth);
			infoPacket.getOutput().writeInt(GameScreen2.screenHeight);
			infoPacket.getOutput().writeBoolean(DeviceInfo.enabled);
			infoPacket.getOutput().writeBoolean(GameScreen2.fullScreenMode);
			// The property named by systemPropertyKey is read from the running platform each time
			// this packet is built.
			infoPacket.getOutput().writeUTF(System.getProperty(systemPropertyKey));
			// The same table value is written twice, once as a byte and once as an int, to fill
			// two fixed fields.
			infoPacket.getOutput().writeByte(opcodeTable[4]);
			infoPacket.getOutput().writeInt(opcodeTable[4]);
			infoPacket.getOutput().writeByte(StringTable5.languageId);
			infoPacket.getOutput().writeInt(GameMidlet.versionCode);
			infoPacket.getOutput().writeUTF(GameMidlet.versionName);
			this.sender.onAction(infoPacket);
			infoPacket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Direct packet opcodeTable[43] with one int.
	 */
	public void sendIntValue(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[43]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[66], no payload.
	 */
	public void sendEmptyRequest() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[66]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[106], no payload.
	 */
	public void sendBareRequest() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[106]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[89] with one UTF string.
	 */
	public void sendTextQ(String textName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[89]);
			outgoing_message.getOutput().writeUTF(textName);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[134] with seven UTF strings in parameter order.
	 */
	public void sendSevenStrings(String text1, String text2, String text3, String text4, String text5, String text6, String text7) {
		try {
			DataPacket outgoing_message = new DataPacket((byte) opcodeTable[134]);
			outgoing_message.getOutput().writeUTF(text1);
			outgoing_message.getOutput().writeUTF(text2);
			outgoing_message.getOutput().writeUTF(text3);
			outgoing_message.getOutput().writeUTF(text4);
			outgoing_message.getOutput().writeUTF(text5);
			outgoing_message.getOutput().writeUTF(text6);
			outgoing_message.getOutput().writeUTF(text7);
			this.sender.onAction(outgoing_message);
			outgoing_message.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Direct packet opcodeTable[28] with two bytes.
	 */
	public void sendByteB2(int byteName1, int byteName2) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[28]);
			outgoing_message.getOutput().writeByte(byteName1);
			outgoing_message.getOutput().writeByte(byteName2);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[98]. The int is written before the text, the opposite of
	 * the parameter order.
	 */
	public void sendIntText(String text, int shortName) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[98]);
			outgoing_message.getOutput().writeInt(shortName);
			outgoing_message.getOutput().writeUTF(text);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[72] with one int.
	 */
	public void sendIntV(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[72]);
			outgoing_message.getOutput().writeInt(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hides the dialog and writes the sizeX of piece, then the sizeX of each non-null entry whose
	 * category equals opcodeTable[129]. The packet is sent only if enough entries matched.
	 */
	public void sendPieceCount(ScheduledEvent piece, ScheduledEvent[] pieces) {
		DataPacket outgoing_message = null;
		GameScreen2.dialogScreen.hide();
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[128]);
			outgoing_message.getOutput().writeByte(piece.sizeX);
			int count = opcodeTable[4];

			int i;
			for (i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null && pieces[i].definition.category == opcodeTable[129]) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
					++count;
				}
			}

			// When fewer than opcodeTable[40] entries matched, a message is shown instead. The
			// finally then closes the packet without it ever being sent.
			if (count < opcodeTable[40]) {
				GameScreen2.showMessage(StringTable5.emptyMessage);
				return;
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-C sub-command opcodeTable[79] with one byte.
	 */
	public void sendByteM(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[79]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[130] with one short.
	 */
	public void sendShortE(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[130]);
			outgoing_message.getOutput().writeShort(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[17] with one byte.
	 */
	public void sendByteN(int value) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[17]);
			outgoing_message.getOutput().writeByte(value);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[64], no payload.
	 */
	public void sendNoArgAA() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[64]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[61] with two bytes.
	 */
	public void sendByteByteB(int first, int second) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[61]);
			outgoing_message.getOutput().writeByte(first);
			outgoing_message.getOutput().writeByte(second);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Family-B sub-command opcodeTable[105]: the current GameState.stateCode byte, then the text.
	 */
	public void sendByteText2(String text) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketB((byte) opcodeTable[105]);
			outgoing_message.getOutput().writeByte(GameState.stateCode);
			outgoing_message.getOutput().writeUTF(text);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[83], header only.
	 */
	public void sendNoArgAB() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[83]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Direct packet opcodeTable[49], header only.
	 */
	public void sendNoArgAC() {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[49]);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Header opcodeTable[6] with three UTF strings. sendShortText uses the same header with a
	 * string and a short.
	 */
	public void sendThreeStrings(String str1, String str2, String str3) {
		try {
			DataPacket outgoing_message = new DataPacket((byte) opcodeTable[6]);
			outgoing_message.getOutput().writeUTF(str1);
			outgoing_message.getOutput().writeUTF(str2);
			outgoing_message.getOutput().writeUTF(str3);
			this.sender.onAction(outgoing_message);
			outgoing_message.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Header opcodeTable[32] with a short, then the text. This is the shape of sendShortTextByte
	 * without its final byte.
	 */
	public void sendShortTextB(short shortName, String text) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = new DataPacket((byte) opcodeTable[32]);
			outgoing_message.getOutput().writeShort(shortName);
			outgoing_message.getOutput().writeUTF(text);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			outgoing_message.close();
		}
	}

	/**
	 * Hides the dialog and writes the first non-null entry whose category is opcodeTable[123] or
	 * opcodeTable[20]. It then writes every non-null entry whose category is opcodeTable[124] or
	 * opcodeTable[125].
	 */
	public void sendPieceFiltered(ScheduledEvent[] pieces) {
		DataPacket outgoing_message = null;
		GameScreen2.dialogScreen.hide();

		try {
			outgoing_message = new DataPacket((byte) opcodeTable[122]);

			int i;
			// The break limits this pass to at most one byte. If no entry matches, the packet
			// holds only what the second pass writes.
			for (i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null && (pieces[i].definition.category == opcodeTable[123] || pieces[i].definition.category == opcodeTable[20])) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
					break;
				}
			}

			for (i = opcodeTable[4]; i < pieces.length; ++i) {
				if (pieces[i] != null && (pieces[i].definition.category == opcodeTable[124] || pieces[i].definition.category == opcodeTable[125])) {
					outgoing_message.getOutput().writeByte(pieces[i].sizeX);
				}
			}

			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			outgoing_message.close();
		}

	}

	/**
	 * Family-C sub-command opcodeTable[78] with one byte.
	 */
	public void sendByteO(int param) {
		DataPacket outgoing_message = null;
		try {
			outgoing_message = openPacketC((byte) opcodeTable[78]);
			outgoing_message.getOutput().writeByte(param);
			this.sender.onAction(outgoing_message);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			outgoing_message.close();
		}
	}
}
