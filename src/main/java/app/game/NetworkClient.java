/*
 * Frames game packets onto one socket connection and holds the shared connection state behind a
 * single static instance. connect starts a ConnectTask thread; startReconnect starts one
 * ReceiveTask thread or, once started, wakes the threads blocked in pause. Outgoing packets pass
 * through writePacket, which writes a type byte, a two-byte length and the payload, XOR-encoding
 * them with cipherKey while encrypted is set. encodeByte and decodeByte keep separate positions in
 * that key. closeConnection resets the cipher state, clears queued messages, closes the streams
 * and interrupts every thread recorded through the static setters.
 */
package app.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class NetworkClient implements Listener {
   /**
    * Static accessors like this one let other classes in the package read and replace this
    * client's private thread, queue and timing fields.
    */
   static void setReceiveThread(NetworkClient client, Thread thread) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      client.readerThread = thread;
   }

   static boolean isEncrypted(NetworkClient client) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      return client.encrypted;
   }

   /**
    * Synchronized because encodeByte advances encodeIndex on every byte, so concurrent senders
    * would interleave their key positions and the peer would decode the bytes out of step.
    */
   private synchronized void writePacket(Packet packet) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      byte[] payload = packet.toBytes();

      try {
         // The type byte is encoded first, so it takes the first key position of each packet,
         // ahead of the length and payload.
         if (this.encrypted) {
            this.output.writeByte(this.encodeByte(packet.type));
         } else {
            this.output.writeByte(packet.type);
         }

         // A packet with no body still sends a two-byte length field, so the peer always reads a
         // fixed header.
         if (payload == null) {
            this.output.writeShort(constants[0]);
            this.bytesSent += constants[1];
         } else {
            int length = payload.length;
            // For the type equal to constants[2], or when not encrypted, the length goes out as a
            // plain big-endian short; otherwise its high byte and then its low byte are each
            // encoded separately.
            if (packet.type != constants[2] && this.encrypted) {
               byte encoded = this.encodeByte((byte)(length >> constants[3]));
               this.output.writeByte(encoded);
               encoded = this.encodeByte((byte)length);
               this.output.writeByte(encoded);
            } else {
               this.output.writeShort(length);
            }

            // The array returned by toBytes is encoded in place before being written.
            if (this.encrypted) {
               for(int index = constants[0]; index < payload.length; ++index) {
                  payload[index] = this.encodeByte(payload[index]);
               }
            }

            this.output.write(payload);
            // bytesSent grows by a fixed header amount plus the body length for each packet.
            this.bytesSent += constants[1] + payload.length;
         }

         this.output.flush();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   static PacketReader getReceiver(NetworkClient client) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      return client.dispatcher;
   }

   static void sendPacket(NetworkClient client, Packet packet) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      client.writePacket(packet);
   }

   public static NetworkClient getInstance() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      return instance;
   }

   // The flag argument is not used; encryption is always switched on
   static void setEncrypted(NetworkClient client, boolean enabled) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      client.encrypted = constants[4] != 0;
   }

   static void setSendThread(NetworkClient client, Thread thread) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      client.writerThread = thread;
   }

   static void setTaskThread(NetworkClient client, Thread thread) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      client.keepAliveThread = thread;
   }

   static EventPump getSender(NetworkClient client) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      return client.reader;
   }

   static Thread getConnectThread(NetworkClient client) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      return client.connectThread;
   }

   static Thread getSendThread(NetworkClient client) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      return client.writerThread;
   }

   public final void startReconnect() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // Does nothing while BotCore.paused is set; otherwise it first resets the game state unless
      // the state-machine screen is current.
      if (!BotCore.paused) {
         if (GameScreen2.currentScreen != GameScreen2.stateMachine) {
            GameScreen2.instance.resetGameState();
         }

         // started is static, so across all instances this method launches at most one ReceiveTask
         // thread and afterwards only wakes the threads waiting on lock.
         if (started) {
            wakeWaiters();
         } else {
            started = constants[4] != 0;
            (new Thread(new ReceiveTask(this))).start();
         }
      }
   }

   // Decodes an obfuscated string; returns an empty string if the trailing checksum does not match
   private static String decodeString(byte[] data) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // The last two bytes of data carry the checksum, so only the bytes before them are decoded.
      int length = data.length - 2;
      byte[] decoded = new byte[length];
      byte[] key = new byte[]{};

      int index;
      int value;
      for(index = 0; index < length; ++index) {
         // Each byte is XORed with index*13 and with one key byte, then reduced by another key
         // byte; the masks keep every step within 0 to 255.
         value = data[index] & 255 ^ index * 13 & 255 ^ key[index * 7 + 3 & 15] & 255;
         value -= key[index & 15] & 255;
         decoded[index] = (byte)(value & 255);
      }

      int checksum = 0;
      for(index = 0; index < length; ++index) {
         // A rolling hash kept to 16 bits: decoded bytes 1 and 2 give 0*31+1 = 1, then 1*31+2 =
         // 33.
         checksum = checksum * 31 + (decoded[index] & 255) & '\uffff';
      }

      // The stored checksum is big-endian: high byte first, low byte second.
      int expected = (data[length] & 255) << 8 | data[length + 1] & 255;
      if (checksum != expected) {
         return "";
      } else {
         try {
            return new String(decoded, 0, length, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   public static void wakeWaiters() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // Pairs with pause: notifyAll ends every wait on the shared lock before its timeout.
      synchronized(lock) {
         lock.notifyAll();
      }
   }

   static void setConnectedTime(NetworkClient client, long time) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      client.lastPacketTime = time;
   }

   static Thread getReceiveThread(NetworkClient client) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      return client.readerThread;
   }

   // XORs an incoming byte with the next byte of the cipher key
   static byte decodeByte(NetworkClient client, byte value) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      byte[] key = client.cipherKey;
      byte position = client.decodeIndex;
      // decodeIndex is separate from encodeIndex, so incoming and outgoing bytes each keep their
      // own key position.
      client.decodeIndex = (byte)(position + constants[4]);
      byte result = (byte)(key[position] & constants[5] ^ value & constants[5]);
      // Reducing modulo the key length keeps the next position inside cipherKey.
      if (client.decodeIndex >= client.cipherKey.length) {
         client.decodeIndex %= client.cipherKey.length;
      }

      return result;
   }

   public final void shutdown() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // The workers are stopped and reset before the connection is closed.
      BotCore.stopWorker();
      IdleWorker.reset();
      this.closeConnection();
   }

   public final void connect(String host, int port) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // A host h and port 80 give connectPrefix followed by "h:80".
      String address = new StringBuilder(connectPrefix).append(host).append(":").append(port).toString();
      // A suffix is appended only when soft keys are in use, chosen by whether the screen reports
      // ready.
      if (GameScreen2.useSoftKeys) {
         if (!GameScreen2.isReady) {
            address = address + debugSuffixA;
         } else {
            address = address + debugSuffixB;
         }
      }

      System.out.println(new StringBuilder(logPrefix).append(address).append(logSuffix).append(GameMidlet.clientCode).toString());
      // The address is always logged, but a new ConnectTask thread is started only when the client
      // is neither connecting nor closed.
      if (!this.connecting && !this.closed) {
         // Encryption is reset for the new connection, so the first packets go out with the plain
         // framing until setEncrypted is called.
         this.encrypted = constants[0] != 0;
         this.connection = null;
         this.connectThread = new Thread(new ConnectTask(this, address));
         this.connectThread.start();
         NetworkClient.host = host;
         NetworkClient.port = port;
         midletKey = GameMidlet.clientCode;
      }

   }

   static void pause(long timeout) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      synchronized(lock) {
         try {
            // The timeout is in milliseconds; a timeout of 0 waits until wakeWaiters is called. An
            // interrupt or any other exception just ends the wait.
            lock.wait(timeout);
         } catch (Exception e) {
         }

      }
   }

   // Packs every four characters of the constant data into one int
   private static void initConstants() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      String data = constantData;
      // Characters beyond a multiple of four are ignored: a 10-character string yields 2 ints.
      int count = data.length() / 4;
      constants = new int[count];

      for(int index = 0; index < count; ++index) {
         // Each character is shifted into one byte position, so chars 0x41, 0x42, 0x43, 0x44 give
         // 0x41424344; a character above 255 would overlap the neighbouring byte.
         constants[index] = data.charAt(index * 4) << 24 | data.charAt(index * 4 + 1) << 16 | data.charAt(index * 4 + 2) << 8 | data.charAt(index * 4 + 3);
      }

   }

   // XORs an outgoing byte with the next byte of the cipher key
   private byte encodeByte(byte value) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      byte[] key = this.cipherKey;
      byte position = this.encodeIndex;
      // The position advances by a fixed step per byte.
      this.encodeIndex = (byte)(position + constants[4]);
      byte result = (byte)(key[position] & constants[5] ^ value & constants[5]);
      if (this.encodeIndex >= this.cipherKey.length) {
         this.encodeIndex %= this.cipherKey.length;
      }

      return result;
   }

   private static void initStrings() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // These values are used by connect for the address and log line, and constantData feeds
      // initConstants, so this must run first.
      connectPrefix = decodeString(new byte[]{});
      debugSuffixA = decodeString(new byte[]{});
      debugSuffixB = decodeString(new byte[]{});
      logPrefix = decodeString(new byte[]{});
      logSuffix = decodeString(new byte[]{});
      constantData = decodeString(new byte[]{});
   }

   /**
    * Incoming events from onEvent are queued here; getSender exposes it to the package.
    */
   private EventPump reader = new EventPump(this);
   private PacketReader dispatcher = new PacketReader(this);
   /**
    * Written by setConnectedTime and read by getLastPacketTime.
    */
   private long lastPacketTime;
   private Thread writerThread;
   private Thread readerThread;
   private Thread connectThread;
   private Thread keepAliveThread;
   public SocketConnection connection;
   public DataInputStream input;
   public DataOutputStream output;
   public Callback listener;
   public static byte midletKey;
   /**
    * Null until a key is assigned from outside; it is cleared again in closeConnection.
    */
   public byte[] cipherKey;
   private byte decodeIndex;
   private byte encodeIndex;
   private boolean encrypted;
   public int counter;
   public long byteCounter;
   public boolean connecting;
   public boolean closed;
   public String label;
   public static String host;
   public static int port;
   /**
    * Running count of bytes written by writePacket; closeConnection does not reset it.
    */
   public int bytesSent;
   public static boolean started;
   /**
    * Shared monitor for pause and wakeWaiters, created in init.
    */
   private static Object lock;
   public static NetworkClient instance;
   private static int opaqueCheck;
   private static String constantData;
   private static int[] constants;
   private static String debugSuffixA;
   private static String debugSuffixB;
   private static String logPrefix;
   private static String logSuffix;
   private static String connectPrefix;

   public NetworkClient() {
      this.cipherKey = null;
      this.label = "";
   }

   @Override
   public final void onEvent(Packet packet) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // Packets reported to this listener are queued on reader rather than handled on the calling
      // thread.
      this.reader.enqueue(packet);
   }

   static {
      // Order matters: initConstants reads constantData set by initStrings, and init reads
      // constants through the constructor and setters that follow.
      initStrings();
      initConstants();
      init();
   }

   static Thread getTaskThread(NetworkClient client) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      return client.keepAliveThread;
   }

   static long getLastPacketTime(NetworkClient client) {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      return client.lastPacketTime;
   }

   public final void closeConnection() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // Both key positions are reset together, so a new key starts the incoming and outgoing
      // streams at the same position.
      this.encrypted = constants[0] != 0;
      this.connecting = constants[0] != 0;
      this.closed = constants[0] != 0;
      this.cipherKey = null;
      this.decodeIndex = (byte)constants[0];
      this.encodeIndex = (byte)constants[0];
      // Queued messages are dropped before the streams close, so nothing stale is handled after a
      // reconnect.
      this.reader.clearMessages();

      // An exception from any close skips all remaining steps and is only printed.
      try {
         if (this.connection != null) {
            this.connection.close();
            this.connection = null;
         }

         if (this.output != null) {
            this.output.close();
            this.output = null;
         }

         if (this.input != null) {
            this.input.close();
            this.input = null;
         }

         // Each thread is interrupted only if it is still alive, and its reference is cleared
         // either way so the setters can install fresh threads.
         if (this.readerThread != null) {
            if (this.readerThread.isAlive()) {
               this.readerThread.interrupt();
            }

            this.readerThread = null;
         }

         if (this.connectThread != null) {
            if (this.connectThread.isAlive()) {
               this.connectThread.interrupt();
            }

            this.connectThread = null;
         }

         if (this.keepAliveThread != null) {
            if (this.keepAliveThread.isAlive()) {
               this.keepAliveThread.interrupt();
            }

            this.keepAliveThread = null;
         }

         if (this.writerThread != null) {
            if (this.writerThread.isAlive()) {
               this.writerThread.interrupt();
            }

            this.writerThread = null;
         }

         System.gc();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void init() {
      if (opaqueCheck != opaqueCheck) {
         int check = opaqueCheck;
      }

      // The singleton is replaced, and with it the lock, so threads already waiting on the old
      // lock are not woken by later wakeWaiters calls.
      instance = new NetworkClient();
      lock = new Object();
      instance.listener = new MessageHandler();
   }
}
