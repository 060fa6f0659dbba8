/*
 * Contract for an uninstall feature: an integer mode, per-tag lists set or removed either as items
 * or as package names, and a per-package check that returns a string.
 */
package com.lorrevan.core.os.framework.feature.app;

import java.util.List;

public interface AppUninstallInterface {

    void setMode(int mode);//设置模式

    int getMode();//获取当前模式

    void setList(int tag, List<AppListItem> list, boolean clear);//设置列表

    void setPackageList(int tag, List<String> list, boolean clear);//用包名设置列表

    void removeList(int tag, List<AppListItem> list);

    void removePackageList(int tag, List<String> list);

    List<AppListItem> getList(int tag, String pkg);//获取列表

    List<String> getPackageList(int tag);

    String checkAppUninstall(String pkg, int mode);

}
