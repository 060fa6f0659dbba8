package com.lorrevan.core.os.framework.feature.app;

import java.util.List;

/**
 * Mode arguments take the INSTALL_MODE_ constants of AppInstallFeature. AppInstallFeature reads
 * the white list through getPackageList and parses each entry with AppListItem.fromString.
 */
public interface AppInstallInterface {
    /**
     * @return 应用安装模式
     */
    public int getMode();

    /**
     * 设置应用安装模式
     * @param mode
     */
    public void setMode(int mode);

    public void setPackageList(int mode, List<String> pkgs, boolean clear);

    public void removePackageList(int mode, List<String> pkgs);

    public void setList(int mode, List<AppListItem> apps, boolean clear);

    public void removeList(int mode, List<AppListItem> apps);

    /**
     * 获取指定模式的应用列表
     * @param mode 应用安装模式
     * @return 应用列表(包名|签名md5),签名md5可以为null
     */
    public List<String> getPackageList(int mode);

    /**
     * 获取指定模式的应用列表
     * @param mode 应用安装模式
     * @param owner 为“owner_all”可获取所有用户的应用安装列表
     * @return 应用列表(AppListItem)
     */
    public List<AppListItem> getList(int mode, String owner);

    /**
     * 检测应用安装
     * @param caller 调用者包名
     * @param owner app包名
     * @param sig app签名
     * @param flags app安装属性
     * @return result
     */
    public String checkAppInstall(String caller, String owner, byte[] sig, int flags);
}
