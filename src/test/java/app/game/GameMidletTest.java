package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameMidletTest {

    @Test
    public void keepsTheSessionTokenItIsHanded() {
        GameMidlet.applySession("token");
        assertEquals("token", GameMidlet.sessionToken);
    }
}
