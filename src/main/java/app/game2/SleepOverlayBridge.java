/*
 * Builds the rows of text for a sleep-mode status overlay: each row is a String array of segments,
 * and an empty array marks a blank separator row. buildLines tries the full session view and drops
 * to a single fixed row if anything throws or no task or creature is available. The session view
 * reads the current task, the Creature singleton, GameState.expTable and TileMap statics, then
 * appends memory and CPU readings. Those readings are sampled by refreshStats and cached in static
 * fields, so calls within half a second of each other reuse the same texts.
 */
package app.game2;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

public final class SleepOverlayBridge {
    /**
     * Last non-null AppSession.currentPage seen, so the overlay keeps its session rows while the
     * current page is briefly null.
     */
    private static Task cachedState;
    /**
     * Millisecond time of the last refreshStats sample; starting at 0 makes the first call always
     * sample.
     */
    private static long lastSampleTime = 0L;
    private static String ramText = "-";
    private static String cpuText = "-";
    /**
     * Set before the reflective lookup is tried, so a failed lookup is never repeated.
     */
    private static boolean cpuInitialized = false;
    private static Method cpuLoadMethod;
    private static Object osBean;

    private SleepOverlayBridge() {
    }

    /**
     * Catches Throwable rather than Exception, so errors raised while reading session state still
     * yield the fallback row instead of reaching the caller.
     */
    public static String[][] buildLines() {
        try {
            return buildSessionLines();
        } catch (Throwable e) {
            return fallbackLines();
        }
    }

    private static String[][] buildSessionLines() {
        // A non-null current page wins and is remembered; a null one falls back to the remembered
        // task, and if that is also null the fallback row is returned.
        Task state = AppSession.currentPage;
        if(state != null) {
            cachedState = state;
        } else {
            state = cachedState;
        }

        Creature creature = Creature.getInstance();
        if(state != null && creature != null) {
            Vector lines = new Vector();
            String screenName = null;

            try {
                screenName = state.toString();
            } catch (Throwable ignored) {
            }

            // A toString that throws, returns null or returns an empty string all lead to the
            // fixed title.
            if(screenName == null || screenName.length() == 0) {
                screenName = "Auto t\u00e0n s\u00e1t";
            }

            lines.addElement(new String[]{screenName});
            // Progress numerator: lastLoginTime when it is positive, otherwise frameTime.
            long timeLog = creature.lastLoginTime > 0L?creature.lastLoginTime:creature.frameTime;
            // Denominator for the percentage (a local, not the static field of the same name); it
            // stays 1 unless dirX is a valid index into expTable and that entry is positive, so
            // the division below never divides by zero.
            long ramText = 1L;
            if(GameState.expTable != null && creature.dirX >= 0 && creature.dirX < GameState.expTable.length && GameState.expTable[creature.dirX] > 0L) {
                ramText = GameState.expTable[creature.dirX];
            }

            // Two-decimal percentage using integer math first: timeLog 250 over denominator 1000
            // gives 250*10000/1000 = 2500, then 2500/100 = 25.0; the integer division truncates
            // before the float conversion.
            float percent = (float)(timeLog * 10000L / ramText) / 100.0F;
            lines.addElement(new String[]{"", creature.label + " - " + creature.dirX + " (" + String.format(Locale.US, "", new Object[]{Float.valueOf(percent)}) + "%)"});
            String mapName;
            // A missing or empty map name becomes "Map " followed by TileMap.dataIndex.
            if((mapName = TileMap.mapName) == null || mapName.length() == 0) {
                mapName = "Map " + TileMap.dataIndex;
            }

            lines.addElement(new String[]{"Map: ", mapName + " - ", "", String.valueOf(TileMap.mapVersion)});
            lines.addElement(new String[]{"", formatLong(creature.lastAnswer)});
            lines.addElement(new String[0]);
            long elapsedSeconds = (System.currentTimeMillis() - state.startTime) / 1000L;
            String lianText = "";
            String levelText = "";
            long minutes = elapsedSeconds / 60L;
            long hours = minutes / 60L;
            long remainingMinutes = minutes % 60L;
            // Whole hours and leftover minutes since the task started: 3725 seconds is 62 minutes,
            // so 1 hour and 2 minutes; under an hour only the minutes are used.
            String upTime = hours > 0L?hours + "" + remainingMinutes + "":remainingMinutes + "";
            // Rates are computed only after at least one full second, avoiding a division by zero;
            // before that both rate texts stay empty.
            if(elapsedSeconds > 0L) {
                // Hourly rate of lastAnswer gained since the task's start: 120 gained over 1800
                // seconds gives 120*3600/1800 = 240.
                long answerRate = ((long)creature.lastAnswer - state.startAnswer) * 3600L / elapsedSeconds;
                // lastSendTime gained per hour, expressed against the same denominator with the
                // two-decimal scaling used for the progress percentage.
                float levelRate = (float)((creature.lastSendTime - state.startSendTime) * 3600L / elapsedSeconds * 10000L / ramText) / 100.0F;
                lianText = formatLong(answerRate) + "";
                levelText = String.format(Locale.US, "", new Object[]{Float.valueOf(levelRate)});
            }

            lines.addElement(new String[]{"Time up: ", upTime});
            lines.addElement(new String[]{"", lianText});
            lines.addElement(new String[]{"Level: ", levelText});
            lines.addElement(new String[0]);
            String ramValue = "-";

            // Each reading is guarded on its own, so one failing shows "-" without losing the
            // other.
            try {
                ramValue = getRamText();
            } catch (Throwable ignored) {
            }

            String cpuText = "-";

            try {
                cpuText = getCpuText();
            } catch (Throwable ignored) {
            }

            lines.addElement(new String[]{"RAM: ", ramValue});
            lines.addElement(new String[]{"CPU: ", cpuText});
            return toArray(lines);
        } else {
            return fallbackLines();
        }
    }

