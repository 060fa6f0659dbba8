/*
 * Static front end for the hotspot-allowed policy. Each call looks up the feature client named
 * FEATURE_NAME through IDataFeatureFactory and works on it only if it implements HotspotInterface.
 * The reader maps policy 1 to true, 2 to false and everything else, including 0, to the supplied
 * default. The setters write 1 or 2 with an optional IDataEffect, which is null in the
 * one-argument form. Nothing is cached between calls.
 */
package com.lorrevan.core.os.framework.feature.wifi;

import android.content.Context;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;

public class HotspotFeature {
    public static final String FEATURE_NAME = "FEATURE_HOTSPOT";
    public static final String TAG = "HotspotFeature";

    /**
     * 0 is the no-override value: for it, isHotspotFeatureEnable falls back to the caller's
     * default.
     */
    public static final int FEATURE_ENABLE_POLICY_DEFAULT = 0;
    public static final int FEATURE_ENABLE_POLICY_ENABLE = 1;
    public static final int FEATURE_ENABLE_POLICY_DISABLE = 2;

    /**
     * The Context argument is unused; both forms do the same factory lookup.
     */
    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * 查询是否允许开启热点
     *
     * @param def 默认返回值
     * @return true 允许, false不允许
     */
    public static boolean isHotspotFeatureEnable(boolean def) {
        IDataLog.d(TAG, "isHotspotFeatureEnable default=" + def);

        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof HotspotInterface) {
            int policy = ((HotspotInterface) feature).getHotspotFeaturePolicy();

            if (FEATURE_ENABLE_POLICY_ENABLE == policy) {
                IDataLog.d(TAG, "isHotspotFeatureEnable enable by CoreApi");
                return true;
            } else if (FEATURE_ENABLE_POLICY_DISABLE == policy) {
                IDataLog.d(TAG, "isHotspotFeatureEnable disable by CoreApi");
                return false;
            }
        }
        return def;
    }

    /**
     * 设置热点允许状态
     *
     * @param enable  true 允许, false 不允许
     */
    public static void setHotspotFeatureEnable(boolean enable) {
        setHotspotFeatureEnable(enable, null);
    }

    /**
     * 设置热点允许状态
     *
     * @param enable true 允许,false 不允许
     * @param effect 生效时机
     */
    public static void setHotspotFeatureEnable(boolean enable, IDataEffect effect) {
        IDataBaseFeature feature = getInstance();
        // A missing client, or one without HotspotInterface, drops the write silently, so a later
        // isHotspotFeatureEnable keeps returning its default.
        if (feature != null && feature instanceof HotspotInterface) {
            ((HotspotInterface) feature).setHotspotFeaturePolicy(enable ? FEATURE_ENABLE_POLICY_ENABLE : FEATURE_ENABLE_POLICY_DISABLE, effect);
        }
    }
}
