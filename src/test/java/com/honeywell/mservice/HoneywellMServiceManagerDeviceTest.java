/*
 * Each test builds a manager whose system-service lookup is answered by a device-side object made
 * in setUp, then drives one group of calls and checks the codes or values they return. The groups
 * are auto-config, scan-button notifications, lock-down, key injection, identity, time,
 * permissions and battery. Except in the first test, the object is registered through manager()
 * before the manager is constructed. The identity and battery tests seed values into the object
 * after the manager exists, which shows those reads are not captured at construction. The first
 * test registers nothing and expects every call to fall back to a not-found code, null, false or
 * zero.
 */
package com.honeywell.mservice;

import static com.honeywell.mservice.HoneywellMServiceManager.EZ_INVALID_PARAMETERS;
import static com.honeywell.mservice.HoneywellMServiceManager.EZ_MANAGER_SERVICE_NOT_FOUND;
import static com.honeywell.mservice.HoneywellMServiceManager.EZ_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.honeywell.HoneywellDevice;
import com.honeywell.mservice.bean.BatteryFGInfo;
import com.maidu.sdk.MaiduEzManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calls served by the vendor system service "maidu_ez". */
@RunWith(RobolectricTestRunner.class)
public class HoneywellMServiceManagerDeviceTest {
    private Application app;
    /**
     * The device-side service object; tests seed serial, IMEI and battery values into it and read
     * them back through the manager.
     */
    private MaiduEzManager device;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // The device environment is booted before the device object is built, and each test starts
        // from a new device object.
        HoneywellDevice.boot();
        device = new MaiduEzManager(app);
    }

    /**
     * On the device the vendor system server registers "maidu_ez"; here the test registers the
     * stand-in, so the manager's own context.getSystemService("maidu_ez") returns it.
     */
    private HoneywellMServiceManager manager() {
        // The service is registered before the manager is built. The no-op callback means
        // initialisation results are not checked in this class.
        shadowOf(app).setSystemService(HoneywellMServiceManager.MAIDU_EZ_MANAGER_SERVICE, device);
        return new HoneywellMServiceManager(app, result -> { });
    }

    /**
     * A fully populated battery record whose distinct numbers let each getter be matched to its
     * field. For example, remainCapacity is 2560 of a fullCapacity of 4000, and actualCapacity is
     * 3800 against a theoreticalCapacity of 4020.
     */
    private static MaiduEzManager.Battery battery() {
        MaiduEzManager.Battery battery = new MaiduEzManager.Battery();
        battery.serialNumber = "BAT-0042";
        battery.health = "Good";
        battery.status = "Charging";
        battery.cycleCount = 87;
        battery.level = 64f;
        battery.current = 1.25f;
        battery.voltage = 4.1f;
        battery.temperature = 31.5f;
        battery.fullCapacity = 4000f;
        battery.remainCapacity = 2560f;
        battery.timeToFull = 45;
        battery.actualCapacity = 3800f;
        battery.theoreticalCapacity = 4020f;
        return battery;
    }

    @Test
    public void withoutTheServiceEveryCallReportsItMissing() {
        // No service is registered here, so the manager is built directly instead of through
        // manager().
        HoneywellMServiceManager manager = new HoneywellMServiceManager(app, result -> { });
        // The fallback follows each call's return type: int calls give
        // EZ_MANAGER_SERVICE_NOT_FOUND, string and object calls give null, boolean calls give
        // false, and the float remaining capacity gives 0.
        assertEquals(EZ_MANAGER_SERVICE_NOT_FOUND, manager.setAutoConfigForNewProfile("pkg.a"));
        assertNull(manager.getAutoConfigForNewProfile());
        assertEquals(EZ_MANAGER_SERVICE_NOT_FOUND, manager.enableScanButtonDownNotification());
        assertFalse(manager.isScanButtonUpNotificationEnable());
        assertFalse(manager.setBootAnimation("/sdcard/boot.zip", true));
        assertEquals(EZ_MANAGER_SERVICE_NOT_FOUND, manager.enableNavigationBar(false));
        assertFalse(manager.changeDefaultLauncher("pkg.a", "pkg.a.Home"));
        assertFalse(manager.sendFuncKey(HoneywellMServiceManager.FUNCTION_SHORTCUT_COPY));
        assertNull(manager.getSerialNum());
        assertNull(manager.getImei(HoneywellMServiceManager.SIM_ID_1));
        assertEquals(EZ_MANAGER_SERVICE_NOT_FOUND, manager.setNTPServer("pool.ntp.org", 1000));
        assertEquals(EZ_MANAGER_SERVICE_NOT_FOUND, manager.setSystemDateTime(Calendar.getInstance()));
        assertFalse(manager.applyPermission("android.permission.CAMERA"));
        assertNull(manager.getBatteryInfo());
        assertEquals(EZ_MANAGER_SERVICE_NOT_FOUND, manager.getBatteryCycleCount());
        assertEquals(EZ_MANAGER_SERVICE_NOT_FOUND, manager.getBatteryNowTimeToFull());
        assertEquals(0f, manager.getBatteryRemainCapacity(), 0f);
        assertNull(manager.getBatteryCapacity());
    }

    // ---- 4. Auto-config and scan button notifications ----

    @Test
    public void autoConfigNamesTheProfileNewProfilesStartFrom() {
        HoneywellMServiceManager manager = manager();
        // A new device object has no auto-config yet, so the first read is null.
        assertNull(manager.getAutoConfigForNewProfile());
        assertEquals(EZ_SUCCESS, manager.setAutoConfigForNewProfile("pkg.a"));
        // The plain setter stores the package under DEFAULT_SCANNER_NAME, and the getter reports
        // it as scanner/package, i.e. the default name followed by /pkg.a.
        assertEquals(HoneywellMServiceManager.DEFAULT_SCANNER_NAME + "/pkg.a", manager.getAutoConfigForNewProfile());
        // The Ex form names the scanner itself and replaces the earlier entry, because only one
        // scanner/package pair is reported.
        assertEquals(EZ_SUCCESS, manager.setAutoConfigForNewProfileEx("dcs.scanner.ring", "pkg.b"));
        assertEquals("dcs.scanner.ring/pkg.b", manager.getAutoConfigForNewProfile());
        // An empty scanner name is rejected with EZ_INVALID_PARAMETERS, and the earlier ring/pkg.b
        // setting stays in place.
        assertEquals(EZ_INVALID_PARAMETERS, manager.setAutoConfigForNewProfileEx("", "pkg.c"));
        assertEquals("dcs.scanner.ring/pkg.b", manager.getAutoConfigForNewProfile());
    }

    @Test
    public void scanButtonNotificationsSwitchSeparately() {
        HoneywellMServiceManager manager = manager();
        // Down and up notifications are separate flags: enabling down leaves up off, and later
        // disabling down leaves up on.
        assertEquals(EZ_SUCCESS, manager.enableScanButtonDownNotification());
        assertTrue(manager.isScanButtonDownNotificationEnable());
        assertFalse(manager.isScanButtonUpNotificationEnable());
        assertEquals(EZ_SUCCESS, manager.enableScanButtonUpNotification());
        assertEquals(EZ_SUCCESS, manager.disableScanButtonDownNotification());
        assertFalse(manager.isScanButtonDownNotificationEnable());
        assertTrue(manager.isScanButtonUpNotificationEnable());
        assertEquals(EZ_SUCCESS, manager.disableScanButtonUpNotification());
        assertFalse(manager.isScanButtonUpNotificationEnable());
    }

    // ---- 5. Lock-down and UI ----

    @Test
    public void lockDownAndUiSettings() throws IOException {
        HoneywellMServiceManager manager = manager();
        // A small zip with a single desc.txt entry is written to the cache dir so setBootAnimation
        // is given a real archive at the path.
        File animation = new File(app.getCacheDir(), "bootanimation.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(animation))) {
            zip.putNextEntry(new ZipEntry("desc.txt"));
            zip.write("480 800 30\n".getBytes());
        }
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        // The launcher activity is added to Robolectric's package manager before
        // changeDefaultLauncher is asked to select it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);

        // Each setting returns EZ_SUCCESS or true depending on its declared type. Only the return
        // is checked, not the resulting device state.
        assertTrue(manager.setBootAnimation(animation.getPath(), true));
        assertEquals(EZ_SUCCESS, manager.setEnableOrDisableNavigationKey(KeyEvent.KEYCODE_HOME, false));
        assertEquals(EZ_SUCCESS, manager.enableNavigationBar(false));
        assertEquals(EZ_SUCCESS, manager.hideVirtualKeyboard(true));
        assertEquals(EZ_SUCCESS, manager.disableStatusBarExpand(true));
        assertEquals(EZ_SUCCESS, manager.setCaptivePortalMode(false));
        assertTrue(manager.setEnableOrDisableFunction(HoneywellMServiceManager.CAMERA, false));
        assertTrue(manager.changeDefaultLauncher(home.getPackageName(), home.getClassName()));
        assertTrue(manager.setScreenNeverTimeout(true));
        assertTrue(manager.setScanLightBrightness(80));
    }

    // ---- 6. Key injection ----

    @Test
    public void keyInjection() {
        HoneywellMServiceManager manager = manager();
        // Shortcut function constants are accepted, while FUNCTION_NONE is refused with false.
        assertTrue(manager.sendFuncKey(HoneywellMServiceManager.FUNCTION_SHORTCUT_SELECT_ALL));
        assertTrue(manager.sendFuncKey(HoneywellMServiceManager.FUNCTION_SHORTCUT_UNDO));
        assertFalse(manager.sendFuncKey(HoneywellMServiceManager.FUNCTION_NONE));
        // A one-letter string with its key code is accepted; an empty string or a key code of -1
        // each give false.
        assertTrue(manager.sendCharacter("a", KeyEvent.KEYCODE_A));
        assertFalse(manager.sendCharacter("", KeyEvent.KEYCODE_A));
        assertFalse(manager.sendCharacter("a", -1));
    }

    // ---- 7. Identity ----

    @Test
    public void serialNumberAndImeiPerSim() {
        HoneywellMServiceManager manager = manager();
        // The serial is null until seeded. A value set on the device object after the manager was
        // built is still returned.
        assertNull(manager.getSerialNum());
        device.setSerialNum("HW-123456");
        device.setImei(HoneywellMServiceManager.SIM_ID_1, "358240051111110");
        assertEquals("HW-123456", manager.getSerialNum());
        assertEquals("358240051111110", manager.getImei(HoneywellMServiceManager.SIM_ID_1));
        // IMEIs are kept per SIM id: seeding SIM 1 leaves SIM 2 null until it is set on its own.
        assertNull(manager.getImei(HoneywellMServiceManager.SIM_ID_2));
        device.setImei(HoneywellMServiceManager.SIM_ID_2, "358240051111128");
        assertEquals("358240051111128", manager.getImei(HoneywellMServiceManager.SIM_ID_2));
    }

    // ---- 8. Time ----

    @Test
    public void ntpServerAndSystemDateTime() {
        HoneywellMServiceManager manager = manager();
        assertEquals(EZ_SUCCESS, manager.setNTPServer("pool.ntp.org", 3000));
        assertEquals(EZ_SUCCESS, manager.setNTPServer("ntp://time.example.com:123", 3000));
        assertEquals(HoneywellMServiceManager.NTP_URI_ERROR, manager.setNTPServer("", 3000));
        assertEquals(HoneywellMServiceManager.NTP_URI_ERROR, manager.setNTPServer("ntp://", 3000));
        assertEquals(HoneywellMServiceManager.NTP_TIMES_ERROR, manager.setNTPServer("pool.ntp.org", 0));
        // Clearing the active network info makes the same valid request fail with
        // NTP_NETWORK_NOT_CONNECT, so this check has to come after the successful calls above.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(HoneywellMServiceManager.NTP_NETWORK_NOT_CONNECT, manager.setNTPServer("pool.ntp.org", 3000));

        // A leap-day date at 23:59:30 is passed as a Calendar; only the success code is checked.
        assertEquals(EZ_SUCCESS, manager.setSystemDateTime(new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 23, 59, 30)));
    }

    // ---- 9. Permissions ----

    @Test
    public void permissionsAppliedCanBeRemoved() {
        HoneywellMServiceManager manager = manager();
        // applyPermission takes a comma-separated list, with a space allowed after the comma, and
        // both names are applied by the one call.
        assertTrue(manager.applyPermission("android.permission.CAMERA, android.permission.READ_PHONE_STATE"));
        assertTrue(manager.removePermission("android.permission.CAMERA"));
        // Removing the same permission a second time returns false, so false marks a permission
        // that is no longer applied.
        assertFalse(manager.removePermission("android.permission.CAMERA"));
        assertTrue(manager.removePermission("android.permission.READ_PHONE_STATE"));
        // A list made only of a comma and spaces has no names and gives false.
        assertFalse(manager.applyPermission(" , "));
    }

    // ---- 10. Battery ----

    @Test
    public void batteryReadings() {
        HoneywellMServiceManager manager = manager();
        device.setBattery(battery());

        // getBatteryInfo maps the record into BatteryBean under different field names. For
        // example, status becomes batteryStatus, and the integer cycle count 87 becomes the float
        // batteryCycleCount.
        HoneywellMServiceManager.BatteryBean info = manager.getBatteryInfo();
        assertEquals("Good", info.health);
        assertEquals("Charging", info.batteryStatus);
        assertEquals(87f, info.batteryCycleCount, 0f);
        // Non-integral floats are compared within 1e-6, while whole numbers such as 4000 and 64
        // are compared exactly.
        assertEquals(1.25f, info.batteryCurrent, 1e-6f);
        assertEquals(4000f, info.batteryFullCapacity, 0f);
        assertEquals(31.5f, info.batteryTemperature, 1e-6f);
        assertEquals(64f, info.level, 0f);
        assertEquals(4.1f, info.batteryVoltage, 1e-6f);

        assertEquals("BAT-0042", manager.getBatterySN());
        assertEquals(87, manager.getBatteryCycleCount());
        // getBatteryWorkInfo groups current, voltage and temperature, while getBatteryCapacity
        // carries actual and theoretical capacity on its own.
        BatteryFGInfo work = manager.getBatteryWorkInfo();
        assertEquals(1.25f, work.getCurrent(), 1e-6f);
        assertEquals(4.1f, work.getVoltage(), 1e-6f);
        assertEquals(31.5f, work.getTemperature(), 1e-6f);
        assertEquals(2560f, manager.getBatteryRemainCapacity(), 0f);
        assertEquals(45, manager.getBatteryNowTimeToFull());
        assertEquals("Good", manager.getBatteryHealthState());
        BatteryFGInfo capacity = manager.getBatteryCapacity();
        assertEquals(3800f, capacity.getActualCapacity(), 0f);
        assertEquals(4020f, capacity.getTheoreticalCapacity(), 0f);
    }

    @Test
    public void incompleteBatteryReadings() {
        HoneywellMServiceManager manager = manager();
        // With no battery record set, info and work info are null and the cycle count is -1. That
        // differs from the not-found code returned when no service is registered at all.
        assertNull(manager.getBatteryInfo());
        assertNull(manager.getBatteryWorkInfo());
        assertEquals(-1, manager.getBatteryCycleCount());

        MaiduEzManager.Battery battery = battery();
        // Status, current and cycle count are cleared to show which readings survive missing
        // fields.
        battery.status = null;
        battery.current = null;
        battery.cycleCount = null;
        device.setBattery(battery);
        // With those fields missing, the whole BatteryBean is null and the cycle count stays -1.
        assertNull(manager.getBatteryInfo());
        assertEquals(-1, manager.getBatteryCycleCount());
        BatteryFGInfo work = manager.getBatteryWorkInfo();
        // Work info still comes back, reporting the missing current as 0 while voltage is still
        // 4.1.
        assertEquals(0f, work.getCurrent(), 0f);
        assertEquals(4.1f, work.getVoltage(), 1e-6f);
    }
}
