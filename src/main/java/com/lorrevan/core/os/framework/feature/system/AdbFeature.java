/*
 * Reads and writes the ADB enable policy held by the FEATURE_ADB client from IDataFeatureFactory.
 * Each call looks the client up again. It acts only when that client is non-null and implements
 * AdbInterface. Otherwise reads fall back to the caller's default and writes do nothing. The
 * boolean setter maps true and false onto the ENABLE and DISABLE codes, and the getter maps those
 * two back.
 */
package com.lorrevan.core.os.framework.feature.system;

import android.content.Context;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

// open ADB feature
public class AdbFeature {
    public static final String TAG = "AdbFeature";
    public static final String FEATURE_NAME = "FEATURE_ADB";

    /**
     * Policy codes exchanged with AdbInterface; DEFAULT means no override, so isAdbFeatureEnable
     * keeps the caller's value.
     */
    public static final int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    public static final int FEATURE_ENABLE_POLICY_ENABLE = 1;
    public static final int FEATURE_ENABLE_POLICY_DISABLE = 2;

    /**
     * The context is ignored; both overloads return the same lookup.
     */
    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    // 获取ADB是否可用，策略未设置时返回默认值
    public static boolean isAdbFeatureEnable(boolean defaultEnable) {
        IDataLog.d(TAG, "isAdbFeatureEnable default=" + defaultEnable);

        // Starting from the default means a missing client, a client without AdbInterface, or
        // policy DEFAULT or any unknown code all return it; e.g. default true with policy 2
        // returns false.
        boolean result = defaultEnable;

        IDataBaseFeature baseFeature = getInstance();
        if (baseFeature != null && baseFeature instanceof AdbInterface) {
            int featureEnablePolicy = ((AdbInterface) baseFeature).getAdbFeaturePolicy();
            if (FEATURE_ENABLE_POLICY_ENABLE == featureEnablePolicy) {
                IDataLog.d(TAG, "isAdbFeatureEnable enable by CoreApi");
                result = true;
            } else if (FEATURE_ENABLE_POLICY_DISABLE == featureEnablePolicy) {
                IDataLog.d(TAG, "isAdbFeatureEnable disable by CoreApi");
                result =  false;
            }
        }

        return result;
    }

    // 设置ADB是否可用
    public static void setAdbFeatureEnable(boolean enable){
        setAdbFeatureEnable(enable, null);
    }

    /**
     * Only ENABLE or DISABLE can be written here, never DEFAULT; effect is passed through
     * unchanged and may be null, as the one-argument overload shows.
     */
    public static void setAdbFeatureEnable(boolean enable, IDataEffect effect){
        IDataBaseFeature baseFeature = getInstance();
        if (baseFeature != null && baseFeature instanceof AdbInterface) {
            int featureEnablePolicy;
            if (enable) {
                featureEnablePolicy = FEATURE_ENABLE_POLICY_ENABLE;
            } else {
                featureEnablePolicy = FEATURE_ENABLE_POLICY_DISABLE;
            }
            ((AdbInterface) baseFeature).setAdbFeaturePolicy(featureEnablePolicy, effect);
        }
    }
}
