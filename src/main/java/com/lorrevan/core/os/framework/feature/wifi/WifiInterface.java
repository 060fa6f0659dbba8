/*
 * Contract for a Wi-Fi feature client. WifiFeature reads and writes only the 0/1/2 state policy,
 * never the separate boolean allow-change pair.
 */
package com.lorrevan.core.os.framework.feature.wifi;

import com.lorrevan.core.os.base.config.IDataEffect;

public interface WifiInterface {

    /**
     * 允许 / 禁止wifi状态修改
     */
    public void setAllowChangeState(boolean allow);

    /**
     * 是否允许wifi状态修改
     */
    public boolean isAllowChangeState();

    /**
     * 获取WiFi状态策略
     * 0：默认
     * 1：打开
     * 2：关闭
     */
    public int getWifiFeaturePolicy();

    /**
     * 设置WiFi状态策略
     */
    public void setWifiFeaturePolicy(int policy, IDataEffect effect);
}
