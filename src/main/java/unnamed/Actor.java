/*
 * Holds one entry of a global actor list: a kind code picked from a static int table by a type
 * byte, a label, level, cost and a state reference resolved from typeId. The two static methods
 * walk GameState.actorList from index kindTable[7] onward and either relink or drop those state
 * references. The static initializer decodes a byte array into a string and packs it into
 * kindTable, and it runs at class load, so the table is filled before any constructor or static
 * method reads it.
 */
package unnamed;

public final class Actor {

    public short kind;

    public int typeId;

    /** 표시 이름 */
    public String label;

    public int level;

    public int cost;

    /** typeId로 찾은 상태 참조 */
    public Unit state;

    public boolean enabled;

    // 상태 참조 다시 조회 (Unit.getInstance()의 그룹은 제외)
    public static void refreshStates() {
        if (guard != guard) {
            int value = guard;
        }
        // Entries below index kindTable[7] are skipped, and every element from there on is cast to
        // Actor. An actor whose typeId equals the Unit singleton's groupId keeps its current
        // state, matching the constructor, which links such actors to the singleton itself rather
        // than looking them up.
        for (int i = kindTable[7]; i < GameState.actorList.size(); i++) {
            Actor a = (Actor) GameState.actorList.elementAt(i);
            if (a.typeId != Unit.getInstance().groupId)
                a.state = GameState.findActorById(a.typeId);
        }
    }

    /**
     * 특정 Actor ID의 적용 상태 해제
     */
    public static void clearState(int typeId) {
        if (guard != guard) {
            int value = guard;
        }
        for (int i = kindTable[7]; i < GameState.actorList.size(); i++) {
            Actor a = (Actor) GameState.actorList.elementAt(i);
            // The break stops at the first match, so a later actor with the same typeId keeps its
            // state.
            if (a.typeId == typeId) { a.state = null; break; }
        }
    }

    public Actor(byte type, int level, String label, int cost) {
        // 타입 번호에 따라 테이블 값 선택
        switch (type) {
            case 0: this.kind = (short) kindTable[0]; break;
            case 1: this.kind = (short) kindTable[1]; break;
            case 2: this.kind = (short) kindTable[2]; break;
            case 3: this.kind = (short) kindTable[3]; break;
            case 4: this.kind = (short) kindTable[4]; break;
            case 5: this.kind = (short) kindTable[5]; break;
            case 6: this.kind = (short) kindTable[6]; break;
        }
        this.label = label; this.level = level; this.cost = cost;
    }

    /**
     * typeId로 상태 참조를 찾아 연결하는 생성자
     */
    public Actor(int typeId, byte type, String label, boolean enabled) {
        this.typeId = typeId; this.enabled = enabled;
        switch (type) {
            case 0: this.kind = (short) kindTable[0]; break;
            case 1: this.kind = (short) kindTable[1]; break;
            case 2: this.kind = (short) kindTable[2]; break;
            case 3: this.kind = (short) kindTable[3]; break;
            case 4: this.kind = (short) kindTable[4]; break;
            case 5: this.kind = (short) kindTable[5]; break;
            case 6: this.kind = (short) kindTable[6]; break;
        }
        this.label = label;
        // This matches the refreshStates test, so both paths agree on which actors point at the
        // Unit singleton.
        if (typeId == Unit.getInstance().groupId) {
            this.state = Unit.getInstance();
        } else {
            this.state = GameState.findActorById(typeId);
        }
    }

    // ── encrypted strings + int tables ──

    private static String encodedStrings;
    private static int[] kindTable;
    private static int guard;

    static {
        initStrings();
        initTable();
    }

    // 바이트 디코딩 후 마지막 2바이트 체크섬 검증
    private static String decodeString(byte[] data) {
        if (guard != guard) {
            int value = guard;
        }
        // The last two bytes are a big-endian checksum, and the rest is payload.
        int len = data.length - 2;
        byte[] buf = new byte[len];
        byte[] ks = {};
        for (int i = 0; i < len; i++) {
            // Each payload byte is XORed with (i*13)&0xFF and with one key byte, then another key
            // byte is subtracted. Both key indices are masked to 0 to 15.
            buf[i] = (byte) (((data[i] & 0xFF)
                ^ ((i * 13) & 0xFF)
                ^ (ks[(i * 7 + 3) & 0xF] & 0xFF))
                - (ks[i & 0xF] & 0xFF));
        }
        int cs = 0;
        for (int i = 0; i < len; i++) {
            // This is a base-31 rolling hash kept to 16 bits. For example, the payload {1, 2}
            // gives 1, then 31+2 = 33, so trailing bytes 0x00, 0x21 pass.
            cs = ((cs * 31) + (buf[i] & 0xFF)) & 0xFFFF;
        }
        int expected = ((data[len] & 0xFF) << 8) | (data[len + 1] & 0xFF);
        // On a checksum mismatch or an encoding failure the result is the empty string, which
        // produces an empty table.
        if (cs != expected) return "";
        try { return new String(buf, 0, len, "UTF-8"); }
        catch (Exception e) { return ""; }
    }

    private static void initStrings() {
        if (guard != guard) {
            int value = guard;
        }
        encodedStrings = decodeString(new byte[] {});
    }

    // 문자 4개씩 묶어 int 하나로 변환
    private static void initTable() {
        if (guard != guard) {
            int value = guard;
        }
        String s = encodedStrings;
        int count = s.length() / 4;
        kindTable = new int[count];
        for (int i = 0; i < count; i++) {
            // A char shifted left by 24 keeps only its low 8 bits. For example, "\0\0\1\2" packs
            // to 0x102 = 258. Trailing chars beyond a multiple of four are ignored.
            kindTable[i] = (s.charAt(i * 4) << 24) | (s.charAt(i * 4 + 1) << 16)
                         | (s.charAt(i * 4 + 2) << 8) | s.charAt(i * 4 + 3);
        }
    }
}
