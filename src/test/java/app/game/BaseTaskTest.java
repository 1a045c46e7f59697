package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseTaskTest {
    @Test
    public void attackModeIsTheFirstSwitchThatIsOn() {
        assertEquals(1, BaseTask.pickFrom(true, true, false, false));
        assertEquals(3, BaseTask.pickFrom(false, false, true, true));
        assertEquals(4, BaseTask.pickFrom(false, false, false, true));
        assertEquals(0, BaseTask.pickFrom(false, false, false, false));
    }
}
