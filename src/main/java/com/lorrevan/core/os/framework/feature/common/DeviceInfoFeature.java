/*
 * Fetches device identifiers as a Bundle from a feature client looked up by FEATURE_NAME, using
 * the DEVICE_INFO_* strings as the keys to request.
 */
package com.lorrevan.core.os.framework.feature.common;

import android.os.Bundle;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

import java.util.List;

public class DeviceInfoFeature {

    public static final String TAG = "DeviceInfoFeature";
    public static final String FEATURE_NAME = "FEATURE_DEVICE_INFO";


    public static final String RESULT_UNKNOW = "unknow";

    public static final String DEVICE_INFO_SN = "sn";
    public static final String DEVICE_INFO_WIFI_MAC = "wifi_mac";
    public static final String DEVICE_INFO_BT_MAC = "bt_mac";
    public static final String DEVICE_INFO_IMEI1 = "imei1";
    public static final String DEVICE_INFO_IMEI2 = "imei2";
    public static final String DEVICE_INFO_MEID1 = "meid1";
    public static final String DEVICE_INFO_MEID2 = "meid2";
    public static final String DEVICE_INFO_ICCID1 = "iccid1";
    public static final String DEVICE_INFO_ICCID2 = "iccid2";
    public static final String DEVICE_INFO_PHONENUMBER1 = "phone_number1";
    public static final String DEVICE_INFO_PHONENUMBER2 = "phone_number2";


    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }


    /**
     * @note 获取设备的信息
     * @param infoKeyList
     * @return 返回的数据包，需要装在key list里面
     */
    public static Bundle getDeviceInfo(List<String> infoKeyList) {
        IDataBaseFeature iDataBaseFeature = getInstance();
        // Stays null when the client is missing or of another type. In that case
        // IDataGlobal.handleNoFeature receives the feature name before null is returned, so
        // callers must handle a null Bundle.
        Bundle ret = null;
        if (iDataBaseFeature != null && iDataBaseFeature instanceof DeviceInfoInterface) {
            // The Bundle is whatever the client builds for the requested keys; nothing here checks
            // which keys it holds.
            ret = ((DeviceInfoInterface) iDataBaseFeature).getDeviceInfo(infoKeyList);
        } else {
            IDataGlobal.handleNoFeature(FEATURE_NAME);
        }
        return ret;
    }
}
