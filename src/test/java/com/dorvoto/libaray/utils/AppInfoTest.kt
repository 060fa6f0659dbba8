/*
 * Tests AppInfo.getDeviceId, which picks the source of the serial by manufacturer and caches a
 * found value in AuthPreferences under "deviceSN". Tests set the manufacturer, the Build serial,
 * the two DeviceManager classes, the ril.sn system property, a device-info bundle served through
 * CoreApiHost and a serial held by a vendor system service, then check which source wins. A cached
 * String is returned without lookup; a non-String or empty cached value counts as absent, so the
 * lookup runs again.
 */
package com.dorvoto.libaray.utils

import android.app.Application
import android.os.Bundle
import com.dorvoto.libaray.auth.AuthPreferences
import com.honeywell.mservice.HoneywellMServiceManager
import com.lorrevan.core.os.OsHost
import com.lorrevan.core.os.framework.feature.common.DeviceInfoFeature
import com.lorrevan.os.standin.CoreApiHost
import com.maidu.sdk.MaiduEzManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppInfoTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        android.device.DeviceManager.setDeviceId("")
        android.bld.DeviceManager.setSn("")
        // Every test starts with no Build serial and empty device-manager values.
        ShadowBuild.setSerial("")
        // The OS stand-in is one device per process: start each test from a fresh one.
        CoreApiHost.reset()
    }

    /** Gives the device a Honeywell service reporting this serial. */
    private fun honeywellSerial(sn: String) {
        val manager = MaiduEzManager(app).apply { setSerialNum(sn) }
        // Registering it under MAIDU_EZ_MANAGER_SERVICE makes the application's getSystemService
        // for that name return this manager with the serial set above.
        shadowOf(app).setSystemService(HoneywellMServiceManager.MAIDU_EZ_MANAGER_SERVICE, manager)
    }

    /** Boots the OS stand-in; its device info reports this serial (none for null). */
    private fun osSerial(sn: String?) {
        // For null the bundle is still stored, only without the serial key, so the device info
        // answers with no serial.
        OsHost.boot()
        CoreApiHost.put(CoreApiHost.COMMON, "device_info",
            Bundle().apply { if (sn != null) putString(DeviceInfoFeature.DEVICE_INFO_SN, sn) })
    }

    @Test
    fun urovoSerialComesFromItsDeviceManagerAndIsCached() {
        // The surrounding spaces do not stop this manufacturer from selecting its device-manager
        // branch, which wins over the Build serial.
        ShadowBuild.setManufacturer(" UROVO ")
        ShadowBuild.setSerial("BUILD-1")
        android.device.DeviceManager.setDeviceId("UROVO-1")
        assertEquals("UROVO-1", AppInfo.getDeviceId(app))
        assertEquals("UROVO-1", AuthPreferences.get(app, "deviceSN", ""))
    }

    @Test
    fun emptyMakerSerialFallsBackToBuildSerial() {
        // A manufacturer with no branch of its own takes the general path, where the Build serial
        // comes first.
        ShadowBuild.setManufacturer("codex")
        ShadowBuild.setSerial("BUILD-2")
        assertEquals("BUILD-2", AppInfo.getDeviceId(app))
    }

    @Test
    fun bldSerialComesFromItsDeviceManager() {
        ShadowBuild.setManufacturer("BLD")
        ShadowBuild.setSerial("BUILD-3")
        android.bld.DeviceManager.setSn("BLD-1")
        assertEquals("BLD-1", AppInfo.getDeviceId(app))
    }

    @Test
    fun iDataTakesBuildSerialFirstThenRilSn() {
        ShadowBuild.setManufacturer("iData")
        ShadowSystemProperties.override("ril.sn", "RIL-1")
        ShadowBuild.setSerial("BUILD-4")
        assertEquals("BUILD-4", AppInfo.getDeviceId(app))

        // The first result was cached, so the cache is emptied before the second lookup, or it
        // would give BUILD-4 again.
        AuthPreferences.save(app, "deviceSN", "")
        ShadowBuild.setSerial("")
        assertEquals("RIL-1", AppInfo.getDeviceId(app))
    }

    @Test
    fun iDataAsksTheOsDeviceInfoBeforeRilSn() {
        ShadowBuild.setManufacturer("iData")
        ShadowSystemProperties.override("ril.sn", "RIL-2")
        // The device info from the common service wins over ril.sn.
        osSerial("OS-1")
        assertEquals("OS-1", AppInfo.getDeviceId(app))
    }

    @Test
    fun iDataWithoutAnySerialFallsBackToHoneywell() {
        ShadowBuild.setManufacturer("iData")
        // Neither the device info nor ril.sn gives a serial here, so the lookup reaches the vendor
        // system service.
        osSerial(null)
        honeywellSerial("HW-3")
        assertEquals("HW-3", AppInfo.getDeviceId(app))
    }

    @Test
    fun fallbackAsksTheOsDeviceInfoBeforeHoneywell() {
        osSerial("OS-2")
        honeywellSerial("HW-4")
        assertEquals("OS-2", AppInfo.getDeviceId(app))
    }

    @Test
    fun manufacturerMustMatchWholeName() {
        // A name that only contains the manufacturer's name does not select its branch.
        ShadowBuild.setManufacturer("urovo-like")
        android.device.DeviceManager.setDeviceId("UROVO-2")
        ShadowBuild.setSerial("BUILD-5")
        assertEquals("BUILD-5", AppInfo.getDeviceId(app))
    }

    @Test
    fun fallbackTakesBuildSerialBeforeHoneywell() {
        honeywellSerial("HW-1")
        ShadowBuild.setSerial("BUILD-6")
        assertEquals("BUILD-6", AppInfo.getDeviceId(app))

        AuthPreferences.save(app, "deviceSN", "")
        ShadowBuild.setSerial("")
        assertEquals("HW-1", AppInfo.getDeviceId(app))
    }

    @Test
    fun cachedSerialIsReturnedWithoutLookup() {
        AuthPreferences.save(app, "deviceSN", "CACHED-1")
        ShadowBuild.setSerial("BUILD-7")
        assertEquals("CACHED-1", AppInfo.getDeviceId(app))

        // A cached value that is not a String counts as absent.
        AuthPreferences.save(app, "deviceSN", 5)
        assertEquals("BUILD-7", AppInfo.getDeviceId(app))
    }

    @Test
    fun noSerialGivesEmptyWithToastAndIsLookedUpAgainNextTime() {
        assertEquals("", AppInfo.getDeviceId(app))
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("不支持该品牌"))
        // An empty result is still stored, since the default "x" is not returned; because an empty
        // cached value counts as absent, the next call looks up again and finds BUILD-8.
        assertEquals("", AuthPreferences.get(app, "deviceSN", "x"))

        ShadowBuild.setSerial("BUILD-8")
        assertEquals("BUILD-8", AppInfo.getDeviceId(app))
    }
}
