/*
 * Exercises the connectivity APIs: APN, Wi-Fi, Bluetooth, GPS, NFC, SIM mobile data and data
 * usage. Each test sets a value, or seeds one under CoreApiHost, and reads it back through the
 * API. The mobile-data and GPS/advanced-profile tests undo their changes in finally blocks, so a
 * failed assertion does not leave those settings changed.
 */
package com.lorrevan.coreapi;

import android.content.ContentValues;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;

import com.lorrevan.coreapi.sdk.api.AdvancedWifiProfile;
import com.lorrevan.coreapi.sdk.api.CoreApiApn;
import com.lorrevan.coreapi.sdk.api.CoreApiBluetooth;
import com.lorrevan.coreapi.sdk.api.CoreApiGps;
import com.lorrevan.coreapi.sdk.api.CoreApiNfc;
import com.lorrevan.coreapi.sdk.api.CoreApiSim;
import com.lorrevan.coreapi.sdk.api.CoreApiWifi;
import com.lorrevan.coreapi.sdk.api.DataUsageProfile;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CoreApiConnectivityTest {
    @Before
    public void setUp() {
        CoreApiTestHost.boot();
    }

    @Test
    public void apnComesBackAsGiven() {
        ContentValues apn = new ContentValues();
        apn.put("apn", "cmnet");
        apn.put("mcc", "460");
        assertTrue(CoreApiApn.setApn(apn));
        // The values come back equal to those given. A null APN is refused with false rather than
        // an exception.
        assertEquals(apn, CoreApiApn.getApn());
        assertFalse(CoreApiApn.setApn(null));
    }

    private static WifiConfiguration network(String ssid) {
        // SSIDs are passed wrapped in double quotes, the form WifiConfiguration uses for plain
        // SSIDs.
        WifiConfiguration c = new WifiConfiguration();
        c.SSID = ssid;
        return c;
    }

    @Test
    public void wifiSwitchSavedNetworksAndPolicies() {
        assertTrue(CoreApiWifi.setWifiEnabled(true));
        assertTrue(CoreApiWifi.isWifiEnabled());
        // With nothing saved yet, getWifiNetwork returns null rather than an empty list.
        assertNull(CoreApiWifi.getWifiNetwork());

        CoreApiWifi.setWifiNetwork(network("\"home\""), true);
        CoreApiWifi.setWifiNetwork(network("\"office\""), false);
        // Saving home a second time adds no entry, so two networks remain.
        CoreApiWifi.setWifiNetwork(network("\"home\""), false);
        List<WifiConfiguration> saved = CoreApiWifi.getWifiNetwork();
        assertEquals(2, saved.size());
        // The saved networks come back in no fixed order, so the office id is picked by SSID.
        int office = "\"office\"".equals(saved.get(0).SSID) ? saved.get(0).networkId : saved.get(1).networkId;
        CoreApiWifi.removeWifiNetwork(office);
        assertEquals("\"home\"", CoreApiWifi.getWifiNetwork().get(0).SSID);
        assertEquals(1, CoreApiWifi.getWifiNetwork().size());

        // The Wi-Fi feature starts enabled. Its switch and the hotspot switch are then set and
        // read back one by one.
        assertTrue(CoreApiWifi.isWifiFeatureEnable());
        CoreApiWifi.setWifiFeatureEnable(false);
        CoreApiWifi.setHotspotFeatureEnable(false);
        assertFalse(CoreApiWifi.isWifiFeatureEnable());
        assertFalse(CoreApiWifi.isHotspotFeatureEnable());
        CoreApiWifi.setHotspotFeatureEnable(true);
        assertTrue(CoreApiWifi.isHotspotFeatureEnable());
    }

    @Test
    public void bluetoothGpsAndNfcSwitches() {
        assertTrue(CoreApiBluetooth.setEnabled(true));
        assertTrue(CoreApiBluetooth.isEnabled());
        assertTrue(CoreApiGps.setEnable(true));
        assertTrue(CoreApiGps.isEnable());
        // The NFC feature starts enabled. Turning it off returns true and reads back false, and
        // the NFC switch itself can still be turned on afterwards.
        assertTrue(CoreApiNfc.isFeatureEnabled());
        assertTrue(CoreApiNfc.setFeatureEnabled(false));
        assertFalse(CoreApiNfc.isFeatureEnabled());
        assertTrue(CoreApiNfc.setEnabled(true));
        assertTrue(CoreApiNfc.isEnabled());
    }

    @Test
    public void mobileDataFollowsFeaturePolicy() {
        assertTrue(CoreApiSim.setMobileDataEnable(1, true));
        assertTrue(CoreApiSim.isMobileDataEnable(1));
        // Enabling data on slot 1 leaves slot 0 off.
        assertFalse(CoreApiSim.isMobileDataEnable(0));
        try {
            // Forcing slot 0 turns its data on and makes a request to switch it off fail.
            CoreApiSim.setMobileDataFeatureForceEnable(0, true);
            assertTrue(CoreApiSim.isMobileDataFeatureForceEnable(0));
            assertTrue(CoreApiSim.isMobileDataEnable(0));
            assertFalse(CoreApiSim.setMobileDataEnable(0, false));
            // Turning the feature off for all slots turns slot 1's data off and refuses to turn it
            // back on.
            CoreApiSim.setMobileDataFeatureEnable(false);
            assertFalse(CoreApiSim.isMobileDataFeatureEnable());
            assertFalse(CoreApiSim.isMobileDataEnable(1));
            assertFalse(CoreApiSim.setMobileDataEnable(1, true));
            // Enabling the feature for slot 1 alone sets that slot's flag, while the flag for all
            // slots stays false.
            CoreApiSim.setMobileDataFeatureEnable(1, true);
            assertTrue(CoreApiSim.isMobileDataFeatureEnable(1));
            assertFalse(CoreApiSim.isMobileDataFeatureEnable());
        } finally {
            // The force flags are cleared for both slots so that later tests start without them.
            CoreApiSim.setMobileDataFeatureForceEnable(0, false);
            CoreApiSim.setMobileDataFeatureForceEnable(1, false);
        }
    }

    @Test
    public void gpsFeatureAndAdvancedWifiProfile() {
        try {
            CoreApiGps.setFeatureEnable(false);
            assertFalse(CoreApiGps.isFeatureEnable());
        } finally {
            // Restored in finally, so GPS stays enabled for later tests even if the assertion
            // fails.
            CoreApiGps.setFeatureEnable(true);
        }
        assertTrue(CoreApiGps.isFeatureEnable());

        AdvancedWifiProfile profile = new AdvancedWifiProfile();
        try {
            profile.setWifiBand(AdvancedWifiProfile.WIFI_BAND_5G_ONLY);
            profile.setWifiFilterPolicy(AdvancedWifiProfile.WIFI_FILTER_POLICY_WHITE_LIST);
            // The white list is cleared first so that entries left from elsewhere do not show up
            // in getWhiteList.
            profile.clearWhiteList();
            profile.addWhiteList(new String[]{"\"home\"", "\"office\""});
            // Removing office leaves home alone in the white list.
            profile.removeWhiteList("\"office\"");
            profile.setProperty(AdvancedWifiProfile.SECTION_WIFI_SETTING, AdvancedWifiProfile.PROPERTY_POWER_MODE, "1");
            // A second profile sees all four settings, so they are held outside the instance that
            // wrote them.
            AdvancedWifiProfile again = new AdvancedWifiProfile();
            assertEquals(AdvancedWifiProfile.WIFI_BAND_5G_ONLY, again.getWifiBand());
            assertEquals(AdvancedWifiProfile.WIFI_FILTER_POLICY_WHITE_LIST, again.getWifiFilterPolicy());
            assertEquals(Collections.singletonList("\"home\""), again.getWhiteList());
            assertEquals("1", again.getProperty(AdvancedWifiProfile.SECTION_WIFI_SETTING, AdvancedWifiProfile.PROPERTY_POWER_MODE));
        } finally {
            // The OS features are one per process: leave them as found.
            profile.setWifiBand(AdvancedWifiProfile.WIFI_BAND_AUTO);
            profile.setWifiFilterPolicy(AdvancedWifiProfile.WIFI_FILTER_POLICY_NULL);
            profile.clearWhiteList();
            profile.removeProperty(AdvancedWifiProfile.SECTION_WIFI_SETTING, AdvancedWifiProfile.PROPERTY_POWER_MODE);
        }
    }

    @Test
    public void dataUsageIsReadEditedAndSaved() {
        // One subscription as the host holds it: sub 7 in slot 1, with 5 MiB used.
        Bundle sub = new Bundle();
        sub.putInt("sub_id", 7);
        sub.putInt("slot_id", 1);
        sub.putLong("used_bytes", 5 * DataUsageProfile.MIB_IN_BYTES);
        CoreApiHost.put(CoreApiHost.DATA_USAGE, "subscriptions", new ArrayList<>(Collections.singletonList(sub)));

        DataUsageProfile profile = CoreApiSim.getDataUsageBySlotId(1);
        assertEquals(7, profile.getSubId());
        // The seeded data sets no limit, so the limit reads as off.
        assertFalse(profile.isDataLimitEnable());
        profile.setDataLimitBytes(2 * DataUsageProfile.GIB_IN_BYTES);
        // No month has day 40; the saved profile reads back 31 for this day.
        profile.setDataUsageCycleDay(40);
        assertTrue(profile.save());

        // With no argument, getDataUsage reads back sub 7, the only subscription seeded.
        DataUsageProfile saved = CoreApiSim.getDataUsage();
        assertEquals(2 * DataUsageProfile.GIB_IN_BYTES, saved.getDataLimitBytes());
        assertEquals(31, saved.getDataUsageCycleDay());
        assertEquals(5 * DataUsageProfile.MIB_IN_BYTES, saved.getDataUsedBytes());
        // Setting the limit bytes turned the limit on. The warning, never set, stays off.
        assertTrue(saved.isDataLimitEnable());
        assertFalse(saved.isDataWarningEnable());
        // No subscription with id 9 exists, so the lookup gives null.
        assertNull(CoreApiSim.getDataUsageBySubId(9));
    }
}
