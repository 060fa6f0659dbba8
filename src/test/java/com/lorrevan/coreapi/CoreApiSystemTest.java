/*
 * Tests CoreApiSystem's settings against a device booted afresh through CoreApiTestHost before
 * each test: ADB, glove mode and language, the show-key-info switch, the show and enable policies
 * for settings entries, settings modify filters held through SettingsProfile and the display
 * density. The policy test changes features that outlive the test and restores them in its finally
 * block.
 */
package com.lorrevan.coreapi;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.framework.feature.common.SettingsModifyFilter;
import com.lorrevan.core.os.framework.feature.system.SettingsPreferenceFeature;
import com.lorrevan.core.os.framework.manager.IDataCommonManager;
import com.lorrevan.coreapi.sdk.api.CoreApiSystem;
import com.lorrevan.coreapi.sdk.api.SettingsProfile;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CoreApiSystemTest {
    @Before
    public void setUp() {
        CoreApiTestHost.boot();
    }

    @Test
    public void adbGloveAndLanguage() {
        CoreApiSystem.setAdbEnable(true);
        CoreApiSystem.setGloveEnable(true);
        assertTrue(CoreApiSystem.isAdbEnable());
        assertTrue(CoreApiSystem.isGloveEnable());
        // No language has been set on the freshly booted device.
        assertNull(CoreApiSystem.getLanguage());
        CoreApiSystem.setLanguage(Locale.SIMPLIFIED_CHINESE);
        // A null language is expected to be ignored, keeping the previous one.
        CoreApiSystem.setLanguage(null);
        assertEquals(Locale.SIMPLIFIED_CHINESE, CoreApiSystem.getLanguage());
    }

    @Test
    public void keyInfoAndSettingsPolicies() {
        try {
            // The overload with an effect and the one without both change what
            // SettingsPreferenceFeature reports.
            CoreApiSystem.setShowKeyInfo(true, IDataEffect.getCommon());
            assertTrue(SettingsPreferenceFeature.isShowKeyInfo());
            CoreApiSystem.setShowKeyInfo(false);
            assertFalse(SettingsPreferenceFeature.isShowKeyInfo());

            Map<String, Integer> show = new HashMap<>();
            show.put("wifi", SettingsPreferenceFeature.SHOW_POLICY_FORCE_HIDE);
            // With true the given map replaces the policy; hideSetting then adds bluetooth, giving
            // two entries.
            CoreApiSystem.setShowPolicy(show, true);
            assertTrue(CoreApiSystem.hideSetting("bluetooth"));
            assertEquals(2, CoreApiSystem.getShowPolicy().size());
            // showSetting is expected to remove the wifi entry, not store a show value for it.
            assertTrue(CoreApiSystem.showSetting("wifi"));
            assertEquals(Collections.singletonMap("bluetooth", SettingsPreferenceFeature.SHOW_POLICY_FORCE_HIDE), CoreApiSystem.getShowPolicy());
            // An empty setting name is refused with false.
            assertFalse(CoreApiSystem.hideSetting(""));

            CoreApiSystem.setEnablePolicy(Collections.singletonMap("nfc", SettingsPreferenceFeature.ENABLE_POLICY_FORCE_ENABLE), true);
            assertTrue(CoreApiSystem.disableSetting("gps"));
            assertEquals(Integer.valueOf(SettingsPreferenceFeature.ENABLE_POLICY_FORCE_DISABLE), CoreApiSystem.getEnablePolicy().get("gps"));
            // enableSetting removes the gps entry, leaving only the nfc policy set at first.
            assertTrue(CoreApiSystem.enableSetting("gps"));
            assertEquals(Collections.singletonMap("nfc", SettingsPreferenceFeature.ENABLE_POLICY_FORCE_ENABLE), CoreApiSystem.getEnablePolicy());
        } finally {
            // The OS features are one per process: leave them as found.
            CoreApiSystem.setShowKeyInfo(false);
            // An empty map with the replace flag clears each policy.
            CoreApiSystem.setShowPolicy(new HashMap<String, Integer>(), true);
            CoreApiSystem.setEnablePolicy(new HashMap<String, Integer>(), true);
        }
    }

    @Test
    public void settingsModifyFiltersThroughProfile() {
        SettingsProfile profile = new SettingsProfile();
        // Removes any filters left in place so that the count below starts from 0.
        for (SettingsModifyFilter filter : profile.getModifyModifyFilterList()) profile.removeSettingsModifyFilter(filter);
        profile.addSettingsModifyFilter(IDataCommonManager.SETTINGS_TABLE_GLOBAL, "adb_enabled");
        // A second SettingsProfile sees the filter added through the first, so the filters are not
        // held per profile object.
        List<SettingsModifyFilter> filters = new SettingsProfile().getModifyModifyFilterList();
        assertEquals(1, filters.size());
        // Removing null is expected to do nothing.
        profile.removeSettingsModifyFilter((SettingsModifyFilter) null);
        profile.removeSettingsModifyFilter(filters.get(0));
        assertTrue(profile.getModifyModifyFilterList().isEmpty());
    }

    @Test
    public void displayDensityByIndexOrDpi() {
        // Entries and values are parallel arrays; the default 400 is at index 1.
        CoreApiHost.put(CoreApiHost.DISPLAY_DENSITY, "entries", new String[]{"Small", "Default", "Large"});
        CoreApiHost.put(CoreApiHost.DISPLAY_DENSITY, "values", new int[]{320, 400, 480});
        CoreApiHost.put(CoreApiHost.DISPLAY_DENSITY, "default", 400);
        assertArrayEquals(new String[]{"Small", "Default", "Large"}, CoreApiSystem.getDefaultDisplayDensityEntries());
        assertEquals(400, CoreApiSystem.getDefaultDensityForDefaultDisplay());
        assertEquals(1, CoreApiSystem.getCurrentIndexForDefaultDisplay());
        // Index 2 selects 480 dpi.
        CoreApiSystem.setForcedDisplayDensityByIndex(2);
        assertEquals(2, CoreApiSystem.getCurrentIndexForDefaultDisplay());
        CoreApiSystem.setForcedDisplayDensityByDpi(333);
        // 333 dpi is not among the values, so no index matches and -1 comes back.
        assertEquals(-1, CoreApiSystem.getCurrentIndexForDefaultDisplay());
        CoreApiSystem.clearForcedDisplayDensity();
        assertArrayEquals(new int[]{320, 400, 480}, CoreApiSystem.getDefaultDisplayDensityValues());
        // Clearing the forced density returns to the default, index 1.
        assertEquals(1, CoreApiSystem.getCurrentIndexForDefaultDisplay());
    }
}
