/*
 * Checks that CoreApiPower's sleep, wake, user-activity, reboot and shutdown calls land in the
 * POWER state of CoreApiHost, and that the power-save feature switch governs power-save mode.
 * setUp boots a fresh device before each test.
 */
package com.lorrevan.coreapi;

import com.lorrevan.coreapi.sdk.api.CoreApiPower;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CoreApiPowerTest {
    @Before
    public void setUp() {
        CoreApiTestHost.boot();
    }

    private static Object device(String key) {
        // Reads a key of the POWER state, with null when the key was never written.
        return CoreApiHost.get(CoreApiHost.POWER, key, null);
    }

    @Test
    public void shutdownRebootSleepAndWake() {
        CoreApiPower.goToSleep();
        assertEquals(false, device("interactive"));
        CoreApiPower.wakeUp();
        assertEquals(true, device("interactive"));
        // wakeUp is expected to record "CoreApi_Require" as the wake reason.
        assertEquals("CoreApi_Require", device("wake_reason"));
        CoreApiPower.userActivity(1234L, 0, 0);
        assertEquals(1234L, device("user_activity"));
        CoreApiPower.reboot("ota", false);
        assertEquals("ota", device("reboot_reason"));
        CoreApiPower.shutdown(false, "maintenance", false);
        assertEquals("maintenance", device("shutdown_reason"));
        // Shutdown also leaves the device not interactive.
        assertEquals(false, device("interactive"));
    }

    @Test
    public void disablingPowerSaveFeatureTurnsPowerSaveOff() {
        assertTrue(CoreApiPower.isPowerSaveModeFeatureEnable());
        assertTrue(CoreApiPower.setPowerSaveModeEnabled(true));
        assertTrue(CoreApiPower.isPowerSaveMode());
        assertTrue(CoreApiPower.setPowerSaveModeFeatureEnable(false));
        assertFalse(CoreApiPower.isPowerSaveModeFeatureEnable());
        // Turning the feature off is expected to end power-save mode that was on, not only to
        // block turning it on.
        assertFalse(CoreApiPower.isPowerSaveMode());
        assertTrue(CoreApiPower.setPowerSaveModeFeatureEnable(true));
        assertTrue(CoreApiPower.isPowerSaveModeFeatureEnable());
    }
}
