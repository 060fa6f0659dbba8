/*
 * Gives static access to a single GPS enable policy held by the feature client registered as
 * FEATURE_GPS. Each method acts only when that client implements GpsInterface. Policies are 0
 * (default), 1 (force enabled) and 2 (force disabled). Unlike the user restriction setter, false
 * here always stores policy 2.
 */
package com.lorrevan.core.os.framework.feature.gps;

import android.content.Context;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

public class GpsFeature {
    public static final String TAG = "GpsFeature";
    public static final String FEATURE_NAME = "FEATURE_GPS";

    public final static int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    public final static int FEATURE_ENABLE_POLICY_ENABLE = 1;
    public final static int FEATURE_ENABLE_POLICY_DISABLE = 2;

    /**
     * The context is ignored; lookup is by feature name only.
     */
    public static IDataBaseFeature getInstance(Context context){
        return GpsFeature.getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * Policy 1 returns true and policy 2 returns false. Policy 0, any other number, or no usable
     * client returns defaultEnable.
     */
    public static boolean isGpsFeatureEnable(boolean defaultEnable) {
        IDataLog.d(TAG, "isGpsFeatureEnable default=" + defaultEnable);
        IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof GpsInterface) {
            int policy = ((GpsInterface) feature).getGpsFeaturePolicy();
            if (FEATURE_ENABLE_POLICY_ENABLE == policy) {
                IDataLog.d(TAG, "isGpsFeatureEnable enable by CoreApi");
                return true;
            } else if (FEATURE_ENABLE_POLICY_DISABLE == policy) {
                IDataLog.d(TAG, "isGpsFeatureEnable disable by CoreApi");
                return false;
            }
        }

        return defaultEnable;
    }

    public static void setGpsFeatureEnable(boolean enable) {
        setGpsFeatureEnable(enable, null);
    }

    /**
     * Neither value stores policy 0, so setting true or false cannot restore the default.
     */
    public static void setGpsFeatureEnable(boolean enable, IDataEffect effect) {
        int policy = enable?FEATURE_ENABLE_POLICY_ENABLE : FEATURE_ENABLE_POLICY_DISABLE;

        IDataBaseFeature feature = getInstance();
        if (null != feature && feature instanceof GpsInterface) {
            ((GpsInterface) feature).setGpsFeaturePolicy(policy, effect);
        }
    }
}
