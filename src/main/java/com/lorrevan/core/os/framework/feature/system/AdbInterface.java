package com.lorrevan.core.os.framework.feature.system;

import com.lorrevan.core.os.base.config.IDataEffect;

/**
 * AdbFeature reads and writes the policy with its FEATURE_ENABLE_POLICY_* values, and writes only
 * 1 or 2.
 */
public interface AdbInterface {
    // 获取settings adb feature生效状态
    int getAdbFeaturePolicy();

    // 设置settings adb feature状态
    void setAdbFeaturePolicy(int policy, IDataEffect effect);

    // 获取是否生效
    boolean isEnable();

    // 设置生效状态
    void setEnable(boolean enable);

}
