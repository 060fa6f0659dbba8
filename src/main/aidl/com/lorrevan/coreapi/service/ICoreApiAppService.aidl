// App management service "coreapi_app" in the CoreApi service package.
package com.lorrevan.coreapi.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Bundle;

interface ICoreApiAppService {
    ComponentName getLauncher();
    void setLauncher(in Bundle data);
    List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags);
    void removeRecentTask(int taskId);
    void forceStopPackage(String packageName);
    List<String> getBootStart();
    void addBootStart(in List<String> cmds, boolean cover);
    int getInstallMode();
    void setInstallMode(int mode);
    List<String> getInstallWhiteList();
    void setInstallWhiteList(in List<String> list, boolean cover);
    void removeInstallWhiteList(in List<String> list);
    List<String> getInstallBlackList();
    void setInstallBlackList(in List<String> list, boolean cover);
    void removeInstallBlackList(in List<String> list);
    void install(in Bundle data);
    int getUninstallMode();
    void setUninstallMode(int mode);
    List<String> getUninstallBlackList();
    void setUninstallBlackList(in List<String> packageNames, boolean cover);
    void removeUninstallBlackList(in List<String> packageNames);
    void uninstall(in Bundle data);
    ComponentName getDeviceOwner();
    void setDeviceOwner(in ComponentName cn);
    List<String> getPermissions(String packageName);
    int checkRuntimePermission(String packageName, String permission);
    void grantRuntimePermission(in List<String> packages, in List<String> permissions);
    void revorkRuntimePermission(in List<String> packages, in List<String> permissions);
    List<String> getGrantAllRuntimePermissionPkgs();
    void grantAllRuntimePermission(in List<String> packages, boolean cover);
    boolean isAppOpAllowed(String packageName, String op);
    void setAppOpMode(String packageName, String op, int mode);
    void setApplicationEnabledSetting(String packageName, int newState, int flags);
    int getApplicationEnabledSetting(String packageName);
    void setComponentEnabledSetting(in ComponentName componentName, int newState, int flags);
    int getComponentEnabledSetting(in ComponentName componentName);
}
