/*
 * Constants for the uninstall list feature, plus one wrapper, checkAppUninstall, that forwards a
 * package name and flags to the registered client. The wrapper returns null when no
 * AppUninstallInterface client is registered.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.content.Context;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

/**
 * description : 添加包卸载黑白名单配置
 */
public class AppUninstallFeature {
    public static final String TAG = "AppUninstallFeature";

    public static final String FEATURE_NAME = "FEATURE_APP_UNINSTALL";

    //黑白名单模式，表示不在黑白名单配置中
    public static final int UNINSTALL_MODE_NULL = 0x00;
    /**
     * Modes run from 0 to UNINSTALL_MODE_MAX (2); -1 marks an invalid mode.
     */
    public static final int UNINSTALL_MODE_DISABLE = 0x01;
    //黑名单模式
    public static final int UNINSTALL_MODE_BLACK_LIST = 0x02;
    //黑白名单最大模式
    public static final int UNINSTALL_MODE_MAX = UNINSTALL_MODE_BLACK_LIST;
    //黑白名单无效模式
    public static final int UNINSTALL_MODE_INVALID = -1;

    /**
     * A single bit, bit 10 (1024), within the flags passed to checkAppUninstall.
     */
    public static final int UNINSTALL_FLAGS_IGNORE_BLACK_LIST = 0x00000400;

    public static final String UNINSTALL_OWNER_ALL = "owner_all";

    /**
     * The context is ignored.
     */
    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    public static String checkAppUninstall(String packageName, int flags) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof AppUninstallInterface) {
            return ((AppUninstallInterface) feature).checkAppUninstall(packageName, flags);
        } else {
            return null;
        }
    }
}
