package app.game;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** Messages of MessageHandler that read into classes with no hidden data: a chat line, the own player's state, the map entered,
 * animation tables and status-effect kinds. */
public class MessageHandlerTest {

    @Test
    public void readsChatLineAndLeavesTheSender() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(3);
        out.writeUTF("hello");
        out.writeUTF("someone");
        DataInputStream in = new Packet((byte) 0, bytes.toByteArray()).getInput();

        TypedText line = MessageHandler.readChatLine(in);

        assertEquals(3, line.type);
        assertEquals("hello", line.text);
        assertEquals("someone", in.readUTF());
    }

    @Test
    public void readsPlayerStatusIntoThePlayer() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(12);
        out.writeShort(34);
        out.writeInt(50);
        out.writeInt(80);
        out.writeByte(7);
        out.writeLong(1234L);
        out.writeLong(99L);
        out.writeShort(2);
        out.writeShort(1);
        out.writeShort(3);
        Unit2 player = new Unit2();

        MessageHandler.readPlayerStatus(new Packet((byte) 0, bytes.toByteArray()).getInput(), player);

        assertEquals(12, player.posX);
        assertEquals(34, player.posY);
        assertEquals(50, player.health);
        assertEquals(80, player.maxHealth);
        assertEquals(7, player.sightRange);
        assertEquals(1234L, player.experience);
        assertEquals(99L, player.gold);
        assertEquals(2, player.pendingPoints);
        assertEquals(1, player.pendingUpgrades);
        assertEquals(3, player.carriedCount);
    }

    @Test
    public void readsTheMapEntered() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(21);
        out.writeByte(2);

        MessageHandler.readMapEntry(new Packet((byte) 0, bytes.toByteArray()).getInput());

        assertEquals(21, TileMap.currentSquare);
        assertEquals(2, TileMap.mode);
    }

    @Test
    public void readsAnimationTablesFrameByFrame() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(2);
        out.writeByte(1);
        out.writeShort(-3);
        out.writeShort(4);
        out.writeShort(100);
        out.writeShort(7);
        out.writeByte(0);

        FrameTable[] tables = MessageHandler.readFrameTables(new Packet((byte) 0, bytes.toByteArray()).getInput());

        assertEquals(2, tables.length);
        assertEquals(1, tables[0].entryCount);
        assertEquals(-3, tables[0].entries[0].offsetX);
        assertEquals(4, tables[0].entries[0].offsetY);
        assertEquals(100, tables[0].entries[0].duration);
        assertEquals(7, tables[0].entries[0].frameId);
        assertEquals(0, tables[1].entries.length);
    }

    @Test
    public void readsStatusEffectKinds() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        out.writeShort(5);
        out.writeShort(6);
        out.writeByte(1);
        out.writeByte(2);
        out.writeInt(300);

        FrameInfo[] kinds = MessageHandler.readFrameInfos(new Packet((byte) 0, bytes.toByteArray()).getInput());

        assertEquals(1, kinds.length);
        assertEquals(5, kinds[0].id);
        assertEquals(6, kinds[0].kindCode);
        assertEquals(1, kinds[0].layer);
        assertEquals(2, kinds[0].flags);
        assertEquals(300, kinds[0].delay);
    }
}
