/*
 * Wraps a one-byte packet type with either a byte-array writer for building an outgoing payload or
 * a byte-array reader over a received one. Which stream exists depends on the constructor used.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataPacket {
	private ByteArrayInputStream rawInput = null;
	private ByteArrayOutputStream buffer = null;
	private DataOutputStream output = null;
	private DataInputStream input = null;
	public byte type;

	public DataPacket() {
	}

	public DataPacket(byte b) {
		type = b;
		buffer = new ByteArrayOutputStream();
		output = new DataOutputStream(buffer);
	}

	public DataPacket(byte b, byte[] data) {
		type = b;
		rawInput = new ByteArrayInputStream(data);
		input = new DataInputStream(rawInput);
	}

	public final DataInputStream getInput() {
		return input;
	}

	/**
	 * Closes whichever streams exist and ignores any IOException. A packet from the no-argument
	 * constructor has neither stream.
	 */
	public final void close() {
		try {
			if (input != null) input.close();
			if (output != null) output.close();
		} catch (IOException ex) {
		}
	}

	/**
	 * Only usable on packets built with the type-only constructor, because buffer stays null
	 * otherwise.
	 */
	public final byte[] toByteArray() {
		return buffer.toByteArray();
	}

	public final DataOutputStream getOutput() {
		return output;
	}
}
