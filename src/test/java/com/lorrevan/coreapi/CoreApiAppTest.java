/*
 * Exercises the app-management calls of CoreApiApp against a booted test host, one behaviour per
 * test. Each test seeds device-side values through CoreApiHost or Robolectric's package manager
 * shadow, calls CoreApiApp, and then asserts what the API or the host reports. Where a call hands
 * work to the background handler, the test calls idleBg before reading state back. Asynchronous
 * launcher, install and uninstall calls are waited on through a CountDownLatch with a five-second
 * limit.
 */
package com.lorrevan.coreapi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lorrevan.core.os.framework.feature.app.SetLauncherFeature;
import com.lorrevan.core.os.utils.IDataUtils;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.sdk.api.AppInstallWhiteListItem;
import com.lorrevan.coreapi.sdk.api.CoreApiApp;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreApiAppTest {
    /** An apk the build leaves behind; its package is com.example.invoice_scanner. */
    private static final String APK = "target/resources.apk", APK_PKG = "com.example.invoice_scanner";
    /**
     * Application returned by the host boot; installApp registers packages and launcher activities
     * in its package manager shadow.
     */
    private Application mApp;

    @Before
    public void setUp() {
        // Boots the host before each test, and keeps the returned Application for installApp.
        mApp = CoreApiTestHost.boot();
    }

    private static void idleBg() {
        // Runs every task queued on the background handler's looper, so work handed to that
        // handler has finished before the assertions read state.
        shadowOf(CoreApiGlobal.getBgHandler().getLooper()).idle();
    }

    /** Installs a package with one launcher activity and the given requested permissions. */
    private void installApp(String pkg, String... permissions) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.requestedPermissions = permissions;
        // Only packageName and requestedPermissions are filled. runtimePermissionsAndAppOps
        // expects the requested permissions back in this order.
        shadowOf(mApp.getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        // The launcher activity is registered for two query intents: ACTION_MAIN plus
        // CATEGORY_LAUNCHER, and CATEGORY_LAUNCHER alone. The shadow answers only intents that
        // match a registered one, so either form of lookup finds pkg.Main, which boot start and
        // kiosk mode turn into a class name.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
        Intent launcher = new Intent().addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setPackage(pkg);
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(launcher, ri);
    }

    @Test
    public void launcherIsSetAndReported() throws Exception {
        final ComponentName cn = new ComponentName("com.demo", "com.demo.Home");
        final ComponentName[] reported = new ComponentName[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The latch is counted down on success and on failure alike, so a failing call returns
        // from await instead of waiting out the five seconds. On failure reported[0] stays null
        // and the first assertEquals fails.
        CoreApiApp.setLauncher(cn, 2, new SetLauncherFeature.setLauncherCallback() {
            public void onSuccess(ComponentName name) { reported[0] = name; done.countDown(); }
            public void onFail(String msg) { done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(cn, reported[0]);
        // The launcher is also read back, not only reported through the callback.
        assertEquals(cn, CoreApiApp.getLauncher());
    }

    private static ActivityManager.RecentTaskInfo task(int id, String pkg) {
        ActivityManager.RecentTaskInfo t = new ActivityManager.RecentTaskInfo();
        t.taskId = id;
        // A null package leaves baseIntent null, which builds a task that names no package at all.
        if (pkg != null) t.baseIntent = new Intent().setComponent(new ComponentName(pkg, pkg + ".Main"));
        return t;
    }

    @Test
    public void clearRecentTasksKeepsWhiteListAndForceStopReachesDevice() {
        // Seeds three recent tasks: one whose package is on the white list, one whose package is
        // not, and one with no base intent.
        CoreApiHost.put(CoreApiHost.APP, "recent_tasks",
                new ArrayList<>(Arrays.asList(task(1, "a.keep"), task(2, "b.drop"), task(3, null))));
        CoreApiApp.clearRecentTasks(Collections.singletonList("a.keep"));
        idleBg();
        List<ActivityManager.RecentTaskInfo> left = CoreApiApp.getRecentTasks(10, 0);
        // Only task 1 survives. Task 2's package is not in the list passed in, and task 3 is
        // cleared as well even though it has no package to compare.
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).taskId);

        CoreApiApp.forceStopPackage("b.drop");
        // No idleBg is needed here: the test expects forceStopPackage to reach the host at once,
        // which records the package under stopped_packages.
        assertEquals(Collections.singletonList("b.drop"), CoreApiHost.get(CoreApiHost.APP, "stopped_packages", null));
    }

    @Test
    public void appAndComponentEnabledState() {
        ComponentName cn = new ComponentName("com.demo", "com.demo.Svc");
        // Before any set call the package reports COMPONENT_ENABLED_STATE_DEFAULT.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, CoreApiApp.getApplicationEnabledSetting("com.demo"));
        CoreApiApp.setApplicationEnabledSetting("com.demo", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        CoreApiApp.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        idleBg();
        // Both settings are read back only after idleBg has drained the background handler.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, CoreApiApp.getApplicationEnabledSetting("com.demo"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, CoreApiApp.getComponentEnabledSetting(cn));
    }

    @Test
    public void bootStartTurnsPackagesIntoStartCommands() {
        installApp("com.demo");
        // The leading space of the first command is dropped. com.demo, a package name rather than
        // a command, becomes am start -n com.demo/com.demo.Main, built from the launcher activity
        // that installApp registered.
        CoreApiApp.addBootStart(Arrays.asList(" am start -n x/.Y", "com.demo"), true);
        CoreApiApp.addBootStart(Collections.singletonList("am broadcast -a z"), false);
        // The entry from the second call lands after the two from the first, so the stored order
        // follows the calls.
        assertEquals(Arrays.asList("am start -n x/.Y", "am start -n com.demo/com.demo.Main", "am broadcast -a z"),
                CoreApiApp.getBootStart());
        // One package without a launch intent aborts the whole list.
        try {
            CoreApiApp.addBootStart(Arrays.asList("am start -n q/.R", "com.missing"), true);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Still three: neither the plain command nor the missing package from the failed call was
        // kept.
        assertEquals(3, CoreApiApp.getBootStart().size());
    }

    /** Collects one install or uninstall result. */
    private static class Result {
        /**
         * Counted down once by whichever of onSuccess or onFail runs. The countDown and await pair
         * makes the pkg or error written in the callback visible to the test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Each callback sets only its own field and leaves the other null, which the tests check
         * with assertNotNull and assertEquals.
         */
        String pkg, error;

        Result await() throws InterruptedException {
            // Fails the test if no callback runs within five seconds, rather than blocking
            // forever.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    private static Result install(String path, boolean ignoreBlack, boolean ignoreWhite) throws InterruptedException {
        final Result r = new Result();
        // The params are an anonymous subclass whose callbacks fill r. Both flags are set before
        // install so that the call sees them.
        CoreApiApp.AppInstallParams params = new CoreApiApp.AppInstallParams(path) {
            protected void onSuccess(String pkg) { r.pkg = pkg; r.done.countDown(); }
            protected void onFail(String error) { r.error = error; r.done.countDown(); }
        };
        params.setIgnoreBlackList(ignoreBlack);
        params.setIgnoreWhiteList(ignoreWhite);
        CoreApiApp.install(params);
        // Blocks until a callback has run, so each install in a test finishes before the next one
        // starts.
        return r.await();
    }

    @Test
    public void installFollowsModeAndLists() throws Exception {
        // In mode 2 the black list decides. APK_PKG is on it, so a plain install fails and an
        // install that ignores the black list succeeds.
        CoreApiApp.setInstallMode(2);
        CoreApiApp.setInstallBlackList(Arrays.asList(APK_PKG, "x.y"), true);
        // Removing x.y leaves only APK_PKG, so removal deletes just the named entries.
        CoreApiApp.removeInstallBlackList(Collections.singletonList("x.y"));
        assertEquals(Collections.singletonList(APK_PKG), CoreApiApp.getInstallBlackList());
        assertNotNull(install(APK, false, false).error);
        assertEquals(APK_PKG, install(APK, true, false).pkg);

        CoreApiApp.setInstallMode(3);
        assertEquals(3, CoreApiApp.getInstallMode());
        // Mode 3 refuses the apk until it is white-listed. After that it installs even though
        // APK_PKG is still on the black list, so in this mode the white list is what counts.
        assertNotNull(install(APK, false, false).error);
        CoreApiApp.setInstallWhiteList2(Collections.singletonList(new AppInstallWhiteListItem(APK_PKG)), true);
        assertEquals(Collections.singletonList(APK_PKG), CoreApiApp.getInstallWhiteList());
        assertEquals(APK_PKG, install(APK, false, false).pkg);
        // Ignoring the white list does not help a path with no file behind it; the call still ends
        // in onFail.
        assertNotNull(install("target/no-such.apk", false, true).error);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void installWithoutApkThrows() {
        // An empty apk path is rejected with a thrown UnsupportedOperationException, not through
        // onFail.
        CoreApiApp.install(new CoreApiApp.AppInstallParams("") {
            protected void onSuccess(String pkg) { }
            protected void onFail(String error) { }
        });
    }

    private static Result uninstall(String pkg, boolean ignoreBlack, int flagsAfter) throws InterruptedException {
        final Result r = new Result();
        CoreApiApp.AppUninstallParams params = new CoreApiApp.AppUninstallParams(pkg) {
            protected void onSuccess(String pkg) { r.pkg = pkg; r.done.countDown(); }
            protected void onFail(String error) { r.error = error; r.done.countDown(); }
        };
        params.setIgnoreBlackList(ignoreBlack);
        // A negative flagsAfter leaves the flags as setIgnoreBlackList made them. Zero or more
        // replaces them.
        if (flagsAfter >= 0) params.setFlags(flagsAfter);
        CoreApiApp.uninstall(params);
        return r.await();
    }

    @Test
    public void uninstallFollowsModeAndBlackList() throws Exception {
        CoreApiApp.setUninstallMode(2);
        CoreApiApp.setUninstallBlackList(Collections.singletonList("com.keep"), false);
        assertEquals(2, CoreApiApp.getUninstallMode());
        // Mode 2 with com.keep black-listed: the error text names the package and the list.
        assertEquals("Error -1,com.keep in black list", uninstall("com.keep", false, -1).error);
        // setFlags replaces the whole mask, ignore-black-list bit included.
        assertNotNull(uninstall("com.keep", true, 0).error);
        // With the flags left alone the ignore bit holds, and com.keep is uninstalled.
        assertEquals("com.keep", uninstall("com.keep", true, -1).pkg);
        CoreApiApp.removeUninstallBlackList(Collections.singletonList("com.keep"));
        assertTrue(CoreApiApp.getUninstallBlackList().isEmpty());
        CoreApiApp.setUninstallMode(1);
        // In mode 1 uninstall fails even for a package on no black list, with the black list
        // ignored.
        assertNotNull(uninstall("com.other", true, -1).error);
    }

    @Test
    public void deviceOwner() {
        ComponentName admin = new ComponentName("com.demo", "com.demo.Admin");
        CoreApiApp.setDeviceOwner(admin);
        assertEquals(admin, CoreApiApp.getDeviceOwner());
    }

    @Test
    public void runtimePermissionsAndAppOps() {
        installApp("com.demo", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
        assertEquals(Arrays.asList("android.permission.CAMERA", "android.permission.READ_PHONE_STATE"),
                CoreApiApp.getPermissions("com.demo"));
        List<String> pkgs = Collections.singletonList("com.demo"), camera = Collections.singletonList("android.permission.CAMERA");
        CoreApiApp.grantRuntimePermission(pkgs, camera);
        assertEquals(PackageManager.PERMISSION_GRANTED, CoreApiApp.checkRuntimePermission("com.demo", "android.permission.CAMERA"));
        CoreApiApp.revorkRuntimePermission(pkgs, camera);
        assertEquals(PackageManager.PERMISSION_DENIED, CoreApiApp.checkRuntimePermission("com.demo", "android.permission.CAMERA"));
        // Granting all to com.demo grants CAMERA again after the revoke above, and records the
        // package in the list that getGrantAllRuntimePermissionPkgs returns.
        CoreApiApp.grantAllRuntimePermission(pkgs, true);
        assertEquals(pkgs, CoreApiApp.getGrantAllRuntimePermissionPkgs());
        assertEquals(PackageManager.PERMISSION_GRANTED, CoreApiApp.checkRuntimePermission("com.demo", "android.permission.CAMERA"));

        // An op with no mode set is allowed; after setting mode 1, isAppOpAllowed returns false.
        assertTrue(CoreApiApp.isAppOpAllowed("com.demo", "android:wifi_scan"));
        CoreApiApp.setAppOpMode("com.demo", "android:wifi_scan", 1);
        assertFalse(CoreApiApp.isAppOpAllowed("com.demo", "android:wifi_scan"));
    }

    @Test
    public void batteryOptimizationWhiteListLeavesOutSystemEntries() {
        // Seeds the system white list that the battery-optimization calls consult.
        CoreApiHost.put(CoreApiHost.BATTERY_OPTIMIZATION, "sys_white_list", Collections.singletonList("com.sys"));
        assertTrue(CoreApiApp.setAppBatteryOptimizationMode("com.demo", CoreApiApp.APP_BATT_OPTIMIZATION_UNRESTRICTED));
        // Changing the mode of a package on the system white list is refused with false.
        assertFalse(CoreApiApp.setAppBatteryOptimizationMode("com.sys", CoreApiApp.APP_BATT_OPTIMIZATION_RESTRICTED));
        assertEquals(CoreApiApp.APP_BATT_OPTIMIZATION_UNRESTRICTED, CoreApiApp.getAppBatteryOptimizationMode("com.demo"));
        // A package whose mode was never set reads as OPTIMIZED.
        assertEquals(CoreApiApp.APP_BATT_OPTIMIZATION_OPTIMIZED, CoreApiApp.getAppBatteryOptimizationMode("com.other"));
        // The returned white list leaves out com.sys, so only the entry set in this test is left.
        assertEquals(Collections.singletonList("com.demo"), CoreApiApp.getAppBatteryOptimizationWhiteListExceptSys());
    }

    @Test
    public void kioskModeRoundTrip() {
        installApp("com.demo");
        // Constructing the params needs com.demo installed; kioskParamsNeedInstalledApp shows the
        // failing case.
        CoreApiApp.AppKioskModeParams params = new CoreApiApp.AppKioskModeParams("com.demo");
        params.disableHome(true);
        params.disableAppStart(true, Arrays.asList("a.b", "c.d"));
        params.setExitType(0x1800 | 0x4000);
        params.setExitPwd("1234");
        assertTrue(CoreApiApp.setKioskModeSetting(params));

        CoreApiApp.AppKioskModeParams read = CoreApiApp.getKioskModeSetting();
        assertEquals("com.demo", read.getPackageName());
        // The class name comes from the launcher activity registered by installApp; the test never
        // gives it.
        assertEquals("com.demo.Main", read.getClassName());
        // The flags read back are not the exit type as set. 0x1800 is kept and 0x4000 is absent,
        // while 0x400, 4 and 8 are present although setExitType did not pass them.
        assertEquals(4 | 8 | 0x1800 | 0x400, read.getFlags());
        // The password is kept as IDataUtils.md5Decode32 of the given text, not as the text
        // itself.
        assertEquals(IDataUtils.md5Decode32("1234"), read.getConfig("exit_pwd"));
        // The list of packages excluded from the app-start block is stored as one string in
        // IDataUtils.ListToString form.
        assertEquals(IDataUtils.ListToString(Arrays.asList("a.b", "c.d")), read.getConfig("disable_app_start_exclude_packages"));

        assertTrue(CoreApiApp.clearKioskModeSetting());
        // After clearing, getKioskModeSetting still returns params, but with no package name.
        assertNull(CoreApiApp.getKioskModeSetting().getPackageName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void kioskParamsNeedInstalledApp() {
        // The constructor itself checks that the package is installed, before any setting call.
        new CoreApiApp.AppKioskModeParams("com.not.installed");
    }

    @Test
    public void keepAliveList() {
        // The empty string is skipped, so only a and b are added.
        CoreApiApp.addAppKeepAlive(new String[]{"a", "", "b"});
        CoreApiApp.addAppKeepAlive("c");
        // Removing zz, which was never added, changes nothing. The remaining names keep the order
        // they were added in.
        CoreApiApp.removeAppKeepAlive(new String[]{"a", "zz"});
        assertEquals(Arrays.asList("b", "c"), CoreApiApp.getAppKeepAliveList());
        CoreApiApp.setAppKeepAliveList(Collections.singletonList("d"), true);
        CoreApiApp.removeAppKeepAlive("d");
        // After the list is set to just d, removing d leaves it empty.
        assertTrue(CoreApiApp.getAppKeepAliveList().isEmpty());
    }
}