    private static String[][] fallbackLines() {
        return new String[][]{{"NST - SLEEP"}};
    }

    /**
     * Copies the rows in order; every element must be a String[] or the cast throws, which
     * buildLines turns into the fallback row.
     */
    private static String[][] toArray(Vector lines) {
        String[][] result = new String[lines.size()][];

        for(int i = 0; i < lines.size(); ++i) {
            result[i] = (String[]) lines.elementAt(i);
        }

        return result;
    }

    /**
     * Formats with the US locale, then turns any comma in the result into a dot.
     */
    private static String formatLong(long value) {
        return String.format(Locale.US, "", new Object[]{Long.valueOf(value)}).replace(',', '.');
    }

    // Looks up the process CPU load getter reflectively, once.
    private static void initCpuMonitor() {
        // The bean is kept only when it implements com.sun.management.OperatingSystemMXBean;
        // otherwise both fields stay null and the CPU text is "-".
        if(!cpuInitialized) {
            cpuInitialized = true;

            try {
                // Reflection lets the class load and run where the management classes are absent;
                // any failure clears both fields.
                Object bean = Class.forName("java.lang.management.ManagementFactory")
                        .getMethod("getOperatingSystemMXBean", new Class[0])
                        .invoke((Object)null, new Object[0]);

                Class beanClass;
                if((beanClass = Class.forName("com.sun.management.OperatingSystemMXBean")).isInstance(bean)) {
                    cpuLoadMethod = beanClass.getMethod("getProcessCpuLoad", new Class[0]);
                    osBean = bean;
                }
            } catch (Throwable e) {
                cpuLoadMethod = null;
                osBean = null;
            }

        }
    }

    // Refreshes the RAM and CPU texts at most every 500 ms.
    private static void refreshStats() {
        long now;
        // Calls within 500 ms of the last sample return with the previous texts; getRamText and
        // getCpuText both call this, so one overlay build samples at most once.
        if((now = System.currentTimeMillis()) - lastSampleTime < 500L) {
            return;
        } else {
            lastSampleTime = now;

            try {
                // Used heap is total minus free memory, shown in mebibytes after dividing by 1024
                // twice.
                long usedBytes = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                ramText = String.format(Locale.US, "", new Object[]{Double.valueOf((double)usedBytes / 1024.0D / 1024.0D)});
            } catch (Throwable e) {
                ramText = "-";
            }

            try {
                initCpuMonitor();
                if(cpuLoadMethod != null && osBean != null) {
                    double load;
                    // getProcessCpuLoad reports a fraction from 0 to 1, or a negative value when
                    // unavailable, which becomes "-"; a fraction of 0.25 is shown as 25.
                    if((load = ((Double)cpuLoadMethod.invoke(osBean, new Object[0])).doubleValue()) < 0.0D) {
                        cpuText = "-";
                    } else {
                        cpuText = String.format(Locale.US, "", new Object[]{Double.valueOf(load * 100.0D)});
                    }

                } else {
                    cpuText = "-";
                }
            } catch (Throwable e) {
                cpuText = "-";
            }
        }
    }

    private static String getRamText() {
        refreshStats();
        return ramText;
    }

    private static String getCpuText() {
        refreshStats();
        return cpuText;
    }
  
}
