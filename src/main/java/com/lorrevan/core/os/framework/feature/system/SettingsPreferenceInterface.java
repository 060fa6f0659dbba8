/*
 * Defines the contract a settings-control client implements. SettingsPreferenceFeature calls every
 * method here except setShowKeyInfo, passing policy maps keyed by setting key with SHOW_POLICY or
 * ENABLE_POLICY flag values.
 */
package com.lorrevan.core.os.framework.feature.system;

import android.content.ContentValues;
import android.content.Context;

import com.lorrevan.core.os.base.config.IDataEffect;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SettingsPreferenceInterface {
    // 是否显示
    boolean isShowKeyInfo();

    // 设置是否显示
    void setShowKeyInfo(boolean isShow, IDataEffect effectItem);

    // 获取控制列表
    Map<String, Integer> getShowPolicy();

    // 设置控制列表
    void setShowPolicy(Map<String, Integer> preference, boolean isClear, IDataEffect effectItem);

    // 获取指定key的策略
    int getShowPolicy(String key);

    // 获取settings control enable policy
    int getEnablePolicy(String key);

    // 获取enable policy
    Map<String, Integer> getEnablePolicy();

    // 设置enable policy
    void setEnablePolicy(Map<String, Integer> preference, boolean isClear, IDataEffect effectItem);

    // 更新索引
    void updateIndexMap(Context context, List<ContentValues> indexData);

    /**
     * SettingsPreferenceFeature passes this result straight through, substituting an empty set
     * only when no client exists.
     */
    Set<String> getHideKeysWithChild(Context context);
}
