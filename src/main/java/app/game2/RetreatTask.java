package app.game2;

import java.util.Calendar;

public final class RetreatTask extends Task {

    private static String noCountText;
    private static String idleLabel;
    private static String countPrefix;
    private static String activeLabel;
    private static int[] paramTable;
    private static String encodedTable;
    public int layoutIndex;
    private static String percentPrefix;
    private static int opaqueGuard;

    static {
        initStrings();
        initIntTable();
    }

    @Override
    public final void run() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        final Calendar calendar = TrigLookup.getCalendar();

        calendar.get(paramTable[1]);
        calendar.get(paramTable[2]);

        if (isHalted()) {
            setHalted(paramTable[3] != 0);
            return;
        }

        if (ready || !Creature.getInstance().flipped) {
            if (TileMap.cursorX == paramTable[4] && active) {
                arrive();
                finishArrival();

            } else {
                refreshTarget();
                refreshPath();

                final int guard = (cellX == TileMap.cursorX && cellY == TileMap.mapVersion)
                        ? paramTable[3]
                        : paramTable[0];

                final int check = guard == 0 && cellX == TileMap.cursorX && !isBusy()
                        ? paramTable[3]
                        : paramTable[0];

                if (guard == 0 && check == 0) {
                    moveTowards(cellX, cellY, stepCount, stepLimit);

                } else if (Creature.clipping
                        && AppSession.isReady()
                        && Creature.countEmptySlots() < paramTable[5]
                        && !TileMap.isSpecialTile(TileMap.cursorX)) {

                    stepBack();

                } else {
                    applyMode(
                            layoutIndex,
                            chooseAction(
                                    paramTable[3] != 0,
                                    Creature.debugGrid,
                                    Creature.flagR,
                                    paramTable[0] != 0
                            )
                    );

                    if (Creature.clipping) {
                        if (Creature.countEmptySlots() >= paramTable[5]) {
                            waitFor(paramTable[6]);
                        }

                    } else {
                        waitFor(paramTable[6]);
                    }
                }
            }
        }
    }

    public static String describeCount() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        final int count = pendingCount();

        if (count > 0) {
            return new StringBuilder(countPrefix).append(count).append("").toString();
        }

        return noCountText;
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

        final String label = pending && GameState.actions.size() > 0
                ? activeLabel
                : idleLabel;

        final String suffix = AppSession.autoMode
                ? new StringBuilder(percentPrefix)
                .append(SettingsForm4.timeout)
                .append("%")
                .toString()
                : "";

        if (layoutIndex >= 0 && layoutIndex < Actor2.templates.length) {
            return label + " " + Actor2.templates[layoutIndex].label + suffix;
        }

        return label + suffix;
    }

    public final void setTarget(final int layout, final int cellX, final int cellY) {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        super.reset();

        this.cellX = cellX;
        this.cellY = cellY;
        blocked = TileMap.isSolid(cellX);
        layoutIndex = layout;

        final long now = System.currentTimeMillis();

        Gate.enabled = paramTable[0] != 0;
        Gate.paused = paramTable[0] != 0;
        Gate.prepared = paramTable[0] != 0;
        Gate.visible = paramTable[0] != 0;
        Gate.running = paramTable[0] != 0;
        Gate.locked = paramTable[0] != 0;

        final boolean showSettings = AppSession.showSettings;
        final boolean debug = Gate.debug;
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

    private static void initStrings() {
        if (opaqueGuard != opaqueGuard) {
            final int guard = opaqueGuard;
        }

        activeLabel = decodeText(new byte[]{});
        idleLabel = decodeText(new byte[]{});
        percentPrefix = decodeText(new byte[]{});
        countPrefix = decodeText(new byte[]{});
        noCountText = decodeText(new byte[]{});
        encodedTable = decodeText(new byte[]{});
    }
}
