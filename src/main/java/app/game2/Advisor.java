package app.game2;

public final class Advisor implements Runnable {
    private GameState game;
    private static int guardValue;
    private static int[] numbers;
    private static String textA;
    private static String textB;
    private static String textC;

    static {
        initTexts();
        initNumbers();
    }

    Advisor(GameState game) {
        this.game = game;
    }

    // Packs every four characters of the decoded text into one int.
    private static void initNumbers() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        String blob = textB;
        int total = blob.length() / 4;
        numbers = new int[total];

        for (int i = 0; i < total; i++) {
            int a = blob.charAt(i * 4);
            int b = blob.charAt(i * 4 + 1);
            int c = blob.charAt(i * 4 + 2);
            int d = blob.charAt(i * 4 + 3);

            int value = (a << 24) | (b << 16) | (c << 8) | d;
            numbers[i] = value;
        }
    }

    private static void initTexts() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }

        textA = decodeString((new byte[]{

        }));
        textC = decodeString((new byte[]{

        }));
        textB = decodeString((new byte[]{

        }));
    }

    // Decodes an encoded UTF-8 string; returns "" when the trailing checksum does not match.
    private static String decodeString(byte[] encodedBytes) {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }

        int textLen = encodedBytes.length - 2;
        byte[] outputArr = new byte[textLen];
        byte[] keyMat = new byte[]{

        };

        for (int idx = 0; idx < textLen; idx++) {
            int val = encodedBytes[idx] & 0xFF;

            int saltVal = idx * 13 & 0xFF;
            val ^= saltVal;

            int kIdx = (idx * 7 + 3) & 15;
            int kByte = keyMat[kIdx] & 0xFF;
            val ^= kByte;

            int kMod = keyMat[idx & 15] & 0xFF;
            val -= kMod;

            outputArr[idx] = (byte) (val & 0xFF);
        }

        int calc = 0;
        for (int idx = 0; idx < textLen; idx++) {
            int eb = outputArr[idx] & 0xFF;
            calc = (calc * 31 + eb) & 0xFFFF;
        }

        int hi = (encodedBytes[textLen] & 0xFF) << 8;
        int lo = encodedBytes[textLen + 1] & 0xFF;
        int expected = hi | lo;

        if (calc != expected) {
            return "";
        }

        try {
            return new String(outputArr, 0, textLen, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final void run() {
        if (guardValue != guardValue) {
            int gc = guardValue;
        }
        TextBubble.show(textA, Creature.getInstance());

        for (int i = numbers[0]; i < numbers[1]; i++) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            int nextAdvice;
            int checkIndex = i * numbers[2] + numbers[3];
            int checkBit = game.grid[checkIndex] >>> numbers[4];

            if (checkBit != 0) {
                nextAdvice = numbers[5];
            } else {
                int countFirst = numbers[0];
                int countAlt = numbers[0];

                for (int j = numbers[0]; j < numbers[2]; j++) {
                    int checkIdx = i * numbers[2] + j;
                    int examine = game.grid[checkIdx] >>> numbers[4];
                    if (examine != 0) {
                        countAlt++;
                    }
                }

                for (int j = numbers[0]; j < numbers[2]; j++) {
                    int tempIndex = i * numbers[2] + j * numbers[6];
                    int scanResult = game.grid[tempIndex] >>> numbers[4];
                    if (scanResult != 0) {
                        countFirst++;
                    }
                }

                if (countAlt < countFirst) {
                    nextAdvice = numbers[7];
                } else {
                    nextAdvice = numbers[0];
                }
            }

            String msg = new StringBuilder(textC).append(game.options[nextAdvice]).toString();
            TextBubble.show(msg, Creature.getInstance());
            GameState.applyChoice(this.game, (byte) nextAdvice);
        }
    }
}
