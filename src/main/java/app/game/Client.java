/*
 * Builds outgoing game requests and hands each one to the shared NetworkClient. Each public method
 * creates a Packet, writes its fields in a fixed order through getOutput(), passes it to
 * connection.onEvent and then closes it. Frame types and many comparison constants come from the
 * static packetIds table, which the static initializer fills by decoding three strings and
 * unpacking one of them four characters per int, so the table is ready before any sender runs.
 * Many requests travel inside an envelope frame made by openPacketBase, openPacketAlt or
 * openPacketBuffered, whose first payload byte is the request's own code, while others use a frame
 * type directly. Most senders catch and print exceptions and close the packet in a finally block,
 * and several item senders first dismiss open dialogs through GameScreen2.dialogManager.
 */
package app.game;

import java.io.IOException;

public final class Client {
    /**
     * Table of ints unpacked by initOpcodes. Its entries serve as frame types and sub-codes, cast
     * to byte so only the low 8 bits remain (300 becomes 44, for example). They also serve as
     * plain constants, such as the loop start packetIds[4] and the threshold packetIds[10].
     * Editing one entry can therefore change several messages and comparisons at once.
     */
    private static int[] packetIds;
    /**
     * Created by getInstance on its first call and returned unchanged by every later call.
     */
    private static Client instance;

    /**
     * Taken once, when the single Client is constructed, and kept as a reference. Every sender
     * hands its finished packet to this object's onEvent, so if NetworkClient.getInstance later
     * returns a different object, this field still points at the old one.
     */
    private NetworkClient connection = NetworkClient.getInstance();
    /**
     * Last coordinates given to sendPosition. They are assigned only after both coordinates were
     * written into the frame.
     */
    private int posX, posY;
    /**
     * Name of the system property whose value sendHandshake writes as one of its text fields.
     */
    private static String systemPropertyKey;
    /**
     * Passed through StringTable2.decodeText and written as the sixth string of the frame built by
     * sendLoginInfo.
     */
    private static String hashSalt;
    /**
     * Text that initOpcodes unpacks into packetIds. It has to be assigned before initOpcodes runs.
     */
    private static String opcodeTableSource;
    private static int opaqueFlag;

    static {
        // initStrings must run first: initOpcodes reads opcodeTableSource, and only initStrings
        // assigns it.
        initStrings();
        initOpcodes();
    }

