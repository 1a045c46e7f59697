package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** The quest list of the server, read into the player's quests that the quest tasks look up by id. */
public class MessageHandlerTest {

    @Test
    public void questListReplacesThePlayersQuests() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeByte(7);
        out.writeInt(3);
        out.writeInt(10);
        out.writeUTF("name");
        out.writeUTF("text");
        out.writeInt(4);
        out.writeInt(21);
        Unit2 player = Unit2.getInstance();
        player.obstacles.addElement(new Task((byte) 9, 0, 1, "", "", 0, 0));

        MessageHandler.readQuests(new Packet((byte) 0, bytes.toByteArray()).getInput(), player);

        assertNull(Unit2.findById(9));
        Task quest = Unit2.findById(7);
        assertEquals(3, quest.progress);
        assertEquals(10, quest.maxProgress);
        assertEquals(4, quest.itemIndex);
        assertEquals(21, quest.type);
    }
}
