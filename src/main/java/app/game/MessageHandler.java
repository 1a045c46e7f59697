package app.game;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The incoming-message handler: the listener (Callback) that NetworkClient creates and holds. The reader
 * thread hands it every message but the key message, and the connect threads tell it when the connection
 * is up, could not be made or was lost. It reads each message kind into the model.
 *
 * No version of this class stands in the tree. The message types are product data: they are declared
 * here and left unset (messageIds), as the senders keep theirs in Client.packetIds. The read order of a
 * message follows the fields (or constructor parameters) of what it fills.
 */
public final class MessageHandler implements Callback {
    // Message types, indexed as in handlePacket; product data, declared and left unset.
    private static int[] messageIds;
    // Text shown when a connect fails; product data, declared and left unset.
    private static String connectFailedText;
    private static int opaqueGuard;
    private static MessageHandler instance;

    public MessageHandler() {
        instance = this;
    }

    public static MessageHandler getInstance() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        return instance;
    }

    @Override
    public final void onConnected() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        // The connection stands again: the flag the reader set when it was lost is cleared.
        BotCore.active = false;
    }

    @Override
    public final void onConnectFailed() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        if (NetworkClient.started) {
            // The reconnect loop (ReceiveTask) is running: let it try again at once.
            NetworkClient.wakeWaiters();
        } else {
            GameScreen2.showAlert(connectFailedText);
        }
    }

    @Override
    public final void onConnectionLost() {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        // Reconnects and logs in again (ignored while the bot is paused).
        NetworkClient.getInstance().start2();
    }

    @Override
    public final void handlePacket(Packet packet) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        DataInputStream in = packet.getInput();
        byte type = packet.type;
        try {
            if (type == messageIds[0]) {
                GameScreen2.showAlert(in.readUTF());
            } else if (type == messageIds[1]) {
                GameScreen2.showInfo(in.readUTF());
            } else if (type == messageIds[2]) {
                LevelSelect screen = LevelSelect.getInstance();
                readCharacterList(in, screen);
                GameScreen2.currentDialog = null;
                screen.activate();
            } else if (type == messageIds[3]) {
                readMapEntry(in);
                // In the world: the reconnect loop ends.
                NetworkClient.started = false;
                GameScreen2.currentDialog = null;
                GameWorld.getInstance().activate();
            } else if (type == messageIds[4]) {
                GameScreen2.countdownSeconds = in.readInt();
            } else if (type == messageIds[5]) {
                BotCore.lockoutDuration = in.readInt() * 1000L;
                BotCore.lockoutStart = System.currentTimeMillis();
            } else if (type == messageIds[6]) {
                short imageId = in.readShort();
                ImageCache.putImage(imageId, StringUtil.readFramed(packet));
            } else if (type == messageIds[7]) {
                short entryId = in.readShort();
                Effect.loadEntry(entryId, StringUtil.readFramed(packet));
            } else if (type == messageIds[8]) {
                byte entry = in.readByte();
                Effect.storeFrames(entry, StringUtil.readFramed(packet));
            } else if (type == messageIds[9]) {
                TypedText line = readChatLine(in);
                String sender = in.readUTF();
                handleChat(sender, line);
            } else if (type == messageIds[10]) {
                String text = in.readUTF();
                TipQueue.enqueueWith(text, in.readInt(), BitmapFont.fontDefault);
            } else if (type == messageIds[11]) {
                // An offer to send a text message: nothing is sent until the player confirms it (event 8883).
                String title = in.readUTF();
                SyncVector offer = new SyncVector();
                offer.addElement(in.readUTF());
                offer.addElement(new Short(in.readShort()));
                GameScreen2.showDialogWith(title, new Button(StringTable2.labelYes, GameScreen2.instance, 8883, offer),
                        new Button(StringTable2.labelCancel, GameScreen2.instance, 8882, null));
            } else if (type == messageIds[12]) {
                // An offer to open a web page: opened only when the player confirms it (event 8881).
                String title = in.readUTF();
                GameScreen2.showDialogWith(title, new Button(StringTable2.labelYes, GameScreen2.instance, 8881, in.readUTF()),
                        new Button(StringTable2.labelCancel, GameScreen2.instance, 8882, null));
            } else if (type == messageIds[13]) {
                BookRegistry.register(new BookEntry(in.readShort(), in.readByte(), in.readByte(), in.readUTF(),
                        in.readUTF(), in.readByte(), in.readShort(), in.readShort(), in.readBoolean()));
            } else if (type == messageIds[14]) {
                readPlayerStatus(in, Unit2.getInstance());
                Cleanup.wakeRefresh();
            } else if (type == messageIds[15]) {
                readBag(in, Unit2.getInstance());
                Cleanup.wakeRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Character list: a count, then per slot its name (empty = free slot) and, for a used slot, the value
     * shown under it, its description, its type byte and the four body-part sprite indices (in the order
     * of LevelSelect.slotIconA..D).
     */
    static void readCharacterList(DataInputStream in, LevelSelect screen) throws IOException {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        int count = in.readByte();
        screen.labels = new String[count];
        screen.valueTexts = new int[count];
        screen.descriptions = new String[count];
        screen.slotTypes = new byte[count];
        screen.slotIconA = new int[count];
        screen.slotIconB = new int[count];
        screen.slotIconC = new int[count];
        screen.slotIconD = new int[count];
        for (int i = 0; i < count; i++) {
            String name = in.readUTF();
            if (name.length() == 0) {
                continue;
            }
            screen.labels[i] = name;
            screen.valueTexts[i] = in.readInt();
            screen.descriptions[i] = in.readUTF();
            screen.slotTypes[i] = in.readByte();
            screen.slotIconA[i] = in.readShort();
            screen.slotIconB[i] = in.readShort();
            screen.slotIconC[i] = in.readShort();
            screen.slotIconD[i] = in.readShort();
        }
    }

    /**
     * Own player's state: position, health and its maximum, level, experience and gold, then the points
     * and upgrades still to spend and the carried count (the fields of Unit2 the bot reads).
     */
    static void readPlayerStatus(DataInputStream in, Unit2 player) throws IOException {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        player.posX = in.readShort();
        player.posY = in.readShort();
        player.health = in.readInt();
        player.maxHealth = in.readInt();
        player.level = in.readByte();
        player.experience = in.readLong();
        player.gold = in.readLong();
        player.pendingPoints = in.readShort();
        player.pendingUpgrades = in.readShort();
        player.carryCount = in.readShort();
    }

    /**
     * Own bag (Unit2.equipment2): its size, then per item its slot, the id of its template
     * (BookRegistry), its level and its amount.
     */
    static void readBag(DataInputStream in, Unit2 player) throws IOException {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        Unit[] bag = new Unit[in.readByte()];
        while (in.available() > 0) {
            Unit item = new Unit();
            item.width = in.readByte();
            item.type = BookRegistry.getEntry(in.readShort());
            item.level = in.readByte();
            item.amount = in.readInt();
            bag[item.width] = item;
        }
        player.equipment2 = bag;
    }

    /** World entry: the id of the map the player is on. */
    static void readMapEntry(DataInputStream in) throws IOException {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        TileMap.currentSquare = in.readShort();
    }

    /** Chat line: its channel type and its text (the sender follows it in the message). */
    static TypedText readChatLine(DataInputStream in) throws IOException {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        byte channel = in.readByte();
        return new TypedText(in.readUTF(), channel);
    }

    // The line goes to the sender's conversation; the bot reads it as a command (its owner's, and its party
    // leader's when the sender is allowed).
    private static void handleChat(String sender, TypedText line) {
        if (opaqueGuard != opaqueGuard) {
            int guard = opaqueGuard;
        }
        MenuModel.getInstance().setItem(sender, sender, line.text);
        BotCore.instance.handleCommand(sender, line.text);
        if (BotCore.isAllowedSender(sender)) {
            BotCore.instance.handleCommand2(sender, line.text);
        }
    }
}
