package app.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The incoming-message handler: the listener (Callback) that NetworkClient creates and holds. The reader
 * thread hands it every message but the key message, and the connect threads tell it when the connection
 * is up, could not be made or was lost. It reads each message kind into the model.
 *
 * The message types are product data: they are declared here and left unset (messageIds), as the senders
 * keep theirs in Client.packetIds. The read order of a message follows the fields (or constructor
 * parameters) of what it fills.
 */
public final class MessageHandler implements Callback {
    // Message types, indexed as in handlePacket; product data, declared and left unset.
    private static int[] messageIds;
    // Text shown when a connect fails; product data, declared and left unset.
    private static String connectFailedText;
    // The inputs the server can ask for, by the events of GameScreen2 that send them back.
    private static final int[] inputEvents = {88829, 88832, 88833, 88834, 88843, 888361, 88839, 1700};
    // The texts the server can ask for about a thing known by a short id, by the events that send them back.
    private static final int[] shortInputEvents = {88818, 888181};
    // The requests a notice of the server can offer: the list (88811), the status (88842) or the form for a number (88836).
    private static final int[] requestEvents = {88811, 88842, 88836};
    // The client's own notices the server can show, by their events.
    private static final int[] noticeEvents = {88823, 88824, 88825, 88826, 88827, 88828};
    // What the player's count of a bag item is for: the server (88835) or using the item that many times (888351).
    private static final int[] countEvents = {88835, 888351};

    /** The handler the network client holds. */
    static MessageHandler getInstance() {
        return (MessageHandler) NetworkClient.instance.listener;
    }

    /**
     * The connection was closed on purpose (the bot's stop timer): the worker is marked stopped, so the next
     * login can start it again, and the screens go back to the title.
     */
    public void reset() {
        BotCore.running = false;
        GameScreen2.instance.scheduleReturnToTitle();
    }

    /**
     * Goes offline for a while (the owner's minutes and stop commands, the scheduled stop): the connection closes and
     * the worker stops, the start menu shows (it runs the scheduled start), and the reconnect loop starts. The loop
     * is held back while the bot is paused (BotCore.paused) and waits out a lock-out (ReceiveTask).
     */
    public void goOffline() {
        NetworkClient.getInstance().shutdown();
        GameScreen2.stateMachine.activate();
        NetworkClient.getInstance().startReconnect();
    }

    @Override
    public final void onConnected() {
        // The connection stands again: the flag the reader set when it was lost is cleared.
        BotCore.active = false;
    }

    @Override
    public final void onConnectFailed() {
        if (NetworkClient.started) {
            // The reconnect loop (ReceiveTask) is running: let it try again at once.
            NetworkClient.wakeWaiters();
        } else {
            GameScreen2.showAlert(connectFailedText);
        }
    }

    @Override
    public final void onConnectionLost() {
        // Reconnects and logs in again (ignored while the bot is paused).
        NetworkClient.getInstance().startReconnect();
    }

