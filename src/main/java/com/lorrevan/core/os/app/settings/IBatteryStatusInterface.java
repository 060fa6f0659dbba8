/*
 * Methods a battery status supplies so IBatteryStatus's static accessors can read it. Implementors
 * also extend IBatteryStatus.
 */
package com.lorrevan.core.os.app.settings;

import java.util.List;

public interface IBatteryStatusInterface {
    public long getStatsStartTimestamp();
    public long getStatsEndTimestamp();
    public long getStatsDuration();
    public double getConsumedPower();
    public double getBatteryCapacity();
    public long getBatteryTimeRemainingMs();
    public long getChargeTimeRemainingMs();
    public int getDischargePercentage();
    /**
     * getBatteryEntryBundleList reads this list when useSystem is true.
     */
    public List<IBatteryEntry> getFullBatteryEntryList();
    public List<IBatteryEntry> getBatteryEntryList();
}
