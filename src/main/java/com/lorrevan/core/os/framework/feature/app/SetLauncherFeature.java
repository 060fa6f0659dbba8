/*
 * Static entry point for changing the launcher through a feature client looked up by the name in
 * FEATURE_NAME. setLauncher forwards the component, flag bits and callback to that client when it
 * implements SetLauncherInterface. Otherwise it reports the failure through the callback itself.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.content.ComponentName;
import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

/**
 * 功能描述: 设置桌面
 */
public class SetLauncherFeature {
    public static final String TAG = "SetLauncherFeature";

    public static final String FEATURE_NAME = "FEATURE_SET_LAUNCHER";

    /**
     * 发生变化后才设置
     */
    public static final int FLAG_SET_LAUNCHER_UNIQUE = 1 << 0;
    /**
     * 设置前，重置之前设置的桌面
     */
    public static final int FLAG_SET_LAUNCHER_RESET_UNIQUE = 1 << 1;
    /**
     * 本次设置的下次开机生效，可以和FLAG_SET_LAUNCHER_UNIQUE共存，
     * FLAG_SET_LAUNCHER_RESET_UNIQUE不能和FLAG_SET_LAUNCHER_NEXT_BOOT共存
     */
    public static final int FLAG_SET_LAUNCHER_NEXT_BOOT = 1 << 2;
    /**
     * 上一次设置的下次开机生效，可以和FLAG_SET_LAUNCHER_UNIQUE共存，
     * FLAG_SET_LAUNCHER_RESET_UNIQUE不能和FLAG_SET_LAUNCHER_NEXT_BOOT共存
     */
    public static final int FLAG_SET_LAUNCHER_RESET_NEXT_BOOT = 1 << 3;

    /**
     * The context is ignored; both overloads return the same factory lookup.
     */
    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    /**
     * Result callback: onSuccess receives a component name, onFail a reason string.
     */
    public interface setLauncherCallback {
        void onSuccess(ComponentName currentName);
        void onFail(String reason);
    }

    public static void setLauncher(ComponentName name, final int flag, setLauncherCallback callback) {
        IDataBaseFeature iDataBaseFeature = getInstance();
        // When the client is missing or of another type nothing is forwarded, so the callback is
        // the only sign of failure; with a null callback the failure goes unreported.
        if (iDataBaseFeature != null && iDataBaseFeature instanceof SetLauncherInterface) {
            ((SetLauncherInterface) iDataBaseFeature).setLauncher(name, flag, callback);
        } else {
            if (callback != null) {
                callback.onFail("No feature");
            }
        }
    }
}
