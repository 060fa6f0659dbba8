/*
 * Checks that CoreApiBattery reads the battery usage figures seeded under
 * CoreApiHost.BATTERY_USAGE, both through its single getters and through refresh. It also checks
 * what comes back for values that were never seeded.
 */
package com.lorrevan.coreapi;

import android.os.Bundle;

import com.lorrevan.core.os.app.settings.IBatteryEntry;
import com.lorrevan.coreapi.sdk.api.CoreApiBattery;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CoreApiBatteryTest {
    @Before
    public void setUp() {
        CoreApiTestHost.boot();
    }

    @Test
    public void usageStatisticsFromDevice() {
        // One usage entry as the host holds it: a Bundle with uid, packageName and consumedPower
        // keys. getBatteryEntryList turns each one into an IBatteryEntry.
        Bundle entry = new Bundle();
        entry.putInt("uid", 10050);
        entry.putString("packageName", "com.demo");
        entry.putDouble("consumedPower", 12.5);
        ArrayList<Bundle> entries = new ArrayList<>();
        entries.add(entry);
        CoreApiHost.put(CoreApiHost.BATTERY_USAGE, "statsStartTimestamp", 1000L);
        CoreApiHost.put(CoreApiHost.BATTERY_USAGE, "consumedPower", 40.0);
        CoreApiHost.put(CoreApiHost.BATTERY_USAGE, "dischargePercentage", 17);
        CoreApiHost.put(CoreApiHost.BATTERY_USAGE, "batteryEntryList", entries);

        assertEquals(1000L, CoreApiBattery.getStatsStartTimestamp());
        assertEquals(40.0, CoreApiBattery.getConsumedPower(), 0);
        assertEquals(17, CoreApiBattery.getDischargePercentage());
        // No charge time was seeded, so it reads -1. Likewise the full entry list comes back
        // empty, and mStatsEndTimestamp below is -1.
        assertEquals(-1, CoreApiBattery.getChargeTimeRemainingMs());
        List<IBatteryEntry> list = CoreApiBattery.getBatteryEntryList();
        assertEquals("com.demo", list.get(0).mPackageName);
        assertEquals(12.5, list.get(0).mConsumedPower, 0);
        assertTrue(CoreApiBattery.getFullBatteryEntryList().isEmpty());

        final CoreApiBattery.BatteryUsage[] usage = new CoreApiBattery.BatteryUsage[1];
        // The callback is expected to run before refresh returns, since usage[0] is read right
        // after it with no wait.
        CoreApiBattery.refresh(new CoreApiBattery.getBatteryUsageCallback() {
            public void onBatteryUsage(CoreApiBattery.BatteryUsage info) { usage[0] = info; }
        });
        assertEquals(1000L, usage[0].mStatsStartTimestamp);
        assertEquals(-1, usage[0].mStatsEndTimestamp);
        assertEquals(17, usage[0].mDischargePercentage);
        assertEquals(10050, usage[0].mBatteryEntryList.get(0).mUid);
    }
}
