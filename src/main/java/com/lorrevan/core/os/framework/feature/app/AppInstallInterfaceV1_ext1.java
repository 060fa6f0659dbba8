package com.lorrevan.core.os.framework.feature.app;

import java.util.List;

/**
 * Separate extension interface; AppInstallFeature checks for it on its own, so a feature may
 * implement AppInstallInterface without it.
 */
public interface AppInstallInterfaceV1_ext1 {
    /**
     * 获取应用安装检查开关状态
     * @return enable
     */
    public boolean isInstallerCheckEnable();

    /**
     * 设置应用安装检查开关状态
     * @param b
     * @return result
     */
    public boolean setInstallerCheckEnable(boolean b);

    /**
     * 获取应用安装检查来源列表
     * @return
     */
    public List<String> getInstallerCheckList();

    /**
     * 设置应用安装检查来源列表
     * @param list 应用信任来源列表
     * @param clear 是否清除原有的列表
     * @return
     */
    public boolean setInstallerCheckList(List<String> list, boolean clear);
}
