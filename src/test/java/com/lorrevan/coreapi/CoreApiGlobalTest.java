/*
 * Tests how CoreApiGlobal decides whether the device is supported, and how API calls behave when a
 * host service is marked down. Support depends on the init context, the ro.idata.device.code
 * system property and the installed version of the service package. The property is set through
 * ShadowSystemProperties and the package through Robolectric's package manager. Strict mode
 * decides whether a failed call throws or falls back to a default.
 */
package com.lorrevan.coreapi;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.sdk.api.CoreApiApp;
import com.lorrevan.coreapi.sdk.api.CoreApiBattery;
import com.lorrevan.coreapi.sdk.api.CoreApiNet;
import com.lorrevan.coreapi.sdk.api.CoreApiRecovery;
import com.lorrevan.coreapi.sdk.api.CoreApiSystem;
import com.lorrevan.coreapi.sdk.api.CoreApiWifi;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreApiGlobalTest {
    private static final String PKG = "com.lorrevan.coreapi.service";
    private Application mApp;

    @Before
    public void setUp() {
        mApp = CoreApiTestHost.boot();
    }

    @After
    public void tearDown() {
        // Back to the default service package, where the other tests find the services.
        CoreApiGlobal.init(mApp);
    }

    /**
     * Only the package name and versionCode matter to the support check here: 310 passes and 299
     * does not.
     */
    private void installService(int versionCode) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = PKG;
        pi.versionCode = versionCode;
        shadowOf(mApp.getPackageManager()).installPackage(pi);
    }

    @Test
    public void supportedDeviceAfterInit() {
        ShadowSystemProperties.override("ro.idata.device.code", "DT50");
        installService(310);
        CoreApiGlobal.init(mApp, PKG);
        assertEquals("DT50", CoreApiGlobal.getDeviceCode());
        assertEquals(PKG, CoreApiGlobal.getServicePackageName());
        assertTrue(CoreApiGlobal.isSupport());
    }

    @Test
    public void supportCheckReportsFirstMissingPart() {
        ShadowSystemProperties.override("ro.idata.device.code", "DT50");
        installService(299);
        CoreApiGlobal.init(mApp, PKG);
        // With the device code set and version 299 installed, the service is reported missing.
        assertEquals("OS not support coreapi, can not find coreapi service " + PKG, CoreApiGlobal.isSupport(true));
        ShadowSystemProperties.override("ro.idata.device.code", "");
        CoreApiGlobal.init(mApp, PKG);
        // The device code is checked before the service. With the code empty, the message changes
        // even though version 299 is still installed.
        assertEquals("Not idata device", CoreApiGlobal.isSupport(true));
        // Without a context the check stops at Not init, and isSupport() with no argument is
        // false.
        CoreApiGlobal.init(null, PKG);
        assertFalse(CoreApiGlobal.isSupport());
        assertTrue(CoreApiGlobal.isSupport(false).startsWith("Not init"));
    }

    @Test
    public void failedCallsFallBackUnlessStrictMode() {
        // Both features are switched off before their hosts go down, so the readings below are
        // defaults, not these settings.
        CoreApiRecovery.setFeatureEnable(false);
        CoreApiWifi.setWifiFeatureEnable(false);
        for (String service : new String[]{CoreApiHost.RECOVERY, CoreApiHost.WIFI, CoreApiHost.NETWORK_STATS,
                CoreApiHost.BATTERY_USAGE, CoreApiHost.DISPLAY_DENSITY, CoreApiHost.BATTERY_OPTIMIZATION}) {
            CoreApiHost.put(service, "down", true);
        }
        // The default differs by kind of value: true for feature flags, null for objects and
        // lists, -1 for the timestamp and the display index, 0 for the discharge percentage, and
        // UNKNOWN for the optimization mode.
        assertTrue(CoreApiRecovery.isFeatureEnable());
        assertNull(CoreApiRecovery.getStatus());
        assertTrue(CoreApiWifi.isWifiFeatureEnable());
        assertNull(CoreApiNet.querySummary(1, null, 0, Long.MAX_VALUE));
        assertEquals(-1, CoreApiBattery.getStatsStartTimestamp());
        assertEquals(0, CoreApiBattery.getDischargePercentage());
        assertNull(CoreApiBattery.getBatteryEntryList());
        assertEquals(-1, CoreApiSystem.getCurrentIndexForDefaultDisplay());
        assertEquals(CoreApiApp.APP_BATT_OPTIMIZATION_UNKNOWN, CoreApiApp.getAppBatteryOptimizationMode("a.b"));
        assertNull(CoreApiApp.getAppBatteryOptimizationWhiteListExceptSys());
    }

    @Test
    public void strictModeRightAfterInitFailsCallsToADownHost() {
        // Only the Wi-Fi host is down here, and strict mode turns its failure into
        // UnsupportedOperationException.
        CoreApiGlobal.setStrictMode(true);
        CoreApiHost.put(CoreApiHost.WIFI, "down", true);
        try {
            CoreApiWifi.isWifiFeatureEnable();
            fail();
        } catch (UnsupportedOperationException expected) {
        } finally {
            // Strict mode is switched off in finally, so later calls fall back again.
            CoreApiGlobal.setStrictMode(false);
        }
        // The recovery host is up, so the setting reads back as set.
        CoreApiRecovery.setFeatureEnable(false);
        assertFalse(CoreApiRecovery.isFeatureEnable());
    }
}
