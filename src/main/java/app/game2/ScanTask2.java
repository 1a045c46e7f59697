package app.game2;

public final class ScanTask2 extends Task {

    private static int opaqueGuard;
    private long lastCheckTime;
    private static String labelSuffix;
    private static String encodedTable;
    private static int[] paramTable;
    private static long lastScanTime;
    private static String alertCommand;
    private boolean skipScan = paramTable[0] != 0;

    static {
        initStrings();
        initIntTable();
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        alertCommand = decodeText(new byte[]{});
        retreatMessage = decodeText(new byte[]{});
        labelSuffix = decodeText(new byte[]{});
        encodedTable = decodeText(new byte[]{});
    }

    public final void syncToPlayer(final int unused) {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        super.reset();
        cellX = AppSession.targetX;
        cellY = AppSession.targetY;
        blocked = TileMap.isSolid(AppSession.targetX);
    }

    private static String decodeText(final byte[] encoded) {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        final int length = encoded.length - 2;
        final byte[] decoded = new byte[length];
        final byte[] key = {};

        for (int i = 0; i < length; i++) {
            decoded[i] = (byte) (((
                    (encoded[i] & 0xFF)
                    ^ ((i * 13) & 0xFF)
                    ^ (key[((i * 7 + 3) & 0x0F)] & 0xFF)
            ) - (key[(i & 0x0F)] & 0xFF)) & 0xFF);
        }

        int check = 0;

        for (int j = 0; j < length; j++) {
            check = ((check * 31 + (decoded[j] & 0xFF)) & 0xFFFF);
        }

        if (check != (((encoded[length] & 0xFF) << 8) | (encoded[length + 1] & 0xFF))) {
            return "";
        }

        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initIntTable() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        final String text = encodedTable;
        final int count = text.length() / 4;

        paramTable = new int[count];

        for (int i = 0; i < count; i++) {
            paramTable[i] = text.charAt(i * 4) << 24
                    | text.charAt(i * 4 + 1) << 16
                    | text.charAt(i * 4 + 2) << 8
                    | text.charAt(i * 4 + 3);
        }
    }

    @Override
    public final String toString() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        return Version.name + labelSuffix;
    }

    @Override
    public final void run() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        if (TileMap.isSolid(TileMap.cursorX)) {
            Engine.getInstance().refresh();
            return;
        }

        final long ratio = (Creature.getInstance().lastLoginTime > 0L
                ? Creature.getInstance().lastLoginTime
                : Creature.getInstance().frameTime)
                * 100L
                / GameState.speedTable[Creature.getInstance().dirX];

        if ((Creature.getInstance().lastLoginTime > 0L && Math.abs(ratio) <= 15L)
                || (Creature.getInstance().lastLoginTime <= 0L && Math.abs(ratio) >= 0L)) {

            if (Creature.getInstance().mode <= paramTable[1] && !skipScan) {
                if (isHalted()) {
                    setHalted(paramTable[2] != 0);
                    return;
                }

                if (TileMap.cursorX == AppSession.targetX
                        && TileMap.mapVersion == AppSession.lastHeight) {

                    if (Creature.getInstance().posX == AppSession.homeX
                            && Creature.getInstance().posY == AppSession.homeY) {

                        if (System.currentTimeMillis() - lastScanTime >= 300L) {
                            final SynchronizedVector nearby = new SynchronizedVector();

                            for (int i = paramTable[0]; i < GameState.creatures.size(); i++) {
                                final Creature other = (Creature) GameState.creatures.elementAt(i);

                                if (other.energy > 0
                                        && Math.abs(Creature.getInstance().posX - other.posX) <= paramTable[3]
                                        && Math.abs(Creature.getInstance().posY - other.posY) <= paramTable[3]
                                        && nearby.size() <= session.capacity) {

                                    nearby.addElement(other);
                                }
                            }

                            if (nearby.size() > 0) {
                                PacketSender.getInstance().sendSelection(
                                        new SynchronizedVector(),
                                        nearby,
                                        paramTable[4]
                                );

                                lastScanTime = System.currentTimeMillis();
                            }
                        }

                        AppSession.pause(100L);

                    } else {
                        PacketSender.getInstance().sendByteC(paramTable[5]);
                        Creature.teleportTo(AppSession.homeX, AppSession.homeY);
                        AppSession.pause(500L);
                    }

                } else {
                    moveTowards(
                            AppSession.targetX,
                            AppSession.lastHeight,
                            paramTable[6],
                            paramTable[6]
                    );
                }

            } else {
                if (Creature.getInstance().mode <= paramTable[7]) {
                    skipScan = paramTable[0] != 0;
                } else {
                    skipScan = paramTable[2] != 0;
                }

                if (isHalted()) {
                    setHalted(paramTable[2] != 0);
                    return;
                }

                if (TileMap.cursorX == AppSession.targetX
                        && TileMap.mapVersion == AppSession.targetY) {

                    if (Creature.getInstance().posX == AppSession.homeX
                            && Creature.getInstance().posY == AppSession.homeY) {

                        if (System.currentTimeMillis() - lastCheckTime >= 60000L) {
                            PacketSender.getInstance().sendName(alertCommand);
                            lastCheckTime = System.currentTimeMillis();
                        }

                    } else {
                        PacketSender.getInstance().sendByteC(paramTable[5]);
                        Creature.teleportTo(AppSession.homeX, AppSession.homeY);
                        AppSession.pause(500L);
                    }

                } else {
                    moveTowards(
                            AppSession.targetX,
                            AppSession.targetY,
                            paramTable[6],
                            paramTable[6]
                    );
                }
            }

        } else {
            PacketSender.getInstance().sendByteC(paramTable[0]);
            GameState.addMessage(retreatMessage);
            AppSession.leavePage();
        }
    }

    private static String retreatMessage;
}
