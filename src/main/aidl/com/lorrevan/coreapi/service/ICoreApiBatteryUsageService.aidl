// Battery usage service "coreapi_settings_battery_usage" in the Settings package.
package com.lorrevan.coreapi.service;

import android.os.Bundle;
import com.lorrevan.core.os.base.IResultCallback;

interface ICoreApiBatteryUsageService {
    void refresh(IResultCallback callback);
    long getStatsStartTimestamp();
    long getStatsEndTimestamp();
    long getStatsDuration();
    double getConsumedPower();
    double getBatteryCapacity();
    long getBatteryTimeRemainingMs();
    long getChargeTimeRemainingMs();
    int getDischargePercentage();
    List<Bundle> getBatteryEntryList();
    List<Bundle> getFullBatteryEntryList();
}
