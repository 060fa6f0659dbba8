/*
 * Checks that CoreApiCommon.getSn reads the serial number from the device_info Bundle held under
 * CoreApiHost.COMMON.
 */
package com.lorrevan.coreapi;

import android.os.Bundle;

import com.lorrevan.core.os.framework.feature.common.DeviceInfoFeature;
import com.lorrevan.coreapi.sdk.api.CoreApiCommon;
import com.lorrevan.os.standin.CoreApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CoreApiCommonTest {
    @Before
    public void setUp() {
        CoreApiTestHost.boot();
    }

    @Test
    public void serialNumberFromDeviceInfo() {
        // With no device info seeded, the serial number comes back as an empty string, not null.
        assertEquals("", CoreApiCommon.getSn());
        Bundle info = new Bundle();
        info.putString(DeviceInfoFeature.DEVICE_INFO_SN, "SN20261217");
        CoreApiHost.put(CoreApiHost.COMMON, "device_info", info);
        assertEquals("SN20261217", CoreApiCommon.getSn());
    }
}
