/*
 * Wraps one message as a type byte plus a payload stream. The one-argument constructor opens a
 * buffer to write into, the two-argument constructor wraps received bytes for reading, and the
 * no-argument one leaves both sides empty. Callers write through getOutput and collect bytes with
 * toBytes, or read through getInput, and then close.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
    private static int guard;
    public byte type;
    private DataInputStream input;
    private DataOutputStream output;
    /**
     * Only the write constructor sets this, so toBytes works only on packets built with
     * Packet(byte).
     */
    private ByteArrayOutputStream buffer = null;
    private ByteArrayInputStream byteInput;

    public Packet(byte type) {
        this.output = null;
        this.byteInput = null;
        this.input = null;
        this.type = type;
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
    }

    public Packet(byte type, byte[] in) {
        this.output = null;
        this.byteInput = null;
        this.input = null;
        this.type = type;
        this.byteInput = new ByteArrayInputStream(in);
        this.input = new DataInputStream(this.byteInput);
    }

    public Packet() {
        this.output = null;
        this.byteInput = null;
        this.input = null;
    }

    public final DataInputStream getInput() {
        if (guard != guard) {
            int unused = guard;
        }
        return this.input;
    }

    public final void close() {
        if (guard != guard) {
            int unused = guard;
        }
        // Closes whichever streams this packet opened; an IOException while closing is ignored.
        try {
            if (this.input != null) {
                this.input.close();
            }
            if (this.output == null) {
                return;
            }
            this.output.close();
        } catch (IOException e) {
            return;
        }
    }

    public final byte[] toBytes() {
        if (guard != guard) {
            int unused = guard;
        }
        return this.buffer.toByteArray();
    }

    public final DataOutputStream getOutput() {
        if (guard != guard) {
            int unused = guard;
        }
        return this.output;
    }
}
