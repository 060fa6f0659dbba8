/*
 * Tests how Settings feature plug-ins choose an implementation class through a supplied class
 * loader, and fall back to built-in defaults when the loader cannot provide one. settingsLoader
 * builds a loader without a parent that resolves a single class name and throws for any other.
 * Once a plug-in's first getInstance has fixed its instance, a later call with a null loader
 * returns that same object.
 */
package com.lorrevan.core.os.app.settings;

import static org.junit.Assert.*;

import com.lorrevan.core.os.settings.SettingsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * Each plug-in is built once per process, so every plug-in is driven here once: some with the
 * Settings implementation present, others with it absent.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPluginsTest {

    /**
     * Returns 420 so the test can tell the loaded implementation from the default.
     */
    public static class DensityImpl extends DisplayDensityFeature {
        @Override
        public int getDefaultDensityForDefaultDisplay() {
            return 420;
        }
    }

    /**
     * Reports the host application's package as the only whitelist entry; mContext holds the
     * context given to SettingsUtils.getInstance.
     */
    public static class UtilsImpl extends SettingsUtils {
        @Override
        public List<String> getAppBatteryOptimizationWhiteList() {
            return Collections.singletonList(mContext.getPackageName());
        }
    }

    /** The Settings app's loader: knows the given implementation classes, nothing else. */
    private static ClassLoader settingsLoader(final String name, final Class<?> impl) {
        // With a null parent nothing is delegated, so every name other than the one given throws
        // ClassNotFoundException.
        return new ClassLoader(null) {
            @Override
            public Class<?> loadClass(String className) throws ClassNotFoundException {
                if (className.equals(name)) {
                    return impl;
                }
                throw new ClassNotFoundException(className);
            }
        };
    }

    @Test
    public void pluginsUseSettingsImplementationsWhenPresent() {
        DisplayDensityFeature density = DisplayDensityFeature.getInstance(
                settingsLoader("com.android.settings.fuelgauge.DisplayDensityFeatureImpl", DensityImpl.class));
        assertTrue(density.hasFeature());
        assertEquals(420, density.getDefaultDensityForDefaultDisplay());
        // A null loader returns the same instance, showing that the first call fixed the
        // implementation.
        assertSame(density, DisplayDensityFeature.getInstance(null));

        SettingsUtils utils = SettingsUtils.getInstance(RuntimeEnvironment.getApplication(),
                settingsLoader(SettingsUtils.class.getName() + "Impl", UtilsImpl.class));
        assertTrue(SettingsUtils.hasFeature());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), utils.getAppBatteryOptimizationWhiteList().get(0));
    }

    @Test
    public void pluginsFallBackToDefaultsWhenAbsent() {
        // The loader knows only "none", so no implementation is found and the defaults return
        // null, false and false.
        DataUsageFeature dataUsage = DataUsageFeature.getInstance(settingsLoader("none", Object.class));
        assertFalse(dataUsage.hasFeature());
        assertNull(dataUsage.getDataUsage(null));
        assertFalse(dataUsage.setDataUsage(null));
        assertFalse(dataUsage.assertHasFeature());

        // A null loader on a first call also gives the defaults: no feature, a stats duration of
        // -1, an empty entry list, and -1 remaining time even for a null status.
        BatteryUsageFeature battery = BatteryUsageFeature.getInstance(null);
        assertFalse(battery.hasFeature());
        IBatteryStatus status = battery.getLastBatteryStatus();
        assertEquals(-1, IBatteryStatus.getStatsDuration(status));
        assertTrue(IBatteryStatus.getBatteryEntryBundleList(status, true).isEmpty());
        assertEquals(-1, IBatteryStatus.getBatteryTimeRemainingMs(null));
    }
}
