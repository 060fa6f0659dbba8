package com.lorrevan.coreapi;

import com.lorrevan.coreapi.sdk.api.CoreApiSystem;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CoreApiSystemTest {
    @Before
    public void setUp() {
        CoreApiTestHost.boot();
    }

    @Test
    public void adbGloveLanguageAndKeyInfo() {
        CoreApiSystem.setAdbEnable(true);
        CoreApiSystem.setGloveEnable(true);
        assertTrue(CoreApiSystem.isAdbEnable());
        assertTrue(CoreApiSystem.isGloveEnable());
        assertNull(CoreApiSystem.getLanguage());
        CoreApiSystem.setLanguage(Locale.SIMPLIFIED_CHINESE);
        CoreApiSystem.setLanguage(null);
        assertEquals(Locale.SIMPLIFIED_CHINESE, CoreApiSystem.getLanguage());
        CoreApiSystem.setShowKeyInfo(true);
        assertEquals(true, CoreApiHost.get(CoreApiHost.SYSTEM, "show_key_info", null));
    }

    @Test
    public void displayDensityByIndexOrDpi() {
        CoreApiHost.put(CoreApiHost.DISPLAY_DENSITY, "entries", new String[]{"Small", "Default", "Large"});
        CoreApiHost.put(CoreApiHost.DISPLAY_DENSITY, "values", new int[]{320, 400, 480});
        CoreApiHost.put(CoreApiHost.DISPLAY_DENSITY, "default", 400);
        assertArrayEquals(new String[]{"Small", "Default", "Large"}, CoreApiSystem.getDefaultDisplayDensityEntries());
        assertEquals(400, CoreApiSystem.getDefaultDensityForDefaultDisplay());
        assertEquals(1, CoreApiSystem.getCurrentIndexForDefaultDisplay());
        CoreApiSystem.setForcedDisplayDensityByIndex(2);
        assertEquals(2, CoreApiSystem.getCurrentIndexForDefaultDisplay());
        CoreApiSystem.setForcedDisplayDensityByDpi(333);
        assertEquals(-1, CoreApiSystem.getCurrentIndexForDefaultDisplay());
        CoreApiSystem.clearForcedDisplayDensity();
        assertArrayEquals(new int[]{320, 400, 480}, CoreApiSystem.getDefaultDisplayDensityValues());
        assertEquals(1, CoreApiSystem.getCurrentIndexForDefaultDisplay());
    }
}
