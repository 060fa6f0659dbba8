/*
 * Drives the system UI, network filter, glove, settings preference and advanced Wi-Fi features
 * through their static helpers and interfaces under Robolectric, then checks what each query
 * returns. Several tests register listeners or runnables and count the callbacks that setters
 * trigger. Feature state lives in shared instances, so some tests put modes back to normal or
 * unregister their listener at the end. The advanced Wi-Fi test traces how country, band, channel
 * blacklist and SSID lists combine to hide networks or narrow scan frequencies.
 */
package com.lorrevan.core.os.framework.feature;

import static org.junit.Assert.*;

import android.app.Notification;
import android.content.Context;

import com.lorrevan.core.os.base.config.IDataConfigListener;
import com.lorrevan.core.os.framework.feature.net.NetFilterFeature;
import com.lorrevan.core.os.framework.feature.net.NetFilterInterface;
import com.lorrevan.core.os.framework.feature.system.GloveFeature;
import com.lorrevan.core.os.framework.feature.system.GloveInterface;
import com.lorrevan.core.os.framework.feature.system.SettingsPreferenceFeature;
import com.lorrevan.core.os.framework.feature.sysui.*;
import com.lorrevan.core.os.framework.feature.wifi.AdvancedWifiFeature;
import com.lorrevan.core.os.framework.feature.wifi.AdvancedWifiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SysUiAndWifiFeaturesTest {

    @Test
    public void notificationsOfListedPackagesAreHiddenWhileEnabled() {
        NotificationInterface notifications = (NotificationInterface) NotificationFeature.getInstance();
        // Builds one filter item from JSON whose package key is com.ads, and a second one from the
        // plain constructor.
        NotificationFilterItem prefix = NotificationFilterItem.fromJson(new org.json.JSONObject(Collections.singletonMap("package", (Object) "com.ads")));
        notifications.setList(Arrays.asList(prefix, new NotificationFilterItem("com.noisy")), true);
        // Setting the list alone hides nothing; hiding starts only after setEnable(true).
        assertFalse(NotificationFeature.isHideNotification("com.noisy", new Notification()));
        notifications.setEnable(true);
        assertTrue(NotificationFeature.isHideNotification("com.noisy", new Notification()));
        // The test expects the com.ads item not to hide com.ads.x, and an empty package name is
        // never hidden.
        assertFalse(NotificationFeature.isHideNotification("com.ads.x", new Notification()));
        assertFalse(NotificationFeature.isHideNotification("", new Notification()));
        // Turned off again so later tests do not see notifications hidden.
        notifications.setEnable(false);
    }

    @Test
    public void screenLockSavesPatternCredential() {
        // Three cells on the diagonal, each with equal row and column, are packed into bytes for
        // the pattern credential.
        List<PatternCell> cells = Arrays.asList(new PatternCell(0, 0), new PatternCell(1, 1), new PatternCell(2, 2));
        byte[] pattern = PatternCell.patternToByteArray(cells);
        ScreenLockFeature.saveScreenCredential(ScreenLockFeature.SCREEN_LOCK_TYPE_PATTERN, pattern);
        ScreenLockInterface lock = (ScreenLockInterface) ScreenLockFeature.getInstance();
        // Saving records both the lock type and the exact bytes, which are read back through the
        // ScreenLock test interface.
        assertEquals(ScreenLockFeature.SCREEN_LOCK_TYPE_PATTERN, lock.getScreenLockType());
        assertArrayEquals(pattern, ((IDataFeatureFactory_CoreApi.ScreenLock) lock).getCredential());
        // Numeric password quality maps to PIN, and unspecified quality maps to swipe.
        assertEquals(ScreenLockFeature.SCREEN_LOCK_TYPE_PIN, ScreenLockFeature.fromQuality(android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_NUMERIC));
        assertEquals(ScreenLockFeature.SCREEN_LOCK_TYPE_SWIPE, ScreenLockFeature.fromQuality(android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED));
    }

    @Test
    public void statusBarFlagsAndTiles() {
        final List<String> heard = new ArrayList<>();
        // Clearing the flags before init gives a known starting state for the bit operations
        // below.
        StatusBarDisableFeature.setDisable1(StatusBarDisableFeature.DISABLE_NONE);
        StatusBarDisableFeature.init(new IDataConfigListener() {
            @Override
            public void onConfigChanged(String name, List<String> keys) {
                heard.add(String.valueOf(keys));
            }
        });
        StatusBarDisableFeature.addDisable1(StatusBarDisableFeature.DISABLE_EXPAND);
        StatusBarDisableFeature.addDisable1(StatusBarDisableFeature.DISABLE_NOTIFICATION_ICONS);
        StatusBarDisableFeature.removeDisable1(StatusBarDisableFeature.DISABLE_EXPAND);
        // Adding two flags and then removing expand leaves only notification icons set.
        assertEquals(StatusBarDisableFeature.DISABLE_NOTIFICATION_ICONS, StatusBarDisableFeature.getDisable1());
        // Four entries are expected: one with null keys, which comes from init, then one with the
        // STATUS_BAR_DISABLE1 key for each of the two adds and the one remove.
        assertEquals("[null, [STATUS_BAR_DISABLE1], [STATUS_BAR_DISABLE1], [STATUS_BAR_DISABLE1]]", heard.toString());

        StatusBarUiFeature.setQSTileBlackList(Arrays.asList("wifi", "bt"), true, null);
        StatusBarUiFeature.setQSTileFilterMode(StatusBarUiFeature.QSTILE_FILTER_MODE_BLACKLIST, null);
        // In blacklist mode, listed tiles such as wifi are hidden while unlisted ones such as
        // torch show.
        assertFalse(StatusBarUiFeature.isQSTileShow("wifi"));
        assertTrue(StatusBarUiFeature.isQSTileShow("torch"));
        // Normal mode is restored for later tests.
        StatusBarUiFeature.setQSTileFilterMode(StatusBarUiFeature.QSTILE_FILTER_MODE_NORMAL, null);
    }

    @Test
    public void tileListenerHearsAListChange() {
        final List<String> heard = new ArrayList<>();
        StatusBarUiFeature.setQSTileDisableListener(new StatusBarUiFeature.QSTileDisableListener() {
            @Override
            public void onQSTileDisableChanged() {
                heard.add("tiles");
            }
        });
        // One list change fires the listener once; the listener is removed with null right after,
        // so later tests add nothing to heard.
        StatusBarUiFeature.setQSTileWhiteList(Arrays.asList("wifi"), true, null);
        StatusBarUiFeature.setQSTileDisableListener(null);
        assertEquals(Arrays.asList("tiles"), heard);
    }

    @Test
    public void netFilterGloveNavBarAndExpandableKeepWhatTheyAreSet() {
        Context context = RuntimeEnvironment.getApplication();
        // The instances are first built with a context; the state is then read back through the
        // no-argument getInstance calls further down, which are expected to return the same state.
        NetFilterInterface netFilter = (NetFilterInterface) NetFilterFeature.getInstance(context);
        netFilter.setNetFilterMode(NetFilterFeature.NET_FILTER_MODE_BLACKLIST);
        netFilter.setNetFilterBlackList(Arrays.asList("a.com"), false);
        // The true flag on this second call keeps a.com, so the list ends with both hosts in the
        // order they were given.
        netFilter.setNetFilterBlackList(Arrays.asList("b.com"), true);
        ((GloveInterface) GloveFeature.getInstance(context)).setEnable(true);
        ((NavBarInterface) NavBarFeature.getInstance(context)).setShow(false);
        ((StatusBarExpandableInterface) StatusBarExpandableFeature.getInstance(context)).setEnable(false, null);

        netFilter = (NetFilterInterface) NetFilterFeature.getInstance();
        assertEquals(NetFilterFeature.NET_FILTER_MODE_BLACKLIST, netFilter.getNetFilterMode());
        assertEquals(Arrays.asList("a.com", "b.com"), netFilter.getNetFilterBlackList());
        assertTrue(((GloveInterface) GloveFeature.getInstance()).isEnable());
        assertFalse(((NavBarInterface) NavBarFeature.getInstance()).isShow());
        assertFalse(((StatusBarExpandableInterface) StatusBarExpandableFeature.getInstance()).isEnable());
    }

    @Test
    public void settingsShowAndEnablePolicies() {
        final List<String> updates = new ArrayList<>();
        Runnable onUpdate = new Runnable() {
            @Override
            public void run() {
                updates.add("update");
            }
        };
        // Three updates are expected: hiding wifi_settings, disabling bt_settings and showing
        // wifi_settings. Hiding an empty key returns false and, judging by that count, runs
        // nothing.
        SettingsPreferenceFeature.addUpdateRunnable(onUpdate);
        assertTrue(SettingsPreferenceFeature.hideSetting("wifi_settings"));
        assertFalse(SettingsPreferenceFeature.hideSetting(""));
        assertEquals(SettingsPreferenceFeature.SHOW_POLICY_FORCE_HIDE, SettingsPreferenceFeature.getShowPolicy("wifi_settings"));
        assertTrue(SettingsPreferenceFeature.disableSetting("bt_settings"));
        assertEquals(SettingsPreferenceFeature.ENABLE_POLICY_FORCE_DISABLE, SettingsPreferenceFeature.getEnablePolicy("bt_settings"));
        // Only the hidden key is listed, because a disabled key is not hidden; showing the key
        // afterwards empties the set again.
        assertEquals(Collections.singleton("wifi_settings"), SettingsPreferenceFeature.getHideKeysWithChild(null));
        SettingsPreferenceFeature.showSetting("wifi_settings");
        assertTrue(SettingsPreferenceFeature.getHideKeysWithChild(null).isEmpty());
        assertEquals(3, updates.size());
    }

    @Test
    public void advancedWifiFiltersBandChannelsAndSsids() {
        AdvancedWifiInterface wifi = (AdvancedWifiInterface) AdvancedWifiFeature.getInstance();
        wifi.setCountry(AdvancedWifiFeature.COUNTRY_JAPAN);
        assertEquals(AdvancedWifiFeature.COUNTRY_JAPAN, AdvancedWifiFeature.getCountry());
        // This call consumes the change pending from setting the country, so the true-then-false
        // pair below reflects only the band and blacklist changes.
        AdvancedWifiFeature.checkUpdate();

        // Blacklist entries use the CH. form that getShowChannel produces; CH.14 is 2484 MHz, per
        // the conversion test below.
        wifi.setChannelBlackList24g(Arrays.asList("CH.14"));
        wifi.setWifiBand(AdvancedWifiFeature.WIFI_BAND_24G_ONLY);
        // A pending change is reported once: true, then false when nothing has changed since.
        assertTrue(AdvancedWifiFeature.checkUpdate());
        assertFalse(AdvancedWifiFeature.checkUpdate());
        // 2484 is hidden by the channel blacklist and 5180 by the 2.4 GHz only band, while 2412
        // passes both rules.
        assertTrue(AdvancedWifiFeature.isSsidHide("any", 2484));
        assertTrue(AdvancedWifiFeature.isSsidHide("any", 5180));
        assertFalse(AdvancedWifiFeature.isSsidHide("any", 2412));

        Map<Integer, int[]> all = new HashMap<>();
        all.put(0, new int[] {2412, 2484, 5180});
        // Of the frequencies in the map, only 2412 passes both rules, and that is the set
        // expected, even though the requested set held just 5180.
        Set<Integer> freqs = AdvancedWifiFeature.getScanFreqs(new LinkedHashSet<>(Arrays.asList(5180)), all);
        assertEquals(new HashSet<>(Arrays.asList(2412)), freqs);

        // Band and blacklist are reset before the SSID checks so that only the filter policy
        // decides.
        wifi.setWifiBand(AdvancedWifiFeature.WIFI_BAND_AUTO);
        wifi.setChannelBlackList24g(new ArrayList<String>());
        wifi.addWhiteList(new String[] {"office"});
        wifi.setWifiFilterPolicy(AdvancedWifiFeature.WIFI_FILTER_POLICY_WHITE_LIST);
        // Under the white list policy, office shows and cafe is hidden.
        assertFalse(AdvancedWifiFeature.isSsidHide("office", true));
        assertTrue(AdvancedWifiFeature.isSsidHide("cafe", false));
        // The comma-separated string adds two names, since bar is hidden below through the byte
        // array overload; under the black list policy, office is not hidden.
        wifi.addBlackList("cafe,bar");
        wifi.setWifiFilterPolicy(AdvancedWifiFeature.WIFI_FILTER_POLICY_BLACK_LIST);
        assertTrue(AdvancedWifiFeature.isSsidHide("bar".getBytes(), true));
        assertFalse(AdvancedWifiFeature.isSsidHide("office", true));
        // The filter policy is turned off, and an unknown country code leaves the country empty.
        wifi.setWifiFilterPolicy(AdvancedWifiFeature.WIFI_FILTER_POLICY_NULL);
        wifi.setCountry("xx");
        assertEquals("", AdvancedWifiFeature.getCountry());
    }

    @Test
    public void channelFrequencyConversions() {
        assertEquals(2484, AdvancedWifiFeature.getFrequencyByChannel(14));
        // Channel 14 and 2484 MHz map to each other both ways; the loop checks that other 2.4 GHz
        // and 5 GHz channels round-trip.
        assertEquals(14, AdvancedWifiFeature.getChannelByFrequency(2484));
        for (int channel : new int[] {1, 6, 13, 36, 165}) {
            assertEquals(channel, AdvancedWifiFeature.getChannelByFrequency(AdvancedWifiFeature.getFrequencyByChannel(channel)));
        }
        // A frequency that matches no channel gives 0.
        assertEquals(0, AdvancedWifiFeature.getChannelByFrequency(2400));
        // getRealChannel strips the CH. prefix, while getShowChannel keeps a name that is already
        // in that form.
        assertEquals(Arrays.asList("36", "CH.40"), Arrays.asList(AdvancedWifiFeature.getRealChannel("CH.36"), AdvancedWifiFeature.getShowChannel("CH.40")));
        assertEquals("", AdvancedWifiFeature.createFromByteArray(new byte[3]));
        // Plain text bytes decode to the same text, while three zero bytes give an empty string.
        assertEquals("abc", AdvancedWifiFeature.createFromByteArray("abc".getBytes()));
    }
}
