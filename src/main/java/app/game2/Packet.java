/*
 * Wraps one network message: a type byte plus either a growable output buffer for building a body
 * or an input stream over received bytes. The one-argument constructor sets up writing, which
 * getOutput and getBytes serve, and the two-argument one sets up reading through getInput.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {

    private static int opaqueGuard;

    public byte type;

    private ByteArrayOutputStream outBuffer = null;
    private DataOutputStream output = null;
    private ByteArrayInputStream inBuffer = null;
    private DataInputStream input = null;

    public Packet() {
    }

    public Packet(byte type) {
        this.type = type;
        outBuffer = new ByteArrayOutputStream();
        output = new DataOutputStream(outBuffer);
    }

    public Packet(byte type, byte[] data) {
        this.type = type;
        inBuffer = new ByteArrayInputStream(data);
        input = new DataInputStream(inBuffer);
    }

    public final DataInputStream getInput() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        return this.input;
    }

    /**
     * Closes whichever streams exist and swallows an IOException from either; a packet made with
     * the no-argument constructor has neither stream, so nothing happens.
     */
    public final void close() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        try {
            if (this.input != null) {
                this.input.close();
            }
            if (this.output != null) {
                this.output.close();
                return;
            }
        } catch (IOException ex) {
            return;
        }
    }

    /**
     * Only works on a packet built for writing, since outBuffer is created solely by the
     * one-argument constructor.
     */
    public final byte[] getBytes() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        return this.outBuffer.toByteArray();
    }

    public final DataOutputStream getOutput() {
        if (opaqueGuard != opaqueGuard) { int i = opaqueGuard; }
        return this.output;
    }
}
