/*
 * Base type for battery status snapshots, read through static accessors. Each accessor forwards to
 * IBatteryStatusInterface when the given status also implements it. Otherwise it returns a
 * fallback: -1 for timestamps, durations and remaining times, 0 for power, capacity and discharge
 * percentage, and null for entry lists. getBatteryEntryBundleList builds on the two list accessors
 * to turn entries into Bundles.
 */
package com.lorrevan.core.os.app.settings;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class IBatteryStatus {
    public static long getStatsStartTimestamp(IBatteryStatus status) {
        // instanceof is false for null, so a null status also takes the -1 fallback.
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getStatsStartTimestamp();
        }
        return -1;
    }

    public static long getStatsEndTimestamp(IBatteryStatus status) {
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getStatsEndTimestamp();
        }
        return -1;
    }

    public static long getStatsDuration(IBatteryStatus status) {
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getStatsDuration();
        }
        return -1;
    }

    public static double getConsumedPower(IBatteryStatus status) {
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getConsumedPower();
        }
        return 0;
    }

    public static double getBatteryCapacity(IBatteryStatus status) {
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getBatteryCapacity();
        }
        return 0;
    }

    public static long getBatteryTimeRemainingMs(IBatteryStatus status) {
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getBatteryTimeRemainingMs();
        }
        return -1;
    }

    public static long getChargeTimeRemainingMs(IBatteryStatus status) {
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getChargeTimeRemainingMs();
        }
        return -1;
    }

    /**
     * For example, a plain IBatteryStatus that does not implement the interface yields 0 here, the
     * same as a real 0% discharge.
     */
    public static int getDischargePercentage(IBatteryStatus status) {
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getDischargePercentage();
        }
        return 0;
    }

    /**
     * Unlike the other helpers, the fallback here is null rather than an empty list.
     */
    public static List<IBatteryEntry> getFullBatteryEntryList(IBatteryStatus status) {
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getFullBatteryEntryList();
        }
        return null;
    }

    public static List<IBatteryEntry> getBatteryEntryList(IBatteryStatus status) {
        if ((status != null) && (status instanceof IBatteryStatusInterface)) {
            return ((IBatteryStatusInterface) status).getBatteryEntryList();
        }
        return null;
    }

    /**
     * useSystem picks the full list and false picks the other one. A null list produces an empty
     * ArrayList, so the result is never null. Two entries give two Bundles in list order.
     */
    public static ArrayList<Bundle> getBatteryEntryBundleList(IBatteryStatus status, boolean useSystem) {
        List<IBatteryEntry> entryList = useSystem ? getFullBatteryEntryList(status) : getBatteryEntryList(status);
        ArrayList<Bundle> result = new ArrayList<Bundle>();
        if (entryList != null) {
            for (IBatteryEntry entry : entryList) {
                result.add(entry.toBundle());
            }
        }
        return result;
    }
}
