/*
 * Contract a launcher feature client implements so SetLauncherFeature's static calls can reach it.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.content.ComponentName;

/**
 * 功能描述: 设置桌面
 */
public interface SetLauncherInterface {
    void onBoot(SetLauncherFeature.setLauncherCallback callback);

    void setLauncher(ComponentName name, final int flag, SetLauncherFeature.setLauncherCallback callback);
}
