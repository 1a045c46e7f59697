package app.game2;

public final class Teleporter implements Runnable {
    private final int target;
    private static int guardValue;
    private static int[] numbers;
    private static String text;

    static {
        initText();
        initNumbers();
    }

    Teleporter(GameState game, int target) {
        this.target = target;
    }

    // Packs every four characters of the decoded text into one int.
    private static void initNumbers() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }

        String source = text;
        int len = source.length() / 4;
        numbers = new int[len];

        for (int idx = 0; idx < len; idx++) {
            int b3 = source.charAt(idx * 4);
            int b2 = source.charAt(idx * 4 + 1);
            int b1 = source.charAt(idx * 4 + 2);
            int b0 = source.charAt(idx * 4 + 3);

            int combined = (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
            numbers[idx] = combined;
        }
    }

    @Override
    public final void run() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        Creature npc;

        if ((npc = GameState.findCreature(numbers[0])) != null) {
            int dx = Math.abs(npc.posX - Creature.getInstance().posX);
            int dy = Math.abs(npc.posY - Creature.getInstance().posY);

            if (dx > numbers[1] || dy > numbers[1]) {
                Creature.teleportTo(npc.posX, npc.posY);
            }

            PacketSender.getInstance().sendRefreshRequest();
            SignalGate.awaitSendAck();

            if (TileMap.mapVersion != target) {
                if (target >= 0 && target < GameState.getInstance().zones.length) {
                    PacketSender.getInstance().sendTwoBytes(target, numbers[2]);
                    TileMap.reload();

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Decodes an encoded UTF-8 string; returns "" when the trailing checksum does not match.
    private static String decodeString(byte[] encodedBytes) {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }

        int textLength = encodedBytes.length - 2;
        byte[] resultBytes = new byte[textLength];

        byte[] xorMap = {

        };

        for (int i = 0; i < textLength; i++) {
            int currentByte = encodedBytes[i];
            currentByte &= 0xFF;

            int factor1 = i * 13;
            int step1 = factor1 & 0xFF;
            currentByte ^= step1;

            int offsetIdx = (i * 7) + 3;
            int maskedIdx = offsetIdx & 15;
            byte maskByte = xorMap[maskedIdx];
            int maskVal = maskByte & 0xFF;
            currentByte ^= maskVal;

            int finalIdx = i & 15;
            byte secondMask = xorMap[finalIdx];
            int secondMaskVal = secondMask & 0xFF;
            currentByte -= secondMaskVal;

            int trimmedVal = currentByte & 0xFF;
            resultBytes[i] = (byte) trimmedVal;
        }

        int checksum = 0;

        for (int j = 0; j < textLength; j++) {
            int tmpVal = resultBytes[j] & 0xFF;
            int multiplied = checksum * 31;
            int added = multiplied + tmpVal;
            int masked = added & 0xFFFF;
            checksum = masked;
        }

        int highChecksumByte = (encodedBytes[textLength] & 0xFF) << 8;
        int lowChecksumByte = encodedBytes[textLength + 1] & 0xFF;
        int expectedChecksum = highChecksumByte | lowChecksumByte;

        if (checksum != expectedChecksum) {
            return "";
        } else {
            try {
                String result = new String(resultBytes, 0, textLength, "UTF-8");
                return result;
            } catch (Exception ex) {
                return "";
            }
        }
    }

    private static void initText() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        text = decodeString((new byte[]{

        }));
    }
}
