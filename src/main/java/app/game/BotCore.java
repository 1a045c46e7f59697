package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Random;

public final class BotCore implements Runnable {
    private String primaryLabel27;
    private static String text1;
    private static String text2;
    public static boolean firstStoredOption;
    public static String lastMessage;
    private static String text3;
    private static String text4;
    public static int tickCount;
    private static String text5;
    private String primaryLabel25;
    private static String text6;
    private static String text7;
    private String primaryLabel9;
    private static String text8;
    private static String[] menuLabels;
    private static String text9;
    private static String text10;
    private String primaryLabel21;
    private static String secondOptionKey;
    public static int frameCount;
    private String primaryLabel5;
    private static long lastActionTime;
    private static String text11;
    private static String text12;
    private static String text13;
    private static String text14;
    private static String text15;
    private static String text16;
    private static long lastTickTime;
    private static String text17;
    public static boolean busy;
    private static String text18;
    private static String text19;
    private static String text20;
    private static String text21;
    private static String text22;
    private static String text23;
    private static String text24;
    private static int opaqueGuard;
    private static String text25;
    private String screenLabel15;
    private String primaryLabel17;
    private static String text26;
    private String primaryLabel4;
    private static String text27;
    private static String firstOptionKey;
    private static String text28;
    private static String text29;
    private static String text30;
    private String screenLabel14;
    private static String text31;
    private static String text32;
    private static String text33;
    private String primaryLabel2;
    public static int[] activeIndices;
    private static String text34;
    private static String text35;
    private static ClientModule clientModule;
    private String screenLabel24;
    private String screenLabel23;
    private static String text36;
    private static String text37;
    private static String text38;
    private static int retryCount;
    private static String text39;
    private static String text40;
    private String screenLabel3;
    public static Random random;
    private String screenLabel27;
    public static int cursorX;
    private static String text41;
    private String primaryLabel13;
    private String primaryLabel11;
    private static String text42;
    private static String text43;
    private static String text44;
    private static String text45;
    private static String text46;
    public static int[] endDays;
    private static String text47;
    private static String text48;
    private static String text49;
    private static SyncVector pendingList;
    private String screenLabel2;
    private static String text50;
    private static String text51;
    private static String text52;
    private static boolean dirty;
    public static int[] endSlots;
    private static String text53;
    public static long startTime;
    private static int skipCount;
    private static String text54;
    public static boolean autoRecoverEnabled;
    private static String text55;
    private static String text56;
    private static String text57;
    private static String text58;
    public static SyncVector sharedList;
    private static String text59;
    private static String text60;
    private static String text61;
    private static String stateRecordKey;
    private String basePath = BaseState.defaultBasePath;
    private String primaryLabel23;
    private static String text62;
    public static int cursorY;
    private String primaryLabel26;
    private static String text63;
    public static int dropCount;
    public static boolean thirdStoredOption;
    private static String text64;
    private static String text65;
    private static ScanState scanState;
    private static String text66;
    private static String text67;
    private static NavTask navTask;
    public static boolean secondStoredOption;
    private static String text68;
    private static String text69;
    private static String text70;
    private static String text71;
    private String screenLabel5;
    private static String scheduleRecordKey;
    private static String text72;
    private static String text73;
    private static String text74;
    private static String text75;
    private static String text76;
    private static KeepAliveTask keepAliveTask;
    private static String text77;
    private static String text78;
    private String primaryLabel6;
    private String screenLabel16;
    public static boolean soundOn;
    private static String text79;
    private static TaskHandler monitor;
    private static String text80;
    private String screenLabel8;
    private static String text81;
    private static String text82;
    private String screenLabel7;
    private static String text83;
    private String primaryLabel20;
    private static String text84;
    private static String text85;
    private static String text86;
    private static String text87;
    private static String text88;
    private static String text89;
    public static int dailyLimit;
    private static String text90;
    public static boolean alertShown;
    private static String text91;
    private static String text92;
    private static String text93;
    private static String text94;
    private static String text95;
    private String screenLabel25;
    public static int pendingCount;
    private static String text96;
    private String screenLabel6;
    private static String text97;
    public static boolean screenChanged;
    private static String text98;
    private static String text99;
    private static String text100;
    public static int eventCount;
    private static String text101;
    public static int startCount;
    private static Thread workerThread;
    public static int[] counters;
    public static int loopCount;
    private static String text102;
    private String primaryLabel15;
    private static String text103;
    public static volatile boolean paused;
    private static String text104;
    private static String text105;
    private static String text106;
    private static String text107;
    private static String text108;
    private static String text109;
    private static String text110;
    private String primaryLabel22;
    private static String text111;
    private String screenLabel22;
    private static String text112;
    private static String text113;
    private static String text114;
    private static String text115;
    private static String text116;
    private static String text117;
    private String screenLabel11;
    private static String text118;
    private static String text119;
    private static String text120;
    private static String text121;
    private static int[] constantTable;
    private static String text122;
    private static String text123;
    private static String text124;
    private static String text125;
    public static int itemTotal;
    private static String text126;
    public static short[] shortBuffer;
    private static String text127;
    private static String text128;
    private static String text129;
    private String screenLabel17;
    private static String text130;
    private String primaryLabel24;
    private static String text131;
    private static SyncVector queuedList;
    private static String text132;
    private String primaryLabel3;
    private static String text133;
    private static String text134;
    private static String text135;
    private static String text136;
    public static boolean debugVisible;
    private static String text137;
    private String primaryLabel16;
    private static String text138;
    private static String text139;
    private static String text140;
    private static String text141;
    private static String text142;
    private static String text143;
    private static MapClient mapClient;
    private static String text144;
    private static String text145;
    private static String text146;
    public static boolean loginDone;
    private static String text147;
    private String screenLabel12;
    private static String text148;
    private String screenLabel4;
    private static String text149;
    private static String text150;
    private static String text151;
    public static int killCount;
    private static String text152;
    private static String text153;
    private static String text154;
    private static String text155;
    public static SyncVector activeList;
    public static long lastSeen;
    public static int roundCount;
    private static String text156;
    private static String text157;
    private static String text158;
    private static String text159;
    private static String text160;
    public static int idValue;
    public static boolean retryPending;
    private static String text161;
    private static String text162;
    private String screenLabel9;
    public static volatile boolean running;
    private static SyncVector removalList;
    private static String text163;
    private static String text164;
    private static String text165;
    private static String text166;
    private String screenLabel26;
    public static boolean hotkeysEnabled;
    private static String text167;
    private static String text168;
    private String screenLabel10;
    private static String text169;
    private String primaryLabel19;
    private static String text170;
    private static String text171;
    private static String loadCancelledText;
    public static boolean scheduleLooping;
    public static int stepCount;
    private static String text172;
    private static String text173;
    private static String text174;
    private String screenLabel20;
    public static BotCore instance;
    private static String text175;
    private static String text176;
    private static String text177;
    private static String text178;
    private static String text179;
    public static int hourLimit;
    private static String text180;
    private static String text181;
    private static String text182;
    private static String text183;
    public static boolean autoSave;
    public static boolean menuOpen;
    private static String text184;
    private static String text185;
    private static String text186;
    public static boolean reconnecting;
    public static BaseTask currentPage;
    private static String text187;
    public static String statusText;
    private String primaryLabel12;
    public static int errorCode;
    public static int columns;
    private static String text188;
    private static String thirdOptionKey;
    private static String text189;
    private static String text190;
    private static String text191;
    private static String text192;
    private static String text193;
    private static String text194;
    private static String text195;
    private String primaryLabel1;
    private static String text196;
    public static long sessionStart;
    private static String text197;
    public static boolean scheduleEnabled;
    private String primaryLabel8;
    private static long lastSaveTime;
    private static String text198;
    public static boolean verboseMode;
    private String primaryLabel10;
    private static boolean initialized;
    private static String text199;
    public static volatile boolean threadActive;
    private static String text200;
    private String screenLabel19;
    private static long lastCheckTime;
    public static boolean backupEnabled;
    private static String text201;
    private static String text202;
    private static String text203;
    private static String text204;
    private static String text205;
    private static String text206;
    private static String text207;
    public static int rowCount;
    private static String text208;
    private static String text209;
    private static String text210;
    private String primaryLabel14;
    private static String text211;
    private static String text212;
    private static String text213;
    private static String text214;
    private String primaryLabel7;
    private static String text215;
    private static String text216;
    private static boolean awaitingLoad;
    public static int level;
    private static String text217;
    private static String text218;
    private static String text219;
    public static SyncVector auxList;
    private static String text220;
    public static long elapsedTime;
    private String screenLabel1;
    private static String schedulePrefix;
    public static volatile boolean stopRequested;
    private static String text221;
    private static String text222;
    public static int queueIndex;
    public static ActionHandler actionHandler;
    private static String text223;
    private static String text224;
    private static String text225;
    private static SyncVector spareList;
    private static String text226;
    private static String text227;
    private String defaultLocale = ScreenList.label28;
    private String screenLabel13;
    public static boolean compact;
    private static String text228;
    private static String text229;
    private static String text230;
    private static String text231;
    private String primaryLabel18;
    public static String accountName;
    public static int selectedIndex;
    public static int[] channelCounts;
    private static String text232;
    private static String text233;
    public static long timeoutMs;
    private String screenLabel21;
    private static String text234;
    public static int[] flagsOff;
    private static String text235;
    private static String text236;
    private static String text237;
    private static String text238;
    private static String text239;
    private static String text240;
    public static boolean hintsEnabled;
    private static String text241;
    private String screenLabel18;
    private static String text242;
    private static String text243;
    private static String text244;
    private static String text245;
    private static String text246;
    private static long nextActionTime;
    private static String text247;
    private static String text248;
    private static String text249;
    private static String text250;
    private static String text251;
    private static ConfigCache configCache;
    private static String text252;
    private static String text253;
    private static String text254;
    private static String text255;
    public static boolean vibrationOn;
    public static int chargeCount;
    private static String text256;
    public static int waveCount;
    private static String text257;

