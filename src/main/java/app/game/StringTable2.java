package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The program's texts and its record-store helpers.
 *
 * <p>Static role: the labels and messages of the screens (declared here and left unset: they belong to the
 * hidden text table), and small helpers that keep one record per key in a record store of that name.
 *
 * <p>Instance role: a point of a trail (x in {@code startIndex}, y in {@code count}, the index of the point it
 * links to in {@code flags}, its state in {@code pageSize}).
 */
public final class StringTable2 {

    // Point record
    public int startIndex;
    public int count;
    public byte flags;
    public short pageSize;

    public StringTable2(int startIndex, int count, int flags) {
        this.startIndex = startIndex;
        this.count = count;
        this.flags = (byte) flags;
    }

    // Text table (hidden data: declared, left unset)
    /** The text sets of the hidden table, one per selectable set. */
    private static String[][] textSets;
    /** The text set chosen by {@link #initTables()}. */
    public static String[] texts;

    /** Index of the chosen text set (read from its record at start, or chosen on the first-start screen). */
    public static int lastSlot;

    public static boolean saveScheduled;
    public static long saveDueMillis;
    public static int pendingCommand;

    public static byte clientType;

    public static String acceptLabel;
    public static String backLabel;
    public static String bottomButtonText;
    public static String cancelLabel;
    public static String changedMessage;
    public static String closeLabel;
    public static String confirmLabel;
    public static String confirmNumberText;
    public static String confirmQuestion;
    public static String daysText;
    public static String defaultBasePath;
    public static String defaultHint;
    public static String defaultText;
    public static String detailsLabel;
    public static String emptyInputText;
    public static String emptyNameMessage;
    public static String emptyPasswordMessage;
    public static String emptyRepeatMessage;
    public static String emptyText;
    public static String enterValueText;
    public static String extraLabel;
    public static String extraLabelA;
    public static String extraLabelB;
    public static String fifthNoticeText;
    public static String firstButtonLabel;
    public static String firstNoticeText;
    public static String fourthNoticeText;
    public static String headerText;
    public static String hintLabel;
    public static String homeLabel;
    public static String hoursText;
    public static String initialIndex;
    public static String inputFormTitle;
    public static String inputHint;
    public static String inputLabel;
    public static String inputTooShortText;
    public static String invalidAmountText;
    public static String invalidNameMessage;
    public static String invalidNumberText;
    public static String invalidQuantityText;
    public static String keypadHint;
    public static String labelBack;
    public static String labelCancel;
    public static String labelFour;
    public static String labelOne;
    public static String labelSelect;
    public static String labelThree;
    public static String labelTwo;
    public static String labelYes;
    public static String launchMessage;
    public static String loginMessage;
    public static String markerLegendText;
    public static String menuItemLabel;
    public static String minutesText;
    public static String mismatchMessage;
    public static String modeActiveLabel;
    public static String modeInactiveLabel;
    public static String monthsText;
    public static String nameFormat;
    public static String nameQuestion;
    public static String newGameLabel;
    public static String noLabel;
    public static String noTimeText;
    public static String notEnoughItems;
    public static String notNumberText;
    public static String okLabel;
    public static String optionQuestion;
    public static String passwordHint;
    public static String passwordShortHint;
    public static String playerReplyLabel;
    public static String playerRequestLabel;
    public static String playerSendLabel;
    public static String pleaseWaitText;
    public static String primaryLabel;
    public static String proceedLabel;
    public static String promptText;
    public static String registerMessage;
    public static String rememberOffLabel;
    public static String rememberOnLabel;
    public static String repeatHint;
    public static String repeatPrefix;
    public static String repeatShortHint;
    public static String requestMessage;
    public static String screenItemLabel;
    public static String secondButtonLabel;
    public static String secondNoticeText;
    public static String secondaryLabel;
    public static String selectLabel;
    public static String shortNameMessage;
    public static String sixthNoticeText;
    public static String startLabel;
    public static String submitEntriesLabel;
    public static String text;
    public static String thirdNoticeText;
    public static String timerLabel;
    public static String titleLabel;
    public static String topButtonText;
    public static String usernameHint;
    public static String usernameShortHint;
    public static String valueTooSmallText;
    public static String waitMessage;
    public static String weeksText;
    public static String yesLabel;

    public static String[] categoryNames;
    public static String[] fieldTitles;
    public static String[] firstPageTexts;
    public static String[] secondPageTexts;
    public static String[] thirdPageTexts;
    public static String[] fourthPageTexts;
    public static String[] menuItems;
    public static String[] menuRows;
    public static String[] nameConfirmParts;
    public static String[] names;
    public static String[] quoteTexts;
    public static String[] recordNames;
    public static String[] words;
    public static String[][] optionNames;

    // Record stores
    /** Record stores opened so far, by name; kept open until {@link #clearStores()}. */
    private static final Hashtable stores = new Hashtable();

    /** Picks the text set {@link #lastSlot} of the hidden table. */
    public static void initTables() {
        texts = textSets[lastSlot];
    }

    /** Closes every record store opened so far and forgets it. */
    public static synchronized void clearStores() {
        Enumeration e = stores.elements();
        while (e.hasMoreElements()) {
            try {
                ((RecordStore) e.nextElement()).closeRecordStore();
            } catch (Exception ex) {
            }
        }
        stores.clear();
    }

    private static RecordStore openStore(String key) throws Exception {
        RecordStore store = (RecordStore) stores.get(key);
        if (store == null) {
            store = RecordStore.openRecordStore(key, true);
            stores.put(key, store);
        }
        return store;
    }

    private static int firstRecordId(RecordStore store) throws Exception {
        RecordEnumeration e = store.enumerateRecords(null, null, false);
        try {
            return e.hasNextElement() ? e.nextRecordId() : -1;
        } finally {
            e.destroy();
        }
    }

    /** Returns the record kept under {@code key}, or null when there is none. */
    public static synchronized byte[] loadRecord(String key) {
        try {
            RecordStore store = openStore(key);
            int id = firstRecordId(store);
            return id < 0 ? null : store.getRecord(id);
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps {@code data} as the record under {@code key}. */
    public static synchronized void saveRecord(String key, byte[] data) {
        if (data == null) {
            return;
        }
        try {
            RecordStore store = openStore(key);
            int id = firstRecordId(store);
            if (id < 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(id, data, 0, data.length);
            }
        } catch (Exception e) {
        }
    }

    /** Returns the byte kept under {@code key} (0..255), or -1 when there is none. */
    public static int lookupByte(String key) {
        byte[] data = loadRecord(key);
        if (data == null || data.length == 0) {
            return -1;
        }
        return data[0] & 0xFF;
    }

    /** Keeps one byte under {@code key}. */
    public static void writeByte(String key, int value) {
        saveRecord(key, new byte[]{(byte) value});
    }

    /** Returns the text kept under {@code key}, or null when there is none. */
    public static String decodeText(String key) {
        byte[] data = loadRecord(key);
        if (data == null) {
            return null;
        }
        try {
            return new DataInputStream(new ByteArrayInputStream(data)).readUTF();
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps {@code value} as the text under {@code key}. */
    public static void writeText(String key, String value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(value == null ? "" : value);
            saveRecord(key, bytes.toByteArray());
        } catch (Exception e) {
        }
    }

    /** Puts {@code value} in place of each '#' of {@code format}. */
    public static String joinWithHash(String format, String value) {
        return StringUtil.replaceAll(format, "#", value);
    }
}
