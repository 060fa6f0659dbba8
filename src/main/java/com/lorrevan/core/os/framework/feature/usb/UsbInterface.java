/*
 * Contract a USB feature client implements so UsbFeature can read and write its 0/1/2 data policy.
 */
package com.lorrevan.core.os.framework.feature.usb;

import com.lorrevan.core.os.base.config.IDataEffect;

public interface UsbInterface {

    /**
     * 获取USB数据功能策略
     * 0：默认
     * 1：打开
     * 2：关闭
     */
    public int getUsbDataFeaturePolicy();

    /**
     * 设置USB数据功能策略
     */
    public void seUsbDataFeaturePolicy(int policy, IDataEffect effect);
}
