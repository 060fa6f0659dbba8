/*
 * Static front end for the Wi-Fi state policy stored in the client registered as FEATURE_NAME.
 * setWifiFeatureEnable writes 1 or 2 through WifiInterface, and isWifiFeatureEnable reads it back,
 * answering with the caller's default for policy 0 or any other value. Each call repeats the
 * factory lookup and nothing is cached.
 */
package com.lorrevan.core.os.framework.feature.wifi;

import android.content.Context;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

/**
 * WiFi策略
 */
public class WifiFeature {
    public static final String FEATURE_NAME = "FEATURE_WIFI";
    public static final String TAG = "WifiFeature";

    /**
     * Policy codes matching the 0/1/2 values WifiInterface documents for getWifiFeaturePolicy.
     */
    public static final int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    public static final int FEATURE_ENABLE_POLICY_ENABLE = 1;
    public static final int FEATURE_ENABLE_POLICY_DISABLE = 2;

    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * 查询是否允许开启wifi
     *
     * @param def 默认返回值
     * @return true 允许, false不允许
     */
    public static boolean isWifiFeatureEnable(boolean def) {
        IDataLog.d(TAG, "isWifiFeatureEnable default=" + def);

        // Reads the policy that setWifiFeatureEnable writes; policy 0, unknown values or no
        // WifiInterface client give def.
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof WifiInterface) {
            int policy = ((WifiInterface) feature).getWifiFeaturePolicy();
            // Example: policy 2 passes the check and 2 == 1 is false, so false is returned; policy
            // 3 skips the block and def is returned.
            if (policy == FEATURE_ENABLE_POLICY_ENABLE || policy == FEATURE_ENABLE_POLICY_DISABLE) {
                return policy == FEATURE_ENABLE_POLICY_ENABLE;
            }
        }
        return def;
    }

    /**
     * 设置wifi允许状态
     *
     * @param enable true 允许, false 不允许
     */
    public static void setWifiFeatureEnable(boolean enable) {
        setWifiFeatureEnable(enable, null);
    }

    /**
     * 设置wifi允许状态
     *
     * @param enable true 允许,false 不允许
     * @param effect 生效时机
     */
    public static void setWifiFeatureEnable(boolean enable, IDataEffect effect) {
        IDataBaseFeature feature = getInstance();
        // Without a WifiInterface client the write is dropped, so isWifiFeatureEnable keeps
        // returning def.
        if (feature != null && feature instanceof WifiInterface) {
            ((WifiInterface) feature).setWifiFeaturePolicy(enable ? FEATURE_ENABLE_POLICY_ENABLE : FEATURE_ENABLE_POLICY_DISABLE, effect);
        }
    }
}
