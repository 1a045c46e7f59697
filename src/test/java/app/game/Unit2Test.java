package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The bag helpers of Unit2 on a bag with no item in it (an item itself reads hidden tables). */
public class Unit2Test {

    @Test
    public void emptyBagHasOnlyFreeSlots() {
        Unit2.clearAll();
        Unit2.getInstance().equipment2 = new Unit[5];
        assertEquals(5, Unit2.countEmptySlots());
        assertNull(Unit2.findItemByType(3));
        assertFalse(Unit2.hasItemOfType(3));
        assertEquals(-1, Unit2.indexOfSlot(3));
    }
}
