/*
 * Runs StringTable2's keyed record helpers headlessly: a JDK dynamic proxy implements
 * MicroEmulator, and MIDletBridge is pointed at it so record-store access goes to an in-memory
 * manager.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

/** The record-store helpers of StringTable2, on MicroEmulator's in-memory record stores (headless). */
public class StringTable2Test {

    @BeforeClass
    public static void setUpEmulator() {
        final MemoryRecordStoreManager manager = new MemoryRecordStoreManager();
        // Every method called on the proxy returns null except getRecordStoreManager, which
        // returns the in-memory manager.
        MicroEmulator emulator = (MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[]{MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getRecordStoreManager") ? manager : null;
                    }
                });
        manager.init(emulator);
        MIDletBridge.setMicroEmulator(emulator);
    }

    @Test
    public void keepsRecordsBytesAndTextsByKey() {
        // Keys never written read back as null, -1 and null.
        assertNull(StringTable2.loadRecord("r"));
        assertEquals(-1, StringTable2.lookupByte("b"));
        assertNull(StringTable2.decodeText("t"));

        // Saving "r" twice must keep only the second array, and all three values must still read
        // back after clearStores.
        StringTable2.saveRecord("r", new byte[]{1, 2, 3});
        StringTable2.saveRecord("r", new byte[]{4, 5});
        StringTable2.writeByte("b", 200);
        StringTable2.writeText("t", "abc");
        StringTable2.clearStores();

        assertArrayEquals(new byte[]{4, 5}, StringTable2.loadRecord("r"));
        assertEquals(200, StringTable2.lookupByte("b"));
        assertEquals("abc", StringTable2.decodeText("t"));
    }
}