    @Override
    public final void handlePacket(Packet packet) {
        DataInputStream in = packet.getInput();
        byte type = packet.type;
        try {
            if (type == messageIds[0]) {
                String text = in.readUTF();
                GameScreen2.showAlert(text);
                // the quest giver answers in the server's texts: the NPC quest task reads its level from them
                TaskRunner.parseLevelLine(text);
            } else if (type == messageIds[1]) {
                String text = in.readUTF();
                GameScreen2.showInfo(text);
                TaskRunner.parseLevelLine(text);
            } else if (type == messageIds[2]) {
                LevelSelect screen = LevelSelect.getInstance();
                screen.hasLabels = true;
                readCharacterList(in, screen);
                GameScreen2.currentDialog = null;
                screen.activate();
            } else if (type == messageIds[29]) {
                // A two-field form the server asks for (GameScreen2.loginForm): its two labels, its text, the
                // event its confirm fires (1608/16081, 88816 or 88838, which read the form) and the input modes.
                GameScreen2.loginForm.setLabels(in.readUTF(), in.readUTF());
                GameScreen2.loginForm.setup(in.readUTF(), new Button(StringTable2.confirmLabel, GameScreen2.instance, in.readInt(), null),
                        new Button(StringTable2.labelCancel, GameScreen2.instance, 8882, null), in.readByte(), in.readByte());
            } else if (type == messageIds[30]) {
                // The profile form (LevelMenu): sent before the player enters the world.
                GameScreen2.currentDialog = null;
                new LevelMenu().activate();
            } else if (type == messageIds[3]) {
                readMapEntry(in, Unit2.getInstance());
                if (Unit2.getInstance().frameSets == null) {
                    // the own player's look, asked as the bot asks it
                    Client.getInstance().requestOwnLook(BotCore.constantTable[22]);
                }
                GameWorld.clear();
                ListEntry.refreshTargets();
                SpriteManager.evictStale();
                Effect.pruneEntries();
                Effect.pruneFrames();
                // In the world: the reconnect loop ends.
                NetworkClient.started = false;
                // set since a character was chosen (LevelSelect): the screens run again
                GameScreen2.shouldReset = false;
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
                String text = in.readUTF();
                offer.addElement(new Short(in.readShort()));
                offer.addElement(text);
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
                Unit2 player = Unit2.getInstance();
                readPlayerStatus(in, player);
                // while the player is down the bot waits
                BaseTask.setActive(player.deathTimer <= 0);
                Cleanup.wakeRefresh();
                // the answer to a points allocation: BotCore waits long for it, BotController in sync
                Cleanup.wakePause();
                Cleanup.wakeSync();
            } else if (type == messageIds[15]) {
                Unit2.getInstance().equipment2 = readItems(in, Unit2.getInstance().equipment2);
                Cleanup.wakeRefresh();
                // the bag with an item's new state answers Client.sendByteByte, which the bot waits for
                Cleanup.wakePoll();
            } else if (type == messageIds[16]) {
                GameWorld.creatures.addElement(new Creature(in.readShort(), in.readBoolean(), in.readBoolean(),
                        in.readBoolean(), in.readBoolean(), in.readBoolean(), in.readByte(), in.readInt(), in.readInt(),
                        in.readInt(), in.readByte(), in.readShort(), in.readShort(), in.readByte(), in.readByte(),
                        in.readBoolean(), in.readBoolean()));
            } else if (type == messageIds[17]) {
                int id = in.readInt();
                TileActor unit = new TileActor(in.readByte(), in.readShort(), in.readShort(), in.readByte());
                unit.characterId = id;
                unit.label = in.readUTF();
                unit.team = in.readByte();
                unit.deathTimer = in.readInt();
                GameWorld.units.addElement(unit);
                // a party member entering the map is its entry's target again
                ListEntry.refreshTargets();
            } else if (type == messageIds[18]) {
                removeFromWorld(in.readInt());
            } else if (type == messageIds[19]) {
                Unit2 unit = GameWorld.findUnit(in.readInt());
                if (unit != null) {
                    int x = in.readShort();
                    unit.turnTo(x);
                    unit.posX = x;
                    unit.posY = in.readShort();
                    unit.deathTimer = in.readInt();
                }
            } else if (type == messageIds[20]) {
                Tile.tileTypes = readFrameInfos(in);
            } else if (type == messageIds[21]) {
                // an effect on the player: its kind, how long it lasts (ms) and its flags; it starts now
                Unit2.getInstance().effects.addElement(new Tile(in.readByte(), (int) (System.currentTimeMillis() / 1000L),
                        in.readInt(), in.readShort()));
            } else if (type == messageIds[22]) {
                GameWorld.frameSets = readFrameTables(in);
            } else if (type == messageIds[23]) {
                GameWorld.animations = readFrameTables(in);
            } else if (type == messageIds[24]) {
                Effect.spawn(in.readShort(), in.readInt(), in.readInt(), in.readByte(), in.readShort(), in.readInt());
            } else if (type == messageIds[25]) {
                int imageId = in.readInt();
                SpriteManager.storeImageData(imageId, StringUtil.readFramed(packet));
            } else if (type == messageIds[26]) {
                readSkills(in, Unit2.getInstance());
                // the answer to Client.spendSkillPoints (skill points), which the bot waits for
                Cleanup.wakeCheck();
            } else if (type == messageIds[27]) {
                GameWorld.projectiles.addElement(new Projectile(in.readShort(), in.readShort(), in.readShort(), in.readShort()));
            } else if (type == messageIds[28]) {
                Actor.active.addElement(new EffectLayer(in.readByte(), in.readShort()));
            } else if (type == messageIds[43]) {
                TileMap.entities.addElement(new Rect(in.readShort(), in.readShort(), in.readShort(), in.readShort()));
            } else if (type == messageIds[44]) {
                // the tile flags of the current map, row by row
                TileMap.columns = in.readShort();
                TileMap.rows = in.readShort();
                TileMap.tiles = new byte[TileMap.columns * TileMap.rows];
                in.readFully(TileMap.tiles);
            } else if (type == messageIds[31]) {
                showMenu(in, 8887);
            } else if (type == messageIds[32]) {
                showMenu(in, 8888);
            } else if (type == messageIds[33]) {
                showMenu(in, 8890);
            } else if (type == messageIds[34]) {
                showMenu(in, 88810);
            } else if (type == messageIds[35]) {
                // an invitation: accepted (88830) or declined (88831) by the inviter's id
                String text = in.readUTF();
                Integer from = new Integer(in.readInt());
                GameScreen2.showConfirm(text, 88830, from, 88831, from);
            } else if (type == messageIds[36]) {
                // a request for a number or a text: its title, what it asks for (an index of inputEvents), the
                // value sent back with it (1700 sends it as the target, GameWorld.selectedTarget) and the input mode
                String title = in.readUTF();
                int event = inputEvents[in.readByte()];
                Integer value = new Integer(in.readInt());
                GameWorld.selectedTarget = value.byteValue();
                GameScreen2.inputForm.open(title, new Button(StringTable2.confirmLabel, GameScreen2.instance, event, value),
                        in.readByte());
            } else if (type == messageIds[37]) {
                // a trade: its title, then what is offered; confirmed (88814) or answered (88813), each with the entries shown
                String title = in.readUTF();
                ListEntry[] offer = new ListEntry[in.readByte()];
                for (int i = 0; i < offer.length; i++) {
                    offer[i] = new ListEntry(in.readInt(), in.readByte(), in.readUTF(), in.readBoolean());
                }
                GameScreen2.dialogManager.setText(title, new Button(StringTable2.labelYes, GameScreen2.instance, 88814, offer),
                        new Button(StringTable2.submitEntriesLabel, GameScreen2.instance, 88813, offer),
                        new Button(StringTable2.labelCancel, GameScreen2.instance, 8882, null));
                GameScreen2.currentDialog = GameScreen2.dialogManager;
            } else if (type == messageIds[38]) {
                // the party, the leader first: per member its id, kind, name and whether it is on
                GameWorld.partyMembers.removeAllElements();
                for (int i = in.readByte(); i > 0; i--) {
                    GameWorld.partyMembers.addElement(new ListEntry(in.readInt(), in.readByte(), in.readUTF(), in.readBoolean()));
                }
            } else if (type == messageIds[39]) {
                TileActor.frames = readFrameDefs(in);
            } else if (type == messageIds[40]) {
                readTileGrids(in);
            } else if (type == messageIds[41]) {
                readCreatureKinds(in);
            } else if (type == messageIds[42]) {
                readCreatureArt(in, packet);
            } else if (type == messageIds[45]) {
                // the zones of the current map, the answer to Client.requestMapZones (WarpTask)
                GameWorld.getInstance().slots = readZones(in);
                Cleanup.wakeFlush();
            } else if (type == messageIds[46]) {
                // the player's quests, the answer the quest tasks wait for after asking the quest giver
                readQuests(in, Unit2.getInstance());
                Cleanup.wakeSync();
            } else if (type == messageIds[47]) {
                // the result of a combine: the item made, or none. BotCore (Client.combineItems, carriedUnits) and
                // AutoPlayer (Client.closeDialogsAndCombine, combineSlots) send the same request and read the first slot
                Unit made = in.readBoolean() ? readItem(in) : null;
                if (GameWorld.carriedUnits != null) {
                    GameWorld.carriedUnits[0] = made;
                }
                if (GameWorld.combineSlots != null) {
                    GameWorld.combineSlots[0] = made;
                }
                Cleanup.wakeStop();
                Cleanup.wakeRefresh();
            } else if (type == messageIds[48]) {
                // the own player's look, the answer to Client.requestOwnLook: per body part its sprite set (GameWorld.tileGrids)
                Unit2 player = Unit2.getInstance();
                player.frameSets = new TileGrid[in.readByte()];
                for (int i = 0; i < player.frameSets.length; i++) {
                    player.frameSets[i] = GameWorld.tileGrids[in.readShort()];
                }
                Cleanup.wakePoll();
            } else if (type == messageIds[60]) {
                // the options of a character on the map (it becomes Unit2.target2): its id, then the menu
                Unit2 unit = GameWorld.findUnit(in.readInt());
                if (unit != null) {
                    Unit2.getInstance().target2 = unit;
                    showOptions(in, 88822);
                }
            } else if (type == messageIds[61]) {
                // the options of a menu of the server's own (88817 sends the target's id only when one is picked)
                showOptions(in, 88817);
            } else if (type == messageIds[62]) {
                // a text asked for about a thing known by a short id: its title, which of shortInputEvents sends
                // it back, the id and the input mode of the field
                String title = in.readUTF();
                int event = shortInputEvents[in.readByte()];
                Short key = new Short(in.readShort());
                GameScreen2.inputForm.open(title, new Button(StringTable2.confirmLabel, GameScreen2.instance, event, key),
                        in.readByte());
            } else if (type == messageIds[63]) {
                // how many of a bag item (Unit2.equipment2): its title, what the count is for (an index of countEvents),
                // the item's slot (read as text) and the input mode of the field
                String title = in.readUTF();
                int event = countEvents[in.readByte()];
                String slot = String.valueOf(in.readByte());
                GameScreen2.inputForm.open(title, new Button(StringTable2.confirmLabel, GameScreen2.instance, event, slot),
                        in.readByte());
            } else if (type == messageIds[64]) {
                // an offer to send a text back: its title and the text, sent only when the player confirms it (8889)
                String title = in.readUTF();
                GameScreen2.showDialogWith(title, new Button(StringTable2.labelYes, GameScreen2.instance, 8889, in.readUTF()),
                        new Button(StringTable2.labelCancel, GameScreen2.instance, 8882, null));
            } else if (type == messageIds[65]) {
                // a notice with a request to the server: its text, then which of requestEvents its button sends
                String text = in.readUTF();
                GameScreen2.showDialogWith(text, new Button(StringTable2.labelYes, GameScreen2.instance,
                        requestEvents[in.readByte()], null), new Button(StringTable2.labelCancel, GameScreen2.instance, 8882, null));
            } else if (type == messageIds[66]) {
                // things the player can use: per thing its label and its short id (88819 uses it)
                SyncVector items = new SyncVector();
                for (int i = in.readByte(); i > 0; i--) {
                    String label = in.readUTF();
                    items.addElement(new Button(label, GameScreen2.instance, 88819, new Short(in.readShort())));
                }
                GameScreen2.gameData.setItems(items);
            } else if (type == messageIds[49]) {
                // one of the client's own notices (an index of noticeEvents)
                GameScreen2.instance.handleCommand(noticeEvents[in.readByte()], null);
            } else if (type == messageIds[50]) {
                // the board game (GameWorld.cells, labels): its cells, then its labels; the solver answers it row by row
                GameWorld board = GameWorld.getInstance();
                board.cells = new int[in.readShort()];
                for (int i = 0; i < board.cells.length; i++) {
                    board.cells[i] = in.readInt();
                }
                board.labels = new String[in.readByte()];
                for (int i = 0; i < board.labels.length; i++) {
                    board.labels[i] = in.readUTF();
                }
                new Thread(new StatusReporter(board)).start();
            } else if (type == messageIds[51]) {
                // the worn items (Unit2.equipment)
                Unit2.getInstance().equipment = readItems(in, Unit2.getInstance().equipment);
            } else if (type == messageIds[52]) {
                // a ground item is gone (picked up): its id
                removeGroundItem(in.readShort());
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
     * Own player's state (the fields of Unit2 the bot reads): position, health and its maximum (deathTimer,
     * carriedCount; down at 0), the second pool and its maximum (health, maxHealth), level, experience in all,
     * in this level and still owed (currentExp, levelExp), gold, the points and upgrades still to spend and the
     * kill count.
     */
    static void readPlayerStatus(DataInputStream in, Unit2 player) throws IOException {
        player.posX = in.readShort();
        player.posY = in.readShort();
        player.deathTimer = in.readInt();
        player.carriedCount = in.readInt();
        player.health = in.readInt();
        player.maxHealth = in.readInt();
        player.level = in.readByte();
        player.experience = in.readLong();
        player.currentExp = in.readLong();
        player.levelExp = in.readLong();
        player.gold = in.readLong();
        player.pendingPoints = in.readShort();
        player.pendingUpgrades = in.readShort();
        player.killCount = in.readInt();
    }

    /**
     * A set of own items, the bag (Unit2.equipment2) or the worn items (Unit2.equipment): its size, then its
     * items (readItem), each in its slot. An item of the same kind still in its slot keeps its object, with the new
     * values: the bot holds it while it waits for its new state, and keeps its resend times on it.
     */
    static Unit[] readItems(DataInputStream in, Unit[] known) throws IOException {
        Unit[] items = new Unit[in.readByte()];
        while (in.available() > 0) {
            Unit item = readItem(in);
            Unit old = known != null && item.width < known.length ? known[item.width] : null;
            if (old != null && old.type == item.type) {
                old.level = item.level;
                old.index = item.index;
                old.paused = item.paused;
                old.rank = item.rank;
                item = old;
            }
            items[item.width] = item;
        }
        return items;
    }

    /**
     * One item: its slot, the id of its template (BookRegistry), its level, its amount, and its state (paused,
     * rank) that the bot asks for with Client.sendByteByte.
     */
    static Unit readItem(DataInputStream in) throws IOException {
        Unit item = new Unit();
        item.width = in.readByte();
        item.type = BookRegistry.getEntry(in.readShort());
        item.level = in.readByte();
        item.index = in.readInt();
        item.paused = in.readBoolean();
        item.rank = in.readByte();
        return item;
    }

    /**
     * World entry, sent again on every map change: the own player's id and name, the map it is on, its zone and the
     * zones of that map (readZones). The tiles and things of the last map are forgotten.
     */
    static void readMapEntry(DataInputStream in, Unit2 player) throws IOException {
        player.characterId = in.readInt();
        player.label = in.readUTF();
        TileMap.currentSquare = in.readShort();
        TileMap.mode = in.readByte();
        GameWorld.getInstance().slots = readZones(in);
        // the map the player stands on, which the bot's party sync waits for
        player.mapData = new Short(TileMap.currentSquare);
        TileMap.tiles = null;
        TileMap.columns = 0;
        TileMap.rows = 0;
        TileMap.entities.removeAllElements();
    }

    /** The zones of the current map (GameWorld.slots): a count, then per zone its name. */
    static String[] readZones(DataInputStream in) throws IOException {
        String[] zones = new String[in.readByte()];
        for (int i = 0; i < zones.length; i++) {
            zones[i] = in.readUTF();
        }
        return zones;
    }

    /**
     * Own quests (Unit2.obstacles, read by Unit2.findById): a count, then per quest its id, its progress and goal, its
     * name and text, the monster kind it asks for and its map (the parameters of Task).
     */
    static void readQuests(DataInputStream in, Unit2 player) throws IOException {
        Vector quests = new Vector();
        for (int i = in.readByte(); i > 0; i--) {
            Task quest = new Task(in.readByte(), in.readInt(), in.readInt(), in.readUTF(), in.readUTF(), in.readInt(),
                    in.readInt());
            // a quest the player had is updated in place: the quest tasks keep the one they fetched
            Task known = Unit2.findById(quest.priority);
            if (known != null) {
                known.progress = quest.progress;
                known.maxProgress = quest.maxProgress;
                known.name = quest.name;
                known.detail = quest.detail;
                known.itemIndex = quest.itemIndex;
                known.type = quest.type;
                quest = known;
            }
            quests.addElement(quest);
        }
        player.obstacles = quests;
    }

    /** A character (by its id) or a creature (by its short id) leaves the map. */
    static void removeFromWorld(int id) {
        Unit2 unit = GameWorld.findUnit(id);
        if (unit != null) {
            GameWorld.units.removeElement(unit);
            ListEntry.clearTarget(id);
        }
        Creature creature = Creature.findByCode(id);
        if (creature != null) {
            GameWorld.creatures.removeElement(creature);
        }
    }

    /** A ground item (GameWorld.projectiles, by its id) is gone: it leaves the map. */
    static void removeGroundItem(short id) {
        for (int i = GameWorld.projectiles.size() - 1; i >= 0; i--) {
            if (((Projectile) GameWorld.projectiles.elementAt(i)).kind == id) {
                GameWorld.projectiles.removeElementAt(i);
            }
        }
    }

    /**
     * Own skills (Unit2.boardList, Effect2): a count, then per skill its kind (id, type, name, image, top level and
     * the points each level needs), its level, its base values, its range and its cooldown.
     */
    static void readSkills(DataInputStream in, Unit2 player) throws IOException {
        player.boardList.removeAllElements();
        for (int i = in.readByte(); i > 0; i--) {
            UnitType kind = new UnitType();
            kind.id = in.readShort();
            kind.type = in.readByte();
            kind.name = in.readUTF();
            kind.imageId = in.readShort();
            kind.count = in.readByte();
            kind.thresholds = new ItemDef[kind.count + 1];
            for (int j = 0; j <= kind.count; j++) {
                kind.thresholds[j] = new ItemDef();
                kind.thresholds[j].count = in.readShort();
            }
            Effect2 skill = new Effect2();
            skill.level = kind;
            skill.typeId = (short) kind.id;
            skill.hitWidth = in.readByte();
            skill.baseX = in.readShort();
            skill.baseY = in.readShort();
            skill.baseWidth = in.readShort();
            skill.attackRange = in.readShort();
            skill.durationMs = in.readInt();
            player.boardList.addElement(skill);
            // the skill the bot levels stands for its kind: it follows the kind's new state (Cleanup.checkPriority)
            if (BaseTask.activeTarget != null && BaseTask.activeTarget.level.id == kind.id) {
                BaseTask.activeTarget = skill;
            }
        }
    }

    /** A menu of the server (an NPC's, say): its entries, each a label and the value sent back by event. */
    static void showMenu(DataInputStream in, int event) throws IOException {
        SyncVector items = new SyncVector();
        for (int i = in.readByte(); i > 0; i--) {
            String label = in.readUTF();
            items.addElement(new Button(label, GameScreen2.instance, event, new Integer(in.readInt())));
        }
        GameScreen2.gameData.setItems(items);
        // the window an action on a character opens (GameWorld.queueCommand): the bot waits for it
        Cleanup.wakeSync();
        Cleanup.wakeLoad();
    }

    /** Kinds of the characters on the map (TileActor.frames): a count, then per kind its name, kind and three part sets. */
    static FrameDef[] readFrameDefs(DataInputStream in) throws IOException {
        FrameDef[] defs = new FrameDef[in.readShort()];
        for (int i = 0; i < defs.length; i++) {
            FrameDef def = new FrameDef();
            def.label = in.readUTF();
            def.kind = in.readByte();
            def.partIndex1 = in.readShort();
            def.partIndex2 = in.readShort();
            def.partIndex3 = in.readShort();
            defs[i] = def;
        }
        return defs;
    }

    /**
     * Part sprite sets (GameWorld.tileGrids): a count, then per set its mode (which sizes it) and per cell its
     * frame and its two offsets.
     */
    static void readTileGrids(DataInputStream in) throws IOException {
        TileGrid[] grids = new TileGrid[in.readShort()];
        for (int i = 0; i < grids.length; i++) {
            grids[i] = new TileGrid(in.readByte());
            for (int j = 0; j < grids[i].cells.length; j++) {
                Tile2 cell = new Tile2();
                cell.frameIndex = in.readShort();
                cell.kindCode = in.readByte();
                cell.stateCode = in.readByte();
                grids[i].cells[j] = cell;
            }
        }
        GameWorld.tileGrids = grids;
    }

    /**
     * Creature kinds (Creature.animations): a count, then per kind its name, kind, range, count, size, mode and
     * layer, its frame sequence and its frame sets (per facing).
     */
    static void readCreatureKinds(DataInputStream in) throws IOException {
        LevelData[] kinds = new LevelData[in.readShort()];
        for (int i = 0; i < kinds.length; i++) {
            LevelData kind = new LevelData();
            kind.name = in.readUTF();
            kind.kind = in.readByte();
            kind.tag = in.readByte();
            kind.count = in.readShort();
            kind.size = in.readInt();
            kind.extra = in.readByte();
            kind.layer = in.readByte();
            kind.data = new byte[in.readByte()];
            in.readFully(kind.data);
            kind.frames = new byte[in.readByte()][];
            for (int j = 0; j < kind.frames.length; j++) {
                kind.frames[j] = new byte[in.readByte()];
                in.readFully(kind.frames[j]);
            }
            kinds[i] = kind;
        }
        Creature.animations = kinds;
    }

    /**
     * A creature kind's art, the reply to Client.requestCreatureArt(kind): the kind, its images (each a framed PNG), then
     * the regions cut from the first image and the frames built of them (per part its region and offsets).
     */
    static void readCreatureArt(DataInputStream in, Packet packet) throws IOException {
        LevelData kind = Creature.animations[in.readByte()];
        Image[] images = new Image[in.readByte()];
        for (int i = 0; i < images.length; i++) {
            images[i] = ImageFactory.createImage(StringUtil.readFramed(packet));
        }
        kind.animations = new Bounds[in.readByte()];
        for (int i = 0; i < kind.animations.length; i++) {
            Bounds region = new Bounds();
            region.bottom = in.readShort();
            region.right = in.readShort();
            region.left = in.readShort();
            region.top = in.readShort();
            kind.animations[i] = region;
        }
        kind.parts = kind.animations.length == 0 ? null : new FrameData[in.readShort()];
        for (int i = 0; kind.parts != null && i < kind.parts.length; i++) {
            FrameData frame = new FrameData();
            int count = in.readByte();
            frame.data = new byte[count];
            frame.xOffsets = new short[count];
            frame.yOffsets = new short[count];
            for (int j = 0; j < count; j++) {
                frame.data[j] = in.readByte();
                frame.xOffsets[j] = in.readShort();
                frame.yOffsets[j] = in.readShort();
            }
            kind.parts[i] = frame;
        }
        kind.images = images;
    }

    /** Status-effect kinds (Tile.tileTypes): a count, then per kind its id, kind code, layer, flags and delay. */
    static FrameInfo[] readFrameInfos(DataInputStream in) throws IOException {
        FrameInfo[] types = new FrameInfo[in.readShort()];
        for (int i = 0; i < types.length; i++) {
            FrameInfo info = new FrameInfo();
            info.id = in.readShort();
            info.kindCode = in.readShort();
            info.layer = in.readByte();
            info.flags = in.readByte();
            info.delay = in.readInt();
            types[i] = info;
        }
        return types;
    }

    /**
     * Animation tables: a count, then per table its frame count and per frame its offsets and its sprite (duration,
     * which the drawing reads).
     */
    static FrameTable[] readFrameTables(DataInputStream in) throws IOException {
        FrameTable[] tables = new FrameTable[in.readShort()];
        for (int i = 0; i < tables.length; i++) {
            FrameTable table = new FrameTable();
            table.entryCount = in.readByte();
            table.entries = new FrameEntry[table.entryCount];
            for (int j = 0; j < table.entryCount; j++) {
                FrameEntry entry = new FrameEntry();
                entry.offsetX = in.readShort();
                entry.offsetY = in.readShort();
                entry.duration = in.readShort();
                table.entries[j] = entry;
            }
            tables[i] = table;
        }
        return tables;
    }

    /** Chat line: its channel type and its text (the sender follows it in the message). */
    static TypedText readChatLine(DataInputStream in) throws IOException {
        byte channel = in.readByte();
        return new TypedText(in.readUTF(), channel);
    }

    // The line goes to its channel or the sender's conversation; the bot reads it as a command (its owner's, and its party
    // leader's: handleLeaderCommand checks the sender itself).
    private static void handleChat(String sender, TypedText line) {
        MenuModel chat = MenuModel.getInstance();
        // a line of one of the four fixed channels goes to its tab, any other to the sender's own tab
        TextLog channel = null;
        for (int i = 0; i < 4 && i < chat.items.size(); i++) {
            if (((TextLog) chat.items.elementAt(i)).maxWidth == line.type) {
                channel = (TextLog) chat.items.elementAt(i);
            }
        }
        if (channel != null) {
            channel.addPrefixed(sender, line.text);
        } else {
            chat.setItem(sender, sender, line.text);
            channel = chat.findItem(sender);
        }
        // a tab that got a line while not on screen is marked unread; the world's tab list shows the mark
        if (!GameWorld.listVisible || chat.getCurrent() != channel) {
            chat.addTag(channel.title);
        }
        BotCore.instance.handleCommand(sender, line.text);
        BotCore.instance.handleLeaderCommand(sender, line.text);
    }

    /**
     * A menu of options: per option its texts, the first its label and the rest the choices under it (event 88820
     * offers them); an option with no choices fires event. The events send back the row the player picked
     * (gameData.selected).
     */
    static void showOptions(DataInputStream in, int event) throws IOException {
        SyncVector items = new SyncVector();
        for (int i = in.readByte(); i > 0; i--) {
            String[] texts = new String[in.readByte()];
            for (int j = 0; j < texts.length; j++) {
                texts[j] = in.readUTF();
            }
            if (texts.length > 1) {
                items.addElement(new Button(texts[0], GameScreen2.instance, 88820, texts));
            } else {
                items.addElement(new Button(texts[0], GameScreen2.instance, event, null));
            }
        }
        GameScreen2.gameData.setItems(items);
    }
}
