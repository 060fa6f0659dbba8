/*
 * Contract for returning requested device information as a Bundle.
 */
package com.lorrevan.core.os.framework.feature.common;

import android.os.Bundle;

import java.util.List;

/**
 * 功能描述: 获取设备相关信息
 */
public interface DeviceInfoInterface {
    Bundle getDeviceInfo(List<String> infoKeyList);
}
