/*
 * Tests the app policy features: the install white list with signature and installer checks, the
 * uninstall black list, running mode, start filters, runtime-permission grants, and kiosk mode
 * with launcher filtering and long-press back exit. Features are process-wide, so tests set modes
 * back to null or off when done. setUp hands IDataGlobal the application context, and tearDown
 * clears the exception policy.
 */
package com.lorrevan.core.os.framework.feature;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.framework.feature.app.*;
import com.lorrevan.core.os.utils.IDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppFeaturesTest {
    /**
     * The white-list entry stores the SHA-256 digest of these bytes as a string. Only a package
     * signed with exactly these bytes matches it.
     */
    private static final byte[] SIG = {1, 2, 3};

    @Before
    public void setUp() {
        IDataGlobal.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        IDataGlobal.setExceptionHandlePolicy(Process.myPid(), 0);
    }

    @Test
    public void installPolicyFollowsModeListsSignaturesAndInstallerCheck() {
        AppInstallInterface install = (AppInstallInterface) AppInstallFeature.getInstance();
        // com.good must carry an equal signature digest, while com.plain is listed by name only.
        AppListItem signed = new AppListItem("com.good", "", IDataUtils.byteToString(IDataUtils.getDigest(SIG, "SHA-256")), AppListItem.MATCH_TYPE_EQUAL);
        install.setList(AppInstallFeature.INSTALL_MODE_WHITE_LIST, Arrays.asList(signed, new AppListItem("com.plain")), true);
        install.setMode(AppInstallFeature.INSTALL_MODE_WHITE_LIST);

        Signature[] sig = {new Signature(SIG)};
        // checkAppInstall returns null to allow an install and a non-null value to refuse it. The
        // right signature passes, while a wrong signature and an unlisted package are both
        // refused.
        assertNull(AppInstallFeature.checkAppInstall("adb", "com.good", sig, 0));
        assertNotNull(AppInstallFeature.checkAppInstall("adb", "com.good", new Signature[] {new Signature(new byte[] {9})}, 0));
        assertNotNull(AppInstallFeature.checkAppInstall("adb", "com.other", null, 0));
        // INSTALL_FLAGS_IGNORE_WHITE_LIST lets the unlisted package through.
        assertNull(AppInstallFeature.checkAppInstall("adb", "com.other", null, AppInstallFeature.INSTALL_FLAGS_IGNORE_WHITE_LIST));
        // The white-list names come back in the order they were set.
        assertEquals(Arrays.asList("com.good", "com.plain"), AppInstallFeature.getInstallWhiteListPkgs());

        // With the installer check on, the installer must also be white-listed. com.store passes
        // and an unknown installer is refused.
        AppInstallFeature.setInstallerCheckEnable(true);
        AppInstallFeature.addInstallerWhiteListPackage("com.store");
        AppInstallFeature.addInstallerWhiteListPackage("com.shop");
        assertNull(AppInstallFeature.checkAppInstall("com.store", "com.plain", null, 0));
        assertNotNull(AppInstallFeature.checkAppInstall("com.unknown", "com.plain", null, 0));
        assertTrue(AppInstallFeature.removeInstallerWhiteListPackage("com.store"));
        // Removal returns true even for a name that was never added.
        assertTrue(AppInstallFeature.removeInstallerWhiteListPackage("com.never"));
        assertEquals(Collections.singletonList("com.shop"), AppInstallFeature.getInstallerCheckList());
        AppInstallFeature.setInstallerCheckEnable(false);
        // Turns the check off and sets the mode back to null, so other tests see no install
        // policy.
        install.setMode(AppInstallFeature.INSTALL_MODE_NULL);
    }

    @Test
    public void appListItemMatchTypesAndParsing() {
        // REGEX matches com.a.b with the pattern. END_WIDTH does not, since com.a.b does not end
        // with com.a.
        assertTrue(new AppListItem("com\\.a\\..*", "", "", AppListItem.MATCH_TYPE_REGEX).isMatch("com.a.b", null, 0));
        assertFalse(new AppListItem("com.a", "", "", AppListItem.MATCH_TYPE_END_WIDTH).isMatch("com.a.b", null, 0));
        // The JSON form carries a match type and a signature digest, which makes the item special.
        // With match 1 it does not accept the longer name com.x.y.
        AppListItem parsed = AppListItem.fromString("{\"package\":\"com.x\",\"match\":1,\"sig_md5\":\"AB\"}");
        assertEquals("com.x", parsed.getPackageName());
        assertTrue(parsed.isSpecial());
        assertFalse(parsed.isMatch("com.x.y", null, 0));
        // An unknown match type 9 makes parsing return null. A bare string parses to an item equal
        // to the name-only constructor.
        assertNull(AppListItem.fromString("{\"package\":\"com.x\",\"match\":9}"));
        assertEquals(new AppListItem("com.x"), AppListItem.fromString("com.x"));
    }

    @Test
    public void uninstallRunningStartAndRuntimePermissionPolicies() {
        AppUninstallInterface uninstall = (AppUninstallInterface) AppUninstallFeature.getInstance();
        uninstall.setPackageList(AppUninstallFeature.UNINSTALL_MODE_BLACK_LIST, Collections.singletonList("com.keep"), true);
        uninstall.setMode(AppUninstallFeature.UNINSTALL_MODE_BLACK_LIST);
        // The black-listed package is refused unless UNINSTALL_FLAGS_IGNORE_BLACK_LIST is passed,
        // and an unlisted one is allowed.
        assertNotNull(AppUninstallFeature.checkAppUninstall("com.keep", 0));
        assertNull(AppUninstallFeature.checkAppUninstall("com.keep", AppUninstallFeature.UNINSTALL_FLAGS_IGNORE_BLACK_LIST));
        assertNull(AppUninstallFeature.checkAppUninstall("com.free", 0));

        // The running white list names only another package, so this app fails checkAppRun. A mode
        // past RUNNING_MODE_MAX is rejected.
        assertTrue(AppRunningFeature.setPackageList(AppRunningFeature.RUNNING_MODE_WHITE_LIST, Collections.singletonList("com.other"), true));
        assertFalse(AppRunningFeature.setMode(AppRunningFeature.RUNNING_MODE_MAX + 1));
        assertTrue(AppRunningFeature.setMode(AppRunningFeature.RUNNING_MODE_WHITE_LIST));
        assertFalse(AppRunningFeature.checkAppRun(RuntimeEnvironment.getApplication(), false));
        AppRunningFeature.setMode(AppRunningFeature.RUNNING_MODE_NULL);

        AppStartInterface start = (AppStartInterface) AppStartFeature.getInstance();
        // Filter keyed on package com.blocked only; the null fields are left unset.
        start.addAppStartFilter(Collections.singletonList(new AppStartFilter(null, "com.blocked", null)), true);
        Bundle blocked = new Bundle();
        blocked.putParcelable(Intent.EXTRA_INTENT, new Intent().setComponent(new ComponentName("com.blocked", "com.blocked.Main")));
        Bundle allowed = new Bundle();
        allowed.putParcelable(Intent.EXTRA_INTENT, new Intent("x").setComponent(new ComponentName("com.ok", "com.ok.Main")));
        // A start whose intent targets com.blocked is refused, and a background start of com.ok is
        // allowed.
        assertFalse(AppStartFeature.isAllowAppStart(blocked));
        assertTrue(AppStartFeature.isAllowBackgroundAppStart(allowed));
        AppStartFilter actionOnly = new AppStartFilter("a.b", null, null);
        assertTrue(actionOnly.match(new Intent("a.b")));
        assertFalse(actionOnly.match(new Intent("a.c")));
        try {
            // A filter built from empty strings is rejected with IllegalArgumentException.
            new AppStartFilter("", null, "");
            fail();
        } catch (IllegalArgumentException expected) {
        }

        ((AppRuntimePermissionInterface) AppRuntimePermissionFeature.getInstance()).grantAllRuntimePermission(Collections.singletonList("com.granted"), true);
        // The granted package reports true, and an ungranted one reports false.
        assertTrue(AppRuntimePermissionFeature.isGrantAllRuntimePermission("com.granted", false));
        assertFalse(AppRuntimePermissionFeature.isGrantAllRuntimePermission("com.other", true));
    }

    @Test
    public void kioskModeFiltersHomeAndHandlesBackAndKeys() {
        ComponentName kiosk = new ComponentName("com.kiosk", "com.kiosk.Home");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = kiosk.getPackageName();
        ri.activityInfo.name = kiosk.getClassName();
        // Registers the kiosk activity with the shadow package manager, so the feature can resolve
        // the component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent().setComponent(kiosk), ri);

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> launchers = new ArrayList<>(Collections.singletonList(new ResolveInfo()));
        AppKioskModeFeature.setKioskModeEnable(true);
        // Enabled without a kiosk activity turns kiosk mode off again.
        assertSame(launchers, AppKioskModeFeature.filterResolveInfoList(launchers, home));
        assertFalse(AppKioskModeFeature.isKioskModeEnable());

        Bundle setting = new Bundle();
        setting.putString("component", kiosk.flattenToString());
        setting.putInt("flags", AppKioskModeFeature.KIOSK_MODE_FLAG_EXIT_LONG_BACK);
        // A setting with the component and the long-back exit flag is accepted.
        assertTrue(AppKioskModeFeature.setKioskModeSetting(setting));
        AppKioskModeFeature.setKioskModeEnable(true);
        // For a home intent the list is replaced by one entry for the kiosk activity, which is
        // given a home category filter.
        List<ResolveInfo> filtered = AppKioskModeFeature.filterResolveInfoList(launchers, home);
        assertEquals(1, filtered.size());
        assertEquals("com.kiosk", filtered.get(0).activityInfo.packageName);
        assertTrue(filtered.get(0).filter.hasCategory(Intent.CATEGORY_HOME));
        // An intent without the home category leaves the list as it was.
        assertSame(launchers, AppKioskModeFeature.filterResolveInfoList(launchers, new Intent(Intent.ACTION_MAIN)));
        // The home filter is added only for the kiosk activity class, not for other classes in the
        // same package.
        assertTrue(AppKioskModeFeature.shouldAddHomeIntentFilter("com.kiosk", "com.kiosk.Home"));
        assertFalse(AppKioskModeFeature.shouldAddHomeIntentFilter("com.kiosk", "Other"));

        // A long-press back with KIOSK_MODE_FLAG_EXIT_LONG_BACK set turns kiosk mode off, and the
        // home filter is no longer added.
        AppKioskModeFeature.dispatchKeyEvent(null, KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_LONG_PRESS));
        assertFalse(AppKioskModeFeature.isKioskModeEnable());
        assertFalse(AppKioskModeFeature.shouldAddHomeIntentFilter("com.kiosk", "com.kiosk.Home"));

        final List<String> calls = new ArrayList<>();
        // The callback runs before setLauncher returns, so calls already holds the package when
        // the assert runs.
        SetLauncherFeature.setLauncher(kiosk, 0, new SetLauncherFeature.setLauncherCallback() {
            public void onSuccess(ComponentName currentName) { calls.add(currentName.getPackageName()); }
            public void onFail(String reason) { calls.add(reason); }
        });
        assertEquals(Collections.singletonList("com.kiosk"), calls);
        AppKioskModeFeature.setKioskModeEnable(false);
    }

}
