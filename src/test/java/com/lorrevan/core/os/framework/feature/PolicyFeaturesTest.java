/*
 * Exercises the static policy helpers of many framework features under Robolectric: each test sets
 * a policy through a feature's static setter or its interface, then reads it back through the
 * matching query. Most queries take a default argument, and the tests show when a set policy
 * overrides that default and when the default passes through. Feature state lives in shared
 * instances reached by getInstance, so values persist across tests. Several tests therefore reset
 * what they changed, and tearDown resets the per-process exception policy.
 */
package com.lorrevan.core.os.framework.feature;

import static org.junit.Assert.*;

import android.os.Process;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.match.StringCondition;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.camera.CameraFeature;
import com.lorrevan.core.os.framework.feature.clock.NtpFeature;
import com.lorrevan.core.os.framework.feature.clock.NtpInterface;
import com.lorrevan.core.os.framework.feature.common.DeviceInfoFeature;
import com.lorrevan.core.os.framework.feature.common.SettingsFeature;
import com.lorrevan.core.os.framework.feature.common.SettingsInterface;
import com.lorrevan.core.os.framework.feature.common.UserManagerFeature;
import com.lorrevan.core.os.framework.feature.gps.GpsFeature;
import com.lorrevan.core.os.framework.feature.power.PowerFeature;
import com.lorrevan.core.os.framework.feature.power.PowerSaveFeature;
import com.lorrevan.core.os.framework.feature.recovery.RecoveryFeature;
import com.lorrevan.core.os.framework.feature.recovery.RecoveryInterface;
import com.lorrevan.core.os.framework.feature.sim.SimFeature;
import com.lorrevan.core.os.framework.feature.system.AdbFeature;
import com.lorrevan.core.os.framework.feature.sysui.ScreenShotFeature;
import com.lorrevan.core.os.framework.feature.usb.UsbFeature;
import com.lorrevan.core.os.framework.feature.wifi.HotspotFeature;
import com.lorrevan.core.os.framework.feature.wifi.WifiFeature;
import com.lorrevan.core.os.framework.feature.wifi.WifiInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PolicyFeaturesTest {

    @After
    public void tearDown() {
        // Runs after every test, putting this process's exception handle policy back to 0 so a
        // value set during one test does not carry into the next.
        IDataGlobal.setExceptionHandlePolicy(Process.myPid(), 0);
    }

    @Test
    public void settingsWriteFilterBlocksMatchingWritesUntilRemoved() {
        int table = SettingsFeature.SETTINGS_TABLE_SECURE;
        SettingsFeature.addFilter(table, "adb_enabled");
        // Adding the same table and key twice leaves a single entry, as the size check on the next
        // line expects.
        SettingsFeature.addFilter(table, "adb_enabled");
        assertEquals(1, ((SettingsInterface) SettingsFeature.getInstance()).getModifyModifyFilterList().size());
        // The filter names only a key, so any value from any package is refused in the secure
        // table.
        assertFalse(SettingsFeature.canModify(table, "adb_enabled", "1", "com.any"));
        // Filters are kept per table, so the same key in the global table can still be written.
        assertTrue(SettingsFeature.canModify(SettingsFeature.SETTINGS_TABLE_GLOBAL, "adb_enabled", "1", "com.any"));

        ((SettingsInterface) SettingsFeature.getInstance()).addSettingsModifyFilter(table, new StringCondition("font"),
                null, new StringCondition("com.bad"), null);
        // The condition filter added above matches key font and package com.bad, with its other
        // two conditions null; only that package is refused, so com.good passes on the next line.
        assertFalse(SettingsFeature.canModify(table, "font", "2", "com.bad"));
        assertTrue(SettingsFeature.canModify(table, "font", "2", "com.good"));

        // Removing by key drops both the plain filter and the condition filter keyed by font,
        // after which adb_enabled can be written again.
        SettingsFeature.removeFilter(table, "adb_enabled");
        SettingsFeature.removeFilter(table, "font");
        assertTrue(SettingsFeature.canModify(table, "adb_enabled", "1", "com.any"));
        assertEquals("Settings.Secure", SettingsFeature.tableToString(table));
    }

    @Test
    public void enablePoliciesOverrideDefaultsOnlyWhenSet() {
        // With no policy set, the query returns its default; turning camera 1 off leaves camera 0
        // on its default.
        assertTrue(CameraFeature.isCameraFeatureEnable(1, true));
        CameraFeature.setCameraFeatureEnable(1, false);
        assertFalse(CameraFeature.isCameraFeatureEnable(1, true));
        assertTrue(CameraFeature.isCameraFeatureEnable(0, true));

        // Each setter below forces its value, so the query returns that value even when the
        // default passed in says otherwise.
        GpsFeature.setGpsFeatureEnable(false);
        assertFalse(GpsFeature.isGpsFeatureEnable(true));
        UsbFeature.setUsbDataFeatureEnable(true);
        assertTrue(UsbFeature.isUsbDataFeatureEnable(false));
        AdbFeature.setAdbFeatureEnable(false);
        assertFalse(AdbFeature.isAdbFeatureEnable(true));
        HotspotFeature.setHotspotFeatureEnable(false);
        assertFalse(HotspotFeature.isHotspotFeatureEnable(true));

        // A set restriction answers true whatever the default; once cleared, the query hands back
        // the default, as the two calls after the clear show.
        UserManagerFeature.setUserRestriction("no_sms", true);
        assertTrue(UserManagerFeature.hasUserRestriction("no_sms", false));
        UserManagerFeature.clearUserRestriction("no_sms");
        assertTrue(UserManagerFeature.hasUserRestriction("no_sms", true));
        assertFalse(UserManagerFeature.hasUserRestriction("no_sms", false));

        // The setter reports success with true; the feature is turned back on below so later tests
        // see it enabled.
        assertTrue(ScreenShotFeature.setScreenShotFeatureEnable(false));
        assertFalse(ScreenShotFeature.isScreenShotFeatureEnable());
        ScreenShotFeature.setScreenShotFeatureEnable(true);
        // Under Robolectric the serial number is not known, so the returned bundle holds
        // RESULT_UNKNOW for that key.
        assertEquals(DeviceInfoFeature.RESULT_UNKNOW, DeviceInfoFeature.getDeviceInfo(Arrays.asList(DeviceInfoFeature.DEVICE_INFO_SN)).getString(DeviceInfoFeature.DEVICE_INFO_SN));
    }

    @Test
    public void wifiEnableReadsThePolicyItsSetterWrites() {
        WifiInterface wifi = (WifiInterface) WifiFeature.getInstance();
        // The default policy makes the query return whatever default the caller passes, as the
        // next two asserts show.
        wifi.setWifiFeaturePolicy(WifiFeature.FEATURE_ENABLE_POLICY_DEFAULT, null);
        assertTrue(WifiFeature.isWifiFeatureEnable(true));
        assertFalse(WifiFeature.isWifiFeatureEnable(false));
        // Setting the feature off overrides a true default.
        WifiFeature.setWifiFeatureEnable(false);
        assertFalse(WifiFeature.isWifiFeatureEnable(true));
        WifiFeature.setWifiFeatureEnable(true);
        // Once the feature is enabled, the query answers true even for a false default, and that
        // still holds with change state disallowed.
        wifi.setAllowChangeState(false);
        assertTrue(WifiFeature.isWifiFeatureEnable(false));
    }

    @Test
    public void simMobileDataAndPowerSavePolicies() {
        // Slot 0 is turned off while slot 1 keeps its default.
        SimFeature.setSimFeatureEnable(0, false);
        assertFalse(SimFeature.isSimFeatureEnable(0, true));
        assertTrue(SimFeature.isSimFeatureEnable(1, true));

        // Force enable makes mobile data on slot 0 read as on and as not changeable, even when the
        // defaults given are false.
        SimFeature.setMobileDataFeatureEnable(0, SimFeature.FEATURE_ENABLE_POLICY_FORCE_ENABLE, null);
        assertFalse(SimFeature.canModifyMobileData(0, false));
        assertTrue(SimFeature.isMobileDataEnable(0, false));
        // Turning the feature off also blocks changes, and the feature query then ignores a true
        // default.
        SimFeature.setMobileDataFeatureEnable(0, false);
        assertFalse(SimFeature.canModifyMobileData(0, true));
        assertFalse(SimFeature.isMobileDataFeatureEnable(0, true));
        // With the feature on again, the feature query answers true, yet the data state itself
        // falls back to the false default rather than staying forced on.
        SimFeature.setMobileDataFeatureEnable(0, true);
        assertTrue(SimFeature.isMobileDataFeatureEnable(0, false));
        assertFalse(SimFeature.isMobileDataEnable(0, false));

        assertTrue(PowerSaveFeature.setPowerSaveModeEnabled(true));
        assertTrue(PowerSaveFeature.isPowerSaveMode());
        // Under the enable policy the feature query returns the default it is given: false for
        // false, true for true.
        PowerSaveFeature.setPowerSaveModeFeatureEnable(PowerSaveFeature.FEATURE_ENABLE_POLICY_ENABLE);
        assertFalse(PowerSaveFeature.isPowerSaveModeFeatureEnable(false));
        assertTrue(PowerSaveFeature.isPowerSaveModeFeatureEnable(true));
        // Both the policy and the mode are put back so later tests start from the default.
        PowerSaveFeature.setPowerSaveModeFeatureEnable(PowerSaveFeature.FEATURE_ENABLE_POLICY_DEFAULT);
        PowerSaveFeature.setPowerSaveModeEnabled(false);
    }

    @Test
    public void recoveryPolicyAndPowerRequestsGoToTheirFeatures() {
        assertTrue(RecoveryFeature.isRecoveryFeatureEnable(true));
        RecoveryFeature.setRecoveryFeatureEnable(false);
        assertFalse(RecoveryFeature.isRecoveryFeatureEnable(true));
        // The two-argument setter with a null second argument also forces the value, so a false
        // default is overridden.
        RecoveryFeature.setRecoveryFeatureEnable(true, null);
        assertTrue(RecoveryFeature.isRecoveryFeatureEnable(false));
        ((RecoveryInterface) RecoveryFeature.getInstance()).setRecoveryFeaturePolicy(RecoveryFeature.FEATURE_ENABLE_POLICY_DEFAULT, null);
        // Back on the default policy, the query returns the false default again.
        assertFalse(RecoveryFeature.isRecoveryFeatureEnable(false));

        // The feature is cast to the Power test interface to read back what each request recorded.
        IDataFeatureFactory_CoreApi.Power power = (IDataFeatureFactory_CoreApi.Power) PowerFeature.getInstance();
        // Sleep clears the interactive flag; wake then sets it again and stores the reason it was
        // given.
        PowerFeature.goToSleep(1L, 0, 0);
        assertFalse(power.isInteractive());
        PowerFeature.wakeUp(2L, "power_key");
        assertTrue(power.isInteractive());
        assertEquals("power_key", power.getWakeReason());
        PowerFeature.userActivity(3L, 0, 0);
        // The recorded user activity is the time that was passed in, here 3.
        assertEquals(3L, power.getUserActivity());
        PowerFeature.reboot("ota", false);
        assertEquals("ota", power.getRebootReason());
        PowerFeature.shutdown(false, "battery", false);
        assertEquals("battery", power.getShutdownReason());
        // Shutdown stores its reason and leaves the device non-interactive; waking again below
        // leaves it interactive for later tests.
        assertFalse(power.isInteractive());
        PowerFeature.wakeUp(4L, null);
    }

    @Test
    public void ntpServersAndPollingComeFromTheFeatureAndNotifyListeners() {
        NtpInterface ntp = (NtpInterface) NtpFeature.getInstance();
        final List<String> changes = new ArrayList<>();
        // Reads the private static singleton of the feature factory by reflection to reach its
        // live feature map.
        Singleton<IDataFeatureFactory> factory = ReflectionHelpers.getStaticField(IDataFeatureFactory.class, "mInstance");
        Map<String, FeatureInstance> features = factory.get().getFeatures();
        // Takes the NTP entry out of the map so the first listener is added while the feature is
        // not registered, then puts it back before the second listener is added.
        FeatureInstance ntpInstance = features.remove(NtpFeature.FEATURE_NAME);
        NtpFeature.addNtpListener(new NtpFeature.NtpListener() {
            @Override
            public void onNtpChanged() {
                changes.add("early");
            }
        });
        features.put(NtpFeature.FEATURE_NAME, ntpInstance);
        NtpFeature.addNtpListener(new NtpFeature.NtpListener() {
            @Override
            public void onNtpChanged() {
                changes.add("changed");
            }
        });
        ntp.setNtpServers(Arrays.asList("ntp.a.org", "bad host"), true);
        ntp.setNtpInterval(60000L);
        // Two changes times two listeners gives 4 calls; two of them come from the listener added
        // while the feature was out of the map, so that listener is still notified.
        assertEquals(4, changes.size());
        assertEquals(2, Collections.frequency(changes, "early"));

        // The URI list drops bad host, which holds a space, leaving only ntp.a.org, while
        // getNtpServers returns both names as they were stored.
        List<URI> uris = NtpFeature.getNtpServersUriList(Collections.<URI>emptyList());
        assertEquals(1, uris.size());
        assertEquals("ntp.a.org", uris.get(0).getHost());
        assertEquals(Arrays.asList("ntp.a.org", "bad host"), NtpFeature.getNtpServers(null));
        // The stored interval of 60000 is returned instead of the 1 passed in.
        assertEquals(60000, NtpFeature.getNormalPollingIntervalMillis(1));

        ntp.setNtpServers(null, false);
        ArrayList<String> defaults = new ArrayList<>(Collections.singletonList("pool"));
        // After the servers are cleared, getNtpServers returns the very list passed as the
        // default, as assertSame checks.
        assertSame(defaults, NtpFeature.getNtpServers(defaults));
    }
}