    static {
        initStrings();
        initNumericConstants();
        stopRequested = constantTable[0] != 0;
        random = new Random();
        firstStoredOption = BaseState.lookupByte(firstOptionKey) == constantTable[2] ? (constantTable[2] & 1) != 0
                : (constantTable[0] & 1) != 0;
        verboseMode = constantTable[0] != 0;
        counters = new int[constantTable[5]];
        compact = constantTable[2] != 0;
        errorCode = constantTable[0];
        lastTickTime = 0L;
        autoRecoverEnabled = constantTable[0] != 0;
        idValue = constantTable[0];
        lastMessage = "";
        autoSave = constantTable[2] != 0;
        backupEnabled = constantTable[2] != 0;
        awaitingLoad = constantTable[0] != 0;
        hintsEnabled = constantTable[2] != 0;
        scheduleEnabled = constantTable[0] != 0;
        scheduleLooping = constantTable[0] != 0;
        endSlots = new int[constantTable[0]];
        flagsOff = new int[constantTable[0]];
        endDays = new int[constantTable[0]];
        activeIndices = new int[constantTable[0]];
        paused = constantTable[0] != 0;
        running = constantTable[0] != 0;
        dirty = constantTable[0] != 0;
        timeoutMs = 10000L;
        secondStoredOption = BaseState.lookupByte(secondOptionKey) == constantTable[2] ? (constantTable[2] & 1) != 0
                : (constantTable[0] & 1) != 0;
        thirdStoredOption = BaseState.lookupByte(thirdOptionKey) == constantTable[2] ? (constantTable[2] & 1) != 0
                : (constantTable[0] & 1) != 0;
        loopCount = constantTable[0];
        new Bootstrap();
        lastSaveTime = 0L;
        initialize();
    }

