package app.game2;

public final class MoveTask extends Task {

    private int slot;
    private static int[] paramTable;
    private static String notifyMessagePrefix;
    private boolean deferred;
    private static String encodedTable;
    private boolean blocked;
    private static String moveLogSuffix;
    private static String secondarySeparator;
    private static int opaqueGuard;
    private static String selectMessagePrefix;
    private static String toStringPrefix;
    private static String failMessagePrefix;
    private int secondary;
    private static String moveLogPrefix;
    private boolean hasSecondary;
    private boolean finished;

    static {
        initStrings();
        initIntTable();
    }

    @Override
    public String toString() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        return new StringBuilder(toStringPrefix)
                .append(slot)
                .append(hasSecondary ? new StringBuilder(secondarySeparator).append(secondary).toString() : "")
                .toString();
    }

    private boolean canMove() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        if (TileMap.cursorX == slot && (!hasSecondary || TileMap.mapVersion == secondary)) {
            return paramTable[1] != 0;
        }

        return paramTable[2] != 0;
    }

    public void prepare() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        super.reset();
        slot = SaveState.currentIndex == paramTable[0] ? (int) TileMap.cursorX : SaveState.currentIndex;

        if (SaveState.values != null && SaveState.values.length > paramTable[1]) {
            secondary = SaveState.values[paramTable[2]];
            hasSecondary = paramTable[1] != 0;

        } else if (SaveState.values != null
                && SaveState.values.length == paramTable[1]
                && SaveState.values[paramTable[2]] != paramTable[0]) {

            secondary = SaveState.values[paramTable[2]];
            hasSecondary = paramTable[1] != 0;

        } else {
            secondary = TileMap.mapVersion;
            hasSecondary = paramTable[2] != 0;
        }

        final int guard = GameState.actions.size() > 0
                && ((Item2) GameState.actions.firstElement()).id == Creature.getInstance().actorId
                ? paramTable[1]
                : paramTable[2];

        deferred = GameState.actions.size() > 0 && guard != 0
                ? (paramTable[1] & 1) != 0
                : (paramTable[2] & 1) != 0;

        blocked = GameState.actions.size() > 0 && guard == 0
                ? (paramTable[1] & 1) != 0
                : (paramTable[2] & 1) != 0;

        finished = paramTable[2] != 0;
    }

    @Override
    public void run() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        if (finished) {
            return;
        }

        if (Creature.getInstance() == null) {
            return;
        }

        if (isHalted()) {
            setHalted(paramTable[1] != 0);
            return;
        }

        if (canMove()) {
            finished = paramTable[1] != 0;

            if (blocked) {
                GameState.addMessage(new StringBuilder(failMessagePrefix)
                        .append(slot)
                        .append(")")
                        .toString());

                AppSession.clearScreens();
                return;
            }

            AppSession.clearScreens();
            AppSession.instance.record(paramTable[0], slot);
            SaveState.applyLoaded();

            if (AppSession.currentPage instanceof RetreatTask && hasSecondary) {
                AppSession.currentPage.cellY = secondary;
            }

            if (deferred) {
                AppSession.currentPage.pending = paramTable[1] != 0;

                PacketSender.getInstance().sendStringH(new StringBuilder(moveLogPrefix)
                        .append(AppSession.currentPage.cellX)
                        .append(" ")
                        .append(AppSession.currentPage.cellY)
                        .append(moveLogSuffix)
                        .toString());

                GameState.addMessage(new StringBuilder(selectMessagePrefix)
                        .append(slot)
                        .toString());

            } else {
                GameState.addMessage(new StringBuilder(notifyMessagePrefix)
                        .append(slot)
                        .toString());
            }

        } else {
            moveTowards(slot, hasSecondary ? secondary : paramTable[0], paramTable[2], paramTable[2]);
        }
    }

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        failMessagePrefix = decodeText(new byte[]{});
        moveLogPrefix = decodeText(new byte[]{});
        moveLogSuffix = decodeText(new byte[]{});
        selectMessagePrefix = decodeText(new byte[]{});
        notifyMessagePrefix = decodeText(new byte[]{});
        toStringPrefix = decodeText(new byte[]{});
        secondarySeparator = decodeText(new byte[]{});
        encodedTable = decodeText(new byte[]{});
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
}
