/*
 * Checks that DeviceApi and CoreApiCommon both report the serial from the OS device_info bundle.
 * They read it again on each call, so a replaced bundle shows at once, and they give an empty
 * string when the bundle has no serial. setUp resets the registry host before each test, and
 * OsHost.boot starts the system server and publishes its registry before any read.
 */
package com.lorrevan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import com.lorrevan.core.os.OsHost;
import com.lorrevan.core.os.framework.feature.common.DeviceInfoFeature;
import com.lorrevan.coreapi.sdk.api.CoreApiCommon;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceApiTest {

    @Before
    public void setUp() {
        CoreApiHost.reset();
    }

    /**
     * Publishes the bundle as the device_info entry of the common category; calling it again
     * replaces what later reads see.
     */
    private static void deviceInfo(Bundle info) {
        CoreApiHost.put(CoreApiHost.COMMON, "device_info", info);
    }

    @Test
    public void serialIsWhatTheOsReportsEachTime() {
        Context context = RuntimeEnvironment.getApplication();
        OsHost.boot();
        Bundle info = new Bundle();
        info.putString(DeviceInfoFeature.DEVICE_INFO_SN, "SN-A");
        info.putString(DeviceInfoFeature.DEVICE_INFO_IMEI1, "IMEI-A");
        deviceInfo(info);

        DeviceApi api = DeviceApi.getInstance(context);
        // getInstance hands back the same object for the same context, and init runs once before
        // the first read.
        assertSame(api, DeviceApi.getInstance(context));
        api.init();
        assertEquals("SN-A", api.getDeviceSN());
        assertEquals("SN-A", CoreApiCommon.getSn());

        info = new Bundle();
        info.putString(DeviceInfoFeature.DEVICE_INFO_SN, "SN-B");
        deviceInfo(info);
        // No second init is needed after the bundle changes; the next read already returns SN-B.
        assertEquals("SN-B", api.getDeviceSN());
        assertEquals("SN-B", CoreApiCommon.getSn());
    }

    @Test
    public void noSerialWhenTheOsHasNone() {
        OsHost.boot();
        deviceInfo(new Bundle());
        // With no serial in the bundle, both reads give an empty string rather than null.
        assertEquals("", CoreApiCommon.getSn());
        assertEquals("", DeviceApi.getInstance(RuntimeEnvironment.getApplication()).getDeviceSN());
    }
}
