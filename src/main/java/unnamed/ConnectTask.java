/*
 * Opens a socket connection for a NetworkClient on a background thread and fills in that client's
 * connection state. A Watchdog thread is started first, then the socket and both data streams are
 * opened, and the reader and sender threads are created and started. An opening packet is then
 * sent, the encryption flag is switched and the listener is told the connection succeeded. Any
 * exception on this path disconnects the client and reports failure instead. The flag and
 * packet-type values come from a static int table, which is unpacked from a checksummed byte
 * string when the class loads.
 */
package unnamed;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
  private static int[] constants;
  private static String encodedStrings;
  final NetworkClient owner;
  private final String url;

  static {
    // The strings must be decoded before initConstants reads them.
    initEncodedStrings();
    initConstants();
  }

  ConnectTask(NetworkClient client, String url) {
    this.owner = client;
    this.url = url;
  }

  @Override
  public final void run() {
    try {
      // The Watchdog wraps this task and is started before Connector.open, so it is already
      // running while the socket opens.
      NetworkClient.setReceiveThread(owner, new Thread(new Watchdog(this)));
      NetworkClient.getReceiveThread(owner).start();
      owner.connectedAt = System.currentTimeMillis();
      // Both flags start from constants[0]. Only encrypted is set again, from constants[2], after
      // the opening packet is queued.
      owner.encrypted = constants[0] != 0;
      owner.encryptedIn = constants[0] != 0;
      owner.socket = (SocketConnection) Connector.open(url);
      owner.output = owner.socket.openDataOutputStream();
      owner.input = owner.socket.openDataInputStream();
      // These threads are created only after both streams are open.
      NetworkClient.setWatchdogThread(owner, new Thread(NetworkClient.getReader(owner)));
      NetworkClient.setSendThread(owner, new Thread(NetworkClient.getSender(owner)));
      NetworkClient.getWatchdogThread(owner).start();
      NetworkClient.getSendThread(owner).start();
      // Resets the ping clock just before the first packet goes out.
      NetworkClient.setLastPingTime(owner, System.currentTimeMillis());
      NetworkClient.sendPacket(owner, new DataPacket((byte) constants[1]));
      owner.encrypted = constants[2] != 0;
      owner.listener.onConnected();
    } catch (Exception e) {
      owner.disconnect();
      if (owner.listener != null) owner.listener.onConnectFailed();
    }
  }

  /**
   * Fills an 18-byte buffer, leaving indexes 6 and 11 at zero, and decodes it into the string that
   * initConstants unpacks.
   */
  private static void initEncodedStrings() {
    byte[] collector = new byte[18];
    collector[0] = 0x36; collector[1] = (byte)0x9C; collector[2] = (byte)0xBF;
    collector[3] = 0x77; collector[4] = (byte)0x84; collector[5] = (byte)0x8E;
    collector[7] = 0x7A; collector[8] = 0x66; collector[9] = 0x1E;
    collector[10] = (byte)0xD9; collector[12] = 0x23; collector[13] = (byte)0xE7;
    collector[14] = 0x65; collector[15] = 0x71; collector[16] = (byte)0xE2;
    collector[17] = (byte)0xD7;
    encodedStrings = decodeString(collector);
  }

  /**
   * Each group of four chars becomes one int, shifted by 24, 16, 8 and 0 and ORed. A 12-char
   * string gives three ints, and any trailing one to three chars are dropped.
   */
  private static void initConstants() {
    String src = encodedStrings;
    int count = src.length() / 4;
    constants = new int[count];
    for (int i = 0; i < count; i++)
      constants[i] = ((src.charAt(i * 4) << 24) | (src.charAt(i * 4 + 1) << 16) | (src.charAt(i * 4 + 2) << 8) | src.charAt(i * 4 + 3));
  }

  /**
   * For each index i, XORs the byte with i*13 and with the key byte at (i*7+3)&15, then subtracts
   * the key byte at i&15. For i=0 that uses key indexes 3 and 0. The last two input bytes are a
   * big-endian 16-bit checksum (hash*31 plus each byte, masked to 16 bits). A mismatch or a UTF-8
   * error yields the empty string.
   */
  private static String decodeString(byte[] data) {
    int len = data.length - 2;
    byte[] out = new byte[len];
    byte[] k = new byte[]{(byte) 0x33, (byte) 0xfb, (byte) 0x5e, (byte) 0x05, (byte) 0xed, (byte) 0xc2, (byte) 0x4e, (byte) 0x0d,
      (byte) 0x56, (byte) 0x76, (byte) 0x6a, (byte) 0x17, (byte) 0xb2, (byte) 0x5f, (byte) 0x11, (byte) 0x00};
    for (int i = 0; i < len; i++)
      out[i] = (byte) (((data[i] & 0xFF) ^ ((i * 13) & 0xFF) ^ (k[(i * 7 + 3) & 0x0F] & 0xFF)) - (k[i & 0x0F] & 0xFF));
    int chk = 0;
    for (int i = 0; i < len; i++)
      chk = (chk * 31 + (out[i] & 0xFF)) & 0xFFFF;
    int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
    if (chk != expected) return "";
    try {
      return new String(out, 0, len, "UTF-8");
    } catch (Exception e) {
      return "";
    }
  }
}
