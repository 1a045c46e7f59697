/*
 * Builds rows of text cells for an overlay: the current task, player level and progress, map,
 * gold, elapsed time, hourly gains, and process RAM and CPU. buildLines is the entry point, and
 * any throwable while building yields a one-row fallback. RAM and CPU are sampled together at most
 * every 500 ms by refreshSamples and kept in static fields. CPU load is read by reflection from
 * the platform's OperatingSystemMXBean, which is probed once.
 */
package app.game;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

public final class SleepOverlayBridge {
    private static long lastRefreshMillis = 0L;
    private static String ramText = "-";
    private static String cpuText = "-";
    private static boolean cpuProbeDone = false;
    private static Method cpuLoadMethod;
    private static Object osBean;
    /**
     * Last non-null BotCore.currentPage, so the overlay keeps showing the last task when none is
     * current.
     */
    private static BaseTask cachedState;

    private SleepOverlayBridge() {
    }

    public static String[][] buildLines() {
        try {
            return buildOverlayLines();
        } catch (Throwable ignored) {
            return fallbackLines();
        }
    }

    private static String[][] buildOverlayLines() {
        BaseTask st = BotCore.currentPage;
        if (st != null) cachedState = st; else st = cachedState;

        Unit2 me = Unit2.getInstance();
        if (st == null || me == null) {
            return fallbackLines();
        }

        Vector lines = new Vector();

        String action = null;
        try {
            action = st.toString();
        } catch (Throwable ignored) {
        }
        if (action == null || action.length() == 0) {
            action = "Auto t\u00e0n s\u00e1t";
        }
        lines.addElement(new String[]{ action });

        // Progress uses levelExp when it is positive, otherwise currentExp.
        long expBase = me.levelExp > 0L ? me.levelExp : me.currentExp;
        long nextExp = 1L;
        // nextExp stays 1 when the table is missing, the level is out of range or the entry is not
        // positive, which avoids division by zero.
        if (GameWorld.levelExpTable != null && me.level >= 0 && me.level < GameWorld.levelExpTable.length && GameWorld.levelExpTable[me.level] > 0L) {
            nextExp = GameWorld.levelExpTable[me.level];
        }
        // Percent to two decimals using integer steps; e.g. expBase 250, nextExp 1000 gives
        // 250*10000/1000 = 2500, then 25.0.
        float perExpPct = (expBase * 10000L / nextExp) / 100f;
        String playerLine = me.label + " - " + me.level + " (" + String.format(Locale.US, "", perExpPct) + "%)";
        lines.addElement(new String[]{ "", playerLine });

        String mapName = TileMap.caption;
        if (mapName == null || mapName.length() == 0) {
            mapName = "Map " + TileMap.currentSquare;
        }
        String mapLine = mapName + " - ";
        lines.addElement(new String[]{ "Map: ", mapLine, "", String.valueOf(TileMap.mode) });
        lines.addElement(new String[]{ "", formatNumber(me.gold) });
        lines.addElement(new String[0]);

        // Elapsed time since the task's startTime, split into hours and leftover minutes; e.g.
        // 5,400,000 ms is 5400 s, 90 min, so hour 1 and minute 30.
        long elapsedMillis = System.currentTimeMillis() - st.startTime;
        long elapsedSecondsFull = elapsedMillis / 1000L;
        long elapsedMin = elapsedSecondsFull / 60L;
        long hour = elapsedMin / 60L;
        long minute = elapsedMin % 60L;
        String timeUp = hour > 0L ? hour + "" + minute + "" : minute + "";

        String xpH = "";
        String expH = "";
        // Hourly rates are computed only after at least one full second; before that they stay
        // empty.
        if (elapsedSecondsFull > 0L) {
            // Gold gained, scaled to one hour; e.g. a gain of 500 over 1800 s gives 500*3600/1800
            // = 1000.
            long xpHour = (me.gold - st.startGold) * 3600L / elapsedSecondsFull;
            // Experience gained per hour, given as a percent of nextExp using the same two-decimal
            // step as above.
            float perH = (((me.experience - st.startXp) * 3600L / elapsedSecondsFull) * 10000L / nextExp) / 100f;
            xpH = formatNumber(xpHour) + "";
            expH = String.format(Locale.US, "", perH);
        }
        lines.addElement(new String[]{ "Time up: ", timeUp });
        lines.addElement(new String[]{ "", xpH });
        lines.addElement(new String[]{ "Level: ", expH });
        lines.addElement(new String[0]);

        String ramLine = "-";
        try {
            ramLine = getRamText();
        } catch (Throwable ignored) {
        }
        String cpuLine = "-";
        try {
            cpuLine = getCpuText();
        } catch (Throwable ignored) {
        }
        lines.addElement(new String[]{ "RAM: ", ramLine });
        lines.addElement(new String[]{ "CPU: ", cpuLine });

        return toRows(lines);
    }

    private static String[][] fallbackLines() {
        return new String[][]{
            new String[]{ "NST - SLEEP" }
        };
    }

    /**
     * Every element added to lines must be a String[], or the cast here fails.
     */
    private static String[][] toRows(Vector lines) {
        String[][] rows = new String[lines.size()][];
        for (int i = 0; i < lines.size(); i++) {
            rows[i] = (String[]) lines.elementAt(i);
        }
        return rows;
    }

    private static String formatNumber(long value) {
        // Formats with Locale.US and then replaces any commas with dots.
        return String.format(Locale.US, "", value).replace(',', '.');
    }

    /**
     * Runs at most once. Both fields are set only when the bean implements the com.sun.management
     * interface; otherwise they stay null and CPU shows "-".
     */
    private static void initCpuProbe() {
        if (cpuProbeDone) return;
        cpuProbeDone = true;
        try {
            Class factory = Class.forName("java.lang.management.ManagementFactory");
            Method getBean = factory.getMethod("getOperatingSystemMXBean");
            Object bean = getBean.invoke(null);
            Class can = Class.forName("com.sun.management.OperatingSystemMXBean");
            if (can.isInstance(bean)) {
                cpuLoadMethod = can.getMethod("getProcessCpuLoad");
                osBean = bean;
            }
        } catch (Throwable ignored) {
            cpuLoadMethod = null;
            osBean = null;
        }
    }

    private static void refreshSamples() {
        long now = System.currentTimeMillis();
        // Calls within 500 ms of the last sample reuse the cached texts.
        if (now - lastRefreshMillis < 500L) {
            return;
        }
        lastRefreshMillis = now;

        try {
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            // Used heap is total minus free, converted to MiB.
            long usedBytes = totalMemory - freeMemory;
            ramText = String.format(Locale.US, "", usedBytes / 1024D / 1024D);
        } catch (Throwable ignored) {
            ramText = "-";
        }

        try {
            initCpuProbe();
            if (cpuLoadMethod == null || osBean == null) {
                cpuText = "-";
                return;
            }
            double load = (Double) cpuLoadMethod.invoke(osBean);
            // A negative value means the load is not available, so "-" is shown.
            if (load < 0.0D) {
                cpuText = "-";
            } else {
                cpuText = String.format(Locale.US, "", load * 100.0D);
            }
        } catch (Throwable ignored) {
            cpuText = "-";
        }
    }

    /**
     * The RAM and CPU getters share one throttled refresh, so calling both in a row takes a single
     * sample.
     */
    private static String getRamText() {
        refreshSamples();
        return ramText;
    }

    private static String getCpuText() {
        refreshSamples();
        return cpuText;
    }
}
