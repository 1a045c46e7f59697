/*
 * Each test writes a server message field by field into a byte buffer, wraps those bytes as a
 * Packet's input and passes it, with the singleton player from Unit2.getInstance(), to one
 * MessageHandler reader, then checks what was filled. The player is shared between tests, so the
 * quest test empties its obstacles list first.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** What the server's messages fill, read the way the bot's tasks read it. */
public class MessageHandlerTest {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    private DataInputStream input() {
        return new Packet((byte) 0, bytes.toByteArray()).getInput();
    }

    /**
     * Writes one quest in reading order: id byte, progress int, then 10, two UTF texts, 4 and 21.
     */
    private void writeQuest(int id, int progress) throws IOException {
        out.writeByte(id);
        out.writeInt(progress);
        out.writeInt(10);
        out.writeUTF("name");
        out.writeUTF("text");
        out.writeInt(4);
        out.writeInt(21);
    }

    @Test
    public void questListUpdatesTheQuestsATaskHolds() throws IOException {
        Unit2 player = Unit2.getInstance();
        player.obstacles.removeAllElements();
        Task held = new Task((byte) 7, 1, 10, "", "", 4, 21);
        player.obstacles.addElement(held);
        player.obstacles.addElement(new Task((byte) 9, 0, 1, "", "", 0, 0));
        // Quest count 2: quest 7 is already held and must be updated in place (same object,
        // progress 1 becomes 3), quest 8 is new, and quest 9, absent from the message, must be
        // gone afterwards.
        out.writeByte(2);
        writeQuest(7, 3);
        writeQuest(8, 2);

        MessageHandler.readQuests(input(), player);

        assertSame(held, Unit2.findById(7));
        assertEquals(3, held.progress);
        assertEquals(2, Unit2.findById(8).progress);
        assertNull(Unit2.findById(9));
    }

    @Test
    public void statusFillsHealthAndExperienceUnderTheNamesTheBotReads() throws IOException {
        out.writeShort(12);
        out.writeShort(34);
        out.writeInt(40);
        out.writeInt(100);
        out.writeInt(5);
        out.writeInt(50);
        out.writeByte(3);
        out.writeLong(900L);
        out.writeLong(60L);
        out.writeLong(0L);
        out.writeLong(77L);
        out.writeShort(1);
        out.writeShort(2);
        out.writeInt(8);
        Unit2 player = Unit2.getInstance();

        MessageHandler.readPlayerStatus(input(), player);

        // Of the values written, 40, 100, 5 and 50 land in deathTimer, carriedCount, health and
        // maxHealth; the second and fourth longs give currentExp and gold, and the final int gives
        // killCount.
        assertEquals(40, player.deathTimer);
        assertEquals(100, player.carriedCount);
        assertEquals(5, player.health);
        assertEquals(50, player.maxHealth);
        assertEquals(60L, player.currentExp);
        assertEquals(77L, player.gold);
        assertEquals(8, player.killCount);
    }
}
