/*
 * Contract a hotspot feature client implements so HotspotFeature can read and write its 0/1/2
 * policy.
 */
package com.lorrevan.core.os.framework.feature.wifi;

import com.lorrevan.core.os.base.config.IDataEffect;

public interface HotspotInterface {

    /**
     * 获取热点状态策略
     * 0：默认
     * 1：打开
     * 2：关闭
     */
    public int getHotspotFeaturePolicy();

    /**
     * 设置热点状态策略
     */
    public void setHotspotFeaturePolicy(int policy, IDataEffect effect);
}