    public BotCore() {
        primaryLabel1 = PrimaryTexts.label1;
        screenLabel1 = ScreenList.label1;
        primaryLabel2 = PrimaryTexts.label2;
        screenLabel2 = ScreenList.label2;
        primaryLabel3 = PrimaryTexts.label3;
        screenLabel3 = ScreenList.label3;
        primaryLabel4 = PrimaryTexts.label4;
        screenLabel4 = ScreenList.label4;
        primaryLabel5 = PrimaryTexts.label5;
        screenLabel5 = ScreenList.label5;
        primaryLabel6 = PrimaryTexts.label6;
        screenLabel6 = ScreenList.label6;
        primaryLabel7 = PrimaryTexts.label7;
        screenLabel7 = ScreenList.label7;
        primaryLabel8 = PrimaryTexts.label8;
        screenLabel8 = ScreenList.label8;
        primaryLabel9 = PrimaryTexts.label9;
        screenLabel9 = ScreenList.label9;
        primaryLabel10 = PrimaryTexts.label10;
        screenLabel10 = ScreenList.label10;
        primaryLabel11 = PrimaryTexts.label11;
        screenLabel11 = ScreenList.label11;
        primaryLabel12 = PrimaryTexts.label12;
        screenLabel12 = ScreenList.label12;
        primaryLabel13 = PrimaryTexts.label13;
        screenLabel13 = ScreenList.label13;
        primaryLabel14 = PrimaryTexts.label14;
        screenLabel14 = ScreenList.label14;
        primaryLabel15 = PrimaryTexts.label15;
        screenLabel15 = ScreenList.label15;
        primaryLabel16 = PrimaryTexts.label16;
        screenLabel16 = ScreenList.label16;
        primaryLabel17 = PrimaryTexts.label17;
        screenLabel17 = ScreenList.label17;
        primaryLabel18 = PrimaryTexts.label18;
        screenLabel18 = ScreenList.label18;
        primaryLabel19 = PrimaryTexts.label19;
        screenLabel19 = ScreenList.label19;
        primaryLabel20 = PrimaryTexts.label20;
        screenLabel20 = ScreenList.label20;
        primaryLabel21 = PrimaryTexts.label21;
        screenLabel21 = ScreenList.label21;
        primaryLabel22 = PrimaryTexts.label22;
        screenLabel22 = ScreenList.label22;
        primaryLabel23 = PrimaryTexts.label23;
        screenLabel23 = ScreenList.label23;
        primaryLabel24 = PrimaryTexts.label24;
        screenLabel24 = ScreenList.label24;
        primaryLabel25 = PrimaryTexts.label25;
        screenLabel25 = ScreenList.label25;
        primaryLabel26 = PrimaryTexts.label26;
        screenLabel26 = ScreenList.label26;
        primaryLabel27 = PrimaryTexts.label27;
        screenLabel27 = ScreenList.label27;
    }

