/*
 * Holds a fixed position, an animation state and a frame number, and draws the current frame from
 * one of six GameState sheets chosen by the state. advance() raises the frame and draw() turns it
 * into a region on the sheet. Every constant comes from intTable, which the static initializer
 * builds from a decoded string before any instance exists.
 */
package unnamed;

/** Animated sprite at a fixed position, drawn from a sheet chosen by its state. */
public final class AnimatedSprite {

    public AnimatedSprite(int posX, int posY, int state) {
        this.frame = intTable[0];
        this.stepCounter = intTable[0];
        this.posX = posX;
        this.posY = posY;
        this.state = state;
    }

    private int posX;

    private int posY;

    private int state;

    public int frame;

    private int stepCounter;

    /**
     * State 0 steps the frame on every call. States intTable[1] through intTable[5] bump
     * stepCounter and step the frame only when the counter is a multiple of intTable[2], so with
     * that divisor d the frame rises about once per d calls. Any other state changes nothing.
     */
    public final void advance() {
        if (state == intTable[1]) {
            stepCounter += intTable[1];
            if (stepCounter % intTable[2] == 0) {
                frame += intTable[1];
            }
        } else if (state == 0) {
            frame += intTable[1];
        } else if (state == intTable[2] || state == intTable[3]
                || state == intTable[4] || state == intTable[5]) {
            stepCounter += intTable[1];
            if (stepCounter % intTable[2] == 0) {
                frame += intTable[1];
            }
        }
    }

    /**
     * Each state passes frame times a per-sheet step as the third argument, so successive frames
     * pick successive regions. States other than 0 and intTable[1] are drawn shifted by
     * intTable[6] and intTable[4] from the stored position. A state matching no branch draws
     * nothing.
     */
    public final void draw(ScaledGraphics graphics) {
        if (state == 0) {
            graphics.drawRegion(GameState.idleSheet, intTable[0], frame * intTable[3],
                    intTable[3], intTable[3], intTable[0], posX, posY, intTable[0]);
        } else if (state == intTable[1]) {
            graphics.drawRegion(GameState.walkSheet, intTable[0], frame * intTable[6],
                    intTable[6], intTable[6], intTable[0], posX, posY, intTable[7]);
        } else if (state == intTable[2]) {
            graphics.drawRegion(GameState.attackSheet,
                    intTable[0],
                    frame * intTable[8],
                    intTable[9],
                    intTable[8],
                    intTable[0],
                    posX + intTable[6],
                    posY + intTable[4],
                    intTable[6]);
        } else if (state == intTable[3]) {
            // frame << intTable[3] equals frame times 2 to that power, so a shift of 3 maps frame
            // 2 to 16.
            graphics.drawRegion(GameState.hitSheet,
                    intTable[0],
                    frame << intTable[3],
                    intTable[10],
                    intTable[10],
                    intTable[0],
                    posX + intTable[6],
                    posY + intTable[4],
                    intTable[6]);
        } else if (state == intTable[4]) {
            graphics.drawRegion(GameState.deathSheet,
                    intTable[0],
                    frame << intTable[3],
                    intTable[10],
                    intTable[10],
                    intTable[0],
                    posX + intTable[6],
                    posY + intTable[4],
                    intTable[6]);
        } else if (state == intTable[5]) {
            graphics.drawRegion(GameState.effectSheet,
                    intTable[0],
                    frame * intTable[9],
                    intTable[9],
                    intTable[9],
                    intTable[0],
                    posX + intTable[6],
                    posY + intTable[4],
                    intTable[6]);
        }
    }

    private static String stringData;
    private static int[] intTable;

    /**
     * Undoes a per-byte transform keyed by position, with key indices wrapping at 16. It then
     * checks the decoded bytes against a 16-bit hash (h*31 + byte) stored big-endian in the last
     * two input bytes. A mismatch or a failed UTF-8 decode returns an empty string.
     */
    private static String decodeString(byte[] data) {
        int plainLen = data.length - 2;
        byte[] plainBytes = new byte[plainLen];
        byte[] key = new byte[] {};
        for (int i = 0; i < plainLen; i++) {
            int cipherByte = data[i] & 0xFF;
            int keyByte = key[i & 0x0F] & 0xFF;
            int obfByte = key[(i * 7 + 3) & 0x0F] & 0xFF;
            int rotByte = (i * 0x0D) & 0xFF;
            int decoded = (cipherByte ^ rotByte ^ obfByte) - keyByte;
            plainBytes[i] = (byte) (decoded & 0xFF);
        }
        // Worked trace: for bytes 1 then 2 the hash goes 0*31+1 = 1, then 1*31+2 = 33, masked to
        // 16 bits at each step.
        int checksum = 0;
        for (int i = 0; i < plainLen; i++) {
            checksum = (checksum * 31 + (plainBytes[i] & 0xFF)) & 0xFFFF;
        }
        int checksumHigh = (data[plainLen] & 0xFF) << 8;
        int checksumLow = data[plainLen + 1] & 0xFF;
        if (checksum != (checksumHigh | checksumLow)) {
            return "";
        }
        try {
            return new String(plainBytes, 0, plainLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void initStringData() {
        stringData = decodeString(new byte[]{});
    }

    /**
     * Packs each four chars into one int with the first char highest, so chars 0,0,1,2 give 258.
     * Chars left over past a multiple of four are dropped.
     */
    private static void initIntTable() {
        String data = stringData;
        int[] table = new int[data.length() / 4];
        for (int i = 0; i < table.length; i++) {
            table[i] = (data.charAt(i * 4) << 24)
                    | (data.charAt(i * 4 + 1) << 16)
                    | (data.charAt(i * 4 + 2) << 8)
                    | data.charAt(i * 4 + 3);
        }
        intTable = table;
    }

    // Runs when class initialized first time
    static {
        // Order matters: initIntTable reads stringData, which is null until initStringData runs.
        initStringData();
        initIntTable();
    }
}