    /**
     * Request inside the openPacketAlt envelope (frame type packetIds[1]) with code
     * packetIds[112], carrying one int. This is the common shape: build, write, hand to onEvent,
     * print any exception, and close in the finally block.
     */
    public final void sendAmount(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        // Declared null before the try so the finally block can reach whatever the try assigned.
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[112]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Single UTF string in a direct frame of type packetIds[70]. There is no envelope, so the
     * frame type alone identifies the request.
     */
    public final void sendMessage(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[70]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same layout as sendAmount, an openPacketAlt envelope holding one int, but with code
     * packetIds[99]. Only the code byte tells the two requests apart.
     */
    public final void requestSpriteImage(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[99]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Two UTF strings under openPacketAlt code packetIds[95], key written before value. Swapping
     * the two writes would swap the meaning of the fields.
     */
    public final void sendKeyValue(String key, String value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[95]);
            packet.getOutput().writeUTF(key);
            packet.getOutput().writeUTF(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketAlt code packetIds[33]. requestOwnLook uses the same index 33 in the
     * openPacketBuffered envelope, so the envelope type is what separates the two.
     */
    public final void sendLevel(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[33]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: the openPacketBuffered envelope (frame type packetIds[2]) carrying
     * only the code byte packetIds[87].
     */
    public final void sendRequestGe() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[87]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Builds the packetIds[1] envelope by hand with code byte packetIds[3], the same shape
     * openPacketAlt produces. It then writes the name and the two bytes a and b, and hands the
     * frame over after the try block.
     */
    public final void createCharacter(String name, int a, int b) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = new Packet((byte) packetIds[1]);
        try {
            packet.getOutput().writeByte(packetIds[3]);
            packet.getOutput().writeUTF(name);
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.onEvent(packet);
    }

    /**
     * One short in direct frame packetIds[57].
     */
    public final void sendShortId(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[57]);
            packet.getOutput().writeShort(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Bytes a, b and c, in that order, in direct frame packetIds[30]. sendThreeBytesF writes the
     * same three fields inside an envelope.
     */
    public final void sendThreeBytes(int a, int b, int c) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[30]);
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(c);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Dismisses open dialogs before building frame packetIds[137]. It then writes the width of
     * each non-null slot in array order.
     */
    public final void sendItemIds(Unit[] items) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        int i;
        try {
            packet = new Packet((byte) packetIds[137]);
            // The loop starts at the table value packetIds[4], not a literal. Null slots are
            // skipped without a placeholder and no count is written, so a position in the frame
            // can differ from the slot's position in the array.
            for (i = packetIds[4]; i < items.length; i++) {
                if (items[i] == null) continue;
                packet.getOutput().writeByte(items[i].width);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Writes the current GameWorld.worldId as one byte under openPacketAlt code packetIds[107].
     * sendIntAl uses index 107 in the other envelope.
     */
    public final void sendEdAction() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[107]);
            packet.getOutput().writeByte(GameWorld.worldId);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte under openPacketBuffered code packetIds[77]. sendTextM uses 77 under openPacketAlt.
     */
    public final void sendByteCode(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[77]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The int value followed by the byte flag, in direct frame packetIds[14].
     */
    public final void sendIntAndByte(int value, int flag) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[14]);
            packet.getOutput().writeInt(value);
            packet.getOutput().writeByte(flag);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[113].
     */
    public final void sendRequestGk() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[113]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Called from the static initializer before initOpcodes. It assigns the three static strings
     * from byte arrays through decodeString, and all three must be set before the opcode table,
     * the handshake and the login frame use them.
     */
    private static void initStrings() {
        if (opaqueFlag != opaqueFlag) return;
        systemPropertyKey = decodeString(new byte[] { });
        hashSalt = decodeString(new byte[] { });
        opcodeTableSource = decodeString(new byte[] { });
    }

    /**
     * Byte a then short b under openPacketBuffered code packetIds[15]. sendByteValue uses the same
     * index 15 under openPacketAlt with a single byte.
     */
    public final void spendUpgradePoints(int a, int b) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[15]);
            packet.getOutput().writeByte(a);
            packet.getOutput().writeShort(b);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketBuffered code packetIds[37]. sendIntPair uses index 37 under
     * openPacketAlt with two ints.
     */
    public final void sendIntCode(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[37]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte under openPacketAlt code packetIds[15]. The buffered counterpart with that index is
     * spendUpgradePoints.
     */
    public final void sendByteValue(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[15]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketAlt code packetIds[117].
     */
    public final void sendIntValue(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[117]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Joins the two strings with a single space and sends them as one UTF field, followed by the
     * flag byte, in frame packetIds[92]. sendTextI uses the same frame type without the trailing
     * byte.
     */
    public final void sendStringPairWithByte(String strA, String strB, byte flag) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        // Concatenation turns a null part into the text "null": (null, "cd") gives "null cd", and
        // ("ab", "") gives "ab " with a trailing space.
        String combined = strA + " " + strB;
        try {
            packet = new Packet((byte) packetIds[92]);
            packet.getOutput().writeUTF(combined);
            packet.getOutput().writeByte(flag);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketBuffered code packetIds[75]. sendRequestGp sends index 75 under
     * openPacketAlt with no payload.
     */
    public final void reviveMember(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[75]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One boolean under openPacketBuffered code packetIds[82].
     */
    public final void sendFlag(boolean flag) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[82]);
            packet.getOutput().writeBoolean(flag);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Dismisses dialogs, then writes into frame packetIds[39] the flag, the anchor's width, and
     * the width of each non-null slot. The anchor is read before any slot, so a null anchor ends
     * the attempt before the list is looked at.
     */
    public final void sendItemsWithFlag(Unit anchor, Unit[] slots, boolean flag) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        int i;
        try {
            packet = new Packet((byte) packetIds[39]);
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeByte(anchor.width);
            for (i = packetIds[4]; i < slots.length; i++) {
                if (slots[i] == null) continue;
                packet.getOutput().writeByte(slots[i].width);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Frame packetIds[138] with selector byte packetIds[52] followed by a short. requestImage
     * shares this frame type with selector packetIds[10], so the selector byte decides which
     * request the short belongs to.
     */
    public final void sendShortAction(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[138]);
            packet.getOutput().writeByte(packetIds[52]);
            packet.getOutput().writeShort(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string in direct frame packetIds[62].
     */
    public final void sendTextZ(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[62]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A short, a UTF string and a byte flag in frame packetIds[32]. sendShortTextB sends the same
     * frame type without the final byte.
     */
    public final void sendShortTextByte(short a, String message, byte flag) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[32]);
            packet.getOutput().writeShort(a);
            packet.getOutput().writeUTF(message);
            packet.getOutput().writeByte(flag);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Creates an envelope frame of type packetIds[2] and writes the request's code as its first
     * byte, after which callers append their own fields. On an IOException the trace is printed
     * and the packet is still returned with whatever was written so far.
     */
    private static Packet openPacketBuffered(byte opcode) {
        if (opaqueFlag != opaqueFlag) return null;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[2]);
            packet.getOutput().writeByte(opcode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Writes x and y as shorts in frame packetIds[10] and records them before sending. Unlike the
     * finally-based senders, it closes the packet only on the path where every step succeeded.
     */
    public final void sendPosition(int x, int y) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = new Packet((byte) packetIds[10]);
            packet.getOutput().writeShort(x);
            packet.getOutput().writeShort(y);
            // Assigned after both writes, so a failed write leaves the previously recorded
            // position unchanged.
            this.posX = x;
            this.posY = y;
            connection.onEvent(packet);
            packet.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One int in direct frame packetIds[73].
     */
    public final void sendIntZ(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[73]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Empty direct frame packetIds[47]: the frame type is the whole message.
     */
    public final void sendRequestFP() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[47]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * UTF string under openPacketAlt code packetIds[78]. sendByteAe uses index 78 under
     * openPacketBuffered with a byte.
     */
    public final void sendTextN(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[78]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[100].
     */
    public final void sendRequestGf() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[100]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One short in direct frame packetIds[31].
     */
    public final void sendShortCode(short value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = new Packet((byte) packetIds[31]);
            packet.getOutput().writeShort(value);
            connection.onEvent(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int in direct frame packetIds[119].
     */
    public final void sendIntAr(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[119]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Byte a, then b, under openPacketAlt code packetIds[133]. b goes through writeByte, so it
     * takes the same kind of slot as a rather than a short slot. sendByteFB uses the same code and
     * puts a table constant where this method puts a.
     */
    public final void requestEffectData(byte a, short b) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[133]);
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[67].
     */
    public final void sendRequestFY() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[67]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string in frame packetIds[92]. sendStringPairWithByte sends the same frame type with
     * a joined string and a trailing byte.
     */
    public final void sendTextI(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[92]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketBuffered code packetIds[36]. sendIntAo sends an int with index 36
     * under openPacketAlt.
     */
    public final void sendIntN(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[36]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte in direct frame packetIds[45].
     */
    public final void sendByteS(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[45]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Bytes a then b in direct frame packetIds[13]. sendByteByteNoReply uses the same layout in
     * frame packetIds[9].
     */
    public final void sendByteByte(int a, int b) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[13]);
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int in direct frame packetIds[46].
     */
    public final void sendIntT(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[46]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte in direct frame packetIds[58].
     */
    public final void sendByteV(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[58]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload under openPacketBuffered code packetIds[81]. sendThreeBytesF uses
     * index 81 under openPacketAlt with three bytes.
     */
    public final void sendRequestGb() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[81]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The item's width as a byte, then an int value, in frame packetIds[118]. Unlike sendItem, it
     * does not dismiss dialogs first.
     */
    public final void upgradeItem(Unit item, int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[118]);
            packet.getOutput().writeByte(item.width);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload under openPacketAlt code packetIds[7]. sendTextX uses index 7 inside
     * the openPacketBase envelope.
     */
    public final void sendRequestFU() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[7]);
            connection.onEvent(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same procedure as sendItemIds: dismiss dialogs, then write the width of each non-null slot.
     * Only the frame type packetIds[38] differs.
     */
    public final void sendItemListA(Unit[] items) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        int i;
        try {
            packet = new Packet((byte) packetIds[38]);
            for (i = packetIds[4]; i < items.length; i++) {
                if (items[i] == null) continue;
                packet.getOutput().writeByte(items[i].width);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte in direct frame packetIds[16].
     */
    public final void sendByteF(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[16]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[103].
     */
    public final void sendRequestGi() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[103]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload under openPacketBuffered code packetIds[84]. sendByteInt sends a
     * byte and an int with index 84 under openPacketAlt.
     */
    public final void sendRequestGd() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[84]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload under openPacketAlt code packetIds[68]. sendRequestFZ builds a frame
     * with exactly the same bytes.
     */
    public final void sendRequestGo() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[68]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Bytes a and b in frame packetIds[9]. The packet is created before the try, so an exception
     * from the constructor reaches the caller. Any exception inside the try is discarded without
     * printing a trace.
     */
    public final void sendByteByteNoReply(int a, int b) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = new Packet((byte) packetIds[9]);
        try {
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
            connection.onEvent(packet);
            packet.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Dismisses dialogs, writes the anchor's width, then writes the widths of only those items
     * whose type.code equals packetIds[124], packetIds[125] or packetIds[127]. Null slots and
     * items of other kinds are left out.
     */
    public final void sendItemAndList(Unit anchor, Unit[] items) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        int i;
        try {
            packet = new Packet((byte) packetIds[126]);
            packet.getOutput().writeByte(anchor.width);
            for (i = packetIds[4]; i < items.length; i++) {
                if (items[i] == null) {
                    continue;
                }
                // This test relies on the null check just above: reading type.code on a null slot
                // would throw and abort the whole frame.
                if (items[i].type.code == packetIds[124] ||
                    items[i].type.code == packetIds[125] ||
                    items[i].type.code == packetIds[127]) {
                    packet.getOutput().writeByte(items[i].width);
                }
            }
            connection.onEvent(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The current GameWorld.worldId as one byte under openPacketAlt code packetIds[121], the same
     * payload sendEdAction sends with code packetIds[107].
     */
    public final void sendEdRequestGq() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[121]);
            packet.getOutput().writeByte(GameWorld.worldId);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Widths of the non-null items in frame packetIds[40], without dismissing dialogs.
     * closeDialogsAndCombine sends the same frame after dismissing them.
     */
    public final void combineItems(Unit[] items) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        int i;
        try {
            packet = new Packet((byte) packetIds[40]);
            for (i = packetIds[4]; i < items.length; i++) {
                if (items[i] == null) continue;
                packet.getOutput().writeByte(items[i].width);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The short value goes through writeByte in frame packetIds[131], so it takes one byte slot.
     */
    public final void sendShortD(short value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[131]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string in direct frame packetIds[21].
     */
    public final void sendTextF(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[21]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Dismisses dialogs, then sends the single item's width as a byte in frame packetIds[41].
     */
    public final void sendItem(Unit item) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[41]);
            packet.getOutput().writeByte(item.width);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Empty direct frame packetIds[59].
     */
    public final void sendRequestFS() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[59]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[115].
     */
    public final void sendRequestGl() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[115]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The int index, then a count byte, then the width of each non-null item, in frame
     * packetIds[50]. Two passes are needed because the count has to be written before the widths
     * it describes.
     */
    public final void sendIndexedItems(int index, Unit[] items) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        int count;
        int i;
        try {
            packet = new Packet((byte) packetIds[50]);
            packet.getOutput().writeInt(index);
            // count starts from the table value packetIds[4] and grows by one for each non-null
            // entry. Scanning [a, null, b] from index zero adds two, matching the two widths the
            // second loop writes.
            count = packetIds[4];
            for (i = packetIds[4]; i < items.length; ++i) {
                if (items[i] != null) {
                    ++count;
                }
            }
            packet.getOutput().writeByte(count);
            for (i = packetIds[4]; i < items.length; ++i) {
                if (items[i] == null) continue;
                packet.getOutput().writeByte(items[i].width);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    // Decodes an obfuscated string; the last two bytes hold a 16-bit checksum, and a mismatch yields "".
    private static String decodeString(byte[] data) {
        if (opaqueFlag != opaqueFlag) return null;
        // Everything except the two trailing checksum bytes is payload, so a 7-byte input yields 5
        // payload bytes.
        int len = data.length - 2;
        byte[] buffer = new byte[len];
        byte[] key = new byte[] { };

        // Each byte is XORed with (i*13)&0xFF and with the key byte at (i*7+3)&0xF, and then the
        // key byte at i&0xF is subtracted. Both masks keep the key indexes within 0..15. The i*13
        // term wraps at 256: i=20 gives 260&0xFF = 4.
        for (int i = 0; i < len; ++i) {
            int ki = key[(i * 7 + 3) & 0xF];
            int ci = data[i];
            buffer[i] = (byte) (((ci & 0xFF) ^ (i * 13 & 0xFF) ^ (ki & 0xFF)) - (key[i & 0xF] & 0xFF));
        }

        // Multiply-by-31-and-add hash over the decoded bytes, kept to 16 bits. For the bytes 65
        // and 66 it is 65*31+66 = 2081.
        int checksum = 0;
        for (int i = 0; i < len; ++i) {
            checksum = (checksum * 31 + (buffer[i] & 0xFF)) & 0xFFFF;
        }

        // The stored checksum is big-endian: trailing bytes 0x08 and 0x21 give 0x0821 = 2081,
        // which matches the example above.
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        if (checksum != expected) {
            return "";
        }

        // Only bytes that passed the check reach the UTF-8 conversion, and an exception thrown
        // there also gives an empty string.
        try {
            return new String(buffer, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * One UTF string under openPacketAlt code packetIds[114].
     */
    public final void sendTextO(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[114]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Bytes a, b and c under openPacketAlt code packetIds[81], the same fields sendThreeBytes
     * sends in direct frame packetIds[30].
     */
    public final void sendThreeBytesF(int a, int b, int c) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[81]);
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(c);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string under openPacketBuffered code packetIds[88].
     */
    public final void sendTextD(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[88]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload under openPacketAlt code packetIds[75]. reviveMember uses index 75
     * under openPacketBuffered with an int.
     */
    public final void sendRequestGp() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[75]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte in direct frame packetIds[85].
     */
    public final void sendByteAg(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[85]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[102].
     */
    public final void sendRequestGh() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[102]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string inside the openPacketBase envelope with code packetIds[7]. Only IOException
     * is caught, so a runtime exception reaches the caller, and the packet is closed only after a
     * successful send.
     */
    public final void sendTextX(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = openPacketBase((byte) packetIds[7]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
            packet.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request with no payload: openPacketBuffered with only code packetIds[35].
     */
    public final void sendRequestFO() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[35]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[116].
     */
    public final void sendRequestGm() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[116]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The first call constructs the Client, which is also when the NetworkClient instance is
     * fetched. Every later call returns that same object.
     */
    public static Client getInstance() {
        if (opaqueFlag != opaqueFlag) return null;
        if (instance == null) {
            instance = new Client();
        }
        return instance;
    }

    /**
     * One byte under openPacketAlt code packetIds[12]. spendSkillPoints uses index 12 under
     * openPacketBuffered.
     */
    public final void requestCreatureArt(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[12]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Under openPacketAlt code packetIds[133] it writes the table constant packetIds[51] and then
     * the value. requestEffectData uses the same code and puts its caller's byte in that first
     * position.
     */
    public final void sendByteFB(byte value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[133]);
            packet.getOutput().writeByte(packetIds[51]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[101].
     */
    public final void sendRequestGg() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[101]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The flag byte before the UTF string, in frame packetIds[132].
     */
    public final void sendByteText(byte flag, String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[132]);
            packet.getOutput().writeByte(flag);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string in direct frame packetIds[76].
     */
    public final void sendTextC(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[76]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Builds exactly the same frame as sendRequestGo: openPacketAlt with code packetIds[68] and
     * nothing else.
     */
    public final void sendRequestFZ() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[68]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Dismisses dialogs and writes byte a in frame packetIds[22]. b follows as an int only when it
     * exceeds packetIds[10]; otherwise the frame ends one field earlier.
     */
    public final void sellItem(int a, int b) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[22]);
            packet.getOutput().writeByte(a);
            // The threshold is the table value, not a literal, and a b equal to it counts as
            // absent.
            if (b > packetIds[10]) {
                packet.getOutput().writeInt(b);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Dismisses dialogs and writes the action byte first into frame packetIds[135]. The action
     * then decides which of the anchor, the selected item and the list follow.
     */
    public final void sendMoveItems(byte action, Unit anchor, Unit selectedItem, Unit[] items) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        int i;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[135]);
            packet.getOutput().writeByte(action);
            // Action 0 carries the anchor and the selected item before the list. Action
            // packetIds[10] drops the anchor. packetIds[52] and packetIds[136] carry only the
            // selected item. Any other action sends the action byte alone. The byte action is
            // widened to int for these comparisons.
            if (action == 0) {
                packet.getOutput().writeByte(anchor.width);
                packet.getOutput().writeByte(selectedItem.width);

                // The step is packetIds[10], and the index is narrowed to byte after each step, so
                // it always stays within -128..127.
                for (i = packetIds[4]; i < items.length; i = (byte) (i + packetIds[10])) {
                    if (items[i] == null) continue;
                    packet.getOutput().writeByte(items[i].width);
                }
            } else if (action == packetIds[10]) {
                packet.getOutput().writeByte(selectedItem.width);

                for (i = packetIds[4]; i < items.length; i = (byte) (i + packetIds[10])) {
                    if (items[i] == null) continue;
                    packet.getOutput().writeByte(items[i].width);
                }
            } else if (action == packetIds[52] || action == packetIds[136]) {
                packet.getOutput().writeByte(selectedItem.width);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Envelope frame of type packetIds[1] with the given code as its first byte. The (byte) casts
     * at the call sites mean only the low 8 bits of the table entry arrive here. createCharacter
     * and selectCharacter build this same envelope by hand.
     */
    private static Packet openPacketAlt(byte opcode) {
        if (opaqueFlag != opaqueFlag) return null;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[1]);
            packet.getOutput().writeByte(opcode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Empty direct frame packetIds[60].
     */
    public final void sendRequestFT() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[60]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int in direct frame packetIds[69].
     */
    public final void sendIntW(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[69]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The packetIds[1] envelope built by hand with code packetIds[11] and one UTF string. As in
     * createCharacter, the frame is handed over after the try block and is not closed here.
     */
    public final void selectCharacter(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = new Packet((byte) packetIds[1]);
        try {
            packet.getOutput().writeByte(packetIds[11]);
            packet.getOutput().writeUTF(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.onEvent(packet);
    }

    /**
     * A UTF string followed by the table constant packetIds[4] as a byte, in frame packetIds[90].
     */
    public final void sendTextG(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[90]);
            packet.getOutput().writeUTF(message);
            packet.getOutput().writeByte(packetIds[4]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string under openPacketBuffered code packetIds[97].
     */
    public final void sendTextK(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[97]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Ints a then b under openPacketAlt code packetIds[37]. sendIntCode sends a single int with
     * index 37 under openPacketBuffered.
     */
    public final void sendIntPair(int a, int b) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[37]);
            packet.getOutput().writeInt(a);
            packet.getOutput().writeInt(b);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A UTF string, then the value through writeByte, under openPacketAlt code packetIds[109].
     * sendTextIntC instead writes an int before the text.
     */
    public final void sendTextInt(String message, int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[109]);
            packet.getOutput().writeUTF(message);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketBuffered code packetIds[106]. sendRequestGn uses index 106 under
     * openPacketAlt with no payload.
     */
    public final void sendIntAk(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[106]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Dismisses dialogs and writes flag and actionType into frame packetIds[23]. The value follows
     * as a short only when it exceeds packetIds[10]; sellItem uses an int for its optional field.
     * sendByteShortD shares this frame type.
     */
    public final void buyItem(int flag, int actionType, int value) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[23]);
            packet.getOutput().writeByte(flag);
            packet.getOutput().writeByte(actionType);
            if (value > packetIds[10]) {
                packet.getOutput().writeShort(value);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketAlt code packetIds[36].
     */
    public final void sendIntAo(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[36]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    // Builds the number table: every four characters of the source string form one int.
    private static void initOpcodes() {
        if (opaqueFlag != opaqueFlag) return;
        String encoded = opcodeTableSource;
        // Integer division drops a trailing partial group: 10 characters give 2 entries and the
        // last 2 characters are unused.
        int count = encoded.length() / 4;
        packetIds = new int[count];

        for (int i = 0; i < count; ++i) {
            // The first character of a group becomes the most significant byte: characters with
            // codes 0, 0, 1 and 44 pack to 0x0000012C = 300. A first character of 0x80 or more
            // gives a negative entry. Characters are not masked, so the one-byte-per-character
            // layout holds only for codes up to 0xFF.
            packetIds[i] = (encoded.charAt(i * 4) << 24)
                         | (encoded.charAt(i * 4 + 1) << 16)
                         | (encoded.charAt(i * 4 + 2) << 8)
                         | encoded.charAt(i * 4 + 3);
        }
    }

    /**
     * Empty direct frame packetIds[27].
     */
    public final void requestMapZones() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[27]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One short in direct frame packetIds[29].
     */
    public final void sendShortL(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[29]);
            packet.getOutput().writeShort(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int in direct frame packetIds[71].
     */
    public final void sendIntX(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[71]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int in direct frame packetIds[74].
     */
    public final void sendIntAa(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[74]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte in direct frame packetIds[18].
     */
    public final void sendByteH(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[18]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string under openPacketAlt code packetIds[108].
     */
    public final void sendTextL(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[108]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Under openPacketBuffered code packetIds[96] it writes the name, the data length as an int,
     * the raw bytes, then the flag. Three data bytes, for example, give length 3, those three
     * bytes, and then the flag. The length comes first so the end of the raw block can be found.
     */
    public final void sendBytesWithName(String name, byte[] data, byte flag) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[96]);
            packet.getOutput().writeUTF(name);
            packet.getOutput().writeInt(data.length);
            packet.getOutput().write(data);
            packet.getOutput().writeByte(flag);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Envelope frame of type packetIds[0] with the given code as its first byte. Its callers are
     * sendHandshake, sendLoginInfo and sendTextX.
     */
    private static Packet openPacketBase(byte opcode) {
        if (opaqueFlag != opaqueFlag) return null;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[0]);
            packet.getOutput().writeByte(opcode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Sends the slot number as a byte in frame packetIds[20], then looks at the player's equipment
     * in that slot.
     */
    public final void useItemInSlot(int slot) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[20]);
            packet.getOutput().writeByte(slot);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

        // Runs after the try block whether or not the send succeeded. slot indexes equipment2
        // directly, so a slot outside the array throws to the caller here.
        if (Unit2.getInstance().equipment2[slot] != null) {
            // An item whose type.kind equals packetIds[21] also scrolls the world view to the
            // bottom and shows an empty hint.
            if (Unit2.getInstance().equipment2[slot].type.kind == packetIds[21]) {
                GameWorld.getInstance().scrollToBottom();
                TargetTracker.showHint("");
            }
        }
    }

    /**
     * Request with no payload: openPacketBuffered with only code packetIds[26].
     */
    public final void sendRequestFL() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[26]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Frame packetIds[138] with selector byte packetIds[10] and the short value. sendShortAction
     * uses the same frame type with selector packetIds[52].
     */
    public final void requestImage(short value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[138]);
            packet.getOutput().writeByte(packetIds[10]);
            packet.getOutput().writeShort(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Reads the player's facing from Unit2 at call time and sends it as one byte in frame
     * packetIds[80].
     */
    public final void sendFacing() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[80]);
            packet.getOutput().writeByte(Unit2.getInstance().facing);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Frame packetIds[23], the type buyItem uses. The first byte is the table constant
     * packetIds[24], then b, then c as a short only when c exceeds packetIds[10].
     */
    public final void sendByteShortD(int a, int b, int c) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[23]);
            packet.getOutput().writeByte(packetIds[24]);
            packet.getOutput().writeByte(b);
            if (c > packetIds[10]) {
                packet.getOutput().writeShort(c);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string under openPacketAlt code packetIds[63].
     */
    public final void sendTextA(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[63]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte in direct frame packetIds[19].
     */
    public final void sendByteI(int index) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[19]);
            packet.getOutput().writeByte(index);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[65].
     */
    public final void sendRequestFW() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[65]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[110].
     */
    public final void sendRequestGj() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[110]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * There is no try block, so any exception from building, sending or closing the empty frame
     * packetIds[8] reaches the caller.
     */
    public final void sendRequestFK() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = new Packet((byte) packetIds[8]);
        connection.onEvent(packet);
        packet.close();
    }

    /**
     * One int under openPacketBuffered code packetIds[105]. sendTextP uses index 105 under
     * openPacketAlt.
     */
    public final void sendIntAj(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[105]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string in direct frame packetIds[94].
     */
    public final void sendTextJ(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[94]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int in direct frame packetIds[42].
     */
    public final void sendIntP(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[42]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketAlt code packetIds[111].
     */
    public final void sendIntAm(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[111]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The list size as a byte, then each element's characterId as an int, in frame packetIds[86].
     * Elements are cast to Unit2, so an element of another type throws a ClassCastException, which
     * is printed, and nothing is sent.
     */
    public final void sendList(SyncVector list) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        int i;
        try {
            packet = new Packet((byte) packetIds[86]);
            packet.getOutput().writeByte(list.size());

            // The size byte counts every element, while the loop starts at the table value
            // packetIds[4].
            for (i = packetIds[4]; i < list.size(); ++i) {
                Unit2 unit = (Unit2) list.elementAt(i);
                packet.getOutput().writeInt(unit.characterId);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int in direct frame packetIds[44].
     */
    public final void sendIntR(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[44]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Two UTF strings, strA before strB, in direct frame packetIds[93].
     */
    public final void sendPrivateMessage(String strA, String strB) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[93]);
            packet.getOutput().writeUTF(strA);
            packet.getOutput().writeUTF(strB);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketBuffered code packetIds[107]. sendEdAction uses index 107 under
     * openPacketAlt with the world id.
     */
    public final void sendIntAl(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[107]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketBuffered with only code packetIds[34].
     */
    public final void sendRequestFN() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[34]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Empty direct frame packetIds[48].
     */
    public final void sendRequestFQ() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[48]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Writes the text first and the short after it, the reverse of the parameter order, in frame
     * packetIds[6]. sendRegistration uses the same frame type with three strings.
     */
    public final void sendShortText(short value, String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[6]);
            packet.getOutput().writeUTF(message);
            packet.getOutput().writeShort(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Chooses one of several frames depending on which lists have entries, writing creature seeds
     * as bytes and unit ids as ints. The finally block closes only a packet that was actually
     * created.
     */
    public final void attackTargets(SyncVector creatures, SyncVector units, int mode) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        // Mode 0 is turned away before either list is read.
        if (mode == 0) return;
        try {
            // When both lists have entries, mode packetIds[10] selects frame packetIds[51] and
            // mode packetIds[52] selects packetIds[53]. For any other mode no frame is created and
            // nothing is sent.
            if (creatures.size() > 0 && units.size() > 0) {
                if (mode == packetIds[10]) {
                    packet = new Packet((byte) packetIds[51]);
                } else if (mode == packetIds[52]) {
                    packet = new Packet((byte) packetIds[53]);
                }
                // Only the creature list gets a count byte. The unit ints follow the seeds without
                // a count of their own.
                packet.getOutput().writeByte(creatures.size());

                for (int i = packetIds[4]; i < creatures.size(); ++i) {
                    Creature creature = (Creature) creatures.elementAt(i);
                    packet.getOutput().writeByte(creature.randomSeed);
                }

                for (int i = packetIds[4]; i < units.size(); ++i) {
                    Unit2 unit = (Unit2) units.elementAt(i);
                    if (unit != null) {
                        packet.getOutput().writeInt(unit.characterId);
                    } else {
                        // A null unit still fills an int slot, with the table value packetIds[54],
                        // so each unit keeps its position in the frame.
                        packet.getOutput().writeInt(packetIds[54]);
                    }
                }
            } else if (creatures.size() > 0) {
                // Creatures only: frame packetIds[55] holds the seed bytes with no count.
                packet = new Packet((byte) packetIds[55]);
                for (int i = packetIds[4]; i < creatures.size(); ++i) {
                    Creature creature = (Creature) creatures.elementAt(i);
                    packet.getOutput().writeByte(creature.randomSeed);
                }
            } else if (units.size() > 0) {
                // Units only: frame packetIds[56] holds the characterId ints with no count.
                packet = new Packet((byte) packetIds[56]);
                for (int i = packetIds[4]; i < units.size(); ++i) {
                    Unit2 unit = (Unit2) units.elementAt(i);
                    packet.getOutput().writeInt(unit.characterId);
                }
            }
            // Both lists empty: no frame was made, so the method returns here without sending.
            if (packet == null) {
                return;
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (packet != null) {
                packet.close();
            }
        }
    }

    /**
     * One UTF string under openPacketAlt code packetIds[77]. sendByteCode uses 77 under
     * openPacketBuffered with a byte.
     */
    public final void sendTextM(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[77]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte under openPacketBuffered code packetIds[33]. sendLevel sends an int with index 33
     * under openPacketAlt.
     */
    public final void requestOwnLook(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[33]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Short a then byte b under openPacketBuffered code packetIds[12]. spendUpgradePoints writes
     * byte then short, the opposite order.
     */
    public final void spendSkillPoints(int a, int b) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[12]);
            packet.getOutput().writeShort(a);
            packet.getOutput().writeByte(b);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same frame as combineItems (packetIds[40], widths of non-null items), but open dialogs are
     * dismissed first.
     */
    public final void closeDialogsAndCombine(Unit[] items) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        int i;
        try {
            packet = new Packet((byte) packetIds[40]);
            for (i = packetIds[4]; i < items.length; i++) {
                if (items[i] == null) continue;
                packet.getOutput().writeByte(items[i].width);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int in direct frame packetIds[120].
     */
    public final void sendIntAs(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[120]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendLoginInfo(String host, String user, String pass) {
        if (opaqueFlag != opaqueFlag) return;
        // The handshake goes out first. sendHandshake catches its own IOException, so this login
        // frame is still built and sent when the handshake failed.
        sendHandshake();
        try {
            // Inside the openPacketBase envelope with code packetIds[5], the host, user and
            // password are written in that order, and only IOException is caught below.
            Packet packet = openPacketBase((byte) packetIds[5]);
            packet.getOutput().writeUTF(host);
            packet.getOutput().writeUTF(user);
            packet.getOutput().writeUTF(pass);
            // Two empty strings take the fourth and fifth text positions, before the decoded
            // hashSalt and the platform byte.
            packet.getOutput().writeUTF("");
            packet.getOutput().writeUTF("");
            packet.getOutput().writeUTF(StringTable2.decodeText(hashSalt));
            packet.getOutput().writeByte(GameMidlet.clientPlatform);
            connection.onEvent(packet);
            packet.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One short in direct frame packetIds[25].
     */
    public final void sendShortK(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[25]);
            packet.getOutput().writeShort(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int under openPacketBuffered code packetIds[104].
     */
    public final void sendIntAi(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[104]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A byte then an int under openPacketAlt code packetIds[84].
     */
    public final void sendByteInt(int value, int dir) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[84]);
            packet.getOutput().writeByte(value);
            packet.getOutput().writeInt(dir);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string in direct frame packetIds[91].
     */
    public final void sendPartyMessage(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[91]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Inside the openPacketBase envelope with code packetIds[3], it describes the client: version,
     * graphics scale, ready flag, screen width and height, two display flags, a system property,
     * two constant fields, the client type, build number and client id. Only IOException is
     * caught, and the packet is closed only after a successful send.
     */
    public final void sendHandshake() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = openPacketBase((byte) packetIds[3]);
            packet.getOutput().writeByte(GameMidlet.clientVersion);
            packet.getOutput().writeByte(ScaledGraphics.scale);
            packet.getOutput().writeBoolean(GameScreen2.isReady);
            packet.getOutput().writeInt(GameScreen2.screenWidth);
            packet.getOutput().writeInt(GameScreen2.screenHeight);
            packet.getOutput().writeBoolean(TextInput.started);
            packet.getOutput().writeBoolean(GameScreen2.useSimpleGraphics);
            // Sends the value of the system property named by systemPropertyKey, read at the
            // moment the handshake is built.
            packet.getOutput().writeUTF(System.getProperty(systemPropertyKey));
            // The table constant packetIds[4] fills both a byte position and an int position.
            packet.getOutput().writeByte(packetIds[4]);
            packet.getOutput().writeInt(packetIds[4]);
            packet.getOutput().writeByte(StringTable2.clientType);
            packet.getOutput().writeInt(GameMidlet.buildNumber);
            packet.getOutput().writeUTF(GameMidlet.clientId);
            connection.onEvent(packet);
            packet.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One int in direct frame packetIds[43].
     */
    public final void sendIntQ(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = new Packet((byte) packetIds[43]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[66].
     */
    public final void sendRequestFX() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[66]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload under openPacketAlt code packetIds[106]. sendIntAk uses that index
     * under openPacketBuffered with an int.
     */
    public final void sendRequestGn() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[106]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One UTF string in direct frame packetIds[89].
     */
    public final void sendTextE(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet = null;
        try {
            packet = new Packet((byte) packetIds[89]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Seven UTF strings in parameter order in frame packetIds[134]. The packet is local to the try
     * block and is closed only after a successful send.
     */
    public final void sendSevenStrings(String s1, String s2, String s3,
                                       String s4, String s5, String s6, String s7) {
        if (opaqueFlag != opaqueFlag) return;
        try {
            Packet packet = new Packet((byte) packetIds[134]);
            packet.getOutput().writeUTF(s1);
            packet.getOutput().writeUTF(s2);
            packet.getOutput().writeUTF(s3);
            packet.getOutput().writeUTF(s4);
            packet.getOutput().writeUTF(s5);
            packet.getOutput().writeUTF(s6);
            packet.getOutput().writeUTF(s7);
            connection.onEvent(packet);
            packet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offset then length, each as one byte, in direct frame packetIds[28].
     */
    public final void sendByteU(int offset, int length) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[28]);
            packet.getOutput().writeByte(offset);
            packet.getOutput().writeByte(length);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The int is written before the text, the reverse of the parameter order, under openPacketAlt
     * code packetIds[98].
     */
    public final void sendTextIntC(String message, int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[98]);
            packet.getOutput().writeInt(value);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int in direct frame packetIds[72].
     */
    public final void sendIntY(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[72]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Dismisses dialogs, writes the anchor's width, then writes and counts each item whose
     * type.code equals packetIds[129]. The frame is sent only when enough items matched.
     */
    public final void sendItemsB(Unit anchor, Unit[] items) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        int i, count;
        try {
            packet = new Packet((byte) packetIds[128]);
            packet.getOutput().writeByte(anchor.width);
            count = packetIds[4];

            for (i = packetIds[4]; i < items.length; ++i) {
                if (items[i] == null) continue;
                // Only items of this one code are written and counted. Nulls and other kinds are
                // passed over.
                if (items[i].type.code == packetIds[129]) {
                    packet.getOutput().writeByte(items[i].width);
                    ++count;
                }
            }

            // Fewer than packetIds[40] matches shows an alert, and the return skips onEvent. The
            // finally block still closes the packet, and the dialogs were already dismissed.
            if (count < packetIds[40]) {
                GameScreen2.showAlert(StringTable2.notEnoughItems);
                return;
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte under openPacketBuffered code packetIds[79].
     */
    public final void sendByteAf(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[79]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One short in direct frame packetIds[130].
     */
    public final void sendShortAt(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[130]);
            packet.getOutput().writeShort(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte in direct frame packetIds[17].
     */
    public final void sendByteG(int itemType) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[17]);
            packet.getOutput().writeByte(itemType);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Request with no payload: openPacketAlt with only code packetIds[64].
     */
    public final void sendRequestFV() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[64]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Bytes a then b in direct frame packetIds[61].
     */
    public final void sendByteV2(int a, int b) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[61]);
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The current GameWorld.worldId as a byte, then the UTF string, under openPacketAlt code
     * packetIds[105].
     */
    public final void sendTextP(String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketAlt((byte) packetIds[105]);
            packet.getOutput().writeByte(GameWorld.worldId);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Empty direct frame packetIds[83].
     */
    public final void sendRequestGc() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[83]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Empty direct frame packetIds[49].
     */
    public final void sendRequestFR() {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[49]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Three UTF strings in parameter order in frame packetIds[6]. The packet is closed only after
     * a successful send.
     */
    public final void sendRegistration(String s1, String s2, String s3) {
        if (opaqueFlag != opaqueFlag) return;
        try {
            Packet packet = new Packet((byte) packetIds[6]);
            packet.getOutput().writeUTF(s1);
            packet.getOutput().writeUTF(s2);
            packet.getOutput().writeUTF(s3);
            connection.onEvent(packet);
            packet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A short then a UTF string in frame packetIds[32]. This is sendShortTextByte's frame without
     * the trailing flag byte.
     */
    public final void sendShortTextB(short a, String message) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) packetIds[32]);
            packet.getOutput().writeShort(a);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Dismisses dialogs, then fills frame packetIds[122] in two scans of the same array.
     */
    public final void sendItemsD(Unit[] items) {
        if (opaqueFlag != opaqueFlag) return;
        GameScreen2.dialogManager.dismissDialogs();
        Packet packet;
        packet = null;
        int i;
        try {
            packet = new Packet((byte) packetIds[122]);

            // The first pass writes at most one width, that of the first item coded packetIds[123]
            // or packetIds[20], and break ends the scan there.
            for (i = packetIds[4]; i < items.length; ++i) {
                if (items[i] == null) continue;
                if (items[i].type.code == packetIds[123] || items[i].type.code == packetIds[20]) {
                    packet.getOutput().writeByte(items[i].width);
                    break;
                }
            }

            // The second pass starts again from the beginning and writes every item coded
            // packetIds[124] or packetIds[125].
            for (i = packetIds[4]; i < items.length; ++i) {
                if (items[i] == null) continue;
                if (items[i].type.code == packetIds[124] || items[i].type.code == packetIds[125]) {
                    packet.getOutput().writeByte(items[i].width);
                }
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte under openPacketBuffered code packetIds[78].
     */
    public final void sendByteAe(int value) {
        if (opaqueFlag != opaqueFlag) return;
        Packet packet;
        packet = null;
        try {
            packet = openPacketBuffered((byte) packetIds[78]);
            packet.getOutput().writeByte(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    // Own position after a local move (the bot's alignToTarget): the position message with the player's x, y.
    public final void sendPositionUpdate() {
        Unit2 unit = Unit2.getInstance();
        // Goes through sendPosition, so this Client's posX and posY are updated as well.
        sendPosition(unit.posX, unit.posY);
    }

    // The party requests of the bot (create, invite by name, ask the leader to join, leave); their frame types
    // are product data, declared here and left unset.
    private static int[] groupPacketIds;

    /**
     * Empty frame of type groupPacketIds[0]. Like the other group and dialog senders below, it
     * uses a direct frame with no envelope and no dialog dismissal.
     */
    public final void createGroup() {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) groupPacketIds[0]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The name as one UTF string in frame groupPacketIds[1].
     */
    public final void inviteToGroup(String name) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) groupPacketIds[1]);
            packet.getOutput().writeUTF(name);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same one-string layout as inviteToGroup. Only the frame slot groupPacketIds[2] differs.
     */
    public final void requestJoinGroup(String name) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) groupPacketIds[2]);
            packet.getOutput().writeUTF(name);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Empty frame of type groupPacketIds[3].
     */
    public final void leaveGroup() {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) groupPacketIds[3]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    // Requests of the game screen's dialogs (GameScreen2.handleCommand). Each writes its arguments in order (a
    // list: the id of each entry). Their frame types are product data, declared here and left unset.
    private static int[] dialogPacketIds;

    /**
     * One int in frame dialogPacketIds[0].
     */
    public final void selectEntry(int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[0]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same one-int layout as selectEntry. Only the frame slot dialogPacketIds[1] separates the two
     * requests.
     */
    public final void chooseEntry(int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[1]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void submitText(String message) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[2]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void applyOption(int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[3]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void requestPage(int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[4]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * No payload: the frame type dialogPacketIds[5] is the whole request.
     */
    public final void requestList() {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[5]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendPlayerId(int playerId) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[6]);
            packet.getOutput().writeInt(playerId);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Writes the itemId of each non-null entry into frame dialogPacketIds[7]. Nulls are skipped
     * and no count comes before the ints.
     */
    public final void submitEntries(ListEntry[] entries) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[7]);
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] == null) continue;
                packet.getOutput().writeInt(entries[i].itemId);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Identical procedure to submitEntries. Only the frame slot dialogPacketIds[8] differs.
     */
    public final void confirmEntries(ListEntry[] entries) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[8]);
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] == null) continue;
                packet.getOutput().writeInt(entries[i].itemId);
            }
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The only dialog sender that writes a short.
     */
    public final void useItem(short itemId) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[9]);
            packet.getOutput().writeShort(itemId);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The text is written before the int, matching the parameter order.
     */
    public final void submitTextValue(String message, int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[10]);
            packet.getOutput().writeUTF(message);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same one-int payload as declineRequest. Slot 11 here and slot 12 there are what separate
     * accept from decline.
     */
    public final void acceptRequest(int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[11]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void declineRequest(int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[12]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void submitName(String name) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[13]);
            packet.getOutput().writeUTF(name);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void submitAmount(int amount) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[14]);
            packet.getOutput().writeInt(amount);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void submitCount(int count) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[15]);
            packet.getOutput().writeInt(count);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * index before count, each as an int, in frame dialogPacketIds[16].
     */
    public final void submitItemCount(int index, int count) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[16]);
            packet.getOutput().writeInt(index);
            packet.getOutput().writeInt(count);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void submitNumber(int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[17]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same payload as sendPlayerReply and sendPlayerId. Slots 18, 19 and 6 distinguish them.
     */
    public final void sendPlayerRequest(int playerId) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[18]);
            packet.getOutput().writeInt(playerId);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendPlayerReply(int playerId) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[19]);
            packet.getOutput().writeInt(playerId);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * No payload: frame type dialogPacketIds[20] only.
     */
    public final void requestStatus() {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[20]);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void submitMessage(String message) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[21]);
            packet.getOutput().writeUTF(message);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void submitCode(int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[22]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void submitValue(int value) {
        Packet packet;
        packet = null;
        try {
            packet = new Packet((byte) dialogPacketIds[23]);
            packet.getOutput().writeInt(value);
            connection.onEvent(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }
}