    public static void saveSettings() {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        BaseState.writeText(scheduleRecordKey,
                new StringBuilder(schedulePrefix).append(scheduleEnabled ? "1" : "0").append(";")
                        .append(scheduleLooping ? "1" : "0").append(";")
                        .append(endSlots.length == 0 ? "-" : formatCellList(endSlots)).append(";")
                        .append(flagsOff.length == 0 ? "-" : formatCellList(flagsOff)).toString());
    }

    public static void removeIndex(int index) {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        removalList.removeElement(index);
    }

    public static void saveState() {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out;
            (out = new DataOutputStream(buffer)).writeBoolean(autoRecoverEnabled);
            out.writeByte((byte) idValue);
            out.writeUTF(lastMessage == null ? "" : lastMessage);
            out.writeBoolean(autoSave);
            out.writeBoolean(backupEnabled);
            out.flush();
            buffer.flush();
            BaseState.writeRecord(stateRecordKey, buffer.toByteArray());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static boolean contains(int[] values, int value) {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        for (int idx = constantTable[0]; idx < values.length; idx++) {
            if (values[idx] == value) {
                return constantTable[2] != 0;
            }
        }
        return constantTable[0] != 0;
    }

    // Decodes a masked byte string; the last two bytes hold a checksum, on mismatch the result is empty
    private static String decodeString(byte[] encoded) {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        int length = encoded.length - 2;
        byte[] decoded = new byte[length];
        byte[] key = {};
        for (int index = 0; index < length; index++) {
            decoded[index] = (byte) ((encoded[index] & 0xff ^ index * 13 & 0xff ^ key[index * 7 + 3 & 0xf] & 0xff)
                    - (key[index & 0xf] & 0xff) & 0xff);
        }
        int checksum = 0;
        for (int pos = 0; pos < length; pos++) {
            checksum = checksum * 31 + (decoded[pos] & 0xff) & 0xffff;
        }
        if (checksum != ((encoded[length] & 0xff) << 8 | encoded[length + 1] & 0xff)) {
            return "";
        }
        try {
            return new String(decoded, 0, length, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void cancelLoad() {
        if (opaqueGuard != opaqueGuard) {
            int guardCopy = opaqueGuard;
        }
        awaitingLoad = constantTable[0] != 0;
        if (currentPage instanceof KeepAliveTask) {
            clearScreens();
        }
        StatusLine.show(loadCancelledText);
    }
}
