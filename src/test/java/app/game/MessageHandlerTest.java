package app.game;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** Messages of MessageHandler that read into classes with no hidden data: a chat line, the own player's state, the map entered. */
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
        assertEquals(7, player.level);
        assertEquals(1234L, player.experience);
        assertEquals(99L, player.gold);
        assertEquals(2, player.pendingPoints);
        assertEquals(1, player.pendingUpgrades);
        assertEquals(3, player.carryCount);
    }

    @Test
    public void readsTheMapEntered() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeShort(21);

        MessageHandler.readMapEntry(new Packet((byte) 0, bytes.toByteArray()).getInput());

        assertEquals(21, TileMap.currentSquare);
    }
}
